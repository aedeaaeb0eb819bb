/*
 * Handles the server reply to a delete-comment request. On a confirmed result it schedules
 * DeleteCommentRunnable 500 ms later, and that runnable updates the list and UI. Errors get only
 * the base class handling.
 */
package unnamed;

import android.os.Handler;

import com.welmenix.engine.DeleteComment1105Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class DeleteCommentRequestCallback extends HttpRequestCallBack{
    final DynamicDetailActivity activity;
    public DeleteCommentRequestCallback(DynamicDetailActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onError(Throwable t, boolean strMsg) {
        super.onError(t, strMsg);
    }
    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        String jsonStr = EncodeUtils.removeBOM(s);
        ScreenOutput.logI(jsonStr);
        // If the parse fails, no local removal is scheduled, and the comment list keeps the entry.
        if(DeleteComment1105Engine.parseResult(jsonStr)){
            // new Handler() binds to the calling thread's Looper, so onSuccess must run on a
            // Looper thread; the runnable then runs on that same thread.
            new Handler().postDelayed(new DeleteCommentRunnable(this), 500);
        }
    }
}
