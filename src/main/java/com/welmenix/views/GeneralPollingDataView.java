package com.welmenix.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welmenix.adapter.SearchMoreAdapter;
import com.welmenix.engine.GetSearchMoreActivities1195Engine;
import com.welmenix.engine.GetSearchMoreDynamic1123Engine;
import com.welmenix.engine.GetSearchMoreFriends1061Engine;
import com.welmenix.engine.GetSearchMoreLabel1194Engine;
import com.welmenix.engine.GetSearchMoreMovies1193Engine;
import com.welmenix.engine.GetSearchMorePosition1138Engine;
import com.welmenix.enumeration.ListViewLastEnum;
import com.welmenix.enumeration.SearchMoreEnum;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.LabelFilmInforModel;
import com.welmenix.model.LabelFilmModel;
import com.welmenix.model.PositionModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.views.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GeneralPollingItemClickListener;
import unnamed.GeneralPollingListViewListener;
import unnamed.GeneralPollingRequestCallBack;
import unnamed.GeneralPollingHandler;

/**
 * @desc 单项数据Activiyt，加载更多的页面，只进行数据获取和列表数据展示
 */
public class GeneralPollingDataView extends FrameLayout{
	
	/** data has no data, user can search data*/
	public static final int DATA_EMPTY = 0;
	/** data complete, none can loading*/
	public static final int DATA_COMPLETE = 1;
	/** load data error, user can click to load data again*/
	public static final int DATA_ERROR = 2;
	/** context pointer */
	private Context context = null;
	/** loading view click listener */
	private OnLoadingViewClickListener loadingViewClickListener = null;
	/** base view */
	private XListView listView = null;
	/** loading animation view */
	private LoadingView loadingView = null;
	/** default search tips view */
	private LinearLayout defaultView = null;
	/** search more type */
	private SearchMoreEnum searchMoreType = SearchMoreEnum.SEARCH_MORE_FRIENDS;
	/** current load page */
	private int page = 1;
	/** keyword or name */
	private String keyword = "";
	/** is loading measure control */
	private boolean loading = false;
	/** keyword the outstanding request was sent with */
	private String requestKeyword = "";
	/** friends list */
	private List<UserInforModel> friendsList = new ArrayList<UserInforModel>();
	/** label list */
	private List<LabelFilmInforModel> labelList = new ArrayList<LabelFilmInforModel>();
	/** location list */
	private List<PositionModel> locationList = new ArrayList<PositionModel>();
	/** movie list */
	private List<LabelFilmModel> movieList = new ArrayList<LabelFilmModel>();
	/** activity list */
	private List<ActivityMainModel> activityList = new ArrayList<ActivityMainModel>();
	/** dynamic list */
	private List<DynamicModel> dynamicList = new ArrayList<DynamicModel>();
	/** search more adapter */
	private SearchMoreAdapter adapter = null;
	/** network request call back */
	private HttpRequestCallBack callBack = new GeneralPollingRequestCallBack(GeneralPollingDataView.this);
	
	
	public interface OnLoadingViewClickListener{
		void onClickType(int clickType);
	}
	
	
	/**
	 * get search more type
	 * @return
	 */
	public static SearchMoreEnum getSearchMoreType(GeneralPollingDataView view){
		return view.searchMoreType;
	}
	
	/**
	 * get the activity that the view belongs to
	 * @return
	 */
	public static Context getViewContext(GeneralPollingDataView view){
		return view.context;
	}
	
	/**
	 * get the list view
	 * @return
	 */
	public static XListView getListView(GeneralPollingDataView view){
		return view.listView;
	}
	
	/**
	 * get loading view
	 * @return
	 */
	public static LoadingView getLoadingView(GeneralPollingDataView view){
		return view.loadingView;
	}
	
	/**
	 * 是否正在加载标记
	 * @param sets
	 * @return
	 */
	public static boolean setLoading(GeneralPollingDataView view, boolean sets){
		// loadingData sends nothing while this flag is true. Apart from a stale answer dropped in
		// sendDataMessage, it must be reset through here before another page can load.
		view.loading = sets;
		return sets;
	}
	
	/**
	 * get friends list
	 * @return
	 */
	public static List getFriendsList(GeneralPollingDataView view){
		return view.friendsList;
	}
	
	/**
	 * get label list
	 * @return
	 */
	public static List getLabelList(GeneralPollingDataView view){
		return view.labelList;
	}
	
	/**
	 * get location list
	 * @return
	 */
	public static List getLocationList(GeneralPollingDataView view){
		return view.locationList;
	}
	
	/**
	 * get movie list
	 * @return
	 */
	public static List getMovieList(GeneralPollingDataView view){
		return view.movieList;
	}
	
	/**
	 * get activity list
	 * @return
	 */
	public static List getActivityList(GeneralPollingDataView view){
		return view.activityList;
	}

	/**
	 * get dynamic list
	 * @return
	 */
	public static List getDynamicList(GeneralPollingDataView view){
		return view.dynamicList;
	}
	
	/**
	 * get adapter
	 * @return
	 */
	public static SearchMoreAdapter getAdapter(GeneralPollingDataView view){
		return view.adapter;
	}
	
	/**
	 * get current page
	 * @return
	 */
	public static int getPage(GeneralPollingDataView view){
		return view.page;
	}

	/**
	 * set current page
	 * @param sets
	 * @return
	 */
	public static int setPage(GeneralPollingDataView view, int sets){
		view.page = sets;
		return sets;
	}
	
	/**
	 * Only the constructor taking a SearchMoreEnum inflates the layout. A view built through this
	 * one keeps null child views and the default FRIENDS type.
	 */
	public GeneralPollingDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public GeneralPollingDataView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public GeneralPollingDataView(Context context, SearchMoreEnum searchMoreType){
		super(context);
		// The type must be stored before initView, because its switch picks the list the adapter
		// is bound to.
		this.searchMoreType = searchMoreType;
		initView(context);
	}

	/**
	 * 初始化view
	 * @param ctxt
	 */
	private void initView(Context ctxt){
		context = ctxt;
		inflate(context, R.layout.view_general_polling, this);
		
		listView = (XListView) findViewById(R.id.general_polling_list_view);
		loadingView = (LoadingView) findViewById(R.id.general_polling_loading_view);
		defaultView = (LinearLayout) findViewById(R.id.general_polling_default_view);
		
		// Each type binds the adapter to exactly one list, and loadDataComplete appends to that
		// same list. A type matching no case leaves the adapter null.
		switch (searchMoreType) {
		case SEARCH_MORE_FRIENDS:
			adapter = new SearchMoreAdapter(context, friendsList, searchMoreType);
			break;
			
		case SEARCH_MORE_LABEL:
			adapter = new SearchMoreAdapter(context, labelList, searchMoreType);
			break;
			
		case SEARCH_MORE_LOCATION:
			adapter = new SearchMoreAdapter(context, locationList, searchMoreType);
			break;
			
		case SEARCH_MORE_MOVIES:
			adapter = new SearchMoreAdapter(context, movieList, searchMoreType);
			break;
			
		case SEARCH_MORE_ACTIVITIES:
			adapter = new SearchMoreAdapter(context, activityList, searchMoreType);
			break;
			
		case SEARCH_MORE_DYNAMIC:
			adapter = new SearchMoreAdapter(context, dynamicList, searchMoreType);
			break;

		default:
			break;
		}
		
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GeneralPollingItemClickListener(GeneralPollingDataView.this));
		listView.setXListViewListener(new GeneralPollingListViewListener(GeneralPollingDataView.this));
	}
	
	/**
	 * 第一次加载数据
	 * @param keyword
	 */
	public void firstLoadingData(String keyword){
		// A null or empty keyword is stored as "", so the next non-empty keyword always differs
		// from it and starts a fresh load. Lists already loaded are left in place.
		if (keyword == null || keyword.length() == 0){
			this.keyword = "";
			
			defaultView.setVisibility(View.VISIBLE);
			return;
		}
		
		// Repeating the current keyword does nothing, so a repeat call neither refetches nor
		// appends page 1 a second time.
		if (!this.keyword.equals(keyword)){
			// Page and lists are reset before the keyword is stored and the request is made. This
			// makes the first request ask for page 1 and stops new rows from being appended to the
			// previous keyword's rows.
			page = 1;
			listView.setSelection(0);
			defaultView.setVisibility(View.GONE);
			loadingView.updateLoadingType(1);
			
			friendsList.clear();
			labelList.clear();
			locationList.clear();
			movieList.clear();
			activityList.clear();
			dynamicList.clear();
			
			this.keyword = keyword;
			
			// If an earlier request is still marked as loading, this call sends nothing; that
			// request's answer is then dropped in sendDataMessage, which asks for this keyword.
			loadingData();
		}
	}
	
	/**
	 * 加载数据
	 */
	public void loadingData(){
		// Only one request may be outstanding. The flag is cleared only through setLoading.
		if (loading){
			return;
		}
		loading = true;
		requestKeyword = keyword;
		
		// Without a network, DATA_ERROR is posted and loading stays true.
		if (NetWorkUtils.isNetwork(context)){
			Map<String, Object> parameterMap = new HashMap<String, Object>();
			parameterMap.put("pg", page);
			parameterMap.put("iw", keyword);
			switch (searchMoreType) {
			case SEARCH_MORE_FRIENDS:
				GetSearchMoreFriends1061Engine.getResult(callBack, parameterMap, context);
				break;
				
			case SEARCH_MORE_LABEL:
				GetSearchMoreLabel1194Engine.getResult(callBack, parameterMap, context);
				break;
				
			case SEARCH_MORE_LOCATION:
				// Only the location search sends the extra "ty" parameter, fixed at 0.
				parameterMap.put("ty", 0);
				GetSearchMorePosition1138Engine.getResult(callBack, parameterMap, context);
				break;
				
			case SEARCH_MORE_MOVIES:
				GetSearchMoreMovies1193Engine.getResult(callBack, parameterMap, context);
				break;
				
			case SEARCH_MORE_ACTIVITIES:
				GetSearchMoreActivities1195Engine.getResult(callBack, parameterMap, context);
				break;
				
			case SEARCH_MORE_DYNAMIC:
				GetSearchMoreDynamic1123Engine.getResult(callBack, parameterMap, context);
				break;

			default:
				break;
			}
			
		} else {
			setDataHandler.obtainMessage(DATA_ERROR).sendToTarget();
		}
	}
	
	/**
	 * 发送消息
	 * @param object
	 */
	public <T> void sendDataMessage(List<T> object){
		// An answer for a keyword replaced while it was outstanding is dropped, and the current
		// keyword, unless emptied, is asked for instead.
		if (!requestKeyword.equals(keyword)){
			loading = false;
			if (keyword.length() > 0){
				loadingData();
			}
			return;
		}
		// An empty first page reports DATA_EMPTY, which means nothing was found. An empty later
		// page reports DATA_COMPLETE with that list, which loadDataComplete treats as the end.
		// Example: page 1 with 0 rows gives DATA_EMPTY, and page 3 with 0 rows gives
		// DATA_COMPLETE. A later page the server refused (null) reports DATA_ERROR.
		if (page == 1 && (object == null || object.size() == 0)){
			setDataHandler.obtainMessage(DATA_EMPTY).sendToTarget();
		} else if (object == null){
			setDataHandler.obtainMessage(DATA_ERROR).sendToTarget();
		} else {
			// setDataHandler runs its messages on the looper of the thread that created this view.
			Message message = setDataHandler.obtainMessage(DATA_COMPLETE);
			message.obj = object;
			message.sendToTarget();
		}
	}
	
	/**
	 * set data handler
	 */
	public Handler setDataHandler = new Handler(new GeneralPollingHandler(GeneralPollingDataView.this));
	
	/**
	 * 数据加载完成，会自动提交保存在控件中，并且刷新view
	 * @param object
	 */
	public <T> void loadDataComplete(List<T> object){
		// The list must not be null. An empty list marks the end: page is not advanced, the footer
		// is removed and the last item shows as complete.
		if (object.size() > 0){
			// Example: page 1 returns 20 rows, so page becomes 2 and the next request sends pg 2.
			page ++;
			switch (searchMoreType) {
			case SEARCH_MORE_FRIENDS:
				// These casts are unchecked. A list whose elements don't match searchMoreType
				// passes here and fails only when an element is read as the expected model.
				friendsList.addAll((List<UserInforModel>)object);
				break;
				
			case SEARCH_MORE_LABEL:
				labelList.addAll((List<LabelFilmInforModel>)object);
				break;
				
			case SEARCH_MORE_LOCATION:
				locationList.addAll((List<PositionModel>)object);
				break;
				
			case SEARCH_MORE_MOVIES:
				movieList.addAll((List<LabelFilmModel>)object);
				break;
				
			case SEARCH_MORE_ACTIVITIES:
				activityList.addAll((List<ActivityMainModel>)object);
				break;
				
			case SEARCH_MORE_DYNAMIC:
				dynamicList.addAll((List<DynamicModel>)object);
				break;

			default:
				break;
			}
			
			// A non-empty page means more may follow, so the footer stays and the last item is
			// hidden.
			listView.showfooterview();
			adapter.setLastItemType(ListViewLastEnum.LAST_ITEM_GONE);
			
		} else {
			listView.dismissfooterview();
			adapter.setLastItemType(ListViewLastEnum.LAST_ITEM_COMPLETE);
		}
	}
	
	/**
	 * 设置固定结构加载view的监听器
	 * @param listener
	 */
	public void setLoadingViewClickListener(OnLoadingViewClickListener listener){
		this.loadingViewClickListener = listener;
	}
	
	/**
	 * 地点关注监听事件
	 * @param poid
	 * @param fo
	 */
	public void onLocationFollowChangeEvent(String poid, int fo){
		// The analytics event is recorded on every call, even when no location matches.
		MobclickAgent.onEvent(context, "AF_21");
		
		// adapter is null when initView never ran or the type matched no case.
		if (locationList != null && adapter != null){
			for (int index = 0; index < locationList.size(); index ++){
				// Only the first row with this id is updated. A null poid matches nothing.
				if (locationList.get(index).getPsid().equals(poid)){
					locationList.get(index).setFo(fo);
					break;
				}
			}
			// The adapter is refreshed even when nothing matched.
			adapter.notifyDataSetChanged();
			
		} else {
			return;
		}
	}
	
	/**
	 * 标签关注监听事件
	 * @param tgid
	 * @param fo
	 */
	public void onLabelFollowChangeEvent(String tgid, int fo){
		MobclickAgent.onEvent(context, "AF_20");
		
		if (labelList != null && adapter != null){
			for (int index = 0; index < labelList.size(); index ++){
				if (labelList.get(index).getTgid().equals(tgid)){
					labelList.get(index).setFo(fo);
					break;
				}
			}
			adapter.notifyDataSetChanged();
			
		} else {
			return;
		}
	}
	
	/**
	 * 好友关注监听事件
	 * @param fid
	 * @param fo
	 */
	public void onFriendsFollowChangeEvent(String fid, int fo){
		MobclickAgent.onEvent(context, "AF_19");
		
		if (friendsList != null && adapter != null){
			for (int index = 0; index < friendsList.size(); index ++){
				if (friendsList.get(index).getFid().equals(fid)){
					friendsList.get(index).setFo(fo);
					break;
				}
			}
			adapter.notifyDataSetChanged();
			
		} else {
			return;
		}
	}
	
}
