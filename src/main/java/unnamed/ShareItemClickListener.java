/*
 * Click handler for one platform row of the custom share sheet. It reaches the sheet's builder
 * through the row adapter, closes the dialog, and hands the row model's media to the hosting
 * activity's share controller.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.welmenix.dialog.UmengCustomerShareDialog;
import com.welmenix.model.UmengCustomerModel;
import com.welmenix.triphare.BaseShareActivity;

/**
 * Posts the share content the page set up (settingShare) to the tapped platform, then closes the
 * sheet.
 */
public class ShareItemClickListener implements View.OnClickListener {
	final UmengCustomerShareDialog.Builder.UmengCustomerShareAdapter adapter;
	final UmengCustomerModel model;

	public ShareItemClickListener(final UmengCustomerShareDialog.Builder.UmengCustomerShareAdapter adapter,
			UmengCustomerModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		UmengCustomerShareDialog.Builder builder = adapter.getBuilder();
		Context context = UmengCustomerShareDialog.Builder.getContext(builder);
		// The dialog is dismissed before the host is checked, so the sheet closes even when the
		// context is not a BaseShareActivity and nothing is posted.
		UmengCustomerShareDialog.Builder.getDialog(builder).dismiss();
		if (context instanceof BaseShareActivity) {
			((BaseShareActivity) context).mController.postShare(context, model.getMedia(), null);
		}
	}
}
