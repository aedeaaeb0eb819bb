/*
 * Reports a row tap to the index adapter delegate's onItemClickListener with the position from
 * construction time and the tapped view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendsIndexAdapter;

public class FriendsIndexItemClickListener implements View.OnClickListener
{
	private final FriendsIndexAdapter mAdapter;
	private final int mPosition;

	public FriendsIndexItemClickListener(FriendsIndexAdapter mAdapter,
			int mPosition)
	{
		this.mAdapter = mAdapter;
		this.mPosition = mPosition;
	}

	@Override
	public void onClick(View v)
	{
		FriendsIndexAdapter.getDelegate(mAdapter)
		.onItemClickListener(mPosition, v);
	}
	
}
