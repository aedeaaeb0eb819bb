/*
 * Lets the user pick one departure to link to and hands its id, title and user id back to the
 * caller as the activity result. onCreate reads the currently linked id from the intent extras,
 * sets up the top bar and the list adapter, then asks TravelEngine for page 1 of the list. The
 * HTTP callback parses the reply, builds a display name for each entry, marks the entry whose sid
 * matches the current id, and appends the entries to the list the adapter already holds. A row
 * tap, reported through the adapter delegate, finishes with RESULT_OK; the top-left button
 * finishes without setting a result.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.DepartureRelationAdapter;
import com.welmenix.engine.TravelEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DepartureRelationModel;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringUtil;
import com.welmenix.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关联启程选择页面
 */
@ContentView(R.layout.activity_departure_relation)
public class DepartureRelationActivity extends BaseActivity implements View.OnClickListener, DepartureRelationAdapter.DepartureRelationAdapterdelegate{

	@ViewInject(R.id.view_loading_bar)
	private LinearLayout loadingProgressBar; // 加载进度条

	// topbar
	@ViewInject(R.id.departure_relation_topbar)
	private LinearLayout departureRelationTopbar; // Topbar根layout;

	// listview
	@ViewInject(R.id.departure_relation_listview)
	private ListView DepartureRelationListview; // 列表listview;
	private DepartureRelationAdapter dra = null; // listview的adapter;
	
	private TravelEngine travelEngine = new TravelEngine(); 
	/**
	 * The same list object is given to the adapter in initView and filled by the request callback,
	 * so it must stay this instance for notifyDataSetChanged to show the rows.
	 */
	private List<DepartureRelationModel> departureRelationData = new ArrayList<DepartureRelationModel>();
	
	
	/**
	 * Compared with each entry's sid in onSuccess to choose the preselected row.
	 */
	public String relationID = ""; // 关联ID
	
	// 空视图
	@ViewInject(R.id.departure_relation_empty_layout)
	private LinearLayout DepartureRelationEmptyLayout; // 列表为空时显示的layout;
	
	private Button topLeftButton; // 左侧按钮
	private Button topRightButton; // 右侧按钮
	private TextView topCenterText; // 中间文本

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Bundle bundle = new Bundle();
		bundle = getIntent().getExtras();
		// When the intent has no extras, bundle is null, the exception is swallowed, and
		// relationID keeps its empty default.
		try{
			relationID = bundle.getString("relation_id");
		}catch(Exception e){
			
		}
		
		ScreenOutput.logI(" relation_id "+relationID);
		

		initView();

		// 请求取行程关联列表
		Map<String, Object> params = new HashMap<String, Object>();
		// Only the first page is requested; nothing in this class asks for later pages.
		params.put("pg", "1");
		travelEngine.departureRelation(HttpCallBack_DepartureRelation, params,this);
	}
	
	public void initView() {
		topLeftButton = (Button) departureRelationTopbar.findViewById(R.id.top_left_button);
		topRightButton = (Button) departureRelationTopbar.findViewById(R.id.top_right_button);
		topCenterText = (TextView) departureRelationTopbar.findViewById(R.id.top_center_text);

		topCenterText.setText("关联启程");

		topLeftButton.setOnClickListener(this);
		topRightButton.setVisibility(View.INVISIBLE);
		
		// The list is still empty here; rows appear only after the request callback adds them.
		dra = new DepartureRelationAdapter(this, departureRelationData,true);
		DepartureRelationListview.setAdapter(dra);
		
	}
	
	@Override
	public void onClickRelationListener(int position,boolean isFirstClick) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("relation_id", isFirstClick? departureRelationData.get(position).getSid():"");
		bundle.putString("relation_title", isFirstClick? departureRelationData.get(position).getDc():"");
		bundle.putString("relation_user_id", isFirstClick? departureRelationData.get(position).getFid():"");
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
	
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()) {
		case R.id.top_left_button:
			this.finish();
			break;
		}	
	}
	
	
	/**
	 * 启程 <关联启程> 网络请求返回处理
	 */
	public HttpRequestCallBack HttpCallBack_DepartureRelation = new HttpRequestCallBack(this) {
		// The loading bar shown here is hidden again by onFailure and by onSuccess.
		@Override
		public void onStart() {
			loadingProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			ScreenOutput.logI("onFailure!!");
			loadingProgressBar.setVisibility(View.GONE);
			super.onFailure(error, msg);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);

			// Strips a byte order mark so the JSON parser does not see it as the first character.
			String JsonStr = Utility.removeBOM(responseInfo.result);
			List<DepartureRelationModel> data = travelEngine.getDepartureRelationResult(JsonStr,DepartureRelationActivity.this);
			loadingProgressBar.setVisibility(View.GONE);
			if(data!=null && data.size()>0){
				// Stays -1 when no sid matches relationID, and is passed to the adapter unchanged.
				int select = -1;
				for(int i=0;i<data.size();i++){
					if(StringUtil.notEmpty(data.get(i).getEct())){
						// The display name is sct followed by the parts of ect split on a literal
						// pipe, joined with '-'. For example, sct "A" with ect "B|C" gives the
						// list A, B, C before joining. Entries with an empty ect get no ectName
						// here.
						ArrayList<String> ectList = StringUtil.split(data.get(i).getEct(), "\\|", true);						
						ectList.add(0, data.get(i).getSct());
						String nameStr = StringUtil.connectJoins("", ectList, '-');
						if(StringUtil.notEmpty(nameStr)){
							data.get(i).setEctName(nameStr);
						}
					}
					
					ScreenOutput.logI(" relation_id "+relationID+" | "+data.get(i).getSid());
					// If several entries share the sid, the last one wins because the loop keeps
					// overwriting select.
					if(relationID.equals(data.get(i).getSid())){
						select = i;
					}
				}
				
				// Appends to the list; it is empty at this point because the only request is the
				// one sent from onCreate.
				departureRelationData.addAll(data);
				
				DepartureRelationListview.setVisibility(View.VISIBLE);
				dra.setSelect(select);
				dra.notifyDataSetChanged();
				
			}else{
				// Covers both a null result and an empty one; the list view's visibility is left
				// unchanged.
				DepartureRelationEmptyLayout.setVisibility(View.VISIBLE);
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking started here is ended in onPause, so the two calls stay paired.
		MobclickAgent.onPageStart("DepartureRelationActivity"); 
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DepartureRelationActivity"); 
		MobclickAgent.onPause(this);
	}
}
