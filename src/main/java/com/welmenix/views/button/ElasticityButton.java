/*
 * Compound button that inflates an icon-and-text layout, sizes and colours it from styled
 * attributes, and switches between a default and a switch icon and text colour. startAnimation
 * runs a bounce from scale 1.0 to 1.6 and back, and refuses to start while the animating flag is
 * set. The static accessors expose that flag and the icon to other classes, and the chained
 * setters change which resources setButtonSwitch applies.
 */
package com.welmenix.views.button;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;

import unnamed.ElasticityAnimationEndListener;
import unnamed.ElasticityScaleUpdater;

/**
 * 弹性按钮
 * 可以设置成切换效果
 */

public class ElasticityButton extends LinearLayout {

	/**
	 * Length in milliseconds of one full bounce.
	 */
	private static final int ANIMATION_DURATION = 600;
	
	private Context context;
	private LinearLayout buttonLayout;
	private ImageView buttonIcon;
	private TextView buttonText;
	/**
	 * Stays true from startAnimation until setAnimating clears it; meanwhile startAnimation
	 * returns false.
	 */
	private boolean animating = false;
	
	/**
	 * Holds a color resource id, resolved through getResources().getColor, not a style.
	 */
	private int defaultTextStyle = R.color.triphare_list_button_gray_color;//默认按钮状态
	private int switchTextStyle = R.color.triphare_list_button_gray_color;//选中按钮状态
	
	private int defaultIconStyle = R.drawable.ic_launcher;//默认按钮icon样式
	private int switchIconStyle = R.drawable.ic_launcher;//switch icon样式
	
	/**
	 * Icon size read from attributes; zero when the attribute is absent.
	 */
	private int iconWidth = 0;//自定义icon的宽度
	private int iconHeight = 0;//自定义icon的高度
	
	/**
	 * Only inflates, so no attributes are read and the default icon and color are not applied
	 * until setButtonSwitch.
	 */
	public ElasticityButton(Context context) {
		super(context);
		initView(context);
	}
	
	public ElasticityButton(Context context,AttributeSet attrs){
		super(context,attrs);
		initAttributes(context,attrs);
	}
	
	public ElasticityButton(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        initAttributes(context,attrs);
    }

	private void initView(Context context) {
		this.context = context;
		inflate(this.context, R.layout.view_elasticity_button, this);
		
		buttonLayout = (LinearLayout)findViewById(R.id.button_layout);
		buttonIcon = (ImageView)findViewById(R.id.button_icon);
		buttonText = (TextView)findViewById(R.id.button_text);
	}
	
	private void initAttributes(Context context, AttributeSet attrs) {
		this.context = context;
		inflate(this.context, R.layout.view_elasticity_button, this);
			
		buttonLayout = (LinearLayout)findViewById(R.id.button_layout);
		buttonIcon = (ImageView)findViewById(R.id.button_icon);
		buttonText = (TextView)findViewById(R.id.button_text);
			
		// getDimension, getFloat and getResourceId take positions in this styleable array, so the
		// numbers must match its attribute order.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingButtonStyle);
		// Default size is 16 times the screen density, in pixels.
		buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX,typedArray.getDimension(0, 16 * DeviceInforUtils.densityScreen));
			
		// A missing weight reads as -1, which selects the unweighted layout params below.
		float buttonWeight = typedArray.getFloat(14,-1f);
		int buttonWidth = (int)typedArray.getDimension(3,0f);
		int buttonHeight = (int)typedArray.getDimension(4,0f);
		if(buttonWeight > 0){
			buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight, buttonWeight));
		}else{
			buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
		}
		iconWidth = (int)typedArray.getDimension(1,0);
		iconHeight = (int)typedArray.getDimension(2,0);
			
		buttonIcon.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconHeight));
			
		int textLeftPadding = (int) typedArray.getDimension(15,0);
		buttonText.setPadding(textLeftPadding, 0, 0, 0);
			
		defaultIconStyle = typedArray.getResourceId(9,R.drawable.ic_launcher);
		switchIconStyle = typedArray.getResourceId(10, R.drawable.ic_launcher);
		defaultTextStyle = typedArray.getResourceId(11,R.color.triphare_list_button_gray_color);
		switchTextStyle = typedArray.getResourceId(12,R.color.triphare_list_button_gray_color);
		// Shows the default state at once; setButtonSwitch later chooses between the two sets.
		buttonText.setTextColor(context.getResources().getColor(defaultTextStyle));
		buttonIcon.setImageResource(defaultIconStyle);
		// Must come after the last read from typedArray.
		typedArray.recycle();
	}

	/**
	 * @return 是否成功开始动画
	 */
	public boolean startAnimation(){
		boolean isSuccess = true;
		if(!animating){
			animating = true;
			// Scale values run 1.0, 1.6, 1.0; the overshoot interpolator carries them past those
			// points before settling.
			ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.6f,1.0f).setDuration(ANIMATION_DURATION);
			animator.setInterpolator(new OvershootInterpolator());
			animator.addUpdateListener(new ElasticityScaleUpdater(this));
			animator.addListener(new ElasticityAnimationEndListener(this,animator));
			animator.start();
			isSuccess = true;
		}else{
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/**
	 * Static accessors let other classes that hold the button change the private flag and reach
	 * the icon view.
	 */
	public static boolean setAnimating(ElasticityButton obj,boolean animating){
		obj.animating = animating;
		return animating;
	}
	public static ImageView peekButtonIcon(ElasticityButton obj){
		return obj.buttonIcon;
	}
	
	public void setButtonSwitch(boolean isSwitch){
		// buttonLayout is set together with the icon and text in both init paths, so it serves as
		// the check that inflation happened.
		if(buttonLayout != null){
			buttonIcon.setImageResource(isSwitch?switchIconStyle:defaultIconStyle);
			buttonText.setTextColor(context.getResources().getColor(isSwitch?switchTextStyle:defaultTextStyle));
		}
	}
	
	public LinearLayout getButtonLayout(){
		if(buttonLayout != null)
			return buttonLayout;
		else
			return null;
	}
	
	public TextView getButtonTextView(){
		if(buttonText != null)
			return buttonText;
		else
			return null;
	}
	
	public ImageView getButtonIcon(){
		if(buttonIcon != null)
			return buttonIcon;
		else
			return null;
	}
	
	public void setButtonIcon(int id){
		if(buttonIcon != null)
			buttonIcon.setImageResource(id);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	public int getDefaultTextStyle() {
		return defaultTextStyle;
	}

	/**
	 * Setters do not repaint; the new id takes effect at the next setButtonSwitch. Each returns
	 * this so calls can be chained.
	 */
	public ElasticityButton setDefaultTextStyle(int defaultTextStyle) {
		this.defaultTextStyle = defaultTextStyle;
		return this;
	}

	public int getSwitchTextStyle() {
		return switchTextStyle;
	}

	public ElasticityButton setSwitchTextStyle(int switchTextStyle) {
		this.switchTextStyle = switchTextStyle;
		return this;
	}

	public int getDefaultIconStyle() {
		return defaultIconStyle;
	}

	public ElasticityButton setDefaultIconStyle(int defaultIconStyle) {
		this.defaultIconStyle = defaultIconStyle;
		return this;
	}

	public int getSwitchIconStyle() {
		return switchIconStyle;
	}

	public ElasticityButton setSwitchIconStyle(int switchIconStyle) {
		this.switchIconStyle = switchIconStyle;
		return this;
	}
}
