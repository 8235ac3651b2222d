/*
 * Shows two bar charts of machine counts, one grouped by type and one by area, filled from two
 * server queries started when the screen is created. onCreate reads the URL base from a string
 * resource, then getJSON and getJSON2 each show a progress dialog and fetch their endpoint on a
 * new background thread through a separate OkHttp client. Each thread posts either the raw
 * response body or an ERROR carrying its own dialog to the shared main-thread handler. The handler
 * parses the JSON, fills the entry and label lists for that chart and calls barCK or barCN to draw
 * it. The two requests are independent, so either chart may be drawn first.
 */
package com.welrolia.nonroadmachinery.ui.activity_ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.welrolia.nonroadmachinery.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：按设备类型和区域统计设备数量的柱状图
 */
public class SuperviseGDTZActivity extends AppCompatActivity {
    //服务器地址
    private String url_app = null;

    /**
     * Message codes for the handler: SUCCESS carries chart one's response body, SUCCESS2 carries
     * chart two's, and ERROR carries the dialog to close after a failed request from either
     * thread.
     */
    private static final int SUCCESS = 1;
    private static final int ERROR = 2;
    private static final int SUCCESS2 = 3;

    //是否使用theme属性的statusBarColor
    protected boolean useThemestatusBarColorr = true;
    //是否使用自己设置的statusBarColor
    protected boolean useStatusBarColor = true;

    //图一
    public BarChart barChartK;
    //柱状图的数据集合
    public ArrayList<BarEntry> entries = new ArrayList<>();
    //显示在x轴上的内容
    public ArrayList<String> labels = new ArrayList<>();
    /**
     * Built by barCK from entries when chart one is drawn, and null until then; dataset2 is built
     * the same way by barCN.
     */
    public BarDataSet dataset1;
    //图二
    public BarChart barChartN;
    //显示在x轴上的内容
    public ArrayList<String> labels2 = new ArrayList<>();
    //柱状图的数据集合
    public ArrayList<BarEntry> entries2 = new ArrayList<>();
    public BarDataSet dataset2;

    //图数据解析加载框
    private ProgressDialog progressDialog;
    private ProgressDialog progressDialog2;

    //用于标识是否有数据和返回消息
    private String yes1 = null;
    /**
     * Set only by the handler before it draws. For chart one, "have" makes barCK label bars from
     * labels and "no" makes it use the fixed arrText2. yes2 works the same way with "have2" and
     * "no2" for chart two. While a flag is null, no data is set on that chart.
     */
    private String yes2 = null;
    private String resu = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_gdtz);
        // url_app must be read here before getJSON and getJSON2 run, because both append their
        // endpoint paths to it when building the request URL.
        url_app = getString(R.string.url_root);
        barChartK = findViewById(R.id.bar_char_supervise_gdtz_kind);
        barChartN = findViewById(R.id.bar_char_supervise_gdtz_number);
        setStatusBar();
        setToolBar();
        // Both requests start here and run in parallel, and each shows its own dialog, so two
        // dialogs can be stacked until both replies arrive.
        getJSON();
        getJSON2();
    }

    /**
     * These maps are static, so they belong to the class rather than to one screen. Each is
     * replaced by a new map on every non-empty reply, keyed by type or area name with the count
     * kept as text. A name repeated in the list keeps only its last count.
     */
    static HashMap<String, String> maps, maps2;
    //请求图一数据
    private void getJSON() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("查询各类型设备数量信息");
        progressDialog.setMessage("查询中...");
        // The dialog can't be cancelled, so it stays until the handler gets a SUCCESS or ERROR message.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The resource string is used as a prefix as it stands, so it has to end with whatever
        // separator this path needs.
        final String pathMsg = url_app+"Cd_data_inout/JG/selectByTypeCount";
        // Android does not allow network calls on the main thread, so the request runs on a new
        // thread. That thread only hands its result to the handler, which runs on the main thread
        // where dialogs and charts can be touched.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // getUrl blocks until the whole body is read. Any IOException from connecting
                    // or reading goes to the catch below.
                    String res = getUrl(pathMsg);
                    Message message = Message.obtain();
                    message.what = SUCCESS;
                    message.obj = res;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The dialog is passed as the message object so the ERROR case knows which of
                    // the two dialogs to close.
                    handler.obtainMessage(ERROR, progressDialog).sendToTarget();
                }
            }
        }.start();
    }
    //请求图二数据
    private void getJSON2() {
        progressDialog2 = new ProgressDialog(this);
        progressDialog2.setTitle("查询各区域的设备数量信息");
        progressDialog2.setMessage("查询中...");
        progressDialog2.setCancelable(false);
        progressDialog2.show();
        final String pathMsg = url_app+"Cd_data_gdtzxx/JG/selectByCount";
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // Same flow as getJSON, but it uses getUrl2 and its own client, and success is
                    // posted as SUCCESS2 so the handler parses the reply as area data.
                    String res = getUrl2(pathMsg);
                    Message message = Message.obtain();
                    message.what = SUCCESS2;
                    message.obj = res;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.obtainMessage(ERROR, progressDialog2).sendToTarget();
                }
            }
        }.start();
    }
    /*
     * 解析数据
     * */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are handled one at a time on the main thread. The SUCCESS and SUCCESS2
            // branches differ only in JSON field names and in which lists, flag and draw method
            // they use.
            switch (msg.what){
                case SUCCESS:
                    // The dialog closes before parsing, so it is gone even when the JSON is
                    // malformed and the catch below only logs.
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    String res = (String) msg.obj;
                    System.out.println("--解析数据为："+res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // getString throws if success, errorMsg or map is missing, so such a reply
                        // ends in the catch with no chart and no message. success is compared as
                        // text, which means a JSON boolean true and the string "true" both match.
                        String success = jsonObject.getString("success");
                        String errorMsg = jsonObject.getString("errorMsg");
                        String map = jsonObject.getString("map");
                        System.out.println("错误提示er:"+errorMsg);
                        if ("true".equals(success)){
                            // getString returned map as JSON text, so it is parsed again here to
                            // reach its list array.
                            JSONObject nObject = new JSONObject(map);
                            JSONArray arrayList = nObject.getJSONArray("list");
                            if(arrayList.length()>0){
                                maps = new HashMap<String, String>();
                                for (int i = 0;i<arrayList.length();i++){
                                    JSONObject jiAry = arrayList.getJSONObject(i);
                                    String vehicle_type = jiAry.getString("vehicle_type");
                                    String count = jiAry.getString("count");
                                    maps.put(vehicle_type,count);
                                    System.out.println("车型:"+vehicle_type+"数量:"+count);
                                }
                                // Bars get x indices 0, 1, 2 and so on in the order the HashMap
                                // iterates its keys, not the order of the reply. Each label is
                                // added in the same step, so labels.get(i) names the bar at index
                                // i. For example, a reply with A:3 and B:5 gives bars at 0 and 1,
                                // but which name comes first depends on the hashes of the names.
                                int i = 0;
                                for (String s : maps.keySet()) {
                                    String count = maps.get(s);
                                    System.out.println("拿到的数据为："+s+"数量："+count);
                                    labels.add(s);
                                    entries.add(new BarEntry(Float.parseFloat(count), i++));
                                }
                                yes1 = "have";
                                barCK();
                            }else{
                                Toast.makeText(SuperviseGDTZActivity.this, "图一平台数据为空", Toast.LENGTH_SHORT).show();
                                // With an empty list, six zero-height bars at indices 0 to 5 are
                                // added to match the six fixed names in arrText2, which barCK uses
                                // as labels when yes1 is "no".
                                entries.add(new BarEntry(0f, 0));
                                entries.add(new BarEntry(0f, 1));
                                entries.add(new BarEntry(0f, 2));
                                entries.add(new BarEntry(0f, 3));
                                entries.add(new BarEntry(0f, 4));
                                entries.add(new BarEntry(0f, 5));
                                List list = new ArrayList();
                                for (int i = 0; i < 6; i++) {
                                    list.add(arrText2[i]);
                                }
                                yes1 = "no";
                                barCK();
                            }
                        }else if("false".equals(success)){
                            // When success is "false", chart one gets no data and only the
                            // server's errorMsg is shown. Any other success value does nothing.
                            Toast.makeText(SuperviseGDTZActivity.this, "1.2图一："+errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case SUCCESS2:
                    if (progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                    String res2 = (String) msg.obj;
                    System.out.println("--解析数据为："+res2);
                    try {
                        JSONObject jsonObject2 = new JSONObject(res2);
                        String success2 = jsonObject2.getString("success");
                        String map2Msg = jsonObject2.getString("map");
                        String errorMsg2 = jsonObject2.getString("errorMsg");
                        System.out.println("错误提示er:"+errorMsg2);
                        if ("true".equals(success2)){
                            JSONObject jnObject = new JSONObject(map2Msg);
                            JSONArray jarrList = jnObject.getJSONArray("list");
                            if(jarrList.length()>0){
                                maps2 = new HashMap<String, String>();
                                for (int i = 0;i<jarrList.length();i++){
                                    JSONObject oAry = jarrList.getJSONObject(i);
                                    String gdmc = oAry.getString("gdmc");
                                    String count = oAry.getString("count");
                                    maps2.put(gdmc,count);
                                    System.out.println("区县:"+gdmc+"数量:"+count);
                                }
                                // Same ordering rule as chart one. Here the bar is added before
                                // its label, but both are added in every step, so the indices
                                // still match.
                                int i = 0;
                                for (String s : maps2.keySet()) {
                                    String count = maps2.get(s);
                                    System.out.println("拿到的数据为："+s+"数量："+count);
                                    entries2.add(new BarEntry(Float.parseFloat(count), i++));
                                    labels2.add(s);
                                }
                                yes2 = "have2";
                                barCN();
                            }else{
                                Toast.makeText(SuperviseGDTZActivity.this, "图二平台数据为空", Toast.LENGTH_SHORT).show();
                                // Five zero bars here match the five names in arrText, which barCN
                                // uses for chart two's empty case.
                                entries2.add(new BarEntry(0f, 0));
                                entries2.add(new BarEntry(0f, 1));
                                entries2.add(new BarEntry(0f, 2));
                                entries2.add(new BarEntry(0f, 3));
                                entries2.add(new BarEntry(0f, 4));
                                List list = new ArrayList();
                                for (int i = 0; i < 5; i++) {
                                    list.add(arrText[i]);
                                }
                                yes2 = "no2";
                                barCN();
                            }
                        }else if("false".equals(success2)){
                            Toast.makeText(SuperviseGDTZActivity.this, "数据为空！"+errorMsg2, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ERROR:
                    ((ProgressDialog) msg.obj).dismiss();
                    Toast.makeText(SuperviseGDTZActivity.this,"服务器异常，请重新获取",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    //空数据时填充
    private String[] arrText = {"盛锦花园","将相苑","阳光新卓广场","金福邸","荣盛城"};
    /**
     * These arrays supply x-axis labels for empty replies: six names for chart one and five for
     * chart two. Their lengths must equal the number of zero bars the handler adds for each chart.
     */
    private String[] arrText2 = {"推土机","装载机","叉车","压路机","摊铺机","平地机"};
    //图一
    private void barCK(){
        // The chart library picks a bar's colour from this list by bar index modulo the list size,
        // so with two colours the bars alternate.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#AAD9FF"));
        colors.add(Color.parseColor("#2196F3"));
        dataset1 = new BarDataSet(entries, "统计各类型车辆数");
        dataset1.setColors(colors);//把每根柱子设置不同的颜色
        dataset1.setValueTextColor(Color.RED);//值的颜色
        dataset1.setValueTextSize(10);//值的大小
        //集合
        ArrayList<BarDataSet> bardatasets = new ArrayList<BarDataSet>();
        bardatasets.add(dataset1);
        // yes1 is always set by the handler before it calls barCK, and barCK is called only from
        // there, so one of these two branches runs.
        if("have".equals(yes1)){
            //最终数据，需要两个参数，一个是X轴的值，一个是Y轴的值
            BarData data = new BarData(labels, bardatasets);
            barChartK.setData(data);
        }else if("no".equals(yes1)){
            BarData data = new BarData(arrText2, bardatasets);
            barChartK.setData(data);
        }
        // The 2000 ms animation grows the bars along the y axis and also makes the chart redraw
        // with the new data.
        barChartK.animateY(2000);
        barChartK.setDescription("数量（辆）");
    }
    //图二
    private void barCN(){
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#4CAF50"));
        colors.add(Color.parseColor("#D83636"));
        // Mirrors barCK, but reads entries2 and picks labels2 or arrText according to yes2.
        dataset2 = new BarDataSet(entries2, "区域车辆数据统计");
        dataset2.setColors(colors);//把每根柱子设置不同的颜色
        dataset2.setValueTextColor(Color.GRAY);//值的颜色
        dataset2.setValueTextSize(10);//值的大小
        //集合
        ArrayList<BarDataSet> bardatasets = new ArrayList<BarDataSet>();
        bardatasets.add(dataset2);
        if ("have2".equals(yes2)){
            //最终数据，需要两个参数，一个是X轴的值，一个是Y轴的值
            BarData data = new BarData(labels2, bardatasets);
            barChartN.setData(data);
        }else if("no2".equals(yes2)){
            BarData data = new BarData(arrText, bardatasets);
            barChartN.setData(data);
        }
        barChartN.animateY(2000);
        barChartN.setDescription("数量（辆）");
    }
    //设置Toolbar
    private void setToolBar() {
        // The toolbar is found in the layout, so setContentView must run first.
        // getSupportActionBar returns the action bar only after this call.
        setSupportActionBar(findViewById(R.id.supervise_gdtz_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    //监听点击事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled, and it closes the screen; other items go straight to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /*设置状态栏*/
    private void setStatusBar() {
        // On API 21 and up, the layout extends under the status bar and its colour is set.
        // useThemestatusBarColorr starts as true, so the resource colour is used unless a subclass
        // changes the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//API>=21
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//布局侵入状态栏
            if (useThemestatusBarColorr) {

                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//设置自己的状态栏颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//透明
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//API>=19
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // On API 19 and 20, the translucent status flag is OR-ed into the current window
                // flags so that existing flags are kept.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Each request uses its own client: getUrl uses the first and getUrl2 the second. The two
     * methods are otherwise identical.
     */
    OkHttpClient okHttpClient = new OkHttpClient();
    OkHttpClient okHttpClient2 = new OkHttpClient();
    String getUrl(String url) throws IOException{
        Request request = new Request.Builder().get().url(url).build();
        // try-with-resources closes the response after string() has read the whole body into
        // memory. A non-2xx status does not throw here, so its body is still returned and parsed
        // by the handler.
        try (Response response = okHttpClient.newCall(request).execute()) {
            return response.body().string();
        }
    }
    String getUrl2(String url) throws IOException{
        Request request = new Request.Builder().get().url(url).build();
        try (Response response = okHttpClient2.newCall(request).execute()) {
            return response.body().string();
        }
    }

    //界面销毁时关闭加载框，之后到达的结果不再操作已移除的窗口
    @Override
    protected void onDestroy() {
        // Both dialogs are created during onCreate, so they exist here, and dismissing one that is
        // already closed has no effect.
        progressDialog.dismiss();
        progressDialog2.dismiss();
        super.onDestroy();
    }
}
