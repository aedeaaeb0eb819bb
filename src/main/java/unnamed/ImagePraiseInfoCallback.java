/*
 * Fills the activity's shared praiseInfor array from a server reply and drives the praise button
 * from it. If index 0 is nonzero, the button gets status 1. Index 1 is the count shown on the
 * button, with 赞 shown for zero.
 */
package unnamed;

import android.view.View;

import com.welmenix.engine.GetImagePraise1109Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.ShowImageDetailActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class ImagePraiseInfoCallback extends HttpRequestCallBack{
	final ShowImageDetailActivity activity;
	
	public ImagePraiseInfoCallback(ShowImageDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(Throwable arg0, boolean arg1) {
		// An error hides the button rather than leaving praise state from another image on screen.
		super.onError(arg0, arg1);
		ShowImageDetailActivity.getPraiseButton(activity).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		arg0 = EncodeUtils.removeBOM(arg0);
		ScreenOutput.logI(arg0);
		activity.praiseInfor = GetImagePraise1109Engine.parseResult(arg0);
		// A null parse stores null in praiseInfor and hides the button, so the praise button
		// cannot be tapped for this image.
		if(activity.praiseInfor != null){
			ShowImageDetailActivity.getPraiseButton(activity).setButtonStatus((activity.praiseInfor[0] == 0 ? 0 : 1));
			ShowImageDetailActivity.getPraiseButton(activity).getButtonText().setText((activity.praiseInfor[1]==0 ? "赞" : ""+activity.praiseInfor[1]));
			ShowImageDetailActivity.getPraiseButton(activity).setVisibility(View.VISIBLE);
		}else{
			ShowImageDetailActivity.getPraiseButton(activity).setVisibility(View.INVISIBLE);
		}
	}
	
}
