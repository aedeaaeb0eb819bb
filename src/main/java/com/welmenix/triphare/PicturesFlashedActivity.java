/*
 * Hosts a screen whose layout comes from the @ContentView annotation via xUtils injection,
 * registers itself with the application on creation, and reports page start and end to Umeng
 * analytics on resume and pause.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.umeng.analytics.MobclickAgent;

@ContentView(R.layout.activity_pictures_flashed)
public class PicturesFlashedActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        ((TriphareApplication) getApplicationContext()).addActivity(this);
    }
    @Override
    public void onClick(View v) {
    	switch(v.getId()){
    	}
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The same page name is passed to onPageEnd in onPause, so each visit's start and end pair
    	// up under one label.
    	MobclickAgent.onPageStart("PicturesFlashedActivity");
    	MobclickAgent.onResume(this);
    }
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PicturesFlashedActivity");
		MobclickAgent.onPause(this);
	}
}
