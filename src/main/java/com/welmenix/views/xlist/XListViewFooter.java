/*
 * Load-more footer used by both list views: a horizontal row with a small spinner and a hint text,
 * built in code and wrapped in this LinearLayout. setState sets the spinner's visibility and the
 * hint for normal, ready and loading. The row's bottom margin is the pulled-up distance that the
 * lists grow and animate back. hide and show switch the row between zero height and wrap content
 * without removing it.
 */
package com.welmenix.views.xlist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more footer of the xlist widgets, built in code. The bottom margin grows while the list is
 * pulled up past its end.
 */
public class XListViewFooter extends LinearLayout {

    /**
     * State codes for setState; any other value falls back to the normal look.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private LinearLayout contentView;
    private ProgressBar progressBar;
    private TextView hintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        contentView = new LinearLayout(context);
        contentView.setOrientation(HORIZONTAL);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, 20, 0, 20);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        contentView.addView(progressBar);
        hintView = new TextView(context);
        hintView.setTextColor(Color.GRAY);
        hintView.setPadding(10, 0, 0, 0);
        hintView.setText("查看更多");
        contentView.addView(hintView);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * There is no check for repeats, so each call rewrites the text and the visibility.
     */
    public void setState(int state) {
        switch (state) {
        case STATE_READY:
            progressBar.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("松开载入更多");
            break;
        case STATE_LOADING:
            progressBar.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("正在加载...");
            break;
        default:
            progressBar.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("查看更多");
            break;
        }
    }

    /**
     * Negative values are ignored rather than clamped, so the margin keeps its previous value.
     */
    public void setBottomMargin(int height) {
        if (height < 0) {
            return;
        }
        // The cast holds because the row was added with LinearLayout.LayoutParams in initView.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /** Collapses the footer content to zero height. */
    public void hide() {
        // Only the height changes; any bottom margin left by a pull stays.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    /** Restores the footer content. */
    public void show() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }
}
