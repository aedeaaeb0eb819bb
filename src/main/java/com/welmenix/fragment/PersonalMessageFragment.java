/*
 * Shows the user's messages in one pull-to-refresh list with two tabs: tab 0 lists unread friend
 * messages and tab 1 lists reminder messages fetched page by page over the network. Tab clicks,
 * pull-to-refresh and load-more all go through initData, which for tab 1 sends a request whose
 * callback posts the parsed page to myHander. The handler replaces or extends the shown list,
 * advances the pager, decides whether the load-more footer shows and clears the loading flags.
 * Each non-empty reminder page also queues a job on a single-thread executor that rewrites the
 * user's cached reminders in the local database.
 */
package com.welmenix.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.PersonalMessageBellListviewAdapter;
import com.welmenix.adapter.PersonalMessageListviewAdapter;
import com.welmenix.db.operater.IMChatDBOperator;
import com.welmenix.db.operater.PersonalRemindMessageInforDBOperator;
import com.welmenix.engine.PersonalMessageFragmentEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnClickListViewMessageBellItemListener;
import com.welmenix.listener.OnClickListViewMessageItemListener;
import com.welmenix.model.Pager;
import com.welmenix.model.PersonalRemindMessageInfor;
import com.welmenix.model.TripFriendUnReadMessageModle;
import com.welmenix.triphare.R;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.util.Utility;
import com.welmenix.view.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fragment that needs the Context constructor below; that context must implement both item-click
 * listener interfaces, or the casts there throw ClassCastException.
 */
@SuppressLint("ValidFragment")
public class PersonalMessageFragment extends Fragment implements View.OnClickListener{

	private Context context;
	
	@ViewInject(R.id.linear_messageletter)
	private LinearLayout linearMessageLetter;
	@ViewInject(R.id.linear_message_bell)
	private LinearLayout linearMessageBell;
	@ViewInject(R.id.personal_message_listview)
	private XListView personalMessageListview;
	@ViewInject(R.id.txt_message_warn_value)
	private TextView txtMessageWarnValue;

	private Dialog dialog;
	private PersonalRemindMessageInforDBOperator personalRemindMessageInforDBOperator;
	private IMChatDBOperator imChatDBOperator;
	
	/**
	 * One-based page cursor for tab 0; the handler advances it after each non-empty page, and a
	 * refresh sets it back to pageIndex.
	 */
	private Pager pagerMessage;
	private Pager pagerMessageBell;
	
	private PersonalMessageFragmentEngine personalMessageFragmentEngine;
	
	private ExecutorService executorService;
	
	private List<PersonalRemindMessageInfor> listPersonalRemindMessageInfor;
	private List<TripFriendUnReadMessageModle> listTripFriendUnReadMessageModle;
	
	private PersonalMessageListviewAdapter personalMessageListviewAdapter;
	private PersonalMessageBellListviewAdapter personalMessageBellListviewAdapter;
	
	/**
	 * 0 selects the friend-message tab and 1 the reminder tab; it decides which adapter is set and
	 * whether initData sends a request.
	 */
	private int personalMessageTab = 0;
	private boolean isLoad = false;
	/**
	 * True while a reminder request is in flight, so a second one is not started.
	 */
	private boolean isMessageBellLoad = false;
	
	/**
	 * Starting values for both pagers; a refresh also resets to pageIndex, and pageSize (20) is
	 * compared with each received page to decide whether more may follow.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	private int pageCount = Integer.MAX_VALUE;
	
	/**
	 * Static, so every instance of this fragment shares one value; it holds the time of the
	 * previous load and is shown when the next load stops.
	 */
	private static String lastRefreshTime = "";
	
	public OnClickListViewMessageItemListener oclvil = null;
	public OnClickListViewMessageBellItemListener onClickListViewMessageBellItemListener = null;
	/**
	 * Message codes that myHander switches on.
	 */
	private final int FINDDB_NETWORK_FRIEND_TRIP_FINISH = 1;
	private final int FIND_NETWORK_MESSAGE_BELL_FINISH = 2;
	private final int FINDDB_MESSAGE_BELL_FINISH = 3;
	
	public PersonalMessageFragment(Context context) {
		this.context = context;
		this.oclvil = (OnClickListViewMessageItemListener)context;
		this.onClickListViewMessageBellItemListener = (OnClickListViewMessageBellItemListener)context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.pagerMessage = new Pager(pageIndex,pageSize,pageCount);
		this.pagerMessageBell = new Pager(pageIndex,pageSize,pageCount);
		this.personalMessageFragmentEngine = new PersonalMessageFragmentEngine();
		imChatDBOperator = new IMChatDBOperator(context);
		this.personalRemindMessageInforDBOperator = new PersonalRemindMessageInforDBOperator(getActivity());
		// A single thread runs cache jobs one at a time in submission order, so the
		// delete-then-insert of one page never overlaps the next.
		this.executorService = Executors.newSingleThreadExecutor();
	}

	@Override
	public void onDestroy() {
		// Jobs already queued still run, but no new ones are accepted.
		this.executorService.shutdown();
		super.onDestroy();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal_message, container,false);
		// Fills the @ViewInject fields from the inflated layout; initViews and initData read them,
		// so this call must come first.
		ViewUtils.inject(this, view);
		
		// The friend-message tab starts selected, matching the default personalMessageTab of 0.
		linearMessageLetter.setSelected(true);
		this.linearMessageLetter.setOnClickListener(this);
		this.linearMessageBell.setOnClickListener(this);
		this.initViews();
		this.initData();
		return view;
	}

	/**
	 * 初始化View视图
	 */
	private void initViews() {
		
		// Unread chat count for the user GUID held in shared preferences, with an empty GUID when
		// none is stored.
		int count = imChatDBOperator.queryChatLogUnReadMessageCount(SPUtil.getString(getActivity(), SPUtil.USERGUID, ""));
		txtMessageWarnValue.setText(count+"");
		
		this.listPersonalRemindMessageInfor = new ArrayList<PersonalRemindMessageInfor>();
		this.listTripFriendUnReadMessageModle = new ArrayList<TripFriendUnReadMessageModle>();
		
		this.personalMessageListviewAdapter = new PersonalMessageListviewAdapter(getActivity(), listTripFriendUnReadMessageModle);
		this.personalMessageBellListviewAdapter = new PersonalMessageBellListviewAdapter(getActivity(), listPersonalRemindMessageInfor);
		
		this.personalMessageListview.setDivider(null);
		// The footer stays hidden until a full page arrives.
		this.personalMessageListview.dismissfooterview();
		this.personalMessageListview.setPullLoadEnable(true);
		this.personalMessageListview.setXListViewListener(new MXlistViewListener());
		
		// The adapter follows the current tab, since personalMessageTab keeps its value if the
		// view is created again.
		switch(personalMessageTab){
		case 0:
			this.personalMessageListview.setAdapter(this.personalMessageListviewAdapter);
			break;
		case 1:
			this.personalMessageListview.setAdapter(this.personalMessageBellListviewAdapter);
			break;
		}
	}

	/**
	 * 清除数据库信息
	 */
	private void deleteCoursorInfor() {
		// Clears the current user's cached reminders, but only while tab 1 is current when the job
		// runs on the executor thread.
		switch(personalMessageTab){
		case 1:
			personalRemindMessageInforDBOperator.deletePersonalRemindMessageInfor(SPUtil.getString(getActivity(), SPUtil.USERGUID, ""));
			break;
		}
	}
	
	/**
	 * 判断缓存
	 * @param list
	 */
	private void isCache(List<PersonalRemindMessageInfor> list){
		// A null list caches nothing; otherwise each item is inserted on its own under the current
		// user's GUID.
		if(list != null){
			for(int i = 0; i < list.size();i++){
				cachePersonalRemindMessageInfor(list.get(i));
			}
		}
	}
	
	/**
	 * 缓存Message
	 * PersonalMessageInfor
	 */
	private void cachePersonalRemindMessageInfor(PersonalRemindMessageInfor personalRemindMessageInfor){
		personalRemindMessageInforDBOperator.insertPersonalRemindMessageInfor(personalRemindMessageInfor,SPUtil.getString(getActivity(), SPUtil.USERGUID, ""));
	}
	
	
	/**
	 * 初始化数据视图
	 */
	private void initData() {
		switch(personalMessageTab){
		case 0:
			// Tab 0 requests nothing here, so its refresh and load-more indicators stop at once.
			onLoad();
			break;
		case 1:
			// Only the reminder tab fetches from the network.
			if(NetUtil.isNetwork(getActivity(),false)){
				if(!isMessageBellLoad){
					// The flag is set before the request, so repeated calls from tab clicks,
					// refresh or load-more do not start a second request. The handler clears it, and so
					// does the callback when the request fails or its answer cannot be read.
					isMessageBellLoad = true;
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("pg", pagerMessageBell.getPageIndex());
					personalMessageFragmentEngine.getPersonalRemindMessageFragment(HttpCallBack_GetMessageBell, params, context);
				}
			}else{
				// Offline nothing is sent, so a load-more stops at once.
				onLoad();
			}
			break;
		}
	}
	
	/**
	 * Ends both pull indicators and shows the previously stored time, then stores now for the next
	 * call; e.g. loads at 10:00 and 10:05 show "" and then 10:00.
	 */
	private void onLoad() {
		personalMessageListview.stopRefresh();
		personalMessageListview.stopLoadMore();
		personalMessageListview.setRefreshTime(lastRefreshTime);
		lastRefreshTime = TimeUtil.getCurrentTime();
	}

	public void clearStatus(){
		linearMessageLetter.setSelected(false);
		linearMessageBell.setSelected(false);
	}
	
	/**
	 * Both lists are kept when switching tabs, so the newly set adapter shows what was already
	 * loaded while initData may fetch more.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.linear_messageletter:
			clearStatus();
			v.setSelected(true);
			personalMessageTab = 0;
			personalMessageListview.setAdapter(personalMessageListviewAdapter);
			initData();
			break;
		case R.id.linear_message_bell:
			clearStatus();
			v.setSelected(true);
			personalMessageTab = 1;
			personalMessageListview.setAdapter(personalMessageBellListviewAdapter);
			initData();
			break;
		}
	}
	
	
	private class MXlistViewListener implements XListView.IXListViewListener {
		@Override
		public void onRefresh() {
			// Without a network nothing is requested, and onLoad just ends the pull.
			if (NetUtil.isNetwork(getActivity())) {
				switch(personalMessageTab){
				case 0:
					if(!isLoad){
						// Going back to page 1 makes the handler clear the list before adding, so
						// a refresh replaces the data instead of appending to it.
						pagerMessage.setPageIndex(pageIndex);
						initData();
						personalMessageListview.setRefreshTime(lastRefreshTime);
						lastRefreshTime = TimeUtil.getCurrentTime();
					}
					break;
				case 1:
					if(!isMessageBellLoad){
						// The reminder refresh also starts from page 1; the guard skips it while a
						// request is still running.
						pagerMessageBell.setPageIndex(pageIndex);
						initData();
						personalMessageListview.setRefreshTime(lastRefreshTime);
						lastRefreshTime = TimeUtil.getCurrentTime();
					}
					break;
				}
			} else {
				onLoad();
			}
		}

		@Override
		public void onLoadMore() {
			// Requests the page the handler last advanced to: after a full first page of 20 the
			// index is 2, so pg=2 is sent.
			initData();
		}
	}
	
	/**
	 * Built by the no-argument Handler constructor, so it runs on the looper of the thread that
	 * constructs the fragment; both pagers follow the same paging rules.
	 */
	public Handler myHander = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FINDDB_NETWORK_FRIEND_TRIP_FINISH:
				List<TripFriendUnReadMessageModle> listTripFriendUnReadMessage = (List<TripFriendUnReadMessageModle>)msg.obj;
				if(listTripFriendUnReadMessage != null){
					if(listTripFriendUnReadMessage.size() > 0){
						if(pagerMessage.getPageIndex() == 1){
							// A page shorter than pageSize means the last page was reached, so the
							// footer hides; e.g. 20 of 20 shows it, 7 hides it.
							if(listTripFriendUnReadMessage.size() != pagerMessage.getPageSize()){
								personalMessageListview.dismissfooterview();
							}else{
								personalMessageListview.showfooterview();
							}
							if(pagerMessage.getPageIndex() == 1)
								listTripFriendUnReadMessageModle.clear();
							// The index is advanced only after a non-empty page, so the next
							// load-more asks for the following page.
							pagerMessage.setPageIndex(pagerMessage.getPageIndex()+1);
							listTripFriendUnReadMessageModle.addAll(listTripFriendUnReadMessage);
							personalMessageListviewAdapter.notifyDataSetChanged();
						}else{
							if(listTripFriendUnReadMessage.size() != pagerMessage.getPageSize()){
								personalMessageListview.dismissfooterview();
							}else{
								personalMessageListview.showfooterview();
							}
							if(pagerMessage.getPageIndex() == 1)
								listTripFriendUnReadMessageModle.clear();
							pagerMessage.setPageIndex(pagerMessage.getPageIndex()+1);
							listTripFriendUnReadMessageModle.addAll(listTripFriendUnReadMessage);
							personalMessageListviewAdapter.notifyDataSetChanged();
						}
					}else{
						// An empty page hides the footer and leaves the page index unchanged.
						personalMessageListview.dismissfooterview();
					}
				}
				onLoad();
				break;
			case FIND_NETWORK_MESSAGE_BELL_FINISH:
				List<PersonalRemindMessageInfor> listPersonalRemind = (List<PersonalRemindMessageInfor>)msg.obj;
				if(listPersonalRemind != null){
					if(listPersonalRemind.size() > 0){
						if(pagerMessageBell.getPageIndex() == 1){
							if(listPersonalRemind.size() != pagerMessageBell.getPageSize()){
								personalMessageListview.dismissfooterview();
							}else{
								personalMessageListview.showfooterview();
							}
							if(pagerMessageBell.getPageIndex() == 1)
								listPersonalRemindMessageInfor.clear();
							pagerMessageBell.setPageIndex(pagerMessageBell.getPageIndex()+1);
							listPersonalRemindMessageInfor.addAll(listPersonalRemind);
							personalMessageBellListviewAdapter.notifyDataSetChanged();
							// Rewrites the cache from the whole accumulated list, not just this
							// page, so after page 2 the database holds pages 1 and 2.
							executorService.submit(new Runnable(){
								@Override
								public void run() {
									deleteCoursorInfor();
									isCache(listPersonalRemindMessageInfor);
								}
							});
						}else{
							if(listPersonalRemind.size() != pagerMessageBell.getPageSize()){
								personalMessageListview.dismissfooterview();
							}else{
								personalMessageListview.showfooterview();
							}
							if(pagerMessageBell.getPageIndex() == 1)
								listPersonalRemind.clear();
							pagerMessageBell.setPageIndex(pagerMessageBell.getPageIndex()+1);
							listPersonalRemindMessageInfor.addAll(listPersonalRemind);
							personalMessageBellListviewAdapter.notifyDataSetChanged();
							executorService.submit(new Runnable(){
								@Override
								public void run() {
									deleteCoursorInfor();
									isCache(listPersonalRemindMessageInfor);
								}
							});
						}
						
					}else{
						personalMessageListview.dismissfooterview();
					}
					
				}
				onLoad();
				break;
			}
			// Both flags are cleared after any message, so the next refresh or load-more can send
			// a request.
			isLoad = false;
			isMessageBellLoad = false;
		};
	};
	
	
	/**
	 * 消息提醒
	 */
	public HttpRequestCallBack  HttpCallBack_GetMessageBell = new HttpRequestCallBack(getActivity()){
		@Override
		public void onStart() {
			
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading) {}
		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			super.onSuccess(arg0);
			// The byte-order mark is stripped before the text is handed to the engine's parser.
			String JsonStr = Utility.removeBOM(arg0.result);
			List<PersonalRemindMessageInfor> listPersonalRemind = personalMessageFragmentEngine.getPersonalRemindMessageFragmentResult(JsonStr,context);
			// When parsing yields null, no message is posted, so the list is left unchanged; the
			// load indicators are stopped and the next request is allowed.
			if(listPersonalRemind != null){
				Message message = myHander.obtainMessage(FIND_NETWORK_MESSAGE_BELL_FINISH);
				message.obj = listPersonalRemind;
				message.sendToTarget();
			}else{
				onLoad();
				isMessageBellLoad = false;
			}
		}
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			// Logs the exception code and message, then ends the pull indicators and clears the
			// flag so the user can retry.
			Utility.logI(arg0.getExceptionCode()+" : onFailure "+arg1);
			super.onFailure(arg0, arg1);
			onLoad();
			isMessageBellLoad = false;
		}
	};
	
}
