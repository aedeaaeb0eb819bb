package unnamed;

import android.view.View;

import com.welmenix.adapter.MineSettingsAppsAdapter;

/**
 * Passes a tap on an app row's download button, with the row position, to the adapter's listener.
 */
public class DownloadClickListener implements View.OnClickListener {
	final MineSettingsAppsAdapter adapter;
	final int position;

	public DownloadClickListener(final MineSettingsAppsAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.oclvil.onClickItemButton(position);
	}
}
