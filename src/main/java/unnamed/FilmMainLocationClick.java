/*
 * Forwards a location click to the adapter's dynamic delegate with the psid of the model given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FilmMainAdapter;
import com.welmenix.model.DynamicModel;

public class FilmMainLocationClick implements View.OnClickListener {
	final FilmMainAdapter adapter;
	final DynamicModel model;
	public FilmMainLocationClick(final FilmMainAdapter adapter,final DynamicModel model){
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View view) {
		// The psid is read when the click happens.
		FilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicLocation(model.getPsid());
	}
	
}
