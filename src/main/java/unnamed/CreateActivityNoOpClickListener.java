/*
 * Click listener for the create-activities screen whose onClick leaves both the clicked view and
 * the held activity untouched.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.CreateActivitiesActivity;

public class CreateActivityNoOpClickListener implements
        View.OnClickListener {

    private final CreateActivitiesActivity activity;

    public CreateActivityNoOpClickListener(CreateActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
