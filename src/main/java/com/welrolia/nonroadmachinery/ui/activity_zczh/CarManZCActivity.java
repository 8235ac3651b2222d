/*
 * Hosts two switchable fragments in one container, a ManZCFragment and a UnitZCFragment, with a
 * pair of buttons acting as tabs. onCreate reclaims any fragments the FragmentManager restored
 * after recreation, adds the ManZCFragment only if none exists, and shows it. The UnitZCFragment
 * is created lazily on the first click of its button. Every switch hides all fragments and shows
 * one in a single transaction, so one fragment is visible at a time, and setCheck restyles the
 * buttons to match.
 */
package com.welrolia.nonroadmachinery.ui.activity_zczh;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.fragment.ManZCFragment;
import com.welrolia.nonroadmachinery.ui.fragment.UnitZCFragment;

public class CarManZCActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Stays null until the unit button is first clicked, unless a restored instance is picked up
     * in onCreate.
     */
    private UnitZCFragment unitFragment;
    private ManZCFragment userFragent;
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    private Button btMan, btUnit;
    /**
     * Order is fixed by idView: index 0 is btMan and index 1 is btUnit, which is the mapping
     * setCheck and onClick rely on.
     */
    private Button[] buttons;

    protected boolean useThemestatusBarColorr = true;//是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean useStatusBarColor = true;//是否使用状态栏文字和图标为暗色，如果状态栏采用了白色系，则需要使状态栏和图标为暗色，android6.0以上可以设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_man_zc);
        // setToolbar and idView look up views, so they must come after setContentView.
        setToolbar();
        //设置状态栏颜色
        setStatusBar();
        //id协调
        idView();

        //首页显示哪个fragment
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //重建时取回恢复的fragment
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof ManZCFragment) userFragent = (ManZCFragment) fragment;
            if (fragment instanceof UnitZCFragment) unitFragment = (UnitZCFragment) fragment;
        }
        if (userFragent == null) {
            userFragent = new ManZCFragment();
            transaction.add(R.id.fragment_car_man_zc, userFragent);
        }
        // Even when both fragments were restored, the user fragment is the one shown and the first
        // button is highlighted.
        hideFragments(transaction);
        transaction.show(userFragent).commit();
        setCheck(0);
    }

    private void idView() {
        btMan = findViewById(R.id.bt_car_man_user_zc);
        btUnit = findViewById(R.id.bt_car_man_unit_zc);
        btUnit.setOnClickListener(this);
        btMan.setOnClickListener(this);
        buttons = new Button[]{btMan, btUnit};
    }

    //设置标题栏工具
    private void setToolbar() {
        Toolbar toolbar_car_man_zc = findViewById(R.id.car_man_zc_toolbar);
        setSupportActionBar(toolbar_car_man_zc);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  //不设置的话不会显示返回图标
        getSupportActionBar().setHomeButtonEnabled(true);  //不设置的话点击返回图标是没有反应的

        getSupportActionBar().setDisplayShowTitleEnabled(false);//设置不显示标题，如若不设置的话会在详情页显示默认标题
    }

    //工具栏的item选项
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen; the call still falls through to super afterwards.
            case android.R.id.home://返回上一级菜单
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//api>=21
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColorr) {
                window.setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//设置标题和状态栏一样
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);//设置状态栏透明
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | lp.flags;
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    //避免fragment的叠加
    public void hideFragments(FragmentTransaction transaction) {
        if (userFragent != null) {
            transaction.hide(userFragent);
        }
        if (unitFragment != null) {
            transaction.hide(unitFragment);
        }
        //如果还有更多的Fragment，仿照上面写法继续添加
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both branches follow the onCreate pattern: add the fragment on first use, hide all,
            // show the chosen one, commit, then restyle the tabs.
            case R.id.bt_car_man_unit_zc:
                final FragmentManager unitManager = getSupportFragmentManager();
                FragmentTransaction unitTransaction = unitManager.beginTransaction();
                if (unitFragment == null) {
                    unitFragment = new UnitZCFragment();
                    unitTransaction.add(R.id.fragment_car_man_zc, unitFragment);
                }
                hideFragments(unitTransaction);
                unitTransaction.show(unitFragment).commit();
                setCheck(1);
                break;
            case R.id.bt_car_man_user_zc:
                final FragmentManager userManager = getSupportFragmentManager();
                FragmentTransaction userTransaction = userManager.beginTransaction();
                if (userFragent == null) {
                    userFragent = new ManZCFragment();
                    userTransaction.add(R.id.fragment_car_man_zc, userFragent);
                }
                hideFragments(userTransaction);
                userTransaction.show(userFragent).commit();
                setCheck(0);
                break;
            default:
                break;
        }

    }

    /**
     * Resets both buttons to white 11sp text on grey, then enlarges the chosen one to 14 and gives
     * it the theme color. For example, setCheck(1) leaves btMan grey at 11 and makes btUnit 14 on
     * date_picker_text_light. Any index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    private void setCheck(int index) {
        for (int i = 0; i < 2; i++) {
            buttons[i].setTextColor(Color.WHITE);//设置按钮上字体的颜色
            buttons[i].setTextSize(11);//设置按钮字体大小
            buttons[i].setBackgroundColor(Color.parseColor("#d3d7d4"));//设置整个按钮或图片的颜色
        }
        buttons[index].setTextColor(Color.WHITE);
        buttons[index].setTextSize(14);
        buttons[index].setBackgroundColor(getResources().getColor(R.color.date_picker_text_light));
    }

}
