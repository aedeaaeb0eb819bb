/*
 * Toggles the current user's like on the shown item after the server confirms the like request.
 * The item is a departure detail or a note detail, chosen by the activity's dynamic type. On a
 * successful parse it flips the local like flag, adjusts the like count, and sets the button
 * state. It then adds or removes the user's avatar in the adapter and posts an UpdateDynamicEvent
 * on the shared bus so other screens can sync. An error only logs, so the local like state and the
 * button stay as they were.
 */
package unnamed;

import com.welmenix.engine.ClickPraise1028Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.UpdateDynamicEvent;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ElasticityButton;

public class ClickPraiseRequestCallback extends HttpRequestCallBack {
    final DynamicDetailActivity activity;
    final ElasticityButton praiseButton;
    public ClickPraiseRequestCallback(DynamicDetailActivity activity,ElasticityButton praiseSwitchBtn) {
        super();
        this.activity = activity;
        this.praiseButton = praiseSwitchBtn;
    }
    @Override
    public void onError(Throwable t, boolean strMsg) {
        super.onError(t, strMsg);
        ScreenOutput.logI("onFailure!!");
    }
    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // The byte-order mark is stripped before logging and parsing, so a response that begins
        // with one still parses.
        String jsonStr = EncodeUtils.removeBOM(s);
        ScreenOutput.logI(jsonStr);
        // Local state changes only when the engine reports success; if the parse fails, nothing
        // below runs.
        if (ClickPraise1028Engine.parseResult(jsonStr)) {

            // Holds the current user's id, nickname, gender and icon path from preferences; the
            // adapter uses it to add or remove this user's praise icon.
            UserInforModel infor = new UserInforModel();
            infor.setFid(SPUtils.getString(activity, SPUtils.USERGUID, ""));
            infor.setNn(SPUtils.getString(activity,
                    SPUtils.PERSIONINFO_NICKNAME, ""));
            // A missing gender key falls back to "0". A stored value that is not a decimal integer
            // makes parseInt throw NumberFormatException and abort the update.
            infor.setGd(Integer.parseInt(SPUtils.getString(activity,
                    SPUtils.PERSIONINFO_GENDER, "0")));
            infor.setFu(SPUtils.getString(activity,
                    SPUtils.PERSIONINFO_ICONPATH, ""));
            // Types 1 and 2 work on the note detail; every other type works on the departure
            // detail. Both branches run the same steps in the same order.
            if(DynamicDetailActivity.getDynamicType(activity) != 1 && DynamicDetailActivity.getDynamicType(activity) != 2){
                // 切换邀约的赞状态，修改赞数
                DynamicDetailActivity.getDepartureDetail(activity).setPy(
                        DynamicDetailActivity.getDepartureDetail(activity).getPy() == 0 ? 1 : 0);
                // The count reads the flag after it has been flipped, so the order of these two
                // steps matters. Example: Py 0 and Pr 5 become Py 1 and Pr 6. Py 1 and Pr 6 become
                // Py 0 and Pr 5. If the steps were swapped, the count would move the wrong way.
                DynamicDetailActivity.getDepartureDetail(activity).setPr(
                        DynamicDetailActivity.getDepartureDetail(activity).getPy() == 0 ? DynamicDetailActivity.getDepartureDetail(activity).getPr()-1 : DynamicDetailActivity.getDepartureDetail(activity).getPr()+1);

                // The button is on exactly when the new flag is nonzero.
                praiseButton.setButtonSwitch(DynamicDetailActivity.getDepartureDetail(activity).getPy() == 0 ? false : true);
                if (DynamicDetailActivity.getDepartureDetail(activity).getPy() == 0) {
                    // The adapter gets the already adjusted count along with the user info.
                    activity.adapter.removePraiseIcon(infor, DynamicDetailActivity.getDepartureDetail(activity).getPr());
                } else {
                    activity.adapter.addPraiseIcon(infor, DynamicDetailActivity.getDepartureDetail(activity).getPr());
                }
                // The first argument is 0 here, while the note-delete callback passes 1. The event
                // carries the item's Sid, comment count, like count and flag.
                BusProvider.getInstance().post(new UpdateDynamicEvent(0, DynamicDetailActivity.getDepartureDetail(activity).getSid(), DynamicDetailActivity.getDepartureDetail(activity).getCm(), DynamicDetailActivity.getDepartureDetail(activity).getPr(), DynamicDetailActivity.getDepartureDetail(activity).getPy()));
            }else{
                // 切换状态的赞状态，修改赞数
                DynamicDetailActivity.getNoteDetail(activity).setPy(
                        DynamicDetailActivity.getNoteDetail(activity).getPy() == 0 ? 1 : 0);
                // As in the other branch, the new flag decides whether the count goes down or up.
                DynamicDetailActivity.getNoteDetail(activity).setPr(
                        DynamicDetailActivity.getNoteDetail(activity).getPy() == 0 ? DynamicDetailActivity.getNoteDetail(activity).getPr()-1 : DynamicDetailActivity.getNoteDetail(activity).getPr()+1);

                praiseButton.setButtonSwitch(DynamicDetailActivity.getNoteDetail(activity).getPy() == 0 ? false : true);
                if (DynamicDetailActivity.getNoteDetail(activity).getPy() == 0) {
                    activity.adapter.removePraiseIcon(infor, DynamicDetailActivity.getNoteDetail(activity).getPr());
                } else {
                    activity.adapter.addPraiseIcon(infor, DynamicDetailActivity.getNoteDetail(activity).getPr());
                }
                // This branch identifies the note by Tid rather than Sid in the posted event.
                BusProvider.getInstance().post(new UpdateDynamicEvent(0, DynamicDetailActivity.getNoteDetail(activity).getTid(), DynamicDetailActivity.getNoteDetail(activity).getCm(), DynamicDetailActivity.getNoteDetail(activity).getPr(), DynamicDetailActivity.getNoteDetail(activity).getPy()));
            }
        }
    }
}
