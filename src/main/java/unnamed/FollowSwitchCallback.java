/*
 * Flips a post author's follow state once the server confirms it. On a true parse result the
 * model's fo toggles and the button switch is set from the new value; errors and false results
 * change nothing.
 */
package unnamed;

import com.welmenix.engine.GetPositionCollect1158Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.BaseDynamicActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ElasticityButton;

public class FollowSwitchCallback extends HttpRequestCallBack{
	
	public FollowSwitchCallback(BaseDynamicActivity activity,DynamicModel model,ElasticityButton button){
		this.activity = activity;
		this.model = model;
		this.button = button;
	}
	
	final BaseDynamicActivity activity;
	final DynamicModel model;
	final ElasticityButton button;
	
	@Override
	public void onError(Throwable t, boolean strMsg) {
		super.onError(t, strMsg);
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		t = EncodeUtils.removeBOM(t);
		ScreenOutput.logI(t);
		boolean result = GetPositionCollect1158Engine.parseResult(t);
		if(result){
			// Only 0 becomes 1; every other value, such as 1 or 2, becomes 0.
			model.setFo(model.getFo() == 0 ? 1 : 0);
			button.setButtonSwitch(model.getFo() == 0 ? false : true);
		}
	}

}
