/*
 * Shows a form of four registration codes plus the user's name and phone, and saves the codes
 * before moving to the next form page. The form is first filled from the "UserInfo" preferences.
 * When the launching intent's action is "领取码ID", an id from the intent is posted to the server on
 * a worker thread. The handler then parses the JSON reply on the looper thread, stores every
 * returned field under a "_FHCT" key, overwrites the four codes and shows the returned reason
 * text. The preferences editor, the two progress dialogs and the message codes are shared by the
 * request threads and the handler, so views and preferences must be set up before any request
 * starts.
 */
package com.welrolia.nonroadmachinery.ui.carOwnerFragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.welrolia.nonroadmachinery.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also handles clicks on the two help icons, which tvSet registers with this fragment as their
 * listener.
 */
public class DJXXFragment extends Fragment implements View.OnClickListener {
    private Button btNext;
    /**
     * et1 to et4 each map to one fixed preference key: jxccNumber, jxhbNumber, fdjccNumber and
     * fdjxshzNumber. tvSet loads them from those keys and nextF writes them back; the handler
     * overwrites them with jxccbh, jxhbdm, fdjccbh and xshzh.
     */
    private EditText et1, et2, et3, et4;
    /**
     * tvFHCT_YY starts hidden and is made visible only when a SUCCESS message is handled.
     */
    private TextView tvFHCT_YY, tvPhone, tvName;

    private ImageView imFactoryNumber;
    private ImageView imEngineNumner;
    /**
     * One editor is shared by nextF and the handler; values put through it reach the preferences
     * only when commit is called.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    private ProgressDialog progressDialog;
    private ProgressDialog progressDialog2;

    /**
     * Id taken from the intent extra "messageLQM" and sent as the form field "id" by post.
     */
    private String resu;
    /**
     * Root URL read from resources in onActivityCreated; getMsg and getJSON append endpoint paths
     * to it, so they must run after it is set.
     */
    private String url_app = null;

    /**
     * Client with OkHttp's default timeouts, used only by getUrl.
     */
    OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Client with 7-second read, write and connect timeouts, used only by post; a slow server
     * surfaces as an IOException after that limit.
     */
    OkHttpClient client2 = new OkHttpClient.Builder()
            .readTimeout(7, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(7, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(7, TimeUnit.SECONDS)//设置连接超时时间
            .build();


    /**
     * Only inflates the layout; view lookups happen later in onActivityCreated, because getView
     * returns non-null only after this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_djxx, container, false);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        url_app = getString(R.string.url_root);

        // The "UserInfo" file is the store shared with the other form pages; the editor is created
        // once and reused for every save.
        preferencs = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = preferencs.edit();

        // Must run after the preferences are assigned, because it reads them. It must also run
        // before getMsg, because the handler writes into et1 to et4 and tvFHCT_YY.
        tvSet();//初始赋值

        //判断当前是什么状态-领取码和登记备案
        Intent intent = getActivity().getIntent();
        // The action selects the mode. Only "领取码ID" triggers a server lookup, and "正常备案" keeps the
        // fields as loaded from preferences.
        String dataString = intent.getAction();
        if (dataString.equals("领取码ID")) {
            // resu must be set before getMsg starts its thread, because post reads it when
            // building the form body.
            resu = intent.getStringExtra("messageLQM");
            System.out.println("---领取码ID----传过来的值,名字:" + resu);
            getMsg();
            System.out.println("~~~~~~~~~走这里，领取码ID");

        } else if (dataString.equals("正常备案")) {
            intent.getStringExtra("messageDJXX");
            System.out.println("~~~~~~~~~走这里，正常备案");

        }


        // Installs the next-button listener last, so it reads fields that may already hold loaded
        // or server values.
        nextF();//设置下一步按钮


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing while the fragment is torn down avoids a
        // window tied to a dead activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //--------------------------------------------------------获取区县编码-------------------------
    private void getJSON() {
        // Non-cancelable dialog, so the user waits until the handler dismisses it on SUCCESS_2.
        progressDialog2 = new ProgressDialog(getActivity());
        progressDialog2.setTitle("区县信息匹配");
        progressDialog2.setMessage("查询中...");
        progressDialog2.setCancelable(false);
        progressDialog2.show();
        //区县编码查询地址
        String number = "130000";
        String baseUrl_search_xqh_url = url_app + "Tb_xzqh/selectNumTwo";
        // With number "130000" the request goes to url_app + "Tb_xzqh/selectNumTwo?number=130000"
        // as a plain GET.
        String pathJXDJNumber = baseUrl_search_xqh_url + "?number=" + number;
        // The request runs on its own thread because Android forbids network calls on the main
        // thread. The reply text goes to the handler, which runs on its looper thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                String data = null;
                try {
                    data = getUrl(pathJXDJNumber);

                    Message msg = Message.obtain();
                    msg.what = SUCCESS_2;
                    msg.obj = data;
                    handler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        };
        thread.start();

    }

    /**
     * Looks up every view once and fills them from preferences, so it needs the inflated view and
     * the assigned preferences.
     */
    private void tvSet() {
        //两个点击事件
        imEngineNumner = getView().findViewById(R.id.im_djxx_engine_number);
        imFactoryNumber = getView().findViewById(R.id.im_djxx_leave_factory_number);
        //点击弹出说明
        imEngineNumner.setOnClickListener(this);
        // Both icons use this fragment's onClick, which tells them apart by view id.
        imFactoryNumber.setOnClickListener(this);

        et1 = getView().findViewById(R.id.et_djxx_PIN);
        et2 = getView().findViewById(R.id.et_djxx_HBM);
        et3 = getView().findViewById(R.id.et_djxx_FDJ_number);
        et4 = getView().findViewById(R.id.et_djxx_FDJ_hzh);
        tvFHCT_YY = getView().findViewById(R.id.tv_djxx_fhct_yy);
        tvFHCT_YY.setVisibility(View.GONE);//隐藏
        //姓名手机号获取
        tvName = getView().findViewById(R.id.fg_badw_djxx_name);
        tvPhone = getView().findViewById(R.id.fg_badw_djxx_phone);

        // Both keys are read with a null default, so a user with nothing stored gets empty text.
        String name_1 = preferencs.getString("userNewName", null);
        String phone_1 = preferencs.getString("userPhone", null);

        System.out.println("name1" + name_1 + "phone1" + phone_1);

        tvName.setText(name_1);
        tvPhone.setText(phone_1);


        // These are the same four keys nextF writes, so codes entered earlier reappear when the
        // page is opened again.
        String jxccNumber = preferencs.getString("jxccNumber", null);
        String jxhbNumber = preferencs.getString("jxhbNumber", null);
        String fdjccNumber = preferencs.getString("fdjccNumber", null);
        String fdjxshzNumber = preferencs.getString("fdjxshzNumber", null);
        et1.setText(jxccNumber);
        et2.setText(jxhbNumber);
        et3.setText(fdjccNumber);
        et4.setText(fdjxshzNumber);


    }

    private void nextF() {
        //找到跳转按钮并执行点击事件
        btNext = getView().findViewById(R.id.bt_next_djxx);
        // Validation happens only at click time; the fields can be edited freely until then.
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Trimming means fields holding only spaces count as empty in the checks below.
                final String s1 = et1.getText().toString().trim();
                final String s2 = et2.getText().toString().trim();
                final String s3 = et3.getText().toString().trim();
                final String s4 = et4.getText().toString().trim();
                System.out.println("3:" + s3 + "\n4:" + s4);

                // When all four fields are empty, empty strings are saved over any stored codes
                // and navigation still proceeds, so the page can be skipped.
                if (s4.equals("") && s3.equals("") && s1.equals("") && s2.equals("")) {
                    //存放第一页的数据
                    spEditor.putString("jxccNumber", s1);
                    spEditor.putString("jxhbNumber", s2);
                    spEditor.putString("fdjccNumber", s3);
                    spEditor.putString("fdjxshzNumber", s4);

                    // commit writes synchronously before navigating, so the next fragment reading
                    // the same preferences already sees these values.
                    spEditor.commit();//保存
                    Navigation.findNavController(view).navigate(R.id.JXXXFragment);

                } else if (s4.equals("") && !s3.equals("") || s3.equals("") && !s4.equals("")) {
                    Toast.makeText(getActivity(), "发动机出厂编码与发动机型式核准号必须同时填写", Toast.LENGTH_SHORT).show();
                } else {
                    // Reached when the engine pair is both filled or both empty and at least one
                    // of s1 or s2 has text.
                    spEditor.putString("jxccNumber", s1);
                    spEditor.putString("jxhbNumber", s2);
                    spEditor.putString("fdjccNumber", s3);
                    spEditor.putString("fdjxshzNumber", s4);
                    spEditor.commit();//保存

                    Navigation.findNavController(view).navigate(R.id.JXXXFragment);
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Each help icon opens a dialog with its own text; pressing OK only shows a reminder
        // toast.
        switch (view.getId()) {
            case R.id.im_djxx_engine_number:
                AlertDialog.Builder dialog2 = new AlertDialog.Builder(getActivity());
                dialog2.setTitle("帮助");
                dialog2.setMessage("型式核准号是机身上机械铭牌，有型式核准号标签的机械设备 ！");

                dialog2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getActivity(), "请按照说明填写", Toast.LENGTH_SHORT).show();
                    }
                });
                dialog2.show();
                break;
            case R.id.im_djxx_leave_factory_number:
                AlertDialog.Builder dialog1 = new AlertDialog.Builder(getActivity());
                dialog1.setTitle("帮助");
                dialog1.setMessage("1-发动机编码在铭牌上获取\n2-如果是电动机械，请填写机械编码或者电动机编码 ！");

                dialog1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getActivity(), "请按照说明填写", Toast.LENGTH_SHORT).show();
                    }
                });
                dialog1.show();

                break;
        }
    }

    //    返回重填----获取数据方法
    private void getMsg() {
        // Stored in its own field, which is separate from progressDialog2, so onDestroy and the
        // SUCCESS branch can dismiss this one.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("匹配数据");
        progressDialog.setMessage("校对中...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                //获取不同路径的地址,上传
                String baseUrl_test_search_app = url_app + "Cd_data_jxdjxx/selectById";
                try {
                    // Blocks this worker thread until the reply arrives or the 7-second client
                    // timeout raises an IOException.
                    String data = post(baseUrl_test_search_app);
                    Message msg = Message.obtain();
                    msg.what = SUCCESS;
                    msg.obj = data;
                    handler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                    // On network failure the error text is routed through the handler's ERROR_1
                    // branch, which shows it as a toast.
                    Message msg = Message.obtain();
                    msg.what = ERROR_1;
                    msg.obj = "网络出错，请检查网络或服务器异常";
                    handler.sendMessage(msg);
                    progressDialog.dismiss();
                }

            }
        };
        thread.start();

    }


    /**
     * Values of the what field that route replies in handleMessage; all are distinct (11, 1, 2,
     * 3).
     */
    private static final int SUCCESS_2 = 11;
    private static final int SUCCESS = 0x001;
    private static final int ERROR_1 = 0x002;
    private static final int ERROR_2 = 0x003;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A reply can arrive after the fragment has left its activity; returning here keeps
            // the code from touching views or getActivity-based toasts.
            if (getActivity() == null) {//页面已关闭，不再处理
                return;
            }
            switch (msg.what) {
                case SUCCESS_2:
                    if (progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                    String result = (String) msg.obj;
                    System.out.println("区县--解析数据为：" + result);
                    try {
                        // Expects an object with "success", "map" and "errorMsg". Any missing key
                        // makes getString throw JSONException, which is caught and only printed.
                        JSONObject jsonObject = new JSONObject(result);
                        //success是否成功，errorMsg错误信息，map为数据
                        String success = jsonObject.getString("success");
                        System.out.println("success-code:" + success);
                        String map = jsonObject.getString("map");
                        System.out.println("map集合:" + map);
                        String er = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + er);
                        //查询结果暂不处理
                        if ("true".equals(success)) {

                        } else if ("false".equals(success)) {

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;


                case SUCCESS:
                    // Dismissed before parsing, so the dialog closes even if the reply turns out
                    // to be malformed.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Shown before success is checked, so the reason area becomes visible even
                    // when the server reports failure.
                    tvFHCT_YY.setVisibility(View.VISIBLE);
                    String result_fhct = (String) msg.obj;
                    System.out.println("返回重填的用户--解析数据为：" + result_fhct);
                    try {
                        JSONObject jsonObject = new JSONObject(result_fhct);
                        //success是否成功，errorMsg错误信息，map为数据
                        String success = jsonObject.getString("success");
                        System.out.println("success-code:" + success);
                        String map = jsonObject.getString("map");
                        System.out.println("map集合:" + map);
                        String er = jsonObject.getString("errorMsg");
                        System.out.println("错误提示er:" + er);
                        //成功时取出返回重填的信息
                        if ("true".equals(success)) {
                            // "map" was read as text through getString, so it is parsed again. Its
                            // "data" entry goes through the same step, e.g.
                            // {"map":{"data":{"id":"7",...}}} gives object with id "7".
                            JSONObject jsonObject1 = new JSONObject(map);
                            String data = jsonObject1.getString("data");
                            System.out.println("data：" + data);

                            JSONObject object = new JSONObject(data);

                            // Every field below is read with getString, so if any one key is
                            // absent the whole block throws and nothing is stored or shown.
                            String id = object.getString("id");
                            String jcgs = object.getString("jcgs");
                            String jcbgsj = object.getString("jcbgsj");
                            String ffzt = object.getString("ffzt");
                            String fhctyy = object.getString("fhctyy");//返回重填的原因

                            String jxhbdm = object.getString("jxhbdm");
                            String fdjzzqy = object.getString("fdjzzqy");
                            String jxcpggxh = object.getString("jxcpggxh");
                            String fdjxh = object.getString("fdjxh");//发动机型号
                            String fdjccbh = object.getString("fdjccbh");//发动机出厂编号
                            String rlzl = object.getString("rlzl");//燃料种类
                            String jxzzqy = object.getString("jxzzqy");
                            String jxccbh = object.getString("jxccbh");
                            String sbsyzdw = object.getString("sbsyzdw");//设备所有者单位
                            String sbsyzdwlxfs = object.getString("sbsyzdwlxfs");//设备所有者单位联系方式
                            String gl = object.getString("gl");//功率
                            String jxlb = object.getString("jxlb");//机械类别
                            String xshzh = object.getString("xshzh");//型式核准号
                            String jxmpzp = object.getString("jxmpzp");//机械铭牌照片
                            String fdjmpzp = object.getString("fdjmpzp");//发动机铭牌照片
                            String frzsyyzz = object.getString("frzsyyzz");
                            String jxbody1zp = object.getString("jxbody1zp");
                            String jxbody2zp = object.getString("jxbody2zp");
                            String jxbody3zp = object.getString("jxbody3zp");
                            String grsfzz = object.getString("grsfzz");
                            String grsfzf = object.getString("grsfzf");
                            String jxccrq = object.getString("jxccrq");
                            String fdjccrq = object.getString("fdjccrq");
                            String otherpermanentcode = object.getString("otherpermanentcode");//其他编码
                            String attachdescription = object.getString("attachdescription");
                            String usedistrict = object.getString("usedistrict");//使用地区
                            String hbdmzp = object.getString("hbdmzp");
                            String fdjxshzhzp = object.getString("fdjxshzhzp");
                            String hbxxbqzp = object.getString("hbxxbqzp");
                            String otherzp = object.getString("otherzp");//其他照片
                            String hgzzp = object.getString("hgzzp");


                            String jcbgzp = object.getString("jcbgzp");
                            String jcbgzp2 = object.getString("jcbgzp2");
                            String jcbgzp3 = object.getString("jcbgzp3");
                            String jcbgzp4 = object.getString("jcbgzp4");
                            String badjlrry = object.getString("badjlrry");//申请填写人名字
                            String badjlrrysjh = object.getString("badjlrrysjh");//申请填写人手机号
                            String jxdjqx = object.getString("jxdjqx");//机械登记期限
                            String jcbgzp5 = object.getString("jcbgzp5");
                            String pfjd = object.getString("pfjd");
                            System.out.println(
                                    "1_fhct=" + sbsyzdw + "2_fhct=" + sbsyzdwlxfs + "3_fhct=" + jxccbh +
                                            "4_fhct=" + jxhbdm
                                            + "5_fhct=" + fdjccbh + "6_fhct=" + xshzh
                            );

                            // Each value is saved under its field name plus "_FHCT", which keeps
                            // these server values apart from the keys this page writes in nextF.
                            spEditor.putString("jcgs_FHCT", jcgs);
                            spEditor.putString("jcbgsj_FHCT", jcbgsj);
                            spEditor.putString("jxdjqx_FHCT", jxdjqx);
                            spEditor.putString("pfjd_FHCT", pfjd);

                            spEditor.putString("jxhbdm_FHCT", jxhbdm);
                            spEditor.putString("jxcpggxh_FHCT", jxcpggxh);
                            spEditor.putString("fdjzzqyNum_FHCT", fdjzzqy);
                            spEditor.putString("fdjxh_FHCT", fdjxh);
                            spEditor.putString("fdjccbh_FHCT", fdjccbh);
                            spEditor.putString("rlzl_FHCT", rlzl);
                            spEditor.putString("jxzzqy_FHCT", jxzzqy);
                            spEditor.putString("jxccbh_FHCT", jxccbh);
                            spEditor.putString("sbsyzdw_FHCT", sbsyzdw);
                            spEditor.putString("sbsyzdwlxfs_FHCT", sbsyzdwlxfs);
                            spEditor.putString("gl_FHCT", gl);
                            spEditor.putString("jxlb_FHCT", jxlb);
                            spEditor.putString("xshzh_FHCT", xshzh);
                            spEditor.putString("jxmpzp_FHCT", jxmpzp);
                            spEditor.putString("fdjmpzp_FHCT", fdjmpzp);
                            spEditor.putString("frzsyyzz_FHCT", frzsyyzz);
                            spEditor.putString("jxbody1zp_FHCT", jxbody1zp);
                            spEditor.putString("jxbody2zp_FHCT", jxbody2zp);
                            spEditor.putString("jxbody3zp_FHCT", jxbody3zp);
                            spEditor.putString("grsfzz_FHCT", grsfzz);
                            spEditor.putString("grsfzf_FHCT", grsfzf);
                            spEditor.putString("jxccrq_FHCT", jxccrq);
                            spEditor.putString("fdjccrq_FHCT", fdjccrq);
                            spEditor.putString("otherpermanentcode_FHCT", otherpermanentcode);
                            spEditor.putString("attachdescription_FHCT", attachdescription);
                            spEditor.putString("usedistrict_FHCT", usedistrict);
                            spEditor.putString("hbdmzp_FHCT", hbdmzp);
                            spEditor.putString("fdjxshzhzp_FHCT", fdjxshzhzp);
                            spEditor.putString("hbxxbqzp_FHCT", hbxxbqzp);
                            spEditor.putString("otherzp_FHCT", otherzp);
                            spEditor.putString("hgzzp_FHCT", hgzzp);
                            spEditor.putString("jxhbdm_FHCT", jxhbdm);
                            spEditor.putString("badjlrry_FHCT", badjlrry);
                            spEditor.putString("badjlrrysjh_FHCT", badjlrrysjh);
                            spEditor.putString("jcbgzp_FHCT", jcbgzp);
                            spEditor.putString("jcbgzp2_FHCT", jcbgzp2);
                            spEditor.putString("jcbgzp3_FHCT", jcbgzp3);

                            spEditor.putString("jcbgzp4_FHCT", jcbgzp4);

                            spEditor.putString("jcbgzp5_FHCT", jcbgzp5);

                            // All puts stay pending in the editor until the single commit below
                            // writes them together.
                            spEditor.putString("ffzt_FHCT", ffzt);

                            spEditor.putString("id_FHCT", id);

                            //添加到应用内储存
                            spEditor.commit();
                            //四个编码都显示
                            et1.setText(jxccbh);
                            // The server codes overwrite whatever tvSet loaded from preferences.
                            // They are not yet saved under the nextF keys until the next button is
                            // pressed.
                            et2.setText(jxhbdm);
                            et3.setText(fdjccbh);
                            et4.setText(xshzh);

                            // Puts the returned reason on a new line under a fixed label in the
                            // view that was made visible above.
                            tvFHCT_YY.setText("返回重填的原因：\n" + fhctyy);


                        } else if ("false".equals(success)) {

                            // A failure reply is re-posted as ERROR_1 so the server's errorMsg
                            // reaches the user through the same toast path as network errors.
                            Message message_1 = Message.obtain();
                            message_1.obj = er;
                            message_1.what = ERROR_1;
                            handler.sendMessage(message_1);

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;


                case ERROR_1:

                    // Concatenating with "" means a null message still yields text, shown as
                    // "null".
                    String result2 = (String) msg.obj;
                    Toast.makeText(getActivity(), "" + result2, Toast.LENGTH_SHORT).show();

                    break;


            }

        }
    };

    //post网络请求：
    String post(String url) throws IOException {

        // The id is sent as a URL-encoded form field, the only parameter of the selectById
        // request.
        RequestBody body = new FormBody.Builder()
                .add("id", resu)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // try-with-resources closes the response after the body is read in full. An HTTP error
        // status still returns its body text; only transport failures throw.
        try (Response response = client2.newCall(request).execute()) {

            return response.body().string();


        }
    }

    String getUrl(String url) throws IOException {

        // A plain GET with no body; the query string must already be part of url.
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        // Uses the default-timeout client, unlike post, and closes the response after reading the
        // body.
        try (Response response = okHttpClient.newCall(request).execute()) {

            return response.body().string();


        }
    }

}
