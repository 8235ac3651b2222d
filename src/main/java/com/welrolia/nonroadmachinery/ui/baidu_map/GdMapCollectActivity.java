/*
 * Lets the user look up a place: a Baidu map shows the device location while typed text drives a
 * place-name suggestion search whose results fill a ListView. intentId wires every view and
 * listener. A one-shot LocationClient feeds a MyLocationListener, each edit of the search field
 * sends a suggestion request, and the result callback stores the suggestions and rebuilds the
 * list. Tapping a row copies the place into the field and moves the my-location marker to its
 * coordinates. mSuggestions is shared between the result callback and the row click handler, and
 * onDestroy stops location, releases the search and destroys the map.
 */
package com.welrolia.nonroadmachinery.ui.baidu_map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.utils.ListBASH4;

import java.util.ArrayList;
import java.util.List;

public class GdMapCollectActivity extends AppCompatActivity {
    private MapView mMapView = null;
    private BaiduMap map;
    private LocationClient mLocationClient;
    private SuggestionSearch mSuggestionSearch;
    private EditText et_search;
    private ImageView img_search_bt;
    private BdListAdapter mListAdapter;
    /**
     * Holds the latest suggestion list. Row i of the ListView was built from element i, so the
     * click handler indexes into it directly. It stays null until the first non-null result
     * arrives.
     */
    private List<SuggestionResult.SuggestionInfo> mSuggestions;

    private ListView mapList;
    private TextView map_title;

    private String etMsg;

    /**
     * A single reused Toast, so a new message replaces the one on screen instead of queueing
     * behind it.
     */
    private Toast toast = null;

    protected boolean useThemestatusBarColorr = true;//是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean useStatusBarColor = true;//是否使用状态栏文字和图标为暗色，如果状态栏采用了白色系，则需要使状态栏和图标为暗色，android6.0以上可以设置

    /**
     * The first call creates the toast and centers it. Later calls reuse that instance, keeping
     * its gravity, and only swap the text and duration.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK has to be initialized before setContentView inflates the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_gd_map_collect);
        setToolbar();
        setStatusBar();
        // intentId assigns map_title, so it must run before the action check below uses it.
        intentId();
        //判断跳转时的页面
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only this action sets the title; any other action keeps the layout's text.
        if (action.equals("百度地图")) {
            map_title.setText("工地地点采集");
        }

    }

    private void intentId() {
        mapList = findViewById(R.id.lv_map_wz_list);
        map_title = findViewById(R.id.tv_map_location_title);

        et_search = findViewById(R.id.et_gd_collect_dd);
        img_search_bt = findViewById(R.id.img_gd_collect_search);
        // The button only checks for empty input and shows a prompt. The search itself is driven
        // by the text watcher, not by this click.
        img_search_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMsg = et_search.getText().toString();
                if (TextUtils.isEmpty(etMsg)) {
                    showToast("请输入地点或街道名");
                }
            }
        });
        mMapView = findViewById(R.id.bd_map_view);
        map = mMapView.getMap();
        // Turns on the my-location layer that draws the data later passed to setMyLocationData.
        map.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(this);
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps//开启GPS
        // bd09ll asks for coordinates in Baidu's own latitude/longitude system, which is what the
        // map uses.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 0 requests a single location fix instead of periodic updates.
        option.setScanSpan(0);


        //设置locationClientOption
        mLocationClient.setLocOption(option);

        //注册LocationListener监听器
        final MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        //开始定位
        mLocationClient.start();
        //定位图层跟随模式
        MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, false, null, 0xAAFFFF88, 0xAA00FF00);
        map.setMyLocationConfiguration(myLocationConfiguration);
        mSuggestionSearch = SuggestionSearch.newInstance();
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {

                // A null result or a null suggestion list only logs and leaves the current list
                // and mSuggestions as they were.
                if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
                    Log.i("result: ", "没有找到");
                } else {
                    List<SuggestionResult.SuggestionInfo> list0 = suggestionResult.getAllSuggestions();
                    mSuggestions = list0;
                    List<ListBASH4> list = new ArrayList<>();
                    for (int i = 0; i < list0.size(); i++) {
                        // Each row is a ListBASH4 built with four null arguments; only setJxlx is
                        // given a value, the suggestion's key text.
                        ListBASH4 bdm_list = new ListBASH4(null, null, null, null);
                        bdm_list.setJxlx(list0.get(i).key);
                        list.add(bdm_list);
                    }
                    //用自定义adapter显示ListView
                    BdListAdapter mAdapt = new BdListAdapter(list, GdMapCollectActivity.this);
                    mapList.setAdapter(mAdapt);
                }
            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);

        //设置关键词变化监听器
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a request, including clearing the field, which sends an empty
                // keyword. citylimit(false) lets results come from outside the given city.
                String msg = et_search.getText().toString();
                mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                        .keyword(msg + "")
                        .city("邯郸")
                        .citylimit(false));
            }
        });

        mapList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps straight onto mSuggestions because the adapter rows were built
                // in the same order from that list.
                SuggestionResult.SuggestionInfo item = mSuggestions.get(i);
                System.out.println("chufadi");
                // Setting the text fires afterTextChanged, so picking a row also starts a new
                // suggestion request for the combined text, and its result will replace the list.
                et_search.setText(item.city + "" + item.district + "" + item.key);

                // Accuracy 0 and direction 0 place a plain marker at the suggestion's point. In
                // FOLLOWING mode the map then recenters there.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(0)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(0)
                        .latitude(item.pt.latitude)
                        .longitude(item.pt.longitude).build();

                map.setMyLocationData(locData);


            }
        });

    }


    //设置状态栏颜色
    private void setStatusBar() {
        // Same status bar setup as the other screens: on API 21 and up, content is laid out behind
        // a bar tinted with date_picker_text_light. Otherwise only the KitKat translucent flag is
        // set, or a toast is shown below KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//api>=21
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColorr) {
                window.setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//设置标题和状态栏一样
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);//设置状态栏透明
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | lp.flags;
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {//getWindow()创建window
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//getWindow().getDecorView()获取根视图
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client and suggestion search along with the map view; all three
        // were started in intentId.
        mLocationClient.stop();
        mSuggestionSearch.destroy();
        mMapView.onDestroy();
    }

    //工具栏的item选项
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation finishes this activity and returns to the screen that opened it.
            case android.R.id.home://返回上一级菜单
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    //设置标题栏工具
    private void setToolbar() {
        Toolbar toolbar_map_collect = findViewById(R.id.toolbar_gd_map_collect);
        setSupportActionBar(toolbar_map_collect);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  //不设置的话不会显示返回图标
        getSupportActionBar().setHomeButtonEnabled(true);  //不设置的话点击返回图标是没有反应的
        getSupportActionBar().setDisplayShowTitleEnabled(false);//设置不显示标题，如若不设置的话会在详情页显示默认标题
    }


}
