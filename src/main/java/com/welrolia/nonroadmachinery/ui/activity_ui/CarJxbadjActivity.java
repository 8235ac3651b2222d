/*
 * Shows no layout of its own: it records the registration type in the UserInfo preferences,
 * forwards the optional user name extra to CarJxbadjLcActivity, and finishes so Back skips it.
 */
package com.welrolia.nonroadmachinery.ui.activity_ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

//机型备案登记：新的备案，进入备案流程
public class CarJxbadjActivity extends AppCompatActivity {

    private String resu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if ("jxba".equals(intent.getAction())) {
            resu = intent.getStringExtra("messageJXBA");
            System.out.println("-------传过来的值,用户名:" + resu);
        }
        //备案类型：正常备案
        SharedPreferences.Editor spEditor = getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        spEditor.putString("userBALX", "正常备案");
        // commit writes synchronously, so the value is stored before the next activity starts.
        spEditor.commit();

        Intent intent1 = new Intent(this, CarJxbadjLcActivity.class);
        intent1.setAction("正常备案");
        // resu stays null when the action was not "jxba", and that null is forwarded.
        intent1.putExtra("messageDJXX", resu);
        startActivity(intent1);
        finish();
    }
}
