/*
 * HTTP callback for deleting one comment on CommentTravelDetailActivity. It carries the list index
 * chosen when the delete was asked for. On an answer that booleanResult accepts, it drops that
 * entry from cmList, sets commentNum to the new size and refreshes the adapter.
 */
package unnamed;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.CommentTravelDetailActivity;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.Utility;

/**
 * Removes the deleted comment (its cmList index was taken when the sheet was used) once the
 * server confirms.
 */
public class TravelDetailDeleteCommentCallBack extends HttpRequestCallBack {
	final CommentTravelDetailActivity activity;
	final int index;

	public TravelDetailDeleteCommentCallBack(CommentTravelDetailActivity activity, CommentTravelDetailActivity context, int index) {
		super(context);
		this.activity = activity;
		this.index = index;
	}

	/**
	 * The empty override keeps the base class's start handling from running for a delete, so no
	 * loading view is shown.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		super.onFailure(exception, msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		super.onSuccess(result);
		String JsonStr = Utility.removeBOM(result.result);
		ScreenOutput.logI(JsonStr);
		// The bounds check guards an index taken earlier. If the list was reloaded or shrank in
		// the meantime, an index at or past its end is skipped instead of throwing.
		if (activity.ce.booleanResult(JsonStr, activity) && index >= 0 && index < activity.cmList.size()) {
			activity.cmList.remove(index);
			activity.commentNum = activity.cmList.size();
			CommentTravelDetailActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}
}
