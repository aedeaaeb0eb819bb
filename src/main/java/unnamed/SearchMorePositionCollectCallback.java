/*
 * Handles the collect reply for a position item: a true parse removes the row at the listener's
 * position and then refreshes or empties the list.
 */
package unnamed;

import com.welmenix.engine.GetPositionCollect1158Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.utils.EncodeUtils;

class SearchMorePositionCollectCallback extends HttpRequestCallBack
{
    final CollectActionSheetListener owner;

    SearchMorePositionCollectCallback(CollectActionSheetListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data)
    {
        super.onSuccess(data);
        // The data is stripped of a BOM first; a false result changes nothing.
        if (GetPositionCollect1158Engine.parseResult(EncodeUtils.removeBOM(data)))
        {
            owner.activity.getDataList().remove(owner.position);
            if (owner.activity.getDataList().size() == 0)
            {
                owner.activity.updateEmptyList();
            }
            else
            {
                owner.activity.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(Throwable error, boolean strMsg)
    {
        // Failures reach only the base class; the list is left as it was.
        super.onError(error, strMsg);
    }
}
