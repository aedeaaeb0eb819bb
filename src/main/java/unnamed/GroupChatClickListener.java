/*
 * Opens IMChatActivity for the group captured at construction, passing its group id, after it
 * records an analytics event through the adapter's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMGroup;
import com.welmenix.adapter.GroupsAdapter;
import com.welmenix.triphare.IMChatActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 群聊按钮点击监听
 *
 */
public class GroupChatClickListener implements View.OnClickListener
{
	private final GroupsAdapter mAdapter;
	private final EMGroup mGroup;

	public GroupChatClickListener(GroupsAdapter mAdapter, EMGroup mGroup)
	{
		this.mAdapter = mAdapter;
		this.mGroup = mGroup;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(GroupsAdapter.getContext(mAdapter),
				IMChatActivity.class);
		// 2 = 群聊
		intent.putExtra("chatType", 2);
		intent.putExtra("groupId", mGroup.getGroupId());
		// The MobclickAgent event is logged before startActivity, so it is already sent even if
		// starting the activity then throws.
		MobclickAgent.onEvent(GroupsAdapter.getContext(mAdapter), "AAP_2");
		GroupsAdapter.getContext(mAdapter).startActivity(intent);
	}

}
