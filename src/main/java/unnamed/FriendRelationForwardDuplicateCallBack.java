/*
 * Handles the end of a message forward with the same steps as FriendRelationForwardCallBack. It
 * posts what 1 on success or what 2 on failure to forwardMessageHandler, updates the chat log with
 * 0 and the target id and name, then finishes the activity. The log update runs on both outcomes.
 */
package unnamed;

import android.os.Message;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.welmenix.triphare.FriendRealtionActivity;

public class FriendRelationForwardDuplicateCallBack implements EMCallBack {
	
	final FriendRealtionActivity activity;
	final EMMessage message;
	final String targetId;
	final String targetName;

	public FriendRelationForwardDuplicateCallBack(FriendRealtionActivity activity,
			EMMessage message,String targetId, String targetName) {
		super();
		this.activity = activity;
		this.message = message;
		this.targetId = targetId;
		this.targetName = targetName;
	}

	@Override
	public void onSuccess() {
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
		// The error text travels as obj, but FriendRelationForwardHandler reads only what and
		// shows a fixed failure toast.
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
