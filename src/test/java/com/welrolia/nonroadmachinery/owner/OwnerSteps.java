package com.welrolia.nonroadmachinery.owner;

import static com.welrolia.nonroadmachinery.TestSupport.call;
import static com.welrolia.nonroadmachinery.TestSupport.idleUntil;
import static com.welrolia.nonroadmachinery.TestSupport.open;
import static com.welrolia.nonroadmachinery.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_host.CarOwnerActivity;
import com.welrolia.nonroadmachinery.utils.PreferencesFdl;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.ThreadLocalRandom;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import stubs.server.ReplacementServer;
import stubs.server.Store;

/** Steps the owner tests share: a logged-in owner, the screens it opens, and the device's camera, gallery and date pickers. */
final class OwnerSteps {
  /** A 1x1 PNG: what the camera or the gallery hands over. */
  static final byte[] PHOTO = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

  /**
   * The device's shared storage, one folder for all tests: the camera's file provider keeps the
   * first folder it sees for the whole run.
   */
  private static final File EXTERNAL = new File(System.getProperty("java.io.tmpdir"), "owner-tests-sdcard");

  private OwnerSteps() {}

  static Store store() {
    return TestSupport.server().store;
  }

  /**
   * Registers an owner (js "1" person, "2" company) on the server and puts the login preferences in
   * place as the owner login tab writes them; returns the owner's home screen as that tab opens it.
   */
  static CarOwnerActivity logIn(String name, String js, String phone) {
    EXTERNAL.mkdirs();
    ShadowEnvironment.setExternalStorageDirectory(EXTERNAL.toPath());
    synchronized (store()) {
      store().owners.insert(ReplacementServer.kv("name", name, "zjh", "130402199001011234", "password", "Cz@123456",
          "sjh", phone, "js", js));
    }
    Context c = RuntimeEnvironment.getApplication();
    PreferencesFdl.getPreferences(c).setLoginUserType("1");
    PreferencesFdl.getPreferences(c).setLoginUserName(name);
    PreferencesFdl.getPreferences(c).setLoginUserNumber(phone);
    PreferencesFdl.getPreferences(c).setLoginUserArea("130402199001011234");
    c.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("userType", js)
        .putString("userPhone", phone).putString("userNewName", name).putString("userZJH", "130402199001011234").commit();
    return Robolectric.buildActivity(CarOwnerActivity.class,
        new Intent().setAction("Car").putExtra("messageId", name)).setup().get();
  }

  static String newPhone() {
    return String.format("137%08d", ThreadLocalRandom.current().nextInt(100_000_000));
  }

  static void idle() {
    ShadowLooper.idleMainLooper();
  }

  /** Past the app's double-click guard (1.5 s of wall-clock time between clicks). */
  static void later() throws InterruptedException {
    Thread.sleep(1600);
  }

  static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  static void click(Activity a, int id) {
    a.findViewById(id).performClick();
    idle();
  }

  static void select(Activity a, int spinnerId, String item) {
    Spinner sp = a.findViewById(spinnerId);
    for (int i = 0; i < sp.getCount(); i++) {
      if (item.equals(sp.getItemAtPosition(i))) sp.setSelection(i);
    }
    idle();
  }

  /** The mipmap the ImageView shows. */
  static int imageRes(View root, int id) {
    return shadowOf(((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap()).getCreatedFromResId();
  }

  /** The user sets the date in the picker dialog that is open, and presses 确定. */
  static void pickDate(int year, int month, int day) {
    Dialog d = ShadowDialog.getLatestDialog();
    find(d.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
    ((androidx.appcompat.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
    idle();
  }

  static <V extends View> V find(View root, Class<V> type) {
    if (type.isInstance(root)) return type.cast(root);
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        V v = find(((ViewGroup) root).getChildAt(i), type);
        if (v != null) return v;
      }
    }
    return null;
  }

  /**
   * Taps a photo slot, chooses 相机 or 相册 in its dialog and plays the device: the camera writes the
   * photo to the file it was given, the gallery hands over a picked file. Waits for the upload.
   */
  static void photo(Activity a, int slotId, boolean camera, byte[] content) throws Exception {
    choose(a, slotId, camera);
    answer(a, camera, content);
  }

  /** Taps a photo slot and chooses 相机 or 相册 in its dialog. */
  static void choose(Activity a, int slotId, boolean camera) {
    a.findViewById(slotId).performClick();
    idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(camera ? Dialog.BUTTON_POSITIVE : Dialog.BUTTON_NEGATIVE).performClick();
    idle();
  }

  /** The camera or gallery the app opened hands over the photo; waits for the upload. */
  static void answer(Activity a, boolean camera, byte[] content) throws Exception {
    hand(a, camera, content);
    idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10_000);
  }

  /** The same, without waiting for the upload. */
  static void hand(Activity a, boolean camera, byte[] content) throws Exception {
    Intent request = shadowOf(a).getNextStartedActivity();
    Intent result = null;
    if (camera) {
      assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
      Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
      Files.write(new File(Environment.getExternalStorageDirectory(), "DCIM/CameraVs2/" + out.getLastPathSegment()).toPath(), content);
    } else {
      assertEquals(Intent.ACTION_PICK, request.getAction());
      File picked = File.createTempFile("gallery", ".png");
      Files.write(picked.toPath(), content);
      result = new Intent().setData(Uri.fromFile(picked));
    }
    shadowOf(a).receiveResult(request, Activity.RESULT_OK, result);
  }

  /**
   * A camera photo on a device before Android 7 (API 23), where the app hands the camera a file: uri;
   * the level is lowered only while the app builds the camera request.
   */
  static void oldCameraPhoto(Activity a, int slotId) throws Exception {
    a.findViewById(slotId).performClick();
    idle();
    int sdk = Build.VERSION.SDK_INT;
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
    try {
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
      idle();
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
    answer(a, true, PHOTO);
  }

  /** Lets the app read the gallery without asking (the permission path has its own test). */
  static void grantStorage() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /** Steps 1 and 2 of the wizard with one machine's data; the wizard is then on step 3. */
  static void codesAndMachine(Activity w, String pin, String engine, String maker) {
    type(w, R.id.et_djxx_PIN, pin);
    type(w, R.id.et_djxx_FDJ_number, engine);
    type(w, R.id.et_djxx_FDJ_hzh, "CN-" + engine);
    click(w, R.id.bt_next_djxx);
    machine(w, maker);
  }

  /** Step 2: the machine's data, then 下一步. */
  static void machine(Activity w, String maker) {
    select(w, R.id.sp_jxxx_qx, "丛台区");
    select(w, R.id.sp_jxxx_pfjd, "国三");
    select(w, R.id.sp_jxxx_sydd, "工地");
    select(w, R.id.sp_jxxx_jxlb, "挖掘机");
    select(w, R.id.sp_jxxx_rlzl, "柴油");
    type(w, R.id.jxxx_jxzzqy, maker);
    type(w, R.id.jxcpggxh_jxzzqy, "SY215C");
    click(w, R.id.img_jxccrq_data);
    pickDate(2019, 5, 1);
    type(w, R.id.jxxx_fdjxh, "6BTAA5.9");
    type(w, R.id.jxxx_fdjzzqy, "东风康明斯");
    click(w, R.id.img_fdjccrq_data);
    pickDate(2019, 3, 1);
    type(w, R.id.jxxx_fdjedgl, "110");
    click(w, R.id.bt_jxxx_next);
  }

  /** Step 3's test company and report date. */
  static void testReport(Activity w, String company) {
    type(w, R.id.jcbg_gs_name, company);
    click(w, R.id.lly_jcbg_date);
    pickDate(2020, 6, 18);
  }

  /**
   * A filing the owner submitted earlier (with a nameplate; its photos on the server) that the
   * supervisor returned for refill with the reason; its id.
   */
  static String returnedFiling(String name, String phone, String reason) throws Exception {
    String[] photo = new String[8];
    for (int i = 0; i < photo.length; i++) {
      String key = "upload/" + phone + "_" + i + ".jpg";
      synchronized (store()) {
        store().files.put(key, PHOTO);
      }
      photo[i] = "http://127.0.0.1:8200/HdFdlApp/" + key;
    }
    String id = call("Cd_data_jxdjxx/insertOne", "jcbgsj", "2020-06-18", "jcgs", "旧检测公司", "jxdjqx", "河北省邯郸市丛台区",
        "fdjzzqy", "东风康明斯", "fdjxh", "6BTAA5.9", "fdjccbh", "E" + phone, "xshzh", "CN-E" + phone, "jxhbdm", "",
        "jxccbh", "JX" + phone, "rlzl", "柴油", "jxzzqy", "旧生产企业", "jxccrq", "2018-04", "fdjccrq", "2018-02", "gl", "92",
        "sbsyzdw", name, "sbsyzdwlxfs", phone, "usedistrict", "工地", "attachdescription", "", "jxlb", "装载机",
        "otherpermanentcode", "", "pfjd", "3", "badjlrry", name, "badjlrrysjh", phone, "jxcpggxh", "ZL50",
        "jcbgzp", photo[0], "jcbgzp2", photo[1], "jcbgzp3", "", "jcbgzp4", "", "jcbgzp5", "",
        "jxbody1zp", photo[2], "jxbody2zp", photo[3], "jxbody3zp", photo[4], "grsfzz", photo[5], "grsfzf", photo[6],
        "jxmpzp", photo[7], "fdjmpzp", "", "hbxxbqzp", "", "hbdmzp", "", "fdjxshzhzp", "")
        .getJSONObject("map").getString("id");
    assertEquals(true, call("Cd_data_jxdjxx/JG/Incorrect", "id", id, "fhctyy", reason, "sbsyzdwlxfs", phone)
        .getBoolean("success"));
    return id;
  }

  /** The system's permission dialog answers the activity's last request: all granted or all denied. */
  static void answerPermissions(Activity a, boolean grant) {
    ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
    int[] results = new int[asked.requestedPermissions.length];
    Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
    Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
    shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, data);
    idle();
  }
}
