/*
 * Click listener that closes QRCodeTextActivity by finishing it, whatever view it is attached to.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.QRCodeTextActivity;

public class QRCodeCloseListener implements android.view.View.OnClickListener {

	final QRCodeTextActivity activity;

	public QRCodeCloseListener(QRCodeTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
