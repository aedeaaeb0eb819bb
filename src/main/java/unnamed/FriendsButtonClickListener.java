/*
 * Reports a button tap to the friends adapter's delegate with the position stored at construction
 * and the tapped view, with no adjustment.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendsAdapter;

public class FriendsButtonClickListener implements View.OnClickListener
{
	private final FriendsAdapter mAdapter;
	private final int mPosition;

	public FriendsButtonClickListener(FriendsAdapter mAdapter, int mPosition)
	{
		this.mAdapter = mAdapter;
		this.mPosition = mPosition;
	}

	@Override
	public void onClick(View v)
	{
		FriendsAdapter.getDelegate(mAdapter)
		.onClickItemButton(mPosition, v);
	}
	
}
