/*
 * Handles the reply to a praise toggle that PraiseClickListener sends for show type 0x06. It reads
 * and writes the same praiseInfor array of the activity as the other praise callbacks.
 */
package unnamed;

import com.welmenix.engine.ClickPraise1028Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.ShowImageDetailActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

class PhotoPraiseCallback extends HttpRequestCallBack{
	final PraiseClickListener listener;
	
	PhotoPraiseCallback(PraiseClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onError(Throwable arg0, boolean arg1) {
		// Passing the current status ends the loading state without changing the liked status.
		ShowImageDetailActivity.getPraiseButton(listener.activity).stopLoading(
				ShowImageDetailActivity.getPraiseButton(listener.activity).getButtonStatus());
		super.onError(arg0, arg1);
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		arg0 = EncodeUtils.removeBOM(arg0);
		ScreenOutput.logI(arg0);
		if(ClickPraise1028Engine.parseResult(arg0)){
			listener.activity.praiseInfor[0] = (listener.activity.praiseInfor[0] == 0 ? 1 : 0);
			// Uses the flag that was just flipped. Unliking takes one from the count with a floor
			// of zero, so 3 becomes 2 and 0 stays 0. Liking adds one, so 3 becomes 4.
			listener.activity.praiseInfor[1] = (listener.activity.praiseInfor[0] == 0 ? listener.activity.praiseInfor[1]-1<=0?0:
				listener.activity.praiseInfor[1]-1 : listener.activity.praiseInfor[1]+1);
			ShowImageDetailActivity.getPraiseButton(listener.activity).getButtonText().setText((listener.activity.praiseInfor[1]==0 ? "赞" : ""+listener.activity.praiseInfor[1]));
			ShowImageDetailActivity.getPraiseButton(listener.activity).stopLoading(
					(listener.activity.praiseInfor[0] == 0 ? 0 : 1));
		}else{
			// A false parse result leaves praiseInfor untouched.
			ShowImageDetailActivity.getPraiseButton(listener.activity).stopLoading(
					ShowImageDetailActivity.getPraiseButton(listener.activity).getButtonStatus());
		}
	}
	
}
