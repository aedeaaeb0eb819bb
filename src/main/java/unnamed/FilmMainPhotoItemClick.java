/*
 * Reports a photo tap in the nested photo adapter to the outer film delegate with that adapter's
 * photo list and the tapped position.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FilmMainAdapter;
import com.welmenix.adapter.FilmMainAdapter.FilmPhotoItemAdater;

public class FilmMainPhotoItemClick implements View.OnClickListener {
	final int position;
	final FilmPhotoItemAdater itemAdapter;
	public FilmMainPhotoItemClick(final FilmPhotoItemAdater adapter,final int position){
		this.itemAdapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The delegate is reached through the item adapter's filmMainAdapter field.
		FilmMainAdapter.getFilmDelegate(itemAdapter.filmMainAdapter).onFilmPhotoItemClick(FilmPhotoItemAdater.getPhotos(itemAdapter),position);
	}
	
}
