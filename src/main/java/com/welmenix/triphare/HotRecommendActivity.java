/*
 * Shows the same three guide images in a JazzyViewPager with a cube transition, plus one text
 * button that leaves for MainTabActivity. onCreate wires the button and the pager;
 * HotRecommendPageChangeListener receives this activity for page changes. The adapter links each
 * inflated page to its position in the pager, so removal and matching work by position. Analytics
 * page timing starts in onResume and ends in onPause.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.views.guide.JazzyViewPager;
import com.welmenix.views.guide.OutlineContainer;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.HotRecommendPageChangeListener;

@ContentView(R.layout.activity_hot_recommend)
public class HotRecommendActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.hot_recommend_pager)
	private JazzyViewPager pager;
	@ViewInject(R.id.hot_recommend_break)
	private TextView breakButton;
	
	/**
	 * The length (3) is the page count the adapter reports.
	 */
	private int[] guideIcons = new int[] { 
			R.drawable.guide_icon1,
			R.drawable.guide_icon2,
			R.drawable.guide_icon3,
			};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication)getApplication()).addActivity(this);
		initViews();
	}
	
	private void initViews(){
		breakButton.setOnClickListener(this);
		
		// CubeOut picks the transition drawn between pages.
		initPager(JazzyViewPager.TransitionEffect.CubeOut);
	}
	
	private void initPager(JazzyViewPager.TransitionEffect tale) {
		pager.setTransitionEffect(tale);
		pager.setAdapter(new HotRecommendPagerAdapter());
		pager.setOnPageChangeListener(new HotRecommendPageChangeListener(this));
		pager.setPageMargin(0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hot_recommend_break:
				// Finishing after the start removes this screen from the back stack, so Back from
				// the main screen does not return here.
				Intent intent = new Intent(this,MainTabActivity.class);
				startActivity(intent);
				finish();
				break;
	
			default:
				break;
			}
	}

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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	class HotRecommendPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return guideIcons.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = View.inflate(HotRecommendActivity.this,R.layout.view_guide_viewpager, null);
			final ImageView guideIcon = (ImageView) view.findViewById(R.id.guide_viewpager_icon);
			guideIcon.setImageResource(guideIcons[position]);
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			// destroyItem looks the view up again through this position link.
			pager.setObjectForPosition(view, position);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pager.findViewFromObject(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page wrapped in an OutlineContainer is matched through its first child; an
			// unwrapped page is matched by identity.
			return (view instanceof OutlineContainer) ? ((OutlineContainer) view).getChildAt(0) == object : view == object;
		}
	}
}
