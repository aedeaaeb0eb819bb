package unnamed;

import android.view.View;

class IMChatDownloadErrorRunnable implements Runnable 
{
	final IMChatSendCallback callback;
	
	IMChatDownloadErrorRunnable(IMChatSendCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		// A failed download stops the spinner and shows the error icon.
		callback.mHolder.progressBar.setVisibility(View.GONE);
		callback.mHolder.errorIcon.setVisibility(View.VISIBLE);
	}
}
