/*
 * Toggle switch built on CheckBox but drawn entirely from bitmaps: a green or white background and
 * a thumb that slides between offLeft and onLeft. A touch is either a tap, which goes through
 * performClick, or a drag, which moves the thumb directly; both end in startAnimation.
 * startAnimation steps the thumb one frame at a time through messages sent to animationHandler.
 * When the thumb reaches an end, the state is committed 10 ms later through setChecked, which
 * snaps the thumb, swaps the background and notifies both listeners. The checked state is held in
 * this class's own field rather than the CheckBox one.
 */
package com.welmenix.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;

import com.welmenix.triphare.R;

import unnamed.AnimationHandler;
import unnamed.SwitchCheckedRunnable;

public class SwitchButton extends CheckBox {

	private RectF bounds;
	private Paint paint;
	private Bitmap currentBackgroundBitmap;
	private Bitmap checkedBackgroundBitmap;
	private Bitmap uncheckedBackgroundBitmap;
	private Bitmap normalThumbBitmap;
	private Bitmap pressedThumbBitmap;
	private Bitmap currentThumbBitmap;

	private float onLeft;
	private float offLeft;
	private float switchWidth;
	private float switchHeight;
	private float thumbWidth;

	private float dragStartX;
	private float downY;
	private float downX;
	private int touchSlop;
	private int pressTimeout;
	private boolean pendingChecked;
	private boolean notifying;
	
	private final int enabledAlpha;
	private int currentAlpha;
	
	private boolean checked;
	private float thumbX;
	
	private boolean animating;
	private final float animationDistanceDp;
	private float animationSpeed;
	private float animationPosition;
	private float animationVelocity;
	
	public static final int ANIMATION_FRAME_DURATION = 1000 / 60;
    private static final int MILLIS_PER_SECOND = 1000;
	
	private ClickRunnable clickRunnable;
	
	private OnCheckedChangeListener checkedChangeListener;
	private OnCheckedChangeListener widgetCheckedChangeListener;
	
	private Handler animationHandler;

	public SwitchButton(Context context) {
        this(context, null);
    }

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		enabledAlpha = 255;
		currentAlpha = 255;
		// Starts checked, so the thumb begins at onLeft on the green background.
		checked = true;
		animationDistanceDp = 350;
		animationHandler = new AnimationHandler(this);

		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		
		Resources resources = context.getResources();
		
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
		// Indices 0 and 1 of the SwitchButton styleable are read as a custom width and height in
		// pixels; 0 means not set.
		int customizeWidth = array.getDimensionPixelSize(0, 0);
		int customizeHeight = array.getDimensionPixelSize(1, 0);
		array.recycle();


		float originWidth = getResources().getDimension(R.dimen.fragment_personal_center_settings_switch_width);
		float originHeight = getResources().getDimension(R.dimen.fragment_personal_center_settings_switch_height);


		// A custom size is used only when both values are positive, and the side that is too large
		// is cut to keep the default aspect ratio: a 50x30 default (ratio about 1.67) with a
		// custom 100x30 gives width (int)(1.67*30) = 50.
		if(customizeWidth > 0 && customizeHeight > 0) {
			float originRatio = originWidth / originHeight;
			float customizeRatio = customizeWidth * 1.0f / customizeHeight;
			if (customizeRatio > originRatio) {
				// 宽度过大
				customizeWidth = (int) (originRatio * customizeHeight);
			} else if (customizeRatio < originRatio) {
				// 高度过大
				customizeHeight = (int) (customizeWidth / originRatio);
			}
		} else {
            customizeWidth = (int) originWidth;
            customizeHeight = (int) originHeight;
        }


        // A touch counts as a tap only if it is released within this many milliseconds and moves
        // less than touchSlop pixels on both axes.
        pressTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		
		checkedBackgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_btn_bg_green);
		uncheckedBackgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_btn_bg_white);
		normalThumbBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_btn_normal);
		pressedThumbBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_btn_pressed);

        checkedBackgroundBitmap = Bitmap.createScaledBitmap(checkedBackgroundBitmap, customizeWidth, customizeHeight, true);
        uncheckedBackgroundBitmap = Bitmap.createScaledBitmap(uncheckedBackgroundBitmap, customizeWidth, customizeHeight, true);
        // Thumbs are scaled to a square whose side is the switch height, so thumbWidth equals the
        // height.
        normalThumbBitmap = Bitmap.createScaledBitmap(normalThumbBitmap, customizeHeight, customizeHeight, true);
        pressedThumbBitmap = Bitmap.createScaledBitmap(pressedThumbBitmap, customizeHeight, customizeHeight, true);

		currentThumbBitmap = normalThumbBitmap;
		currentBackgroundBitmap = checked ? checkedBackgroundBitmap : uncheckedBackgroundBitmap;

        switchWidth = checkedBackgroundBitmap.getWidth();
        switchHeight = checkedBackgroundBitmap.getHeight();

        thumbWidth = normalThumbBitmap.getWidth();

        offLeft = 0f;
        // The thumb's left edge travels from 0 to switchWidth minus thumbWidth: a 100 px switch
        // with a 40 px thumb gives onLeft 60.
        onLeft = switchWidth - thumbWidth;
        thumbX = checked ? onLeft : offLeft;
        
        
		float density = resources.getDisplayMetrics().density;
		// Speed in pixels per second: 350 dp at density 2 gives 700, which moves the thumb
		// 700*16/1000 = 11.2 px per 16 ms frame.
		animationSpeed = (int) (animationDistanceDp * density + 0.5f);

		bounds = new RectF(0, 0, switchWidth, switchHeight);
	}

	@Override
	public void setEnabled(final boolean enabled) {
		// Disabled draws at 255/3 = 85 alpha; onDraw applies currentAlpha to the background and
		// thumb together.
		currentAlpha = enabled ? enabledAlpha : enabledAlpha / 3;
		super.setEnabled(enabled);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
	
	private void setCheckedDelayed(final boolean checked) {
		postDelayed(new SwitchCheckedRunnable(this, checked), 10);
	}
	
	@Override
	public void setChecked(final boolean checked) {
		
		// Setting the same value does nothing, so listeners fire only on a real change.
		if (this.checked != checked) {
			this.checked = checked;
			thumbX = checked ? onLeft : offLeft;
			currentBackgroundBitmap = checked ? checkedBackgroundBitmap : uncheckedBackgroundBitmap;
			invalidate();
			
	        // notifying blocks re-entry: if a listener calls setChecked again, the state still
	        // changes, but listeners are not called a second time from inside the first
	        // notification.
	        if (!notifying) {
	            notifying = true;
	            if (checkedChangeListener != null) {
	                checkedChangeListener.onCheckedChanged(SwitchButton.this, this.checked);
	            }
	            if (widgetCheckedChangeListener != null) {
	            	widgetCheckedChangeListener.onCheckedChanged(SwitchButton.this, this.checked);
		        }
	            notifying = false;
	        }
		}
        
	}
	
	@Override
	public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
		// Kept here instead of being handed to the superclass; setChecked above is what calls it.
		checkedChangeListener = listener;
	}

	/**
	 * Register a callback to be invoked when the checked state of this button
	 * changes. This callback is used for internal purpose only.
	 * 
	 * @param listener
	 *            the callback to call on checked state change
	 */
	void setOnCheckedChangeWidgetListener(final OnCheckedChangeListener listener) {
		widgetCheckedChangeListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		// These distances are measured from the last ACTION_DOWN position; on ACTION_DOWN itself
		// they refer to the previous gesture and are not used.
		float deltaX = Math.abs(x - downX);
		float deltaY = Math.abs(y - downY);
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			ViewParent parent = getParent();
			if (parent != null) {
				// Stops a scrolling parent from taking over the gesture while the thumb is
				// dragged.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			downX = x;
			downY = y;
			currentThumbBitmap = isEnabled() ? pressedThumbBitmap : normalThumbBitmap;
			// Drag offsets are added to the thumb's resting position for the current state.
			dragStartX = checked ? onLeft : offLeft;
			break;
			
		case MotionEvent.ACTION_UP:
			currentThumbBitmap = normalThumbBitmap;
			long eventTime = event.getEventTime() - event.getDownTime();
			// Short touches that barely move count as taps; anything else settles the thumb toward
			// pendingChecked.
			if (deltaY < touchSlop && deltaX < touchSlop && eventTime < pressTimeout) {
				if (clickRunnable == null) {
					clickRunnable = new ClickRunnable();
				}
				// The same runnable is reused across taps; if post returns false the click runs
				// right away.
				if (!post(clickRunnable)) {
					performClick();
				}
			} else {
				// pendingChecked is written only in ACTION_MOVE; without a move it keeps its last
				// value, which is false at first.
				startAnimation(pendingChecked);
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			eventTime = event.getEventTime() - event.getDownTime();
			thumbX = dragStartX + event.getX() - downX;
			if (thumbX >= onLeft) {
				thumbX = onLeft;
			}
			if (thumbX <= offLeft) {
				thumbX = offLeft;
			}
			
			// The threshold is half of the thumb's travel: with onLeft 60 the switch settles on
			// once the thumb's left edge passes 30.
			pendingChecked = thumbX > (switchWidth / 2f - thumbWidth / 2f);

			break;
		}

		invalidate();
		// Every action ends in a redraw; the return value reports the gesture as consumed only
		// while enabled.
		return isEnabled();
	}
	
	@Override
	public boolean performClick() {
		// Does not call super.performClick, so the state changes only when the animation reaches
		// an end and commits it.
		startAnimation(!checked);
		return true;
	}
	
	/*
	 * !完成view重绘
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing into an alpha layer fades the background and thumb together; the superclass's
		// drawing is skipped entirely.
		canvas.saveLayerAlpha(bounds, currentAlpha, Canvas.ALL_SAVE_FLAG);
		canvas.drawBitmap(currentBackgroundBitmap, 0, 0, paint);
		//!以下开始绘制拉动的按钮，偏移值为thumbX
		canvas.drawBitmap(currentThumbBitmap, thumbX, 0, paint);
		
		canvas.restore();
	}

	/*
	 * !设置控件尺寸
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is fixed to the scaled background and ignores the measure specs from the
		// parent.
		setMeasuredDimension((int) switchWidth, (int) switchHeight);
	}

	private void startAnimation(boolean newChecked) {
	    animating = true;
		// The sign of the velocity picks the direction, and the run starts from wherever the thumb
		// is now; the first step happens synchronously inside run().
		animationVelocity = newChecked ? animationSpeed : -animationSpeed;
		animationPosition = thumbX;
		new AnimationTicker().run();
	}
	
	private void stopAnimation() {
		animating = false;
	}
    
    /**
     * Move the animation forward by one frame
     */
    private void stepAnimation() {

        // ANIMATION_FRAME_DURATION is the integer 16, so each step moves velocity*16/1000 pixels.
        // Reaching either end stops the ticker, pins the thumb and schedules setChecked; if the
        // state already matches, that call changes nothing.
        animationPosition += animationVelocity * ANIMATION_FRAME_DURATION / MILLIS_PER_SECOND;
        if (animationPosition <= offLeft) {
			stopAnimation();
			animationPosition = offLeft;
			setCheckedDelayed(false);
		} else if (animationPosition >= onLeft) {	
			stopAnimation();
			animationPosition = onLeft;
			setCheckedDelayed(true);
		}
        
        thumbX = animationPosition;
        invalidate();
    }
	
	/**
	 * Utility class used to move the animation along over time.
	 */
	final class AnimationTicker implements Runnable {
		private AnimationTicker() {}

        @Override
	    public void run() {
	        // Re-queues itself only while animating, so stopAnimation ends the loop after the
	        // current step.
	        if (animating) {
	            stepAnimation();
	            requestAnimationFrame(this);
	        }
	    }
	}
	
	public void requestAnimationFrame(Runnable runnable){
		Message message = new Message();
		// The runnable travels in obj and the message is delivered to animationHandler one frame
		// later; what is set to 1000 for that handler.
		message.what = 1000;
		message.obj = runnable;
		animationHandler.sendMessageDelayed(message, ANIMATION_FRAME_DURATION);
	}
	
	class ClickRunnable implements Runnable {
		private ClickRunnable() {}

		@Override
		public void run() {
			performClick();
		}
		
	}

}
