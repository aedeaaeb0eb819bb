/*
 * Closes the share dialog held by the builder when its cancel button is tapped, with no other
 * callback.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.UmengCustomerShareDialog;

public class ShareCancelClickListener implements View.OnClickListener {
	final UmengCustomerShareDialog.Builder builder;

	public ShareCancelClickListener(final UmengCustomerShareDialog.Builder abuilder) {
		this.builder = abuilder;
	}

	@Override
	public void onClick(View v) {
		UmengCustomerShareDialog.Builder.getDialog(builder).dismiss();
	}
}
