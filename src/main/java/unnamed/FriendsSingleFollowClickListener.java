/*
 * Sends a follow tap to the single adapter's delegate with the position captured at construction
 * and the tapped view; the delegate is fetched on each click.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendsSingleAdapter;

public class FriendsSingleFollowClickListener implements View.OnClickListener
{
	private final FriendsSingleAdapter mAdapter;
	private final int  mPosition;

	public FriendsSingleFollowClickListener(FriendsSingleAdapter mAdapter,
			int  mPosition)
	{
		this.mAdapter = mAdapter;
		this.mPosition = mPosition;
	}

	@Override
	public void onClick(View v)
	{
		FriendsSingleAdapter.getDelegate(mAdapter).onClickItemFollow( mPosition, v);
	}
	
}
