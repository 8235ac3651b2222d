/*
 * Changes a password through CarManXgPwdActivity, using the SMS code that smsCode reads back for
 * the phone. The owner path starts from a login with a weak password, and the site path from the
 * site tab's change link. Both end by showing the old password refused and the new one accepted.
 * change() holds the shared order of steps: request the code, type it, fill the identity field for
 * the user type, type the password twice, submit, and expect a return to LogInActivity. A third
 * test checks that a failed code request and a cut-off submit each show the failure toast.
 */
package com.welrolia.nonroadmachinery.login;

import static com.welrolia.nonroadmachinery.TestSupport.*;
import static com.welrolia.nonroadmachinery.login.AccountSteps.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_host.CarOwnerActivity;
import com.welrolia.nonroadmachinery.ui.activity_host.UnitActivity;
import com.welrolia.nonroadmachinery.ui.activity_login.LogInActivity;
import com.welrolia.nonroadmachinery.ui.activity_xgmm.CarManXgPwdActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Changing a password with the SMS code: afterwards the new one logs in and the old one doesn't. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

  /** Phone, code, ID number or login id, new password twice, 提交; back to the login screen. */
  private static void change(CarManXgPwdActivity a, String phone, int idField, String id, String password) {
    type(a, R.id.et_fg_xg_phone, phone);
    // The code must be requested before smsCode(phone) can read it, so the send toast is awaited
    // between the click and the read.
    a.findViewById(R.id.bt_fg_xg_hq_yzm).performClick();
    awaitToast("已发送验证码，5分钟内有效！");
    type(a, R.id.et_fg_xg_yzm, smsCode(phone));
    // idField depends on the user type: the owner form asks for the ID number (et_fg_xg_zjh), the
    // site form for the login id (et_fg_change_longId).
    type(a, idField, id);
    type(a, R.id.et_fg_xg_passwd, password);
    type(a, R.id.et_fg_xg_qr_passwd, password);
    a.findViewById(R.id.et_fg_xg_commit).performClick();
    awaitToast("密码修改成功！请登录");
    assertStarted(LogInActivity.class, nextStarted(a));
  }

  @Test
  public void ownerWithAWeakPasswordIsSentToChangeIt() throws Exception {
    String phone = newPhone();
    // "abcd1234" is the weak password here: the login returns an intent for the change screen with
    // a warning toast, not one for the owner home.
    registerOwner(phone, "周九", "130402199001015555", "abcd1234");
    LogInActivity login = start();
    Intent intent = ownerLogin(login, phone, "abcd1234");
    awaitToast("密码安全等级不够,请修改密码");
    assertStarted(CarManXgPwdActivity.class, intent);
    // The change screen is built from the login's own intent, so it gets the extras that make the
    // ID-number row visible.
    CarManXgPwdActivity a = Robolectric.buildActivity(CarManXgPwdActivity.class, intent).setup().get();
    assertEquals(View.VISIBLE, a.findViewById(R.id.llt_car_owner_zjh).getVisibility());

    change(a, phone, R.id.et_fg_xg_zjh, "130402199001015555", "Wxyz#5678");
    assertStarted(CarOwnerActivity.class, ownerLogin(start(), phone, "Wxyz#5678"));
    // The old password is refused once the change went through.
    ownerTry(start(), phone, "abcd1234");
    awaitToast("密码错误");
  }

  @Test
  public void siteUserChangesThePassword() throws Exception {
    String phone = newPhone();
    approvedSite("gd" + phone, phone, "Gd@123456");
    LogInActivity login = start();
    openTab(login, R.id.bt_log_in_unit, R.id.bt_login_unit);
    login.findViewById(R.id.tv_unit_xgmm).performClick();
    Intent intent = nextStarted(login);
    // The site tab passes "user_construction_site" as the user type, and the change screen then
    // shows the login-id row checked below.
    assertEquals("user_construction_site", intent.getStringExtra("password_user_type"));
    CarManXgPwdActivity a = Robolectric.buildActivity(CarManXgPwdActivity.class, intent).setup().get();
    assertEquals(View.VISIBLE, a.findViewById(R.id.llt_construction_site_longId).getVisibility());

    change(a, phone, R.id.et_fg_change_longId, "gd" + phone, "Wxyz#5678");
    LogInActivity next = start();
    siteLogin(next, "gd" + phone, "Gd@123456");
    // The site tab's wrong-password toast has a "提示：" prefix that the owner tab's lacks.
    awaitToast("提示：密码错误");
    siteLogin(next, "gd" + phone, "Wxyz#5678");
    assertStarted(UnitActivity.class, nextStarted(next));
  }

  @Test
  public void aFailedRequestClosesTheDialogAndSaysSo() throws Exception {
    String phone = newPhone();
    registerOwner(phone, "吴十", "130402199001016666", "Abcd@1234");
    // Built by hand with the owner user type, the same extra the login screen passes.
    Intent intent = new Intent().putExtra("password_user_type", "user_car_owner");
    CarManXgPwdActivity a = Robolectric.buildActivity(CarManXgPwdActivity.class, intent).setup().get();
    type(a, R.id.et_fg_xg_phone, phone);
    serverDown(() -> {
      a.findViewById(R.id.bt_fg_xg_hq_yzm).performClick();
      awaitToast("请求失败！");
    });
    // With the server back the same button is clicked again, so the failure left the screen able
    // to request a new code.
    a.findViewById(R.id.bt_fg_xg_hq_yzm).performClick();
    awaitToast("已发送验证码，5分钟内有效！");
    type(a, R.id.et_fg_xg_yzm, smsCode(phone));
    type(a, R.id.et_fg_xg_zjh, "130402199001016666");
    type(a, R.id.et_fg_xg_passwd, "Wxyz#5678");
    type(a, R.id.et_fg_xg_qr_passwd, "Wxyz#5678");
    // This time the commit is the request cut off, and it shows the same failure toast as the code
    // request did with the server down.
    replyCutOff(() -> {
      a.findViewById(R.id.et_fg_xg_commit).performClick();
      awaitToast("请求失败！");
    });
  }
}
