/*
 * Runs the app headless. It starts the shared replacement server and builds the manifest's
 * launcher activity from its launch intent. It then clicks the owner, site and supervisor tab
 * buttons in turn on that same activity. After each click it lays the window out at 480 by 800,
 * prints every visible text and draws the window into a PNG numbered 0 to 2. The server is stopped
 * at the end.
 */
package com.welrolia.nonroadmachinery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app in its host, Robolectric, with the replacement
 * server on 127.0.0.1:8200. Opens the launcher activity from the manifest, then shows each role
 * tab in turn: prints the texts on the screen and writes target/start-N.png.
 * Not a test (its name doesn't match Surefire's patterns): run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    TestSupport.server();
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
    System.out.println("launcher: " + launch.getComponent().getClassName());
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls =
        (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
    int[] tabs = {R.id.bt_log_in_car_owner, R.id.bt_log_in_unit, R.id.bt_log_in_supervise};
    for (int i = 0; i < tabs.length; i++) {
      activity.findViewById(tabs[i]).performClick();
      // Idling the main looper runs the work the click posted before the screen is read.
      shadowOf(Looper.getMainLooper()).idle();
      View root = activity.getWindow().getDecorView();
      // A fixed exact size gives every view bounds, so print sees the laid-out screen and draw
      // fills the whole bitmap.
      root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      root.layout(0, 0, 480, 800);
      System.out.println("---- screen " + i + " ----");
      print(root);
      Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      String file = "target/start-" + i + ".png";
      try (FileOutputStream out = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("picture: " + file);
    }
    TestSupport.server().stop();
  }

  private static void print(View view) {
    // A view that is not shown is skipped together with all its children.
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      // An EditText with no text prints its hint in parentheses, so a hint of 密码 prints (密码). Any
      // other view with empty text gives an empty string and prints nothing.
      String shown = text.getText().length() > 0 || !(view instanceof EditText)
          ? text.getText().toString() : "(" + text.getHint() + ")";
      if (!shown.isEmpty()) {
        System.out.println("[" + view.getClass().getSimpleName() + "] " + shown);
      }
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
