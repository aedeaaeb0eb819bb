/*
 * Handler callback for the friend main page. It shares allDataListItem and the page model's page
 * index with FriendMainActivity. What 1 appends a page of dynamics, what 2 shows a load failure,
 * and 0x004 sends a blacklist toggle. Page index 1 marks a fresh load. After the switch, every
 * path, including the offline break, reaches triggerStopListLoading.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.engine.AddOrDeleteBlackList1014Engine;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友主页handler
 * 
 */
public class FriendMainHandler implements Handler.Callback {

	final FriendMainActivity activity;

	public FriendMainHandler(final FriendMainActivity activityA) {
		this.activity = activityA;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 获取数据成功
			final List<DynamicModel> dataList = (List<DynamicModel>) msg.obj;

			// A null list skips appending and leaves the page index unchanged.
			if (dataList != null) {
				if (dataList.size() >= 0) {
					// 如果是第一页，清空之前的数据
					if (FriendMainActivity.getPageModel(this.activity)
							.getPageIndex() == 1) {

						FriendMainActivity
								.triggerLoadFriendDetail(this.activity);

						this.activity.allDataListItem.clear();
					}
					// 增加当前页数
					FriendMainActivity.getPageModel(this.activity)
							.setPageIndex(
									FriendMainActivity.getPageModel(
											this.activity).getPageIndex() + 1);
					this.activity.allDataListItem.addAll(dataList);
				}
			}

			// A page with fewer than 20 items, or none at all, counts as the last page. For
			// example, 19 items hide the footer and show end tip 2, while 20 items keep the footer
			// for more loading.
			if ((dataList == null)
					|| (dataList.size() < 20)) {
				FriendMainActivity.getListView(this.activity)
						.dismissfooterview();
				FriendMainActivity.getAdapter(this.activity).showLastTips(true,
						2);
			} else {
				FriendMainActivity.getListView(this.activity).showfooterview();
				FriendMainActivity.getAdapter(this.activity).showLastTips(
						false,
						2);
			}

			FriendMainActivity.getAdapter(FriendMainHandler.this.activity)
					.notifyDataSetChanged();
			// Clearing the loading flag allows the next page request.
			FriendMainActivity.setLoading(this.activity, false);
			break;
		case 2: // 获取数据错误
			// A first-page failure replaces the whole page with a retry view. A later-page failure
			// keeps the loaded items and shows end tip 3. The page index is not advanced, so a
			// retry asks for the same page again.
			if (FriendMainActivity.getPageModel(this.activity).getPageIndex() == 1) {
				FriendMainActivity
						.getNullLayout(this.activity)
						.updateLoadingType(2)
						.setViewIcon(R.drawable.null_wifi_icon)
						.setTipsText("网络出错啦，请点击按钮重新加载")
						.setButtonText1("重新加载")
						.setLoadingViewClickListener(
								new FriendMainRetryListener(this));
			} else {
				FriendMainActivity.getAdapter(this.activity).showLastTips(true,
						3);
				FriendMainActivity.getAdapter(
						FriendMainHandler.this.activity)
						.notifyDataSetChanged();
				FriendMainActivity.getListView(this.activity)
						.dismissfooterview();
			}

			FriendMainActivity.setLoading(this.activity, false);
			break;
		case 0x004: // 加入或移除黑名单
			// Without user info no request is made, and control falls out of the switch.
			if (FriendMainActivity.getUserInfo(this.activity) != null) {

				if (!NetWorkUtils.isNetwork(this.activity)) {
					ScreenOutput.makeShort(this.activity,
							"网络不给力，稍后再试试吧");
					break;
				}

				final Map<String, Object> params = new HashMap<String, Object>();
				params.put("fid", FriendMainActivity
						.getFriendId(FriendMainHandler.this.activity));
				// op is 0 when the friend is already blacklisted and 1 otherwise.
				// BlackListCallback then flips the flag when the reply succeeds.
				params.put("op",
						FriendMainActivity
								.getUserInfo(FriendMainHandler.this.activity)
								.isIb() ? 0 : 1);

				AddOrDeleteBlackList1014Engine.getResult(
						new BlackListCallback(FriendMainHandler.this), params,
						FriendMainHandler.this.activity);
				break;
			}
		}

		FriendMainActivity.triggerStopListLoading(FriendMainHandler.this.activity);
		return false;
	}
}
