/*
 * Has an empty run body; IMChatSendCallback posts it only on image progress updates.
 */
package unnamed;

class IMChatProgressRunnable implements Runnable 
{
	final IMChatSendCallback callback;
	
	IMChatProgressRunnable(IMChatSendCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
	}
}
