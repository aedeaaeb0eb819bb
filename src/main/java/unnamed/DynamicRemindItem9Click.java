/*
 * Forwards a row click to the adapter's item click listener with the position and model fixed at
 * construction.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicRemindAdapter;
import com.welmenix.model.UserInforMessageModel;

public class DynamicRemindItem9Click implements View.OnClickListener {
	final int position;
	final DynamicRemindAdapter adapter;
	final UserInforMessageModel model;
	public DynamicRemindItem9Click(final DynamicRemindAdapter adapter,final int position,final UserInforMessageModel model){
		this.adapter = adapter;
		this.position = position;
		this.model = model;
	}

	@Override
	public void onClick(View view) {
		// Passes constant 9, unlike the other handlers' codes, and ignores the clicked view.
		DynamicRemindAdapter.getItemClickListener(adapter).onClickItem(position, 9, model);
	}
	
}
