/*
 * Shows a paged list of search results for the text passed in the "searchText" extra, under the
 * fixed title "更多动态". initData sends a request with the text ("iw") and the current page ("pg")
 * through MainActivityEngine. HttpCallBack_FindingsSearchTripData parses the reply and posts it to
 * myHander, which merges the page into mListTravelItemModle, advances the Pager and stops the
 * XListView spinners. The isAllLoad flag is shared by all three and keeps a second request from
 * starting while one is in flight. Pull-to-refresh restarts at page 1, and load-more asks for the
 * next page.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.FindingsSearchMoreTripAdapter;
import com.welmenix.engine.MainActivityEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.AbstractItemModel;
import com.welmenix.model.Pager;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.TimeUtil;
import com.welmenix.util.Utility;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_findings_search_starting_trip)
public class FindingsSearchMoreDynamicActivity extends BaseActivity implements View.OnClickListener,OnListItemMultipleClickListener {
    @ViewInject(R.id.trip_topbar)
    private LinearLayout tripTopbar;
    @ViewInject(R.id.findings_search_listview)
    private XListView listFindingsSearchTrip;
    @ViewInject(R.id.view_loading_bar)
    private View viewLoadingBar;

    /**
     * The msg.what code the HTTP callback uses to post parsed results to myHander.
     */
    private final int FINDDB_NETWORK_FINDINGS_SEARCH_DYNAMIC_DATA=1;//搜索

    /**
     * Only seeds the Pager; after onCreate the live page index is held in mySearchSettingOut.
     */
    private int FINDINGS_SEARCH_STRATING_TRIP_PAGE_INDEX=1;  //加载的页面
    private int FINDINGS_SEARCH_STRATING_TRIP_PAGE_PAGESIZE=20;  //每页加载数量
    private int FINDINGS_SEARCH_STRATING_TRIP_PAGE_COUNT=Integer.MAX_VALUE; //总页码
    /**
     * Its page index is read by initData as the "pg" parameter and advanced by the handler, so it
     * always names the next page to fetch.
     */
    private Pager mySearchSettingOut;

    private String strSearchText;

    /**
     * Backing list handed to the adapter in initViews; each change is followed by
     * notifyDataSetChanged so the list view redraws.
     */
    private List<AbstractItemModel> mListTravelItemModle;
    private FindingsSearchMoreTripAdapter findingsSearchMoreTripAdapter=null;
    /**
     * Set true when a request is sent and reset when the handler or onFailure finishes, so
     * refreshes and load-mores made meanwhile are ignored.
     */
    private boolean isAllLoad=false;

    private MainActivityEngine mainActivityEngine;

    /**
     * Type codes passed to onClickItem by the adapter's multiple-click listener.
     */
    public static final int MORE_INFORMATION_TRAVEL_CLICK_ITEM=1;
    public static final int MORE_INFORMATION_TRACEL_CLICK_ITEM_AUTHOR_AVATOR=2;
    /**
     * Starts empty and holds the time of the previous refresh, which is the time shown by the list
     * header.
     */
    private String lastRefreshTime = "";

    private TextView textViewTitle;

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired with onPause so analytics can record time on this screen.
        MobclickAgent.onPageStart("FindingsSearchStartingTripActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindingsSearchStartingTripActivity");
        MobclickAgent.onPause(this);
    }
    /**
     * Stops both spinners. The label gets the stored time before it is replaced with now, so each
     * refresh shows when the one before it ran.
     */
    private void onLoad() {
        listFindingsSearchTrip.stopRefresh();
        listFindingsSearchTrip.stopLoadMore();
        listFindingsSearchTrip.setRefreshTime(lastRefreshTime);
        lastRefreshTime = TimeUtil.getCurrentTime();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any @ViewInject field is used; the field reads below would otherwise
        // fail on null.
        ViewUtils.inject(this);
        ((TriphareApplication) getApplicationContext()).addActivity(this);
        // Built before initData runs, because initData reads the page index from it.
        mySearchSettingOut=new Pager(FINDINGS_SEARCH_STRATING_TRIP_PAGE_INDEX,FINDINGS_SEARCH_STRATING_TRIP_PAGE_PAGESIZE,FINDINGS_SEARCH_STRATING_TRIP_PAGE_COUNT);
        tripTopbar.findViewById(R.id.top_left_button).setOnClickListener(this);
        tripTopbar.findViewById(R.id.top_right_button).setOnClickListener(this);
        tripTopbar.findViewById(R.id.top_right_button).setVisibility(View.INVISIBLE);
        textViewTitle=(TextView)tripTopbar.findViewById(R.id.top_center_text);
        textViewTitle.setText("更多动态");//指定标题
        // Sent as "iw" in every request, both the first load and later pages.
        strSearchText=getIntent().getStringExtra("searchText");

        mainActivityEngine=new MainActivityEngine();
        initViews();
        initData();
    }
    /**
     * Sends nothing when offline or when a request is already running. The result arrives later in
     * the callback, not as a return value.
     */
    private void initData() {
        if(NetUtil.isNetwork(FindingsSearchMoreDynamicActivity.this,false)){//当有网络时才去检查
            if(isAllLoad){
                return;
            }
            // Cleared in handleMessage or onFailure; if neither runs, later calls return early.
            isAllLoad=true;
            Map<String,Object> params=new HashMap<String, Object>();
            params.put("iw",strSearchText);
            params.put("pg",mySearchSettingOut.getPageIndex());
            mainActivityEngine.getFindingsSearchDynamic(HttpCallBack_FindingsSearchTripData,params,FindingsSearchMoreDynamicActivity.this);
        }

    }
    public void initViews() {
        mListTravelItemModle=new ArrayList<AbstractItemModel>();
        listFindingsSearchTrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the XListView header row, so item n sits at position n+1. The
                // bound check skips the footer row.
                if (position != 0&&position<=mListTravelItemModle.size()) {
                    TravelItemModel tim =(TravelItemModel) mListTravelItemModle.get(position- 1);
                    Intent travel = new Intent(FindingsSearchMoreDynamicActivity.this,TravelDetailActivity.class);
                    travel.putExtra("travelCode", tim.getTid());
                    travel.putExtra("userId", tim.getFid());
                    travel.putExtra("travel_type", 1);
                    startActivity(travel);
                }
            }
        });
        findingsSearchMoreTripAdapter=new FindingsSearchMoreTripAdapter(this,mListTravelItemModle);
        listFindingsSearchTrip.setDivider(null);
        listFindingsSearchTrip.dismissfooterview();
        // Pull-up loading is enabled, but the footer stays hidden until a later full page shows
        // it.
        listFindingsSearchTrip.setPullLoadEnable(true);
        listFindingsSearchTrip.setXListViewListener(new MXlistViewListener());
        listFindingsSearchTrip.setAdapter(findingsSearchMoreTripAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_left_button:
                this.finish();
                break;
        }
    }
    /**
     * Created on the thread that builds the activity, so list and adapter updates here run there.
     * It also ends each request by resetting isAllLoad and calling onLoad.
     */
    public Handler myHander = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FINDDB_NETWORK_FINDINGS_SEARCH_DYNAMIC_DATA:
                    List<AbstractItemModel> listTravelItemModle = (List<AbstractItemModel>) msg.obj;
                    if(listTravelItemModle != null) {
                        if(listTravelItemModle.size()>0) {
                            //如果当前网络加载数据加载的是第一页数据则清空数组
                            if(mySearchSettingOut.getPageIndex() == 1) {
                                if(listTravelItemModle.size()!=mySearchSettingOut.getPageSize())
                                {
                                    //说明一页中不足加载页面需要加载的信息了，将footer布局
                                    listFindingsSearchTrip.dismissfooterview();
                                }
                                else
                                {
                                    listFindingsSearchTrip.dismissfooterview();
                                }
                                if(mySearchSettingOut.getPageIndex() == 1){
                                    mListTravelItemModle.clear();
                                }
                                // Advance only after a non-empty page, so the next load-more asks
                                // for the following page.
                                mySearchSettingOut.setPageIndex(mySearchSettingOut.getPageIndex()+1);
                                mListTravelItemModle.addAll(listTravelItemModle);
                                findingsSearchMoreTripAdapter.notifyDataSetChanged();
                            } else {
                                //增加数据
                                if(listTravelItemModle.size()!=mySearchSettingOut.getPageSize())
                                {

                                    listFindingsSearchTrip.dismissfooterview();
                                }
                                else
                                {
                                    listFindingsSearchTrip.showfooterview();
                                }
                                if(mySearchSettingOut.getPageIndex() == 1){
                                    mListTravelItemModle.clear();
                                }
                                mySearchSettingOut.setPageIndex(mySearchSettingOut.getPageIndex()+1);
                                mListTravelItemModle.addAll(listTravelItemModle);
                                findingsSearchMoreTripAdapter.notifyDataSetChanged();
                            }
                        }else{
                            listFindingsSearchTrip.dismissfooterview();
                        }

                    }
                    // Reached for null, empty and filled results alike, so the guard is always
                    // released and the spinners stopped.
                    isAllLoad=false;
                    //停止刷新了
                    onLoad();
                    break;
            }
        }
    };

    /**
     * Parsing runs here, but list changes are left to myHander through a message.
     */
    public HttpRequestCallBack HttpCallBack_FindingsSearchTripData=new HttpRequestCallBack(this){

        @Override
        public void onStart() {
        }
        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            super.onSuccess(responseInfo);
            String JsonStr= Utility.removeBOM(responseInfo.result);
            ScreenOutput.logI(JsonStr);
            List<AbstractItemModel> listTravelItemModleArrays=new ArrayList<AbstractItemModel>();


            // The parsed list, which may be empty or null, becomes message.obj. The handler tells
            // these cases apart.
            listTravelItemModleArrays=mainActivityEngine.getFindingsSearchDynamicResult(JsonStr,FindingsSearchMoreDynamicActivity.this);
            Message message = myHander.obtainMessage(FINDDB_NETWORK_FINDINGS_SEARCH_DYNAMIC_DATA);
            message.obj = listTravelItemModleArrays;
            message.sendToTarget();
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            super.onFailure(error, msg);
            // Without this reset, isAllLoad would stay true after a failure and every later
            // refresh or load-more would be skipped.
            isAllLoad=false;
            onLoad();
        }
    };

    @Override
    public void onClickItem(int index, int type,Object source) {
        switch (type){
            // A tap on the author's avatar. When the item's fid as a string matches the stored
            // USERGUID preference, the user's own page opens. Otherwise FriendDetailActivity opens
            // with that fid as "TripFriendId".
            case MORE_INFORMATION_TRACEL_CLICK_ITEM_AUTHOR_AVATOR:
                TravelItemModel tfi = (TravelItemModel)source;
                if(tfi!=null){
                    if((tfi.getFid()+"").equals(SPUtil.getString(this, SPUtil.USERGUID, ""))){
                        startActivity(new Intent(this,
                                PersonalMainActivity.class));
                    }else{
                        Intent intent = new Intent(this,FriendDetailActivity.class);
                        intent.putExtra("TripFriendId", tfi.getFid()+"");

                        startActivity(intent);
                    }
                }
                break;
            // Unlike the row click in initViews, this passes userId as a string and sets no
            // "travel_type".
            case MORE_INFORMATION_TRAVEL_CLICK_ITEM:
                TravelItemModel travelItemModle=(TravelItemModel)source;
                Intent travel = new Intent(FindingsSearchMoreDynamicActivity.this,TravelDetailActivity.class);
                travel.putExtra("travelCode",travelItemModle.getTid());
                travel.putExtra("userId",travelItemModle.getFid()+"");
                startActivity(travel);
                break;
            // Treats source as a StartJourneyItemModel and opens DepartureDetailActivity with its
            // fid, sid and start_type 1.
            case 9:
                StartJourneyItemModel sjim=(StartJourneyItemModel)source;
                Intent starting = new Intent(FindingsSearchMoreDynamicActivity.this,
                        DepartureDetailActivity.class);
                starting.putExtra("userID", sjim.getFid()+"");
                starting.putExtra("startingCode", sjim.getSid());
                starting.putExtra("start_type", 1);
                startActivity(starting);
                break;
            // The same own-page or friend-page routing as the avatar case, but reading the fid
            // from a StartJourneyItemModel.
            case 8:
                StartJourneyItemModel stourjim =(StartJourneyItemModel)source;
                if(stourjim!=null){
                    if((stourjim.getFid()+"").equals(SPUtil.getString(this,SPUtil.USERGUID,""))){
                        startActivity(new Intent(this,
                                PersonalMainActivity.class));
                    }else{
                        Intent intent = new Intent(this,FriendDetailActivity.class);
                        intent.putExtra("TripFriendId", stourjim.getFid()+"");
                        startActivity(intent);
                    }
                }
                break;
        }
    }
    // 开启&底部刷新监听
    private class MXlistViewListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            //检查网络连接是否正常
            if(NetUtil.isNetwork(FindingsSearchMoreDynamicActivity.this)) {
                if(isAllLoad){
                    return;
                }
                // Resetting to page 1 makes the handler clear the old rows when the fresh page
                // arrives.
                mySearchSettingOut.setPageIndex(1);
                initData();
                // Shows the previous refresh time now; onLoad updates the label again when the
                // reply comes.
                listFindingsSearchTrip.setRefreshTime(lastRefreshTime);
                lastRefreshTime = TimeUtil.getCurrentTime();
            } else {
                listFindingsSearchTrip.stopRefresh();
            }
        }

        @Override
        public void onLoadMore() {
            // Asks for whatever page the Pager holds next. Its guards also drop load-mores while a
            // request runs or the device is offline.
            initData();
        }
    }
}
