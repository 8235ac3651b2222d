/*
 * Shows a pie chart of how many machines the server counts in each emission stage. onCreate sets
 * up the status bar and toolbar, then getJSON opens a modal progress dialog and OkHttpMsg sends an
 * asynchronous GET whose callbacks post a SUCCESS or ERROR message to handler. On the main thread,
 * handler closes the dialog and parses the JSON reply into map2. It then either hides the chart
 * behind a placeholder image or builds chart data with getPieData and styles it with showChart.
 * map2 is filled only by that handler path, so getPieData must not run before a successful reply.
 */
package com.welrolia.nonroadmachinery.ui.activity_ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.utils.ReplyBody;
import com.welrolia.nonroadmachinery.bean.DemoGsPFJD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupervisePFJDActivity extends AppCompatActivity {

    // 全局参数
    private String url_app = null;

    // -----mpandroidchart------
    public PieChart pChart;

    private List<DemoGsPFJD.ListBean> cLists = new ArrayList<>();
    private Map map1 = new HashMap();

    private ArrayList<String> mList = new ArrayList<String>();
    private ArrayList<String> mList02 = new ArrayList<String>();

    //Http异步请求框架
    private OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Connect, read and write each time out after 7 seconds for the stage query; a timeout reaches
     * onFailure and ends in the server-error toast.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(7, TimeUnit.SECONDS)
            .readTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .build();

    //更改statebar颜色需要
    protected boolean useThemestatusBarColorr = true;
    //是否使用浅色statebar（深色文字）
    protected boolean useStatusBarColor = true;
    private ImageView imgNull;

    // --------------------------------------
    private  static final int SUCCESS =1;//请求成功
    /**
     * SUCCESS and ERROR are the what codes OkHttpMsg puts on messages and handler switches on; any
     * other code only closes the dialog.
     */
    private  static final int ERROR = 2; //请求失败
    private ProgressDialog progressDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_pfjd);
        // OkHttpMsg appends the endpoint path straight onto this value with no separator.
        url_app = getString(R.string.url_root);  //http请求URL
        setStatusBar();
        setToolBar();

        // 图形参数
        pChart = findViewById(R.id.pie_chart_supervise_pfjd);
        // imgNull replaces the chart whenever the returned list has an unusable size.
        imgNull = findViewById(R.id.img_car_pfjd_null_ui);

        //获取排放阶段统计
        getJSON();

        //接收传递过来的Extra
        Intent intent = getIntent();
        // Only an intent with exactly this action has its msgPFJF extra read, and the value is
        // only printed; it does not change the query.
        if(intent.getAction().equals("环型图详情")){
            String msg = intent.getStringExtra("msgPFJF");//环型图的键值对
            System.out.println("-------传过来的值:"+msg);
        }

    }
    private void getJSON() {
        // setCancelable(false) blocks the back button while the query runs. The dialog is
        // dismissed by the handler, once a success or failure message arrives, or at onDestroy.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("查询区域的排放阶段信息");//设置对话框标题
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false); //设置是否可取消
        progressDialog.show();
        //构建URL
        OkHttpMsg();
    }
    private void OkHttpMsg() {
        String url = url_app+"Cd_data_jxdjxx/JG/selectGroupPfjd";
        Request.Builder builder = new Request.Builder().get().url(url);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp background thread for network errors and timeouts, so it hands
                // off to handler rather than touching views.
                Message msg =Message.obtain();
                msg.what =ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // When ReplyBody.read gives null, no message is posted and handler does not run
                // for this call.
                String json = ReplyBody.read(this, call, response);
                if (json == null) return;
                Message msg = Message.obtain();
                msg.what =SUCCESS;
                msg.obj =json;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * The OkHttp callbacks run on a background thread, so results are passed here as Messages.
     * This Handler processes them on the thread that created the activity, which makes it the only
     * place that touches the views and the toasts.
     */
    private Handler handler =new Handler(){
        // Both cases close the dialog first, so it never outlives a delivered result.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDialog.dismiss();//关闭对话框
            switch (msg.what){
                case SUCCESS:
                    String json = (String)msg.obj;
                    System.out.println("--解析数据为："+json);
                    try {
                        // Expected shape:
                        // {"success":"true"|"false","map":{"list":[{"pfjd":..,"count":..}]},"errorMsg":..}.
                        // getString throws JSONException for a missing key, and the catch below
                        // only prints it, so a reply lacking errorMsg draws nothing even when
                        // success is true.
                        JSONObject jobject = new JSONObject(json);
                        String code = jobject.getString("success");
                        System.out.println("code:"+code);
                        // getString on a nested object returns its JSON text, which is parsed
                        // again as jobject0.
                        String map = jobject.getString("map");
                        String er = jobject.getString("errorMsg");
                        System.out.println("错误提示er:"+er);
                        if("true".equals(code)){
                            JSONObject jobject0 = new JSONObject(map);
                            JSONArray jarray_list = jobject0.getJSONArray("list");
                            System.out.println("list数组集合:"+jarray_list);
                            // Six is the number of stage labels and colors getPieData knows; more
                            // rows, or none at all, show the placeholder instead of a chart.
                            if(jarray_list.length() > 6) {
                                Toast.makeText(SupervisePFJDActivity.this, "排放阶段数据统计出错", Toast.LENGTH_SHORT).show();
                                pChart.setVisibility(View.GONE);
                                imgNull.setVisibility(View.VISIBLE);
                            } else if (jarray_list.length() <= 0){
                                Toast.makeText(SupervisePFJDActivity.this, "排放阶段数据统计出错", Toast.LENGTH_SHORT).show();
                                pChart.setVisibility(View.GONE);
                                imgNull.setVisibility(View.VISIBLE);
                            }else {
                                // Both are rebuilt on each success. A duplicate pfjd keeps its
                                // last count. Example:
                                // [{"pfjd":"2","count":"40"},{"pfjd":"D","count":"10"}] gives list
                                // ["2","D"] and map2 {"2"=40.0,"D"=10.0}.
                                map2 = new HashMap<>();
                                list = new ArrayList<>();
                                for (int i = 0; i < jarray_list.length(); i++) {
                                    JSONObject jobject1 = jarray_list.getJSONObject(i);
                                    String dm = jobject1.getString("pfjd");
                                    list.add(dm);
                                    String mc = jobject1.getString("count");
                                    // A non-numeric count throws NumberFormatException, which is
                                    // not a JSONException and is not caught by this block.
                                    float mcf = Float.valueOf(mc);
                                    System.out.println("排放阶段"+dm+"-----拥有数量"+mc);
                                    map2.put(dm, mcf);
                                }
                                // collect keeps the codes starting with "1" and is only printed.
                                collect = list.stream()
                                        .filter(s -> s.startsWith("1", 0))
                                        .collect(Collectors.toList());
                                collect.forEach(s -> System.out.println(s));

                                //显示环状图
                                Toast.makeText(SupervisePFJDActivity.this, "获取数据成功", Toast.LENGTH_SHORT).show();
                                pChart.setVisibility(View.VISIBLE);
                                // Text size 13 and black are set after getPieData returns,
                                // replacing the size 11 it sets.
                                PieData data = getPieData(6, 100);
                                data.setValueTextSize(13f);
                                data.setValueTextColor(Color.BLACK);
                                showChart(pChart, data);

                            }

                        }else if ("false".equals(code)){
                            progressDialog.dismiss();//关闭对话框
                            Toast.makeText(SupervisePFJDActivity.this, "数据为空！"+er, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                //错误数据
                case ERROR:
                    // Only a toast; the chart and placeholder keep whatever visibility they
                    // already had.
                    Toast.makeText(SupervisePFJDActivity.this, "服务器异常，请重新获取", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.supervise_pfjd_hxt_toolbar);
        //加载ToolBar
        setSupportActionBar(toolbar);
        //使能左上角的返回图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        //设置ToolBar的标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    //重写返回按钮的响应事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in setToolBar; finish leads to onDestroy,
        // which closes the dialog.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    private void setStatusBar() {
        // On Lollipop and later the layout flags let content extend under the status bar, which is
        // then colored.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)){
            this.getWindow().getDecorView().setSystemUiVisibility(View
                    .SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
            // useThemestatusBarColorr is true, so the resource color is used rather than
            // transparent.
            if (useThemestatusBarColorr){
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//设置状态栏和Title背景一样
            }else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // Below Lollipop, KitKat adds the translucent-status flag to the existing window
                // flags with a bitwise OR.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            }else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && useStatusBarColor){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//状态栏文字设为深色
            }
        }

    }
    /**
     * collect and list are filled by handler from the pfjd codes of the last successful reply.
     */
    private List<String> collect;
    private List<String> list;
    private String[] number;

    //各排放阶段的数量
    private HashMap<String, Float> map2;

    /**
     * 演示图标添加Y值为百分比的数据，注意显示模式
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        // enable hole and configure
        pieChart.setHoleColor(Color.WHITE);
        // Both radii are percentages of the chart radius: a white hole out to 55% and a
        // translucent ring out to 63%.
        pieChart.setHoleRadius(55f);
        pieChart.setTransparentCircleRadius(63f);
        // set a chart description
        pieChart.setDescription("邯郸市排放阶段统计");
        pieChart.setDescriptionTextSize(17f);
        pieChart.setDrawCenterText(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90);
        pieChart.setCenterTextSizePixels(20);
        pieChart.setRotationEnabled(true);
        // display percentage values
        pieChart.setUsePercentValues(true);
        // The centre text draws because setDrawCenterText(true) was called above.
        pieChart.setCenterText("排放阶段");
        pieChart.setCenterTextSize(25);
        // 添加数据
        pieChart.setData(pieData);
        // The legend sits to the right of the pie, listing the labels held in mList.
        Legend mLegend = pieChart.getLegend(); // 设置比例块
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART); // 设置显示位置
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);
        mLegend.setTextSize(10f);
        // 设置动画
        pieChart.animateXY(1000, 1000);

    }
    /**
     * Adds one slice per map2 entry in HashMap iteration order, which need not match the server's
     * order. Slice i gets x index i and color i, so with map2 {"2"=40,"D"=10} the two slices take
     * the first two colors in whichever order the keys come out.
     */
    private PieData getPieData(int count, float range) {
        ArrayList<String> xValues = new ArrayList<String>();
        // 饼图名称
        xValues.add(0, "国Ⅰ及以前");
        xValues.add(1, "国Ⅱ");
        xValues.add(2, "国Ⅲ");
        xValues.add(3, "国Ⅳ");
        xValues.add(4, "纯电动");
        xValues.add(5, "天然气");
        // y轴的集合
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        // yValues数据
        for (String key : map2.keySet()) {
            // Unboxes the count; f_int truncates toward zero for the label, so 12.9 shows as 12
            // while the slice keeps 12.9.
            float f = map2.get(key);
            int f_int = (int) f; //Float--转成整型Int
            // A label is added only for the six known codes ("1"–"4", "D", "T"); a key such as "5"
            // still gets a slice but no label, so later labels pair with the wrong slices.
            if ("1".equals(key)) {
                mList.add("国Ⅰ及以前\n：" + f_int + "辆");
            }
            mList02.add("国Ⅰ及以前 ");
            if ("2".equals(key)) {
                mList.add("国Ⅱ\n：" + f_int + "辆");
            }
            mList02.add("国Ⅱ ");
            if ("3".equals(key)) {
                mList.add("国Ⅲ\n：" + f_int + "辆");
            }
            mList02.add("国Ⅲ ");
            if ("4".equals(key)) {
                mList.add("国Ⅳ\n：" + f_int + "辆");
            }
            mList02.add("国Ⅳ ");
            if ("D".equals(key)) {
                mList.add("纯电动\n：" + f_int + "辆");
            }
            mList02.add("纯电动 ");
            if ("T".equals(key)) {
                mList.add("天然气\n：" + f_int + "辆");
            }
            mList02.add("天然气 ");

            // yValues.size() is read before the add, giving x indices 0, 1, 2 … in step with the
            // slices.
            yValues.add(new Entry(f, yValues.size())); // y轴的数据
        }
        // y轴数据集
        PieDataSet pieDataSet = new PieDataSet(yValues, "图内数据是百分比%");

        // 用y轴的集合来设置参数
        pieDataSet.setSliceSpace(0f); // 设置个饼状图之间的距离
        pieDataSet.setSelectionShift(5f); //被选中是放大的距离

        // 饼状图各块的颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Six colors; the library picks them by slice index modulo the list size, so up to six
        // slices all differ.
        colors.add(Color.rgb(205, 205, 205)); //灰色
        colors.add(Color.rgb(114, 188, 223)); //蓝色
        colors.add(Color.rgb(255, 123, 124)); //红色
        colors.add(Color.rgb(57, 135, 200)); // 深蓝色
        colors.add(Color.rgb(60, 165, 155)); //绿色
        colors.add(Color.rgb(155, 89, 110));
        pieDataSet.setColors(colors);
        // 用来拉开选中的Item多出的长度
        // 获取该控件的分辨率
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 分辨率/160乘上你要多长就乘多少
        float px = 5 * (metrics.densityDpi / 160f);

        // The 5 set earlier is replaced by 5 density-independent pixels in pixels: with densityDpi
        // 480, 5 × 480 / 160 = 15.
        pieDataSet.setSelectionShift(px); //设置选中状态的长度

        // Labels and entries are matched by position, so mList order must follow yValues order.
        PieData pieData = new PieData(mList, pieDataSet);

        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);
        // With setUsePercentValues(true) in showChart, slices show shares of the total with a %
        // sign: counts 40 and 10 show 80% and 20%.
        pieData.setValueFormatter(new PercentFormatter());

        return pieData;
    }

    // -----------------get friendly url----------------
    String getUrl(final String url) throws IOException {
        // Blocks the calling thread and uses the default client without the 7-second timeouts;
        // try-with-resources closes the response after the body is read.
        try (final Response response = okHttpClient.newCall(new Request.Builder().get().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    //界面销毁时关闭加载框，之后到达的结果不再操作已移除的窗口
    @Override
    protected void onDestroy() {
        // progressDialog is created by getJSON during onCreate, so it is set by the time this
        // runs.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
