// Stand-in for the Easemob chat SDK (com.easemob.chat.EMGroupManager): chat groups kept on the device. Groups can be
// created, renamed, have members added and removed, be blocked, left or dissolved; "from server" answers from the
// device, as there is no chat server.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

	private static final EMGroupManager INSTANCE = new EMGroupManager();

	private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
	private final List<GroupChangeListener> groupChangeListeners = new CopyOnWriteArrayList<GroupChangeListener>();
	private long lastId;

	private EMGroupManager() {
	}

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	/** A new group owned by the current user, with the given members. */
	public EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvite)
			throws EaseMobException {
		EMGroup group;
		synchronized (groups) {
			lastId = Math.max(lastId + 1, System.currentTimeMillis());
			group = new EMGroup(String.valueOf(lastId));
			groups.put(group.getGroupId(), group);
		}
		group.setGroupName(groupName);
		group.setDescription(desc);
		String owner = EMChatManager.getInstance().getCurrentUser();
		group.setOwner(owner);
		if (owner != null) {
			group.addMember(owner);
		}
		if (members != null) {
			for (String member : members) {
				group.addMember(member);
			}
		}
		return group;
	}

	public void createOrUpdateLocalGroup(EMGroup group) {
		if (group == null) {
			return;
		}
		synchronized (groups) {
			groups.put(group.getGroupId(), group);
		}
	}

	public EMGroup getGroup(String groupId) {
		synchronized (groups) {
			return groups.get(groupId);
		}
	}

	public List<EMGroup> getAllGroups() {
		synchronized (groups) {
			return new ArrayList<EMGroup>(groups.values());
		}
	}

	/** Everything is kept in memory already. */
	public void loadAllGroups() {
	}

	public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		return existing(groupId);
	}

	public List<EMGroup> getGroupsFromServer() throws EaseMobException {
		return getAllGroups();
	}

	private EMGroup existing(String groupId) throws EaseMobException {
		EMGroup group = getGroup(groupId);
		if (group == null) {
			throw new EaseMobException(-1, "group " + groupId + " does not exist");
		}
		return group;
	}

	public void changeGroupName(String groupId, String newName) throws EaseMobException {
		existing(groupId).setGroupName(newName);
	}

	public void addUsersToGroup(String groupId, String[] newMembers) throws EaseMobException {
		EMGroup group = existing(groupId);
		for (String member : Arrays.asList(newMembers)) {
			group.addMember(member);
		}
	}

	/** Invited users join at once (no one is there to decline). */
	public void inviteUser(String groupId, String[] beInvitedUsernames, String reason) throws EaseMobException {
		addUsersToGroup(groupId, beInvitedUsernames);
	}

	public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
		existing(groupId).removeMember(username);
	}

	/** Leaves the group: it and its conversation are gone from the device. */
	public void exitFromGroup(String groupId) throws EaseMobException {
		existing(groupId);
		remove(groupId);
	}

	/** Dissolves the group: it and its conversation are gone from the device. */
	public void exitAndDeleteGroup(String groupId) throws EaseMobException {
		existing(groupId);
		remove(groupId);
	}

	private void remove(String groupId) {
		synchronized (groups) {
			groups.remove(groupId);
		}
		EMChatManager.getInstance().deleteConversation(groupId, true);
	}

	public void blockGroupMessage(String groupId) throws EaseMobException {
		existing(groupId).setMsgBlocked(true);
	}

	public void unblockGroupMessage(String groupId) throws EaseMobException {
		existing(groupId).setMsgBlocked(false);
	}

	public void addGroupChangeListener(GroupChangeListener listener) {
		if (listener != null && !groupChangeListeners.contains(listener)) {
			groupChangeListeners.add(listener);
		}
	}

	public void removeGroupChangeListener(GroupChangeListener listener) {
		groupChangeListeners.remove(listener);
	}
}
