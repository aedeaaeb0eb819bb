/*
 * Advances the wheel's scroller by one frame for each message. It scrolls the wheel by the change
 * since the last Y and snaps to the end once within a pixel of it. While the scroller runs it
 * re-sends the same message code. When finished, code 0 justifies the wheel and any other code
 * finishes scrolling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.views.date.WheelView;

public class WheelScrollHandler extends Handler{

	public WheelScrollHandler(WheelView wheelView) {
		this.wheelView = wheelView;
	}
	
	 @Override
	 public void handleMessage(Message message)
	 {
	     WheelView.getScroller(wheelView).computeScrollOffset();
	     int currY = WheelView.getScroller(wheelView).getCurrY();
	     // The change is last minus current, so a last Y of 120 and a current Y of 100 scroll the
	     // wheel by 20.
	     int delta = WheelView.getLastScrollY(wheelView) - currY;
	     WheelView.setLastScrollY(wheelView, currY);
	     if (delta != 0)
	     {
	         WheelView.doScroll(wheelView, delta);
	     }
	     // Stop once within one pixel of the final position
	     if (Math.abs(currY - WheelView.getScroller(wheelView).getFinalY()) < 1)
	     {
	         currY = WheelView.getScroller(wheelView).getFinalY();
	         WheelView.getScroller(wheelView).forceFinished(true);
	     }
	     if (!WheelView.getScroller(wheelView).isFinished())
	     {
	         // Re-sending the same what keeps the code-0 path (justify) separate from the other
	         // path (finishScrolling) until the scroller finishes.
	         WheelView.getAnimationHandler(wheelView).sendEmptyMessage(message.what);
	     }
	     else if (message.what == 0)
	     {
	         WheelView.justify(wheelView);
	     }
	     else
	     {
	         wheelView.finishScrolling();
	     }
	 }
	
	final WheelView wheelView;
}
