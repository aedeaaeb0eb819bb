/*
 * HTTP callback that turns a friend-detail response into a local group-chat notice. On success it
 * parses the user details. If they exist, it builds a received text message from the given from
 * and to and tags it with the parsed fu and nn values. It then saves the message through the
 * EaseMob chat manager, plays the notifier's vibration and tone, and posts a list redraw to the UI
 * thread. A null parse result or a request error leaves everything unchanged.
 */
package unnamed;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.welmenix.easemob.applib.controller.HXSDKHelper;
import com.welmenix.engine.GetFriendDetailInformation1013Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforDetailModel;
import com.welmenix.triphare.ChatLogActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.UUID;

public class GroupInviteResponseCallback extends HttpRequestCallBack {

	final ChatLogActivity.GroupChangeHandler holder;
	final String from;
	final String to;
	final String content;

	public GroupInviteResponseCallback(ChatLogActivity.GroupChangeHandler holder,
			String from, String to, String content) {
		this.holder = holder;
		this.from = from;
		this.to = to;
		this.content = content;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);

		UserInforDetailModel fInfor = GetFriendDetailInformation1013Engine
				.parseResult(EncodeUtils.removeBOM(result));

		if (fInfor != null) {
			EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			msg.setChatType(EMMessage.ChatType.GroupChat);
			msg.setFrom(from);
			msg.setTo(to);
			// A random UUID gives each saved notice its own message ID, so repeated responses do
			// not reuse one.
			msg.setMsgId(UUID.randomUUID().toString());
			msg.setAttribute("ep", false);
			msg.setAttribute("fu", fInfor.getFu());
			msg.setAttribute("nn", fInfor.getNn());
			msg.setAttribute("to_nn", "");
			msg.setAttribute("to_fu", "");
			// The body is the nn value, a space, then the content; for example, nn Ann and content
			// joined give "Ann joined".
			msg.addBody(new TextMessageBody(fInfor.getNn() + " " + content));
			EMChatManager.getInstance().saveMessage(msg);
			HXSDKHelper.getInstance().getNotifier()
					.viberateAndPlayTone(msg);

			holder.activity.runOnUiThread(new GroupInviteNotifyTask(GroupInviteResponseCallback.this));

		}
	}
	

	@Override
	public void onError(Throwable t, boolean strMsg) {
		super.onError(t, strMsg);
	}
}
