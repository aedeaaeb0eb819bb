/*
 * Base activity for screens that show a mixed feed of journey and travel-note items, and it
 * handles the adapter's per-item callbacks: avatar, menu, image, share, like, comment, location
 * and label taps. Each callback finds the tapped entry in allDataListItem by index. It branches on
 * the entry's instance-type string to cast it to StartJourneyItemModel or TravelItemModel, logs an
 * analytics event, and then either starts another activity or sends a request through one of the
 * engine fields. Several actions are gated on the stored ISKEEP flag and open LoginActivity when
 * it is false. Network callbacks change the item model in place and refresh the shared adapter.
 * updateTriphareListView removes or refreshes entries by id, and a broadcast receiver bound to
 * this activity lives from onCreate to onDestroy.
 */
package com.welmenix.triphare;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.adapter.TravelListAdapter;
import com.welmenix.broadcast.UpdateTriphareBroadcast;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.engine.FriendsAttentionEngine;
import com.welmenix.engine.MenuFunctionEngine;
import com.welmenix.engine.commentEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnEditorDialogListener;
import com.welmenix.model.AbstractItemModel;
import com.welmenix.model.DepartureDetailInforModel;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelDetailInforModle;
import com.welmenix.model.TravelItemModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringCode;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.welmenix.view.ActionSheetDialog;
import com.welmenix.view.EditorDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract, so concrete list screens extend it. The delegate methods below receive positions into
 * allDataListItem, so the adapter and this list must hold the same items in the same order.
 */
public abstract class BaseTravelListActivity extends BaseShareActivity implements
		TravelListAdapter.TravelListAdapterDelegate {

	/**
	 * Holds both StartJourneyItemModel and TravelItemModel entries, told apart only by
	 * getInstanceType(). "StartJourneyItemModle" marks a journey, and most handlers treat anything
	 * else as a travel note. Every change made to it here is followed by
	 * adapter.notifyDataSetChanged().
	 */
	public List<AbstractItemModel> allDataListItem = new ArrayList<AbstractItemModel>();

	/**
	 * Single editor-dialog builder shared by both comment paths. It is created on the first
	 * comment tap and reset to null only when its dialog is cancelled; until then, later comment
	 * taps reuse the existing builder.
	 */
	public EditorDialog.Builder ibuilderEditor = null;
	// ActionSheet菜单是否在显示
	public boolean isActionSheetShow = false;
	/**
	 * Comment success calls notifyDataSetChanged on this without a null check, so it must be
	 * assigned before such a response arrives. updateTriphareListView does nothing while it is
	 * null.
	 */
	public TravelListAdapter adapter = null;

	public final static int BEGIN_PAGE_INDEX = 1; // 初始化开始的页数
	public final static int PAGE_ITEM_SIZE = 20;// 每页条数
	public final static int MAX_PAGE_COUNT = Integer.MAX_VALUE;
	/**
	 * One engine of each kind per activity instance: ce posts comments, mfe handles favorites and
	 * likes, and fae sends follow requests.
	 */
	private commentEngine ce = new commentEngine();
	private MenuFunctionEngine mfe = new MenuFunctionEngine();
	private FriendsAttentionEngine fae = new FriendsAttentionEngine();
	public UpdateTriphareBroadcast updateTriphareBroadcast = null;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		updateTriphareBroadcast = new UpdateTriphareBroadcast(this);
		// Listens for the "com.triphare.update.list" action for as long as the activity exists;
		// the matching unregistration is in onDestroy.
		updateTriphareBroadcast.registBroad("com.triphare.update.list");
		MainTabActivity.getNewUpdateVersionApp(this);
	}

	@Override
	public void onClickTravelUserIcon(int index) {
		// An index at or beyond the list size is silently ignored, as in most handlers below.
		if (allDataListItem != null && index < allDataListItem.size()) {
			AbstractItemModel aim = allDataListItem.get(index);
			String fid;
			// The analytics event id differs by item type, and every handler repeats this split so
			// journey taps and travel-note taps are counted separately.
			if (aim.getInstanceType().equals("StartJourneyItemModle")) {
				Map<String, String> mapAgent = new HashMap<String, String>();
				mapAgent.put("avatars", "avatars");
				MobclickAgent.onEvent(BaseTravelListActivity.this, "H_7",
						mapAgent);
				fid = ((StartJourneyItemModel) aim).getFid();
			} else {
				Map<String, String> mapAgent = new HashMap<String, String>();
				mapAgent.put("avatars", "avatars");
				MobclickAgent.onEvent(BaseTravelListActivity.this, "H_8",
						mapAgent);
				fid = ((TravelItemModel) aim).getFid();
			}
			// A tap on the current user's own item opens PersonalMainActivity; any other author
			// opens FriendDetailActivity with the fid passed as "TripFriendId".
			if (fid.equals(SPUtil.getString(this, SPUtil.USERGUID, ""))) {
				startActivity(new Intent(BaseTravelListActivity.this,
						PersonalMainActivity.class));
			} else {
				Intent intent = new Intent(this, FriendDetailActivity.class);
				intent.putExtra("TripFriendId", fid);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onClickTravelShowMenu(int index) {
		// Without the ISKEEP flag no sheet is built and LoginActivity opens instead.
		if (SPUtil.getBoolean(BaseTravelListActivity.this, SPUtil.ISKEEP, false)) {
			if (allDataListItem != null && index < allDataListItem.size()) {
				// isActionSheetShow acts as a toggle: a tap while it is true only clears it and
				// shows nothing, so the following tap opens the sheet again.
				if (isActionSheetShow) {
					isActionSheetShow = false;
				} else {
					// final because the sheet listeners below capture it and run later, after this
					// method has returned.
					final AbstractItemModel aim = allDataListItem.get(index);
					String fid;
					if (aim.getInstanceType().equals("StartJourneyItemModle")) {
						Map<String, String> mapAgent = new HashMap<String, String>();
						mapAgent.put("menu", "menu");
						MobclickAgent.onEvent(BaseTravelListActivity.this,
								"H_7", mapAgent);
						fid = ((StartJourneyItemModel) aim).getFid();
					} else {
						Map<String, String> mapAgent = new HashMap<String, String>();
						mapAgent.put("menu", "menu");
						MobclickAgent.onEvent(BaseTravelListActivity.this,
								"H_8", mapAgent);
						fid = ((TravelItemModel) aim).getFid();
					}
					// The sheet can be dismissed by the back key or by a touch outside it, both of
					// which reach the cancel listener below.
					ActionSheetDialog builder = new ActionSheetDialog(
							BaseTravelListActivity.this)
							.builder()
							.setCancelable(true)
							.setCanceledOnTouchOutside(true);
					// Two listeners are passed: a dialog cancel listener and a view click
					// listener. Both clear isActionSheetShow and log a "cancel" event, so either
					// way of leaving the sheet resets the toggle.
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							isActionSheetShow = false;
							if (aim.getInstanceType().equals(
									"StartJourneyItemModle")) {
								Map<String, String> mapAgent = new HashMap<String, String>();
								mapAgent.put("menu", "cancel");
								MobclickAgent.onEvent(
										BaseTravelListActivity.this, "H_7",
										mapAgent);
							} else {
								Map<String, String> mapAgent = new HashMap<String, String>();
								mapAgent.put("menu", "cancel");
								MobclickAgent.onEvent(
										BaseTravelListActivity.this, "H_8",
										mapAgent);
							}
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							isActionSheetShow = false;
							if (aim.getInstanceType().equals(
									"StartJourneyItemModle")) {
								Map<String, String> mapAgent = new HashMap<String, String>();
								mapAgent.put("menu", "cancel");
								MobclickAgent.onEvent(
										BaseTravelListActivity.this, "H_7",
										mapAgent);
							} else {
								Map<String, String> mapAgent = new HashMap<String, String>();
								mapAgent.put("menu", "cancel");
								MobclickAgent.onEvent(
										BaseTravelListActivity.this, "H_8",
										mapAgent);
							}
						}
					});

					// The favorite entry checks ISKEEP again at click time, which happens after
					// the check above. It sends tid, fid and ty to mfe.addCollect, where tid is
					// the sid for a journey with ty "0", or the tid for a travel note with ty "1".
					builder.addSheetItem("收藏",
							ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									isActionSheetShow = false;
									if (SPUtil.getBoolean(
											BaseTravelListActivity.this,
											SPUtil.ISKEEP, false)) {
										Map<String, Object> mapParams = new HashMap<String, Object>();

										if (aim.getInstanceType().equals(
												"StartJourneyItemModle")) {
											Map<String, String> mapAgent = new HashMap<String, String>();
											mapAgent.put("menu", "favorite");
											MobclickAgent
													.onEvent(BaseTravelListActivity.this,
															"H_7", mapAgent);
											mapParams
													.put("tid",
															((StartJourneyItemModel) aim)
																	.getSid());
											mapParams
													.put("fid",
															((StartJourneyItemModel) aim)
																	.getFid());
											mapParams.put("ty", "0");// 0:发现 1：游记
										} else {
											Map<String, String> mapAgent = new HashMap<String, String>();
											mapAgent.put("menu", "favorite");
											MobclickAgent
													.onEvent(BaseTravelListActivity.this,
															"H_8", mapAgent);
											mapParams.put("tid",
													((TravelItemModel) aim)
															.getTid());
											mapParams
													.put("fid",
															((TravelItemModel) aim)
																	.getFid());
											mapParams.put("ty", "1");// 0:发现 1：游记
										}

										// The response, with any BOM removed, is judged by
										// mfe.collectResult, and either outcome is shown as a
										// short toast. An HTTP failure is left entirely to the
										// base callback.
										mfe.addCollect(
												new HttpRequestCallBack(
														BaseTravelListActivity.this) {
													@Override
													public void onStart() {
													}

													@Override
													public void onSuccess(
															ResponseInfo<String> response) {
														super.onSuccess(response);
														String JsonStr = Utility
																.removeBOM(response.result);
														if (mfe.collectResult(
																JsonStr,
																BaseTravelListActivity.this)) {
															ToastHelper
																	.makeShort(
																			BaseTravelListActivity.this,
																			"收藏成功");
														} else {
															ToastHelper
																	.makeShort(
																			BaseTravelListActivity.this,
																			"收藏失败");
														}
													}

													@Override
													public void onFailure(
															HttpException error,
															String msg) {
														super.onFailure(error,
																msg);
													}
												}, mapParams,
												BaseTravelListActivity.this);

									} else {
										Intent intent = new Intent(
												BaseTravelListActivity.this,
												LoginActivity.class);
										startActivity(intent);
									}
								}
							});
					// The report entry is added only when the item's fid differs from the stored
					// USERGUID, so the current user's own items show only the favorite entry.
					if (!fid.equals(SPUtil.getString(BaseTravelListActivity.this,
							SPUtil.USERGUID, ""))) {
						builder.addSheetItem("举报",
								ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										isActionSheetShow = false;
										if (SPUtil.getBoolean(
												BaseTravelListActivity.this,
												SPUtil.ISKEEP, false)) {
											// ReportInformationActivity receives Ty (0 for a
											// journey, 1 for a travel note), the nickname prefixed
											// with "@", the author fid as a string, the item id
											// (sid or tid) and the item's dc text.
											Intent intent = new Intent(
													BaseTravelListActivity.this,
													ReportInformationActivity.class);
											if (aim.getInstanceType().equals(
													"StartJourneyItemModle")) {
												Map<String, String> mapAgent = new HashMap<String, String>();
												mapAgent.put("menu", "report");
												MobclickAgent
														.onEvent(BaseTravelListActivity.this,
																"H_7", mapAgent);
												intent.putExtra("Ty", 0);
												intent.putExtra("ReportName",
														"@" + ((StartJourneyItemModel) aim).getNn());
												intent.putExtra("ReportId", ""
														+ ((StartJourneyItemModel) aim)
																.getFid());
												intent.putExtra("ReportTid",
														((StartJourneyItemModel) aim)
																.getSid());
												intent.putExtra(
														"ReportContent",
														((StartJourneyItemModel) aim)
																.getDc());

											} else {
												Map<String, String> mapAgent = new HashMap<String, String>();
												mapAgent.put("menu", "report");
												MobclickAgent
														.onEvent(BaseTravelListActivity.this,
																"H_8", mapAgent);
												intent.putExtra("Ty", 1);
												intent.putExtra("ReportName",
														"@" + ((TravelItemModel) aim).getNn());
												intent.putExtra("ReportId", ""
														+ ((TravelItemModel) aim)
																.getFid());
												intent.putExtra("ReportTid",
														((TravelItemModel) aim)
																.getTid());
												intent.putExtra(
														"ReportContent",
														((TravelItemModel) aim)
																.getDc());
											}
											startActivity(intent);
										} else {
											Intent intent = new Intent(
													BaseTravelListActivity.this,
													LoginActivity.class);
											startActivity(intent);
										}
									}
								});
					}
					// The flag is set only after show(); each sheet listener above clears it
					// again.
					builder.show();
					isActionSheetShow = true;
				}
			}
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	/**
	 * Opens ShowImageDetailActivity at the tapped image position and passes the whole item as the
	 * serializable "showImages" extra. showType is 3 for a journey and 2 for a travel note.
	 */
	@Override
	public void onClickTravelShowImage(int index, int ImageIndex) {
		if (allDataListItem != null && index < allDataListItem.size()) {
			AbstractItemModel aim = allDataListItem.get(index);
			if (aim.getInstanceType().equals("StartJourneyItemModle")) {
				Map<String, String> mapAgent = new HashMap<String, String>();
				mapAgent.put("image", "image");
				MobclickAgent
						.onEvent(BaseTravelListActivity.this, "H_7", mapAgent);
				Intent intent = new Intent(BaseTravelListActivity.this,
						ShowImageDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("showIndex", ImageIndex);
				bundle.putSerializable("showImages",
						(StartJourneyItemModel) aim);
				bundle.putInt("showType", 3);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Map<String, String> mapAgent = new HashMap<String, String>();
				mapAgent.put("image", "image");
				MobclickAgent
						.onEvent(BaseTravelListActivity.this, "H_8", mapAgent);
				Intent intent = new Intent(BaseTravelListActivity.this,
						ShowImageDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("showIndex", ImageIndex);
				bundle.putSerializable("showImages", (TravelItemModel) aim);
				bundle.putInt("showType", 2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onClickTravelShare(int index, View view) {
		// Share needs the ISKEEP flag; without it LoginActivity opens.
		if (SPUtil.getBoolean(this, SPUtil.ISKEEP, false)) {
			if (allDataListItem != null && index < allDataListItem.size()) {
				// The tapped view is cast to ImageTextButton, so this callback must only come from
				// such a button.
				final ImageTextButton button = (ImageTextButton) view;
				final AbstractItemModel aim = allDataListItem.get(index);

				// These inherited share fields are filled before the request because mapParams
				// below reads shareTid, shareFid and shareTy from them.
				if (aim.getInstanceType().equals("StartJourneyItemModle")) {
					shareContent = ((StartJourneyItemModel) aim)
							.getDc();
					shareTid = ((StartJourneyItemModel) aim).getSid();
					shareFid = ((StartJourneyItemModel) aim).getFid();
					shareTy = "0";

				} else {
					shareContent = ((TravelItemModel) aim).getDc();
					shareTid = ((TravelItemModel) aim).getTid();
					shareFid = ((TravelItemModel) aim).getFid();
					shareTy = "1";

				}

				// The button doubles as a busy guard: the request is sent only if startLoading()
				// returns true. stopLoading(false) is called on both success and failure, so the
				// button becomes usable again either way.
				if (button.startLoading() == true) {
					Map<String, String> mapAgent = new HashMap<String, String>();
					mapAgent.put("分享", "分享");
					MobclickAgent.onEvent(BaseTravelListActivity.this, "D_9",
							mapAgent);
					shareTitle = "启程吧Triphare " + "";
					Map<String, Object> mapParams = new HashMap<String, Object>();
					mapParams.put("tid", shareTid);
					mapParams.put("fid", shareFid);
					mapParams.put("ty", shareTy);

					shareEngine.getShareDataInformation(
							new HttpRequestCallBack(BaseTravelListActivity.this) {
								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									button.stopLoading(false);
									super.onFailure(error, msg);
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> response) {
									super.onSuccess(response);
									String JsonStr = Utility
											.removeBOM(response.result);
									ScreenOutput.logI(JsonStr);
									String myUrl = shareEngine
											.getShareDataInformationResult(
													JsonStr,
													BaseTravelListActivity.this);
									// A null URL from getShareDataInformationResult means the
									// share data could not be read; the user then gets the
									// share-error toast and the share panel stays closed.
									if (myUrl != null) {
										shareUrl = myUrl;
										// The share fields are activity-wide state, so they are
										// rebuilt from the captured item here. This keeps them
										// matched to this item even if another share tap changed
										// them while the request was pending. settingShare is
										// given 1 for a journey and 3 for a travel note.
										if (aim.getInstanceType().equals(
												"StartJourneyItemModle")) {
											shareContent = ((StartJourneyItemModel) aim).getDc();
											shareTid = ((StartJourneyItemModel) aim).getSid();
											shareFid = ((StartJourneyItemModel) aim).getFid();
											shareTy = "0";
											settingShare(
													shareContent,
													shareTitle,
													shareUrl,
													1,
													(StartJourneyItemModel) aim);
										} else {
											shareContent = ((TravelItemModel) aim).getDc();
											shareTid = ((TravelItemModel) aim).getTid();
											shareFid = ((TravelItemModel) aim).getFid();
											shareTy = "1";
											settingShare(shareContent,
													shareTitle, shareUrl, 3,
													(TravelItemModel) aim);
										}
										mController.openShare(
												BaseTravelListActivity.this,
												false);
									} else {
										ToastHelper.makeShort(
												BaseTravelListActivity.this,
												R.string.umeng_share_error_text);
									}
									button.stopLoading(false);
								}
							}, mapParams, BaseTravelListActivity.this);
				}
			}
		} else {
			startActivity(new Intent(BaseTravelListActivity.this,
					LoginActivity.class));
		}
	}

	@Override
	public void onClickTravelPraise(int index, View view) {
		// Liking needs the ISKEEP flag; without it LoginActivity opens.
		if (SPUtil.getBoolean(this, SPUtil.ISKEEP, false)) {
			if (allDataListItem != null && index < allDataListItem.size()) {
				final ImageTextButton button = (ImageTextButton) view;
				final AbstractItemModel aim = allDataListItem.get(index);
				Map<String, Object> params = new HashMap<String, Object>();
				// op is "1" when getPy() is 0 and "0" otherwise, so the request always asks for
				// the opposite of the current like state.
				if (aim.getInstanceType().equals("StartJourneyItemModle")) {
					params.put("fid",
							((StartJourneyItemModel) aim).getFid());
					params.put("tid", ((StartJourneyItemModel) aim).getSid());
					params.put("ty", "0");// 0:发现 1：游记
					params.put("op", ((StartJourneyItemModel) aim).getPy() == 0 ? "1"
							: "0");// 0:删除 1：添加
				} else {
					params.put("fid", ((TravelItemModel) aim).getFid());
					params.put("tid", ((TravelItemModel) aim).getTid());
					params.put("ty", "1");// 0:发现 1：游记
					params.put("op", ((TravelItemModel) aim).getPy() == 0 ? "1"
							: "0");// 0:删除 1：添加
				}
				// A false return from startLoading() means a request is already running, so no
				// second one is sent. stopLoading gets the parse result on success and false on
				// failure.
				if (button.startLoading() == true) {
					mfe.clickPraise(new HttpRequestCallBack(
							BaseTravelListActivity.this) {
						@Override
						public void onStart() {
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							super.onSuccess(response);
							String JsonStr = Utility
									.removeBOM(response.result);
							ScreenOutput.logI(JsonStr);
							boolean result = mfe.clickPraiseResult(JsonStr,
									BaseTravelListActivity.this);
							button.stopLoading(result);
							// The local model and the button label change only when
							// clickPraiseResult reports success. On a false result the button
							// simply stops loading.
							if (result) {
								if (aim.getInstanceType().equals(
										"StartJourneyItemModle")) {
									Map<String, String> mapParams = new HashMap<String, String>();
									mapParams.put("like", "like");
									MobclickAgent.onEvent(
											BaseTravelListActivity.this,
											"H_7", mapParams);
									// Example: py 0 and pr 4 become py 1 and pr 5, and the label
									// shows "5". Py 1 and pr 0 would drop to -1, which is clamped
									// to 0, so the label falls back to "赞".
									if (((StartJourneyItemModel) aim).getPy() == 0) {
										((StartJourneyItemModel) aim).setPy(1);
										int TempPraiseCount = ((StartJourneyItemModel) aim)
												.getPr();
										++TempPraiseCount;
										((StartJourneyItemModel) aim)
												.setPr(TempPraiseCount);
									} else {
										((StartJourneyItemModel) aim).setPy(0);
										int TempPraiseCount = ((StartJourneyItemModel) aim)
												.getPr();
										--TempPraiseCount;
										((StartJourneyItemModel) aim)
												.setPr(TempPraiseCount >= 0 ? TempPraiseCount
														: 0);
									}
									button.getButtonText()
											.setText(
													((StartJourneyItemModel) aim)
															.getPr() == 0 ? "赞"
															: ""
																	+ ((StartJourneyItemModel) aim)
																			.getPr());
								} else {
									Map<String, String> mapParams = new HashMap<String, String>();
									mapParams.put("like", "like");
									MobclickAgent.onEvent(
											BaseTravelListActivity.this,
											"H_8", mapParams);
									// Same toggle and clamping as the journey branch, applied to
									// the travel-note model.
									if (((TravelItemModel) aim).getPy() == 0) {
										((TravelItemModel) aim).setPy(1);
										int TempPraiseCount = ((TravelItemModel) aim)
												.getPr();
										++TempPraiseCount;
										((TravelItemModel) aim)
												.setPr(TempPraiseCount);
									} else {
										((TravelItemModel) aim).setPy(0);
										int TempPraiseCount = ((TravelItemModel) aim)
												.getPr();
										--TempPraiseCount;
										((TravelItemModel) aim)
												.setPr(TempPraiseCount >= 0 ? TempPraiseCount
														: 0);
									}
									button.getButtonText()
											.setText(
													((TravelItemModel) aim)
															.getPr() == 0 ? "赞"
															: ""
																	+ ((TravelItemModel) aim)
																			.getPr());
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							super.onFailure(error, msg);
							button.stopLoading(false);
						}
					}, params, BaseTravelListActivity.this);
				}
			}
		} else {
			startActivity(new Intent(BaseTravelListActivity.this,
					LoginActivity.class));
		}
	}

	/**
	 * The cm value decides the action: 0 opens the editor dialog to post a comment, and any other
	 * value opens the item's detail screen. A successful post sets cm to 1, so the next tap on
	 * that row goes straight to the detail screen.
	 */
	@Override
	public void onClickTravelComment(int index, View view) {
		if (SPUtil.getBoolean(this, SPUtil.ISKEEP, false)) {
			if (allDataListItem != null && index < allDataListItem.size()) {

				AbstractItemModel aim = allDataListItem.get(index);
				// 如果已回复.则进入详情页面，
				if (aim.getInstanceType().equals("StartJourneyItemModle")) {
					//统计友盟方法发现评论友盟
					Map<String, String> mapAgent = new HashMap<String, String>();
					mapAgent.put("comment", "comment");
					MobclickAgent.onEvent(
							BaseTravelListActivity.this, "H_7", mapAgent);
					final StartJourneyItemModel sjim = (StartJourneyItemModel) aim;
					// For a journey, the detail screen is DepartureDetailActivity, started with
					// userID, startingCode (the sid) and start_type 2.
					if (sjim.getCm() == 0) {
						if (ibuilderEditor == null) {
							ibuilderEditor = new EditorDialog.Builder(
									BaseTravelListActivity.this,
									new OnEditorDialogListener() {
										@Override
										public void onTextComplete(String text) {
											// Empty text is dropped without sending a request.
											if (text.length() > 0) {
												// fid and oid both carry the author's id, cid and
												// tid both carry the journey's sid, and ty "0" marks
												// a journey. dc holds the text with line breaks
												// removed, passed through StringCode.toUTF8.
												Map<String, Object> params = new HashMap<String, Object>();
												params.put("fid",
														sjim.getFid());//被评论者的id
												params.put("cid", sjim.getSid());
												// 先去掉所有换行
												params.put(
														"dc",
														StringCode
																.toUTF8(text
																		.replaceAll(
																				"(\r\n|\r|\n|\n\r)",
																				"")));
												params.put("ty", "0");
												params.put("oid",
														sjim.getFid());
												params.put("tid", sjim.getSid());
												ce.sendTravelComment(
														new HttpRequestCallBack(
																BaseTravelListActivity.this) {
															@Override
															public void onStart() {
															}

															@Override
															public void onFailure(
																	HttpException error,
																	String msg) {
																ScreenOutput
																		.logI("onFailure!!");
																super.onFailure(error,
																		msg);
															}

															@Override
															public void onSuccess(
																	ResponseInfo<String> response) {
																super.onSuccess(response);
																String JsonStr = Utility
																		.removeBOM(response.result);
																ScreenOutput
																		.logI(JsonStr);
																// ce.booleanResult decides the outcome. On success
																// cm becomes 1 and the adapter redraws the row; on a
																// false result a long toast tells the user they are
																// typing too fast.
																if (ce.booleanResult(
																		JsonStr,
																		BaseTravelListActivity.this)) {
																	sjim.setCm(1);
																	adapter.notifyDataSetChanged();
																} else {
																	ScreenOutput
																			.makeLong(
																					BaseTravelListActivity.this,
																					"客官您打字太快了，先休息一会吧~");
																}
															}
														},
														params,
														BaseTravelListActivity.this);
											}
										}

										@Override
										public void onTextClear() {
										}

										@Override
										public void onTextChange(String text) {
										}

										@Override
										public void onDialogCancel() {
											// Dropping the builder here means the next comment tap
											// constructs a new one bound to the item tapped then.
											ibuilderEditor = null;
										}
									}, "发评论", sjim.getNn());
						}
						ibuilderEditor.create().show();
					} else {
						Intent starting = new Intent(BaseTravelListActivity.this,
								DepartureDetailActivity.class);
						starting.putExtra("userID", sjim.getFid());
						starting.putExtra("startingCode", sjim.getSid());
						starting.putExtra("start_type", 2);
						startActivity(starting);
					}
				} else {
					//统计友盟方法列表评论友盟
					Map<String, String> mapAgent = new HashMap<String, String>();
					mapAgent.put("comment", "comment");
					MobclickAgent.onEvent(
							BaseTravelListActivity.this, "H_8", mapAgent);
					// The travel-note branch mirrors the journey one, with these differences: tid
					// fills cid and tid, ty is "1", an "L_5" event is logged before posting, and a
					// busy-system toast is shown on a false result.
					final TravelItemModel tim = (TravelItemModel) aim;
					if (tim.getCm() == 0) {
						if (ibuilderEditor == null) {
							ibuilderEditor = new EditorDialog.Builder(
									BaseTravelListActivity.this,
									new OnEditorDialogListener() {
										@Override
										public void onTextComplete(String text) {
											if (text.length() > 0) {
												MobclickAgent
														.onEvent(BaseTravelListActivity.this,
																"L_5");

												Map<String, Object> params = new HashMap<String, Object>();
												params.put("fid",
														tim.getFid()); // 被评论者的id
												params.put("cid",
														tim.getTid());
												// 先去掉所有换行
												params.put(
														"dc",
														StringCode
																.toUTF8(text
																		.replaceAll(
																				"(\r\n|\r|\n|\n\r)",
																				"")));
												params.put("ty", "1");
												params.put("oid",
														tim.getFid());
												params.put("tid",
														tim.getTid());
												ce.sendTravelComment(
														new HttpRequestCallBack(
																BaseTravelListActivity.this) {
															@Override
															public void onStart() {
															}

															@Override
															public void onFailure(
																	HttpException error,
																	String msg) {
																ScreenOutput
																		.logI("onFailure!!");
																super.onFailure(error,
																		msg);
															}

															@Override
															public void onSuccess(
																	ResponseInfo<String> response) {
																super.onSuccess(response);
																String JsonStr = Utility
																		.removeBOM(response.result);
																ScreenOutput
																		.logI(JsonStr);
																if (ce.booleanResult(
																		JsonStr,
																		BaseTravelListActivity.this)) {
																	tim.setCm(1);
																	adapter.notifyDataSetChanged();
																} else {
																	ScreenOutput
																			.makeLong(
																					BaseTravelListActivity.this,
																					"系统繁忙，请稍后发送");
																}
															}
														},
														params,
														BaseTravelListActivity.this);
											}
										}

										@Override
										public void onTextClear() {

										}

										@Override
										public void onTextChange(String text) {
										}

										@Override
										public void onDialogCancel() {
											// Same reset as in the journey branch: the next tap
											// builds a fresh builder.
											ibuilderEditor = null;
										}
									}, "发评论", tim.getNn());
						}
						ibuilderEditor.create().show();
					} else {
						// TravelDetailActivity is started with userId, travelCode (the tid) and
						// travel_type 2.
						Intent travel = new Intent(BaseTravelListActivity.this,
								TravelDetailActivity.class);
						travel.putExtra("userId", tim.getFid());
						travel.putExtra("travelCode", tim.getTid());
						travel.putExtra("travel_type", 2);
						startActivity(travel);
					}
				}
			}
		} else {
			startActivity(new Intent(BaseTravelListActivity.this,
					LoginActivity.class));
		}
	}

	@Override
	public void onClickTravelLocation(int index) {
		// No ISKEEP check here; any in-range tap logs the event below, before the type check, even
		// for journeys that then open nothing.
		if (allDataListItem != null && index < allDataListItem.size()) {
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("image", "image");
			MobclickAgent.onEvent(BaseTravelListActivity.this, "H_8", mapParams);
			AbstractItemModel aim = allDataListItem.get(index);
			if (aim.getInstanceType().equals("TravelItemModle")) {
				TravelItemModel tim = (TravelItemModel) aim;
				// Only travel notes whose ps holds exactly two comma-separated parts open the map.
				// For example, "31.2,121.5" gives latitude 31.2 and longitude 121.5. An empty ps
				// or any other number of parts does nothing, and a part that is not a number makes
				// Double.parseDouble throw NumberFormatException.
				if (tim.getPs().length() > 0) {
					String[] ps = tim.getPs().split("\\,");
					ScreenOutput.logI("PS : " + tim.getPs());
					if (ps.length == 2) {
						Intent intent = new Intent(BaseTravelListActivity.this,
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
		}

	}

	@Override
	public void onClickTravelTitleFriends(int index) {
		// Assumes index points at a TravelItemModel inside allDataListItem, since neither the
		// lookup nor the cast is checked here.
		TravelItemModel tim = (TravelItemModel) allDataListItem.get(index);
		Intent intent = new Intent(BaseTravelListActivity.this,
				TogetherFriendsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putSerializable("travelInfor", tim);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClickTravelDepartureLabel(int index, String type) {
		// Label taps need the ISKEEP flag; without it LoginActivity opens.
		if (SPUtil.getBoolean(this, SPUtil.ISKEEP, false)) {
			if (allDataListItem != null && index < allDataListItem.size()) {
				// A thing label on a journey opens SearchLabelActivity with the item's tgc as "iw"
				// and type 1. A user label reuses onClickTravelUserIcon, and any other type does
				// nothing.
				if (LabelUtil.THING_LABEL.equals(type)) {
					AbstractItemModel aim = allDataListItem.get(index);
					if (aim.getInstanceType().equals("StartJourneyItemModle")) {
						final StartJourneyItemModel sjim = (StartJourneyItemModel) aim;
						Intent starting = new Intent(this,
								SearchLabelActivity.class);
						starting.putExtra("iw", sjim.getTgc());
						starting.putExtra("type", 1);
						startActivity(starting);
					}
				}else if(LabelUtil.USER_LABEL.equals(type)){
					onClickTravelUserIcon(index);
				}
			}
		} else {
			startActivity(new Intent(BaseTravelListActivity.this,
					LoginActivity.class));
		}
	}

	@Override
	public void onClickTravelNotesLabel(int index, String type) {
		if (SPUtil.getBoolean(this, SPUtil.ISKEEP, false)) {
			if (allDataListItem != null && index < allDataListItem.size()) {
				// Travel-note labels: a friends label opens TogetherFriendsActivity the same way
				// onClickTravelTitleFriends does, a location label does nothing, a thing label on
				// a travel note opens SearchLabelActivity, and a user label opens the author's
				// profile.
				if (LabelUtil.FRIENDS_LABEL.equals(type)) {
					Map<String, String> mapAgent = new HashMap<String, String>();
					mapAgent.put("together_friends", "together_friends");
					MobclickAgent.onEvent(BaseTravelListActivity.this, "E_6",
							mapAgent);
					// Unlike the thing-label branch, no instance-type check is made before the
					// cast to TravelItemModel.
					AbstractItemModel aim = allDataListItem
							.get(index);
					Intent intent = new Intent(BaseTravelListActivity.this,
							TogetherFriendsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("type", 1);
					bundle.putSerializable("travelInfor",
							(TravelItemModel) aim);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (LabelUtil.LOCATION_LABEL.equals(type)) {
					// 位置标签不做处理
				} else if (LabelUtil.THING_LABEL.equals(type)) {
					AbstractItemModel aim = allDataListItem
							.get(index);
					if (aim.getInstanceType().equals("TravelItemModle")) {
						final TravelItemModel tim = (TravelItemModel) aim;
						Intent starting = new Intent(this,
								SearchLabelActivity.class);
						starting.putExtra("iw", tim.getTgc());
						starting.putExtra("type", 1);
						startActivity(starting);
					}
				}else if(LabelUtil.USER_LABEL.equals(type)){
					onClickTravelUserIcon(index);
				}
			}
		} else {
			startActivity(new Intent(BaseTravelListActivity.this,
					LoginActivity.class));
		}
	}

	@Override
	public void onClickTravelRecommendedMore() {
		// Needs no list item; it only passes type 3 in the extras.
		Intent intent = new Intent(BaseTravelListActivity.this,
				RecommandCityAndTripFriendActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 3);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClickTravelRecommendedUserIcon(String FriendId) {
		// Same own-profile versus friend-profile choice as onClickTravelUserIcon, but for a friend
		// id supplied directly by a recommendation row.
		if (FriendId
				.equals(SPUtil.getString(this, SPUtil.USERGUID, ""))) {
			startActivity(new Intent(BaseTravelListActivity.this,
					PersonalMainActivity.class));
		} else {
			Intent intent = new Intent(this, FriendDetailActivity.class);
			intent.putExtra("TripFriendId", FriendId);
			startActivity(intent);
		}
	}

	/**
	 * @方法介绍  关注或取消关注推荐用户
	 */
	@Override
	public void onClickTravelRecommendedUserAddIcon(final UserInforModel data,
			final String FriendId, View view) {
		// Follow or unfollow: op is 1 when the model's fo is -2 or -1, and 0 otherwise. Without a
		// network connection no request is sent and only a toast appears.
		final ImageView icon = (ImageView) view;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fid", FriendId);
		params.put("op", (data.getFo() == -2 || data.getFo() == -1) ? 1 : 0);
		if (NetUtil.isNetwork(this, false)) {
			fae.FriendsAttentionRequest(new HttpRequestCallBack(this) {
				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					super.onSuccess(response);
					String JsonStr = Utility.removeBOM(response.result);
					ScreenOutput.logI(JsonStr);
					int result = fae.FriendsAttentionResult(JsonStr,
							BaseTravelListActivity.this);
					// The parsed result drives the icon: 1 or 0 show the completed icon, -1 or -2
					// show the add icon, and other values leave it unchanged. Example: fo -1 sends
					// op 1; a reply of 1 shows the completed icon and is stored, so the next tap
					// sends op 0.
					switch (result) {
					case -3: {
						// -3 returns before setFo, so the model keeps its old fo and the next tap
						// repeats the same op.
						return;
					}
					case 1: {
						icon.setImageResource(R.drawable.recommended_complete_icon);
						break;
					}
					case 0: {
						icon.setImageResource(R.drawable.recommended_complete_icon);
						break;
					}
					case -1: {
						icon.setImageResource(R.drawable.recommended_add_icon);
						break;
					}
					case -2: {
						icon.setImageResource(R.drawable.recommended_add_icon);
						break;
					}
					default: {
						break;
					}

					}
					// Every result other than -3, including unrecognised ones, is stored as the
					// new fo.
					data.setFo(result);

				}

				@Override
				public void onFailure(HttpException error, String msg) {
					super.onFailure(error, msg);
				}
			}, params, this);
		} else {
			ToastHelper.makeShort(this, R.string.toast_no_internet);
		}

	}

	/**
	 * @params type 1删除发现，2删除游记，3更新发现，4更新游记
	 */
	public void updateTriphareListView(int type, String Id, int Sign,
									   Object object) {
		// Does nothing until both the list and the adapter exist. Types 1 and 2 remove the first
		// journey (by sid) or travel note (by tid) equal to Id. Types 3 and 4 copy cm, pr and py
		// from the detail model passed as object onto the first matching entry. Any other type is
		// ignored.
		if (allDataListItem != null && adapter != null) {
			switch (type) {
			case 1: {
				ScreenOutput.logI("1111111111aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
				if (allDataListItem != null) {
					ScreenOutput.logI("1111111111bbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
					for (AbstractItemModel model : allDataListItem) {
						if (model.getInstanceType().equals(
								"StartJourneyItemModle")) {
							if (((StartJourneyItemModel) model).getSid().equals(
									Id)) {
								ScreenOutput
										.logI("1111111111ccccccccccccccccccccccccccccccccc");
								// remove is followed at once by break, so the for-each iterator is
								// never advanced after the list has changed, which would throw
								// ConcurrentModificationException.
								allDataListItem.remove(model);
								break;
							}
						}
					}
					// Runs whether or not an entry matched.
					adapter.notifyDataSetChanged();
				}
				break;
			}
			case 2: {
				if (allDataListItem != null) {
					for (AbstractItemModel model : allDataListItem) {
						if (model.getInstanceType().equals("TravelItemModle")) {
							if (((TravelItemModel) model).getTid().equals(
									Id)) {
								allDataListItem.remove(model);
								break;
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
				break;
			}
			case 3: {
				// For type 3, object must be a DepartureDetailInforModel; any other class makes
				// this cast throw ClassCastException.
				DepartureDetailInforModel startDetail = (DepartureDetailInforModel) object;
				if (allDataListItem != null) {
					for (AbstractItemModel model : allDataListItem) {
						if (model.getInstanceType().equals(
								"StartJourneyItemModle")) {
							if (((StartJourneyItemModel) model).getSid().equals(
									startDetail.getSid())) {
								((StartJourneyItemModel) model)
										.setCm(startDetail.getCm());
								((StartJourneyItemModel) model)
										.setPr(startDetail
												.getPr());
								((StartJourneyItemModel) model)
										.setPy(startDetail.getPy());
								break;
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
				break;
			}
			case 4: {
				// For type 4, object must be a TravelDetailInforModle; any other class makes this
				// cast throw ClassCastException.
				TravelDetailInforModle travelDetail = (TravelDetailInforModle) object;
				if (allDataListItem != null) {
					for (AbstractItemModel model : allDataListItem) {
						if (model.getInstanceType().equals("TravelItemModle")) {
							if (((TravelItemModel) model).getTid().equals(
									travelDetail.getTid())) {
								((TravelItemModel) model).setCm(travelDetail
										.getCm());
								((TravelItemModel) model)
										.setPr(travelDetail
												.getPr());
								((TravelItemModel) model).setPy(travelDetail
										.getPy());
								break;
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
				break;
			}
			}
		}
	}

	/**
	 * 滚动到列表顶部，默认不做处理
	 */
	public void scrollToTop() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the registration in onCreate, so the receiver does not
		// stay registered after the activity is destroyed.
		if (updateTriphareBroadcast != null) {
			updateTriphareBroadcast.unregistBroad();
		}
	}

}
