/*
 * Hosts the home screen for a site account. onCreate inflates the layout and binds three views
 * through ButterKnife. initView then wires the tiles, settings icon, exit button and user-message
 * row, and styles the status bar and toolbar. initData afterwards shows one group of rows or the
 * other, based on the gd_user_is_lock extra. Tile clicks go to onClick, which maps each view id to
 * its target screen.
 */
package com.welrolia.nonroadmachinery.ui.activity_host;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.InOutCarActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UnitTZcheckActivity;
import com.welrolia.nonroadmachinery.ui.activity_gd_module.UserMsgActivity;
import com.welrolia.nonroadmachinery.ui.baidu_map.CheckMachineryActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.usercenter.CloseAccountActivity;

/**
 * 工地账号主界面
 */

public class UnitActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Found in initView; its click asks for confirmation before finishing.
     */
    public Button btExit;
    public ImageView quitImg;
    /**
     * 是否设置StatusBar的背景颜色
     **/
    protected boolean useThemestatusBarColorr = true;
    /**
     * 是否使用亮色状态栏模式
     **/
    protected boolean useStatusBarColor = true;

    /**
     * Tile rows found in initView: linerLayoutCheck is ly_unit_gdtz, lySite is ly_unit_jxcx;
     * initData toggles llt_unit_gdjl and linerLayoutCheck, while lySite always stays as laid out.
     */
    LinearLayout linerLayoutCheck;
    LinearLayout lySite;
    LinearLayout llt_unit_gdjl;
    /**
     * Filled by UnitActivity_ViewBinding during ButterKnife.bind, which throws if iv_gd_setting,
     * ly_unit_user_msg or v_unit_user_msg is missing; all three become null on unbind.
     */
    @BindView(R.id.iv_gd_setting)
    ImageView mIvGdSetting;
    @BindView(R.id.ly_unit_user_msg)
    LinearLayout mLyUnitUserMsg;
    /**
     * Shown and hidden together with mLyUnitUserMsg in initData.
     */
    @BindView(R.id.v_unit_user_msg)
    View mVUnitUserMsg;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit);
        // Binding must follow setContentView and come before initView, which sets listeners on the
        // bound fields and would otherwise call them on null.
        mUnbinder = ButterKnife.bind(this);
        initView();
        // initData runs last because it changes the visibility of views that initView looks up.
        initData();
    }

    private void initData() {
        // With value "n", llt_unit_gdjl and ly_unit_gdtz become VISIBLE and the user-message row
        // and v_unit_user_msg become GONE; any other value, for example "y", gives the reverse
        // layout.
        String resu = getIntent().getStringExtra("gd_user_is_lock");
        if (resu.equals("n")) {
            llt_unit_gdjl.setVisibility(View.VISIBLE);
            linerLayoutCheck.setVisibility(View.VISIBLE);
            mLyUnitUserMsg.setVisibility(View.GONE);
            mVUnitUserMsg.setVisibility(View.GONE);
        } else {
            mLyUnitUserMsg.setVisibility(View.VISIBLE);
            mVUnitUserMsg.setVisibility(View.VISIBLE);
            llt_unit_gdjl.setVisibility(View.GONE);
            linerLayoutCheck.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化界面控件
     *
     */
    private void initView() {

        // Each tile gets its listener right after its lookup; all three share this activity's
        // onClick.
        llt_unit_gdjl = findViewById(R.id.llt_unit_gdjl);
        llt_unit_gdjl.setOnClickListener(this);
        linerLayoutCheck = findViewById(R.id.ly_unit_gdtz);
        linerLayoutCheck.setOnClickListener(this);
        lySite = findViewById(R.id.ly_unit_jxcx);
        lySite.setOnClickListener(this);

        //设置按钮点击监听
        mIvGdSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts CloseAccountActivity on top of this screen, which stays on the back
                // stack.
                Intent intent_close = new Intent(UnitActivity.this, CloseAccountActivity.class);
                startActivity(intent_close);
            }
        });

        btExit = findViewById(R.id.bt_unit_exit);
        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UnitActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确认退出工地账号？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishing removes the site home screen from the back stack.
                        UnitActivity.this.finish();
                        dialog.dismiss();
                    }
                });
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        // The user-message row opens UserMsgActivity through its own listener, not onClick, and
        // can only be tapped when initData has made it visible.
        mLyUnitUserMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UnitActivity.this, UserMsgActivity.class);
                startActivity(intent);
            }
        });

        // Status bar and toolbar are styled only after every listener above is attached.
        setStatusBar();
        setToolBar();

    }

    @Override
    public void onDestroy() {
        // Nulls the three bound fields before the activity is torn down; calling unbind twice
        // would throw IllegalStateException.
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * 状态栏设置
     */
    private void setStatusBar() {
        // Same version split as the supervision screen: API 21 and up lays out under a tinted or
        // transparent bar, API 19 and 20 add the translucent flag, older versions show a Toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//判断Android的版本(5.0或5.0以上)
            //当版本大于Android5.0时,直接调用setStatusBarColor方法即可
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//设置全屏
            if (useThemestatusBarColorr) {//如果使用statusbar的颜色背景
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//判断Android的版本(4.4-5.0)
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            //判断Android的版本(6.0或6.0以上)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                //6.0以上版本可以改变状态栏的字体颜色，从而适配出亮色的背景和暗色的背景
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

    }

    /**
     * 初始化toolbar
     */
    private void setToolBar() {

        // The unit_toolbar id must exist in activity_unit; the calls below then hide the up arrow,
        // disable the home button and hide the title.
        Toolbar toolbar = findViewById(R.id.unit_toolbar);
        setSupportActionBar(toolbar);//把toolbar设置到AppCompatActivity中
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);//这是左上角的返回键
        getSupportActionBar().setHomeButtonEnabled(false);//这是左上角的返回键是否有效
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    /**
     * Only the three tiles registered in initView reach here; any other id matches no case and
     * does nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // For example, ly_unit_gdtz starts UnitTZcheckActivity with action "gdcljl" and no
            // extras.
            case R.id.ly_unit_gdtz://工地台账管理
                Intent intentCheckGd = new Intent(UnitActivity.this, UnitTZcheckActivity.class);
                intentCheckGd.setAction("gdcljl");
                startActivity(intentCheckGd);
                break;
            // Opens the same CheckMachineryActivity as the supervision map tile, but with action
            // "低排区管理" and the dpqMap extra.
            case R.id.ly_unit_jxcx://地图查询
                Intent intent = new Intent(UnitActivity.this, CheckMachineryActivity.class);
                intent.setAction("低排区管理");
                intent.putExtra("dpqMap", "工地台账地图查询");
                startActivity(intent);
                break;
            // Starts InOutCarActivity with action "cltj" and no extras.
            case R.id.llt_unit_gdjl://出入车辆记录
                Intent intent1 = new Intent(UnitActivity.this, InOutCarActivity.class);
                intent1.setAction("cltj");
                startActivity(intent1);
                break;
        }
    }
}
