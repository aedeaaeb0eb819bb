/*
 * Long press on an image message starts ContextMenuActivity for a result with the row position,
 * the IMAGE type ordinal and the "nn" attribute. This is the same request as
 * ImageContextMenuLongClickListener, with the attribute read into a local first.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnLongClickListener;

import com.easemob.chat.EMMessage;
import com.welmenix.adapter.IMChatAdapter;
import com.welmenix.triphare.ContextMenuActivity;
import com.welmenix.triphare.IMChatActivity;

public class ImageMessageContextMenuLongClickListener implements OnLongClickListener {

    final IMChatAdapter adapter;

    final int position;

    final EMMessage message;

    public ImageMessageContextMenuLongClickListener(IMChatAdapter adapter, int position, EMMessage message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        // Read with an empty-string default, so a message that lacks "nn" still opens the menu.
        String theNn = this.message.getStringAttribute("nn", "");
        Intent intent = new Intent(IMChatAdapter.getActivity(this.adapter), ContextMenuActivity.class).putExtra("position", this.position).putExtra("type", EMMessage.Type.IMAGE.ordinal()).putExtra("nn", theNn);

        // The request code lets the hosting activity tell this menu's reply apart from its other
        // activity results.
        IMChatAdapter.getActivity(this.adapter).startActivityForResult(intent, IMChatActivity.REQUEST_CODE_CONTEXT_MENU);
        return true;
    }

}
