/*
 * Shows a paged, pull-to-refresh list of travel notes filtered by the cc and ty values from the
 * launching intent. initData sends one page request through ScenicActivityEngine, and
 * isMoreInformationLoaded keeps it to one request in flight. The HTTP callback parses the JSON and
 * posts the rows to myHander, which merges them into the adapter's list, advances the pager, sets
 * the footer and clears the flag. Refresh rewinds to page 1, load-more asks for the pager's
 * current page, and onResume and onPause report page views to Umeng analytics.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.ListMoreTravelAdapter;
import com.welmenix.engine.ScenicActivityEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.Pager;
import com.welmenix.model.TravelItemModel;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.util.Utility;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多笔记
 */
@ContentView(R.layout.activity_more_information_layout)
public class MoreTravelActivity extends BaseActivity implements View.OnClickListener,OnListItemMultipleClickListener {
	
	/**
	 * Set when initData sends a request and cleared by myHander after every reply or failure;
	 * while it is set, initData and onRefresh send nothing.
	 */
	private boolean isMoreInformationLoaded=false;
	@ViewInject(R.id.more_information_topbar)	private LinearLayout moreInformationTopbar;
	@ViewInject(R.id.list_more_information)	private XListView  listMoreInformation;
	@ViewInject(R.id.view_loading_bar)			private LinearLayout viewLoadingBar;
	@ViewInject(R.id.view_transparency_loading_bar)			private LinearLayout viewTransparencyLoadinBar;//接收一个点击事件，避免加载过程的点击

	
	private ListMoreTravelAdapter   listMoreInformationAdapter;
	/**
	 * Backing list shared with the adapter; myHander clears and appends to this same instance and
	 * then notifies the adapter.
	 */
	private List<TravelItemModel> mlistTravelItemModle;
	private TextView textViewTitle;
	
    public Handler handler = null;
	private ScenicActivityEngine scenicActivityEngine;
 
	public static final int MORE_INFORMATION_TRAVEL_CLICK_ITEM=1;
	public static final int MORE_INFORMATION_TRAVEL_ITEM_AUTHOR_AVATOR=2;//点击作者
	
	

    /**
     * The message code that the HTTP callback posts and myHander handles.
     */
    private final int FINDDB_NETWORK_FRIEND_MORE_INFORMATION=1;
	private final int FINDDB_COURSOE_FRIEND_MORE_INFORMATION=4;
    /**
     * Also the page that onRefresh rewinds the pager to, so the next reply replaces the old rows.
     */
    private int MORE_INFORMATION_PAGE_INDEX=1;//从第一页开始
    private int  MORE_INFORMATION_PAGE_PAGESIZE=20; //每页 20 个记录
    private int  MORE_INFORMATION_PAGE_COUNT=Integer.MAX_VALUE;; //最大记录数
	private Pager moreInformationPager;//每个查询都要添加一个
	private String cc;
	private String ty;
	/**
	 * Static, so the stored refresh time is shared by every instance of this activity and is kept
	 * after one is closed.
	 */
	private static String lastRefreshTime="";
    /**
     * Ends both pull states and labels the header with the time stored at the previous load, then
     * stores the current time for the next one.
     */
    private void onLoad() {
    	listMoreInformation.stopRefresh();
    	listMoreInformation.stopLoadMore();
    	listMoreInformation.setRefreshTime(lastRefreshTime);
		lastRefreshTime=TimeUtil.getCurrentTime();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @ViewInject fields and sets the layout from @ContentView; the topbar lookups
		// below depend on it.
		ViewUtils.inject(this);
		((TriphareApplication)getApplicationContext()).addActivity(MoreTravelActivity.this);
		moreInformationTopbar.findViewById(R.id.top_left_button).setOnClickListener(this);
		moreInformationTopbar.findViewById(R.id.top_right_button).setVisibility(View.INVISIBLE);
		textViewTitle=(TextView)  moreInformationTopbar.findViewById(R.id.top_center_text);
		textViewTitle.setText("更多笔记");
		handler=new Handler();
		scenicActivityEngine=new ScenicActivityEngine();
		// Built before initData, which reads its page index for the pg parameter.
		moreInformationPager = new Pager(MORE_INFORMATION_PAGE_INDEX, MORE_INFORMATION_PAGE_PAGESIZE, MORE_INFORMATION_PAGE_COUNT);
		ty=getIntent().getStringExtra("ty");
		cc=getIntent().getStringExtra("cc");
		// The request goes out before initViews, but its result reaches the list only through
		// myHander on the main thread after onCreate returns.
		initData();
		 initViews();
		 
	}
	
	private class MXlistViewListener implements XListView.IXListViewListener{
    	
		@Override
		public void onRefresh() {
			if(NetUtil.isNetwork(MoreTravelActivity.this))
			{
				if(!isMoreInformationLoaded)
				{
					// Runs only when no request is pending; otherwise the pending reply's onLoad
					// call ends the refresh.
					moreInformationPager.setPageIndex(MORE_INFORMATION_PAGE_INDEX);
					initData();
					// Shows the previous load's time now and stores the current time, which onLoad
					// then shows after the reply.
					listMoreInformation.setRefreshTime(lastRefreshTime);
					 lastRefreshTime=TimeUtil.getCurrentTime();
				}
				
			}
			

		}

		@Override
		public void onLoadMore() {
		    	
					// When offline no reply will arrive to call onLoad, so the load-more spinner
					// is stopped at once.
					if(NetUtil.isNetwork(MoreTravelActivity.this, false))
						initData();
					else
						listMoreInformation.stopLoadMore();
		}
    	
    }

	private void initViews() {
		
		
		mlistTravelItemModle=new ArrayList<TravelItemModel>();
		listMoreInformationAdapter = new ListMoreTravelAdapter(this,mlistTravelItemModle);
	

	    listMoreInformation.setDivider(null);
	    // The footer stays hidden until a full page arrives and myHander shows it.
	    listMoreInformation.dismissfooterview();
		listMoreInformation.setPullLoadEnable(true);
		listMoreInformation.setXListViewListener(new MXlistViewListener());
		listMoreInformation.setAdapter(listMoreInformationAdapter);

		
		
	}
	/**
	 * Sends nothing and calls nothing back when offline or while a request is pending.
	 */
	private void initData() {
	    	if(NetUtil.isNetwork(this, false))
	    	{
	    		if(!isMoreInformationLoaded)
	    		{
				  // Set before sending so that a second refresh or load-more before the reply is
				  // ignored.
				  isMoreInformationLoaded=true;
				   Map<String, Object> params=new HashMap<String, Object>();
				     params.put("cc", cc);
					  params.put("ty", ty);
					params.put("pg", moreInformationPager.getPageIndex());//把查询的页码发送给服务端
					scenicActivityEngine.getMoreTripInformation(HttpCallBack_GetMoreInformation, params,this);
	    		}
	    	}
	  }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_button:
                finish();
                break;
        }
    }
    
	@Override
	public void onClickItem(int position, int type, Object object) {
		switch(type) {
		case MORE_INFORMATION_TRAVEL_CLICK_ITEM://单击进入详情
			// The row is taken from the object argument, not looked up by position.
			TravelItemModel travelItemModle=(TravelItemModel)object;
			   Intent  travel = new Intent(MoreTravelActivity.this, TravelDetailActivity.class);
				travel.putExtra("travelCode", travelItemModle.getTid());
				travel.putExtra("userId", ""+travelItemModle.getFid());
				travel.putExtra("start_type", 1);
				startActivity(travel);
			break;
		case MORE_INFORMATION_TRAVEL_ITEM_AUTHOR_AVATOR://点击头像进入用户详情
			
			
			TravelItemModel mTravelItemModel=(TravelItemModel)object;
			if(mTravelItemModel!=null)
			{
			     	// Compares the author's fid as text with the user id stored under
			     	// SPUtil.USERGUID; a match opens the user's own page.
			     	if((""+mTravelItemModel.getFid()).equals(SPUtil.getString(MoreTravelActivity.this, SPUtil.USERGUID, "")))//点击的是个人信息
					{
						startActivity(new Intent(this,PersonalMainActivity.class));
				
					}
					else
					{
							Intent intent=new Intent(MoreTravelActivity.this, FriendDetailActivity.class);
							intent.putExtra("TripFriendId", ""+mTravelItemModel.getFid());
							startActivity(intent);

					}

			}
			break;
		}
	}
	
	/**
	 * Created during construction on the main thread, so list and adapter changes happen on the UI
	 * thread.
	 */
	public Handler myHander= new Handler() {
	  	  
        @Override  
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
  
            case FINDDB_NETWORK_FRIEND_MORE_INFORMATION:  

            	@SuppressWarnings("unchecked")
				List<TravelItemModel> listTravelItemModle = (List<TravelItemModel>) msg.obj;
            	  if(listTravelItemModle!=null)
            	  {
            		  if(listTravelItemModle.size()>0)//加载有数据
            		  {
            			  if(moreInformationPager.getPageIndex()==1)//第一次加载
            			  {
            				    // A short page, such as 7 rows of 20, is taken as the last and
            				    // hides the footer; a full page of 20 shows it.
            				    if( listTravelItemModle.size()!=moreInformationPager.getPageSize())
	                            {
            				    	listMoreInformation.dismissfooterview();
	                            }
	                            else
	                            {
	                            	listMoreInformation.showfooterview();
	                            }
	                            if(moreInformationPager.getPageIndex()==1)
	                            {
	                            	mlistTravelItemModle.clear();//清空之前的数据
	                            }
	                            // Advanced only after a non-empty page, so after page 1 the next
	                            // load-more sends pg=2.
	                            moreInformationPager.setPageIndex(moreInformationPager.getPageIndex() + 1);   
	                            mlistTravelItemModle.addAll(listTravelItemModle);
	                            listMoreInformationAdapter.notifyDataSetChanged();   
            			  }
            			  else
            			  {
            				  // Same footer, clear and append steps as the first-page branch,
            				  // applied to later pages.
            				  if( listTravelItemModle.size()!=moreInformationPager.getPageSize())
                              {
                            	  listMoreInformation.dismissfooterview();
                              }
                              else
                              {
                            	  listMoreInformation.showfooterview();
                              }
                              if(moreInformationPager.getPageIndex()==1)
                              {
                            	  mlistTravelItemModle.clear();//清空之前的数据
                              }
                              moreInformationPager.setPageIndex(moreInformationPager.getPageIndex() + 1);   
                              mlistTravelItemModle.addAll(listTravelItemModle);
                              listMoreInformationAdapter.notifyDataSetChanged();   
            			  }
            		  }
            		  else 
            		  {
            			  // An empty page hides the footer and leaves the index as it is; on page
            			  // 1 it also empties the list.
            			  listMoreInformation.dismissfooterview();
            			  if(moreInformationPager.getPageIndex()==1)
            			  {
            				  mlistTravelItemModle.clear();//清空之前的数据
            				  listMoreInformationAdapter.notifyDataSetChanged();
            			  }
            			
            		  }
            	  }
            	  // Runs whatever the result, so the pull indicators always end after a reply.
            	  onLoad(); 
            	  
            	break;
            	
            default:  
                break;  
            } 
            // Cleared for every message, failures included, so the next trigger can send a
            // request.
            isMoreInformationLoaded=false;
    	
        }  
    };  

	public HttpRequestCallBack HttpCallBack_GetMoreInformation = new HttpRequestCallBack(this) {
		@Override
		public void onStart() {
			viewLoadingBar.setVisibility(View.VISIBLE);
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			
		}
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);
			viewLoadingBar.setVisibility(View.GONE);
			// The byte-order mark is removed before the engine parses the text.
			String JsonStr = Utility.removeBOM(responseInfo.result);
			List<TravelItemModel> listTravelItemModle=scenicActivityEngine.getMoreTripInformationResult(JsonStr,MoreTravelActivity.this);
			// A null parse result sends a message with no items, so the list stays as it is while
			// the pull state and the in-flight flag are reset.
			if(listTravelItemModle!=null)
			{
				   Message message = myHander.obtainMessage(FINDDB_NETWORK_FRIEND_MORE_INFORMATION);	
	               message.obj =listTravelItemModle;
			       message.sendToTarget();
			}
			else
			{
				myHander.sendEmptyMessage(FINDDB_NETWORK_FRIEND_MORE_INFORMATION);
			}
		}
		@Override
		public void onFailure(HttpException error, String message) {
			viewLoadingBar.setVisibility(View.GONE);
			super.onFailure(error, message);
			// Posts a message with no list, so no rows change while the flag and the pull states
			// are reset.
			myHander.sendEmptyMessage(FINDDB_NETWORK_FRIEND_MORE_INFORMATION);
		

		}
    };
	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking: onPageStart here and onPageEnd in onPause report this screen under
		// the same page name.
		MobclickAgent.onPageStart("MoreInformationActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreInformationActivity");
		MobclickAgent.onPause(this);
	}
}
