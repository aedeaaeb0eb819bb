/*
 * IMChatSendCallback.onSuccess posts this; it hides the spinner only for image messages, then
 * refreshes the whole list for every message type.
 */
package unnamed;

import android.view.View;

import com.easemob.chat.EMMessage;

class IMChatImageDoneRunnable implements Runnable 
{
	final IMChatSendCallback callback;
	
	IMChatImageDoneRunnable(IMChatSendCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
		if (callback.mMessage.getType() == EMMessage.Type.IMAGE)
		{
			callback.mHolder.progressBar.setVisibility(View.GONE);
		}
		callback.mAdapter.notifyDataSetChanged();
	}
}
