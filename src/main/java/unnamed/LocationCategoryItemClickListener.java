/*
 * Handles a tap in a category list that may be nested. An entry whose getPcnb is null or empty is
 * a leaf: it is posted on the event bus as a LocationCategoryEvent, and
 * TriphareApplication.removeActivity is called with this screen's index. Any other entry opens a
 * further CreateLocationCategoryActivity, passing on the full category set, the tapped entry and
 * the same index.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.CreateLocationCategoryModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.LocationCategoryEvent;
import com.welmenix.triphare.CreateLocationCategoryActivity;
import com.welmenix.triphare.TriphareApplication;

import java.io.Serializable;

public class LocationCategoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final CreateLocationCategoryActivity activity;

	public LocationCategoryItemClickListener(
			CreateLocationCategoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped position and must be within getCategories; the cast requires that
		// list to hold CreateLocationCategoryModel.
		CreateLocationCategoryModel model=(CreateLocationCategoryModel)CreateLocationCategoryActivity.getCategories(activity).get(arg2);
		if(model.getPcnb()==null||model.getPcnb().length()<=0){
			// the entry named 其他 posts the activity's own category instead of itself
			if(model.getPcn().equals("其他")){
				LocationCategoryEvent event=new LocationCategoryEvent(CreateLocationCategoryActivity.getCategory(activity));
				BusProvider.getInstance().post(event);
			}else{
				LocationCategoryEvent event=new LocationCategoryEvent(model);
				BusProvider.getInstance().post(event);
			}
			
			((TriphareApplication)activity.getApplicationContext()).removeActivity(CreateLocationCategoryActivity.getIndex(activity));
			// Returning here keeps a leaf from also opening a child screen.
			return;
		}
		
		Intent intent=new Intent(activity,CreateLocationCategoryActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("all", (Serializable)CreateLocationCategoryActivity.getAllCategories(activity));
		bundle.putSerializable("category", (Serializable)CreateLocationCategoryActivity.getCategories(activity).get(arg2));
		// The index is copied unchanged to the child screen, so a leaf at any depth calls
		// removeActivity with the same value.
		bundle.putInt("index", CreateLocationCategoryActivity.getIndex(activity));
		bundle.putString("title", model.getPcn());
		bundle.putString("back_tips", "类别");
		intent.putExtras(bundle);
		activity.startActivity(intent);
		
	}

}
