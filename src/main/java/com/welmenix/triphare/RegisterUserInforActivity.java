/*
 * Collects the avatar, birthday and gender for a registration begun on the previous screen, then
 * forwards the extended parameter map to RegisterUserNameActivity. The map arrives in the intent
 * extras under "register_params" and getRegisterParams adds to it in place. Tapping the avatar
 * opens the image selector; its first path goes to CropImageActivity, and a successful crop sets
 * imagePath and shows the picture. The birthday and gender listeners receive this activity and
 * reach its wheel, date and text views through the static accessors. The complete button then
 * reads the choices back from those text views.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenix.dialog.YesOrNoDialog;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.ActionSheet;
import com.welmenix.views.date.MyDateDialog;
import com.welmenix.views.date.WheelMain;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.RegisterBirthdayClickListener;
import unnamed.RegisterGenderSheetListener;
import unnamed.RegisterInforNoOpClickListener;

/**
 * 用户注册信息
 * */
@ContentView(R.layout.activity_register_information)
public class RegisterUserInforActivity extends BaseActivity implements View.OnClickListener{

	//需要注册的参数
	private Map<String,Object> registerParams = new HashMap<String, Object>();
	
	/**
	 * Request codes that onActivityResult uses to tell the selector's result from the cropper's,
	 * so the two must differ.
	 */
	private static final int REQUEST_SELECT_PHOTO = 0x03e9;
	private static final int REQUEST_CROP_PHOTO = 0x03ea;
	
	@ViewInject(R.id.register_user_rounded_icon)
	private ImageView avatarImage;
	
	@ViewInject(R.id.register_user_icon)
	private LinearLayout avatarLayout;
	
	@ViewInject(R.id.register_infor_birthday_layout)
	private LinearLayout birthdayLayout;
	
	@ViewInject(R.id.register_infor_birthday)
	private TextView birthdayText;
	
	@ViewInject(R.id.register_infor_gender_layout)
	private LinearLayout genderLayout;
	
	@ViewInject(R.id.register_infor_gender_icon)
	private ImageView genderIcon;
	
	@ViewInject(R.id.register_infor_gender)
	private TextView genderText;
	
	@ViewInject(R.id.register_infor_complete)
	private Button completeButton;
	
	@ViewInject(R.id.register_infor_back)
	private LinearLayout backLayout;
	/**
	 * Inflated once in onCreate and reused as the content of the single dateDialog.
	 */
	private View timepickerview = null;
	private WheelMain wheelMain = null;
	private MyDateDialog dateDialog = null;
	public YesOrNoDialog.Builder abuilder = null;
	/**
	 * Holds the current time in yyyy-MM-dd HH:mm:ss form after onCreate. It presets the wheel
	 * whenever the birthday dialog opens, and the birthday listener can replace it through the
	 * setter.
	 */
	private String selectedDate = "";
	/**
	 * Stays empty until a crop returns a path, and getRegisterParams refuses to continue while it
	 * is empty.
	 */
	private String imagePath = "";

	// Accessors used by the birthday and gender listeners
	public static WheelMain getWheelMain(RegisterUserInforActivity activity) {
		return activity.wheelMain;
	}

	public static String getSelectedDate(RegisterUserInforActivity activity) {
		return activity.selectedDate;
	}

	public static void setSelectedDate(RegisterUserInforActivity activity, String selectedDate) {
		activity.selectedDate = selectedDate;
	}

	public static TextView getBirthdayText(RegisterUserInforActivity activity) {
		return activity.birthdayText;
	}

	public static ImageView getGenderIcon(RegisterUserInforActivity activity) {
		return activity.genderIcon;
	}

	public static TextView getGenderText(RegisterUserInforActivity activity) {
		return activity.genderText;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//将当前的activity添加导入栈中
		((TriphareApplication) getApplicationContext()).addActivity(RegisterUserInforActivity.this);
		//得到上一个界面传递过来的参数
		Bundle extras = getIntent().getExtras();
		// If extras is null or the cast fails, the exception is swallowed and the empty map from
		// the field initializer remains.
		try{
			//获取当前的类型注册 手机注册还是邮箱
			registerParams = (Map<String, Object>) extras.getSerializable("register_params");
		}catch(Exception e){
			
		}
		
		//添加绑定事件
		avatarImage.setOnClickListener(this);
		// Both the placeholder layout and the rounded image open the same selector, so the avatar
		// can be changed after it is first set.
		avatarLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);

		// 时间选择
		timepickerview = LayoutInflater.from(RegisterUserInforActivity.this).inflate(
				R.layout.timepicker, null);
		
		// The wheel offers years from 1900 up to the current year.
		wheelMain = new WheelMain(timepickerview, false);
		wheelMain.setSTART_YEAR(1900);
		//终止年份当前年份
		selectedDate = TimeUtils.getMillisToTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");	
		// substring(0, 4) takes the yyyy part of the formatted time, which becomes the last
		// selectable year.
		wheelMain.setEND_YEAR(Integer.parseInt(selectedDate.substring(0, 4)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回键
		case R.id.register_infor_back:
			finish();
			break;
		//上传图像
		case R.id.register_user_icon:
		case R.id.register_user_rounded_icon:
			// Sends an analytics event before opening the selector; each branch below sends its
			// own event id.
			MobclickAgent.onEvent(RegisterUserInforActivity.this, "A_1");
			// 打开从相册中选取照片
			Intent selectIntent = new Intent(this, MultiImageSelectorActivity.class);
			// The camera is enabled as a source, and only the first entry of the returned
			// select_result is used later.
			selectIntent.putExtra("show_camera", true);
			selectIntent.putExtra("select_count_mode", 0);
			startActivityForResult(selectIntent, REQUEST_SELECT_PHOTO);
			break;
		//选择生日
		case R.id.register_infor_birthday_layout:
			// The listener passed in becomes the dialog's save button.
			MobclickAgent.onEvent(RegisterUserInforActivity.this, "A_3");
			//生日
			showDateDialog(selectedDate, "生日", new RegisterBirthdayClickListener(RegisterUserInforActivity.this));
			break;
		//选择性别
		case R.id.register_infor_gender_layout:
			MobclickAgent.onEvent(RegisterUserInforActivity.this, "A_2");
			//性别
			setTheme(R.style.ActionSheetStyleIOS7);
			ActionSheet.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle("取消").setOtherButtonTitles("男", "女")
					.setCancelableOnTouchOutside(true)
					.setListener(new RegisterGenderSheetListener(RegisterUserInforActivity.this)).show();
		
			break;
		//完成（注册按钮）
		case R.id.register_infor_complete:
			MobclickAgent.onEvent(RegisterUserInforActivity.this, "A_8");
			// getRegisterParams shows a toast and returns null if the avatar, birthday or gender
			// is missing, so the next screen only opens once all three are set.
			if(null != getRegisterParams()){

				Intent nameIntent = new Intent(RegisterUserInforActivity.this,RegisterUserNameActivity.class);
				//把注册信息携带过去
				Bundle b_event = new Bundle();
				// The same map, now holding img, br and gd, is handed on. It came in through
				// getSerializable, so the cast holds.
				b_event.putSerializable("register_params", (Serializable) registerParams);
				nameIntent.putExtras(b_event);
				startActivity(nameIntent);
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * @param timeStr 当前选中默认时间
	 * @param title 日期框标题
	 * @param NoOpClickListener 保存按钮监听器
	 * 
	 * */

	public void showDateDialog(String timeStr, String title,
			android.view.View.OnClickListener NoOpClickListener) {
		// If timeStr does not match the format (an empty string, for example), the calendar stays
		// at the current moment. Calendar.MONTH is zero-based and is passed to the wheel
		// unchanged.
		wheelMain.screenheight = (int) DeviceInforUtils.heightScreen;
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (TimeUtils.isDate(timeStr, "yyyy-MM-dd HH:mm:ss")) {
			try {
				calendar.setTime(sDateFormat.parse(timeStr));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) ;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year, month, day);// 初始化

		// The dialog is built once and then reused, but its title and both buttons are reset on
		// every call so the listener passed in this time takes effect.
		if (dateDialog == null) {
			dateDialog = new MyDateDialog(RegisterUserInforActivity.this)
					.builder().setTitle(timeStr)
					.setView(timepickerview);

		}
		dateDialog.setTitle(title);
		dateDialog.setNegativeButton("取消", new RegisterInforNoOpClickListener(RegisterUserInforActivity.this));
		dateDialog.setPositiveButton("保存", NoOpClickListener);
		dateDialog.show();

	}
	
	public Map<String,Object> getRegisterParams(){
		Map<String,Object> p = null;
		
		// Needs both a path and a visible rounded image. The image only becomes visible after a
		// cropped file has decoded.
		if(null == imagePath || imagePath.length() <= 0 || avatarImage.getVisibility() != View.VISIBLE){
			ScreenOutput.makeShort(RegisterUserInforActivity.this, "请上传头像");
			return null;
		}
		
		registerParams.put("img", imagePath);
		
		String mBreath = birthdayText.getText().toString().trim();
		// "生日" is the placeholder text, and any text of two characters or fewer also counts as
		// unset.
		if(mBreath.equals("生日") || mBreath.length() <= 2){
			ScreenOutput.makeShort(RegisterUserInforActivity.this, "请选择生日");
			return null;
		}else{
			// br is added only when the conversion succeeds; otherwise registration goes on
			// without it.
			if(TimeUtils.StringToString4StrikeTime(mBreath) != null)
				registerParams.put("br", TimeUtils.StringToString4StrikeTime(mBreath));
		}
		String gender = genderText.getText().toString().trim();
		// "男" maps to 1 and "女" to 0. Any other text, including the placeholder, stops here.
		if(gender.equals("男")){
			registerParams.put("gd", 1);
		}else if(gender.equals("女")){
			registerParams.put("gd", 0);
		}else{
			ScreenOutput.makeShort(RegisterUserInforActivity.this, "请选择性别");
			return null;
		}
		
		// Returns the same map instance that was just filled, not a copy.
		p = registerParams;
		
		return p;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled results are ignored. On RESULT_OK, data is used without a null check.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SELECT_PHOTO:
				ArrayList<String> result = data.getStringArrayListExtra("select_result");
				// Only the first selected path is cropped.
				if (result != null && result.size() > 0) {
					doCropPhoto(result.get(0));
				}
				break;
			case REQUEST_CROP_PHOTO:
				String cancelFlag = data.getStringExtra("cancel");
				// The cropper reports a cancel through the "cancel" extra. When that extra is
				// absent, "path" holds the cropped file.
				if (cancelFlag == null) {
					imagePath = data.getStringExtra("path");
					Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
					// The placeholder is swapped for the image only if the file decodes.
					if (bitmap != null) {
						avatarLayout.setVisibility(View.GONE);
						avatarImage.setVisibility(View.VISIBLE);
						avatarImage.setImageBitmap(bitmap);
					}
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 裁剪
	 * 
	 * @param path
	 */
	protected void doCropPhoto(String path) {
		// If the cropper cannot be started, a toast is shown instead of crashing.
		try {		
			Intent cropperIntent = new Intent(this, CropImageActivity.class);
			cropperIntent.putExtra("path", path);
			startActivityForResult(cropperIntent, REQUEST_CROP_PHOTO);
		} catch (Exception e) {
			Toast.makeText(this, "图片剪辑异常!!!", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onResume() {
		// Page and session tracking, paired with the matching calls in onPause.
		super.onResume(); 
		MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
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
		// Annotated here so the event bus finds a handler declared on this class; the base class
		// does the work.
		super.onResultDataCodeEvent(event);
	}
}
