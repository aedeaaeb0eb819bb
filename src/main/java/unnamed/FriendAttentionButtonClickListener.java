/*
 * Sends a tap to the friend delegate's attention handler, passing the clicked view cast to
 * ImageLoadingButton.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;
import com.welmenix.views.button.ImageLoadingButton;

public class FriendAttentionButtonClickListener implements View.OnClickListener
{
	private final FriendMainAdapter mAdapter;

	public FriendAttentionButtonClickListener(FriendMainAdapter mAdapter)
	{
		this.mAdapter = mAdapter;
	}

	@Override
	public void onClick(View v)
	{
		// On any other view type this cast throws ClassCastException when the view is clicked.
		FriendMainAdapter.getFriendDelegate(mAdapter).onFriendAttentionClick((ImageLoadingButton) v);
	}
	
}
