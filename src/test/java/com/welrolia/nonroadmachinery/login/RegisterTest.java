/*
 * Registers a person and a company through CarManZCActivity, each with the SMS code read back from
 * the test server, then logs both in on the owner tab. The person form first gets a code that
 * cannot match, to check the mismatch toast, before the real one is typed. Other tests check the
 * failure toast for each request with the server down. They also check that a reply arriving after
 * the screen is destroyed is dropped, for each form's fragment. The last test checks that
 * recreating the screen does not duplicate its two tab forms.
 */
package com.welrolia.nonroadmachinery.login;

import static com.welrolia.nonroadmachinery.TestSupport.*;
import static com.welrolia.nonroadmachinery.login.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_host.CarOwnerActivity;
import com.welrolia.nonroadmachinery.ui.activity_login.LogInActivity;
import com.welrolia.nonroadmachinery.ui.activity_zczh.CarManZCActivity;
import com.welrolia.nonroadmachinery.ui.fragment.ManZCFragment;
import com.welrolia.nonroadmachinery.ui.fragment.UnitZCFragment;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Registration (个人 / 单位) with the SMS code, then the new accounts log in on the owner tab. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

  @Test
  public void personAndCompanyRegisterWithTheSmsCodeThenLogIn() {
    LogInActivity login = start();
    login.findViewById(R.id.tv_car_man_fg_zc).performClick();
    Intent intent = shadowOf(login).getNextStartedActivity();
    assertStarted(CarManZCActivity.class, intent);
    CarManZCActivity a = Robolectric.buildActivity(CarManZCActivity.class, intent).setup().get();

    String person = newPhone();
    type(a, R.id.fg_car_man_zc_name, "孙八");
    type(a, R.id.fg_man_zc_id_card, "130402199001014444");
    type(a, R.id.fg_man_zc_phone, person);
    a.findViewById(R.id.bt_man_zc_hq_yzm).performClick();
    awaitToast("已发送验证码，5分钟内有效！");
    type(a, R.id.fg_man_zc_passwd, "Abcd@1234");
    type(a, R.id.fg_man_zc_qr_passwd, "Abcd@1234");
    // Picks a code sure to be wrong: "111111" if the real code is "000000", otherwise "000000";
    // for a real code 482913 the test types "000000".
    type(a, R.id.fg_man_zc_yzm, "000000".equals(smsCode(person)) ? "111111" : "000000");
    a.findViewById(R.id.bt_man_zc_yes).performClick();
    awaitToast("验证码不正确,请校对！");
    type(a, R.id.fg_man_zc_yzm, smsCode(person));
    a.findViewById(R.id.bt_man_zc_yes).performClick();
    awaitToast("注册成功！请登录");
    assertStarted(LogInActivity.class, nextStarted(a));

    String company = newPhone();
    companyForm(a, company);
    a.findViewById(R.id.bt_unit_zc_u).performClick();
    awaitToast("注册成功！请登录");
    assertStarted(LogInActivity.class, nextStarted(a));
    // The company's row in the server store, found by its phone in the sjh field, must have js set
    // to "2".
    assertEquals("2", TestSupport.server().store.owners.find(o -> company.equals(o.get("sjh"))).get("js"));

    Intent home = ownerLogin(start(), person, "Abcd@1234");
    assertStarted(CarOwnerActivity.class, home);
    assertEquals("孙八", home.getStringExtra("messageId"));
    // The company logs in with its phone, and the owner home gets the company name as messageId
    // where the person got a personal name.
    assertEquals("邯郸某建设公司", ownerLogin(start(), company, "Abcd@1234").getStringExtra("messageId"));
  }

  /**
   * Calls TestSupport.server() before building the screen and returns the controller, so tests can
   * recreate or destroy it.
   */
  private static ActivityController<CarManZCActivity> screen() {
    TestSupport.server();
    return Robolectric.buildActivity(CarManZCActivity.class).setup();
  }

  /** 单位 tab: the form filled in, with the SMS code the server sent. */
  private static void companyForm(CarManZCActivity a, String phone) {
    a.findViewById(R.id.bt_car_man_unit_zc).performClick();
    // The 单位 form's views exist only once its fragment is attached, so the test idles until its
    // submit button is found, within a limit of 1_000.
    TestSupport.idleUntil(() -> a.findViewById(R.id.bt_unit_zc_u) != null, 1_000);
    type(a, R.id.fg_unit_zc_dwm, "邯郸某建设公司");
    type(a, R.id.fg_unit_zc_zzh, "91130400MA0000001X");
    type(a, R.id.fg_unit_zc_phone, phone);
    a.findViewById(R.id.bt_unit_zc_hq_yzm).performClick();
    awaitToast("已发送验证码，5分钟内有效！");
    // The code is read only after the send toast, once the server has been asked for it.
    type(a, R.id.fg_unit_zc_yzm, smsCode(phone));
    type(a, R.id.fg_unit_zc_passwd, "Abcd@1234");
    type(a, R.id.fg_unit_zc_qr_passwd, "Abcd@1234");
  }

  @Test
  public void withTheNetworkDownEachRequestShowsAnError() {
    CarManZCActivity a = screen().get();
    String person = newPhone();
    type(a, R.id.fg_car_man_zc_name, "孙八");
    type(a, R.id.fg_man_zc_id_card, "130402199001014444");
    type(a, R.id.fg_man_zc_phone, person);
    // Each request is tried once with the server down and again with it up, so the error must
    // leave the form usable; code and submit failures show different toasts.
    serverDown(() -> {
      a.findViewById(R.id.bt_man_zc_hq_yzm).performClick();
      awaitToast("抛出异常获取验证码失败！请重新获取");
    });
    a.findViewById(R.id.bt_man_zc_hq_yzm).performClick();
    awaitToast("已发送验证码，5分钟内有效！");
    type(a, R.id.fg_man_zc_passwd, "Abcd@1234");
    type(a, R.id.fg_man_zc_qr_passwd, "Abcd@1234");
    type(a, R.id.fg_man_zc_yzm, smsCode(person));
    serverDown(() -> {
      a.findViewById(R.id.bt_man_zc_yes).performClick();
      awaitToast("获取服务器信息失败,请重新获取");
    });

    // The tab switch happens inside serverDown as well; only the code request after it is expected
    // to fail.
    serverDown(() -> {
      a.findViewById(R.id.bt_car_man_unit_zc).performClick();
      TestSupport.idleUntil(() -> a.findViewById(R.id.bt_unit_zc_u) != null, 1_000);
      type(a, R.id.fg_unit_zc_phone, newPhone());
      a.findViewById(R.id.bt_unit_zc_hq_yzm).performClick();
      awaitToast("抛出异常获取验证码失败！请重新获取");
    });
    // A new phone and a full refill of the 单位 form before the submit is tried with the server
    // down.
    companyForm(a, newPhone());
    serverDown(() -> {
      a.findViewById(R.id.bt_unit_zc_u).performClick();
      awaitToast("获取服务器信息失败,请重新获取");
    });
  }

  @Test
  public void aReplyAfterTheScreenClosedIsDropped() {
    ActivityController<CarManZCActivity> person = screen();
    type(person.get(), R.id.fg_man_zc_phone, newPhone());
    person.get().findViewById(R.id.bt_man_zc_hq_yzm).performClick();
    // The code request is still in flight when closeBeforeReply closes the screen; ManZCFragment
    // is named as the fragment that would handle the reply.
    closeBeforeReply(person, ManZCFragment.class);

    ActivityController<CarManZCActivity> company = screen();
    companyForm(company.get(), newPhone());
    company.get().findViewById(R.id.bt_unit_zc_u).performClick();
    closeBeforeReply(company, UnitZCFragment.class);
  }

  @Test
  public void aRecreatedScreenShowsOneFormPerTab() {
    ActivityController<CarManZCActivity> c = screen();
    c.get().findViewById(R.id.bt_car_man_unit_zc).performClick();
    // The 单位 tab is opened before recreation and again after it, then the looper is idled so the
    // second transaction has run.
    c.recreate();
    c.get().findViewById(R.id.bt_car_man_unit_zc).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    List<Fragment> fragments = c.get().getSupportFragmentManager().getFragments();
    // Two fragments, one per tab, with one visible: the restored 单位 form is reused instead of a
    // second one being added.
    assertEquals(2, fragments.size());
    assertEquals(1, fragments.stream().filter(f -> !f.isHidden()).count());
  }
}
