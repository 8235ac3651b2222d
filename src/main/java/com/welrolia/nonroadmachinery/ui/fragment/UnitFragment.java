/*
 * Drives the construction-site user login screen, with a remember-me checkbox, an agreement
 * checkbox and links to site binding, privacy terms and password change. onActivityCreated loads
 * the base URL and the SharedPreferences file, wires the views in initView, then refills any saved
 * account. A login click posts a form to the server through OkHttp; its callback forwards the
 * result to the main-thread handler. The handler dismisses the progress dialog, parses the nested
 * JSON and, for user level "4", stores the profile and opens UnitActivity. On any server-reported
 * failure the saved credentials are removed.
 */
package com.welrolia.nonroadmachinery.ui.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.tools.PackageUtils;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.BindGdUserActivity;
import com.welrolia.nonroadmachinery.ui.activity_host.UnitActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.NewYSXYActivity;
import com.welrolia.nonroadmachinery.ui.activity_xgmm.CarManXgPwdActivity;
import com.welrolia.nonroadmachinery.utils.OnClickUntils;
import com.welrolia.nonroadmachinery.utils.PreferencesFdl;
import com.welrolia.nonroadmachinery.utils.ReplyBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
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

public class UnitFragment extends Fragment {
    /**
     * Message codes that the OkHttp callback puts in Message.what so the handler can tell a
     * response body (SUCCESS, body in obj) from a network failure (ERROR).
     */
    private static final int SUCCESS = 11;
    private static final int ERROR = 14;
    private EditText edit_unit_id_name;
    private EditText edit_unit_id_pasWord;
    private TextView tv_unit_ysxy;
    private TextView tv_unit_xgmm;
    private TextView tv_sign_in_gd;
    private CheckBox chRemb;
    private SharedPreferences preferencs;
    private TextView unit_bbh_tv;
    private Button btLogIn;
    private SharedPreferences.Editor spEditor;
    private ProgressDialog pd;
    private String phone;
    private String password;
    private String versionName = "";
    private CheckBox cb_before_login_gd;
    /**
     * Base server address, read from R.string.url_root in onActivityCreated; Login appends the
     * endpoint path, so login must not run before that.
     */
    private String url_app = "";


    /**
     * Runs on the thread that built the fragment, which lets the OkHttp callbacks, which run off
     * the UI thread, hand results over for dialog and toast work.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Once the fragment is detached there is no activity for toasts, preferences or
            // intents, so the message is dropped before anything else, including the dialog
            // dismissal.
            if (getActivity() == null) {
                return false;
            }
            pd.dismiss();
            switch (msg.what) {
                case SUCCESS:
                    String json = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        boolean success = jsonObject.getBoolean("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        if (success) {
                            // The payload is nested as strings: "map" holds a JSON text whose
                            // "data" field is itself JSON text, so each level is parsed again with
                            // new JSONObject.
                            String map = jsonObject.getString("map");
                            String data = new JSONObject(map).getString("data");
                            JSONObject json1 = new JSONObject(data);
                            String userlevel = json1.getString("userlevel");
                            String isLock = json1.getString("islock");
                            // Only level "4" gets past this point; an empty level and any other
                            // value each get their own toast, and nothing is stored for either.
                            if (!TextUtils.isEmpty(userlevel)) {
                                if ("4".equals(userlevel)) {
                                    // getString throws JSONException if any of these keys is
                                    // missing; the catch below then only prints the trace, so the
                                    // user sees no message beyond the dialog closing.
                                    String gdbm = json1.getString("gdbm");
                                    String mgName = json1.getString("username");
                                    String phone = json1.getString("phone");
                                    // required field of the response, not logged
                                    json1.getString("password");
                                    String department = json1.getString("department");
                                    String userId = json1.getString("gdloginid");
                                    String province =json1.getString("province");
                                    String city = json1.getString("city");
                                    String district = json1.getString("district");
                                    // Blank parts become "", so the stored area always has three
                                    // dash-separated parts, e.g. province "A", city "" and
                                    // district "C" give "A--C".
                                    province = TextUtils.isEmpty(province)?"":province;
                                    city = TextUtils.isEmpty(city)?"":city;
                                    district = TextUtils.isEmpty(district)?"":district;
                                    System.out.println("mgName:" + mgName + "\nphone:" + phone
                                            + "\ndepartment:" + department + "\n工地编码:" + gdbm);

                                    PreferencesFdl.getPreferences(getActivity()).setLoginUserType(userlevel);
                                    PreferencesFdl.getPreferences(getActivity()).setLoginUserName(mgName);
                                    PreferencesFdl.getPreferences(getActivity()).setLoginUserNumber(phone);
                                    String area = province+"-"+city+"-"+district;
                                    PreferencesFdl.getPreferences(getActivity()).setLoginUserArea(area);
                                    PreferencesFdl.getPreferences(getActivity()).setLoginUserId(userId);
                                    // The site code goes into the fragment's own "SpUserInfo"
                                    // file, apart from the PreferencesFdl values above.
                                    spEditor.putString("UnitGdbm", gdbm);
                                    spEditor.commit();
                                    Intent intent = new Intent(getActivity(), UnitActivity.class);
                                    // The lock flag is handed to UnitActivity as the string from
                                    // the response, not parsed here.
                                    intent.putExtra("gd_user_is_lock", isLock);
                                    getActivity().startActivity(intent);
                                } else {
                                    showToast("账号不属于工地用户或未审核通过！");
                                }
                            } else {
                                showToast("用户等级未知！");
                            }
                        } else {
                            // This one server message is replaced by a generic account-error hint;
                            // every other errorMsg is shown after the "提示：" prefix.
                            if ("功能正在维护中！".equals(errorMsg)) {
                                showToast("提示：账号信息有误");
                            } else {
                                showToast("提示：" + errorMsg);
                            }
                            // Any rejected login clears the remembered account, so the next launch
                            // will not prefill credentials that the server refused.
                            spEditor.remove("UnitNumber");
                            spEditor.remove("UnitPassword");
                            spEditor.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR:
                    showToast("网络请求失败！");
                    break;
            }
            return false;
        }
    });
    /**
     * One Toast is reused by showToast so a new message replaces the current one instead of
     * queueing behind it.
     */
    private Toast toast = null;

    //过滤表情字符
    InputFilter mInputFilter = new InputFilter() {
        // Matches surrogate pairs in two high-surrogate blocks plus the U+2600 to U+27FF range;
        // the flags have no effect on these non-letter ranges.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // find() checks the whole inserted chunk, so pasting "ab" followed by one emoji
            // rejects all three characters, not just the emoji.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(getActivity(), "不支持输入表情字符", Toast.LENGTH_LONG).show();
                // Returning "" replaces the inserted text with nothing; returning null below keeps
                // the input unchanged.
                return "";
            }
            return null;
        }
    };

    /**
     * Both branches place the toast at the top with a 50 px offset; only the first call creates
     * it, bound to the activity of that moment.
     */
    private void showToast(String s) {
        if (toast != null) {
            toast.setText(s);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 50);
            toast.show();
        } else {
            toast = Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 50);
            toast.show();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unit, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reading the URL and preferences here, after the activity exists, is what getString and
        // getSharedPreferences need.
        url_app = getString(R.string.url_root);
        //获取SharePreferences中存储的用户账号密码
        preferencs = getActivity().getSharedPreferences("SpUserInfo", Context.MODE_PRIVATE);
        spEditor = preferencs.edit();
        spEditor.apply();
        // initView must run first, because getNamePassWord writes into the fields and checkbox it
        // looks up.
        initView();
        getNamePassWord();

    }


    private void initView() {
        // Every lookup goes through getView(), so this only works after onCreateView has returned
        // the inflated layout.
        tv_sign_in_gd = getView().findViewById(R.id.tv_sign_in_gd);
        unit_bbh_tv = getView().findViewById(R.id.unit_banbenhao);
        versionName = PackageUtils.getVersionName(getContext());
        unit_bbh_tv.setText("当前版本号 "+versionName);
        tv_sign_in_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BindGdUserActivity.class);
                startActivity(intent);
            }
        });

        edit_unit_id_name = getView().findViewById(R.id.edit_unit_id_name);
        // Only the account field gets the emoji filter; the password field accepts any input.
        edit_unit_id_name.setFilters(new InputFilter[]{mInputFilter});

        edit_unit_id_pasWord = getView().findViewById(R.id.edit_unit_id_pasWord);

        tv_unit_ysxy = getView().findViewById(R.id.tv_unit_ysxy);
        tv_unit_ysxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewYSXYActivity.class);
                intent.setAction("隐私协议");
                startActivity(intent);
            }
        });

        tv_unit_xgmm = getView().findViewById(R.id.tv_unit_xgmm);
        tv_unit_xgmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CarManXgPwdActivity.class);
                // The extra tells the password-change screen which kind of user is changing the
                // password.
                intent.putExtra("password_user_type", "user_construction_site");
                startActivity(intent);
            }
        });
        chRemb = getView().findViewById(R.id.rb_unit_fg_remember);
        cb_before_login_gd = getView().findViewById(R.id.cb_before_login_gd);
        // Ticking the agreement box also asks for the runtime permissions; unticking does nothing,
        // and the box alone gates the login button.
        cb_before_login_gd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    getPermissionList();
                }
            }
        });
        // Saving happens at the moment of the click with the trimmed field values, so later edits
        // are not stored until the box is clicked again.
        chRemb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chRemb.isChecked()) {
                    String number = edit_unit_id_name.getText().toString().trim();
                    String pwd = edit_unit_id_pasWord.getText().toString().trim();
                    // With an empty field the box stays ticked but nothing is written, and only a
                    // toast explains why.
                    if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(pwd)) {
                        spEditor.putString("UnitNumber", number);
                        spEditor.putString("UnitPassword", pwd);
                        spEditor.commit();
                    } else {
                        Toast.makeText(getActivity(), "账号密码不能为空", Toast.LENGTH_SHORT).show();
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
            public void onClick(View v) {
                // Login proceeds only when OnClickUntils.isFastClick() returns true; otherwise the
                // click is ignored silently.
                if (OnClickUntils.isFastClick()) {
                    // Values are kept untrimmed for the request, unlike the remember-me path which
                    // trims before saving.
                    phone = edit_unit_id_name.getText().toString();
                    password = edit_unit_id_pasWord.getText().toString();
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                        if (cb_before_login_gd.isChecked()){
                            Login();
                        }else {
                            showToast("请勾选，阅读并同意用户协议");
                        }
                    }else {
                        showToast("请输入账号密码");
                    }
                }
            }
        });
    }

    /**
     * Public hook that rewrites the version label with an update note; nothing in this class calls
     * it.
     */
    public void isDialog(boolean isNew) {
        if (isNew) {
            unit_bbh_tv.setText("版本号 " + versionName + " 有新版本");
        } else {
            unit_bbh_tv.setText("版本号 " + versionName + " 当前为最新版本");
        }
    }

    //用来获取用户权限的
    private void getPermissionList() {
        //创建列表，用来盛放动态权限
        List<String> permissionList = new ArrayList<>();
        // Each permission is added only if not yet granted, so the request lists just the missing
        // ones; requireNonNull makes a detached fragment fail here with an exception.
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            //请求“定位”权限
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            //请求“读取手机状态”权限
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //请求“读写手机储存”权限
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //请求“读写手机储存”权限
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            //请求“相机”权限
            permissionList.add(Manifest.permission.CAMERA);
        }


        // Request code 1 goes to the activity's permission callback, since the request is made
        // through the activity and not the fragment.
        if (!permissionList.isEmpty()) {
            //申请的集合不为空时，表示有需要申请的权限
            String[] permissions = permissionList.toArray(
                    new String[permissionList.size()]);
            ActivityCompat.requestPermissions(getActivity(),
                    permissions, 1);
        } else {
            //表示全部权限用户曾经都同意过

            Log.d("---","权限已获取");
        }
    }


    /**
     * 获取SharePreferences中存储的账号密码，并判断是否为空，不为空赋值给文本框
     */
    private void getNamePassWord() {
        String number = preferencs.getString("UnitNumber", null);
        String pWord = preferencs.getString("UnitPassword", null);
        // Both keys must exist to prefill; if only one was saved the box is shown unticked and
        // neither field is filled.
        if (number != null && pWord != null) {
            edit_unit_id_name.setText(number);
            edit_unit_id_pasWord.setText(pWord);
            // setChecked does not fire the checkbox's OnClickListener, so restoring the state here
            // does not write the values back.
            chRemb.setChecked(true);
        } else {
            chRemb.setChecked(false);
        }
    }


    //登录
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(15, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(20, TimeUnit.SECONDS)//设置连接超时时间
            .build();

    /**
     * Each call builds and shows a new non-cancelable dialog that only the handler or onDestroy
     * dismisses.
     */
    private void Login() {
        pd = new ProgressDialog(getActivity());
        pd.setTitle("登录中...");
        pd.setCancelable(false);
        //显示转轮
        pd.show();
        String path = url_app + "Cd_sys_usern/JG/loginThirdParty";
        //构造请求
        final RequestBody requestBodyPost = new FormBody.Builder().add("gdloginid", phone)
                .add("password", password).build();
        //请求路径，post请求
        Request request = new Request.Builder().url(path).post(requestBodyPost).build();
        //异步请求
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every IOException, including the 20 s connect or 15 s read and write timeouts
                // set on the client, becomes the same ERROR message.
                Message msg = Message.obtain();
                msg.what = ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // When ReplyBody.read yields null, no message is sent, so the handler never sees
                // this response.
                String json = ReplyBody.read(this, call, response);
                if (json == null) return;
                Message msg = Message.obtain();
                msg.what = SUCCESS;
                // The raw body text travels in msg.obj and is parsed only on the handler side.
                msg.obj = json;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pd is null until the first login attempt; dismissing it here keeps the dialog from
        // outliving the fragment's activity.
        if (pd != null) {
            pd.dismiss();
        }
    }
}
