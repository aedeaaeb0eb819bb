/*
 * Opens PositionMainActivity for the tapped row of the footmark screen's list, passing the row
 * model's psid. getType picks the backing list: footmark items for types 1 and 3, hot positions
 * for type 2. Each tap is reported to MobclickAgent as event AAI_2 before any bounds check.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.FootMarkItemModel;
import com.welmenix.model.PositionModel;
import com.welmenix.triphare.FootmarkActivity;
import com.welmenix.triphare.PositionMainActivity;
import com.umeng.analytics.MobclickAgent;

public class FootmarkItemClickListener implements AdapterView.OnItemClickListener{
    final FootmarkActivity activity;
    public FootmarkItemClickListener(FootmarkActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        MobclickAgent.onEvent(activity, "AAI_2");
        switch (FootmarkActivity.getType(activity)) {
            case 1:{
                if (FootmarkActivity.getFootMarkAdapter(activity).isShowLastTipsVisible()) {
                    // Rows are offset by one: row 0 is skipped by the position > 0 check, and row
                    // n reads list index n - 1. With getCount 10 and the tip visible, position 10
                    // returns early. With the tip hidden, position 10 reads list index 9.
                    if (position >= FootmarkActivity.getFootMarkAdapter(activity).getCount()) {
                        return;
                    }
                }else {
                    if (position > FootmarkActivity.getFootMarkAdapter(activity).getCount()) {
                        return;
                    }
                }
                //脚印跳转
                if (position > 0) {
                    // The footmark list must hold at least position items, or get throws.
                    FootMarkItemModel model = (FootMarkItemModel) FootmarkActivity.getFootMarkList(activity).get(position - 1) ;

                    Intent intent = new Intent(activity, PositionMainActivity.class);
                    intent.putExtra("psid", model.getPsid());
                    activity.startActivity(intent);

                }
            }
            break;
            case 2:{
                // The same bounds rule is checked against the position adapter, and the item is
                // read from the position list.
                if (FootmarkActivity.getPositionAdapter(activity).isShowLastTipsVisible()) {
                    if (position >= FootmarkActivity.getPositionAdapter(activity).getCount()) {
                        return;
                    }
                }else {
                    if (position > FootmarkActivity.getPositionAdapter(activity).getCount()) {
                        return;
                    }
                }
                if (position > 0) {
                    PositionModel model = (PositionModel) FootmarkActivity.getPositionList(activity).get(position - 1) ;
                    Intent intent = new Intent(activity, PositionMainActivity.class);
                    intent.putExtra("psid", model.getPsid());
                    activity.startActivity(intent);
                }
            }
            break;
            case 3:{
                // Type 3 repeats type 1 step for step.
                if (FootmarkActivity.getFootMarkAdapter(activity).isShowLastTipsVisible()) {
                    if (position >= FootmarkActivity.getFootMarkAdapter(activity).getCount()) {
                        return;
                    }
                }else {
                    if (position > FootmarkActivity.getFootMarkAdapter(activity).getCount()) {
                        return;
                    }
                }
                //脚印跳转
                if (position > 0) {
                    FootMarkItemModel model = (FootMarkItemModel) FootmarkActivity.getFootMarkList(activity).get(position - 1) ;

                    Intent intent = new Intent(activity, PositionMainActivity.class);
                    intent.putExtra("psid", model.getPsid());
                    activity.startActivity(intent);
                }
            }
            break;
        }

    }
}
