/*
 * Long press on a text message opens ContextMenuActivity for a result. The intent carries the row
 * position, the ordinal of EMMessage.Type.TXT and the message's "nn" attribute, and the reply
 * comes back under IMChatActivity.REQUEST_CODE_CONTEXT_MENU.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnLongClickListener;

import com.easemob.chat.EMMessage;
import com.welmenix.adapter.IMChatAdapter;
import com.welmenix.triphare.ContextMenuActivity;
import com.welmenix.triphare.IMChatActivity;

public class TextContextMenuLongClickListener implements OnLongClickListener {

    final IMChatAdapter adapter;

    final int position;

    final EMMessage message;

    public TextContextMenuLongClickListener(final IMChatAdapter adapter, final int position, final EMMessage message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        // The TXT ordinal lets the menu activity tell a text message from an image one. The value
        // must be decoded with the same enum order, and a missing "nn" becomes an empty string.
        Intent intent = new Intent(IMChatAdapter.getActivity(this.adapter), ContextMenuActivity.class).putExtra("position", this.position).putExtra("type", EMMessage.Type.TXT.ordinal()).putExtra("nn", this.message.getStringAttribute("nn", ""));
        IMChatAdapter.getActivity(this.adapter).startActivityForResult(intent, IMChatActivity.REQUEST_CODE_CONTEXT_MENU);
        // Returning true consumes the long press, so no plain click follows it.
        return true;
    }

}
