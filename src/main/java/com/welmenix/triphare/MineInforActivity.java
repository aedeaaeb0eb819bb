/*
 * Shows the signed-in user's profile (icon, nickname, age derived from birthday, region and
 * signature) from values kept in SPUtil preferences, and lets the user edit each one. Edits come
 * back from editor screens, a region picker, a date-wheel dialog or a camera/album-then-crop flow.
 * They are held in the pending user* fields until the top-right button sends them through
 * PersonalMainEngine. Only fields that were actually changed go into the request. On a successful
 * response those same fields are written back to preferences and the activity finishes; otherwise
 * it stays open with the edits still pending.
 */
package com.welmenix.triphare;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.config.Constant;
import com.welmenix.controls.ActionSheet;
import com.welmenix.controls.ActionSheet.ActionSheetListener;
import com.welmenix.db.operater.CountryRegionInforDBOperator;
import com.welmenix.engine.PersonalMainEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.CountryRegionInfor;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.TimeUtil;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.welmenix.view.CircularImageView;
import com.welmenix.view.MyAlertDialog;
import com.welmenix.view.WheelMain;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_mine_infor)
public class MineInforActivity extends BaseActivity implements OnClickListener , ActionSheetListener {

	@ViewInject(R.id.mine_infor_topbar)
	private LinearLayout mineInforTopbar;

	/**
	 * The top bar's buttons and title are looked up inside the injected top bar in initView rather
	 * than injected directly.
	 */
	private Button topLeftButton;
	private Button topRightButton;
	private TextView topCenterText;

	@ViewInject(R.id.view_transparency_loading)
	private LinearLayout viewTransparencyLoading;

	@ViewInject(R.id.mine_infor_user_icon)
	private CircularImageView  mineInforUserIcon;

	@ViewInject(R.id.mine_infor_user_icon_layout)
	private LinearLayout mineInforUserIconLayout;

	@ViewInject(R.id.mine_infor_user_name_layout)
	private LinearLayout mineInforUserNameLayout;

	@ViewInject(R.id.mine_infor_user_age_layout)
	private LinearLayout mineInforUserAgeLayout;

	@ViewInject(R.id.mine_infor_user_address_layout)
	private LinearLayout mineInforUserAddressLayout;

	@ViewInject(R.id.mine_infor_user_signature_layout)
	private LinearLayout mineInforUserSignatureLayout;

	@ViewInject(R.id.mine_infor_user_name)
	private TextView mineInforUserName;

	@ViewInject(R.id.mine_infor_user_age)
	private TextView mineInforUserAge;

	@ViewInject(R.id.mine_infor_user_address)
	private TextView mineInforUserAddress;

	@ViewInject(R.id.mine_infor_user_signature)
	private TextView mineInforUserSignature;

	public Handler handler = null;

	private PersonalMainEngine pme = null;

	/**
	 * These values double as request codes for startActivityForResult and as the "mine_infor_type"
	 * extra sent to the editor screen. They must stay distinct from the icon codes 6 to 8, because
	 * onActivityResult switches on all of them together.
	 */
	public static final int MINEINFOR_USERICON = 0 ;				//  0 用户头像
	public static final int MINEINFOR_USERNAME = 1 ;				//  1 昵称
	public static final int MINEINFOR_USERAGE = 3  ;				//  3 生日 年龄
	public static final int MINEINFOR_USERADDRESS = 4  ;			//  4 国家地区
	public static final int MINEINFOR_USERSIGNATURE = 5  ;			//  5 我的签名

	/**
	 * Filled from the region picker's result as three levels, where a higher index is treated as
	 * more specific.
	 */
	private String[] strConutryRegion = {"" , "" , ""} ;  			//  字符串数组
	private String[] codeConutryRegion = {"" , "" , ""} ;  			//  代码数组

	/**
	 * Pending edits: an empty string means "not changed" and keeps the field out of the request.
	 * The signature instead uses null for "not changed", so an empty signature can still be sent
	 * to clear it.
	 */
	private String userImg = "" ;									//  用户头像
	private String userNn = "" ;									//  用户昵称
	private String userBr = ""  ;									//  用户生日
	private String userCc = ""  ;									//  用户城市代码
	private String userAd = ""  ;									//  城市
	private String userSg = null  ;									//  用户签名

	private CountryRegionInforDBOperator crdbo = null ;				//  国家地区数据库

	private View timepickerView = null ;  							//  时间选择器
	private WheelMain wheelMain = null ;  							//  WheelMain
	private MyAlertDialog timepickerDialog = null ;					//  时间选择器对话框

	/**
	 * Static and also saved in onSaveInstanceState, so the camera result can still find the photo
	 * file after the activity is recreated while the camera app is in front.
	 */
	private static String localTempImageFileName = null; 			//  临时图片文件名
	public static final File FILE_PIC_SCREENSHOT = new File(Constant.apkfile, "images/screenshots");
	public static final int SETDATA_USERICON = 6 ;					//  裁剪后设置用户头像
	public static final int PICKPHOTO_USERICON = 7 ;				//  从相册选取获取用户头像
	public static final int TAKEPHOTO_USERICON = 8 ;				//  拍照获取用户头像

	/**
	 * Holds the album image chosen last, before it is passed on to the crop screen.
	 */
	private File mCurrentPhotoFile  ;								//  当前PhotoFile

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, which reads the injected views; if the order is swapped, those
		// fields are still null.
		ViewUtils.inject(this);
		TriphareApplication application = (TriphareApplication) getApplicationContext();
		application.addActivity(this);
		handler = new Handler();
		pme = new PersonalMainEngine();
		crdbo = new CountryRegionInforDBOperator(this) ;  		//  国家地区数据库
		// The saved name is restored only when the static copy has been lost, for example when the
		// process was restarted, so a value still held in memory wins.
		if (savedInstanceState != null && localTempImageFileName == null) {
			localTempImageFileName = savedInstanceState.getString("localTempImageFileName");
		}
		initView();
	}

	/**
	 * Counts whole calendar years, in the default time zone, between the two instants. From
	 * 2000-06-15 to 2024-06-14 the year difference is 24, but the month is equal and day 14 is
	 * before day 15, so the result is 23; on 2024-06-15 it is 24. The result is negative if
	 * fromMillis is later, which the date-dialog path avoids by clamping first.
	 */
	private static int calendarYearsBetween(long fromMillis, long toMillis) {
		Calendar from = Calendar.getInstance();
		from.setTimeInMillis(fromMillis);
		Calendar to = Calendar.getInstance();
		to.setTimeInMillis(toMillis);
		int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
		if (to.get(Calendar.MONTH) < from.get(Calendar.MONTH)
				|| (to.get(Calendar.MONTH) == from.get(Calendar.MONTH)
				&& to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH))) {
			years--;
		}
		return years;
	}

	public void initView() {
		topLeftButton = (Button)mineInforTopbar.findViewById(R.id.top_left_button);
		topRightButton = (Button)mineInforTopbar.findViewById(R.id.top_right_button);
		topCenterText = (TextView)mineInforTopbar.findViewById(R.id.top_center_text);
		topCenterText.setText("个人信息");
		topRightButton.setBackgroundDrawable(null);
		topRightButton.setText("完成");
		topRightButton.setPadding((int)(12 * DeviceInfor.densityScreen),0,0,0);
		topRightButton.setTextColor(getResources().getColorStateList(R.drawable.main_button_text_color_style));
		topLeftButton.setOnClickListener(this);
		topRightButton.setOnClickListener(this);

		// The icon is shown from the locally stored path, which is updated after a successful
		// save.
		ImageLoaderHelper.GetInstance().display(mineInforUserIcon, SPUtil.getString(this, SPUtil.PERSIONINFO_ICONPATH, ""),
				BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig()) ;
		mineInforUserName.setText(SPUtil.getString(this, SPUtil.PERSIONINFO_NICKNAME, ""));


		/**时间选择器*/
		timepickerView = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
		wheelMain = new WheelMain(timepickerView , false);
		// The wheel's year range is set statically, from 1900 to the current year; the year is
		// taken from the first four characters of the formatted current time.
		WheelMain.setSTART_YEAR(1900);
		String year = TimeUtil.getMillisToTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss").substring(0, 4);
		WheelMain.setEND_YEAR(Integer.parseInt(year));

		String birthday = SPUtil.getString(this, SPUtil.PERSIONINFO_BIRTHDAY, "");
		// Integer-divides by the 86,400,000 ms in a day and multiplies back, which drops the time
		// of day (midnight UTC). For example, 1,700,000,000,000 becomes 19,675 × 86,400,000 =
		// 1,699,920,000,000.
		long currentMillis =  System.currentTimeMillis()/(1000*60*60*24) *(1000*60*60*24) ;
		// When no birthday is stored, today is saved as the birthday with age 0, so later screens
		// and the date dialog start from today.
		if(birthday.length()>0){
			long ageMillis = TimeUtil.getTimeInMillis(birthday, "yyyy-MM-dd HH:mm:ss") ;
			// Age is whole calendar years, less one while this year's birthday is still ahead.
			int age = calendarYearsBetween(ageMillis, currentMillis) ;
			mineInforUserAge.setText(""+age);
			SPUtil.setString(this, SPUtil.PERSIONINFO_AGE, ""+age);
		}else{
			String ageDate = TimeUtil.getMillisToTime(currentMillis, "yyyy-MM-dd HH:mm:ss") ;
			SPUtil.setString(this, SPUtil.PERSIONINFO_BIRTHDAY, ageDate);

			mineInforUserAge.setText("0");
			SPUtil.setString(this, SPUtil.PERSIONINFO_AGE, "0");
		}

		// The region name is looked up by the stored city code, defaulting to "0"; if no record
		// matches, the label shows "未设置".
		CountryRegionInfor cri = crdbo.queryCountryRegionInfor(SPUtil.getString(this, SPUtil.PERSIONINFO_CITY, "0")) ;
		if(cri !=null){
			mineInforUserAddress.setText(cri.getName_());
		}else{
			mineInforUserAddress.setText("未设置");
		}

		mineInforUserSignature.setText(SPUtil.getString(this,SPUtil.PERSIONINFO_SG,""));

		// Every row routes to onClick, which dispatches on the view id.
		mineInforUserIconLayout.setOnClickListener(this);
		mineInforUserNameLayout.setOnClickListener(this);
		mineInforUserAgeLayout.setOnClickListener(this);
		mineInforUserAddressLayout.setOnClickListener(this);
		mineInforUserSignatureLayout.setOnClickListener(this);
	}


	/**
	 *   修改用户信息
	 */
	public HttpRequestCallBack HttpCallBack_ChangeUserInfor  = new HttpRequestCallBack(this ) {
		// The loading overlay covers the screen while the request runs. It is hidden on failure
		// and at the end of onSuccess.
		@Override
		public void onStart() {
			viewTransparencyLoading.setVisibility(View.VISIBLE);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			viewTransparencyLoading.setVisibility(View.GONE);
			super.onFailure(error, msg);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);
			String jsonStr = Utility.removeBOM(responseInfo.result);
			ScreenOutput.logI(jsonStr);

			// A non-null result is treated as success. The returned image path replaces the stored
			// icon only if a new icon was picked in this session.
			String img = pme.changeUserInforResult(jsonStr, MineInforActivity.this) ;
			if(img !=null){
				if(userImg.length()>0){
					SPUtil.setString(MineInforActivity.this, SPUtil.PERSIONINFO_ICONPATH, img);
					ImageLoaderHelper.GetInstance().display(mineInforUserIcon, img, BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig()) ;
				}
				// Each pending field is persisted under the same "changed" test that
				// setChangeUserInforParams used, so preferences match what was sent. The age is
				// copied from the label that the date dialog already updated.
				if(!userNn.equals("")){
					SPUtil.setString(MineInforActivity.this, SPUtil.PERSIONINFO_NICKNAME, userNn);
				}
				if(!userBr.equals("")){
					SPUtil.setString(MineInforActivity.this, SPUtil.PERSIONINFO_BIRTHDAY, userBr);
					SPUtil.setString(MineInforActivity.this, SPUtil.PERSIONINFO_AGE,mineInforUserAge.getText().toString());
				}
				if(!userCc.equals("")){
					SPUtil.setString(MineInforActivity.this, SPUtil.PERSIONINFO_CITY, userCc);
				}
				if(userSg !=null){
					SPUtil.setString(MineInforActivity.this, SPUtil.PERSIONINFO_SG, userSg);
				}
				finish();
			}
			// Runs after both outcomes; finish() above does not end this method, so the overlay is
			// hidden either way.
			viewTransparencyLoading.setVisibility(View.GONE);
		}
	};


	/**
	 *  设置修改用户基本的资料的参数
	 * @return
	 */
	public Map<String, Object> setChangeUserInforParams() {
		// Only changed fields become parameters. If nothing was edited, the map is empty and the
		// request is still sent.
		Map<String, Object> params = new HashMap<String, Object>();
		if(!userImg.equals("")) {
			params.put("img.img1", userImg);     //  用户头像
		}
		if(!userNn.equals("")) {
			params.put("nn", userNn);        //  昵称
		}
		if(!userBr.equals("")) {
			params.put("br", userBr);        //  生日
		}
		if(!userCc.equals("")) {
			params.put("cc", userCc);        //  城市代码
		}
		if(userSg !=null){
			params.put("sg", userSg);       //  我的签名
		}
		return params;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null ;
		Bundle extras = null ;
		Map<String,Object> map = new HashMap<String, Object>();
		switch (v.getId()){
			case R.id.mine_infor_user_icon_layout:
				MobclickAgent.onEvent(this,"S_1"); //个人资料——修改头像
				// The theme is switched before the action sheet is built, so the sheet picks up
				// that style.
				setTheme(R.style.ActionSheetStyleIOS7);
				showActionSheet();
				break;

			case R.id.mine_infor_user_name_layout:
				// The editor receives the field type and the current label text, and returns the
				// new text as "mine_infor_data" under the same request code.
				intent  = new Intent(this,MineInforEditorActivity.class);
				extras = new Bundle();
				extras.putInt("mine_infor_type",MINEINFOR_USERNAME);
				extras.putString("mine_infor_data" ,mineInforUserName.getText().toString());
				intent.putExtras(extras);
				MobclickAgent.onEvent(this,"S_2"); //个人资料——修改昵称
				startActivityForResult(intent, MINEINFOR_USERNAME);
				break;
			case R.id.mine_infor_user_age_layout:   //  使用WheelMain显示时间日期选择器
				String selectDate = "";
				// The dialog starts from a birthday picked earlier in this session if there is
				// one; otherwise it uses the stored birthday.
				if(userBr.length()==0){
					selectDate = SPUtil.getString(this, SPUtil.PERSIONINFO_BIRTHDAY, "");
				}else{
					selectDate = userBr;
				}
				ScreenOutput.logI("selectDate  -> " + selectDate) ;
				showDateDialog(selectDate, "选择生日"  , new OnClickListener(){
					@Override
					public void onClick(View v) {

						if (null != wheelMain) {
							// The wheel's date uses dots; they are swapped for dashes and a
							// midnight time is appended to match the format. A future date is
							// clamped to today with age 0. Only the pending birthday and the label
							// change here; nothing is saved until the top-right button.
							String selectDate = wheelMain.getTime().replace(".", "-") ;
							long ageMillis = TimeUtil.getTimeInMillis(selectDate+" 00:00:00", "yyyy-MM-dd HH:mm:ss") ;
							long currentMillis =  System.currentTimeMillis()/(1000*60*60*24) *(1000*60*60*24) ;
							if(currentMillis < ageMillis){
								userBr = TimeUtil.getMillisToTime(currentMillis, "yyyy-MM-dd HH:mm:ss") ;
								mineInforUserAge.setText("0");
							}else{
								userBr = TimeUtil.getMillisToTime(ageMillis, "yyyy-MM-dd HH:mm:ss") ;
								int age = calendarYearsBetween(ageMillis, currentMillis) ;
								mineInforUserAge.setText(""+age);
							}
						}
					}
				});
				MobclickAgent.onEvent(this,"S_4"); //个人信息——修改生日
				break;
			case R.id.mine_infor_user_address_layout:
				MobclickAgent.onEvent(this,"S_5"); //个人资料——修改所在地
				// The string extras tell the region picker which screen it returns to and how to
				// behave; the result arrives under MINEINFOR_USERADDRESS.
				intent = new Intent(this, SelectCountryRegionActivity.class) ;
				extras = new Bundle() ;
				extras.putString("BackActivityTag", "MineInforActivity") ;
				extras.putString("CountryRegionTag", "CountryRegionTag") ;
				extras.putString("LocInterfaceTag" , "0") ;
				extras.putString("titleStr", "选择所在地") ;
				intent.putExtras(extras);
				startActivityForResult(intent, MINEINFOR_USERADDRESS);
				break;
			case R.id.mine_infor_user_signature_layout:
				intent  = new Intent(this,MineInforEditorActivity.class);
				extras = new Bundle();
				extras.putInt("mine_infor_type",MINEINFOR_USERSIGNATURE);
				extras.putString("mine_infor_data" ,mineInforUserSignature.getText().toString());
				intent.putExtras(extras);
				MobclickAgent.onEvent(this,"S_6"); //个人信息——修改签名
				startActivityForResult(intent, MINEINFOR_USERSIGNATURE);
				break;
			case R.id.top_left_button:
				finish() ;
				break;

			case R.id.top_right_button:
				map = setChangeUserInforParams() ;
				// The shared callback above handles the response, including the overlay and
				// finishing the screen.
				pme.changeUserInfor(HttpCallBack_ChangeUserInfor  , map, this);
				break;

		}
	}

	@Override
	// 意图传递
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled editor leaves every pending
		// field as it was.
		if(resultCode==RESULT_OK) {
			switch (requestCode) {
				case MINEINFOR_USERNAME:
					Bundle extrasUserName = new Bundle();
					// An empty nickname leaves the label unchanged, and since userNn is then "",
					// nothing is sent for it.
					userNn = data.getExtras().getString("mine_infor_data");
					if(userNn.length()!=0){
						mineInforUserName.setText(userNn);
					}
					break;
				case MINEINFOR_USERADDRESS:
					Bundle extrasAddress = new Bundle();
					Bundle extraOutSet = data.getExtras();
					strConutryRegion = extraOutSet.getStringArray("city_string");
					codeConutryRegion = extraOutSet.getStringArray("city_code");
					// Picks the most specific non-empty name, so ["A","B",""] gives "B". The code
					// is chosen by the same rule, but separately from its own array.
					userAd = strConutryRegion[2].length() == 0 ? (strConutryRegion[1].length() == 0 ? strConutryRegion[0] : strConutryRegion[1]) : strConutryRegion[2];
					userCc = codeConutryRegion[2].length() == 0 ? (codeConutryRegion[1].length() == 0 ? codeConutryRegion[0] : codeConutryRegion[1]) : codeConutryRegion[2];
					// If all three names are empty, the last located city and its code (defaulting
					// to "0") are used instead.
					if (userAd.length() == 0) {
						userAd = SPUtil.getString(this, SPUtil.LOCATION_CITY, "");
						userCc = SPUtil.getString(this, SPUtil.LOCATION_CITY_CODE, "0");
					}
					mineInforUserAddress.setText(userAd);
					break;
				case MINEINFOR_USERSIGNATURE:
					Bundle extrasSignature = new Bundle();
					// Any non-null signature, even an empty one, is shown and later sent.
					userSg = data.getExtras().getString("mine_infor_data");
					if(userSg !=null){
						mineInforUserSignature.setText(userSg);
					}
					break;
				case SETDATA_USERICON:
					// The crop screen marks a cancel with a "cancel" extra; otherwise the cropped
					// file is decoded for display and its path becomes the pending icon.
					if (data != null && data.getStringExtra("cancel") == null) {
						String path = data.getStringExtra("path");
						Bitmap bmp= BitmapFactory.decodeFile(path);
						mineInforUserIcon.setImageBitmap(bmp);
						userImg = path;
						Log.v("userImg",userImg);
					}
					break;
				case PICKPHOTO_USERICON:
					Bundle extrasPickPhoto = new Bundle();
					//选择的图片路径
					String path = data.getExtras().getString("image_path");
					//判断是否选择的是图片
					if(path!=null&&!"".equals(path)){
						//当前的图片文件
						mCurrentPhotoFile = new File(path);
						// The chosen album image goes through the crop screen, whose result comes
						// back as SETDATA_USERICON.
						doCropPhoto(mCurrentPhotoFile.getAbsolutePath());
					}else{
						Utility.logI("PHOTO_PICKED_WITH_DATA  ERROR!!!");
					}
					break;
				case TAKEPHOTO_USERICON:
					// The camera wrote its full image to the file named in doTakePhoto, so that
					// name must have survived, either as the static field or from the saved state.
					File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
					doCropPhoto(f.getAbsolutePath());
					break;
			}
		}
	}

	/* 选择生日弹出框
*/
	public void showDateDialog(String dateTime,String title , OnClickListener listener){
		// Sets the wheel's screen height from the measured device height.
		wheelMain.screenheight = (int) DeviceInfor.heightScreen ;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
		Calendar calendar = Calendar.getInstance();
		// An invalid or empty date leaves the calendar at the current time. Calendar's zero-based
		// month is passed on unchanged.
		if (TimeUtil.isDate(dateTime, "yyyy-MM-dd HH:mm:ss")) {
			try{
				calendar.setTime(df.parse(dateTime));
			} catch (ParseException e){
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);		//  获取年份
		int month = calendar.get(Calendar.MONTH);   //  获取月份
		int day = calendar.get(Calendar.DATE);			//  获取日期
		wheelMain.initDateTimePicker(year, month, day);
		// The dialog is built once and reused. The title and both buttons are set again on every
		// call, so the latest save listener replaces the earlier one.
		if(timepickerDialog == null) {
			timepickerDialog = new MyAlertDialog(this).builder().setTitle(dateTime).setView(timepickerView);
		}
		timepickerDialog.setTitle(title);
		timepickerDialog.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		timepickerDialog.setPositiveButton("保存", listener);
		timepickerDialog.show() ;
	}

	/**
	 *  显示操作ActionSheet
	 */
	public void showActionSheet() {
		// Button index 0 is the camera and index 1 is the album, matching the cases in
		// onOtherButtonClick.
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("拍照", "相册")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		// Only a cancelled sheet is reported here; a chosen button is reported in
		// onOtherButtonClick.
		if (isCancel) {      //   用户头像修改取消
			Map<String,String> map = new HashMap<String, String>();
			map.clear();
			map.put("action", "cancel");
			MobclickAgent.onEvent(this,"S_1" , map);
		}
	}

	@Override
	/*选择我的个人头像*/
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		Map<String,String> map = new HashMap<String, String>();
		switch (index) {
			case 0:
				// The camera path needs mounted external storage for its output file. The
				// analytics event is logged even when storage is missing.
				if(Environment.getExternalStorageState().equals("mounted")){  // 判断SDCard，是否插入扩展卡
					doTakePhoto();
				} else {
					ToastHelper.makeShort(this, "请挂载SD卡");
				}
				map.clear();
				map.put("action", "take_photo");
				MobclickAgent.onEvent(this,"S_1", map);
				break;
			case 1:
				doPickPhotoFromGallery();
				map.clear();
				map.put("action", "album");
				MobclickAgent.onEvent(this,"S_1", map);
				break;
			default:
				break;
		}
	}

	/**
	 * 裁剪图片
	 */
	protected void doCropPhoto(String path) {
		// The crop screen returns its result under SETDATA_USERICON, handled in onActivityResult.
		Intent i = new Intent(this, CropImageActivity.class);
		i.putExtra("path", path);
		startActivityForResult(i, SETDATA_USERICON);
	}

	public Intent getCropImageIntent(Uri photoUri) {
		// Builds a crop request for a square 1:1 crop scaled to 128 by 128 pixels, with the bitmap
		// returned inside the result instead of in a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 128);
		intent.putExtra("outputY", 128);
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);
		intent.putExtra("noFaceDetection", true);
		return intent;
	}

	/**
	 * 从相册选取图片
	 *
	 */
	protected void doPickPhotoFromGallery() {
		try {
			Intent intent = new Intent(this,UserIconPhotoAlbumActivity.class) ;
			Bundle bundle = new Bundle();
			bundle.putInt("showType", 0) ;
			intent.putExtras(bundle);
			startActivityForResult(intent, PICKPHOTO_USERICON);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "选取图片 异常!!!", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 拍照设置图片
	 */
	protected void doTakePhoto() {
		try {
			// The file name is the current time in milliseconds plus ".png". The directory is
			// created if it is missing, and the camera is asked to write its full image to that
			// file's Uri.
			localTempImageFileName = String.valueOf((new Date()).getTime()) + ".png";
			File filePath = FILE_PIC_SCREENSHOT;
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File f = new File(filePath, localTempImageFileName);
			Uri u = Uri.fromFile(f);
			intent.putExtra("orientation", 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
			startActivityForResult(intent, TAKEPHOTO_USERICON);
		} catch (ActivityNotFoundException e) {
			try {
				e.printStackTrace();
				Toast.makeText(this, "拍照获取图片 异常!!!", Toast.LENGTH_LONG).show();
			} catch (ActivityNotFoundException e1) {
				Toast.makeText(this, "拍照获取图片 异常!!!", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Builds a capture intent that writes the photo to the given file.
	 */
	public static Intent getTakePickIntent(File f) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera file name so TAKEPHOTO_USERICON can rebuild the path if the activity is
		// recreated.
		outState.putString("localTempImageFileName", localTempImageFileName);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page and session tracking start here and are ended as a pair in onPause.
		MobclickAgent.onPageStart("MineInforActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineInforActivity"); // 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
	}

}
