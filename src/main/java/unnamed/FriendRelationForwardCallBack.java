/*
 * Completes a forwarded chat message. Success posts what 1 and failure posts what 2, with the
 * error text as obj, to the activity's forwardMessageHandler. Either way, the message is then
 * written to the chat log with 0 and the target id and name, and the activity is finished.
 */
package unnamed;

import android.os.Message;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.welmenix.triphare.FriendRealtionActivity;

public class FriendRelationForwardCallBack implements EMCallBack {

	final FriendRealtionActivity activity;
	final EMMessage message;
	final String targetId;
	final String targetName;

	public FriendRelationForwardCallBack(FriendRealtionActivity activity,
			EMMessage message, String targetId, String targetName) {
		super();
		this.activity = activity;
		this.message = message;
		this.targetId = targetId;
		this.targetName = targetName;
	}

	@Override
	public void onSuccess() {
		// The result message is queued before finish, so the handler still receives it after the
		// activity starts closing.
		Message handlerMessage = activity.forwardMessageHandler.obtainMessage();
		handlerMessage.what = 1;
		handlerMessage.sendToTarget();
		FriendRealtionActivity.getChatLogDB(activity).updateChatLog(message, 0,
				targetId,targetName);
		activity.finish();
	}

	@Override
	public void onError(int code, String error) {
		Message handlerMessage = activity.forwardMessageHandler.obtainMessage();
		handlerMessage.what = 2;
		handlerMessage.obj = error;
		handlerMessage.sendToTarget();
		FriendRealtionActivity.getChatLogDB(activity).updateChatLog(message, 0,
				targetId,targetName);
		activity.finish();
	}

	/**
	 * Progress reports are ignored.
	 */
	@Override
	public void onProgress(int progress, String status) {

	}

}
