/*
 * Shows the locally stored drafts whose status is -1, opens a tapped draft in the matching editor,
 * and deletes a draft after a long press. Every list change goes through handler. DRAFT_QUERY
 * reloads drafts from DraftInforDBOperator into draftList, and DRAFT_DELETE removes one draft from
 * both the database and the list. After either message, the handler switches between the list and
 * an empty-state LoadingPage and refreshes the adapter. The query is posted from onCreate and
 * again from each onResume, so coming back from an editor reloads the drafts. Row positions map to
 * draftList indices in reverse, size minus position minus one.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.DraftAdapter;
import com.welmenix.controls.ActionSheet;
import com.welmenix.db.operater.DraftInforDBOperator;
import com.welmenix.model.DraftItemModel;
import com.welmenix.util.ScreenOutput;
import com.welmenix.view.LoadingPage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱页面
 */
@ContentView(R.layout.activity_mine_draft)
public class DraftActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemLongClickListener {

	@ViewInject(R.id.mine_draft_topbar)
	private LinearLayout editorTravelTopbar; // Topbar根layout;

	@ViewInject(R.id.mine_draft_listview)
	private ListView draftListView; // 草稿箱列表

	private Button topLeftButton; // 左侧按钮
	private Button topRightButton; // 右侧按钮
	private TextView topCenterText; // 中间文本
	private DraftAdapter da = null; // 草稿箱列表adapter
	private DraftInforDBOperator draftInforDBOperator = null;
	public List<DraftItemModel> draftList = null;
	
	@ViewInject(R.id.mine_draft_null_layout)
	private LoadingPage   draftLoadingPage;
	
	/**
	 * Message codes read by handler's switch.
	 */
	public static final int DRAFT_QUERY =1;
	public static final int  DRAFT_DELETE = 2;
	public static final int  DRAFT_INSERT = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		((TriphareApplication)getApplicationContext()).addActivity(DraftActivity.this);
		draftInforDBOperator = new DraftInforDBOperator(DraftActivity.this);
		
		initView();
	    // Posting instead of calling directly queues the load until after onCreate returns.
	    // onResume posts the same message, so the database is queried twice when the page first
	    // opens.
	    handler.sendEmptyMessage(DRAFT_QUERY);
	}

	/**
	 * 界面元素初始化
	 */
	public void initView() {
		topLeftButton = (Button) editorTravelTopbar.findViewById(R.id.top_left_button);
		topRightButton = (Button) editorTravelTopbar.findViewById(R.id.top_right_button);
		topCenterText = (TextView) editorTravelTopbar.findViewById(R.id.top_center_text);

		topRightButton.setVisibility(View.INVISIBLE);
		topCenterText.setText("草稿箱");

		topLeftButton.setOnClickListener(this);
		
		// Created once and shared with the adapter. updateDraftData clears and refills it in
		// place, so the adapter always reads the current rows.
		draftList = new ArrayList<DraftItemModel>();
		da = new DraftAdapter(DraftActivity.this,draftList);
		draftListView.setAdapter(da);
		draftListView.setOnItemLongClickListener(this); // 长按删除事件监听
		draftListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Rows map to draftList in reverse. With 3 drafts, row 0 is index 2 and row 2 is
				// index 0.
				int index = draftList.size() - arg2-1;
				DraftItemModel dim = draftList.get(index);
				MobclickAgent.onEvent(DraftActivity.this, "Y_1");
				// Type 0 opens the departure editor and type 1 the travel editor; other types do
				// nothing. The index passed is the position in the filtered draftList, not the
				// database _id.
				if(dim.getType() == 0){
					Intent departIntent = new Intent(DraftActivity.this, CreateDepartureActivity.class);
					Bundle bundle = new Bundle();//该类用作携带数据
		    		bundle.putInt("type", 2);//2代表草稿箱点击进入
					bundle.putInt("index", index);
		    	    departIntent.putExtras(bundle);
					DraftActivity.this.startActivity(departIntent);
				}else if(dim.getType() == 1) {
					Intent travelIntent = new Intent(DraftActivity.this, CreateTravelActivity.class);
					Bundle bundle = new Bundle();//该类用作携带数据
		    		bundle.putInt("type", 2);//2代表草稿箱点击进入
					bundle.putInt("index", index);
					travelIntent.putExtras(bundle);
					DraftActivity.this.startActivity(travelIntent);
				}
			}
		});
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.top_left_button:
			finish();
			break;
		}
	}
	
	/**
	 * The no-argument constructor ties this handler to the looper of the thread that builds the
	 * activity, so list and view changes all run there.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case DRAFT_QUERY:
				updateDraftData();
				break;
			case DRAFT_DELETE:{//删除草稿
				// Holds a draftList index that onItemLongClick has already reversed from the row
				// position.
				int position = (Integer)msg.obj;
				// 只删除发送状态为-1(未处于发送中)的草稿
				int _id = draftList.get(position).get_id();
				// The status is read again from the database by _id because the list copy may be
				// out of date. If the status is no longer -1, neither the database row nor the
				// list entry is removed.
				DraftItemModel dim =  draftInforDBOperator.getDraftInforByAccount(_id+"");
				if(dim.getStatus() == -1){
					
					draftInforDBOperator.deleteDraftByAccount(_id);
					draftList.remove(position);
				}
				break;
			}
			}
			// Runs after every message, including DRAFT_QUERY, so the empty-state toggle always
			// follows the latest list size.
			ScreenOutput.logI("draftList.size()  "+draftList.size());
			if(draftList.size()>0){
				draftLoadingPage.updateLoadingType(0);
				draftListView.setVisibility(View.VISIBLE);
			}else{
				draftListView.setVisibility(View.GONE);
				// The empty page offers two buttons. Type 0 opens a new departure with type 1 and
				// an empty start_address; any other type opens a new travel note with type 1.
				draftLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_draft_icon).setButtonText1("创建启程").setButtonText2("创建笔记").setTipsText("取消发送或发送失败的启程与笔记可以被存为草稿").setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {

					@Override
					public void onClickType(int type) {
						ScreenOutput.logI(type+"");
						if(type == 0){
							Intent i = new Intent(DraftActivity.this,CreateDepartureActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("type", 1);
							bundle.putString("start_address", "");
							i.putExtras(bundle);
							DraftActivity.this.startActivity(i);
						}else{
							Intent i = new Intent(DraftActivity.this,CreateTravelActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("type", 1);
							i.putExtras(bundle);
							DraftActivity.this.startActivity(i);
						}
					
					}});
			}
			
			// Needed after a delete; after a query, updateDraftData has already notified once.
			da.notifyDataSetChanged();
		}
		
	};

	/**
	 * 长按列表项弹出删除菜单
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		ScreenOutput.logI("onItemLongClick");
		setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet.createBuilder(DraftActivity.this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("删除").setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
			@Override
			public void onOtherButtonClick(ActionSheet actionSheet, int index) {
				switch (index) {
				case 0:
					MobclickAgent.onEvent(DraftActivity.this, "Y_2");

					Message delMsg = new Message();
					delMsg.what = DRAFT_DELETE;
					// Applies the same reversal as the item click, so the message carries the
					// draftList index of the pressed row. Index 0 is the only other button, the
					// delete entry.
					delMsg.obj =  draftList.size() - position-1;
					handler.sendMessage(delMsg);
					break;
				}
			}
			@Override
			public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
			}
		}).show();
		// Returning true consumes the long press, so the item click listener does not also open
		// the draft.
		return true;
	}
	
	/**
	 * Drafts with any status other than -1 are left out, so they never appear in the list or get
	 * deleted from it.
	 */
	public void updateDraftData(){
		draftList.clear();
		   List<DraftItemModel>  temp=  draftInforDBOperator.queryDraftInfor();
		   for(DraftItemModel dim:temp){
		     if(dim.getStatus()==-1)
		   	  draftList.add(dim);
		   }
		   da.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads drafts each time the page returns to the foreground, which picks up edits made
		// in the editors.
		handler.sendEmptyMessage(DRAFT_QUERY);
		MobclickAgent.onPageStart("DraftActivity"); 
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DraftActivity"); 
		MobclickAgent.onPause(this);
	}
}
