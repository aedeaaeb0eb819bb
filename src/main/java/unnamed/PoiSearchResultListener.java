/*
 * Turns POI search results into AddLocationModel rows in LocationLabelActivity's tipDataList. A
 * successful result is used only when its query equals the query this listener was built with, so
 * replies to an older search are dropped. Each POI becomes a model with a title, a city, an
 * address built from the province, city and district names, and its coordinates, and then the
 * loading view refreshes. On a socket timeout, unknown-host or network error code, the view
 * switches to a retry state backed by PoiRetryClickListener and the list is hidden. Any other code
 * is logged and the view is refreshed.
 */
package unnamed;

import android.view.View;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welmenix.model.AddLocationModel;
import com.welmenix.triphare.LocationLabelActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

public class PoiSearchResultListener implements PoiSearch.OnPoiSearchListener {

	final LocationLabelActivity activity;
	final PoiSearch.Query query;

	public PoiSearchResultListener(LocationLabelActivity activity, PoiSearch.Query query) {
		this.activity = activity;
		this.query = query;
	}

	@Override
	public void onPoiItemSearched(PoiItem detail, int rCode) {
		// 不作处理
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			// 这里要做三次判断
			// 1 result 为空
			// 2 result.getQuery() 为空
			// 3 followQuery 与 query 不同
			// followQuery 是当前结果的查询
			// query 表示原始的查询，如果不等于，那么表示这个查询已经无效
			if (result != null && result.getQuery() != null) {
				PoiSearch.Query followQuery = result.getQuery();
				// When the queries differ, nothing happens, not even a loading-view refresh.
				if (followQuery.equals(query)) {
					List<PoiItem> list = result.getPois();
					if (list != null && list.size() > 0) {
						// The list is cleared only once a non-empty result arrives. An empty
						// result keeps the earlier rows and only refreshes the view.
						activity.tipDataList.clear();
						for (PoiItem item : list) {
							AddLocationModel model = new AddLocationModel();
							model.setTitle(item.getTitle());
							model.setCityName(item.getCityName());
							StringBuffer addressBuffer = new StringBuffer();
							// The province is left out when it equals the city. Province P, city P
							// and district D give "PD"; province P, city C and district D give
							// "PCD". getProvinceName must not return null here.
							if (item.getProvinceName().equals(
									item.getCityName())) {
								addressBuffer.append(item.getCityName());
							} else {
								addressBuffer.append(item.getProvinceName()
										+ item.getCityName());
							}
							addressBuffer.append(item.getAdName());
							model.setAddress(addressBuffer.toString());
							// getLatLonPoint must not return null, or this throws.
							model.setLatitude(item.getLatLonPoint()
									.getLatitude());
							model.setLongitude(item.getLatLonPoint()
									.getLongitude());
							activity.tipDataList.add(model);
							ScreenOutput.logI(item.getTitle());
							ScreenOutput.logI(item.getProvinceName() + " "
									+ item.getCityName() + " "
									+ item.getAdName());
						}
						activity.updateLoadingView();
					} else {
						ScreenOutput.logI("对不起，没有搜索到相关数据！");
						activity.updateLoadingView();
					}
				}
			} else {
				// 提示没有搜索到相关结果
				ScreenOutput.logI("对不起，没有搜索到相关数据！");
				activity.updateLoadingView();
			}
		} else if (rCode == AMapException.CODE_AMAP_CLIENT_SOCKET_TIMEOUT_EXCEPTION || rCode == AMapException.CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION
				|| rCode == AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION) {
			// 显示按钮，让用户重新搜索
			LocationLabelActivity.getLoadingView(activity).updateLoadingType(
					2).setViewIcon(R.drawable.null_wifi_icon)
					.setTipsText("无法定位").setButtonText1("重试")
					.setLoadingViewClickListener(new PoiRetryClickListener(this));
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
