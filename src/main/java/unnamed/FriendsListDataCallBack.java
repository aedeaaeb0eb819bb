/*
 * Parses friends-list data and hands it to the activity's setDataHandler instead of updating views
 * here. Several request kinds share this one callback, so the activity's list type decides which
 * engine parses the reply. Success sends message 1 with the parsed list as obj. Failure sends
 * message 2 with no payload.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetFilmPraised1163Engine;
import com.welmenix.engine.GetLabelEngagementTogether1150Engine;
import com.welmenix.engine.GetMinevisitor1172Engine;
import com.welmenix.engine.GetNewPersonReport1168Engine;
import com.welmenix.engine.GetPositionPraiseList1141Engine;
import com.welmenix.engine.GetPositionVisitorList1140Engine;
import com.welmenix.engine.GetPraiseList1036Engine;
import com.welmenix.engine.GetTogetherFriends1037Engine;
import com.welmenix.engine.GetVisitorsList1116Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.FriendsListActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

public class FriendsListDataCallBack extends HttpRequestCallBack {
    final FriendsListActivity activity;

    public FriendsListDataCallBack(final FriendsListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoading(final long count, final long current, final boolean progress) {
    }

    @Override
    public void onSuccess(final String t) {
        super.onSuccess(t);
        final String res = EncodeUtils.removeBOM(t);
        ScreenOutput.logI("xxxxx----xxxxx\uff1a" + res);
        List<UserInforModel> list = null;
        // Types are grouped by parser. Types 1, 2, 7, 8 and 9 share the together-friends engine, 3
        // and 5 the visitors engine, and 4 and 6 the praise engine. Types 13 to 16 share the
        // film-praised engine, while 10, 11, 12, 17 and 18 each have their own. An unlisted type
        // leaves list null, and message 1 is still sent with a null obj.
        switch (FriendsListActivity.getListType(activity)) {
        case 1:
        case 2:
        case 7:
        case 8:
        case 9:
            list = GetTogetherFriends1037Engine.parseResult(res);
            break;
        case 3:
        case 5:
            list = GetVisitorsList1116Engine.parseResult(res);
            break;
        case 4:
        case 6:
            list = GetPraiseList1036Engine.parseResult(res);
            break;
        case 10:
            list = GetPositionPraiseList1141Engine.parseResult(res);
            break;
        case 11:
            list = GetPositionVisitorList1140Engine.parseResult(res);
            break;
        case 12:
            list = GetLabelEngagementTogether1150Engine.parseResult(res);
            break;
        case 13:
        case 14:
        case 15:
        case 16:
            list = GetFilmPraised1163Engine.parseResult(res);
            break;
        case 17:
            list = GetNewPersonReport1168Engine.parseResult(res);
            break;
        case 18:
            list = GetMinevisitor1172Engine.parseResult(res);
            break;
        }
        // obtainMessage binds the message to setDataHandler, so sendToTarget delivers it to that
        // handler.
        final Message msg = activity.setDataHandler.obtainMessage(1);
        msg.obj = list;
        msg.sendToTarget();
    }

    @Override
    public void onError(final Throwable t, final boolean errorMsg) {
        super.onError(t, errorMsg);
        final Message msg = activity.setDataHandler.obtainMessage(2);
        msg.sendToTarget();
    }
}
