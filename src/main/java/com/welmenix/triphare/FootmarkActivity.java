/*
 * Lists either a user's footmarks or recommended positions, chosen by the int "TYPE" extra read in
 * onCreate. Types 1 and 3 show footmarks through FootMarkItemAdapter, and type 2 shows positions
 * through PositionItemAdapter. initData sends one paged request at a time, guarded by isLoading,
 * to the engine for the type. Its callback classes reach the lists, adapters and page model
 * through the static accessors. Collect taps send a toggle request per row, bus events update
 * matching rows, and leaving the position list posts the current search text back as a
 * DynamicSearchWhereTextEvent.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.FootMarkItemAdapter;
import com.welmenix.adapter.PositionItemAdapter;
import com.welmenix.engine.FootMark1039Engine;
import com.welmenix.engine.GetHotPosition1169Engine;
import com.welmenix.engine.GetPositionCollect1158Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.FootMarkItemModel;
import com.welmenix.model.PageModel;
import com.welmenix.model.PositionModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.DynamicSearchWhereTextEvent;
import com.welmenix.otto.PositionStatusChangeEvent;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.TimeUtils;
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

import unnamed.FootmarkHandler;
import unnamed.FootmarkItemClickListener;
import unnamed.HotPositionCallback;
import unnamed.FootmarkListCallback;
import unnamed.FootFollowCallback;
import unnamed.PositionFollowCallback;

@ContentView(R.layout.activity_foot_mark)
public class FootmarkActivity extends BaseActivity implements View.OnClickListener, FootMarkItemAdapter.FootMarkItemDelegate, PositionItemAdapter.PositionItemDelegate {
    @ViewInject(R.id.foot_mark_list)
    private XListView listView;

    @ViewInject(R.id.foot_mark_loading_view)
    private LoadingView loadingView;

    @ViewInject(R.id.foot_mark_actionbar)
    private LinearLayout actionBar;

    /**
     * Read only when isTextChanged is true; the back paths then take its trimmed text instead of
     * the "iw" extra.
     */
    public EditText editSearchText;

    private String friendId;
    private String friendNickname;

    public LinearLayout linearEditSearch;
    public LinearLayout linearSearch;

    private FootMarkItemAdapter footMarkAdapter;
    private PositionItemAdapter positionAdapter;

    /**
     * Set to the current time after each pull refresh and each updateEmptyState run.
     */
    private String lastUpdateTime;

    private int type;

    //===============搜索框===========
    private String searchText;
    //=================================

    public static final int FOOT_MARK_TYPE = 1;
    /**
     * FindingsActivityLogined opens this screen with this value in "TYPE" to show recommended
     * positions.
     */
    public static final int RECOMMAND_POSITION = 2;
    public static final int FOOT_FRIEND_MARK_TYPE = 3;
    private final int typeDefault = 0;//默认
    private final int typeFootMark = 1;//我的足迹
    private final int typeRecommend = 2;//推荐列表
    private final int typeFriendFootMark = 3;//朋友的足迹

    @ViewInject(R.id.view_top_search)
    private LinearLayout searchLayout;

    private List<FootMarkItemModel> footMarkList = new ArrayList<>();
    private List<PositionModel> positionList = new ArrayList<>();

    /**
     * Blocks overlapping requests. initData sets it, and only setLoading clears it, so the request
     * callbacks must reset it or later loads are refused.
     */
    private boolean isLoading = false;
    /**
     * Starts at page index 1; onRefresh resets it to 1, and onLoadMore sends whatever index it
     * holds at that moment.
     */
    private PageModel pageModel = new PageModel(1, 20);

    public boolean isTextChanged = false;

    //==========================const Handler==============================

    public Handler myHander = new FootmarkHandler(this);

    //==========================callBack===================================

    public HttpRequestCallBack HttpCallBack_GetHotPosition= new HotPositionCallback(this);
    public HttpRequestCallBack HttpCallBack_GetFootMarkData = new FootmarkListCallback(this);

    /**
     * Static accessors for the separate handler and callback classes, which need this activity's
     * private lists, adapters, view and paging state.
     */
    public static PageModel getPageModel(FootmarkActivity footmarkActivity) {
        return footmarkActivity.pageModel;
    }

    public static boolean setLoading(FootmarkActivity footmarkActivity, boolean isLoading) {
        footmarkActivity.isLoading = isLoading;
        return isLoading;
    }

    /**
     * Returns the live list the adapter wraps, so callbacks that add to it must then notify
     * getFootMarkAdapter.
     */
    public static List getFootMarkList(FootmarkActivity footmarkActivity) {
        return footmarkActivity.footMarkList;
    }

    public static FootMarkItemAdapter getFootMarkAdapter(FootmarkActivity footmarkActivity) {
        return footmarkActivity.footMarkAdapter;
    }

    public static XListView getListView(FootmarkActivity footmarkActivity) {
        return footmarkActivity.listView;
    }

    public static void refreshEmptyState(FootmarkActivity footmarkActivity) {
        footmarkActivity.updateEmptyState();
    }

    public static int getType(FootmarkActivity footmarkActivity) {
        return footmarkActivity.type;
    }

    public static LoadingView getLoadingView(FootmarkActivity  footmarkActivity) {
        return footmarkActivity.loadingView;
    }

    public static List getPositionList(FootmarkActivity footmarkActivity) {
        return footmarkActivity.positionList;
    }

    public static PositionItemAdapter getPositionAdapter(FootmarkActivity footmarkActivity) {
        return footmarkActivity.positionAdapter;
    }

    /**
     * Shows the empty state with a type-specific tip and no buttons. An unexpected type leaves the
     * tip empty.
     */
    public void updateEmptyFriendsList() {
        String tipsString = "";

        switch (type) {
            case FOOT_MARK_TYPE :
                tipsString = "你还没有足迹";
                break;
            case RECOMMAND_POSITION :
                tipsString = "没有推荐位置了";
                break;
            case FOOT_FRIEND_MARK_TYPE :
                tipsString = "他还没有足迹";
                break;
        }

        loadingView.updateLoadingType(2)
                .setViewIcon(R.drawable.null_footmark_icon)
                .setTipsText(tipsString)
                .setButtonLayoutVisibility(View.GONE);
    }

    /**
     * Runs after a load finishes. For the current type it checks the backing list, showing the
     * empty state when the list is empty and switching to type 0 otherwise. It then stops both the
     * refresh and load-more indicators and stamps lastUpdateTime.
     */
    private void updateEmptyState() {
        switch (type) {
            case FOOT_MARK_TYPE :
                if (footMarkList == null || footMarkList.size() <= 0) {
                    loadingView.updateLoadingType(2)
                            .setViewIcon(R.drawable.null_footmark_icon)
                            .setTipsText("你还没有足迹");
                } else {
                    loadingView.updateLoadingType(0);
                }
                break;
            case RECOMMAND_POSITION :
                // The recommended list uses the friends empty icon, unlike the footmark branches.
                if (positionList == null ||  positionList.size() <= 0) {
                    loadingView.updateLoadingType(2)
                            .setViewIcon(R.drawable.null_friends_icon)
                            .setTipsText("没有推荐位置了");
                } else {
                    loadingView.updateLoadingType(0);
                }
                break;
            case FOOT_FRIEND_MARK_TYPE :
                if (footMarkList == null || footMarkList.size() <= 0) {
                    loadingView.updateLoadingType(2)
                            .setViewIcon(R.drawable.null_footmark_icon)
                            .setTipsText("他还没有足迹");
                } else {
                    loadingView.updateLoadingType(0);
                }
                break;
        }

        listView.stopRefresh();
        listView.stopLoadMore();
        lastUpdateTime = TimeUtils.getCurrentTime();
    }

    //==========================main func==================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an extras bundle holding "TYPE"; getExtras() is dereferenced directly, and a
        // missing key yields 0, which matches none of the branches below.
        type = getIntent().getExtras().getInt("TYPE");

        searchLayout.setVisibility(View.GONE);

        if (type == FOOT_MARK_TYPE) {
            // Own and friend footmarks both send FRIEND_ID as "fid"; only the friend mode also
            // reads a nickname for the title.
            friendId = getIntent().getStringExtra("FRIEND_ID");
            ((TextView)actionBar.findViewById(R.id.center_text)).setText("我的足迹");
        } else if (type == RECOMMAND_POSITION) {
            // The "iw" search text is kept so that leaving without editing posts the same text
            // back.
            searchText = getIntent().getStringExtra("iw");
            ((TextView)actionBar.findViewById(R.id.center_text)).setText("推荐位置");
        } else if (type == FOOT_FRIEND_MARK_TYPE) {
            friendId = getIntent().getStringExtra("FRIEND_ID");
            friendNickname = getIntent().getStringExtra("FRIEND_NN");
            ((TextView)actionBar.findViewById(R.id.center_text)).setText(friendNickname + "的足迹");
        }

        actionBar.findViewById(R.id.left_button).setOnClickListener(this);
        actionBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);

        // initData only uses type and pageModel, so starting the request before initViews creates
        // the adapters is fine as long as the reply is handled after onCreate.
        initData();
        initViews();
    }

    public void initViews() {
        footMarkAdapter = new FootMarkItemAdapter(this, footMarkList);
        positionAdapter = new PositionItemAdapter(this, positionList);
        // The footer is hidden at first even though load-more is enabled on the next line.
        listView.dismissfooterview();
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new RefreshListener());
        // The adapter follows the type: modes 1 and 3 share the footmark adapter, and mode 2 uses
        // the position adapter.
        if (type == FOOT_MARK_TYPE || type == FOOT_FRIEND_MARK_TYPE) {
            listView.setAdapter(footMarkAdapter);
        } else if (type == RECOMMAND_POSITION) {
            listView.setAdapter(positionAdapter);
        }
        listView.setOnItemClickListener(new FootmarkItemClickListener(this));
    }

    /**
     * Sends at most one request while isLoading is set. The footmark modes send fid and the page
     * index to FootMark1039Engine. The recommended mode sends only the page index to
     * GetHotPosition1169Engine. With no network it posts message 1 to myHander and leaves
     * isLoading unset.
     */
    public void initData() {
        if (!isLoading) {
            if (NetWorkUtils.isNetwork(this)) {
                isLoading = true;

                switch (type) {
                    case FOOT_MARK_TYPE :
                    case FOOT_FRIEND_MARK_TYPE: {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("fid", friendId);
                        params.put("pg", pageModel.getPageIndex());
                        FootMark1039Engine.getResult(HttpCallBack_GetFootMarkData, params, this);

                        break;
                    }
                    case RECOMMAND_POSITION: {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("pg", pageModel.getPageIndex());
                        GetHotPosition1169Engine.getResult(HttpCallBack_GetHotPosition, params, this);
                        break;
                    }
                }
            } else
                myHander.obtainMessage(1).sendToTarget();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button, after logging its event. In recommended mode it first posts the
            // search text (the edited text if changed, else the "iw" extra) to the bus, then
            // closes the screen.
            case R.id.left_button :
                MobclickAgent.onEvent(this, "AAI_1");
                switch (type) {
                    case RECOMMAND_POSITION:
                        String str = "";
                        if (isTextChanged)
                            str = editSearchText.getText().toString().trim();
                        else
                            str = searchText;

                        DynamicSearchWhereTextEvent dynamicSearchWhereTextEvent = new DynamicSearchWhereTextEvent(str);
                        BusProvider.getInstance().post(dynamicSearchWhereTextEvent);
                        break;
                    default:
                        break;
                }
                finish();
                break;
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the first back key-down, not repeats or key-up, so the event is posted
        // once. The key is still passed to super afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            switch (type) {
                case RECOMMAND_POSITION:
                    String str = "";
                    if (isTextChanged)
                        str = editSearchText.getText().toString().trim();
                    else
                        str = searchText;

                    DynamicSearchWhereTextEvent dynamicSearchWhereTextEvent = new DynamicSearchWhereTextEvent(str);
                    BusProvider.getInstance().post(dynamicSearchWhereTextEvent);
                    break;
                default:
                    break;
            }
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClickItemCollect(int position, View clickView) {
        if (footMarkList != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("psid", footMarkList.get(position).getPsid());
            // Toggles the collect state: fo 0 sends op 1, and any other fo sends op 0. For
            // example, a row with fo 1 sends op 0.
            params.put("op", footMarkList.get(position).getFo() == 0 ? 1 : 0);
            // The callback gets the clicked view and this row's model, so it can update both once
            // the reply arrives.
            GetPositionCollect1158Engine.getResult(new FootFollowCallback(this, clickView, footMarkList.get(position)), params, this);
        }
    }

    @Override
    public void onClickCollectButton(int position, View clickView) {
        MobclickAgent.onEvent(this, "AAI_3");
        if (positionList != null) {
            ElasticityButton btnCollect = (ElasticityButton) clickView;
            // The animation starts before the request, so the button reacts even while the reply
            // is pending.
            btnCollect.startAnimation();

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("psid", positionList.get(position).getPsid());
            params.put("op", positionList.get(position).getFo() == 0 ? 1 : 0);

            GetPositionCollect1158Engine.getResult(new PositionFollowCallback(this, positionList.get(position), btnCollect) , params, this);
        }
    }

    @Override
    public void onClickNetworkSettings() {
        super.settingsNetwork();
    }

    @Subscribe
    public void onPositionStatusChangeEvent(PositionStatusChangeEvent positionStatusChangeEvent) {
        if (type == FOOT_MARK_TYPE || type == FOOT_FRIEND_MARK_TYPE) {
            if (footMarkList != null && positionStatusChangeEvent != null && footMarkAdapter != null) {
                for (int i = 0; i < footMarkList.size(); i ++) {
                    if (footMarkList.get(i).getPsid().equals(positionStatusChangeEvent.getPsid())) {
                        footMarkList.get(i).setFo(positionStatusChangeEvent.getOpt());
                    }
                }
            }
            footMarkAdapter.notifyDataSetChanged();
        } else if (type == RECOMMAND_POSITION) {
            if (positionList != null && positionStatusChangeEvent != null && positionAdapter != null) {
                for (int i = 0; i < positionList.size(); i ++) {
                    if (positionList.get(i).getPsid().equals(positionStatusChangeEvent.getPsid())) {
                        positionList.get(i).setFo(positionStatusChangeEvent.getOpt());
                    }
                }
            }
            positionAdapter.notifyDataSetChanged();
        }
    }

    class RefreshListener implements XListView.IXListViewListener {
        private RefreshListener() {}

        @Override
        public void onRefresh() {
            // A pull refresh is ignored while offline or mid-load. Otherwise it resets to page 1
            // before loading, so a refresh always restarts the list.
            if (NetWorkUtils.isNetwork(FootmarkActivity.this) && !isLoading) {
                getPageModel(FootmarkActivity.this).setPageIndex(1);
                initData();
                lastUpdateTime = TimeUtils.getCurrentTime();
            }
        }

        @Override
        public void onLoadMore() {
            // Load-more skips the network check here; initData handles offline by messaging the
            // handler.
            initData();
        }
    }


}
