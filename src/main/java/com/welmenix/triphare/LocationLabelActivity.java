/*
 * Lets the user pick a place: the launching intent supplies a type and an optional earlier choice,
 * which set the title and the "current selection" row. Shortly after creation a nearby POI search
 * runs around the stored GPS position, and requestInputtips asks for input tips for typed text;
 * results land in tipDataList, which the adapter displays and updateLoadingView switches between
 * list and empty state. Listener classes reach the private views through the static getters. A
 * chosen place goes through singleTypeBack, which returns it at once or first geocodes it;
 * onGeocodeSearched then returns it only when its coordinates pass a non-negative check.
 */
package com.welmenix.triphare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.poisearch.PoiSearch;
import com.welmenix.adapter.LocationLabelAdapter;
import com.welmenix.model.AddLocationModel;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.LocationClearClickListener;
import unnamed.LocationSearchFocusListener;
import unnamed.LocationSearchTextWatcher;
import unnamed.LocationTipItemClickListener;
import unnamed.PoiSearchResultListener;
import unnamed.InputtipsResultListener;
import unnamed.PoiSearchRunnable;

/**
 * 选择地点
 */
@ContentView(R.layout.activity_location_label)
public class LocationLabelActivity extends BaseActivity implements View.OnClickListener,GeocodeSearch.OnGeocodeSearchListener{
	//默认类型
	public static final int DEFAULT_TYPE = 0;
	//出发地所用
	public static final int START_SINGLE_TYPE = 1;
	//目的地所用
	public static final int END_SINGLE_TYPE = 2;
	//地点选择
	public static final int SINGLE_LOCATION_TYPE = 3;
	//顶部栏目
    @ViewInject(R.id.location_lable_topbar_cancel)
    private TextView topbarCancel;
    @ViewInject(R.id.location_lable_topbar_title)
    private TextView topbarTitle;
    @ViewInject(R.id.location_lable_topbar_complete)
    private TextView topbarComplete;
    //展示面板
    @ViewInject(R.id.location_lable_null_layout)
    private LoadingView loadingView;
    //搜索区域
    @ViewInject(R.id.location_lable_search_layout)
    private LinearLayout searchLayout;
    /**
     * Not injected: these four are looked up inside searchLayout by initView, so they stay null
     * until initView has run.
     */
    private LinearLayout searchButton;
    private LinearLayout searchEditorLayout;
    private EditText searchEditText;
    private ImageView searchDeleteIcon;
    //当前选中地点layout
    @ViewInject(R.id.location_select_item)
    private LinearLayout selectItem;
    @ViewInject(R.id.location_select_icon)
    private ImageView selectIcon;
    @ViewInject(R.id.location_select_text)
    private TextView  selectText;
    @ViewInject(R.id.location_select_delete)
    private ImageView selectDeleteIcon;
    //数据列表
    @ViewInject(R.id.location_lable_listview)
    private ListView listView;
    //地址编码
    private GeocodeSearch geocodeSearch;
    /**
     * Built on the same tipDataList object, so filling that list and calling notifyDataSetChanged
     * is enough to refresh the ListView.
     */
    public LocationLabelAdapter tla = null;
    //数据列表
    public List<AddLocationModel> tipDataList = new ArrayList<AddLocationModel>();
    //原选中地点
    public AddLocationModel oldLocation = null;
    //默认不删除
    public boolean isDelete = false;
    //选择类型
    public int type = DEFAULT_TYPE;
    //提示接口
    public Inputtips inputTips = null;
    //poiSearch搜索
    public PoiSearch poiSearch = null;
    /**
     * Set by singleTypeBack, may get its coordinates filled in by onGeocodeSearched, and is what
     * resultBack sends to the caller.
     */
    public AddLocationModel selectLocation = null;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The geocoder and its listener are set up before anything else so that singleTypeBack can
		// use them whenever an item is picked.
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		// initViewData ends by calling initView, so the views, adapter and listeners are wired
		// before initPoiSearch posts its delayed search.
		initViewData();
		initPoiSearch();
    }
	
	//初始化数据
	public void initViewData(){
		// If the intent has no extras, bundle is null and getInt throws inside the try; the catch
		// swallows it, type stays DEFAULT_TYPE and oldLocation stays null.
		Bundle bundle = getIntent().getExtras();
		List<AddLocationModel> searchLabels = new ArrayList<AddLocationModel>();
		try {
			type = bundle.getInt("type");
			oldLocation = (AddLocationModel) bundle.getSerializable("old_location");
			// Default type keeps the layout's title; type 1 becomes the departure title, type 2
			// the destination title (and logs event K_15), and any other value the generic "choose
			// location" title.
			if(type == DEFAULT_TYPE){
				//列表数据数组
				List locationLabels = (List) bundle.getSerializable("location_label");
			}else{
				if(type == START_SINGLE_TYPE){
					topbarTitle.setText("出发地");
				}else if(type == END_SINGLE_TYPE){
					topbarTitle.setText("目的地");
					MobclickAgent.onEvent(this, "K_15");
				}else{
					topbarTitle.setText("选择位置");
				}
			}
		} catch (Exception e) {
			
		}
		// Called outside the try so the screen is still wired when reading the extras fails.
		initView();
	}
	
	public void initView(){
		topbarCancel.setOnClickListener(this);
		topbarComplete.setOnClickListener(this);
		// The search widgets come from an included search layout, so they must be found through
		// searchLayout rather than the activity.
		searchButton = (LinearLayout) searchLayout.findViewById(R.id.view_search_button);
		searchEditorLayout = (LinearLayout) searchLayout.findViewById(R.id.view_search_editor_layout);
		searchEditText = (EditText) searchLayout.findViewById(R.id.view_search_edit_text);
		searchDeleteIcon = (ImageView) searchLayout.findViewById(R.id.view_search_edit_delete);
		searchButton.setOnClickListener(this);
		searchDeleteIcon.setOnClickListener(this);
		tla = new LocationLabelAdapter(LocationLabelActivity.this,tipDataList);
		listView.setAdapter(tla);
		listView.setOnItemClickListener(new LocationTipItemClickListener(this));
		searchEditText.setOnFocusChangeListener(new LocationSearchFocusListener(this));
		searchEditText.addTextChangedListener(new LocationSearchTextWatcher(this));
		selectDeleteIcon.setOnClickListener(new LocationClearClickListener(this));
		// Non-default types hide "complete" (INVISIBLE keeps its space), so these modes end by
		// picking a list item or cancelling.
		if(type != DEFAULT_TYPE){
			topbarComplete.setVisibility(View.INVISIBLE);
			if(oldLocation!= null){
				selectItem.setVisibility(View.VISIBLE);
				// Start and end types show "city-title", e.g. city "A" and title "B" give "A-B";
				// other non-default types show only the title.
				if(type == START_SINGLE_TYPE || type == END_SINGLE_TYPE){
					selectText.setText(oldLocation.getCityName()+"-"+oldLocation.getTitle());
				}else{
					selectText.setText(oldLocation.getTitle());
				}
			}
		}
	}
	
	public void initPoiSearch(){
		// 搜索类型
		PoiSearch.Query query = new PoiSearch.Query("", "景点|住宿|餐饮|商务住宅|公共设施|写字楼|住宅|地铁", "");
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(0);// 设置查第一页
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(new PoiSearchResultListener(this,query));
		// Stored coordinates default to 0, so without a saved fix the 1000-metre bound is centred
		// on 0,0.
		float gpsLat = SPUtils.getFloat(this, SPUtils.GPS_LATITUDE, 0);
		float gpsLng = SPUtils.getFloat(this, SPUtils.GPS_LONGITUDE, 0);
		LatLonPoint latLonPoint = new LatLonPoint(gpsLat, gpsLng);
		poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 1000, true));
		inputTips = new Inputtips(this,new InputtipsResultListener(this));
		// The first POI search runs 100 ms later on the main thread's Handler rather than inside
		// onCreate.
		new Handler().postDelayed(new PoiSearchRunnable(this),100);
	}
	
	/**
	 * Non-empty data shows the list and refreshes the adapter; empty data switches the loading
	 * view to state 2 with an icon and tip, hides its button, and hides the list.
	 */
	public void updateLoadingView(){
		if(tipDataList.size() > 0){
			loadingView.updateLoadingType(0);
			listView.setVisibility(View.VISIBLE);
			tla.notifyDataSetChanged();
		}else{
			loadingView.updateLoadingType(2).setViewIcon(R.drawable.null_antenna_icon)
			.setTipsText("查无地点，请重新输入搜索地点").setButtonLayoutVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
	}
	
	//根据用户输入进行搜索
	public void requestInputtips(String newText){
		try {
			ScreenOutput.logI("requestInputtips "+newText);
			ScreenOutput.logI("GPS "+SPUtils.getString(this, SPUtils.GPS_ADDRES,"0"));
			// The empty second argument leaves the city unset; an AMapException is only printed,
			// so the list simply does not change.
			inputTips.requestInputtips(newText, "");
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.location_lable_topbar_cancel:
				// No result is set before finishing, so the caller receives RESULT_CANCELED;
				// clearLableState currently does nothing.
				clearLableState();
				finish();
				break;
			case R.id.location_lable_topbar_complete:
				finish();
				break;
			case R.id.view_search_button:
				searchButton.setVisibility(View.GONE);
				// Swaps the search button for the editor and opens the keyboard on it; the
				// analytics event that follows depends on type.
				searchEditorLayout.setVisibility(View.VISIBLE);
				searchEditText.requestFocus();
				InputMethodManager manager = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.showSoftInput(searchEditText, 0);
				if(type == DEFAULT_TYPE){
					Map<String, String> data = new HashMap<String, String>();
					data.put("action", "active_search");
					MobclickAgent.onEvent(this, "K_15",data);
				}else if(type == SINGLE_LOCATION_TYPE){
					MobclickAgent.onEvent(LocationLabelActivity.this, "K_15");
				}else if(type == START_SINGLE_TYPE || type == END_SINGLE_TYPE){
					Map<String, String> data = new HashMap<String, String>();
					data.put("action", "active_search");
					MobclickAgent.onEvent(this, "L_7",data);
				}
				break;
			case R.id.view_search_edit_delete:
				// First tap clears any text; a tap while the field is already empty collapses the
				// editor back to the search button.
				if(searchEditText.getText().toString().length() > 0){
					searchEditText.setText("");
				}else{
					if(searchEditText.getText().toString().length() == 0){
						searchButton.setVisibility(View.VISIBLE);
						searchEditorLayout.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * A negative latitude marks a place without coordinates. Example: type 2 with latitude -1
	 * starts an async geocode of title within cityName and returns later from onGeocodeSearched;
	 * type 1 with latitude -1 is returned as is.
	 */
	public void singleTypeBack(AddLocationModel location){
		clearLableState();
		selectLocation = location;
		if((type == END_SINGLE_TYPE || type == SINGLE_LOCATION_TYPE) && selectLocation.getLatitude() < 0){
			GeocodeQuery query = new GeocodeQuery(selectLocation.getTitle(),selectLocation.getCityName());
			geocodeSearch.getFromLocationNameAsyn(query);
		}else{
			resultBack();
		}
	}
	
	/**
	 * The selection goes back under the key "location_label" with RESULT_OK, and the activity
	 * closes.
	 */
	public void resultBack(){
		Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("location_label", selectLocation);
        intent.putExtras(bundle);
        LocationLabelActivity.this.setResult(Activity.RESULT_OK, intent);
        finish();
	}
	
	//清除标签状态
	public void clearLableState(){
		
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
		// Only CODE_AMAP_SUCCESS is handled as success. Otherwise selectLocation keeps its old coordinates
		// and the check below decides.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			// Each address overwrites the coordinates; the first whose city contains cityName wins
			// and stops the loop. Example: results in cities "Q" then "P" with cityName "P" keep
			// P's point; with no match the last address's point remains.
			if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
				for(GeocodeAddress address : geocodeResult.getGeocodeAddressList()){
					ScreenOutput.logI("onGeocodeSearched "+address.getFormatAddress());
					ScreenOutput.logI("onGeocodeSearched "+address.getCity()+"  clickLabel.getCity()"+selectLocation.getCityName());
					ScreenOutput.logI("onGeocodeSearched "+address.getLatLonPoint().getLatitude()+" , "+ address.getLatLonPoint().getLongitude());
					if(address.getCity().indexOf(selectLocation.getCityName()) != -1){
						selectLocation.setLatitude(address.getLatLonPoint().getLatitude());
						selectLocation.setLongitude(address.getLatLonPoint().getLongitude());
						break;
					}else{
						selectLocation.setLatitude(address.getLatLonPoint().getLatitude());
						selectLocation.setLongitude(address.getLatLonPoint().getLongitude());
					}
					
				} 
			}
		}
		// Both values must be non-negative, so a failed geocode (latitude still negative) or a
		// point with negative longitude shows the toast and the screen stays open.
		if(selectLocation.getLatitude() >=0 && selectLocation.getLongitude() >=0){
			resultBack();
		}else{
			ScreenOutput.makeShort(this, "地理编码获取失败！");
		}
	}
	
	//供监听器类访问控件
	public static LinearLayout getSearchButton(LocationLabelActivity activity){
		// searchButton, searchEditorLayout and searchEditText are null until initView has run.
		return activity.searchButton;
	}
	
	public static LinearLayout getSearchEditorLayout(LocationLabelActivity activity){
		return activity.searchEditorLayout;
	}
	
	public static EditText getSearchEditText(LocationLabelActivity activity){
		return activity.searchEditText;
	}
	
	public static LoadingView getLoadingView(LocationLabelActivity activity){
		return activity.loadingView;
	}
	
	public static ListView getListView(LocationLabelActivity activity){
		return activity.listView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page timing starts here and is closed by the matching calls in onPause.
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// References are dropped before the base teardown.
		tla = null;
		tipDataList = null;
		oldLocation = null;
		poiSearch = null;
		geocodeSearch = null;
		super.onDestroy();
	}
}
