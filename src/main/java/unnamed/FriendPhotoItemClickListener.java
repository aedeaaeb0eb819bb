/*
 * Tells the photo adapter's delegate which image index was tapped; the index is fixed when the
 * listener is built, and the tapped view is not passed.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendPhotoAdapter;

public class FriendPhotoItemClickListener implements View.OnClickListener
{
	private final FriendPhotoAdapter mAdapter;
	private final int mPosition;

	public FriendPhotoItemClickListener(FriendPhotoAdapter mAdapter, int mPosition)
	{
		this.mAdapter = mAdapter;
		this.mPosition = mPosition;
	}

	@Override
	public void onClick(View v)
	{
		FriendPhotoAdapter.getDelegate(mAdapter).onClickImageItemIndex(mPosition);
	}
	
}
