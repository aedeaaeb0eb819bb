/*
 * Long-click handler that only consumes the event. Returning true tells Android the long press was
 * handled, so nothing else reacts to it.
 */
package unnamed;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.welmenix.adapter.IMChatAdapter;

public class ConsumeLongClickListener implements OnLongClickListener {

    final IMChatAdapter adapter;

    public ConsumeLongClickListener(final IMChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }

}
