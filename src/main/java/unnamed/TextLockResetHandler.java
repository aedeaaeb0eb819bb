/*
 * Clears the edit text's isLock flag on any message, whatever its code, so a delayed message can
 * end the lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.views.TriphareEditText;

public class TextLockResetHandler extends Handler {

    final TriphareEditText editText;

    public TextLockResetHandler(TriphareEditText editText) {
        this.editText = editText;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        editText.isLock = false;
    }

}
