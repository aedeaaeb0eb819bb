/*
 * A compound button that inflates image_text_button into itself and switches between an
 * icon-and-text face and a circular loading spinner. Its looks are held as resource ids for two
 * faces, default and switched, plus a loading background for each face; XML attributes read in the
 * two- and three-argument constructors overwrite the built-in ids, and setButtonStatus applies
 * them. startLoading hides the icon and text, shows the spinner and records the time; stopLoading
 * waits until at least MIN_LOADING_MILLIS have passed since then, restores the icon and text, and
 * on success flips between the default and switched faces. nStatus is shared by all three methods,
 * so stopLoading knows which face to flip from.
 */
package com.welmenix.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.triphare.R;
import com.welmenix.util.ScreenOutput;
import com.welmenix.view.CircularProgress;

/**
 *@Title: ImageTextButton 
 *@Description：图片文字按钮，可多态；功能为文字尺寸，按钮尺寸，图标尺寸；图标和文字显示隐藏，人为加载状态动画和外部自定义样式风格；
 *              使用：只需调用方法启动动画startLoading()和关闭动画stopLoading()，其他属性均可直接在xml中设置
 */
public class ImageTextButton extends LinearLayout {

	/** 默认状态 */
	public final static int DEFAULT_STATUS = 0;

	/** 转换状态 */
	public final static int SWITCHING_STATUS = 1;

	/** 加载动画状态 */
	public final static int LOADING_STATUS = 2;
	
	/**无任何状态*/
	public final static int DEFAULT_STATUS_NONE =3;
	
	/**加载最小时间，单位：毫秒*/
	public final static int MIN_LOADING_MILLIS= 1200;
	
	/**
	 * Wall-clock time of the latest startLoading call. stopLoading reads it to stretch short loads
	 * to the minimum duration.
	 */
	private long startMillis = 0;
	
	private Context mContext;

	/**
	 * The face last passed to setButtonStatus. startLoading picks the loading background from it,
	 * and stopLoading flips it.
	 */
	private int nStatus = DEFAULT_STATUS; // 默认图标状态
	
	/**
	 * These ids are only stored by the setters. They take effect the next time setButtonStatus or
	 * startLoading applies them, and neither constructor applies them.
	 */
	private int defaultButtonStyle= R.drawable.arc_blue_fill_btn_style; //点击前按钮背景颜色状态
	private int switchButtonStyle= R.drawable.arc_gray_line_btn_style; //点击后按钮背景颜色状态
	private int defaultLoadingButtonStyle= R.drawable.arc_blue_fill_pressed_style; //点击前加载状态按钮背景颜色状态
	private int switchLoadingButtonStyle= R.drawable.arc_gray_line_pressed_style; //点击后加载状态按钮背景颜色状态

	private int defaultTextStyle= R.drawable.white_text_color; //加载前文字字体颜色
	private int switchTextStyle= R.drawable.gray_text_color_style; //加载后文字字体颜色
	
	private int defaultIconStyle = R.drawable.ic_launcher; //点击前图标
	private int switchIconStyle = R.drawable.ic_launcher; //点击后图标
		
	private boolean showIcon = true; // 是否显示图标
	private boolean showText = true; // 是否显示文字
	/**
	 * When false, startLoading still hides the icon and text but leaves the spinner gone.
	 */
	private boolean showLoading = true; // 是否显示加载动画

	
	private LinearLayout buttonLayout;
	private TextView buttonText;
	private ImageView buttonIcon;
	private CircularProgress buttonLoading;
	
	/**
	 * No attributes are read here, so the inflated layout keeps its own sizes and the built-in
	 * style ids stay in place.
	 */
	public ImageTextButton(Context context) {
		super(context);
		initView(context);
	}

	public ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);		
	}

	public ImageTextButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}


	private void initView(Context context) {		
		this.mContext = context;
		// Inflates the layout with this view as its parent, so the findViewById lookups below
		// search inside it.
		inflate(mContext, R.layout.image_text_button, this);
		
		buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
		buttonIcon = (ImageView) findViewById(R.id.button_icon);
		buttonText = (TextView) findViewById(R.id.button_text);
		buttonLoading = (CircularProgress) findViewById(R.id.button_loading);
	}
	
	private void initView(Context context,AttributeSet attrs) {		
		this.mContext = context;
		inflate(mContext, R.layout.image_text_button, this);
		
		buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
		buttonIcon = (ImageView) findViewById(R.id.button_icon);
		buttonText = (TextView) findViewById(R.id.button_text);
		buttonLoading = (CircularProgress) findViewById(R.id.button_loading);
		
		// The indexes below are positions in the ImageTextButtonStyle styleable array. The
		// fallback sizes are raw pixel values, not dp.
		TypedArray ta =context.obtainStyledAttributes(attrs, R.styleable.ImageTextButtonStyle);
		// 获取自定义属性和默认值
		float sTextSize=ta.getDimension(0, 25f); //文本大小
		// getDimension already returns pixels, so the size is set in px to avoid scaling it twice.
		buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sTextSize);
		
		float weight = ta.getFloat(7, 0f); //按钮权重
		int sButtonLayoutWidth=(int)ta.getDimension(5, 160f); //按钮宽度
		int sButtonLayoutHeight=(int)ta.getDimension(6, 60f); //按钮高度
		// A positive weight forces width 0 so the parent shares space by weight. For example,
		// weight 1 with height unset gives width 0, height 60 px and weight 1; without a weight
		// the fixed width applies.
		buttonLayout.setLayoutParams(new LayoutParams(weight > 0 ? 0 : sButtonLayoutWidth, sButtonLayoutHeight, weight));

		int sIconWidth=(int)ta.getDimension(1, 100f); //图标宽度
		int sIconHeight=(int)ta.getDimension(2, 100f); //图标高度
		buttonIcon.setLayoutParams(new LayoutParams(sIconWidth, sIconHeight));
		
		int sLoadingIconWidth=(int)ta.getDimension(3, 100f); //加载图标宽度
		int sLoadingIconHeight=(int)ta.getDimension(4, 100f); //加载图标高度
		buttonLoading.setLayoutParams(new LayoutParams(sLoadingIconWidth, sLoadingIconHeight));
		
		showIcon=ta.getBoolean(12, true); //是否显示图标
		showText=ta.getBoolean(13, true); //是否显示文字
		buttonIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
		buttonText.setVisibility(showText ? View.VISIBLE : View.GONE);		
		
		// 设置content的padding
	     int sContentPaddingLeft =(int)ta.getDimension(8, 0);  
	     int sContentPaddingTop =(int)ta.getDimension(9, 0);  
	     int sContentPaddingRight =(int)ta.getDimension(10, 0);  
	     int sContentPaddingBottom =(int)ta.getDimension(11, 0);
	     // Content padding is applied to the text view only, not to the icon.
	     buttonText.setPadding(sContentPaddingLeft, sContentPaddingTop, sContentPaddingRight, sContentPaddingBottom);
	     			
		
		//ResourceId必须使用getResourceId不能使用getDrawable 
		defaultButtonStyle = ta.getResourceId(14, R.drawable.arc_blue_fill_btn_style);//默认点击前按钮背景图状态
		switchButtonStyle = ta.getResourceId(15, R.drawable.arc_gray_line_btn_style);//默认点击后按钮背景图状态 
		defaultLoadingButtonStyle  = ta.getResourceId(16, R.drawable.arc_blue_fill_pressed_style);//默认点击前加载状态按钮背景图状态 
		switchLoadingButtonStyle = ta.getResourceId(17, R.drawable.arc_gray_line_pressed_style);//默认点击后加载状态按钮背景图状态 

		defaultTextStyle = ta.getResourceId(18, R.drawable.white_text_color);//默认点击前文本背景图状态
		switchTextStyle = ta.getResourceId(19, R.drawable.gray_text_color_style);//默认点击后文本背景图状态
		
	    defaultIconStyle = ta.getResourceId(20, R.drawable.ic_launcher);//默认点击前图标图片
		switchIconStyle = ta.getResourceId(21, R.drawable.ic_launcher);//默认点击后图标图片
		
		//设置外圈颜色
		int loadingBorderColor=ta.getColor(23, -1);
		// When the attribute is missing, the fallback -1 is handed to the spinner unchanged.
		buttonLoading.setBorderColor(loadingBorderColor);

		// Recycle only after the last read, because the array cannot be used afterwards.
		ta.recycle(); //回收
	}
	
	
	/**
	 * 设置按钮状态
	 * DEFAULT_STATUS ： 点击前状态
	 * SWITCHING_STATUS：点击后状态
	 * @param status
	 */
	public void setButtonStatus(int status) {
		// The value is stored even when it matches no case; in that case nothing on screen
		// changes.
		this.nStatus = status;
		switch(status){
		  case DEFAULT_STATUS:
			  buttonLayout.setBackgroundResource(defaultButtonStyle);
			  // Text style ids are read as color state lists, so they must name colour selector
			  // resources.
			  buttonText.setTextColor(getResources().getColorStateList(defaultTextStyle));
			  buttonIcon.setImageResource(defaultIconStyle);
			  break;
		  case SWITCHING_STATUS:
			  buttonLayout.setBackgroundResource(switchButtonStyle); //按钮背景状态风格
			  buttonText.setTextColor(getResources().getColorStateList(switchTextStyle));
			  buttonIcon.setImageResource(switchIconStyle);
			  break;
		  // Uses the same background and text colours as the default face but clears the icon
		  // image.
		  case DEFAULT_STATUS_NONE:
			  buttonLayout.setBackgroundResource(defaultButtonStyle);
			  buttonText.setTextColor(getResources().getColorStateList(defaultTextStyle));
			  buttonIcon.setImageDrawable(null);
			  break;
		}
	}

	/**
	 * 开始加载动画
	 * @return 如果返回false，表示已经在转动动画
	 */
	public boolean startLoading() {
		boolean r=false;
		
		// This is set on every call, even when the spinner is already showing and false is
		// returned, so the minimum wait counts from the latest call.
		startMillis=System.currentTimeMillis();
		
		// Spinner visibility doubles as the "already loading" flag. If showLoading is false the
		// spinner stays gone, so a repeat call returns true again.
		if (buttonLoading.getVisibility() != View.VISIBLE) {
			buttonIcon.setVisibility(View.GONE);
			buttonText.setVisibility(View.GONE);
			buttonLoading.setVisibility(showLoading ? View.VISIBLE : View.GONE);			
			
			// In DEFAULT_STATUS_NONE, or for any other value, the current background is kept.
			switch(nStatus){
			  case DEFAULT_STATUS:
				  buttonLayout.setBackgroundResource(defaultLoadingButtonStyle);
				  break;
			  case SWITCHING_STATUS:
				  buttonLayout.setBackgroundResource(switchLoadingButtonStyle);
				  break;
			}		
			
			r=true;
		}else{
			r=false;
		}
		
		return r;
	}

	/**
	 * 停止加载动画
	 */
	public void stopLoading(final boolean isSuccess) {
		ScreenOutput.logE("XXXXXXXXXXXXXXXXX走了此处XXXXXXXXXXXXXXXXXXX，值："+isSuccess);
	
		// Remaining time needed to reach the minimum. For example, a load started 500 ms ago gives
		// 1200 − 500 = 700 ms; one started 2000 ms ago gives −800, which is clamped to 0 below.
		long realWaitMillis=(MIN_LOADING_MILLIS-(System.currentTimeMillis()-startMillis));
		
	   // A Handler built with the no-argument constructor binds to the calling thread's Looper, so
	   // the restore runs on that thread after the delay.
	   final Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Icon and text come back according to the current showIcon and showText flags, not
			// their visibility before loading.
			ImageTextButton.this.buttonLoading.setVisibility(View.GONE);
			ImageTextButton.this.buttonIcon.setVisibility(ImageTextButton.this.showIcon ? View.VISIBLE : View.GONE);
			ImageTextButton.this.buttonText.setVisibility(ImageTextButton.this.showText ? View.VISIBLE : View.GONE);
			
			// nStatus is read when the message runs, not when stopLoading was called. On success
			// the default face flips to switched and back; on failure the same face is reapplied,
			// which also swaps the loading background for the normal one. DEFAULT_STATUS_NONE
			// matches neither case, so its background is left as it was.
			switch(nStatus){
			//跟加载动画之前状态相反，即为与加载动画出现之前状态相反
			  case DEFAULT_STATUS://默认点击前状态
				  setButtonStatus(isSuccess ? SWITCHING_STATUS : DEFAULT_STATUS);
				  break;
			  case SWITCHING_STATUS://默认点击后状态
				  setButtonStatus(isSuccess ? DEFAULT_STATUS : SWITCHING_STATUS);
				  break;
			}		
			
		}
		   
	   };
	   
	   handler.sendEmptyMessageDelayed(0, realWaitMillis<=0?0:realWaitMillis);
	}

	/**
	 * 获取按钮布局控件
	 * @return
	 */
	public LinearLayout getButtonLayout() {
		return buttonLayout != null ? buttonLayout : null;
	}
	
	/**
	 * 获取按钮文字控件
	 * @return
	 */
	public TextView getButtonText() {
		return buttonText != null ? buttonText : null;
	}
	
	/**
	 * 获取按钮图标控件
	 * @return
	 */
	public ImageView getButtonIcon() {
		return buttonIcon != null ? buttonIcon : null;
	}
	
	/**
	 * 获取加载动画控件
	 * @return
	 */
	public CircularProgress getButtonLoadingIcon() {
		return buttonLoading != null ? buttonLoading : null;
	}
	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	
	public boolean isShowIcon() {
		return showIcon;
	}

	/**
	 * The visibility setters return this so calls can be chained, and they apply the change at
	 * once.
	 */
	public ImageTextButton setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
		this.buttonIcon.setVisibility(this.showIcon? View.VISIBLE : View.GONE);//是否显示图标
		return this;
	}

	public boolean isShowText() {
		return showText;
	}

	public ImageTextButton setShowText(boolean showText) {
		this.showText = showText;
		this.buttonText.setVisibility(this.showText? View.VISIBLE : View.GONE);//是否显示文字
		return this;
	}

	public boolean isShowLoading() {
		return showLoading;
	}

	public ImageTextButton setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
		// Making the spinner visible here also makes startLoading treat the button as already
		// loading and return false.
		this.buttonLoading.setVisibility(this.showLoading? View.VISIBLE : View.GONE);//是否显示加载动画
		return this;
	}

	public int getDefaultButtonStyle() {
		return defaultButtonStyle;
	}

	/**
	 * The style setters only store the id; call setButtonStatus afterwards to show it.
	 */
	public ImageTextButton setDefaultButtonStyle(int defaultButtonStyle) {
		this.defaultButtonStyle = defaultButtonStyle;
		return this;
	}

	public int getSwitchButtonStyle() {
		return switchButtonStyle;
	}

	public ImageTextButton setSwitchButtonStyle(int switchButtonStyle) {
		this.switchButtonStyle = switchButtonStyle;
		return this;
	}

	public int getDefaultTextStyle() {
		return defaultTextStyle;
	}

	public ImageTextButton setDefaultTextStyle(int defaultTextStyle) {
		this.defaultTextStyle = defaultTextStyle;
		return this;
	}

	public int getSwitchTextStyle() {
		return switchTextStyle;
	}

	public ImageTextButton setSwitchTextStyle(int switchTextStyle) {
		this.switchTextStyle = switchTextStyle;
		return this;
	}

	public int getDefaultIconStyle() {
		return defaultIconStyle;
	}

	public ImageTextButton setDefaultIconStyle(int defaultIconStyle) {
		this.defaultIconStyle = defaultIconStyle;
		return this;
	}

	public int getSwitchIconStyle() {
		return switchIconStyle;
	}

	public ImageTextButton setSwitchIconStyle(int switchIconStyle) {
		this.switchIconStyle = switchIconStyle;
		return this;
	}

	public int getDefaultLoadingButtonStyle() {
		return defaultLoadingButtonStyle;
	}

	public ImageTextButton setDefaultLoadingButtonStyle(int defaultLoadingButtonStyle) {
		this.defaultLoadingButtonStyle = defaultLoadingButtonStyle;
		return this;
	}

	public int getSwitchLoadingButtonStyle() {
		return switchLoadingButtonStyle;
	}

	public ImageTextButton setSwitchLoadingButtonStyle(int switchLoadingButtonStyle) {
		this.switchLoadingButtonStyle = switchLoadingButtonStyle;
		return this;
	}


}
