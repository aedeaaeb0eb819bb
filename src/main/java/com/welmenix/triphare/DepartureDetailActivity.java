/*
 * Shows one departure post and its comments in a pull-to-refresh list, and lets a signed-in user
 * comment, reply, delete, report, like, favourite, share and open a chat. onCreate reads the
 * poster id and post code from the intent extras, then onDepartureDetailRefresh fetches the
 * detail. The first successful response builds the adapter, later ones swap its data, and each one
 * resets paging so onDepartureDetailLoadMore appends further comment pages. Handlers share
 * departureDetailInforModel, commentReply (the comment being replied to or acted on) and
 * switchType (whether a refresh scrolls to the comment area). Most actions check the ISKEEP
 * preference and open LoginActivity when it is false.
 */
package com.welmenix.triphare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.DepartureDetailCommentAdapter;
import com.welmenix.controls.ActionSheet;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.db.operater.PersonalRemindMessageInforDBOperator;
import com.welmenix.db.operater.StartingTripScenicDBOperator;
import com.welmenix.engine.DepartureEngine;
import com.welmenix.engine.MenuFunctionEngine;
import com.welmenix.engine.commentEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnAdapterScrollListener;
import com.welmenix.model.CommentModel;
import com.welmenix.model.DepartureDetailInforModel;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringCode;
import com.welmenix.util.Utility;
import com.welmenix.view.LoadingPage;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout is bound through xUtils annotations. The activity itself handles top-bar clicks,
 * callbacks from the comment adapter, and the reply/delete/report sheet opened by long-pressing a
 * comment.
 */
@ContentView(R.layout.activity_departure_detail)
public class DepartureDetailActivity extends BaseShareActivity implements View.OnClickListener,DepartureDetailCommentAdapter.StartDetailAdapterDelegate,ActionSheet.ActionSheetListener {
	
	@ViewInject(R.id.departure_detail_loading_layout)
	private LoadingPage departureDetailLoadingPage;
	@ViewInject(R.id.departure_detail_layout)
	private LinearLayout departureDetailLayout;
	@ViewInject(R.id.departure_detail_topbar)
	private LinearLayout departureDetailTopbar;
	@ViewInject(R.id.departure_detail_listview)
	private XListView departureDetailListview;
	@ViewInject(R.id.departure_detail_comment_box)
	private LinearLayout departureDetailCommentBox;
	@ViewInject(R.id.departure_detail_comment_edittext)
	private EditText departureDetailCommentEdittext;
	@ViewInject(R.id.departure_detail_comment_send)
	private ImageTextButton departureDetailCommentSend;
	/**
	 * Holds the "more" sheet only while it is shown; both sheet listeners reset it to null on
	 * dismiss, so the menu key can tell whether to open or close it.
	 */
	private ActionSheet actionSheetBuidler = null;
	private Button topLeftButton;
	private Button topRightButton;
	private TextView topCenterText;
	private DepartureEngine de = new DepartureEngine();
	private commentEngine ce = new commentEngine();
	private MenuFunctionEngine mfe = new  MenuFunctionEngine();
	private DepartureDetailCommentAdapter ddca = null;
	/**
	 * True until the first successful detail response, which reveals the content, creates the
	 * adapter and shows the top-right button.
	 */
	private boolean firstLoading = true;
	private String userID = "";
	private String startingCode = "";
	/**
	 * Stays null until a detail response parses, and is replaced on every refresh; the click
	 * handlers dereference it directly, so they are only reachable once the list has content.
	 */
	private DepartureDetailInforModel departureDetailInforModel = null;
	/**
	 * When set, a sent comment is posted as a reply to this comment; the long-press sheet also
	 * reads it to decide between delete and report. Sending, closing the box and sheet index 1
	 * clear it.
	 */
	private CommentModel commentReply = null;
	/**
	 * Next comment page for load-more; a refresh resets it to 2, and each non-empty page moves it
	 * up by one.
	 */
	private int commentPageIndex = 1;
	/**
	 * Read from the intent; "1" makes leaving the page update the remind-message record and go to
	 * the main screen first.
	 */
	private String notificationInsertSkip = "0";// 1：返回时先跳转主页
	private StartingTripScenicDBOperator startingTripScenicDBOperator;
	private PersonalRemindMessageInforDBOperator personalRemindMessageInforDBOperator;
	private String type="0";//通知类型


	//1进详情默认第一页
	public static final int TYPE_DEFAULT=1;
	//2进详情定位到回复处(第三条数据)
	public static final int TYPE_COMMENT=2;
	/**
	 * TYPE_COMMENT makes the next successful refresh scroll the list to position 2, where the
	 * comments start.
	 */
	private int switchType=TYPE_DEFAULT;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Injection must run before initView, which uses every @ViewInject field.
		ViewUtils.inject(this);
		((TriphareApplication) this.getApplicationContext()).addActivity(this);
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Bundle bundle = this.getIntent().getExtras();
		startingTripScenicDBOperator=new StartingTripScenicDBOperator(this);
		personalRemindMessageInforDBOperator = new PersonalRemindMessageInforDBOperator(this);
		// If the extras bundle is null, the first getString throws and the catch keeps the
		// defaults. Keys missing from a non-null bundle give null strings, and a missing
		// start_type gives 0.
		try {
			userID = bundle.getString("userID");
			startingCode = bundle.getString("startingCode");
			switchType=bundle.getInt("start_type");
			notificationInsertSkip = bundle.getString("NOTIFICATION_INTERT_SKIP");
			type = bundle.getString("NOTIFICATION_TYPE");
		} catch (Exception e) {

		}
		this.initView();
		// The first load; the loading page stays up and the top-right button stays hidden until it
		// succeeds.
		this.onDepartureDetailRefresh();
	}

	public void initView(){
		// The send button starts in status 0; the text watcher below switches it to 1 when text
		// exists and back to 0 when the box is empty.
		departureDetailCommentSend.getButtonText().setText("发送");
		departureDetailCommentSend.setButtonStatus(0);
		departureDetailCommentSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sending goes ahead only with non-empty text and when startLoading on the button
				// returns true. Every outcome ends with stopLoading so the button can be used
				// again.
				if(departureDetailCommentEdittext.getText().toString().length()!=0 && 
						departureDetailCommentSend.startLoading()){
					if(departureDetailCommentEdittext.getText().toString().length() > 0){
						Map<String, Object> params = new HashMap<String, Object>();
						// A reply targets the chosen comment's fid and cid with ty "2"; a
						// top-level comment targets the post's fid and sid with ty "0". Line
						// breaks are stripped in both cases.
						if(commentReply!=null){
							params.put("fid", commentReply.getFid());
							params.put("cid", commentReply.getCid());
							// Example: replying to a comment by "Ann" with the text "hi\nthere"
							// gives "回复@Ann[@]hithere" before UTF-8 encoding.
							params.put("dc", StringCode.toUTF8("回复@"+commentReply.getNn()+"[@]"+departureDetailCommentEdittext.getText().toString().replaceAll("(\r\n|\r|\n|\n\r)","")));
							params.put("ty", "2");
						}else{
							params.put("fid", departureDetailInforModel.getFid());
							params.put("cid", departureDetailInforModel.getSid());
							params.put("dc", StringCode.toUTF8(departureDetailCommentEdittext.getText().toString().replaceAll("(\r\n|\r|\n|\n\r)","")));
							params.put("ty", "0");
						}
						// oid and tid always name the post itself, whether the comment is a reply
						// or not.
						params.put("oid", departureDetailInforModel.getFid());
						params.put("tid", departureDetailInforModel.getSid());
						ce.sendTravelComment(new HttpRequestCallBack(DepartureDetailActivity.this){
							@Override
							public void onStart() {
							}
							@Override
							public void onFailure(HttpException exception, String msg) {
								ScreenOutput.logI("onFailure!!");
								super.onFailure(exception, msg);
								// The reply target is dropped even on failure, so the next send
								// becomes a top-level comment unless a comment is chosen again.
								commentReply = null;
								departureDetailCommentSend.stopLoading(false);
							}
							@Override
							public void onSuccess(ResponseInfo<String> result) {
								super.onSuccess(result);
								String JsonStr = Utility.removeBOM(result.result);
								ScreenOutput.logI(JsonStr);
								// A false result is reported to the user as sending too quickly;
								// the box stays open with its text.
								boolean b = ce.booleanResult(JsonStr,DepartureDetailActivity.this);
								if(b){
									// Reloads one second after a successful send and scrolls to
									// the comment area (switchType 2), so the new comment is in
									// view.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											//2表示进详情定位到回复处(第三条数据)
											switchType=2;
											onDepartureDetailRefresh();
										}
									}, 1000);
									closeCommentBox();
								}else{
									ScreenOutput.makeLong(DepartureDetailActivity.this, "客官您打字太快了，先休息一会吧~");
								}
								commentReply = null;
								departureDetailCommentSend.stopLoading(false);
							}
						}, params,DepartureDetailActivity.this);
					}
				}
			}
		});
		
		// Back, menu and home keys typed into the box close it and clear any reply target.
		// Returning false lets the key continue to the activity's normal handling.
		this.departureDetailCommentEdittext.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
				case KeyEvent.KEYCODE_MENU:
				case KeyEvent.KEYCODE_HOME:
					closeCommentBox();
					break;
				default:
					break;
				}
				return false;
			}
		});
		
		departureDetailCommentEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only the box background changes with focus; keyboard state is managed by
				// openCommentBox and closeCommentBox.
				if(hasFocus){
					departureDetailCommentEdittext.setBackgroundResource(R.drawable.input_bar_bg_active);
				}else{
					departureDetailCommentEdittext.setBackgroundResource(R.drawable.input_bar_bg_normal);
				}
			}
		});
		
		departureDetailCommentEdittext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				departureDetailCommentSend.setButtonStatus(s.length()>0?1:0);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Only onScroll does work here; the other three callbacks are left empty.
		this.departureDetailListview.setOnScrollListener(new OnAdapterScrollListener() {

			@Override
			public void onTopWhenScrollIdle(AbsListView listView) {
			}

			@Override
			public void onBottomWhenScrollIdle(AbsListView listView) {
			}

			@Override
			public void onScrollStateChanged(AbsListView listView, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView listView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// openCommentBox records the first visible row in commentBoxIndex, so the box
				// closes only once the user scrolls to a different first row, not just from
				// opening it.
				if(commentBoxIndex!=firstVisibleItem){
					commentBoxIndex = firstVisibleItem;
					closeCommentBox();
				}
			}
		});
		
		this.departureDetailCommentEdittext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		// The top-bar controls come from an included layout, so they are looked up inside
		// departureDetailTopbar rather than injected.
		topLeftButton = (Button) departureDetailTopbar.findViewById(R.id.top_left_button);
		topRightButton = (Button) departureDetailTopbar.findViewById(R.id.top_right_button);
		topCenterText = (TextView) departureDetailTopbar.findViewById(R.id.top_center_text);
		topRightButton.setBackgroundResource(R.drawable.travel_more_button);
		// INVISIBLE keeps the button's space in the bar until the first successful load shows it.
		topRightButton.setVisibility(View.INVISIBLE);
		topCenterText.setText("详情");
		topLeftButton.setOnClickListener(this);
		topRightButton.setOnClickListener(this);
		
		// Rows 0 and 1 come before the comments; row n from 2 on maps to comment n-2 in the model.
		// For example, tapping row 4 replies to comment 2.
		this.departureDetailListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 does nothing, and row 1 only closes the comment box.
				if(position==0){
				}else if(position==1){
					closeCommentBox();
				}else{
					if(departureDetailInforModel.getCmComment()!=null
							&& departureDetailInforModel.getCmComment().size()!=0){
						// A tapped comment opens the box as a reply only when signed in; otherwise
						// the login screen opens.
						if(SPUtil.getBoolean(DepartureDetailActivity.this, SPUtil.ISKEEP, false)){
							openCommentBox();
							// The reply target is set after openCommentBox, so it is in place when
							// send is pressed; the text is cleared and the hint shows the
							// commenter's name.
							commentReply = departureDetailInforModel.getCmComment().get(position-2);
							departureDetailCommentEdittext.setText("");
							departureDetailCommentEdittext.setHint("回复 "+commentReply.getNn());
						}else{
							Intent intent = new Intent(DepartureDetailActivity.this,LoginActivity.class);
							DepartureDetailActivity.this.startActivity(intent);
						}
					}
				}
			}
			
		});
		
		// The long-press sheet is wired to this activity's onOtherButtonClick and onDismiss; index
		// 0 is reply and index 1 is delete or report.
		this.departureDetailListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				// Returning false for rows 0 and 1 leaves the long press unconsumed, so no sheet
				// opens.
				if(position<2){
					return false;
				}else{
					// While signed in the press is consumed even when the row is past the loaded
					// comments; in that case no sheet is shown.
					if(SPUtil.getBoolean(DepartureDetailActivity.this, SPUtil.ISKEEP, false)){
						if(departureDetailInforModel.getCmComment().size()>position-2){
							MobclickAgent.onEvent(DepartureDetailActivity.this,"M_10");
							commentReply = departureDetailInforModel.getCmComment().get(position-2);
							// Applying the sheet style theme just before building it gives the
							// sheet its look.
							setTheme(R.style.ActionSheetStyleIOS7);
							// Comments whose fid matches the signed-in user's USERGUID offer
							// delete; all others offer report at the same index.
							if(commentReply.getFid().equals(SPUtil.getString(DepartureDetailActivity.this, SPUtil.USERGUID, ""))){
								ActionSheet.createBuilder(DepartureDetailActivity.this, DepartureDetailActivity.this.getSupportFragmentManager())
										.setCancelButtonTitle("取消")
										.setOtherButtonTitles("回复", "删除")
										.setCancelableOnTouchOutside(true)
										.setListener(DepartureDetailActivity.this)
										.show();
							}else{
								ActionSheet.createBuilder(DepartureDetailActivity.this, DepartureDetailActivity.this.getSupportFragmentManager())
										.setCancelButtonTitle("取消")
										.setOtherButtonTitles("回复", "举报")
										.setCancelableOnTouchOutside(true)
										.setListener(DepartureDetailActivity.this)
										.show();
							}
						}
						return true;
					}else{
						return false;
					}
				}
			}
		});
		
		// The footer starts hidden and load-more is enabled; the listener below drives both
		// directions of the pull.
		this.departureDetailListview.setDivider(null);
		this.departureDetailListview.dismissfooterview();
		this.departureDetailListview.setPullLoadEnable(true);
		this.departureDetailListview.setXListViewListener(new XListView.IXListViewListener(){

			@Override
			public void onRefresh() {
				ScreenOutput.logI("onRefresh!!!");
				// A manual pull-down resets to TYPE_DEFAULT so the refresh does not jump to the
				// comments.
				switchType=TYPE_DEFAULT;
				DepartureDetailActivity.this.onDepartureDetailRefresh();
			}

			@Override
			public void onLoadMore() {
				ScreenOutput.logI("onLoadMore!!!");
				// Without a signed-in user, load-more only ends the footer animation and nothing
				// is requested.
				if(SPUtil.getBoolean(DepartureDetailActivity.this, SPUtil.ISKEEP, false))
					DepartureDetailActivity.this.onDepartureDetailLoadMore();
				else
					departureDetailListview.stopLoadMore();
			}
		});
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch reaching the activity itself closes the comment box on the down event; the event
		// still goes to the default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			closeCommentBox();
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * First visible list row when the box was opened or last scrolled; compared in onScroll.
	 */
	public int commentBoxIndex = 0;
	/**
	 * Hides the keyboard and resets the text, hint and reply target only while some view has focus with a window
	 * token; otherwise nothing happens. The input manager is fetched again if it is null.
	 */
	public void closeCommentBox(){
		if (manager == null) {
			manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null){
			ScreenOutput.logI("xxxxxxxxxxxxxxxx");
			departureDetailCommentEdittext.setText("");
			departureDetailCommentEdittext.setHint("我也说一句...");
			commentReply = null;
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Set in onCreate; closeCommentBox fetches it again if it is null.
	 */
	public InputMethodManager manager = null;
	/**
	 * Puts focus in the comment box, moves the cursor to the end of any text and asks for the
	 * keyboard. It does not change commentReply, so callers set the reply target themselves.
	 */
	public void openCommentBox(){
		// Recording the current first row stops the scroll listener from closing the box straight
		// after it opens.
		commentBoxIndex = departureDetailListview.getFirstVisiblePosition();
		departureDetailCommentEdittext.setFocusable(true);
		departureDetailCommentEdittext.requestFocus();
		departureDetailCommentEdittext.setSelection(departureDetailCommentEdittext.getText().length());
		InputMethodManager inputManager = (InputMethodManager)departureDetailCommentEdittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputManager.showSoftInput(departureDetailCommentEdittext, 0);
	}
	
	@Override
	public void onClick(View view) {
		// The left button leaves the page and the right button opens the "more" sheet after
		// logging the menu tap.
		switch (view.getId()) {
		case R.id.top_left_button:
			finishActivity();
			break;
		case R.id.top_right_button:
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("menu", "menu");
			MobclickAgent.onEvent(this,"M_13", mapParams);//数量统计
			this.showDepartureDetailActionSheet();
			break;
		default:
			break;
		}
	}

	/**
	 * Opened from a notification with flag "1", leaving the page marks the remind message with the
	 * current user, type, post code and poster id, then goes to the main screen. In every case the
	 * activity finishes.
	 */
	private void finishActivity() {
		if(notificationInsertSkip!=null && notificationInsertSkip.equals("1"))
		{
			personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(SPUtil.getString(this, SPUtil.USERGUID, ""),type,startingCode,userID);
			skipToMain();
		}
		else
		{
			finish();
		}
		finish();
	}
	
    /**
     * Requests the post by poster id (fid) and post code (sid). The result replaces the model,
     * resets paging and broadcasts the new data. Send, comment delete and like all reuse this, one
     * second later, to show their effect.
     */
    public void onDepartureDetailRefresh(){
    	Map<String, Object> params = new HashMap<String, Object>();
		params.put("fid", userID);
		params.put("sid", startingCode);
        this.de.GetDepartureDetail(new HttpRequestCallBack(DepartureDetailActivity.this){

			@Override
			public void onStart() {
			}
			@Override
			public void onFailure(HttpException exception, String msg) {
				super.onFailure(exception, msg);
				ScreenOutput.logI("onFailure!!");
				departureDetailListview.stopRefresh();
			}
			@Override
			public void onSuccess(ResponseInfo<String> result) {
				super.onSuccess(result);
				String JsonStr = Utility.removeBOM(result.result);
				ScreenOutput.logI(JsonStr);
				// The model field is overwritten before the null check, so a response that fails
				// to parse leaves it null.
				departureDetailInforModel = de.DepartureDetailResult(JsonStr,DepartureDetailActivity.this);
				// A null model closes the page through finishActivity, which also covers the
				// notification path.
				if(departureDetailInforModel!=null){
					// The first success reveals the content, switches off the loading page and
					// creates the adapter; later successes hand the new model to the existing
					// adapter.
					if(firstLoading == true){
						firstLoading = false;
						topRightButton.setVisibility(View.VISIBLE);
						departureDetailLayout.setVisibility(View.VISIBLE);
						departureDetailLoadingPage.updateLoadingType(0);
						ddca = new DepartureDetailCommentAdapter(DepartureDetailActivity.this,departureDetailInforModel);
						departureDetailListview.setAdapter(ddca);
					}else{
						ddca.setAdapterData(departureDetailInforModel);
					}

					// The 400 ms delay lets the list lay out the new data before setSelection(2)
					// scrolls to the comment area; switchType is read when the delay ends, not
					// when it is posted.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if(switchType == TYPE_COMMENT){
								departureDetailListview.setSelection(2);
							}
						}
					}, 400);
					// The refreshed detail holds comment page 1, so load-more continues from page
					// 2.
					commentPageIndex = 2;
					ddca.notifyDataSetChanged();

					//添加更新数据源代码
					Intent intent = new Intent("com.triphare.update.list");
					Bundle bundle = new Bundle();
					bundle.putInt("update_type",3);
					bundle.putInt("update_opt",0);
					bundle.putString("update_id",departureDetailInforModel.getSid());
					bundle.putSerializable("update_obj",departureDetailInforModel);
					intent.putExtras(bundle);
					sendBroadcast(intent);
				}else{
					// Reached only when parsing gave no model.
					finishActivity();
				}
				// Runs on both the success and the failure path, so the pull-down header always
				// stops.
				departureDetailListview.stopRefresh();
			}
		}, params,this);
    }
    
    /**
     * Fetches comment page commentPageIndex for this post (ty "0") and appends it to the model's
     * comment list.
     */
    public void onDepartureDetailLoadMore(){
    	Map<String, Object> params = new HashMap<String, Object>();
		params.put("fid", userID);
		params.put("tid", startingCode);
		// Example: after a refresh the page is 2; a load-more returning 10 comments moves it to 3,
		// and an empty or unparsable page leaves it at 3, so the next pull asks for the same page.
		params.put("pg", commentPageIndex);
		params.put("ty", "0");
    	this.ce.GetCommentList(new HttpRequestCallBack(DepartureDetailActivity.this){

			@Override
			public void onStart() {
			}
			@Override
			public void onFailure(HttpException exception, String msg) {
				super.onFailure(exception, msg);
				departureDetailListview.stopLoadMore();
			}
			@Override
			public void onSuccess(ResponseInfo<String> result) {
				super.onSuccess(result);
				String JsonStr = Utility.removeBOM(result.result);
				ScreenOutput.logI(JsonStr);
				List<CommentModel> commentList = ce.TravelCommentResult(JsonStr,DepartureDetailActivity.this);
				if(commentList!=null && commentList.size()>0){
					commentPageIndex++;
					// Appends in place to the current model's list; a refresh replaces the model,
					// and its comments start again from page 1.
					departureDetailInforModel.getCmComment().addAll(commentList);
					ddca.notifyDataSetChanged();
				}
				// Ends the footer on every outcome, including an empty page.
				departureDetailListview.stopLoadMore();
			}
		}, params,this);
    }

	/**
	 * 详情页更多操作菜单
	 */
	private void showDepartureDetailActionSheet(){
		// The theme must be set before the sheet is built for its style to apply.
		this.setTheme(R.style.ActionSheetStyleIOS7);
		// The owner (signed-in USERGUID equal to the poster id from the intent) gets delete at
		// index 2; everyone else gets report there. Indices 0, 1 and 3 do the same in both sheets.
		if(SPUtil.getString(this, SPUtil.USERGUID, "").equals(userID)){
			actionSheetBuidler = ActionSheet.createBuilder(this, this.getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles("分享","收藏","删除","返回首页")
					.setCancelableOnTouchOutside(true)
					.setListener(new ActionSheet.ActionSheetListener() {

						@Override
						public void onOtherButtonClick(ActionSheet actionSheet, int index) {
							// Index 0 shares, 1 favourites, 2 deletes the post, 3 returns to the
							// home screen.
							switch (index) {
								case 0:
									DepartureDetailActivity.this.onClickDepartureDetaiFootShareIcon();
									break;
								case 1:
									Map<String, String> mapParams1 = new HashMap<String, String>();
									mapParams1.put("menu", "favorite");
									MobclickAgent.onEvent(DepartureDetailActivity.this,"M_13", mapParams1);//数量统计
									// Favouriting needs a signed-in user; a true result shows a
									// short success message.
									if(SPUtil.getBoolean(DepartureDetailActivity.this, SPUtil.ISKEEP, false)){
										Map<String, Object> params = new HashMap<String, Object>();
										params.put("tid", departureDetailInforModel.getSid());
										params.put("fid", departureDetailInforModel.getFid());
										params.put("ty", "0");
										mfe.addCollect(new HttpRequestCallBack(DepartureDetailActivity.this){
											@Override
											public void onStart() {
											}
											@Override
											public void onFailure(HttpException exception, String msg) {
												ScreenOutput.logI("onFailure!!");
												super.onFailure(exception, msg);
											}
											@Override
											public void onSuccess(ResponseInfo<String> result) {
												super.onSuccess(result);
												String JsonStr = Utility.removeBOM(result.result);
												ScreenOutput.logI(JsonStr);
												boolean b = mfe.collectResult(JsonStr,DepartureDetailActivity.this);
												if(b){
													Map<String, String> mapParams = new HashMap<String, String>();
													mapParams.clear();
													mapParams.put("收藏", "收藏");
													MobclickAgent.onEvent(DepartureDetailActivity.this, "L_10",mapParams);
													ScreenOutput.makeShort(DepartureDetailActivity.this, "收藏成功");
												}
											}
										}, params,DepartureDetailActivity.this);
									}else{
										Intent intent = new Intent(DepartureDetailActivity.this,LoginActivity.class);
										DepartureDetailActivity.this.startActivity(intent);
									}
									break;
								case 2:
									Map<String, String> mapParams2 = new HashMap<String, String>();
									mapParams2.put("menu", "delete");
									MobclickAgent.onEvent(DepartureDetailActivity.this,"M_13", mapParams2);//数量统计
									// Deletion needs a signed-in user; on a true result the post's
									// local cached row is removed, list screens are told to drop
									// it, and this page closes.
									if(SPUtil.getBoolean(DepartureDetailActivity.this, SPUtil.ISKEEP, false)){
										Map<String, Object> params = new HashMap<String, Object>();
										params.put("sid", departureDetailInforModel.getSid());
										de.DeleteDeparture(new HttpRequestCallBack(DepartureDetailActivity.this){
											@Override
											public void onStart() {
											}
											@Override
											public void onFailure(HttpException exception, String msg) {
												super.onFailure(exception, msg);
												ScreenOutput.logI("onFailure!!");
											}
											@Override
											public void onSuccess(ResponseInfo<String> result) {
												super.onSuccess(result);
												String JsonStr = Utility.removeBOM(result.result);
												ScreenOutput.logI(JsonStr);
												boolean b = de.DeleteDepartureResult(JsonStr,DepartureDetailActivity.this);
												if(b){
													startingTripScenicDBOperator.deleteNothingNewStartJourneyItemModle(departureDetailInforModel.getSid());

													Map<String, String> mapParams = new HashMap<String, String>();
													mapParams.clear();
													mapParams.put("删除", "删除");
													MobclickAgent.onEvent(DepartureDetailActivity.this, "Q_9",mapParams);
													// update_type 1 with a null update_obj tells list
													// screens to remove the post with this sid.
													Intent intent = new Intent("com.triphare.update.list");
													Bundle bundle = new Bundle();
													bundle.putInt("update_type", 1);
													bundle.putInt("update_opt", 0);
													bundle.putString("update_id", departureDetailInforModel.getSid());
													bundle.putSerializable("update_obj", null);
													intent.putExtras(bundle);
													sendBroadcast(intent);
													// Closes with finish rather than finishActivity, so
													// the notification path is not taken after a delete.
													DepartureDetailActivity.this.finish();
												}
											}
										}, params,DepartureDetailActivity.this);
									}else{
										Intent intent = new Intent(DepartureDetailActivity.this,LoginActivity.class);
										DepartureDetailActivity.this.startActivity(intent);
									}
									break;
								case 3:
									Map<String, String> mapParams3 = new HashMap<String, String>();
									mapParams3.put("menu", "back_to_home");
									MobclickAgent.onEvent(DepartureDetailActivity.this,"M_13", mapParams3);//数量统计
									((TriphareApplication)DepartureDetailActivity.this.getApplicationContext()).removeActivity(-1);
									break;
								default:
									break;
							}
						}

						@Override
						public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
							// Clearing the field lets the menu key open the sheet again; only a
							// cancel is logged.
							actionSheetBuidler = null;
							if(isCancel){
								Map<String, String> mapParams = new HashMap<String, String>();
								mapParams.put("menu", "cancel");
								MobclickAgent.onEvent(DepartureDetailActivity.this,"M_13", mapParams);//数量统计
							}
						}

					}).show();
		}else{
			actionSheetBuidler = ActionSheet.createBuilder(this, this.getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles("分享","收藏","举报","返回首页")
					.setCancelableOnTouchOutside(true)
					.setListener(new ActionSheet.ActionSheetListener() {
				
				@Override
				public void onOtherButtonClick(ActionSheet actionSheet, int index) {
						// The same index map as the owner's sheet, except that index 2 reports the
						// post.
						switch (index) {
						case 0:
							DepartureDetailActivity.this.onClickDepartureDetaiFootShareIcon();
								break;
						case 1:
							Map<String, String> mapParams1 = new HashMap<String, String>();
							mapParams1.put("menu", "favorite");
							MobclickAgent.onEvent(DepartureDetailActivity.this,"M_13", mapParams1);//数量统计
							if(SPUtil.getBoolean(DepartureDetailActivity.this, SPUtil.ISKEEP, false)){
								Map<String, Object> params = new HashMap<String, Object>();
								params.put("tid", departureDetailInforModel.getSid());
								params.put("fid", departureDetailInforModel.getFid());
								params.put("ty", "0");
								mfe.addCollect(new HttpRequestCallBack(DepartureDetailActivity.this){
									@Override
									public void onStart() {
									}
									@Override
									public void onFailure(HttpException exception, String msg) {
										ScreenOutput.logI("onFailure!!");
										super.onFailure(exception, msg);
									}
									@Override
									public void onSuccess(ResponseInfo<String> result) {
										super.onSuccess(result);
										String JsonStr = Utility.removeBOM(result.result);
										ScreenOutput.logI(JsonStr);
										boolean b = mfe.collectResult(JsonStr,DepartureDetailActivity.this);
										if(b){
											Map<String, String> mapParams = new HashMap<String, String>();
											mapParams.clear();
											mapParams.put("收藏", "收藏");
											MobclickAgent.onEvent(DepartureDetailActivity.this, "L_10",mapParams);
											ScreenOutput.makeShort(DepartureDetailActivity.this, "收藏成功");
										}
									}
								}, params,DepartureDetailActivity.this);
							}else{
								Intent intent = new Intent(DepartureDetailActivity.this,LoginActivity.class);
								DepartureDetailActivity.this.startActivity(intent);
							}
							break;
						case 2:
							Map<String, String> mapParams2 = new HashMap<String, String>();
							mapParams2.put("menu", "report");
							MobclickAgent.onEvent(DepartureDetailActivity.this,"M_13", mapParams2);//数量统计
							if(SPUtil.getBoolean(DepartureDetailActivity.this, SPUtil.ISKEEP, false)){
								Intent intent = new Intent(DepartureDetailActivity.this,ReportInformationActivity.class);
								// Ty 0 marks a post report; ReportId is the poster id and
								// ReportTid the post code.
								intent.putExtra("Ty", 0);
								intent.putExtra("ReportName", "@"+departureDetailInforModel.getNn());
								intent.putExtra("ReportId", departureDetailInforModel.getFid()+"");
								intent.putExtra("ReportTid", departureDetailInforModel.getSid());
								intent.putExtra("ReportContent", departureDetailInforModel.getDc());
								DepartureDetailActivity.this.startActivity(intent);
							}else{
								Intent intent = new Intent(DepartureDetailActivity.this,LoginActivity.class);
								DepartureDetailActivity.this.startActivity(intent);
							}
							break;
						case 3:
							Map<String, String> mapParams3 = new HashMap<String, String>();
							mapParams3.put("menu", "back_to_home");
							MobclickAgent.onEvent(DepartureDetailActivity.this,"M_13", mapParams3);//数量统计
							((TriphareApplication)DepartureDetailActivity.this.getApplicationContext()).removeActivity(-1);
							break;
						default:
							break;
						}
				}
				
				@Override
				public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
					actionSheetBuidler = null;
					if(isCancel){
						Map<String, String> mapParams = new HashMap<String, String>();
						mapParams.put("menu", "cancel");
						MobclickAgent.onEvent(DepartureDetailActivity.this,"M_13", mapParams);//数量统计
					}
				}
			}).show();
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key always returns true; the result for the back key comes from
		// super.onKeyDown.
		boolean b = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if(actionSheetBuidler==null){
				this.showDepartureDetailActionSheet();
			}else{
				actionSheetBuidler.dismiss();
				actionSheetBuidler=null;
			}
			b=true;
			break;
		// Back runs finishActivity, then continues into the default case with no break, so the
		// base handling also runs.
		case KeyEvent.KEYCODE_BACK:
			this.finishActivity();
		default:
			b=super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}

	/**
	 * Listener for the comment long-press sheet; a cancel is only logged and commentReply keeps
	 * its value.
	 */
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		Map<String, String> mapParams = new HashMap<String, String>();
		if(isCancel){
			mapParams.put("comment", "cancel");
			MobclickAgent.onEvent(this,"M_10", mapParams);//数量统计
		}
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		Map<String, String> mapParams = new HashMap<String, String>();
		// Acts only when a comment was chosen by the long press.
		if(commentReply!=null){
			switch (index) {
			// Reply opens the box with the commenter's name as hint and leaves commentReply set,
			// so the next send is a reply.
			case 0:
				mapParams.put("comment", "reply");
				MobclickAgent.onEvent(this,"M_10", mapParams);
				if(SPUtil.getBoolean(DepartureDetailActivity.this, SPUtil.ISKEEP, false)){
					openCommentBox();
					departureDetailCommentEdittext.setText("");
					departureDetailCommentEdittext.setHint("回复 "+commentReply.getNn());
				}else{
					Intent intent = new Intent(this,LoginActivity.class);
					this.startActivity(intent);
				}
				break;
			case 1:
				// Index 1 means delete for the user's own comment and report otherwise, matching
				// the sheet built on long press.
				if(commentReply.getFid().equals(SPUtil.getString(this, SPUtil.USERGUID, ""))){
					mapParams.put("comment", "delete");
					MobclickAgent.onEvent(this,"M_10", mapParams);
					Map<String, Object> params = new HashMap<String, Object>();
					// The delete request sends the poster id from the intent as fid and the chosen
					// comment's cid.
					params.put("fid", userID);
					params.put("cid", commentReply.getCid());
					ce.deleteComment(new HttpRequestCallBack(DepartureDetailActivity.this){
						@Override
						public void onFailure(HttpException exception, String msg) {
							super.onFailure(exception, msg);
						}
						@Override
						public void onSuccess(ResponseInfo<String> result) {
							super.onSuccess(result);
							String JsonStr = Utility.removeBOM(result.result);
							ScreenOutput.logI(JsonStr);
							boolean b = ce.booleanResult(JsonStr,DepartureDetailActivity.this);
							if(b){
								Map<String, String> mapParams = new HashMap<String, String>();
								mapParams.clear();
								mapParams.put("点击评论", "删除");
								MobclickAgent.onEvent(DepartureDetailActivity.this, "L_8",mapParams);
								// Reloads one second after a successful delete and scrolls to the
								// comment area.
								new Handler().postDelayed(new Runnable(){
						            public void run() {
						            	//2表示进详情定位到回复处(第三条数据)
										switchType=2;
						            	onDepartureDetailRefresh();
						            }
						         }, 1000);
							}
						}
					}, params,DepartureDetailActivity.this);
				}else{
					mapParams.put("comment", "report");
					MobclickAgent.onEvent(this,"M_10", mapParams);
					if(SPUtil.getBoolean(DepartureDetailActivity.this, SPUtil.ISKEEP, false)){
						Intent intent = new Intent(this,ReportInformationActivity.class);
						// Ty 2 marks a comment report; ReportTid carries the comment id instead of
						// the post code.
						intent.putExtra("Ty", 2);
						intent.putExtra("ReportName", "@"+commentReply.getNn());
						intent.putExtra("ReportId", commentReply.getFid()+"");
						intent.putExtra("ReportTid", commentReply.getCid());
						intent.putExtra("ReportContent", commentReply.getCt());
						mapParams.clear();
						mapParams.put("点击评论", "举报");
						ScreenOutput.logI("commentReply.getCid() "+commentReply.getCid());
						this.startActivity(intent);
					}else{
						Intent intent = new Intent(this,LoginActivity.class);
						this.startActivity(intent);
					}
				}
				// Cleared only after index 1, so a later send from the box is not a reply to a
				// deleted or reported comment.
				commentReply = null;
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end are logged in onResume and onPause so each visit is timed as a pair.
		MobclickAgent.onPageStart("DepartureDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DepartureDetailActivity");
		MobclickAgent.onPause(this);
	}



	@Override
	public void onClickStartDetailUserIcon(String id) {
		closeCommentBox();
		/**用户头像**/
		MobclickAgent.onEvent(this, "M_1");
		if(!id.equals(SPUtil.getString(this, SPUtil.USERGUID, "")))
		{
			Intent skipTo = new Intent(this,FriendDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("TripFriendId",id);
			skipTo.putExtras(bundle);
			MobclickAgent.onEvent(this, "L_1");
			this.startActivity(skipTo);
		}
		else
		{
			Intent skipTo = new Intent(this, PersonalMainActivity.class);
			MobclickAgent.onEvent(this, "Q_1");
			this.startActivity(skipTo);
		}
	}

	@Override
	public void onClickStartDetailImage(int ImageIndex) {
		closeCommentBox();
		MobclickAgent.onEvent(this, "M_7");
		Intent intent = new Intent(this, ShowImageDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("showIndex", ImageIndex);
		bundle.putSerializable("showImages", this.departureDetailInforModel);
		bundle.putInt("showType", 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClickDepartureLabel(String type) {
		closeCommentBox();
		MobclickAgent.onEvent(this, "M_14");
		if(SPUtil.getBoolean(DepartureDetailActivity.this, SPUtil.ISKEEP, false)){
			if(LabelUtil.THING_LABEL.equals(type)){
				Intent starting=new Intent(DepartureDetailActivity.this, SearchLabelActivity.class);
				starting.putExtra("iw", this.departureDetailInforModel.getTgc());
				starting.putExtra("type",1);
				startActivity(starting);
			}else if(LabelUtil.USER_LABEL.equals(type)){
				onClickStartDetailUserIcon(this.departureDetailInforModel.getFid());
			}
		}else{
			Intent intent = new Intent(DepartureDetailActivity.this,LoginActivity.class);
			DepartureDetailActivity.this.startActivity(intent);
		}
	}

	@Override
	public void onClickChatSharePraise(int type,View view) {
		closeCommentBox();
		switch (type) {
		case 1:
			onClickDepartureDetaiFootChatIcon();
			break;
		case 2:
			onClickDepartureDetaiFootShareIcon();
			break;
		case 3:
			onClickDepartureDetaiFootPraiseIcon(view);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickVisitorslayout() {
		closeCommentBox();
		Intent intent = new Intent(this, TogetherFriendsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 3);
		bundle.putSerializable("departureInfor", this.departureDetailInforModel);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClickPraiselayout() {
		closeCommentBox();
		Intent intent = new Intent(this, TogetherFriendsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 4);
		bundle.putSerializable("departureInfor", this.departureDetailInforModel);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * Sharing needs a signed-in user. It first asks the server for a share URL for this post (ty
	 * "0"), then opens the share panel with it.
	 */
	public void onClickDepartureDetaiFootShareIcon(){
		this.closeCommentBox();
		if(SPUtil.getBoolean(DepartureDetailActivity.this, SPUtil.ISKEEP, false)){
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("action", "action");
			MobclickAgent.onEvent(this,"M_12", mapParams);//数量统计
			// These share fields come from the base class and are read there by settingShare.
			shareTy = "0";
			this.shareContent = this.departureDetailInforModel.getDc();
			shareTid = this.departureDetailInforModel.getSid();
			shareFid = this.departureDetailInforModel.getFid()+"";
			shareTitle = "启程吧Triphare ";
			Map<String, Object> mapParams1 = new HashMap<String, Object>();
			mapParams1.put("tid",shareTid);
			mapParams1.put("fid",shareFid);
			mapParams1.put("ty",shareTy);
			shareEngine.getShareDataInformation(new HttpRequestCallBack(this){

				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onFailure(HttpException exception, String msg) {
					super.onFailure(exception, msg);
					ScreenOutput.makeShort(DepartureDetailActivity.this, "请求超时！");
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String JsonStr = Utility.removeBOM(responseInfo.result);
					String myUrl = shareEngine.getShareDataInformationResult(JsonStr,DepartureDetailActivity.this);
					shareUrl = myUrl;
					if(shareUrl!=null)
					{
						DepartureDetailActivity.this.settingShare(shareContent,shareTitle,shareUrl,2, departureDetailInforModel);
						mController.openShare(DepartureDetailActivity.this, false);
					}
					else
					{
						ScreenOutput.makeShort(DepartureDetailActivity.this, "系统繁忙，请稍后重试！");
					}
				}
			}, mapParams1,DepartureDetailActivity.this);
		}else{
			Intent intent = new Intent(DepartureDetailActivity.this,LoginActivity.class);
			DepartureDetailActivity.this.startActivity(intent);
		}
	}

	
	/**
	 * Sends a like toggle for the post, using the button's loading state to block repeat taps
	 * while a request runs.
	 */
	public void onClickDepartureDetaiFootPraiseIcon(View view){
		MobclickAgent.onEvent(this,"M_6");
		if(SPUtil.getBoolean(DepartureDetailActivity.this, SPUtil.ISKEEP, false)){
			// The caller must pass the ImageTextButton that was tapped; its loading state is
			// started here and stopped in both callbacks.
			final ImageTextButton praiseButton = (ImageTextButton) view;
			if(praiseButton.startLoading()){
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("fid", departureDetailInforModel.getFid());
				params.put("tid", departureDetailInforModel.getSid());
				params.put("ty", "0");
				// op is the opposite of the current state: py 0 (not yet liked) sends op 1, any
				// other py sends op 0.
				params.put("op", departureDetailInforModel.getPy()==0?1:0);
				mfe.clickPraise(new HttpRequestCallBack(DepartureDetailActivity.this){
					@Override
					public void onStart() {
					}
					@Override
					public void onFailure(HttpException exception, String msg) {
						super.onFailure(exception, msg);
						ScreenOutput.logI("onFailure!!");
						praiseButton.stopLoading(false);
					}
					@Override
					public void onSuccess(ResponseInfo<String> result) {
						super.onSuccess(result);
						String JsonStr = Utility.removeBOM(result.result);
						ScreenOutput.logI(JsonStr);
						boolean b = mfe.clickPraiseResult(JsonStr,DepartureDetailActivity.this);
						if(b){
							// Reloads one second later with switchType 1, so the like count
							// updates without scrolling to the comments.
							new Handler().postDelayed(new Runnable(){
					            public void run() {
					            	switchType=1;
					            	onDepartureDetailRefresh();
					            }
					         }, 1000);
						}
						praiseButton.stopLoading(false);
					}
				}, params,DepartureDetailActivity.this);
			}
		}else{
			Intent intent = new Intent(DepartureDetailActivity.this,LoginActivity.class);
			DepartureDetailActivity.this.startActivity(intent);
		}
	}
	
	/**
	 * Chat needs a signed-in user and is refused for the user's own post; otherwise it opens a
	 * chat with the poster, using chatType 1.
	 */
	public void onClickDepartureDetaiFootChatIcon(){
		MobclickAgent.onEvent(this,"M_15");
		if(SPUtil.getBoolean(DepartureDetailActivity.this, SPUtil.ISKEEP, false)){
			// Compares the signed-in user's USERGUID with the post's fid, the same owner test used
			// by the share and favourite requests.
			if(SPUtil.getString(DepartureDetailActivity.this, SPUtil.USERGUID, "").equals(departureDetailInforModel.getFid())){
				ScreenOutput.makeShort(this, "亲，您要自言自语吗？");
			}else{
				Intent intent = new Intent(DepartureDetailActivity.this, IMChatActivity.class);
				intent.putExtra("userId", ""+this.departureDetailInforModel.getFid());
				intent.putExtra("userName", this.departureDetailInforModel.getNn());
				intent.putExtra("userAvata", this.departureDetailInforModel.getFu());
				intent.putExtra("chatType", 1);
				DepartureDetailActivity.this.startActivity(intent);
			}
		}else{
			Intent intent = new Intent(DepartureDetailActivity.this,LoginActivity.class);
			DepartureDetailActivity.this.startActivity(intent);
		}
	}
}
