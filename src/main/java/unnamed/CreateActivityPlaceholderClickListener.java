/*
 * Click listener that holds the create-activities screen; its onClick body is empty, so a click
 * reaches it and changes nothing.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.CreateActivitiesActivity;

public class CreateActivityPlaceholderClickListener implements
        View.OnClickListener {

    private final CreateActivitiesActivity activity;

    public CreateActivityPlaceholderClickListener(CreateActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
