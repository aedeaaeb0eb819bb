/*
 * Shows a paged, pull-to-refresh list of people matching a search text passed in the launching
 * intent, and lets the user follow or unfollow them or open their profile. onCreate reads the
 * text, builds a Pager at page 1 with 20 rows per page, and calls initData, which sends the text
 * and page through the engine. The HTTP callback parses the reply and posts it to myHander on the
 * main thread. The handler appends the page, advances the page index, toggles the load-more footer
 * and clears isAllLoad, the flag that blocks a second request while one is pending. Row callbacks
 * from the adapter drive the follow request and the profile navigation.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.MoreFriendsListAdapter;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.engine.FriendsAttentionEngine;
import com.welmenix.engine.MainActivityEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.Pager;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.TimeUtil;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_findings_search_trip_friend)
public class FindingsSearchTripFriendActivity extends BaseActivity implements View.OnClickListener,
        MoreFriendsListAdapter.MoreFriendsAdapterDelegate {

    @ViewInject(R.id.list_trip_friends)
    private XListView listTripFriends;
    private MoreFriendsListAdapter moreFriendsListAdapter;
    @ViewInject(R.id.trip_topbar)
    private LinearLayout tripTopbar;
    private TextView textViewTitle;
    @ViewInject(R.id.view_loading_bar)
    private LinearLayout loadingProgressBar;
    public Handler handler = null;
    /**
     * Message code shared by the HTTP callback and myHander; success, a null parse and failure
     * each post it.
     */
    private final int FINDDB_NETWORK_TRIP_FRIEND = 1;
    /**
     * Backing list shared with the adapter; initViews replaces it before building the adapter, so
     * the adapter and the handler both use that later instance.
     */
    private List<TripFriendInfor> listTripFriendInfor;
    /**
     * Holds the next page to request: the handler increments its index after each non-empty page,
     * and onRefresh resets it to 1.
     */
    private Pager myTripFriendData;
    private FriendsAttentionEngine friendsAttentionEngine = new FriendsAttentionEngine();
    private String lastRefreshTime;

    private int TRIP_FRIENDS_PAGE_INDEX = 1;
    private int TRIP_FRIENDS_PAGE_PAGESIZE = 20;
    /**
     * No total is known, so paging stops only when a page comes back shorter than the page size or
     * empty.
     */
    private int TRIP_FRIENDS_PAGE_COUNT = Integer.MAX_VALUE;
    /**
     * Set true when a request is sent and false once its response is handled, so initData and
     * onRefresh skip while a request is in flight.
     */
    private boolean isAllLoad = false;


    private boolean isFirstLoad = true; // 第一次加载（用于处理加载进度条的显示）

    /**
     * 消息处理
     */
    public Handler myHander = new Handler() {
        // For a non-empty page, a size different from the page size hides the load-more footer
        // (e.g. 12 of 20 rows means no more pages), otherwise it is shown. On page 1 the old rows
        // are cleared first, then rows are appended and the index moves on, so the next load-more
        // asks for pg 2. An empty page only hides the footer; a null obj adds nothing.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case FINDDB_NETWORK_TRIP_FRIEND:
                List<TripFriendInfor> listTripFriendInforCopy = (List<TripFriendInfor>) msg.obj;

                if (listTripFriendInforCopy != null) {
                    if (listTripFriendInforCopy.size() > 0) {
                        if (myTripFriendData.getPageIndex() == 1) {
                            if (listTripFriendInforCopy.size() != myTripFriendData.getPageSize()) {
                                listTripFriends.dismissfooterview();
                            } else {
                                listTripFriends.showfooterview();
                            }
                            Log.v("listAll--load:", "load:" + listTripFriendInforCopy.size());
                            if (myTripFriendData.getPageIndex() == 1) {
                                listTripFriendInfor.clear();
                            }

                            myTripFriendData.setPageIndex(myTripFriendData.getPageIndex() + 1);
                            listTripFriendInfor.addAll(listTripFriendInforCopy);
                            moreFriendsListAdapter.notifyDataSetChanged();
                        } else {
                            if (listTripFriendInforCopy.size() != myTripFriendData.getPageSize()) {
                                listTripFriends.dismissfooterview();
                            } else {
                                listTripFriends.showfooterview();
                            }
                            Log.v("listAll--load:", "load:" + listTripFriendInforCopy.size());
                            if (myTripFriendData.getPageIndex() == 1) {
                                listTripFriendInfor.clear();
                            }

                            myTripFriendData.setPageIndex(myTripFriendData.getPageIndex() + 1);
                            listTripFriendInfor.addAll(listTripFriendInforCopy);
                            moreFriendsListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        listTripFriends.dismissfooterview();
                    }
                }

                // Runs whichever branch was taken, stopping both spinners and clearing the
                // in-flight flag so an empty or failed reply does not lock further loads.
                onLoad();
                isAllLoad = false;
                break;
            }
        };
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics agent measures time spent on this
        // page.
        MobclickAgent.onPageStart("FindingsSearchTripFriendActivity");//统计的数据页面。
        MobclickAgent.onResume(this);       //统计时长
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindingsSearchTripFriendActivity");//统计的数据页面。
        MobclickAgent.onPause(this);
    }


    /**
     * Shows the time saved at the previous load, then records now as the label for the next one;
     * the first call shows the initial null value.
     */
    public void onLoad() {
        listTripFriends.stopRefresh();
        listTripFriends.stopLoadMore();

        listTripFriends.setRefreshTime(lastRefreshTime);
        lastRefreshTime = TimeUtil.getCurrentTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.inject(this);

        ((TriphareApplication) getApplicationContext()).addActivity(this);

        tripTopbar.findViewById(R.id.top_left_button).setOnClickListener(this);
        tripTopbar.findViewById(R.id.top_right_button).setOnClickListener(this);
        tripTopbar.findViewById(R.id.top_right_button).setVisibility(View.INVISIBLE);

        textViewTitle = (TextView) tripTopbar.findViewById(R.id.top_center_text);
        textViewTitle.setText("更多的人");

        handler = new Handler();

        // Search text sent as "iw" with every page request; it must be set before initData runs
        // below.
        strSearchText = getIntent().getStringExtra("searchText");

        listTripFriendInfor = new ArrayList<TripFriendInfor>();
        myTripFriendData = new Pager(TRIP_FRIENDS_PAGE_INDEX, TRIP_FRIENDS_PAGE_PAGESIZE, TRIP_FRIENDS_PAGE_COUNT);
        mainActivityEngine = new MainActivityEngine();

        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_left_button:
            this.finish();
            break;
        }
    }

    private class MXlistViewListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh() {
            // Pull-down restarts from page 1 only when online and no request is pending; otherwise
            // the refresh spinner is stopped at once so it does not hang.
            if (NetUtil.isNetwork(FindingsSearchTripFriendActivity.this) && !isAllLoad) {
                myTripFriendData.setPageIndex(1);
                initData();
                listTripFriends.setRefreshTime(lastRefreshTime);
                lastRefreshTime = TimeUtil.getCurrentTime();
            } else {
                listTripFriends.stopRefresh();
            }
        }

        @Override
        public void onLoadMore() {
            // Requests whatever page the pager points at; initData itself drops the call when
            // offline or while a request is pending.
            initData();
        }
    }

    public void initViews() {
        // 初始化结伴达人列表
        listTripFriendInfor = new ArrayList<TripFriendInfor>();
        moreFriendsListAdapter = new MoreFriendsListAdapter(this, listTripFriendInfor, true);


        listTripFriends.setDivider(null);
        listTripFriends.dismissfooterview();// 列表数据不足一个屏幕时、隐藏“加载更多”
        listTripFriends.setPullLoadEnable(true);
        listTripFriends.setXListViewListener(new MXlistViewListener());
        listTripFriends.setAdapter(moreFriendsListAdapter);
        listTripFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is shifted down by one before indexing the data list, so position 1
                // opens the first friend.
                onClickItemUserIcon(position - 1);
            }
        });
    }


    public HttpRequestCallBack HttpCallBack_GetTripFriendsData = new HttpRequestCallBack(this) {

        @Override
        public void onStart() {
            // The bar is shown only before the first successful load; later requests rely on the
            // list's own spinners.
            if (isFirstLoad) {
                loadingProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            super.onSuccess(responseInfo);

            String JsonStr = Utility.removeBOM(responseInfo.result);
            Utility.logI(JsonStr);

            // Only success clears isFirstLoad; after a failure the bar is hidden but shows again
            // on the next request.
            if (isFirstLoad) {
                isFirstLoad = false;
                loadingProgressBar.setVisibility(View.GONE);
            }
            List<TripFriendInfor> listTripFriendInfor = mainActivityEngine.getFindingsSearchTripFriendResult(JsonStr,
                    FindingsSearchTripFriendActivity.this);

            // A null result posts an empty message, so isAllLoad is still cleared on this path.
            if (listTripFriendInfor != null) {
                Message message = myHander.obtainMessage();
                message.obj = listTripFriendInfor;
                message.what = FINDDB_NETWORK_TRIP_FRIEND;
                message.sendToTarget();
            } else {
                myHander.sendEmptyMessage(FINDDB_NETWORK_TRIP_FRIEND);
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // Posting the empty message lets the handler stop the spinners and clear the in-flight
            // flag after a failed request.
            loadingProgressBar.setVisibility(View.GONE);
            myHander.sendEmptyMessage(FINDDB_NETWORK_TRIP_FRIEND);
            super.onFailure(error, msg);
        }
    };

    // 搜索内容String
    private String strSearchText;
    private MainActivityEngine mainActivityEngine;


    public void initData() {
        if (NetUtil.isNetwork(FindingsSearchTripFriendActivity.this, false) && !isAllLoad) {
            // Set before sending so a pull or load-more arriving meanwhile is ignored until
            // myHander handles the reply.
            isAllLoad = true;
            // 配置参数HashMap
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("iw", strSearchText);
            map.put("pg", myTripFriendData.getPageIndex());
            mainActivityEngine.getFindingsSearchTripFriend(HttpCallBack_GetTripFriendsData, map,
                    FindingsSearchTripFriendActivity.this);
        }
    }

    @Override
    public void onClickItemAttention(int itemNum, View view) {

        // 出行达人相关
        final int itemIndex = itemNum;
        final ImageTextButton button = (ImageTextButton) view;
        final TripFriendInfor infor = listTripFriendInfor.get(itemIndex);
        // When startLoading returns false, nothing is sent, so a tap on a button that is already
        // loading has no effect.
        if (button.startLoading()) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("fid", infor.getFid());
            // Operation 1 is sent when the stored relation is -2 or -1, and 0 otherwise; e.g. fo =
            // 0 sends op 0.
            params.put("op", (infor.getFo() == -2 || infor.getFo() == -1 ? 1 : 0));
            if (NetUtil.isNetwork(FindingsSearchTripFriendActivity.this, false)) {
                friendsAttentionEngine.FriendsAttentionRequest(new HttpRequestCallBack(
                        FindingsSearchTripFriendActivity.this) {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);

                        String JsonStr = Utility.removeBOM(responseInfo.result);
                        ScreenOutput.logI(JsonStr);

                        int success = friendsAttentionEngine.FriendsAttentionResult(JsonStr,
                                FindingsSearchTripFriendActivity.this);

                        // The returned code restyles the button for the new relation and is stored
                        // as the row's fo, so the next tap picks the opposite operation.
                        switch (success) {
                        // Returns before fo is stored, so the row keeps its previous relation.
                        case -3:// 取消关注失败
                            button.stopLoading(false);
                            return;   // 取消关注失败，直接return
                        case -2:// 未关注
                            button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
                                    .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
                                    .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
                                    .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
                                    .setDefaultIconStyle(R.drawable.attention_add_button_icon)
                                    .setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
                            break;
                        case -1:// 单向关注对方
                            button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
                                    .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
                                    .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
                                    .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
                                    .setDefaultIconStyle(R.drawable.attention_add_button_icon)
                                    .setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
                            break;
                        case 0:// 已经关注
                            button.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
                                    .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
                                    .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
                                    .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
                                    .setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
                                    .setSwitchIconStyle(R.drawable.attention_add_button_icon);
                            break;
                        case 1:// 关注双方
                            button.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
                                    .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
                                    .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
                                    .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
                                    .setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
                                    .setSwitchIconStyle(R.drawable.attention_add_button_icon);
                            break;
                        }
                        // Codes outside the cases above are stored too, with the button style left
                        // as it was.
                        infor.setFo(success);
                        button.stopLoading(false);

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Stops the loading state without touching fo, so the row keeps its old
                        // relation.
                        button.stopLoading(false);
                        super.onFailure(error, msg);
                    }
                }, params, this);
            } else {
                // Offline: nothing is sent and the loading state started above is undone.
                ToastHelper.makeShort(FindingsSearchTripFriendActivity.this, R.string.toast_no_internet);
                button.stopLoading(false);
            }
        }
    }

    @Override
    public void onClickItemUserIcon(int itemNum) {
        final int itemIndex = itemNum;
        TripFriendInfor infor = listTripFriendInfor.get(itemIndex);
        // Compares the saved user id, or an empty string if none is stored, with the row's fid to
        // choose between the user's own page and a friend's detail page.
        if (SPUtil.getString(this, SPUtil.USERGUID, "").equals(infor.getFid())) {

            Intent intent = new Intent(this, PersonalMainActivity.class);
            startActivity(intent);


        } else {
            Intent intent = new Intent(this, FriendDetailActivity.class);
            Bundle bundle = new Bundle();
            // The detail screen receives the person's fid under the "TripFriendId" extra.
            bundle.putString("TripFriendId", listTripFriendInfor.get(itemIndex).getFid());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
