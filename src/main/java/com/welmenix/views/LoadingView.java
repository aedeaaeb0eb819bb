/*
 * Full-page overlay that switches between an animated wave progress state and an error panel with
 * an icon, tip text and up to two buttons. initView inflates the layout, caches its child views in
 * public fields, gives each button a listener object built with this view, and prepares a 2-second
 * animator running from 20 to 80 whose updates go to a LoadingProgressUpdater. updateLoadingType
 * picks a state and delegates to the visibility setters. Every setter returns this so calls can be
 * chained, and the click callback is kept in clickListener, which other classes read through
 * getClickListener.
 */
package com.welmenix.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.triphare.R;
import com.welmenix.views.wave.WaveView;

import unnamed.LoadingProgressUpdater;
import unnamed.LoadingViewFirstTypeClickListener;
import unnamed.LoadingViewSecondTypeClickListener;

public class LoadingView extends LinearLayout {
	private Context context;
	public static final int LOADING_VIEW_GONE = 0;
	public static final int LOADING_VIEW_SHOW = 1;
	public static final int LOADING_VIEW_ERROR = 2;
	public static final int TYPE_BUTTON1 = 0;
	public static final int TYPE_BUTTON2 = 1;
	/**
	 * Set through setLoadingViewClickListener and may stay null; this class never calls it itself,
	 * it only hands it out through getClickListener.
	 */
	private OnLoadingViewClickListener clickListener = null;
	
	public FrameLayout loadingViewLayout = null;
	public WaveView loadingViewProgressbar = null;
	public LinearLayout loadingViewInforLayout = null;
	public ImageView loadingViewErrorIcon = null;
	public LinearLayout loadingViewTipsLayout = null;
	public LinearLayout loadingViewButtonLayout = null;
	public TextView loadingViewTipsTextView = null;
	public TextView loadingViewButton1 = null;
	public TextView loadingViewButton2 = null;
	public View loadingViewButtonPadding = null;
	public ValueAnimator progressAnimator = null;
	
	public interface OnLoadingViewClickListener{
		void onClickType(int type);
	} 
	
	/**
	 * Static accessor that exposes the private callback to code outside the class; returns null if
	 * none was set.
	 */
	public static OnLoadingViewClickListener getClickListener(LoadingView view) {
		return view.clickListener;
	}
	
	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public LoadingView(Context context) {
		// Chains through the two-argument constructor to the three-argument one with null
		// attributes and style 0, so initView runs once whichever constructor is used.
		this(context, null);
	}
	
	public LoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private void initView(Context context){
		this.context = context;
		inflate(this.context, R.layout.view_loading_page, this);
		
		loadingViewLayout = (FrameLayout) findViewById(R.id.view_loading_layout);
		loadingViewProgressbar = (WaveView) findViewById(R.id.view_loading_progressbar);
		loadingViewInforLayout = (LinearLayout) findViewById(R.id.view_loading_error_layout);
		loadingViewErrorIcon = (ImageView) findViewById(R.id.view_error_icon);
		loadingViewTipsLayout = (LinearLayout) findViewById(R.id.view_error_text_layout);
		loadingViewButtonLayout = (LinearLayout) findViewById(R.id.view_error_button_layout);
		loadingViewTipsTextView = (TextView) findViewById(R.id.view_error_text);
		loadingViewButton1 = (TextView) findViewById(R.id.view_error_button1);
		loadingViewButton2 = (TextView) findViewById(R.id.view_error_button2);
		loadingViewButtonPadding = findViewById(R.id.view_error_button_center);
		loadingViewButton1.setOnClickListener(new LoadingViewFirstTypeClickListener(this));
		loadingViewButton2.setOnClickListener(new LoadingViewSecondTypeClickListener(this));
		
		// Animates integers from 20 to 80 over 2000 ms; setLoadingProgressVisibility starts and
		// cancels it and resets the wave to 20, the animator's start value.
		progressAnimator = ValueAnimator.ofInt(20, 80).
				setDuration(2000l);
		progressAnimator.addUpdateListener(new LoadingProgressUpdater(this));
		
		// Starts in LOADING_VIEW_SHOW (1), so a new view is visible with the animator running.
		updateLoadingType(1);
	}
	
	public LoadingView setLoadingViewClickListener(OnLoadingViewClickListener onLoadingViewClickListener){
		this.clickListener = onLoadingViewClickListener;
		return this;
	}
	
	/**
	 * Values other than the three LOADING_VIEW_ constants match no case and leave the view
	 * unchanged. SHOW and ERROR mirror each other: SHOW shows the progress and hides the info
	 * panel, ERROR does the reverse, and both make the whole view visible.
	 */
	public LoadingView updateLoadingType(int type){
		switch (type) {
		case LOADING_VIEW_GONE:
			setVisibility(View.GONE);
			break;
		case LOADING_VIEW_SHOW:
			setVisibility(View.VISIBLE);
			setLoadingProgressVisibility(View.VISIBLE).
			setInforLayoutVisibility(View.GONE);
			break;
		case LOADING_VIEW_ERROR:
			setVisibility(View.VISIBLE);
			setLoadingProgressVisibility(View.GONE).
			setInforLayoutVisibility(View.VISIBLE);
			break;
		}
		return this;
	}
	
	public LoadingView setLoadingProgressVisibility(int visibility){
		loadingViewLayout.setVisibility(visibility);
		loadingViewProgressbar.setVisibility(visibility);
		// Only VISIBLE starts the animator; GONE or INVISIBLE both cancel it and set the wave back
		// to 20, so the next showing begins from the low end.
		if (visibility == View.VISIBLE) {
			if (progressAnimator != null) {
				progressAnimator.start();
			}
		}else{
			if (progressAnimator != null) {
				progressAnimator.cancel();
			}
			loadingViewProgressbar.setProgress(20);
		}
		return this;
	}
	
	public LoadingView setInforLayoutVisibility(int visibility){
		loadingViewInforLayout.setVisibility(visibility);
		// Only hiding cascades: GONE also hides both buttons and the button row, but VISIBLE
		// brings none of them back, so buttons must be shown again with setButtonText1 or
		// setButtonText2.
		if (visibility == View.GONE) {
			loadingViewButton1.setVisibility(visibility);
			loadingViewButton2.setVisibility(visibility);
			setButtonLayoutVisibility(visibility);
		}
		return this;
	}
	
	public LoadingView setPageIconVisibility(int visibility){
		loadingViewErrorIcon.setVisibility(visibility);
		return this;
	}
	
	public LoadingView setTipsLayoutVisibility(int visibility){
		loadingViewTipsLayout.setVisibility(visibility);
		return this;
	}
	
	public LoadingView setButtonLayoutVisibility(int visibility){
		loadingViewButtonLayout.setVisibility(visibility);
		return this;
	}
	
	public LoadingView setViewIcon(int resId){
		loadingViewErrorIcon.setImageResource(resId);
		return this;
	}
	
	public LoadingView setTipsText(String tips){
		loadingViewTipsTextView.setText(tips);
		return this;		
	}
	
	public LoadingView setTipsText(Spanned tips){
		loadingViewTipsTextView.setText(tips);
		return this;		
	}
	
	public LoadingView setTipsTextColor(int color){
		loadingViewTipsTextView.setTextColor(color);
		return this;		
	}
	
	/**
	 * Showing the first button also shows the button row; setButtonText2 does not, so a second
	 * button on its own stays hidden while the row is GONE.
	 */
	public LoadingView setButtonText1(String buttonTxt){
		loadingViewButton1.setText(buttonTxt);
		loadingViewButton1.setVisibility(View.VISIBLE);
		loadingViewButtonLayout.setVisibility(View.VISIBLE);
		return this;
	}
	
	public LoadingView setButtonText2(String buttonTxt){
		loadingViewButton2.setText(buttonTxt);
		loadingViewButton2.setVisibility(View.VISIBLE);
		loadingViewButtonPadding.setVisibility(View.VISIBLE);	
		return this;
	}
	
	/**
	 * Shows or hides the second button together with the spacer view that sits between the two
	 * buttons.
	 */
	public LoadingView setButtonText2Visibility(int visibility){
		loadingViewButton2.setVisibility(visibility);
		loadingViewButtonPadding.setVisibility(visibility);
		return this;		
	}
}
