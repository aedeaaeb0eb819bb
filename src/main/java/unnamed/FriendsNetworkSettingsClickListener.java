/*
 * Forwards a tap to the friends adapter delegate's network-settings handler, ignores the tapped
 * view and carries no position.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendsAdapter;

public class FriendsNetworkSettingsClickListener implements View.OnClickListener
{

	private final FriendsAdapter mAdapter;

	public FriendsNetworkSettingsClickListener(FriendsAdapter mAdapter)
	{
		this.mAdapter = mAdapter;
	}

	@Override
	public void onClick(View v)
	{
		FriendsAdapter.getDelegate(mAdapter)
		.onClickNetworkSettings();
	}
	
}
