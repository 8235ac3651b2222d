/*
 * Looks up the current user's records on a server and shows each as a card in a RecyclerView.
 * onCreate reads the user's phone from the "UserInfo" preferences and calls getPhone, which shows
 * a blocking progress dialog and starts a worker thread that posts the phone as form field
 * "sbsyzdwlxfs" to the root URL plus "Cd_data_jxdjxx/selectBySjh". The worker hands the raw
 * response text, or an IOException signal, to a main-thread Handler. That handler checks the
 * "success" flag and re-posts either the "map"."data" array or the server's error text to itself,
 * so each query passes through it twice. The second pass turns each array element into a ListText
 * whose icon and filled fields depend on shzt and ffzt, and installs a fresh ListEcoNumberAdapter.
 * A result for request code 1 repeats the whole query.
 */
package com.welrolia.nonroadmachinery.ui.activity_ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListEcoNumberAdapter;
import com.welrolia.nonroadmachinery.bean.DemoGs;
import com.welrolia.nonroadmachinery.utils.ListText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//汽车环保合格证号码申请
public class CarHbhmsqActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * onCreate and every handler outcome set this view to GONE.
     */
    private TextView tvPhone;
    /**
     * Read once in onCreate and sent as the only form field of every query; getString falls back
     * to an empty string when the key is missing.
     */
    private String userPhone;
    private RecyclerView recyclerView;
    /**
     * A new adapter is built for each successful result rather than updating an existing one.
     */
    private ListEcoNumberAdapter listAdapter;
    /**
     * Shown when the server returns an empty data array or a "false" success flag, and hidden
     * after a list is installed.
     */
    private ImageView imageNull;
    /**
     * Handler message codes: the worker thread sends SUCCESS2 with the raw response string or
     * ERROR_2 with no payload; SUCCESS2 handling then sends SUCCESS with the JSONArray or ERROR_1
     * with the errorMsg text.
     */
    private static final int SUCCESS = 11;//查询环保号码申请成功
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private static final int SUCCESS2 = 1;  //  网络请求返回结果
    /**
     * Clicking this hint text toggles its focusability through bPause.
     */
    private TextView tvTS;
    private ImageView imgTSFHCT;

    //登记备案
    private DemoGs mDemoGs;
    private DemoGs.MapBean.DataBean bean;
    List<DemoGs.MapBean.DataBean> mGsList = new ArrayList<>();
    /**
     * Holds the code chosen as the card title for the record most recently parsed; each record
     * overwrites it.
     */
    private String titlePIN;
    public SharedPreferences sPreferences;
    /**
     * Tag chosen from shzt and ffzt: "yes1" for 待审核 or 退回重填, and, under 通过, "yes4" for 已领取, "yes3"
     * for 未领取 and "yes5" for any other ffzt. It is a field and is not cleared per record, so a
     * record whose shzt matches none of the three values keeps the previous record's tag.
     */
    private String writh3;
    /**
     * Set only when the launching intent's action is "hbhm"; the value is only printed here.
     */
    private String resu;

    /**
     * Demo data for uiSet, which reads indexes 0 to 2 of arrText, arrText2, arrText3, arrText4 and
     * arrImage, one card per index.
     */
    private String[] arrText = {"无唯一性编码","1541265123","机械机身照片1","机械机身照片2","环保信息标签照片","机械环保代码照片"};
    private String[] arrText2 = {"1","国三","国五","机械机身照片2","环保信息标签照片","机械环保代码照片"};
    private String[] arrText3 = {"a","947365","机械机身照片1","机械机身照片2","环保信息标签照片","机械环保代码照片"};
    private String[] arrText4 = {"2019-08-10 09:15:12","2019-9-11 16:26:30","2019-9-11 19:57:10","机械机身照片2","环保信息标签照片","机械环保代码照片"};
    private String[] arrText5 = {"A","就进环保局领取","机械机身照片1","机械机身照片2","环保信息标签照片","机械环保代码照片"};
    private int[] arrImage = {R.mipmap.ylq_64, R.mipmap.dlq_64, R.mipmap.unclaimed_64, R.mipmap.ylq_64, R.mipmap.dlq_64, R.mipmap.unclaimed_64};
    /**
     * Created anew on each getPhone call before the worker thread starts, so the handler always
     * has an instance to dismiss.
     */
    private ProgressDialog progressDialog;
    /**
     * The endpoint path is appended directly to this root, so the resource value must supply its
     * own trailing separator.
     */
    private String url_app = null;
    protected boolean useThemestatusBarColorr = true;//是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean useStatusBarColor = true;//是否使用状态栏文字和图标为暗色，如果状态栏采用了白色系，则需要使状态栏和图标为暗色，android6.0以上可以设置

    /**
     * true means the hint text has been made non-focusable; starts false.
     */
    private boolean bPause=false;//控制文字的滚动

    /**
     * Views and the phone must be set up before getPhone at the end, because the worker uses
     * url_app and userPhone and the handler touches recyclerView, imageNull and tvPhone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_hbhmsq);
        // Must be read before getPhone starts the worker thread that builds the endpoint from it.
        url_app = getString(R.string.url_root);
        setStatusBar();
        setToolBar();
        tvPhone = findViewById(R.id.tv_car_hbhmsq_phone);
        tvPhone.setVisibility(View.GONE);//默认隐藏掉
        recyclerView = findViewById(R.id.rv_car_hbhmsq);
        imageNull = findViewById(R.id.img_car_hbhmsq_null_ui);
        tvTS = findViewById(R.id.tv_tishi_fhct);
        tvTS.setOnClickListener(this);
        imgTSFHCT = findViewById(R.id.img_tishi_fhct);
        imgTSFHCT.setOnClickListener(this);
        // Private preferences file holding the logged-in user's data; "userPhone" is the key read
        // below.
        sPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        userPhone = sPreferences.getString("userPhone", "");
        Intent intent = getIntent();
        // Only an intent with action "hbhm" supplies the "messageHBHM" extra.
        if(intent.getAction().equals("hbhm")) {
            resu = intent.getStringExtra("messageHBHM");
            System.out.println("-------传过来的值:" + resu);
        }
    // Starts the first query only after every view field is assigned.
    getPhone();

    }


    /**
     * Request code 1 re-runs the query and shows the progress dialog again; resultCode and data
     * are not read, and other request codes do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case 1:
                getPhone();
                break;

        }
    }

    //静态演示数据
    private void uiSet() {
        // Builds three demo cards; for i = 2 the card gets pin "机械机身照片1", grade "国五", environment
        // number "机械机身照片1" and icon unclaimed_64. The address is always the fixed text, not
        // arrText5.
        List<ListText> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ListText text = new ListText();
            text.setPinNumber(arrText[i]);//ECO编码的字段
            text.setGradeOut(arrText2[i]);//污染等级
            text.setEnvironmentNumber(arrText3[i]);//环保代码
            text.setCheckTime(arrText4[i]);//审核时间
            text.setGetAddress("就近环保局领取");//领取地址
            text.setGetStatus(arrImage[i]);//ItemView的状态图标、
            list.add(text);
        }
        listAdapter = new ListEcoNumberAdapter(list, this);
        //RecyclerView初始化
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }


    //业务处理
    private void getPhone() {
        // The toast does not stop the flow; the dialog and request below still run.
        if (userPhone == null) {
            Toast.makeText(this, "没有获取到该用户的手机号", Toast.LENGTH_SHORT).show();
        }
        //请求数据
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("查询用户的备案信息");
        progressDialog.setMessage("备案的状态查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        //发起Post请求
        getPostUrl();


    }

    /**
     * setSupportActionBar must run before getSupportActionBar, which otherwise has no action bar
     * to return.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.car_hbhmsq_toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Only the up arrow is handled here; every item still goes on to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Closes this screen and returns to the one that launched it.
            case android.R.id.home:
                //这个finish()函数使得一个活动可以销毁自己
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks the status bar treatment by API level: from 21 the layout extends under a colored bar,
     * on 19 and 20 the translucent flag is set, and below 19 only a toast is shown.
     */
    private void setStatusBar() {
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar while
        // keeping the reported insets fixed.
        if (Build.VERSION.SDK_INT >= 21) {
            //21表示5.0
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // With the flag true, the bar uses the date_picker_text_light color; otherwise it is
            // transparent.
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                //19表示4.4
                WindowManager.LayoutParams attributes = getWindow().getAttributes();

                // Sets the translucent-status flag on the window attributes object.
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            //android6.0以后可以对字体颜色改变
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (useStatusBarColor) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
    }


    //后台线程发起网络请求
    private void getPostUrl() {
        // Android forbids network calls on the main thread, so the blocking post runs on a plain
        // thread; the handler was built on the main thread, so sendMessage delivers results there.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String url_app_1 = url_app+"Cd_data_jxdjxx/selectBySjh";
                try {
                    // Blocks this worker thread until the server answers or an OkHttp timeout
                    // fires.
                    String res = post(url_app_1);
                    // Message.obtain reuses a pooled message instead of allocating one.
                    Message msg = Message.obtain();
                    msg.what = SUCCESS2;
                    msg.obj = res;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message errMsg = Message.obtain();
                    errMsg.what = ERROR_2;
                    handler.sendMessage(errMsg);
                }

            }//结束run()方法


        }.start();

    }

    /**
     * Each of connect, read and write is limited to 7 seconds separately, so one call can run
     * longer than 7 seconds in total. One client is built per activity instance.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();

    //网络请求与返回序列化数据
    String post(String url) throws IOException {
        // Sends a form-encoded body with a single field, the stored phone number.
        RequestBody formBody = new FormBody.Builder()
                .add("sbsyzdwlxfs",userPhone)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // execute runs synchronously on the caller's thread; try-with-resources closes the
        // response after the body has been read in full.
        try (Response response = client2.newCall(request).execute()) {
            // The body text is returned whatever the HTTP status code; it is parsed later in the
            // SUCCESS2 case.
            return response.body().string();
        }
    }


    /**
     * Created with the no-argument constructor during field setup on the main thread, so it runs
     * on the main looper and may touch views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The dialog is dismissed by the first message of a query, so the SUCCESS or ERROR_1
            // message that follows finds it already hidden.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case SUCCESS:
                    List<ListText> list = new ArrayList<>();
                    JSONArray array = (JSONArray) msg.obj;
                    System.out.println("success收到的数据" + array);
                    // Each element is parsed inside its own try block: a missing key or a
                    // non-integer id makes getString or getInt throw, and that element is skipped
                    // without a card while the rest still load.
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject object = array.getJSONObject(i);
                            int id = object.getInt("id");
                            String hbbsm = object.getString("hbbsm");
                            String sbsyzdwlxfs = object.getString("sbsyzdwlxfs");
                            String jxlb = object.getString("jxlb");
                            String ffzt = object.getString("ffzt");
                            String shzt = object.getString("shzt");
                            String pfjd = object.getString("pfjd");
                            String djrq = object.getString("djrq");
                            String shtgsj = object.getString("shtgsj");
                            String bsmffsj = object.getString("bsmffsj");
                            String bsmlqm = object.getString("bsmlqm");
                            String jxccbh = object.getString("jxccbh");
                            String jxhbdm = object.getString("jxhbdm");
                            String fdjccbh = object.getString("fdjccbh");
                            String fdjxshzhzp = object.getString("fdjxshzhzp");
                            String otherPermanentCode = object.getString("otherpermanentcode");
                            String jxhbdm2 = object.getString("jxhbdm");
                            String ztbsm = object.getString("ztbsm");
                            System.out.println("解析数据为" + hbbsm + "\n" + sbsyzdwlxfs + "\n" + jxlb + "\n" +
                                    ffzt + "\n通过时间"+shtgsj+"\n领取时间"+bsmffsj+"\n" + shzt + "\n" + jxhbdm2+"\n状态标识码"+ztbsm);
                            System.out.println("登记备案时间***********"+djrq+"---------ffzt"+ffzt+"shzt"+shzt);
                            System.out.println("=========一:"+jxccbh+"二："+jxhbdm+"三："+fdjccbh+"四："+fdjxshzhzp+"五："+otherPermanentCode);
                            ListText text = new ListText();
                            // The icon and tag depend first on shzt, then on ffzt when shzt is 通过.
                            // For example, shzt 通过 with ffzt 未领取 gives icon unclaimed_64 and tag
                            // "yes3", while 待审核 gives daishenhe and "yes1".
                            if ("待审核".equals(shzt)) {
                                text.setGetStatus(R.mipmap.daishenhe);
                                writh3 = "yes1";
                            } else if ("退回重填".equals(shzt)) {
                                text.setGetStatus(R.mipmap.tuihui);
                                writh3 = "yes1";
                            } else if ("通过".equals(shzt)) {//验证通过，查看领取情况
                                if ("已领取".equals(ffzt)) {
                                    text.setGetStatus(R.mipmap.ylq_64);
                                    writh3 = "yes4";
                                } else if ("未领取".equals(ffzt)) {
                                    text.setGetStatus(R.mipmap.unclaimed_64);
                                    writh3 = "yes3";
                                } else {
                                    text.setGetStatus(R.mipmap.error);
                                    writh3 = "yes5";
                                }

                            }
                            System.out.println("跳出来，第一次");
                            // Each tag branch takes the title from the first non-empty value among
                            // jxccbh, jxhbdm, fdjccbh and otherpermanentcode, in that order. With
                            // jxccbh empty and jxhbdm "A1", the pin is "A1". The "yes1" branch
                            // fills pfjd, djrq, the fixed address, shzt as ztbsm and the id. Only
                            // an exact empty string counts as absent, so whitespace counts as a
                            // value.
                            if ("yes1".equals(writh3)) {
                                if (jxccbh.equals("")) {
                                    if (jxhbdm.equals("")) {
                                        if (fdjccbh.equals("")) {
                                            // When all four codes are empty, no field beyond the
                                            // status icon is set.
                                            if (otherPermanentCode.equals("")) {
                                            } else if (!otherPermanentCode.equals("")) {
                                                titlePIN = otherPermanentCode;
                                                text.setPinNumber(titlePIN);
                                                text.setGradeOut(pfjd);
                                                text.setDjbaTime(djrq);
                                                text.setGetAddress("就近环保局领取");
                                                text.setZtbsmNumber(shzt);
                                                text.setId(id);
                                            }
                                        } else if (!fdjccbh.equals("")) {
                                            titlePIN = fdjccbh;
                                            text.setPinNumber(fdjccbh);
                                            text.setGradeOut(pfjd);
                                            text.setDjbaTime(djrq);
                                            text.setGetAddress("就近环保局领取");
                                            text.setZtbsmNumber(shzt);
                                            text.setId(id);

                                        }
                                    } else if (!jxhbdm.equals("")) {
                                        titlePIN = jxhbdm;
                                        text.setPinNumber(titlePIN);
                                        text.setGradeOut(pfjd);
                                        text.setDjbaTime(djrq);
                                        text.setGetAddress("就近环保局领取");
                                        text.setZtbsmNumber(shzt);
                                        text.setId(id);

                                    }

                                } else if (!jxccbh.equals("")) { //申请编码
                                    titlePIN = jxccbh;
                                    text.setPinNumber(titlePIN);
                                    text.setGradeOut(pfjd);
                                    text.setDjbaTime(djrq);
                                    text.setGetAddress("就近环保局领取");
                                    text.setZtbsmNumber(shzt);
                                    text.setId(id);

                                }

                            } else if ("yes3".equals(writh3)) {
                                if (jxccbh.equals("")) {
                                    if (jxhbdm.equals("")) {
                                        if (fdjccbh.equals("")) {
                                            if (otherPermanentCode.equals("")) {
                                            } else if (!otherPermanentCode.equals("")) {
                                                titlePIN = otherPermanentCode;
                                                text.setPinNumber(titlePIN);
                                                text.setGradeOut(pfjd);
                                                text.setDjbaTime(djrq);
                                                text.setCheckTime(shtgsj);
                                                text.setEnvironmentNumber(bsmlqm);
                                                text.setGetAddress("就近环保局领取");
                                            }
                                        } else if (!fdjccbh.equals("")) {
                                            titlePIN = fdjccbh;
                                            text.setPinNumber(fdjccbh);
                                            text.setGradeOut(pfjd);
                                            text.setDjbaTime(djrq);
                                            text.setCheckTime(shtgsj);
                                            text.setEnvironmentNumber(bsmlqm);
                                            text.setGetAddress("就近环保局领取");
                                        }
                                    } else if (!jxhbdm.equals("")) {
                                        titlePIN = jxhbdm;
                                        text.setPinNumber(titlePIN);
                                        text.setGradeOut(pfjd);
                                        text.setDjbaTime(djrq);
                                        text.setCheckTime(shtgsj);
                                        text.setEnvironmentNumber(bsmlqm);
                                        text.setGetAddress("就近环保局领取");
                                    }
                                } else if (!jxccbh.equals("")) { //申请编码
                                    titlePIN = jxccbh;
                                    text.setPinNumber(titlePIN);
                                    text.setGradeOut(pfjd);
                                    text.setDjbaTime(djrq);
                                    text.setCheckTime(shtgsj);
                                    text.setEnvironmentNumber(bsmlqm);
                                    text.setGetAddress("就近环保局领取");
                                }

                            } else if ("yes4".equals(writh3)) {
                                if (jxccbh.equals("")) {
                                    if (jxhbdm.equals("")) {
                                        if (fdjccbh.equals("")) {
                                            if (otherPermanentCode.equals("")) {
                                            } else if (!otherPermanentCode.equals("")) {
                                                titlePIN = otherPermanentCode;
                                                text.setPinNumber(titlePIN);
                                                text.setGradeOut(pfjd);
                                                text.setDjbaTime(djrq);
                                                text.setCheckTime(shtgsj);
                                                text.setEnvironmentNumber(bsmlqm);
                                                text.setBsmffsjNumber(bsmffsj);//领取时间
                                                text.setGetAddress("就近环保局领取");

                                            }
                                        } else if (!fdjccbh.equals("")) {
                                            titlePIN = fdjccbh;
                                            text.setPinNumber(fdjccbh);
                                            text.setGradeOut(pfjd);
                                            text.setDjbaTime(djrq);
                                            text.setCheckTime(shtgsj);
                                            text.setEnvironmentNumber(bsmlqm);
                                            text.setBsmffsjNumber(bsmffsj);//领取时间
                                            text.setGetAddress("就近环保局领取");

                                        }
                                    } else if (!jxhbdm.equals("")) {
                                        titlePIN = jxhbdm;
                                        text.setPinNumber(titlePIN);
                                        text.setGradeOut(pfjd);
                                        text.setDjbaTime(djrq);
                                        text.setCheckTime(shtgsj);
                                        text.setEnvironmentNumber(bsmlqm);
                                        text.setBsmffsjNumber(bsmffsj);//领取时间
                                        text.setGetAddress("就近环保局领取");

                                    }

                                } else if (!jxccbh.equals("")) { //申请编码
                                    titlePIN = jxccbh;
                                    text.setPinNumber(titlePIN);
                                    text.setGradeOut(pfjd);
                                    text.setDjbaTime(djrq);
                                    text.setCheckTime(shtgsj);
                                    text.setEnvironmentNumber(bsmlqm);
                                    text.setBsmffsjNumber(bsmffsj);//领取时间
                                    text.setGetAddress("就近环保局领取");

                                }
                            } else if ("yes5".equals(writh3)) {
                                if (jxccbh.equals("")) {
                                    if (jxhbdm.equals("")) {
                                        if (fdjccbh.equals("")) {
                                            if (otherPermanentCode.equals("")) {
                                            } else if (!otherPermanentCode.equals("")) {
                                                titlePIN = otherPermanentCode;
                                                text.setPinNumber(titlePIN);
                                                text.setGradeOut(pfjd);
                                                text.setDjbaTime(djrq);
                                                text.setCheckTime(shtgsj);
                                                text.setEnvironmentNumber(bsmlqm);
                                                text.setBsmffsjNumber(bsmffsj);
                                                text.setGetAddress("就近环保局领取");
                                            }
                                        } else if (!fdjccbh.equals("")) {
                                            titlePIN = fdjccbh;
                                            text.setPinNumber(fdjccbh);
                                            text.setGradeOut(pfjd);
                                            text.setDjbaTime(djrq);
                                            text.setCheckTime(shtgsj);
                                            text.setEnvironmentNumber(bsmlqm);
                                            text.setBsmffsjNumber(bsmffsj);
                                            text.setGetAddress("就近环保局领取");
                                        }
                                    } else if (!jxhbdm.equals("")) {
                                        titlePIN = jxhbdm;
                                        text.setPinNumber(titlePIN);
                                        text.setGradeOut(pfjd);
                                        text.setDjbaTime(djrq);
                                        text.setCheckTime(shtgsj);
                                        text.setEnvironmentNumber(bsmlqm);
                                        text.setBsmffsjNumber(bsmffsj);
                                        text.setGetAddress("就近环保局领取");
                                    }
                                } else if (!jxccbh.equals("")) { //申请编码
                                    titlePIN = jxccbh;
                                    text.setPinNumber(titlePIN);
                                    text.setGradeOut(pfjd);
                                    text.setDjbaTime(djrq);
                                    text.setCheckTime(shtgsj);
                                    text.setEnvironmentNumber(bsmlqm);
                                    text.setBsmffsjNumber(bsmffsj);
                                    text.setGetAddress("就近环保局领取");
                                }

                            }
                            System.out.println("跳出来，第二次");
                            // The card is added even when no title branch ran, so it may carry
                            // only its icon.
                            list.add(text);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A fresh adapter and layout manager are installed for every successful
                    // result.
                    listAdapter = new ListEcoNumberAdapter(list, CarHbhmsqActivity.this);
                    //RecyclerView初始化
                    recyclerView.setLayoutManager(new LinearLayoutManager(CarHbhmsqActivity.this));
                    recyclerView.setAdapter(listAdapter);
                    // Hides the empty-state image that an earlier empty or failed query may have
                    // shown.
                    imageNull.setVisibility(View.GONE);
                    tvPhone.setVisibility(View.GONE);
                    break;
                case SUCCESS2:
                    try {
                        // The raw response text from the worker thread; a malformed body throws
                        // JSONException, which is only logged, leaving the screen unchanged.
                        String result = (String) msg.obj;
                        System.out.println("--解析数据为：" + result);
                        JSONObject object = new JSONObject(result);
                        // getString throws when the key is absent, so "success", "map" and
                        // "errorMsg" must all be present, even on success, or nothing is shown.
                        String success = object.getString("success");
                        System.out.println("success-code:" + success);
                        // The map value is taken as text here and parsed again once success is
                        // confirmed.
                        String map = object.getString("map");
                        System.out.println("map集合:" + map);
                        String er = object.getString("errorMsg");
                        System.out.println("错误提示er:" + er);
                        // getString turns a JSON boolean into "true" or "false" text; any other
                        // value falls through both checks and does nothing.
                        if ("true".equals(success)) {
                            object = new JSONObject(map);
                            JSONArray array1 = object.getJSONArray("data");
                            System.out.println("data数组集合:" + array1);
                            if (array1.length() > 0) {
                                // The array is re-posted to this handler as SUCCESS, so building
                                // the list runs on a later message after this one returns.
                                Message msg2 = Message.obtain();
                                msg2.obj = array1;
                                msg2.what = SUCCESS;
                                handler.sendMessage(msg2);
                            }else {
                                // An empty data array counts as "no applications": the list is
                                // hidden and the empty-state image shown.
                                Toast.makeText(CarHbhmsqActivity.this, "该用户无环保号码申请！内容为空", Toast.LENGTH_SHORT).show();
                                recyclerView.setVisibility(View.GONE);
                                imageNull.setVisibility(View.VISIBLE);
                                tvPhone.setVisibility(View.GONE);
                            }

                        } else if ("false".equals(success)) {
                            // A server-reported failure is forwarded with its errorMsg text so
                            // ERROR_1 can show it.
                            Message msg3 = Message.obtain();
                            msg3.obj = er;
                            msg3.what = ERROR_1;
                            handler.sendMessage(msg3);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR_1:
                    // The errorMsg text is appended to the fixed prefix in the toast.
                    String error_1 = (String) msg.obj;
                    Toast.makeText(CarHbhmsqActivity.this, "该用户无环保号码申请！" + error_1, Toast.LENGTH_SHORT).show();
                    recyclerView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    tvPhone.setVisibility(View.GONE);
                    break;
                case ERROR_2:
                    // Network failure hides the list but leaves the empty-state image as it was.
                    Toast.makeText(CarHbhmsqActivity.this, "接口访问失败", Toast.LENGTH_SHORT).show();
                    recyclerView.setVisibility(View.GONE);
                    tvPhone.setVisibility(View.GONE);
                    break;
            }
        }
    };



    /**
     * Handles clicks on the two hint views registered in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_tishi_fhct:
                // Shows help on re-filing returned records; the empty positive-button listener
                // relies on the dialog closing itself when the button is pressed.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示：界面上方文字可以点击滚动查看");
                builder.setMessage("重新备案：退回重填的机械信息，进行重新备案操作时，直接点击卡片右上角，退回重填图标，即可进入，再次提交时核对好填入的所有信息，确认无误再次提交！(图片信息需要重新填写正确)");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                break;
            case R.id.tv_tishi_fhct:
                //使文字滚动
                bPause = !bPause;
                if (bPause){
                    tvTS.setFocusable(false);
                    tvTS.setFocusableInTouchMode(false);
                }else {
                    tvTS.setFocusable(true);
                    tvTS.setFocusableInTouchMode(true);
                }
                break;
        }
    }

    private void setAda() {}
}
