/*
 * Shows a list of site ledger records fetched from a server, with a name search. onCreate calls
 * getJSON to load the full list, and the search icon posts a filtered query. Both response
 * callbacks parse the same nested JSON envelope and send a Message to the shared handler. The
 * handler dismisses the current progress dialog and then either rebuilds the RecyclerView adapter
 * or hides the list behind a placeholder image. The progressDialog field is replaced on each
 * request, and returning from another activity with request code 1 reloads the full list.
 */
package com.welrolia.nonroadmachinery.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListSitePItemAdapter;
import com.welrolia.nonroadmachinery.utils.ListTextSiteP;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that onClick can serve the search icon, the only view registered
 * with this in onCreate.
 */
public class SiteParameterActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * Not updated in place: the handler's SUCCESS case and adapterGDTZ each assign a fresh adapter
     * built from a new list.
     */
    ListSitePItemAdapter listSitePItemAdapter;

    /**
     * The three arrays are read in parallel by adapterGDTZ, where element i of each becomes the
     * state, name and district of row i. Each must therefore hold at least five entries, the loop
     * bound used there.
     */
    private String[] arrText = new String[]{"筹划", "在建", "竣工", "筹划", "在建"};
    private String[] arrText2 = new String[]{"邯郸市某某区建工一号", "邯郸市某某区美丽花园", "机械机身照片1", "机械机身照片2", "环保信息标签照片"};
    private String[] arrText3 = new String[]{"邯山区", "丛台区", "机械机身照片1", "机械机身照片2", "环保信息标签照片"};

    /**
     * The scroll view and the placeholder image are toggled as a pair. The list is shown only
     * after SUCCESS, and the image is shown after ERROR_1 or ERROR_2.
     */
    ScrollView mScrollView;
    ImageView imgUInull;
    EditText etPut;
    ImageView imgSearch;     //搜索框/搜索工地
    String resu;

    //Handler 消息类型
    private static final int SUCCESS = 11;
    /**
     * The message codes set what msg.obj holds: SUCCESS carries the JSONArray of records, and
     * ERROR_1 carries the server's errorMsg string.
     */
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the activity,
     * the main thread, which lets handleMessage touch views. The network callbacks never change
     * the list views themselves; they only send messages here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before the switch, so every message closes the dialog, including unknown codes.
            // It refers to whichever dialog was created last by getJSON or onClick.
            progressDialog.dismiss();
            switch (msg.what) {
                case SUCCESS:
                    List<ListTextSiteP> listGId = new ArrayList<>();
                    JSONArray listPages = (JSONArray) msg.obj;
                    // Each element is parsed in its own try. An element missing id, zt, gdmc or
                    // szqx, or whose id is not an int, is logged and skipped while the rest are
                    // kept. The list can therefore be shorter than the array, or even empty, while
                    // the list view is still shown.
                    for (int i = 0; i < listPages.length(); i++) {
                        try {
                            JSONObject recordsDate2 = listPages.getJSONObject(i);
                            int id_gdData2 = recordsDate2.getInt("id");            //id
                            String zt_gdData = recordsDate2.getString("zt");        //状态
                            String gdmc_gdData = recordsDate2.getString("gdmc");    //名称
                            String szqx_gdData = recordsDate2.getString("szqx");    //区县

                            // Three nulls go to the constructor with only the link label set.
                            // State, id, name and district are filled by the setters below.
                            ListTextSiteP site_bean = new ListTextSiteP(null, null, null, "台账详情 >");
                            site_bean.setState(zt_gdData);              //状态
                            site_bean.setId(id_gdData2);                     //id
                            site_bean.setName(gdmc_gdData);             //名称
                            site_bean.setCountry(szqx_gdData);          //区县
                            listGId.add(site_bean);                     // site_bean添加到list集合中
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Each success installs a new layout manager and a new adapter, which replaces
                    // the rows from any earlier load or search.
                    listSitePItemAdapter = new ListSitePItemAdapter(listGId, SiteParameterActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(SiteParameterActivity.this));
                    recyclerView.setAdapter(listSitePItemAdapter);
                    listSitePItemAdapter.notifyDataSetChanged();
                    mScrollView.setVisibility(View.VISIBLE);
                    imgUInull.setVisibility(View.GONE);
                    break;
                case ERROR_1:
                    // The same case handles both an empty result list and a reply whose success is
                    // "false". In both, the server's errorMsg is appended to the toast text.
                    String errOR_1 = (String) msg.obj;

                    Toast.makeText(SiteParameterActivity.this, "当前工地没有数据！" + errOR_1, Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imgUInull.setVisibility(View.VISIBLE);
                    break;
                case ERROR_2:
                    // ERROR_2 carries no object. It reports that the request failed or that its reply
                    // could not be read.
                    Toast.makeText(SiteParameterActivity.this, "接口访问失败", Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imgUInull.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    ProgressDialog progressDialog;


    protected boolean useThemestatusBarColorr = true;//是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean useStatusBarColor = true;//是否使用状态栏文字和图标为暗色，如果状态栏采用了白色系，则需要使状态栏和图标为暗色，android6.0以上可以设置


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_parameter);

        // 设置系统栏设置颜色
        setStatusBar();
        // 设置标题栏
        setToolBar();

        // Views are looked up after setContentView and before getJSON, so the fields the handler
        // uses are set before any response message can arrive.
        recyclerView = findViewById(R.id.rv_site_parameter);
        mScrollView = findViewById(R.id.sc_site_gdtz_ui);
        imgUInull = findViewById(R.id.img_gdtz_null_ui);
        etPut = findViewById(R.id.et_gdtz_search);       //搜索框
        imgSearch = findViewById(R.id.image_site_parameter_search);        //搜索工地

        imgSearch.setOnClickListener(this);
        //网络请求，网络获取所有数据
        getJSON();
    }

    /**
     * Any return with requestCode 1 reloads the full list, whatever the resultCode or data. The
     * search text is not re-applied, so an earlier search result is replaced by the unfiltered
     * list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // requestCode 为 1 时刷新列表
        if (requestCode == 1) {
            getJSON();
        }
    }


    @Override
    public void onClick(View view) {
        // Only the search icon is registered with this listener, so the default branch is reached
        // for no registered view.
        switch (view.getId()) {
            case R.id.image_site_parameter_search:
                //搜索框工地
                String gdmc = etPut.getText().toString().trim();
                // The text is trimmed, so whitespace-only input counts as empty and shows a toast
                // without starting a request or a dialog.
                if (TextUtils.isEmpty(gdmc)) {
                    Toast.makeText(SiteParameterActivity.this, "搜索栏输入内容为空！", Toast.LENGTH_SHORT).show();
                } else {
                    //1.加载条
                    progressDialog = new ProgressDialog(SiteParameterActivity.this);
                    progressDialog.setTitle("查询区域的所有信息");
                    progressDialog.setMessage("查询中...");
                    // Not cancelable, so the back key cannot close it. It goes away only through
                    // the handler or the non-200 branch of onSuccess.
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    //2.网络请求
                    AsyncHttpClient client = new AsyncHttpClient();
                    RequestParams params = new RequestParams();
                    // The search asks for the first page of up to 200 rows matching gdmc. Matches
                    // beyond that first page are never requested.
                    params.put("pageNum", 1);
                    params.put("pageSize", 200);
                    params.put("gdmc", gdmc);
                    client.post(getString(R.string.url_root) + "Cd_data_gdtzxx/JG/searchBoxOne", params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            // Only status 200 is parsed. Any other status reaching onSuccess goes
                            // to the else branch, which just closes the dialog and logs the body,
                            // leaving the current list and visibility unchanged.
                            if (statusCode == 200) {
                                try {
                                    //1.接口单个返回的字符串
                                    String success_str2 = new String(responseBody, "UTF-8");
                                    System.out.println("返回字符串：" + success_str2);
                                    // The envelope must contain success, map and errorMsg even on
                                    // success, because a missing key makes getString throw and
                                    // sends ERROR_2. getString on a nested object returns its JSON
                                    // text, which is parsed again below. Example:
                                    // {"success":true,"map":{"data":{...,"map":{"list":[...]}}},"errorMsg":""}.
                                    JSONObject jsonObject2 = new JSONObject(success_str2);
                                    String success = jsonObject2.getString("success");
                                    System.out.println("success-code:" + success);
                                    //2.map
                                    String errorMap = jsonObject2.getString("map");
                                    System.out.println("map:" + errorMap);
                                    //3.错误提示（如果接口异常，才会出现）
                                    String errorMsg = jsonObject2.getString("errorMsg");
                                    System.out.println("错误提示er:" + errorMsg);

                                    // success is compared as text, and getString turns a boolean
                                    // true into "true", so both forms match. Any other value, such
                                    // as "1", sends no message, and the dialog is left showing.
                                    if ("true".equals(success)) {
                                        //解析出来map里的data
                                        String errorData = new JSONObject(errorMap).getString("data");
                                        System.out.println("data：" + errorData);
                                        JSONObject jsonObjectData = new JSONObject(errorData);
                                        // The five paging fields are only logged, yet each must be
                                        // present. If one is missing, a JSONException is raised
                                        // and the user sees ERROR_2 instead of the list.
                                        String pageNum = jsonObjectData.getString("pageNum");
                                        System.out.println("当前页pageNum：" + pageNum);
                                        String pageSize = jsonObjectData.getString("pageSize");
                                        System.out.println("每页条数pageSize：" + pageSize);
                                        String pageCount = jsonObjectData.getString("pageCount");
                                        System.out.println("总页数pageCount：" + pageCount);
                                        String wNum = jsonObjectData.getString("wNum");
                                        System.out.println("未审核数量wNum：" + wNum);
                                        String areaNum = jsonObjectData.getString("areaNum");
                                        System.out.println("总数 areaNum：" + areaNum);
                                        String mapright = jsonObjectData.getString("map");
                                        System.out.println("里层map：" + mapright);
                                        JSONObject jsonObjectList = new JSONObject(mapright);
                                        String listSuccessStr = jsonObjectList.getString("list");
                                        System.out.println("Array数组的list集合：" + listSuccessStr);
                                        JSONArray jsonArrayList = jsonObjectList.getJSONArray("list");
                                        System.out.println("list集合:" + jsonArrayList);
                                        //3.1不能等于0，等于0=搜索栏没有搜索到工地数据
                                        if (jsonArrayList.length() > 0) {
                                            Message success_message = Message.obtain();
                                            success_message.obj = jsonArrayList;
                                            success_message.what = SUCCESS;
                                            handler.sendMessage(success_message);
                                        } else {
                                            Message error_message = Message.obtain();
                                            error_message.obj = errorMsg;
                                            error_message.what = ERROR_1;
                                            handler.sendMessage(error_message);
                                        }
                                    } else if ("false".equals(success)) {
                                        Message error_message = Message.obtain();
                                        error_message.obj = errorMsg;
                                        error_message.what = ERROR_1;
                                        handler.sendMessage(error_message);
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Any malformed or incomplete reply ends here and shows the
                                    // interface-failure toast with the placeholder.
                                    handler.sendEmptyMessage(ERROR_2);
                                }
                            } else {
                                try {
                                    String error_str = new String(responseBody, "UTF-8");
                                    progressDialog.dismiss();
                                    System.out.println("错误e字符串：" + error_str);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // Failed requests send ERROR_2 without passing the error or status
                            // code along, so the user sees one generic toast.
                            Message access_inter_message = Message.obtain();
                            access_inter_message.what = ERROR_2;
                            handler.sendMessage(access_inter_message);
                        }
                    });
                    client.setConnectTimeout(2000);
                    client.setResponseTimeout(2000);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 工地展示适配器
     */
    private void adapterGDTZ() {
        // Builds five fixed rows from the parallel arrays and sets no id on them. It swaps the
        // adapter as the SUCCESS path does, but leaves the scroll view and placeholder visibility
        // as they are.
        List<ListTextSiteP> datas = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ListTextSiteP listParameter = new ListTextSiteP(null, null, null, "台账详情 >");  //_把想要的信息在一个对象中
            listParameter.setState(arrText[i]);
            listParameter.setName(arrText2[i]);
            listParameter.setCountry(arrText3[i]);
            datas.add(listParameter);                               // 添加到list集合中
        }
        listSitePItemAdapter = new ListSitePItemAdapter(datas, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listSitePItemAdapter);
        listSitePItemAdapter.notifyDataSetChanged();
    }


    /**
     * 网络请求，网络获取所有数据
     */
    private void getJSON() {

        //1.加载条
        progressDialog = new ProgressDialog(SiteParameterActivity.this);
        // The flow matches the search in onClick except for the endpoint, the missing gdmc filter
        // and the page size. The response parsing is duplicated, so a change to the envelope
        // format must be made in both places.
        progressDialog.setTitle("查询区域的所有信息");
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        //2.网络请求
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("pageNum", 1);
        // Requests one page of up to 500 records, and no later pages are fetched. With a pageCount
        // above 1, the records past the first 500 are not shown.
        params.put("pageSize", 500);
        client.post(getString(R.string.url_root) + "Cd_data_gdtzxx/JG/selectPage", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        //1.接口单个返回的字符串
                        String success_str2 = new String(responseBody, "UTF-8");
                        System.out.println("返回字符串：" + success_str2);
                        JSONObject jsonObject2 = new JSONObject(success_str2);
                        String success = jsonObject2.getString("success");
                        System.out.println("success-code:" + success);
                        //2.map
                        String errorMap = jsonObject2.getString("map");
                        System.out.println("map:" + errorMap);
                        //3.错误提示（如果接口异常，才会出现）
                        String errorMsg = jsonObject2.getString("errorMsg");
                        System.out.println("错误提示er:" + errorMsg);

                        // Same branching as the search: "true" with a non-empty list leads to
                        // SUCCESS, and "true" with an empty list or "false" leads to ERROR_1.
                        if ("true".equals(success)) {
                            //解析出来map里的data
                            String errorData = new JSONObject(errorMap).getString("data");
                            System.out.println("data：" + errorData);
                            JSONObject jsonObjectData = new JSONObject(errorData);
                            String pageNum = jsonObjectData.getString("pageNum");
                            System.out.println("当前页pageNum：" + pageNum);
                            String pageSize = jsonObjectData.getString("pageSize");
                            System.out.println("每页条数pageSize：" + pageSize);
                            String pageCount = jsonObjectData.getString("pageCount");
                            System.out.println("总页数pageCount：" + pageCount);
                            String wNum = jsonObjectData.getString("wNum");
                            System.out.println("未审核数量wNum：" + wNum);
                            String areaNum = jsonObjectData.getString("areaNum");
                            System.out.println("总数 areaNum：" + areaNum);
                            String mapright = jsonObjectData.getString("map");
                            System.out.println("里层map：" + mapright);
                            JSONObject jsonObjectList = new JSONObject(mapright);
                            String listSuccessStr = jsonObjectList.getString("list");
                            System.out.println("Array数组的list集合：" + listSuccessStr);
                            JSONArray jsonArrayList = jsonObjectList.getJSONArray("list");
                            System.out.println("list集合:" + jsonArrayList);
                            //3.1不能等于0，等于0=没有获取到工地数据
                            if (jsonArrayList.length() > 0) {
                                Message success_message = Message.obtain();
                                success_message.obj = jsonArrayList;
                                success_message.what = SUCCESS;
                                handler.sendMessage(success_message);
                            } else {
                                Message error_message = Message.obtain();
                                error_message.obj = errorMsg;
                                error_message.what = ERROR_1;
                                handler.sendMessage(error_message);
                            }
                        } else if ("false".equals(success)) {
                            Message error_message = Message.obtain();
                            error_message.obj = errorMsg;
                            error_message.what = ERROR_1;
                            handler.sendMessage(error_message);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(ERROR_2);
                    }
                } else {
                    try {
                        String error_str = new String(responseBody, "UTF-8");
                        // For a non-200 status the dialog is closed here, because no handler
                        // message is sent on this path.
                        progressDialog.dismiss();
                        System.out.println("错误e字符串：" + error_str);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Message access_inter_message = Message.obtain();
                access_inter_message.what = ERROR_2;
                handler.sendMessage(access_inter_message);
            }
        });
        client.setConnectTimeout(2000);
        client.setResponseTimeout(2000);
    }

    // 设置标题栏
    private void setToolBar() {
        // The toolbar becomes the support action bar first, so getSupportActionBar below returns
        // it rather than null.
        Toolbar toolbar = findViewById(R.id.toolbar_site_paramenter);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose click reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // 不显示应用名称
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    // 菜单切换事件响应逻辑
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this activity. The call still falls through to super, whose
            // return value is passed back.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 沉浸式状态栏，将状态栏和标题栏融为一体
     */
    private void setStatusBar() {
        // On Android 5.0 and later, the layout flags let content draw under the status bar, and
        // the bar color is chosen by useThemestatusBarColorr.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android5.0以上可以修改状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));//设置状态栏颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//设置状态栏透明
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//android4.4以上可以实现沉浸式标题栏（即将状态栏和标题栏融为一体）
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                // Below 5.0 but at 4.4 or later, a translucent status bar flag is set on the
                // window's attributes instead of a bar color.
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏文字图标为暗色
            }
        }
    }
}
