/*
 * Tracks one image upload for PositionPhotoAdapter: while sending it sets the model to state 2 and
 * shrinks the item view as progress rises; on success it stores the returned iid and sets state 3;
 * on error or cancel it sets state 4. Each ending path then calls adapter.onSchedule.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.welmenix.adapter.PositionPhotoAdapter;
import com.welmenix.engine.PostImageFile1146Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ImageModel;
import com.welmenix.utils.EncodeUtils;

import org.xutils.common.Callback;

public class PositionPhotoUploadCallback extends HttpRequestCallBack {

    final PositionPhotoAdapter adapter;
    final TextView textView;
    final ImageModel model;
    final View view;

    public PositionPhotoUploadCallback(final PositionPhotoAdapter adapter, final TextView text, final ImageModel model, final View itemView  ){
        this.adapter = adapter;
        this.textView = text;
        this.model = model;
        this.view = itemView;
    }


    @Override
    public void onStarted() {
        super.onStarted();
        textView.setText("");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        model.setState(2);
        if (isUploading) {
            // Height is the unsent share of itemSize: total 200, current 50 and itemSize 300 give
            // (1 - 0.25) * 300 = 225, reaching 0 once every byte is sent. frameParams is one
            // object on the adapter, changed for every upload.
            adapter.frameParams.height = (int) (
                    (1f - (float) current / total) * adapter.itemSize);
            view.setLayoutParams(adapter.frameParams);
        }
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        ImageModel newModel = PostImageFile1146Engine.parseResult(EncodeUtils.removeBOM(result));
        // If parseResult returns null, the model keeps its earlier state, yet onSchedule is still
        // called.
        if (newModel != null) {
            model.setIid(newModel.getIid());
            model.setLocal(false);
            // url and tu are both set to localUrl, not to values from the server response.
            model.setUrl(model.getLocalUrl());
            model.setTu(model.getLocalUrl());
            model.setState(3);
        }
        adapter.onSchedule();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        model.setState(4);
        adapter.onSchedule();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        super.onCancelled(cex);
        model.setState(4);
        adapter.onSchedule();
    }
}
