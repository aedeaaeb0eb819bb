/*
 * Turns message 0, posted from the carousel timer thread, into a showCarouseDialog(1) call on the
 * handler's thread; any other message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.BaseCarouselActivity;

public class CarouselHandler implements Handler.Callback{

	public CarouselHandler(BaseCarouselActivity activity) {
		this.activity = activity;
	}

	final BaseCarouselActivity activity;
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.showCarouseDialog(1);
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback as well.
		return false;
	}

}
