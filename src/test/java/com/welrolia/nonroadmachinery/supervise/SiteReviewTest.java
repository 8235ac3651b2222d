/*
 * Covers the supervisor's site list. A city supervisor searches by name, filters by district,
 * approves one site with a site code and rejects another with a reason. A district supervisor
 * creates a login for an approved site, and the new account logs in on the site tab. Each detail
 * screen is first opened and destroyed before its reply arrives. Then a live instance is built
 * from the same intent. search and district change the list and wait through reload. reload
 * returns when the adapter is replaced or a new toast appears.
 */
package com.welrolia.nonroadmachinery.supervise;

import static com.welrolia.nonroadmachinery.TestSupport.*;
import static com.welrolia.nonroadmachinery.supervise.SupervisorSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.ApplyForDetailActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.NewGdtjActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.OkDetailsActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.SiteParameterActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitTZcheckActivity;
import com.welrolia.nonroadmachinery.ui.activity_host.SuperviseActivity;
import com.welrolia.nonroadmachinery.ui.activity_host.UnitActivity;
import com.welrolia.nonroadmachinery.ui.activity_login.LogInActivity;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubs.server.Store.Row;

/** The site list: name search, district filter, approve with a site code, reject with a reason, new site account. */
@RunWith(RobolectricTestRunner.class)
public class SiteReviewTest {

  @Test
  public void citySupervisorSearchesFiltersApprovesAndRejectsSites() throws Exception {
    // Both site names share the unique token, so searching for it matches exactly these two.
    String token = uniq("审核工地"), okName = token + "甲", noName = token + "乙", gdbm = uniq("GD1304");
    String okId = newSite(okName, "丛台区"), noId = newSite(noName, "邯山区");
    SuperviseActivity home = logIn(CITY);
    SiteParameterActivity list = open(home, R.id.ly_supervise_unit_gdtz, SiteParameterActivity.class);
    RecyclerView rv = list.findViewById(R.id.rv_site_parameter);
    idleUntil(() -> rv.getAdapter() != null, 10_000);

    search(list, token); // the name search leaves the two
    assertEquals(2, rv.getAdapter().getItemCount());
    View okRow = rowWith(rv, R.id.tv_site_parameter_name, okName);
    assertEquals("丛台区", text(okRow, R.id.tv_site_parameter_county));
    assertEquals("待审核", text(okRow, R.id.tv_site_parameter_operation));
    district(list, "丛台区"); // the district filter leaves one
    assertEquals(1, rv.getAdapter().getItemCount());
    assertNull(rowWith(rv, R.id.tv_site_parameter_name, noName));
    // An eleven-digit page number is refused with a toast before any request is sent.
    type(list, R.id.et_write_page_gd_jg, "12345678901");
    list.findViewById(R.id.tv_goto_page_gd_jg).performClick();
    assertEquals("请填写正确的页数", ShadowToast.getTextOfLatestToast());

    // approve with a site code of at least 10 characters
    rowWith(rv, R.id.tv_site_parameter_name, okName).findViewById(R.id.tv_site_parameter_operation).performClick();
    Intent review = started(list, ApplyForDetailActivity.class);
    // The first instance is destroyed before its reply arrives, so the late reply must do no harm.
    leftBeforeReply(ApplyForDetailActivity.class, review);
    ApplyForDetailActivity apply = build(ApplyForDetailActivity.class, review);
    idleUntil(() -> text(apply.getWindow().getDecorView(), R.id.tv_apply_for_record).contains(okName), 10_000);
    assertTrue(text(apply.getWindow().getDecorView(), R.id.tv_apply_for_record).contains("纬度：36.61\n经度：114.49"));
    // A six-character code such as "130403" is too short, so only the generated gdbm is accepted.
    type(apply, R.id.unit_gd_gdbm, "130403");
    apply.findViewById(R.id.sure).performClick();
    assertEquals("请输入完整工地编码！", ShadowToast.getTextOfLatestToast());
    type(apply, R.id.unit_gd_gdbm, gdbm);
    apply.findViewById(R.id.sure).performClick();
    idleUntil(apply::isFinishing, 10_000);
    assertEquals("审核成功！", ShadowToast.getTextOfLatestToast());
    Row ok = TestSupport.server().store.sites.get(okId);
    // Approval stores shzt 1 and the entered site code.
    assertEquals(1, ok.get("shzt"));
    assertEquals(gdbm, ok.get("gdbm"));

    // back on the list the site is approved and opens its details, then its ledger
    RecyclerView.Adapter<?> before = rv.getAdapter();
    shadowOf(list).receiveResult(review, Activity.RESULT_OK, new Intent());
    idleUntil(() -> rv.getAdapter() != before, 10_000);
    View approved = rowWith(rv, R.id.tv_site_parameter_name, okName);
    assertEquals("已通过", text(approved, R.id.tv_site_parameter_operation));
    approved.findViewById(R.id.tv_site_parameter_operation).performClick();
    // Once approved, the row's operation opens the details screen rather than the review screen.
    Intent detail = started(list, OkDetailsActivity.class);
    leftBeforeReply(OkDetailsActivity.class, detail);
    OkDetailsActivity details = build(OkDetailsActivity.class, detail);
    idleUntil(() -> text(details.getWindow().getDecorView(), R.id.tv_ok_details).contains(okName), 10_000);
    details.findViewById(R.id.bt_ok_next).performClick();
    Intent ledger = started(details, UnitTZcheckActivity.class);
    // The ledger is started with action "台账" and carries the site code under the "工地编码" extra.
    assertEquals("台账", ledger.getAction());
    assertEquals(gdbm, ledger.getStringExtra("工地编码"));

    // reject the other one: a reason is needed
    district(list, "全部");
    rowWith(rv, R.id.tv_site_parameter_name, noName).findViewById(R.id.tv_site_parameter_operation).performClick();
    ApplyForDetailActivity reject = build(ApplyForDetailActivity.class, started(list, ApplyForDetailActivity.class));
    idleUntil(() -> text(reject.getWindow().getDecorView(), R.id.tv_apply_for_record).contains(noName), 10_000);
    reject.findViewById(R.id.close).performClick();
    assertEquals("请输入退回原因！", ShadowToast.getTextOfLatestToast());
    type(reject, R.id.et_apply_thyy, "施工许可证不全");
    reject.findViewById(R.id.close).performClick();
    idleUntil(reject::isFinishing, 10_000);
    Row no = TestSupport.server().store.sites.get(noId);
    // Rejection stores shzt 2 with the reason in shbtgyy, the fields the site's record screen
    // shows.
    assertEquals(2, no.get("shzt"));
    assertEquals("施工许可证不全", no.get("shbtgyy"));

    // a search that finds nothing hides the list; the next one shows it again
    search(list, token + "无");
    // With no match the empty-state image is shown and the list's scroll view is hidden.
    assertTrue(list.findViewById(R.id.img_gdtz_null_ui).isShown());
    assertFalse(list.findViewById(R.id.sc_site_gdtz_ui).isShown());
    search(list, token);
    assertTrue(list.findViewById(R.id.sc_site_gdtz_ui).isShown());
  }

  @Test
  public void districtSupervisorMakesAnAccountForAnApprovedSiteThatLogsInOnTheSiteTab() throws Exception {
    String name = uniq("账号工地"), gdbm = uniq("GD1304"), user = uniq("gdzh");
    call("Cd_data_gdtzxx/JG/getShxx", "id", newSite(name, "丛台区"), "shzt", 1, "gdbm", gdbm);
    SuperviseActivity home = logIn(CONGTAI);
    SiteParameterActivity list = open(home, R.id.ly_supervise_unit_gdtz, SiteParameterActivity.class);
    assertFalse(list.findViewById(R.id.tv_site_list_area).isEnabled()); // level 3 stays on its district
    RecyclerView rv = list.findViewById(R.id.rv_site_parameter);
    idleUntil(() -> rv.getAdapter() != null, 10_000);
    // Every row the district supervisor sees belongs to 丛台区.
    for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
      assertEquals("丛台区", text(row(rv, i), R.id.tv_site_parameter_county));
    }

    NewGdtjActivity add = open(list, R.id.bt_bdgd_user, NewGdtjActivity.class);
    Spinner sites = add.findViewById(R.id.sp_unit_xz_gd);
    idleUntil(() -> sites.getAdapter() != null, 10_000);
    int position = 0;
    while (!name.equals(sites.getAdapter().getItem(position))) position++;
    sites.setSelection(position);
    // Idling runs the selection listener before the account fields are typed.
    ShadowLooper.idleMainLooper();
    type(add, R.id.unit_gd_username, user);
    type(add, R.id.unit_gd_password, "Gd@654321");
    add.findViewById(R.id.bt_unit_bd_gd).performClick();
    idleUntil(() -> "提交/绑定工地成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
    // The successful bind returns to the site list, and the new account can then log in.
    started(add, SiteParameterActivity.class);

    LogInActivity login = build(LogInActivity.class, new Intent());
    // Selecting the site tab shows the site login fields.
    login.findViewById(R.id.bt_log_in_unit).performClick();
    ShadowLooper.idleMainLooper();
    type(login, R.id.edit_unit_id_name, user);
    type(login, R.id.edit_unit_id_pasWord, "Gd@654321");
    ((CheckBox) login.findViewById(R.id.cb_before_login_gd)).setChecked(true);
    click(login, R.id.bt_login_unit);
    // A newly made site account opens the site home unlocked ("n").
    assertEquals("n", started(login, UnitActivity.class).getStringExtra("gd_user_is_lock"));
  }

  /** Opens the screen and leaves it at once, so its reply arrives after the screen is gone. */
  private static void leftBeforeReply(Class<? extends Activity> cls, Intent intent) {
    // Only create() runs, so the screen sends its request and is destroyed before the reply. The
    // client is read by reflection first, so the wait can watch its calls drain. Idling then
    // delivers callbacks posted to the dead screen.
    ActivityController<? extends Activity> left = Robolectric.buildActivity(cls, intent).create();
    OkHttpClient client = ReflectionHelpers.getField(left.get(), "client");
    left.destroy();
    idleUntil(() -> client.dispatcher().runningCallsCount() == 0, 10_000);
    ShadowLooper.idleMainLooper();
  }

  /** Types the name and taps search; waits for the reload. */
  private static void search(SiteParameterActivity list, String name) {
    type(list, R.id.et_gdtz_search, name);
    // A search with no matches may answer with a toast instead of a new adapter, and reload
    // accepts either.
    reload(list, () -> list.findViewById(R.id.image_site_parameter_search).performClick());
  }

  /** Picks the district in the selector dialog; waits for the reload. */
  private static void district(SiteParameterActivity list, String name) {
    list.findViewById(R.id.tv_site_list_area).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    RecyclerView tabs = dialog.findViewById(R.id.tab_dialog_list);
    reload(list, () -> rowWith(tabs, R.id.tab_dialog_tv, name).findViewById(R.id.tab_dialog_tv).performClick());
    // Picking a district closes the dialog and shows the name in the selector.
    assertFalse(dialog.isShowing());
    assertEquals(name, ((TextView) list.findViewById(R.id.tv_site_list_area)).getText().toString());
  }

  /**
   * Captures the adapter and latest toast before the action, then waits until either one changes.
   * This way a reload that shows a new list and one that only shows a toast both end the wait.
   */
  private static void reload(SiteParameterActivity list, Runnable action) {
    RecyclerView rv = list.findViewById(R.id.rv_site_parameter);
    RecyclerView.Adapter<?> before = rv.getAdapter();
    CharSequence toast = ShadowToast.getTextOfLatestToast();
    action.run();
    idleUntil(() -> rv.getAdapter() != before || ShadowToast.getTextOfLatestToast() != toast, 10_000);
  }
}
