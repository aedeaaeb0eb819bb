/*
 * Forwards a location click to the friend adapter's dynamic delegate with the psid of the model
 * given at construction.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FriendMainAdapter;
import com.welmenix.model.DynamicModel;

public class FriendMainLocationClick implements View.OnClickListener {
	final FriendMainAdapter adapter;
	final DynamicModel model;
	public FriendMainLocationClick(final FriendMainAdapter adapter,final DynamicModel model){
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View view) {
		// The psid is read when the click happens.
		FriendMainAdapter.getDynamicDelegate(adapter).onClickDynamicLocation(model.getPsid());
	}
	
}
