/*
 * Drives the hot-destinations screen: a left list of continents, a right list of hot countries,
 * cities and scenic spots, and a keyword search panel that overlays them. On create it requests
 * the global hot data; tapping a continent requests that continent's data, and each edit in the
 * search box sends a search request. The network callbacks parse the JSON through
 * HotActivityEngine and post the results to myHander. The handler copies them into the shared
 * mHotModleInfor, which the right adapter reads, or swaps in a new search adapter. The flags
 * isAllHotLoad and isAllLoad block duplicate requests and are cleared when a response is handled
 * or fails, while hotType tells the response callback which message to post.
 */
package com.welmenix.triphare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.adapter.HotLeftAdapter;
import com.welmenix.adapter.HotRightAdapter;
import com.welmenix.adapter.HotSearchCityScenicAdapter;
import com.welmenix.adapter.PersonalMessageAdapter;
import com.welmenix.engine.HotActivityEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.ContinentInfor;
import com.welmenix.model.CountryInfor;
import com.welmenix.model.HotModleInfor;
import com.welmenix.model.HotSearchCityInfor;
import com.welmenix.model.HotSearchSecnicInfor;
import com.welmenix.model.ScenicInfor;
import com.welmenix.util.CharacterParser;
import com.welmenix.util.NetUtil;
import com.welmenix.util.PinyinComparator;
import com.welmenix.util.SPUtil;
import com.welmenix.util.StringUtil;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.welmenix.view.CircularProgress;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门主界面
 * 
 */
public class HotActivity extends BaseActivity implements View.OnClickListener,
		OnListItemMultipleClickListener {
	/***
	 * 搜索热门景点
	 */
	public static final int HOT_ACTIVITY_SEARCH_SCENIC_CLICK = 1;
	/***
	 * 搜索热门城市
	 */
	public static final int HOT_ACTIVITY_SEARCH_CITY_CLICK = 2;
	/***
	 * 热门界面的国家单击
	 */
	public static final int HOT_ACTIVITY_COUNTRY_ITEM_CLICK = 3;
	/***
	 * 热门界面的城市单击
	 */
	public static final int HOT_ACTIVITY_CITY_ITEM_CLICK = 4;
	/***
	 * 热门界面的景点单击
	 */
	public static final int HOT_ACTIVITY_SCENIC_ITEM_CLICK = 5;
	/***
	 * 热门界面洲内国家单击
	 */
	public static final int HOT_ACTIVITY_CONTINENT_COUNTRY_ITEM_CLICK = 6;
	/***
	 * 热门界面其他国家单击
	 */
	public static final int HOT_ACTIVITY_CONTINENT_OTHER_CONUTRY_ITEM_CLICK = 7;
	/***
	 * 获取热门数据
	 */
	public static final int GET_HOT_DATA = 1;
	/***
	 * 获取洲热门数据
	 */
	public static final int GET_CONTINENT_HOT_DATA = 2;
	/***
	 * 热门列表
	 */
	private ListView listLeft;
	/***
	 * 热门模型
	 */
	private HotModleInfor mHotModleInfor;
	/***
	 * RightListView中Adapter
	 */
	private HotRightAdapter hotRightAdapter;
	/***
	 * 引擎
	 */
	private HotActivityEngine hotActivityEngine;
	/***
	 * 上方Topbar
	 */
	private LinearLayout hotTopbar;
	/***
	 * 右侧列表
	 */
	private ListView gridRight;
	/***
	 * 用于控制异步请求
	 */
	private int hotType = GET_HOT_DATA;
	/***
	 * 记录热门请求（全部洲的资料对象）
	 */
	private int hotQueryType = -1;
	/***
	 * 热门数据是否正在加载
	 */
	private boolean isAllHotLoad = false;
	/***
	 * 洲热门数据是否正在加载
	 */
	private boolean isAllLoad = false;
	/***
	 * 标题
	 */
	private TextView textViewTitle;
	/***
	 * 圆形进度条
	 */
	private CircularProgress topBarLoading;
	/***
	 * 左部洲热门适配器
	 */
	private HotLeftAdapter mHotLeftAdapter;

	/**
	 * Continents shown in the left list; this same list object is given to mHotLeftAdapter, so it
	 * is cleared and refilled in place rather than replaced, and each entry's selected flag marks
	 * the highlighted row.
	 */
	private List<ContinentInfor> listLeftContinentInfor;
	/**
	 * 热门搜索
	 */
	private LinearLayout linearSearch;
	/***
	 * 个人信息中的Adapter
	 */
	private PersonalMessageAdapter personalMessageAdapter;
	/***
	 * 热门搜索列表
	 */
	private ListView listHotSearch;

	/**
	 * Container of both lists; it is disabled while the search overlay is open and enabled again
	 * on cancel.
	 */
	private LinearLayout linearListView;
	private HotSearchCityScenicAdapter hotSearchCityScenicAdapter;// 搜素适配器
	/**
	 * Current search results by kind; message 4 replaces these references with each new result and
	 * builds a new search adapter around them.
	 */
	private List<HotSearchSecnicInfor> listHotSearchSecnicInfor;
	private List<HotSearchCityInfor> listHotSearchCityInfor;

	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;

	/** 根据拼音来排列ListView里面的数据类 */
	private PinyinComparator pinyinComparator;
	/**
	 * Name (ctn) of the last continent tapped; it becomes the analytics key for continent-country
	 * clicks, and those events are skipped while it is still empty.
	 */
	private String countryValue = "";
	private LinearLayout activityHotSearchLayout;// 搜索框布局
	private EditText editSearchText;// 搜索框
	private ImageView editSearchTextDelete;// 搜索框删除图片按钮

	/**
	 * Made visible only when a search returns both lists non-null and empty.
	 */
	private TextView txtInformation;

	/**
	 * Wires views and listeners and builds the adapters around the shared model and lists, then
	 * starts the first hot-data request last, after everything its result touches exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		pinyinComparator = new PinyinComparator();

		characterParser = CharacterParser.getInstance();
		setContentView(R.layout.activity_hot);
		linearSearch = (LinearLayout) findViewById(R.id.linear_search);

		personalMessageAdapter = new PersonalMessageAdapter(this);
		hotTopbar = (LinearLayout) findViewById(R.id.hot_topbar);
		linearListView = (LinearLayout) findViewById(R.id.linear_list_view);

		listHotSearch = (ListView) findViewById(R.id.list_hot_search);

		txtInformation = (TextView) findViewById(R.id.txt_information);
		activityHotSearchLayout = (LinearLayout) findViewById(R.id.activity_hot_search_layout);
		activityHotSearchLayout.findViewById(R.id.txt_cancle)
				.setOnClickListener(this);
		editSearchText = (EditText) activityHotSearchLayout
				.findViewById(R.id.edit_search_text);
		// Each edit runs textWatcher, which either sends a search request or posts the
		// empty-search message.
		editSearchText.addTextChangedListener(textWatcher);
		editSearchTextDelete = (ImageView) activityHotSearchLayout
				.findViewById(R.id.edit_search_text_delete);
		// The delete icon starts hidden and appears only while the box holds non-blank text.
		editSearchTextDelete.setVisibility(View.GONE);
		editSearchTextDelete.setOnClickListener(this);

		hotTopbar.findViewById(R.id.top_left_button).setOnClickListener(this);
		hotTopbar.findViewById(R.id.top_right_button).setOnClickListener(this);
		topBarLoading = (CircularProgress) hotTopbar
				.findViewById(R.id.top_bar_loading);
		topBarLoading.setVisibility(View.GONE);
		textViewTitle = (TextView) hotTopbar.findViewById(R.id.top_center_text);

		mHotModleInfor = new HotModleInfor();
		listLeftContinentInfor = new ArrayList<ContinentInfor>();
		listHotSearchCityInfor = new ArrayList<HotSearchCityInfor>();
		listHotSearchSecnicInfor = new ArrayList<HotSearchSecnicInfor>();
		textViewTitle.setText("热门");
		listLeft = (ListView) findViewById(R.id.list_city);
		gridRight = (ListView) findViewById(R.id.list_scenic);
		hotSearchCityScenicAdapter = new HotSearchCityScenicAdapter(HotActivity.this ,
				listHotSearchCityInfor, listHotSearchSecnicInfor);
		// The right adapter holds mHotModleInfor itself, so the handler updates that object's
		// lists and then notifies, rather than passing it new data.
		hotRightAdapter = new HotRightAdapter(this,
				mHotModleInfor, gridRight);
		mHotLeftAdapter = new HotLeftAdapter(getApplicationContext(),

		listLeftContinentInfor);
		listLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps are ignored while a continent request is in flight; id is used as the index
				// into listLeftContinentInfor.
				if (id >= 0 && !isAllLoad) {
					Map<String, String> mapParams = new HashMap<String, String>();
					mapParams.clear();
					// Analytics only tell the first row from the rest: position 0 logs action hot,
					// any other position logs others.
					if (position == 0) {
						mapParams.put("action", "hot");
						MobclickAgent.onEvent(HotActivity.this, "J_1", mapParams);
					} else {
						mapParams.put("action", "others");
						MobclickAgent.onEvent(HotActivity.this, "J_1", mapParams);
					}
					
					
					// The request is attempted before the selection changes, so the row is
					// highlighted even when no network is available and nothing is sent.
					GetHotActivityData(listLeftContinentInfor.get((int) id)
							.getCc());
					// Clearing every flag first keeps exactly one continent selected.
					clearListProvinceCityStatus();
					listLeftContinentInfor.get((int) id).setSelected(true);
					countryValue = listLeftContinentInfor.get((int) id).getCtn();
					mHotLeftAdapter.notifyDataSetChanged();
				}

			}
		});
		listLeft.setAdapter(mHotLeftAdapter);
		gridRight.setAdapter(hotRightAdapter);

		hotActivityEngine = new HotActivityEngine();

		editSearchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				 if(hasFocus){
					 MobclickAgent.onEvent(HotActivity.this, "J_4");
				 }
			}
		});
		// Initial load uses the global request; with hotQueryType still -1, its result also fills
		// the continent list.
		GetHotActivityData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HotActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HotActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Unmarks every continent; a null or empty list is left alone.
	 */
	private void clearListProvinceCityStatus() {
		if (listLeftContinentInfor != null && listLeftContinentInfor.size() > 0) {
			for (int i = 0; i < listLeftContinentInfor.size(); i++) {
				listLeftContinentInfor.get(i).setSelected(false);
			}
		}
	}
	/**
	 * 为ListView填充国家数据
	 * 
	 * @param listCountryInfor
	 * @return
	 */
	private List<CountryInfor> fillData(List<CountryInfor> listCountryInfor) {

		// Sets each country's sort letter in place from the first character of its pinyin spelling
		// and returns the same list: an empty spelling gives a space, a spelling starting with a
		// Latin letter gives it upper-cased (a spelling starting with f gives F), and any other
		// first character gives #.
		for (int i = 0; i < listCountryInfor.size(); i++) {

			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(listCountryInfor.get(i)
					.getCtn());
			if (StringUtil.empty(pinyin)) {
				listCountryInfor.get(i).setSortLetters(" ");
			} else {
				// Upper-casing before the [A-Z] test lets lower-case initials match.
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					listCountryInfor.get(i).setSortLetters(
							sortString.toUpperCase());
				} else {
					listCountryInfor.get(i).setSortLetters("#");
				}
			}

		}
		return listCountryInfor;

	}

	/***
	 * 获得热门数据
	 */
	public void GetHotActivityData() {

		// Only isAllHotLoad guards this request, so a continent request can still run alongside
		// it; hotQueryType is left unchanged, and at startup its -1 sends the result to the branch
		// that rebuilds the continent list.
		if (NetUtil.isNetwork(HotActivity.this, false)) {
			if (!isAllHotLoad) {
				isAllHotLoad = true;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("cc", "hot");
				// onSuccess reads hotType to choose the handler message, so it is set before the
				// request is issued.
				hotType = 1;
				hotActivityEngine.getHotDataInformation(
						HttpCallBack_GetHotActivityData, params, this);
			}
		} else {
			ToastHelper.makeShort(HotActivity.this, R.string.toast_no_internet);
		}
	}
	/***
	 * 获得洲热门数据
	 */
	public void GetHotActivityData(String strCC) {

		if (NetUtil.isNetwork(HotActivity.this, false)) {
			if (!isAllLoad) {
				isAllLoad = true;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("cc", strCC);
				// The cc value hot reuses message 1 but sets hotQueryType to 1, so the handler
				// refreshes only the right list and leaves the continents untouched; any other
				// code uses message 2.
				if (strCC.equals("hot")) {
					hotType = 1;
					hotQueryType = 1;
				} else {
					hotType = 2;
					hotQueryType = -1;
				}
				hotActivityEngine.getHotDataInformation(
						HttpCallBack_GetHotActivityData, params, this);
			}
		} else {
			ToastHelper.makeShort(HotActivity.this, R.string.toast_no_internet);
		}
	}

	/***
	 * 获得热门数据
	 */
	private final int FINDDB_NETWORK_HOT_FINISH = 1;
	/***
	 * 获得洲热门数据
	 */
	private final int FINDDB_NETWORK_HOT_BY_PROVINCE = 2;

	/**
	 * Built on the main thread when the activity is created, so results posted by the callbacks
	 * are applied there; codes 1 and 2 carry a parsed HotModleInfor, 4 carries search results as
	 * an Object[] and 5 resets the search panel.
	 */
	public Handler myHander = new Handler() {
		// Holds the last search payload received by message 4.
		Object[] object;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				HotModleInfor hotModleInfor = (HotModleInfor) msg.obj;
				// Fields are copied into the existing model instead of replacing it, because
				// hotRightAdapter keeps a reference to mHotModleInfor.
				mHotModleInfor.setHotModleType(1);
				mHotModleInfor.setListCityInfor(hotModleInfor.getListCityInfor());
				mHotModleInfor.setListContinentInfor(hotModleInfor
						.getListContinentInfor());
				mHotModleInfor.setListCountryInfor(hotModleInfor
						.getListCountryInfor());
				mHotModleInfor.setListOtherCountryInfor(hotModleInfor
						.getListOtherCountryInfor());
				mHotModleInfor.setListScenicInfor(hotModleInfor
						.getListScenicInfor());

				// A value of 1 only follows a tap on the hot row; otherwise, as on the startup
				// load, the continent list is rebuilt from the response and its first entry
				// selected, which expects at least one continent.
				if (hotQueryType == 1) {
					hotRightAdapter.notifyDataSetChanged();
				} else {
					listLeftContinentInfor.clear();
					listLeftContinentInfor.addAll(mHotModleInfor
							.getListContinentInfor());
					listLeftContinentInfor.get(0).setSelected(true);
					mHotLeftAdapter.notifyDataSetChanged();
				}
				// Scrolls the right list back to the top and clears both loading flags, since
				// either request may have produced this message.
				gridRight.setSelection(0);
				isAllHotLoad = false;
				isAllLoad = false;

				break;
			case 2:
				HotModleInfor hotModleInforProvince = (HotModleInfor) msg.obj;
				mHotModleInfor.setHotModleType(2);
				mHotModleInfor
						.setListCountryInfor(hotModleInforProvince
								.getListCountryInfor());

				// Only the other-country list gets sort letters and is sorted by pinyinComparator
				// before being stored; the main country list keeps the order the response gave.
				hotModleInforProvince.setListOtherCountryInfor(fillData(hotModleInforProvince
						.getListOtherCountryInfor()));

				Collections.sort(hotModleInforProvince.getListOtherCountryInfor(), pinyinComparator);
				mHotModleInfor
						.setListOtherCountryInfor(hotModleInforProvince
								.getListOtherCountryInfor());

				hotRightAdapter.notifyDataSetChanged();

				gridRight.setSelection(0);

				isAllLoad = false;
				isAllHotLoad = false;
				break;
			case 4:
				object = (Object[]) msg.obj;
				// object[0] is the city list and object[1] the scenic list, in the order
				// getHotSearchInfomationResult returns them.
				listHotSearchCityInfor = (List<HotSearchCityInfor>) object[0];
				listHotSearchSecnicInfor = (List<HotSearchSecnicInfor>) object[1];
				hotSearchCityScenicAdapter = new HotSearchCityScenicAdapter(
						HotActivity.this, listHotSearchCityInfor,
						listHotSearchSecnicInfor);
				linearSearch.setBackgroundColor(getResources().getColor(R.color.white));
				// The no-results text shows only when both lists exist and are empty; a null list
				// leaves it hidden.
				if ((listHotSearchCityInfor != null && listHotSearchCityInfor
						.size() <= 0)
						&& (listHotSearchSecnicInfor != null && listHotSearchSecnicInfor
								.size() <= 0)) {

					txtInformation.setVisibility(View.VISIBLE);
				} else {
					txtInformation.setVisibility(View.GONE);
				}
				listHotSearch.setAdapter(hotSearchCityScenicAdapter);
				break;
			case 5:
				
				// Lists are cleared in place, or created when null, so the new adapter always gets
				// non-null empty data.
				if (listHotSearchCityInfor != null) {
					listHotSearchCityInfor.clear();
				}else{
					listHotSearchCityInfor = new ArrayList<HotSearchCityInfor>();
				}
				
				if (listHotSearchSecnicInfor != null) {
					listHotSearchSecnicInfor.clear();
				}else{
					listHotSearchSecnicInfor = new ArrayList<HotSearchSecnicInfor>();
				}
				
				hotSearchCityScenicAdapter = new HotSearchCityScenicAdapter(
						HotActivity.this, listHotSearchCityInfor,
						listHotSearchSecnicInfor);
				listHotSearch.setAdapter(hotSearchCityScenicAdapter);
				// The panel turns grey when the search is cleared and white when results arrive.
				linearSearch.setBackgroundColor(getResources().getColor(R.color.color_hui33));
				txtInformation.setVisibility(View.GONE);
				break;
			}
		}
	};
	/***
	 * 热门搜索搜索景点根据关键字
	 */
	private final int FINDDB_NETWORK_SEARCH_HOT_DATA = 4;
	/***
	 * 热门搜索为空
	 */
	private final int FINDDB_NETWORK_SEARCH_HOT_DATA_EMPTY = 5;

	/**
	 * A request is sent on each non-blank edit; a null or empty parse result posts nothing, so the
	 * previous results stay on screen.
	 */
	public HttpRequestCallBack HttpCallBack_SearchHotActivityData = new HttpRequestCallBack(
			this) {
		@Override
		public void onStart() {
			topBarLoading.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);
			topBarLoading.setVisibility(View.GONE);
			// The byte-order mark is stripped before the text is logged and parsed.
			String JsonStr = Utility.removeBOM(responseInfo.result);
			Log.v("LoginJsonStr", JsonStr);
			Object[] objectArrays = hotActivityEngine
					.getHotSearchInfomationResult(JsonStr, HotActivity.this);
			if (objectArrays != null && objectArrays.length > 0) {
				Message message = myHander.obtainMessage();
				message.obj = objectArrays;
				message.what = FINDDB_NETWORK_SEARCH_HOT_DATA;
				message.sendToTarget();
			}
		}

		@Override
		public void onFailure(HttpException e, String msg) {
			topBarLoading.setVisibility(View.GONE);
			super.onFailure(e, msg);
		}
	};

	public HttpRequestCallBack HttpCallBack_GetHotActivityData = new HttpRequestCallBack(
			this) {
		@Override
		public void onStart() {
			topBarLoading.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);
			topBarLoading.setVisibility(View.GONE);
			String LoginJsonStr = Utility.removeBOM(responseInfo.result);
			Log.v("LoginJsonStr", LoginJsonStr);
			// Parsed with the current hotType, which picks how the JSON is read and which message
			// code is posted.
			HotModleInfor hotModleInfor = hotActivityEngine
					.getHotDataInformationResult(LoginJsonStr,
							HotActivity.this, hotType);
			Message message = myHander.obtainMessage();
			// A null parse result sends nothing and clears the loading flags.
			if (hotModleInfor != null) {
				// The hotType values equal GET_HOT_DATA and GET_CONTINENT_HOT_DATA, which double
				// as the handler's message codes 1 and 2.
				switch (hotType) {
				case GET_HOT_DATA:
					message.obj = hotModleInfor;
					message.what = GET_HOT_DATA;
					message.sendToTarget();
					break;
				case GET_CONTINENT_HOT_DATA:
					message.obj = hotModleInfor;
					message.what = GET_CONTINENT_HOT_DATA;
					message.sendToTarget();
					break;

				}
			} else {
				isAllHotLoad = false;
				isAllLoad = false;
			}
		}

		@Override
		public void onFailure(HttpException e, String msg) {
			topBarLoading.setVisibility(View.GONE);
			// Both flags are cleared so the next tap or load can send a request again.
			isAllHotLoad = false;
			isAllLoad = false;
			super.onFailure(e, msg);
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// Text is trimmed, so whitespace alone counts as empty; each non-blank change sends a
			// new search with the text under key iw.
			if (!editSearchText.getText().toString().trim().equals("")) {
				Map<String, Object> mapParams = new HashMap<String, Object>();
				mapParams.put("iw", editSearchText.getText().toString().trim());
				hotActivityEngine.getHotSearchInformation(
						HttpCallBack_SearchHotActivityData, mapParams, HotActivity.this);
				editSearchTextDelete.setVisibility(View.VISIBLE);
			} else {
				// Clearing results is done by the handler as message 5, not here.
				Message message = myHander.obtainMessage();
				message.what = FINDDB_NETWORK_SEARCH_HOT_DATA_EMPTY;
				message.sendToTarget();
				editSearchTextDelete.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Setting empty text fires textWatcher, which posts the empty-search reset.
		case R.id.edit_search_text_delete:
			editSearchText.setText("");
			editSearchTextDelete.setVisibility(View.GONE);
			break;
		// Restores the normal screen: topbar shown, overlay hidden, lists enabled again and the
		// keyboard dismissed; the search text and results are kept.
		case R.id.txt_cancle:
			hotTopbar.setVisibility(View.VISIBLE);
			linearSearch.setVisibility(View.GONE);
			activityHotSearchLayout.setVisibility(View.GONE);
			linearListView.setEnabled(true);
			listLeft.setEnabled(true);
			gridRight.setEnabled(true);
			InputMethodManager inputMethodManager = (InputMethodManager) HotActivity.this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					editSearchText.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.top_left_button:
			finish();
			break;
		case R.id.top_right_button:// 热门搜索按钮
			// Search opens only when the ISKEEP preference is true, read with a default of false;
			// otherwise the login screen is started.
			if (!SPUtil.getBoolean(HotActivity.this, SPUtil.ISKEEP, false)) {
				Intent intentLoginActivity = new Intent(HotActivity.this,
						LoginActivity.class);
				startActivity(intentLoginActivity);
			} else {
				hotTopbar.setVisibility(View.GONE);
				linearSearch.setVisibility(View.VISIBLE);
				activityHotSearchLayout.setVisibility(View.VISIBLE);
				// The lists beneath are disabled while the overlay is open so they take no taps.
				linearListView.setEnabled(false);
				listLeft.setEnabled(false);
				gridRight.setEnabled(false);
			
				MobclickAgent.onEvent(HotActivity.this, "I_2");
				 // The box is made focusable before requestFocus, and the keyboard is then shown
				 // for it.
				 editSearchText.setFocusable(true);
				 editSearchText.setFocusableInTouchMode(true);
				 editSearchText.requestFocus();
				 InputMethodManager inputManager = (InputMethodManager)editSearchText
				 .getContext().getSystemService(
						  Context.INPUT_METHOD_SERVICE);
				 inputManager.showSoftInput(editSearchText, 0);
			}
			break;
		}
	}

	@Override
	public void onClickItem(int index, int type, Object object) {
		Map<String, String> mapParams = new HashMap<String, String>();
		switch (type) {
		case HOT_ACTIVITY_SEARCH_CITY_CLICK:// 点击精确查找城市展开详细信息界面
			HotSearchCityInfor hotSearchCityInfor = (HotSearchCityInfor) object;
			if (hotSearchCityInfor != null) {
				Intent intentCityActivity = new Intent(HotActivity.this,
						CityActivity.class);
				intentCityActivity
						.putExtra("cityCode", hotSearchCityInfor.getCc());
				startActivity(intentCityActivity);
				MobclickAgent.onEvent(HotActivity.this, "J_5");
			}
			break;
		case HOT_ACTIVITY_SEARCH_SCENIC_CLICK:// 点击精确查找景点展开详细信息界面
			HotSearchSecnicInfor hotSearchSecnicInfor = (HotSearchSecnicInfor) object;
			if (hotSearchSecnicInfor != null) {
				Intent intentScenicInfoActivity = new Intent(HotActivity.this,
						ScenicInfoActivity.class);
				intentScenicInfoActivity.putExtra("scenicIdCode",
						hotSearchSecnicInfor.getScid());
				startActivity(intentScenicInfoActivity);
				MobclickAgent.onEvent(HotActivity.this, "J_5");

			}
			break;
		case HOT_ACTIVITY_COUNTRY_ITEM_CLICK:// 热门界面的国家单击
			CountryInfor countryInfor = (CountryInfor) object;
			if (countryInfor != null) {
				String cityCode = countryInfor.getCc();
				Intent mIntent = new Intent(HotActivity.this,
						CountryRegionInforActivity.class);
				mIntent.putExtra("countryRegionCode", cityCode);
				mapParams.clear();
				mapParams.put("热门国家", countryInfor.getCtn());
				MobclickAgent.onEvent(this, "J_2", mapParams);
				startActivity(mIntent);
			}
			break;
		case HOT_ACTIVITY_CITY_ITEM_CLICK:// 热门界面的城市单击
			countryInfor = (CountryInfor) object;
			if (countryInfor != null) {
				String cityCode = countryInfor.getCc();
				Intent mIntent = new Intent(HotActivity.this,
						CityActivity.class);
				mIntent.putExtra("cityCode", cityCode);
				mapParams.clear();
				mapParams.put("热门城市", countryInfor.getCtn());
				MobclickAgent.onEvent(this, "J_2", mapParams);
				startActivity(mIntent);
			}
			break;
		case HOT_ACTIVITY_SCENIC_ITEM_CLICK:// 热门界面的景点单击
			ScenicInfor scenicInfor = (ScenicInfor) object;
			if (scenicInfor != null) {
				String scenicId = scenicInfor.getScid();
				Intent mIntent = new Intent(HotActivity.this,
						ScenicInfoActivity.class);
				mIntent.putExtra("scenicIdCode", scenicId);
				mapParams.clear();
				mapParams.put("热门景点", scenicInfor.getSn());
				MobclickAgent.onEvent(this, "J_2", mapParams);
				startActivity(mIntent);
			}
			break;
		case HOT_ACTIVITY_CONTINENT_COUNTRY_ITEM_CLICK:// 热门界面洲内国家单击
			countryInfor = (CountryInfor) object;
			if (countryInfor != null) {
				String cityCode = countryInfor.getCc();
				Intent mIntent = new Intent(HotActivity.this,
						CountryRegionInforActivity.class);
				mIntent.putExtra("countryRegionCode", cityCode);
				// The event is keyed by the chosen continent's name, so it is logged only after a
				// continent has been tapped.
				if (StringUtil.notEmpty(countryValue)) {
					mapParams.clear();
					mapParams.put(countryValue, countryInfor.getCtn());
					MobclickAgent.onEvent(this, "J_2", mapParams);
				}
				
				startActivity(mIntent);
			}
			break;
		case HOT_ACTIVITY_CONTINENT_OTHER_CONUTRY_ITEM_CLICK:// 热门界面其他国家单击
			countryInfor = (CountryInfor) object;
			if (countryInfor != null) {
				String cityCode = countryInfor.getCc();
				Intent mIntent = new Intent(HotActivity.this,
						CountryRegionInforActivity.class);
				mIntent.putExtra("countryRegionCode", cityCode);
				if (StringUtil.notEmpty(countryValue)) {
					mapParams.clear();
					mapParams.put(countryValue, countryInfor.getCtn());
					MobclickAgent.onEvent(this, "J_3", mapParams);
				}
				
				startActivity(mIntent);
			}
			break;
		}
	}
}
