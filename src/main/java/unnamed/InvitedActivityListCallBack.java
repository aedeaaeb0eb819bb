/*
 * Removes the byte-order mark from the invited-activity reply and parses it. When the list has
 * entries, it sends the list as code 1 to the service's handler.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetMineActivityChannelInvited1183Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.service.GetInvitedActivityMainModelMessageService;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class InvitedActivityListCallBack extends HttpRequestCallBack {
	
	final GetInvitedActivityMainModelMessageService.InvitedActivityFetchTask owner;
	
	public InvitedActivityListCallBack(GetInvitedActivityMainModelMessageService.InvitedActivityFetchTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		List<ActivityMainModel> list = GetMineActivityChannelInvited1183Engine.parseResult(EncodeUtils.removeBOM(result));
		// A null or empty list sends nothing, so the handler only ever receives non-empty lists.
		// Errors add nothing beyond the base callback.
		if(list != null && list.size() > 0){
			// Getting the message from the handler sets its target, which sendToTarget needs.
			Message msg = GetInvitedActivityMainModelMessageService.getHandler(this.owner.service).obtainMessage();
			msg.what = 1;
			msg.obj = list;
			msg.sendToTarget();
		}
	}

}
