package unnamed;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.welmenix.adapter.IMChatAdapter;

/**
 * Download callback of a received image or video; every UI change is posted with runOnUiThread.
 * onError stops the row's spinner and shows its error icon.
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
		IMChatAdapter.getActivity(mAdapter).runOnUiThread(new IMChatDownloadErrorRunnable(this));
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
