/*
 * Caches friends as UserInforModel rows in the DBHelper cache database, matched by the fid field.
 * A list can replace the whole cache, and a single friend is added only when its fid is new. Reads
 * return the rows as a list, a map keyed by fid, or a search on nn. Each call catches DbException
 * itself and reports it through a false result, a null or an empty collection.
 */
package com.welmenix.db;

import android.content.Context;

import com.welmenix.model.UserInforModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class FriendsDBOperator {
	private Context context = null;

	public FriendsDBOperator(Context context) {
		this.context = context;
	}

	public boolean saveAllFriendsCache(List<UserInforModel> Friendmodels) {
		boolean result = false;
		try {
			DBHelper.getCacheDbManager().delete(UserInforModel.class);
			DBHelper.getCacheDbManager().saveOrUpdate(Friendmodels);
			result = true;
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Adds the model only when no cached row has the same fid, and returns true in both cases;
	 * false means only that the database call threw.
	 */
	public boolean saveFriendsCache(UserInforModel modle) {
		boolean result = false;
		try {
			UserInforModel contact = DBHelper.getCacheDbManager()
					.selector(UserInforModel.class).where("fid", "=", modle.getFid())
					.findFirst();
			if (contact == null) {
				DBHelper.getCacheDbManager().saveBindingId(modle);
			}
			result = true;
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	
	/**
	 * Returns null rather than an empty list when the read throws.
	 */
	public List<UserInforModel> getFrindList() {
		List<UserInforModel> myFriendsModels = null;
		try {
			myFriendsModels = DBHelper.getCacheDbManager()
					.selector(UserInforModel.class).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return myFriendsModels;
	}
	
	
	

	/**
	 * Indexes the cached friends by fid; when two rows share a fid, the later one in the result
	 * replaces the earlier.
	 */
	public Map<String, UserInforModel>getContactList(){
		Map<String, UserInforModel> users = new Hashtable<String, UserInforModel>();
		try {
			List<UserInforModel> myFriendsModels = DBHelper.getCacheDbManager()
					.selector(UserInforModel.class).findAll();
			for (int i = 0; i < myFriendsModels.size(); i++) {
				users.put(myFriendsModels.get(i).getFid(), myFriendsModels.get(i));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return users;	
	}

	public boolean deleteFriendsCache(String fid) {
		boolean result = false;
		try {
			DBHelper.getCacheDbManager().delete(UserInforModel.class, WhereBuilder.b("fid", "=", fid));
			result = true;
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public boolean deleteAllFriendsCache() {
		boolean result = false;
		try {
			DBHelper.getCacheDbManager().delete(UserInforModel.class);
			result = true;
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Substring match on the nn column, with the name wrapped as %name%.
	 */
	public List<UserInforModel> queryFriendsCacheByFriendName(String name) {
		List<UserInforModel> friends = new ArrayList<UserInforModel>();
		try {
			friends = DBHelper.getCacheDbManager()
					.selector(UserInforModel.class).where("nn", "like", "%"+name+"%")
					.findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return friends;
	}
}
