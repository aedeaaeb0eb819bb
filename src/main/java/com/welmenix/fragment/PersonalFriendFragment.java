/*
 * Shows the signed-in user's friends in a ListView grouped by first letter, and opens a friend's
 * detail screen when a row is tapped. With a network, the list is fetched from the server using
 * the stored user guid, the local friend table for that account is replaced with the result, and
 * the list is posted to myHander. Without a network, a background thread reads the table and posts
 * to the same handler. The handler assigns sort letters through fillData, sorts by pinyin and
 * builds the adapter that the SideBar uses to jump to letters. A separate search dialog shares
 * personalFriendGetTripFriendAdapter, whose data is replaced through the activity-to-fragment
 * callbacks.
 */
package com.welmenix.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.PersonalFriendGetTripFriendAdapter;
import com.welmenix.adapter.PersonalMessageBellListviewAdapter;
import com.welmenix.adapter.SelectedFriendsAdapter;
import com.welmenix.controls.SideBar;
import com.welmenix.db.operater.FriendsInforDBOperator;
import com.welmenix.engine.PersonalFriendEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnMainToFragmentListener;
import com.welmenix.model.FriendsInforModel;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.triphare.FriendDetailActivity;
import com.welmenix.triphare.R;
import com.welmenix.util.CharacterParser;
import com.welmenix.util.NetUtil;
import com.welmenix.util.PinyinComparator;
import com.welmenix.util.SPUtil;
import com.welmenix.util.Utility;
import com.welmenix.view.SearchFragmentDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 我的好友
 */
@SuppressLint("ValidFragment")
public class PersonalFriendFragment extends Fragment implements View.OnClickListener, OnMainToFragmentListener {

	@ViewInject(R.id.view_top_search)
	private LinearLayout viewTopSearch;
	private LinearLayout linearSearch;
	private PinyinComparator pinyinComparator;
	@ViewInject(R.id.dialog)
	private TextView txtDialog;
	@ViewInject(R.id.country_lvcountry)
	private ListView sortListView;
	/**
	 * Assigned only by myHander after sorting; item clicks look up rows in it, so it must stay the
	 * list the current adapter was built from.
	 */
	private List<FriendsInforModel> sourceDateList;
	private CharacterParser characterParser;
	@ViewInject(R.id.sidrbar)
	private SideBar sideBar;
	private SelectedFriendsAdapter adapter;
	/**
	 * Message codes for myHander: 1 means the list came from the server, 2 means it came from the
	 * local table.
	 */
	private final int FINDDB_PERSONAL_FRIEND_FRAGMENT_FINISH = 1;
	private final int FINDDB_COURSOE_PERSONAL_FRIEND_FRAGMENT_FINISH = 2;

	private Context context;
	/**
	 * Search results shown by the search dialog; replaced by activityCommunicationSendObject and
	 * indexed by activityCommunicationListItemClickListener.
	 */
	private List<TripFriendInfor> listTripFriendInfor;
	private PersonalFriendGetTripFriendAdapter personalFriendGetTripFriendAdapter;
	private PersonalMessageBellListviewAdapter personalMessageBellListviewAdapter;
	private Dialog dialog;
	private FriendsInforDBOperator friendsInforDBOperator;
	private PersonalFriendEngine personalFriendEngine;
	
	private View.OnClickListener onPersonalFriendClickListener;

	/**
	 * The context must also implement View.OnClickListener, otherwise the cast throws
	 * ClassCastException.
	 */
	public PersonalFriendFragment(Context context) {
		this.context = context;
		personalFriendEngine = new PersonalFriendEngine();
		friendsInforDBOperator = new FriendsInforDBOperator(context);
		onPersonalFriendClickListener = (View.OnClickListener) context; 

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before the view exists, so onClick can hand this adapter to the search
		// dialog.
		listTripFriendInfor = new ArrayList<TripFriendInfor>();
		personalFriendGetTripFriendAdapter = new PersonalFriendGetTripFriendAdapter(
				this.getActivity(), listTripFriendInfor);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal_friend,
				container, false);
		// Must run before initView, which dereferences the fields that the injection fills, such
		// as viewTopSearch, sideBar and sortListView.
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	@SuppressWarnings("static-access")
	public void initView() {

		// The search bar is looked up inside the injected top-search view rather than the
		// fragment's root view.
		linearSearch = (LinearLayout) viewTopSearch
				.findViewById(R.id.linear_search);
		linearSearch.setOnClickListener(this);

		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar.setTextView(txtDialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter stays null until the first load finishes, so letters touched before
				// then are ignored.
				if (adapter == null) {
					return;
				}
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					// 选中
					sortListView.setSelection(position);
				}
			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == (-1)) {
					return;
				} else {
					Intent intent = new Intent(getActivity(),
							FriendDetailActivity.class);
					intent.putExtra("TripFriendId",
							sourceDateList.get((int) id).getFid());
					startActivity(intent);
				}
			}
		});

		// Loading starts again each time the view is created.
		getFriendsInforModleInformationData();

	}

	/**
	 * @Description 根据网络获取相关数据并保存在本地的对应表里
	 */
	public void getFriendsInforModleInformationData() {
		// The fid parameter is the user guid from preferences, or an empty string if none is
		// stored; ty and pg are fixed at "1".
		if (NetUtil.isNetwork(getActivity(), false)) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("fid",
					SPUtil.getString(getActivity(), SPUtil.USERGUID, ""));
			params.put("ty", "1");
			params.put("pg", "1");
			personalFriendEngine.getPersonalFriendList(
					HttpCallBack_GetFriendsInforModleInformationData, params,
					getActivity());
		} else {

			// Offline fallback: show whatever the local table holds for the account.
			getFriendsInforModleInformationCoursorData();

		}
	}

	/**
	 * @Description 根据表里面的数据显示好友信息
	 */
	public void getFriendsInforModleInformationCoursorData() {
		// The table is read off the main thread; the result goes back through myHander, so the
		// list and the adapter are only changed on the handler's thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<FriendsInforModel> listFriendsInforModel = friendsInforDBOperator
						.queryFriendsInforByAccount();
				Message message = myHander
						.obtainMessage(FINDDB_COURSOE_PERSONAL_FRIEND_FRAGMENT_FINISH);
				message.obj = listFriendsInforModel;
				message.sendToTarget();
			}
		}).start();
	}

	/**
	 * 在好友子界面加载好友数据的自定义handler
	 */
	public Handler myHander = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			// Both cases do the same work, whether the list came from the server or the cache: set
			// sort letters, sort, and build a new SelectedFriendsAdapter.
			switch (msg.what)
			{
				case FINDDB_PERSONAL_FRIEND_FRAGMENT_FINISH:
				{
					@SuppressWarnings("unchecked")
					List<FriendsInforModel> listFriendsInforModel = (List<FriendsInforModel>) msg.obj;
					sourceDateList = fillData(listFriendsInforModel);
					Collections.sort(sourceDateList, pinyinComparator);
					adapter = new SelectedFriendsAdapter(getActivity(), sourceDateList,
							false);
					sortListView.setAdapter(adapter);
				}
					break;
				case FINDDB_COURSOE_PERSONAL_FRIEND_FRAGMENT_FINISH:
				{
					@SuppressWarnings("unchecked")
					List<FriendsInforModel> listFriendsInforModel = (List<FriendsInforModel>) msg.obj;
					sourceDateList = fillData(listFriendsInforModel);
					Collections.sort(sourceDateList, pinyinComparator);
					adapter = new SelectedFriendsAdapter(getActivity(), sourceDateList,
							false);
					sortListView.setAdapter(adapter);
				}
					break;

				default:
					break;
			}
		}
	};
	
	public HttpRequestCallBack HttpCallBack_GetFriendsInforModleInformationData = new HttpRequestCallBack(getActivity()) {
		@Override
		public void onStart() {
			// A loading dialog is shown when the request starts and dismissed in both onSuccess
			// and onFailure.
			dialog = new AlertDialog.Builder(getActivity()).create();
			View diaView = View.inflate(getActivity(),
					R.layout.loading_layout, null);
			dialog.show();
			// The custom layout is set after show(), once the dialog window exists.
			dialog.getWindow().setContentView(diaView);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}

			});
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			super.onSuccess(response);
			dialog.dismiss();
			// The byte order mark is stripped before the JSON is parsed.
			String JsonStr = Utility.removeBOM(response.result);
			List<FriendsInforModel> listFriendsInforModel = personalFriendEngine
					.getPersonalFriendListResult(JsonStr, getActivity());
			// A null parse result leaves both the table and the shown list unchanged. Any non-null
			// list, even an empty one, first deletes the account's rows and then inserts each
			// friend, so the table matches the latest server list.
			if (listFriendsInforModel != null) {
				friendsInforDBOperator.deleteFriendsInforByAccount(SPUtil
						.getString(getActivity(), SPUtil.USERGUID, ""));
				for (int i = 0; i < listFriendsInforModel.size(); i++) {
					FriendsInforModel friendsInforModel = listFriendsInforModel
							.get(i);
					friendsInforDBOperator.insertFriendsInfor(friendsInforModel);
				}

				// The same list object is posted, and the handler sets its sort letters and sorts
				// it in place.
				Message message = myHander
						.obtainMessage(FINDDB_PERSONAL_FRIEND_FRAGMENT_FINISH);
				message.obj = listFriendsInforModel;
				message.sendToTarget();
			}

		}

		@Override
		public void onFailure(HttpException error, String message) {
			dialog.dismiss();
			Utility.logI(error.getExceptionCode() + " : onFailure "
					+ message);
			super.onFailure(error, message);
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}
	};

	/**
	 * 为ListView填充数据
	 * 
	 * @param listFriendsInforModel
	 * @return
	 */
	private List<FriendsInforModel> fillData(
			List<FriendsInforModel> listFriendsInforModel) {

		// Sets each friend's sort letter from the first letter of the nickname's pinyin. For
		// example, pinyin "zhang" gives "Z", a pinyin starting with "3" gives "#", and an empty
		// pinyin gives "#". The input list is changed in place and returned.
		for (int i = 0; i < listFriendsInforModel.size(); i++) {
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(listFriendsInforModel
					.get(i).getNn());
			String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1)
					.toUpperCase() : "#";

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				listFriendsInforModel.get(i).setSortLetters(
						sortString.toUpperCase());
			} else {
				listFriendsInforModel.get(i).setSortLetters("#");
			}
		}
		return listFriendsInforModel;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_search:
			// The search bar stays hidden while the dialog is open;
			// activityCommunicationFragmentListener makes it visible again.
			v.setVisibility(View.GONE);

			FragmentManager fragmentManager = getFragmentManager();
			SearchFragmentDialog newFragment = SearchFragmentDialog
					.newInstance(personalFriendGetTripFriendAdapter);
			newFragment.setStyle(SearchFragmentDialog.STYLE_NO_TITLE,
					R.style.searchstyle);
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
			// The dialog is added over android.R.id.content and placed on the back stack, so Back
			// removes it.
			transaction.add(android.R.id.content, newFragment)
					.addToBackStack(null).commit();
			break;

		default:
			break;
		}
	}

	
	@Override
	public void activityCommunicationFragmentListener(int menuId,
			Object menuItem) {
		// Any menu id shows the search bar again; both arguments are ignored.
		linearSearch.setVisibility(View.VISIBLE);
	}

	@Override
	public void activityCommunicationSendObject(Object object) {
		@SuppressWarnings("unchecked")
		List<TripFriendInfor> listTripFriendInforTmp = (List<TripFriendInfor>) object;
		// The field is replaced rather than filled, so the item-click callback indexes the same
		// list the adapter shows.
		listTripFriendInfor = listTripFriendInforTmp;
		personalFriendGetTripFriendAdapter.setDataList(listTripFriendInfor);
		personalFriendGetTripFriendAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void activityCommunicationListItemClickListener(int position) {
		// The position must be within the current search results, otherwise get throws
		// IndexOutOfBoundsException.
		TripFriendInfor tripFriendInfor = listTripFriendInfor.get(position);

		Intent intent = new Intent(this.getActivity(),
				FriendDetailActivity.class);
		intent.putExtra("TripFriendId",
				tripFriendInfor.getFid());
		getActivity().startActivity(intent);

	}
}
