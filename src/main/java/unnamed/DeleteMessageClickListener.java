/*
 * Click handler that passes a tap on a chat row to the adapter's item-click listener. It sends the
 * row position, the fixed action code 1 and the message captured when the listener was built.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMMessage;
import com.welmenix.adapter.IMChatAdapter;

public class DeleteMessageClickListener implements OnClickListener {

    final IMChatAdapter adapter;
    final int position;

    final EMMessage message;

    public DeleteMessageClickListener(final IMChatAdapter adapter, final int position, final EMMessage message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The listener is fetched from the adapter at click time. The position and message are the
        // values fixed at construction.
        IMChatAdapter.getItemClickListener(adapter).onClickItem(this.position, 1, this.message);
    }

}
