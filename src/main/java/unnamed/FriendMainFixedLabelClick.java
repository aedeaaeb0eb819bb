/*
 * Sends a label click to the dynamic delegate for the stored row, as the label-view handlers do.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;

public class FriendMainFixedLabelClick implements View.OnClickListener {
	final FriendMainAdapter adapter;
	final int position;
	public FriendMainFixedLabelClick(final FriendMainAdapter adapter,final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Uses the fixed type 2 instead of a type reported by a LabelFoldView.
		FriendMainAdapter.getDynamicDelegate(adapter).onClickDynamicLabel(position, 2);
	}
	
}
