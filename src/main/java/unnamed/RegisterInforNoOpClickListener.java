/*
 * Click handler for the user information screen that does nothing, so the view accepts taps
 * without any effect.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.RegisterUserInforActivity;

public class RegisterInforNoOpClickListener implements View.OnClickListener {
	final RegisterUserInforActivity activity;

	public RegisterInforNoOpClickListener(RegisterUserInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
