package unnamed;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.welmenix.adapter.IMChatAdapter;

/**
 * Send callback; every UI change is posted with runOnUiThread. onError does nothing, so a failed
 * send leaves the row as it is.
 */
public class IMChatSendCallback implements EMCallBack
{
	final IMChatAdapter mAdapter;
	final EMMessage mMessage;
	final IMChatAdapter.ViewHolder mHolder;

	public IMChatSendCallback(IMChatAdapter mAdapter, EMMessage mMessage,
			IMChatAdapter.ViewHolder mHolder)
	{
		this.mAdapter = mAdapter;
		this.mMessage = mMessage;
		this.mHolder = mHolder;
	}

	
	@Override
	public void onSuccess()
	{
		IMChatAdapter.getActivity(mAdapter).runOnUiThread(new IMChatImageDoneRunnable(this));
	}

	@Override
	public void onError(int code, String error)
	{
	}

	@Override
	public void onProgress(final int progress, String status)
	{
		// Progress is posted only for image messages.
		if (mMessage.getType() == EMMessage.Type.IMAGE)
		{
			IMChatAdapter.getActivity(mAdapter).runOnUiThread(new IMChatProgressRunnable(this));
		}
	}

	
}
