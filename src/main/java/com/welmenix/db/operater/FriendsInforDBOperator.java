/*
 * Reads and writes the current user's friend rows through the app's content provider. Each request
 * URI is the shared base in author plus a FriendsInfor/ action suffix. Every insert and every
 * query is scoped by the value stored under SPUtil.USERGUID, which is read fresh through mContext
 * on each call and defaults to an empty string. The constructor must therefore run with a live
 * Context before any method is used. Query methods map the columns fid, nn, gd, sg, fu and ag onto
 * FriendsInforModel, and each closes its cursor before returning.
 */
package com.welmenix.db.operater;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.welmenix.model.FriendsInforModel;
import com.welmenix.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友表操作类
 */
public class FriendsInforDBOperator {
	
	private static final String TAG = "FriendsInforDBOperator";
	
	/**
	 * 内容解析者
	 */
	protected ContentResolver resolver;
	/**
	 * 内容提供者地址
	 */
	protected String author = "content://com.welmenix.db.MyDBContentProvider/";

	/**
	 * 构造方法
	 * @param context Context上下文
	 */
	public FriendsInforDBOperator(Context context) {
		//调用getContentResolver()方法获取一个ContentResolver
		resolver = context.getContentResolver();
		// Kept so that later calls can read the current account from SPUtil, not just the
		// ContentResolver.
		mContext = context;
	}
	
	/**
	 * 插入好友数据
	 */
	public boolean insertFriendsInfor(FriendsInforModel friendsInfor) {
		Uri returnUri = null;
		StringBuilder buffer = new StringBuilder();
		buffer.append(author);
		buffer.append("FriendsInfor/insert");
		ContentValues values = new ContentValues();
		// The owner account comes from SPUtil, not from the model, so a friend row is filed under
		// whichever account is stored when insert runs.
		values.put("userAccount",
				SPUtil.getString(mContext, SPUtil.USERGUID, ""));
		values.put("fid", friendsInfor.getFid());
		
		values.put("nn", friendsInfor.getNn());
		values.put("gd", friendsInfor.getGd());
		values.put("sg", friendsInfor.getSg());
		values.put("fu", friendsInfor.getFu());
		values.put("ag", friendsInfor.getAg());
		// The provider's reply Uri is expected to be plain integer text.
		returnUri = resolver.insert(Uri.parse(buffer.toString()), values);
		Log.v("insertFriendsInfor",
				"GlobalVariable.USERACCOUNT----:" + SPUtil.getString(mContext, SPUtil.USERGUID, ""));
		// The Uri text is parsed as an integer: -1 means failure and any other number is success;
		// text that is not an integer throws NumberFormatException.
		if (Integer.valueOf(returnUri.toString()) == -1) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 删除好友数据
	 */
	public void deleteFriendsInfor() {
		StringBuilder dbName = new StringBuilder();
		dbName.append(author);
		dbName.append("FriendsInfor/delete");
		// Null selection and args mean no account filter is sent, unlike
		// deleteFriendsInforByAccount, and the affected-row count is ignored.
		resolver.delete(Uri.parse(dbName.toString()), null, null);
	}

	/**
	 * 删除好友数据
	 */
	public boolean deleteFriendsInforByAccount(String strUserAccount) {
		StringBuilder dbName = new StringBuilder();
		dbName.append(author);
		dbName.append("FriendsInfor/delete");
		String selection = "userAccount=?";
		String[] selectionArgs = new String[] { strUserAccount };
		int iCount = resolver.delete(Uri.parse(dbName.toString()), selection,
				selectionArgs);
		// Only -1 is treated as failure, so deleting zero rows still returns true.
		if (iCount == -1) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * Set in the constructor and used only to read the current account through SPUtil.
	 */
	private Context mContext;
	/**
	 * 查询好友数据
	 */
	public List<FriendsInforModel> queryFriendsInforByAccount() {
		StringBuilder dbName = new StringBuilder();
		dbName.append(author);
		dbName.append("FriendsInfor/query");
		String selection = "userAccount=?";
		String[] selectionArgs = new String[] { SPUtil.getString(mContext, SPUtil.USERGUID, "") };
		
		Cursor cursor = resolver.query(Uri.parse(dbName.toString()), null,
				selection, selectionArgs, null);
		List<FriendsInforModel> listFriendsInfor = new ArrayList<FriendsInforModel>();
		// Returns an empty list, never null, when no friend row matches.
		while (cursor.moveToNext()) {
			FriendsInforModel friendsInforModel = new FriendsInforModel();
			friendsInforModel.setFid(cursor.getString(cursor.getColumnIndex("fid")));
			
			friendsInforModel.setNn(cursor.getString(cursor.getColumnIndex("nn")));
			// gd and ag are read as ints; the other columns are read as strings.
			friendsInforModel.setGd(cursor.getInt(cursor.getColumnIndex("gd")));
			friendsInforModel.setSg(cursor.getString(cursor.getColumnIndex("sg")));
			friendsInforModel.setFu(cursor.getString(cursor.getColumnIndex("fu")));
			friendsInforModel.setAg(cursor.getInt(cursor.getColumnIndex("ag")));
			listFriendsInfor.add(friendsInforModel);
		}
		cursor.close();
		return listFriendsInfor;
	}
	
	/**
	 * 
	 * 查询好友数据
	 */
	public List<FriendsInforModel> queryFriendsInforByFriendName(
			String userName) {
		StringBuilder dbName = new StringBuilder();
		dbName.append(author);
		dbName.append("FriendsInfor/query");
		String selection = "userAccount=? and nn like ?";
		// The name is wrapped for a substring match: userName "li" becomes "%li%" and matches any
		// nn containing "li". A % or _ inside userName also acts as a wildcard, and a null
		// userName becomes "%null%".
		String[] selectionArgs = new String[] {SPUtil.getString(mContext, SPUtil.USERGUID, "") , "%"+userName+"%"};
		Cursor cursor = resolver.query(Uri.parse(dbName.toString()), null, selection, selectionArgs, null);
		List<FriendsInforModel> listFriendsInforModel = new ArrayList<FriendsInforModel>();
		while (cursor.moveToNext()) {
			FriendsInforModel friendsInforModel = new FriendsInforModel();
			friendsInforModel.setFid(cursor.getString(cursor.getColumnIndex("fid")));
			
			friendsInforModel.setNn(cursor.getString(cursor.getColumnIndex("nn")));
			friendsInforModel.setGd(cursor.getInt(cursor.getColumnIndex("gd")));
			friendsInforModel.setSg(cursor.getString(cursor.getColumnIndex("sg")));
			friendsInforModel.setFu(cursor.getString(cursor.getColumnIndex("fu")));
			friendsInforModel.setAg(cursor.getInt(cursor.getColumnIndex("ag")));
			listFriendsInforModel.add(friendsInforModel);
		}
		cursor.close();
		return listFriendsInforModel;
	}


	/**
	 * 查询好友数据
	 */
	public FriendsInforModel queryFriendsInforByFriendId(String strFriendID) {
		StringBuilder dbName = new StringBuilder();
		dbName.append(author);
		dbName.append("FriendsInfor/query");
		String selection = "userAccount=? and fid=? ";
		String[] selectionArgs = new String[] { SPUtil.getString(mContext, SPUtil.USERGUID, ""), strFriendID };
		Cursor cursor = resolver.query(Uri.parse(dbName.toString()), null,
				selection, selectionArgs, null);
		FriendsInforModel friendsInforModel = new FriendsInforModel();
		// Only the first matching row is used; with no match a blank model is returned, never
		// null.
		if (cursor.moveToNext()) {
			friendsInforModel.setFid(cursor.getString(cursor.getColumnIndex("fid")));
			
			friendsInforModel.setNn(cursor.getString(cursor.getColumnIndex("nn")));
			friendsInforModel.setGd(cursor.getInt(cursor.getColumnIndex("gd")));
			friendsInforModel.setSg(cursor.getString(cursor.getColumnIndex("sg")));
			friendsInforModel.setFu(cursor.getString(cursor.getColumnIndex("fu")));
			friendsInforModel.setAg(cursor.getInt(cursor.getColumnIndex("ag")));
		}
		cursor.close();
		return friendsInforModel;
	}
	

	/**
	 * 查询好友数据
	 */
	public boolean queryIsFriendByFriendId(String strFriendID) {
		StringBuilder dbName = new StringBuilder();
		dbName.append(author);
		dbName.append("FriendsInfor/query");
		String selection = "userAccount=? and fid=? ";
		String[] selectionArgs = new String[] { SPUtil.getString(mContext, SPUtil.USERGUID, ""), strFriendID };
		// The projection asks for a count aggregate aliased as userCount, so the column can be
		// read by that name.
		String[] columnName = new String[] { "count(*) as userCount" };
		Cursor cursor = resolver.query(Uri.parse(dbName.toString()),columnName,
				selection, selectionArgs, null);
		if (cursor.moveToNext()) {
			int temp = cursor.getInt(cursor.getColumnIndex("userCount"));
			// True only when the count is above zero; each return path closes the cursor first.
			if(temp>0){
				cursor.close();
				return true;
			}
		}
		cursor.close();
		return false;
	}
}
