/*
 * Handles the share request for the label page. The reply is parsed into a url and stored in
 * shareUrl. When the url is not null, a title is built from the label's tgc, sharing is set up
 * with id 8, the share is marked as loaded and the share dialog is opened.
 */
package unnamed;

import com.welmenix.engine.ShareLabelFilmMain1166Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.LabelFilmInforModel;
import com.welmenix.triphare.LabelFilmMainActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class ShareUrlCallback extends HttpRequestCallBack {

	final LabelFilmMainActivity activity;

	public ShareUrlCallback(LabelFilmMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(Throwable e, boolean fromNet) {
		super.onError(e, fromNet);
		// Every error shows the same short "request timed out" toast, whatever the cause.
		ScreenOutput.makeShort(activity, "请求超时！");
	}

	@Override
	public void onSuccess(String responseInfo) {
		super.onSuccess(responseInfo);
		// 解析返回的结果
		String result = ShareLabelFilmMain1166Engine
				.parseResult(EncodeUtils.removeBOM(responseInfo));
		// 存放分享的网页地址
		activity.shareUrl = result;
		// The field is assigned before this check, so a null parse result also clears any url from
		// an earlier request.
		if (activity.shareUrl != null) {
			activity.shareTitle = "分享[" + LabelFilmMainActivity.getLabelInfo(activity).getTgc()
					+ "]";
			String title = activity.shareTitle;
			String text = activity.shareUrl;
			// The id 8 is passed to settingShare unchanged.
			int id = 8;
			LabelFilmInforModel model = LabelFilmMainActivity.getLabelInfo(activity);
			activity.settingShare(title, text, id, model);
			LabelFilmMainActivity.setShareLoaded(activity, true);
			LabelFilmMainActivity.callShowCustomerDialog(activity);
		}
	}
}
