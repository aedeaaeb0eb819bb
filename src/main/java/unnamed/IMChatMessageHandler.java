/*
 * Handles chat-list messages on the handler's looper: what 1 reloads all messages from the
 * conversation, 2 prepends an older page, 3 scrolls to the last row and 4 selects the row given in
 * arg1. Reloading and paging both rebuild the adapter's pending image list, which
 * IMChatMessageClickListener then indexes for the image viewer. Unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.welmenix.adapter.IMChatAdapter;
import com.welmenix.triphare.IMChatActivity;
import com.welmenix.utils.ImageUtils;
import com.welmenix.views.xlist.XListView;

import java.io.File;
import java.util.List;

public class IMChatMessageHandler extends Handler{
	private final IMChatAdapter mAdapter;

	public IMChatMessageHandler(IMChatAdapter mAdapter)
	{
		this.mAdapter = mAdapter;
	}
	
	/**
	 * 刷新页面
	 */
	private void refreshAllMessages() {
		// The list is cleared before collecting so that URLs from the previous message set do not
		// stay in it.
		IMChatAdapter.setMessages(mAdapter, IMChatAdapter.getConversation(mAdapter).getAllMessages());
		IMChatAdapter.getPendingImageUrls(mAdapter).clear();
		collectImageUrls(IMChatAdapter.getMessages(mAdapter));
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Adds one entry per qualifying image. For received messages with a local URL it adds the
	 * large-image path from ImageUtils when that file exists, and the remote URL otherwise. For
	 * sent messages it adds the local path only when that file exists.
	 */
	private void collectImageUrls(List<EMMessage> messages) {
		for (int i = 0; i < IMChatAdapter.getMessages(mAdapter).size(); i++) {
			EMMessage msg = IMChatAdapter.getConversation(mAdapter).getMessage(i);
			// Messages with type ordinal 1 are cast to ImageMessageBody; those with a non-empty
			// "pn" attribute are skipped.
			if (msg.getType().ordinal() == 1) {
				ImageMessageBody body = (ImageMessageBody) msg
						.getBody();
				
				if(msg.getStringAttribute("pn", "").equals("")){
					if (msg.direct == EMMessage.Direct.RECEIVE) {
						if (body.getLocalUrl() != null) {
							
							String remoteConnection = body.getRemoteUrl();
							String largeImagePath = ImageUtils.getImagePath(remoteConnection);
							ImageUtils.getThumbnailImagePath(body.getThumbnailUrl());
								
							File file = new File(largeImagePath);
								
							if (file.exists()) {
								IMChatAdapter.getPendingImageUrls(mAdapter).add(file.getAbsolutePath());
							} else {
								IMChatAdapter.getPendingImageUrls(mAdapter).add(remoteConnection);
							}
						}
					} else {
						String filePath = body.getLocalUrl();
						if (filePath != null && new File(filePath).exists()) {
								File file = new File(filePath);
							IMChatAdapter.getPendingImageUrls(mAdapter).add(file.getAbsolutePath());
						} 
					}
			}
		}
	}
	}
	
	/**
	 * 加载更多对话
	 */
	private void loadMoreHistory() {
		List<EMMessage> messages = null;
			// Mode 1 pages with loadMoreMsgFromDB and mode 2 with loadMoreGroupMsgFromDB, each
			// starting from the id of the first shown message; any other mode leaves messages
			// null, so nothing changes.
			switch(IMChatAdapter.getChatMode(mAdapter))
			{
				case 1:
					if (IMChatAdapter.getMessages(mAdapter).size() > 0) {
						messages = IMChatAdapter.getConversation(mAdapter).loadMoreMsgFromDB(IMChatAdapter.getMessages(mAdapter).get(0)
							.getMsgId(), IMChatAdapter.getPageSize(mAdapter));
					}
					else{
					   	messages = IMChatAdapter.getConversation(mAdapter).getAllMessages();
					}
					break;
				case 2:
					if (IMChatAdapter.getMessages(mAdapter).size() > 0) {
						messages = IMChatAdapter.getConversation(mAdapter).loadMoreGroupMsgFromDB(IMChatAdapter.getMessages(mAdapter).get(0)
							.getMsgId(), IMChatAdapter.getPageSize(mAdapter));
					}
					else{
					   	messages = IMChatAdapter.getConversation(mAdapter).getAllMessages();
					}
					break;
			}
		if(messages!=null && messages.size()>0){
			// Inserting at index 0 places the loaded page above the rows already shown.
			IMChatAdapter.getMessages(mAdapter).addAll(0, messages);
			IMChatAdapter.getPendingImageUrls(mAdapter).clear();
			collectImageUrls(messages);
			mAdapter.notifyDataSetChanged();
		}	
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			refreshAllMessages();
			break;
		case 2:
			loadMoreHistory();
			break;
		case 3:
			if(IMChatAdapter.getActivity(mAdapter) instanceof IMChatActivity)
			{
				XListView lsw = ((IMChatActivity) IMChatAdapter.getActivity(mAdapter)).getListView();
				// When there are no messages, nothing is selected.
				if (IMChatAdapter.getMessages(mAdapter).size()>0) {
					lsw.setSelection(lsw.getCount() - 1);
				}
			}
			break;
		case 4:
			int selection = msg.arg1;
			if(IMChatAdapter.getActivity(mAdapter) instanceof IMChatActivity)
			{
				XListView lsw = ((IMChatActivity) IMChatAdapter.getActivity(mAdapter)).getListView();
				lsw.setSelection(selection);
			}
			break;
		default:
			break;
		}
		
	}
}
