/*
 * Turns input-tip results into AddLocationModel rows in LocationLabelActivity's tipDataList. On
 * success the list is rebuilt with one model per tip and the loading view is refreshed. On a
 * socket timeout, unknown-host or network error code, the loading view switches to a retry state
 * whose button goes through InputtipsRetryClickListener, and the list is hidden. Any other code is
 * logged and the loading view is refreshed.
 */
package unnamed;

import android.view.View;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.welmenix.model.AddLocationModel;
import com.welmenix.triphare.LocationLabelActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;

import java.util.List;

public class InputtipsResultListener implements Inputtips.InputtipsListener {

	final LocationLabelActivity activity;

	public InputtipsResultListener(LocationLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetInputtips(List<Tip> inputtiplist, int rCode) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			// 成功
			activity.tipDataList.clear();
			// The list is cleared first so rows from an earlier keyword do not stay. An empty tip
			// list leaves it empty.
			for (Tip tip : inputtiplist) {
				AddLocationModel model = new AddLocationModel();
				model.setTitle(tip.getName());
				model.setCityName(StringUtils.filtrationCity(tip.getDistrict()));
				// The raw district text is used as the address, and the city name is derived from
				// the same text.
				model.setAddress(tip.getDistrict());
				// No position is taken from the tip, so -1 is stored for both coordinates.
				model.setLatitude(-1);
				model.setLongitude(-1);
				activity.tipDataList.add(model);
				ScreenOutput
						.logI("tip " + tip.getDistrict() + " " + tip.getName());
			}
			activity.updateLoadingView();
		} else if (rCode == AMapException.CODE_AMAP_CLIENT_SOCKET_TIMEOUT_EXCEPTION || rCode == AMapException.CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION
				|| rCode == AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION) {
			// 显示按钮，让用户重新搜索
			LocationLabelActivity.getLoadingView(activity).updateLoadingType(
					2).setViewIcon(R.drawable.null_wifi_icon)
					.setTipsText("无法定位").setButtonText1("重试")
					.setLoadingViewClickListener(new InputtipsRetryClickListener(this));
			// The list is hidden so only the retry view shows.
			LocationLabelActivity.getListView(activity).setVisibility(View.GONE);
		} else if (rCode == AMapException.CODE_AMAP_INVALID_USER_KEY) {
			ScreenOutput.logI("对不起，没有搜索到相关数据！");
			activity.updateLoadingView();
		} else {
			ScreenOutput.logI("未知错误，请稍后重试！");
			activity.updateLoadingView();
		}
	}
}
