/*
 * Click listener with an empty onClick. A view holding it consumes taps, so those taps never reach
 * the views behind it.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.MineCenterActivity;

public class MineCenterEmptyOnClickListener implements View.OnClickListener{

	final MineCenterActivity activity;
	
	public MineCenterEmptyOnClickListener(MineCenterActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		//什么都不做
	}

}
