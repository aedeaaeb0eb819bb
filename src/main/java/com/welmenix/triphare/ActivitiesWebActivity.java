/*
 * Hosts a web page named by intent extras in a JavaScript-enabled WebView and exposes a
 * JsInteration bridge to it under the name control. Through that bridge the page supplies the
 * share content used by the BaseShareActivity share dialog. onCreate reads the title, uri and
 * notification extras. initView then configures the WebView, loads the page with version and
 * channel query parameters, and attaches the clients and download listener. Back navigation steps
 * through web history before leaving, and leaving goes to the main screen when the skip extra is
 * "1". Public static accessors expose private members and methods to code outside the class.
 */
package com.welmenix.triphare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.LoadingView;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.ActivitiesDownloadListener;
import unnamed.ActivitiesWebLoadingClickListener;
import unnamed.ActivitiesWebViewClient;
import unnamed.ActivityWebChromeClient;
import unnamed.ActivityWebViewClient;

@ContentView(R.layout.activity_mine_settings_about_help)
public class ActivitiesWebActivity extends BaseShareActivity implements
		View.OnClickListener {
	@ViewInject(R.id.mine_settings_about_help_topbar)
	private LinearLayout topBar;

	// topbar views
	private ImageView leftButton;
	private TextView rightText;
	private TextView centerText;

	private String url;
	private String title;
	private String TAG = "ActivitiesWebActivity";

	@ViewInject(R.id.webview_loading_layout)
	private LoadingView loadingView;

	@ViewInject(R.id.protocol_webview)
	private WebView webView;

	/**
	 * Both default to "0", but Bundle.getString sets them to null when the extras lack the key,
	 * and exitOrSkip allows for that.
	 */
	private String notificationSkip = "0";
	private String notificationType = "0";

	/**
	 * Takes the activity explicitly because the target method is private.
	 */
	public static void showNoNetwork(ActivitiesWebActivity activity) {
		activity.showNoNetwork();
	}

	public static void sendMessage2(ActivitiesWebActivity activity, WebView webView) {
		activity.sendMessage2(webView);
	}

	public static LoadingView getLoadingView(ActivitiesWebActivity activity) {
		return activity.loadingView;
	}

	public static WebView getWebView(ActivitiesWebActivity activity) {
		return activity.webView;
	}

	public static TextView getRightText(ActivitiesWebActivity activity) {
		return activity.rightText;
	}

	public static String getUrl(ActivitiesWebActivity activity) {
		return activity.url;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TriphareApplication application = (TriphareApplication) this
				.getApplicationContext();
		application.addActivity(this);

		Bundle bundle = getIntent().getExtras();
		// Any exception here is swallowed, for example a NullPointerException when the intent has
		// no extras. title and url then stay null and the notification flags keep "0".
		try {
			this.title = bundle.getString("title");
			this.url = bundle.getString("uri");

			// The shared link is the bare uri, without the query parameters added when the page
			// loads.
			this.shareUrl = url;
			this.notificationSkip = bundle.getString("NOTIFICATION_INTERT_SKIP");
			this.notificationType = bundle.getString("NOTIFICATION_TYPE");
		} catch (Exception e) {

		}

		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initView() {
		this.leftButton = (ImageView) topBar.findViewById(R.id.left_button);
		this.rightText = (TextView) topBar.findViewById(R.id.right_text);
		this.centerText = (TextView) topBar.findViewById(R.id.center_text);
		this.centerText.setText(title);
		rightText.setText("分享");
		this.leftButton.setOnClickListener(this);
		this.rightText.setOnClickListener(this);
		// The share text starts hidden. getRightText lets outside code reach it, and the menu key
		// shares regardless.
		rightText.setVisibility(View.INVISIBLE);
		// beginning load data

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportMultipleWindows(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// Page scripts call control.webClick and control.webSendMessage. Only methods marked
		// @JavascriptInterface are reachable.
		webView.addJavascriptInterface(new JsInteration(), "control");

		// 设置自己实现的WebViewClient
		webView.setWebViewClient(new ActivityWebViewClient(this));
		// The query is appended with "?". A uri ending in /event becomes
		// /event?version=V&chanel=C&type=0, where V is the version name and C is what
		// getUpdateChannel returns for UMENG_CHANNEL.
		webView.loadUrl(this.url + "?version=" + getVersionName() + "&chanel="
				+ getUpdateChannel("UMENG_CHANNEL") + "&type=0");
		// The loading view switches to type 1 as the load starts; showNoNetwork uses type 2
		// instead.
		this.loadingView.updateLoadingType(1);
		// A WebView keeps one WebViewClient, so the ActivitiesWebViewClient set just below
		// replaces ActivityWebViewClient. It also receives the callbacks of the load already
		// started, since loadUrl returns before loading finishes.
		webView.setWebChromeClient(new ActivityWebChromeClient(this));

		// 设置自己实现的WebViewClient
		webView.setWebViewClient(new ActivitiesWebViewClient(this));
		// 添加监听，处理文件下载
		webView.setDownloadListener(new ActivitiesDownloadListener(this));
	}

	/**
	 * @Description : 网络不可用时，显示无网络界面
	 */
	private void showNoNetwork() {
		// Type 2 shows the no-network icon and tip with a reload button, whose clicks go to
		// ActivitiesWebLoadingClickListener.
		this.loadingView.updateLoadingType(2)
				.setViewIcon(R.drawable.null_wifi_icon)
				.setTipsText("无网络连接\n请点击按钮重新加载")
				.setButtonText1("重新加载").setLoadingViewClickListener(
						new ActivitiesWebLoadingClickListener(this));
	}

	/**
	 * 
	 * @Description : 从哪里还回到哪里去
	 */

	private void exitOrSkip() {
		// A null flag finishes normally; only "1" goes to the main screen through skipToMain.
		if (this.notificationSkip != null && this.notificationSkip.equals("1")) {
			skipToMain();
		} else {
			finish();
		}
	}

	private void sendMessage2(WebView webView) {
		// Runs the page's own sendMessage() function in the WebView.
		webView.loadUrl("javascript:sendMessage()");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button: {
			MobclickAgent.onEvent(ActivitiesWebActivity.this, "AW_1");
			backAction();
		}
			break;
		case R.id.right_text: {
			MobclickAgent.onEvent(ActivitiesWebActivity.this, "AW_2");
			share();
		}
		default:
			break;
		}

	}

	private void share() {
		// Title and content are whatever webSendMessage last stored. Before the page calls it,
		// they keep their inherited values.
		settingShare(shareTitle, shareUrl, 5, shareContent);
		openUmengCustomerDialog(10, null);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are always consumed by returning true; other keys get the default
		// handling.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			backAction();
			break;

		case KeyEvent.KEYCODE_MENU: {
			// The menu key toggles: it closes an open share board, otherwise it opens sharing.
			if (mController.isOpenShareBoard()) {
				mController.dismissShareBoard();
			} else {
				share();
			}
		}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	public void backAction() {
		// Web history is unwound first, so the activity exits only once the WebView cannot go
		// back.
		if (!webView.canGoBack()) {
			exitOrSkip();
		} else {
			webView.goBack();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getLocalClassName());
		MobclickAgent.onPause(this);
	}

	/**
	 * Action codes the page passes as actionType. webClick handles 0 and 1, and any other value,
	 * WEBCLICK_IMAGE included, does nothing.
	 */
	public static final int WEBCLICK_START = 0;
	public static final int WEBCLICK_NOTES = 1;
	public static final int WEBCLICK_IMAGE = 3;

	/**
	 * Bridge methods are invoked on a WebView background thread, not the main thread.
	 */
	public class JsInteration {
		@JavascriptInterface
		public void webClick(String data, int actionType) {
			Intent intent;
			Bundle bundle;
			switch (actionType) {
			case WEBCLICK_START: {
				MobclickAgent.onEvent(ActivitiesWebActivity.this, "AW_3");
				// Creating a departure needs the ISKEEP flag. When it is false or unset, the user
				// is sent to LoginActivity instead.
				boolean isLogin = SPUtils.getBoolean(ActivitiesWebActivity.this,
						SPUtils.ISKEEP, false);
				if (isLogin) {
					intent = new Intent(ActivitiesWebActivity.this,
							CreateDepartureActivity.class);
					bundle = new Bundle();
					// The target screen receives both keys, present with null values.
					bundle.putSerializable("create_label", null);
					bundle.putSerializable("location", null);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					intent = new Intent(ActivitiesWebActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
			}
				break;
			// Same login gate as WEBCLICK_START, but it opens CreateNoteActivity.
			case WEBCLICK_NOTES: {
				MobclickAgent.onEvent(ActivitiesWebActivity.this, "AW_4");
				boolean isLogin = SPUtils.getBoolean(ActivitiesWebActivity.this,
						SPUtils.ISKEEP, false);
				if (isLogin) {
					intent = new Intent(ActivitiesWebActivity.this,
							CreateNoteActivity.class);
					bundle = new Bundle();
					bundle.putSerializable("create_label", null);
					bundle.putSerializable("location", null);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					intent = new Intent(ActivitiesWebActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
			}
				break;
			default:
				break;
			}
		}

		@JavascriptInterface
		public void webSendMessage(String data) {
			// Stores the page's text as share content under a fixed title; data is not checked and
			// may be null or empty.
			shareContent = data;
			shareTitle = "活动页分享";
		}
	}

	@Override
	public void onResultDataCodeEvent(ResultDataCodeEvent arg0) {
		// Passed straight to BaseShareActivity.
		super.onResultDataCodeEvent(arg0);
	}

}
