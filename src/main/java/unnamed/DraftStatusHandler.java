/*
 * Maps upload status codes 0 to 4 to draft statuses on the service, then wakes the waiters on the
 * matching callback's monitor: 8000 ms later for success, at once for failure.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.service.UploadBackgroundService;

import java.util.Map;

public class DraftStatusHandler implements Handler.Callback {
	
	final UploadBackgroundService service;

	public DraftStatusHandler(UploadBackgroundService service) {
		this.service = service;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0://开始发布
			service.setDraftInforStatus(0,(Map<java.lang.String, java.lang.Object>) msg.obj);
			break;
		case 1://发布第一个点成功
			service.setDraftInforStatus(1,service.params);
			// Together with the callback's 2000 ms delay, a success wakes the waiter about 10
			// seconds after the reply.
			new Handler().postDelayed(new DelayedDepartureNotifier(this),8000);
			break;
		case 2://发布第一个点失败
			service.setDraftInforStatus(2,service.params);
			new Handler().post(new ImmediateDepartureNotifier(this));
			break;
		case 3://发布第二个点成功
			service.setDraftInforStatus(3,service.params);
			new Handler().postDelayed(new DelayedNoteNotifier(this),8000);
			break;
		case 4://发布第二个点失败
			service.setDraftInforStatus(4,service.params);
			new Handler().post(new ImmediateNoteNotifier(this));
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
