/*
 * Handler callback that applies the bubble rule of the click listener whenever any message
 * arrives, ignoring msg and leaving the overlay alone.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.CreateNoteActivity;

public class CreateNoteBubbleHandler implements Handler.Callback {
	
	final CreateNoteActivity activity;
	
	public CreateNoteBubbleHandler(CreateNoteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(activity.labelInfor==null){
			activity.showPaoPao(0);
		}else{
			if(activity.showPhotoBubble){
				activity.showPhotoBubble=false;
				activity.showPaoPao(1);
			}
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
