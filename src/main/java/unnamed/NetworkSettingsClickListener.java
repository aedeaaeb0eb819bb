/*
 * Forwards a tap to the main adapter's dynamic delegate rather than its friend delegate; no view
 * or position is passed.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;

public class NetworkSettingsClickListener implements View.OnClickListener
{
	private final FriendMainAdapter mAdapter;

	public NetworkSettingsClickListener(FriendMainAdapter mAdapter)
	{
		this.mAdapter = mAdapter;
	}

	@Override
	public void onClick(View v)
	{
		FriendMainAdapter.getDynamicDelegate(mAdapter).onClickNetworkSettings();
	}
	
}
