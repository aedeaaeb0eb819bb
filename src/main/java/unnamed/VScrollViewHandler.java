/*
 * Handler for the scroll view's refresh. Message code 0 turns loading off and resets the header
 * height, and any other code gets only Handler's empty default.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.views.xlist.VScrollView;

public class VScrollViewHandler extends Handler
{

    /**
     * Handler() binds to the constructing thread's Looper, so the handler must be built on a
     * thread with a Looper.
     */
    public VScrollViewHandler(VScrollView scrollview)
    {
        scrollView = scrollview;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
            case 0:
                VScrollView.setLoading(scrollView, false);
                VScrollView.resetHeaderHeight(scrollView);
                break;
        }
    }

    final VScrollView scrollView;
}
