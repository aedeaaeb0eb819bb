/*
 * Shows the comments on one travel entry and lets the user post, reply to, report or delete them.
 * onCreate reads the entry's user and entry ids from the intent, builds the top bar, comment bar
 * and list, then requests page nPage of comments through commentEngine. The request and send
 * results go to the callback objects held in fields, which reach back into this activity through
 * the static accessors at the end. Tapping a comment row shows an ActionSheet whose choice goes to
 * onOtherButtonClick. The chosen row index is kept in commentFocus (-1 means none) and decides
 * whether the next send is a reply or a new comment.
 */
package com.welmenix.triphare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welmenix.adapter.CommentTravelAdapter;
import com.welmenix.controls.ActionSheet;
import com.welmenix.db.operater.PersonalRemindMessageInforDBOperator;
import com.welmenix.engine.commentEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.CommentItemListener;
import com.welmenix.modle.CommentModle;
import com.welmenix.modle.CommentTravelDetailModle;
import com.welmenix.modle.TripFriendInfor;
import com.welmenix.util.DisplayImageOptionsHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringCode;
import com.welmenix.view.CircularProgress;
import com.welmenix.view.xlist.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TravelDetailCommentCallBack;
import unnamed.SendTravelDetailCommentCallBack;
import unnamed.HideInputRunnable;
import unnamed.EditTouchListener;
import unnamed.ListTouchListener;
import unnamed.ListRefreshListener;
import unnamed.TravelDetailDeleteCommentCallBack;

@ContentView(R.layout.activity_comment_travel_detail)
public class CommentTravelDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ActionSheet.ActionSheetListener,CommentItemListener {
	@ViewInject(R.id.comment_travel_detail_topbar)
	private LinearLayout topBar;
	@ViewInject(R.id.comment_travel_detail_comment_bar)
	private LinearLayout commentBar;
	private Button leftButton;// 退出
	private Button rightButton;
	private TextView titleText;// 标题栏TextView
	private EditText commentEditText;
	private TextView sendText;
	@ViewInject(R.id.comment_travel_detail_listview)
	private XListView listView;
	private ImageLoaderHelper imageLoader;
	private DisplayImageOptions imageOptions;
	private CircularProgress loadingProgress;
	private PersonalRemindMessageInforDBOperator messageOperator;
	private String notificationType;

	/**
	 * Refresh modes for loadingType; only FIRSTREFRESH is set here, as the start value.
	 */
	public final int FIRSTREFRESH = 0;
	public final int LOADINGREFRESH = 1;
	public final int MOREREFRESH = 2;
	public int loadingType = FIRSTREFRESH;
	/**
	 * Sent as the "pg" parameter of the list request.
	 */
	public int nPage = 1;
	
	private ImageView headerImage = null;
	private TextView headerInfoText = null;
	private TextView headerLocationText = null;
	private TextView headerDateText = null;
	private CommentTravelAdapter adapter = null;
	public View headerView = null;

	public commentEngine ce = null;
	public List<CommentModle> cmList = new ArrayList<CommentModle>();
	public List<TripFriendInfor> plList = new ArrayList<TripFriendInfor>();
	public CommentTravelDetailModle ctdm = null;//用于评论列表的日记内容信息

	/**
	 * Index into cmList of the comment being acted on, or -1 when the next send is a plain comment
	 * on the entry.
	 */
	public int commentFocus = -1;
	public String editHintTextString = "请输入评论内容";// 输入框文本
	/**
	 * True while the keyboard was opened for a reply; back and the praise-list tap close the
	 * keyboard first instead of acting.
	 */
	public boolean isInput = false;
	public String mFid = "";
	public String mRid = "";
	public boolean isCommentPlus = false;//是否为评论后的刷新列表
	public int commentNum = 0;
	private String notificationSkip = "0";//用于首界面通知跳转
	
	/**
	 * Both callbacks are built at field initialisation with this activity, so they exist before
	 * onCreate issues the first request.
	 */
	public HttpRequestCallBack HttpCallBack_TravelDetailComment = new TravelDetailCommentCallBack(this,this);
	public HttpRequestCallBack HttpCallBack_SendTravelDetailComment = new SendTravelDetailCommentCallBack(this, this);

	/**
	 * Built on the thread that creates the activity, so posted runnables run on that thread.
	 */
	public Handler handler = new android.os.Handler();
	public Runnable runnable = new HideInputRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		imageLoader = ImageLoaderHelper.getInstance(this.getApplicationContext());
		imageOptions = DisplayImageOptionsHelper.getBitmapUtilsConfigBig(this);
		ce = new commentEngine();

		// getStringExtra returns null for a missing key, so these fields may become null rather
		// than keep their "" start values; any exception is swallowed.
		try {
			mFid = this.getIntent().getStringExtra("userID");
			mRid = this.getIntent().getStringExtra("travelDetailCode");
			notificationSkip = this.getIntent().getStringExtra("NOTIFICATION_INTERT_SKIP");
			notificationType = this.getIntent().getStringExtra("NOTIFICATION_TYPE");
        } catch (Exception e) {
		}
		// initView runs first so the list, adapter and header exist before the comment request is
		// sent.
		initView();
		getTravelDetailComment();// 获取评论列表
	}

	public void initView() {
		messageOperator = new PersonalRemindMessageInforDBOperator(this);
		leftButton = (Button) topBar.findViewById(R.id.top_left_button);
		rightButton = (Button) topBar.findViewById(R.id.top_right_button);
		titleText = (TextView) topBar.findViewById(R.id.top_center_text);// 标题栏TextView
		loadingProgress = (CircularProgress) topBar.findViewById(R.id.top_bar_loading);
		rightButton.setVisibility(View.INVISIBLE);
		titleText.setText("评论记录");

		leftButton.setOnClickListener(this);

		// 添加评论
		commentEditText = (EditText) commentBar.findViewById(R.id.comment_bar_editor_text);
		sendText = (TextView) commentBar.findViewById(R.id.comment_bar_send);
		sendText.setOnClickListener(this);
		commentEditText.setHint(editHintTextString);
		commentEditText.setOnTouchListener(new EditTouchListener(this));

		// 列表内容
		listView.setDivider(null);
		listView.dismissfooterview();
		listView.setPullLoadEnable(true);
		listView.setOnTouchListener(new ListTouchListener(this));

		// 头部
		headerView = LayoutInflater.from(this).inflate(R.layout.view_comment_travel_detail_head, null);
		headerImage = (ImageView) headerView.findViewById(R.id.comment_travel_detail_list_view_head_left_image_bg);
		headerInfoText = (TextView) headerView.findViewById(R.id.comment_travel_detail_right_infor_text);
		headerLocationText = (TextView) headerView.findViewById(R.id.comment_travel_detail_right_infor_location_text);
		headerDateText = (TextView) headerView.findViewById(R.id.comment_travel_detail_right_infor_date_text);
		listView.addHeaderView(headerView);

		// The adapter shares plList and cmList by reference, so the callbacks can fill these lists
		// and then refresh the adapter.
		adapter = new CommentTravelAdapter(this, plList, cmList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(new ListRefreshListener(this));
	}

	/**
	 * 获取评论列表
	 */
	public void getTravelDetailComment() {
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("fid", mFid);
		mParams.put("rid", mRid);
		mParams.put("pg", nPage);
		ce.GetTravelDetailCommentList(this.HttpCallBack_TravelDetailComment, mParams, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 1 are treated as non-comment rows, so position 2 is cmList index 0 and
		// position 5 is index 3.
		if (position > 1) {
			commentFocus = position - 2;
			setTheme(R.style.ActionSheetStyleIOS7);
			// Only the author, whose fid matches the stored user GUID, gets the third "删除" button;
			// button order must match the index cases in onOtherButtonClick.
			if (cmList.get(commentFocus).getFid().equals(SPUtil.getString(this, SPUtil.USERGUID, ""))) {
				ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("回复", "举报", "删除").setCancelableOnTouchOutside(true).setListener(this).show();
			} else {
				ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("回复", "举报").setCancelableOnTouchOutside(true).setListener(this).show();
			}
		}
		ScreenOutput.logI("onItemClick " + "  " + position);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@OnClick(R.id.main_menu_my_info_btn)
	public void onLockClick(View view) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_bar_send:
			String content = commentEditText.getText().toString();
			// An empty box sends nothing; commentFocus is left as it is.
			if (content.length() > 0) {
				Map<String, Object> mParams = new HashMap<String, Object>();
				// A reply targets the focused comment's fid and cid, prefixes the text with "回复@"
				// plus that user's nick and the "[@]" marker, and uses type "3"; a plain comment
				// targets the entry itself with type "2".
				if (commentFocus != -1) {// 回复别人
					mParams.put("fid", cmList.get(commentFocus).getFid());
					mParams.put("cid", cmList.get(commentFocus).getCid());
					// Line breaks are removed before encoding, so "a\nb" is sent as "ab".
					mParams.put("dc", StringCode.toUTF8("回复@" + cmList.get(commentFocus).getNn() + "[@]" + content.replaceAll("(\r\n|\r|\n|\n\r)", "")));
					mParams.put("ty", "3");
				} else {// 评论别人
					mParams.put("fid", mFid);
					mParams.put("cid", mRid);
					mParams.put("dc", StringCode.toUTF8(content.replaceAll("(\r\n|\r|\n|\n\r)", "")));
					mParams.put("ty", "2");
				}
				// oid and tid always name the travel entry, whichever branch ran.
				mParams.put("oid", mFid);
				mParams.put("tid", mRid);
				MobclickAgent.onEvent(this, "M_8");
				ce.sendTravelComment(HttpCallBack_SendTravelDetailComment, mParams, this);
			}
			break;
		case R.id.top_left_button:
			// When opened from a notification ("1"), the remind message for this entry is updated
			// and the user goes to the main screen instead of back.
			if (this.notificationSkip != null && this.notificationSkip.equals("1")) {
				messageOperator.updatePersonalRemindMessageInfor(SPUtil.getString(this, SPUtil.USERGUID, ""), this.notificationType, this.mRid, this.mFid);
				skipToMain();
			} else {
				this.finish();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClickPraiseList() {
		// A tap on the praise area while the reply keyboard is up only closes it; if the hint is
		// still a reply hint and nothing was typed, reply mode is dropped.
		if(isInput){//如果键盘处于打开状态 先关闭键盘
			isInput = false;
			commentEditText.requestFocus();
			InputMethodManager imm = (InputMethodManager) commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
			if (editHintTextString.indexOf("@") != -1 && commentEditText.getText().toString().length() == 0) {
				commentFocus = -1;
				editHintTextString = "请输入评论内容";
				commentEditText.setHint(editHintTextString);
			}
		}else{
			// With no praise entries there is nothing to list, so the tap does nothing.
			if(plList.size()>0){
				Map<String, String> temMap = new HashMap<String, String>();
				temMap.clear();
				temMap.put("头像", "头像");
				MobclickAgent.onEvent(this, "AB_2", temMap);
				Intent intent = new Intent(CommentTravelDetailActivity.this, MoreFriendsActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putInt("type", 2);
				mBundle.putString("fid", mFid);
				mBundle.putString("tid", mRid);
				mBundle.putString("ty", "2");
				intent.putExtras(mBundle);
				MobclickAgent.onEvent(this, "M_9");
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void onClickUserName(String userId) {
		// Tapping another user's name opens their profile; tapping one's own opens the user's own
		// info screen.
		if (!userId.equals(SPUtil.getString(this, SPUtil.USERGUID, "")))// 不是自己
		{
			Intent intent = new Intent(this, FriendDetailActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("TripFriendId", userId);
			intent.putExtras(mBundle);
			startActivity(intent);
		} else {
			startActivity(new Intent(this, MineInforActivity.class));
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		// Cancelling clears the focused comment so the next send is a plain comment.
		if (isCancel) {
			commentFocus = -1;
			Map<String, String> temMap = new HashMap<String, String>();
			temMap.clear();
			temMap.put("点击评论", "删除");
			MobclickAgent.onEvent(this, "AB_1", temMap);
		}
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		Map<String, String> temMap = new HashMap<String, String>();
		// A focus of -1 means no row was chosen, so the buttons do nothing.
		if (this.commentFocus >= 0) {
			switch (index) {
			case 0:
				// Reply keeps commentFocus set, so the next send from the comment bar goes to
				// onClick's reply branch.
				editHintTextString = "回复：@" + cmList.get(commentFocus).getNn() + " ";
				commentEditText.setHint(editHintTextString);
				commentEditText.requestFocus();
				((InputMethodManager) commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				isInput = true;
				break;
			case 1:
				// Reporting needs the stored ISKEEP flag; without it the login screen opens, and
				// focus is cleared in both cases.
				if (SPUtil.getBoolean(this, SPUtil.ISKEEP, false)) {
					Intent intent = new Intent(this, ReportInformationActivity.class);
					intent.putExtra("Ty", 3);
					intent.putExtra("ReportName", "@" + cmList.get(commentFocus).getNn());
					intent.putExtra("ReportId", this.mFid);
					intent.putExtra("ReportTid", this.cmList.get(commentFocus).getCid());
					temMap.clear();
					temMap.put("点击评论", "举报");
					MobclickAgent.onEvent(this, "AB_1", temMap);
					startActivity(intent);
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
				commentFocus = -1;
				break;
			case 2:
				temMap.clear();
				temMap.put("点击评论", "删除");
				MobclickAgent.onEvent(this, "AB_1", temMap);
				Map<String, Object> mParams = new HashMap<String, Object>();
				mParams.put("fid", mFid);
				mParams.put("cid", cmList.get(commentFocus).getCid());
				// The index is copied before commentFocus is reset, so the delete callback gets
				// the row that was chosen.
				int pos = commentFocus;
				ce.deleteComment(new TravelDetailDeleteCommentCallBack(this, this,pos), mParams, this);
				commentFocus = -1;
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down half of back acts: close the reply keyboard if open, else leave the
		// screen as the top-left button does.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (this.isInput) {
				isInput = false;
				commentEditText.requestFocus();
				InputMethodManager imm = (InputMethodManager) commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
				if (editHintTextString.indexOf("@") != -1 && commentEditText.getText().toString().length() == 0) {
					commentFocus = -1;
					editHintTextString = "请输入评论内容";
					commentEditText.setHint(editHintTextString);
				}
			} else {
				if (this.notificationSkip != null && this.notificationSkip.equals("1")) {
					messageOperator.updatePersonalRemindMessageInfor(SPUtil.getString(this, SPUtil.USERGUID, ""), this.notificationType, this.mRid, this.mFid);
					skipToMain();
				} else {
					this.finish();
				}
			}
		}
		// Every back event, down or up, is consumed here and never reaches the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CommentTravelDetailActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CommentTravelDetailActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * These static accessors let the listener and callback classes reach the private views.
	 */
	public static XListView getListView(CommentTravelDetailActivity activity) {
		return activity.listView;
	}

	public static CommentTravelAdapter getAdapter(CommentTravelDetailActivity activity) {
		return activity.adapter;
	}

	public static EditText getCommentEditText(CommentTravelDetailActivity activity) {
		return activity.commentEditText;
	}

	public static CircularProgress getLoadingProgress(CommentTravelDetailActivity activity) {
		return activity.loadingProgress;
	}
}
