/*
 * Shows a construction-site account's profile form, fills it from the server and lets the user
 * resubmit it for review. onCreate binds the views and calls initView, which sets up the spinners
 * and listeners and then requests the district list. Each OkHttp callback posts its raw response
 * to the main-thread handler. The district reply fills the area spinner and then starts the
 * user-record request, whose reply fills the form and shows the submit button when the review
 * status is 2. CommitMsg posts the form back, and a location picker reached through a permission
 * check supplies the address and coordinates that the submit sends.
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.bean.GdUserMsgBean;
import com.welrolia.nonroadmachinery.bean.QxListBean;
import com.welrolia.nonroadmachinery.ui.activity_host.GetAddressActivity;
import com.welrolia.nonroadmachinery.utils.PreferencesFdl;
import com.welrolia.nonroadmachinery.utils.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息页面
 */

public class UserMsgActivity extends AppCompatActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; they may be touched only between that bind
     * and the unbind in onDestroy.
     */
    @BindView(R.id.user_msg_title)
    TitleBar mUserMsgTitle;
    @BindView(R.id.et_unit_gd_address)
    EditText mEtUnitGdAddress;
    @BindView(R.id.iv_gd_location)
    ImageView mIvGdLocation;
    @BindView(R.id.tv_gd_location_collect)
    TextView mTvGdLocationCollect;
    @BindView(R.id.et_unit_gd_weidu)
    EditText mEtUnitGdWeidu;
    @BindView(R.id.et_unit_gd_jingdu)
    EditText mEtUnitGdJingdu;
    @BindView(R.id.unit_gd_number)
    EditText mUnitGdNumber;
    @BindView(R.id.unit_gd_ss_qx)
    TextView mUnitGdSsQx;
    @BindView(R.id.sp_unit_area_list)
    Spinner mSpUnitAreaList;
    @BindView(R.id.tv_unit_gd_start_date)
    TextView mTvUnitGdStartDate;
    @BindView(R.id.tv_unit_gd_end_date)
    TextView mTvUnitGdEndDate;
    @BindView(R.id.sp_unit_type)
    Spinner mSpUnitType;
    @BindView(R.id.sp_unit_state)
    Spinner mSpUnitState;
    @BindView(R.id.unit_gd_phone)
    EditText mUnitGdPhone;
    @BindView(R.id.bt_unit_update)
    Button mBtUnitUpdate;
    @BindView(R.id.tv_return_reason)
    TextView mTvReturnReason;
    @BindView(R.id.tv_unit_user_login_id)
    TextView mTvUnitUserLoginId;
    @BindView(R.id.tv_unit_gd_phone)
    TextView mTvUnitGdPhone;
    @BindView(R.id.et_unit_gd_name)
    EditText mEtUnitGdName;
    @BindView(R.id.et_unit_gd_fzr)
    EditText mEtUnitGdFzr;
    @BindView(R.id.llt_ui_body)
    LinearLayout mLltUiBody;
    /**
     * Option lists for the state and type spinners, loaded in initView before any network reply,
     * so showGdzt and showGdlx can look values up in them.
     */
    private List<String> buildingStateList;
    private List<String> buildingTypeList;
    /**
     * Parallel lists: index i of mListName is the district name shown in the area spinner at
     * position i, and index i of mListNumber is its number, so both must grow together.
     */
    List<String> mListName = new ArrayList<>();
    List<String> mListNumber = new ArrayList<>();

    //1.上传成功，提交成功的回应 2.上传失败
    private static final int SUCCESS_COMMIT = 101;
    /**
     * Shared by every request's onFailure, so any connection error or timeout ends in the same
     * toast.
     */
    private static final int ERROR_1 = 102;
    /**
     * Posted with the body of the user-record search; handled by filling the form.
     */
    private static final int SUCCESS_USER = 103;
    //返回区县列表
    private static final int SUCCESS_QX = 104;
    /**
     * One reused Toast, so a new message replaces the text on screen instead of queueing behind
     * the previous one.
     */
    private Toast toast = null;//全局Toast
    private Unbinder mUnbinder;
    /**
     * District number and name of the current area spinner choice; both are empty while the
     * placeholder is selected, and an empty qxMc blocks submission.
     */
    private String qxBh = "";
    private String qxMc = "";

    /**
     * Created on the main thread during activity construction, so it runs on the main looper;
     * OkHttp callbacks arrive on background threads and hand their results here so views are only
     * touched on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        // Dispatches on msg.what, and msg.obj carries the raw response body as a String for the
        // three success codes.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies can arrive after the screen closed and the views were unbound; returning
            // here keeps the handler from touching them.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case SUCCESS_QX:
                    String ListString = (String) msg.obj;
                    System.out.println("---区县集合：" + ListString);
                    Gson gson3 = new Gson();
                    try {
                        QxListBean qxListBean = gson3.fromJson(ListString, QxListBean.class);
                        QxListBean.MapBean map = qxListBean.getMap();
                        // Without a map part there is no district data, so the toast is shown and
                        // the user request is never started.
                        if (map == null) {
                            showToast("网络连接错误！");
                            return;
                        }
                        boolean success1 = qxListBean.isSuccess();
                        if (success1) {
                            // The placeholder goes in at index 0 of both lists so that spinner
                            // positions line up with mListNumber, for example position 2 maps to
                            // the second district's number.
                            mListName.add("请选择");
                            mListNumber.add("区县编号");
                            for (int i = 0; i < map.getXzqhs().size(); i++) {
                                String name = map.getXzqhs().get(i).getName();
                                String number = map.getXzqhs().get(i).getNumber();
                                mListName.add(name);
                                mListNumber.add(number);
                            }
                            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(UserMsgActivity.this,R.layout.spinner_item_vict, mListName);
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            mSpUnitAreaList.setAdapter(adapter2);
                            // The user record is requested only now, once the district names are
                            // in mListName, because showAreaCode matches the record's district
                            // name against that list.
                            showUser();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showToast("网络连接错误！");
                    }
                    break;
                case ERROR_1:
                    showToast("网络连接错误~");
                    break;
                case SUCCESS_COMMIT:
                    String ss = (String) msg.obj;
                    System.out.println("---提交结果：" + ss);
                    try {
                        // getBoolean and getString throw JSONException when success or errorMsg is
                        // missing, which is reported below as a network error.
                        JSONObject jsonObject = new JSONObject(ss);
                        boolean success = jsonObject.getBoolean("success");
                        String error = jsonObject.getString("errorMsg");
                        if (success) {
                            showToast("提交成功等待审核！");
                            // A successful submit closes the screen; a refused one keeps it open
                            // and shows the server's errorMsg after the failure text.
                            finish();
                        } else {
                            showToast("提交失败！" + error);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("网络连接错误");
                    }
                    break;
                case SUCCESS_USER:
                    String uString = (String) msg.obj;
                    System.out.println("---用户数据为：" + uString);
                    Gson gson = new Gson();
                    try {
                        GdUserMsgBean data = gson.fromJson(uString, GdUserMsgBean.class);
                        boolean success = data.isSuccess();
                        if (success) {
                            if (data != null) {
                                // Only the first entry of the returned list is used; an empty list
                                // leaves the form as laid out.
                                if (data.getMap().getData().getMap().getList().size() > 0) {
                                    GdUserMsgBean.MapBeanX.DataBean.MapBean.ListBean dataBean = data.getMap().getData().getMap().getList().get(0);

                                    int shzt = dataBean.getShzt();
                                    // Review status 2 shows the submit button and the rejection
                                    // reason; any other status hides the button, so the form can
                                    // be resent only after a rejection.
                                    if (shzt == 2) {
                                        mBtUnitUpdate.setVisibility(View.VISIBLE);
                                        String shbtgyy = dataBean.getShbtgyy();
                                        mTvReturnReason.setText("审核不通过原因：" + ((TextUtils.isEmpty(shbtgyy) ? "" : shbtgyy)));
                                    } else {
                                        mBtUnitUpdate.setVisibility(View.GONE);
                                    }

                                    //用户登录ID
                                    String gdloginid = dataBean.getGdloginid();
                                    mTvUnitUserLoginId.setText(TextUtils.isEmpty(gdloginid) ? "" : gdloginid);
                                    String lxdh = dataBean.getLxdh();
                                    mTvUnitGdPhone.setText(TextUtils.isEmpty(lxdh) ? "" : lxdh);//主要联系人电话
                                    //工地名称
                                    String gdmc = dataBean.getGdmc();
                                    mEtUnitGdName.setText(TextUtils.isEmpty(gdmc) ? "" : gdmc);
                                    String gdfzr = dataBean.getGdfzr();
                                    //负责人
                                    mEtUnitGdFzr.setText(TextUtils.isEmpty(gdfzr) ? "" : gdfzr);
                                    String xmjhkssj = dataBean.getXmjhkssj();
                                    // Empty dates show the prompt text instead, and that text is
                                    // then read back by CommitMsg as the date value.
                                    mTvUnitGdStartDate.setText(TextUtils.isEmpty(xmjhkssj) ? "请选择时间" : xmjhkssj);
                                    String xmjhjssj = dataBean.getXmjhjssj();
                                    mTvUnitGdEndDate.setText(TextUtils.isEmpty(xmjhjssj) ? "请选择时间" : xmjhjssj);
                                    String zt = dataBean.getZt();
                                    // Selects the matching entries in the state, type and district
                                    // spinners by exact text; a value that matches nothing leaves
                                    // that spinner where it was.
                                    showGdzt(String.valueOf(zt));
                                    String lx = dataBean.getLx();
                                    showGdlx(String.valueOf(lx));
                                    String szqx = dataBean.getSzqx();
                                    showAreaCode(szqx);
                                    String wzxx = dataBean.getWzxx();
                                    mEtUnitGdAddress.setText(TextUtils.isEmpty(wzxx) ? "" : wzxx);//地址
                                    // Stored in the fields as well as shown, because CommitMsg
                                    // sends these fields and not the text in the latitude and
                                    // longitude boxes.
                                    latitude = dataBean.getLatitude();
                                    mEtUnitGdWeidu.setText(TextUtils.isEmpty(latitude)?"":latitude);//纬度
                                    longitude = dataBean.getLongitude();
                                    mEtUnitGdJingdu.setText(TextUtils.isEmpty(longitude)?"":longitude);//经度
                                }
                            }
                        } else {
                            // A false success flag hides the whole form body and leaves only this
                            // message.
                            mTvReturnReason.setText("未获取到用户信息");
                            mLltUiBody.setVisibility(View.GONE);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showToast("网络连接错误！");
                    }
                    break;
            }
        }
    };

    /**
     * Shows a short toast anchored at the bottom, 70 pixels above the edge, creating it on first
     * use and reusing it afterwards.
     */
    private void showToast(String string) {
        if (toast != null) {
            toast.setText(string);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM,0,70);
            toast.show();
        } else {
            toast = Toast.makeText(UserMsgActivity.this, string, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM,0,70);
            toast.show();
        }
    }

    /**
     * 根据属地区县的name 显示areaCode
     * @param myName
     */
    private void showAreaCode(String myName) {
        // Null or empty names select nothing. Otherwise the first exact match wins, for example
        // names [placeholder, A, B] and name B select position 2. The spinner's item-selected
        // listener then sets qxBh and qxMc from that position.
        if (TextUtils.isEmpty(myName)) {
            return;
        }
        for (int i = 0; i < mListName.size(); i++) {
            if (mListName.get(i).equals(myName)) {
                mSpUnitAreaList.setSelection(i);
                return;
            }
        }
    }

    /**
     * 根据工地类型显示
     * @param myName
     */
    private void showGdlx(String myName) {
        // Same lookup as showAreaCode, over buildingTypeList, setting the type spinner and through
        // its listener spinnerLx.
        if (TextUtils.isEmpty(myName)) {
            return;
        }
        for (int i = 0; i < buildingTypeList.size(); i++) {
            if (buildingTypeList.get(i).equals(myName)) {
                mSpUnitType.setSelection(i);
                return;
            }
        }
    }

    /**
     * 工地状态显示
     * @param myName
     */
    private void showGdzt(String myName) {
        // Same lookup over buildingStateList, setting the state spinner and through its listener
        // spinnerZt.
        if (TextUtils.isEmpty(myName)) {
            return;
        }
        for (int i = 0; i < buildingStateList.size(); i++) {
            if (buildingStateList.get(i).equals(myName)) {
                mSpUnitState.setSelection(i);
                return;
            }
        }
    }

    /**
     * Shared by all three requests; a connect, read or write step taking longer than 7 seconds
     * fails the call and ends in the ERROR_1 toast.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .connectTimeout(7, TimeUnit.SECONDS)
            .build();
    /**
     * Values from the state and type spinners sent as zt and lx; they are empty while the
     * placeholder is chosen and are not required for submission.
     */
    private String spinnerZt = "";
    private String spinnerLx = "";
    private String address;
    /**
     * Coordinates sent by CommitMsg, set either from the loaded record or from the location
     * picker's result, whichever came last.
     */
    private String latitude;
    private String longitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_msg);
        // Binding must come before initView, which dereferences the bound views.
        mUnbinder = ButterKnife.bind(this);
        GetAddressActivity.transparentStatusBar(getWindow());

        initView();
        initData();
    }

    /**
     * Loads the spinner lists, wires the title bar, location, date and submit listeners, sets up
     * the spinner adapters, and finally starts the district request that begins the loading chain.
     */
    private void initView() {
        buildingStateList = Utils.getBuildingState();
        buildingTypeList = Utils.getBuildingType();
        mUserMsgTitle.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        mIvGdLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is opened directly only when both fine and coarse location are
                // already granted. Otherwise both are requested, and onRequestPermissionsResult
                // opens the picker after the grant.
                if (ContextCompat.checkSelfPermission(UserMsgActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(UserMsgActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    //已经具有权限
                    Intent intent = new Intent(UserMsgActivity.this, GetAddressActivity.class);
                    startActivityForResult(intent, LOCATION_CODE);
                } else {
                    ActivityCompat.requestPermissions(UserMsgActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
                }

            }
        });
        mTvUnitGdStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys Star and End must match the cases in getTimeTextView; any other key
                // makes the picker change nothing.
                getTimeTextView("Star");
            }
        });
        mTvUnitGdEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTimeTextView("End");
            }
        });
        mBtUnitUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is made visible by the user-record handler only for review status 2.
                CommitMsg();
            }
        });


        //工地状态
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(UserMsgActivity.this,R.layout.spinner_item_vict, buildingStateList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpUnitState.setAdapter(adapter);
        // 设置状态选择事件
        mSpUnitState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // The placeholder entry maps to an empty value, so it is sent as an empty zt
                // rather than as its display text.
                if ("请选择".equals(selectedItem)) {
                    spinnerZt = "";
                } else {
                    spinnerZt = selectedItem;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //工地类型
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(UserMsgActivity.this,R.layout.spinner_item_vict, buildingTypeList);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpUnitType.setAdapter(adapter1);
        // 设置类型选择事件
        mSpUnitType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                if ("请选择".equals(selectedItem)) {
                    spinnerLx = "";
                } else {
                    spinnerLx = selectedItem;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
//区县集合
        mSpUnitAreaList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String s = parent.getItemAtPosition(position).toString();
                if ("请选择".equals(s)) {
                    qxBh = "";
                    qxMc = "";
                } else {
                    // Position indexes both parallel lists, which works because the placeholder
                    // occupies index 0 in each.
                    qxBh = mListNumber.get(position);
                    qxMc = mListName.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Starts the load chain: district list, then, inside its handler, the user record.
        getAllqxList();
    }

    /**
     * 提交修改或者新增的数据信息
     */
    private void CommitMsg() {
        // The login id and contact phone come from read-only TextViews filled by the user-record
        // handler. The rest is typed or picked text, plus the district, spinner and coordinate
        // fields.
        String uLoginId = mTvUnitUserLoginId.getText().toString();
        //地址信息
        String text2 = mEtUnitGdAddress.getText().toString();
        //开始时间
        String startTime = mTvUnitGdStartDate.getText().toString();
        //结束时间
        String endTime = mTvUnitGdEndDate.getText().toString();
        //工地名称
        String gbName = mEtUnitGdName.getText().toString();
        //负责人名称
        String fzr = mEtUnitGdFzr.getText().toString();
        //负责人电话
        String lxdh = mTvUnitGdPhone.getText().toString();
        //if里一定不要忘记=空的判断
        if (!TextUtils.isEmpty(qxMc)&&!TextUtils.isEmpty(uLoginId) && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(text2) && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(gbName) && !TextUtils.isEmpty(fzr) && !TextUtils.isEmpty(lxdh)) {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, Object> map9 = new HashMap<>();
            // Sent as type 2 together with the form fields; the contact phone is sent both as lxdh
            // and as username.
            map9.put("type", 2);
            map9.put("gdloginid", uLoginId);
            map9.put("szqx",qxMc);
            map9.put("latitude", latitude);
            map9.put("longitude", longitude);
            map9.put("wzxx", text2);
            map9.put("xmjhkssj", startTime);
            map9.put("xmjhjssj", endTime);

            map9.put("gdmc",gbName);
            map9.put("zt", spinnerZt);
            map9.put("lx", spinnerLx);
            map9.put("gdfzr",fzr);
            map9.put("lxdh",lxdh);
            map9.put("username",lxdh);
            // Gson serialises the map into the JSON body, and the district goes as its name qxMc,
            // not its number.
            String js8 = new Gson().toJson(map9);
            RequestBody body = RequestBody.create(JSON, js8);
            Request request = new Request.Builder()
                    .url(getString(R.string.url_root) + "Cd_data_gdtzxx/JG/insertOne")
                    .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                    .post(body)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message message = Message.obtain();
                    message.what = ERROR_1;
                    handler.sendMessage(message);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full and forwarded whatever the HTTP status, so a
                    // non-JSON error page ends in the parse-failure toast.
                    String commitJson = response.body().string();
                    Message message = Message.obtain();
                    message.what = SUCCESS_COMMIT;
                    message.obj = commitJson;
                    handler.sendMessage(message);
                }
            });


        } else {
            showToast("请将信息补充完整");
        }
    }

    /**
     * 显示选择时间
     */
    private void getTimeTextView(final String name) {
        // Builds a picker showing year, month and day only, starting at the current date, and
        // writes the picked date into the start or end view according to name.
        TimePickerView build = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                switch (name) {
                    case "Star"://开始时间设置
                        mTvUnitGdStartDate.setText(getTime(date));
                        break;
                    case "End"://完工时间设置
                        mTvUnitGdEndDate.setText(getTime(date));
                        break;
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .build();
        Calendar instance = Calendar.getInstance();
        build.setDate(instance);
        build.show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Yields a dash-separated year, month and day with month and day padded to two digits, for
        // example month 3 day 5 becomes 03 and 05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 显示用户信息
     */
    private void showUser() {
        //用户信息post
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Map<String, Object> map2 = new HashMap<>();
        map2.put("pageNum", 1);
        map2.put("pageSize", 20);
        map2.put("gdloginid", PreferencesFdl.getPreferences(this).getLoginUserId());
        String js2 = new Gson().toJson(map2);
        RequestBody body = RequestBody.create(JSON, js2);
        Request request1 = new Request.Builder()
                .url(getString(R.string.url_root) + "Cd_data_gdtzxx/JG/searchBoxOne")
                .post(body)
                .build();
        client.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR_1;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Like the other callbacks, it only moves the body to the handler, which does all
                // parsing on the main thread.
                String userJson = response.body().string();
                Message message2 = Message.obtain();
                message2.what = SUCCESS_USER;
                message2.obj = userJson;
                handler.sendMessage(message2);
            }
        });
    }

    private void getAllqxList() {
        // Plain GET with no parameters; the reply feeds the SUCCESS_QX branch, which builds the
        // area spinner.
        Request request = new Request.Builder()
                .url(getString(R.string.url_root) + "Cd_data_gdtzxx/JG/selectArea")
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR_1;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String listJson = response.body().string();
                Message message1 = Message.obtain();
                message1.what = SUCCESS_QX;
                message1.obj = listJson;
                handler.sendMessage(message1);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unbinds before the superclass teardown; the handler's isDestroyed check covers replies
        // that still arrive afterwards.
        mUnbinder.unbind();
        super.onDestroy();
    }

    private void initData() {

    }
    /**
     * One request code shared by the location permission request and the location picker result.
     */
    private static final int LOCATION_CODE= 204;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results are ignored, leaving the earlier address and coordinates
        // in place.
        if (requestCode == LOCATION_CODE && resultCode == Activity.RESULT_OK) {
            address = data.getStringExtra("address");
            // These overwrite the coordinates loaded from the record, so the next submit sends the
            // picked location.
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");
            mEtUnitGdAddress.setText("" + address);
            mEtUnitGdWeidu.setText(latitude);
            mEtUnitGdJingdu.setText(longitude);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == LOCATION_CODE) {
            // Results follow the order of the request array, fine location first and coarse
            // location second, and both must be granted to open the picker.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Intent intent2 = new Intent(this, GetAddressActivity.class);
                startActivityForResult(intent2, LOCATION_CODE);
            } else {
                // When the system would not show a rationale for coarse location, as after the
                // user chose not to be asked again, the only path left is the settings screen, so
                // a toast points there.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ToastUtils.show("请前往设置界面打开权限~");
                }
            }
        }
    }
}
