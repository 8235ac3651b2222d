/*
 * Shows the details of one construction site record and hands it on to the ledger check screen.
 * onCreate binds the views, styles the window and toolbar and wires the next button. It then
 * accepts the launching intent only when its action is the detail action, and fetches the record
 * by its numeric id extra. The GET reply comes back on an OkHttp thread and is posted to the
 * handler, which parses it with Gson into GdApplyRecordBean and builds a multi-line text block.
 * The next button forwards the id and the site code extra unchanged to UnitTZcheckActivity.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.bean.GdApplyRecordBean;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkDetailsActivity extends AppCompatActivity {

    //获取当前项的内容
    private GdApplyRecordBean.MapBean mMap;
    private GdApplyRecordBean.MapBean.GdtzxxBean mGdtzxx;//工地基本信息

    @BindView(R.id.tv_ok_details)
    TextView mTvOkDetails;//显示信息
    @BindView(R.id.bt_ok_next)
    Button mBtOkNext;//下一步
    private Unbinder mUnbinder;
    protected boolean useThemestatusBarColorr = true;   //是否开启非自定义颜色，调整对应导航栏颜色模式
    protected boolean useStatusBarColor = true; //设置状态栏深色浅色切换，仅对6.0及以上的有效

    private String url_app;//请求链接

    private static final int SUCCESS_RECORD = 102;//获取记录返回---查记录
    private static final int ERROR = 103;

    /**
     * item and gdbm come from the launching intent and are only forwarded by the next button; they
     * stay null if the action check fails.
     */
    private String item;//传过来的id
    private String gdbm;//工地编号
    private String gdloginid;//工地登录的账号

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the activity is destroyed are dropped, because unbind has
            // set the bound views to null by then.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case SUCCESS_RECORD: { //查询记录
                    String data = (String) msg.obj;
                    System.out.println("详情---接口：" + data);
                    Gson gson = new Gson();
                    try {
                        // Gson returns null for empty input, so a null bean is treated like a
                        // missing map and reported as a failed query.
                        GdApplyRecordBean gdApplyRecordBean = gson.fromJson(data, GdApplyRecordBean.class);
                        mMap = gdApplyRecordBean == null ? null : gdApplyRecordBean.getMap();

                        if(mMap == null){
                            showToast("查询失败！");
                            return;
                        }

                        // The map is checked before the success flag, so a reply without a map
                        // shows the failure toast whatever its flag says.
                        if (gdApplyRecordBean.isSuccess()) {
                            //设置信息
                            mGdtzxx = gdApplyRecordBean.getMap().getGdtzxx();
                            gdloginid = mGdtzxx.getGdloginid();
                            // Fields are joined by string concatenation, so a null getter value
                            // shows as the text null; only the login account is replaced by an
                            // empty string when it is empty.
                            String inforDetails = "工地名称："+mGdtzxx.getGdmc()+"\n工地负责人："+mGdtzxx.getGdfzr()
                                    +"\n工地联系方式："+mGdtzxx.getLxdh()+"\n工程开始时间："+mGdtzxx.getXmjhkssj()
                                    +"\n工程结束时间："+mGdtzxx.getXmjhjssj()+"\n工地状态："+mGdtzxx.getZt()
                                    +"\n工地类型："+mGdtzxx.getLx()+"\n工地位置信息："+mGdtzxx.getWzxx()
                                    +"\n纬度："+mGdtzxx.getLatitude()+"\n经度："+mGdtzxx.getLongitude()
                                    +"\n所属区县："+mGdtzxx.getSzqx()+"\n登录账号："+(TextUtils.isEmpty(gdloginid)? "":gdloginid)
                                    +"\n手机号："+mGdtzxx.getLxdh();
                            //设置详情信息
                            mTvOkDetails.setText(inforDetails);
                        }else {
                            showToast("查询失败！");
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showToast("请求失败！");
                    }
                }
                break;

                case ERROR: { //失败
                    showToast("请求失败！");
                }
                break;
                // Any other message code is only logged.
                default:
                    Log.d("网络请求---","handler参数异常");
                    break;
            }
        }
    };
    private Toast toast = null;

    private void showToast(String txt){
        if(toast!=null){
            toast.setText(txt);
            toast.setDuration(Toast.LENGTH_SHORT);
            // Gravity and offset are set again on every reuse, so the toast always sits at the
            // bottom with an offset of 70 and replaces the message already showing.
            toast.setGravity(Gravity.BOTTOM,0,70);
            toast.show();
        }else{
            toast = Toast.makeText(OkDetailsActivity.this, txt, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM,0,70);
            toast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ok_details);
        url_app = getString(R.string.url_root);

        // Binding must happen before setToolBar and initData, because both use fields that
        // ButterKnife fills; mUnbinder is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this);
        //透明状态栏
        setStatusBar();
        setToolBar();  //设置标题栏
        //下一步
        initData();
        
        Intent intent = getIntent();

        String action = intent.getAction();
        // Only an intent with the detail action is served; otherwise a toast is shown and no
        // request is made, but the next button stays active.
        if(TextUtils.isEmpty(action) || !"详情".equals(action)){

            showToast("详情查询失败！");
            return;
        }

        item = intent.getStringExtra("id");
        gdbm = intent.getStringExtra("工地编码");

        // The id extra must parse as an int; an empty or absent id skips the request and leaves
        // the text view as laid out.
        if (!TextUtils.isEmpty(item)) {
            getRecord(Integer.parseInt(intent.getStringExtra("id")));
        }
        
    }

    private void initData() {
        mBtOkNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toGdHost();
            }
        });
    }
    //下一步
    private void toGdHost() {

        // The ledger screen receives this action string and these extra keys; the id is passed as
        // the original string, not the parsed int.
        Intent intent = new Intent(OkDetailsActivity.this,UnitTZcheckActivity.class);
        intent.setAction("台账");
        intent.putExtra("messageTZ",item);
        intent.putExtra("工地编码",gdbm);// 工地编码
        startActivity(intent);
    }

    //获取记录---查记录
    private void getRecord(int id) {
        // The id goes into the query string of a GET request; the reply body reaches the handler
        // as a SUCCESS_RECORD message.
        String Record_url = url_app + "Cd_data_gdtzxx/JG/selectGdxxById?id=" + id;

        Request request = new Request.Builder()
                .url(Record_url)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response with any HTTP status is passed on as SUCCESS_RECORD; the parsed
                // success flag decides the outcome.
                String result = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_RECORD;
                message.obj = result;
                handler.sendMessage(message);
            }
        });
        
    }

    //设置okhttp的请求超时时间
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS).build();

    @Override
    public void onDestroy() {
        // Unbinding nulls the bound views first, which is why the handler checks isDestroyed
        // before using them; a second unbind throws.
        mUnbinder.unbind();
        super.onDestroy();
    }

    //关闭当前界面
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    private void setToolBar(){  //自定义设置
        // mOkDetailsTitle is filled by ButterKnife.bind, so setToolBar must run after binding;
        // getSupportActionBar is then non-null.
        setSupportActionBar(mOkDetailsTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  //默认是false，所以要设置为true
        getSupportActionBar().setHomeButtonEnabled(true);   //设置返回键可用
        getSupportActionBar().setDisplayShowTitleEnabled(false);    //去掉标题
    }
    @BindView(R.id.ok_details_title)
    Toolbar mOkDetailsTitle;

    /**
     * Same status bar handling as the site binding screen: a colour resource on API 21 and up, the
     * translucent flag on 19 and 20, and a toast below that.
     */
    private void setStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (useThemestatusBarColorr){
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            }else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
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
    
}
