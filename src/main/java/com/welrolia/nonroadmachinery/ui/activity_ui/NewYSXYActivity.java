/*
 * Displays a static layout under a toolbar with a back arrow; the toolbar title is whatever action
 * string the launching intent set, and the home arrow closes the screen.
 */
package com.welrolia.nonroadmachinery.ui.activity_ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.welrolia.nonroadmachinery.R;

/**
 * 隐私协议
 */
public class NewYSXYActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ysxy);
        setSupportActionBar(findViewById(R.id.toolbar_new_ysxy));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  //显示返回图标
        // Callers choose the title text through the intent action, so the same screen can show
        // different headings.
        getSupportActionBar().setTitle(getIntent().getAction()); //"隐私协议"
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
