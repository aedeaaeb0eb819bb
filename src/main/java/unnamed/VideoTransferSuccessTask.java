/*
 * Runs on the UI thread once the transfer succeeds. It hides the progress layout, resets the bar
 * to 0 and plays the video from the stored file path.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.ShowVideoActivity;

class VideoTransferSuccessTask implements Runnable{
	final VideoTransferCallback callback;
	
	VideoTransferSuccessTask(VideoTransferCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void run() {
		ShowVideoActivity.getProgressLayout(callback.activity).setVisibility(View.GONE);
		ShowVideoActivity.getProgressBar(callback.activity).setProgress(0);
		ShowVideoActivity.playVideo(callback.activity, ShowVideoActivity.getVideoFilePath(callback.activity));
	}
}
