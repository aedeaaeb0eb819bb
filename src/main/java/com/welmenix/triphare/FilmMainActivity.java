/*
 * Film label home screen: it reads a label id from the launching intent, shows a paged,
 * pull-to-refresh list of that label's dynamic posts, and offers praise, share, photo viewing and
 * a floating menu for creating posts under the label. onCreate sets up the top bar, creates an
 * empty FilmInforModel, binds the adapter to it and the shared allDataListItem list, and starts
 * the first label request. Network results come back through callback objects and setDataHandler,
 * each built with this activity. Those objects reach private state only through the static
 * accessors at the end. The loading flag and pageModel are the state that request, refresh and
 * load-more share.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.FilmMainAdapter;
import com.welmenix.engine.GetFilmInfor1154Engine;
import com.welmenix.engine.GetFilmLableDynamic1175Engine;
import com.welmenix.engine.GetPraiseFilm1161Engine;
import com.welmenix.engine.ShareFilmMain1197Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.FilmInforModel;
import com.welmenix.model.ImageModel;
import com.welmenix.model.LabelModel;
import com.welmenix.model.PageModel;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.CircularFloatingMenu;
import com.welmenix.views.LoadingView;
import com.welmenix.views.button.ImageLoadingButton;
import com.welmenix.views.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.DynamicItemClickListener;
import unnamed.FilmInfoCallback;
import unnamed.FilmListHandlerCallback;
import unnamed.FilmPraiseCallback;
import unnamed.FilmShareOptionDelegate;
import unnamed.FilmTouchListener;
import unnamed.NothingNewCallback;
import unnamed.FilmShareUrlCallback;

/**
 * 影片主页
 */
@ContentView(R.layout.activity_film_main)
public class FilmMainActivity extends BaseDynamicActivity implements View.OnClickListener, FilmMainAdapter.FilmMainAdapterDelegate, CircularFloatingMenu.OnItemClickListener {

    @ViewInject(R.id.film_main_topbar)
    private LinearLayout topBar;
    @ViewInject(R.id.film_list_view)
    private XListView listView;
    @ViewInject(R.id.cfm_action_view)
    private CircularFloatingMenu actionMenu;
    @ViewInject(R.id.film_main_null_layout)
    private LoadingView nullLayout;

    private FilmMainAdapter adapter;
    /**
     * Created empty in onCreate and passed to the adapter before any data arrives, so the adapter
     * and the callbacks work on this one instance.
     */
    private FilmInforModel filmInfor;//影片信息

    private TextView titleText;
    /**
     * Stays empty when the intent carries no "tgid" extra; it is sent as "tgid" for film info and
     * as "mid" for label dynamics.
     */
    private String tgId = "";// 标签ID
    private HttpManagerDetail filmLabelRequest, filmInforRequest;

    /**
     * Guards against overlapping label requests: loadLabelDynamic sets it to true, and only
     * setLoading can clear it.
     */
    private boolean loading = false;
    /**
     * Holds the page number sent as "pg" and the page size. onRefresh resets the index to 1.
     */
    private PageModel pageModel = new PageModel(1, 20);

    private final int firstType = 1;
    private final int secondType = 2;
    private final int thirdType = 3;

    // 动画相关
    private float offsetY = 0.0f;

    /**
     * When false, sharing first fetches a share URL; once setHasShared sets it true, the share
     * dialog opens directly.
     */
    private boolean hasShared = false;//是否已经分享过

    /**
     * onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = new Bundle();
        data = getIntent().getExtras();
        // A missing extras bundle makes getString throw on null, which is swallowed, so tgId keeps
        // its "" default.
        try {
            tgId = data.getString("tgid");
        } catch (Exception e) {
        }
        titleText = (TextView) topBar.findViewById(R.id.center_text);
        topBar.findViewById(R.id.left_button).setOnClickListener(this);
        ((ImageView)topBar.findViewById(R.id.right_button)).setImageResource(R.drawable.top_search_button);
        topBar.findViewById(R.id.right_button).setVisibility(View.VISIBLE);
        topBar.findViewById(R.id.right_button).setOnClickListener(this);
        topBar.findViewById(R.id.right_text).setVisibility(View.GONE);//确定
        titleText.setText("标签主页");
        ((TriphareApplication) getApplication()).addActivity(this);
        filmInfor = new FilmInforModel();
        initViews();
        // Runs after initViews because the request's results go to the adapter and list that
        // initViews creates.
        loadLabelDynamic();
    }

    private void initViews() {
        // The adapter shares filmInfor and allDataListItem by reference, so later changes to them
        // show in the list once the adapter is refreshed.
        adapter = new FilmMainAdapter(this, filmInfor, allDataListItem);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new FilmListListener());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DynamicItemClickListener(this));
        // The touch listener gets this activity and can reach the offset and menu through the
        // static accessors.
        listView.setOnTouchListener(new FilmTouchListener(this));
        actionMenu.setOnItemClickListener(this);
    }


    /**
     * Stops both the load-more footer and the refresh header, because either gesture can be the
     * one in progress.
     */
    private void stopListLoading() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * Get the loaded data
     */
    public Handler setDataHandler = new Handler(new FilmListHandlerCallback(this));

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //左上角点击返回
            case R.id.left_button:
                finish();
                break;

            //标签查询
            case R.id.right_button:
                Intent intent = new Intent(FilmMainActivity.this, GeneralPollingActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * 请求影片信息
     */
    private void requestFilmInfor() {
        Map<String, Object> params = new HashMap<>();
        params.put("tgid", tgId);
        // The request handle is kept, but onDestroy cancels only filmLabelRequest.
        filmInforRequest = GetFilmInfor1154Engine.getResult(infoCallback, params, this);
    }

    HttpRequestCallBack infoCallback = new FilmInfoCallback(this);

    /**
     * 获取标签动态信息
     */
    private void loadLabelDynamic() {
        // While a request is in flight, a second call does nothing and sends no message.
        if (NetWorkUtils.isNetwork(this)) {
            if (!loading) {
                loading = true;
                Map<String, Object> params = new HashMap<>();
                params.put("mid", tgId);
                params.put("pg", pageModel.getPageIndex());
                // Results arrive in NothingNewCallback, which is also where loading is expected to
                // be reset through setLoading.
                filmLabelRequest = GetFilmLableDynamic1175Engine.getResult(labelCallback, params, this);
            }
        } else {
            setDataHandler.obtainMessage(2).sendToTarget();
        }
    }

    HttpRequestCallBack labelCallback = new NothingNewCallback(this);



    @Override
    public void onFilmPraiseClick(View v) {
        MobclickAgent.onEvent(this, "AAN_2");
        Intent intent = new Intent(FilmMainActivity.this, FriendsListActivity.class);
        intent.putExtra("type", 13);
        intent.putExtra("data", filmInfor.getTgid());
        startActivity(intent);
    }


    @Override
    public void onFilmLookClick(View v) {
        MobclickAgent.onEvent(this, "AAN_3");
        Intent intent = new Intent(FilmMainActivity.this, FriendsListActivity.class);
        intent.putExtra("type", 14);
        intent.putExtra("data", filmInfor.getTgid());
        startActivity(intent);
    }

    @Override
    public void onFilmMainPraiseClick(ImageLoadingButton filmPraise, TextView filmPraiseTX) {
        // The request is sent only when startLoading returns true, so repeated taps while the
        // button is busy are ignored.
        if (filmPraise.startLoading()) {
            Map<String, Object> params = new HashMap<>();
            params.put("tgid", filmInfor.getTgid());
            // Sends the opposite of the current state: for example, getPy() of 0 gives op=1 and
            // any other value gives op=0.
            params.put("op", filmInfor.getPy() == 0 ? 1 : 0);
            if (NetWorkUtils.isNetwork(this)) {
                GetPraiseFilm1161Engine.getResult(new FilmPraiseCallback(this, filmPraise, filmPraiseTX), params, this);
            } else {
                ScreenOutput.makeShort(this, R.string.toast_no_internet);
                // Without a network, the button's loading state is ended with its unchanged
                // status, so the praise display does not change.
                filmPraise.stopLoading(filmPraise.getButtonStatus());
            }
        }

    }

    @Override
    public void onFilmPhotoItemClick(List<ImageModel> photos, int position) {
        MobclickAgent.onEvent(this, "AAK_7");
        if (photos != null) {
            Intent intent = new Intent(this, ShowImageDetailActivity.class);
            Bundle bundle = new Bundle();
            // The list is cast to Serializable, so the List implementation passed in must be
            // serializable for the extras to hold it.
            bundle.putSerializable("showImages", (Serializable) photos);
            bundle.putInt("showIndex", position);
            bundle.putInt("showType", 8);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onFilmMore() {
        shareShareLabelFilmMainData();
    }

    private void showCustomerDialog(){
        openUmengCustomerDialog(4, new FilmShareOptionDelegate(this));
    }

    public void shareShareLabelFilmMainData() {
        if(NetWorkUtils.isNetwork(this)){
            // On the first share with a network, a share URL is requested, and
            // FilmShareUrlCallback takes over from there; a null filmInfor makes the tap do
            // nothing.
            if (hasShared == false) {
                if (filmInfor != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("mid", filmInfor.getTgid());
                    ShareFilmMain1197Engine.getResult(new FilmShareUrlCallback(this),map, this);
                }
            }else{
                showCustomerDialog();
            }
        }else{
            // Offline, the dialog opens without fetching a share URL.
            showCustomerDialog();
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // Builds the label that prefills the create screens from the current film info; getTgid()
        // must be a numeric string for parseInt.
        LabelModel labelModel = new LabelModel();
        labelModel.setPtgc("看电影");
        labelModel.setPtgic("");
        labelModel.setTgp(1);
        labelModel.setTgc(filmInfor.getTgc());
        labelModel.setTgic(filmInfor.getTgic());
        labelModel.setTgid(Integer.parseInt(filmInfor.getTgid()));

        //友盟统计
        Map<String, String> data = new HashMap<>();
        // Positions 1, 2 and 3 open the departure, note and sign-in creation screens; each logs an
        // "AAN_5" event with its own action. Any other position does nothing.
        switch (position) {
            case 1:
                data.clear();
                data.put("action", "publish_depature");
                MobclickAgent.onEvent(this, "AAN_5", data);
                Intent intent = new Intent(this, CreateDepartureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("create_label", labelModel);
                bundle.putSerializable("location", null);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 2:
                // 游记
                data.clear();
                data.put("action", "publish_note");
                MobclickAgent.onEvent(this, "AAN_5", data);
                intent = new Intent(this, CreateNoteActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("create_label", labelModel);
                bundle.putSerializable("location", null);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case 3:
                // 签到
                data.clear();
                data.put("action", "publish_signin");
                MobclickAgent.onEvent(this, "AAN_5", data);
                intent = new Intent(this, TriphareLocationActivity.class);
                bundle = new Bundle();
                // The sign-in screen is opened through the location activity with type 2, and the
                // label and a null location are passed along.
                bundle.putInt("type", 2);
                bundle.putSerializable("location", null);
                bundle.putSerializable("create_label", labelModel);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

	@Override
	public void onClickDynamicLabel(int tgId, int tgType) {
		//点击标签业务跳转屏蔽
		if (tgType == 2) {
		} else {
			super.onClickDynamicLabel(tgId, tgType);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        if(filmLabelRequest!=null){
            // Cancels an unfinished label request so that its callback does not act on the fields
            // cleared below.
            filmLabelRequest.getCancelable().cancel();
        }
		adapter.clearData();
		// After this, adapter and filmInfor are null, so a callback that runs later and uses the
		// accessors would read nulls.
		adapter = null;
		filmInfor = null;
        if(allDataListItem!=null){
            allDataListItem.clear();
            allDataListItem =null;
        }
		System.gc();
	}
  
    /*** 各种综合列表分页监听实现类*/
    class FilmListListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh() {
            // 判断网络 是否正在自动加载
            if (!NetWorkUtils.isNetwork(FilmMainActivity.this) || loading) {
                // Skips the refresh when offline or while a request is pending, and stops the
                // indicators so the header does not stay open.
                stopListLoading();
                return;
            }
            // Resets to the first page before requesting again.
            pageModel.setPageIndex(1);
            loadLabelDynamic();
        }

        @Override
        public void onLoadMore() {
            ScreenOutput.logI("FriendMainActivity--isLoaded" + loading);
            // Requests the page currently held in pageModel; this listener does not change the
            // index.
            loadLabelDynamic();
        }
    }

    /**
     * The static accessors below expose private fields and methods to helper objects that hold
     * this activity, such as the callbacks and listeners built with this.
     */
    public static CircularFloatingMenu getActionMenu(FilmMainActivity activity) {
        return activity.actionMenu;
    }

    public static FilmMainAdapter getAdapter(FilmMainActivity activity) {
        return activity.adapter;
    }

    public static FilmInforModel getFilmInfor(FilmMainActivity activity) {
        return activity.filmInfor;
    }

    public static XListView getListView(FilmMainActivity activity) {
        return activity.listView;
    }

    public static LoadingView getNullLayout(FilmMainActivity activity) {
        return activity.nullLayout;
    }

    public static PageModel getPageModel(FilmMainActivity activity) {
        return activity.pageModel;
    }

    public static TextView getTitleText(FilmMainActivity activity) {
        return activity.titleText;
    }

    public static float getOffsetY(FilmMainActivity activity) {
        return activity.offsetY;
    }

    /**
     * Stores the value and returns it, so a caller can assign and use it in one expression; the
     * other setters here work the same way.
     */
    public static float setOffsetY(FilmMainActivity activity, float offsetY) {
        activity.offsetY = offsetY;
        return offsetY;
    }

    public static boolean setHasShared(FilmMainActivity activity, boolean hasShared) {
        activity.hasShared = hasShared;
        return hasShared;
    }

    public static boolean setLoading(FilmMainActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    public static void requestFilmInfor(FilmMainActivity activity) {
        activity.requestFilmInfor();
    }

    public static void requestLabelDynamic(FilmMainActivity activity) {
        activity.loadLabelDynamic();
    }

    public static void showShareDialog(FilmMainActivity activity) {
        activity.showCustomerDialog();
    }

    public static void stopListLoading(FilmMainActivity activity) {
        activity.stopListLoading();
    }
}
