/*
 * Switches between three login fragments held in one container, R.id.fragment_log_in, driven by
 * three tab buttons. The car-owner fragment is added on creation and the other two only on their
 * first tap; later taps hide all and show one, so each fragment keeps its state instead of being
 * recreated. On recreation the loop over the fragment manager picks up fragments restored by the
 * system, so none is added twice. setCheck styles the tab that matches the visible fragment, and
 * the permission callback reports results for request code 1.
 */
package com.welrolia.nonroadmachinery.ui.activity_login;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.fragment.CarOwnerFragment;
import com.welrolia.nonroadmachinery.ui.fragment.SuperviseFragment;
import com.welrolia.nonroadmachinery.ui.fragment.UnitFragment;

/**
 * 登录：机械所有人 / 工地 / 监管
 */
public class LogInActivity extends AppCompatActivity implements View.OnClickListener {

    private CarOwnerFragment carOwnerFragment;
    private UnitFragment unitFragment;
    private SuperviseFragment superviseFragment;
    /**
     * Order matters: indexes 0, 1 and 2 passed to setCheck must match car owner, unit and
     * supervise in this array.
     */
    private Button[] buttons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        Button btCarOwner = findViewById(R.id.bt_log_in_car_owner);
        Button btUnit = findViewById(R.id.bt_log_in_unit);
        Button btSupervise = findViewById(R.id.bt_log_in_supervise);
        btCarOwner.setOnClickListener(this);
        btUnit.setOnClickListener(this);
        btSupervise.setOnClickListener(this);
        buttons = new Button[]{btCarOwner, btUnit, btSupervise};

        //首页显示机械所有人登录
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //重建时取回恢复的fragment
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarOwnerFragment) carOwnerFragment = (CarOwnerFragment) fragment;
            if (fragment instanceof UnitFragment) unitFragment = (UnitFragment) fragment;
            if (fragment instanceof SuperviseFragment) superviseFragment = (SuperviseFragment) fragment;
        }
        // Only a missing car-owner fragment is created here, since it is the default page; the
        // other two stay null until tapped unless they were restored.
        if (carOwnerFragment == null) {
            carOwnerFragment = new CarOwnerFragment();
            transaction.add(R.id.fragment_log_in, carOwnerFragment);
        }
        // Hides every known fragment, including any restored unit or supervise fragment, so only
        // the car-owner page is visible after creation.
        hideFragments(transaction);
        transaction.show(carOwnerFragment).commit();
        setCheck(0);
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.bt_log_in_car_owner:
                hideFragments(transaction);
                // carOwnerFragment is never null here because onCreate either restored or created
                // it.
                transaction.show(carOwnerFragment).commit();
                setCheck(0);
                break;
            case R.id.bt_log_in_unit:
                // Created and added in the same transaction as the hide and show, so the new
                // fragment appears without a separate commit.
                if (unitFragment == null) {
                    unitFragment = new UnitFragment();
                    transaction.add(R.id.fragment_log_in, unitFragment);
                }
                hideFragments(transaction);
                transaction.show(unitFragment).commit();
                setCheck(1);
                break;
            case R.id.bt_log_in_supervise:
                if (superviseFragment == null) {
                    superviseFragment = new SuperviseFragment();
                    transaction.add(R.id.fragment_log_in, superviseFragment);
                }
                hideFragments(transaction);
                transaction.show(superviseFragment).commit();
                setCheck(2);
                break;
            default:
                break;
        }
    }

    //避免fragment的叠加
    public void hideFragments(FragmentTransaction transaction) {
        if (carOwnerFragment != null) {
            transaction.hide(carOwnerFragment);
        }
        if (unitFragment != null) {
            transaction.hide(unitFragment);
        }
        if (superviseFragment != null) {
            transaction.hide(superviseFragment);
        }
    }

    private void setCheck(int index) {
        for (Button button : buttons) {
            button.setTextColor(Color.WHITE);
            button.setTextSize(11);
            button.setBackgroundColor(Color.parseColor("#d3d7d4"));
        }
        // The chosen tab gets a larger text size of 14 and a resource color; the rest keep the
        // size 11 and grey background set by the loop.
        buttons[index].setTextSize(14);
        buttons[index].setBackgroundColor(getResources().getColor(R.color.date_picker_text_light));
    }

    //工地登录勾选协议时申请的权限（requestCode 1）
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // The first denied result stops the loop with a toast; an empty grantResults array, as
            // when the request is interrupted, skips the loop and reaches the log line.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "未授予全部权限，定位、拍照等功能将无法使用", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Log.d("---", "权限已获取");
        }
    }
}
