/*
 * Runs email sign-up: a screen that collects an email and a password and sends them to
 * ConfirmEmail1119Engine. It extends BaseLoginActivity, which supplies the QQ, Sina and WeiXin
 * logins, the loading dialog, mTencent and socialService used here. onCreate routes every
 * clickable view to the single onClick switch. The complete button goes through a protocol check,
 * then getRegisterParams, then a network check before the request is sent with the callback held
 * in HttpCallBack_VerifyEmailRegister.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.engine.ConfirmEmail1119Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.DesUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.RegisterEmailCallBack;

@ContentView(R.layout.activity_email_register)
public class RegisterEmailActivity extends BaseLoginActivity implements View.OnClickListener{
	@ViewInject(R.id.register_email_account)
	private EditText emailAccount;
	@ViewInject(R.id.register_email_pwd)
	private EditText emailPassword;
	@ViewInject(R.id.register_email_complete)
	private Button completeButton;

	@ViewInject(R.id.register_email_protocol_selected)
	private ImageView protocolSelected;
	@ViewInject(R.id.register_email_protocol)
	private TextView protocolText;
	@ViewInject(R.id.btn_login_qq)
	private ImageView qqLoginButton;
	@ViewInject(R.id.btn_login_sina)
	private ImageView sinaLoginButton;
	@ViewInject(R.id.btn_login_weixin)
	private ImageView weixinLoginButton;
	@ViewInject(R.id.register_email_back)
	private LinearLayout backLayout;
	@ViewInject(R.id.register_phone_phone_text)
	private TextView switchToPhoneText;

	//协议接受
	private boolean protocolAccepted = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication)getApplicationContext()).addActivity(this);
		completeButton.setOnClickListener(this);
		protocolSelected.setOnClickListener(this);
		protocolText.setOnClickListener(this);
		switchToPhoneText.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		sinaLoginButton.setOnClickListener(this);
		weixinLoginButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);

		switchToPhoneText.setText("手机注册");
		protocolText.setText("同意用户协议");
	}

	@Override
	public void onClick(View v) {
		// Tags analytics events with type "mail"; it is built on every click although only the
		// complete and checkbox cases pass it.
		Map<String,String>map = new HashMap<>();
		map.put("type", "mail");
		switch(v.getId()) {
		case R.id.register_email_back:
			finish();
			break;
		case R.id.register_email_complete:
			MobclickAgent.onEvent(this, "A_10",map);
			// Returns before any field is validated, so no field error is shown until the
			// agreement is accepted.
			if(protocolAccepted == false) {
				ScreenOutput.makeShort(this, "请确认同意用户协议！");
				return ;
			}
			Map<String, Object> params = getRegisterParams();
			// Null means getRegisterParams has already shown its own toast, so nothing more is
			// reported here.
			if(null == params)
				return;
			if(!NetWorkUtils.isNetwork(this))
				ScreenOutput.makeLong(this, "网络不给力，稍后再试试吧");
			else
				ConfirmEmail1119Engine.getResult(HttpCallBack_VerifyEmailRegister, params, this);
			break;
		// Closes this screen instead of opening another, returning to whatever activity is below
		// it on the stack.
		case R.id.register_phone_phone_text:
			finish();
			break;
		case R.id.register_email_protocol_selected:
			MobclickAgent.onEvent(this, "A_4",map);
			// The image set next mirrors the flag, so the checkbox picture and the flag stay in
			// step.
			protocolAccepted = !protocolAccepted;
			protocolSelected.setImageResource(protocolAccepted ?
					R.drawable.register_protocol_pressed : R.drawable.register_protocol_unpressed);
			break;
		case R.id.register_email_protocol:
		{
			Map<String,String>type = new HashMap<>();
			type.put("type", "mail");
			MobclickAgent.onEvent(this, "A_4",type);
			Intent intent = new Intent(this, HtmlPageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("settings_about_type", "用户协议");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
		case R.id.btn_login_qq:
			MobclickAgent.onEvent(this, "A_11");
			loginQQ();
			break;
		case R.id.btn_login_sina:
			MobclickAgent.onEvent(this, "A_12");
			loginSina();
			break;
		case R.id.btn_login_weixin:
			MobclickAgent.onEvent(this, "A_13");
			loginWeiXin();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns a map with "em" and "pwd", or null after one toast for the first failing field. The
	 * email is trimmed and must fully match StringUtils.pattern, since matches() tests the whole
	 * string. The password is trimmed and must have at least 6 characters; "  abc12 " becomes
	 * "abc12", length 5, and is rejected. The password is stored only after DesUtils.encode.
	 */
	public Map<String, Object> getRegisterParams(){
		Map<String, Object> registerParamsMap = new HashMap<>();
		//检测邮箱合法性
		String account = emailAccount.getText().toString().trim();
		if(account == null || account.length() == 0) {
			ScreenOutput.makeShort(this, "邮箱不能为空");
			return null;
		} else {
			Matcher matcher = StringUtils.pattern.matcher(account);
			if(matcher.matches() == false) {
				ScreenOutput.makeShort(this, "邮箱格式错误");
				return null;
			} else {
				registerParamsMap.put("em", account);
			}
		}

		//检测密码合法性
		String password = emailPassword.getText().toString().trim();
		if(password == null || password.length() < 6) {
			ScreenOutput.makeShort(this, "密码长度不能小于6位");
			return null;
		} else {
			try {
				password = DesUtils.encode(password);
				registerParamsMap.put("pwd", password);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return registerParamsMap;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking uses the local class name and is paired with onPageEnd in onPause.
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
	@Subscribe
	public void onResultDataCodeEvent(ResultDataCodeEvent event) {
		super.onResultDataCodeEvent(event);
	}

	//回调
	@Override
	public void loginBackActivity(){
		// Passes -2 to the application's removeActivity, then opens MainTabActivity and closes
		// this screen.
		dismissLoadingDialog();
		((TriphareApplication)getApplicationContext()).removeActivity(-2);
		startActivity(new Intent(RegisterEmailActivity.this,MainTabActivity.class));
		finish();
	}
	/**
	 * Built during field initialisation, before onCreate, with this activity passed to the
	 * callback.
	 */
	public HttpRequestCallBack HttpCallBack_VerifyEmailRegister = new RegisterEmailCallBack(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// mTencent sees every result first. Then the social SSO handler registered for this
		// request code, if there is one, completes authorisation. If no handler claims the code,
		// the loading dialog is dismissed.
		mTencent.onActivityResult(requestCode, resultCode, data);
		final UMSsoHandler ssoHandler = socialService
				.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.addToSocialSDK();
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		else{
			dismissLoadingDialog();
		}
	}
}
