/*
 * Handles taps on the praise button of the image detail screen. A logged-in user, where the ISKEEP
 * preference is true, starts the button loading and sends a toggle request. Its op is "0" when the
 * image is liked now and "1" otherwise. Users who are not logged in are sent to the login screen.
 * Show type 0x06 goes through the 1149 engine with PhotoPraiseCallback. Every other type goes
 * through the 1028 engine with ImagePraiseCallback. Both callbacks reach the activity through this
 * listener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welmenix.engine.ClickPraise1028Engine;
import com.welmenix.engine.GetPositionPhotoPraise1149Engine;
import com.welmenix.triphare.LoginActivity;
import com.welmenix.triphare.ShowImageDetailActivity;
import com.welmenix.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

//点击我要点赞事件
public class PraiseClickListener implements View.OnClickListener {
	final ShowImageDetailActivity activity;
	
	public PraiseClickListener(ShowImageDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		MobclickAgent.onEvent(activity, "AG_2");
		Map<String, Object> parameters = new HashMap<>();
		if(SPUtils.getBoolean(activity, SPUtils.ISKEEP, false)){
			// No request is sent when startLoading returns false.
			if(ShowImageDetailActivity.getPraiseButton(activity).startLoading()){
				switch (activity.showType) {
				case 0x06:
					{
						Map<String, Object> aparam = new HashMap<>();
						aparam.put("iid", activity.showImagesInfor.get(activity.imagePosition).getIid());
						// praiseInfor must be non-null here, since its flag decides op.
						aparam.put("op", (activity.praiseInfor[0]==1?"0":"1"));
						GetPositionPhotoPraise1149Engine.getResult(new PhotoPraiseCallback(this), aparam, activity);
					}
					break;
				default:
					{
						// The default request also carries the image set id as fid and ty "2", and
						// sends the image id as tid.
						parameters.put("fid", activity.imgsFid);
						parameters.put("tid", activity.showImagesInfor.get(activity.imagePosition).getIid());
						parameters.put("ty", "2");
						parameters.put("op", (activity.praiseInfor[0]==1?"0":"1"));
						ClickPraise1028Engine.getResult(new ImagePraiseCallback(this), parameters, activity);
					}
					break;
				}
			}
		}else{
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
	}

}
