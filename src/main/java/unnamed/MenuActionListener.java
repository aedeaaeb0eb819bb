/*
 * Handles the action sheet shown for one start journey or travel item. Any button or dismissal
 * clears the fragment's menu-showing flag. A user who is not logged in is sent to login instead.
 * Otherwise collect sends tid, fid and a type code to the menu engine and toasts the parsed
 * outcome, and report opens ReportInformationActivity with the item's ids, nickname and text.
 */
package unnamed;

import android.content.Intent;

import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.controls.ActionSheet;
import com.welmenix.fragment.NothingNewFragment;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.modle.StartJourneyItemModle;
import com.welmenix.modle.TravelItemModle;
import com.welmenix.triphare.LoginActivity;
import com.welmenix.triphare.ReportInformationActivity;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.Utility;

import java.util.HashMap;
import java.util.Map;

/**
 * Menu of a start journey or travel in NothingNewFragment: button 0 collects the item, button 1
 * (offered for other users' items) reports it.
 */
public class MenuActionListener implements ActionSheet.ActionSheetListener {

	final NothingNewFragment fragment;
	/**
	 * Treated as a TravelItemModle whenever it is not a StartJourneyItemModle.
	 */
	final Object item;

	public MenuActionListener(NothingNewFragment fragment, Object item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		NothingNewFragment.setMenuShowing(fragment, false);
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Cleared here as well as in onDismiss, so the flag is reset even before the login check
		// returns early.
		NothingNewFragment.setMenuShowing(fragment, false);
		// ISKEEP read with default false, so a missing value counts as logged out.
		if (!SPUtil.getBoolean(fragment.getActivity(), SPUtil.ISKEEP, false)) {
			fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
			return;
		}
		boolean startJourney = item instanceof StartJourneyItemModle;
		// For a start journey the sid is sent under the tid key and extra.
		String tid = startJourney ? ((StartJourneyItemModle) item).getSid() : ((TravelItemModle) item).getTid();
		String fid = startJourney ? ((StartJourneyItemModle) item).getFid() : ((TravelItemModle) item).getFid();
		if (index == 0) {
			// 收藏
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tid", tid);
			map.put("fid", fid);
			// Type code "0" is a start journey and "1" a travel, the same coding as the integer Ty
			// extra below.
			map.put("ty", startJourney ? "0" : "1");
			NothingNewFragment.getMenuEngine(fragment).addCollect(new HttpRequestCallBack(fragment.getActivity()) {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					super.onSuccess(responseInfo);
					// The BOM is removed before collectResult parses the reply.
					String json = Utility.removeBOM(responseInfo.result);
					if (NothingNewFragment.getMenuEngine(fragment).collectResult(json, fragment.getActivity())) {
						ScreenOutput.makeShort(fragment.getActivity(), "收藏成功");
					} else {
						ScreenOutput.makeShort(fragment.getActivity(), "收藏失败");
					}
				}
			}, map, fragment.getActivity());
		} else if (index == 1) {
			// 举报
			Intent intent = new Intent(fragment.getActivity(), ReportInformationActivity.class);
			intent.putExtra("Ty", startJourney ? 0 : 1);
			intent.putExtra("ReportName", "@" + (startJourney ? ((StartJourneyItemModle) item).getNn()
					: ((TravelItemModle) item).getNn()));
			intent.putExtra("ReportId", "" + fid);
			intent.putExtra("ReportTid", tid);
			intent.putExtra("ReportContent", startJourney ? ((StartJourneyItemModle) item).getDc()
					: ((TravelItemModle) item).getDc());
			fragment.startActivity(intent);
		}
	}
}
