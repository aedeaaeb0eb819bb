/*
 * Caches per-user footprint points in the FootmarkInfor table through the ContentResolver: rows
 * are written one at a time, read back as a list for a user id, and cleared per user. Each row
 * stores userid, cc, latitude and longitude, and only the last three are read back into
 * FootmarkInfor.
 */
package com.welmenix.db.operater;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welmenix.model.CountryRegionInfor;
import com.welmenix.model.FootmarkInfor;

import java.util.ArrayList;
import java.util.List;

public class FootmarkInforOperator {

    private static final String TAG = "FootmarkInforOperator";
    protected ContentResolver resolver;
    protected String author = "content://com.welmenix.db.MyDBContentProvider/";

    public FootmarkInforOperator(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * 查询该用户的足迹信息
     * @param userid
     */
    public List<FootmarkInfor> queryFootmarkInfor (String userid) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(author + "FootmarkInfor/query");
        Cursor cursor = null;
        List<FootmarkInfor> mlist = new ArrayList<>();
        try {
            // Exceptions from the query or while reading rows are caught and the list gathered so
            // far is returned; a null cursor gives an empty list.
            cursor = resolver.query(Uri.parse(strBuilder.toString()),null, "userid=?", new String[]{userid}, null);
            CountryRegionInfor mCountryRegionInfor = new CountryRegionInfor();
            while (cursor.moveToNext()) {
                FootmarkInfor mFootmarkInfor = new FootmarkInfor();
                mFootmarkInfor.setCc(cursor.getString(cursor.getColumnIndex("cc")));
                mFootmarkInfor.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
                mFootmarkInfor.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
                mlist.add(mFootmarkInfor);
            }
            return mlist;
        } catch (Exception e) {
            return mlist;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 清空指定用户的足迹缓存信息
     */
    public void deleteFootmarkInfor (String userid) {
        // Deletes only rows whose userid matches; other users' cached points stay.
        resolver.delete(Uri.parse(author+"FootmarkInfor/delete"), " userid=?", new String[]{userid});
    }

    /**
     * 插入某用户的足迹信息到缓存
     * @param footmarkInfor
     * @param userid 用户id.
     * @return true/false 成功/失败
     */
    public boolean insertFootmarkInfor (FootmarkInfor footmarkInfor, String userid) {
        ContentValues values = new ContentValues();
        values.put("userid", userid);
        values.put("cc", footmarkInfor.getCc());
        values.put("latitude", footmarkInfor.getLatitude());
        values.put("longitude", footmarkInfor.getLongitude());
        Uri result = resolver.insert(Uri.parse(author+"FootmarkInfor/insert"), values);
        // The returned Uri's text is parsed as an integer, so insert must return a Uri whose whole
        // string is a number; otherwise valueOf throws NumberFormatException, a null Uri throws
        // NullPointerException, and neither is caught here.
        return Integer.valueOf(result.toString()) != -1;
    }
}
