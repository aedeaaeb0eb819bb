/*
 * Opens the label's film screen when a row of the followed-labels list is tapped. Taps past the
 * end of the data list, or on a null model, are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.LabelModel;
import com.welmenix.triphare.LabelFilmMainActivity;
import com.welmenix.views.FollowLabelView;

public class FollowLabelItemClickListener implements AdapterView.OnItemClickListener {
	final FollowLabelView view;

	public FollowLabelItemClickListener(FollowLabelView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		if(position < FollowLabelView.getDataList(view).size()){
			LabelModel model = (LabelModel) FollowLabelView.getDataList(view).get(position);
			if(model != null){
				Intent intent = new Intent(FollowLabelView.getContext(view), LabelFilmMainActivity.class);
				// The tgid is passed as a String built by concatenation, so a numeric id of 12
				// arrives as "12".
				intent.putExtra("tgid", "" + model.getTgid());
				FollowLabelView.getContext(view).startActivity(intent);
			}
		}
	}
}
