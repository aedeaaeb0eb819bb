/*
 * Reports a button tap for the item after the stored position: a listener built with position 4
 * calls onClickItemButton with 5 and the tapped view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendsAdapter;

public class FriendsItemButtonNextClickListener implements View.OnClickListener
{
	private final FriendsAdapter mAdapter;
	private final int mPosition;

	public FriendsItemButtonNextClickListener(FriendsAdapter mAdapter,
			int mPosition)
	{
		this.mAdapter = mAdapter;
		this.mPosition = mPosition;
	}

	@Override
	public void onClick(View v)
	{
		  FriendsAdapter.getDelegate(mAdapter)
			.onClickItemButton(mPosition + 1, v);
	}
	
}
