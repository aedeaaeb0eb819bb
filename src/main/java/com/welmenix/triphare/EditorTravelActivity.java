/*
 * Lets the user create a travel record, edit one already on the server, or resume one from the
 * draft box, with text, a date and time, images, a map location and a visibility lock. onCreate
 * reads editorType and the other extras, fills the fields for edit and draft modes, then runs
 * initView and initMapView. The location comes from the stored GPS fix when the map loads, from a
 * photo's EXIF data through asynchronous reverse geocoding, or from AddTravelLocationActivity
 * through onActivityResult. getTravelParams turns the screen into one parameter map. Submitting
 * sends that map to the server in edit mode and otherwise stores it as a draft and hands it to a
 * delayed saver. Leaving the screen offers to save a draft when text or images exist.
 */
package com.welmenix.triphare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welmenix.adapter.EditorTravelAddImageAdapter;
import com.welmenix.config.Constant;
import com.welmenix.controls.ActionSheet;
import com.welmenix.controls.DatePickerView;
import com.welmenix.controls.TimerPickerView;
import com.welmenix.db.operater.DraftInforDBOperator;
import com.welmenix.engine.TravelEngine;
import com.welmenix.gaode.map.AMapUtil;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnAddImageListViewListener;
import com.welmenix.modle.AddTravelLocationInfoModle;
import com.welmenix.model.DraftItemModel;
import com.welmenix.modle.TravelDetailInforModle;
import com.welmenix.util.DeviceDate;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.Tool;
import com.welmenix.util.Utility;
import com.welmenix.view.EditorTravelAddImageView;
import com.welmenix.view.SegmentedGroup;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeleteConfirmListener;
import unnamed.BackActionListener;
import unnamed.DatePickedListener;
import unnamed.DelayedTravelSaver;
import unnamed.DeleteTravelDetailCallBack;
import unnamed.EditTravelCallBack;
import unnamed.TimePickedListener;

/**
 * 编辑旅行信息
 */
@ContentView(R.layout.activity_editor_travel)
public class EditorTravelActivity extends BaseMapActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ActionSheet.ActionSheetListener,
		OnAddImageListViewListener {

	/**
	 * 添加游记
	 */
	public static final int ADD_TRAVEL = 0;

	/**
	 * 编辑游记
	 */
	public static final int EDITOR_TRAVEL = 1;

	/**
	 * 草稿箱游记
	 */
	public static final int DRAFT_TRAVEL = 2;

	/**
	 * Follows the add path everywhere, but addTravelInfor waits 2000 ms instead of 100 before
	 * saving and also opens TravelDetailActivity for travelID.
	 */
	public static final int FIRST_ADD_TRAVEL = 3;
	/**
	 * 相册
	 */
	public static final int PHOTO_DATA = 0x00;
	/**
	 * 旅游位置地址
	 */
	public static final int ADD_LOCATION_DATA = 0x01;
	/**
	 * 相机
	 */
	public static final int CAMERA_DATA = 0x02;

	/**
	 * The three top-bar controls below are not injected; initView finds them inside this layout.
	 */
	@ViewInject(R.id.editor_travel_topbar)
	private LinearLayout topBar;
	/**
	 * Back control: in edit mode it finishes at once, in other modes it goes through backAction.
	 */
	private Button topLeftButton;
	private Button topRightButton; // 提交旅行信息
	private TextView topCenterText; // 标题名称

	@ViewInject(R.id.editor_travel_add_content_date)
	private Button dateButton;

	@ViewInject(R.id.editor_travel_add_content_time)
	private Button timeButton;

	@ViewInject(R.id.editor_travel_lock_layout)
	private LinearLayout lockLayout;

	@ViewInject(R.id.editor_travel_lock_image)
	private ImageView lockImage;

	@ViewInject(R.id.editor_travel_lock_text)
	private TextView lockText;

	@ViewInject(R.id.editor_travel_add_content_image_listview)
	private ListView imageListView;

	@ViewInject(R.id.editor_travel_add_content_text)
	private EditText contentText;

	@ViewInject(R.id.editor_travel_delete_layout)
	private LinearLayout deleteLayout;

	// 添加位置地址类型
	@ViewInject(R.id.editor_travel_location_table_button1)
	private RadioButton tableButton1;

	@ViewInject(R.id.editor_travel_location_table_button2)
	private RadioButton tableButton2;

	@ViewInject(R.id.editor_travel_location_table_button3)
	private RadioButton tableButton3;

	@ViewInject(R.id.segmented1)
	private SegmentedGroup segmentedGroup;

	/**
	 * Null until initMapView runs at the end of onCreate; onActivityResult, GPSChange and
	 * notificationRegeocode all rely on it being set by then.
	 */
	private AMap aMap;

	@ViewInject(R.id.editor_travel_location_map_view)
	private MapView mapView;

	/**
	 * Runs the asynchronous reverse geocoding started by getAddress; the result reaches
	 * notificationRegeocode.
	 */
	private GeocodeSearch geocodeSearch;

	/**
	 * The one marker that shows the record's location. It is created once without a position and
	 * moved by GPSChange, the location result and notificationRegeocode.
	 */
	private Marker locationMarker;

	private EditorTravelAddImageView addImageView = null; // 添加图像foot视图

	private EditorTravelAddImageAdapter imageAdapter = null;

	/**
	 * Image paths or URLs shown by imageAdapter. The album result replaces this object, so setList
	 * is called again after each change. It starts as an ArrayList, and the album result is an
	 * ArrayList too, so the casts used when passing it on hold.
	 */
	public List<String> imageList = new ArrayList<String>();

	/**
	 * Zoom used for every camera move to the record's location.
	 */
	private float zoomLevel = 16;

	/**
	 * false means visible to everyone; getTravelParams sends it as pvl 0 or 1.
	 */
	public boolean isLock = false;

	public TravelEngine te = new TravelEngine();

	private DraftInforDBOperator draftDb = null;

	/**
	 * Location of the record. GPSChange fills it only while its type is 0, a photo with GPS data
	 * sets type 1, and the location screen may return other types. getTravelParams sends the title
	 * as pn only for types other than 0 and 1.
	 */
	public AddTravelLocationInfoModle addLocationInfo = null;

	public TravelDetailInforModle tdim = null;

	public DraftItemModel draftInfor = null;

	/**
	 * Taken from the travel_tid extra, or from the draft record when a draft is opened.
	 */
	public String travelID = ""; // 需添加旅行微迹ID

	/**
	 * -1 means no category has been chosen yet, so onMapClick falls back to 2. The three category
	 * buttons set 2, 3 and 4.
	 */
	public int tableType = -1;

	/**
	 * Read from the editorType extra. Bundle.getInt gives 0 (ADD_TRAVEL) when the key is absent.
	 */
	public int editorType = ADD_TRAVEL;

	public String travelTitle = "编辑笔记";

	/**
	 * Set by backAction. While true, dispatchKeyEvent stops handling Back itself and passes it to
	 * super. Nothing in this class sets it back to false.
	 */
	public boolean actionSheetState = false;
	/**
	 * 删除微迹返回
	 */
	public HttpRequestCallBack HttpCallBack_DeleteTravelDetail = new DeleteTravelDetailCallBack(
			this, EditorTravelActivity.this);

	/**
	 * 编辑微迹返回
	 */
	public HttpRequestCallBack HttpCallBack_EditTravel = new EditTravelCallBack(
			this, EditorTravelActivity.this);

	/**
	 * 供外部监听器访问日期按钮
	 */
	public static Button getDateButton(EditorTravelActivity activity) {
		// These static accessors let the listener classes in another package reach the private
		// date button, time button and draft database.
		return activity.dateButton;
	}

	/**
	 * 供外部监听器访问时间按钮
	 */
	public static Button getTimeButton(EditorTravelActivity activity) {
		return activity.timeButton;
	}

	/**
	 * 供外部监听器访问草稿箱数据库
	 */
	public static DraftInforDBOperator getDraftDb(EditorTravelActivity activity) {
		return activity.draftDb;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any injected field is used. It also applies the @ContentView layout.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		// The map view's lifecycle is forwarded in onResume, onPause, onSaveInstanceState and
		// onDestroy.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		mapView.setOnClickListener(this);
		addLocationInfo = new AddTravelLocationInfoModle();
		draftDb = new DraftInforDBOperator(EditorTravelActivity.this);

		Bundle bundle = new Bundle();
		// The new Bundle is replaced at once by the intent extras, which this screen requires.
		bundle = getIntent().getExtras();
		editorType = bundle.getInt("editorType");
		// Drafts carry their own title and travel id, so these extras are read only in the other
		// modes.
		if (editorType != DRAFT_TRAVEL) {
			travelTitle = bundle.getString("travel_title");
			travelID = bundle.getString("travel_tid");
		}

		imageAdapter = new EditorTravelAddImageAdapter(
				EditorTravelActivity.this);
		if (editorType == EDITOR_TRAVEL) {
			tdim = (TravelDetailInforModle) bundle
					.getSerializable("travelDetailInfor");

			// Only an image string that contains "http", meaning server URLs, is split on "|". Any
			// other value leaves the image list empty.
			if (tdim.getImg().length() > 0
					&& tdim.getImg().indexOf("http") != -1) {
				String[] d = Tool.splitImageUrl(tdim.getImg(), "|");
				// splitImageUrl may return null, which leaves the list empty.
				if (d != null) {
					Collections.addAll(imageList, d); // 添加图片链接
					imageAdapter.setList(imageList); // 设置适配器信息
					imageAdapter.notifyDataSetChanged();
				}
			}
			contentText.setText(tdim.getDc());
			// Puts the cursor after the loaded text.
			contentText.setSelection(tdim.getDc().length());
			// The delete option is shown only in edit mode.
			deleteLayout.setVisibility(View.VISIBLE);
			if (tdim.getRt().length() > 0) {
				// rt must hold exactly one space, as getTravelParams writes date + " " + time, so
				// it splits into two parts. Any other shape leaves both buttons with their layout
				// text.
				String[] s1 = tdim.getRt().split("\\ ");
				if (s1.length == 2) {
					dateButton.setText(s1[0]);
					timeButton.setText(s1[1]);
				}
			} else {
				String _nowDate = DeviceDate.getCurrentDate();
				dateButton.setText(_nowDate);
				String _nowTime = DeviceDate.getCurrentTime();
				timeButton.setText(_nowTime);
			}
			// pvl 0 means visible to everyone; any other value locks the record. setLock also
			// sends an analytics event, so one fires on every load.
			setLock(tdim.getPvl() == 0 ? false : true);
		} else if (editorType == DRAFT_TRAVEL) {
			// The index refers to the draft list in queryDraftInfor order, so it must match the
			// order the caller showed.
			int index = bundle.getInt("index");
			List<DraftItemModel> dataList = draftDb.queryDraftInfor();
			draftInfor = dataList.get(index);
			// Opening a draft removes its row at once. The record returns to the draft box only if
			// it is submitted or saved again on leaving.
			draftDb.deleteDraftByAccount(draftInfor.get_id());
			travelTitle = draftInfor.getTravelTitle();
			travelID = draftInfor.getTid();

			ScreenOutput.logI("draftInfor.getImg() " + draftInfor.getImg());
			// 图片信息
			String[] d = Tool.splitImageUrl(draftInfor.getImg(), "|");
			if (d != null) {
				Collections.addAll(imageList, d); // 添加图片链接
				ScreenOutput.logI("imageList.size " + imageList.size());
				imageAdapter.setList(imageList); // 设置适配器信息
				imageAdapter.notifyDataSetChanged();
			}
			contentText.setText(draftInfor.getDc());
			contentText.setSelection(draftInfor.getDc().length());
			ScreenOutput.logI("draftInfor.getRt() " + draftInfor.getRt());
			if (draftInfor.getRt().length() > 0) {
				String[] s1 = draftInfor.getRt().split("\\ ");
				if (s1.length == 2) {
					dateButton.setText(s1[0]);
					timeButton.setText(s1[1]);
				}
			} else {
				String _nowDate = DeviceDate.getCurrentDate();
				dateButton.setText(_nowDate);
				String _nowTime = DeviceDate.getCurrentTime();
				timeButton.setText(_nowTime);
			}
			setLock(draftInfor.getPvl() == 0 ? false : true);
		}

		// initView comes after the branches so new records get the current time there, and
		// initMapView comes last so map callbacks find the fields ready.
		initView();
		initMapView();
	}

	/**
	 初始化地图
	 */
	public void initMapView() {
		// Map listeners and the marker are set up only the first time. The geocoder below is
		// rebuilt on every call.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMapClickListener(this);
			aMap.setOnMarkerDragListener(this);// 设置marker可拖拽事件监听器
			aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
			aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
			aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
			aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
			aMap.getUiSettings().setZoomGesturesEnabled(true);// 设置地图手势事件
			aMap.getUiSettings().setScrollGesturesEnabled(true);
			aMap.getUiSettings().setZoomControlsEnabled(false);
			aMap.getUiSettings().setMyLocationButtonEnabled(false);
			aMap.setMyLocationEnabled(true);
			// No position is set here; the marker appears where GPSChange or a later location
			// update puts it.
			locationMarker = aMap.addMarker(new MarkerOptions()
					.anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory
							.fromResource(R.drawable.location_user_icon)));// 设置定位marker图钉
		}
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);// 地址和经纬度互转监听

	}

	/**
	 初始化视图模块
	 */
	public void initView() {
		topLeftButton = (Button) topBar.findViewById(R.id.top_left_button);
		topRightButton = (Button) topBar.findViewById(R.id.top_right_button);
		topCenterText = (TextView) topBar.findViewById(R.id.top_center_text);
		topCenterText.setText(travelTitle);
		topRightButton.setBackgroundDrawable(null);
		topRightButton.setText("提交");
		// 8 dp of horizontal padding turned into pixels; with densityScreen 2.0 that is 16 px on
		// each side.
		topRightButton.setPadding((int) (8.0f * DeviceInfor.densityScreen), 0,
				(int) (8.0f * DeviceInfor.densityScreen), 0);
		topRightButton.setTextColor(getResources().getColorStateList(
				R.drawable.main_button_text_color_style));// 字体颜色区分
		topLeftButton.setOnClickListener(this);
		topRightButton.setOnClickListener(this);

		addImageView = new EditorTravelAddImageView(EditorTravelActivity.this);
		// The footer is added before setAdapter, because older ListView versions only accept
		// footers added before the adapter.
		imageListView.addFooterView(addImageView);// 添加图片的footer视图
		imageListView.setAdapter(imageAdapter);
		// Tapping an image row opens the full-screen viewer in onItemClick.
		imageListView.setOnItemClickListener(this);

		// 处理更新的时间
		if (editorType != DRAFT_TRAVEL && editorType != EDITOR_TRAVEL) {
			// initView runs after the branches in onCreate, so new records get the current date
			// and time here; drafts and edited records keep the time set in onCreate.
			String _nowDate = DeviceDate.getCurrentDate();
			dateButton.setText(_nowDate);
			String _nowTime = DeviceDate.getCurrentTime();
			timeButton.setText(_nowTime);
		}

		dateButton.setOnClickListener(this);
		timeButton.setOnClickListener(this);
	}

	/**
	 添加图片点击事件
	 */
	@Override
	public void onAddImageClick() {
		// In edit mode images cannot change, so only a toast is shown.
		if (editorType != EDITOR_TRAVEL) {
			// The theme is set before the sheet is built so the sheet takes this style; the delete
			// sheet uses the red variant.
			setTheme(R.style.ActionSheetStyleIOS7);
			ActionSheet
					.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles("拍照", "相册").setCancelableOnTouchOutside(true).setListener(this)
					.show();

			if (editorType == EDITOR_TRAVEL)
				MobclickAgent.onEvent(this, "AD_1");

		} else {
			ScreenOutput.makeShort(this, "编辑记录时不能修改图片");
		}

	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		// Only a cancel is logged here; the chosen buttons are logged in onOtherButtonClick.
		if (isCancel) {
			Map<String, String> map = new HashMap<String, String>();
			map.clear();
			map.put("取消", "取消");
			MobclickAgent.onEvent(this, "AC_1", map);
		}
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		Map<String, String> map = new HashMap<String, String>();
		// Index 0 is the first title passed to setOtherButtonTitles (camera) and 1 is the second
		// (album). This activity listens only to the image sheet; the delete and back sheets have
		// their own listeners.
		switch (index) {
		case 0:
			map.clear();
			map.put("拍照", "拍照");
			MobclickAgent.onEvent(this, "AC_1", map);
			doTakePhoto();
			break;
		case 1:
			map.clear();
			map.put("相册", "相册");
			MobclickAgent.onEvent(this, "AC_1", map);
			Intent intent = new Intent(EditorTravelActivity.this,
					PhotoAlbumActivity.class);
			Bundle bundle = new Bundle();
			// The album screen gets the current list and returns the whole new selection, which
			// replaces imageList under PHOTO_DATA.
			bundle.putStringArrayList("image_list", (ArrayList<String>) imageList);
			intent.putExtras(bundle);
			startActivityForResult(intent, PHOTO_DATA);
			break;
		}
	}

	/**
	 点击查看图片信息
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(EditorTravelActivity.this,
				ShowImageDetailActivity.class);
		Bundle bundle = new Bundle();
		// The viewer gets the whole list with showType 1.
		bundle.putStringArrayList("showImages", (ArrayList<String>) imageList);
		bundle.putInt("showType", 1);
		intent.putExtras(bundle);

		if (editorType == EDITOR_TRAVEL)
			MobclickAgent.onEvent(this, "AD_1");

		startActivity(intent);
	}

	/**
	 对话框返回处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {// 界面跳转返回数据
		// Cancelled results are ignored, so the current location and images stay as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ADD_LOCATION_DATA:
				Bundle bundle = new Bundle();
				bundle = data.getExtras();
				// The location and category chosen on the location screen replace the current
				// ones.
				addLocationInfo = (AddTravelLocationInfoModle) bundle
						.getSerializable("addLocationInfo");
				tableType = bundle.getInt("tableType");
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						AMapUtil.convertToLatLng(new LatLonPoint(addLocationInfo
								.getLatitude(), addLocationInfo.getLongitude())),
						zoomLevel));
				locationMarker.setPosition(AMapUtil
						.convertToLatLng(new LatLonPoint(addLocationInfo.getLatitude(),
								addLocationInfo.getLongitude())));
				locationMarker.setTitle("旅行位置：");
				locationMarker.setSnippet(addLocationInfo.getAddress());
				// This overwrites the snippet set just above: types 0 and 1 show the address, and
				// any other type shows the place title.
				if (addLocationInfo.getType() == 0
						|| addLocationInfo.getType() == 1) {
					locationMarker.setSnippet(addLocationInfo.getAddress());
				} else {
					locationMarker.setSnippet(addLocationInfo.getTitle());
				}
				locationMarker.setDraggable(true);
				locationMarker.showInfoWindow();
				// setTableStyle only logs the category to analytics.
				setTableStyle(tableType);// 几个table 切换
				break;
			case CAMERA_DATA:
				String image_path = "";
				// The camera wrote to the file named in doTakePhoto, so photoFileName must still
				// hold that name when the result arrives.
				File f = new File(Constant.cameraFile + photoFileName);
				try {
					// insertImage copies the file into MediaStore and returns a content URI. The
					// scan broadcast makes it visible to gallery apps, and getImagePath turns the
					// URI into a file path. If the file is missing, the break skips adding it.
					Uri ret = Uri.parse(MediaStore.Images.Media.insertImage(
							getContentResolver(), f.getAbsolutePath(), null,
							null));
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, ret));
					image_path = getImagePath(this, ret);
					ScreenOutput.logI("path : " + image_path);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					break;
				}

				imageList.add(image_path);
				imageAdapter.setList(imageList);
				imageAdapter.notifyDataSetChanged();

				// The location is always taken from the first image, not the photo just added;
				// with three images the first one's EXIF is read again.
				if (imageList.size() > 0) {
					getPhotoLocation(imageList.get(0));// 照片信息
				}
				break;
			case PHOTO_DATA:
				// clear empties the old list object before the returned list replaces the field.
				imageList.clear();
				bundle = new Bundle();
				imageList = data.getExtras().getStringArrayList("image_list");
				imageAdapter.setList(imageList);
				imageAdapter.notifyDataSetChanged();

				if (imageList.size() > 0) {
					getPhotoLocation(imageList.get(0));
				}
				break;
			}
		}
	}

	private String photoFileName = "";

	protected void doTakePhoto() {
		// Needs mounted external storage. Otherwise only a toast is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				File new_file = new File(Constant.cameraFile);
				photoFileName = Utility.getPhotoFileName();
				if (!new_file.exists()) {
					new_file.mkdirs();
				}
				Intent t_intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera save the full image to this file, which is why the
				// camera result reads the file and not the result intent.
				Uri uri = Uri.fromFile(new File(new_file, photoFileName));
				t_intent.putExtra("orientation", 0);
				t_intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(t_intent, CAMERA_DATA);

			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Queries the URI and reads the _data column only when exactly one row comes back; otherwise
	 * it returns null. A null URI gives null, and a null cursor throws IllegalArgumentException.
	 * The finally block closes the cursor on every return.
	 */
	private String getImagePath(Context context, Uri uri) {
		String path = null;
		if (uri != null) {
			Cursor cursor = context.getContentResolver().query(
					uri, null, null, null, null);
			if (cursor == null)
				throw new IllegalArgumentException("Query on " + uri
						+ " returns null result.");
			try {
				if (cursor.getCount() == 1) {
					if (cursor.moveToFirst())
						path = cursor.getString(cursor
								.getColumnIndexOrThrow("_data"));
				}
				return path;
			} finally {
				cursor.close();
			}
		}
		return path;
	}

	/**
	 点击是否所有人可见
	 */
	@OnClick(R.id.editor_travel_lock_layout)
	public void onLockClick(View view) {
		// Each tap flips the visibility and logs it through setLock.
		setLock(!isLock);
	}

	/**
	 设置是否所有人可见
	 
	 */
	public void setLock(boolean lock) {
		// Stores the flag and switches the lock icon and label. The analytics event is AD_5 in
		// edit mode and AC_5 otherwise.
		isLock = lock;
		Map<String, String> map = new HashMap<String, String>();
		if (isLock) {
			map.clear();
			map.put("好友可见", "好友可见");
			MobclickAgent.onEvent(this, editorType == EDITOR_TRAVEL ? "AD_5"
					: "AC_5");

			lockImage.setImageResource(R.drawable.create_travel_lock_close);
			lockText.setText("仅好友可见");
		} else {
			map.clear();
			map.put("所有人可见", "所有人可见");
			MobclickAgent.onEvent(this, editorType == EDITOR_TRAVEL ? "AD_5"
					: "AC_5");

			lockImage.setImageResource(R.drawable.create_travel_lock_open);
			lockText.setText("所有人可见");
		}

	}

	/**
	 删除游记
	 
	 */
	@OnClick(R.id.editor_travel_delete_layout)
	public void onDeleteClick(View v) {
		// The red sheet only asks for confirmation; DeleteConfirmListener acts on the choice.
		setTheme(R.style.ActionSheetStyleIOS7_RED);
		ActionSheet
				.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("删除笔记记录").setCancelableOnTouchOutside(true)
				.setListener(new DeleteConfirmListener(this)).show();
	}

	/**
	 添加游记的信息提交
	 */
	public void addTravelInfor() {
		Map<String, Object> params = getTravelParams();
		// Empty text blocks submission even when images exist.
		if (((String) params.get("dc")).length() == 0) {
			ScreenOutput.makeShort(this, "记录内容不能为空");
		} else {
			if (editorType == EDITOR_TRAVEL) {
				MobclickAgent.onEvent(this, "AD_6");

				// Edit mode sends the changes to the server under the record's rid and does not
				// finish the activity here.
				params.put("rid", tdim.getRid());
				te.EditTravel(HttpCallBack_EditTravel, params, this);
			} else {
				MobclickAgent.onEvent(this, "AC_6");

				// Other modes store the parameters as a draft row stamped with the current date
				// and time before the upload is scheduled.
				params.put("type", 1);
				params.put("status", 1);
				// The feed's row for a post being sent reads these; a record's place has no category or image.
				params.put("pcn", "");
				params.put("psi", "");

				String date_time = DeviceDate.getCurrentDate() + " "
						+ DeviceDate.getCurrentTime();
				params.put("date", date_time);
				draftDb.insertDraftInfor(params);

				// Takes the last row of queryDraftInfor as the one just inserted and passes its
				// _id as draftid to the delayed saver.
				List<DraftItemModel> dataList = draftDb.queryDraftInfor();
				if (dataList.size() > 0) {
					DraftItemModel item = dataList.get(dataList.size() - 1);
					String _draftID = item.get_id() + "";
					params.put("draftid", _draftID);
				}
				// The saver is posted to this thread's Handler and runs after finish(): 2000 ms
				// later for a first add, 100 ms otherwise.
				new Handler().postDelayed(new DelayedTravelSaver(this, params),
						editorType == FIRST_ADD_TRAVEL ? 2000 : 100);

				// A first add also opens the detail screen of travelID.
				if (editorType == FIRST_ADD_TRAVEL) {
					Intent intent = new Intent(EditorTravelActivity.this,
							TravelDetailActivity.class);
					intent.putExtra("travelCode", travelID);
					intent.putExtra("userId", SPUtil.getString(
							EditorTravelActivity.this, SPUtil.USERGUID, ""));
					startActivity(intent);
				}

				// 保存到草稿箱
				finish();
			}
		}
	}

	/**
	 * Builds the map used for both submitting and drafts. For example, latitude 30.5 and longitude
	 * 114.3 give ps "30.5,114.3". img.img holds the imageList object itself, not a copy.
	 */
	public Map<String, Object> getTravelParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tid", travelID);
		params.put("dc", contentText.getText().toString());
		String tempDate = dateButton.getText().toString();
		tempDate = tempDate + " " + timeButton.getText().toString();
		// Date and time joined by one space, the same shape onCreate splits when it loads a
		// record.
		params.put("rt", tempDate);
		ScreenOutput.logI(tempDate);
		params.put("ty", addLocationInfo.getType());
		if (addLocationInfo.getType() == 0
				|| addLocationInfo.getType() == 1) {
			params.put("pn", "");
		} else {
			params.put("pn", addLocationInfo.getTitle());
		}
		params.put("ps", addLocationInfo.getLatitude() + ","
				+ addLocationInfo.getLongitude());
		params.put("cc", addLocationInfo.getCityCode());
		params.put("pvl", isLock == false ? 0 : 1);
		params.put("img.img", imageList);
		params.put("travelTitle", travelTitle);
		return params;
	}

	/**
	 返回提示
	 */
	public void backAction() {
		// Marks the sheet as open before deciding. With text or at least one image it offers save
		// or discard through BackActionListener; otherwise it finishes at once.
		actionSheetState = true;
		Map<String, Object> translateParams = getTravelParams();
		@SuppressWarnings("unchecked")
		List<String> imageArr = (List<String>) translateParams.get("img.img");
		if (((String) translateParams.get("dc")).length() > 0
				|| imageArr.size() > 0) {
			setTheme(R.style.ActionSheetStyleIOS7);
			ActionSheet
					.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles("保存到草稿箱", "不保存")
					.setCancelableOnTouchOutside(true)
					.setListener(
							new BackActionListener(this, translateParams))
					.show();
		} else {
			finish();
		}
	}

	/**
	 时间等点击事件
	 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_button: {
			// Edit mode leaves without any prompt; other modes may offer to save a draft.
			if (editorType != EDITOR_TRAVEL) {
				backAction();
			} else {
				finish();
			}
		}
			break;
		case R.id.top_right_button: {
			addTravelInfor();
		}
			break;
		case R.id.editor_travel_add_content_date: {
			// The date picker starts from today's date, not from the button's text. The month is
			// lowered by one because Calendar months start at 0, so "03" becomes 2 (March).
			Calendar c = Calendar.getInstance();
			String nowDate = DeviceDate.getCurrentDate();
			if (nowDate != null) {
				String[] s = nowDate.split("-");
				c.set(Integer.parseInt(s[0]), Integer.parseInt(s[1]) - 1,
						Integer.parseInt(s[2]));
			}
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int dateD = c.get(Calendar.DATE);
			DatePickerView dpv = new DatePickerView(
					EditorTravelActivity.this, new DatePickedListener(this),
					year, month, dateD);
			dpv.setCancelable(true);
			dpv.setCanceledOnTouchOutside(true);
			dpv.myShow();
		}
			break;
		case R.id.editor_travel_add_content_time: {
			// Only the hour and minute read back below are used, and they come from the current
			// time string split on ":".
			Calendar c1 = Calendar.getInstance();
			String nowTime = DeviceDate.getCurrentTime();
			ScreenOutput.logI(nowTime);
			if (nowTime != null) {
				String[] s1 = nowTime.split(":");
				c1.set(Calendar.YEAR, Calendar.MONTH, Calendar.DATE,
						Integer.parseInt(s1[0]), Integer.parseInt(s1[1]));
			}
			int hour = c1.get(Calendar.HOUR_OF_DAY);
			int minute = c1.get(Calendar.MINUTE);
			TimerPickerView tpv = new TimerPickerView(
					EditorTravelActivity.this, new TimePickedListener(this),
					hour, minute);
			tpv.setCancelable(true);
			tpv.setCanceledOnTouchOutside(true);
			tpv.myShow();
		}
			break;
		}
	}

	/**
	 点击添加的地址类型
	 */
	@OnClick(R.id.editor_travel_location_table_button1)
	public void onTableClick1(View view) {
		// The three category buttons map to 2, 3 and 4. onMapClick and onActivityResult use the
		// same values.
		setIntentBundle(2);
	}

	/**
	 点击添加的地址类型
	 */
	@OnClick(R.id.editor_travel_location_table_button2)
	public void onTableClick2(View view) {
		setIntentBundle(3);
	}

	/**
	 点击添加的地址类型
	 */
	@OnClick(R.id.editor_travel_location_table_button3)
	public void onTableClick3(View view) {
		setIntentBundle(4);
	}

	/**
	 * Records the category, logs it, and opens the location screen with the current location. The
	 * choice comes back under ADD_LOCATION_DATA.
	 */
	public void setIntentBundle(int type) {// 跳转添加地址的界面
		tableType = type;
		setTableStyle(tableType);
		Intent intent = new Intent(EditorTravelActivity.this,
				AddTravelLocationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("addLocationInfo", addLocationInfo);
		bundle.putInt("tableType", tableType);
		intent.putExtras(bundle);
		startActivityForResult(intent, ADD_LOCATION_DATA);
	}

	/**
	 关于tabtable 点击切换事件 下面的图标 统计
	 */
	public void setTableStyle(int type) {
		// Only logs analytics: AD_4 in edit mode, AC_4 otherwise. Values other than 2, 3 and 4 log
		// nothing.
		Map<String, String> map = new HashMap<String, String>();
		switch (type) {
		case 2:
			map.clear();
			map.put("景点", "景点");
			MobclickAgent.onEvent(this, editorType == EDITOR_TRAVEL ? "AD_4"
					: "AC_4");

			break;
		case 3:
			map.clear();
			map.put("住宿", "住宿");
			MobclickAgent.onEvent(this, editorType == EDITOR_TRAVEL ? "AD_4"
					: "AC_4");

			break;
		case 4:
			map.clear();
			map.put("餐饮", "餐饮");
			MobclickAgent.onEvent(this, editorType == EDITOR_TRAVEL ? "AD_4"
					: "AC_4");
			break;
		}
	}

	public void GPSChange() {// 定位变换
		// Only a type 0 location follows the stored GPS fix, so a location from a photo or the
		// location screen is not overwritten. Missing preferences give -1 coordinates and
		// placeholder texts.
		if (addLocationInfo.getType() == 0) {// 设置位置
			addLocationInfo.setLatitude(SPUtil.getFloat(
					EditorTravelActivity.this, SPUtil.GPS_LATITUDE, -1));
			addLocationInfo.setLongitude(SPUtil.getFloat(
					EditorTravelActivity.this, SPUtil.GPS_LONGITUDE, -1));
			addLocationInfo.setAddress(SPUtil.getString(
					EditorTravelActivity.this, SPUtil.GPS_ADDRES, "正在定位中..."));
			addLocationInfo.setTitle(SPUtil.getString(EditorTravelActivity.this,
					SPUtil.LOCATION_CITY, "未知"));
			addLocationInfo.setCityCode(SPUtil.getString(
					EditorTravelActivity.this, SPUtil.LOCATION_CITY_CODE, "-1"));
			LatLonPoint gpsLatLongPoint = new LatLonPoint(
					addLocationInfo.getLatitude(), addLocationInfo.getLongitude());
			// Animates the camera to the fix and moves the marker with its info window there.
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
					AMapUtil.convertToLatLng(gpsLatLongPoint), zoomLevel));
			locationMarker.setPosition(AMapUtil.convertToLatLng(gpsLatLongPoint));
			locationMarker.setTitle("旅行位置：");
			locationMarker.setSnippet(addLocationInfo.getAddress());
			locationMarker.setDraggable(true);
			locationMarker.showInfoWindow();
		}
	}

	/**
	 把经纬度转成详细的名字
	 
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100,
				GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		// The result arrives later in notificationRegeocode.
		geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		MobclickAgent.onPageStart("EditorTravelActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		MobclickAgent.onPageEnd("EditorTravelActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);// 保存地图当前的状态
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void notificationRegeocode(RegeocodeResult result) {//取出详细的地址信息
		// The formatted address gets the suffix "附近" (nearby), and the province is stored as the
		// title. The camera jumps without animation to the queried point.
		String address = result.getRegeocodeAddress().getFormatAddress()
				+ "附近";
		String province = result.getRegeocodeAddress().getProvince();
		String cityCode = result.getRegeocodeAddress().getCityCode();
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
				AMapUtil.convertToLatLng(result.getRegeocodeQuery().getPoint()),
				zoomLevel));
		locationMarker.setPosition(AMapUtil.convertToLatLng(result
				.getRegeocodeQuery().getPoint()));
		locationMarker.setTitle("旅行位置：");
		locationMarker.setSnippet(address);
		locationMarker.setDraggable(true);
		locationMarker.showInfoWindow();
		// Writing the result back into addLocationInfo lets getTravelParams submit it. The type
		// set by getPhotoLocation stays as it is.
		addLocationInfo.setAddress(address);
		addLocationInfo.setTitle(province);
		addLocationInfo.setCityCode(cityCode);
	}

	@Override
	public void notificationGeocode(GeocodeResult result) {
		ScreenOutput.logI("notificationGeocode~~~");
	}

	@Override
	public void onClickPaoPao(Marker marker) {//点击地址 
		ScreenOutput.logI("onInfoWindowClick~~~" + marker.getSnippet());
	}

	@Override
	public void onMapClick(LatLng latLong) {// 点击地址 直接跳转
		ScreenOutput.logI("onMapClick~~~");
		// Map taps open the location screen with the last category, or 2 when none is chosen.
		if (tableType == -1) {
			setIntentBundle(2);
		} else {
			setIntentBundle(tableType);
		}
	}

	@Override
	public void onMapLoaded() {
		// The GPS location is applied once the map has loaded.
		GPSChange();
	}

	public void getPhotoLocation(String photoPath) {// 根据照片的经纬度获取地址信息
		// An unreadable file ends the method quietly. Both EXIF coordinates must be present and
		// non-empty; then the type becomes 1 and reverse geocoding fills in the address.
		ExifInterface exifInterface = null;
		try {
			exifInterface = new ExifInterface(photoPath);// 返回图片的经纬度
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (exifInterface == null) {
			return;
		}

		String s1 = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);//通过属性得到照片上的经纬度
		String s2 = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
		if (s1 != null && s2 != null && !"".equals(s1) && !"".equals(s2)) {
			addLocationInfo.setType(1);
			addLocationInfo.setLatitude(Utility.returnPhotoLocationData(s2));
			addLocationInfo.setLongitude(Utility.returnPhotoLocationData(s1));
			getAddress(new LatLonPoint(addLocationInfo.getLatitude(), addLocationInfo
					.getLongitude()));
		}
		ScreenOutput.logI("LONGITUDE: " + s1 + "  LATITUDE: " + s2);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean returnValue = true;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0 && !actionSheetState) {
				if (editorType != EDITOR_TRAVEL) {
					backAction();
				} else {
					finish();
				}
				break;
			}
		default:
			returnValue = super.dispatchKeyEvent(event);
			break;
		}
		return returnValue;
	}

}
