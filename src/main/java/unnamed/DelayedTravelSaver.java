package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welmenix.service.UploadBackgroundService;
import com.welmenix.triphare.EditorTravelActivity;

import java.io.Serializable;
import java.util.Map;

/**
 * Hands the record, already stored as a draft, to the upload service as a note (type 1). It runs
 * after the editor has finished, so the application context starts the service.
 */
public class DelayedTravelSaver implements Runnable {
	final EditorTravelActivity activity;
	final Map<String, Object> params;

	public DelayedTravelSaver(EditorTravelActivity activity, Map<String, Object> params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void run() {
		Context context = activity.getApplicationContext();
		Intent intent = new Intent(context, UploadBackgroundService.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putSerializable("map", (Serializable) params);
		intent.putExtras(bundle);
		context.startService(intent);
	}
}
