/*
 * Restarts the feed from page one: after logging "E_7", it hides the status layout and resets the
 * page index to 1 so that the next result replaces the list. It then calls initData and scrolls to
 * the first row.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.NothingNewActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 刷新监听，点击后隐藏状态布局并从第一页重新加载
 */
public class RefreshClickListener implements View.OnClickListener{

	final NothingNewActivity activity;
	
	public RefreshClickListener(NothingNewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "E_7");
		NothingNewActivity.getStatusLayout(activity).setVisibility(View.GONE);
		NothingNewActivity.getPageModel(activity).setPageIndex(1);
		activity.initData();
		NothingNewActivity.getListView(activity).setSelection(0);
	}
}
