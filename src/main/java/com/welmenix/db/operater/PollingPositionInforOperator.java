/*
 * Reads and writes polling-position records (ps, pn, cc, createTime) through the app's content
 * provider. Each method forms its URI by appending "PollingPositionInfor/" and an action word
 * (query, insert, delete, update) to the author prefix. The methods share no state beyond the
 * ContentResolver taken from the Context at construction, so they can be called in any order.
 */
package com.welmenix.db.operater;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welmenix.model.PollingPositionInfor;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <summary>
 * description： 轮询定位信息
 * </summary>
 * 
 */
public class PollingPositionInforOperator {
	private static final String TAG = PollingPositionInforOperator.class
			.getSimpleName();
	protected ContentResolver resolver;
	/**
	 * Base content URI shared by every method, each of which appends the table name and an action
	 * word to it.
	 */
	protected String author = "content://com.welmenix.db.MyDBContentProvider/";

	public PollingPositionInforOperator(Context context) {
		resolver = context.getContentResolver();
	}

	/*
	 * 查询轮询定位信息
	 */
	public List<PollingPositionInfor> queryPollingPositionInfor(int pageSize,
			int pageDex) {
		StringBuilder SBAuthor = new StringBuilder();
		SBAuthor.append(author);
		SBAuthor.append("PollingPositionInfor/query");
		List<PollingPositionInfor> list = new ArrayList<PollingPositionInfor>();
		Cursor c = null;
		try {
			// The limit and offset ride inside the sort-order argument after "id", so rows come
			// back ordered by id. pageDex is used as a raw row offset, not a page number: pageSize
			// 20 with pageDex 40 returns rows 41 to 60.
			c = resolver.query(Uri.parse(SBAuthor.toString()), null, null,
					null, "id limit " + pageSize + " offset " + pageDex);
			while (c.moveToNext()) {
				PollingPositionInfor pollingPositionInfor = new PollingPositionInfor();
				pollingPositionInfor.setPs(c.getString(c.getColumnIndex("ps")));
				pollingPositionInfor.setCreateTime(c.getString(c
						.getColumnIndex("createTime")));
				pollingPositionInfor.setPn(c.getString(c.getColumnIndex("pn")));
				pollingPositionInfor.setCc(c.getString(c.getColumnIndex("cc")));
				list.add(pollingPositionInfor);
			}
		} catch (Exception e) {
			// On any exception the rows read so far are returned, and the finally block still
			// closes the cursor, so callers may get a short or empty list but never null.
			return list;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/*
	 * 插入轮询定位信息
	 */
	public boolean insertPollingPositionInfor(PollingPositionInfor pollingPositionInfor) {
		String pathCameraFinish = author;
		StringBuilder SBAuthor = new StringBuilder(pathCameraFinish);
		SBAuthor.append("PollingPositionInfor/insert");
		ContentValues values = new ContentValues();
		values.put("ps", pollingPositionInfor.getPs());
		values.put("pn", pollingPositionInfor.getPn());
		values.put("cc", pollingPositionInfor.getCc());
		values.put("createTime", pollingPositionInfor.getCreateTime());
		Uri uri = resolver.insert(Uri.parse(SBAuthor.toString()), values);
		// The text of the returned Uri is parsed as an integer; only -1 counts as failure and any
		// other number as success.
		if (Integer.valueOf(uri.toString()) == -1) {
			return false;
		} else {
			return true;
		}
	}

	/*
	 * 删除轮询定位信息
	 */
	public boolean deletePollingPositionInfor() {
		String pathCameraFinish = author;
		StringBuilder SBAuthor = new StringBuilder(pathCameraFinish);
		SBAuthor.append("PollingPositionInfor/delete");
		// With no selection every row in the table is deleted; a count of 0 still returns true,
		// since only -1 is treated as failure.
		int result = resolver.delete(Uri.parse(SBAuthor.toString()), null, null);
		if (result == -1) {
			return false;
		} else {
			return true;
		}
	}

	/*
	 * 修改轮询定位信息
	 */
	public boolean updatePollingPositionInfor(PollingPositionInfor pollingPositionInfor) {
		String pathCameraFinish = author;
		StringBuilder SBAuthor = new StringBuilder(pathCameraFinish);
		SBAuthor.append("PollingPositionInfor/update");
		ContentValues values = new ContentValues();
		values.put("ps", pollingPositionInfor.getPs());
		values.put("pn", pollingPositionInfor.getPn());
		values.put("cc", pollingPositionInfor.getCc());
		values.put("createTime", pollingPositionInfor.getCreateTime());
		// With a null selection these four values are written into every row of the table; as with
		// delete, only a result of -1 reports false.
		int result = resolver.update(Uri.parse(SBAuthor.toString()), values, null, null);
		if (result == -1) {
			return false;
		} else {
			return true;
		}
	}
}
