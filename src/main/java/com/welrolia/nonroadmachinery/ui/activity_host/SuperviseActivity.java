/*
 * Hosts the home screen for a supervision account. onCreate inflates the layout, binds the
 * settings icon through ButterKnife, styles the status bar and toolbar, then wires nine tiles and
 * an exit button. Every tile uses this activity as its click listener, so onClick maps each tile's
 * view id to the screen it opens. Each press builds a new Intent in the shared intent field, in
 * some cases with an action string and a text extra. The ButterKnife binding made in onCreate is
 * released in onDestroy.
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
import com.welrolia.nonroadmachinery.ui.activity_gd_module.SiteParameterActivity;
import com.welrolia.nonroadmachinery.ui.baidu_map.CheckMachineryActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SuperviseBASHActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SuperviseGDTZActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SuperviseJXBAActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SuperviseMsgCheckActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SupervisePFJDActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SuperviseWGCXActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.SuperviseXCActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.usercenter.CloseAccountActivity;

/**
 * 监管账号主界面
 */

public class SuperviseActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * 是否设置StatusBar的背景颜色
     **/
    protected boolean useThemestatusBarColorr = true;
    /**
     * 是否使用亮色状态栏模式
     **/
    protected boolean useStatusBarColor = true;

    /**
     * Set in onCreate from the messageId extra only when the launch action is "S"; otherwise it
     * stays null.
     */
    String resu;
    /**
     * Tile containers found by id in onCreate; ly_1 through ly_8 and ly_gd all send their clicks
     * to onClick below.
     */
    LinearLayout ly_1;
    LinearLayout ly_2;
    LinearLayout ly_3;
    LinearLayout ly_4;
    LinearLayout ly_5;
    LinearLayout ly_6;
    LinearLayout ly_7;
    LinearLayout ly_8;
    LinearLayout ly_gd;

    /**
     * Shared by every onClick branch: each tile press overwrites it with a fresh Intent before
     * starting the target activity.
     */
    public Intent intent;
    /**
     * Exit button; its click shows a confirmation dialog instead of finishing at once.
     */
    public Button btExit;
    /**
     * Filled during ButterKnife.bind in onCreate by SuperviseActivity_ViewBinding, which throws if
     * the layout has no iv_jg_setting ImageView; set back to null on unbind.
     */
    @BindView(R.id.iv_jg_setting)
    ImageView mIvJgSetting;
    /**
     * Handle returned by ButterKnife.bind; onDestroy calls unbind on it to null the bound view
     * field.
     */
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind and every findViewById below, because
        // they all search the view tree it inflates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise);
        mUnbinder = ButterKnife.bind(this);

        // Both helpers run after the layout is set, since setToolBar looks up supervise_toolbar in
        // it.
        setStatusBar();
        setToolBar();

        //接收传过来的messageId
        Intent intents = getIntent();
        // The action is whatever the caller set on the launch Intent; the messageId extra is read
        // only when that action equals "S".
        String action = intents.getAction();
        if (action.equals("S")) {
            resu = intents.getStringExtra("messageId");
            System.out.println("-------传过来的值:" + resu);
        }

        //设置按钮点击监听
        mIvJgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts CloseAccountActivity on top of this screen, which stays on the back
                // stack.
                Intent intent_close = new Intent(SuperviseActivity.this, CloseAccountActivity.class);
                startActivity(intent_close);
            }
        });

        // Each id must exist in activity_supervise; a lookup that finds nothing returns null, and
        // the setOnClickListener calls below would then throw.
        ly_1 = findViewById(R.id.ly_s_jxbadj);
        ly_2 = findViewById(R.id.ly_s_bash);
        ly_3 = findViewById(R.id.ly_s_gdtztj);
        ly_4 = findViewById(R.id.ly_s_msg_cc);
        ly_5 = findViewById(R.id.ly_s_wgcx);
        ly_6 = findViewById(R.id.ly_s_xccc);
        ly_7 = findViewById(R.id.ly_s_pfjdcx);
        ly_8 = findViewById(R.id.ly_s_dtxt);
        ly_gd = findViewById(R.id.ly_supervise_unit_gdtz);

        //添加监听器
        ly_gd.setOnClickListener(this);
        ly_1.setOnClickListener(this);
        ly_2.setOnClickListener(this);
        ly_3.setOnClickListener(this);
        ly_4.setOnClickListener(this);
        ly_5.setOnClickListener(this);
        ly_6.setOnClickListener(this);
        ly_7.setOnClickListener(this);
        ly_8.setOnClickListener(this);

        // The exit button keeps its own anonymous listener instead of going through onClick.
        btExit = findViewById(R.id.bt_supervise_exit);
        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new builder and dialog are made on every press of the exit button.
                AlertDialog.Builder builder = new AlertDialog.Builder(SuperviseActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确认退出监管账号？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishing removes this home screen from the back stack, so the user goes
                        // back to the screen that launched it.
                        SuperviseActivity.this.finish();
                        dialog.dismiss();
                    }
                });
                // Cancel sits in the neutral button slot and only closes the dialog, leaving the
                // activity open.
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

    }


    @Override
    public void onDestroy() {
        // Unbinding before super.onDestroy nulls mIvJgSetting; a second unbind on the same binder
        // would throw IllegalStateException.
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * 初始化toolbar
     */
    private void setToolBar() {

        // Once setSupportActionBar takes this toolbar, getSupportActionBar wraps it; the calls
        // below hide the up arrow, disable the home button and hide the title text.
        Toolbar toolbar = findViewById(R.id.supervise_toolbar);
        setSupportActionBar(toolbar);//把toolbar设置到AppCompatActivity中
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);//这是左上角的返回键
        getSupportActionBar().setHomeButtonEnabled(false);//这是左上角的返回键是否有效
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * 状态栏设置
     */
    private void setStatusBar() {
        // On API 21 and above the content is laid out under the status bar (LAYOUT_FULLSCREEN with
        // LAYOUT_STABLE) and the bar is tinted: with useThemestatusBarColorr true, as it starts,
        // it takes date_picker_text_light, otherwise it is transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//判断Android的版本(5.0或5.0以上)
            //当版本大于Android5.0时,直接调用setStatusBarColor方法即可
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//设置全屏
            if (useThemestatusBarColorr) {//如果使用statusbar的颜色背景
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            // Below API 21 the code splits again: API 19 and 20 add the translucent-status flag to
            // the window attributes, and older versions show a short Toast instead.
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
     * Dispatches tile presses by view id; an id not listed matches no case and nothing happens.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // For example, pressing ly_s_jxbadj starts SuperviseJXBAActivity with action "1详情" and
            // the msgSA extra set to the bar-chart label text.
            case R.id.ly_s_jxbadj:
                /**
                 * 备案柱形图跳转
                 */
                this.intent = new Intent(this, SuperviseJXBAActivity.class);
                this.intent.setAction("1详情");
                this.intent.putExtra("msgSA", "监管的机械备案登记信息-柱形图");
                startActivity(intent);
                break;
            // The ly_gd tile opens SiteParameterActivity with no action and no extras.
            case R.id.ly_supervise_unit_gdtz:
                this.intent = new Intent(this, SiteParameterActivity.class);
                startActivity(intent);
                break;
            // The action "备案审核2" and the BASH extra go to SuperviseBASHActivity; only the
            // receiving screen gives them meaning.
            case R.id.ly_s_bash:
                /**
                 * 备案审核跳转
                 */
                this.intent = new Intent(this, SuperviseBASHActivity.class);
                this.intent.setAction("备案审核2");
                this.intent.putExtra("BASH", "点击了备案审核按钮");
                startActivity(intent);
                break;
            case R.id.ly_s_gdtztj:
                /**
                 * 工地台账统计
                 */
                this.intent = new Intent(this, SuperviseGDTZActivity.class);
                this.intent.setAction("3详情");
                this.intent.putExtra("msgZXT", "工地台账统计");
                startActivity(intent);

                break;
            // The ly_4, ly_5 and ly_6 tiles start their screens with a plain Intent and no action
            // or extras.
            case R.id.ly_s_msg_cc:
                /**
                 * 消息抽查
                 */
                this.intent = new Intent(this, SuperviseMsgCheckActivity.class);
                startActivity(intent);

                break;
            case R.id.ly_s_wgcx:
                this.intent = new Intent(this, SuperviseWGCXActivity.class);
                startActivity(intent);
                break;
            case R.id.ly_s_xccc:
                /**
                 * 现场抽查
                 */
                this.intent = new Intent(this, SuperviseXCActivity.class);
                startActivity(intent);
                break;
            // The emission-stage tile sends action "环型图详情" plus the msgPFJF extra to
            // SupervisePFJDActivity.
            case R.id.ly_s_pfjdcx:
                /**
                 * 排放阶段
                 */
                this.intent = new Intent(this, SupervisePFJDActivity.class);
                this.intent.setAction("环型图详情");
                this.intent.putExtra("msgPFJF", "排放阶段查询");
                startActivity(intent);
                break;
            // UnitActivity opens this same CheckMachineryActivity with action "低排区管理" and a dpqMap
            // extra, so the action and extra tell the two launches apart.
            case R.id.ly_s_dtxt:
                this.intent = new Intent(this, CheckMachineryActivity.class);
                this.intent.setAction("地图详情");
                this.intent.putExtra("btMap", "地图详情");
                startActivity(intent);
                break;
        }
    }
}
