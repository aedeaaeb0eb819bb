/*
 * Lets the user pick a place and hands it back to the calling activity as the "location_label"
 * result extra. On open it searches scenic, dining and lodging points of interest within 1000 m of
 * the stored GPS point. Typing switches to input tips, and clearing the text runs the nearby
 * search again. Both search callbacks clear and refill the same tipDataList that the adapter
 * shows. In the three single types a tapped row is stored in clickLabel and returned; for
 * END_SINGLE_TYPE and SINGLE_LOCATION_TYPE a row without coordinates is geocoded first and
 * returned from onGeocodeSearched.
 */
package com.welmenix.triphare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.LocationLableAdapter;
import com.welmenix.model.TravelLocationLabelModle;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringUtil;
import com.welmenix.view.LoadingPage;
import com.welmenix.view.TravelLableTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type constants below choose the title, whether tapping a row returns it, whether geocoding
 * runs first, and whether the Complete button and the previously chosen place are shown.
 */
@ContentView(R.layout.activity_location_lable)
public class LocationLableActivity extends BaseActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener{
	// ========= 类型分类 =========
	public static final int DEFAULT_TYPE = 0; 			// 默认类型，从列表中选择
	public static final int START_SINGLE_TYPE = 1; 		// 单一选取地点 : 出发地，点击即返回
	public static final int END_SINGLE_TYPE = 2; 		// 单一选取地点 : 目的地，点击即返回
	/**
	 * All three non-default types hide Complete and show oldLocation, if one was passed, with its
	 * own delete button.
	 */
	public static final int SINGLE_LOCATION_TYPE = 3; 	// 单一选取地点 : 选择位置，点击即返回
	// ========= 类型分类结束 =========
	
	// ========= 顶部标题控件 =========
	@ViewInject(R.id.location_lable_topbar_cancel)
	private TextView locationLableTopbarCancel;
	@ViewInject(R.id.location_lable_topbar_title)
	private TextView locationLableTopbarTitle;
	@ViewInject(R.id.location_lable_topbar_complete)
	private TextView locationLableTopbarComplete;
	@ViewInject(R.id.location_lable_search_layout)
	private LinearLayout locationLableSearchLayout;
	
	/**
	 * These four views sit inside the included search layout and are looked up by hand in
	 * initView, so they stay null until initView has run.
	 */
	private LinearLayout SearchViewButton;
	private LinearLayout SearchViewEditTextLayout;
	private EditText SearchViewEditText;
	private ImageView SearchViewDelete;
	// ========= 顶部标题控件结束 =========
	
	@ViewInject(R.id.location_lable_listview)
	private ListView locationLableListview;
	@ViewInject(R.id.location_lable_null_layout)
	private LoadingPage locationLableLoadingPage;
	
	@ViewInject(R.id.location_select_item)
	private LinearLayout locationSelectItem;
	@ViewInject(R.id.location_select_icon)
	private ImageView locationSelectIcon;
	@ViewInject(R.id.location_select_text)
	private TextView locationSelectText;
	@ViewInject(R.id.location_select_delete)
	private ImageView locationSelectDelete;
		
	/**
	 * The adapter is built once over tipDataList, so later updates only need notifyDataSetChanged.
	 */
	public LocationLableAdapter tla = null;
	public List<TravelLableTextView> lableViewList = new ArrayList<TravelLableTextView>();
	/**
	 * Always cleared and refilled in place, never reassigned; a new list here would leave the
	 * adapter showing the old one.
	 */
	public List<TravelLocationLabelModle> tipDataList = new ArrayList<TravelLocationLabelModle>();
	public TravelLocationLabelModle oldLocation = null; //传入的需要加标签的地点
	
	// ========= 其他数据字段 =========
	public boolean isDelete = false;
	/**
	 * Stays DEFAULT_TYPE when the "type" extra is missing, because getInt returns 0 for an absent
	 * key.
	 */
	public int type = 0;
	public Inputtips inputTips =null;
	public PoiSearch poiSearch = null;
	/**
	 * The selection being returned: set by singleTypeBack, given coordinates by onGeocodeSearched,
	 * sent by resultBack; null when the user deletes the current place.
	 */
	public TravelLocationLabelModle clickLabel = null;
	// ========= 其他数据字段结束 =========

	private GeocodeSearch geocoderSearch;
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Must run before initViewData, which reads the injected title and list views.
		ViewUtils.inject(this);
		
		// Created before the list gets its click listener, so it already exists when
		// singleTypeBack geocodes a tapped row.
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		
		initViewData();
		initPoiSearch();
	}
	
	/**
	 * A missing extras bundle throws inside the try and is swallowed, which leaves type at 0 and
	 * oldLocation null; initView still runs afterwards, so the screen opens in the default mode.
	 */
	public void initViewData(){
		Bundle bundle = getIntent().getExtras();
		List<TravelLocationLabelModle> inputTipDataList = new ArrayList<TravelLocationLabelModle>();
		try {
			type = bundle.getInt("type");
			oldLocation = (TravelLocationLabelModle) bundle.getSerializable("old_location");
			if (type == DEFAULT_TYPE) {
				// 传入备选列表数据
				inputTipDataList = (List<TravelLocationLabelModle>) bundle.getSerializable("location_label");
			} else {
				if (type == START_SINGLE_TYPE) {
					locationLableTopbarTitle.setText("出发地");
				} else if (type == END_SINGLE_TYPE) {
					locationLableTopbarTitle.setText("目的地");
					MobclickAgent.onEvent(this, "K_15");
				} else {
					locationLableTopbarTitle.setText("选择位置");
				}
			}
		} catch (Exception e) {
		}
		initView(); //先显示初始页面,后刷新初始数据
	}
	
	public void initView(){
		locationLableTopbarCancel.setOnClickListener(this);
		locationLableTopbarComplete.setOnClickListener(this);
		SearchViewButton = (LinearLayout) locationLableSearchLayout.findViewById(R.id.view_search_button);
		SearchViewEditTextLayout = (LinearLayout) locationLableSearchLayout.findViewById(R.id.view_search_editor_layout);
		SearchViewEditText = (EditText) locationLableSearchLayout.findViewById(R.id.view_search_edit_text);
		SearchViewDelete = (ImageView) locationLableSearchLayout.findViewById(R.id.view_search_edit_delete);
		SearchViewButton.setOnClickListener(this);
		SearchViewDelete.setOnClickListener(this);
		
		// The adapter wraps the shared list, which is still empty here; the delayed POI search
		// fills it later.
		tla = new LocationLableAdapter(this, tipDataList);
		locationLableListview.setAdapter(tla);
		locationLableListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In DEFAULT_TYPE a tap reads the row but does nothing else.
				TravelLocationLabelModle tipLabel = tipDataList.get(position);
				if (type == END_SINGLE_TYPE || type == START_SINGLE_TYPE || type == SINGLE_LOCATION_TYPE) {
					if (type == END_SINGLE_TYPE || type == START_SINGLE_TYPE) {
						Map<String, String> mapParams = new HashMap<String, String>();
						mapParams.put("action", "select");
						MobclickAgent.onEvent(LocationLableActivity.this, "K_14", mapParams);
					} else if (type == SINGLE_LOCATION_TYPE) {
						Map<String, String> mapParams = new HashMap<String, String>();
						mapParams.put("action", "select");
						MobclickAgent.onEvent(LocationLableActivity.this, "L_7", mapParams);
					}
					singleTypeBack(tipLabel);
				}
			}
		});
		// On focus the cursor moves to the end of the text; losing focus collapses the editor back
		// to the search button and hides the keyboard.
		SearchViewEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					SearchViewEditText.setSelection(SearchViewEditText.getText().toString().length());
				} else {
					SearchViewButton.setVisibility(View.VISIBLE);
			        SearchViewEditTextLayout.setVisibility(View.GONE);
			        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			        imm.hideSoftInputFromWindow(SearchViewEditText.getWindowToken(), 0);
				}
			}
		});
		SearchViewEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any non-empty text asks for input tips. Empty text, for example after the delete
				// button clears "abc", reruns the nearby POI query. Both cases show loading state
				// 1 until a callback calls updateLoadingView.
				if (s.toString().length()>0) {
					requestInputtips(s.toString());
					locationLableLoadingPage.updateLoadingType(1);
				} else {
					poiSearch.searchPOIAsyn();
					locationLableLoadingPage.updateLoadingType(1);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		locationSelectDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickLabel = null;
				resultBack();
			}
		});
		if (type != DEFAULT_TYPE) {
			locationLableTopbarComplete.setVisibility(View.INVISIBLE);
			if (oldLocation != null) {
				locationSelectItem.setVisibility(View.VISIBLE);
				// 如果是出发地和目的地，显示城市名-地名，否则显示地名
				if (type == START_SINGLE_TYPE || type == END_SINGLE_TYPE) {
					// Start and end places show city and title, e.g. city "B" and title "T" give
					// "B-T".
					locationSelectText.setText(oldLocation.getCity()+"-"+oldLocation.getTitle());
				} else {
					locationSelectText.setText(oldLocation.getTitle());
				}
			}
		}
	}
	
	public void initPoiSearch(){
		// An empty keyword with "|"-separated categories; with page size 10 and page 0, each
		// search returns at most the first 10 places.
		final PoiSearch.Query query = new PoiSearch.Query("", "景点|餐饮|住宿","");
		query.setPageSize(10);
		query.setPageNum(0);
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			@Override
			public void onPoiSearched(PoiResult poiResult, int rCode) {
				if(rCode == AMapException.CODE_AMAP_SUCCESS){
	                if(poiResult != null && poiResult.getQuery() != null){
	                    // Results are applied only when they belong to this same query object.
	                    if(poiResult.getQuery().equals(query)){	// 是否是同一条
	                        List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的数据
	                        if(poiItems != null && poiItems.size() > 0){
	                        	tipDataList.clear();
	                        	for (PoiItem poi : poiItems) {
	                        		TravelLocationLabelModle tllm = new TravelLocationLabelModle();
	                        		tllm.setTitle(poi.getTitle());
	                        		tllm.setCity(poi.getCityName());
	                        		// The province is dropped when it equals the city. Province
	                        		// "A", city "B", district "C" gives "ABC"; province "B", city
	                        		// "B", district "C" gives "BC".
	                        		tllm.setAddress((poi.getProvinceName().equals(poi.getCityName())?poi.getCityName():(poi.getProvinceName()+poi.getCityName())) + poi.getAdName());
	                        		tllm.setLatitude(poi.getLatLonPoint().getLatitude());
	                        		tllm.setLongitude(poi.getLatLonPoint().getLongitude());
	                        		tipDataList.add(tllm);
	                        		ScreenOutput.logI(poi.getTitle());
	                        		ScreenOutput.logI(poi.getProvinceName() + " " + poi.getCityName() + " " + poi.getAdName());
								}
	                        	updateLoadingView();
	                        } else{
	                        	ScreenOutput.logI("对不起，没有搜索到相关数据！");
	                        	updateLoadingView();
	                        }
	                    }
	                }else {
	                	ScreenOutput.logI("对不起，没有搜索到相关数据！");
	                	updateLoadingView();
	                }
	            }else if(rCode == AMapException.CODE_AMAP_CLIENT_SOCKET_TIMEOUT_EXCEPTION || rCode == AMapException.CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION
	            		|| rCode == AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION){
	            	// No network replaces the list with a retry page. An invalid key and other codes go
	            	// through updateLoadingView with whatever tipDataList holds.
	            	locationLableLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_wifi_icon).setTipsText("无法定位").setButtonText1("重试")
	            	.setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
						@Override
						public void onClickType(int type) {
							// Setting the same text again fires onTextChanged, which repeats
							// whichever search matches the current text.
							SearchViewEditText.setText(SearchViewEditText.getText().toString());
						}
					});
	            	locationLableListview.setVisibility(View.GONE);
	            }else if(rCode == AMapException.CODE_AMAP_INVALID_USER_KEY){
	            	ScreenOutput.logI("对不起，没有搜索到相关数据！");
	            	updateLoadingView();
	            }else{
	            	ScreenOutput.logI("未知错误，请稍后重试！");
	            	updateLoadingView();
	            }
			}
			
			@Override
			public void onPoiItemSearched(PoiItem poiItemDetail,
					int rCode) {
				
			}
		});
		// Reads the saved GPS position, which falls back to 0,0 when none has been stored; the
		// bound below is a 1000 m radius around that point.
		float lat = SPUtil.getFloat(LocationLableActivity.this,SPUtil.GPS_LATITUDE, 0);
        float lon = SPUtil.getFloat(LocationLableActivity.this,SPUtil.GPS_LONGITUDE, 0);
        LatLonPoint llp = new LatLonPoint(lat, lon);
        poiSearch.setBound(new PoiSearch.SearchBound(llp, 1000, true));
		
		// Tips are requested with an empty city argument.
		inputTips = new Inputtips(this, new Inputtips.InputtipsListener() {
			@Override
			public void onGetInputtips(List<Tip> tipList, int rCode) {
				if (rCode == AMapException.CODE_AMAP_SUCCESS) {	// 返回，准确得到结果
					tipDataList.clear();
					for (Tip tip : tipList) {
                		TravelLocationLabelModle tllm = new TravelLocationLabelModle();
                		tllm.setTitle(tip.getName());
                		tllm.setCity(StringUtil.filtrationCity(tip.getDistrict()));
                		tllm.setAddress(tip.getDistrict());
                		// Tips carry no coordinates, so -1 marks them; singleTypeBack sees
                		// latitude < 0 and geocodes the row before returning it.
                		tllm.setLatitude(-1);
                		tllm.setLongitude(-1);
                		tipDataList.add(tllm);
                		ScreenOutput.logI("tip "+tip.getDistrict() + " " + tip.getName());
					}
					updateLoadingView();
	            }else if(rCode == AMapException.CODE_AMAP_CLIENT_SOCKET_TIMEOUT_EXCEPTION || rCode == AMapException.CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION
	            		|| rCode == AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION){
	            	// Same network handling as the POI search: a retry page replaces the list.
	            	locationLableLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_wifi_icon).setTipsText("无法定位").setButtonText1("重试")
	            	.setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
						@Override
						public void onClickType(int type) {
							SearchViewEditText.setText(SearchViewEditText.getText().toString());
						}
					});
	            	locationLableListview.setVisibility(View.GONE);
	            }else if(rCode == AMapException.CODE_AMAP_INVALID_USER_KEY){
	            	ScreenOutput.logI("对不起，没有搜索到相关数据！");
	            	updateLoadingView();
	            }else{
	            	ScreenOutput.logI("未知错误，请稍后重试！");
	            	updateLoadingView();
	            }
			}
		});
		
		// The first nearby search runs 100 ms after setup on a Handler tied to the main thread's
		// looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				poiSearch.searchPOIAsyn();	// 刷新
			}
		}, 100);
	}
	
	/**
	 * Shows the list and refreshes the adapter when rows exist. Otherwise it shows the "nothing
	 * found" page without a button and hides the list.
	 */
	public void updateLoadingView(){
		if (tipDataList.size() > 0) {
			locationLableLoadingPage.updateLoadingType(0);
			locationLableListview.setVisibility(View.VISIBLE);
			tla.notifyDataSetChanged();
		} else {
			locationLableLoadingPage.updateLoadingType(2)
			.setViewIcon(R.drawable.null_antenna_icon)
			.setTipsText("查无地点，请重新输入搜索地点")
			.setButtonLayoutVisibility(View.GONE);
			locationLableListview.setVisibility(View.GONE);
		}
	}
	
	/**
	 * An exception from the request is only printed, so the loading page stays in state 1.
	 */
	public void requestInputtips(String lable){
		try {
			ScreenOutput.logI("requestInputtips "+lable);
			ScreenOutput.logI("GPS "+ SPUtil.getString(this, SPUtil.GPS_ADDRES, "0"));
			inputTips.requestInputtips(lable, "");
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_lable_topbar_cancel:
			// Finishing without setResult sends the caller RESULT_CANCELED; Complete below does
			// the same.
			clearLableState();
			this.finish();
			break;
		case R.id.location_lable_topbar_complete:
			this.finish();
			break;
		// Opens the editor and keyboard, then logs an analytics event that depends on the mode.
		case R.id.view_search_button:
			SearchViewButton.setVisibility(View.GONE);
	        SearchViewEditTextLayout.setVisibility(View.VISIBLE);
	        SearchViewEditText.requestFocus();
	        InputMethodManager inputManager = (InputMethodManager)SearchViewEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	        inputManager.showSoftInput(SearchViewEditText, 0);
	        if (type == DEFAULT_TYPE) {
	        	Map<String, String> mapParams = new HashMap<String, String>();
				mapParams.put("action", "active_search");
				MobclickAgent.onEvent(this, "K_15", mapParams);
			} else if (type == SINGLE_LOCATION_TYPE) {
				MobclickAgent.onEvent(this, "K_15");
			} else if (type == END_SINGLE_TYPE || type == START_SINGLE_TYPE) {
				Map<String, String> mapParams = new HashMap<String, String>();
				mapParams.put("action", "active_search");
				MobclickAgent.onEvent(this, "L_7", mapParams);
			}
			break;
		// The first tap clears the text, which reruns the nearby search through the TextWatcher; a
		// tap on empty text collapses the editor.
		case R.id.view_search_edit_delete:
			if (SearchViewEditText.getText().toString().length()>0) {
				SearchViewEditText.setText("");
			} else if (SearchViewEditText.getText().toString().length()==0) {
				SearchViewButton.setVisibility(View.VISIBLE);
		        SearchViewEditTextLayout.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	/**
	 * Only END_SINGLE_TYPE and SINGLE_LOCATION_TYPE geocode first; START_SINGLE_TYPE returns the
	 * row at once, even a tip still holding -1 coordinates.
	 */
	public void singleTypeBack(TravelLocationLabelModle label){
		clearLableState();
		clickLabel = label;
		// 对不带经度纬度的地点先进行地理编码转换，再返回
		if (type == END_SINGLE_TYPE || type == SINGLE_LOCATION_TYPE) {
			if (clickLabel.getLatitude() < 0) {
				GeocodeQuery query = new GeocodeQuery(clickLabel.getTitle(), clickLabel.getCity());
				// The result is returned later from onGeocodeSearched, not here.
				geocoderSearch.getFromLocationNameAsyn(query);
			} else {
				resultBack();
			}
		} else {
			resultBack();
		}
	}
	
	/**
	 * When clickLabel is null (the delete path) the extra is null, so the caller learns the
	 * selection was cleared.
	 */
	public void resultBack(){
		Intent result = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("location_label", clickLabel);
		result.putExtras(bundle);
		LocationLableActivity.this.setResult(Activity.RESULT_OK, result);
		LocationLableActivity.this.finish();
	}
	
	public void clearLableState(){
	}

	/**
	 * Takes the first address whose city contains the chosen city, e.g. chosen city "B" matches an
	 * address city "B2" and stops the loop. If none matches, each address overwrites the
	 * coordinates, so the last one remains.
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
		if(rCode == AMapException.CODE_AMAP_SUCCESS){
			if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
				for (GeocodeAddress address : geocodeResult.getGeocodeAddressList()) {
					ScreenOutput.logI("onGeocodeSearched "+ address.getFormatAddress());
					ScreenOutput.logI("onGeocodeSearched "+ address.getCity() + "  " + "clickLabel.getCity()" + clickLabel.getCity());
					ScreenOutput.logI("onGeocodeSearched "+ address.getLatLonPoint().getLatitude() + " , " +address.getLatLonPoint().getLongitude());
					if (address.getCity().indexOf(clickLabel.getCity())!=-1) {
						clickLabel.setLatitude(address.getLatLonPoint().getLatitude());
						clickLabel.setLongitude(address.getLatLonPoint().getLongitude());
						break;
					} else {
						// 没有找到对应城市时，取最后一个结果的经度纬度
						clickLabel.setLatitude(address.getLatLonPoint().getLatitude());
						clickLabel.setLongitude(address.getLatLonPoint().getLongitude());
					}
				}
			}
		}
		// A failed or empty search leaves the -1 marker, so the activity shows a toast and stays
		// open for another choice.
		if (clickLabel.getLatitude()>=0 && clickLabel.getLongitude()>=0) {
			resultBack();
		} else {
			ScreenOutput.makeShort(this,"地理编码获取失败！");
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so the page is timed while it is visible.
		MobclickAgent.onPageStart("LocationLableActivity"); //统计页面
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LocationLableActivity");
		MobclickAgent.onPause(this);
	}

}
