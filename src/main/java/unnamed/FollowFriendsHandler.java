/*
 * Handles the followed-friends load results posted by the HTTP callback. Message 1 appends a page,
 * 0 means no data, and 2 means an error. Page 1 results are shown in the full loading view, while
 * later pages only change the footer tip. Every branch clears the loading flag, so the scroll
 * listener can request again.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmenix.triphare.R;
import com.welmenix.views.FollowFriendsView;

import java.util.List;

public class FollowFriendsHandler implements Handler.Callback {
	final FollowFriendsView view;
	
	public FollowFriendsHandler(FollowFriendsView view) {
		this.view = view;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		// What 2 is an error. On page 1 the loading view shows the retry state; on later pages
		// footer tip 4 is shown instead.
		case 2:
			if(FollowFriendsView.getPage(view) == 1){
				FollowFriendsView.getLoadingView(view).updateLoadingType(2)
				.setViewIcon(R.drawable.null_wifi_icon)
				.setTipsText("网络出错啦，请点击按钮重新加载")
				.setButtonText1("重新加载")
				.setLoadingViewClickListener(new FollowFriendsLoadingClickListener(this));
		    }else{
		    	FollowFriendsView.getFooterView(view).setFooterViewTips(4);
		    }
			FollowFriendsView.setLoading(view, false);
			break;
			
		// What 1 is a non-empty page. The page counter is incremented before the rows are
		// appended, so the next request asks for the following page.
		case 1:
			FollowFriendsView.getFooterView(view).setFooterViewTips(1);
			FollowFriendsView.incrementPage(view);
			@SuppressWarnings("unchecked")
			final List list = (List)msg.obj;
			FollowFriendsView.getDataList(view).addAll(list);
			FollowFriendsView.getAdapter(view).notifyDataSetChanged();
			FollowFriendsView.setLoading(view, false);
			FollowFriendsView.getLoadingView(view).updateLoadingType(0);
			break;
			
		// What 0 means the result was empty. On page 1 this is the no-follows state with no
		// button. On later pages noMoreData is set and footer tip 3 is shown, only once.
		case 0:
			if(FollowFriendsView.getPage(view) == 1){
				FollowFriendsView.getLoadingView(view).updateLoadingType(2)
				.setViewIcon(R.drawable.null_logo_icon)
				.setTipsText("您还没有关注的人")
				.setButtonLayoutVisibility(View.GONE);
		    }else {
		    	if(!FollowFriendsView.isNoMoreData(view)){
		    		FollowFriendsView.setNoMoreData(view, true);
		    		FollowFriendsView.getFooterView(view).setFooterViewTips(3);
		    	}
		    }
			FollowFriendsView.setLoading(view, false);
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
	
}
