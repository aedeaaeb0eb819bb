package unnamed;

import com.welmenix.triphare.CommentTravelActivity;

/**
 * Reloads the comment list from page 1 after a comment was sent.
 */
public class DelayedRefreshTask implements Runnable {
	final CommentTravelActivity activity;

	public DelayedRefreshTask(CommentTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.nPage = 1;
		activity.isCommentPlus = true;
		activity.loadingType = activity.LOADINGREFRESH;
		activity.getTravelComment();
	}
}
