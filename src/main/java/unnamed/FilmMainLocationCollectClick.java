/*
 * Forwards a location collect click to the dynamic delegate, passing the clicked view first and
 * then the stored row position.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FilmMainAdapter;

public class FilmMainLocationCollectClick implements View.OnClickListener {
	final FilmMainAdapter adapter;
	final int position;
	public FilmMainLocationCollectClick(final FilmMainAdapter adapter,final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		FilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicLocationCollect(view, position);
		
	}
	
}
