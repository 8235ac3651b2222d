/*
 * Checks the three supervisor statistics screens against counts recomputed from the stub server's
 * Store, and their behaviour when requests stall. The first test seeds approved sites, filings and
 * site entries through the server API, then opens each chart screen from the 丛台区 supervisor home.
 * It derives the expected bar and pie values from Store rows, not fixed numbers, because the Store
 * is shared and may hold other tests' data. The second test holds the Store's lock on a background
 * thread so requests hang while two screens load. The values helper turns a bar chart's first data
 * set into a label-to-value map for comparison.
 */
package com.welrolia.nonroadmachinery.supervise;

import static com.welrolia.nonroadmachinery.TestSupport.*;
import static com.welrolia.nonroadmachinery.supervise.SupervisorSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_host.SuperviseActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.DJBAlistActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SuperviseGDTZActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SuperviseJXBAActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SupervisePFJDActivity;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.Store;
import stubs.server.Store.Row;

/** The statistics screens: filings per review state, machines per type and per site, filings per emission stage. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

  @Test
  public void chartScreensShowTheCountsOfTheStoredRecords() throws Exception {
    // two approved machines of two types enter an approved site; one more filing is pending
    String site = uniq("统计工地"), gdbm = uniq("GD1304");
    // The site is approved (shzt 1) with a site code so that machines can be recorded entering it.
    call("Cd_data_gdtzxx/JG/getShxx", "id", newSite(site, "丛台区"), "shzt", 1, "gdbm", gdbm);
    for (String[] m : new String[][] {{"3", "挖掘机"}, {"4", "装载机"}}) {
      // approve returns the machine's label code, which the entry record uses to identify the
      // machine.
      String code = approve(newFiling(uniq("车主"), "丛台区", m[0], m[1], uniq("VIN")));
      call("Cd_data_inout/GD/insertInoutCar", "gdbm", gdbm, "envLabel", code, "timeOfEnter", "2024-05-06 08:00:00");
    }
    // This pending filing counts toward the review-state bars, but it never enters a site, so the
    // per-type and per-site bars leave it out.
    newFiling(uniq("车主"), "丛台区", "2", "叉车", uniq("VIN"));
    Store store = TestSupport.server().store;
    SuperviseActivity home = logIn(CONGTAI);

    SuperviseJXBAActivity jxba = open(home, R.id.ly_s_jxbadj, SuperviseJXBAActivity.class);
    BarChart states = jxba.findViewById(R.id.bar_char_supervise_jxba);
    idleUntil(() -> states.getData() != null, 10_000);
    Map<String, Float> perState = new HashMap<>();
    for (String state : new String[] {"待审核", "通过", "退回重填"}) {
      // Only filings whose jxdjqx starts with AREA plus "丛台区" are counted, matching the district
      // of the supervisor who is logged in.
      perState.put(state, (float) store.filings.where(f -> state.equals(f.get("shzt"))
          && String.valueOf(f.get("jxdjqx")).startsWith(AREA + "丛台区")).size());
    }
    assertEquals(perState, values(states.getData()));

    SuperviseGDTZActivity gdtz = open(home, R.id.ly_s_gdtztj, SuperviseGDTZActivity.class);
    BarChart kinds = gdtz.findViewById(R.id.bar_char_supervise_gdtz_kind);
    BarChart sites = gdtz.findViewById(R.id.bar_char_supervise_gdtz_number);
    idleUntil(() -> kinds.getData() != null && sites.getData() != null, 10_000);
    // Machines are counted per vehicle type as distinct label codes, so a machine that entered
    // twice counts once.
    Map<String, Set<Object>> machines = new HashMap<>();
    for (Row io : store.inouts.all()) {
      machines.computeIfAbsent(String.valueOf(io.get("vehicleType")), k -> new HashSet<>()).add(io.get("envLabel"));
    }
    Map<String, Float> perKind = new HashMap<>();
    machines.forEach((kind, labels) -> perKind.put(kind, (float) labels.size()));
    assertEquals(perKind, values(kinds.getData()));
    // At least two kinds are expected because this test seeds two types; other tests' entries may
    // add more.
    assertTrue(perKind.size() >= 2);
    // The bar for this test's site must show exactly the two machines entered above.
    assertEquals(2f, values(sites.getData()).get(site), 0);

    SupervisePFJDActivity pfjd = open(home, R.id.ly_s_pfjdcx, SupervisePFJDActivity.class);
    PieChart pie = pfjd.findViewById(R.id.pie_chart_supervise_pfjd);
    idleUntil(() -> pie.getData() != null, 10_000);
    // A label is expected only for stages with filings. For example, three filings with pfjd "3"
    // give "国Ⅲ\n：3辆". These counts cover the whole Store, with no district filter.
    Set<String> perStage = new LinkedHashSet<>();
    String[] names = {"国Ⅰ及以前", "国Ⅱ", "国Ⅲ", "国Ⅳ", "纯电动", "天然气"};
    String[] codes = {"1", "2", "3", "4", "D", "T"};
    for (int i = 0; i < codes.length; i++) {
      String code = codes[i];
      int n = store.filings.where(f -> code.equals(f.get("pfjd"))).size();
      if (n > 0) perStage.add(names[i] + "\n：" + n + "辆");
    }
    assertEquals(perStage, new HashSet<>(pie.getData().getXVals()));
    assertTrue(pie.getData().getDataSet().getYVals().size() >= 2);
  }

  /** A request the server does not answer in time: the screens say so and close their progress dialogs. */
  @Test
  public void failedRequestsCloseTheProgressDialogs() throws Exception {
    String id = newFiling(uniq("车主"), "丛台区", "3", "挖掘机", uniq("VIN"));
    Store store = TestSupport.server().store;
    // The latch makes sure the holder owns the lock before either screen sends a request, so both
    // requests wait behind it.
    CountDownLatch held = new CountDownLatch(1);
    Thread holder = new Thread(() -> {
      synchronized (store) { // the server serves each request under this lock
        held.countDown();
        try {
          Thread.sleep(12_000);
        } catch (InterruptedException ignored) {
        }
      }
    });
    holder.start();
    held.await();

    // The statistics screen is started with action "3详情", and the detail screen with a filing id
    // and display mode.
    Robolectric.buildActivity(SuperviseGDTZActivity.class, new Intent("3详情")).setup();
    Intent detail = new Intent("备案审核详情").putExtra("messageBASH", id).putExtra("messageZT", "显示");
    Robolectric.buildActivity(DJBAlistActivity.class, detail).setup();
    // Three progress dialogs are open at once while both screens' requests wait.
    assertEquals(3, ShadowDialog.getShownDialogs().size());
    idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing), 15_000);
    // Joining lets the lock go before the next test uses the same server.
    holder.join();
    assertTrue(ShadowToast.showedToast("服务器异常，请重新获取"));
    assertTrue(ShadowToast.showedToast("接口访问失败"));
  }

  /** Bar label -> bar value. */
  private static Map<String, Float> values(BarData data) {
    Map<String, Float> out = new HashMap<>();
    for (BarEntry e : data.getDataSets().get(0).getYVals()) out.put(data.getXVals().get(e.getXIndex()), e.getVal());
    return out;
  }
}
