/*
 * Lets the user attach eight photos, one per slot, by camera or gallery, uploads each photo to the
 * server as soon as it is chosen, and lets any uploaded photo be deleted again. A tap on a slot
 * image opens a camera/album dialog. The activity result puts the photo into tempFile, and
 * putPictuerUril(slot) uploads it on OkHttp's threads. The server reply goes to handler, which
 * runs on the main thread and updates the slot's image, tick label, the UserBeanTwo bean and one
 * SharedPreferences key. Delete buttons read that key, clear it and post its URL to the delete
 * endpoint through post2. In the "返回重填备案" state, cached photo URLs are shown and copied into the
 * same keys, and onDestroy removes all eight keys.
 */
package com.welrolia.nonroadmachinery.ui.carOwnerFragment;

import android.Manifest;
import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.bean.UserBeanTwo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import myp.zm.simplenativephotolib.SimpleNativePhotoHelper;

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

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * Slot index i (0 to 7) ties the pieces together: image img0(i+1), label tv0(i+1), camera request
 * code 101+i, gallery request code i+1, and the preference key jxmpNewTP, fdjmpNewTP, hbxxbqNewTP,
 * jxhbdmzpNewTP, fdjxshzNewTP, jszTP, jscTP or jsbTP in that order. For example, slot 2 uses
 * img03, tv03, code 103 or 3, and hbxxbqNewTP.
 */
public class TwoToOneFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "TwoToOneFragment";
    /**
     * Handler message codes. SUCCESS carries an upload reply, SUCCESS_UI shows cached pictures,
     * SUCCESS_2 carries a delete reply, ERROR_1 carries toast text, and ERROR_2 reports an upload
     * transport failure. They only need to differ from one another, because activity request codes
     * never reach the handler.
     */
    private static final int SUCCESS = 11;
    private static final int SUCCESS_UI = 44;
    private static final int SUCCESS_2 = 2;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;

    //分别是拍照，相册选择图片
    public static final int CAMERA_REQUEST_CODE = 0;
    public static final int GALLERY_REQUEST_CODE = 1;

    /**
     * Gallery codes 2 to 8 serve slots 1 to 7 (code 1 serves slot 0). Camera captures use 101 to
     * 108 instead, so the two ranges cannot collide in onActivityResult.
     */
    public static final int GALLERY_REQUEST_CODE_2 = 2;
    public static final int GALLERY_REQUEST_CODE_3 = 3;
    public static final int GALLERY_REQUEST_CODE_4 = 4;
    public static final int GALLERY_REQUEST_CODE_5 = 5;
    public static final int GALLERY_REQUEST_CODE_6 = 6;
    public static final int GALLERY_REQUEST_CODE_7 = 7;
    public static final int GALLERY_REQUEST_CODE_8 = 8;

    /**
     * Server root read from resources in onCreateView. The upload and delete endpoint paths are
     * appended to it directly, so it is set before any click can start a request.
     */
    private String url_app = "";
    /**
     * Shared by uploads and deletes. Each request replaces it with a new non-cancelable dialog,
     * and the handler dismisses whichever dialog is current when a reply arrives.
     */
    private ProgressDialog progressDialog;
    /**
     * URL of the picture being deleted. onClick copies it from the slot's preference key just
     * before detelePictuerUril, and post2 reads it on the worker thread as the form field url.
     * onClick only takes the delete path when this value is non-empty.
     */
    private String imgToDetele = null;
    /**
     * Opened from the UserInfo preferences file in onActivityCreated. Each write through spEditor
     * is followed by commit(), which writes synchronously, so a later getString in onClick sees
     * the change.
     */
    private SharedPreferences sPreferences;
    private SharedPreferences.Editor spEditor;

    /**
     * Built in the SUCCESS branch from the root URL and the FilePath returned by the server, then
     * stored in the bean and the slot's preference key.
     */
    private String pictuerID;//传回图片路径的完整路径

    /**
     * Holds the upload URL for each slot; each SUCCESS case sets one field. It is created in
     * onActivityCreated only when no instance exists yet.
     */
    private UserBeanTwo mUserBeanOne;
    /**
     * 各个页面的图片控件
     */
    private ImageView img01;
    private ImageView img02;
    private ImageView img03;
    private ImageView img04;
    private ImageView img05;
    private ImageView img06;
    private ImageView img07;
    private ImageView img08;

    /**
     * Set to "√" when an upload succeeds, cleared when the server rejects an upload or the user
     * deletes the picture, and set to "失败" when the upload cannot reach the server.
     */
    private TextView tv01, tv02, tv03, tv04, tv05;//反馈的结果提示   √成功
    private TextView tv06, tv07, tv08;//反馈的结果提示   √成功

    /**
     * Delete buttons for slots 0 to 4, in the same order as img01 to img05. The imgJS_ONE_01 to
     * imgJS_ONE_03 buttons below serve slots 5 to 7.
     */
    private ImageView imgJXMP, imgFDJMP, imgHBXXBQ, imgJXHBDM, imgXSHZH;// 删除按钮
    private ImageView imgJS_ONE_01, imgJS_ONE_02, imgJS_ONE_03;

    /**
     * 选择的相机和相册的图片
     */
    private File tempFile, newFile_1, newFile_2, newFile_3, newFile_4, newFile_5, newFile_6, newFile_7, newFile_8;
    /**
     * Content URI returned by the gallery picker, overwritten by each gallery result before it is
     * decoded.
     */
    private Uri imageUri;
    /**
     * Last path produced by patrUri, overwritten on every call.
     */
    private String mPhotoPath;

    /**
     * Filing state read from preferences; the value "返回重填备案" makes intentID display the cached
     * pictures.
     */
    private String userLX = null;
    /**
     * Picture URLs read from keys ending in _FHCT; each defaults to an empty string when its key
     * is missing.
     */
    private String jxmp_tp, fdjmp_tp, hbdm_tp, hbxxbq_tp, fdjxshzh_tp;//读取缓存中的图片
    private String jx1_tp, jx2_tp, jx3_tp;
    /**
     * Refreshed from the bean's getters after every successful upload and printed on the log line
     * that follows.
     */
    private String jxmpNew, fdjmpNew, hbxxbqNew, jxhbdmzpNew, fdjxshzNew, jsz, jsc, jsb;//新上传图片

    /**
     * Kept so repeated messages replace the text of one toast instead of queuing several.
     */
    private Toast toast = null;

    private SimpleNativePhotoHelper simpleNativePhotoHelper = null;//照相及选择相片

    /**
     * When a toast already exists, only its text and duration are reset, so the centered gravity
     * set at first creation is kept. The first call builds the toast with getActivity() as its
     * context, so it needs the fragment to be attached.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Read here, while the fragment is attached, because getString needs resources. Every
        // request URL is url_app followed by an endpoint path.
        url_app = getString(R.string.url_root);

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_two_to_one, container, false);
    }


    /**
     * Work that needs both the inflated view and the hosting activity happens here: reading
     * preferences, looking up views and optionally showing the cached pictures.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fields survive when the same fragment instance gets a new view, so the bean is only
        // created the first time and keeps earlier upload URLs.
        if (mUserBeanOne == null) {
            mUserBeanOne = new UserBeanTwo();
        }

        /**
         * 获取sharedpreferen文件
         */
        sPreferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE); //获取用户信息
        // A single editor serves onClick, the handler and onDestroy for the whole life of the
        // fragment.
        spEditor = sPreferences.edit();
        userLX = sPreferences.getString("userBALX", null);//判断状态
        // Cached URLs for slots 5 to 7 (img06 to img08) come first; slots 0 to 4 follow. A missing
        // key gives "" rather than null, so later string use does not meet null.
        jx1_tp = sPreferences.getString("jxbody1zp_FHCT", "");
        jx2_tp = sPreferences.getString("jxbody2zp_FHCT", "");
        jx3_tp = sPreferences.getString("jxbody3zp_FHCT", "");
        jxmp_tp = sPreferences.getString("jxmpzp_FHCT", "");
        fdjmp_tp = sPreferences.getString("fdjmpzp_FHCT", "");
        hbdm_tp = sPreferences.getString("hbdmzp_FHCT", "");
        hbxxbq_tp = sPreferences.getString("hbxxbqzp_FHCT", "");
        fdjxshzh_tp = sPreferences.getString("fdjxshzhzp_FHCT", "");
        Log.d(TAG, jxmp_tp + fdjmp_tp + hbdm_tp + hbxxbq_tp + fdjxshzh_tp);

        // Must come after onCreateView has returned a view, because intentID looks up every widget
        // through getView().
        intentID();
    }


    /**
     * 在本页面使用 就上传图片数据，  当切换页面时，清除图片数据
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an upload or delete dialog that is still open from outliving the
        // fragment.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Removing the eight per-slot keys makes the next instance start with empty slots, unless
        // SUCCESS_UI seeds them again from the cached _FHCT values.
        spEditor.remove("jxmpNewTP");
        spEditor.remove("fdjmpNewTP");
        spEditor.remove("hbxxbqNewTP");
        spEditor.remove("jxhbdmzpNewTP");
        spEditor.remove("fdjxshzNewTP");

        spEditor.remove("jszTP");
        spEditor.remove("jscTP");
        spEditor.remove("jsbTP");

        // commit() writes synchronously, so the removals are stored before onDestroy returns.
        spEditor.commit();
    }

    /**
     * 实例化控件
     */
    private void intentID() {

        // getView() is non-null here because this method is called from onActivityCreated, after
        // onCreateView has returned the inflated layout.
        tv01 = getView().findViewById(R.id.tv_success_to__one1);
        tv02 = getView().findViewById(R.id.tv_success_to__one2);
        tv03 = getView().findViewById(R.id.tv_success_to__one3);
        tv04 = getView().findViewById(R.id.tv_success_to__one4);
        tv05 = getView().findViewById(R.id.tv_success_to__one5);
        tv06 = getView().findViewById(R.id.tv_success_to_one_js01);
        tv07 = getView().findViewById(R.id.tv_success_to_one_js02);
        tv08 = getView().findViewById(R.id.tv_success_to_one_js03);

        //删除按钮都有监听
        imgJXMP = getView().findViewById(R.id.img_delete_jxmp);
        imgFDJMP = getView().findViewById(R.id.img_delete_fdjmp);
        imgHBXXBQ = getView().findViewById(R.id.img_delete_hbxxbq);
        imgJXHBDM = getView().findViewById(R.id.img_delete_jxhbdm);
        imgXSHZH = getView().findViewById(R.id.img_delete_one05);
        imgJS_ONE_01 = getView().findViewById(R.id.img_delete_one_js01);
        imgJS_ONE_02 = getView().findViewById(R.id.img_delete_one_js02);
        imgJS_ONE_03 = getView().findViewById(R.id.img_delete_one_js03);

        // All delete buttons and slot images share this fragment as their listener, and onClick
        // tells them apart by view id.
        imgJXMP.setOnClickListener(this);
        imgFDJMP.setOnClickListener(this);
        imgHBXXBQ.setOnClickListener(this);
        imgJXHBDM.setOnClickListener(this);
        imgXSHZH.setOnClickListener(this);
        imgJS_ONE_01.setOnClickListener(this);
        imgJS_ONE_02.setOnClickListener(this);
        imgJS_ONE_03.setOnClickListener(this);


        img01 = getView().findViewById(R.id.img_two_to_one_jxmp);
        img02 = getView().findViewById(R.id.img_two_to_one_fdjmp);
        img03 = getView().findViewById(R.id.img_two_to_one_hbxxbq);
        img04 = getView().findViewById(R.id.img_two_to_one_jxhbdmzp);
        img05 = getView().findViewById(R.id.img_two_to_one_fdjxshzh);
        img06 = getView().findViewById(R.id.img_two_to_one_jxzm);
        img07 = getView().findViewById(R.id.img_two_to_one_jxxj45);
        img08 = getView().findViewById(R.id.img_two_to_one_jxbm);


        //点击事件
        img01.setOnClickListener(this);
        img02.setOnClickListener(this);
        img03.setOnClickListener(this);
        img04.setOnClickListener(this);
        img05.setOnClickListener(this);

        img06.setOnClickListener(this);
        img07.setOnClickListener(this);
        img08.setOnClickListener(this);


        // Only in the return-to-refill state are the cached pictures shown. Otherwise the slots
        // keep the layout's default images, and the preference keys stay empty until an upload.
        if ("返回重填备案".equals(userLX)) {//返回修改，则显示已有的图片

            setImage();
        }

    }

    /**
     * 返回重填备案，显示缓存中的图片数据
     */
    private void setImage() {

        // The worker thread only posts SUCCESS_UI. The Glide loads and preference writes therefore
        // run on the handler's thread after onActivityCreated has returned, not on this thread.
        new Thread() {
            @Override
            public void run() {
                super.run();

                Message msg1 = Message.obtain();
                msg1.what = SUCCESS_UI;
                handler.sendMessage(msg1);
            }
        }.start();

    }

    //处理数据的handler
    private Handler handler = new Handler() {
        // The handler is created with the no-argument constructor while the fields are
        // initialized, so it is bound to the looper of the thread that builds the fragment. Every
        // view change that follows a network call or a worker thread is routed through here.
        @Override
        public void handleMessage(Message msg) {
            // A reply can arrive after the fragment is detached. Returning here skips every
            // branch, including dismissal of the dialog, which onDestroy has already handled.
            if (getActivity() == null) {//页面已关闭，不再处理
                return;
            }
            switch (msg.what) {
                case SUCCESS: {
                    // The dialog is closed before parsing, so it also goes away when the reply is
                    // not valid JSON.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String data = (String) msg.obj;
                    System.out.println("有铭牌上传照片的内容：" + data);
                    // arg1 holds the slot index 0 to 7 that putPictuerUril captured for this
                    // request.
                    int i = msg.arg1;// 表明哪个控件
                    try {
                        // getString throws JSONException when success, map or errorMsg is missing.
                        // A reply lacking any of them skips both branches, and the exception is
                        // only printed.
                        JSONObject jsonObject = new JSONObject(data);

                        String success_code = jsonObject.getString("success");
                        System.out.println("success-code:" + success_code);

                        String map = jsonObject.getString("map");
                        System.out.println("map集合:" + map);

                        String error = jsonObject.getString("errorMsg");//错误信息
                        System.out.println("错误提示er:" + error);

                        // Android's getString coerces values, so both a JSON boolean true and the
                        // string "true" match. A value other than "true" or "false" leaves the
                        // slot untouched.
                        if ("true".equals(success_code)) { //上传成功

                            JSONObject jsonMap = new JSONObject(map);
                            String FilePath = jsonMap.getString("FilePath");
                            System.out.println("接口返回的图片路径:" + FilePath);
                            // All occurrences of /HdFdlApp/ are removed from the root URL, then
                            // FilePath is appended. For example, a root of X/HdFdlApp/ with
                            // FilePath /a/b.jpg gives X/a/b.jpg.
                            pictuerID = getString(R.string.url_root).replace("/HdFdlApp/", "") + FilePath;
                            System.out.println("完整的图片路径:" + pictuerID);

                            // Each case sets the slot's bean field, marks the label, loads the
                            // server copy into the slot image, and stores the URL under the slot's
                            // preference key, which the delete button reads later.
                            if (mUserBeanOne != null) {//判断实例化是否成功
                                switch (i) {
                                    case 0:
                                        mUserBeanOne.setJxmp(pictuerID);

                                        tv01.setText("√");//提示上传成功
                                        // Glide loads the uploaded URL with 10-pixel rounded
                                        // corners, shows jiazai while loading and shangchuan if
                                        // the load fails.
                                        Glide.with(getActivity()).load(pictuerID).apply(bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai)).into(img01);

                                        spEditor.putString("jxmpNewTP", pictuerID);
                                        spEditor.commit();
                                        break;

                                    case 1:
                                        mUserBeanOne.setFdjmp(pictuerID);

                                        tv02.setText("√");//提示上传成功
                                        Glide.with(getActivity()).load(pictuerID).apply(bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai)).into(img02);

                                        spEditor.putString("fdjmpNewTP", pictuerID);
                                        spEditor.commit();
                                        break;

                                    case 2://环保信息公开标签
                                        mUserBeanOne.setHbxxbq(pictuerID);

                                        tv03.setText("√");//提示上传成功
                                        Glide.with(getActivity()).load(pictuerID).apply(bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai)).into(img03);

                                        spEditor.putString("hbxxbqNewTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 3:
                                        mUserBeanOne.setJxhbdm(pictuerID);

                                        tv04.setText("√");//提示上传成功
                                        Glide.with(getActivity()).load(pictuerID).apply(bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai)).into(img04);

                                        spEditor.putString("jxhbdmzpNewTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 4:
                                        mUserBeanOne.setFdjxshz(pictuerID);

                                        tv05.setText("√");//提示上传成功
                                        Glide.with(getActivity()).load(pictuerID).apply(bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai)).into(img05);

                                        spEditor.putString("fdjxshzNewTP", pictuerID);
                                        spEditor.commit();
                                        break;

                                    case 5:
                                        // Slots 5 to 7 write jszTP, jscTP and jsbTP, the same keys
                                        // that SUCCESS_UI seeds from the jxbody1 to jxbody3 cache.
                                        mUserBeanOne.setJsz(pictuerID);

                                        tv06.setText("√");//提示上传成功
                                        Glide.with(getActivity()).load(pictuerID).apply(bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai)).into(img06);

                                        spEditor.putString("jszTP", pictuerID);
                                        spEditor.commit();
                                        break;

                                    case 6:
                                        mUserBeanOne.setJsc(pictuerID);

                                        tv07.setText("√");//提示上传成功
                                        Glide.with(getActivity()).load(pictuerID).apply(bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai)).into(img07);

                                        spEditor.putString("jscTP", pictuerID);
                                        spEditor.commit();
                                        break;
                                    case 7:
                                        mUserBeanOne.setJsb(pictuerID);

                                        tv08.setText("√");//提示上传成功
                                        Glide.with(getActivity()).load(pictuerID).apply(bitmapTransform(new RoundedCorners(10))
                                                .error(R.mipmap.shangchuan).placeholder(R.mipmap.jiazai)).into(img08);

                                        spEditor.putString("jsbTP", pictuerID);
                                        spEditor.commit();
                                        break;


                                }
                            }
                            // All eight getters are read, not just the one for the updated slot,
                            // so the log shows every slot's current upload URL; slots never
                            // uploaded print null.
                            jxmpNew = mUserBeanOne.getJxmp();
                            fdjmpNew = mUserBeanOne.getFdjmp();
                            hbxxbqNew = mUserBeanOne.getHbxxbq();
                            jxhbdmzpNew = mUserBeanOne.getJxhbdm();
                            fdjxshzNew = mUserBeanOne.getFdjxshz();
                            jsz = mUserBeanOne.getJsz();
                            jsc = mUserBeanOne.getJsc();
                            jsb = mUserBeanOne.getJsb();
                            System.out.println("得到图片:\n第一张" + jxmpNew + "\n第二张" + fdjmpNew + "\n第三张" + hbxxbqNew + "\n第四张" + jxhbdmzpNew + "\n第五张" + fdjxshzNew
                                    + "\n第六张" + jsz + "\n第七张" + jsc + "\n第八张" + jsb);
                        } else if ("false".equals(success_code)) {//上传失败
                            if (mUserBeanOne != null) {
                                switch (i) {
                                    case 0:
                                        img01.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv01.setText("");
                                        break;
                                    case 1:
                                        img02.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv02.setText("");
                                        break;
                                    case 2:
                                        img03.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv03.setText("");
                                        break;

                                    case 3:
                                        img04.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv04.setText("");
                                        break;

                                    case 4:
                                        img05.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv05.setText("");
                                        break;
                                    case 5:
                                        img06.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv06.setText("");
                                        break;
                                    case 6:
                                        img07.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv07.setText("");
                                        break;
                                    case 7:
                                        img08.setImageResource(R.mipmap.shanchuan_shibai);
                                        tv08.setText("");
                                        break;

                                }
                            }

                            Message msg2 = Message.obtain();
                            msg2.obj = error;
                            msg2.what = ERROR_1;
                            handler.sendMessage(msg2);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Loads the eight cached URLs into their slots and copies them into the per-slot
                // keys, so the delete buttons treat them like fresh uploads. Cached hbdm goes to
                // img04 and jxhbdmzpNewTP, and hbxxbq goes to img03 and hbxxbqNewTP, matching the
                // slot order.
                case SUCCESS_UI:
                    //设置原有的图片数据
                    Glide.with(getContext()).load(jx1_tp).apply(bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img06);

                    Glide.with(getContext()).load(jx2_tp).apply(bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img07);

                    Glide.with(getContext()).load(jx3_tp).apply(bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img08);

                    Glide.with(getContext()).load(jxmp_tp).apply(bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img01);

                    Glide.with(getContext()).load(fdjmp_tp).apply(bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img02);

                    Glide.with(getContext()).load(hbdm_tp).apply(bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img04);


                    Glide.with(getContext()).load(hbxxbq_tp).apply(bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img03);
                    Glide.with(getContext()).load(fdjxshzh_tp).apply(bitmapTransform(new RoundedCorners(10))
                            .error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(img05);

                    // Without these writes, a delete button on a cached picture would find its key
                    // empty and only report that there is no picture.
                    spEditor.putString("jszTP", jx1_tp);
                    spEditor.putString("jscTP", jx2_tp);
                    spEditor.putString("jsbTP", jx3_tp);

                    spEditor.putString("jxmpNewTP", jxmp_tp);
                    spEditor.putString("fdjmpNewTP", fdjmp_tp);
                    spEditor.putString("hbxxbqNewTP", hbxxbq_tp);
                    spEditor.putString("jxhbdmzpNewTP", hbdm_tp);
                    spEditor.putString("fdjxshzNewTP", fdjxshzh_tp);
                    spEditor.commit();
                    break;
                // Concatenating with "" turns a null message object into the text "null" instead
                // of passing null to the toast.
                case ERROR_1:
                    String error = (String) msg.obj;
                    Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
                    break;

                // A delete reply has the same JSON shape as an upload reply. The slot was already
                // cleared locally in onClick, so only a toast reports the outcome.
                case SUCCESS_2:

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String data2 = (String) msg.obj;
                    System.out.println("删除照片：" + data2);

                    try {
                        JSONObject jsonObject = new JSONObject(data2);
                        String success_code = jsonObject.getString("success");
                        System.out.println("success-code:" + success_code);

                        String map = jsonObject.getString("map");
                        System.out.println("map集合:" + map);

                        String error2 = jsonObject.getString("errorMsg");//错误信息

                        if ("true".equals(success_code)) { //删除成功

                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();

                        } else if ("false".equals(success_code)) {//删除失败
                            Toast.makeText(getActivity(), "删除失败:" + error2, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // A transport failure from onFailure, such as a timeout or no connection. The slot
                // shows the failure image with the label 失败, and the message goes through the
                // reused toast.
                case ERROR_2:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String error2 = (String) msg.obj;
                    System.out.println("失败报错:" + error2);
                    // Slot index set by onFailure in putPictuerUril.
                    int i = msg.arg1;

                    if (mUserBeanOne != null) {//判断实例化是否成功
                        switch (i) {
                            case 0:
                                img01.setImageResource(R.mipmap.shanchuan_shibai);
                                tv01.setText("失败");
                                break;
                            case 1:
                                img02.setImageResource(R.mipmap.shanchuan_shibai);
                                tv02.setText("失败");
                                break;
                            case 2:
                                img03.setImageResource(R.mipmap.shanchuan_shibai);
                                tv03.setText("失败");
                                break;

                            case 3:
                                img04.setImageResource(R.mipmap.shanchuan_shibai);
                                tv04.setText("失败");
                                break;
                            case 4:
                                img05.setImageResource(R.mipmap.shanchuan_shibai);
                                tv05.setText("失败");
                                break;
                            case 5:
                                img06.setImageResource(R.mipmap.shanchuan_shibai);
                                tv06.setText("失败");
                                break;
                            case 6:
                                img07.setImageResource(R.mipmap.shanchuan_shibai);
                                tv07.setText("失败");
                                break;
                            case 7:
                                img08.setImageResource(R.mipmap.shanchuan_shibai);
                                tv08.setText("失败");
                                break;

                        }
                    }

                    showToast("上传失败！网络或者图片问题，请重新上传");
                    break;
            }

        }
    };




    /**
     * Only forwards to the superclass. okPut requests its permission through ActivityCompat with
     * the activity, so the answer is delivered to the activity's callback rather than to this
     * method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {

        AlertDialog.Builder builder;
        // Each slot image opens the same two-button dialog: 相机 starts that slot's camera capture
        // and 相册 starts its gallery pick. Only slot 0's album button goes through okPut's
        // permission check first.
        switch (view.getId()) {
            case R.id.img_two_to_one_jxmp:
                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择上传方式");
                builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        okPut();

                    }
                }).create().show();
                break;

            case R.id.img_two_to_one_fdjmp:
                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择上传方式");
                builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera02();

                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto2();
                    }
                }).create().show();
                break;
            case R.id.img_two_to_one_hbxxbq:
                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择上传方式");
                builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera03();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto3();
                    }
                }).create().show();
                break;
            case R.id.img_two_to_one_jxhbdmzp:
                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择上传方式");
                builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera04();

                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto4();
                    }
                }).create().show();
                break;
            case R.id.img_two_to_one_fdjxshzh:
                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择上传方式");
                builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera05();

                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto5();
                    }
                }).create().show();
                break;

            case R.id.img_two_to_one_jxzm:

                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择上传方式");
                builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera06();

                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto6();
                    }
                }).create().show();

                break;

            case R.id.img_two_to_one_jxxj45:
                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择上传方式");
                builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera07();

                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto7();
                    }
                }).create().show();

                break;

            case R.id.img_two_to_one_jxbm:
                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("选择上传方式");
                builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera08();

                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto8();
                    }
                }).create().show();

                break;

            // Delete buttons decide from the slot's preference key, not from the bean, whether
            // there is a picture to delete. An empty or missing value only shows a toast.
            case R.id.img_delete_jxmp:
                imgToDetele = sPreferences.getString("jxmpNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    // The key, label and image are reset before the server call, so the slot looks
                    // empty even if the delete request later fails. imgToDetele still holds the
                    // old URL for post2.
                    spEditor.putString("jxmpNewTP", "");
                    spEditor.commit();
                    tv01.setText("");
                    img01.setImageResource(R.mipmap.shangchuan);

                    // Sends imgToDetele to the delete endpoint on a worker thread and reports the
                    // result through the handler.
                    detelePictuerUril();
                }

                break;
            case R.id.img_delete_fdjmp:
                imgToDetele = sPreferences.getString("fdjmpNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.putString("fdjmpNewTP", "");
                    spEditor.commit();
                    tv02.setText("");
                    img02.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }

                break;
            case R.id.img_delete_hbxxbq:
                imgToDetele = sPreferences.getString("hbxxbqNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.putString("hbxxbqNewTP", "");
                    spEditor.commit();
                    tv03.setText("");
                    img03.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }

                break;
            case R.id.img_delete_jxhbdm:
                imgToDetele = sPreferences.getString("jxhbdmzpNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.putString("jxhbdmzpNewTP", "");
                    spEditor.commit();
                    tv04.setText("");
                    img04.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_one05:
                imgToDetele = sPreferences.getString("fdjxshzNewTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.putString("fdjxshzNewTP", "");
                    spEditor.commit();
                    tv05.setText("");
                    img05.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;

            // Slots 5 to 7 follow the same pattern, using the jszTP, jscTP and jsbTP keys.
            case R.id.img_delete_one_js01:

                imgToDetele = sPreferences.getString("jszTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.putString("jszTP", "");
                    spEditor.commit();
                    tv06.setText("");
                    img06.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;

            case R.id.img_delete_one_js02:
                imgToDetele = sPreferences.getString("jscTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.putString("jscTP", "");
                    spEditor.commit();
                    tv07.setText("");
                    img07.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;
            case R.id.img_delete_one_js03:
                imgToDetele = sPreferences.getString("jsbTP", "");
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.putString("jsbTP", "");
                    spEditor.commit();
                    tv08.setText("");
                    img08.setImageResource(R.mipmap.shangchuan);
                    detelePictuerUril();
                }
                break;


        }
    }

    //打开相机页面
    private void getPicFromCamera() {
        // Prepares a fresh timestamped file for slot 0 and asks the camera app to write the full
        // photo there. On result code 101, newFile_1 is uploaded as it is, without decoding or
        // resizing.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // patrUri also creates the picture directory when needed. The millisecond timestamp keeps
        // file names distinct between captures.
        String patr = patrUri("" + System.currentTimeMillis());
        newFile_1 = new File(patr);
        //不同版本的处理方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //这里还是需要注意的，这里第二个参数要与mainifest中的provider中authorities一致,
            Uri uri = FileProvider.getUriForFile(getContext(),
                    "com.welrolia.nonroadmachinery.simplephoto.fileprovider", newFile_1);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            //将File对象转换成Uri对象
            Uri uri = Uri.fromFile(newFile_1);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        // Codes 101 to 108 identify camera results per slot and stay clear of the gallery codes 1
        // to 8.
        startActivityForResult(intent, 101);

    }

    private void getPicFromCamera02() {
        // Same as getPicFromCamera, for slot 1: file newFile_2, request code 102.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String patr = patrUri("" + System.currentTimeMillis());
        newFile_2 = new File(patr);
        //不同版本的处理方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //这里还是需要注意的，这里第二个参数要与mainifest中的provider中authorities一致,
            Uri uri = FileProvider.getUriForFile(getContext(),
                    "com.welrolia.nonroadmachinery.simplephoto.fileprovider", newFile_2);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            //将File对象转换成Uri对象
            Uri uri = Uri.fromFile(newFile_2);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        startActivityForResult(intent, 102);

    }

    private void getPicFromCamera03() {
        // Same as getPicFromCamera, for slot 2: file newFile_3, request code 103.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String patr = patrUri("" + System.currentTimeMillis());
        newFile_3 = new File(patr);
        //不同版本的处理方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //这里还是需要注意的，这里第二个参数要与mainifest中的provider中authorities一致,
            Uri uri = FileProvider.getUriForFile(getContext(),
                    "com.welrolia.nonroadmachinery.simplephoto.fileprovider", newFile_3);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            //将File对象转换成Uri对象
            Uri uri = Uri.fromFile(newFile_3);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        startActivityForResult(intent, 103);

    }

    private void getPicFromCamera04() {
        // Same as getPicFromCamera, for slot 3: file newFile_4, request code 104.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String patr = patrUri("" + System.currentTimeMillis());
        newFile_4 = new File(patr);
        //不同版本的处理方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //这里还是需要注意的，这里第二个参数要与mainifest中的provider中authorities一致,
            Uri uri = FileProvider.getUriForFile(getContext(),
                    "com.welrolia.nonroadmachinery.simplephoto.fileprovider", newFile_4);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        } else {
            //将File对象转换成Uri对象
            Uri uri = Uri.fromFile(newFile_4);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        startActivityForResult(intent, 104);

    }

    private void getPicFromCamera05() {
        // Same as getPicFromCamera, for slot 4: file newFile_5, request code 105.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String patr = patrUri("" + System.currentTimeMillis());
        newFile_5 = new File(patr);
        //不同版本的处理方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //这里还是需要注意的，这里第二个参数要与mainifest中的provider中authorities一致,
            Uri uri = FileProvider.getUriForFile(getContext(),
                    "com.welrolia.nonroadmachinery.simplephoto.fileprovider", newFile_5);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            //将File对象转换成Uri对象
            Uri uri = Uri.fromFile(newFile_5);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        startActivityForResult(intent, 105);

    }

    private void getPicFromCamera06() {
        // Same as getPicFromCamera, for slot 5: file newFile_6, request code 106.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String patr = patrUri("" + System.currentTimeMillis());
        newFile_6 = new File(patr);
        //不同版本的处理方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //这里还是需要注意的，这里第二个参数要与mainifest中的provider中authorities一致,
            Uri uri = FileProvider.getUriForFile(getContext(),
                    "com.welrolia.nonroadmachinery.simplephoto.fileprovider", newFile_6);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            //将File对象转换成Uri对象
            Uri uri = Uri.fromFile(newFile_6);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        startActivityForResult(intent, 106);

    }

    private void getPicFromCamera07() {
        // Same as getPicFromCamera, for slot 6: file newFile_7, request code 107.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String patr = patrUri("" + System.currentTimeMillis());
        newFile_7 = new File(patr);

        //不同版本的处理方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //这里还是需要注意的，这里第二个参数要与mainifest中的provider中authorities一致,
            Uri uri = FileProvider.getUriForFile(getContext(),
                    "com.welrolia.nonroadmachinery.simplephoto.fileprovider", newFile_7);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            //将File对象转换成Uri对象
            Uri uri = Uri.fromFile(newFile_7);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        startActivityForResult(intent, 107);

    }

    private void getPicFromCamera08() {
        // Same as getPicFromCamera, for slot 7: file newFile_8, request code 108.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String patr = patrUri("" + System.currentTimeMillis());
        newFile_8 = new File(patr);

        //不同版本的处理方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //这里还是需要注意的，这里第二个参数要与mainifest中的provider中authorities一致,
            Uri uri = FileProvider.getUriForFile(getContext(),
                    "com.welrolia.nonroadmachinery.simplephoto.fileprovider", newFile_8);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            //将File对象转换成Uri对象
            Uri uri = Uri.fromFile(newFile_8);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        startActivityForResult(intent, 108);

    }


    //选择相册图片
    private void choosePhoto8() {
        // Opens the system picker on external image media. The chosen item's URI comes back in
        // onActivityResult under GALLERY_REQUEST_CODE_8, for slot 7.
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getAlbum, GALLERY_REQUEST_CODE_8);
    }

    //选择相册图片
    private void choosePhoto7() {
        // Picker for slot 6; the result arrives under GALLERY_REQUEST_CODE_7.
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getAlbum, GALLERY_REQUEST_CODE_7);
    }

    //选择相册图片
    private void choosePhoto6() {
        // Picker for slot 5; the result arrives under GALLERY_REQUEST_CODE_6.
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getAlbum, GALLERY_REQUEST_CODE_6);
    }


    //选择相册图片
    private void choosePhoto5() {
        // Picker for slot 4; the result arrives under GALLERY_REQUEST_CODE_5.
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getAlbum, GALLERY_REQUEST_CODE_5);
    }

    //选择相册图片
    private void choosePhoto4() {
        // Picker for slot 3; the result arrives under GALLERY_REQUEST_CODE_4.
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getAlbum, GALLERY_REQUEST_CODE_4);
    }

    //选择相册图片
    private void choosePhoto3() {
        // Picker for slot 2; the result arrives under GALLERY_REQUEST_CODE_3.
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getAlbum, GALLERY_REQUEST_CODE_3);
    }

    //选择相册图片
    private void choosePhoto2() {
        // Picker for slot 1; the result arrives under GALLERY_REQUEST_CODE_2.
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getAlbum, GALLERY_REQUEST_CODE_2);
    }

    private void choosePhoto() {
        // Picker for slot 0, reached through okPut once storage permission is granted; the result
        // arrives under GALLERY_REQUEST_CODE.
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getAlbum, GALLERY_REQUEST_CODE);
    }

    //打开相册
    private void okPut() {
        //判断应用是否有访问 SD卡的权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //没有授权，编写申请权限代码
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            // When the permission is already granted, the picker opens here. Otherwise only the
            // permission request is made, and nothing reopens the picker, so the user must tap 相册
            // again after granting.
            choosePhoto();
        }
    }

    //保存  Bitmap
    private File saveFile(Bitmap bm, String filePath) throws IOException {
        // Writes the bitmap as a JPEG at quality 100 to filePath and returns that File. A compress
        // failure, including a null bitmap from a failed decode, is caught, toasted and logged,
        // and the file is still returned. The stream is always flushed and closed; failing to open
        // it throws IOException to the caller.
        System.out.println("--------------filePath文件路径：" + filePath);
        File tempfile = new File(filePath);
        FileOutputStream fos = new FileOutputStream(tempfile);
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            showToast("存储图片文件异常!");
            Log.e(TAG, "存储图片文件异常" + e);
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return tempfile;
    }

    //保存  相机
    private File saveFile02(Bitmap bitmap, String path) throws IOException {

        // Deletes any file already at path, then writes the bitmap as a JPEG at quality 100.
        // Compress failures are swallowed without a toast, and the file is still returned.
        File fi = new File(path);
        if (fi.exists()) {
            fi.delete();
        }
        System.out.println("--------------filePath相机-----------" + path);
        //file文件目录
        File tempfile = new File(path);

        FileOutputStream fos = new FileOutputStream(tempfile);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            // 压缩失败时仍关闭流并返回文件
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        return tempfile;
    }


    /**
     * 生成保存图片的文件路径
     **/
    private String patrUri(String patrUri) {
        // Builds external storage/DCIM/CameraVs2/IMG_<argument>.jpg and leaves the result in
        // mPhotoPath as well. For example, patrUri("12345") ends in DCIM/CameraVs2/IMG_12345.jpg.
        String baseImgPath;
        baseImgPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/CameraVs2/";
        String s = "IMG_" + patrUri + ".jpg";

        File bianli = new File(baseImgPath);
        // mkdirs also creates missing parent directories. Its return value is not checked, so a
        // failure only shows when a file is opened in that directory.
        if (!bianli.exists()) {
            bianli.mkdirs();
        }

        mPhotoPath = baseImgPath.concat(s);
        return mPhotoPath;
    }

    /**
     * 拍照或选择相片后上传
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks and captures skip the switch and reach the superclass call at
        // the end.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // The camera app has already written the photo to newFile_N. That file just
                // becomes tempFile, which putPictuerUril uploads, and the slot index is passed
                // along.
                case 101: //相机
                    tempFile = newFile_1;
                    putPictuerUril(0);
                    break;

                case 102: //相机
                    tempFile = newFile_2;
                    putPictuerUril(1);
                    break;

                case 103: //相机
                    tempFile = newFile_3;
                    putPictuerUril(2);
                    break;

                case 104: //相机
                    tempFile = newFile_4;
                    putPictuerUril(3);
                    break;

                case 105: //相机
                    tempFile = newFile_5;
                    putPictuerUril(4);
                    break;

                case 106: //相机
                    tempFile = newFile_6;
                    putPictuerUril(5);
                    break;

                case 107: //相机
                    tempFile = newFile_7;
                    putPictuerUril(6);
                    break;

                case 108: //相机
                    tempFile = newFile_8;
                    putPictuerUril(7);
                    break;

                case GALLERY_REQUEST_CODE://相册
                    try {
                        // A null data intent makes getData throw inside the try; the exception is
                        // only printed, and no upload starts.
                        imageUri = data.getData();//单张图片

                        if (imageUri != null) {
                            final BitmapFactory.Options options = new BitmapFactory.Options();

                            // inSampleSize 4 decodes at a quarter of each dimension, a sixteenth
                            // of the pixels. For example, a 4000x3000 image becomes 1000x750
                            // before it is saved and uploaded.
                            options.inSampleSize = 4;

                            Bitmap bit = BitmapFactory.decodeStream(
                                    getActivity().getContentResolver().openInputStream(imageUri)
                                    , null, options);
                            // The decoded bitmap is re-encoded into a new timestamped file,
                            // because the upload sends a File rather than a content URI.
                            tempFile = saveFile(bit, patrUri("" + System.currentTimeMillis()));
                            if (tempFile == null && tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件1:" + tempFile.getAbsolutePath());
                            // Gallery code 1 maps to slot 0, just as camera code 101 does.
                            putPictuerUril(0);

                        } else {
                            // Only slot 0's case shows a toast when no URI comes back; the other
                            // gallery cases do nothing in that situation.
                            showToast("选择的图片不存在！");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case GALLERY_REQUEST_CODE_2:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            final BitmapFactory.Options options = new BitmapFactory.Options();

                            options.inSampleSize = 4;
                            Bitmap bit = null;

                            bit = BitmapFactory.decodeStream(
                                    getActivity().getContentResolver().openInputStream(imageUri)
                                    , null, options);

                            // Logs the bitmap reference, which is null when the stream could not
                            // be decoded.
                            Log.i("bit", String.valueOf(bit));

                            tempFile = saveFile(bit, patrUri("" + System.currentTimeMillis()));
                            if (tempFile == null && tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件2:" + tempFile.getAbsolutePath());
                            // Gallery code 2 maps to slot 1; each following case keeps the same
                            // offset of one.
                            putPictuerUril(1);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case GALLERY_REQUEST_CODE_3:
                    try {

                        imageUri = data.getData();
                        if (imageUri != null) {
                            final BitmapFactory.Options options = new BitmapFactory.Options();

                            options.inSampleSize = 4;

                            Bitmap bit = BitmapFactory.decodeStream(
                                    getActivity().getContentResolver().openInputStream(imageUri)
                                    , null, options);
                            tempFile = saveFile(bit, patrUri("" + System.currentTimeMillis()));
                            if (tempFile == null && tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件3:" + tempFile.getAbsolutePath());
                            putPictuerUril(2);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case GALLERY_REQUEST_CODE_4:
                    try {

                        imageUri = data.getData();
                        if (imageUri != null) {
                            final BitmapFactory.Options options = new BitmapFactory.Options();

                            options.inSampleSize = 4;

                            Bitmap bit = BitmapFactory.decodeStream(
                                    getActivity().getContentResolver().openInputStream(imageUri)
                                    , null, options);
                            tempFile = saveFile(bit, patrUri("" + System.currentTimeMillis()));
                            if (tempFile == null && tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件4:" + tempFile.getAbsolutePath());
                            putPictuerUril(3);//上传图片4

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case GALLERY_REQUEST_CODE_5:
                    try {

                        imageUri = data.getData();
                        if (imageUri != null) {
                            final BitmapFactory.Options options = new BitmapFactory.Options();

                            options.inSampleSize = 4;//设置大小，减小内存消耗
                            Bitmap bit = BitmapFactory.decodeStream(
                                    getActivity().getContentResolver().openInputStream(imageUri)
                                    , null, options);
                            tempFile = saveFile(bit, patrUri("" + System.currentTimeMillis()));
                            if (tempFile == null && tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件5:" + tempFile.getAbsolutePath());
                            putPictuerUril(4);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GALLERY_REQUEST_CODE_6:
                    try {

                        imageUri = data.getData();
                        if (imageUri != null) {
                            final BitmapFactory.Options options = new BitmapFactory.Options();

                            options.inSampleSize = 4;

                            Bitmap bit = BitmapFactory.decodeStream(
                                    getActivity().getContentResolver().openInputStream(imageUri)
                                    , null, options);
                            //BitMap转换成File
                            tempFile = saveFile(bit, patrUri("" + System.currentTimeMillis()));
                            if (tempFile == null && tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件6:" + tempFile.getAbsolutePath());
                            putPictuerUril(5);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GALLERY_REQUEST_CODE_7:
                    try {

                        imageUri = data.getData();

                        if (imageUri != null) {
                            final BitmapFactory.Options options = new BitmapFactory.Options();

                            options.inSampleSize = 4;

                            Bitmap bit = BitmapFactory.decodeStream(
                                    getActivity().getContentResolver().openInputStream(imageUri)
                                    , null, options);
                            //BitMap转换成File
                            tempFile = saveFile(bit, patrUri("" + System.currentTimeMillis()));
                            if (tempFile == null && tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件7:" + tempFile.getAbsolutePath());
                            putPictuerUril(6);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GALLERY_REQUEST_CODE_8:
                    try {

                        imageUri = data.getData();

                        if (imageUri != null) {

                            // Unlike the other gallery cases, this one passes no options, so the
                            // picture is decoded, re-encoded and uploaded at full size.
                            Bitmap bit = BitmapFactory.decodeStream(
                                    getActivity().getContentResolver().openInputStream(imageUri));
                            //BitMap转换成File
                            tempFile = saveFile(bit, patrUri("" + System.currentTimeMillis()));
                            if (tempFile == null && tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("文件8:" + tempFile.getAbsolutePath());
                            putPictuerUril(7);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


            }

        }
        // Runs for every result, whether the switch handled it or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ----------------------------------------------- 删除图片 -----------------------------
     */
    private void detelePictuerUril() {

        // Shows a blocking dialog, then runs post2 on a new thread, because post2 executes its
        // request synchronously. Any reply body goes to the handler as SUCCESS_2; an IOException
        // becomes an ERROR_1 toast.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("删除图片");
        progressDialog.setMessage("删除中...");
        progressDialog.setCancelable(false);//不允许取消
        progressDialog.show();
        new Thread() {

            @Override
            public void run() {
                super.run();

                // The endpoint path is appended directly to url_app.
                String url = url_app + "FileController/upload/deleteFile";
                String data = null;
                try {
                    data = post2(url);

                    Message msg = Message.obtain();
                    msg.what = SUCCESS_2;
                    msg.obj = data;
                    handler.sendMessage(msg);

                } catch (IOException e) {
                    // The failure text reaches the handler as ERROR_1, which only shows a toast.
                    // The slot was already cleared in onClick and stays cleared.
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
     * 上传图片
     */
    private void putPictuerUril(int i) {

        // Uploads tempFile for slot i. The dialog is shown on the calling thread; the worker
        // builds the multipart body and enqueues the call on client; OkHttp's own thread then
        // delivers the reply to the handler with arg1 set to i.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("上传图片");
        progressDialog.setMessage("上传中...");
        progressDialog.setCancelable(false);//不允许取消
        progressDialog.show();

        new Thread() {

            @Override
            public void run() {
                super.run();
                // tempFile is read when this worker runs, not when putPictuerUril is called, so it
                // has to keep pointing at the chosen photo until then.
                try {
                    String url = url_app + "FileController/upload/uploadFile";
                    // 创建 RequestBody ，用于封装 参数
                    RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, tempFile);

                    //创建 RequestBody ，用于封装 构建RequestBody
                    MultipartBody body = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("file", tempFile.getName(), fileBody)
                            .build();

                    //创建Request
                    Request request = new Request.Builder().url(url).post(body).build();

                    //通过client请求 回调
                    client.newCall(request).enqueue(new Callback() {
                        // Transport failures such as timeouts or a refused connection arrive here
                        // and become ERROR_2 with the exception text and slot index. An HTTP error
                        // status still goes to onResponse.
                        @Override
                        public void onFailure(Call call, IOException e) {

                            String ex = e.toString();
                            Message msg2 = Message.obtain();
                            msg2.what = ERROR_2;
                            msg2.obj = ex;
                            msg2.arg1 = i;
                            handler.sendMessage(msg2);

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read as a string whatever the HTTP status. The handler
                            // then decides success from the JSON success field.
                            String data = response.body().string();//json 数据
                            //把数据给主线程
                            Message msg = Message.obtain();
                            msg.what = SUCCESS;
                            msg.obj = data;
                            msg.arg1 = i;//表明哪个控件
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only exceptions thrown while building or enqueueing the request land here,
                    // for example when tempFile is null.
                    progressDialog.dismiss();
                }

            }

        }.start();
    }


    /**
     * Upload client with 10-second read and write timeouts and 20 seconds to connect. It is built
     * once, during field initialization, and shared by every upload.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(20, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * Delete client: same read and write timeouts as client, but only 10 seconds to connect.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * Content type sent for every uploaded file part, whatever the file's real format.
     */
    private final static MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");//上传图片的类型

    /**
     * 上传文件方法post再优化
     * @param url
     * @return
     * @throws Exception
     */
    String post(String url) throws Exception {


        // 创建 RequestBody ，用于封装 参数
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, tempFile);

        //创建 RequestBody ，用于封装 构建RequestBody
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", tempFile.getName(), fileBody)
                .build();

        //创建Request
        Request request = new Request.Builder().url(url).post(body).build();
        // Blocking form of the upload in putPictuerUril. execute waits for the reply, so the
        // caller must be off the main thread; try-with-resources closes the response after the
        // body has been read.
        try (Response response = client.newCall(request).execute()) {
            // string() reads the whole body into memory. A non-2xx status is returned the same way
            // rather than thrown.
            return response.body().string();
        }
    }

    /**
     * 删除图片的post请求方法
     * @param url
     * @return
     * @throws Exception
     */
    String post2(String url) throws Exception {

        // The picture URL travels as the single form field url. onClick only reaches this path
        // with a non-empty imgToDetele.
        FormBody body = new FormBody.Builder()
                .add("url", imgToDetele)
                .build();//表单提交方式

        //创建Request
        Request request = new Request.Builder().url(url).post(body).build();
        // Runs synchronously on client2, so the calling worker thread waits up to client2's
        // timeouts for the reply.
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * 6.0 相册/相机 6.0
     * android6.0以后打开相机等需要检查权限
     */
    private void DongTaiShare() {
        // 使用WRITE_EXTERNAL_STORAGE时，记得先确定用户是否拥有某权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later, eleven permissions are requested in one call with code
            // 123. Older versions grant permissions at install time, so nothing is requested
            // there.
            String[] str = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS,
                    Manifest.permission.CAMERA
            };
            // As in okPut, the request goes through the activity, so the user's answer reaches the
            // activity's callback.
            ActivityCompat.requestPermissions(getActivity(), str, 123);
        }




    }
}
