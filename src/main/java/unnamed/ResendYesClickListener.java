/*
 * Positive-button handler of the resend dialog. It hands the row position to IMChatActivity, asks
 * it to resend, records analytics event "AI_7" with action "yes", and then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.welmenix.adapter.IMChatAdapter;
import com.welmenix.triphare.IMChatActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class ResendYesClickListener implements OnClickListener {

    final ResendConfirmClickListener parent;

    ResendYesClickListener(ResendConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position reaches the activity only through the static resendPos field, so it must be
        // set before resendMessage is called.
        IMChatActivity.resendPos = this.parent.position;
        ((IMChatActivity) IMChatAdapter.getActivity(this.parent.adapter)).resendMessage();
        // This is logged with the same event id as the "no" button; only the action value tells
        // the two apart.
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "yes");
        MobclickAgent.onEvent(IMChatAdapter.getActivity(this.parent.adapter), "AI_7", map);

        // The dialog is dismissed last, after the resend has been started.
        dialog.dismiss();

    }

}
