/*
 * Shows the logged-in discovery screen: tappable sections that each open another screen, plus a
 * horizontal strip of new users loaded from the server. onCreate wires the click listeners,
 * creates an empty FindingLoginedModle, starts loadData and binds NewPersonItemAdapter to that
 * same model object. Server replies go to HttpCallBack_GetFindingsLoginedResult and messages to
 * findingsLoginedHandler. Both are separate classes that reach this activity's private state
 * through the public static accessors. Pulling the scroll view calls onRefresh, which repeats the
 * page-1 request; the no-network branch and updateLoadingView both stop the refresh indicator.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.adapter.FindingsViewPagerAdapter;
import com.welmenix.dialog.MessageOptionsDialog;
import com.welmenix.engine.GetNewPersonReport1168Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.FindingLoginedModle;
import com.welmenix.model.UserInforModel;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.views.LoadingView;
import com.welmenix.views.xlist.VScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.FindingsHandlerCallback;
import unnamed.FindingsRetryClickListener;
import unnamed.FindingsListCallback;
import unnamed.FindingsPollingClickListener;
import unnamed.FindingsMessageClickListener;
import unnamed.FindingsLoadingClickListener;
import unnamed.NewPersonMoreClickListener;
import unnamed.NewPersonFriendClickListener;

@ContentView(R.layout.activity_findings_activity_logged)
public class FindingsActivityLogined extends BaseCarouselActivity implements View.OnClickListener, VScrollView.IXScrollViewListener {
    @ViewInject(R.id.findings_topbar)
    private LinearLayout topBar;

    private String title;
    private ImageView headerImage;

    @ViewInject(R.id.linear_new_person)
    private LinearLayout newPersonLayout;//新人

    @ViewInject(R.id.findings_null_layout)
    private LoadingView loadingView;//空状态

    @ViewInject(R.id.linear_hot_second_tag)
    private LinearLayout hotSecondTagLayout;//热门旅游标签(分类)

    @ViewInject(R.id.person_item_listview)
    private RecyclerView personRecyclerView;

    private FindingLoginedModle dataModel;
    private FindingsViewPagerAdapter viewPagerAdapter;

    @ViewInject(R.id.linear_hot_tag)
    private LinearLayout hotTagLayout;

    @ViewInject(R.id.linear_hot_expert)
    private LinearLayout hotExpertLayout;

    @ViewInject(R.id.linear_hot_dynamic)
    private LinearLayout hotDynamicLayout;

    @ViewInject(R.id.linear_hot_location)
    private LinearLayout hotLocationLayout;

    @ViewInject(R.id.frame_look_around)
    private FrameLayout lookAroundFrame;

    @ViewInject(R.id.frame_near_dynamic)
    private FrameLayout nearDynamicFrame;

    @ViewInject(R.id.frame_near_location)
    private FrameLayout nearLocationFrame;

    @ViewInject(R.id.m_v_scroll_view)
    private VScrollView scrollView;

    private NewPersonItemAdapter personAdapter;

    private boolean needRefresh = true;

    /**
     * The dialog builder and dialog are kept on the activity so that the outside listener classes
     * can create them and find them again through the static setters and getters below.
     */
    private MessageOptionsDialog.Builder optionsDialogBuilder = null;
    private MessageOptionsDialog optionsDialog = null;

    private final int defaultType =  1;
    //==========================handler===================================

    public Handler findingsLoginedHandler = new Handler(new FindingsHandlerCallback(this));

    //==========================callback===================================

    public HttpRequestCallBack HttpCallBack_GetFindingsLoginedResult = new FindingsListCallback(this);

    //==========================recycerView===================================

    public class NewPersonItemAdapter extends RecyclerView.Adapter {
        /**
         * Exposes the enclosing activity, so listener classes that are handed this adapter can
         * reach the activity as well.
         */
        public final FindingsActivityLogined activity = FindingsActivityLogined.this;

        /**
         * Two row kinds: a user cell for each entry of the model's ly list, and one trailing "end"
         * cell.
         */
        private static final int ITEM_TYPE_USER = 0;
        private static final int ITEM_TYPE_END = 1;
        /**
         * The same model instance the activity created in onCreate, held by reference. Changes
         * show only if they are made on that object and followed by a notify call.
         */
        private FindingLoginedModle dataModel;

        public NewPersonItemAdapter(FindingLoginedModle dataModel) {
            this.dataModel = dataModel;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the end cell. For example, with 3 users getItemCount is
            // 4, positions 0–2 are users and position 3 is the end cell.
            return position == getItemCount() - 1 ? ITEM_TYPE_END : ITEM_TYPE_USER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            RecyclerView.ViewHolder holder = null;
            View view = null;
            if (type == ITEM_TYPE_END) {
                // Inflated with a null parent, so the row is not attached here; RecyclerView
                // attaches it itself.
                view = View.inflate(FindingsActivityLogined.this, R.layout.label_film_photo_end_item, null);
                holder = new EndViewHolder(view);
                // Fills the holder's @ViewInject fields from the row view; without this, endImage,
                // ivImg and the other fields would stay null when onBindViewHolder uses them.
                x.view().inject((EndViewHolder)holder, view);
            } else {
                view = View.inflate(FindingsActivityLogined.this, R.layout.findings_new_person_item, null);
                holder = new UserViewHolder(view);
                x.view().inject((UserViewHolder) holder, view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The end cell only gets a click listener; it shows no model data.
            if (getItemViewType(position) == ITEM_TYPE_END) {
                ((EndViewHolder)holder).endImage.setOnClickListener(new NewPersonMoreClickListener(this));
            } else {
                // Safe to index because user rows only cover positions 0 to size-1, one below the
                // extra end cell.
                UserInforModel model = dataModel.getLy().get(position);
                ((UserViewHolder)holder).ivImg.setImageURI(Uri.parse(model.getFu()));
                ((UserViewHolder)holder).imgSex.setImageResource(model.getGd() == 0 ? R.drawable.female : R.drawable.male);
                ((UserViewHolder)holder).txtPersonName.setText(model.getNn());
                ((UserViewHolder)holder).ivImg.setOnClickListener(new NewPersonFriendClickListener(this, model));
            }
        }

        @Override
        public int getItemCount() {
            // One more than the user count for the end cell, so an empty ly list still shows a
            // single end cell.
            return dataModel.getLy().size() + 1;
        }

        public class UserViewHolder extends RecyclerView.ViewHolder {
            @ViewInject(R.id.iv_img)
            public SimpleDraweeView ivImg;

            @ViewInject(R.id.img_sex)
            public ImageView imgSex;

            @ViewInject(R.id.txt_person_name)
            public TextView txtPersonName;
            public UserViewHolder(View view) {
                super(view);
            }
        }

        public class EndViewHolder extends RecyclerView.ViewHolder {
            @ViewInject(R.id.img_end_item)
            public ImageView endImage;
            public EndViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * These static accessors let the separate listener and callback classes read or replace this
     * activity's private fields. Each setter returns the value it just stored.
     */
    public static MessageOptionsDialog.Builder setOptionsDialogBuilder(FindingsActivityLogined newPerson, MessageOptionsDialog.Builder optionsDialogBuilder) {
        newPerson.optionsDialogBuilder = optionsDialogBuilder;
        return optionsDialogBuilder;
    }

    public static MessageOptionsDialog setOptionsDialog(FindingsActivityLogined newPerson, MessageOptionsDialog optionsDialog) {
        newPerson.optionsDialog = optionsDialog;
        return optionsDialog;
    }

    public static FindingLoginedModle getDataModel(FindingsActivityLogined newPerson) {
        return newPerson.dataModel;
    }

    public static boolean setNeedRefresh(FindingsActivityLogined newPerson, boolean needRefresh) {
        newPerson.needRefresh = needRefresh;
        return needRefresh;
    }

    public static NewPersonItemAdapter getPersonAdapter(FindingsActivityLogined newPerson) {
        return newPerson.personAdapter;
    }

    /**
     * Lets outside callbacks rerun the empty / no-network / content decision in updateLoadingView
     * once a reply has been handled.
     */
    public static void refreshLoadingView(FindingsActivityLogined newPerson) {
        newPerson.updateLoadingView();
    }

    public static LoadingView getLoadingView(FindingsActivityLogined newPerson) {
        return newPerson.loadingView;
    }

    /**
     * Lets the retry listeners resend the page-1 request.
     */
    public static void reloadData(FindingsActivityLogined newPerson) {
        newPerson.loadData();
    }

    public static MessageOptionsDialog.Builder getOptionsDialogBuilder(FindingsActivityLogined newPerson) {
        return newPerson.optionsDialogBuilder;
    }

    public static MessageOptionsDialog getOptionsDialog(FindingsActivityLogined newPerson) {
        return newPerson.optionsDialog;
    }

    /**
     * Picks what loadingView shows. With no model it shows an empty-data tip when the network is
     * up, or a no-network tip with a retry button when it is down. With a model it switches to
     * type 0. The pull-to-refresh indicator is stopped in every case.
     */
    private void updateLoadingView() {
        if (dataModel == null) {
            if (NetWorkUtils.isNetwork(FindingsActivityLogined.this)) {
                loadingView.updateLoadingType(2)
                        .setViewIcon(R.drawable.null_dynamic_icon)
                        .setTipsText("发现数据为空")
                        .setButtonLayoutVisibility(View.GONE);
            } else {
                loadingView.updateLoadingType(2)
                        .setViewIcon(R.drawable.null_wifi_icon)
                        .setTipsText("无网络连接\n请点击按钮重新加载")
                        .setButtonText1("重新加载")
                        .setLoadingViewClickListener(new FindingsRetryClickListener(FindingsActivityLogined.this));
            }
        } else {
            loadingView.updateLoadingType(0);
        }
        scrollView.stopRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search and menu icons use their own listener classes and do not pass through onClick
        // below.
        topBar.findViewById(R.id.search_icon).setOnClickListener(new FindingsPollingClickListener(this));
        topBar.findViewById(R.id.menu_icon).setOnClickListener(new FindingsMessageClickListener(this));
        hotTagLayout.setOnClickListener(this);
        hotExpertLayout.setOnClickListener(this);
        hotDynamicLayout.setOnClickListener(this);
        hotLocationLayout.setOnClickListener(this);
        lookAroundFrame.setOnClickListener(this);
        nearDynamicFrame.setOnClickListener(this);
        nearLocationFrame.setOnClickListener(this);
        newPersonLayout.setOnClickListener(this);


        // The model must exist before setupRecyclerView hands it to the adapter, which reads it on
        // every count and bind.
        dataModel = new FindingLoginedModle();
        loadData();

        setupRecyclerView();
    }

    /**
     * Sends the first-page request when a network is available. Otherwise it shows the no-network
     * state right away and stops the pull indicator, so a refresh started offline does not spin
     * forever.
     */
    private void loadData() {
        if (NetWorkUtils.isNetwork(FindingsActivityLogined.this)) {
            Map<String,Object> params = new HashMap<String, Object>();
            // Always page 1: both first load and pull-to-refresh fetch only the first page.
            params.put("pg",1);

            GetNewPersonReport1168Engine.getResult(HttpCallBack_GetFindingsLoginedResult,params,this);
        } else {
            loadingView.updateLoadingType(2)
                    .setViewIcon(R.drawable.null_wifi_icon)
                    .setTipsText("无网络连接\n请点击按钮重新加载")
                    .setButtonText1("重新加载")
                    .setLoadingViewClickListener(new FindingsLoadingClickListener(this));
            scrollView.stopRefresh();
        }
    }

    private void setupRecyclerView() {
        // Fixed size is allowed because the strip's own bounds do not depend on how many users the
        // adapter holds.
        personRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so the users scroll sideways inside the vertical VScrollView.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personRecyclerView.setLayoutManager(linearLayoutManager);
        personAdapter = new NewPersonItemAdapter(dataModel);
        personRecyclerView.setAdapter(personAdapter);
        // Registered last; from here on, pull gestures on the scroll view call onRefresh.
        scrollView.setXScrollViewListener(this);
    }

    /**
     * Each case logs an analytics event id and then starts a screen; the extras choose which mode
     * the target opens in.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.findings_topbar:
                MobclickAgent.onEvent(this, "H_1");
                intent = new Intent(FindingsActivityLogined.this, GeneralPollingActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_new_person:
                MobclickAgent.onEvent(this, "H_14");
                intent = new Intent(FindingsActivityLogined.this, FriendsListActivity.class);
                intent.putExtra("type", 17);
                startActivity(intent);
                break;
            case R.id.frame_look_around:
                MobclickAgent.onEvent(this, "H_16");
                intent = new Intent(this, ExploreDetailActivity.class);
                intent.putExtra("TYPE", ExploreDetailActivity.EXPLORE_AMBITUS_PERSON);
                startActivity(intent);
                break;
            case R.id.frame_near_dynamic:
                MobclickAgent.onEvent(this, "H_17");
                intent = new Intent(this, ExploreDetailActivity.class);
                intent.putExtra("TYPE", ExploreDetailActivity.EXPLORE_AMBITUS_DYNAMIC);
                startActivity(intent);
                break;
            case R.id.frame_near_location:
                MobclickAgent.onEvent(this, "H_18");
                intent = new Intent(this, ExploreDetailActivity.class);
                intent.putExtra("TYPE", ExploreDetailActivity.EXPLORE_AMBITUS_LOCATION);
                startActivity(intent);
                break;
            case R.id.linear_hot_tag:
                MobclickAgent.onEvent(this, "H_21");
                intent = new Intent(FindingsActivityLogined.this, MoreSecondGradeActivity.class);
                intent.putExtra("TYPE", 1);
                startActivity(intent);
                break;
            case R.id.linear_hot_expert:
                MobclickAgent.onEvent(this, "H_20");
                intent = new Intent(FindingsActivityLogined.this, FriendsListActivity.class);
                intent.putExtra("type", 7);
                startActivity(intent);
                break;
            case R.id.linear_hot_dynamic:
                MobclickAgent.onEvent(this, "H_19");
                intent = new Intent(this, SearchLabelActivity.class);
                intent.putExtra("type", 3);
                // Passes a fixed label in "iw" along with type 3 to SearchLabelActivity.
                intent.putExtra("iw", "精彩动态");
                startActivity(intent);
                break;
            case R.id.linear_hot_location:
                MobclickAgent.onEvent(this, "H_22");
                intent = new Intent(FindingsActivityLogined.this, FootmarkActivity.class);
                // Opens FootmarkActivity in its recommended-position mode, which lists positions
                // through PositionItemAdapter.
                intent.putExtra("TYPE", FootmarkActivity.RECOMMAND_POSITION);
                startActivity(intent);
                break;
            case R.id.right_button:
                // Delegates to the base carousel activity to show its dialog with argument 0.
                super.showCarouseDialog(0);
                break;
        }
    }

    @Override
    public void onResultDataCodeEvent(ResultDataCodeEvent hotTripRouteModel) {
        super.onResultDataCodeEvent(hotTripRouteModel);
    }

    /**
     * onPageEnd here pairs with the onPageStart in onResume, using the same class name so the
     * analytics page session is closed.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());//页面跳转统计
        MobclickAgent.onPause(this);//采集时长
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());//页面跳转统计
        MobclickAgent.onResume(this);//采集时长
    }

    /**
     * Pull-to-refresh simply repeats loadData, so it goes back to page 1 and takes the same
     * offline handling.
     */
    @Override
    public void onRefresh() {
        loadData();
    }
}
