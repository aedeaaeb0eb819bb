/*
 * Lists dynamics in one of two modes chosen by the "type" extra: searched dynamics for the "iw"
 * keyword with an editable search box (type 0), or the user's collection (type 1). loadData picks
 * GetMineCollect1122Engine or GetSearchMoreDynamic1123Engine by type and hands both the same
 * HttpCallBack_SearchMoreDynamic; the fallback paths post to setDataHandler or show the empty
 * view. Row taps open a friend, dynamic detail or position screen, and long presses open an action
 * sheet handled by CollectActionSheetListener. On back in search mode the current search text is
 * posted on the event bus before finishing. Public accessors, setKeyword and triggerLoad let the
 * listener and callback classes work on the live list, adapter, page model, loading flag and
 * keyword.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.SearchMoreDynamicAdapter;
import com.welmenix.engine.GetMineCollect1122Engine;
import com.welmenix.engine.GetSearchMoreDynamic1123Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.PageModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.DynamicSearchWhereTextEvent;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.ActionSheet;
import com.welmenix.views.LoadingView;
import com.welmenix.views.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.SearchTextConfirmListener;
import unnamed.SearchMoreResultItemClickListener;
import unnamed.DynamicListRefreshListener;
import unnamed.SearchDynamicCallback;
import unnamed.SearchDynamicMessageCallback;
import unnamed.CollectActionSheetListener;
import unnamed.SearchMoreDynamicTextWatcher;

@ContentView(R.layout.activity_search_more_dynamic)
public class SearchMoreDynamicActivity extends BaseActivity
        implements SearchMoreDynamicAdapter.SearchMoreDynamicAdapterDelegate {

    /**
     * Shows more searched dynamics.
     */
    public static final int TYPE_MORE_DYNAMIC = 0;
    
    /**
     * Shows the user's collection ("我的收藏").
     */
    public static final int TYPE_COLLECT = 1;

    /**
     * Handler message codes.
     */
    private static final int MSG_SHOW_CACHE = 1;
    
    /**
     * Posted by loadData when there is no network or a request is already outstanding.
     */
    private static final int MSG_SHOW_ERROR = 2;
    
    private static final int MSG_LOAD_DATA = 3;
    
    @ViewInject(R.id.search_more_dynamic_actionbar)
    private LinearLayout actionBarLayout;
    
    @ViewInject(R.id.view_top_search)
    private LinearLayout topSearchLayout;

    /**
     * Shared with the adapter, and indexed by position in the click and long-click handlers, so
     * those positions must refer to this list.
     */
    private List<DynamicModel> dataList = new ArrayList<DynamicModel>();
    
    private SearchMoreDynamicAdapter adapter = null;
    
    private boolean isLoading = false;
    
    /**
     * The loading view for error or loading.
     */
    @ViewInject(R.id.search_more_dynamic_loading)
    private LoadingView loadingView;
    
    /**
     * The pageModel for page index and page size.
     */
    private PageModel pageModel = new PageModel(1, 20);
    
    /**
     * The dynamic listview.
     */
    @ViewInject(R.id.search_more_dynamic_listview)
    private XListView listView;

    /**
     * One callback object serves both engines, so it receives collection responses and search
     * responses alike.
     */
    public HttpRequestCallBack HttpCallBack_SearchMoreDynamic = new SearchDynamicCallback(this);
    
    public Handler setDataHandler = new Handler(new SearchDynamicMessageCallback(this));
    
    private String keyword = "";
    
    /**
     * linearSearch, linearEditSearch and editSearchText are assigned only in initView's type 0
     * branch; in collection mode they stay null.
     */
    public LinearLayout linearSearch;
    public LinearLayout linearEditSearch;
    public EditText editSearchText;
    /**
     * Defaults to 0, the search mode, when the extras are missing or carry no "type".
     */
    private int type = 0;
    /**
     * Public and never set in this class; when true, back sends the edited box text instead of the
     * original keyword.
     */
    public boolean isTextChanged = false;

    /**
     * Attached to editSearchText only in search mode.
     */
    TextWatcher searchTextWatcher = new SearchMoreDynamicTextWatcher(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TriphareApplication) getApplicationContext()).addActivity(this);
        // Missing extras make the reads below throw; the catch leaves type 0 and keyword empty, so
        // the screen opens as a keyword search with an empty keyword.
        try {
            Bundle bundle = getIntent().getExtras();
            this.type = bundle.getInt("type");
            this.keyword = bundle.getString("iw");
        } catch (Exception e) {
        }
        initView();
        // The loading view is put into type 1 before the first load; updateEmptyList later
        // switches it to type 2.
        loadingView.updateLoadingType(1);
        loadData();
    }
    
    /**
     * Init view and add action for them.
     */
    public void initView() {
        // The right-hand action bar text is hidden, and the left button gets a
        // SearchTextConfirmListener bound to this activity.
        actionBarLayout.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
        actionBarLayout.findViewById(R.id.left_button).setOnClickListener(new SearchTextConfirmListener(this));
        ((TextView)actionBarLayout.findViewById(R.id.center_text)).setText(type == TYPE_COLLECT ? "我的收藏" : "更多动态");
        // Hidden first so only the search mode shows the top search bar; the check below uses the
        // literal 0, the value of TYPE_MORE_DYNAMIC.
        topSearchLayout.setVisibility(View.GONE);
        if (type == 0) {
            topSearchLayout.setVisibility(View.VISIBLE);
            linearSearch = (LinearLayout)topSearchLayout.findViewById(R.id.linear_search);
            linearSearch.setVisibility(View.GONE);
            linearEditSearch = (LinearLayout)topSearchLayout.findViewById(R.id.linear_edit_search);
            linearEditSearch.setVisibility(View.VISIBLE);
            editSearchText = (EditText)linearEditSearch.findViewById(R.id.edit_search_text);
            editSearchText.addTextChangedListener(searchTextWatcher);
        }
        
        // initialize adapter.
        adapter = new SearchMoreDynamicAdapter(this, dataList, type == TYPE_COLLECT ? true : false);
        
        listView.setDivider(null);
        listView.dismissfooterview();
        // Pull-to-load is enabled; the DynamicListRefreshListener set below receives the list
        // view's load events.
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchMoreResultItemClickListener(SearchMoreDynamicActivity.this));
        listView.setXListViewListener(new DynamicListRefreshListener(this));
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();  
        // Only the first down event of a back press acts; auto-repeats pass straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK  
                && event.getAction() == KeyEvent.ACTION_DOWN  
                && event.getRepeatCount() == 0) {
            switch (type) {
                case TYPE_MORE_DYNAMIC :
                    // If isTextChanged is true the trimmed box text is sent, otherwise the
                    // original keyword. For example, keyword "a" and box " b " sends "b" when
                    // changed and "a" when not.
                    String editText = isTextChanged ? editSearchText.getText().toString().trim(): keyword;
                    BusProvider.getInstance().post(new DynamicSearchWhereTextEvent(editText));
                    break;

                default:
                    break;
            }
            // Every mode finishes here, and the key event is still passed to super afterwards.
            this.finish();
        }
        return super.dispatchKeyEvent(event);
    }
    
    private void loadData() {
        // ISKEEP defaults to false, which takes the else branch at the bottom.
        boolean isKeep =                 
                SPUtils.getBoolean(SearchMoreDynamicActivity.this, SPUtils.ISKEEP, false);
        // When ISKEEP is false, nothing is requested and the empty view is shown.
        if (isKeep) {
        // Offline or with a request outstanding, MSG_SHOW_ERROR is posted instead of sending.
        if (NetWorkUtils.isNetwork(this) && !isLoading) {
            // Stays true until a caller uses setLoading(false), so further loads fall to the
            // MSG_SHOW_ERROR branch until then.
            isLoading = true;
            // The collection request carries only the page index; the search request also carries
            // the keyword as "iw".
            if (type == TYPE_COLLECT) {
                Map<String, Object> parameter = new HashMap<String, Object>();
                parameter.put("pg", pageModel.getPageIndex());
                GetMineCollect1122Engine.getResult(HttpCallBack_SearchMoreDynamic, parameter, SearchMoreDynamicActivity.this);
            } else {
                Map<String, Object> parameter = new HashMap<String, Object>();
                parameter.put("iw", keyword);
                parameter.put("pg", pageModel.getPageIndex());
                GetSearchMoreDynamic1123Engine.getResult(HttpCallBack_SearchMoreDynamic, parameter, SearchMoreDynamicActivity.this);
            }
        } else {
            setDataHandler.obtainMessage(MSG_SHOW_ERROR).sendToTarget();
        }
        } else {
            updateEmptyList();
        }
    }
    
    /*
     * Show the empty view.
     */
    public void updateEmptyList() {
         
        // Icon and tip are picked by type, and the button area is hidden, so this view offers no
        // retry.
        loadingView.updateLoadingType(2)
                .setViewIcon(type == TYPE_COLLECT ? R.drawable.null_collect_icon : R.drawable.null_logo_icon)
                .setTipsText(type == TYPE_COLLECT ? "\u4f60\u8fd8\u6ca1\u6709\u6536\u85cf\u8fc7\u4efb\u4f55\u5185\u5bb9"
                        : "\u6ca1\u6709\u66f4\u591a\u52a8\u6001").setButtonLayoutVisibility(View.GONE);
    }
    
    /*
     * listener click searched friend.
     */
    @Override
    public void onClickSearchFriends(String friendID) {
        Intent intent = new Intent(SearchMoreDynamicActivity.this, FriendMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("FRIEND_ID", friendID);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    /*
     * listener click searched dynamic.
     */
    @Override
    public void onClickSearchDynamic(int position) {
        // position indexes dataList directly, so it must be within the list's current bounds.
        DynamicModel dynamicModel = dataList.get(position);
        // ty 0 opens the detail with sid and dynamic_type 3, ty 1 with tid and dynamic_type 1; any
        // other ty opens PositionMainActivity with fid sent as "psid". For example ty = 2 goes to
        // the position screen.
        if(dynamicModel.getTy() == 0){
            Intent intent = new Intent(SearchMoreDynamicActivity.this, DynamicDetailActivity.class);
            intent.putExtra("friend_id", dynamicModel.getFid());
            intent.putExtra("dynamic_id", dynamicModel.getSid());
            intent.putExtra("dynamic_type", 3);
            startActivity(intent);
        }else if(dynamicModel.getTy() == 1){
            Intent intent = new Intent(SearchMoreDynamicActivity.this, DynamicDetailActivity.class);
            intent.putExtra("friend_id", dynamicModel.getFid());
            intent.putExtra("dynamic_id", dynamicModel.getTid());
            intent.putExtra("dynamic_type", 1);
            startActivity(intent);
        }else{
            Intent intent = new Intent(SearchMoreDynamicActivity.this, PositionMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("psid", dynamicModel.getFid());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    
    @Override
    public void onLongClickSearchDynamic(int position) {
        // The analytics event is recorded before the sheet is built.
        MobclickAgent.onEvent(this, "R_3");
        final DynamicModel dynamicModel = dataList.get(position);
        // The theme is set before the sheet is created so the sheet is built with
        // ActionSheetStyleIOS7.
        setTheme(R.style.ActionSheetStyleIOS7);
        // The listener gets the model and its position so it can act on this row.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("取消收藏")
                .setCancelableOnTouchOutside(true)
                .setListener(new CollectActionSheetListener(this, dynamicModel, position))
                .show();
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
        // The adapter exists once initView has run in onCreate; its cache is cleared when the
        // activity goes away.
        adapter.clearCache();
    }
    public String getKeyword() {
        return keyword;
    }
    /**
     * Static so other classes can replace the keyword of a given instance; the next loadData sends
     * the new value, and the value stored is returned.
     */
    public static String setKeyword(SearchMoreDynamicActivity searchMoreDynamicActivity, String k) {
        searchMoreDynamicActivity.keyword = k;
        return searchMoreDynamicActivity.keyword;
    }
    public List<DynamicModel> getDataList() {
        return dataList;
    }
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
    public SearchMoreDynamicAdapter getAdapter() {
        return adapter;
    }
    public XListView getListView() {
        return listView;
    }
    /**
     * Public wrapper for the private loadData, with all its ISKEEP, network, isLoading and type
     * checks.
     */
    public void triggerLoad() {
        loadData();
    }
}
