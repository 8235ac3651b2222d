package com.welrolia.nonroadmachinery.supervise;

import static com.welrolia.nonroadmachinery.TestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_host.SuperviseActivity;
import com.welrolia.nonroadmachinery.ui.activity_login.LogInActivity;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Steps the supervisor tests share: log in, follow started screens, read list rows, act as the other apps. */
final class SupervisorSteps {
  static final String CITY = "13900000001"; // 市级监管员 (level 2)
  static final String CONGTAI = "13900000003"; // 丛台区监管员 (level 3)
  static final String AREA = "河北省邯郸市";

  private SupervisorSteps() {}

  static String uniq(String prefix) {
    return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
  }

  /** Logs in on the login screen's supervisor tab; returns the home screen it opens. */
  static SuperviseActivity logIn(String phone) {
    TestSupport.server();
    LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
    login.findViewById(R.id.bt_log_in_supervise).performClick();
    ShadowLooper.idleMainLooper();
    type(login, R.id.edit_supervise_name, phone);
    type(login, R.id.edit_supervise_passWord, "Jg@123456");
    ((CheckBox) login.findViewById(R.id.cb_before_login_jg)).setChecked(true);
    click(login, R.id.bt_login_supervise);
    return build(SuperviseActivity.class, started(login, SuperviseActivity.class));
  }

  static String text(View v, int id) {
    return ((TextView) v.findViewById(id)).getText().toString();
  }

  static <T extends Activity> T build(Class<T> cls, Intent intent) {
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /** Clicks the view and returns the screen it starts, running. */
  static <T extends Activity> T open(Activity from, int viewId, Class<T> cls) {
    from.findViewById(viewId).performClick();
    return build(cls, started(from, cls));
  }

  /** The row whose TextView textId shows the text, or null. */
  static View rowWith(RecyclerView rv, int textId, String text) {
    for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
      View row = row(rv, i);
      if (text.equals(text(row, textId))) return row;
    }
    return null;
  }

  /** An owner's new filing (待审核) in the district; its id. */
  static String newFiling(String owner, String district, String pfjd, String jxlb, String vin) throws Exception {
    return call("Cd_data_jxdjxx/insertOne", "sbsyzdw", owner, "badjlrry", owner, "sbsyzdwlxfs",
        String.format("139%08d", ThreadLocalRandom.current().nextInt(100_000_000)),
        "jxdjqx", AREA + district, "pfjd", pfjd, "jxlb", jxlb, "jxccbh", vin, "fdjccbh", "E" + vin)
        .getJSONObject("map").getString("id");
  }

  /** A site a unit signed up for (待审核) in the district; its id. */
  static String newSite(String name, String district) throws Exception {
    return call("Cd_data_gdtzxx/JG/insertOne", "type", 1, "gdloginid", uniq("gd"), "password", "Gd@123456",
        "szqx", district, "latitude", "36.61", "longitude", "114.49", "wzxx", "邯郸市" + district, "xmjhkssj", "2024-01-01",
        "xmjhjssj", "2025-12-31", "gdmc", name, "zt", "在建", "lx", "道路工程", "gdfzr", "张工",
        "lxdh", String.format("138%08d", ThreadLocalRandom.current().nextInt(100_000_000)))
        .getJSONObject("map").getString("id");
  }

  /** Approves a filing as a supervisor's app does; its new label code. */
  static String approve(String id) throws Exception {
    return call("Cd_data_jxdjxx/JG/Examine", "id", id, "shr", "丛台区监管员", "sbsyzdwlxfs", "")
        .getJSONObject("map").getString("hbbsm");
  }
}
