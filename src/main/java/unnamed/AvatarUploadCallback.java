/*
 * Handles the reply to an avatar change request for MyInfoActivity, showing a loading dialog when
 * the request starts and dismissing it on both error and success. On success the response, with
 * its BOM removed, goes to ChangeUserInfor1042Engine.parseResult, and a non-null path is both
 * displayed and stored.
 */
package unnamed;

import android.net.Uri;

import com.welmenix.engine.ChangeUserInfor1042Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.MyInfoActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;

public class AvatarUploadCallback extends HttpRequestCallBack {
    final MyInfoActivity activity;

    public AvatarUploadCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        super.onStarted();
        this.activity.showLoadingDialog();
    }

    @Override
    public void onError(Throwable error, boolean cancelled) {
        super.onError(error, cancelled);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        String iconPath = ChangeUserInfor1042Engine.parseResult(EncodeUtils.removeBOM(result));
        // A null path leaves the shown image and the stored SPUtils.PERSIONINFO_ICONPATH
        // unchanged, but the dialog is still dismissed below.
        if(iconPath != null) {
            MyInfoActivity.getUserIcon(this.activity).setImageURI(Uri.parse(iconPath));
            SPUtils.setString(this.activity, SPUtils.PERSIONINFO_ICONPATH, iconPath);
        }

        this.activity.dismissLoadingDialog();
    }
}
