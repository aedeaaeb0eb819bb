/*
 * Edits an existing place: the detail model passed in the intent pre-fills the form, the map and
 * the business-hours row, and the Complete text submits a parameter map built from the current
 * field values. buildSubmitParams is the one place that decides whether the required data (name,
 * city, coordinates) is present, and it returns null otherwise. updateSubmitButton uses that null
 * to grey out and disable the submit text, and it runs again after location, category and name
 * changes. Sub-screens report back in two ways: location, preset business hours and the photo
 * return through onActivityResult, while a chosen category and a custom time arrangement arrive
 * through the @Subscribe handlers. The static ARRANGE_TIME_VALUE carries the custom time text
 * between this screen and the time-picking screens.
 */
package com.welmenix.triphare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.welmenix.constant.GPSConstant;
import com.welmenix.engine.SubmitEditPosition1145Engine;
import com.welmenix.map.AMapUtils;
import com.welmenix.model.AddLocationModel;
import com.welmenix.model.CreateLocationCategoryModel;
import com.welmenix.model.PositionDetailModel;
import com.welmenix.otto.LocationCategoryEvent;
import com.welmenix.otto.PositionMainTimeArrangeEvent;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.LoadingKeyListener;
import unnamed.MapLoadedListener;
import unnamed.PositionNameWatcher;
import unnamed.SubmitEditCallback;

@ContentView(R.layout.activity_position_main_edit)
public class PositionMainEditActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.txt_position_topbar_cancel)
	private TextView cancelText;
	@ViewInject(R.id.txt_position_topbar_complete)
	private TextView completeText;

	@ViewInject(R.id.img_background)
	private ImageView backgroundImage;

	@ViewInject(R.id.txt_position_name)
	private TextView nameLabel;
	@ViewInject(R.id.edit_position_name)
	private EditText nameInput;

	@ViewInject(R.id.img_position_change)
	private ImageView changeImage;
	@ViewInject(R.id.linear_position_type)
	private LinearLayout typeLayout;

	@ViewInject(R.id.position_main_map_view)
	private MapView mapView;
	private AMap map;

	@ViewInject(R.id.txt_position_address_name)
	private EditText addressInput;

	@ViewInject(R.id.linear_position_city_name)
	private LinearLayout cityLayout;
	@ViewInject(R.id.txt_postal_code)
	private EditText postalCodeInput;

	@ViewInject(R.id.edit_position_phone)
	private EditText phoneInput;
	@ViewInject(R.id.edit_position_email)
	private EditText emailInput;
	@ViewInject(R.id.edit_position_web_site)
	private EditText websiteInput;

	@ViewInject(R.id.position_main_header_map_view_cover)
	private View mapCoverView;
	@ViewInject(R.id.txt_type)
	private TextView categoryText;
	private String categoryId;
	@ViewInject(R.id.txt_position_ctn_name)
	private TextView cityNameText;

	@ViewInject(R.id.edit_position_introduce)
	private EditText introduceInput;

	@ViewInject(R.id.bussiness_linear_time)
	private LinearLayout businessTimeLayout;
	@ViewInject(R.id.img_business_time)
	private ImageView businessTimeImage;
	@ViewInject(R.id.txt_operation_time)
	private TextView businessTimeText;

	private PositionDetailModel detailModel;

	private FileUtils fileUtils;
	private File photoFile;

	private LatLonPoint location;

	private float zoomLevel = 16.0F;

	/** 请求码：选择位置*/
	private static final int REQUEST_LOCATION = 1;
	/** 请求码：选择营业时间*/
	private static final int REQUEST_TIME = 2;
	/** 背景图像数据*/
	public static final int BACKGROUND_PHOTO_DATA = 3;

	private ImageView backgroundPhotoView;
	private String photoPath = null;

	private CreateLocationCategoryModel category = null;

	/**
	 * Dialog
	 */
	protected Dialog dialog = null;

	/**
	 * Static bridges let helper classes that hold only the activity reference, such as the name
	 * watcher and map-loaded listener, re-run the submit check or read the location, zoom and map.
	 */
	public static void refreshSubmit(PositionMainEditActivity positionMainEditActivity) {
		positionMainEditActivity.updateSubmitButton();
	}

	public static LatLonPoint getLocation(PositionMainEditActivity positionMainEditActivity) {
		return positionMainEditActivity.location;
	}

	public static float getZoomLevel(PositionMainEditActivity positionMainEditActivity) {
		return positionMainEditActivity.zoomLevel;
	}

	public static AMap getMap(PositionMainEditActivity positionMainEditActivity) {
		return positionMainEditActivity.map;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication) this.getApplication()).addActivity(this);
		// The extra key must match the sender's spelling exactly, "modle" included, or the model
		// is null.
		detailModel = (PositionDetailModel) getIntent().getSerializableExtra("position_detail_modle");
		// Order matters: views and location are set up first, then fillFields copies model values
		// into the inputs, and only then can updateSubmitButton judge the filled fields.
		initViews(savedInstanceState);
		fillFields();
		updateSubmitButton();
	}

	@Override
	protected void onDestroy() {
		// The map view is forwarded the destroy event before the activity's own teardown, pairing
		// the mapView.onCreate call made in initViews.
		mapView.onDestroy();
		super.onDestroy();
	}

	private void initViews(Bundle savedInstanceState) {
		cancelText.setOnClickListener(this);
		completeText.setOnClickListener(this);

		typeLayout.setOnClickListener(this);

		cityLayout.setOnClickListener(this);
		businessTimeLayout.setOnClickListener(this);

		backgroundImage.setOnClickListener(this);

		mapView.onCreate(savedInstanceState);
		nameInput.addTextChangedListener(new PositionNameWatcher(this));
		// The default coordinates are the last saved GPS position, read as floats, falling back to
		// the GPSConstant values when nothing is stored.
		double lat = SPUtils.getFloat(PositionMainEditActivity.this, SPUtils.GPS_LATITUDE, GPSConstant.GPS_LATITUDE);
		double lon = SPUtils.getFloat(PositionMainEditActivity.this, SPUtils.GPS_LONGITUDE, GPSConstant.GPS_LONGITUDE);
		// The model's "ps" value is "lat,lon": "31.23,121.47" gives lat 31.23 and lon 121.47; any
		// other number of parts keeps the saved GPS position.
		if (detailModel != null) {
			String gps = detailModel.getPs();
			String[] tmpGps = gps.split(",");
			if (tmpGps != null && tmpGps.length == 2) {	
				gps = detailModel.getPs();
				tmpGps = gps.split(",");
				if (tmpGps != null && tmpGps.length == 2) {				
					lat = Double.parseDouble(tmpGps[0]);
					lon = Double.parseDouble(tmpGps[1]);
				}
			}
		}
		// This object is created once and later updated in place by onActivityResult, so it is not
		// null after setup and the static getter always sees the current point.
		location = new LatLonPoint(lat, lon);
		// The map is full screen width with half that height, e.g. 1080 wide gives 1080 by 540.
		mapView.setLayoutParams(new FrameLayout.LayoutParams((int) DeviceInforUtils.widthScreen,
				(int) DeviceInforUtils.widthScreen / 2)); // 全屏幕宽度, 1 / 2屏幕宽度的高度
		map = mapView.getMap();
		map.setOnMapLoadedListener(new MapLoadedListener(this));    
		map.getUiSettings().setZoomControlsEnabled(false);  //去掉放大缩小按钮
		map.getUiSettings().setMyLocationButtonEnabled(false);  //去掉定位小按钮
		map.getUiSettings().setLogoPosition(0);// 设置高德logo的位置，不支持顶部位置  设置在底部左方显示
		mapCoverView.setOnClickListener(this);

		// The three preset labels each get their own icon; any other text is treated as a custom
		// arrangement and is also copied into ARRANGE_TIME_VALUE so the arrange screen can open
		// pre-filled with it.
		switch (detailModel.getBh()) {															// 显示营业时间
			case "全天营业":
				businessTimeImage.setImageResource(R.drawable.throughout_day);
				businessTimeText.setText(detailModel.getBh());
				break;
			case "营业时间未知":
				businessTimeImage.setImageResource(R.drawable.business_time_none);
				businessTimeText.setText(detailModel.getBh());
				break;
			case "永久关闭":
				businessTimeImage.setImageResource(R.drawable.permanently_closed);
				businessTimeText.setText(detailModel.getBh());
				break;
			default:
				businessTimeImage.setImageResource(R.drawable.appoint_time);
				businessTimeText.setText(detailModel.getBh());
				ARRANGE_TIME_VALUE = detailModel.getBh();
				break;
		}
	}

	/**
	 * Copies model values into the form; the background shows the model's image URL, but photoPath
	 * stays null until the user picks a new photo.
	 */
	private void fillFields() {
		if(detailModel != null) {
			fileUtils = new FileUtils(this);
			nameInput.setText(detailModel.getPn());				// 地点名称
			ImageLoaderHelper.GetInstance().display(backgroundImage, detailModel.getImg(), BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig());  // 显示图片
			categoryText.setText(detailModel.getPcn());			// 地点类型
			addressInput.setText(detailModel.getAd());			// 地点地址
			cityNameText.setText(detailModel.getCtn());			// 所属城市
			postalCodeInput.setText(detailModel.getPtc());		// 邮编
			phoneInput.setText(detailModel.getTp());			// 电话号码
			emailInput.setText(detailModel.getEm());			// 邮箱
			websiteInput.setText(detailModel.getWs());			// 网址
			introduceInput.setText(detailModel.getDc());		// 活动介绍
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_position_topbar_cancel:
				finish();
				break;

			case R.id.txt_position_topbar_complete:										// 提交修改
				// Params are rebuilt at click time; null means a required field is missing and
				// nothing is sent.
				Map<String, Object> paramMap = buildSubmitParams();
				if (paramMap != null) {
					SubmitEditPosition1145Engine.getResult(new SubmitEditCallback(this), paramMap, this);
				}
				break;

			case R.id.img_background:													// 选择照片
				// The tapped view is kept so the photo result can be displayed in it later.
				backgroundPhotoView = (ImageView)v;
				Intent intent = new Intent(this, MultiImageSelectorActivity.class);
				// whether show camera
				intent.putExtra("show_camera", true);
				// select mode: single
				intent.putExtra("select_count_mode", 0);
				startActivityForResult(intent, BACKGROUND_PHOTO_DATA);				   // 请求背景图编码码  3
				break;
			case R.id.linear_position_type:												// 选择类别
				// The category screen reports its choice through an Otto event, not a result, so a
				// plain startActivity is enough.
				Intent category = new Intent(this, CreateLocationCategoryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("all", null);
				bundle.putSerializable("category", null);
				bundle.putInt("index", 0);
				bundle.putString("title", "类别");
				bundle.putString("back_tips", "编辑位置");
				category.putExtras(bundle);
				startActivity(category);
				break;
			case R.id.position_main_header_map_view_cover:								// 选择位置
			// Both the map cover and the city row open the same location picker, whose result
			// updates coordinates, address and city together.
			case R.id.linear_position_city_name:	
				Intent addLocation = new Intent(PositionMainEditActivity.this, AddLocationActivity.class);
				Bundle extras = new Bundle();
				extras.putInt("type", 2);
				extras.putSerializable("location", null);
				addLocation.putExtras(extras);
				startActivityForResult(addLocation, REQUEST_LOCATION);					// 请求位置编码 1
				break;
			case R.id.bussiness_linear_time:											// 营业时间
				Intent intent_time = new Intent(PositionMainEditActivity.this, PositionMainEditTimeActivity.class);
				// The current label is passed so the time screen can pre-check the matching
				// option.
				intent_time.putExtra("position_time", businessTimeText.getText().toString());
				startActivityForResult(intent_time, REQUEST_TIME);						// 请求营业时间编码 2
				break;
			default:
				break;
		}
	}

	/**
	 * Black and clickable when buildSubmitParams returns a map, grey and unclickable when it
	 * returns null.
	 */
	private void updateSubmitButton() {
		Map<String, Object> paramMap = buildSubmitParams();										// 判断必填信息是否填写完整  提交按钮的颜色变化
		if (paramMap != null) {
			completeText.setTextColor(this.getResources().getColor(R.color.triphare_black_text_color));
			completeText.setClickable(true);
		} else {
			completeText.setTextColor(this.getResources().getColor(R.color.triphare_gray_text_color));
			completeText.setClickable(false);
		}
	}

	/**
	 * Required checks are nested: a non-empty trimmed name, then a non-empty city, then a non-null
	 * location; only when all three pass is the map returned, otherwise null. Optional fields are
	 * added only when non-empty. For example, name "Cafe" with an empty city returns null, and the
	 * button goes grey. "psid" is always added first.
	 */
	private Map<String, Object> buildSubmitParams() {
		Map<String, Object> paramMap = null;

		Map<String, Object> tmpMap = new HashMap<>();
		tmpMap.put("psid", detailModel.getPsid());												// 修改前的位置id

		// The name, address and introduction keep their inner spaces. The other fields use
		// replace, which removes inner ASCII spaces as well.
		String name = nameInput.getText().toString().trim();					// 地点名称
		if (name.length() > 0) {
			tmpMap.put("pn", name);
			// Type name and id are sent only when a category was picked on this screen; otherwise
			// both keys are left out.
			if (category != null) {
				tmpMap.put("pcn", category.getPcn());                                           // 地点类型
				tmpMap.put("psi", category.getPsi());											// 类型id
			}

			String cityName = cityNameText.getText().toString().trim().replace(" ", "");		// 所属城市
			if (cityName.length() > 0) {
				tmpMap.put("ctn", cityName);
				String address = addressInput.getText().toString().trim();		// 地址
				if (address.length() > 0) {
					tmpMap.put("ad", address);
				}
				if (location != null) {
					// Coordinates are sent as "lat,lon", the same form that initViews parses.
					tmpMap.put("ps", location.getLatitude() + "," + location.getLongitude());			// 地址坐标
					String postalCode = postalCodeInput.getText().toString().trim().replace(" ", "");  	// 邮编
					if (postalCode.length() > 0) {
						tmpMap.put("ptc", postalCode);
					}
					String phone = phoneInput.getText().toString().trim().replace(" ", "");				// 电话
					if (phone.length() > 0) {
						tmpMap.put("tp", phone);
					}
					String email = emailInput.getText().toString().trim().replace(" ", "");  			// 邮箱
					if (email.length() > 0) {
						tmpMap.put("em", email);
					}
					String website = websiteInput.getText().toString().trim().replace(" ", "");			// 网址
					if (website.length() > 0) {
						tmpMap.put("ws", website);
					}
					// Removing spaces also changes custom arrangement text, e.g. "9:00 - 18:00" is
					// sent as "9:00-18:00".
					String businessTime = businessTimeText.getText().toString().trim().replace(" ", "");	// 营业时间
					if (businessTime.length() > 0) {
						tmpMap.put("bh", businessTime);
					}
					String introduce = introduceInput.getText().toString().trim();		// 活动介绍
					if (introduce.length() > 0) {
						tmpMap.put("dc", introduce);
					}

					// Both branches set "img.img", so a returned map always has it: the picked
					// local path or an empty string.
					if(photoPath != null && !photoPath.equals("")){									    // 存在照片时提交照片
						tmpMap.put("img.img", photoPath);
						paramMap = tmpMap;
					} else {																			// 不存在照片时提交空值
						tmpMap.put("img.img", "");
						paramMap = tmpMap;
					}
				}
			}
		}

		return paramMap;
	}

	/**
	 *  获取从新修改的位置信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK, such as a cancelled picker, are ignored and leave the
		// form unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_LOCATION:
					Bundle extras = data.getExtras();
					AddLocationModel addLocation = (AddLocationModel) extras.getSerializable("location");
					if (addLocation != null) {
						// The existing point is updated in place, the camera moves there at
						// zoomLevel 16, and then address and city are replaced before the submit
						// state is re-checked.
						location.setLatitude(addLocation.getLatitude());
						location.setLongitude(addLocation.getLongitude());
						map.moveCamera(CameraUpdateFactory.newLatLngZoom(AMapUtils.convertToLatLng(location), zoomLevel));
						addressInput.setText(addLocation.getAddress());
						cityNameText.setText(addLocation.getCityName());
						updateSubmitButton();
					}
					break;
				case REQUEST_TIME:
					String time = data.getStringExtra("position_time");
					// Only the three presets come back here; ARRANGE_TIME_VALUE is cleared so the
					// arrange screen next opens empty. A custom arrangement arrives instead
					// through onPositionBusinessTimeArrange.
					switch (time) {
						case "全天营业":
							businessTimeImage.setImageResource(R.drawable.throughout_day);
							businessTimeText.setText("全天营业");
							ARRANGE_TIME_VALUE = "";
							break;
						case "营业时间未知":
							businessTimeImage.setImageResource(R.drawable.business_time_none);
							businessTimeText.setText("营业时间未知");
							ARRANGE_TIME_VALUE = "";
							break;
						case "永久关闭":
							businessTimeImage.setImageResource(R.drawable.permanently_closed);
							businessTimeText.setText("永久关闭");
							ARRANGE_TIME_VALUE = "";
							break;
						default:
							break;
					}
					break;
				case BACKGROUND_PHOTO_DATA:					// 照片
					// Only the first selected path is used, since the picker was opened in
					// single-select mode.
					ArrayList<String> path = data.getStringArrayListExtra("select_result");
					if(path != null && path.size() > 0){
						photoPath = path.get(0);
						
						ImageLoaderHelper.GetInstance().display(backgroundPhotoView, photoPath, BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig());
					}else{
						ScreenOutput.makeLong(PositionMainEditActivity.this, "选择图片异常");
					}
					break;
			}
		}
	}

	/**
	 * 加载Dialog
	 */
	public void showLoadingDialog() {
		// The dialog is reused if it still exists; the loading layout replaces the window content
		// after show(), and it cannot be cancelled by touch, only through the key listener.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(PositionMainEditActivity.this).create();
		}
		View view = View.inflate(PositionMainEditActivity.this, R.layout.view_loading_dialog, null);
		dialog.setCancelable(false);
		dialog.show();
		dialog.getWindow().setContentView(view);
		dialog.setOnKeyListener(new LoadingKeyListener(PositionMainEditActivity.this));
	}

	/**
	 * 关闭Dialog
	 */
	public void dismissLoadingDialog() {
		// Clearing the reference makes the next showLoadingDialog build a new dialog.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 *  Otto Event 接收事件  刷新地址类别信息 地点类别
	 */
	@Subscribe
	public void onSelectLocationCategoryEvent(LocationCategoryEvent event) {
		if (event != null) {
			// Storing the category is what lets buildSubmitParams add "pcn" and "psi".
			category = event.getCategory();
			categoryText.setText(category.getPcn());
			categoryId = category.getPsi();
			updateSubmitButton(); // 判断必填信息是否全部完成,否则提交按钮显示灰色不可按
		}
	}

	/**
	 * Static, so the text survives across activities and instances: it holds the custom
	 * arrangement text, or "" after a preset is chosen.
	 */
	public static String ARRANGE_TIME_VALUE = "";

	/**
	 *  Otto Event 接收事件  刷新营业安排信息 地点营业时间
	 */
	@Subscribe
	public void onPositionBusinessTimeArrange(PositionMainTimeArrangeEvent event) {
		if (event != null) {
			// A custom arrangement always uses the appointed-time icon and is remembered in
			// ARRANGE_TIME_VALUE for the next edit.
			businessTimeImage.setImageResource(R.drawable.appoint_time);
			businessTimeText.setText(event.getArrangeValue().toString());
			ARRANGE_TIME_VALUE = event.getArrangeValue().toString();
		}
	}

}
