package unnamed;

import com.welmenix.controls.ActionSheet;
import com.welmenix.triphare.EditorTravelActivity;
import com.welmenix.util.DeviceDate;

import java.util.Map;

/**
 * Back prompt of the editor: 0 saves the record to the draft box and closes, 1 closes without
 * saving. Dismissing the sheet lets the back key prompt again.
 */
public class BackActionListener implements ActionSheet.ActionSheetListener {
	final EditorTravelActivity activity;
	final Map<String, Object> params;

	public BackActionListener(EditorTravelActivity activity, Map<String, Object> params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		activity.actionSheetState = false;
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		switch (index) {
		case 0:
			// Stored the same way a published record is kept in the draft table.
			params.put("type", "1");
			params.put("status", "1");
			params.put("date", DeviceDate.getCurrentDate() + " " + DeviceDate.getCurrentTime());
			EditorTravelActivity.getDraftDb(activity).insertDraftInfor(params);
			activity.finish();
			break;
		case 1:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
