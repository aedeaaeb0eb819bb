/*
 * Shows a toast when the server confirms a favorite request sent from the delete-style menu. A
 * failed parse or an error shows nothing beyond the base class handling.
 */
package unnamed;

import com.welmenix.engine.AddOrDeleteCollect1030Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

class FavoriteRequestCallback extends HttpRequestCallBack{
    final DynamicDetailDeleteMenuListener menuListener;
    FavoriteRequestCallback(
            DynamicDetailDeleteMenuListener menuListener) {
        this.menuListener = menuListener;
    }
    @Override
    public void onError(Throwable t, boolean strMsg) {
        super.onError(t, strMsg);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // The byte-order mark is removed before logging and parsing.
        String jsonStr = EncodeUtils.removeBOM(s);
        ScreenOutput.logI(jsonStr);
        // Only a confirmed result triggers the toast; this callback changes no local state.
        if(AddOrDeleteCollect1030Engine.parseResult(jsonStr)){
            ScreenOutput.makeShort(menuListener.activity, "收藏成功");
        }                          
    }
}
