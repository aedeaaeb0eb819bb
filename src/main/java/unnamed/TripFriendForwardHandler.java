/*
 * Shows the outcome of a forward action as a short toast: message 1 reports success, 2 reports
 * failure, and any other value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.TripFriendActivity;
import com.welmenix.utils.ScreenOutput;

public class TripFriendForwardHandler extends Handler
{
	final TripFriendActivity activity;
	
	public TripFriendForwardHandler(TripFriendActivity activity)
	{
		this.activity	= activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		switch(msg.what)
		{
			case 1:
				ScreenOutput.makeShort(activity, "转发成功！");
				break;
			case 2:
				ScreenOutput.makeShort(activity, "转发失败！");
				break;
		}
	}
	
}
