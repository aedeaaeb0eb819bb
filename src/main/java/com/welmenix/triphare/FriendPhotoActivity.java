/*
 * Shows one friend's photo album as a pull-to-refresh list, loading pages from the server for the
 * friend id taken from the "FRIEND_ID" extra. loadPhotos starts every load: the first show, a
 * refresh, a load-more, and startLoading from helper objects. It is gated by loadingInProgress,
 * builds the fid/pg request and hands it to GetFriendPhoto1132Engine with
 * HttpCallBack_GetFriendPhoto, or posts codeTwo to myHandler when offline. onLoadFinished, reached
 * through finishLoading, reopens the gate and stops both list indicators. The photos list instance
 * is shared with the adapter and with the image viewer intent.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.FriendPhotoAdapter;
import com.welmenix.engine.GetFriendPhoto1132Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ImageModel;
import com.welmenix.model.PageModel;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.views.ActionSheet;
import com.welmenix.views.LoadingView;
import com.welmenix.views.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.FriendPhotoActionSheetListener;
import unnamed.FriendPhotoListCallBack;
import unnamed.FriendPhotoMessageCallback;

/**
 * @ClassName: FriendPhotoActivity
 * @Description: 好友相册
 */
@ContentView(R.layout.activity_friend_photo)
public class FriendPhotoActivity extends BaseActivity implements View.OnClickListener,
        FriendPhotoAdapter.FriendPhotoAdapterDelegate, XListView.IXListViewListener {

    @ViewInject(R.id.friend_photo_topbar)
    private LinearLayout topBar;
    @ViewInject(R.id.friend_photo_gridview)
    private XListView gridView;
    @ViewInject(R.id.friend_photo_loading_view)
    private LoadingView loadingView;

    private FriendPhotoAdapter adapter;

    private String friendId;

    /**
     * Message codes for myHandler; the only one sent in this class is codeTwo, posted by
     * loadPhotos when there is no network.
     */
    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;
    /**
     * The same instance is given to the adapter in setupList and sent to the image viewer on a
     * tap; it is set to null in onDestroy.
     */
    private List<ImageModel> photos = new ArrayList<ImageModel>();
    /**
     * Holds the page index sent as pg; onRefresh resets it to 1, while onLoadMore sends whatever
     * index it holds at that moment.
     */
    private PageModel page = new PageModel(1, 1);
    /**
     * Gate for loadPhotos: while it is true, further load requests are dropped, so every started
     * load must end in onLoadFinished or refresh and load-more stay blocked.
     */
    private boolean loadingInProgress = false;

    // Accessors used by the request callback, the handler callback and the action sheet listener
    public static LoadingView getLoadingView(FriendPhotoActivity activity) {
        return activity.loadingView;
    }

    public static FriendPhotoAdapter getAdapter(FriendPhotoActivity activity) {
        return activity.adapter;
    }

    public static XListView getGridView(FriendPhotoActivity activity) {
        return activity.gridView;
    }

    public static PageModel getPage(FriendPhotoActivity activity) {
        return activity.page;
    }

    public static List getPhotos(FriendPhotoActivity activity) {
        return activity.photos;
    }

    public static void startLoading(FriendPhotoActivity activity) {
        activity.loadPhotos();
    }

    public static String getFriendId(FriendPhotoActivity activity) {
        return activity.friendId;
    }

    public static void finishLoading(FriendPhotoActivity activity) {
        activity.onLoadFinished();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((TriphareApplication) getApplication()).addActivity(this);
        // May be null if the starter omitted the extra; the value is put into the request as fid
        // and into the image viewer bundle.
        this.friendId = this.getIntent().getStringExtra("FRIEND_ID");
        this.topBar.findViewById(R.id.left_button).setOnClickListener(this);
        this.topBar.findViewById(R.id.right_button).setOnClickListener(this);
        ((TextView) this.topBar.findViewById(R.id.center_text)).setText("相册");
        ((ImageView) this.topBar.findViewById(R.id.right_button))
                .setImageResource(R.drawable.top_more_button);
        this.topBar.findViewById(R.id.right_button).setVisibility(View.VISIBLE);
        this.topBar.findViewById(R.id.right_text).setVisibility(View.GONE);

        // setupList runs before loadPhotos so the adapter and list listener are in place before
        // any request result or handler message arrives.
        this.setupList();
        this.loadingView.updateLoadingType(1);
        this.loadPhotos();
    }

    private void setupList() {
        this.adapter = new FriendPhotoAdapter(this, this.photos);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setPullLoadEnable(true);
        this.gridView.setXListViewListener(this);
    }

    private void loadPhotos() {
        if (!this.loadingInProgress) {
            this.loadingInProgress = true;
            // When offline, the gate has already been set above, so the handling of codeTwo must
            // clear it through finishLoading before later loads can run.
            if (NetWorkUtils.isNetwork(FriendPhotoActivity.this)) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("fid", this.friendId);
                // pg is the page index at call time, for example 1 on the first show and after any
                // pull-to-refresh.
                data.put("pg", this.page.getPageIndex());
                GetFriendPhoto1132Engine.getResult(HttpCallBack_GetFriendPhoto, data,
                        FriendPhotoActivity.this);
            } else {
                Message msg = this.myHandler.obtainMessage();
                msg.what = this.codeTwo;
                msg.sendToTarget();
            }
        }
    }

    //=======================================接口方法=======================================

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                MobclickAgent.onEvent(FriendPhotoActivity.this, "AP_2");
                this.finish();
                break;
            case R.id.right_button:
                MobclickAgent.onEvent(FriendPhotoActivity.this, "AP_1");
                this.setTheme(R.style.ActionSheetStyleIOS7);
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("返回首页")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new FriendPhotoActionSheetListener(this)).show();
                break;
            default:
                break;
        }
    }

    /**
     * One method ends both kinds of load, so it stops the refresh and load-more indicators
     * together, whichever one was active.
     */
    private void onLoadFinished() {
        this.loadingInProgress = false;
        this.gridView.stopRefresh();
        this.gridView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // The reset happens before loadPhotos, so a refresh always asks for page 1; if a load is
        // already running, the index is still reset but no request is sent.
        this.page.setPageIndex(1);
        this.loadPhotos();
    }

    @Override
    public void onLoadMore() {
        // Leaves the page index unchanged and requests whatever index page holds now.
        this.loadPhotos();
    }

    @Override
    public void onClickImageItemIndex(int index) {
        // 查看图片详细
        MobclickAgent.onEvent(FriendPhotoActivity.this, "AP_3");
        Intent intent = new Intent(this, ShowImageDetailActivity.class);
        Bundle bundle = new Bundle();
        // The cast succeeds because photos is created as an ArrayList, which is Serializable; the
        // whole list travels with the tapped index.
        bundle.putSerializable("showImages", (Serializable) this.photos);
        bundle.putInt("showIndex", index);
        bundle.putString("fid", this.friendId);
        bundle.putInt("showType", 3);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    @Override
    public void onClickNetworkSettings() {
        // 网络设置
        super.settingsNetwork();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The adapter is cleared before the references are dropped; after this, getAdapter and
        // getPhotos return null.
        this.adapter.clearCache();
        this.adapter.clearData();

        this.adapter = null;
        this.photos = null;
    }

    @Override
    public void onResultDataCodeEvent(ResultDataCodeEvent event) {
        super.onResultDataCodeEvent(event);
    }

    //=======================================更新相册 回调=======================================

    public HttpRequestCallBack HttpCallBack_GetFriendPhoto = new FriendPhotoListCallBack(this);

    /**
     * Field initializers like this one and the callback above run at construction, before
     * onCreate, so both exist when the first loadPhotos runs; this Handler is bound to the looper
     * of the constructing thread.
     */
    public Handler myHandler = new Handler(new FriendPhotoMessageCallback(this));

    //=======================================友盟统计=======================================

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses the local class name, and onPageStart here is paired with onPageEnd
        // in onPause.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
