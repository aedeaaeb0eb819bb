/*
 * Receives the reply to an add-to-favourites request started from the dynamic menu. A network
 * error shows a failure toast, and a reply whose parsed result is true shows a success toast, both
 * on the listener's activity.
 */
package unnamed;

import com.welmenix.engine.AddOrDeleteCollect1030Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

class CollectCallback extends HttpRequestCallBack {
	
	CollectCallback(DynamicMenuClickListener listener){
		this.listener = listener;
	}
	final DynamicMenuClickListener listener;

	@Override
	public void onError(Throwable t, boolean strMsg) {
		super.onError(t, strMsg);
		ScreenOutput.makeShort(listener.activity, "收藏失败");
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		t = EncodeUtils.removeBOM(t);
		ScreenOutput.logI(t);
		// A false parse result shows nothing, unlike the error path.
		if(AddOrDeleteCollect1030Engine.parseResult(t)){
			ScreenOutput.makeShort(listener.activity, "收藏成功");
		}
	}
}
