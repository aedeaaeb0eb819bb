/*
 * Cancel listener for a mine center dialog. Its onCancel is empty, so cancelling only closes the
 * dialog and runs no extra action.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.MineCenterActivity;

public class MineCenterCacheCancelListener implements DialogInterface.OnCancelListener{

	final MineCenterActivity activity;
	
	public MineCenterCacheCancelListener(MineCenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

}
