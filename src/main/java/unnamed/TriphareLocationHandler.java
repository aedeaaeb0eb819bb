/*
 * Handles messages for TriphareLocationActivity once a location has been chosen. For message code
 * 1, the obj string is stored as the path of the selected location. The result is then posted as a
 * LocationEvent on the bus, or, when locationType is 2, sent with the selected label to a new
 * CreateNoteActivity. In both cases the activity finishes. Any other code, or a missing selection,
 * shows a short "location send failed" toast and leaves the activity open.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welmenix.otto.BusProvider;
import com.welmenix.otto.LocationEvent;
import com.welmenix.triphare.CreateNoteActivity;
import com.welmenix.triphare.TriphareLocationActivity;
import com.welmenix.utils.ScreenOutput;

public class TriphareLocationHandler implements Handler.Callback {

    final TriphareLocationActivity activity;

    public TriphareLocationHandler(TriphareLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.selectLocationInfo != null) {
                    // msg.obj must be a String or null; any other type throws ClassCastException
                    // at this cast.
                    String picImageUrl = (String) msg.obj;
                    activity.selectLocationInfo.setPath(picImageUrl);
                    if (activity.locationType != 2) {
                        BusProvider.getInstance().post(new LocationEvent(activity.selectLocationInfo));
                    } else {
                        Intent sendIntent = new Intent(activity, CreateNoteActivity.class);
                        Bundle sendDatas = new Bundle();
                        sendDatas.putSerializable("create_label", activity.selectLabel);
                        sendDatas.putSerializable("location", activity.selectLocationInfo);
                        sendIntent.putExtras(sendDatas);
                        activity.startActivity(sendIntent);
                    }
                    activity.finish();
                } else {
                    ScreenOutput.makeShort(activity, "位置发送失败!");
                }
                break;
            default:
                ScreenOutput.makeShort(activity, "位置发送失败!");
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
