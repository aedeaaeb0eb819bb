/*
 * Handles the HTTP reply for a follow toggle on a footmark item. When the response, with any BOM
 * removed, parses as success, it flips the model's fo flag between 0 and 1. It then shows
 * follow_add for 0 and follow_complete for 1. Errors only run the base handling.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.welmenix.engine.GetPositionCollect1158Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.FootMarkItemModel;
import com.welmenix.triphare.FootmarkActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.EncodeUtils;

public class FootFollowCallback extends HttpRequestCallBack {
    final FootmarkActivity activity;
    final View view;
    final FootMarkItemModel model;
    public FootFollowCallback(FootmarkActivity activity,View v ,FootMarkItemModel model) {
        this.activity = activity;
        this.view = v;
        this.model = model;
    }

    @Override
    public void onSuccess(String arg0) {
        super.onSuccess(arg0);
        boolean isSuccess = GetPositionCollect1158Engine.parseResult(
                EncodeUtils.removeBOM(arg0));
        if (isSuccess) {
            // The view given to the constructor must be an ImageView, or this cast throws.
            ImageView img = (ImageView) view;
            model.setFo(model.getFo() == 0 ?  1 : 0 );
            img.setImageResource(model.getFo() == 0 ? R.drawable.follow_add : R.drawable.follow_complete);
        }
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        super.onError(error, isOnCallback);
    }
}
