/*
 * For code 1, stores the fetched list on the service and raises one notification for the first
 * entry. It then caches and posts on the event bus each entry whose type is neither "17" nor "18".
 * Other codes only reach the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.UserInforMessageModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.service.GetUserInforMessageService;
import com.welmenix.utils.NotionUtils;

import java.util.List;

public class UserMessageHandler extends Handler {
	
	final GetUserInforMessageService service;
	
	public UserMessageHandler(GetUserInforMessageService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			GetUserInforMessageService.setUserInfoMessageList(this.service,(List<UserInforMessageModel>) msg.obj);
			if(GetUserInforMessageService.getUserInfoMessageList(this.service).size() > 0){
				// The static counter goes up first and serves as the notification id, then is
				// saved on the first entry as text; for example, 4 becomes 5 and the entry gets
				// "5".
				NotionUtils.NEW_MESSAGE++;
				NotionUtils.doNotion(service.getApplicationContext(), GetUserInforMessageService.getUserInfoMessageList(this.service).get(0), NotionUtils.NEW_MESSAGE);
				GetUserInforMessageService.getUserInfoMessageList(this.service).get(0).setNotionId(""+NotionUtils.NEW_MESSAGE);
				for (int i = 0; i < GetUserInforMessageService.getUserInfoMessageList(this.service).size(); i++) {
					// The first entry is notified even when its type is skipped here, and getTy
					// must not be null for equals to be called.
					if(!GetUserInforMessageService.getUserInfoMessageList(this.service).get(i).getTy().equals("17") && !GetUserInforMessageService.getUserInfoMessageList(this.service).get(i).getTy().equals("18")){
						GetUserInforMessageService.getUserInforMessageDBOperator(this.service).saveUserInforMessageCache(GetUserInforMessageService.getUserInfoMessageList(this.service).get(i));
						BusProvider.getInstance().post(GetUserInforMessageService.getUserInfoMessageList(this.service).get(i));
					}
				}
				
			}
			break;

		}
		super.handleMessage(msg);
	}

}
