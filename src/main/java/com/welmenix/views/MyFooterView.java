/*
 * List footer that shows one of three indicators, a progress spinner, a completion text or a
 * network-error panel, chosen by setFooterViewTips. initView inflates the layout and caches the
 * three children. The click callback set through setOnFooterViewClick is kept in a public field
 * for other code to read.
 */
package com.welmenix.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welmenix.triphare.R;

public class MyFooterView extends LinearLayout {
	
	public static final int TIPS_GONE = 0;
	public static final int TIPS_EMPTY = 1;
	public static final int TIPS_LOADING = 2;
	public static final int TIPS_COMPLETE = 3;
	public static final int TIPS_NETERROR = 4;
	private Context context;
	private ProgressBar loadingProgress;
	private TextView completeTextView;
	private LinearLayout netErrorLayout;
	public OnFooterViewClick clickListener = null;
	
	public interface OnFooterViewClick{
		void onClickType(int type);
	} 
	
	public MyFooterView(Context context) {
		super(context);
		initView(context);
	}

	public void setOnFooterViewClick(OnFooterViewClick clickListener){
		this.clickListener = clickListener;
	}
	
	private void initView(Context context){
		this.context = context;
		inflate(this.context, R.layout.view_footer_tips, this);
		loadingProgress = (ProgressBar) findViewById(R.id.footer_loading);
		completeTextView = (TextView) findViewById(R.id.footer_complete);
		netErrorLayout = (LinearLayout) findViewById(R.id.footer_net_error);
	}
	
	/**
	 * Each showing case makes exactly one child visible and the other two gone; values outside the
	 * TIPS_ constants fall to default and change nothing.
	 */
	public void setFooterViewTips(int type){
		switch (type) {
		case TIPS_GONE:
			// Hides the whole footer. The loading, complete and net-error cases set it back to
			// VISIBLE.
			setVisibility(View.GONE);
			break;
		// Hides all three children but leaves the footer's own visibility as it was: after
		// TIPS_GONE the footer stays gone, and after a showing state it stays visible as empty
		// space.
		case TIPS_EMPTY:
			loadingProgress.setVisibility(View.GONE);
			completeTextView.setVisibility(View.GONE);
			netErrorLayout.setVisibility(View.GONE);
			break;
		case TIPS_LOADING:
			setVisibility(View.VISIBLE);
			loadingProgress.setVisibility(View.VISIBLE);
			completeTextView.setVisibility(View.GONE);
			netErrorLayout.setVisibility(View.GONE);
			break;
		case TIPS_COMPLETE:
			setVisibility(View.VISIBLE);
			loadingProgress.setVisibility(View.GONE);
			completeTextView.setVisibility(View.VISIBLE);
			netErrorLayout.setVisibility(View.GONE);
			break;
		case TIPS_NETERROR:
			setVisibility(View.VISIBLE);
			loadingProgress.setVisibility(View.GONE);
			completeTextView.setVisibility(View.GONE);
			netErrorLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Only delegates, so layout is the same as a plain LinearLayout.
		super.onLayout(changed, l, t, r, b);
	}
}
