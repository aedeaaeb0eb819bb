/*
 * Ends a message forward like the other forward callbacks, except that its failure message carries
 * no error text. Success posts what 1 and failure posts what 2 to forwardMessageHandler. Either
 * way, the message is then written to the chat log with 0 and the target id and name, and the
 * activity is finished.
 */
package unnamed;

import android.os.Message;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.welmenix.triphare.FriendRealtionActivity;

public class FriendRelationForwardPlainCallBack implements EMCallBack {
	
	final FriendRealtionActivity activity;
	final EMMessage message;
	final String targetId;
	final String targetName;

	public FriendRelationForwardPlainCallBack(FriendRealtionActivity activity,
			EMMessage message, String targetId, String targetName) {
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
		// finish comes last, after both the handler message and the chat log write.
		activity.finish();
	}

	@Override
	public void onError(int code, String error) {
		Message handlerMessage = activity.forwardMessageHandler.obtainMessage();
		handlerMessage.what = 2;
		handlerMessage.sendToTarget();
		FriendRealtionActivity.getChatLogDB(activity).updateChatLog(message, 0,
				targetId,targetName);
		activity.finish();
	}

	@Override
	public void onProgress(int progress, String status) {

	}

}
