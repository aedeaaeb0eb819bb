/*
 * Applies the response to a position collect toggle on the explore screen to the position model
 * and its collect button.
 */
package unnamed;

import com.welmenix.engine.GetPositionCollect1158Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.PositionModel;
import com.welmenix.triphare.ExploreDetailActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.views.button.ElasticityButton;

public class PositionCollectCallback extends HttpRequestCallBack {

	final ElasticityButton collectButton;
	final PositionModel positionModel;
	final ExploreDetailActivity activity;

	public PositionCollectCallback(ExploreDetailActivity exploreDetailActivity,
			PositionModel data, ElasticityButton position_collect_button) {
		super();
		activity = exploreDetailActivity;
		this.positionModel = data;
		this.collectButton = position_collect_button;
	}

	@Override
	public void onError(Throwable tr, boolean isOnCallback) {
		super.onError(tr, isOnCallback);
	}

	@Override
	public void onSuccess(String res) {
		super.onSuccess(res);
		res = EncodeUtils.removeBOM(res);
		boolean success = GetPositionCollect1158Engine.parseResult(res);
		// Only a true result changes anything. fo 0 becomes 1 and any other fo becomes 0, and the
		// switch turns on for any nonzero fo. A false result or an error leaves both as they were.
		if (success) {
			positionModel.setFo((positionModel.getFo() == 0) ? 1 : 0);
			collectButton.setButtonSwitch(positionModel.getFo() != 0);
		}
	}
}
