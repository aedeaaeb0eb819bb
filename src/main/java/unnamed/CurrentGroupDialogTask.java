/*
 * Runnable that shows a yes/no notice on the owner's activity, using the current-group string
 * resource as its message; the positive button and cancelling both go to removeActivity(-1)
 * through the paired listeners.
 */
package unnamed;

import com.welmenix.dialog.YesOrNoDialog;
import com.welmenix.triphare.IMChatActivity;
import com.welmenix.triphare.R;

public class CurrentGroupDialogTask implements Runnable {

	final IMChatActivity.GroupChangeListener2 owner;
	
	String message;
	
	public CurrentGroupDialogTask(IMChatActivity.GroupChangeListener2 owner){
		this.owner = owner;
		// The message is read from resources once, at construction, so owner.activity must already
		// be set when the task is built.
		message = this.owner.activity.getResources().getString(R.string.the_current_group);
	}
	
	@Override
	public void run() {
	    try{
	    	// The builder is stored on the activity, created on first use and reused afterwards;
	    	// each run rewrites its title, message and button and replaces yesOrNoDialog.
	    	if(owner.activity.abuilder ==null) {   
	                owner.activity.abuilder = new YesOrNoDialog.Builder(owner.activity);   
	            }   
	    owner.activity.abuilder.setTitle("友情提示");   
	    owner.activity.abuilder.setMessage(message);
	    owner.activity.abuilder.setPositiveButton("确定", new CurrentGroupConfirmListener(this));
	    owner.activity.yesOrNoDialog = owner.activity.abuilder.create();
	    owner.activity.yesOrNoDialog.setOnCancelListener(new CurrentGroupCancelListener(this));
	    owner.activity.yesOrNoDialog.show();
	    }catch(Exception e){
	    }
	}
	
}
