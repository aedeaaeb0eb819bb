/*
 * Shows the "value" extra of each received broadcast as a short toast, using the value-toast
 * context supplied by the helper of its owning object.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welmenix.easemob.TriphareHXSDKHelper;

class ValueToastReceiver extends BroadcastReceiver {
	final ValueToastOwner holder;
	ValueToastReceiver(ValueToastOwner holder_){
		super();
		holder = holder_;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String msg=intent.getStringExtra("value");
        Toast.makeText(TriphareHXSDKHelper.getValueToastContext(holder.helper), msg, Toast.LENGTH_SHORT).show();
	}

}
