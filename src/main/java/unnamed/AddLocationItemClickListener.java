/*
 * Selects a tapped place from the add-location list. Its coordinates are copied into the
 * activity's shared point, and it becomes the only selected entry and the chosen location. The
 * list then redraws, the right text shows, and the map camera moves to the place at the current
 * zoom.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.welmenix.map.AMapUtils;
import com.welmenix.triphare.AddLocationActivity;
import com.umeng.analytics.MobclickAgent;

public class AddLocationItemClickListener implements
		AdapterView.OnItemClickListener {

	final AddLocationActivity activity;
	
	public AddLocationItemClickListener(
			final AddLocationActivity activity
	) {
		this.activity = activity;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(activity, "AX_4");
		// The shared point is updated in place, not replaced, so other code holding latLonPoint
		// sees the new position.
		activity.latLonPoint.setLatitude(
				activity.locationListData.get(position).getLatitude());
		activity.latLonPoint.setLongitude(
				activity.locationListData.get(position).getLongitude());

		// All entries are cleared first so that exactly one stays selected.
		for (int i = 0; i < activity.locationListData.size(); i++) {
			activity.locationListData.get(i).setSelected(false);
		}

		activity.locationListData.get(position).setSelected(true);
		activity.selectLocationInfo = activity.locationListData.get(position);

		// 刷新是否选中的状态
		activity.locationAdapter.notifyDataSetChanged();
		activity.isCameraChange = false;
		AddLocationActivity.getRightText(activity).setVisibility(View.VISIBLE);

		// 在地图上显示选中的内容
		AddLocationActivity.getAMap(activity).moveCamera(
				CameraUpdateFactory.newLatLngZoom(
						AMapUtils.convertToLatLng(activity.latLonPoint),
						AddLocationActivity.getZoomLevel(activity)));
	}

}
