/*
 * Click listener holding the departure screen; its onClick body is empty, so a click reaches it
 * and does nothing.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.CreateDepartureActivity;

public class CreateDepartureNoOpClickListener implements
        View.OnClickListener {

    private final CreateDepartureActivity activity;

    public CreateDepartureNoOpClickListener(CreateDepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
