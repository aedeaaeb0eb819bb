/*
 * Click listener that calls the departure screen's showInputMethod with the argument 50 on every
 * click of its view.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.CreateDepartureActivity;

public class CreateDepartureShowKeyboardClickListener implements
        View.OnClickListener {

    private final CreateDepartureActivity activity;

    public CreateDepartureShowKeyboardClickListener(CreateDepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showInputMethod(50);
    }
}
