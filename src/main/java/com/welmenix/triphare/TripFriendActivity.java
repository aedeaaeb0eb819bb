/*
 * Shows the address book of the user whose id is stored in preferences. onCreate builds the top
 * bar, adds a search bar as the list header (it starts at height 0), and sets up a search adapter
 * over searchResults. It then registers a receiver for friend-update broadcasts and starts loading
 * friends. With a network connection, loading goes to the friends request engine with the
 * activity's list callback. Without one, REDIRECT_GROUP_LIST is posted to myHander. The static
 * accessors let the callback, handlers and listeners built with this activity read and replace
 * friendList, sortAdapter, searchResults and the views. Row and follow-button clicks read their
 * model from searchResults while the search dialog is showing, and from friendList otherwise.
 */
package com.welmenix.triphare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.adapter.FriendsAdapter;
import com.welmenix.adapter.SortAdapter;
import com.welmenix.db.ChatLogDBOperator;
import com.welmenix.db.FriendsDBOperator;
import com.welmenix.dialog.SearchDialog;
import com.welmenix.dialog.YesOrNoDialog;
import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.engine.GetPersonalFriends1041Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.UserInforModel;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.CharacterParserUtils;
import com.welmenix.utils.DensityUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.PinyinComparatorUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.welmenix.views.LoadingView;
import com.welmenix.views.button.ElasticityButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.TripFriendFollowCallBack;
import unnamed.TripFriendForwardHandler;
import unnamed.TripFriendItemClickListener;
import unnamed.TripFriendListCallBack;
import unnamed.TripFriendListHandler;
import unnamed.TripFriendTouchListener;

/**
 * 旅游好友列表
 */
@ContentView(R.layout.activity_trip_friend)
public class TripFriendActivity extends BaseShareActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, FriendsAdapter.FriendsAdapterDelegate, SearchDialog.Builder.SearchDialogDelegate,
        OnListItemMultipleClickListener {
    @ViewInject(R.id.activity_personal_trip_friend_top_bar)
    private LinearLayout topBar;
    private TextView centerText;
    // 搜索框控件
    private View searchBar;
    // 搜索框文本
    private TextView searchText;
    // 搜索框布局
    private LinearLayout searchLayout;
    /** 通讯录列表控件 */
    @ViewInject(R.id.country_lvcountry)
    private ListView listView;
    /** 加载进度提示控件 */
    @ViewInject(R.id.view_loading_bar)
    private LoadingView loadingView;
    /** 本地好友总数 */
    private int friendCount;

    /** 搜索框初始高度 */
    private static final float SEARCH_BAR_HEIGHT_DP = 32;
    /** 用来将字符转换成拼音的工具类 */
    private CharacterParserUtils characterParser;
    /** 用来根据拼音对字符串进行排序的工具类 */
    private PinyinComparatorUtils pinyinComparator;
    /** 好友列表适配器 */
    private SortAdapter sortAdapter;
    /**
     * Full friend list behind sortAdapter; it stays null until setFriendList assigns it, and the
     * update receiver returns early while it is null.
     */
    private List<UserInforModel> friendList;

    private LayoutInflater inflater;

    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    private final int typeFour = 4;

    /**
     * Adapter over the same searchResults instance, handed to each new search dialog builder;
     * onCreate sets its item type to 1.
     */
    private FriendsAdapter friendsAdapter;
    private FriendsDBOperator friendsDB;
    /** 搜索的好友列表结果 */
    private List<UserInforModel> searchResults;

    private ChatLogDBOperator chatLogDB;

    /**
     * A dialog that is non-null and showing means row positions refer to searchResults rather than
     * friendList.
     */
    private SearchDialog.Builder searchDialogBuilder;
    private SearchDialog searchDialog;

    private YesOrNoDialog.Builder yesNoDialogBuilder;
    /**
     * Action registered in onCreate; the receiver reads the intent's "fid" extra to pick the
     * friend to drop from friendList.
     */
    public static final String TRAVE_FRIENDS_UPDATE = "travel.friends.update";

    // Accessors used by the list callback, the list handler and the listeners
    public static List<UserInforModel> getFriendList(TripFriendActivity activity) {
        return activity.friendList;
    }

    public static void setFriendList(TripFriendActivity activity, List<UserInforModel> friendList) {
        activity.friendList = friendList;
    }

    /**
     * assignSortLetters changes the models of the given list in place and returns that same list.
     */
    public static List<UserInforModel> applySortLetters(TripFriendActivity activity, List<UserInforModel> friendList) {
        return activity.assignSortLetters(friendList);
    }

    public static PinyinComparatorUtils getPinyinComparator(TripFriendActivity activity) {
        return activity.pinyinComparator;
    }

    public static SortAdapter getSortAdapter(TripFriendActivity activity) {
        return activity.sortAdapter;
    }

    public static void setSortAdapter(TripFriendActivity activity, SortAdapter sortAdapter) {
        activity.sortAdapter = sortAdapter;
    }

    public static ListView getListView(TripFriendActivity activity) {
        return activity.listView;
    }

    public static LoadingView getLoadingView(TripFriendActivity activity) {
        return activity.loadingView;
    }

    public static FriendsDBOperator getFriendsDB(TripFriendActivity activity) {
        return activity.friendsDB;
    }

    public static List<UserInforModel> getSearchResults(TripFriendActivity activity) {
        return activity.searchResults;
    }

    public static FriendsAdapter getFriendsAdapter(TripFriendActivity activity) {
        return activity.friendsAdapter;
    }

    public static LinearLayout getSearchLayout(TripFriendActivity activity) {
        return activity.searchLayout;
    }

    /**
     * Grows or shrinks the header search bar by param pixels, clamped as in changeSearchBarHeight.
     */
    public static void adjustSearchBarHeight(TripFriendActivity activity, float param) {
        activity.changeSearchBarHeight(param);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The left button only finishes this activity and the right button opens
        // AddTripFriendActivity, both through onClick.
        this.topBar.findViewById(R.id.left_button).setVisibility(View.VISIBLE);
        this.topBar.findViewById(R.id.left_button).setOnClickListener(this);
        this.centerText = (TextView) this.topBar.findViewById(R.id.center_text);
        this.centerText.setText("通讯录");
        ((ImageView) this.topBar.findViewById(R.id.right_button)).setImageDrawable(getResources().getDrawable(
                R.drawable.friend_main_attention_add));
        this.topBar.findViewById(R.id.right_button).setOnClickListener(this);
        this.topBar.findViewById(R.id.right_text).setVisibility(View.GONE);
        this.topBar.findViewById(R.id.right_button).setVisibility(View.VISIBLE);

        this.inflater = LayoutInflater.from(this);
        this.searchBar = this.inflater.inflate(R.layout.view_search_click_bar, null);
        this.searchText = (TextView) this.searchBar.findViewById(R.id.txt_search);
        this.searchText.setText("输入好友昵称/首字母查询");
        this.searchLayout = (LinearLayout) this.searchBar.findViewById(R.id.linear_search);
        // The search layout starts at height 0, so the header stays collapsed until
        // changeSearchBarHeight grows it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        this.searchLayout.setOnClickListener(this);
        this.searchLayout.setLayoutParams(params);
        // The header is added here, before any adapter is set on the list; older Android versions
        // require that order.
        this.listView.addHeaderView(this.searchBar);
        this.listView.setOnScrollListener(this);
        this.listView.setOnTouchListener(new TripFriendTouchListener(this));
        // searchResults must exist before friendsAdapter is built over it; onTextChange later
        // clears this same instance so the adapter sees the change.
        this.searchResults = new ArrayList<UserInforModel>();
        this.friendsAdapter = new FriendsAdapter(this,  searchResults);
        friendsAdapter.setFriendsItemType(1);
        // The receiver is registered here and unregistered in onDestroy, so the two calls stay
        // paired for the activity's life.
        broadcastReceiver = new UpdateBroadcast();
        chatLogDB = new ChatLogDBOperator(this);
        IntentFilter intentFilter = new IntentFilter(TRAVE_FRIENDS_UPDATE);
        registerReceiver(broadcastReceiver, intentFilter);

        // initView creates the friends database, pinyin parser and comparator before it requests
        // friends, so the callbacks reached from that request can use them.
        this.initView();
    }

    /**
     * 改变搜索框的高度
     *
     * @param param
     */
    private void changeSearchBarHeight(float param) {
        // The height changes only while the bar is shorter than its full 32dp height; once it is
        // full, every call does nothing, including ones with a negative param.
        if (this.searchLayout.getHeight() < DensityUtils.dip2px(this, SEARCH_BAR_HEIGHT_DP)) {
            float height = this.searchLayout.getHeight() + param;
            // Example, if dip2px gives 96px: at 80px, param 30 gives 110, clamped to 96; at 80px,
            // param -100 gives -20, clamped to 0.
            if (height <= 0) {
                height = 0;
            } else if (height >= DensityUtils.dip2px(this, SEARCH_BAR_HEIGHT_DP)) {
                height = DensityUtils.dip2px(this, SEARCH_BAR_HEIGHT_DP);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.searchLayout.getLayoutParams();
            params.height = (int) height;
            this.searchLayout.setLayoutParams(params);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        // sortAdapter is null until the friend list has loaded; refreshing here shows changes to
        // friendList made while the activity was paused.
        if (null != this.sortAdapter) {
            this.sortAdapter.notifyDataSetChanged();
        }
        // Page and session tracking started here is ended in onPause.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    /**
     * 点击事件
     *
     * @param v 控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                TripFriendActivity.this.finish();
                break;
            case R.id.right_button:
                MobclickAgent.onEvent(this, "Q_3");
                Intent intent = new Intent(TripFriendActivity.this, AddTripFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_search:
                // The search bar is hidden while the dialog is open; onDialogCancel makes it
                // visible again.
                v.setVisibility(View.GONE);
                MobclickAgent.onEvent(this, "Q_4");
                // A new builder and dialog are made on each tap, both bound to friendsAdapter so
                // results show inside the dialog; the hint is set after show.
                searchDialogBuilder = new SearchDialog.Builder(TripFriendActivity.this, friendsAdapter);
                searchDialog = searchDialogBuilder.create();
                searchDialog.show();
                searchDialogBuilder.setSearchHint("请输入好友昵称/首字母查询");
                break;
            default:
                break;
        }
    }

    /**
     * 将汉字转换为拼音并设置排序首字母
     */
    private List<UserInforModel> assignSortLetters(List<UserInforModel> friendList) {
        // Example: a nickname whose pinyin is "zhang" gets "Z", pinyin starting with a digit such
        // as "1ab" gets "#", and empty pinyin gets " ".
        for (int i = 0; i < friendList.size(); i++) {
            // 汉字转换成拼音
            String pinyin = this.characterParser.getSelling(friendList.get(i).getNn());
            // Empty pinyin gets a single space so every model still has a sort letter and
            // substring is never called on an empty string.
            if (StringUtils.empty(pinyin)) {
                friendList.get(i).setSortLetters(" ");
                continue;
            }
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                friendList.get(i).setSortLetters(sortString.toUpperCase());
            } else {
                friendList.get(i).setSortLetters("#");
            }
        }
        return friendList;
    }

    public void initView() {
        this.friendsDB = new FriendsDBOperator(this);
        this.characterParser = CharacterParserUtils.getInstance();
        this.pinyinComparator = new PinyinComparatorUtils();
        this.listView.setOnItemClickListener(new TripFriendItemClickListener(this));
        this.getFriendsInforModleInformationData();
    }

    /**
     * 从网络获取好友列表
     */
    public void getFriendsInforModleInformationData() {
        if (NetWorkUtils.isNetwork(this)) {
            Map<String, Object> param = new HashMap<String, Object>();
            // The friend id sent is the stored user id, defaulting to empty when none is saved;
            // "ty" and "pg" are sent as fixed strings.
            param.put("fid", SPUtils.getString(TripFriendActivity.this, SPUtils.USERGUID, ""));
            param.put("ty", "1");
            param.put("pg", "0");
            GetPersonalFriends1041Engine.getResult(HttpCallBack_GetFriendsInforModleInformationData, param, this);
        } else {
            // Offline, the request is skipped and myHander receives REDIRECT_GROUP_LIST instead.
            myHander.obtainMessage(REDIRECT_GROUP_LIST).sendToTarget();
        }
    }

    /**
     * 处理网络数据返回的回调
     */
    public HttpRequestCallBack HttpCallBack_GetFriendsInforModleInformationData = new TripFriendListCallBack(this);

    @Override
    public void onTextChange(final String text) {
        // Non-empty text queries the local friends cache by name and passes the list to myHander
        // as the message obj with REDIRECT_POSSIABLE_KNOW_PERSON; empty text clears searchResults
        // in place so the dialog shows nothing.
        if (!StringUtils.empty(text)) {
            final List<UserInforModel> friendsModelList = this.friendsDB.queryFriendsCacheByFriendName(text);
            Message tMsg = Message.obtain();
            tMsg.obj = friendsModelList;
            tMsg.what = REDIRECT_POSSIABLE_KNOW_PERSON;
            TripFriendActivity.this.myHander.sendMessage(tMsg);
        } else {
            searchResults.clear();
            friendsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogCancel() {
        searchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTextClear() {
    }

    @Override
    public void onListViewClick(int position) {
    }

    @Override
    public void onClickItem(int currPos, int itemTypeWhich, final Object object) {
        // itemTypeWhich picks the destination: 1 opens the address-book user list, 2 the friend
        // page for the model passed as object, 3 the relation screen, 4 groups, 5 the invite
        // share; other values are ignored.
        switch (itemTypeWhich){
            case 1:
                MobclickAgent.onEvent(TripFriendActivity.this, "Q_1");
                Intent i = new Intent(this,AddressBookUserListActivity.class);
                startActivity(i);
            break;
            case 3:
                MobclickAgent.onEvent(this, "AN_8");
                Intent intentRelation = new Intent(this, FriendRealtionActivity.class);
                // The relation screen is opened for the current user, with id and nickname read
                // from preferences and FRIEND_TYPE 4.
                intentRelation.putExtra("FRIEND_ID", SPUtils.getString(this, SPUtils.USERGUID, ""));
                intentRelation.putExtra("FRIEND_NN", SPUtils.getString(this, SPUtils.PERSIONINFO_NICKNAME, ""));
                intentRelation.putExtra("FRIEND_TYPE", 4);
                this.startActivity(intentRelation);
                break;
            case 2:
                MobclickAgent.onEvent(this, "AN_6");
                //好友
                UserInforModel userInforModel = (UserInforModel)object;
                if(null != userInforModel){
                    MobclickAgent.onEvent(this, "Q_5");
                    Intent intent = new Intent(this, FriendMainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("FRIEND_ID", userInforModel.getFid());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case 4:
                MobclickAgent.onEvent(this, "AN_9");
                Intent storyIntent = new Intent(this, GroupsActivity.class);
                startActivity(storyIntent);
                break;
            case 5:
                MobclickAgent.onEvent(this, "AN_7");
                // Share content is set before the share dialog is opened with code 9.
                this.settingInviteShare(null, "http://www.invite.example/");
                this.openUmengCustomerDialog(9, null);
                break;
            default:

                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    /*********
     * 好友关注按钮点击，发送关注或取消关注请求
     *********/
    @Override
    public void onClickItemButton(int position, final View view) {
        // The button animation starts before the network check, so it also runs when the request
        // is not sent.
        final ElasticityButton v = (ElasticityButton) view;
        v.startAnimation();
        final UserInforModel userModel;
        // Picks the model from the list that matches what is on screen, as described for
        // searchDialog.
        if ((TripFriendActivity.this.searchDialog != null) && TripFriendActivity.this.searchDialog.isShowing()) {
            userModel = TripFriendActivity.this.searchResults.get(position);
        } else {
            userModel = TripFriendActivity.this.friendList.get(position);
        }
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("fid", userModel.getFid());
        // Example: fo -1 or -2 sends op 1; any other fo, such as 0 or 1, sends op 0.
        if (userModel.getFo() == -2 || userModel.getFo() == -1) {
            param.put("op", 1);
        } else {
            param.put("op", 0);
        }
        if (NetWorkUtils.isNetwork(this)) {
            // The callback receives the button and model so it can act on both once the request
            // returns.
            FriendAttention1002Engine.getResult(new TripFriendFollowCallBack(this, v, userModel), param, this);
        }
        else
        {
            // Offline, only a short toast is shown and no request is sent.
            ScreenOutput.makeShort(this, R.string.toast_no_internet);
        }
    }

    @Override
    public void onClickNetworkSettings() {

    }

    @Override
    public void onItemClickListener(int position, View view) {
        UserInforModel userModel;
        // Same list choice as onClickItemButton, so a position from the search dialog reads
        // searchResults.
        if ((TripFriendActivity.this.searchDialog != null) && TripFriendActivity.this.searchDialog.isShowing()) {
            userModel = TripFriendActivity.this.searchResults.get(position);
        } else {
            userModel = TripFriendActivity.this.friendList.get(position);
        }
        // Only a non-null model opens the friend page, with its fid passed as FRIEND_ID.
        if (null != userModel) {
            Intent intent = new Intent(this, FriendMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("FRIEND_ID", userModel.getFid());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Removes friends whose fid equals the broadcast's "fid" extra from friendList and refreshes
     * sortAdapter after each removal.
     */
    public class UpdateBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String friendId = arg1.getStringExtra("fid");
            // Broadcasts that arrive before the list and its adapter exist are ignored.
            if(friendList == null || sortAdapter == null){
                return;
            }
            for(int i = 0;i<friendList.size();i++){
                // equals is called on the model's fid, so a missing "fid" extra matches nothing.
                if(friendList.get(i).getFid().equals(friendId)){
                    friendList.remove(i);
                    sortAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Message codes for myHander; the REDIRECT_* values 3 to 5 follow
     * START_ADDRESS_BOOK_LIST_ACTIVITY (1) and TRIP_FRIEND_ACTIVITY_QUERY_DETAIL (2).
     */
    public static final int START_ADDRESS_BOOK_LIST_ACTIVITY = 1;// 打开通讯录

    public static final int TRIP_FRIEND_ACTIVITY_QUERY_DETAIL = 2;

    public static final int REDIRECT_INVITE_FRIEND = 5;// 邀请好友

    public static final int REDIRECT_GROUP_LIST = 4;

    public static final int REDIRECT_POSSIABLE_KNOW_PERSON = 3;// 可能认识的人

    /**
     * FORWARD_* reuse the values 1 and 2 from the codes above, so they are told apart only by
     * being sent to forwardMessageHandler instead of myHander.
     */
    public static final int FORWARD_MESSAGE_SUCCESS = 1;

    public static final int FORWARD_MESSAGE_FAILED = 2;
    public Handler forwardMessageHandler = new TripFriendForwardHandler(this);
    /**
     * Field initialisers run before onCreate, so this handler already exists when the offline path
     * or the search posts to it.
     */
    public Handler myHander = new TripFriendListHandler(this);

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate; the null check covers the case where
        // onCreate never assigned it.
        super.onDestroy();
        if(broadcastReceiver!=null){
            unregisterReceiver(broadcastReceiver);
        }
    }

    private boolean isDown = false;
    /**
     * Assigned in onCreate; onDestroy unregisters it only when it is non-null.
     */
    public UpdateBroadcast broadcastReceiver = null;

    @Override
    public void onResultDataCodeEvent(ResultDataCodeEvent event) {
        super.onResultDataCodeEvent(event);
    }
}
