/*
 * Signs a user in through QQ, Weibo or WeChat via the Umeng social SDK and then logs in to the app
 * server and Easemob chat. loginQQ, loginSina and loginWeiXin check the network, set up the
 * platform's SSO handler on the shared socialService and start OAuth with a listener that holds
 * this activity. buildSsoLoginParams and getRegisterParams read the open id, profile and GPS
 * values from SPUtils to build request maps. verificationLogin reads the server's "rs" code: on
 * "100" it starts services and the Easemob login, and on "-1005" it registers the user for the
 * platform named by SSO_AUTH_TYPE. showLoadingDialog and dismissLoadingDialog share the single
 * dialog field.
 */
package com.welmenix.triphare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.welmenix.constant.GlobalVariable;
import com.welmenix.engine.UserPhoneRegister1000Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginMessageHandler;
import unnamed.LoginHttpCallBack;
import unnamed.ThirdPartyRegisterCallBack;
import unnamed.BaseLoginLoadingDialogKeyListener;
import unnamed.WeixinAuthListener;
import unnamed.SinaAuthListener;
import unnamed.QqAuthListener;
import unnamed.PlatformLoginHolder;

/**
 * 第三方平台登录的基类Activity。
 */
public class BaseLoginActivity extends BaseActivity {
	
	    /**
	     * One Umeng service instance is shared by all three login methods. Each method installs
	     * its own SSO handler on its config before calling doOauthVerify.
	     */
	    public UMSocialService socialService = UMServiceFactory.getUMSocialService(
				"com.umeng.login",  RequestType.ANALYTICS);
		protected QQAuth mQQAuth;
		protected Tencent mTencent;
		protected UserInfo mInfo;	//腾讯SDK的用户信息
	    public FileUtils fileUtils;
	    public String ssoUserPhotoName = "";
	    
	    protected final int TENCENT_SSO_LOGIN_CACHE = 1;	//腾讯缓存方式登陆第三方平台
	    protected final int TENCENT_SSO_LOGIN = 2;			//腾讯正常方式登录第三方平台
	    protected final int SINA_SSO_LOGIN_CACHE = 3;		//新浪缓存方式登陆第三方平台
		protected final int SINA_SSO_LOGIN = 4;				//新浪正常方式登录第三方平台
		protected final int WEIXIN_SSO_LOGIN_CACHE = 5;	    //微信缓存方式登陆第三方平台
		protected final int WEIXIN_SSO_LOGIN = 6;			//微信正常方式登录第三方平台
		
		/**
		 * These are the codes for the parameter builders' switches, numbered 0, 1 and 3. They are
		 * not the "pt" values sent, which are 0, 1 and 2; for example LOGIN_WEIXIN_PARAMS (3)
		 * yields pt 2. The 1–6 *_SSO_LOGIN codes above are a separate numbering.
		 */
		protected final int LOGIN_TENCEN_PARAMS = 0;	//通过腾讯QQ登录返回openId得到的参数
		protected final int LOGIN_SINA_PARAMS = 1;	//通过新浪微博登录返回openId得到的参数
		protected final int LOGIN_WEIXIN_PARAMS = 3;	//通过微信登录返回openId得到的参数
		
		protected final int NORMAL_LOGIN_PARAMS = 2;	//通过正常登录返回openId得到的参数
		


	    /**
	     * Holds at most one loading dialog at a time. It is null whenever no dialog is showing,
	     * because dismissLoadingDialog clears it.
	     */
	    protected Dialog dialog = null;
	    
		
		//获取第三方平台登陆接口的参数
		public static Map getSsoLoginParams(BaseLoginActivity baseLoginActivity,int authType)
		{
			// This static entry point lets code outside this class get the private
			// buildSsoLoginParams map. Pass one of the LOGIN_* codes; any other value yields a map
			// without pid or pt.
			return baseLoginActivity.buildSsoLoginParams(authType);
		}
	    
	    @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The QQAuth and Tencent instances use the same app id. Tencent gets the application
			// context, so it does not hold on to this activity.
			fileUtils = new FileUtils(BaseLoginActivity.this);
			mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", this);
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		}

		/**
		 * 登陆回调后跳转Activity，
		 */
		public void loginBackActivity(){}
		
		/**
		 * 验证登陆是否成功
		 * @param result
		 */
		public void verificationLogin(String result) {
			
			try {
				// A null result, or any "rs" other than "100" or "-1005", returns without touching
				// the dialog. A missing "rs" key makes getString throw, which reaches the catch
				// below.
				if (result != null) {
					JSONObject jobj = new JSONObject(result);

					//100：登陆成功
					if (jobj.getString("rs").equals("100")) {
						// On success, initAllService and loginBackActivity run before the Easemob
						// login is started. The chat username is whatever USERGUID holds in
						// SPUtils at this moment.
						initAllService();
						loginBackActivity();
						loginEasemob(SPUtils.getString(BaseLoginActivity.this,SPUtils.USERGUID, ""), "triphare");// 登陆环信服务器
						return;
					}
					
					//-1005：需要注册
			        if(jobj.getString("rs").equals("-1005")){
			        	
		        		// The platform chosen for registration comes from the stored SSO_AUTH_TYPE
		        		// string, not from the response. A value other than "tencent", "sina" or
		        		// "weixin" sends no register request.
		        		if(SPUtils.getString(BaseLoginActivity.this,SPUtils.SSO_AUTH_TYPE, "").equals("tencent"))
		        		{
		        			 Map<String, Object> params = getRegisterParams(LOGIN_TENCEN_PARAMS);
		        			 // getRegisterParams always returns a new map, so this check never
		        			 // skips the request.
		        			 if(params!=null)
		        				 UserPhoneRegister1000Engine.getResult(BaseLoginActivity.this.HttpCallBack_SSO_PhoneRegister,params,BaseLoginActivity.this);
		        		}
		        		else if(SPUtils.getString(BaseLoginActivity.this,SPUtils.SSO_AUTH_TYPE, "").equals("sina"))
		        		{
		        			 Map<String, Object> params = getRegisterParams(LOGIN_SINA_PARAMS);
		        			 if(params!=null)
		        				 UserPhoneRegister1000Engine.getResult(BaseLoginActivity.this.HttpCallBack_SSO_PhoneRegister,params,BaseLoginActivity.this);
		        		}
		        		else if(SPUtils.getString(BaseLoginActivity.this,SPUtils.SSO_AUTH_TYPE, "").equals("weixin"))
		        		{
		        			 Map<String, Object> params = getRegisterParams(LOGIN_WEIXIN_PARAMS);
		        			 if(params!=null)
		        				 UserPhoneRegister1000Engine.getResult(BaseLoginActivity.this.HttpCallBack_SSO_PhoneRegister,params,BaseLoginActivity.this);
		        		}
		        		
			        }
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A bad response body closes the loading dialog so the screen is not left blocked.
				dismissLoadingDialog();
			}
			
			
		}
		
		/**
		 * 构造使用第三方平台返回的openId注册用户的参数
		 */
		public Map<String, Object> getRegisterParams(int type)
		{
			// The three cases differ only in "pt", sent as the strings "0", "1" and "2". pid reads
			// the open id with a null default, and "img" is added only when an icon path is
			// stored. Any other type skips the switch, and the map holds only the location keys
			// added after it.
			Map<String, Object> params = new HashMap<String, Object>();
			
			switch (type) {
				case LOGIN_TENCEN_PARAMS:	//通过腾讯QQ登录返回openId得到的参数
					
			        params.put("em", "");//邮箱
			        params.put("tp", "");
			        params.put("pid", SPUtils.getString(BaseLoginActivity.this,SPUtils.SSO_AUTH_OPEN_ID, null));
			        params.put("pwd", "");//密码
			        params.put("vc", "");//验证码
			        params.put("pt", "0");// 平台类型
			        
			        params.put("nn", SPUtils.getString(BaseLoginActivity.this,SPUtils.PERSIONINFO_NICKNAME, ""));// 昵称
			        params.put("ag","");// 年龄
			        params.put("gd", SPUtils.getString(BaseLoginActivity.this,SPUtils.PERSIONINFO_GENDER, "0"));//性别
			        params.put("sg", SPUtils.getString(BaseLoginActivity.this,SPUtils.PERSIONINFO_SG, ""));//个性签名
			      	  
			        if (SPUtils.getString(BaseLoginActivity.this,SPUtils.PERSIONINFO_ICONPATH, null)!=null) {
			        	  params.put("img", SPUtils.getString(BaseLoginActivity.this,SPUtils.PERSIONINFO_ICONPATH, null));
			        }
					
					break;
				case LOGIN_SINA_PARAMS:	//通过新浪微博登录返回openId得到的参数

			        params.put("em", "");//邮箱
			        params.put("tp", "");
			        params.put("pid", SPUtils.getString(BaseLoginActivity.this,SPUtils.SSO_AUTH_OPEN_ID, null));
			        params.put("pwd", "");//密码
			        params.put("vc", "");//验证码
			        params.put("pt", "1");// 平台类型
			        
			        params.put("nn", SPUtils.getString(BaseLoginActivity.this,SPUtils.PERSIONINFO_NICKNAME, ""));// 昵称
			        params.put("ag","");// 年龄
			        params.put("gd", SPUtils.getString(BaseLoginActivity.this,SPUtils.PERSIONINFO_GENDER, "0"));//性别
			        params.put("sg", SPUtils.getString(BaseLoginActivity.this,SPUtils.PERSIONINFO_SG, ""));//个性签名
			      	  
			        if (SPUtils.getString(BaseLoginActivity.this,SPUtils.PERSIONINFO_ICONPATH, null)!=null) {
			        	  params.put("img", SPUtils.getString(BaseLoginActivity.this,SPUtils.PERSIONINFO_ICONPATH, null));
			        }
					
					break;
					
				case LOGIN_WEIXIN_PARAMS:	//通过微信登录返回openId得到的参数
					
			        params.put("em", "");//邮箱
			        params.put("tp", "");
			        params.put("pid", SPUtils.getString(BaseLoginActivity.this,SPUtils.SSO_AUTH_OPEN_ID, null));
			        params.put("pwd", "");//密码
			        params.put("vc", "");//验证码
			        params.put("pt", "2");// 平台类型
			        
			        params.put("nn", SPUtils.getString(BaseLoginActivity.this,SPUtils.PERSIONINFO_NICKNAME, ""));// 昵称
			        params.put("ag","");// 年龄
			        params.put("gd", SPUtils.getString(BaseLoginActivity.this,SPUtils.PERSIONINFO_GENDER, "0"));//性别
			        params.put("sg", SPUtils.getString(BaseLoginActivity.this,SPUtils.PERSIONINFO_SG, ""));//个性签名
			      	  
			        if (SPUtils.getString(BaseLoginActivity.this,SPUtils.PERSIONINFO_ICONPATH, null)!=null) {
			        	  params.put("img", SPUtils.getString(BaseLoginActivity.this,SPUtils.PERSIONINFO_ICONPATH, null));
			        }
					
					break;

				default:
					break;
				}

			// "ps" is latitude, a comma and longitude, each read with a default of 0 when nothing
			// is stored.
			params.put("ps",SPUtils.getFloat(getApplicationContext(),SPUtils.GPS_LATITUDE, 0)+","+SPUtils.getFloat(getApplicationContext(),SPUtils.GPS_LONGITUDE, 0));					// 纬度,经度
			params.put("cr","");// 街道
			params.put("pv","");	//省份
			params.put("cc", SPUtils.getString(getApplicationContext(),SPUtils.LOCATION_CITY_CODE, ""));		//城市编码
			
			return params;
		}
		
		/**
		 * 构造使用第三方平台登录接口的参数
		 */
		private Map<String, Object> buildSsoLoginParams(int type)
		{
			// Unlike getRegisterParams, "pt" is an Integer here and pid falls back to "" rather
			// than null.
			Map<String, Object> params = new HashMap<String, Object>();
			
			switch (type) {
				case LOGIN_TENCEN_PARAMS:	//通过腾讯QQ登录返回openId得到的参数
					params.put("ep", "");// email
					params.put("pwd", "");//密码
					params.put("pid", SPUtils.getString(BaseLoginActivity.this,SPUtils.SSO_AUTH_OPEN_ID, ""));//用户id，即第三方平台返回的openId
					params.put("pt", 0);// 平台类型
					break;
				case LOGIN_SINA_PARAMS:	//通过新浪微博登录返回openId得到的参数
					params.put("ep", "");// email
					params.put("pwd", "");//密码
					params.put("pid", SPUtils.getString(BaseLoginActivity.this,SPUtils.SSO_AUTH_OPEN_ID, ""));//用户id，即第三方平台返回的openId
					params.put("pt", 1);// 平台类型
					break;
				case LOGIN_WEIXIN_PARAMS:	//通过微信登录返回openId得到的参数
					params.put("ep", "");// email
					params.put("pwd", "");//密码
					params.put("pid", SPUtils.getString(BaseLoginActivity.this,SPUtils.SSO_AUTH_OPEN_ID, ""));//用户id，即第三方平台返回的openId
					params.put("pt", 2);// 平台类型
					break;

				default:
					break;
				}
			
			// Logs the platform type and open id. For an unknown type, params.get("pt") is null
			// and prints as "null".
			ScreenOutput.logE("OPENID：PT("+params.get("pt")+") OPEID "+ SPUtils.getString(BaseLoginActivity.this,SPUtils.SSO_AUTH_OPEN_ID, ""));
			
			params.put("ps",SPUtils.getFloat(getApplicationContext(),SPUtils.GPS_LATITUDE, 0)+","+SPUtils.getFloat(getApplicationContext(),SPUtils.GPS_LONGITUDE, 0));	
			params.put("pn", SPUtils.getString(getApplicationContext(),SPUtils.GPS_ADDRES, "" ));    //GPS地址
			params.put("cc", SPUtils.getString(getApplicationContext(),SPUtils.LOCATION_CITY_CODE, "")); //城市码
			// The device id, OS version and model come from GlobalVariable, not from the
			// preferences.
			params.put("im", GlobalVariable.DEVICE_ID);    //手机id
			params.put("os", GlobalVariable.SDK);//OS
			params.put("mo", GlobalVariable.MODEL);//model
	        
			return params;
		}

		/** 显示加载中Dialog */
		public void showLoadingDialog() {

			// An existing dialog is reused instead of a new one being stacked on top.
			if (dialog == null) {
				dialog = new AlertDialog.Builder(this).create();
			}
			
			View contentView = View.inflate(this, R.layout.view_loading_dialog, null);
			dialog.setCancelable(false);
			// The content view is set only after show(), because an AlertDialog builds its own
			// window content when first shown and would replace a view set earlier.
			dialog.show();
			dialog.getWindow().setContentView(contentView);
			// With cancelable off, keys are handled only by this listener, which is given the
			// activity.
			dialog.setOnKeyListener(new BaseLoginLoadingDialogKeyListener(BaseLoginActivity.this));
		}

		/** 隐藏Dialog */
		public void dismissLoadingDialog() {

			if (dialog != null) {
				dialog.dismiss();
				// Clearing the field makes the next showLoadingDialog build a fresh dialog.
				dialog = null;
			}
		}

		/** 第三方登录消息处理 */
		public Handler mSSOHandler = new Handler(new LoginMessageHandler(BaseLoginActivity.this));
		
		/**
		 * 微信登录
		 */
		protected void loginWeiXin()
		{
			// Unlike QQ and Weibo, this path shows no loading dialog before OAuth starts.
			if(NetWorkUtils.isNetwork(this))
			{
				//获取微信的Apk的状态
				if(FileUtils.isInstallDesApp("com.tencent.mm"))
				{
					// A new WeChat handler is built and added to the SDK on each call, with
					// refresh tokens turned off.
					UMWXHandler wxHandler = new UMWXHandler(this,"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		            wxHandler.setRefreshTokenAvailable(false);
		            wxHandler.addToSocialSDK();
					
					socialService.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(BaseLoginActivity.this));
				}
				else
					ScreenOutput.makeShort(BaseLoginActivity.this, "请安装微信客户端");
			}
			else
				ScreenOutput.makeShort(BaseLoginActivity.this, getString(R.string.toast_no_internet));
		}
		
		/**
		 * 新浪微博登录
		 */
		protected void loginSina()
		{
			if(NetWorkUtils.isNetwork(this))
			{
				showLoadingDialog();
				// A new SinaSsoHandler replaces whatever SSO handler is in the shared config, so
				// Weibo auth does not run through a handler left by a QQ login.
				socialService.getConfig().setSsoHandler(new SinaSsoHandler());
				socialService.doOauthVerify(this, SHARE_MEDIA.SINA, new SinaAuthListener(BaseLoginActivity.this));
			}
			else
				ScreenOutput.makeShort(BaseLoginActivity.this, getString(R.string.toast_no_internet));
		}
		
		/**
		 * 腾讯QQ登录
		 */
		protected void loginQQ()
		{
			if(NetWorkUtils.isNetwork(this))
			{
				showLoadingDialog();
				// The QQ handler is both added to the SDK and set as the config's SSO handler
				// before auth starts.
				UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(BaseLoginActivity.this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
			    qqSsoHandler.addToSocialSDK();
			    socialService.getConfig().setSsoHandler(qqSsoHandler);
				socialService.doOauthVerify(this, SHARE_MEDIA.QQ, new QqAuthListener(BaseLoginActivity.this));
			}
			else
				ScreenOutput.makeShort(BaseLoginActivity.this, getString(R.string.toast_no_internet));
		}
		
		/**
		 * 登陆环信服务器
		 * @param username
		 * @param password
		 */
		public void loginEasemob(String username, String password) {

			// Easemob reports the result to a PlatformLoginHolder bound to this activity. This
			// call only starts the login.
			EMChatManager.getInstance().login(username, password, new PlatformLoginHolder(BaseLoginActivity.this));

		}
		
		// 第三方平台登录回调
		public HttpRequestCallBack HttpCallBack_Third_Platform_Login = new LoginHttpCallBack(BaseLoginActivity.this);
		// 生成用户回调
		public HttpRequestCallBack HttpCallBack_SSO_PhoneRegister = new ThirdPartyRegisterCallBack(BaseLoginActivity.this);

}
