/*
 * Click handler that hides the activity's overlay view, then lets showPaoPao pick a bubble by the
 * same rule as CreateNoteBubbleHandler.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.CreateNoteActivity;

public class CreateNoteBubbleClickListener implements View.OnClickListener {
	
	final CreateNoteActivity activity;
	
	public CreateNoteBubbleClickListener(CreateNoteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CreateNoteActivity.getOverlayView(activity).setVisibility(View.GONE);
		// With no labelInfor, bubble 0 shows on every click; otherwise bubble 1 shows once,
		// because showPhotoBubble is cleared before the call.
		if(activity.labelInfor==null){
			activity.showPaoPao(0);
		}else{
			if(activity.showPhotoBubble){
				activity.showPhotoBubble=false;
				activity.showPaoPao(1);
			}
		}
	}
}
