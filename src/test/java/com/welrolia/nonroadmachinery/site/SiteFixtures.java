package com.welrolia.nonroadmachinery.site;

import static com.welrolia.nonroadmachinery.TestSupport.call;
import static com.welrolia.nonroadmachinery.TestSupport.callJson;

import android.content.Context;
import com.welrolia.nonroadmachinery.utils.PreferencesFdl;
import org.json.JSONObject;

/** What other roles (a supervisor, an owner) and the site login leave in place for the site screens. */
final class SiteFixtures {
  static final String ROOT = "http://127.0.0.1:8200/HdFdlApp/";

  private SiteFixtures() {}

  /** A site signed up (type 1) and, when gdbm is given, approved with that site code. Returns its id. */
  static int site(String loginId, String name, String phone, String gdbm) throws Exception {
    JSONObject reply = callJson("Cd_data_gdtzxx/JG/insertOne", "type", 1, "gdloginid", loginId, "szqx", "邯山区",
        "latitude", "36.6", "longitude", "114.5", "wzxx", "邯山区某路", "xmjhkssj", "2024-01-01", "xmjhjssj", "2025-01-01",
        "gdmc", name, "zt", "在建", "lx", "道路工程", "gdfzr", "张工", "lxdh", phone, "username", phone, "password", "abc12345");
    int id = reply.getJSONObject("map").getInt("id");
    if (gdbm != null) callJson("Cd_data_gdtzxx/JG/getShxx", "id", id, "shzt", 1, "gdbm", gdbm);
    return id;
  }

  /** An owner's filing approved by a supervisor; returns its label code 环保标识码. */
  static String approvedMachine(String jxlb, String phone) throws Exception {
    int id = call("Cd_data_jxdjxx/insertOne", "jxlb", jxlb, "pfjd", "3", "rlzl", "柴油", "sbsyzdw", "某施工队",
        "sbsyzdwlxfs", phone, "badjlrry", "李师傅", "jxdjqx", "河北省邯郸市邯山区",
        "jxbody1zp", ROOT + "upload/a.png", "jxbody2zp", ROOT + "upload/b.png", "jxbody3zp", ROOT + "upload/c.png")
        .getJSONObject("map").getInt("id");
    return call("Cd_data_jxdjxx/JG/Examine", "id", id, "shr", "监管员").getJSONObject("map").getString("hbbsm");
  }

  /** The site login's preferences, as ui/fragment/UnitFragment writes them. */
  static void loginAsSite(Context context, String loginId, String name, String phone, String gdbm) {
    PreferencesFdl.getPreferences(context).setLoginUserType("4");
    PreferencesFdl.getPreferences(context).setLoginUserName(name);
    PreferencesFdl.getPreferences(context).setLoginUserNumber(phone);
    PreferencesFdl.getPreferences(context).setLoginUserArea("河北省-邯郸市-邯山区");
    PreferencesFdl.getPreferences(context).setLoginUserId(loginId);
    context.getSharedPreferences("SpUserInfo", Context.MODE_PRIVATE).edit().putString("UnitGdbm", gdbm).commit();
  }
}
