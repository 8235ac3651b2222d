/*
 * Covers an owner's machine filings end to end against the test server store. An owner logs in and
 * opens either the filing list or the four-step wizard. In the wizard the test fills codes and
 * machine data, a test report and photos, then submits, and reads back the rows and files the
 * server kept. The refill test reopens a returned filing with its old values, replaces one photo
 * and resubmits. It then checks that the list row shows it pending and no longer opens the refill.
 * Other tests check each step's validation toast, refused and removed uploads, and that leaving
 * during an upload closes the progress dialog.
 */
package com.welrolia.nonroadmachinery.owner;

import static com.welrolia.nonroadmachinery.TestSupport.idleUntil;
import static com.welrolia.nonroadmachinery.TestSupport.open;
import static com.welrolia.nonroadmachinery.TestSupport.row;
import static com.welrolia.nonroadmachinery.TestSupport.started;
import static com.welrolia.nonroadmachinery.TestSupport.type;
import static com.welrolia.nonroadmachinery.owner.OwnerSteps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Spinner;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.TestSupport;
import com.welrolia.nonroadmachinery.ui.activity_host.CarOwnerActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.CarHbhmsqActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.CarJxbadjActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.CarJxbadjLcActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubs.server.Store.Row;

/** The owner's jobs: my filings, a new filing through the four-step wizard, the refill of a returned one. */
@RunWith(RobolectricTestRunner.class)
public class OwnerFilingTest {

  @Test
  public void ownerWithoutFilingSeesTheEmptyMessage() {
    CarOwnerActivity home = logIn("张无备", "1", newPhone());
    home.findViewById(R.id.ly_car_over_hbhmsq).performClick();
    CarHbhmsqActivity list = open(home, CarHbhmsqActivity.class);
    // The list loads asynchronously, so the test idles until the empty image is visible before
    // reading the toast.
    idleUntil(() -> list.findViewById(R.id.img_car_hbhmsq_null_ui).getVisibility() == View.VISIBLE, 10_000);
    assertEquals("该用户无环保号码申请！内容为空", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void twoNewFilingsAreListedAsPending() throws Exception {
    // Storage is granted first; the refused-upload test below shows that choosing the gallery
    // otherwise asks for WRITE_EXTERNAL_STORAGE.
    grantStorage();
    String phone = newPhone();
    CarOwnerActivity home = logIn("李备案", "1", phone);

    // with a nameplate
    CarJxbadjLcActivity w = newFiling(home).get();
    // Step 1 shows the logged-in owner's name already filled in.
    assertEquals("李备案", text(w.getWindow().getDecorView(), R.id.fg_badw_djxx_name));
    codesAndMachine(w, "SY2150001", "E0001", "三一重工");
    testReport(w, "邯郸检测公司");
    // The slots are filled through both photo() and oldCameraPhoto(), so both ways an image can
    // reach a slot are covered in one filing.
    photo(w, R.id.img_fjsc_jcbg, false, PHOTO);
    oldCameraPhoto(w, R.id.img_fjsc_jcbg_2);
    photo(w, R.id.img_fjsc_sfz_z, true, PHOTO);
    photo(w, R.id.img_fjsc_sfz_f, false, PHOTO);
    oldCameraPhoto(w, R.id.img_two_to_one_jxmp);
    photo(w, R.id.img_two_to_one_jxzm, true, PHOTO);
    photo(w, R.id.img_two_to_one_jxxj45, false, PHOTO);
    photo(w, R.id.img_two_to_one_jxbm, true, PHOTO);
    // The group's label reads √ after the nameplate-path photos above were uploaded.
    assertEquals("√", text(w.getWindow().getDecorView(), R.id.tv_success_to__one1));
    submit(w);

    // without a nameplate
    w = newFiling(home).get();
    codesAndMachine(w, "XG9160002", "E0002", "厦工");
    testReport(w, "邯郸检测公司");
    // bt_no_fjsc switches step 3 to the without-nameplate slots (jxhgz, jszm, jsxj45, jxbm), used
    // instead of the jxmp and jxzm ones.
    click(w, R.id.bt_no_fjsc);
    photo(w, R.id.img_fjsc_jcbg, true, PHOTO);
    photo(w, R.id.img_fjsc_jcbg_2, true, PHOTO);
    photo(w, R.id.img_fjsc_sfz_z, true, PHOTO);
    photo(w, R.id.img_fjsc_sfz_f, true, PHOTO);
    photo(w, R.id.img_two_to_two_jxhgz, false, PHOTO);
    oldCameraPhoto(w, R.id.img_two_to_two_jszm);
    photo(w, R.id.img_two_to_two_jsxj45, true, PHOTO);
    photo(w, R.id.img_two_to_two_jxbm, true, PHOTO);
    submit(w);

    // The owner's filings are found by the contact phone in sbsyzdwlxfs; index 0 is the nameplate
    // filing submitted first.
    List<Row> mine = store().filings.where(f -> phone.equals(f.get("sbsyzdwlxfs")));
    assertEquals(2, mine.size());
    // These fields hold what codesAndMachine and testReport entered, as the server stored them.
    assertEquals("河北省邯郸市丛台区", mine.get(0).get("jxdjqx"));
    assertEquals("3", mine.get(0).get("pfjd"));
    assertEquals("2019-05", mine.get(0).get("jxccrq"));
    assertEquals("2020-06-18", mine.get(0).get("jcbgsj"));
    // Upload URLs point at the test server's upload path; the first filing has a nameplate photo
    // in jxmpzp, the second an hgzzp photo from the without-nameplate slot.
    assertTrue(mine.get(0).s("jxmpzp").startsWith("http://127.0.0.1:8200/HdFdlApp/upload/"));
    assertTrue(mine.get(1).s("hgzzp").startsWith("http://127.0.0.1:8200/HdFdlApp/upload/"));

    home.findViewById(R.id.ly_car_over_hbhmsq).performClick();
    CarHbhmsqActivity list = open(home, CarHbhmsqActivity.class);
    RecyclerView rv = list.findViewById(R.id.rv_car_hbhmsq);
    idleUntil(() -> rv.getAdapter() != null, 10_000);
    assertEquals(2, rv.getAdapter().getItemCount());
    for (int i = 0; i < 2; i++) {
      View card = row(rv, i);
      // Each new filing's row shows the daishenhe image.
      assertEquals(R.mipmap.daishenhe, imageRes(card, R.id.eco_img_get_status));
    }
    assertEquals("SY2150001", text(row(rv, 0), R.id.eco_pin_text));
  }

  @Test
  public void returnedFilingIsRefilledAndPendingAgain() throws Exception {
    String phone = newPhone();
    CarOwnerActivity home = logIn("王重填", "1", phone);
    // The returned filing is put in the store with its reason, and its id is used below to match
    // the refill intent and read the row back.
    String id = returnedFiling("王重填", phone, "机身照片不清晰");

    home.findViewById(R.id.ly_car_over_hbhmsq).performClick();
    CarHbhmsqActivity list = open(home, CarHbhmsqActivity.class);
    RecyclerView rv = list.findViewById(R.id.rv_car_hbhmsq);
    idleUntil(() -> rv.getAdapter() != null, 10_000);
    // The holder is created and bound by hand so the test keeps a reference and can bind the same
    // holder again after the resubmit.
    RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
    ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(holder, 0);
    View card = holder.itemView;
    // A returned filing's row shows the tuihui image, and its status image is what opens the
    // refill.
    assertEquals(R.mipmap.tuihui, imageRes(card, R.id.eco_img_get_status));
    later();
    card.findViewById(R.id.eco_img_get_status).performClick();
    ShadowActivity.IntentForResult refill = shadowOf(list).getNextStartedActivityForResult();
    // Request code 1, the action "领取码ID" and the filing id in messageLQM are what the list sends
    // to the wizard.
    assertEquals(1, refill.requestCode);
    assertEquals("领取码ID", refill.intent.getAction());
    assertEquals(id, refill.intent.getStringExtra("messageLQM"));

    // the network down as the wizard opens: said
    TestSupport.serverDown(() -> {
      Robolectric.buildActivity(CarJxbadjLcActivity.class, refill.intent).setup();
      idleUntil(() -> NET_DOWN.equals(ShadowToast.getTextOfLatestToast()), 10_000);
    });
    // step 1: the codes and the reason
    CarJxbadjLcActivity w = Robolectric.buildActivity(CarJxbadjLcActivity.class, refill.intent).setup().get();
    View root = w.getWindow().getDecorView();
    // The reason appears once the filing has loaded, after a fixed header and a newline.
    idleUntil(() -> root.findViewById(R.id.tv_djxx_fhct_yy).getVisibility() == View.VISIBLE, 10_000);
    assertEquals("返回重填的原因：\n机身照片不清晰", text(root, R.id.tv_djxx_fhct_yy));
    // The PIN comes back as "JX" plus the phone, as returnedFiling stored it.
    assertEquals("JX" + phone, text(root, R.id.et_djxx_PIN));
    click(w, R.id.bt_next_djxx);
    // step 2: the machine's data and spinners as filed
    assertEquals("旧生产企业", text(root, R.id.jxxx_jxzzqy));
    assertEquals("装载机", ((Spinner) w.findViewById(R.id.sp_jxxx_jxlb)).getSelectedItem());
    assertEquals("丛台区", ((Spinner) w.findViewById(R.id.sp_jxxx_qx)).getSelectedItem());
    type(w, R.id.jxxx_jxzzqy, "新生产企业");
    click(w, R.id.bt_jxxx_next);
    // step 3: the report and the photos as filed; body photo 1 replaced
    assertEquals("旧检测公司", text(root, R.id.jcbg_gs_name));
    assertEquals("2020-06-18", text(root, R.id.tv_jcbg_date));
    // The old body-photo URL is read before deletion so its file key can be checked afterwards.
    String oldBody = store().filings.get(id).s("jxbody1zp");
    click(w, R.id.img_delete_one_js01);
    idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
    assertFalse(store().files.containsKey(oldBody.substring(oldBody.indexOf("upload/"))));
    later();
    click(w, R.id.bt_fjsc_next);
    // With body photo 1 removed the step will not go on; the photo uploaded next is what lets the
    // submit pass.
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("标注蓝色标题项的照片必填"));
    photo(w, R.id.img_two_to_one_jxzm, true, PHOTO);
    submit(w);

    // A cancelled result from the wizard still makes the list reload; the test waits until one row
    // shows pending.
    shadowOf(list).receiveResult(refill.intent, Activity.RESULT_CANCELED, null);
    idleUntil(() -> rv.getAdapter().getItemCount() == 1
        && imageRes(row(rv, 0), R.id.eco_img_get_status) == R.mipmap.daishenhe, 10_000);
    // the same row holder, now showing the pending filing, no longer opens the refill
    ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(holder, 0);
    // Empties the queue of start-for-result records so the null check below sees only what the
    // next click starts.
    while (shadowOf(list).getNextStartedActivityForResult() != null) {} // the wizard's camera requests
    later();
    card.findViewById(R.id.eco_img_get_status).performClick();
    // The pending row no longer starts the refill wizard.
    assertNull(shadowOf(list).getNextStartedActivityForResult());
    Row f = store().filings.get(id);
    assertEquals("待审核", f.get("shzt"));
    assertEquals("新生产企业", f.get("jxzzqy"));
    // The stored body photo is a new upload, not the deleted one.
    assertNotEquals(oldBody, f.get("jxbody1zp"));
    assertTrue(f.s("jxbody1zp").startsWith("http://127.0.0.1:8200/HdFdlApp/upload/"));
    // The refill updated the same row; the owner still has a single filing.
    assertEquals(1, store().filings.where(x -> phone.equals(x.get("sbsyzdwlxfs"))).size());
  }

  @Test
  public void wizardChecksStopTheirStep() throws Exception {
    String phone = newPhone();
    CarJxbadjLcActivity w = newFiling(logIn("赵校验", "2", phone)).get();
    type(w, R.id.et_djxx_FDJ_number, "E0009");
    click(w, R.id.bt_next_djxx);
    // Only the engine number is typed, so step 1 refuses without the approval number and step 2's
    // next button never appears.
    assertEquals("发动机出厂编码与发动机型式核准号必须同时填写", ShadowToast.getTextOfLatestToast());
    assertNull(w.findViewById(R.id.bt_jxxx_next));
    type(w, R.id.et_djxx_FDJ_hzh, "CN-E0009");
    click(w, R.id.bt_next_djxx);
    click(w, R.id.bt_jxxx_next);
    // Step 2 with no machine data shows the red-field toast.
    assertEquals("红色提示信息必填，仔细核对下拉框信息", ShadowToast.getTextOfLatestToast());
    machine(w, "柳工");
    later();
    click(w, R.id.bt_fjsc_next);
    assertEquals("提示：检测公司、检测报告时间必填！", ShadowToast.getTextOfLatestToast());
    testReport(w, "邯郸检测公司");
    later();
    click(w, R.id.bt_fjsc_next);
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("标注蓝色标题项的照片必填，选择有铭牌"));
    // None of the refused steps left a filing on the server.
    assertTrue(store().filings.where(f -> phone.equals(f.get("sbsyzdwlxfs"))).isEmpty());
  }

  @Test
  public void refusedUploadShowsFailureAndRemovedPhotoLeavesTheServer() throws Exception {
    CarJxbadjLcActivity w = newFiling(logIn("钱照片", "1", newPhone())).get();
    codesAndMachine(w, "LG8560003", "E0003", "柳工");
    // the gallery needs the storage permission: asked for when the gallery is chosen (after the
    // system dialog that step 3 opens at its start was answered), granted, then the gallery opens
    answerPermissions(w, false);
    choose(w, R.id.img_fjsc_jcbg, false);
    // The only permission asked is WRITE_EXTERNAL_STORAGE.
    assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
        shadowOf(w).getLastRequestedPermission().requestedPermissions);
    answerPermissions(w, true);
    answer(w, false, PHOTO);
    View root = w.getWindow().getDecorView();
    assertEquals("√", text(root, R.id.tv_success_fjsc_01));
    // the photo arrives from the server after the placeholder
    idleUntil(() -> imageRes(root, R.id.img_fjsc_jcbg) != R.mipmap.jiazai, 10_000);
    // the camera wrote nothing: the server refuses the empty file
    photo(w, R.id.img_fjsc_jcbg_2, true, new byte[0]);
    assertEquals("提示：上传的文件为空", ShadowToast.getTextOfLatestToast());
    // A refused upload shows the failure image and leaves the slot's status label empty.
    assertEquals(R.mipmap.shanchuan_shibai, imageRes(root, R.id.img_fjsc_jcbg_2));
    assertEquals("", text(root, R.id.tv_success_fjsc_02));
    // the first photo removed: the slot is empty again and the server no longer has the file
    String url = w.getSharedPreferences("UserInfo", 0).getString("jcbgTP", "");
    assertTrue(store().files.containsKey(url.substring(url.indexOf("upload/"))));
    click(w, R.id.img_delete_jcbg_01);
    idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
    // The removed slot shows the upload image again.
    assertEquals(R.mipmap.shangchuan, imageRes(root, R.id.img_fjsc_jcbg));
    assertFalse(store().files.containsKey(url.substring(url.indexOf("upload/"))));
    // a removal with the network down says so, with a nameplate and without
    photo(w, R.id.img_two_to_one_jxmp, true, PHOTO);
    removeWithNetworkDown(w, R.id.img_delete_jxmp, NET_DOWN);
    click(w, R.id.bt_no_fjsc);
    photo(w, R.id.img_two_to_two_jxhgz, true, PHOTO);
    // The without-nameplate slot's network toast has the "提示：" prefix that the nameplate one
    // lacks.
    removeWithNetworkDown(w, R.id.img_delete_jxhgz, "提示：" + NET_DOWN);
  }

  @Test
  public void leavingTheWizardDuringAnUploadClosesItsDialog() throws Exception {
    grantStorage();
    CarOwnerActivity home = logIn("孙离开", "1", newPhone());
    // One pass per slot group: test report, nameplate and without-nameplate, each in a fresh
    // wizard.
    for (int slot : new int[] {R.id.img_fjsc_jcbg, R.id.img_two_to_one_jxmp, R.id.img_two_to_two_jxhgz}) {
      ActivityController<CarJxbadjLcActivity> c = newFiling(home);
      // Codes built from the slot id keep each pass's filing distinct.
      codesAndMachine(c.get(), "SD" + slot, "E" + slot, "临工");
      if (slot == R.id.img_two_to_two_jxhgz) click(c.get(), R.id.bt_no_fjsc);
      // The slot's fragment field "handler" is read by reflection so the test can see when the
      // upload reply is queued.
      Handler replies = ReflectionHelpers.getField(FragmentManager.findFragment(c.get().findViewById(slot)), "handler");
      choose(c.get(), slot, true);
      hand(c.get(), true, PHOTO);
      // the reply (11, SUCCESS) is queued, and the screen is closed before it is handled
      for (int i = 0; i < 1000 && !replies.hasMessages(11); i++) Thread.sleep(10);
      // The screen is destroyed first, and idle() then lets the queued reply run against the
      // destroyed screen.
      c.destroy();
      idle();
      // The upload's progress dialog must be closed even though its screen is gone.
      assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
  }

  /** From the home tile to the wizard on its first step, as a new filing. */
  private static ActivityController<CarJxbadjLcActivity> newFiling(CarOwnerActivity home) {
    // The home tile starts CarJxbadjActivity, which must finish itself; the wizard is built from
    // the intent it started.
    home.findViewById(R.id.ly_car_over_jxbadj).performClick();
    CarJxbadjActivity entry = open(home, CarJxbadjActivity.class);
    assertTrue(entry.isFinishing());
    return Robolectric.buildActivity(CarJxbadjLcActivity.class, started(entry, CarJxbadjLcActivity.class)).setup();
  }

  /**
   * Shown for a failed request; one removal below gets it with a "提示：" prefix.
   */
  private static final String NET_DOWN = "网络出错，请检查网络或服务器异常";

  /** Removes the slot's photo with the server stopped; waits for the message. */
  private static void removeWithNetworkDown(Activity w, int deleteId, String message) {
    // The delete click and the wait for its toast both run while the server is stopped.
    TestSupport.serverDown(() -> {
      click(w, deleteId);
      idleUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()), 10_000);
    });
  }

  /** Submits step 3; the done step closes the wizard. */
  private static void submit(CarJxbadjLcActivity w) throws InterruptedException {
    later();
    // Step 3's next button sends the filing; success is seen through the "备案成功" toast before the
    // done step's ok button closes the wizard.
    click(w, R.id.bt_fjsc_next);
    idleUntil(() -> "备案成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
    click(w, R.id.bt_success_ok);
    assertTrue(w.isFinishing());
  }
}
