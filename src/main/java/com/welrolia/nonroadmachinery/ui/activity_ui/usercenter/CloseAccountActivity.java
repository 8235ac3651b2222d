/*
 * Settings screen: it shows the logged-in user from PreferencesFdl and logs out after the user
 * confirms in a dialog. closeAccount blanks the five PreferencesFdl login fields. It also removes
 * the owner role's saved credentials and profile keys from UserInfo, and the site and supervisor
 * keys from SpUserInfo. It then starts the login screen in a cleared task.
 */
package com.welrolia.nonroadmachinery.ui.activity_ui.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_login.LogInActivity;
import com.welrolia.nonroadmachinery.utils.PreferencesFdl;

/**
 * 设置：显示当前账号，退出登录
 */
public class CloseAccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_account);
        setSupportActionBar(findViewById(R.id.toolbar_close_account));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("设置");

        PreferencesFdl preferencesFdl = PreferencesFdl.getPreferences(this);
        TextView tvUser = findViewById(R.id.tv_close_account_user);
        tvUser.setText("当前账号：" + preferencesFdl.getLoginUserName() + "  " + preferencesFdl.getLoginUserNumber());

        findViewById(R.id.bt_close_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel has a null listener, so it only closes the dialog; only 确定 calls
                // closeAccount.
                new AlertDialog.Builder(CloseAccountActivity.this)
                        .setMessage("确定退出当前账号吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                closeAccount();
                            }
                        })
                        .show();
            }
        });
    }

    //清除本机保存的登录信息（含记住的密码），回到登录页并关闭各角色页面
    private void closeAccount() {
        PreferencesFdl preferencesFdl = PreferencesFdl.getPreferences(this);
        // These login fields are set to empty strings rather than removed.
        preferencesFdl.setLoginUserType("");
        preferencesFdl.setLoginUserName("");
        preferencesFdl.setLoginUserNumber("");
        preferencesFdl.setLoginUserArea("");
        preferencesFdl.setLoginUserId("");
        //机械所有人
        SharedPreferences.Editor userInfo = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();
        for (String key : new String[]{"userNumber", "userPassword", "userType", "userPhone", "userNewName", "userZJH"}) {
            userInfo.remove(key);
        }
        // commit writes synchronously, so the keys are gone before the login screen starts and
        // reads them. The SpUserInfo keys removed below include the region parts that the
        // violation query builds its area value from.
        userInfo.commit();
        //工地、监管
        SharedPreferences.Editor spUserInfo = getSharedPreferences("SpUserInfo", MODE_PRIVATE).edit();
        for (String key : new String[]{"UnitNumber", "UnitPassword", "UnitGdbm", "SpUserNumber", "SpUserPassword",
                "userType_sp", "userPhone_sp", "userNewName_sp", "userSF_sp", "userCS_sp", "userDQ_sp", "USER_QX"}) {
            spUserInfo.remove(key);
        }
        spUserInfo.commit();

        Intent intent = new Intent(this, LogInActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back from the login screen
        // cannot return to a role's pages. finish() ends this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://返回
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
