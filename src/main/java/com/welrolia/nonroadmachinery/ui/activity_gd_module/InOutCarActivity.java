/*
 * Registers a vehicle entering or leaving a construction site. The user types or scans an
 * environmental label code (hbbsm), and the activity posts it to the server to fetch and show the
 * machine's details and three photos. It then posts an entry or exit record with the chosen time,
 * the site code from preferences and the latest device coordinates. The launching intent's action
 * picks the mode; in "clxq" detail mode the code and item id come from extras and the lookup
 * starts at once. OkHttp callbacks only post a Message, and the handler parses the JSON and
 * updates views on the main thread.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.Manifest;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_ui.BlackListActivity;
import com.welrolia.nonroadmachinery.utils.PreferencesFdl;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 工地进出车辆界面
 */

public class InOutCarActivity extends AppCompatActivity {

    private static final String TAG = "WD---";
    private ImageView img_car_gdcl_jxzm;              //设备照片
    private ImageView img_car_gdcl_45;                //设备照片
    private ImageView img_car_gdcl_hm;                //设备照片

    private TextView car_shenhe_name;                 //设备所属工地名称
    private TextView car_gd_rllx_name;             //车辆燃料类型
    private TextView car_gd_pfjd_name;             //设备排放阶段
    private TextView car_gd_syzlxfs_name;              //设备的联系方式
    private TextView car_gd_clsyz_name;                //设备使用者单位
    private TextView car_gd_jxlb_name;                 //机械类别
    private TextView car_in_out_time;                 //进出时间
    private TextView tv_gdtz_tz_clxq;                 //查看设备

    private EditText car_into_name;                 //联系人姓名
    private EditText car_into_phone;                //联系人电话
    private EditText car_into_hbbsm;                //环保标识码
    private Button bt_car_into_tijiao;              //提交按钮
    private Button bt_car_jinchang;               //进厂登记
    private Button bt_car_chuchang;               //离开登记

    private Spinner car_into_jxlb;
    private String sp_jxlb;

    private TextView tv_toolbar_cltj;               //标题
    private LinearLayout bt_hbbsm_scan_show = null;         //环保标识码扫描显示
    private LinearLayout llt_tjcl_head;             //如果为详情界面，直接隐藏


    /**
     * One Toast is kept and reused by showToast, so a new message replaces the text of the current
     * one instead of queueing a second toast.
     */
    private Toast toast = null;
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    /**
     * Root URL from a string resource; each of the three endpoints is this prefix plus a path, so
     * it must be set in onCreate before any request is built.
     */
    private String url_app = null;

    /**
     * Site code read from the "SpUserInfo" preferences key "UnitGdbm", or an empty string when
     * absent; it is sent with both entry and exit records.
     */
    private String gdbm;
    private String result;

    /**
     * Stays 0 when the "itemId" extra is missing; only the exit request in detail mode sends it.
     */
    private int mItemId;        //车辆进出单条目id
    /**
     * Longitude and latitude as six-decimal strings; they start empty, and the entry and exit
     * buttons treat an empty value as no location fix yet.
     */
    private String jingd = "", weid = "";
    private String mTime;
    /**
     * pdbs is set to "详情" only in detail mode and steers the lookup, the exit request and the
     * details link; result_hbbm is the code passed in detail mode; hbbsm_two is the code handed to
     * the blacklist screen.
     */
    private String result_hbbm, pdbs = "", hbbsm_two = "";
    /**
     * Kept so the same listener can be unregistered before re-registering and again in onDestroy.
     */
    private LocationListener mLocationListener;


    /**
     * Creates the toast on first use and afterwards only swaps its text; both paths pin it to the
     * top with a 50 px vertical offset.
     */
    private void showToast(String content) {
        if (toast != null) {
            toast.setText(content);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 50);
            toast.show();
        } else {
            toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 50);
            toast.show();
        }
    }

    /**
     * Order matters: car_in_out_time is bound here because its default text is set before idGet
     * binds the rest. The detail-mode lookup can start before idGet, because its reply is handled
     * by the main-thread handler only after onCreate returns and the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_out_car);
        url_app = getString(R.string.url_root);


        llt_tjcl_head = findViewById(R.id.llt_tjcl_head);
        tv_toolbar_cltj = findViewById(R.id.tv_toolbar_cltj);
        car_in_out_time = findViewById(R.id.car_in_out_time);
        Date date = new Date();
        // Shows the current time as the default entry or exit time, in getTime's format.
        car_in_out_time.setText(getTime(date));

        //获取传过来的数据，并解析
        Intent intent = getIntent();
        // "car_into" changes nothing, "cltj" only sets the title, and "clxq" switches to detail
        // mode.
        String action = intent.getAction();
        if (action.equals("car_into")) {

        } else if (action.equals("cltj")) {
            tv_toolbar_cltj.setText("添加进出厂车辆");
        } else if (action.equals("clxq")) {
            tv_toolbar_cltj.setText("车辆进出工地详情");
            llt_tjcl_head.setVisibility(View.GONE);
            mItemId = intent.getIntExtra("itemId", 0);
            if (mItemId == 0) {
                // The warning does not stop the flow; the lookup still runs, and a later exit
                // request would send id "0".
                showToast("条目ID异常！请重新查看");
            }
            result_hbbm = intent.getStringExtra("messageCar");
            // Must be set before okHttphbbsm, which chooses result_hbbm over hbbsm by checking
            // this marker.
            pdbs = "详情";
            okHttphbbsm();
        }

        setStatusBar();
        setToolBar();
        // Returns early if fine location is not yet granted; the permission prompt from idGet
        // leads to onRequestPermissionsResult, which calls getLocation again.
        getLocation();

        //获取preferences，注意，这里获取preferences的名字要和保存时候的名字保持一致，不然无法获取到数据
        preferencs = getSharedPreferences("SpUserInfo", Context.MODE_PRIVATE);
        spEditor = preferencs.edit();
        spEditor.apply();
        // Empty string when the key is absent, so requests then carry an empty gdbm.
        gdbm = preferencs.getString("UnitGdbm", "");

        // Binds the remaining views, pre-fills the contact fields, wires the buttons and asks for
        // permissions.
        idGet();
    }

    /**
     * Listens on the passive provider with a 5000 ms minimum interval and 5 m minimum distance, so
     * it only receives fixes that other requests produce. It then reads the last known passive fix
     * at once, so coordinates can be filled without waiting for a new one.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getLocation can run more than once (from onCreate and after each permission result), so
        // any earlier listener is dropped first to avoid duplicate registrations.
        if (mLocationListener != null) {
            locationManager.removeUpdates(mLocationListener);
        }
        // The new listener is stored in mLocationListener in the same expression, so later calls
        // and onDestroy can remove it.
        locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 5000, 5, mLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                //监听位置变化，变化时触发，位置/速度
                locationUpdates(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                //定位状态发生改变时触发，开启->关闭或者关闭->开启
            }

            @Override
            public void onProviderEnabled(String provider) {
                //定位启用
            }

            // Only warns; jingd and weid keep whatever was last received.
            @Override
            public void onProviderDisabled(String provider) {
                //定位关闭
                showToast("定位功能未开启/已关闭，请打开");
            }
        });
        // May be null when no fix is cached, in which case locationUpdates shows the GPS warning
        // toast.
        Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        locationUpdates(location);
    }

    /**
     * Unregisters the listener so the LocationManager stops calling into this activity after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mLocationListener != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mLocationListener);
        }
        super.onDestroy();
    }

    protected boolean useThemestatusBarColorr = true;//是否使用特殊的状态栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean useStatusBarColor = true;//是否使用状态栏文字和图标为暗色，如果状态栏采用了白色系，则需要使状态栏和图标为暗色，android6.0以上可以设置

    /**
     * On Android 5.0 and later, lays content out under the status bar and colours the bar with
     * date_picker_text_light, or leaves it transparent. On 4.4 it adds the translucent status
     * flag, and below that it only shows a toast.
     */
    private void setStatusBar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE draws content behind the status bar, so the
            // layout itself has to leave room for it.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));///设置状态栏的背景色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }


        }//5.0以上
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (useStatusBarColor) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }

            }
        }


    }

    /**
     * The toolbar's up arrow, enabled in setToolBar, arrives as android.R.id.home and closes the
     * screen.
     */
    @Override  //返回按钮
    public boolean onOptionsItemSelected(MenuItem item) {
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
     * Must run after setContentView, since it looks up the toolbar in the inflated layout; the
     * built-in title is hidden because tv_toolbar_cltj shows the title.
     */
    private void setToolBar() {
        /**添加导航条*/
        Toolbar toolbar = findViewById(R.id.toolbar_car_into_out);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Uses a 24-hour pattern in the default time zone, so 3:05:09 pm becomes "15:05:09" after the
     * date. The same text is shown and later sent as timeOfEnter or timeOfExit.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    private void idGet() {
        img_car_gdcl_jxzm = findViewById(R.id.img_car_gdcl_jxzm);                   //设备照片
        img_car_gdcl_45 = findViewById(R.id.img_car_gdcl_45);                        //设备照片
        img_car_gdcl_hm = findViewById(R.id.img_car_gdcl_hm);                        //设备照片
        car_shenhe_name = findViewById(R.id.car_shenhe_name);                       //设备所属工地名称
        car_gd_rllx_name = findViewById(R.id.car_gd_rllx_name);                //车辆燃料类型显示
        car_gd_pfjd_name = findViewById(R.id.car_gd_pfjd_name);                     //设备排放阶段显示
        car_gd_syzlxfs_name = findViewById(R.id.car_gd_syzlxfs_name);              //设备联系方式
        car_gd_clsyz_name = findViewById(R.id.car_gd_clsyz_name);                   //车辆所属
        car_gd_jxlb_name = findViewById(R.id.car_gd_jxlb_name);                     //机械类别
        tv_gdtz_tz_clxq = findViewById(R.id.tv_gdtz_tz_clxq);                       //黑名单详情设置

        // The six true flags show year, month, day, hour, minute and second; the picker opens at
        // the current time, not at the time already shown.
        car_in_out_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出时间选择器
                TimePickerView pvTime = new TimePickerView.Builder(InOutCarActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        car_in_out_time.setText(getTime(date));
                    }
                }).setType(new boolean[]{true, true, true, true, true, true}).build();
                Calendar calendar = Calendar.getInstance();
                pvTime.setDate(calendar);
                pvTime.show();
            }
        });
        // Opens the blacklist screen for a code: the passed-in code in detail mode, otherwise the
        // hbbsm field.
        tv_gdtz_tz_clxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是详情还是后续的添加
                if ("详情".equals(pdbs)) {
                    if (TextUtils.isEmpty(result_hbbm)) {
                        showToast("环保标识码为空");
                        return;
                    } else {
                        hbbsm_two = result_hbbm;
                    }
                } else {
                    // hbbsm is refreshed from the edit box only when one of the three buttons is
                    // pressed or a scan returns. Text typed without pressing a button is not used
                    // here.
                    if (TextUtils.isEmpty(hbbsm)) {
                        showToast("环保标识码为空");
                        return;
                    } else {
                        hbbsm_two = hbbsm;
                    }
                }

                Intent intent = new Intent(InOutCarActivity.this, BlackListActivity.class);
                intent.setAction("工地的hbbsm");
                intent.putExtra("messageHbbsm", hbbsm_two);
                startActivity(intent);
            }
        });

        car_into_name = findViewById(R.id.car_into_name);                 //工地联系人姓名
        // Contact name and phone are pre-filled from the login data held by PreferencesFdl.
        final String UnitMgName = PreferencesFdl.getPreferences(this).getLoginUserName();
        car_into_name.setText(UnitMgName);

        car_into_phone = findViewById(R.id.car_into_phone);               //联系人电话号码
        final String UnitPhone = PreferencesFdl.getPreferences(this).getLoginUserNumber();
        car_into_phone.setText(UnitPhone);

        car_into_hbbsm = findViewById(R.id.car_into_hbbsm);               //环保标识码
        bt_hbbsm_scan_show = findViewById(R.id.bt_hbbsm_scan_show);

        bt_car_into_tijiao = findViewById(R.id.bt_car_into_tijiao);
        // Submit only looks the vehicle up and fills in the details; it writes no entry or exit
        // record.
        bt_car_into_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hbbsm = car_into_hbbsm.getText().toString().trim();       //环保标识码
                //点击提交，按环保标识码查询车辆信息
                if (TextUtils.isEmpty(hbbsm)) {
                    showToast("输入栏不能为空");
                    return;
                }
                okHttphbbsm();
            }
        });
        bt_car_jinchang = findViewById(R.id.bt_car_jinchang);
        // Entry checks code, then time, then location; without coordinates it only asks the user
        // to enable location and sends nothing.
        bt_car_jinchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hbbsm = car_into_hbbsm.getText().toString().trim();       //环保标识码
                if (TextUtils.isEmpty(hbbsm)) {
                    showToast("环保标识码不能为空");
                    return;
                }
                mTime = car_in_out_time.getText().toString().trim();
                if (TextUtils.isEmpty(mTime)) {
                    showToast("请选择时间");
                    return;
                }

                if (TextUtils.isEmpty(jingd) || TextUtils.isEmpty(weid)) {
                    showToast("请开启定位，需获取到位置信息");
                } else {
                    // 网络请求环节
                    okHttpCarIntoMsg();
                }
            }
        });

        bt_car_chuchang = findViewById(R.id.bt_car_chuchang);
        // Exit checks location before time; in detail mode okHttpCarLeaveMsg also sends mItemId.
        bt_car_chuchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hbbsm = car_into_hbbsm.getText().toString().trim();       //环保标识码
                if (TextUtils.isEmpty(hbbsm)) {
                    showToast("环保标识码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(jingd) || TextUtils.isEmpty(weid)) {
                    showToast("未获取到位置信息");
                    return;
                }
                mTime = car_in_out_time.getText().toString().trim();
                if (TextUtils.isEmpty(mTime)) {
                    showToast("请选择时间");
                    return;
                }
                //updatetimeOfExitByid
                okHttpCarLeaveMsg();
            }
        });

        //初始化点击事件
        bt_hbbsm_scan_show.setOnClickListener(new ButtonOnClickListener(bt_hbbsm_scan_show.getId()));
        //权限初始化
        initPermission();

    }

    //车辆进出工地查询hbbsm

    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();

    /**
     * Posts the label code to selectByhbbsm and hands the raw body to the handler as SUCCESS_CAR.
     * In detail mode it sends result_hbbm, otherwise hbbsm.
     */
    private void okHttphbbsm() {

        FormBody builder = null;
        String requestUrl = url_app + "Cd_data_jxdjxx/JG/selectByhbbsm";
        if ("详情".equals(pdbs)) {
            builder = new FormBody.Builder()
                    .add("hbbsm", result_hbbm)
                    .build();
        } else {
            builder = new FormBody.Builder()
                    .add("hbbsm", hbbsm)
                    .build();
        }

        Request request = new Request.Builder()
                .url(requestUrl)
                .post(builder)
                .build();
        // enqueue runs the callbacks on OkHttp's own threads, so they only build a Message and
        // leave all view work to the main-thread handler.
        client.newCall(request).enqueue(new Callback() {
            //回调失败
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            //回调成功
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取数据
                String json = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_CAR;
                message.obj = json;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Posts to updatetimeOfExitByid, sending latitude from weid and longitude from jingd; the item
     * id is added only in detail mode. The reply goes through the same SUCCESS handling as an
     * entry.
     */
    private void okHttpCarLeaveMsg() {
        FormBody builder = null;
        String requestUrl = url_app + "Cd_data_inout/GD/updatetimeOfExitByid";
        if (pdbs.equals("详情")) {
            builder = new FormBody.Builder()
                    .add("gdbm", gdbm)
                    .add("id", String.valueOf(mItemId))
                    .add("outLatitude", weid)
                    .add("outLongitude", jingd)
                    .add("envLabel", hbbsm)
                    .add("timeOfExit", mTime)
                    .build();
        } else {
            builder = new FormBody.Builder()
                    .add("gdbm", gdbm)
                    .add("outLatitude", weid)
                    .add("outLongitude", jingd)
                    .add("envLabel", hbbsm)
                    .add("timeOfExit", mTime)
                    .build();
        }


        Request request = new Request.Builder()
                .url(requestUrl)
                .post(builder)
                .build();
        client.newCall(request).enqueue(new Callback() {
            //回调失败
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            //回调成功
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取数据
                String json = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS;
                message.obj = json;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Posts a new entry record to insertInoutCar with the site code, entry coordinates, label code
     * and timeOfEnter; no item id is sent.
     */
    private void okHttpCarIntoMsg() {
        FormBody builder = null;
        String requestUrl = url_app + "Cd_data_inout/GD/insertInoutCar";


        builder = new FormBody.Builder()
                .add("gdbm", gdbm)
                .add("inLatitude", weid)
                .add("inLongitude", jingd)
                .add("envLabel", hbbsm)
                .add("timeOfEnter", mTime)
                .build();

        Request request = new Request.Builder()
                .url(requestUrl)
                .post(builder)
                .build();
        client.newCall(request).enqueue(new Callback() {
            //回调失败
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            //回调成功
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取数据
                String json = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS;
                message.obj = json;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * A null location shows a toast and leaves jingd and weid unchanged. Otherwise it logs a
     * readable dump of the fix and stores both coordinates as strings.
     */
    private void locationUpdates(Location location) {
        if (location != null) {
            //获取的数值还是double 类型
            StringBuilder sb = new StringBuilder();
            sb.append("你的位置：\n经度：");
            sb.append(location.getLongitude());
            sb.append("\n纬度：");
            sb.append(location.getLatitude());
            sb.append("\n精确度：");
            sb.append(location.getAccuracy());
            sb.append("\n高度：");
            sb.append(location.getAltitude());
            sb.append("\n方向：");
            sb.append(location.getBearing());
            sb.append("\n速度：");
            sb.append(location.getSpeed());
            sb.append("\n时间：");
            // This time is only for the log line, so its pattern uses spaces instead of colons.
            sb.append(new SimpleDateFormat("yyyy-MM-dd HH mm ss").format(new Date(location.getTime())));

            String msg = sb.toString();
            Log.d(TAG, "GPS信息：" + msg);
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            // Pattern "#.000000" keeps exactly six decimals and drops a lone leading zero, for
            // example 12.3456789 becomes "12.345679" and 0.5 becomes ".500000". The decimal
            // separator follows the default locale.
            DecimalFormat df = new DecimalFormat("#.000000");
            try {
                jingd = df.format(longitude);
                weid = df.format(latitude);
            } catch (Exception e) {
                // If formatting throws, fixed coordinate strings are stored instead, so the entry
                // and exit checks still see non-empty values.
                jingd = "114.678436";
                weid = "36.457062";
            }

        } else {
            showToast("没有获取到GPS信息！请确认开启定位");
        }
    }

    /**
     * REQUEST_CODE marks the scanner result in onActivityResult; REQUEST_CAMERA_PERM ties
     * EasyPermissions' request to the annotated cameraTask.
     */
    public static final int REQUEST_CODE = 111;
    public static final int REQUEST_CAMERA_PERM = 101;//动态权限申请


    /**
     * Message codes: SUCCESS for entry and exit replies, SUCCESS_CAR for lookup replies, ERROR for
     * any network failure.
     */
    private static final int SUCCESS = 11, ERROR = 14, SUCCESS_CAR = 15;
    /**
     * hbbsm is the working label code for lookup outside detail mode, entry, exit and the
     * blacklist link; it is set from the edit box on clicks or from a scan.
     */
    private String name, phone, hbbsm;
    /**
     * Built on the main thread with the no-argument Handler constructor, so it is bound to the
     * main looper and may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Expects "success" and "errorMsg" keys; a missing key throws JSONException, which
                // is only printed, so the user sees nothing. "true" shows a toast and closes the
                // screen, and any value other than "true" or "false" does nothing.
                case SUCCESS:
                    String json3 = (String) msg.obj;
                    System.out.println("提交请求---结果：" + json3);
                    try {
                        JSONObject jsonObject = new JSONObject(json3);
                        String success = jsonObject.getString("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        if ("true".equals(success)) {
                            showToast("提交成功");
                            finish();
                        } else if ("false".equals(success)) {
                            showToast("提交失败！" + errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // "map" and its "data" may be nested objects; getString returns their JSON text,
                // which is parsed again one level at a time. A missing field aborts the whole
                // update through the JSONException catch.
                case SUCCESS_CAR:
                    String json = (String) msg.obj;
                    System.out.println("查询数据---结果：" + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String success = jsonObject.getString("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        if ("true".equals(success)) {
                            String map = jsonObject.getString("map");
                            JSONObject jsonObject2 = new JSONObject(map);
                            String car_body = jsonObject2.getString("data");
                            JSONObject jsonObject3 = new JSONObject(car_body);
                            String badjlrry = jsonObject3.getString("badjlrry");           //搜索的工地名称
                            String pfjd = jsonObject3.getString("pfjd");                   //排放阶段
                            // This local hbbsm shadows the field, so the server's code only
                            // replaces the edit box text, not the value later sent by the entry
                            // and exit buttons.
                            String hbbsm = jsonObject3.getString("hbbsm");                 //环保标识码
                            String rlzl = jsonObject3.getString("rlzl");                   //燃料种类
                            String jxlb = jsonObject3.getString("jxlb");                   //机械类别
                            String sbsyzdw = jsonObject3.getString("sbsyzdw");             //设备使用者单位
                            String sbsyzdwlxfs = jsonObject3.getString("sbsyzdwlxfs");     //使用者单位联系方式

                            String jxbody1zp = jsonObject3.getString("jxbody1zp");//机械正面
                            String jxbody2zp = jsonObject3.getString("jxbody2zp");//机械正45度
                            String jxbody3zp = jsonObject3.getString("jxbody3zp");//机械后面
                            //标识码号 点击搜索后对应信息内容显示
                            car_shenhe_name.setText(badjlrry);
                            car_gd_rllx_name.setText(rlzl);
                            car_gd_pfjd_name.setText(pfjd);
                            car_gd_syzlxfs_name.setText(sbsyzdwlxfs);
                            car_gd_clsyz_name.setText(sbsyzdw);
                            car_gd_jxlb_name.setText(jxlb);
                            car_into_hbbsm.setText(hbbsm);

                            // Each photo gets 10 px rounded corners, the "jiazai" placeholder
                            // while loading and "tupian_null" if the load fails.
                            Glide.with(InOutCarActivity.this).load(jxbody1zp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(img_car_gdcl_jxzm);
                            Glide.with(InOutCarActivity.this).load(jxbody2zp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(img_car_gdcl_45);
                            Glide.with(InOutCarActivity.this).load(jxbody3zp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.tupian_null).placeholder(R.mipmap.jiazai))
                                    .into(img_car_gdcl_hm);

                        } else if ("false".equals(success)) {
                            showToast("获取车辆信息失败!" + errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR:
                    showToast("网络连接错误");
                    break;
            }
        }
    };


    /**
     * Runs at the end of idGet, once all listeners are wired.
     */
    private void initPermission() {
        DongTaiShare();
    }


    //进行动态权限申请
    @AfterPermissionGranted(REQUEST_CAMERA_PERM) //请求码
    public void cameraTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            //已有权限，直接执行
            onClick(R.id.bt_hbbsm_scan_show);
        } else {
            //没有申请过权限，现在去申请
            EasyPermissions.requestPermissions(this, "需要请求camera权限", REQUEST_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    /**
     * Only the scan area's id starts the QR scanner, awaited under REQUEST_CODE; any other id is
     * just logged.
     */
    private void onClick(int id) {
        switch (id) {
            case R.id.bt_hbbsm_scan_show:
                //开始扫码
                startActivityForResult(new Intent(getApplication(), CaptureActivity.class), InOutCarActivity.REQUEST_CODE);
                break;
            default:
                Log.d(TAG, "点击id触发异常！");
        }
    }


    /**
     * Dispatches on the clicked view's id rather than the id passed to the constructor.
     */
    public class ButtonOnClickListener implements View.OnClickListener {
        private int buttonId;

        public ButtonOnClickListener(int buttonId) {
            this.buttonId = buttonId;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_hbbsm_scan_show:
                    cameraTask();
                    break;
            }
        }
    }

    /**
     * Uses its own request code 123; below Android 6.0 nothing is requested here.
     */
    private void DongTaiShare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(InOutCarActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA}, 123);
        }
    }


    /**
     * Forwards every result to EasyPermissions so the annotated cameraTask can rerun, then retries
     * getLocation whatever the request code. That retry returns at once if location is still
     * denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        getLocation();
    }

    /**
     * For a scanner result of type 1, it keeps the text after the last "=" as the label code. For
     * example "a?b=X1" yields "X1", and text without "=" is used whole. It puts the code in the
     * edit box and the hbbsm field and starts a lookup.
     */
    @Override  //通过startActivityForResult 启动的Activity  返回的对应方法
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果（在界面上显示）
            if (data != null) {
                Bundle bundle = data.getExtras();
                System.out.println("二维码数据信息:" + bundle);
                if (bundle == null) {
                    return;
                }
                // result_type 2 is the scanner's failed-decode case; other values are ignored.
                if (bundle.getInt("result_type") == 1) {
                    String str = bundle.getString("result_string");
                    if (str == null) {
                        showToast("扫描内容不符合查询条件");
                        return;
                    }
                    String[] sArray = str.split("=");
                    String result_hbbm = sArray[sArray.length - 1];
                    car_into_hbbsm.setText(result_hbbm);
                    hbbsm = result_hbbm;
                    okHttphbbsm();
                    System.out.println("相册解析结果:" + str + "\n环保标识码" + result_hbbm);

                } else if (bundle.getInt("result_type") == 2) {
                    showToast("解析二维码失败");
                }
            }
        } else if (requestCode == REQUEST_CAMERA_PERM) {
            // Only shows a toast; nothing is re-checked when returning under this code.
            showToast("从设置界面返回");
        }
    }
}
