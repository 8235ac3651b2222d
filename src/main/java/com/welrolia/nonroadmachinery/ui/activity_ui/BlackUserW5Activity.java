/*
 * Lets a user enter a reason and submit it for the machine whose id arrived in the intent. The
 * commit button validates the text, then commit shows a non-cancelable progress dialog and posts
 * jxid and msyy as a form on a worker thread. The outcome returns through the Handler, which runs
 * on the main thread, dismisses the dialog and either finishes the screen on success or shows the
 * server's message.
 */
package com.welrolia.nonroadmachinery.ui.activity_ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrolia.nonroadmachinery.R;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现场抽查的不良记录：填写原因，将该机械加入黑名单
 */
public class BlackUserW5Activity extends AppCompatActivity {

    private static final int SUCCESS = 11;
    private static final int ERROR = 14;
    private String url_app = null;
    /**
     * resu is set only when the launch action matches, and msyy is refreshed from the field on
     * every tap, so post always sends the latest text.
     */
    private String resu, msyy;
    private EditText etMsyy;
    private ProgressDialog progressDialog;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed before any branch, which relies on commit having created the dialog before
            // a message can arrive.
            progressDialog.dismiss();
            switch (msg.what) {
                case SUCCESS:
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        // getString turns a JSON boolean true into the text "true", so the
                        // comparison works whether the server sends a boolean or a string; a
                        // missing key throws and is only logged, leaving the user without a toast.
                        String success = jsonObject.getString("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        if ("true".equals(success)) {
                            Toast.makeText(BlackUserW5Activity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(BlackUserW5Activity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR:
                    Toast.makeText(BlackUserW5Activity.this, "接口访问失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_user_w5);
        url_app = getString(R.string.url_root);
        setToolBar();
        if ("ID数据信息".equals(getIntent().getAction())) {
            resu = getIntent().getStringExtra("BlackListActivity");//机械的备案ID
        }
        etMsyy = findViewById(R.id.et_black_user_msyy);
        Button btCommit = findViewById(R.id.bt_black_user_commit);
        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msyy = etMsyy.getText().toString().trim();
                // trim runs first, so input made only of spaces counts as empty.
                if (TextUtils.isEmpty(msyy)) {
                    Toast.makeText(BlackUserW5Activity.this, "请填写不良记录原因!", Toast.LENGTH_LONG).show();
                } else {
                    commit();
                }
            }
        });
    }

    private void commit() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("不良记录");
        progressDialog.setMessage("提交中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Message message = Message.obtain();
                    message.what = SUCCESS;
                    // HTTP error statuses do not throw in OkHttp's execute, so a 500 reply still
                    // arrives here as SUCCESS and goes through the JSON branch rather than the
                    // ERROR toast.
                    message.obj = post(url_app + "Cd_data_jxdjxx_black/JG/insertOne");
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only I/O failures, such as having no network, reach this path.
                    handler.sendEmptyMessage(ERROR);
                }
            }
        }.start();
    }

    String post(String url) throws IOException {
        FormBody formBody = new FormBody.Builder()
                .add("jxid", resu)//机械的备案ID
                .add("msyy", msyy)//不良记录原因
                .build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        // The body is read inside try-with-resources, so the response is closed after the text is
        // fully read.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    private void setToolBar() {
        setSupportActionBar(findViewById(R.id.black_user_w5_toolbar));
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
