/*
 * Shows three swipeable follow pages, built from FollowFriendsView, FollowLabelView and
 * FollowLocationView, under three tab titles with a sliding underline. setupViewPager creates the
 * pages once and FollowPagerAdapter serves them to a JazzyViewPager. Tab clicks only move the
 * pager. selectTab animates the underline and recolors the titles, and listener classes reach it
 * through the static accessors. currentTab keeps the selected index, so each animation starts from
 * where the line last was.
 */
package com.welmenix.triphare;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.FollowLabelAdapter;
import com.welmenix.adapter.FollowLocationAdapter;
import com.welmenix.adapter.FriendsSingleAdapter;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.views.FollowFriendsView;
import com.welmenix.views.FollowLabelView;
import com.welmenix.views.FollowLocationView;
import com.welmenix.views.guide.JazzyViewPager;
import com.welmenix.views.guide.OutlineContainer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.MineFollowPageChangeListener;
import unnamed.MineFollowTranslateUpdateListener;

@ContentView(R.layout.activity_mine_follow)
public class MineFollowActivity extends BaseActivity implements View.OnClickListener,FriendsSingleAdapter.FriendsSingleAdapterDelegate{

    public static final int DATA_EMPTY = 0;
    public static final int DATA_COMPLETE = 1;
    public static final int DATA_ERROR = 2;
    @ViewInject(R.id.mine_follow_actionbar)
    private LinearLayout actionBar;
    @ViewInject(R.id.mine_follow_friends)
    private TextView friendsTab;
    @ViewInject(R.id.mine_follow_label)
    private TextView labelTab;
    @ViewInject(R.id.mine_follow_location)
    private TextView locationTab;
    @ViewInject(R.id.mine_follow_index_line)
    private View indexLine;
    @ViewInject(R.id.mine_follow_view_pager)
    private JazzyViewPager viewPager;


    /**
     * tabWidth is one third of the screen width, set in initViews; currentTab is the selected
     * index 0–2 and the start point of the next underline animation.
     */
    private float tabWidth = 0f;
    private int currentTab = 0;
    public FriendsSingleAdapter friendsAdapter = null;
    public FollowLabelAdapter followLabelAdapter = null;
    public FollowLocationAdapter locationAdapter = null;
    /**
     * Page views in tab order: the list index is the pager position, so position 0 matches
     * friendsTab, 1 labelTab and 2 locationTab.
     */
    private List<View> pageViews = new ArrayList<>();

    // Accessors used by the animation and page change listeners
    public static View getIndexLine(MineFollowActivity activity) {
        return activity.indexLine;
    }

    /**
     * selectTab is private, so listener classes reach it through this accessor and read the
     * underline through getIndexLine.
     */
    public static void selectTabForActivity(MineFollowActivity activity, int index) {
        activity.selectTab(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TriphareApplication app = (TriphareApplication) getApplication();
        app.addActivity(this);

        initViews();
    }

    private void initViews(){
        actionBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
        TextView centerText = (TextView) actionBar.findViewById(R.id.center_text);
        centerText.setText("我的关注");
        actionBar.findViewById(R.id.left_button).setOnClickListener(this);

        friendsTab.setOnClickListener(this);
        labelTab.setOnClickListener(this);
        locationTab.setOnClickListener(this);

        // Each tab gets a third of the screen width. The underline is that wide and 1.8 times the
        // density tall, truncated to int. For example, 1080 px at density 3 gives 360 by 5 px.
        tabWidth = DeviceInforUtils.widthScreen / 3.0f;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) tabWidth,
                (int) (1.8f * DeviceInforUtils.densityScreen));
        indexLine.setLayoutParams(params);

        // Places the underline under the initial tab without animation; with currentTab 0 that is
        // x = 0.
        indexLine.setTranslationX(tabWidth * currentTab);
        updateTabColors(currentTab);

        JazzyViewPager.TransitionEffect mEffect;
        mEffect = JazzyViewPager.TransitionEffect.Standard;
        setupViewPager(mEffect);
    }

    /**
     * Animates the underline's translationX from the current tab to the target over 400 ms,
     * handing each frame to MineFollowTranslateUpdateListener. For example, going from tab 0 to 2
     * with 360 px tabs runs 0 to 720. The start value is read before currentTab is overwritten.
     */
    private void selectTab(int index){
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(
                tabWidth * currentTab, tabWidth * index).setDuration(400);
        valueAnimator.addUpdateListener(new MineFollowTranslateUpdateListener(this));
        valueAnimator.start();
        currentTab = index;
        updateTabColors(currentTab);
    }

    /**
     * Colors the selected title green and the other two black; an index outside 0–2 leaves all
     * colors as they were.
     */
    private void updateTabColors(int tab){
        switch(tab){
            case 0:
                friendsTab.setTextColor(getResources().getColor(R.color.triphare_green_color));
                labelTab.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
                locationTab.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
                break;
            case 1:
                friendsTab.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
                labelTab.setTextColor(getResources().getColor(R.color.triphare_green_color));
                locationTab.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
                break;
            case 2:
                friendsTab.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
                labelTab.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
                locationTab.setTextColor(getResources().getColor(R.color.triphare_green_color));
                break;
        }
    }

    private void setupViewPager(JazzyViewPager.TransitionEffect effect) {
        FollowFriendsView followFriendsView = new FollowFriendsView(this);
        FollowLabelView followLabelView = new FollowLabelView(this);
        FollowLocationView followLocationView = new FollowLocationView(this);
        // The adding order fixes each page's position, which must match the tab order used by
        // onClick and updateTabColors.
        pageViews.add(followFriendsView);
        pageViews.add(followLabelView);
        pageViews.add(followLocationView);
        viewPager.setTransitionEffect(effect);
        viewPager.setAdapter(new FollowPagerAdapter());
        viewPager.setOnPageChangeListener(new MineFollowPageChangeListener(this));
        viewPager.setPageMargin(0);
    }

    //给ViewPager设置适配器
    class FollowPagerAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // JazzyViewPager may wrap a page in an OutlineContainer, so the page is compared with
            // the container's first child rather than the container itself.
            if(view instanceof OutlineContainer){
                return ((OutlineContainer)view).getChildAt(0) == object;
            }else{
                return view == object;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = pageViews.get(position);
            switch (position) {
                default:
                    // Added with width and height -1, which is MATCH_PARENT, and registered with
                    // the pager so destroyItem can find it by position through findViewFromObject.
                    container.addView(v, -1, -1);
                    viewPager.setObjectForPosition(v, position);
                    break;
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view: it stays in pageViews and is reused when the page is
            // instantiated again.
            container.removeView(viewPager.findViewFromObject(position));
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.mine_follow_friends:
                MobclickAgent.onEvent(this, "AAM_1");
                // Tab clicks only change the pager page with smooth scrolling; nothing in this
                // method calls selectTab.
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.mine_follow_label:
                MobclickAgent.onEvent(this, "AAM_2");
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.mine_follow_location:
                MobclickAgent.onEvent(this, "AAM_3");
                viewPager.setCurrentItem(2, true);
                break;
            default:
                break;
        }
    }
    @Override
    public void onClickItemFollow(int position, View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
