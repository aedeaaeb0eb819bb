/*
 * Builds a row of dynamic labels that can fold and unfold. Construction inflates the layout and
 * creates one pair of rotate animations and one pair of value animators, all handed once to a
 * toggle listener on the switch area. The expanded flag, label layout and switch image are reached
 * by that listener and by the updaters through the static accessors. setLabelsContents fills the
 * label children already in the inflated layout from parallel lists, showing, hiding and arming
 * each one by index.
 */
package com.welmenix.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmenix.triphare.R;

import java.util.List;

import unnamed.LabelFoldExpandUpdater;
import unnamed.LabelFoldCollapseUpdater;
import unnamed.LabelFoldToggleClickListener;
import unnamed.LabelFoldItemClickListener;

/**
 * @desc 显示动态信息中的标签
 */
public class LabelFoldView extends LinearLayout{
	
	/** 标签，参与人数 */
	public static final int LABEL_ENGAGEMENT_TOGETHER = 0;
	/** 标签，日期 */
	public static final int LABEL_DATE = 1;
	/** 标签，活动 */
	public static final int LABEL_EVENT = 2;
	/** 标签，起 */
	public static final int LABEL_START = 3;
	/** 标签，展 */
	public static final int LABEL_END = 4;
	/** 标签，一起影咖 */
	public static final int LABEL_TOGETHER_FRIENDS = 5;
	/** 标签，地点 */
	public static final int LABEL_LOCATION = 6;
	/** 标签，父活动 */
	public static final int LABEL_PARENT_EVENT = 7;
	/** animation duration */
	private static final int ANIMATION_DURATION = 500;
	/** context pointer */
	private Context context;
	/** label fold switch layout*/
	private FrameLayout switchLayout;
	/** image label fold direction */
	private ImageView switchImage;
	/** label layout */
	private LinearLayout labelLayout;
	/** is expanded or not*/
	private boolean expanded = true;
	/** current use labels count*/
	private int labelCount = 0;
	/** label click listener */
	public OnLabelClick clickListener = null;
	
	public interface OnLabelClick{
		/**
		 * click callback
		 * @param type
		 */
		void onClickType(int type);
	}
	
	/**
	 * set onlabel click listener
	 * @param listener
	 */
	public void setOnLabelClick(OnLabelClick listener){
		this.clickListener = listener;
	}
	
	/**
	 * label fold expanded or collapsed
	 * @return
	 */
	public static boolean isExpanded(LabelFoldView view){
		return view.expanded;
	}
	
	/**
	 * Stores the new state and returns it, so a caller can set and test the flag in one
	 * expression.
	 */
	public static boolean setExpanded(LabelFoldView view, boolean sets){
		view.expanded = sets;
		return sets;
	}
	
	/**
	 * label layout
	 * @return
	 */
	public static LinearLayout getLabelLayout(LabelFoldView view){
		return view.labelLayout;
	}
	
	/**
	 * image label fold direction
	 * @return
	 */
	public static ImageView getSwitchImage(LabelFoldView view){
		return view.switchImage;
	}
	
	public LabelFoldView(Context context) {
		super(context);
		initView(context);
	}
	
	public LabelFoldView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public LabelFoldView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * init view
	 * @param ctxt
	 */
	private void initView(Context ctxt){
		context = ctxt;
		inflate(context, R.layout.view_dynamic_image_label_fold, this);
		
		switchLayout = (FrameLayout) findViewById(R.id.dynamic_item_label_switch_layout);
		switchImage = (ImageView) findViewById(R.id.dynamic_item_label_switch);
		labelLayout = (LinearLayout) findViewById(R.id.dynamic_item_label_layout);
		
		// The dimension is read once in pixels and shared by both updaters, so a change to the
		// resource moves the fold in both directions.
		float promptMarginLeft = context.getResources().getDimension(R.dimen.dynamic_label_fold_padding);
		// The expand rotation turns the switch image from 0 to 90 degrees about its centre and the
		// collapse rotation from 90 to 180. Fill-after keeps the image at its end angle once the
		// 300 ms run stops.
		RotateAnimation rotateAnimatorExpand = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimatorExpand.setDuration(300);
		rotateAnimatorExpand.setFillAfter(true);
		RotateAnimation rotateAnimatorCollapse = new RotateAnimation(90, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimatorCollapse.setDuration(300);
		rotateAnimatorCollapse.setFillAfter(true);
		// The expand animator runs from 1 down to 0 and the collapse animator from 0 up to 1, each
		// over 500 ms, so one pair outlasts the 300 ms rotations.
		ValueAnimator valueAnimatorExpand = ValueAnimator.ofFloat(1f, 0f).setDuration(ANIMATION_DURATION);
		valueAnimatorExpand.addUpdateListener(new LabelFoldExpandUpdater(LabelFoldView.this, promptMarginLeft));
		ValueAnimator valueAnimatorCollapse = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIMATION_DURATION);
		valueAnimatorCollapse.addUpdateListener(new LabelFoldCollapseUpdater(LabelFoldView.this, promptMarginLeft));
		switchLayout.setOnClickListener(new LabelFoldToggleClickListener(LabelFoldView.this, valueAnimatorExpand, rotateAnimatorExpand, valueAnimatorCollapse, rotateAnimatorCollapse));
	}
	
	/**
	 * 设置显示内容
	 * labelTypes为对应的内容icon图片，labelNames为内容信息，labelOpens为点击类型（小于0不可点击），labelTargetIds为标签对应的目标id
	 * @param labelTypes
	 * @param labelNames
	 * @param labelOpens
	 * @param labelTargetIds
	 */
	public void setLabelsContents(List<Integer> labelTypes, List<String> labelNames, List<Integer> labelOpens, List<String> labelTargetIds){
		// When names or types are null, the labels are left exactly as the previous call set them.
		if (labelNames == null || labelTypes == null){
			return;
		}
		
		int label = 0;
		
		// Only the children already in the inflated layout are filled, and none are added.
		// Example: with 4 children and 2 entries, children 0 and 1 are shown and children 2 and 3
		// are hidden.
		for (int count = 0; count < labelLayout.getChildCount(); count ++){
			DynamicImageLabel imageLabel = (DynamicImageLabel) labelLayout.getChildAt(count);
			
			// A child is shown only when its index is inside the types, names and opens lists. The
			// shortest of the three therefore decides how many labels appear.
			if (!(count < labelTypes.size() && count < labelNames.size() 
					&& count < labelOpens.size())){
				imageLabel.closeLightAnimation();
				imageLabel.setOnClickListener(null);
				imageLabel.setVisibility(View.GONE);
				continue;
			}
			imageLabel.setVisibility(View.VISIBLE);
			imageLabel.setLabelContents(labelTypes.get(count), labelNames.get(count), labelTargetIds.get(count));
			label = labelOpens.get(count);
			
			// A negative open value makes the label plain: its light animation stops and its click
			// listener is cleared. Example: opens of [-1, 2] leave the first label plain and give
			// the second a listener carrying 2.
			if (label < 0){
				imageLabel.closeLightAnimation();
				imageLabel.setOnClickListener(null);
			} else {
				imageLabel.startLightAnimation();
				imageLabel.setOnClickListener(new LabelFoldItemClickListener(LabelFoldView.this, label));
			}
		}
		
		// The count records the size of the names list, not the number of labels shown. Example: 6
		// names with 4 children gives a count of 6.
		labelCount = labelNames.size();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
}
