/*
 * Walks a district supervisor through the filing review flow on seeded filings. Filings come from
 * the shared SupervisorSteps and TestSupport helpers, and the list screen loads only the
 * supervisor's district. A list row opens the detail screen, whose approve and send-back buttons
 * first run with the server down and then for real. The Store is checked after each step. Handing
 * the list an OK result makes it reload, which shows pending filings only.
 */
package com.welrolia.nonroadmachinery.supervise;

import static com.welrolia.nonroadmachinery.TestSupport.*;
import static com.welrolia.nonroadmachinery.supervise.SupervisorSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_host.SuperviseActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.DJBAlistActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SuperviseBASHActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.Store;

/** Filing review: the district's pending filings, approve (label code) and send back (reason needed). */
@RunWith(RobolectricTestRunner.class)
public class FilingReviewTest {

  @Test
  public void listsTheDistrictsFilingsApprovesOneAndSendsOneBack() throws Exception {
    String a = uniq("车主甲"), b = uniq("车主乙"), c = uniq("车主丙");
    // Two filings are in the supervisor's district and one is in 邯山区, to prove the list filters by
    // district.
    String idA = newFiling(a, "丛台区", "3", "挖掘机", uniq("VIN"));
    String idB = newFiling(b, "丛台区", "4", "装载机", uniq("VIN"));
    newFiling(c, "邯山区", "4", "装载机", uniq("VIN"));

    SuperviseActivity home = logIn(CONGTAI);
    SuperviseBASHActivity list = open(home, R.id.ly_s_bash, SuperviseBASHActivity.class);
    RecyclerView rv = list.findViewById(R.id.rv_sup_bash);
    idleUntil(() -> rv.getAdapter() != null, 10_000);
    // rowWith returns the row whose given text view matches, or null when no row does.
    View rowA = rowWith(rv, R.id.tv_bash_userMan, a);
    assertEquals("挖掘机", text(rowA, R.id.tv_bash_jxlx));
    assertEquals("待审核 >", text(rowA, R.id.tv_bash_SHState));
    assertNotNull(rowWith(rv, R.id.tv_bash_userMan, b));
    assertNull(rowWith(rv, R.id.tv_bash_userMan, c)); // another district

    // approve A: it gets its label code
    rowA.findViewById(R.id.tv_bash_SHState).performClick();
    Intent detailA = started(list, DJBAlistActivity.class);
    assertEquals(idA, detailA.getStringExtra("messageBASH"));
    DJBAlistActivity djba = build(DJBAlistActivity.class, detailA);
    idleUntil(() -> a.equals(text(djba.getWindow().getDecorView(), R.id.tv_djba_name)), 10_000);
    // Emission stage code "3" is shown as "国三".
    assertEquals("国三", text(djba.getWindow().getDecorView(), R.id.tv_djba_pfjd));
    // with the network down, approving and sending back each close their dialog and say so
    type(djba, R.id.et_djba_fhct_yy, "铭牌照片不清晰");
    // serverDown runs the block with the server unreachable. Each button must close its progress
    // dialog and show the failure toast.
    serverDown(() -> {
      for (int button : new int[] {R.id.bt_djbalist_ok, R.id.bt_djbalist_back_error}) {
        djba.findViewById(button).performClick();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10_000);
        assertEquals("接口访问失败", ShadowToast.getTextOfLatestToast());
      }
    });
    // The reason is cleared before approving, and approval goes through without one.
    type(djba, R.id.et_djba_fhct_yy, "");
    djba.findViewById(R.id.bt_djbalist_ok).performClick();
    idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
    Store store = TestSupport.server().store;
    assertEquals("通过", store.filings.get(idA).get("shzt"));
    // Approval gives the filing a label code in hbbsm.
    assertNotNull(store.filings.get(idA).get("hbbsm"));

    // send B back: a reason is needed
    rowWith(rv, R.id.tv_bash_userMan, b).findViewById(R.id.tv_bash_SHState).performClick();
    DJBAlistActivity djbaB = build(DJBAlistActivity.class, started(list, DJBAlistActivity.class));
    idleUntil(() -> b.equals(text(djbaB.getWindow().getDecorView(), R.id.tv_djba_name)), 10_000);
    // With no reason the send-back is refused locally and the filing stays "待审核".
    djbaB.findViewById(R.id.bt_djbalist_back_error).performClick();
    assertEquals("请填写退回重填原因!", ShadowToast.getTextOfLatestToast());
    assertEquals("待审核", store.filings.get(idB).get("shzt"));
    type(djbaB, R.id.et_djba_fhct_yy, "发动机铭牌照片不清晰");
    djbaB.findViewById(R.id.bt_djbalist_back_error).performClick();
    idleUntil(() -> "退回重填".equals(store.filings.get(idB).get("shzt")), 10_000);
    assertEquals("发动机铭牌照片不清晰", store.filings.get(idB).get("fhctyy"));

    // back on the list it reloads: a new filing is there, the reviewed ones are gone
    String d = uniq("车主丁");
    newFiling(d, "丛台区", "2", "叉车", uniq("VIN"));
    RecyclerView.Adapter<?> before = rv.getAdapter();
    // An OK result for the detail request makes the list reload. Reloading swaps in a new adapter,
    // which is how the wait below detects it.
    shadowOf(list).receiveResult(detailA, Activity.RESULT_OK, new Intent());
    idleUntil(() -> rv.getAdapter() != before, 10_000);
    assertNotNull(rowWith(rv, R.id.tv_bash_userMan, d));
    assertNull(rowWith(rv, R.id.tv_bash_userMan, a));
    assertNull(rowWith(rv, R.id.tv_bash_userMan, b));
  }
}
