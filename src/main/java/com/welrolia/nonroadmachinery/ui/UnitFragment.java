/*
 * Unit-user login screen: it prefills from the UnitNumber/UnitPassword keys in SpUserInfo, checks
 * the input and the agreement box, and posts phone and password as a form to url_root plus the
 * loginThirdParty path. The OkHttp callback reads the body through ReplyBody.read and posts it to
 * a Handler.Callback. The callback dismisses the progress dialog, parses the nested
 * success/map/data JSON, stores gdbm as UnitGdbm and opens UnitActivity. Other links open
 * BindGdUserActivity and NewYSXYActivity, and the register link only shows a notice.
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
import com.welrolia.nonroadmachinery.ui.activity_ui.NewYSXYActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.BindGdUserActivity;
import com.welrolia.nonroadmachinery.ui.activity_host.UnitActivity;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;
import com.welrolia.nonroadmachinery.utils.ReplyBody;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listeners are anonymous classes attached in initView. The SpUserInfo file shared with the
 * supervisor login uses Unit-prefixed keys, so both screens can remember their own credentials.
 */
public class UnitFragment extends Fragment {
    //   主Fragment 宿主——————单位用户登录

// 控件
    private EditText edit_unit_id_name;
    private EditText edit_unit_id_pasWord;
    private TextView tv_unit_ysxy;
    private CheckBox chRemb;
    private CheckBox cb_before_login_gd;
    private Button btLogIn;
    private TextView tv_sign_in_gd, tvZC;

// 实例化跳转 页面
    private Intent intent;

    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
// 用户名密码字段
    private String phone, password;
// 提示
    private ProgressDialog pd;
// 接口 地址
    private String url_app = "";

//加载单位布局
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unit,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        url_app = getResources().getString(R.string.url_root);
// 记住密码--- 实例化保存登录信息的相关变量
        preferencs=getActivity().getSharedPreferences("SpUserInfo",Context.MODE_PRIVATE);
        spEditor = preferencs.edit();
        // initView must run before getNamePassWord, which writes into the views it looks up.
        initView();
//  记住 上次登录的 账号密码
        getNamePassWord();
    }
    /**
     * 获取 记住的账号密码
     */
    private void getNamePassWord(){
        // Needs both keys to prefill; the remember box is the only place here that stores them,
        // and it stores trimmed values.
        String spNumber = preferencs.getString("UnitNumber", null);
        String spPasswrod = preferencs.getString("UnitPassword", null);
        if(spNumber!=null&&spPasswrod!=null){
            edit_unit_id_name.setText(spNumber);
            edit_unit_id_pasWord.setText(spPasswrod);
            chRemb.setChecked(true);
        }else {
            chRemb.setChecked(false);
        }
    }

    /**
     * 初始化 控件
     */
    private void initView() {
        tv_sign_in_gd = getView().findViewById(R.id.tv_sign_in_gd);
        // BindGdUserActivity is started with no extras.
        tv_sign_in_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BindGdUserActivity.class);
                startActivity(intent);
            }
        });
        edit_unit_id_name = getView().findViewById(R.id.edit_unit_id_name);
        edit_unit_id_pasWord = getView().findViewById(R.id.edit_unit_id_pasWord);
        tv_unit_ysxy = getView().findViewById(R.id.tv_unit_ysxy);
        tv_unit_ysxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent5 = new Intent(getActivity(), NewYSXYActivity.class);
                intent5.setAction("隐私协议");
                startActivity(intent5);
            }
        });

        tvZC = getView().findViewById(R.id.tv_unit_fg_zc);
        tvZC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("暂未开放");
            }
        });
        chRemb = getView().findViewById(R.id.rb_unit_fg_remember);
        cb_before_login_gd = getView().findViewById(R.id.cb_before_login_gd);
        chRemb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box already holds its new state here: checking saves the trimmed fields and
                // unchecking removes them; with an empty field only the toast shows and the box
                // stays checked.
                if (chRemb.isChecked()) {

                    String spNumber = edit_unit_id_name.getText().toString().trim();
                    String spPasswrod = edit_unit_id_pasWord.getText().toString().trim();
                    if (TextUtils.isEmpty(spNumber) || TextUtils.isEmpty(spPasswrod)) {
                        Toast.makeText(getActivity(), "账号密码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        spEditor.putString("UnitNumber", spNumber);
                        spEditor.putString("UnitPassword", spPasswrod);
                        spEditor.commit();
                    }
                } else {
                    spEditor.remove("UnitNumber");
                    spEditor.remove("UnitPassword");
                    spEditor.commit();
                }
            }
        });


        btLogIn = getView().findViewById(R.id.bt_login_unit);
        btLogIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OnClickUntils.isFastClick()) {
                    // These reads are not trimmed, so spaces count as input: a phone of " " passes
                    // the empty check and is sent as is. Login itself stores nothing; only the
                    // remember box does.
                    phone = edit_unit_id_name.getText().toString();
                    password = edit_unit_id_pasWord.getText().toString();
                    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                        showToast("请输入账号密码");
                    } else {
                        // The agreement box is checked after the empty check, so an empty form
                        // always gets the empty-field message first.
                        if (!cb_before_login_gd.isChecked()) {
                            showToast("请勾选，阅读并同意用户协议");
                        } else {
                            Login();
                        }
                    }
                }
            }
        });
    }

    /**
     * Toast提示框
     */
    private Toast toast = null;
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

    /**
     * 点击 登录按钮
     * loading 加载框 和 接口请求
     */

    private void Login() {

        // Non-cancelable dialog with only a title; the handler dismisses it as its first step for
        // each message.
        pd = new ProgressDialog(getActivity());
        pd.setTitle("登录中...");
        pd.setCancelable(false);// 设置点击进度对话框外的区域对话框不消失
        pd.show();


        String loginApi = "Cd_sys_usern/JG/loginThirdParty";
        String url2 = url_app + loginApi;
        FormBody formBody = new FormBody.Builder()
                .add("phone", phone)
                .add("password", password)
                .build();
        Request request = new Request.Builder()
                .url(url2)
                .post(formBody)
                .build();
        // client and handler are declared further down, but as instance fields they are
        // initialised when the fragment is constructed, before any click can reach Login.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = ERROR;
                // 发送
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null result from ReplyBody.read ends the callback without posting anything to
                // handler.
                String string = ReplyBody.read(this, call, response);
                if (string == null) return;
                Message message = Message.obtain();
                message.what = SUCCESS;
                message.obj = string;
                handler.sendMessage(message);
            }
        });


    }

    /**
     * These codes are matched only by this class's own handler, so they are independent of the
     * supervisor fragment's values.
     */
    private static final int SUCCESS = 11;

    private static final int ERROR = 14;

    /**
     * Handler对请求返回结果做处理
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dismissing before the switch closes the dialog for every message code.
            pd.dismiss();// 取消进度提示
            switch (msg.what) {
                case SUCCESS:
                    String text = (String) msg.obj;
                    System.out.println("登录返回数据:" + text);
                    try {
                        JSONObject jsonObject = new JSONObject(text);
//                        接口返回 状态码
                        String success = jsonObject.getString("success");
//                        接口信息提示
                        String er = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + er);
                        // success is compared as text, so a JSON boolean true matches too; any
                        // value other than "true" or "false" falls through with no message.
                        if ("true".equals(success)) {
                            //登录成功
//                            从object对象中 获取 map对应的 object对象；
                            String map = jsonObject.getString("map");
//                            获取 data对应的 String字符串；
                            String data1 = new JSONObject(map).getString("data");
//                            再从 data中获取 返回数据
                            JSONObject data = new JSONObject(data1);
//                            工地编码
                            String gdbm = data.getString("gdbm");
//                            单位名称
                            String mgName = data.getString("username");
//                            单位联系人
                            String phone = data.getString("phone");
//                            密码
                            String password = data.getString("password");
//                            单位所属县
                            String department = data.getString("department");

                            System.out.println("mgName:" + mgName + "\nphone:" + phone +
                                    "\ndepartment:" + department + "\n工地编码:" + gdbm);

                            // gdbm is the one value saved, as UnitGdbm, and it is committed before
                            // UnitActivity starts.
                            spEditor.putString("UnitGdbm", gdbm);
                            spEditor.commit();


                            //                            携带数据 跳转页面————
                            intent = new Intent(getActivity(), UnitActivity.class);
                            getActivity().startActivity(intent);
                        } else if ("false".equals(success)) {
                            showToast(""+er);
//                            防止错误密码 被保存；
                            spEditor.remove("UnitNumber");
                            spEditor.remove("UnitPassword");
                            spEditor.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR:
                    // Posted from onFailure, for example on a connection error or a timeout from
                    // client's 20 s connect or 15 s read/write limits.
                    showToast("网络异常,请检查网络后重新登录");
                    break;

            }

            // Returning false lets the Handler's own handleMessage run as well; that is the
            // default, empty implementation.
            return false;
        }
    });

    /**
     * OkHttp,超时处理
     */

    OkHttpClient client = new OkHttpClient.Builder().readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .build();


}
