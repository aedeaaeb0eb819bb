/*
 * Shows the child labels of one parent label passed in the launch extras, along with a search box
 * and a row for the label already chosen. onCreate reads the extras in initData, builds the views
 * in initView and initListener, and then asks GetLabel1152Engine for the children of baseLabel by
 * its tgid, passing HttpCallBack_Label. The list view is bound to searchResults, while labels is a
 * separate list. Both lists and several views are exposed through public static getters that take
 * the activity as an argument. Removing the chosen label posts a LabelChangeEvent carrying null on
 * the bus before calling removeActivity(2) on the application.
 */
package com.welmenix.triphare;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.adapter.TravelLabelAdapter;
import com.welmenix.engine.GetLabel1152Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.LabelModel;
import com.welmenix.model.PositionModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.LabelChangeEvent;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.BranchFocusChangeListener;
import unnamed.BranchSearchWatcher;
import unnamed.BranchHideClickListener;
import unnamed.BranchItemClickListener;
import unnamed.BranchLoadingClickListener;
import unnamed.TravelLabelBranchCallBack;

// 选择分支标签界面
@ContentView(R.layout.activity_travel_lable_branch)
public class TravelLabelBranchActivity extends BaseActivity implements View.OnClickListener{

	//标签类型
	public static final int LABEL_TRAVEL = 0;
	/**
	 * labelType is compared only against LABEL_START, in initView, to pick the cancel text; any
	 * other value gets the default wording.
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
	 * These views are looked up inside searchLayout by initView instead of being injected, so they
	 * stay null until initView has run.
	 */
	private LinearLayout searchButtonLayout;	//按钮按下后改变显示状态
	private TextView hintText; 					//提示信息
	private LinearLayout searchEditorLayout; 	//编辑框显示状态
	private EditText searchEditText;			//编辑框
	private ImageView searchDeleteIcon;			//删除按钮
	
	//已选标签
	@ViewInject(R.id.travel_label_branch_select_item)
	private LinearLayout selectItemLayout; 		//整体组
	@ViewInject(R.id.travel_label_branch_select_icon)
	private ImageView selectIcon;				//图标
	@ViewInject(R.id.travel_lable_branch_select_text)
	private TextView selectText; 				//显示文字
	@ViewInject(R.id.travel_lable_branch_select_delete)
	private ImageView selectDeleteIcon;			//删除按钮
	
	//标签列表
	@ViewInject(R.id.travel_label_branch_listview)
	private ListView listView;
	//适配器
	private TravelLabelAdapter adapter = null;
	//标签列表
	private List<LabelModel> labels = new ArrayList<LabelModel>();
	/**
	 * This is the list handed to the adapter in initView; labels is not bound to any view in this
	 * class.
	 */
	private List<LabelModel> searchResults = new ArrayList<LabelModel>();
	
	//菊花图
	@ViewInject(R.id.travel_label_branch_loading_view)
	private LoadingView loadingView; 			//加载图
	
	//帮助页
	@ViewInject(R.id.label_branch_help_layout)
	private LinearLayout helpLayout;

	
	/* ----------------- Initialize methods ----------------- */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initData must run before initView, because initView reads labelType, baseLabel and
		// oldLabel. loadingData comes last because it changes listView and loadingView. It is
		// skipped when no parent label arrived, so in that case no request is ever sent.
		super.onCreate(savedInstanceState);
		
		((TriphareApplication)this.getApplicationContext()).addActivity(this);
		
		//初始化数据
		initData();
		//初始化控件
		initView();
		
		//绑定事件
		initListener();
		//加载数据
		if(baseLabel != null)
			loadingData(baseLabel.getTgid());
	}
	
	//初始化数据
	public void initData(){
		//获取参数
		Bundle bundle = this.getIntent().getExtras();	
		// If the extras are missing, bundle is null and the first get throws; the empty catch then
		// leaves every field at its default, e.g. labelType stays LABEL_TRAVEL and baseLabel stays
		// null. A throw partway through, such as a failed cast, also skips every read after it.
		try{	
			labelType = bundle.getInt("label_type");							//标签类型
			oldLabel = (LabelModel) bundle.getSerializable("label_old");		//原始标签
			baseLabel = (LabelModel) bundle.getSerializable("label_base");		//标签父类
			isCreate = bundle.getBoolean("create", false);						//是否为创建
			positionModel = (PositionModel) bundle.getSerializable("location");
		}catch(Exception e){}
	}
	
	//初始化界面
	public void initView(){
		//标题栏
		titleText.setText(baseLabel != null ? baseLabel.getTgc() : "未知");
		
		//取消文字
		cancelText.setText(labelType == LABEL_START ? "你想做什么？" : "你在做什么？");	//设置标签
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are first set
		// to its minimum size; the drawable goes on the left of the cancel text.
		Drawable drawable = this.getResources().getDrawable(R.drawable.green_back_button);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		cancelText.setCompoundDrawables(drawable, null, null, null);
		
		//搜索区域
		searchButtonLayout = (LinearLayout)searchLayout.findViewById(R.id.view_search_button);
		TextView searchButtonText = (TextView)searchLayout.findViewById(R.id.view_search_button_text);
		searchButtonText.setText("搜索");
		// This is the same view id as searchEditText below, so the hint lands on that same edit
		// box.
		EditText searchText = (EditText)searchLayout.findViewById(R.id.view_search_edit_text);
		searchText.setHint("搜索");
		searchEditorLayout = (LinearLayout)searchLayout.findViewById(R.id.view_search_editor_layout);
		searchEditText = (EditText) searchLayout.findViewById(R.id.view_search_edit_text);
		searchDeleteIcon = (ImageView) searchLayout.findViewById(R.id.view_search_edit_delete);
		//事件
		searchButtonLayout.setOnClickListener(this);
		searchDeleteIcon.setOnClickListener(this);
		
		searchEditText.setOnFocusChangeListener(new BranchFocusChangeListener(this));
		
		
		//过滤器
		InputFilter[] filters = { new InputFilter.LengthFilter(16) };
		// Input is capped at 16 characters, so pasting 20 characters keeps only the first 16.
		// setFilters replaces any filters already on the view.
		searchEditText.setFilters(filters); //设置编辑框的最大输入字数
		searchEditText.addTextChangedListener(new BranchSearchWatcher(this));
		
		//已选标签
		if(oldLabel != null){
			//图标区域
			ImageLoaderHelper.GetInstance().display(selectIcon,oldLabel.getTgic(),
					oldLabel.getTgp() == 0 ? BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig() 
							: BitmapDisplayConfigHelper.GetInstance().getMovieBitmapUtilsConfig());
			//文字
			selectText.setText(oldLabel.getTgc());
			
			// The row is shown only when an old label arrived. Its icon was loaded above with the
			// small config when getTgp() returns 0 and with the movie config otherwise.
			selectItemLayout.setVisibility(View.VISIBLE);
		}
		
		//标签列表
		adapter = new TravelLabelAdapter(this,searchResults);
		// The adapter is handed searchResults, not labels.
		listView.setAdapter(adapter);
		
		//帮助页
		if(!SPUtils.getBoolean(this, SPUtils.HELP_PAGE_SIX, false)){
			// The flag is written as soon as the help page is shown, so it appears only on the
			// first open, even if the user leaves without tapping it.
			helpLayout.setVisibility(View.VISIBLE);
			SPUtils.setBoolean(this, SPUtils.HELP_PAGE_SIX, true);
			helpLayout.setOnClickListener(new BranchHideClickListener(this));
		}
	}
	
	//初始化监听
	public void initListener(){
		//取消按钮
		cancelText.setOnClickListener(this);
		//搜索框
		searchLayout.setOnClickListener(this);
		//删除按钮
		selectDeleteIcon.setOnClickListener(this);
		//搜索按钮
		searchButtonLayout.setOnClickListener(this);
		//列表
		listView.setOnItemClickListener(new BranchItemClickListener(this));
	}
	
	//加载数据
	public void loadingData(int tgid){
		//设置界面
		listView.setVisibility(View.GONE);
		// The list is hidden before the request is sent.
		loadingView.updateLoadingType(1);
		//请求
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("tgid", tgid);
		//返回值处理
		HttpManagerDetail backResult = GetLabel1152Engine.getResult(HttpCallBack_Label, params, this);
		// A non-null result with a non-zero HTTP code turns the loading view into the no-network
		// panel, and its button gets a BranchLoadingClickListener for this activity. A null result
		// or a code of 0 leaves the loading view as it was set above.
		if(backResult != null && backResult.getHttpCode() != 0){	
			//加载失败
			loadingView.updateLoadingType(2)
				.setViewIcon(R.drawable.null_wifi_icon)
				.setTipsText("无网络连接\n请点击按钮重新加载")
				.setButtonText1("重新加载")
				.setLoadingViewClickListener(new BranchLoadingClickListener(this));
		}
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
		case R.id.travel_lable_branch_select_delete:	//删除已选标签
			//统计
			MobclickAgent.onEvent(this, "AH_3");
			// The chosen label is cleared and its row hidden before the null LabelChangeEvent is
			// posted, and the application's removeActivity(2) runs last.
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
			// Focus is requested first because showSoftInput targets the view that must be focused
			// to receive input.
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
				// This branch is reached on the second tap. For example, with "abc" typed, the
				// first tap empties the box; the next tap finds length 0 and swaps the editor back
				// to the search button.
				searchEditorLayout.setVisibility(View.GONE);
			}
			break;
		}
		
	}
	
	/* ----------------- Define Bean and Gets and Sets ----------------- */
	
	//标签返回回调
	public HttpRequestCallBack HttpCallBack_Label = new TravelLabelBranchCallBack(this);
	
	/**
	 * These getters hand out the live views and lists rather than copies, so any change made
	 * through them shows on this screen.
	 */
	public static EditText getSearchEditText(TravelLabelBranchActivity activity){
		return activity.searchEditText;
	}
	public static LinearLayout getSearchButtonLayout(TravelLabelBranchActivity activity){
		return activity.searchButtonLayout;
	}
	public static LinearLayout getSearchEditorLayout(TravelLabelBranchActivity activity){
		return activity.searchEditorLayout;
	}
	public static List<LabelModel> getSearchResults(TravelLabelBranchActivity activity){
		return activity.searchResults;
	}
	public static List<LabelModel> getLabels(TravelLabelBranchActivity activity){
		return activity.labels;
	}
	public static TravelLabelAdapter getAdapter(TravelLabelBranchActivity activity){
		return activity.adapter;
	}
	public static LinearLayout getHelpLayout(TravelLabelBranchActivity activity){
		return activity.helpLayout;
	}
	public static ListView getListView(TravelLabelBranchActivity activity){
		return activity.listView;
	}
	public static LoadingView getLoadingView(TravelLabelBranchActivity activity){
		return activity.loadingView;
	}
	
	/* ----------------- System methods ----------------- */
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Page tracking starts here and ends in onPause under the same local class name, so each
	    // resume is paired with a pause.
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
