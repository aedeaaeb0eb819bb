/*
 * Tells the adapter's film delegate that "more" was clicked; neither the view nor any position is
 * passed on.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FilmMainAdapter;

public class FilmMainMoreClick implements View.OnClickListener {
	final FilmMainAdapter adapter;
	public FilmMainMoreClick(final FilmMainAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		FilmMainAdapter.getFilmDelegate(adapter).onFilmMore();
	}
	
}
