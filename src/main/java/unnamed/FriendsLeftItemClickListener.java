/*
 * Reports a tap on the left part of a holder that has left and right views: the delegate gets the
 * stored position unchanged and the holder's linearViewLeft, not the tapped view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendsAdapter;

public class FriendsLeftItemClickListener implements View.OnClickListener
{
	private final FriendsAdapter mAdapter;
	private final int mPosition;
	private final FriendsAdapter.FriendsBigItemViewHolder mHolder;

	public FriendsLeftItemClickListener(FriendsAdapter mAdapter,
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
			.onItemClickListener(mPosition, mHolder.linearViewLeft);
	}
	
}
