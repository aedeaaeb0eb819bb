/*
 * Runnable that shows the group notice dialog only while the activity's current chat id still
 * equals expectedOwner; otherwise it does nothing. It writes to the same abuilder and
 * yesOrNoDialog fields as CurrentGroupDialogTask, so whichever task runs last sets the builder's
 * text and the dialog reference.
 */
package unnamed;

import com.welmenix.dialog.YesOrNoDialog;
import com.welmenix.triphare.IMChatActivity;
import com.welmenix.triphare.R;

public class GroupNoticeDialogTask implements Runnable {

	final IMChatActivity.GroupChangeListener2 owner;
	final String expectedOwner;
	String groupNotice;
	
	public GroupNoticeDialogTask(IMChatActivity.GroupChangeListener2 owner, String expectedOwner){
		this.owner = owner;
		this.expectedOwner = expectedOwner;
		// The notice text is read from resources once, at construction.
		groupNotice = this.owner.activity.getResources().getString(R.string.you_are_group);
	}
	
	@Override
	public void run() {
		// This check sits outside the try, so getChatId must return a non-null id here.
		if (IMChatActivity.getChatId(owner.activity).equals(expectedOwner)) {
		    try{
		    	if(owner.activity.abuilder ==null) {   
		                owner.activity.abuilder = new YesOrNoDialog.Builder(owner.activity);   
		            }   
		    	
		    owner.activity.abuilder.setTitle("友情提示");   
		    owner.activity.abuilder.setMessage(groupNotice);
		    owner.activity.abuilder.setPositiveButton("确定", new GroupNoticeConfirmListener(this));
		    owner.activity.yesOrNoDialog = owner.activity.abuilder.create();
		    owner.activity.yesOrNoDialog.setOnCancelListener(new GroupNoticeCancelListener(this));
		    owner.activity.yesOrNoDialog.show();
		    }catch(Exception e){
		    }
		}

	}
}
