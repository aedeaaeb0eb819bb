/*
 * Starts the guest friends view's next load when scrolling stops at the bottom of the list.
 */
package unnamed;

import android.widget.AbsListView;

import com.welmenix.adapter.GuestFriendsView;

public class GuestFriendsScrollListener implements AbsListView.OnScrollListener
{
	private final GuestFriendsView mView;

	public GuestFriendsScrollListener(GuestFriendsView mView)
	{
		this.mView = mView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			// 判断是否滚动到底部
			if (view.getLastVisiblePosition() == view.getCount() - 1)
			{
				// The loading flag keeps a second stop at the bottom from starting a duplicate
				// load.
				if (!GuestFriendsView.isLoading(mView))
				{
					mView.loadingData(GuestFriendsView.getDataState(mView));
				}

			}

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{

	}

}
