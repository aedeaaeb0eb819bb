/*
 * Fetches the share link for a post. A non-null parsed URL is stored in the activity, share
 * settings are built from the activity's title, that URL and the post's type, and the share dialog
 * opens. A null URL or a network error shows the same toast.
 */
package unnamed;

import com.welmenix.engine.GetShareData1101Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.BaseDynamicActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class ShareDataCallback extends HttpRequestCallBack{
	
	public ShareDataCallback(BaseDynamicActivity activity,DynamicModel model){
		this.activity = activity;
		this.model = model;
	}
	
	final BaseDynamicActivity activity;
	final DynamicModel model;
	
	@Override
	public void onError(Throwable t, boolean strMsg) {
		super.onError(t, strMsg);
		ScreenOutput.makeShort(activity,"网络不给力，稍后再试试吧");
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		t = EncodeUtils.removeBOM(t);
		ScreenOutput.logI(t);
		String url = GetShareData1101Engine.parseResult(t);
		if(url != null){
			activity.shareUrl = url;
			// Type 0 posts pass share type 1 and all others pass 3. shareUrl is assigned first
			// because it is passed back in from the activity field.
			activity.settingShare(activity.shareTitle,activity.shareUrl,model.getTy() == 0 ? 1 
					: 3,model);
			activity.openUmengCustomerDialog(2,null);
		}else{
			ScreenOutput.makeShort(activity,"网络不给力，稍后再试试吧");
		}
	}
}
