/*
 * Shows a paged list of posts in an XListView, loaded by one of five request engines chosen by the
 * type extra, with the iw keyword as title and query term. initData builds the request parameters,
 * including the current page from pageModel, and sends them with HttpCallBack_SearchLabelData. The
 * static accessors expose the page model, views and request flag to the callback, handler and
 * listeners built around this activity. Loading and taps on parts of a post both need the ISKEEP
 * preference; otherwise taps open LoginActivity.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.DynamicAdapter;
import com.welmenix.engine.GetCurrentCityDateDynamic1151Engine;
import com.welmenix.engine.GetHotDynamic1129Engine;
import com.welmenix.engine.GetLabelDynamic1128Engine;
import com.welmenix.engine.GetMoreDynamic1131Engine;
import com.welmenix.engine.GetSearchLabelInformation1126Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.PageModel;
import com.welmenix.otto.PositionStatusChangeEvent;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.otto.UpdateDynamicEvent;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.welmenix.views.LoadingView;
import com.welmenix.views.xlist.XListView;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.CloseClickListener;
import unnamed.MoreMenuClickListener;
import unnamed.SearchLabelDynamicItemClickListener;
import unnamed.LabelListListener;
import unnamed.LabelSearchCallBack;
import unnamed.SearchLabelHandler;

@ContentView(R.layout.activity_search_label)
public class SearchLabelActivity extends BaseDynamicActivity{

	/**
	 * Values read from the type extra. Type 5 shares the label request with type 2, and only type
	 * 6 also reads psid and fid.
	 */
	public static final int TYPE_SEARCH_DYNAMIC = 1;//搜索动态
	public static final int TYPE_LABEL_DYNAMIC = 2;//标签动态
	public static final int TYPE_HOT_DYNAMIC = 3;//热门动态
	public static final int TYPE_MORE_DYNAMIC = 4;//更多动态
	public static final int TYPE_LABEL_BRANCH_DYNAMIC = 5;//标签分支动态
	public static final int TYPE_CURRENT_CITY_DATE_DYNAMIC = 6;// 当前城市约出动态
	
	@ViewInject(R.id.search_label_actionbar)
	private LinearLayout actionBar;
	@ViewInject(R.id.search_label_listview)
	private XListView listView;

	@ViewInject(R.id.search_label_loading_layout)
	private LoadingView loadingView;

	@ViewInject(R.id.help_layout)
	private LinearLayout helpLayout;

	/**
	 * Its page index is sent as pg with every request initData makes.
	 */
	private PageModel pageModel = new PageModel(1, 20);
	public HttpRequestCallBack HttpCallBack_SearchLabelData = new LabelSearchCallBack(this);
	public Handler setDataHandler = new Handler(new SearchLabelHandler(this));
	/**
	 * Guards against a second request: initData sets it, and setRequesting is the only way it goes
	 * back to false.
	 */
	private boolean isRequesting = false;
	
	/**
	 * Defaults stay only when reading the extras throws; Bundle.getString on a missing key returns
	 * null rather than keeping the empty string.
	 */
	private int type = 1;
	private String keyword = "";
	private String postId = "";
	private String forumId = "";

	// Accessors used by the request callback, the handler and the listeners
	public static PageModel getPageModel(SearchLabelActivity activity) {
		return activity.pageModel;
	}

	public static XListView getListView(SearchLabelActivity activity) {
		return activity.listView;
	}

	public static LoadingView getLoadingView(SearchLabelActivity activity) {
		return activity.loadingView;
	}

	public static LinearLayout getHelpLayout(SearchLabelActivity activity) {
		return activity.helpLayout;
	}

	public static void setRequesting(SearchLabelActivity activity, boolean requesting) {
		activity.isRequesting = requesting;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		( (TriphareApplication) getApplicationContext()).addActivity(this);
		// Any exception while reading the extras, such as a null bundle, is swallowed and the
		// fields keep what they held, so initView and initData still run.
		try {
			Bundle bundle = getIntent().getExtras();
			type = bundle.getInt("type");
			keyword = bundle.getString("iw");
			// psid and fid are read only for type 6, the only type whose request sends them.
			switch (type) {
			case TYPE_CURRENT_CITY_DATE_DYNAMIC:
				postId = bundle.getString("psid");
				forumId = bundle.getString("fid");
			}
		} catch (Exception e) {
		}
		initView();
		initData();
		
		 
	}

	public void initView() {

		// actionBar
		actionBar.findViewById(R.id.right_text).setVisibility(View.GONE);
		actionBar.findViewById(R.id.left_button).setOnClickListener(
				new CloseClickListener(SearchLabelActivity.this));
		actionBar.findViewById(R.id.right_button).setVisibility(View.VISIBLE);
		((ImageView) actionBar.findViewById(R.id.right_button))
				.setImageResource(R.drawable.more_button);
		actionBar.findViewById(R.id.right_button).setOnClickListener(
				new MoreMenuClickListener(SearchLabelActivity.this));
		// Label types show the keyword from its first space on, space included: "ab cd" gives "
		// cd". With no space, indexOf returns -1 and the whole keyword shows.
		if (type == TYPE_LABEL_DYNAMIC || type == TYPE_LABEL_BRANCH_DYNAMIC) {
			int index = keyword.indexOf(" ");
			((TextView) actionBar.findViewById(R.id.center_text)).setText(keyword.substring(index<0?0:index));
		} else {
			((TextView) actionBar.findViewById(R.id.center_text)).setText(keyword);
		}
		// content

		adapter = new DynamicAdapter(SearchLabelActivity.this,
				allDataListItem, null);
		// allDataListItem comes from the base class and is the same list onClickDynamicLabel reads
		// by position. Item clicks and the list's pull events go to listeners built around this
		// activity.
		listView.setDivider(null);
		listView.dismissfooterview();
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchLabelDynamicItemClickListener(SearchLabelActivity.this));
		listView.setXListViewListener(new LabelListListener(
				SearchLabelActivity.this));
	}

	public void initData() {

		// Nothing loads unless the ISKEEP preference is true. Then a request goes out only when
		// online and none is in flight.
		if (SPUtils.getBoolean(this, SPUtils.ISKEEP, false)) {
			if (NetWorkUtils.isNetwork(this) && !isRequesting) {
				// Set before sending, so a second call during the request takes the else branch.
				isRequesting = true;
				Map<String, Object> params = new HashMap<String, Object>();
				// Each type maps to its engine and keys: 1 sends iw, 2 and 5 send the keyword as
				// tgc, 3 and 4 send only pg, and 6 sends sid and fid from the extras; every case
				// sends pg.
				switch (type) {
				case TYPE_SEARCH_DYNAMIC:
					params.clear();
					params.put("iw", keyword);
					params.put("pg", pageModel.getPageIndex());
					GetSearchLabelInformation1126Engine.getResult(
							HttpCallBack_SearchLabelData, params, this);
					break;
				case TYPE_LABEL_DYNAMIC:
				case TYPE_LABEL_BRANCH_DYNAMIC:
					params.clear();
					params.put("tgc", keyword);
					params.put("pg", pageModel.getPageIndex());
					GetLabelDynamic1128Engine.getResult(
							HttpCallBack_SearchLabelData, params, this);
					break;
				case TYPE_HOT_DYNAMIC:
					params.clear();
					params.put("pg", pageModel.getPageIndex());
					GetHotDynamic1129Engine.getResult(
							HttpCallBack_SearchLabelData, params, this);
					break;
				case TYPE_MORE_DYNAMIC:
					params.clear();
					params.put("pg", pageModel.getPageIndex());
					GetMoreDynamic1131Engine.getResult(
							HttpCallBack_SearchLabelData, params, this);
					break;
				case TYPE_CURRENT_CITY_DATE_DYNAMIC:
					params.clear();
					params.put("sid", postId);
					params.put("fid", forumId);
					params.put("pg", pageModel.getPageIndex());
					GetCurrentCityDateDynamic1151Engine.getResult(HttpCallBack_SearchLabelData,
							params, this);
					break;
				}
			} else {
				// When offline or mid-request, message 2 goes to setDataHandler instead of a
				// request, and isRequesting is left as it was.
				setDataHandler
						.obtainMessage(2)
						.sendToTarget();
			}
		}
	}

	public void updateEmptyDynamicList() {
		// Switches the loading view to its state 2, with the empty icon, the empty-list text and
		// no buttons.
		loadingView.updateLoadingType(2).setViewIcon(R.drawable.null_logo_icon)
				.setTipsText("动态数据为空").setButtonLayoutVisibility(View.GONE);
	}

	@Override
	public void onClickDynamicLabel(int postion, int labeltype) {

		if (SPUtils.getBoolean(this, SPUtils.ISKEEP, false)) {
			if (!NetWorkUtils.isNetwork(this)) {
				ScreenOutput.makeShort(this, "网络不给力，稍后再试试吧");
			} else {
				// A missing list or a position past its end makes the tap do nothing.
				if (allDataListItem == null || postion >= allDataListItem.size())
					return;
				DynamicModel dynamicModel = allDataListItem.get(postion);
				// labeltype says which part of the post was tapped. Cases 0, 1, 3 and 4 act only
				// on posts with ty 0; cases 5 and 6 act only on ty 1; cases 2 and 7 ignore ty.
				switch (labeltype) {
				case 0:// XXX参加
					if (dynamicModel.getTy() == 0) {
						Intent listIntent = new Intent(SearchLabelActivity.this,FriendsListActivity.class);
						listIntent.putExtra("type",12);
						// ty is sent as 0 when sct is empty, else 1.
						listIntent.putExtra("ty", StringUtils.empty(dynamicModel.getSct())?0:1);
						startActivity(listIntent);
					}
					break;
				case 1:// xxx约出 点击进入搜索xxx约结界面
					if (dynamicModel.getTy() == 0) {
						if ( type != TYPE_CURRENT_CITY_DATE_DYNAMIC) {//如果不是搜索当前城市约出动态 则可以进入
							if(dynamicModel.getSt()!=null&&dynamicModel.getSt().length()>0){
								// Opens this same screen as type 6 for the post's sid and fid. Its
								// title is the five characters at indices 5 to 9 of st followed by
								// 邀约, and the step is skipped when epi is "0".
								if(!dynamicModel.getEpi().equals("0")){
										Intent labelIntent2 = new Intent(SearchLabelActivity.this,
												SearchLabelActivity.class);
										labelIntent2.putExtra(
												"iw",
												dynamicModel.getSt().substring(5, 10)
														+ "邀约");
										labelIntent2.putExtra("type",
												TYPE_CURRENT_CITY_DATE_DYNAMIC);
										labelIntent2.putExtra("psid",
												dynamicModel.getSid());
										labelIntent2.putExtra("fid",
												dynamicModel.getFid());
										startActivity(labelIntent2);
								}
							}
							
						}
					}
					break;
				case 2:// #标签
					if (dynamicModel != null){
						if (dynamicModel.getTgp() == 1) {//01影片02活动03标签
							Intent filmMainIntent = new Intent(SearchLabelActivity.this,
									FilmMainActivity.class);
							// tgid is passed as a string in every branch; any tgp other than 1 or
							// 2 falls to the label screen.
							filmMainIntent.putExtra("tgid", dynamicModel.getTgid() + "");
							startActivity(filmMainIntent);
						}else if (dynamicModel.getTgp() == 2) {
							Intent intent = new Intent(SearchLabelActivity.this,
									ActivityMainActivity.class);
							intent.putExtra("ACTIVITIES_ID",
									dynamicModel.getTgid() + "");
							startActivity(intent);
						}else {
							Intent intentlabel = new Intent(SearchLabelActivity.this,
									LabelFilmMainActivity.class);
							intentlabel.putExtra("tgid", dynamicModel.getTgid() + "");
							startActivity(intentlabel);
						}
					}
					break;
				case 3:// xxx路过
					if (dynamicModel.getTy() == 0) {
						// Cases 3, 4 and 6 all go to the base onClickDynamicLocation, with spi,
						// epi and psid respectively.
						onClickDynamicLocation(dynamicModel.getSpi());
					}
					break;
				case 4:// xxx到达
					if (dynamicModel.getTy() == 0) {
						onClickDynamicLocation(dynamicModel.getEpi());
					}
					break;
				case 5:// 表态
					if (dynamicModel.getTy() == 1) {
						Intent listIntent = new Intent(SearchLabelActivity.this,FriendsListActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("type",1);
						// The whole post is passed serialized under data with type 1, while case 0
						// passes only the type and a flag.
						bundle.putSerializable("data", dynamicModel);
						listIntent.putExtras(bundle);
						startActivity(listIntent);
					}
					break;
				case 6:// 表态城市点击,点击进入约出动态界面
					if (dynamicModel.getTy() == 1) {
						onClickDynamicLocation(dynamicModel.getPsid());
					}
					break;
				case 7:// 标签转发
					if (dynamicModel != null) {
						// Any tgp except 2 opens the label screen with ptgid and the tgp itself.
						if (dynamicModel.getTgp() != 2) {//01影片02活动03标签
							Intent labelIntent = new Intent(SearchLabelActivity.this,
									LabelFilmMainActivity.class);
							labelIntent.putExtra("tgid", dynamicModel.getPtgid() + "");
							labelIntent.putExtra("tg_tgp", dynamicModel.getTgp());
							startActivity(labelIntent);
						}
					}
					break;
				}
			}
		} else {
			// Without ISKEEP every tap opens the login screen, before the position is even
			// checked.
			Intent it = new Intent(SearchLabelActivity.this,LoginActivity.class);
			startActivity(it);
		}
	
	}
	
	@Override
	@Subscribe
	public void onUpdateDynamicEvent(UpdateDynamicEvent updateDynamicEvent) {
		super.onUpdateDynamicEvent(updateDynamicEvent);
	}

	@Override
	@Subscribe
	public void onResultDataCodeEvent(ResultDataCodeEvent resultDataCodeEvent) {
		super.onResultDataCodeEvent(resultDataCodeEvent);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the cache of the adapter that initView created during onCreate.
		adapter.clearCache();
	}
	
	/**
	 * Forwards position changes to the base method of a different name,
	 * onDynamicPositionStatusChangeEvent.
	 */
	@Subscribe
	public void onPositionStatusChangeEvent(PositionStatusChangeEvent positionStatusChangeEvent) {
		super.onDynamicPositionStatusChangeEvent(positionStatusChangeEvent);
	}
	
}
