/*
 * Suggests place names as the user types and returns the chosen name to the caller. Each text
 * change starts an AMap Inputtips request for the current text. Its listener replaces searchList
 * with the returned tip names only when the request succeeded and the box still holds the same
 * text, so replies for older text are dropped. Tapping a row finishes with RESULT_OK and the name
 * in search_data. The clear icon empties both the list and the box, and cancel just finishes.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.FindCityAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择页面
 */
@ContentView(R.layout.activity_find_city)
public class FindCityActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	/* 搜索TOPBAR */
	@ViewInject(R.id.find_city_topbar)
    private LinearLayout findCityTopbar;
	private EditText findCityEditor; // 城市编辑查询
	private ImageView findCityEditorDelete; // 城市编辑删除
	private TextView findCityCancel; // 取消
	
	/* 搜索列表 */
	@ViewInject(R.id.find_city_listview)
    private ListView findCityListview;
	public FindCityAdapter fca = null;
	
	/**
	 * Filled by the Inputtips listener and handed to the adapter through setItem; onItemClick
	 * indexes it by row position, so its order must match the adapter's.
	 */
	public List<String> searchList = null;
	public  Handler handler = null;
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FindCityActivity"); 
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FindCityActivity"); 
		MobclickAgent.onPause(this);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		((TriphareApplication)getApplicationContext()).addActivity(this);
		handler = new Handler();
		searchList = new ArrayList<String>();
		
		initView();
	}
	
	public void initView(){
		findCityEditor = (EditText)findCityTopbar.findViewById(R.id.edit_search_text);
		findCityEditorDelete = (ImageView)findCityTopbar.findViewById(R.id.edit_search_text_delete);
		findCityCancel = (TextView)findCityTopbar.findViewById(R.id.txt_cancle);
		findCityEditor.setHint("请输入关键字");
		findCityEditor.addTextChangedListener(searchListener);
		// Hidden until there is text; onTextChanged toggles it afterwards.
		findCityEditorDelete.setVisibility(View.INVISIBLE);
		findCityEditorDelete.setOnClickListener(this);
		findCityCancel.setOnClickListener(this);
		
		fca = new FindCityAdapter(FindCityActivity.this);
		findCityListview.setAdapter(fca);
		findCityListview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()) {
		case R.id.edit_search_text_delete:
			// Clearing the text fires onTextChanged again, which hides this icon and sends a
			// request for the empty string.
			searchList.clear();
			fca.notifyDataSetChanged();
			findCityEditor.setText("");
			break;
		case R.id.txt_cancle:
			finish();
			break;
		}
	}
    
	/**
	 *  文本编辑框 数据监听
	 */
	public  TextWatcher searchListener = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable arg0) {
		}
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}
		@Override
		public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
			
			// Captured as final so the asynchronous listener can compare it with the box's text
			// when the reply arrives.
			final String lable = findCityEditor.getText().toString();
			if (lable != null && lable.length() > 0) {
				findCityEditorDelete.setVisibility(View.VISIBLE);
			} else {
				findCityEditorDelete.setVisibility(View.INVISIBLE);
			}
			
			// A new Inputtips object is built for every keystroke; replies can arrive in any
			// order, which is why the listener checks the text.
			Inputtips inputTips = new Inputtips(FindCityActivity.this,
					new Inputtips.InputtipsListener() {
						@Override
						public void onGetInputtips(List<Tip> inputTips,
								int rCode) {
							// Any other rCode leaves the previous suggestions in place.
							if (rCode == AMapException.CODE_AMAP_SUCCESS
									&& lable.equals(findCityEditor.getText().toString())) {// 正确返回
								// Refills the same list object that the adapter receives, then
								// rebinds the adapter and notifies it.
								searchList.clear();
								for(int i=0;i<inputTips.size();i++){
									searchList.add(inputTips.get(i).getName());
								}
								fca.setItem(searchList);
								findCityListview.setAdapter(fca);
								fca.notifyDataSetChanged();
							}
						}

					});
			try {
				
				// An AMapException here is only printed, and the list keeps its earlier
				// suggestions.
				inputTips.requestInputtips(lable, "");// 提示

			} catch (AMapException e) {
				e.printStackTrace();
			}
				
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		// Null or empty names are ignored, and the page stays open.
		String data = searchList.get(position);

		if(data != null && data.length() > 0){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("search_data", data);
			intent.putExtras(bundle);
			this.setResult(RESULT_OK, intent);
			this.finish();
		}
	}
}
