/*
 * Handles a successful share-link response. It strips the byte-order mark, parses out the URL, and
 * builds a share text from the detail model's pn and pcn, separated by two spaces. It passes these
 * to settingShare with type 6 and the model, then opens the share dialog with
 * openUmengCustomerDialog(5, null). Errors get only the base handling.
 */
package unnamed;

import com.welmenix.engine.GetSharePosition1144Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.PositionMainActivity;
import com.welmenix.utils.EncodeUtils;

public class ShareCallback extends HttpRequestCallBack {
    private PositionMainActivity activity;

    public ShareCallback(PositionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        super.onError(error, isOnCallback);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        String shareUrl = EncodeUtils.removeBOM(content);
        shareUrl = GetSharePosition1144Engine.parseResult(shareUrl);
        String shareContent = "分享 " + PositionMainActivity.getDetailModel(activity).getPn()
                + "  " + PositionMainActivity.getDetailModel(activity).getPcn();

        activity.settingShare(shareContent, shareUrl, 6, PositionMainActivity.getDetailModel(activity));
        activity.openUmengCustomerDialog(5, null);
    }
}
