/*
 * Passes the tapped view to the friend delegate's intro-cover handler; the delegate is fetched
 * from the adapter on every click and never cached.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;

public class FriendIntroCoverClickListener implements View.OnClickListener
{
	private final FriendMainAdapter mAdapter;

	public FriendIntroCoverClickListener(FriendMainAdapter mAdapter)
	{
		this.mAdapter = mAdapter;
	}

	@Override
	public void onClick(View v)
	{
		FriendMainAdapter.getFriendDelegate(mAdapter).onFriendIntroCoverClick(v);
	}
	
}
