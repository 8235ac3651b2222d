/*
 * Shows one site application record, fetched by the id passed in the launching Intent, and lets
 * the reviewer either approve it with a site code or return it with a reason. Both network calls
 * run on OkHttp's worker threads; their callbacks only read the response body and post it in a
 * Message to the handler, which parses the JSON with Gson and updates views on the main thread.
 * The record response fills the shared fields gdloginid, lxdh and item's related data, and
 * commitApply reads them. The order is therefore fixed: onCreate loads the record, and only after
 * a successful load can either button submit a review.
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
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.welrolia.nonroadmachinery.bean.ApiNetBean;
import com.welrolia.nonroadmachinery.bean.GdApplyRecordBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 申请绑定工地审核页面
 */
public class ApplyForDetailActivity extends AppCompatActivity {

    /**
     * Message.what codes the handler switches on: SUCCESS_RECORD carries the detail JSON, SUCCESS
     * carries the review-submission JSON, and ERROR signals a transport failure with no body.
     */
    private static final int SUCCESS_RECORD = 102;
    private static final int SUCCESS = 101;
    private static final int ERROR = 103;
    /**
     * Server root read from resources in onCreate; both request URLs are built by appending a path
     * to it, so it must be set before getRecord or commitApply runs.
     */
    private String url_app;
    @BindView(R.id.toolbar_gd_record)
    Toolbar mToolbarGdRecord;
    @BindView(R.id.tv_apply_for_record)
    TextView mTvApplyForRecord;
    @BindView(R.id.et_apply_thyy)
    EditText mEtApplyThyy;
    @BindView(R.id.close)
    TextView mClose;
    @BindView(R.id.sure)
    TextView mSure;
    @BindView(R.id.llt_sf_shzt)
    LinearLayout mLltSfShzt;
    @BindView(R.id.unit_gd_gdbm)
    EditText mUnitGdGdbm;
    private Unbinder mUnbinder;
    /**
     * Record id string taken from the Intent extra "id" and set only when the action matches;
     * commitApply sends it back as an Integer.
     */
    private String item;

    protected boolean useThemestatusBarColorr = true;
    protected boolean useStatusBarColor = true;
    /**
     * These fields are filled only when a record response parses with success true. Until then
     * lxdh stays "" and gdloginid stays null, and both click handlers check that null.
     */
    private GdApplyRecordBean.MapBean.GdtzxxBean mGdtzxx;
    private String lxdh = "";
    private GdApplyRecordBean.MapBean mMap;
    private String gdloginid;

    private Toast toast = null;

    /**
     * Reuses a single Toast instance, so a new message replaces the one on screen instead of
     * queueing behind it.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            //只有toast==null时才重新创建，否则只需要更改显示内容即可
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so every branch below can touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A response can arrive after the activity is gone. By then onDestroy has unbound the
            // views to null, so the handler drops the message.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case SUCCESS_RECORD: {
                    String record = (String) msg.obj;
                    System.out.println("详情---接口：" + record);
                    Gson gson = new Gson();
                    try {
                        GdApplyRecordBean recordBean = gson.fromJson(record, GdApplyRecordBean.class);
                        // Gson returns null for an empty body, so both a null bean and a missing
                        // map are treated as a malformed response.
                        mMap = recordBean == null ? null : recordBean.getMap();
                        if (mMap == null) {
                            showToast("数据返回格式错误！");
                            return;
                        }
                        // When success is false, nothing is shown and no toast appears. The shared
                        // fields keep their defaults, so the buttons will still report the missing
                        // login id.
                        if (recordBean.isSuccess()) {
                            mGdtzxx = recordBean.getMap().getGdtzxx();
                            lxdh = mGdtzxx.getLxdh();
                            gdloginid = mGdtzxx.getGdloginid();
                            // Null bean values appear literally as "null" through string
                            // concatenation. The login id is the exception and is replaced by ""
                            // when empty. For example, a null gdloginid shows "登录账号：" with nothing
                            // after it.
                            String str = "工地名称：" + mGdtzxx.getGdmc() + "\n工地负责人：" + mGdtzxx.getGdfzr() + "\n工地联系方式：" + mGdtzxx.getLxdh() +
                                    "\n工程开始时间：" + mGdtzxx.getXmjhkssj() + "\n工程结束时间：" + mGdtzxx.getXmjhjssj() + "\n工地状态：" +
                                    mGdtzxx.getZt() + "\n工地类型：" + mGdtzxx.getLx() + "\n工地位置信息：" + mGdtzxx.getWzxx() + "\n纬度：" +
                                    mGdtzxx.getLatitude() + "\n经度：" + mGdtzxx.getLongitude() + "\n所属区县：" + mGdtzxx.getSzqx() + "\n登录账号：" +
                                    (TextUtils.isEmpty(gdloginid) ? "" : gdloginid) + "\n手机号：" + lxdh;
                            // Status 2 is the same value commitApply sends for a return. For an
                            // already returned record, the reason is appended and the review input
                            // row is hidden.
                            if (2 == mGdtzxx.getShzt()) {
                                str += "\n退回原因：" + mGdtzxx.getShbtgyy();
                                mLltSfShzt.setVisibility(View.GONE);
                            }
                            mTvApplyForRecord.setText(str);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showToast("请求数据异常！");
                    }
                }
                break;
                case SUCCESS: {
                    String apply = (String) msg.obj;
                    System.out.println("审核---接口：" + apply);
                    Gson gson = new Gson();
                    try {
                        ApiNetBean applyBean = gson.fromJson(apply, ApiNetBean.class);
                        // Success closes the screen. Failure keeps it open and appends the
                        // server's errorMsg, or nothing if the body parsed to null.
                        if (applyBean != null && applyBean.isSuccess()) {
                            showToast("审核成功！");
                            finish();
                        } else {
                            showToast("审核失败！" + (applyBean == null ? "" : applyBean.getErrorMsg()));
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showToast("请求数据异常！");
                    }
                }
                break;
                case ERROR:
                    showToast("请求失败！");
                    break;
                default:
                    Log.d("网络请求---", "handler参数异常");
                    break;
            }
        }
    };
    /**
     * Each phase has a 7 second limit. A call that exceeds any of them ends in onFailure and
     * therefore in the ERROR toast.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)      // 设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)    // 设置写入超时时间
            .connectTimeout(7, TimeUnit.SECONDS)  // 设置连接超时时间
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_detail);

        url_app = getString(R.string.url_root);

        mUnbinder = ButterKnife.bind(this);
        //设置透明状态栏和状态栏颜色
        setStatusBar();

        setToolBar();

        initView();

        mUnitGdGdbm.setLayerType(View.LAYER_TYPE_HARDWARE, null); // 使用硬件层
        mEtApplyThyy.setLayerType(View.LAYER_TYPE_HARDWARE, null); // 使用硬件层

        initData();

        // Only the action "详情" triggers a load. Any other action leaves the screen empty, and
        // because gdloginid stays null, both buttons only show the missing-account toast.
        Intent inte = getIntent();
        String action = inte.getAction();
        if (!TextUtils.isEmpty(action) && "详情".equals(action)) {
            item = inte.getStringExtra("id");

            if (!TextUtils.isEmpty(item)) {
                // The id extra must be a decimal integer string; Integer.parseInt throws here in
                // onCreate for anything else.
                getRecord(Integer.parseInt(inte.getStringExtra("id")));
            }
        } else {
            showToast("详情查询失败！");
        }
    }

    @Override
    public void onDestroy() {
        //解绑
        mUnbinder.unbind();
        // Unbinding before super nulls the view fields. The isDestroyed check in the handler is
        // what keeps late responses away from them.
        super.onDestroy();
    }

    /**
     * Sends an asynchronous GET for the record with the given id. The result reaches the handler
     * as SUCCESS_RECORD, or as ERROR when the call fails.
     */
    private void getRecord(int id) {
        String url = url_app + "Cd_data_gdtzxx/JG/selectGdxxById?id=" + id;

        Request request = new Request.Builder()
                .url(url)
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
                // string() reads the whole body on the OkHttp thread so that only a String crosses
                // to the main thread. Non-2xx responses also arrive here and are parsed like
                // normal bodies.
                String res = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_RECORD;
                message.obj = res;
                handler.sendMessage(message);
            }
        });
    }

    private void initData() {


        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gdloginid becomes non-null only after a successful record load that includes an
                // account, so this check also blocks submitting before the record has arrived.
                if (gdloginid == null) {
                    showToast("工地“登录账号”为空！");
                } else {
                    commitApply(true);
                }
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gdloginid == null) {
                    showToast("工地“登录账号”为空！");
                } else {
                    commitApply(false);
                }
            }
        });
    }

    /**
     * @param pass true为审核通过，false为退回
     */
    private void commitApply(boolean pass) {
        // Both inputs are read on every submit. Only the one that matches the chosen action is
        // validated and sent.
        String thyy = mEtApplyThyy.getText().toString();
        String gdbm = mUnitGdGdbm.getText().toString();

        String applyUrl = this.url_app + "Cd_data_gdtzxx/JG/getShxx";

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        Map<String, Object> params = new HashMap<>();
        // item was checked non-empty and parsed successfully in onCreate before any record could
        // load, and that load is what enables this path.
        params.put("id", Integer.valueOf(item));

        params.put("gdloginid", gdloginid);
        params.put("lxdh", lxdh);

        if (pass) {
            // Approval only checks that the code has at least 10 characters: a 9-character code is
            // rejected, while any content of 10 or more passes. An early return here sends no
            // request.
            if (gdbm.length() < 10) {
                showToast("请输入完整工地编码！");
                return;
            }
            params.put("shzt", 1);
            params.put("gdbm", gdbm);
        } else {
            // A return needs a non-empty reason. It is sent with status 2, the value the detail
            // view later checks to show the reason.
            if (TextUtils.isEmpty(thyy)) {
                showToast("请输入退回原因！");
                return;
            }
            params.put("shzt", 2);
            params.put("shbtgyy", thyy);
        }

        Gson gson = new Gson();
        // Produces one flat JSON object from the map, in no fixed key order. For example,
        // {"id":5,"gdloginid":"a1","lxdh":"138…","shzt":1,"gdbm":"0123456789"}.
        String strEntity = gson.toJson(params);

        RequestBody body = RequestBody.create(JSON, strEntity);

        Request request = new Request.Builder().url(applyUrl)
                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                .post(body)
                .build();
        // The reply is handled by the SUCCESS branch, which finishes the activity on success, or
        // by ERROR on a transport failure.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS;
                message.obj = res;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run after ButterKnife.bind, because it installs the bound toolbar as the action bar.
     * getSupportActionBar is non-null only after setSupportActionBar.
     */
    private void setToolBar() {
        setSupportActionBar(mToolbarGdRecord);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键可用
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void setStatusBar() {
        // On Lollipop and above, content is laid out behind the status bar, which is then painted
        // with the theme colour. useThemestatusBarColorr is always true here, so the transparent
        // branch is never taken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KitKat, which lacks setStatusBarColor, the window's existing flags are OR-ed
                // with a translucent status bar flag instead.
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //浅色状态栏标记只在Android6.0以上的系统才有效
                if (useStatusBarColor)
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    private void initView() {

    }
}
