/*
 * Turns message 5 into a new-status request, and NewStatusCallback handles the reply. The "rt"
 * value sent is the getRt of the first list item, or the current time when the list is null or
 * empty. Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.engine.GetNothingNewStatus1108Engine;
import com.welmenix.triphare.NothingNewActivity;
import com.welmenix.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class StatusPollHandler implements Handler.Callback {
    final NothingNewActivity activity;

    @Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 5:
	        Map<String, Object> map = new HashMap<String, Object>();
	        String updateTime = "";
	        if(activity.allDataListItem != null && activity.allDataListItem.size() > 0){
	        	// Only the first item is read, so the list's order decides which time the server
	        	// compares against.
	        	updateTime = activity.allDataListItem.get(0).getRt();
	        }else{
	        	updateTime = TimeUtils.getCurrentTime();
	        }
	        map.put("rt", updateTime);
	        GetNothingNewStatus1108Engine.getResult(new NewStatusCallback(this), map, activity);
			break;
		}
		return false;
	}

    public StatusPollHandler(NothingNewActivity activity) {
		super();
        this.activity = activity;
	}
}
