/*
 * Forwards a praise click to the adapter's film delegate with the clicked view and no position or
 * model.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FilmMainAdapter;

public class FilmMainPraiseClick implements View.OnClickListener {
	final FilmMainAdapter adapter;
	public FilmMainPraiseClick(final FilmMainAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		FilmMainAdapter.getFilmDelegate(adapter).onFilmPraiseClick(view);
	
	}
	
}
