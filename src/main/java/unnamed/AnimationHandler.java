package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.views.SwitchButton;

/**
 * Runs the animation frame posted by SwitchButton.requestAnimationFrame (message 1000 carries the
 * Runnable of the next frame).
 */
public class AnimationHandler extends Handler {

	final SwitchButton switchButton;

	public AnimationHandler(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000 && msg.obj != null) {
			((Runnable) msg.obj).run();
		}
	}
}
