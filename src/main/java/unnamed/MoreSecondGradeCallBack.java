/*
 * Handles the HTTP reply for the more-labels screen. It strips a byte-order mark, picks a parser
 * from the activity's type and tag type, and passes the outcome to the activity's setDataHandler:
 * code 1 with the list, 0 for no data, or 2 when the request fails. These codes match the cases in
 * MoreSecondGradeHandler.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetHotLable1170Engine;
import com.welmenix.engine.GetMoreSecondFilm1173Engine;
import com.welmenix.engine.GetMoreSecondGradeLabel1155Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.LabelFilmInforChildModel;
import com.welmenix.triphare.MoreSecondGradeActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreSecondGradeCallBack extends HttpRequestCallBack {

    final MoreSecondGradeActivity activity;

    public MoreSecondGradeCallBack(MoreSecondGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        super.onError(arg0, arg1);
        // A failure only posts code 2; the handler then chooses between a full-screen error and a
        // footer error based on the page index.
        activity.setDataHandler.obtainMessage(2).sendToTarget();

    }

    @Override
    public void onSuccess(String arg0) {
        super.onSuccess(arg0);
        String jsonResult = EncodeUtils.removeBOM(arg0);
        // Starts as an empty list, so an unmatched type, or a tag type other than "0" or "1", ends
        // as code 0 rather than null.
        List<LabelFilmInforChildModel> labelList = new ArrayList<LabelFilmInforChildModel>();

        switch (MoreSecondGradeActivity.getType(activity)) {
            case 0:
                if (MoreSecondGradeActivity.getTgTp(activity).equals("0")) {
                    labelList = GetMoreSecondGradeLabel1155Engine.parseResult(jsonResult);
                } else if (MoreSecondGradeActivity.getTgTp(activity).equals("1")) {
                    labelList = GetMoreSecondFilm1173Engine.parseResult(jsonResult);
                }

                break;

            case 1:
                // 热门标签
                labelList = GetHotLable1170Engine.parseResult(jsonResult);

                break;
            default:
                break;
        }

        // A null parse result and an empty one both count as no data.
        if (labelList != null && labelList.size() != 0) {
            Message msg = activity.setDataHandler.obtainMessage(1);
            msg.obj = labelList;
            msg.sendToTarget();
        } else {
            // 数据为空
            activity.setDataHandler.obtainMessage(0).sendToTarget();
        }
    }

}
