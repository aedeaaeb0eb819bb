/*
 * Handler held for a list view. Its message handling only calls Handler's default, which does
 * nothing, so no message code triggers any action.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.views.xlist.VListView;

public class VListViewHandler extends Handler
{
	
    /**
     * The implicit Handler() constructor binds to the creating thread's Looper, so the handler
     * must be built on a thread that has one.
     */
    public VListViewHandler(VListView listview)
    {
        listView = listview;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        }
    }

    final VListView listView;

}
