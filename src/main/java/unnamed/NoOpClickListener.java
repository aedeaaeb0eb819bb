/*
 * A click listener whose onClick does nothing, so clicks on a view it is set on have no effect.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.NothingNewActivity;

public class NoOpClickListener implements View.OnClickListener {
    final NothingNewActivity activity;

    public NoOpClickListener(NothingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // NOP
    }
}
