/*
 * Drives a login screen. It fills the account and password boxes from remembered values. On login
 * it requires the agreement box, optionally saves the credentials, and posts the phone number and
 * password as a form to the server's Mp_dm_beianyh/login path with OkHttp. The network callbacks
 * run off the main thread and turn the outcome into a SUCCESS or ERROR Message for the handler.
 * The handler parses the JSON reply, stores the user's details and opens CarOwnerActivity, or
 * redirects to a password change when the returned password fails isPassword. Remembered
 * credentials and user fields share the "UserInfo" preferences file through the single editor kept
 * in spEditor.
 */
package com.welrolia.nonroadmachinery.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.tools.PackageUtils;
import com.welrolia.nonroadmachinery.ui.activity_host.CarOwnerActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.NewYSXYActivity;
import com.welrolia.nonroadmachinery.ui.activity_xgmm.CarManXgPwdActivity;
import com.welrolia.nonroadmachinery.ui.activity_zczh.CarManZCActivity;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;
import com.welrolia.nonroadmachinery.utils.PreferencesFdl;
import com.welrolia.nonroadmachinery.utils.ReplyBody;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CarOwnerFragment extends Fragment implements View.OnClickListener {

    /**
     * Values for Message.what: SUCCESS carries the response body as a String in obj, ERROR carries
     * nothing.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 2;

    private String versionName = "";
    private String url_app = "";
    private Button btLogIn;
    private EditText etName;
    private EditText etPasswd;
    private String name;
    private String passdword;
    private TextView tv_zc;
    private TextView tv_ysxy;
    private TextView tv_xg_pwd;
    private TextView tv_bbh;
    private CheckBox rb_remb;
    private FrameLayout mFrameLayout;
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    private ProgressDialog pd;
    private CheckBox cb_before_login_cz;
   /**
    * Built with the no-argument constructor when the fragment is constructed, so it handles
    * messages on that thread's looper, normally the main thread. The OkHttp callbacks in
    * getPostUrl post here so that views, toasts and activities are touched from that thread.
    */
   private Handler handler = new Handler() {
       @Override
       public void handleMessage(@NonNull Message msg) {
           // A reply that arrives after the fragment has left its activity is dropped here, before
           // any dialog, toast or preference is touched; the dialog is then left to onDestroy.
           if (getActivity() == null) {
               return;
           }
           // getPostUrl always sets pd before queuing its request, so pd is non-null for any
           // message that request produces.
           if (pd.isShowing()) {
               pd.dismiss();
           }
           switch (msg.what) {
               case SUCCESS:
                   String data = (String) msg.obj;
                   try {
                       // The body is read as an object with "success" and "errorMsg". On success
                       // it also holds a "map" whose "data" holds "name", "password", "js", "zjh"
                       // and "sjh". getString throws JSONException for any missing key, which
                       // lands in the catch below with only a stack trace. Because "errorMsg" is
                       // read before the branch, a reply without it ends there even when "success"
                       // is "true".
                       JSONObject jsonObject = new JSONObject(data);
                       //获取Code;
                       String success = jsonObject.getString("success");
                       System.out.println("code:" + success);
                       String errorMsg = jsonObject.getString("errorMsg");
                       System.out.println("错误提示er:" + errorMsg);
                       // Any value other than "true" or "false" falls through with no toast and no
                       // navigation.
                       if ("true".equals(success)) {
                           String mapData = jsonObject.getString("map");
                           JSONObject jsonObject2 = new JSONObject(mapData);
                           String mapDataToData = jsonObject2.getString("data");

                           JSONObject jsonObject3 = new JSONObject(mapDataToData);
                           String name = jsonObject3.getString("name");
                           String password = jsonObject3.getString("password");
                           // The check runs on the password returned by the server, not the typed
                           // one. If it fails, nothing is saved and the user is sent to
                           // CarManXgPwdActivity with the same "user_car_owner" extra that the
                           // forgot-password link uses.
                           if(!isPassword(password)){
                               Toast.makeText(getActivity(), "密码安全等级不够,请修改密码", Toast.LENGTH_LONG).show();
                               Intent intent = new Intent(getActivity(), CarManXgPwdActivity.class);
                               intent.putExtra("password_user_type","user_car_owner");
                               getActivity().startActivity(intent);
                           }else {
                               String js = jsonObject3.getString("js");
                               String zjh = jsonObject3.getString("zjh");
                               String sjh = jsonObject3.getString("sjh");
                               System.out.println("js:" + js + "\n" + "name:" + name);

                               //用于存储数据
                               PreferencesFdl.getPreferences(getActivity()).setLoginUserType("1");
                               // Login fields go to two stores: PreferencesFdl gets user type "1",
                               // the name, sjh and zjh, and the "UserInfo" file below gets the
                               // same values plus js under "userType".
                               PreferencesFdl.getPreferences(getActivity()).setLoginUserName(name);
                               PreferencesFdl.getPreferences(getActivity()).setLoginUserNumber(sjh);
                               PreferencesFdl.getPreferences(getActivity()).setLoginUserArea(zjh);

                               spEditor.putString("userType", js);
                               spEditor.putString("userPhone", sjh);
                               spEditor.putString("userNewName", name);
                               spEditor.putString("userZJH", zjh);
                               spEditor.commit();

                               // Reuses the intent field; the action "Car" and the name as
                               // "messageId" are what CarOwnerActivity receives.
                               intent = new Intent(getActivity(), CarOwnerActivity.class);
                               intent.setAction("Car");
                               intent.putExtra("messageId", name);
                               getActivity().startActivity(intent);
                           }
                       }
                       else if ("false".equals(success)) {
                           // On a rejected login the remembered account and password are removed,
                           // so the next getNamePassWord finds nothing to fill and unchecks the
                           // remember box.
                           Toast.makeText(getActivity(), errorMsg + "", Toast.LENGTH_SHORT).show();
                           spEditor.remove("userNumber");
                           spEditor.remove("userPassword");
                           spEditor.commit();
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
                   break;
               case ERROR:
                   // ERROR is sent only from onFailure, when no response was received at all.
                   showToast("网络请求失败！");
                   break;
           }
       }
   };
    private Intent intent;

    /**
     * Applied only to the account box in initView. Returning "" drops the whole inserted chunk
     * when it contains any match, and returning null keeps the input unchanged, so one matching
     * character in a paste rejects the entire paste and shows a toast.
     */
    InputFilter mInputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udC00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);

            if (emojiMatcher.find()) {
                Toast.makeText(getActivity(), "不支持输入表情字符", Toast.LENGTH_LONG).show();
                return "";
            }
            return null;
        }
    };

    /**
     * Kept across calls so showToast can replace the text of a visible toast instead of queuing a
     * new one.
     */
    private Toast toast =null;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_car_owner, container, false);
    }
    /**
     * Both branches show the message at the top of the screen with a 50-pixel vertical offset and
     * short duration.
     */
    private void showToast(String string) {
        if (toast != null) {
            toast.setText(string);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 50);
            toast.show();
        } else {
            toast = Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 50);
            toast.show();
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Base URL from string resources; getPostUrl appends the login path to it, so it is set
        // before any click can fire a request.
        url_app = getString(R.string.url_root);
        preferencs = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // The single editor shared by the login button, the remember box and the handler; each
        // commits its own edits.
        spEditor = preferencs.edit();
        // initView runs before initData and getNamePassWord because both use the views it looks
        // up.
        initView();
        initData();
        versionName = PackageUtils.getVersionName(getContext());
        tv_bbh.setText("当前版本号 " + versionName);
        // Runs last so the remember box, once found, reflects whether both credentials are saved.
        getNamePassWord();
    }

    /**
     * Replaces the version line set in onActivityCreated: true appends a new-version note, false
     * an up-to-date note. tv_bbh must already be found by initView.
     */
    public void isDialog(boolean isDia){
        if(isDia){
            tv_bbh.setText("版本号 " + versionName + " 有新版本");
        }else {
            tv_bbh.setText("版本号 " + versionName + " 当前为最新版本");
        }
    }

    /**
     * Both keys must be present to prefill. If either is missing, the boxes are left as they are
     * and the remember box is cleared.
     */
    private void getNamePassWord() {
        String name = preferencs.getString("userNumber", null);
        String passWord = preferencs.getString("userPassword", null);
        if (name != null && passWord != null) {
            etName.setText(name);
            etPasswd.setText(passWord);
            rb_remb.setChecked(true);
        } else {
            rb_remb.setChecked(false);
        }
    }

    private void initData() {
        cb_before_login_cz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        btLogIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes on only when OnClickUntils.isFastClick() returns true; otherwise
                // it does nothing.
                if (OnClickUntils.isFastClick()) {

                     String name = etName.getText().toString().trim();
                     String passdword = etPasswd.getText().toString().trim();
                    // Trimmed values are checked here, and getPostUrl reads and trims the boxes
                    // again itself, so the checked and sent values match.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(passdword)) {
                        //登录
                        if (!cb_before_login_cz.isChecked()) {
                            showToast("请勾选，阅读并同意用户协议" );
                        } else {
                            // With remember on, credentials are saved before the request and stay
                            // stored until the handler's "false" branch removes them. With it off,
                            // the request is queued first and the old entries are cleared
                            // afterwards.
                            if (rb_remb.isChecked()) {
                                //记录账号
                                spEditor.putString("userNumber", name);
                                //记录密码
                                spEditor.putString("userPassword", passdword);
                                spEditor.commit();
                                getPostUrl();
                            } else {
                                getPostUrl();
                                //清除原有记录
                                spEditor.remove("userNumber");
                                spEditor.remove("userPassword");
                                spEditor.commit();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "账号密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Requires at least six characters drawn from letters, digits and non-word characters. Each
     * lookahead rules out strings missing one class, so an uppercase letter, a lowercase letter, a
     * digit and a symbol are all needed. For example, "Abc12!" passes, "Abc123" fails for lack of
     * a symbol, and "Abc1_x" fails because the underscore is a word character outside the allowed
     * set.
     */
    public boolean isPassword(String password){
        String regex = "^(?![A-Za-z0-9]+$)(?![a-z0-9\\W]+$)(?![A-Za-z\\W]+$)(?![A-Z0-9\\W]+$)[a-zA-Z0-9\\W]{6,}$";

        Pattern compile = Pattern.compile(regex);
        return compile.matcher(password).matches();


    }

    private void jsonLogIn() {
            name = etName.getText().toString().trim();
            passdword = etPasswd.getText().toString().trim();
            pd = new ProgressDialog(getActivity());
            pd.setTitle("登陆");
            pd.setMessage("校对用户数据中...");
            pd.setCancelable(false);
            pd.show();
            getPostUrl();
    }

    private void initView() {
        cb_before_login_cz = getView().findViewById(R.id.cb_before_login_cz);
        btLogIn = getView().findViewById(R.id.bt_login_car_owner);
        etName = getView().findViewById(R.id.edit_car_owner_name);
        etName.setFilters(new InputFilter[]{mInputFilter});
        etPasswd = getView().findViewById(R.id.edit_car_owner_password);
        tv_zc = getView().findViewById(R.id.tv_car_man_fg_zc);
        tv_bbh = getView().findViewById(R.id.car_banbenhao);
        tv_xg_pwd = getView().findViewById(R.id.tv_car_forget_pwd);
        tv_ysxy = getView().findViewById(R.id.tv_car_ysxy);
        rb_remb = getView().findViewById(R.id.rb_car_man_fg_remember);
        tv_zc.setOnClickListener(this);
        tv_xg_pwd.setOnClickListener(this);
        tv_ysxy.setOnClickListener(this);
        // The remember box uses this fragment's onClick, so saving or clearing happens on each
        // tap, not only at login.
        rb_remb.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_car_man_fg_zc:
                //注册
                startActivity(new Intent(getActivity(), CarManZCActivity.class));
                break;
            case R.id.tv_car_ysxy:
                //隐私协议
                intent = new Intent(getActivity(), NewYSXYActivity.class);
                intent.setAction("隐私协议");
                startActivity(intent);
                break;
            case R.id.tv_car_forget_pwd:
                //修改密码
                intent = new Intent(getActivity(), CarManXgPwdActivity.class);
                intent.putExtra("password_user_type","user_car_owner");
                startActivity(intent);
                break;
            case R.id.rb_car_man_fg_remember:
                // isChecked already holds the new state when the click listener runs. Ticking the
                // box while either field is empty only shows a toast and leaves the box ticked
                // without saving anything.
                if (rb_remb.isChecked()) {
                    //记录账号
                    String name1 = etName.getText().toString().trim();
                    String passdword1 = etPasswd.getText().toString().trim();
                    if (!TextUtils.isEmpty(name1) && !TextUtils.isEmpty(passdword1)) {
                        spEditor.putString("userNumber", name1);
                        //记录密码
                        spEditor.putString("userPassword", passdword1);
                        spEditor.commit();
                    } else {
                        Toast.makeText(getActivity(), "账号密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //清除原有记录
                    spEditor.remove("userNumber");
                    spEditor.remove("userPassword");
                    spEditor.commit();
                }
                break;
        }
    }
    /**
     * Shared by every login request: 20 seconds to connect, 15 to read or write; exceeding these
     * leads to onFailure.
     */
    OkHttpClient client2 = new OkHttpClient.Builder().readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).connectTimeout(20, TimeUnit.SECONDS).build();

    private void getPostUrl() {
        name = etName.getText().toString().trim();
        passdword = etPasswd.getText().toString().trim();
        // A new non-cancellable dialog replaces pd on each call; the handler dismisses it when
        // SUCCESS or ERROR arrives.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("登录中...");
        pd.setCancelable(false);
        pd.show();

        String url = url_app + "Mp_dm_beianyh/login";

        // The account box goes out as "sjh" and the password as "password", both trimmed.
        RequestBody formBody = new FormBody.Builder()
                .add("sjh", name)
                .add("password", passdword)
                .build();

        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // enqueue runs the call on OkHttp's own threads, so both callbacks only build a Message
        // and hand it to handler.
        client2.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //异常错误
                Message message = Message.obtain();
                message.what = ERROR;

                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //成功
                String result = ReplyBody.read(this, call, response);
                // When ReplyBody.read returns null, no message is sent and the handler never runs
                // for this request.
                if (result == null) return;
                Message message = Message.obtain();
                message.what = SUCCESS;
                message.obj = result;

                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pd is null only if no login was ever attempted; dismissing here stops the dialog from
        // outliving the fragment.
        if (pd != null) {
            pd.dismiss();
        }
    }

}
