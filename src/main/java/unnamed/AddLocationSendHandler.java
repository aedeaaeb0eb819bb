/*
 * Closes the add-location screen once a location image is ready. Message 1 carries the image path,
 * which is attached to the selected location. That location is then returned to the caller or
 * passed to a new note screen, and the screen closes. Any other message, or no selection, shows a
 * send-failure toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.AddLocationActivity;
import com.welmenix.triphare.CreateNoteActivity;
import com.welmenix.utils.ScreenOutput;

public class AddLocationSendHandler implements Handler.Callback {

	final AddLocationActivity activity;
	
	public AddLocationSendHandler(
			final AddLocationActivity activity
	) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.selectLocationInfo != null) {
				String imgpath = (String) msg.obj;
				activity.selectLocationInfo.setImgPath(imgpath);
				// locationType 1 or 2 returns the location with RESULT_OK; any other type starts
				// CreateNoteActivity with the location and a null create_label.
				if (activity.locationType == 1 || activity.locationType == 2) {
					Intent locationInfo = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("location",
							activity.selectLocationInfo);
					locationInfo.putExtras(bundle);
					activity.setResult(Activity.RESULT_OK, locationInfo);
				} else {
					Intent createLabel = new Intent(activity,
							CreateNoteActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("create_label", null);
					bundle.putSerializable("location",
							activity.selectLocationInfo);
					createLabel.putExtras(bundle);
					activity.startActivity(createLabel);
				}
				// The screen finishes after both branches, so it is removed either way.
				activity.finish();
			} else {
				ScreenOutput.makeShort(activity, "位置发送失败!");
			}
			break;
		default:
			ScreenOutput.makeShort(activity, "位置发送失败!");
			break;
		}
		// Returning false lets the Handler's own handleMessage run too.
		return false;
	}

}
