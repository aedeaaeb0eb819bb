/*
 * Click handler for one item of the centre floating dialog that passes its fixed position to the
 * builder's delegate; it does not dismiss the dialog itself.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.CenterFloatingDialog;

public class CenterFloatingItemClick implements View.OnClickListener {
	final CenterFloatingDialog.Builder builder;
	final int position;
	public CenterFloatingItemClick(final CenterFloatingDialog.Builder abuilder, final int aposition){
		this.builder = abuilder;
		this.position = aposition;
	}
	
	@Override
	public void onClick(View v) {
		CenterFloatingDialog.Builder.getDelegate(builder).onCenterFloatingDialogItemClick(position);
	}
}
