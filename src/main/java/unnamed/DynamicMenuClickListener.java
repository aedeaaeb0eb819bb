/*
 * Acts on a choice from a post's menu dialog. Choice 0 adds the post to favourites through a
 * network request answered by CollectCallback, and choice 1 opens the report screen with the
 * post's details. Both log the same analytics event with a label naming the choice; any other
 * value does nothing.
 */
package unnamed;

import android.content.Intent;

import com.welmenix.dialog.DynamicMenuDialog;
import com.welmenix.engine.AddOrDeleteCollect1030Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.BaseDynamicActivity;
import com.welmenix.triphare.ReportInformationActivity;
import com.welmenix.utils.ScreenOutput;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class DynamicMenuClickListener implements DynamicMenuDialog.Builder.OnDynamicMenuClickListener {

	public DynamicMenuClickListener(BaseDynamicActivity activity, DynamicModel model) {
		this.activity = activity;
		this.model = model;
	}

	BaseDynamicActivity activity;
	DynamicModel model;

	@Override
	public void onClickMenu(int menu) {
		switch (menu) {
		case 0:
		{
			Map<String, String> labels = new HashMap<String, String>();
			labels.put("menu", "favorite");
			MobclickAgent.onEvent(activity, "E_6", labels);
			
			Map<String, Object> maps = new HashMap<String, Object>();
			// Type 0 posts are identified by sid and others by tid. ty is sent as "0" or "1", so
			// any non-zero type becomes "1".
			maps.put("tid", model.getTy() == 0 ? model.getSid() : model.getTid());
			maps.put("fid", model.getFid());
			maps.put("ty", model.getTy() == 0 ? "0" : "1");
			maps.put("op", "1");
			HttpManagerDetail detail = AddOrDeleteCollect1030Engine.getResult(new CollectCallback(this), maps, activity);
			// A returned detail with a non-zero HTTP code triggers the network toast at once; a
			// null detail shows nothing here.
			if(detail != null && detail.getHttpCode() != 0){
				ScreenOutput.makeShort(activity, "网络不给力，稍后再试试吧");
			}
		}
			break;
		case 1:
		{
			Map<String, String> labels = new HashMap<String, String>();
			labels.put("menu", "report");
			MobclickAgent.onEvent(activity, "E_6", labels);

			Intent intent = new Intent(activity, ReportInformationActivity.class);
			intent.putExtra("TYPE", model.getTy());
			// The report target name is the nickname prefixed with "@".
			intent.putExtra("REPORT_NAME", "@" + model.getNn());
			intent.putExtra("REPORT_ID", model.getFid());
			intent.putExtra("REPORT_TID",
					(model.getTy() == 0 ? model.getSid() : model.getTid()));
			intent.putExtra("REPORT_CONTENT", model.getDc());
			activity.startActivity(intent);
		}
			break;
		default:
			break;
		}
	}

}
