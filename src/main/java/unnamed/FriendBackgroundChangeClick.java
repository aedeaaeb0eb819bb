/*
 * Forwards a background change click to the friend adapter's friend delegate, handing over the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;

public class FriendBackgroundChangeClick implements View.OnClickListener {
	final FriendMainAdapter adapter;
	public FriendBackgroundChangeClick(final FriendMainAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		FriendMainAdapter.getFriendDelegate(adapter).onFriendBackgroundChangeClick(view);
	}
	
}
