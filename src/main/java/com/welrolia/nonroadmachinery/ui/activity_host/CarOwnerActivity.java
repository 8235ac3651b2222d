/*
 * Shows the vehicle owner's home screen with two entry rows, a settings icon and an exit button.
 * onCreate binds views, reads the user name passed with the "Car" action, sets up the toolbar and
 * status bar, then wires clicks. The exit button and both rows go through one shared onClick
 * switch, while the settings icon opens CloseAccountActivity. The stored name is forwarded to
 * CarJxbadjActivity, so it arrives there as null whenever this screen was started without the
 * "Car" action.
 */
package com.welrolia.nonroadmachinery.ui.activity_host;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_ui.CarHbhmsqActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.CarJxbadjActivity;
import com.welrolia.nonroadmachinery.ui.activity_ui.usercenter.CloseAccountActivity;

public class CarOwnerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Found with findViewById rather than ButterKnife, so unbind in onDestroy does not clear them.
     */
    private LinearLayout ly_hbhm,ly_jxba;
    public Button btExit;
    /**
     * Filled by ButterKnife.bind in onCreate and set back to null when mUnbinder runs in
     * onDestroy.
     */
    @BindView(R.id.iv_cz_setting)
    ImageView mIvCzSetting;
    private Unbinder mUnbinder;
    /**
     * Assigned only when the launching Intent's action is "Car"; otherwise it stays null.
     */
    private String resu;
    public SharedPreferences mPreferences;
    /**
     * Read only on API 21 and up, where it picks between the date_picker_text_light colour and a
     * transparent status bar.
     */
    protected boolean useThemestatusBarColorr = true;//设置状态栏颜色是否与Toolbar颜色系
    /**
     * Read only in the API 23 check inside setStatusBar, where it adds light status-bar icons.
     */
    protected boolean useStatusBarColor = true;//设置背景是否需要加入状态栏（实现全屏效果）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_owner);
        // Must follow setContentView because the binder searches the decor view; mIvCzSetting is
        // used a few lines below and would be null without this call.
        mUnbinder = ButterKnife.bind(this);
        Intent i = getIntent();
        // Comparing from the constant side gives false instead of a NullPointerException when the
        // Intent has no action.
        if ("Car".equals(i.getAction())) {
            resu = i.getStringExtra("messageId");
            System.out.println("-------传过来的值,用户名:" + resu);
        }
        setToolBar();
        setStatusBar();

        ly_hbhm=findViewById(R.id.ly_car_over_hbhmsq); //环保号码申请
        ly_jxba=findViewById(R.id.ly_car_over_jxbadj);//机型备案登记
        ly_hbhm.setOnClickListener(this);
        ly_jxba.setOnClickListener(this);
        // The settings icon has its own listener, so it never reaches the id switch in onClick.
        mIvCzSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cz = new Intent(CarOwnerActivity.this, CloseAccountActivity.class);
                startActivity(cz);
            }
        });
        btExit=findViewById(R.id.bt_car_owner_exit);
        btExit.setOnClickListener(this);

    }


    @Override
    public void onDestroy() {
        // Runs before super.onDestroy and only once per instance, since the binder throws on a
        // second unbind.
        mUnbinder.unbind();
        super.onDestroy();
    }

    private void setToolBar() {
        setSupportActionBar(findViewById(R.id.car_owner_toolbar));
        // getSupportActionBar is non-null here only because setSupportActionBar just received the
        // layout's car_owner_toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    /*
     * @method方法说明 setStatusBar全屏显示
     */
    private void setStatusBar() {

        if (Build.VERSION.SDK_INT >= 21/*Build.VERSION_CODES.LOLLIPOP*/) {//21表示5.0
            View decorView = getWindow().getDecorView();
            // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content draw under the status
            // bar while keeping the reported insets steady.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//设置状态栏颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明
            }

        } else {
            if (Build.VERSION.SDK_INT >= 19/*Build.VERSION_CODES.KITKAT*/) {//19表示4.4
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // The translucent-status flag is ORed into the existing flags so other window
                // flags already set are kept.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);

            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            //android6.0以后可以对状态栏文字颜色和图标进行修改
            if (Build.VERSION.SDK_INT >= 23/*Build.VERSION_CODES.M*/ && useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility
                        (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; an id not listed falls through with no action.
        switch (view.getId()) {
            case R.id.bt_car_owner_exit:
                final AlertDialog.Builder normalDialog =
                        new AlertDialog.Builder(this);
                normalDialog.setTitle("提示");
                normalDialog.setMessage("确认退出车主账号？");
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                              // finish closes only this activity, so whichever screen launched it
                              // becomes visible again.
                              finish();
                                dialog.dismiss();
                            }
                        });

                normalDialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // 显示
                normalDialog.create().show();
                break;

            case R.id.ly_car_over_hbhmsq:
                Intent intent=new Intent(this,CarHbhmsqActivity.class);
                // This path sends a fixed action and fixed extra text; the user name in resu is
                // not passed here.
                intent.setAction("hbhm");
                intent .putExtra("messageHBHM", "车主的环保号码申请信息");
                startActivity(intent);
                break;

            case R.id.ly_car_over_jxbadj:
                // Forwards the name taken from the launching Intent, which is null if the action
                // was not "Car".
                String jxba=resu;
                Intent intent1=new Intent(this,CarJxbadjActivity.class);
                intent1.setAction("jxba");
                intent1 .putExtra("messageJXBA", jxba);
                startActivity(intent1);
                break;
        }
    }

    public void onClick_hbxx(View view){
    }

    public void onClick_jxba(View view) {
    }

}
