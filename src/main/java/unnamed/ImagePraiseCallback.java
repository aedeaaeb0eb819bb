/*
 * Handles the server reply to a praise toggle that PraiseClickListener sends for any show type
 * other than 0x06. On success it flips the liked flag in praiseInfor[0], adjusts the count in
 * praiseInfor[1] and ends the button's loading state with the new status. A failed parse or an
 * error puts the button back to its current status.
 */
package unnamed;

import com.welmenix.engine.ClickPraise1028Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.ShowImageDetailActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

class ImagePraiseCallback extends HttpRequestCallBack{
	final PraiseClickListener listener;
	
	ImagePraiseCallback(PraiseClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onError(Throwable arg0, boolean arg1) {
		ShowImageDetailActivity.getPraiseButton(listener.activity).stopLoading(ShowImageDetailActivity.getPraiseButton(listener.activity).getButtonStatus());
		super.onError(arg0, arg1);
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		arg0 = EncodeUtils.removeBOM(arg0);
		ScreenOutput.logI(arg0);
		if(ClickPraise1028Engine.parseResult(arg0)){
			listener.activity.praiseInfor[0] = (listener.activity.praiseInfor[0] == 0 ? 1 : 0);
			// The count follows the flag that was just flipped. Becoming 0 subtracts one, with a
			// floor of zero: 1 becomes 0 and 0 stays 0. Becoming 1 adds one, so 4 becomes 5.
			listener.activity.praiseInfor[1] = (listener.activity.praiseInfor[0] == 0 ? listener.activity.praiseInfor[1]-1<=0?0:
				listener.activity.praiseInfor[1]-1 : listener.activity.praiseInfor[1]+1);
			// A zero count shows the word 赞 instead of a number.
			ShowImageDetailActivity.getPraiseButton(listener.activity).getButtonText().setText((listener.activity.praiseInfor[1]==0 ? "赞" : ""+listener.activity.praiseInfor[1]));
			ShowImageDetailActivity.getPraiseButton(listener.activity).stopLoading((listener.activity.praiseInfor[0] == 0 ? 0 : 1));
		}else{
			ShowImageDetailActivity.getPraiseButton(listener.activity).stopLoading(ShowImageDetailActivity.getPraiseButton(listener.activity).getButtonStatus());
		}
	}
	
}
