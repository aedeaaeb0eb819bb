/*
 * Clipboard listener for the chat screen whose only callback has an empty body, so a primary clip
 * change triggers no action.
 */
package unnamed;

import android.content.ClipboardManager;

import com.welmenix.triphare.IMChatActivity;

public class IMChatClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
    final IMChatActivity activity;

    public IMChatClipboardChangeListener(final IMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClipChanged() {
    }
}
