/*
 * Handles a tap on a tip row by passing the matching AddLocationModel to singleTypeBack, but only
 * when the activity type is 1, 2 or 3. For any other type the tap does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.AddLocationModel;
import com.welmenix.triphare.LocationLabelActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class LocationTipItemClickListener implements AdapterView.OnItemClickListener {

	final LocationLabelActivity activity;

	public LocationTipItemClickListener(LocationLabelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 取出点击的地点模型
		AddLocationModel chooseModel = activity.tipDataList.get(position);
		// 这几种类型要返回结果
		if (activity.type == 2
				|| activity.type == 1 || activity.type == 3) {
			// 判断来源
			if (activity.type == 1 || activity.type == 2) {
				// Types 1 and 2 log one analytics event id and type 3 logs another. Both send
				// action=select.
				Map<String,String> map=new HashMap<String, String>();
				map.put("action", "select");
				MobclickAgent.onEvent(activity, "K_14",map);
			}else if (activity.type == 3) {
				Map<String,String> map=new HashMap<String, String>();
				map.put("action", "select");
				MobclickAgent.onEvent(activity, "L_7",map);
			}
			// This is sent after the analytics event, so the event is logged even if
			// singleTypeBack leaves the screen.
			activity.singleTypeBack(chooseModel);
		}
	}

}
