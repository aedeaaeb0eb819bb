/*
 * Click handler for one search result row. It logs "AAE_4", returns the row's PositionModel under
 * "location" with RESULT_OK, then finishes the location screen, which it reaches through
 * callback.searchWatcher.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmenix.model.PositionModel;
import com.umeng.analytics.MobclickAgent;

class LocationItemClickListener implements View.OnClickListener {

	final LocationSearchCallback callback;
	final PositionModel model;

	LocationItemClickListener(LocationSearchCallback callback,
			PositionModel model) {
		super();
		this.callback = callback;
		this.model = model;
	}

	@Override
	public void onClick(View arg0) {

		MobclickAgent.onEvent(callback.searchWatcher.activity, "AAE_4");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("location", model);
		intent.putExtras(bundle);
		callback.searchWatcher.activity.setResult(Activity.RESULT_OK, intent);
		callback.searchWatcher.activity.finish();
	}

}
