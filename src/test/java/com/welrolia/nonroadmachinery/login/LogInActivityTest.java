/*
 * Drives the start screen under Robolectric and checks which login form each of the three role
 * tabs shows. Each tab must show its own form and hide the one shown before it. A form must keep
 * its typed text when its tab is chosen again. The fragment manager must hold three fragments both
 * before and after the activity is recreated. Each tab click is followed by idling the main
 * looper, so the fragment transaction runs before visibility is checked.
 */
package com.welrolia.nonroadmachinery.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_login.LogInActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The start: three role tabs, one login form shown at a time. */
@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {

  @Test
  public void eachTabShowsItsRolesLoginForm() {
    // setup() takes the activity through create, start and resume, so the owner tab's form is
    // already attached and shown when the first assertions run.
    ActivityController<LogInActivity> controller = Robolectric.buildActivity(LogInActivity.class).setup();
    LogInActivity a = controller.get();
    assertEquals("机械所有人", ((Button) a.findViewById(R.id.bt_log_in_car_owner)).getText().toString());
    assertTrue(a.findViewById(R.id.bt_login_car_owner).isShown());
    assertTrue(a.findViewById(R.id.tv_car_man_fg_zc).isShown());
    ((EditText) a.findViewById(R.id.edit_car_owner_name)).setText("13900000001");

    a.findViewById(R.id.bt_log_in_unit).performClick();
    // The click's fragment transaction is posted to the main looper; without idling it, isShown()
    // would still report the previous form.
    ShadowLooper.idleMainLooper();
    assertTrue(a.findViewById(R.id.bt_login_unit).isShown());
    assertTrue(a.findViewById(R.id.tv_sign_in_gd).isShown());
    assertFalse(a.findViewById(R.id.bt_login_car_owner).isShown());

    a.findViewById(R.id.bt_log_in_supervise).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(a.findViewById(R.id.bt_login_supervise).isShown());
    assertFalse(a.findViewById(R.id.bt_login_unit).isShown());

    // back to the owner tab: the same form, kept alive with what was typed
    a.findViewById(R.id.bt_log_in_car_owner).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(a.findViewById(R.id.bt_login_car_owner).isShown());
    assertFalse(a.findViewById(R.id.bt_login_supervise).isShown());
    assertEquals("13900000001", ((EditText) a.findViewById(R.id.edit_car_owner_name)).getText().toString());
    // Three fragments after visiting every tab means each tab's form was added once and then shown
    // or hidden, not replaced or added again.
    assertEquals(3, a.getSupportFragmentManager().getFragments().size());

    // recreated (rotation): the restored forms, the owner's shown alone
    controller.recreate();
    // recreate() destroys the old instance and builds a new one, so the reference must be fetched
    // again before any view lookup.
    a = controller.get();
    // Still three after recreation: the restored forms are reused and no second set is added on
    // top of them.
    assertEquals(3, a.getSupportFragmentManager().getFragments().size());
    assertTrue(a.findViewById(R.id.bt_login_car_owner).isShown());
    assertFalse(a.findViewById(R.id.bt_login_supervise).isShown());
  }
}
