/*
 * Fetches the user's QR code for the add-trip-friend screen. On success the parsed code is set on
 * the activity, saved under SPUtils.USERQRCODE in shared preferences and shown with showQRCode. A
 * null parse or a network error shows the same busy toast.
 */
package unnamed;

import com.welmenix.engine.ShareFriendMain1167Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.AddTripFriendActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

public class UserQrCodeCallback extends HttpRequestCallBack {
    final AddTripFriendActivity activity;

    public UserQrCodeCallback(final AddTripFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final Throwable error, final boolean isOnCallback) {
        super.onError(error, isOnCallback);
        ScreenOutput.makeShort(activity, "系统繁忙，请稍候再试！");
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        t = EncodeUtils.removeBOM(t);
        // setQrCode runs before the null check, so a failed parse overwrites any earlier code on
        // the activity with null. The saved preference is left as it was.
        AddTripFriendActivity.setQrCode(activity, ShareFriendMain1167Engine.parseResult(t));
        if (AddTripFriendActivity.getQrCode(activity) != null) {
            SPUtils.setString(activity, SPUtils.USERQRCODE, AddTripFriendActivity.getQrCode(activity));
            this.activity.showQRCode(AddTripFriendActivity.getQrCode(activity));
        } else {
            ScreenOutput.makeShort(activity, "系统繁忙，请稍候再试！");
        }
    }

}
