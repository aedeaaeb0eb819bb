/*
 * Forwards a collect click to the adapter's delegate with the stored position and the clicked
 * view; it makes the same call as FootMarkItemCollectClick.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FootMarkItemAdapter;

public class FootMarkItemOutWeekCollectClick implements View.OnClickListener {
	final int position;
	final FootMarkItemAdapter adapter;
	public FootMarkItemOutWeekCollectClick(final FootMarkItemAdapter adapter,final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		FootMarkItemAdapter.getDelegate(adapter).onClickItemCollect(position, view);
	}
	
}
