/*
 * Fetches the share link for the shown item and opens the share dialog once the link arrives. A
 * parsed URL is stored on the activity, and a null result stops here without opening a dialog. The
 * item is passed to settingShare as a departure or a note, depending on the dynamic type.
 */
package unnamed;

import com.welmenix.engine.GetShareData1101Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class ShareDataRequestCallback extends HttpRequestCallBack{
    final DynamicDetailActivity activity;
    public ShareDataRequestCallback(DynamicDetailActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onError(Throwable t, boolean strMsg) {
        super.onError(t, strMsg);
        // On error the user sees a short timeout toast and no dialog opens.
        ScreenOutput.makeShort(activity, "请求超时！");
    }
    @Override
    public void onSuccess(String s) {
        String result = GetShareData1101Engine.parseResult(EncodeUtils.removeBOM(s));
        activity.shareUrl = result;
        // A null result from the parser leaves shareUrl null and skips both the share setup and
        // the dialog.
        if (activity.shareUrl != null) {
            // The departure branch passes 2 and the note branch passes 4 as settingShare's third
            // argument, along with the matching detail object.
            if(DynamicDetailActivity.getDynamicType(activity) != 1 && DynamicDetailActivity.getDynamicType(activity) != 2)
                activity.settingShare(activity.shareTitle, activity.shareUrl, 2, DynamicDetailActivity.getDepartureDetail(activity));
            else
                activity.settingShare(activity.shareTitle, activity.shareUrl, 4, DynamicDetailActivity.getNoteDetail(activity));
            // The dialog opens only after settingShare, so the share content is already set when
            // it appears.
            activity.openUmengCustomerDialog(1, null);
        }
    }
}
