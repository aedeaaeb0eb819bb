/*
 * Screen where the user enters a phone number, asks for a verification code and then submits the
 * number with the code. Tapping the code button checks the number, starts a request through
 * GetPhoneVerifyCode1024Engine and, when the engine reports code 0, saves the request time through
 * SPUtils and disables the button. The 60-second wait is worked out from that saved time in
 * checkCountdownElapsed, which runs on every resume and can also be started from outside through
 * refreshCountdownState. onPause drops any pending countdown tick, and the complete button sends
 * tp/vc parameters through ChangePasswordByPhone1025Engine.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welmenix.engine.ChangePasswordByPhone1025Engine;
import com.welmenix.engine.GetPhoneVerifyCode1024Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.CountdownRunnable;
import unnamed.ResetPasswordCallBack;
import unnamed.VerifyCodeCallBack;

/**
 * 手机号码绑定界面
 *
 */
@ContentView(R.layout.activity_binding_phone)
public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener
{
	@ViewInject(R.id.binding_phone_back)//返回
	private LinearLayout backButton;
	
	@ViewInject(R.id.binding_phone_number)//手机号
	private EditText phoneInput;
	
	@ViewInject(R.id.binding_phone_security_number)//验证码
	private EditText securityCodeInput;
	
	@ViewInject(R.id.binding_phone_get_security_number)//获取验证码
	private Button securityCodeButton;
	
	@ViewInject(R.id.binding_phone_complete)//完成
	private Button completeButton;
	
	/**
	 * Built with no Looper argument, so it is bound to the thread that creates the activity, and
	 * countdown runnables posted to it run there; onPause clears everything posted to it.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Both callbacks are created with this activity and passed to the matching engine calls in
	 * onClick.
	 */
	public HttpRequestCallBack HttpCallBack_ChangePasswordByPhone = new ResetPasswordCallBack(BindingPhoneActivity.this);
	public HttpRequestCallBack HttpCallBack_IdentifyingCode = new VerifyCodeCallBack(BindingPhoneActivity.this) ;
    
    //发送验证码的间隔时间(毫秒)
    private static final long COUNTDOWN_MILLIS = 60*1000;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState); 
		
        // The cast only succeeds when the application object is a TriphareApplication; any other
        // class throws ClassCastException here.
        TriphareApplication application=(TriphareApplication) getApplicationContext();
        application.addActivity(BindingPhoneActivity.this);
        
        backButton.setOnClickListener(BindingPhoneActivity.this);
        securityCodeButton.setOnClickListener(BindingPhoneActivity.this);
        completeButton.setOnClickListener(BindingPhoneActivity.this);
        
    }
	
	/**
	 * With true, any pending callback is removed before a new CountdownRunnable is posted 1 s
	 * later, so at most one tick is queued at a time. With false, the stored time is reset and the
	 * button is made clickable again with its blue style.
	 */
	private void setCountdownRunning(boolean z)
	{
		if(z)
		{
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new CountdownRunnable(BindingPhoneActivity.this), 1000) ;
		}
		else
		{
			// Storing -1 makes the next check compute difTime as now + 1, which is far above
			// 60000, so the button stays enabled.
			SPUtils.setLong(BindingPhoneActivity.this, SPUtils.REGISTRATION_COUNTDOWN, -1);
			securityCodeButton.setClickable(true);
			securityCodeButton.setText(" 获取验证码 ");
			securityCodeButton.setBackgroundResource(R.drawable.arc_blue_fill_btn_style);
		}		
	}
	
	/**
	 * Worked example: if the code was requested 15,500 ms ago, difTime is 15500, which is at most
	 * 60000, so the label shows (60000 - 15500) / 1000 = 44 seconds, truncated by integer
	 * division. At exactly 60000 the wait is still active and the label shows 0.
	 */
	private void checkCountdownElapsed()
	{
		long lastRequestTime = SPUtils.getLong(BindingPhoneActivity.this, SPUtils.REGISTRATION_COUNTDOWN, -1);
		long cuTime = System.currentTimeMillis();
		long difTime = cuTime - lastRequestTime;
		
		if(COUNTDOWN_MILLIS >= difTime)
		{
			securityCodeButton.setClickable(false);
			securityCodeButton.setText(" 重获验证码(" + (COUNTDOWN_MILLIS - difTime)/1000 + "秒) ");
			securityCodeButton.setBackgroundResource(R.drawable.arc_gray_fill_btn_style);
			// Each pass through this branch schedules one more tick 1 s later, so the label keeps
			// being refreshed while the wait lasts.
			setCountdownRunning(true);
		}
		else
		{
			setCountdownRunning(false);
		}
	  
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.binding_phone_back:
			finish();
			break;
		//获取验证码 
		case R.id.binding_phone_get_security_number:
			
			// The trimmed text is checked with StringUtils.isMobileNO. The complete path only
			// checks that the number is 11 characters long.
			String userName = phoneInput.getText().toString().trim();
			
			//验证电话号码的有效性
			if(StringUtils.isMobileNO(userName))
			{	
				Map<String, Object> param = new HashMap<String, Object>();//请求参数
				param.put("tp", userName);
				param.put("ty", "1");
				
				HttpManagerDetail httpManagerResult = GetPhoneVerifyCode1024Engine.getResult(HttpCallBack_IdentifyingCode, param, BindingPhoneActivity.this) ;
				// The time is saved only when a result exists and its code is 0. On any other
				// result the user gets a toast and the button stays clickable. The gray label is
				// not set here; it appears the next time checkCountdownElapsed runs.
				if(null != httpManagerResult && 0 == httpManagerResult.getHttpCode())
				{
					//记录按下“获取验证码”按钮的时间
					SPUtils.setLong(BindingPhoneActivity.this, SPUtils.REGISTRATION_COUNTDOWN, System.currentTimeMillis());
					securityCodeButton.setClickable(false);//去除按键的事件处理
				}
				else
				{
					ScreenOutput.makeLong(BindingPhoneActivity.this, "网络不给力，稍后再试试吧");
				}
			}
			else
			{
				ScreenOutput.makeShort(BindingPhoneActivity.this, "请输入有效手机号");
			}
			
			break;
			
		//完成
		case R.id.binding_phone_complete:
			// A null map means a toast has already explained why, so no request is sent.
			Map<String, Object> paramsMap = GetChangePasswordByPhoneParams();		
			if(null != paramsMap)
			{
				HttpManagerDetail httpManagerResult = ChangePasswordByPhone1025Engine.getResult(HttpCallBack_ChangePasswordByPhone, paramsMap, BindingPhoneActivity.this) ;			
				if(null == httpManagerResult || 0 != httpManagerResult.getHttpCode())
				{				
					ScreenOutput.makeLong(BindingPhoneActivity.this, "网络不给力，稍后再试试吧");
				}					
			}
			break;
			
		default:
			break;
		}	
	}
	
	
	/**
	 * Returns null at the first failed rule, after showing a toast. The phone must be exactly 11
	 * characters after trimming. The code must be exactly 6 characters: "12345" gives the
	 * wrong-code toast, and an empty field gives the cannot-be-empty toast.
	 */
	public Map<String, Object> GetChangePasswordByPhoneParams()//根据手机号修改密码参数	
	{
		Map<String, Object> map = new HashMap<String, Object>();
		
		String stringUserName = phoneInput.getText().toString().trim();
        if(null != stringUserName && 11 == stringUserName.length())
        {
        	map.put("tp", stringUserName);
        }
        else
        {
        	ScreenOutput.makeShort(BindingPhoneActivity.this, "请输入有效手机号");
        	map=null;//返回null
            return map; 
        }
        
        //验证码
        String password1 = securityCodeInput.getText().toString().trim();
        if(null != password1 && 6 == password1.length())
        {
        	map.put("vc", password1);
        }
        else if(null != password1 && 0 != password1.length())
        {
        	ScreenOutput.makeShort(BindingPhoneActivity.this, "验证码错误");
        	map=null;//返回null
            return map; 
        }
        else
        {
        	ScreenOutput.makeShort(BindingPhoneActivity.this, "验证码不能为空");
        	map=null;//返回null
            return map;        		
        }
		return map;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume() ;
		// Because the wait is rebuilt from the saved time, it continues correctly after the screen
		// was paused or recreated.
		checkCountdownElapsed();

		MobclickAgent.onPageStart(this.getLocalClassName());
	    MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause() ;
		// Stops the tick chain while the screen is not visible; onResume restarts it from the
		// saved time.
		handler.removeCallbacksAndMessages(null);
		
		MobclickAgent.onPageEnd(this.getLocalClassName());
	    MobclickAgent.onPause(this);
	}
	
	@Override
	@Subscribe
	public void onResultDataCodeEvent(ResultDataCodeEvent resultDataCodeEvent)//接收来自网络的错误代码
	{
		super.onResultDataCodeEvent(resultDataCodeEvent) ;	
	}

	/**
	 * These static accessors let code outside the class reach the private button and the countdown
	 * check.
	 */
	public static Button getSecurityCodeButton(BindingPhoneActivity activity)
	{
		return activity.securityCodeButton;
	}
	
	public static void refreshCountdownState(BindingPhoneActivity activity)
	{
		activity.checkCountdownElapsed();
	}
}
