/*
 * Handles the reply to the top-level label request. A failure shows a reload prompt wired to
 * TravelLabelRetryClickListener. A success appends the parsed labels to the screen's label list
 * and shows it, or shows an empty-data message when the list holds nothing.
 */
package unnamed;

import android.view.View;

import com.welmenix.engine.GetLabel1152Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.LabelModel;
import com.welmenix.triphare.R;
import com.welmenix.triphare.TravelLabelActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

public class TravelLabelHttpCallBack extends HttpRequestCallBack {
	
	final TravelLabelActivity activity;
	
	public TravelLabelHttpCallBack(TravelLabelActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error, boolean arg1) {
		super.onError(error, arg1);
		TravelLabelActivity.getListView(activity).setVisibility(View.GONE);
		TravelLabelActivity.getLoadingView(activity).updateLoadingType(2)
				.setViewIcon(R.drawable.null_wifi_icon)
				.setTipsText("网络连接异常\n请点击按钮重新加载")
				.setButtonText1("重新加载")
				.setLoadingViewClickListener(new TravelLabelRetryClickListener(this));
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		String result = EncodeUtils.removeBOM(arg0);
		ScreenOutput.logI(result);
		List<LabelModel> list = GetLabel1152Engine.parseResult(result);
		// The parsed labels are appended without clearing first, so a second successful load into
		// the same list would repeat the rows.
		TravelLabelActivity.getLabelList(activity).addAll(list);
		// The size test covers the whole list after appending, so rows kept from an earlier load
		// still count as data even when this reply was empty.
		if (TravelLabelActivity.getLabelList(activity).size() > 0) {
			TravelLabelActivity.getLoadingView(activity).setVisibility(View.GONE);
			TravelLabelActivity.getListView(activity).setVisibility(View.VISIBLE);
			TravelLabelActivity.getAdapter(activity).notifyDataSetChanged();
		} else {
			TravelLabelActivity.getListView(activity).setVisibility(View.GONE);
			TravelLabelActivity.getLoadingView(activity).updateLoadingType(2)
			.setViewIcon(R.drawable.null_logo_icon)
			.setTipsText("标签数据为空")
			.setButtonLayoutVisibility(View.GONE);
		}
	}
}
