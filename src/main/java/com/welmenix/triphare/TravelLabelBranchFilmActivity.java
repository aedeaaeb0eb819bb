/*
 * Shows film labels under a parent label, using the same screen roles as the branch label screen:
 * a title bar with cancel, a search box, a row for the label already chosen, and a list. onCreate
 * runs initData, which also builds the adapter over labels, and then initView, initListener and
 * loadingData. loadingData requests film labels through GetFilmLabel1113Engine with
 * HttpCallBack_FilmLabel, unless filmLabels already holds a list, in which case it refills labels
 * from that list. The adapter's cache is cleared in onDestroy.
 */
package com.welmenix.triphare;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.adapter.TravelLabelFilmAdapter;
import com.welmenix.engine.GetFilmLabel1113Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.LabelFilmModel;
import com.welmenix.model.LabelModel;
import com.welmenix.model.PositionModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.LabelChangeEvent;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.views.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.TravelLabelBranchFilmRetryListener;
import unnamed.TravelLabelBranchFilmFocusListener;
import unnamed.TravelLabelBranchFilmSearchWatcher;
import unnamed.TravelLabelBranchFilmItemClickListener;
import unnamed.TravelLabelBranchFilmCallBack;
import unnamed.TravelLabelBranchFilmSearchCallBack;

// 电影标签界面
@ContentView(R.layout.activity_travel_lable_branch_film)
public class TravelLabelBranchFilmActivity extends BaseActivity implements View.OnClickListener{
	
	//标签类别
	public static final int LABEL_TRAVEL = 0;
	/**
	 * labelType is compared only against LABEL_START, in initView, to choose the cancel text.
	 */
	public static final int LABEL_START = 1;
	
	//标签类别
	public int labelType = LABEL_TRAVEL;
	//判断是否为创建小旅行
	public boolean isCreate = false;
	//原始标签
	public LabelModel oldLabel = null;
	//标签父类
	public LabelModel baseLabel = null;
	
	//获得当前位置
	public PositionModel positionModel = null;
	
	//标题栏按钮
	@ViewInject(R.id.travel_label_branch_cancel)
	private TextView cancelText;
	
	@ViewInject(R.id.travel_label_branch_title)
	private TextView titleText;

	@ViewInject(R.id.travel_label_branch_complete)
	private TextView completeText;
	
	//搜索组件
	@ViewInject(R.id.travel_label_branch_search)
	private LinearLayout searchLayout;

	/**
	 * These views are found inside searchLayout by initView, so they stay null until it has run.
	 */
	private LinearLayout searchButtonLayout;	//按钮按下后改变显示状态
	private TextView hintText; 					//提示信息
	private LinearLayout searchEditorLayout; 	//编辑框显示状态
	private EditText searchEditText;			//编辑框
	private ImageView searchDeleteIcon;			//删除按钮
	
	//菊花图
	@ViewInject(R.id.travel_label_branch_film_loading_view)
	private LoadingView loadingView; 			//加载图
	
	//已选标签
	@ViewInject(R.id.travel_label_branch_film_select_item)
	private LinearLayout selectItemLayout; 		//整体组
	@ViewInject(R.id.travel_label_branch_film_select_icon)
	private ImageView selectIcon;				//图标
	@ViewInject(R.id.travel_lable_branch_film_select_text)
	private TextView selectText; 				//显示文字
	@ViewInject(R.id.travel_lable_branch_film_select_delete)
	private ImageView selectDeleteIcon;			//删除按钮
	
	//标签列表
	@ViewInject(R.id.travel_label_branch_listview)
	private ListView listView;
	/**
	 * The adapter is created in initData after the try block, so it exists even when the extras
	 * are missing.
	 */
	private TravelLabelFilmAdapter adapter = null;
	/**
	 * loadingData treats null here as not yet fetched and any list as ready to display without a
	 * request.
	 */
	public List<LabelFilmModel> filmLabels = null;
	private List<LabelFilmModel> labels = new ArrayList<LabelFilmModel>();
	
	//搜索工具类
	public HttpManagerDetail searchHttpUtils = null;
	
	/* ----------------- Initialize methods ----------------- */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Unlike the branch screen, loadingData is called whether or not baseLabel is set, since
		// the film request takes no tgid.
		super.onCreate(savedInstanceState);
		
		((TriphareApplication)this.getApplicationContext()).addActivity(this);
		
		//初始化数据
		initData();
		//初始化控件
		initView();
		//绑定事件
		initListener();
		//加载数据
		loadingData();
	}
	
	//加载数据
	public void loadingData(){
		// With filmLabels set, no request is made: the loading view is hidden, the list is shown,
		// and filmLabels is copied into labels in place, keeping the list object that was passed
		// to the adapter's constructor. For example, a filmLabels of 5 items leaves labels holding
		// exactly those 5, whatever it held before.
		if(filmLabels == null){
		// The film request is sent with an empty parameter map.
		HashMap<String,Object> params = new HashMap<String, Object>();

		//设置界面
		listView.setVisibility(View.GONE);
		loadingView.updateLoadingType(1);
		//返回值处理
		HttpManagerDetail backResult = GetFilmLabel1113Engine.getResult(HttpCallBack_FilmLabel, params, this);
		// A non-null result with a non-zero HTTP code switches to the no-network panel, whose
		// button gets a TravelLabelBranchFilmRetryListener for this activity.
		if(backResult != null && backResult.getHttpCode() != 0){	
			//加载失败
			loadingView.updateLoadingType(2)
				.setViewIcon(R.drawable.null_wifi_icon)
				.setTipsText("无网络连接\n请点击按钮重新加载")
				.setButtonText1("重新加载")
				.setLoadingViewClickListener(new TravelLabelBranchFilmRetryListener(this));
		}}else{
			//设置隐藏状态
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			//更新列表
			labels.clear();
			labels.addAll(filmLabels);
			adapter.notifyDataSetChanged();
		}
	}
	
	//电影标签返回
	public HttpRequestCallBack HttpCallBack_FilmLabel = new TravelLabelBranchFilmCallBack(this);
	//搜索返回
	public HttpRequestCallBack HttpCallBack_SearchFilmLabel = new TravelLabelBranchFilmSearchCallBack(this);
	
	//初始化数据
	public void initData(){
		//获取参数
		Bundle bundle = this.getIntent().getExtras();	
		// A null bundle or a failed cast is swallowed and skips the remaining reads, leaving those
		// fields at their defaults.
		try{	
			labelType = bundle.getInt("label_type");							//标签类型
			oldLabel = (LabelModel) bundle.getSerializable("label_old");		//原始标签
			baseLabel = (LabelModel) bundle.getSerializable("label_base");		//标签父类
			isCreate = bundle.getBoolean("create", false);						//是否为创建
			positionModel = (PositionModel) bundle.getSerializable("location");
		}catch(Exception e){}
		//新建适配器
		adapter = new TravelLabelFilmAdapter(this,labels);
	}
	
	//初始化界面
	public void initView(){
		//标题栏
		titleText.setText(baseLabel != null ? baseLabel.getTgc() : "未知");
		
		//取消文字
		cancelText.setText(labelType == LABEL_START ? "你想做什么？" : "你在做什么？");	//设置标签
		// Bounds are set first because setCompoundDrawables needs them to draw the drawable.
		Drawable drawable = this.getResources().getDrawable(R.drawable.green_back_button);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		cancelText.setCompoundDrawables(drawable, null, null, null);
		
		//搜索区域
		searchButtonLayout = (LinearLayout)searchLayout.findViewById(R.id.view_search_button);
		TextView searchButtonText = (TextView)searchLayout.findViewById(R.id.view_search_button_text);
		searchButtonText.setText("搜索");
		// This looks up the same id as searchEditText, so the hint applies to that edit box.
		EditText searchText = (EditText)searchLayout.findViewById(R.id.view_search_edit_text);
		searchText.setHint("搜索");
		searchEditorLayout = (LinearLayout)searchLayout.findViewById(R.id.view_search_editor_layout);
		searchEditText = (EditText) searchLayout.findViewById(R.id.view_search_edit_text);
		searchDeleteIcon = (ImageView) searchLayout.findViewById(R.id.view_search_edit_delete);
		//事件
		searchButtonLayout.setOnClickListener(this);
		searchDeleteIcon.setOnClickListener(this);
		// No length filter is set on this edit box, unlike the branch screen.
		searchEditText.setOnFocusChangeListener(new TravelLabelBranchFilmFocusListener(this));
		searchEditText.addTextChangedListener(new TravelLabelBranchFilmSearchWatcher(this));
		
		//已选标签
		if(oldLabel != null){
			//图标区域
			ImageLoaderHelper.GetInstance().display(selectIcon, oldLabel.getTgic(), BitmapDisplayConfigHelper.GetInstance().getMovieBitmapUtilsConfig());
			//文字
			selectText.setText(oldLabel.getTgc());
			
			// The row appears only when an old label arrived, and its icon always loads with the
			// movie config, whatever getTgp() returns.
			selectItemLayout.setVisibility(View.VISIBLE);
		}
		
		//标签列表
		listView.setAdapter(adapter);
	}
	
	//初始化监听
	public void initListener(){
		//取消按钮
		cancelText.setOnClickListener(this);
		//搜索框
		searchLayout.setOnClickListener(this);
		//搜索按钮
		searchButtonLayout.setOnClickListener(this);
		//删除按钮
		selectDeleteIcon.setOnClickListener(this);
		//列表
		listView.setOnItemClickListener(new TravelLabelBranchFilmItemClickListener(this));
	}
	
	//控件点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.travel_label_branch_cancel:	//取消按钮
			//统计
			MobclickAgent.onEvent(this, "AH_1");
			//关闭界面
			this.finish();
			break;
		case R.id.travel_lable_branch_film_select_delete:	//删除已选标签
			//统计
			MobclickAgent.onEvent(this, "H_3");
			// The chosen label is cleared and its row hidden, a null LabelChangeEvent is posted,
			// and removeActivity(2) on the application runs last.
			oldLabel = null;
			//隐藏栏
			selectItemLayout.setVisibility(View.GONE);
			//发送状态值
			BusProvider.getInstance().post(new LabelChangeEvent(null));
			//关闭界面
			((TriphareApplication)this.getApplicationContext()).removeActivity(2);
			break;
		case R.id.view_search_button:	//搜索按钮
			//搜索
			Map<String,String> value_map = new HashMap<String,String>();
			value_map.put("search", "search");
			//统计
			MobclickAgent.onEvent(this, "AH_2",value_map);
			//更改显示状态
			searchButtonLayout.setVisibility(View.GONE);
			searchEditorLayout.setVisibility(View.VISIBLE);
			// Focus is requested before showSoftInput so that the keyboard attaches to this edit
			// box.
			searchEditText.requestFocus();
			//打开软键盘
			InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(searchEditText, 0);
			break;
		case R.id.view_search_edit_delete:	//取消搜索
			//搜索
			Map<String,String> value_map1 = new HashMap<String,String>();
			value_map1.put("cancel", "cancel");
			//统计
			MobclickAgent.onEvent(this, "AH_2",value_map1);
			//判断并清空
			if(searchEditText.getText().toString().length() > 0)
				searchEditText.setText("");
			else if(searchEditText.getText().toString().length() == 0){
				//显示状态
				searchButtonLayout.setVisibility(View.VISIBLE);
				// Reached on a tap when the box is already empty; a tap with text only clears it,
				// so collapsing back to the button takes two taps.
				searchEditorLayout.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	/* ----------------- Define Bean and Gets and Sets ----------------- */
	
	public static EditText getSearchEditText(TravelLabelBranchFilmActivity activity){
		return activity.searchEditText;
	}
	public static LinearLayout getSearchButtonLayout(TravelLabelBranchFilmActivity activity){
		return activity.searchButtonLayout;
	}
	public static LinearLayout getSearchEditorLayout(TravelLabelBranchFilmActivity activity){
		return activity.searchEditorLayout;
	}
	public static List<LabelFilmModel> getLabels(TravelLabelBranchFilmActivity activity){
		return activity.labels;
	}
	public static ListView getListView(TravelLabelBranchFilmActivity activity){
		return activity.listView;
	}
	public static LoadingView getLoadingView(TravelLabelBranchFilmActivity activity){
		return activity.loadingView;
	}
	public static TravelLabelFilmAdapter getAdapter(TravelLabelBranchFilmActivity activity){
		return activity.adapter;
	}
	
	/* ----------------- System methods ----------------- */
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Paired with onPageEnd in onPause under the same local class name.
	    MobclickAgent.onPageStart(this.getLocalClassName());
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd(this.getLocalClassName());
	    MobclickAgent.onPause(this);
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// adapter cannot be null here, because onCreate's initData builds it unconditionally.
		adapter.clearCache();
	}
	
}
