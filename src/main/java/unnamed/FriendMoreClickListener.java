/*
 * Reports a tap on the header's more control to the friend delegate, handing over the header
 * holder's avator and background views.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;

public class FriendMoreClickListener implements View.OnClickListener
{
	private final FriendMainAdapter mAdapter;
	private final FriendMainAdapter.HeaderItemViewHolder mHolder;

	public FriendMoreClickListener(FriendMainAdapter mAdapter, FriendMainAdapter.HeaderItemViewHolder mHolder)
	{
		this.mAdapter = mAdapter;
		this.mHolder = mHolder;
	}

	@Override
	public void onClick(View v)
	{
		// The holder's fields are read at click time, so the delegate gets whatever views the
		// holder holds at that moment.
		FriendMainAdapter.getFriendDelegate(mAdapter).onFriendMoreClick(mHolder.avator, mHolder.background);
	}

}
