/*
 * Forwards a tap on the photo cover to the friend delegate of the given adapter and passes the
 * tapped view unchanged.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;

public class FriendPhotoCoverClickListener implements View.OnClickListener
{
	private final FriendMainAdapter mAdapter;

	public FriendPhotoCoverClickListener(FriendMainAdapter mAdapter)
	{
		this.mAdapter = mAdapter;
	}

	@Override
	public void onClick(View v)
	{
		FriendMainAdapter.getFriendDelegate(mAdapter).onFriendPhotoCoverClick(v);
	}
	
}
