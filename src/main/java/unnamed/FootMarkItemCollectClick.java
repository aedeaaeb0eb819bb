/*
 * Forwards a collect click on a footmark item to the adapter's delegate with the stored position
 * and the clicked view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FootMarkItemAdapter;

public class FootMarkItemCollectClick implements View.OnClickListener {
	final int position;
	final FootMarkItemAdapter adapter;
	public FootMarkItemCollectClick(final FootMarkItemAdapter adapter,final int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		FootMarkItemAdapter.getDelegate(adapter).onClickItemCollect(position, view);
	}
	
}
