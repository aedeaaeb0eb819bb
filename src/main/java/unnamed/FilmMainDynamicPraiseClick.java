/*
 * Sends a praise click on a dynamic item to the adapter's dynamic delegate, with the row position
 * and the holder's praise button.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FilmMainAdapter;
import com.welmenix.adapter.FilmMainAdapter.DynamicItemHolder;

public class FilmMainDynamicPraiseClick implements View.OnClickListener {
	final int position;
	final FilmMainAdapter adapter;
	final DynamicItemHolder holder;
	public FilmMainDynamicPraiseClick(final FilmMainAdapter adapter,final int position,final DynamicItemHolder holder){
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// Passes the holder's praise button rather than the clicked view argument.
		FilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicPraise(position, holder.dynamicItemPraiseButton);
		
	}
	
}
