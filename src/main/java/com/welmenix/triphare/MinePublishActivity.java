/*
 * Shows a paged list of the posts one user has published, where each item is either a journey
 * start or a travel note. onCreate reads the user's gender and id from the intent extras, builds
 * the top bar and the list, shows the loading page, and then calls initData. initData asks
 * MainActivityEngine for the current page through HttpCallBack_MineDynamic. The callback parses
 * the reply and posts a Message to setDataHandler. The handler merges the items into the inherited
 * allDataListItem, advances mineDynamicPager, and switches between the list, the empty page and
 * the error page. isLoading and the pager index are state shared by the request path and the reply
 * path.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.TravelListAdapter;
import com.welmenix.config.GlobalVariable;
import com.welmenix.engine.MainActivityEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.AbstractItemModel;
import com.welmenix.model.Pager;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.Utility;
import com.welmenix.view.LoadingPage;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户发布的动态
 * 
 */
@ContentView(R.layout.activity_mine_publish)
public class MinePublishActivity extends BaseTravelListActivity {

	/**
	 * XList
	 */
	@ViewInject(R.id.mine_publish_listview)
	private XListView mineListView;

	/**
	 * topbar
	 */
	@ViewInject(R.id.mine_publish_topbar)
	private LinearLayout minePublishTopbar;

	/**
	 * loading
	 */
	@ViewInject(R.id.mine_publish_loading_layout)
	private LoadingPage minePublishLoadingPage;

	/**
	 * 左侧按钮
	 */
	private Button topLeftButton;

	/**
	 * 右侧按钮
	 */
	private Button topRightButton;

	/**
	 * 标题文字
	 */
	private TextView topCenterText;

	/**
	 * 获取数据 HANDLER 成功
	 */
	private final int MINE_DYNAMIC_NET = 1;
	/**
	 * 获取数据 HANDLER 失败
	 */
	private final int MINE_DYNAMIC_FAILURE = 2;
	/**
	 * 获取数据 HANDLER 网络错误
	 */
	private final int MINE_DYNAMIC_NET_ERROR = 3;

	/**
	 * 用户的性别
	 */
	public int userGender = 0;

	/**
	 * Compared with the stored USERGUID to decide whether the list is the viewer's own, which
	 * changes the title and the empty-state page.
	 */
	public String userId = "";

	/**
	 * 动态分页
	 */
	private Pager mineDynamicPager = new Pager(1, 20, Integer.MAX_VALUE);

	/**
	 * Set in initData and cleared in both callback branches, so only one page request is in flight
	 * at a time.
	 */
	private boolean isLoading = false;

	private MainActivityEngine mae = new MainActivityEngine();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initView, because minePublishTopbar, mineListView and the
		// loading page are only filled in here.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		// If there are no extras, the exception is swallowed and the defaults (gender 0, empty id)
		// stay in place.
		try {
			Bundle bundle = getIntent().getExtras();
			userGender = bundle.getInt("gender");
			userId = bundle.getString("id");
		} catch (Exception e) {
		}

		// 初始化TOPBAR
		initView();
		// 设置Loading状态
		minePublishLoadingPage.updateLoadingType(1);
		// 加载数据
		initData();
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// Nothing is requested unless the ISKEEP flag is true; in that case the loading page stays
		// in the state set in onCreate.
		boolean isLogin = SPUtil.getBoolean(MinePublishActivity.this, SPUtil.ISKEEP, false);
		if (isLogin) {
			if (NetUtil.isNetwork(MinePublishActivity.this, false)) {
				// A call made while a request is running is dropped. For example, a load-more
				// during a refresh does nothing, although onRefresh has already reset the page
				// index to 1.
				if (isLoading == false) {
					isLoading = true;
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("fid", userId);
					// pg is the next page to fetch. The handler increments it after each non-empty
					// reply, so the first load sends 1 and the next load-more sends 2.
					params.put("pg", mineDynamicPager.getPageIndex());
					mae.getMineDynamicInformation(HttpCallBack_MineDynamic, params, MinePublishActivity.this);
				}
			} else {
				// A missing network goes through the handler like the callback results do, so one
				// place decides between the full error page and a toast.
				Message message = setDataHandler.obtainMessage(MINE_DYNAMIC_NET_ERROR);
				message.sendToTarget();
			}
		}
	}

	/**
	 * 开始初始化控件
	 */
	public void initView() {
		topLeftButton = (Button) minePublishTopbar.findViewById(R.id.top_left_button);
		topRightButton = (Button) minePublishTopbar.findViewById(R.id.top_right_button);
		topCenterText = (TextView) minePublishTopbar.findViewById(R.id.top_center_text);
		topRightButton.setVisibility(View.INVISIBLE);
		topCenterText.setText(getActivityTitle());
		// 返回事件
		topLeftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MinePublishActivity.this.finish();
			}
		});
		// The adapter is built over the same allDataListItem that the handler mutates, so changes
		// appear after notifyDataSetChanged.
		this.adapter = new TravelListAdapter(this, this.allDataListItem, null);
		mineListView.setDivider(null);
		mineListView.dismissfooterview();
		mineListView.setPullLoadEnable(true);
		mineListView.setAdapter(this.adapter);
		mineListView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderHelper.GetInstance().utils, true, true));
		mineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// XListView puts a header at position 0, so items are offset by one: position 3
				// maps to index 2. The upper bound skips the footer row.
				if(position != 0 && position <= allDataListItem.size()){
					AbstractItemModel aim = allDataListItem.get(position - 1);
					// Only the exact type string selects the journey-start detail; any other item
					// is cast to TravelItemModel.
					if (aim.getInstanceType().equals("StartJourneyItemModle")) {
						Intent starting = new Intent(MinePublishActivity.this, DepartureDetailActivity.class);
						starting.putExtra("userID", ((StartJourneyItemModel) aim).getFid());
						starting.putExtra("startingCode", ((StartJourneyItemModel) aim).getSid());
						starting.putExtra("start_type", 1);
						startActivity(starting);
					} else {
						Intent travel = new Intent(MinePublishActivity.this, TravelDetailActivity.class);
						travel.putExtra("userId", ((TravelItemModel) aim).getFid());
						travel.putExtra("travelCode", ((TravelItemModel) aim).getTid());
						travel.putExtra("travel_type", 1);
						startActivity(travel);
					}
				}
			}
		});
		mineListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Resetting to page 1 makes the handler clear the list before adding the reply.
				mineDynamicPager.setPageIndex(1);
				initData();
			}

			@Override
			public void onLoadMore() {
				initData();
			}
		});
		
	}

	/**
	 * 顶部Bar显示的标题
	 * 
	 * @return
	 */
	public String getActivityTitle() {
		// The logged-in user sees "我的动态". For anyone else, gender 0 gives "她的动态" and any other
		// value gives "他的动态".
		if (userId.equals(SPUtil.getString(MinePublishActivity.this, SPUtil.USERGUID, ""))) {
			return "我的动态";
		} else {
			return userGender == 0 ? "她的动态" : "他的动态";
		}
	}

	/**
	 * 判断展示没有数据的按钮
	 */
	public void isShowNullText() {
		// The empty state differs by owner: the viewer's own list offers two create buttons, while
		// another user's list only shows a message.
		if (allDataListItem == null || allDataListItem.size() == 0) {
			if (userId.equals(SPUtil.getString(MinePublishActivity.this, SPUtil.USERGUID, ""))) {
				minePublishLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_dynamic_icon).setTipsText("您还没有发布过任何动态").setButtonText1("创建启程").setButtonText2("创建笔记")
						.setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
							@Override
							public void onClickType(int type) {
								// Type 0 is the first button ("创建启程") and opens
								// TravelLabelActivity with label_type 1. Any other type opens it
								// with label_type 0.
								if (type == 0) {
									Intent intent = new Intent(MinePublishActivity.this, TravelLabelActivity.class);
									Bundle bundle = new Bundle();
									bundle.putInt("label_type", 1);
									bundle.putSerializable("label_old", null);
									bundle.putBoolean("create", true);
									intent.putExtras(bundle);
									startActivity(intent);
								} else {
									Intent intent = new Intent(MinePublishActivity.this, TravelLabelActivity.class);
									Bundle bundle = new Bundle();
									bundle.putInt("label_type", 0);
									bundle.putSerializable("label_old", null);
									bundle.putBoolean("create", true);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							}
						});
			} else {
				minePublishLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_dynamic_icon).setTipsText(userGender == 0 ? "她还没有发布过任何动态" : "他还没有发布过任何动态");
			}
			mineListView.setVisibility(View.GONE);
		} else {
			minePublishLoadingPage.updateLoadingType(0);
			mineListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取动态回调
	 */
	public HttpRequestCallBack HttpCallBack_MineDynamic = new HttpRequestCallBack(this) {

		@Override
		public void onStart() {
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			super.onFailure(error, msg);
			isLoading = false;
			Message message = setDataHandler.obtainMessage(MINE_DYNAMIC_FAILURE);
			message.sendToTarget();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);
			// The byte-order mark is stripped before the text is logged and parsed.
			String jsonStr = Utility.removeBOM(responseInfo.result);
			ScreenOutput.logI(jsonStr);
			// Cleared before the message is posted, so a load triggered while the handler runs is
			// not blocked.
			isLoading = false;
			List<AbstractItemModel> dynamicList = mae.getNothingNewInformationResult(jsonStr);
			Message message = setDataHandler.obtainMessage(MINE_DYNAMIC_NET);
			message.obj = dynamicList;
			message.sendToTarget();
		}

	};

	/**
	 * 处理Message
	 */
	public Handler setDataHandler = new Handler(new Handler.Callback() {
		// Runs on the thread that created the Handler, which for a field initialised in an
		// Activity is the main thread, so UI updates here are allowed.
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MINE_DYNAMIC_NET:
				List<AbstractItemModel> dynamicList = (List<AbstractItemModel>) msg.obj;
				// Page index 1 means a first load or a refresh, so old items are cleared. The
				// index advances only when items arrive, so an empty page keeps the index and
				// hides the footer instead.
				if (mineDynamicPager.getPageIndex() == 1) {
					allDataListItem.clear();
					if (dynamicList != null && dynamicList.size() > 0) {
						mineDynamicPager.setPageIndex(mineDynamicPager.getPageIndex() + 1);
						allDataListItem.addAll(dynamicList);
						mineListView.showfooterview();
					} else {
						mineListView.dismissfooterview();
					}
				} else {
					if (dynamicList != null && dynamicList.size() > 0) {
						mineDynamicPager.setPageIndex(mineDynamicPager.getPageIndex() + 1);
						allDataListItem.addAll(dynamicList);
						mineListView.showfooterview();
					} else {
						mineListView.dismissfooterview();
					}
				}
				// Called after the merge, so the empty or list state matches the final contents of
				// allDataListItem.
				isShowNullText();
				adapter.notifyDataSetChanged();
				break;
			case MINE_DYNAMIC_FAILURE:
				// A failure on the first page replaces the content with a retry page that restarts
				// from page 1. Later pages only show a toast and keep the items already loaded.
				if (mineDynamicPager.getPageIndex() == 1) {
					minePublishLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_wifi_icon).setTipsText("数据加载失败").setButtonText1("重新加载")
							.setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
								@Override
								public void onClickType(int type) {
									minePublishLoadingPage.updateLoadingType(1);
									mineDynamicPager.setPageIndex(1);
									initData();
								}
							});
				} else {
					ScreenOutput.makeShort(MinePublishActivity.this, "数据加载失败");
				}
				break;
			case MINE_DYNAMIC_NET_ERROR:
				// Same split as a failed request: a full retry page on page 1, otherwise a toast
				// that leaves the list as it is.
				if (mineDynamicPager.getPageIndex() == 1) {
					minePublishLoadingPage.updateLoadingType(2).setViewIcon(R.drawable.null_wifi_icon).setTipsText("无网络连接").setButtonText1("重新加载")
							.setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {
								@Override
								public void onClickType(int type) {
									minePublishLoadingPage.updateLoadingType(1);
									mineDynamicPager.setPageIndex(1);
									initData();
								}
							});
				} else {
					ScreenOutput.makeShort(MinePublishActivity.this, "无网络连接");
				}
				break;
			}
			// Both indicators are stopped for every message type, because the list does not know
			// which gesture started the request.
			mineListView.stopRefresh();
			mineListView.stopLoadMore();
			// Returning false lets the Handler also run its own handleMessage after this callback.
			return false;
		}
	});

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and is paired with onPageEnd in onPause, so each visible
		// period is counted once.
		MobclickAgent.onPageStart("MinePublishActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MinePublishActivity");
		MobclickAgent.onPause(this);
	}

}
