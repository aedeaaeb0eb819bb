/*
 * Shows or hides the crop screen's indicator by message code: 2000 makes it visible, 2001 hides
 * it, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmenix.triphare.CropImageActivity;

public class CropImageHandler implements Handler.Callback {
	
	final CropImageActivity activity;
	
	public CropImageHandler(CropImageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2000:
			CropImageActivity.getIndicatorView(activity).setVisibility(View.VISIBLE);
			break;
			
		case 2001:
			// Removing pending 2000 messages stops a delayed show from arriving after the hide and
			// making the indicator reappear.
			CropImageActivity.getHandler(activity).removeMessages(2000);
			CropImageActivity.getIndicatorView(activity).setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
		return false;
	}
	
}
