/*
 * Lets the user pick a travel location on an AMap map and returns it to the caller. Intent extras
 * supply addLocationInfo and tableType, and latLonPoint becomes the search centre. searchPOI sends
 * an async POI query: a keyword query when searchData is set, otherwise a category query for
 * tableType within 1000 m of the centre. onPoiSearched keeps only results matching the latest
 * poiQuery/poiBound. A category result rebuilds markers and the list. A keyword result just moves
 * the camera, and onCameraChangeFinish then searches around the new centre. Row clicks, the
 * current-location label and the create-location screen rewrite addLocationInfo, which
 * addLatLonPointFinish returns with tableType as the activity result.
 */
package com.welmenix.triphare;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welmenix.adapter.AddTravelLocationAdapter;
import com.welmenix.adapter.FindCityAdapter;
import com.welmenix.gaode.map.AMapUtil;
import com.welmenix.model.AddTravelLocationInfoModel;
import com.welmenix.modle.AddTravelLocationInfoModle;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.view.SearchDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LocationInputTipsListener;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@ContentView(R.layout.activity_add_travel_location)
public class AddTravelLocationActivity extends BaseMapActivity 
implements View.OnClickListener, AdapterView.OnItemClickListener, 
AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, SearchDialog.Builder.SearchDialogDelegate
{
	@ViewInject(R.id.editor_travel_topbar) private LinearLayout topBar;         //头部bar container
	private Button topLeftButton;                                               //关闭设置button
	private Button topRightButton;	                                            //完成button
	private TextView topCenterText;	                                            //bar 头部标题
	
	@ViewInject(R.id.editor_travel_search) private LinearLayout searchLayout ;//搜索
	@ViewInject(R.id.add_travel_location_create_button) private TextView createButton;                          //添加位置
	
	@ViewInject(R.id.add_travel_location_table_button1) private RadioButton tableButton1;
	@ViewInject(R.id.add_travel_location_table_button2) private RadioButton tableButton2;
	@ViewInject(R.id.add_travel_location_table_button3) private RadioButton tableButton3;
	@ViewInject(R.id.add_travel_location_data_listview) private ListView listView;                              //地点 list view	
	
	@ViewInject(R.id.add_travel_location_map_view_left_icon)  private Button mapLeftIcon;                      	                  //左侧圆形定位icon
	@ViewInject(R.id.add_travel_location_map_view_right_icon_layout)  private LinearLayout mapRightIconLayout;                    //右侧圆形定位city icon container
	@ViewInject(R.id.add_travel_location_map_view_right_icon)  private ImageView mapRightIcon;  
	@ViewInject(R.id.add_travel_location_map_view_right_text)  private TextView mapRightText;                                     //右侧当前城市
	private SearchDialog.Builder searchDialogBuilder;                               	                            //小search popwindow
    
    private AMap aMap;
    @ViewInject(R.id.add_travel_location_map_view)  private MapView mapView;	
	
	/**
	 * Request code checked in onActivityResult; an OK result with it reads search_data and runs a
	 * keyword search.
	 */
	public static final int FIND_CITY_DATA = 0;     //搜索城市标示
	/**
	 * Request code used when opening CreateTravelLocationActivity; an OK result replaces
	 * addLocationInfo.
	 */
	public static final int CREATE_LOCATION = 1;    //创建新位置标示
	
	private GeocodeSearch geocodeSearch;
	private PoiResult poiResult;                    // poi返回的结果
	private PoiSearch.Query poiQuery;
	private PoiSearch.SearchBound poiBound;
	/**
	 * poi搜索
	 */
	private PoiSearch poiSearch;	
	
	/**
	 * poi覆盖物
	 */
	private TripharePoiOverlay poiOverlay;

	/**
	 * poi数据
	 */
	private List<PoiItem> poiItems;

	private AddTravelLocationAdapter adapter = null;
    public FindCityAdapter fca =null;
	public List<String> searchList = null;
	public String travelTitle = "编辑笔记";
	/**
	 * Zoom used for every camera animation here; onCameraChangeFinish overwrites it with the
	 * user's zoom.
	 */
	private float mapZoom = 16;
	public Handler handler = null;
	/**
	 * Starts false, so before any camera-change callback onCameraChangeFinish does nothing and
	 * onMapLoaded makes the first search.
	 */
	public boolean isCameraChange = false;           //用此参数判断是否是刚刚进入activity
	public List<AddTravelLocationInfoModel> locationListData = null;
	/**
	 * Non-empty means the next searchPOI is a keyword search with no bound; onPoiSearched clears
	 * it on every callback.
	 */
	public String searchData = "";
	public AddTravelLocationInfoModle addLocationInfo = null;
	/**
	 * Category key for getLocationTypeStr; the tab buttons set it to 2, 3 or 4, and it is stamped
	 * on every list row.
	 */
	public int tableType = -1;
	/**
	 * Search centre, changed in place by row clicks and camera moves, and sent to the create
	 * screen.
	 */
	public LatLonPoint latLonPoint = null;
	
	
    public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		//!注入
		ViewUtils.inject(this);
		
		//!全局加入activity
		TriphareApplication myApp = (TriphareApplication) this.getApplicationContext();
		myApp.addActivity(this);
		// Forwards the saved state to the MapView; this must precede mapView.getMap() in
		// initMapView.
		mapView.onCreate(saveInstanceState);                                       // 此方法必须重写
		locationListData = new ArrayList<AddTravelLocationInfoModel>();
		Bundle bundle = new Bundle();
		// The launching intent must carry extras holding an addLocationInfo entry; a missing
		// tableType reads as 0 through Bundle.getInt.
		bundle = this.getIntent().getExtras(); 
		addLocationInfo = (AddTravelLocationInfoModle) bundle.getSerializable("addLocationInfo");
		tableType = bundle.getInt("tableType");
		// A separate point, so moving latLonPoint later does not change addLocationInfo's own
		// coordinates.
		latLonPoint = new LatLonPoint(addLocationInfo.getLatitude(), addLocationInfo.getLongitude());
		initView();
		initMapView(); 
    }
    
	/**
	 * 初始化view控件
	 */
	public void initView()
	{

		this.topLeftButton = (Button)topBar.findViewById(R.id.top_left_button);
		this.topRightButton = (Button)topBar.findViewById(R.id.top_right_button);
		this.topCenterText = (TextView)topBar.findViewById(R.id.top_center_text);
		topCenterText.setText("添加位置");
		topRightButton.setBackgroundDrawable(null);
		topRightButton.setText("完成"); 
		
		// Horizontal padding of 8 times DeviceInfor.densityScreen; with 2.0 that is 16 px per
		// side.
		topRightButton.setPadding((int)(DeviceInfor.densityScreen * 8.0f), 0, (int)(DeviceInfor.densityScreen * 8.0f), 0);
		topRightButton.setTextColor(this.getResources().getColorStateList(R.drawable.main_button_text_color_style));
		topLeftButton.setOnClickListener(this);
		topRightButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		mapLeftIcon.setOnClickListener(this);
		mapRightIconLayout.setOnClickListener(this);
		// Types 0 and 1 hide the location label; any other type shows addLocationInfo's title in
		// it.
		if(addLocationInfo.getType() == 0 || addLocationInfo.getType() == 1)
		{
		  mapRightIconLayout.setVisibility(View.INVISIBLE);
		}
		else
		{
		  mapRightIconLayout.setVisibility(View.VISIBLE);
		  mapRightText.setText(addLocationInfo.getTitle());
		}

		//大搜索框
		fca = new FindCityAdapter(this);
		searchList = new ArrayList<String>();
		
		adapter = new AddTravelLocationAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		adapter.notifyDataSetChanged();
		// Only logs an analytics event for the starting tab; it does not search.
		setTableStyle(tableType);
	}

	/**
	 * 初始化AMap对象
	 */
	public void initMapView() {
		// Guard so the map listeners and UI settings are applied only once per AMap.
		if (aMap == null) {
			
			aMap = mapView.getMap();
			aMap.setOnMapClickListener(null);
			aMap.setOnMarkerDragListener(this);// 对amap添加移动marker监听器
			aMap.setOnMapLoadedListener(this);// 对amap添加地图加载监听器
			aMap.setOnMarkerClickListener(this);// 对amap添加单击marker监听器
			aMap.setOnInfoWindowClickListener(this);// 对amap添加单击infowindow监听器
			aMap.setInfoWindowAdapter(this);// 对amap添加显示infowindow监听器
			aMap.setOnCameraChangeListener(this);
			aMap.getUiSettings().setLogoPosition(1);
			aMap.getUiSettings().setZoomGesturesEnabled(true); 
			aMap.getUiSettings().setScrollGesturesEnabled(true);
			aMap.getUiSettings().setZoomControlsEnabled(false);
			aMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
			aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		}
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}


	/**
	 * 开始进行poi搜索
	 */
	public void searchPOI(LatLonPoint point) {
		
		aMap.setOnMapClickListener(null);// 进行POI搜索时将地图的单击事件去掉
        // A keyword wins over the category; with no keyword the query uses the category string for
        // tableType.
        if(searchData != null && searchData.length() >= 1)
        {
        	poiQuery = new PoiSearch.Query(searchData, "", "");  
        }
        else
        {
        	poiQuery = new PoiSearch.Query("", getLocationTypeStr(tableType), "");  
        }
        
        // Only the first page of up to 12 items is requested; no later page is fetched in this
        // class.
        poiQuery.setPageSize(12);// 设置每页最多返回多少条poiitem
		poiQuery.setPageNum(0);// 设置查第一页
		
		ScreenOutput.logI("searchPOI "+searchData+"  "+ getLocationTypeStr(tableType) );
        // Reset on each call so onPoiSearched compares results against this search's bound; a
        // keyword search leaves it null, so any returned bound passes.
        poiBound = null;
        // With a null point no request is sent, but poiQuery is already replaced, so a result
        // still in flight for an earlier query is dropped.
        if(point != null)
		{
			poiSearch = new PoiSearch(this, poiQuery);
			poiSearch.setOnPoiSearchListener(this);
			
			if(searchData == null || searchData.length() < 1)
			{
			    // Category searches are limited to a 1000 m radius around the point; keyword
			    // searches are not bounded.
			    poiBound = new PoiSearch.SearchBound(point.copy(), 1000, true);
			    poiSearch.setBound(poiBound);
			    // 设置搜索区域为以point为圆心，其周围1000米范围
			}
			
			poiSearch.searchPOIAsyn();// 异步query
		}
	}
	
	/**
	 * 跳转创建新位置页面
	 */
	@OnClick(R.id.add_travel_location_create_button)
	public void onAddTravelLocationCreateClick(View v)
	{
		// Analytics event AC_4 with a single key/value pair.
		Map<String, String> map = new HashMap<String, String>();
		map.clear();
		map.put("创建位置", "创建位置");
		MobclickAgent.onEvent(this, "AC_4", map);
		
		Intent intent = new Intent(this, CreateTravelLocationActivity.class);
		Bundle bundle = new Bundle();
		// The create screen starts from the current search centre and active tab.
		bundle.putDouble("lat", latLonPoint.getLatitude());
		bundle.putDouble("lng", latLonPoint.getLongitude());
		bundle.putInt("tableType", tableType);
    	intent.putExtras(bundle);
        startActivityForResult(intent, CREATE_LOCATION);
	}

	@Override
    public void onMapClick(LatLng arg0) {

    }
	
	@Override
	public void notificationGeocode(GeocodeResult result) {
		
	}
	
	@Override
	public void notificationRegeocode(RegeocodeResult result) {
		
	}
	
	@Override
	public void onClickPaoPao(Marker marker) {
	}


    //数据item 点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Copies the tapped row into the object that is returned on finish.
		addLocationInfo.setType(locationListData.get(position).getType());
		addLocationInfo.setCityCode(locationListData.get(position).getCityCode());
		addLocationInfo.setTitle(locationListData.get(position).getTitle());
		addLocationInfo.setAddress(locationListData.get(position).getAddress());
		addLocationInfo.setLatitude(locationListData.get(position).getLatitude());
		addLocationInfo.setLongitude(locationListData.get(position).getLongitude());
		mapRightIconLayout.setVisibility(View.VISIBLE);
		mapRightText.setText(addLocationInfo.getTitle());
		// Moves the centre in place so a later tab search or create request starts from the chosen
		// row.
		latLonPoint.setLatitude(locationListData.get(position).getLatitude());
		latLonPoint.setLongitude(locationListData.get(position).getLongitude());
		
		// Clears every row, then marks the tapped one, so only one row is selected.
		for(int i = 0; i< locationListData.size();i++)
		{
	    	locationListData.get(i).setSelected(false);
		}
		locationListData.get(position).setSelected(true);
		adapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId() )
		{
		    // Both top buttons return the current selection; only the right one also logs AN_4.
		    case R.id.top_left_button: 
			    addLatLonPointFinish();
		        break;
		    case R.id.top_right_button: 
		    	addLatLonPointFinish();
		    	
		    	MobclickAgent.onEvent(this, "AN_4");
		    	
		        break;
		    case R.id.editor_travel_search:
		    	// Empties the tip list before the dialog opens; onDialogCancel shows the search
		    	// bar again.
		    	searchList.clear();
		        searchLayout.setVisibility(View.GONE);
		    	searchDialogBuilder = new SearchDialog.Builder(this,fca);
				searchDialogBuilder.create().show();
		    	break;
		    case R.id.add_travel_location_map_view_left_icon:
		    	// Reads the stored GPS position, falling back to -1,-1 when none is stored.
		    	LatLonPoint point = new LatLonPoint(SPUtil.getFloat(this, SPUtil.GPS_LATITUDE, -1.0f), SPUtil.getFloat(this, SPUtil.GPS_LONGITUDE, -1.0f));
		    	aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(point), mapZoom));
		    	break;
		    case R.id.add_travel_location_map_view_right_icon_layout:
		    	// Resets the selection to the stored GPS location with defaults for missing
		    	// values; type 0 matches initView's rule of hiding the label.
		    	addLocationInfo.setLatitude(SPUtil.getFloat(this, SPUtil.GPS_LATITUDE, -1.0f));
		    	addLocationInfo.setLongitude(SPUtil.getFloat(this, SPUtil.GPS_LONGITUDE, -1.0f));
		    	addLocationInfo.setAddress(SPUtil.getString(this, SPUtil.GPS_ADDRES, "正在定位中..."));
		    	addLocationInfo.setTitle(SPUtil.getString(this, SPUtil.LOCATION_CITY, "未知"));
		    	addLocationInfo.setCityCode(SPUtil.getString(this, SPUtil.LOCATION_CITY_CODE, "0"));
		    	addLocationInfo.setType(0);
		    	mapRightIconLayout.setVisibility(View.INVISIBLE);
		    	break;
		    default:
		        break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored.
		if(resultCode == RESULT_OK)
		{
			switch(requestCode)
			{
			    case FIND_CITY_DATA:
			    	Bundle bundle1 = new Bundle();
		            bundle1 = data.getExtras(); 
		            searchData = bundle1.getString("search_data");
		            
		            ScreenOutput.logI(searchData);
	    		    searchPOI(latLonPoint);
			        break;
			    case CREATE_LOCATION:
			    	Bundle bundle2 = new Bundle();
			    	bundle2 = data.getExtras(); 
			    	// Replaces the selection with the created one, but latLonPoint is not moved,
			    	// so the follow-up search stays on the old centre.
			    	addLocationInfo = (AddTravelLocationInfoModle) bundle2.getSerializable("addLocationInfo");
			    	mapRightText.setText(addLocationInfo.getTitle());
			    	mapRightIconLayout.setVisibility(View.VISIBLE);
			    	setTableSearch(addLocationInfo.getType());
			    	break;
			    default:
			        break;
			}
		}
	}
	
	/**
	 * The three tabs map to category types 2, 3 and 4.
	 */
	@OnClick(R.id.add_travel_location_table_button1)
	public void onTableClick1(View v)
	{
		setTableSearch(2);
	}	
	@OnClick(R.id.add_travel_location_table_button2)
	public void onTableClick2(View v)
	{
		setTableSearch(3);
	}
	@OnClick(R.id.add_travel_location_table_button3)
	public void onTableClick3(View v)
	{
		setTableSearch(4);
	}
	/**
	 * Stores the type, logs it, then runs a category search around the current centre.
	 */
	public void setTableSearch(int type)
	{
		tableType = type;
		setTableStyle(tableType);
		searchPOI(latLonPoint);
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setTableStyle(int type)
	{
		// Analytics only; values other than 2, 3 and 4 do nothing.
		switch(type)
		{
		    case 2:
		        MobclickAgent.onEvent(this, "AN_1");
		        break;
		    case 3:
			    MobclickAgent.onEvent(this, "AN_2");
		    	break;
		    case 4:
		    	MobclickAgent.onEvent(this, "AN_3"); 
		    	break;
		    default:
		    	break;
		}
	}
	/**
	 * 完成地图位置选择
	 */
	public void addLatLonPointFinish()
	{	
		// The caller gets the current addLocationInfo and tableType with RESULT_OK, whichever path
		// leads here.
		Intent data = new Intent();
        //把返回数据存入Intent
        Bundle bundle = new Bundle();
        bundle.putSerializable("addLocationInfo", addLocationInfo);
        bundle.putInt("tableType", tableType);
        data.putExtras(bundle);
        //设置返回数据
        this.setResult(RESULT_OK, data);
        //关闭Activity
        this.finish();
	}
	/**
	 *  监听返回自己的事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Repeat count 0 limits this to the first press of a held back key; the event still goes
		// on to super afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			addLatLonPointFinish();
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onPoiItemSearched(PoiItem arg0, int arg1) {

	}

	/**
	 * 处理poi返回的结果
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		
		ScreenOutput.logI("onPoiSearched!! "+rCode);
		// Any other rCode falls through to clearing searchData and shows nothing.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			// Results whose query or bound differ from the latest searchPOI call are ignored, so a
			// slow earlier response cannot replace newer data.
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				
				ScreenOutput.logI("onPoiSearched!! aaaa");
				if (result.getQuery().equals(poiQuery) && (poiBound == null || poiBound.equals(result.getBound()))) {// 是否是同一条
					
					ScreenOutput.logI("onPoiSearched!! bbbb");
					poiResult = result;
					poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					poiResult.getSearchSuggestionCitys();
					if (poiItems != null && poiItems.size() > 0) {
						
						ScreenOutput.logI("onPoiSearched!! cccc");
						// Removes every overlay on the map before the new markers are drawn.
						aMap.clear();// 清理之前的图标
						// No keyword means a category search: draw the markers and rebuild the
						// list. Otherwise only the camera moves.
						if(searchData == null || searchData.length() < 1)
						{
							poiOverlay = new TripharePoiOverlay(aMap, poiItems);
							poiOverlay.removeFromMap();
							poiOverlay.addToMap();
							
							List<Marker> markerList =null;
							// Markers come from the visible screen, so their count can differ from
							// poiItems; the index check keeps the anchor loop in range.
							markerList = aMap.getMapScreenMarkers();
							locationListData.clear();
							for(int i = 0; i < poiItems.size();i++)
							{
								if(i < markerList.size())
									markerList.get(i).setAnchor(0.5f, 0.5f);
								AddTravelLocationInfoModle locationInfoModle = new AddTravelLocationInfoModle();
								// Each row takes the current tab type, which onItemClick then
								// copies into addLocationInfo.
								locationInfoModle.setType(tableType);
								locationInfoModle.setTitle(poiItems.get(i).getTitle());
								locationInfoModle.setAddress(poiItems.get(i).getSnippet());
								locationInfoModle.setLatitude(poiItems.get(i).getLatLonPoint().getLatitude());
								locationInfoModle.setLongitude(poiItems.get(i).getLatLonPoint().getLongitude());
								locationInfoModle.setCityCode(poiItems.get(i).getCityCode());
								locationListData.add(locationInfoModle);
							}
							aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latLonPoint), mapZoom));
							adapter.setItem(locationListData);
							adapter.notifyDataSetChanged();
							
							// Cleared after the list is rebuilt; the next camera-change callback
							// sets it again.
							isCameraChange = false;
						}
						else
						{
							// Clears the keyword and flies to the first hit. When the move ends
							// with isCameraChange true, onCameraChangeFinish runs a category
							// search around that hit.
							searchData = "";
							aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(poiItems.get(0).getLatLonPoint()), mapZoom));
						}
					} else {
						// Shown when a matching search returns no items.
						ScreenOutput.makeShort(this, "未搜索到此关键字");
					}
				}
			}
		}
		// Runs for every callback, including failures and ignored stale results, so the keyword is
		// never reused.
		searchData = "";
	}
	
	
	@Override
	public void onCameraChange(CameraPosition arg0) {	
		if(!isCameraChange)
		{
			// Any camera move arms onCameraChangeFinish.
			isCameraChange = true;
		}
		
	}
	
	@Override 
	public void onCameraChangeFinish(CameraPosition position) {
		if(isCameraChange == true)
		{
			// Stores the user's zoom and the new centre, then runs a search around it.
			mapZoom = position.zoom;
			latLonPoint.setLatitude(position.target.latitude);
			latLonPoint.setLongitude(position.target.longitude);
			searchPOI(latLonPoint);
		}
	}
	@Override
	public void onMapLoaded() {
		// First search, around the location passed in, once the map has loaded.
		searchPOI(latLonPoint);
	}
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
	    super.onResume();
	    // MapView needs each lifecycle call forwarded to it; the same applies to onPause,
	    // onSaveInstanceState and onDestroy below.
	    mapView.onResume();
	    // Page tracking begun here is closed by onPageEnd in onPause.
	    MobclickAgent.onPageStart("AddTravelLocationActivity");
	    MobclickAgent.onResume(this);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
	    super.onPause();
	    mapView.onPause();
	    MobclickAgent.onPageEnd("AddTravelLocationActivity");
		MobclickAgent.onPause(this);
	}
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	@Override
	public void onTextChange(String newText) {
		// Each keystroke sends a new tip request with the typed text and an empty city argument;
		// results go to a LocationInputTipsListener built with this activity.
		Inputtips inputTips = new Inputtips(this, new LocationInputTipsListener(this));
                
		try
		{
		    inputTips.requestInputtips(newText, "");
		}catch (AMapException e) {
		    // A failed request is only printed, so no tips appear for that text.
		    e.printStackTrace();
		}
	}
	@Override
	public void onDialogCancel() {
		searchLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Empties the tip list and refreshes the dialog's adapter.
	 */
	@Override
	public void onTextClear() {
		searchList.clear();
		fca.notifyDataSetChanged();
	}
	@Override
	public void onListViewClick(int position) {
		// Guards against a position outside the tip list; a valid tap becomes the keyword for an
		// unbounded search.
		if(searchList != null && searchList.size()> position)
		{
			searchData  = searchList.get(position);
			searchPOI(latLonPoint);
		}
	}
	
}
