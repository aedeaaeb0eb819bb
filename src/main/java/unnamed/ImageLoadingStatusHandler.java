/*
 * Ends the button's loading state when a message arrives: hides the loading icon, shows the icon
 * and text again and applies the status captured at construction.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmenix.views.button.ImageLoadingButton;

public class ImageLoadingStatusHandler implements Handler.Callback {

    final ImageLoadingButton button;
    final int status;

    public ImageLoadingStatusHandler(ImageLoadingButton button, int status) {
        this.button = button;
        this.status = status;
    }

    @Override
    public boolean handleMessage(Message msg) {
        ImageLoadingButton.loadingIconOf(button).setVisibility(View.GONE);
        ImageLoadingButton.iconOf(button).setVisibility(View.VISIBLE);
        ImageLoadingButton.textOf(button).setVisibility(View.VISIBLE);
        button.setButtonStatus(status);
        // false lets the Handler's own handleMessage run too.
        return false;
    }

}
