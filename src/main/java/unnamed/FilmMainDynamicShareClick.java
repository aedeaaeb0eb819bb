/*
 * Sends a share click on a dynamic item to the adapter's dynamic delegate, with the row position
 * and the holder's share button.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FilmMainAdapter;
import com.welmenix.adapter.FilmMainAdapter.DynamicItemHolder;

public class FilmMainDynamicShareClick implements View.OnClickListener {
	final int position;
	final FilmMainAdapter adapter;
	final DynamicItemHolder holder;
	public FilmMainDynamicShareClick(final FilmMainAdapter adapter,final int position,final DynamicItemHolder holder){
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// Passes the holder's share button rather than the clicked view argument.
		FilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicShare(position, holder.dynamicItemShareButton);
		
	}
	
}
