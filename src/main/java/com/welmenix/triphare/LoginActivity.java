/*
 * Account login screen: on creation it registers with the application's activity list, prefills
 * the last account for normal logins, and on a returning launch of the same version with the keep
 * flag set starts services. The login button validates input, builds the request map in
 * GetLoginParams and sends it through Login1001Engine with HttpCallBack_Login; the social buttons
 * call inherited loginQQ, loginSina and loginWeiXin. Success comes back through loginBackActivity,
 * which opens the main tab screen; back and cancel go through cancelBackActivity. onActivityResult
 * passes results to the Tencent client and the social SSO handler.
 */
package com.welmenix.triphare;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welmenix.constant.GlobalVariable;
import com.welmenix.engine.Login1001Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.DesUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.LoginRequestCallBack;
import unnamed.LoadingDialogKeyListener;

/**
 * 登陆界面
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseLoginActivity implements View.OnClickListener {
	@ViewInject(R.id.button_login)
	private Button loginButton;
	@ViewInject(R.id.login_button_back)
	private LinearLayout backButton;
	@ViewInject(R.id.edit_account)
	private EditText accountEditText;
	@ViewInject(R.id.edit_password)
	private EditText passwordEditText;
	@ViewInject(R.id.btn_forget_password)
	private Button forgetPasswordButton;
	@ViewInject(R.id.btn_login_qq)
	private ImageView qqLoginButton;
	@ViewInject(R.id.btn_login_sina)
	private ImageView sinaLoginButton;
	@ViewInject(R.id.btn_login_weixin)
	private ImageView weixinLoginButton;
	//登录请求回调
	public HttpRequestCallBack HttpCallBack_Login = new LoginRequestCallBack(this);
	
	//供监听器类访问控件
	public static EditText getAccountEditText(LoginActivity activity){
		// Static getters let the separate listener and callback classes read the private input
		// fields.
		return activity.accountEditText;
	}
	
	public static EditText getPasswordEditText(LoginActivity activity){
		return activity.passwordEditText;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication)getApplicationContext()).addActivity(this);
		loginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		sinaLoginButton.setOnClickListener(this);
		weixinLoginButton.setOnClickListener(this);
		forgetPasswordButton.setOnClickListener(this);
		forgetPasswordButton.setText("忘记密码");
		restoreLoginState();
	}
	
	//恢复常用登陆方式
	private void restoreLoginState() {
		//软件第一次运行
		String first_in = SPUtils.getString(this, SPUtils.FIRSTIN, "-1");
		// Defaults: "-1" never equals a version name, so a fresh install counts as first run; a
		// missing login type counts as "normal", so the account field is prefilled (empty if no
		// username was saved).
		String loginType = SPUtils.getString(this, SPUtils.SSO_AUTH_TYPE, "normal");
		//默认显示输入帐号
		if(loginType.equals("normal")){
			accountEditText.setText(SPUtils.getString(this, SPUtils.USERNAME, ""));
			// Puts the cursor after the prefilled account text.
			accountEditText.setSelection(accountEditText.getText().length());
		}
		// Services start only when the stored version equals the current one and ISKEEP is true;
		// otherwise the current version is written, e.g. stored "-1" becomes the version name and
		// services are not started on this launch.
		if (first_in.equals(GlobalVariable.VERSION_NAME)) {
			if (SPUtils.getBoolean(this, SPUtils.ISKEEP, false)) {
				initAllService();
			}
		}else{
			SPUtils.setString(this, SPUtils.FIRSTIN, GlobalVariable.VERSION_NAME);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login_qq:
				MobclickAgent.onEvent(this, "C_4");
				loginQQ();
				break;
			case R.id.btn_login_sina:
				MobclickAgent.onEvent(this, "C_3");
				loginSina();
				break;
			case R.id.btn_login_weixin:
				MobclickAgent.onEvent(this, "C_6");
				loginWeiXin();
				break;
			case R.id.login_button_back:
				MobclickAgent.onEvent(this, "C_7");
				cancelBackActivity();
				break;
			case R.id.button_login:
				MobclickAgent.onEvent(this, "C_1");
				// A null map means validation failed and a toast was already shown; the login type
				// is saved as "normal" before the request so the next launch prefills the account.
				if(NetWorkUtils.isNetwork(this)){
					Map<String,Object> params = GetLoginParams(2);
					if(params != null){
						SPUtils.setString(this, SPUtils.SSO_AUTH_TYPE, "normal");
						Login1001Engine.getResult(HttpCallBack_Login, params, this);
					}
				}else{
					ScreenOutput.makeShort(this, getString(R.string.toast_no_internet));
				}
				break;
			case R.id.btn_forget_password:
				MobclickAgent.onEvent(this, "C_2");
				startActivity(new Intent(this,ChangePasswordByPhoneActivity.class));
				break;
			default:
				break;
		}
	}
	
	//登陆成功返回主页面
	@Override
	public void loginBackActivity() {
		// Dismisses the dialog, removes activities through removeActivity(-2), then opens the main
		// tab screen and closes this one.
		dismissLoadingDialog();
		((TriphareApplication)getApplicationContext()).removeActivity(-2);
		startActivity(new Intent(this, MainTabActivity.class));
		finish();
	}
	
	public void cancelBackActivity(){
		dismissLoadingDialog();
		finish();
	}
	
	//重写返回按键
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of Back (repeat count 0) cancels; the event still goes to the
		// base class, whose return value is passed on.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			cancelBackActivity();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean isServiceRunning(Context context,String className) {
		// Returns true when any running service's class name equals className exactly; the loop
		// keeps scanning after a match.
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> servicesList = activityManager.getRunningServices(Integer.MAX_VALUE);
		Iterator<ActivityManager.RunningServiceInfo> l = servicesList.iterator();
		if (servicesList.size() > 0) {
			while (l.hasNext()) {
				ActivityManager.RunningServiceInfo si = l.next();
				if (si.service.getClassName().equals(className)) {
					isRunning = true;
				}
			}
		}
		return isRunning;
	}

	/**
	 * Only type 2 checks the fields: an empty trimmed account or password shows a toast and
	 * returns null. Any other type skips them and sends only the location and device keys.
	 */
	public Map<String,Object> GetLoginParams(int loginType){
		Map<String,Object> params = new HashMap<String,Object>();
		switch (loginType) {
			case 2:
				String account = accountEditText.getText().toString().trim();
				if (account.length() > 0) {
					params.put("ep", account);
				} else {
					Toast.makeText(this, "帐号不能为空", Toast.LENGTH_SHORT).show();
					return null;
				}
				String pwd = passwordEditText.getText().toString().trim();
				if (pwd.length() > 0) {
					try {
						// If encoding throws, "pwd" is left out but "pid" is still added and the
						// map is returned.
						params.put("pwd", DesUtils.encode(pwd));
					} catch (Exception e) {
						e.printStackTrace();
					}
					params.put("pid", "");
				} else {
					Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
					return null;
				}
				break;
			default:
				break;
		}
		// Example: stored latitude 30.5 and longitude 120.1 give "30.5,120.1"; with nothing stored
		// it is "0.0,0.0".
		params.put("ps", SPUtils.getFloat(getApplicationContext(), SPUtils.GPS_LATITUDE, 0)+","+SPUtils.getFloat(getApplicationContext(), SPUtils.GPS_LONGITUDE, 0));
		params.put("pn", SPUtils.getString(getApplicationContext(), SPUtils.GPS_ADDRES, ""));
		params.put("cc", SPUtils.getString(getApplicationContext(), SPUtils.LOCATION_CITY_CODE, ""));
		params.put("im", GlobalVariable.DEVICE_ID);
		params.put("os", GlobalVariable.SDK);
		params.put("mo", GlobalVariable.MODEL);
		return params;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result reaches the Tencent client first; if no SSO handler matches the request
		// code, the loading dialog is closed.
		mTencent.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler handler = socialService.getConfig().getSsoHandler(requestCode);
		if(handler != null){
			handler.authorizeCallBack(requestCode, resultCode, data);
		}else{
			dismissLoadingDialog();
		}
	}

	@Override
	public void showLoadingDialog(){
		// The dialog object is reused if present, but a fresh layout is inflated each time; its
		// content view is set after show() so AlertDialog's own layout, installed on showing, does
		// not replace it.
		if(dialog == null){
			dialog = new AlertDialog.Builder(this).create();
		}
		View layoutView = View.inflate(this,R.layout.view_loading_dialog,null);
		dialog.setCancelable(false);
		dialog.show();
		dialog.getWindow().setContentView(layoutView);
		dialog.setOnKeyListener(new LoadingDialogKeyListener(this));
	}
		
	@Override
	public void dismissLoadingDialog(){
		// Clearing the field makes the next showLoadingDialog build a new dialog.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	@Override
	@Subscribe
	public void onResultDataCodeEvent(ResultDataCodeEvent event) {
		super.onResultDataCodeEvent(event);
	}
}
