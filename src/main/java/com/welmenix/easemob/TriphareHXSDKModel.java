/*
 * Stores three sync flags (groups, contacts, blacklist) and two comma-separated lists of muted
 * group and user ids in one private SharedPreferences file. setContext must be called before any
 * getter or setter, because every access opens the preferences through the stored context.
 */
package com.welmenix.easemob;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 环信帮助类的模型：同步状态与免打扰（不提示新消息）的用户、群组，保存在SharedPreferences中
 */
public class TriphareHXSDKModel {

	private static final String PREF_NAME = "hx_sdk_model";
	private static final String KEY_GROUPS_SYNCED = "groups_synced";
	private static final String KEY_CONTACT_SYNCED = "contact_synced";
	private static final String KEY_BLACKLIST_SYNCED = "blacklist_synced";
	private static final String KEY_DISABLED_GROUPS = "disabled_groups";
	private static final String KEY_DISABLED_IDS = "disabled_ids";

	protected Context context = null;

	public TriphareHXSDKModel() {
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private SharedPreferences getPreferences() {
		// The preferences are looked up again on each call; with context still null this throws
		// NullPointerException.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void setGroupsSynced(boolean synced) {
		// commit writes synchronously, so the flag is on disk before the method returns; the other
		// two setters use the same pattern.
		getPreferences().edit().putBoolean(KEY_GROUPS_SYNCED, synced).commit();
	}

	public boolean isGroupsSynced() {
		return getPreferences().getBoolean(KEY_GROUPS_SYNCED, false);
	}

	public void setContactSynced(boolean synced) {
		getPreferences().edit().putBoolean(KEY_CONTACT_SYNCED, synced).commit();
	}

	public boolean isContactSynced() {
		return getPreferences().getBoolean(KEY_CONTACT_SYNCED, false);
	}

	public void setBlacklistSynced(boolean synced) {
		getPreferences().edit().putBoolean(KEY_BLACKLIST_SYNCED, synced).commit();
	}

	public boolean isBacklistSynced() {
		return getPreferences().getBoolean(KEY_BLACKLIST_SYNCED, false);
	}

	/**
	 * 不提示新消息的群组
	 */
	public List<String> getDisabledGroups() {
		return getList(KEY_DISABLED_GROUPS);
	}

	/**
	 * 不提示新消息的用户
	 */
	public List<String> getDisabledIds() {
		return getList(KEY_DISABLED_IDS);
	}

	private List<String> getList(String key) {
		String value = getPreferences().getString(key, "");
		// An absent or empty stored value gives null rather than an empty list, so callers must
		// check for null.
		if (value.length() == 0) {
			return null;
		}
		// Example: stored "g1,g2" gives [g1, g2]; copying into an ArrayList makes the list support
		// add and remove, which the fixed-size Arrays.asList view does not.
		return new ArrayList<String>(Arrays.asList(value.split(",")));
	}
}
