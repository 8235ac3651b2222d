/*
 * Robolectric tests drive the supervisor's spot-check screens against the test server, logged in
 * as the district supervisor. Each test creates its data through server calls first, then clicks a
 * home tile and builds each screen from the intent the previous one started. Results are checked
 * in views, toasts and, for the bad record, in the server's store. Loads that finish later are
 * awaited with idleUntil before anything is read.
 */
package com.welrolia.nonroadmachinery.supervise;

import static com.welrolia.nonroadmachinery.TestSupport.*;
import static com.welrolia.nonroadmachinery.supervise.SupervisorSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_host.SuperviseActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.BlackListActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.BlackUserW5Activity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SuperviseBASHActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SuperviseMsgCheckActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SuperviseWGCXActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SuperviseXCActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.server.Store.Row;

/** Spot checks: by owner name or VIN, on site by label code with a bad record, and the violation query. */
@RunWith(RobolectricTestRunner.class)
public class SpotCheckTest {

  @Test
  public void informationSpotCheckFindsAFilingByOwnerNameAndByVin() throws Exception {
    // uniq appends eight characters of a random UUID, so these values match no filing from another
    // test and exactly one row is expected.
    String owner = uniq("抽查车主"), vin = uniq("LVIN");
    // The filing is made through the server and never reviewed, which is why its row shows the
    // pending state.
    newFiling(owner, "丛台区", "3", "挖掘机", vin);
    SuperviseActivity home = logIn(CONGTAI);
    SuperviseMsgCheckActivity check = open(home, R.id.ly_s_msg_cc, SuperviseMsgCheckActivity.class);

    // Searching with the field empty must only toast, not open results.
    check.findViewById(R.id.image_supervise_msg_check).performClick();
    assertEquals("输入内容不符合查询条件", ShadowToast.getTextOfLatestToast());
    // Both keys must find the same filing; the check screen stays open, so the second pass retypes
    // into the same field.
    for (String text : new String[] {owner, vin}) {
      type(check, R.id.et_supervise_msg_check, text);
      SuperviseBASHActivity found = open(check, R.id.image_supervise_msg_check, SuperviseBASHActivity.class);
      assertEquals("信息抽查车主姓名/VIN", found.getIntent().getAction());
      RecyclerView rv = found.findViewById(R.id.rv_sup_bash);
      // The adapter is set only once the query answers.
      idleUntil(() -> rv.getAdapter() != null, 10_000);
      assertEquals(1, rv.getAdapter().getItemCount());
      assertEquals(owner, text(row(rv, 0), R.id.tv_bash_userMan));
      assertEquals("待审核 >", text(row(rv, 0), R.id.tv_bash_SHState));
    }
  }

  @Test
  public void onSiteCheckOfAnUnknownCodeOffersNoBadRecord() throws Exception {
    SuperviseXCActivity xc = open(logIn(CONGTAI), R.id.ly_s_xccc, SuperviseXCActivity.class);
    // No approval issued this code, so the lookup finds no machine.
    type(xc, R.id.et_supervise_xc_hbbsm, "1304039999999");
    BlackListActivity detail = open(xc, R.id.bt_supervise_xc_check, BlackListActivity.class);
    View empty = detail.findViewById(R.id.img_xccc_black_list_null_ui);
    // The empty-result image showing marks the load as done; only then are the toast and buttons
    // checked.
    idleUntil(empty::isShown, 10_000);
    assertEquals("信息提示：未查询到该环保标识码的机械", ShadowToast.getTextOfLatestToast());
    // With no machine, neither the bad-record nor the no-fault button is offered.
    assertFalse(detail.findViewById(R.id.bt_black_int).isShown());
    assertFalse(detail.findViewById(R.id.bt_black_no_error).isShown());
  }

  @Test
  public void onSiteCheckRecordsABadRecordThatTheViolationQueryLists() throws Exception {
    String owner = uniq("现场车主");
    String id = newFiling(owner, "丛台区", "4", "装载机", uniq("VIN"));
    // Approval issues the label code that the scan result carries below.
    String code = approve(id);
    SuperviseActivity home = logIn(CONGTAI);
    SuperviseXCActivity xc = open(home, R.id.ly_s_xccc, SuperviseXCActivity.class);
    xc.findViewById(R.id.bt_supervise_xc_check).performClick();
    assertEquals("请输入环保标识码", ShadowToast.getTextOfLatestToast());

    // the label's QR code is scanned
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    // The camera permission granted above lets the scan button start the capture screen.
    xc.findViewById(R.id.bt_supervise_xc_scan).performClick();
    Intent scan = started(xc, CaptureActivity.class);
    // The scan returns "hbbsm=" plus the code; the detail page is expected to show the bare code.
    shadowOf(xc).receiveResult(scan, Activity.RESULT_OK,
        new Intent().putExtra("result_type", 1).putExtra("result_string", "hbbsm=" + code));
    Intent machine = started(xc, BlackListActivity.class);
    assertEquals("现场抽查的hbbsm", machine.getAction());
    BlackListActivity detail = build(BlackListActivity.class, machine);
    View page = detail.getWindow().getDecorView();
    idleUntil(() -> code.equals(text(page, R.id.tv_black_jxhbbshm)), 10_000);
    assertEquals(owner, text(page, R.id.tv_black_sbsyz));

    // a bad record needs its reason
    BlackUserW5Activity bad = open(detail, R.id.bt_black_int, BlackUserW5Activity.class);
    bad.findViewById(R.id.bt_black_user_commit).performClick();
    assertEquals("请填写不良记录原因!", ShadowToast.getTextOfLatestToast());
    type(bad, R.id.et_black_user_msyy, "冒黑烟，环保标签破损");
    bad.findViewById(R.id.bt_black_user_commit).performClick();
    // The form closes after a successful submit, so the store is read only after the server call
    // returned.
    idleUntil(bad::isFinishing, 10_000);
    assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    // The record is found by the filing id, tying it to this machine.
    Row black = TestSupport.server().store.blacks.find(b -> id.equals(b.s("jxid")));
    assertEquals("冒黑烟，环保标签破损", black.get("msyy"));
    // No-fault ends the check and closes the detail screen at once, without waiting.
    detail.findViewById(R.id.bt_black_no_error).performClick();
    assertTrue(detail.isFinishing());
    assertEquals("本次现场检测结束", ShadowToast.getTextOfLatestToast());

    // the violation query lists it and opens its detail
    SuperviseWGCXActivity wgcx = open(home, R.id.ly_s_wgcx, SuperviseWGCXActivity.class);
    RecyclerView rv = wgcx.findViewById(R.id.rv_supervise_wgcx);
    idleUntil(() -> rv.getAdapter() != null, 10_000);
    // Rows are matched by owner, since the list may hold other tests' records.
    View row = rowWith(rv, R.id.tv_black_list_name, owner);
    assertNotNull(row);
    // The state label, not the whole row, opens the detail.
    row.findViewById(R.id.tv_black_list_state).performClick();
    Intent open = started(wgcx, BlackListActivity.class);
    BlackListActivity blackDetail = build(BlackListActivity.class, open);
    View blackPage = blackDetail.getWindow().getDecorView();
    idleUntil(() -> code.equals(text(blackPage, R.id.tv_black_jxhbbshm)), 10_000);
    assertEquals("冒黑烟，环保标签破损", text(blackPage, R.id.tv_hmd_yy));
    assertEquals("黑名单详情信息", text(blackPage, R.id.tv_black_title));

    // on return the list reloads
    RecyclerView.Adapter<?> before = rv.getAdapter();
    // A result for the detail intent should make the list fetch again; a new adapter instance
    // shows it did.
    shadowOf(wgcx).receiveResult(open, Activity.RESULT_OK, new Intent());
    idleUntil(() -> rv.getAdapter() != before, 10_000);
  }
}
