/*
 * Replaces the activity's recommendedData with the users parsed by GetPossiableKnown1102Engine and
 * refreshes the adapter. On failure the adapter is only refreshed, and the current recommendations
 * stay as they are.
 */
package unnamed;

import com.welmenix.engine.GetPossiableKnown1102Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.NothingNewActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

/**
 * 获取推荐数据
 */
public class RecommendedDataCallback extends HttpRequestCallBack {
    final NothingNewActivity activity;

    public RecommendedDataCallback(NothingNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(Throwable error, boolean cancelled) {
        super.onError(error, cancelled);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        String data = EncodeUtils.removeBOM(result);
        ScreenOutput.logI(data);
        List<UserInforModel> users = GetPossiableKnown1102Engine.parseResult(data);
        // Clearing before addAll replaces the list instead of growing it, so only one reply's
        // users are held. parseResult must return a non-null list, because addAll throws
        // NullPointerException on null. NothingNewMessageHandler checks this list's size against
        // 5.
        this.activity.recommendedData.clear();
        this.activity.recommendedData.addAll(users);
        this.activity.adapter.notifyDataSetChanged();
        ScreenOutput.logI(" +++++ recommendedData +++++ " + this.activity.recommendedData.size());
    }
}
