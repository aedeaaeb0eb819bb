/*
 * Pull-down header: an outer LinearLayout with bottom gravity whose container row holds a small
 * spinner, a hint text and an optional time text, all built in code. The container's height is the
 * visible height that the list sets while dragging and animating. setState maps the four state
 * codes to spinner visibility and hint text, and remembers the code so getState can report it.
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
 * Pull-to-refresh header of the xlist widgets. Its content is built in code; the visible height
 * follows the finger and the state tells the user what releasing will do.
 */
public class XListViewHeader extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;
    public final static int STATE_DONE = 3;

    private LinearLayout container;
    private ProgressBar progressBar;
    private TextView hintTextView;
    private TextView timeTextView;
    /**
     * Last state applied; setState skips repeats of it.
     */
    private int state = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.BOTTOM);
        // The container starts with height 0, so the header is hidden until it is pulled.
        container = new LinearLayout(context);
        container.setOrientation(HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // INVISIBLE rather than GONE, so the spinner keeps its space and the texts do not shift
        // when it appears.
        progressBar.setVisibility(View.INVISIBLE);
        container.addView(progressBar);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding(20, 0, 0, 0);
        hintTextView = new TextView(context);
        hintTextView.setTextColor(Color.GRAY);
        hintTextView.setText("下拉刷新");
        timeTextView = new TextView(context);
        timeTextView.setTextColor(Color.GRAY);
        timeTextView.setTextSize(12);
        // The time text stays hidden until setRefreshTime gets a non-empty string.
        timeTextView.setVisibility(View.GONE);
        texts.addView(hintTextView);
        texts.addView(timeTextView);
        container.addView(texts);
    }

    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        switch (state) {
        case STATE_READY:
            progressBar.setVisibility(View.INVISIBLE);
            hintTextView.setText("松开刷新数据");
            break;
        case STATE_REFRESHING:
            progressBar.setVisibility(View.VISIBLE);
            hintTextView.setText("正在加载...");
            break;
        case STATE_DONE:
            progressBar.setVisibility(View.INVISIBLE);
            hintTextView.setText("刷新完成");
            break;
        // Covers STATE_NORMAL and any unknown code.
        default:
            progressBar.setVisibility(View.INVISIBLE);
            hintTextView.setText("下拉刷新");
            break;
        }
        // Stored after the switch, so an unknown code is remembered as given even though it shows
        // the normal look.
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setRefreshTime(String time) {
        timeTextView.setText(time);
        // A null or empty time hides the line; any other string shows it.
        timeTextView.setVisibility(time == null || time.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setVisiableHeight(int height) {
        // Negative heights, as from an upward drag, are clamped to zero.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return container.getLayoutParams().height;
    }

    /** Shows or hides the header content (used when pull-to-refresh is switched off). */
    public void setContentVisibility(int visibility) {
        // Only the container's visibility changes; its height, and so the header's space, stays as
        // set.
        container.setVisibility(visibility);
    }
}
