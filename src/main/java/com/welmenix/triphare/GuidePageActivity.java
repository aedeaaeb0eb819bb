/*
 * Shows a three-page swipeable intro with register and login buttons, and keeps LocationService
 * running for as long as the screen exists. onCreate sets up the pager, indicator and button
 * clicks, then starts the service; onDestroy stops it with the same intent, held in serviceIntent.
 * The inner adapter registers each page view with the pager by position, so pages are later
 * removed and matched by position rather than by the object the pager passes back. pageJump opens
 * MainTabActivity and finishes this screen, first calling initAllService when the stored ISKEEP
 * flag is true.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.welmenix.adapter.GuideViewPagerAdapter;
import com.welmenix.service.LocationService;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.guide.JazzyViewPager;
import com.welmenix.views.guide.OutlineContainer;
import com.welmenix.views.indexLinearLayout.IndexLinearLayout;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.GuidePageChangeListener;

@ContentView(R.layout.activity_guide)
public class GuidePageActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.guide_pager)
	private JazzyViewPager pager;
	@ViewInject(R.id.indexLinearLayoutFaceType)
	private IndexLinearLayout indexLayout;

	@ViewInject(R.id.btn_register)
	private Button registerButton;
	@ViewInject(R.id.btn_login)
	private Button loginButton;

	/**
	 * Kept so that onDestroy stops exactly the service that onCreate started; it stays null if
	 * onCreate never reached startService.
	 */
	private Intent serviceIntent = null;
	public GuideViewPagerAdapter gvpa=null;

	/**
	 * Each entry is one page, so the length (3) sets both the adapter's page count and the size of
	 * the indicator.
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
		initPager(JazzyViewPager.TransitionEffect.Standard);
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		serviceIntent = new Intent(GuidePageActivity.this,LocationService.class);
		startService(serviceIntent);
	}
	
	private void initPager(JazzyViewPager.TransitionEffect tale) {
		pager = (JazzyViewPager) findViewById(R.id.guide_pager);
		// Indicator starts at page 0 of guideIcons.length, which is 3 here.
		indexLayout.setIndex(0, guideIcons.length);
		pager.setTransitionEffect(tale);
		pager.setAdapter(new GuidePageAdapter());
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
		pager.setPageMargin(0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:
			MobclickAgent.onEvent(this, "AZ_2");
			startActivity(new Intent(GuidePageActivity.this,RegisterPhoneActivity.class));
			break;
			
		case R.id.btn_login:
			MobclickAgent.onEvent(this, "AZ_1");
			startActivity(new Intent(GuidePageActivity.this,LoginActivity.class));
			break;

		default:
			break;
		}	
	}
	
	public void pageJump(){
		boolean isKeep = false;
		// Reads false when no value has been stored, so a first run takes the branch without
		// initAllService.
		isKeep = SPUtils.getBoolean(GuidePageActivity.this, SPUtils.ISKEEP, false);
		if(!isKeep){
			jumpToMain();
		}else{
			initAllService();
			jumpToMain();
		}
	}
		
	private void jumpToMain(){
		startActivity(new Intent(GuidePageActivity.this,MainTabActivity.class));
		finish();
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
		// Guards the case where the activity is destroyed before onCreate assigned the intent.
		if (serviceIntent != null) {
			stopService(serviceIntent);
		}
	}
	
	class GuidePageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return guideIcons.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = View.inflate(GuidePageActivity.this,R.layout.view_guide_viewpager, null);
			final ImageView guideIcon = (ImageView) view.findViewById(R.id.guide_viewpager_icon);
			guideIcon.setImageResource(guideIcons[position]);
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			// Links the page to its position inside the pager; destroyItem depends on this to find
			// the view again.
			pager.setObjectForPosition(view, position);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view the pager has linked to this position, and ignores the object
			// argument.
			container.removeView(pager.findViewFromObject(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// With a transition effect the pager may wrap each page in an OutlineContainer, so the
			// wrapper's first child is compared with the object; otherwise identity is compared
			// directly.
			return (view instanceof OutlineContainer) ? ((OutlineContainer) view).getChildAt(0) == object : view == object;
		}
	}

	/**
	 * Static read access to the private indicator for code outside this class.
	 */
	public static IndexLinearLayout getIndexLayout(GuidePageActivity activity) {
		return activity.indexLayout;
	}
}
