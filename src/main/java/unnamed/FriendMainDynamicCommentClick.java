/*
 * Sends a comment click on a friend dynamic item to the adapter's dynamic delegate with the row
 * position and the holder's comment button.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;
import com.welmenix.adapter.FriendMainAdapter.DynamicItemHolder;

public class FriendMainDynamicCommentClick implements View.OnClickListener {
	final int position;
	final FriendMainAdapter adapter;
	final DynamicItemHolder holder;
	public FriendMainDynamicCommentClick(final FriendMainAdapter adapter,final int position,final DynamicItemHolder holder){
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// Passes the holder's button rather than the clicked view argument.
		FriendMainAdapter.getDynamicDelegate(adapter).onClickDynamicComment(position, holder.dynamicItemCommentButton);
		
	}
	
}
