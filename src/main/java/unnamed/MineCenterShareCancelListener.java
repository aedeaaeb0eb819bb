/*
 * Cancel listener for the share dialog. Its onCancel is empty, so cancelling just closes the
 * dialog and nothing else happens.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.MineCenterActivity;

public class MineCenterShareCancelListener implements DialogInterface.OnCancelListener{

	final MineCenterActivity activity;
	
	public MineCenterShareCancelListener(MineCenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

}
