/*
 * Turns search-more HTTP replies into message traffic for the view. The body has its BOM removed,
 * is logged, and is parsed by the engine that matches the view's search-more type, and the
 * resulting list goes to view.sendDataMessage. Errors post message 2 to view.setDataHandler, which
 * GeneralPollingHandler handles as a network error.
 */
package unnamed;

import com.welmenix.engine.GetSearchMoreActivities1195Engine;
import com.welmenix.engine.GetSearchMoreDynamic1123Engine;
import com.welmenix.engine.GetSearchMoreFriends1061Engine;
import com.welmenix.engine.GetSearchMoreLabel1194Engine;
import com.welmenix.engine.GetSearchMoreMovies1193Engine;
import com.welmenix.engine.GetSearchMorePosition1138Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.LabelFilmInforModel;
import com.welmenix.model.LabelFilmModel;
import com.welmenix.model.PositionModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.GeneralPollingDataView;

import java.util.List;

public class GeneralPollingRequestCallBack extends HttpRequestCallBack {

	final GeneralPollingDataView view;

	public GeneralPollingRequestCallBack(GeneralPollingDataView generalPollingDataView) {
		this.view = generalPollingDataView;
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		super.onError(arg0, arg1);
		view.setDataHandler.obtainMessage(2).sendToTarget();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		String json = EncodeUtils.removeBOM(result);
		ScreenOutput.logI(json);
		// The search type is read when the reply arrives, not when the request was sent, so it
		// chooses the parser for whatever type the view holds at that moment.
		switch (GeneralPollingDataView.getSearchMoreType(view)) {
		case SEARCH_MORE_FRIENDS:
			List<UserInforModel> listFriends = GetSearchMoreFriends1061Engine.parseResult(json);
			view.sendDataMessage(listFriends);
			break;
		case SEARCH_MORE_LABEL:
			List<LabelFilmInforModel> listLabel = GetSearchMoreLabel1194Engine.parseResult(json);
			view.sendDataMessage(listLabel);
			break;
		case SEARCH_MORE_LOCATION:
			// The position parser is the only one here that also takes the view's context.
			List<PositionModel> listLocation = GetSearchMorePosition1138Engine.parseResult(GeneralPollingDataView.getViewContext(view), json);
			view.sendDataMessage(listLocation);
			break;
		case SEARCH_MORE_MOVIES:
			List<LabelFilmModel> listMovies = GetSearchMoreMovies1193Engine.parseResult(json);
			view.sendDataMessage(listMovies);
			break;
		case SEARCH_MORE_ACTIVITIES:
			List<ActivityMainModel> listActivities = GetSearchMoreActivities1195Engine.parseResult(json);
			view.sendDataMessage(listActivities);
			break;
		case SEARCH_MORE_DYNAMIC:
			List<DynamicModel> listDynamic = GetSearchMoreDynamic1123Engine.parseResult(json);
			view.sendDataMessage(listDynamic);
			break;
		}

	}

}
