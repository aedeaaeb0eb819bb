/*
 * Receives the reply to a posted comment. When the engine parses a non-null result, it sets the
 * listener model's cm flag to 1 and refreshes the activity's adapter so the list redraws; errors
 * and null results leave the UI unchanged.
 */
package unnamed;

import com.welmenix.engine.SendComment1027Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

class CommentCallback extends HttpRequestCallBack {
	
	CommentCallback(CommentEditorListener listener){
		this.listener = listener;
	}
	final CommentEditorListener listener;

	@Override
	public void onError(Throwable t, boolean strMsg) {
		super.onError(t, strMsg);
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		t = EncodeUtils.removeBOM(t);
		ScreenOutput.logI(t);
		String result = SendComment1027Engine.parseResult(t);
		if(result != null){
			listener.model.setCm(1);
			listener.activity.adapter.notifyDataSetChanged();
		}
	}
	
}
