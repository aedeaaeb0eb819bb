/*
 * Registers a recorded video with the media scanner and returns it to whoever started
 * RecorderVideoActivity. Once connected it scans videoPath. On completion it disconnects,
 * dismisses the progress dialog, reads the file path and duration from the returned content URI,
 * and finishes with RESULT_OK carrying them as "path" and "dur".
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.easemob.util.EMLog;
import com.welmenix.triphare.RecorderVideoActivity;

public class RecorderScanCallback implements MediaScannerConnection.MediaScannerConnectionClient {

	final RecorderVideoActivity activity;

	public RecorderScanCallback(RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMediaScannerConnected() {
		activity.msc.scanFile(activity.videoPath, "video/*");
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		EMLog.d("RecorderVideoActivity", "scanner completed");
		activity.msc.disconnect();
		activity.progressDialog.dismiss();
		String filePath = null;
		int duration = 0;
		String[] cols = new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION };
		// The platform passes a null URI when the scan fails. Either that or an empty cursor
		// leaves path null and duration 0, and both are still returned with RESULT_OK.
		Cursor cursor = uri == null ? null : activity.getContentResolver().query(uri, cols, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
			duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
			EMLog.d("RecorderVideoActivity", "duration:" + duration);
		}
		if (cursor != null) {
			cursor.close();
		}
		activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("path", filePath).putExtra("dur", duration));
		activity.finish();
	}
}
