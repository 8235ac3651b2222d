/*
 * Only inflates activity_car_jxbadj_lc; everything shown on this screen comes from that layout.
 */
package com.welrolia.nonroadmachinery.ui.activity_ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welrolia.nonroadmachinery.R;

//机械备案登记流程：登记信息 → 机械信息 → 附件上传 → 提交成功（ui/carOwnerFragment）
public class CarJxbadjLcActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_jxbadj_lc);
    }
}
