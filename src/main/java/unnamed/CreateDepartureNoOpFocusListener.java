/*
 * Focus listener holding the departure screen; its onFocusChange body is empty, so focus gains and
 * losses both pass with no effect.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.CreateDepartureActivity;

public class CreateDepartureNoOpFocusListener implements
        View.OnFocusChangeListener {

    private final CreateDepartureActivity activity;

    public CreateDepartureNoOpFocusListener(CreateDepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
