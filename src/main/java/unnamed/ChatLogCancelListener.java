/*
 * Handles cancelling a dialog for the chat log adapter. Its onCancel body is empty, so cancelling
 * the dialog runs no code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.adapter.ChatLogListviewAdapter;

public class ChatLogCancelListener implements DialogInterface.OnCancelListener {

    final ChatLogListviewAdapter adapter;

    public ChatLogCancelListener(ChatLogListviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
