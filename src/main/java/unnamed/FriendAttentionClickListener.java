/*
 * Forwards a tap to the friend delegate's attention handler with the plain clicked view and no
 * cast, so any view type can use it.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;

public class FriendAttentionClickListener implements View.OnClickListener
{
	private final FriendMainAdapter mAdapter;

	public FriendAttentionClickListener(FriendMainAdapter mAdapter)
	{
		this.mAdapter = mAdapter;
	}

	@Override
	public void onClick(View v)
	{
		FriendMainAdapter.getFriendDelegate(mAdapter).onFriendAttentionClick(v);
	}
	
}
