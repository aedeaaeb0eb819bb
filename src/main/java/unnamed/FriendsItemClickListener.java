/*
 * Forwards a row tap to the friends adapter delegate's onItemClickListener with the position given
 * at construction and the view that was tapped.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendsAdapter;

public class FriendsItemClickListener implements View.OnClickListener
{
	private final FriendsAdapter mAdapter;
	private final int mPosition;

	public FriendsItemClickListener(FriendsAdapter mAdapter, 
			int mPosition)
	{
		this.mAdapter = mAdapter;
		this.mPosition = mPosition;
	}

	@Override
	public void onClick(View v)
	{
		FriendsAdapter.getDelegate(mAdapter)
		.onItemClickListener(mPosition, v);
	}
	
}
