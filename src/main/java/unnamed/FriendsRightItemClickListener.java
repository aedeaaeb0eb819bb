/*
 * Reports a tap on the right part of a holder that has left and right views: a listener built with
 * position 6 sends 7 and the holder's linearViewRight, not the tapped view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendsAdapter;

public class FriendsRightItemClickListener implements View.OnClickListener
{
	private final FriendsAdapter mAdapter;
	private final int mPosition;
	private final FriendsAdapter.FriendsBigItemViewHolder mHolder;

	public FriendsRightItemClickListener(FriendsAdapter mAdapter,
			int mPosition, FriendsAdapter.FriendsBigItemViewHolder mHolder)
	{
		this.mAdapter = mAdapter;
		this.mPosition = mPosition;
		this.mHolder = mHolder;
	}

	@Override
	public void onClick(View v)
	{
			  FriendsAdapter.getDelegate(mAdapter)
			.onItemClickListener(mPosition + 1, mHolder.linearViewRight);
	}
	
}
