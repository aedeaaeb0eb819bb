/*
 * Shows a create screen with a title image and three square icons that animate in. Once tapping is
 * enabled, each icon opens the departure, note or check-in creation screen. onCreate derives every
 * size and offset from the screen dimensions, applies them as layout params and builds three 700
 * ms overshoot animators running from 0 to 1. Their update and end listeners receive this
 * activity, and the public static accessors at the bottom give code outside the class access to
 * the private views, sizes and click flag. The clickEnabled and activityLaunched flags tie taps
 * and resume handling together: taps do nothing until clickEnabled is set, and a resume that
 * follows one of this screen's own launches skips the delayed re-initialisation once.
 */
package com.welmenix.triphare;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welmenix.utils.DeviceInforUtils;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.CreateAnimationFirstViewListener;
import unnamed.CreateAnimationSecondViewListener;
import unnamed.CreateAnimationThirdViewListener;
import unnamed.CreateAnimationEndListener;
import unnamed.CreateActivityInitRunnable;

@ContentView(R.layout.activity_explore)
public class CreateActivity extends BaseDynamicActivity implements View.OnClickListener {
    /**
     * Shared by all three animators, in milliseconds, so the icons move in step.
     */
    private static final int ANIMATION_DURATION = 700;

    @ViewInject(R.id.create_title)
    private ImageView titleImage;// 标题图片控件
    @ViewInject(R.id.create_departure)
    private ImageView departureImage;// 起点图片控件
    @ViewInject(R.id.create_note)
    private ImageView noteImage;// 攻略图片控件
    @ViewInject(R.id.create_check_in)
    private ImageView checkInImage;// 签到图片控件

    /**
     * Starts false and is reset to false by initViews; onClick drops every tap while it is false,
     * and only setClickEnabled turns it on.
     */
    private boolean clickEnabled = false;// 可直接点击标识
    /**
     * Starts true so the first onResume schedules initialisation; onClick clears it before opening
     * another screen, so the next resume only restores it.
     */
    private boolean activityLaunched = true;// 是否需要Resume更新Activity标识

    private int titleHeight = 0;// 标题图片高度
    private int iconSize = 0;// 图标尺寸
    private int departureX = 0;// 起点图片X
    private int screenHeight = 0;// 屏幕高度
    private int itemSpacing = 0;// 图片间隔大小
    private int noteX = 0;// 攻略图片X
    private int checkInX = 0;// 签到图片X
    private int expandedHeight = 0;// 展开图片高度

    // 创建图标动画
    public ValueAnimator createDepartureAnimation = null;
    /**
     * Public so code outside the class can reach them; they are null until initAnimation runs and
     * again after onDestroy.
     */
    public ValueAnimator createNoteAnimation = null;
    public ValueAnimator createCheckInAnimation = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Worked example for the sizes below on a 1080x1920 screen: titleHeight 960, iconSize 270,
        // departureX 540-135=405, itemSpacing 270>>2=67, noteX 270+134=404, checkInX 540+201=741,
        // and expandedHeight equal to titleHeight; the shifts halve, quarter and double, and the
        // int casts truncate.
        super.onCreate(savedInstanceState);
        // 添加Activity
        ((TriphareApplication) getApplicationContext()).addTabHostActivitys(this);

        // 设置标题高度
        titleHeight = (int) (DeviceInforUtils.heightScreen * 0.5f);

        // 设置宽/高
        iconSize = (int) (DeviceInforUtils.widthScreen * 0.25f);
        // 设置起点初始X
        departureX = (int) (DeviceInforUtils.widthScreen * 0.5f) - (iconSize >> 1);

        // 初始化屏幕高度
        screenHeight = (int) DeviceInforUtils.heightScreen;
        // 初始化展开图片高度
        expandedHeight = titleHeight;
        // 初始化图片间隔大小
        itemSpacing = iconSize >> 2;
        // 初始化攻略图片X
        noteX = iconSize + (itemSpacing << 1);
        // 初始化签到图片X
        checkInX = (iconSize << 1) + itemSpacing * 3;

        // 设置标题图片属性
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, titleHeight);
        // The title spans the full width and half the screen height, while each icon is an
        // iconSize square.
        titleImage.setLayoutParams(titleParams);

        // 设置起点图片属性
        FrameLayout.LayoutParams departureParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        departureImage.setLayoutParams(departureParams);

        // 设置攻略图片属性
        FrameLayout.LayoutParams noteParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        noteImage.setLayoutParams(noteParams);

        // 设置签到图片属性
        FrameLayout.LayoutParams checkInParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        checkInImage.setLayoutParams(checkInParams);

        // All three icons route to onClick, which dispatches on the view id.
        departureImage.setOnClickListener(this);
        noteImage.setOnClickListener(this);
        checkInImage.setOnClickListener(this);

        // 初始化动画
        initAnimation();
    }

    /**
     * Moves every icon half the screen width right and a full screen height down, at normal scale,
     * and blocks taps, so the icons start from a known position.
     */
    public void initViews() {
        clickEnabled = false;

        departureImage.setTranslationX(DeviceInforUtils.widthScreen * 0.5f);
        departureImage.setTranslationY(DeviceInforUtils.heightScreen);

        noteImage.setTranslationX(DeviceInforUtils.widthScreen * 0.5f);
        noteImage.setTranslationY(DeviceInforUtils.heightScreen);

        checkInImage.setTranslationX(DeviceInforUtils.widthScreen * 0.5f);
        checkInImage.setTranslationY(DeviceInforUtils.heightScreen);

        departureImage.setScaleX(1.0f);
        departureImage.setScaleY(1.0f);
        noteImage.setScaleX(1.0f);
        noteImage.setScaleY(1.0f);
        checkInImage.setScaleX(1.0f);
        checkInImage.setScaleY(1.0f);
    }

    /**
     * Starts the three animators together; this needs initAnimation to have run and onDestroy not
     * yet, since the fields are null outside that span.
     */
    public void startAnimation() {
        createDepartureAnimation.start();
        createNoteAnimation.start();
        createCheckInAnimation.start();
    }

    /**
     * 添加创建动画
     */
    public void initAnimation() {
        // 创建起点动画
        createDepartureAnimation = ValueAnimator.ofFloat(0, 1).setDuration(ANIMATION_DURATION);
        // The overshoot interpolator lets the animated fraction pass 1 before settling back, so
        // update listeners see values slightly above 1 near the end.
        createDepartureAnimation.setInterpolator(new OvershootInterpolator());
        createDepartureAnimation.addUpdateListener(new CreateAnimationFirstViewListener(this));

        // 创建攻略动画
        createNoteAnimation = ValueAnimator.ofFloat(0, 1).setDuration(ANIMATION_DURATION);
        createNoteAnimation.setInterpolator(new OvershootInterpolator());
        createNoteAnimation.addUpdateListener(new CreateAnimationSecondViewListener(this));

        // 创建签到动画
        createCheckInAnimation = ValueAnimator.ofFloat(0, 1).setDuration(ANIMATION_DURATION);
        createCheckInAnimation.setInterpolator(new OvershootInterpolator());
        createCheckInAnimation.addUpdateListener(new CreateAnimationThirdViewListener(this));

        // Only the last animator gets an end listener; all three share one duration and
        // startAnimation starts them together, so its end coincides with the others.
        createCheckInAnimation.addListener(new CreateAnimationEndListener(this));
    }

    @Override
    public void onClick(View view) {
        // Taps while the flag is false are dropped without effect.
        if (clickEnabled) {

            Intent intent = null;
            Bundle bundle = null;

            switch (view.getId()) {
                case R.id.create_departure:// 起点
                    // 友盟统计
                    MobclickAgent.onEvent(this, "E_1");

                    intent = new Intent(this, CreateDepartureActivity.class);
                    bundle = new Bundle();
                    // Both creation screens receive the same two extras, each holding null.
                    bundle.putSerializable("create_label", null);
                    bundle.putSerializable("location", null);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // 设置标识
                    activityLaunched = false;
                    break;
                case R.id.create_note:// 攻略
                    // 友盟统计
                    MobclickAgent.onEvent(this, "E_2");

                    intent = new Intent(this, CreateNoteActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("create_label", null);
                    bundle.putSerializable("location", null);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // 设置标识
                    activityLaunched = false;
                    break;
                case R.id.create_check_in:// 签到
                    // 友盟统计
                    MobclickAgent.onEvent(this, "E_3");

                    intent = new Intent(this, TriphareLocationActivity.class);
                    bundle = new Bundle();
                    // Check-in opens the location screen with type 2 instead of the create_label
                    // extra.
                    bundle.putInt("type", 2);
                    bundle.putSerializable("location", null);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // 设置标识
                    activityLaunched = false;
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: on first launch the flag is true, so the init runnable runs 100 ms later; after
        // a tap opened another screen the flag is false, so returning only sets it back to true
        // and posts nothing.
        if (!activityLaunched) {
            // 重置标识
            activityLaunched = true;
        } else {
            // 延时初始化Activity
            new Handler().postDelayed(new CreateActivityInitRunnable(this), 100);
        }
        // 友盟统计
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each animator is cancelled and dropped so its listeners, which hold this activity, get
        // no more updates after destruction.
        if (createDepartureAnimation != null) {
            createDepartureAnimation.cancel();
            createDepartureAnimation = null;
        }
        if (createNoteAnimation != null) {
            createNoteAnimation.cancel();
            createNoteAnimation = null;
        }
        if (createCheckInAnimation != null) {
            createCheckInAnimation.cancel();
            createCheckInAnimation = null;
        }
    }

    /**
     * 提供动画监听使用的访问控件
     */
    public static ImageView getDepartureView(CreateActivity instance) {
        // These static accessors give code outside the class read access to a given instance's
        // private views and sizes.
        return instance.departureImage;
    }

    /**
     * 提供动画监听使用的访问控件
     */
    public static ImageView getNoteView(CreateActivity instance) {
        return instance.noteImage;
    }

    /**
     * 提供动画监听使用的访问控件
     */
    public static ImageView getCheckInView(CreateActivity instance) {
        return instance.checkInImage;
    }

    /**
     * 提供动画监听使用的访问变量
     */
    public static int getScreenHeight(CreateActivity instance) {
        return instance.screenHeight;
    }

    /**
     * 提供动画监听使用的访问变量
     */
    public static int getDepartureX(CreateActivity instance) {
        return instance.departureX;
    }

    /**
     * 提供动画监听使用的访问变量
     */
    public static int getItemSpacing(CreateActivity instance) {
        return instance.itemSpacing;
    }

    /**
     * 提供动画监听使用的访问变量
     */
    public static int getExpandedHeight(CreateActivity instance) {
        return instance.expandedHeight;
    }

    /**
     * 提供动画监听使用的访问变量
     */
    public static int getNoteX(CreateActivity instance) {
        return instance.noteX;
    }

    /**
     * 提供动画监听使用的访问变量
     */
    public static int getCheckInX(CreateActivity instance) {
        return instance.checkInX;
    }

    /**
     * 提供动画监听使用的修改变量
     */
    public static boolean setClickEnabled(CreateActivity instance, boolean clickEnabled) {
        // Assigns the flag and returns the value just assigned.
        return (instance.clickEnabled = clickEnabled);
    }
}
