/*
 * Does nothing when run; IMChatSendStatusCallback posts it for each progress update.
 */
package unnamed;

class IMChatNoopRunnable implements Runnable 
{
	final IMChatSendStatusCallback callback;
	
	IMChatNoopRunnable(
			IMChatSendStatusCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void run()
	{
	}
}
