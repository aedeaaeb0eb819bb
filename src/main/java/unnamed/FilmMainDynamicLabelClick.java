/*
 * Relays a label tap from a LabelFoldView to the adapter's dynamic delegate, pairing the type it
 * reports with the row position stored at construction.
 */
package unnamed;

import com.welmenix.adapter.FilmMainAdapter;
import com.welmenix.views.LabelFoldView;

public class FilmMainDynamicLabelClick implements LabelFoldView.OnLabelClick {
	final FilmMainAdapter adapter;
	final int position;
	public FilmMainDynamicLabelClick(final FilmMainAdapter adapter,final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClickType(int type) {
		FilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicLabel(position, type);
	}
	
}
