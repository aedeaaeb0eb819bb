/*
 * Lets the user pick a place on a map whose centre drives a paged search for nearby places.
 * onCreate reads the extras, wires the views and the map, and the map's load callback then centres
 * it on the last saved GPS fix. Each finished camera move (unless suppressed by isCameraChange)
 * restarts the search at page 1, and the results flow through updateLoadingView into
 * locationListData. Picking a row, a search-dialog result or a newly created place moves the
 * camera through the shared latLonPoint. Complete either posts the chosen place on the bus or
 * saves a snapshot of the map.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;
import com.welmenix.adapter.SearchHotLocationAdapter;
import com.welmenix.dialog.SearchPagingLocationDialog;
import com.welmenix.engine.SearchHotLocation1137Engine;
import com.welmenix.map.AMapUtils;
import com.welmenix.model.LabelModel;
import com.welmenix.model.PageModel;
import com.welmenix.model.PositionModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.LocationEvent;
import com.welmenix.utils.BitmapUtils;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.LoadingView;
import com.welmenix.views.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.TriphareLocationLoadMoreListener;
import unnamed.TriphareLocationItemClickListener;
import unnamed.TriphareLocationCloseListener;
import unnamed.TriphareLocationHandler;
import unnamed.HotLocationSearchCallback;
import unnamed.LocationRetryClickListener;

/**
 * 位置选择页面
 * */
@ContentView(R.layout.activity_triphare_location)
public class TriphareLocationActivity extends BaseActivity implements  View.OnClickListener ,
																AMap.OnCameraChangeListener,AMap.OnMapLoadedListener,
																SearchPagingLocationDialog.Builder.SearchDelegate{
	
	/**工具按钮这块*/
	@ViewInject(R.id.help_layout)
	private LinearLayout     helpLayout;//帮助界面
	
	/* 搜索栏部分 */
	@ViewInject(R.id.triphare_location_actionbar_cancel)
	private TextView         cancelText;//取消按钮
	@ViewInject(R.id.triphare_location_actionbar_complete)
	private TextView         completeText;//完成按钮
	@ViewInject(R.id.triphare_location_searchbar)
	private LinearLayout     searchBar;//搜索栏
	private SearchPagingLocationDialog.Builder searchDialogBuilder;
	/* 地图部分 */
	@ViewInject(R.id.triphare_location_map_view)
	private MapView          mapView;//地图部分
	@ViewInject(R.id.triphare_location_map_layout)
	private FrameLayout      mapLayout;//地图切换
	@ViewInject(R.id.triphare_location_map_view_left_icon)
	private Button           mapLeftIcon;//地图中心点坐标
	/**
	 * Updated from every finished camera move and reused for each programmatic move, so the user's
	 * own zoom is kept.
	 */
	private float      zoomLevel = 16.0f;//地图的缩放级别
	private AMap aMap;//地图控件
	
	/*地点列表部分*/
	@ViewInject(R.id.triphare_location_null_layout)
	private LoadingView		 loadingView;//空视图
	@ViewInject(R.id.triphare_location_data_listview)
	private XListView      dataListView;//地点列表数据
	/**
	 * Row selection state lives in the models' select flag; selectLocationInfo points at the one
	 * selected row.
	 */
	public SearchHotLocationAdapter locationAdapter = null;
	public List<PositionModel> locationListData = new ArrayList<PositionModel>();
	public PositionModel selectLocationInfo = new PositionModel();
	
	/*地点选择部分*/
	@ViewInject(R.id.triphare_location_select_layout)
	private LinearLayout     selectLayout;//选择地点
	@ViewInject(R.id.triphare_location_address_text)
	private TextView         addressText;//地址
	@ViewInject(R.id.triphare_location_delete)
	private ImageView         deleteIcon;//删除
	
	/*创建地点部分*/
	@ViewInject(R.id.triphare_location_create_layout)
	private LinearLayout     createLayout;//创建地点
	
	
	/**变量列表数据**/
	public PositionModel oldLocationInfo = new PositionModel();//原始地址
	/**
	 * Filled only from the GPS values in SPUtils; it stays at 0,0 when no address has been saved.
	 */
	public LatLonPoint mineLatLonPoint = new LatLonPoint(0, 0);//用户地址
	/**
	 * Shared target for every programmatic camera move; onCameraChangeFinish overwrites it with
	 * the real camera centre.
	 */
	public LatLonPoint latLonPoint = new LatLonPoint(0, 0);//地图中心点
	public PageModel locationPage = new PageModel();
	/**
	 * Set to false just before a camera move that must not reload the list, and reset to true
	 * after every finished move.
	 */
	public boolean isCameraChange = true;//地图手势移动开关控制器
	/**
	 * When true, updateLoadingView selects the first row of the next first page that has results,
	 * then clears the flag.
	 */
	public boolean isSelectSearchLocation = false;
	/**地点类型**/
	public final static int TYPE_DEPARTURE  = 0;//出发地点
	public final static int TYPE_NOTE  = 1;//游记创建地点
	public final static int TYPE_CHECK_IN  = 2;//签到地点
	public int locationType = TYPE_DEPARTURE;//地点类型
	/**
	 * Request code for CreateLocationActivity, matched in onActivityResult.
	 */
	public final static int CREATE_LOCATION_BACK = 3;
	
	
	/**行迹使用的开关**/
	public LabelModel selectLabel = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		
		// A missing bundle or wrong extra type throws inside the try, leaving the defaults in
		// place. A missing "location" extra sets oldLocationInfo to null, which initView checks
		// for.
		Bundle bundle = this.getIntent().getExtras();
		try {
			locationType = bundle.getInt("type");
			oldLocationInfo = (PositionModel) bundle.getSerializable("location");
			selectLabel = (LabelModel) bundle.getSerializable("create_label");
		} catch (Exception e) {
			
		}
		// Forwards the saved state to the map view before initMapView reads its map.
		mapView.onCreate(savedInstanceState);
		initView();
		initMapView();
	}
	@Override
	public void onMapLoaded() {
		initLocation();
	}
	
	
    public static LinearLayout getHelpLayout(TriphareLocationActivity m){
	    return m.helpLayout;
	}
	
	/**初始化控件**/
	
	public void initView() {
		cancelText.setOnClickListener(this);
		completeText.setOnClickListener(this);
		completeText.setClickable(false);
		mapLeftIcon.setOnClickListener(this);
		searchBar.setOnClickListener(this);
		createLayout.setOnClickListener(this);
		
		locationAdapter = new SearchHotLocationAdapter(this, locationListData,false);
		dataListView.dismissfooterview();
		dataListView.setPullRefreshEnable(false);
		dataListView.setPullLoadEnable(true);
		// Pull-to-refresh is off because a camera move already restarts at page 1; only load-more
		// is enabled.
		dataListView.setXListViewListener(new TriphareLocationLoadMoreListener(this));
		dataListView.setAdapter(locationAdapter);
		dataListView.setOnItemClickListener(new TriphareLocationItemClickListener(this));
		
		// The selected-place bar shows only for a previous place with a non-empty getAd(). The
		// list is then padded by both bottom heights so its last rows are not hidden behind the
		// bars.
		if(oldLocationInfo != null && oldLocationInfo.getAd().length() > 0){
			float height_dataListView_bottom = getResources().getDimension(R.dimen.location_list_bottom_create);
			float height_selectlayout_bottom = getResources().getDimension(R.dimen.location_list_bottom_select);
			dataListView.setPadding(0, 0,0,(int) (height_dataListView_bottom + height_selectlayout_bottom));
			selectLayout.setVisibility(View.VISIBLE);
			addressText.setText(oldLocationInfo.getPn());
			deleteIcon.setOnClickListener(new TriphareLocationCloseListener(this));
		}else{
			selectLayout.setVisibility(View.GONE);
		}
		
	}
	/**
	 * 选中列表中的地点并移动地图
	 * @param position
	 */
	public void selectLocationItem(int position) {
		// position must be a valid index into locationListData.
		latLonPoint.setLatitude(locationListData.get(position).getLatitude());
		latLonPoint.setLongitude(locationListData.get(position).getLongitude());
		// Clears every other row so only one row stays marked.
		for(int i = 0;i<locationListData.size();i++){
			locationListData.get(i).setSelect(false);
		}
		locationListData.get(position).setSelect(true);
		selectLocationInfo = locationListData.get(position);
		locationAdapter.notifyDataSetChanged();
		// The camera move below fires onCameraChangeFinish; with the flag off, that callback keeps
		// the list and this selection instead of reloading page 1.
		isCameraChange = false;
		completeText.setTextColor(this.getResources().getColor(R.color.triphare_green_color));
		completeText.setClickable(true);
		
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
				AMapUtils.convertToLatLng(latLonPoint), zoomLevel));
		
	}
	
	
	/**
	* 初始化地图控件
	*/
	@SuppressWarnings("deprecation")
	public void initMapView() {
		// The guard keeps repeated calls from binding the listeners twice.
		if (aMap == null) {
			// Width is the screen width and height is half of it, e.g. 1080 by 540.
			mapView.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInforUtils.widthScreen
					,(int)DeviceInforUtils.widthScreen/2));//宽为屏幕宽度，高为一半
			aMap = mapView.getMap();
			aMap.setOnMapClickListener(null);
			aMap.setOnMapLoadedListener(this);
			aMap.setOnCameraChangeListener(this);
			aMap.getUiSettings().setLogoPosition(0);
			aMap.getUiSettings().setZoomGesturesEnabled(true);// 设置可缩放
			aMap.getUiSettings().setScrollGesturesEnabled(true);// 设置可滑动
			aMap.getUiSettings().setZoomControlsEnabled(false);//设置放大缩放按钮
			aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
			aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		}
	}
	
	/**
	 *	初始化定位界面
	 */

	public void initLocation() {
		// An empty stored address means there is no GPS fix, so the camera is not moved and a
		// toast is shown.
		String gpsAddress = SPUtils.getString(this, SPUtils.GPS_ADDRES, "");
		if(!gpsAddress.equals("")){
			mineLatLonPoint.setLatitude(SPUtils.getFloat(this, SPUtils.GPS_LATITUDE, 0));
			mineLatLonPoint.setLongitude(SPUtils.getFloat(this, SPUtils.GPS_LONGITUDE, 0));
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					AMapUtils.convertToLatLng(mineLatLonPoint), zoomLevel));
		}else {
			ScreenOutput.makeShort(this, "GPS定位失败！");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.triphare_location_actionbar_cancel://取消
			this.finish();
			break;
		case R.id.triphare_location_actionbar_complete://完成
			selectLatLonPointFinish();
			break;
		case R.id.triphare_location_searchbar://顶部搜索
			searchBar.setVisibility(View.GONE);
			searchDialogBuilder = new SearchPagingLocationDialog.Builder(this);
			searchDialogBuilder.create().show();
			break;
		case R.id.triphare_location_map_view_left_icon://当前地址
			initLocation();
			break;
		case R.id.triphare_location_create_layout://创建地址
			MobclickAgent.onEvent(this, "AX_7");
			//判断网络连接
    		if(!NetWorkUtils.isNetwork(this)){
    			ScreenOutput.makeShort(this, "网络不给力，稍后再试试吧");
				return;
    		}
			
			Intent create_location_intent = new Intent(this, CreateLocationActivity.class);
			Bundle create_location_bundle = new Bundle();
			create_location_bundle.putInt("type", locationType);
			// An empty address here; the search dialog path passes the typed text instead.
			create_location_bundle.putString("address", "");
			create_location_intent.putExtras(create_location_bundle);
			this.startActivityForResult(create_location_intent, CREATE_LOCATION_BACK);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored. On success the returned intent is assumed to
		// carry extras.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case CREATE_LOCATION_BACK:
				Bundle bundle = data.getExtras();
				PositionModel obj = (PositionModel) bundle.getSerializable("location");
				if(obj != null){
					latLonPoint.setLatitude(obj.getLatitude());
					latLonPoint.setLongitude(obj.getLongitude());
					// The camera move triggers a fresh page-1 search, and the flag makes its first
					// result the selected row.
					isSelectSearchLocation = true;
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							AMapUtils.convertToLatLng(latLonPoint), zoomLevel));
				}
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 *	完成按钮响应
	 */

	public void selectLatLonPointFinish() {
		// Departure places are returned as a LocationEvent carrying selectLocationInfo. That field
		// only holds a real row after selectLocationItem, which is also what makes Complete
		// clickable.
		if(locationType == TYPE_DEPARTURE){
			BusProvider.getInstance().post(new LocationEvent(selectLocationInfo));
			finish();
		}else{
			// Drops any earlier cache so the snapshot reflects the current map.
			mapView.destroyDrawingCache();
			mapView.setDrawingCacheEnabled(true);
			Bitmap bitmap = mapView.getDrawingCache();
			FileUtils fileUtils = new FileUtils(this);
			// With a null bitmap nothing is saved and the screen stays open.
			if(bitmap != null){
				// The file name is a hash of the current time; the save result is delivered to
				// TriphareLocationHandler.
				BitmapUtils.saveImageFile(bitmap, fileUtils.getImageCachePath(),
						BitmapUtils.getHashString(System.currentTimeMillis()+""), 100, new Handler(new TriphareLocationHandler(this)));
			}
		}
	}


	@Override
	public void onCameraChange(CameraPosition position) {
		
	}
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Runs for both gesture and programmatic moves. A reload disables Complete, clears the
		// list and queries with "lat,lng" at page 1.
		if(isCameraChange && latLonPoint != null){
			zoomLevel = cameraPosition.zoom;
			latLonPoint.setLatitude(cameraPosition.target.latitude);
			latLonPoint.setLongitude(cameraPosition.target.longitude);
			completeText.setTextColor(this.getResources().getColor(R.color.triphare_gray_text_color));
			completeText.setClickable(false);
			locationPage.setPageIndex(1);
			locationListData.clear();
			getTriphareLocation(latLonPoint.getLatitude() + "," + latLonPoint.getLongitude(),
					locationPage.getPageIndex());
		}
		isCameraChange = true;
	}
	
	/**
	 *	@param location
	 *	判断用户网络，获取指定范围的地址信息（地址位置分页加载）
	 */

	public void getTriphareLocation(String location,int pageIndex) {
		// Without a network the call passes null, which updateLoadingView shows as a network
		// error.
		if(NetWorkUtils.isNetwork(this)){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("ps",location);
			params.put("pg",pageIndex);
			SearchHotLocation1137Engine.getResult(new HotLocationSearchCallback(this),
					params, this);
		}else {
			updateLoadingView(null);
		}
	}
	
	/**
	 * @param list
	 *	控制LoadingView 状态切换
	 */

	public void updateLoadingView(List<PositionModel> list) {
		// Two cases are handled. If rows already exist this is a load-more page; otherwise it is a
		// first page. A null list means the request failed.
		locationAdapter.showLastTips(false, 2);
		if(locationListData != null && locationListData.size()>0){
			// A failed load-more keeps the existing rows and shows end tip type 2.
			if(list == null){
				dataListView.dismissfooterview();
				dataListView.stopLoadMore();
				locationAdapter.showLastTips(true, 2);
				locationAdapter.notifyDataSetChanged();
				return;
			}
			// An empty load-more page marks the end with tip type 1. Any rows are appended, and
			// the page index advances only then.
			if(list.size() == 0){
				dataListView.dismissfooterview();
				locationAdapter.showLastTips(true, 1);
			}else {
				dataListView.showfooterview();
			}
			if(list.size()>0){
				locationListData.addAll(list);
				locationPage.setPageIndex(locationPage.getPageIndex() + 1);
			}
			locationAdapter.notifyDataSetChanged();
		}else{
			if(list == null){
				loadingView.updateLoadingType(2)
				.setViewIcon(R.drawable.null_wifi_icon)
				.setTipsText("网络出错啦，请点击按钮重新加载")
				.setButtonText1("重新加载")
				.setLoadingViewClickListener(new LocationRetryClickListener(this));
				dataListView.setVisibility(View.GONE);
			}else if(list.size() == 0){	// 没有查到地点
				loadingView.updateLoadingType(2)
				.setViewIcon(R.drawable.null_antenna_icon)
				.setTipsText("查无地点，请重新搜索")
				.setButtonLayoutVisibility(View.GONE);
				dataListView.setVisibility(View.GONE);
			}else {// 小于每页个数显示没有更多数据
				// A first page shorter than getPageSize() is final, so the page index stays put. A
				// full page advances it so load-more asks for the next page.
				if(list.size() < locationPage.getPageSize()){
					dataListView.dismissfooterview();
					locationAdapter.showLastTips(true, 1);
				}else {
					dataListView.showfooterview();
					locationPage.setPageIndex(locationPage.getPageIndex() + 1);
				}
				locationListData.addAll(list);
				loadingView.updateLoadingType(0);
				dataListView.setVisibility(View.VISIBLE);
				locationAdapter.notifyDataSetChanged();
				dataListView.smoothScrollToPosition(0);
				// The selection comes after the rows are added, so index 0 exists.
				if(isSelectSearchLocation){
					selectLocationItem(0);
				}
			}
		}
		// Always cleared, so later gesture moves never auto-select.
		isSelectSearchLocation = false;
		dataListView.stopLoadMore();
	}



	
	@Override
	public void onDialogCancel() {
		MobclickAgent.onEvent(this, "AAD_2");
		// Restores the search bar that was hidden when the dialog opened.
		searchBar.setVisibility(View.VISIBLE);
	}
	@Override
	public void onListViewClick(PositionModel mModel) {
		if(mModel != null){
			MobclickAgent.onEvent(this, "AAD_1");
			latLonPoint.setLatitude(mModel.getLatitude());
			latLonPoint.setLongitude(mModel.getLongitude());
			// The resulting camera move reloads page 1 and auto-selects its first row.
			isSelectSearchLocation = true;
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					AMapUtils.convertToLatLng(latLonPoint), zoomLevel));
		}
	}
	@Override
	public void onCreateAddressClick(String address) {
		MobclickAgent.onEvent(this, "AAD_3");
		// Unlike the create row, this path does not check the network first.
		Intent create_location_intent = new Intent(this, CreateLocationActivity.class);
		Bundle create_location_bundle = new Bundle();
		create_location_bundle.putInt("type", locationType);
		create_location_bundle.putString("address", address);
		create_location_intent.putExtras(create_location_bundle);
		this.startActivityForResult(create_location_intent, CREATE_LOCATION_BACK);
	}
	
	
	/*
	 * 同步地图控件的生命周期
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

}
