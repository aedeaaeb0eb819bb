/*
 * Sends a share click on a friend dynamic item to the adapter's dynamic delegate with the row
 * position and the holder's share button.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;
import com.welmenix.adapter.FriendMainAdapter.DynamicItemHolder;

public class FriendMainDynamicShareClick implements View.OnClickListener {
	final int position;
	final FriendMainAdapter adapter;
	final DynamicItemHolder holder;
	public FriendMainDynamicShareClick(final FriendMainAdapter adapter,final int position,final DynamicItemHolder holder){
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// Passes the holder's button rather than the clicked view argument.
		FriendMainAdapter.getDynamicDelegate(adapter).onClickDynamicShare(position, holder.dynamicItemShareButton);
		
	}
	
}
