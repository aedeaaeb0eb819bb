/*
 * Reacts to the activities WebView's load events. A reported load error shows the no-network
 * state. A finished page shows that state too when the device is offline; otherwise the loading
 * view is set to type 0, the WebView is made visible and passed to the activity's sendMessage2.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welmenix.triphare.ActivitiesWebActivity;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;

public class ActivitiesWebViewClient extends WebViewClient{

	final ActivitiesWebActivity activity;
	
	public ActivitiesWebViewClient(final ActivitiesWebActivity activity) {
		super();
		this.activity = activity;
	}

	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// 通知UI加载数据失败
		super.onReceivedError(view, errorCode, description, failingUrl);
		ActivitiesWebActivity.showNoNetwork(activity);
	}


	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Connectivity is checked again here because a finished page does not prove a network;
		// without this check an offline load would be revealed.
		if(!NetWorkUtils.isNetwork(activity)){
			ActivitiesWebActivity.showNoNetwork(activity);
		}else{
			ActivitiesWebActivity.getLoadingView(activity).updateLoadingType(0);
			ActivitiesWebActivity.getWebView(activity).setVisibility(View.VISIBLE);
			ActivitiesWebActivity.sendMessage2( activity ,ActivitiesWebActivity.getWebView(activity));
			// The right text is shown only when the ISKEEP preference is true, and it defaults to
			// false when unset.
			if(SPUtils.getBoolean(activity, SPUtils.ISKEEP, false)){
				ActivitiesWebActivity.getRightText(activity).setVisibility(View.VISIBLE);
			}
		}
	}

}
