/*
 * Shows the profile details returned by the server for the user id passed in the launching intent,
 * and lets the signed-in user edit the fields of their own profile. onCreate sets up the top bar
 * and a year-range date wheel, then calls requestFriendDetail, which either sends the id to
 * GetFriendDetailInformation1013Engine with friendDetailCallback or posts an offline message to
 * the handler. The handler, the detail callback and the click listeners are all built with this
 * activity, and the static accessors give code holding that reference access to its private views,
 * birthday and refresh methods. Each editable row starts another activity under its own request
 * code, and onActivityResult writes the returned text back into the matching view; a region change
 * is also sent to ChangeUserInfor1042Engine.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.db.CountryRegionInforDBOperator;
import com.welmenix.dialog.MyAlertDialog;
import com.welmenix.engine.ChangeUserInfor1042Engine;
import com.welmenix.engine.GetFriendDetailInformation1013Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforDetailModel;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.ActionSheet;
import com.welmenix.views.LoadingView;
import com.welmenix.views.date.WheelMain;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.BirthdayClickListener;
import unnamed.EmptyClickListener;
import unnamed.FriendIntroDetailCallback;
import unnamed.FriendIntroHandler;
import unnamed.FriendIntroRequestCallback;
import unnamed.GenderSheetListener;

/**
 * Laid out from activity_friend_intro, with every annotated field bound to the view of that id;
 * onCreate uses topBar right after super.onCreate, so binding must be complete by then.
 */
@ContentView(R.layout.activity_friend_intro)
public class FriendIntroActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Value views filled by updateUserInfo and overwritten by onActivityResult after an edit.
	 */
	@ViewInject(R.id.txt_account)
	private TextView accountText;
	@ViewInject(R.id.txt_nick_name)
	private TextView nickNameText;
	@ViewInject(R.id.txt_signature_name)
	private TextView signatureText;
	@ViewInject(R.id.txt_sex)
	private TextView sexText;
	@ViewInject(R.id.txt_age)
	private TextView ageText;
	@ViewInject(R.id.txt_region)
	private TextView regionText;
	@ViewInject(R.id.txt_profession)
	private TextView professionText;
	@ViewInject(R.id.txt_company)
	private TextView companyText;
	@ViewInject(R.id.txt_school)
	private TextView schoolText;
	@ViewInject(R.id.txt_interest)
	private TextView interestText;

	/**
	 * Row containers; rows other than account and sex get this activity as click listener only
	 * when the shown profile is the signed-in user's.
	 */
	@ViewInject(R.id.linear_account)
	private LinearLayout accountLayout;
	@ViewInject(R.id.linear_nick_name)
	private LinearLayout nickNameLayout;
	@ViewInject(R.id.linear_signature_name)
	private LinearLayout signatureLayout;
	@ViewInject(R.id.linear_sex)
	private LinearLayout sexLayout;
	@ViewInject(R.id.linear_age)
	private LinearLayout ageLayout;
	@ViewInject(R.id.linear_region)
	private LinearLayout regionLayout;
	@ViewInject(R.id.linear_profession)
	private LinearLayout professionLayout;
	@ViewInject(R.id.linear_company)
	private LinearLayout companyLayout;
	@ViewInject(R.id.linear_school)
	private LinearLayout schoolLayout;
	@ViewInject(R.id.linear_interest)
	private LinearLayout interestLayout;

	/**
	 * Edit arrows, all hidden when someone else's profile is shown; sexImage is also hidden once a
	 * gender is set.
	 */
	@ViewInject(R.id.image_view_nick_name)
	private ImageView nickNameImage;
	@ViewInject(R.id.image_view_signature_name)
	private ImageView signatureImage;
	@ViewInject(R.id.image_view_sex)
	private ImageView sexImage;
	@ViewInject(R.id.image_view_age)
	private ImageView ageImage;
	@ViewInject(R.id.image_view_region)
	private ImageView regionImage;
	@ViewInject(R.id.image_view_profession)
	private ImageView professionImage;
	@ViewInject(R.id.image_view_company)
	private ImageView companyImage;
	@ViewInject(R.id.image_view_school)
	private ImageView schoolImage;
	@ViewInject(R.id.image_view_interest)
	private ImageView interestImage;
	/**
	 * Dividers around the account row, hidden together with that row so no stray lines remain.
	 */
	@ViewInject(R.id.view_account_interval)
	private View accountIntervalView;
	@ViewInject(R.id.view_account_top)
	private View accountTopView;
	@ViewInject(R.id.view_account_bottom)
	private View accountBottomView;
	@ViewInject(R.id.view_account_split)
	private View accountSplitView;
	@ViewInject(R.id.view_account_bottom2)
	private View accountBottom2View;

	@ViewInject(R.id.friend_intro_topbar)
	private LinearLayout topBar;
	@ViewInject(R.id.load_view_friend_intro)
	private LoadingView loadingView;

	/**
	 * Id of the profile to show, read once from the FRIEND_ID extra and sent as "fid" on every
	 * detail request.
	 */
	private String friendId;
	/**
	 * Birthday chosen in this screen; while empty, the age row falls back to the
	 * PERSIONINFO_BIRTHDAY preference.
	 */
	private String birthday="";
	/**
	 * Picker view and wheel are created once in onCreate; dateDialog is built on the first
	 * showDateDialog call and then reused.
	 */
	private WheelMain wheelMain=null;
	private MyAlertDialog dateDialog=null;
	private View datePickerView=null;
	private CountryRegionInforDBOperator regionDbOperator;
	/**
	 * Three region levels from the region picker result; onActivityResult reads indexes 0 to 2, so
	 * the returned arrays need at least three entries.
	 */
	private String[] cityNames={"","",""};
	private String[] cityCodes={"","",""};

	/**
	 * Message posted when no network is available during requestFriendDetail.
	 */
	private static final int MSG_OFFLINE=1;
	private final int initialType=1;


	private Handler handler = new Handler(new FriendIntroHandler(this));
	private HttpRequestCallBack friendDetailCallback = new FriendIntroDetailCallback(this);

	/**
	 * Static accessors taking the activity as argument, used by code that holds the activity
	 * reference to reach its private state.
	 */
	public static LoadingView getLoadingView(FriendIntroActivity friendIntroActivity)
	{
		return friendIntroActivity.loadingView;
	}

	/**
	 * Stores the value as the chosen birthday and returns that same value.
	 */
	public static String setBirthday(FriendIntroActivity friendIntroActivity,String birthday1)
	{
		friendIntroActivity.birthday=birthday1;
		return birthday1;
	}

	public static void showUserInfo(FriendIntroActivity friendIntroActivity,UserInforDetailModel userInforDetailModel)
	{
		friendIntroActivity.updateUserInfo(userInforDetailModel);
	}

	public static void refreshFriendDetail(FriendIntroActivity friendIntroActivity)
	{
		friendIntroActivity.requestFriendDetail();
	}

	public static Handler getHandler(FriendIntroActivity friendIntroActivity)
	{
		return friendIntroActivity.handler;
	}

	public static WheelMain getWheelMain(FriendIntroActivity friendIntroActivity)
	{
		return friendIntroActivity.wheelMain;
	}

	public static TextView getAgeView(FriendIntroActivity friendIntroActivity)
	{
		return friendIntroActivity.ageText;
	}

	public static String getBirthday(FriendIntroActivity friendIntroActivity)
	{
		return friendIntroActivity.birthday;
	}

	public static TextView getSexView(FriendIntroActivity friendIntroActivity)
	{
		return friendIntroActivity.sexText;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The right text is made invisible rather than gone, so it keeps its space and the title
		// stays in place.
		topBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
		((TextView)topBar.findViewById(R.id.center_text)).setText("介绍");
		topBar.findViewById(R.id.left_button).setOnClickListener(this);

		// The launching intent must carry extras; getExtras() is dereferenced without a check.
		friendId = getIntent().getExtras().getString("FRIEND_ID");
		regionDbOperator=new CountryRegionInforDBOperator(this);

		datePickerView=LayoutInflater.from(this).inflate(R.layout.timepicker, null);
		wheelMain=new WheelMain(datePickerView,false);
		// These setters are called on the class, so the range applies to the wheel shared state,
		// from 1900 to the current year.
		WheelMain.setSTART_YEAR(1900);
		// The current time is formatted as "yyyy-MM-dd HH:mm:ss" and its first four characters,
		// the year digits, are parsed as the last year.
		WheelMain.setEND_YEAR(Integer.parseInt(TimeUtils.getMillisToTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss").substring(0,4)));
		requestFriendDetail();
	}
	/**
	 * Fills the views from the model and, depending on whose profile it is, wires click listeners
	 * or hides edit arrows; a null model leaves the screen unchanged.
	 */
	private void updateUserInfo(UserInforDetailModel userInfoDetailModel) {
		if (userInfoDetailModel != null) {
			// The account name comes from local preferences and is shown only when the model's fid
			// is the signed-in user's id.
			if (SPUtils.getString(this, SPUtils.USERGUID, "").equals(userInfoDetailModel.getFid())) {
				accountText.setText(SPUtils.getString(this, SPUtils.USERNAME, ""));
			}
			nickNameText.setText(userInfoDetailModel.getNn());
			signatureText.setText(userInfoDetailModel.getSg());
			// Gender code -1 shows the placeholder, 0 shows female and any other value shows male.
			sexText.setText(userInfoDetailModel.getGd()==-1?"性别":userInfoDetailModel.getGd()==0?"女":"男");
			ageText.setText(userInfoDetailModel.getAg());
			// An empty hometown code leaves the region blank; otherwise the code is looked up in
			// the local region database and its name is shown.
			if (userInfoDetailModel.getHm().length()==0) {
				regionText.setText("");
			}
			else
			{
				regionText.setText(regionDbOperator.queryCountryProvinceRegionInfor(userInfoDetailModel.getHm()).getName_());
			}
			professionText.setText(userInfoDetailModel.getJob());
			companyText.setText(userInfoDetailModel.getCp());
			schoolText.setText(userInfoDetailModel.getSc());
			interestText.setText(userInfoDetailModel.getHb());
			// Only the signed-in user's own profile is editable
			if(SPUtils.getString(this, SPUtils.USERGUID, "").equals(friendId))
			{
				ageLayout.setOnClickListener(this);
				companyLayout.setOnClickListener(this);
				interestLayout.setOnClickListener(this);
				nickNameLayout.setOnClickListener(this);
				professionLayout.setOnClickListener(this);
				regionLayout.setOnClickListener(this);
				schoolLayout.setOnClickListener(this);
				signatureLayout.setOnClickListener(this);

				// The account row is kept only for the "normal" sign-in type; any other SSO type
				// hides it and its dividers.
				if (!SPUtils.getString(this, SPUtils.SSO_AUTH_TYPE, "").equals("normal")) {
					accountLayout.setVisibility(View.GONE);
					accountBottomView.setVisibility(View.GONE);
					accountSplitView.setVisibility(View.GONE);
					accountBottom2View.setVisibility(View.GONE);
				}
				
				// Gender can be chosen only while it is unset (-1); once set, the row gets no
				// listener and the arrow is hidden.
				if (userInfoDetailModel.getGd() == -1) {
					sexLayout.setOnClickListener(this);

					sexImage.setVisibility(View.VISIBLE);
				}
				else
				{
					sexImage.setVisibility(View.GONE);
				}
			}
			else
			{
				// Another user's profile: account block and every edit arrow are hidden, and no
				// row gets a click listener.
				sexImage.setVisibility(View.GONE);
				accountIntervalView.setVisibility(View.GONE);
				accountTopView.setVisibility(View.GONE);
				accountLayout.setVisibility(View.GONE);
				accountBottomView.setVisibility(View.GONE);

				ageImage.setVisibility(View.GONE);
				interestImage.setVisibility(View.GONE);
				companyImage.setVisibility(View.GONE);
				nickNameImage.setVisibility(View.GONE);
				professionImage.setVisibility(View.GONE);
				regionImage.setVisibility(View.GONE);
				schoolImage.setVisibility(View.GONE);
				signatureImage.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Online, sends {"fid": friendId} and lets friendDetailCallback handle the reply; offline,
	 * posts MSG_OFFLINE to the handler instead of requesting.
	 */
	private void requestFriendDetail() {
		if (NetWorkUtils.isNetwork(this)) {
			Map<String, Object> requestDataMap = new HashMap<String, Object>();
			requestDataMap.put("fid", friendId);
			GetFriendDetailInformation1013Engine.getResult(friendDetailCallback, requestDataMap, this);				
		} else {
			handler.obtainMessage(MSG_OFFLINE).sendToTarget();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored; request codes 1 to 6 are the text editors started in
		// onClick, and 7 is the region picker.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 1:
				nickNameText.setText(data.getStringExtra("FRIEND_INTRO_DATA"));
				break;
			case 2:
				signatureText.setText(data.getStringExtra("FRIEND_INTRO_DATA"));
				break;
			case 3:
				professionText.setText(data.getStringExtra("FRIEND_INTRO_DATA"));
				break;
			case 4:
				schoolText.setText(data.getStringExtra("FRIEND_INTRO_DATA"));
				break;
			case 5:
				companyText.setText(data.getStringExtra("FRIEND_INTRO_DATA"));
				break;
			case 6:
				interestText.setText(data.getStringExtra("FRIEND_INTRO_DATA"));
				break;
			case 7:
			{
				// Defaults used only until one of the levels below is picked.
				String tempCityName="";
				String tempCityCode="0";
				Bundle bundle=new Bundle();
				bundle=data.getExtras();
				cityNames=bundle.getStringArray("city_string");
				cityCodes=bundle.getStringArray("city_code");
				// Use the most specific non-empty level of the selected region
				if (cityNames[2].length()==0) {
					if (cityNames[1].length()==0) {
						tempCityName=cityNames[0];
					}
					else
					{
						tempCityName=cityNames[1];
					}
				}
				else
				{
					tempCityName=cityNames[2];
				}
				// Code is chosen the same way as the name but independently, so with codes
				// {"a","b",""} the code becomes "b".
				if (cityCodes[2].length()==0) {
					if (cityCodes[1].length()==0) {
						tempCityCode=cityCodes[0];
					}
					else
					{
						tempCityCode=cityCodes[1];
					}
				}
				else
				{
					tempCityCode=cityCodes[2];
				}
				
				// An all-empty selection falls back to the stored located city and its code, with
				// "0" when no code is stored.
				if (tempCityName.length()==0) {
					tempCityName=SPUtils.getString(this, SPUtils.LOCATION_CITY, "");
					tempCityCode=SPUtils.getString(this, SPUtils.LOCATION_CITY_CODE, "0");
				}
				
				// The view is updated before the save request; only the code is sent, as "cc".
				regionText.setText(tempCityName);
				Map<String,Object> requestDataMap=new HashMap<String, Object>();
				requestDataMap.put("cc", tempCityCode);
				ChangeUserInfor1042Engine.getResult(new FriendIntroRequestCallback(this), requestDataMap, this);
			}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// Each text row starts ChangeFriendIntroActivity with FRIEND_INTRO_TYPE equal to its
		// request code and the current text, so onActivityResult knows which view to update.
		switch (v.getId()) {
		case R.id.linear_nick_name:
		{
			MobclickAgent.onEvent(this, "S_2");
			Intent intent=new Intent(this, ChangeFriendIntroActivity.class);
			intent.putExtra("FRIEND_INTRO_TYPE", 1);
			intent.putExtra("FRIEND_INTRO_DATA", nickNameText.getText().toString());
			startActivityForResult(intent, 1);
			break;
		}

		case R.id.linear_signature_name:
		{
			MobclickAgent.onEvent(this, "S_6");
			Intent intent=new Intent(this, ChangeFriendIntroActivity.class);
			intent.putExtra("FRIEND_INTRO_TYPE", 2);
			intent.putExtra("FRIEND_INTRO_DATA", signatureText.getText().toString());
			startActivityForResult(intent, 2);
			break;
		}

		case R.id.linear_sex:
		{
			// The activity theme is switched before the builder runs, so the sheet is built with
			// this style.
			this.setTheme(R.style.ActionSheetStyleIOS7);
			ActionSheet.createBuilder(this, getSupportFragmentManager())
			.setCancelButtonTitle("取消")
			.setOtherButtonTitles("女", "男")
			.setCancelableOnTouchOutside(true)
			.setListener(new GenderSheetListener(this)).show();
			break;
		}

		case R.id.linear_age:
		{
			// Opens the date dialog on the chosen birthday, else the stored one;
			// BirthdayClickListener handles the Save button.
			showDateDialog(birthday.length()==0?SPUtils.getString(this, SPUtils.PERSIONINFO_BIRTHDAY, ""):birthday, "选择生日", new BirthdayClickListener(this));
			break;
		}

		case R.id.linear_region:
		{
			MobclickAgent.onEvent(this, "S_5");

			// Extras tell the region picker where it was opened from; it answers with request code
			// 7.
			Intent intent=new Intent(this,SelectCountryRegionActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("BackActivityTag", "FriendIntroActivity");
			bundle.putString("CountryRegionTag", "CountryRegionTag");
			bundle.putString("LocInterfaceTag", "0");
			bundle.putString("titleStr", "选择所在地");
			intent.putExtras(bundle);
			startActivityForResult(intent, 7);
			break;
		}

		case R.id.linear_profession:
		{
			MobclickAgent.onEvent(this, "S_7");
			Intent intent=new Intent(this, ChangeFriendIntroActivity.class);
			intent.putExtra("FRIEND_INTRO_TYPE", 3);
			intent.putExtra("FRIEND_INTRO_DATA", professionText.getText().toString());
			startActivityForResult(intent, 3);
			break;
		}

		case R.id.linear_company:
		{
			MobclickAgent.onEvent(this, "S_8");
			Intent intent=new Intent(this, ChangeFriendIntroActivity.class);
			intent.putExtra("FRIEND_INTRO_TYPE", 5);
			intent.putExtra("FRIEND_INTRO_DATA", companyText.getText().toString());
			startActivityForResult(intent, 5);
			break;
		}

		case R.id.linear_school:
		{
			MobclickAgent.onEvent(this, "S_9");
			Intent intent=new Intent(this, ChangeFriendIntroActivity.class);
			intent.putExtra("FRIEND_INTRO_TYPE", 4);
			intent.putExtra("FRIEND_INTRO_DATA", schoolText.getText().toString());
			startActivityForResult(intent, 4);
			break;
		}

		case R.id.linear_interest:
		{
			MobclickAgent.onEvent(this, "S_10");
			Intent intent=new Intent(this, ChangeFriendIntroActivity.class);
			intent.putExtra("FRIEND_INTRO_TYPE", 6);
			intent.putExtra("FRIEND_INTRO_DATA", interestText.getText().toString());
			startActivityForResult(intent, 6);
			break;
		}

		case R.id.left_button:
		{
			MobclickAgent.onEvent(this, "S_1");
			finish();
			break;
		}
		}
	}

	/**
	 * Puts the wheel on the date in old when it parses as "yyyy-MM-dd HH:mm:ss", otherwise on
	 * today, then shows the shared dialog with fresh buttons.
	 */
	public void showDateDialog(String old, String yesTag, final View.OnClickListener confirmListener)
	{
		// The screen height is cast to int and given to the wheel before it is initialised.
		wheelMain.screenheight=(int)DeviceInforUtils.heightScreen;
		DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal=Calendar.getInstance();
		if (TimeUtils.isDate(old, "yyyy-MM-dd HH:mm:ss")) {
			try {
				cal.setTime(dateFormat.parse(old));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year=cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January is passed as 0.
		int month=cal.get(Calendar.MONTH);
		int day=cal.get(Calendar.DATE);
		wheelMain.initDateTimePicker(year,month,day);
		if (dateDialog==null) {
			// On creation the title is set from old, but the next line always replaces it with
			// yesTag.
			dateDialog=new MyAlertDialog(this).builder().setTitle(old).setView(datePickerView);
		}
		dateDialog.setTitle(yesTag);
		// Buttons are set again on every call, so the dialog always uses the listener passed this
		// time.
		dateDialog.setNegativeButton("取消", new EmptyClickListener(this));
		dateDialog.setPositiveButton("保存", confirmListener);
		dateDialog.show();
	}

	/**
	 * Only delegates to the base class handling of result code events.
	 */
	@Override
	public void onResultDataCodeEvent(
			ResultDataCodeEvent resultDataCodeEvent) {
		super.onResultDataCodeEvent(resultDataCodeEvent);
	}

	/**
	 * Page start and resume for analytics, paired with page end and pause in onPause under the
	 * same local class name.
	 */
	@Override  
    protected void onResume() {  
        super.onResume();  
        MobclickAgent.onPageStart( getLocalClassName() );       
        MobclickAgent.onResume(this);
    }  
  
    @Override  
    public void onPause() {  
        super.onPause();  
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
