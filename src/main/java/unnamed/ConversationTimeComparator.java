/*
 * Raw Comparator that orders EMConversation objects by the time of their last message, newest
 * first.
 */
package unnamed;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.welmenix.triphare.ChatLogActivity;

import java.util.Comparator;

public class ConversationTimeComparator implements Comparator {

	final ChatLogActivity activity;

	public ConversationTimeComparator(ChatLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object object1, Object object2) {
		// Any argument that is not an EMConversation makes this cast throw ClassCastException.
		return this.compareByLastMessageTime((EMConversation) object1,
				(EMConversation) object2);
	}

	// 按最后一条消息的时间倒序排列
	public int compareByLastMessageTime(EMConversation item1,
			EMConversation item2) {
		int ret;

		EMMessage msg2 = item2.getLastMessage();
		EMMessage msg1 = item1.getLastMessage();
		// Returning 1 when item2 is newer puts item2 first. For example, times 500 for item1 and
		// 900 for item2 give 1, and equal times give 0.
		if (msg2.getMsgTime() == msg1.getMsgTime()) {
			ret = 0;
		} else if (msg2.getMsgTime() > msg1.getMsgTime()) {
			ret = 1;
		} else {
			ret = -1;
		}
		return ret;

	}

}
