/*
 * Sends a tap to the photo adapter delegate's network-settings handler; neither the tapped view
 * nor any position goes with it.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendPhotoAdapter;

public class FriendPhotoNetworkSettingsClickListener implements
		View.OnClickListener
{
	private final FriendPhotoAdapter mAdapter;

	public FriendPhotoNetworkSettingsClickListener(FriendPhotoAdapter mAdapter)
	{
		this.mAdapter = mAdapter;
	}

	@Override
	public void onClick(View v)
	{
		FriendPhotoAdapter.getDelegate(mAdapter).onClickNetworkSettings();
	}
	
}
