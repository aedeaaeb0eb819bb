// Stand-in for the Easemob chat SDK (com.easemob.chat.EMGroup): a chat group kept on the device: id, name,
// description, owner, members and whether its messages are blocked.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

	private final String groupId;
	private String groupName;
	private String description;
	private String owner;
	private boolean msgBlocked;
	private final List<String> members = new ArrayList<String>();

	public EMGroup(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	public synchronized String getGroupName() {
		return groupName;
	}

	public synchronized void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public synchronized String getDescription() {
		return description;
	}

	public synchronized void setDescription(String description) {
		this.description = description;
	}

	public synchronized String getOwner() {
		return owner;
	}

	public synchronized void setOwner(String owner) {
		this.owner = owner;
	}

	public synchronized boolean getMsgBlocked() {
		return msgBlocked;
	}

	public synchronized void setMsgBlocked(boolean msgBlocked) {
		this.msgBlocked = msgBlocked;
	}

	/** A copy of the member names (the owner first). */
	public synchronized List<String> getMembers() {
		return new ArrayList<String>(members);
	}

	public synchronized void setMembers(List<String> members) {
		this.members.clear();
		if (members != null) {
			this.members.addAll(members);
		}
	}

	synchronized void addMember(String member) {
		if (!members.contains(member)) {
			members.add(member);
		}
	}

	synchronized void removeMember(String member) {
		members.remove(member);
	}

	@Override
	public String toString() {
		return groupName;
	}
}
