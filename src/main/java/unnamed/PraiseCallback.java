/*
 * Handles the response to a like toggle on the position page. When the parsed result reports
 * success, it flips the detail model's py flag and restyles the tapped button to match. It also
 * records an Umeng like event, moves the pr count by one in the same direction, and refreshes the
 * position adapter. A failed parse or an HTTP error changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.engine.GetPositionPraise1142Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.PositionMainActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.EncodeUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class PraiseCallback extends HttpRequestCallBack {
    private PositionMainActivity activity;
    /**
     * The tapped like button. It is cast to a LinearLayout whose child 0 is the icon and child 1
     * is the label.
     */
    private View view;

    public PraiseCallback(PositionMainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        String praise = EncodeUtils.removeBOM(content);
        if (GetPositionPraise1142Engine.parseResult(praise)) {
            LinearLayout clickIamge = (LinearLayout) view;
            ImageView image = (ImageView) clickIamge.getChildAt(0);
            TextView text = (TextView) clickIamge.getChildAt(1);
            // py toggles between 0 and 1; the icon, text and color below follow the new value.
            PositionMainActivity.getDetailModel(activity).setPy(PositionMainActivity.getDetailModel(activity).getPy() == 0 ? 1 : 0);
            if (PositionMainActivity.getDetailModel(activity).getPy() == 0) {
                image.setImageResource(R.drawable.position_item_praise_icon);
                text.setText("赞");
                text.setTextColor(activity.getResources().getColor(R.color.triphare_list_button_gray_color));
            } else {
                image.setImageResource(R.drawable.dynamic_item_praise_icon_pressed);
                text.setText("已赞");
                text.setTextColor(activity.getResources().getColor(R.color.triphare_green_color));
            }

            // 友盟统计：点击-赞
            Map<String, String> map = new HashMap<String, String>();
            // The same "like" action is recorded whether this tap liked or unliked.
            map.put("action", "like");
            MobclickAgent.onEvent(activity, "AAJ_2", map);

            // The count follows the new state: py 1 adds one and py 0 subtracts one. E.g. pr 5
            // becomes 6 after liking and 4 after unliking.
            PositionMainActivity.getDetailModel(activity).setPr(PositionMainActivity.getDetailModel(activity).getPr()
                    + (PositionMainActivity.getDetailModel(activity).getPy() == 1 ? 1 : -1));
            // Clamped so that unliking at a count of 0 leaves 0 instead of -1.
            if (PositionMainActivity.getDetailModel(activity).getPr() <= 0) {
                PositionMainActivity.getDetailModel(activity).setPr(0);
            }
            // 刷新界面
            PositionMainActivity.getPositionAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        super.onError(error, isOnCallback);
    }
}
