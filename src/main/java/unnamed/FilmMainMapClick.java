/*
 * Forwards a map click to the adapter's dynamic delegate with only the stored row position; the
 * clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FilmMainAdapter;

public class FilmMainMapClick implements View.OnClickListener {
	final FilmMainAdapter adapter;
	final int position;
	public FilmMainMapClick(final FilmMainAdapter adapter,final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		FilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicMap(position);
	
	}
	
}
