/*
 * Lists contacts as friend candidates with follow and invite actions. onCreate builds two
 * adapters, one over mUserList for the page and one over mSearchResults for the search dialog,
 * then loadContacts reads contacts from the local database and posts their phone numbers through
 * AddressBook1079Engine. The handler, callback and listener classes built on this activity use the
 * static accessors to reach its list, adapter, loading view, executor and comparator. Follow taps
 * call FriendAttention1002Engine, invite taps open an SMS composer, and a zero-height search
 * header grows into a bar that opens the dialog.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.adapter.AdressBookUserListAdapter;
import com.welmenix.db.AddressBookDBOperator;
import com.welmenix.db.AddressBookUserDBOperator;
import com.welmenix.dialog.SearchDialog;
import com.welmenix.engine.AddressBook1079Engine;
import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.AddressBookModel;
import com.welmenix.model.AddressBookUserModel;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.CharacterParserUtils;
import com.welmenix.utils.DensityUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.PinyinComparatorUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.welmenix.views.LoadingView;
import com.welmenix.views.SideBar;
import com.welmenix.views.button.ElasticityButton;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.AddressBookHandler;
import unnamed.AddressBookPullTouchListener;
import unnamed.AddressBookSideBarListener;
import unnamed.AddressBookLoadCallback;
import unnamed.FollowCallback;
import unnamed.AddressBookFollowCallback;

/**
 * 手机联系人页面<br>
 */
@ContentView(R.layout.activity_address_book_user_list)
public class AddressBookUserListActivity extends BaseActivity implements 
        View.OnClickListener, SearchDialog.Builder.SearchDialogDelegate, OnListItemMultipleClickListener {

    @ViewInject(R.id.activity_personal_trip_friend_top_bar)
    private LinearLayout mToolBar;
    private TextView mTopTitle;

    @ViewInject(R.id.view_loading_bar)
    private LoadingView mLoadingBar;

    @ViewInject(R.id.list_trip_friend)
    private ListView mListUser;
    private AdressBookUserListAdapter mUserAdapter;     // 手机联系人适配器
    private List<AddressBookUserModel> mUserList;         // 手机联系人完整列表
    /**
     * Single-thread executor created in onCreate, handed out only via getExecutorService and shut
     * down in onDestroy; work given to it runs one task at a time in submission order.
     */
    private ExecutorService mExceprService;
    /**
     * Guards loadContacts against running twice; only setLoadContacts sets it back.
     */
    private boolean mIsLoadContacts = false;              // 是否触发好友列表获取请求

    private AddressBookUserDBOperator addressBookUserDbOperator; // 数据库操作类
    private AddressBookDBOperator addressBookDbOperator;         // 通讯录数据库操作类

    private List<AddressBookUserModel> mSearchResults = new ArrayList<AddressBookUserModel>(); // 搜索结果列表
    private AdressBookUserListAdapter mSearchAdapter;              // 搜索适配器

    /**
     * Both follow branches of onClickItem write this, whether the row came from the search list or
     * the full list, so its meaning depends on which branch ran last.
     */
    private int mClickPosition = -1;        // 关注按钮点击位置
    private int mSearchClickPosition = -1;

    private LayoutInflater inflater;// 布局填充器
    private View mSearchLayout;     // 搜索栏的hearderView
    private TextView txt_search;
    @ViewInject(R.id.dialog)
    private TextView dialog;    // 字母拼音提示框
    @ViewInject(R.id.sidebar)
    private SideBar sideBar;    // 侧边字母栏
    private LinearLayout ll_search; // 搜索埋点的layout
    private SearchDialog.Builder searchDialog;                  // 搜索对话框
    private CharacterParserUtils characterParser;               // 中文转拼音
    private PinyinComparatorUtils pinyinComparator;             // 按照A-Z进行排序
    /**
     * Rebuilt on each load that finds a network, one entry per row in the address-book table.
     */
    private List<AddressBookUserModel> mContactUsers;           // 上传服务器的列表

    /*----------------------------------------------------- Constants -------------------------------------*/
    private static final int LOADING_TYPE_CONTACTS = 1; // 联系人页面
    /**
     * Posted to myHander when the address-book query returns null or no rows.
     */
    private static final int MSG_NO_CONTACTS = 2;       // 无联系人

    // 三种点击类型
    public static final int CLICK_CONCERN_SEARCH_FRIEND_LIST_BUTTON = 3;
    public static final int CLICK_CONCERN_FRIEND_LIST_BUTTON = 4;
    public static final int CLICK_INVITE_FRIEND = 5;
    public static final int TRIP_FRIEND_SEARCH_ITEM = 6; // 好友搜索列表条目
    public static final int CLICK_TRIP_FRIEND_ITEM = 7;  // 好友列表头像点击

    /**
     * Full height of the pull-out search bar in dp; converted to pixels each time it is used.
     */
    private static final float SEARCH_BAR_MAX_HEIGHT_DP = 32;

    public Handler myHander = new AddressBookHandler(this);

    /**
     * HttpCallBack_GetFriendListActivity, 上报通讯录联系人集合后
     */
    public HttpRequestCallBack HttpCallBack_GetFriendListActivity = new AddressBookLoadCallback(this);

    /*----------------------------------------------------- 外部回调类访问 -------------------------------------*/
    public static List getUserList(AddressBookUserListActivity activity) {
        // Returns the live list behind mUserAdapter, so a caller that changes it has to notify
        // getUserAdapter's adapter itself.
        return activity.mUserList;
    }

    /**
     * Does not reorder: it sets each item's sort letter in place and returns the same list,
     * leaving ordering to the comparator from getPinyinComparator.
     */
    public static List sortContacts(AddressBookUserListActivity activity, List list) {
        return activity.sortContacts(list);
    }

    public static void adjustSearchBarHeight(AddressBookUserListActivity activity, float dy) {
        activity.adjustSearchBarHeight(dy);
    }

    public static boolean setLoadContacts(AddressBookUserListActivity activity, boolean isLoadContacts) {
        // Setting false lets the next loadContacts call get past its guard.
        activity.mIsLoadContacts = isLoadContacts;
        return isLoadContacts;
    }

    public static AdressBookUserListAdapter getUserAdapter(AddressBookUserListActivity activity) {
        return activity.mUserAdapter;
    }

    public static AddressBookUserDBOperator getUserDbOperator(AddressBookUserListActivity activity) {
        return activity.addressBookUserDbOperator;
    }

    public static ExecutorService getExecutorService(AddressBookUserListActivity activity) {
        return activity.mExceprService;
    }

    public static LoadingView getLoadingBar(AddressBookUserListActivity activity) {
        return activity.mLoadingBar;
    }

    public static ListView getUserListView(AddressBookUserListActivity activity) {
        return activity.mListUser;
    }

    public static LinearLayout getSearchBarLayout(AddressBookUserListActivity activity) {
        return activity.ll_search;
    }

    public static List<AddressBookUserModel> getContactUsers(AddressBookUserListActivity activity) {
        return activity.mContactUsers;
    }

    public static PinyinComparatorUtils getPinyinComparator(AddressBookUserListActivity activity) {
        return activity.pinyinComparator;
    }

    public static void loadContacts(AddressBookUserListActivity activity) {
        // Subject to the same mIsLoadContacts guard, so a reload needs setLoadContacts(false)
        // first.
        activity.loadContacts();
    }

    /*-----------------------------------------------------重写函数-------------------------------------*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TriphareApplication) getApplicationContext()).addActivity(this); // 加入活动线程
        // 加载标题栏
        mToolBar.findViewById(R.id.left_button).setOnClickListener(this); // 返回
        mToolBar.findViewById(R.id.right_button).setVisibility(View.GONE);
        mToolBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
        mTopTitle = (TextView) mToolBar.findViewById(R.id.center_text);
        mTopTitle.setText("手机联系人");

        // Created before initViews and loadContacts, since the listeners and callbacks made there
        // hold this activity and the accessors return these fields.
        mExceprService = Executors.newSingleThreadExecutor();
        addressBookUserDbOperator = new AddressBookUserDBOperator(this);
        addressBookDbOperator = new AddressBookDBOperator(this);
        mUserList = new ArrayList<AddressBookUserModel>();              // 列表初始化
        mUserAdapter = new AdressBookUserListAdapter(this, mUserList, false);
        
        // The second adapter, built with true as its last argument, is bound to mSearchResults and
        // given to each SearchDialog.
        mSearchAdapter = new AdressBookUserListAdapter(this, mSearchResults, true);

        mLoadingBar.updateLoadingType(LOADING_TYPE_CONTACTS);
        initViews();
        
        // 触发获取联系人操作
        loadContacts();
    }

    @Override
    public void onClick(View view) {
        // Only the back button and the search bar row ll_search, wired in initViews, come here.
        switch (view.getId()) {
            case R.id.left_button:
                MobclickAgent.onEvent(AddressBookUserListActivity.this, "AN_5"); // 友盟统计
                finish();
                break;
            case R.id.linear_search:
                MobclickAgent.onEvent(AddressBookUserListActivity.this, "AN_1"); // 友盟统计
                // A new builder per tap, but always the same mSearchAdapter, so earlier results
                // stay until onTextChange or onTextClear clears them.
                searchDialog = new SearchDialog.Builder(this, mSearchAdapter);
                searchDialog.create().show();
                break;
            default:
                break;
        }
    }
    
    /**
     * 获取联系人
     */
    private void loadContacts() {
        // The flag is set before the network check, so after an offline attempt it stays true and
        // later calls return here until setLoadContacts clears it.
        if (mIsLoadContacts)
            return;
        mIsLoadContacts = true;

        if (NetWorkUtils.isNetwork(this)) {
            mContactUsers = new ArrayList<AddressBookUserModel>();
            List<AddressBookModel> addressList = null;
            // Null and empty query results both lead to the no-contacts message below.
            addressList = addressBookDbOperator.queryAddressBookInfor();
            if (addressList != null && addressList.size() > 0) {
                List<String> addressString = new ArrayList<String>();
                for (int i = 0; i < addressList.size(); i++) {
                    AddressBookUserModel user = new AddressBookUserModel();
                    // Each row gives a model with its phone number as tp and the contact name as
                    // both contactName and nn, the field onTextChange matches against.
                    user.setTp(addressList.get(i).getPhoneNumber());
                    user.setContactName(addressList.get(i).getContactName());
                    user.setNn(addressList.get(i).getContactName());
                    mContactUsers.add(user);
                    addressString.add(addressList.get(i).getPhoneNumber());
                }
                // The phone numbers, in query order, are joined by connectJoins with '|' as
                // separator into the single "tp" parameter; the server's reply goes to
                // HttpCallBack_GetFriendListActivity.
                String addressResultString = StringUtils.connectJoins("", addressString, '|');
                ScreenOutput.logI("AddressBook ：" + addressResultString);
                Map<String, Object> param = new HashMap<String, Object>(); // 请求参数
                param.put("tp", addressResultString);
                AddressBook1079Engine.getResult(HttpCallBack_GetFriendListActivity, param, AddressBookUserListActivity.this);
            }
            else {
                myHander.obtainMessage(MSG_NO_CONTACTS).sendToTarget();
            }
        }
        else {
            // Offline, no request is sent and no handler message is posted, only a toast.
            ScreenOutput.makeShort(this, R.string.toast_no_internet);
        }
    }

    private void clearUserCache() { // 清楚所有缓存
        addressBookUserDbOperator.deleteAllAddressBookUserCache();
    }

    /**
     * 界面初始化
     */
    private void initViews() {
        inflater = LayoutInflater.from(this);
        // Inflated without a parent and added as a list header, so it scrolls with the rows.
        mSearchLayout = inflater.inflate(R.layout.view_search_click_bar, null);
        txt_search = (TextView) mSearchLayout.findViewById(R.id.txt_search);
        txt_search.setText("输入好友昵称/首字母查询");
        ll_search = (LinearLayout) mSearchLayout.findViewById(R.id.linear_search);
        // 搜索区域初始高度为0
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                   LinearLayout.LayoutParams.MATCH_PARENT,
                                                   0);
        ll_search.setOnClickListener(this);
        ll_search.setLayoutParams(params);
        
        // 添加搜索栏头部
        mListUser.addHeaderView(mSearchLayout);
        
        // 设置触摸监听
        mListUser.setOnTouchListener(new AddressBookPullTouchListener(this));
        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        mListUser.setAdapter(mUserAdapter);
        characterParser = CharacterParserUtils.getInstance();
        pinyinComparator = new PinyinComparatorUtils();
        // The side bar shows the touched letter in the dialog view, and letter changes go to
        // AddressBookSideBarListener.
        sideBar.setTextView(dialog);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new AddressBookSideBarListener(this));
    }

    /**
     * 调整搜索区域高度
     * @param dy
     */
    private void adjustSearchBarHeight(float dy) {
        // Acts only while the bar is below full height, so once it reaches the maximum this method
        // no longer changes it, even for a negative dy. At density 2 the maximum is 64 px: height
        // 50 with dy 20 gives 70, clamped to 64; height 10 with dy -30 gives -20, clamped to 0.
        if (ll_search.getHeight() < DensityUtils.dip2px(this, SEARCH_BAR_MAX_HEIGHT_DP)) {
            // 调整搜索高度
            float h = ll_search.getHeight() + dy;
            if (h <= 0) 
                h = 0;
            else if (h >= DensityUtils.dip2px(this, SEARCH_BAR_MAX_HEIGHT_DP))
                h = DensityUtils.dip2px(this, SEARCH_BAR_MAX_HEIGHT_DP);
            LinearLayout.LayoutParams pm = (LinearLayout.LayoutParams) ll_search.getLayoutParams();
            // The cast drops the fraction, so a target of 12.7 px becomes 12.
            pm.height = (int) h;
            ll_search.setLayoutParams(pm);
        }
    }

    /**
     * 为列表数据设置排序首字母
     * @param date
     * @return
     */
    private List<AddressBookUserModel> sortContacts(List<AddressBookUserModel> date) {
        // Changes each model in place; the list comes back in its original order.
        for (int i = 0; i < date.size(); i++) {
            // The letter comes from the pinyin of contactName: "Z" for pinyin starting with z, "#"
            // for a leading digit or symbol, and a single space when the pinyin is empty.
            String pinyin = characterParser.getSelling(date.get(i).getContactName());
            if (StringUtils.empty(pinyin))
                date.get(i).setSortLetters(" ");
            else {
                // The first character is upper-cased before the A-Z check, so lowercase pinyin
                // passes.
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]"))
                    date.get(i).setSortLetters(sortString.toUpperCase());
                else
                    date.get(i).setSortLetters("#");
            }
        }
        return date;
    }

    /**
     * 好友关注点击事件处理
     */
    @Override
    public void onClickItem(int position, int id, Object obj) {
        AddressBookUserModel user = null;
        // op stays 0 unless the row's fo is -2 or -1, which makes it 1; any other fo value sends
        // 0.
        int oper = 0;
        switch (id) {
            case CLICK_CONCERN_SEARCH_FRIEND_LIST_BUTTON: 
                // -1 means no row; returning here also skips the button animation.
                if (position == -1)
                    return;
                // This branch indexes mSearchResults, so position must refer to the filtered list,
                // not mUserList.
                user = mSearchResults.get(position);
                mClickPosition = position;
                ElasticityButton searchButton = (ElasticityButton) obj;
                // The animation starts before the network check, so it runs even when the request
                // is skipped offline.
                searchButton.startAnimation();
                // 判断网络状态
                if (NetWorkUtils.isNetwork(this)) {
                    Map<String, Object> requestParamMap = new HashMap<String, Object>();
                    requestParamMap.put("fid", user.getFid());
                    oper = (user.getFo() == -2 || user.getFo() == -1) ? 1 : oper;
                    // 默认取消搜索框的关注
                    requestParamMap.put("op", oper);
                    // This branch uses AddressBookFollowCallback while the full-list branch uses
                    // FollowCallback; each gets the animated button and the row's model.
                    FriendAttention1002Engine.getResult(new AddressBookFollowCallback(this, searchButton, user), requestParamMap, AddressBookUserListActivity.this);
                } else {
                    ScreenOutput.makeShort(this, R.string.toast_no_internet);
                }
                break;
            case CLICK_CONCERN_FRIEND_LIST_BUTTON:
                if (position == -1)
                    return;
                // Indexes mUserList, the list behind mUserAdapter.
                user = mUserList.get(position);
                mClickPosition = position;
                ElasticityButton llClickView = (ElasticityButton) obj;
                llClickView.startAnimation();

                // 判断网络状态
                if (NetWorkUtils.isNetwork(this)) {
                    Map<String, Object> requestParamMap = new HashMap<String, Object>();
                    requestParamMap.put("fid", user.getFid());
                    oper = (user.getFo() == -2 || user.getFo() == -1) ? 1 : oper;
                    // 默认取消关注
                    requestParamMap.put("op", oper);
                    FriendAttention1002Engine.getResult(new FollowCallback(this, llClickView, user), requestParamMap, AddressBookUserListActivity.this);
                } else {
                    ScreenOutput.makeShort(this, R.string.toast_no_internet);
                }
                break;
            case CLICK_INVITE_FRIEND:
                MobclickAgent.onEvent(AddressBookUserListActivity.this, "AN_4"); // 友盟统计
                // position must be a valid index into mUserList; the smsto URI targets that row's
                // tp number, and the body is a fixed text.
                Uri uri = Uri.fromParts("smsto", mUserList.get(position).getTp(), null);
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                it.putExtra("sms_body", MessageFormat.format("我正在使用\"引约\"，约会结伴必备神器，快来一起加入吧！下载地址：{0}", "http://www.download.example/"));
                startActivity(it);
                break;
            case TRIP_FRIEND_SEARCH_ITEM:
                MobclickAgent.onEvent(AddressBookUserListActivity.this, "AN_2"); // 友盟统计
                Intent myInvitationIntent = new Intent(this, FriendMainActivity.class);
                // Both item branches open the same friend page with the row's fid under FRIEND_ID;
                // they differ only in which list the position indexes.
                myInvitationIntent.putExtra("FRIEND_ID", mSearchResults.get(position).getFid());
                startActivity(myInvitationIntent);

                break;
            case CLICK_TRIP_FRIEND_ITEM:
                MobclickAgent.onEvent(AddressBookUserListActivity.this, "AN_2"); // 友盟统计
                Intent friendHomepageIntent = new Intent(this, FriendMainActivity.class);
                friendHomepageIntent.putExtra("FRIEND_ID", mUserList.get(position).getFid());
                startActivity(friendHomepageIntent);
                break;
            default:
                break;
        }
    };

    /*---------------------------------- 回调函数 -----------------------------------------*/
    @Override
    public void onTextChange(String content) {
        // Matching is a case-sensitive substring test on nn over the full list, keeping list
        // order; e.g. "an" matches "Zhang" but not "AN".
        if (!StringUtils.empty(content)) {
            mSearchResults.clear();
            // 这里需要根据条件进行精细化匹配
            for (int i = 0; i < mUserList.size(); i++) {
                if (mUserList.get(i).getNn().contains(content)) {
                    mSearchResults.add(mUserList.get(i));
                }
            }
            mSearchAdapter.notifyDataSetChanged();
        }
        else {
            mSearchResults.clear();
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 搜索框关闭回调
     */
    @Override
    public void onDialogCancel() {
        // Shows the header row again but leaves mSearchResults as it is, so the next dialog starts
        // with the old results until the text changes.
        ll_search.setVisibility(View.VISIBLE);
    }

    /**
     * 列表键点击回调
     */
    @Override
    public void onListViewClick(int position) {
    }

    /**
     * 当取消键被点击
     */
    @Override
    public void onTextClear() {
        mSearchResults.clear();
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops new tasks from being accepted; tasks already queued still run to completion.
        mExceprService.shutdown();
    }

    /**
     * 响应：result
     */
    @Override
    public void onResultDataCodeEvent(ResultDataCodeEvent event) {
        // Adds no handling beyond what BaseActivity does.
        super.onResultDataCodeEvent(event);
    }

}
