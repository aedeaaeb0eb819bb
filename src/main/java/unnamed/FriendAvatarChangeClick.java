/*
 * Forwards an avatar change click to the friend adapter's friend delegate, handing over the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;

public class FriendAvatarChangeClick implements View.OnClickListener {
	final FriendMainAdapter adapter;
	public FriendAvatarChangeClick(final FriendMainAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		FriendMainAdapter.getFriendDelegate(adapter).onFriendAvatorChangeClick(view);
	}
	
}
