/*
 * Shows the users found for a search keyword and lets the viewer follow or unfollow each one.
 * onCreate reads the keyword from the "iw" extra, initView builds the adapter over the shared
 * dataList and wires the list view, and loadData sends the keyword and current page index to
 * SearchUserInfor1098Engine with HttpCallBack_SearchMore as the receiver; the fallback path posts
 * to setDataHandler instead. The isLoading flag keeps a second request from starting while one is
 * outstanding, and only setLoading clears it. The public accessors and the static triggerLoad let
 * the listener and callback classes read and change the live list, adapter, page model and views,
 * and start the next load.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.welmenix.adapter.SearchMoreAdapter;
import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.engine.SearchUserInfor1098Engine;
import com.welmenix.enumeration.SearchMoreEnum;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.LabelFilmInforModel;
import com.welmenix.model.PageModel;
import com.welmenix.model.PositionModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.LoadingView;
import com.welmenix.views.button.ElasticityButton;
import com.welmenix.views.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.BackClickListener;
import unnamed.FriendItemClickListener;
import unnamed.MoreListListener;
import unnamed.SearchUserCallback;
import unnamed.SearchUserMessageCallback;
import unnamed.SearchUserLoadingClickListener;
import unnamed.FollowResultCallback;

@ContentView(R.layout.activity_search_more)
public class SearchMoreActivity extends BaseActivity implements SearchMoreAdapter.SearchMoreAdapterDelegate {

    public static final int TYPE_MORE_MORE = 0;
    
    public static final int TYPE_FOLLOW = 1;

    /**
     * Handler message codes.
     */
    private static final int MSG_LOAD_DATA = 1;
    
    /**
     * Posted by loadData when there is no network or a request is already outstanding; what it
     * shows is decided by the SearchUserMessageCallback given to setDataHandler.
     */
    private static final int MSG_SHOW_CACHE = 2;
    
    private static final int MSG_SHOW_ERROR = 3;
    
    /**
     * The adapter is built over this same list instance in initView, so changes made through
     * getDataList change the rows the adapter holds.
     */
    private List<UserInforModel> dataList = new ArrayList<UserInforModel>();
    
    private SearchMoreAdapter adapter = null;
    
    /**
     * The pageModel for page index and page size.
     */
    private PageModel pageModel = new PageModel(1, 20);

    /**
     * The search keyword.
     */
    private String keyword = "";
    
    /**
     * The back button.
     */
    @ViewInject(R.id.search_more_back)
    private ImageView backButton;
    
    /**
     * The loading view for error or loading.
     */
    @ViewInject(R.id.search_more_loading)
    private LoadingView loadingView;
    
    /**
     * The more friends listview.
     */
    @ViewInject(R.id.search_more_listview)
    private XListView listView;
    
    /**
     * A Boolean, indicated whether The callBack is still requesting data from
     * Internet or not.
     */
    private boolean isLoading = false;

    /**
     * Callback for the user search request.
     */
    public HttpRequestCallBack HttpCallBack_SearchMore = new SearchUserCallback(this);

    /**
     * Set Data to Listview handler.
     */
    public Handler setDataHandler = new Handler(new SearchUserMessageCallback(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TriphareApplication) getApplicationContext()).addActivity(this);
        // If the intent has no extras, getExtras returns null and the next line throws; the catch
        // then leaves keyword at its empty default, so the search is sent with an empty "iw".
        try {
            Bundle bundle = getIntent().getExtras();
            this.keyword = bundle.getString("iw");
        } catch (Exception e) {
        }
        
        // initView runs first so the adapter and list listeners exist before the first request is
        // sent.
        initView();
        loadData();
    }

    public void initView() {
        // set back button.
        backButton.setOnClickListener(new BackClickListener(this));

        // initialize adapter.
        adapter = new SearchMoreAdapter(SearchMoreActivity.this, dataList, SearchMoreEnum.SEARCH_MORE_FRIENDS);

        listView.setDivider(null);
        listView.dismissfooterview();
        // Pull-to-load is switched on and the footer dismissed at start; the MoreListListener set
        // below receives the list view's load events with this activity in hand.
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FriendItemClickListener(SearchMoreActivity.this));
        listView.setXListViewListener(new MoreListListener(this));
    }

    /**
     * Load data.
     */
    private void loadData() {
        // ISKEEP defaults to false; while it is false loadData sends no request and posts no
        // message, so the screen stays as initView left it.
        boolean isKeep = SPUtils.getBoolean(SearchMoreActivity.this, SPUtils.ISKEEP, false);
        if (isKeep) {
            // Both conditions must hold to send a request. For example, a second call while the
            // first request is still pending skips the request and posts MSG_SHOW_CACHE.
            if (NetWorkUtils.isNetwork(this) && !isLoading) {
                // Set before the engine call so a reentrant load cannot send a duplicate; it stays
                // true until some caller uses setLoading(false).
                isLoading = true;
                Map<String, Object> parameter = new HashMap<String, Object>();
                parameter.put("iw", keyword);
                // The page index comes from the shared pageModel, which starts at page 1 with size
                // 20; this method never advances it, that is left to holders of getPageModel.
                parameter.put("pg", pageModel.getPageIndex());
                SearchUserInfor1098Engine.getResult(HttpCallBack_SearchMore, parameter, SearchMoreActivity.this);
            } else {
                setDataHandler.obtainMessage(MSG_SHOW_CACHE).sendToTarget();
            }
        }
    }

    /**
     * update the errorView.
     */
    public void updateNetErrorList() {
        // Type 2 is the same value updateEmptyList uses; here the icon, tip and a retry button are
        // set through chained calls, and the retry click goes to a SearchUserLoadingClickListener
        // bound to this activity.
        loadingView.updateLoadingType(2).setViewIcon(R.drawable.null_wifi_icon)
                .setTipsText("\u7f51\u7edc\u51fa\u9519\u5566\uff0c\u8bf7\u70b9\u51fb\u6309\u94ae\u91cd\u65b0\u52a0\u8f7d")
                .setButtonText1("\u91cd\u65b0\u52a0\u8f7d")
                .setLoadingViewClickListener(new SearchUserLoadingClickListener(this));
    }

    public void updateEmptyList() {
        // The list is emptied before the empty view is shown so the adapter keeps no rows from an
        // earlier page.
        dataList.clear();
        loadingView.updateLoadingType(2).setViewIcon(R.drawable.null_logo_icon)
                .setTipsText("\u6ca1\u6709\u641c\u7d22\u5230\u4efb\u4f55\u4eba")
                .setButtonLayoutVisibility(View.GONE);
    }


    @Override
    public void onClickGeneralPollingFriendsFollow(UserInforModel friendInfoModel, View view) {
        // A null model is ignored: no animation, no request.
        if (friendInfoModel != null) {
            // The caller must pass the follow button itself, since the view is cast to
            // ElasticityButton; its animation starts before the network check.
            final ElasticityButton button = (ElasticityButton) view;
            button.startAnimation();
            Map<String, Object> parameter = new HashMap<String, Object>();
            parameter.put("fid", friendInfoModel.getFid());
            // op is 1 when fo is -2 or -1 and 0 for every other value; for example fo = -1 sends
            // op = 1, fo = 0 sends op = 0.
            parameter.put("op", friendInfoModel.getFo() == -2 || friendInfoModel.getFo() == -1 ? 1 : 0);
            if (NetWorkUtils.isNetwork(this)) {
                // Each click gets its own FollowResultCallback holding this click's button and
                // model, so overlapping requests for different rows do not share state.
                FriendAttention1002Engine.getResult(new FollowResultCallback(this, button, friendInfoModel), parameter,
                        SearchMoreActivity.this);
            } else {
                ScreenOutput.makeShort(this, R.string.toast_no_internet);
            }
        }
    }

    /**
     * Label, location and dynamic clicks from the shared adapter delegate are not handled on this
     * screen.
     */
    @Override
    public void onClickGeneralPollingLabelFollow(LabelFilmInforModel model, View view) {

    }

    @Override
    public void onClickGeneralPollingLocationFollow(PositionModel model, View view) {

    }

    @Override
    public void onClickDynamicItem(DynamicModel model) {

    }
    /**
     * listen to network settings.
     */
    @Override
    public void onClickNetworkSettings() {
        super.settingsNetwork();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, both keyed by the local class name.
        MobclickAgent.onPageStart(this.getLocalClassName()); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * These accessors give the listener and callback classes access to private state. The
     * list, adapter and page model are returned as the live instances.
     */
    public List<UserInforModel> getDataList() {
        return dataList;
    }
    /**
     * The only way isLoading is changed from outside; it returns the value just stored.
     */
    public boolean setLoading(boolean is) {
        isLoading = is;
        return isLoading;
    }
    public PageModel getPageModel() {
        return pageModel;
    }
    public LoadingView getLoadingView() {
        return loadingView;
    }
    public SearchMoreAdapter getAdapter() {
        return adapter;
    }
    public XListView getListView() {
        return listView;
    }
    /**
     * loadData is private, so this static entry lets other classes run it for a given instance,
     * with the same network, ISKEEP and isLoading checks.
     */
    public static void triggerLoad(SearchMoreActivity searchMoreActivity) {
        searchMoreActivity.loadData();
    }
}
