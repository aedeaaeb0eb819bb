/*
 * Runs phone sign-up: a screen that sends an SMS code request and then registers with phone
 * number, code and password. The get-code button sends the number with "ty" "0" to
 * GetPhoneVerifyCode1024Engine. The complete button validates through getRegisterParams and sends
 * the result to ConfirmVerifyCode1112Engine. A 60-second resend countdown reads a time stored
 * through SPUtils under REGISTRATION_COUNTDOWN. updateCountdown shows the seconds left and,
 * through the handler, posts a RegisterPhoneCountdownRunnable a second later, or resets the button
 * once time is up. Because the countdown reads stored time and the wall clock, it continues across
 * onResume.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenix.engine.ConfirmVerifyCode1112Engine;
import com.welmenix.engine.GetPhoneVerifyCode1024Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.DesUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.ConfirmVerifyCodeCallBack;
import unnamed.RegisterPhoneCodeCallBack;
import unnamed.RegisterPhoneCountdownRunnable;

@ContentView(R.layout.activity_phone_register)
public class RegisterPhoneActivity extends BaseLoginActivity implements View.OnClickListener{
	@ViewInject(R.id.register_phone_number)
	private EditText phoneNumber;
	@ViewInject(R.id.register_phone_security_number)
	private EditText verifyCode;
	@ViewInject(R.id.register_phone_get_security_number)
	private Button getCodeButton;
	@ViewInject(R.id.register_phone_pwd)
	private EditText password;
	@ViewInject(R.id.register_phone_complete)
	private Button completeButton;
	
	@ViewInject(R.id.register_phone_email_text)
	private TextView switchToEmailText;

	@ViewInject(R.id.register_phone_protocol_selected)
	private ImageView protocolSelected;
	@ViewInject(R.id.register_phone_protocol)
	private TextView protocolText;
	@ViewInject(R.id.btn_login_qq)
	private ImageView qqLoginButton;
	@ViewInject(R.id.btn_login_sina)
	private ImageView sinaLoginButton;
	@ViewInject(R.id.btn_login_weixin)
	private ImageView weixinLoginButton;
	@ViewInject(R.id.register_phone_back)
	private LinearLayout backLayout;

	//协议接受
	private boolean protocolAccepted = true;
	
	/**
	 * Countdown length in milliseconds, compared with the elapsed time computed in
	 * updateCountdown.
	 */
	private final static long countdownMillis = 60000;	//1分钟倒计时

	/**
	 * Created with the activity, so it is bound to that thread's looper, and the posted countdown
	 * runnables run there.
	 */
	private Handler handler = new Handler();

	// Static access to the countdown and the verification code button
	public static void refreshCountdown(RegisterPhoneActivity activity) {
		activity.updateCountdown();
	}

	public static Button getCodeButton(RegisterPhoneActivity activity) {
		return activity.getCodeButton;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication)getApplicationContext()).addActivity(this);
		switchToEmailText.setOnClickListener(this);
		protocolSelected.setOnClickListener(this);
		protocolText.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		sinaLoginButton.setOnClickListener(this);
		weixinLoginButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
		
		switchToEmailText.setText("邮箱注册");
		protocolText.setText("同意用户协议");
	}
	@Override
	public void onClick(View v) {
		Map<String,String> map = new HashMap<>();
		map.put("type", "phone");
		switch(v.getId()) {
		case R.id.register_phone_email_text:
			startActivity(new Intent(RegisterPhoneActivity.this, RegisterEmailActivity.class));
			break;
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
		case R.id.register_phone_back:
			finish();
			break;
		case R.id.register_phone_get_security_number:
			MobclickAgent.onEvent(this, "A_5",map);
			// Not trimmed here, unlike in getRegisterParams, so surrounding spaces go to
			// StringUtils.isMobileNO as typed.
			String mobileNumber = phoneNumber.getText().toString();
			if(StringUtils.isMobileNO(mobileNumber)) {
				Map<String, Object> params = new HashMap<>();
				params.put("tp", mobileNumber);
				params.put("ty", "0");
				// The button is disabled only when the engine returns non-null. The countdown is
				// not started in this method.
				if(null != GetPhoneVerifyCode1024Engine.getResult(HttpCallBack_IdentifyingCode, params, this)) {
					getCodeButton.setClickable(false);
				}
			} else {
				Toast.makeText(this,  "请输入有效手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.register_phone_complete:
			MobclickAgent.onEvent(this, "A_10",map);
			if(protocolAccepted == false) {
				ScreenOutput.makeShort(this, "请确认同意用户协议！");
				return ;
			}
			Map<String, Object> params = getRegisterParams();
			if(null == params)
				return;
			if(!NetWorkUtils.isNetwork(this))
				ScreenOutput.makeLong(this, "网络不给力，稍后再试试吧");
			else 
				ConfirmVerifyCode1112Engine.getResult(HttpCallBack_VerifyCodeRegister, params, this);
			break;
		case R.id.register_phone_protocol_selected:
			MobclickAgent.onEvent(this, "A_4",map);
			// Equivalent to negating the flag; the image below mirrors the new value.
			protocolAccepted = !protocolAccepted ? true : false;
			protocolSelected.setImageResource(protocolAccepted ?
					R.drawable.register_protocol_pressed : R.drawable.register_protocol_unpressed);
			break;
		case R.id.register_phone_protocol:
		{
			Map<String,String>type = new HashMap<>();
			type.put("type", "phone");
			MobclickAgent.onEvent(this, "A_4",type);
			Intent intent = new Intent(this, HtmlPageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("settings_about_type", "用户协议");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * With run true, every pending callback is cleared before one new tick is posted 1000 ms
	 * later, so repeated calls never queue more than one tick. With run false, the stored time is
	 * set to -1 and the button's label, blue background and clickability are restored.
	 */
	private void setCountdownRunning(boolean run) {
		if (run) {
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new RegisterPhoneCountdownRunnable(this), 1000);
		} else {
			SPUtils.setLong(RegisterPhoneActivity.this, SPUtils.REGISTRATION_COUNTDOWN, -1);
			getCodeButton.setClickable(true);
    		getCodeButton.setText(" 获取验证码 ");
    		getCodeButton.setBackgroundResource(R.drawable.arc_blue_fill_btn_style);
		}
	}
	
	/**
	 * The stored value acts as the countdown's start time. For example, with stored 100000 and now
	 * 130500, diff is 30500, which is at most 60000. The label then shows (60000 - 30500) / 1000 =
	 * 29, since integer division drops the half second, and another tick is scheduled. A stored -1
	 * gives a diff far above 60000, so the button is reset.
	 */
	private void updateCountdown() {
		// 1分钟倒计时
		long endTime = SPUtils.getLong(RegisterPhoneActivity.this, SPUtils.REGISTRATION_COUNTDOWN, -1);
		long diffTime = System.currentTimeMillis() - endTime;
		// At a diff of exactly 60000 the label reads 0S and one more tick is scheduled; the next
		// tick resets the button.
		if (countdownMillis >= diffTime) {
			getCodeButton.setClickable(false);
    		getCodeButton.setText(" 重获验证码(" + (countdownMillis - diffTime) / 1000 + "S) ");
    		getCodeButton.setBackgroundResource(R.drawable.arc_gray_fill_btn_style);
			setCountdownRunning(true);
		} else {
			setCountdownRunning(false);
		}
	}

	/**
	 * Returns "tp", "vc" and "pwd", or null after one toast for the first failing check. Number,
	 * code and password are trimmed first.
	 */
	public Map<String, Object> getRegisterParams(){
		Map<String, Object> registerParamsMap = new HashMap<>();
		//检测手机号的合法性
		String phone = phoneNumber.getText().toString().trim();
		if(StringUtils.isMobileNO(phone) == false) {
			ScreenOutput.makeShort(this, "请输入有效手机号");
			return null;
		} else {
			registerParamsMap.put("tp", phone);
		}

		//检测验证码的合法性
		String identifyCode = verifyCode.getText().toString().trim();
		// The code must be exactly 6 characters. An empty code gets the "cannot be empty" message
		// and any other length gets "code wrong".
		if(identifyCode == null || identifyCode.length() != 6) {
			if(identifyCode == null || identifyCode.length() == 0)
				ScreenOutput.makeShort(this, "验证码不能为空");
			else
				ScreenOutput.makeShort(this, "验证码错误");
			return null;
		} else {
			registerParamsMap.put("vc", identifyCode);
		}

		//检测密码的合法性
		String password = this.password.getText().toString().trim();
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
			// Checked here as well as in onClick, so any caller of this public method gets null
			// while the agreement is unaccepted, even after the map was filled.
			if(protocolAccepted == false) {
				ScreenOutput.makeShort(this, "请确认同意用户协议");
				return null;
			}
		}
		return registerParamsMap;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the countdown on each return to the screen; a countdown still stored in
		// preferences resumes with the correct seconds.
		updateCountdown();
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
	@Override
	protected void onDestroy() {
		// Clears pending countdown ticks so none runs after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	/**
	 * Both callbacks are built during field initialisation, with this activity passed in.
	 */
	public HttpRequestCallBack HttpCallBack_IdentifyingCode = new RegisterPhoneCodeCallBack(this);
	public HttpRequestCallBack HttpCallBack_VerifyCodeRegister = new ConfirmVerifyCodeCallBack(this);
	//回调
	@Override
	public void loginBackActivity(){
		dismissLoadingDialog();
		((TriphareApplication)getApplicationContext()).removeActivity(-2);
		startActivity(new Intent(RegisterPhoneActivity.this,MainTabActivity.class));
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go first to mTencent, then to the SSO handler for this request code. The loading
		// dialog is dismissed only when no handler exists for the code.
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
