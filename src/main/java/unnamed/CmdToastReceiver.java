/*
 * Broadcast receiver that shows the "cmd_value" text of each received intent as a short toast,
 * using the toast context supplied by the helper of the owning chat listener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welmenix.easemob.TriphareHXSDKHelper;

class CmdToastReceiver extends BroadcastReceiver {
	final TriphareChatEventListener chatListener;
	CmdToastReceiver(TriphareChatEventListener chatListener_){
		super();
		chatListener = chatListener_;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action=intent.getStringExtra("cmd_value");
		Toast.makeText(TriphareHXSDKHelper.getToastContext(chatListener.helper), action, Toast.LENGTH_SHORT).show();
	}

}
