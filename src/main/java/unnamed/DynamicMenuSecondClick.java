/*
 * Click handler for the second dynamic menu entry: it dismisses the dialog first, then calls the
 * builder's menu text listener with index 1.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.DynamicMenuDialog;

public class DynamicMenuSecondClick implements View.OnClickListener {
	final DynamicMenuDialog.Builder builder;
	final DynamicMenuDialog dialog;
	public DynamicMenuSecondClick(final DynamicMenuDialog.Builder abuilder, final DynamicMenuDialog adialog){
		this.builder = abuilder;
		this.dialog = adialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		builder.menuTextClickListener.onClickMenu(1);
	}
}
