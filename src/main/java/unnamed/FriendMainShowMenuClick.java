/*
 * Asks the friend adapter's dynamic delegate to show a menu for the stored row, passing the
 * clicked view first and the position second.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;

public class FriendMainShowMenuClick implements View.OnClickListener {
	final FriendMainAdapter adapter;
	final int position;
	public FriendMainShowMenuClick(final FriendMainAdapter adapter,final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		FriendMainAdapter.getDynamicDelegate(adapter).onClickDynamicShowMenu(view, position);
		
	}
	
}
