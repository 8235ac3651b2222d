/*
 * Lets a user reset a password by phone verification code, using one of two account forms chosen
 * by the "password_user_type" extra. Tapping the code button posts the phone number on a worker
 * thread, and the reply is handed to the main-thread handler. The handler stores the returned code
 * in the "UserInfo" preferences and schedules its removal five minutes later. Submitting checks
 * the entries against the stored phone and code and checks password strength, then sends the new
 * password. The handler parses that reply and, on success, opens the login screen; the handler's
 * message codes are what link each step to the next.
 */
package com.welrolia.nonroadmachinery.ui.activity_xgmm;

import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_login.LogInActivity;
import com.welrolia.nonroadmachinery.utils.CountDownTimerUtils;
import com.welrolia.nonroadmachinery.utils.ReplyBody;

import java.io.IOException;
import java.util.HashMap;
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

@SuppressWarnings("ALL")
public class CarManXgPwdActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText etPhone, etYYZZ, etYZM,etPWD,etPWD_qr;
    private TextView tvZT;
    private Button btCommit;
    private TextView btGetYzm;
    /**
     * Phone number sent in the code request; it is set in onClick before getPostUrl starts the
     * worker thread that reads it.
     */
    private String phone1;
    private ProgressDialog pd;
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    /**
     * Receives the code from the server reply, and commitChange later overwrites it with whatever
     * is still stored in preferences.
     */
    private String js_yzm = null;
    private static final int SUCCESS = 11;//验证码的回执
    private static final int SUCCESS_YZM = 3;//重置验证码
    private static final int SUCCESS_2 = 2;//修改密码的回执
    private static final int ERROR_1 = 12;//修改密码成功
    private static final int ERROR_2 = 13;//修改密码请求失败
    /**
     * Set by commitChange on the main thread and read by the worker thread in updateP when it
     * builds the request body.
     */
    private String phone, idCard, password;
    private ProgressDialog progressDialog2;
    /**
     * Taken from the intent extra; it picks the visible id row, the check made on submit, and the
     * endpoint and body format used by updateP.
     */
    private String mType;
    @BindView(R.id.llt_car_owner_zjh)
    LinearLayout mLltCarOwnerZjh;
    @BindView(R.id.et_fg_change_longId)
    EditText mEtFgChangeLongId;
    private Unbinder mUnbinder;
    /**
     * Login name typed into the construction-site row; it is sent only for that account type.
     */
    private String loginId;
    @BindView(R.id.llt_construction_site_longId)
    LinearLayout mLltConstructionSiteLongId;
    /**
     * Base URL from a string resource; each request appends its endpoint path to it.
     */
    private String url_app= null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_man_xg_pwd);
        // Must run after setContentView so the three @BindView fields can be found in the inflated
        // layout.
        mUnbinder = ButterKnife.bind(this);
        url_app = getString(R.string.url_root);
        setStatusBar();
        setToolBar();
        intId();
        preferencs = getSharedPreferences("UserInfo", MODE_PRIVATE);
        spEditor = preferencs.edit();
        spEditor.apply();
        // "user_car_owner" shows the ID-number row and "user_construction_site" shows the login-id
        // row; any other value leaves both rows as the layout defines them.
        mType = getIntent().getStringExtra("password_user_type");
        if (mType.equals("user_car_owner")) {
            mLltCarOwnerZjh.setVisibility(View.VISIBLE);
            mLltConstructionSiteLongId.setVisibility(View.GONE);
        } else if (mType.equals("user_construction_site")) {
            mLltCarOwnerZjh.setVisibility(View.GONE);
            mLltConstructionSiteLongId.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the views that ButterKnife does not bind and routes both button clicks to onClick.
     */
    private void intId() {
        etPhone = findViewById(R.id.et_fg_xg_phone);
        etYZM = findViewById(R.id.et_fg_xg_yzm);
        etYYZZ = findViewById(R.id.et_fg_xg_zjh);
        etPWD = findViewById(R.id.et_fg_xg_passwd);
        etPWD_qr = findViewById(R.id.et_fg_xg_qr_passwd);
        tvZT = findViewById(R.id.tv_pwd_xg_zt);
        btCommit = findViewById(R.id.et_fg_xg_commit);
        btGetYzm = findViewById(R.id.bt_fg_xg_hq_yzm);
        btGetYzm.setOnClickListener(this);
        btCommit.setOnClickListener(this);
    }

    /**
     * Hides the title and shows the up arrow, which onOptionsItemSelected turns into finish().
     */
    private void setToolBar() {
        setSupportActionBar(findViewById(R.id.toolbar_car_man_xg_pwd));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Without a break, the home case still falls through to the superclass result after finishing.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    //将状态栏设置为透明
    protected boolean useThemestatusBarColorr = true;//是否使用特殊的状态栏背景颜色
    protected boolean useStatusBarColor = true;//是否使状态栏文字和图标为暗色
    /**
     * From Lollipop on, content is laid out under the status bar; because useThemestatusBarColorr
     * is true, the bar is given the resource color rather than being transparent.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0及以上
            getWindow().getDecorView().setSystemUiVisibility
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//设置状态栏颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //4.4到5.0
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // On KitKat the translucent-status flag is ORed into the existing window flags, so
                // flags that are already set are kept.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                //状态栏文字和图标设为暗色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    //获取验证码
    private void getPostUrl() {
        //将对应的网址放进来  并启动一个子线程
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Endpoint path appended to the base URL from onCreate.
                String postUrl = url_app+"SMS/ZlwwSMSSendYzm";
                try {
                    // post blocks until the reply arrives, which is why it runs on this thread
                    // rather than on the main thread, where Android forbids network calls.
                    String result = post(postUrl);

                    Message message = Message.obtain();
                    message.what = SUCCESS;
                    message.obj = result;
                    // Hands the raw reply to the main-thread handler, since the dialog and toasts
                    // can only be touched there.
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException goes to ERROR_2, which dismisses the code dialog and shows a
                    // failure toast.
                    handler.sendEmptyMessage(ERROR_2);
                }
            }
        }.start();
    }

    /**
     * Client for the blocking code request; each of the connect, write and read phases fails after
     * 7 seconds.
     */
    OkHttpClient  client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();
    //验证码的post
    String post(String postUrl) throws IOException {
        // The only form field is telNumber, filled from phone1 as captured in onClick.
        FormBody formBody = new FormBody.Builder()
                .add("telNumber",phone1)
                .build();
        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();
        //创建一个Call
        try (Response response = client2.newCall(request).execute()) {
            // The body is read into a string inside try-with-resources, before the response is
            // closed.
            return response.body().string();
        }
    }

    //修改密码
    private void updateP() {
        //将对应的网址放进来  并启动一个子线程
        new Thread() {
            @Override
            public void run() {
                super.run();
                Request request = null;
                // Car owners send a form with the ID number, phone and password.
                if (mType.equals("user_car_owner")) {
                    String postUrl = url_app + "Mp_dm_beianyh/updatePassword";
                    FormBody formBody = new FormBody.Builder()
                            .add("zjh", idCard)
                            .add("sjh", phone)
                            .add("password", password)
                            .build();
                    request = new Request.Builder()
                            .url(postUrl)
                            .post(formBody)
                            .build();
                } else if (mType.equals("user_construction_site")) {
                    // Construction-site users send a JSON object built by Gson from a map of login
                    // id, phone and password.
                    String postUrl = url_app + "Cd_sys_usern/gd/upGdUser";
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    Map<String, Object> param = new HashMap<>();
                    param.put("gdloginid", loginId);
                    param.put("phone", phone);
                    param.put("password", password);
                    RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(param));
                    request = new Request.Builder()
                            .url(postUrl)
                            .post(requestBody)
                            .build();

                }
                //创建一个Call
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // enqueue runs these callbacks on an OkHttp thread, so both outcomes are
                        // passed to the handler as messages.
                        Message message = Message.obtain();
                        message.what = ERROR_2;
                        handler.sendMessage(message);//用于更新异常的内容

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A null result from ReplyBody.read makes the callback return without
                        // posting a message.
                        String result1 = ReplyBody.read(this, call, response);
                        if (result1 == null) return;
                        //将数据传出来
                        Message message = Message.obtain();
                        message.what = SUCCESS_2;
                        message.obj = result1;
                        handler.sendMessage(message);
                    }
                });
            }
        }.start();
    }
    //更新密码 提交的post
    String post2(String postUrl) throws IOException {
        FormBody formBody = new FormBody.Builder()
                .add("zjh", idCard)
                .add("password", password)
                .add("sjh", phone)
                .build();
        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();
        //创建一个Call
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * Created during activity construction on the main thread, so the no-argument Handler uses the
     * main Looper and all cases below run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS_2://修改密码提交后的后显示
                    //更新显示
                    if (progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                    String result1 = (String) msg.obj;
                    System.out.println("--解析数据为：" + result1);
                    try {
                        JSONObject js_obj = new JSONObject(result1);
                        //解析上面的jsonObject的对象的结果
                        String code = js_obj.getString("success");
                        String er = js_obj.getString("errorMsg");
                        if ("true".equals(code)) {
                            // Success is reposted as ERROR_1 instead of being handled here; that
                            // case shows the toast and opens login.
                            Message message = Message.obtain();
                            message.obj = er;
                            message.what = ERROR_1;
                            handler.sendMessage(message);//用于显示修改成功
                        } else if ("false".equals(code)) {
                            Toast.makeText(CarManXgPwdActivity.this, "" + er, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR_1:
                    Toast.makeText(CarManXgPwdActivity.this, "密码修改成功！请登录", Toast.LENGTH_SHORT).show();
                    // Starts the login screen without finishing this one, so this activity stays
                    // on the back stack.
                    Intent intent = new Intent(CarManXgPwdActivity.this, LogInActivity.class);
                    startActivity(intent);

                    break;
                case ERROR_2:
                    if (pd != null) pd.dismiss();
                    if (progressDialog2 != null) progressDialog2.dismiss();
                    Toast.makeText(CarManXgPwdActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
                    break;
                case SUCCESS_YZM:
                   // The Timer has its own thread, so the removal below runs off the main thread.
                   final Timer timer =new Timer();//此处是异步线程 过5分钟 删除掉

                   TimerTask task=new TimerTask() {
                        @Override
                        public void run() {
                            // Removes the stored code so that commitChange then finds null and
                            // asks for a new code.
                            spEditor.remove("userXGYZN");
                            spEditor.commit();
                            System.out.println("验证码删除成功!" );
                            timer.cancel();//任务结束 延时结束
                            }
                        };
                        // 5*60*1000 = 300000 ms, a one-shot delay that matches the five-minute
                        // countdown started in onClick.
                        timer.schedule(task,5*60*1000);//5分钟后执行一次
                    break;
                case SUCCESS:
                    // pd is created in onClick before getPostUrl, so it is set whenever SUCCESS is
                    // handled.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    String result=(String)msg.obj;
                    System.out.println("修改密码界面，验证码的解析结果："+result);
                    try {
                        JSONObject js_obj=new JSONObject(result);
                        String code= js_obj.getString("success");
                        System.out.println("code:" + code);
                        String er = js_obj.getString("errorMsg");
                        System.out.println("错误提示er:"+er);
                        if ("true".equals(code)){
                            // "map" is a nested object; getString returns its JSON text, which is
                            // parsed again to read "yzm".
                            String map = js_obj.getString("map");
                            System.out.println("map"+map);
                            JSONObject js_map=new JSONObject(map);
                             js_yzm= js_map.getString("yzm");
                            // commitChange compares the user's entry against this stored value.
                            spEditor.putString("userXGYZN",js_yzm);
                            spEditor.commit();
                            Toast.makeText(CarManXgPwdActivity.this, "已发送验证码，5分钟内有效！", Toast.LENGTH_SHORT).show();
                            System.out.println("验证码为："+js_yzm);
                            //通知开启定时器，5分钟后删除验证码
                            Message message = Message.obtain();
                            message.what=SUCCESS_YZM;
                            handler.sendMessage(message);

                        }else if ("false".equals(code)){
                            Toast.makeText(CarManXgPwdActivity.this, ""+er, Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    //判断密码是否合法
    public boolean isPassword(String pwd) {
        /***
         * 至少8位，且须同时包含大写字母、小写字母、数字和特殊字符
         */

        String strRegex = "^(?![A-Za-z0-9]+$)(?![a-z0-9\\W]+$)(?![A-Za-z\\W]+$)(?![A-Z0-9\\W]+$)[a-zA-Z0-9\\W]{8,}$";
        //  将给定的正则表达式编译为模式
        Pattern pattern = Pattern.compile(strRegex);
        //  创建一个匹配给定输入与此模式的匹配器
        return pattern.matcher(pwd).matches();
    }

    /**
     * Client for the asynchronous password request made in updateP, with the same 7-second limits.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bt_fg_xg_hq_yzm://获取验证码
                phone1 = etPhone.getText().toString().trim();
                // Only the trimmed length is checked: exactly 11 characters, with no digit check.
                if (phone1.length() != 11) {
                    Toast.makeText(CarManXgPwdActivity.this, "手机号格式错误", Toast.LENGTH_SHORT).show();
                } else {
                    // Saved so that commitChange can reject a submit whose phone differs from the
                    // one the code was sent to.
                    spEditor.putString("phoneXG",phone1);//记录输入的电话
                    spEditor.commit();
                    pd = new ProgressDialog(CarManXgPwdActivity.this);
                    pd.setTitle("获取验证码");
                    pd.setMessage("请等待...");
                    pd.setCancelable(false);
                    pd.show();
                    // The countdown gets the button, 300000 ms in total and a 1000 ms tick,
                    // matching the code's five-minute lifetime.
                    CountDownTimerUtils mCountDownTimerUtils =new CountDownTimerUtils(btGetYzm,5*60*1000,1000);//开启倒计时
                    mCountDownTimerUtils.start();
                    getPostUrl();
                }
                break;
            case R.id.et_fg_xg_commit://点击提交进行操作
                commitChange();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: phone, code, the per-type id
     * field, empty fields, password match, then strength; only when all pass is the request sent.
     */
    private void commitChange() {
        String yzm = etYZM.getText().toString().trim();
        idCard = etYYZZ.getText().toString().trim();
        loginId = mEtFgChangeLongId.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        password = etPWD.getText().toString().trim();
        String password_qr = etPWD_qr.getText().toString().trim();

        // Null if no code was ever stored or if the five-minute timer has already removed it.
        js_yzm=preferencs.getString("userXGYZN",null);//读取存在的对象
        String  js_phone=preferencs.getString("phoneXG",null);//存进来看下是否一致
        System.out.println("最新验证码："+js_yzm);

        //判断电话号码是否一致  是否正确
        if (phone.length()!=11||!phone.equals(js_phone)){
            // Reached when the trimmed phone is not 11 characters or differs from the saved
            // "phoneXG", e.g. a code requested for one number and the field edited afterwards.
            Toast.makeText(CarManXgPwdActivity.this, "请校对手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        //判断是否输入了验证码
        if (TextUtils.isEmpty(yzm)) {
            Toast.makeText(CarManXgPwdActivity.this, "请获取验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        //判断验证码是否正确
        else if (!yzm.equals(js_yzm)) {
            // A null stored code means it expired or was never requested, so the user is told to
            // fetch a new one rather than to check their entry.
            if (js_yzm==null) {
                Toast.makeText(CarManXgPwdActivity.this, "验证码不正确,请重新获取！", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(CarManXgPwdActivity.this, "验证码不正确,请校对！", Toast.LENGTH_SHORT).show();
            }
            return;
        } else {
            if (mType.equals("user_car_owner")) {
                //判断身份证的合法性
                if (idCard.length() < 15) {
                    // Car owners need an ID number of at least 15 characters; only the length is
                    // checked.
                    Toast.makeText(CarManXgPwdActivity.this, "证件号格式不对，请重新校对", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (mType.equals("user_construction_site")) {
                if (TextUtils.isEmpty(loginId)) {
                    // Construction-site users must enter a non-empty login id.
                    Toast.makeText(CarManXgPwdActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            //判断全部为空不
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(password_qr)||TextUtils.isEmpty(phone)||TextUtils.isEmpty(yzm) ) {
                // password_qr is new here; the other fields reached this point already non-empty.
                Toast.makeText(CarManXgPwdActivity.this, "请将信息输入完整", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (password.equals(password_qr)) {//判断是否一致
                    // The regex's lookaheads reject a string with no symbol, no uppercase, no
                    // digit or no lowercase, and it needs 8 or more characters; "Abcdef1!" passes,
                    // "Abcdefg1" fails for lack of a symbol, and an underscore fails because it is
                    // neither a letter, a digit nor \W.
                    if(isPassword(password)){//判断是否合法
                        tvZT.setText("通过");
                        tvZT.setTextColor(Color.GREEN);
                        //将信息提交 提交修改密码的密码   和判断验证码
                        progressDialog2= new ProgressDialog(CarManXgPwdActivity.this);
                        progressDialog2.setTitle("修改密码");
                        progressDialog2.setMessage("请等待...");
                        progressDialog2.setCancelable(false);
                        // The dialog cannot be cancelled; the handler dismisses it on SUCCESS_2 or
                        // ERROR_2.
                        progressDialog2.show();
                        updateP();
                    }else{
                        Toast.makeText(CarManXgPwdActivity.this, "密码安全等级不够", Toast.LENGTH_SHORT).show();
                        tvZT.setText("不通过");
                        tvZT.setTextColor(Color.RED);
                    }
                }else {
                    Toast.makeText(CarManXgPwdActivity.this, "两次密码不一致，重新输入", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife fields; calling it a second time would throw from the binding's
        // unbind.
        mUnbinder.unbind();
    }
}
