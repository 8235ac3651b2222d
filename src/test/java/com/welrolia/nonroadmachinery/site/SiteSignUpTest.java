/*
 * Drives the site sign-up form in BindGdUserActivity end to end and reads the outcome from the
 * stub server's Store. The fill helper types each field and fetches and enters the SMS code. It
 * also picks both dates through dialogs and runs the map picker, handing its result back to the
 * form. The tests then submit, or submit with bad input. A third test rejects a seeded site on the
 * server and leaves the record screen before its reply arrives. It then reopens the screen, edits
 * a field and resubmits. Every test shares the one Store taken in setUp.
 */
package com.welrolia.nonroadmachinery.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.BindGdUserActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UserMsgActivity;
import com.welrolia.nonroadmachinery.ui.activity_host.GetAddressActivity;
import com.welrolia.nonroadmachinery.ui.activity_host.UnitActivity;
import java.net.URLEncoder;
import okhttp3.OkHttpClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubs.server.Store;

/** A site signs up with a place picked on the map page, and resubmits its record after a rejection. */
@RunWith(RobolectricTestRunner.class)
public class SiteSignUpTest {
  private final Application app = ApplicationProvider.getApplicationContext();
  /**
   * This is the stub server's live data, so rows written by the app can be read back directly.
   */
  private Store store;

  @Before
  public void setUp() {
    store = TestSupport.server().store;
    // The form offers a location picker, so location permissions are granted before each test.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
  }

  @Test
  public void twoSitesSignUpWithTheirPickedPlacesAndWaitForReview() throws Exception {
    signUp("gdzc_a1", "13800005001", "东湖花园工地", "36.612345", "114.498765", "邯山区和平路1号");
    signUp("gdzc_a2", "13800005002", "滏阳河桥工地", "36.587654", "114.523456", "丛台区中华大街2号");

    // find returns null when no row matches, which the refusal test relies on.
    Store.Row a = store.sites.find(s -> "gdzc_a1".equals(s.get("gdloginid")));
    Store.Row b = store.sites.find(s -> "gdzc_a2".equals(s.get("gdloginid")));
    // A fresh sign-up is stored with shzt 0, the state a site waits in before review.
    assertEquals(0, a.get("shzt"));
    assertEquals("东湖花园工地", a.s("gdmc"));
    assertEquals("36.612345", a.s("latitude"));
    assertEquals("114.498765", a.s("longitude"));
    assertEquals("邯山区和平路1号", a.s("wzxx"));
    // zt holds the label of the state spinner's third entry (index 2, chosen in fill), so "在建"
    // comes from that selection.
    assertEquals("在建", a.s("zt"));
    assertEquals(0, b.get("shzt"));
    assertEquals("36.587654", b.s("latitude"));
    assertEquals("114.523456", b.s("longitude"));
  }

  @Test
  public void aWrongSmsCodeAndAnEmptyFieldAreRefused() throws Exception {
    // A wrong code is refused first. Then the right code with an empty name trips the
    // required-field check, and neither attempt creates a row.
    BindGdUserActivity a = fill("gdzc_b1", "13800005003", "错码工地", "36.6", "114.5", "复兴区");
    text(a, R.id.gd_zc_yzm).setText("000000");
    a.findViewById(R.id.bt_unit_cjgd).performClick();
    assertEquals("验证码不正确,请校对！", ShadowToast.getTextOfLatestToast());

    text(a, R.id.gd_zc_yzm).setText(store.smsCode("13800005003"));
    text(a, R.id.unit_gd_name).setText("");
    a.findViewById(R.id.bt_unit_cjgd).performClick();
    assertEquals("标记为必填项的不能为空", ShadowToast.getTextOfLatestToast());
    assertNull(store.sites.find(s -> "gdzc_b1".equals(s.get("gdloginid"))));
  }

  @Test
  public void aRejectedSiteSeesTheReasonChangesAFieldAndResubmits() throws Exception {
    // The seeded site is then marked rejected (shzt 2) with a reason through the same endpoint a
    // supervisor's review uses.
    int id = SiteFixtures.site("gdzc_c1", "原名工地", "13800005004", null);
    TestSupport.callJson("Cd_data_gdtzxx/JG/getShxx", "id", id, "shzt", 2, "shbtgyy", "工地名称与备案不符");
    SiteFixtures.loginAsSite(app, "gdzc_c1", "13800005004", "13800005004", "");

    // the site login starts the home with the account's lock state; a locked one shows the record tile
    UnitActivity home = Robolectric.buildActivity(UnitActivity.class,
        new Intent(app, UnitActivity.class).putExtra("gd_user_is_lock", "y")).setup().get();
    home.findViewById(R.id.ly_unit_user_msg).performClick();
    Intent record = shadowOf(home).getNextStartedActivity();
    // left at once: the reply arrives after the screen is gone
    ActivityController<UserMsgActivity> left = Robolectric.buildActivity(UserMsgActivity.class, record).create();
    OkHttpClient client = ReflectionHelpers.getField(left.get(), "client");
    left.destroy();
    TestSupport.idleUntil(() -> client.dispatcher().runningCallsCount() == 0, 10_000);
    shadowOf(Looper.getMainLooper()).idle();
    // A second, live instance is built from the same intent, and its reply fills the form
    // asynchronously.
    UserMsgActivity msg = Robolectric.buildActivity(UserMsgActivity.class, record).setup().get();
    TextView reason = msg.findViewById(R.id.tv_return_reason);
    TestSupport.idleUntil(() -> reason.getText().length() > 0, 10_000);
    // The reason is shown with the "审核不通过原因：" prefix in front of the stored shbtgyy text.
    assertEquals("审核不通过原因：工地名称与备案不符", reason.getText().toString());
    assertEquals("原名工地", text(msg, R.id.et_unit_gd_name).getText().toString());
    assertEquals("在建", ((Spinner) msg.findViewById(R.id.sp_unit_state)).getSelectedItem());

    text(msg, R.id.et_unit_gd_name).setText("新名工地");
    msg.findViewById(R.id.bt_unit_update).performClick();
    // The screen finishes only after the server accepts the update, so waiting on isFinishing also
    // waits for the reply.
    TestSupport.idleUntil(() -> msg.isFinishing(), 10_000);
    assertEquals("提交成功等待审核！", ShadowToast.getTextOfLatestToast());
    Store.Row site = store.sites.get(String.valueOf(id));
    // Resubmitting resets shzt to 0. Fields that were not edited (lx, szqx, zt) keep their seeded
    // values.
    assertEquals(0, site.get("shzt"));
    assertEquals("新名工地", site.s("gdmc"));
    assertEquals("在建", site.s("zt"));
    assertEquals("道路工程", site.s("lx"));
    assertEquals("邯山区", site.s("szqx"));
  }

  /**
   * Submits a filled form and treats the screen finishing, with the success toast, as acceptance.
   */
  private void signUp(String loginId, String phone, String name, String lat, String lng, String addr) throws Exception {
    BindGdUserActivity a = fill(loginId, phone, name, lat, lng, addr);
    a.findViewById(R.id.bt_unit_cjgd).performClick();
    TestSupport.idleUntil(() -> a.isFinishing(), 10_000);
    assertEquals("提交成功等待审核！", ShadowToast.getTextOfLatestToast());
  }

  /** The sign-up form filled as a new site would, up to the submit button. */
  private BindGdUserActivity fill(String loginId, String phone, String name, String lat, String lng, String addr) throws Exception {
    // setup() runs create, start and resume, which starts the district list request.
    BindGdUserActivity a = Robolectric.buildActivity(BindGdUserActivity.class, new Intent(app, BindGdUserActivity.class)).setup().get();
    Spinner districts = a.findViewById(R.id.sp_gd_qx_list);
    // The district spinner has no adapter until the district list has loaded from the server, so
    // selections made earlier would be lost.
    TestSupport.idleUntil(() -> districts.getAdapter() != null, 10_000);
    text(a, R.id.unit_gd_name).setText(name);
    text(a, R.id.unit_gd_fzr).setText("王经理");
    text(a, R.id.unit_user_login_id).setText(loginId);
    text(a, R.id.unit_gd_loginid).setText(phone);
    text(a, R.id.unit_gd_pass).setText("abc12345");
    // The strength label must read "可用" for "abc12345", or the form's own checks may block the
    // submit.
    assertEquals("可用", ((TextView) a.findViewById(R.id.tv_password_sf_ky)).getText().toString());
    a.findViewById(R.id.bt_gd_get_yzm).performClick();
    // The code exists in the Store only after the send request succeeds, and that toast marks it.
    TestSupport.idleUntil(() -> "已发送验证码，5分钟内有效！".equals(ShadowToast.getTextOfLatestToast()), 10_000);
    text(a, R.id.gd_zc_yzm).setText(store.smsCode(phone)); // the code as the phone received it
    // Index 1 picks the second district entry of the loaded list.
    districts.setSelection(1);
    ((Spinner) a.findViewById(R.id.sp_unit_gd_state)).setSelection(2);
    pickToday(a, R.id.unit_gd_start_date);
    pickToday(a, R.id.unit_gd_end_date);

    // the map picker page calls back with the place the user tapped
    a.findViewById(R.id.gd_location_bt).performClick();
    // The location button starts the picker for a result, so the request intent is kept for
    // receiveResult below.
    ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
    GetAddressActivity picker = Robolectric.buildActivity(GetAddressActivity.class, started.intent).setup().get();
    WebView web = picker.findViewById(R.id.web_view);
    // the picker page may read the location, a page it links to may not
    boolean[] granted = new boolean[2];
    // Each prompt answers through its own callback. The flag array records what was allowed for
    // each origin.
    shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://mapapi.qq.com/", (o, allow, keep) -> granted[0] = allow);
    shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.example.com/", (o, allow, keep) -> granted[1] = allow);
    assertTrue(granted[0] && !granted[1]);
    // The picker reports its choice by loading a callback URL. The name and address are
    // URL-encoded because they are Chinese text, and latng joins latitude and longitude with a
    // comma.
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
        "http://callback?name=" + URLEncoder.encode(name, "UTF-8") + "&latng=" + lat + "," + lng + "&addr=" + URLEncoder.encode(addr, "UTF-8"));
    assertTrue(picker.isFinishing());
    // Robolectric does not pass results back on its own, so the picker's result code and intent
    // are handed to the form by hand.
    shadowOf(a).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    // The form splits latng at the comma, for example "36.612345,114.498765" becomes 纬度 36.612345
    // and 经度 114.498765.
    assertEquals(lat, text(a, R.id.unit_gd_weidu).getText().toString());
    assertEquals(lng, text(a, R.id.unit_gd_jingdu).getText().toString());
    shadowOf(Looper.getMainLooper()).idle();
    return a;
  }

  /**
   * Accepts the date dialog's preset date with its positive button. After the looper runs the
   * listener, the field must hold a ten-character date.
   */
  private static void pickToday(Activity a, int id) {
    a.findViewById(id).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(((TextView) a.findViewById(id)).getText().length() == 10);
  }

  private static EditText text(Activity a, int id) {
    return a.findViewById(id);
  }
}
