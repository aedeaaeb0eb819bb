/*
 * Shows a paged feed of DynamicModel items in a pull-to-refresh XListView, with an action bar and
 * menu that slide in and out above it. onCreate builds the database helper, a page model, a
 * single-thread executor and a background HandlerThread whose handler runs updateRunnable, then
 * wires the views and calls initData. initData first posts the cached feed from the database to
 * setDataHandler, then asks dataCallback for the page after the last item's rt. The requesting
 * flag blocks a second request until it is cleared through setRequesting. Listener and callback
 * classes receive the activity and read or change its private state through the static accessors
 * at the end.
 */
package com.welmenix.triphare;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;

import com.welmenix.adapter.DynamicAdapter;
import com.welmenix.constant.GlobalVariable;
import com.welmenix.db.NothingNewDBOperator;
import com.welmenix.dialog.MessageOptionsDialog;
import com.welmenix.engine.GetNothingNewInformation1120Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.PageModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.otto.FriendsStatusChangeEvent;
import com.welmenix.otto.PositionStatusChangeEvent;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.otto.UpdateDynamicEvent;
import com.welmenix.otto.UploadContentsEvent;
import com.welmenix.service.UploadBackgroundService;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.LoadingView;
import com.welmenix.views.xlist.XListView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.DelayedRefreshAnimatorListener;
import unnamed.NothingNewDynamicItemClickListener;
import unnamed.ActionbarTouchListener;
import unnamed.NoOpClickListener;
import unnamed.DelayedResetAnimatorListener;
import unnamed.FooterTranslationUpdater;
import unnamed.HeaderTranslationUpdater;
import unnamed.MoreOptionsClickListener;
import unnamed.NothingNewLoadCallback;
import unnamed.NothingNewMessageHandler;
import unnamed.OpenCreateNoteClickListener;
import unnamed.OpenDepartureClickListener;
import unnamed.OpenLocationClickListener;
import unnamed.PanelHideAnimatorListener;
import unnamed.PollingClickListener;
import unnamed.PrimaryPanelSlideListener;
import unnamed.RecommendedDataCallback;
import unnamed.RefreshClickListener;
import unnamed.RevealAnimatorListener;
import unnamed.ScrollToTopRunnable;
import unnamed.SecondaryPanelSlideListener;
import unnamed.StatusPollHandler;
import unnamed.StatusPollingRunnable;

/**
 * initView and initListView use the injected views right after super.onCreate returns, so binding
 * has to be complete by then.
 */
@ContentView(R.layout.activity_nothing_new)
public class NothingNewActivity extends BaseCarouselActivity {
    @ViewInject(R.id.main_actionbar)
    private LinearLayout actionBarLayout;
    @ViewInject(R.id.main_menu)
    private LinearLayout menuLayout;
    @ViewInject(R.id.nothing_new_loading_view)
    private LoadingView loadingView;
    @ViewInject(R.id.nothing_new_status)
    private LinearLayout statusLayout;
    @ViewInject(R.id.nothing_new_listview)
    private XListView listView;// 动态列表

    /**
     * Reads and writes the cached feed; findNothingNewCache is looked up by the stored user guid.
     */
    private NothingNewDBOperator dbOperator;
    /**
     * Starts at page index 1, which initData treats as a first page and answers with an empty rt;
     * onRefresh sets it back to 1.
     */
    private PageModel pageModel;
    /** 非展开状态（隐藏菜单和状况栏）*/
    private static final int MODE_COLLAPSED = 0;
    /** 展开状态*/
    private static final int MODE_EXPANDED = 1;
    /** 页面的展开状态*/
    private int pageState = MODE_EXPANDED;
    /**
     * Single-thread executor, so submitted tasks run one at a time in submission order; helpers
     * reach it via getExecutor, and onDestroy shuts it down.
     */
    private ExecutorService executor;
    /**
     * Set true when showActionbar or hideActionbar starts; this class clears it only through
     * setAnimating, and helpers read it through isAnimating.
     */
    private boolean animating = false;
    private final int messageTypeLoaded = 1;
    private final int messageTypeEmpty = 2;// 数据库读取的
    private final int messageTypeError = 3;// 网络错误的
    private final int messageTypeCache = 5;

    /**
     * firstLoad lets initData show the database cache once, before the first network request;
     * requesting stays true from a request's start until setRequesting clears it.
     */
    private boolean firstLoad = true, requesting = false;
    private boolean dialogShown = false;
    /**
     * The adapter is built over this list, and onFriendsStatusChangeEvent edits its items in place
     * before notifying the adapter.
     */
    public List<UserInforModel> recommendedData = new ArrayList<UserInforModel>();
    /**
     * Background looper thread started in onCreate; its handler runs updateRunnable off the UI
     * thread, and onDestroy removes the runnable and stops the thread.
     */
    private HandlerThread handlerThread = null;
    private Handler handler = null;
    private static final int REFRESH_INTERVAL = 15000;
    /**
     * True from onResume until onPause or onStop; helpers read it through isVisible.
     */
    private boolean visible = true;
    /**
     * The builder and dialog are kept here so helper classes can reach them through the static
     * getters and setters.
     */
    private MessageOptionsDialog.Builder optionsBuilder = null;
    private MessageOptionsDialog optionsDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TriphareApplication) getApplicationContext())
                .addTabHostActivitys(this);
        dbOperator = new NothingNewDBOperator(this);
        pageModel = new PageModel(1, 20);
        executor = Executors.newSingleThreadExecutor();
        handlerThread = new HandlerThread("NothingNewActivity");
        // start must come before getLooper, which returns null for a thread that is not alive.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // updateRunnable is a field set during construction, so it already exists here; it is
        // posted before any view is set up.
        handler.post(updateRunnable);
        initView();
        // initListView creates the adapter before initData can start loading into it.
        initListView();
        initData();
    }


    /**
     * Each click listener is given the activity; targets are looked up inside the injected action
     * bar and menu layouts, so those ids must exist there.
     */
    public void initView() {
        // Actionbar
        actionBarLayout.findViewById(R.id.search_icon).setOnClickListener(new PollingClickListener(this));
        actionBarLayout.findViewById(R.id.menu_icon).setOnClickListener(new MoreOptionsClickListener(this));

        // 菜单
        menuLayout.findViewById(R.id.menu_departure_layout).setOnClickListener(new OpenDepartureClickListener(this));
        menuLayout.findViewById(R.id.menu_note_layout).setOnClickListener(new OpenCreateNoteClickListener(this));
        menuLayout.findViewById(R.id.menu_check_in_layout).setOnClickListener(new OpenLocationClickListener(this));
    }


    public void initListView() {
        adapter = new DynamicAdapter(this, allDataListItem, recommendedData);
        listView.setDivider(null);// 去掉listview的分割线
        listView.dismissfooterview();
        listView.setPullLoadEnable(true);
        // Pull-down calls onRefresh and pull-up calls onLoadMore on PullRefreshListener.
        listView.setXListViewListener(new PullRefreshListener());
        listView.setAdapter(adapter);

        loadingView.setOnClickListener(new NoOpClickListener(this));
        // Pushes the list down by the menu height, matching the expanded state pageState starts
        // in.
        listView.setTranslationY(
                getResources().getDimension(R.dimen.main_menu_height));
        listView.setOnTouchListener(new ActionbarTouchListener(this));
        listView.setOnItemClickListener(new NothingNewDynamicItemClickListener(this));
    }


    /**
     * 监听
     *
     * @param data
     */
    @Subscribe
    public void onUploadContentsEvent(UploadContentsEvent data) {
        // The event's contents are not read; any non-null event only refreshes the list.
        if (data != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    @Override
    public void onUpdateDynamicEvent(UpdateDynamicEvent data) {
        super.onUpdateDynamicEvent(data);

    }

    @Subscribe
    @Override
    public void onResultDataCodeEvent(ResultDataCodeEvent data) {
        super.onResultDataCodeEvent(data);
    }

    /**
     * 更改关注与否状态
     *
     * @param event
     */
    @Subscribe
    public void onFriendsStatusChangeEvent(FriendsStatusChangeEvent event) {
        // Nothing happens if the list, the event or the adapter is missing.
        if (recommendedData == null || event == null || adapter == null) {
            return;
        }
        // Linear search by fid; only the first match gets event.getOpt() through setFo, and the
        // adapter is notified even when no user matched.
        for (int i = 0; i < recommendedData.size(); i++) {
            if (recommendedData.get(i).getFid()
                    .equals(event.getId())) {
                recommendedData.get(i).setFo(
                        event.getOpt());
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /*
     * 初始化加载数据
     */
    public void initData() {
        // The whole load is skipped unless the stored ISKEEP flag is true; it defaults to false.
        if(SPUtils.getBoolean(this,SPUtils.ISKEEP,false)){// 重新登陆的时候  重新显示获取动态数据
            if (NetWorkUtils.isNetwork(this)) {
                // Set here and cleared only through setRequesting, so further calls from refresh,
                // load-more or onResume do nothing while it stays true.
                if (!requesting) {
                    requesting = true;
                    // On the first request only, the cached feed is posted before the network
                    // answer arrives.
                    if (firstLoad) {
                        firstLoad = false;
                        setDbCacheDataToView();
                    }

                    Map<String, Object> map = new HashMap<String, Object>();
                    // rt picks where the next page starts. Page 1 sends an empty rt. A later page
                    // sends the last loaded item's rt, so with 20 items it is item 19's. An empty
                    // list falls back to an empty rt.
                    if (pageModel.getPageIndex() == 1) {
                        map.put("rt", "");
                    } else {
                        if (allDataListItem != null && allDataListItem.size() > 0) {
                            map.put(
                                    "rt",
                                    allDataListItem.get(allDataListItem.size() - 1)
                                            .getRt());
                        } else {
                            map.put("rt", "");
                        }
                    }
                    GetNothingNewInformation1120Engine.getResult(dataCallback, map,
                            this);
                }
            } else {
                // Offline, setDataHandler gets messageTypeError and requesting is left unchanged.
                Message msg = setDataHandler.obtainMessage(messageTypeError);
                msg.sendToTarget();
            }
        }
    }

    /**
     * 读取本地数据库数据到listview
     *
     */
    public void setDbCacheDataToView() {
        List<DynamicModel> dbCacheDynamic = dbOperator.findNothingNewCache(SPUtils.getString(this, SPUtils.USERGUID, ""));
        // The cached list travels as msg.obj under messageTypeEmpty and is handled by
        // NothingNewMessageHandler on setDataHandler's looper.
        Message msg = setDataHandler.obtainMessage(messageTypeEmpty);
        msg.obj = dbCacheDynamic;
        msg.sendToTarget();
    }

    /**
     * 加入数据库缓存
     *
     * @param data
     */
    private void saveCache(List<DynamicModel> data) {
        dbOperator.saveNothingNewCache(data);
    }

    /**
     * Refresh resets the page index to 1 before loading, so the request sends an empty rt;
     * load-more keeps the current index and calls initData as it is.
     */
    class PullRefreshListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            getPageModel(NothingNewActivity.this).setPageIndex(1);
            initData();
            // The status bar is hidden after the reload has been started.
            getStatusLayout(NothingNewActivity.this).setVisibility(View.GONE);
        }

        @Override
        public void onLoadMore() {
            initData();
        }
    }

    /**
     * These fields are set while the activity is constructed, and each helper is given this; the
     * two Handler(Callback) instances bind to the looper of the constructing thread.
     */
    HttpRequestCallBack dataCallback = new NothingNewLoadCallback(this);

    public HttpRequestCallBack statusCallback = new RecommendedDataCallback(this);

    public Handler setDataHandler = new Handler(new NothingNewMessageHandler(this));

    public Handler setStatusHandler = new Handler(new StatusPollHandler(this));

    /**
     * Posted to the background handler in onCreate and removed from it in onDestroy.
     */
    Runnable updateRunnable = new StatusPollingRunnable(this);

    /**
     * 显示取消加载动态按钮
     */
    private void showStatusView() {
        // Shown only in expanded mode; hideActionbar and onRefresh hide it again.
        if (pageState == MODE_EXPANDED) {
            statusLayout.setVisibility(View.VISIBLE);
            statusLayout.setOnClickListener(new RefreshClickListener(this));
        }
    }

    /**
     * 上传图片或视频
     *
     * @param index
     */
    public void uploadNothingNewInfor(int index) {
        // Works on the shared upload entry at index; the entry's map goes to
        // UploadBackgroundService as a Serializable extra.
        Map<String, Object> map = GlobalVariable.uploadNothingNewDataList.get(index);
        // A type of "0" sends bundle type 0 and any other type sends 1. Only status "1" starts an
        // upload, and the status is set to 0 first, so a second tap shows the uploading toast
        // instead of starting the service again.
        if (map.get("type").toString().equals("0")) {
            if (map.get("status").toString().equals("1")) {
                GlobalVariable.uploadNothingNewDataList.get(index).put("status", 0);
                Intent uploadIntent = new Intent(this, UploadBackgroundService.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putSerializable("map", (Serializable) map);
                uploadIntent.putExtras(bundle);
                startService(uploadIntent);
            } else {
                ScreenOutput.makeShort(NothingNewActivity.this, "正在上传");
            }
        } else {
            if (map.get("status").toString().equals("1")) {
                GlobalVariable.uploadNothingNewDataList.get(index).put("status", 0);
                Intent uploadIntent = new Intent(this, UploadBackgroundService.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putSerializable("map", (Serializable) map);
                uploadIntent.putExtras(bundle);
                startService(uploadIntent);
            } else {
                ScreenOutput.makeShort(NothingNewActivity.this, "正在上传");
            }
        }
    }

    /**
     * 滑动到顶部
     */
    @Override
    public void scrollToTop() {
        if (pageState == MODE_COLLAPSED) {
            showActionbar();
        }
        // When collapsed, the bar is expanded first and the scroll is posted 500 ms later; when
        // expanded it is posted with no delay. This Handler binds to the calling thread's looper.
        new android.os.Handler().postDelayed(new ScrollToTopRunnable(this), pageState == MODE_COLLAPSED ? 500 : 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The polling callback is removed and the looper quit before the interrupt below; after it
        // the executor stops taking tasks and the adapter's cache is cleared.
        handler.removeCallbacks(updateRunnable);
        if(handlerThread.isAlive()){
            handlerThread.quit();
        }
        // The running updateRunnable loops on its sleep: only the interrupt ends it and the thread.
        handlerThread.interrupt();
        executor.shutdown();
        adapter.clearCache();
    }

    @Override
    protected void onResume() {
        super.onResume();

        visible = true;

        MobclickAgent.onPageStart(getLocalClassName()); // 统计页面
        MobclickAgent.onResume(this); // 统计时长

        // Data is loaded on resume only when the list is null or empty, so returning to a filled
        // feed does not fetch again.
        if (allDataListItem != null && allDataListItem.size() != 0) {

        } else {
            initData();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // visible goes false on pause and again on stop; only onResume sets it back.
        visible = false;
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onStop() {
        super.onStop();

        visible = false;
    }

    /**
     * 展开ACTIONBAR状态页 显示分类、分割线、悠友圈
     */
    public void showActionbar() {
        // Both slides run 220 ms and end at 0. With a 56 px action bar and a 156 px menu, the
        // first goes from -56 to 0 and the second from -100 to 0.
        animating = true;

        // 顶部平移到0
        ValueAnimator primaryTranslation = ValueAnimator
                .ofInt(-actionBarLayout.getHeight(), 0)
                .setDuration(220);

        // 底部平移到0
        ValueAnimator secondaryTranslation = ValueAnimator
                .ofInt(-(menuLayout.getHeight() - actionBarLayout.getHeight()), 0)
                .setDuration(220);

        primaryTranslation.addUpdateListener(new HeaderTranslationUpdater(this));
        secondaryTranslation.addUpdateListener(new FooterTranslationUpdater(this));

        // 顶部平移动画完成后展开状态栏
        primaryTranslation.addListener(new RevealAnimatorListener(this, secondaryTranslation));
        secondaryTranslation.addListener(new DelayedRefreshAnimatorListener(this));

        // Only the first animator is started here; RevealAnimatorListener is given the second one.
        primaryTranslation.start();
    }

    /**
     * 收缩ACTIONBAR状态页 隐藏分类、分割线、悠友圈
     */
    public void hideActionbar() {
        // Reverse of showActionbar: with the same 56 and 156 px, the first slide goes from 0 to
        // -100 and the second from 0 to -56, and the status bar is hidden at once.
        animating = true;

        statusLayout.setVisibility(View.GONE);

        // 顶部平移到负高度
        ValueAnimator primaryTranslation = ValueAnimator
                .ofInt(0, -(menuLayout.getHeight() - actionBarLayout.getHeight()))
                .setDuration(220);

        // 底部平移到负高度
        ValueAnimator secondaryTranslation = ValueAnimator
                .ofInt(0, -actionBarLayout.getHeight())
                .setDuration(220);

        primaryTranslation.addUpdateListener(new PrimaryPanelSlideListener(this));
        secondaryTranslation.addUpdateListener(new SecondaryPanelSlideListener(this));

        // Only the first animator is started below; PanelHideAnimatorListener is given the second
        // one.
        primaryTranslation.addListener(new PanelHideAnimatorListener(this, secondaryTranslation));
        secondaryTranslation.addListener(new DelayedResetAnimatorListener(this));

        primaryTranslation.start();
    }


    /**
     * Velocity tracking
     */
    public static final int SNAP_VELOCITY = 200;
    private VelocityTracker velocityTracker;

    /**
     * Obtains a tracker lazily on the first event and adds each movement to it.
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Needs trackVelocity to have run first. Units of 1000 give pixels per second, and only the
     * horizontal speed is returned, without its sign.
     */
    private int computeVelocity() {
        velocityTracker.computeCurrentVelocity(1000);
        int xVelocity = (int) velocityTracker.getXVelocity();
        return Math.abs(xVelocity);
    }

    /**
     * Returns the tracker to the pool; clearing the field makes the next trackVelocity obtain a
     * fresh one.
     */
    private void recycleVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    @Subscribe
    public void onPositionStatusChangeEvent(PositionStatusChangeEvent event) {
        super.onDynamicPositionStatusChangeEvent(event);
    }


    /**
     * Static accessors give listener and callback classes access to private state through the
     * instance they hold; each setter returns the value it stored.
     */
    public static int setPageState(NothingNewActivity instance, int state) {
        instance.pageState = state;
        return state;
    }

    public static MessageOptionsDialog.Builder getOptionsBuilder(NothingNewActivity instance) {
        return instance.optionsBuilder;
    }

    public static MessageOptionsDialog.Builder setOptionsBuilder(NothingNewActivity instance, MessageOptionsDialog.Builder builder) {
        instance.optionsBuilder = builder;
        return builder;
    }

    public static MessageOptionsDialog setOptionsDialog(NothingNewActivity instance, MessageOptionsDialog dialog) {
        instance.optionsDialog = dialog;
        return dialog;
    }

    public static void trackVelocityOf(NothingNewActivity instance, MotionEvent event) {
        instance.trackVelocity(event);
    }

    public static void saveCacheOf(NothingNewActivity instance, List<DynamicModel> data) {
        instance.saveCache(data);
    }

    public static boolean setDialogShown(NothingNewActivity instance, boolean dialogShown) {
        instance.dialogShown = dialogShown;
        return dialogShown;
    }

    public static MessageOptionsDialog getOptionsDialog(NothingNewActivity activity) {
        return activity.optionsDialog;
    }

    public static boolean setRequesting(NothingNewActivity activity, boolean requesting) {
        activity.requesting = requesting;
        return requesting;
    }

    public static boolean isAnimating(NothingNewActivity activity) {
        return activity.animating;
    }

    public static boolean setAnimating(NothingNewActivity activity, boolean animating) {
        activity.animating = animating;
        return animating;
    }

    public static int getPageState(NothingNewActivity instance) {
        return instance.pageState;
    }

    public static int computeVelocityOf(NothingNewActivity instance) {
        return instance.computeVelocity();
    }

    public static void recycleTrackerOf(NothingNewActivity instance) {
        instance.recycleVelocityTracker();
    }

    public static PageModel getPageModel(NothingNewActivity instance) {
        return instance.pageModel;
    }

    public static XListView getListView(NothingNewActivity instance) {
        return instance.listView;
    }

    public static ExecutorService getExecutor(NothingNewActivity instance) {
        return instance.executor;
    }

    public static LoadingView getLoadingView(NothingNewActivity instance) {
        return instance.loadingView;
    }

    public static boolean isDialogShown(NothingNewActivity activity) {
        return activity.dialogShown;
    }

    public static void showStatusViewOf(NothingNewActivity instance) {
        instance.showStatusView();
    }

    public static LinearLayout getStatusLayout(NothingNewActivity activity) {
        return activity.statusLayout;
    }

    public static boolean isVisible(NothingNewActivity activity) {
        return activity.visible;
    }

    public static LinearLayout getActionBarLayout(NothingNewActivity activity) {
        return activity.actionBarLayout;
    }

    public static LinearLayout getMenuLayout(NothingNewActivity activity) {
        return activity.menuLayout;
    }
}
