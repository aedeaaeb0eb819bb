/*
 * Receives the image save result started by LocationCreateCallback: what 1 carries the saved path
 * in obj, and any other code shows a failure toast. When locationType is not 2, a LocationEvent is
 * posted and removeActivity(2) is called. Type 2 instead calls removeForIndexActivity(1), opens
 * CreateNoteActivity with the new position as its location and finishes this screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welmenix.otto.BusProvider;
import com.welmenix.otto.LocationEvent;
import com.welmenix.triphare.CreateNoteActivity;
import com.welmenix.triphare.TriphareApplication;
import com.welmenix.utils.ScreenOutput;

class LocationCreateHandler implements Handler.Callback {
	
	final LocationCreateCallback owner;
	
	LocationCreateHandler(LocationCreateCallback owner){
		super();
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				String path=((String)msg.obj);
				// The path is stored first, so both the posted event and the note extras carry it.
				owner.activity.position.setPath(path);
				if(owner.activity.locationType!=2){
					LocationEvent event=new LocationEvent(owner.activity.position);
					BusProvider.getInstance().post(event);
					((TriphareApplication)owner.activity.getApplicationContext()).removeActivity(2);
				}else{
					((TriphareApplication)owner.activity.getApplicationContext()).removeForIndexActivity(1);
					Intent mIntent=new Intent(owner.activity,CreateNoteActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("create_label", null);
					bundle.putSerializable("location", owner.activity.position);
					mIntent.putExtras(bundle);
					owner.activity.startActivity(mIntent);
					owner.activity.finish();
				}
				break;

			default:
				ScreenOutput.makeShort(owner.activity, "位置创建失败!");
				break;
		}
		return false;
	}
	
}
