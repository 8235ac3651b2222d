/*
 * Runs the supervisor login screen: it reads a name and password, posts them as a form to the
 * server's JG login path, and on a supervisory user level saves the profile and opens
 * SuperviseActivity. onActivityCreated binds the views and fills in remembered credentials from
 * the "SpUserInfo" preferences. The click handlers and the response handler both write through the
 * single editor spEditor. The OkHttp callback runs off the UI thread and only posts a Message to
 * handler, which dismisses the progress dialog, parses the JSON and shows toasts.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.tools.PackageUtils;
import com.welrolia.nonroadmachinery.ui.activity_host.SuperviseActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.NewYSXYActivity;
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
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  监管
 */
public class SuperviseFragment extends Fragment implements   View.OnClickListener {
    /**
     * Codes carried in Message.what from the OkHttp callback to handler; for SUCCESS, obj holds
     * the response body text.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 2;
    private static final int ERROR_1 = 5;
    private static final int ERROR_2 = 6;

    /**
     * rb_remb decides whether credentials are kept, and cb_before_login_jg must be checked before
     * a login request is sent.
     */
    private CheckBox cb_before_login_jg,rb_remb;
    private Button btLogIn;
    private EditText etName;
    private EditText etPasswd;
    private TextView tv_bbh,tv_ysxy;

    /**
     * Filled from R.string.url_root in onActivityCreated and used as the prefix of the login path.
     */
    private String url_app= "";
    private ProgressDialog pd;
    private String name;
    private String password;
    private Intent intent ;

    /**
     * The remembered credentials and the logged-in profile keys live in the same preferences file;
     * every batch written through spEditor ends in commit.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;


    private String versionName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supervise, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //接口地址
        url_app = getString(R.string.url_root);
        //获得SharedPreferences
        preferencs = getActivity().getSharedPreferences("SpUserInfo", Context.MODE_PRIVATE);
        spEditor = preferencs.edit();
        spEditor.apply();
        // bindEvent assigns every view field, so it must run before tv_bbh.setText and
        // getNamePassWord, which would otherwise dereference null views.
        bindEvent();

        versionName = PackageUtils.getVersionName(getContext());
        tv_bbh.setText("当前版本号 " + versionName);
        // Runs last, once the name, password and checkbox views exist.
        getNamePassWord();
    }



    /**
     * 是否有新的版本更新(写错了标识)
     * @param isNew
     */
    public void isDialog(boolean isNew){
        // Overwrites the version label set in onActivityCreated, adding a note on whether a newer
        // version exists.
        if(isNew){
            tv_bbh.setText("版本号 " + versionName +" " + "有新版本");
        }else{
            tv_bbh.setText("版本号 " + versionName +" " + "当前为最新版本");
        }
    }


    //获取保存密码
    private void getNamePassWord() {
        // The fields and checkbox are filled only when both stored values are non-empty; a lone
        // saved name or password counts as nothing saved, and the box is cleared.
        String getUserName = preferencs.getString("SpUserNumber", "");
        String getPassWord = preferencs.getString("SpUserPassword", "");
        if (!TextUtils.isEmpty(getUserName) && !TextUtils.isEmpty(getPassWord)) {
            etName.setText(getUserName);
            etPasswd.setText(getPassWord);
            rb_remb.setChecked(true);
        } else {
            rb_remb.setChecked(false);
        }
    }

    /**
     * Looks views up through getView(), so it is valid only after onCreateView has returned; the
     * emoji filter goes on the name field only, and three views route their clicks to onClick.
     */
    private void bindEvent() {
        btLogIn=getView().findViewById(R.id.bt_login_supervise);
        etName=getView().findViewById(R.id.edit_supervise_name);
        etName.setFilters(new InputFilter[]{mInputFilter});
        etPasswd=getView().findViewById(R.id.edit_supervise_passWord);
        rb_remb=getView().findViewById(R.id.rb_supervise_fg_remember);
        cb_before_login_jg=getView().findViewById(R.id.cb_before_login_jg);
        tv_ysxy=getView().findViewById(R.id.tv_supervise_ysxy);
        tv_bbh=getView().findViewById(R.id.supervise_banbenhao);
        btLogIn.setOnClickListener(this);
        tv_ysxy.setOnClickListener(this);
        rb_remb.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The login click reaches logIn only when OnClickUntils.isFastClick returns true.
            case R.id.bt_login_supervise:
                //super visor 点击事件
                if (OnClickUntils.isFastClick()) {
                    logIn();
                }
                break;
            // Acts on the box's new checked state: checked saves the trimmed name and password,
            // unchecked deletes both keys. When either field is empty, it shows a toast and saves
            // nothing, and the box stays checked.
            case R.id.rb_supervise_fg_remember:
                //记住密码
                if (rb_remb.isChecked()){
                    String userName=etName.getText().toString().trim();
                    String pass=etPasswd.getText().toString().trim();
                    if(TextUtils.isEmpty(userName)||TextUtils.isEmpty(pass)){
                        Toast.makeText(getActivity(),"账号密码不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    spEditor.putString("SpUserNumber",userName);
                    spEditor.putString("SpUserPassword",pass);
                    spEditor.commit();
                }else {
                    spEditor.remove("SpUserNumber");
                    spEditor.remove("SpUserPassword");
                    spEditor.commit();
                }
                break;
            case R.id.tv_supervise_ysxy:
                //隐私协议
                Intent intent=new Intent(getActivity(), NewYSXYActivity.class);
                // The action string is what NewYSXYActivity receives for the privacy agreement
                // screen.
                intent.setAction("隐私协议");
                startActivity(intent);
                break;

        }
    }


    /**
     * Checks run in order: empty fields first, then the agreement box; only then are credentials
     * saved or removed per rb_remb and the request sent. getPostUrl reads the fields itself and
     * enqueues asynchronously, so calling it before the removal changes nothing in the request.
     */
    private void logIn() {
        String userName=etName.getText().toString().trim();
        String pass=etPasswd.getText().toString().trim();
        if(TextUtils.isEmpty(userName)||TextUtils.isEmpty(pass)){
            Toast.makeText(getActivity(),"账号密码不能为空",Toast.LENGTH_SHORT).show();
        }else {
            if (!cb_before_login_jg.isChecked()) {
                showToast("请勾选，阅读并同意用户协议");
            } else {
                if (rb_remb.isChecked()) {
                    spEditor.putString("SpUserNumber", userName);
                    spEditor.putString("SpUserPassword", pass);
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
    }

    /**
     * Reuses one Toast so quick messages replace each other instead of queuing; it is placed at
     * the top, offset 50 pixels down.
     */
    private void showToast(String msg) {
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


    //okhttp
    OkHttpClient client = new OkHttpClient.Builder()
            //设置超时时间
            .readTimeout(4, TimeUnit.SECONDS)
            .writeTimeout(4, TimeUnit.SECONDS)
            .connectTimeout(4, TimeUnit.SECONDS)
            .build();

    //监管 提交URL 提交name password
    private void getPostUrl() {
        // Re-reads and trims the fields rather than taking logIn's values, storing them in the
        // name and password fields.
        name = etName.getText().toString().trim();
        password = etPasswd.getText().toString().trim();
        // A new non-cancelable dialog is made for each attempt and blocks the screen until handler
        // dismisses it.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("登录中...");
        pd.setCancelable(false);
        pd.show();
        // The path is appended directly, so url_root has to end with a separator for the address
        // to be well formed.
        String url = url_app + "Cd_sys_usern/JG/login";
        // The entered name is sent as the "phone" form field.
        FormBody body = new FormBody.Builder()
                .add("phone", name)
                .add("password", password )
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // enqueue returns at once; both callbacks run on OkHttp's thread, so they only post
        // Messages and leave all UI work to handler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors and timeouts (4 seconds each for connect, read and write)
                // arrive here and become an ERROR message.
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // ReplyBody.read supplies the body text; when it returns null, no message is
                // posted.
                String s = ReplyBody.read(this, call, response);
                if (s == null) return;
                Message message = Message.obtain();
                message.what = SUCCESS;
                message.obj = s;
                handler.sendMessage(message);
            }
        });
    }


    //Handle处理
    Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that built the fragment, so
        // the dialog and toast calls here run on that thread.
        @Override
        public void handleMessage(Message msg) {
            // A message arriving after the fragment has detached is dropped, dialog dismissal
            // included.
            if (getActivity() == null) {
                return;
            }
            // pd was assigned before the request was enqueued, so it is non-null for SUCCESS and
            // ERROR messages.
            pd.dismiss();
            switch (msg.what) {
                case SUCCESS://1  服务器请求成功
                    try {
                        String stringRePost = (String) msg.obj;
                        System.out.println("--解析数据为：" + stringRePost);

                        JSONObject jsonObject = new JSONObject(stringRePost);
                        // success and errorMsg are required keys; if either is missing, the
                        // JSONException is only printed and the user sees no toast.
                        boolean success = jsonObject.getBoolean("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        if (success) {
                            //成功登陆
                            String jsonObjectMap = jsonObject.getString("map");
                            // getString yields the nested value as JSON text, which is then parsed
                            // again, so map and data work whether they arrive as objects or as
                            // strings holding JSON.
                            JSONObject jsonObject1 = new JSONObject(jsonObjectMap);
                            String jsonObjectData = jsonObject1.getString("data");
                            JSONObject jsonObject2 = new JSONObject(jsonObjectData);

                            String userlevel = jsonObject2.getString("userlevel");
                            //判断userlevel
                            if (TextUtils.isEmpty(userlevel)){
                                showToast("用户等级未知！");
                            }else {
                                // Only levels "2" and "3" get through; a level of "1", for
                                // example, shows the not-a-supervisor toast and stays on this
                                // screen.
                                if(!("2".equals(userlevel)) && !("3".equals(userlevel))){
                                    showToast("不属于监管用户！");
                                }else {
                                    //1 用户名,电话,省（行政区域划分）,市,区县
                                    //5 所属(地区)部门 department
                                    String userName = jsonObject2.getString("username");
                                    String userNumber = jsonObject2.getString("phone");
                                    String userSF = jsonObject2.getString("province");
                                    String userCS = jsonObject2.getString("city");
                                    String userDQ = jsonObject2.getString("district");
                                    String userBM = jsonObject2.getString("department");
                                    //用户昵称 userName
                                    PreferencesFdl.getPreferences(getActivity()).setLoginUserType(userlevel);
                                    PreferencesFdl.getPreferences(getActivity()).setLoginUserName(userName);
                                    PreferencesFdl.getPreferences(getActivity()).setLoginUserNumber(userNumber);
                                    PreferencesFdl.getPreferences(getActivity()).setLoginUserArea(userBM);

                                    //用户类型 -监管端   用户号码 -监管端
                                    spEditor.putString("userType_sp",userlevel);
                                    spEditor.putString("userPhone_sp",userNumber);
                                    spEditor.putString("userNewName_sp",userName);
                                    spEditor.putString("userSF_sp",userSF);
                                    spEditor.putString("userCS_sp",userCS);
                                    // A district arriving as the literal text "null" is stored as
                                    // empty. USER_QX is written only for a non-empty district, so
                                    // an empty district leaves any earlier USER_QX in place.
                                    spEditor.putString("userDQ_sp",userDQ.equals("null")? "": userDQ);
                                    if(!TextUtils.isEmpty(userDQ)){
                                        spEditor.putString("USER_QX", !userDQ.equals("null")? userDQ: "");
                                    }
                                    spEditor.commit();
                                    //跳转到监管页面
                                    intent = new Intent(getActivity(), SuperviseActivity.class);
                                    // The user level travels as the "messageId" extra, with action
                                    // "S".
                                    intent.setAction("S");
                                    intent.putExtra("messageId", userlevel);
                                    getActivity().startActivity(intent);
                                }
                            }
                        } else {//登录失败
                            // A rejected login shows the server's errorMsg and clears the
                            // remembered credentials even when rb_remb is checked, so the next
                            // start shows empty fields.
                            showToast("提示：" + errorMsg);
                            //登录不成功,移除保存的数据
                            spEditor.remove("SpUserNumber");
                            spEditor.remove("SpUserPassword");
                            spEditor.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR://2  网络连接错误
                    showToast("网络请求失败！");
                    break;
                // Codes 5 and 6 just show toasts; for 6 the obj text is shown, and the "" +
                // concatenation turns a null obj into "null".
                case ERROR_1://5 服务器响应失败
                    Toast.makeText(getActivity(), "服务器响应失败", Toast.LENGTH_SHORT).show();
                    break;
                case ERROR_2:
                    String data = (String) msg.obj;
                    Toast.makeText(getActivity(), ""+data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing if the fragment is destroyed while a request is in flight.
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * Used only by showToast, which creates it on first use.
     */
    private Toast toast = null;

    /*****************************
     * 限制输入表情
     **************************/
    InputFilter mInputFilter = new InputFilter() {
        // Matches characters in the listed surrogate-pair ranges and in the U+2600 to U+27FF
        // block.
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Scans all the inserted text: any match rejects the whole insertion, since returning
            // "" drops it, while returning null accepts the input unchanged.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(getActivity(), "不支持输入表情字符", Toast.LENGTH_LONG).show();
                return "";
            }
            return null;
        }
    };

}
