/*
 * Receives the result of the OAuth binding started by ShareButtonClickListener and shows a toast
 * at each stage. Binding counts as successful only when the returned bundle has a non-empty uid.
 * On success the platform's status label is switched to the exit text, so the next click on that
 * row offers unbinding instead.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

// 绑定
class ShareAuthListener implements SocializeListeners.UMAuthListener {

    /**
     * Used only for its activity, which serves as the toast context.
     */
    final ShareButtonClickListener shareClickListener;

    final TextView statusView;
    final String exitText;

    ShareAuthListener(ShareButtonClickListener shareClickListener, final TextView statusView,
            final String exitText) {
        this.shareClickListener = shareClickListener;

        this.statusView = statusView;
        this.exitText = exitText;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Toast.makeText(shareClickListener.activity, "授权开始!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        Toast.makeText(shareClickListener.activity, "授权错误!" + e.getErrorCode(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        String uid = value.getString("uid");
        // An empty or missing uid is reported as a failure with a longer toast and leaves the
        // label unchanged.
        if (!TextUtils.isEmpty(uid)) {
            Toast.makeText(shareClickListener.activity, "授权完成!", Toast.LENGTH_SHORT).show();
            statusView.setText(exitText);
        } else {
            Toast.makeText(shareClickListener.activity, "授权失败...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(shareClickListener.activity, "授权取消!", Toast.LENGTH_SHORT).show();
    }
}
