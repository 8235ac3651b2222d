/*
 * Shows one machinery registration record fetched by id and lets a reviewer approve it or send it
 * back with a reason. onCreate reads the id from the launching Intent according to its action and
 * binds the views, then getJSON posts that id on a worker thread. The raw response body reaches
 * the main-thread handler as a Message whose what code picks the parser. The detail parse fills
 * the text views, loads the images with Glide and stores sbsyzdwlxfsBT and fhctyyBT; the approve
 * and return posts later send sbsyzdwlxfsBT back, so those buttons depend on a completed detail
 * load. Each request shows a modal ProgressDialog that the handler dismisses on any reply.
 */
package com.welrolia.nonroadmachinery.ui.activity_ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welrolia.nonroadmachinery.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so onClick serves the approve and return buttons that getID
 * registers.
 */
public class DJBAlistActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView tvName;
    /**
     * Shared by every request. Each request replaces it with a new dialog, and handleMessage and
     * onDestroy dismiss whichever one was created last.
     */
    private ProgressDialog progressDialog;
    private TextView tvTitleName;
    /**
     * The first pair sends the return and approve requests. The _2 pair gets no listener here;
     * after a submit reply it replaces the first pair and only reports the outcome through its
     * label.
     */
    private Button btBackError, btOK, btBackError2, btOK2;
    /**
     * Read once in onCreate to get the login name stored under userNewName_sp.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    private EditText etFHCT_YY;
    /**
     * resu holds the record id taken from the Intent and is the id form field of every request
     * sent from this screen.
     */
    private String success, resu;
    /**
     * Filled by the detail parse. It is copied into the reason box only when the record status is
     * 退回重填.
     */
    private String fhctyyBT = null;
    /**
     * Set only by a successful detail parse and null until then. post and post2 both send it, so
     * approve and return carry whatever the last detail load returned.
     */
    private String sbsyzdwlxfsBT = null;
    /**
     * Login name from SharedPreferences, sent as the shr field of the approve post. It is null
     * when the key was never stored.
     */
    private String shrBT = null;
    /**
     * Trimmed reason text. onClick sets it before the return thread starts, and post2 reads it on
     * that thread.
     */
    private String ctyy = null;
    private String path;
    private TextView tv_jcgs, tv_jcbgsj, tv_name,
                tv_phone, tv_jxhbdm, tv_fdjxh, tv_jxccsj,
                tv_fdjccsj, tv_edgl,  tv_sydd, tv_fjxx,
                tv_qtyjh, tvJXCPGGXH, tvFDJCCBH, tvJXCCBM, tvRLZL, tvJXSSQY,
                tvJXLB, tvJXZZQY, tvFDJZZQY, tvFDJD, tvXSHZH;

    private ImageView imgFDJXSHZH, imgJXHBDM, imgHBXXBQ, imgFDJMPTP, imgJXMPTP, imgSYZZJ, imgJXZM,
             imgJX45, imgJXBM, imgSFZZM, imgSFZFM, imgJCBG, imgJCBG2, imgJCBG3, imgJCBG4, imgJCBG5, imgQTYJX, imgJXHGZ;
    /**
     * Holds the review controls. It is hidden when the Intent extra messageZT equals 隐藏.
     */
    private LinearLayout llyBt;

    /**
     * Shown in place of mScrollView whenever an ERROR_1 or ERROR_2 message is handled.
     */
    private ImageView imageNull;

    private ScrollView mScrollView;

    /**
     * Base address from R.string.url_root. Every endpoint is this string plus a path such as
     * Cd_data_jxdjxx/selectById.
     */
    private String url_app = null;
    /**
     * Message what codes. SUCCESS_SJ, SUCCESS_1 and SUCCESS_2 route a raw body to the parser for
     * the request that produced it. ERROR_1 carries a server error message, and ERROR_2 marks an
     * IOException on any worker thread.
     */
    private static final int SUCCESS_1 = 1;
    private static final int SUCCESS_2 = 2;
    private static final int SUCCESS_SJ = 3;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private static final int SUCCESS = 11;
    /**
     * Created during field initialization, which happens on the main thread, so messages sent from
     * the worker threads are handled on the UI thread where views may be changed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so every reply, success or failure, closes the current
            // dialog. This includes the ERROR_1 that this handler posts to itself.
            progressDialog.dismiss();
            switch (msg.what) {
                case SUCCESS_SJ:
                    String strJSON = (String) msg.obj;
                    System.out.println("用户详情--解析的数据：" + strJSON);

                    try {
                        // Every key below is read with getString, so one missing key throws
                        // JSONException. The catch only prints it; the dialog is already gone, and
                        // the screen keeps whatever it showed before.
                        JSONObject jsonObject = new JSONObject(strJSON);

                        String success2 = jsonObject.getString("success");
                        System.out.println("success-code:" + success2);

                        String map_s = jsonObject.getString("map");
                        System.out.println("map:" + map_s);

                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);

                        // success is compared as text. A value other than true or false falls
                        // through both branches and changes nothing on screen.
                        if ("true".equals(success2)) {
                            progressDialog.dismiss();
                            // map and data hold JSON text themselves, so they are parsed in two
                            // more steps: body, then map, then data.
                            String data = new JSONObject(map_s).getString("data");
                            System.out.println("data：" + data);

                            JSONObject jsonObject1 = new JSONObject(data);
                            String jcgs = jsonObject1.getString("jcgs");
                            String jcbgsj = jsonObject1.getString("jcbgsj");
                            String badjlrry = jsonObject1.getString("badjlrry");
                            String badjlrrysjh = jsonObject1.getString("badjlrrysjh");
                            String jxhbdm = jsonObject1.getString("jxhbdm");
                            String fdjxh = jsonObject1.getString("fdjxh");
                            String jxccrq = jsonObject1.getString("jxccrq");
                            String fdjccrq = jsonObject1.getString("fdjccrq");
                            String gl = jsonObject1.getString("gl");
                            String sydd = jsonObject1.getString("usedistrict");
                            String qtyjxhm = jsonObject1.getString("otherpermanentcode");
                            String fjxx = jsonObject1.getString("attachdescription");
                            String fdjccbh = jsonObject1.getString("fdjccbh");
                            String jxccbh = jsonObject1.getString("jxccbh");
                            String xshzh = jsonObject1.getString("xshzh");
                            String pfjd = jsonObject1.getString("pfjd");
                            String jxlb = jsonObject1.getString("jxlb");
                            String jxssqy = jsonObject1.getString("jxdjqx");
                            String jxczqy = jsonObject1.getString("jxzzqy");
                            String fdjczqy = jsonObject1.getString("fdjzzqy");
                            String rlzl = jsonObject1.getString("rlzl");
                            String jxcpggxh = jsonObject1.getString("jxcpggxh");

                            String jcbg = jsonObject1.getString("jcbgzp");
                            String jcbg2 = jsonObject1.getString("jcbgzp2");
                            String jcbg3 = jsonObject1.getString("jcbgzp3");
                            String jcbg4 = jsonObject1.getString("jcbgzp4");
                            String jcbg5 = jsonObject1.getString("jcbgzp5");
                            String jxhgzz = jsonObject1.getString("hgzzp");
                            String qtyjx = jsonObject1.getString("otherzp");
                            String jxmp = jsonObject1.getString("jxmpzp");
                            String fdjmp = jsonObject1.getString("fdjmpzp");
                            String syzzj = jsonObject1.getString("frzsyyzz");
                            String jxzm = jsonObject1.getString("jxbody1zp");
                            String jx45 = jsonObject1.getString("jxbody2zp");
                            String jxbm = jsonObject1.getString("jxbody3zp");
                            String sfzzm = jsonObject1.getString("grsfzz");
                            String sfzfm = jsonObject1.getString("grsfzf");
                            String hbxxbq = jsonObject1.getString("hbxxbqzp");
                            String hbdmzp = jsonObject1.getString("hbdmzp");
                            String fdjxshzh = jsonObject1.getString("fdjxshzhzp");

                            String shzt = jsonObject1.getString("shzt");
                            fhctyyBT = jsonObject1.getString("fhctyy");

                            System.out.println("机械铭牌图片:" + jxmp);
                            System.out.println("身份证正面:" + sfzzm);
                            System.out.println("机械背面:" + jxbm);
                            System.out.println("检测报告:" + jcbg);
                            System.out.println("检测报告2:" + jcbg2);
                            System.out.println("检测报告3:" + jcbg3);

                            // Only the 退回重填 status fills the reason box; for any other status the
                            // box keeps its current text.
                            if ("退回重填".equals(shzt)) {
                                etFHCT_YY.setText(fhctyyBT);
                            }

                            // Kept in a field rather than a local so that post and post2 can send
                            // it back with the approve and return requests.
                            sbsyzdwlxfsBT = jsonObject1.getString("sbsyzdwlxfs");



                            // For a JSON null, getString yields the text null. For jcgs, jcbgsj
                            // and qtyjxhm that case is shown as empty text; the other fields
                            // display the string exactly as received.
                            if ("null".equals(jcgs)) {
                                tv_jcgs.setText("");
                            } else { tv_jcgs.setText(jcgs); }

                            if ("null".equals(jcbgsj)) {
                                tv_jcbgsj.setText(""); } else { tv_jcbgsj.setText(jcbgsj); }

                            tv_name.setText(badjlrry);
                            tv_phone.setText(badjlrrysjh);
                            tv_jxhbdm.setText(jxhbdm);

                            tv_fdjxh.setText(fdjxh);
                            tv_jxccsj.setText(jxccrq);
                            tv_fdjccsj.setText(fdjccrq);
                            tv_edgl.setText(gl); tv_sydd.setText(sydd); tv_fjxx.setText(fjxx); tvFDJCCBH.setText(fdjccbh);
                            tvJXCCBM.setText(jxccbh);
                            tvJXCPGGXH.setText(jxcpggxh);
                            tvXSHZH.setText(xshzh);
                            if ("null".equals(qtyjxhm)) {
                                tv_qtyjh.setText(""); } else { tv_qtyjh.setText(qtyjxhm); }

                            // pfjd codes map to fixed labels: 1 to 4, D and T. For example, 3
                            // shows 国三. Any other code, such as 5 or an empty string, leaves
                            // tvFDJD with its previous text.
                            if ("1".equals(pfjd)) {
                                tvFDJD.setText("国一及以前");
                            } else if ("2".equals(pfjd)) {
                                tvFDJD.setText("国二");
                            } else if ("3".equals(pfjd)) {
                                tvFDJD.setText("国三");
                            } else if ("4".equals(pfjd)) {
                                tvFDJD.setText("国四");
                            } else if ("D".equals(pfjd)) {
                                tvFDJD.setText("电动");
                            } else if ("T".equals(pfjd)) {
                                tvFDJD.setText("燃气");
                            }

                            tvJXLB.setText(jxlb);
                            tvJXSSQY.setText(jxssqy);
                            tvJXZZQY.setText(jxczqy);
                            tvFDJZZQY.setText(fdjczqy);
                            tvRLZL.setText(rlzl);

                            //机械铭牌图片
                            Glide.with(DJBAlistActivity.this).load(jxmp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgJXMPTP);
                            //发动机铭牌图片
                            Glide.with(DJBAlistActivity.this).load(fdjmp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgFDJMPTP);
                            //法人资格证明图片
                            Glide.with(DJBAlistActivity.this).load(syzzj).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgSYZZJ);
                            //正面照
                            Glide.with(DJBAlistActivity.this).load(jxzm).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgJXZM);
                            //45度
                            Glide.with(DJBAlistActivity.this).load(jx45).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgJX45);
                            //背面照
                            Glide.with(DJBAlistActivity.this).load(jxbm).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgJXBM);
                            //身份证正面
                            Glide.with(DJBAlistActivity.this).load(sfzzm).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgSFZZM);
                            //身份证反面
                            Glide.with(DJBAlistActivity.this).load(sfzfm).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgSFZFM);
                            // Every image uses the same options: 10-pixel rounded corners, the
                            // jiazai placeholder while loading and tupian_null when the load
                            // fails. Glide.with on this activity ties each request to the activity
                            // lifecycle.
                            Glide.with(DJBAlistActivity.this).load(jcbg).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgJCBG);
                            Glide.with(DJBAlistActivity.this).load(jcbg2).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgJCBG2);
                            Glide.with(DJBAlistActivity.this).load(jcbg3).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgJCBG3);
                            Glide.with(DJBAlistActivity.this).load(jcbg4).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgJCBG4);
                            Glide.with(DJBAlistActivity.this).load(jcbg5).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgJCBG5);
                            Glide.with(DJBAlistActivity.this).load(hbxxbq).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgHBXXBQ);
                            Glide.with(DJBAlistActivity.this).load(hbdmzp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgJXHBDM);
                            Glide.with(DJBAlistActivity.this).load(fdjxshzh).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgFDJXSHZH);
                            Glide.with(DJBAlistActivity.this).load(jxhgzz).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgJXHGZ);
                            Glide.with(DJBAlistActivity.this).load(qtyjx).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai)).into(imgQTYJX);

                        }else if ("false".equals(success2)){
                            // Routes the server error through ERROR_1 instead of handling it
                            // inline, so one toast and one empty-state switch serve this path. The
                            // message is processed after the current handleMessage call returns.
                            Message message5 = Message.obtain();
                            message5.obj=errorMsg;
                            message5.what = ERROR_1;
                            handler.sendMessage(message5);
                        }
                    }catch (JSONException ex){
                        ex.printStackTrace();
                    }

                    break;
                // Reply to the approve post that onClick starts for bt_djbalist_ok.
                case SUCCESS_1:
                    String strJSON_1 = (String) msg.obj;
                    System.out.println("审核通过详情--解析的数据：" + strJSON_1);

                    try {
                        JSONObject jsonObject = new JSONObject(strJSON_1);

                        String success2 = jsonObject.getString("success");
                        System.out.println("success-code:" + success2);

                        String map_s = jsonObject.getString("map");
                        System.out.println("map:" + map_s);

                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);

                        if ("true".equals(success2)) {
                            // On both outcomes the first button pair is hidden and the _2 pair is
                            // shown, so the approve or return cannot be sent again from this
                            // screen. btOK2 carries the result label.
                            Toast.makeText(DJBAlistActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            btBackError2.setVisibility(View.VISIBLE);
                            btOK2.setVisibility(View.VISIBLE);
                            btOK2.setText("提交成功");

                            btBackError.setVisibility(View.GONE);
                            btOK.setVisibility(View.GONE);

                        }else if ("false".equals(success2)){
                            Toast.makeText(DJBAlistActivity.this,""+errorMsg, Toast.LENGTH_SHORT).show();
                            btBackError2.setVisibility(View.VISIBLE);
                            btOK2.setVisibility(View.VISIBLE);
                            btOK2.setText("提交完成");

                            btBackError.setVisibility(View.GONE);
                            btOK.setVisibility(View.GONE);
                        }
                    }catch (JSONException ex){
                        ex.printStackTrace();
                    }

                    break;
                // Reply to the return post. It mirrors SUCCESS_1, but the label goes on
                // btBackError2.
                case SUCCESS_2:
                    String strJSON_2 = (String) msg.obj;
                    System.out.println("返回重填详情--解析的数据：" + strJSON_2);

                    try {
                        JSONObject jsonObject = new JSONObject(strJSON_2);

                        String success2 = jsonObject.getString("success");
                        System.out.println("success-code:" + success2);

                        String map_s = jsonObject.getString("map");
                        System.out.println("map:" + map_s);

                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);

                        if ("true".equals(success2)) {
                            Toast.makeText(DJBAlistActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            btBackError2.setVisibility(View.VISIBLE);
                            btOK2.setVisibility(View.VISIBLE);
                            btBackError2.setText("提交成功");

                            btBackError.setVisibility(View.GONE);
                            btOK.setVisibility(View.GONE);

                        }else if ("false".equals(success2)){
                            Toast.makeText(DJBAlistActivity.this,""+errorMsg, Toast.LENGTH_SHORT).show();
                            btBackError2.setVisibility(View.VISIBLE);
                            btOK2.setVisibility(View.VISIBLE);
                            btBackError2.setText("提交完成");

                            btBackError.setVisibility(View.GONE);
                            btOK.setVisibility(View.GONE);
                        }
                    }catch (JSONException ex){
                        ex.printStackTrace();
                    }

                    break;
                case ERROR_1:
                    // Reached only through the re-post from the detail parse when success is
                    // false. The detail view is hidden and imageNull is shown instead.
                    String errorMsg = (String) msg.obj;
                    Toast.makeText(DJBAlistActivity.this,""+errorMsg, Toast.LENGTH_SHORT).show();

                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);

                    break;
                // Every worker thread sends this on IOException. A failed approve or return post
                // therefore also hides the whole detail view, not just the buttons.
                case ERROR_2:
                    Toast.makeText(DJBAlistActivity.this,"接口访问失败", Toast.LENGTH_SHORT).show();

                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);

                    break;
            }
        }
    };
    /**
     * Only setStatusBar reads these flags. With useThemestatusBarColorr true, API 21 and above
     * takes the colored status bar branch.
     */
    protected boolean useThemestatusBarColorr = true;//是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean useStatusBarColor = true;

    //连接超时以及响应超时设定
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();
    //连接超时以及响应超时设定
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * All three clients use the same limits of 7 seconds for connect, read and write. post uses
     * client, post2 uses client2 and post_sj uses client_sj, so a stalled phase ends in
     * IOException and then ERROR_2.
     */
    OkHttpClient client_sj = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_djbalist);
        // Read before any request thread can start, because every worker builds its URL from this
        // value.
        url_app = getString(R.string.url_root);

        setStatusBar();
        setToolBar();

        tvTitleName = findViewById(R.id.tv_djba_title_name);

        llyBt = findViewById(R.id.lly_djba_bt_ui);

        // Must run before the action branch, which sets the visibility of btBackError2 and btOK2.
        getID();

        preferencs = getSharedPreferences("SpUserInfo", MODE_PRIVATE);
        spEditor = preferencs.edit();
        shrBT = preferencs.getString("userNewName_sp", null);

        Intent intent = getIntent();
        String action = intent.getAction();
        // Only these two action strings are handled. For any other action, resu is never set
        // before getJSON runs.
        if (action.equals("现场抽查用户名/账号详情")) {
            resu = intent.getStringExtra("msgXCCX");

            System.out.println("-------传过来的值:" + resu);
            tvTitleName.setText("用户信息详情");
            // This branch does not change the button views, so the layout's own visibility for
            // them applies.
            success = "用户名查询";

        } else if (action.equals("备案审核详情")) {

            resu = intent.getStringExtra("messageBASH");

            String messageZT = intent.getStringExtra("messageZT");
            // The extra value 隐藏 hides the whole review control area, which leaves the screen
            // read-only.
            if ("隐藏".equals(messageZT)) {
                llyBt.setVisibility(View.GONE);

            }

            System.out.println("-------传过来的值:" + resu);
            success = "条件id";

            // In review mode the outcome buttons start hidden and appear only after a submit
            // reply.
            btBackError2.setVisibility(View.GONE);
            btOK2.setVisibility(View.GONE);

        }

        // Started last, so resu is set and every view the handler writes to is bound before the
        // reply can arrive.
        getJSON();
    }

    /**
     * Binds every view the handler writes to. Only btBackError and btOK get this activity as their
     * click listener.
     */
    private void getID() {
        etFHCT_YY = findViewById(R.id.et_djba_fhct_yy);
        tv_name=findViewById(R.id.tv_djba_name);
        tv_phone=findViewById(R.id.tv_djba_phone);
        tv_jxhbdm=findViewById(R.id.tv_djba_jxhbdm);

        tv_fdjxh=findViewById(R.id.tv_djba_fdjxh);
        tv_jxccsj=findViewById(R.id.tv_djba_jxccsj);
        tv_fdjccsj=findViewById(R.id.tv_djba_fdjccsj);
        tv_edgl=findViewById(R.id.tv_djba_fdjedgl);
        tvJXCPGGXH=findViewById(R.id.tv_djba_jxcpggxh);
        tv_sydd=findViewById(R.id.tv_djba_sydd);

        tv_qtyjh=findViewById(R.id.tv_djba_qtyjhm);
        tv_fjxx=findViewById(R.id.tv_djba_fjxx);

        tv_jcgs=findViewById(R.id.tv_djba_jcgs);
        tv_jcbgsj=findViewById(R.id.tv_djba_jcbgsj);

        tvFDJCCBH=findViewById(R.id.tv_djba_fdjccbh);
        tvJXCCBM=findViewById(R.id.tv_djba_jxccbh);

        tvXSHZH=findViewById(R.id.tv_djba_xshzh);
        tvFDJD=findViewById(R.id.tv_djba_pfjd);
        tvJXLB=findViewById(R.id.tv_djba_jxlb);
        tvJXSSQY=findViewById(R.id.tv_djba_jxssqx);
        tvJXZZQY=findViewById(R.id.tv_djba_jxzzqy);
        tvFDJZZQY=findViewById(R.id.tv_djba_fdjzzqy);
        tvRLZL=findViewById(R.id.tv_djba_rlzl);

        imgFDJXSHZH=findViewById(R.id.img_djba_list_fdjxshzh_tp);
        imgJXHBDM=findViewById(R.id.img_djba_list_jxhbdmtp);
        imgHBXXBQ=findViewById(R.id.img_djba_list_hbxxtp);
        imgJXMPTP=findViewById(R.id.img_djbalist_jxmptp);
        imgFDJMPTP=findViewById(R.id.img_djbalist_fdjmptp);
        imgSYZZJ=findViewById(R.id.img_djbalist_frzsyyzz);
        imgJXZM=findViewById(R.id.img_djbalist_jxzm);
        imgJX45=findViewById(R.id.img_djbalist_jx_45);
        imgJXBM=findViewById(R.id.img_djbalist_jx_hm);
        imgSFZZM=findViewById(R.id.img_djbalist_sfzzm);
        imgSFZFM=findViewById(R.id.img_djbalist_sfzfm);
        imgJCBG=findViewById(R.id.img_djbalist_jcbg);
        imgJCBG2=findViewById(R.id.img_djbalist_jcbg2);
        imgJCBG3=findViewById(R.id.img_djbalist_jcbg3);
        imgJCBG4=findViewById(R.id.img_djbalist_jcbg4);
        imgJCBG5=findViewById(R.id.img_djbalist_jcbg5);
        imgQTYJX=findViewById(R.id.img_djbalist_qtyjxhm);
        imgJXHGZ=findViewById(R.id.img_djbalist_jxhgz);

        imageNull = findViewById(R.id.img_djbalist_null_ui);

        mScrollView = findViewById(R.id.sv_djbalist_ui);

        btBackError=findViewById(R.id.bt_djbalist_back_error);
        btBackError2=findViewById(R.id.bt_djbalist_back_error_2);
        btOK=findViewById(R.id.bt_djbalist_ok);
        btOK2=findViewById(R.id.bt_djbalist_ok_2);

        btBackError.setOnClickListener(this);
        btOK.setOnClickListener(this);

    }

    /**
     * Shows a non-cancelable dialog, then posts the id on a new thread. The body becomes a
     * SUCCESS_SJ message and an IOException becomes ERROR_2; both close the dialog in the handler.
     */
    private void getJSON() {
        progressDialog = new ProgressDialog(DJBAlistActivity.this);
        progressDialog.setTitle("查询用户备案信息");
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Detail endpoint. post_sj sends resu as the only form field.
                String url = url_app + "Cd_data_jxdjxx/selectById";

                try {
                    String post = post_sj(url);

                    Message message = Message.obtain();
                    message.what=SUCCESS_SJ;
                    message.obj = post;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_2);
                }
            }
        }.start();

    }

    /**
     * Enables the up arrow and hides the default title, because tvTitleName in the layout shows
     * the title text.
     */
    private void setToolBar() {
        Toolbar toolbar= findViewById(R.id.toolbar_djba_list);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * On the back key, sets RESULT_OK with an empty Intent before the default handling finishes
     * the activity, so a caller waiting for a result sees OK. The toolbar up arrow finishes
     * without calling setResult.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent();
            setResult(RESULT_OK,intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * On API 21 and above, lays the content behind the status bar and colors the bar from
     * date_picker_text_light. On API 19 and 20 it adds FLAG_TRANSLUCENT_STATUS to the window
     * flags. Below 19 it only shows a toast.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {//如果 API level 是大于等于 21(即5.0)
            View decorView = getWindow().getDecorView();//得到 decorView
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;//设置显示模式 option = 保持全屏并且使布局呈现在status bar之后
            decorView.setSystemUiVisibility(option);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//设置状态栏的颜色
            }
        } else {//API level不足21的
            if (Build.VERSION.SDK_INT >= 19) {//如果 API level 大于等于 19（4.4），设置状态栏为透明
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {//API level不足19的（4.4以下），将不存在沉浸式状态栏
                Toast.makeText(DJBAlistActivity.this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= 23 && useStatusBarColor) {//6.0才支持将状态栏的字体颜色改变
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Dispatches on the view id. Each action runs its network call on a new thread and reports
     * back to the handler through its own what code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_djbalist_back_error:

                // Trimmed before the emptiness check, so a reason of only spaces counts as empty
                // and nothing is sent.
                ctyy = etFHCT_YY.getText().toString().trim();
                if (TextUtils.isEmpty(ctyy)) {
                    Toast.makeText(DJBAlistActivity.this, "请填写退回重填原因!", Toast.LENGTH_LONG).show();

                } else {

                    // Replaces the dialog field with a new dialog; the handler dismisses this one
                    // when the reply arrives.
                    progressDialog = new ProgressDialog(DJBAlistActivity.this);
                    progressDialog.setTitle("备案操作");
                    progressDialog.setMessage("操作中...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            // Return endpoint. post2 sends id, fhctyy from ctyy, and sbsyzdwlxfs.
                            String url = url_app + "Cd_data_jxdjxx/JG/Incorrect";

                            //okhttp使用post请求
                            try {
                                String post = post2(url);

                                Message message = Message.obtain();
                                message.what = SUCCESS_2;
                                message.obj = post;
                                handler.sendMessage(message);

                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(ERROR_2);
                            }
                        }
                    }.start();

                }

                break;

            case R.id.bt_djbalist_ok:

                // No input check here: approve sends at once with resu, shrBT and the stored
                // sbsyzdwlxfsBT.
                progressDialog = new ProgressDialog(DJBAlistActivity.this);
                progressDialog.setTitle("备案操作");
                progressDialog.setMessage("执行中...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        // Approve endpoint. Its reply is parsed under SUCCESS_1.
                        String url = url_app + "Cd_data_jxdjxx/JG/Examine";

                        //okhttp使用post请求
                        try {
                            String post = post(url);

                            Message message = Message.obtain();
                            message.what = SUCCESS_1;
                            message.obj = post;
                            handler.sendMessage(message);

                        } catch (IOException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(ERROR_2);
                        }
                    }
                }.start();

                break;

            default:
                break;
        }
    }

    //okhttp使用post请求
    String post(String url) throws IOException {
        //post采用表单，生成表单对象
        FormBody formBody = new FormBody.Builder()
                .add("id", resu)//传入的参数信息
                .add("shr", shrBT)//传入的参数信息
                .add("sbsyzdwlxfs", sbsyzdwlxfsBT)//传入的参数信息

                .build();
        //将表单对象与请求绑定
        Request request = new Request.Builder().url(url).post(formBody).build();
        // Runs synchronously on the calling worker thread; try-with-resources closes the response
        // after the body is read. A non-2xx status still returns its body, so only transport
        // failures reach ERROR_2; a non-JSON body ends in the handler's JSONException catch.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    //okhttp使用post请求
    String post2(String url) throws IOException {
        //post采用表单，生成表单对象
        FormBody formBody = new FormBody.Builder()
                .add("id", resu)//传入的参数信息
                .add("fhctyy", ctyy)//传入的参数信息
                .add("sbsyzdwlxfs", sbsyzdwlxfsBT)//传入的参数信息

                .build();
        //将表单对象与请求绑定
        Request request = new Request.Builder().url(url).post(formBody).build();
        // Same flow as post, but it sends fhctyy from ctyy instead of shr and uses client2.
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    //okhttp使用post请求
    String post_sj(String url) throws IOException {
        //post采用表单，生成表单对象
        FormBody formBody = new FormBody.Builder()
                .add("id", resu)//传入的参数信息

                .build();
        //将表单对象与请求绑定
        Request request = new Request.Builder().url(url).post(formBody).build();
        // Sends only the id. getJSON uses it to load the detail record parsed under SUCCESS_SJ.
        try (Response response = client_sj.newCall(request).execute()) {
            return response.body().string();
        }
    }

    //界面销毁时关闭加载框，之后到达的结果不再操作已移除的窗口
    @Override
    protected void onDestroy() {
        // Dismisses whichever dialog was created last, since each request overwrites the field.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
