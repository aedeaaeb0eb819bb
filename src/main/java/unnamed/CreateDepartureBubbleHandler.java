/*
 * Handler callback that picks a bubble for the departure screen. It calls showPaoPao(0) when no
 * label is set; otherwise it calls showPaoPao(1) once, while showPhotoBubble is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.CreateDepartureActivity;

public class CreateDepartureBubbleHandler implements Handler.Callback {

    private final CreateDepartureActivity activity;

    public CreateDepartureBubbleHandler(CreateDepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (activity.labelInfor==null){
            activity.showPaoPao(0);
        }else if(activity.showPhotoBubble){
            // The flag is cleared first so that later messages skip bubble 1.
            activity.showPhotoBubble = false;
            activity.showPaoPao(1);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
