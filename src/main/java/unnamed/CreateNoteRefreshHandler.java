/*
 * Handler callback that redraws the note's label text and label icon from friendsList,
 * selectLocationInfor and labelInfor whenever any message arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.CreateNoteActivity;
import com.welmenix.triphare.R;

public class CreateNoteRefreshHandler implements Handler.Callback {
	
	final CreateNoteActivity activity;
	
	public CreateNoteRefreshHandler(CreateNoteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A null location or label becomes an empty string; a label shows as getPtgc, a space,
		// then getTgc.
		CreateNoteActivity.getNoteEditText(activity).setLabelString(activity.friendsList, 
				activity.selectLocationInfor==null?"":activity.selectLocationInfor.getPn(), 
				activity.labelInfor==null?"":(activity.labelInfor.getPtgc()+" "+activity.labelInfor.getTgc()), false);
		
		// The pressed icon shows only while labelInfor is set.
		CreateNoteActivity.getLabelImage(activity)
				.setImageResource
				(activity.labelInfor!=null?R.drawable.create_departrue_label_press:R.drawable.create_departrue_label);
		return false;
	}
	
}
