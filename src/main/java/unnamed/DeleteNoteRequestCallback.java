/*
 * Handles the server reply to deleting the shown item, which is a departure or a note. On success
 * it deletes the local cache entry for the current user and the item id, and shows a toast. It
 * posts an UpdateDynamicEvent with first argument 1 and then closes the detail activity. It
 * reaches the activity through the menu listener that started the request.
 */
package unnamed;

import com.welmenix.engine.DeleteNoteDetail1022Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.UpdateDynamicEvent;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

class DeleteNoteRequestCallback extends HttpRequestCallBack{
    final DynamicDetailDeleteMenuListener menuListener;
    DeleteNoteRequestCallback(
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
        String jsonStr = EncodeUtils.removeBOM(s);
        ScreenOutput.logI(jsonStr);
        // Nothing happens on a failed parse: the activity stays open and no event is posted.
        if(DeleteNoteDetail1022Engine.parseResult(jsonStr)){
            // Types 1 and 2 delete by the note's Tid; any other type deletes by the departure's
            // Sid.
            if(DynamicDetailActivity.getDynamicType(menuListener.activity) != 1 && DynamicDetailActivity.getDynamicType(menuListener.activity) != 2){
                // The menu listener already removed this cache entry before it sent the request.
                // This second delete runs with the same user id and item id.
                DynamicDetailActivity.getNothingNewDbOperator(menuListener.activity).deleteNothingNewCacheByeID(SPUtils.getString(menuListener.activity, SPUtils.USERGUID, ""), DynamicDetailActivity.getDepartureDetail(menuListener.activity).getSid());
                ScreenOutput.makeShort(menuListener.activity, "邀约已删除");
                // Here the first argument is 1, while the like and comment updates send 0.
                BusProvider.getInstance().post(new UpdateDynamicEvent(1, DynamicDetailActivity.getDepartureDetail(menuListener.activity).getSid(), DynamicDetailActivity.getDepartureDetail(menuListener.activity).getCm(), DynamicDetailActivity.getDepartureDetail(menuListener.activity).getPr(), DynamicDetailActivity.getDepartureDetail(menuListener.activity).getPy()));
            }else{
                DynamicDetailActivity.getNothingNewDbOperator(menuListener.activity).deleteNothingNewCacheByeID(SPUtils.getString(menuListener.activity, SPUtils.USERGUID, ""), DynamicDetailActivity.getNoteDetail(menuListener.activity).getTid());
                ScreenOutput.makeShort(menuListener.activity, "状态已删除");
                BusProvider.getInstance().post(new UpdateDynamicEvent(1, DynamicDetailActivity.getNoteDetail(menuListener.activity).getTid(), DynamicDetailActivity.getNoteDetail(menuListener.activity).getCm(), DynamicDetailActivity.getNoteDetail(menuListener.activity).getPr(), DynamicDetailActivity.getNoteDetail(menuListener.activity).getPy()));
            }
            // finish comes last, after the cache delete, the toast and the event have read the
            // item's detail.
            menuListener.activity.finish();
        }
    }
}
