/*
 * Click listener whose onClick is empty. Setting it on a view makes the view take clicks without
 * doing anything.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.MineCenterActivity;

public class MineCenterEmptyClickListener implements View.OnClickListener{

	final MineCenterActivity activity;
	
	public MineCenterEmptyClickListener(MineCenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	}

}
