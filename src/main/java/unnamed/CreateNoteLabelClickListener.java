/*
 * Routes a tapped label in the note's TriphareEditText to its editor screen, feeding each screen
 * from the activity's current state. Index 0 opens friend selection and 1 opens location
 * selection, both started for a result with request codes 3 and 2, so CreateNoteActivity's result
 * handling must use those same codes. Index 2 opens the travel label screen without a result, and
 * any other index does nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.welmenix.triphare.AddTogeterFriendsActivity;
import com.welmenix.triphare.CreateNoteActivity;
import com.welmenix.triphare.TravelLabelActivity;
import com.welmenix.triphare.TriphareLocationActivity;
import com.welmenix.views.TriphareEditText;

import java.io.Serializable;

public class CreateNoteLabelClickListener implements
		TriphareEditText.onClickTriphareEditTextLabelListener {
	
	final CreateNoteActivity activity;
	
	public CreateNoteLabelClickListener(CreateNoteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClickLabel(int index) {
		switch (index) {
			case 0:
				Intent intent=new Intent(activity,AddTogeterFriendsActivity.class);
				Bundle bundle=new Bundle();
				bundle.putInt("type", 1);
				// The cast requires friendsList to be Serializable at runtime; any other list type
				// throws ClassCastException here.
				bundle.putSerializable("friends_list", (Serializable)activity.friendsList);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 3);
				break;

			case 1:
				Intent mIntent=new Intent(activity,TriphareLocationActivity.class);
				Bundle mBundle=new Bundle();
				mBundle.putInt("type", 1);
				mBundle.putSerializable("location",activity.selectLocationInfor);
				mIntent.putExtras(mBundle);
				activity.startActivityForResult(mIntent, 2);
				break;
				
			case 2:
				Intent labelIntent=new Intent(activity,TravelLabelActivity.class);
				Bundle labelBundle=new Bundle();
				labelBundle.putInt("label_type", 0);
				// Only label_old comes from the activity; create is false and location is null for
				// this screen.
				labelBundle.putSerializable("label_old", activity.labelInfor);
				labelBundle.putBoolean("create", false);
				labelBundle.putSerializable("location", null);
				labelIntent.putExtras(labelBundle);
				activity.startActivity(labelIntent);
				break;
				
			default:
				break;
		}
	}
}
