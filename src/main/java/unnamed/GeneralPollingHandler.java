/*
 * Updates the search-more result view from messages on the handler's thread, choosing models,
 * icons and tips by the view's search-more type. Message 1 hands its list to
 * view.loadDataComplete, 0 shows an empty state for the type, and 2, sent by
 * GeneralPollingRequestCallBack.onError, shows a network error. Whatever the code, it then clears
 * the loading flag and ends both pull-to-refresh and load-more on the list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmenix.enumeration.ListViewLastEnum;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.LabelFilmInforModel;
import com.welmenix.model.LabelFilmModel;
import com.welmenix.model.PositionModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.views.GeneralPollingDataView;

import java.util.List;

public class GeneralPollingHandler implements Handler.Callback {

	final GeneralPollingDataView view;

	public GeneralPollingHandler(GeneralPollingDataView generalPollingDataView) {
		this.view = generalPollingDataView;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// These defaults apply when the search type matches no case: the generic logo icon and an
		// empty tip.
		List listTmp = null;
		int icon = R.drawable.null_logo_icon;
		String tip = "";
		switch (msg.what) {
		case 1:
			switch (GeneralPollingDataView.getSearchMoreType(view)) {
			case SEARCH_MORE_FRIENDS:
				// These casts are unchecked, so a list of the wrong model type is not caught here.
				listTmp = (List<UserInforModel>) msg.obj;
				view.loadDataComplete(listTmp);
				break;
			case SEARCH_MORE_LABEL:
				listTmp = (List<LabelFilmInforModel>) msg.obj;
				view.loadDataComplete(listTmp);
				break;
			case SEARCH_MORE_LOCATION:
				listTmp = (List<PositionModel>) msg.obj;
				view.loadDataComplete(listTmp);
				break;
			case SEARCH_MORE_MOVIES:
				listTmp = (List<LabelFilmModel>) msg.obj;
				view.loadDataComplete(listTmp);
				break;
			case SEARCH_MORE_ACTIVITIES:
				listTmp = (List<ActivityMainModel>) msg.obj;
				view.loadDataComplete(listTmp);
				break;
			case SEARCH_MORE_DYNAMIC:
				listTmp = (List<DynamicModel>) msg.obj;
				view.loadDataComplete(listTmp);
				break;
			}
			// The adapter is refreshed after the view has merged the new rows, and then the
			// loading overlay goes to type 0.
			GeneralPollingDataView.getAdapter(view).notifyDataSetChanged();
			GeneralPollingDataView.getLoadingView(view).updateLoadingType(0);
			break;
		case 0:
			switch (GeneralPollingDataView.getSearchMoreType(view)) {
			case SEARCH_MORE_FRIENDS:
				icon = R.drawable.general_polling_friends_empty;
				tip = "一支穿云箭，用户没有来相见";
				break;
			case SEARCH_MORE_LABEL:
				icon = R.drawable.general_polling_label_empty;
				tip = "没有找到结果，不如自己来一发";
				break;
			case SEARCH_MORE_LOCATION:
				icon = R.drawable.general_polling_location_empty;
				tip = "踏破铁鞋也没找到你搜索的位置";
				break;
			case SEARCH_MORE_MOVIES:
				icon = R.drawable.general_polling_movies_empty;
				tip = "库存没有，阁下的逼格很高深呐";
				break;
			case SEARCH_MORE_ACTIVITIES:
				icon = R.drawable.general_polling_activities_empty;
				tip = "还没有你搜索的活动，常常关注";
				break;
			case SEARCH_MORE_DYNAMIC:
				icon = R.drawable.general_polling_dynamic_empty;
				tip = "冷门话题还请您先说两句";
				break;
			}
			GeneralPollingDataView.getLoadingView(view).updateLoadingType(2)
					.setViewIcon(icon).setTipsText(tip).setButtonLayoutVisibility(View.GONE);
			break;
		case 2:
			// On the first page the error takes over the whole view with a retry button; on later
			// pages only the list's last item shows the network error, so rows already loaded stay
			// visible.
			if (GeneralPollingDataView.getPage(view) == 1) {
				GeneralPollingDataView.getLoadingView(view).updateLoadingType(2)
						.setViewIcon(R.drawable.null_wifi_icon).setTipsText("网络出错啦，请点击按钮重新加载")
						.setButtonText1("重新加载").setLoadingViewClickListener(new GeneralPollingRetryListener(this));
			} else {
				GeneralPollingDataView.getAdapter(view).setLastItemType(ListViewLastEnum.LAST_ITEM_NET_ERROR);
			}
			break;
		}
		// This runs for every message code, including unknown ones, so the list does not stay in a
		// refresh or load-more state.
		GeneralPollingDataView.setLoading(view, false);
		GeneralPollingDataView.getListView(view).stopRefresh();
		GeneralPollingDataView.getListView(view).stopLoadMore();
		return false;
	}

}
