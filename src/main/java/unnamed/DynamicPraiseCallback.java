/*
 * Applies a confirmed like toggle to a post. When the server reply parses as true, the model's py
 * flag flips and the pr count moves with it. The button's switch state and count label are then
 * redrawn from the model.
 */
package unnamed;

import com.welmenix.engine.ClickPraise1028Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.BaseDynamicActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ElasticityButton;

public class DynamicPraiseCallback extends HttpRequestCallBack {

	public DynamicPraiseCallback(BaseDynamicActivity activity,DynamicModel model,ElasticityButton button) {
		this.activity = activity;
		this.model = model;
		this.button = button;
	}
	
	BaseDynamicActivity activity;
	DynamicModel model;
	ElasticityButton button;
	
	@Override
	public void onError(Throwable t, boolean strMsg) {
		super.onError(t, strMsg);
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		t = EncodeUtils.removeBOM(t);
		ScreenOutput.logI(t);
		boolean result = ClickPraise1028Engine.parseResult(t);
		if(result){
			if(model.getPy() == 0){
				model.setPy(1);
				model.setPr(model.getPr() + 1);
			}else{
				model.setPy(0);
				// The count is clamped at zero: with pr 0 and py 1, value is -1 and pr stays 0.
				int value = model.getPr() - 1;
				model.setPr(value >= 0 ? value : 0);
			}
			// Any non-zero py shows the switch as on.
			button.setButtonSwitch(model.getPy() == 0 ? false : true);
			button.getButtonTextView().setText("" + model.getPr());
		}
	}

}
