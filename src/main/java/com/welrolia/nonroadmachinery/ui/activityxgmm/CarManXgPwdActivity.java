/*
 * Resets a user's password in two steps: the user asks for an SMS code for a phone number, then
 * submits an ID number, the new password twice and the code. Both network calls run on worker
 * threads through OkHttp and post the raw JSON reply to the handler, which closes the progress
 * dialogs, stores the returned code in the "UserInfo" preferences and opens the login screen after
 * a successful reset. The submit path checks the input against the phone and code saved in those
 * preferences, so a code must first be requested for the same phone and must not yet have been
 * removed by the five-minute timer.
 */
package com.welrolia.nonroadmachinery.ui.activityxgmm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_login.LogInActivity;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改或忘记密码 页面
 */
public class CarManXgPwdActivity extends AppCompatActivity implements View.OnClickListener {
    //输入信息
    private EditText etPhone, etYYZZ, etPWD, etPWD_qr,etYZM;
    private TextView tvZT;
    private Button btGetYzm, btCommit;
    private ProgressDialog progressDialog, progressDialog2;
    /**
     * Set only when a code is requested and sent as telNumber; the submit path reads the phone box
     * again into phone.
     */
    private String phone1; //获取验证码的手机号
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    protected boolean useThemestatusBarColorr = true;//是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean useStatusBarColor = true;//是否使用状态栏文字和图标为暗色，如果状态栏采用了白色系，则需要使状态栏和图标为暗色，android6.0以上可以设置
    /**
     * The handler switches on these what values: SUCCESS carries the SMS reply, SUCCESS_2 the
     * reset reply, SUCCESS_YZM starts the code expiry timer, ERROR_1 leads to the login screen and
     * ERROR_2 reports a failed request of either kind.
     */
    private static final int SUCCESS = 11;
    private static final int SUCCESS_2 = 2;
    private static final int SUCCESS_YZM = 3;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;

    /**
     * Filled in onClick just before getPostUrl2 starts, then read by post2 on the worker thread.
     */
    String phone,password,idCard;
    //存储验证码的变量
    String js_yzm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_man_xg_pwd);
        setStatusBar();//设置状态栏样式


        setToolBar();

        intId();
        // The keys phoneXG and userXGYZN are written when a code is requested or returned, and
        // read back on submit.
        preferencs = this.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // One editor is reused for every write, including the one made from the Timer thread.
        spEditor = preferencs.edit();


    }

    private void intId() {
        etPhone = findViewById(R.id.et_fg_xg_phone);
        etYZM = findViewById(R.id.et_fg_xg_yzm);
        etYYZZ = findViewById(R.id.et_fg_xg_zjh);
        etPWD = findViewById(R.id.et_fg_xg_passwd);
        etPWD_qr = findViewById(R.id.et_fg_xg_qr_passwd);
        tvZT = findViewById(R.id.tv_pwd_xg_zt);

        btCommit = findViewById(R.id.et_fg_xg_commit);
        btGetYzm = findViewById(R.id.bt_fg_xg_hq_yzm);
        // Both buttons go to onClick, which tells them apart by view id.
        btGetYzm.setOnClickListener(this);
        btCommit.setOnClickListener(this);


    }

    private void setToolBar() {
        //设置toolbar
        Toolbar toolbar = findViewById(R.id.toolbar_car_man_xg_pwd);
        setSupportActionBar(toolbar);
        //添加默认的返回图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //设置返回键可用
        getSupportActionBar().setHomeButtonEnabled(true);      //设置按钮可用
        getSupportActionBar().setDisplayShowTitleEnabled(false);    //不显示标题
    }

    //toolbar标题栏按钮的监听
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //设置状态栏样式
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//如果是5.0以上的则用Material design
            // The layout flags let content draw under the status bar; the colour set next fills
            // the bar itself.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (useThemestatusBarColorr) {//如果使用特殊的颜色
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//api大于19小于21使用假的标题栏，即使用自带的布局当标题栏
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // The translucent flag is ORed into the existing flags so that flags already set
                // are kept.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                //实现状态栏图标和文字颜色为暗色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    //处理获取验证码和修改密码的请求结果
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // onClick creates and shows this dialog before starting the request, so it is
                    // not null here.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    //解析JSON后的数据
                    String data = (String) msg.obj;
                    JSONObject js;
                    try {
                        js = new JSONObject(data);
                        // getString throws JSONException when the key is missing; the catch below
                        // only prints it, so a malformed reply leaves no message, though the
                        // dialog is already closed.
                        String code = js.getString("success");
                        System.out.println("code:" + code);
                        String er = js.getString("errorMsg");
                        System.out.println("错误提示er:" + er);
                        if ("true".equals(code)) {
                            // map is read as text and parsed again into its own object, from which
                            // yzm is taken.
                            String map = js.getString("map");
                            JSONObject js_scxx = new JSONObject(map);
                            js_yzm = js_scxx.getString("yzm");
                            // The submit path compares the typed code with this stored value;
                            // commit writes synchronously.
                            spEditor.putString("userXGYZN", js_yzm);
                            spEditor.commit();
                            Toast.makeText(CarManXgPwdActivity.this, "已发送验证码，5分钟内有效！", Toast.LENGTH_SHORT).show();
                            // Queued on the same handler, so the expiry timer starts only after
                            // this message is finished.
                            Message msg3 = Message.obtain();
                            msg3.what = SUCCESS_YZM;
                            handler.sendMessage(msg3);

                        } else if ("false".equals(code)) {
                            Toast.makeText(CarManXgPwdActivity.this, "" + er, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case SUCCESS_2:
                    if (progressDialog2.isShowing())
                        progressDialog2.dismiss();
                    //---------下边是判断返回的状态 成功后跳转页面-------------------
                    String data2 = (String) msg.obj;
                    System.out.println("--解析数据为：" + data2);
                    JSONObject js2;
                    try {
                        js2 = new JSONObject(data2);
                        String code2 = js2.getString("success");
                        System.out.println("code:" + code2);
                        String er2 = js2.getString("errorMsg");
                        System.out.println("错误提示er:" + er2);
                        if ("true".equals(code2)) {
                            // Although named ERROR_1, this message is the success step; errorMsg
                            // is attached, but the ERROR_1 case does not read it.
                            Message msg2 = Message.obtain();
                            msg2.obj = er2;
                            msg2.what = ERROR_1;
                            handler.sendMessage(msg2);

                        } else if ("false".equals(code2)) {
                            Toast.makeText(CarManXgPwdActivity.this, "" + er2, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR_1:
                    System.out.println("success1-成功！");
                    Toast.makeText(CarManXgPwdActivity.this, "密码修改成功！请登录", Toast.LENGTH_SHORT).show();
                    // The login screen is started on top of this one; this activity is not
                    // finished.
                    Intent intent = new Intent(CarManXgPwdActivity.this, LogInActivity.class);
                    startActivity(intent);
                    break;
                case ERROR_2:
                    // ERROR_2 can come from either request, and only the dialog of a request that
                    // was started exists, hence the null checks.
                    if (progressDialog != null) progressDialog.dismiss();
                    if (progressDialog2 != null) progressDialog2.dismiss();
                    Toast.makeText(CarManXgPwdActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS_YZM:
                    //设置定时器，5分钟后删除验证码
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            spEditor.remove("userXGYZN");
                            spEditor.commit();
                            System.out.println("验证码删除成功!");
                            timer.cancel();
                        }
                    }, 60 * 1000 * 5);
                    break;
            }
        }
    };
    //OKHttp3请求数据--获取短信验证码---------------------------------------------------------

    //1.创建OkHttpClient对象
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    OkHttpClient clientZC = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();

    private void getPostUrl() {
        // execute() blocks, and Android does not allow network calls on the main thread, so the
        // call runs here and hands its result to the handler on the main thread.
        new Thread() {

            @Override
            public void run() {
                super.run();
                try {
                    // The endpoint is the url_root string resource followed by this path.
                    String str = post(getString(R.string.url_root) + "SMS/ZlwwSMSSendYzm");
                    Message msg = Message.obtain();
                    msg.what = SUCCESS;
                    msg.obj = str;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_2);
                }
            }
        }.start();
    }

    //请求--获取短信验证码
    String post(String url) throws IOException {
        //3.创建FormBody 对象，设置post请求参数
        FormBody formBody = new FormBody.Builder()
                .add("telNumber", phone1)
                .build();
        //4.请求
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        //5.创建Response 对象
        try (Response response = client2.newCall(request).execute()) {
            //6.获取服务器返回的数据。
            return response.body().string();
        }
    }

    //OKHttp3请求数据--修改密码--------------------------------------------------------------

    private void getPostUrl2() {
        new Thread() {

            @Override
            public void run() {
                super.run();
                try {
                    String str = post2(getString(R.string.url_root) + "Mp_dm_beianyh/updatePassword");
                    Message msg = Message.obtain();
                    msg.what = SUCCESS_2;
                    msg.obj = str;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_2);
                }
            }
        }.start();
    }

    //请求--修改密码
    String post2(String url) throws IOException {
        // The server receives the ID number as zjh, the new password and the phone as sjh, all
        // trimmed in onClick.
        FormBody formBody = new FormBody.Builder()
                .add("zjh", idCard)
                .add("password", password)
                .add("sjh", phone)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // try-with-resources closes the response once string() has read the whole body.
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }
    //OKHttp3---------------------------------------------------------------------------

//-----------校验密码强度开始--------------------------


    public boolean isPassword(String pwd) {
        // Accepts 8 to 18 characters, each a letter, digit or one of the listed symbols, and
        // rejects strings made only of symbols, only of digits or only of letters; "abcdefgh" and
        // "12345678" fail, "abc12345" passes, "ab1" fails on length.
        String pattern = "^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]+$)(?![0-9]+$)(?![a-zA-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]0-9A-Za-z]{8,18}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(pwd);

        return m.matches();
    }
    //-----------校验密码强度结束--------------------------


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_fg_xg_hq_yzm:   //--获取验证码
                // The phone is saved as phoneXG before the request is sent, so the submit check
                // can compare against it even if the request then fails.
                phone1 = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone1)) {
                    Toast.makeText(CarManXgPwdActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    spEditor.putString("phoneXG", phone1);
                    spEditor.commit();
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setTitle("获取验证码");
                    progressDialog.setMessage("请等待...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    getPostUrl();
                }
                break;
            case R.id.et_fg_xg_commit: //提交修改
                //号码等都从这边
                String yzm = etYZM.getText().toString().trim();
                idCard = etYYZZ.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                password = etPWD.getText().toString().trim();
                String password_qd = etPWD_qr.getText().toString().trim();
                // null when no code has been returned yet or the timer has already removed it.
                String yzm2 = preferencs.getString("userXGYZN", null);   //获取最新的验证码
               String sPhone = preferencs.getString("phoneXG", null);
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // sPhone is null when no code was ever requested, so equals returns false and
                // submit stops here; it also stops when the phone box was edited after the code
                // was requested.
                if(!phone.equals(sPhone)){
                    Toast.makeText(this, "手机号不匹配,请校对！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(yzm)) {
                    Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The null case asks for a new code, since the stored one has expired or never
                // arrived; otherwise the typed code is just wrong.
                if (!yzm.equals(yzm2)) {
                    if(yzm2==null){
                        Toast.makeText(this, "验证码不正确,请重新获取！", Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        Toast.makeText(this, "验证码不正确,请校对！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

//                1.判断证件号长度
                if (idCard.length() < 15) {
                    Toast.makeText(this, "证件号格式不对，请重新校对", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(password) || TextUtils.isEmpty(password_qd) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(yzm)) {
                    Toast.makeText(this, "请将信息输入完整", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!password.equals(password_qd)) {
                    Toast.makeText(this, "两次密码不一致，重新输入", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    //都填完了在判断密码强度；强度够才下一步
                    boolean pwdOk = isPassword(password);
                    if (pwdOk) {

                        // tvZT shows whether the password passed the strength rule, green for pass
                        // and red for fail.
                        tvZT.setText("通过");
                        tvZT.setTextColor(Color.GREEN);
                        //返回密码修改成功的标记；调用接口修改登录密码
                        //显示进度条
                        progressDialog2 = new ProgressDialog(CarManXgPwdActivity.this);
                        progressDialog2.setTitle("修改密码");
                        progressDialog2.setMessage("请等待...");
                        progressDialog2.setCancelable(false);
                        progressDialog2.show();
                        getPostUrl2();

                    } else if (!pwdOk) {
                        Toast.makeText(CarManXgPwdActivity.this, "密码安全等级不够", Toast.LENGTH_SHORT).show();
                        tvZT.setText("不通过");
                        tvZT.setTextColor(Color.RED);
                        return;
                    }

                }
        }
    }

}
