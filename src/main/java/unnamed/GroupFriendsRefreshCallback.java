/*
 * Refreshes a group's cached members. On success the parsed user list is written to the activity's
 * groupMembers map under the group id, following the same parsing path as the initial load.
 */
package unnamed;

import com.easemob.chat.EMGroup;
import com.welmenix.engine.GetSubListFriends1200Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.ChatLogActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class GroupFriendsRefreshCallback extends HttpRequestCallBack {
	final ChatLogActivity activity;
	final EMGroup group;

	public GroupFriendsRefreshCallback(ChatLogActivity activity, EMGroup group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		List<UserInforModel> friends = GetSubListFriends1200Engine
				.parseResult(EncodeUtils.removeBOM(arg0));
		// Replacing rather than merging means the map holds only the latest reply for each group,
		// and an error keeps the old entry.
		activity.groupMembers.put(group.getGroupId(), friends);
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		super.onError(arg0, arg1);
	}
}
