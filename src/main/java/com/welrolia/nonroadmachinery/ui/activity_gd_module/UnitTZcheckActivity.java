/*
 * Shows one construction site's vehicle entry and exit records as a paged, date-filtered list,
 * with the site's all-time entry and exit totals and today's counts. The site code, the current
 * page number and the date range are kept in shared preferences and in text fields; searchTime,
 * getGdTj and getTodayTj read them to build OkHttp form posts. Each OkHttp callback runs off the
 * main thread and only posts a Message. The single Handler parses the JSON on the main thread and
 * updates the views. The paging buttons store a new page number before calling searchTime, which
 * reads it back, so the stored value must be written first.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListGDTZmsgCheckAdapter;
import com.welrolia.nonroadmachinery.utils.ListTextSiteP;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields are shared between the click listeners, the network callbacks and the Handler. The
 * page number lives in both page_save and the "ye_shu_gd_jl" preference, and the preference is the
 * value each request reads.
 */
public class UnitTZcheckActivity extends AppCompatActivity  implements View.OnClickListener{

    RecyclerView recyclerView;
    ListGDTZmsgCheckAdapter listGDTZAdapter;
    private TextView star_time_search, end_time_search;
    private LinearLayout lly_bt_gd_function,lly_gdtz_head_num,llt_car_time_sj;
    private ImageView imageNull;
    private TextView tv_now_page, tv_page_sl,tv_goto_page,tv_page_up,tv_page_next,
                     tv_now_page_gdjl,tv_page_sl_gdjl;
    private EditText et_write_page;
    /**
     * Raw text from the page-jump box, kept only until it is checked and parsed in the jump
     * listener.
     */
    private String etPageNumber="";
    private TextView tvGZJXS,tvCCS,tvJCS,tvTodayNum;
    private Button tj_car_into,tj_car_leave;
    private ProgressDialog progressDialog;
    private ProgressDialog progressDialog02;
    private ProgressDialog progressDialog03;
    /**
     * Message.what codes that tell the Handler which response or error it is receiving. Each code
     * must stay distinct, because the Handler's switch is the only thing that routes them.
     */
    private static final int SUCCESS = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private static final int ERROR = 14;
    private static final int SUCCESS_BT = 15;
    private static final int SUCCESS_INTTO = 16;
    private static final int SUCCESS_LEAVE = 17;
    private static final int SUCCESS_CZGD = 18;//查看工地的接口
    private static final int SUCCESS_GDTJ = 101;
    private static final int SUCCESS_TODAY_TJ = 102;
    private static final int ERROR_GD = 103;
    private String gdbm;
    private String result;//存接收到值
    /**
     * The "SpUserInfo" preferences hold "UnitGdbm", the site code sent in every request, and
     * "ye_shu_gd_jl", the page number searchTime requests.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    private String url_app="" ;
    private String url_app_bd = "";
    private ScrollView mScrollView;
    /**
     * The page chosen by the last paging action, written to preferences before a fetch; it is not
     * read back directly.
     */
    int page_nu = 1;//设置页面数字
    /**
     * The page currently shown. It is refreshed from preferences in searchTime and in the list
     * response, and the previous and next buttons step from it.
     */
    int page_save;
    private  String into_time;
    private  String leave_time;
    private String resu;
    /**
     * Total pages reported by the last list response. It is 0 until the first response arrives, so
     * before then every jump and next request is refused.
     */
    int pageCount;
    private Toast toast = null;
    /**
     * Reuses one Toast instance and only swaps its text, so quick successive messages replace each
     * other instead of queuing up behind each other.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Reads the launching action to decide the site code and button visibility, wires the views
     * and pickers, then fires three requests: the list for today, the all-time totals and today's
     * counts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_tzcheck);
        url_app = getString(R.string.url_root);
        // Shared preferences carry the site code and page number between this screen's requests
        // and across launches.
        preferencs = getSharedPreferences("SpUserInfo", MODE_PRIVATE);
        spEditor = preferencs.edit();
        spEditor.apply();
        lly_bt_gd_function = findViewById(R.id.lly_bt_gd_function);
        tj_car_into = findViewById(R.id.tj_car_into);
        tj_car_leave = findViewById(R.id.tj_car_leave);

        Intent intent = getIntent(); // 得到所启动的Intent
        String action = intent.getAction();
        // With the "台账" action the site code comes from the intent extra. With "gdcljl" the code
        // already stored under "UnitGdbm" is reused and the entry and exit buttons stay visible.
        if(action.equals("台账")) {
            String message = intent.getStringExtra("messageTZ");  //获取意图传过来的参数
            final String message_gdbm = intent.getStringExtra("工地编码");  //获取意图传过来的参数
            // An empty code is not stored, so the requests below fall back to whatever "UnitGdbm"
            // already holds, or "" if nothing was ever saved.
            if (TextUtils.isEmpty(message_gdbm)) {
                showToast("工地编码未获取到");
                result = "0";
            } else {
                // commit writes synchronously, so the requests started at the end of onCreate
                // already see the new site code.
                spEditor.putString("UnitGdbm",message_gdbm);
                spEditor.commit();
                result = message;
                tj_car_into.setVisibility(View.GONE);
                tj_car_leave.setVisibility(View.GONE);
                System.out.println("-------工地台账传过来的值:" + result);
            }
        }else if(action.equals("gdcljl")){
            result = "1";
        }
        setStatusBar();
        setToolBar();
        recyclerView = findViewById(R.id.rv_unit_tzcheck);
        mScrollView = findViewById(R.id.sc_unit_ui_msg);
        imageNull = findViewById(R.id.img_gdtz_msg_null_ui);
        tvJCS = findViewById(R.id.tv_jcs_gdtz_msg);
        tvCCS = findViewById(R.id.tv_ccs_gdtz_msg);
        tvGZJXS = findViewById(R.id.tv_gzjxs_gdtz_msg);
        tvTodayNum = findViewById(R.id.tv_today_jcc_num);
        tv_now_page = findViewById(R.id.tv_now_page_gd_jl);
        tv_page_sl = findViewById(R.id.tv_page_sl_gd_jl);
        tv_goto_page = findViewById(R.id.tv_goto_page_gd_jl);

        tv_page_up =findViewById(R.id.tv_page_up_gd_jl);
        tv_page_next = findViewById(R.id.tv_page_next_gd_jl);
        et_write_page = findViewById(R.id.et_write_page_gd_jl);
        // Must run after the paging views are looked up, since it attaches listeners to them and
        // seeds page_save from the stored page.
        setOnclick();
        star_time_search = findViewById(R.id.star_time_search);
        star_time_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextData();

            }
        });
        end_time_search = findViewById(R.id.end_time_search);
        end_time_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTextData2();
            }
        });

        lly_gdtz_head_num = findViewById(R.id.lly_gdtz_head_num);
        llt_car_time_sj = findViewById(R.id.llt_car_time_sj);
        llt_car_time_sj.setOnClickListener(this);

        tj_car_into = findViewById(R.id.tj_car_into);
        tj_car_leave = findViewById(R.id.tj_car_leave);
        // Both buttons open InOutCarActivity with the action "car_into". They do so only when
        // OnClickUntils.isFastClick returns true.
        tj_car_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnClickUntils.isFastClick()) {
                    Intent intent = new Intent(UnitTZcheckActivity.this, InOutCarActivity.class);
                    intent.setAction("car_into");
                    startActivity(intent);
                }
            }
        });
        tj_car_into.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnClickUntils.isFastClick()) {
                    Intent intent = new Intent(UnitTZcheckActivity.this, InOutCarActivity.class);
                    intent.setAction("car_into");
                    startActivity(intent);
                }
            }
        });
        // 初始时间
        getJsonMr();
        getGdTj();
        getTodayTj();

    }
    /**
     * Fills the start field with today and the end field with the next day, both formatted
     * yyyy-MM-dd, then calls searchTime. Because the end date is one day later, the default range
     * covers the whole of today.
     */
    private void getJsonMr() {
        Date date = new Date();
        String dateStar = getTime(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);// 1:从当前日期起加一天
        String datePlus = getTime(calendar.getTime());
        star_time_search.setText(dateStar);
        end_time_search.setText(datePlus);
        // searchTime reads the two fields just set, so they must be filled before this call.
        searchTime();
    }

    /**
     * Resets the stored page to 1 so the next time this screen opens it starts on the first page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        spEditor.putInt("ye_shu_gd_jl", 1);
        spEditor.commit();
    }

    /**
     * For request code 1 it reloads the list and both sets of counts, so changes made on the
     * returned screen show up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {

            // searchTime re-reads page_save from preferences, so the page actually fetched is the
            // stored one.
            page_save =1;
            searchTime();
            getGdTj();
            getTodayTj();
            Log.e("回调执行该方法--", "走这里了BeiAnListActivity");
        }
    }
    /**
     * Sets up page jump, previous and next. Each handler validates against pageCount and
     * page_save, stores the target page in preferences with commit, then calls searchTime, which
     * fetches that stored page.
     */
    private void setOnclick() {
        page_save = preferencs.getInt("ye_shu_gd_jl", 1);
        tv_goto_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPageNumber = et_write_page.getText().toString();
                // The pattern allows at most nine digits, which always fits in an int, so
                // Integer.valueOf cannot overflow. With pageCount 5, "3" loads page 3 and "7" is
                // rejected. "0" passes here, but searchTime then refuses page 0.
                if (etPageNumber.matches("\\d{1,9}") && (pageCount >= Integer.valueOf(etPageNumber))) {
                    page_nu = Integer.valueOf(etPageNumber);
                    spEditor.putInt("ye_shu_gd_jl", page_nu);
                    spEditor.commit();
                    searchTime();
                } else {
                    showToast("请填写正确的页数");
                }
            }
        });
        tv_page_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back only from page 2 or later and only while the page is within
                // pageCount. From page 3 it stores 2 and reloads.
                if (pageCount >= page_save && page_save > 1) {
                    Log.e("实时数据", "page_save~" + (page_save));
                    page_nu = page_save - 1;
                    spEditor.putInt("ye_shu_gd_jl", page_nu);
                    spEditor.commit();
                    searchTime();
                } else if (page_save == 1) {
                    showToast("没有上一页！");
                }
            }
        });
        tv_page_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward while pages remain. With pageCount 4 and page_save 3 it stores 4;
                // on page 4 it shows "没有下一页！" instead.
                if (pageCount > page_save) {
                    Log.e("实时数据", "page_save~" + (page_save));
                    page_nu = page_save + 1;
                    spEditor.putInt("ye_shu_gd_jl", page_nu);
                    spEditor.commit();
                    searchTime();
                } else if (pageCount <= page_save) {
                    showToast("没有下一页！");
                }
            }
        });

    }

    //当天车辆进场出场，总计
    private void getTodayTj() {
        // Today's entry and exit counts. It posts to the same endpoint as getGdTj but adds a range
        // from today to tomorrow, and the Handler puts the result in tvTodayNum. It does not use
        // the date fields on screen.
        Date date = new Date();
        String dateStar = getTime(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);// 1:从当前日期起加一天
        String datePlus = getTime(calendar.getTime());

        // The response is routed by message code rather than by URL, so this call and getGdTj can
        // share an endpoint and still land in different views.
        String urlGdtj = url_app+"Cd_data_inout/GD/inOutCarNumber";
        String unitGdbm = preferencs.getString("UnitGdbm", "");
        RequestBody formBody = new FormBody.Builder()
                .add("gdbm", unitGdbm)
                .add("timeOfEnter", dateStar)
                .add("timeOfExit", datePlus)
                .build();
        Request request = new Request.Builder()
                .url(urlGdtj)
                .post(formBody)
                .build();
        // enqueue runs the call on OkHttp's worker threads. The callbacks only post a Message,
        // because views can be touched only on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR_GD;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full here, off the main thread, and passed to the Handler as
                // a plain string.
                String responseText = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_TODAY_TJ;
                message.obj = responseText;
                handler.sendMessage(message);
            }
        });
    }

    //进/出工地 车辆数量
    private void getGdTj() {
        // All-time entry and exit totals for the stored site code, sent without a date range. The
        // Handler's SUCCESS_GDTJ branch writes them into tvJCS and tvCCS.
        String urlGdtj = url_app+"Cd_data_inout/GD/inOutCarNumber";

        String unitGdbm = preferencs.getString("UnitGdbm", "");
        RequestBody formBody = new FormBody.Builder()
                .add("gdbm", unitGdbm)
                .build();
        Request request = new Request.Builder()
                .url(urlGdtj)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR_GD;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responseText = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_GDTJ;
                message.obj = responseText;
                handler.sendMessage(message);
            }
        });
    }


    /**
     * Created on the main thread with no Looper argument, so handleMessage runs there. Every
     * network result reaches the UI through this switch.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Builds rows from a JSONArray passed by the SUCCESS_INTTO branch. A row whose
                // fields fail to parse is skipped, and the other rows are still shown.
                case SUCCESS://初始化
                    progressDialog.dismiss();
                    List<ListTextSiteP> list = new ArrayList<>();
                    JSONArray array = (JSONArray) msg.obj;
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject position = null;
                            try {
                                position = array.getJSONObject(i);
                                //获取表id
                                int id = position.getInt("id");
                                //车辆类型
                                String vehicleType = position.getString("vehicleType");
                                //车牌号
                                String num = position.getString("envLabel");
                                //进场时间
                                String time_star = position.getString("timeOfEnter");
                                String time_leave = position.getString("timeOfExit");

                                // Row fields are reused for this screen: state holds the vehicle
                                // type, name the plate, country the entry time and operation the
                                // exit time.
                                ListTextSiteP textSiteP = new ListTextSiteP(null, null, null, null, null,null);
                                textSiteP.setId(id);
                                textSiteP.setState(vehicleType);
                                textSiteP.setName(num);
                                textSiteP.setCountry(time_star);
                                textSiteP.setOperation(time_leave);
                                textSiteP.setGdcarmsg("查看");
                                list.add(textSiteP);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The adapter is rebuilt on each pass with the growing list, so after
                            // the last pass the RecyclerView holds every parsed row.
                            listGDTZAdapter = new ListGDTZmsgCheckAdapter(list, UnitTZcheckActivity.this);
                            recyclerView.setLayoutManager(new LinearLayoutManager(UnitTZcheckActivity.this));
                            recyclerView.setAdapter(listGDTZAdapter);
                        }
                        listGDTZAdapter.notifyDataSetChanged();
                    } else if (array.length() <= 0) {
                        showToast("暂无数据");
                    }
                    imageNull.setVisibility(View.GONE);
                    break;
                // Only closes the dialog and logs the raw response; nothing on screen changes.
                case SUCCESS_BT:
                    progressDialog.dismiss();
                    String respon_content = (String) msg.obj;
                    System.out.println("查询返回数据~" + respon_content);
                    break;
                // Unwraps the envelope (success, errorMsg, map). map.data is itself parsed as an
                // object holding paging info and map.list. A non-empty list is re-posted as
                // SUCCESS; an empty list or success "false" becomes ERROR_1 with the server's
                // message.
                case SUCCESS_INTTO:
                    progressDialog.dismiss();
                    String into_gd_msg = (String) msg.obj;
                    System.out.println("返回数据~:" + into_gd_msg);
                    JSONObject beanIntoMsg;
                    try {
                        beanIntoMsg = new JSONObject(into_gd_msg);
                        String shibai_string =  beanIntoMsg.getString("errorMsg");
                        String success_string =  beanIntoMsg.getString("success");
                        // getString returns nested objects as JSON text, which is why each level
                        // is parsed again with new JSONObject.
                        String map_into =  beanIntoMsg.getString("map");
                        System.out.println("错误提示er:"+shibai_string);
                        if("true".equals(success_string)){
                            JSONObject mapData_into = new JSONObject(map_into);
                            String dataArray = mapData_into.getString("data");
                            JSONObject object_list_be_into = new JSONObject(dataArray);
                            String pageNum_into = object_list_be_into.getString("pageNum");
                            String pageSize_into = object_list_be_into.getString("pageSize");
                            String pageCount_into = object_list_be_into.getString("pageCount");

                            String map_data_into = object_list_be_into.getString("map");
                            JSONObject object_map_be_into = new JSONObject(map_data_into);
                            String list_map_data_into = object_map_be_into.getString("list");
                            System.out.println("Array数组的list集合："+list_map_data_into);
                            JSONArray array_into = object_map_be_into.getJSONArray("list");
                            // Sending a new message, rather than drawing here, hands the array to
                            // the SUCCESS branch on a later turn of the main loop.
                            if(array_into.length()>0){
                                Message message = Message.obtain();
                                message.obj = array_into;
                                message.what = SUCCESS;
                                handler.sendMessage(message);
                            }else{
                                Message message = Message.obtain();
                                message.obj = shibai_string;
                                message.what = ERROR_1;
                                handler.sendMessage(message);
                            }
                        }else if("false".equals(success_string)){
                            Message message = Message.obtain();
                            message.obj = shibai_string;
                            message.what = ERROR_1;
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Shows the server's errorMsg as a toast whatever the success flag says; the map
                // field is read but not used.
                case SUCCESS_LEAVE:
                    progressDialog.dismiss();
                    String leave_gd_msg = (String) msg.obj;
                    System.out.println("出场返回数据~:" + leave_gd_msg);
                    JSONObject beanIntoMsg02;
                    try {
                        beanIntoMsg02 = new JSONObject(leave_gd_msg);
                        String shibai_string_ch =  beanIntoMsg02.getString("errorMsg");
                        String success_string_ch =  beanIntoMsg02.getString("success");
                        String map_leave =  beanIntoMsg02.getString("map");
                        System.out.println("错误提示er:"+shibai_string_ch);
                        showToast("提示："+shibai_string_ch);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Handles the paged list from searchTime and okHttpDateSelect. It parses the
                // envelope, updates the page labels from pageCount and the stored page, then fills
                // the RecyclerView or shows the empty image. A JSONException anywhere leaves the
                // previous list on screen.
                case SUCCESS_CZGD:
                    progressDialog.dismiss();
                    String czgd_msg = (String) msg.obj;
                    System.out.println("工地车辆列表数据~:" + czgd_msg);

                    JSONObject beanGdall = null;
                    try {
                        beanGdall = new JSONObject(czgd_msg);
                        String shibai_string_gd =  beanGdall.getString("errorMsg");
                        String success_string_gd =  beanGdall.getString("success");
                        String map_gd_all =  beanGdall.getString("map");
                        if("true".equals(success_string_gd)){
                            JSONObject mapData_gd_string = new JSONObject(map_gd_all);
                            // The payload is nested as map -> data -> map -> list, and each level
                            // arrives as JSON text to be parsed again.
                            String dataArray = mapData_gd_string.getString("data");
                            JSONObject object_data_gd = new JSONObject(dataArray);
                            String  pageCount_gd = object_data_gd.getString("pageCount");//有多少页面数据
                            // pageCount bounds the jump and next buttons. A non-numeric value
                            // throws NumberFormatException, which the JSONException catch does not
                            // handle.
                            pageCount = Integer.parseInt(pageCount_gd);
                            // The label shows the stored page, which is the one searchTime just
                            // requested.
                            page_save= preferencs.getInt("ye_shu_gd_jl",1);
                            if(1==page_save){
                                tv_now_page.setText("当前第 "+page_save+"页") ;
                            }else {
                                tv_now_page.setText("当前第 "+page_save+"页") ;
                            }
                            tv_page_sl.setText("共计 "+pageCount+"页") ;// 这个地方计算出来有 多少页数
                            // The rows sit in data.map.list.
                            String map_list_gd = object_data_gd.getString("map");
                            JSONObject object_list_gd = new JSONObject(map_list_gd);
                            JSONArray array_gd = object_list_gd.getJSONArray("list");
                            List<ListTextSiteP> listGd = new ArrayList<>();
                            if (array_gd.length() > 0) {
                                for (int i = 0; i < array_gd.length(); i++) {
                                    JSONObject position = array_gd.getJSONObject(i);
                                    //车牌号
                                    String num = position.getString("envLabel");
                                    //获取出场表id
                                    int id = position.getInt("id");
                                    //进场时间
                                    String time_star = position.getString("timeOfEnter");
                                    //出场时间
                                    String time_leave = position.getString("timeOfExit");
                                    //车辆类型
                                    String vehicleType = position.getString("vehicleType");
                                    ListTextSiteP textSiteP = new ListTextSiteP(null, null, null, null, null,null);
                                    textSiteP.setId(id);
                                    textSiteP.setState(vehicleType);
                                    textSiteP.setName(num);
                                    // org.json returns the text "null" for a JSON null, so missing
                                    // times show as blank cells rather than the word null.
                                    if("null".equals(time_star)){
                                        textSiteP.setCountry("");
                                    }else {
                                        textSiteP.setCountry(time_star);
                                    }
                                    if("null".equals(time_leave)){
                                        textSiteP.setOperation("");
                                    }else {
                                        textSiteP.setOperation(time_leave);
                                    }
                                    textSiteP.setGdcarmsg("查看");
                                    listGd.add(textSiteP);
                                }
                                listGDTZAdapter = new ListGDTZmsgCheckAdapter(listGd, UnitTZcheckActivity.this);
                                recyclerView.setLayoutManager(new LinearLayoutManager(UnitTZcheckActivity.this));
                                recyclerView.setAdapter(listGDTZAdapter);
                                listGDTZAdapter.notifyDataSetChanged();
                                mScrollView.setVisibility(View.VISIBLE);
                                imageNull.setVisibility(View.GONE);
                            } else if (array_gd.length() <= 0) {
                                showToast("暂无数据");
                                mScrollView.setVisibility(View.GONE);
                                imageNull.setVisibility(View.VISIBLE);
                            }
                        }else if("false".equals(success_string_gd)){
                            showToast("当前时间-工地"+shibai_string_gd);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // Shows the server's message with a fresh Toast rather than the shared one, then
                // hides the list behind the empty image.
                case ERROR_1:
                    progressDialog.dismiss();
                    String error_shibai_rn = (String) msg.obj;
                    Toast.makeText(UnitTZcheckActivity.this, "当前没有数据！"+error_shibai_rn, Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;
                // Closes the dialog and shows a network-error toast, then swaps the list for the
                // empty image.
                case ERROR_2:
                    progressDialog.dismiss();
                    Toast.makeText(UnitTZcheckActivity.this, "网络异常或者服务器未响应", Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;
                // Posted by the list requests' onFailure, including the 7-second timeouts, so the
                // blocking dialog is closed here.
                case ERROR:
                    progressDialog.dismiss();
                    showToast("网络连接错误");
                    break;

                // Today's counts. A JSON null for either count reads as "null" and is shown as 0.
                // The counts go into one line of tvTodayNum.
                case SUCCESS_TODAY_TJ:
                    String respon_content_gdTj = (String) msg.obj;
                    System.out.println("当天车辆返回数据~:" + respon_content_gdTj);
                    JSONObject beanJIndex_today;
                    try {
                        beanJIndex_today = new JSONObject(respon_content_gdTj);
                        String shibai_string = beanJIndex_today.getString("errorMsg");
                        String success_string = beanJIndex_today.getString("success");
                        String map_string = beanJIndex_today.getString("map");
                        if ("true".equals(success_string)) {
                            JSONObject object_data = new JSONObject(map_string);
                            String outCount = object_data.getString("outCount");
                            String inCount = object_data.getString("inCount");
                            // getString turns a JSON null into the text "null"; replacing it keeps
                            // the label numeric.
                            if ("null".equals(outCount)) {
                                outCount = "0";
                            }
                            if ("null".equals(inCount)) {
                                inCount = "0";
                            }
                            tvTodayNum.setText("今日进场数："+inCount+"\r" +"\r\r"+"出厂数："+outCount);
                        } else {
                            showToast("失败提示：" + shibai_string);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("请求失败！");
                    }
                    break;
                // Failure of either count request. No progress dialog was shown for them, so there
                // is nothing to dismiss.
                case ERROR_GD:
                    showToast("网络连接错误");
                    break;
                // All-time totals. The same null-to-0 rule applies as for today's counts, and the
                // results go into the entry and exit fields separately.
                case SUCCESS_GDTJ:
                    String respon_content_gd = (String) msg.obj;
                    System.out.println("总计车辆返回数据~:" + respon_content_gd);
                    JSONObject beanJIndex;
                    try {
                        beanJIndex = new JSONObject(respon_content_gd);
                        String shibai_string = beanJIndex.getString("errorMsg");
                        String success_string = beanJIndex.getString("success");
                        String map_string = beanJIndex.getString("map");
                        if ("true".equals(success_string)) {
                            JSONObject object_data = new JSONObject(map_string);
                            String outCount = object_data.getString("outCount");
                            String inCount = object_data.getString("inCount");
                            if ("null".equals(outCount)) {
                                outCount = "0";
                            }
                            if ("null".equals(inCount)) {
                                inCount = "0";
                            }
                            tvJCS.setText(inCount);
                            tvCCS.setText(outCount);
                        } else {
                            showToast("失败提示：" + shibai_string);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("请求失败！");
                    }
                    break;
            }
        }
    };
    /**
     * These flags choose status bar styling in setStatusBar; both start as true.
     */
    protected boolean useThemestatusBarColorr = true;//是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean useStatusBarColor = true;//是否使用状态栏文字和图标为暗色，如果状态栏采用了白色系，则需要使状态栏和图标为暗色，android6.0以上可以设置
    /**
     * Shared client for the list and count requests. Any stage exceeding 7 seconds fails the call,
     * which then goes to onFailure.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();
    /**
     * Second client with the same timeouts, used by okHttpDateSelect.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();
    /**
     * Fetches the stored page of records for the date range in the two fields, 10 per page, under
     * a blocking progress dialog. The response comes back as SUCCESS_CZGD, and a network failure
     * comes back as ERROR.
     */
    private void searchTime() {

        into_time = star_time_search.getText().toString().trim();
        leave_time = end_time_search.getText().toString().trim();
        // With either date empty it returns before any dialog appears, so no dismiss is ever
        // needed.
        if (TextUtils.isEmpty(into_time) || TextUtils.isEmpty(leave_time)) {
            showToast("请选择时间");
            return;
        }
        // The page comes from preferences, not from page_save's current value, so callers must
        // store the target page before calling.
        page_save= preferencs.getInt("ye_shu_gd_jl",1);
        // Page 0 can be stored by typing "0" in the jump box; it is refused here before a request
        // goes out.
        if (page_save == 0) {
            Log.e("打印--提交的页码", "pageNumber:" + page_save);
            showToast("请求的页码异常！");
            return;
        }

        // The dialog is not cancellable and is closed only by a Handler branch for this request's
        // result.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("查询工地信息...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String urlGDTZ = url_app + "Cd_data_inout/GD/selectPage";
        String unitGdbm = preferencs.getString("UnitGdbm", "");
        // The field names gdbm, timeFront, timeAfter, pageNum and pageSize are what the selectPage
        // endpoint receives.
        RequestBody formBody = new FormBody.Builder()
                .add("gdbm", unitGdbm)
                .add("timeFront", into_time)
                .add("timeAfter", leave_time)
                .add("pageNum", String.valueOf(page_save))
                .add("pageSize", "10")
                .build();
        Request request = new Request.Builder()
                .url(urlGDTZ)
                .post(formBody)
                .build();
        // The result is routed to SUCCESS_CZGD, which also refreshes the page labels and
        // pageCount.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responseText = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_CZGD;
                message.obj = responseText;
                handler.sendMessage(message);
            }
        });
    }
    /**
     * Same query as searchTime but always for page 1. It uses into_time and leave_time as last
     * stored, with no empty check, and sends them through client2.
     */
    private void okHttpDateSelect() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("查询工地车辆信息");
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Only page_save is reset. The stored preference is untouched, so the SUCCESS_CZGD branch
        // labels the page with whatever is stored.
        page_save = 1;
        String urlGDTZ = url_app + "Cd_data_inout/GD/selectPage";
        String unitGdbm = preferencs.getString("UnitGdbm", "");
        RequestBody formBody = new FormBody.Builder()
                .add("gdbm", unitGdbm)
                .add("timeFront", into_time)
                .add("timeAfter", leave_time)
                .add("pageNum", String.valueOf(page_save))
                .add("pageSize", "10")
                .build();
        Request request = new Request.Builder()
                .url(urlGDTZ)
                .post(formBody)
                .build();
        client2.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responseText = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_CZGD;
                message.obj = responseText;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Opens a date picker at today with only year, month and day columns. The chosen date goes
     * into the start field, and no search runs until the query row is tapped.
     */
    private void setTextData() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) { // 选中事件回调
                star_time_search.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * Same as setTextData but fills the end date field.
     */
    private void setTextData2() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) { // 选中事件回调
                end_time_search.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * Formats as yyyy-MM-dd, the form the date fields show and the requests send.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Installs the toolbar as the action bar so the home arrow is shown and reaches
     * onOptionsItemSelected; the title is hidden.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.unit_tz_check_toolbar);
        setSupportActionBar(toolbar);//这一句千万不能少啊
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//设置是否显示toolbar的标题
    }

    //系统返回键退出使用的
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow clears the stored page so the next getInt falls back to page 1, then
        // closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                spEditor.remove("ye_shu_gd_jl");
                spEditor.commit();
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Android 5.0及以上版本实现沉浸式状态栏
     */
    private void setStatusBar() {
        // On API 21 and above the layout extends under the status bar, and the bar is coloured
        // from a resource or left transparent according to useThemestatusBarColorr.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            if (useThemestatusBarColorr) {//根据上面设置是否对状态栏单独设置颜色
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明
            }

        } else {
            // On API 19 and 20 it sets a translucent status bar; below that it only shows a toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {//android6.0以后可以对状态栏文字颜色和图标进行修改
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

    }

    /**
     * Query row: both dates must be set. It then refreshes the totals and today's counts, resets
     * the stored page to 1 and loads the first page of the new range.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_car_time_sj://按时间查询
                into_time = star_time_search.getText().toString().trim();
                leave_time = end_time_search.getText().toString().trim();
                if (TextUtils.isEmpty(into_time) || TextUtils.isEmpty(leave_time)) {
                    showToast("请选择时间");
                    return;
                }
                getGdTj();
                getTodayTj();
                // The page is stored before searchTime, which reads it, so a new range always
                // opens on page 1.
                spEditor.putInt("ye_shu_gd_jl",1);
                spEditor.commit();
                searchTime();
                break;

        }
    }

}
