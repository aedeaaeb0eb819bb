/*
 * Runs on the UI thread after a failed send: shows the row's error icon, hides its spinner, then
 * calls the adapter's refreshSelectLast.
 */
package unnamed;

import android.view.View;

class IMChatErrorRunnable implements Runnable 
{
	final IMChatSendStatusCallback callback;
	
	IMChatErrorRunnable(IMChatSendStatusCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		callback.mHolder.errorIcon.setVisibility(View.VISIBLE);
		callback.mHolder.progressBar.setVisibility(View.GONE);
		callback.mAdapter.refreshSelectLast();
	}
}
