/*
 * Shows one travel post and its comments in a pull-to-refresh list, and lets the user comment,
 * reply, load more comments and act on the post or a comment through action sheets. onCreate reads
 * the ids from the intent extras, initView wires every listener, and onTravelDetailRefresh fetches
 * the detail. The first successful fetch builds the adapter, and later fetches swap its data.
 * commentReply is shared across handlers: a row tap or long press sets it, the send button and the
 * comment sheet use it, and their callbacks clear it. switchType decides whether a finished
 * refresh scrolls to the comments. Most actions check the SPUtil.ISKEEP flag first and open
 * LoginActivity when it is false.
 */
package com.welmenix.triphare;

import android.annotation.SuppressLint;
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welmenix.adapter.TravelDetailContentAdapter;
import com.welmenix.controls.ActionSheet;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.db.operater.PersonalRemindMessageInforDBOperator;
import com.welmenix.db.operater.StartingTripScenicDBOperator;
import com.welmenix.engine.MenuFunctionEngine;
import com.welmenix.engine.TravelEngine;
import com.welmenix.engine.commentEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnAdapterScrollListener;
import com.welmenix.model.CommentModel;
import com.welmenix.model.TravelDetailInforModle;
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

@ContentView(R.layout.activity_travel_detail)
@SuppressLint("NewApi")
public class TravelDetailActivity extends BaseShareActivity implements View.OnClickListener,
		TravelDetailContentAdapter.TravelDetailAdapterDelegate, ActionSheet.ActionSheetListener {

	@ViewInject(R.id.travel_detail_topbar)
	private LinearLayout travelDetailTopbar;
	@ViewInject(R.id.travel_detail_layout)
	private LinearLayout travelDetailLayout;
	@ViewInject(R.id.travel_detail_loading_layout)
	private LoadingPage travelDetailLoadingPage;
	@ViewInject(R.id.travel_detail_listview)
	private XListView travelDetailListview;
	@ViewInject(R.id.travel_detail_comment_edittext)
	private EditText travelDetailCommentEdittext;
	@ViewInject(R.id.travel_detail_comment_send)
	private ImageTextButton travelDetailCommentSend;

	/**
	 * These are looked up inside travelDetailTopbar in initView, not injected.
	 */
	private Button topLeftButton, topRightButton;
	private TextView topCenterText;
	/**
	 * Holds the post menu sheet while it is shown and is null otherwise. onKeyDown uses it to
	 * toggle the sheet with the menu key, and each sheet's onDismiss resets it.
	 */
	private ActionSheet actionSheetBuidler = null;

	private TravelEngine te = new TravelEngine();
	private commentEngine ce = new commentEngine();
	private MenuFunctionEngine mfe = new MenuFunctionEngine();
	/**
	 * Created only on the first non-null detail result. Until then it is null, and later results
	 * pass new data through setAdapterData.
	 */
	private TravelDetailContentAdapter tdca = null;

	/**
	 * Stays true until the first non-null detail arrives; it chooses between building the adapter
	 * and reusing it.
	 */
	private boolean firstLoading = true;
	/**
	 * userID and travelCode come from the extras and are sent as "fid" and "tid" on every detail
	 * and comment-page request.
	 */
	private String userID = "";
	private String travelCode = "";
	/**
	 * Replaced on each successful refresh. Load-more appends comments to the list inside this
	 * object.
	 */
	private TravelDetailInforModle travelDetailInforModel = null;
	/**
	 * The comment chosen by a tap or long press. When it is non-null, send posts a reply to it
	 * with ty "2"; otherwise send posts a comment on the post with ty "1".
	 */
	private CommentModel commentReply = null;
	/**
	 * Next comment page to request. Every successful refresh resets it to 2, so the first
	 * load-more asks for page 2. It grows only when a page returns at least one comment, so an
	 * empty page is requested again next time.
	 */
	private int commentPageIndex = 1;
	/**
	 * finishActivity takes the notification path only when this equals "1". It starts as "0" and
	 * becomes null if the extra is absent.
	 */
	private String notificationInsertSkip = "0";
	/**
	 * Passed on to updatePersonalRemindMessageInfor when leaving through the notification path.
	 */
	private String type = "0";

	/**
	 * When it equals TYPE_COMMENT at the time the post-refresh runnable fires, the list jumps to
	 * position 2. Sending or deleting a comment sets it that way, while pull-to-refresh and praise
	 * set TYPE_DEFAULT.
	 */
	private int switchType = 1;

	private StartingTripScenicDBOperator startingTripScenicDBOperator;
	private PersonalRemindMessageInforDBOperator personalRemindMessageInforDBOperator;

	public static final int TYPE_DEFAULT = 1;
	public static final int TYPE_COMMENT = 2;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Injection must come before initView, whose first lines use the injected views.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		// Cached for closeCommentBox, which loads it again if it is still null.
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Bundle bundle = getIntent().getExtras();
		startingTripScenicDBOperator = new StartingTripScenicDBOperator(this);
		personalRemindMessageInforDBOperator = new PersonalRemindMessageInforDBOperator(
				this);
		// Without extras, bundle is null and the first getString throws. The empty catch then
		// leaves every field at its default. Keys that are absent make getString return null, so
		// userID or travelCode can become null, while getInt falls back to TYPE_DEFAULT.
		try {
			userID = bundle.getString("userId");
			travelCode = bundle.getString("travelCode");
			switchType = bundle.getInt("travel_type", TYPE_DEFAULT);
			notificationInsertSkip = bundle
					.getString("NOTIFICATION_INTERT_SKIP");
			type = bundle.getString("NOTIFICATION_TYPE");
			ScreenOutput.logI(" === travel_type === " + switchType);
		} catch (Exception e) {
		}

		// initView has to run first because the refresh callback uses topRightButton, the list
		// view and the loading page.
		initView();
		onTravelDetailRefresh();
	}

	public void initView() {
		travelDetailCommentSend.getButtonText().setText("发送");
		// Starts at status 0, the value the text watcher also sets when the box is empty.
		travelDetailCommentSend.setButtonStatus(0);
		travelDetailCommentSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input is ignored before any loading state starts.
				if (travelDetailCommentEdittext.getText().toString().length() == 0) {
					return;
				}
				// The request is sent only when startLoading returns true. Both callbacks end with
				// stopLoading(false), so the button is released whether the send succeeds or
				// fails.
				if (travelDetailCommentSend.startLoading()) {
					if (travelDetailCommentEdittext.getText().toString().length() > 0) {
						Map<String, Object> params = new HashMap<String, Object>();
						// A reply takes fid and cid from the chosen comment; a plain comment takes
						// fid from the post and uses the post's tid as cid.
						if (commentReply != null) {
							params.put("fid", commentReply.getFid());
							params.put("cid", commentReply.getCid());
							// Builds the body as prefix + nickname + "[@]" + text, with every \r
							// and \n removed. For example, nickname "Ann" and text "hi\nthere"
							// give "回复@Ann[@]hithere" before toUTF8 is applied.
							params.put("dc", StringCode.toUTF8("回复@"
									+ commentReply.getNn()
									+ "[@]"
									+ travelDetailCommentEdittext.getText().toString()
											.replaceAll("(\r\n|\r|\n|\n\r)", "")));
							params.put("ty", "2");
						} else {
							params.put("fid", travelDetailInforModel.getFid());
							params.put("cid", travelDetailInforModel.getTid());
							params.put("dc", StringCode.toUTF8(travelDetailCommentEdittext
									.getText().toString().replaceAll("(\r\n|\r|\n|\n\r)", "")));
							params.put("ty", "1");
						}

						// oid and tid always point at the post itself, whether this is a reply or
						// a plain comment.
						params.put("oid", travelDetailInforModel.getFid());
						params.put("tid", travelDetailInforModel.getTid());

						ce.sendTravelComment(new HttpRequestCallBack(TravelDetailActivity.this) {
							@Override
							public void onStart() {
							}

							@Override
							public void onFailure(HttpException exception, String strMsg) {
								ScreenOutput.logI("onFailure!!");
								super.onFailure(exception, strMsg);
								// A failed send clears the reply target but keeps the typed text
								// in the box.
								commentReply = null;
								travelDetailCommentSend.stopLoading(false);
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								super.onSuccess(responseInfo);
								String JsonStr = Utility.removeBOM(responseInfo.result);
								ScreenOutput.logI(JsonStr);

								// On success, closeCommentBox runs at once and clears the text and
								// the keyboard. One second later a refresh runs with TYPE_COMMENT,
								// so the list lands on the comments. On a false result a toast is
								// shown, and the text stays.
								if (ce.booleanResult(JsonStr, TravelDetailActivity.this)) {
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											switchType = TYPE_COMMENT;
											onTravelDetailRefresh();
										}
									}, 1000);
									closeCommentBox();
								} else {
									ScreenOutput.makeLong(TravelDetailActivity.this, "客官您打字太快了，先休息一会吧~");
								}
								commentReply = null;
								travelDetailCommentSend.stopLoading(false);
							}
						}, params, TravelDetailActivity.this);
					}
				}
			}
		});

		// Back, home and menu keys pressed in the box close it. Returning false lets the key carry
		// on, so back still reaches onKeyDown and finishActivity.
		travelDetailCommentEdittext.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
				case KeyEvent.KEYCODE_HOME:
				case KeyEvent.KEYCODE_MENU:
					closeCommentBox();
					break;
				}
				return false;
			}
		});

		travelDetailCommentEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				travelDetailCommentEdittext.setBackgroundResource(hasFocus ? R.drawable.input_bar_bg_active
						: R.drawable.input_bar_bg_normal);
			}
		});

		travelDetailCommentEdittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Status 1 while the box holds any text, 0 when it is empty.
				travelDetailCommentSend.setButtonStatus(s.length() > 0 ? 1 : 0);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		travelDetailListview.setOnScrollListener(new OnAdapterScrollListener() {
			@Override
			public void onTopWhenScrollIdle(AbsListView view) {
			}

			@Override
			public void onBottomWhenScrollIdle(AbsListView view) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Any change of the first visible row closes the box. openCommentBox stores the
				// current row first, so opening the box does not close it straight away.
				if (commentBoxIndex != firstVisibleItem) {
					commentBoxIndex = firstVisibleItem;
					closeCommentBox();
				}
			}
		});

		travelDetailCommentEdittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		topLeftButton = (Button) travelDetailTopbar.findViewById(R.id.top_left_button);
		topRightButton = (Button) travelDetailTopbar.findViewById(R.id.top_right_button);
		topCenterText = (TextView) travelDetailTopbar.findViewById(R.id.top_center_text);
		topRightButton.setBackgroundResource(R.drawable.travel_more_button);
		// Kept invisible until the first successful load shows it, so the post menu button appears
		// only once a model exists.
		topRightButton.setVisibility(View.INVISIBLE);
		topCenterText.setText("详情");
		topLeftButton.setOnClickListener(this);
		topRightButton.setOnClickListener(this);

		travelDetailListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows from position 2 map to comments at index position - 2, so position 3 is the
				// second comment. Position 1 only closes the box, and position 0 does nothing.
				if (position == 0) {
				} else if (position == 1) {
					closeCommentBox();
				} else {
					// With no comments loaded, taps below the first two rows are ignored.
					if (travelDetailInforModel.getCmComment() == null
							|| travelDetailInforModel.getCmComment().size() == 0) {
						return;
					}

					if (SPUtil.getBoolean(TravelDetailActivity.this, SPUtil.ISKEEP, false)) {
						// The box is opened first, then the reply target and its hint are set. The
						// box is emptied so no earlier text goes with the reply.
						openCommentBox();
						commentReply = travelDetailInforModel.getCmComment().get(position - 2);
						travelDetailCommentEdittext.setText("");
						travelDetailCommentEdittext.setHint("回复 " + commentReply.getNn());
					} else {
						Intent intent = new Intent(TravelDetailActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				}
			}
		});

		// A long press on a comment row opens a sheet whose second button depends on who wrote the
		// comment. If the comment's fid equals the stored USERGUID, the choices are reply and
		// delete; otherwise they are reply and report. onOtherButtonClick handles both as index 0
		// or 1. The press counts as handled whenever position >= 2 and the flag is set, even when
		// the size check shows no sheet.
		travelDetailListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				boolean bSucess = false;
				if (position >= 2) {
					if (SPUtil.getBoolean(TravelDetailActivity.this, SPUtil.ISKEEP, false)) {
						if (travelDetailInforModel.getCmComment().size() > position - 2) {
							MobclickAgent.onEvent(TravelDetailActivity.this, "M_10");
							commentReply = travelDetailInforModel.getCmComment().get(position - 2);
							// The theme is set before the builder runs so the sheet uses the
							// ActionSheetStyleIOS7 style.
							setTheme(R.style.ActionSheetStyleIOS7);
							if (commentReply.getFid().equals(
									SPUtil.getString(TravelDetailActivity.this, SPUtil.USERGUID, ""))) {
								ActionSheet.createBuilder(TravelDetailActivity.this,
										getSupportFragmentManager()).setCancelButtonTitle("取消")
										.setOtherButtonTitles("回复", "删除")
										.setCancelableOnTouchOutside(true)
										.setListener(TravelDetailActivity.this).show();
							} else {
								ActionSheet.createBuilder(TravelDetailActivity.this,
										getSupportFragmentManager()).setCancelButtonTitle("取消")
										.setOtherButtonTitles("回复", "举报")
										.setCancelableOnTouchOutside(true)
										.setListener(TravelDetailActivity.this).show();
							}
						}
						bSucess = true;
					}
				}
				return bSucess;
			}
		});

		travelDetailListview.setDivider(null);
		travelDetailListview.dismissfooterview();
		// Load-more is enabled while its footer starts hidden.
		travelDetailListview.setPullLoadEnable(true);
		travelDetailListview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				ScreenOutput.logI("onRefresh!!!");
				// Pull-to-refresh resets switchType so the list is not moved to the comments
				// afterwards.
				switchType = TYPE_DEFAULT;
				onTravelDetailRefresh();
			}

			@Override
			public void onLoadMore() {
				ScreenOutput.logI("onLoadMore!!!");
				// When the flag is false, no page is requested and stopLoadMore ends the footer's
				// loading state at once.
				if (SPUtil.getBoolean(TravelDetailActivity.this, SPUtil.ISKEEP, false)) {
					onTravelDetailLoadMore();
				} else {
					travelDetailListview.stopLoadMore();
				}
			}
		});

	}

	/**
	 * First visible row last seen by onScroll or set by openCommentBox; a change in it closes the
	 * comment box.
	 */
	public int commentBoxIndex = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_button:
			// The back arrow goes through finishActivity so the notification return path is
			// honoured.
			finishActivity();
			break;
		case R.id.top_right_button:
			Map<String, String> mapAgent = new HashMap<String, String>();
			mapAgent.put("menu", "menu");
			MobclickAgent.onEvent(this, "P_8", mapAgent);
			showDepartureDetailActionSheet();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down that reaches the activity, outside views that consume it, closes the
		// comment box.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			closeCommentBox();
		}
		return super.onTouchEvent(event);
	}

	public InputMethodManager manager = null;

	/**
	 * Does nothing unless some view has focus and a window token. When it runs, it empties the
	 * box, restores the default hint and hides the keyboard. commentReply is left alone here; only
	 * the send callbacks and the comment sheet clear it.
	 */
	public void closeCommentBox() {
		if (manager == null) {
			manager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}

		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			ScreenOutput.logI("xxxxxxxxxxxxxxxx");
			travelDetailCommentEdittext.setText("");
			travelDetailCommentEdittext.setHint("我也说一句...");
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void openCommentBox() {
		// Stores the current first row so the scroll listener does not close the box just opened.
		commentBoxIndex = travelDetailListview.getFirstVisiblePosition();
		travelDetailCommentEdittext.setFocusable(true);
		travelDetailCommentEdittext.requestFocus();
		// Puts the cursor at the end of any existing text before the keyboard is requested.
		travelDetailCommentEdittext.setSelection(travelDetailCommentEdittext.getText()
				.length());
		InputMethodManager inputManager = (InputMethodManager) travelDetailCommentEdittext
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(travelDetailCommentEdittext,
				travelDetailCommentEdittext.getText().length());
	}

	private void finishActivity() {
		// When the screen was opened with the skip flag "1", the remind-message record for this
		// user, type, travel and userID is updated and skipToMain runs instead of a plain finish.
		if (notificationInsertSkip != null && notificationInsertSkip.equals("1")) {
			personalRemindMessageInforDBOperator.updatePersonalRemindMessageInfor(
					SPUtil.getString(this, SPUtil.USERGUID, ""), type, travelCode, userID);
			skipToMain();
		} else {
			finish();
		}
	}

	/**
	 * Requests the detail for userID and travelCode. A null parse result leaves the screen through
	 * finishActivity. Failures only stop the refresh spinner and keep the current data.
	 */
	public void onTravelDetailRefresh() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fid", userID);
		params.put("tid", travelCode);
		te.getTravelDetail(new HttpRequestCallBack(TravelDetailActivity.this) {
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				super.onFailure(exception, strMsg);
				ScreenOutput.logI("onFailure!!");
				travelDetailListview.stopRefresh();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				String JsonStr = Utility.removeBOM(responseInfo.result);
				ScreenOutput.logI(JsonStr);
				travelDetailInforModel = te.travelDetailResult(JsonStr,
						TravelDetailActivity.this);

				if (travelDetailInforModel != null) {
					// The first good result reveals the menu button and content, sets the loading
					// page to type 0 and attaches a new adapter. Later results reuse the adapter
					// with the new model.
					if (firstLoading) {
						firstLoading = false;
						topRightButton.setVisibility(View.VISIBLE);
						travelDetailLayout.setVisibility(View.VISIBLE);
						travelDetailLoadingPage.updateLoadingType(0);
						tdca = new TravelDetailContentAdapter(TravelDetailActivity.this,
								TravelDetailActivity.this, travelDetailInforModel);
						travelDetailListview.setAdapter(tdca);
					} else {
						tdca.setAdapterData(travelDetailInforModel);
					}
					// switchType is read when the runnable fires 400 ms later, not when it is
					// posted, so a change in between wins.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (switchType == TYPE_COMMENT) {
								travelDetailListview.setSelection(2);
							}
						}
					}, 400);

					// The refreshed detail counts as page 1, so load-more continues from page 2.
					commentPageIndex = 2;
					tdca.notifyDataSetChanged();
					// Sends the refreshed model on the "com.triphare.update.list" broadcast with
					// update_type 4, update_opt 0 and the tid. The delete path uses the same
					// action with update_type 2 and a null object.
					Intent travelUpdate = new Intent("com.triphare.update.list");
					Bundle travelBundle = new Bundle();
					travelBundle.putInt("update_type", 4);
					travelBundle.putInt("update_opt", 0);
					travelBundle.putString("update_id",
							travelDetailInforModel.getTid());
					travelBundle.putSerializable("update_obj",
							travelDetailInforModel);
					travelUpdate.putExtras(travelBundle);
					TravelDetailActivity.this.sendBroadcast(travelUpdate);
				} else {
					finishActivity();
				}
				// Runs after both the success and the null branch, so the pull header always
				// resets.
				travelDetailListview.stopRefresh();
			}
		}, params, this);
	}

	/**
	 * Requests page commentPageIndex of the comments with ty "1". Results are appended to the
	 * comment list inside the current model, the object last given to the adapter, and then the
	 * adapter is notified.
	 */
	public void onTravelDetailLoadMore() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fid", userID);
		params.put("tid", travelCode);
		params.put("pg", commentPageIndex);
		params.put("ty", "1");

		ce.GetCommentList(new HttpRequestCallBack(TravelDetailActivity.this) {
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException exception, String strMsg) {
				super.onFailure(exception, strMsg);
				travelDetailListview.stopLoadMore();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				String JsonStr = Utility.removeBOM(responseInfo.result);
				ScreenOutput.logI(JsonStr);
				List<CommentModel> commentList = ce.TravelCommentResult(JsonStr,
						TravelDetailActivity.this);
				// A null or empty page leaves the model and the page index unchanged; stopLoadMore
				// runs in every case.
				if (commentList != null && commentList.size() > 0) {
					commentPageIndex++;
					travelDetailInforModel.getCmComment().addAll(commentList);
					tdca.notifyDataSetChanged();
				}
				travelDetailListview.stopLoadMore();
			}
		}, params, this);
	}

	/**
	 * Picks the menu by comparing the stored USERGUID with userID from the extras. A match gives
	 * share, favourite, delete and return home; otherwise share, favourite, report and return
	 * home. Index 0 to 3 follows that order. The open sheet is kept in actionSheetBuidler for the
	 * menu key.
	 */
	private void showDepartureDetailActionSheet() {
		setTheme(R.style.ActionSheetStyleIOS7);
		if (SPUtil.getString(this, SPUtil.USERGUID, "").equals(userID)) {
			actionSheetBuidler = ActionSheet
					.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles("分享", "收藏", "删除", "返回首页")
					.setCancelableOnTouchOutside(true)
					.setListener(new ActionSheet.ActionSheetListener() {
						@Override
						public void onOtherButtonClick(ActionSheet actionSheet, int index) {
							switch (index) {
							case 0:
								onClickDepartureDetaiFootShareIcon();
								break;
							case 1:
								Map<String, String> mapAgent = new HashMap<String, String>();
								mapAgent.put("menu", "favorite");
								MobclickAgent.onEvent(TravelDetailActivity.this, "P_8",
										mapAgent);
								if (SPUtil.getBoolean(TravelDetailActivity.this, SPUtil.ISKEEP,
										false)) {
									// Adds the post to favourites with its tid, fid and ty "1"; a
									// toast appears only when collectResult is true.
									Map<String, Object> params = new HashMap<String, Object>();
									params.put("tid", travelDetailInforModel.getTid());
									params.put("fid", travelDetailInforModel.getFid());
									params.put("ty", "1");

									mfe.addCollect(new HttpRequestCallBack(TravelDetailActivity.this) {
										@Override
										public void onStart() {
										}

										@Override
										public void onFailure(HttpException exception,
												String strMsg) {
											ScreenOutput.logI("onFailure!!");
											super.onFailure(exception, strMsg);
										}

										@Override
										public void onSuccess(ResponseInfo<String> responseInfo) {
											super.onSuccess(responseInfo);
											String JsonStr = Utility.removeBOM(responseInfo.result);
											ScreenOutput.logI(JsonStr);
											boolean bSucess = mfe.collectResult(JsonStr,
													TravelDetailActivity.this);
											if (bSucess) {
												ScreenOutput.makeShort(TravelDetailActivity.this,
														"收藏成功");
											}
										}
									}, params, TravelDetailActivity.this);
								} else {
									Intent intent = new Intent(TravelDetailActivity.this,
											LoginActivity.class);
									startActivity(intent);
								}
								break;
							case 2:
								Map<String, String> mapAgent2 = new HashMap<String, String>();
								mapAgent2.put("menu", "delete");
								MobclickAgent.onEvent(TravelDetailActivity.this, "P_8",
										mapAgent2);
								if (SPUtil.getBoolean(TravelDetailActivity.this, SPUtil.ISKEEP,
										false)) {
									// The local row is deleted before the server request, so it is
									// gone even if the server delete fails.
									startingTripScenicDBOperator
											.deleteNothingNewTravelItemModle(travelDetailInforModel
													.getTid());
									Map<String, Object> params = new HashMap<String, Object>();
									params.put("tid", travelDetailInforModel.getTid());
									te.DeleteTravelDetail(new HttpRequestCallBack(TravelDetailActivity.this) {
										@Override
										public void onStart() {
										}

										@Override
										public void onFailure(HttpException exception,
												String strMsg) {
											super.onFailure(exception, strMsg);
											ScreenOutput.logI("onFailure!!");
										}

										@Override
										public void onSuccess(ResponseInfo<String> responseInfo) {
											super.onSuccess(responseInfo);
											String JsonStr = Utility.removeBOM(responseInfo.result);
											ScreenOutput.logI(JsonStr);

											boolean bSucess = te.deleteTravelResult(JsonStr,
													TravelDetailActivity.this);
											// After the server confirms, the delete broadcast is
											// sent and finish() is called directly, bypassing
											// finishActivity and its notification path.
											if (bSucess) {
												Intent travelUpdate = new Intent(
														"com.triphare.update.list");
												Bundle travelBundle = new Bundle();
												travelBundle
														.putInt("update_type", 2);
												travelBundle
														.putInt("update_opt", 0);
												travelBundle.putString(
														"update_id",
														travelDetailInforModel.getTid());
												travelBundle.putSerializable(
														"update_obj", null);
												travelUpdate.putExtras(travelBundle);
												TravelDetailActivity.this
														.sendBroadcast(travelUpdate);
												TravelDetailActivity.this.finish();
											}
										}
									}, params, TravelDetailActivity.this);
								} else {
									Intent intent = new Intent(TravelDetailActivity.this,
											LoginActivity.class);
									startActivity(intent);
								}
								break;
							case 3:
								((TriphareApplication) getApplicationContext())
										.removeActivity(-1);
								break;
							}
						}

						@Override
						public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
							// Clearing the field lets the next menu key press build a new sheet.
							actionSheetBuidler = null;
							if (isCancel) {
								Map<String, String> mapParams = new HashMap<String, String>();
							}
						}
					}).show();
		} else {
			actionSheetBuidler = ActionSheet
					.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles("分享", "收藏", "举报", "返回首页")
					.setCancelableOnTouchOutside(true)
					.setListener(new ActionSheet.ActionSheetListener() {
						@Override
						public void onOtherButtonClick(ActionSheet actionSheet, int index) {
							switch (index) {
							case 0:
								onClickDepartureDetaiFootShareIcon();
								break;
							case 1:
								Map<String, String> mapAgent = new HashMap<String, String>();
								mapAgent.put("menu", "favorite");
								MobclickAgent.onEvent(TravelDetailActivity.this, "P_8",
										mapAgent);
								if (SPUtil.getBoolean(TravelDetailActivity.this, SPUtil.ISKEEP,
										false)) {
									Map<String, Object> params = new HashMap<String, Object>();
									params.put("tid", travelDetailInforModel.getTid());
									params.put("fid", travelDetailInforModel.getFid());
									params.put("ty", "1");

									mfe.addCollect(new HttpRequestCallBack(TravelDetailActivity.this) {
										@Override
										public void onStart() {
										}

										@Override
										public void onFailure(HttpException exception,
												String strMsg) {
											ScreenOutput.logI("onFailure!!");
											super.onFailure(exception, strMsg);
										}

										@Override
										public void onSuccess(ResponseInfo<String> responseInfo) {
											super.onSuccess(responseInfo);
											String JsonStr = Utility.removeBOM(responseInfo.result);
											ScreenOutput.logI(JsonStr);
											boolean bSucess = mfe.collectResult(JsonStr,
													TravelDetailActivity.this);
											if (bSucess) {
												ScreenOutput.makeShort(TravelDetailActivity.this,
														"收藏成功");
											}
										}
									}, params, TravelDetailActivity.this);
								} else {
									Intent intent = new Intent(TravelDetailActivity.this,
											LoginActivity.class);
									startActivity(intent);
								}
								break;
							case 2:
								Map<String, String> mapAgent1 = new HashMap<String, String>();
								mapAgent1.put("menu", "report");
								MobclickAgent.onEvent(TravelDetailActivity.this, "P_8",
										mapAgent1);
								if (SPUtil.getBoolean(TravelDetailActivity.this, SPUtil.ISKEEP,
										false)) {
									// Reports on the post use Ty 1 and carry its nickname with a
									// leading "@", its fid, tid and dc text; comment reports use
									// Ty 2.
									Intent intent = new Intent(TravelDetailActivity.this,
											ReportInformationActivity.class);
									intent.putExtra("Ty", 1);
									intent.putExtra("ReportName", "@"
											+ travelDetailInforModel.getNn());
									intent.putExtra("ReportId", ""
											+ travelDetailInforModel.getFid());
									intent.putExtra("ReportTid",
											travelDetailInforModel.getTid());
									intent.putExtra("ReportContent",
											travelDetailInforModel.getDc());
									startActivity(intent);
								} else {
									Intent intent = new Intent(TravelDetailActivity.this,
											LoginActivity.class);
									startActivity(intent);
								}

								break;
							case 3:
								Map<String, String> mapAgent2 = new HashMap<String, String>();
								mapAgent2.put("menu", "back_to_home");
								MobclickAgent.onEvent(TravelDetailActivity.this, "P_8",
										mapAgent2);
								((TriphareApplication) getApplicationContext())
										.removeActivity(-1);
								break;
							}
						}

						@Override
						public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
							// Clears the field so the menu key can open a new sheet.
							actionSheetBuidler = null;
						}
					}).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// After finishActivity, the break falls through to super.onKeyDown, which also receives
		// the back key.
		case KeyEvent.KEYCODE_BACK:
			finishActivity();
			break;
		case KeyEvent.KEYCODE_MENU:
			// The menu key toggles the post sheet: it opens one when none is held and dismisses
			// the held one otherwise. Returning true consumes the key.
			if (actionSheetBuidler == null) {
				showDepartureDetailActionSheet();
			} else {
				actionSheetBuidler.dismiss();
				actionSheetBuidler = null;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		ScreenOutput.logI("onDismiss " + isCancel);
		Map<String, String> mapParams = new HashMap<String, String>();
		if (isCancel) {
			mapParams.put("comment", "cancel");
			MobclickAgent.onEvent(this, "P_10", mapParams);
		}
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		Map<String, String> mapParams = new HashMap<String, String>();
		switch (index) {
		case 0:
			mapParams.put("comment", "reply");
			MobclickAgent.onEvent(this, "P_10", mapParams);
			if (SPUtil.getBoolean(TravelDetailActivity.this, SPUtil.ISKEEP, false)) {
				openCommentBox();
				travelDetailCommentEdittext.setText("");
				travelDetailCommentEdittext.setHint("回复 " + commentReply.getNn());
			} else {
				Intent intent = new Intent(TravelDetailActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case 1:
			if (commentReply.getFid().equals(
					SPUtil.getString(TravelDetailActivity.this, SPUtil.USERGUID, ""))) {
				mapParams.put("comment", "delete");
				MobclickAgent.onEvent(this, "P_10", mapParams);
				Map<String, Object> params = new HashMap<String, Object>();
				// The delete request sends userID from the extras as fid, together with the
				// comment's cid.
				params.put("fid", userID);
				params.put("cid", commentReply.getCid());
				ce.deleteComment(new HttpRequestCallBack(TravelDetailActivity.this) {
					@Override
					public void onFailure(HttpException exception, String strMsg) {
						super.onFailure(exception, strMsg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						String JsonStr = Utility.removeBOM(responseInfo.result);
						ScreenOutput.logI(JsonStr);

						// A confirmed delete refreshes one second later with TYPE_COMMENT so the
						// list returns to the comments.
						if (ce.booleanResult(JsonStr, TravelDetailActivity.this)) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									switchType = TYPE_COMMENT;
									onTravelDetailRefresh();
								}
							}, 1000);
						}
					}
				}, params, TravelDetailActivity.this);
			} else {
				mapParams.put("comment", "report");
				MobclickAgent.onEvent(this, "P_10", mapParams);
				if (SPUtil.getBoolean(TravelDetailActivity.this, SPUtil.ISKEEP, false)) {
					Intent intent = new Intent(TravelDetailActivity.this,
							ReportInformationActivity.class);
					intent.putExtra("Ty", 2);
					intent.putExtra("ReportName", "@" + commentReply.getNn());
					intent.putExtra("ReportId", "" + commentReply.getFid());
					intent.putExtra("ReportTid", commentReply.getCid());
					intent.putExtra("ReportContent", commentReply.getCt());
					// The map is cleared and reused for the separate "L_8" event after the "P_10"
					// report event.
					mapParams.clear();
					mapParams.put("点击评论", "举报");
					MobclickAgent.onEvent(this, "L_8", mapParams);
					startActivity(intent);
				} else {
					Intent intent = new Intent(TravelDetailActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}

			commentReply = null;
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking starts on resume and ends in onPause under the same page name; the two
		// calls must stay paired.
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
	public void onClickTravelDetailUserIcon(String id) {
		closeCommentBox();
		MobclickAgent.onEvent(this, "P_1");
		// A tap on the current user's own id opens PersonalMainActivity; any other id opens
		// FriendDetailActivity with it as "TripFriendId".
		if (!id.equals(SPUtil.getString(TravelDetailActivity.this, SPUtil.USERGUID, ""))) {
			Intent intent = new Intent(TravelDetailActivity.this, FriendDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("TripFriendId", id);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			Intent intent = new Intent(TravelDetailActivity.this, PersonalMainActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClickTravelDetailImage(int ImageIndex) {
		closeCommentBox();
		MobclickAgent.onEvent(this, "P_9");
		Intent intent = new Intent(TravelDetailActivity.this, ShowImageDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("showIndex", ImageIndex);
		// The whole model travels as "showImages", with the tapped index and showType 0.
		bundle.putSerializable("showImages", travelDetailInforModel);
		bundle.putInt("showType", 0);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClickNotesLabel(String type) {
		closeCommentBox();
		// Every label needs the flag. A thing label searches by the post's tgc with type 1, a
		// location label does nothing, a friends label opens the companions list and a user label
		// reuses the author-icon path with the post's fid.
		if (SPUtil.getBoolean(TravelDetailActivity.this, SPUtil.ISKEEP, false)) {
			if (LabelUtil.THING_LABEL.equals(type)) {
				MobclickAgent.onEvent(this, "P_15");
				Intent starting = new Intent(TravelDetailActivity.this, SearchLabelActivity.class);
				starting.putExtra("iw", travelDetailInforModel.getTgc());
				starting.putExtra("type", 1);
				startActivity(starting);
			} else if (LabelUtil.LOCATION_LABEL.equals(type)) {

			} else if (LabelUtil.FRIENDS_LABEL.equals(type)) {
				MobclickAgent.onEvent(this, "P_2");
				onClickTitleFriends();
			} else if (LabelUtil.USER_LABEL.equals(type)) {
				onClickTravelDetailUserIcon("" + travelDetailInforModel.getFid());
			}
		} else {
			Intent intent = new Intent(TravelDetailActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClickChatSharePraise(int type, View view) {
		closeCommentBox();
		// Type codes from the adapter: 1 chat, 2 share, 3 praise; any other value only closes the
		// box.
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
		Intent intent = new Intent(TravelDetailActivity.this, TogetherFriendsActivity.class);
		Bundle bundle = new Bundle();
		// Type 5 and the "noteInfor" key here, type 6 for praise below and type 2 with
		// "travelInfor" in onClickTitleFriends choose what TogetherFriendsActivity lists.
		bundle.putInt("type", 5);
		bundle.putSerializable("noteInfor", travelDetailInforModel);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClickPraiselayout() {
		closeCommentBox();
		Intent intent = new Intent(TravelDetailActivity.this, TogetherFriendsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 6);
		bundle.putSerializable("noteInfor", travelDetailInforModel);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Fills the share fields inherited from BaseShareActivity before the request, because the
	 * success callback reads them. A non-null link calls settingShare with type 4 and opens the
	 * share panel. A null link or a failed request shows a toast instead.
	 */
	public void onClickDepartureDetaiFootShareIcon() {
		MobclickAgent.onEvent(this, "P_7");
		if (SPUtil.getBoolean(this, SPUtil.ISKEEP, false)) {
			shareTy = "1";
			shareContent = travelDetailInforModel.getDc();
			shareTid = travelDetailInforModel.getTid();
			shareFid = "" + travelDetailInforModel.getFid();
			shareTitle = "启程吧Triphare ";

			Map<String, Object> mapParams = new HashMap<String, Object>();
			mapParams.put("tid", shareTid);
			mapParams.put("fid", shareFid);
			mapParams.put("ty", shareTy);
			shareEngine.getShareDataInformation(new HttpRequestCallBack(
					TravelDetailActivity.this) {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(HttpException exception, String strMsg) {
					super.onFailure(exception, strMsg);
					ScreenOutput.makeShort(TravelDetailActivity.this, "请求超时！");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String JsonStr = Utility.removeBOM(responseInfo.result);
					String myUrl = shareEngine.getShareDataInformationResult(JsonStr,
							TravelDetailActivity.this);
					shareUrl = myUrl;
					if (shareUrl != null) {
						settingShare(shareContent, shareTitle, shareUrl, 4,
								travelDetailInforModel);
						mController.openShare(TravelDetailActivity.this, false);
					} else {
						ScreenOutput.makeShort(TravelDetailActivity.this, "系统繁忙，请稍后重试！");
					}
				}
			}, mapParams, this);
		} else {
			Intent intent = new Intent(TravelDetailActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Bound by ViewUtils to the praise icon and also called from onClickChatSharePraise; the view
	 * has to be an ImageTextButton for the cast.
	 */
	@OnClick(R.id.activity_departure_item_good_icon)
	public void onClickDepartureDetaiFootPraiseIcon(final View view) {
		if (SPUtil.getBoolean(TravelDetailActivity.this, SPUtil.ISKEEP, false)) {
			final ImageTextButton praiseButton = (ImageTextButton) view;
			if (praiseButton.startLoading()) {
				MobclickAgent.onEvent(TravelDetailActivity.this, "P_4");
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("fid", travelDetailInforModel.getFid());
				params.put("tid", travelDetailInforModel.getTid());
				params.put("ty", "1");
				// Toggles the praise: py 0 sends op 1, and any other py sends op 0. py changes
				// only after the delayed refresh, and startLoading blocks a second request until
				// stopLoading runs.
				params.put("op", (travelDetailInforModel.getPy() == 0 ? 1 : 0));
				mfe.clickPraise(new HttpRequestCallBack(TravelDetailActivity.this) {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException exception, String strMsg) {
						super.onFailure(exception, strMsg);
						ScreenOutput.logI("onFailure!!");
						praiseButton.stopLoading(false);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						String JsonStr = Utility.removeBOM(responseInfo.result);
						ScreenOutput.logI(JsonStr);

						boolean bSucess = mfe.clickPraiseResult(JsonStr, TravelDetailActivity.this);
						if (bSucess) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// TYPE_DEFAULT keeps the list where it is after the praise
									// refresh.
									switchType = TYPE_DEFAULT;
									onTravelDetailRefresh();
								}
							}, 1000);
						}

						praiseButton.stopLoading(false);
					}
				}, params, this);
			}
		} else {
			Intent intent = new Intent(TravelDetailActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	}

	@OnClick(R.id.activity_departure_item_chat_icon)
	public void onClickDepartureDetaiFootChatIcon() {
		MobclickAgent.onEvent(TravelDetailActivity.this, "P_16");
		if (SPUtil.getBoolean(TravelDetailActivity.this, SPUtil.ISKEEP, false)) {
			// The stored USERGUID is compared with the post's fid as a string; chatting with
			// oneself only shows a toast.
			if (SPUtil.getString(TravelDetailActivity.this, SPUtil.USERGUID, "").equals(
					"" + travelDetailInforModel.getFid())) {
				ScreenOutput.makeShort(TravelDetailActivity.this, "亲，您要自言自语吗？");
			} else {
				Intent intent = new Intent(TravelDetailActivity.this, IMChatActivity.class);
				intent.putExtra("userId", "" + travelDetailInforModel.getFid());
				intent.putExtra("userName", travelDetailInforModel.getNn());
				intent.putExtra("userAvata", travelDetailInforModel.getFu());
				intent.putExtra("chatType", 1);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(TravelDetailActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClickTravelDetailLocation() {
		MobclickAgent.onEvent(this, "P_13");
		// ps has to be "latitude,longitude", for example "31.2,121.5", which gives 31.2 and 121.5.
		// An empty value or a different number of parts opens nothing, and text that is not a
		// number makes parseDouble throw.
		if (travelDetailInforModel.getPs().length() > 0) {
			String[] ps = travelDetailInforModel.getPs().split("\\,");
			ScreenOutput.logI("PS : " + travelDetailInforModel.getPs());
			if (ps.length == 2) {
				Intent intent = new Intent(TravelDetailActivity.this,
						FootmarkLocationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putDouble("latitude", Double.parseDouble(ps[0]));
				bundle.putDouble("longitude", Double.parseDouble(ps[1]));
				bundle.putInt("type", 2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	/**
	 * Opens the companions list for the post with type 2 and the model under "travelInfor".
	 */
	public void onClickTitleFriends() {
		Intent intent = new Intent(TravelDetailActivity.this, TogetherFriendsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 2);
		bundle.putSerializable("travelInfor", travelDetailInforModel);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
