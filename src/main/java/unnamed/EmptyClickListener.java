/*
 * Click listener that holds a FriendIntroActivity and does nothing when a click arrives.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.FriendIntroActivity;

// 空的监听
public class EmptyClickListener implements View.OnClickListener {
	public EmptyClickListener(final FriendIntroActivity activity) {
		this.activity = activity;
	}

	final FriendIntroActivity activity;

	@Override
	public void onClick(View v) {
	}
}
