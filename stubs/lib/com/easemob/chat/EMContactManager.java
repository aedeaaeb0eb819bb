// Stand-in for the Easemob chat SDK (com.easemob.chat.EMContactManager): the chat contacts and the blacklist, kept on
// the device; "from server" answers from the device, as there is no chat server.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps contact and blacklist names in two lists of one shared instance; adds skip names already
 * present, getters return copies, and no method here throws.
 */
public class EMContactManager {

	private static final EMContactManager INSTANCE = new EMContactManager();

	private final List<String> contacts = new ArrayList<String>();
	private final List<String> blackList = new ArrayList<String>();

	private EMContactManager() {
	}

	public static EMContactManager getInstance() {
		return INSTANCE;
	}

	public synchronized void addContact(String username, String reason) throws EaseMobException {
		if (!contacts.contains(username)) {
			contacts.add(username);
		}
	}

	public synchronized void deleteContact(String username) throws EaseMobException {
		contacts.remove(username);
	}

	public synchronized List<String> getContactUserNames() throws EaseMobException {
		return new ArrayList<String>(contacts);
	}

	public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
		if (!blackList.contains(username)) {
			blackList.add(username);
		}
	}

	public synchronized void deleteUserFromBlackList(String username) throws EaseMobException {
		blackList.remove(username);
	}

	public synchronized List<String> getBlackListUsernames() {
		return new ArrayList<String>(blackList);
	}

	public synchronized List<String> getBlackListUsernamesFromServer() throws EaseMobException {
		return getBlackListUsernames();
	}
}
