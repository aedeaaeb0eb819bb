/*
 * Copies the field's whole text into the activity's pswd after every edit, so pswd always matches
 * the input. The other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmenix.triphare.AccountSecurityActivity;

public class PasswordWatcher implements TextWatcher {
	
	final AccountSecurityActivity activity;

	public PasswordWatcher(AccountSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		this.activity.pswd = s.toString();
	}
}
