/*
 * Runs a combined search across six result pages (friends, label, location, movies, activities,
 * dynamic), each a GeneralPollingDataView held in a JazzyViewPager. currentTab is the shared
 * position. setCurrentTab slides the indicator line, checks the matching radio button and asks
 * that page to load the trimmed search text. Helper listeners reach it through switchTab and
 * loadTab. Checking a radio button moves the pager to the same index. Follow buttons send a follow
 * or unfollow request per item type, and Otto events pass follow changes back to the friends,
 * label and location pages.
 */
package com.welmenix.triphare;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welmenix.adapter.SearchMoreAdapter;
import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.engine.GetPositionCollect1158Engine;
import com.welmenix.engine.SubmitAttentionLabel1157Engine;
import com.welmenix.enumeration.SearchMoreEnum;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.LabelFilmInforModel;
import com.welmenix.model.PositionModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.otto.FriendsStatusChangeEvent;
import com.welmenix.otto.LabelFilmMainChangeEvent;
import com.welmenix.otto.PositionStatusChangeEvent;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.GeneralPollingDataView;
import com.welmenix.views.button.ElasticityButton;
import com.welmenix.views.guide.JazzyViewPager;
import com.welmenix.views.guide.OutlineContainer;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.GeneralPollingFollowCallBack;
import unnamed.GeneralPollingPageChangeListener;
import unnamed.LabelFilmFollowCallBack;
import unnamed.PositionCollectCallBack;
import unnamed.SearchTextWatcher;
import unnamed.TabIndicatorAnimatorListener;

/**
 * 
 * @ClassName: GeneralPollingActivity
 * @Description: 综合搜索
 * 
 */
@ContentView(R.layout.activity_general_polling)
public class GeneralPollingActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, SearchMoreAdapter.SearchMoreAdapterDelegate {

	@ViewInject(R.id.general_polling_cancel)
	private ImageView cancelButton;
	@ViewInject(R.id.general_polling_text)
	private EditText searchText;
	@ViewInject(R.id.general_polling_clear)
	private ImageView clearButton;
	@ViewInject(R.id.general_polling_radio_group)
	private RadioGroup tabGroup;
	@ViewInject(R.id.general_polling_friends)
	private RadioButton friendsTab;
	@ViewInject(R.id.general_polling_label)
	private RadioButton labelTab;
	@ViewInject(R.id.general_polling_location)
	private RadioButton locationTab;
	@ViewInject(R.id.general_polling_movies)
	private RadioButton moviesTab;
	@ViewInject(R.id.general_polling_activities)
	private RadioButton activitiesTab;
	@ViewInject(R.id.general_polling_dynamic)
	private RadioButton dynamicTab;
	@ViewInject(R.id.general_polling_index_line)
	private View indexLine;
	@ViewInject(R.id.general_polling_view_pager)
	private JazzyViewPager viewPager;

	/**
	 * Width of one of six equal tabs, set in initView; the indicator's x offset is tabWidth
	 * multiplied by the tab index.
	 */
	private float tabWidth = 0;
	/**
	 * Tab index from 0 to 5, in the order of pages and loadCurrentTab; setCurrentTab also uses it
	 * as a child index of tabGroup.
	 */
	private int currentTab = 0;

	public static final int DATA_EMPTY = 0;
	public static final int DATA_COMPLETE = 1;
	public static final int DATA_ERROR = 2;

	private GeneralPollingDataView friendsView = null;
	private GeneralPollingDataView labelView = null;
	private GeneralPollingDataView locationView = null;
	private GeneralPollingDataView moviesView = null;
	private GeneralPollingDataView activitiesView = null;
	private GeneralPollingDataView dynamicView = null;

	/**
	 * Page views in tab order; PollingPagerAdapter serves these same instances instead of creating
	 * new ones.
	 */
	private List<View> pages = new ArrayList<View>();

	// Accessors used by the text watcher, the animator listener and the page change listener
	public static ImageView getClearButton(GeneralPollingActivity activity) {
		return activity.clearButton;
	}

	public static void switchTab(GeneralPollingActivity activity, int tab) {
		activity.setCurrentTab(tab);
	}

	public static void loadTab(GeneralPollingActivity activity, String keyWord) {
		activity.loadCurrentTab(keyWord);
	}

	public static View getIndexLine(GeneralPollingActivity activity) {
		return activity.indexLine;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		((TriphareApplication) this.getApplication()).addActivity(this);
		this.initView();

		MobclickAgent.onEvent(GeneralPollingActivity.this, "AF_8");
	}

	private void initView() {
		this.cancelButton.setOnClickListener(this);
		this.clearButton.setOnClickListener(this);
		this.friendsTab.setOnCheckedChangeListener(this);
		this.labelTab.setOnCheckedChangeListener(this);
		this.locationTab.setOnCheckedChangeListener(this);
		this.moviesTab.setOnCheckedChangeListener(this);
		this.activitiesTab.setOnCheckedChangeListener(this);
		this.dynamicTab.setOnCheckedChangeListener(this);

		this.searchText.addTextChangedListener(new SearchTextWatcher(
				GeneralPollingActivity.this));

		// Example: a 1080 px wide screen gives 180 px per tab; the indicator height 1.8 times
		// density is truncated, so density 3 gives 5 px.
		this.tabWidth = DeviceInforUtils.widthScreen / 6.0F;
		this.indexLine.setLayoutParams(new LinearLayout.LayoutParams((int) this.tabWidth,
				(int) (1.8F * DeviceInforUtils.densityScreen)));
		// Places the indicator for the starting tab without animation; later moves are animated by
		// setCurrentTab.
		this.indexLine.setTranslationX(this.tabWidth * this.currentTab);

		// setupPages must run before setCurrentTab, because setCurrentTab ends in loadCurrentTab,
		// which calls the page views created there.
		this.setupPages(JazzyViewPager.TransitionEffect.Standard);
		// With currentTab at 0 this animates from 0 to 0, checks the first radio button and loads
		// the friends page with the current search box text, trimmed.
		this.setCurrentTab(this.currentTab);
	}

	/**
	 * Only the page for the current tab is asked to load; an index outside 0 to 5 does nothing.
	 */
	private void loadCurrentTab(String keyWord) {
		switch (this.currentTab) {
		case 0:// 好友
			this.friendsView.firstLoadingData(keyWord);
			break;
		case 1:// 标签
			this.labelView.firstLoadingData(keyWord);
			break;
		case 2:// 位置
			this.locationView.firstLoadingData(keyWord);
			break;
		case 3:// 电影
			this.moviesView.firstLoadingData(keyWord);
			break;
		case 4:// 活动
			this.activitiesView.firstLoadingData(keyWord);
			break;
		case 5:// 动态
			this.dynamicView.firstLoadingData(keyWord);
			break;
		}
	}

	/**
	 * The animation start is computed from the old this.currentTab before it is overwritten; for
	 * example, moving from tab 1 to tab 4 with 180 px tabs animates 180 to 720 px over 400 ms.
	 */
	private void setCurrentTab(int currentTab) {
		ValueAnimator widthAnimator = ValueAnimator
				.ofFloat(this.tabWidth * this.currentTab, this.tabWidth * currentTab)
				.setDuration(400);
		widthAnimator.addUpdateListener(new TabIndicatorAnimatorListener(
				GeneralPollingActivity.this));
		widthAnimator.start();

		this.currentTab = currentTab;
		((RadioButton) (this.tabGroup.getChildAt(this.currentTab))).setChecked(true);
		// Every tab change reloads the new tab with the search text stripped of surrounding
		// spaces.
		this.loadCurrentTab(this.searchText.getText().toString().trim());
	}

	private void setupPages(JazzyViewPager.TransitionEffect effect) {
		this.friendsView = new GeneralPollingDataView(GeneralPollingActivity.this,
				SearchMoreEnum.SEARCH_MORE_FRIENDS);
		this.labelView = new GeneralPollingDataView(GeneralPollingActivity.this,
				SearchMoreEnum.SEARCH_MORE_LABEL);
		this.locationView = new GeneralPollingDataView(GeneralPollingActivity.this,
				SearchMoreEnum.SEARCH_MORE_LOCATION);
		this.moviesView = new GeneralPollingDataView(GeneralPollingActivity.this,
				SearchMoreEnum.SEARCH_MORE_MOVIES);
		this.activitiesView = new GeneralPollingDataView(GeneralPollingActivity.this,
				SearchMoreEnum.SEARCH_MORE_ACTIVITIES);
		this.dynamicView = new GeneralPollingDataView(GeneralPollingActivity.this,
				SearchMoreEnum.SEARCH_MORE_DYNAMIC);
		this.pages.add(this.friendsView);
		this.pages.add(this.labelView);
		this.pages.add(this.locationView);
		this.pages.add(this.moviesView);
		this.pages.add(this.activitiesView);
		this.pages.add(this.dynamicView);
		// The adapter and listener are set only after pages is filled, because getCount and
		// instantiateItem read that list.
		this.viewPager.setTransitionEffect(effect);
		this.viewPager.setAdapter(new PollingPagerAdapter());
		this.viewPager.setOnPageChangeListener(new GeneralPollingPageChangeListener(
				GeneralPollingActivity.this));
		this.viewPager.setPageMargin(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.general_polling_cancel:
			this.finish();
			break;
		case R.id.general_polling_clear:
			this.searchText.setText("");
			break;
		case R.id.general_polling_friends:
			MobclickAgent.onEvent(GeneralPollingActivity.this, "AF_1");
			this.viewPager.setCurrentItem(0, true);
			break;
		case R.id.general_polling_label:
			MobclickAgent.onEvent(GeneralPollingActivity.this, "AF_14");
			this.viewPager.setCurrentItem(1, true);
			break;
		case R.id.general_polling_location:
			MobclickAgent.onEvent(GeneralPollingActivity.this, "AF_9");
			this.viewPager.setCurrentItem(2, true);
			break;
		case R.id.general_polling_movies:
			MobclickAgent.onEvent(GeneralPollingActivity.this, "AF_18");
			this.viewPager.setCurrentItem(3, true);
			break;
		case R.id.general_polling_activities:
			MobclickAgent.onEvent(GeneralPollingActivity.this, "AF_17");
			this.viewPager.setCurrentItem(4, true);
			break;
		case R.id.general_polling_dynamic:
			MobclickAgent.onEvent(GeneralPollingActivity.this, "AF_2");
			this.viewPager.setCurrentItem(5, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton rb, boolean isChecked) {
		// RadioGroup also reports the button that loses its check; only the newly checked button
		// moves the pager, with a smooth scroll.
		if (isChecked) {
			switch (rb.getId()) {
			case R.id.general_polling_friends:
				this.viewPager.setCurrentItem(0, true);
				break;
			case R.id.general_polling_label:
				this.viewPager.setCurrentItem(1, true);
				break;
			case R.id.general_polling_location:
				this.viewPager.setCurrentItem(2, true);
				break;
			case R.id.general_polling_movies:
				this.viewPager.setCurrentItem(3, true);
				break;
			case R.id.general_polling_activities:
				this.viewPager.setCurrentItem(4, true);
				break;
			case R.id.general_polling_dynamic:
				this.viewPager.setCurrentItem(5, true);
				break;
			}
		}
	}

	@Override
	public void onClickGeneralPollingFriendsFollow(UserInforModel user, View view) {
		if (null != user) {
			// The view must be an ElasticityButton or the cast throws ClassCastException.
			final ElasticityButton btn = (ElasticityButton) view;
			// The button animation starts before the network check, so it also starts when
			// offline, where the only other effect is a toast.
			btn.startAnimation();

			Map<String, Object> data = new HashMap<String, Object>();
			data.put("fid", user.getFid());
			// op is 1 when fo is -2 or -1 and 0 for any other value; for example, fo -1 sends op 1
			// and fo 1 sends op 0.
			data.put("op", (user.getFo() == -2 || user.getFo() == -1 ? 1 : 0));
			if (NetWorkUtils.isNetwork(GeneralPollingActivity.this)) {
				FriendAttention1002Engine.getResult(new GeneralPollingFollowCallBack(this,
						btn, user), data, this);
			} else {
				ScreenOutput.makeShort(GeneralPollingActivity.this, R.string.toast_no_internet);
			}
		}
	}

	@Override
	public void onClickGeneralPollingLabelFollow(LabelFilmInforModel label, View view) {
		if (null != label) {
			final ElasticityButton btn = (ElasticityButton) view;
			btn.startAnimation();

			Map<String, Object> data = new HashMap<String, Object>();
			data.put("tgid", label.getTgid());
			// Unlike the friends rule, op is 1 only when fo is exactly 0, and 0 otherwise.
			data.put("op", (label.getFo() == 0 ? 1 : 0));
			if (NetWorkUtils.isNetwork(GeneralPollingActivity.this)) {
				SubmitAttentionLabel1157Engine.getResult(
						new LabelFilmFollowCallBack(this, label, btn), data, this);
			} else {
				ScreenOutput.makeShort(GeneralPollingActivity.this, R.string.toast_no_internet);
			}
		}
	}

	@Override
	public void onClickGeneralPollingLocationFollow(PositionModel position, View view) {
		if (null != position) {
			final ElasticityButton btn = (ElasticityButton) view;
			btn.startAnimation();

			Map<String, Object> data = new HashMap<String, Object>();
			data.put("psid", position.getPsid());
			// Same op rule as labels, keyed by psid instead of tgid.
			data.put("op", (position.getFo() == 0 ? 1 : 0));
			if (NetWorkUtils.isNetwork(GeneralPollingActivity.this)) {
				GetPositionCollect1158Engine.getResult(new PositionCollectCallBack(this,
						position, btn), data, this);
			} else {
				ScreenOutput.makeShort(GeneralPollingActivity.this, R.string.toast_no_internet);
			}
		}
	}

	@Override
	public void onClickDynamicItem(DynamicModel dynamic) {
		// ty 0 opens the detail with sid and dynamic_type 3; any other ty uses tid and
		// dynamic_type 1, and both pass fid as friend_id. dynamic must not be null, because getTy
		// is called without a check.
		if (dynamic.getTy() == 0) {
			Intent intent = new Intent(this, DynamicDetailActivity.class);
			intent.putExtra("friend_id", dynamic.getFid());
			intent.putExtra("dynamic_id", dynamic.getSid());
			intent.putExtra("dynamic_type", 3);
			this.startActivity(intent);
		} else {
			Intent intent = new Intent(this, DynamicDetailActivity.class);
			intent.putExtra("friend_id", dynamic.getFid());
			intent.putExtra("dynamic_id", dynamic.getTid());
			intent.putExtra("dynamic_type", 1);
			this.startActivity(intent);
		}
	}

	//=======================================关注与取消关注 事件回调=======================================

	@Subscribe
	public void onFriendsStatusChangeEvent(FriendsStatusChangeEvent event) {
		if (null != event) {
			// Forwards the event's id and opt to the friends page; null events are ignored.
			this.friendsView.onFriendsFollowChangeEvent(event.getId(), event.getOpt());
		}
	}

	@Subscribe
	public void onDynamicPositionStatusChangeEvent(PositionStatusChangeEvent event) {
		if (null != event) {
			this.locationView.onLocationFollowChangeEvent(event.getPsid(), event.getOpt());
		}
	}

	@Subscribe
	public void onLabelFilmMainChangeEvent(LabelFilmMainChangeEvent event) {
		if (null != event) {
			// Reads tgid and fo from the event's message, so a null message would throw here.
			this.labelView.onLabelFollowChangeEvent(event.getMsg().getTgid(), event.getMsg()
					.getFo());
		}
	}

	@Override
	public void onClickNetworkSettings() {
		// 网络设置
		super.settingsNetwork();
	}

	//=======================================友盟 统计=======================================

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getLocalClassName());
		MobclickAgent.onPause(this);
	}

	//=======================================销毁=======================================

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Never inflates anything: each position maps to a prebuilt view in pages, so the same
	 * instance is reused each time a page is shown again.
	 */
	class PollingPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return GeneralPollingActivity.this.pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// The pager may hold the page wrapped in an OutlineContainer whose first child is the
			// page, so the comparison uses that child rather than the wrapper.
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == obj;
			} else {
				return view == obj;
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = GeneralPollingActivity.this.pages.get(position);
			// Because the views are reused, a page must have been removed by destroyItem before it
			// is added again, since Android rejects adding a view that still has a parent.
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Recording the view for this position lets destroyItem find it again through
			// findViewFromObject.
			GeneralPollingActivity.this.viewPager.setObjectForPosition(view, position);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view the pager recorded for the position, not the object argument passed
			// in.
			container.removeView(GeneralPollingActivity.this.viewPager.findViewFromObject(position));
		}
	}
}
