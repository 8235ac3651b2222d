/*
 * A form screen for the machinery and engine details of a filing, storing its state in the
 * "UserInfo" SharedPreferences. onActivityCreated binds views and spinners through intentTV, then
 * setTV fills the fields from preferences according to the stored filing type "userBALX". Spinner
 * choices reach preferences at once through onItemSelected, except the emission stage, which is
 * kept only in pfjdTJ. The Next button checks the required fields, commits the text fields and the
 * emission code, then navigates to FJSCFragment. Whether the other permanent marking is required
 * is decided in setTV and passed to onClick through tvColor.
 */
package com.welrolia.nonroadmachinery.ui.carOwnerFragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.bigkoo.pickerview.TimePickerView;
import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.tools.CustomDatePicker;
import com.welrolia.nonroadmachinery.utils.DateFormatUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own buttons and icons and as the item listener for all five
 * spinners, telling them apart by view id.
 */
public class JXXXFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Button btLast;
    private Button btNext;
    private TextView tvQTYJXnumber;
    private EditText etQX;
    private EditText etSF;
    private EditText etCQ;
    private EditText etPFJD;
    private EditText etDD;
    private EditText etLB;
    private EditText etRLZL;
    private EditText etJXCPGGXH;
    private EditText etJXZZQY;
    private EditText etJXDate;
    private EditText etFDJDate;
    private EditText etFDJXH;
    private EditText etFDJZZQY;
    private EditText etFDJEDGL;
    private EditText etQTYJXNumner;
    private EditText etFJ;
    private EditText etJXLB;
    private EditText etPerpetual;  //其他永久性标识变量
    private LinearLayout lvJX;  //点击进弹出时间选择器变量
    private LinearLayout lvFDJ;  //点击进弹出时间选择器变量
    private TextView mTvSelectedJXDate;  //设置点击后的时间文本变量
    private TextView mTvSelectedFDJDate;  //设置点击后的时间文本变量
    private CustomDatePicker mDatePicker; // 时间选择器
    private Spinner spPFJD;
    private Spinner spSYDD;
    private Spinner spJXLB;
    private Spinner spRLZL;
    private Spinner spQX;
    private ImageView imgDataFDJ;
    private ImageView imgDataJC;
    /**
     * Assigned in onActivityCreated before setTV runs; every later read and write in this class
     * goes through it and spEditor.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;

    private TextView tvNumber;
    private String spinnerSYDD = null;
    private String spinnerRLZL = null;  //定义动力类型变量
    private String spinnerJXLB = null;  //定义机械类别变量
    private String spinnerQX = null;
    private String spinnerFPJD = null;
    /**
     * Emission-stage code sent on Next: "1" to "4", "D" or "T", or null while the placeholder is
     * selected. It lives only in memory, so it is empty again after the view is recreated until
     * onItemSelected fires.
     */
    private String pfjdTJ;  //定义成功pfjd变量

    private TextView tvOwer;    //定义车主变量
    private TextView tvPhone;   //定义电话变量
    private ProgressDialog progressDialog2;
    /**
     * Message code that getJSON's worker thread uses to hand the response body to handler.
     */
    private static final  int  SUCCESS_2 = 11;
    OkHttpClient okHttpClient = new OkHttpClient();
    private String resu;
    /**
     * District names collected from the lookup response; handler appends to it and nothing here
     * clears it, so each handled response adds to earlier ones.
     */
    ArrayList<String> values = new ArrayList<>();
    /**
     * Created without an explicit Looper, so it is bound to the looper of the thread that
     * constructs the fragment; the network thread posts here so the dialog and Toast are touched
     * on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // progressDialog2 is created in getJSON, which is the only code here that sends
            // SUCCESS_2, so the dialog exists whenever this branch runs.
            if (msg.what == SUCCESS_2) {
                if(progressDialog2.isShowing())
                {
                    progressDialog2.dismiss();
                }
                // 显示查询到的数据
                String result = (String) msg.obj;
                System.out.println("区县--解析数据为："+result);

                try {
                    // Expects an object with "success", "map" and "errorMsg"; a missing key makes
                    // getString throw, which the catch below only logs.
                    JSONObject jsonObject  = new JSONObject(result);
                    //从jsonObject对象中获取success属性的值
                    String success = jsonObject.getString("success");
                    System.out.println("success-code:"+success);
                    //从jsonObject对象中获取map属性的值
                    String map = jsonObject.getString("map");
                    System.out.println("map集合:"+map);
                    //从jsonObject对象中获取errorMsg属性的值
                    String errorMsg = jsonObject.getString("errorMsg");
                    System.out.println("错误提示er:"+errorMsg);
                    // "true" walks map.data.name and appends each array entry; "false" shows
                    // errorMsg; any other value does nothing.
                    if ("true".equals(success)){
                        JSONObject jsonMap = new JSONObject(map);
                        String data = jsonMap.getString("data");
                        System.out.println("data："+data);
                        JSONObject jsonData = new JSONObject(data);
                        JSONArray name = jsonData.getJSONArray("name");
                        System.out.println("name的List集合："+name);
                        for(int i = 0; i< name.length(); i++){
                            String nameInfo =  name.getString(i);
                            System.out.println("-区县"+i+":"+nameInfo);
                            values.add(nameInfo);
                        }
                    }else if ("false".equals(success)){
                        Toast.makeText(getActivity(), ""+errorMsg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @org.jetbrains.annotations.NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Only inflates the layout; view lookups wait for onActivityCreated because they go
        // through getView().
        return inflater.inflate(R.layout.fragment_jxxx, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both picker init methods assign mDatePicker, so the instance released here is the one
        // from initTimerPicker, which runs last.
        mDatePicker.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first: it binds the EditTexts and spinners that setTV writes into.
        intentTV();
        tvQTYJXnumber = getView().findViewById(R.id.tv_jxxx_fg_qtyjx);
        imMake = getView().findViewById(R.id.im_jxxx_make_factory);
        imSubjoin = getView().findViewById(R.id.im_jxxx_subjoin);
        imgDataJC = getView().findViewById(R.id.img_jxccrq_data);
        imgDataFDJ = getView().findViewById(R.id.img_fdjccrq_data);
        imgDataJC.setOnClickListener(this);
        imgDataFDJ.setOnClickListener(this);
        imMake.setOnClickListener(this);
        imSubjoin.setOnClickListener(this);
        // Looks up the two date rows only; no listeners are attached to them here.
        datePicker();
        initDatePicker();
        initTimerPicker();
        // Has to be assigned before setTV, which reads every saved value from this file.
        preferencs = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor=preferencs.edit(); // 获取编辑器
        setTV();
    }

    /**
     * Shows a modal dialog that cannot be cancelled, then runs the blocking request on a new
     * thread because OkHttp's execute blocks. On IOException only the stack trace is printed and
     * no message is sent, so handler does not run for that attempt.
     */
    private void getJSON() {
        progressDialog2 = new ProgressDialog(getActivity());
        progressDialog2.setTitle("匹配数据");
        progressDialog2.setMessage("查询中...");
        progressDialog2.setCancelable(false);
        progressDialog2.show();
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    String result = getUrl("邯郸市非道路备案Tb_xzqh/selectNumThree?number=130400");
                    Message message = Message.obtain();
                    message.obj = result;
                    message.what = SUCCESS_2;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void setTextData() {
        // Year-and-month picker for the machinery production date; the type array enables only the
        // first two columns, and the chosen date is written to etJXDate as text.
        TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                etJXDate.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .build();

        // Each opening starts on the current month instead of the last choice.
        pvTime.setDate(Calendar.getInstance());//在弹出选择器的时候重置当前的选中时间
        pvTime.show();
    }
    /**
     * Same picker as setTextData, writing into the engine production date field.
     */
    private void setTextData2() {
        TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                etFDJDate.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .build();

        pvTime.setDate(Calendar.getInstance());//在弹出选择器的时候重置当前的选中时间
        pvTime.show();
    }
    /**
     * Formats as year and month only; for example, a date in March 2019 becomes "2019-03", the
     * same form that is later saved under jxccrqMsg and fdjccrqMsg.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    private void setTV() {
        tvOwer = getView().findViewById(R.id.fg_jxxx_owner);
        tvPhone = getView().findViewById(R.id.fg_jxxx_phone);
        // Empty string is the default, so a key that was never written counts as "no image
        // uploaded" in the check at the end of this method.
        String jxccResult = preferencs.getString("jxccNumber", "");  //判断图片是否上传过变量
        String fdjccResult = preferencs.getString("fdjccNumber", "");  //判断图片是否上传过变量
        String jxhbResult = preferencs.getString("jxhbNumber", "");  //判断图片是否上传过变量
        String fdjshzResult = preferencs.getString("fdjxshzNumber", "");  //判断图片是否上传过变量
        System.out.println("图片1:"+jxccResult+" 图片2:"+jxhbResult+" 图片3:"+fdjccResult+" 图片4:"+fdjshzResult);
        String userLx = preferencs.getString("userBALX","");
        // A refill ("返回重填备案") is restored from the *_FHCT keys, including the spinners. A new
        // filing ("正常备案") restores only the text fields, from the *Msg keys written by onClick.
        // Any other value leaves the fields empty.
        if ("返回重填备案".equals(userLx)){
            String jxdjqx_FHCT = preferencs.getString("jxdjqx_FHCT", "");
            String pfjd_FHCT = preferencs.getString("pfjd_FHCT", "");
            String usedistrict_FHCT = preferencs.getString("usedistrict_FHCT", "");
            String jxlb_FHCT = preferencs.getString("jxlb_FHCT", "");
            String rlzl_FHCT = preferencs.getString("rlzl_FHCT", "");
            String jxcpggxh_FHCT = preferencs.getString("jxcpggxh_FHCT", "");
            String jxzzqy_FHCT = preferencs.getString("jxzzqy_FHCT", "");
            String jxccrq_FHCT = preferencs.getString("jxccrq_FHCT", "");
            String fdjccrq_FHCT = preferencs.getString("fdjccrq_FHCT", "");
            String fdjxh_FHCT = preferencs.getString("fdjxh_FHCT", "");
            String fdjzzqyNum_FHCT = preferencs.getString("fdjzzqyNum_FHCT", "");
            String gl_FHCT = preferencs.getString("gl_FHCT", "");
            String otherpermanentcode_FHCT = preferencs.getString("otherpermanentcode_FHCT", "");
            String attachdescription_FHCT = preferencs.getString("attachdescription_FHCT", "");
            // Maps the full district name back to a spinner index that must match the order of
            // itemsQxjd in intentTV; for example "河北省邯郸市涉县" selects index 10, "涉县". An unmatched
            // or empty value leaves the placeholder at index 0.
            if ("河北省邯郸市邯山区".equals(jxdjqx_FHCT)){
                spQX.setSelection(1);
            }else if ("河北省邯郸市丛台区".equals(jxdjqx_FHCT)){
                spQX.setSelection(2);
            }else if ("河北省邯郸市复兴区".equals(jxdjqx_FHCT)){
                spQX.setSelection(3);
            }else if ("河北省邯郸市峰峰矿区".equals(jxdjqx_FHCT)){
                spQX.setSelection(4);
            }else if ("河北省邯郸市肥乡区".equals(jxdjqx_FHCT)){
                spQX.setSelection(5);
            }else if ("河北省邯郸市永年区".equals(jxdjqx_FHCT)){
                spQX.setSelection(6);
            }else if ("河北省邯郸市临漳县".equals(jxdjqx_FHCT)){
                spQX.setSelection(7);
            }else if ("河北省邯郸市成安县".equals(jxdjqx_FHCT)){
                spQX.setSelection(8);
            }else if ("河北省邯郸市大名县".equals(jxdjqx_FHCT)){
                spQX.setSelection(9);
            }else if ("河北省邯郸市涉县".equals(jxdjqx_FHCT)){
                spQX.setSelection(10);
            }else if ("河北省邯郸市磁县".equals(jxdjqx_FHCT)){
                spQX.setSelection(11);
            }else if ("河北省邯郸市邱县".equals(jxdjqx_FHCT)){
                spQX.setSelection(12);
            }else if ("河北省邯郸市鸡泽县".equals(jxdjqx_FHCT)){
                spQX.setSelection(13);
            }else if ("河北省邯郸市广平县".equals(jxdjqx_FHCT)){
                spQX.setSelection(14);
            }else if ("河北省邯郸市馆陶县".equals(jxdjqx_FHCT)){
                spQX.setSelection(15);
            }else if ("河北省邯郸市魏县".equals(jxdjqx_FHCT)){
                spQX.setSelection(16);
            }else if ("河北省邯郸市曲周县".equals(jxdjqx_FHCT)){
                spQX.setSelection(17);
            }else if ("河北省邯郸市武安市".equals(jxdjqx_FHCT)){
                spQX.setSelection(18);
            }else if ("河北省邯郸市开发区".equals(jxdjqx_FHCT)){
                spQX.setSelection(19);
            }else if ("河北省邯郸市冀南新区".equals(jxdjqx_FHCT)){
                spQX.setSelection(20);
            }
            // Reverses the code mapping in onItemSelected: for example "D" selects index 5, "纯电动",
            // and when that selection is reported pfjdTJ becomes "D" again.
            if ("1".equals(pfjd_FHCT)){
                spPFJD.setSelection(1);
            }else if ("2".equals(pfjd_FHCT)){
                spPFJD.setSelection(2);
            }else if ("3".equals(pfjd_FHCT)){
                spPFJD.setSelection(3);
            }else if ("4".equals(pfjd_FHCT)){
                spPFJD.setSelection(4);
            }else if ("D".equals(pfjd_FHCT)){
                spPFJD.setSelection(5);
            }else if ("T".equals(pfjd_FHCT)){
                spPFJD.setSelection(6);
            }
            // Indexes follow itemsSydd; the selection is reported through onItemSelected, which
            // stores it under ddMsg.
            if ("工地".equals(usedistrict_FHCT)){
                spSYDD.setSelection(1);
            }else if ("港口".equals(usedistrict_FHCT)){
                spSYDD.setSelection(2);
            }else if ("机场".equals(usedistrict_FHCT)){
                spSYDD.setSelection(3);
            }else if ("物流园区".equals(usedistrict_FHCT)){
                spSYDD.setSelection(4);
            }else if ("铁路货场".equals(usedistrict_FHCT)){
                spSYDD.setSelection(5);
            }else if ("其它".equals(usedistrict_FHCT)){
                spSYDD.setSelection(6);
            }
            // Indexes follow itemsJxlb; the resulting selection is stored under lbMsg by
            // onItemSelected.
            if ("挖掘机".equals(jxlb_FHCT)){
                spJXLB.setSelection(1);
            }else if ("推土机".equals(jxlb_FHCT)){
                spJXLB.setSelection(2);
            }else if ("装载机".equals(jxlb_FHCT)){
                spJXLB.setSelection(3);
            }else if ("叉车".equals(jxlb_FHCT)){
                spJXLB.setSelection(4);
            }else if ("压路机".equals(jxlb_FHCT)){
                spJXLB.setSelection(5);
            }else if ("摊铺机".equals(jxlb_FHCT)){
                spJXLB.setSelection(6);
            }else if ("平地机".equals(jxlb_FHCT)){
                spJXLB.setSelection(7);
            }else if ("其它".equals(jxlb_FHCT)){
                spJXLB.setSelection(8);
            }
            // Indexes follow itemsRlzl; the resulting selection is stored under rllxMsg by
            // onItemSelected.
            if ("柴油".equals(rlzl_FHCT)){
                spRLZL.setSelection(1);
            }else if ("汽油".equals(rlzl_FHCT)){
                spRLZL.setSelection(2);
            }else if ("天然气".equals(rlzl_FHCT)){
                spRLZL.setSelection(3);
            }else if ("LPG".equals(rlzl_FHCT)){
                spRLZL.setSelection(4);
            }else if ("CNG".equals(rlzl_FHCT)){
                spRLZL.setSelection(5);
            }else if ("油气混合动力".equals(rlzl_FHCT)){
                spRLZL.setSelection(6);
            }else if ("油电混合动力".equals(rlzl_FHCT)){
                spRLZL.setSelection(7);
            }else if ("电动".equals(rlzl_FHCT)){
                spRLZL.setSelection(8);
            }
            // Values absent from preferences come back as the empty default, so those fields are
            // shown blank.
            etJXCPGGXH.setText(jxcpggxh_FHCT);
            etJXZZQY.setText(jxzzqy_FHCT);
            etJXDate.setText(jxccrq_FHCT);
            etFDJDate.setText(fdjccrq_FHCT);
            etFDJXH.setText(fdjxh_FHCT);
            etFDJZZQY.setText(fdjzzqyNum_FHCT);
            etFDJEDGL.setText(gl_FHCT);
            etQTYJXNumner.setText(otherpermanentcode_FHCT);
            etFJ.setText(attachdescription_FHCT);
        }else if ("正常备案".equals(userLx)){
            String sf_alx = preferencs.getString("sfMsg", null);
            String cq_alx = preferencs.getString("cqMsg", null);
            String qx_alx = preferencs.getString("qxMsg", null);
            String lb_alx = preferencs.getString("lbMsg", null);
            String pp_alx = preferencs.getString("ddMsg", null);
            String rllx_alx = preferencs.getString("rllxMsg", null);
            String jxcpgg_alx = preferencs.getString("jxcpggMsg", null);
            String jxzzqyNum_alx = preferencs.getString("jxzzqyMsg", null);
            String fdjxh_alx = preferencs.getString("fdjxhMsg", null);
            String fdjzzqy_alx = preferencs.getString("fdjzzqyMsg", null);
            String jxccrq_alx = preferencs.getString("jxccrqMsg", null);
            String fdjccrq_alx = preferencs.getString("fdjccrqMsg", null);
            String fdjedgl_alx = preferencs.getString("fdjedglMsg", null);
            String qtyjxh_alx = preferencs.getString("qtyjxhMsg", null);
            String fjMsg_alx = preferencs.getString("fjMsg", null);
            String selectNumName = preferencs.getString("jxzzqy_FHCT", null);
            // Spinners are not reselected in this branch, so they show the placeholder. A missing
            // key returns null, which TextView displays as empty text.
            etJXCPGGXH.setText(jxcpgg_alx);
            etJXZZQY.setText(jxzzqyNum_alx);
            etJXDate.setText(jxccrq_alx);
            etFDJDate.setText(fdjccrq_alx);
            etFDJXH.setText(fdjxh_alx);
            etFDJZZQY.setText(fdjzzqy_alx);
            etFDJEDGL.setText(fdjedgl_alx);
            etQTYJXNumner.setText(qtyjxh_alx);
            etFJ.setText(fjMsg_alx);
        }
        // Owner name and phone are only displayed; they are read from keys written elsewhere and
        // are not saved by this screen.
        String car_owner = preferencs.getString("userNewName", null);
        String phone = preferencs.getString("userPhone", null);
        tvOwer.setText(car_owner);
        tvPhone.setText(phone);
        // When none of the four image keys has a value, the other permanent marking is required:
        // the label turns red and tvColor gets the value that onClick checks. Otherwise the field
        // is locked with the placeholder text "*不用填写", which replaces any value restored above,
        // and onClick saves an empty string instead.
        if (jxccResult.equals("")&&fdjccResult.equals("")&&jxhbResult.equals("")&&fdjshzResult.equals("")){  //判断图片是否上传过
            tvQTYJXnumber.setTextColor(Color.RED);
            tvColor = "其他永久性必填";
            System.out.println("全空不填写tvColor:"+tvColor);
        }else {
            tvQTYJXnumber.setTextColor(Color.BLACK);
            etQTYJXNumner.setFocusable(false);
            etQTYJXNumner.setFocusableInTouchMode(false);
            etQTYJXNumner.setText("*不用填写");
            etQTYJXNumner.setTextSize(13);
            etQTYJXNumner.setTextColor(Color.GRAY);
            tvColor = "其他永久性不填";
            System.out.println("填写tvColor:"+tvColor);
        }
    }
    /**
     * Binds the form views, fixes province and city to constant text, and gives each spinner an
     * adapter with this fragment as its listener.
     */
    private void intentTV() {
        btNext = getView().findViewById(R.id.bt_jxxx_next);
        btLast = getView().findViewById(R.id.bt_jxxx_last);
        btLast.setOnClickListener(this);
        btNext.setOnClickListener(this);
        etSF = getView().findViewById(R.id.jxxx_sf);
        etCQ = getView().findViewById(R.id.jxxx_cs);
        // These fixed values are what onClick saves under sfMsg and cqMsg; the fields themselves
        // are not read back.
        etSF.setText("河北省");
        etCQ.setText("邯郸市");
        etJXZZQY = getView().findViewById(R.id.jxxx_jxzzqy);
        etJXDate = getView().findViewById(R.id.tv_jx_date_of_production);
        etFDJDate = getView().findViewById(R.id.tv_fdj_date_of_production);
        etJXCPGGXH = getView().findViewById(R.id.jxcpggxh_jxzzqy);
        etFDJXH = getView().findViewById(R.id.jxxx_fdjxh);
        etFDJZZQY = getView().findViewById(R.id.jxxx_fdjzzqy);
        etFDJEDGL = getView().findViewById(R.id.jxxx_fdjedgl);
        etQTYJXNumner = getView().findViewById(R.id.et_jxxx_over_perpetual_number);
        etFJ = getView().findViewById(R.id.jxxx_fj_msg);
        spPFJD = getView().findViewById(R.id.sp_jxxx_pfjd) ;
        spSYDD = getView().findViewById(R.id.sp_jxxx_sydd) ;
        spJXLB = getView().findViewById(R.id.sp_jxxx_jxlb) ;
        spRLZL = getView().findViewById(R.id.sp_jxxx_rlzl) ;
        spQX = getView().findViewById(R.id.sp_jxxx_qx) ;
        // 初始化下拉框
        String[] itemsPfjd = new String[] { "请选择", "国一及以前", "国二", "国三", "国四", "纯电动","天燃气"};
        // The position of each district here is the index that setTV selects for the matching full
        // name.
        String[] itemsQxjd = new String[] { "请选择", "邯山区", "丛台区", "复兴区", "峰峰矿区", "肥乡区","永年区","临漳县","成安县","大名县","涉县","磁县","邱县","鸡泽县","广平县","馆陶县","魏县","曲周县","武安市","开发区","冀南新区" };
        String[] itemsSydd = new String[] { "请选择", "工地", "港口", "机场", "物流园区", "铁路货场", "其它"};
        String[] itemsJxlb = new String[] { "请选择", "挖掘机", "推土机", "装载机", "叉车", "压路机", "摊铺机","平地机","其它"};
        String[] itemsRlzl = new String[] { "请选择", "柴油", "汽油", "天然气", "LPG","CNG","油气混合动力","油电混合动力","电动"};
        ArrayAdapter<String> adapterPfjd = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, itemsPfjd);
        adapterPfjd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPFJD.setAdapter(adapterPfjd);
        spPFJD.setOnItemSelectedListener(this);

        ArrayAdapter<String> adapterSydd = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, itemsSydd);
        adapterSydd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSYDD.setAdapter(adapterSydd);
        spSYDD.setOnItemSelectedListener(this);

        ArrayAdapter<String> adapterJxlb = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, itemsJxlb);
        adapterJxlb.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spJXLB.setAdapter(adapterJxlb);
        spJXLB.setOnItemSelectedListener(this);

        ArrayAdapter<String> adapterRlzl = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, itemsRlzl);
        adapterRlzl.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spRLZL.setAdapter(adapterRlzl);
        spRLZL.setOnItemSelectedListener(this);

        ArrayAdapter<String> adapterQxjd = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, itemsQxjd);
        adapterQxjd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spQX.setAdapter(adapterQxjd);
        spQX.setOnItemSelectedListener(this);
    }
    private void datePicker() {
        lvJX = getView().findViewById(R.id.lly_jx_date);
        lvFDJ = getView().findViewById(R.id.lly_fdj_date);
    }

    /**
     * 初始化时间选择器
     */
    private void initTimerPicker()
    {
        String endTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        mDatePicker= new CustomDatePicker(getActivity(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
            }
        }, "2008-09-01", endTime); // 允许选择的范围
        mDatePicker.setCancelable(true); // 允许取消
        mDatePicker.setCanShowPreciseTime(false); // 不显示时和分
        mDatePicker.setScrollLoop(true); // 允许循环滚动
        mDatePicker.setCanShowAnim(true); // 允许滚动动画
    }

    /**
     * 初始化时间选择器
     */
    private void initDatePicker()
    {
        // Builds a picker using timestamps for its range; initTimerPicker runs after this and
        // replaces mDatePicker.
        long beginTimestamp = DateFormatUtils.str2Long("2000-09-01", true);
        long endTimestamp   = System.currentTimeMillis();
        mDatePicker= new CustomDatePicker(getActivity(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
            }
        }, beginTimestamp, endTimestamp); // 允许选择的范围
        mDatePicker.setCancelable(false); // 不允许取消
        mDatePicker.setCanShowPreciseTime(false); // 不显示时和分
        mDatePicker.setScrollLoop(false); // 不允许循环滚动
        mDatePicker.setCanShowAnim(false); // 不允许滚动动画
    }

    /**
     * Help icons; onClick opens an explanatory dialog for each one.
     */
    public ImageView imMake,imSubjoin;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_jxxx_last:
                // Going back does not save anything; only spinner choices, already written by
                // onItemSelected, persist.
                Navigation.findNavController(v).navigate(R.id.DJXXFragment);

                break;
            case R.id.bt_jxxx_next:    //跳到FJSC
                // Text fields are read now, while district, use site, machinery type and fuel come
                // from preferences because onItemSelected stored them there.
                String jxzzqyNum = etJXZZQY.getText().toString().trim();
                String fdjxh = etFDJXH.getText().toString().trim();
                String fdjzzqy = etFDJZZQY.getText().toString().trim();
                String fdjedgl = etFDJEDGL.getText().toString().trim();
                String qx_next = preferencs.getString("qxMsg", null);
                String dd_next = preferencs.getString("ddMsg", null);
                String lb_next = preferencs.getString("lbMsg", null);
                String rllx_next = preferencs.getString("rllxMsg", null);
                String qtyjxhMsg = etQTYJXNumner.getText().toString().trim();
                String fjText = etFJ.getText().toString().trim();
                String date1 = etJXDate.getText().toString().trim();
                String date2 = etFDJDate.getText().toString().trim();
                String jxcpggxh = etJXCPGGXH.getText().toString().trim();
                // == compares references; it matches because setTV assigns the same string
                // literals, which Java interns. If setTV has not set tvColor, neither branch runs
                // and the click does nothing.
                if (tvColor == "其他永久性必填"){
                    System.out.println("判断tvColor是否为:"+tvColor);
                    // The two literal checks never fail; the model, engine model and attachment
                    // fields are not required. For example, with the fuel spinner on the
                    // placeholder, rllxMsg was removed, rllx_next is null, and the Toast is shown.
                    if (TextUtils.isEmpty("河北省") || TextUtils.isEmpty("邯郸市") || TextUtils.isEmpty(qx_next) || TextUtils.isEmpty(pfjdTJ) || TextUtils.isEmpty(dd_next) || TextUtils.isEmpty(lb_next) || TextUtils.isEmpty(rllx_next) || TextUtils.isEmpty(date1) || TextUtils.isEmpty(date2) || TextUtils.isEmpty(qtyjxhMsg) || TextUtils.isEmpty(jxzzqyNum) || TextUtils.isEmpty(fdjzzqy) || TextUtils.isEmpty(fdjedgl)){
                        Toast.makeText(getActivity(),"红色提示信息必填，仔细核对下拉框信息",Toast.LENGTH_SHORT).show();
                    } else {
                        // commit writes synchronously, so the values are on disk before the next
                        // fragment reads them.
                        spEditor.putString("sfMsg", "河北省");     // SF（省）,参数传值
                        spEditor.putString("cqMsg", "邯郸市");      // CS（市）,参数传值
                        spEditor.putString("pfjdMsg", pfjdTJ);
                        spEditor.putString("jxzzqyMsg", jxzzqyNum);
                        spEditor.putString("jxcpggMsg", jxcpggxh);
                        spEditor.putString("fdjxhMsg", fdjxh);
                        spEditor.putString("jxccrqMsg", date1);
                        spEditor.putString("fdjccrqMsg", date2);
                        spEditor.putString("fdjzzqyMsg", fdjzzqy);
                        spEditor.putString("fdjedglMsg", fdjedgl);
                        spEditor.putString("qtyjxhMsg", qtyjxhMsg);
                        spEditor.putString("fjMsg", fjText);
                        spEditor.commit();
                        Navigation.findNavController(v).navigate(R.id.FJSCFragment);
                    }
                }else if(tvColor == "其他永久性不填"){
                    System.out.println("判断tvColor是否为:"+tvColor);
                    // Same checks as the required branch, without the other permanent marking.
                    if (TextUtils.isEmpty("河北省") || TextUtils.isEmpty("邯郸市") || TextUtils.isEmpty(qx_next) || TextUtils.isEmpty(pfjdTJ) || TextUtils.isEmpty(dd_next) || TextUtils.isEmpty(lb_next) || TextUtils.isEmpty(rllx_next) || TextUtils.isEmpty(date1) || TextUtils.isEmpty(date2) || TextUtils.isEmpty(jxzzqyNum) || TextUtils.isEmpty(fdjzzqy) || TextUtils.isEmpty(fdjedgl)){
                        Toast.makeText(getActivity(),"红色提示信息必填，仔细核对下拉框信息",Toast.LENGTH_SHORT).show();
                    } else {
                        spEditor.putString("sfMsg", "河北省");     // SF（省）,参数传值
                        spEditor.putString("cqMsg", "邯郸市");      // CS（市）,参数传值
                        spEditor.putString("pfjdMsg", pfjdTJ);
                        spEditor.putString("jxzzqyMsg", jxzzqyNum);
                        spEditor.putString("jxcpggMsg", jxcpggxh);
                        spEditor.putString("fdjxhMsg", fdjxh);
                        spEditor.putString("fdjzzqyMsg", fdjzzqy);
                        spEditor.putString("fdjedglMsg", fdjedgl);
                        spEditor.putString("jxccrqMsg", date1);
                        spEditor.putString("fdjccrqMsg", date2);
                        // Saves an empty value, not the locked placeholder text shown in the
                        // field.
                        spEditor.putString("qtyjxhMsg", "");
                        spEditor.putString("fjMsg", fjText);
                        spEditor.commit();
                        Navigation.findNavController(v).navigate(R.id.FJSCFragment);
                    }
                }
                break;
            case R.id.im_jxxx_make_factory:
                // The positive button's handler is empty; pressing it just closes the dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("帮助");
                dialog.setMessage("对于组装的机械填写\u201cXXX组装企业\u201d或者\u201c组装企业\u201d ！");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
                dialog.show();
                break;
                case R.id.im_jxxx_subjoin:
                AlertDialog.Builder dialog2 = new AlertDialog.Builder(getActivity());
                dialog2.setTitle("帮助");
                dialog2.setMessage("附加信息指的是需要特别说明的信息，如果已进行DPF改造或更改过发动机的机械，在附加栏填写实际情况 ！");
                dialog2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });
                dialog2.show();
                break;
            // The calendar icons open the month pickers, not the mDatePicker instances.
            case R.id.img_fdjccrq_data:
                setTextData2();
                break;
            case R.id.img_jxccrq_data:
                setTextData();
                break;
            default:
                break;

        }
    }
    /**
     * Set only by setTV, to one of two literals; onClick uses it to choose which validation to
     * run.
     */
    private String tvColor;
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item =  parent.getItemAtPosition(position).toString();  //获取选择项的值
        switch (parent.getId()){
            case R.id.sp_jxxx_pfjd:
                // Clearing pfjdTJ makes onClick treat the emission stage as missing.
                if (item.equals("请选择")){
                    spinnerSYDD = item;
                    pfjdTJ = null;
                }else {
                    spinnerFPJD = item;
                    // Converts the label to the code sent on; for example "国三" gives "3".
                    if ("国一及以前".equals(spinnerFPJD)){
                        pfjdTJ = "1";
                    }else if ("国二".equals(spinnerFPJD)){
                        pfjdTJ = "2";
                    }else if ("国三".equals(spinnerFPJD)){
                        pfjdTJ = "3";
                    }else if ("国四".equals(spinnerFPJD)){
                        pfjdTJ = "4";
                    }else if ("纯电动".equals(spinnerFPJD)){
                        pfjdTJ = "D";
                    }else if ("天燃气".equals(spinnerFPJD)){
                        pfjdTJ = "T";
                    }
                }
                break;
            case R.id.sp_jxxx_jxlb:
                if (item.equals("请选择")){
                    spinnerSYDD = item;
                    // putString with null removes the key, so later reads return their default and
                    // onClick sees the value as empty.
                    spEditor.putString("lbMsg", null);
                    spEditor.commit();
                }else {
                    spinnerJXLB = item;
                    // Each change is committed at once, so the choice survives leaving the screen
                    // even if Next is never pressed.
                    spEditor.putString("lbMsg", spinnerJXLB);
                    spEditor.commit();
                }
                break;
            case R.id.sp_jxxx_rlzl:
                if (item.equals("请选择")){
                    spinnerSYDD = item;
                    spEditor.putString("rllxMsg", null);
                    spEditor.commit();
                }else {
                    spinnerRLZL = item;
                    spEditor.putString("rllxMsg", spinnerRLZL);
                    spEditor.commit();
                }
                break;
            case R.id.sp_jxxx_qx:
                if (item.equals("请选择")){
                    spinnerSYDD = item;
                    spEditor.putString("qxMsg", null);
                    spEditor.commit();
                }else {
                    spinnerQX = item;
                    spEditor.putString("qxMsg", spinnerQX);
                    spEditor.commit();
                }
                break;
            case R.id.sp_jxxx_sydd:
                if (item.equals("请选择")){
                    spinnerSYDD = item;
                    spEditor.putString("ddMsg", null);
                    spEditor.commit();
                }else {
                    spinnerSYDD = item;
                    spEditor.putString("ddMsg", spinnerSYDD);
                    spEditor.commit();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Blocking call that must not run on the main thread. try-with-resources closes the response
     * after the body is read in full, and a non-success HTTP status still returns its body text.
     */
    String getUrl(String url) throws IOException {
        Request request = new Request.Builder().get()
                .url(url).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            return response.body().string();
        }
    }
    private void navBt() {
    }

    /**
     * Nothing is cleared here, so the last stored choice stays in preferences.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
