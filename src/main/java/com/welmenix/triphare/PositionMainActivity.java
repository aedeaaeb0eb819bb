/*
 * Android screen for one place, identified by the "psid" intent extra: a top bar, an XListView
 * whose adapter combines the place's detail header with a paged feed of dynamics, and a circular
 * floating menu for departure, note and check-in actions. onCreate wires the views, then setupList
 * and loadDynamics run in that order so the list is ready before the first page request returns.
 * Network replies go to helper callback and listener classes, which reach this activity's private
 * state only through the static accessors. Otto subscriber methods patch detailModel or the shared
 * allDataListItem in place and refresh the adapter, and onDestroy cancels outstanding requests
 * before releasing views and data.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.DynamicAdapter;
import com.welmenix.adapter.PositionMainAdapter;
import com.welmenix.dialog.ActionSheetDialog;
import com.welmenix.engine.GetPositionCollect1158Engine;
import com.welmenix.engine.GetPositionDetail1135Engine;
import com.welmenix.engine.GetPositionDynamic1139Engine;
import com.welmenix.engine.GetPositionPraise1142Engine;
import com.welmenix.engine.GetSharePosition1144Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.PageModel;
import com.welmenix.model.PositionDetailModel;
import com.welmenix.model.PositionModel;
import com.welmenix.otto.PositionModelStatusChangeEvent;
import com.welmenix.otto.PositionPhotoEvent;
import com.welmenix.otto.UpdateDynamicEvent;
import com.welmenix.utils.BitmapUtils;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.welmenix.views.ActionSheet;
import com.welmenix.views.CircularFloatingMenu;
import com.welmenix.views.LoadingView;
import com.welmenix.views.button.ImageLoadingButton;
import com.welmenix.views.xlist.XListView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.PositionListHandlerCallback;
import unnamed.ActionSheetCancelListener;
import unnamed.ActionSheetDismissListener;
import unnamed.BaiduMapNavigateSheetListener;
import unnamed.AmapNavigateSheetListener;
import unnamed.PositionMainCollectCallback;
import unnamed.PositionDetailCallback;
import unnamed.PositionMainDynamicItemClickListener;
import unnamed.PositionTouchListener;
import unnamed.CheckInHandler;
import unnamed.ListLoadCallback;
import unnamed.PraiseCallback;
import unnamed.ActionSheetClickListener;
import unnamed.ShareCallback;

/**
 * The layout comes from xUtils' ContentView annotation; onCreate reads the ViewInject fields only
 * after super.onCreate returns, so injection has happened by then.
 */
@ContentView(R.layout.activity_main_position)
public class PositionMainActivity extends BaseDynamicActivity implements View.OnClickListener, DynamicAdapter.DynamicAdapterDelegate, PositionMainAdapter.PositionMainAdapterDelegate, CircularFloatingMenu.OnItemClickListener {


    /**
     * Never touched directly in this class; other code reaches it only through getHelpLayout.
     */
    @ViewInject(R.id.help_layout)
    private LinearLayout helpLayout;

    @ViewInject(R.id.position_main_topbar)
    private LinearLayout topBar;

    @ViewInject(R.id.position_main_list_view)
    private XListView listView;

    @ViewInject(R.id.position_main_null_layout)
    private LoadingView nullLayout;

    @ViewInject(R.id.cfm_action_view)
    private CircularFloatingMenu floatingMenu;

    /**
     * Built in setupList over the inherited allDataListItem and detailModel. It is set to null in
     * onDestroy, which is why onClick and the check-in branch test it before use.
     */
    private PositionMainAdapter positionAdapter;
    private TextView centerText;
    /**
     * Read from the "psid" intent extra and sent as "psid" in both the detail request and every
     * dynamic page request. It stays null if the extra is absent.
     */
    private String positionId;
    /**
     * Written only through setLabel and never read in this class.
     */
    private String label;
    /**
     * Created empty in onCreate, so handlers have a non-null object before any detail reply
     * arrives; the event handlers change its fields in place.
     */
    private PositionDetailModel detailModel;
    /**
     * onItemClick switches on the literal values 1, 2 and 3 rather than on these constants.
     */
    private final int departureMode = 1;
    private final int noteMode = 2;
    private final int shareMode = 3;

    /**
     * Blocks overlapping feed requests. loadDynamics sets it to true, and only setLoadingDynamic
     * clears it, so until a callback clears it every further load is skipped.
     */
    private boolean loadingDynamic = false;
    /**
     * Starts at page index 1; only the page index is sent, as "pg". Pull-to-refresh resets it to
     * 1, and any advance to later pages happens outside this class through getPageModel.
     */
    private PageModel pageModel = new PageModel(1, 20);
    /**
     * Stored and read only through setScrollY and getScrollY.
     */
    private float scrollY = 0;

    /**
     * Messages are handled by PositionListHandlerCallback. loadDynamics posts what = 2 when there
     * is no network, so that code path also handles the offline case.
     */
    public Handler setDataHandler = new Handler(new PositionListHandlerCallback(this));

    /**
     * The detail and feed request handles are kept so onDestroy can cancel them if they are still
     * in flight.
     */
    HttpManagerDetail detailRequest;
    HttpManagerDetail dynamicRequest;
    HttpManagerDetail pendingRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // May yield null; the value is then sent as-is in the request maps.
        positionId = this.getIntent().getStringExtra("psid");

        // The title view is looked up inside the top bar, not the whole window, and is exposed
        // through getCenterText.
        centerText = (TextView) topBar.findViewById(R.id.center_text);
        detailModel = new PositionDetailModel();

        // The left and right top-bar buttons both route to onClick, which tells them apart by view
        // id.
        topBar.findViewById(R.id.left_button).setOnClickListener(this);
        ((ImageView) topBar.findViewById(R.id.right_button)).setImageResource(R.drawable.top_search_button);
        topBar.findViewById(R.id.right_button).setVisibility(View.VISIBLE);
        topBar.findViewById(R.id.right_button).setOnClickListener(this);
        // Only the search icon is shown on the right; the text slot is hidden.
        topBar.findViewById(R.id.right_text).setVisibility(View.GONE);

        ((TriphareApplication) getApplication()).addActivity(this);

        // The adapter and the refresh listener must be attached before loadDynamics starts a
        // request, because the reply fills the list. The place detail is not requested here; it
        // runs only through loadPositionDetailFor.
        setupList();
        loadDynamics();
    }


    /**
     * Android creates activities through a public no-argument constructor, so this must stay.
     */
    public PositionMainActivity() {
    }

    // Accessors used by the helper callbacks and listeners
    public static float setScrollY(PositionMainActivity activity, float scrollY) {
        // Each setter returns the value it stored, mirroring an assignment expression.
        activity.scrollY = scrollY;
        return scrollY;
    }

    public static PageModel getPageModel(PositionMainActivity activity) {
        return activity.pageModel;
    }

    public static String setLabel(PositionMainActivity activity, String label) {
        activity.label = label;
        return label;
    }

    public static boolean setLoadingDynamic(PositionMainActivity activity, boolean loadingDynamic) {
        activity.loadingDynamic = loadingDynamic;
        return loadingDynamic;
    }

    /**
     * Only way to start the detail request, since loadPositionDetail is private.
     */
    public static void loadPositionDetailFor(PositionMainActivity activity) {
        activity.loadPositionDetail();
    }

    public static XListView getListView(PositionMainActivity activity) {
        return activity.listView;
    }

    public static PositionMainAdapter getPositionAdapter(PositionMainActivity activity) {
        return activity.positionAdapter;
    }

    public static LoadingView getNullLayout(PositionMainActivity activity) {
        return activity.nullLayout;
    }

    public static void loadDynamicsFor(PositionMainActivity activity) {
        activity.loadDynamics();
    }

    public static void stopListLoadingFor(PositionMainActivity activity) {
        activity.stopListLoading();
    }

    public static PositionDetailModel getDetailModel(PositionMainActivity activity) {
        return activity.detailModel;
    }

    public static TextView getCenterText(PositionMainActivity activity) {
        return activity.centerText;
    }

    public static float getScrollY(PositionMainActivity activity) {
        return activity.scrollY;
    }

    public static CircularFloatingMenu getFloatingMenu(PositionMainActivity activity) {
        return activity.floatingMenu;
    }

    public static LinearLayout getHelpLayout(PositionMainActivity activity) {
        return activity.helpLayout;
    }

    //---------------------------------------------------------------------------------------------列表分割线----------------------------------------------------------------------------------------------

    // 位置详情 请求返回
    HttpRequestCallBack detailCallback = new PositionDetailCallback(this);

    /**
     * The callback is created during instance construction with a reference to this activity,
     * before onCreate runs.
     */
    HttpRequestCallBack dynamicCallback = new ListLoadCallback(this);

    //---------------------------------------------------------------------------------------------列表分割线----------------------------------------------------------------------------------------------

    // 获取位置详情
    private void loadPositionDetail() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("psid", positionId);
        // The handle is kept in detailRequest so onDestroy can cancel it.
        detailRequest = GetPositionDetail1135Engine.getResult(detailCallback, map, this);
    }

    private void setupList() {
        // The adapter is given the same allDataListItem list that onUpdateDynamicEvent edits, so
        // those edits plus notifyDataSetChanged change what is shown.
        positionAdapter = new PositionMainAdapter(this, allDataListItem, detailModel);
        // Turns on pull-up loading; both pull-down and pull-up are reported to
        // ListRefreshListener.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new ListRefreshListener());
        listView.setAdapter(positionAdapter);
        listView.setOnItemClickListener(new PositionMainDynamicItemClickListener(this));
        listView.setOnTouchListener(new PositionTouchListener(this));
        floatingMenu.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View v, int pos) {
        // Menu positions 1, 2 and 3 are handled; any other position does nothing.
        switch (pos) {
            case 1: {
                // Only the departure action checks the network; the note action in case 2 opens
                // without a check.
                if (NetWorkUtils.isNetwork(this)) {
                    // Copies the place fields from detailModel into a PositionModel, which goes
                    // into the Bundle as the "location" extra.
                    PositionModel model = new PositionModel();
                    model.setPsid(detailModel.getPsid());
                    model.setPs(detailModel.getPs());
                    model.setPn(detailModel.getPn());
                    model.setPcn(detailModel.getPcn());
                    model.setAd(detailModel.getAd());
                    model.setCtn(detailModel.getCtn());
                    model.setImg(detailModel.getImg());
                    Intent intent = new Intent(this, CreateDepartureActivity.class);
                    Bundle bundle = new Bundle();
                    // "create_label" is put explicitly as null, so the extra key exists but holds
                    // no value.
                    bundle.putSerializable("create_label", null);
                    bundle.putSerializable("location", model);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ScreenOutput.makeShort(this, R.string.toast_no_internet);
                }
                break;
            }
            case 2: {
                PositionModel model = new PositionModel();
                model.setPsid(detailModel.getPsid());
                model.setPs(detailModel.getPs());
                model.setPn(detailModel.getPn());
                model.setPcn(detailModel.getPcn());
                model.setAd(detailModel.getAd());
                model.setCtn(detailModel.getCtn());
                model.setImg(detailModel.getImg());
                // Only the note flow sets path, to an empty string.
                model.setPath("");
                Intent intent = new Intent(this, CreateNoteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("create_label", null);
                bundle.putSerializable("location", model);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case 3: {
                // 签到：保存地图截图
                if (positionAdapter == null || detailModel == null || positionAdapter.getMapView() == null)
                    return;
                // The old cache is destroyed before caching is enabled, so getDrawingCache renders
                // a fresh snapshot of the map instead of returning an earlier one.
                positionAdapter.getMapView().destroyDrawingCache();
                positionAdapter.getMapView().setDrawingCacheEnabled(true);
                Bitmap bitmap = positionAdapter.getMapView().getDrawingCache();
                FileUtils fu = new FileUtils(this);
                if (bitmap != null) {
                    // The file name is the hash of the current time in milliseconds, so each
                    // check-in gets a new name. 100 is passed as the quality, and CheckInHandler
                    // is told the outcome through the Handler.
                    BitmapUtils.saveImageFile(bitmap, fu.getImageCachePath(), BitmapUtils
                            .getHashString(System.currentTimeMillis() + ""), 100, new Handler(new CheckInHandler(this)));
                } else {
                    // A null snapshot ends the check-in with a failure toast, and no file is
                    // written.
                    ScreenOutput.makeShort(this, "签到失败！");
                }
                break;
            }
        }
    }

    private void loadDynamics() {
        // Offline, no request is made; what = 2 goes to setDataHandler instead. Online, a request
        // starts only if none is already running.
        if (NetWorkUtils.isNetwork(PositionMainActivity.this)) {
            if (!loadingDynamic) {
                loadingDynamic = true;
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("psid", positionId);
                // The page index is read at request time, so a refresh that set it to 1 just
                // before gets page 1.
                map.put("pg", pageModel.getPageIndex());
                dynamicRequest = GetPositionDynamic1139Engine.getResult(dynamicCallback, map, this);
            }
        } else {
            setDataHandler.obtainMessage(2).sendToTarget();
        }
    }

    /**
     * Both indicators are stopped because either a pull-down or a pull-up may be active.
     */
    private void stopListLoading() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * 动态List刷新回调
     */
    class ListRefreshListener implements XListView.IXListViewListener {
        // 下拉刷新回调
        public void onRefresh() {
            // Resets to page 1 and reloads only when online and idle. Otherwise the spinners are
            // stopped at once, so a refresh during a running load does not wait on that load.
            if (NetWorkUtils.isNetwork(PositionMainActivity.this) && !loadingDynamic) {
                pageModel.setPageIndex(1);
                loadDynamics();
            } else {
                stopListLoading();
            }
        }

        // 加载更多回调
        public void onLoadMore() {
            ScreenOutput.logI("FriendMainActivity" + "--" + "isLoaded" + loadingDynamic);
            // Unlike onRefresh, there is no idle check here. If a load is already running,
            // loadDynamics does nothing and this method does not stop the footer.
            loadDynamics();
        }
    }

    //---------------------------------------------------------------------------------------------列表分割线----------------------------------------------------------------------------------------------

    /**
     * 点赞
     */
    @Override
    public void onPraiseClick(View view) {
        if (NetWorkUtils.isNetwork(PositionMainActivity.this)) {
            if (detailModel != null) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("psid", detailModel.getPsid());
                // op toggles the current praise state: py 0 sends op 1, and py 1 or any other
                // non-zero value sends op 0. PraiseCallback receives the tapped view along with
                // the reply.
                map.put("op", detailModel.getPy() == 0 ? 1 : 0);
                GetPositionPraise1142Engine.getResult(new PraiseCallback(this, view), map, this);
            }
        } else {
            ScreenOutput.makeShort(this, R.string.toast_no_internet);
        }
    }

    /**
     * 更多
     */
    @Override
    public void onMoreClick(View view) {
        if (NetWorkUtils.isNetwork(PositionMainActivity.this)) {
            // The theme is switched before the builder runs, so the sheet picks up the
            // ActionSheetStyleIOS7 style. ActionSheetClickListener receives the button taps.
            setTheme(R.style.ActionSheetStyleIOS7);
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("编辑位置", "主页二维码", "返回首页")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheetClickListener(this)).show();
        } else {
            ScreenOutput.makeShort(this, R.string.toast_no_internet);
        }
    }

    /**
     * 点赞列表
     */
    @Override
    public void onLinearPraisedClick(View view) {
        if (NetWorkUtils.isNetwork(PositionMainActivity.this)) {
            if (detailModel != null) {
                // Analytics event; the praised and visitor lists open the same FriendsListActivity
                // and differ only by type 10 or 11.
                MobclickAgent.onEvent(this, "AAJ_7");
                Intent intent = new Intent(this, FriendsListActivity.class);
                intent.putExtra("type", 10);
                intent.putExtra("data", detailModel.getPsid());
                startActivity(intent);
            }
        } else {
            ScreenOutput.makeShort(this, R.string.toast_no_internet);
        }
    }

    /**
     * 访客
     */
    @Override
    public void onLinearVisitorClick(View view) {
        if (NetWorkUtils.isNetwork(PositionMainActivity.this)) {
            if (detailModel != null) {
                MobclickAgent.onEvent(this, "AAJ_8");
                Intent intent = new Intent(this, FriendsListActivity.class);
                intent.putExtra("type", 11);
                intent.putExtra("data", detailModel.getPsid());
                startActivity(intent);
            }
        } else {
            ScreenOutput.makeShort(this, R.string.toast_no_internet);
        }
    }

    /**
     * @param view 位置介绍
     */
    @Override
    public void onLinearIntroduceClick(View view) {
        if (NetWorkUtils.isNetwork(PositionMainActivity.this)) {
            if (detailModel != null) {
                MobclickAgent.onEvent(this, "AAJ_9");
                Intent intent = new Intent(this, PositionIntroActivity.class);
                // Sends the whole detail model and also its name, bh and dc values as separate
                // extras.
                intent.putExtra("position_detail_modle", detailModel);
                intent.putExtra("position_pn", detailModel.getPn());
                intent.putExtra("position_time", detailModel.getBh());
                intent.putExtra("position_intro", detailModel.getDc());
                startActivity(intent);
            }
        } else {
            ScreenOutput.makeShort(this, R.string.toast_no_internet);
        }
    }

    /**
     * @param view
     * 分享
     */
    @Override
    public void onLinearShareClick(View view) {
        // The share request needs detailModel, but the "share" analytics event below is recorded
        // whenever the device is online, even if no request was sent.
        if (NetWorkUtils.isNetwork(PositionMainActivity.this)) {
            if (detailModel != null) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("psid", detailModel.getPsid());
                GetSharePosition1144Engine.getResult(new ShareCallback(this), map, this);
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("menu", "share");
            MobclickAgent.onEvent(this, "AAJ_6", map);
        } else {
            ScreenOutput.makeShort(this, R.string.toast_no_internet);
        }
    }

    /**
     * @param view
     * 地图
     */
    @Override
    public void onMapViewClick(View view) {
        if (NetWorkUtils.isNetwork(PositionMainActivity.this)) {
            // ps is expected as "latitude,longitude"; for example "39.9,116.4" gives latitude 39.9
            // and longitude 116.4. Both parts must parse as doubles.
            if (detailModel != null && detailModel.getPs().split(",").length == 2) {
                String[] tempString = detailModel.getPs().split(",");
                if (tempString.length == 2) {
                    MobclickAgent.onEvent(this, "AAJ_10");
                    double latitude = Double.parseDouble(tempString[0]), longitude = Double
                            .parseDouble(tempString[1]);
                    Intent intent = new Intent(this, FootmarkLocationActivity.class);
                    // Type 2 is passed to FootmarkLocationActivity along with the coordinates and
                    // the place name as the address.
                    intent.putExtra("type", 2);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("address", detailModel.getPn());
                    startActivity(intent);
                }
            }
        } else {
            ScreenOutput.makeShort(this, R.string.toast_no_internet);
        }

    }

    /**
     * 位置-地址
     */
    @Override
    public void onLinearPositionClick(View view) {
        // The analytics event is logged before the network check, so it is recorded even when
        // offline.
        MobclickAgent.onEvent(this, "AAJ_15");
        if (NetWorkUtils.isNetwork(PositionMainActivity.this)) {
            // isActionSheetShow is inherited and is set to true once the sheet is shown, which
            // stops repeated taps from stacking sheets. This method never clears it; the cancel
            // and dismiss listeners are handed the activity.
            if (!isActionSheetShow) {
                ActionSheetDialog builder = new ActionSheetDialog(PositionMainActivity.this).builder().setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                builder.setOnCancelListener(new ActionSheetCancelListener(PositionMainActivity.this), new ActionSheetDismissListener(PositionMainActivity.this));
                // Each navigation choice is handled by its own listener, which receives the
                // activity.
                builder.addSheetItem("百度地图导航", ActionSheetDialog.SheetItemColor.Blue,
                        new BaiduMapNavigateSheetListener(PositionMainActivity.this));
                builder.addSheetItem("高德地图导航", ActionSheetDialog.SheetItemColor.Blue,
                        new AmapNavigateSheetListener(PositionMainActivity.this));
                builder.show();
                isActionSheetShow = true;
            }
        } else {
            ScreenOutput.makeShort(this, R.string.toast_no_internet);
        }
    }

    /**
     * 位置图片表头点击
     */
    @Override
    public void onPositionPhotoHeaderClick(View view) {
        MobclickAgent.onEvent(this, "AAJ_13");
        if (NetWorkUtils.isNetwork(PositionMainActivity.this)) {
            if (detailModel != null) {
                Intent intent = new Intent(PositionMainActivity.this, PositionPhotoActivity.class);
                intent.putExtra("psid", detailModel.getPsid());
                startActivity(intent);
            }
        } else {
            ScreenOutput.makeShort(this, R.string.toast_no_internet);
        }

    }

    /**
     * 位置图片item点击
     */
    @Override
    public void onPositionPhotoItemClick(View view, int position) {
        MobclickAgent.onEvent(this, "AAJ_14");
        if (NetWorkUtils.isNetwork(PositionMainActivity.this)) {
            // Opens the image viewer only when the album has images, starting at the tapped index;
            // showType 6 selects the viewer mode.
            if (detailModel.getAlb() != null && detailModel.getAlb().size() > 0) {
                Intent intent = new Intent(PositionMainActivity.this, ShowImageDetailActivity.class);
                intent.putExtra("showType", 6);
                intent.putExtra("showIndex", position);
                intent.putExtra("showImages", (Serializable) detailModel.getAlb());
                startActivity(intent);
            }
        } else {
            ScreenOutput.makeShort(PositionMainActivity.this, R.string.toast_no_internet);
        }
    }

    /**
     * 关注
     */
    @Override
    public void onPositionAttentionItemClick(ImageLoadingButton button) {
        // The request proceeds only when startLoading returns true, so a tap while the button is
        // already loading is ignored.
        if (button.startLoading()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("psid", detailModel.getPsid());
            // Toggles follow state the same way as praise: fo 0 sends op 1, and any other value
            // sends op 0.
            map.put("op", detailModel.getFo() == 0 ? 1 : 0);
            if (NetWorkUtils.isNetwork(PositionMainActivity.this)) {
                GetPositionCollect1158Engine.getResult(new PositionMainCollectCallback(PositionMainActivity.this, button), map, PositionMainActivity.this);
            } else {
                ScreenOutput.makeShort(this, R.string.toast_no_internet);
                // Offline, the button leaves its loading state and keeps its current status,
                // because no request was made.
                button.stopLoading(button.getButtonStatus());
            }
        }
    }

    /**
     * 精彩活动
     */
    @Override
    public void onPositionWonderfulActivityItemClick(View view) {
        // Passes only ctn, pn, psid, ad and is. is is kept current by
        // onPositionModelStatusChangeEvent.
        Intent intent = new Intent(PositionMainActivity.this, PositionWonderfulActivity.class);
        PositionModel model = new PositionModel();
        model.setCtn(detailModel.getCtn());
        model.setPn(detailModel.getPn());
        model.setPsid(detailModel.getPsid());
        model.setAd(detailModel.getAd());
        model.setIs(detailModel.getIs());
        intent.putExtra("object", model);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The adapter cache is cleared before finishing. The analytics call after finish still
            // runs, because finish only schedules the activity to close.
            case R.id.left_button:
                if (positionAdapter != null) {
                    positionAdapter.clearCache();
                }
                finish();
                MobclickAgent.onEvent(this, "AAJ_1");
                break;
            case R.id.right_button:
                // 搜索按钮
                if (!NetWorkUtils.isNetwork(PositionMainActivity.this)) {
                    ScreenOutput.makeShort(this, "网络不给力，稍后再试试吧");
                    return;
                }
                startActivity(new Intent(this, GeneralPollingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 点击动态label
     */
    @Override
    public void onClickDynamicLabel(int position, int labelType) {
        // When the SPUtils.ISKEEP preference is false or missing, every label tap opens
        // LoginActivity instead.
        if (SPUtils.getBoolean(this, SPUtils.ISKEEP, false)) {
            if (!NetWorkUtils.isNetwork(PositionMainActivity.this)) {
                ScreenOutput.makeShort(this, "网络不给力，稍后再试试吧");
                return;
            }
            // Taps whose position is past the end of the list are ignored.
            if (allDataListItem != null && position < allDataListItem.size()) {
                DynamicModel model = allDataListItem.get(position);
                switch (labelType) {
                    case 0:
                        // Label 0 applies only to ty 0 items; the "ty" extra is 0 when sct is
                        // empty and 1 otherwise.
                        if (model.getTy() == 0) {
                            Intent intent = new Intent(this, FriendsListActivity.class);
                            intent.putExtra("type", 12);
                            intent.putExtra("ty", StringUtils.empty(model.getSct()) ? 0 : 1);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        // 邀约
                        if (model.getTy() == 0 && model.getSt() != null && model.getSt().length() > 0 && !model
                                .getEpi().equals("0")) {
                            Intent intent = new Intent(this, SearchLabelActivity.class);
                            intent.putExtra("iw", model.getSt().substring(5, 10) + "邀约");
                            intent.putExtra("type", 6);
                            intent.putExtra("psid", model.getSid());
                            intent.putExtra("fid", model.getFid());
                            startActivity(intent);
                        }
                        break;
                    // tgp 1 opens FilmMainActivity, tgp 2 opens ActivityMainActivity with an
                    // analytics event, and any other value opens LabelFilmMainActivity. The
                    // concatenations turn tgid into a String.
                    case 2:
                        // 动态类型
                        if (model != null) {
                            if (model.getTgp() == 1) {
                                Intent intent = new Intent(this, FilmMainActivity.class);
                                intent.putExtra("tgid", "" + model.getTgid() + "");
                                startActivity(intent);
                            } else if (model.getTgp() == 2) {
                                MobclickAgent.onEvent(this, "AAJ_12");
                                Intent intent = new Intent(this, ActivityMainActivity.class);
                                intent.putExtra("ACTIVITIES_ID", "" + model.getTgid());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(this, LabelFilmMainActivity.class);
                                intent.putExtra("tgid", "" + model.getTgid() + "");
                                startActivity(intent);
                            }
                        }
                        break;
                    // Opens the start place only when it is not the place already shown, so the
                    // screen does not reopen itself. The end-place and place-dynamic cases follow
                    // the same rule with epi and psid.
                    case 3:
                        // 起始位置
                        if (model.getTy() == 0) {
                            if (!detailModel.getPsid().equals(model.getSpi())) {
                                onClickDynamicLocation(model.getSpi());
                            }
                        }
                        break;
                    case 4:
                        // 结束位置
                        if (model.getTy() == 0) {
                            if (!detailModel.getPsid().equals(model.getEpi())) {
                                onClickDynamicLocation(model.getEpi());
                            }
                        }
                        break;
                    // The praise list for a ty 1 item gets the whole DynamicModel as a
                    // serializable extra, with type 1.
                    case 5:
                        // 点赞
                        if (model.getTy() == 1) {
                            Intent intent = new Intent(this, FriendsListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            bundle.putSerializable("data", model);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    case 6:
                        // 位置动态
                        if (model.getTy() == 1) {
                            if (!detailModel.getPsid().equals(model.getPsid())) {
                                onClickDynamicLocation(model.getPsid());
                            }
                        }
                        break;
                    // Unlike label 2, this branch uses ptgid and also passes tgp.
                    case 7:
                        // tgp不为2时，跳转标签详情
                        if (model != null && model.getTgp() != 2) {
                            Intent intent2 = new Intent(this, LabelFilmMainActivity.class);
                            intent2.putExtra("tgid", "" + model.getPtgid() + "");
                            intent2.putExtra("tg_tgp", model.getTgp());
                            startActivity(intent2);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Subscribe
    public void onPositionModelStatusChangeEvent(PositionModelStatusChangeEvent event) {
        // Applies the new is value only when the event names this place.
        if (detailModel.getPsid().equals(event.getPsid())) {
            detailModel.setIs(event.getIs());
        }
    }

    @Override
    @Subscribe
    public void onUpdateDynamicEvent(UpdateDynamicEvent event) {
        if (allDataListItem != null && positionAdapter != null) {
            // opt 0 copies the cm, pr and py counts onto matching items, and opt 1 removes one
            // item. ty 0 items match on sid and ty 1 items on tid; in the update, other ty values
            // are skipped.
            switch (event.getOpt()) {
                case 0:
                    for (DynamicModel model : allDataListItem) {
                        switch (model.getTy()) {
                            case 0:
                                if (model.getSid().equals(event.getId())) {
                                    model.setCm(event.getCm());
                                    model.setPr(event.getPr());
                                    model.setPy(event.getPy());
                                }
                                break;
                            case 1:
                                if (model.getTid().equals(event.getId())) {
                                    model.setCm(event.getCm());
                                    model.setPr(event.getPr());
                                    model.setPy(event.getPy());
                                }
                                break;
                            default:
                                // nothing to do...
                                break;
                        }

                    }
                    break;
                case 1:
                    for (DynamicModel model : allDataListItem) {
                        // In the removal loop, any non-zero ty is compared by tid.
                        if (model.getTy() == 0) {
                            if (model.getSid().equals(event.getId())) {
                                allDataListItem.remove(model);
                                // Leaving the for-each right after remove means the iterator is
                                // never advanced over the changed list, and only the first match
                                // is removed.
                                break;
                            }
                        } else {
                            if (model.getTid().equals(event.getId())) {
                                allDataListItem.remove(model);
                                break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs for every opt value, including unknown ones that changed nothing.
            positionAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void PositionPhotoChangeEvent(PositionPhotoEvent event) {
        // A null image list leaves the album as it is; otherwise the album is replaced and the
        // list redrawn.
        if (event.getListImages() != null) {
            detailModel.setAlb(event.getListImages());
            positionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Outstanding requests are cancelled before fields are cleared, so their callbacks are not
        // left running against a torn-down screen.
        if (dynamicRequest != null) {
            dynamicRequest.getCancelable().cancel();
        }
        if (detailRequest != null) {
            detailRequest.getCancelable().cancel();
        }
        floatingMenu = null;
        // Assumes setupList ran, because positionAdapter is used without a null check here.
        positionAdapter.MapViewClear();
        positionAdapter = null;
        detailModel = null;
        // Clearing the shared list also empties what the adapter was given before the reference is
        // dropped.
        if (allDataListItem != null) {
            allDataListItem.clear();
            allDataListItem = null;
        }
        // System.gc only asks the virtual machine to collect; it does not force it.
        System.gc();
    }


}
