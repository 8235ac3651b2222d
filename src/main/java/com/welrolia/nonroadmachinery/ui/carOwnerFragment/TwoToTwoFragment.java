/*
 * Lets the user fill five photo slots, each from the camera or the gallery, and uploads each image
 * as a multipart POST with OkHttp. It then shows the image from the server-returned URL with Glide
 * and records that URL in the "UserInfo" SharedPreferences under a per-slot key. A slot index from
 * 0 to 4 links the request codes, the upload index, the handler's arg1, the image and status
 * views, the bean setters and the preference keys. Worker threads and OkHttp callbacks never touch
 * views; they post Messages to the handler, which parses the server's JSON (success, map,
 * errorMsg) and updates the screen. Each delete icon reads its slot's stored URL, clears the slot
 * locally, then asks the server to delete that URL. The five slot keys are removed in onDestroy,
 * and in resubmission mode backup URLs are shown and copied into the slot keys.
 */
package com.welrolia.nonroadmachinery.ui.carOwnerFragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.bean.UserBeanOne;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;
import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * Uploads and deletes share single fields (tempFile, imgToDetele, progressDialog), so each request
 * reads whatever value was set just before it started.
 */
public class TwoToTwoFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "TwoToTwoFragment";

    /**
     * Slot images in index order: img01 is slot 0, through img05 as slot 4; the handler picks one
     * of them by arg1.
     */
    private ImageView img01;
    private ImageView img02;
    private ImageView img03;
    private ImageView img04;
    private ImageView img05;

    /**
     * URI of the last gallery pick, read only inside onActivityResult.
     */
    private Uri imageUri;
    /**
     * Passed as the permission request code in okPut; camera intents use the literal codes 101 to
     * 105 instead.
     */
    public static final int CAMERA_REQUEST_CODE = 0x00; //意图请求码
    /**
     * Gallery pick for slot 0, started by choosePhoto after okPut's permission check.
     */
    public static final int GALLERY_REQUEST_CODE = 0x01; //意图请求码
    /**
     * Gallery picks for slots 1 to 4 use codes 2 to 5; onActivityResult maps code n to upload
     * index n - 1.
     */
    public static final int GALLERY_REQUEST_CODE_2 = 0x02;
    public static final int GALLERY_REQUEST_CODE_3 = 0x03;
    public static final int GALLERY_REQUEST_CODE_4 = 0x04;
    public static final int GALLERY_REQUEST_CODE_5 = 0x05;
    /**
     * Both are set in onActivityCreated, so the handler, onClick and onDestroy depend on that call
     * having run first.
     */
    private SharedPreferences sPreferences;
    private SharedPreferences.Editor spEditor;
    /**
     * Holds the latest uploaded URL per slot; created in onActivityCreated only if the field is
     * still null.
     */
    private UserBeanOne mUserBeanTwo;
    /**
     * Per-slot status text: a check mark after a successful upload, empty after a rejected upload
     * or a delete, and failure text after a network failure.
     */
    private TextView tv01, tv02, tv03, tv04, tv05;
    /**
     * Full URL of the most recently uploaded image, built in the SUCCESS branch.
     */
    private String pictuerID;
    /**
     * A new dialog is created for each upload or delete, and the handler dismisses whichever one
     * is current.
     */
    private ProgressDialog progressDialog;
    /**
     * Delete icons for slots 0 and 1; the next line holds those for slots 2 to 4.
     */
    private ImageView imgHGZ, imgQTYJX;
    private ImageView imgJS_TWO_01, imgJS_TWO_02, imgJS_TWO_03;
    /**
     * Copies of the bean's five URLs, refreshed after every successful upload.
     */
    private String jxhgzNew = null;
    private String qtyjxNew = null;
    private String jsz = null;
    private String jsc = null;
    private String jsb = null;
    /**
     * Set by onClick just before detelePictuerUril, and sent by post2 as the "url" form field.
     */
    private String imgToDetele = null;  //获取到要删除路径的内容（如果等用户点击删除图标,如果将要删除的路径内容清空，也就说明已经在服务器端删除）

    //应用域名
    private String url_app = "";

    /**
     * Message codes: SUCCESS is an upload response, SUCCESS_2 a delete response, ERROR_1 a text
     * toast, ERROR_2 an upload network failure and SUCCESS_UI the display of backups.
     */
    private static final int SUCCESS = 11;
    private static final int SUCCESS_2 = 2;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private static final int SUCCESS_UI = 44;
    /**
     * Last path produced by patrUri, overwritten on every call.
     */
    private String mPhotoPath;
    /**
     * File that putPictuerUril uploads; it must be assigned before putPictuerUril is called,
     * because the worker thread reads it when it runs.
     */
    private File tempFile;
    /**
     * Camera output files, one per slot; each is kept from the moment the camera starts until its
     * result code (101 to 105) arrives.
     */
    private File newFile_1;
    private File newFile_2;
    private File newFile_3;
    private File newFile_4;
    private File newFile_5;

    /**
     * Central dispatcher that every worker thread and OkHttp callback posts to, so all view, Toast
     * and Glide work happens here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A response can arrive after the user has left the screen; without this check
            // getString, Toast and Glide would run against a detached fragment.
            if (getActivity() == null) {//页面已关闭，不再处理
                return;
            }
            switch (msg.what) {
                // Upload response: msg.obj is the raw body and msg.arg1 is the slot index passed
                // to putPictuerUril.
                case SUCCESS:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    String rs = (String) msg.obj;
                    System.out.println("无铭牌上传照片的内容：" + rs);

                    // Slot index 0 to 4; any other value matches no case below.
                    int code = msg.arg1;

                    // getString throws JSONException when success, map or errorMsg is absent. The
                    // catch below then only prints it, leaving the dialog already dismissed and
                    // the slot unchanged.
                    try {
                        //解析JSONObject
                        JSONObject jsonObject = new JSONObject(rs);
                        //---------------解析success标签
                        String success = jsonObject.getString("success");
                        //---------------解析map标签
                        String map = jsonObject.getString("map");
                        String errorMsg = jsonObject.getString("errorMsg");
                        // getString turns a JSON boolean into "true" or "false", so the
                        // comparisons work whether the server sends a boolean or a string.
                        if ("true".equals(success)) {
                            //---------------解析path标签
                            JSONObject object = new JSONObject(map);
                            String path = object.getString("FilePath");
                            System.out.println("接口返回的图片路径:" + path);

                            // The server path is relative, so the app root loses its "/HdFdlApp/"
                            // part and the path is appended. For example, a root of "A/HdFdlApp/"
                            // and a path of "/f/1.jpg" give "A/f/1.jpg".
                            pictuerID = getString(R.string.url_root).replace("/HdFdlApp/", "") + path;
                            System.out.println("完整的图片路径:" + pictuerID);
                            Toast.makeText(getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
                            if (mUserBeanTwo != null) {
                                // Each case fills one slot: it sets the bean field, shows the
                                // check mark, loads the image with 10px rounded corners, and
                                // stores the URL under that slot's preference key, which the
                                // delete icon reads later.
                                switch (code) {
                                    case 0:
                                        //表示第一张图片上传成功
                                        mUserBeanTwo.setJxhgz(pictuerID);
                                        tv01.setText("√");
                                        //技改证照片
                                        Glide.with(getActivity())
                                                .load(pictuerID)
                                                .apply(bitmapTransform(new RoundedCorners(10))
                                                        .error(R.mipmap.shangchuan)
                                                        .placeholder(R.mipmap.jiazai))
                                                .into(img01);

                                        // commit writes synchronously; the key is the one the slot
                                        // 0 delete icon and onDestroy use.
                                        spEditor.putString("jxhgzNewTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 1:
                                        //表示第二张图片上传成功
                                        mUserBeanTwo.setQtyjx(pictuerID);
                                        tv02.setText("√");
                                        //综合功能机构出具证明
                                        Glide.with(getActivity())
                                                .load(pictuerID)
                                                .apply(bitmapTransform(new RoundedCorners(10))
                                                        .error(R.mipmap.shangchuan)
                                                        .placeholder(R.mipmap.jiazai))
                                                .into(img02);

                                        // Slot 1 key, read by the imgQTYJX delete case.
                                        spEditor.putString("qtyjxNewTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 2:
                                        //表示第三张图片上传成功
                                        mUserBeanTwo.setJsz(pictuerID);
                                        tv03.setText("√");
                                        //驾驶证照片
                                        Glide.with(getActivity())
                                                .load(pictuerID)
                                                .apply(bitmapTransform(new RoundedCorners(10))
                                                        .error(R.mipmap.shangchuan)
                                                        .placeholder(R.mipmap.jiazai))
                                                .into(img03);

                                        // Slot 2 key, read by the imgJS_TWO_01 delete case.
                                        spEditor.putString("jszTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 3:
                                        //表示第四张图片上传成功
                                        mUserBeanTwo.setJsc(pictuerID);
                                        tv04.setText("√");
                                        //驾驶证检车记录照片
                                        Glide.with(getActivity())
                                                .load(pictuerID)
                                                .apply(bitmapTransform(new RoundedCorners(10))
                                                        .error(R.mipmap.shangchuan)
                                                        .placeholder(R.mipmap.jiazai))
                                                .into(img04);

                                        // Slot 3 key, read by the imgJS_TWO_02 delete case.
                                        spEditor.putString("jscTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 4:
                                        //表示第五张图片上传成功
                                        mUserBeanTwo.setJsb(pictuerID);
                                        tv05.setText("√");
                                        //机械本首页照片
                                        Glide.with(getActivity())
                                                .load(pictuerID)
                                                .apply(bitmapTransform(new RoundedCorners(10))
                                                        .error(R.mipmap.shangchuan)
                                                        .placeholder(R.mipmap.jiazai))
                                                .into(img05);

                                        // Slot 4 key, read by the imgJS_TWO_03 delete case.
                                        spEditor.putString("jsbTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                }
                            }

                            // Refreshed after every successful upload, so each copy matches the
                            // bean's current value for its slot.
                            jxhgzNew = mUserBeanTwo.getJxhgz();
                            qtyjxNew = mUserBeanTwo.getQtyjx();
                            jsz = mUserBeanTwo.getJsz();
                            jsc = mUserBeanTwo.getJsc();
                            jsb = mUserBeanTwo.getJsb();
                        } else if ("false".equals(success)) {
                            // Rejected upload: the slot shows the failure icon and its mark is
                            // cleared; the stored preference URL from any earlier upload is left
                            // as it was.
                            if (mUserBeanTwo != null) {
                                switch (code) {
                                    case 0:
                                        //表示第一张图片上传失败
                                        img01.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv01.setText("");
                                        break;
                                    case 1:
                                        //表示第二张图片上传失败
                                        img02.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv02.setText("");
                                        break;
                                    case 2:
                                        //表示第三张图片上传失败
                                        img03.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv03.setText("");
                                        break;
                                    case 3:
                                        //表示第四张图片上传失败
                                        img04.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv04.setText("");
                                        break;
                                    case 4:
                                        //表示第五张图片上传失败
                                        img05.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv05.setText("");
                                        break;
                                }
                            }
                            //提示其他错误
                            Message msg1 = Message.obtain();
                            msg1.obj = errorMsg;
                            msg1.what = ERROR_1;
                            handler.sendMessage(msg1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Delete response. The slot was already cleared in onClick before the request, so
                // a failure here only shows a toast and does not restore the image or the key.
                case SUCCESS_2:
                    //取消对话框
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    String resultDelete = (String) msg.obj;
                    System.out.println("删除照片的结果：" + resultDelete);
                    //解析删除的结果是否成功
                    try {
                        // Same response format as uploads; only success and errorMsg affect what
                        // the user sees.
                        JSONObject jsonObject = new JSONObject(resultDelete);
                        //---------------解析success标签
                        String success = jsonObject.getString("success");
                        System.out.println("success-code:" + success);
                        //---------------解析map标签
                        String map1 = jsonObject.getString("map");
                        System.out.println("map集合:" + map1);
                        //---------------解析errorMsg标签
                        String errorMsg = jsonObject.getString("errorMsg");

                        if ("true".equals(success)) {
                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        } else if ("false".equals(success)) {
                            Toast.makeText(getActivity(), "删除失败" + ":" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // msg.obj must be a String. Both the upload rejection path and the delete thread's
                // IOException path post this.
                case ERROR_1:
                    String msgM = (String) msg.obj;
                    showToast("提示：" + msgM);
                    break;
                // Sent from OkHttp's onFailure with the slot in arg1, for example on a timeout or
                // when there is no connection.
                case ERROR_2:

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    int code2 = msg.arg1;
                    if (mUserBeanTwo != null) {
                        switch (code2) {
                            case 0:
                                //表示第一张图片上传失败
                                img01.setImageResource(R.mipmap.shanchuan_shibai);
                                tv01.setText("失败");
                                break;
                            case 1:
                                //表示第二张图片上传失败
                                img02.setImageResource(R.mipmap.shanchuan_shibai);
                                tv02.setText("失败");
                                break;
                            case 2:
                                //表示第三张图片上传失败
                                img03.setImageResource(R.mipmap.shanchuan_shibai);
                                tv03.setText("失败");
                                break;
                            case 3:
                                //表示第四张图片上传失败
                                img04.setImageResource(R.mipmap.shanchuan_shibai);
                                tv04.setText("失败");
                                break;
                            case 4:
                                //表示第五张图片上传失败
                                img05.setImageResource(R.mipmap.shanchuan_shibai);
                                tv05.setText("失败");
                                break;
                        }
                    }
                    // Uses the shared toast, so this text replaces any toast still on screen.
                    showToast("上传失败！网络或者图片问题，请重新上传");
                    break;
                // Resubmission mode: the backup URLs read in onActivityCreated go to their slots,
                // hgz_tp to img01, other_tp to img02 and jx1_tp to jx3_tp to img03 to img05. An
                // image that fails to load shows the tupian_null placeholder.
                case SUCCESS_UI:
                    Glide.with(getContext())
                            .load(jx1_tp)
                            .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(img03);
                    Glide.with(getContext())
                            .load(jx2_tp)
                            .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(img04);
                    Glide.with(getContext())
                            .load(jx3_tp)
                            .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(img05);
                    Glide.with(getContext())
                            .load(other_tp)
                            .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(img02);
                    Glide.with(getContext())
                            .load(hgz_tp)
                            .apply(bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(img01);
                    // The backups are copied into the slot keys so the delete icons can remove
                    // them and onDestroy clears them like uploaded images.
                    spEditor.putString("qtyjxNewTP", other_tp);
                    spEditor.putString("jxhgzNewTP", hgz_tp);
                    spEditor.putString("jszTP", jx1_tp);
                    spEditor.putString("jscTP", jx2_tp);
                    spEditor.putString("jsbTP", jx3_tp);
                    spEditor.commit();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * User type read from "userBALX"; intentID compares it to decide whether to show the backups.
     */
    private String userLX = null;
    /**
     * One reused Toast, created on the first showToast call.
     */
    private Toast toast = null;

    /**
     * Reuses a single Toast, so quick successive messages replace the text instead of queuing.
     * Centre gravity is set only when the Toast is first created and is kept afterwards.
     */
    private void showToast(String content) {
        if (toast != null) {
            toast.setText(content);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    //图片
    final int[] imageSC = {R.mipmap.shangchuan};


    //----------------Okhttp上传图片---------------//
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
    /**
     * Client for uploads: 10s read and write timeouts, with a longer 20s connect timeout.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(20, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * Client for deletes, used by post2, with 10s for every timeout.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before any request can start, because both endpoint URLs are built from url_app.
        url_app = getString(R.string.url_root);
        return inflater.inflate(R.layout.fragment_two_to_two, container, false);
    }

    //移除SP的其他备份图片
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog may still be showing if a request has not answered yet.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        spEditor.remove("jxhgzNewTP");
        spEditor.remove("qtyjxNewTP");
        spEditor.remove("jszTP");
        spEditor.remove("jscTP");
        spEditor.remove("jsbTP");
        spEditor.commit();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the same fragment instance passes through here again, the existing bean and its URLs
        // are kept.
        if (mUserBeanTwo == null) {
            mUserBeanTwo = new UserBeanOne();
        }
        sPreferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = sPreferences.edit();
        userLX = sPreferences.getString("userBALX", "");
        // Backup URLs for slots 2, 3, 4, 1 and 0, in that order; missing keys give "".
        jx1_tp = sPreferences.getString("jxbody1zp_FHCT", "");
        jx2_tp = sPreferences.getString("jxbody2zp_FHCT", "");
        jx3_tp = sPreferences.getString("jxbody3zp_FHCT", "");
        other_tp = sPreferences.getString("otherzp_FHCT", "");
        hgz_tp = sPreferences.getString("hgzzp_FHCT", "");

        // The view exists by now, so getView() inside intentID can find every child.
        intentID();
    }

    /**
     * Looks up the five status texts, five delete icons and five slot images, and routes every
     * click to onClick, which tells them apart by view id.
     */
    private void intentID() {
        //自定义Textview初始化
        tv01 = getView().findViewById(R.id.tv_success_to_1);
        tv02 = getView().findViewById(R.id.tv_success_to_2);
        tv03 = getView().findViewById(R.id.tv_success_to_js1);
        tv04 = getView().findViewById(R.id.tv_success_to_js2);
        tv05 = getView().findViewById(R.id.tv_success_to_js3);

        imgHGZ = getView().findViewById(R.id.img_delete_jxhgz);
        imgQTYJX = getView().findViewById(R.id.img_delete_qtyjx);
        imgJS_TWO_01 = getView().findViewById(R.id.img_delete_js_two_01);
        imgJS_TWO_02 = getView().findViewById(R.id.img_delete_js_two_02);
        imgJS_TWO_03 = getView().findViewById(R.id.img_delete_js_two_03);

        imgHGZ.setOnClickListener(this);
        imgQTYJX.setOnClickListener(this);
        imgJS_TWO_01.setOnClickListener(this);
        imgJS_TWO_02.setOnClickListener(this);
        imgJS_TWO_03.setOnClickListener(this);

        //技术改造证或改造存档登记表
        img01 = getView().findViewById(R.id.img_two_to_two_jxhgz);
        //综合利用机构出具证明照片
        img02 = getView().findViewById(R.id.img_two_to_two_qtyjxhm);
        //驾驶证首页照片
        img03 = getView().findViewById(R.id.img_two_to_two_jszm);
        //驾驶证检车记录照片
        img04 = getView().findViewById(R.id.img_two_to_two_jsxj45);
        //机械本首页照片
        img05 = getView().findViewById(R.id.img_two_to_two_jxbm);

        //监听
        img01.setOnClickListener(this);
        img02.setOnClickListener(this);
        img03.setOnClickListener(this);
        img04.setOnClickListener(this);
        img05.setOnClickListener(this);

        // Only this exact stored user type shows the backups; any other value, or a missing key,
        // leaves the slots as laid out.
        if ("返回重填备案".equals(userLX)) {
            //另起一个线程,显示备份图片
            setImage();
        }
    }

    /**
     * 显示图片改方法显示在一个线程中
     */
    private void setImage() {
        // The thread only posts SUCCESS_UI, and the loading runs on the handler. The effect is
        // that the display starts after onActivityCreated returns.
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = Message.obtain();
                msg.what = SUCCESS_UI;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 返回重填时的备份图片路径
     */
    private String jx1_tp;
    /**
     * The javadoc above covers all five fields: they are filled from the _FHCT keys in
     * onActivityCreated and used only by SUCCESS_UI.
     */
    private String jx2_tp;
    private String jx3_tp;
    private String other_tp;
    private String hgz_tp;

    @Override
    public void onClick(View v) {
        // Slot images open a camera/gallery chooser; delete icons remove that slot's stored image.
        switch (v.getId()) {
            case R.id.img_two_to_two_jxhgz:
            case R.id.img_two_to_two_qtyjxhm:
            case R.id.img_two_to_two_jszm:
            case R.id.img_two_to_two_jsxj45:
            case R.id.img_two_to_two_jxbm:
                //这里判断是哪一个图片被点击，然后弹出一个对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择上传方式");
                builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Camera methods for slots 0 to 4 start with request codes 101 to 105, and
                        // onActivityResult maps those codes back to upload indexes 0 to 4.
                        switch (v.getId()) {
                            case R.id.img_two_to_two_jxhgz:
                                //启动相机
                                getPicFromCamera();
                                break;
                            case R.id.img_two_to_two_qtyjxhm:
                                //启动相机
                                getPicFromCamera02();
                                break;
                            case R.id.img_two_to_two_jszm:
                                getPicFromCamera03();
                                break;
                            case R.id.img_two_to_two_jsxj45:
                                getPicFromCamera04();
                                break;
                            case R.id.img_two_to_two_jxbm:
                                getPicFromCamera05();
                                break;
                        }
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Slot 0 goes through okPut's permission check first; slots 1 to 4 open
                        // the gallery directly.
                        switch (v.getId()) {
                            case R.id.img_two_to_two_jxhgz:
                                //开启相册
                                okPut();
                                break;
                            case R.id.img_two_to_two_qtyjxhm:
                                //开启相册
                                choosePhoto2();
                                break;
                            case R.id.img_two_to_two_jszm:
                                choosePhoto3();
                                break;
                            case R.id.img_two_to_two_jsxj45:
                                choosePhoto4();
                                break;
                            case R.id.img_two_to_two_jxbm:
                                choosePhoto5();
                                break;
                        }
                    }
                }).create().show();
                break;
            case R.id.img_delete_jxhgz:
                // An empty or absent key means nothing is stored for this slot, so no request is
                // sent.
                imgToDetele = sPreferences.getString("jxhgzNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The slot is cleared before the server answers, so a second tap finds an empty
                // key and does not send a duplicate delete.
                spEditor.putString("jxhgzNewTP", "");
                spEditor.commit();
                tv01.setText("");
                img01.setImageResource(R.mipmap.shangchuan);
                //执行删除方法，这个方法会将指定URL路径的图片删除
                detelePictuerUril();
                break;
            case R.id.img_delete_qtyjx:
                // Same steps as the slot 0 case, using the slot 1 key, status text and image.
                imgToDetele = sPreferences.getString("qtyjxNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                spEditor.putString("qtyjxNewTP", "");
                spEditor.commit();
                tv02.setText("");
                img02.setImageResource(R.mipmap.shangchuan);
                //执行删除方法，这个方法会将指定URL路径的图片删除
                detelePictuerUril();
                break;
            case R.id.img_delete_js_two_01:
                // Same steps for slot 2, using the key jszTP.
                imgToDetele = sPreferences.getString("jszTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                spEditor.putString("jszTP", "");
                spEditor.commit();
                tv03.setText("");
                img03.setImageResource(R.mipmap.shangchuan);
                //执行删除方法，这个方法会将指定URL路径的图片删除
                detelePictuerUril();
                break;
            case R.id.img_delete_js_two_02:
                // Same steps for slot 3, using the key jscTP.
                imgToDetele = sPreferences.getString("jscTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                spEditor.putString("jscTP", "");
                spEditor.commit();
                tv04.setText("");
                img04.setImageResource(R.mipmap.shangchuan);
                //执行删除方法，这个方法会将指定URL路径的图片删除
                detelePictuerUril();
                break;
            case R.id.img_delete_js_two_03:
                // Same steps for slot 4, using the key jsbTP.
                imgToDetele = sPreferences.getString("jsbTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                spEditor.putString("jsbTP", "");
                spEditor.commit();
                tv05.setText("");
                img05.setImageResource(R.mipmap.shangchuan);
                //执行删除方法，这个方法会将指定URL路径的图片删除
                detelePictuerUril();
                break;
        }
    }

    //第一个图片调用相机
    private void getPicFromCamera() {
        //相机的意图
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // patrUri creates the directory and returns a new path named after the current time; the
        // camera app writes the file itself.
        String url = patrUri("" + System.currentTimeMillis());
        newFile_1 = new File(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachinery.simplephoto.fileprovider", newFile_1));
        } else {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_1));
        }
        // Code 101 tells onActivityResult to upload newFile_1 as slot 0.
        startActivityForResult(takePhotoIntent, 101);
    }

    //第二个图片调用相机
    private void getPicFromCamera02() {
        //相机的意图
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Same steps as slot 0, writing to newFile_2.
        String url = patrUri("" + System.currentTimeMillis());
        newFile_2 = new File(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachinery.simplephoto.fileprovider", newFile_2));
        } else {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_2));
        }
        // Code 102 uploads newFile_2 as slot 1.
        startActivityForResult(takePhotoIntent, 102);
    }

    /**
     * 调用相机的方法03
     */
    private void getPicFromCamera03() {
        Intent takePhotoIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Slot 2's capture writes to newFile_3, and code 103 uploads it.
        String url = patrUri("" + System.currentTimeMillis());
        newFile_3 = new File(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachinery.simplephoto.fileprovider", newFile_3));
        } else {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_3));
        }
        startActivityForResult(takePhotoIntent, 103);
    }

    /**
     * 调用相机的方法04
     */
    private void getPicFromCamera04() {
        Intent takePhotoIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Slot 3's capture writes to newFile_4, and code 104 uploads it.
        String url = patrUri("" + System.currentTimeMillis());
        newFile_4 = new File(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachinery.simplephoto.fileprovider", newFile_4));
        } else {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_4));
        }
        startActivityForResult(takePhotoIntent, 104);
    }

    /**
     * 调用相机的方法05
     */
    private void getPicFromCamera05() {
        Intent takePhotoIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Slot 4's capture writes to newFile_5, and code 105 uploads it.
        String url = patrUri("" + System.currentTimeMillis());
        newFile_5 = new File(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.welrolia.nonroadmachinery.simplephoto.fileprovider", newFile_5));
        } else {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_5));
        }
        startActivityForResult(takePhotoIntent, 105);
    }

    /**
     * 相册05
     */
    private void choosePhoto5() {
        // ACTION_PICK on the external image collection; the chosen item's URI comes back as
        // data.getData() under GALLERY_REQUEST_CODE_5.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_5);
    }

    /**
     * 相册04
     */
    private void choosePhoto4() {
        // Same gallery pick for slot 3, returned under GALLERY_REQUEST_CODE_4.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_4);
    }

    /**
     * 相册03
     */
    private void choosePhoto3() {
        // Same gallery pick for slot 2, returned under GALLERY_REQUEST_CODE_3.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_3);
    }

    /**
     * 相册02
     */
    private void choosePhoto2() {
        // Same gallery pick for slot 1, returned under GALLERY_REQUEST_CODE_2.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE_2);
    }

    //调用系统相册-选择图片
    private void choosePhoto() {
        //调用系统相册
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        // The slot 0 pick is reached only through okPut once the permission is granted.
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intentFromGallery, GALLERY_REQUEST_CODE);
    }

    /*
     * ========先判断有没有读取系统内存卡权限，有才能选中照片
     */
    private void okPut() {
        // The gallery opens only when the storage permission is already granted; if it is not,
        // only the request dialog appears and the user must tap the slot again afterwards.
        if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //没有写文件的权限，去申请读取文件的权限
            ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);
        } else {
            choosePhoto();
        }
    }

    //保存相册选中的图片
    private File saveFile(Bitmap bm, String filePath) throws IOException {
        // Writes the bitmap as JPEG to filePath and returns the File even when compression throws,
        // because that exception is only toasted and logged. A failure to open the stream is
        // thrown to the caller instead.
        System.out.println("--------------filePath-----------" + filePath);
        File cameraFile = new File(filePath);
        FileOutputStream fos = new FileOutputStream(cameraFile);
        try {
            // Quality 100 keeps full JPEG quality; any size reduction comes from inSampleSize when
            // the image is decoded.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            showToast("存储图片文件异常!");
            Log.e(TAG, "存储图片文件异常" + e);
        } finally {
            // The stream is flushed and closed whatever compress did; errors while closing are
            // only printed.
            try {
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cameraFile;
    }

    //保存相机的拍摄的图片
    private File saveFile02(Bitmap bm, String filePath) throws IOException {
        //相机,判断当前这个路径是否存在这个文件，如果存在，先删除这个文件
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        System.out.println("--------------filePath相机-----------" + filePath);
        File cameraFile = new File(filePath);
        FileOutputStream fos = new FileOutputStream(cameraFile);
        try {
            // Same compression and error handling as saveFile.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            showToast("存储图片文件异常!");
            Log.e(TAG, "存储图片文件异常" + e);
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cameraFile;
    }

    //生成图片的存储路径
    private String patrUri(String time) {
        // The name comes from the given time, so a time of "123" gives <external
        // storage>/DCIM/CameraVs2/IMG_123.jpg. Two calls in the same millisecond produce the same
        // path.
        String mPhotoName = "IMG_" + time + ".jpg";
        // 创建文件存储路径
        String appDir = "DCIM/CameraVs2/";
        // Creates the shared directory on first use; the result of mkdirs is not checked.
        File filePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + appDir);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        // Also stored in mPhotoPath as a side effect, so that field always holds the latest
        // generated path.
        mPhotoPath = Environment.getExternalStorageDirectory().getPath() + "/" + appDir + mPhotoName;
        return mPhotoPath;
    }

    /**
     * 删除服务器的照片
     */
    private void detelePictuerUril() {
        //在点击删除的位置显示一个进度框
        progressDialog = new ProgressDialog(getActivity());
        // This dialog cannot be cancelled; the handler dismisses it when SUCCESS_2 arrives.
        progressDialog.setTitle("删除图片");
        progressDialog.setMessage("删除中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // post2 makes a blocking execute() call, which Android forbids on the main thread, so it
        // runs here.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The server receives the stored full URL, not the relative path it returned on
                // upload.
                String url = url_app + "FileController/upload/deleteFile";
                try {
                    String rs = post2(url);
                    Message msg = Message.obtain();
                    msg.what = SUCCESS_2;
                    msg.obj = rs;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = ERROR_1;
                    msg.obj = "网络出错，请检查网络或服务器异常";
                    handler.sendMessage(msg);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }.start();
    }

    /**
     * 上传照片请求Okhttp
     */
    private void putPictuerUril(final int index) {
        // index is the slot from 0 to 4 and comes back as arg1, so the handler knows which views
        // to update.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("上传图片");
        progressDialog.setMessage("上传中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // tempFile is read when this thread runs, so it must be set before the call and not
        // changed until the request is built.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String url = url_app + "FileController/upload/uploadFile";
                try {
                    RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, tempFile);
                    MultipartBody requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("file", tempFile.getName(), fileBody)//"file"和服务器对应
                            .build();
                    Request request = new Request.Builder()
                            .url(url)
                            .post(requestBody)
                            .build();
                    Call call = client.newCall(request);
                    // enqueue runs the call on OkHttp's own threads, so both callbacks only post
                    // messages.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Message msg = Message.obtain();
                            msg.what = ERROR_2;
                            msg.arg1 = index;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Any HTTP status lands here as SUCCESS; whether the upload worked is
                            // decided from the JSON success field.
                            String rs = response.body().string();
                            Message msg = Message.obtain();
                            msg.what = SUCCESS;
                            msg.obj = rs;
                            msg.arg1 = index;
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }.start();
    }

    /**
     * Activity回调方法01
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        回调的意图
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 请求成功
        if (resultCode == RESULT_OK) {
            // 获取返回的数据，这里是相片Uri
            switch (requestCode) {
                // Gallery result for slot 0. inSampleSize 4 decodes every fourth pixel in each
                // direction, so a 4000x3000 photo becomes 1000x750, a sixteenth of the pixels,
                // before it is saved to a new path and uploaded.
                case GALLERY_REQUEST_CODE:
                    try {
                        // A null URI skips the whole case without a message.
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            tempFile = saveFile(BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, options), patrUri("" + System.currentTimeMillis()));
                            if (tempFile == null && !tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件1:" + tempFile.getAbsolutePath());
                            //提交到服务器
                            putPictuerUril(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Same decode, save and upload as slot 0, sent as upload index 1.
                case GALLERY_REQUEST_CODE_2:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap bit = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, options);
                            Log.i("bit", String.valueOf(bit));
                            tempFile = saveFile(bit, patrUri("" + System.currentTimeMillis()));
                            if (tempFile == null && !tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件2:" + tempFile.getAbsolutePath());
                            //提交到服务器
                            putPictuerUril(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Same steps for slot 2, sent as upload index 2.
                case GALLERY_REQUEST_CODE_3:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            tempFile = saveFile(BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, options), patrUri("" + System.currentTimeMillis()));
                            if (tempFile == null && !tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件3:" + tempFile.getAbsolutePath());
                            //提交到服务器
                            putPictuerUril(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Same steps for slot 3, sent as upload index 3.
                case GALLERY_REQUEST_CODE_4:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            tempFile = saveFile(BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, options), patrUri("" + System.currentTimeMillis()));
                            if (tempFile == null && !tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件4:" + tempFile.getAbsolutePath());
                            //提交到服务器
                            putPictuerUril(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Same steps for slot 4, sent as upload index 4.
                case GALLERY_REQUEST_CODE_5:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            tempFile = saveFile(BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri), null, options), patrUri("" + System.currentTimeMillis()));
                            if (tempFile == null && !tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件5:" + tempFile.getAbsolutePath());
                            //提交到服务器
                            putPictuerUril(4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Camera results: the camera has already written the full-size file, so it is
                // uploaded without decoding or resizing.
                case 101:
                    tempFile = newFile_1;
                    putPictuerUril(0);
                    break;
                case 102:
                    tempFile = newFile_2;
                    putPictuerUril(1);
                    break;
                case 103:
                    tempFile = newFile_3;
                    putPictuerUril(2);
                    break;
                case 104:
                    tempFile = newFile_4;
                    putPictuerUril(3);
                    break;
                case 105:
                    tempFile = newFile_5;
                    putPictuerUril(4);
                    break;
            }

        }
        // Runs for every result; a cancelled pick or capture skips everything above and leaves the
        // slot unchanged.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Okhttp请求数据的方法
     * Post请求上传图片
     */
    String post(String url) throws Exception {
        // Blocking version of the upload body built in putPictuerUril: the same "file" part from
        // tempFile, sent with client. It must run off the main thread.
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, tempFile);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", tempFile.getName(), fileBody)//"file"和服务器对应
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // try-with-resources closes the response after the body has been read as a string.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * Okhttp请求数据的方法
     * Post请求删除服务器上的图片
     */
    String post2(String url) throws Exception {
        // Sends imgToDetele as the "url" form field using client2. It blocks, so detelePictuerUril
        // calls it from a worker thread.
        RequestBody requestBody = new FormBody.Builder()
                .add("url", imgToDetele)//把要删除的图片路径发送给服务器
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // The body text is returned as it is for SUCCESS_2 to parse; the HTTP status code is not
        // checked.
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }


    /*
     * 动态申请权限
     */
    private void DongTaiShare() {
        //用户当前系统大于或者等于6.0系统才动态的获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //多个权限一起申请
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS, Manifest.permission.CAMERA};
            //第一个参数是上下文，第二个是权限的组，第三个参数是请求码，
            ActivityCompat.requestPermissions(getActivity(), perms, 123);
        }
    }

}
