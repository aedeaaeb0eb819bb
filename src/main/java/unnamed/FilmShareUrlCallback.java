/*
 * Receives the share URL for the film page. When one comes back, it configures sharing and opens
 * the share dialog. A request error shows a short toast.
 */
package unnamed;

import com.welmenix.engine.ShareLabelFilmMain1166Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.FilmMainActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class FilmShareUrlCallback extends HttpRequestCallBack {

	
	final FilmMainActivity activity;

	public FilmShareUrlCallback(FilmMainActivity filmMainActivity) {
		super();
		activity = filmMainActivity;
	}

	@Override
	public void onError(Throwable tr, boolean isOnCallback) {
		super.onError(tr, isOnCallback);
		ScreenOutput.makeShort(activity, "请求超时！");
	}

	@Override
	public void onSuccess(String res) {
		super.onSuccess(res);
		res = EncodeUtils.removeBOM(res);
		String url = ShareLabelFilmMain1166Engine.parseResult(res);
		// The parsed URL replaces shareUrl even when it is null. Only a non-null URL builds a
		// title from the film's tgc, calls settingShare with the value 9, marks the page as shared
		// and shows the dialog.
		activity.shareUrl = url;
		if (activity.shareUrl != null) {
			activity.shareTitle = "分享[" + FilmMainActivity.getFilmInfor(activity).getTgc() + "]";
			activity.settingShare(activity.shareTitle,
					activity.shareUrl,
					9,
					FilmMainActivity.getFilmInfor(activity));
			FilmMainActivity.setHasShared(activity, true);
			FilmMainActivity.showShareDialog(activity);
		}
	}
}
