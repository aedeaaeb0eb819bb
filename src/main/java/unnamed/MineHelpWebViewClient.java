/*
 * WebView client for the help screen that overrides only SSL error handling. Every other callback
 * keeps the default WebViewClient behaviour, and the activity reference is just stored.
 */
package unnamed;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welmenix.triphare.MineSettingsAboutHelpActivity;

public class MineHelpWebViewClient extends WebViewClient {
	
	final MineSettingsAboutHelpActivity activity;
	
	public MineHelpWebViewClient(MineSettingsAboutHelpActivity activity){
		this.activity = activity;
	}	
    @Override  
    public void onReceivedSslError(WebView view, SslErrorHandler handler,  
            SslError error) {  
        handler.cancel(); // 证书有误时不加载页面
    }

}
