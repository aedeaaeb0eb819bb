/*
 * Runs a discover screen: a pull-to-refresh XListView backed by FindingsAdapter over three lists
 * (activity entries, cities and start-journey items), plus a search dialog backed by
 * DiscoverSearchAdapter over a FindingSearchModle. onCreate builds the engines, pagers and
 * executor. onCreateView injects the views, creates the HTTP callbacks and registers an
 * UpdateTriphareBroadcast, then calls initData and initViews. initData either sends a paged
 * request through MainActivityEngine or, without a network, starts an OfflineLoadThread; the
 * isRequesting and isLocalLoading flags gate both paths and are cleared only through the static
 * setters. Adapter delegate callbacks turn list positions into items, then open detail activities
 * or send together, praise, attention or share requests, most of them only when SPUtil.ISKEEP is
 * true.
 */
package com.welmenix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.welmenix.adapter.DiscoverSearchAdapter;
import com.welmenix.adapter.FindingsAdapter;
import com.welmenix.broadcast.UpdateTriphareBroadcast;
import com.welmenix.controls.ActionSheet;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.db.operater.StartingTripScenicDBOperator;
import com.welmenix.engine.DepartureEngine;
import com.welmenix.engine.FriendsAttentionEngine;
import com.welmenix.engine.MainActivityEngine;
import com.welmenix.engine.MenuFunctionEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.listener.OnMainToFragmentListener;
import com.welmenix.modle.ActivitiesInforModle;
import com.welmenix.modle.CityInfor;
import com.welmenix.modle.CityItemModle;
import com.welmenix.modle.FindingSearchModle;
import com.welmenix.modle.Pager;
import com.welmenix.modle.StartJourneyItemModle;
import com.welmenix.modle.TravelItemModle;
import com.welmenix.modle.TripFriendToCityDetailInfor;
import com.welmenix.triphare.ActivitiesWebActivity;
import com.welmenix.triphare.CityActivity;
import com.welmenix.triphare.DepartureDetailActivity;
import com.welmenix.triphare.FindingsSearchCityActivity;
import com.welmenix.triphare.FindingsSearchSettingOutActivity;
import com.welmenix.triphare.FindingsSearchStartingTripActivity;
import com.welmenix.triphare.FindingsSearchTripFriendActivity;
import com.welmenix.triphare.FriendDetailActivity;
import com.welmenix.triphare.LoginActivity;
import com.welmenix.triphare.TriphareApplication;
import com.welmenix.triphare.PersonalMainActivity;
import com.welmenix.triphare.R;
import com.welmenix.triphare.ShowImageDetailActivity;
import com.welmenix.triphare.TravelDetailActivity;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringUtil;
import com.welmenix.view.SearchDialog;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AttentionRequestCallBack;
import unnamed.ActionSheetListener;
import unnamed.DiscoverSearchCallBack;
import unnamed.FindingsDataCallBack;
import unnamed.FindingsHandler;
import unnamed.OfflineLoadThread;
import unnamed.PraiseRequestCallBack;
import unnamed.ShareDataCallBack;
import unnamed.TogetherRequestCallBack;

/**
 * Acts as the delegate for both adapters, the search dialog builder and the hosting activity, so
 * every click or text event on this screen arrives as a method of this class.
 */
public class FindingsFragment extends BaseTravelListFragment
        implements  DiscoverSearchAdapter.DiscoverSearchAdapterDelegate,
        FindingsAdapter.FindingsAdapterDelegate,OnMainToFragmentListener,
        SearchDialog.Builder.SearchDialogDelegate
{
	@ViewInject(R.id.findings_listview)
	public XListView findingsListview;
	
	@ViewInject(R.id.linear_search)
	public LinearLayout linearSearch;
	
	/**
	 * findingsPager's index is sent as "pg" by initData and is reset to 1 on an online refresh;
	 * loadMorePager is reset to 0 on an offline refresh.
	 */
	private Pager findingsPager;
	private Pager loadMorePager;
    private StartingTripScenicDBOperator dbOperator;
    
    private SearchDialog.Builder searchDialogBuilder;
    
    /**
     * A single worker thread, so tasks submitted to it run one at a time in submission order; it
     * is exposed through getSingleThreadExecutor.
     */
    private ExecutorService singleThreadExecutor;
    
    /**
     * The search adapter and its model are recreated together on every initData call, so code that
     * stored the earlier pair holds objects this fragment no longer edits.
     */
    private DiscoverSearchAdapter discoverSearchAdapter;
    private String searchKeyword;
    private FindingSearchModle findingSearchData;

    public View.OnFocusChangeListener mOnFocusChangeListener;
    public View.OnClickListener mOnClickListener;
    
    private MainActivityEngine mainActivityEngine;
    private List<ActivitiesInforModle> activitiesList;
    private List<CityItemModle> cityList;
    private List<StartJourneyItemModle> startJourneyList;
    private DepartureEngine togetherEngine;
    private MenuFunctionEngine menuFunctionEngine;

    private final int activityTypeCode = 1; 
    private final int cityTypeCode = 2;
    
    /**
     * Defaults for the two pagers built in onCreate: the network pager starts at 1 and the
     * load-more pager at 0, both with 20 per page and an Integer.MAX_VALUE limit.
     */
    private int pageIndex = 1;
    private int pageSize= 20;
    private int pageMaxCount = Integer.MAX_VALUE;
    
    private int startPageIndex = 0;
    private int startPageSize= 20;
    private int startPageMaxCount = Integer.MAX_VALUE;

    /**
     * Re-entry guards: initData sets each flag to true before starting its load, and within this
     * class only setRequesting and setLocalLoading set them back, so a load whose flag is never
     * cleared blocks every later load on that path.
     */
    private boolean isRequesting = false;
    private boolean isLocalLoading = false;
    public OnListItemMultipleClickListener onListItemMultipleClickListener = null;
    public FindingsAdapter fa = null;
    private DepartureEngine departureEngine = new DepartureEngine();
    /**
     * Passed to FindingsAdapter at construction; activityCommunicationFragmentListener sets it
     * back to true.
     */
    private Boolean showSearchView = true;
    
    /**
     * 关注逻辑处理类
     */
    private FriendsAttentionEngine friendsAttentionEngine = new FriendsAttentionEngine();

    /**
     * Pull-to-refresh and load-more both end in initData; they differ only in which pager index
     * they reset first.
     */
    private  class RefreshLoadListener implements  XListView.IXListViewListener
    {
        @Override
        public void onRefresh()
        {
        	
            // With a network and no request in flight, the next request restarts from page 1. In
            // every other case, including online with a request already running, the load-more
            // pager is reset to 0, but initData then issues a new request only when no request is
            // in flight, or starts an offline load only when there is no network.
            if (NetUtil.isNetwork(getActivity())&& !isRequesting)
            {
                findingsPager.setPageIndex(1);

                initData();
            }
            else
            {
                if(!isLocalLoading)
                {
                    loadMorePager.setPageIndex(0);
                    initData();
                }
            }
        }

        @Override
        public void onLoadMore()
        {
        	initData();
        }
    }

    /**
     * 删除 广播
     */
    public UpdateTriphareBroadcast deleteTriphareBroadcast = null;
    
    /**
     * 网络访问回调
     */
    public HttpRequestCallBack HttpCallBack_GetFindingsData = null;
    public HttpRequestCallBack HttpCallBack_GetDiscoverSearchInformationResult;
    
    /**
     * Taken from the application in onCreateView and passed to FindingsDataCallBack and to the
     * together and praise callbacks; the other callbacks get getActivity() instead.
     */
    private Activity currentActivity = null;
    /**
     * Set to true once an action sheet is shown; the next onClickFindingsShowMenu call then only
     * clears it, unless setMenuShowing has reset it first.
     */
    private boolean isMenuShowing = false;
    public Handler myHander;
    
    public FindingsFragment() 
    {
        super();
        // The handler is created in the constructor, before onCreate runs, so it exists before any
        // load is started.
        myHander = new FindingsHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        mainActivityEngine = new MainActivityEngine();
        // Holds the activity passed in onCreate; every local cache insert and delete goes through
        // this operator.
        dbOperator = new StartingTripScenicDBOperator(getActivity());
        
        findingsPager = new Pager(pageIndex, pageSize, pageMaxCount);
        loadMorePager = new Pager(startPageIndex, startPageSize, startPageMaxCount);
        findingsPager = new Pager(pageIndex,pageSize,pageMaxCount);
        singleThreadExecutor = Executors.newSingleThreadExecutor();

        togetherEngine = new DepartureEngine();
        menuFunctionEngine = new MenuFunctionEngine();
    }

    @Override
    public void onDestroy() 
    {
    	// shutdown lets tasks already queued finish but rejects new submissions, so nothing may be
    	// submitted to this executor after onDestroy.
    	singleThreadExecutor.shutdown( );
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) 
    {
        ScreenOutput.logI("NothingNewFragment onCreateView!");
        
        View v = inflater.inflate(R.layout.activity_findings, container, false);
        // Injection must run before anything touches findingsListview or linearSearch, because
        // both fields stay null until then.
        ViewUtils.inject(this, v);

        currentActivity =  ((TriphareApplication) getActivity().getApplicationContext()).getCurrentActivity();
        deleteTriphareBroadcast = new UpdateTriphareBroadcast(getActivity(),this);
        // Registered for this action string on every onCreateView; onDestroyView unregisters it,
        // so the two calls stay paired across view recreation.
        deleteTriphareBroadcast.registBroad("com.triphare.update.findings.item");
        // Both callbacks must exist before initData, because initData passes
        // HttpCallBack_GetFindingsData straight to the engine.
        HttpCallBack_GetFindingsData = new FindingsDataCallBack(this,currentActivity);
        HttpCallBack_GetDiscoverSearchInformationResult = new DiscoverSearchCallBack(this, getActivity());
        
        initData();
        initViews();
        return v;
    }
    
    @OnItemClick(R.id.findings_listview)
    public void onItemClick(AdapterView<?> parent,android.view.View v,int position,long id)
    {
    	  StartJourneyItemModle jm;
          ScreenOutput.logI("onItemClick  " + position);
          // Rows are offset by two: position 2 maps to startJourneyList entry 0. The second test
          // keeps the index below the list size; with 3 items, position 4 opens entry 2 and
          // position 5 fails because 4 <= 3 is false.
          if (position >= 2 && position - 1 <= startJourneyList.size())
          {
              jm = startJourneyList.get(position - 2);

              Intent intent = new Intent(getActivity(), DepartureDetailActivity.class);
              intent.putExtra("userID", jm.getFid());
              intent.putExtra("startingCode", jm.getSid());
              startActivity(intent);
          }
    }
    
    @SuppressWarnings("unchecked")
	public void initViews()
    {
    	activitiesList = new ArrayList<ActivitiesInforModle>();
        cityList = new ArrayList<CityItemModle>();
        startJourneyList = new ArrayList<StartJourneyItemModle>();

        // The adapter gets the very list objects held in the fields, so code that fills or edits
        // activitiesList, cityList or startJourneyList followed by fa.notifyDataSetChanged()
        // updates the visible rows.
        fa = new FindingsAdapter(getActivity(),
                this,
                activitiesList,
                cityList,
                startJourneyList,
                showSearchView);
        findingsListview.setDivider(null);
        findingsListview.dismissfooterview();
        // The footer is hidden at first, while pull-to-load stays enabled, so onLoadMore can still
        // fire.
        findingsListview.setPullLoadEnable(true);
        findingsListview.setXListViewListener(new RefreshLoadListener());
        findingsListview.setAdapter(fa);
    }
    
    public void initData()
    {
    	// These are replaced before the network check on every call, so a refresh or load-more
    	// also empties the search model used by updateTravelListView and getSearchObject.
    	findingSearchData = new FindingSearchModle();
    	discoverSearchAdapter = new DiscoverSearchAdapter(this, findingSearchData);
    	if (NetUtil.isNetwork(getActivity(), false))
        {
            // Only one network request runs at a time; a call made while isRequesting is true does
            // nothing beyond the search reset above.
            if(!isRequesting)
            {
                isRequesting = true;
                Map<String, Object> map = new HashMap<String, Object>();
                // Only the page index goes into the request map; the page size held in the pager
                // is not sent.
                map.put("pg",findingsPager.getPageIndex());
                mainActivityEngine.getFindingsInformation(HttpCallBack_GetFindingsData, map, getActivity());
            }
        }
        else
        {
            // With no network, the OfflineLoadThread is started at most once until setLocalLoading
            // clears the flag.
            if(!isLocalLoading)
            {
                isLocalLoading = true;
                new OfflineLoadThread(this).start();
            }
        }
    }
    
    /**
     * A static entry point, so callers outside this class can end both the refresh and load-more
     * animations on a given fragment.
     */
    public static void stopRefreshingFor(FindingsFragment obj)
    {
        obj.stopRefreshAndLoad();;
    }
    
    private void stopRefreshAndLoad()
    {
        findingsListview.stopRefresh();
        findingsListview.stopLoadMore();
    }
    
    public void refreshViewsData() {

        // The list field is null until onCreateView has injected it, so this call does nothing
        // before the view exists.
        if (findingsListview != null) 
        {
            findingsListview.smoothScrollToPosition(0);
        }
    }

    @Override
    public void activityCommunicationFragmentListener(int id, Object value) {
    	// Only the linear_search id is handled; it shows the adapter's search view again and
    	// redraws the list. Every other id is ignored.
    	switch(id)
    	{
    	case R.id.linear_search:
    		showSearchView = true;
    		fa.showFindingsSearchView(showSearchView);
    		fa.notifyDataSetChanged();
    		break;
    	}
    }

    @Override
    public void activityCommunicationSendObject(Object obj) {
    }

    @Override
    public void activityCommunicationListItemClickListener(int position) {
    }

    @Override
    public void onDestroyView() {
    	super.onDestroyView();
		if(deleteTriphareBroadcast != null)
		{
			// The null check covers a view destroyed before onCreateView assigned the broadcast.
			deleteTriphareBroadcast.unregistBroad();
		}
    }

    @Override
    public void onPause() {
    	super.onPause();
		// onPageEnd and onPageStart use the same page name, so each pause closes the page session
		// opened by the matching resume.
		MobclickAgent.onPageEnd("FindingsFragment");
		MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
    	super.onResume();
		MobclickAgent.onPageStart("FindingsFragment"); // 统计页面
		MobclickAgent.onResume(getActivity()); // 统计时长
    }
    /**
     * 广播回调，刷新列表中对应的条目
     */
	@Override
	public void updateTravelListView(int updateType,String boj,int opt)
	{
		ScreenOutput.logI("type "+updateType+"  id"+boj+"  opt"+opt);
		// The first pass patches search-result travel items matched by getTid against boj. Types
		// 2, 8 and 9 return right after the first match, so the start-journey pass below does not
		// run for them; other types go on to that pass.
		if(findingSearchData.getListTravelItemModle() != null)
		{
			for(int i=0;i<findingSearchData.getListTravelItemModle().size();i++)
			{
				if(findingSearchData.getListTravelItemModle().get(i).getTid().equals(boj))
				{
					switch(updateType)
					{
					// Removes the matched search item and redraws only the search adapter.
					case 2:
						findingSearchData.getListTravelItemModle().remove(i);
						discoverSearchAdapter.notifyDataSetChanged();
						
						return;
					case 8:
						// opt 0 lowers the parsed getCm value by one and never below zero: "0"
						// becomes -1, is clamped, and is stored as "0". Any other opt adds one, so
						// "4" becomes "5".
						if(opt == 0)
						{
							int op = StringUtil.toInt(findingSearchData.getListTravelItemModle().get(i).getCm()) - 1;
							if(op < 0)
							{
								op = 0;
							}
							findingSearchData.getListTravelItemModle().get(i).setCm(op+"");
						}
						else
						{
							int op = StringUtil.toInt(findingSearchData.getListTravelItemModle().get(i).getCm()) + 1;
							findingSearchData.getListTravelItemModle().get(i).setCm(op+"");
						}
						discoverSearchAdapter.notifyDataSetChanged();
						return;
					case 9:
						// Same clamp-at-zero rule as type 8, applied to the getPr value: "5" with
						// opt 1 becomes "6", "0" with opt 0 stays "0".
						if(opt == 0)
						{
							int op = StringUtil.toInt(findingSearchData.getListTravelItemModle().get(i).getPr());
							op--;
							if(op < 0)
							{
								op = 0;
							}
							findingSearchData.getListTravelItemModle().get(i).setPr(op+"");
						}
						else
						{
							int op = StringUtil.toInt(findingSearchData.getListTravelItemModle().get(i).getPr());
							op++;
							findingSearchData.getListTravelItemModle().get(i).setPr(op+"");
						}
						discoverSearchAdapter.notifyDataSetChanged();
						return;
					default:
						break;
					}
				}
			}
		}
		// The second pass checks every start-journey item whose getSid equals boj, with no early
		// return, so it can change more than one matching item.
		if(startJourneyList != null)
		{
			for(int i=0;i<startJourneyList.size();i++)
			{
				if(startJourneyList.get(i).getSid().equals(boj))
				{
					switch(updateType)
					{
					case 2:
						startJourneyList.remove(i);
						break;
					// Types 3, 6 and 7 store opt itself through the matching setter; type 4 stores
					// opt as a string through setCm.
					case 3:
						startJourneyList.get(i).setTg(opt);
						break;
					case 4:
						startJourneyList.get(i).setCm((opt)+"");
						break;
					case 5:
						// Besides the clamped ±1 on getPr, setPy records which way the change
						// went: 0 after opt 0 and 1 otherwise. onClickFindingsPraise reads getPy
						// to choose its next op.
						if(opt == 0)
						{
							int op = StringUtil.toInt(startJourneyList.get(i).getPr());
							op--;
							if(op < 0)
							{
								op = 0;
							}
							startJourneyList.get(i).setPr(op+"");
							startJourneyList.get(i).setPy(0);
						}
						else
						{
							int op = StringUtil.toInt(startJourneyList.get(i).getPr());
							op++;
							startJourneyList.get(i).setPr(op+"");
							startJourneyList.get(i).setPy(1);
						}
						break;
					case 6:
						startJourneyList.get(i).setAn(opt);
						break;
					case 7:
						startJourneyList.get(i).setTgn(opt);
						break;
					}
				}
			}
			// A single notify after the loop covers every change made in this pass, and it runs
			// even when no item matched.
			fa.notifyDataSetChanged();
		}
	}
	/**
	 * These static accessors give any caller holding a FindingsFragment direct access to its
	 * private fields; they add no checks and make no copies.
	 */
	public static Pager getFindingsPager(FindingsFragment obj)
	{
		return obj.findingsPager;
	}
	public static Pager getLoadMorePager(FindingsFragment obj)
	{
		return obj.loadMorePager;
	}
	/**
	 * These setters are the only place in this class that sets the load guards back to false, so
	 * each finished load must call the matching one before initData can start another.
	 */
	public static void setRequesting(FindingsFragment obj, boolean isReq)
	{
		obj.isRequesting = isReq;
	}
	public static void setLocalLoading(FindingsFragment obj, boolean isReq)
	{
		obj.isLocalLoading = isReq;
	}
	public static StartingTripScenicDBOperator getDbOperator(FindingsFragment obj)
	{
		return obj.dbOperator;
	}

	public static SearchDialog.Builder getSearchDialogBuilder(FindingsFragment obj)
	{
		return obj.searchDialogBuilder;
	}
	public static ExecutorService getSingleThreadExecutor(FindingsFragment obj)
	{
		return obj.singleThreadExecutor;
	}

	public static DiscoverSearchAdapter getDiscoverSearchAdapter(FindingsFragment obj)
	{
		return obj.discoverSearchAdapter;
	}
	public static FindingSearchModle getFindingSearchData(FindingsFragment obj)
	{
		return obj.findingSearchData;
	}
	public static MainActivityEngine getMainActivityEngine(FindingsFragment obj)
	{
		return obj.mainActivityEngine;
	}
	public static List getActivitiesList(FindingsFragment obj)
	{
		return obj.activitiesList;
	}
	public static List getCityList(FindingsFragment obj)
	{
		return obj.cityList;
	}
	public static List getStartJourneyList(FindingsFragment obj)
	{
		return obj.startJourneyList;
	}
	public static DepartureEngine getTogetherEngine(FindingsFragment obj)
	{
		return obj.togetherEngine;
	}
	public static MenuFunctionEngine getMenuFunctionEngine(FindingsFragment obj)
	{
		return obj.menuFunctionEngine;
	}
	public static FriendsAttentionEngine getFriendsAttentionEngine(FindingsFragment obj)
	{
		return obj.friendsAttentionEngine;
	}
	/**
	 * Lets a caller clear the menu flag, so the next onClickFindingsShowMenu opens a sheet instead
	 * of only resetting the flag.
	 */
	public static void setMenuShowing(FindingsFragment obj, boolean isReq)
	{
		obj.isMenuShowing = isReq;
	}

	public static void deleteLocalByType(FindingsFragment obj, int type)
	{
		obj.deleteLocalItemsByType(type);
	}
	public static void saveLocalList(FindingsFragment obj,Object list,int type)
	{
		obj.saveListByType(list,type);
	}

	/**
	 * Type codes: 0 deletes cached activities, 1 cities, 2 start journeys; any other value deletes
	 * nothing.
	 */
	private void deleteLocalItemsByType(int type)
	{
		switch(type)
		{
		case 0:
			dbOperator.deleteFindingsActivitiesInforItemModle();
			break;
		case 1:
			dbOperator.deleteFindingsCityItemModle();
			break;
		case 2:
			dbOperator.deleteFindingsStartJourneyItemModle();
			break;
		}
	}
	/**
	 * Uses the same 0/1/2 type codes as deleteLocalItemsByType. A null list or an unknown type
	 * saves nothing, and items are inserted one by one in list order.
	 */
	private void saveListByType(Object list,int type)
	{
		
		switch(type)
		{
		case 0:
			if(list != null)
			{
				for(int i=0;i<((List<ActivitiesInforModle>)list).size();i++)
				{
					saveItemByType(((List<ActivitiesInforModle>)list).get(i),type);
				}
			}
			break;
		case 1:
			if(list != null)
			{
				for(int i=0;i<((List<CityItemModle>)list).size();i++)
				{
					saveItemByType(((List<CityItemModle>)list).get(i),type);
				}
			}
			break;
		case 2:
			if(list != null)
			{
				for(int i=0;i<((List<StartJourneyItemModle>)list).size();i++)
				{
					saveItemByType(((List<StartJourneyItemModle>)list).get(i),type);
				}
			}
			break;
		}
	}
	private void saveItemByType(Object data,int type)
	{
		switch(type)
		{
		case 0:
			// Each cached row is stored together with the SPUtil.USERGUID value read at save time.
			dbOperator.insertFindingsActivitiesInforItemModle((ActivitiesInforModle)data,SPUtil
                    .getString(getActivity(), SPUtil.USERGUID, ""));
			break;
		case 1:
			dbOperator.insertFindingsCityItemModle((CityItemModle)data,SPUtil
                    .getString(getActivity(), SPUtil.USERGUID, ""));
			break;
		case 2:
			dbOperator.insertFindingsStartJourneyItemModle((StartJourneyItemModle)data,SPUtil
                    .getString(getActivity(), SPUtil.USERGUID, ""));
			break;
		}
	}
	/**
	 * 搜索框被点击的回调
	 */
	@Override
	public void onClickFindingsSearchBox()
	{
		MobclickAgent.onEvent(getActivity(), "D_6"); // 统计点击

		// The search dialog opens only when SPUtil.ISKEEP is true; otherwise the login screen
		// opens instead.
		if(SPUtil.getBoolean(getActivity(), SPUtil.ISKEEP, false))
		{	
			
			fa.showFindingsSearchView(false);
			// The dialog gets the discoverSearchAdapter created by the last initData call, with
			// this fragment as its delegate for text, click and cancel events.
			searchDialogBuilder = new SearchDialog.Builder(getActivity(), discoverSearchAdapter, this);
			searchDialogBuilder.setClickItemClose(false);
			searchDialogBuilder.create().show();
			// Called after show(), on the same builder that onTextClear later reuses.
			searchDialogBuilder.setLinearEmptyInputInterface(R.drawable.findings_empty_input);
		}
		else
		{
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
	}
	/**
	 * 轮播banner条目被点击的回调
	 * @param position
	 */
	@Override
	public void onClickFindingsBanner(int position)
	{
		MobclickAgent.onEvent(getActivity(), "D_7"); // 统计点击
		ActivitiesInforModle am = activitiesList.get(position);
		// Dispatch on getType: "0" opens a start-journey detail and "1" a travel detail. Any other
		// value, including an unknown one, opens the web activity with getTid passed as the "uri"
		// extra.
		if(am.getType().equals("0"))
		{
			Intent intent = new Intent(getActivity(), DepartureDetailActivity.class);
    		intent.putExtra("userID", am.getFid());
            intent.putExtra("startingCode", am.getTid());
            startActivity(intent);
		}
		else if(am.getType().equals("1"))
		{
			Intent intent = new Intent(getActivity(), TravelDetailActivity.class);
        	intent.putExtra("travelCode", am.getTid());
        	intent.putExtra("userId", am.getFid());
            startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(getActivity(), ActivitiesWebActivity.class);
    		intent.putExtra("fid", am.getFid());
    		intent.putExtra("title", am.getTt());
            intent.putExtra("uri", am.getTid());
            startActivity(intent);
		}
		
	}
	/**
	 * 热门目的地条目被点击的回调
	 * @param position
	 */
	@Override
	public void onClickFindingsHotCity(int position)
	{
		CityItemModle cim = cityList.get(position);
		
		Map<String, String> attributes = new HashMap<String, String>();
		// The analytics event carries the clicked city's getCc value as its attribute.
		attributes.put("目的地id", cim.getCc());
		MobclickAgent.onEvent(getActivity(), "D_8", attributes); // 统计点击
		
		Intent intent = new Intent(getActivity(), CityActivity.class);
    	intent.putExtra("cityCode", cim.getCc());
        startActivity(intent);
	}
	/**
	 * 用户列表中用户头像被点击的回调
	 * @param position
	 */
	@Override
	public void onClickFindingsUserIcon(int position)
	{
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("用户头像", "用户头像");
		MobclickAgent.onEvent(getActivity(), "D_9", attributes); // 统计点击
		
		StartJourneyItemModle sim = startJourneyList.get(position);
		// An item whose getFid equals the stored SPUtil.USERGUID opens the user's own main page;
		// any other opens the friend detail screen.
		if(sim.getFid().equals(SPUtil.getString(getActivity(), SPUtil.USERGUID, "")))
		{
			startActivity(new Intent(getActivity(), PersonalMainActivity.class));
		}
		else
		{
			Intent intent = new Intent(getActivity(), FriendDetailActivity.class);
        	intent.putExtra("TripFriendId", sim.getFid());
            startActivity(intent);
		}
	}
	/**
	 * 下拉菜单按钮被点击的回调
	 * @param position
	 */
	@Override
	public void onClickFindingsShowMenu(int position)
	{
		if(SPUtil.getBoolean(getActivity(), SPUtil.ISKEEP, false))
		{
			// A tap while the flag is set only clears it and returns without a sheet, so each
			// shown sheet uses up exactly one later tap.
			if(isMenuShowing)
			{
				isMenuShowing = false;
				return;
			}
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.put("下拉菜单按钮", "下拉菜单按钮");
			MobclickAgent.onEvent(getActivity(), "D_9", attributes); // 统计点击
			
			StartJourneyItemModle sim = startJourneyList.get(position);
			// The theme is set on the activity before the builder is created, so the sheet is
			// built with ActionSheetStyleIOS7.
			getActivity().setTheme(R.style.ActionSheetStyleIOS7);
			ActionSheet.Builder builder = ActionSheet.createBuilder(getActivity(), getActivity()
				        .getSupportFragmentManager());
			builder.setCancelButtonTitle("取消");
			// The user's own items get only the "收藏" button; other users' items also get "举报".
			// ActionSheetListener receives the item to act on.
			if(sim.getFid().equals(SPUtil.getString(getActivity(), SPUtil.USERGUID, "")))
			{
				builder.setOtherButtonTitles("收藏");
			}
			else
			{
				
				builder.setOtherButtonTitles("收藏", "举报");
			}
			
			builder.setCancelableOnTouchOutside(true).setListener(new ActionSheetListener(this, sim)).show();
			isMenuShowing = true;
		}
		else
		{
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
	}
	/**
	 * 图片被点击的回调
	 * @param position
	 */
	@Override
	public void onClickFindingsShowImage(int position,int index)
	{
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("图片", "图片");
		MobclickAgent.onEvent(getActivity(), "D_9", attributes); // 统计点击
		
		StartJourneyItemModle sim = startJourneyList.get(position);

		Intent intent = new Intent(getActivity(), ShowImageDetailActivity.class);

		Bundle bundle = new Bundle();
		// The split pattern is the regex "\\|", meaning a literal pipe, so "a.jpg|b.jpg" becomes
		// two entries.
		ArrayList<String> images = StringUtil.split(sim.getImg(), "\\|", true);
		// index chooses which image opens first; showType 2 is passed to ShowImageDetailActivity
		// along with the image list.
		bundle.putInt("showIndex", index);
		bundle.putStringArrayList("showImages", images);
		bundle.putInt("showType", 2);
		intent.putExtras(bundle);

		startActivity(intent);
	}
	/**
	 * 同行按钮被点击的回调
	 * @param position
	 * @param view
	 */
	@Override
	public void onClickFindingsTogether(int position,View view)
	{
		if(SPUtil.getBoolean(getActivity(), SPUtil.ISKEEP, false))
		{
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.put("申请同行", "申请同行");
			MobclickAgent.onEvent(getActivity(), "D_9", attributes); // 统计点击
			
			ImageTextButton itb = (ImageTextButton)view;
			
			// 申请同行的启程
			StartJourneyItemModle sim = startJourneyList.get(position);
			// The request is sent only when startLoading() returns true, so a false return means
			// nothing is sent.
			if(itb.startLoading())
			{
				Map<String, Object> map = new HashMap<String, Object>();
	            map.put("fid", sim.getFid());
	            map.put("sid", sim.getSid());
	            // op is 1 when getTg is -1, and 0 for any other value.
	            map.put("op", sim.getTg() == -1 ? 1 : 0);
	            togetherEngine.DepartureTogether(new TogetherRequestCallBack(
	            		this, currentActivity, itb, sim), map, getActivity());
			}
		}
		else
		{
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
	}
	/**
	 * 点赞按钮被点击的回调
	 * @param position
	 * @param view
	 */
	@Override
	public void onClickFindingsPraise(int position,View view)
	{
		if(SPUtil.getBoolean(getActivity(), SPUtil.ISKEEP, false))
		{
			ImageTextButton itb = (ImageTextButton)view;
			
			// 点赞的启程
			StartJourneyItemModle sim = startJourneyList.get(position);
			if(itb.startLoading())
			{
				Map<String, Object> map = new HashMap<String, Object>();
	            map.put("fid", sim.getFid());
				map.put("tid", sim.getSid());
				map.put("ty", "0");
				// op toggles on the praise state: getPy 0 sends "1", any other value sends "0".
				// updateTravelListView type 5 keeps getPy in step with this.
				map.put("op", sim.getPy() == 0 
						? "1" : "0");

				menuFunctionEngine.clickPraise(new PraiseRequestCallBack(this,
						currentActivity, itb,sim), map, getActivity());
			}
		}
		else
		{
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
	}
	/**
	 * 评论按钮被点击的回调
	 * @param position
	 * @param view
	 */
	@Override
	public void onClickFindingsComment(int position,View view)
	{
		// Unlike together and praise, no login check is made here; the detail screen opens with
		// the same extras as onItemClick uses.
		StartJourneyItemModle sim = startJourneyList.get(position);
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("启程id", sim.getSid());
		MobclickAgent.onEvent(getActivity(), "D_9", attributes); // 统计点击
		
		Intent intent = new Intent(getActivity(), DepartureDetailActivity.class);
    	intent.putExtra("userID", sim.getFid());
        intent.putExtra("startingCode", sim.getSid());
        startActivity(intent);
	}
	/**
	 * 重新发送按钮被点击的回调
	 * @param position
	 * @param view
	 */
	@Override
	public void onClickFindingsSendAgain(int position,View view)
	{
		
	}
	
	@Override
	public void onTextChange(String s)
	{
		searchKeyword = s;
		// Blank or whitespace-only text clears the results instead of sending a request;
		// searchKeyword still keeps the untrimmed text.
		if(!searchKeyword.trim().toString().equals(""))
		{
			Map<String, Object> map = new HashMap<String, Object>();
            // The request sends the trimmed text as "iw", and the result goes to
            // HttpCallBack_GetDiscoverSearchInformationResult.
            map.put("iw", s.trim());
            mainActivityEngine.getDiscoverSearchInformation(HttpCallBack_GetDiscoverSearchInformationResult, map, getActivity());
		}
		else
		{
			onTextClear();
		}
	}

	@Override
	public void onDialogCancel() {
		
		fa.showFindingsSearchView(true);
		// The adapter gets a fresh empty model, while findingSearchData itself stays as it is, so
		// getSearchObject still resolves positions against that unchanged model.
		FindingSearchModle fsm = new FindingSearchModle();
		discoverSearchAdapter.SetDataList(fsm);
		discoverSearchAdapter.notifyDataSetChanged();
		MobclickAgent.onEvent(getActivity(), "AJ_9");
	}

	@Override
	public void onTextClear()
	{
		FindingSearchModle fsm = new FindingSearchModle();
		discoverSearchAdapter.SetDataList(fsm);
		discoverSearchAdapter.notifyDataSetChanged();
		
		// searchDialogBuilder is assigned only in onClickFindingsSearchBox, so this relies on the
		// dialog having been built there first.
		searchDialogBuilder.setLinearEmptyInputInterface(R.drawable.findings_empty_input);
	}

	@Override
	public void onListViewClick(int position) {
		
		// getSearchObject and getSearchObjectType walk the same sections in the same order, so the
		// cast chosen by the switch matches the object returned.
		Object obj = getSearchObject(position);
		if(obj != null)
		{
			// Type -1 cannot reach this switch, because an out-of-range position already made obj
			// null.
			switch(getSearchObjectType(position))
			{
			case 0:
				TripFriendToCityDetailInfor tfi = (TripFriendToCityDetailInfor)obj;
				if(tfi.getFid().equals(SPUtil.getString(getActivity(), SPUtil.USERGUID, "")))
				{
					startActivity(new Intent(getActivity(), PersonalMainActivity.class));
				}
				else
				{
					Intent intent = new Intent(getActivity(), FriendDetailActivity.class);
		        	intent.putExtra("TripFriendId", tfi.getFid());
		            startActivity(intent);
				}
				break;
			case 1:
				CityInfor ci = (CityInfor)obj;
				Intent intent = new Intent(getActivity(), CityActivity.class);
	        	intent.putExtra("cityCode", ci.getCc());
	            startActivity(intent);
				break;
			case 2:
				TravelItemModle tim = (TravelItemModle)obj;
				Intent intent1 = new Intent(getActivity(), TravelDetailActivity.class);
	        	intent1.putExtra("travelCode", tim.getTid());
	        	intent1.putExtra("userId", tim.getFid());
	            startActivity(intent1);
				break;
			case 3:
				StartJourneyItemModle sim = (StartJourneyItemModle) obj;
				Intent intent2 = new Intent(getActivity(), DepartureDetailActivity.class);
		    	intent2.putExtra("userID", sim.getFid());
		        intent2.putExtra("startingCode", sim.getSid());
		        startActivity(intent2);
				break;
			}
		}
	}

	@Override
	public void onClickSearchFriendsUserIcon(int position) {
		// The cast holds only for positions inside the friend section, which comes first in
		// getSearchObject's order.
		TripFriendToCityDetailInfor obj = (TripFriendToCityDetailInfor)getSearchObject(position);
		if(obj != null)
		{
			if(obj.getFid().equals(SPUtil.getString(getActivity(), SPUtil.USERGUID, "")))
			{
				startActivity(new Intent(getActivity(), PersonalMainActivity.class));
			}
			else
			{
				Intent intent = new Intent(getActivity(), FriendDetailActivity.class);
	        	intent.putExtra("TripFriendId", obj.getFid());
	            startActivity(intent);
			}
		}
	}

	/**
	 * 城市关注按钮被点击的回调：与FindingsActivity相同，城市条目不做关注处理
	 */
	@Override
	public void onClickCityItemConcern(int position, View view)
	{
	}

	@Override
	public void onClickSearchFriendsAttention(int position,View view)
	{
		if(SPUtil.getBoolean(getActivity(), SPUtil.ISKEEP, false))
		{
			ImageTextButton itb = (ImageTextButton)view;
			
			// Friends are the first section of the combined search indexing, so a position inside
			// that section is also the index into the friend list.
			TripFriendToCityDetailInfor tfi = findingSearchData.getListTripFriendInfor().get(position);
			
			// Analytics uses "AJ_2" when getFo is neither 0 nor 1, and "AJ_3" otherwise.
			MobclickAgent.onEvent(getActivity(), tfi.getFo() != 0 
						&& tfi.getFo() != 1 
					? "AJ_2" : "AJ_3"); // 统计点击
			
			if(itb.startLoading())
			{
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("fid", findingSearchData.getListTripFriendInfor().get(position).getFid());
				// getFo is sent unchanged as op; the AttentionRequestCallBack receives tfi and the
				// button.
				map.put("op", tfi.getFo());
				
				friendsAttentionEngine.FriendsAttentionRequest(new AttentionRequestCallBack(this,
						 getActivity(), itb,tfi), map, getActivity());
			}
		}
		else
		{
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
	}

	@Override
	public void onClickSearchTravelUserIcon(int position) {
		TravelItemModle obj = (TravelItemModle)getSearchObject(position);
		if(obj != null)
		{
			if(obj.getFid().equals(SPUtil.getString(getActivity(), SPUtil.USERGUID, "")))
			{
				startActivity(new Intent(getActivity(), PersonalMainActivity.class));
			}
			else
			{
				Intent intent = new Intent(getActivity(), FriendDetailActivity.class);
	        	intent.putExtra("TripFriendId", obj.getFid());
	            startActivity(intent);
			}
		}
	}

	@Override
	public void onClickSearchStartUserIcon(int position) {
	}
	@Override
	public void onClickSearchMoreFriends(int position) {
		MobclickAgent.onEvent(getActivity(), "AJ_4");
		Intent intent = new Intent(getActivity(), FindingsSearchTripFriendActivity.class);
		// The untrimmed text from the last onTextChange is passed on, and it is null if no text
		// has been entered yet.
		intent.putExtra("searchText", searchKeyword);
		startActivity(intent);
	}

	@Override
	public void onClickSearchMoreCity(int position) {
		Intent intent = new Intent(getActivity(), FindingsSearchCityActivity.class);
		intent.putExtra("searchText", searchKeyword);
		startActivity(intent);
	}

	@Override
	public void onClickSearchMoreTravel(int position) {
		MobclickAgent.onEvent(getActivity(), "AJ_5");
		Intent intent = new Intent(getActivity(), FindingsSearchStartingTripActivity.class);
		intent.putExtra("searchText", searchKeyword);
		startActivity(intent);
	}

	@Override
	public void onClickSearchMoreStart(int position) {
		MobclickAgent.onEvent(getActivity(), "AJ_8");
		Intent intent = new Intent(getActivity(), FindingsSearchSettingOutActivity.class);
		intent.putExtra("searchText", searchKeyword);
		startActivity(intent);
	}
	
	/**
	 * 点击搜索列表中的某项时，获取该响应点击项数据对象的方法。
	 * @return 在SearchAdapter中所对应的对象
	 */
	public Object getSearchObject(int index)
	{
		// Sections are searched in order: friends, cities, travel items, start journeys, with the
		// index reduced by each section's size. With sizes 2, 3, 1 and 4, index 6 becomes 4, then
		// 1, then 0, giving start journey 0; index 10 ends at 4, which is not less than 4, so the
		// result is null.
		if(findingSearchData != null)
		{
			if(findingSearchData.getListTripFriendInfor().size() > index)
			{
				return findingSearchData.getListTripFriendInfor().get(index);
			}
			index -= findingSearchData.getListTripFriendInfor().size();
			
			if(findingSearchData.getListCityInfor().size() > index)
			{
				return findingSearchData.getListCityInfor().get(index);
			}
			index -= findingSearchData.getListCityInfor().size();
			
			if(findingSearchData.getListTravelItemModle().size() > index)
			{
				return findingSearchData.getListTravelItemModle().get(index);
			}
			index -= findingSearchData.getListTravelItemModle().size();
			
			if(findingSearchData.getListStartJourneyItemModle().size() > index)
			{
				return findingSearchData.getListStartJourneyItemModle().get(index);
			}
			index -= findingSearchData.getListStartJourneyItemModle().size();
		}
		return null;
	}
	/**
	 * 点击搜索列表中的某项时，获取该响应点击项数据对象类型的方法。
	 * @return 对象类型索引
	 */
	public int getSearchObjectType(int index)
	{
		// Mirrors getSearchObject: it returns 0 to 3 for the section that holds the index and -1
		// when the index is past every section or the model is null. For sizes 2 and 3, index 3
		// gives 1, which is city 1.
		if(findingSearchData != null)
		{
			if(findingSearchData.getListTripFriendInfor().size() > index)
			{
				return 0;
			}
			index -= findingSearchData.getListTripFriendInfor().size();
			
			if(findingSearchData.getListCityInfor().size() > index)
			{
				return 1;
			}
			index -= findingSearchData.getListCityInfor().size();
			
			if(findingSearchData.getListTravelItemModle().size() > index)
			{
				return 2;
			}
			index -= findingSearchData.getListTravelItemModle().size();
			
			if(findingSearchData.getListStartJourneyItemModle().size() > index)
			{
				return 3;
			}
			index -= findingSearchData.getListStartJourneyItemModle().size();
		}
		return -1;
	}

	@Override
	public void onClickFindingsShare(int position, View view)
	{
		ImageTextButton itb = (ImageTextButton)view;
		// 分享的启程
		StartJourneyItemModle sim = startJourneyList.get(position);
		// There is no login check here; the share request and the share fields go ahead only when
		// startLoading() returns true.
		if(itb.startLoading())
		{
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.clear();
			attributes.put("分享", "分享");
			MobclickAgent.onEvent(getActivity(), "D_9", attributes); // 统计点击
			
			// The share fields are filled from the item before the request, so they already hold
			// this item's values when ShareDataCallBack runs; a later share click overwrites them.
			shareContent = sim.getDc();
			shareTid = sim.getSid();
			shareFid = sim.getFid();
			shareTy = "0";
			shareTitle = "启程吧Triphare";
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tid",shareTid);
			map.put("fid", shareFid);
			map.put("ty", shareTy);
			shareEngine.getShareDataInformation(new ShareDataCallBack(this, 
					getActivity(),itb, sim), map, getActivity());
		}
	}
}
