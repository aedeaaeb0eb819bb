/*
 * Shows one of three people lists for a trip, a departure or a note: travel companions, visitors,
 * or users who liked it, chosen by the integer "type" extra and the model passed with it. onCreate
 * reads that extra into nType, wires the XListView and calls loadingData, which sends one paged
 * request through DepartureEngine or commentEngine to the shared
 * HttpCallBack_GetTogetherFriendsData. That callback parses the reply according to nType and posts
 * the rows to setDataHandler. The handler merges them into togetherFriendsInfor, advances
 * loadingPager, toggles the footer and the LoadingPage, then calls stopLoad. isLoading blocks
 * overlapping requests, and loadingPager's index decides whether a reply replaces the list or is
 * appended to it, while row buttons send separate follow requests that restyle only that button.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.TogetherFriendsListAdapter;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.engine.DepartureEngine;
import com.welmenix.engine.FriendsAttentionEngine;
import com.welmenix.engine.commentEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DepartureDetailInforModel;
import com.welmenix.model.Pager;
import com.welmenix.model.TravelDetailInforModle;
import com.welmenix.model.TravelItemModel;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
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
 * Module:   TogetherFriendsActivity.java
 *
 * @说明  同行好友、访客列表、点赞列表
 */
@ContentView(R.layout.activity_trip_friends)
public class TogetherFriendsActivity extends BaseActivity implements TogetherFriendsListAdapter.TogetherFriendsAdapterDelegate,//
        XListView.IXListViewListener,View.OnClickListener{
    /**
     * Top bar holding the back button, the hidden right button and the title view that onCreate
     * looks up.
     */
    @ViewInject(R.id.trip_topbar)
    private LinearLayout togetherFriendsTopbar;  //自定义top_bar
    /**
     * Not injected; onCreate finds it inside the top bar and sets its text from the list type.
     */
    private TextView togetherFriendsTitle;
    @ViewInject(R.id.list_trip_friends)
    private XListView togetherFriendsListView;
    /**
     * Shown in place of the list: updateLoadingType(1) is set before a fresh load, 0 once rows are
     * shown, and 2 together with an icon and tip text for empty or failed results.
     */
    @ViewInject(R.id.trip_friends_null_layout)
    private LoadingPage tripFriendLoadingPage; //空布局

    /**
     * what codes posted to setDataHandler: rows arrived (obj holds the parsed list, which may be
     * null), the request failed, or no network was found before sending.
     */
    private final int GET_FRIENDS_NET = 1;
    private final int GET_FRIENDS_FAILURE = 2;
    private final int GET_FRIENDS_NET_ERROR = 3;
    /**
     * Values of the "type" extra; each one picks the title, the bundle key and model class read,
     * the request sent and the parser used on the reply.
     */
    public static final int TRAVEL_TOGETHER_FRIENDS = 1;
    public static final int TRAVEL_DETAIL_TOGETHER_FRIENDS = 2;
    public static final int DEPARTURE_VISITORS_FRIENDS = 3;
    public static final int DEPARTURE_PRAISE_FRIENDS = 4;
    public static final int NOTE_VISITORS_FRIENDS = 5;
    public static final int NOTE_PRAISE_FRIENDS = 6;

    private DepartureEngine de = new DepartureEngine();
    private TogetherFriendsListAdapter togetherFriendsAdapter = null;
    /**
     * Sends and parses companion-list requests; ce does the same for visitor and like lists.
     */
    private DepartureEngine departureEngine = new DepartureEngine();
    private commentEngine ce = new commentEngine();
    /**
     * Sends the follow toggles started from the row buttons.
     */
    private FriendsAttentionEngine friendsAttentionEngine = new FriendsAttentionEngine();
    /**
     * Backing list handed to the adapter; it is only changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps reading the same instance.
     */
    private List<TripFriendInfor> togetherFriendsInfor = new ArrayList<TripFriendInfor>();
    private TravelItemModel travelInfor = null;
    private TravelDetailInforModle travelDetailInfor = null;
    private DepartureDetailInforModel departureDetailInfor = null;

    /**
     * The handler treats page index 1 as a fresh load that replaces the rows; each non-empty reply
     * moves the index on by one, so the next load-more asks for the following page.
     */
    private Pager loadingPager = new Pager(1,20,Integer.MAX_VALUE);
    /**
     * Set when a request is sent and cleared by the success callback or stopLoad; loadingData
     * sends nothing while it is true.
     */
    private boolean isLoading = false;

    /**
     * Stays -1 until read from the extras; a value outside 1 to 6 matches no case in any switch,
     * so no title is set and no request is sent.
     */
    private int nType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any @ViewInject field is used: it applies the @ContentView layout and
        // fills those fields, which are null until then.
        ViewUtils.inject(this);
        ((TriphareApplication) getApplicationContext()).addActivity(this);

        //title
        togetherFriendsTopbar.findViewById(R.id.top_left_button).setOnClickListener(this);
        togetherFriendsTopbar.findViewById(R.id.top_right_button).setVisibility(View.INVISIBLE);
        togetherFriendsTitle = ((TextView)togetherFriendsTopbar.findViewById(R.id.top_center_text));


        // getExtras can return null; the resulting exception, like a model of the wrong class, is
        // caught and ignored below, leaving nType or the model at its default so loadingData sends
        // no request.
        Bundle bundle=getIntent().getExtras();
        try {
            nType = bundle.getInt("type");
            switch (nType){
                case TRAVEL_TOGETHER_FRIENDS:{
                    togetherFriendsTitle.setText("同行好友");
                    // Types 1 and 2 both read the "travelInfor" key but cast to different model
                    // classes, so the caller must put the class matching the type it sends.
                    travelInfor =  (TravelItemModel)bundle.getSerializable("travelInfor");
                    break;
                }
                case TRAVEL_DETAIL_TOGETHER_FRIENDS:{
                    togetherFriendsTitle.setText("同行好友");
                    travelDetailInfor =  (TravelDetailInforModle)bundle.getSerializable("travelInfor");
                    break;
                }
                case DEPARTURE_VISITORS_FRIENDS:{
                    togetherFriendsTitle.setText("访客列表");
                    departureDetailInfor = (DepartureDetailInforModel)bundle.getSerializable("departureInfor");
                    break;
                }
                case DEPARTURE_PRAISE_FRIENDS:{
                    togetherFriendsTitle.setText("点赞列表");
                    departureDetailInfor = (DepartureDetailInforModel)bundle.getSerializable("departureInfor");
                    break;
                }
                case NOTE_VISITORS_FRIENDS:{
                    togetherFriendsTitle.setText("访客列表");
                    // Note lists read a TravelDetailInforModle under "noteInfor", the same class
                    // as type 2, and loadingData later sends its tid as the target id.
                    travelDetailInfor = (TravelDetailInforModle)bundle.getSerializable("noteInfor");
                    break;
                }
                case NOTE_PRAISE_FRIENDS:{
                    togetherFriendsTitle.setText("点赞列表");
                    travelDetailInfor = (TravelDetailInforModle)bundle.getSerializable("noteInfor");
                    break;
                }
            }
        }catch (Exception e){

        }
        // The footer starts hidden and is shown only after a full page arrives; pull-load stays
        // enabled so onLoadMore can still fire.
        togetherFriendsListView.dismissfooterview();
        togetherFriendsListView.setPullLoadEnable(true);
        togetherFriendsListView.setXListViewListener(this);
        togetherFriendsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 of the XListView is its header row, so one is subtracted to index
                // togetherFriendsInfor; the tap then takes the same path as a tap on the user
                // icon.
                onClickItemUserIcon(position -1);
            }
        });
        // This activity is passed to the adapter, which reports follow and icon taps back through
        // the delegate methods below.
        togetherFriendsAdapter = new TogetherFriendsListAdapter(this,togetherFriendsInfor);
        togetherFriendsListView.setAdapter(togetherFriendsAdapter);
        tripFriendLoadingPage.updateLoadingType(1);
        // First request; the page index is still 1 here, so its reply replaces the empty list.
        loadingData();
    }

    /**
     * 加载数据
     */
    public void loadingData(){
        // The network check comes first; when offline no request is sent and a
        // GET_FRIENDS_NET_ERROR message is posted instead.
        if(NetUtil.isNetwork(TogetherFriendsActivity.this,false)){
            if(!isLoading){
                // Set before the switch so that a refresh or load-more arriving before the reply
                // is ignored.
                isLoading = true;

                switch (nType){
                    case TRAVEL_TOGETHER_FRIENDS:{
                        if(travelInfor!=null)
                            getTogetherFriendsData(travelInfor.getFid(), travelInfor.getTid());
                        break;
                    }
                    case TRAVEL_DETAIL_TOGETHER_FRIENDS:{
                        if(travelDetailInfor!=null)
                            getTogetherFriendsData(travelDetailInfor.getFid(), travelDetailInfor.getTid());
                        break;
                    }
                    case DEPARTURE_VISITORS_FRIENDS:{
                        // Departure lists pass the departure's sid with ty 0; the note cases below
                        // pass the note's tid with ty 1.
                        if(departureDetailInfor!=null)
                            getVisitorsFriendsData(departureDetailInfor.getFid(), departureDetailInfor.getSid(), 0);
                        break;
                    }
                    case DEPARTURE_PRAISE_FRIENDS:{
                        if(departureDetailInfor!=null)
                            getPraiseFriendsData(departureDetailInfor.getFid(), departureDetailInfor.getSid(), 0);
                        break;
                    }
                    case NOTE_VISITORS_FRIENDS:{
                        if(travelDetailInfor!=null)
                            getVisitorsFriendsData(travelDetailInfor.getFid(), travelDetailInfor.getTid(), 1);
                        break;
                    }
                    case NOTE_PRAISE_FRIENDS:{
                        if(travelDetailInfor!=null)
                            getPraiseFriendsData(travelDetailInfor.getFid(), travelDetailInfor.getTid(), 1);
                        break;
                    }
                }//end switch

            }//end if
        }
        else {
            // Posted instead of handled inline so the error view goes through the same handler
            // path, which also ends any pull animation through stopLoad.
            Message message = setDataHandler.obtainMessage(GET_FRIENDS_NET_ERROR);
            message.sendToTarget();
        }//end if
    }

    /**
     * 得到驴迹同行好友列表
     */
    public void getTogetherFriendsData(String fid,String tid){
        // The page number is read from loadingPager when the request is built, so the index must
        // already be set before loadingData runs.
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("fid",fid);
        params.put("tid",tid);
        params.put("pg",loadingPager.getPageIndex());
        departureEngine.DepartureTogetherFriends(HttpCallBack_GetTogetherFriendsData, params, TogetherFriendsActivity.this);
    }

    /**
     * 得到访客列表
     */
    public void getVisitorsFriendsData(String fid,String sid,int ty){
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("fid",fid);
        // The departure or note id goes under the "tid" key, and ty carries 0 for a departure or 1
        // for a note as chosen in loadingData.
        params.put("tid",sid);
        params.put("ty",ty);
        params.put("pg",loadingPager.getPageIndex());
        ce.GetVisitorsList(HttpCallBack_GetTogetherFriendsData, params, TogetherFriendsActivity.this);
    }

    /**
     * 得到点赞列表
     */
    public void getPraiseFriendsData(String fid,String sid,int ty){
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("fid",fid);
        params.put("tid",sid);
        params.put("ty",ty);
        params.put("pg",loadingPager.getPageIndex());
        // Same parameters as the visitor request; only the engine method differs.
        ce.GetPraiseList(HttpCallBack_GetTogetherFriendsData, params, TogetherFriendsActivity.this);
    }

    /*****************************************************************************************
     *
     * 同行好友列表访问函数
     *
     *****************************************************************************************/

    /**
     * 获取好友列表网络回调类
     */
    public HttpRequestCallBack HttpCallBack_GetTogetherFriendsData = new HttpRequestCallBack(TogetherFriendsActivity.this) {
        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current,
                              boolean isUploading) {
        }

        // One callback serves all six list types, so the parser is picked by the current nType;
        // the parsed list, which may be null, is handed to setDataHandler instead of being applied
        // here.
        @Override
        public void onSuccess(ResponseInfo<String> response) {
            super.onSuccess(response);
            String JsonStr = Utility.removeBOM(response
                    .result);
            ScreenOutput.logI(JsonStr);
            // Cleared before parsing, so a new load can be sent even while the handler message is
            // still queued.
            isLoading = false;
            ScreenOutput.logI(" Result  " + JsonStr);
            List<TripFriendInfor> listInfor = null;
            switch (nType){
                case TRAVEL_TOGETHER_FRIENDS:
                case TRAVEL_DETAIL_TOGETHER_FRIENDS:{
                    listInfor = departureEngine.DepartureTogetherFriendsResult(JsonStr, TogetherFriendsActivity.this);
                    break;
                }
                case DEPARTURE_VISITORS_FRIENDS:
                case NOTE_VISITORS_FRIENDS:{
                    listInfor = ce.TravelVisitorsResult(JsonStr, TogetherFriendsActivity.this);
                    break;
                }
                case DEPARTURE_PRAISE_FRIENDS:
                case NOTE_PRAISE_FRIENDS:{
                    listInfor = ce.TravelPraiseResult(JsonStr,TogetherFriendsActivity.this);
                    break;
                }
            }//End switch
            // If nType matches no case, listInfor stays null and the handler treats the reply as
            // empty.
            Message message = setDataHandler.obtainMessage(GET_FRIENDS_NET);
            message.obj = listInfor;
            message.sendToTarget();
        }

        @Override
        public void onFailure(HttpException error, String strMsg) {
            super.onFailure(error, strMsg);
            // stopLoad runs here at once; the handler calls it again after showing the error,
            // which only repeats clearing the flag and stopping the list animations.
            Message message = setDataHandler.obtainMessage(GET_FRIENDS_FAILURE);
            message.sendToTarget();
            stopLoad();
        }
    };

    /**
     * 加载完数据后，设置数据
     */
    public Handler setDataHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs on the looper of the thread that constructed the activity, so every list and
            // LoadingPage update happens there; each branch ends with the stopLoad call below.
            switch (msg.what){
                case GET_FRIENDS_NET:{
                    List<TripFriendInfor> friendsList = (List<TripFriendInfor>)msg.obj;
                    // Page index 1 means a first load or a refresh: the old rows are dropped and
                    // replaced, and an empty or null reply switches to the empty-state page.
                    if(loadingPager.getPageIndex() == 1){
                        togetherFriendsInfor.clear();
                        if (friendsList!=null && friendsList.size()>0){
                           // A full page keeps the footer: if getPageSize() is 20 and 20 rows come
                           // back, the index moves from 1 to 2 and load-more stays visible; with 7
                           // rows the footer is hidden because no further page is expected.
                           loadingPager.setPageIndex(loadingPager.getPageIndex()+1);
                           togetherFriendsInfor.addAll(friendsList);
                            // 启用刷新
                            if (friendsList.size() == loadingPager.getPageSize()) {
                                togetherFriendsListView.showfooterview();
                            } else {
                                togetherFriendsListView.dismissfooterview();
                            }
                            tripFriendLoadingPage.updateLoadingType(0);
                            togetherFriendsListView.setVisibility(View.VISIBLE);
                            togetherFriendsAdapter.notifyDataSetChanged();
                        }else{
                            togetherFriendsListView.dismissfooterview();
                            // Reached with togetherFriendsInfor already cleared above, so
                            // updateNullFriendsList always takes its empty branch from here.
                            updateNullFriendsList();
                        }//End if
                    }else {
                        // Later pages append; an empty or null reply keeps the index and the
                        // existing rows and only hides the footer, so another load-more would ask
                        // for the same page again.
                        if (friendsList!=null&&friendsList.size()>0) {
                            loadingPager.setPageIndex(loadingPager.getPageIndex()+1);
                            togetherFriendsInfor.addAll(friendsList);
                            // 启用刷新
                            if (friendsList.size() == loadingPager.getPageSize()) {
                                togetherFriendsListView.showfooterview();
                            } else {
                                togetherFriendsListView.dismissfooterview();
                            }
                        }else {
                            // 禁用刷新
                            togetherFriendsListView.dismissfooterview();
                        }//end if
                        tripFriendLoadingPage.updateLoadingType(0);
                        togetherFriendsListView.setVisibility(View.VISIBLE);
                        togetherFriendsAdapter.notifyDataSetChanged();
                    }//End if
                    break;
                }
                case GET_FRIENDS_FAILURE:{
                    // A failure on the first page swaps the view for a retry page whose button
                    // shows the loading state, resets the index to 1 and reloads; failures on
                    // later pages keep the rows and only show a short message.
                    if(loadingPager.getPageIndex() == 1){
                        tripFriendLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_wifi_icon).setTipsText("数据加载失败").setButtonText1("重新加载").setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
                            @Override
                            public void onClickType(int type) {
                                tripFriendLoadingPage.updateLoadingType(1);
                                loadingPager.setPageIndex(1);
                                loadingData();
                            }
                        });
                    }else {
                        ScreenOutput.makeShort(TogetherFriendsActivity.this,"数据加载失败");
                    }//End If
                    break;
                }
                case GET_FRIENDS_NET_ERROR:{
                    // Same handling as a failed request, with the no-network tip on the retry page
                    // or in the short message.
                    if(loadingPager.getPageIndex() == 1){
                        tripFriendLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_wifi_icon).setTipsText("无网络连接").setButtonText1("重新加载").setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
                            @Override
                            public void onClickType(int type) {
                                tripFriendLoadingPage.updateLoadingType(1);
                                loadingPager.setPageIndex(1);
                                loadingData();
                            }
                        });
                    }else {
                        ScreenOutput.makeShort(TogetherFriendsActivity.this,"无网络连接");
                    }//End if
                    break;
                }
            }//End switch
            // Clears isLoading and ends both pull animations after every message, whatever its
            // outcome.
            stopLoad();
            // Returning false lets the Handler's own handleMessage run as well; a plain Handler
            // does nothing more there.
            return false;
        }//end handleMessage
    });
    /**
     * 处理刷新空页面
     */
    public void updateNullFriendsList(){
        // With no rows, the list is hidden and a per-type empty message without buttons is shown;
        // otherwise the list is shown again and the LoadingPage hidden.
        if((togetherFriendsInfor==null||togetherFriendsInfor.size()==0)){
            togetherFriendsListView.setVisibility(View.GONE);
            // The icon is set once for all types; each case only adds its own tip text and hides
            // the button row.
            tripFriendLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_friends_icon);
            switch (nType){
                case TRAVEL_TOGETHER_FRIENDS:
                case TRAVEL_DETAIL_TOGETHER_FRIENDS:{
                    tripFriendLoadingPage.setTipsText("没有人同行").setButtonLayoutVisibility(View.GONE);
                    break;
                }
                case DEPARTURE_VISITORS_FRIENDS:
                case NOTE_VISITORS_FRIENDS:{
                    tripFriendLoadingPage.setTipsText("还没有访客").setButtonLayoutVisibility(View.GONE);
                    break;
                }
                case DEPARTURE_PRAISE_FRIENDS:
                case NOTE_PRAISE_FRIENDS:{
                    tripFriendLoadingPage.setTipsText("还没有人点赞").setButtonLayoutVisibility(View.GONE);
                    break;
                }
            }
            if(nType==TRAVEL_TOGETHER_FRIENDS){

            }else{

            }
        }else {
            togetherFriendsListView.setVisibility(View.VISIBLE);
            tripFriendLoadingPage.updateLoadingType(0);
        }//End if
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        ScreenOutput.logI("onRefresh!");
        // Resetting to page 1 makes the handler clear the old rows when the response arrives.
        // While a request is in flight the index is kept, so that response is handled as the page it asked for.
        if(!isLoading){
            loadingPager.setPageIndex(1);
        }
        loadingData();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        ScreenOutput.logI("onLoadMore!");
        // Asks for loadingPager's current index, which the handler has already moved past the last
        // non-empty page; loadingData ignores the call while a request is in flight.
        loadingData();
    }

    @Override
    public void onClickItemAttention(int index, View view) {
        final int position = index;
        final  ImageTextButton button = (ImageTextButton)view;
        final  TripFriendInfor infor = togetherFriendsInfor.get(position);
        // startLoading gates the request: when it returns false, nothing is sent and no analytics
        // event is recorded.
        if(button.startLoading()){
            //友盟统计
            Map<String, String> mapParams = new HashMap<String, String>();
            mapParams.put("action", "follow");
            // The follow event is recorded before the network check, so it is counted even when
            // offline.
            MobclickAgent.onEvent(TogetherFriendsActivity.this, "O_1", mapParams);
            final Map<String,Object> params = new HashMap<String,Object>();
            params.put("fid",infor.getFid());
            // op is 1 when the stored fo is -1 or -2 and 0 for any other value; for example fo 0
            // sends op 0, and fo -2 sends op 1.
            params.put("op",(infor.getFo() == -2 || infor.getFo() == -1 ? 1 : 0));
            if( NetUtil.isNetwork(TogetherFriendsActivity.this,false)){
                friendsAttentionEngine.FriendsAttentionRequest(new HttpRequestCallBack(TogetherFriendsActivity.this) {
                                                                                         @Override
                                                                                         public void onStart() {
                                                                                         }

                                                                                         @Override
                                                                                         public void onSuccess(ResponseInfo<String> response) {
                                                                                             super.onSuccess(response);
                                                                                             String JsonStr = Utility.removeBOM(response.result);
                                                                                             ScreenOutput.logI(JsonStr);
                                                                                             // The returned code picks the button styles and,
                                                                                             // except for -3, becomes the row's new fo, so the
                                                                                             // next click computes op from the server's answer.
                                                                                             int success = friendsAttentionEngine.FriendsAttentionResult(JsonStr, TogetherFriendsActivity.this);
                                                                                             switch (success){
                                                                                                 case 0:{
                                                                                                     // Codes 0 and 1 get a gray outline default with the
                                                                                                     // cancel or mutual icon; -1 and -2 below get a blue
                                                                                                     // fill default with the add icon, the same codes
                                                                                                     // that make the next click send op 1.
                                                                                                     button
                                                                                                             .setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
                                                                                                             .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
                                                                                                             .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
                                                                                                             .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
                                                                                                             .setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
                                                                                                             .setSwitchIconStyle(R.drawable.attention_add_button_icon);
                                                                                                     break;
                                                                                                 }
                                                                                                 case 1:{
                                                                                                     button
                                                                                                             .setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
                                                                                                             .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
                                                                                                             .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
                                                                                                             .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
                                                                                                             .setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
                                                                                                             .setSwitchIconStyle(R.drawable.attention_add_button_icon);
                                                                                                     break;
                                                                                                 }
                                                                                                 case -1:{
                                                                                                     button
                                                                                                             .setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
                                                                                                             .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
                                                                                                             .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
                                                                                                             .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
                                                                                                             .setDefaultIconStyle(R.drawable.attention_add_button_icon)
                                                                                                             .setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
                                                                                                     break;
                                                                                                 }
                                                                                                 case -2:{
                                                                                                     button
                                                                                                             .setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
                                                                                                             .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
                                                                                                             .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
                                                                                                             .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
                                                                                                             .setDefaultIconStyle(R.drawable.attention_add_button_icon)
                                                                                                             .setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
                                                                                                     break;
                                                                                                 }
                                                                                                 case -3:{
                                                                                                     // -3 stops the spinner and returns before setFo,
                                                                                                     // leaving the row's fo and the button styles as they
                                                                                                     // were.
                                                                                                     button.stopLoading(false);
                                                                                                     return ;
                                                                                                 }
                                                                                             }
                                                                                             //更新本地conntactinfo
                                                                                             infor.setFo(success);
                                                                                             button.stopLoading(false);
                                                                                         }

                                                                                         @Override
                                                                                         public void onFailure(HttpException error, String strMsg) {
                                                                                             // On failure the row's fo is left unchanged, so the
                                                                                             // next click sends the same op again.
                                                                                             button.stopLoading(false);
                                                                                             super.onFailure(error, strMsg);
                                                                                         }
                                                                                     }

                        ,params, TogetherFriendsActivity.this);
            }else{
                // Offline: nothing is sent and the spinner started above is stopped right away.
                ToastHelper.makeShort(TogetherFriendsActivity.this, R.string.toast_no_internet);
                button.stopLoading(false);
            }
        }

    }

    @Override
    public void onClickItemUserIcon(int index) {
        // The index must lie within togetherFriendsInfor; it comes from the item listener after
        // subtracting the header row, or from the adapter.
        TripFriendInfor infor = togetherFriendsInfor.get(index);
        // The logged-in user's id from SPUtil is compared with the row's fid: a match opens the
        // user's own page, and any other value opens the friend page with the fid under
        // "TripFriendId".
        if(SPUtil.getString(this, SPUtil.USERGUID, "").equals(infor.getFid())){
            Intent intent = new Intent(TogetherFriendsActivity.this, PersonalMainActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(TogetherFriendsActivity.this, FriendDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("TripFriendId",infor.getFid());
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * 结束刷新
     */
    public void stopLoad(){
        // Called after each handler message and directly on request failure; apart from the
        // success callback it is the only place that clears isLoading.
        isLoading = false;
        togetherFriendsListView.stopRefresh();
        togetherFriendsListView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_button:
                // Back reports RESULT_OK to the caller before closing; any other view id does
                // nothing.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    //友盟统计
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent can track this screen's visible
        // time.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
