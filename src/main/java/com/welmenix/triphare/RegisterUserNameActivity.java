/*
 * Final registration step. It validates a nickname, adds it and the stored location to the map
 * passed from RegisterUserInforActivity, and sends a register request. The phone engine is used
 * when the map has "tp", the email engine otherwise, and both report to
 * HttpCallBack_PhoneRegister. Once registerSucceeded has been set through setRegisterSucceeded,
 * the complete button skips registration and logs in with the same phone or email and password.
 * Callbacks and input listeners reach the private fields through the static accessors.
 */
package com.welmenix.triphare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welmenix.constant.GlobalVariable;
import com.welmenix.engine.Login1001Engine;
import com.welmenix.engine.UserEmailRegister1000Engine;
import com.welmenix.engine.UserPhoneRegister1000Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.LoginCallBack;
import unnamed.NameFocusListener;
import unnamed.NameLengthWatcher;
import unnamed.RegisterUserCallBack;
import unnamed.SoftInputHandler;

/**
 * 用户注册显示昵称
 * */
@ContentView(R.layout.activity_register_nickname)
public class RegisterUserNameActivity extends BaseLoginActivity implements View.OnClickListener{

	/**
	 * 用户名支持的最大长度
	 * */
	public static final int MAXNAMELENGTH = 16;
	
	@ViewInject(R.id.register_nickname_back)
	private LinearLayout backLayout;
	
	@ViewInject(R.id.register_name)
	private EditText nameEdit;
	
	@ViewInject(R.id.register_name_complete)
	private Button completeButton;
	/**
	 * Public and left empty here.
	 */
	public String resultData = "";
	//需要注册的参数
	private Map<String,Object> registerParams = new HashMap<String, Object>();
	/**
	 * Created lazily and set to null on dismiss, so the next show builds a fresh dialog.
	 */
	private Dialog loadingDialog = null;
	/**
	 * 是否已经注册成功
	 * */
	private boolean registerSucceeded = false;

	// Accessors used by the request callbacks and the input listeners
	public static Map<String, Object> getRegisterParamsMap(RegisterUserNameActivity activity) {
		return activity.registerParams;
	}

	public static EditText getNameEdit(RegisterUserNameActivity activity) {
		return activity.nameEdit;
	}

	public static void setRegisterSucceeded(RegisterUserNameActivity activity, boolean succeeded) {
		activity.registerSucceeded = succeeded;
	}
	
	/**
	 * Both callbacks are built when the activity is constructed and are bound to this instance.
	 */
	public HttpRequestCallBack HttpCallBack_PhoneRegister = new RegisterUserCallBack(this);
	public HttpRequestCallBack HttpCallBack_Login = new LoginCallBack(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//将当前activity添加到栈中
		((TriphareApplication) getApplicationContext()).addActivity(RegisterUserNameActivity.this);
		//获取上一个界面传递过来的参数
		Bundle extras = getIntent().getExtras();
		// A null extras or failed cast is swallowed, which keeps the empty map from the
		// initializer.
		try{
			registerParams = (Map<String, Object>) extras.getSerializable("register_params");
		}catch(Exception e){
			
		}
		
		backLayout.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		// Name-length and focus behaviour are handled by separate listener classes given this
		// activity.
		nameEdit.addTextChangedListener(new NameLengthWatcher(RegisterUserNameActivity.this));
		nameEdit.setOnFocusChangeListener(new NameFocusListener(RegisterUserNameActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回键
		case R.id.register_nickname_back:
			finish();
			break;
		//完成（注册按钮）
		case R.id.register_name_complete:
			MobclickAgent.onEvent(RegisterUserNameActivity.this, "A_9");
			// Prevents a second register request once registration has already succeeded.
			if (registerSucceeded) {
				// 直接登录
				startLogin();
				return;
			}
			//获取注册参数
			if(null != getRegisterParams()){
				//检测网络
				if(!NetWorkUtils.isNetwork(RegisterUserNameActivity.this)) {
					ScreenOutput.makeLong(RegisterUserNameActivity.this, 
							"网络不给力，稍后再试试吧");
					return;
				}
				// The presence of "tp" selects the phone engine. Both engines share one callback.
				if (registerParams.containsKey("tp")) {
					UserPhoneRegister1000Engine.getResult(HttpCallBack_PhoneRegister, registerParams, RegisterUserNameActivity.this);
				}else
					UserEmailRegister1000Engine.getResult(HttpCallBack_PhoneRegister, registerParams, RegisterUserNameActivity.this);
			}
			
			break;
		default:
			break;
		}
		
	}
	/**
	 * 显示加载窗口
	 * */
	@Override
	public void showLoadingDialog() {
		if(loadingDialog==null)
			loadingDialog = new AlertDialog.Builder(RegisterUserNameActivity.this).create();
		
		// A fresh loading view is inflated on every call.
		View loadingView = View.inflate(RegisterUserNameActivity.this, R.layout.view_loading_dialog, null);
		
		// Cannot be dismissed by the user, so only dismissLoadingDialog closes it.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		// The content is replaced after show(), because the dialog sets up its own layout when it
		// is first shown.
		loadingDialog.getWindow().setContentView(loadingView);
	}
	
	/**
	 * 隐藏加载窗口
	 * */
	@Override
	public void dismissLoadingDialog() {
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	/**
	 * 获取注册参数
	 * */
	public Map<String,Object> getRegisterParams(){
		Map<String,Object> p = null;
		
		// The regex accepts 1 to 20 ASCII letters, digits or characters in the common CJK range.
		// "张三abc" passes, while "a b" fails on the space, so the trim below never changes an
		// accepted name.
		if(nameEdit.getText().toString().length() == 0){
			ScreenOutput.makeShort(RegisterUserNameActivity.this, "请填写昵称");
			return null;
		}else if(!nameEdit.getText().toString().matches("^[A-Za-z0-9\u4e00-\u9fa5]{1,20}$")){
			ScreenOutput.makeShort(RegisterUserNameActivity.this, "昵称只能由汉字、字母和数字组成");
			return null;
		}
		registerParams.put("nn", nameEdit.getText().toString().trim());
		//location
		float latitude = SPUtils.getFloat(getApplicationContext(), SPUtils.GPS_LATITUDE, 0.0F);
		float longitude = SPUtils.getFloat(getApplicationContext(), SPUtils.GPS_LONGITUDE, 0.0F);
		registerParams.put("ps", latitude + "," + longitude);
		registerParams.put("cc", SPUtils.getString(getApplicationContext(), SPUtils.LOCATION_CITY_CODE, "") );
		p = registerParams;
		
		return p;
	}
	
	/**
	 * 开始登陆
	 * */
	public void startLogin(){
		// Without a network, any loading dialog is closed and a toast is shown instead of sending
		// the request.
		if(NetWorkUtils.isNetwork(RegisterUserNameActivity.this)){
			Map<String,Object> loginParams = getLoginParams();
			if(loginParams != null){	
				//设置登录类型
				SPUtils.setString(this, SPUtils.SSO_AUTH_TYPE, "normal");
				Login1001Engine.getResult(HttpCallBack_Login, loginParams, RegisterUserNameActivity.this);
			}else{
				dismissLoadingDialog();
			}
		}else{
			dismissLoadingDialog();
			ScreenOutput.makeShort(RegisterUserNameActivity.this, getString(R.string.toast_no_internet) );
		}
	}
	
	/**
	 * 获取登录参数
	 */
	public Map<String,Object> getLoginParams(){
		Map<String,Object> p = new HashMap<String, Object>();
		// ep is the phone number when "tp" is present, otherwise the email. toString throws if the
		// chosen key is missing.
		p.put("ep", 
				registerParams.containsKey("tp")?
						registerParams.get("tp").toString():
						registerParams.get("em").toString());
		// If pwd is absent, the failure is logged and the map is sent without it.
		try{
			p.put("pwd", registerParams.get("pwd").toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		p.put("pid", "");
		//得到定位的地址和经纬度
		float latitude = SPUtils.getFloat(getApplicationContext(), SPUtils.GPS_LATITUDE, 0.0F);
		float longitude = SPUtils.getFloat(getApplicationContext(), SPUtils.GPS_LONGITUDE, 0.0F);
		p.put("ps", 
				latitude + "," + longitude);
		//设置定位地址
		p.put("pn", 
				SPUtils.getString(getApplicationContext(), SPUtils.GPS_ADDRES, ""));
		p.put("cc", 
				SPUtils.getString(getApplicationContext(), SPUtils.LOCATION_CITY_CODE,""));
		// Device id, SDK and model come from process-wide values in GlobalVariable.
		p.put("im", GlobalVariable.DEVICE_ID);
		p.put("os", GlobalVariable.SDK);
		p.put("mo", GlobalVariable.MODEL);
	
		return p;
	}
	
	
	@Override
	public void onResume() {
		super.onResume(); 
		MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
        
        // After 500 ms, the current text length is delivered to SoftInputHandler as the message's
        // what field.
        new Handler(new SoftInputHandler(this)).sendEmptyMessageDelayed(nameEdit.getText().length(), 500);
	}
	
	@Override
	public void onPause() {
		super.onPause(); 
		MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
	}
	
	@Override
	@Subscribe
    public void onResultDataCodeEvent(ResultDataCodeEvent event) {
		// Declared here so the event bus finds this subscriber; handling is inherited.
		super.onResultDataCodeEvent(event);
	}

}
