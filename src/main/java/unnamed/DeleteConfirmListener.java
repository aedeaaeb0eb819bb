package unnamed;

import com.welmenix.controls.ActionSheet;
import com.welmenix.triphare.EditorTravelActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The only button of the delete sheet deletes the edited record on the server; the answer goes to
 * the activity's HttpCallBack_DeleteTravelDetail.
 */
public class DeleteConfirmListener implements ActionSheet.ActionSheetListener {
	final EditorTravelActivity activity;

	public DeleteConfirmListener(EditorTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		if (index == 0 && activity.tdim != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("tid", activity.tdim.getRid());
			activity.te.DeleteTravelDetail(activity.HttpCallBack_DeleteTravelDetail, params, activity);
		}
	}
}
