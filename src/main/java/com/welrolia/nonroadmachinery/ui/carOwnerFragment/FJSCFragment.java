/*
 * Collects the attachment step of a machinery filing: images for up to five inspection-report
 * pages, plus either an ID card front and back (user type "1") or a business license (type "2"),
 * the inspection company, the report date and a with/without-nameplate choice. Each image becomes
 * a JPEG under external storage, is uploaded by OkHttp off the main thread, and its returned URL
 * is stored in the "UserInfo" SharedPreferences under a per-slot key. The OkHttp callbacks only
 * post Messages, which the main-thread Handler applies to views and keys. Next re-reads all keys,
 * validates them, and putTJFdl submits one GET to insertOne or updateOne.
 */
package com.welrolia.nonroadmachinery.ui.carOwnerFragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.Navigation;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.bean.UserBean;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Taps on the slot images, delete icons, nameplate radio buttons, tip views and Previous/Next
 * buttons all arrive at the single onClick below, which dispatches on the view id; only the date
 * row and the radio group use their own listeners.
 */
public class FJSCFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "FJSCFragment";
    private static final String TAG01 = "FJSCFragment";
    private Context mContext;
    private UserBean mUserBean;
    private Bitmap bit;
    private Bitmap bitmap2;
    private Bitmap bitmap3;
    /**
     * Content URI of the last gallery pick, taken from the result Intent in onActivityResult and
     * opened there through mContext's ContentResolver.
     */
    private Uri imageUri;



    /**
     * Gallery request codes for the fourth and fifth report pages. onActivityResult routes them to
     * upload slot indices 6 and 7, and onRequestPermissionsResult maps them back to choosePhotoBg4
     * and choosePhotoBg5. A new request code must avoid 0 to 8 and the literal camera codes 101 to
     * 106, 114 and 115, because onActivityResult switches on all of them in one statement.
     */
    public static final int GALLERY_REQUEST_CODE_BG4 = 7;
    public static final int GALLERY_REQUEST_CODE_BG5 = 8;
    //创建TextView
    private TextView
            tv01,
            tv02,
            tv03,
            tv04,
            tv05,
            tv06,
            tvbg04,
            tvbg05;

    /**
     * Image URLs from the record being refilled, read in onCreateView from the *_FHCT keys, with
     * "" when a key is missing. The SUCCESS_UI branch of the handler loads them into the slot
     * views and copies them into the slot keys that Next validates.
     */
    private String
            jcbg_tp01,
            jcbg_tp02,
            jcbg_tp03,
            jcbg_tp04,
            jcbg_tp05,
            yyzz_tp,
            sfz1_tp,
            sfz2_tp;
    //分享记录缓存
    public SharedPreferences sPreferences;
    /**
     * One editor for the "UserInfo" file, shared by every write in this class. Each write path
     * ends with commit(), which writes synchronously, so a later getString on sPreferences in the
     * same tap already sees the new value.
     */
    private SharedPreferences.Editor spEditor;

    //备案提交的URL地址
    private String path = "";
    //RadioBtn
    protected RadioButton twoOne;
    protected RadioButton twoTwo;
    //RadioGroup
    private RadioGroup twoGroup;
    //多FragmentView界面切换
    private TwoToOneFragment mTwoOne;
    /**
     * Created lazily the first time the no-nameplate button is tapped, then reused by every later
     * replace into fl_fjsc_layout; mTwoOne is created in setDefaultFragment.
     */
    private TwoToTwoFragment mTwoTwo;

    /**
     * Rows for the ID front (llyGRZ), ID back (llyGRF) and license (llyQY). getTextColorView shows
     * or hides them by the cached user type, so only the photos that type must supply are offered.
     */
    private LinearLayout llyGRZ;
    private LinearLayout llyGRF;
    private LinearLayout llyQY;

    private View viewQY;
    private View viewGR;

    //个人车主照片显
    private ImageView imgSFZF;
    private ImageView imgSFZZ;
    //企业车主照片显
    private ImageView imgQY;
    //图像上传
    private ImageView imgJCBG;
    private ImageView imgJCBG2;
    private ImageView imgJCBG3;
    private ImageView imgJCBG4;
    private ImageView imgJCBG5;

    //消息提示
    private ImageView imgTSjcbg;
    //设置
    private ImageView imgSet;
    /**
     * Delete icons. onClick picks the slot by view id, not by these field names: img_delete_04
     * clears the license, img_delete_05 the ID front and img_delete_06 the ID back, while the jcbg
     * icons clear report pages 1 to 5.
     */
    private ImageView imgJCBG01D;
    private ImageView imgJCBG02D;
    private ImageView imgJCBG03D;
    private ImageView imgJCBG04D;
    private ImageView imgJCBG05D;
    private ImageView imgSFZ01D;
    private ImageView imgSFZ02D;
    private ImageView imgQYZZD;

    //上一步、下一步
    public Button btNext;
    public Button btLast;
    private LayoutInflater inflater;

    // 缓存数据参数
    private String userID = null;
    private String userFFZT = null;
    private String pathMsgAll = null;

    //检测公司
    private EditText jcgs_name;
    private String jcgs;
    /**
     * Shows the report date chosen in setTextData as yyyy-MM-dd, or the cached date in refill
     * mode. Next reads its text into jx_jcbgsj and refuses to continue while that text is empty.
     */
    private TextView jcbg_date;
    private LinearLayout lly_jcbg_date;

    /**
     * Cached report date from jcbgsj_FHCT; the SUCCESS_UI branch shows it, treating the literal
     * string "null" as blank.
     */
    private String jcbgsj;
    /**
     * The local image file that the next upload sends. onActivityResult assigns it and then calls
     * putPictuerUril, whose worker thread reads this field when it runs, so the assignment must
     * come first.
     */
    private File tempFile;

    /**
     * These fields mirror the slot URLs held in mUserBean and are refreshed after each successful
     * upload in the handler. Submission does not use them; it uses the *_hx copies read from
     * SharedPreferences.
     */
    private String jcbgNew = null;
    private String jcbg2New = null;
    private String jcbg3New = null;
    private String jcbg4New = null;
    private String jcbg5New = null;
    private String yyzzNew = null;
    private String card0New = null;
    private String card1New = null;
    /**
     * Concatenation of the sfMsg, cqMsg and qxMsg strings, computed at the start of putTJFdl and
     * sent as jxdjqx. With the values "A", "B" and "C" it becomes "ABC"; with all three keys
     * missing it is "".
     */
    private String jxdjqx_fjsc3 = null;
    private String jxdjqx_3;
    private String pictuerID;
    private String pictuerIDf;
    private String pictuerOne;
    private String pictuerTwo;
    private String pictuerTwoToOne;
    private String pictuerTwoToTwo;
    /**
     * Contact phone (sbsyzdwlxfs) and name (sbsyzdwNumber), read from userPhone and userNewName.
     * putTJFdl sends each of them twice: once as the unit contact fields and once as the badjlrry
     * recorder fields.
     */
    private String sbsyzdwlxfs;
    private String sbsyzdwNumber;
    private String jxccNumber;
    private String fdjccNumber;
    private String jxhbNumber;
    private String fdjxshzNumber;

    /**
     * Scrolling tip text; each tap flips its focusability through bPause in onClick.
     */
    private TextView tvTSjcbg;//提示
    /**
     * Filing mode from userBALX. "正常备案" validates with TextUtils.isEmpty and submits to insertOne;
     * "返回重填备案" validates with isNullTP, prefills the form and submits to updateOne. With any other
     * value the Next branch matches no validation block, so nothing is submitted.
     */
    private String userLX = null;

    private String sfMsgNumber;
    private String cqMsgNumber;
    private String qxMsgNumber;
    private String qtyjxhMsgNumber;
    private String pfjdMsgNumber;
    private String ddMsgNumber;
    private String lbMsgNumber;
    private String jxzzqyMsgNumber;
    private String jxcpggMsgNumber;
    private String jxccrqMsgNumber;
    private String fdjccrqMsgNumber;
    private String fdjxhMsgNumber;
    private String fdjzzqyMsgNumber;
    private String fdjedglMsgNumber;
    private String rllxMsgNumber;
    private String fjMsgNumber;

    /**
     * Slot and photo URLs loaded by getUserType. The values actually validated and sent are the
     * *_hx copies, which the Next branch reads directly from SharedPreferences.
     */
    private String jcbgTP;
    private String jcbgTP2;
    private String jcbgTP3;
    private String jcbgTP4;
    private String jcbgTP5;
    private String userTp;
    private String yyzzTP;
    private String sfzzmTP;
    private String sfzfmTP;
    private String jxhgzNewTP;
    private String qtyjxNewTP;
    private String jszTP;
    private String jscTP;
    private String jsbTP;

    private String jxmpNewTP;
    private String fdjmpNewTP;
    private String hbxxbqNewTP;
    private String jxhbdmzpNewTP;
    private String fdjxshzNewTP;

    /**
     * Submission snapshot. The Next branch re-reads every one of these from SharedPreferences on
     * each tap, so they reflect uploads and deletions made since the last tap. Validation and
     * putTJFdl use only these copies, and the "" defaults mean a missing key counts as no photo.
     */
    private String jcbgNew_hx = "";
    private String jcbgNew02_hx = "";
    private String jcbgNew03_hx = "";
    private String jcbgNew04_hx = "";
    private String jcbgNew05_hx = "";
    private String yyzzNew_hx = "";
    private String card0New_hx = "";
    private String card1New_hx = "";
    private String jszTP_hx = "";
    private String jscTP_hx = "";
    private String jsbTP_hx = ""; private String jxmpNewTP_hx = "";
    private String fdjmpNewTP_hx = "";
    private String hbxxbqNewTP_hx = "";
    private String jxhbdmzpNewTP_hx = "";
    private String fdjxshzNewTP_hx = "";
    private String jxhgzNewTP_hx = "";
    private String qtyjxNewTP_hx = "";
    /**
     * Report date text and trimmed company name, captured at the same Next tap; both must be
     * non-empty before any photo check runs.
     */
    private String jx_jcbgsj = "";
    private String jx_jcgs = "";

    /**
     * Builds the view in a fixed order. url_app comes first, because every request URL starts with
     * it. The cached refill values come next, because intView may post SUCCESS_UI, whose handler
     * reads them. intView then runs before navBt and getTextColorView, which rely on the view
     * references it sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Server root from the url_root string resource; each request URL is url_app plus a path
        // such as "FileController/upload/uploadFile".
        url_app = getString(R.string.url_root);
        // The bean is a field, so it survives view recreation and keeps earlier slot URLs.
        if (mUserBean == null) {
            mUserBean = new UserBean();
        }
        View mView = inflater.inflate(R.layout.fragment_fjsc, container, false);
        // The "UserInfo" file is the hand-off store between steps: this class writes the eight
        // slot keys and only reads other keys, such as jszTP, jxmpNewTP and the *Msg fields.
        sPreferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = sPreferences.edit();
        //判断缓存中建档类型，处理过程不同
        userLX =sPreferences.getString("userBALX","");

        // Loaded before intView so that the SUCCESS_UI message it may post finds these fields set;
        // a missing key gives "".
        jcbg_tp01 =sPreferences.getString("jcbgzp_FHCT","");
        jcbg_tp02 =sPreferences.getString("jcbgzp2_FHCT","");
        jcbg_tp03 =sPreferences.getString("jcbgzp3_FHCT","");
        jcbg_tp04 =sPreferences.getString("jcbgzp4_FHCT","");
        jcbg_tp05 =sPreferences.getString("jcbgzp5_FHCT","");
        yyzz_tp =sPreferences.getString("frzsyyzz_FHCT","");
        sfz1_tp =sPreferences.getString("grsfzz_FHCT","");
        sfz2_tp =sPreferences.getString("grsfzf_FHCT","");
        jcgs =sPreferences.getString("jcgs_FHCT","");
        jcbgsj =sPreferences.getString("jcbgsj_FHCT","");

        // Finds views and wires listeners, then posts the prefill message in refill mode.
        // commitTPlx is set after it to match the with-nameplate button that setDefaultFragment
        // checks.
        intView(mView);
        //初始化为 有铭牌方式
        commitTPlx ="有铭牌";
        //初始化Fragment导航按钮
        navBt(mView);
        //初始化图片布局提示用户
        getTextColorView();
        return mView;
    }
    /**
     * Holds either "有铭牌" or "无铭牌" and is set by the radio group listener. It picks which
     * validation runs on Next and which extra photo parameters putTJFdl appends: the five
     * nameplate photos, or the certificate photo and the other photo.
     */
    private String commitTPlx = null;
    /**
     * Dismisses any open progress dialog so it is not left attached to a finishing window. It then
     * drops the eight slot keys, so the next visit starts empty, or is reseeded from the *_FHCT
     * values in refill mode. The body and nameplate photo keys are left in place.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The single commit below applies all eight removals at once and synchronously, so their
        // order does not matter.
        spEditor.remove("jcbgTP");
        spEditor.remove("jcbgTP2");
        spEditor.remove("jcbgTP3");
        spEditor.remove("jcbgTP4");
        spEditor.remove("jcbgTP5");


        spEditor.remove("yyzzTP");
        spEditor.remove("sfzzm");
        spEditor.remove("sfzfm");
        spEditor.commit();
    }

    /**
     * Posts SUCCESS_UI from a worker thread. The handler runs it on the main thread after
     * onCreateView has returned, so every view reference that intView sets is available when the
     * cached values are applied.
     */
    private void setImage() {
        new Thread(){
            @Override
            public void run() {
                super.run();
                Message msg = Message.obtain();
                msg.what = SUCCESS_UI;
                // 通知主线程 handler刷新界面
                handler.sendMessage(msg);
            }
        }.start();

    }

    /**
     * mContext, set here, is used by onActivityResult to open picked images; DongTaiShare asks the
     * Activity for runtime permissions on API 23 and above.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        inflater = LayoutInflater.from(getActivity());
        DongTaiShare();
    }

    /**
     * Shows only the identity rows that the cached userType needs: ID card front and back for "1",
     * business license for "2". Any other value, including the "" returned when the key is
     * missing, leaves the layout as inflated.
     */
    private void getTextColorView() {
        String userType = sPreferences.getString("userType", "");
        //获取不到用户类型：可能未登录或者登录时返回的数据有问题
        if (userType == null) {
            Toast.makeText(getActivity(), "没有获取到该用户的类型", Toast.LENGTH_SHORT).show();
        } else {
            System.out.println("该用户的类型：" + userType);
            //个人车主
            if (userType.equals("1")) {
                // Individual owner: the license row and its divider are hidden and both ID rows
                // are shown; viewGR keeps its inflated visibility.
                llyQY.setVisibility(View.GONE);
                viewQY.setVisibility(View.GONE);
                llyGRZ.setVisibility(View.VISIBLE);
                llyGRF.setVisibility(View.VISIBLE);

                //企业车主
            } else if (userType.equals("2")) {
                // Enterprise owner: the license row is shown, and both ID rows and both dividers
                // are hidden.
                llyQY.setVisibility(View.VISIBLE);
                llyGRZ.setVisibility(View.GONE);
                llyGRF.setVisibility(View.GONE);
                viewQY.setVisibility(View.GONE);
                viewGR.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Copies the text fields and photo URLs left in SharedPreferences into the fields that
     * putTJFdl sends. The Next branch calls it just before validation for both user types. Every
     * key defaults to "", which encodeParam sends as an empty value.
     */
    private void getUserType() {
        sbsyzdwNumber = sPreferences.getString("userNewName", "");
        sbsyzdwlxfs = sPreferences.getString("userPhone", "");
        System.out.println("姓名：" + sbsyzdwNumber + "\n电话: " + sbsyzdwlxfs);
        jxccNumber = sPreferences.getString("jxccNumber", "");
        fdjccNumber = sPreferences.getString("fdjccNumber", "");
        jxhbNumber = sPreferences.getString("jxhbNumber", "");
        fdjxshzNumber = sPreferences.getString("fdjxshzNumber", "");

        sfMsgNumber = sPreferences.getString("sfMsg", "");
        cqMsgNumber = sPreferences.getString("cqMsg", "");
        qxMsgNumber = sPreferences.getString("qxMsg", "");
        qtyjxMsgNumber = sPreferences.getString("qtyjxhMsg", "");
        pfjdMsgNumber = sPreferences.getString("pfjdMsg", "");
        ddMsgNumber = sPreferences.getString("ddMsg", "");
        lbMsgNumber = sPreferences.getString("lbMsg", "");
        jxzzqyMsgNumber = sPreferences.getString("jxzzqyMsg", "");
        jxcpggMsgNumber = sPreferences.getString("jxcpggMsg", "");
        jxccrqMsgNumber = sPreferences.getString("jxccrqMsg", "");
        fdjccrqMsgNumber = sPreferences.getString("fdjccrqMsg", "");
        fdjxhMsgNumber = sPreferences.getString("fdjxhMsg", "");
        fdjzzqyMsgNumber = sPreferences.getString("fdjzzqyMsg", "");
        // Record id, used only by the updateOne URL.
        userID = sPreferences.getString("id_FHCT", "");
        fdjedglMsgNumber = sPreferences.getString("fdjedglMsg", "");

        rllxMsgNumber = sPreferences.getString("rllxMsg", "");
        fjMsgNumber = sPreferences.getString("fjMsg", "");

        jcbgTP = sPreferences.getString("jcbgTP", "");
        jcbgTP2 = sPreferences.getString("jcbgTP2", "");
        jcbgTP3 = sPreferences.getString("jcbgTP3", "");
        jcbgTP4 = sPreferences.getString("jcbgTP4", "");
        jcbgTP5 = sPreferences.getString("jcbgTP5", "");


        yyzzTP = sPreferences.getString("yyzzTP", "");
        sfzzmTP = sPreferences.getString("sfzzm", "");
        sfzfmTP = sPreferences.getString("sfzfm", "");


        jxmpNewTP = sPreferences.getString("jxmpNewTP", "");
        fdjmpNewTP = sPreferences.getString("fdjmpNewTP", "");
        hbxxbqNewTP = sPreferences.getString("hbxxbqNewTP", "");
        jxhbdmzpNewTP = sPreferences.getString("jxhbdmzpNewTP", "");
        fdjxshzNewTP = sPreferences.getString("fdjxshzNewTP", "");

        jszTP = sPreferences.getString("jszTP", "");
        jscTP = sPreferences.getString("jscTP", "");
        jsbTP = sPreferences.getString("jsbTP", "");

        qtyjxNewTP = sPreferences.getString("qtyjxNewTP", "");
        jxhgzNewTP = sPreferences.getString("jxhgzNewTP", "");

    }

    /**
     * Opens a pickerview TimePickerView that starts at today and shows only the year, month and
     * day columns; the boolean array follows the order year, month, day, hour, minute, second. The
     * chosen date is written to jcbg_date through getTime.
     */
    private void setTextData() {
        TimePickerView timePickerView = new TimePickerView.Builder(getActivity(),
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        jcbg_date.setText(getTime(date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                .build();

        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    /**
     * Formats with a new SimpleDateFormat on each call, in the default time zone: four-digit year
     * first, with month 3 and day 5 coming out as "-03-05".
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Binds every view from the inflated layout. twoOne and twoTwo must be found before
     * setDefaultFragment checks twoOne. The group listener is attached after that call, so the
     * initial check does not trigger it.
     */
    private void intView(View mView) {
        imgJCBG01D = mView.findViewById(R.id.img_delete_jcbg_01);
        imgJCBG02D = mView.findViewById(R.id.img_delete_jcbg_02);
        imgJCBG03D = mView.findViewById(R.id.img_delete_jcbg_03);
        imgJCBG04D = mView.findViewById(R.id.img_delete_jcbg_04);
        imgJCBG05D = mView.findViewById(R.id.img_delete_jcbg_05);
        imgSFZ01D = mView.findViewById(R.id.img_delete_04);
        imgSFZ02D = mView.findViewById(R.id.img_delete_05);
        imgQYZZD = mView.findViewById(R.id.img_delete_06);

        // Every delete icon routes to onClick, which chooses the slot by view id.
        imgJCBG01D.setOnClickListener(this);
        imgJCBG02D.setOnClickListener(this);
        imgJCBG03D.setOnClickListener(this);
        imgJCBG04D.setOnClickListener(this);
        imgJCBG05D.setOnClickListener(this);
        imgSFZ01D.setOnClickListener(this);
        imgSFZ02D.setOnClickListener(this);
        imgQYZZD.setOnClickListener(this);



        // Status marks beside the eight slots. The handler sets "√" on a successful upload, ""
        // when the server refuses and "失败" on a network failure; a delete clears the mark.
        tv01 = mView.findViewById(R.id.tv_success_fjsc_01);
        tv02 = mView.findViewById(R.id.tv_success_fjsc_02);
        tv03 = mView.findViewById(R.id.tv_success_fjsc_03);
        tv04 = mView.findViewById(R.id.tv_success_fjsc_04);
        tv05 = mView.findViewById(R.id.tv_success_fjsc_05);
        tv06 = mView.findViewById(R.id.tv_success_fjsc_06);
        tvbg04 = mView.findViewById(R.id.tv_fjsc_jcbg04);
        tvbg05 = mView.findViewById(R.id.tv_fjsc_jcbg05);


        jcgs_name = mView.findViewById(R.id.jcbg_gs_name);
        jcbg_date = mView.findViewById(R.id.tv_jcbg_date);

        lly_jcbg_date = mView.findViewById(R.id.lly_jcbg_date);
        // Tapping the date row opens the picker; jcbg_date itself has no listener.
        lly_jcbg_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextData();
            }
        });

        tvTSjcbg = mView.findViewById(R.id.tv_tishi_jcbg);
        tvTSjcbg.setOnClickListener(this);
        llyQY = mView.findViewById(R.id.ll_fjsc_fg_qy);
        llyGRZ = mView.findViewById(R.id.ll_fjsc_fg_gr_z);
        llyGRF = mView.findViewById(R.id.ll_fjsc_fg_gr_f);
        viewQY = mView.findViewById(R.id.view_fjsc_qy);
        viewGR = mView.findViewById(R.id.view_fjsc_gr);

        imgQY = mView.findViewById(R.id.img_fjsc_yyzz);
        imgSFZZ = mView.findViewById(R.id.img_fjsc_sfz_z);
        //设置
        imgSet = mView.findViewById(R.id.img_set_http_url);


        imgTSjcbg = mView.findViewById(R.id.img_tishi_jcbg);
        imgTSjcbg.setOnClickListener(this);
        imgSFZF = mView.findViewById(R.id.img_fjsc_sfz_f);

        imgJCBG = mView.findViewById(R.id.img_fjsc_jcbg);

        imgJCBG2 = mView.findViewById(R.id.img_fjsc_jcbg_2);
        imgJCBG3 = mView.findViewById(R.id.img_fjsc_jcbg_3);
        imgJCBG4 = mView.findViewById(R.id.img_fjsc_jcbg_4);
        imgJCBG5 = mView.findViewById(R.id.img_fjsc_jcbg_5);


        // Each image slot opens a camera-or-gallery chooser in onClick; the chosen source decides
        // the request code, and the slot decides the upload index.
        imgJCBG.setOnClickListener(this);
        imgJCBG2.setOnClickListener(this);
        imgJCBG3.setOnClickListener(this);
        imgJCBG4.setOnClickListener(this);
        imgJCBG5.setOnClickListener(this);
        imgQY.setOnClickListener(this);
        imgSFZZ.setOnClickListener(this);
        imgSFZF.setOnClickListener(this);

        //添加RadioButton
        twoOne = mView.findViewById(R.id.bt_yes_fjsc);
        twoTwo = mView.findViewById(R.id.bt_no_fjsc);
        //初始化fragment界面
        setDefaultFragment();
        twoOne.setOnClickListener(this);
        twoTwo.setOnClickListener(this);
        //多FragmentView界面切换
        twoGroup = mView.findViewById(R.id.rg_fjsf_radioGroup);
        // A tap on a radio button fires both this listener and onClick. This listener only records
        // commitTPlx, while onClick swaps the child fragment and the button colours.
        twoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    //处理无铭牌形式
                    case R.id.bt_no_fjsc:
                        Log.i("sex", "当前用户选择" + twoTwo.getText().toString());
                        commitTPlx = "无铭牌";
                        break;
                    //处理有铭牌形式
                    case R.id.bt_yes_fjsc:
                        Log.i("sex", "当前用户选择" + twoOne.getText().toString());
                        commitTPlx = "有铭牌";
                        break;
                    default:
                        break;
                }
            }
        });
        // Refill mode: post SUCCESS_UI so the handler fills in the company, the date and the eight
        // images from the cached record and seeds their slot keys.
        if ("返回重填备案".equals(userLX)){
            setImage();
        }

    }


    /**
     * Adds a fresh TwoToOneFragment to fl_fjsc_layout through getFragmentManager, checks the
     * with-nameplate button and colours it white. Later switches in onClick use replace and reuse
     * the stored instances.
     */
    private void setDefaultFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transa = fm.beginTransaction();
        mTwoOne = new TwoToOneFragment();
        transa.add(R.id.fl_fjsc_layout, mTwoOne).commit();
        twoOne.setChecked(true);
        //设置RadioButton颜色
        twoOne.setTextColor(getResources().getColor(R.color.white));
        twoTwo.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * 上一步，下一步按钮
     */
    private void navBt(View mView) {
        btNext = mView.findViewById(R.id.bt_fjsc_next);
        btLast = mView.findViewById(R.id.bt_fjsc_last);
        btNext.setOnClickListener(this);
        btLast.setOnClickListener(this);
    }

    /**
     * A transaction is begun on every click and committed at the end, but only the two radio cases
     * add operations to it. The early returns in the Next branch skip the commit on paths that
     * added nothing to it.
     */
    @Override
    public void onClick(View v) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transa = fm.beginTransaction();
        switch (v.getId()) {
            //处理有铭牌、无铭牌按钮
            case R.id.bt_yes_fjsc:
                // Reuses the instance from setDefaultFragment and creates one only if it is
                // absent.
                if (mTwoOne == null) {
                    mTwoOne = new TwoToOneFragment();
                }
                transa.replace(R.id.fl_fjsc_layout, mTwoOne);
                //设置RadioButton的颜色
                twoOne.setTextColor(getResources().getColor(R.color.white));
                twoTwo.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.bt_no_fjsc:
                if (mTwoTwo == null) {
                    mTwoTwo = new TwoToTwoFragment();
                }
                transa.replace(R.id.fl_fjsc_layout, mTwoTwo);
                //设置RadioButton的颜色
                twoOne.setTextColor(getResources().getColor(R.color.black));
                twoTwo.setTextColor(getResources().getColor(R.color.white));
                break;
            // Goes back to JXXXFragment through the NavController that owns the clicked view.
            case R.id.bt_fjsc_last:
                Navigation.findNavController(v).navigate(R.id.JXXXFragment);
                break;
            // Takes a snapshot first: the user type, all slot and photo URLs, the date text and
            // the trimmed company are read fresh, because uploads and deletes since the last tap
            // change the stored keys. Then the user type must be non-empty and the company and
            // date filled, and the user-type and nameplate branches below decide which photos are
            // required.
            case R.id.bt_fjsc_next:
                //获取用户类型
                userTp = sPreferences.getString("userType", "");

                jcbgNew_hx = sPreferences.getString("jcbgTP", "");
                jcbgNew02_hx = sPreferences.getString("jcbgTP2", "");
                jcbgNew03_hx = sPreferences.getString("jcbgTP3", "");
                jcbgNew04_hx = sPreferences.getString("jcbgTP4", "");
                jcbgNew05_hx = sPreferences.getString("jcbgTP5", "");

                yyzzNew_hx = sPreferences.getString("yyzzTP", "");
                card0New_hx = sPreferences.getString("sfzzm", "");
                card1New_hx = sPreferences.getString("sfzfm", "");

                jszTP_hx = sPreferences.getString("jszTP", "");
                jscTP_hx = sPreferences.getString("jscTP", "");
                jsbTP_hx = sPreferences.getString("jsbTP", "");
                jxmpNewTP_hx = sPreferences.getString("jxmpNewTP", "");
                fdjmpNewTP_hx = sPreferences.getString("fdjmpNewTP", "");
                hbxxbqNewTP_hx = sPreferences.getString("hbxxbqNewTP", "");
                jxhbdmzpNewTP_hx = sPreferences.getString("jxhbdmzpNewTP", "");
                fdjxshzNewTP_hx = sPreferences.getString("fdjxshzNewTP", "");
                jxhgzNewTP_hx = sPreferences.getString("jxhgzNewTP", "");
                qtyjxNewTP_hx = sPreferences.getString("qtyjxNewTP", "");
                jx_jcbgsj = jcbg_date.getText().toString();
                jx_jcgs = jcgs_name.getText().toString().trim();

                // The submission runs only when OnClickUntils.isFastClick() returns true;
                // otherwise the else branch counts the refused tap.
                if (OnClickUntils.isFastClick()) {
                    if (this.userTp == null || TextUtils.isEmpty(this.userTp) || "".equals(this.userTp)) {
                        showToast("用类型获取失败");
                        return;
                    } else {
                        if (TextUtils.isEmpty(jx_jcgs) || TextUtils.isEmpty(jx_jcbgsj)){
                            showToast("提示：检测公司、检测报告时间必填！");
                            return;
                        }
                        // Individual owner: in every sub-branch, report pages 1 and 2, the ID
                        // front and back, and the three body photos (jszTP, jscTP, jsbTP) are
                        // required. The remaining requirement depends on commitTPlx.
                        if ("1".equals(this.userTp)) {
                            getUserType();
                            Log.e("提交的", "上传铭牌选择：" + commitTPlx);

                            if ("有铭牌".equals(commitTPlx)) {
                                if ("返回重填备案".equals(userLX)) {
                                    // Because && binds tighter than ||, the last five terms form
                                    // one group, which fails only when all five nameplate photos
                                    // are missing. For example, jxmpNewTP_hx "" with fdjmpNewTP_hx
                                    // holding a URL makes the group false, so putTJFdl runs if the
                                    // seven required photos are present. isNullTP also rejects the
                                    // literal "null" that a refill value can carry.
                                    if (isNullTP(jcbgNew_hx)
                                            || isNullTP(jcbgNew02_hx)
                                            || isNullTP(card0New_hx)
                                            || isNullTP(card1New_hx)
                                            || isNullTP(jszTP_hx)
                                            || isNullTP(jscTP_hx)
                                            || isNullTP(jsbTP_hx)
                                            || isNullTP(jxmpNewTP_hx)
                                                    && isNullTP(fdjmpNewTP_hx)
                                                    && isNullTP(hbxxbqNewTP_hx)
                                                    && isNullTP(jxhbdmzpNewTP_hx)
                                                    && isNullTP(fdjxshzNewTP_hx)
                                    ) {
                                        Log.e(TAG01, "个人车主用户---不通过");
                                        String msgInfo = "标注蓝色标题项的照片必填，选择有铭牌时" + "-" + "柴油类型需上传至少2张包括：检测报告首页和检测报告内容页，" + "3张机身照片不能为空";
                                        Toast.makeText(getActivity(), msgInfo, Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        Log.e(TAG01, "个人车主用户---通过");
                                        putTJFdl();
                                    }
                                } else if ("正常备案".equals(userLX)) {
                                    // Same rule as the refill check, except that TextUtils.isEmpty
                                    // accepts the string "null" as a photo.
                                    if (TextUtils.isEmpty(jcbgNew_hx)
                                            || TextUtils.isEmpty(jcbgNew02_hx)
                                            || TextUtils.isEmpty(card0New_hx)
                                            || TextUtils.isEmpty(card1New_hx)
                                            || TextUtils.isEmpty(jszTP_hx)
                                            || TextUtils.isEmpty(jscTP_hx)
                                            || TextUtils.isEmpty(jsbTP_hx)
                                            || TextUtils.isEmpty(jxmpNewTP_hx) && TextUtils.isEmpty(fdjmpNewTP_hx)
                                            && TextUtils.isEmpty(hbxxbqNewTP_hx)
                                            && TextUtils.isEmpty(jxhbdmzpNewTP_hx)
                                            && TextUtils.isEmpty(fdjxshzNewTP_hx)) {
                                        Log.e(TAG01, "个人车主用户---不通过");
                                        String msgInfo = "标注蓝色标题项的照片必填，选择有铭牌" + "-" + "柴油类型需上传至少2张包括：检测报告首页和检测报告内容页，" + "3张机身照片不能为空";
                                        Toast.makeText(getActivity(), msgInfo, Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        Log.e(TAG01, "个人车主用户---通过");
                                        putTJFdl();
                                    }
                                }
                            }
                            // Without a nameplate, the five nameplate photos are replaced by a
                            // pair: the parenthesised group fails only when both the certificate
                            // photo and the other photo are missing. This block is checked after
                            // the with-nameplate block, but commitTPlx can match only one of them.
                            if ("无铭牌".equals(commitTPlx)) {
                                if ("正常备案".equals(userLX)) {
                                    if (TextUtils.isEmpty(jcbgNew_hx) || TextUtils.isEmpty(jcbgNew02_hx)
                                            || TextUtils.isEmpty(card0New_hx) || TextUtils.isEmpty(card1New_hx)
                                            || TextUtils.isEmpty(jszTP_hx) || TextUtils.isEmpty(jscTP_hx)
                                            || TextUtils.isEmpty(jsbTP_hx) || (TextUtils.isEmpty(jxhgzNewTP_hx)
                                            && TextUtils.isEmpty(qtyjxNewTP_hx))) {
                                        Log.e(TAG01, "个人车主用户---不通过");
                                        String msgInfo = "标注蓝色标题项的照片必填，选择无铭牌" + "-" + "柴油类型需上传至少2张包括：检测报告首页和检测报告内容页，" + "3张机身照片不能为空";
                                        Toast.makeText(getActivity(), msgInfo, Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        Log.e(TAG01, "个人车主用户---通过");
                                        putTJFdl();
                                    }
                                } else if ("返回重填备案".equals(userLX)) {
                                    if (isNullTP(jcbgNew_hx) || isNullTP(jcbgNew02_hx)
                                            || isNullTP(card0New_hx) || isNullTP(card1New_hx)
                                            || isNullTP(jszTP_hx) || isNullTP(jscTP_hx)
                                            || isNullTP(jsbTP_hx) ||
                                            (isNullTP(jxhgzNewTP_hx) && isNullTP(qtyjxNewTP_hx))

                                            ) {

                                        Log.e(TAG01, "个人车主用户---不通过");
                                        String msgInfo = "标注蓝色标题项的照片必填，选择无铭牌" + "-" + "柴油类型需上传至少2张包括：检测报告首页和检测报告内容页，" + "3张机身照片不能为空";
                                        Toast.makeText(getActivity(), msgInfo, Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        Log.e(TAG01, "个人车主用户---通过");
                                        putTJFdl();
                                    }
                                }
                            }
                        } else if ("2".equals(this.userTp)) {
                            // Enterprise owner: the business license (yyzzTP) replaces the two ID
                            // sides, and the other requirements match the individual branches case
                            // by case.
                            getUserType();
                            // 企业车主
                            if ("有铭牌".equals(commitTPlx)) {
                                if ("正常备案".equals(userLX)) {
                                    if (TextUtils.isEmpty(jcbgNew_hx) || TextUtils.isEmpty(jcbgNew02_hx)
                                            || TextUtils.isEmpty(yyzzNew_hx) || TextUtils.isEmpty(jszTP_hx)
                                            || TextUtils.isEmpty(jscTP_hx) || TextUtils.isEmpty(jsbTP_hx)

                                            || TextUtils.isEmpty(jxmpNewTP_hx) && TextUtils.isEmpty(fdjmpNewTP_hx)
                                            && TextUtils.isEmpty(hbxxbqNewTP_hx)
                                            && TextUtils.isEmpty(jxhbdmzpNewTP_hx)
                                            && TextUtils.isEmpty(fdjxshzNewTP_hx)

                                    ) {
                                        Log.e(TAG01, "企业用户---不通过");
                                        String msgInfo = "标注蓝色标题项的照片必填，选择有铭牌" + "-" + "柴油类型需上传至少2张包括：检测报告首页和检测报告内容页，" + "3张机身照片不能为空";
                                        Toast.makeText(getActivity(), msgInfo, Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        Log.e(TAG01, "企业用户---通过");
                                        putTJFdl();
                                    }
                                } else if ("返回重填备案".equals(userLX)) {
                                    if (isNullTP(jcbgNew_hx)
                                            || isNullTP(jcbgNew02_hx)
                                            || isNullTP(yyzzNew_hx)
                                            || isNullTP(jszTP_hx)
                                            || isNullTP(jscTP_hx)
                                            || isNullTP(jsbTP_hx)
                                            || isNullTP(jxmpNewTP_hx)
                                                    && isNullTP(fdjmpNewTP_hx)
                                                    && isNullTP(hbxxbqNewTP_hx)
                                                    && isNullTP(jxhbdmzpNewTP_hx)
                                                    && isNullTP(fdjxshzNewTP_hx)

                                    ) {
                                        Log.e(TAG01, "企业用户---不通过");
                                        String msgInfo = "标注蓝色标题项的照片必填，选择有铭牌" + "-" + "柴油类型需上传至少2张包括：检测报告首页和检测报告内容页，" + "3张机身照片不能为空";
                                        Toast.makeText(getActivity(), msgInfo, Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        Log.e(TAG01, "企业用户---通过");
                                        putTJFdl();
                                    }
                                }
                            }

                            //企业车主 无铭牌
                            if ("无铭牌".equals(commitTPlx)) {
                                if ("正常备案".equals(userLX)) {
                                    if (TextUtils.isEmpty(jcbgNew_hx) || TextUtils.isEmpty(jcbgNew02_hx)
                                            || TextUtils.isEmpty(yyzzNew_hx) || TextUtils.isEmpty(jszTP_hx)
                                            || TextUtils.isEmpty(jscTP_hx) || TextUtils.isEmpty(jsbTP_hx)
                                            ||
                                            (TextUtils.isEmpty(jxhgzNewTP_hx)
                                                    && TextUtils.isEmpty(qtyjxNewTP_hx))

                                    ) {
                                        Log.e(TAG01, "企业用户---不通过");
                                        String msgInfo = "标注蓝色标题项的照片必填，选择无铭牌" + "-" + "柴油类型需上传至少2张包括：检测报告首页和检测报告内容页，" + "3张机身照片不能为空";
                                        Toast.makeText(getActivity(), msgInfo, Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        Log.e(TAG01, "企业用户---通过");
                                        putTJFdl();
                                    }
                                } else if ("返回重填备案".equals(userLX)) {
                                    if (isNullTP(jcbgNew_hx) || isNullTP(jcbgNew02_hx)
                                            || isNullTP(yyzzNew_hx)
                                            || isNullTP(jszTP_hx) || isNullTP(jscTP_hx)
                                            || isNullTP(jsbTP_hx) ||
                                            (isNullTP(jxhgzNewTP_hx) && isNullTP(qtyjxNewTP_hx))
                                    ) {
                                        Log.e(TAG01, "企业用户---不通过");
                                        String msgInfo = "标注蓝色标题项的照片必填，选择无铭牌" + "-" + "柴油类型需上传至少2张包括：检测报告首页和检测报告内容页，" + "3张机身照片不能为空";
                                        Toast.makeText(getActivity(), msgInfo, Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        Log.e(TAG01, "企业用户---通过");
                                        putTJFdl();
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // Counts taps refused by the fast-click guard. i is not reset anywhere in this
                    // class, so the third refused tap and every refused tap after it show the
                    // warning.
                    i++;
                    if (i >= 3) {
                        showToast("按钮点击过于频繁!");
                    }
                }
                break;
            case R.id.img_tishi_jcbg:

                // The OK handler of the tip dialog is empty; AlertDialog dismisses itself when a
                // button is pressed.
                AlertDialog.Builder builderJcbg = new AlertDialog.Builder(getActivity());
                builderJcbg.setTitle("提示：界面上方文字可以点击滚动查看");
                builderJcbg.setMessage("电动的和燃气的非道路移动机械，在上传检测报告的位置上传能够证明其是电动或燃气类型的照片（或盖章的说明）;柴油类型需上传至少2张包括：检测报告首页和检测报告内容页");
                builderJcbg.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builderJcbg.show();
                break;
            case R.id.tv_tishi_jcbg:
                // bPause starts false, so the first tap makes the tip text non-focusable and the
                // next tap makes it focusable again.
                bPause = !bPause;
                if (bPause) {
                    tvTSjcbg.setFocusable(false);
                    tvTSjcbg.setFocusableInTouchMode(false);
                } else {
                    tvTSjcbg.setFocusable(true);
                    tvTSjcbg.setFocusableInTouchMode(true);
                }
                break;

            //图像删除
            case R.id.img_delete_jcbg_01:
                // Delete pattern for every slot: read the stored URL into imgToDetele and stop
                // with a toast if it is empty. Otherwise clear the key synchronously, reset the
                // mark and image, then call detelePicture. imgToDetele must be set before that
                // call because its worker thread reads the field, and the local slot stays cleared
                // whatever the server answers.
                imgToDetele = sPreferences.getString("jcbgTP", "");
                //判断当前位置是否已有上传的图片
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.putString("jcbgTP","");
                    spEditor.commit();
                    tv01.setText("");
                    imgJCBG.setImageResource(R.mipmap.shangchuan);
                    detelePicture();
                }
                break;
            case R.id.img_delete_jcbg_02:
                imgToDetele = sPreferences.getString("jcbgTP2", "");
                //判断当前位置是否已有上传的图片
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.putString("jcbgTP2","");
                    spEditor.commit();
                    tv02.setText("");
                    imgJCBG2.setImageResource(R.mipmap.shangchuan);
                    detelePicture();
                }
                break;
            case R.id.img_delete_jcbg_03:
                imgToDetele = sPreferences.getString("jcbgTP3", "");
                //判断当前位置是否已有上传的图片
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.putString("jcbgTP3","");
                    spEditor.commit();
                    tv03.setText("");
                    imgJCBG3.setImageResource(R.mipmap.shangchuan);
                    detelePicture();
                }
                break;

            case R.id.img_delete_jcbg_04:
                imgToDetele = sPreferences.getString("jcbgTP4", "");
                //判断当前位置是否已有上传的图片
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.putString("jcbgTP4","");
                    spEditor.commit();
                    tvbg04.setText("");
                    imgJCBG4.setImageResource(R.mipmap.shangchuan);
                    detelePicture();
                }
                break;
            case R.id.img_delete_jcbg_05:
                imgToDetele = sPreferences.getString("jcbgTP5", "");
                //判断当前位置是否已有上传的图片
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.putString("jcbgTP5","");
                    spEditor.commit();
                    tvbg05.setText("");
                    imgJCBG5.setImageResource(R.mipmap.shangchuan);
                    detelePicture();
                }
                break;

            //企业
            case R.id.img_delete_04:
                // This id clears the business-license slot (yyzzTP, tv04, imgQY).
                imgToDetele = sPreferences.getString("yyzzTP", "");
                //判断当前位置是否已有上传的图片
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.putString("yyzzTP","");
                    spEditor.commit();
                    tv04.setText("");
                    imgQY.setImageResource(R.mipmap.shangchuan);
                    detelePicture();
                }
                break;
            //个人
            case R.id.img_delete_05:
                // This id clears the ID-front slot (sfzzm, tv05, imgSFZZ).
                imgToDetele = sPreferences.getString("sfzzm", "");
                //判断当前位置是否已有上传的图片
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.putString("sfzzm","");
                    spEditor.commit();
                    tv05.setText("");
                    imgSFZZ.setImageResource(R.mipmap.shangchuan);
                    detelePicture();
                }
                break;

            case R.id.img_delete_06:
                // This id clears the ID-back slot (sfzfm, tv06, imgSFZF).
                imgToDetele = sPreferences.getString("sfzfm", "");
                //判断当前位置是否已有上传的图片
                if (TextUtils.isEmpty(imgToDetele)) {
                    Toast.makeText(getActivity(), "当前位置没有图片", Toast.LENGTH_SHORT).show();
                } else {
                    spEditor.putString("sfzfm","");
                    spEditor.commit();
                    tv06.setText("");
                    imgSFZF.setImageResource(R.mipmap.shangchuan);
                    detelePicture();
                }
                break;



            //照相 图片上传
            case R.id.img_fjsc_jcbg:
                // Chooser for report page 1: the positive button opens the camera (code 101) and
                // the negative button opens the gallery through okPut, which checks the storage
                // permission first. Slot-to-index map used by all choosers: report pages 1 to 5
                // are 0, 1, 2, 6 and 7; the license is 3; the ID front is 4; the ID back is 5.
                AlertDialog.Builder builderCC01 = new AlertDialog.Builder(this.getActivity());
                builderCC01.setTitle("选择上传方式");
                builderCC01.setPositiveButton("相机", new DialogInterface.OnClickListener() {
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
            // Report page 2: camera code 102 or gallery GALLERY_REQUEST_CODE_5, both uploading as
            // index 1; this gallery path opens the picker without a permission check.
            case R.id.img_fjsc_jcbg_2:
                AlertDialog.Builder builderCC02 = new AlertDialog.Builder(this.getActivity());
                builderCC02.setTitle("选择上传方式");
                builderCC02.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera02();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto5();
                    }
                }).create().show();
                break;
            // Report page 3: camera code 103 or gallery GALLERY_REQUEST_CODE_6, both uploading as
            // index 2.
            case R.id.img_fjsc_jcbg_3:
                AlertDialog.Builder builderCC03 = new AlertDialog.Builder(this.getActivity());
                builderCC03.setTitle("选择上传方式");
                builderCC03.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera03();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto6();
                    }
                }).create().show();
                break;

            // Report page 4: camera code 114 or gallery GALLERY_REQUEST_CODE_BG4, both uploading
            // as index 6.
            case R.id.img_fjsc_jcbg_4:
                AlertDialog.Builder builderCC04 = new AlertDialog.Builder(this.getActivity());
                builderCC04.setTitle("选择上传方式");
                builderCC04.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCameraBg4();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhotoBg4();
                    }
                }).create().show();
                break;

            // Report page 5: camera code 115 or gallery GALLERY_REQUEST_CODE_BG5, both uploading
            // as index 7.
            case R.id.img_fjsc_jcbg_5:
                AlertDialog.Builder builderCC05 = new AlertDialog.Builder(this.getActivity());
                builderCC05.setTitle("选择上传方式");
                builderCC05.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCameraBg5();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhotoBg5();
                    }
                }).create().show();
                break;

            // Business license: camera code 104 or gallery GALLERY_REQUEST_CODE_3, both uploading
            // as index 3.
            case R.id.img_fjsc_yyzz:
                AlertDialog.Builder builderCC04to1 = new AlertDialog.Builder(this.getActivity());
                builderCC04to1.setTitle("选择上传方式");
                builderCC04to1.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera04();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto3();
                    }
                }).create().show();
                break;
            // ID front: camera code 105 or gallery GALLERY_REQUEST_CODE, both uploading as index
            // 4.
            case R.id.img_fjsc_sfz_z:
                AlertDialog.Builder builderCC05to1 = new AlertDialog.Builder(this.getActivity());
                builderCC05to1.setTitle("选择上传方式");
                builderCC05to1.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera05();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        choosePhoto();
                    }
                }).create().show();
                break;
            // ID back: camera code 106 or gallery GALLERY_REQUEST_CODE_2, both uploading as index
            // 5.
            case R.id.img_fjsc_sfz_f:
                AlertDialog.Builder builderCC06to1 = new AlertDialog.Builder(this.getActivity());
                builderCC06to1.setTitle("选择上传方式");
                builderCC06to1.setPositiveButton("相机", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getPicFromCamera06();
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        choosePhoto2();
                    }
                }).create().show();
                break;
            default:
                break;
        }
        // Commits the transaction begun at the top of onClick; for the non-radio cases it holds no
        // operations.
        transa.commit();
    }

    /**
     * Gallery entry for report page 1 only. If WRITE_EXTERNAL_STORAGE is not yet granted, it asks
     * through the fragment's own requestPermissions with GALLERY_REQUEST_CODE_4, so
     * onRequestPermissionsResult here receives the answer and opens choosePhoto4 on grant.
     * Otherwise it opens the picker at once.
     */
    private void okPut() {
        // 判断是否有存储权限
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 请求存储权限
            requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, GALLERY_REQUEST_CODE_4);
        } else{
            choosePhoto4();
        }
    }

    /**
     * 请求码
     */
    public static final int CAMERA_REQUEST_CODE = 0x00;
    /**
     * Gallery request codes run from 0 to 6, and camera requests use the literals 101 to 106, 114
     * and 115, so the two families do not overlap in onActivityResult.
     */
    public static final int GALLERY_REQUEST_CODE = 0x01;
    public static final int GALLERY_REQUEST_CODE_2 = 2;
    public static final int GALLERY_REQUEST_CODE_3 = 3;
    public static final int GALLERY_REQUEST_CODE_4 = 4;
    public static final int GALLERY_REQUEST_CODE_5 = 5;
    public static final int GALLERY_REQUEST_CODE_6 = 6;
    /**
     * Target file of each camera request, kept in a field because the camera's result Intent does
     * not carry the output path. The matching onActivityResult case assigns it to tempFile and
     * uploads the file as the camera wrote it, without recompression.
     */
    private File newFile_1;
    private File newFile_2;
    private File newFile_3;
    private File newFile_4;
    private File newFile_5;
    private File newFile_6;
    private File newFile_bg4;
    private File newFile_bg5;

    private void getPicFromCamera() {
        //用于保存调用相机拍照后所生成的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动系统相机
        String newName = patrUri(System.currentTimeMillis() + "first");
        newFile_1 = new File(newName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(),
                            "com.welrolia.nonroadmachinery.simplephoto.fileprovider",newFile_1
                    ));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_1));//指定图片输出地址
        }
        startActivityForResult(intent, 101);//启动相机
    }
    /**
     * Same as getPicFromCamera, with suffix "second" and code 102, uploaded as report page 2
     * (index 1).
     */
    private void getPicFromCamera02() {
        //用于保存调用相机拍照后所生成的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动系统相机
        String newName = patrUri(System.currentTimeMillis() + "second");
        newFile_2 = new File(newName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(),
                            "com.welrolia.nonroadmachinery.simplephoto.fileprovider",newFile_2
                    ));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_2));//指定图片输出地址
        }
        startActivityForResult(intent, 102);//启动相机
    }
    /**
     * Same as getPicFromCamera, with suffix "third" and code 103, uploaded as report page 3 (index
     * 2).
     */
    private void getPicFromCamera03() {
        //用于保存调用相机拍照后所生成的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动系统相机
        String newName = patrUri(System.currentTimeMillis() + "third");
        newFile_3 = new File(newName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(),
                            "com.welrolia.nonroadmachinery.simplephoto.fileprovider",newFile_3
                    ));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_3));//指定图片输出地址
        }
        startActivityForResult(intent, 103);//启动相机
    }

    /**
     * Same as getPicFromCamera, with suffix "seventh" and code 114, uploaded as report page 4
     * (index 6).
     */
    private void getPicFromCameraBg4() {
        //用于保存调用相机拍照后所生成的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动系统相机
        String newName = patrUri(System.currentTimeMillis() + "seventh");
        newFile_bg4 = new File(newName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(),
                            "com.welrolia.nonroadmachinery.simplephoto.fileprovider",newFile_bg4
                    ));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_bg4));//指定图片输出地址
        }
        startActivityForResult(intent, 114);//启动相机
    }
    /**
     * Same as getPicFromCamera, with suffix "eighth" and code 115, uploaded as report page 5
     * (index 7).
     */
    private void getPicFromCameraBg5() {
        //用于保存调用相机拍照后所生成的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动系统相机
        String newName = patrUri(System.currentTimeMillis() + "eighth");
        newFile_bg5 = new File(newName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(),
                            "com.welrolia.nonroadmachinery.simplephoto.fileprovider",newFile_bg5
                    ));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_bg5));//指定图片输出地址
        }
        startActivityForResult(intent, 115);//启动相机
    }


    /**
     * Same as getPicFromCamera, with suffix "fourth" and code 104, uploaded as the business
     * license (index 3).
     */
    private void getPicFromCamera04() {
        //用于保存调用相机拍照后所生成的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动系统相机
        String newName = patrUri(System.currentTimeMillis() + "fourth");
        newFile_4 = new File(newName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(),
                            "com.welrolia.nonroadmachinery.simplephoto.fileprovider",newFile_4
                    ));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_4));//指定图片输出地址
        }
        startActivityForResult(intent, 104);//启动相机
    }
    /**
     * Same as getPicFromCamera, with suffix "fifth" and code 105, uploaded as the ID front (index
     * 4).
     */
    private void getPicFromCamera05() {
        //用于保存调用相机拍照后所生成的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动系统相机
        String newName = patrUri(System.currentTimeMillis() + "fifth");
        newFile_5 = new File(newName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(),
                            "com.welrolia.nonroadmachinery.simplephoto.fileprovider",newFile_5
                    ));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_5));//指定图片输出地址
        }
        startActivityForResult(intent, 105);//启动相机
    }
    /**
     * Same as getPicFromCamera, with suffix "sixth" and code 106, uploaded as the ID back (index
     * 5).
     */
    private void getPicFromCamera06() {
        //用于保存调用相机拍照后所生成的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动系统相机
        String newName = patrUri(System.currentTimeMillis() + "sixth");
        newFile_6 = new File(newName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getContext(),
                            "com.welrolia.nonroadmachinery.simplephoto.fileprovider",newFile_6
                    ));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile_6));//指定图片输出地址
        }
        startActivityForResult(intent, 106);//启动相机
    }


    /**
     * URL of the image being deleted. onClick sets it before detelePicture, and the worker thread
     * there sends it as the url form field.
     */
    private String imgToDetele = null;
    /**
     * Shows a non-cancelable dialog, then posts url=<imgToDetele> as a form to
     * FileController/upload/deleteFile through client2. enqueue is itself asynchronous, so the
     * thread only builds the request. The callbacks post SUCCESS_2 with the body, or ERROR_3, and
     * the handler dismisses the dialog in both cases.
     */
    private void detelePicture() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("删除图片");
        progressDialog.setMessage("删除中...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Thread() {
            @Override
            public void run() {
                super.run();
                String url = url_app + "FileController/upload/deleteFile";
                final FormBody.Builder formbuilder = new FormBody.Builder();//新建一个FormBody的建造者
                //Post方式提交的时候会将该RequestBody添加到请求的正文中
                RequestBody formbody = null;

                formbody = formbuilder.add("url", imgToDetele)
                        .build();
                Request request = new Request.Builder()
                        .url(url)
                        .post(formbody).build();

                client2.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message message = Message.obtain();
                        message.what = ERROR_3;
                        handler.sendMessage(message);
                    }
                    //当服务器响应消息时，会调用onResponse(),参数在call中
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on OkHttp's callback thread, because reading it is
                        // network I/O; only the resulting string crosses to the main thread.
                        String responseData = response.body().string();
                        Message message = Message.obtain();
                        message.what = SUCCESS_2;
                        message.obj = responseData;
                        handler.sendMessage(message);
                    }

                });

            }

        }.start();
    }

    /**
     * Builds the complete filing as a URL-encoded query string and sends it as a GET through
     * client2. The query holds, in order: the shared machine and owner fields, report pages 1 to 5
     * and the body photos, then identity photos by userTp, nameplate photos by commitTPlx, and
     * finally the endpoint by userLX. The reply reaches the handler as SUCCESS_4 or ERROR_3.
     */
    private void putTJFdl(){
        jxdjqx_fjsc3 = sfMsgNumber + cqMsgNumber + qxMsgNumber;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("上传用户备案信息");
        progressDialog.setMessage("提交中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Each value passes through encodeParam, so separators inside values cannot split the
        // query: "a b/c" is sent as "a+b%2Fc", and the stored image URLs are sent with ':' and '/'
        // escaped.
        String jsonStr = "jcbgsj=" + encodeParam(jx_jcbgsj) + "&" +
                "jcgs=" + encodeParam(jx_jcgs) + "&" +
                "jxdjqx=" + encodeParam(jxdjqx_fjsc3) + "&" +
                "fdjzzqy=" +  encodeParam(fdjzzqyMsgNumber)+ "&" +
                "fdjxh=" + encodeParam(fdjxhMsgNumber) + "&" +
                "fdjccbh=" +  encodeParam(fdjccNumber) + "&" +
                "xshzh=" + encodeParam(fdjxshzNumber) + "&" +
                "jxhbdm=" + encodeParam(jxhbNumber) + "&" +
                "jxccbh=" + encodeParam(jxccNumber) + "&" +
                "rlzl=" + encodeParam(rllxMsgNumber) + "&" +        //燃料种类
                "jxzzqy=" + encodeParam(jxzzqyMsgNumber) + "&" +
                "jxccrq=" + encodeParam(jxccrqMsgNumber) + "&" +
                "fdjccrq=" + encodeParam(fdjccrqMsgNumber) + "&" +
                "gl=" + encodeParam(fdjedglMsgNumber) + "&" +
                "sbsyzdw=" + encodeParam(sbsyzdwNumber) + "&" +
                "sbsyzdwlxfs=" + encodeParam(sbsyzdwlxfs) + "&" +
                "usedistrict=" + encodeParam(ddMsgNumber) + "&" +
                "attachdescription=" + encodeParam(fjMsgNumber) + "&" +
                "jxlb=" + encodeParam(lbMsgNumber) + "&" +
                "otherpermanentcode=" + encodeParam(qtyjxMsgNumber) + "&" +
                "pfjd=" + encodeParam(pfjdMsgNumber) + "&" +
                "badjlrry=" + encodeParam(sbsyzdwNumber) + "&" +
                "badjlrrysjh=" + encodeParam(sbsyzdwlxfs) + "&" +
                "jxcpggxh=" + encodeParam(jxcpggMsgNumber) + "&" +
                "jcbgzp=" + encodeParam(jcbgNew_hx) + "&" +
                "jcbgzp2=" + encodeParam(jcbgNew02_hx) + "&" +
                "jcbgzp3=" + encodeParam(jcbgNew03_hx) + "&" +
                "jxbody1zp=" + encodeParam(jszTP_hx) + "&" +
                "jxbody2zp=" + encodeParam(jscTP_hx) + "&" +
                "jxbody3zp=" + encodeParam(jsbTP_hx) +"&"+
                "jcbgzp4=" + encodeParam(jcbgNew04_hx) + "&" +
                "jcbgzp5=" + encodeParam(jcbgNew05_hx)
               ;

        // Individual owners add both ID sides and enterprise owners add the license. Any other
        // userTp adds neither, but the Next branch stops earlier for such values.
        if ("1".equals(userTp)) {
            String userNew = "&" + "grsfzz=" + encodeParam(card0New_hx) + "&" + "grsfzf=" + encodeParam(card1New_hx);
            jsonStr = jsonStr + userNew;
        }else if ("2".equals(userTp)) {
            String userNew_2 = "&frzsyyzz=" + encodeParam(yyzzNew_hx);

            jsonStr = jsonStr + userNew_2;

        }

        // With a nameplate, the five nameplate photos are sent; without one, the certificate photo
        // and the other photo. Only the set matching commitTPlx is included, even if the other set
        // is also stored.
        if ("有铭牌".equals(commitTPlx)) {
            String jxcpggxh_json = "&" + "jxmpzp=" + encodeParam(jxmpNewTP_hx) + "&"
                    + "fdjmpzp=" + encodeParam(fdjmpNewTP_hx) + "&"
                    + "hbxxbqzp=" + encodeParam(hbxxbqNewTP_hx) + "&"
                    + "hbdmzp=" +encodeParam(jxhbdmzpNewTP_hx) + "&"
                    + "fdjxshzhzp=" +encodeParam(fdjxshzNewTP_hx);
            jsonStr = jsonStr + jxcpggxh_json;
        }else if ("无铭牌".equals(commitTPlx)){
            String jxcpggxh_json = "&" +"hgzzp=" +encodeParam(jxhgzNewTP_hx) + "&" +
                    "otherzp="  +encodeParam(qtyjxNewTP_hx);
            jsonStr = jsonStr + jxcpggxh_json;
        }

        //修改档案
        if ("返回重填备案".equals(userLX)) {
            // An update needs the record id, and a create sends none. userLX is already one of
            // these two values, because the Next branch validates only for them.
            path = url_app + "Cd_data_jxdjxx/updateOne?" + jsonStr + "&id=" + encodeParam(userID);

        }
        //创建档案
        else if ("正常备案".equals(userLX)) {
            path = url_app + "Cd_data_jxdjxx/insertOne?" + jsonStr;
        }

        // All fields travel in the URL of a GET; path keeps its previous value if userLX matched
        // neither mode.
        Request request = new Request.Builder().url(path).get().build();

        client2.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = ERROR_3;
                handler.sendMessage(msg);

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strMsg = response.body().string();

                Message msg = Message.obtain();
                msg.what = SUCCESS_4;
                msg.obj = strMsg;
                handler.sendMessage(msg);
            }
        });
    }

    //返回重填时，未上传("null")或已删除("")的照片都算没有照片
    private static boolean isNullTP(String tp) {
        // Example: null, "" and "null" give true, while " null" or any URL gives false.
        return "null".equals(tp) || TextUtils.isEmpty(tp);
    }

    /**
     * String.valueOf turns null into "null" before encoding. Every Java platform must support
     * UTF-8, so the catch branch returns the raw text only in theory. A CJK character becomes
     * three %XX escapes, one for each of its UTF-8 bytes.
     */
    private static String encodeParam(Object value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Form-POST form of the submission, using the loopj AsyncHttpClient. It sends the same machine
     * and owner fields plus id, report pages 1 to 3, the body photos, identity photos by userTp
     * and the nameplate set by commitTPlx. Its response callbacks run on the Looper of the thread
     * that created the handler, so they update the UI directly.
     */
    private void putTJBA() {
        jxdjqx_fjsc3 = sfMsgNumber + cqMsgNumber + qxMsgNumber;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("上传用户备案信息");
        progressDialog.setMessage("提交中...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        if ("返回重填备案".equals(userLX)) {
            path = url_app + "Cd_data_jxdjxx/updateOne";

        }
        //创建档案
        else if ("正常备案".equals(userLX)) {
            path = url_app + "Cd_data_jxdjxx/insertOne";
        }
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        params.put("id", userID);
        params.put("jcbgsj", jx_jcbgsj);
        params.put("jcgs", jx_jcgs);
        params.put("jxdjqx", jxdjqx_fjsc3);
        params.put("fdjzzqy", fdjzzqyMsgNumber);
        params.put("fdjxh", fdjxhMsgNumber);
        params.put("fdjccbh", fdjccNumber);
        params.put("xshzh", fdjxshzNumber);
        params.put("jxhbdm", jxhbNumber);
        params.put("jxccbh", jxccNumber);
        params.put("rlzl", rllxMsgNumber);
        params.put("jxzzqy", jxzzqyMsgNumber);
        params.put("jxccrq", jxccrqMsgNumber);
        params.put("fdjccrq", fdjccrqMsgNumber);
        params.put("gl", fdjedglMsgNumber);
        params.put("sbsyzdw", sbsyzdwNumber);
        params.put("sbsyzdwlxfs", sbsyzdwlxfs);
        params.put("usedistrict", ddMsgNumber);
        params.put("attachdescription", fjMsgNumber);
        params.put("jxlb", lbMsgNumber);
        params.put("otherpermanentcode", qtyjxMsgNumber);
        params.put("pfjd", pfjdMsgNumber);
        params.put("badjlrry", sbsyzdwNumber);
        params.put("badjlrrysjh", sbsyzdwlxfs);
        params.put("jxcpggxh", jxcpggMsgNumber);

        //个人车主
        if ("1".equals(userTp)) {
            //身份证正面
            params.put("grsfzz", card0New_hx);
            //身份证反面
            params.put("grsfzf", card1New_hx);

        } else if ("2".equals(userTp)) {
            //营业执照
            params.put("frzsyyzz", yyzzNew_hx);
        }
        //检测报告
        params.put("jcbgzp", jcbgNew_hx);
        params.put("jcbgzp2", jcbgNew02_hx);
        params.put("jcbgzp3", jcbgNew03_hx);
        //机身照片
        params.put("jxbody1zp", jszTP_hx);
        params.put("jxbody2zp", jscTP_hx);
        params.put("jxbody3zp", jsbTP_hx);




        if ("有铭牌".equals(commitTPlx)) {
            params.put("jxmpzp", jxmpNewTP_hx);
            params.put("fdjmpzp", fdjmpNewTP_hx);
            params.put("hbxxbqzp", hbxxbqNewTP_hx);
            params.put("hbdmzp", jxhbdmzpNewTP_hx);
            params.put("fdjxshzhzp", fdjxshzNewTP_hx);


        }if ("无铭牌".equals(commitTPlx)) {
            params.put("hgzzp", jxhgzNewTP_hx);
            params.put("otherzp", qtyjxNewTP_hx);


        }

        // POSTs the form to path; path keeps its previous value if userLX matched neither mode.
        client.post(path, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Parses the reply as JSON with the keys success, map and errorMsg; a missing key
                // throws JSONException, which only prints the stack trace. A "false" reply shows
                // errorMsg through the handler's ERROR_1 branch.
                if (statusCode == 200) {

                    progressDialog.dismiss();
                    String result = null;
                    try {
                        result = new String(responseBody, "UTF-8");
                        System.out.println("返回重填-返回字符串：" + result);

                        JSONObject jsonObject = new JSONObject(result);
                        String success = jsonObject.getString("success");
                        System.out.println("success-code:" + success);
                        String map = jsonObject.getString("map");
                        System.out.println("map集合:" + map);
                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        if ("true".equals(success)) {
                            Toast.makeText(getActivity(), "备案成功", Toast.LENGTH_SHORT).show();
                            Navigation.findNavController(getView()).navigate(R.id.successFragment);
                        } else if ("false".equals(success)) {
                            Message message = Message.obtain();
                            message.obj = errorMsg;
                            message.what = ERROR_1;
                            handler.sendMessage(message);

                        }
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
                    try {
                        String result = new String(responseBody, "UTF-8");
                        progressDialog.dismiss();
                        System.out.println("错误statusCode字符串：" + result);

                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "服务器连接失败", Toast.LENGTH_SHORT).show();

            }
        });
        // Connect and response timeouts are 2000 ms each.
        client.setConnectTimeout(2000);
        client.setResponseTimeout(2000);
    }

    //新上传图片
    private ProgressDialog progressDialog;
    private void putPictuerUril(final int index) {
        long tt01 = System.currentTimeMillis();
        // progressDialog is one shared reference: each request creates and shows a new dialog and
        // overwrites this field, and the handler dismisses whichever dialog the field holds when
        // the reply arrives.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("上传图片");
        progressDialog.setMessage("上传图片中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                String url = url_app + "FileController/upload/uploadFile";
                // tempFile is read here on the worker thread, so it must already hold the file
                // chosen for this index.
                RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, tempFile);
                RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", tempFile.getName(),fileBody)
                        .build();
                Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();

                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message message = Message.obtain();
                        message.what = ERROR_2;
                        message.arg1 = index;
                        handler.sendMessage(message);
                    }
                    //当服务器响应消息时，会调用onResponse(),参数在call中
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseData = response.body().string();
                        Message message = Message.obtain();
                        message.what = SUCCESS;
                        message.obj = responseData;
                        message.arg1 = index;
                        handler.sendMessage(message);
                    }
                });
            }
        }.start();
    }

    /**
     * 消息类型
     */
    private static final int SUCCESS = 11;
    /**
     * Handler message codes: SUCCESS and ERROR_2 for image uploads, SUCCESS_2 for deletes,
     * SUCCESS_4 for the GET submission, ERROR_3 for network failure of a delete or submit, ERROR_1
     * to toast a server error text, and SUCCESS_UI for the refill prefill. The values must stay
     * distinct because the handler switches on them.
     */
    private static final int SUCCESS_2 = 22;
    private static final int SUCCESS_3 = 33;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private static final int ERROR_3 = 1003;
    private static final int SUCCESS_4 = 1004;
    private static final int SUCCESS_UI = 44;
    //从相册选择图片
    private void choosePhoto() {
        // Each choosePhoto variant opens the system picker for external images filtered to
        // image/png and differs only in its request code. This one uses GALLERY_REQUEST_CODE and
        // feeds the ID-front slot, index 4.
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png");
        startActivityForResult(getAlbum, GALLERY_REQUEST_CODE);
    }

    /**
     * Request code GALLERY_REQUEST_CODE_2, feeding the ID-back slot, index 5.
     */
    private void choosePhoto2() {
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png");
        startActivityForResult(getAlbum, GALLERY_REQUEST_CODE_2);
    }

    /**
     * Request code GALLERY_REQUEST_CODE_3, feeding the business-license slot, index 3.
     */
    private void choosePhoto3() {
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png");
        startActivityForResult(getAlbum, GALLERY_REQUEST_CODE_3);
    }

    /**
     * Request code GALLERY_REQUEST_CODE_4, feeding report page 1, index 0; okPut reaches it either
     * directly or after the permission is granted.
     */
    private void choosePhoto4() {
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png");
        startActivityForResult(getAlbum, GALLERY_REQUEST_CODE_4);

    }

    /**
     * Request code GALLERY_REQUEST_CODE_5, feeding report page 2, index 1.
     */
    private void choosePhoto5() {
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png");
        startActivityForResult(getAlbum, GALLERY_REQUEST_CODE_5);
    }

    /**
     * Request code GALLERY_REQUEST_CODE_6, feeding report page 3, index 2.
     */
    private void choosePhoto6() {
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png");
        startActivityForResult(getAlbum, GALLERY_REQUEST_CODE_6);
    }

    /**
     * Request code GALLERY_REQUEST_CODE_BG4, feeding report page 4, index 6.
     */
    private void choosePhotoBg4() {
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png");
        startActivityForResult(getAlbum, GALLERY_REQUEST_CODE_BG4);
    }
    /**
     * Request code GALLERY_REQUEST_CODE_BG5, feeding report page 5, index 7.
     */
    private void choosePhotoBg5() {
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/png");
        startActivityForResult(getAlbum, GALLERY_REQUEST_CODE_BG5);
    }

    /**
     * 提示信息
     */

    private boolean bPause = false;
    /**
     * Reuses one Toast: the first call creates it centred on screen, and later calls change its
     * text and show it again, so rapid messages replace each other instead of queuing.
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

    private Toast toast = null;
    /**
     * Counter of refused taps for the fast-click guard on the Next button.
     */
    private int i = 0;
    /**
     * Only RESULT_OK results are handled. Gallery cases decode the picked image at inSampleSize 4,
     * a quarter of each side (a 4000x3000 photo decodes to 1000x750), re-encode it as a JPEG at a
     * path from patrUri and upload it. Camera cases upload the file the camera wrote. An exception
     * in a gallery case, such as an unreadable URI or a file that cannot be created, ends in a
     * "上传失败！" toast and no upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {


        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                //上传图片相册：处理--------------

                //图片：身份证正面
                case GALLERY_REQUEST_CODE:
                    try {
                        // data.getData() is the content URI of the picked image; a null URI skips
                        // the case without any message.
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap bit = BitmapFactory.decodeStream(
                                    mContext.getContentResolver().openInputStream(imageUri),
                                    null, options);
                            Log.i("bit", String.valueOf(bit));

                            // Each file name carries a tag for its slot, e.g.
                            // IMG_<millis>SFZZ.jpg, so files from different slots do not overwrite
                            // each other.
                            String bitSFZZMUri = patrUri(System.currentTimeMillis() + "SFZZ");
                            tempFile = saveFile(bit, bitSFZZMUri);

                            if (tempFile == null && tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("正面文件2:" + tempFile.getAbsolutePath());
                            // Index 4: ID front.
                            putPictuerUril(4);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }

                    break;
                //图片：身份证反面
                case GALLERY_REQUEST_CODE_2:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap bit = BitmapFactory.decodeStream(
                                    mContext.getContentResolver().openInputStream(imageUri),
                                    null, options);
                            String bitSFZFMUri = patrUri(System.currentTimeMillis() + "SFZF");

                            tempFile = saveFile(bit, bitSFZFMUri);
                            if (tempFile == null && tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("反面文件3:" + tempFile.getAbsolutePath());
                            // Index 5: ID back.
                            putPictuerUril(5);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }

                    break;
                //图片：企业营业执照
                case GALLERY_REQUEST_CODE_3:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap bit = BitmapFactory.decodeStream(
                                    mContext.getContentResolver().openInputStream(imageUri),
                                    null, options);
                            String bitYQZZUri = patrUri(System.currentTimeMillis() + "QYZZ");
                            tempFile = saveFile(bit, bitYQZZUri);
                            if (tempFile == null && tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("企业营业执照文件:" + tempFile.getAbsolutePath());
                            // Index 3: business license.
                            putPictuerUril(3);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                //图片：检测报告-1
                case GALLERY_REQUEST_CODE_4:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap bit = BitmapFactory.decodeStream(
                                    mContext.getContentResolver().openInputStream(imageUri),
                                    null, options);
                            String bitJCBGUri = patrUri(System.currentTimeMillis() + "JCBG_1");
                            tempFile = saveFile(bit, bitJCBGUri);
                            if (tempFile == null && tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("检测报告文件-1:" + tempFile.getAbsolutePath());
                            // Index 0: report page 1.
                            putPictuerUril(0);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;

                case GALLERY_REQUEST_CODE_5:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap bit = BitmapFactory.decodeStream(
                                    mContext.getContentResolver().openInputStream(imageUri),
                                    null, options);
                            String bitJCBGUri = patrUri(System.currentTimeMillis() + "JCBG_2");
                            tempFile = saveFile(bit, bitJCBGUri);
                            if (tempFile == null && tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("检测报告文件-2:" + tempFile.getAbsolutePath());
                            // Index 1: report page 2.
                            putPictuerUril(1);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                case GALLERY_REQUEST_CODE_6:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap bit = BitmapFactory.decodeStream(
                                    mContext.getContentResolver().openInputStream(imageUri),
                                    null, options);
                            String bitJCBGUri = patrUri(System.currentTimeMillis() + "JCBG_3");
                            tempFile = saveFile(bit, bitJCBGUri);
                            if (tempFile == null && tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("检测报告文件-3:" + tempFile.getAbsolutePath());
                            // Index 2: report page 3.
                            putPictuerUril(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;

                case GALLERY_REQUEST_CODE_BG4:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap bit = BitmapFactory.decodeStream(
                                    mContext.getContentResolver().openInputStream(imageUri),
                                    null, options);
                            String bitJCBGUri = patrUri(System.currentTimeMillis() + "JCBG_4");
                            tempFile = saveFile(bit, bitJCBGUri);
                            if (tempFile == null && tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("检测报告文件-4:" + tempFile.getAbsolutePath());
                            // Index 6: report page 4.
                            putPictuerUril(6);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                case GALLERY_REQUEST_CODE_BG5:
                    try {
                        imageUri = data.getData();
                        if (imageUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            Bitmap bit = BitmapFactory.decodeStream(
                                    mContext.getContentResolver().openInputStream(imageUri),
                                    null, options);
                            String bitJCBGUri = patrUri(System.currentTimeMillis() + "JCBG_5");
                            tempFile = saveFile(bit, bitJCBGUri);
                            if (tempFile == null && tempFile.exists()) {
                                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("检测报告文件-5:" + tempFile.getAbsolutePath());
                            // Index 7: report page 5.
                            putPictuerUril(7);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("上传失败！");
                    }
                    break;
                //上传图片 拍照 处理---------------------

                case 101:
                    // Camera results: the file path was fixed when the camera was launched, so
                    // tempFile is taken from the matching newFile field, and the upload index
                    // follows the same slot map as the gallery cases.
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
                case 106:
                    tempFile = newFile_6;
                    putPictuerUril(5);
                    break;
                case 114:
                    tempFile = newFile_bg4;
                    putPictuerUril(6);
                    break;
                case 115:
                    tempFile = newFile_bg5;
                    putPictuerUril(7);
                    break;
                default:
                    break;
            }
        }
        // The superclass call comes after the switch, for every result code, including cancelled
        // requests.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 压缩图片
     */
    private Bitmap compressBySize(String filePath, int wide, int high) {
        // Two-pass decode. The first pass, with inJustDecodeBounds, only reads the size; ratios
        // are ceil(width/wide) and ceil(height/high). When the width ratio exceeds 1, the larger
        // ratio becomes the sample factor: 4000x3000 into 1000x1000 gives 4 and 3, so inSampleSize
        // is 4 and the bitmap is 1000x750. BitmapFactory rounds other factors down to a power of
        // two, so 3 decodes at half size.
        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inJustDecodeBounds = true;//只读图片边界，不加载到内存
        BitmapFactory.decodeFile(filePath, opts);

        float decodeWidth = opts.outWidth;
        float decodeHeight = opts.outHeight;
        //解析模糊表示抽样因子，1不压缩，2保存宽高是原来的1/2，第四就是1/4
        int wWidth = (int) Math.ceil(decodeWidth / wide);//向上取整
        int wHeight = (int) Math.ceil(decodeHeight / high);

        //设置缩放比例
        opts.inSampleSize = 1;
        if (wWidth > 1 || wWidth > 1) {
            if (wWidth > wHeight) {//谁大就按照谁缩放，缩放作为抽样因子
                opts.inSampleSize = wWidth;
            } else {
                opts.inSampleSize = wHeight;
            }
        }

        // The second pass decodes the pixels at the chosen factor; with inJustDecodeBounds still
        // true, decodeFile would return null.
        opts.inJustDecodeBounds = false;// 记得变为false
        // filePath 文件名
        return BitmapFactory.decodeFile(filePath, opts);
    }

    /**
     * 图片保存到file中
     */
    private File saveFile(Bitmap bm, String filePath) throws IOException {
        // Writes bm as a quality-100 JPEG to filePath and returns the File. The stream is opened
        // before the try, so a missing directory throws FileNotFoundException to the caller. A
        // failure while compressing, including a null bm, shows a toast and the file is still
        // returned. The finally block flushes and closes the stream in both cases.
        System.out.println("--------------filePath2-----------" + filePath);
        File newFile = new File(filePath);
        FileOutputStream fos = new FileOutputStream(newFile);
        try {
            try {
                // Quality 100 keeps the re-encode close to lossless; the size reduction comes from
                // the sampling applied at decode time.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (Exception e) {
                showToast("存储图片文件异常!");
                Log.e(TAG01, "存储图片文件异常" + e);
            }
        } finally {
            try {
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return newFile;
    }
    /**
     * Variant that first deletes any existing file at filePath and then writes a quality-100 JPEG.
     * Errors from compress, flush or close are caught and reported with a toast, and the File is
     * returned either way.
     */
    private File saveFile02(Bitmap bm, String filePath) throws IOException {
        File newFile = new File(filePath);
        if (newFile.exists()) {
            newFile.delete();
        }
        System.out.println("--------------filePath相机-----------" + filePath);
        File newFile01 = new File(filePath);
        FileOutputStream fos = new FileOutputStream(newFile01);
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
        } catch (Exception e) {
            showToast("存储图片文件异常!");
            Log.e(TAG01, "存储图片文件异常" + e);
        }
        return newFile01;
    }

    /**
     * 生成图片路径
     */
    private String patrUri(String code) {
        // Builds <external storage root>/DCIM/CameraVs2/IMG_<code>.jpg, creates the folder if
        // needed and records the path in mPhotoPath. For the code "123JCBG_1" the name is
        // IMG_123JCBG_1.jpg. Callers put currentTimeMillis in the code, so two calls in the same
        // millisecond with the same tag would give the same path.
        String timeStr = "IMG_" + code + ".jpg";

        String picPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/CameraVs2/";
        //创建文件夹
        File degreeFile = new File(picPath);
        if (!degreeFile.exists()) {
            //如果没文件夹就创建一个
            degreeFile.mkdirs();
        }
        mPhotoPath = picPath + timeStr;
        return mPhotoPath;
    }

    private String mPhotoPath;

    /**
     * Answers the permission requests this fragment made: each gallery code reopens the matching
     * picker when its first permission is granted and shows a toast otherwise. Code 123 from
     * DongTaiShare goes through ActivityCompat on the Activity, so its result is delivered to the
     * Activity rather than here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == GALLERY_REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto();
            } else {
                Toast.makeText(getActivity(), "Permission Denied(没有权限)", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == GALLERY_REQUEST_CODE_2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto2();
            } else {
                Toast.makeText(getActivity(), "Permission Denied(没有权限)", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == GALLERY_REQUEST_CODE_3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto3();
            } else {
                Toast.makeText(getActivity(), "Permission Denied(没有权限)", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == GALLERY_REQUEST_CODE_4) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto4();
            } else {
                Toast.makeText(getActivity(), "Permission Denied(没有权限)", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == GALLERY_REQUEST_CODE_5) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto5();
            } else {
                Toast.makeText(getActivity(), "Permission Denied(没有权限)", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == GALLERY_REQUEST_CODE_6) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto6();
            } else {
                Toast.makeText(getActivity(), "Permission Denied(没有权限)", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GALLERY_REQUEST_CODE_BG4) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhotoBg4();
            } else {
                Toast.makeText(getActivity(), "Permission Denied(没有权限)", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GALLERY_REQUEST_CODE_BG5) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhotoBg5();
            } else {
                Toast.makeText(getActivity(), "Permission Denied(没有权限)", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    // 图片上传到服务器
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS).build();
    /**
     * Both clients use 10 s read and write timeouts. client (20 s connect) carries the image
     * uploads, and client2 (10 s connect) carries deletes and the submission GET. Both are built
     * per fragment instance.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS).build();

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");

    /**
     * Filled in onCreateView from url_root and "" until then, so no request may start earlier.
     */
    private String url_app = "";


    //--------------------接口图片上传---------------------//
    String post(String url) throws Exception {
        // Blocking counterpart of the upload in putPictuerUril. execute waits for the reply, so
        // the method must run off the main thread, and try-with-resources closes the Response
        // after the body is read.
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, tempFile);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", tempFile.getName(), fileBody)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * Blocking counterpart of the request in detelePicture; it sends imgToDetele as the url form
     * field through client2.
     */
    String post2(String url) throws Exception {
        FormBody formBody = new FormBody.Builder()
                .add("url", imgToDetele)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    private String newImagePath_5 = "";
    /**
     * Value of the qtyjxhMsg key, sent by putTJFdl as otherpermanentcode.
     */
    private String qtyjxMsgNumber = null;
    // 接收线程信息
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // The no-argument Handler constructor binds to the Looper of the thread that constructs
        // the fragment, the main thread. Every worker and OkHttp callback in this class reaches
        // the UI only through here. Messages that arrive after the fragment has left its Activity
        // are dropped by the check below.
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {//页面已关闭，不再处理
                return;
            }
            switch (msg.what) {
                case SUCCESS:
                // Upload results share one case: SUCCESS carries the server body and ERROR_2 a
                // network failure; both carry the slot index in arg1.
                case ERROR_2:
                    if (msg.what == SUCCESS) {
                        progressDialog.dismiss();
                        String responseData = (String) msg.obj;

                        System.out.println("上传照片的内容：" + responseData);

                        int imgView = msg.arg1;
                        JSONObject jsonObject = null;
                        try {
                            // The reply is JSON with the string fields success and errorMsg and a
                            // map whose FilePath holds the stored path. A missing key throws
                            // JSONException, and the raw body is then shown in a toast.
                            jsonObject = new JSONObject(responseData);
                            String success = jsonObject.getString("success");
                            System.out.println("success-code:" + success);
                            String map = jsonObject.getString("map");
                            System.out.println("map集合:" + map);
                            String errorMsg = jsonObject.getString("errorMsg");
                            System.out.println("错误提示er:" + errorMsg);

                            switch (success) {
                                case "true":
                                    String path01 = new JSONObject(map).getString("FilePath");
                                    System.out.println("接口返回的图片路径:" + path01);
                                    // The full image URL is url_root with every "/HdFdlApp/"
                                    // removed, followed by FilePath: a root of "X/HdFdlApp/" and a
                                    // FilePath of "/f/a.jpg" give "X/f/a.jpg".
                                    pictuerID = getString(R.string.url_root).replace("/HdFdlApp/", "") + path01;
                                    System.out.println("完整的图片路径:" + pictuerID);

                                    if (mUserBean != null) {
                                        // For the slot in arg1, the URL is stored in mUserBean,
                                        // the slot is marked "√" and the image is loaded with
                                        // Glide (10 px rounded corners, a loading placeholder, the
                                        // upload icon on error). The URL is then committed under
                                        // the slot key that Next validates: 0 jcbgTP, 1 jcbgTP2, 2
                                        // jcbgTP3, 3 yyzzTP, 4 sfzzm, 5 sfzfm, 6 jcbgTP4, 7
                                        // jcbgTP5.
                                        switch (imgView) {

                                            case 0:
                                                mUserBean.setJcbg(pictuerID);
                                                tv01.setText("√");
                                                Glide.with(getActivity())
                                                        .load(pictuerID)
                                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                                .error(R.mipmap.shangchuan)
                                                                .placeholder(R.mipmap.jiazai))
                                                        .into(imgJCBG);
                                                // commit writes synchronously, so a Next tap right
                                                // after this already reads the new URL.
                                                spEditor.putString("jcbgTP", pictuerID);
                                                spEditor.commit();
                                                break;
                                            case 1:
                                                mUserBean.setJcbg_2(pictuerID);
                                                tv02.setText("√");


                                                Glide.with(getActivity())
                                                        .load(pictuerID)
                                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                                .error(R.mipmap.shangchuan)
                                                                .placeholder(R.mipmap.jiazai))
                                                        .into(imgJCBG2);

                                                spEditor.putString("jcbgTP2", pictuerID);
                                                spEditor.commit();
                                                break;
                                            case 2:
                                                mUserBean.setJcbg_3(pictuerID);
                                                tv03.setText("√");


                                                Glide.with(getActivity())
                                                        .load(pictuerID)
                                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                                .error(R.mipmap.shangchuan)
                                                                .placeholder(R.mipmap.jiazai))
                                                        .into(imgJCBG3);
                                                spEditor.putString("jcbgTP3", pictuerID);
                                                spEditor.commit();
                                                break;
                                            case 3:
                                                mUserBean.setYyzz(pictuerID);
                                                tv04.setText("√");

                                                Glide.with(getActivity())
                                                        .load(pictuerID)
                                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                                .error(R.mipmap.shangchuan)
                                                                .placeholder(R.mipmap.jiazai))
                                                        .into(imgQY);
                                                spEditor.putString("yyzzTP", pictuerID);
                                                spEditor.commit();
                                                break;
                                            case 4:
                                                mUserBean.setCard0(pictuerID);
                                                tv05.setText("√");

                                                Glide.with(getActivity())
                                                        .load(pictuerID)
                                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                                .error(R.mipmap.shangchuan)
                                                                .placeholder(R.mipmap.jiazai))
                                                        .into(imgSFZZ);
                                                spEditor.putString("sfzzm", pictuerID);
                                                spEditor.commit();
                                                break;
                                            case 5:
                                                mUserBean.setCard1(pictuerID);
                                                tv06.setText("√");
                                                Glide.with(getActivity())
                                                        .load(pictuerID)
                                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                                .error(R.mipmap.shangchuan)
                                                                .placeholder(R.mipmap.jiazai))
                                                        .into(imgSFZF);
                                                spEditor.putString("sfzfm", pictuerID);
                                                spEditor.commit();
                                                break;
                                            case 6:
                                                mUserBean.setJcbg_4(pictuerID);
                                                tvbg04.setText("√");


                                                Glide.with(getActivity())
                                                        .load(pictuerID)
                                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                                .error(R.mipmap.shangchuan)
                                                                .placeholder(R.mipmap.jiazai))
                                                        .into(imgJCBG4);
                                                spEditor.putString("jcbgTP4", pictuerID);
                                                spEditor.commit();
                                                break;
                                            case 7:
                                                mUserBean.setJcbg_5(pictuerID);
                                                tvbg05.setText("√");


                                                Glide.with(getActivity())
                                                        .load(pictuerID)
                                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                                .error(R.mipmap.shangchuan)
                                                                .placeholder(R.mipmap.jiazai))
                                                        .into(imgJCBG5);
                                                spEditor.putString("jcbgTP5", pictuerID);
                                                spEditor.commit();
                                                break;
                                        }
                                    }
                                    showToast("图片上传成功");
                                    // Refreshes the bean-mirror fields from the bean after any
                                    // slot has changed.
                                    jcbgNew = mUserBean.getJcbg();
                                    jcbg2New = mUserBean.getJcbg_2();
                                    jcbg3New = mUserBean.getJcbg_3();
                                    jcbg4New = mUserBean.getJcbg_4();
                                    jcbg5New = mUserBean.getJcbg_5();

                                    yyzzNew = mUserBean.getYyzz();
                                    card0New = mUserBean.getCard0();
                                    card1New = mUserBean.getCard1();

                                    break;
                                case "false":
                                    // Server refusal: show the failure image and clear the mark
                                    // for that slot, leaving its key unchanged, then re-post
                                    // errorMsg as ERROR_1 so the handler toasts it in a later
                                    // message.
                                    if (mUserBean != null) {
                                        switch (imgView) {
                                            case 0:
                                                imgJCBG.setImageResource(R.mipmap.shanchuan_shibai);
                                                tv01.setText("");
                                                break;
                                            case 1:
                                                imgJCBG2.setImageResource(R.mipmap.shanchuan_shibai);
                                                tv02.setText("");
                                                break;
                                            case 2:
                                                imgJCBG3.setImageResource(R.mipmap.shanchuan_shibai);
                                                tv03.setText("");
                                                break;
                                            case 3:
                                                imgQY.setImageResource(R.mipmap.shanchuan_shibai);
                                                tv04.setText("");
                                                break;
                                            case 4:
                                                imgSFZZ.setImageResource(R.mipmap.shanchuan_shibai);
                                                tv05.setText("");
                                                break;
                                            case 5:
                                                imgSFZF.setImageResource(R.mipmap.shanchuan_shibai);
                                                tv06.setText("");
                                                break;
                                            case 6:
                                                imgJCBG4.setImageResource(R.mipmap.shanchuan_shibai);
                                                tvbg04.setText("");
                                                break;
                                            case 7:
                                                imgJCBG5.setImageResource(R.mipmap.shanchuan_shibai);
                                                tvbg05.setText("");
                                                break;
                                        }
                                    }
                                    Message message = Message.obtain();
                                    message.obj = errorMsg;
                                    message.what = ERROR_1;
                                    handler.sendMessage(message);

                                    break;
                            }

                        } catch (JSONException e) {
                            showToast("请求异常" + responseData);
                        }
                        break;
                    } else {
                        // Network failure during an upload: dismiss the dialog only if it is still
                        // showing, then mark the slot "失败". The slot key keeps its previous URL,
                        // if any.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        int imgView = msg.arg1;

                        if (mUserBean != null) {
                            switch (imgView) {
                                case 0:
                                    imgJCBG.setImageResource(R.mipmap.shanchuan_shibai);
                                    tv01.setText("失败");
                                    break;
                                case 1:
                                    imgJCBG2.setImageResource(R.mipmap.shanchuan_shibai);
                                    tv02.setText("失败");
                                    break;
                                case 2:
                                    imgJCBG3.setImageResource(R.mipmap.shanchuan_shibai);
                                    tv03.setText("失败");
                                    break;
                                case 3:
                                    imgQY.setImageResource(R.mipmap.shanchuan_shibai);
                                    tv04.setText("失败");
                                    break;
                                case 4:
                                    imgSFZZ.setImageResource(R.mipmap.shanchuan_shibai);
                                    tv05.setText("失败");
                                    break;
                                case 5:
                                    imgSFZF.setImageResource(R.mipmap.shanchuan_shibai);
                                    tv06.setText("失败");
                                    break;
                                case 6:
                                    imgJCBG4.setImageResource(R.mipmap.shanchuan_shibai);
                                    tvbg04.setText("失败");
                                    break;
                                case 7:
                                    imgJCBG5.setImageResource(R.mipmap.shanchuan_shibai);
                                    tvbg05.setText("失败");
                                    break;
                            }
                        }
                        showToast("上传失败！网络或者图片问题，请重新上传");

                    }
                    break;
                case ERROR_1:
                    // Shows the server's error text with the prefix "提示：".
                    String erroMsg = (String) msg.obj;
                    Toast.makeText(getActivity(), "提示：" + erroMsg, Toast.LENGTH_SHORT).show();
                    break;
                case ERROR_3:
                    // Network failure of a delete or a submit; both of them showed progressDialog,
                    // which is closed here.
                    progressDialog.dismiss();
                    showToast("网络出错，请检查网络或服务器异常");

                    break;
                case SUCCESS_4:
                    // Submission reply: on "true" the user is sent to successFragment through the
                    // NavController of this fragment's view; on "false" errorMsg is shown via
                    // ERROR_1; a reply that cannot be parsed is shown raw in a toast.
                    progressDialog.dismiss();
                    String msg_4 = (String) msg.obj;
                    System.out.println("返回重填-返回字符串：" + msg_4);
                    try {
                        JSONObject jsonObject = new JSONObject(msg_4);
                        String success = jsonObject.getString("success");
                        System.out.println("success-code:" + success);
                        String map = jsonObject.getString("map");
                        System.out.println("map集合:" + map);
                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        if ("true".equals(success)) {
                            Toast.makeText(getActivity(), "备案成功", Toast.LENGTH_SHORT).show();
                            Navigation.findNavController(getView()).navigate(R.id.successFragment);
                        } else if ("false".equals(success)) {
                            Message message = Message.obtain();
                            message.obj = errorMsg;
                            message.what = ERROR_1;
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        showToast("请求异常：" + msg_4);
                    }
                    break;
                case SUCCESS_3:
                    // Same handling as SUCCESS_4, with a different success text.
                    progressDialog.dismiss();
                    String msg_2 = (String) msg.obj;
                    System.out.println("提交备案返回：" + msg_2);
                    try {
                        JSONObject jsonObject = new JSONObject(msg_2);
                        String success = jsonObject.getString("success");

                        String map = jsonObject.getString("map");
                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        switch (success) {
                            case "true":
                                Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                                Navigation.findNavController(getView()).navigate(R.id.successFragment);
                                break;
                            case "false":
                                Message message = Message.obtain();
                                message.obj = errorMsg;
                                message.what = ERROR_1;
                                handler.sendMessage(message);
                                break;
                        }

                    } catch (JSONException e) {
                        showToast("请求异常" + msg_2);
                    }
                    break;
                case SUCCESS_2:
                    // Delete reply: it only reports the outcome, because onClick already cleared
                    // the slot key and view before the request was sent.
                    progressDialog.dismiss();
                    String msg_3 = (String) msg.obj;
                    System.out.println("删除照片的结果：" + msg_3);
                    try {
                        JSONObject jsonObject = new JSONObject(msg_3);
                        String success = jsonObject.getString("success");
                        String map = jsonObject.getString("map");
                        String errorMsg = jsonObject.getString("errorMsg");
                        switch (success) {
                            case "true":
                                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                break;
                            case "false":
                                Toast.makeText(getActivity(), "删除失败:" + errorMsg, Toast.LENGTH_SHORT).show();
                                break;
                        }


                    } catch (JSONException e) {
                        showToast("请求异常" + msg_3);
                    }
                    break;
                case SUCCESS_UI:
                    // Refill prefill: the literal "null" in the cached company or date is shown as
                    // blank, and any other value, including "", is shown as it is.
                    if ("null".equals(jcgs)) {
                        jcgs_name.setText("");
                    } else {
                        jcgs_name.setText(jcgs);
                    }
                    if ("null".equals(jcbgsj)) {
                        jcbg_date.setText("");
                    } else {
                        jcbg_date.setText(jcbgsj);
                    }

                    // Glide loads each cached URL; an empty or unloadable URL shows the
                    // tupian_null image.
                    Glide.with(getContext()).load(jcbg_tp01)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(imgJCBG);

                    Glide.with(getContext()).load(jcbg_tp02)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(imgJCBG2);

                    Glide.with(getContext()).load(jcbg_tp03)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(imgJCBG3);

                    Glide.with(getContext()).load(jcbg_tp04)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(imgJCBG4);

                    Glide.with(getContext()).load(jcbg_tp05)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(imgJCBG5);

                    Glide.with(getContext()).load(yyzz_tp)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(imgQY);
                    Glide.with(getContext()).load(sfz1_tp)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(imgSFZZ);

                    Glide.with(getContext()).load(sfz2_tp)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.tupian_null)
                                    .placeholder(R.mipmap.jiazai))
                            .into(imgSFZF);

                    // Seeds the slot keys with the cached URLs, so Next and the delete icons treat
                    // them as present photos. A cached "null" is stored as it is, and isNullTP
                    // counts it as missing. Deleting a seeded slot also sends its URL to the
                    // server's delete endpoint.
                    spEditor.putString("jcbgTP", jcbg_tp01);
                    spEditor.putString("jcbgTP2", jcbg_tp02);
                    spEditor.putString("jcbgTP3", jcbg_tp03);
                    spEditor.putString("jcbgTP4", jcbg_tp04);
                    spEditor.putString("jcbgTP5", jcbg_tp05);
                    spEditor.putString("yyzzTP", yyzz_tp);
                    spEditor.putString("sfzzm", sfz1_tp);
                    spEditor.putString("sfzfm", sfz2_tp);
                    spEditor.commit();
                    break;
            }
        }
    };


    /**
     * On API 23 and above, asks the Activity with request code 123 for a list of permissions that
     * includes the camera and external-storage access the photo paths above use. The system
     * prompts only for runtime (dangerous) permissions in such a list.
     */
    private void DongTaiShare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS, Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(getActivity(), mPermissionList, 123);
        }
    }

}
