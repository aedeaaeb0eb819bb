/*
 * Reacts to a choice in the gender action sheet by setting the icon and label, then shows a
 * confirmation dialog saying gender cannot be changed after registration succeeds.
 */
package unnamed;

import com.welmenix.dialog.YesOrNoDialog;
import com.welmenix.triphare.R;
import com.welmenix.triphare.RegisterUserInforActivity;
import com.welmenix.views.ActionSheet;

public class RegisterGenderSheetListener implements ActionSheet.ActionSheetListener {
	final RegisterUserInforActivity activity;

	public RegisterGenderSheetListener(RegisterUserInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		switch (index) {
		case 0:
			RegisterUserInforActivity.getGenderIcon(activity).setImageResource(
					R.drawable.register_set_male);
			RegisterUserInforActivity.getGenderText(activity).setText("男");
			break;
		case 1:
			RegisterUserInforActivity.getGenderIcon(activity).setImageResource(
					R.drawable.register_set_female);
			RegisterUserInforActivity.getGenderText(activity).setText("女");
			break;
		// Any other index leaves the icon and label alone, yet the dialog below is still shown.
		default:
			break;
		}
		// The dialog builder is created once and kept on the activity, so later choices reuse it
		// and only reset its title, message and positive button.
		if (activity.abuilder == null) {
			activity.abuilder = new YesOrNoDialog.Builder(activity);
		}
		activity.abuilder.setTitle("");
		activity.abuilder.setMessage("注册成功后，性别不可修改");
		activity.abuilder.setPositiveButton("确定",
				new GenderDialogOkListener(this));
		activity.abuilder.create().show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

	}
}
