/*
 * Parses a photo detail reply into the activity's shared praiseInfor array and updates the praise
 * button from it. Index 0 sets the button's liked status and index 1 its count text.
 */
package unnamed;

import android.view.View;

import com.welmenix.engine.GetPositionPhotoDetail1148Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.ShowImageDetailActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class PhotoDetailCallback extends HttpRequestCallBack{
	final ShowImageDetailActivity activity;
	
	public PhotoDetailCallback(ShowImageDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		arg0 = EncodeUtils.removeBOM(arg0);
		ScreenOutput.logI(arg0);
		activity.praiseInfor = GetPositionPhotoDetail1148Engine.parseResult(arg0);
		// A null result hides the button. Otherwise any nonzero flag gives status 1, and a zero
		// count shows 赞.
		if(activity.praiseInfor != null){
			ShowImageDetailActivity.getPraiseButton(activity).setButtonStatus(activity.praiseInfor[0] ==0 ? 0 : 1);
			ShowImageDetailActivity.getPraiseButton(activity).getButtonText().setText(activity.praiseInfor[1]==0 ? "赞" : ""+activity.praiseInfor[1]);
			ShowImageDetailActivity.getPraiseButton(activity).setVisibility(View.VISIBLE);
		}else{
			ShowImageDetailActivity.getPraiseButton(activity).setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onError(Throwable arg0, boolean arg1) {
		// Errors also hide the button, so no count from an earlier image stays visible.
		super.onError(arg0, arg1);
		ShowImageDetailActivity.getPraiseButton(activity).setVisibility(View.INVISIBLE);
	}
	
}
