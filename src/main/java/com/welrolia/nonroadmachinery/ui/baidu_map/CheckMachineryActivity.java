/*
 * Shows a Baidu map centered on a fixed point with two markers, together with an embedded WebView
 * page. onCreate initializes the map SDK and then uses the launching Intent's action to decide
 * whether the search layout is visible. One action also reads a string extra and hides the layout;
 * the other shows it. The WebView loads a page under the url_root string resource with JavaScript
 * on, and a private client keeps followed links inside it. onResume, onPause and onDestroy forward
 * to the MapView so the map follows the activity lifecycle.
 */
package com.welrolia.nonroadmachinery.ui.baidu_map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.welrolia.nonroadmachinery.R;

public class CheckMachineryActivity extends AppCompatActivity {
    private MapView mMapView = null;
    private WebView webView;
    private LinearLayout llyDTss;

    private String resu;

    protected boolean useThemestatusBarColorr = true;//是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean useStatusBarColor = true;//是否使用状态栏文字和图标为暗色，如果状态栏采用了白色系，则需要使状态栏和图标为暗色，android6.0以上可以设置

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu map SDK has to be initialized before setContentView inflates the layout
        // holding the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_check_machinery);
        setToolbar();
        setStatusBar();
        llyDTss = findViewById(R.id.lly_sousu_dt);
        //判断跳转时的页面
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only these two action values change the layout's visibility; any other non-null action
        // leaves it as the XML declares it.
        if (action.equals("衡水地图详情")) {
            // The extra is kept in resu and printed to standard output.
            resu = intent.getStringExtra("btMap");
            System.out.println("-------传过来的值:" + resu);
            llyDTss.setVisibility(View.GONE);
        } else if (action.equals("百度地图")) {
            llyDTss.setVisibility(View.VISIBLE);
        }

        // 获取地图控件引用
        mMapView = findViewById(R.id.bMapView);
        BaiduMap mBaiduMap = mMapView.getMap();
        //设置中心位置，缩放比例
        LatLng cenpt = new LatLng(36.608923, 114.481904);
        LatLng p1 = new LatLng(36.59177, 114.600337);
        LatLng p2 = new LatLng(36.642753, 114.477880);

        LatLng p3 = new LatLng(37.611987, 115.717658);
        LatLng p4 = new LatLng(37.630737, 115.458946);
        LatLng p5 = new LatLng(37.830743, 115.392831);
        //定义地图状态
        MapStatus launchingMapStatus = new MapStatus.Builder().target(cenpt).zoom(10).build();
        //地图初始化动画
        MapStatusUpdate myMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(launchingMapStatus);
        mBaiduMap.setMapStatus(myMapStatusUpdate);
        //建立标志物图标
        BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromResource(R.mipmap.dingwei_bj);
        BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromResource(R.mipmap.dingwei_ls);
        //建立标志物属性
        OverlayOptions options1 = new MarkerOptions().position(p1).icon(bitmap1);
        OverlayOptions options2 = new MarkerOptions().position(p2).icon(bitmap2);
        //添加在地图上
        mBaiduMap.addOverlay(options1);
        mBaiduMap.addOverlay(options2);

        webView = findViewById(R.id.web_check_machinery);
        // Text zoom is a percentage; 100 renders the page's fonts at their declared size.
        webView.getSettings().setTextZoom(100);//此处可以更改字体大小

        // 有javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // The address is url_root with a fixed relative path appended directly, so url_root has to
        // end with a slash.
        webView.loadUrl(getString(R.string.url_root) + "handanfdl/page/dpqgl/system1_page43.jsp");
        // 系统默认会通过手机浏览器打开网页，为了能够直接通过WebView显示网页，则必须设置
        webView.setWebViewClient(new HelloWebViewClient());
    }

    /**
     * Loading the URL into the same view and returning true marks the navigation as handled, so
     * links open inside this WebView rather than in an external browser.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {//会覆盖shouldOverrideUrlLoading()方法
            view.loadUrl(url);
            return true;
        }
    }

    //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView has to get onDestroy, onResume and onPause from its host activity so it can
        // release or resume its rendering along with it.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * On API 21 and up, content is laid out behind the status bar and the bar is tinted with
     * date_picker_text_light, or made transparent when useThemestatusBarColorr is false. Older
     * releases only get the KitKat translucent flag, or a toast below KitKat.
     */
    private void setStatusBar() {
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


    //设置标题栏工具
    private void setToolbar() {
        Toolbar check_machinery_toolbar = findViewById(R.id.check_machinery_toolbar);
        setSupportActionBar(check_machinery_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  //不设置的话不会显示返回图标
        getSupportActionBar().setHomeButtonEnabled(true);  //不设置的话点击返回图标是没有反应的
        getSupportActionBar().setDisplayShowTitleEnabled(false);//设置不显示标题，如若不设置的话会在详情页显示默认标题
    }

    //工具栏的item选项
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://返回上一级菜单
                // Up navigation finishes this activity and returns to whichever screen started it.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
