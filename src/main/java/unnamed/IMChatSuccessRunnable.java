/*
 * Runs on the UI thread after a successful send: hides both the error icon and the spinner, then
 * calls the adapter's refreshSelectLast.
 */
package unnamed;

import android.view.View;

class IMChatSuccessRunnable implements Runnable 
{
	final IMChatSendStatusCallback callback;
	
	IMChatSuccessRunnable(IMChatSendStatusCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		callback.mHolder.errorIcon.setVisibility(View.GONE);
		callback.mHolder.progressBar.setVisibility(View.GONE);
		callback.mAdapter.refreshSelectLast();
	}
}
