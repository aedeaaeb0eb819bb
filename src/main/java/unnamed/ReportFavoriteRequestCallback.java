/*
 * Shows a toast when the server confirms a favorite request sent from the report menu. A failure
 * is logged before the base class error handling runs.
 */
package unnamed;

import com.welmenix.engine.AddOrDeleteCollect1030Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

class ReportFavoriteRequestCallback extends HttpRequestCallBack{
    final DynamicDetailReportMenuListener menuListener;
    ReportFavoriteRequestCallback(
            DynamicDetailReportMenuListener menuListener) {
        this.menuListener = menuListener;
    }
    @Override
    public void onError(Throwable t, boolean strMsg) {
        // The log line is written before the base handler runs, the reverse of the order used in
        // the like callback.
        ScreenOutput.logI("onFailure!!");
        super.onError(t, strMsg);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        String jsonStr = EncodeUtils.removeBOM(s);
        ScreenOutput.logI(jsonStr);
        // No local state changes here, only the toast on a confirmed result.
        if(AddOrDeleteCollect1030Engine.parseResult(jsonStr)){
            ScreenOutput.makeShort(menuListener.activity, "收藏成功");
        }                          
    }
}
