/*
 * Logs the reminder-message reply and parses it with the service. When the list has entries, it
 * sends the list as code 1, the code UserMessageHandler acts on, to the service's handler.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetPersonalRemindMessage1046Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforMessageModel;
import com.welmenix.service.GetUserInforMessageService;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

public class UserMessageCallBack extends HttpRequestCallBack {
	
	final GetUserInforMessageService.UserInfoMessageFetchTask owner;

	public UserMessageCallBack(GetUserInforMessageService.UserInfoMessageFetchTask owner) {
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
		String xml=EncodeUtils.removeBOM(result);
		ScreenOutput.logI("消息提醒："+xml);
		List<UserInforMessageModel> list = GetPersonalRemindMessage1046Engine.parseResult(xml,owner.service);
		// Null or empty lists are dropped here; obtainMessage binds the message to the handler so
		// sendToTarget can deliver it.
		if(list != null && list.size() > 0){
			Message msg = GetUserInforMessageService.getHandler(this.owner.service).obtainMessage();
			msg.what = 1;
			msg.obj = list;
			msg.sendToTarget();
		}
	}
	
}
