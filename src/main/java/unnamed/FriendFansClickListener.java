/*
 * Forwards a tap to the fans handler of the friend delegate, passing the clicked view from the
 * adapter given at construction.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;

public class FriendFansClickListener implements View.OnClickListener
{
	private final FriendMainAdapter mAdapter;

	public FriendFansClickListener(FriendMainAdapter mAdapter)
	{
		this.mAdapter = mAdapter;
	}

	@Override
	public void onClick(View v)
	{
		FriendMainAdapter.getFriendDelegate(mAdapter).onFriendFansClick(v);
	}
	
}
