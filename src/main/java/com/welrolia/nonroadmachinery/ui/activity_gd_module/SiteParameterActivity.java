/*
 * Shows a paged list of construction-site records fetched from the server, filtered by the county
 * value szqx and by a name typed into the search box. Each network call runs on an OkHttp
 * background thread and passes its raw body, or its failure, to the shared handler as a Message;
 * the handler parses it and updates the RecyclerView, the pager labels and the empty-state image.
 * The current page is kept in SharedPreferences under ye_shu_gd_jg. The pager buttons, search icon
 * and area dialog write that key and then call showList, which reads it back to build the request.
 * The county list for the area picker is loaded at start only for login user type "2".
 */
package com.welrolia.nonroadmachinery.ui.activity_gd_module;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListSitePItemAdapter;
import com.welrolia.nonroadmachinery.bean.ConstructionSiteList;
import com.welrolia.nonroadmachinery.bean.QxListBean;
import com.welrolia.nonroadmachinery.utils.ListTextSiteP;
import com.welrolia.nonroadmachinery.utils.PreferencesFdl;
import com.welrolia.nonroadmachinery.view.TabSelectorDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 施工列表
 */
public class SiteParameterActivity extends AppCompatActivity {
    /**
     * Pager bar; showList makes it visible and searchGd hides it, because the search-box query
     * returns one page of up to 999 rows.
     */
    private LinearLayout llt_page_ui;
    private TextView tv_area;
    private TextView tv_now_page;//当前页数
    private TextView tv_page_sl;//共计页数
    private TextView tv_goto_page;//前往
    private TextView tv_page_up;//上页
    private TextView tv_page_next;//下页
    private EditText et_write_page;//填写页码

    private ScrollView mScrollView;
    private ImageView imgSearch;



    private ImageView imgUInull;

    /**
     * Holds the ye_shu_gd_jg page key as well as the stored user county; each pager action writes
     * through spEditor before it calls showList.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;

    /**
     * County filter sent as the szqx parameter; starts as the stored USER_QX value, is cleared by
     * the "全部" choice and is overwritten from mAreaList when an area is selected.
     */
    private String szqx;
    private Button bt_xjgd_tj;
    private Button bt_bdgd_user;
    private EditText etPut;
    private ListSitePItemAdapter listSitePItemAdapter;
    private RecyclerView recyclerView;
    private ProgressDialog pd;
    /**
     * Server root from the url_root string resource; every request URL here is this value plus a
     * relative path.
     */
    private String url_app = "";
    private String etPageNumber = "";//填写的页数
    /**
     * Page requested by the last pager action; it is only written to preferences, and showList
     * reads the page from there, not from this field.
     */
    private int page_nu = 1;//即将访问的页数
    /**
     * Copy of the stored page, refreshed by showList and by each list response; the previous and
     * next buttons step from this value.
     */
    private int page_save = 1;//SharePreferences页数
    /**
     * Total page count taken from the last successful list response; 0 until the first one
     * arrives, so the pager refuses to move before then.
     */
    private int pageCount;//总页数
    /**
     * True when the area dialog picked a real county (position above 0); showList then reloads
     * szqx from mAreaList at mAreaPosition.
     */
    private boolean isSelectArea;
    private int mAreaPosition;

    /**
     * Message codes for handler: SUCCESS_LIST carries the raw paged response, SUCCESS carries its
     * non-empty JSONArray, ERROR_1 a server message, ERROR_2 a network failure, SUCCESS_AREA_CODE
     * the county list and SUCCESS_LIST2 the search-box response.
     */
    private static final int SUCCESS_LIST = 10;
    private static final int SUCCESS = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private static final int SUCCESS_AREA_CODE = 40;
    private static final int SUCCESS_LIST2 = 30;

    /**
     * Picker entries: "全部" at index 0 followed by the server county names, so a dialog position
     * maps straight to an index here.
     */
    private List<String> mAreaList = new ArrayList<>();

    /**
     * Created during field initialisation on the thread that builds the activity, so OkHttp
     * callbacks that post here get their UI work run on that thread rather than their own.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SUCCESS_LIST:
                    String resultValusList = (String) msg.obj;
                    System.out.println("List数据为："+resultValusList);
                    try {
                        // The response nests JSON objects inside strings: success, map and
                        // errorMsg at the top, then map.data holding pageCount and another map
                        // with the list; any missing key throws JSONException and ends in the
                        // failure toast.
                        JSONObject resultJsonList = new JSONObject(resultValusList);
                        String success = resultJsonList.getString("success");
                        String map = resultJsonList.getString("map");
                        String errorMsg = resultJsonList.getString("errorMsg");
                        if("true".equals(success)){
                            JSONObject mapObject = new JSONObject(map);
                            String data = mapObject.getString("data");

                            JSONObject dataJson = new JSONObject(data);
                            String pageCount1 = dataJson.getString("pageCount");

                            // parseInt throws NumberFormatException (not caught here) if pageCount
                            // is not an integer string.
                            pageCount = Integer.parseInt(pageCount1);

                            // Re-reads the stored page so the label matches the page that was
                            // actually requested, e.g. stored 3 with pageCount 7 shows "当前第 3页"
                            // and "共计 7页".
                            page_save = preferencs.getInt("ye_shu_gd_jg",1);
                            if(1 == page_save){
                                tv_now_page.setText("当前第 "+page_save + "页");//当前页数
                            }else{
                                tv_now_page.setText("当前第 "+page_save + "页");//当前页数
                            }
                            tv_page_sl.setText("共计 "+pageCount+"页");//总共页数

                            String map1 = dataJson.getString("map");
                            JSONObject mapJson = new JSONObject(map1);
                            JSONArray list = mapJson.getJSONArray("list");

                            // An empty list is handled like a server error: ERROR_1 shows
                            // errorMsg, or "请求失败 " if it is empty, and swaps in the empty image.
                            if(list.length()>0){
                                Message message = Message.obtain();
                                message.obj = list;
                                message.what = SUCCESS;
                                handler.sendMessage(message);
                            }else{
                                Message message = Message.obtain();
                                message.obj = errorMsg;
                                message.what = ERROR_1;
                                handler.sendMessage(message);
                            }
                        }else if("false".equals(success)){
                            Message message = Message.obtain();
                            message.obj = errorMsg;
                            message.what = ERROR_1;
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("请求失败！");
                    }
                    break;
                case SUCCESS:
                    // A row whose fields fail to parse is skipped with a toast; the rows that
                    // parsed are still shown.
                    List<ListTextSiteP> textSiteP = new ArrayList<>();
                    JSONArray list1 = (JSONArray) msg.obj;
                    for(int i=0;i<list1.length();i++){
                        try {
                            JSONObject jsonObject = list1.getJSONObject(i);
                            int id = jsonObject.getInt("id");
                            String zt = jsonObject.getString("zt");
                            String gdmc = jsonObject.getString("gdmc");
                            String szqx = jsonObject.getString("szqx");
                            String gdfzr = jsonObject.getString("gdfzr");
                            String gdbm = jsonObject.getString("gdbm");
                            String shzt = jsonObject.getString("shzt");

                            ListTextSiteP textSiteS1 = new ListTextSiteP(null,null,null,null,null,null);
                            textSiteS1.setId(id);
                            textSiteS1.setState(zt);
                            textSiteS1.setName(gdmc);
                            textSiteS1.setCountry(szqx);
                            textSiteS1.setGdcarmsg(gdfzr);
                            textSiteS1.setOperation(shzt);
                            textSiteS1.setGdbmList(gdbm);
                            textSiteP.add(textSiteS1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("请求失败！");
                        }
                    }
                    // A fresh adapter and layout manager replace the previous ones on every page
                    // load instead of updating the old list.
                    listSitePItemAdapter = new ListSitePItemAdapter(textSiteP,SiteParameterActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(SiteParameterActivity.this));
                    recyclerView.setAdapter(listSitePItemAdapter);
                    listSitePItemAdapter.notifyDataSetChanged();
                    mScrollView.setVisibility(View.VISIBLE);
                    imgUInull.setVisibility(View.GONE);
                    break;
                // Shows the message, or the fallback text when it is null or empty, then hides the
                // list and shows the empty-state image.
                case  ERROR_1:
                    String obj = (String) msg.obj;
                    Toast.makeText(SiteParameterActivity.this, TextUtils.isEmpty(obj) ? "请求失败 " : obj,Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imgUInull.setVisibility(View.VISIBLE);
                    break;
                case ERROR_2:
                    Toast.makeText(SiteParameterActivity.this, "网络连接错误",Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imgUInull.setVisibility(View.VISIBLE);
                    break;

                // Parsed with Gson into QxListBean; a null map or malformed JSON only shows a
                // toast, and a response with success false leaves the list unchanged.
                case SUCCESS_AREA_CODE:
                    String areaList = (String) msg.obj;
                    System.out.println("区县List数据为："+areaList);
                    Gson areaGson = new Gson();
                    try {
                        QxListBean areaEntity = areaGson.fromJson(areaList, QxListBean.class);
                        QxListBean.MapBean areaEntityMap = areaEntity.getMap();
                        if (areaEntityMap == null) {
                            showToast("请求错误！");
                        } else {
                            if (areaEntity.isSuccess()) {
                                // "全部" goes first so that position 0 in the dialog means no county
                                // filter; items are appended, so each call to getAreaCode adds to
                                // the list.
                                mAreaList.add("全部");
                                for (int i = 0; i < areaEntityMap.getXzqhs().size(); i++) {
                                    String name = areaEntityMap.getXzqhs().get(i).getName();
                                    mAreaList.add(name);
                                }

                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showToast("请求错误！");
                    }
                    break;
                // Result of searchGd; it is parsed with Gson rather than JSONObject and does not
                // touch pageCount or the page labels.
                case SUCCESS_LIST2:
                    String resultValusList2 = (String) msg.obj;
                    System.out.println("搜索框查询List数据为："+resultValusList2);
                    Gson  gson = new Gson();
                    try{
                        ConstructionSiteList siteEntity = gson.fromJson(resultValusList2,ConstructionSiteList.class);
                        boolean success1 = siteEntity.isSuccess();
                        if(success1){
                            // Gets the rows through four nested beans; a null level here would
                            // throw NullPointerException, which the JsonSyntaxException catch does
                            // not handle.
                            List<ConstructionSiteList.MapBeanX.DataBean.MapBean.ListBean> list2 = siteEntity.getMap().getData().getMap().getList();
                            if(list2.size() > 0){
                                List<ListTextSiteP> textSiteP2 = new ArrayList<>();
                                for(int i=0;i<list2.size();i++){
                                    ConstructionSiteList.MapBeanX.DataBean.MapBean.ListBean listBean = list2.get(i);
                                    int id2 = listBean.getId();
                                    String zt = listBean.getZt();
                                    String gdmc = listBean.getGdmc();
                                    String szqx = listBean.getSzqx();
                                    String gdfzr = listBean.getGdfzr();
                                    String gdbm = listBean.getGdbm();
                                    // shzt is read through String.valueOf so the adapter gets a
                                    // string whatever type the bean field holds.
                                    String shzt = String.valueOf(listBean.getShzt());

                                    ListTextSiteP textSiteS1 = new ListTextSiteP(null,null,null,null,null,null);
                                    textSiteS1.setId(id2);
                                    textSiteS1.setState(zt);
                                    textSiteS1.setName(gdmc);
                                    textSiteS1.setCountry(szqx);
                                    textSiteS1.setGdcarmsg(gdfzr);
                                    textSiteS1.setOperation(shzt);
                                    textSiteS1.setGdbmList(gdbm);
                                    textSiteP2.add(textSiteS1);
                                }
                                listSitePItemAdapter = new ListSitePItemAdapter(textSiteP2,SiteParameterActivity.this);
                                recyclerView.setLayoutManager(new LinearLayoutManager(SiteParameterActivity.this));
                                recyclerView.setAdapter(listSitePItemAdapter);
                                listSitePItemAdapter.notifyDataSetChanged();
                                mScrollView.setVisibility(View.VISIBLE);
                                imgUInull.setVisibility(View.GONE);
                            }else{
                                // An empty result is sent back to the handler as ERROR_1, so it
                                // follows the same empty-state path as a failed response.
                                String obj1 = String.valueOf(siteEntity.getErrorMsg());
                                Message message = Message.obtain();
                                message.obj = obj1;
                                message.what = ERROR_1;
                                handler.sendMessage(message);
                            }
                        }else{
                            String obj1 = String.valueOf(siteEntity.getErrorMsg());
                            Message message = Message.obtain();
                            message.obj = obj1;
                            message.what = ERROR_1;
                            handler.sendMessage(message);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showToast("请求失败！");
                    }
                    break;
            }
        }
    };

    /**
     * One shared Toast so that rapid messages replace its text instead of queuing several toasts.
     */
    private Toast toast = null;

    /**
     * Each of the connect, read and write timeouts is 7 seconds; when one expires the call ends in
     * onFailure, which posts ERROR_2.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(7L, TimeUnit.SECONDS)
            .writeTimeout(7L, TimeUnit.SECONDS)
            .connectTimeout(7L, TimeUnit.SECONDS)
            .build();

    /**
     * The first call creates the Toast; later calls reuse it, reset the text, duration and
     * gravity, and show it again centred.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            toast = Toast.makeText(SiteParameterActivity.this, msg,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_parameter);
        // Must be set before setOnclick and showList, which build their request URLs from it.
        url_app = getString(R.string.url_root);
        // Preferences and the editor must exist before setOnclick and showList, since both read or
        // write the page key.
        preferencs = getSharedPreferences("SpUserInfo",MODE_PRIVATE);
        spEditor = preferencs.edit();
        spEditor.apply();
        // Default is the empty string, so showList sends an empty szqx when no county is stored.
        szqx = preferencs.getString("USER_QX", "");
        setStatusBar();
        setToolBar();

        tv_area = findViewById(R.id.tv_site_list_area);

        bt_xjgd_tj = findViewById(R.id.bt_xjgd_tj);

        recyclerView = findViewById(R.id.rv_site_parameter);

        mScrollView = findViewById(R.id.sc_site_gdtz_ui);
        imgUInull = findViewById(R.id.img_gdtz_null_ui);
        etPut = findViewById(R.id.et_gdtz_search);
        llt_page_ui = findViewById(R.id.llt_page_ui);

        imgSearch = findViewById(R.id.image_site_parameter_search);
        bt_bdgd_user = findViewById(R.id.bt_bdgd_user);
        tv_now_page = findViewById(R.id.tv_now_page_gd_jg);//当前页数
        tv_page_sl = findViewById(R.id.tv_page_sl_gd_jg);//共计页数
        tv_goto_page = findViewById(R.id.tv_goto_page_gd_jg);//前往
        tv_page_up = findViewById(R.id.tv_page_up_gd_jg);//上页
        tv_page_next = findViewById(R.id.tv_page_next_gd_jg);//下页
        et_write_page = findViewById(R.id.et_write_page_gd_jg);//填写页码

        // Listeners are attached before the first load; showList then requests the stored page,
        // which defaults to 1.
        setOnclick();
        showList();
    }

    /**
     * Besides the click listeners, this decides whether the area picker is usable: only login user
     * type "2" fetches counties, and for other users the label is disabled so taps never open the
     * dialog.
     */
    private void setOnclick() {
        // 所属区县
        String loginUserType = PreferencesFdl.getPreferences(this).getLoginUserType();
        if (loginUserType.equals("2")) {
            getAreaCode();
        } else {
            tv_area.setTextColor(getResources().getColor(R.color.black));
            tv_area.setEnabled(false);
        }
        // The dialog reads mAreaList as it is at tap time, so it is empty until the county
        // response has arrived.
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabSelectorDialog tabSelectorDialog = new TabSelectorDialog(
                        SiteParameterActivity.this, mAreaList,
                        new TabSelectorDialog.OnSlectClick() {

                            @Override
                            public void onSelect(int position) {
                                // Both branches reset the stored page to 1 before reloading,
                                // because the old page number may not exist under the new filter.
                                if (position == 0) {
                                    isSelectArea = false;
                                    szqx = "";
                                    tv_area.setText("全部");
                                } else {
                                    isSelectArea = true;
                                    mAreaPosition = position;
                                    tv_area.setText(mAreaList.get(position));
                                }
                                spEditor.putInt("ye_shu_gd_jg",1);
                                spEditor.commit();
                                showList();
                            }
                        });
                tabSelectorDialog.show();
            }
        });
        // Opens the next screen with startActivity, so no request code reaches onActivityResult.
        bt_xjgd_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SiteParameterActivity.this,BindGdUserActivity.class);
                startActivity(intent);


            }
        });
        bt_bdgd_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SiteParameterActivity.this,NewGdtjActivity.class);
                startActivity(intent);
            }
        });

        // Search with the list endpoint: page reset to 1, then showList sends the search-box text
        // as gdmc.
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spEditor.putInt("ye_shu_gd_jg",1);
                spEditor.commit();
                showList();
            }
        });
        // Jumps to the typed page if it is within pageCount; otherwise only a toast is shown and
        // nothing is requested.
        tv_goto_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //前往
                etPageNumber = et_write_page.getText().toString();
                // At most nine digits keeps Integer.valueOf below the int limit, so "123456789"
                // parses while a longer entry is rejected before parsing.
                if(etPageNumber.matches("\\d{1,9}")){
                    if(pageCount>=Integer.valueOf(etPageNumber)){
                        page_nu = Integer.valueOf(etPageNumber);
                        spEditor.putInt("ye_shu_gd_jg",page_nu);
                        spEditor.commit();
                        showList();
                    }else{
                        showToast("请填写正确的页数");
                    }
                }else{
                    showToast("请填写正确的页数");
                }

            }
        });
        // Moves back only when page_save is between 2 and pageCount; e.g. page_save 3 stores 2 and
        // reloads, while page_save 1 only shows "没有上一页！".
        tv_page_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上一页
                if(pageCount>=page_save && page_save >1){
                    Log.e("实时数据","page_save~"+page_save);
                    page_nu = page_save - 1;
                    spEditor.putInt("ye_shu_gd_jg",page_nu);
                    spEditor.commit();
                    showList();
                }else{
                    if(page_save == 1){
                        showToast("没有上一页！");
                    }
                }
            }
        });
        // Moves forward only while page_save is below pageCount; e.g. page_save 4 with pageCount 5
        // stores 5, and at 5 it only shows "没有下一页！".
        tv_page_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下一页
                if(pageCount > page_save){
                    Log.e("实时数据","page_save~"+page_save);
                    page_nu = page_save + 1;
                    spEditor.putInt("ye_shu_gd_jg",page_nu);
                    spEditor.commit();
                    showList();
                }else{
                    if(pageCount <= page_save ){
                        showToast("没有下一页！");
                    }
                }
            }
        });

    }



    /**
     * Requests the county list with a GET; the body reaches handler as SUCCESS_AREA_CODE and a
     * network failure as ERROR_2.
     */
    private void getAreaCode() {
        String areaL = url_app + "Cd_data_gdtzxx/JG/selectArea";
        Request areaLRequest = new Request.Builder()
                .url(areaL)
                .get()//默认就是GET请求，可以不写
                .build();
        Call areaLCall = client.newCall(areaLRequest);
        areaLCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR_2;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp thread, so it only reads the body and posts it; all parsing
                // and UI work happens in handler.
                String strValueAreaL = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_AREA_CODE;
                message.obj = strValueAreaL;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Builds the paged list request from the stored page, the county filter and the trimmed search
     * text, then enqueues it; the answer comes back as SUCCESS_LIST or ERROR_2.
     */
    private void 	showList() {
        // The page always comes from preferences, so any caller must write ye_shu_gd_jg before
        // calling this method.
        page_save = preferencs.getInt("ye_shu_gd_jg",1);
        llt_page_ui.setVisibility(View.VISIBLE);

        // A selected county replaces szqx each time, so the filter stays in place across pager
        // actions.
        if (isSelectArea) {
            szqx = mAreaList.get(mAreaPosition);
        }


        String strText = etPut.getText().toString().trim();
        // A stored text value "null" is sent as an empty county.
        String szqxt = szqx.equals("null") ? "" : szqx;
        String strTextP = TextUtils.isEmpty(strText) ? "" : strText;
        // Both filter values are URL-encoded and pageSize is fixed at 15, e.g. page 2 with no
        // filters gives selectPage?szqx=&gdmc=&pageNum=2&pageSize=15.
        String listUrl = url_app + "Cd_data_gdtzxx/JG/selectPage?szqx="+Uri.encode(szqxt)+"&gdmc="+Uri.encode(strTextP)+"&pageNum="+page_save+"&pageSize=15";
        Request listRequest = new Request.Builder()
                .url(listUrl)
                .get()
                .build();
        Call listCall = client.newCall(listRequest);
        listCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = ERROR_2;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strValue2 = response.body().string();
                Message message = Message.obtain();
                message.what = SUCCESS_LIST;
                message.obj = strValue2;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Reloads the current stored page when a screen started with request code 1 or 2 returns,
     * whatever its result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(requestCode == 1 || requestCode == 2){
            showList();
        }
    }

    /**
     * Resets the stored page to 1 so the next time this screen opens it starts at the first page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        spEditor.putInt("ye_shu_gd_jg",1);
        spEditor.commit();

    }

    /**
     * Search-box query: empty input only shows a toast; otherwise it POSTs a JSON body, hides the
     * pager and receives the result as SUCCESS_LIST2.
     */
    private void 	searchGd() {
        String strInput = etPut.getText().toString().trim();
        if (TextUtils.isEmpty(strInput)) {
            Toast.makeText(this, "搜索栏输入内容为空！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            llt_page_ui.setVisibility(View.GONE);

            String url = url_app + "Cd_data_gdtzxx/JG/searchBoxOne";
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String, String> params = new HashMap<>();
            // Always page 1 with size 999, so up to 999 matches come back in one response and no
            // paging is needed.
            String pageNumOne = "1";
            String pageSizeOne = "999";
            params.put("pageNum", pageNumOne);
            params.put("pageSize", pageSizeOne);
            params.put("gdmc", strInput);
            String sz = szqx.equals("null") ? "" : szqx;
            params.put("szqx", sz);
            String json = new Gson().toJson(params);

            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder().url(url).post(body).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message message = Message.obtain();
                    message.what = ERROR_2;
                    handler.sendMessage(message);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String strValue2 = response.body().string();
                    Message message = Message.obtain();
                    message.what = SUCCESS_LIST2;
                    message.obj = strValue2;
                    handler.sendMessage(message);
                }
            });

        }
    }

    /**
     * The toolbar replaces the action bar with a home arrow and no title; the arrow is handled in
     * onOptionsItemSelected.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_site_paramenter);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    /**
     * Home removes the page key instead of writing 1; later reads still get 1 as their default
     * value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                spEditor.remove("ye_shu_gd_jg");
                spEditor.commit();
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks between the themed colour and a transparent status bar on Android 5.0 and above.
     */
    protected boolean useThemestatusBarColorr = true;//是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值

    protected boolean useStatusBarColor = true;//是否使用状态栏文字和图标为暗色，如果状态栏采用了白色系，则需要使状态栏和图标为暗色，android6.0以上可以设置


    /**
     * 设置状态栏背景颜色
     */
    private void setStatusBar() {
        // On Lollipop and above the layout draws under the status bar and the bar gets the chosen
        // colour; the else branch only runs below Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColorr) {//使用特殊的状态栏颜色
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//标题栏颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//透明色
            }
        } else {
            // On KitKat the translucent-status flag is set on the window attributes object; below
            // KitKat only a toast is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 设置有浸入式状态栏 4.4以上才有
                WindowManager.LayoutParams params = getWindow().getAttributes();
                //透明状态栏
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {//android6.0以后可以对状态栏文字颜色和图标进行修改
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

}
