/*
 * Handles the action sheet that has favorite, report and back-to-home entries. Each tap records an
 * analytics event with a "menu" value. Favorite and report run only when the ISKEEP preference is
 * true; otherwise they open LoginActivity. Favorite sends a collect request that is answered by
 * ReportFavoriteRequestCallback. Report opens ReportInformationActivity with extras taken from
 * whichever item type is shown. Dismissal always clears the activity's action sheet reference.
 */
package unnamed;

import android.content.Intent;

import com.welmenix.engine.AddOrDeleteCollect1030Engine;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.triphare.LoginActivity;
import com.welmenix.triphare.ReportInformationActivity;
import com.welmenix.triphare.TriphareApplication;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.ActionSheet;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class DynamicDetailReportMenuListener implements ActionSheet.ActionSheetListener {
    final DynamicDetailActivity activity;

    public DynamicDetailReportMenuListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Indices other than 0 to 2 fall through the switch with no effect.
        switch (index) {
        case 0:
            Map<String, String> map = new HashMap<String, String>();
            map.put("menu", "favorite");
            MobclickAgent.onEvent(activity, "M_12", map);
            
            if (SPUtils.getBoolean(activity,
                    SPUtils.ISKEEP, false)) {
                Map<String, Object> params = new HashMap<String, Object>();
                // The same split as elsewhere: types 1 and 2 use the note's Tid with ty "1", and
                // other types use the departure's Sid with ty "0".
                if(DynamicDetailActivity.getDynamicType(activity) != 1 && DynamicDetailActivity.getDynamicType(activity) != 2){
                    params.put("tid", DynamicDetailActivity.getDepartureDetail(activity).getSid());
                    params.put("fid", DynamicDetailActivity.getDepartureDetail(activity).getFid());
                    params.put("ty", "0");
                }else{
                    params.put("tid", DynamicDetailActivity.getNoteDetail(activity).getTid());
                    params.put("fid", DynamicDetailActivity.getNoteDetail(activity).getFid());
                    params.put("ty", "1");
                }
                params.put("op", "1");
                // The reply goes to the report-menu callback, which shows the same toast on
                // success as the delete menu's callback.
                AddOrDeleteCollect1030Engine.getResult(new ReportFavoriteRequestCallback(this), params, activity);
            }else{
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
            
            break;
        case 1:
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("menu", "report");
            MobclickAgent.onEvent(activity, "M_12", map2);
            // Without ISKEEP set to true, the report screen is never opened, and the login screen
            // opens instead.
            if (SPUtils.getBoolean(activity, 
                    SPUtils.ISKEEP, false)) {
                Intent intent = new Intent(activity,
                        ReportInformationActivity.class);
                if(DynamicDetailActivity.getDynamicType(activity) != 1 && DynamicDetailActivity.getDynamicType(activity) != 2){
                    intent.putExtra("TYPE", 0);//1状态 0邀约
                    // The nickname gets an "@" prefix, so "Ann" becomes "@Ann".
                    intent.putExtra("REPORT_NAME", "@" + DynamicDetailActivity.getDepartureDetail(activity).getNn());
                    // Appending "" makes REPORT_ID a String extra whatever type getFid returns.
                    intent.putExtra("REPORT_ID", DynamicDetailActivity.getDepartureDetail(activity).getFid() + "");
                    intent.putExtra("REPORT_TID", DynamicDetailActivity.getDepartureDetail(activity).getSid());
                    intent.putExtra("REPORT_CONTENT", DynamicDetailActivity.getDepartureDetail(activity).getDc());
                }else{
                    // The note branch fills the same extras as the departure branch, with TYPE 1
                    // and the note's Tid as REPORT_TID.
                    intent.putExtra("TYPE", 1);//1状态 0邀约
                    intent.putExtra("REPORT_NAME", "@" + DynamicDetailActivity.getNoteDetail(activity).getNn());
                    intent.putExtra("REPORT_ID", DynamicDetailActivity.getNoteDetail(activity).getFid() + "");
                    intent.putExtra("REPORT_TID", DynamicDetailActivity.getNoteDetail(activity).getTid());
                    intent.putExtra("REPORT_CONTENT", DynamicDetailActivity.getNoteDetail(activity).getDc());
                }
                activity.startActivity(intent);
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
        if(isCancel){
            Map<String, String> map = new HashMap<String, String>();
            map.put("menu", "cancel");
            MobclickAgent.onEvent(activity, "M_12", map);
        }
        // The action sheet reference is cleared whether or not the dismissal was a cancel.
        DynamicDetailActivity.setActionSheet(activity, null);
    }
}
