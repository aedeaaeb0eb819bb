/*
 * Shows a local HTML asset in a WebView under a top bar with a back button. The title comes from
 * the "settings_about_type" extra, is shown in the bar and selects which asset loads. Links are
 * handled by HtmlPageSslErrorClient, which is built with this activity. Result-code events from
 * the Otto bus go straight to BaseActivity.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.otto.ResultDataCodeEvent;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.HtmlPageSslErrorClient;

@ContentView(R.layout.activity_html_page)
public class HtmlPageActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.mine_settings_about_help_topbar)
	private LinearLayout topbar;
	private TextView rightText;
	private TextView centerText;
	@ViewInject(R.id.protocol_webview)
	private WebView webView;
	
	public Handler handler = null;
	public String title = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		Bundle bundle = this.getIntent().getExtras();
		// With no extras, bundle is null; the exception is swallowed and title keeps its initial
		// value, which selects the agreement page below.
		try
		{
			title = bundle.getString("settings_about_type", "");
		}
		catch(Exception ex)
		{
		}
		initView();
	}
	
	public void initView(){
		topbar.findViewById(R.id.left_button).setOnClickListener(this);
		rightText = (TextView) topbar.findViewById(R.id.right_text);
		rightText.setVisibility(View.INVISIBLE);
		centerText = (TextView) topbar.findViewById(R.id.center_text);
		centerText.setText(title);
		
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置布局结构
		webView.getSettings().setUseWideViewPort(true);//自适应手机屏幕
		webView.getSettings().setSupportZoom(true);//设置可以缩放
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口
		// Together with the wide viewport, this starts the page zoomed out to fit the screen
		// width.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportMultipleWindows(true);//支持多窗口
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//设置滚动条
		webView.setWebViewClient(new HtmlPageSslErrorClient(this));
		// Only an exact match with the help title loads the help asset; any other title, including
		// a missing one, loads the user agreement.
		if(title.equals("使用帮助")){
			webView.loadUrl("file:///android_asset/help_phone.html");
		}else{
			webView.loadUrl("file:///android_asset/user_agreement.html");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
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
	
	@Override
	@Subscribe
	public void onResultDataCodeEvent(ResultDataCodeEvent resultDataCodeEvent) {
		super.onResultDataCodeEvent(resultDataCodeEvent);
	}
}
