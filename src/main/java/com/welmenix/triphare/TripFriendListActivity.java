/*
 * Shows the phone contacts, with those the server reports as registered listed first and the rest
 * after them in pinyin letter order, and lets the user follow a contact, invite one by SMS or open
 * a contact's details. onCreate builds the main adapter and the search adapter, then initData
 * reads the cached contacts from the local database and sends all their numbers in one request.
 * The success callback removes every contact the server returned from the local list, gives the
 * rest sort letters and sorts them, appends them after the server list, and passes the result
 * through myHander. The handler swaps it into the main list and rewrites the database cache on a
 * single background thread. Broadcast updates, follow-button results and search-dialog callbacks
 * then change rows in place or filter them into the separate search list.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.TripFriendListAdapter;
import com.welmenix.broadcast.UpdateTriphareBroadcast;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.controls.SideBar;
import com.welmenix.db.operater.AddressBookDBOperator;
import com.welmenix.engine.AddressBookEngine;
import com.welmenix.engine.FriendsAttentionEngine;
import com.welmenix.engine.LoginRegisterEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.AddressBookUserInfor;
import com.welmenix.util.CharacterParser;
import com.welmenix.util.NetUtil;
import com.welmenix.util.PinyinComparator;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringUtil;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.welmenix.view.SearchDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 手机通讯录好友列表
 * 
 */
@ContentView(R.layout.activity_trip_friend_list)
public class TripFriendListActivity extends BaseTravelListActivity implements View.OnClickListener,
		OnListItemMultipleClickListener,SearchDialog.Builder.SearchDialogDelegate {
	/**
	 * Type codes matched in onClickItem to choose the action for a clicked row.
	 */
	public static final int CLICK_CONCERN_FRIEND_LIST_BUTTON = 3;
	public static final int CLICK_INVITE_FRIEND = 4;
	public static final int CLICK_TRIP_FRIEND_ITEM = 5;
	public static final int TRIP_FRIEND_SEARCH = 5;
	/** 获取通讯录旅友列表成功 */
	private static final int GET_ADDRESS_BOOK_TRIP_FRIEND_LIST_DATA_SUCCESS = 1;
	/** 关注发送成功 */
	private static final int FIND_NETWORK_SUBMIT_CONCERN_ADDRESS_BOOK_PERSONAL_ATTENTATION_RESULT = 2;

	@ViewInject(R.id.list_trip_friend)
	private ListView listPersonalAttention; // 列表

	/**
	 * A single thread, so cache rewrites submitted by the handler run one at a time and off the
	 * main thread.
	 */
	private ExecutorService executorService;
	private AddressBookEngine addressBookEngine;

	private LoginRegisterEngine loginRegisterEngine;

	private AddressBookDBOperator addressBookDBOperator;
	/**
	 * Backing list of the main adapter; the handler clears and refills this same instance so the
	 * adapter keeps its reference.
	 */
	private List<AddressBookUserInfor> mListAddressBookUserInfor;
	private TripFriendListAdapter tripFriendListAdapter;
	
	private  TripFriendListAdapter tripFriendListSearchAdapter;
	/**
	 * Contacts read from the local database in initData; onSuccess removes the registered numbers
	 * from it and sorts what is left.
	 */
	private List<AddressBookUserInfor> mineListAddressBookInfor;
	/**
	 * Set on the first initData call so the request is sent at most once per activity instance.
	 */
	private boolean isLoad = false;

	@ViewInject(R.id.activity_personal_trip_friend_top_bar)
	private LinearLayout personalTripFriendTopBar;
	@ViewInject(R.id.view_top_search)
	private LinearLayout viewTopSearch;

	@ViewInject(R.id.view_loading_bar)
	private LinearLayout viewLoadingBar;
	@ViewInject(R.id.view_transparency_loading_bar)
	private LinearLayout viewTransparencyLoadinBar;// 背景
	private LinearLayout linearSearch;
	private SearchDialog.Builder ibuilder;
	private TextView titleName;
	@ViewInject(R.id.dialog)
	private TextView txtDialog;
	@ViewInject(R.id.sidebar)
	private SideBar sideBar;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	/**
	 * Backing list of the search adapter, filled by onTextChange and emptied when the text is
	 * cleared.
	 */
	private List<AddressBookUserInfor> mSearchAddressBookUserInfor = new ArrayList<AddressBookUserInfor>();
	/**
	 * Row of the last follow-button press, set in onClickItem.
	 */
	private int operateListIndex = -1;
	private int operateDBListIndex = -1;
	private FriendsAttentionEngine friendsAttentionEngine=new FriendsAttentionEngine();
	private UpdateTriphareBroadcast updateTriphareBroadcast = null;
	/**
	 * updateTriphareListView applies broadcast changes only while this is false.
	 */
	private boolean  updateTriphareBroadcastTag=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		personalTripFriendTopBar.findViewById(R.id.top_left_button)
				.setOnClickListener(this);
		personalTripFriendTopBar.findViewById(R.id.top_right_button)
				.setVisibility(View.INVISIBLE);
		titleName = (TextView) personalTripFriendTopBar.findViewById(R.id.top_center_text);
		titleName.setText("手机通讯录");
		executorService = Executors.newSingleThreadExecutor();
		addressBookEngine = new AddressBookEngine();
		loginRegisterEngine = new LoginRegisterEngine();
		addressBookDBOperator = new AddressBookDBOperator(this);
		mListAddressBookUserInfor = new ArrayList<>();
		tripFriendListAdapter = new TripFriendListAdapter(this,mListAddressBookUserInfor,true);
		tripFriendListSearchAdapter=new TripFriendListAdapter(this,mSearchAddressBookUserInfor,false);
		initViews();
		initData();
		updateTriphareBroadcast = new UpdateTriphareBroadcast(this);
		// The matching unregister call is in onDestroy.
		updateTriphareBroadcast.registBroad("com.triphare.update.list");
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_button:
			finish();
			break;
		case R.id.linear_search:
			ibuilder = new SearchDialog.Builder(this,tripFriendListSearchAdapter);
			ibuilder.create().show();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown lets an already submitted cache rewrite finish but accepts no new work.
		executorService.shutdown();
		if(updateTriphareBroadcast !=null){
			updateTriphareBroadcast.unregistBroad();
		}
	}

	/**
	 * Deletes the cache rows stored under the current user id before isCache writes the fresh
	 * list; the id falls back to an empty string when none is stored.
	 */
	private void deleteCoursorInfor() {
		addressBookDBOperator
				.deleteAddressBookUserInfor(SPUtil.getString(
						getApplicationContext(), SPUtil.USERGUID, ""));
	}

	/**
	 * Despite its name, this writes rather than checks: it inserts each entry under the current
	 * user id, one call per entry.
	 */
	public void isCache(List<AddressBookUserInfor> listAddressBookUserInfor) {
		for (AddressBookUserInfor addressBookUserInfor : listAddressBookUserInfor) {
			addressBookDBOperator
					.insertAddressBookUserInfor(SPUtil.getString(
							getApplicationContext(), SPUtil.USERGUID, ""),
							addressBookUserInfor);
		}
	}

	private void initData() {
		if (!isLoad) {
			isLoad = true;
			// With no network the list stays empty; with network but no cached contacts, no
			// request is sent either.
			if (NetUtil.isNetwork(this, false)) {
					mineListAddressBookInfor = addressBookDBOperator
							.queryAddressBookUserInfor();
					if (mineListAddressBookInfor != null
							&& mineListAddressBookInfor.size() > 0) {
						ArrayList<String> arayListStr = new ArrayList<String>();
						for (int i = 0; i < mineListAddressBookInfor.size(); i++) {
							arayListStr.add(mineListAddressBookInfor.get(i)
									.getTp());
						}
						// All contact numbers are joined with '|' into the single tp parameter, so
						// one request covers the whole address book.
						String tp = StringUtil.connectJoins("", arayListStr,
								'|');
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("tp", tp);
						ScreenOutput.logE("手机号组合："+tp);
						addressBookEngine.getAddressBookPhoneRegister(
								HttpCallBack_GetFriendListActivity, params,
								this);
					}
			} else {
				ToastHelper.makeShort(this, R.string.toast_no_internet);
			}
		}
	}

	/**
	 * 初始化界面控件等
	 */
	private void initViews() {
		linearSearch=(LinearLayout)viewTopSearch.findViewById(R.id.linear_search);
	    linearSearch.setOnClickListener(this);
		listPersonalAttention.setAdapter(tripFriendListAdapter);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar.setTextView(txtDialog);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				if (tripFriendListAdapter != null) {
					// 该字母首次出现的位置
					int position = tripFriendListAdapter
							.getPositionForSection(s.charAt(0));
					if (position != -1) {
						listPersonalAttention.setSelection(position + 1);
					}
				}
			}
		});
	}

	/**
	 * 填充数据
	 */
	private List<AddressBookUserInfor> fillData(
			List<AddressBookUserInfor> listAddressBookUserInfor) {
		// Sets each entry's sort letter from the pinyin of its contact name. An empty pinyin gives
		// " ", an A–Z first letter gives that letter, and anything else gives "#". For example,
		// "zhang" gives "Z" and "3com" gives "#". The list is changed in place and also returned.
		for (int i = 0; i < listAddressBookUserInfor.size(); i++) {
			String pinyin = characterParser.getSelling(listAddressBookUserInfor
					.get(i).getContactName());
			if (StringUtil.empty(pinyin)) {
				listAddressBookUserInfor.get(i).setSortLetters(" ");
			} else {
				String sortString = pinyin.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					listAddressBookUserInfor.get(i).setSortLetters(
							sortString.toUpperCase());
				} else {
					listAddressBookUserInfor.get(i).setSortLetters("#");
				}
			}
		}
		return listAddressBookUserInfor;
	}

	public HttpRequestCallBack HttpCallBack_GetFriendListActivity = new HttpRequestCallBack(
			this) {
		@Override
		public void onStart() {
			viewLoadingBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			super.onSuccess(response);
			viewLoadingBar.setVisibility(View.GONE);
			// The BOM is removed from the response before it is parsed.
			String JsonStr = Utility.removeBOM(response.result);
			List<AddressBookUserInfor> listAddressBookUserInfor = addressBookEngine
					.getAddressBookPhoneRegisterResult(JsonStr,
							TripFriendListActivity.this);
			ScreenOutput.logE("已经存在的手机号："+listAddressBookUserInfor.size());
			// Removes every local contact whose number matches a server entry. The inner loop runs
			// backwards so a removal does not skip the next element. For example, local [A, B, C]
			// with B registered becomes [A, C]. Duplicate numbers are all removed.
			for (int j = 0; j < listAddressBookUserInfor.size(); j++) {
				for (int i = mineListAddressBookInfor.size() - 1; i >= 0; i--) {
					if (mineListAddressBookInfor.get(i).getTp()
							.equals(listAddressBookUserInfor.get(j)
									.getTp())) {
						mineListAddressBookInfor.remove(i);
					}
				}
			}
			// 填充 添加首字母
			fillData(mineListAddressBookInfor);
			// 字母排序
			Collections.sort(mineListAddressBookInfor, pinyinComparator);
			// The final order is the registered contacts in server order, then the unregistered
			// ones in letter order.
			listAddressBookUserInfor.addAll(mineListAddressBookInfor);
			if (listAddressBookUserInfor != null) {
				// The list is handed to the handler rather than applied to the adapter here.
				Message message = myHander.obtainMessage();
				message.obj = listAddressBookUserInfor;
				message.what = GET_ADDRESS_BOOK_TRIP_FRIEND_LIST_DATA_SUCCESS;
				message.sendToTarget();
			}
		}

		@Override
		public void onFailure(HttpException error, String message) {
			viewLoadingBar.setVisibility(View.GONE);
			super.onFailure(error, message);
		}
	};
	/**
	 * Only a non-empty result replaces the shown list; an empty one leaves the previous contents.
	 * The cache is then rebuilt: the delete runs before the inserts, so old rows are not kept.
	 */
	public Handler myHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_ADDRESS_BOOK_TRIP_FRIEND_LIST_DATA_SUCCESS:
				List<AddressBookUserInfor> list = (List<AddressBookUserInfor>) msg.obj;
				if (list != null && list.size() > 0) {
					mListAddressBookUserInfor.clear();
					mListAddressBookUserInfor.addAll(list);
					tripFriendListAdapter.notifyDataSetChanged();
					executorService.submit(new Runnable() {
						public void run() {
							deleteCoursorInfor();
							isCache(mListAddressBookUserInfor);
						}
					});
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClickItem(int index, int type, Object source) {
		switch (type) {
		case CLICK_CONCERN_FRIEND_LIST_BUTTON:
			if (index != -1) {
				final AddressBookUserInfor addressBookUserInfor=mListAddressBookUserInfor.get(index);
				operateListIndex = index;
				final ImageTextButton button = (ImageTextButton) source;
				// The follow request is sent only when startLoading returns true; each path below
				// ends with stopLoading so the button can be pressed again.
				if(button.startLoading()){
					if (NetUtil.isNetwork(this, true)) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("fid", addressBookUserInfor.getFid());
						// fo of -2 or -1 sends op 1, and any other fo sends op 0; for example, fo
						// 0 gives op 0.
						if(addressBookUserInfor.getFo()==-2||addressBookUserInfor.getFo()==-1){
							params.put("op", 1);
						}else{
							params.put("op", 0);
						}
						friendsAttentionEngine.FriendsAttentionRequest(new HttpRequestCallBack(this){
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onSuccess(ResponseInfo<String> response) {
								super.onSuccess(response);
								String JsonStr = Utility.removeBOM(response.result);
								int success = friendsAttentionEngine.FriendsAttentionResult(JsonStr,TripFriendListActivity.this);
								// The result code chooses the button's style pair. -2 and -1 both
								// use the blue-fill style with the add icon and differ only in the
								// switched icon. 0 and 1 both use the gray-line style and differ
								// in the default icon.
								switch (success) {
								case -2:
									button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
								         .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
								         .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
										 .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
								         .setDefaultIconStyle(R.drawable.attention_add_button_icon)
										 .setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
									break;
								case -1:
									button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
								         .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
								         .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
										 .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
								         .setDefaultIconStyle(R.drawable.attention_add_button_icon)
										 .setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
									break;
								case 0:
									button.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
								         .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
								         .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
										 .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
								         .setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
										 .setSwitchIconStyle(R.drawable.attention_add_button_icon);
									break;
								case 1:
									button.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
								         .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
								         .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
										 .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
								         .setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
										 .setSwitchIconStyle(R.drawable.attention_add_button_icon);
									break;
								}
								// The result is stored as the row's fo, so the next press on this
								// row chooses op from it; codes outside the four cases change fo
								// without restyling.
								addressBookUserInfor.setFo(success);
								button.stopLoading(false);
							}
							@Override
							public void onFailure(HttpException error,
									String message) {
								super.onFailure(error, message);
								 button.stopLoading(false);
							}
						}, params,this);
					} else {
						ToastHelper.makeShort(this, R.string.toast_no_internet);
						button.stopLoading(false);
					}
	  			}
	  		}
			break;
		case CLICK_INVITE_FRIEND:
			// Opens the SMS composer addressed to the contact's number, with the invite text
			// prefilled.
			Uri smsToUri = Uri.fromParts("smsto", mListAddressBookUserInfor.get(index).getTp(), null);
			Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			// sms_body是短信内容的key
			mIntent.putExtra("sms_body",MessageFormat.format("我正在使用\"启程吧\"，约会结伴必备神器，快来一起加入吧！下载地址：{0}","http://www.download.example/"));
			startActivity(mIntent);
			break;
		case CLICK_TRIP_FRIEND_ITEM:
			Intent intent = new Intent(this, FriendDetailActivity.class);
			// The detail screen receives the contact's fid under the key "TripFriendId".
			intent.putExtra("TripFriendId", mListAddressBookUserInfor.get(index).getFid());
			startActivity(intent);
			
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing starts here and ends in onPause.
		MobclickAgent.onPageStart("TripFriendListActivity"); 
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TripFriendListActivity");
	    MobclickAgent.onPause(this);
	}

	@Override
	public void updateTriphareListView(int type, String id, int opt, Object obj) {
		switch (type) {
		// Only type 7 is handled: every row whose fid equals id gets fo set to opt, then the list
		// is redrawn.
		case 7:
			if(!updateTriphareBroadcastTag&&mListAddressBookUserInfor != null
					&& mListAddressBookUserInfor.size() > 0){
				for (int i = 0; i < mListAddressBookUserInfor.size(); i++) {
					if (mListAddressBookUserInfor.get(i)
							.getFid().equals(id)) {
						mListAddressBookUserInfor.get(i)
								.setFo(opt);
					}
				}
				tripFriendListAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onTextChange(String text) {
		// Matches are case-sensitive substrings of the nickname (getNn) across the whole main
		// list. For example, "an" matches "Zhang an" but not "AN". Empty text just clears the
		// results.
		if(!StringUtil.empty(text)){
			mSearchAddressBookUserInfor.clear();
			for (int i = 0; i < mListAddressBookUserInfor.size(); i++) {
				if(mListAddressBookUserInfor.get(i).getNn().contains(text)){
					mSearchAddressBookUserInfor.add(mListAddressBookUserInfor.get(i));
				}
			}
			tripFriendListSearchAdapter.notifyDataSetChanged();
		}else{
			mSearchAddressBookUserInfor.clear();
			tripFriendListSearchAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onListViewClick(int index) {
		
	}

	@Override
	public void onDialogCancel() {
		// Shows the search bar again when the dialog is cancelled.
		linearSearch.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTextClear() {
		// Clears the results without touching the main list.
		mSearchAddressBookUserInfor.clear();
		tripFriendListSearchAdapter.notifyDataSetChanged();
	}
}
