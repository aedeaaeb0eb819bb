/*
 * Shows a list of recommended trip friends loaded from the server and lets the user follow or
 * unfollow each one, or follow every listed friend at once. onCreate starts the fetch in initData,
 * the parse result is posted to the handler, and the handler refills listTripFriendInfor, which
 * the adapter already shows. The int extra "type", held in registerType, sets the top bar and
 * decides what follow-all, skip and back do next. In register mode those actions log in again with
 * the saved auth type, and LoginBackgroundTask writes footmarks and friends to the local database
 * before it opens MainTabActivity.
 */
package com.welmenix.triphare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.RecommandFriendAdapter;
import com.welmenix.config.GlobalVariable;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.db.operater.FootmarkInforOperator;
import com.welmenix.db.operater.FriendsInforDBOperator;
import com.welmenix.db.operater.LoginRegisterDBOperator;
import com.welmenix.engine.FriendsAttentionEngine;
import com.welmenix.engine.LoginRegisterEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.CityInfor;
import com.welmenix.model.FootmarkInfor;
import com.welmenix.model.FriendsInforModel;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐城市和旅伴
 *
 */
@ContentView(R.layout.activity_recommand_city_and_tripfriend)
public class RecommandCityAndTripFriendActivity extends BaseActivity implements View.OnClickListener,RecommandFriendAdapter.RecommandCityFriendAdapterDelegate {
	
	/**
	 * Type codes the adapter passes to onClickItemLayout; they tell whether source is a CityInfor
	 * or a TripFriendInfor.
	 */
	public static final int RECOMMAND_CITY_SCENIC_DETAIL = 1;
	public static final int RECOMMAND_TRIP_FRIEND_ACTIVITY_DETAIL = 2;
	
	/**
	 * Values of the "type" intent extra kept in registerType; they choose the title, which top
	 * buttons show, and what skip, back and follow-all do.
	 */
	public static final int TYPE_REGISTER = 0;
	public static final int TYPE_START_JOURNEY = 1;
	public static final int TYPE_NOTES = 2;
	public static final int TYPE_NOTHING_NEW = 3;
	
	
	@ViewInject(R.id.activity_recommand_city_tripfriend)
	private LinearLayout activityTopBar;
	
	@ViewInject(R.id.mlvTripFriends)
	private ListView mlvTripFriends;
	
	@ViewInject(R.id.view_loading_bar)
	private LinearLayout viewLoadingBar;
	@ViewInject(R.id.txt_concern)
	private TextView txtConcern;
	
	/**
	 * The one loading dialog shared by the follow-all and login flows; it is null while nothing is
	 * shown.
	 */
	private Dialog dialog = null;
	private final int GET_TRIPFRIEND_FINISH = 0X01;
	
	private FriendsAttentionEngine friendsAttentionEngine = new FriendsAttentionEngine();
	/**
	 * The same list object backs the adapter, so it is refilled in place and never reassigned.
	 */
	private List<TripFriendInfor> listTripFriendInfor = new ArrayList<TripFriendInfor>();
	private RecommandFriendAdapter recommandCityFriendAdapter;
	private LoginRegisterDBOperator  loginRegisterDBOperator;
	private FootmarkInforOperator footmarkInforOperator;
	private FriendsInforDBOperator  friendsInforDBOperator;
	private LoginRegisterEngine loginRegisterEngine = new  LoginRegisterEngine();
	private TextView titleName;
	
	
	/**
	 * Selectors for GetLoginParams, chosen from the auth type string saved in
	 * SPUtil.SSO_AUTH_TYPE.
	 */
	private final int TENCEN_LOGIN_PARAMS  = 0;
	private final int LOGIN_SINA_PARAMS    = 1;
	private final int NORMAL_LOGIN_PARAMS  = 2;
	private final int WEIXIN_LOGIN_PARAMS  = 3;
	/**
	 * Replaced in initData from the intent; it stays TYPE_REGISTER when the extra is absent.
	 */
	private int registerType = TYPE_REGISTER;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @ViewInject fields, so it must run before any of them is touched below.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		
		activityTopBar.findViewById(R.id.top_left_button).setVisibility(View.INVISIBLE);
		activityTopBar.findViewById(R.id.top_right_button).setOnClickListener(this);
		activityTopBar.findViewById(R.id.top_right_button).setVisibility(View.VISIBLE);
		((Button)activityTopBar.findViewById(R.id.top_right_button)).setPadding((int)(12*DeviceInfor.densityScreen), 0, 0, 0);
		((Button)activityTopBar.findViewById(R.id.top_right_button)).setTextColor(getResources().getColorStateList(R.drawable.main_button_text_color_style));
		
		loginRegisterDBOperator = new LoginRegisterDBOperator(this);
		loginRegisterEngine = new LoginRegisterEngine();
		txtConcern.setOnClickListener(this);
	
		// initData must run first, because initViews reads registerType, which initData sets.
		initData();
		initViews();
		
	}

	
	private void initViews() {
		// The nothing-new page hides the skip button and shows a working back button on the left;
		// every other type keeps the right button as a plain-text skip button.
		if(registerType == TYPE_NOTHING_NEW){//无新消息插入页面
			((Button)activityTopBar.findViewById(R.id.top_right_button)).setVisibility(View.INVISIBLE);
			((Button)activityTopBar.findViewById(R.id.top_left_button)).setVisibility(View.VISIBLE);
			((Button)activityTopBar.findViewById(R.id.top_left_button)).setOnClickListener(this);
			titleName=(TextView)activityTopBar.findViewById(R.id.top_center_text);    
			titleName.setText("可能认识的人");
		}else{
			((Button)activityTopBar.findViewById(R.id.top_right_button)).setBackgroundDrawable(null);
			((Button)activityTopBar.findViewById(R.id.top_right_button)).setText("跳过");
			titleName=(TextView)activityTopBar.findViewById(R.id.top_center_text);    
			titleName.setText("推荐好友");
		}
		// The adapter gets the list while it is still empty; it fills later through the handler.
		recommandCityFriendAdapter = new RecommandFriendAdapter(RecommandCityAndTripFriendActivity.this,listTripFriendInfor);	
		mlvTripFriends.setAdapter(recommandCityFriendAdapter);
		
		
	}
	/**
	 * 初始化数据
	 */
	private void initData()
	{
		try
		{
			footmarkInforOperator = new FootmarkInforOperator(this);
			friendsInforDBOperator = new FriendsInforDBOperator(this);
			// The request starts before registerType is read, and its result comes back only
			// through the handler. The handler runs after onCreate returns, so the adapter exists
			// by then.
			loginRegisterEngine.getRecommandTripFriendData(HttpCallBack_GetRecomandTripFriendData, null, this);
			registerType = getIntent().getIntExtra("type", TYPE_REGISTER);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	
	//loading框
	public  void  showLoadingDialog(){
		// Reuses an existing dialog. The content view is set after show() so that it replaces the
		// layout AlertDialog builds when it is shown.
		if(dialog ==  null){
		  dialog = new AlertDialog.Builder(this).create();
		}
		View dialogView =View.inflate(RecommandCityAndTripFriendActivity.this, R.layout.loading_layout, null);
		dialog.setCancelable(false);
		dialog.show();
		dialog.getWindow().setContentView(dialogView);
	}
	
	public  void dismissLoadingDialog(){
		if(dialog !=  null){
			dialog.dismiss();
		}
	    // Clearing the field makes the next showLoadingDialog build a fresh dialog.
	    dialog  = null;
	}
	
	/**
	 * Handles the follow-all submit. The dialog shown in onStart is dismissed on each failure
	 * path; when a login starts instead, the login flow dismisses it.
	 */
	public HttpRequestCallBack  HttpCallBack_SubmitConcernAllCityAndTripFriendRegister   =
		new HttpRequestCallBack(this){
		@Override
		public void onStart()
		{
		    showLoadingDialog();
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading)
		{
		}
		@Override
		public void onSuccess(ResponseInfo<String> response) {
			super.onSuccess(response);
			String JsonStr = Utility.removeBOM(response.result);
			// Returns whether the server accepted the follow-all request; on false only the dialog
			// is closed.
			if(loginRegisterEngine.concernMultileTripFriendAndCityResult(JsonStr,RecommandCityAndTripFriendActivity.this))
			{
				if(registerType==TYPE_REGISTER)
				{
					Map<String, Object> params = null; 
					// The auth types tencent, sina, weixin and normal map to the login selectors.
					// Any other or empty value leaves params null, so no login is sent and the
					// dialog is closed.
					if(SPUtil.getString(RecommandCityAndTripFriendActivity.this,  SPUtil.SSO_AUTH_TYPE , "").equals("tencent"))
					{
						params = GetLoginParams(TENCEN_LOGIN_PARAMS);
					}else if(SPUtil.getString(RecommandCityAndTripFriendActivity.this, SPUtil.SSO_AUTH_TYPE, "").equals("sina"))
					{
						params = GetLoginParams(LOGIN_SINA_PARAMS);
					}else if(SPUtil.getString(RecommandCityAndTripFriendActivity.this, SPUtil.SSO_AUTH_TYPE, "").equals("weixin"))
					{
						params = GetLoginParams(WEIXIN_LOGIN_PARAMS);
					}else if(SPUtil.getString(RecommandCityAndTripFriendActivity.this, SPUtil.SSO_AUTH_TYPE, "").equals("normal"))
					{
						params = GetLoginParams(NORMAL_LOGIN_PARAMS);
					}
					if(params!=null){
						loginRegisterEngine.UserNormalLogin(HttpCallBack_Login,params,RecommandCityAndTripFriendActivity.this);	
					}else{
						dismissLoadingDialog();
					}
				}else
				{
					// In the start-journey, notes and nothing-new modes a successful follow-all
					// just closes the page.
					finish();

				}	
			}else{
				dismissLoadingDialog();
			}
		};
		@Override
		public void onFailure(HttpException error, String msg) {
			dismissLoadingDialog();
			super.onFailure(error, msg);
		};	
	};
	
	/**
	 * Login response callback. It shows no dialog of its own; a dialog opened by the follow-all
	 * path stays up until onPostExecute of LoginBackgroundTask.
	 */
	public HttpRequestCallBack  HttpCallBack_Login =
			new HttpRequestCallBack(this){

	    @Override
		public void onStart()
		{
			
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading)
		{
		}
		@Override
		public void onSuccess(ResponseInfo<String> response) {
			super.onSuccess(response);
			
			String JsonStr = Utility.removeBOM(response.result);
			// Parsing and the database writes run off the main thread; only onPostExecute touches
			// the UI.
			LoginBackgroundTask loginBackroundTask = new LoginBackgroundTask();
        	loginBackroundTask.execute(new String[]{JsonStr});
		};
		@Override
		public void onFailure(HttpException error, String msg) {
			super.onFailure(error, msg);
			dismissLoadingDialog();	
		};	
	};
	
	/**
	 * 登陆数据分析后台执行类
	 */
	public class LoginBackgroundTask extends AsyncTask<String, Integer, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			String loginResult = params[0];
			
			// Index 0 holds the footmark list and index 1 the friends list. Both are needed, hence
			// the length check. When the parse fails, local data is left as it was.
			Object[] arrayObject = loginRegisterEngine.UserLoginResult(loginResult,getApplicationContext());

			if(arrayObject!=null && arrayObject.length>1)
			{
				// Marks the login as kept and copies the saved user name into the global account
				// field.
				SPUtil.setBoolean(getApplicationContext(), SPUtil.ISKEEP, true);//设置登陆状态
				GlobalVariable.USERACCOUNT = SPUtil.getString(getApplicationContext(), SPUtil.USERNAME, "");
				
				@SuppressWarnings("unchecked")
				List<FootmarkInfor> listFootmarkInfor = (List<FootmarkInfor>) arrayObject[0];			
				// Deletes this user's stored footmarks before the inserts, so the table ends up
				// holding exactly the list the server returned.
				footmarkInforOperator.deleteFootmarkInfor(SPUtil.getString(getApplicationContext(), SPUtil.USERGUID, ""));	
				for(int i=0;i<listFootmarkInfor.size();i++)
				{
					footmarkInforOperator.insertFootmarkInfor(listFootmarkInfor.get(i), SPUtil.getString(getApplicationContext(), SPUtil.USERGUID, ""));
				}
				
				// Same delete-then-insert for the friends table, keyed by the user GUID.
				friendsInforDBOperator.deleteFriendsInforByAccount(SPUtil.getString(RecommandCityAndTripFriendActivity.this, SPUtil.USERGUID, ""));
				@SuppressWarnings("unchecked")
				List<FriendsInforModel> listFriendsInforModel = (List<FriendsInforModel>) arrayObject[1];
				for(int i=0;i<listFriendsInforModel.size();i++)
				{
					friendsInforDBOperator.insertFriendsInfor(listFriendsInforModel.get(i));
				}
			}
			// Returns the raw JSON whatever the parse gave, so onPostExecute can read rs and msg
			// itself.
			return loginResult;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			if(result != null)
			{
				dismissLoadingDialog();
				try
				{
					JSONObject jso = new JSONObject(result);
					// rs 100 is the only success code. Any other value shows the server's msg as a
					// toast and the page stays open. A JSON error is only printed.
					int rs = jso.getInt("rs");
					if(rs!=100)
					{
						ToastHelper.makeShort(getApplicationContext(), jso.getString("msg"));
					}else
					{
						// The chat service gets 15000 ms and the message service 6000 ms, then the
						// remaining background services start.
						initChatServiceParam(15 * 1000);
			        	//初始化通讯录服务
			            initAddressBookService();
			            //初始化轮循定位上传服务
			            initPollingPositioningService();
			            //初始化消息通知服务
			            int ms_connect_time = 6 * 1000;
			            getMessageService(ms_connect_time);
			            //初始化环信聊天服务
			            initHXImChatService();
						((TriphareApplication)getApplicationContext()).removeActivity(-2);
						// Opens the main tabs and closes this page, so back does not return to it.
						startActivity(new Intent(RecommandCityAndTripFriendActivity.this,MainTabActivity.class));
						finish();
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				
			}	
		}
	}
	
	
	/**
	 * Receives the recommended trip-friend list.
	 */
	public HttpRequestCallBack  HttpCallBack_GetRecomandTripFriendData =
            new HttpRequestCallBack(this){

	    @Override
		public void onStart()
		{
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading)
		{
		}
		@Override
		public void onSuccess(ResponseInfo<String> response) {
			super.onSuccess(response);
			String JsonStr = Utility.removeBOM(response.result);
			// A null result means the parse failed; nothing is posted and the list keeps its
			// current contents.
			final List<TripFriendInfor> temp = loginRegisterEngine.analySisRecommandTripFriendData(JsonStr,RecommandCityAndTripFriendActivity.this);
			if(temp!=null)
			{
				// Hands the list to the handler, so the shared list and the adapter change only on
				// the main thread.
				Message mMessage = handler.obtainMessage(GET_TRIPFRIEND_FINISH);
				mMessage.obj = temp;
				mMessage.sendToTarget();
			}
			
	}
		@Override
		public void onFailure(HttpException error, String msg) {
			// On failure only the base handling runs, and the list stays as it was, empty on first
			// load.
			super.onFailure(error, msg);
			
		};	
	};
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_TRIPFRIEND_FINISH:
				List<TripFriendInfor> listTripFriendInforCopy =(List<TripFriendInfor>)msg.obj;
				// Clear and addAll keep the list object the adapter holds; a new list would not
				// show up.
				RecommandCityAndTripFriendActivity.this.listTripFriendInfor.clear();
				RecommandCityAndTripFriendActivity.this.listTripFriendInfor.addAll(listTripFriendInforCopy);
				recommandCityFriendAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_concern:
			MobclickAgent.onEvent(RecommandCityAndTripFriendActivity.this, "B_1");
			// Sends every listed friend's fid in one request; see getParamsConcernAllTripFriend.
			loginRegisterEngine.submitConcernMultileTripFriendAndCity(HttpCallBack_SubmitConcernAllCityAndTripFriendRegister, getParamsConcernAllTripFriend(), RecommandCityAndTripFriendActivity.this);
			break;
		case R.id.top_left_button:
			finish();
			break;	
		case R.id.top_right_button:
			// In register mode, skip logs in the same way follow-all does, but with no loading
			// dialog. When params is null nothing happens here beyond the toast GetLoginParams may
			// show.
			if(registerType == TYPE_REGISTER)//跳过
			{
				Map<String, Object> params = null; 
				if(SPUtil.getString(RecommandCityAndTripFriendActivity.this,  SPUtil.SSO_AUTH_TYPE , "").equals("tencent"))
				{
					params = GetLoginParams(TENCEN_LOGIN_PARAMS);
				}else if(SPUtil.getString(RecommandCityAndTripFriendActivity.this, SPUtil.SSO_AUTH_TYPE, "").equals("sina"))
				{
					params = GetLoginParams(LOGIN_SINA_PARAMS);
				}else if(SPUtil.getString(RecommandCityAndTripFriendActivity.this, SPUtil.SSO_AUTH_TYPE, "").equals("weixin"))
				{
					params = GetLoginParams(WEIXIN_LOGIN_PARAMS);
				}else if(SPUtil.getString(RecommandCityAndTripFriendActivity.this, SPUtil.SSO_AUTH_TYPE, "").equals("normal"))
				{
					params = GetLoginParams(NORMAL_LOGIN_PARAMS);
				}
				if(params!=null){
					loginRegisterEngine.UserNormalLogin(HttpCallBack_Login,params,RecommandCityAndTripFriendActivity.this);	
				}
			}else if(registerType == TYPE_START_JOURNEY||registerType == TYPE_NOTES)//跳过
			{
				// Skip in start-journey mode stores true under DEPARTURE_RECOMMAND, and in notes
				// mode under NOTES_RECOMMAND, then closes the page.
				SPUtil.setBoolean(RecommandCityAndTripFriendActivity.this, registerType==TYPE_START_JOURNEY?SPUtil.DEPARTURE_RECOMMAND:SPUtil.NOTES_RECOMMAND, true);
				finish();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Builds the login request. tencent, sina and weixin send the saved open id as pid with pt 0,
	 * 1 and 2 and empty ep and pwd. Normal login sends the saved account and password with an
	 * empty pid. It toasts and returns null when either is empty. Every non-null map also carries
	 * position, address, city code, device id and OS.
	 */
	public Map<String, Object> GetLoginParams(int trirdPlatform)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		switch(trirdPlatform)
		{
			/**腾讯登陆请求参数**/
			case TENCEN_LOGIN_PARAMS:
				params.put("ep", "");
				params.put("pwd", "");
				params.put("pid", SPUtil.getString(RecommandCityAndTripFriendActivity.this, SPUtil.SSO_AUTH_OPEN_ID, ""));
				params.put("pt", 0);
				break;
			/**新浪登录参数**/
			case LOGIN_SINA_PARAMS:
				params.put("ep", "");
				params.put("pwd", "");
				params.put("pid", SPUtil.getString(RecommandCityAndTripFriendActivity.this, SPUtil.SSO_AUTH_OPEN_ID, ""));
				params.put("pt", 1);
				break;
			/**微信登陆参数**/	
			case WEIXIN_LOGIN_PARAMS:
				params.put("ep", "");
				params.put("pwd", "");
				params.put("pid", SPUtil.getString(RecommandCityAndTripFriendActivity.this, SPUtil.SSO_AUTH_OPEN_ID, ""));
				params.put("pt", 2);
				break;
          /**普通登录参数**/
			case NORMAL_LOGIN_PARAMS:
				String account = SPUtil.getString(this.getApplicationContext(), SPUtil.USERNAME, "");
				if(account.length() > 0)
				{
					params.put("ep", account);
					String pwd = SPUtil.getString(this.getApplicationContext(), SPUtil.PASSWORD, "");
					if(pwd.length() > 0)
					{
						try {
							params.put("pwd", pwd);
						} catch (Exception e) {
							e.printStackTrace();
						}
							
							params.put("pid", "");
					}else
					{
						Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
						return null;
					}	
				}else{
					Toast.makeText(this, "帐号不能为空", Toast.LENGTH_SHORT).show();
					return null;
				}
				break;
		}	
		
		// 100 is the fallback when no fix was stored. Stored 31.2 and 121.5 give "31.2,121.5";
		// with nothing stored the value is "100.0,100.0".
		float floatLATITUDE =SPUtil.getFloat(this.getApplicationContext(), SPUtil.GPS_LATITUDE, 100);
		float floatLONGITUDE =SPUtil.getFloat(this.getApplicationContext(), SPUtil.GPS_LONGITUDE, 100);
		params.put("ps", floatLATITUDE+","+floatLONGITUDE);//经纬度	
		params.put("pn", SPUtil.getString(this.getApplicationContext(), SPUtil.GPS_ADDRES, ""));//地址名称
		params.put("cc", SPUtil.getString(this.getApplicationContext(), SPUtil.LOCATION_CITY_CODE, ""));//城市编码
		params.put("im", GlobalVariable.DEVICE_ID);//设备手机串号
		params.put("os", GlobalVariable.SDK);//操作系统
		
		return params;
	}
	/**
	 * Joins the fid of every listed friend with commas. For example, fids 12, 34 and 56 give
	 * "12,34,56", and an empty list gives "".
	 */
	public Map<String, Object> getParamsConcernAllTripFriend()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		String strFidCollections="";
		String strFid ="";
		for(int i =0;i<listTripFriendInfor.size();i++){
			strFid=listTripFriendInfor.get(i).getFid()+",";
			strFidCollections+=strFid;
			
		}
		// Removes the trailing comma the loop leaves after the last fid.
		if(!strFidCollections.equals("")){
			strFidCollections=strFidCollections.substring(0, strFidCollections.length()-1);
		}
		map.put("fid",strFidCollections);
		return map;
	}

			/**
			 * Handles only the first key-down of back. In register mode it starts the login and
			 * consumes the key. Any other type sets a preference and finishes: start-journey sets
			 * DEPARTURE_RECOMMAND, and every other type, nothing-new included, sets
			 * NOTES_RECOMMAND. It then still passes the event to super.
			 */
			@Override
			public boolean dispatchKeyEvent(KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0) {
					if(registerType == TYPE_REGISTER)
					{
						Map<String, Object> params = null; 
						if(SPUtil.getString(RecommandCityAndTripFriendActivity.this,  SPUtil.SSO_AUTH_TYPE , "").equals("tencent"))
						{
							params = GetLoginParams(TENCEN_LOGIN_PARAMS);
						}else if(SPUtil.getString(RecommandCityAndTripFriendActivity.this, SPUtil.SSO_AUTH_TYPE, "").equals("sina"))
						{
							params = GetLoginParams(LOGIN_SINA_PARAMS);
						}else if(SPUtil.getString(RecommandCityAndTripFriendActivity.this, SPUtil.SSO_AUTH_TYPE, "").equals("weixin"))
						{
							params = GetLoginParams(WEIXIN_LOGIN_PARAMS);
						}else if(SPUtil.getString(RecommandCityAndTripFriendActivity.this, SPUtil.SSO_AUTH_TYPE, "").equals("normal"))
						{
							params = GetLoginParams(NORMAL_LOGIN_PARAMS);
						}
						if(params!=null){
							loginRegisterEngine.UserNormalLogin(HttpCallBack_Login,params,RecommandCityAndTripFriendActivity.this);	
						}
						return true;
					}
					SPUtil.setBoolean(RecommandCityAndTripFriendActivity.this, registerType==TYPE_START_JOURNEY?SPUtil.DEPARTURE_RECOMMAND:SPUtil.NOTES_RECOMMAND, true);
					finish();
				}
				return super.dispatchKeyEvent(event);
			}
			/**
			 * The adapter sends type with each click, and source is cast to match it. City items
			 * open CityActivity with the city code, and trip-friend items open
			 * FriendDetailActivity with the friend id.
			 */
			@Override
			public void onClickItemLayout(int index, int type, Object source) {
				switch(type)
				{
					case RECOMMAND_CITY_SCENIC_DETAIL:
						MobclickAgent.onEvent(this, "B_6");
						CityInfor cityInfor = (CityInfor)source;
						Intent intent = new Intent(this,CityActivity.class);
						intent.putExtra("cityCode", cityInfor.getCc());
						startActivity(intent);
						break;
					case RECOMMAND_TRIP_FRIEND_ACTIVITY_DETAIL:
						MobclickAgent.onEvent(this, "B_7");
						TripFriendInfor tripFriendInfor = (TripFriendInfor)source;
						intent = new Intent(this,FriendDetailActivity.class);
						intent.putExtra("TripFriendId", tripFriendInfor.getFid());
						startActivity(intent);
						break;
				}
				
			}

			@Override
			public void onResume() {
				super.onResume();
				// Pairs with onPageEnd in onPause, so the analytics library records time spent on
				// this page.
				MobclickAgent.onPageStart("RecommandCityAndTripFriendActivity");
				MobclickAgent.onResume(this);
			}

			@Override
			public void onPause() {
				super.onPause();
				MobclickAgent.onPageEnd("RecommandCityAndTripFriendActivity");
				MobclickAgent.onPause(this);
			}
			/**
			 * Only type 1 clicks are handled. A false result from startLoading drops the tap. The
			 * op sent depends on the friend's current fo: fo -2 or -1 sends op 1, any other value
			 * sends op 0. For example, fo -1 gives op 1.
			 */
			@Override
			public void onClickItemAttention(final int index,final View button,int type) {
				if(type==1)
				{
					final TripFriendInfor infor = listTripFriendInfor.get(index);
					if(((ImageTextButton)button).startLoading())//开启状态切换
					{
						MobclickAgent.onEvent(this, "B_2");
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("fid", infor.getFid());
						params.put("op", infor.getFo()==-2||infor.getFo()==-1?1:0);
						// With no network it toasts and ends the button's loading state, so no
						// request is sent.
						if(NetUtil.isNetwork(this, false)){
							friendsAttentionEngine.FriendsAttentionRequest(new HttpRequestCallBack(this)
							{
								@Override 
								public void onStart()
								{
									
								}
								@Override
								public void onSuccess(ResponseInfo<String> response)
								{
									super.onSuccess(response);
									String JsonStr = Utility.removeBOM(response.result);
									ScreenOutput.logI(JsonStr);
									// The result code picks the button's look: -2 and -1 get the
									// blue follow style, 0 and 1 the gray cancel style, and -3
									// restores the button with no change.
									int success = friendsAttentionEngine.FriendsAttentionResult(JsonStr, RecommandCityAndTripFriendActivity.this);
									switch(success)
									{
									case -3://执行失败“1”关注、“取消关注”
										((ImageTextButton)button).stopLoading(false);
										// Returns before setFo, so after -3 the next tap sends the
										// same op again.
										return;
									case -2://执行完成“+关注”
										((ImageTextButton)button).setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
										.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
										.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
										.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
										.setDefaultIconStyle(R.drawable.attention_add_button_icon)
										.setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
										break;
									case -1://执行完成"+关注"
										((ImageTextButton)button).setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
										.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
										.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
										.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
										.setDefaultIconStyle(R.drawable.attention_add_button_icon)
										.setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
										break;
									case 0://执行完成：“取消关注”
										((ImageTextButton)button).setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
										.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
										.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
										.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
										.setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
										.setSwitchIconStyle(R.drawable.attention_add_button_icon);
										break;
									case 1://执行完成：“互相关注”
										((ImageTextButton)button).setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
										.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
										.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
										.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
										.setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
										.setSwitchIconStyle(R.drawable.attention_add_button_icon);
										break;
									default:
										break;
									}
									// Saves the new state, including unknown codes from the
									// default case, so the next tap computes op from it. For
									// example, after 0 the next tap sends op 0.
									infor.setFo(success);
									((ImageTextButton)button).stopLoading(false);
								}
								@Override
								public void onFailure(HttpException error, String msg)
								{
									((ImageTextButton)button).stopLoading(false);
									super.onFailure(error, msg);
								}
							}, params, RecommandCityAndTripFriendActivity.this);
						}
						else
						{
							ToastHelper.makeShort(this, R.string.toast_no_internet);
							((ImageTextButton)button).stopLoading(false);
						}
					}
				}
			}
}
