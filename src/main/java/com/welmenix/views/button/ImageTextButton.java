/*
 * A compound LinearLayout, built from the same view_loading_button layout, that switches between a
 * default and a switching state. Each state's backgrounds, loading backgrounds, icons and text
 * colors come from XML attributes or from chained setters. setButtonStatus applies the stored
 * resources for the new state. startLoading hides the icon and text, shows the progress view when
 * showLoading allows, and sets that state's loading background. stopLoading sends the target state
 * to an ImageTextStatusHandler once MIN_LOADING_MILLIS has passed since startLoading. The resource
 * setters only record ids, so they take effect at the next setButtonStatus or startLoading call,
 * while the visibility setters act at once.
 */
package com.welmenix.views.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.views.CircularProgress;

import unnamed.ImageTextStatusHandler;

/** 
 * @Description: 带有加载框的图文按钮控件
 */
public class ImageTextButton extends LinearLayout
{
	// 上下文
	private Context context;

	// 按钮布局
	private LinearLayout buttonLayout;
	// 按钮图标
	private ImageView buttonIcon;
	// 按钮文字
	private TextView buttonText;
	// 按钮的加载框
	private CircularProgress buttonLoading;
	
	// 最小加载时间
	public static final int MIN_LOADING_MILLIS = 1200;
	// 开始加载的开始时间
	private long loadingStartTime = 0;
	
	// 按钮状态
	private int buttonStatus = DEFAULT_STATUS;
	// 切换状态
	public static final int DEFAULT_STATUS = 0;
	/**
	 * These are the only two states handled by setButtonStatus and startLoading. Other values are
	 * stored but change no view.
	 */
	public static final int SWITCHING_STATUS = 1;
	
	// 自定义属性
	// 按钮背景
	private int defaultBackground = R.drawable.trans_gray_color_style;
	/**
	 * These defaults hold only for buttons created in code; initWithAttributes replaces every one
	 * with an attribute or the same fallback.
	 */
	private int switchBackground = R.drawable.trans_gray_color_style;
	
	// 加载的按钮背景
	private int defaultLoadingBackground = R.drawable.trans_gray_color_style;
	private int switchLoadingBackground = R.drawable.trans_gray_color_style;
	
	// 文字颜色
	private int defaultTextColor = R.color.triphare_list_button_gray_color;
	/**
	 * These are color resource ids, not color values. setButtonStatus resolves them through
	 * getResources().getColor.
	 */
	private int switchTextColor = R.color.triphare_list_button_gray_color;
	
	// 按钮图标
	private int defaultIconResource = R.drawable.ic_launcher;
	private int switchIconResource = R.drawable.ic_launcher;
	
	// 是否显示图标
	private boolean showIcon = true;
	
	// 是否显示文字
	private boolean showText = true;
	
	// 是否显示加载
	private boolean showLoading = true;
	
	/**
	 * These static accessors expose private fields and views to code outside the class.
	 */
	public static CircularProgress loadingIconOf(ImageTextButton button)
	{
		return button.buttonLoading;
	}
	
	public static boolean showIconOf(ImageTextButton button)
	{
		return button.showIcon;
	}
	
	public static ImageView iconOf(ImageTextButton button)
	{
		return button.buttonIcon;
	}
	
	public static boolean showTextOf(ImageTextButton button)
	{
		return button.showText;
	}
	
	public static TextView textOf(ImageTextButton button)
	{
		return button.buttonText;
	}
	
	public static int statusOf(ImageTextButton button)
	{
		return button.buttonStatus;
	}
	
	/**
	 * A button created in code skips the styled attributes, so the text size, padding and spinner
	 * color stay as the layout defines them.
	 */
	public ImageTextButton(Context context)
	{
		super(context);
		init(context);
	}

	public ImageTextButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		initWithAttributes(context, attrs);
	}
	
	public ImageTextButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		initWithAttributes(context, attrs);
	}
	
	/**
	 * @Description: 初始化操作
	 */
	private void init(Context context)
	{
		this.context = context; 
		
		inflate(this.context, R.layout.view_loading_button, this);
		
		buttonLayout = (LinearLayout)findViewById(R.id.button_layout);
		buttonIcon = (ImageView)findViewById(R.id.button_icon);
		buttonText = (TextView)findViewById(R.id.button_text);
		buttonLoading = (CircularProgress)findViewById(R.id.button_loading);
	}
	
	/**
	 * @Description: 带属性的初始化操作
	 */
	private void initWithAttributes(Context context, AttributeSet attrs)
	{
		this.context = context;
		
		// Passing this as root attaches the layout's views as children, which the findViewById
		// calls below rely on.
		inflate(this.context, R.layout.view_loading_button, this);
		
		buttonLayout = (LinearLayout)findViewById(R.id.button_layout);
		buttonIcon = (ImageView)findViewById(R.id.button_icon);
		buttonText = (TextView)findViewById(R.id.button_text);
		buttonLoading = (CircularProgress)findViewById(R.id.button_loading);

		// Attributes are read by their position in the styleable array, and the array is recycled
		// after the last read.
		TypedArray buttonTypeArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingButtonStyle);
		
		// 设置按钮文字大小
		float textSize = buttonTypeArray.getDimension(0, 16 * DeviceInforUtils.densityScreen);
		// getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
		// scaling it twice. With no attribute and a densityScreen of 2, the default is 16 * 2 = 32
		// px.
		buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		// 设置按钮布局
		float weight = buttonTypeArray.getFloat(14, -1);
		int buttonWidth = (int) buttonTypeArray.getDimension(3, 0);
		int buttonHeight = (int)buttonTypeArray.getDimension(4, 0);

		LinearLayout.LayoutParams buttonLayoutParam = null;
		// The -1 default marks a missing weight. Any value of 0 or more is passed on as the layout
		// weight.
		if (weight < 0)
		{
			buttonLayoutParam = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		}
		else
		{
			buttonLayoutParam = new LinearLayout.LayoutParams(buttonWidth, buttonHeight, weight); 
		} 
		buttonLayout.setLayoutParams(buttonLayoutParam); 
		
		// 设置按钮图标
		int iconWidth = (int)buttonTypeArray.getDimension(1, 0);
		int iconHeight = (int)buttonTypeArray.getDimension(2, 0);
		// The icon and spinner share one box, so replacing one with the other during loading keeps
		// the button's size.
		buttonIcon.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconHeight));
		buttonLoading.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconHeight));
		
		// 设置文字距离左侧的间隔
		int textPadding = (int)buttonTypeArray.getDimension(15, 0);
		// Only the left side is padded, which spaces the text from the icon beside it.
		buttonText.setPadding(textPadding, 0, 0, 0);
		
		// Each resource falls back to the same field default when its attribute is absent.
		defaultBackground = buttonTypeArray.getResourceId(5, 
				R.drawable.trans_gray_color_style);
		switchBackground = buttonTypeArray.getResourceId(6, 
				R.drawable.trans_gray_color_style);
		defaultLoadingBackground = buttonTypeArray.getResourceId(7, 
				R.drawable.trans_gray_color_style);
		switchLoadingBackground = buttonTypeArray.getResourceId(8, 
				R.drawable.trans_gray_color_style);
		defaultIconResource = buttonTypeArray.getResourceId(9, 
				R.drawable.ic_launcher);
		switchIconResource = buttonTypeArray.getResourceId(10, 
				R.drawable.ic_launcher);
	 
		// getResourceId returns the fallback unless the attribute references a resource, so a
		// literal hex color here yields the gray default.
		defaultTextColor = buttonTypeArray.getResourceId(11,
				R.color.triphare_list_button_gray_color);
		switchTextColor = buttonTypeArray.getResourceId(12,
				R.color.triphare_list_button_gray_color); 
		
		// 设置加载圈的颜色
		int loadingBorderColor = buttonTypeArray.getColor(13, 
				this.context.getResources().getColor(R.color.dynamic_button_gray_color));
		// The spinner color is resolved now, unlike the text colors, which are looked up at each
		// setButtonStatus call.
		buttonLoading.setBorderColor(loadingBorderColor);
		
		buttonTypeArray.recycle();
	}
	
	/**
	 * @Description: 获取按钮状态
	 */
	public int getButtonStatus()
	{
		return this.buttonStatus; 
	}
	
	/**
	 * @Description: 按钮状态的设置
	 */
	public void setButtonStatus(int buttonStatus)
	{
		// The status is stored first, so getButtonStatus and statusOf report it even when no case
		// matches.
		this.buttonStatus = buttonStatus;
		
		switch (this.buttonStatus)
		{
		// This only swaps resources; it leaves the visibility of the icon, text and spinner
		// unchanged.
		case DEFAULT_STATUS:
		{
			// 设置按钮的背景
			buttonLayout.setBackgroundResource(this.defaultBackground);
			
			// 设置文字颜色
			buttonText.setTextColor(getResources().getColor(defaultTextColor));
			
			// 设置按钮图标
			buttonIcon.setImageResource(defaultIconResource);
		}
		break;
		
		case SWITCHING_STATUS:
		{
			// 设置按钮的背景
			buttonLayout.setBackgroundResource(this.switchBackground);
			
			// 设置文字颜色
			buttonText.setTextColor(getResources().getColor(switchTextColor));
			
			// 设置按钮图标
			buttonIcon.setImageResource(switchIconResource);
		}
		break;
		
		default:
			break;
		}
	}
	
	/**
	 * @Description: 开始进行加载
	 */
	public boolean startLoading()
	{
		boolean canLoading = false;
		
		// With showLoading false the spinner stays GONE, so this check passes on every call and
		// each call returns true.
		if (buttonLoading.getVisibility() != View.VISIBLE)
		{
			this.loadingStartTime = System.currentTimeMillis();
			
			buttonIcon.setVisibility(View.GONE);
			buttonText.setVisibility(View.GONE);
			// The icon and text are hidden even when the spinner is suppressed, which leaves only
			// the loading background visible.
			buttonLoading.setVisibility(showLoading ? View.VISIBLE : View.GONE);
			
			switch (buttonStatus)
			{
			case DEFAULT_STATUS:
				buttonLayout.setBackgroundResource(defaultLoadingBackground);
				break;
			
			case SWITCHING_STATUS:
				buttonLayout.setBackgroundResource(switchLoadingBackground);
				break;
				
			default:
				break;
			}
			
			canLoading = true;
		}
		
		return canLoading;
	}
	
	/** 
	 * @Description: 启动按钮停止加载时的相关操作
	 */
	public void stopLoading(final int buttonStatus)
	{
		// For example, finishing 300 ms after startLoading gives a delay of 1200 - 300 = 900 ms.
		// Any wait of 1200 ms or more gives 0.
		long loadingMillis = MIN_LOADING_MILLIS - (System.currentTimeMillis() - loadingStartTime);
		loadingMillis = loadingMillis <= 0 ? 0 : loadingMillis;
		
		// new Handler(Callback) attaches to the calling thread's Looper, so this must run on a
		// thread that has one, such as the UI thread.
		Handler statusHandler = new Handler(new ImageTextStatusHandler(this, buttonStatus));
		statusHandler.sendEmptyMessageDelayed(0, loadingMillis);
	}
	
	public LinearLayout getButtonLayout()
	{
		return buttonLayout != null ? buttonLayout : null;
	}
	
	public TextView getButtonText()
	{
		return buttonText != null ? buttonText : null;
	}
	
	public ImageView getButtonIcon()
	{
		return buttonIcon != null ? buttonIcon : null;
	}
	
	public CircularProgress getButtonLoadingIcon()
	{
		return buttonLoading != null ? buttonLoading : null;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
	}
	
	public boolean isShowIcon()
	{
		return this.showIcon;
	}
	
	/**
	 * Visibility changes immediately, and this returns this so calls can be chained. startLoading
	 * still hides the icon regardless of this flag.
	 */
	public ImageTextButton setShowIcon(boolean showIcon)
	{
		this.showIcon = showIcon;
		
		buttonIcon.setVisibility(this.showIcon ? View.VISIBLE : View.GONE);
		
		return this;
	}
	
	public boolean isShowText()
	{
		return this.showText;
	}
	
	public ImageTextButton setShowText(boolean showText)
	{
		this.showText = showText;
		
		buttonText.setVisibility(this.showText ? View.VISIBLE : View.GONE);
		
		return this;
	}
	
	public boolean isShowLoading()
	{
		return this.showLoading;
	}
	
	/**
	 * Passing true shows the spinner at once. After that, startLoading's visibility check fails
	 * and it returns false until the spinner is hidden again.
	 */
	public ImageTextButton setShowLoading(boolean showLoading)
	{
		this.showLoading = showLoading;
		
		buttonLoading.setVisibility(this.showLoading ? View.VISIBLE : View.GONE);
		
		return this;
	}
	
	public int getDefaultButtonStyle()
	{
		return this.defaultBackground;
	}
	
	/**
	 * The id is only stored. It is applied by the next setButtonStatus(DEFAULT_STATUS) call.
	 */
	public ImageTextButton setDefaultButtonStyle(int resourceId)
	{
		this.defaultBackground = resourceId;
		return this;
	}
	
	public int getSwitchButtonStyle()
	{
		return this.switchBackground;
	}
	
	public ImageTextButton setSwitchButtonStyle(int resourceId)
	{
		this.switchBackground = resourceId;
		return this;
	}
	
	public int getDefaultTextStyle()
	{
		return this.defaultTextColor;
	}
	
	/**
	 * This expects a color resource id, which setButtonStatus resolves through
	 * getResources().getColor.
	 */
	public ImageTextButton setDefaultTextStyle(int resourceId)
	{
		this.defaultTextColor = resourceId;
		return this;
	}
	
	public int getSwitchTextStyle()
	{
		return this.switchTextColor;
	}
	
	public ImageTextButton setSwitchTextStyle(int resourceId)
	{
		this.switchTextColor = resourceId;
		return this;
	}
	
	public int getDefaultIconStyle()
	{
		return this.defaultIconResource;
	}
	
	public ImageTextButton setDefaultIconStyle(int resourceId)
	{
		this.defaultIconResource = resourceId;
		return this;
	}
	
	public int getSwitchIconStyle()
	{
		return this.switchIconResource;
	}
	
	public ImageTextButton setSwitchIconStyle(int resourceId)
	{
		this.switchIconResource = resourceId;
		return this;
	}
	
	public int getDefaultLoadingButtonStyle()
	{
		return this.defaultLoadingBackground;
	}
	
	/**
	 * This is applied only when startLoading runs while the status is DEFAULT_STATUS.
	 */
	public ImageTextButton setDefaultLoadingButtonStyle(int resourceId)
	{
		this.defaultLoadingBackground = resourceId;
		return this;
	}
	
	public int getSwitchLoadingButtonStyle()
	{
		return this.switchLoadingBackground;
	}
	
	public ImageTextButton setSwitchLoadingButtonStyle(int resourceId)
	{
		this.switchLoadingBackground = resourceId;
		return this;
	}
	
}
