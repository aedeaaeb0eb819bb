/*
 * Forwards a map click to the friend adapter's dynamic delegate with only the stored row position;
 * the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;

public class FriendMainMapClick implements View.OnClickListener {
	final FriendMainAdapter adapter;
	final int position;
	public FriendMainMapClick(final FriendMainAdapter adapter,final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		FriendMainAdapter.getDynamicDelegate(adapter).onClickDynamicMap(position);
	
	}
	
}
