/*
 * Opens the detail screen for a tapped search-more result, picking the list, the model type and
 * the target activity from the view's search-more type. Each branch first logs a MobclickAgent
 * event with its own id, then reads the model at position minus one and starts the activity with
 * the model's id as an extra. A tap whose shifted index is not below the list size starts nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.ActivityMainModel;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.LabelFilmInforModel;
import com.welmenix.model.LabelFilmModel;
import com.welmenix.model.PositionModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.ActivityMainActivity;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.triphare.FilmMainActivity;
import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.triphare.LabelFilmMainActivity;
import com.welmenix.triphare.PositionMainActivity;
import com.welmenix.views.GeneralPollingDataView;
import com.umeng.analytics.MobclickAgent;

public class GeneralPollingItemClickListener implements AdapterView.OnItemClickListener {

	final GeneralPollingDataView view;

	public GeneralPollingItemClickListener(
			GeneralPollingDataView generalPollingDataView) {
		this.view = generalPollingDataView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		switch (GeneralPollingDataView.getSearchMoreType(view)) {
		// Each case logs its analytics event before the bounds check, so the event is counted even
		// when the tap opens nothing.
		case SEARCH_MORE_FRIENDS:
			MobclickAgent.onEvent(GeneralPollingDataView.getViewContext(view), "AF_1");
			// The list position runs one ahead of the list index, so tapping row 3 reads element
			// 2; with a list of 5, rows 6 and up are ignored.
			if (position-1 < GeneralPollingDataView.getFriendsList(view).size()) {
				UserInforModel model = (UserInforModel) GeneralPollingDataView.getFriendsList(view).get(position-1);
				Intent intent = new Intent(GeneralPollingDataView.getViewContext(view), FriendMainActivity.class);
				Bundle bundle = new Bundle();
				// The friend's fid goes into a Bundle under the key FRIEND_ID.
				bundle.putString("FRIEND_ID", model.getFid());
				intent.putExtras(bundle);
				GeneralPollingDataView.getViewContext(view).startActivity(intent);
			}
			break;
		case SEARCH_MORE_LABEL:
			MobclickAgent.onEvent(GeneralPollingDataView.getViewContext(view), "AF_14");
			if(position-1 < GeneralPollingDataView.getLabelList(view).size()){
				LabelFilmInforModel model = (LabelFilmInforModel) GeneralPollingDataView.getLabelList(view).get(position-1);
				if (model != null) {
					Intent intent = new Intent(GeneralPollingDataView.getViewContext(view), LabelFilmMainActivity.class);
					// Concatenating with an empty string turns the tag id into text, so it is sent
					// as a String under tgid whatever its numeric type.
					intent.putExtra("tgid", "" + model.getTgid());
					GeneralPollingDataView.getViewContext(view).startActivity(intent);
				}
			}
			break;
		case SEARCH_MORE_LOCATION:
			MobclickAgent.onEvent(GeneralPollingDataView.getViewContext(view), "AF_9");
			if(position-1 < GeneralPollingDataView.getLocationList(view).size()){
				PositionModel model = (PositionModel) GeneralPollingDataView.getLocationList(view).get(position-1);
				if (model != null) {
					Intent intent = new Intent(GeneralPollingDataView.getViewContext(view), PositionMainActivity.class);
					Bundle bundle = new Bundle();
					// Positions go by psid in a Bundle, the same key the followed-locations list
					// uses.
					bundle.putString("psid", model.getPsid());
					intent.putExtras(bundle);
					GeneralPollingDataView.getViewContext(view).startActivity(intent);
				}
			}
			break;
		case SEARCH_MORE_MOVIES:
			MobclickAgent.onEvent(GeneralPollingDataView.getViewContext(view), "AF_16");
			if(position-1 < GeneralPollingDataView.getMovieList(view).size()){
				LabelFilmModel model = (LabelFilmModel) GeneralPollingDataView.getMovieList(view).get(position-1);
				if (model != null) {
					Intent intent = new Intent(GeneralPollingDataView.getViewContext(view), FilmMainActivity.class);
					// Movies reuse the tgid key but carry the model's mid, also as a String.
					intent.putExtra("tgid",  "" + model.getMid());
					GeneralPollingDataView.getViewContext(view).startActivity(intent);
				}
			}
			break;
		case SEARCH_MORE_ACTIVITIES:
			MobclickAgent.onEvent(GeneralPollingDataView.getViewContext(view), "AF_17");
			if(position-1 < GeneralPollingDataView.getActivityList(view).size()){
				ActivityMainModel model = (ActivityMainModel) GeneralPollingDataView.getActivityList(view).get(position-1);
				if (model != null) {
					Intent intent = new Intent(GeneralPollingDataView.getViewContext(view), ActivityMainActivity.class);
					// The activity id is put as getAid returns it, under ACTIVITIES_ID.
					intent.putExtra("ACTIVITIES_ID", model.getAid());
					GeneralPollingDataView.getViewContext(view).startActivity(intent);
				}
			}
			break;
		case SEARCH_MORE_DYNAMIC:
			MobclickAgent.onEvent(GeneralPollingDataView.getViewContext(view), "AF_12");
			if(position-1 < GeneralPollingDataView.getDynamicList(view).size()){
				DynamicModel model = (DynamicModel) GeneralPollingDataView.getDynamicList(view).get(position-1);
				// A ty of 0 opens the detail with the sid and dynamic_type 3; any other ty uses
				// the tid and dynamic_type 1, and both pass the model's fid.
				if(model.getTy() == 0){
					Intent intent = new Intent(GeneralPollingDataView.getViewContext(view), DynamicDetailActivity.class);
					intent.putExtra("friend_id", model.getFid());
					intent.putExtra("dynamic_id", model.getSid());
					intent.putExtra("dynamic_type", 3);
					GeneralPollingDataView.getViewContext(view).startActivity(intent);
				}else{
					Intent intent = new Intent(GeneralPollingDataView.getViewContext(view), DynamicDetailActivity.class);
					intent.putExtra("friend_id", model.getFid());
					intent.putExtra("dynamic_id", model.getTid());
					intent.putExtra("dynamic_type", 1);
					GeneralPollingDataView.getViewContext(view).startActivity(intent);
				}
			}
			break;
		}
	}

}
