/*
 * A WebViewClient bound to its activity whose only override is the SSL error callback, which
 * passes the view, handler and error straight to the superclass's default handling.
 */
package unnamed;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welmenix.triphare.ActivitiesWebActivity;

public class ActivityWebViewClient extends WebViewClient {

	final ActivitiesWebActivity activity ;
	public ActivityWebViewClient(ActivitiesWebActivity activity){
		super();
		this.activity = activity ;
	}
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// 证书校验失败时拒绝加载
		super.onReceivedSslError(view, handler, error);
	}
	

}
