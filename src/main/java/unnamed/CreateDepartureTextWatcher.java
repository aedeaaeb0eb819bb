/*
 * Text watcher that calls canUpload on the departure screen for every text change, including
 * deletions and pastes. The before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmenix.triphare.CreateDepartureActivity;

public class CreateDepartureTextWatcher implements TextWatcher{

    private final CreateDepartureActivity activity;

    public CreateDepartureTextWatcher(CreateDepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.canUpload();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
