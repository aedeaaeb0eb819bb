/*
 * Shows another user's profile card. On creation it reads the friend id from the launching intent,
 * sets up the action bar and requests that user's details over the network, or sends STATE_IDLE to
 * its handler when there is no connection. The request callback and the message handler are both
 * built around this activity, and the static accessors expose its handler, stored model, loading
 * view and fill and request steps to code outside the class. Once the details are stored and
 * filled in, the greet view opens a one-to-one chat with that user.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welmenix.db.CountryRegionInforDBOperator;
import com.welmenix.engine.GetFriendDetailInformation1013Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforDetailModel;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.views.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.UserNameCardCallback;
import unnamed.UserNameCardHandler;

/**
 * 
 * 类包含的属性和方法描述：
 * 1.用户片名卡界面
 */
@ContentView(R.layout.activity_user_name_card)
public class UserNameCardActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.user_name_card_info_layout) private ScrollView infoLayout;
	@ViewInject(R.id.user_name_card_loading_layout) private LoadingView loadingView;
	@ViewInject(R.id.user_name_card_action_bar) private LinearLayout actionBar;
	
	@ViewInject(R.id.user_name_card_icon) private ImageView iconView;
	@ViewInject(R.id.user_name_card_name) private TextView nameView;
	@ViewInject(R.id.user_name_card_account) private TextView accountView;
	@ViewInject(R.id.user_name_card_signature) private TextView signatureView;
	@ViewInject(R.id.user_name_card_gender) private TextView genderView;
	@ViewInject(R.id.user_name_card_age) private TextView ageView;
	@ViewInject(R.id.user_name_card_address) private TextView addressView;
	@ViewInject(R.id.user_name_card_profession) private TextView professionView;
	@ViewInject(R.id.user_name_card_company) private TextView companyView;
	@ViewInject(R.id.user_name_card_school) private TextView schoolView;
	@ViewInject(R.id.user_name_card_hobby) private TextView hobbyView;
	@ViewInject(R.id.user_name_card_greet) private TextView greetView;
	
	private CountryRegionInforDBOperator dbOperator;
	/**
	 * Stays empty when the intent has no extras, because the resulting exception is caught; it
	 * becomes null if the extras lack FRIEND_ID.
	 */
	private String friendId = "";
	/**
	 * Null until setUserInfo stores a model. onClick checks for null, but fillUserInfo assumes a
	 * model is present.
	 */
	private UserInforDetailModel userInfo = null;
	
	/**
	 * Message codes for the handler. requestUserInfo sends STATE_IDLE when the device is offline.
	 */
	private final static int STATE_IDLE = 0;
	private final static int STATE_LOADED = 1;
	
	/**
	 * Both objects are created during field initialisation, before onCreate runs. The handler is
	 * created on the thread that constructs the activity, so UserNameCardHandler processes its
	 * messages on that thread.
	 */
	private HttpRequestCallBack requestCallBack = new UserNameCardCallback(UserNameCardActivity.this);
	private Handler handler = new Handler(new UserNameCardHandler(UserNameCardActivity.this));
	
	// Accessors used by the request callback and the message handler
	public static Handler getHandler(UserNameCardActivity activity) {
		return activity.handler;
	}

	/**
	 * Returns the same model it stores, so a caller can use the value in the same expression.
	 */
	public static UserInforDetailModel setUserInfo(UserNameCardActivity activity, UserInforDetailModel userInfo) {
		activity.userInfo = userInfo;
		return userInfo;
	}

	public static UserInforDetailModel getUserInfo(UserNameCardActivity activity) {
		return activity.userInfo;
	}

	public static void fillUserInfoOf(UserNameCardActivity activity) {
		activity.fillUserInfo();
	}

	public static LoadingView getLoadingView(UserNameCardActivity activity) {
		return activity.loadingView;
	}

	public static void requestUserInfoOf(UserNameCardActivity activity) {
		activity.requestUserInfo();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication)this.getApplication()).addActivity(this);
		
		Bundle receiveBundle = this.getIntent().getExtras();
		try {
			// getString on a null bundle throws, so the try block keeps the empty default in that
			// case.
			friendId = receiveBundle.getString("FRIEND_ID");
		} catch (Exception e) {
			
		}
		
		
		dbOperator = new CountryRegionInforDBOperator(UserNameCardActivity.this);
		
		// Only the left button acts here, as a back control; the right text is hidden.
		actionBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
		((TextView)(actionBar.findViewById(R.id.center_text))).setText("介绍");
		
		actionBar.findViewById(R.id.left_button).setOnClickListener(UserNameCardActivity.this);
		
		// The request is issued last, after the views and listeners are wired.
		requestUserInfo();
	}
	
	
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_button:
				MobclickAgent.onEvent(UserNameCardActivity.this,"S_1");
				finish();
			break;
			case R.id.user_name_card_greet:
				MobclickAgent.onEvent(UserNameCardActivity.this,"S_12");
				// The greet listener is only attached in fillUserInfo, but this check also guards
				// against a click arriving without a model.
				if (null != userInfo) {
					Intent goChatIntent = new Intent(UserNameCardActivity.this, IMChatActivity.class);
					goChatIntent.putExtra("userId", userInfo.getFid());
					goChatIntent.putExtra("userName", userInfo.getNn());
					goChatIntent.putExtra("userAvata", userInfo.getFu());
					goChatIntent.putExtra("chatType",1);
					startActivity(goChatIntent);
				}
			break;
			default:
				break;
		}
	}

	
	
	
	@Override
	public void onResultDataCodeEvent(ResultDataCodeEvent event) {
		
		super.onResultDataCodeEvent(event);
	}





	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking opened here is closed in onPause, so the two calls must stay paired.
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(UserNameCardActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(UserNameCardActivity.this);
	}


	/**
	 * Precondition: userInfo is non-null. This swaps the loading view for the scrolling details.
	 */
	private void fillUserInfo(){
		//在这，把view填上数据内容
		loadingView.setVisibility(View.GONE);
		infoLayout.setVisibility(View.VISIBLE);
		
		ImageLoaderHelper.GetInstance().display(iconView, userInfo.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
		nameView.setText(userInfo.getNn());
		accountView.setText("引约号："+userInfo.getFid());
		signatureView.setText(userInfo.getSg());
		// Only a code of 0 shows "女". Any other value, for example 2, shows "男".
		genderView.setText(userInfo.getGd()==0?"女":"男");
		ageView.setText(userInfo.getAg());
		// An empty region code leaves the address blank. Otherwise the code is looked up in the
		// local region database and its name is shown.
		if(userInfo.getHm().length() == 0){
			addressView.setText("");
		}else{
			addressView.setText(dbOperator.queryCountryProvinceRegionInfor(userInfo.getHm()).getName_());
		}
		professionView.setText(userInfo.getJob());
		companyView.setText(userInfo.getCp());
		schoolView.setText(userInfo.getSc());
		hobbyView.setText(userInfo.getHb());
		// The chat action only becomes clickable once details have been filled.
		greetView.setOnClickListener(UserNameCardActivity.this);
	}
	
	private void requestUserInfo(){
		// When offline, no request is made, and the handler receives STATE_IDLE instead of a
		// result.
		if(NetWorkUtils.isNetwork(UserNameCardActivity.this)){
			Map<String, Object> param=new HashMap<String, Object>();
			param.put("fid", friendId);
			GetFriendDetailInformation1013Engine.getResult(requestCallBack, param, UserNameCardActivity.this);
		}else{
			handler.obtainMessage(STATE_IDLE).sendToTarget();
		}
	}
	
}
