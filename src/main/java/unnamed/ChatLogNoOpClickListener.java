/*
 * A click listener for the chat log adapter whose onClick body is empty, so a click on its view
 * runs no code here.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.ChatLogListviewAdapter;

public class ChatLogNoOpClickListener implements View.OnClickListener {

    final ChatLogListviewAdapter adapter;

    public ChatLogNoOpClickListener(ChatLogListviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
