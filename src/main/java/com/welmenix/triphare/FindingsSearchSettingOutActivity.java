/*
 * Shows a paged list of journey items that match the search text passed in the intent under
 * "searchText", fetched over the network 20 at a time. initData sends a request for the Pager's
 * current page. The HTTP callback strips and parses the JSON reply and posts the result to
 * myHander, which appends it to the adapter's list, advances the page and shows or hides the
 * load-more footer. The isAllLoad flag is set while a request is out and cleared by the handler or
 * on failure, so refresh and load-more requests cannot overlap. Tapping parts of an item opens a
 * profile screen or a departure detail screen.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.FindingsSearchSettingOutAdapter;
import com.welmenix.db.operater.CountryRegionInforDBOperator;
import com.welmenix.engine.DepartureEngine;
import com.welmenix.engine.MainActivityEngine;
import com.welmenix.engine.MenuFunctionEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.Pager;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果页
 *
 */
@ContentView(R.layout.activity_findings_search_setting_out)
public class FindingsSearchSettingOutActivity extends BaseActivity implements
        View.OnClickListener, OnListItemMultipleClickListener {

    /**
     * Message code that myHander matches; the success callback posts every parsed reply under it,
     * whether or not a list came back.
     */
    private final int FINDDB_NETWORK_FINDINGS_SEARCH_SETTING_OUT_DATA = 1;

    /**
     * Tracks paging: it starts at page 1 with 20 items a page and an unbounded count, and its page
     * index is what initData sends as pg.
     */
    private Pager mySearchSettingOut;

    private MainActivityEngine mainActivityEngine;

    private DepartureEngine departureEngine;

    private CountryRegionInforDBOperator countryRegionInforDBOperator;

    private MenuFunctionEngine menuFunctionEngine;

    /**
     * These only seed the Pager constructor; later reads and writes of the index and size go
     * through the Pager itself.
     */
    private int FINDINGS_SEARCH_SETTING_OUT_PAGE_INDEX = 1;

    private int FINDINGS_SEARCH_SETTING_OUT_PAGE_PAGESIZE = 20;

    private int FINDINGS_SEARCH_SETTING_OUT_PAGE_COUNT = Integer.MAX_VALUE;

    //搜索主内容区域
    @ViewInject(R.id.list_findings_search_setting_out)
    private XListView listFindingsSearchSettingOut;

    private FindingsSearchSettingOutAdapter findingsSearchSettingOutAdapter = null;

    private List<StartJourneyItemModel> listStartJourneyItemModle;

    /**
     * Set true when a request is sent and reset once the handler runs or the request fails; while
     * it is true, initData and onRefresh send nothing.
     */
    private boolean isAllLoad = false;

    //共享
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    private String strSearchText;

    private LinearLayout loadingProgressBar;

    /**
     * True until the first successful reply, so the full-screen loading bar is shown by onStart
     * only before any load has succeeded.
     */
    private boolean isDataLoaded = true;
    /**
     * Starts null; each refresh shows the previously stored time and then stores the current one,
     * so the header reports when the list was last refreshed.
     */
    private String lastRefreshTime;
    @ViewInject(R.id.trip_topbar)
    private LinearLayout tripTopbar;
    private TextView textViewTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields, so it must run before tripTopbar or the list view is used
        // below.
        ViewUtils.inject(this);
        ((TriphareApplication) getApplicationContext()).addActivity(this);

        mySearchSettingOut = new Pager(FINDINGS_SEARCH_SETTING_OUT_PAGE_INDEX, FINDINGS_SEARCH_SETTING_OUT_PAGE_PAGESIZE, FINDINGS_SEARCH_SETTING_OUT_PAGE_COUNT);

        //top
        tripTopbar.findViewById(R.id.top_left_button)
                .setOnClickListener(this);
        tripTopbar.findViewById(R.id.top_right_button)
                .setOnClickListener(this);
        tripTopbar.findViewById(R.id.top_right_button)
                .setVisibility(View.INVISIBLE);
        loadingProgressBar = (LinearLayout) findViewById(R.id.view_loading_bar);
        textViewTitle = (TextView) tripTopbar.findViewById(R.id.top_center_text);
        textViewTitle.setText("更多启程");

        strSearchText = getIntent().getStringExtra("searchText");

        mainActivityEngine = new MainActivityEngine();
        countryRegionInforDBOperator = new CountryRegionInforDBOperator(this);

        departureEngine = new DepartureEngine();
        menuFunctionEngine = new MenuFunctionEngine();

        // The request is only sent here; its reply reaches the list through myHander on the main
        // thread, after onCreate has returned and initViews has built the list and adapter.
        initData();
        initViews();
    }

//停止刷新
    private void onLoad() {
        // Ends both the pull-to-refresh and the load-more animations, because either one may have
        // started the request; it runs after a success and after a failure.
        listFindingsSearchSettingOut.stopRefresh();
        listFindingsSearchSettingOut.stopLoadMore();
        listFindingsSearchSettingOut.setRefreshTime(lastRefreshTime);
        lastRefreshTime = TimeUtil.getCurrentTime();
    }


//获取网络数据
    private void initData() {
        // With no network only a toast is shown and isAllLoad stays false, so a later pull can
        // retry.
        if (NetUtil.isNetwork(this, false)) {
            if (!isAllLoad) {
                isAllLoad = true;
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("iw", strSearchText);
                // pg is the Pager's current index, which myHander advances only after a non-empty
                // page arrives.
                params.put("pg", mySearchSettingOut.getPageIndex());

                mainActivityEngine.getFindingsSearchSettingOut(HttpCallBack_FindingsSearchSettingOutData, params, this);
            }
        } else {
            ToastHelper.makeShort(this, R.string.toast_no_internet);
        }
    }
    //初始化视图并绑定数据
    private void initViews() {
        listStartJourneyItemModle = new ArrayList<StartJourneyItemModel>();
        //设置适配器
        findingsSearchSettingOutAdapter = new FindingsSearchSettingOutAdapter(this, listStartJourneyItemModle);
        listFindingsSearchSettingOut.setDivider(null);

        // The footer stays hidden until a page comes back full.
        listFindingsSearchSettingOut.dismissfooterview();
        listFindingsSearchSettingOut.setPullLoadEnable(true);
        listFindingsSearchSettingOut.setXListViewListener(new MXlistViewListener());
        listFindingsSearchSettingOut.setAdapter(findingsSearchSettingOutAdapter);
    }

    //实现了下拉刷新或上拉加载，监听接口
    private class MXlistViewListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            if (NetUtil.isNetwork(FindingsSearchSettingOutActivity.this, true)) {
                if (!isAllLoad) {
                    // Resetting to page 1 makes myHander clear the old items before it adds the
                    // new first page.
                    mySearchSettingOut.setPageIndex(1);
                    initData();
                    listFindingsSearchSettingOut.setRefreshTime(lastRefreshTime);
                    lastRefreshTime = TimeUtil.getCurrentTime();
                }
            } else {
                // Without a network no reply will arrive to call onLoad, so the pull header is
                // closed here.
                listFindingsSearchSettingOut.stopRefresh();
            }
        }

        @Override
        public void onLoadMore() {
            // Asks for the Pager's current index, which already points past the last page shown;
            // the call does nothing while a request is out.
            initData();
        }
    }


    /**
     * 处理回调的response值
     */
    public Handler myHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FINDDB_NETWORK_FINDINGS_SEARCH_SETTING_OUT_DATA://网络搜索成功数据联动-显示成功后，就加载决定是否显示更多视图
                    // msg.obj is null when parsing failed; that case skips straight to onLoad and
                    // leaves the list and page unchanged.
                    List<StartJourneyItemModel> listStartJourney = (List<StartJourneyItemModel>) msg.obj;
                    if (listStartJourney != null) {
                        if (listStartJourney.size() > 0) {
                            // On page 1 a full page shows the footer for more; a shorter page hides it.
                            if (mySearchSettingOut.getPageIndex() == 1) {
                                // With a page size of 20, a first reply of 20 items shows the
                                // footer and moves the index to 2. A following reply of 7 hides
                                // it, leaving 27 items and index 3.
                                if (listStartJourney.size() != mySearchSettingOut.getPageSize()) {
                                    listFindingsSearchSettingOut.dismissfooterview();
                                } else {
                                    listFindingsSearchSettingOut.showfooterview();
                                }
                                if (mySearchSettingOut.getPageIndex() == 1) {
                                    listStartJourneyItemModle.clear();
                                }
                                // The index advances only after a non-empty page, so an empty or
                                // unparsed reply leaves the same page to be requested again.
                                mySearchSettingOut.setPageIndex(mySearchSettingOut.getPageIndex() + 1);
                                listStartJourneyItemModle.addAll(listStartJourney);
                                findingsSearchSettingOutAdapter.notifyDataSetChanged();
                            } else {
                                if (listStartJourney.size() != mySearchSettingOut.getPageSize()) {
                                    listFindingsSearchSettingOut.dismissfooterview();
                                } else {
                                    listFindingsSearchSettingOut.showfooterview();
                                }
                                if (mySearchSettingOut.getPageIndex() == 1) {
                                    listStartJourneyItemModle.clear();
                                }
                                mySearchSettingOut.setPageIndex(mySearchSettingOut.getPageIndex() + 1);
                                listStartJourneyItemModle.addAll(listStartJourney);
                                findingsSearchSettingOutAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page hides the footer, so no further load-more is offered.
                            listFindingsSearchSettingOut.dismissfooterview();
                        }
                    }
                    onLoad();
                    break;
            }
            // Runs for every message, including empty and unparsed replies, which lets the next
            // request go out.
            isAllLoad = false;

        }
    };

    public HttpRequestCallBack HttpCallBack_FindingsSearchSettingOutData =  new HttpRequestCallBack(this) {
        @Override
        public void onStart() {
            if (isDataLoaded) {
                loadingProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            super.onSuccess(responseInfo);
            if (isDataLoaded) {
                isDataLoaded = false;
                loadingProgressBar.setVisibility(View.GONE);
            }
            // The byte-order mark is removed first so that it does not sit in front of the JSON
            // text passed to the parser.
            String JsonStr = Utility.removeBOM(responseInfo.result);
            Log.v("Findings",JsonStr);
            Message message = null;
            //解析JSON
            List<StartJourneyItemModel> listStartJourneyArrays = mainActivityEngine.getFindingsSearchStartJourneyInformationResult(JsonStr, FindingsSearchSettingOutActivity.this);
            // When parsing yields null, a message without a list is sent so loading ends.
            if (listStartJourneyArrays != null) {
                message = myHander.obtainMessage(FINDDB_NETWORK_FINDINGS_SEARCH_SETTING_OUT_DATA);
                message.obj = listStartJourneyArrays;
            } else {
                message = myHander.obtainMessage(FINDDB_NETWORK_FINDINGS_SEARCH_SETTING_OUT_DATA);
            }
            if (message != null) {
                message.sendToTarget();
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // A failure hides the loading bar but leaves isDataLoaded true, so the bar appears
            // again when the next request starts.
            loadingProgressBar.setVisibility(View.GONE);
            // 请求失败后允许再次加载
            isAllLoad = false;
            onLoad();
            super.onFailure(error, msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_button://返回
                finish();
                break;
        }
    }

    //统计页面分析
    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts in onResume and ends in onPause, so each visit is counted under
        // this screen's name.
        MobclickAgent.onPageStart("FindingsSearchSettingOutActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindingsSearchSettingOutActivity");
        MobclickAgent.onPause(this);
    }
//ItemInner的点击效果
    @Override
    public void onClickItem(int position, int sqr, Object t) {
        switch (sqr) {
            case 8://转至个人资料页面
                StartJourneyItemModel tfi = (StartJourneyItemModel) t;
                // The item's fid is turned into a string and compared with the stored user id
                // (empty if none is saved); a match opens the user's own page, otherwise the
                // friend page gets the fid as TripFriendId.
                if (tfi != null) {
                    //判断是否是当前用户的个人资料
                    if (("" + tfi.getFid()).equals(SPUtil.getString(this, SPUtil.USERGUID, ""))) {
                        Intent intentPersonal = new Intent(FindingsSearchSettingOutActivity.this, PersonalMainActivity.class);
                        startActivity(intentPersonal);
                    } else {
                        Intent intent = new Intent(FindingsSearchSettingOutActivity.this, FriendDetailActivity.class);
                        intent.putExtra("TripFriendId", "" + tfi.getFid());
                        startActivity(intent);
                    }
                }
                break;
            case 9://启程页面跳转
                StartJourneyItemModel sjim = (StartJourneyItemModel) t;
                // Passes the item's fid as userID and sid as startingCode, with start_type fixed
                // at 1, to the departure detail screen.
                Intent starting = new Intent(FindingsSearchSettingOutActivity.this, DepartureDetailActivity.class);
                starting.putExtra("userID", "" + sjim.getFid());
                starting.putExtra("startingCode", sjim.getSid());
                starting.putExtra("start_type", 1);
                startActivity(starting);
                break;
            default:
                break;
        }
    }
}
