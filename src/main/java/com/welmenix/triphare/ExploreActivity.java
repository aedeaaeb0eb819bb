/*
 * Runs the explore screen's three-ball animation and opens the detail screen for the ball that is
 * tapped. onResume resets the balls below the screen through initViews, then after a 100 ms
 * Handler delay calls initAnimation, which builds the animators and starts the three entry
 * animators. When a ball's entry ends, its text fade-in starts, and when that fade-in ends, the
 * ball's looping motion starts. Taps count only after the yellow fade-in ends; clickBall then
 * stops the loops and plays a shrink-and-fade, and the end of that animation launches
 * ExploreDetailActivity with the chosen type. onPause cancels and nulls the animators, so every
 * resume rebuilds them.
 */
package com.welmenix.triphare;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.utils.DeviceInforUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * The layout and the ViewInject fields below are bound by xUtils, so the three TextViews can only
 * be used after ViewUtils.inject(this) runs in onCreate.
 */
@ContentView(R.layout.activity_explore)
public class ExploreActivity extends BaseActivity {
	@ViewInject(R.id.explore_yellow)
	private TextView yellowBall;
	
	@ViewInject(R.id.explore_blue)
	private TextView blueBall;
	
	@ViewInject(R.id.explore_red)
	private TextView redBall;
	
	/**
	 * Type sent as the "TYPE" extra when the hide animation ends; clickBall overwrites it, and it
	 * starts as the person type.
	 */
	private int selectedBall = ExploreDetailActivity.EXPLORE_AMBITUS_PERSON;
	
	/**
	 * Gate for clickBall. It is false after initViews and after each accepted tap, until the
	 * yellow fade-in ends, so repeated taps cannot restart the hide animation.
	 */
	private boolean clickable = false;

	/**
	 * Layout params currently on each ball; the drift listeners replace these objects on every
	 * frame.
	 */
	private FrameLayout.LayoutParams yellowParams = null;
	private FrameLayout.LayoutParams blueParams = null;
	private FrameLayout.LayoutParams redParams = null;
	
	/**
	 * Control points of the blue ball's cubic Bezier entry path are (0, bezierHeight) and
	 * (bezierWidth, 0), set in onCreate from the screen size.
	 */
	private float bezierWidth = 0;
	private float bezierHeight = 0;
	
	/**
	 * Ball sizes in pixels from dimension resources, reused each time a ball's LayoutParams are
	 * rebuilt.
	 */
	private int yellowWidth = 0;
	private int yellowHeight = 0;
	
	private int blueWidth = 0;
	private int blueHeight = 0;
	
	private int redWidth = 0;
	private int redHeight = 0;
	
	/**
	 * Radius of the yellow ball's circular path and the pixel amplitude of its sideways drift; the
	 * blue and red pairs below follow the same pattern.
	 */
	private float arcYellowRadius = 0.0f;
	private int driftYellowRange = 0;
	
	private float arcBlueRadius = 0.0f;
	private int driftBlueRange = 0;
	
	private float arcRedRadius = 0.0f;
	private int driftRedRange = 0;
	
	/**
	 * Centre of the yellow ball's circle, in translation pixels.
	 */
	private float yellowCenterX = 0;
	private float yellowCenterY = 0;
	
	/**
	 * Point where the blue ball's Bezier entry path ends.
	 */
	private float blueEndX = 0;
	private float blueEndY = 0;
	
	/**
	 * Point where the red ball's straight entry path ends.
	 */
	private float redEndX = 0;
	private float redEndY = 0;
	
	/**
	 * initAnimation rebuilds these animators and onPause nulls them, which is why each listener
	 * null-checks before starting the next stage.
	 */
	public ValueAnimator arcYellowBall = null;
	public ValueAnimator driftYellowBall = null;
	public ValueAnimator driftBlueBall = null;
	public ValueAnimator driftRedBall = null;
	public ValueAnimator alphaYellowBall = null;
	public ValueAnimator alphaBlueBall = null;
	public ValueAnimator alphaRedBall = null;
	public ValueAnimator showYellowBall = null;
	public ValueAnimator showBlueBall = null;
	public ValueAnimator showRedBall = null;

	/**
	 * One animator drives all three balls at once, so they swell and vanish together after a tap.
	 */
	public ValueAnimator hideBall = null;
	
	/**
	 * Kept so onPause can drop the delayed initAnimation if the screen is left within 100 ms.
	 */
	private Handler delayHandler = null;
	
	private static final int showYellowDuration = 800;
	private static final int showBlueDuration = 1200;
	private static final int showRedDuration = 1000;
	
	/**
	 * One full 360-degree turn of the yellow ball takes 13 seconds.
	 */
	private static final int arcDuration = 13000;
	private static final int idleDuration = 15000 + 3000;
	private static final int longIdleDuration = 15000 + 5000;
	
	private static final int driftYellowDuration = 2800;
	private static final int driftBlueDuration = 3100;
	private static final int driftRedDuration = 3300;
	
	private static final int alphaYellowDuration = 1400;
	private static final int alphaBlueDuration = 800;
	private static final int alphaRedDuration = 1200;
	
	private static final int hideDuration = 1100;
	/**
	 * Top of the text fade-in, the full 0 to 255 alpha range of Color.argb.
	 */
	private static final int maxAlpha = 255;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addTabHostActivitys(this);
		
		// Every position below is a fraction of the DeviceInforUtils screen size; for a
		// 1080-pixel-wide screen, bezierWidth is 648.
		bezierWidth = DeviceInforUtils.widthScreen * 0.60f ;
		bezierHeight = DeviceInforUtils.heightScreen * 0.8f ;
		
		yellowWidth = (int) getResources().getDimension(R.dimen.yellow_ball_width);
		yellowHeight = (int) getResources().getDimension(R.dimen.yellow_ball_height);
		
		blueWidth = (int) getResources().getDimension(R.dimen.blue_ball_width);
		blueHeight = (int) getResources().getDimension(R.dimen.blue_ball_height);
		
		redWidth = (int) getResources().getDimension(R.dimen.red_ball_width);
		redHeight = (int) getResources().getDimension(R.dimen.red_ball_height);
		
		// getDimension returns pixels as a float; the drift ranges are cast to int because ofInt
		// animates them.
		arcYellowRadius = getResources().getDimension(R.dimen.main_explore_arc_yellow);
		driftYellowRange = (int) getResources().getDimension(R.dimen.main_explore_drift_yellow);
		
		arcBlueRadius = getResources().getDimension(R.dimen.main_explore_arc_blue);
		driftBlueRange = (int) getResources().getDimension(R.dimen.main_explore_drift_blue);
		
		arcRedRadius = getResources().getDimension(R.dimen.main_explore_arc_red);
		driftRedRange = (int) getResources().getDimension(R.dimen.main_explore_drift_red);
		
		// For a 1080x1920 screen, the yellow centre is (291.6, 576).
		yellowCenterX = DeviceInforUtils.widthScreen * 0.270f;
		yellowCenterY = DeviceInforUtils.heightScreen * 0.300f ;
		
		blueEndX = DeviceInforUtils.widthScreen * 0.650f;
		blueEndY = DeviceInforUtils.heightScreen * 0.245f ;
		
		redEndX = DeviceInforUtils.widthScreen * 0.060f;
		redEndY = DeviceInforUtils.heightScreen * 0.440f ;
	}
	
	/**
	 * Puts all three balls back in their pre-entry state; onResume calls it before the delayed
	 * initAnimation, so each resume replays the entry from the start.
	 */
	public void initViews() {
		clickable = false;
		
		// Kept hidden until initAnimation makes them visible, so the reset positions do not show
		// during the 100 ms delay.
		yellowBall.setVisibility(View.INVISIBLE);
		blueBall.setVisibility(View.INVISIBLE);
		redBall.setVisibility(View.INVISIBLE);
		
		// Zero margins undo any offset left by a drift animator.
		yellowParams = new FrameLayout.LayoutParams(yellowWidth, yellowHeight);
		yellowParams.leftMargin = 0;
		yellowParams.topMargin = 0;
		yellowBall.setLayoutParams(yellowParams);
		
		blueParams = new FrameLayout.LayoutParams(blueWidth, blueHeight);
		blueParams.leftMargin = 0;
		blueParams.topMargin = 0;
		blueBall.setLayoutParams(blueParams);
		
		redParams = new FrameLayout.LayoutParams(redWidth, redHeight);
		redParams.leftMargin = 0;
		redParams.topMargin = 0;
		redBall.setLayoutParams(redParams);
		
		// Each ball starts at the bottom edge (translationY equals screen height), matching the
		// start values of the entry animators; yellow keeps this X of 20% of the width throughout
		// its entry.
		yellowBall.setTranslationX(DeviceInforUtils.widthScreen * 0.200f);
		yellowBall.setTranslationY(DeviceInforUtils.heightScreen);
		
		blueBall.setTranslationX(DeviceInforUtils.widthScreen);
		blueBall.setTranslationY(DeviceInforUtils.heightScreen);
		
		redBall.setTranslationX(0);
		redBall.setTranslationY(DeviceInforUtils.heightScreen );
		
		// Transparent white text; the alpha animators fade it in later.
		yellowBall.setTextColor(Color.argb(0, 255, 255, 255));
		blueBall.setTextColor(Color.argb(0, 255, 255, 255));
		redBall.setTextColor(Color.argb(0, 255, 255, 255));
		
		// Scale and view alpha must be restored here because hideBall leaves them at 0 after a
		// tap.
		yellowBall.setScaleX(1.0f);
		yellowBall.setScaleY(1.0f);
		blueBall.setScaleX(1.0f);
		blueBall.setScaleY(1.0f);
		redBall.setScaleX(1.0f);
		redBall.setScaleY(1.0f);
		yellowBall.setAlpha(1.0F);
		blueBall.setAlpha(1.0F);
		redBall.setAlpha(1.0F);
	}
	
	/**
	 * Builds every animator and listener, wires the tap handlers, and starts the three entry
	 * animators; it runs only from the delayed post in onResume, after initViews.
	 */
	public void initAnimation() {
		yellowBall.setVisibility(View.VISIBLE);
		blueBall.setVisibility(View.VISIBLE);
		redBall.setVisibility(View.VISIBLE);
		
		/**
		 * 弧形运动
		 */
		arcYellowBall = ValueAnimator.ofInt(0, 360).setDuration(arcDuration);
		arcYellowBall.setInterpolator(new LinearInterpolator());
		arcYellowBall.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				
				// For an angle in degrees, x = cx - r*sin and y = cy - r*cos. At 0 the ball is r
				// above the centre, at 90 r to the left, and at 180 r below, so it circles
				// counter-clockwise on screen.
				double aValue = -arcYellowRadius * Math.sin(value * Math.PI / 180);
				double bValue = -arcYellowRadius * Math.cos(value * Math.PI / 180);
				
				yellowBall.setTranslationX((float) aValue + yellowCenterX);
				yellowBall.setTranslationY((float) bValue + yellowCenterY);
			}
		});
		// A linear interpolator with infinite repeat gives a constant angular speed, with no pause
		// at the 360-to-0 wrap.
		arcYellowBall.setRepeatCount(ValueAnimator.INFINITE);
		
		/**
		 * 漂浮运动
		 */
		driftYellowBall = ValueAnimator.ofInt(0, driftYellowRange, 0, -driftYellowRange, 0).setDuration(driftYellowDuration);
		// Each cycle the value runs 0, range, 0, -range, 0, so the margin sways right and left of
		// rest and returns to 0 before the loop repeats.
		driftYellowBall.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				// A new LayoutParams with only leftMargin set is applied each frame, so topMargin
				// is always 0 while yellow drifts.
				yellowParams = new FrameLayout.LayoutParams(yellowWidth, yellowHeight);
				yellowParams.leftMargin = value;
				yellowBall.setLayoutParams(yellowParams);
			}
		});
		driftYellowBall.setRepeatCount(ValueAnimator.INFINITE);
		
		driftBlueBall = ValueAnimator.ofInt(0, driftBlueRange, 0, -driftBlueRange, 0).setDuration(driftBlueDuration);
		driftBlueBall.setRepeatCount(ValueAnimator.INFINITE);
		driftBlueBall.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				blueParams = new FrameLayout.LayoutParams(blueWidth, blueHeight);
				blueParams.leftMargin = value;
				blueBall.setLayoutParams(blueParams);
			}
		});
		
		driftRedBall = ValueAnimator.ofInt(0, driftRedRange, 0, -driftRedRange, 0).setDuration(driftRedDuration);
		driftRedBall.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				redParams = new FrameLayout.LayoutParams(redWidth, redHeight);
				// Red drifts up and down through topMargin, unlike yellow and blue, which move
				// sideways.
				redParams.topMargin = value;
				redBall.setLayoutParams(redParams);
			}
		});
		driftRedBall.setRepeatCount(ValueAnimator.INFINITE);
		
		/**
		 * 透明度变化
		 */
		alphaYellowBall = ValueAnimator.ofInt(0, maxAlpha).setDuration(alphaYellowDuration);
		alphaBlueBall = ValueAnimator.ofInt(0, maxAlpha).setDuration(alphaBlueDuration);
		alphaRedBall = ValueAnimator.ofInt(0, maxAlpha).setDuration(alphaRedDuration);
		// The alpha listeners change only the alpha of the white text colour, from 0 to 255, so
		// the label fades in while the view's own alpha stays at 1.
		alphaYellowBall.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				yellowBall.setTextColor(Color.argb(value, 255, 255, 255));
			}
		});
		alphaBlueBall.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				blueBall.setTextColor(Color.argb(value, 255, 255, 255));
			}
		});
		alphaRedBall.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				redBall.setTextColor(Color.argb(value, 255, 255, 255));
			}
		});
		
		alphaYellowBall.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				// onPause nulls the arc and drift fields before it cancels this fade, and cancel()
				// still calls onAnimationEnd, so these checks keep the loops from restarting.
				if(arcYellowBall != null) {
					arcYellowBall.start();
				}
				if(driftYellowBall != null) {
					driftYellowBall.start();
				}
				// Only the yellow fade-in enables taps, so all three balls become tappable about
				// 2.2 s after the entry starts (800 ms rise plus 1400 ms fade), whatever blue and
				// red are doing.
				clickable = true;
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		
		alphaBlueBall.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				if(driftBlueBall != null) {
					driftBlueBall.start();
				}
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		alphaRedBall.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				if(driftRedBall != null) {
					driftRedBall.start();
				}
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		
		/**
		 * 球的出场动画
		 */
		showYellowBall = ValueAnimator.ofInt((int) DeviceInforUtils.heightScreen, (int) yellowCenterY)
				.setDuration(showYellowDuration);
		// Blue enters along a cubic Bezier curve from the bottom-right corner to (blueEndX,
		// blueEndY).
		showBlueBall = ValueAnimator
				.ofObject(new BezierEvaluator(), new PointF(DeviceInforUtils.widthScreen , DeviceInforUtils.heightScreen),
						new PointF(blueEndX , blueEndY))
				.setDuration(showBlueDuration);
		// Red enters in a straight line from the bottom-left corner to (redEndX, redEndY).
		showRedBall = ValueAnimator.ofObject(new SlashEvaluator(), new PointF(0 ,
				DeviceInforUtils.heightScreen ), new PointF(redEndX ,
				redEndY )).setDuration(showRedDuration);

		// Decelerate interpolators make the balls slow down as they arrive.
		showYellowBall.setInterpolator(new DecelerateInterpolator());
		showBlueBall.setInterpolator(new DecelerateInterpolator());
		showRedBall.setInterpolator(new DecelerateInterpolator());
		
		showYellowBall.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				// Only Y animates for yellow, so it rises straight up and lands at yellowCenterY.
				yellowBall.setTranslationY(value);
			}
		});
		showBlueBall.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				PointF point = (PointF) animation.getAnimatedValue();
				blueBall.setTranslationX(point.x);
				blueBall.setTranslationY(point.y);
			}
		});
		showRedBall.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				PointF point = (PointF) animation.getAnimatedValue();
				redBall.setTranslationX(point.x);
				redBall.setTranslationY(point.y);
			}
		});
		
		showYellowBall.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				if(alphaYellowBall != null) {
					alphaYellowBall.start();
				}
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		showBlueBall.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				if(alphaBlueBall != null) {
					alphaBlueBall.start();
				}
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		
		showRedBall.addListener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				if(alphaRedBall != null) {
					alphaRedBall.start();
				}
			}
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		// The three entries start together and land at 800, 1000 and 1200 ms, each then starting
		// its own fade.
		showYellowBall.start();
		showBlueBall.start();
		showRedBall.start();
		
		/**
		 * 隐藏动画
		 */
		hideBall = ValueAnimator.ofFloat(1.0f, 1.4f, 0f).setDuration(hideDuration);
		// Scale and alpha share one value that runs 1.0, 1.4, 0, so the balls swell by 40% and
		// then shrink and fade to nothing over 1100 ms.
		hideBall.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				yellowBall.setScaleX(value);
				yellowBall.setScaleY(value);
				blueBall.setScaleX(value);
				blueBall.setScaleY(value);
				redBall.setScaleX(value);
				redBall.setScaleY(value);
				yellowBall.setAlpha(value);
				blueBall.setAlpha(value);
				redBall.setAlpha(value);
			}
		});
		hideBall.addListener(new AnimatorListener() {
			// The flag belongs to this listener instance, and initAnimation creates a new hideBall
			// and listener each time, so every run starts with it false.
			private boolean cancelled = false;
			
			@Override
			public void onAnimationStart(Animator animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// This also runs when onPause cancels a running hideBall, since cancel() ends the
				// animator too, so a cancelled run does not navigate.
				if(cancelled) {
					return;
				}
				startActivity(new Intent(ExploreActivity.this,ExploreDetailActivity.class).putExtra("TYPE", selectedBall));
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}
		});
		// An accelerating curve makes the final shrink speed up toward its end.
		hideBall.setInterpolator(new AccelerateInterpolator());
		
		yellowBall.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Yellow maps to the dynamic type, blue to location, and red to person.
				clickBall(ExploreDetailActivity.EXPLORE_AMBITUS_DYNAMIC);
			}
		});
		blueBall.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				clickBall(ExploreDetailActivity.EXPLORE_AMBITUS_LOCATION);
			}
		});
		redBall.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				clickBall(ExploreDetailActivity.EXPLORE_AMBITUS_PERSON);
			}
		});
	}
	
	/**
	 * Accepts a tap only while clickable, records the chosen type, stops the looping motions, and
	 * starts hideBall; navigation then happens from hideBall's end listener.
	 */
	public void clickBall(int explore) {
		if(!clickable) {
			return;
		}
		clickable = false;
		// Stored before hideBall starts, because its end listener sends this value as the
		// "TYPE" extra.
		this.selectedBall = explore;
		// Cancelling the loops keeps the drift and arc listeners from moving the balls while they
		// shrink.
		arcYellowBall.cancel();
		driftYellowBall.cancel();
		driftBlueBall.cancel();
		driftRedBall.cancel();
		hideBall.start();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Drops the pending initAnimation if the pause comes within 100 ms of the resume.
		if(delayHandler != null) {
			delayHandler.removeCallbacksAndMessages(null);
		}
		if(showYellowBall != null) {
			showYellowBall.cancel();
			showYellowBall = null;
		}
		if(showBlueBall != null) {
			showBlueBall.cancel();
			showBlueBall = null;
		}
		if(showRedBall != null) {
			showRedBall.cancel();
			showRedBall = null;
		}
		// cancel() also fires onAnimationEnd, so order matters: arc and drift are nulled here
		// before the yellow fade is cancelled, and its end listener then finds them null and
		// starts nothing.
		if(arcYellowBall != null) {
			arcYellowBall.cancel();
			arcYellowBall = null;
		}
		if(driftYellowBall != null) {
			driftYellowBall.cancel();
			driftYellowBall = null;
		}
		if(driftBlueBall != null) {
			driftBlueBall.cancel();
			driftBlueBall = null;
		}
		if(driftRedBall != null) {
			driftRedBall.cancel();
			driftRedBall = null;
		}
		if(alphaYellowBall != null) {
			alphaYellowBall.cancel();
			alphaYellowBall = null;
		}
		if(alphaBlueBall != null) {
			alphaBlueBall.cancel();
			alphaBlueBall = null;
		}
		if(alphaRedBall != null) {
			alphaRedBall.cancel();
			alphaRedBall = null;
		}
		// Cancelling a running hideBall sets its listener's cancelled flag, so no detail screen
		// opens.
		if(hideBall != null) {
			hideBall.cancel();
			hideBall = null;
		}
		
		// These Umeng calls pair with onPageStart and onResume in onResume.
		MobclickAgent.onPageEnd(getLocalClassName()); 
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The reset must come before the delayed initAnimation so the entry animators start from
		// the bottom edge.
		initViews();
		delayHandler = new Handler();
		// A Handler created here posts initAnimation to the main thread 100 ms later.
		delayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initAnimation();
			}
		}, 100);
		//友盟
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Straight-line interpolation. For example, with fraction 0.5 from (0, H) to (0.06W, 0.44H),
	 * it returns (0.03W, 0.72H).
	 */
	public class SlashEvaluator implements TypeEvaluator<PointF> {

		@Override
		public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
			float pointX = startValue.x + (endValue.x - startValue.x) * fraction;
			float pointY = startValue.y + (endValue.y - startValue.y) * fraction;
			
			return new PointF(pointX, pointY);
		}
	}
	
	/**
	 * Evaluates a cubic Bezier curve between the start and end points, using control points from
	 * bezierWidth and bezierHeight; it is a raw TypeEvaluator, so both values are cast to PointF.
	 */
	class BezierEvaluator implements TypeEvaluator {
		@Override
		public Object evaluate(float fraction, Object startValue, Object endValue) {
			PointF start = (PointF) startValue;
			PointF end = (PointF) endValue;
			PointF point = bezierPoint(fraction, start, end);
			return point;
		}

		/**
		 * 计算动画各个值
		 * @param t 0～1之间的点
		 * @param start 开始位置的坐标
		 * @param end 结束位置的坐标
		 */
		public PointF bezierPoint(float t, PointF start, PointF end) {
			// The weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3 sum to 1; at t = 0.5 they are
			// 0.125, 0.375, 0.375 and 0.125. On a 1080-wide screen: x = 0.125*1080 + 0.375*0 +
			// 0.375*648 + 0.125*702 = 465.75.
			float oneMinusT = 1.0F - t;

			PointF result = new PointF();

			// The control points are rebuilt on each call from the current fields.
			PointF p1 = new PointF();
			PointF p2 = new PointF();
			p1.set(0, bezierHeight);
			p2.set(bezierWidth, 0);

			result.x = oneMinusT * oneMinusT * oneMinusT * (start.x)
					+ 3 * oneMinusT * oneMinusT * t * (p1.x) + 3 * oneMinusT
					* t * t * (p2.x) + t * t * t * (end.x);

			result.y = oneMinusT * oneMinusT * oneMinusT * (start.y)
					+ 3 * oneMinusT * oneMinusT * t * (p1.y) + 3 * oneMinusT
					* t * t * (p2.y) + t * t * t * (end.y);

			return result;
		}
	}
}
