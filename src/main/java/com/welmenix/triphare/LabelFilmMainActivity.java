/*
 * Shows the main page of a label or film: a list of dynamic posts, header info, a floating action
 * menu and a share flow. The extras give tgid and tg_tgp; tg_tgp 0 loads label posts with a "tgid"
 * parameter, 1 loads film posts with a "mid" parameter, and any other value loads nothing. Replies
 * arrive in separate callback classes built with this activity; those reach its private state
 * through the static accessors at the end, and setDataHandler sends UI updates through
 * LabelFilmMessageCallback. The loaded and shareLoaded flags stop repeated requests until a
 * callback resets them. onDestroy cancels every request still pending and drops the list data.
 */
package com.welmenix.triphare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.LabelFilmMainAdapter;
import com.welmenix.engine.GetFilmLableDynamic1175Engine;
import com.welmenix.engine.GetFirstGradeFilmMain1176Engine;
import com.welmenix.engine.GetLabelFilmDynamic1165Engine;
import com.welmenix.engine.GetLabelFilmInfor1153Engine;
import com.welmenix.engine.ShareLabelFilmMain1166Engine;
import com.welmenix.engine.SubmitAttentionLabel1157Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.LabelFilmInforChildModel;
import com.welmenix.model.LabelFilmInforModel;
import com.welmenix.model.LabelModel;
import com.welmenix.model.PageModel;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.CircularFloatingMenu;
import com.welmenix.views.LoadingView;
import com.welmenix.views.button.ImageLoadingButton;
import com.welmenix.views.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.LabelFilmMessageCallback;
import unnamed.LabelFilmRequestCallback;
import unnamed.LabelFilmListListener;
import unnamed.LabelFilmMainDynamicItemClickListener;
import unnamed.LabelFilmTouchListener;
import unnamed.NothingNewRequestCallback;
import unnamed.LabelFilmShareOptionListener;
import unnamed.ShareUrlCallback;
import unnamed.AttentionSubmitCallback;

@ContentView(R.layout.acitivity_label_film_main)
public class LabelFilmMainActivity extends BaseDynamicActivity implements View.OnClickListener,LabelFilmMainAdapter.LabelFilmMainAdapterDelegate,CircularFloatingMenu.OnItemClickListener{
	@ViewInject(R.id.label_film_main_topbar)
	private LinearLayout topBar;
	@ViewInject(R.id.label_film_list_view)
	private XListView listView;
	@ViewInject(R.id.cfm_action_view)
	private CircularFloatingMenu actionMenu;
	@ViewInject(R.id.label_film_main_null_layout)
	private LoadingView nullLayout;
	private TextView centerText;
	
	/**
	 * Id of the label or film being shown, sent as "tgid" or "mid" depending on tgTgp.
	 */
	private String tgid = "";
	/**
	 * Selects the request in loadData: 0 for label posts, 1 for film posts.
	 */
	private int tgTgp;
	/**
	 * Set before a request goes out, so a second loadData call does nothing until a callback
	 * clears it with setLoaded.
	 */
	private boolean loaded = false;
	/**
	 * getPageIndex supplies the "pg" parameter of each post request.
	 */
	private PageModel pageModel = new PageModel(1,20);
	private InputMethodManager inputMethodManager;
	private LabelFilmMainAdapter adapter;
	private LabelFilmInforModel labelInfo;
	private HttpManagerDetail dynamicRequest;
	private HttpManagerDetail infoRequest;
	private HttpManagerDetail firstGradeRequest;
	/**
	 * Codes matched against the type that CircularFloatingMenu passes to onItemClick.
	 */
	private final int typeDeparture = 1;
	private final int typeNote = 2;
	private final int typeSignin = 3;
	private float listScrollOffset = 0;
	/**
	 * When true, a share request is not sent again and the share dialog opens at once.
	 */
	private boolean shareLoaded = false;

	/**
	 * Created on the main thread with the activity, so the callback's messages run on the UI
	 * thread; loadData sends message 2 when offline.
	 */
	public Handler setDataHandler = new Handler(new LabelFilmMessageCallback(this));
	
	public LabelFilmMainActivity(){
	}
	
	private void loadLabelInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tgid", tgid);
		infoRequest = GetLabelFilmInfor1153Engine.getResult(labelInfoCallBack, params, this);
	}
	
	private void loadFirstGrade() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tgid", tgid);
		// Uses the same callback as loadLabelInfo, so both replies go through one handler.
		firstGradeRequest = GetFirstGradeFilmMain1176Engine.getResult(labelInfoCallBack, params, this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication)getApplication()).addActivity(this);
		Bundle bundle = new Bundle();
		bundle = this.getIntent().getExtras();
		// Without extras, getExtras returns null; the exception is caught and tgid and tgTgp keep
		// their initial values, which leads to the label-post path.
		try{
			tgid = bundle.getString("tgid");
			tgTgp = bundle.getInt("tg_tgp",0);
		}catch(Exception e){
			
		}
		((TriphareApplication)getApplication()).addActivity(this);
		labelInfo = new LabelFilmInforModel();
		
		initViews();
		loadData();
	}
	
	private void initViews(){
		if (topBar != null) {
			centerText = (TextView) topBar.findViewById(R.id.center_text);
			topBar.findViewById(R.id.left_button).setOnClickListener(this);
			ImageView imageView = (ImageView) topBar.findViewById(R.id.right_button);
			imageView.setImageResource(R.drawable.top_search_button);
			topBar.findViewById(R.id.right_button).setVisibility(View.VISIBLE);
			topBar.findViewById(R.id.right_button).setOnClickListener(this);
			topBar.findViewById(R.id.right_text).setVisibility(View.GONE);
			centerText.setText("标签主页");
		}
		// The adapter shares labelInfo and allDataListItem with this activity, so callbacks that
		// fill them change what the list shows.
		adapter = new LabelFilmMainAdapter(this,labelInfo,allDataListItem);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new LabelFilmListListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LabelFilmMainDynamicItemClickListener(this));
	}
	
	private void loadData(){
		// When offline, nothing is requested and loaded stays unchanged, so a later call can still
		// load.
		if(NetWorkUtils.isNetwork(this)){
			if(!loaded){
				loaded = true;
				// For example, tg_tgp 1 calls loadFilmDynamic, while tg_tgp 5 sets loaded but
				// sends nothing.
				switch (tgTgp) {
				case 0:
					loadLabelDynamic();
					break;
				case 1:
					loadFilmDynamic();
					break;
				default:
					break;
				}
			}
		}else{
			// Sends message 2 to LabelFilmMessageCallback on the UI thread.
			setDataHandler.obtainMessage(2).sendToTarget();
		}
	}
	
	private void loadLabelDynamic() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tgid", tgid);
		params.put("pg", pageModel.getPageIndex());
		dynamicRequest = GetLabelFilmDynamic1165Engine.getResult(dynamicCallBack, params, this);
	}
	
	private void loadFilmDynamic() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The film request names the same id "mid" rather than "tgid".
		params.put("mid", tgid);
		params.put("pg", pageModel.getPageIndex());
		dynamicRequest = GetFilmLableDynamic1175Engine.getResult(dynamicCallBack, params, this);
	}
	
	HttpRequestCallBack dynamicCallBack=new NothingNewRequestCallback(this);
	
	HttpRequestCallBack labelInfoCallBack =new LabelFilmRequestCallback(this);
	
	private void updateActionMenu(){
		// The menu is hidden when the label has child entries; otherwise it is shown, and a touch
		// listener is put on the list.
		if(labelInfo!=null && labelInfo.getStl().size()>0){
			actionMenu.setVisibility(View.GONE);
		}else{
			actionMenu.setVisibility(View.VISIBLE);
			listView.setOnTouchListener(new LabelFilmTouchListener(this));
			actionMenu.setOnItemClickListener(this);
		}
	}
	
	@Override
	public void onItemClick(View view, int type) {
		LabelModel lm = new LabelModel();
		lm.setPtgc(labelInfo.getPtgc());
		lm.setPtgic(labelInfo.getPtgic());
		lm.setTgp(labelInfo.getTgp());
		lm.setTgc(labelInfo.getTgc());
		lm.setTgic(labelInfo.getTgic());
		// labelInfo's tgid must be numeric text, because parseInt throws on anything else.
		lm.setTgid(Integer.parseInt(labelInfo.getTgid()));
		
		Intent intent;
		Bundle bundle;
		Map<String,String> map = new HashMap<String,String>();
		switch (type) {
			case typeDeparture:
				map.clear();
				map.put("action", "publish_depature");
				MobclickAgent.onEvent(this, "AAK_5", map);
				intent = new Intent(this,CreateDepartureActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("create_label", lm);
				bundle.putSerializable("location", null);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
				
			case typeNote:
				map.clear();
				map.put("action", "publish_note");
				MobclickAgent.onEvent(this, "AAK_5", map);
				intent = new Intent(this,CreateNoteActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("create_label", lm);
				bundle.putSerializable("location", null);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
				
			case typeSignin:
				map.clear();
				map.put("action", "publish_signin");
				MobclickAgent.onEvent(this, "AAK_5", map);
				intent = new Intent(this,TriphareLocationActivity.class);
				bundle = new Bundle();
				bundle.putInt("type", 2);
				bundle.putSerializable("location", null);
				bundle.putSerializable("create_label", lm);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
	
			default:
				break;
			}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_button:
			startActivity(new Intent(LabelFilmMainActivity.this,GeneralPollingActivity.class));
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}
	
	public void closeCommentBox() {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if (this.getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
			}
		}
	}
	
	@Override
	public void onLabelChildClick(LabelFilmInforChildModel model) {
		if (model != null) {
			MobclickAgent.onEvent(this, "AAL_2");
			// A child opened with tgp "0" starts another LabelFilmMainActivity with only tgid, so
			// getInt returns the default 0 there and the label-post path runs.
			if(model.getTgp().equals("0")){
				Intent intent = new Intent(this,LabelFilmMainActivity.class);
				intent.putExtra("tgid",model.getTgid());
				startActivity(intent);
			}else{
				Intent intent = new Intent(this,FilmMainActivity.class);
				intent.putExtra("tgid",model.getTgid());
				startActivity(intent);
			}
		}
	}

	@Override
	public void onLabelMoreSecondGradeClick(LabelFilmInforModel model) {
		if (model != null) {
			MobclickAgent.onEvent(this, "AAL_1");
			Intent intent = new Intent(this,MoreSecondGradeActivity.class);
			intent.putExtra("TYPE", 0);
			intent.putExtra("tgid", model.getTgid());
			intent.putExtra("tg_name", model.getTgc());
			intent.putExtra("tg_tgp", ""+model.getTgp());
			startActivity(intent);
		}
	}

	@Override
	public void onLabelSecondGradeAttentionClick(View status) {
		MobclickAgent.onEvent(this, "AAK_2");
		Intent intent = new Intent(this,FriendsListActivity.class);
		intent.putExtra("type", 15);
		intent.putExtra("data",labelInfo.getTgid());
		startActivity(intent);
	}

	@Override
	public void onLabelSecondGradeUsedClick(View status) {
		MobclickAgent.onEvent(this, "AAK_3");
		Intent intent = new Intent(this,FriendsListActivity.class);
		intent.putExtra("type", 16);
		intent.putExtra("data",labelInfo.getTgid());
		startActivity(intent);
	}

	@Override
	public void onLabelSecondGradeMoreClick(View status) {
		shareShareLabelFilmMainData();
	}
	
	private void showCustomerDialog(){
		openUmengCustomerDialog(3,new LabelFilmShareOptionListener(this));
	}
	
	public void shareShareLabelFilmMainData(){
		if(NetWorkUtils.isNetwork(this)){
			// The first tap fetches the share URL through ShareUrlCallback; after setShareLoaded
			// marks it loaded, later taps open the dialog at once. Offline, the dialog opens
			// without a fetch.
			if(!shareLoaded){
				if(labelInfo!=null){
					Map<String,Object> params = new HashMap<String,Object>();
					params.put("tgid", labelInfo.getTgid());
					params.put("tgp", labelInfo.getTgp());
					ShareLabelFilmMain1166Engine.getResult(new ShareUrlCallback(this), params, this);
				}
			}else{
				showCustomerDialog();
			}
					
		}else{
			showCustomerDialog();
		}
	}
	
	@Override
	public void onLabelSecondGradeAttentionClick(ImageLoadingButton btn,TextView textView){
		// The request goes out only when startLoading returns true.
		if(btn.startLoading()){
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("tgid", labelInfo.getTgid());
			// Toggles the follow state: fo 0 sends op 1, and any other fo sends op 0.
			params.put("op", labelInfo.getFo()==0?1:0);
			if(NetWorkUtils.isNetwork(this)){
				SubmitAttentionLabel1157Engine.getResult(new AttentionSubmitCallback(this,btn,textView), params, this);
			}else{
				ScreenOutput.makeShort(this, R.string.toast_no_internet);
				// Offline, the button goes back to its current status so it does not stay in
				// loading.
				btn.stopLoading(btn.getButtonStatus());
			}
		}
	}

	@Override
	public void onClickDynamicLabel(int position, int type) {
		// With no child entries, clicks of type 2 are dropped; with child entries, clicks of type
		// 7 are dropped; every other type goes to the base handler.
		if (labelInfo.getStl() == null || labelInfo.getStl().size() == 0) {
			if(type!=2){
				super.onClickDynamicLabel(position, type);
			}
		}else{
			if(type!=7){
				super.onClickDynamicLabel(position, type);
			}
		}
	}
	
	private void stopListLoading() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each request is cancelled so its callback does not run against the fields cleared below.
		if(dynamicRequest!=null){
			dynamicRequest.getCancelable().cancel();
		}
		if(infoRequest!=null){
			infoRequest.getCancelable().cancel();
		}
		if(firstGradeRequest!=null){
			firstGradeRequest.getCancelable().cancel();
		}
		// The adapter is emptied before the shared list is cleared and the references are set to
		// null.
		adapter.clearData();
		adapter = null;
		labelInfo = null;
		pageModel = null;
		if(allDataListItem!=null){
			allDataListItem.clear();
			allDataListItem = null;
		}
		System.gc();
	}

	/**
	 * Static accessors give code outside this class read and write access to private fields and a
	 * way to call the private methods.
	 */
	public static CircularFloatingMenu getActionMenu(LabelFilmMainActivity activity) {
		return activity.actionMenu;
	}

	public static LabelFilmMainAdapter getAdapter(LabelFilmMainActivity activity) {
		return activity.adapter;
	}

	public static LabelFilmInforModel getLabelInfo(LabelFilmMainActivity activity) {
		return activity.labelInfo;
	}

	public static XListView getListView(LabelFilmMainActivity activity) {
		return activity.listView;
	}

	public static LoadingView getNullLayout(LabelFilmMainActivity activity) {
		return activity.nullLayout;
	}

	public static PageModel getPageModel(LabelFilmMainActivity activity) {
		return activity.pageModel;
	}

	public static int getTgTgp(LabelFilmMainActivity activity) {
		return activity.tgTgp;
	}

	public static TextView getTitleTextView(LabelFilmMainActivity activity) {
		return activity.centerText;
	}

	public static boolean isLoaded(LabelFilmMainActivity activity) {
		return activity.loaded;
	}

	/**
	 * Each setter returns the value it stored.
	 */
	public static boolean setLoaded(LabelFilmMainActivity activity, boolean loaded) {
		activity.loaded = loaded;
		return loaded;
	}

	public static float getListScrollOffset(LabelFilmMainActivity activity) {
		return activity.listScrollOffset;
	}

	public static float setListScrollOffset(LabelFilmMainActivity activity, float listScrollOffset) {
		activity.listScrollOffset = listScrollOffset;
		return listScrollOffset;
	}

	public static boolean setShareLoaded(LabelFilmMainActivity activity, boolean shareLoaded) {
		activity.shareLoaded = shareLoaded;
		return shareLoaded;
	}

	public static void callLoadData(LabelFilmMainActivity activity) {
		activity.loadData();
	}

	public static void callLoadFirstGrade(LabelFilmMainActivity activity) {
		activity.loadFirstGrade();
	}

	public static void callLoadLabelInfo(LabelFilmMainActivity activity) {
		activity.loadLabelInfo();
	}

	public static void callShowCustomerDialog(LabelFilmMainActivity activity) {
		activity.showCustomerDialog();
	}

	public static void callStopListLoading(LabelFilmMainActivity activity) {
		activity.stopListLoading();
	}

	public static void callUpdateActionMenu(LabelFilmMainActivity activity) {
		activity.updateActionMenu();
	}
}
