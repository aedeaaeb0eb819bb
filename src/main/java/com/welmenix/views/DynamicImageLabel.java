/*
 * A compound label that inflates a halo image, an icon and a text from one layout and can run an
 * endless halo animation over them. A single ValueAnimator runs from 1.5 down to 0 over
 * DURATION_MS milliseconds and, once started, repeats forever. Each frame goes to a
 * DynamicImageLabelUpdateListener built around this view, which can reach the halo image through
 * lightIconOf. The public isAnimation flag makes startLightAnimation refuse a second start until
 * closeLightAnimation clears it.
 */
package com.welmenix.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.triphare.R;
import com.squareup.picasso.Picasso;

import unnamed.DynamicImageLabelUpdateListener;

public class DynamicImageLabel extends LinearLayout {
	private static final int DURATION_MS = 900;
	private Context context;
	/**
	 * Public, so other code can read it; startLightAnimation sets it and closeLightAnimation
	 * clears it.
	 */
	public boolean isAnimation = false;
	private ValueAnimator lightAnimator = null;
	private ImageView lightIcon = null;
	private int labelHeight = 0;
	private LinearLayout labelLayout = null;
	private TextView labelText = null;
	private ImageView labelIcon = null;

	public DynamicImageLabel(Context context) {
		super(context);
		initView(context);
	}

	public DynamicImageLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DynamicImageLabel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/** 初始化 */
	private void initView(Context context) {
		this.context = context;
		inflate(this.context, R.layout.view_dynamic_image_label, this);
		labelLayout = (LinearLayout) findViewById(R.id.label_layout);
		lightIcon = (ImageView) findViewById(R.id.light_icon);
		labelText = (TextView) findViewById(R.id.label_text);
		labelIcon = (ImageView) findViewById(R.id.label_icon);

		// 初始化动画
		lightAnimator = ValueAnimator.ofFloat(1.5f, 0).setDuration(DURATION_MS);

		labelHeight = (int) context.getResources().getDimension(
				R.dimen.dynamic_item_label_height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * 开始光晕动画
	 * 
	 * @return true if successfully and false is not
	 */
	public boolean startLightAnimation() {
		if (!isAnimation) {
			if (lightAnimator != null) {
				isAnimation = true;
				// The old listener is cleared first, so starting again after a close never stacks
				// listeners and each frame is delivered once.
				lightAnimator.removeAllUpdateListeners();
				lightAnimator.addUpdateListener(new DynamicImageLabelUpdateListener(this));
				lightAnimator.setRepeatCount(ValueAnimator.INFINITE);
				lightAnimator.start();
				return true;
			}
		}
		return false;
	}

	/** 关闭光晕动画 */
	public boolean closeLightAnimation() {
		boolean flag = false;
		// Returns true whenever the animator exists, even if it was not running; cancel on an idle
		// animator has no effect.
		if (lightAnimator != null) {
			isAnimation = false;
			lightAnimator.cancel();
			flag = true;
		}
		return flag;
	}

	public static ImageView lightIconOf(DynamicImageLabel v) {
		return v.lightIcon;
	}

	public void setLabelContents(int resId, String labelString, String url) {

		if (labelText != null) {
			// A resId of 0 means no bundled icon. The image then comes from url through Picasso,
			// shows default_error until it loads, and is resized to the dimens_dp_32 dimension on
			// both sides and center-cropped.
			if (resId != 0) {
				labelIcon.setImageResource(resId);
			} else {
				Picasso.with(context).load(url)
						.placeholder(R.drawable.default_error)
						.resizeDimen(R.dimen.dimens_dp_32, R.dimen.dimens_dp_32)
						.centerCrop().into(labelIcon);
			}
			labelText.setText(labelString);
		}
	}

	/** 获取标签容器view */
	public LinearLayout getLabelLayout() {
		if (labelLayout != null) {
			return labelLayout;
		}
		return null;
	}

	/** 获取标签文字view */
	public TextView getLabelTextView() {
		if (labelText != null) {
			return labelText;
		}
		return null;
	}

	/** 获取光晕动画view */
	public ImageView getLightIcon() {
		if (lightIcon != null) {
			return lightIcon;
		}
		return null;
	}

}
