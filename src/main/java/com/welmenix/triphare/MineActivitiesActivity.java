/*
 * Shows the user's activities on four pages of a JazzyViewPager, headed by four title TextViews
 * and a sliding indicator line a quarter of the screen wide. A title click moves the pager with
 * setCurrentItem. selectPage animates the line from the old page offset to the new one, records
 * currentPage and recolors the titles, and triggerSelectPage exposes it to the listeners.
 * initPager builds the page views once and the adapter reuses them, so the page constants also
 * serve as pager positions.
 */
package com.welmenix.triphare;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.views.ActivitiesRelationBroadCastView;
import com.welmenix.views.ActivitiesRelationView;
import com.welmenix.views.guide.JazzyViewPager;
import com.welmenix.views.guide.OutlineContainer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.MineActivitiesTranslateUpdateListener;
import unnamed.MineActivitiesPageChangeListener;

/**
 * 我的活动
 *
 */
@ContentView(R.layout.activity_mine_activities)
public class MineActivitiesActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.activity_mine_activities_actionbar)
	private LinearLayout actionBar;
	private TextView centerText;

	@ViewInject(R.id.activity_mine_activities_forecast)
	private TextView forecastTextView;
	@ViewInject(R.id.activity_mine_activities_invited)
	private TextView invitedTextView;
	@ViewInject(R.id.activity_mine_activities_initiated)
	private TextView initiatedTextView;
	@ViewInject(R.id.activity_mine_activities_passed)
	private TextView passedTextView;

	@ViewInject(R.id.activity_mine_activities_index_line)
	private View indexLine;
	private float indicatorWidth = 0;
	/**
	 * Index of the highlighted title; the line's offset is indicatorWidth times this value.
	 */
	private int currentPage = MINE_ACTIVITIES_FORECAST;

	@ViewInject(R.id.activity_mine_activities_view_pager)
	private JazzyViewPager viewPager;
	/**
	 * Holds the four pages in constant order; initPager fills it once, and the adapter serves
	 * views from it by position.
	 */
	private List<View> pageViews = new ArrayList<>();
	/**
	 * Each value is both a position in pageViews and the mode passed to that page's view.
	 */
	public static final int MINE_ACTIVITIES_FORECAST = 0;
	public static final int MINE_ACTIVITIES_INVITED = 1;
	public static final int MINE_ACTIVITIES_INITIATED = 2;
	public static final int MINE_ACTIVITIES_PASSED = 3;

	// Accessors used by the animation and page change listeners
	public static View getIndexLine(MineActivitiesActivity activity) {
		return activity.indexLine;
	}

	public static void triggerSelectPage(MineActivitiesActivity activity, int page) {
		activity.selectPage(page);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((TriphareApplication) getApplication()).addActivity(this);

		initViews();
	}

	private void initViews() {
		actionBar.findViewById(R.id.left_button).setOnClickListener(this);

		actionBar.findViewById(R.id.right_text).setVisibility(View.VISIBLE);
		((TextView) actionBar.findViewById(R.id.right_text)).setTextColor(getResources().getColor(R.color.triphare_green_color));
		((TextView) actionBar.findViewById(R.id.right_text)).setText("创建");
		((TextView) actionBar.findViewById(R.id.right_text)).setOnClickListener(this);

		centerText = (TextView) actionBar
				.findViewById(R.id.center_text);
		centerText.setText("活动");

		// 滑行条宽度
		indicatorWidth = DeviceInforUtils.widthScreen/4.0f;
		// The line is 1.8 density units high, truncated to whole pixels: density 3 gives 5.4, so
		// 5.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) indicatorWidth, (int) (1.8f*DeviceInforUtils.densityScreen));
		indexLine.setLayoutParams(layoutParams);
		// Places the line at the starting page without animation.
		indexLine.setTranslationX(indicatorWidth*currentPage);

		forecastTextView.setOnClickListener(this);
		invitedTextView.setOnClickListener(this);
		initiatedTextView.setOnClickListener(this);
		passedTextView.setOnClickListener(this);

		// indicatorWidth must already be set; with page equal to currentPage the animation runs
		// from an offset to itself, so in effect this call only colors the titles.
		selectPage(this.currentPage);

		initPager(JazzyViewPager.TransitionEffect.Standard);

	}

	// 选择tab页
	private void selectPage(int page) {
		// 开启动画
		ValueAnimator animator = ValueAnimator.ofFloat(indicatorWidth* currentPage, indicatorWidth*page).setDuration(400);
		animator.addUpdateListener(new MineActivitiesTranslateUpdateListener(this));
		animator.start();
		currentPage = page;

		updateTabColors(currentPage);
	}

	// 重置tab标题的颜色
	private void updateTabColors(int page) {
		// The selected title turns green and the other three turn black; a value outside 0 to 3
		// leaves all colors unchanged.
		switch (page) {
			case 0:
				forecastTextView.setTextColor(getResources().getColor(R.color.triphare_green_color));
				invitedTextView.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
				initiatedTextView.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
				passedTextView.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
				break;
			case 1:
				forecastTextView.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
				invitedTextView.setTextColor(getResources().getColor(R.color.triphare_green_color));
				initiatedTextView.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
				passedTextView.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
				break;
			case 2:
				forecastTextView.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
				invitedTextView.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
				initiatedTextView.setTextColor(getResources().getColor(R.color.triphare_green_color));
				passedTextView.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
				break;
			case 3:
				forecastTextView.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
				invitedTextView.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
				initiatedTextView.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
				passedTextView.setTextColor(getResources().getColor(R.color.triphare_green_color));
				break;
			default:
				break;
		}
	}

	// 初始化viewpager
	private void initPager(JazzyViewPager.TransitionEffect effect) {
		// 即将参与
		ActivitiesRelationBroadCastView activitiesRelationBroadCastView = new ActivitiesRelationBroadCastView(this, MINE_ACTIVITIES_FORECAST);
		// 我的邀请
		ActivitiesRelationView myInvitedRelationView = new ActivitiesRelationView(this, MINE_ACTIVITIES_INVITED);
		// 我的发起
		ActivitiesRelationView myInitiatedRelationView = new ActivitiesRelationView(this, MINE_ACTIVITIES_INITIATED);
		// 我参与过的
		ActivitiesRelationView myPassedRelationView = new ActivitiesRelationView(this, MINE_ACTIVITIES_PASSED);

		// The add order must match the MINE_ACTIVITIES constants, because onClick and the adapter
		// use them as positions.
		pageViews.add(activitiesRelationBroadCastView);
		pageViews.add(myInvitedRelationView);
		pageViews.add(myInitiatedRelationView);
		pageViews.add(myPassedRelationView);

		viewPager.setTransitionEffect(effect);
		viewPager.setAdapter(new ActivitiesPagerAdapter());
		viewPager.setOnPageChangeListener(new MineActivitiesPageChangeListener(this));
		viewPager.setPageMargin(0);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Title clicks only log an event and call setCurrentItem; they never call selectPage
		// directly.
		switch (v.getId()) {
			case R.id.activity_mine_activities_forecast:
				MobclickAgent.onEvent(this, "AAN_2");
				viewPager.setCurrentItem(MINE_ACTIVITIES_FORECAST);
				break;
			case R.id.activity_mine_activities_invited:
				MobclickAgent.onEvent(this, "AAN_3");
				viewPager.setCurrentItem(MINE_ACTIVITIES_INVITED);
				break;
			case R.id.activity_mine_activities_initiated:
				MobclickAgent.onEvent(this, "AAN_4");
				viewPager.setCurrentItem(MINE_ACTIVITIES_INITIATED);
				break;
			case R.id.activity_mine_activities_passed:
				MobclickAgent.onEvent(this, "AAN_5");
				viewPager.setCurrentItem(MINE_ACTIVITIES_PASSED);
				break;
			case R.id.left_button:
				finish();
				break;
			case R.id.right_text:
				MobclickAgent.onEvent(this, "AAN_1");
				intent = new Intent(MineActivitiesActivity.this, CreateActivitiesActivity.class);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Serves the prebuilt views in pageViews, so each page is attached and detached but never
	 * rebuilt.
	 */
	class ActivitiesPagerAdapter extends PagerAdapter{
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = pageViews.get(position);
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Registers the view for this position so destroyItem can find it again through
			// findViewFromObject.
			viewPager.setObjectForPosition(view, position);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that JazzyViewPager returns for the position, not the object
			// argument.
			container.removeView(viewPager.findViewFromObject(position));
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// When a page is an OutlineContainer, the adapter's object is compared with its first
			// child instead of the container itself.
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == obj;
			} else {
				return view == obj;
			}
		}
	}
}
