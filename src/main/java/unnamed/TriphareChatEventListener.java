/*
 * Dispatches chat SDK events. A new message raises a notification only when the application has no
 * open activities, and offline messages go to the notifier as one batch when the helper has no
 * pending messages. A pass-through command message becomes a toast through a broadcast to a
 * receiver that is registered on first use. A delivery ack marks its message delivered, and other
 * event types are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.welmenix.easemob.TriphareHXSDKHelper;
import com.welmenix.easemob.applib.controller.HXSDKHelper;
import com.welmenix.triphare.R;
import com.welmenix.triphare.TriphareApplication;

import java.util.List;

public class TriphareChatEventListener implements EMEventListener{
    final TriphareHXSDKHelper helper;
    /**
     * This receiver stays null until the first command message and is kept afterwards, so it is
     * registered only once per listener.
     */
    private BroadcastReceiver toastReceiver;
    
    public TriphareChatEventListener(TriphareHXSDKHelper helper_){
        helper=helper_;
        toastReceiver=null;
    }
    
	@Override
	public void onEvent(EMNotifierEvent event) {
		EMMessage message = null;
		// The message is set only when the event data is a single message; otherwise it stays
		// null, and the offline branch reads the data as a list instead.
		if (event.getData() instanceof EMMessage) {
			message = (EMMessage) event.getData();
			EMLog.d("TriphareHXSDKHelper", "receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
		}

		switch (event.getEvent()) {
		case EventNewMessage:
			//应用在后台，不需要刷新UI,通知栏提示新消息
            if(((TriphareApplication)TriphareHXSDKHelper.getContext(helper)).activities.size() <= 0){
            	// An activity count of zero means no screen of the app is open, so the notifier is
            	// told; with one or more activities open this branch does nothing.
            	HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
            }
			break;
		case EventOfflineMessage:
			// The offline batch is reported only while the helper's pending-message list is empty;
			// with any pending messages it is skipped.
			if (TriphareHXSDKHelper.getPendingMessages(helper).size() <= 0) {
				EMLog.d("TriphareHXSDKHelper", "received offline messages");
				List<EMMessage> messages = (List<EMMessage>) event.getData();
	    		HXSDKHelper.getInstance().getNotifier().onNewMesg(messages);
			}
			break;
		case EventNewCMDMessage:
			EMLog.d("TriphareHXSDKHelper", "收到透传消息");
			//获取消息body
			CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
			// The cast assumes a command event carries a CmdMessageBody and a non-null message.
			final String action = cmdMsgBody.action;//获取自定义action
			EMLog.d("TriphareHXSDKHelper", String.format("透传消息：action:%s,message:%s", action,message.toString()));
			final String st = TriphareHXSDKHelper.getResources(helper).getString(R.string.receive_the_passthrough);
			IntentFilter cmdToastFilter=new IntentFilter("easemob.demo.cmd.toast");
			// Registering only once avoids stacking several receivers, each of which would show
			// the same toast.
			if(toastReceiver == null){
				toastReceiver=new CmdToastReceiver(this);
				TriphareHXSDKHelper.getAppContext(helper).registerReceiver(toastReceiver, cmdToastFilter);
			}

			Intent broadcastIntent=new Intent("easemob.demo.cmd.toast");
			// The extra joins the localized prefix and the action; for example, the prefix st
			// followed by the action text gives the toast text.
			broadcastIntent.putExtra("cmd_value", st+action);
			// The action string matches the receiver's filter, and passing null as the permission
			// means receivers need no permission.
			TriphareHXSDKHelper.getBroadcastContext(helper).sendBroadcast(broadcastIntent, null);
			break;
		case EventDeliveryAck:
			message.setDelivered(true);
			break;
		default:
			break;
		}

	}
}
