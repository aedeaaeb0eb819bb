/*
 * Applies paged-load results to PositionWonderfulMoreActivity's list, empty view and footer
 * through the activity's static accessors. Message 0 merges a page, 1 handles a failed request and
 * 2 shows the empty screen, which 0 can post back to setDataHandler. Every message first resets
 * loading and tip state and ends with stopLoad. Returning false lets the Handler's own
 * handleMessage run as well.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.ActivityMainModel;
import com.welmenix.triphare.PositionWonderfulMoreActivity;
import com.welmenix.triphare.R;

import java.util.List;

public class PositionMoreMessageHandler implements Handler.Callback {

	final PositionWonderfulMoreActivity activity;

	public PositionMoreMessageHandler(PositionWonderfulMoreActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		// 先恢复各个界面状态
		PositionWonderfulMoreActivity.getEmptyView(activity).updateLoadingType(0);
		PositionWonderfulMoreActivity
				.getAdapter(activity)
				.showLastTips(false, -1);
		PositionWonderfulMoreActivity.getListView(activity).showfooterview();
		// 根据不同的消息进行不同的处理
		switch (msg.what) {
		case 0:
			List<ActivityMainModel> activities = (List<ActivityMainModel>) msg.obj;
			if (activities != null && activities.size() > 0) {
				// Page index 1 means a refresh, so old rows are cleared before the new page is
				// appended. Each non-empty page then advances the index, so a refresh with 20 rows
				// leaves index 2.
				if (PositionWonderfulMoreActivity.getPageModel(activity)
						.getPageIndex() == 1) {
					// 刷新走这个地方
					PositionWonderfulMoreActivity.getActivities(activity)
							.clear();
				}
				// 将页位自增
				PositionWonderfulMoreActivity.getPageModel(activity)
						.setPageIndex(
								PositionWonderfulMoreActivity.getPageModel(
										activity).getPageIndex() + 1);
				// 添加内容
				PositionWonderfulMoreActivity.getActivities(activity).addAll(
						activities);
			}
			if (PositionWonderfulMoreActivity.getPageModel(activity)
					.getPageIndex() == 1
					|| PositionWonderfulMoreActivity.getActivities(activity) == null
					|| PositionWonderfulMoreActivity.getActivities(activity)
							.size() == 0) {
				// 空界面
				Message m = activity.setDataHandler.obtainMessage();
				m.what = 2;
				m.sendToTarget();
			} else {
				// A page shorter than 20 rows, or a null page, counts as the last one: the footer
				// is hidden and the end tip is shown with type 1.
				if (activities == null
						|| activities.size() < 20) {
					PositionWonderfulMoreActivity.getListView(activity)
							.dismissfooterview();
					PositionWonderfulMoreActivity
							.getAdapter(activity)
							.showLastTips(true, 1);
				}
				// 更新数据
				PositionWonderfulMoreActivity.getAdapter(activity)
						.notifyDataSetChanged();
			}
			break;
		case 1:
			// A failure on the first page or with no rows shows the retry view. Later failures
			// keep the rows and show tip type 2.
			if (PositionWonderfulMoreActivity.getPageModel(activity)
					.getPageIndex() == 1
					|| PositionWonderfulMoreActivity.getActivities(activity) == null
					|| PositionWonderfulMoreActivity.getActivities(activity)
							.size() == 0) {
				PositionWonderfulMoreActivity
						.getEmptyView(activity)
						.updateLoadingType(2)
						.setViewIcon(R.drawable.null_wifi_icon)
						.setTipsText("网络出错啦，请点击按钮重新加载")
						.setButtonText1("重新加载")
						.setLoadingViewClickListener(
								new PositionMoreRetryListener(this));
			} else {
				PositionWonderfulMoreActivity.getListView(activity)
						.dismissfooterview();
				PositionWonderfulMoreActivity
						.getAdapter(activity)
						.showLastTips(true, 2);
				// 更新数据
				PositionWonderfulMoreActivity.getAdapter(activity)
						.notifyDataSetChanged();
			}
			break;
		case 2:
			// 提示空界面
			activity.updateEmptyActivity();
			break;
		}
		// 停止刷新
		activity.stopLoad();
		return false;
	}
}
