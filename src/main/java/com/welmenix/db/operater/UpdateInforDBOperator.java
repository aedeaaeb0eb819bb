/*
 * Keeps update records, each an updatetime and updateversion pair, in the content provider's
 * UpdateInfor table, with each URI built from the author prefix plus an action word.
 * deleteUpdateInfor clears the table, insertUpdateInfor adds one record and queryUpdateInfor reads
 * every record back.
 */
package com.welmenix.db.operater;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welmenix.model.UpdateInfor;

import java.util.ArrayList;
import java.util.List;

public class UpdateInforDBOperator {
	private static final String TAG = UpdateInforDBOperator.class.getSimpleName();
	protected ContentResolver resolver;
	protected String author = "content://com.welmenix.db.MyDBContentProvider/";


	public UpdateInforDBOperator(Context context) {
		resolver = context.getContentResolver();
	}

	/*
	 * 获取更新时间
	 */
	public List<UpdateInfor> queryUpdateInfor() {
		StringBuilder sbAuthor = new StringBuilder();
		sbAuthor.append(author);
		sbAuthor.append("UpdateInfor/query");
		List<UpdateInfor> list = new ArrayList<UpdateInfor>();
		Cursor c = null;
		try {
			// No selection or sort order, so all rows come back in the provider's default order.
			// On any exception the rows read so far are returned, so the result is never null.
			c = resolver.query(Uri.parse(sbAuthor.toString()), null, null,
					null, null);
			while (c.moveToNext()) {
				UpdateInfor updateInfor = new UpdateInfor();
				updateInfor.setUpdatetime(c.getString(c
						.getColumnIndex("updatetime")));
				updateInfor.setUpdateversion(c.getString(c
						.getColumnIndex("updateversion")));
				list.add(updateInfor);
			}
		} catch (Exception e) {
			return list;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/*
	 * 删除更新时间
	 */
	public void deleteUpdateInfor() {
		String pathCameraFinish = author;
		StringBuilder SBAuthor = new StringBuilder(pathCameraFinish);
		SBAuthor.append("UpdateInfor/delete");
		// A null selection removes every row, and the deleted count is discarded, so callers get
		// no signal of failure.
		resolver.delete(Uri.parse(SBAuthor.toString()), null, null);
	}

	/*
	 * 插入更新时间
	 */
	public boolean insertUpdateInfor(UpdateInfor updateInfor) {
		String pathCameraFinish = author;
		StringBuilder SBAuthor = new StringBuilder(pathCameraFinish);
		SBAuthor.append("UpdateInfor/insert");
		ContentValues values = new ContentValues();
		values.put("updatetime", updateInfor.getUpdatetime());
		values.put("updateversion", updateInfor.getUpdateversion());
		Uri uri = resolver.insert(Uri.parse(SBAuthor.toString()), values);
		// The returned Uri's text is parsed as an integer, and only -1 counts as failure.
		if (Integer.valueOf(uri.toString()) == -1) {
			return false;
		} else {
			return true;
		}
	}

}
