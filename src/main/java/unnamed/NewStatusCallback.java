/*
 * Handles the reply to the periodic new-status check sent by StatusPollHandler. The reply has its
 * BOM removed, is logged, and is counted by GetNothingNewStatus1108Engine.parseResult. A positive
 * count makes the activity show its status view, while a count of zero or below, or a failed
 * request, changes nothing.
 */
package unnamed;

import com.welmenix.engine.GetNothingNewStatus1108Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.NothingNewActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

/**
 * 新动态请求的回调
 */
class NewStatusCallback extends HttpRequestCallBack{
    final StatusPollHandler owner;

	@Override
	public void onError(Throwable error, boolean cancelled) {
		super.onError(error, cancelled);
	}
	
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}
	
	@Override
	public void onSuccess(String data) {
		super.onSuccess(data);
		data = EncodeUtils.removeBOM(data);
		ScreenOutput.logI(" 新动态"+data);
		int newStatusCount = GetNothingNewStatus1108Engine.parseResult(data, owner.activity);
		if(newStatusCount > 0){
			NothingNewActivity.showStatusViewOf(owner.activity);
		}
	}

    NewStatusCallback(StatusPollHandler handler) {
        this.owner = handler;
    }
}
