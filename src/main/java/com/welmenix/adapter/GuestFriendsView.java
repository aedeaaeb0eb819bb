/*
 * Shows a grid of user entries with a footer and a loading view, spaced from the screen width. The
 * (context, viewType) constructor inflates the layout, computes item spacing, and attaches the
 * footer, the adapter over the users list and a scroll listener bound to this view. loadingData
 * then marks the view as loading and sets the footer tip by page index. Loading and data state are
 * read from outside through the static accessors.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.views.LoadingView;
import com.welmenix.views.MyFooterView;
import com.welmenix.views.gridview.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuestFriendsScrollListener;

public class GuestFriendsView extends LinearLayout {
    private Context context;
    /**
     * 刷新数据加载状态
     */
    public static final int DATA_EMPTY = 0;
    public static final int DATA_COMPLETE = 1;
    public static final int DATA_ERROR = 2;
    /**
     * Starts as DATA_COMPLETE; it holds one of DATA_EMPTY, DATA_COMPLETE or DATA_ERROR and is read
     * through getDataState.
     */
    private int dataState = DATA_COMPLETE;
    private boolean loading;

    private int itemWidth = 0;
    //界面相关
    /**
     * 界面
     */
    private FrameLayout frameLayout;
    /**
     * 列表视图
     */
    private GridViewWithHeaderAndFooter gridView;
    /**
     * 数据加载视图
     */
    private LoadingView loadingView;
    //数据相关
    /**
     * 保存用户数据
     */
    private List<UserInforModel> users = new ArrayList<UserInforModel>();
    /**
     * 用户数据列表适配器
     */
    private FriendsSingleAdapter adapter = null;
    /**
     * 列表底部视图
     */
    private MyFooterView footerView;
    /**
     * 判断是否加载完所有数据
     */
    private boolean completed = false;
    private OnLoadingViewClickListener clickListener = null;

    /**
     * 列表类型
     */
    private int viewType = 0;

    /**
     * Static accessors expose the private loading flag and data state to code holding only a
     * reference to the view.
     */
    public static boolean isLoading(GuestFriendsView view) {
        return view.loading;
    }

    public static int getDataState(GuestFriendsView view) {
        return view.dataState;
    }

    /**
     * initView runs before viewType is stored, so viewType is still 0 while the layout, adapter
     * and scroll listener are created.
     */
    public GuestFriendsView(Context context,int viewType) {
        super(context);
        this.initView(context);
        this.viewType = viewType;
    }

    /**
     * Only calls super and does not run initView, so the grid, footer, loading view and adapter
     * stay null for instances made this way.
     */
    public GuestFriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView(Context context) {
        this.context = context;
        this.inflate(context, R.layout.guest_friends_layout, this);
        frameLayout = (FrameLayout) findViewById(R.id.guest_friends_frame_layout);
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.guest_friends_grid_view);
        loadingView = (LoadingView) findViewById(R.id.guest_friends_list_loading_view);

        int padding = (int) getResources().getDimension(R.dimen.dynamic_item_padding);
        int iconWidth = (int) getResources().getDimension(R.dimen.friends_item_icon_width);
        // Three equal gaps around two icon columns. With a 1080 px screen and 200 px icons, (1080
        // - 400) / 3 = 226.67, cast to 226, minus 1 gives 225. That value then serves as left
        // padding, right padding and column spacing: 2 × 200 + 3 × 225 = 1075 px, within the
        // screen width.
        itemWidth = (int) ((DeviceInforUtils.widthScreen - (iconWidth << 1)) / 3f) - 1;
        footerView = new MyFooterView(this.context);
        gridView.addFooterView(footerView);
        gridView.setPadding(itemWidth, padding, itemWidth, 0);
        gridView.setHorizontalSpacing(itemWidth);
        frameLayout.setVisibility(View.VISIBLE);
        /**
         * 好友列表适配器
         */
        adapter = new FriendsSingleAdapter(this.context, users, false);
        gridView.setAdapter(adapter);
        //列表滚动事件监听器
        gridView.setOnScrollListener(new GuestFriendsScrollListener(this));

    }
    
    public void loadingData(int pageIndex) {
        if (!completed) {
            loading = true;
            // Page 1 shows the empty tip and later pages show the loading tip; nothing changes
            // once completed is true.
            if (pageIndex != 1) {
                footerView.setFooterViewTips(MyFooterView.TIPS_LOADING);
            } else {
            	footerView.setFooterViewTips(MyFooterView.TIPS_EMPTY);
            }
            switch (viewType) {
                default:
                    break;
            }
            
        }
    }

    /**
     * Callback taking an int type; the view holds at most one, in clickListener.
     */
    public interface OnLoadingViewClickListener {
        public void onClickType(int type);
    }

}
