/*
 * Shows one of three nearby lists (people, dynamic posts or locations), picked by the "TYPE"
 * intent extra, and pages through it from the server. onCreate reads the type and sets the action
 * bar, then setupListView attaches the matching adapter and fires the first fetch. Pull-to-refresh
 * resets that mode's page to 1 and refetches; load-more refetches at the current page. Each fetch
 * sends the page index and saved GPS position to an engine with a callback object built around
 * this activity, or posts a mode-specific handler message when offline. Follow and collect taps
 * send toggle requests, and bus events write the new state back into the lists.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.DynamicAdapter;
import com.welmenix.adapter.FriendsAdapter;
import com.welmenix.adapter.PositionItemAdapter;
import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.engine.GetExploreDynamicData1124Engine;
import com.welmenix.engine.GetExploreFriendsData1010Engine;
import com.welmenix.engine.GetExploreHotPosition1137Engine;
import com.welmenix.engine.GetPositionCollect1158Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.PageModel;
import com.welmenix.model.PositionModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.otto.FriendsStatusChangeEvent;
import com.welmenix.otto.PositionStatusChangeEvent;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.otto.UpdateDynamicEvent;
import com.welmenix.utils.DensityUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.ActionSheet;
import com.welmenix.views.LoadingView;
import com.welmenix.views.button.ElasticityButton;
import com.welmenix.views.xlist.XListView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.ExploreDetailHandler;
import unnamed.ExploreDetailItemClickListener;
import unnamed.ExplorePositionCallBack;
import unnamed.ExploreDynamicCallBack;
import unnamed.ExploreFriendsCallBack;
import unnamed.ExploreFilterListener;
import unnamed.FriendAttentionCallback;
import unnamed.PositionCollectCallback;

/**
 * Implements the delegates of all three adapters, but only the one matching ambitusType is
 * installed, so only its callbacks fire. In dynamic mode the adapter and its backing list, adapter
 * and allDataListItem, are inherited from BaseDynamicActivity.
 */
@ContentView(R.layout.activity_explore_detail)
public class ExploreDetailActivity extends BaseDynamicActivity implements View.OnClickListener,
        DynamicAdapter.DynamicAdapterDelegate, FriendsAdapter.FriendsAdapterDelegate,
        PositionItemAdapter.PositionItemDelegate {

    /**
     * actionBarView控件
     */
    @ViewInject(R.id.explore_detail_actionbar)
    private LinearLayout actionBar;

    /**
     * 列表View控件
     */
    @ViewInject(R.id.explore_data_listview)
    private XListView listView;

    /**
     * 空数据提示View
     */
    @ViewInject(R.id.explore_empty_layout)
    private LoadingView emptyLayout;

    /**
     * 上次刷新时间
     */

    private String lastUpdateTime;

    /**
     * Backing list for friendsAdapter. It is empty unless the mode is EXPLORE_AMBITUS_PERSON, and
     * the follow and item-click delegates index into it by adapter position.
     */
    private List<UserInforModel> userList = new ArrayList<UserInforModel>();

    /**
     * Backing list for positionAdapter in location mode. The collect button and the collect-status
     * event read and update its entries by position or psid.
     */
    private List<PositionModel> positionList = new ArrayList<PositionModel>();

    /**
     * 好友搜索适配器
     */
    private FriendsAdapter friendsAdapter = null;

    /**
     * Created only in location mode, so it stays null in the other two modes.
     */
    private PositionItemAdapter positionAdapter = null;

    /**
     * Read from R.dimen.dividing_line at the end of onCreate, after the list has already been
     * styled.
     */
    private int dividerHeight = 0;

    /**
     * 搜索范围类型
     */
    private int ambitusType = 1;

    /**
     * 性别条件
     */
    private int genderFilter = -1;

    /**
     * 搜索范围：人
     */
    public static int EXPLORE_AMBITUS_PERSON = 1;

    /**
     * 搜索范围：时光
     */
    public static int EXPLORE_AMBITUS_DYNAMIC = 2;


    /**
     * 搜索范围：位置
     */
    public static int EXPLORE_AMBITUS_LOCATION = 3;

    /**
     * 好友附近相关参数
     */
    private PageModel friendsPage = new PageModel(1, 20);
    /**
     * Each mode keeps its own page state, starting at page 1 with size 20; onRefresh resets only
     * the page of the active mode.
     */
    private PageModel dynamicPage = new PageModel(1, 20);
    private PageModel positionPage = new PageModel(1, 20);

    /**
     * Set true only by GetExploreFriendsData just before it sends a request and cleared through
     * setFriendsLoading. While it is true, onRefresh ignores pulls in every mode, not only the
     * people mode.
     */
    private boolean friendsLoading = false;

    /**
     * 更新UI
     */
    private final int msgCode1 = 1;
    /**
     * Of these codes, only 3, 6 and 9 are sent in this class, as the offline signals for the
     * people, dynamic and location fetches. ExploreDetailHandler receives them.
     */
    private final int msgCode2 = 2;
    private final int msgCode3 = 3;
    private final int msgCode4 = 4;
    private final int msgCode5 = 5;
    private final int msgCode6 = 6;
    private final int msgCode7 = 7;
    private final int msgCode8 = 8;
    private final int msgCode9 = 9;


    /**
     * Built at field initialization with a reference to this activity, so it exists before
     * onCreate runs the first fetch.
     */
    private Handler handler = new ExploreDetailHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because the xUtils @ContentView/@ViewInject setup is
        // expected to populate actionBar and listView before they are used below.
        super.onCreate(savedInstanceState);
        ((TriphareApplication) getApplicationContext()).addActivity(this);

        try {
            // The mode must be set before setupListView, because setupListView picks the adapter
            // and the first request from it. A missing extra keeps mode 1 (people).
            ambitusType = getIntent().getIntExtra("TYPE", 1);
            if (ambitusType == EXPLORE_AMBITUS_PERSON) {
                TextView tv = (TextView) actionBar.findViewById(R.id.center_text);
                tv.setText("附近的人");

                // Only the people mode shows the right button, which opens the gender filter sheet
                // in onClick. The other modes hide the right text and leave the button untouched.
                actionBar.findViewById(R.id.right_button).setVisibility(View.VISIBLE);
                actionBar.findViewById(R.id.right_text).setVisibility(View.GONE);
                actionBar.findViewById(R.id.right_button).setOnClickListener(this);

            } else if (ambitusType == EXPLORE_AMBITUS_DYNAMIC) {
                TextView tv = (TextView) actionBar.findViewById(R.id.center_text);
                tv.setText("附近动态");

                actionBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);

            } else if (ambitusType == EXPLORE_AMBITUS_LOCATION) {
                TextView tv = (TextView) actionBar.findViewById(R.id.center_text);
                tv.setText("附近位置");

                actionBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);

            }
        } catch (Exception e) {

        }

        // Runs even if the block above threw, since the catch swallows the exception. In that case
        // ambitusType may still be 1 or the value read before the failure.
        setupListView();

        dividerHeight = (int) getResources().getDimension(R.dimen.dividing_line);

    }

    /**
     * Http请求回调
     */
    public HttpRequestCallBack HttpCallBack_GetExplorePosition = new ExplorePositionCallBack(this);
    /**
     * Like HttpCallBack_GetExploreFriends further down, these are instance field initializers, so
     * all three callbacks exist before onCreate and the first fetch run.
     */
    public HttpRequestCallBack HttpCallBack_GetExploreDynamic = new ExploreDynamicCallBack(this);

    /**
     * Ends both the pull-refresh and load-more indicators whichever one is active, and stamps the
     * refresh time. Outside classes reach it through callFinishRefresh.
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        lastUpdateTime = TimeUtils.getCurrentTime();
    }

    private void setupListView() {
        actionBar.findViewById(R.id.left_button).setOnClickListener(this);
        listView.setOnItemClickListener(new ExploreDetailItemClickListener(this));
        // 提示不够显示
        listView.dismissfooterview();
        // Load-more is enabled for every mode. The footer is dismissed first so it does not show
        // before any data arrives.
        listView.setPullLoadEnable(true);
        // 事件设置
        listView.setXListViewListener(new ExploreListListener());


        // 附近的人
        if (ambitusType == EXPLORE_AMBITUS_PERSON) {
            friendsAdapter = new FriendsAdapter(this, userList);
            friendsAdapter.showDistance(true);

            // People mode makes the background, divider and selector transparent and sets the
            // divider height to 0 dp, so rows have no visible separator or press highlight.
            listView.setBackgroundResource(R.color.triphare_transparent_color);
            listView.setDivider(new ColorDrawable(
                    getResources().getColor(R.color.triphare_transparent_color)));
            listView.setDividerHeight(DensityUtils.dip2px(this, 0));
            listView.setSelector(R.color.triphare_transparent_color);

            listView.setAdapter(friendsAdapter);

            // 刷新列表
            GetExploreFriendsData();
        }
        // 附近的时光
        else if (ambitusType == EXPLORE_AMBITUS_DYNAMIC) {
            // The third DynamicAdapter argument is passed as null; list items come from the
            // inherited allDataListItem.
            adapter = new DynamicAdapter(this, allDataListItem, null);
            listView.setDivider(null);
            listView.setAdapter(adapter);

            // 刷新列表
            GetExploreDynamicData();
        }
        // 附近的位置
        else if (ambitusType == EXPLORE_AMBITUS_LOCATION) {
            positionAdapter = new PositionItemAdapter(this, positionList);
            listView.setAdapter(positionAdapter);

            // 刷新列表
            GetExplorePositionData();
        }

    }

    /**
     * 获取探索页面应用的个人数据
     */
    public void GetExploreFriendsData() {
        if (NetWorkUtils.isNetwork(this)) {// 有网络的情况下
            // Latitude and longitude come from preferences and default to 0 when none are stored,
            // so the request then carries "0.0,0.0".
            float latitude = SPUtils.getFloat(this, SPUtils.GPS_LATITUDE, 0);
            float longitude = SPUtils.getFloat(this, SPUtils.GPS_LONGITUDE, 0);


            this.friendsLoading = true;

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pg", friendsPage.getPageIndex());
            // The position is sent as "latitude,longitude" using float-to-string concatenation;
            // for example 31.2 and 121.5 give "31.2,121.5". The dynamic and location fetches build
            // it the same way.
            params.put("ps", latitude + "," + longitude);
            // The gender filter defaults to -1. The action sheet listener changes it through
            // setGenderFilter before refetching. Only the people request carries "gd".
            params.put("gd", genderFilter);

            // The page index is only read here, not advanced. Moving to the next page is left to
            // the callback, so load-more repeats the current page index unless the callback
            // changes it.
            GetExploreFriendsData1010Engine.getResult(HttpCallBack_GetExploreFriends, params, this);
        } else {// 没有网络的情况下
            // Offline, no request is sent and friendsLoading stays unchanged. The handler gets
            // code 3 to update the UI.
            handler.obtainMessage(msgCode3).sendToTarget();
        }
    }

    /**
     * 获取探索页面应用的动态数据
     */
    public void GetExploreDynamicData() {
        if (NetWorkUtils.isNetwork(this)) {// 有网络的情况下
            float latitude = SPUtils.getFloat(this, SPUtils.GPS_LATITUDE, 0);
            float longitude = SPUtils.getFloat(this, SPUtils.GPS_LONGITUDE, 0);


            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pg", dynamicPage.getPageIndex());
            params.put("ps", latitude + "," + longitude);

            GetExploreDynamicData1124Engine.getResult(HttpCallBack_GetExploreDynamic, params, this);
        } else {// 没有网络的情况下
            // Offline signal for the dynamic mode is code 6.
            handler.obtainMessage(msgCode6).sendToTarget();
        }
    }


    /**
     * 获取探索页面应用的位置数据
     */
    public void GetExplorePositionData() {
        if (NetWorkUtils.isNetwork(this)) {// 有网络的情况下
            float latitude = SPUtils.getFloat(this, SPUtils.GPS_LATITUDE, 0);
            float longitude = SPUtils.getFloat(this, SPUtils.GPS_LONGITUDE, 0);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pg", positionPage.getPageIndex());
            params.put("ps", latitude + "," + longitude);

            GetExploreHotPosition1137Engine.getResult(HttpCallBack_GetExplorePosition, params, this);
        } else {// 没有网络的情况下
            // Offline signal for the location mode is code 9.
            handler.obtainMessage(msgCode9).sendToTarget();
        }
    }

    /**
     * 监听器处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:// 返回按钮
                // The back button logs three analytics events, one per explore mode, whichever
                // mode is open, then closes the screen.
                MobclickAgent.onEvent(this, "AAA_3");
                MobclickAgent.onEvent(this, "AAB_2");
                MobclickAgent.onEvent(this, "AAC_2");
                finish();
                break;

            case R.id.right_button:// 右侧选择性别按钮
                if (ambitusType == EXPLORE_AMBITUS_PERSON) {
                    // ios7风格
                    this.setTheme(R.style.ActionSheetStyleIOS7);
                    ActionSheet.createBuilder(this, getSupportFragmentManager()).
                            setCancelButtonTitle("取消").
                            setOtherButtonTitles("只看女生", "只看男生", "查看全部").
                            setCancelableOnTouchOutside(true).
                            setListener(new ExploreFilterListener(this)).show();
                }
                break;
        }
    }


    /**
     * Http回调函数
     */
    public HttpRequestCallBack HttpCallBack_GetExploreFriends = new ExploreFriendsCallBack(this);

    /**
     * 更新事件回调
     */
    @Override
    @Subscribe
    public void onUpdateDynamicEvent(UpdateDynamicEvent event) {
        // Delegates update events unchanged to BaseDynamicActivity, which manages the inherited
        // dynamic list.
        super.onUpdateDynamicEvent(event);
    }

    /**
     * 更新事件回调
     */
    @Override
    @Subscribe
    public void onResultDataCodeEvent(ResultDataCodeEvent event) {
        // Delegates result-code events unchanged to BaseDynamicActivity.
        super.onResultDataCodeEvent(event);
    }

    /**
     * 加关注按钮状态变更
     */
    @Subscribe
    public void onFriendsStatusChangeEvent(FriendsStatusChangeEvent event) {
        // Also returns outside people mode, because friendsAdapter is then null.
        if (userList == null || event == null || friendsAdapter == null) {
            return;
        }
        for (int i = 0; i < userList.size(); i++) {
            // Updates the follow state of the first user whose fid matches the event id, then
            // stops. Later duplicates of the same fid keep their old state.
            if (userList.get(i).getFid().equals(event.getId())) {
                userList.get(i).setFo(event.getOpt());
                break;
            }
        }

        friendsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses getLocalClassName and is paired with onPageEnd in onPause so each
        // visit is timed.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    /**
     * 列表监听
     */
    class ExploreListListener implements XListView.IXListViewListener {

        /**
         * Uses the outer activity's static accessors and fetch methods, so it must be created by
         * an ExploreDetailActivity instance, as setupListView does.
         */
        private ExploreListListener() {
        }

        @Override
        public void onRefresh() {

            // Without a network the pull stops the refresh indicator and returns.
            if (NetWorkUtils.isNetwork(ExploreDetailActivity.this) == false) {
                listView.stopRefresh();
                return;
            }
            // Returns without stopping the refresh indicator. A pull during a friends request
            // relies on that request's completion to finish the refresh.
            if (friendsLoading) {
                return;
            }

            if (ExploreDetailActivity.getAmbitusType(ExploreDetailActivity.this) == EXPLORE_AMBITUS_PERSON) {
                // Resetting to page 1 before the fetch makes the request reload from the start,
                // for example after several pages were loaded.
                getFriendsPage(ExploreDetailActivity.this).setPageIndex(1);
                GetExploreFriendsData();
            }
            else if (ExploreDetailActivity.getAmbitusType(ExploreDetailActivity.this) == EXPLORE_AMBITUS_DYNAMIC) {
                getDynamicPage(ExploreDetailActivity.this).setPageIndex(1);
                GetExploreDynamicData();
            }
            else if (ExploreDetailActivity.getAmbitusType(ExploreDetailActivity.this) == EXPLORE_AMBITUS_LOCATION) {
                getPositionPage(ExploreDetailActivity.this).setPageIndex(1);
                GetExplorePositionData();
            }

            // 更新时间
            lastUpdateTime = TimeUtils.getCurrentTime();
        }

        @Override
        public void onLoadMore() {
            // Unlike onRefresh, this neither checks the network nor the friendsLoading flag. The
            // fetch methods handle offline through their handler messages.
            if (ExploreDetailActivity.getAmbitusType(ExploreDetailActivity.this) == EXPLORE_AMBITUS_PERSON) {
                GetExploreFriendsData();
            } else if (ExploreDetailActivity.getAmbitusType(ExploreDetailActivity.this) == EXPLORE_AMBITUS_DYNAMIC) {
                GetExploreDynamicData();
            } else if (ExploreDetailActivity.getAmbitusType(ExploreDetailActivity.this) == EXPLORE_AMBITUS_LOCATION) {
                GetExplorePositionData();
            }
        }
    }


    /**
     * 点击事件监听处理
     */
    @Override
    public void onClickItemButton(int postion, View view) {
        // The position indexes userList directly, so it must come from friendsAdapter, which is
        // backed by the same list.
        final UserInforModel item = userList.get(postion);
        ElasticityButton btn = (ElasticityButton) view;
        // The button animation and analytics event run before the connectivity check, so they also
        // happen offline, followed by a no-internet toast.
        btn.startAnimation();

        // 装配数据
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "follow");
        MobclickAgent.onEvent(this, "AAA_1", map);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fid", item.getFid());
        // A follow state of -2 or -1 sends op 1 and any other value sends op 0. For example, fo -1
        // gives op 1, and fo 1 gives op 0. The callback gets the button and item to apply the
        // result.
        params.put("op", (item.getFo() == -2 || item.getFo() == -1) ? 1 : 0);

        if (NetWorkUtils.isNetwork(this) == false) {
            ScreenOutput.makeShort(this, R.string.toast_no_internet);
            return;
        }

        FriendAttention1002Engine.getResult(new FriendAttentionCallback(this, btn, item), params,
                this);
    }

    /**
     * 点击跳转到个人中心
     */
    @Override
    public void onItemClickListener(int position, View view) {
        MobclickAgent.onEvent(this, "AAA_1");

        final UserInforModel item = userList.get(position);

        // Opens the user's main page, passing only the friend id under "FRIEND_ID".
        Intent frdDetailIntent = new Intent(this, FriendMainActivity.class);
        Bundle bdl = new Bundle();
        bdl.putString("FRIEND_ID", item.getFid());
        frdDetailIntent.putExtras(bdl);
        this.startActivity(frdDetailIntent);
    }

    /**
     * 返回销毁函数
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击事件监听处理
     */
    @Override
    public void onClickCollectButton(int postion, View view) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "save");
        // The analytics event is logged before the null check, so it fires even when the method
        // then returns.
        MobclickAgent.onEvent(this, "AAC_1", map);

        if (positionList == null) {
            return;
        }

        ElasticityButton btn = (ElasticityButton) view;
        btn.startAnimation();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("psid", positionList.get(postion).getPsid());
        int iOperation = 0;
        // Toggles the collect state: fo 0 sends op 1, and any other value, for example 1, sends op
        // 0.
        if (positionList.get(postion).getFo() == 0) {
            iOperation = 1;
        } else {
            iOperation = 0;
        }
        params.put("op", iOperation);

        final PositionModel item = positionList.get(postion);

        // The callback receives the model and button so it can update the item and stop the
        // animation when the server answers.
        GetPositionCollect1158Engine.getResult(new PositionCollectCallback(this, item, btn), params,
                this);
    }

    /**
     * 收藏/取消收藏状态变更
     */
    @Subscribe
    public void onPositionStatusChangeEvent(PositionStatusChangeEvent event) {
        // Only location mode handles this event; the other modes ignore it because positionAdapter
        // is null there.
        if (ambitusType == EXPLORE_AMBITUS_LOCATION) {

            if (positionList != null && event != null && positionAdapter != null) {
                for (int i = 0; i < positionList.size(); i++) {
                    // Unlike the friends event, every entry with a matching psid is updated, so
                    // duplicates of one location stay in step.
                    if (positionList.get(i).getPsid().equals(event.getPsid())) {
                        positionList.get(i).setFo(event.getOpt());
                    }
                }
            }
            positionAdapter.notifyDataSetChanged();
        }
    }


    /**
     * This static accessor and those below give the helper handler, listener and callback classes
     * access to private state. The two setters return the value they assign.
     */
    public static int setGenderFilter(ExploreDetailActivity act, int gf) {
        return act.genderFilter = gf;
    }

    public static PageModel getFriendsPage(ExploreDetailActivity act) {
        return act.friendsPage;
    }

    public static boolean setFriendsLoading(ExploreDetailActivity act, boolean fl) {
        return act.friendsLoading = fl;
    }

    public static List getUserList(ExploreDetailActivity act) {
        return act.userList;
    }

    public static FriendsAdapter getFriendsAdapter(ExploreDetailActivity act) {
        return act.friendsAdapter;
    }

    public static XListView getListView(ExploreDetailActivity act) {
        return act.listView;
    }

    public static Handler getHandler(ExploreDetailActivity act) {
        return act.handler;
    }

    public static void callFinishRefresh(ExploreDetailActivity act) {
        act.finishRefresh();
    }

    public static LoadingView getEmptyLayout(ExploreDetailActivity act) {
        return act.emptyLayout;
    }

    public static PageModel getDynamicPage(ExploreDetailActivity act) {
        return act.dynamicPage;
    }

    public static PageModel getPositionPage(ExploreDetailActivity act) {
        return act.positionPage;
    }

    public static List getPositionList(ExploreDetailActivity act) {
        return act.positionList;
    }

    public static PositionItemAdapter getPositionAdapter(ExploreDetailActivity act) {
        return act.positionAdapter;
    }

    public static int getAmbitusType(ExploreDetailActivity act) {
        return act.ambitusType;
    }

    public static LinearLayout getActionBar(ExploreDetailActivity act) {
        return act.actionBar;
    }

}
