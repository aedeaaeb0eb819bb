/*
 * Runnable that shows a short toast on the ChatLogActivity reached through a GroupChangeHandler,
 * saying that a group invitation was accepted.
 */
package unnamed;

import com.welmenix.triphare.ChatLogActivity;
import com.welmenix.utils.ScreenOutput;

public class GroupInviteAcceptedToast implements Runnable {

	final ChatLogActivity.GroupChangeHandler holder;

	public GroupInviteAcceptedToast(ChatLogActivity.GroupChangeHandler holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		ScreenOutput.makeShort(holder.activity,
				"群聊邀请被接受");

	}

}
