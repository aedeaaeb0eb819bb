/*
 * Runs an explore screen with three lists: trip friends, a mixed feed of travel and start-journey
 * items, and scenic spots. Each list is filled from a request keyed by the location city code
 * stored through SPUtil. Each fetch method checks the network and sends the request through
 * MainActivityEngine. Its callback strips and parses the body and, for a non-empty list, posts it
 * to myHander, which stores the list in a field and builds a fresh adapter; an empty result, or a
 * failure for friends and feed, reconfigures the shared LoadingPage instead. The radio buttons
 * switch which list is visible and fetch only when the cached list is empty, while follow buttons
 * in friend and scenic rows send toggle requests and update the row model and button from the
 * reply.
 */
package com.welmenix.triphare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.ExlporeStartJourneyAdapter;
import com.welmenix.adapter.ExlporeTravelAdapter;
import com.welmenix.adapter.ExploreListSceneAdapter;
import com.welmenix.adapter.MoreFriendsListAdapter;
import com.welmenix.adapter.TravelListAdapter;
import com.welmenix.broadcast.UpdateTriphareBroadcast;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.engine.DepartureEngine;
import com.welmenix.engine.FriendsAttentionEngine;
import com.welmenix.engine.LoginRegisterEngine;
import com.welmenix.engine.MainActivityEngine;
import com.welmenix.engine.MenuFunctionEngine;
import com.welmenix.engine.commentEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.AbstractItemModel;
import com.welmenix.model.ScenicToCityDetailInfor;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.welmenix.view.EditorDialog;
import com.welmenix.view.LoadingPage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_explore_details)
public class ExploreDetailsActivity extends BaseTravelListActivity implements View.OnClickListener,
        MoreFriendsListAdapter.MoreFriendsAdapterDelegate, OnListItemMultipleClickListener,
        ExploreListSceneAdapter.ExploreSceneAdapterDelegate {

    @ViewInject(R.id.explore_detati_top_bar)
    private LinearLayout exploreDetatiTopBar;
    
    /**
     * One LoadingPage is shared by all three lists, so every fetch, callback, error setter and tab
     * switch overwrites its type, icon, tip text and retry listener, and the last writer wins.
     */
    @ViewInject(R.id.explore_list_null_layout)
    private LoadingPage exploreListLoadingPage;
    
    /**
     * Not injected; it is found by id inside the top bar in onCreate.
     */
    private TextView textViewTitle;
    
    @ViewInject(R.id.btn_dynamic)
    private RadioButton btnDynamic;
    @ViewInject(R.id.btn_trip_friends)
    private RadioButton btnTripFriends;
    
    @ViewInject(R.id.explore_list_trip_friends)
    private ListView exploreListTripFriends;
    
    @ViewInject(R.id.explore_list_dynamic)
    private ListView exploreListDynamic;

    @ViewInject(R.id.explore_list_trip_scene)
    private ListView exploreListScene;
    
    private ExlporeStartJourneyAdapter exploreStartJourneyAdapter;
    
    private ExlporeTravelAdapter exlporeTravelAdapter;
    
    /**
     * Replaced by a new instance each time a friends result reaches myHander rather than refreshed
     * in place.
     */
    private MoreFriendsListAdapter exploreListTripFriendsAdapter;
    
    /**
     * Replaced on each scenic result; its row positions are used as indexes into listScenicModle
     * by the click callbacks.
     */
    private ExploreListSceneAdapter exploreListSceneAdapter;
    
    private LoginRegisterEngine loginRegisterEngine;
    
    private FriendsAttentionEngine friendsAttentionEngine = new FriendsAttentionEngine();

    private MenuFunctionEngine menuFunctionEngine = new MenuFunctionEngine();
    private DepartureEngine departureEngine = new DepartureEngine();
    private EditorDialog.Builder ibuilder;
    private boolean isActionSheetShow = false;
    
    private Activity currentActivity = null;
    private commentEngine ce = new commentEngine();
    
    public static final int EXPLORE_DETAILS_ACTIVITY_TRIP_FRIENDS = 0x001;
    public static final int ON_EXPLORE_LIST_ITEM_CLICK = 1;
    
    /**
     * Backs the scenic list and is indexed by the list click, onClickCityItemCencern and
     * onClickItem; it starts empty in onCreate and myHander replaces it wholesale.
     */
    private List<ScenicToCityDetailInfor> listScenicModle;
    /**
     * Backs the friends list; onClickItemAttention and onClickItemUserIcon index it, so it has to
     * match the adapter currently on exploreListTripFriends. A non-empty list here is what lets
     * the friends tab skip refetching.
     */
    private List<TripFriendInfor> listTripFriendInfor;
    
    private MainActivityEngine mainActivityEngine;

    /**
     * Message codes for myHander; they only need to differ from each other for its switch to route
     * results.
     */
    private final int GET_EXPLORE_LIST_TRIP_FRIENDS = 1;
    private final int GET_EXPLORE_LIST_TRIP_SCENE = 2;
    private final int GET_EXPLORE_LIST_DYNAMIC = 3;
    
    /**
     * Registered for the list update action at the end of onCreate and unregistered in onDestroy.
     */
    private UpdateTriphareBroadcast exploreDetailBroadcast= null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field is touched; every findViewById and listener call below
        // depends on the injected views.
        ViewUtils.inject(this);
        ((TriphareApplication) this.getApplicationContext()).addActivity(this);
        mainActivityEngine = new MainActivityEngine();
        loginRegisterEngine = new LoginRegisterEngine();
        exploreDetatiTopBar.findViewById(R.id.top_left_button).setOnClickListener(this);
        exploreDetatiTopBar.findViewById(R.id.top_right_button).setOnClickListener(this);
        // The right button gets a listener but is hidden; INVISIBLE keeps its space in the bar,
        // and onClick has no case for its id, so a click would fall to default.
        exploreDetatiTopBar.findViewById(R.id.top_right_button).setVisibility(View.INVISIBLE);
        textViewTitle = (TextView)exploreDetatiTopBar.findViewById(R.id.top_center_text);
        textViewTitle.setText("探索");
        btnTripFriends.setOnClickListener(this);  
        btnDynamic.setOnClickListener(this);  
        
        // Both lists exist before any request, so the index callbacks and the size checks in
        // onClick see an empty list rather than null before the first result.
        listTripFriendInfor = new ArrayList<TripFriendInfor>();
        listScenicModle = new ArrayList<ScenicToCityDetailInfor>();
        // InitView shows the friends list and its data is requested at once; the feed waits until
        // its tab is chosen.
        InitView();
        GetSearchTripFriendsData();
        exploreListTripFriends.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The raw list position is used directly as the index into listTripFriendInfor.
                onClickItemUserIcon(position);
            }
        });
        exploreListDynamic.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // allDataListItem is inherited; it stays null or empty until a feed result
                // arrives, and until then a click does nothing.
                if(allDataListItem != null && allDataListItem.size()>0){
                    // Items are told apart by the string from getInstanceType: exactly
                    // "TravelItemModle" opens the travel detail, and every other item must be a
                    // StartJourneyItemModel for the cast below to hold.
                    if(allDataListItem.get(position).getInstanceType().equals("TravelItemModle")) {
                        TravelItemModel tim = (TravelItemModel) allDataListItem.get(position);
                        Intent travel = new Intent(ExploreDetailsActivity.this, TravelDetailActivity.class);
                        travel.putExtra("travelCode", tim.getTid());
                        // Concatenating with an empty string stores fid as a String extra whatever
                        // its declared type.
                        travel.putExtra("userId", tim.getFid()+"");
                        travel.putExtra("travel_type", 1);
                        startActivity(travel);
                    }else{
                        StartJourneyItemModel startJourneyItemModel = (StartJourneyItemModel) allDataListItem.get(position);
                        Intent starting = new Intent(ExploreDetailsActivity.this, DepartureDetailActivity.class);
                        // The start-journey branch uses the key "userID", with different casing
                        // from the travel branch's "userId".
                        starting.putExtra("userID", startJourneyItemModel.getFid()+"");
                        starting.putExtra("startingCode", startJourneyItemModel.getSid());
                        starting.putExtra("start_type", 1);
                        startActivity(starting);
                    }
                }
            }
        });
        exploreListScene.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The guard tests position, but the lookup uses id, the row id the adapter
                // reports; the two give the same row only when the adapter returns the position as
                // its id.
                if(position != -1)
                {
                    ScenicToCityDetailInfor scenicModle = listScenicModle.get((int)id);
                    Intent intent = new Intent(ExploreDetailsActivity.this,ScenicInfoActivity.class);
                    intent.putExtra("scenicIdCode", scenicModle.getScid());              
                    startActivity(intent);
                    // The analytics event is recorded after the scenic screen has been started.
                    MobclickAgent.onEvent(ExploreDetailsActivity.this, "G_10");                    
                }
            }
        });
        
        // Read after setup; addActivity at the top of onCreate has already registered this
        // activity with the application.
        currentActivity = ((TriphareApplication) this.getApplicationContext()).getCurrentActivity();
        
        exploreDetailBroadcast= new UpdateTriphareBroadcast(this); 
        exploreDetailBroadcast.registBroad("com.triphare.update.list");
    }
    
    public void GetSearchTripFriendsData() {
        if (NetUtil.isNetwork(this,false)) {
            // With no stored city code, no request is made and the empty tip is shown.
            // The offline branch below is the only error path.
            String txtCityNameCode = SPUtil.getString(this, SPUtil.LOCATION_CITY_CODE, "");
            // An empty string is the default when no city code is stored, so this test is what
            // separates the request path from the empty page.
            if(!txtCityNameCode.equals("")){
                Map<String, Object> params = new HashMap<String, Object>();
                // The city code is the only request parameter, sent under the key cc.
                params.put("cc", txtCityNameCode);
                mainActivityEngine.getExploreTripFriendsData(HttpCallBack_GetListTripFriends, params, this);
            }else{
                // Type 2 with the friends icon, the shared tip text and no button layout, the same
                // page an empty friends result shows.
                exploreListLoadingPage.updateLoadingType(2)
                .setViewIcon(R.drawable.null_friends_icon)
                .setTipsText("没有内容？再来一次\n每次探索，结果都不一样")
                .setButtonLayoutVisibility(View.GONE);
            }
        } else {
            // Offline: shows the retry page, whose button calls this method again.
            setExploreTripFriendsError();
        }
    }
    /**
     * Same shape as the friends fetch, except that a missing city code leaves the loading page as
     * it was.
     */
    public void GetSearchTripScenicData() {
        if (NetUtil.isNetwork(this,false)) {
            String txtCityNameCode = SPUtil.getString(this, SPUtil.LOCATION_CITY_CODE, "");
            if(!txtCityNameCode.equals("")){
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("cc", txtCityNameCode);
                mainActivityEngine.getExploreTripScenicData(HttpCallBack_GetListTripScenic, params, this);
            }
        } else {
            // Offline: shows the retry page wired to call this method again.
            setExploreScenicError();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check only matters if destruction comes before onCreate reached registration.
        if(exploreDetailBroadcast != null)
        exploreDetailBroadcast.unregistBroad();
    }

    /**
     * Feed fetch with the same network and city code checks as the friends fetch; its empty page
     * uses the dynamic icon.
     */
    public void GetExploreDynamicData(){
        if(NetUtil.isNetwork(this,false)){
            String txtCityNameCode = SPUtil.getString(this, SPUtil.LOCATION_CITY_CODE, "");
            if(!txtCityNameCode.equals("")){
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("cc", txtCityNameCode);
                mainActivityEngine.getExploreDynamicData(HttpCallBack_GetExploreDynamic, params, this);
            }else{
                exploreListLoadingPage.updateLoadingType(2)
                .setViewIcon(R.drawable.null_dynamic_icon)
                .setTipsText("没有内容？再来一次\n每次探索，结果都不一样")
                .setButtonLayoutVisibility(View.GONE);
            }
        }
        else{
            setExploreDynamicError();
        }
    }
    
    /**
     * onStart and onLoading do nothing, and onFailure only runs the base handling, so a failed
     * scenic request leaves the loading page as it was.
     */
    public HttpRequestCallBack HttpCallBack_GetListTripScenic = new HttpRequestCallBack(this) {

        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onSuccess(ResponseInfo<String> response) {
            super.onSuccess(response);
            // A byte order mark is removed before parsing; a null or empty parse result both fall
            // to the else branch.
            String JsonStr = Utility.removeBOM(response.result);
            ScreenOutput.logI("探索城市列表：" + JsonStr);
            List<ScenicToCityDetailInfor> listTripScenicData = mainActivityEngine.getExploreTripScenicDataResult(JsonStr, ExploreDetailsActivity.this);
            if(listTripScenicData != null && listTripScenicData.size()>0){
                // The page type is set before the list is posted, so the handler only has to swap
                // the adapter.
                exploreListLoadingPage.updateLoadingType(0);
                // obtainMessage takes a pooled Message with what set to the scene code;
                // sendToTarget queues it on myHander, so the adapter change happens on the
                // handler's thread in a later loop pass.
                Message message = myHander.obtainMessage(GET_EXPLORE_LIST_TRIP_SCENE);
                message.obj = listTripScenicData;
                message.sendToTarget();
            }else{
                exploreListLoadingPage.updateLoadingType(2)
                .setViewIcon(R.drawable.null_attractions_icon)
                .setTipsText("没有内容？再来一次\n每次探索，结果都不一样")
                .setButtonLayoutVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(HttpException exception, String errorMessage) {
            super.onFailure(exception, errorMessage);
        }

    };

    /**
     * Feed callback; unlike the scenic one, its failure path shows the retry page.
     */
    public HttpRequestCallBack HttpCallBack_GetExploreDynamic = new HttpRequestCallBack(this) {

        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onSuccess(ResponseInfo<String> response) {
            super.onSuccess(response);
            String JsonStr = Utility.removeBOM(response.result);
            // The feed parses into AbstractItemModel items of mixed types, which the feed click
            // handler later tells apart by getInstanceType.
            List<AbstractItemModel> listAbstractItemModelArrays = mainActivityEngine.getNothingNewInformationResult(JsonStr);
            if(listAbstractItemModelArrays != null && listAbstractItemModelArrays.size()>0){
                exploreListLoadingPage.updateLoadingType(0);
                // Posted under the dynamic code, so myHander stores it in the inherited
                // allDataListItem and builds a TravelListAdapter.
                Message message = myHander.obtainMessage(GET_EXPLORE_LIST_DYNAMIC);
                message.obj = listAbstractItemModelArrays;
                message.sendToTarget();
            }else{
                exploreListLoadingPage.updateLoadingType(2)
                .setViewIcon(R.drawable.null_dynamic_icon)
                .setTipsText("没有内容？再来一次\n每次探索，结果都不一样")
                .setButtonLayoutVisibility(View.GONE);
            }                
        }

        // A dynamic request failure runs the base handling and shows the reload page.
        @Override
        public void onFailure(HttpException exception, String errorMessage) {
            super.onFailure(exception, errorMessage);
            setExploreDynamicError();
        }

    };
    
    /**
     * Friends callback; both an empty result and a failure end on the loading page rather than the
     * list.
     */
    public HttpRequestCallBack HttpCallBack_GetListTripFriends = new HttpRequestCallBack(this) {

        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onSuccess(ResponseInfo<String> response) {
            super.onSuccess(response);
            String JsonStr = Utility.removeBOM(response.result);
            // This local shadows the field of the same name; the field changes only when myHander
            // handles the message, so until then clicks still index the previous list.
            List<TripFriendInfor> listTripFriendInfor = mainActivityEngine.getExploreTripFriendsDataResult(JsonStr,ExploreDetailsActivity.this);
            if(listTripFriendInfor != null && listTripFriendInfor.size()>0){
                exploreListLoadingPage.updateLoadingType(0);
                Message message = myHander.obtainMessage(GET_EXPLORE_LIST_TRIP_FRIENDS);
                message.obj = listTripFriendInfor;
                message.sendToTarget();
            }else{
                exploreListLoadingPage.updateLoadingType(2)
                .setViewIcon(R.drawable.null_friends_icon)
                .setTipsText("没有内容？再来一次\n每次探索，结果都不一样")
                .setButtonLayoutVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(HttpException exception, String errorMessage) {
            super.onFailure(exception, errorMessage);
            // The base failure handling runs first, then the retry page is wired to refetch
            // friends.
            setExploreTripFriendsError();
        }
    };
    
    /**
     * The three error setters build the same retry page and differ only in which fetch the
     * listener calls; each call replaces the listener, so the button retries whichever list failed
     * last, and the type argument is ignored.
     */
    public void setExploreTripFriendsError(){
        exploreListLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_antenna_icon).setTipsText("无网络连接\n请点击按钮重新加载").setButtonText1("重新加载").setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener(){
            @Override
            public void onClickType(int type) {
                GetSearchTripFriendsData();
            }
        });
    }
    public void setExploreDynamicError(){
        exploreListLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_antenna_icon).setTipsText("无网络连接\n请点击按钮重新加载").setButtonText1("重新加载").setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener(){
            @Override
            public void onClickType(int type) {
                GetExploreDynamicData();
            }
        });
    }
    
    public void setExploreScenicError(){
        exploreListLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_antenna_icon).setTipsText("无网络连接\n请点击按钮重新加载").setButtonText1("重新加载").setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener(){
            @Override
            public void onClickType(int type) {
                GetSearchTripScenicData();
            }
        });
    }
    
    /**
     * Built with the no-argument constructor during field initialisation, so it is bound to the
     * looper of the thread that constructs the activity, and messages are handled there.
     */
    public Handler myHander = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case GET_EXPLORE_LIST_TRIP_FRIENDS:
                    // The unchecked cast relies on each callback putting a list of the matching
                    // element type under its code.
                    listTripFriendInfor = (List<TripFriendInfor>) msg.obj;
                    // A new adapter per result instead of refreshing the old one; the false
                    // argument is passed as it stands.
                    exploreListTripFriendsAdapter = new MoreFriendsListAdapter(ExploreDetailsActivity.this, listTripFriendInfor,false);
                    exploreListTripFriends.setAdapter(exploreListTripFriendsAdapter);
                    break;
                case GET_EXPLORE_LIST_TRIP_SCENE:
                    listScenicModle = (List<ScenicToCityDetailInfor>) msg.obj;
                    exploreListSceneAdapter = new ExploreListSceneAdapter(ExploreDetailsActivity.this, listScenicModle);
                    exploreListScene.setAdapter(exploreListSceneAdapter);
                    break;
                case GET_EXPLORE_LIST_DYNAMIC:
                    // allDataListItem and adapter are inherited fields, and the feed click handler
                    // reads allDataListItem by position.
                    allDataListItem = (List<AbstractItemModel>) msg.obj;
                    adapter = new TravelListAdapter(ExploreDetailsActivity.this, allDataListItem, null);
                    // The top line flag is set before the adapter is attached, so the first layout
                    // already uses it.
                    adapter.setTopLineVisiable(true);
                    exploreListDynamic.setAdapter(adapter);
                    break;
            }
        };
    };
    
    /**
     * Initial tab state: friends selected and shown, scene list hidden; the feed list keeps the
     * visibility the layout gives it.
     */
    private void InitView(){
        btnTripFriends.setSelected(true);
        btnDynamic.setSelected(false);
        exploreListScene.setVisibility(View.GONE);
        exploreListTripFriends.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_trip_friends:
                btnTripFriends.setSelected(true);
                exploreListScene.setVisibility(View.GONE);
                exploreListDynamic.setVisibility(View.GONE);
                exploreListTripFriends.setVisibility(View.VISIBLE);
                // The cached list decides. A non-empty list only resets the page type; otherwise
                // the page goes to type 1 and a fetch starts. Example: a first tap on the feed tab
                // with allDataListItem null sets type 1 and calls GetExploreDynamicData.
                if(listTripFriendInfor != null && listTripFriendInfor.size()>0){
                    exploreListLoadingPage.updateLoadingType(0);
                }else{
                    exploreListLoadingPage.updateLoadingType(1);
                    GetSearchTripFriendsData();
                }
                // The analytics event is recorded on every tap, whether or not a fetch was
                // started.
                MobclickAgent.onEvent(this, "G_1");
                break;
            case R.id.btn_dynamic:
                exploreListScene.setVisibility(View.GONE);
                exploreListDynamic.setVisibility(View.VISIBLE);
                exploreListTripFriends.setVisibility(View.GONE);
                if(allDataListItem != null && allDataListItem.size()>0){
                    exploreListLoadingPage.updateLoadingType(0);
                }else{
                    exploreListLoadingPage.updateLoadingType(1);
                    GetExploreDynamicData();
                }
                // Recorded on every feed tab tap, like the friends event.
                MobclickAgent.onEvent(this, "G_2");
                break;
            case R.id.top_left_button :
                // The back button just finishes; onDestroy then unregisters the broadcast.
                finish();
                break;
            default :
                break;
        }
    }
    
    @Override
    protected void onResume() 
    {
        super.onResume();
        MobclickAgent.onPageStart("ExploreDetailsActivity"); //统计页面
        // onPageStart here and onPageEnd in onPause keep the Umeng page timing in pairs across
        // every resume and pause.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() 
    {
        super.onPause();
        MobclickAgent.onPageEnd("ExploreDetailsActivity"); //统计页面
        // Mirrors onResume so each started page is ended before the activity leaves the
        // foreground.
        MobclickAgent.onPause(this);
    }
    @Override
    public void onClickItemAttention(int index, View view) {
        final int position = index ;
        final ImageTextButton button = (ImageTextButton) view;
        // The model is read before startLoading and the network check, so the index has to be
        // valid even when no request is sent.
        final TripFriendInfor infor = listTripFriendInfor.get(position);
        // Nothing happens unless startLoading returns true; every path after it, including the -3
        // early return, a code with no case, a failure and offline, ends in stopLoading(false).
        if(button.startLoading()){
            final Map<String, Object> params = new HashMap<String, Object>();
            params.put("fid", infor.getFid());
            // fo values -2 and -1 send op 1, and any other value sends op 0; for example fo 0
            // gives op 0 and fo -1 gives op 1.
            params.put("op", infor.getFo() != -2 && infor.getFo() != -1 ? 0 : 1);
            if(NetUtil.isNetwork(this,false)){
                friendsAttentionEngine.FriendsAttentionRequest(new HttpRequestCallBack(this){

                    @Override
                    public void onStart() {
                        
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        super.onSuccess(response);
                        String JsonStr = Utility.removeBOM(response.result);
                        ScreenOutput.logI(JsonStr);
                        // The returned code picks the button styles and is then stored as the new
                        // fo, so the next tap computes op from it.
                        int success = friendsAttentionEngine.FriendsAttentionResult(JsonStr, ExploreDetailsActivity.this);
                        switch(success){
                            // -3 stops loading and returns before fo is stored, leaving the row
                            // model unchanged; a code outside -3 to 1 skips the style changes but
                            // is still stored at the end.
                            case -3 : 
                                button.stopLoading(false);
                                return;
                            case -2 :
                                // -2 and -1 share the blue fill default and the add icon and
                                // differ only in the switch icon; 0 and 1 share the gray line
                                // default, with cancel or mutual as the default icon.
                                button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
                                .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
                                .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
                                .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
                                .setDefaultIconStyle(R.drawable.attention_add_button_icon)
                                .setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
                                break;
                            case -1 :
                                button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
                                .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
                                .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
                                .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
                                .setDefaultIconStyle(R.drawable.attention_add_button_icon)
                                .setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
                                break;
                            case 0 :
                                button.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
                                .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
                                .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
                                .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
                                .setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
                                .setSwitchIconStyle(R.drawable.attention_add_button_icon);
                                break;
                            case 1 :
                                button.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
                                .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
                                .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
                                .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
                                .setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
                                .setSwitchIconStyle(R.drawable.attention_add_button_icon);
                                break;
                        }
                        // Stored only after the styles are set, so the model and the button agree
                        // once loading stops.
                        infor.setFo(success);
                        button.stopLoading(false);
                        // The analytics event is sent after each reply that reaches the switch,
                        // except the -3 case, which has already returned.
                        Map<String, String> mapParams = new HashMap<String, String>();
                        mapParams.put("action", "follow"); // 特性事件
                        MobclickAgent.onEvent(ExploreDetailsActivity.this, "G_7", mapParams);
                    }
                    @Override
                    public void onFailure(HttpException exception, String errorMessage) {
                        // Loading is stopped before the base failure handling runs.
                        button.stopLoading(false);
                        super.onFailure(exception, errorMessage);
                    }
                }, params, this);
            }else{
                // Offline: a toast, and the button goes back out of loading without a request.
                ToastHelper.makeShort(this, R.string.toast_no_internet);
                button.stopLoading(false);
            } 
        }
    }
    @Override
    public void onClickItemUserIcon(int index) {
        // The position indexes listTripFriendInfor directly, so it has to be within the current
        // list.
        final TripFriendInfor infor = listTripFriendInfor.get(index);        
        // A row whose fid equals the stored USERGUID opens the personal page; any other fid opens
        // the friend detail, and with no stored id the default empty string matches only an empty
        // fid.
        if(SPUtil.getString(this, SPUtil.USERGUID, "").equals(infor.getFid())){
            Intent intent = new Intent(this, PersonalMainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, FriendDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("TripFriendId", infor.getFid());
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // The event is recorded for both destinations.
        MobclickAgent.onEvent(this, "G_7");
    }
    
    @Override
    public void onClickCityItemCencern(int index, View view) {
        final ImageTextButton button = (ImageTextButton) view;
        // Only a true startLoading proceeds; the model is looked up after that check.
        if(button.startLoading()){
            final int position = index;
            final ScenicToCityDetailInfor scenicToCityDetailInfor = listScenicModle.get(position);
            // The second argument here is true, unlike the false passed by every other network
            // check in this activity.
            if(NetUtil.isNetwork(this,true)){
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("scid", scenicToCityDetailInfor.getScid()); //景点
                // op is 0 when fo is 1 and 1 for any other fo; for example fo 1 sends op 0 and fo
                // 0 sends op 1.
                params.put("op", scenicToCityDetailInfor.getFo()==1?0:1);

                loginRegisterEngine.submitConcernScenic(new HttpRequestCallBack(this) {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
           
                        super.onSuccess(response);
                        String JsonStr = Utility.removeBOM(response.result);
                        ScreenOutput.logI(JsonStr);
                        boolean isSubmitted = loginRegisterEngine
                                .submitConcernScenicResult(JsonStr,ExploreDetailsActivity.this);
                        // stopLoading receives the submit result, whereas the friend follow flow
                        // always passes false.
                        button.stopLoading(isSubmitted);
                        if(isSubmitted == true){
                            // On success fo flips: 0 becomes 1 and any other value becomes 0, and
                            // the label follows it. Example: fo 0 sends op 1, becomes 1 and the
                            // label reads 已关注.
                            scenicToCityDetailInfor.setFo(scenicToCityDetailInfor.getFo()==0?1:0);
                            button.getButtonText().setText(scenicToCityDetailInfor.getFo()==0?"关注":"已关注");
                        }
                        // The analytics event is sent whether or not the submit succeeded.
                        Map<String, String> mapParams = new HashMap<String, String>();
                        mapParams.put("action", "follow"); // 特性事件
                        MobclickAgent.onEvent(ExploreDetailsActivity.this, "G_10", mapParams);
                    }

                    @Override
                    public void onFailure(HttpException exception, String errorMessage) {
                        // As in the friend flow, loading stops before the base failure handling.
                        button.stopLoading(false);
                        super.onFailure(exception, errorMessage);
                    }

                }, params, this);
            } else {
                // Offline: a toast, and loading stops without a request.
                ToastHelper.makeShort(this, R.string.toast_no_internet);
                button.stopLoading(false);
            }
        }
    }

    @Override
    public void onClickItem(int index, int type, Object object) {
        // Only type 1 is handled; it opens the scenic info screen for the row at index in
        // listScenicModle, and any other type does nothing.
        switch (type) {
        case 1:
            Intent intent = new Intent(this,ScenicInfoActivity.class);
            intent.putExtra("scenicIdCode", listScenicModle.get(index).getScid());
            startActivity(intent);
            break;
        }
    }

}
