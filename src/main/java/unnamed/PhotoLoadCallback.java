/*
 * Bridges the photo HTTP request to PositionPhotoActivity's myHandler. A successful response has
 * its byte-order mark stripped, is parsed into a list of ImageModel, and is posted as what 1 with
 * the list in obj. An error posts what 2 with no payload. PhotoHandler consumes both on the
 * handler's thread.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetPositionPhoto1147Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ImageModel;
import com.welmenix.triphare.PositionPhotoActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class PhotoLoadCallback extends HttpRequestCallBack {
    private PositionPhotoActivity activity;

    public PhotoLoadCallback(PositionPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        List<ImageModel> requestImage = GetPositionPhoto1147Engine.parseResult(EncodeUtils.removeBOM(content));
        Message msg = activity.myHandler.obtainMessage();
        // PhotoHandler accepts a null or empty list here and treats it as a page with no items.
        msg.obj = requestImage;
        msg.what = 1;
        msg.sendToTarget();
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        super.onError(error, isOnCallback);
        Message msg = activity.myHandler.obtainMessage();
        msg.what = 2;
        msg.sendToTarget();
    }
}
