/*
 * Shows a list of machinery registration records fetched from a server and lets the user search
 * them. onCreate reads the Intent action to pick one of two modes, stores it in the field success,
 * and calls getJSON. getJSON shows a blocking progress dialog and starts a worker thread that
 * posts a form request: a region query built from SharedPreferences, or a search by the text
 * carried in the Intent. The raw response body goes back to the main-thread handler as SUCCESS_1
 * or SUCCESS_2. The handler parses the nested JSON and re-posts the record array as SUCCESS, which
 * builds the ListBASH4 rows for the RecyclerView; ERROR_1 and ERROR_2 show the empty-data image
 * instead.
 */
package com.welrolia.nonroadmachinery.ui.activity_ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.adapter.ListBASHAdapter;
import com.welrolia.nonroadmachinery.utils.ListBASH4;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperviseBASHActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SharedPreferences preferencs;
    private ListBASHAdapter listBAAdapter;
    private ProgressDialog progressDialog;
    private EditText etVINmsg;
    private ImageView imgCheck,imageNull;
    private TextView tvTitleName;
    private ScrollView mScrollView;
    /**
     * Base URL read from resources in onCreate. Both request paths are appended without a leading
     * slash, so the resource value has to end with one for the final URL to be well-formed.
     */
    private String url_app = null;/*列表详情接口*/
    /**
     * Rebuilt on each getJSON call from the stored province, city and district parts; post
     * computes its own copy of the same string rather than reading this field.
     */
    private String jxdjqx = null;/*区县接口参数*/
    /**
     * Not the server's success flag: it holds the screen mode chosen in onCreate. getJSON reads it
     * to pick which request to send, and the SUCCESS case reads it to decide how each row's status
     * text is built. If the action matched neither mode it stays null and no request is sent.
     */
    private String success;
    /**
     * In search mode this holds the text typed into the search box, which post2 sends as the
     * fdjccbh form field; in list mode it holds the BASH extra.
     */
    private String resu="";
    //业务参数-----------------------------------------------------------
    private static final int SUCCESS = 11;
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    private static final int SUCCESS_1 = 1;
    private static final int SUCCESS_2 = 2;
    //获取区域接口返回的json数据解析内容-----------------------------------
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, including the SUCCESS and ERROR_1 messages this handler
            // sends to itself after parsing. The dialog is created in getJSON before any request
            // starts, so it is already set by the time a message arrives.
            progressDialog.dismiss();/*关闭进度条*/
            switch (msg.what) {
                case SUCCESS_1:
      /*當前用戶轄區的所有【待審核】的列表----------------------------------------*/
                    String resu = (String) msg.obj;
                    System.out.println("区县所有待审核--解析的数据：" + resu);
                    try {
                        // The response must be an object with success, map and errorMsg. getString
                        // throws JSONException if any of them is missing; the catch below only
                        // prints it, so the screen then shows neither rows nor the empty image,
                        // and the dialog is already gone.
                        JSONObject jsonObj = new JSONObject(resu);
                        String success = jsonObj.getString("success");// 获取json对象中 success 字段值的方法
                        System.out.println("success-code:" + success);
                        String map = jsonObj.getString("map");
                        System.out.println("map:" + map);
                        String error = jsonObj.getString("errorMsg");
                        System.out.println("错误提示er:" + error);
                        // getString turns a JSON boolean into the text "true" or "false", so both
                        // a boolean and a string flag match here. Any other value sends no
                        // follow-up message.
                        if ("true".equals(success)) {
                            // The records sit four levels deep: map, then data, then an inner map,
                            // then the list array, for example
                            // {"map":{"data":{"pageNum":1,...,"map":{"list":[...]}}}}.
                            JSONObject jsonObj2 = new JSONObject(map);
                            String jsonList2 = jsonObj2.getString("data");
                            System.out.println("data：" + jsonList2);
                            JSONObject jsonObj3 = new JSONObject(jsonList2);
                            // These paging fields are only printed, but getString throws if any of
                            // the five is absent, so a response lacking one of them drops the
                            // whole list.
                            String pagenum = jsonObj3.getString("pageNum");//当前页
                            System.out.println("当前页pageNum：" + pagenum);
                            String size = jsonObj3.getString("pageSize");//每页条数
                            System.out.println("每页条数pageSize：" + size);
                            String pagecount = jsonObj3.getString("pageCount");//总页数
                            System.out.println("总页数pageCount：" + pagecount);
                            String wnum = jsonObj3.getString("wNum");//未审核数量
                            System.out.println("未审核数量wNum：" + wnum);
                            String areanumlist = jsonObj3.getString("areaNum");//总数量
                            System.out.println("总数 areaNum：" + areanumlist);
                            String maplist = jsonObj3.getString("map");//里层集合map字段
                            System.out.println("里层map：" + maplist);
                            JSONObject jsonObj4 = new JSONObject(maplist);
                            String shujulist = jsonObj4.getString("list");//里层集合数组
                            System.out.println("Array数组的list集合：" + shujulist);
                            JSONArray arrayList = jsonObj4.getJSONArray("list");
                            System.out.println("list集合:" + arrayList);
                            // Instead of filling the view here, the array is re-posted to the end
                            // of the queue and handled by the SUCCESS case, which both response
                            // types share.
                            if (arrayList.length() > 0) {
                                Message msg_1 = Message.obtain();
                                msg_1.obj = arrayList;
                                msg_1.what = SUCCESS;
                                handler.sendMessage(msg_1);
                            } else {
                                Message msg_1 = Message.obtain();
                                // errorMsg is attached, but the ERROR_1 case never reads msg.obj
                                // and always shows its fixed text.
                                msg_1.obj = error;
                                msg_1.what = ERROR_1;
                                handler.sendMessage(msg_1);
                            }
                        } else if ("false".equals(success)) {
                            Message msg_1 = Message.obtain();
                            msg_1.obj = error;
                            msg_1.what = ERROR_1;
                            handler.sendMessage(msg_1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The search response is parsed exactly like the region response, so it must have
                // the same nesting and carry the same paging fields.
                case SUCCESS_2:
      /*--按name名字查询->查询到的数据进行解析---------------------------------------*/
                    String resu2 = (String) msg.obj;
                    System.out.println("按名字查询--解析的数据：" + resu2);
                    try {
                        JSONObject jsonObj_01=new JSONObject(resu2);
                        // This local success shadows the mode field only inside this block; the
                        // SUCCESS case below reads the field again.
                        String success=jsonObj_01.getString("success");
                        System.out.println("success-code:"+success);
                        String map=jsonObj_01.getString("map");
                        System.out.println("map:"+map);
                        String error=jsonObj_01.getString("errorMsg");
                        System.out.println("错误提示er:"+error);
                        if("true".equals(success)) {
                            JSONObject jsonObj = new JSONObject(map);
                            String jsonList2 = jsonObj.getString("data");
                            System.out.println("data：" + jsonList2);
                            JSONObject jsonObj3 = new JSONObject(jsonList2);
                            String pagenum = jsonObj3.getString("pageNum");//当前页
                            System.out.println("当前页pageNum：" + pagenum);
                            String size = jsonObj3.getString("pageSize");//每页条数
                            System.out.println("每页条数pageSize：" + size);
                            String pagecount = jsonObj3.getString("pageCount");//总页数
                            System.out.println("总页数pageCount：" + pagecount);
                            String wnum = jsonObj3.getString("wNum");//未审核数量
                            System.out.println("未审核数量wNum：" + wnum);
                            String areanumlist = jsonObj3.getString("areaNum");//总数量
                            System.out.println("总数 areaNum：" + areanumlist);
                            String maplist = jsonObj3.getString("map");//里层集合map字段
                            System.out.println("里层map：" + maplist);
                            JSONObject jsonObj4 = new JSONObject(maplist);
                            String shujulist = jsonObj4.getString("list");//里层集合数组
                            System.out.println("Array数组的list集合：" + shujulist);
                            JSONArray arrayList = jsonObj4.getJSONArray("list");
                            System.out.println("list集合:" + arrayList);
                            if (arrayList.length() > 0) {
                                Message msg_1 = Message.obtain();
                                msg_1.obj = arrayList;
                                msg_1.what = SUCCESS;
                                handler.sendMessage(msg_1);
                            } else {
                                Message msg_1 = Message.obtain();
                                msg_1.obj = error;
                                msg_1.what = ERROR_1;
                                handler.sendMessage(msg_1);
                            }
                        }else if ("false".equals(success)) {
                            Message msg_1 = Message.obtain();
                            msg_1.obj = error;
                            msg_1.what = ERROR_1;
                            handler.sendMessage(msg_1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
      /*--将集合赋值给适配器，填充数据---------------------------------------------*/
                case SUCCESS:
                    // Builds one ListBASH4 per record, in array order, then replaces the adapter.
                    JSONArray arrayList_msg2 = (JSONArray) msg.obj;
                    List<ListBASH4> listList = new ArrayList<ListBASH4>();
                    for (int i = 0; i < arrayList_msg2.length(); i++) {
                        try {
                            // Every key read below must be present in the record, because
                            // getString and getInt throw when one is missing. The catch sits
                            // inside the loop, so only that record is skipped and the rest are
                            // still added.
                            JSONObject jsonObj_01 = arrayList_msg2.getJSONObject(i);
                            int id = jsonObj_01.getInt("id");//id
                            String jxdjqx = jsonObj_01.getString("jxdjqx");//区域
                            String pfjd = jsonObj_01.getString("pfjd");
                            String fdjzzqy = jsonObj_01.getString("fdjzzqy");//发动机制造企业
                            String fdjxh = jsonObj_01.getString("fdjxh");//发动机型号
                            String fdjccbh = jsonObj_01.getString("fdjccbh");//发动机出厂编号
                            String hbbsm = jsonObj_01.getString("hbbsm");//环保标识码
                            String rlzl = jsonObj_01.getString("rlzl");//燃料种类
                            String jxzzqy = jsonObj_01.getString("jxzzqy");//机械制造企业
                            String jxccbh = jsonObj_01.getString("jxccbh");//机械出厂编号
                            String sbsyzdw = jsonObj_01.getString("sbsyzdw");//设备使用人名称
                            String sbsyzdwlxfs = jsonObj_01.getString("sbsyzdwlxfs");//设备使用人联系方式
                            String gl = jsonObj_01.getString("gl");//功率
                            String jxlb = jsonObj_01.getString("jxlb");//车辆类型
                            String xshzh = jsonObj_01.getString("xshzh");//销售合格证号
                            String ffzt = jsonObj_01.getString("ffzt");//备案状态
                            String shzt = jsonObj_01.getString("shzt");
                            String jxmpzp = jsonObj_01.getString("jxmpzp");//环保标签照片
                            String fdjmpzp = jsonObj_01.getString("fdjmpzp");//发动机铭牌照片
                            String frzsyyzz = jsonObj_01.getString("frzsyyzz");//营业执照
                            String jxbody1zp = jsonObj_01.getString("jxbody1zp");//机身照片1
                            String jxbody2zp = jsonObj_01.getString("jxbody2zp");//机身照片2
                            String jxbody3zp = jsonObj_01.getString("jxbody3zp");//机身照片3
                            String grsfzz = jsonObj_01.getString("grsfzz");//个人身份证正
                            String grsfzf = jsonObj_01.getString("grsfzf");//个人身份证反
                            String shr = jsonObj_01.getString("shr");
                            String shtgsj = jsonObj_01.getString("shtgsj");//审核通过时间
                            String bsmffsj = jsonObj_01.getString("bsmffsj");//标识码发放时间
                            String ffr = jsonObj_01.getString("ffr");//标识码发放人
                            String jxccrq = jsonObj_01.getString("jxccrq");//机械出厂时间
                            String fdjccrq = jsonObj_01.getString("fdjccrq");//发动机出厂时间
                            String usedistrict = jsonObj_01.getString("usedistrict");//使用区域
                            String badjlrry = jsonObj_01.getString("badjlrry");//备案登记录入人员
                            String bsmlqm = jsonObj_01.getString("bsmlqm");//标识码领取确认
                            String ztbsm = jsonObj_01.getString("ztbsm");//主体标识码
                            String fhctyy = jsonObj_01.getString("fhctyy");//发货撤销原因
                            String heyantime = jsonObj_01.getString("heyantime");//核验时间
                            String badjlrrysjh = jsonObj_01.getString("badjlrrysjh");
                            String djrq = jsonObj_01.getString("djrq");//登记日期
                            System.out.println("详情的解析：" + id + "\n" + jxdjqx + "\n" + shzt + "\n" + jxmpzp + "\n" + shr + "\n" + djrq);
                            // This is the mode field set in onCreate. In search mode the status
                            // column shows the record's own shzt plus " >"; for example, an shzt
                            // of X is shown as "X >".
                            if ("搜索框查询".equals(success)){
                                ListBASH4 bash = new ListBASH4(null, null, null, null);
                                bash.setJxlx(jxlb);
                                bash.setChexkStage(pfjd);
                                bash.setUserMan(sbsyzdw);
                                bash.setSHState(shzt+" >");
                                bash.setId(id);
                                listList.add(bash);
                            } else if ("全部信息".equals(success)){
                                // In list-all mode every row gets the same fixed pending label
                                // through the constructor, regardless of the record's shzt.
                                ListBASH4 bash = new ListBASH4(null, null, null, "待审核"+" >");
                                bash.setJxlx(jxlb);
                                bash.setChexkStage(pfjd);
                                bash.setUserMan(sbsyzdw);
                                bash.setId(id);
                                listList.add(bash);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A new adapter and layout manager are set on each SUCCESS, so a refetch after
                    // onActivityResult replaces the previous rows instead of appending to them.
                    listBAAdapter = new ListBASHAdapter(listList,SuperviseBASHActivity.this);
                    recyclerView.setLayoutManager(new LinearLayoutManager(SuperviseBASHActivity.this));
                    recyclerView.setAdapter(listBAAdapter);
                    listBAAdapter.notifyDataSetChanged();
                    imageNull.setVisibility(View.GONE);
                    break;
                case ERROR_1:
                    // The text is fixed, so an errorMsg from the server is never shown to the
                    // user.
                    Toast.makeText(SuperviseBASHActivity.this, "当前区域没有数据！", Toast.LENGTH_SHORT).show();
                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;
                case ERROR_2:
                    Toast.makeText(SuperviseBASHActivity.this, "接口访问失败",
                            Toast.LENGTH_SHORT).show();
                    // Hiding the scroll view and showing the image is the same empty-state display
                    // that ERROR_1 uses.
                    mScrollView.setVisibility(View.GONE);
                    imageNull.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    //读取RecyclerView实验性数据
    private String[] arrText = {"挖掘机", "在建", "竣工", "筹划", "在建"};
    /**
     * Sample rows for adapterBASH, which reads indices 0 to 4, so each of the three arrays needs
     * at least five entries.
     */
    private String[] arrText2 = {"国三","邯郸市某某区美丽花园","机械机身照片1","机械机身照片2","环保信息标签照片"};
    private String[] arrText3 = {"大鹏有限责任公司","丛台区","机械机身照片1","机械机身照片2","环保信息标签照片"};
    //通知栏-----------------------------------------------------------------
    //是否使用特殊的状态栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean useThemestatusBarColorr = true;
    //是否设置状态栏深色浅色
    protected boolean useStatusBarColor = true;
    //获取区域---------------------------------------------------------------
    //OkHttp进行post访问，获取json数据内容
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
            .build();
    //OkHttp进行post访问，获取json数据内容
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();
    //.........返回到本界面刷新操作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 1 triggers a refetch; resultCode and data are ignored, and getJSON
        // reuses the mode and search text already stored on this instance.
        switch (requestCode) {
            case 1:
                getJSON();
                break;
        }
    }
    //--------------------------------------------------------//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_bash);
        //接口链接
        url_app = getString(R.string.url_root);/*HdFdlApp接口*/
        //设置通知栏颜色
        setStatusBar();
        setToolBar();
        //SharedPreferences
        preferencs = getSharedPreferences("SpUserInfo", Context.MODE_PRIVATE);
        //控件的创建
        recyclerView = findViewById(R.id.rv_sup_bash);//list适配器绑定的控件
        tvTitleName =findViewById(R.id.tv_bash_title_name);/*标题显示*/
        imageNull=findViewById(R.id.img_supervise_bash_null_ui);/*没有数据时页面显示的图片*/
        mScrollView = findViewById(R.id.sv_supervise_bash_ui);
        imgCheck=findViewById(R.id.image_supervise_msg_search_ba_list);
        etVINmsg=findViewById(R.id.et_supervise_msg_search_ba_list);
        // An input that is empty after trimming only shows a toast. Otherwise a new instance of
        // this same activity starts in search mode with the text as its extra, and the current
        // instance stays on the back stack.
        imgCheck.setOnClickListener(new View.OnClickListener() {//搜索控件的点击检查操作
            @Override
            public void onClick(View view) {
                String vin = etVINmsg.getText().toString().trim();
                if (vin.equals("")) {
                    Toast.makeText(SuperviseBASHActivity.this, "输入内容不符合查询条件", Toast.LENGTH_SHORT).show();
                }else{
                    Intent it=new Intent(SuperviseBASHActivity.this,SuperviseBASHActivity.class);
                    it.setAction("信息抽查车主姓名/VIN");
                    it.putExtra("messageXXCC",vin);
                    startActivity(it);
                }
            }
        });
        //---------------------------------------------------------------------------//
        /*取值*/
        Intent intent=getIntent();
        String action=intent.getAction();
        // The Intent action is the only thing that picks the mode: list-all for the first action,
        // search for the second.
        if(action.equals("备案审核2")){
          /*getIntent()获得发送端传来的intent，Action()读取intent中action名的字符串值*/
            resu=intent.getStringExtra("BASH");//获取传值
            System.out.println("-------传过来的值:"+resu);
            success="全部信息";
        }else if(action.equals("信息抽查车主姓名/VIN")){
          /*getIntent()获得发送端传来的intent，Action()读取intent中action名的字符串值*/
            resu=intent.getStringExtra("messageXXCC");//获取传值
            System.out.println("-------传过来的值:"+resu);
            // Only search mode changes the title; list mode keeps the layout's title text.
            tvTitleName.setText("当前用户列表详情");
            success="搜索框查询";
        }
        //---------------------------------------------------------------------------//
        //执行urls地址解析
        getJSON();//区县接口数据
    }
    /***
     * 获取区域后台数据,解析内容
     * */
    private void getJSON() {
        //获取区域
        String sf = preferencs.getString("userSF_sp", null);/*省*/
        // The parts are joined with no separator in province, city, district order; for example,
        // the parts A, B and C give ABC.
        String city = preferencs.getString("userCS_sp", null);/*市*/
        String area = preferencs.getString("userDQ_sp", null);/*区*/
        jxdjqx = sf + city + area;//整改区域获取
        System.out.println("登记区县:" + jxdjqx);//区域参数显示
        // A new dialog is created on each call. It cannot be cancelled, so it blocks the screen
        // until the handler dismisses it when the first message arrives.
        progressDialog = new ProgressDialog(SuperviseBASHActivity.this);
        progressDialog.setTitle("查询区域的所有备案信息");
        progressDialog.setMessage("查询中...");
        progressDialog.setCancelable(false);
        progressDialog.show();//进度条显示
    /*取值判断*/
        if ("全部信息".equals(success)){
        /*--本界面查询本区域的所有信息（已经登记，未审核，）*/
            getPostUrl();
        }else if("搜索框查询".equals(success)){
        /*--post方法，查询当前用户内容*/
            getPostUrl02();
        }
    }

    /*--适配器方法创建--可以请求后台数据赋值填充适配器recyclerview中的内容------------------------*/
    private void adapterBASH() {
        recyclerView = findViewById(R.id.rv_sup_bash);
        List<ListBASH4> listList = new ArrayList<ListBASH4>();
        for (int i = 0; i < 5; i++) {
            ListBASH4 bash = new ListBASH4(null, null, null, "待审核"+" >");
            bash.setJxlx(arrText[i]);
            bash.setChexkStage(arrText2[i]);
            bash.setUserMan(arrText3[i]);
            listList.add(bash);
        }
        listBAAdapter = new ListBASHAdapter(listList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listBAAdapter);
        listBAAdapter.notifyDataSetChanged();
    }

     /*-创建Toolbar,执行一切数据创建的返回操作------------------------*/
    private void setToolBar() {////自定义Toolbar的初始化方法
        // The toolbar becomes the action bar; the home-as-up arrow it enables is handled in
        // onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbar_supervise_bash);/*页面标题栏*/
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);//可用操作按钮
        actionBar.setHomeButtonEnabled(true);//按钮可用
    //使标题失效，不显示
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /*--标题栏返回键实现------------------------*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//标题栏返回功能实现1->作为返回箭头，不需要根据选择的item进行不同操作项
        // The home arrow finishes this activity, which returns to whatever started it; the item is
        // still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();//当点击Home返回按钮就结束
        }
        return super.onOptionsItemSelected(item);
    }
    /*--通知栏设置------------------------*/

    /**
     * 设置状态栏背景状态
     */
    private void setStatusBar() {/*设置状态栏颜色*/
        // On Lollipop and later the layout flags let the content draw under the status bar, and
        // the bar is then coloured or made transparent depending on useThemestatusBarColorr.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(option);
            if (useThemestatusBarColorr) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            // On KitKat the translucent-status flag is added to the existing window flags; older
            // versions only get a toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            } else {
                Toast.makeText(this, "低于4.4的安卓版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
            }
    /*设置深色或亮色*/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                //设置状态栏深色浅色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
    /*-----获取后台数据解析---------------------*/

    /***
     * 获取后台数据
     * post请求方式----按登记区县查询本区域的所有信息
     */
    private void getPostUrl() {
        //子线程发送post请求访问
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The request runs on a new thread because execute blocks, and Android rejects
                // network calls on the main thread.
                String path = url_app + "Cd_data_jxdjxx/JG/selectPage";
                try {
                    // The whole body is posted as a String with SUCCESS_1; an IOException from the
                    // connection or a timeout is reported as ERROR_2.
                    String resultStr02 = post(path);/*post请求方式*/
                    //返回到handler也接收信息内容
                    Message msg = Message.obtain();
                    msg.what = SUCCESS_1;
                    msg.obj = resultStr02;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_2);
                }
            }
        }.start();
    }

    /***
     * 获取后台数据
     * post请求方式----按发动机出厂编号查询
     */
    private void getPostUrl02() {
        //子线程发送post请求访问
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Same pattern as getPostUrl, but against the search endpoint and reported with
                // SUCCESS_2 so the handler knows which response it is.
                String path = url_app + "Cd_data_jxdjxx/JG/selectOr";
                try {
                    String result = post2(path);/*post请求方式*/
                    //返回到handler也接收信息内容
                    Message msg = Message.obtain();
                    msg.what = SUCCESS_2;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ERROR_2);
                }
            }
        }.start();
    }
    /**
     * OkHttp的post方式提交
     * 按登记区县查询
     */
    String post(String url) throws IOException {/*页面查询信息和全部信息的*/
        // Rebuilds the same joined region string that getJSON computes, from the same preference
        // keys.
        String sf = preferencs.getString("userSF_sp",null);//省
        String city = preferencs.getString("userCS_sp",null);//市
        String area = preferencs.getString("userDQ_sp",null);//区
        String qx = sf+ city+ area;//整改区域获取jxdjqx
        //post方式提交的数据
        RequestBody body = new FormBody.Builder()//数据的创建
                .add("pageNum", String.valueOf(1))//当前页{pageNumber}
                .add("pageSize", String.valueOf(900))//每页条数{numberPerPage}
                .add("jxdjqx", qx)//条件{jxdjqx}
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // try-with-resources closes the response after the body has been read fully into a String,
        // so the connection is released on both success and failure.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
    /**
     * Sends the search text under the fdjccbh field, asking for page 1 with up to 100 records,
     * through client2 and its 7 second timeouts.
     */
    String post2(String url) throws IOException {/*页面查询信息和全部信息的*/
        //post方式提交的数据
        RequestBody body = new FormBody.Builder()//数据的创建
                .add("pageNum", String.valueOf(1))//当前页{pageNumber}
                .add("pageSize", String.valueOf(100))//每页条数{numberPerPage}
                .add("fdjccbh", resu)//条件{fdjccbh}
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try (Response response = client2.newCall(request).execute()) {

            return response.body().string();
        }
    }

}
