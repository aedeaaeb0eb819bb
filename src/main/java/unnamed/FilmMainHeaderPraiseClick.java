/*
 * Forwards a header praise click to the film delegate with the clicked button and the holder's
 * first number text.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FilmMainAdapter;
import com.welmenix.adapter.FilmMainAdapter.FilmMainHeaderViewHolder;
import com.welmenix.views.button.ImageLoadingButton;

public class FilmMainHeaderPraiseClick implements View.OnClickListener {
	final FilmMainAdapter adapter;
	final FilmMainHeaderViewHolder holder;
	public FilmMainHeaderPraiseClick(final FilmMainAdapter adapter,final FilmMainHeaderViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// The cast requires this listener to be set on an ImageLoadingButton; any other view
		// throws ClassCastException.
		FilmMainAdapter.getFilmDelegate(adapter).onFilmMainPraiseClick((ImageLoadingButton) view,FilmMainHeaderViewHolder.getFirstNumText(holder));
	}
	
}
