/*
 * Tells the footmark adapter's delegate that network settings was clicked; no position or view is
 * passed along.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.FootMarkItemAdapter;

public class FootMarkNetworkSettingsClick implements View.OnClickListener {
	final FootMarkItemAdapter adapter;
	public FootMarkNetworkSettingsClick(final FootMarkItemAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		FootMarkItemAdapter.getDelegate(adapter).onClickNetworkSettings();
	
	}
	
}
