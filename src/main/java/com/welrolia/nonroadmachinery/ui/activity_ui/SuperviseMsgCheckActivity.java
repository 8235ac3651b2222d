/*
 * Takes an owner name or VIN from a text field and, on a tap of the search icon, opens
 * SuperviseBASHActivity with a fixed action string and the text in the messageXXCC extra; empty
 * input only shows a toast. This screen stays on the back stack, so returning from the results
 * keeps the typed text.
 */
package com.welrolia.nonroadmachinery.ui.activity_ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrolia.nonroadmachinery.R;

/**
 * 信息抽查：按车主姓名或VIN查询备案信息
 */
public class SuperviseMsgCheckActivity extends AppCompatActivity {

    private EditText etVINmsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_msg_check);
        setToolBar();
        etVINmsg = findViewById(R.id.et_supervise_msg_check);
        ImageView imgCheck = findViewById(R.id.image_supervise_msg_check);
        imgCheck.setOnClickListener(new View.OnClickListener() {//搜索控件的点击检查操作
            @Override
            public void onClick(View view) {
                // trim runs before the check, so input of only spaces is refused the same as empty
                // input.
                String vin = etVINmsg.getText().toString().trim();
                if (vin.equals("")) {
                    Toast.makeText(SuperviseMsgCheckActivity.this, "输入内容不符合查询条件", Toast.LENGTH_SHORT).show();
                } else {
                    Intent it = new Intent(SuperviseMsgCheckActivity.this, SuperviseBASHActivity.class);
                    it.setAction("信息抽查车主姓名/VIN");
                    it.putExtra("messageXXCC", vin);
                    // Each tap starts a new results activity; nothing here blocks repeated taps.
                    startActivity(it);
                }
            }
        });
    }

    private void setToolBar() {
        setSupportActionBar(findViewById(R.id.supervise_msg_check_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
