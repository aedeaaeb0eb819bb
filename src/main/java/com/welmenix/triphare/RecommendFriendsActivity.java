/*
 * Shows a list of recommended users to follow. The list is fetched once in onCreate through
 * GetRecommandFriends1114Engine, and its callback object, built from this activity, reaches the
 * friends list, the adapter and the exit logic through the static accessors. The "type" intent
 * extra picks the action bar layout and decides what leaving does. For TYPE_DEPARTURE and
 * TYPE_NOTES, skipping or pressing Back stores a flag with SPUtils, and TYPE_REGISTER opens
 * MainTabActivity instead of just finishing. A tap on one row sends a FriendAttention1002Engine
 * request for that user, while the follow-all button sends every listed fid in one
 * ConcernAllFriends1004Engine request.
 */
package com.welmenix.triphare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.adapter.FriendsAdapter;
import com.welmenix.engine.ConcernAllFriends1004Engine;
import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.engine.GetRecommandFriends1114Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ElasticityButton;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.RecommendFriendsCallBack;
import unnamed.ConcernAllCallBack;
import unnamed.FriendAttentionCallBack;

/**
 * 推荐好友页面
 * 
 */
@ContentView(R.layout.activity_recommend_friends)
public class RecommendFriendsActivity extends BaseActivity implements
		View.OnClickListener, FriendsAdapter.FriendsAdapterDelegate {
	// top bar
	@ViewInject(R.id.recommend_friends_actionbar)
	private LinearLayout actionBar;

	// itemList
	@ViewInject(R.id.friends_list)
	private ListView friendsList;
	/**
	 * Wraps the same list instance as friends, so the adapter and getParamsConcernAllFriends read
	 * the same entries.
	 */
	private FriendsAdapter adapter;

	// 加载框
	private Dialog loadingDialog = null;

	// 一键关注
	@ViewInject(R.id.all_concern)
	private Button allConcernButton;

	/* 显示推荐界面的类型:主动登录或注册、发现添加、发现说说添加 */
	private int type;
	/**
	 * Values of the "type" intent extra: 0 to 2 get a skip text and a hidden back button, and 3
	 * gets a back button and a different title.
	 */
	public static final int TYPE_REGISTER = 0;
	public static final int TYPE_DEPARTURE = 1;
	public static final int TYPE_NOTES = 2;
	public static final int TYPE_NOTHING_NEW = 3;

	/** 推荐好友数据列表 */
	private List<UserInforModel> friends = new ArrayList<UserInforModel>();

	// Accessors used by the request callbacks
	public static List<UserInforModel> getFriends(RecommendFriendsActivity activity) {
		// Returns the live list rather than a copy, so entries added through it show in the
		// adapter and in the follow-all parameters.
		return activity.friends;
	}

	public static FriendsAdapter getAdapter(RecommendFriendsActivity activity) {
		return activity.adapter;
	}

	public static void exitRecommendFor(RecommendFriendsActivity activity) {
		activity.exitRecommend();
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		try {
			// When the extra is absent, getIntExtra returns TYPE_REGISTER, so a plain start
			// behaves as the post-registration flow.
			type = getIntent().getIntExtra("type", TYPE_REGISTER);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView();
		// HttpCallBack_GetRecommendFriends is already set here, because field initializers run
		// when the activity is constructed, before onCreate; the request carries a null parameter
		// map.
		GetRecommandFriends1114Engine.getResult(HttpCallBack_GetRecommendFriends,null,this);
	}

	/** 初始化view */
	private void initView() {
		// For 0 to 2 the left button keeps its space but is hidden (INVISIBLE) and the right text
		// becomes the skip action; for 3 the left button is the way out; any other value leaves
		// the bar as inflated.
		switch (type) {
		case TYPE_REGISTER:
		case TYPE_DEPARTURE:
		case TYPE_NOTES:
			actionBar.findViewById(R.id.left_button).setVisibility(View.INVISIBLE);
			actionBar.findViewById(R.id.right_button).setVisibility(View.GONE);
			actionBar.findViewById(R.id.right_text).setVisibility(View.VISIBLE);
			actionBar.findViewById(R.id.right_text).setOnClickListener(this);
			((TextView) actionBar.findViewById(R.id.right_text)).setText("跳过");
			((TextView) actionBar.findViewById(R.id.center_text)).setText("推荐好友");
			break;

		case TYPE_NOTHING_NEW:
			actionBar.findViewById(R.id.left_button).setVisibility(View.VISIBLE);
			actionBar.findViewById(R.id.left_button)
					.setOnClickListener(this);
			actionBar.findViewById(R.id.right_button).setVisibility(
					View.INVISIBLE);
			actionBar.findViewById(R.id.right_text)
					.setVisibility(View.GONE);

			((TextView) actionBar.findViewById(R.id.center_text)).setText("可能认识的人");
			break;
		default:
			break;
		}
		// Built before the request in onCreate is sent, so getAdapter already returns it when the
		// request is made.
		adapter = new FriendsAdapter(this, friends);
		friendsList.setAdapter(adapter);
		allConcernButton.setOnClickListener(this);
	}

	/**
	 * 显示加载框
	 */
	public void showLoadingDialog() {
		// The dialog object is reused if present; the loading view is set on the window after
		// show(), so the AlertDialog's own layout, installed when it is first shown, does not
		// replace it.
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(this).create();
		}
		View view = View.inflate(this, R.layout.view_loading_dialog, null);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		loadingDialog.getWindow().setContentView(view);
	}

	/** 隐藏加载框 */
	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Cleared so the next showLoadingDialog builds a new dialog.
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			exitRecommend();
			break;

		case R.id.right_text:
			// 日志分析
			MobclickAgent.onEvent(this, "B_3");
			// 首页推荐跳过
			if (type == TYPE_DEPARTURE) {
				// Stores true under DEPARTURE_RECOMMAND for TYPE_DEPARTURE or NOTES_RECOMMAND for
				// TYPE_NOTES; TYPE_REGISTER and TYPE_NOTHING_NEW store nothing before exiting.
				SPUtils.setBoolean(this, SPUtils.DEPARTURE_RECOMMAND, true);
			}/* 主动出发添加好友推荐 */
			else if (type == TYPE_NOTES) {
				SPUtils.setBoolean(this, SPUtils.NOTES_RECOMMAND, true);
			}/* 发布说说添加好友推荐 */

			exitRecommend();
			break;

		case R.id.all_concern:
			// 日志分析
			MobclickAgent.onEvent(this, "B_1");
			// getParamsConcernAllFriends returns null for an empty list, so in that case the
			// request is made with a null map.
			HttpManagerDetail Manager = ConcernAllFriends1004Engine.getResult(
					HttpCallBack_SubmitConcernAllFriends, getParamsConcernAllFriends(),this);

			// A returned manager whose HTTP code is not 0 is treated as a network failure, and
			// only a toast is shown; a null manager shows nothing here.
			if (Manager != null && Manager.getHttpCode() != 0) {
				ScreenOutput
						.makeShort(this, "网络不给力，稍后再试试吧");
			}
			break;
		}
	}

	/** 退出推荐界面 */
	private void exitRecommend() {
		// Only the registration flow goes on to MainTabActivity, after calling removeActivity(-2)
		// on the application; every other type just finishes back to the caller.
		if (type == TYPE_REGISTER) {/* 注册引导添加好友推荐 */
			((TriphareApplication) getApplicationContext())
					.removeActivity(-2);

			// 跳到首页
			Intent intent = new Intent(RecommendFriendsActivity.this,
					MainTabActivity.class);
			startActivity(intent);
			finish();
		} else {// 其他类型直接返回
			finish();
		}
	}

	/**
	 * 一键关注好友参数
	 * 
	 * @return
	 */
	public Map<String, Object> getParamsConcernAllFriends() {
		// Joins every fid with commas and drops the trailing comma, so fids 7, 12 and 30 give
		// "7,12,30"; a null or empty list returns null rather than an empty map.
		Map<String, Object> addParams = null;
		if (friends != null && friends.size() > 0) {
			addParams = new HashMap<String, Object>();

			String fid = "";
			for (int i = 0; i < friends.size(); i++) {
				fid += friends.get(i).getFid() + ",";
			}
			if (fid.length() > 0) {
				fid = fid.substring(0, fid.length() - 1);
			}
			addParams.put("fid", fid);
		}
		return addParams;
	}

	@Override
	public void onClickItemButton(int position, View theButton) {
		ElasticityButton elaButton = (ElasticityButton) theButton;
		// 按钮点击动画效果
		elaButton.startAnimation();

		UserInforModel bean = friends.get(position);

		// 日志分析
		MobclickAgent.onEvent(this, "B_2");

		// 关注或加好友
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fid", bean.getFid());
		// op is 1 when getFo() is -2 or -1 and 0 for any other value; for example, getFo() of 3
		// gives op 0.
		params.put("op",
				(bean.getFo() != -2 && bean.getFo() != -1) ? 0
						: 1);

		// Without a network only a toast is shown and no request is sent, but the button animation
		// started above still plays.
		if (NetWorkUtils.isNetwork(this)) {
			// A new callback is made for each tap and carries that tap's button and model, so taps
			// on different rows each keep their own.
			FriendAttention1002Engine.getResult(
					new FriendAttentionCallBack(this, elaButton, bean), params,this);
		} else {
			ScreenOutput.makeShort(this,
					R.string.toast_no_internet);
		}
	}

	@Override
	public void onClickNetworkSettings() {
	}

	@Override
	public void onItemClickListener(int position, View theButton) {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of Back acts, so holding the key does not repeat it; it
		// writes the same flags and exits like the skip text, and the event is still passed to the
		// superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// 首页推荐跳过
			if (type == TYPE_DEPARTURE) {
				SPUtils.setBoolean(this, SPUtils.DEPARTURE_RECOMMAND, true);
			}/* 主动出发添加好友推荐 */
			else if (type == TYPE_NOTES) {
				SPUtils.setBoolean(this, SPUtils.NOTES_RECOMMAND, true);
			}/* 发布说说添加好友推荐 */

			exitRecommend();
		}
		return super.dispatchKeyEvent(event);
	}


	/** 获取推荐好友的回调 */
	public HttpRequestCallBack HttpCallBack_GetRecommendFriends = new RecommendFriendsCallBack(this);

	/** 一键关注好友的回调 */
	public HttpRequestCallBack HttpCallBack_SubmitConcernAllFriends = new ConcernAllCallBack(this);

	@Override
	public void onResume() {
		super.onResume();
		// 友盟计算使用时长
		MobclickAgent.onPageStart(this.getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟计算使用时长
		MobclickAgent.onPageEnd(this.getLocalClassName());
		MobclickAgent.onPause(this);
	}

	@Override @Subscribe
	public void onResultDataCodeEvent(ResultDataCodeEvent resultCode) {
		// Otto registers only @Subscribe methods declared on the registered object's own class, so
		// this override repeats the annotation and forwards to BaseActivity.
		super.onResultDataCodeEvent(resultCode);
	}
	
}
