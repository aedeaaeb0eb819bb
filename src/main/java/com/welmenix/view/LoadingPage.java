/*
 * Shows either a progress indicator or an info panel with an icon, tip text and up to two buttons,
 * for loading and failure states. All three constructors reach initView, which inflates
 * view_loading_page into this layout and finds its children. initView also hooks both buttons to
 * report TYPE_BUTTON1 or TYPE_BUTTON2 to the listener if one is set, then puts the page in the
 * loading state. updateLoadingType switches between the gone, loading and error states, and the
 * other setters adjust single parts and return this for chaining.
 */
package com.welmenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.triphare.R;

public class LoadingPage extends LinearLayout {
	
	/*布局*/
	private Context mContext = null;
	
	/*样式*/
	public static final int TYPE_BUTTON1 = 0;
	public static final int TYPE_BUTTON2 = 1;
	/**
	 * The page states reuse the values 0 and 1 that the button types use, so the two sets must not
	 * be mixed. For example, 0 passed to updateLoadingType hides the whole page.
	 */
	public static final int LOADING_PAGE_GONE = 0;	
	public static final int LOADING_PAGE_SHOW = 1;
	public static final int LOADING_PAGE_ERROR = 2;
	
	/*监听器*/
	private OnLoadingPageClickListener mListener = null;

	/*显示具体控件-加载时画面控件*/
	public CircularProgress loadingPageProgress = null;
	
	/*显示具体控件-错误时/无数据时/加载失败时/取消时画面控件*/
	public LinearLayout loadingPageInforLayout = null;
	public ImageView loadingPageErrorIcon = null;
	public LinearLayout loadingPageTipsLayout = null;
	public LinearLayout loadingPageButtonLayout = null;
	public TextView loadingPageTipsTextView = null;
	public TextView loadingPageButton1 = null;
	public TextView loadingPageButton2 = null;
	public View loadingPageButtonPadding = null;
	

	/**
	 * Only this constructor does the setup. The two-argument form passes defStyleAttr 0, and the
	 * one-argument form passes null attributes.
	 */
	public LoadingPage(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView(context);
    }

    public LoadingPage(Context context) {
            this(context, null);
    }

    public LoadingPage(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
    }

    /**
	 * 初始化Loading布局
	 */
	private void initView(Context context) {
		
		mContext = context;
		inflate(mContext, R.layout.view_loading_page, this);
		loadingPageProgress = (CircularProgress) findViewById(R.id.view_loading_icon);
		loadingPageInforLayout = (LinearLayout) findViewById(R.id.view_loading_error_layout);
		loadingPageErrorIcon = (ImageView) findViewById(R.id.view_error_icon);
		loadingPageTipsLayout = (LinearLayout) findViewById(R.id.view_error_text_layout);
		loadingPageButtonLayout = (LinearLayout) findViewById(R.id.view_error_button_layout);
		loadingPageTipsTextView = (TextView) findViewById(R.id.view_error_text);
		loadingPageButton1 = (TextView) findViewById(R.id.view_error_button1);
		loadingPageButton2 = (TextView) findViewById(R.id.view_error_button2);
		loadingPageButtonPadding = findViewById(R.id.view_error_button_center);
		
		loadingPageButton1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {					
				// The null check lets a button be clicked before any listener is set without
				// error.
				if (mListener!=null) {
					mListener.onClickType(TYPE_BUTTON1);
				}
			}
		});
		
		loadingPageButton2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {					
				if (mListener!=null) {
					mListener.onClickType(TYPE_BUTTON2);
				}
			}
		});
		
		// A new page therefore starts visible, with the progress indicator shown and the info
		// panel hidden.
		updateLoadingType(LOADING_PAGE_SHOW);
	}	
	
	/*
	 *外部设置监听接口
	 */
	public interface OnLoadingPageClickListener {
		/*
		 *mType 监听后的状态
		 */
		public void onClickType(int mType);
	}	
	
	public LoadingPage setLoadingPageClickListener(OnLoadingPageClickListener listener) {
		mListener = listener;
		return this;
	}
	
	
	/*
	 *loading主题显示
	 */
	public LoadingPage updateLoadingType(int mType) {
		// For example, LOADING_PAGE_ERROR makes the page visible, hides the progress indicator and
		// shows the info panel, but leaves the icon, tips and buttons as the setters last left
		// them. Values other than 0 to 2 change nothing and still return this.
		switch (mType) {
		case LOADING_PAGE_GONE:
			setVisibility(View.GONE);
			break;
		case LOADING_PAGE_SHOW:
			setVisibility(View.VISIBLE);
			setLoadingProgressVisibility(View.VISIBLE).setInforLayoutVisibility(View.GONE);
			break;
		case LOADING_PAGE_ERROR:
			setVisibility(View.VISIBLE);
			setLoadingProgressVisibility(View.GONE).setInforLayoutVisibility(View.VISIBLE);
			
		default:
			break;
		}
		return this;
	}	
	
	/**
	 * 其它设置
	 */
	public LoadingPage setLoadingProgressVisibility(int mVisibility) {
		loadingPageProgress.setVisibility(mVisibility);
		return this;
	}	
	public LoadingPage setInforLayoutVisibility(int mVisibility) {
		loadingPageInforLayout.setVisibility(mVisibility);
		return this;
	}
	public LoadingPage setPageIconVisibility(int mVisibility) {
		loadingPageErrorIcon.setVisibility(mVisibility);
		return this;
	}
	public LoadingPage setTipsLayoutVisibility(int mVisibility) {
		loadingPageTipsLayout.setVisibility(mVisibility);
		return this;
	}
	public LoadingPage setButtonLayoutVisibility(int mVisibility) {
		loadingPageButtonLayout.setVisibility(mVisibility);
		return this;
	}
	public LoadingPage setViewIcon(int icon) {
		loadingPageErrorIcon.setImageResource(icon);
		return this;
	}	
	public LoadingPage setTipsText(String tips) {
		loadingPageTipsTextView.setText(tips);
		return this;
	}	
	/**
	 * Besides setting the text, this shows button 1 and the whole button row.
	 */
	public LoadingPage setButtonText1(String info) {
		loadingPageButton1.setText(info);
		loadingPageButton1.setVisibility(View.VISIBLE);
		loadingPageButtonLayout.setVisibility(View.VISIBLE);
		return this;
	}
	/**
	 * This shows button 2 and its centre spacer but not the button row. A child inside a hidden
	 * row is not drawn, so button 2 appears only once the row is visible, for example after
	 * setButtonText1 or setButtonLayoutVisibility.
	 */
	public LoadingPage setButtonText2(String info) {
		loadingPageButton2.setText(info);
		loadingPageButton2.setVisibility(View.VISIBLE);
		loadingPageButtonPadding.setVisibility(View.VISIBLE);
		return this;
	}
	/**
	 * Button 2 and its spacer always get the same visibility, so the spacing changes along with
	 * the button.
	 */
	public LoadingPage setButtonText2Visibility(int mVisibility) {
		loadingPageButton2.setVisibility(mVisibility);
		loadingPageButtonPadding.setVisibility(mVisibility);
		return this;
	}
}
