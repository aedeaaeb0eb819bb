/*
 * Handles the followed-labels load results in the same way as the friends handler. Message 1
 * appends a page and advances the page counter, 0 means no data, and 2 means an error. Page 1
 * results are shown in the full loading view, while later pages only change the footer tip. Every
 * branch clears the loading flag, so the scroll listener can request again.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmenix.triphare.R;
import com.welmenix.views.FollowLabelView;

import java.util.List;

public class FollowLabelHandler implements Handler.Callback {
	final FollowLabelView view;
	
	public FollowLabelHandler(FollowLabelView view) {
		this.view = view;
	}

	@Override
	public boolean handleMessage(Message msg) {
    	switch(msg.what){
    	// What 2 is an error. On page 1 the view shows the retry state with a
    	// FollowLabelClickListener; later pages show footer tip 4.
    	case 2:
		    if(FollowLabelView.getPage(view) == 1){
		    	FollowLabelView.getLoadingView(view).updateLoadingType(2)
				.setViewIcon(R.drawable.null_wifi_icon)
				.setTipsText("网络出错啦，请点击按钮重新加载")
				.setButtonText1("重新加载")
				.setLoadingViewClickListener(new FollowLabelClickListener(this));
		    }else{
		    	FollowLabelView.getFooterView(view).setFooterViewTips(4);
		    }
			FollowLabelView.setLoading(view, false);
			break;
			
    	case 1:
			FollowLabelView.getFooterView(view).setFooterViewTips(1);
			// The page counter is incremented before the rows are appended, so the next request
			// asks for the following page.
			FollowLabelView.incrementPage(view);
			@SuppressWarnings("unchecked")
			final List list = (List)msg.obj;
			FollowLabelView.getDataList(view).addAll(list);
			FollowLabelView.getAdapter(view).notifyDataSetChanged();
			FollowLabelView.setLoading(view, false);
			FollowLabelView.getLoadingView(view).updateLoadingType(0);
			break;
			
    	// What 0 is an empty result. Page 1 shows the no-followed-labels state without a button.
    	// On later pages noMoreData is set and footer tip 3 is shown, only once.
    	case 0:
    		if(FollowLabelView.getPage(view) == 1){
    			FollowLabelView.getLoadingView(view).updateLoadingType(2)
				.setViewIcon(R.drawable.null_logo_icon)
				.setTipsText("您还没有关注的标签")
				.setButtonLayoutVisibility(View.GONE);
		    }else {
		    	if(!FollowLabelView.isNoMoreData(view)){
		    		FollowLabelView.setNoMoreData(view, true);
		    		FollowLabelView.getFooterView(view).setFooterViewTips(3);
		    	}
		    }
			FollowLabelView.setLoading(view, false);
			break;
    	}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
