/*
 * Receives transfer events for the video file and passes UI work to the main thread. Progress
 * values go to VideoProgressTask and completion goes to VideoTransferSuccessTask.
 */
package unnamed;

import android.util.Log;

import com.easemob.EMCallBack;
import com.welmenix.triphare.ShowVideoActivity;

import java.io.File;

//视频文件传输回调
public class VideoTransferCallback implements EMCallBack {
	final ShowVideoActivity activity;
	
	public VideoTransferCallback(ShowVideoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess() {
		activity.runOnUiThread(new VideoTransferSuccessTask(this));
	}

	@Override
	public void onProgress(int progress, String status) {
		Log.d("ease", "video progress:" + progress);
		activity.runOnUiThread(new VideoProgressTask(this, progress));
	}

	@Override
	public void onError(int code, String message) {
		Log.e("###", "offline file transfer error:" + message);
		// On error, any file already at the video path is removed. The progress views are left as
		// they are.
		File file = new File(ShowVideoActivity.getVideoFilePath(activity));
		if (file.exists()) {
			file.delete();
		}
	}
}
