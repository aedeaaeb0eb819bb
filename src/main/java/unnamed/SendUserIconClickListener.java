/*
 * Click handler for the sender's user icon. It passes the row position, the fixed action code 2
 * and the captured message to the adapter's item-click listener.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMMessage;
import com.welmenix.adapter.IMChatAdapter;

public class SendUserIconClickListener implements OnClickListener {

    final IMChatAdapter adapter;

    final int position;

    final EMMessage message;

    public SendUserIconClickListener(final IMChatAdapter adapter, final int position, final EMMessage message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Code 2 here and 1 in DeleteMessageClickListener let the one item-click listener tell
        // these two taps apart.
        IMChatAdapter.getItemClickListener(adapter).onClickItem(this.position, 2, this.message);

    }

}
