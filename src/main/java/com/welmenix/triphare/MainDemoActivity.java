/*
 * Hosts a screen behind a left sliding menu: the menu is configured and filled with a
 * PersonalFragment before the main layout is set, then the slide button opens the menu and the
 * bottom button gets a touch listener sized from the screen. The bottom layout is held in a field
 * that other code reads through a static accessor.
 */
package com.welmenix.triphare;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.fragment.PersonalFragment;
import com.welmenix.slidingmenu.BaseSlidingFragmentActivity;
import com.welmenix.slidingmenu.SlidingMenu;

import unnamed.BottomTouchListener;

public class MainDemoActivity extends BaseSlidingFragmentActivity implements View.OnClickListener {
	private SlidingMenu slidingMenu;
	private LinearLayout demoLayout;
	private TextView valueText;
	private LinearLayout bottomLayout;
	
	/**
	 * Returns the layout found in onCreate, so it is null if called before onCreate has run.
	 */
	public static LinearLayout getBottomLayout(MainDemoActivity activty){
		return activty.bottomLayout;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initSlidingMenu();
		setContentView(R.layout.activity_maindemo);

		demoLayout = (LinearLayout)findViewById(R.id.linear_demo);
		bottomLayout = (LinearLayout)findViewById(R.id.linear_bottom);
		
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;
		// The touch listener gets the full width but a height 140 pixels short of the screen; on a
		// 1920-pixel-tall display it receives 1780.
		int screenH = dm.heightPixels - 140;

		findViewById(R.id.btn_slide).setOnClickListener(this);
		// The bottom button has both a click and a touch listener; onClick has no case for it, so
		// its behaviour comes from the touch listener alone.
		findViewById(R.id.btn_bottom).setOnClickListener(this);
		findViewById(R.id.btn_bottom).setOnTouchListener(new BottomTouchListener(this,screenW,screenH));

		valueText = (TextView)findViewById(R.id.txt_value);
		Typeface ftype = Typeface.createFromAsset(this.getAssets(), "font/huakangzhongheiziti.ttf");
		valueText.setTypeface(ftype);

	}
	
	private void initSlidingMenu() {
		DisplayMetrics dMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
		int screenW = dMetrics.widthPixels;
		
		setBehindContentView(R.layout.main_left_layout);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.main_left_fragment, new PersonalFragment());
		fragmentTransaction.commit();
		// customize the SlidingMenu
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(SlidingMenu.LEFT);
		// Both sizes scale with screen width: on a 1080-pixel-wide screen the shadow is 27 pixels
		// and the above view stays 135 pixels visible while the menu is open.
		slidingMenu.setShadowWidth(screenW / 40);
		slidingMenu.setBehindOffset(screenW / 8);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setBehindScrollScale(0.333f);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_slide:
			slidingMenu.showMenu(true);
			break;
		default:
			break;
		}
	}
}
