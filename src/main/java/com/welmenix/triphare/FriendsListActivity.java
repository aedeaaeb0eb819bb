/*
 * Shows one page-by-page list of users, chosen by the integer "type" extra from one of eighteen
 * list kinds such as visitors, likes, fellow travellers, search results and the blacklist.
 * onCreate runs initView, which reads the extras, sets the title, stores the context model or id
 * that kind needs and sets up the adapter and list. It then runs loadingData, which sends one
 * request for that kind. Every request uses the same HttpCallBack_GetFriendsData and the page
 * index held in pageModel, and the isLoading flag stays set until stopLoad clears it. Taps on a
 * row's button follow or unfollow that user through another request. Bus events change one user's
 * follow state in place, and when the search screen is left its keyword is posted back on the bus.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.FriendsAdapter;
import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.engine.GetBlacklist1076Engine;
import com.welmenix.engine.GetFilmPraised1163Engine;
import com.welmenix.engine.GetFilmUsed1174Engine;
import com.welmenix.engine.GetLabelAttentioned1162Engine;
import com.welmenix.engine.GetLabelEngagementTogether1150Engine;
import com.welmenix.engine.GetLabelFilmUsed1164Engine;
import com.welmenix.engine.GetMinevisitor1172Engine;
import com.welmenix.engine.GetNewPersonReport1168Engine;
import com.welmenix.engine.GetPersonalExpert1130Engine;
import com.welmenix.engine.GetPositionPraiseList1141Engine;
import com.welmenix.engine.GetPositionVisitorList1140Engine;
import com.welmenix.engine.GetPraiseList1036Engine;
import com.welmenix.engine.GetSearchMoreFriends1061Engine;
import com.welmenix.engine.GetTogetherFriends1037Engine;
import com.welmenix.engine.GetVisitorsList1116Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DepartureDetailInforModel;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.NoteDetailInforModel;
import com.welmenix.model.PageModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.DynamicSearchWhereTextEvent;
import com.welmenix.otto.FriendsStatusChangeEvent;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;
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

import unnamed.FriendsListHandlerCallback;
import unnamed.FriendsListDataCallBack;
import unnamed.FriendFollowCallBack;
import unnamed.FriendActionSheetListener;
import unnamed.FriendsSearchTextWatcher;

@ContentView(R.layout.activity_friends_list)
public class FriendsListActivity extends BaseActivity
        implements View.OnClickListener,
        AdapterView.OnItemLongClickListener,
        FriendsAdapter.FriendsAdapterDelegate,
        XListView.IXListViewListener {
    /**
     * These are the values of the "type" extra. Each one picks the title, the request, the
     * empty-list text and the analytics branch. TALENT_FRIENDS, NEW_PERSON_REPORT and MINE_VISITOR
     * read no "data" extra.
     */
    public static final int NOTE_TOGETHER_FRIENDS = 0x01;// 游记同行
    public static final int NOTE_DETAIL_TOGETHER_FRIENDS = 0x02;// 游记详情同行
    public static final int DEPARTURE_VISITORS_FRIENDS = 0x03;// 出发访客
    public static final int DEPARTURE_PRAISE_FRIENDS = 0x04;// 出发点赞
    public static final int NOTE_VISITORS_FRIENDS = 0x05;// 游记访客
    public static final int NOTE_PRAISE_FRIENDS = 0x06;// 游记点赞
    public static final int TALENT_FRIENDS = 0x07;// 达人列表
    public static final int SEARCH_MORE_FRIENDS = 0x08;// 搜索更多好友
    public static final int BLACKLIST_FRIENDS = 0x09;// 黑名单
    public static final int POSITION_PRAISE_LIST = 0x0A;// 位置点赞列表
    public static final int POSITION_VISITOR_LIST = 0x0B;// 位置访客列表
    public static final int LABEL_ENGAGEMENT_TOGETHER = 0x0C;// 邀约活动
    public static final int FILM_SECOND_GRADE_PRAISED = 0x0D;// 点赞的二级列表
    public static final int FILM_SECOND_GRADE_LOOK = 0x0E;// 观影的二级列表
    public static final int LABEL_SECOND_GRADE_ATTENTION = 0x0F;// 标签关注的人
    public static final int LABEL_SECOND_GRADE_USED = 0x10;// 标签使用的人
    public static final int NEW_PERSON_REPORT = 0x11;// 新人报到
    public static final int MINE_VISITOR = 0x12;// 我的访客
    /**
     * Message codes for setDataHandler. This class itself only sends msgNoNetwork; the other two
     * are for code that holds a reference to the activity.
     */
    private final int msgSetData = 1;
    private final int msgNoNetwork = 2;
    private final int msgLoadFailed = 3;
    /**
     * targetId is filled from the "data" string only for the four film and label second-grade
     * kinds. positionId is filled only for the two position kinds. For every other kind both stay
     * null.
     */
    private String targetId = null;
    private String positionId = null;
    @ViewInject(R.id.friends_loading_view)
    private LoadingView loadingView;
    @ViewInject(R.id.friends_actionbar)
    private LinearLayout actionBar;
    @ViewInject(R.id.friends_list)
    private XListView listView;
    private FriendsAdapter adapter = null;
    /**
     * This is the list instance passed to the FriendsAdapter constructor. Item clicks, button
     * clicks and the status-change handler index into it directly.
     */
    private List<UserInforModel> userList = new ArrayList<UserInforModel>();
    private DynamicModel dynamicModel = null;
    private NoteDetailInforModel noteDetail = null;
    private DepartureDetailInforModel departureDetail = null;
    /**
     * This starts empty. In search mode it is replaced by the "data" extra, and loadingData sends
     * no search request while it is null or empty.
     */
    private String searchKeyword = "";// 搜索动态关键词
    private int labelType = 0;// 哪种活动的，想约会：0，想结伴：1
    /**
     * Page index 1 is the first page. onRefresh sets it back to 1, and every request sends its
     * current index as "pg".
     */
    private PageModel pageModel = new PageModel(1, 20);
    /**
     * This flag stops loadingData from starting a second request. Only stopLoad clears it.
     */
    private boolean isLoading = false;
    /**
     * The value stays -1 if the extras can't be read. A -1 matches no constant, so loadingData
     * ends in its default branch and the title is never set.
     */
    private int listType = -1;
    @ViewInject(R.id.view_top_search)
    private LinearLayout topSearchLayout;
    /**
     * These views are looked up only in SEARCH_MORE_FRIENDS mode and are null for every other
     * kind. onClick and dispatchKeyEvent read editSearchText only in that mode.
     */
    public LinearLayout linearSearch, linearEditSearch;
    public EditText editSearchText;
    /**
     * Nothing in this class sets this flag to true; it is public so that code holding the activity
     * can mark the keyword as edited.
     */
    public boolean isTextChanged = false;// 标记搜索关键词是否改变过

    /**
     * These static accessors let code that receives this activity, such as the callbacks built
     * with `this`, read and replace its private list, adapter, paging and search state.
     */
    public static LoadingView getLoadingView(FriendsListActivity act) {
        return act.loadingView;
    }

    /**
     * The method stores the keyword and returns the same argument, so a caller can assign and use
     * it in one expression.
     */
    public static String setSearchKeyword(FriendsListActivity act,
                                          String searchKeyword) {
        act.searchKeyword = searchKeyword;
        return searchKeyword;
    }

    public static FriendsAdapter getAdapter(FriendsListActivity act) {
        return act.adapter;
    }

    public static XListView getListView(FriendsListActivity act) {
        return act.listView;
    }

    public static PageModel getPageModel(FriendsListActivity act) {
        return act.pageModel;
    }

    public static List<UserInforModel> getUserList(FriendsListActivity act) {
        return act.userList;
    }

    public static int getListType(FriendsListActivity act) {
        return act.listType;
    }

    public static String getSearchKeyword(FriendsListActivity act) {
        return act.searchKeyword;
    }

    /**
     * The activity registers itself with the application object before any view work is done.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TriphareApplication) getApplicationContext()).addActivity(this);

        // initView must come before loadingData, because loadingData switches on listType and the
        // models that initView sets.
        initView();
        loadingView.updateLoadingType(1);
        loadingData();
    }

    /**
     * Sets the title and context for the list kind, then sets up the adapter and the list view.
     * Title views are looked up inside actionBar, so the layout must hold a center_text view
     * there.
     */
    public void initView() {
        topSearchLayout.setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        // If there are no extras, bundle is null and getInt throws. The catch swallows the
        // exception, listType stays -1, and the adapter and list are still set up below.
        try {
            listType = bundle.getInt("type");
            switch (listType) {
                case NOTE_TOGETHER_FRIENDS:
                    ((TextView) actionBar.findViewById(R.id.center_text))
                            .setText("同行好友");
                    dynamicModel = (DynamicModel) bundle.getSerializable("data");
                    break;

                case NOTE_DETAIL_TOGETHER_FRIENDS:
                    ((TextView) actionBar.findViewById(R.id.center_text))
                            .setText("同行好友");
                    noteDetail = (NoteDetailInforModel) bundle
                            .getSerializable("data");
                    break;

                case DEPARTURE_VISITORS_FRIENDS:
                    ((TextView) actionBar.findViewById(R.id.center_text))
                            .setText("访客");
                    departureDetail = (DepartureDetailInforModel) bundle
                            .getSerializable("data");
                    break;

                case DEPARTURE_PRAISE_FRIENDS:
                    ((TextView) actionBar.findViewById(R.id.center_text))
                            .setText("谁点了赞");
                    departureDetail = (DepartureDetailInforModel) bundle
                            .getSerializable("data");
                    break;

                case NOTE_VISITORS_FRIENDS:
                    ((TextView) actionBar.findViewById(R.id.center_text))
                            .setText("访客");
                    noteDetail = (NoteDetailInforModel) bundle
                            .getSerializable("data");
                    break;

                case NOTE_PRAISE_FRIENDS:
                    ((TextView) actionBar.findViewById(R.id.center_text))
                            .setText("谁点了赞");
                    noteDetail = (NoteDetailInforModel) bundle
                            .getSerializable("data");
                    break;

                case TALENT_FRIENDS:
                    ((TextView) actionBar.findViewById(R.id.center_text))
                            .setText("榜单达人");
                    break;

                // Search mode shows the top search bar. It hides the plain search row and shows
                // the editable one, and textWatcher, already built at construction, is attached to
                // the edit field.
                case SEARCH_MORE_FRIENDS:
                    ((TextView) actionBar.findViewById(R.id.center_text))
                            .setText("更多人");
                    searchKeyword = bundle.getString("data");

                    topSearchLayout.setVisibility(View.VISIBLE);
                    linearSearch = (LinearLayout) topSearchLayout
                            .findViewById(R.id.linear_search);
                    linearSearch.setVisibility(View.GONE);
                    linearEditSearch = (LinearLayout) topSearchLayout
                            .findViewById(R.id.linear_edit_search);
                    linearEditSearch.setVisibility(View.VISIBLE);
                    editSearchText = (EditText) linearEditSearch
                            .findViewById(R.id.edit_search_text);
                    editSearchText.addTextChangedListener(textWatcher);
                    break;

                case BLACKLIST_FRIENDS:
                    ((TextView) actionBar.findViewById(R.id.center_text))
                            .setText("黑名单");
                    // Only the blacklist gets a long-press handler, so onItemLongClick and its
                    // delete sheet can only appear in that mode.
                    listView.setOnItemLongClickListener(this);
                    break;
                case POSITION_PRAISE_LIST:
                    ((TextView) actionBar.findViewById(R.id.center_text))
                            .setText("谁点了赞");
                    positionId = bundle.getString("data");
                    break;
                case POSITION_VISITOR_LIST:
                    ((TextView) actionBar.findViewById(R.id.center_text))
                            .setText("访客");
                    positionId = bundle.getString("data");
                    break;
                // The "ty" extra picks the title: 0 gives the date title and 1 the companion
                // title. Any other value leaves the title unset, but it is still sent as "ty" in
                // getLabelEngagementTogether.
                case LABEL_ENGAGEMENT_TOGETHER:
                    labelType = bundle.getInt("ty");
                    switch (labelType) {
                        case 0:
                            ((TextView) actionBar.findViewById(R.id.center_text))
                                    .setText("想约会");
                            break;
                        case 1:
                            ((TextView) actionBar.findViewById(R.id.center_text))
                                    .setText("想结伴");
                            break;
                    }
                    break;
                case FILM_SECOND_GRADE_PRAISED:
                    ((TextView) actionBar.findViewById(R.id.center_text)).setText("赞过的人");
                    targetId = bundle.getString("data");
                    break;
                case FILM_SECOND_GRADE_LOOK:
                    ((TextView) actionBar.findViewById(R.id.center_text)).setText("观影的人");
                    targetId = bundle.getString("data");
                    break;
                case LABEL_SECOND_GRADE_ATTENTION:
                    ((TextView) actionBar.findViewById(R.id.center_text)).setText("关注的人");
                    targetId = bundle.getString("data");
                    break;
                case LABEL_SECOND_GRADE_USED:
                    ((TextView) actionBar.findViewById(R.id.center_text)).setText("使用的人");
                    targetId = bundle.getString("data");
                    break;
                case NEW_PERSON_REPORT:
                    ((TextView) actionBar.findViewById(R.id.center_text)).setText("新人报到");
                    break;
                case MINE_VISITOR:
                    ((TextView) actionBar.findViewById(R.id.center_text)).setText("我的访客");
                    break;
            }
        } catch (Exception ex) {
        }

        // The third argument is false only for BLACKLIST_FRIENDS and true for every other kind,
        // including the -1 fallback.
        adapter = new FriendsAdapter(FriendsListActivity.this, userList,
                listType != BLACKLIST_FRIENDS);

        // Search results and the blacklist get a white background, thin grey dividers, a
        // transparent selector and wrap-content height, and they use item type 0. Every other kind
        // keeps the layout's defaults.
        switch (listType) {
            case SEARCH_MORE_FRIENDS:
            case BLACKLIST_FRIENDS:
                listView.setBackgroundResource(R.color.triphare_white_color);
                listView.setDivider(new ColorDrawable(getResources().getColor(
                        R.color.triphare_gray_line_color)));
                listView.setDividerHeight((int) getResources().getDimension(
                        R.dimen.dividing_line));
                listView.setSelector(R.color.triphare_transparent_color);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                listView.setLayoutParams(params);

                adapter.setFriendsItemType(0);
                break;

            default:
                break;
        }
        actionBar.findViewById(R.id.left_button).setOnClickListener(this);
        actionBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);

        // Load-more is enabled and this activity is the pull listener, so a pull down calls
        // onRefresh and a pull up calls onLoadMore. Both end in loadingData.
        listView.dismissfooterview();
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * Sends at most one request at a time. isLoading is set before the network check and stays set
     * until stopLoad runs, either on an early exit here or from code that gets the response.
     */
    public void loadingData() {
        if (!isLoading) {
            isLoading = true;
            if (NetWorkUtils.isNetwork(this)) {
                switch (listType) {
                    case NOTE_TOGETHER_FRIENDS:
                        if (dynamicModel != null)
                            getTogetherFriendsData(dynamicModel.getFid(),
                                    dynamicModel.getTid());
                        else
                            stopLoad();
                        break;

                    case NOTE_DETAIL_TOGETHER_FRIENDS:
                        if (noteDetail != null)
                            getTogetherFriendsData(noteDetail.getFid(),
                                    noteDetail.getTid());
                        else
                            stopLoad();
                        break;

                    case DEPARTURE_VISITORS_FRIENDS:
                        // Departure lists send the departure's sid as "tid" with ty 0, while note
                        // lists send the note's tid with ty 1. So the same engines serve both
                        // sources, told apart by ty.
                        if (departureDetail != null)
                            getVisitorsFriendsData(departureDetail.getFid(),
                                    departureDetail.getSid(), 0);
                        else
                            stopLoad();
                        break;

                    case DEPARTURE_PRAISE_FRIENDS:
                        if (departureDetail != null)
                            getPraiseFriendsData(departureDetail.getFid(),
                                    departureDetail.getSid(), 0);
                        else
                            stopLoad();
                        break;

                    case NOTE_VISITORS_FRIENDS:
                        if (noteDetail != null)
                            getVisitorsFriendsData(noteDetail.getFid(),
                                    noteDetail.getTid(), 1);
                        else
                            stopLoad();
                        break;

                    case NOTE_PRAISE_FRIENDS:
                        if (noteDetail != null)
                            getPraiseFriendsData(noteDetail.getFid(),
                                    noteDetail.getTid(), 1);
                        else
                            stopLoad();
                        break;

                    case TALENT_FRIENDS:
                        getTalentFriends();
                        break;

                    case SEARCH_MORE_FRIENDS:
                        // An empty or null keyword ends the load without a request. This keeps the
                        // server from being asked to search for nothing.
                        if (searchKeyword != null && searchKeyword.length() > 0)
                            getSearchMoreFriendsData(searchKeyword);
                        else
                            stopLoad();
                        break;

                    case BLACKLIST_FRIENDS:
                        getBlackListData();
                        break;
                    case POSITION_PRAISE_LIST:
                        getPositionPraiseList();
                        break;
                    case POSITION_VISITOR_LIST:
                        getPositionVisitorList();
                        break;
                    case LABEL_ENGAGEMENT_TOGETHER:
                        getLabelEngagementTogether();
                        break;
                    case FILM_SECOND_GRADE_PRAISED:
                        getSecondGradePraised();
                        break;
                    case FILM_SECOND_GRADE_LOOK:
                        getFilmUsed();
                        break;
                    case LABEL_SECOND_GRADE_ATTENTION:
                        getLabelAttentioned();
                        break;
                    case LABEL_SECOND_GRADE_USED:
                        getLabelFilmUsed();
                        break;
                    case NEW_PERSON_REPORT:
                        getNewPersonReport();
                        break;
                    case MINE_VISITOR:
                        getMineVisitor();
                        break;
                    // This branch covers unknown types such as -1. It only clears the loading
                    // state, so the list stays empty with no request.
                    default:
                        stopLoad();
                        break;
                }
            } else {
                // Without a network, no request is sent. setDataHandler receives msgNoNetwork, and
                // isLoading is not cleared on this path.
                setDataHandler.obtainMessage(msgNoNetwork).sendToTarget();
            }
        }
    }

    /**
     * Each request method puts the page index under "pg" plus the id its kind needs, then hands
     * the map to one engine together with the shared callback. All responses therefore come back
     * through HttpCallBack_GetFriendsData.
     */
    public void getSecondGradePraised() {//赞过的人二级列表
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("tgid", targetId);
        paramsMap.put("pg", pageModel.getPageIndex());
        GetFilmPraised1163Engine.getResult(HttpCallBack_GetFriendsData, paramsMap, this);
    }

    public void getLabelFilmUsed() {//标签使用的人
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("tgid", targetId);
        paramsMap.put("pg", pageModel.getPageIndex());
        GetLabelFilmUsed1164Engine.getResult(HttpCallBack_GetFriendsData, paramsMap, this);
    }

    public void getFilmUsed() {//观影的人
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // This endpoint takes the same targetId under the key "mid", not "tgid".
        paramsMap.put("mid", targetId);
        paramsMap.put("pg", pageModel.getPageIndex());
        GetFilmUsed1174Engine.getResult(HttpCallBack_GetFriendsData, paramsMap, this);
    }

    public void getLabelAttentioned() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("tgid", targetId);
        paramsMap.put("pg", pageModel.getPageIndex());
        GetLabelAttentioned1162Engine.getResult(HttpCallBack_GetFriendsData, paramsMap, this);
    }

    /**
     * Requests for the current user's own visitors need only the page index.
     */
    public void getMineVisitor() { //我的访客
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("pg", pageModel.getPageIndex());
        GetMinevisitor1172Engine.getResult(HttpCallBack_GetFriendsData, paramsMap, this);
    }

    public void getNewPersonReport() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("pg", pageModel.getPageIndex());
        GetNewPersonReport1168Engine.getResult(HttpCallBack_GetFriendsData, paramsMap, this);
    }

    public void getTalentFriends() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("pg", pageModel.getPageIndex());
        GetPersonalExpert1130Engine.getResult(HttpCallBack_GetFriendsData, paramsMap, this);
    }

    public void getPositionPraiseList() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("psid", positionId);
        paramsMap.put("pg", pageModel.getPageIndex());
        GetPositionPraiseList1141Engine.getResult(HttpCallBack_GetFriendsData, paramsMap, this);
    }

    public void getPositionVisitorList() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("psid", positionId);
        paramsMap.put("pg", pageModel.getPageIndex());
        GetPositionVisitorList1140Engine.getResult(HttpCallBack_GetFriendsData, paramsMap, this);
    }

    public void getLabelEngagementTogether() {// 同行活动列表
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // labelType goes to the server as-is, so the 0 or 1 from the intent picks which activity's
        // people are listed.
        paramsMap.put("ty", labelType);
        paramsMap.put("pg", pageModel.getPageIndex());
        GetLabelEngagementTogether1150Engine.getResult(HttpCallBack_GetFriendsData, paramsMap, this);
    }

    public void getBlackListData() {// 获取黑名单好友
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("pg", pageModel.getPageIndex());
        GetBlacklist1076Engine.getResult(HttpCallBack_GetFriendsData, paramsMap, this);
    }

    public void getSearchMoreFriendsData(String keyword) {// 搜索更多好友
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("iw", keyword);
        paramsMap.put("pg", pageModel.getPageIndex());
        GetSearchMoreFriends1061Engine.getResult(HttpCallBack_GetFriendsData, paramsMap, this);
    }

    public void getTogetherFriendsData(String fid, String tid) {// 同行好友
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("fid", fid);
        paramsMap.put("tid", tid);
        paramsMap.put("pg", pageModel.getPageIndex());
        GetTogetherFriends1037Engine.getResult(HttpCallBack_GetFriendsData, paramsMap, this);
    }

    public void getVisitorsFriendsData(String fid, String tid, int ty) {// 访客
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("fid", fid);
        paramsMap.put("tid", tid);
        paramsMap.put("ty", ty);
        paramsMap.put("pg", pageModel.getPageIndex());
        GetVisitorsList1116Engine.getResult(HttpCallBack_GetFriendsData, paramsMap, this);
    }

    public void getPraiseFriendsData(String fid, String tid, int ty) {// 点赞
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("fid", fid);
        paramsMap.put("tid", tid);
        paramsMap.put("ty", ty);
        paramsMap.put("pg", pageModel.getPageIndex());
        GetPraiseList1036Engine.getResult(HttpCallBack_GetFriendsData, paramsMap, this);
    }

    /**
     * Puts the loading view into its empty state, with the icon and a message picked by listType.
     * For a type matched by no case, tipsMsg stays the empty string it started as.
     */
    public void updateEmptyFriendsList() {// 好友列表为空
        String tipsMsg = "";
        switch (listType) {
            case NOTE_TOGETHER_FRIENDS:
            case NOTE_DETAIL_TOGETHER_FRIENDS:
                tipsMsg = "没有人同行";
                break;

            case DEPARTURE_VISITORS_FRIENDS:
            case NOTE_VISITORS_FRIENDS:
                tipsMsg = "还没有访客";
                break;

            case DEPARTURE_PRAISE_FRIENDS:
            case NOTE_PRAISE_FRIENDS:
                tipsMsg = "还没有人点赞";
                break;

            case TALENT_FRIENDS:
                tipsMsg = "还没有榜单达人";
                break;

            case SEARCH_MORE_FRIENDS:
                tipsMsg = "没有搜索到更多的人";
                break;

            case BLACKLIST_FRIENDS:
                tipsMsg = "还没有人被你拉入黑名单";
                break;
            case POSITION_PRAISE_LIST:
                tipsMsg = "还没有人点赞";
                break;
            case POSITION_VISITOR_LIST:
                tipsMsg = "还没有人来访";
                break;
            case LABEL_ENGAGEMENT_TOGETHER:
                tipsMsg = "还有没人";
                break;
            case FILM_SECOND_GRADE_PRAISED:
                tipsMsg = "还没有人点过赞   ";
                break;
            case FILM_SECOND_GRADE_LOOK:
                tipsMsg = "还没有人看过";
                break;
            case LABEL_SECOND_GRADE_ATTENTION:
                tipsMsg = "还没有人看上我";
                break;
            case LABEL_SECOND_GRADE_USED:
                tipsMsg = "好孤独好忧桑哦";
                break;
            case NEW_PERSON_REPORT:
                tipsMsg = "还没有新人报道";
                break;
            case MINE_VISITOR:
                tipsMsg = "没有访客，发布动态吸引志趣好友吧";
                break;
        }

        // The loading view's methods return the view, so the type, icon, text and hidden button
        // are set in one chain.
        loadingView.updateLoadingType(2)
                .setViewIcon(R.drawable.null_friends_icon)
                .setTipsText(tipsMsg).setButtonLayoutVisibility(View.GONE);
    }

    /**
     * Both are instance fields, so they are built when the activity is constructed, before
     * onCreate. They hold this activity so they can reach its state through the static accessors.
     */
    public Handler setDataHandler = new Handler(new FriendsListHandlerCallback(
            this));

    public HttpRequestCallBack HttpCallBack_GetFriendsData = new FriendsListDataCallBack(
            this);

    /**
     * Going back to page 1 before loading makes the next response start the list from the first
     * page.
     */
    @Override
    public void onRefresh() {// 下拉刷新回调
        ScreenOutput.logI("onRefresh!");
        pageModel.setPageIndex(1);
        loadingData();
    }

    /**
     * This reuses whatever index pageModel holds at this moment; the method itself never moves the
     * page forward.
     */
    @Override
    public void onLoadMore() {// 加载更多回调
        ScreenOutput.logI("onLoadMore!");
        loadingData();
    }

    /**
     * Handles the follow button in a row. It starts the button's animation, logs analytics for the
     * list kind, then sends a follow request for that row's user.
     */
    @Override
    public void onClickItemButton(int position, View convertView) {
        // The position indexes userList directly, so it must match the adapter's row order.
        final UserInforModel friend = userList.get(position);
        final ElasticityButton button = (ElasticityButton) convertView;

        button.startAnimation();

        MobclickAgent.onEvent(FriendsListActivity.this, "Q_8");

        switch (listType) {
            case NOTE_DETAIL_TOGETHER_FRIENDS:
            case NOTE_TOGETHER_FRIENDS:
                Map<String, String> noteTsType = new HashMap<String, String>();
                noteTsType.put("action", "follow");
                MobclickAgent.onEvent(FriendsListActivity.this, "O_1", noteTsType);
                break;
            case NOTE_PRAISE_FRIENDS:
            case DEPARTURE_PRAISE_FRIENDS:
                Map<String, String> likeType = new HashMap<String, String>();
                likeType.put("action", "follow");
                MobclickAgent.onEvent(FriendsListActivity.this, "N_1", likeType);
                break;
            case NOTE_VISITORS_FRIENDS:
            case DEPARTURE_VISITORS_FRIENDS:
                MobclickAgent.onEvent(FriendsListActivity.this, "AO_2");
                break;
            case BLACKLIST_FRIENDS:
                MobclickAgent.onEvent(FriendsListActivity.this, "U_1");
                break;
            case TALENT_FRIENDS:
                MobclickAgent.onEvent(FriendsListActivity.this, "AU_3");
                break;

        }
        // "op" is 1 when the user's fo value is -1 or -2, and 0 for any other value. For example,
        // fo -1 gives op 1 and fo 0 gives op 0.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("fid", friend.getFid());
        paramsMap.put("op", friend.getFo() == -2
                || friend.getFo() == -1 ? 1
                : 0);
        // The button and the friend are passed to the callback so that the response can update
        // that row. With no network only a toast is shown, though the button animation has already
        // started.
        if (NetWorkUtils.isNetwork(FriendsListActivity.this)) {
            FriendAttention1002Engine.getResult(new FriendFollowCallBack(FriendsListActivity.this, button, friend),
                    paramsMap, FriendsListActivity.this);
        } else {
            ScreenOutput.makeShort(FriendsListActivity.this,
                    R.string.toast_no_internet);
        }
    }

    @Override
    public void onClickNetworkSettings() {
        super.settingsNetwork();
    }

    /**
     * Opens FriendMainActivity for the tapped user, passing that user's fid as the "FRIEND_ID"
     * extra. Analytics are logged only for the kinds listed in the switch.
     */
    @Override
    public void onItemClickListener(int position, View convertView) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "action");
        switch (listType) {
            case NOTE_DETAIL_TOGETHER_FRIENDS:
                MobclickAgent.onEvent(this, "O_1", map);
                break;
            case NOTE_TOGETHER_FRIENDS:
                MobclickAgent.onEvent(this, "O_1", map);
                break;
            case NOTE_PRAISE_FRIENDS:
                MobclickAgent.onEvent(this, "N_1", map);
                break;
            case DEPARTURE_PRAISE_FRIENDS:
                MobclickAgent.onEvent(this, "N_1", map);
                break;
            case BLACKLIST_FRIENDS:
                MobclickAgent.onEvent(this, "U_1");
                break;
            case TALENT_FRIENDS:
                MobclickAgent.onEvent(this, "AU_2");
                break;
            default:
                break;
        }
        Intent friendIntent = new Intent(FriendsListActivity.this,
                FriendMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("FRIEND_ID", userList.get(position).getFid());
        friendIntent.putExtras(bundle);
        startActivity(friendIntent);
    }

    /**
     * This is reached only in blacklist mode. It shows a cancel-or-delete sheet, and the
     * FriendActionSheetListener gets the long-pressed position to act on.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        Map<String, String> unfollowMap = new HashMap<String, String>();
        unfollowMap.put("menu", "menu");
        MobclickAgent.onEvent(FriendsListActivity.this, "U_2", unfollowMap);

        // The sheet style is set as the activity theme before the sheet is built.
        FriendsListActivity.this.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet
                .createBuilder(FriendsListActivity.this,
                        getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("删除").setCancelableOnTouchOutside(true)
                .setListener(new FriendActionSheetListener(this, position))
                .show();
        // Returning true consumes the long press, so the normal item click that opens the profile
        // does not also fire.
        return true;
    }

    /**
     * Clears the re-entry guard and ends both pull animations. A later refresh or load-more can
     * only start a new request after this has run.
     */
    public void stopLoad() {
        isLoading = false;
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * The back button in the action bar behaves like the hardware back key in dispatchKeyEvent. In
     * search mode it posts the keyword before the activity finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                String searchText = "";
                if (listType == TALENT_FRIENDS) {
                    MobclickAgent.onEvent(this, "AU_1");
                }
                switch (listType) {
                    case SEARCH_MORE_FRIENDS:
                        // If the text was edited, the trimmed text from the edit field is posted.
                        // Otherwise the keyword the screen was opened with is posted, so the
                        // caller's search box gets whichever is current.
                        searchText = isTextChanged ? editSearchText.getText()
                                .toString().trim() : searchKeyword;
                        BusProvider.getInstance().post(
                                new DynamicSearchWhereTextEvent(searchText));
                        break;

                    default:
                        break;
                }
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ;
    }

    /**
     * Only the first ACTION_DOWN of the back key acts. Holding the key down produces repeats with
     * a count above 0, and those do not post the search event again.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                String searchText = "";
                switch (listType) {
                    case SEARCH_MORE_FRIENDS:
                        searchText = isTextChanged ? editSearchText.getText()
                                .toString().trim() : searchKeyword;
                        BusProvider.getInstance().post(
                                new DynamicSearchWhereTextEvent(searchText));
                        break;

                    default:
                        break;
                }
                finish();
            }
        }
        // The key event is still passed to the superclass after finish() has been requested.
        return super.dispatchKeyEvent(event);
    }

    @Override
    @Subscribe
    public void onResultDataCodeEvent(ResultDataCodeEvent event) {
        super.onResultDataCodeEvent(event);
    }

    /**
     * Finds the first user whose fid equals the event's id, sets that user's fo to the event's opt
     * and stops searching. This keeps follow buttons in step with changes made on other screens.
     */
    @Subscribe
    public void onFriendsStatusChangeEvent(FriendsStatusChangeEvent event) {
        if (userList != null && event != null && adapter != null) {
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).getFid().equals(event.getId())) {
                    userList.get(i).setFo(event.getOpt());
                    break;
                }
            }
            // The adapter is refreshed even when no user matched the id.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Instance fields are set up at construction, before onCreate. So this watcher already exists
     * when initView attaches it in search mode, even though the field is declared here.
     */
    TextWatcher textWatcher = new FriendsSearchTextWatcher(FriendsListActivity.this);

    /**
     * Page-start analytics are paired with the page-end call in onPause, both under the activity's
     * local class name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }

    /**
     * Releases the list and models. The shared userList is emptied before the field is set to
     * null, so the list instance handed to the adapter is empty as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter = null;
        if (userList != null) {
            userList.clear();
            userList = null;
        }
        dynamicModel = null;
        noteDetail = null;
        departureDetail = null;
    }
}
