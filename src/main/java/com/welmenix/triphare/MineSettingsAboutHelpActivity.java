/*
 * Shows a bundled HTML page in a WebView and uses the string passed under "settings_about_type" as
 * the title. The same title picks the page: an exact match with "使用帮助" loads help_phone.html, and
 * any other value loads user_agreement.html. The only control is the back button, which closes the
 * screen.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.otto.ResultDataCodeEvent;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.MineHelpWebViewClient;

@ContentView(R.layout.activity_mine_settings_about_help)
public class MineSettingsAboutHelpActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.mine_settings_about_help_topbar)
	private LinearLayout topbar;
	
	private ImageView leftButton;
	private TextView rightText;
	private TextView centerText;
	@ViewInject(R.id.protocol_webview)
	private WebView webView;
	
	public Handler handler = null;
	
	/**
	 * Starts empty, so if reading the extras fails, the title is "" and the agreement page is
	 * loaded.
	 */
	public String title = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		// This empty Bundle is replaced at once by the intent extras. If there are no extras,
		// getString throws, the empty catch swallows it, and title stays "".
		Bundle bundle = new Bundle();
		 bundle = this.getIntent().getExtras();//得到上一个Activity传递的数据
		 try{
			title = bundle.getString("settings_about_type");
	     } catch(Exception e){}
		initView();
	}
	
	public void initView(){
		
		leftButton = (ImageView) topbar.findViewById(R.id.left_button);
		rightText = (TextView) topbar.findViewById(R.id.right_text);
		centerText = (TextView) topbar.findViewById(R.id.center_text);
		rightText.setVisibility(View.INVISIBLE);
		centerText.setText(title);
		leftButton.setOnClickListener(this);
		
		webView.setVisibility(View.VISIBLE);
		WebSettings webSettings = webView.getSettings();

		// Wide viewport together with overview mode fits the page to the screen width, and zoom is
		// allowed.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportMultipleWindows(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Page events go to MineHelpWebViewClient, which is built with this activity.
		webView.setWebViewClient(new MineHelpWebViewClient(this));
		

		
		// For example, the about screen's help row passes its label, which loads help_phone.html
		// when it equals "使用帮助".
		if(title.equals("使用帮助")){
			webView.loadUrl("file:///android_asset/help_phone.html");
		}else{
			webView.loadUrl("file:///android_asset/user_agreement.html");
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.left_button:
				MineSettingsAboutHelpActivity.this.finish();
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
	public void onResultDataCodeEvent(ResultDataCodeEvent event){
		super.onResultDataCodeEvent(event);
	}
	

}
