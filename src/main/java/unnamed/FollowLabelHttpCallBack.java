/*
 * HTTP callback for the followed-labels request. It strips the BOM, parses the label list, and
 * posts to the view's setDataHandler: 1 with the list when it is non-empty, 0 when it is null or
 * empty, and 2 on error. The full loading view is shown at start only for page 1.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetFollowLabelList1159Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.LabelModel;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.FollowLabelView;

import java.util.List;

public class FollowLabelHttpCallBack extends HttpRequestCallBack {
	final FollowLabelView view;
	
	public FollowLabelHttpCallBack(FollowLabelView view) {
		this.view = view;
	}

	@Override
	public void onStarted() {
		if(FollowLabelView.getPage(view) == 1){
			FollowLabelView.getLoadingView(view).updateLoadingType(1);
		}
	}

	@Override
	public void onError(Throwable t, final boolean last) {
		super.onError(t,last);
    	// The error is posted as a message, so the view is updated on the handler's thread.
    	view.setDataHandler.obtainMessage(2).sendToTarget();
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		String json = EncodeUtils.removeBOM(t);
        ScreenOutput.logI(json);
        final List<LabelModel> list = GetFollowLabelList1159Engine.parseResult(json);
        // A null list and an empty list both become message 0.
        if(list != null && list.size() != 0){
        	Message msg = view.setDataHandler.obtainMessage(1);
			msg.obj = list;
			msg.sendToTarget();
        }else{
        	view.setDataHandler.obtainMessage(0).sendToTarget();
        }
	}
}
