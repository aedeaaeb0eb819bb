/*
 * WebView client for the HTML page screen that cancels any load reporting an SSL error. Only SSL
 * error handling is overridden, so other page events keep the WebViewClient defaults.
 */
package unnamed;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welmenix.triphare.HtmlPageActivity;

public class HtmlPageSslErrorClient extends WebViewClient {
    final HtmlPageActivity activity;

    public HtmlPageSslErrorClient(final HtmlPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // Refuse pages whose certificate could not be verified
        handler.cancel();
    }
}
