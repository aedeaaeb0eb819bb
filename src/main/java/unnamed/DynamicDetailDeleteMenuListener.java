/*
 * Handles the action sheet that has favorite, delete and back-to-home entries. Each tap records an
 * analytics event with a "menu" value. Favorite and delete run only when the ISKEEP preference is
 * true; otherwise they open LoginActivity. Favorite and delete send requests whose replies go to
 * FavoriteRequestCallback and DeleteNoteRequestCallback, which reach the activity through this
 * listener. Dismissal always clears the activity's action sheet reference.
 */
package unnamed;

import android.content.Intent;

import com.welmenix.engine.AddOrDeleteCollect1030Engine;
import com.welmenix.engine.DeleteNoteDetail1022Engine;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.triphare.LoginActivity;
import com.welmenix.triphare.TriphareApplication;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.ActionSheet;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class DynamicDetailDeleteMenuListener implements ActionSheet.ActionSheetListener {
    final DynamicDetailActivity activity;

    public DynamicDetailDeleteMenuListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Only indices 0 to 2 are handled, and any other index does nothing.
        switch (index) {
        case 0:
            Map<String, String> map = new HashMap<String, String>();
            map.put("menu", "favorite");
            MobclickAgent.onEvent(activity, "M_12", map);
            
            // ISKEEP false, or a missing key, counts as logged out and sends the user to the login
            // screen.
            if (SPUtils.getBoolean(activity,
                    SPUtils.ISKEEP, false)) {
                Map<String, Object> params = new HashMap<String, Object>();
                // Types 1 and 2 send the note's Tid with ty "1"; other types send the departure's
                // Sid with ty "0".
                if(DynamicDetailActivity.getDynamicType(activity) != 1 && DynamicDetailActivity.getDynamicType(activity) != 2){
                    params.put("tid", DynamicDetailActivity.getDepartureDetail(activity).getSid());
                    params.put("fid", DynamicDetailActivity.getDepartureDetail(activity).getFid());
                    params.put("ty", "0");
                }else{
                    params.put("tid", DynamicDetailActivity.getNoteDetail(activity).getTid());
                    params.put("fid", DynamicDetailActivity.getNoteDetail(activity).getFid());
                    params.put("ty", "1");
                }
                // op "1" is sent for every favorite request made from this menu.
                params.put("op", "1");
                AddOrDeleteCollect1030Engine.getResult(new FavoriteRequestCallback(this), params, activity);
            }else{
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
            break;
        case 1:
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("menu", "delete");
            MobclickAgent.onEvent(activity, "M_12", map2);
            if (SPUtils.getBoolean(activity,
                    SPUtils.ISKEEP, false)) {
                Map<String, Object> params = new HashMap<String, Object>();
                if(DynamicDetailActivity.getDynamicType(activity) != 1 && DynamicDetailActivity.getDynamicType(activity) != 2){
                    // The local cache entry is deleted before the server request is sent, so it is
                    // already gone if the request fails. DeleteNoteRequestCallback deletes it
                    // again on success.
                    DynamicDetailActivity.getNothingNewDbOperator(activity).deleteNothingNewCacheByeID(SPUtils.getString(activity, SPUtils.USERGUID, ""), DynamicDetailActivity.getDepartureDetail(activity).getSid());
                    params.put("tid", DynamicDetailActivity.getDepartureDetail(activity).getSid());
                }else{
                    DynamicDetailActivity.getNothingNewDbOperator(activity).deleteNothingNewCacheByeID(SPUtils.getString(activity, SPUtils.USERGUID, ""), DynamicDetailActivity.getNoteDetail(activity).getTid());
                    params.put("tid", DynamicDetailActivity.getNoteDetail(activity).getTid());
                }
                // The reply handler posts the removal event and finishes the activity.
                DeleteNoteDetail1022Engine.getResult(new DeleteNoteRequestCallback(this), params, activity);
            }else{
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
            break;
        case 2:
            Map<String, String> map3 = new HashMap<String, String>();
            map3.put("menu", "back_to_home");
            MobclickAgent.onEvent(activity, "M_12", map3);
            ((TriphareApplication) activity.getApplicationContext())
                    .removeActivity(-1);
            break;
        }

    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        // The cancel event is recorded only for a cancel dismissal. The action sheet reference is
        // cleared for every dismissal.
        if(isCancel){
            Map<String, String> map = new HashMap<String, String>();
            map.put("menu", "cancel");
            MobclickAgent.onEvent(activity, "M_12", map);
        }
        DynamicDetailActivity.setActionSheet(activity, null);
    }

}
