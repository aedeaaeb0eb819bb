/*
 * Forwards a location collect click to the friend adapter's dynamic delegate, passing the clicked
 * view first and then the stored row position.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;

public class FriendMainLocationCollectClick implements View.OnClickListener {
	final FriendMainAdapter adapter;
	final int position;
	public FriendMainLocationCollectClick(final FriendMainAdapter adapter,final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		FriendMainAdapter.getDynamicDelegate(adapter).onClickDynamicLocationCollect(view, position);
		
	}
	
}
