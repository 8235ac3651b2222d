/*
 * Lets the user pick a location on a web map page and returns it to the caller as the activity
 * result. onCreate colours the status bar, finds the title bar and WebView, then loads the picker
 * page with a callback prefix as its back address. The WebViewClient keeps ordinary navigation
 * inside the WebView. When the page redirects to that prefix, it parses the query into address,
 * latitude and longitude extras, sets RESULT_OK and finishes. The title bar's left button finishes
 * without setting any result.
 */
package com.welrolia.nonroadmachinery.ui.activity_host;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.welrolia.nonroadmachinery.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GetAddressActivity extends AppCompatActivity {
    private WebView mWebView;
    private TitleBar mTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_address);
        transparentStatusBar(getWindow());
        initView();
        initData();
    }

    private void initView() {
        mWebView = findViewById(R.id.web_view);
        mTitleBar = findViewById(R.id.location_address_title);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {}

            @Override
            public void onRightClick(View v) {}
        });
    }

    private void initData() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Grants geolocation only to the picker page's own origin (https://mapapi.qq.com); the
            // retain argument false keeps the grant from being remembered past this request.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                //设置定位权限申请回调
                Uri page = Uri.parse(origin);
                callback.invoke(origin,"https".equals(page.getScheme()) && "mapapi.qq.com".equals(page.getHost()),false);
            }
        });
        //设置geolocation路径
        mWebView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL without the callback prefix is loaded in this same WebView, and
                // returning true below keeps the system from also opening it.
                if(!url.startsWith("http://callback")){
                    view.loadUrl(url);
                }else {
                    try {
                        // The whole URL is decoded before parsing; a latng value such as
                        // "30.5,114.3" splits into latitude "30.5" at index 0 and longitude
                        // "114.3" at index 1.
                        Uri uri = Uri.parse(URLDecoder.decode(url, "UTF-8"));
                        String[] latlng = uri.getQueryParameter("latng").split(",");
                        String addr = uri.getQueryParameter("addr");
                        Intent intent = new Intent();
                        intent.putExtra("address", addr);
                        intent.putExtra("latitude", latlng[0]);
                        intent.putExtra("longitude", latlng[1]);
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (UnsupportedEncodingException e) {
                        // If decoding fails, the exception is only printed; no result is set and
                        // the activity stays open.
                        e.printStackTrace();
                    }

                }
                return true;
            }
        });

        mWebView.loadUrl("https://mapapi.qq.com/web/mapComponents/locationPicker/v/index.html" + "?search=1&type=0"+
                "&backurl=http://callback&key=YOUR_TENCENT_MAP_KEY"+
                "&referer=邯郸市非道路备案");
    }

    /**
     * Static so it can be applied to any window. Below API 19 it does nothing, API 19–20 gets a
     * translucent status bar, and API 21 and up draws the bar background itself in a fixed colour
     * while layouts extend underneath it.
     */
    public static void transparentStatusBar(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // ORs with the current visibility flags so flags set elsewhere are kept.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | option);
            window.setStatusBarColor(Color.parseColor("#77ac98"));

        }else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
