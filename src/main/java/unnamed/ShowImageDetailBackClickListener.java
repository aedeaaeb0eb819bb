/*
 * Closes the image detail screen when its back control is tapped.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.ShowImageDetailActivity;

//返回键
public class ShowImageDetailBackClickListener implements View.OnClickListener {
	final ShowImageDetailActivity activity;
	
	public ShowImageDetailBackClickListener(ShowImageDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
