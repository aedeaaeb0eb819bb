/*
 * Shows a paged list of a user's places they want to go, each row either a city or a scenic spot,
 * and lets the viewer follow or unfollow each one. onCreate reads the fid extra, builds the Pager
 * and calls initData, which requests the pager's current page. HttpCallBack_GetPersonalDreamPlace
 * parses the reply and passes non-empty pages to myHander, which merges them into
 * listDreamPlaceInfor and advances the page. The isLoad flag is shared by these steps so only one
 * page request runs at a time, and each way a request can end clears it. Pull-to-refresh restarts
 * at page 1, load-more reuses the advanced index, and a registered broadcast lets
 * updateTriphareListView patch the fo of a row.
 */
package com.welmenix.triphare;

import android.annotation.SuppressLint;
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
import com.welmenix.adapter.ListMoreDreamPlaceAdapter;
import com.welmenix.broadcast.UpdateTriphareBroadcast;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.engine.LoginRegisterEngine;
import com.welmenix.engine.PersonalMainEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.DreamPlaceInfor;
import com.welmenix.model.Pager;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.TimeUtil;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.welmenix.view.LoadingPage;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人想去的地方
 *
 */
@ContentView(R.layout.activity_personal_dream_place)
public class PersonalDreamPlaceActivity extends BaseTravelListActivity implements
        View.OnClickListener, ListMoreDreamPlaceAdapter.ListMoreDreamPlaceAdapterDelegate,
        OnListItemMultipleClickListener {
    @ViewInject(R.id.topbar)
    private LinearLayout topbar;

    /**
     * Type value passed to onClickItem for a row tap; it is the only type that method acts on.
     */
    public static final int PERSONAL_DREAM_PLACE_ITEM_CLICK = 1;
    public static final int PERSONAL_DREAM_PLACE_CONCERN = 2;

    @ViewInject(R.id.list_more_dream_place)
    private XListView listMoreDreamPlace;
    @ViewInject(R.id.dream_place_loading_layout)
    private LoadingPage dreamPlaceLoadingPage;


    private TextView textViewTitle;

    /**
     * Holds the page index actually sent as pg; it starts at pageIndex and myHander advances it
     * after each non-empty page.
     */
    private Pager pagerDreamPlace;
    /**
     * Stays 1 in this class; onRefresh writes it back into the pager to restart from the first
     * page.
     */
    private int pageIndex = 1;
    /**
     * Compared against each reply's size: a full page of 20 keeps the load-more footer, a shorter
     * one hides it.
     */
    private int pageSize = 20;
    private int pageCount = Integer.MAX_VALUE;
    /**
     * Backing list shared with the adapter, so it is changed in place with clear and addAll, then
     * notifyDataSetChanged, rather than replaced.
     */
    private List<DreamPlaceInfor> listDreamPlaceInfor;
    private ListMoreDreamPlaceAdapter listMoreDreamPlaceAdapter;
    private LoginRegisterEngine loginRegisterEngine;

    private PersonalMainEngine personalMainEngine;

    /**
     * Static, so it outlives a single instance of this activity within the process; it holds the
     * time of the previous refresh, which is shown before being overwritten with the current time.
     */
    private static String lastRefreshTime = "";
    private final int GET_DREAM_PLACE_DATA_SUCCESS = 1;
    /**
     * Set before a request starts and reset on each exit: no network, failure, empty reply, or in
     * myHander after a page is merged. While it is set, initData ignores calls.
     */
    private boolean isLoad = false;//是否正在获取数据
    //用户ID
    private String userID = "";

    public UpdateTriphareBroadcast updatePersonalDramePlaceBroadCast = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        ((TriphareApplication) getApplicationContext()).addActivity(PersonalDreamPlaceActivity.this);
        Bundle bundle = new Bundle();
        bundle = getIntent().getExtras();
        // If there are no extras, getString throws, the exception is swallowed and userID keeps
        // its empty default, which is still sent as fid.
        try {
            userID = bundle.getString("fid");
        } catch (Exception e) {

        }
        topbar.findViewById(R.id.top_left_button).setOnClickListener(this);
        topbar.findViewById(R.id.top_right_button).setOnClickListener(this);
        // The right button gets a listener but is hidden, so onClick only handles the left button,
        // which finishes the activity.
        topbar.findViewById(R.id.top_right_button).setVisibility(View.INVISIBLE);
        textViewTitle = (TextView) topbar.findViewById(R.id.top_center_text);
        textViewTitle.setText("想去");

        personalMainEngine = new PersonalMainEngine();
        loginRegisterEngine = new LoginRegisterEngine();
        // The pager must exist before initViews and initData run, because initData reads its
        // index.
        pagerDreamPlace = new Pager(pageIndex, pageSize, pageCount);

        initViews();
        initData();
        // Set after initData has queued the request; onSuccess later switches the loading page to
        // 0 or 2 depending on whether there are rows.
        dreamPlaceLoadingPage.updateLoadingType(1);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Blocks overlapping requests from onCreate, refresh and load-more.
        if (!isLoad) {
            isLoad = true;
            if (NetUtil.isNetwork(PersonalDreamPlaceActivity.this, false)) {
                //获取数据
                Map<String, Object> params = new HashMap<>();
                Log.v("PersonalDreamPlaceActivity", pagerDreamPlace.getPageIndex() + "");
                params.put("fid", userID);
                // pg is the pager's current index, which myHander has already moved past the last
                // loaded page, so load-more fetches the next page with no extra bookkeeping.
                params.put("pg", pagerDreamPlace.getPageIndex());
                personalMainEngine
                        .getPersonalDreamPlace(HttpCallBack_GetPersonalDreamPlace, params, PersonalDreamPlaceActivity.this);

            } else {
                ToastHelper.makeShort(PersonalDreamPlaceActivity.this, R.string.toast_no_internet);
                // No request was sent, so the flag and the load-more spinner are reset here;
                // otherwise later calls would stay blocked.
                isLoad = false;
                listMoreDreamPlace.stopLoadMore();
            }
        }
    }

    /**
     * 初始化Views
     */
    public void initViews() {
        listDreamPlaceInfor = new ArrayList<>();
        listMoreDreamPlaceAdapter = new ListMoreDreamPlaceAdapter(PersonalDreamPlaceActivity.this, listDreamPlaceInfor);
        listMoreDreamPlace.setDivider(null);
        // The footer stays hidden until a page arrives with exactly pageSize items, which is when
        // myHander shows it.
        listMoreDreamPlace.dismissfooterview();
        listMoreDreamPlace.setPullLoadEnable(true);
        listMoreDreamPlace.setXListViewListener(new MXlistViewListener());
        listMoreDreamPlace.setAdapter(listMoreDreamPlaceAdapter);
        // The receiver is registered here with this activity as its listener and released in
        // onDestroy.
        updatePersonalDramePlaceBroadCast = new UpdateTriphareBroadcast(this);
        updatePersonalDramePlaceBroadCast.registBroad("com.triphare.update.list");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_button:
                finish();
                break;

        }
    }

    /**
     * Connects the list's pull gestures to initData: refresh restarts from page 1, and load-more
     * continues from the pager's current index.
     */
    private class MXlistViewListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            // If a load is already running or there is no network, onLoad only ends the refresh
            // animation.
            if (NetUtil.isNetwork(PersonalDreamPlaceActivity.this) && !isLoad) {
                // Resets the pager to page 1, since pageIndex never changes, so myHander clears
                // the list before adding the reply.
                pagerDreamPlace.setPageIndex(pageIndex);
                initData();
                // Shows the previous refresh time, then records the current time for the next
                // pull.
                listMoreDreamPlace.setRefreshTime(lastRefreshTime);
                lastRefreshTime = TimeUtil.getCurrentTime();
            } else {
                onLoad();
            }
        }

        @Override
        public void onLoadMore() {
            initData();
        }
    }

    /**
     * Ends both the refresh and load-more indicators; it is called whenever a request finishes or
     * is abandoned.
     */
    private void onLoad() {
        listMoreDreamPlace.stopRefresh();
        listMoreDreamPlace.stopLoadMore();
        listMoreDreamPlace.setRefreshTime(lastRefreshTime);
        lastRefreshTime = TimeUtil.getCurrentTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end analytics calls are paired across onResume and onPause.
        MobclickAgent.onPageStart("PersonalDreamPlaceActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PersonalDreamPlaceActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because the receiver is only created in initViews.
        if (updatePersonalDramePlaceBroadCast != null) {
            updatePersonalDramePlaceBroadCast.unregistBroad();
        }
    }

    /**
     * 点击关注
     */
    @Override
    public void onClickItemAttention(int position, View v) {
        // Work proceeds only when startLoading returns true; each branch below ends with
        // stopLoading, so the button leaves its loading state on success, failure or no network.
        final ImageTextButton button = (ImageTextButton) v;
        if (button.startLoading()) {
            //统计
            Map<String, String> mapParams = new HashMap<>();
            mapParams.put("action", "follow");
            MobclickAgent.onEvent(this, "V_1", mapParams);

            // A row with ty 0 is followed as a city (cc sent under cc); any other ty is followed
            // as a scenic spot (cc sent under scid).
            final DreamPlaceInfor dreamPlaceInfor = listDreamPlaceInfor.get(position);
            ScreenOutput.logI("dreamPlaceInfor.getTy() " + dreamPlaceInfor.getTy());
            //关注
            if (dreamPlaceInfor.getTy() == 0) {
                //关注城市
                if (NetUtil.isNetwork(this, true)) {
                    MobclickAgent.onEvent(this, "AF_1");
                    // op is the inverse of the current fo: fo 1 sends "0", and any other fo sends
                    // "1".
                    Map<String, Object> params = new HashMap<>();
                    params.put("cc", dreamPlaceInfor.getCc());
                    //关注
                    params.put("op", dreamPlaceInfor.getFo() == 1 ? "0" : "1");
                    loginRegisterEngine.submitConcernCity(new HttpRequestCallBack(this) {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            super.onSuccess(responseInfo);

                            String JsonStr = Utility.removeBOM(responseInfo.result);
                            ScreenOutput.logI(JsonStr);
                            // concernCityResult decides success from the JSON, and only then is fo
                            // flipped locally; for example, fo 0 becomes 1 and the label changes
                            // from 关注 to 已关注.
                            boolean bool = loginRegisterEngine.concernCityResult(JsonStr, PersonalDreamPlaceActivity.this);
                            button.stopLoading(bool);
                            if (bool) {
                                if (dreamPlaceInfor.getFo() == 0) {
                                    dreamPlaceInfor.setFo(1);
                                } else {
                                    dreamPlaceInfor.setFo(0);
                                }
                                button.getButtonText().setText((dreamPlaceInfor.getFo() == 0) ? "关注" : "已关注");
                            }
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            // Releases the button before the base failure handling runs.
                            button.stopLoading(false);
                            super.onFailure(arg0, arg1);
                        }

                    }, params, this);
                } else {
                    ToastHelper.makeShort(this, R.string.toast_no_internet);
                    button.stopLoading(false);
                }
            } else {
                //关注景点
                if (NetUtil.isNetwork(this, true)) {
                    Map<String, Object> params = new HashMap<>();
                    // The scenic request sends the row's cc value under the scid key; op follows
                    // the same inverse-of-fo rule as the city branch.
                    params.put("scid", dreamPlaceInfor.getCc());
                    //关注
                    params.put("op", dreamPlaceInfor.getFo() == 1 ? "0" : "1");
                    loginRegisterEngine.submitConcernScenic(new HttpRequestCallBack(this) {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            super.onSuccess(responseInfo);
                            String JsonStr = Utility.removeBOM(responseInfo.result);
                            ScreenOutput.logI(JsonStr);
                            // Success is handled the same way as in the city branch, but with the
                            // scenic result parser.
                            boolean bool = loginRegisterEngine.submitConcernScenicResult(JsonStr, PersonalDreamPlaceActivity.this);
                            button.stopLoading(bool);
                            if (bool) {
                                if (dreamPlaceInfor.getFo() == 0) {
                                    dreamPlaceInfor.setFo(1);
                                } else {
                                    dreamPlaceInfor.setFo(0);
                                }
                                button.getButtonText().setText((dreamPlaceInfor.getFo() == 0) ? "关注" : "已关注");
                            }
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            button.stopLoading(false);
                            super.onFailure(arg0, arg1);
                        }

                    }, params, this);
                } else {
                    ToastHelper.makeShort(this, R.string.toast_no_internet);
                    button.stopLoading(false);
                }
            }
        }
    }

    @Override
    public void onClickItem(int index, int type, Object source) {
        MobclickAgent.onEvent(this, "V_1");
        // Only the row-tap type is handled; any other type value does nothing.
        switch (type) {
            case PERSONAL_DREAM_PLACE_ITEM_CLICK: {
                DreamPlaceInfor dreamPlaceInfor = listDreamPlaceInfor.get(index);
                // ty 0 opens the city page with cc as cityCode, ty 1 opens the scenic page with cc
                // as scenicIdCode, and any other ty opens nothing.
                if (dreamPlaceInfor != null && dreamPlaceInfor.getTy() == 0) {
                    Intent intent = new Intent(PersonalDreamPlaceActivity.this, CityActivity.class);
                    intent.putExtra("cityCode", dreamPlaceInfor.getCc());
                    startActivity(intent);
                } else {
                    if (dreamPlaceInfor.getTy() == 1) {
                        Intent intent = new Intent(PersonalDreamPlaceActivity.this, ScenicInfoActivity.class);
                        intent.putExtra("scenicIdCode", dreamPlaceInfor.getCc());
                        startActivity(intent);
                    }
                }
            }
            break;
        }
    }

    /**
     * 获取想去的地方返回
     */
    public HttpRequestCallBack HttpCallBack_GetPersonalDreamPlace = new HttpRequestCallBack(this) {

        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            super.onSuccess(responseInfo);
            // The BOM is stripped before the JSON reaches the parser.
            String JsonStr = Utility.removeBOM(responseInfo.result);
            ScreenOutput.logI("JsonStr : " + JsonStr);
            List<DreamPlaceInfor> dpi = personalMainEngine.getPersonalDreamPlaceResult(JsonStr, PersonalDreamPlaceActivity.this);
            // A non-empty page goes to myHander, which merges it and clears isLoad; a null or
            // empty result ends the indicators and clears the flag here instead.
            if (dpi != null && dpi.size() > 0) {
                Message message = myHander.obtainMessage();
                message.obj = dpi;
                message.what = GET_DREAM_PLACE_DATA_SUCCESS;
                message.sendToTarget();
            } else {
                onLoad();
                isLoad = false;
            }
            //显示空页面
            if ((listDreamPlaceInfor != null && listDreamPlaceInfor.size() != 0) || (dpi != null && dpi.size() != 0)) {
                dreamPlaceLoadingPage.updateLoadingType(0);
                listMoreDreamPlace.setVisibility(View.VISIBLE);
            } else {
                dreamPlaceLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_city_icon);
                // When the list belongs to the logged-in user (userID equals the stored USERGUID),
                // tapping the empty page opens HotActivity; another user's empty list only shows a
                // tip.
                if (userID.equals(SPUtil.getString(PersonalDreamPlaceActivity.this, SPUtil.USERGUID, ""))) {
                    dreamPlaceLoadingPage.setTipsText("你没有想去的地方么？").setButtonLayoutVisibility(View.GONE);
                    dreamPlaceLoadingPage.setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
                        @Override
                        public void onClickType(int type) {
                            startActivity(new Intent(PersonalDreamPlaceActivity.this, HotActivity.class));
                        }
                    });
                } else {
                    dreamPlaceLoadingPage.setTipsText("他（她）还没有想去的地方").setButtonLayoutVisibility(View.GONE);
                }
                listMoreDreamPlace.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {
            super.onFailure(arg0, arg1);
            // A failure ends the indicators and frees isLoad so a later pull can retry; rows
            // already shown stay as they are.
            onLoad();
            isLoad = false;
        }

    };

    /**
     * The lint warning for an inner Handler is suppressed; created without a Looper argument, it
     * binds to the thread that constructs the activity, and it does the list changes and pager
     * advance.
     */
    @SuppressLint("HandlerLeak")
    public Handler myHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DREAM_PLACE_DATA_SUCCESS:
                    List<DreamPlaceInfor> listA = (List<DreamPlaceInfor>) msg.obj;
                    if (listA != null) {
                        if (listA.size() > 0) {
                            if (pagerDreamPlace.getPageIndex() == 1) {
                                // Footer rule: a page with exactly pageSize (20) items means more
                                // may follow, so the footer is shown; a page of 13 hides it.
                                if (listA.size() != pagerDreamPlace.getPageSize()) {
                                    listMoreDreamPlace.dismissfooterview();
                                } else {
                                    listMoreDreamPlace.showfooterview();
                                }
                                // On page 1 the old rows are dropped, so a refresh replaces the
                                // list instead of appending duplicates.
                                if (pagerDreamPlace.getPageIndex() == 1) {
                                    listDreamPlaceInfor.clear();
                                }
                                // Advances the pager so the next initData asks for the following
                                // page; after page 1, pg becomes 2.
                                pagerDreamPlace.setPageIndex(pagerDreamPlace.getPageIndex() + 1);
                                listDreamPlaceInfor.addAll(listA);
                                listMoreDreamPlaceAdapter.notifyDataSetChanged();
                            } else {
                                // Later pages use the same footer rule and are appended to the
                                // rows already shown.
                                if (listA.size() != pagerDreamPlace.getPageSize()) {
                                    listMoreDreamPlace.dismissfooterview();
                                } else {
                                    listMoreDreamPlace.showfooterview();
                                }
                                if (pagerDreamPlace.getPageIndex() == 1) {
                                    listDreamPlaceInfor.clear();
                                }
                                pagerDreamPlace.setPageIndex(pagerDreamPlace.getPageIndex() + 1);
                                listDreamPlaceInfor.addAll(listA);
                                listMoreDreamPlaceAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (pagerDreamPlace.getPageIndex() == 1) {
                                listMoreDreamPlace.dismissfooterview();
                                listDreamPlaceInfor.clear();
                                listMoreDreamPlaceAdapter.notifyDataSetChanged();
                            } else {
                                listMoreDreamPlace.dismissfooterview();
                            }
                        }
                    }
                    // Indicators end and isLoad is freed only after the list is updated, so no new
                    // request starts before this page is merged.
                    onLoad();
                    isLoad = false;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void updateTriphareListView(int type, String id, int opt, Object obj) {
        switch (type) {
            // For type 8, the loop finds the first row whose cc equals id, sets its fo to opt and
            // stops; the adapter is redrawn whether or not a row matched.
            case 8: {
                if (listDreamPlaceInfor != null && listDreamPlaceInfor.size() > 0) {
                    for (int i = 0; i < listDreamPlaceInfor.size(); i++) {
                        if (listDreamPlaceInfor.get(i).getCc().equals(id)) {
                            listDreamPlaceInfor.get(i).setFo(opt);
                            break;
                        }
                    }
                    listMoreDreamPlaceAdapter.notifyDataSetChanged();
                }
            }
            break;
        }

    }

    @Override
    public void scrollToTop() {

    }
}
