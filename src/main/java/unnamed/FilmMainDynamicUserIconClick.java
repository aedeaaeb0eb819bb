/*
 * Forwards a user-icon click to the adapter's dynamic delegate with the model's fid.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FilmMainAdapter;
import com.welmenix.model.DynamicModel;

public class FilmMainDynamicUserIconClick implements View.OnClickListener {
	final FilmMainAdapter adapter;
	final DynamicModel model;
	public FilmMainDynamicUserIconClick(final FilmMainAdapter adapter,final DynamicModel model){
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View view) {
		// The fid is read from the model when the click happens, not when the listener is built.
		FilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicUserIcon(model.getFid());
	}
	
}
