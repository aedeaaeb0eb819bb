/*
 * Click handler for one extra operation row of the share sheet; the position fixed at construction
 * is the value the option delegate receives.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.UmengCustomerShareDialog;

/**
 * Reports the operation's index to the option delegate (when there is one) and closes the sheet.
 */
public class ShareOperationClickListener implements View.OnClickListener {
	final UmengCustomerShareDialog.Builder.UmengCustomerOperationAdapter adapter;
	final int position;

	public ShareOperationClickListener(final UmengCustomerShareDialog.Builder.UmengCustomerOperationAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		UmengCustomerShareDialog.Builder builder = adapter.getBuilder();
		// Dismissing first means the sheet closes even when no option delegate is set. The
		// delegate is read once for the null check and again for the call.
		UmengCustomerShareDialog.Builder.getDialog(builder).dismiss();
		if (UmengCustomerShareDialog.Builder.getOptionDelegate(builder) != null) {
			UmengCustomerShareDialog.Builder.getOptionDelegate(builder).onCustomerShareClick(position);
		}
	}
}
