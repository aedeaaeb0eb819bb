/*
 * Passes the tapped view to the friend delegate's onFriendFriendsCoverClivk handler and looks the
 * delegate up from the adapter on each click.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;

public class FriendFriendsCoverClickListener implements View.OnClickListener
{
	private final FriendMainAdapter mAdapter;

	public FriendFriendsCoverClickListener(FriendMainAdapter mAdapter)
	{
		this.mAdapter = mAdapter;
	}

	@Override
	public void onClick(View v)
	{
		FriendMainAdapter.getFriendDelegate(mAdapter).onFriendFriendsCoverClivk(v);
	}
	
}
