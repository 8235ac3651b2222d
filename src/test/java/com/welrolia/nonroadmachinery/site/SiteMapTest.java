/*
 * Checks that the map tile on the site home and on the supervisor home both lead to the same map
 * screen, each with its own action string. One seeded site feeds both runs. The shared helper
 * clicks the tile and reads the intent Robolectric recorded. It then builds the map screen from
 * that intent and checks the map's centre, markers and web page. Finally it fetches that page over
 * HTTP and looks for the seeded site's name.
 */
package com.welrolia.nonroadmachinery.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_host.SuperviseActivity;
import com.welrolia.nonroadmachinery.ui.activity_host.UnitActivity;
import com.welrolia.nonroadmachinery.ui.baidu_map.CheckMachineryActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The map tile of the site home and of the supervisor home opens the map screen. */
@RunWith(RobolectricTestRunner.class)
public class SiteMapTest {
  private final Application app = ApplicationProvider.getApplicationContext();

  @Test
  public void theMapTileOpensTheMapScreenFromBothRoles() throws Exception {
    // Seeds the site whose name the fetched map page must later contain.
    SiteFixtures.site("gddt_a1", "地图展示工地", "13800005021", "1304020000521");

    // The site home is built unlocked ("n") so that its management tile is present.
    UnitActivity unit = Robolectric.buildActivity(UnitActivity.class,
        new Intent(app, UnitActivity.class).putExtra("gd_user_is_lock", "n")).setup().get();
    assertMapOpens(unit, R.id.ly_unit_jxcx, "低排区管理");

    // The supervisor home needs an action and a messageId extra. Its map tile has its own view id
    // and action, so the helper checks the action separately for each role.
    SuperviseActivity supervise = Robolectric.buildActivity(SuperviseActivity.class,
        new Intent(app, SuperviseActivity.class).setAction("S").putExtra("messageId", "2")).setup().get();
    assertMapOpens(supervise, R.id.ly_s_dtxt, "地图详情");
  }

  /**
   * Robolectric records a started activity instead of launching it, so the helper builds the map
   * screen itself from the captured intent. The screen therefore sees the same action the tile
   * sent, and the checks below run against what that action produced.
   */
  private void assertMapOpens(Activity home, int tile, String action) throws Exception {
    home.findViewById(tile).performClick();
    // The next started intent is consumed here. A tile that started nothing returns null, and the
    // next line then fails with a NullPointerException.
    Intent intent = shadowOf(home).getNextStartedActivity();
    assertEquals(CheckMachineryActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(action, intent.getAction());
    CheckMachineryActivity map = Robolectric.buildActivity(CheckMachineryActivity.class, intent).setup().get();

    BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bMapView)).getMap();
    // The 1e-9 delta makes this an exact check on the centre latitude the screen sets.
    assertEquals(36.608923, baiduMap.getMapStatus().target.latitude, 1e-9);
    // Exactly two overlays are expected, and the first one added must be the marker at latitude
    // 36.59177.
    assertEquals(2, baiduMap.getOverlays().size());
    assertEquals(36.59177, ((MarkerOptions) baiduMap.getOverlays().get(0)).getPosition().latitude, 1e-9);

    String url = shadowOf((WebView) map.findViewById(R.id.web_check_machinery)).getLastLoadedUrl();
    // The page address is the url_root string resource with a fixed page path appended, so it
    // follows whatever server that resource names.
    assertEquals(app.getString(R.string.url_root) + "handanfdl/page/dpqgl/system1_page43.jsp", url);
    // The try-with-resources closes the response. The body must mention the seeded site, which
    // ties the page's data to the fixture above.
    try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
      assertEquals(200, page.code());
      assertTrue(page.body().string().contains("地图展示工地"));
    }
  }
}
