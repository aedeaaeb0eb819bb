/*
 * On a tap in the film label list, logs an analytics event and builds a LabelModel. Its id, icon
 * and name come from the tapped film entry, and its parent name and icon come from the activity's
 * baseLabel. In create mode the label and the activity's position model go to a create screen
 * chosen by labelType. Otherwise the label is posted on the event bus as a LabelChangeEvent. In
 * both cases the application's removeActivity(2) runs afterwards.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.LabelModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.LabelChangeEvent;
import com.welmenix.triphare.CreateDepartureActivity;
import com.welmenix.triphare.CreateNoteActivity;
import com.welmenix.triphare.TravelLabelBranchFilmActivity;
import com.welmenix.triphare.TriphareApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class TravelLabelBranchFilmItemClickListener implements AdapterView.OnItemClickListener
{
	final TravelLabelBranchFilmActivity activity;
	
	public TravelLabelBranchFilmItemClickListener(TravelLabelBranchFilmActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		// A tap on position 0 while the search box holds text is reported as "custom"; any other
		// tap is reported as "child_tag"; both use event id AH_2.
		if(TravelLabelBranchFilmActivity.getSearchEditText(activity).getText().toString().length()>0 && position==0)
		{
			Map<String,String> tmpMap	= new HashMap<String,String>();
			tmpMap.put("custom", "custom");
			MobclickAgent.onEvent(activity, "AH_2",tmpMap);
		}else
		{
			Map<String,String> tmpMap	= new HashMap<String,String>();
			tmpMap.put("child_tag", "child_tag");
			MobclickAgent.onEvent(activity, "AH_2",tmpMap);
		}
		// An empty list skips all of the work below; position itself is not range-checked, so it
		// must index into the current labels list.
		if(TravelLabelBranchFilmActivity.getLabels(activity).size()>0)
		{
			LabelModel label	= new LabelModel();
			label.setTgid(TravelLabelBranchFilmActivity.getLabels(activity).get(position).getMid());
			label.setTgic(TravelLabelBranchFilmActivity.getLabels(activity).get(position).getIcon());
			label.setTgc(TravelLabelBranchFilmActivity.getLabels(activity).get(position).getName());
			label.setTgp(1);
			label.setPtgc(activity.baseLabel.getTgc());
			label.setPtgic(activity.baseLabel.getTgic());
			//如果是创建状态
			if(activity.isCreate)
			{
				Intent intent				= null;
				// labelType 1 opens CreateDepartureActivity; every other value opens
				// CreateNoteActivity.
				if(activity.labelType==1){
					intent	= new Intent(activity,CreateDepartureActivity.class);
				}else{
					intent	= new Intent(activity,CreateNoteActivity.class);
				}
				Bundle bundle				= new Bundle();
				bundle.putSerializable("create_label", label);
				bundle.putSerializable("location", activity.positionModel);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}else
			{
				BusProvider.getInstance().post(new LabelChangeEvent(label));
			}
			TriphareApplication appliaction = (TriphareApplication) activity.getApplicationContext();
			appliaction.removeActivity(2);
		}
	}
}
