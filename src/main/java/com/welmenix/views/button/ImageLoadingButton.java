/*
 * A compound LinearLayout that shows an icon and a label for one of eight follow, praise or
 * subscription states, or a spinning progress view while a request runs. setButtonStatus stores
 * the state and paints the background, icon and fixed Chinese label for it. startLoading hides the
 * icon and text, shows the progress view, and picks a pressed background from the stored state.
 * stopLoading passes the new state to an ImageLoadingStatusHandler after a delay that keeps the
 * spinner up for at least MIN_LOADING_MILLIS, measured from the time startLoading recorded, so the
 * two are meant to be called in that order.
 */
package com.welmenix.views.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.triphare.R;
import com.welmenix.views.CircularProgress;

import unnamed.ImageLoadingStatusHandler;

/**
 * @Description: 带有加载框的图文按钮控件
 */
public class ImageLoadingButton extends LinearLayout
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

	// 加载框非透明的颜色
	private int defaultBorderColor;
	private int alternateBorderColor;

	// 最小加载时间
	public static final int MIN_LOADING_MILLIS = 1200;
	// 开始加载的开始时间
	private long loadingStartTime = 0;

	// 按钮状态
	private int buttonStatus = ADD_STATUS;
	// 非/取消关注状态
	public static final int ADD_STATUS = 0;
	/**
	 * These are the values setButtonStatus accepts, along with ADD_STATUS. Each one picks a
	 * background, icon and label there, and a pressed background in startLoading. Any other int is
	 * still stored, but it leaves every view unchanged.
	 */
	public static final int CANCEL_STATUS = 1;
	public static final int MUTUAL_STATUS = 2;
	public static final int CANCEL_STATUS_2 = 3;
	public static final int ADD_PRAISE = 4;
	public static final int CANCEL_PRAISE = 5;
	public static final int ADDD_SUBSCRIPTION = 6;
	public static final int CANCEL_SUBSCRIPTION = 7;

	// 按钮背景
	private int defaultBackground = R.drawable.arc_blue_fill_btn_style;
	/**
	 * The cancel and mutual states share the gray outline drawable, so only the icon and label
	 * tell them apart.
	 */
	private int cancelBackground = R.drawable.arc_gray_line_btn_style;
	private int mutualBackground = R.drawable.arc_gray_line_btn_style;
	private int blueLineBackground = R.drawable.arc_blue_line_btn_style;
	
	/**
	 * All four pressed backgrounds are the same drawable, so the button looks the same while
	 * loading whatever its state.
	 */
	private int defaultPressedBackground = R.drawable.arc_blue_fill_pressed_style;
	private int cancelPressedBackground = R.drawable.arc_blue_fill_pressed_style;
	private int mutualPressedBackground = R.drawable.arc_blue_fill_pressed_style;
	private int switchPressedBackground = R.drawable.arc_blue_fill_pressed_style;
	

	// 按钮图标
	private int addIcon = R.drawable.attention_add_button_icon;
	private int cancelIcon = R.drawable.attention_cancel_button_icon;
	private int mutualIcon = R.drawable.attention_mutual_button_icon;
	private int cancelWhiteIcon = R.drawable.attention_cancel_white;
	
	private int addPraiseIcon = R.drawable.praise_add_button_white;
	private int cancelPraiseIcon = R.drawable.praise_cancel_button_white;
	
	private int addSubscriptionIcon = R.drawable.subscriptiom_add_button_white;
	private int cancelSubscriptionIcon = R.drawable.subscriptiom_cancel_button_blue;
	

	/**
	 * These static accessors hand the private child views to code outside the class without going
	 * through the null-checking getters.
	 */
	public static CircularProgress loadingIconOf(ImageLoadingButton button)
	{
		return button.buttonLoading;
	}

	public static ImageView iconOf(ImageLoadingButton button)
	{
		return button.buttonIcon;
	}

	

	public static TextView textOf(ImageLoadingButton button)
	{
		return button.buttonText;
	}

	/**
	 * A button created in code runs only init. Sizes, weight and spinner color then stay as the
	 * inflated layout defines them.
	 */
	public ImageLoadingButton(Context context)
	{
		super(context);
		init(context);
	}

	/**
	 * A button inflated from XML also applies the LoadingButtonStyle attributes.
	 */
	public ImageLoadingButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initWithAttributes(context, attrs);
	}

	public ImageLoadingButton(Context context, AttributeSet attrs, int defStyle)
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

		// Passing this as root attaches the layout's views as children, so the findViewById calls
		// below must come after this call.
		inflate(this.context, R.layout.view_loading_button, this);

		buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
		buttonIcon = (ImageView) findViewById(R.id.button_icon);
		buttonLoading = (CircularProgress) findViewById(R.id.button_loading);
		buttonText = (TextView) findViewById(R.id.button_text);
	}

	/**
	 * @Description: 带属性的初始化操作
	 */
	private void initWithAttributes(Context context, AttributeSet attrs)
	{
		this.context = context;

		inflate(this.context, R.layout.view_loading_button, this);

		buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
		buttonIcon = (ImageView) findViewById(R.id.button_icon);
		buttonLoading = (CircularProgress) findViewById(R.id.button_loading);
		buttonText = (TextView) findViewById(R.id.button_text);

		// Attributes are read by their position in the styleable array. The array must be recycled
		// only after the last read.
		TypedArray buttonTypeArray = context.obtainStyledAttributes(attrs,
				R.styleable.LoadingButtonStyle);

		// 设置按钮布局
		float weight = buttonTypeArray.getFloat(14, -1);
		// A missing width or height falls back to 0 px. The float is truncated, so 40.7 px becomes
		// 40.
		int buttonWidth = (int) buttonTypeArray.getDimension(3, 0);
		int buttonHeight = (int) buttonTypeArray.getDimension(4, 0);

		LinearLayout.LayoutParams buttonLayoutParam = null;
		// A weight of -1 means the attribute is absent, so the two-argument constructor leaves the
		// weight unset. With a weight of 1, the button shares leftover space in its parent.
		if (weight < 0)
		{
			buttonLayoutParam = new LinearLayout.LayoutParams(buttonWidth,
					buttonHeight);
		}
		else
		{
			buttonLayoutParam = new LinearLayout.LayoutParams(buttonWidth,
					buttonHeight, weight);
		}
		buttonLayout.setLayoutParams(buttonLayoutParam);

		// 设置按钮图标
		int iconWidth = (int) buttonTypeArray.getDimension(1, 0);
		int iconHeight = (int) buttonTypeArray.getDimension(2, 0);

		// The icon and the progress view get the same box, so swapping them in startLoading does
		// not resize the button.
		buttonIcon.setLayoutParams(new LinearLayout.LayoutParams(
				iconWidth, iconHeight));
		buttonLoading.setLayoutParams(new LinearLayout.LayoutParams(
				iconWidth, iconHeight));

		// 设置加载框的颜色
		defaultBorderColor = buttonTypeArray.getColor(13, this.context
						.getResources().getColor(R.color.triphare_white_color));
		alternateBorderColor = buttonTypeArray.getColor(13, this.context
						.getResources().getColor(R.color.triphare_green_color));
		// The spinner uses the attribute-13 color, or white when that attribute is absent.
		buttonLoading.setBorderColor(defaultBorderColor);
		buttonTypeArray.recycle();
	}

	/**
	 * @Description: 按钮状态的设置
	 */
	public void setButtonStatus(int buttonStatus)
	{
		// The status is stored before the switch, so getButtonStatus returns even values that
		// match no case.
		this.buttonStatus = buttonStatus;
		switch (this.buttonStatus)
		{
		// Every case sets white text. Only the background, icon and label text differ between
		// states.
		case ADD_STATUS:
		{
			buttonLayout.setBackgroundResource(defaultBackground);
			buttonIcon.setImageResource(addIcon);
			buttonText.setTextColor(getResources().getColor(R.color.triphare_white_color));
			buttonText.setText("关注");
		}
			break;

		case CANCEL_STATUS:
		{
			buttonLayout.setBackgroundResource(cancelBackground);
			buttonIcon.setImageResource(cancelIcon);
			buttonText.setTextColor(getResources().getColor(R.color.triphare_white_color));
			buttonText.setText("已关注");
		}
			break;

		case MUTUAL_STATUS:
		{
			buttonLayout.setBackgroundResource(mutualBackground);
			buttonIcon.setImageResource(mutualIcon);
			buttonText.setTextColor(getResources().getColor(R.color.triphare_white_color));
			buttonText.setText("好友");
		}
			break;

		case CANCEL_STATUS_2:
		{
			buttonLayout.setBackgroundResource(cancelBackground);
			buttonIcon.setImageResource(cancelWhiteIcon);
			buttonText.setTextColor(getResources().getColor(R.color.triphare_white_color));
			buttonText.setText("已关注");
		}
		break;
		case ADD_PRAISE:
		{
			buttonLayout.setBackgroundResource(defaultBackground);
			buttonIcon.setImageResource(addPraiseIcon);
			buttonText.setTextColor(getResources().getColor(R.color.triphare_white_color));
			buttonText.setText("赞一下");
		}
		break;
			

		case CANCEL_PRAISE:
		{
			buttonLayout.setBackgroundResource(cancelBackground);
			buttonIcon.setImageResource(cancelPraiseIcon);
			buttonText.setTextColor(getResources().getColor(R.color.triphare_white_color));
			buttonText.setText("已赞过");
		}
		break;
		
		case ADDD_SUBSCRIPTION:
		{
			buttonLayout.setBackgroundResource(defaultBackground);
			buttonIcon.setImageResource(addSubscriptionIcon);
			buttonText.setTextColor(getResources().getColor(R.color.triphare_white_color));
			buttonText.setText("订阅");
		}
		break;
		case CANCEL_SUBSCRIPTION:
		{
			buttonLayout.setBackgroundResource(cancelBackground);
			buttonIcon.setImageResource(cancelSubscriptionIcon);
			buttonText.setTextColor(getResources().getColor(R.color.triphare_white_color));
			buttonText.setText("已订阅");
		}
		break;

		default:
			break;
		}
	}

	/**
	 * @Description: 获取按钮的状态
	 */
	public int getButtonStatus()
	{
		return buttonStatus;
	}

	/**
	 * @Description: 开始进行加载
	 */
	public boolean startLoading()
	{
		boolean canLoading = false;

		// A visible spinner means loading is already running, so a second call changes nothing and
		// returns false.
		if (buttonLoading.getVisibility() != View.VISIBLE)
		{
			// stopLoading subtracts this timestamp from the current time to work out how much
			// longer the spinner must stay.
			this.loadingStartTime = System.currentTimeMillis();

			buttonIcon.setVisibility(View.GONE);
			buttonText.setVisibility(View.GONE);
			buttonLoading.setVisibility(View.VISIBLE);

			// The pressed background follows the state stored by the last setButtonStatus call.
			switch (buttonStatus)
			{
			case ADD_STATUS:
				buttonLayout.setBackgroundResource(defaultPressedBackground);
				break;

			case CANCEL_STATUS:
				buttonLayout.setBackgroundResource(cancelPressedBackground);
				break;

			case MUTUAL_STATUS:
				buttonLayout.setBackgroundResource(mutualPressedBackground);
				break;

			case CANCEL_STATUS_2:
				buttonLayout.setBackgroundResource(switchPressedBackground);
				break;
			case ADD_PRAISE:
				buttonLayout.setBackgroundResource(defaultPressedBackground);
				break;
			case CANCEL_PRAISE:
				buttonLayout.setBackgroundResource(switchPressedBackground);
				break;
				
			case ADDD_SUBSCRIPTION:
				buttonLayout.setBackgroundResource(defaultPressedBackground);
				break;

			case CANCEL_SUBSCRIPTION:
				buttonLayout.setBackgroundResource(switchPressedBackground);
				break;
			default:
				break;
			}

			canLoading = true;
		}

		// This is true only when this call actually switched the button into loading.
		return canLoading;
	}

	/**
	 * @Description: 启动按钮停止加载时的相关操作
	 */
	public void stopLoading(final int buttonStatus)
	{
		// For example, a request that returned 500 ms after startLoading waits 1200 - 500 = 700
		// ms. After 1500 ms the result is -300, which is clamped to 0 below. If startLoading was
		// never called, the start time of 0 makes the wait 0.
		long loadingMillis = MIN_LOADING_MILLIS
				- (System.currentTimeMillis() - this.loadingStartTime);
		loadingMillis = loadingMillis <= 0 ? 0 : loadingMillis;

		// new Handler(Callback) binds to the calling thread's Looper, so this must be called from
		// a thread that has one, such as the UI thread.
		Handler statusHandler = new Handler(new ImageLoadingStatusHandler(this,
				buttonStatus));
		// The message code 0 is the only payload; the target status travels inside the callback
		// object.
		statusHandler.sendEmptyMessageDelayed(0, loadingMillis);
	}

	

	public LinearLayout getButtonLayout()
	{
		// The ternary returns the field unchanged, so a missing view still comes back as null.
		return buttonLayout != null ? buttonLayout : null;
	}

	public ImageView getButtonIcon()
	{
		return buttonIcon != null ? buttonIcon : null;
	}

	/**
	 * This sets the image directly, bypassing the state table. The next setButtonStatus call
	 * overwrites it. It returns null only if the layout had no button_icon view.
	 */
	public ImageView setButtonIcon(int resId)
	{
		if (buttonIcon != null)
		{
			buttonIcon.setImageResource(resId);
			return buttonIcon;
		}
		return null; 
	}

	public CircularProgress getButtonLoadingIcon()
	{
		return buttonLoading != null ? buttonLoading : null;
	}

	

	/**
	 * This defers entirely to LinearLayout.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
	}

}
