/*
 * Opens the detail screen for a tapped entry in the activity's dynamics list. It passes the friend
 * id, an entry id and a dynamic type, both chosen by the entry's ty value, and then logs an
 * analytics event.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.ActivityMainActivity;
import com.welmenix.triphare.DynamicDetailActivity;
import com.umeng.analytics.MobclickAgent;

public class ActivityMainItemClickListener implements
		AdapterView.OnItemClickListener {
	
	final ActivityMainActivity activity;
	
	
	public ActivityMainItemClickListener(
			final ActivityMainActivity activity
	) {
		this.activity = activity;
	}
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by two from the data: position p maps to item p - 2, so positions 0
		// and 1 do nothing, and position 2 opens item 0. The check p - 1 <= size equals p - 2 <
		// size, which keeps the index in range.
		if (position - 1 <= activity.allDataListItem.size()
				&& position > 1) {
			DynamicModel tmpModel = activity.allDataListItem.get(position - 2);
			// ty 0 passes sid with dynamic type 3; any other ty passes tid with dynamic type 1.
			if (tmpModel.getTy() == 0) {
				Intent goDynamicDetailAct = new Intent(activity,
						DynamicDetailActivity.class);
				goDynamicDetailAct.putExtra("friend_id", tmpModel.getFid());
				goDynamicDetailAct.putExtra("dynamic_id", tmpModel.getSid());
				goDynamicDetailAct.putExtra("dynamic_type", 3);
				activity.startActivity(goDynamicDetailAct);
			} else {
				Intent goDynamicDetailAct = new Intent(activity,
						DynamicDetailActivity.class);
				goDynamicDetailAct.putExtra("friend_id", tmpModel.getFid());
				goDynamicDetailAct.putExtra("dynamic_id", tmpModel.getTid());
				goDynamicDetailAct.putExtra("dynamic_type", 1);
				activity.startActivity(goDynamicDetailAct);
			}

			MobclickAgent.onEvent(activity, "AAO_9");
		}
	}

}
