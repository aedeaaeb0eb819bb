/*
 * Receives lists of invited activities posted to this Handler with message code 1, hands each list
 * to the service, saves it to the activity cache and announces it on the event bus. A non-empty
 * list posts an event carrying its first entry; an empty list is still saved and posts an event
 * carrying null.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.ActivityMainModel;
import com.welmenix.otto.ActivityMainModelMessageChangeEvent;
import com.welmenix.otto.BusProvider;
import com.welmenix.service.GetInvitedActivityMainModelMessageService;

import java.util.List;

public class InvitedMessageHandler extends Handler{
    final GetInvitedActivityMainModelMessageService service;
    
    public InvitedMessageHandler(GetInvitedActivityMainModelMessageService service_){
        super();
        this.service=service_;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // The list in msg.obj goes to the service through an unchecked cast, and every later
            // step reads it back through the service's getter rather than from the message.
            GetInvitedActivityMainModelMessageService.setInvitedActivityList(service,(List<ActivityMainModel>)msg.obj);
            if(GetInvitedActivityMainModelMessageService.getInvitedActivityList(service).size()>0){                
                
                GetInvitedActivityMainModelMessageService.getActivityMainModelDBOperator(service).saveAllActivityMainModelCache(GetInvitedActivityMainModelMessageService.getInvitedActivityList(service));
                                
                //发送事件总线
                ActivityMainModelMessageChangeEvent activityMainModelMessageChangeEvent = new ActivityMainModelMessageChangeEvent(GetInvitedActivityMainModelMessageService.getInvitedActivityList(service).get(0));
                // Only the first element travels with the event; for example, a list of three
                // activities posts the one at index 0.
                BusProvider.getInstance().post(activityMainModelMessageChangeEvent);
            }else{
                // This is the same cache write as in the non-empty branch, so an empty result is
                // saved as well.
                GetInvitedActivityMainModelMessageService.getActivityMainModelDBOperator(service).saveAllActivityMainModelCache(GetInvitedActivityMainModelMessageService.getInvitedActivityList(service));
                //发送事件总线
                ActivityMainModelMessageChangeEvent activityMainModelMessageChangeEvent = new ActivityMainModelMessageChangeEvent(null);
                BusProvider.getInstance().post(activityMainModelMessageChangeEvent);
            }
            break;

        default:
            break;
        }
        // Base handling runs after the switch for every message code, including codes that fall to
        // default.
        super.handleMessage(msg);
    }
}
