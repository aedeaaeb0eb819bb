/*
 * Shows a three-tab guest list in which each tab is a page of a JazzyViewPager, and each page is a
 * GuestFriendsView built from the tab's kind and the activity id taken from the intent. Tab clicks
 * only move the pager. The page change listener then calls switchTab, which starts a ValueAnimator
 * for the indicator line. The animator's update listener reaches that line through getIndexLine,
 * and the tab colours are updated alongside. currentIndex is shared state: it supplies the start
 * point of each animation and is replaced once the animator has started.
 */
package com.welmenix.triphare;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.FriendsSingleAdapter;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.views.GuestFriendsView;
import com.welmenix.views.guide.JazzyViewPager;
import com.welmenix.views.guide.OutlineContainer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.ActivityMainGuestAnimatorListener;
import unnamed.ActivityMainGuestPageChangeListener;

/**
 * Description 主活动里的嘉宾页面
 */
@ContentView(R.layout.activity_main_guest_activity)
public class ActivityMainGuestActivity extends BaseActivity implements View.OnClickListener ,FriendsSingleAdapter.FriendsSingleAdapterDelegate{

    @ViewInject(R.id.activity_main_guest_actionbar)
    private LinearLayout actionBar;

    @ViewInject(R.id.activity_main_guest_interests)
    private TextView interestsTab;

    @ViewInject(R.id.activity_main_guest_join)
    private TextView joinTab;

    @ViewInject(R.id.activity_main_guest_location)
    private TextView locationTab;

    @ViewInject(R.id.activity_main_guest_view_pager)
    private JazzyViewPager viewPager;

    @ViewInject(R.id.activity_main_guest_index_line)
    private View indexLine;

    private TextView centerTitle;

    /**
     * Page positions, also used as values of the TYPE extra and as the kind passed to each
     * GuestFriendsView; they must match the order in which setupPager fills pages.
     */
    public static final int GUEST_INTERSET_NUM = 0;
    public static final int GUEST_ATTEND_NUM = 1;
    public static final int GUEST_INVITE_NUM = 2;

    /**
     * Selected tab, 0 to 2; animateToTab reads it as the animation start before overwriting it.
     */
    private int currentIndex;

    /**
     * One third of the screen width; on a 1080 px screen this is 360, so tab 2's indicator sits at
     * 720.
     */
    private float tabWidth = 0;

    private List<View> pages = new ArrayList<View>();

    /**
     * Empty until onCreate reads ACTIVITIES_ID; the pages only receive the real id because
     * initViews runs after that read.
     */
    private String activitiesId = "";

    // Used by the animator listener to move the tab indicator
    public static View getIndexLine(ActivityMainGuestActivity activity) {
        return activity.indexLine;
    }

    // Used by the page change listener to switch to the selected tab
    public static void switchTab(ActivityMainGuestActivity activity, int index) {
        activity.animateToTab(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initViews, since setupPager hands activitiesId to every page it creates.
        activitiesId = this.getIntent().getStringExtra("ACTIVITIES_ID");
        initViews();
    }

    private void initViews() {
        actionBar.findViewById(R.id.left_button).setOnClickListener(this);
        actionBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
        centerTitle = (TextView) actionBar.findViewById(R.id.center_text);
        centerTitle.setText("宾客名单");

        // Without a TYPE extra the screen opens on the interest tab.
        currentIndex = getIntent().getIntExtra("TYPE", GUEST_INTERSET_NUM);
        tabWidth = DeviceInforUtils.widthScreen / 3.0f;
        // Height is 1.8 times the density, truncated to int; density 3 gives 5.4, so 5 px.
        indexLine.setLayoutParams(new LinearLayout.LayoutParams((int) tabWidth, (int) (1.8f*DeviceInforUtils.densityScreen)));
        // Places the indicator directly at the starting tab with no animation.
        indexLine.setTranslationX(tabWidth * currentIndex);

        interestsTab.setOnClickListener(this);
        joinTab.setOnClickListener(this);
        locationTab.setOnClickListener(this);

        // Pages and adapter are set up before updateTabColors so that its setCurrentItem call has
        // pages to select.
        setupPager(JazzyViewPager.TransitionEffect.Standard);

        updateTabColors(currentIndex);
    }

    /**
     * The parameter is a tab index, not pixels; the indicator animates from tabWidth*currentIndex
     * to tabWidth*leftMargin over 400 ms, e.g. 0 to 720 when moving from tab 0 to tab 2 with
     * tabWidth 360.
     */
    private void animateToTab(int leftMargin) {
        float oldLeftMargin = tabWidth*currentIndex;
        float newLeftMargin = tabWidth*leftMargin;

        ValueAnimator animator = ValueAnimator.ofFloat(oldLeftMargin, newLeftMargin);
        animator.setDuration(400);
        animator.addUpdateListener(new ActivityMainGuestAnimatorListener(this));
        animator.start();

        // Safe to change only now, because the animator has already captured the old offset.
        currentIndex = leftMargin;
        updateTabColors(currentIndex);
    }

    /**
     * The parameter shadows the field; any value outside 0 to 2 leaves both the colours and the
     * page unchanged.
     */
    private void updateTabColors(int currentIndex) {
        switch (currentIndex) {
            case 0:
                interestsTab.setTextColor(getResources().getColor(R.color.triphare_green_color));
                joinTab.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
                locationTab.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
                // Also keeps the pager on the highlighted tab, which matters for the initial TYPE
                // selection.
                viewPager.setCurrentItem(0);
                break;
            case 1:
                interestsTab.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
                joinTab.setTextColor(getResources().getColor(R.color.triphare_green_color));
                locationTab.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
                viewPager.setCurrentItem(1);
                break;
            case 2:
                interestsTab.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
                joinTab.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
                locationTab.setTextColor(getResources().getColor(R.color.triphare_green_color));
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    private void setupPager(JazzyViewPager.TransitionEffect effect) {

        GuestFriendsView interestFriend = new GuestFriendsView(ActivityMainGuestActivity.this, GUEST_INTERSET_NUM, activitiesId);
        GuestFriendsView joinFriend = new GuestFriendsView(ActivityMainGuestActivity.this, GUEST_ATTEND_NUM, activitiesId);
        GuestFriendsView intiateFriend = new GuestFriendsView(ActivityMainGuestActivity.this, GUEST_INVITE_NUM, activitiesId);

        // List order defines each page's pager position.
        pages.add(interestFriend);
        pages.add(joinFriend);
        pages.add(intiateFriend);

        viewPager.setTransitionEffect(effect);
        viewPager.setAdapter(new GuestPagerAdapter());
        // Every page selection, whether by swipe or by tab click, is routed back through
        // switchTab.
        viewPager.setOnPageChangeListener(new ActivityMainGuestPageChangeListener(this));
        viewPager.setPageMargin(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.activity_main_guest_interests:
                // Only the pager moves here; the indicator and colours follow through the page
                // change listener.
                viewPager.setCurrentItem(GUEST_INTERSET_NUM);
                break;
            case R.id.activity_main_guest_join:
                viewPager.setCurrentItem(GUEST_ATTEND_NUM);
                break;
            case R.id.activity_main_guest_location:
                viewPager.setCurrentItem(GUEST_INVITE_NUM);
                break;
        }
    }

    class GuestPagerAdapter extends PagerAdapter {

        private GuestPagerAdapter() {
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * JazzyViewPager may wrap a page in an OutlineContainer; in that case the page is compared
         * with the container's first child.
         */
        @Override public boolean isViewFromObject(View view, Object obj) {
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == obj;
            } else {
                return view == obj;
            }
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {
            View v = pages.get(position);

            switch (position) {

                default:
                    // Every position falls through to the single default branch, so each page is
                    // added at full size.
                    container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    break;
            }

            // Registers the page so that destroyItem can look it up by position later.
            viewPager.setObjectForPosition(v, position);
            return v;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is found by position through the pager, not taken from the object argument.
            container.removeView(viewPager.findViewFromObject(position));
        }
    }

    /**
     * Intentionally empty; only present to satisfy the FriendsSingleAdapter delegate interface.
     */
    @Override
    public void onClickItemFollow(int postion, View view) {

    }
}
