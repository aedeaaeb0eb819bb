/*
 * Bridges the HTTP callback for the follow-location list to the view's setDataHandler: replies and
 * errors become messages 0, 1 or 2, which Handler delivers on that handler's looper rather than on
 * the callback's thread.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetFollowLocationList1160Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.PositionModel;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.FollowLocationView;

import java.util.List;

public class FollowLocationRequestCallBack extends HttpRequestCallBack {

	final FollowLocationView view;
	
	public FollowLocationRequestCallBack(FollowLocationView followLocationView) {
		this.view = followLocationView;
	}
	
	@Override
	public void onStarted() {
		// Only the first page uses the full-screen loading state; later pages keep the list
		// visible.
		if(FollowLocationView.getPage(view) == 1){
			FollowLocationView.getLoadingView(view).updateLoadingType(1);
		}
	}
	
	@Override
	public void onError(Throwable arg0, boolean arg1) {
		super.onError(arg0, arg1);
		view.setDataHandler.obtainMessage(2).sendToTarget();
	}
	
	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		String json = EncodeUtils.removeBOM(result);
		ScreenOutput.logI(json);
		List<PositionModel> models = GetFollowLocationList1160Engine.parseResult(json,FollowLocationView.getContext(view));
		// A null list counts as no data just as an empty one does, and both send message 0.
		if(models != null && models.size() != 0){
			Message msg = view.setDataHandler.obtainMessage(1);
			msg.obj = models;
			msg.sendToTarget();
		}else{
			view.setDataHandler.obtainMessage(0).sendToTarget();
		}
	}

}
