/*
 * Manages the cached UserInforMessageModel table, the per-user message list: bulk replace, single
 * insert, marking read, deletion, unread count and ordered listing. The read state lives in the
 * isRead column. Raw SQL sets it to 1 and counts rows where it is 0, while the model-based methods
 * set the string "1" and save. Some mark-read overloads issue one UPDATE over every matching row.
 * Others load only the first row that matches a combination of id, ty, tid and fid and save it
 * back. Every method prints and swallows DbException.
 */
package com.welmenix.db;

import android.content.Context;
import android.database.Cursor;

import com.welmenix.model.UserInforMessageModel;

import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

public class UserInforMessageDBOperator {
	private Context context;

	public UserInforMessageDBOperator(Context context) {
		this.context = context;
	}

	/**
	 * 保存UserInforMessageModel信息
	 * 
	 * @param userInforData_list
	 */
	public boolean saveAllUserInforMessageCache(List<UserInforMessageModel> userInforData_list) {
		boolean ret_boolean = false;
		try {

			// Deletes every row for every user before saving, so the list becomes the entire
			// cache.
			DBHelper.getCacheDbManager().delete(UserInforMessageModel.class);
			DBHelper.getCacheDbManager().saveOrUpdate(userInforData_list);
			ret_boolean = true;

		} catch (DbException e) {
			e.printStackTrace();
		}
		return ret_boolean;

	}

	/**
	 * 保存单条UserInforMessageModel信息
	 * 
	 * @param userInforData
	 */
	public boolean saveUserInforMessageCache(UserInforMessageModel userInforData) {
		boolean ret_boolean = false;
		try {
			// A plain save inserts a new row, unlike the saveOrUpdate used elsewhere; if it
			// throws, false is returned.
			DBHelper.getCacheDbManager().save(userInforData);
			ret_boolean = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return ret_boolean;
	}

	/**
	 * 把该用户的UserInforMessageModel信息全部更新为已读
	 * 
	 * @param userID
	 */
	public void updateUserInforMessage(String userID) {
		try {
			// The user id is passed as a bound argument for the ?, and one statement marks every
			// row of that user as read.
			SqlInfo sqlInfo = new SqlInfo("update UserInforMessageModel set isRead=1 where userID=?");
			sqlInfo.addBindArg(new KeyValue("userID", userID));
			DBHelper.getCacheDbManager().execNonQuery(sqlInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A single UPDATE marks every row matching both user and id. The (int, String) overload below
	 * instead loads the first match and saves it.
	 */
	public void updateUserInforMessage(String userID, int id) {
		try {
			SqlInfo sqlInfo = new SqlInfo("update UserInforMessageModel set isRead=1 where userID=? and id=?");
			sqlInfo.addBindArg(new KeyValue("userID", userID));
			sqlInfo.addBindArg(new KeyValue("id", id));
			DBHelper.getCacheDbManager().execNonQuery(sqlInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void updateUserInforMessage(int id, String userID) {
		try {
			// findFirst means at most one row is marked; if nothing matches, no write happens.
			UserInforMessageModel model = DBHelper.getCacheDbManager().selector(UserInforMessageModel.class)
					.where("userID", "=", userID).and("id", "=", id).findFirst();
			if (model != null) {
				model.setIsRead("1");
				DBHelper.getCacheDbManager().saveOrUpdate(model);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches on user, ty, tid and fid together, marking only the first such row.
	 */
	public void updateCorrespondingUserInforMessage(String userID, String ty, String tid, String fid) {
		try {
			UserInforMessageModel model = DBHelper.getCacheDbManager().selector(UserInforMessageModel.class)
					.where("userID", "=", userID).and("ty", "=", ty).and("tid", "=", tid).and("fid", "=", fid)
					.findFirst();
			if (model != null) {
				model.setIsRead("1");
				DBHelper.getCacheDbManager().saveOrUpdate(model);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Omits fid, so the first row with this user, ty and tid is marked whatever its fid.
	 */
	public void updateCorrespondingUserInforMessageOfActivity(String userID, String ty, String tid) {
		try {
			UserInforMessageModel model = DBHelper.getCacheDbManager().selector(UserInforMessageModel.class)
					.where("userID", "=", userID).and("ty", "=", ty).and("tid", "=", tid).findFirst();
			if (model != null) {
				model.setIsRead("1");
				DBHelper.getCacheDbManager().saveOrUpdate(model);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Omits tid, so the first row with this user, ty and fid is marked whatever its tid.
	 */
	public void updateCorrespondingUserInforMessage(String userID, String ty, String fid) {
		try {
			UserInforMessageModel model = DBHelper.getCacheDbManager().selector(UserInforMessageModel.class)
					.where("userID", "=", userID).and("ty", "=", ty).and("fid", "=", fid).findFirst();
			if (model != null) {
				model.setIsRead("1");
				DBHelper.getCacheDbManager().saveOrUpdate(model);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除缓存
	 */
	public void deleteUserInforMessage(String userID) {
		try {
			// Removes all of this user's messages, read or not.
			DBHelper.getCacheDbManager().delete(UserInforMessageModel.class, WhereBuilder.b("userID", "=", userID));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除对应的信息
	 */
	public void deleteCorrespondingUserInforMessage(int ids, String userID) {
		// Both id and userID must match for a row to be removed.
		try {
			DBHelper.getCacheDbManager().delete(UserInforMessageModel.class,
					WhereBuilder.b("userID", "=", userID).and("id", "=", ids));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 未读数量
	 * 
	 * @param userID
	 */
	public int queryCorrespondingUserInforMessageCount(String userID) {
		int count = 0;
		try {
			TableEntity<UserInforMessageModel> tableEntity = DBHelper.getCacheDbManager().getTable(
					UserInforMessageModel.class);
			// The existence check makes a fresh database report 0 unread instead of failing on a
			// missing table.
			if (tableEntity.tableIsExist()) {

				SqlInfo sqlInfo = new SqlInfo("select count(*) from UserInforMessageModel where userID=? and isRead=0");
				sqlInfo.addBindArg(new KeyValue("userID", userID));
				Cursor cursor = DBHelper.getCacheDbManager().execQuery(sqlInfo);
				// count(*) yields exactly one row, so the loop assigns once; count stays 0 if the
				// table is missing or the query throws.
				while (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 查找UserInforMessage信息
	 */
	public List<UserInforMessageModel> queryUserInforMessage(String userID) {
		List<UserInforMessageModel> userMessage_list = null;
		try {
			// orderBy with true sorts rt in descending order; the result stays null if the query
			// throws.
			userMessage_list = DBHelper.getCacheDbManager().selector(UserInforMessageModel.class)
					.where("userID", "=", userID).orderBy("rt", true).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}

		return userMessage_list;
	}
}
