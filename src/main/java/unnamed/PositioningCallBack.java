/*
 * Handles the reply to a polled position upload. On success it stamps the service's last-position
 * time, then parses the reply once its byte-order mark is removed.
 */
package unnamed;

import com.welmenix.engine.SubmitPollingPositioning1088Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.service.PollingPositioningService;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.TimeUtils;

public class PositioningCallBack extends HttpRequestCallBack {
	
	final PollingPositioningService service;
	
	public PositioningCallBack(PollingPositioningService service) {
		super();
		this.service = service;
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		// The time is recorded before parsing, so any reply delivered to onSuccess counts,
		// whatever it contains.
		PollingPositioningService.setLastPositionTime(service, TimeUtils.getCurrentTime());
		SubmitPollingPositioning1088Engine.parseResult(EncodeUtils.removeBOM(result));
	}

}
