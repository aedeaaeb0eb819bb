/*
 * Relays a LabelFoldView type tap to the friend adapter's dynamic delegate with the stored row
 * position; the call matches FriendMainDynamicLabelClick exactly.
 */
package unnamed;

import com.welmenix.adapter.FriendMainAdapter;
import com.welmenix.views.LabelFoldView;

public class FriendMainTypeLabelClick implements LabelFoldView.OnLabelClick {
	final FriendMainAdapter adapter;
	final int position;
	public FriendMainTypeLabelClick(final FriendMainAdapter adapter,final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClickType(int type) {
		FriendMainAdapter.getDynamicDelegate(adapter).onClickDynamicLabel(position, type);
	}
	
}
