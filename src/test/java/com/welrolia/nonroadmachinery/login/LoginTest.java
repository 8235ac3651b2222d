/*
 * Logs in on the owner, site and supervisor tabs against the test server. Each login checks which
 * home activity starts, the action and extras its intent carries, and what is saved in
 * preferences. Error cases check the toast for empty fields, an unticked agreement, a wrong
 * password and an account of the wrong role, and that no activity starts. Two more tests cover a
 * reply cut off in its body, which must close the progress dialog on each tab. They also cover a
 * reply arriving after the screen is closed, which must be dropped. Accounts are registered
 * through registerOwner or approvedSite before start() builds the screen.
 */
package com.welrolia.nonroadmachinery.login;

import static com.welrolia.nonroadmachinery.TestSupport.*;
import static com.welrolia.nonroadmachinery.login.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_host.CarOwnerActivity;
import com.welrolia.nonroadmachinery.ui.activity_host.SuperviseActivity;
import com.welrolia.nonroadmachinery.ui.activity_host.UnitActivity;
import com.welrolia.nonroadmachinery.ui.activity_login.LogInActivity;
import com.welrolia.nonroadmachinery.ui.fragment.CarOwnerFragment;
import com.welrolia.nonroadmachinery.ui.fragment.SuperviseFragment;
import com.welrolia.nonroadmachinery.ui.fragment.UnitFragment;
import com.welrolia.nonroadmachinery.utils.PreferencesFdl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Logging in on each of the three tabs of the start screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

  @Test
  public void ownerLogsInToTheOwnerHome() throws Exception {
    String phone = newPhone();
    registerOwner(phone, "李四", "130402199001011111", "Abcd@1234");
    LogInActivity a = start();

    Intent home = ownerLogin(a, phone, "Abcd@1234");
    assertStarted(CarOwnerActivity.class, home);
    // The owner home receives the action "Car" and, in messageId, the registered name rather than
    // the phone.
    assertEquals("Car", home.getAction());
    assertEquals("李四", home.getStringExtra("messageId"));
    // The login number kept in PreferencesFdl is the phone that was typed.
    assertEquals(phone, PreferencesFdl.getPreferences(a).getLoginUserNumber());
  }

  @Test
  public void rememberKeepsAccountAndPasswordForTheNextStart() throws Exception {
    String phone = newPhone();
    registerOwner(phone, "赵六", "130402199001012222", "Abcd@1234");
    LogInActivity a = start();
    type(a, R.id.edit_car_owner_name, phone);
    type(a, R.id.edit_car_owner_password, "Abcd@1234");
    // Remember is ticked before logging in; the fresh activity below can only show the account if
    // it was stored.
    a.findViewById(R.id.rb_car_man_fg_remember).performClick();
    assertStarted(CarOwnerActivity.class, ownerLogin(a, phone, "Abcd@1234"));

    // A second start() builds a new LogInActivity, so filled fields there come from stored values,
    // not from the first activity's views.
    LogInActivity next = start();
    assertEquals(phone, text(next, R.id.edit_car_owner_name));
    assertEquals("Abcd@1234", text(next, R.id.edit_car_owner_password));
    assertTrue(((CheckBox) next.findViewById(R.id.rb_car_man_fg_remember)).isChecked());
  }

  @Test
  public void untickingRememberOnTheSiteTabForgetsTheAccount() {
    LogInActivity a = start();
    openTab(a, R.id.bt_log_in_unit, R.id.bt_login_unit);
    type(a, R.id.edit_unit_id_name, "gd-remember");
    type(a, R.id.edit_unit_id_pasWord, "Gd@123456");
    // On the site tab remember is ticked with no login at all, yet the next start already shows
    // the id; unticking it there is what clears the following start.
    a.findViewById(R.id.rb_unit_fg_remember).performClick();
    LogInActivity remembered = start();
    openTab(remembered, R.id.bt_log_in_unit, R.id.bt_login_unit);
    assertEquals("gd-remember", text(remembered, R.id.edit_unit_id_name));
    remembered.findViewById(R.id.rb_unit_fg_remember).performClick();

    LogInActivity next = start();
    openTab(next, R.id.bt_log_in_unit, R.id.bt_login_unit);
    // Empty strings rather than the old values prove the untick removed both the stored id and
    // password.
    assertEquals("", text(next, R.id.edit_unit_id_name));
    assertEquals("", text(next, R.id.edit_unit_id_pasWord));
  }

  @Test
  public void ownerLoginErrors() throws Exception {
    String phone = newPhone();
    registerOwner(phone, "钱七", "130402199001013333", "Abcd@1234");
    LogInActivity a = start();

    // Each step supplies what the previous one lacked, so the toasts come in order: empty fields,
    // then agreement, then wrong password.
    click(a, R.id.bt_login_car_owner);
    awaitToast("账号密码不能为空");

    type(a, R.id.edit_car_owner_name, phone);
    type(a, R.id.edit_car_owner_password, "Abcd@1234");
    click(a, R.id.bt_login_car_owner);
    awaitToast("请勾选，阅读并同意用户协议");

    ownerTry(a, phone, "Wrong@1234");
    awaitToast("密码错误");
    // A refused password must leave no started activity behind.
    assertNull(shadowOf(a).getNextStartedActivity());
  }

  @Test
  public void approvedSiteUnitLogsInToTheSiteHome() throws Exception {
    String phone = newPhone();
    // The site login id is "gd" plus the phone; the unit code stored in SpUserInfo is the same
    // with "GD" in upper case.
    approvedSite("gd" + phone, phone, "Gd@123456");
    LogInActivity a = start();

    siteLogin(a, "gd" + phone, "Gd@123456");
    Intent home = nextStarted(a);
    assertStarted(UnitActivity.class, home);
    // This approved account reaches the site home with gd_user_is_lock set to "n".
    assertEquals("n", home.getStringExtra("gd_user_is_lock"));
    SharedPreferences sp = a.getSharedPreferences("SpUserInfo", Context.MODE_PRIVATE);
    assertEquals("GD" + phone, sp.getString("UnitGdbm", null));
    assertEquals("gd" + phone, PreferencesFdl.getPreferences(a).getLoginUserId());

    // a supervisor's account is not let in on the site tab
    siteLogin(a, "13900000001", "Jg@123456");
    awaitToast("账号不属于工地用户或未审核通过！");
  }

  @Test
  public void supervisorsOfBothLevelsLogIn() throws Exception {
    LogInActivity a = start();
    // The two supervisor accounts differ in messageId: 13900000002 gives "3" and 13900000001 gives
    // "2"; the first also stores the district 邯山区 under USER_QX.
    supervisorLogin(a, "13900000002", "Jg@123456");
    Intent home = nextStarted(a);
    assertStarted(SuperviseActivity.class, home);
    assertEquals("S", home.getAction());
    assertEquals("3", home.getStringExtra("messageId"));
    assertEquals("邯山区", a.getSharedPreferences("SpUserInfo", Context.MODE_PRIVATE).getString("USER_QX", null));

    supervisorLogin(a, "13900000001", "Jg@123456");
    assertEquals("2", nextStarted(a).getStringExtra("messageId"));

    // a site account is not let in on the supervisor tab
    String phone = newPhone();
    // A freshly approved site account, valid but of the wrong role for the supervisor tab.
    approvedSite("gd" + phone, phone, "Gd@123456");
    supervisorLogin(a, phone, "Gd@123456");
    awaitToast("不属于监管用户！");
    assertNull(shadowOf(a).getNextStartedActivity());
  }

  @Test
  public void aReplyCutOffInItsBodyClosesTheDialogOnEachTab() {
    LogInActivity a = start();
    // All three tabs try to log in in turn inside replyCutOff; each dialog must be closed before
    // the next try, and the failure toast is checked once at the end.
    replyCutOff(() -> {
      ownerTry(a, "13500000000", "Abcd@1234");
      awaitDialogClosed();
      siteLogin(a, "gd-cut", "Gd@123456");
      awaitDialogClosed();
      supervisorLogin(a, "13900000002", "Jg@123456");
      awaitDialogClosed();
      awaitToast("网络请求失败！");
    });
  }

  @Test
  public void aLoginReplyAfterTheScreenClosedIsDropped() throws Exception {
    String phone = newPhone();
    registerOwner(phone, "郑十", "130402199001016666", "Abcd@1234");
    approvedSite("gd" + phone, phone, "Gd@123456");
    TestSupport.server();

    ActivityController<LogInActivity> owner = Robolectric.buildActivity(LogInActivity.class).setup();
    ownerTry(owner.get(), phone, "Abcd@1234");
    // closeBeforeReply gets the controller and the fragment class that handles the reply, once per
    // tab.
    closeBeforeReply(owner, CarOwnerFragment.class);
    ActivityController<LogInActivity> site = Robolectric.buildActivity(LogInActivity.class).setup();
    siteLogin(site.get(), "gd" + phone, "Gd@123456");
    closeBeforeReply(site, UnitFragment.class);
    ActivityController<LogInActivity> supervisor = Robolectric.buildActivity(LogInActivity.class).setup();
    supervisorLogin(supervisor.get(), "13900000002", "Jg@123456");
    closeBeforeReply(supervisor, SuperviseFragment.class);
    // No home activity may start from the supervisor screen after it was closed.
    assertNull(shadowOf(supervisor.get()).getNextStartedActivity());
  }
}
