/*
 * Shows the signed-in user's reminder messages from a local database as a paged, pull-to-refresh
 * list, and opens a detail screen when one is tapped. initData reads one page for the user GUID
 * stored in SPUtil and posts it to myHander, which replaces the list on page 0 or appends later
 * pages, advances the Pager, and toggles the load-more footer and the empty view. A broadcast
 * receiver, registered while the activity lives, inserts pushed reminders at the top of the same
 * list. Taps mark a message read in the database and in the list and cancel its system
 * notification. Long presses and the title button open action sheets to delete one message or to
 * mark all messages read.
 */
package com.welmenix.triphare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.PersonalMessageBellListviewAdapter;
import com.welmenix.controls.ActionSheet;
import com.welmenix.db.operater.PersonalRemindMessageInforDBOperator;
import com.welmenix.engine.PersonalMessageFragmentEngine;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.Pager;
import com.welmenix.model.PersonalRemindMessageInfor;
import com.welmenix.util.NetUtil;
import com.welmenix.util.NotionHelp;
import com.welmenix.util.SPUtil;
import com.welmenix.util.StringUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.util.ToastHelper;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人消息提醒界面
 *
 */

@ContentView(R.layout.activity_dynamic)
public class DynamicActivity extends BaseActivity implements View.OnClickListener, OnListItemMultipleClickListener, ActionSheet.ActionSheetListener {


    /**动态消息数据库操作****/
    private PersonalRemindMessageInforDBOperator personalRemindMessageInforDBOperator;

    /**消息提醒***/
    public static final int PERSONAL_MESSAGE_CONCERNED = 4;                //关注消息
    /**
     * The values 4 to 17 are the type codes that onClickItem switches on, received through
     * OnListItemMultipleClickListener together with the item's position and object.
     */
    public static final int PERSONAL_MESSAGE_FRIEND_START_JOURNEY = 5;     //发起活动
    public static final int PERSONAL_MESSAGE_TRAVEL_DISCUZZ = 6;           //游记评论
    public static final int PERSONAL_MESSAGE_START_JOURNEY_DISCUZZ = 7;    //活动评论
    public static final int PERSONAL_MESSAGE_TRAVEL_PRAISE = 8 ;           //游记赞
    public static final int PERSONAL_MESSAGE_START_JOURNEY_PRAISE = 9;     //活动赞
    public static final int PERSONAL_MESSAGE_TRAVEL_DISCUZZ_REPLY = 10;    //游记评论的回复
    public static final int PERSONAL_MESSAGE_START_JOURNEY_DISCUZZ_REPLY = 11;  //活动评论的回复
    /**
     * Opens TravelDetailActivity with travel_type 1, the same as the travel praise cases.
     */
    public static final int PERSONAL_MESSAGE_BE_TOGETHER_FRIEND = 12;
    public static final int PERSONAL_MESSAGE_START_JOURNEY_PICTURE_PRAISE = 13;  //活动图片的赞
    public static final int PERSONAL_MESSAGE_TRAVEL_PICTURE_PRAISE = 14;  //游记图片的赞
    public static final int PERSONAL_MESSAGE_START_JOURNEY_BROAD_CAST = 15;  //活动的通告
    public static final int PERSONAL_MESSAGE_IM_CHAT_MESSAGE = 16;     //聊天消息
    /**
     * This is not a message type but the code for a long press: onClickItem stores the index and
     * opens the delete sheet.
     */
    public static final int PERSONAL_MESSAGE_ON_LONG_ITEM = 17;        //长按Item
    /**
     * -1 means no item has been long-pressed yet, and onOtherButtonClick deletes only when the
     * value is not -1.
     */
    private int operationPersonalIndex = -1;

    //个人消息界面接收notion发送来的信息的Receiver
    private PersonalMessageNotionReciever personalMessageNotionReciever;

    //动态消息提醒的List
    private List<PersonalRemindMessageInfor> listPersonalRemindMessageInfor;

    private PersonalMessageFragmentEngine personalMessageFragmentEngine;

    //最上面的标题栏
    @ViewInject(R.id.activity_trip_friend_top_bar)
    private LinearLayout activityTopBar;

    /**
     * Looked up by id from the top bar in onCreate rather than injected, because it lives inside
     * the injected bar.
     */
    private TextView titleName;

    /**
     * Supports pull-to-refresh and load-more; myHander shows or hides its footer depending on
     * whether the last page was full.
     */
    @ViewInject(R.id.personal_message_listview)
    private XListView personalMessageListview;

    /**
     * Placeholder that myHander shows in place of the list whenever the displayed list is empty.
     */
    @ViewInject(R.id.linear_no_message_data)
    private  LinearLayout linearNoMessageData;

    /**
     * Static, so it is shared by all instances and outlives the activity. Each refresh shows the
     * stored value as the label and then stores the current time, so the label always shows the
     * time of the previous refresh.
     */
    private static String lastRefreshTime = "";

    /**
     * The `what` code that initData posts and that handleMessage consumes.
     */
    private final int FIND_NETWORK_MESSAGE_BELL_FINISH = 2;
    /**
     * Wraps the same list object that the handler, the receiver and the click handlers change in
     * place. Every change is followed by notifyDataSetChanged so the list view redraws.
     */
    private PersonalMessageBellListviewAdapter personalMessageBellListviewAdapter;

    /**
     * Holds the next page to query. handleMessage advances it after each non-empty page, and
     * refresh and onResume reset it to pageIndex (0).
     */
    private Pager pagerMessageBell;

    /**
     * Stops loads from overlapping. initData sets it and only the end of handleMessage clears it,
     * so a call from refresh, load-more or onResume does nothing while a posted result is still
     * pending.
     */
    private boolean isMessageBellLoad = false;


    //下拉刷新与上拉加载
    private class MXlistViewListener implements XListView.IXListViewListener {

        /**
         * With no network this only closes the indicators. Otherwise it restarts from the first
         * page, unless a load is pending; in that case the pending result's onLoad closes the
         * header.
         */
        @Override
        public void onRefresh() {
            // The check applies even though the data comes from the local database; when NetUtil
            // reports no network, the list is left unchanged.
            if(!NetUtil.isNetwork(DynamicActivity.this)){
                onLoad();
            }else{
                //下拉刷新,从第一页重新读取
                if(!isMessageBellLoad){
                    // Resetting to page 0 makes handleMessage clear the list before adding, so a
                    // refresh replaces the rows instead of appending them.
                    pagerMessageBell.setPageIndex(pageIndex);
                    initData();
                    // The label is set before the stored time is updated, so it shows when the
                    // previous refresh happened.
                    personalMessageListview.setRefreshTime(lastRefreshTime);
                    lastRefreshTime = TimeUtil.getCurrentTime();
                }
            }

        }

        /**
         * Queries the pager's current index, which handleMessage has already moved past the last
         * loaded page. After a first page of 20 rows, for example, index 1 asks for rows 21 to 40.
         * initData's flag blocks overlapping calls.
         */
        @Override
        public void onLoadMore() {
            //上拉加载更多
            initData();
        }
    }


    /**
     * Stops both the header and footer animations and rotates the time label. It is called when
     * there is no network and at the end of every handled page result.
     */
    private void onLoad() {
        personalMessageListview.stopRefresh();
        personalMessageListview.stopLoadMore();
        personalMessageListview.setRefreshTime(lastRefreshTime);
        lastRefreshTime = TimeUtil.getCurrentTime();
    }

    /**
     * Order matters here: injection fills the fields before they are used, the pager exists before
     * initData reads it, and initViews creates the list, adapter and receiver before data is
     * posted or the receiver is registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields from the layout named in @ContentView. Using activityTopBar
        // before this line would throw a NullPointerException.
        ViewUtils.inject(this);

        //监听事件
        activityTopBar.findViewById(R.id.top_left_button).setOnClickListener(this);
        activityTopBar.findViewById(R.id.top_right_button).setOnClickListener(this);
        // Removing the background and setting the text makes the right button show as plain text.
        // Tapping it opens the mark-all-read sheet in onClick.
        activityTopBar.findViewById(R.id.top_right_button).setBackground(null);
        ((Button) activityTopBar.findViewById(R.id.top_right_button)).setText("编辑");
        titleName = (TextView)activityTopBar.findViewById(R.id.top_center_text);
        titleName.setText("动态提醒");

        // pageCount is Integer.MAX_VALUE, so the pager sets no total. The end of the list is
        // detected only by a page shorter than pageSize.
        pagerMessageBell = new Pager(pageIndex, pageSize, pageCount);

        personalMessageFragmentEngine = new PersonalMessageFragmentEngine();

        personalRemindMessageInforDBOperator = new PersonalRemindMessageInforDBOperator(this);

        initViews();
        // Must run after initViews, because the handler writes into the list and adapter created
        // there.
        initData();
        //在初始化之后再注册广播
        registPersonalMessageReciever();
    }

    //注册的接收消息提醒的Reciever
    private  boolean isPersonalMessageNotionReciever = false;

    /**
     * Registers only once. The flag prevents a double registration and tells onDestroy whether to
     * unregister.
     */
    private void registPersonalMessageReciever() {
        if(!isPersonalMessageNotionReciever) {
            // This action must match the string that senders use and the check repeated in
            // onReceive.
            IntentFilter intentFilter = new IntentFilter("background.service.to.message.activity");
            // Priority only affects the order among receivers of an ordered broadcast.
            intentFilter.setPriority(8);
            // From API 33 the overload takes an export flag, and RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps out. Older versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(personalMessageNotionReciever, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(personalMessageNotionReciever, intentFilter);
            }
            isPersonalMessageNotionReciever = true;
        }
    }

    /**
     * Creates the receiver if it is missing, plus the backing list and adapter. It then sets up
     * the list view with no divider, a hidden footer, pull-to-load enabled and this class's
     * refresh listener.
     */
    private void initViews() {

        // The receiver belongs to this instance, so each instance of this activity registers
        // its own object.
        if (personalMessageNotionReciever == null) {
            personalMessageNotionReciever = new PersonalMessageNotionReciever();
        }

        // The list is created once here. The rest of the class changes it in place and never
        // reassigns it, so the adapter always sees the same object.
        listPersonalRemindMessageInfor = new ArrayList<PersonalRemindMessageInfor>();
        personalMessageBellListviewAdapter = new PersonalMessageBellListviewAdapter(this, listPersonalRemindMessageInfor);
        personalMessageListview.setDivider(null);
        // The footer stays hidden until handleMessage receives a full page.
        personalMessageListview.dismissfooterview();
        personalMessageListview.setPullLoadEnable(true);
        personalMessageListview.setXListViewListener(new MXlistViewListener());
        personalMessageListview.setAdapter(personalMessageBellListviewAdapter);
    }


    /**
     * Reloads from the first page each time the activity comes to the front, for example after
     * returning from a detail screen opened by onClickItem. If onCreate's posted result has not
     * been handled yet, isMessageBellLoad is still true and initData does nothing.
     */
    @Override
    protected void onResume(){
        super.onResume();
        pagerMessageBell.setPageIndex(pageIndex);
        initData();
    }

    /**
     * The first page index, used by onCreate, refresh and onResume. handleMessage treats 0 as the
     * page that replaces the list.
     */
    private int pageIndex = 0;

    /**
     * Rows per query. A result of exactly this many rows shows the footer so more can be loaded.
     */
    private int pageSize = 20;

    private int pageCount = Integer.MAX_VALUE;

    /**
     * Reads one page synchronously on the calling thread and posts it to myHander instead of
     * updating views directly. As a result, every page is applied in handleMessage, which also
     * clears the busy flag. The query filters by the current user's GUID from SPUtil, which
     * defaults to "".
     */
    private void initData() {
            //获取数据库数据
            if(!isMessageBellLoad){
                isMessageBellLoad = true;
                // This local variable hides the field of the same name: it is the page just read,
                // while the field is the list on screen.
                List<PersonalRemindMessageInfor> listPersonalRemindMessageInfor = personalRemindMessageInforDBOperator.
                        queryPersonalRemindMessageInfor(pagerMessageBell.getPageIndex(),
                                pagerMessageBell.getPageSize(), SPUtil.getString(getApplicationContext(), SPUtil.USERGUID, ""));
                // obtainMessage takes a pooled message aimed at myHander, and sendToTarget queues
                // it on that handler's looper. The result is therefore applied after the current
                // callback returns.
                Message message = myHander.obtainMessage(FIND_NETWORK_MESSAGE_BELL_FINISH);
                message.obj = listPersonalRemindMessageInfor;
                message.sendToTarget();
            }

    }

    /**
     * Only "remind.message" payloads are handled; each one is inserted at the top of the displayed
     * list.
     */
    private class PersonalMessageNotionReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //判断是否为发给消息界面的提醒
            if ("background.service.to.message.activity".equals(intent.getAction())) {
                String messageType = intent.getStringExtra("personal.message.type");
                if (messageType != null) {
                    // Any other message type is ignored.
                    if (messageType.equals("remind.message")) {
                        Object messageObj = intent.getSerializableExtra("personal.message.obj");
                        // instanceof is also false for null, so a missing or wrongly typed payload
                        // is dropped.
                        if (!(messageObj instanceof PersonalRemindMessageInfor)) {
                            return;
                        }
                        PersonalRemindMessageInfor personalRemindMessageInfor = (PersonalRemindMessageInfor) messageObj;
                        if (personalRemindMessageInfor.getStraightMatter() != null) {
                            // Removes every "[@]" from the content before display; for example,
                            // "a[@]b" becomes "ab".
                            personalRemindMessageInfor.setStraightMatter(personalRemindMessageInfor.getStraightMatter().replace("[@]", ""));
                        }
                        // Index 0 puts the newest reminder first. Only the in-memory list changes
                        // here; the pager index stays as it was, and a later refresh rebuilds the
                        // list from the database.
                        listPersonalRemindMessageInfor.add(0, personalRemindMessageInfor);
                        getResumeData();
                    }
                }
            }
        }
    }

    /**
     * 页面消息提醒Item点击获取的数据进行页面的跳转
     *
     * @param index
     * @param type
     * @param source
     */

    @Override
    public void onClickItem(int index, int type, Object source) {
        // Cases 4 to 15 share the same steps. Each casts source, builds an intent from Fid and
        // Tid, marks the row read in the database by id and user GUID, sets the in-memory item's
        // isRead to "1", cancels the system notification whose id is stored as NotionId, and
        // starts the screen. Every case except the broadcast one also logs the analytics event
        // "F_4".
        switch (type) {
            case PERSONAL_MESSAGE_CONCERNED:
                //关注消息 跳转到个人首页
                MobclickAgent.onEvent(this, "F_4");
                // source is the clicked item object, and index is its position in
                // listPersonalRemindMessageInfor.
                PersonalRemindMessageInfor mPersonalRemindMessageInfor = (PersonalRemindMessageInfor) source;
                Intent intent = new Intent();
                intent.setClass(this, FriendDetailActivity.class);
                intent.putExtra("TripFriendId", mPersonalRemindMessageInfor.getFid());
                // The database update and the in-memory flag are kept in step, so the row shows as
                // read without a reload.
                personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(mPersonalRemindMessageInfor.getId(),
                        SPUtil.getString(this, SPUtil.USERGUID, ""));
                listPersonalRemindMessageInfor.get(index).setIsRead("1");
                if (StringUtil.notEmpty(listPersonalRemindMessageInfor.get(index).getNotionId())) {
                    // NotionId is stored as text and parsed to the int notification id. Null or
                    // empty values are skipped by notEmpty.
                    NotionHelp.cancleNotion(this, Integer.parseInt(listPersonalRemindMessageInfor.get(index).getNotionId()));
                }
                startActivity(intent);
                break;
            case PERSONAL_MESSAGE_FRIEND_START_JOURNEY:
                //发起活动 跳转到活动详情界面
                MobclickAgent.onEvent(this, "F_4");
                mPersonalRemindMessageInfor = (PersonalRemindMessageInfor) source;
                if (mPersonalRemindMessageInfor != null) {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, DepartureDetailActivity.class);
                    intent1.putExtra("userID", mPersonalRemindMessageInfor.getFid());
                    intent1.putExtra("startingCode", mPersonalRemindMessageInfor.getTid());
                    // start_type is 1 here and in the praise and broadcast cases. The comment,
                    // reply and picture praise cases pass 2.
                    intent1.putExtra("start_type", 1);
                    personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(mPersonalRemindMessageInfor.getId(),
                            SPUtil.getString(this, SPUtil.USERGUID, ""));
                    listPersonalRemindMessageInfor.get(index).setIsRead("1");
                    if (StringUtil.notEmpty(listPersonalRemindMessageInfor.get(index).getNotionId())) {
                        NotionHelp.cancleNotion(this, Integer.parseInt(listPersonalRemindMessageInfor.get(index).getNotionId()));
                    }
                    startActivity(intent1);
                }
                break;
            case PERSONAL_MESSAGE_TRAVEL_DISCUZZ:
                //游记评论 跳转到游记详情界面
                MobclickAgent.onEvent(this, "F_4");
                mPersonalRemindMessageInfor = (PersonalRemindMessageInfor) source;
                if (mPersonalRemindMessageInfor != null) {
                    Intent intent2 = new Intent();
                    intent2.setClass(this, TravelDetailActivity.class);
                    intent2.putExtra("userId", mPersonalRemindMessageInfor.getFid());
                    intent2.putExtra("travelCode", mPersonalRemindMessageInfor.getTid());
                    // travel_type is 2 for comments and replies; the praise cases pass 1.
                    intent2.putExtra("travel_type", 2);
                    personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(mPersonalRemindMessageInfor.getId(),
                            SPUtil.getString(this, SPUtil.USERGUID, ""));
                    listPersonalRemindMessageInfor.get(index).setIsRead("1");
                    if (StringUtil.notEmpty(listPersonalRemindMessageInfor.get(index).getNotionId())) {
                        NotionHelp.cancleNotion(this, Integer.parseInt(listPersonalRemindMessageInfor.get(index).getNotionId()));
                    }
                    startActivity(intent2);
                }
                break;
            case PERSONAL_MESSAGE_START_JOURNEY_DISCUZZ:
                //活动评论 跳转到活动详情界面
                MobclickAgent.onEvent(this, "F_4");
                mPersonalRemindMessageInfor = (PersonalRemindMessageInfor) source;
                if (mPersonalRemindMessageInfor != null) {
                    Intent intent3 = new Intent();
                    intent3.setClass(this, DepartureDetailActivity.class);
                    intent3.putExtra("userID", mPersonalRemindMessageInfor.getFid());
                    intent3.putExtra("startingCode", mPersonalRemindMessageInfor.getTid());
                    intent3.putExtra("start_type", 2);
                    personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(mPersonalRemindMessageInfor.getId(),
                            SPUtil.getString(this, SPUtil.USERGUID, ""));
                    listPersonalRemindMessageInfor.get(index).setIsRead("1");
                    if (StringUtil.notEmpty(listPersonalRemindMessageInfor.get(index).getNotionId())) {
                        NotionHelp.cancleNotion(this, Integer.parseInt(listPersonalRemindMessageInfor.get(index).getNotionId()));
                    }
                    startActivity(intent3);
                }
                break;
            case PERSONAL_MESSAGE_TRAVEL_PRAISE:
                //游记赞 跳转到游记详情界面
                MobclickAgent.onEvent(this, "F_4");
                mPersonalRemindMessageInfor = (PersonalRemindMessageInfor) source;
                if (mPersonalRemindMessageInfor != null) {
                    Intent intent4 = new Intent();
                    intent4.setClass(this, TravelDetailActivity.class);
                    intent4.putExtra("userId", mPersonalRemindMessageInfor.getFid());
                    intent4.putExtra("travelCode", mPersonalRemindMessageInfor.getTid());
                    intent4.putExtra("travel_type", 1);
                    personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(mPersonalRemindMessageInfor.getId(),
                            SPUtil.getString(this, SPUtil.USERGUID, ""));
                    listPersonalRemindMessageInfor.get(index).setIsRead("1");
                    if (StringUtil.notEmpty(listPersonalRemindMessageInfor.get(index).getNotionId())) {
                        NotionHelp.cancleNotion(this, Integer.parseInt(listPersonalRemindMessageInfor.get(index).getNotionId()));
                    }
                    startActivity(intent4);
                }
                break;
            case PERSONAL_MESSAGE_START_JOURNEY_PRAISE:
                //活动赞 跳转到活动详情界面
                MobclickAgent.onEvent(this, "F_4");
                mPersonalRemindMessageInfor = (PersonalRemindMessageInfor) source;
                if (mPersonalRemindMessageInfor != null) {
                    Intent intent5 = new Intent();
                    intent5.setClass(this, DepartureDetailActivity.class);
                    intent5.putExtra("userID", mPersonalRemindMessageInfor.getFid());
                    intent5.putExtra("startingCode", mPersonalRemindMessageInfor.getTid());
                    intent5.putExtra("start_type", 1);
                    personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(mPersonalRemindMessageInfor.getId(),
                            SPUtil.getString(this, SPUtil.USERGUID, ""));
                    listPersonalRemindMessageInfor.get(index).setIsRead("1");
                    if (StringUtil.notEmpty(listPersonalRemindMessageInfor.get(index).getNotionId())) {
                        NotionHelp.cancleNotion(this, Integer.parseInt(listPersonalRemindMessageInfor.get(index).getNotionId()));
                    }
                    startActivity(intent5);
                }
                break;
            case PERSONAL_MESSAGE_TRAVEL_DISCUZZ_REPLY:
                //游记评论的回复 跳转到游记详情界面
                MobclickAgent.onEvent(this, "F_4");
                mPersonalRemindMessageInfor = (PersonalRemindMessageInfor) source;
                if (mPersonalRemindMessageInfor != null) {
                    Intent intent6 = new Intent();
                    intent6.setClass(this, TravelDetailActivity.class);
                    intent6.putExtra("userId", mPersonalRemindMessageInfor.getFid());
                    intent6.putExtra("travelCode", mPersonalRemindMessageInfor.getTid());
                    intent6.putExtra("travel_type", 2);
                    personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(mPersonalRemindMessageInfor.getId(),
                            SPUtil.getString(this, SPUtil.USERGUID, ""));
                    listPersonalRemindMessageInfor.get(index).setIsRead("1");
                    if (StringUtil.notEmpty(listPersonalRemindMessageInfor.get(index).getNotionId())) {
                        NotionHelp.cancleNotion(this, Integer.parseInt(listPersonalRemindMessageInfor.get(index).getNotionId()));
                    }
                    startActivity(intent6);
                }
                break;
            case PERSONAL_MESSAGE_START_JOURNEY_DISCUZZ_REPLY:
                //活动评论的回复 跳转到活动详情界面
                MobclickAgent.onEvent(this, "F_4");
                mPersonalRemindMessageInfor = (PersonalRemindMessageInfor) source;
                if (mPersonalRemindMessageInfor != null) {
                    Intent intent7 = new Intent();
                    intent7.setClass(this, DepartureDetailActivity.class);
                    intent7.putExtra("userID", mPersonalRemindMessageInfor.getFid());
                    intent7.putExtra("startingCode", mPersonalRemindMessageInfor.getTid());
                    intent7.putExtra("start_type", 2);
                    personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(mPersonalRemindMessageInfor.getId(),
                            SPUtil.getString(this, SPUtil.USERGUID, ""));
                    listPersonalRemindMessageInfor.get(index).setIsRead("1");
                    if (StringUtil.notEmpty(listPersonalRemindMessageInfor.get(index).getNotionId())) {
                        NotionHelp.cancleNotion(this, Integer.parseInt(listPersonalRemindMessageInfor.get(index).getNotionId()));
                    }
                    startActivity(intent7);
                }
                break;
            case PERSONAL_MESSAGE_BE_TOGETHER_FRIEND:
                //跳转到游记详情界面
                MobclickAgent.onEvent(this, "F_4");
                mPersonalRemindMessageInfor = (PersonalRemindMessageInfor) source;
                if (mPersonalRemindMessageInfor != null) {
                    Intent intent8 = new Intent();
                    intent8.setClass(this, TravelDetailActivity.class);
                    intent8.putExtra("userId", mPersonalRemindMessageInfor.getFid());
                    intent8.putExtra("travelCode", mPersonalRemindMessageInfor.getTid());
                    intent8.putExtra("travel_type", 1);
                    personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(mPersonalRemindMessageInfor.getId(),
                            SPUtil.getString(this, SPUtil.USERGUID, ""));
                    listPersonalRemindMessageInfor.get(index).setIsRead("1");
                    if (StringUtil.notEmpty(listPersonalRemindMessageInfor.get(index).getNotionId())) {
                        NotionHelp.cancleNotion(this, Integer.parseInt(listPersonalRemindMessageInfor.get(index).getNotionId()));
                    }
                    startActivity(intent8);
                }
                break;
            case PERSONAL_MESSAGE_START_JOURNEY_PICTURE_PRAISE:
                //活动图片的赞 跳转到活动详情界面
                MobclickAgent.onEvent(this, "F_4");
                mPersonalRemindMessageInfor = (PersonalRemindMessageInfor) source;
                if (mPersonalRemindMessageInfor != null) {
                    Intent intent9 = new Intent();
                    intent9.setClass(this, DepartureDetailActivity.class);
                    intent9.putExtra("userID", mPersonalRemindMessageInfor.getFid());
                    intent9.putExtra("startingCode", mPersonalRemindMessageInfor.getTid());
                    intent9.putExtra("start_type", 2);
                    personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(mPersonalRemindMessageInfor.getId(),
                            SPUtil.getString(this, SPUtil.USERGUID, ""));
                    listPersonalRemindMessageInfor.get(index).setIsRead("1");
                    if (StringUtil.notEmpty(listPersonalRemindMessageInfor.get(index).getNotionId())) {
                        NotionHelp.cancleNotion(this, Integer.parseInt(listPersonalRemindMessageInfor.get(index).getNotionId()));
                    }
                    startActivity(intent9);
                }
                break;
            case PERSONAL_MESSAGE_TRAVEL_PICTURE_PRAISE:
                //游记图片的赞 跳转到游记详情界面
                MobclickAgent.onEvent(this, "F_4");
                mPersonalRemindMessageInfor = (PersonalRemindMessageInfor) source;
                if (mPersonalRemindMessageInfor != null) {
                    Intent intent10 = new Intent();
                    intent10.setClass(this, TravelDetailActivity.class);
                    intent10.putExtra("userId", mPersonalRemindMessageInfor.getFid());
                    intent10.putExtra("travelCode", mPersonalRemindMessageInfor.getTid());
                    intent10.putExtra("travel_type", 1);
                    personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(mPersonalRemindMessageInfor.getId(),
                            SPUtil.getString(this, SPUtil.USERGUID, ""));
                    listPersonalRemindMessageInfor.get(index).setIsRead("1");
                    if (StringUtil.notEmpty(listPersonalRemindMessageInfor.get(index).getNotionId())) {
                        NotionHelp.cancleNotion(this, Integer.parseInt(listPersonalRemindMessageInfor.get(index).getNotionId()));
                    }
                    startActivity(intent10);
                }
                break;
            // Unlike the other navigation cases, this one logs no analytics event.
            case PERSONAL_MESSAGE_START_JOURNEY_BROAD_CAST:
                //活动的通告 跳转到活动详情界面
                mPersonalRemindMessageInfor = (PersonalRemindMessageInfor) source;
                if (mPersonalRemindMessageInfor != null) {
                    Intent intent11 = new Intent();
                    intent11.setClass(this, DepartureDetailActivity.class);
                    intent11.putExtra("userID", mPersonalRemindMessageInfor.getFid());
                    intent11.putExtra("startingCode", mPersonalRemindMessageInfor.getTid());
                    intent11.putExtra("start_type", 1);
                    personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(mPersonalRemindMessageInfor.getId(),
                            SPUtil.getString(this, SPUtil.USERGUID, ""));
                    listPersonalRemindMessageInfor.get(index).setIsRead("1");
                    if (StringUtil.notEmpty(listPersonalRemindMessageInfor.get(index).getNotionId())) {
                        NotionHelp.cancleNotion(this, Integer.parseInt(listPersonalRemindMessageInfor.get(index).getNotionId()));
                    }
                    startActivity(intent11);
                }
                break;
            // Chat messages produce no action on this screen.
            case PERSONAL_MESSAGE_IM_CHAT_MESSAGE:
                break;
            case PERSONAL_MESSAGE_ON_LONG_ITEM:
                // The index is remembered because the sheet callback receives only the button
                // number, not the item.
                operationPersonalIndex = index;
                // Switches the theme to the sheet style before showing the sheet, the same step
                // onClick takes.
                setTheme(R.style.ActionSheetStyleIOS7);
                showActionSheet();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a sheet with one other button, at index 0, and this activity as its listener;
     * onOtherButtonClick then performs the delete.
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(DynamicActivity.this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("删除消息")
                .setCancelableOnTouchOutside(true).setListener(DynamicActivity.this).show();
    }

    /**
     * 返回按钮与全部标记已读的方法
     *
     * @param view
     */

    @Override
    public void onClick(View view) {
        // The left button closes the screen; the right button opens the mark-all-read sheet.
        switch (view.getId()) {
            case R.id.top_left_button:
                finish();
                break;
            case R.id.top_right_button:
                //全部标记已读的状态
                setTheme(R.style.ActionSheetStyleIOS7);
                // The listener is anonymous, so button 0 here means mark all read, separate from
                // the activity's own listener where 0 means delete.
                ActionSheet.createBuilder(DynamicActivity.this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("全标已读")
                        .setCancelableOnTouchOutside(true).setListener(
                        new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int num) {
                                switch (num) {
                                    case 0:
                                        // The database update is keyed only on the user GUID, so
                                        // it marks all of that user's rows read. The loop updates
                                        // just the rows loaded so far; pages not yet loaded change
                                        // only in the database.
                                        personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(SPUtil.getString(DynamicActivity.this, SPUtil.USERGUID, ""));
                                        for (int i = 0; i < listPersonalRemindMessageInfor.size(); i++) {
                                            listPersonalRemindMessageInfor.get(i).setIsRead("1");
                                        }
                                        personalMessageBellListviewAdapter.notifyDataSetChanged();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();


        }
    }


    /**
     * Unregisters only when registered, because unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在这里取消注册的消息提醒广播
        if (isPersonalMessageNotionReciever) {
            unregisterReceiver(personalMessageNotionReciever);
            isPersonalMessageNotionReciever = false;
        }
    }

    /**
     * Redraws the list after the receiver or a delete has changed it in place.
     */
    private void getResumeData() {
        personalMessageBellListviewAdapter.notifyDataSetChanged();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs on that thread.
     */
    public Handler myHander = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FIND_NETWORK_MESSAGE_BELL_FINISH:
                    // initData always puts a List in obj for this code.
                    List<PersonalRemindMessageInfor> listPersonalRemind = (List<PersonalRemindMessageInfor>) msg.obj;
                    if (listPersonalRemind != null) {
                        // An empty page hides the footer and does not advance the index, so the
                        // next load-more asks for the same page again.
                        if (listPersonalRemind.size() > 0) {
                            // The first page replaces the list: it decides the footer, clears the
                            // old rows, advances the index and appends.
                            if (pagerMessageBell.getPageIndex() == 0) {
                                // For example, 20 rows equals the page size, so the footer is
                                // shown because more may exist; 13 rows hides it.
                                if(listPersonalRemind.size() != pagerMessageBell.getPageSize()){
                                    personalMessageListview.dismissfooterview();
                                }else{
                                    personalMessageListview.showfooterview();
                                }
                                if(pagerMessageBell.getPageIndex() == 0){
                                    listPersonalRemindMessageInfor.clear();
                                }
                                // The index goes from 0 to 1 after the first page, so the next
                                // load-more queries page 1.
                                pagerMessageBell.setPageIndex(pagerMessageBell.getPageIndex() + 1);
                                listPersonalRemindMessageInfor.addAll(listPersonalRemind);
                                personalMessageBellListviewAdapter.notifyDataSetChanged();
                            } else {
                                if(listPersonalRemind.size() != pagerMessageBell.getPageSize()){
                                    personalMessageListview.dismissfooterview();
                                }else{
                                    personalMessageListview.showfooterview();
                                }
                                if(pagerMessageBell.getPageIndex() == 0){
                                    listPersonalRemind.clear();
                                }
                                pagerMessageBell.setPageIndex(pagerMessageBell.getPageIndex() + 1);
                                listPersonalRemindMessageInfor.addAll(listPersonalRemind);
                                personalMessageBellListviewAdapter.notifyDataSetChanged();
                            }
                        } else {
                            personalMessageListview.dismissfooterview();
                        }
                    }

                    // Visibility depends on the whole displayed list, not just this page, so an
                    // empty later page keeps the earlier rows on screen.
                    if (listPersonalRemindMessageInfor.size() > 0) {
                        personalMessageListview.setVisibility(View.VISIBLE);
                        linearNoMessageData.setVisibility(View.GONE);
                    } else {
                        personalMessageListview.setVisibility(View.GONE);
                        linearNoMessageData.setVisibility(View.VISIBLE);
                    }
                    // Stops the refresh and load indicators once the result has been applied.
                    onLoad();
                    break;
                default:
                    break;
            }
            // Cleared for any message code, so the next initData call can run.
            isMessageBellLoad = false;
        }
    };
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Button 0 deletes the long-pressed message: it removes the database row by id and user GUID,
     * removes the item from the list, redraws the list and shows a toast.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index){
            case 0:
                if(operationPersonalIndex != -1){
                    personalRemindMessageInforDBOperator.deletePersonalRemindMessageInfor(listPersonalRemindMessageInfor.get(operationPersonalIndex).getId(), SPUtil.getString(DynamicActivity.this, SPUtil.USERGUID, ""));
                    // operationPersonalIndex is an int, so this calls remove by position, not by
                    // object.
                    listPersonalRemindMessageInfor.remove(operationPersonalIndex);
                    getResumeData();
                    ToastHelper.makeShort(DynamicActivity.this, "删除成功！");
                }
                break;
            default:
                break;
        }
    }
}
