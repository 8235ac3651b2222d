/*
 * Shows the violation (blacklist) list for the supervisor's registered region. getJSON opens a
 * blocking progress dialog and runs post on a worker thread. post builds the form from the region
 * keys saved in SpUserInfo and returns the raw reply. The main-thread handler parses that reply
 * into BlackList rows for a RecyclerView. The handler is the only place the views change, and each
 * message it takes first dismisses the dialog that the latest getJSON opened. A false success flag
 * or an empty list shows the empty image, and so does a network failure, which gets a different
 * toast.
 */
package com.welrolia.nonroadmachinery.ui.activity_ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListBlackListAdapter;
import com.welrolia.nonroadmachinery.utils.BlackList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 违规查询：监管区域内有不良记录（黑名单）的机械列表
 */
public class SuperviseWGCXActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ImageView imageNull;
    private ScrollView mScrollView;
    private ProgressDialog progressDialog;
    private String url_app = null;
    /**
     * Message codes: SUCCESS carries the reply text in obj, ERROR_1 means there are no rows, and
     * ERROR_2 means the request failed.
     */
    private static final int SUCCESS = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            switch (msg.what) {
                case SUCCESS:
                    try {
                        JSONObject jsonObj = new JSONObject((String) msg.obj);
                        String success = jsonObj.getString("success");
                        // map is read as text and then parsed again as its own JSON object, so the
                        // rows are found at map.data.map.list.
                        String map = jsonObj.getString("map");
                        JSONArray arrayList = new JSONArray();
                        // Any success value other than the text true leaves arrayList empty, and
                        // that ends in the ERROR_1 branch below.
                        if ("true".equals(success)) {
                            arrayList = new JSONObject(map).getJSONObject("data").getJSONObject("map").getJSONArray("list");
                        }
                        if (arrayList.length() > 0) {
                            List<BlackList> listList = new ArrayList<BlackList>();
                            for (int i = 0; i < arrayList.length(); i++) {
                                JSONObject jsonObj_01 = arrayList.getJSONObject(i);
                                // The state gets " >" appended for display, so a state of 1 is
                                // stored in the row as "1 >".
                                listList.add(new BlackList(jsonObj_01.getInt("id"), jsonObj_01.getString("name"),
                                        jsonObj_01.getString("phone"), jsonObj_01.getString("state") + " >", jsonObj_01.getString("msyy")));
                            }
                            recyclerView.setLayoutManager(new LinearLayoutManager(SuperviseWGCXActivity.this));
                            // A fresh adapter replaces the old one on each load, so a reload after
                            // onActivityResult rebuilds the whole list.
                            recyclerView.setAdapter(new ListBlackListAdapter(listList, SuperviseWGCXActivity.this));
                            mScrollView.setVisibility(View.VISIBLE);
                            imageNull.setVisibility(View.GONE);
                        } else {
                            // The no-rows case is posted again as ERROR_1, so it shares that
                            // branch's toast and empty-image handling.
                            handler.sendEmptyMessage(ERROR_1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR_1:
                    Toast.makeText(SuperviseWGCXActivity.this, "当前区域没有违规记录！", Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;
                case ERROR_2:
                    Toast.makeText(SuperviseWGCXActivity.this, "接口访问失败", Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    OkHttpClient client = new OkHttpClient();

    //.........返回到本界面刷新操作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the returning screen was started with request code 1; the
        // result code is not checked.
        if (requestCode == 1) {
            getJSON();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_wgcx);
        url_app = getString(R.string.url_root);
        setToolBar();
        recyclerView = findViewById(R.id.rv_supervise_wgcx);
        imageNull = findViewById(R.id.img_supervise_wgcx_null_ui);
        mScrollView = findViewById(R.id.sv_supervise_wgcx_ui);
        getJSON();
    }

    /**
     * The dialog cannot be cancelled, so the user waits until the handler gets a message. Each
     * call replaces the progressDialog field, which is the dialog the handler dismisses.
     */
    private void getJSON() {
        progressDialog = new ProgressDialog(SuperviseWGCXActivity.this);
        progressDialog.setTitle("查询区域的违规信息");
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Message msg = Message.obtain();
                    msg.what = SUCCESS;
                    // post blocks this worker thread until the whole reply body has been read.
                    msg.obj = post(url_app + "Cd_data_jxdjxx_black/JG/selectPage");
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_2);
                }
            }
        }.start();
    }

    //按登记区县查询
    String post(String url) throws IOException {
        SharedPreferences preferencs = getSharedPreferences("SpUserInfo", MODE_PRIVATE);
        // The area value jxdjqx is the three saved parts joined with no separator: province, then
        // city, then district.
        String qx = preferencs.getString("userSF_sp", null) + preferencs.getString("userCS_sp", null) + preferencs.getString("userDQ_sp", null);
        RequestBody body = new FormBody.Builder()
                .add("pageNum", String.valueOf(1))
                .add("pageSize", String.valueOf(900))
                .add("jxdjqx", qx)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        // try-with-resources closes the response once its body has been read into a String.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    private void setToolBar() {
        setSupportActionBar(findViewById(R.id.supervise_wgcx_toolbar));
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
