/*
 * On each layout resize, posts a DelayedSelectLastTask 200 ms later through a new Handler bound to
 * the calling thread's looper, which makes the message adapter select its last item.
 */
package unnamed;

import android.os.Handler;

import com.welmenix.triphare.IMChatActivity;
import com.welmenix.views.ResizeLayout;

public class ChatResizeListener implements ResizeLayout.OnResizeListener {

	final IMChatActivity activity;
	
	public ChatResizeListener(IMChatActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
		Handler handler = new Handler();
		handler.postDelayed(new DelayedSelectLastTask(this), 200);
	}

}
