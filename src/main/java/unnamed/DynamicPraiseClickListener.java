/*
 * Forwards a praise tap to the main adapter's dynamic delegate with the stored row position and
 * the holder's praise button, not the tapped view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;

public class DynamicPraiseClickListener implements View.OnClickListener
{
	private final FriendMainAdapter mAdapter;
	private final int mPosition;
	private final FriendMainAdapter.DynamicItemHolder mDynamicItemHolder;

	public DynamicPraiseClickListener(FriendMainAdapter mAdapter,
			int mPosition, FriendMainAdapter.DynamicItemHolder mDynamicItemHolder)
	{
		this.mAdapter = mAdapter;
		this.mPosition = mPosition;
		this.mDynamicItemHolder = mDynamicItemHolder;
	}

	@Override
	public void onClick(View v)
	{
		// The button is read from the holder at click time, but the position stays as it was set
		// at construction.
		FriendMainAdapter.getDynamicDelegate(mAdapter).onClickDynamicPraise(mPosition, mDynamicItemHolder.dynamicItemPraiseButton);
	}
	
}
