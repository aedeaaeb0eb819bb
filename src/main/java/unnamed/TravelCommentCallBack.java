package unnamed;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.CommentModel;
import com.welmenix.modle.CommentModle;
import com.welmenix.triphare.CommentTravelActivity;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.Utility;

import java.util.List;

/**
 * Comment list of a note: page 1 replaces the list, later pages are appended. An empty later page
 * moves nPage back, so the next load-more asks for it again.
 */
public class TravelCommentCallBack extends HttpRequestCallBack {
	final CommentTravelActivity activity;

	public TravelCommentCallBack(CommentTravelActivity outer, CommentTravelActivity context) {
		super(context);
		this.activity = outer;
	}

	@Override
	public void onStart() {
		if (activity.loadingType == activity.FIRSTREFRESH) {
			CommentTravelActivity.getLoadingBar(activity).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		super.onFailure(exception, msg);
		stopLoading();
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		super.onSuccess(result);
		String JsonStr = Utility.removeBOM(result.result);
		ScreenOutput.logI(JsonStr);
		List<CommentModel> list = activity.ce.TravelCommentResult(JsonStr, activity);
		if (list != null) {
			if (activity.nPage == 1) {
				activity.cmList.clear();
			}
			for (CommentModel model : list) {
				activity.cmList.add(TravelCommentCallBack.toCommentModle(model));
			}
			if (list.size() == 0 && activity.nPage > 1) {
				activity.nPage--;
			}
			activity.commentNum = activity.cmList.size();
			CommentTravelActivity.getCommentAdapter(activity).notifyDataSetChanged();
			// After a new comment the list is shown from its top, where the newest comment is.
			if (activity.isCommentPlus) {
				activity.isCommentPlus = false;
				CommentTravelActivity.getCommentListView(activity).setSelection(0);
			}
		}
		stopLoading();
	}

	private void stopLoading() {
		activity.loadingType = activity.FIRSTREFRESH;
		CommentTravelActivity.getLoadingBar(activity).setVisibility(View.GONE);
		CommentTravelActivity.getCommentListView(activity).stopRefresh();
		CommentTravelActivity.getCommentListView(activity).stopLoadMore();
	}

	/**
	 * The engine parses the newer comment model; the old screens keep the old-named subclass.
	 */
	static CommentModle toCommentModle(CommentModel model) {
		CommentModle comment = new CommentModle();
		comment.setFid(model.getFid());
		comment.setCid(model.getCid());
		comment.setNn(model.getNn());
		comment.setFu(model.getFu());
		comment.setRt(model.getRt());
		comment.setCt(model.getCt());
		comment.setGd(model.getGd());
		comment.setOid(model.getOid());
		return comment;
	}
}
