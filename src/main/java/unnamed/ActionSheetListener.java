/*
 * Handles the action sheet opened for one start-journey item in FindingsFragment. Closing the
 * sheet and tapping a button both clear the fragment's menu-showing flag. Button 0 sends a collect
 * request whose answer the fragment's menu function engine parses into a toast, and button 1 opens
 * ReportInformationActivity with the item's details.
 */
package unnamed;

import android.content.Intent;

import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.controls.ActionSheet;
import com.welmenix.fragment.FindingsFragment;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.modle.StartJourneyItemModle;
import com.welmenix.triphare.ReportInformationActivity;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.Utility;

import java.util.HashMap;
import java.util.Map;

/**
 * Menu of a start journey in FindingsFragment: button 0 collects it, button 1 (offered for other
 * users' journeys) reports it.
 */
public class ActionSheetListener implements ActionSheet.ActionSheetListener {

	final FindingsFragment fragment;
	final StartJourneyItemModle item;

	public ActionSheetListener(FindingsFragment fragment, StartJourneyItemModle item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		// Resets the menu-showing flag whether the sheet was cancelled or not.
		FindingsFragment.setMenuShowing(fragment, false);
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		FindingsFragment.setMenuShowing(fragment, false);
		if (index == 0) {
			// 收藏
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tid", item.getSid());
			map.put("fid", item.getFid());
			// The request carries the item's sid as tid, its fid, and ty fixed at "0".
			map.put("ty", "0");
			FindingsFragment.getMenuFunctionEngine(fragment).addCollect(new HttpRequestCallBack(fragment.getActivity()) {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					super.onSuccess(responseInfo);
					// The byte order mark is stripped before parsing, and collectResult alone
					// picks the success or failure toast.
					String json = Utility.removeBOM(responseInfo.result);
					if (FindingsFragment.getMenuFunctionEngine(fragment).collectResult(json, fragment.getActivity())) {
						ScreenOutput.makeShort(fragment.getActivity(), "收藏成功");
					} else {
						ScreenOutput.makeShort(fragment.getActivity(), "收藏失败");
					}
				}
			}, map, fragment.getActivity());
		} else if (index == 1) {
			// 举报
			Intent intent = new Intent(fragment.getActivity(), ReportInformationActivity.class);
			// Report extras: type 0, the nickname prefixed with @, the fid as a string, the sid
			// and the item's description.
			intent.putExtra("Ty", 0);
			intent.putExtra("ReportName", "@" + item.getNn());
			intent.putExtra("ReportId", "" + item.getFid());
			intent.putExtra("ReportTid", item.getSid());
			intent.putExtra("ReportContent", item.getDc());
			fragment.startActivity(intent);
		}
	}
}
