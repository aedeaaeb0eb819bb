/*
 * Relays a LabelFoldView type tap to the dynamic delegate's label handler with the stored row
 * position; the call matches FilmMainDynamicLabelClick exactly.
 */
package unnamed;

import com.welmenix.adapter.FilmMainAdapter;
import com.welmenix.views.LabelFoldView;

public class FilmMainTypeLabelClick implements LabelFoldView.OnLabelClick {
	final FilmMainAdapter adapter;
	final int position;
	public FilmMainTypeLabelClick(final FilmMainAdapter adapter,final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClickType(int type) {
		FilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicLabel(position, type);
	}
	
}
