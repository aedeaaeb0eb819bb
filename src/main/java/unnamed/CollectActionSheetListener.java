/*
 * Handles the action sheet opened for one result in the dynamic search list: its first button
 * builds request parameters from the stored model and sends them through one of two engines,
 * chosen by ty. Either callback reads this listener's activity and position on success to remove
 * that row, so position must still be the row's index in the activity's data list when the reply
 * arrives.
 */
package unnamed;

import com.welmenix.engine.AddOrDeleteCollect1030Engine;
import com.welmenix.engine.GetPositionCollect1158Engine;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.SearchMoreDynamicActivity;
import com.welmenix.views.ActionSheet;

import java.util.HashMap;
import java.util.Map;

public class CollectActionSheetListener implements ActionSheet.ActionSheetListener
{
    DynamicModel model;
    SearchMoreDynamicActivity activity;
    /**
     * Index into the activity's data list, passed to remove(int) by the callbacks.
     */
    int position;

    public CollectActionSheetListener(SearchMoreDynamicActivity activity, DynamicModel model, int position)
    {
        this.activity = activity;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel)
    {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index)
    {
        // Only index 0 sends a request; other buttons do nothing.
        switch (index)
        {
            case 0:
                Map<String, Object> params = new HashMap<String, Object>();
                // type 2 is a position, other types are dynamics
                if (model.getTy() == 2)
                {
                    params.put("psid", model.getFid());
                    params.put("op", "0");
                    GetPositionCollect1158Engine.getResult(new SearchMorePositionCollectCallback(this), params, activity);
                }
                else
                {
                    // For ty 0 the sid is sent under the tid key; every other ty that is not 2
                    // sends tid.
                    if (model.getTy() == 0)
                    {
                        params.put("tid", model.getSid());
                    }
                    else
                    {
                        params.put("tid", model.getTid());
                    }
                    // ty goes as a string, so ty 1 is sent as "1".
                    params.put("ty", model.getTy() + "");
                    params.put("fid", model.getFid());
                    params.put("op", "0");
                    AddOrDeleteCollect1030Engine.getResult(new DynamicCollectCallback(this), params, activity);
                }
            default:
                ;
        }
    }
}
