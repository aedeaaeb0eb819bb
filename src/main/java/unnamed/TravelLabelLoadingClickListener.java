/*
 * Whatever click type the loading view reports, it calls the label screen's loadingData(), the
 * same call the retry listener makes after a failed request.
 */
package unnamed;

import com.welmenix.triphare.TravelLabelActivity;
import com.welmenix.views.LoadingView;

/**
 * 点击加载标签数据
 */
public class TravelLabelLoadingClickListener
	implements LoadingView.OnLoadingViewClickListener{
	
	final TravelLabelActivity activity;
	
	public TravelLabelLoadingClickListener(TravelLabelActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClickType(int type) {
		activity.loadingData();
	}
}
