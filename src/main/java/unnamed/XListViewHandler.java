/*
 * Handler for the list view's refresh. Message code 0 turns loading off and resets the header
 * height, and every other code is ignored after Handler's default.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.views.xlist.XListView;

public class XListViewHandler extends Handler {

	/**
	 * Handler() binds to the constructing thread's Looper, so the handler must be created on a
	 * thread that has one.
	 */
	public XListViewHandler(XListView listview) {
		listView = listview;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
        switch(msg.what)
        {
        default:
            break;

        case 0:
            XListView.setLoading(listView, false);
            XListView.resetHeaderHeight(listView);
            break;
        }
	}

	final XListView listView;
}
