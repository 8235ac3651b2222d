/*
 * Shows a site ledger screen with a list of vehicle entry and exit records and three summary
 * counts. onCreate binds the views, reads a work-area value from the launching Intent, and fills
 * the RecyclerView from four fixed five-item arrays. The arrays are mapped onto ListTextSiteP
 * items and shown through ListGDTZmsgCheckAdapter. getJSON posts a paged query and walks the
 * nested reply (map, then data, then map, then list). It sets the three counts directly and passes
 * the record array or an error code to the handler as a Message. The handler dismisses the
 * progress dialog that getJSON creates, so its messages depend on getJSON having run first.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListGDTZmsgCheckAdapter;
import com.welrolia.nonroadmachinery.utils.ListTextSiteP;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnitTZcheckActivity extends AppCompatActivity {
    /**
     * The record list; onCreate and the SUCCESS handler both give it a LinearLayoutManager and a
     * fresh adapter.
     */
    RecyclerView recyclerView;
    //适配器
    ListGDTZmsgCheckAdapter listGDTZAdapter;

    /**
     * Hidden together with showing imageNull when the server reports no data or the request fails.
     */
    ScrollView mScrollView;
    ImageView imageNull;
    TextView tvJCS, tvCCS, tvGZJXS; //基础数、出车数、故障机械数

    /**
     * Work-area id from the previous page, sent as the workAreaId request parameter; stays null
     * unless the Intent action matches.
     */
    String resu;
    private ProgressDialog progressDialog;
    /**
     * Distinct msg.what codes: SUCCESS carries a JSONArray, ERROR_1 a server error string, ERROR_2
     * nothing.
     */
    private static final int SUCCESS = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;

    //Handler消费者
    private Handler handler = new Handler() {
        // Built with the no-argument Handler constructor on the activity's thread, so this runs on
        // that thread's looper, where views may be touched.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // progressDialog is assigned only in getJSON, so a message arriving before that call
            // would hit a null dialog.
            progressDialog.dismiss();  //隐藏加载框
            switch (msg.what) {
                case SUCCESS:
                    //JSON对象  list   里层的box
                    List<ListTextSiteP> SJCZlist = new ArrayList<>();
                    JSONArray jsonArray = (JSONArray) msg.obj;

                    // Each element becomes one row: vehicleType goes to state, envLabel to name,
                    // timeOfEnter to country and timeOfExit to operation, matching the mapping
                    // used by adapter().
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A missing or mistyped key throws here, which drops only that element;
                        // the loop goes on with the next index.
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            //工地台账中工地的Id
                            int id = jsonObject.getInt("id");
                            //进出类型
                            String vehicleType = jsonObject.getString("vehicleType");
                            //车名称
                            String envLabel = jsonObject.getString("envLabel");
                            //进入时间
                            String timeOfEnter = jsonObject.getString("timeOfEnter");
                            //驶出时间
                            String timeOfExit = jsonObject.getString("timeOfExit");

                            ListTextSiteP text1 = new ListTextSiteP(null, null, null, null);
                            text1.setState(vehicleType);   //进出类型
                            text1.setName(envLabel);
                            text1.setCountry(timeOfEnter);   //进入时间
                            text1.setOperation(timeOfExit);  //驶出时间
                            SJCZlist.add(text1);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //setAdapter
                        listGDTZAdapter = new ListGDTZmsgCheckAdapter(SJCZlist, UnitTZcheckActivity.this);
                        //recycleView设置
                        recyclerView.setLayoutManager(new LinearLayoutManager(UnitTZcheckActivity.this));
                        recyclerView.setAdapter(listGDTZAdapter);
                        listGDTZAdapter.notifyDataSetChanged();
                        //隐藏空数据图片
                        imageNull.setVisibility(View.GONE);
                    }
                    break;
                // Reached both when success is "false" and when success is "true" but the list is
                // empty; either way the server's errorMsg is appended to the toast.
                case ERROR_1:
                    String message = (String) msg.obj;
                    //无跳转也提示
                    Toast.makeText(UnitTZcheckActivity.this, "当前没有数据！" + message, Toast.LENGTH_SHORT).show();
                    //隐藏列表，显示空数据图片
                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;
                // Sent from onFailure, such as on a timeout or connection error, so there is no
                // payload to read.
                case ERROR_2:
                    Toast.makeText(UnitTZcheckActivity.this, "接口访问失败", Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

        }
    };
    //5模拟数据
    private String[] arrText = {"挖掘机", "推土机", "装载机", "叉车", "其他"};
    /**
     * The loop in adapter() reads index 0 to 4 of each array, so all four must keep exactly five
     * entries.
     */
    private String[] arrText2 = {"邯郸市某某区建工一号", "邯郸市某某区美丽花园", "阳光新桌广场", "金福邸", "邯铁家园一期"};
    private String[] arrText3 = {"2019-7-15 18:06:02", "2019-10-7 16:37:07", "2019-10-9 9:37:14", "2019-9-9 10:37:18", "2019-11-1 16:15:22"};
    private String[] arrText4 = {"2019-7-18 10:02:29", "2019-10-26 14:41:52", "2019-10-9 16:37:27", "2019-9-29 16:50:31 >", "2019-11-5 9:25:36 >"};


    /**
     * True picks a colour resource for the status bar on API 21 and above; false makes it
     * transparent.
     */
    protected boolean useThemestatusBarColorr = true;
    /**
     * Checked together with the API 23 test in setStatusBar before the light status bar flag is
     * applied.
     */
    protected boolean useStatusBarColor = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_tzcheck);
        //添加沉浸式状态栏
        setStatusBar();

        // Must follow setContentView, since it looks up the toolbar in the inflated layout.
        setToolBar();
        recyclerView = findViewById(R.id.rv_unit_tzcheck);

        mScrollView = findViewById(R.id.sc_unit_ui_msg);
        imageNull = findViewById(R.id.img_gdtz_msg_null_ui);
        tvJCS = findViewById(R.id.tv_jcs_gdtz_msg);
        tvCCS = findViewById(R.id.tv_ccs_gdtz_msg);
        tvGZJXS = findViewById(R.id.tv_gzjxs_gdtz_msg);

        //接收前一个页面传过来的工地台账值
        Intent intent = getIntent();
        // The Intent action is compared with the literal "台账"; only then is the messageTZ extra
        // read into resu and the empty image hidden.
        if (intent.getAction().equals("台账")) {
            resu = intent.getStringExtra("messageTZ");
            System.out.println("-------工地台账传过来的值:" + resu);
            imageNull.setVisibility(View.GONE);
        }

        // Fills the list with the local sample rows; the network path in getJSON is a separate
        // step.
        adapter();


    }

    //人车台账适配器，使用模拟数据
    private void adapter() {
        List<ListTextSiteP> box = new ArrayList<>();
        // Five passes, one per array index, give five rows in array order.
        for (int i = 0; i < 5; i++) {
            ListTextSiteP text1 = new ListTextSiteP(null, null, null, null);
            //第一个状态，进出类型，设值
            text1.setState(arrText[i]);
            //第二行名字
            text1.setName(arrText2[i]);
            //进入时间
            text1.setCountry(arrText3[i]);
            //驶出时间
            text1.setOperation(arrText4[i]);
            //将整个实体装入数组Box
            box.add(text1);
        }

        //setAdapter
        listGDTZAdapter = new ListGDTZmsgCheckAdapter(box, this);
        //recycleView设置
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listGDTZAdapter);
        listGDTZAdapter.notifyDataSetChanged();
    }


    //网络请求
    private void getJSON() {
        // Not cancelable, so it stays up until the handler or the non-200 branch dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("查询工地信息");
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Page 1 with size 900 asks for up to the first 900 records in one request.
        params.put("workAreaId", resu);
        //页码
        params.put("pageNum", 1);
        //每页条数
        params.put("pageSize", 900);


        // The endpoint is the url_root string resource with the selectPage path appended.
        client.post(getString(R.string.url_root) + "Cd_data_inout/JG/selectPage", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                //200等于成功，请求的文件，在服务器端找到，并且可以将其发送给客户端
                if (statusCode == 200) {
                    try {
                        //加上编码出去解码乱码
                        String deFault = new String(responseBody, "UTF-8");
                        System.out.println("返回字符串：" + deFault);
                        //JSON对象
                        JSONObject json = new JSONObject(deFault);
                        String success = json.getString("success");
                        System.out.println("success-code:" + success);
                        String map = json.getString("map");
                        System.out.println("map:" + map);
                        String errorMsg = json.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);

                        // getString turns a JSON boolean into "true" or "false", so a string
                        // compare covers both boolean and string forms of success.
                        if ("true".equals(success)) {
                            // map, data and the inner map each arrive as objects read back through
                            // getString, so each level is parsed again from its string form.
                            String data = new JSONObject(map).getString("data");
                            System.out.println("data：" + data);
                            JSONObject json2text = new JSONObject(data);
                            //当前页
                            String pageNum = json2text.getString("pageNum");
                            System.out.println("当前页pageNum：" + pageNum);
                            //基础数
                            String start = json2text.getString("start");
                            //每页条数
                            String pageSize = json2text.getString("pageSize");
                            System.out.println("每页条数pageSize：" + pageSize);
                            //总页数
                            String pageCount = json2text.getString("pageCount");
                            System.out.println("总页数pageCount：" + pageCount);
                            //未审核数量
                            String wNum = json2text.getString("wNum");
                            System.out.println("未审核数量wNum：" + wNum);
                            //总数
                            String areaNum = json2text.getString("areaNum");
                            System.out.println("总数 areaNum：" + areaNum);

                            //里层的map
                            String map2 = json2text.getString("map");
                            System.out.println("里层map：" + map2);

                            // start feeds the base count, wNum the outgoing count and areaNum the
                            // faulty-machine count, following the field comments above.
                            tvJCS.setText(start);
                            tvCCS.setText(wNum);
                            tvGZJXS.setText(areaNum);

                            //JSON对象 里层的list
                            JSONObject json2Map = new JSONObject(map2);
                            // Read once as a string only for logging; the next line reads the same
                            // key as an array for the handler.
                            String list = json2Map.getString("list");
                            System.out.println("Array数组的list集合：" + list);

                            JSONArray jsonArray = json2Map.getJSONArray("list");
                            System.out.println("list集合:" + jsonArray);

                            // A zero-length list is reported like a failed query, so the UI shows
                            // the empty image rather than an empty list.
                            if (jsonArray.length() > 0) {
                                //如果有返回数据，则返回一个success的handler消息
                                Message msg = Message.obtain();
                                msg.obj = jsonArray;
                                msg.what = SUCCESS;
                                handler.sendMessage(msg);
                            } else {
                                Message msg = Message.obtain();
                                msg.obj = errorMsg;
                                msg.what = ERROR_1;
                                handler.sendMessage(msg);
                            }


                        } else if ("false".equals(success)) {
                            //如果返回code为false，则返回一个error的handler消息

                            Message msg = Message.obtain();
                            msg.obj = errorMsg;
                            msg.what = ERROR_1;
                            handler.sendMessage(msg);

                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //statusCode;不等于成功
                    try {
                        //将codeHttp中内容编码
                        String deFault = new String(responseBody, "UTF-8");
                        progressDialog.dismiss();  //隐藏加载框
                        System.out.println("错误e字符串：" + deFault);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }


            }

            // loopj calls this for transport errors and for non-2xx responses, so the user sees
            // the access-failed toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                //出现访问失败的handler消息
                Message msg = Message.obtain();
                msg.what = ERROR_2;
                handler.sendMessage(msg);

            }
        });

        //响应超时，单位毫秒
        client.setResponseTimeout(2000);
        //设置连接超时，单位毫秒
        client.setConnectTimeout(2000);
    }

    //设置ToolBar
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.unit_tz_check_toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose click arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The layout's own views stand in for the action bar title, so the default title is
        // hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    //toolbar左上返回键
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id closes the screen; every item is still passed on to the superclass
        // afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    //设置沉浸式状态栏
    private void setStatusBar() {

        // On API 21 and above the layout flags let content draw under the status bar while keeping
        // insets stable, then the bar colour is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0及以上
            View decorView = getWindow().getDecorView();
            //SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 令想要显示的活动内容全屏显示，活动内容会侵占状态栏的空间
            //SYSTEM_UI_FLAG_LAYOUT_STABLE 保持布局稳定
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // For example, with the flag true the bar takes date_picker_text_light; with false it
            // is transparent and the content shows through.
            if (useThemestatusBarColorr) {
                //5.0以上设置就好，设置顶部状态栏的颜色
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));    //设置色值
            } else {
                //设置全透明并沉浸
                getWindow().setStatusBarColor(Color.TRANSPARENT);  //改为透明
            }
        } else {
            //4.4-5.0之间
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 声明全局透明状态栏：getAttributes获得当前活动的窗口参数，实例化为LayoutParams
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                //将获取的窗口参数，以LayoutParams.FLAG_TRANSLUCENT_STATUS 全局透明状态栏模式，依  或运算  的方式叠加在原始标记上
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                //4.4以下不支持沉浸式状态栏
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }

            //6.0及以上，手动设置状态栏的文字颜色为深色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

    }
}
