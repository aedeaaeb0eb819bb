/*
 * Forwards a look click to the adapter's film delegate, handing over the clicked view; it keeps no
 * position or model.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FilmMainAdapter;

public class FilmMainLookClick implements View.OnClickListener {
	final FilmMainAdapter adapter;
	public FilmMainLookClick(final FilmMainAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		FilmMainAdapter.getFilmDelegate(adapter).onFilmLookClick(view);
	}
	
}
