/*
 * Collects a registration form for a site with a phone login and posts it as JSON to the server at
 * url_app plus a fixed path. On creation it loads the district list over HTTP into a spinner and
 * sets up two fixed spinners, two date pickers, a location picker and a button that requests an
 * SMS code. Every OkHttp callback runs off the main thread and only packs the response body into a
 * Message for handler, which parses it on the main thread, dismisses progressDialog if it is
 * showing and updates the views. The code returned by the server is stored in the SpUserInfo
 * preferences together with the phone number in the form, and submission compares the typed code
 * and phone against those stored values.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.toast.ToastUtils;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.bean.QxListBean;
import com.welrolia.nonroadmachinery.ui.activity_host.GetAddressActivity;
import com.welrolia.nonroadmachinery.utils.CountDownTimerUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindGdUserActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Log tag read only by locationUpdates.
     */
    private static final String TAG = "WD---";
    /**
     * Bound by ButterKnife in onCreate; its text is sent as gdloginid and must be non-empty before
     * tjGdMsg submits.
     */
    @BindView(R.id.unit_user_login_id)
    EditText mUnitUserLoginId;
    /**
     * Also bound by ButterKnife; initData makes a click open GetAddressActivity once both location
     * permissions are granted.
     */
    @BindView(R.id.gd_location_bt)
    ImageView mGdLocationBt;
    private EditText etGdName, etGdUser, etGdAddress, etGdJD, etGdWD;
    private TextView tvStartTime, tvEndTime, gd_location, bt_gd_get_yzm;
    private Spinner sp_gd_qx_list, sp_unit_gd_state, sp_unit_gd_type;
    private Button btCommit;
    private Unbinder mUnbinder;
    private SharedPreferences sPreferences;
    private SharedPreferences.Editor spEditor;
    /**
     * address, latitude and longitude are filled by onActivityResult; sj_yzm keeps the last code
     * parsed from an SMS reply.
     */
    private String spLonginUser, sj_yzm, address, latitude, longitude;
    private EditText gd_zc_yzm, unit_gd_pass, unit_gd_loginid;
    /**
     * Selections made in the three spinners; an empty string means the placeholder entry is
     * selected. An empty qxBh blocks submission, while empty spinnerLx and spinnerZt are sent as
     * they are.
     */
    private String qxBh = "", qxMc = "", spinnerLx = "", spinnerZt = "";
    private TextView password_sfky;

    /**
     * Base URL read from R.string.url_root in onCreate; it must be set before initView, because
     * initView starts the district request that appends a path to it.
     */
    private String url_app = "";

    /**
     * what codes routed through handler; each network callback posts exactly one of them, and the
     * SMS branch posts follow-up codes to itself.
     */
    private static final int SUCCESS = 101;
    private static final int ERROR_1 = 102;
    private static final int ERROR_SMS = 103;
    private static final int SUCCESS_QX = 104;
    private static final int SUCCESS_SMS = 105;
    private static final int LOCATION_CODE = 204;
    /**
     * Posted after a code is saved, so that handler schedules its removal from preferences after
     * 300000 ms.
     */
    private static final int SUCCESS_YZM_5 = 106;//5分钟删除验证码
    /**
     * Read by setStatusBar to choose between a colour resource and a transparent status bar.
     */
    protected boolean useThemestatusBarColorr = true;//是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值

    protected boolean useStatusBarColor = true;//是否使用状态栏文字和图标为暗色，如果状态栏采用了白色系，则需要使状态栏和图标为暗色，android6.0以上可以设置
    //区县集合
    List<String> mListName = new ArrayList<>();
    List<String> mListNumber = new ArrayList<>();

    /**
     * Reassigned by getAllqxList and tjGdMsg; handler dismisses whichever dialog is current when
     * any message arrives.
     */
    private ProgressDialog progressDialog;

    /**
     * Created as a field while the activity is constructed on the main thread, so its messages are
     * handled on that thread and may touch views.
     */
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs for every message, including SMS codes for which no dialog was shown; the
            // isShowing check skips a dialog that is already dismissed. progressDialog is non-null
            // by then because initView creates one before any request is sent.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case SUCCESS:
                    // The submission reply must hold a boolean success and a string errorMsg; if
                    // either key is missing, getBoolean or getString throws and the catch shows
                    // the network error toast, even when success was true.
                    String dataJson = (String) msg.obj;
                    System.out.println("---提交申请结果：" + dataJson);
                    try {
                        JSONObject jsonObject = new JSONObject(dataJson);
                        boolean success = jsonObject.getBoolean("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        if (success) {
                            showToast("提交成功等待审核！");
                            // The form closes only on success; after a failure it stays open so
                            // the user can correct the fields and submit again.
                            finish();
                        } else {
                            showToast("提交失败！" + errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("网络连接错误");
                    }
                    break;
                case ERROR_1:
                    showToast("网络连接错误~");
                    break;
                case SUCCESS_QX://所有区县查询接口
                    String dataQXJ = (String) msg.obj;
                    System.out.println("---区县List集合：" + dataQXJ);
                    // Gson maps the reply onto QxListBean; malformed JSON throws
                    // JsonSyntaxException and is reported by the catch below.
                    Gson gson = new Gson();
                    try {
                        QxListBean qxListBean = gson.fromJson(dataQXJ, QxListBean.class);
                        QxListBean.MapBean map = qxListBean.getMap();
                        if(map == null){
                            showToast("请求错误！");
                            // This break leaves the whole switch, so no list entries are added.
                            break;
                        }

                        if (qxListBean.isSuccess()) {
                            //获取所有数据
                            mListName.add("请选择");
                            mListNumber.add("区县编号");
                            for (int i = 0; i < map.getXzqhs().size(); i++) {

                                String name = map.getXzqhs().get(i).getName();
                                String number = map.getXzqhs().get(i).getNumber();
                                mListName.add(name);
                                mListNumber.add(number);
                            }
                            //数据适配器
                            ArrayAdapter mAdapter = new ArrayAdapter(BindGdUserActivity.this, R.layout.spinner_item_vict, mListName);
                            //设置下拉列表风格
                            mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            //将数据适配器绑定到Spinner
                            sp_gd_qx_list.setAdapter(mAdapter);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showToast("请求错误！");
                    }
                    break;
                case ERROR_SMS:
                    showToast("获取验证码失败！");
                    break;
                // On success the code is read from the nested map object and stored under gdYzm,
                // and the phone field is stored under gdFirstPhone. That phone is read when the
                // reply arrives, not when the request was sent, so an edit made in between is the
                // number that gets saved.
                case SUCCESS_SMS:
                    String dataSMS = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(dataSMS);
                        boolean success = jsonObject.getBoolean("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);
                        if (success) {
                            String map = jsonObject.getString("map");
                            JSONObject jsonObject2 = new JSONObject(map);
                            sj_yzm = jsonObject2.getString("yzm");
                            spEditor.putString("gdYzm", sj_yzm);//保存到本地
                            spEditor.putString("gdFirstPhone", unit_gd_loginid.getText().toString());
                            // commit writes synchronously, so the values are already stored when
                            // the user submits.
                            spEditor.commit();
                            showToast("已发送验证码，5分钟内有效！");

                            Message msg5 = Message.obtain();
                            msg5.what = SUCCESS_YZM_5;
                            // Re-posted to this handler so the expiry timer is started from the
                            // same switch.
                            handler.sendMessage(msg5);

                        } else {
                            Message msg5 = Message.obtain();
                            msg5.obj = errorMsg;
                            // errorMsg is attached, but the ERROR_SMS case shows only its fixed
                            // text.
                            msg5.what = ERROR_SMS;
                            handler.sendMessage(msg5);
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only logged; no toast is shown.
                        e.printStackTrace();
                    }

                    break;
                case SUCCESS_YZM_5://5分钟自动删除验证码
                    // The Timer runs its task on its own thread after 300000 ms. Each code request
                    // starts a separate timer, and any earlier timer that is still pending also
                    // removes gdYzm when it fires. Once the key is gone, tjGdMsg reads "" for the
                    // stored code.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            spEditor.remove("gdYzm");
                            spEditor.commit();
                            Log.d("验证码---", "删除成功!");
                            // Cancelling after the single task lets the Timer thread end.
                            timer.cancel();
                        }
                    }, 300000);//1s=1000ms，5分钟=300000ms
                    break;


            }
        }
    };
    /**
     * One Toast is kept and reused, so a new message replaces the visible text instead of queueing
     * behind it.
     */
    private Toast toast = null;

    private void showToast(String content) {
        if (toast != null) {
            toast.setText(content);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 70);
            toast.show();
        } else {
            toast = Toast.makeText(BindGdUserActivity.this, content, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 70);
            toast.show();
        }
    }

    /**
     * On every edit of the password field, the label password_sfky is updated with the result of
     * isPassword on the trimmed text.
     */
    private TextWatcher editclick = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String passNew = unit_gd_pass.getText().toString().trim();//新密码
            int leanNew = passNew.length();

            // An empty field leaves the label unchanged, so deleting every character keeps
            // whatever the label last showed.
            if (leanNew >= 1) {
                //判断密码是否符合格式
                if (!isPassword(passNew)) {
                    //密码输入错误
                    password_sfky.setText("不可用");
                    password_sfky.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    password_sfky.setText("可用");
                    password_sfky.setTextColor(Color.parseColor("#1d953f"));
                }
            }
        }
    };

    /**
     * Order matters: ButterKnife must bind before initData uses mGdLocationBt, url_app must be set
     * before initView sends the district request, and the preference editor must exist before any
     * SMS reply is handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_gd_user);
        //绑定控件
        mUnbinder = ButterKnife.bind(this);
        url_app = getString(R.string.url_root);


        // One editor is kept for the whole activity; handler, the Timer task and onDestroy all
        // write through it and call commit.
        sPreferences = getSharedPreferences("SpUserInfo", MODE_PRIVATE);
        spEditor = sPreferences.edit();
        spEditor.apply();

        setStatusBar();
        setToolBar();
        initView();
        initData();
        // Hardware layers are set on the coordinate, phone, password and code fields after
        // initView has looked them up; calling this earlier would use null views.
        etGdJD.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        etGdWD.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        unit_gd_loginid.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        unit_gd_pass.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        gd_zc_yzm.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Returns at once without fine location permission. Otherwise it registers a passive listener
     * for updates at least 5000 ms and 5 m apart, then fills the fields at once from the last
     * known passive fix, which may be null.
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        //判断权限
        if (ActivityCompat.checkSelfPermission(BindGdUserActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        lm.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 5000, 5, new LocationListener() {

            //当位置改变的时候使用
            @Override
            public void onLocationChanged(Location location) {
                //更新位置
                locationUpdates(location);
            }

            //当位置状态改变的时候使用
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            //当位置提供者被开启的时候
            @Override
            public void onProviderEnabled(String provider) {

            }

            //当位置提供者被关闭的时候
            @Override
            public void onProviderDisabled(String provider) {
                showToast("定位功能未开启/已关闭，请打开");
            }
        });
        //获取最后一个地址 参数：位置提供者
        Location location = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        //更新位置
        locationUpdates(location);
    }

    /**
     * Writes longitude into etGdJD and latitude into etGdWD, each with six decimals; a null
     * location only shows a toast.
     */
    private void locationUpdates(Location location) {
        if (location != null) {

            // Used only to format the fix time for the log line.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH mm ss");

            StringBuffer sb = new StringBuffer();
            sb.append("你的位置：\n");
            sb.append("经度：" + location.getLongitude() + "\n");
            sb.append("纬度：" + location.getLatitude() + "\n");
            sb.append("精确度：" + location.getAccuracy() + "\n");
            sb.append("高度：" + location.getAltitude() + "\n");
            sb.append("方向：" + location.getBearing() + "\n");
            sb.append("速度：" + location.getSpeed() + "\n");
            sb.append("时间：" + sf.format(new Date(location.getTime())));
            //GPS信息
            Log.d(TAG, "GPS信息：" + sb.toString());

            double longitude = location.getLongitude();
            double latitude = location.getLatitude();

            // The pattern keeps exactly six decimals with no forced leading zero: 114.6784361
            // becomes "114.678436", and 0.5 becomes ".500000". DecimalFormat follows the default
            // locale, so the decimal separator can differ from a dot.
            DecimalFormat df = new DecimalFormat("#.000000");
            String dijing;
            //默认坐标
            String weidu = "114.678436";
            // If formatting throws, dijing takes the fallback string while weidu keeps its initial
            // value or the value already formatted.
            try {
                dijing = df.format(longitude);
                weidu = df.format(latitude);

            } catch (Exception e) {
                dijing = "36.457062";
            }
            etGdJD.setText(dijing);
            etGdWD.setText(weidu);

        } else {
            showToast("没有获取到GPS信息！请确认开启定位");
        }
    }

    /**
     * 密码是否符合标准
     */
    public boolean isPassword(String password) {
        // Accepts 8 to 18 characters taken from letters, digits and the listed symbols. The three
        // lookaheads reject text made only of symbols, only of digits or only of letters:
        // "abcdefgh" fails, "abc12345" passes, and "a1b2c3d" fails on length. The pattern is
        // compiled again on each call, including each keystroke through editclick.
        String format = "^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;\'\\[\\]]+$)(?![0-9]+$)(?![a-zA-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;\'\\[\\]0-9A-Za-z]{8,18}$";//密码 注释：满足（（数字+字母）（数字+符号）（字母+符号）（数字+字母+符号））

        Pattern pattern = Pattern.compile(format);
        return pattern.matcher(password).matches();
    }

    /**
     * Shows the toolbar's back arrow without a title; onOptionsItemSelected handles the arrow's
     * android.R.id.home click.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_gd_tj);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes this screen; every item is still passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * On Lollipop and above, content is laid out under the status bar and its colour comes from
     * useThemestatusBarColorr; on KitKat the translucent flag is added to the window attributes,
     * and below KitKat only a toast is shown.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBar() {
        //5.0以上修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//设置状态栏背景色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//透明
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //4.4到5.0 使状态栏透明
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                //flag 设置透明模式
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                //一些低于4.4的手机版本不存在沉浸式状态栏
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }

            //android6.0 设置状态栏颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (useStatusBarColor) {
                    //白色状态栏，深色文字
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//深色主题
                }
            }
        }
    }

    /**
     * Looks up the plain views, attaches editclick to the password field and starts the district
     * request, which creates and shows progressDialog. That dialog therefore exists before handler
     * can receive any message.
     */
    private void initView() {
        gd_zc_yzm = findViewById(R.id.gd_zc_yzm);
        sp_gd_qx_list = findViewById(R.id.sp_gd_qx_list);
        password_sfky = findViewById(R.id.tv_password_sf_ky);
        unit_gd_pass = findViewById(R.id.unit_gd_pass);
        unit_gd_pass.addTextChangedListener(editclick);
        unit_gd_loginid = findViewById(R.id.unit_gd_loginid);
        sp_unit_gd_state = findViewById(R.id.sp_unit_gd_state);
        sp_unit_gd_type = findViewById(R.id.sp_unit_gd_type);

        tvStartTime = findViewById(R.id.unit_gd_start_date);
        tvEndTime = findViewById(R.id.unit_gd_end_date);
        gd_location = findViewById(R.id.tv_gd_location_collect);
        etGdName = findViewById(R.id.unit_gd_name);
        etGdUser = findViewById(R.id.unit_gd_fzr);
        etGdAddress = findViewById(R.id.unit_gd_address);
        etGdJD = findViewById(R.id.unit_gd_jingdu);
        etGdWD = findViewById(R.id.unit_gd_weidu);
        btCommit = findViewById(R.id.bt_unit_cjgd);
        bt_gd_get_yzm = findViewById(R.id.bt_gd_get_yzm);

        //查询所有区县
        getAllqxList();

        //监听选择
        sp_gd_qx_list.setOnItemSelectedListener(this);


    }

    /**
     * Wires the click handlers and fills the two fixed spinners. The location button needs both
     * fine and coarse permission; otherwise it asks for both under LOCATION_CODE, and
     * onRequestPermissionsResult opens the picker on a grant.
     */
    private void initData() {
        mGdLocationBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (ContextCompat.checkSelfPermission(BindGdUserActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(BindGdUserActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(BindGdUserActivity.this, GetAddressActivity.class);
                    startActivityForResult(intent, LOCATION_CODE);

                } else {
                    ActivityCompat.requestPermissions(BindGdUserActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
                }
            }
        });

        //选择开工时间
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTimeTextView();
            }
        });
        //选择完工时间
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTimeTextView02();
            }
        });


        gd_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //提交信息申报
        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every submission from this screen passes type 1, which is sent as the type
                // field.
                tjGdMsg(1);
            }
        });

        //获取验证码
        bt_gd_get_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String phone = unit_gd_loginid.getText().toString();
                // Only the length is checked, so any 11 characters pass. The countdown on
                // bt_gd_get_yzm runs 300000 ms in 1000 ms ticks and starts before the request, so
                // it also runs when the request fails.
                if (phone.length() == 11) {
                    //验证码获取
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(bt_gd_get_yzm, 300000, 1000);
                    mCountDownTimerUtils.start();
                    getYzm(phone);

                } else {
                    showToast("手机号格式错误");
                }
            }
        });

        // Index 0 of each array is the placeholder that onItemSelected maps to an empty selection.
        String[] item_gd_qx_state = new String[]{"请选择", "筹划", "在建", "竣工"};
        String[] item_gd_qx_type = new String[]{"请选择", "基础工程", "砌筑工程", "道路工程"};

        //工期状态
        ArrayAdapter mAdapter = new ArrayAdapter(BindGdUserActivity.this, R.layout.spinner_item_vict, item_gd_qx_state);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_unit_gd_state.setAdapter(mAdapter);
        sp_unit_gd_state.setOnItemSelectedListener(this);

        //施工类型
        ArrayAdapter mAdapter2 = new ArrayAdapter(BindGdUserActivity.this, R.layout.spinner_item_vict, item_gd_qx_type);
        mAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_unit_gd_type.setAdapter(mAdapter2);
        sp_unit_gd_type.setOnItemSelectedListener(this);
    }

    /**
     * 选择日期
     */
    private void getTimeTextView() {
        // The picker shows year, month and day only, starts at today, and writes the chosen day to
        // tvStartTime in getTime's format. getTimeTextView02 does the same for tvEndTime; tjGdMsg
        // only checks that both are non-empty.
        TimePickerView build = new TimePickerView.Builder(BindGdUserActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvStartTime.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .build();
        build.setDate(Calendar.getInstance());
        build.show();
    }

    private void getTimeTextView02() {
        TimePickerView build = new TimePickerView.Builder(BindGdUserActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvEndTime.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .build();
        build.setDate(Calendar.getInstance());
        build.show();
    }

    /**
     * Formats a day as a four-digit year followed by a two-digit month and a two-digit day, joined
     * by hyphens; time of day is dropped.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //获取验证码
    private void getYzm(String phone) {
        // Builds its own client with 7 s timeouts and posts the phone form-encoded as telNumber.
        // The HTTP status is not checked, so any response body goes to SUCCESS_SMS, where a
        // non-JSON body is only logged.
        OkHttpClient client0 = new OkHttpClient.Builder().readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
                .build();
        String urlSms = "SMS/ZlwwSMSSendYzm";
        String url = url_app + urlSms;


        FormBody body = new FormBody.Builder().add("telNumber", phone).build();
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client0.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //获取验证码失败！
                Message msg0 = Message.obtain();
                msg0.what = ERROR_SMS;
                handler.sendMessage(msg0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body on the callback thread; the result is handed to
                // handler instead of touching views here.
                String dataSms = response.body().string();
                Message msg6 = Message.obtain();
                msg6.what = SUCCESS_SMS;
                msg6.obj = dataSms;
                handler.sendMessage(msg6);
            }
        });
    }


    //查询全部区县
    private void getAllqxList() {
        // The dialog can't be cancelled, so the screen stays blocked until handler receives either
        // SUCCESS_QX or ERROR_1.
        progressDialog = new ProgressDialog(BindGdUserActivity.this);
        progressDialog.setTitle("区县列表查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String urlQXList = "Cd_data_gdtzxx/JG/selectArea";
        String url = url_app + urlQXList;

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // client is a field initialised during construction, before onCreate, so it is ready when
        // initView calls this method.
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //网络连接错误
                Message msg = Message.obtain();
                msg.what = ERROR_1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String dataQX = response.body().string();
                Message msg = Message.obtain();
                msg.what = SUCCESS_QX;
                msg.obj = dataQX;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Reads every field, then stops at the first failed check, showing one toast: required fields,
     * phone length, password format, a typed code, the phone matching the one stored with the
     * code, and finally the code itself. Only after all checks pass does it show a dialog and post
     * the JSON.
     */
    private void tjGdMsg(int type) {


        //判断
        String gdMc = etGdName.getText().toString().trim();
        String gdFzr = etGdUser.getText().toString().trim();
        String address = etGdAddress.getText().toString().trim();
        String latitude = etGdWD.getText().toString().trim();
        String longitude = etGdJD.getText().toString().trim();
        String xmjhkssj = tvStartTime.getText().toString();
        String xmjhjssj = tvEndTime.getText().toString();
        String lxdh = unit_gd_loginid.getText().toString();
        String pass01 = unit_gd_pass.getText().toString();
        String gdloginid = mUnitUserLoginId.getText().toString();
        String inputYZm = gd_zc_yzm.getText().toString();
        String saveYzm = sPreferences.getString("gdYzm", "");//获取验证码


        // Contact person and password are not in this list; the password is checked below with
        // isPassword, and the contact person can be sent empty.
        if (TextUtils.isEmpty(gdMc)   //工地名称
                || TextUtils.isEmpty(gdloginid) //登录用户名
                || TextUtils.isEmpty(latitude)  //定位坐标
                || TextUtils.isEmpty(longitude) //定位坐标
                || TextUtils.isEmpty(xmjhkssj)  //预计开始时间
                || TextUtils.isEmpty(xmjhjssj)  //预竣工时间
                || TextUtils.isEmpty(qxBh)   //所在区县编号
                || TextUtils.isEmpty(address)  //项目位置
        ) {
            showToast("标记为必填项的不能为空");
            return;
        }


        //区分验证哪些登录手机号
        String phone01 = sPreferences.getString("gdFirstPhone", "");

        // Only shorter numbers are rejected here: a 12-digit number passes this check but must
        // still equal gdFirstPhone.
        if (lxdh.length() < 11) {
            showToast("手机号格式不符！");
            return;
        }
        if (!isPassword(pass01)) {
            showToast("密码格式不符！");
            return;
        }


        // Checking for an empty code first means the "" default of saveYzm, left after expiry or
        // when no code was requested, can never match.
        if (TextUtils.isEmpty(inputYZm)) {
            showToast("请输入验证码");
            return;
        }
        if (!lxdh.equals(phone01)) {
            showToast("与获取验证码手机号不一致！");
            return;
        }

        if (!inputYZm.equals(saveYzm)) {
            showToast("验证码不正确,请校对！");
            return;

        }

        progressDialog = new ProgressDialog(BindGdUserActivity.this);
        progressDialog.setTitle("提交中...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String urlTjYc = "Cd_data_gdtzxx/JG/insertOne";
        String url = url_app + urlTjYc;

        // The JSON built from this HashMap by Gson is the body; type is an Integer, so it is
        // serialised as the number 1, not the text "1".
        MediaType MediaType_JSON = MediaType.parse("application/json; charset=utf-8");
        //封装map对象
        Map map = new HashMap();
        map.put("type", type);
        map.put("gdloginid", gdloginid);
        // The district name is sent, not its number; qxBh is used only for the required check
        // above.
        map.put("szqx", qxMc);//工地名称所在区县名称
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("wzxx", address);
        map.put("xmjhkssj", xmjhkssj);
        map.put("xmjhjssj", xmjhjssj);
        map.put("gdmc", gdMc);
        map.put("zt", spinnerZt);//工地当前状态
        map.put("lx", spinnerLx);//工地当前施工类型
        map.put("gdfzr", gdFzr);
        map.put("lxdh", lxdh);
        // The login name is the contact phone number.
        map.put("username", lxdh);//默认与联系电话一致
        map.put("password", pass01);

        //转json字符串
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody raw = RequestBody.create(MediaType_JSON, s);


        //json直接放在body中
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                .post(raw)
                .build();
        // Shares the field client with the district request; the reply goes to SUCCESS and a
        // transport failure goes to ERROR_1.
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //网络连接错误
                Message msg = Message.obtain();
                msg.what = ERROR_1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String dataRp = response.body().string();
                Message msg = Message.obtain();
                msg.what = SUCCESS;
                msg.obj = dataRp;
                handler.sendMessage(msg);

            }
        });
    }


    /**
     * 7 s read, write and connect timeouts apply to the district list request and to submission.
     */
    OkHttpClient client = new OkHttpClient.Builder().readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();


    /**
     * Removes gdFirstPhone so that a later visit needs a new code request before submission can
     * pass; gdYzm is left for its timer to remove.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        //清除登录手机号
        spEditor.remove("gdFirstPhone");
        spEditor.commit();
    }


    //下拉选择器监听
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Android also calls this once for the initial position 0 after an adapter is set, so each
        // selection field starts as "". For the district spinner, the position indexes the
        // parallel lists.
        String qx_name = adapterView.getItemAtPosition(i).toString();//选中项文字
        switch (adapterView.getId()) {

            case R.id.sp_gd_qx_list:
                if ("请选择".equals(qx_name)) {
                    qxBh = "";
                    qxMc = "";
                } else {
                    qxBh = mListNumber.get(i);//区县编号
                    qxMc = mListName.get(i);//区县名字
                }
                break;
            case R.id.sp_unit_gd_state:
                if ("请选择".equals(qx_name)) {
                    spinnerZt = "";
                } else {
                    spinnerZt = qx_name;//工地状态
                }

                break;
            case R.id.sp_unit_gd_type:
                if ("请选择".equals(qx_name)) {
                    spinnerLx = "";
                } else {
                    spinnerLx = qx_name;//施工类型
                }
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * On RESULT_OK the picker is expected to return address, latitude and longitude extras, which
     * overwrite the fields, including coordinates typed earlier or filled from a location fix.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LOCATION_CODE && resultCode == RESULT_OK) {
            address = data.getStringExtra("address");
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");

            etGdAddress.setText("" + address);
            etGdWD.setText(latitude);
            etGdJD.setText(longitude);

        }


    }


    /**
     * When both location permissions are granted, the picker opens as it would from the button.
     * Otherwise, if the system would no longer show a rationale for coarse location, the user is
     * told to enable the permission in settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == LOCATION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                Intent intent = new Intent(BindGdUserActivity.this, GetAddressActivity.class);
                startActivityForResult(intent, LOCATION_CODE);

            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(BindGdUserActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) || !ActivityCompat.shouldShowRequestPermissionRationale(BindGdUserActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ToastUtils.show("请前往设置界面打开权限~");
            }
        }


    }
}
