/*
 * Loads the findings person report. A parsed list is capped, stored on the screen's data model,
 * and followed by message 1 to the screen's handler. Errors while no data model exists show a
 * retry layout.
 */
package unnamed;

import com.welmenix.engine.GetNewPersonReport1168Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.FindingsActivityLogined;
import com.welmenix.triphare.R;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

public class FindingsListCallback extends HttpRequestCallBack {

	final FindingsActivityLogined logined;

	public FindingsListCallback(FindingsActivityLogined findingsActivityLogined) {
		super();
		logined = findingsActivityLogined;
	}

	@Override
	public void onLoading(long count, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(String res) {
		// The screen is flagged for refresh before parsing, so even an unparsable response sets
		// the flag.
		FindingsActivityLogined.setNeedRefresh(logined,true);
		super.onSuccess(res);
		res = EncodeUtils.removeBOM(res);
		ScreenOutput.logE("xxxxxxx：" + res);
		List<UserInforModel> list = GetNewPersonReport1168Engine
				.parseResult(res);
		// A null list sends no message. For example, 12 parsed entries become the first 9 through
		// subList, a view backed by the parsed list.
		if (list != null) {
			// Show at most nine people
			if (list.size() > 9) {
				list = list.subList(0, 9);
			}
			FindingsActivityLogined.getDataModel(logined).setLy(list);
			logined.findingsLoginedHandler.obtainMessage(1).sendToTarget();
		}

	}

	@Override
	public void onError(Throwable tr, boolean isOnCallback) {
		if (FindingsActivityLogined.getDataModel(logined) == null)
			FindingsActivityLogined.getLoadingView(logined)
					.updateLoadingType(2)
					.setViewIcon(R.drawable.null_wifi_icon)

					.setTipsText("无网络连接\n请点击按钮重新加载").setButtonText1("重新加载")
					.setLoadingViewClickListener(
							new FindingsRetryListener(this));
		super.onError(tr, isOnCallback);
	}
}
