/*
 * Builds and shows a fresh more-options dialog on each click, routing taps to
 * MessageOptionsItemListener.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.MessageOptionsDialog;
import com.welmenix.triphare.NothingNewActivity;

/**
 * 更多选项的单击事件监听
 */
public class MoreOptionsClickListener implements View.OnClickListener{
	
	final NothingNewActivity activity;

	@Override
	public void onClick(View v) {
		// A new Builder and dialog are created on every click and stored on the activity,
		// replacing the previous ones. The steps must stay in this order because each getter reads
		// back what the setter before it stored.
		NothingNewActivity.setOptionsBuilder(activity, new MessageOptionsDialog.Builder(activity));
		NothingNewActivity.getOptionsBuilder(activity).setOnMessageOptionsClickListener(new MessageOptionsItemListener(this));
		NothingNewActivity.setOptionsDialog(activity, NothingNewActivity.getOptionsBuilder(activity).create());
		// The dismiss listener is attached before show(), so it is in place for any dismissal.
		NothingNewActivity.getOptionsDialog(activity).setOnDismissListener(new MoreOptionsDismissListener(this));
		NothingNewActivity.getOptionsDialog(activity).show();
	}

	public MoreOptionsClickListener(NothingNewActivity activity) {
		super();
		this.activity = activity;
	}
}
