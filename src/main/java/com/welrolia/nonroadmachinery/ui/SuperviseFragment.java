/*
 * Supervisor login screen: it prefills the account and password fields from the SpUserInfo
 * preferences, checks the input and the agreement box, then posts the credentials as a form to
 * url_root plus the JG login path on OkHttp's worker thread. The callback passes the raw body or a
 * failure code to handler through Message.what. The handler dismisses the progress dialog, parses
 * the nested success/map/data JSON, saves the user's level and region fields and opens
 * SuperviseActivity. The remember box and the login flow both write or remove
 * SpUserNumber/SpUserPassword through one shared editor.
 */
package com.welrolia.nonroadmachinery.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.tools.PackageUtils;
import com.welrolia.nonroadmachinery.ui.activity_ui.NewYSXYActivity;
import com.welrolia.nonroadmachinery.ui.activity_host.SuperviseActivity;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener; onClick dispatches on view id for the login button, the
 * remember box and the agreement link.
 */
public class SuperviseFragment extends Fragment implements View.OnClickListener {

    private Button btLogIn;
    private EditText etName;
    private EditText etPasswd;
    private CheckBox rb_remb;   // 监管 的  记住密码 复选框
    private CheckBox cb_before_login_jg; // 监管登录隐私协议选择框
    private TextView tv_ysxy; // 登录时 ——隐私协议；；；监管用户
    private TextView tv_bbh;//版本号

// 用户名密码信息

    private String name;
    /**
     * Set by getPostUrl from the trimmed field text and read again by post(), so they hold the
     * values of the last request sent.
     */
    private String password;
// 实例化跳转 页面

    private Intent intent;
//  请求结果

    private static final int SUCCESS = 1;
    /**
     * Message.what codes posted from the OkHttp callback to handler; a SUCCESS message carries the
     * response body text in obj.
     */
    private static final int ERROR = 2;

// 记住密码

    private SharedPreferences preferencs;
    /**
     * One editor is reused for every preference write here; commit() writes synchronously, so
     * saved fields are on disk before startActivity runs.
     */
    private SharedPreferences.Editor spEditor;
//  地址
    private String versionName = "";
    /**
     * Base address from R.string.url_root; endpoint paths are concatenated onto it with no
     * separator added.
     */
    private String url_app = "";

//提示
    private ProgressDialog pd;
    //加载布局
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supervise,container,false);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //地址
        url_app = getResources().getString(R.string.url_root);
        // 记住密码---实例化保存登录信息的相关变量
        preferencs = getActivity().getSharedPreferences("SpUserInfo", Context.MODE_PRIVATE);
        spEditor = preferencs.edit();
        spEditor.apply();
        // bindEvent must run before the version label and getNamePassWord, because both
        // dereference the views it looks up; getView() is already non-null here because
        // onCreateView has returned.
        bindEvent();
        // 获取当前正在使用的版本号
        versionName = PackageUtils.getVersionName(getContext());
        tv_bbh.setText("当前版本号 " + versionName);

//  记住 上次登录的 账号密码
        getNamePassWord();

    }
/************************** 共 用 方 法 *****************************/
    // 获取 记住的账号密码
    private void getNamePassWord() {
        // Both keys must be present to prefill; a saved number with no saved password counts as
        // nothing remembered, and the box is left unchecked.
        String spNumber = preferencs.getString("SpUserNumber", null);
        String spPasswrod = preferencs.getString("SpUserPassword", null);
        if (spNumber != null && spPasswrod != null) {
            etName.setText(spNumber);
            etPasswd.setText(spPasswrod);
            rb_remb.setChecked(true);
        } else {
            rb_remb.setChecked(false);
        }
    }
    private void bindEvent() {
        btLogIn = getView().findViewById(R.id.bt_login_supervise);
        etName = getView().findViewById(R.id.edit_supervise_name);
        etPasswd = getView().findViewById(R.id.edit_supervise_passWord);
        rb_remb = getView().findViewById(R.id.rb_supervise_fg_remember);
        cb_before_login_jg = getView().findViewById(R.id.cb_before_login_jg);
        tv_ysxy = getView().findViewById(R.id.tv_supervise_ysxy);
        tv_bbh = getView().findViewById(R.id.supervise_banbenhao);

        // Only these three views route to onClick; cb_before_login_jg has no listener and is only
        // read inside logIn.
        btLogIn.setOnClickListener(this);
        tv_ysxy.setOnClickListener(this);

        rb_remb.setOnClickListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login_supervise:
                // logIn runs only when OnClickUntils.isFastClick() returns true; otherwise the tap
                // is dropped with no message.
                if (OnClickUntils.isFastClick()) {
                    logIn();
                }
                break;
            case R.id.rb_supervise_fg_remember:
                // isChecked() already reports the new state when the click arrives, so checking
                // saves the trimmed fields and unchecking deletes them; with an empty field the
                // toast shows, the box stays checked, and nothing is saved.
                if (rb_remb.isChecked()) {
                    String spNumber = etName.getText().toString().trim();
                    String spPasswrod = etPasswd.getText().toString().trim();
                    if (TextUtils.isEmpty(spNumber) || TextUtils.isEmpty(spPasswrod)) {
                        Toast.makeText(getActivity(), "账号密码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        spEditor.putString("SpUserNumber", spNumber);
                        spEditor.putString("SpUserPassword", spPasswrod);
                        spEditor.commit();
                    }
                } else { // 未选中 记住密码功能
                    spEditor.remove("SpUserNumber");
                    spEditor.remove("SpUserPassword");
                    spEditor.commit();
                }
                break;
            case R.id.tv_supervise_ysxy:
                Intent intent6 = new Intent(getActivity(), NewYSXYActivity.class);
                // The action string is the only data handed to NewYSXYActivity.
                intent6.setAction("隐私协议");
                startActivity(intent6);
                break;
        }
    }
    /**************************
     * Toast提示框
     *****************************/
    private Toast toast = null;
    /**
     * Keeps one Toast so a new message replaces the text of the one already shown instead of
     * queueing another; both branches pin it to the top, 50 px down.
     */
    private void showToast(String msg) {// 判断一个toast是否显示
        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 50);
            toast.show();
        } else {
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 50);
            toast.show();
        }
    }
    /**************************
     * 登录请求与线程处理
     *****************************/
    private void logIn() {
        // The empty check comes first, so an empty form shows the empty-field toast even when the
        // agreement box is unchecked.
        String spNumber = etName.getText().toString().trim();
        String spPasswrod = etPasswd.getText().toString().trim();
        if (TextUtils.isEmpty(spNumber) || TextUtils.isEmpty(spPasswrod)) {
            Toast.makeText(getActivity(), "账号密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!cb_before_login_jg.isChecked()) {
            showToast("请勾选，阅读并同意用户协议");
        } else {
            // 记住密码
            if (rb_remb.isChecked()) {
                spEditor.putString("SpUserNumber", spNumber);
                spEditor.putString("SpUserPassword", spPasswrod);
                spEditor.commit();
                getPostUrl();
            } else {
                getPostUrl();
                spEditor.remove("SpUserNumber");
                spEditor.remove("SpUserPassword");
                spEditor.commit();
            }
        }
    }
    /**************************
     * OkHttp,超时处理
     *****************************/
    OkHttpClient client2 = new OkHttpClient.Builder().readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .build();
    /**************************
     * 发送Post请求
     *****************************/
    private void getPostUrl() {
        name = etName.getText().toString().trim();
        password = etPasswd.getText().toString().trim();
        // A new non-cancelable dialog is made for each request; handler dismisses it as the first
        // step for any message it receives.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("登录中...");
        pd.setCancelable(false);// 设置点击进度对话框外的区域对话框不消失
        pd.show();
        String apiVersion = "Cd_sys_usern/JG/login";
        // The request path is url_app followed directly by Cd_sys_usern/JG/login.
        String url2 = url_app + apiVersion;
        FormBody formBody = new FormBody.Builder()
                .add("phone", name)
                .add("password", password)
                .build();
        Request request = new Request.Builder()
                .url(url2)
                .post(formBody)
                .build();
        // enqueue runs these callbacks off the main thread, so they touch no views and only post a
        // Message to handler.
        client2.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = ERROR;
                // 发送
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body text is forwarded whatever the HTTP status code; the handler decides
                // the outcome from the JSON success field. string() reads and closes the body, so
                // it is read once.
                String string = response.body().string();
                // 向主线程传递解析数据
                Message message = Message.obtain();
                message.what = SUCCESS;
                message.obj = string;
                // 发送数据
                handler.sendMessage(message);
            }
        });
    }
    /**
     * Blocking form of the same request: it posts the stored name and password to the given URL
     * and returns the body text. It relies on getPostUrl having set those fields, must run off the
     * main thread, and try-with-resources closes the response.
     */
    String post(String url) throws IOException {
        FormBody formBody = new FormBody.Builder()
                .add("phone", name)
                .add("password", password)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        try (Response response = client2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**************************
     * Handler对请求返回结果做处理
     */
    private static final int ERROR_NP = 3;
    private static final int ERROR_YCZ = 4;
    /**
     * ERROR_1 shows a fixed server-failure toast and ERROR_2 shows the String carried in obj.
     */
    private static final int ERROR_1 = 5;
    private static final int ERROR_2 = 6;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed before the switch so the dialog closes for every message code.
            pd.dismiss();// 取消进度提示
            switch (msg.what) {
                case SUCCESS:
                    try {
                        String json1 = (String) msg.obj;
//                        json1中 success为 true或 false，
//                        区分登录是否 成功；

                        System.out.println("--解析数据为：" + json1);
                        // success and errorMsg are both required: getString throws JSONException
                        // for a missing key. That exception is caught below and only logged, so no
                        // toast appears.
                        JSONObject object = new JSONObject(json1);
//                        接口返回 状态码
                        String success = object.getString("success");
                        System.out.println("code:" + success);
//                        接口信息提示
                        String er = object.getString("errorMsg");
                        System.out.println("错误提示er:" + er);

                        // success is compared as text; getString turns a JSON boolean true into
                        // "true", so both forms match, while any other value falls through both
                        // branches with no message.
                        if ("true".equals(success)) {
                            //登录成功
//                            从object对象中 获取 map对应的 object对象；
                            String map = object.getString("map");
//                            获取 data对应的 String字符串；
                            String data1 = new JSONObject(map).getString("data");
                            System.out.println("data：" + data1);
//                            再从 data中获取 返回数据
                            JSONObject data = new JSONObject(data1);
//                            用户类型
                            String js = data.getString("userlevel");
//                            用户名称
                            String name = data.getString("username");
//                            用户号码
                            String userPhone = data.getString("phone");
//                            用户所属省
                            String userSF = data.getString("province");
//                            用户所属市
                            String userCS = data.getString("city");
//                            用户所属县
                            String userDQ = data.getString("district");

                            System.out.println("等级类型js:" + js + "\nname:" + name);


//                            保存登录用户的信息
                            spEditor.putString("userType_sp", js);
                            spEditor.putString("userPhone_sp", userPhone);
                            spEditor.putString("userNewName_sp", name);
                            spEditor.putString("userSF_sp", userSF);
                            spEditor.putString("userCS_sp", userCS);
                            spEditor.putString("userDQ_sp", userDQ);

                            spEditor.commit();

                            System.out.println(js+"\n"+userPhone+"\n"+name+"\n"+userSF+"\n"+userCS+"\n"+userDQ);

//                            携带数据 跳转页面————传递用户类型参数js
                            intent = new Intent(getActivity(), SuperviseActivity.class);
                            // SuperviseActivity receives action "S" plus the user level.
                            intent.setAction("S");
                            intent.putExtra("messageId", js);
                            getActivity().startActivity(intent);
                        } else if ("false".equals(success)) {
                            Toast.makeText(getActivity(), "" + er, Toast.LENGTH_SHORT).show();
//                            防止错误密码 被保存；
                            spEditor.remove("SpUserNumber");
                            spEditor.remove("SpUserPassword");
                            spEditor.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR:
                    // Reached from onFailure, for example on a connection error or a timeout from
                    // client2's 20 s connect or 15 s read/write limits.
                    Toast.makeText(getActivity(), "网络异常，请检查网络后重新登录", Toast.LENGTH_SHORT).show();
                    break;
                case ERROR_1:
                    Toast.makeText(getActivity(), "服务器响应失败", Toast.LENGTH_SHORT).show();
                    break;
                case ERROR_2:
                    // ERROR_2 expects a String in obj; "" is appended so a null obj shows as the
                    // text "null" rather than failing.
                    String data = (String) msg.obj;
                    Toast.makeText(getActivity(), data + "", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
