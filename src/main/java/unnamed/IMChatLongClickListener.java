/*
 * Starts ContextMenuActivity for a result on long press; the result returns to the adapter's
 * activity under IMChatActivity.REQUEST_CODE_CONTEXT_MENU.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.welmenix.adapter.IMChatAdapter;
import com.welmenix.triphare.ContextMenuActivity;
import com.welmenix.triphare.IMChatActivity;

public class IMChatLongClickListener implements View.OnLongClickListener
{
	private final IMChatAdapter mAdapter;
	private final int mPosition;
	private final EMMessage mMessage;

	public IMChatLongClickListener(IMChatAdapter mAdapter, int mPosition,
			EMMessage mMessage)
	{
		this.mAdapter = mAdapter;
		this.mPosition = mPosition;
		this.mMessage = mMessage;
	}

	@Override
	public boolean onLongClick(View v)
	{
		// The extras are the stored position, the VOICE type ordinal and the message's "nn"
		// attribute, which is empty when absent.
		IMChatAdapter.getActivity(mAdapter).startActivityForResult(
					(new Intent(IMChatAdapter.getActivity(mAdapter), ContextMenuActivity.class).putExtra(
							"position", mPosition).putExtra("type",
							EMMessage.Type.VOICE.ordinal()).putExtra("nn", mMessage.getStringAttribute("nn", ""))),
					IMChatActivity.REQUEST_CODE_CONTEXT_MENU);
		// Returning true consumes the long press, so no ordinary click fires afterwards.
		return true;
	}

}
