/*
 * Ends the button's loading state on a message: hides the loading icon, restores the icon and text
 * according to their show flags, then applies the stored status.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmenix.views.button.ImageTextButton;

public class ImageTextStatusHandler implements Handler.Callback {

    final ImageTextButton button;
    final int status;

    public ImageTextStatusHandler(ImageTextButton button, int status) {
        this.button = button;
        this.status = status;
    }

    @Override
    public boolean handleMessage(Message msg) {
        ImageTextButton.loadingIconOf(button).setVisibility(View.GONE);
        ImageTextButton.iconOf(button).setVisibility(
                ImageTextButton.showIconOf(button) ? View.VISIBLE : View.GONE);
        ImageTextButton.textOf(button).setVisibility(ImageTextButton.showTextOf(button) ? View.VISIBLE : View.GONE);
        // The status is applied only when the button's current status is 0 or 1; any other current
        // status leaves it unchanged.
        switch (ImageTextButton.statusOf(button)) {
            case 0:
                button.setButtonStatus(status);
                break;

            case 1:
                button.setButtonStatus(status);
                break;
        }
        return false;
    }

}
