/*
 * Click listener for the film main list that stores the adapter it was built with and takes no
 * action.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FilmMainAdapter;

public class FilmMainEmptyClick implements View.OnClickListener {
	final FilmMainAdapter adapter;
	public FilmMainEmptyClick(final FilmMainAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// Consumes the click without any action
	}
	
}
