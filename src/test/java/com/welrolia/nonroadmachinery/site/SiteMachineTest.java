/*
 * Drives the site role's machine screens under Robolectric against the stub server. Each test
 * creates a site and approved machines through SiteFixtures, writes the site login preferences,
 * then opens each screen by taking the intent that the home or ledger screen started and building
 * that activity itself. Lookups, entries and exits finish asynchronously, so every check waits
 * with TestSupport.idleUntil for a text, a toast or a finishing flag instead of asserting straight
 * after a click. The passive provider fix set before each test is what the stored records are
 * compared against, and each test uses its own site code, login id and phone numbers.
 */
package com.welrolia.nonroadmachinery.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.InOutCarActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitTZcheckActivity;
import com.welrolia.nonroadmachinery.ui.activity_host.UnitActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import stubs.server.Store;

/** An open site looks machines up by their label code and records them in and out; its ledger shows them. */
@RunWith(RobolectricTestRunner.class)
public class SiteMachineTest {
  /**
   * One application object is used for the login preferences, the permission grants and the
   * location service.
   */
  private final Application app = ApplicationProvider.getApplicationContext();

  /**
   * The fix is set before any activity is built, so every entry screen built later reads these
   * coordinates; latitude and longitude have clearly different values, so a swap in the stored
   * record would show.
   */
  @Before
  public void setUp() {
    // the device's last fix, as the passive provider reports it
    Location fix = new Location(LocationManager.PASSIVE_PROVIDER);
    fix.setLatitude(36.612345);
    fix.setLongitude(114.498765);
    shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
  }

  @Test
  public void aMachineIsFoundByItsLabelCodeTypedOrScanned() throws Exception {
    // The same site code approves the site and goes into the login preferences, so the lookups and
    // the ledger run under this site.
    String gdbm = "1304020000511";
    SiteFixtures.site("gdjx_a1", "机械查询工地", "13800005011", gdbm);
    // The two machines are of different kinds, so the kind field shows which lookup answered last.
    String digger = SiteFixtures.approvedMachine("挖掘机", "13900005011");
    String loader = SiteFixtures.approvedMachine("装载机", "13900005012");
    SiteFixtures.loginAsSite(app, "gdjx_a1", "赵联系", "13800005011", gdbm);
    // The name and phone shown on the entry screen come from the login preferences written just
    // above, not from the server.
    InOutCarActivity car = fromHome(R.id.llt_unit_gdjl);
    assertEquals("赵联系", text(car, R.id.car_into_name));
    assertEquals("13800005011", text(car, R.id.car_into_phone));

    ((EditText) car.findViewById(R.id.car_into_hbbsm)).setText(digger);
    car.findViewById(R.id.bt_car_into_tijiao).performClick();
    // The lookup reply arrives off the main thread, so the test waits on the kind field before
    // reading the rest; the stage shows as the raw value 3 it was filed with.
    TestSupport.idleUntil(() -> "挖掘机".equals(text(car, R.id.car_gd_jxlb_name)), 10_000);
    assertEquals("3", text(car, R.id.car_gd_pfjd_name));
    assertEquals("柴油", text(car, R.id.car_gd_rllx_name));
    assertEquals("某施工队", text(car, R.id.car_gd_clsyz_name));
    assertEquals("13900005011", text(car, R.id.car_gd_syzlxfs_name));

    // scanning: the camera permission is asked first, and once granted the scanner opens
    car.findViewById(R.id.bt_hbbsm_scan_show).performClick();
    assertEquals(101, shadowOf(car).getLastRequestedPermission().requestCode);
    // Anything started earlier is cleared, so the next started activity read below is the
    // scanner's.
    shadowOf(car).clearNextStartedActivities();
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    // The permission callback is called directly with request code 101; granting in the shadow
    // first keeps later permission checks consistent with the answer.
    car.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
    ShadowActivity.IntentForResult scan = shadowOf(car).getNextStartedActivityForResult();
    assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
    // The scanner's result wraps the loader's code in a longer string; the assertion below shows
    // that the screen keeps only the code in the field.
    shadowOf(car).receiveResult(scan.intent, Activity.RESULT_OK,
        new Intent().putExtra("result_type", 1).putExtra("result_string", "http://hbbsm.example/q?hbbsm=" + loader));
    TestSupport.idleUntil(() -> "装载机".equals(text(car, R.id.car_gd_jxlb_name)), 10_000);
    assertEquals(loader, text(car, R.id.car_into_hbbsm));

    ((EditText) car.findViewById(R.id.car_into_hbbsm)).setText("1304029999999");
    car.findViewById(R.id.bt_car_into_tijiao).performClick();
    TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
    assertEquals("获取车辆信息失败!未查询到该环保标识码的机械", ShadowToast.getTextOfLatestToast());

    // with the network down the lookup says so
    TestSupport.serverDown(() -> {
      car.findViewById(R.id.bt_car_into_tijiao).performClick();
      TestSupport.idleUntil(() -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()), 10_000);
    });
  }

  @Test
  public void entryThenExitOfTwoMachinesShowInTheLedgerWithTodaysCountsAndPages() throws Exception {
    String gdbm = "1304020000512";
    SiteFixtures.site("gdjx_b1", "进出场工地", "13800005013", gdbm);
    String digger = SiteFixtures.approvedMachine("挖掘机", "13900005013");
    String dozer = SiteFixtures.approvedMachine("推土机", "13900005014");
    SiteFixtures.loginAsSite(app, "gdjx_b1", "钱联系", "13800005013", gdbm);
    UnitActivity home = home();
    home.findViewById(R.id.ly_unit_gdtz).performClick();
    UnitTZcheckActivity ledger = Robolectric.buildActivity(UnitTZcheckActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    // A filled counts text means the ledger's first load has finished.
    TestSupport.idleUntil(() -> text(ledger, R.id.tv_today_jcc_num).length() > 0, 10_000);

    // entry from the ledger's button; on a fresh install the screen asks for location first
    Thread.sleep(1500); // OnClickUntils takes taps closer than 1.5 s (any screen's) for a double tap
    ledger.findViewById(R.id.tj_car_into).performClick();
    InOutCarActivity in1 = Robolectric.buildActivity(InOutCarActivity.class, shadowOf(ledger).getNextStartedActivity()).setup().get();
    String[] asked = shadowOf(in1).getLastRequestedPermission().requestedPermissions;
    assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
    shadowOf(app).grantPermissions(asked);
    // Two results are passed, one for each requested permission, under the request code the screen
    // expects.
    in1.onRequestPermissionsResult(123, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    enter(in1, digger);
    // entry from the home tile
    enter(fromHome(R.id.llt_unit_gdjl), dozer);

    // Searching with the default range reloads the list; both entries must come back as two rows.
    ledger.findViewById(R.id.llt_car_time_sj).performClick();
    RecyclerView rows = ledger.findViewById(R.id.rv_unit_tzcheck);
    TestSupport.idleUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 2, 10_000);
    // Exits are taken in row order, and exitFromRow checks that each row opens the expected
    // machine.
    exitFromRow(ledger, 0, digger);
    exitFromRow(ledger, 1, dozer);
    // the device's fix is stored as it is: latitude as latitude, longitude as longitude
    Store.Row record = TestSupport.server().store.inouts.find(io -> digger.equals(io.get("envLabel")));
    assertEquals("36.612345", record.s("inLatitude"));
    assertEquals("114.498765", record.s("inLongitude"));
    assertEquals("36.612345", record.s("outLatitude"));
    assertEquals("114.498765", record.s("outLongitude"));

    // The counts text puts three carriage returns between its two counts.
    TestSupport.idleUntil(() -> text(ledger, R.id.tv_today_jcc_num).endsWith("出厂数：2")
        && "2".equals(text(ledger, R.id.tv_ccs_gdtz_msg)), 10_000);
    assertEquals("今日进场数：2\r\r\r出厂数：2", text(ledger, R.id.tv_today_jcc_num));
    assertEquals("2", text(ledger, R.id.tv_jcs_gdtz_msg));
    assertEquals("2", text(ledger, R.id.tv_ccs_gdtz_msg));
    assertEquals("挖掘机", text(rows.getChildAt(0), R.id.tv_unit_tz_check_kind));
    assertEquals(digger, text(rows.getChildAt(0), R.id.tv_unit_tz_check_stage));
    // The first ten characters are the date, so the exit falls on the entry's day.
    assertTrue(text(rows.getChildAt(0), R.id.tv_unit_tz_check_out_time).startsWith(text(rows.getChildAt(0), R.id.tv_unit_tz_check_int_time).substring(0, 10)));

    // nine more entries recorded at the site: the eleventh record is alone on page 2
    for (int i = 0; i < 9; i++) {
      // Nine inserts made straight at the server bring the site to eleven records; at ten rows a
      // page, the last insert (i = 8, the dozer) is alone on page 2 and has no exit time.
      TestSupport.call("Cd_data_inout/GD/insertInoutCar", "gdbm", gdbm, "inLatitude", "36.6", "inLongitude", "114.5",
          "envLabel", i < 8 ? digger : dozer, "timeOfEnter", text(rows.getChildAt(0), R.id.tv_unit_tz_check_int_time));
    }
    ledger.findViewById(R.id.llt_car_time_sj).performClick();
    TestSupport.idleUntil(() -> "共计 2页".equals(text(ledger, R.id.tv_page_sl_gd_jl)) && rows.getAdapter().getItemCount() == 10, 10_000);
    ledger.findViewById(R.id.tv_page_next_gd_jl).performClick();
    TestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 1, 10_000);
    assertEquals("当前第 2页", text(ledger, R.id.tv_now_page_gd_jl));
    assertEquals(dozer, text(rows.getChildAt(0), R.id.tv_unit_tz_check_stage));
    assertEquals("", text(rows.getChildAt(0), R.id.tv_unit_tz_check_out_time));
    // An eleven-digit page number is far past the two pages, and going to it shows only the toast.
    TestSupport.type(ledger, R.id.et_write_page_gd_jl, "12345678901");
    ledger.findViewById(R.id.tv_goto_page_gd_jl).performClick();
    assertEquals("请填写正确的页数", ShadowToast.getTextOfLatestToast());

    // a range with no records empties the list; the next search fills it again
    String from = text(ledger, R.id.star_time_search), to = text(ledger, R.id.end_time_search);
    searchRange(ledger, "2000-01-01", "2000-01-02");
    TestSupport.idleUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()), 10_000);
    // With no records the list is hidden, not left showing old rows.
    assertFalse(rows.isShown());
    searchRange(ledger, from, to);
    TestSupport.idleUntil(rows::isShown, 10_000);

    // a closed entry screen no longer listens for the location
    LocationManager lm = app.getSystemService(LocationManager.class);
    // The count is taken before the screen below is built, so the comparison isolates that one
    // screen's create and destroy.
    int listening = shadowOf(lm).getLocationUpdateListeners(LocationManager.PASSIVE_PROVIDER).size();
    Robolectric.buildActivity(InOutCarActivity.class, new Intent(app, InOutCarActivity.class).setAction("cltj")).setup().destroy();
    assertEquals(listening, shadowOf(lm).getLocationUpdateListeners(LocationManager.PASSIVE_PROVIDER).size());
  }

  /**
   * Sets both dates directly, without the pickers, and taps search; it returns at once, so callers
   * wait for the result.
   */
  private static void searchRange(UnitTZcheckActivity ledger, String from, String to) {
    ((TextView) ledger.findViewById(R.id.star_time_search)).setText(from);
    ((TextView) ledger.findViewById(R.id.end_time_search)).setText(to);
    ledger.findViewById(R.id.llt_car_time_sj).performClick();
  }

  /**
   * A new home screen on each call, so each tile tap is read from that screen's own started
   * intents.
   */
  private UnitActivity home() {
    return Robolectric.buildActivity(UnitActivity.class, new Intent(app, UnitActivity.class).putExtra("gd_user_is_lock", "n")).setup().get();
  }

  /**
   * Robolectric only records the intent the tile starts, so the activity is built here from that
   * intent.
   */
  private InOutCarActivity fromHome(int tile) {
    UnitActivity home = home();
    home.findViewById(tile).performClick();
    return Robolectric.buildActivity(InOutCarActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
  }

  /**
   * The screen finishes itself after a successful entry, which is why finishing is the signal to
   * wait for.
   */
  private static void enter(InOutCarActivity car, String label) {
    ((EditText) car.findViewById(R.id.car_into_hbbsm)).setText(label);
    car.findViewById(R.id.bt_car_jinchang).performClick();
    TestSupport.idleUntil(car::isFinishing, 10_000);
    assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
  }

  /** A row's 查看 opens the record; its exit is registered and the ledger reloads on return. */
  private void exitFromRow(UnitTZcheckActivity ledger, int row, String label) {
    RecyclerView rows = ledger.findViewById(R.id.rv_unit_tzcheck);
    rows.getChildAt(row).findViewById(R.id.tv_unit_tz_msg).performClick();
    // The row opens the record for a result with the clxq action, and the ledger waits for that
    // result to reload.
    ShadowActivity.IntentForResult opened = shadowOf(ledger).getNextStartedActivityForResult();
    assertEquals("clxq", opened.intent.getAction());
    InOutCarActivity car = Robolectric.buildActivity(InOutCarActivity.class, opened.intent).setup().get();
    // The code field fills only once the record has loaded, so the exit button is pressed after
    // that.
    TestSupport.idleUntil(() -> label.equals(text(car, R.id.car_into_hbbsm)), 10_000);
    car.findViewById(R.id.bt_car_chuchang).performClick();
    TestSupport.idleUntil(car::isFinishing, 10_000);
    assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    // A cancelled result with no data is enough to trigger the ledger's reload.
    shadowOf(ledger).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
    // Runs the work the reload posted before the next row is tapped.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /**
   * Reads a field inside a list row instead of the whole screen.
   */
  private static String text(android.view.View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }
}
