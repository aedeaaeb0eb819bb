/*
 * A WebChromeClient that keeps a reference to its activity and overrides nothing, so every
 * callback uses the platform default.
 */
package unnamed;

import android.webkit.WebChromeClient;

import com.welmenix.triphare.ActivitiesWebActivity;

public class ActivityWebChromeClient extends WebChromeClient {

	final ActivitiesWebActivity activity ;
	public ActivityWebChromeClient(ActivitiesWebActivity activity){
		super();
		this.activity = activity ;
	}
	
	
}
