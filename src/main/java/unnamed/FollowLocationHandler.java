/*
 * Applies the results of follow-location requests to the view on the handler's thread: what 0
 * means an empty or null parse result, 1 carries a list of positions, and 2 a request error. Each
 * known code ends by clearing the view's loading flag so that scrolling can ask for data again.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmenix.model.PositionModel;
import com.welmenix.triphare.R;
import com.welmenix.views.FollowLocationView;

import java.util.List;

public class FollowLocationHandler implements Handler.Callback {

	final FollowLocationView view;
	
	public FollowLocationHandler(FollowLocationView view) {
		this.view = view;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			// An empty first page shows a full empty-state tip with the button hidden; on later
			// pages the end of the data is marked only once.
			if(FollowLocationView.getPage(view) == 1){
				FollowLocationView.getLoadingView(view).updateLoadingType(2)
				.setViewIcon(R.drawable.null_logo_icon).setTipsText("您还没有关注的位置").setButtonLayoutVisibility(View.GONE);
			}else{
				if(!FollowLocationView.isNoMoreData(view)){
					FollowLocationView.setNoMoreData(view, true);
					FollowLocationView.getFooterView(view).setFooterViewTips(3);
				}
			}
			FollowLocationView.setLoading(view, false);
			break;
		case 1:
			FollowLocationView.getFooterView(view).setFooterViewTips(1);
			// The page advances only when rows arrive, so after page 1 succeeds the next load
			// requests page 2, while an empty or failed page is requested again.
			FollowLocationView.incrementPage(view);
			List<PositionModel> models = (List<PositionModel>)msg.obj;
			FollowLocationView.getDataList(view).addAll(models);
			FollowLocationView.getAdapter(view).notifyDataSetChanged();
			FollowLocationView.setLoading(view, false);
			FollowLocationView.getLoadingView(view).updateLoadingType(0);
			break;
		case 2:
			if(FollowLocationView.getPage(view) == 1){
				FollowLocationView.getLoadingView(view).updateLoadingType(2)
				.setViewIcon(R.drawable.null_wifi_icon).setTipsText("网络出错啦，请点击按钮重新加载")
				.setButtonText1("重新加载").setLoadingViewClickListener(new FollowLocationRetryListener(this));
			}else{
				FollowLocationView.getFooterView(view).setFooterViewTips(4);
			}
			FollowLocationView.setLoading(view, false);
			break;
		}
		return false;
	}

}
