/*
 * Resends a stored chat message to the user in the model once the dialog is confirmed. The message
 * named by the activity's source id is read from EMChatManager. It is sent again through the
 * activity as text, as a plain image, or as an image with its "pn" and "ps" attributes. The
 * recipient is the model's getFid() as a string, together with its getNn() and getFu() values.
 */
package unnamed;

import android.content.DialogInterface;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.FriendRealtionActivity;
import com.welmenix.utils.ImageUtils;
import com.welmenix.utils.ScreenOutput;

import java.io.File;

public class ResendMessageClickListener implements DialogInterface.OnClickListener {
	final FriendRealtionActivity activity;
    final UserInforModel model;
    
    public ResendMessageClickListener(FriendRealtionActivity activity, UserInforModel model) {
        this.activity = activity;
        this.model = model;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The source id must name a message the chat manager holds, since its type is read
        // directly.
        EMMessage sourceMessage = EMChatManager.getInstance().getMessage(
                FriendRealtionActivity.getSourceId(activity));
        // Only TXT and IMAGE messages are resent; for any other type the dialog just closes.
        switch (sourceMessage.getType()) {
        case TXT:
            String txt = ((TextMessageBody) sourceMessage.getBody()).getMessage();
            // The original message's "ep" flag is carried over as the boolean argument.
            if (sourceMessage.getBooleanAttribute("ep", false)) {
                FriendRealtionActivity.sendTextMessageFor(activity, txt, "" + model.getFid(), true,
                        model.getNn(), model.getFu());
            } else {
                FriendRealtionActivity.sendTextMessageFor(activity, txt, "" + model.getFid(), false,
                        model.getNn(), model.getFu());
            }
            break;

        case IMAGE:
            // An empty or absent "pn" attribute selects the plain image path; any other value
            // selects the path that also sends "pn" and "ps".
            if (sourceMessage.getStringAttribute("pn", "").equals("")) {
                String localPath = ((ImageMessageBody) sourceMessage.getBody()).getLocalUrl();
                
                ScreenOutput.logE("filePath：发送图片地址" + localPath);
                ScreenOutput.logE("filePath：发送图片地址远程" + ((ImageMessageBody) sourceMessage.getBody()).getRemoteUrl());
                
                if (localPath != null) {
                    File file = new File(localPath);
                    // If the original file is gone, its thumbnail path is sent instead; a null
                    // local path sends nothing.
                    if (!file.exists()) {
                        localPath = ImageUtils.getThumbnailImagePath(localPath);
                    }
                    FriendRealtionActivity.sendImageMessage(activity, localPath, "" + model.getFid(),
                            model.getNn(), model.getFu());
                }
            } else {
            	String localPath = ((ImageMessageBody) sourceMessage.getBody()).getLocalUrl();
            	
            	ScreenOutput.logE("filePath：发送地图" + localPath);
            	ScreenOutput.logE("filePath：发送地图远程" + ((ImageMessageBody) sourceMessage.getBody()).getRemoteUrl());
            	
            	if(localPath!=null){
            		 File file = new File(localPath);
	            	 if (!file.exists()) {
	                     localPath = ImageUtils.getThumbnailImagePath(localPath);
	                 }
	                 String posNote = sourceMessage.getStringAttribute("pn", "");
            		 String detailStr = sourceMessage.getStringAttribute("ps", "");
            		 FriendRealtionActivity.sendImageMessageWithInfo(activity ,localPath, "" + model.getFid(), 
    						posNote, detailStr, model.getNn(), model.getFu());
            	}
            }
            break;
        }
    }
}
