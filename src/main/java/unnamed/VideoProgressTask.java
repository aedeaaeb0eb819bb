/*
 * Carries one progress value from the transfer callback to the UI thread and sets it on the video
 * screen's progress bar.
 */
package unnamed;

import com.welmenix.triphare.ShowVideoActivity;

class VideoProgressTask implements Runnable{
	final int progress;
	final VideoTransferCallback callback;
	
	VideoProgressTask(VideoTransferCallback callback,int progress){
		this.callback = callback;
		this.progress = progress;
	}
	
	@Override
	public void run() {
		ShowVideoActivity.getProgressBar(callback.activity).setProgress(progress);
	}
}
