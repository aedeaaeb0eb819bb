/*
 * Sends list results to the activity's setDataHandler. A reply is stripped of its byte-order mark,
 * parsed into DynamicModel items and sent as message 1; an error sends message 2. These are the
 * two codes LabelFilmMessageCallback handles.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetNothingNewInformation1120Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.LabelFilmMainActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class NothingNewRequestCallback extends HttpRequestCallBack {

	final LabelFilmMainActivity activity;
	
	public NothingNewRequestCallback(LabelFilmMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(Throwable error, boolean arg1) {
		super.onError(error, arg1);
		activity.setDataHandler.obtainMessage(2).sendToTarget();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String s) {
    	super.onSuccess(s);
		String content2 = EncodeUtils.removeBOM(s);
		// A null result is still sent; the receiver then merges nothing and shows the end-of-list
		// tip.
		List<DynamicModel> tmpListItem = GetNothingNewInformation1120Engine.parseResult(content2,activity);
		// obtainMessage ties the message to setDataHandler, so sendToTarget queues it for that
		// handler's thread.
		Message msg = activity.setDataHandler.obtainMessage(1);
		msg.obj = tmpListItem;
		msg.sendToTarget();

	}
}
