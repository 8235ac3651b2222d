/*
 * Implements a registration screen that collects a name, an ID number, a phone number, a password
 * entered twice and an SMS verification code. The code button checks the phone, saves it in
 * preferences, starts a five-minute countdown on the button and posts the phone number from a
 * worker thread. The handler then stores the returned code in the same preferences and schedules
 * its removal. The register button compares the typed phone and code with the stored ones,
 * validates the fields and password, then posts the registration, and the handler opens the login
 * screen on success. Both requests share client2, progressDialog and the handler, and the worker
 * threads read fields that onClick sets just before starting them.
 */
package com.welrolia.nonroadmachinery.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welrolia.nonroadmachinery.R;
import com.welrolia.nonroadmachinery.ui.activity_login.LogInActivity;
import com.welrolia.nonroadmachinery.utils.CountDownTimerUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */

public class ManZCFragment extends Fragment implements View.OnClickListener  {

    /**
     * Backed by the "UserInfo" file, which holds the phone used for the code request ("phoneMan")
     * and the code the server returned ("userManYZN"); registration reads both back.
     */
    private SharedPreferences preferencs;
    private SharedPreferences.Editor spEditor;
    /**
     * Replaced by a new dialog for each request; the handler dismisses whichever one is current.
     */
    private ProgressDialog progressDialog;  // 进度条对话框

	private String url_app = null;
	private String back_yzn = null;
	/**
	 * Captured when the code is requested and read later by post on the worker thread.
	 */
	private String phone1 ;
	private String js_yzm = null;
	/**
	 * name, idCard, phone and password are set in onClick before getPostUrl2 starts, so post2
	 * sends the values that passed validation.
	 */
	private String name;
	private String idCard;
	private String phone;
	private String password;
	
	private EditText etIdCard;
	private EditText etName;
	private EditText etPhone;
	private EditText etPassword;
	private EditText etPasswordYes;
	private EditText etYZM;
	private TextView tvPwdMan;
	private TextView bt_yzm;
	private Button bt_zc;
	
	//消息类型
	private static final int SUCCESS = 1;
	private static final int ERROR = 2;
	private static final int ERROR_NP = 3;
	private static final int ERROR_SB = 4;
	private static final int SUCCESS_1 = 5;
	private static final int ERROR_1 = 6;
	private static final int SUCCESS_2 = 11;
	private static final int SUCCESS_YZM = 12;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_man_zc, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here rather than in onCreate because initView needs getView(), which exists only
        // after onCreateView has returned.
        initView();
		url_app = getString(R.string.url_root);

        preferencs = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        spEditor = preferencs.edit();

    }

    private void initView() {

		//获取控件
        tvPwdMan = getView().findViewById(R.id.tv_pwd_man_yn);
    	etName=getView().findViewById( R.id.fg_car_man_zc_name );
    	etIdCard=getView().findViewById( R.id.fg_man_zc_id_card  );
    	etPassword=getView().findViewById( R.id.fg_man_zc_passwd );
    	etPasswordYes=getView().findViewById( R.id.fg_man_zc_qr_passwd );
    	etPhone=getView().findViewById( R.id.fg_man_zc_phone );
    	etYZM=getView().findViewById( R.id.fg_man_zc_yzm );

        bt_zc = getView().findViewById( R.id.bt_man_zc_yes );//注册按钮

		
		//点击事件
		bt_yzm= getView().findViewById( R.id.bt_man_zc_hq_yzm );
		bt_yzm.setOnClickListener(this);
        bt_zc.setOnClickListener( this );

    }

    /*
    验证密码是否合格
     */
    public boolean isPassword(String pwd){
        // Accepts 8 to 18 characters drawn from letters, digits and the listed punctuation; the
        // three lookaheads reject strings made only of symbols, only of digits or only of letters,
        // so "abcdefgh" fails while "abcd1234" passes.
        final String REGEXPSD = "^(?![`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;\'\\[\\]]+$)(?![0-9]+$)(?![a-zA-Z]+$)[`~!@#\\\\$%^&*()_\\-+=<>?:\"{},.\\\\/;\'\\[\\]0-9A-Za-z]{8,18}$";
        Pattern pattern = Pattern.compile(REGEXPSD);
        Matcher matcher = pattern.matcher(pwd);
        return matcher.matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //获取验证码
            case R.id.bt_man_zc_hq_yzm:

//                验证码
                phone1 = etPhone.getText().toString().trim();

                // Only the length is checked, so a 10-character entry is rejected but any 11
                // characters pass.
                if (phone1.length()!=11){
					Toast.makeText(getActivity(),"手机号格式错误",Toast.LENGTH_SHORT).show();
					return;
				}
                // Saved so the register branch can confirm the code was requested for the same
                // number.
                spEditor.putString("phoneMan",phone1);
                spEditor.commit();
                //显示进度条
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle("获取验证码");
                progressDialog.setMessage("请等待...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                //启动计时器
                CountDownTimerUtils mTimerUtil = new CountDownTimerUtils(bt_yzm, 300000, 1000);
                mTimerUtil.start();

                //请求验证码
                getPostUrl();

                break;

            // Case order does not matter in a Java switch, so the register case below is still
            // reached despite following default.
            default:
                break;

        	//注册
            case R.id.bt_man_zc_yes:
            	
            	//获取控件上文字
            	String yzm = etYZM.getText().toString().trim();
            	name = etName.getText().toString().trim();
            	idCard = etIdCard.getText().toString().trim();
            	phone = etPhone.getText().toString().trim();
            	password = etPassword.getText().toString().trim();
            	String passwordYes = etPasswordYes.getText().toString().trim();

            	// Null if no code was received yet or the five-minute timer has already removed
            	// it.
            	String back_yzn2 = preferencs.getString("userManYZN",null);//获取验证码

            	String phone_yzn2 = preferencs.getString("phoneMan",null);//获取输入获取验证码的手机号

                System.out.println("最新验证码："+(back_yzn2 == null ? "无" : "已获取"));

            	//判断手机号是否为空
                if (TextUtils.isEmpty(phone)){
					Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();

				}else {
                    //	判断获取验证码的手机号，和注册手机号是是否一致
                    if (phone.equals(phone_yzn2)){
                        //判断验证码是否为空
						//	判断验证码输入是否正确
						if (TextUtils.isEmpty(yzm)) {
							Toast.makeText(getActivity(), "请获取验证码", Toast.LENGTH_SHORT).show();
							return;
						} else if (yzm.equals(back_yzn2)) {
							//	判断身份证号码是否合格
							if (idCard.length() < 18 ) {
								Toast.makeText(getActivity(), "身份证格式不对，请重新校对", Toast.LENGTH_SHORT).show();
							} else {
								//	信息填写完整
								if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)
										&& !TextUtils.isEmpty(password) && !TextUtils.isEmpty(passwordYes) &&
										!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(yzm)) {
									//	两次密码一致
									if (password.equals(passwordYes)) {
										//	验证密码合格

										if (isPassword(password)) {
											tvPwdMan.setText("通过");
											tvPwdMan.setTextColor(Color.GREEN);
											//显示进度条
											progressDialog = new ProgressDialog(getActivity());
											progressDialog.setTitle("注册账号");
											progressDialog.setMessage("请等待...");
											progressDialog.setCancelable(false);
											progressDialog.show();
											//请求网络
											getPostUrl2();
										} else {
											Toast.makeText(getActivity(), "密码安全等级不够", Toast.LENGTH_SHORT).show();
											tvPwdMan.setText("不通过");
											tvPwdMan.setTextColor(Color.RED);
											return;
										}

									} else {
										Toast.makeText(getActivity(), "两次密码不一致，重新输入", Toast.LENGTH_SHORT).show();
										return;
									}
								} else {
									Toast.makeText(getActivity(), "请将信息输入完整", Toast.LENGTH_SHORT).show();
									return;
								}
							}
						} else if (back_yzn2 == null) {
							Toast.makeText(getActivity(), "验证码不正确,请重新获取！", Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(getActivity(), "验证码不正确,请校对！", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getActivity(), "手机号不匹配,请校对！", Toast.LENGTH_SHORT).show();
					}
				}
            	break;

        }
    }

    /**
     * 请求验证码
     */
    private void getPostUrl() {
		// The request runs on its own thread because execute() blocks; results reach the UI only
		// through handler messages.
		new Thread(){
			@Override
			public void run() {
				super.run();
				String url = url_app + "SMS/ZlwwSMSSendYzm";
				String jsonStr;
				try {
					jsonStr = post(url);
					//收到数据，用于传送
					Message message = Message.obtain();
					message.what = SUCCESS;//成功
					message.obj = jsonStr;
					handler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
					// Covers network failures and the 7-second timeouts of client2; an exception
					// of any other type is not caught here and no message is sent.
					handler.sendEmptyMessage(ERROR_NP);
				}			
			}
		}.start();

	}

	/**
	 * 	上传获取到的数据
	 */
    String post(String url) throws IOException {
		RequestBody formBody = new FormBody.Builder()
				.add("telNumber", phone1)
				.build();

		Request request = new Request.Builder()
				.url(url)
				.post(formBody)
				.build();

		// try-with-resources closes the response once the body has been read into a String.
		try (Response response = client2.newCall(request).execute()) {

			return response.body().string();
		}

	}
	
	/**
	 * 请求网络注册
	 */
	private void getPostUrl2() {
        new Thread(){
			@Override
			public void run() {
				super.run();
				String url = url_app + "Mp_dm_beianyh/register";
				String jsonStr;
				try {
					jsonStr = post2(url);
					//收到数据，用于传送
					Message message = Message.obtain();
					message.what = SUCCESS_2;//成功
					message.obj = jsonStr;
					handler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(ERROR_SB);
				}			
			}
		}.start();

	}
	/**
	 * 	上传获取到的数据
	 */
    String post2(String url) throws IOException {
		// Field names are the server's; "js" is always sent as "1".
		RequestBody formBody = new FormBody.Builder()
				.add("name", name)
				.add("zjh", idCard)
				.add("password", password)
				.add("sjh", phone)
				.add("js", "1")
				.build();

		Request request = new Request.Builder()
				.url(url)
				.post(formBody)
				.build();

		try (Response response = client2.newCall(request).execute()) {

			return response.body().string();
		}

	}
	/**
	 * Built when the fragment is constructed and shared by both requests, with 7-second connect,
	 * read and write timeouts.
	 */
	OkHttpClient client2 = new OkHttpClient.Builder()
			.readTimeout(7, TimeUnit.SECONDS)
			.writeTimeout(7, TimeUnit.SECONDS)
			.connectTimeout(7, TimeUnit.SECONDS)
			.build();
	
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the fragment.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
            // Drops results that arrive after the fragment is detached, since the toasts and the
            // intent below need an activity.
            if (getActivity() == null) {
                return;
            }

            //关闭进度条
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            switch (msg.what) {
        	
        	case SUCCESS:	
        		
        		//解析收到的数据，并生成数据格式
        		String json = (String) msg.obj;
        		System.out.println("--解析数据为："+json);
        		JSONObject jsonObj;
        		try {
					jsonObj = new JSONObject(json);
					//解析字段
					String  code = jsonObj.getString("success");
					String  er = jsonObj.getString("errorMsg");			
					//判断是否成功
					if ("true".equals(code)) {						
							
						// "map" is read as text and parsed again as an object that must contain
						// "yzm".
						String array_code= jsonObj.getString("map");
						JSONObject array_json=new JSONObject(array_code);						
						js_yzm=array_json.getString("yzm");
						//将获取的验证码保存到本地
						spEditor.putString("userManYZN", js_yzm);
						spEditor.commit();
						Toast.makeText(getActivity(), "已发送验证码，5分钟内有效！", Toast.LENGTH_SHORT).show();

						// The expiry timer is started through a follow-up message, so it only
						// begins once a code has been stored.
						Message message = Message.obtain();
						message.what = SUCCESS_YZM;//验证码已发送
						handler.sendMessage(message);

					}else if("false".equals(code)) {	
                            // 返回验证码信息有误
                            Message ms=Message.obtain();
						    ms.obj=er;
							ms.what=ERROR;							
							handler.sendMessage(ms);						
						} 											
				} catch (JSONException e) {
					e.printStackTrace();
				}
			break;

            //注册
			case SUCCESS_2:

				//解析收到的数据，并生成数据格式
				String json2 = (String) msg.obj;
				System.out.println("--解析数据为："+json2);
				JSONObject jsonObj2;
				try {
					jsonObj2 = new JSONObject(json2);
					//解析字段
					String  code = jsonObj2.getString("success");
					System.out.println("code:"+code);
					String  er = jsonObj2.getString("errorMsg");
					System.out.println("错误提示er:"+er);
					if ("true".equals(code)) {
						Message ms_yzn=Message.obtain();
						ms_yzn.obj=er;
						ms_yzn.what=SUCCESS_1;							
						handler.sendMessage(ms_yzn);
						
						
					}else if("false".equals(code)) {	
                            Message ms=Message.obtain();
						    ms.obj=er;
							ms.what=ERROR_1;							
							handler.sendMessage(ms);						
						} 				
					
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			break;

			case SUCCESS_YZM:
			// The task runs on the Timer's own thread after 300000 ms, matching the button
			// countdown; cancelling inside it ends that thread.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					//5分钟后删除本地保存的验证码
					spEditor.remove("userManYZN");
					spEditor.commit();
					System.out.println("验证码删除成功!");
					timer.cancel();
				}
			}, 300000);
			break;

			// Shows the server's errorMsg for a failed code request.
			case ERROR:
				String err_code1 = (String) msg.obj;
            	Toast.makeText(getActivity(), ""+err_code1, Toast.LENGTH_SHORT).show();
			break;

            case ERROR_NP:
            	Toast.makeText(getActivity(), "抛出异常获取验证码失败！请重新获取", Toast.LENGTH_SHORT).show();

			break;

            case ERROR_SB:
            	Toast.makeText(getActivity(), "获取服务器信息失败,请重新获取", Toast.LENGTH_SHORT).show();
            	break;

			//注册成功
			case SUCCESS_1:
			    System.out.println("success1-注册成功！");
				Toast.makeText(getActivity(), "注册成功！请登录", Toast.LENGTH_SHORT).show();
				Intent intent=new Intent(getActivity(),LogInActivity.class);
            	getActivity().startActivity(intent);
			break;
			
			//注册异常提示
			case ERROR_1:			
				String err_code = (String) msg.obj;
            	Toast.makeText(getActivity(), ""+err_code, Toast.LENGTH_SHORT).show();        	
						
            break;

            default:
			break;

        }
			
		}		

	};

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing when the fragment is destroyed, since the
        // dialog is bound to the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
	
}
