/*
 * Collects the fields of a new event (name, cover image, start and end time, place, description
 * and invited friends) and submits them through CreateActivities1177Engine. The place comes first
 * from the launching intent and later from a LocationEvent posted on the otto bus. The image and
 * friend list come back through onActivityResult. isComplete recolors the complete and cancel
 * buttons from the current fields. getActivitiesParams rebuilds the request map and returns null
 * when any required field is empty. External listener classes handle the text watchers, date
 * dialog buttons, loading dialog and server callback, reaching private views through the static
 * accessors.
 */
package com.welmenix.triphare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welmenix.dialog.YesOrNoDialog;
import com.welmenix.engine.CreateActivities1177Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.PositionModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.otto.LocationEvent;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.date.MyDateDialog;
import com.welmenix.views.date.WheelMain;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.ActivityNameTextWatcher;
import unnamed.CreateActivitiesCancelListener;
import unnamed.CreateActivitiesKeyListener;
import unnamed.DescriptionTextWatcher;
import unnamed.CreateActivitiesCallback;
import unnamed.CreateActivityStartTimeListener;
import unnamed.CreateActivityEndTimeListener;
import unnamed.CreateActivityNoOpClickListener;
import unnamed.CreateActivityPlaceholderClickListener;
import unnamed.CreateActivityScrollDownRunnable;
import unnamed.CreateActivityDiscardDialogListener;

@ContentView(R.layout.activity_create_activities)
public class CreateActivitiesActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.triphare_create_activities_scroll_view)
	private ScrollView scrollView;
	@ViewInject(R.id.triphare_create_activities_cancel)
	private TextView cancelText;
	@ViewInject(R.id.triphare_create_activities_title)
	private TextView titleText;
	@ViewInject(R.id.triphare_create_activities_complete)
	private TextView completeText;
	@ViewInject(R.id.triphare_create_activities_name)
	private EditText nameEdit;
	@ViewInject(R.id.triphare_create_activities_icon)
	private ImageView iconImage;
	@ViewInject(R.id.triphare_create_activities_start_date)
	private EditText startDateEdit;
	@ViewInject(R.id.triphare_create_activities_end_date)
	private EditText endDateEdit;
	@ViewInject(R.id.triphare_create_activities_address)
	private EditText addressEdit;
	@ViewInject(R.id.triphare_create_activities_description)
	private EditText descriptionEdit;
	@ViewInject(R.id.triphare_create_activities_friends)
	private EditText friendsEdit;
	/**
	 * Built on the first back press that finds edits, then reused for later back presses.
	 */
	public YesOrNoDialog.Builder backDialog = null;
	private WheelMain startWheel = null;
	private WheelMain endWheel = null;
	private View startPickerView = null;
	private View endPickerView = null;
	private MyDateDialog startDateDialog = null;
	private MyDateDialog endDateDialog = null;

	/**
	 * Null until a place is passed in or chosen; it is a required field for both isComplete and
	 * getActivitiesParams.
	 */
	public PositionModel activitiesLocation = null;
	/**
	 * An empty string means no image was picked; it is still sent as "img.img".
	 */
	public String activitiesImage = "";
	/**
	 * Replaced, not refilled, by the list the friend picker returns.
	 */
	public List<UserInforModel> friendsList = new ArrayList<UserInforModel>();
	private Dialog loadingDialog = null;
	/**
	 * One callback object is built with the activity and reused for every submit.
	 */
	private HttpRequestCallBack activitiesCallback = new CreateActivitiesCallback(this);
	
	/**
	 * The L on the last factor keeps the product from overflowing int. The partial product
	 * 30*1000*60*60 = 108,000,000 fits in an int, and multiplying it by 24L gives 2,592,000,000 as
	 * a long, which is above the int maximum of 2,147,483,647.
	 */
	private static final long THIRTY_DAYS_MILLIS = 30 * 1000 * 60 * 60 * 24L;
	/**
	 * Request codes let onActivityResult tell the image picker's result from the friend picker's.
	 */
	private static final int REQUEST_IMAGE_SELECT = 1002;
	public static final int ACTIVITIES_LOCATION_DATA = 1003;
	public static final int INVITE_FRIENDS_DATA = 1004;

	// 供外部监听器访问
	public static WheelMain getStartWheel(CreateActivitiesActivity activity) {
		return activity.startWheel;
	}

	public static EditText getStartDateEdit(CreateActivitiesActivity activity) {
		return activity.startDateEdit;
	}

	public static EditText getEndDateEdit(CreateActivitiesActivity activity) {
		return activity.endDateEdit;
	}

	public static WheelMain getEndWheel(CreateActivitiesActivity activity) {
		return activity.endWheel;
	}

	public static ScrollView getScrollView(CreateActivitiesActivity activity) {
		return activity.scrollView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		// If the extras are missing or "object" holds no PositionModel, the exception is swallowed
		// and the location stays null.
		Bundle bundle = getIntent().getExtras();
		try {
			activitiesLocation = (PositionModel) bundle
					.getSerializable("object");
		} catch (Exception e) {
			
		}
		initView();
	}

	public void initView() {
		this.cancelText.setOnClickListener(this);
		this.completeText.setOnClickListener(this);
		this.iconImage.setOnClickListener(this);
		this.startDateEdit.setOnClickListener(this);
		this.endDateEdit.setOnClickListener(this);
		this.addressEdit.setOnClickListener(this);
		this.friendsEdit.setOnClickListener(this);
		this.nameEdit.addTextChangedListener(new ActivityNameTextWatcher(this));
		// The description box height is the screen height minus the
		// create_activities_text_adaptation dimension; for example, 1920 px minus a 600 px
		// dimension gives 1320 px.
		this.descriptionEdit.setHeight((int) (DeviceInforUtils.heightScreen - this
				.getResources().getDimension(
						R.dimen.create_activities_text_adaptation)));
		this.descriptionEdit.addTextChangedListener(new DescriptionTextWatcher(this));
		this.addressEdit.setText(activitiesLocation == null ? "" : activitiesLocation.getPn());

		// 时间选择配置
		LayoutInflater inflater = LayoutInflater.from(this);
		// Each picker view is inflated once and bound to its wheel. The date dialogs later show
		// these same views, so the wheel and its dialog share one set of widgets.
		startPickerView = inflater.inflate(R.layout.timepicker, null);
		startWheel = new WheelMain(startPickerView, true);

		endPickerView = inflater.inflate(R.layout.timepicker, null);
		endWheel = new WheelMain(endPickerView, true);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.triphare_create_activities_cancel: // 取消
			backAction();
			break;
		case R.id.triphare_create_activities_complete:// 完成
			// With no network only a toast appears. A null parameter map, meaning a required field
			// is empty, sends nothing and shows no message.
			if(NetWorkUtils.isNetwork(this)) {
				Map<String, Object> params = getActivitiesParams();
				if (params != null) {
					CreateActivities1177Engine.getResult(activitiesCallback, params, this);
				}
			} else {
				ScreenOutput.makeShort(this, getString(R.string.toast_no_internet));
			}
			break;
		case R.id.triphare_create_activities_icon: // 添加图片
			Intent intent = new Intent(this, MultiImageSelectorActivity.class);
			// 是否显示调用相机拍照
            intent.putExtra("show_camera", true);
            // 选择模式
            intent.putExtra("select_count_mode", 0);
            // The result comes back under REQUEST_IMAGE_SELECT and is handled in onActivityResult.
            startActivityForResult(intent, REQUEST_IMAGE_SELECT);
			break;
		case R.id.triphare_create_activities_start_date: // 开始时间

			showStartDateDialog("添加开始时间", new CreateActivityStartTimeListener(this));

			break;
		case R.id.triphare_create_activities_end_date: // 结束时间

			showEndDateDialog("添加结束时间",new CreateActivityEndTimeListener(this));

			break;
		case R.id.triphare_create_activities_address: // 地址
			Intent locationIntent = new Intent(CreateActivitiesActivity.this, TriphareLocationActivity.class);
			Bundle locationBundle = new Bundle();
			locationBundle.putInt("type", 1);
			locationBundle.putSerializable("location", activitiesLocation);
			locationIntent.putExtras(locationBundle);
			// This screen is started without a result; the chosen place comes back through
			// onGetLocationEvent instead.
			startActivity(locationIntent);
			break;
		case R.id.triphare_create_activities_friends: // 参加者
			Intent friendsIntent = new Intent(CreateActivitiesActivity.this, AddTogeterFriendsActivity.class);
			Bundle friendsBundle = new Bundle();
			friendsBundle.putInt("type", 1);
			// The current list is passed along, and the list returned under INVITE_FRIENDS_DATA
			// replaces it.
			friendsBundle.putSerializable("friends_list", (Serializable) this.friendsList);
			friendsIntent.putExtras(friendsBundle);
			startActivityForResult(friendsIntent, INVITE_FRIENDS_DATA);
			break;
		}
	}

	/**
	 * 开始时间选择
	 * @param title
	 * @param listener
	 */
	public void showStartDateDialog(String title, View.OnClickListener listener) {
		startWheel.screenheight = (int) DeviceInforUtils.heightScreen;
		Calendar calendar = Calendar.getInstance();
		// The start picker opens 70 minutes ahead (70*1000L*60 = 4,200,000 ms), so at 14:00 the
		// wheels show 15:10. The month is Calendar's zero-based value and is passed unchanged.
		calendar.setTimeInMillis(System.currentTimeMillis() + 70 * 1000L * 60);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		startWheel.initDateTimePicker(year, month, day, hour, minute);
		
		// The dialog is built only on the first call, so the title and save listener from that
		// call stay. Later calls only reset the wheel to the new default time.
		if (startDateDialog == null) {
			startDateDialog = new MyDateDialog(this).builder().setTitle(title)
					.setView(startPickerView);
			startDateDialog.setNegativeButton("取消",
					new CreateActivityNoOpClickListener(this));
			startDateDialog.setPositiveButton("保存", listener);
		}
		startDateDialog.show();
	}

	/**
	 * 结束时间选择
	 * @param title
	 * @param listener
	 */
	public void showEndDateDialog(String title, View.OnClickListener listener) {
		endWheel.screenheight = (int) DeviceInforUtils.heightScreen;
		Calendar calendar = Calendar.getInstance();
		// When a start time exists, the end picker opens one hour after it, parsed with the same
		// "yyyy.MM.dd HH:mm" pattern; a start of 10:00 gives 11:00. Without a start time it uses
		// now plus 70 minutes, like the start picker.
		String time = startDateEdit.getText().toString().trim();
		if (time.length() > 0) {
			calendar.setTimeInMillis(TimeUtils.getTimeInMillis(time,
					"yyyy.MM.dd HH:mm") + 60 * 1000L * 60);
		} else {
			calendar.setTimeInMillis(System.currentTimeMillis() + 70 * 1000L * 60);
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		endWheel.initDateTimePicker(year, month, day, hour, minute);
		if (endDateDialog == null) {
			endDateDialog = new MyDateDialog(this).builder().setTitle(title)
					.setView(endPickerView);
			endDateDialog.setNegativeButton("取消",
					new CreateActivityPlaceholderClickListener(this));
			endDateDialog.setPositiveButton("保存", listener);
		}
		endDateDialog.show();
	}
	
	/**
	 * A null path is ignored, so the previously chosen image stays; otherwise the image is shown
	 * with the circular display configuration.
	 */
	public void setActivitiesImage(String imagePath) {
		if (imagePath != null) {
			this.activitiesImage = imagePath;
			ImageLoaderHelper.GetInstance().display(iconImage, activitiesImage,
					BitmapDisplayConfigHelper.GetInstance().getCircularImageUtilsConfig());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result, such as backing out of a picker, is ignored, so earlier selections
		// are kept.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case REQUEST_IMAGE_SELECT:
			// Only the first selected path is used; an empty selection leaves the current image as
			// it is.
			List<String> imgaeList = data.getStringArrayListExtra("select_result");
			if(imgaeList.size() > 0) {
				setActivitiesImage(imgaeList.get(0));
			}
			break;
		case INVITE_FRIENDS_DATA: // 添加的朋友
			Bundle bundle = data.getExtras();
			// The old list object is emptied before the field is pointed at the returned list,
			// which may be null and is checked below.
			friendsList.clear();
			friendsList = (List<UserInforModel>) (bundle.getSerializable("friends_list"));
			if (friendsList != null && friendsList.size() > 0) {
				String name = "";
				// Names are joined with ", ". The last name drops the trailing separator. At index
				// 6, the seventh name, the loop stops and appends a count of the rest, size minus
				// 7; with 9 friends the label shows 7 names followed by a count of 2.
				for (int i = 0; i < friendsList.size(); i++) {
					name = name + friendsList.get(i).getNn() + ", ";
					if (i == friendsList.size() - 1) {
						name = name.substring(0, name.length() - 2);
					} else if (i == 6) {
						name = name.substring(0, name.length() - 2)
								+ "和其他" + (friendsList.size() - 7) + "位好友";
						break;
					}
				}
				friendsEdit.setText(name);
			} else {
				friendsEdit.setText("");
			}
			(new Handler()).post(new CreateActivityScrollDownRunnable(this));
			break;
		default :
			break;
		}
	}
	
	@Subscribe
	public void onGetLocationEvent(LocationEvent event) {
		if (event != null) {
			this.activitiesLocation = event.getPosition();
			addressEdit.setText(activitiesLocation == null ? "" : activitiesLocation.getPn());
			isComplete();
		}
	}
	
	public void isComplete() {
		// Place, name, start, end and description are required; image and friends are optional.
		// Until all five are present, complete is grey (0xffb0b0b0) and not clickable and cancel
		// gets the highlight color; once they are all present the two colors swap.
		if (this.activitiesLocation == null
				|| nameEdit.getText().toString().trim().length() <= 0
				|| startDateEdit.getText().toString().trim().length() <= 0
				|| endDateEdit.getText().toString().trim().length() <= 0
				|| descriptionEdit.getText().toString().trim().length() <= 0) {
			completeText.setTextColor(0xffb0b0b0);
			completeText.setClickable(false);
			cancelText.setTextColor(getResources().getColorStateList(R.drawable.blue_gray_color_style));
		} else {
			completeText.setTextColor(getResources().getColorStateList(R.drawable.blue_gray_color_style));
			completeText.setClickable(true);
			cancelText.setTextColor(0xffb0b0b0);
		}
	}

	public void backAction() {
		// Any entered value, including just an image or friends, leads to the discard
		// confirmation; with nothing entered the screen closes at once.
		if (activitiesImage.length() > 0 || friendsList.size() > 0
				|| activitiesLocation != null
				|| nameEdit.getText().toString().trim().length() > 0
				|| startDateEdit.getText().toString().trim().length() > 0
				|| endDateEdit.getText().toString().trim().length() > 0
				|| descriptionEdit.getText().toString().trim().length() > 0) {
			if (backDialog == null) {
				backDialog = new YesOrNoDialog.Builder(this);
				backDialog.setTitle("").setMessage("确定要放弃已编辑的内容?");
				backDialog
						.setPositiveButton("放弃", new CreateActivityDiscardDialogListener(this));
				backDialog.setNegativeButton("取消", new CreateActivitiesCancelListener(this));

			}
			// create() is called on the kept builder each time, so a new dialog is shown on every
			// back press.
			backDialog.create().show();
		} else {
			finish();
		}
	}

	public Map<String, Object> getActivitiesParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Fields are checked in the order place, name, description, start, end; the first empty
		// one makes the method return null with no partial map.
		if (activitiesLocation != null) {
			params.put("psid", this.activitiesLocation.getPsid());
		} else {
			return null;
		}
		if (nameEdit.getText().toString().trim().length() > 0) {
			params.put("an", nameEdit.getText().toString().trim());
		} else {
			return null;
		}
		if (descriptionEdit.getText().toString().trim().length() > 0) {
			params.put("dc", descriptionEdit.getText().toString().trim());
		} else {
			return null;
		}
		String start = startDateEdit.getText().toString().trim();
		if (start.length() > 0) {
			// Dots become dashes and ":00" seconds are appended, so "yyyy.MM.dd HH:mm" text
			// becomes "yyyy-MM-dd HH:mm:00".
			params.put("st", start.replace(".", "-") + ":00");
		} else {
			return null;
		}
		String end = endDateEdit.getText().toString().trim();
		if (end.length() > 0) {
			params.put("et", end.replace(".", "-") + ":00");
		} else {
			return null;
		}
		String participants = "";
		// Friend ids are joined with "|" and the trailing bar is cut off: ids a and b give "a|b",
		// and an empty list gives "".
		for (UserInforModel friend : friendsList) {
			participants += friend.getFid() + "|";
		}
		params.put("fid", participants.length() > 0 ? participants.substring(0,
				participants.length() - 1) : "");
		params.put("img.img", this.activitiesImage);
		return params;
	}

	public void showLoadingDialog() {
		if (loadingDialog == null) {
			// The dialog object is reused while it has not been dismissed. Its content view is set
			// after show(), once the window exists, and it cannot be cancelled; keys go to
			// CreateActivitiesKeyListener.
			loadingDialog = new AlertDialog.Builder(this).create();
		}
		View view = View.inflate(this, R.layout.view_loading_dialog, null);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		loadingDialog.getWindow().setContentView(view);
		loadingDialog.setOnKeyListener(new CreateActivitiesKeyListener(this));
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the field makes the next showLoadingDialog build a fresh dialog.
			loadingDialog = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking uses the local class name and is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
