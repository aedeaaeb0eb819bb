/*
 * Applies list results to the film page. Message 1 carries a page of dynamic entries and message 2
 * reports a failed load. Both clear the loading flag, and every message, known or not, ends with
 * stopListLoading.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.FilmMainActivity;
import com.welmenix.triphare.R;

import java.util.List;

public class FilmListHandlerCallback implements Handler.Callback {

	final FilmMainActivity activity;

	public FilmListHandlerCallback(FilmMainActivity filmMainActivity) {
		activity = filmMainActivity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			@SuppressWarnings("unchecked")
			List<DynamicModel> list = (List<DynamicModel>) msg.obj;
			// A first page re-requests film info and clears the old entries before appending. The
			// page index then advances: page 1 with 20 entries leaves 20 entries and page index 2.
			if (list != null && list.size() >= 0) {
				if (FilmMainActivity.getPageModel(activity).getPageIndex() == 1) {
					FilmMainActivity.requestFilmInfor(activity);
					activity.allDataListItem.clear();
				}
				FilmMainActivity.getPageModel(activity).setPageIndex(
						FilmMainActivity.getPageModel(activity).getPageIndex() + 1);
				activity.allDataListItem.addAll(list);
			}
			// 20 or more entries keep the load-more footer. Fewer entries, or a null list, hide it
			// and show end tips.
			if (list != null && list.size() >= 20) {
				FilmMainActivity.getListView(activity).showfooterview();
				FilmMainActivity.getAdapter(activity).showLastTips(false, 2);
			} else {
				FilmMainActivity.getListView(activity).dismissfooterview();
				FilmMainActivity.getAdapter(activity).showLastTips(true, 2);
			}
			FilmMainActivity.getAdapter(activity).notifyDataSetChanged();
			FilmMainActivity.setLoading(activity, false);
			break;
		case 2:
			// A failure on the first page swaps in the retry layout. On later pages the entries
			// already shown stay and an error tip is added at the end.
			if (FilmMainActivity.getPageModel(activity).getPageIndex() == 1) {
				FilmMainActivity.getNullLayout(activity).updateLoadingType(2)
						.setViewIcon(R.drawable.null_wifi_icon)

						.setTipsText("网络出错啦，请点击按钮重新加载")
						.setButtonText1("重新加载")
						.setLoadingViewClickListener(
								new FilmRetryClickListener(this));
			} else {
				FilmMainActivity.getAdapter(activity).showLastTips(true, 3);
				FilmMainActivity.getAdapter(activity).notifyDataSetChanged();
				FilmMainActivity.getListView(activity).dismissfooterview();
			}
			FilmMainActivity.setLoading(activity, false);
			break;
		default:
			break;
		}
		FilmMainActivity.stopListLoading(activity);
		return false;
	}

}
