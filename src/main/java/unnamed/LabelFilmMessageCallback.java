/*
 * Applies list-request results on the handler's thread. Message 1 carries a parsed page and
 * message 2 reports a failed request; both clear the loaded flag, and every message ends by
 * stopping the list's loading indicator.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.LabelFilmMainActivity;
import com.welmenix.triphare.R;

import java.util.List;

public class LabelFilmMessageCallback implements Handler.Callback {

	final LabelFilmMainActivity activity;
	
	public LabelFilmMessageCallback(LabelFilmMainActivity activity){
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			List<DynamicModel> tmpListItem = (List<DynamicModel>) msg.obj;
			// Any non-null list passes this test, an empty one included, so an empty first page
			// still clears the old items.
			if(tmpListItem!=null&&tmpListItem.size()>=0){
				// On the first page, the header data is reloaded according to tgp (0 for label
				// info, 1 for first grade), and the old items are dropped before the new ones are
				// appended.
				if (LabelFilmMainActivity.getPageModel(activity).getPageIndex() == 1) {
					switch (LabelFilmMainActivity.getTgTgp(activity)) {
					case 0:
						LabelFilmMainActivity.callLoadLabelInfo(activity);
						break;
					case 1:
						LabelFilmMainActivity.callLoadFirstGrade(activity);
						break;
					}
					activity.allDataListItem.clear();
				}
				// The index advances only after a non-null result, so the next load-more asks for
				// the following page: when page 1 arrives, the index becomes 2.
				LabelFilmMainActivity.getPageModel(activity).setPageIndex(LabelFilmMainActivity.getPageModel(activity).getPageIndex() + 1);
				activity.allDataListItem.addAll(tmpListItem);
			}
			// A page of 20 or more items shows the footer for loading more; fewer items, or a null
			// list, hides the footer and shows end tip 4.
			if(tmpListItem!=null&&tmpListItem.size()>=20){
				LabelFilmMainActivity.getListView(activity).showfooterview();
				LabelFilmMainActivity.getAdapter(activity).showLastTips(false,4);
			}else{
				LabelFilmMainActivity.getListView(activity).dismissfooterview();
				LabelFilmMainActivity.getAdapter(activity).showLastTips(true,4);
			}
			LabelFilmMainActivity.getAdapter(activity).notifyDataSetChanged();
			LabelFilmMainActivity.setLoaded(activity, false);
			break;
		case 2:
			// A failed first page turns the empty layout into an error view whose button goes to
			// LabelFilmRetryListener; a failed later page shows tip 5 and hides the footer
			// instead.
			if (LabelFilmMainActivity.getPageModel(activity).getPageIndex() == 1) {
				/**
				 * 显示加载失败view
				 */
				LabelFilmMainActivity.getNullLayout(activity)
					.updateLoadingType(2)
					.setViewIcon(R.drawable.null_wifi_icon)
					.setTipsText("网络出错啦，请点击按钮重新加载")
					.setButtonText1("重新加载")
					.setLoadingViewClickListener(new LabelFilmRetryListener(this));
			} else {
				LabelFilmMainActivity.getAdapter(activity).showLastTips(true,5);
				LabelFilmMainActivity.getAdapter(activity).notifyDataSetChanged();
				LabelFilmMainActivity.getListView(activity).dismissfooterview();
			}
			LabelFilmMainActivity.setLoaded(activity, false);
			break;
		}
		LabelFilmMainActivity.callStopListLoading(activity);
		// Returning false lets the Handler's own handleMessage also run for this message.
		return false;
	}

}
