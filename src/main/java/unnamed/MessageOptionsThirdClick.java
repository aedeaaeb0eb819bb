/*
 * Click handler for the third message option: it calls the builder's menu listener with index 2,
 * then dismisses the dialog, so a listener that throws leaves it open.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.MessageOptionsDialog;

public class MessageOptionsThirdClick implements View.OnClickListener {
	final MessageOptionsDialog.Builder builder;
	final MessageOptionsDialog dialog;
	public MessageOptionsThirdClick(final MessageOptionsDialog.Builder abuilder, final MessageOptionsDialog adialog){
		this.builder = abuilder;
		this.dialog = adialog;
	}
	
	@Override
	public void onClick(View v) {
		builder.menuClickListener.onClickMenu(2);
		dialog.dismiss();
	}
}
