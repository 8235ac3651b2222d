/*
 * Shows the stored record of one non-road machine, fetched from the server by a key that arrives
 * in the opening Intent. onCreate binds the views through intID, then uses the Intent action to
 * set the mode string `success` and the key `resu` before calling getJSON. getJSON shows a modal
 * progress dialog, and OkHttpGet posts a form to the endpoint for that mode under the url_root
 * string resource. The OkHttp callback runs off the main thread and only posts Messages, so all
 * parsing and view work happens in `handler`. The handler fills the text views, loads image URLs
 * with Glide, and hides each image block whose URL is empty or the text "null"; the record id it
 * parses is kept in idNew for the button that opens BlackUserW5Activity.
 */
package com.welrolia.nonroadmachinery.ui.activity_ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.utils.ReplyBody;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are set once per screen: resu, resu_yy and success must all be set in onCreate before
 * OkHttpGet runs, because it reads them to pick the endpoint and the form field.
 */
public class BlackListActivity extends AppCompatActivity {
//黑名单 jcbg 检测报告   jxzp 机械照片合照三张    hbbsm 环保识别码单张

    private LinearLayout  llt_hmd_jxzp, llt_hmd_jx_jcbg,llt_hmd_sfz,
            llt_hmd_yyzz,llt_hmd_jxhgz,llt_hmd_other_yjx,llt_hmd_jxmp;//图片区域
    private LinearLayout llt_hmd_fdjmp;//发动机铭牌
    private LinearLayout llt_hmd_hbxxbq;//环保信息
    private LinearLayout llt_hmd_jxhbdm;//机械环保代码图
    private LinearLayout llt_hmd_xshzh;//s燃油箱型式核准铭牌


    /**
     * lly_hmd_yy is made visible only in the "黑名单" mode. ly_black_bt holds both action buttons and
     * is hidden in the "黑名单" and "工地的hbbsm" modes and after an ERROR_1 reply, so the buttons stay
     * on screen only in the "现场抽查的hbbsm" mode when a record is found.
     */
    private LinearLayout lly_hmd_yy,ly_black_bt;//拉黑原因
    private Button btIntBlack,btNoError;
    private ProgressDialog progressDialog;//加载
    /**
     * resu is the lookup key posted to the server; it is a record id in the "黑" mode and an hbbsm
     * code in the "现" mode. resu_yy is the reason text taken from the Intent extras, shown as it
     * arrived and not read from the server reply.
     */
    private String resu,resu_yy;
    /**
     * Despite its name, success is a mode marker and not a result: OkHttpGet compares it with "黑",
     * "烟度" and "现" to choose the endpoint, and handleMessage checks for "黑" to decide whether to
     * show resu_yy.
     */
    private String success;
    private Integer ids;
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9;
    private TextView tva1,tva2,tva3,tva4,tva5,tva6,tva7,tva8,tva9;
    private TextView tvb1,tvb2,tvb3,tvb4,tvb5,tvb6,tvb7;
    /**
     * sbsyzdwlxfsNum keeps the owner's phone number from the last successful reply, as well as
     * showing it in tv3.
     */
    private String sbsyzdwlxfsNum,grsfzzNum;
/**
 * svBlackUi holds the whole detail view and imgUi is the empty-result picture; the ERROR_1 branch
 * swaps them.
 */
private ScrollView svBlackUi;
private ImageView imgUi,imgJXZM,imgJX45,imgJXBM,imgSFZZM,imgSFZFM;
private TextView tvTitle,tv_hmd_yy;
    /**
     * 添加网络图片查询图片功能
     */
    private ImageView img_ydjc_list_frzsyyzz,img_ydjc_list_jxhgz,img_ydjc_list_qtyjxhm,img_ydjc_list_jxmptp,img_ydjc_list_fdjmptp;//黑名单上的图片
    private ImageView img_ydjc_list_hbxxtp,img_ydjc_list_jxhbdmtp,img_ydjc_list_fdjxshzh_tp,img_black_list_jcbg01,img_black_list_jcbg02,img_black_list_jcbg03;//黑名单上的图片
    /**
     * 全局复用的Toast
     */
    private Toast toast = null;

    //请求地址
    private String idNew,path;
    //状态码
    private static final int SUCCESS = 11;
    /**
     * ERROR_1 is not sent by the network callback; handleMessage posts it to itself when the
     * server answers with success "false", carrying errorMsg as obj.
     */
    private static final int ERROR_1 = 12;
    private static final int ERROR_2 = 13;
    /**
     * ERROR is posted from onFailure, with no payload, for any I/O failure or timeout.
     */
    private static final int ERROR = 14;
    private static final int SUCCESS_YDZ = 101;
    /**
     * Toast提示工具
     * @param text
     */
    private void showToast(String text) {
        // A single Toast is reused, so rapid calls replace the text on screen instead of queuing
        // one toast after another; duration and centre gravity are set again on each reuse.
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        } else {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
    }

/**
 * Stays null until onCreate reads the url_root resource; OkHttpGet appends endpoint paths to it,
 * so it has to run after that assignment.
 */
private String url_app =null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before intID and setToolBar, because both look views up by
        // id.
        setContentView(R.layout.activity_black_list);
url_app = getString(R.string.url_root);//服务器地址
        setStatusBar();//设置沉浸式
        setToolBar();//设置toolbar

//ID初始化
        intID();

        //1.接收现场抽查点黑名单传过来的 操作
        Intent intent = getIntent();
        // The action picks one of three modes, and each mode reads its key from a different extra.
        // An action that matches none of the three sends no request and leaves the layout as it
        // was inflated.
        String action = intent.getAction();
        if (action.equals("黑名单")) {
            //获取值黑名单中的ID

            resu = intent.getStringExtra("messageBlackList");
            resu_yy = intent.getStringExtra("黑名单原因");
            System.out.println("-------传过来的值："+resu+"\n添加原因："+resu_yy);

            tvTitle.setText("黑名单详情信息");
            // "黑" makes OkHttpGet post the blacklist record id as form field "id" to the
            // selectById endpoint.
            success = "黑";
            lly_hmd_yy.setVisibility(View.VISIBLE);
            // The blacklist detail is view-only, so the buttons for adding to the blacklist or
            // ending the check are hidden.
            ly_black_bt.setVisibility(View.GONE);
            getJSON();//网络请求

        }else if (action.equals("现场抽查的hbbsm")){//现场抽查
            resu = intent.getStringExtra("messageXCCC");
            System.out.println("-------传过来的值:" + resu);
            tvTitle.setText("用户详情信息");
            // "现" makes OkHttpGet post resu as form field "hbbsm". The button box stays visible,
            // so the inspector can either report the machine or end the check.
            success = "现";
            getJSON();//网络请求

        }else if (action.equals("工地的hbbsm")){//工地
            resu = intent.getStringExtra("messageHbbsm");
            System.out.println("-------传过来的值:" + resu);
            tvTitle.setText("车辆详情信息");
            // The site mode uses the same "现" lookup as the spot check, but it hides the buttons
            // so the screen is view-only.
            ly_black_bt.setVisibility(View.GONE);
            success = "现";
            getJSON();//网络请求

        }

    }
    //判断为无拉黑操作,跳转
    private void btNoErr(){
        // Ends the inspection by closing this screen without opening another one. No result is set
        // here, unlike the back-key path in onKeyDown.
        btNoError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
finish();
                Toast.makeText(BlackListActivity.this, "本次现场检测结束", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //判断拉黑操作,跳转
    private void btBlack(){
        // Opens BlackUserW5Activity with action "ID数据信息" and passes idNew under the extra key
        // "BlackListActivity".
        btIntBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //执行跳转并传值
                Intent intent = new Intent(BlackListActivity.this,BlackUserW5Activity.class);
                intent.setAction("ID数据信息");
                intent.putExtra("BlackListActivity" , idNew);//ID值
                startActivity(intent);

            }
        });
    }





    /**
     * 控件初始化
     */
    private void intID(){
        llt_hmd_jxzp=findViewById(R.id.llt_hmd_jxzp);//现场检查图片大盒子
        llt_hmd_jx_jcbg=findViewById(R.id.llt_hmd_jx_jcbg);//现场检查图片大盒子
        llt_hmd_sfz=findViewById(R.id.llt_hmd_sfz);//个人身份证
        llt_hmd_yyzz=findViewById(R.id.llt_hmd_yyzz);//营业执照
        llt_hmd_jxhgz=findViewById(R.id.llt_hmd_jxhgz);//机械合格证
        llt_hmd_other_yjx=findViewById(R.id.llt_hmd_other_yjx);//其它与现机相关一切证件
        llt_hmd_jxmp=findViewById(R.id.llt_hmd_jxmp);//整机
        llt_hmd_fdjmp=findViewById(R.id.llt_hmd_fdjmp);//发动机铭牌图片大盒子
        llt_hmd_hbxxbq=findViewById(R.id.llt_hmd_hbxxbq);//环保信息标签图片大盒子
        llt_hmd_jxhbdm=findViewById(R.id.llt_hmd_jxhbdm);//机械环保识别码图片大盒子
        llt_hmd_xshzh=findViewById(R.id.llt_hmd_xshzh);

btIntBlack=findViewById(R.id.bt_black_int);//不良记录按钮
// btBlack reads btIntBlack when it sets the listener, so it must come after the findViewById
// above. The same order holds for btNoErr on the next two lines.
btBlack();//调用黑名单按钮
btNoError=findViewById(R.id.bt_black_no_error);
btNoErr();
        // These two views are swapped by the ERROR_1 branch: the scroll view is hidden and the
        // empty-result image is shown.
        imgUi=findViewById(R.id.img_xccc_black_list_null_ui);
        svBlackUi=findViewById(R.id.sv_black_list_ui);



//现场检查后图片设置 start==============================
        //1.营业执照
        img_ydjc_list_frzsyyzz=findViewById(R.id.img_ydjc_list_frzsyyzz);
        //2.合格证
        img_ydjc_list_jxhgz=findViewById(R.id.img_ydjc_list_jxhgz);
        //3.其他医机相关图片
        img_ydjc_list_qtyjxhm=findViewById(R.id.img_ydjc_list_qtyjxhm);
        //4.机械铭牌图片
        img_ydjc_list_jxmptp=findViewById(R.id.img_ydjc_list_jxmptp);
        //5.发动机铭牌
        img_ydjc_list_fdjmptp=findViewById(R.id.img_ydjc_list_fdjmptp);
        //6.环保信息图片
        img_ydjc_list_hbxxtp=findViewById(R.id.img_ydjc_list_hbxxtp);
        //7.机械环保标识码
        img_ydjc_list_jxhbdmtp=findViewById(R.id.img_ydjc_list_jxhbdmtp);
        //8.发动机X核准
        img_ydjc_list_fdjxshzh_tp=findViewById(R.id.img_ydjc_list_fdjxshzh_tp);

        //9检测报告
        img_black_list_jcbg01=findViewById(R.id.img_black_list_jcbg01);//检测报告第1个
        img_black_list_jcbg02=findViewById(R.id.img_black_list_jcbg02);//检测报告第2个
        img_black_list_jcbg03=findViewById(R.id.img_black_list_jcbg03);//检测报告第3个

        //10机械铭牌三张图片
        imgJXZM=findViewById(R.id.img_black_jxzm);//机械正面
        imgJX45=findViewById(R.id.img_black_jx_45);//机械45
        imgJXBM=findViewById(R.id.img_black_jx_hm);//机械后面

        //11个人身份证正反面
        imgSFZZM=findViewById(R.id.img_black_sfzzm);
        imgSFZFM=findViewById(R.id.img_black_sfzfm);
//===========================================================================ENd
        tv_hmd_yy=findViewById(R.id.tv_hmd_yy);//黑名单原因
        // This box stays hidden unless onCreate runs in the "黑名单" mode.
        lly_hmd_yy=findViewById(R.id.lly_hmd_yy);//黑名单原因大盒子
        // Holds both action buttons, so one visibility change here shows or hides them together.
        ly_black_bt=findViewById(R.id.ly_black_bt);//按钮大盒子
tvTitle=findViewById(R.id.tv_black_title);//Title详情信息

        //个人信息的TV
        tv1=findViewById(R.id.tv_black_bary);//报案机构姓名
        tv2=findViewById(R.id.tv_black_sbsyz);//机械所有者
        tv3=findViewById(R.id.tv_black_sbsyz_phonre);//机械所有者电话
        tv4=findViewById(R.id.tv_black_fdjccbh);//发动机出厂编号
        tv5=findViewById(R.id.tv_black_xshzh);//发动机出厂编号型式核准
        tv6=findViewById(R.id.tv_black_jxccbh);//机械出厂编号
        tv7=findViewById(R.id.tv_black_jxhbdm);//机械环保代码
        tv8=findViewById(R.id.tv_black_sydd);//使用地点
        tv9=findViewById(R.id.tv_black_djqx);//登记区县

        //版型信息的TV
        tva1=findViewById(R.id.tv_black_pfjd);//排放阶段
        tva2=findViewById(R.id.tv_black_rlzl);//燃料种类
        tva3=findViewById(R.id.tv_black_fdjzzqy);//发动机制造企业
        tva4=findViewById(R.id.tv_black_fdjccrq);//发动机出厂日期
        tva5=findViewById(R.id.tv_black_fdjxh);//发动机型号
        tva6=findViewById(R.id.tv_black_fdjedgl);//发动机额定功率
        tva7=findViewById(R.id.tv_black_jxlb);//机械类别
        tva8=findViewById(R.id.tv_black_jxzzqy);//机械制造企业
        tva9=findViewById(R.id.tv_black_jxccrq);//机械出厂日期

        //环保TV
        tvb1=findViewById(R.id.tv_black_qtyjxh);//其它与机械相关的证件
        tvb2=findViewById(R.id.tv_black_fjxx);//附加信息
        tvb3=findViewById(R.id.tv_black_shr);//审核人
        tvb4=findViewById(R.id.tv_black_shtgsj);//审核通过时间
        tvb5=findViewById(R.id.tv_black_jxhbbshm);//机械环保识别码
        tvb6=findViewById(R.id.tv_black_bhffr);//备案发放人
        tvb7=findViewById(R.id.tv_black_bhffsj);//备案发放时间

    }
    /**
     * 查询   //网络请求
     * */
    OkHttpClient client=new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//读取超时
            .writeTimeout(7, TimeUnit.SECONDS)//写入超时
            .connectTimeout(7, TimeUnit.SECONDS)//连接时间
            .build();
    /**
     * Shows a dialog that cannot be cancelled, then starts the request. The dialog is dismissed at
     * the top of handleMessage for every message, or in onDestroy. The shared client uses 7-second
     * connect, read and write timeouts, so a stalled exchange fails after 7 seconds and arrives as
     * ERROR.
     */
    private void getJSON(){

        // A new dialog is created on each call and replaces the field, so only the latest dialog
        // can be dismissed later.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("查询备案信息");
        progressDialog.setMessage("现场查询中...");
        // With cancelable false, neither the back key nor a touch outside the dialog closes it;
        // only handleMessage or onDestroy does.
        progressDialog.setCancelable(false);//设置进度条是否可以按退回键取消,点外部取消
        progressDialog.setIcon(R.mipmap.jiazai);
        progressDialog.show();


     OkHttpGet();

    }
    //输入参数，返回参数数据图片
    private void OkHttpGet(){
        // body is set by whichever branch below matches success.
        FormBody body =null;
        // The "黑" mode posts resu as "id" to the blacklist record endpoint.
        if ("黑".equals(success)){
            path=url_app+"Cd_data_jxdjxx_black/JG/selectById";//黑名单id查询
            System.out.println("黑名单id："+resu);
            body = new FormBody.Builder()
                    .add("id",resu)
                    .build();

        }else if ("烟度".equals(success)){
            path=url_app+"Cd_data_dpfcs/JG/selectDesc";//烟度查询
            System.out.println("烟度id："+resu);
            // The parsed value is discarded. The call only throws NumberFormatException for a key
            // that is not a number, such as "12a", and that throw happens before any request is
            // built.
            Integer.valueOf(resu);//id须为数字
            body = new FormBody.Builder()
                    .add("jxid",resu)
                    .build();

        }else if ("现".equals(success)){
            // The "现" mode posts resu as "hbbsm" to the machine registration lookup.
            path=url_app+"Cd_data_jxdjxx/JG/selectByhbbsm";//机械信息查询
            body = new FormBody.Builder()
                    .add("hbbsm",resu)
                    .build();

        }


        // Sends the chosen form as a POST to path.
        Request request=new Request.Builder()
                .url(path)
                .post(body)
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread. That is why neither callback
        // touches views; each one hands its result to handler, which runs on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) { Message msg= Message.obtain();msg.what=ERROR;handler.sendMessage(msg); }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // ReplyBody.read receives this callback, the call and the response. A null result
                // ends the callback without posting any message to handler.
                String res = ReplyBody.read(this, call, response);
                if (res == null) return;
                // Posts the raw response text as obj under SUCCESS; it is parsed only on the main
                // thread.
                Message msg= Message.obtain();msg.what=SUCCESS;msg.obj=res;handler.sendMessage(msg);
            }
        });

    }


    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, which
     * is the main thread, so handleMessage may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message type, including the ERROR_1 that this handler posts to
            // itself, so no branch needs its own dismiss.
            progressDialog.dismiss();
            switch (msg.what){
                case SUCCESS:
                    String resJson = (String) msg.obj; //接收的json
                    System.out.println("返回Json集合:"+resJson);

                    try {
                        // The reply is expected to look like {"success":…, "errorMsg":…,
                        // "map":{"data":…}}. If a key is missing, getString throws, the catch
                        // below only prints the error, and the screen keeps its earlier contents.
                        JSONObject jsonObject2 = new JSONObject(resJson);
                            // getString turns a JSON boolean into its text, so both true and
                            // "true" pass the check below. A value other than "true" or "false"
                            // leaves the screen unchanged.
                            String myJson = jsonObject2.getString("success");//接收参数，验证黑名单申请是否成功
                            String er = jsonObject2.getString("errorMsg");//接收错误原因
                        System.out.println("错误提示er:"+er);
                        //执行返回码是true
                            if ("true".equals(myJson)) {//成功
                                JSONObject myJson2 = jsonObject2.getJSONObject("map");//接收map的第二层
                                if ("黑".equals(success)){
                                    tv_hmd_yy.setText(resu_yy);
                                }
                                //获取data
                                String myObj = myJson2.getString("data");
                                JSONObject myObj2 = new JSONObject(myObj);
                                //=============================
                                int id = myObj2.getInt("id");
                                idNew = String.valueOf(id);
                                // Each getString throws if its key is absent, which skips every
                                // view update below. A JSON null comes back as the text "null",
                                // which is why the image checks compare against "null".
                                String badjlrry = myObj2.getString("badjlrry");//报案机构姓名
                                String sbsyzdw = myObj2.getString("sbsyzdw");//设备所有者单位
                                sbsyzdwlxfsNum = myObj2.getString("sbsyzdwlxfs");//设备所有者单位电话
                                 String fdjccbh = myObj2.getString("fdjccbh");//发动机出厂编号
                                 String xshzh = myObj2.getString("xshzh");//发动机出厂编号
                                 String jxccbh = myObj2.getString("jxccbh");//机械出厂编号
                                 String jxhbdm = myObj2.getString("jxhbdm");//机械环保代码
                                 String usedistrict = myObj2.getString("usedistrict");//使用地点
                                 String jxdjqx = myObj2.getString("jxdjqx");//机械登记区县
                                 String pfjd = myObj2.getString("pfjd");//排放阶段
                                 String rlzl = myObj2.getString("rlzl");//燃料种类
                                 String fdjzzqy = myObj2.getString("fdjzzqy");//发动机制造企业
                                 String fdjccrq = myObj2.getString("fdjccrq");//发动机出厂日期
                                 String fdjxh = myObj2.getString("fdjxh");//发动机型号
                                 String gl = myObj2.getString("gl");//发动机额定功率
                                 String jxlb = myObj2.getString("jxlb");//机械类别
                                 String jxzzqy = myObj2.getString("jxzzqy");//机械制造企业
                                 String jxccrq = myObj2.getString("jxccrq");//机械出厂日期
                                 String otherpermanentcode = myObj2.getString("otherpermanentcode");//其它与机械相关的证件

                                 String attachdescription = myObj2.getString("attachdescription");//附加信息
                                 String shr = myObj2.getString("shr");//审核人
                                 String shtgsj = myObj2.getString("shtgsj");//审核通过时间
                                 String hbbsm = myObj2.getString("hbbsm");//机械环保识别码
                                 String ffr = myObj2.getString("ffr");//备案发放人


                                String bsmffsj = myObj2.getString("bsmffsj");//备案发放时间



                                 String jxbody1zp = myObj2.getString("jxbody1zp");
                                 String jxbody2zp = myObj2.getString("jxbody2zp");
                                 String jxbody3zp = myObj2.getString("jxbody3zp");//机械三视图

                                 String grsfzz = myObj2.getString("grsfzz");
                                 String grsfzf = myObj2.getString("grsfzf");//身份证正反面

                                 String hbxxbqzp = myObj2.getString("hbxxbqzp");//环保信息标签图片
                                 String jcbgzp = myObj2.getString("jcbgzp");//检查报告1
                                 String jcbgzp2 = myObj2.getString("jcbgzp2");//检查报告2
                                 String jcbgzp3 = myObj2.getString("jcbgzp3");//暂无意义报告3
                                 String hgzzp = myObj2.getString("hgzzp");//机械合格证
                                 String otherzp = myObj2.getString("otherzp");//5,其它与现机相关的图片和相关信息
                                 String jxmpzp = myObj2.getString("jxmpzp");//6,机械铭牌图片
                                 String fdjmpzp = myObj2.getString("fdjmpzp");//7,发动机铭牌图片
                                 String frzsyyzz = myObj2.getString("frzsyyzz");//8,营业执照图片
                                 String hbdmzp = myObj2.getString("hbdmzp");//6,机械环保代码图
                                 String fdjxshzhzp = myObj2.getString("fdjxshzhzp");//机械燃油箱型式核准铭牌

                                // Text values are shown as they arrived, so a JSON null appears as
                                // the word "null".
                                tv1.setText(badjlrry);
                                tv2.setText(sbsyzdw);
                                tv3.setText(sbsyzdwlxfsNum);
                                tv4.setText(fdjccbh);
                                tv5.setText(xshzh);
                                tv6.setText(jxccbh);
                                tv7.setText(jxhbdm);
                                tv8.setText(usedistrict);
                                tv9.setText(jxdjqx);

                                tva1.setText(pfjd);
                                tva2.setText(rlzl);
                                tva3.setText(fdjzzqy);
                                tva4.setText(fdjccrq);
                                tva5.setText(fdjxh);
                                tva6.setText(gl);
                                tva7.setText(jxlb);
                                tva8.setText(jxzzqy);
                                tva9.setText(jxccrq);

                                tvb1.setText(otherpermanentcode);

                                tvb2.setText(attachdescription);
                                tvb3.setText(shr);
                                tvb4.setText(shtgsj);
                                tvb5.setText(hbbsm);
                                tvb6.setText(ffr);
                                tvb7.setText(bsmffsj);

                                //三张机械图片
                                if (!TextUtils.isEmpty(jxbody1zp)&&!TextUtils.isEmpty(jxbody2zp)&&!TextUtils.isEmpty(jxbody3zp)&&!"null".equals(jxbody1zp)&&!"null".equals(jxbody2zp)&&!"null".equals(jxbody3zp)) {
                                    llt_hmd_jxzp.setVisibility(View.VISIBLE);
                                    // Each image gets 10-pixel rounded corners and shows
                                    // R.mipmap.jiazai while loading and R.mipmap.shangc_sb if
                                    // loading fails. Passing the activity to Glide ties each load
                                    // to this screen's lifecycle.
                                    Glide.with(BlackListActivity.this).load(jxbody1zp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.shangc_sb)
                                            .placeholder(R.mipmap.jiazai)).into(imgJXZM);
                                    Glide.with(BlackListActivity.this).load(jxbody2zp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.shangc_sb)
                                            .placeholder(R.mipmap.jiazai)).into(imgJX45);
                                    Glide.with(BlackListActivity.this).load(jxbody3zp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.shangc_sb)
                                            .placeholder(R.mipmap.jiazai)).into(imgJXBM);
                                }else {
                                    llt_hmd_jxzp.setVisibility(View.GONE);
                                }
                                //身份证正反面
                                if (!TextUtils.isEmpty(grsfzz)&&!TextUtils.isEmpty(grsfzf)&&!"null".equals(grsfzz)&&!"null".equals(grsfzf)) {
                                    llt_hmd_sfz.setVisibility(View.VISIBLE);
                                    Glide.with(BlackListActivity.this).load(grsfzz).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.shangc_sb)
                                            .placeholder(R.mipmap.jiazai)).into(imgSFZZM);
                                    Glide.with(BlackListActivity.this).load(grsfzf).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                            .error(R.mipmap.shangc_sb)
                                            .placeholder(R.mipmap.jiazai)).into(imgSFZFM);
                                }else {
                                    llt_hmd_sfz.setVisibility(View.GONE);
                                }


                                //营业执照图片
                                if (!TextUtils.isEmpty(frzsyyzz)&&!"null".equals(frzsyyzz)) {
                                    llt_hmd_yyzz.setVisibility(View.VISIBLE);
                            Glide.with(BlackListActivity.this).load(frzsyyzz).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.shangc_sb)
                                    .placeholder(R.mipmap.jiazai)).into(img_ydjc_list_frzsyyzz);
                                }else {
                                    llt_hmd_yyzz.setVisibility(View.GONE);
                                }
                            //机械合格证图片
                            if (!TextUtils.isEmpty(hgzzp)&&!"null".equals(hgzzp)) {
                                    llt_hmd_jxhgz.setVisibility(View.VISIBLE);
                            Glide.with(BlackListActivity.this).load(hgzzp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.shangc_sb)
                                    .placeholder(R.mipmap.jiazai)).into(img_ydjc_list_jxhgz);
                                }else {
                                    llt_hmd_jxhgz.setVisibility(View.GONE);
                                }
                            //机械与现机相关证件图片
                            if (!TextUtils.isEmpty(otherzp)&&!"null".equals(otherzp)) {
                                    llt_hmd_other_yjx.setVisibility(View.VISIBLE);
                            Glide.with(BlackListActivity.this).load(otherzp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.shangc_sb)
                                    .placeholder(R.mipmap.jiazai)).into(img_ydjc_list_qtyjxhm);
                                }else {
                                    llt_hmd_other_yjx.setVisibility(View.GONE);
                                }
                            //机械图片
                            if (!TextUtils.isEmpty(jxmpzp)&&!"null".equals(jxmpzp)) {
                                    llt_hmd_jxmp.setVisibility(View.VISIBLE);
                            Glide.with(BlackListActivity.this).load(jxmpzp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.shangc_sb)
                                    .placeholder(R.mipmap.jiazai)).into(img_ydjc_list_jxmptp);
                                }else {
                                    llt_hmd_jxmp.setVisibility(View.GONE);
                                }
                            //fdjmpzp,发动机图片
                            if (!"null".equals(fdjmpzp)&&!TextUtils.isEmpty(fdjmpzp)) {
                                llt_hmd_fdjmp.setVisibility(View.VISIBLE);
                            Glide.with(BlackListActivity.this).load(fdjmpzp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.shangc_sb)
                                    .placeholder(R.mipmap.jiazai)).into(img_ydjc_list_fdjmptp);
                        }else {
                            llt_hmd_fdjmp.setVisibility(View.GONE);
                        }
                            //环保信息标签
                            if (!TextUtils.isEmpty(hbxxbqzp)&&!"null".equals(hbxxbqzp)) {
                                llt_hmd_hbxxbq.setVisibility(View.VISIBLE);
                            Glide.with(BlackListActivity.this).load(hbxxbqzp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.shangc_sb)
                                    .placeholder(R.mipmap.jiazai)).into(img_ydjc_list_hbxxtp);
                        }else {
                            llt_hmd_hbxxbq.setVisibility(View.GONE);
                        }
                            //机械环保代码
                            if (!TextUtils.isEmpty(hbdmzp)&&!"null".equals(hbdmzp)) {
                                llt_hmd_jxhbdm.setVisibility(View.VISIBLE);
                            Glide.with(BlackListActivity.this).load(hbdmzp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.shangc_sb)
                                    .placeholder(R.mipmap.jiazai)).into(img_ydjc_list_jxhbdmtp);
                        }else {
                            llt_hmd_jxhbdm.setVisibility(View.GONE);
                        }
                            //发动机燃油喷射X核准
                            if (!TextUtils.isEmpty(fdjxshzhzp)&&!"null".equals(fdjxshzhzp)) {
                                llt_hmd_xshzh.setVisibility(View.VISIBLE);
                            Glide.with(BlackListActivity.this).load(fdjxshzhzp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                    .error(R.mipmap.shangc_sb)
                                    .placeholder(R.mipmap.jiazai)).into(img_ydjc_list_fdjxshzh_tp);
                        }else {
                            llt_hmd_xshzh.setVisibility(View.GONE);
                        }

                            //检查报告
                            if (!TextUtils.isEmpty(jcbgzp)&&!TextUtils.isEmpty(jcbgzp2)&&!TextUtils.isEmpty(jcbgzp3)&&!"null".equals(jcbgzp)&&!"null".equals(jcbgzp2)&&!"null".equals(jcbgzp3)) {
                                llt_hmd_jx_jcbg.setVisibility(View.VISIBLE);
                                Glide.with(BlackListActivity.this).load(jcbgzp).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                        .error(R.mipmap.shangc_sb)
                                        .placeholder(R.mipmap.jiazai)).into(img_black_list_jcbg01);
                                Glide.with(BlackListActivity.this).load(jcbgzp2).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                        .error(R.mipmap.shangc_sb)
                                        .placeholder(R.mipmap.jiazai)).into(img_black_list_jcbg02);
                                Glide.with(BlackListActivity.this).load(jcbgzp3).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                                        .error(R.mipmap.shangc_sb)
                                        .placeholder(R.mipmap.jiazai)).into(img_black_list_jcbg03);
                            }else {
                                llt_hmd_jx_jcbg.setVisibility(View.GONE);
                            }

                    }
                        else if ("false".equals(myJson)){
                            //没有申请结果
                            Message errorMsg= Message.obtain();errorMsg.obj=er;errorMsg.what=ERROR_1;handler.sendMessage(errorMsg);
                        }

                    } catch (JSONException e) {
                        // A parse error is only printed. The dialog is already gone, and the views
                        // keep whatever they showed before.
                        e.printStackTrace();
                    }


                    break;
                // The server's errorMsg is shown in a long toast. The detail scroll view is then
                // swapped for the empty-result image, and the buttons are hidden so no report can
                // start without an id.
                case ERROR_1://没有申请记录
                    String error_none = (String) msg.obj;
                    Toast.makeText(BlackListActivity.this, "信息提示："+error_none, Toast.LENGTH_LONG).show();
                        imgUi.setVisibility(View.VISIBLE);
                        svBlackUi.setVisibility(View.GONE);
                        ly_black_bt.setVisibility(View.GONE);
                    break;

                // Uses the shared toast, so repeated network errors replace each other instead of
                // stacking.
                case ERROR: showToast("网络连接错误"); break;

            }
        }
    };

    /**
     * 创建状态栏和设置Toolbar
     */
    private void setToolBar() {
        // The toolbar must be installed with setSupportActionBar before getSupportActionBar can
        // return an action bar to configure.
        Toolbar toolbar1 = findViewById(R.id.toolbar_black_name_list);
        setSupportActionBar(toolbar1);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow shown here is handled in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        //左上角图标可点击，对应id为home
        actionBar.setHomeButtonEnabled(true);
        // The title is hidden because the layout's own tvTitle shows the mode-specific heading set
        // in onCreate.
        actionBar.setDisplayShowTitleEnabled(false);//不显示标题
    }
    /**
     * 监听Back键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the hardware back key sets RESULT_OK, with an empty Intent, before the default
        // handling closes the screen. The up arrow and the end-check button close without setting
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intentBack = new Intent();
            setResult(RESULT_OK, intentBack);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听menu键事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen directly.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 是否设置沉浸式状态栏
     */
    //设置沉呈式状态栏是否开启
    protected boolean useThemestatusBarColorr = true;
    /**
     * Both flags are fixed at true in this class, so setStatusBar always takes the coloured
     * branch.
     */
    protected boolean useStatusBarColor = true;

    private void setStatusBar() {
        // On Lollipop and later, the content is drawn under the status bar and the bar is then
        // coloured.
        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_STABLE keeps the insets steady while the layout extends behind the status
            // bar.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN                     | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColorr) {
                // Uses the date_picker_text_light colour resource for the status bar.
                getWindow().setStatusBarColor(getResources().getColor(R.color.date_picker_text_light));
            }else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // Adds the translucent-status flag and keeps the window flags that were already
                // set.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            }else {
                Toast.makeText(this,"低于4.4的安卓版本不存在沉浸式状态栏",Toast.LENGTH_SHORT).show();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }



    //界面销毁时关闭加载框，之后到达的结果不再操作已移除的窗口
    @Override
    protected void onDestroy() {
        // progressDialog stays null if getJSON never ran, for example when the action matched no
        // mode, so the check avoids dismissing nothing.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
