/*
 * Click listener for the friend main list that stores the adapter it was built with and takes no
 * action.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;

public class FriendMainEmptyClick implements View.OnClickListener {
	final FriendMainAdapter adapter;
	public FriendMainEmptyClick(final FriendMainAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// Consumes the click without any action
	}
	
}
