/*
 * Resize listener for the departure layout. When the height shrinks, it posts a task that
 * smooth-scrolls the content list to its first item after 100 ms; growth or no change does
 * nothing.
 */
package unnamed;

import android.os.Handler;

import com.welmenix.triphare.CreateDepartureActivity;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.ResizeLayout;

public class CreateDepartureResizeListener implements ResizeLayout.OnResizeListener {

    final CreateDepartureActivity activity;

    public CreateDepartureResizeListener(CreateDepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        ScreenOutput.logI("OnResizeListener");
        if (oldh>h){
            new Handler().postDelayed(new CreateDepartureScrollTopRunnable(this), 100L);
        }
    }
}
