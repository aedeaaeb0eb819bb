/*
 * Shows a paged, pull-to-refresh list of start-journey entries filtered by the cc and ty values
 * taken from the launching intent. initData sends one page request through ScenicActivityEngine,
 * and isMoreStartJourneyLoaded keeps it to one request in flight. The HTTP callback parses the
 * reply and posts it to myHander, which merges the rows into the adapter's list, advances the
 * pager, sets the footer and clears the flag. Pull-to-refresh rewinds the pager to page 1 first,
 * while load-more asks for whatever page the pager holds. Tapping a row or its author avatar opens
 * the matching detail screen.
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
import com.welmenix.adapter.ListMoreStartJourneyAdapter;
import com.welmenix.engine.ScenicActivityEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.Pager;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.TimeUtil;
import com.welmenix.util.Utility;
import com.welmenix.view.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多启程
 */
@ContentView(R.layout.activity_more_start_journey)
public class MoreStartJourneyActivity extends BaseActivity implements  View.OnClickListener,OnListItemMultipleClickListener {
	
	@ViewInject(R.id.more_start_journey_topbar)
	private LinearLayout moreStartJjourneyTopbar;
	@ViewInject(R.id.list_more_start_journey)
	private XListView  listMoreStartJourney;
	@ViewInject(R.id.view_loading_bar)			private LinearLayout viewLoadingBar;
	@ViewInject(R.id.view_transparency_loading_bar)			private LinearLayout viewTransparencyLoadinBar;//接收一个点击事件，避免加载过程的点击
	
	private ListMoreStartJourneyAdapter   listMoreStartJourneyAdapter;
	
	
	private TextView textViewTitle;
	
	
	
	private Pager moreStartJourneyPager;//每个查询都要添加一个
	/**
	 * Backing list shared with the adapter; myHander clears and appends to this same instance and
	 * then notifies the adapter, so it must not be replaced after initViews.
	 */
	private List<StartJourneyItemModel> listMoreStartJourneyItemModle;
	
	private ScenicActivityEngine scenicActivityEngine;
	
	/**
	 * Values of the type argument that onClickItem switches on.
	 */
	public static final int MORE_START_JOURNEY_CLICK_ITEM=1;
	public static final int MORE_START_JOURNEY_CLICK_ITEM_AUTHOR_AVATOR=2;//点击作者
	
	/**
	 * Set when initData sends a request and cleared by myHander after every reply or failure;
	 * while it is set, initData and onRefresh send nothing.
	 */
	private boolean isMoreStartJourneyLoaded=false;
	
    /**
     * Also the page that onRefresh rewinds the pager to, which makes the handler clear old rows on
     * the next reply.
     */
    private int PAGE_INDEX=1;//从第一页开始
    private int  PAGE_PAGESIZE=20; //每页 20 个记录
    private int  PAGE_COUNT=Integer.MAX_VALUE;; //最大记录数
	private String cc;
	private String ty;

    /**
     * The single message code that the HTTP callback posts and myHander handles.
     */
    private final int FINDDB_NETWORK_FRIEND_MORE_START_JOURNEY=1;
	private String lastRefreshTime="";
    /**
     * Ends both pull states and labels the header with the time stored at the previous load, then
     * stores the current time for the next one, so the first load shows an empty label.
     */
    private void onLoad() {
    	listMoreStartJourney.stopRefresh();
    	listMoreStartJourney.stopLoadMore();
    	listMoreStartJourney.setRefreshTime(lastRefreshTime);
		lastRefreshTime=TimeUtil.getCurrentTime();
	}

 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @ViewInject fields and sets the layout from @ContentView; the topbar lookups
		// below need it to have run.
		ViewUtils.inject(this);
		moreStartJjourneyTopbar.findViewById(R.id.top_left_button).setOnClickListener(this);
		moreStartJjourneyTopbar.findViewById(R.id.top_right_button).setVisibility(View.INVISIBLE);
		textViewTitle=(TextView)  moreStartJjourneyTopbar.findViewById(R.id.top_center_text);
		textViewTitle.setText("更多启程");
		
		scenicActivityEngine=new ScenicActivityEngine();
		// Built before initData, which reads the page index for the pg parameter.
		moreStartJourneyPager = new Pager(PAGE_INDEX, PAGE_PAGESIZE, PAGE_COUNT);
		ty=getIntent().getStringExtra("ty");
		cc=getIntent().getStringExtra("cc");
		// The request is sent before initViews builds the list, but results reach the list only
		// through myHander messages handled on the main thread after onCreate returns.
		initData();
		 initViews();
		 
	}
	
	/**
	 * Sends nothing and calls nothing back when offline or while a request is pending; in the
	 * pending case that request's reply still ends any pull through onLoad.
	 */
	private void initData() {
	    	if(NetUtil.isNetwork(this, false))
	    	{
	    		if(!isMoreStartJourneyLoaded)
	    		{
				  // Set before sending so that a second refresh or load-more that comes before the
				  // reply is ignored.
				  isMoreStartJourneyLoaded=true;
				   Map<String, Object> params=new HashMap<String, Object>();
				     params.put("cc", cc);
					  params.put("ty", ty);
					params.put("pg", moreStartJourneyPager.getPageIndex());//把查询的页码发送给服务端
					scenicActivityEngine.getMoreStartJourneynformation(HttpCallBack_GetMoreInformation, params,this);
	    		}
	    	}
	}
	
	private void initViews() {
		
		
		listMoreStartJourneyItemModle=new ArrayList<StartJourneyItemModel>();
		listMoreStartJourneyAdapter = new ListMoreStartJourneyAdapter(this,listMoreStartJourneyItemModle);
	

	    listMoreStartJourney.setDivider(null);
	    // The footer stays hidden until a full page arrives and myHander shows it.
	    listMoreStartJourney.dismissfooterview();
		listMoreStartJourney.setPullLoadEnable(true);
		listMoreStartJourney.setXListViewListener(new MXlistViewListener());
		listMoreStartJourney.setAdapter(listMoreStartJourneyAdapter);

		
		
	}
	
	private class MXlistViewListener implements XListView.IXListViewListener{
    	
		@Override
		public void onRefresh() {
			if(NetUtil.isNetwork(MoreStartJourneyActivity.this))
			{
				if(!isMoreStartJourneyLoaded)
				{
					// Runs only when no request is pending; otherwise the refresh is left to the
					// pending reply, whose onLoad call ends it.
					moreStartJourneyPager.setPageIndex(PAGE_INDEX);
					initData();
					// Shows the previous load's time now and stores the current time, which onLoad
					// then shows once the reply arrives.
					listMoreStartJourney.setRefreshTime(lastRefreshTime);
					 lastRefreshTime=TimeUtil.getCurrentTime();
				}
				
			}
			

		}

		@Override
		public void onLoadMore() {
			
			// When offline no reply will come to call onLoad, so the load-more spinner is stopped
			// here.
			if(NetUtil.isNetwork(MoreStartJourneyActivity.this, false))
				initData();
			else
				listMoreStartJourney.stopLoadMore();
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
		case MORE_START_JOURNEY_CLICK_ITEM://单击进入详情
			// Looks the row up by position in the backing list; the object argument is not used in
			// this case.
			StartJourneyItemModel startJourneyItemModle=listMoreStartJourneyItemModle.get(position);
			if(startJourneyItemModle!=null)
			{
				Intent  start = new Intent(MoreStartJourneyActivity.this, DepartureDetailActivity.class);
				// Concatenation with an empty string turns the fid into text, the form the detail
				// screen receives.
				start.putExtra("userID",""+startJourneyItemModle.getFid() );
				start.putExtra("startingCode", startJourneyItemModle.getSid());
				start.putExtra("start_type", 1);
				startActivity(start);
			}
			

			break;
		case MORE_START_JOURNEY_CLICK_ITEM_AUTHOR_AVATOR://点击头像进入用户详情
			
			
			// The avatar case takes the entry from the object argument rather than from the
			// position.
			StartJourneyItemModel startJourneyItemModel=(StartJourneyItemModel)object;
			if(startJourneyItemModel!=null)
			{
			     	// Compares the author's fid as text with the user id stored under
			     	// SPUtil.USERGUID; a match opens the user's own page instead of a friend page.
			     	if((""+startJourneyItemModel.getFid()).equals(SPUtil.getString(MoreStartJourneyActivity.this, SPUtil.USERGUID, "")))//点击的是个人信息
					{
						startActivity(new Intent(this,PersonalMainActivity.class));
				
					}
					else
					{
							Intent intent=new Intent(MoreStartJourneyActivity.this, FriendDetailActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString("TripFriendId", ""+startJourneyItemModel.getFid());
							intent.putExtras(bundle);
							startActivity(intent);

					}

			}
			break;
		}
	}

	
	/**
	 * Created while the activity is constructed, so messages are handled on the main thread where
	 * the list and adapter can be touched.
	 */
	public Handler myHander= new Handler() {
	  	  
	        @Override  
	        public void handleMessage(Message msg) {  
	            switch (msg.what) {  
	  
	            case FINDDB_NETWORK_FRIEND_MORE_START_JOURNEY:  

	            	@SuppressWarnings("unchecked")
					List<StartJourneyItemModel> listJourneyModle = (List<StartJourneyItemModel>) msg.obj;
	            	  if(listJourneyModle!=null)
	            	  {
	            		  if(listJourneyModle.size()>0)//加载有数据
	            		  {
	            			  if(moreStartJourneyPager.getPageIndex()==1)//第一次加载
	            			  {
	            				    // A page shorter than the page size is taken as the last one:
	            				    // 7 rows of 20 hide the footer, while exactly 20 show it so
	            				    // load-more can fetch page 2.
	            				    if( listJourneyModle.size()!=moreStartJourneyPager.getPageSize())
		                            {
	            				    	listMoreStartJourney.dismissfooterview();
		                            }
		                            else
		                            {
		                            	listMoreStartJourney.showfooterview();
		                            }
		                            if(moreStartJourneyPager.getPageIndex()==1)
		                            {
		                            	listMoreStartJourneyItemModle.clear();//清空之前的数据
		                            }
		                            // Advanced only after a non-empty page, so after page 1
		                            // succeeds the next load-more sends pg=2.
		                            moreStartJourneyPager.setPageIndex(moreStartJourneyPager.getPageIndex() + 1);   
		                            listMoreStartJourneyItemModle.addAll(listJourneyModle);
		                            listMoreStartJourneyAdapter.notifyDataSetChanged();   
	            			  }
	            			  else
	            			  {
	            				  // Same footer, clear and append steps as the first-page branch,
	            				  // applied to later pages.
	            				  if( listJourneyModle.size()!=moreStartJourneyPager.getPageSize())
                                  {
	            					  listMoreStartJourney.dismissfooterview();
                                  }
                                  else
                                  {
                                	  listMoreStartJourney.showfooterview();
                                  }
                                  if(moreStartJourneyPager.getPageIndex()==1)
                                  {
                                	  listMoreStartJourneyItemModle.clear();//清空之前的数据
                                  }
                                  moreStartJourneyPager.setPageIndex(moreStartJourneyPager.getPageIndex() + 1);   
                                  listMoreStartJourneyItemModle.addAll(listJourneyModle);
                                  listMoreStartJourneyAdapter.notifyDataSetChanged();   
	            			  }
	            		  }
	            		  else 
	            		  {
	            			  // An empty page hides the footer and leaves the page index as it is;
	            			  // on page 1 it also empties the list, so a refresh with no results
	            			  // shows no rows.
	            			  listMoreStartJourney.dismissfooterview();
	            			  if(moreStartJourneyPager.getPageIndex()==1)
	            			  {
	            				  listMoreStartJourneyItemModle.clear();//清空之前的数据
	            				  listMoreStartJourneyAdapter.notifyDataSetChanged();
	            			  }
	            			
	            		  }
	            	  }
	            	  // Runs for null, empty and non-empty results alike, so the pull indicators
	            	  // end after every reply.
	            	  onLoad(); 
	            	  
	            	break;
	            	  
	            	
	            default:  
	                break;  
	            } 
	            // Cleared for every message, failures included, so the next refresh or load-more
	            // can send again.
	            isMoreStartJourneyLoaded=false;
	    	
	        }  
	    };  

		public HttpRequestCallBack HttpCallBack_GetMoreInformation = new HttpRequestCallBack(this) {
			@Override
			public void onStart() {
				// Shows the loading bar while the request runs; both onSuccess and onFailure hide
				// it again.
				viewLoadingBar.setVisibility(View.VISIBLE);
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				viewLoadingBar.setVisibility(View.GONE);
				// The byte-order mark is removed before the text is passed to the engine's parser.
				String JsonStr = Utility.removeBOM(responseInfo.result);
			
				ScreenOutput.logI("MoreStartJourneyActivity：" + JsonStr);
			
				// The engine turns the JSON into model rows, and a null result is handled below.
				List<StartJourneyItemModel> listTravelItemModle=scenicActivityEngine.getMoreStartJourneynformationResult(JsonStr,MoreStartJourneyActivity.this);
				// A null parse result sends an empty message, so the list stays as it is while the
				// pull state and the in-flight flag are reset.
				if(listTravelItemModle!=null)
				{
					   Message message = myHander.obtainMessage(FINDDB_NETWORK_FRIEND_MORE_START_JOURNEY);	
		               message.obj =listTravelItemModle;
				       message.sendToTarget();
				}
				else
				{
					myHander.sendEmptyMessage(FINDDB_NETWORK_FRIEND_MORE_START_JOURNEY);
				}
			}
			@Override
			public void onFailure(HttpException error, String message) {
				viewLoadingBar.setVisibility(View.GONE);
				super.onFailure(error, message);
				// Posts a message with no list, so no rows change while the flag and the pull
				// states are reset.
				myHander.sendEmptyMessage(FINDDB_NETWORK_FRIEND_MORE_START_JOURNEY);
			

			}
	    };
		
	
}
