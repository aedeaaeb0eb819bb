/*
 * Turns a send's SDK callbacks into UI changes on the adapter's activity. Success and error post
 * runnables that set the row's error icon and spinner and call refreshSelectLast; progress posts
 * an empty runnable.
 */
package unnamed;

import com.easemob.EMCallBack;
import com.welmenix.adapter.IMChatAdapter;

public class IMChatSendStatusCallback implements
		EMCallBack
{
	final IMChatAdapter mAdapter;
	final IMChatAdapter.ViewHolder mHolder;

	public IMChatSendStatusCallback(IMChatAdapter mAdapter, IMChatAdapter.ViewHolder mHolder)
	{
		this.mAdapter = mAdapter;
		this.mHolder = mHolder;
	}


	@Override
	public void onSuccess()
	{
		IMChatAdapter.getActivity(mAdapter).runOnUiThread(new IMChatSuccessRunnable(this));
	}

	@Override
	public void onError(int code, String error)
	{
		IMChatAdapter.getActivity(mAdapter).runOnUiThread(new IMChatErrorRunnable(this));
	}

	@Override
	public void onProgress(int progress, String status)
	{
		IMChatAdapter.getActivity(mAdapter).runOnUiThread(new IMChatNoopRunnable(this));
	}

	
}
