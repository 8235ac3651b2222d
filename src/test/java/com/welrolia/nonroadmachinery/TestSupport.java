package com.welrolia.nonroadmachinery;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;
import java.util.function.BooleanSupplier;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import stubs.server.ReplacementServer;

/**
 * The replacement server on 127.0.0.1:8200 (R.string.url_root), the main-looper wait, and the
 * steps every role's tests take on the screens.
 */
public final class TestSupport {
  private static ReplacementServer server;

  private TestSupport() {}

  /** Starts the server once for the whole run; its store is shared by all tests. */
  public static synchronized ReplacementServer server() {
    if (server == null) {
      server = ReplacementServer.start(8200);
    }
    return server;
  }

  /** Runs the step with the server stopped, as when the network is down, then starts it again on the same store. */
  public static void serverDown(Runnable step) {
    ReplacementServer down = server();
    down.stop();
    try {
      step.run();
    } finally {
      server = ReplacementServer.start(8200, down.store);
    }
  }

  /** Runs the main looper until the condition holds (replies arrive on other threads). */
  public static void idleUntil(BooleanSupplier condition, long millis) {
    long end = System.currentTimeMillis() + millis;
    do {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    } while (System.currentTimeMillis() < end);
    throw new AssertionError("condition not met within " + millis + " ms");
  }

  /** A request as another role's app sends it: a form of name/value pairs; the reply. */
  public static JSONObject call(String path, Object... fields) throws Exception {
    FormBody.Builder form = new FormBody.Builder();
    for (int i = 0; i < fields.length; i += 2) form.add((String) fields[i], String.valueOf(fields[i + 1]));
    return send(path, form.build());
  }

  /** The same with a JSON body, as the site screens send. */
  public static JSONObject callJson(String path, Object... fields) throws Exception {
    JSONObject json = new JSONObject();
    for (int i = 0; i < fields.length; i += 2) json.put((String) fields[i], fields[i + 1]);
    return send(path, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()));
  }

  private static JSONObject send(String path, RequestBody body) throws Exception {
    server();
    Request request = new Request.Builder().url("http://127.0.0.1:8200/HdFdlApp/" + path).post(body).build();
    try (Response response = new OkHttpClient().newCall(request).execute()) {
      return new JSONObject(response.body().string());
    }
  }

  public static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  /** Clicks a view behind the app's double-tap guard, as a user who paused 1.5 s would. */
  public static void click(Activity a, int id) {
    ReflectionHelpers.setStaticField(OnClickUntils.class, "lastClickTime", 0L);
    a.findViewById(id).performClick();
  }

  /** Waits for the screen the activity starts next (permission requests passed over); its intent. */
  public static Intent started(Activity from, Class<?> cls) {
    Intent[] next = new Intent[1];
    idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null, 10_000);
    assertEquals(cls.getName(), next[0].getComponent().getClassName());
    return next[0];
  }

  /** The screen the activity started next, running. */
  public static <T extends Activity> T open(Activity from, Class<T> cls) {
    return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
  }

  /** Row i of the list, as its adapter binds it. */
  public static View row(RecyclerView rv, int i) {
    RecyclerView.Adapter<?> adapter = rv.getAdapter();
    RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
    bind(adapter, holder, i);
    return holder.itemView;
  }

  @SuppressWarnings("unchecked")
  private static <H extends RecyclerView.ViewHolder> void bind(RecyclerView.Adapter<H> adapter, RecyclerView.ViewHolder holder, int i) {
    adapter.bindViewHolder((H) holder, i);
  }
}
