/*
 * Handles the save button of the image detail screen. For logged-in users, xUtils loads the
 * current image as a file and SaveImageCallback saves it. Other users are sent to the login
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welmenix.triphare.LoginActivity;
import com.welmenix.triphare.ShowImageDetailActivity;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

//保存图片事件
public class SaveImageClickListener implements View.OnClickListener {
	final ShowImageDetailActivity activity;
	
	public SaveImageClickListener(ShowImageDetailActivity activity){
		this.activity = activity;
	}
	
	@Override	
	public void onClick(View arg0) {
		MobclickAgent.onEvent(activity, "AG_1");
		if(SPUtils.getBoolean(activity, SPUtils.ISKEEP, false)){
			// A negative imagePosition skips the save, since it cannot index showImages.
			if(activity.imagePosition > -1){
				x.image().loadFile(activity.showImages.get(activity.imagePosition), BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(), new SaveImageCallback(this));
			}
		}else{
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
	}
	
}
