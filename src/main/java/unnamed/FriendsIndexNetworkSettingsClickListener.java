/*
 * Forwards a tap to the index adapter delegate's network-settings handler; neither the tapped view
 * nor any position is passed along.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendsIndexAdapter;

public class FriendsIndexNetworkSettingsClickListener implements View.OnClickListener
{
	private final FriendsIndexAdapter mAdapter;

	public FriendsIndexNetworkSettingsClickListener(FriendsIndexAdapter mAdapter)
	{
		this.mAdapter = mAdapter;
	}

	@Override
	public void onClick(View v)
	{
		FriendsIndexAdapter.getDelegate(mAdapter)
		.onClickNetworkSettings();
	}
	
}
