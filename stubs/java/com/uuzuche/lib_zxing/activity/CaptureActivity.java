// Stand-in for the lib_zxing scanner library (not served by any registry): only the members this app calls.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The camera scanner is a device; this stand-in lets the user type the code instead.
 * "确定" returns RESULT_OK with extras int "result_type" = 1 and String "result_string" = the text;
 * "取消" or back returns "result_type" = 2.
 */
public class CaptureActivity extends Activity {
    private EditText codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving any other way than by "确定" (取消, back) answers "result_type" 2.
        Intent failed = new Intent();
        failed.putExtra("result_type", 2);
        setResult(RESULT_CANCELED, failed);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        codeText = new EditText(this);
        codeText.setHint("请输入二维码内容");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("result_type", 1);
                data.putExtra("result_string", codeText.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(codeText);
        layout.addView(ok);
        layout.addView(cancel);
        setContentView(layout);
    }
}
