/*
 * Turns the reply to the departure upload into a status code for the upload service's handler: 1
 * for success and 2 for failure, which are the departure cases in DraftStatusHandler.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.CreateDeparture1031Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.service.UploadBackgroundService;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class CreateDepartureCallBack extends HttpRequestCallBack{
	
	final UploadBackgroundService service;
	
	public CreateDepartureCallBack(UploadBackgroundService service){
		super();
		this.service = service;
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		Message msg = Message.obtain();
		msg.what = 2;//发布出发地失败
		UploadBackgroundService.getHandler(this.service).sendMessage(msg);
	}

	@Override
	public void onStarted() {
		super.onStarted();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		String xml = EncodeUtils.removeBOM(result);
		ScreenOutput.logI(xml);
		String guid = CreateDeparture1031Engine.parseResult(xml,this.service);
		// A null or empty guid counts as failure. Success is sent 2000 ms late, so the handler
		// sees it about two seconds after the reply, while failure is sent at once.
		if(guid!= null && guid.length()>0){
			Message msg = Message.obtain();
			msg.what = 1;//发布出发地成功
			UploadBackgroundService.getHandler(this.service).sendMessageDelayed(msg,2*1000);
		}else{
			Message msg = Message.obtain();
			msg.what = 2;//发布出发地失败
			UploadBackgroundService.getHandler(this.service).sendMessage(msg);
		}
	}

}
