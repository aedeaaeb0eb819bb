/*
 * Shows or hides a floating control on the friend page according to swipe direction. The y where a
 * gesture starts is saved through setTopBarAlpha, compared with the y where it ends, and then
 * reset to 0. The control is the action menu when the stored user GUID equals the friend id, and
 * the chat button otherwise.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.utils.SPUtils;

public class FriendMainTouchListener implements View.OnTouchListener {
	
	final FriendMainActivity activity;
	
	public FriendMainTouchListener(FriendMainActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float y = event.getY();
		// A saved value of 0 counts as unset, so the first event of a gesture seeds it even if no
		// ACTION_DOWN arrived.
		if(FriendMainActivity.getTopBarAlpha(activity) == 0){
			FriendMainActivity.setTopBarAlpha(activity,event.getY());
		}
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	FriendMainActivity.setTopBarAlpha(activity,y);
             break;
        case MotionEvent.ACTION_MOVE:
             break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
        	// Start minus end above 0 means the finger moved up. For example, down at 500 and up
        	// at 300 gives 200, so the control hides; equal values fall into the show branch.
        	if(FriendMainActivity.getTopBarAlpha(activity) - y > 0){//上滑
        		if(SPUtils.getString(activity, SPUtils.USERGUID, "").equals(FriendMainActivity.getFriendId(activity))){
        			activity.hideCFMActionView(FriendMainActivity.getActionMenu(activity));
        		}else{
        			activity.hideCFMActionView(FriendMainActivity.getChatButton(activity));
        		}
        	}else{//下滑
        		if(SPUtils.getString(activity, SPUtils.USERGUID, "").equals(FriendMainActivity.getFriendId(activity))){
        			activity.showCFMActionView(FriendMainActivity.getActionMenu(activity));
        		}else{
        			activity.showCFMActionView(FriendMainActivity.getChatButton(activity));
        		}
        	}
        	FriendMainActivity.setTopBarAlpha(activity,0);
             break;
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it.
		return false;
	}

}
