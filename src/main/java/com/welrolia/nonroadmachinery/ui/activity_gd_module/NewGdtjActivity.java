/*
 * Lets a logged-in user bind a new account to one construction site in their district. onCreate
 * reads the user's province, city and district from the SpUserInfo preferences, styles the window
 * and toolbar, then wires the views and immediately posts the district to the server to fetch its
 * site list. Both network calls run through the shared OkHttp client and report back only by
 * posting a Message to the handler, which dismisses the progress dialog and then either fills the
 * spinner or reacts to the bind result. The spinner's selection listener keeps gdBh and gdSzqx in
 * step with the chosen row, and bdGdMsg refuses to submit until they are set.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrolia.nonroadmachinery.R;

import java.io.IOException;
import java.util.ArrayList;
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

public class NewGdtjActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    //创建用户的账户信息
    private EditText unit_gd_username;
    private EditText unit_gd_password;
    private Button btTj;

    //接口地址的初始化
    private String url_app="";

    //SharedPreferences
    private SharedPreferences sPreferences;
    private SharedPreferences.Editor spEditor;
    /**
     * Filled once in onCreate from preferences; bdGdMsg requires all three to be non-empty, and
     * getAllGdList requires the district.
     */
    private String spLonginUser01 = "";//省份
    private String spLonginUser02 = "";//城市
    private String spLonginUser03 = "";//区县

    //提交所必须的相关信息
    private String gdBh = "";
    private String gdSzqx = "";

    private Spinner spGdList;  //工地信息下拉列表

    protected boolean useThemestatusBarColorr = true;   //是否开启非自定义颜色，调整对应导航栏颜色模式
    protected boolean useStatusBarColor = true; //设置状态栏深色浅色切换，仅对6.0及以上的有效

    /**
     * Message codes that the OkHttp callbacks post to the handler; the list query and the bind
     * submission both report a network failure as ERROR_1.
     */
    private static final int SUCCESS = 101; //获取工地列表数据返回
    private static final int ERROR_1 = 102;
    private static final int ERROR_2 = 103;
    private static final int SUCCESS_TJ = 201; //提交--绑定工地信息

    /**
     * A new dialog is created by each request, and the handler dismisses it when any message
     * arrives, so each request's dialog is closed by its own reply.
     */
    private ProgressDialog progressDialog;

    /**
     * A single Toast is reused so that a new message replaces the one on screen instead of
     * queueing behind it; centre gravity is set only when it is first created.
     */
    private Toast toast = null;

    private void showToast(String txt){
        if(toast!=null){
            toast.setText(txt);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }else{
            toast = Toast.makeText(NewGdtjActivity.this, txt, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_gdtj);

        // Every endpoint used here is this root string with a relative path appended.
        url_app = getString(R.string.url_root);

        // The three region values must be loaded before intentId runs, because intentId calls
        // getAllGdList, which checks the district.
        sPreferences = getSharedPreferences("SpUserInfo",MODE_PRIVATE);
        spEditor = sPreferences.edit();
        spLonginUser01 = sPreferences.getString("userSF_sp","");
        spLonginUser02 = sPreferences.getString("userCS_sp","");
        spLonginUser03 = sPreferences.getString("userDQ_sp","");

        //透明状态栏
        setStatusBar();
        setToolBar();  //设置标题栏

        intentId();  //实例化所有组件
    }

    private void setToolBar(){  //自定义设置
        Toolbar toolbar = findViewById(R.id.toolbar_gd_yh_mm);
        setSupportActionBar(toolbar);   //设置自定义顶部栏
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  //默认是false，所以要设置为true
        getSupportActionBar().setHomeButtonEnabled(true);   //设置返回键可用
        getSupportActionBar().setDisplayShowTitleEnabled(false);    //去掉标题
    }

    //关闭当前界面
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow arrives as android.R.id.home and simply closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setStatusBar(){
        // On API 21 and up the layout extends under the status bar, and the bar is painted with a
        // colour resource because useThemestatusBarColorr is true; transparency is the other
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (useThemestatusBarColorr){
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            }else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            // On API 19 and 20 only the translucent status bar flag is applied; below 19 the user
            // is only told that immersion is unsupported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    private void intentId() {

        unit_gd_username = findViewById(R.id.unit_gd_username);
        unit_gd_password = findViewById(R.id.unit_gd_password);
        //工地信息绑定按钮
        btTj = findViewById(R.id.bt_unit_bd_gd);
        // Each tap calls bdGdMsg, which validates before any request, so repeated taps with
        // invalid input only show a toast.
        btTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bdGdMsg();   //工地绑定信息提交
            }
        });

        //下拉列表展示工地信息
        spGdList = findViewById(R.id.sp_unit_xz_gd);
        //执行定义好的方法，显示对应的值
        getAllGdList();
        spGdList.setOnItemSelectedListener(this);//工地下拉列表的选择事件

    }
    /**
     * Three parallel lists indexed by spinner position: the spinner shows mListName, and
     * onItemSelected reads mListQx and mListNumber at the same index, so rows must always be added
     * to all three together.
     */
    List<String> mListName = new ArrayList<>();//下拉列表显示工地名称
    List<String> mListQx = new ArrayList<>();//下拉列表显示工地所属区县
    List<String> mListNumber = new ArrayList<String>();//下拉列表显示工地编号

    private void getAllGdList() {  //获取当前区县的全部工地信息

        // Without a district the query is never sent and no dialog is shown, which leaves the
        // spinner without an adapter.
        if(TextUtils.isEmpty(spLonginUser03)){

            showToast("登录账号的所属区县不符合");
            return;
        }

        progressDialog = new ProgressDialog(NewGdtjActivity.this);
        progressDialog.setTitle("工地列表查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Posts the district as form field szqx; the reply reaches the handler as a raw string in
        // a SUCCESS message.
        String Sz_url = url_app+"Cd_data_gdtzxx/JG/selectBySzqx";
        RequestBody build = new FormBody.Builder()
                .add("szqx",spLonginUser03).build();
        Request request = new Request.Builder()
                .url(Sz_url)
                .post(build)
                .build();

        // enqueue runs these callbacks on an OkHttp worker thread, so they touch no views and hand
        // the result to the handler instead.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR_1;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response with any HTTP status is passed on as SUCCESS; only the JSON body
                // decides whether it counts as a success.
                String result = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS;
                message.obj = result;
                handler.sendMessage(message);
            }
        });
    }

    //提交--绑定工地信息
    private void bdGdMsg() {

        // Checks run in this order: login region, then typed credentials, then site choice. Each
        // failure shows a toast and returns before the dialog is shown, so no dialog is left open.
        if(TextUtils.isEmpty(spLonginUser01)
                || TextUtils.isEmpty(spLonginUser02)
                || TextUtils.isEmpty(spLonginUser03)){

            showToast("登录账户信息缺失，请重新登录！");
            return;
        }

        // Both fields are trimmed, so input made only of spaces counts as empty.
        String userName = unit_gd_username.getText().toString().trim();
        String userPW = unit_gd_password.getText().toString().trim();

        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPW)){

            showToast("请将信息填写完整");
            return;
        }

        if(TextUtils.isEmpty(gdBh) || TextUtils.isEmpty(gdSzqx)){

            showToast("请选择工地");
            return;
        }

        progressDialog = new ProgressDialog(NewGdtjActivity.this);
        progressDialog.setTitle("提交中...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        //发起提交请求
        String tj_url = url_app+"Cd_sys_usern/JG/insertOne";
        // Province and city are sent as fixed strings, while the district and site code come from
        // the spinner selection rather than from the login preferences.
        RequestBody build = new FormBody.Builder()
                .add("username",userName)
                .add("password",userPW)
                .add("province","河北省")
                .add("city","邯郸市")
                .add("district",gdSzqx)
                .add("gdbm",gdBh)
                .build();
        Request request = new Request.Builder().url(tj_url).post(build).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR_1;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_TJ;
                message.obj = result;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Created together with the activity on its thread, so handleMessage runs on the main thread,
     * where views and dialogs may be touched.
     */
    private Handler handler = new Handler(){ //Handler实例化
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Dismissed before the switch for every message code, whichever request the message
            // belongs to.
            progressDialog.dismiss();
            switch (msg.what) {
                case SUCCESS: {
                    //提交--返回List集合
                    String data = (String) msg.obj;
                    System.out.println("提交--返回List集合为：" + data);
                    try {

                        // getString throws JSONException if success, errorMsg or map is missing;
                        // control then jumps to the catch, and the spinner gets no adapter.
                        JSONObject object = new JSONObject(data);
                        String success = object.getString("success");
                        String errorMsg = object.getString("errorMsg");
                        String map = object.getString("map");
                        // success is read as a string and compared with "true", so both a JSON
                        // boolean true and the string "true" pass.
                        if ("true".equals(success)) {

                            JSONObject jsonObject_map = new JSONObject(map);
                            JSONArray list = jsonObject_map.getJSONArray("list");

                            // When sites are present, the placeholder row goes in at index 0,
                            // followed by one row per site. For two sites each list ends up with
                            // three entries, and choosing position 2 selects the second site's
                            // code and district.
                            if(list.length()>0){

                                //添加下拉选项
                                mListName.add("选择工地");
                                mListQx.add("地区");
                                mListNumber.add("工地编号");

                                for(int i=0; i<list.length();i++){

                                    JSONObject listItem = list.getJSONObject(i);
                                    String gdmc = listItem.getString("gdmc");
                                    String gdbm = listItem.getString("gdbm");
                                    String szqx = listItem.getString("szqx");

                                    mListName.add(gdmc);
                                    mListQx.add(szqx);
                                    mListNumber.add(gdbm);
                                }
                            }else{
                                // With an empty list the adapter is still set below, over an empty
                                // name list, so the spinner offers nothing to choose.
                                showToast("无法进行绑定工地,工地信息表为空");
                            }

                            //创建适配器
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>
                                    (NewGdtjActivity.this,android.R.layout.simple_spinner_item, mListName);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spGdList.setAdapter(adapter);//设置适配器。

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

                case ERROR_1: {
                    showToast("网络连接错误");
                }
                break;

                // On a successful bind the site parameter screen opens; this activity is not
                // finished, so going back returns here with the old entries still filled in.
                case SUCCESS_TJ: { //提交--绑定工地

                    String data = (String) msg.obj;
                    System.out.println("提交--返回数据为：" + data);

                    try {
                        JSONObject object = new JSONObject(data);
                        String success = object.getString("success");
                        String errorMsg = object.getString("errorMsg");

                        if ("true".equals(success)) {

                            showToast("提交/绑定工地成功");
                            //提交完页面跳转
                            Intent intent = new Intent(NewGdtjActivity.this,SiteParameterActivity.class);
                            startActivity(intent);

                        } else {
                            // The server's errorMsg is appended to the failure text so the user
                            // sees its reason.
                            showToast("创建绑定失败，请重新提交信息！"+errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not the expected JSON is reported to the user as a
                        // request error.
                        showToast("网络请求异常");
                    }
                }
                break;
            }
        }
    };

    //设置okhttp的请求超时时间
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS).build();

    //下拉列表选中事件
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The adapter was built from mListName, so position maps directly into mListNumber and
        // mListQx.
        String gdGet = parent.getItemAtPosition(position).toString();  //获取到选择的内容

        //工地
        if (parent.getId() == R.id.sp_unit_xz_gd) {
            // The placeholder row is recognised by its text and clears both values, so bdGdMsg
            // treats it as no site chosen.
            if ("选择工地".equals(gdGet)) {
                gdBh = "";
                gdSzqx = "";
            } else {
                gdBh = mListNumber.get(position);   //得到的position位置
                gdSzqx = mListQx.get(position);
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
