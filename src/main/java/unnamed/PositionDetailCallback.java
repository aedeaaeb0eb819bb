/*
 * Applies the position detail reply to the position screen. On success it switches the empty
 * layout to type 0, strips the BOM and parses. A parsed model is merged into the activity's
 * existing detail model, and that model then supplies the title text and the label before the list
 * adapter is refreshed. A null parse leaves the screen as it is. Errors and progress only reach
 * the base callback.
 */
package unnamed;

import com.welmenix.engine.GetPositionDetail1135Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.PositionDetailModel;
import com.welmenix.triphare.PositionMainActivity;
import com.welmenix.utils.EncodeUtils;

public class PositionDetailCallback extends HttpRequestCallBack {
    final PositionMainActivity activity;

    public PositionDetailCallback(PositionMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(Throwable t, boolean isOnCallback) {
        super.onError(t, isOnCallback);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        PositionMainActivity.getNullLayout(activity).updateLoadingType(0);
        result = EncodeUtils.removeBOM(result);
        PositionDetailModel model = GetPositionDetail1135Engine.parseResult(result);
        if (model != null) {
            // The activity keeps the same model object, and the navigation and collect listeners
            // read from it.
            PositionMainActivity.getDetailModel(activity).Update(model);
            PositionMainActivity.getCenterText(activity).setText(PositionMainActivity.getDetailModel(activity).getPn());
            PositionMainActivity.setLabel(activity,
                    PositionMainActivity.getDetailModel(activity).getCtn());
            PositionMainActivity.getPositionAdapter(activity).notifyDataSetChanged();
        }
    }
}
