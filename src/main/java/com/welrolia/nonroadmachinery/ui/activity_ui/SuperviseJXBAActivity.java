/*
 * Draws a bar chart of registration counts by review state for the user's district. onCreate
 * starts getJSON, which shows a blocking progress dialog and fetches the grouped counts with a GET
 * on a worker thread. The Handler, on the main thread, dismisses the dialog, turns each item of
 * map.list into a label and a bar at the same index, and calls barJX to draw them. entries and
 * labels are filled only from this one request made in onCreate.
 */
package com.welrolia.nonroadmachinery.ui.activity_ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.welrolia.nonroadmachinery.R;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：监管区域的机械备案登记按审核状态统计的柱状图
 */
public class SuperviseJXBAActivity extends AppCompatActivity {
    //服务器地址
    private String url_app = null;

    private static final int SUCCESS = 1;
    private static final int ERROR = 2;

    public BarChart barChart;
    //柱状图的数据集合
    public ArrayList<BarEntry> entries = new ArrayList<>();
    //显示在x轴上的内容
    public ArrayList<String> labels = new ArrayList<>();

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_jxba);
        url_app = getString(R.string.url_root);
        barChart = findViewById(R.id.bar_char_supervise_jxba);
        setToolBar();
        getJSON();
    }

    //请求备案审核状态统计
    private void getJSON() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("查询区域的备案登记信息");
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        SharedPreferences preferencs = getSharedPreferences("SpUserInfo", MODE_PRIVATE);
        // The district key is the three stored parts joined without separators; a missing key adds
        // the text "null", since string concatenation turns a null into "null".
        String qx = preferencs.getString("userSF_sp", null) + preferencs.getString("userCS_sp", null) + preferencs.getString("userDQ_sp", null);//登记区县
        // Uri.encode percent-encodes the Chinese text and any reserved characters so the query
        // parameter survives in the URL.
        final String pathMsg = url_app + "Cd_data_jxdjxx/JG/selectGroupZt?jxdjqx=" + Uri.encode(qx);
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    String res = getUrl(pathMsg);
                    Message message = Message.obtain();
                    message.what = SUCCESS;
                    message.obj = res;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR);
                }
            }
        }.start();
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed first, so the dialog closes whichever message arrives.
            progressDialog.dismiss();
            switch (msg.what){
                case SUCCESS:
                    String res = (String) msg.obj;
                    System.out.println("--解析数据为："+res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        String success = jsonObject.getString("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        // map is read as text and parsed again below, so it must be a JSON object
                        // holding a list array.
                        String map = jsonObject.getString("map");
                        if ("true".equals(success)){
                            JSONArray arrayList = new JSONObject(map).getJSONArray("list");
                            for (int i = 0;i<arrayList.length();i++){
                                JSONObject jiAry = arrayList.getJSONObject(i);
                                labels.add(jiAry.getString("name"));
                                // count is read as text and then parsed: a count of 12 becomes a
                                // bar height of 12.0 at x index i, and the name at the same i
                                // labels it.
                                entries.add(new BarEntry(Float.parseFloat(jiAry.getString("count")), i));
                            }
                            barJX();
                        }else if("false".equals(success)){
                            Toast.makeText(SuperviseJXBAActivity.this, "数据为空！"+errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR:
                    Toast.makeText(SuperviseJXBAActivity.this,"服务器异常，请重新获取",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void barJX(){
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#AAD9FF"));
        colors.add(Color.parseColor("#2196F3"));
        BarDataSet dataset = new BarDataSet(entries, "备案登记审核状态");
        // With two colors the dataset cycles them by bar index: bars 0, 2 and 4 get the light
        // blue, and bars 1, 3 and 5 get the darker blue.
        dataset.setColors(colors);
        dataset.setValueTextColor(Color.RED);
        dataset.setValueTextSize(10);
        ArrayList<BarDataSet> bardatasets = new ArrayList<BarDataSet>();
        bardatasets.add(dataset);
        // This BarData constructor takes the x labels and the datasets together, so labels must
        // hold one entry per bar index.
        barChart.setData(new BarData(labels, bardatasets));
        // Animates bar heights along Y over 2000 milliseconds.
        barChart.animateY(2000);
        barChart.setDescription("数量（辆）");
    }

    //设置Toolbar
    private void setToolBar() {
        setSupportActionBar(findViewById(R.id.supervise_jxba_toolbar));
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

    OkHttpClient okHttpClient = new OkHttpClient();

    String getUrl(String url) throws IOException{
        Request request = new Request.Builder().get().url(url).build();
        // OkHttp's execute throws only on I/O failure, so a non-2xx reply's body is still returned
        // and handled as SUCCESS.
        try (Response response = okHttpClient.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
