/*
 * Shows one post in detail, either a note or a departure, chosen by the dynamic_type extra, and
 * handles its comments, praise, sharing, chat, collecting and menus. onCreate reads the intent
 * extras, wires the views, then requests the detail through one of two engines, passing callbacks
 * that receive this activity. Those callback and listener classes reach private state through the
 * static bridge methods: they store the loaded model, the selected comment and the menu, and they
 * call setupViewPager and applyCommentStyle. The comment box style changes with window resizes: a
 * shrink saves the current style and shows the send button, and a grow restores it. Most actions
 * check the ISKEEP login flag and open LoginActivity when it is false.
 */
package com.welmenix.triphare;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.DynamicDetailCommentAdapter;
import com.welmenix.adapter.DynamicDetailImageAdapter;
import com.welmenix.adapter.DynamicDetailViewPagerAdapter;
import com.welmenix.db.NothingNewDBOperator;
import com.welmenix.db.UserInforMessageDBOperator;
import com.welmenix.engine.ClickPraise1028Engine;
import com.welmenix.engine.DeleteComment1105Engine;
import com.welmenix.engine.GetCommentList1038Engine;
import com.welmenix.engine.GetDepartureDetail1012Engine;
import com.welmenix.engine.GetNoteDetail1017Engine;
import com.welmenix.engine.GetPositionCollect1158Engine;
import com.welmenix.engine.GetShareData1101Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.model.CommentModel;
import com.welmenix.model.DepartureDetailInforModel;
import com.welmenix.model.ImageModel;
import com.welmenix.model.NoteDetailInforModel;
import com.welmenix.otto.PositionStatusChangeEvent;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.welmenix.views.ActionSheet;
import com.welmenix.views.LoadingView;
import com.welmenix.views.ResizeLayout;
import com.welmenix.views.button.ElasticityButton;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.DynamicDetailPageChangeListener;
import unnamed.DynamicDetailDeleteMenuListener;
import unnamed.DynamicDetailReportMenuListener;
import unnamed.DeleteCommentRequestCallback;
import unnamed.ShareDataRequestCallback;
import unnamed.ClickPraiseRequestCallback;
import unnamed.PositionCollectRequestCallback;
import unnamed.DetailBarAnimatorUpdateListener;
import unnamed.CommentSendClickListener;
import unnamed.CommentTabClickListener;
import unnamed.CommentBoxKeyListener;
import unnamed.NoteDetailCallBack;
import unnamed.DepartureDetailCallBack;
import unnamed.DynamicDetailLoadingListener;
import unnamed.CommentListCallBack;

/**
 * 动态详情页面
 * 
 */
@ContentView(R.layout.activity_note_detail)
@SuppressLint("NewApi")
public class DynamicDetailActivity extends BaseShareActivity implements
		View.OnClickListener,
		DynamicDetailCommentAdapter.DynamicDetailCommentAdapterDelegate,
		DynamicDetailImageAdapter.DynamicDetailImageAdapterDelegate,
		DynamicDetailViewPagerAdapter.DynamicDetailAdapterDelegate,
		ActionSheet.ActionSheetListener,
		ResizeLayout.OnResizeListener {
	
	/**
	 * initView, which onCreate calls after super.onCreate, dereferences these injected views, so
	 * injection must have finished by then.
	 */
	@ViewInject(R.id.help_layout) private LinearLayout helpLayout;
	/**
	 * Its resize callback is OnResize below, which drives the comment box style.
	 */
	@ViewInject(R.id.dynamic_detail_layout) private ResizeLayout detailLayout;
	@ViewInject(R.id.dynamic_detail_actionbar) private LinearLayout actionBarLayout;
	/**
	 * Page 0 is the detail view. Page 1 is the comment list, added only when setupViewPager is
	 * called with hideComment false.
	 */
	@ViewInject(R.id.dynamic_detail_viewpager) private ViewPager viewPager;
	@ViewInject(R.id.dynamic_detail_loading_layout) private LoadingView loadingView;
	/**
	 * For each of the four known styles, applyCommentStyle shows exactly one of commentButton
	 * (comment count) and commentSendButton ("发送" or "动态") and hides the other.
	 */
	@ViewInject(R.id.dynamic_detail_comment_box) private LinearLayout commentBox;
	@ViewInject(R.id.dynamic_detail_comment_edit) private EditText commentEdit;
	@ViewInject(R.id.dynamic_detail_comment_button) private LinearLayout commentButton;
	@ViewInject(R.id.dynamic_detail_comment_button_text) private TextView commentButtonText;
	@ViewInject(R.id.dynamic_detail_comment_send_button) private LinearLayout commentSendButton;
	@ViewInject(R.id.dynamic_detail_comment_send_button_text) private TextView commentSendButtonText;
	
	/**
	 * 数据状态
	 */
	/** 初次加载状态 */
	public static final int STYLE_COMMENT_EMPTY = 0x01;
	/** 普通Comment状态 */
	public static final int STYLE_COMMENT_NOT_EMPTY = 0x02;
	/** 发送Comment状态 */
	public static final int STYLE_COMMENT_SEND = 0x03;
	/** 返回上一页动态 */
	public static final int STYLE_COMMENT_BACK = 0x04;
	
	/**
	 * 动态类型
	 */
	public static final int TYPE_NOTE = 0x01;
	/**
	 * TYPE_NOTE and TYPE_NOTE_COMMENT select the note branches everywhere below. Every other value
	 * takes the departure branches, including 0, which Bundle.getInt returns when the extra is
	 * missing.
	 */
	public static final int TYPE_NOTE_COMMENT = 0x02;
	public static final int TYPE_DEPARTURE = 0x03;
	public static final int TYPE_DEPARTURE_COMMENT = 0x04;
	
	/**
	 * 0 matches no STYLE constant, so applyCommentStyle(0) only stores the value and leaves the
	 * views unchanged.
	 */
	public int mCommentStyle = 0;	// comment box默认状态
	/**
	 * OnResize saves mCommentStyle here when the height shrinks and restores it when the height
	 * grows. Until the first shrink it holds 0, so a restore leaves the views as they are.
	 */
	public int mOldCommentStyle = 0;	// comment box模式变换记录
	
	/**
	 * Both operators are created in onCreate and nulled in onDestroy. userInfoDbOperator is read
	 * only by leave().
	 */
	private NothingNewDBOperator nothingNewDbOperator;
	private UserInforMessageDBOperator userInfoDbOperator;
	
	/**
	 * Set true when the long-press comment sheet opens. Cleared by onDismiss and by the back key
	 * when it closes that sheet. While it is true, further long presses and avatar taps do
	 * nothing.
	 */
	public boolean menuLock = false;
	
	/**
	 * Both are rebuilt on every setupViewPager call and exposed to listeners through static
	 * getters.
	 */
	private List<View> viewList = null;
	private LayoutInflater inflater = null;
	
	/**
	 * actionSheet is the page menu from showActionSheet. commentActionSheet is the per-comment
	 * sheet from a long press. The back key closes the page menu first.
	 */
	private ActionSheet actionSheet = null;
	private ActionSheet commentActionSheet = null;
	
	private String friendId = "";		// 好友GUID
	private String dynamicId = "";		// 动态ID
	private int dynamicType = 0;		// 动态数据类型
	/**
	 * The first load-more sends page 2. incrementPageNumber pre-increments and returns the new
	 * value, so 2 becomes 3.
	 */
	private int pageNumber = 2;			// 评论动态数据分页号码
	
	private NoteDetailInforModel noteDetail = null;				// 游记 动态数据
	private DepartureDetailInforModel departureDetail = null;	// 出发 动态数据
	
	/**
	 * The comment last chosen by a tap or a long press. The reply, delete and report actions read
	 * it, and the delete/report branch resets it to null.
	 */
	private CommentModel comment = null;
	private int longClickPosition = -1;
	
	/**
	 * leave() compares this with "1". getString returns null for a missing key, which overwrites
	 * the "0" default, so leave() checks for null first.
	 */
	private String notificationSkip = "0";			// 是否消息跳转过来
	private String notificationType = "0";			// 消息类型值
	
	/**
	 * closeCommentBox fetches the service again if this is null.
	 */
	public InputMethodManager manager = null;
	public DynamicDetailViewPagerAdapter adapter = null;
	/**
	 * Runs from 1 to 0 over 500 ms once initView builds it. Its update listener receives this
	 * activity.
	 */
	public ValueAnimator showCommentBox = null;
	
	/**
	 * 供监听类访问页面状态的静态方法
	 */
	public static LinearLayout getTitleLayout(DynamicDetailActivity activity) {
		// These static bridges take the activity explicitly so separate listener and callback
		// classes can read and write its private fields. None of them checks for null, so a null
		// activity throws.
		return activity.actionBarLayout;
	}
	
	public static CommentModel setComment(DynamicDetailActivity activity, CommentModel comment) {
		// Returns the value it was given, so a caller can store and use it in one expression. The
		// setters below follow the same pattern.
		activity.comment = comment;
		return comment;
	}
	
	public static DepartureDetailInforModel setDepartureDetail(DynamicDetailActivity activity, DepartureDetailInforModel departureDetail) {
		activity.departureDetail = departureDetail;
		return departureDetail;
	}
	
	public static NoteDetailInforModel setNoteDetail(DynamicDetailActivity activity, NoteDetailInforModel noteDetail) {
		activity.noteDetail = noteDetail;
		return noteDetail;
	}
	
	public static ActionSheet setActionSheet(DynamicDetailActivity activity, ActionSheet actionSheet) {
		activity.actionSheet = actionSheet;
		return actionSheet;
	}
	
	public static void setCommentStyle(DynamicDetailActivity activity, int style) {
		// Goes through applyCommentStyle, so mCommentStyle records the new style as well.
		activity.applyCommentStyle(style);
	}
	
	public static void setupViewPager(DynamicDetailActivity activity, boolean hideComment) {
		// Throws away the old pages and adapter and builds new ones from the currently stored
		// detail model.
		activity.setupViewPager(hideComment);
	}
	
	public static NoteDetailInforModel getNoteDetail(DynamicDetailActivity activity) {
		return activity.noteDetail;
	}
	
	public static DepartureDetailInforModel getDepartureDetail(DynamicDetailActivity activity) {
		return activity.departureDetail;
	}
	
	public static LinearLayout getCommentBox(DynamicDetailActivity activity) {
		return activity.commentBox;
	}
	
	public static EditText getCommentEdit(DynamicDetailActivity activity) {
		return activity.commentEdit;
	}
	
	public static CommentModel getComment(DynamicDetailActivity activity) {
		return activity.comment;
	}
	
	public static int getDynamicType(DynamicDetailActivity activity) {
		return activity.dynamicType;
	}
	
	public static LinearLayout getCommentSendButton(DynamicDetailActivity activity) {
		return activity.commentSendButton;
	}
	
	public static LayoutInflater getInflater(DynamicDetailActivity activity) {
		return activity.inflater;
	}
	
	public static List<View> getViewList(DynamicDetailActivity activity) {
		return activity.viewList;
	}
	
	public static ViewPager getViewPager(DynamicDetailActivity activity) {
		return activity.viewPager;
	}
	
	public static LoadingView getLoadingView(DynamicDetailActivity activity) {
		return activity.loadingView;
	}
	
	public static LinearLayout getHelpLayout(DynamicDetailActivity activity) {
		return activity.helpLayout;
	}
	
	public static void leave(DynamicDetailActivity activity) {
		activity.leave();
	}
	
	public static int incrementPageNumber(DynamicDetailActivity activity) {
		// Pre-increment, so the returned number is the one the next load-more request will send.
		return ++activity.pageNumber;
	}
	
	public static NothingNewDBOperator getNothingNewDbOperator(DynamicDetailActivity activity) {
		return activity.nothingNewDbOperator;
	}
	
	public static int getLongClickPosition(DynamicDetailActivity activity) {
		// Stays -1 until the first long press.
		return activity.longClickPosition;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		
		// Cached here. closeCommentBox fetches it again if the field is null.
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		nothingNewDbOperator = new NothingNewDBOperator(this);
		userInfoDbOperator = new UserInforMessageDBOperator(this);
		
		Bundle bundle = getIntent().getExtras();
		// A null extras bundle throws on the first getString. The exception is swallowed, and
		// fields not yet assigned keep their defaults (empty ids, type 0).
		try {
			friendId = bundle.getString("friend_id");
			dynamicId = bundle.getString("dynamic_id");
			dynamicType = bundle.getInt("dynamic_type");
			notificationSkip = bundle.getString("NOTIFICATION_INTERT_SKIP");
			notificationType = bundle.getString("NOTIFICATION_TYPE");
		} catch (Exception e) {
			// Do Nothing;
		}
		// initView wires the listeners before onLoadingDynamicDetail shows the loading state and
		// starts the request.
		initView();
		onLoadingDynamicDetail();
	}
	
	private void setupViewPager(boolean hideComment) {
		// Page 0 is always the detail layout. The comment page is added only when hideComment is
		// false, so with true the pager has a single page.
		viewList = new ArrayList<View>();
		inflater = getLayoutInflater();
		viewList.add(inflater.inflate(R.layout.view_dynamic_detail, null));
		if (!hideComment) {
			viewList.add(inflater.inflate(R.layout.view_dynamic_detail_comment, null));
		}
		
		// The adapter is built from noteDetail or departureDetail according to the type. The
		// matching field must already have been stored through setNoteDetail or
		// setDepartureDetail.
		if (dynamicType == TYPE_NOTE
				|| dynamicType == TYPE_NOTE_COMMENT) {
			adapter = new DynamicDetailViewPagerAdapter(this, viewList, noteDetail);
		} else {
			adapter = new DynamicDetailViewPagerAdapter(this, viewList, departureDetail);
		}
		viewPager.setAdapter(adapter);
		// A new page-change listener is attached on every setup and replaces the previous one.
		viewPager.setOnPageChangeListener(new DynamicDetailPageChangeListener(this));
	}
	
	/**
	 * 初始化页面元素
	 */
	@SuppressWarnings("deprecation")
	public void initView(){
		// Both action bar buttons go through onClick: the left one leaves, the right one opens the
		// menu.
		actionBarLayout.findViewById(R.id.left_button).setOnClickListener(this);
		actionBarLayout.findViewById(R.id.right_button).setOnClickListener(this);
		((TextView) actionBarLayout.findViewById(R.id.center_text)).setText("动态");
		// The right text is hidden and the right button shown, so the menu button takes that slot.
		actionBarLayout.findViewById(R.id.right_text).setVisibility(View.GONE);
		actionBarLayout.findViewById(R.id.right_button).setVisibility(View.VISIBLE);
		
		showCommentBox = ValueAnimator.ofFloat(1, 0).setDuration(500);
		showCommentBox.addUpdateListener(new DetailBarAnimatorUpdateListener(this));
		
		// Without this listener, OnResize never runs and the comment box never switches to the
		// send style.
		detailLayout.setOnResizeListener(this);
		
		commentSendButton.setOnClickListener(new CommentSendClickListener(this));
		commentButton.setOnClickListener(new CommentTabClickListener(this));
		commentEdit.setOnKeyListener(new CommentBoxKeyListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// destroyMap also runs on the left button and on the back key, so it can be called again
		// here on the way out.
		if (adapter != null) {
			adapter.destroyMap();
		}
		// Clears the pager's child views and drops the references to the models, the adapter and
		// the DB operators.
		viewPager.removeAllViews();
		adapter = null;
		noteDetail = null;
		departureDetail = null;
		comment = null;
		nothingNewDbOperator = null;
		userInfoDbOperator = null;
		System.gc();
	}
	
	@Override
	public void onClick(View v) {
		Map<String, String> map = null;
		
		switch (v.getId()) {
			case R.id.left_button:
				// Analytics event first, then the adapter map is released, then leave() decides
				// whether to return to the main page.
				MobclickAgent.onEvent(this, "M_17");
				if (adapter != null) {
					adapter.destroyMap();
				}
				leave();
				break;
			case R.id.right_button:
				map = new HashMap<String, String>();
				map.put("menu", "menu");
				MobclickAgent.onEvent(this, "M_12", map);
				// 检测网络
				if (!NetWorkUtils.isNetwork(this)) {
					ScreenOutput.makeShort(this, "网络不给力，稍后再试试吧");
					break;
				}
				showActionSheet();
				break;
			default:
				break;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives only touches that no view consumed, so a press on empty
		// space closes the box.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			closeCommentBox();
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * 收起键盘，关闭评论框
	 */
	public void closeCommentBox() {
		if (manager == null) {
			manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Works only when some view holds focus with a window token. It then clears the text,
		// resets the hint and hides the keyboard using that view's token.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			commentEdit.clearComposingText();
			commentEdit.getText().clear();
			commentEdit.setHint("我也说一句...");
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public void openCommentBox() {
		commentEdit.setFocusable(true);
		commentEdit.requestFocus();
		// Puts the cursor after any existing text before the keyboard is requested.
		commentEdit.setSelection(commentEdit.getText().length());
		InputMethodManager inputMethodManager = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// When the keyboard shrinks the ResizeLayout, OnResize switches the box to the send style.
		inputMethodManager.showSoftInput(commentEdit, 0);
	}
	
	/**
	 * 关闭页面，从消息跳转过来时返回主页面Main
	 */
	private void leave() {
		// A post opened from a notification ("1") first updates the stored message record for the
		// current user, type, post and friend. It then goes to the main page before finishing. Any
		// other value just finishes.
		if (notificationSkip != null && notificationSkip.equals("1")) {
			userInfoDbOperator.updateCorrespondingUserInforMessage(SPUtils.getString(DynamicDetailActivity.this, SPUtils.USERGUID, ""),
					notificationType, dynamicId, friendId);
			skipToMain();
			finish();
		} else {
			finish();
		}
	}
	
	private void applyCommentStyle(int style) {
		// Stored before the switch, so even unknown values such as 0 are recorded and OnResize can
		// later restore them.
		mCommentStyle = style;
		switch (style) {
			// Empty text: a grey, inactive-looking send button.
			case STYLE_COMMENT_EMPTY:
				commentSendButton.setVisibility(View.VISIBLE);
				commentButton.setVisibility(View.GONE);
				commentSendButton.setBackgroundResource(R.drawable.arc_gray_line_comment_button);
				commentSendButtonText.setTextColor(getResources().getColor(R.color.triphare_gray_text_color));
				commentSendButtonText.setText("发送");
				break;
			// Shows the comment count of the loaded model, for example a cm of 12 displays "12".
			// The matching detail field must be non-null here.
			case STYLE_COMMENT_NOT_EMPTY:
				commentSendButton.setVisibility(View.GONE);
				commentButton.setVisibility(View.VISIBLE);
				commentButton.setBackgroundResource(R.drawable.arc_green_line_comment_button);
				commentButtonText.setTextColor(getResources().getColor(R.color.triphare_green_color));
				if (dynamicType == TYPE_NOTE
						|| dynamicType == TYPE_NOTE_COMMENT) {
					commentButtonText.setText(noteDetail.getCm() + "");
				} else {
					commentButtonText.setText(departureDetail.getCm() + "");
				}
				break;
			// Typing state: the send button turns green.
			case STYLE_COMMENT_SEND:
				commentSendButton.setVisibility(View.VISIBLE);
				commentButton.setVisibility(View.GONE);
				commentSendButton.setBackgroundResource(R.drawable.arc_green_line_comment_button);
				commentSendButtonText.setTextColor(getResources().getColor(R.color.triphare_green_color));
				commentSendButtonText.setText("发送");
				break;
			// Same green button, but labelled "动态", which the constant names as going back to the
			// post.
			case STYLE_COMMENT_BACK:
				commentSendButton.setVisibility(View.VISIBLE);
				commentButton.setVisibility(View.GONE);
				commentSendButton.setBackgroundResource(R.drawable.arc_green_line_comment_button);
				commentSendButtonText.setTextColor(getResources().getColor(R.color.triphare_green_color));
				commentSendButtonText.setText("动态");
				break;
			default:
				break;
		}
	}
	
	/**
	 * 请求动态详情数据
	 */
	public void onLoadingDynamicDetail() {
		// Loading type 1 is set before the request. On failure, onLoadingDynamicDetailError
		// switches to type 2.
		loadingView.updateLoadingType(1);
		HttpManagerDetail detailHttp = null;
		Map<String, Object> params = new HashMap<String, Object>();
		// fid is always sent. The post id goes under tid for notes and under sid for departures.
		params.put("fid", friendId);
		switch (dynamicType) {
			case TYPE_NOTE:
			case TYPE_NOTE_COMMENT:
				params.put("tid", dynamicId);
				detailHttp = GetNoteDetail1017Engine.getResult(
						new NoteDetailCallBack(this), params, this);
				break;
			default:
				params.put("sid", dynamicId);
				detailHttp = GetDepartureDetail1012Engine.getResult(
						new DepartureDetailCallBack(this), params, this);
				break;
		}
		// A non-zero HTTP code shows the error state at once. Otherwise the loaded data goes to
		// the callback passed in.
		if (detailHttp != null && detailHttp.getHttpCode() != 0) {
			onLoadingDynamicDetailError();
		}
	}
	
	public void onLoadingDynamicDetailError() {
		// Error state with a retry button. Its listener receives this activity so it can run the
		// load again.
		loadingView.updateLoadingType(2)
			.setViewIcon(R.drawable.null_wifi_icon)
			.setTipsLayoutVisibility(View.VISIBLE)
			.setTipsText("网络出错啦，请点击按钮重新加载")
			.setButtonText1("重新加载")
			.setLoadingViewClickListener(new DynamicDetailLoadingListener(this));
	}
	
	/**
	 * 请求评论数据
	 * @param page 分页参数
	 */
	public void onLoadingDynamicDetailComment(int page) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fid", friendId);
		// tid carries the post id for both types, and ty tells the server which kind it is: "1"
		// for notes, "0" otherwise.
		params.put("tid", dynamicId);
		params.put("pg", page);
		params.put("ty", (dynamicType == TYPE_NOTE || dynamicType == TYPE_NOTE_COMMENT ? "1" : "0"));
		
		HttpManagerDetail noteHttp =
				GetCommentList1038Engine.getResult(new CommentListCallBack(this), params, this);
		// On a non-zero HTTP code the adapter's loading footer is finished with state 2. adapter
		// must already exist by then.
		if (noteHttp != null && noteHttp.getHttpCode() != 0) {
			adapter.loadingComplete(2);
		}
	}
	
	/**
	 * 显示Action Menu选项
	 */
	private void showActionSheet() {
		// The ActionSheet style is applied before the sheet is built.
		setTheme(R.style.ActionSheetStyleIOS7);
		String guid = SPUtils.getString(this, SPUtils.USERGUID, "");
		// The poster sees 收藏/删除/返回首页, and anyone else sees 收藏/举报/返回首页. Each menu gets its own
		// listener, which receives this activity.
		if (guid.equals(friendId)) {
			actionSheet = ActionSheet.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles("收藏", "删除", "返回首页")
					.setCancelableOnTouchOutside(true)
					.setListener(new DynamicDetailDeleteMenuListener(this))
					.show();
		} else {
			actionSheet = ActionSheet.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles("收藏", "举报", "返回首页")
					.setCancelableOnTouchOutside(true)
					.setListener(new DynamicDetailReportMenuListener(this))
					.show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
			// The menu key toggles the page menu: it opens the menu when none is stored, and
			// otherwise dismisses and forgets it.
			case KeyEvent.KEYCODE_MENU:
				if (actionSheet == null) {
					showActionSheet();
				} else {
					actionSheet.dismiss();
					actionSheet = null;
				}
				break;
			// Back closes things in order: the page menu, then the comment sheet (also releasing
			// menuLock), then the comment page back to the detail page, and finally leaves. Only
			// the last step passes the key to super. Every other branch returns true and consumes
			// it.
			case KeyEvent.KEYCODE_BACK:
				if (actionSheet != null) {
					actionSheet.dismiss();
					actionSheet = null;
				} else if (commentActionSheet != null) {
					commentActionSheet.dismiss();
					commentActionSheet = null;
					menuLock = false;
				} else {
					if (viewPager.getCurrentItem() == 1) {
						viewPager.setCurrentItem(0);
					} else {
						if (adapter != null) {
							adapter.destroyMap();
						}
						leave();
						ret = super.onKeyDown(keyCode, event);
					}
				}
				break;
			default:
				ret = super.onKeyDown(keyCode, event);
				break;
		}
		return ret;
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
		// This activity is the listener only for the long-press comment sheets, so dismissal
		// clears commentActionSheet and menuLock. A cancel also logs an analytics event.
		ScreenOutput.logI("onDismiss " + isCancle);
		Map<String, String> map = null;
		if (isCancle) {
			map = new HashMap<String, String>();
			map.put("comment", "cancel");
			MobclickAgent.onEvent(this, "M_10", map);
		}
		menuLock = false;
		commentActionSheet = null;
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		Intent intent = null;
		Map<String, String> map = new HashMap<String, String>();
		switch (index) {
			case 0:
				map.put("comment", "reply");
				MobclickAgent.onEvent(this, "M_10", map);
				// Reply requires login. It opens the keyboard, clears the text and sets the hint
				// to "回复 " plus the nickname, and keeps comment set for the reply.
				if (SPUtils.getBoolean(this, SPUtils.ISKEEP, false)) {
						openCommentBox();
						commentEdit.setText("");
						commentEdit.setHint("回复 " + comment.getNn());
				} else {
					intent = new Intent(DynamicDetailActivity.this, LoginActivity.class);
					startActivity(intent);
				}
				break;
			case 1:
				// The current user's own comment is deleted by a request carrying the post owner's
				// fid and the comment cid. Someone else's comment goes to the report screen (TYPE
				// 2) with its author, id and text, which also requires login.
				if (comment.getFid().equals(SPUtils.getString(this, SPUtils.USERGUID, ""))) {
					map.put("comment", "delete");
					MobclickAgent.onEvent(this, "M_10", map);
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("fid", friendId);
					params.put("cid", comment.getCid());
					DeleteComment1105Engine.getResult(new DeleteCommentRequestCallback(DynamicDetailActivity.this), params, this);
				} else {
					map.put("comment", "report");
					MobclickAgent.onEvent(this, "M_10", map);
					if (SPUtils.getBoolean(this, SPUtils.ISKEEP, false)) {
						intent = new Intent(DynamicDetailActivity.this, ReportInformationActivity.class);
						intent.putExtra("TYPE", 2);
						intent.putExtra("REPORT_NAME", "@" + comment.getNn());
						intent.putExtra("REPORT_ID", "" + comment.getFid());
						intent.putExtra("REPORT_TID", comment.getCid());
						intent.putExtra("REPORT_CONTENT", comment.getCt());
						startActivity(intent);
					} else {
						intent = new Intent(DynamicDetailActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				}
				intent = null;
				// After delete or report the selected comment is cleared. Only the reply path
				// keeps it.
				comment = null;
				break;
		}
	}
	
	/************************************************* 友盟统计 Start ********************************************************/
	@Override
	public void onResume() {
		super.onResume();
		// Page and session analytics are paired: start/resume here, end/pause in onPause.
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}
	/************************************************* 友盟统计 End ********************************************************/
	
	/**
	 * 点击动态用户头像
	 */
	@Override
	public void onClickDynamicDetailUserIcon(String index) {
		MobclickAgent.onEvent(this, "M_1");
		// The keyboard closes before navigating. The friend page opens only while no comment sheet
		// holds menuLock.
		closeCommentBox();
		if (!menuLock) {
			Intent intent =
					new Intent(DynamicDetailActivity.this, FriendMainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("FRIEND_ID", index);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	/**
	 * 点击单张图片
	 * @param imageModel 图片详细信息
	 */
	@Override
	public void onClickDynamicDetailSingleImage(ImageModel imageModel) {
		MobclickAgent.onEvent(this, "M_7");
		closeCommentBox();
		MobclickAgent.onEvent(this, "P_9");
		Intent intent =
				new Intent(DynamicDetailActivity.this, ShowImageDetailActivity.class);
		Bundle bundle = new Bundle();
		// Opens the image viewer with the image, the friend id and showType 7.
		bundle.putSerializable("showImages", imageModel);
		bundle.putSerializable("fid", friendId);
		bundle.putInt("showType", 7);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 点击地图
	 */
	@Override
	public void onClickDynamicDetailMap() {
		// Notes only. ps must be non-null and non-empty.
		if ((dynamicType == TYPE_NOTE
				|| dynamicType == TYPE_NOTE_COMMENT)
				&& noteDetail.getPs() != null
				&& noteDetail.getPs().length() > 0) {
			// ps is split on commas and needs exactly two parts. For example "31.2,121.4" gives
			// latitude 31.2 and longitude 121.4. Both parts must parse as doubles.
			String[] params = noteDetail.getPs().split("\\,");
			ScreenOutput.logI("PS : " + noteDetail.getPs());
			if (params.length == 2) {
				Intent intent = new Intent(
						DynamicDetailActivity.this, FootmarkLocationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putDouble("latitude", Double.parseDouble(params[0]));
				bundle.putDouble("longitude", Double.parseDouble(params[1]));
				bundle.putString("address", noteDetail.getPn());
				// The place name goes with the coordinates, and type 2 tells the location screen
				// how to use them.
				bundle.putInt("type", 2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * 点击不同的 Label
	 * @param label
	 */
	@Override
	public void onClickDynamicDetailLabel(int label) {
		Intent intent = null;
		int type = 0;
		closeCommentBox();
		// 这里需要做网络检测
		if (SPUtils.getBoolean(this, SPUtils.ISKEEP, false)) {
			if (!NetWorkUtils.isNetwork(this)) {
				ScreenOutput.makeShort(this, "网络不给力，稍后再试试吧");
				return;
			}
			switch (label) {
				// Departure only. ty is 1 when getSct is non-empty, otherwise 0.
				case 0:
					if (departureDetail != null) {
						intent = new Intent(DynamicDetailActivity.this, FriendsListActivity.class);
						intent.putExtra("type", 12);
						type = !StringUtils.empty(departureDetail.getSct()) ? 1 : 0;
						intent.putExtra("ty", type);
						startActivity(intent);
					}
					break;
				case 1:
					if (departureDetail != null) {
						// Runs only when st is non-empty and epi is not "0". substring(5, 10) then
						// needs st to be at least 10 characters long. It takes the five characters
						// at indexes 5 to 9 and appends "邀约".
						if (departureDetail.getSt() != null
								&& departureDetail.getSt().length() > 0
								&& !departureDetail.getEpi().equals("0")) {
							intent = new Intent(DynamicDetailActivity.this, SearchLabelActivity.class);
							intent.putExtra("iw", departureDetail.getSt().substring(5, 10) + "邀约");
							intent.putExtra("type", 6);
							intent.putExtra("psid", departureDetail.getSid());
							intent.putExtra("fid", departureDetail.getFid());
							startActivity(intent);
						}
					}
					break;
				case 2:
					// noteDetail is used when present, otherwise departureDetail, so one of them
					// must be non-null. Nothing happens unless tgid > 0. tgp 1 opens
					// FilmMainActivity, tgp 2 opens ActivityMainActivity, and any other value
					// opens LabelFilmMainActivity.
					int cntl = 0;
					if (noteDetail != null) {
						cntl = noteDetail.getTgid();
					} else {
						cntl = departureDetail.getTgid();
					}
					if (cntl > 0) {
						int re = 0;
						if (noteDetail != null) {
							re = noteDetail.getTgp();
						} else {
							re = departureDetail.getTgp();
						}
						if (re == 1) {
							intent =
									new Intent(DynamicDetailActivity.this, FilmMainActivity.class);
							intent.putExtra("tgid", "" + cntl);
							startActivity(intent);
						} else if (re == 2) {
							intent =
									new Intent(DynamicDetailActivity.this, ActivityMainActivity.class);
							intent.putExtra("ACTIVITIES_ID", "" + cntl);
							startActivity(intent);
						} else {
							intent =
									new Intent(DynamicDetailActivity.this, LabelFilmMainActivity.class);
							intent.putExtra("tgid", "" + cntl);
							startActivity(intent);
						}
					}
					break;
				// Cases 3, 4 and 6 pass a place id to onClickDynamicDetailLocation, which ignores
				// null and "0".
				case 3:
					if (departureDetail != null) {
						onClickDynamicDetailLocation(departureDetail.getSpi());
					}
					break;
				case 4:
					if (departureDetail != null) {
						onClickDynamicDetailLocation(departureDetail.getEpi());
					}
					break;
				case 5:
					// Note only. The whole note model is passed as a Serializable with list type
					// 2.
					if (noteDetail != null) {
						intent = new Intent(DynamicDetailActivity.this, FriendsListActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("type", 2);
						bundle.putSerializable("data", noteDetail);
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
				case 6:
					if (noteDetail != null) {
						onClickDynamicDetailLocation(noteDetail.getPsid());
					}
					break;
				case 7:
					// Uses the same note-first fallback for ptgid and tgp. Every tgp except 2
					// opens LabelFilmMainActivity with both values.
					int psnl = 0;
					if (noteDetail != null) {
						psnl = noteDetail.getPtgid();
					} else {
						psnl = departureDetail.getPtgid();
					}
					int req = 0;
					if (noteDetail != null) {
						req = noteDetail.getTgp();
					} else {
						req = departureDetail.getTgp();
					}
					if (req != 2) {
						intent = new Intent(DynamicDetailActivity.this, LabelFilmMainActivity.class);
						intent.putExtra("tgid", "" + psnl);
						intent.putExtra("tg_tgp", req);
						startActivity(intent);
					}
					break;
			}
		} else {
			intent = new Intent(DynamicDetailActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 点击评论条目
	 * @param position 点击的评论位置
	 */
	@Override
	public void onClickItemDynamicDetailComment(int position) {
		// The keyboard opens first. The tapped comment then becomes the reply target, taken from
		// the loaded model's comment list. position must be inside that list, or get() throws.
		openCommentBox();
		if (dynamicType == TYPE_NOTE
				|| dynamicType == TYPE_NOTE_COMMENT) {
			comment = noteDetail.getCmComment().get(position);
		} else {
			comment = departureDetail.getCmComment().get(position);
		}
		commentEdit.setText("");
		commentEdit.setHint("回复 " + comment.getNn());
	}

	/**
	 * 长按评论条目
	 * @param position 点击的评论位置
	 */
	@Override
	public void onLongClickItemDynamicDetailComment(int position) {
		// The lock stops a second sheet from opening until onDismiss or the back key releases it.
		if (!menuLock) {
			menuLock = true;
			Map<String, String> map = new HashMap<String, String>();
			map.put("comment", "comment");
			MobclickAgent.onEvent(this, "M_10", map);
			longClickPosition = position;
			if (dynamicType == TYPE_NOTE
					|| dynamicType == TYPE_NOTE_COMMENT) {
				comment = noteDetail.getCmComment().get(position);
			} else {
				comment = departureDetail.getCmComment().get(position);
			}
			setTheme(R.style.ActionSheetStyleIOS7);
			// The current user's own comment offers 回复/删除, and anyone else's offers 回复/举报. This
			// activity is the listener, so choices arrive in onOtherButtonClick.
			if (comment.getFid().equals(SPUtils.getString(this, SPUtils.USERGUID, ""))) {
				commentActionSheet = ActionSheet.createBuilder(this, getSupportFragmentManager())
						.setCancelButtonTitle("取消")
						.setOtherButtonTitles("回复", "删除")
						.setCancelableOnTouchOutside(true)
						.setListener(this)
						.show();
			} else {
				commentActionSheet = ActionSheet.createBuilder(this, getSupportFragmentManager())
						.setCancelButtonTitle("取消")
						.setOtherButtonTitles("回复", "举报")
						.setCancelableOnTouchOutside(true)
						.setListener(this)
						.show();
			}
		}
	}

	/**
	 * 加载更多评论
	 */
	@Override
	public void onLoadMoreDynamicDetailComment() {
		// Runs only when logged in. It sends the current page number without changing it, and the
		// change is left to incrementPageNumber.
		if (SPUtils.getBoolean(this, SPUtils.ISKEEP, false)) {
			this.onLoadingDynamicDetailComment(pageNumber);
		}
	}
	
	/**
	 * 点击分享按钮
	 * @param view 分享view
	 */
	@Override
	public void onClickDynamicDetailShare(View view) {
		closeCommentBox();
		if (SPUtils.getBoolean(this, SPUtils.ISKEEP, false)) {
			((ElasticityButton) view).startAnimation();
			if (dynamicType == TYPE_NOTE
					|| dynamicType == TYPE_NOTE_COMMENT) {
				// Fills the share fields inherited from BaseShareActivity: ty "1" for notes, "0"
				// for departures. The request parameters are built from those fields.
				shareTy = "1";
				shareContent = noteDetail.getDc();
				shareTid = noteDetail.getTid();
				// Concatenating with "" turns the fid into a String.
				shareFid = "" + noteDetail.getFid();
			} else {
				shareTy = "0";
				shareContent = departureDetail.getDc();
				shareTid = departureDetail.getSid();
				shareFid = "" + departureDetail.getFid();
			}
			shareTitle = "引约Triphare ";
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("tid", shareTid);
			params.put("fid", shareFid);
			params.put("ty", shareTy);
			GetShareData1101Engine.getResult(new ShareDataRequestCallback(this), params, this);
		} else {
			Intent intent = new Intent(DynamicDetailActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 点赞&取消点赞
	 * @param view 点赞 view
	 */
	@Override
	public void onClickDynamicDetailPraise(View view) {
		closeCommentBox();
		if (SPUtils.getBoolean(this, SPUtils.ISKEEP, false)) {
			ElasticityButton button = ((ElasticityButton) view);
			button.startAnimation();
			Map<String, Object> params = new HashMap<String, Object>();
			if (dynamicType == TYPE_NOTE
					|| dynamicType == TYPE_NOTE_COMMENT) {
				params.put("fid", noteDetail.getFid());
				params.put("tid", noteDetail.getTid());
				params.put("ty", "1");
				// op inverts the current praise flag: py 0 sends op 1, and py 1 sends op 0. The
				// callback receives the button along with the activity.
				params.put("op", noteDetail.getPy() == 0 ? 1 : 0);
			} else {
				params.put("fid", departureDetail.getFid());
				params.put("tid", departureDetail.getSid());
				params.put("ty", "0");
				params.put("op", departureDetail.getPy() == 0 ? 1 : 0);
			}
			ClickPraise1028Engine.getResult(new ClickPraiseRequestCallback(DynamicDetailActivity.this, button), params, this);
		} else {
			Intent intent = new Intent(DynamicDetailActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 点击聊天
	 */
	@Override
	public void onClickDynamicDetailChat(View view) {
		closeCommentBox();
		if (SPUtils.getBoolean(this, SPUtils.ISKEEP, false)) {
			((ElasticityButton) view).startAnimation();
			String fid = "";
			if (dynamicType == TYPE_NOTE
					|| dynamicType == TYPE_NOTE_COMMENT) {
				fid = noteDetail.getFid();
			} else {
				fid = departureDetail.getFid();
			}
			String guid = SPUtils.getString(DynamicDetailActivity.this, SPUtils.USERGUID, "");
			// The user cannot chat with themselves. In that case a toast is shown and no chat
			// opens.
			if (guid.equals(fid)) {
				ScreenOutput.makeShort(DynamicDetailActivity.this, "亲，你要自言自语吗？");
			} else {
				Intent intent;
				intent = new Intent(DynamicDetailActivity.this, IMChatActivity.class);
				if (dynamicType == TYPE_NOTE
						|| dynamicType == TYPE_NOTE_COMMENT) {
					intent.putExtra("userId", "" + noteDetail.getFid());
					intent.putExtra("userName", noteDetail.getNn());
					intent.putExtra("userAvata", noteDetail.getFu());
					// chatType 1 is sent for both post types. Only the source model differs.
					intent.putExtra("chatType", 1);
				} else {
					intent.putExtra("userId", "" + departureDetail.getFid());
					intent.putExtra("userName", departureDetail.getNn());
					intent.putExtra("userAvata", departureDetail.getFu());
					intent.putExtra("chatType", 1);
				}
				startActivity(intent);
				intent = null;
			}
		} else {
			Intent intent = new Intent(DynamicDetailActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 点击浏览人列表
	 */
	@Override
	public void onClickDynamicDetailVisitorsLayout() {
		MobclickAgent.onEvent(this, "M_8");
		closeCommentBox();
		Intent intent = new Intent(DynamicDetailActivity.this, FriendsListActivity.class);
		Bundle bundle = new Bundle();
		if (dynamicType == TYPE_NOTE
				|| dynamicType == TYPE_NOTE_COMMENT) {
			// Visitor list types are 5 for notes and 3 for departures. Praise lists use 6 and 4.
			bundle.putInt("type", 5);
			bundle.putSerializable("data", noteDetail);
		} else {
			bundle.putInt("type", 3);
			bundle.putSerializable("data", departureDetail);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 点击点赞列表
	 */
	@Override
	public void onClickDynamicDetailPraiseLayout() {
		MobclickAgent.onEvent(this, "M_9");
		closeCommentBox();
		Intent intent = new Intent(DynamicDetailActivity.this, FriendsListActivity.class);
		Bundle bundle = new Bundle();
		if (dynamicType == TYPE_NOTE
				|| dynamicType == TYPE_NOTE_COMMENT) {
			bundle.putInt("type", 6);
			bundle.putSerializable("data", noteDetail);
		} else {
			bundle.putInt("type", 4);
			bundle.putSerializable("data", departureDetail);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	public void onClickDynamicDetailCommentUserIcon(String index) {
		// Comment avatars use the same path, including the menuLock check.
		onClickDynamicDetailUserIcon(index);
	}

	@Override
	public void onClickDynamicDetailCommentNetworkSettings() {
		// Handled entirely by the base activity.
		super.settingsNetwork();
	}
	
	/**
	 * 收藏&取消收藏
	 */
	@Override
	public void onClickDynamicDetailLocationCollect(View view) {
		if (SPUtils.getBoolean(this, SPUtils.ISKEEP, false)) {
			ElasticityButton button = ((ElasticityButton) view);
			button.startAnimation();
			// Only notes carry a collectable place here. For departures the button animates but no
			// request is sent. op inverts fo: 0 becomes 1, and anything else becomes 0.
			if (noteDetail != null) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("psid", noteDetail.getPsid());
				params.put("op", noteDetail.getFo() == 0 ? 1 : 0);
				GetPositionCollect1158Engine.getResult(new PositionCollectRequestCallback(DynamicDetailActivity.this, button), params, this);
			}
		} else {
			Intent intent = new Intent(DynamicDetailActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 跳转位置详情页
	 */
	@Override
	public void onClickDynamicDetailLocation(String psid) {
		// A null psid or "0" means no place, so nothing opens.
		if (psid != null && !psid.equals("0")) {
			Intent intent = new Intent(DynamicDetailActivity.this, PositionMainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("psid", psid);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onClickDynamicDetailImage(ImageModel imageModel) {
	}
	
	/************************************************* Otto Event ********************************************************/
	/**
	 * OTTO Event
	 * @param event OTTO Event
	 */
	@Subscribe @Override
	public void onResultDataCodeEvent(ResultDataCodeEvent event) {
		// Otto looks for @Subscribe on the registered object's own class, so redeclaring the
		// method here lets the base handler receive events while this activity is registered.
		super.onResultDataCodeEvent(event);
	}
	
	/**
	 * 监听位置状态变化, 更新位置收藏状态
	 * @param event
	 */
	@Subscribe
	public void onPositionStatusChangeEvent(PositionStatusChangeEvent event) {
		if (noteDetail != null) {
			if (adapter != null) {
				// Notes only. Events marked isMine are skipped. For other events with the same
				// psid, the collect flag is copied into the model and pushed to the adapter.
				if (!event.isMine() && noteDetail.getPsid().equals(event.getPsid())) {
					noteDetail.setFo(event.getOpt());
					adapter.updateLocationStatusChanged(noteDetail.getFo());
				}
			}
		}
	}
	/************************************************* End ********************************************************/

	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
		// A smaller height, as when the keyboard opens, saves the current style and shows the send
		// style. A second shrink without a grow would save STYLE_COMMENT_SEND itself.
		if (h < oldh) {
			mOldCommentStyle = mCommentStyle;
			applyCommentStyle(STYLE_COMMENT_SEND);
		} else {
			// An equal or larger height clears the typed text and restores the saved style. For
			// example, NOT_EMPTY (2) saved before the keyboard opened comes back after it closes.
			if (commentEdit != null) {
				commentEdit.setText("");
			}
			applyCommentStyle(mOldCommentStyle);
		}
	}
	
}
