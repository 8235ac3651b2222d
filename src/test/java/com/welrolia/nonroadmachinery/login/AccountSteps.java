package com.welrolia.nonroadmachinery.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.welrolia.nonroadmachinery.TestSupport.click;
import static com.welrolia.nonroadmachinery.TestSupport.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_login.LogInActivity;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.LockSupport;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What the account tests do on the screens, and the accounts they need on the server. */
final class AccountSteps {
  private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 10_000_000L);

  private AccountSteps() {}

  /** A phone number no other test uses (the store is shared by the whole run). */
  static String newPhone() {
    return String.format("135%08d", PHONES.incrementAndGet() % 100_000_000L);
  }

  static LogInActivity start() {
    TestSupport.server();
    return Robolectric.buildActivity(LogInActivity.class).setup().get();
  }

  static String text(Activity a, int id) {
    return ((EditText) a.findViewById(id)).getText().toString();
  }

  static void tick(Activity a, int id) {
    ((CheckBox) a.findViewById(id)).setChecked(true);
  }

  static Intent nextStarted(Activity a) {
    Intent[] next = new Intent[1];
    TestSupport.idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 10_000);
    return next[0];
  }

  static void assertStarted(Class<?> screen, Intent intent) {
    assertEquals(screen.getName(), intent.getComponent().getClassName());
  }

  static void awaitToast(String text) {
    TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10_000);
  }

  /** Waits until the progress dialog last shown is closed. */
  static void awaitDialogClosed() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    TestSupport.idleUntil(() -> !dialog.isShowing(), 10_000);
  }

  /** Runs the step while 127.0.0.1:8200 answers each request with a reply whose connection drops in its body. */
  static void replyCutOff(Runnable step) {
    TestSupport.serverDown(() -> {
      ServerSocket port;
      try {
        port = new ServerSocket(8200);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
      Thread answers = new Thread(() -> {
        while (true) {
          try (Socket s = port.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            int length = 0;
            for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
              if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
            }
            in.skip(length);
            s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"success\":".getBytes(StandardCharsets.UTF_8));
          } catch (IOException e) {
            return; // the port is closed
          }
        }
      });
      answers.start();
      try {
        step.run();
      } finally {
        try {
          port.close();
          answers.join(); // the port is free for the server once its accept has returned
        } catch (IOException | InterruptedException e) {
          throw new IllegalStateException(e);
        }
      }
    });
  }

  /** Closes the screen at once, then lets in the reply the fragment's handler gets for the request just sent. */
  static void closeBeforeReply(ActivityController<? extends FragmentActivity> screen, Class<? extends Fragment> cls) {
    Fragment fragment = screen.get().getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get();
    Handler handler = ReflectionHelpers.getField(fragment, "handler");
    screen.pause().stop().destroy();
    long end = System.currentTimeMillis() + 10_000;
    while (!(Boolean) ReflectionHelpers.callInstanceMethod(handler, "hasMessagesOrCallbacks") && System.currentTimeMillis() < end) {
      LockSupport.parkNanos(10_000_000);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The SMS the server sent to this phone (the test reads the phone). */
  static String smsCode(String phone) {
    return TestSupport.server().store.smsCode(phone);
  }

  /** Owner tab: account, password, agreement ticked, 登录. */
  static void ownerTry(LogInActivity a, String phone, String password) {
    type(a, R.id.edit_car_owner_name, phone);
    type(a, R.id.edit_car_owner_password, password);
    tick(a, R.id.cb_before_login_cz);
    click(a, R.id.bt_login_car_owner);
  }

  /** {@link #ownerTry}, returning the screen it opened. */
  static Intent ownerLogin(LogInActivity a, String phone, String password) {
    ownerTry(a, phone, password);
    return nextStarted(a);
  }

  /** Opens a role tab by its tab button. */
  static void openTab(LogInActivity a, int tab, int loginButton) {
    a.findViewById(tab).performClick();
    TestSupport.idleUntil(() -> a.findViewById(loginButton) != null, 1_000);
  }

  /** Site tab: login id, password, agreement ticked, 登录 (the tab is opened first). */
  static void siteLogin(LogInActivity a, String loginId, String password) {
    openTab(a, R.id.bt_log_in_unit, R.id.bt_login_unit);
    type(a, R.id.edit_unit_id_name, loginId);
    type(a, R.id.edit_unit_id_pasWord, password);
    tick(a, R.id.cb_before_login_gd);
    Intent asked = shadowOf(a).peekNextStartedActivity();
    if (asked != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction())) {
      // the permission dialog the agreement tick opens: the user allows all
      shadowOf(a).getNextStartedActivity();
      ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
      shadowOf(a.getApplication()).grantPermissions(request.requestedPermissions);
      a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
          new int[request.requestedPermissions.length]);
    }
    click(a, R.id.bt_login_unit);
  }

  /** Supervisor tab: phone, password, agreement ticked, 登录. */
  static void supervisorLogin(LogInActivity a, String phone, String password) {
    openTab(a, R.id.bt_log_in_supervise, R.id.bt_login_supervise);
    type(a, R.id.edit_supervise_name, phone);
    type(a, R.id.edit_supervise_passWord, password);
    tick(a, R.id.cb_before_login_jg);
    click(a, R.id.bt_login_supervise);
  }

  /** An owner account, registered through the endpoint the registration screen calls. */
  static void registerOwner(String phone, String name, String zjh, String password) throws Exception {
    ok(TestSupport.call("Mp_dm_beianyh/register", "name", name, "zjh", zjh, "password", password, "sjh", phone, "js", "1"));
  }

  /** A site unit's sign-up (its login comes with it) and a supervisor's approval, as the site screens send them. */
  static void approvedSite(String loginId, String phone, String password) throws Exception {
    JSONObject reply = ok(TestSupport.callJson("Cd_data_gdtzxx/JG/insertOne", "type", 1, "gdloginid", loginId,
        "szqx", "邯山区", "latitude", "36.6", "longitude", "114.5", "wzxx", "邯山区某路", "xmjhkssj", "2024-01-01",
        "xmjhjssj", "2025-01-01", "gdmc", loginId + "工地", "zt", "在建", "lx", "道路工程", "gdfzr", "王工",
        "lxdh", phone, "username", phone, "password", password));
    ok(TestSupport.callJson("Cd_data_gdtzxx/JG/getShxx", "id", reply.getJSONObject("map").getInt("id"),
        "gdloginid", loginId, "lxdh", phone, "shzt", 1, "gdbm", "GD" + phone));
  }

  private static JSONObject ok(JSONObject reply) throws Exception {
    assertTrue(reply.toString(), reply.getBoolean("success"));
    return reply;
  }
}
