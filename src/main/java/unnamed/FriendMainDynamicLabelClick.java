/*
 * Relays a LabelFoldView type tap to the friend adapter's dynamic delegate, combining the reported
 * type with the row position stored at construction.
 */
package unnamed;

import com.welmenix.adapter.FriendMainAdapter;
import com.welmenix.views.LabelFoldView;

public class FriendMainDynamicLabelClick implements LabelFoldView.OnLabelClick {
	final FriendMainAdapter adapter;
	final int position;
	public FriendMainDynamicLabelClick(final FriendMainAdapter adapter,final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClickType(int type) {
		FriendMainAdapter.getDynamicDelegate(adapter).onClickDynamicLabel(position, type);
	}
	
}
