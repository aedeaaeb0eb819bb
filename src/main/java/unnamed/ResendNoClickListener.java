/*
 * Negative-button handler of the resend dialog. It closes the dialog and records analytics event
 * "AI_7" with action "no", using the adapter's activity as context.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.welmenix.adapter.IMChatAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class ResendNoClickListener implements OnClickListener {

    final ResendConfirmClickListener parent;

    ResendNoClickListener(ResendConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // A fresh map per click holds the single event attribute.
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "no");
        MobclickAgent.onEvent(IMChatAdapter.getActivity(this.parent.adapter), "AI_7", map);
    }

}
