/*
 * Asks the adapter's dynamic delegate to show a menu for the stored row, passing the clicked view
 * first and the position second.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FilmMainAdapter;

public class FilmMainShowMenuClick implements View.OnClickListener {
	final FilmMainAdapter adapter;
	final int position;
	public FilmMainShowMenuClick(final FilmMainAdapter adapter,final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		FilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicShowMenu(view, position);
		
	}
	
}
