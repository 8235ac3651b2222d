/*
 * Registers a unit account in two steps: the user requests an SMS code for a phone number, then
 * submits the form once that code is verified. Each network call runs on its own thread and posts
 * its raw response to handler, which parses the JSON on the handler's looper. A successful
 * response to the code request stores the returned code in the "UserInfo" preferences. It also
 * starts a timer that deletes the code five minutes later. The register button only checks its
 * inputs against those stored values (phone under "phoneUnit", code under "userUnitYZN") before
 * posting the form, and a successful registration opens LogInActivity.
 */
package com.welrolia.nonroadmachinery.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_login.LogInActivity;
import com.welrolia.nonroadmachinery.utils.CountDownTimerUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitZCFragment extends Fragment implements View.OnClickListener {

    /**
     * Message.what values routed through handler: the code-request thread sends SUCCESS or
     * ERROR_NP, and the register thread sends SUCCESS2 or ERROR_SB. The handler then re-posts
     * ERROR or SUCCESS_YZM after SUCCESS, and SUCCESS_1 or ERROR_1 after SUCCESS2.
     */
    private static final int ERROR_NP = 3;
    private static final int ERROR = 2;
    private static final int SUCCESS = 1;
    private static final int ERROR_SB = 4;
    private static final int SUCCESS_1 = 5;
    private static final int ERROR_1 = 6;
    private static final int SUCCESS_YZM =11;
    private static final int SUCCESS2 = 12;


    private TextView bt_yzm;
    private EditText etName;
    private EditText etIdCard;
    private EditText etPassword;
    private EditText etPasswordYes;
    private EditText etPhone;
    private EditText etYZM;
    private Button bt_zc;
    private ProgressDialog progressDialog;
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    /**
     * Written by onClick on the main thread and read later by post and post2 on worker threads.
     * phone1 is the number the code was sent to, and phone is the number submitted at
     * registration.
     */
    String idCard,name,password,phone1,phone;
    TextView tvUtilPwd;
    String back_yzn=null;
    /**
     * Last code returned by the server, also saved under "userUnitYZN" for the comparison in
     * onClick.
     */
    String sj_yzm=null;

    /**
     * Empty until onActivityCreated; each request URL is this root plus a service path.
     */
    String url_app="";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unit_zc, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView calls getView, which returns the layout inflated in onCreateView, so it must
        // run after that method.
        initView();
        url_app = getString(R.string.url_root);
        // Both "phoneUnit" and "userUnitYZN" live in this file, and every write uses commit so the
        // value is saved before the next line runs.
        preferencs =  getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = preferencs.edit();
    }

    private void initView(){
        tvUtilPwd=getView().findViewById(R.id.tv_pwd_util_yn);
        etName = getView().findViewById(R.id.fg_unit_zc_dwm);
        etIdCard = getView().findViewById(R.id.fg_unit_zc_zzh);
        etPassword = getView().findViewById(R.id.fg_unit_zc_passwd);
        etPasswordYes = getView().findViewById(R.id.fg_unit_zc_qr_passwd);
        etPhone = getView().findViewById(R.id.fg_unit_zc_phone);
        etYZM = getView().findViewById(R.id.fg_unit_zc_yzm);
        bt_yzm = getView().findViewById(R.id.bt_unit_zc_hq_yzm);
        bt_zc = getView().findViewById(R.id.bt_unit_zc_u);

        bt_yzm.setOnClickListener(this);
        bt_zc.setOnClickListener(this);
    }

    /**
     * The whole string must match: 8 to 18 characters drawn from letters, digits and the listed
     * punctuation, and the three lookaheads reject strings made only of punctuation, only of
     * digits or only of letters. For example, "abc12345" passes, "12345678" fails because it is
     * all digits, and "abc1234" fails because it has only 7 characters.
     */
    public boolean isPassword(String pwd) {
        String regEx1 = "^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]]+$)(?![0-9]+$)(?![a-zA-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;'\\[\\]0-9A-Za-z]{8,18}$";
        Pattern p1 = Pattern.compile(regEx1);
        Matcher m1 = p1.matcher(pwd);
        return m1.matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_unit_zc_hq_yzm:
                phone1 = etPhone.getText().toString().trim();
                // Only the length is checked, so any 11 characters are accepted and sent to the
                // server.
                if(phone1.length()!=11){
                    Toast.makeText(getActivity(),"手机号格式错误",Toast.LENGTH_SHORT).show();
                }else {
                    // The saved number is compared with the phone field at registration, so
                    // editing the field after requesting a code leads to the mismatch toast.
                    spEditor.putString("phoneUnit", phone1);
                    spEditor.commit();

                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setTitle("获取验证码");
                    progressDialog.setMessage("请等待...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // Counts down 300000 ms in 1000 ms ticks on bt_yzm, matching the five-minute
                    // lifetime of the stored code. It starts before the request, whatever the
                    // request's outcome.
                    CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(bt_yzm, 5 * 60 * 1000, 1 * 1000);
                    countDownTimerUtils.start();
                    getPostUrl();
                }
                break;
            case R.id.bt_unit_zc_u:
                //获取输入的验证码
                String yzmPhone = etYZM.getText().toString().trim();
                name = etName.getText().toString().trim();
                idCard = etIdCard.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                //2两次密码一致
                password = etPassword.getText().toString().trim();
                String passwordYes = (etPasswordYes.getText().toString().trim());

                // Both reads default to "" when the key is absent, for example after the timer
                // removed the code. Empty input is already caught by the isEmpty checks, so any
                // non-empty code then fails the equality test.
                String yzm = preferencs.getString("userUnitYZN","");
                String phoneYY=preferencs.getString("phoneUnit","");

               //3判断输入手机号是否匹配
              if(TextUtils.isEmpty(phone)){
                  Toast.makeText(getActivity(),"请输入手机号",Toast.LENGTH_SHORT).show();
              }else if(phone.equals(phoneYY)){
                  //1验证码是否有输入
                  if(TextUtils.isEmpty(yzmPhone)){
                      Toast.makeText(getActivity(),"请获取验证码",Toast.LENGTH_SHORT).show();
                  }else if(yzmPhone.equals(yzm)) {
                      //4信息是否填写完整
                      if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) ||
                              TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordYes) || TextUtils.isEmpty(phone)) {
                          Toast.makeText(getActivity(), "请将信息输入完整", Toast.LENGTH_SHORT).show();
                      } else {
                          if (password.equals(passwordYes)) {
                              //5判断密码强度
                              if (isPassword(password)) {
                                  tvUtilPwd.setText("通过");
                                  tvUtilPwd.setTextColor(Color.GREEN);
                                  //6提交给服务器
                                  progressDialog = new ProgressDialog(getActivity());
                                  progressDialog.setTitle("注册账号");
                                  progressDialog.setMessage("请等待...");
                                  progressDialog.setCancelable(false);
                                  progressDialog.show();
                                  // The worker thread reads name, idCard, password and phone,
                                  // which were assigned just above.
                                  getPostUrl2();
                              } else {
                                  Toast.makeText(getActivity(), "密码安全等级不够", Toast.LENGTH_SHORT).show();
                                  tvUtilPwd.setText("不通过");
                                  tvUtilPwd.setTextColor(Color.RED);
                              }
                          } else {
                              Toast.makeText(getActivity(), "两次密码不一致，重新输入", Toast.LENGTH_SHORT).show();
                          }
                      }
                  }else{
                      if(yzm==null) {
                          Toast.makeText(getActivity(), "验证码不正确,请重新获取！", Toast.LENGTH_SHORT).show();
                      }else{
                          Toast.makeText(getActivity(), "验证码不正确,请校对！", Toast.LENGTH_SHORT).show();
                      }

                  }
            }else{
                Toast.makeText(getActivity(),"手机号不匹配,请校对！",Toast.LENGTH_SHORT).show();
              }
                break;
            default:
                break;
        }
    }


    /**
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * fragment. Worker threads hand it their results, and it also posts follow-up messages to
     * itself.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Drops the message when the fragment is no longer attached, so no toast or navigation
            // happens.
            if (getActivity() == null) {
                return;
            }
            // Every message follows a dialog shown in onClick. Follow-up messages the handler
            // posts to itself find that dialog already dismissed.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case SUCCESS:
                    String str = (String) msg.obj;
                    try {
                        // The response is expected to hold "success", "errorMsg" and, on success,
                        // a "map" object with "yzm". A missing key throws JSONException, which is
                        // only printed, so the user sees no toast.
                        JSONObject jsonObject = new JSONObject(str);
                        //获取返回码
                        String code = jsonObject.getString("success");
                        System.out.println("code:" + code);
                        //获取错误提示
                        String errormsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errormsg);
                        // A "success" value other than "true" or "false" produces neither branch
                        // and no message.
                        if ("true".equals(code)) {
                            String map = jsonObject.getString("map");
                           JSONObject jsonObject1 = new JSONObject(map);

                            sj_yzm = jsonObject1.getString("yzm");


                            // This stored value is what the entered code must equal in onClick.
                            spEditor.putString("userUnitYZN",sj_yzm);
                            spEditor.commit();

                            Toast.makeText(getActivity(),"已发送验证码，5分钟内有效！",Toast.LENGTH_SHORT).show();
                           // Re-posted so that the SUCCESS_YZM case starts the five-minute expiry
                           // timer.
                           final Message message2 = Message.obtain();
                            message2.what = SUCCESS_YZM;
                           handler.sendMessage(message2);
                        }else if("false".equals(code)){
                            //将errormag提示丢给handler
                            //1.创建message对象
                            final Message message = Message.obtain();
                            //2.指定要返回的错误提示
                            message.obj = errormsg;
                            //3.指定要传递的what
                            message.what = ERROR;
                            //4.在handler中处理数据
                            handler.sendMessage(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Shows the server's errorMsg from the code request.
                case   ERROR:
                    String strER = (String) msg.obj;
                    Toast.makeText(getActivity(), ""+strER, Toast.LENGTH_SHORT).show();
                    break;
                // Sent when post threw IOException, for example after the 7-second timeout.
                case   ERROR_NP:
                    Toast.makeText(getActivity(), "抛出异常获取验证码失败！请重新获取", Toast.LENGTH_SHORT).show();
                    break;
                // Sent when post2 threw IOException.
                case   ERROR_SB:
                    Toast.makeText(getActivity(), "获取服务器信息失败,请重新获取", Toast.LENGTH_SHORT).show();
                    break;
                // Starts LogInActivity; the hosting activity is left in place by this code.
                case SUCCESS_1:
                    System.out.println("SUCCESS_1:" +  "注册成功！");
                    Toast.makeText(getActivity(),"注册成功！请登录",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), LogInActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case   ERROR_1:
                    String strER2 = (String) msg.obj;
                    Toast.makeText(getActivity(), ""+strER2, Toast.LENGTH_SHORT).show();
                    break;
                // Parses the registration response, which has the same "success"/"errorMsg" shape
                // but no "map".
                case SUCCESS2:
                    String str2 = (String) msg.obj;
                    System.out.println("--解析数据为：" + str2);
                    try {
                        JSONObject jsonObject = new JSONObject(str2);
                        //获取返回码
                        String code = jsonObject.getString("success");
                        System.out.println("code:" + code);
                        //获取错误提示
                        String errormsg = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + errormsg);

                        if ("true".equals(code)){
                            //用message发消息给handler
                            final Message message = Message.obtain();
                            //2.指定要返回的错误提示
                            message.obj = errormsg;
                            //3.指定要传递的what
                            message.what = SUCCESS_1;
                            //4.在handler中处理数据
                            handler.sendMessage(message);

                        }else if("false".equals(code)){
                            final Message message = Message.obtain();
                            //2.指定要返回的错误提示
                            message.obj = errormsg;
                            message.what =ERROR_1;
                            //4.在handler中处理数据
                            handler.sendMessage(message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Timer runs its task on its own thread after 300000 ms. It removes the stored
                // code and then cancels itself so that thread ends. Each successful code request
                // starts a separate timer, and each timer removes the key five minutes after its
                // own request, whichever code is stored at that moment.
                case SUCCESS_YZM:
                    //5分钟后清除本地保存的验证码
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            spEditor.remove("userUnitYZN");
                            spEditor.commit();
                            System.out.println("验证码删除成功!");
                            timer.cancel();
                        }
                    }, 5 * 60 * 1000);
                    break;

            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not outlive the fragment; the null check covers the case
        // where no button was ever pressed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Each of these timeouts is 7 seconds; post and post2 both send their requests through this
     * client.
     */
    OkHttpClient client2= new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * Starts a new thread on each call because post blocks. The thread sends SUCCESS with the body
     * or ERROR_NP on IOException, and it does not check whether the fragment is still attached.
     */
    private void getPostUrl(){
        new Thread() {
            @Override
            public void run() {
                super.run();
                String url = url_app+"SMS/ZlwwSMSSendYzm";
                try {
                    String post = post(url);
                    //发消息给handler
                    Message message2 = Message.obtain();
                    message2.what = SUCCESS;
                    message2.obj = post;
                    handler.sendMessage(message2);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_NP);
                }
            }
        }.start();
    }

    /**
     * Blocking call that sends phone1 as form field "telNumber". The body is returned as a string
     * whatever the HTTP status, so error pages also reach the JSON parsing in SUCCESS.
     * try-with-resources closes the response after the body is read.
     */
    String post(String url) throws IOException {


        RequestBody body = new FormBody.Builder()
                .add("telNumber", phone1)//电话号码
                .build();

        //创建请求对象
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        //发送请求，获取响应
        try (Response response = client2.newCall(request).execute()) {
            //获取响应体中数据
            return response.body().string();
        }
    }



    OkHttpClient clientZC= new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * Same threading pattern as getPostUrl, but the thread sends SUCCESS2 with the body or
     * ERROR_SB on failure.
     */
    private void getPostUrl2(){
        new Thread() {
            @Override
            public void run() {
                super.run();
                String url = url_app+"Mp_dm_beianyh/register";
                try {
                    String post = post2(url);
                    //发消息给handler
                    Message message2 = Message.obtain();
                    message2.what = SUCCESS2;
                    message2.obj = post;
                    handler.sendMessage(message2);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_SB);
                }
            }
        }.start();
    }

    /**
     * Posts the registration form built from the fields filled in onClick, with "js" always set to
     * "2". Like post, it returns the body whatever the HTTP status.
     */
    String post2(String url) throws IOException {
        RequestBody body = new FormBody.Builder()
                .add("name", name)
                .add("zjh",idCard)
                .add("password",password)
                .add("sjh",phone)
                .add("js","2")
                .build();

        //创建请求对象
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        //发送请求，获取响应
        try (Response response = client2.newCall(request).execute()) {
            //获取响应体中数据
            return response.body().string();
        }
    }
}
