/*
 * Reads region records from the CountryRegionInfor table through the ContentResolver and never
 * writes to it. Each method builds the same query URI, runs one query with its own selection
 * (code_, id_, exact or LIKE name_, a code_ in-list, type_ city, or a caller-given clause), and
 * copies id_, name_, code_, type_, child_type and parent_id into CountryRegionInfor objects, or
 * keeps just name_ strings. Each cursor is closed in a finally block. Exceptions raised inside the
 * try blocks are swallowed: lookups for one record return an empty CountryRegionInfor or null, and
 * list lookups return whatever was gathered before the error.
 */
package com.welmenix.db.operater;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welmenix.model.CountryRegionInfor;

import java.util.ArrayList;
import java.util.List;

public class CountryRegionInforDBOperator {

    private static final String TAG = "LoginRegisterDBOperator";
    /**
     * Taken from the Context given to the constructor; every query in this class goes through it.
     */
    protected ContentResolver resolver;
    /**
     * URI prefix for the content provider; each method appends a table name and an action, here
     * always CountryRegionInfor/query.
     */
    protected String author = "content://com.welmenix.db.MyDBContentProvider/";

    public CountryRegionInforDBOperator(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * 根据地区编码查询该地区信息（取第一条）
     * @param cityCode
     */
    public CountryRegionInfor queryCountryRegionInfor (String cityCode) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(author + "CountryRegionInfor/query");
        Cursor cursor = null;
        try {
            // cityCode is bound as an argument, so it is matched literally against code_; if query
            // returns a null cursor, moveToNext throws and the catch returns an empty object.
            cursor = resolver.query(Uri.parse(strBuilder.toString()),null, "code_=?", new String[]{cityCode}, null);
            CountryRegionInfor mCountryRegionInfor = new CountryRegionInfor();
            // Only the first matching row is read; on a miss the returned object is freshly
            // constructed and untouched by setters, so callers cannot detect a miss by checking
            // for null.
            if (cursor.moveToNext()) {
                // Column indexes are looked up by name on every row; the same six-column mapping
                // is repeated in each method that builds CountryRegionInfor, so a schema change
                // must be made in all of them.
                mCountryRegionInfor.setId_(cursor.getInt(cursor.getColumnIndex("id_")));
                mCountryRegionInfor.setName_(cursor.getString(cursor.getColumnIndex("name_")));
                mCountryRegionInfor.setCode_(cursor.getString(cursor.getColumnIndex("code_")));
                mCountryRegionInfor.setType_(cursor.getString(cursor.getColumnIndex("type_")));
                mCountryRegionInfor.setChild_type(cursor.getString(cursor.getColumnIndex("child_type")));
                mCountryRegionInfor.setParent_id(cursor.getString(cursor.getColumnIndex("parent_id")));
            }
            return mCountryRegionInfor;
        } catch (Exception e) {
            // Any exception yields a new empty object rather than null, matching the miss case
            // above.
            return new CountryRegionInfor();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 根据城市名模糊查询该地区信息List
     * @param cityName
     * @return
     */
    public List<CountryRegionInfor> queryCountryRegionInforByName (String cityName) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(author + "CountryRegionInfor/query");
        Cursor cursor = null;
        List<CountryRegionInfor> mCountryRegionInforList = new ArrayList<>();
        try {
            // cityName is wrapped in % on both sides, so "an" matches any name_ containing "an"; %
            // and _ typed inside cityName keep their LIKE wildcard meaning.
            cursor = resolver.query(Uri.parse(strBuilder.toString()),null, "name_ like ? ", new String[]{"%" + cityName + "%"}, null);

            while (cursor.moveToNext()) {
                CountryRegionInfor mCountryRegionInfor = new CountryRegionInfor();
                mCountryRegionInfor.setId_(cursor.getInt(cursor.getColumnIndex("id_")));
                mCountryRegionInfor.setName_(cursor.getString(cursor.getColumnIndex("name_")));
                mCountryRegionInfor.setCode_(cursor.getString(cursor.getColumnIndex("code_")));
                mCountryRegionInfor.setType_(cursor.getString(cursor.getColumnIndex("type_")));
                mCountryRegionInfor.setChild_type(cursor.getString(cursor.getColumnIndex("child_type")));
                mCountryRegionInfor.setParent_id(cursor.getString(cursor.getColumnIndex("parent_id")));
                mCountryRegionInforList.add(mCountryRegionInfor);
            }
            return mCountryRegionInforList;
        } catch (Exception e) {
            // On error the list holds only the rows read before the failure, possibly none.
            return mCountryRegionInforList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 根据城市名模糊查询该地区信息List  仅返回地区名
     * @param cityName
     * @return
     */
    public List<String> queryCountryRegionInforByNameReturnName (String cityName) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(author + "CountryRegionInfor/query");
        Cursor cursor = null;
        List<String> mCountryRegionInforList = new ArrayList<>();
        try {
            cursor = resolver.query(Uri.parse(strBuilder.toString()),null, "name_ like ? ", new String[]{"%" + cityName + "%"}, null);
            while (cursor.moveToNext()) {
                // Duplicate names are kept, so the list can hold the same name more than once when
                // several regions share it.
                String mStrName = cursor.getString(cursor.getColumnIndex("name_"));
                mCountryRegionInforList.add(mStrName);
            }
            return mCountryRegionInforList;
        } catch (Exception e) {
            return mCountryRegionInforList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 根据id查询地区信息（取第一条）
     * @param provinceCode
     */
    public CountryRegionInfor queryCountryProvinceRegionInfor (String provinceCode) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(author + "CountryRegionInfor/query");
        Cursor cursor = null;
        try {
            // provinceCode is compared with the id_ column, not code_; it is bound as a string
            // argument.
            cursor = resolver.query(Uri.parse(strBuilder.toString()),null, "id_=?", new String[]{provinceCode}, null);
            CountryRegionInfor mCountryRegionInfor = new CountryRegionInfor();
            if (cursor.moveToNext()) {
                mCountryRegionInfor.setId_(cursor.getInt(cursor.getColumnIndex("id_")));
                mCountryRegionInfor.setName_(cursor.getString(cursor.getColumnIndex("name_")));
                mCountryRegionInfor.setCode_(cursor.getString(cursor.getColumnIndex("code_")));
                mCountryRegionInfor.setType_(cursor.getString(cursor.getColumnIndex("type_")));
                mCountryRegionInfor.setChild_type(cursor.getString(cursor.getColumnIndex("child_type")));
                mCountryRegionInfor.setParent_id(cursor.getString(cursor.getColumnIndex("parent_id")));
            }
            return mCountryRegionInfor;
        } catch (Exception e) {
            return new CountryRegionInfor();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 根据编码列表查询地区名，以"-"连接返回
     * @param strCityCodeInStr  in 查询的编码列表
     * @return 地区名1-地区名2-...
     */
    public String queryCountryRegionInforGetRoads (String strCityCodeInStr) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(author + "CountryRegionInfor/query");
        Cursor cursor = null;
        StringBuilder strCityCode = new StringBuilder();
        strCityCode.append("");
        try {
            // strCityCodeInStr is appended to the selection as it stands and no arguments are
            // bound, so it must already be a parenthesised SQL list such as ('A','B').
            cursor = resolver.query(Uri.parse(strBuilder.toString()),null, "code_ in " + strCityCodeInStr, null, null);
            // Names are joined in the cursor's row order, not the order of the input list, each
            // followed by a dash: rows X and Y give "X-Y-".
            while (cursor.moveToNext()) {
                strCityCode.append(cursor.getString(cursor.getColumnIndex("name_")));
                strCityCode.append("-");
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Drops the trailing dash, so "X-Y-" becomes "X-Y"; with no rows or an error before the
        // first row the builder is empty, lastIndexOf gives -1 and "" is returned.
        if (strCityCode.toString().lastIndexOf("-") != -1) {
            return strCityCode.toString().substring(0,strCityCode.toString().length() - 1);
        } else
            return strCityCode.toString();
    }

    /**
     * 根据城市名获取城市信息，未找到时返回null
     * @param name
     * @return
     */
    public CountryRegionInfor queryCountryRegionCode (String name) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(author + "CountryRegionInfor/query");
        Cursor cursor = null;
        try {
            cursor = resolver.query(Uri.parse(strBuilder.toString()),null, "name_=?", new String[]{name}, null);
            CountryRegionInfor mCountryRegionInfor = new CountryRegionInfor();
            // Unlike queryCountryRegionInfor, a miss returns null, so callers must null-check;
            // name_ must match exactly.
            if (!cursor.moveToNext()) {
                return null;
            }
            mCountryRegionInfor.setId_(cursor.getInt(cursor.getColumnIndex("id_")));
            mCountryRegionInfor.setName_(cursor.getString(cursor.getColumnIndex("name_")));
            mCountryRegionInfor.setCode_(cursor.getString(cursor.getColumnIndex("code_")));
            mCountryRegionInfor.setType_(cursor.getString(cursor.getColumnIndex("type_")));
            mCountryRegionInfor.setChild_type(cursor.getString(cursor.getColumnIndex("child_type")));
            mCountryRegionInfor.setParent_id(cursor.getString(cursor.getColumnIndex("parent_id")));
            return mCountryRegionInfor;
        } catch (Exception e) {
            // Errors also return null, so null means either no match or a failed query.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     *
     * @param selection  查询条件语句
     * @param args       查询条件参数
     * @return
     */
    public List<CountryRegionInfor> queryAddress (String selection, String args) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(author + "CountryRegionInfor/query");
        Cursor cursor = null;
        List<CountryRegionInfor> countryRegionInforList = new ArrayList<>();
        try {
            // selection is expected to hold one ? placeholder, matching the single-element
            // argument array built from args.
            cursor = resolver.query(Uri.parse(strBuilder.toString()),null, selection, new String[]{args}, null);
            while (cursor.moveToNext()) {
                CountryRegionInfor mCountryRegionInfor = new CountryRegionInfor();
                mCountryRegionInfor.setId_(cursor.getInt(cursor.getColumnIndex("id_")));
                mCountryRegionInfor.setName_(cursor.getString(cursor.getColumnIndex("name_")));
                mCountryRegionInfor.setCode_(cursor.getString(cursor.getColumnIndex("code_")));
                mCountryRegionInfor.setType_(cursor.getString(cursor.getColumnIndex("type_")));
                mCountryRegionInfor.setChild_type(cursor.getString(cursor.getColumnIndex("child_type")));
                mCountryRegionInfor.setParent_id(cursor.getString(cursor.getColumnIndex("parent_id")));
                countryRegionInforList.add(mCountryRegionInfor);
            }
            return countryRegionInforList;
        } catch (Exception e) {
            return countryRegionInforList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 查询数据库所有的市
     * @return
     */
    public List<CountryRegionInfor> queryAllTheCity () {
        // This query runs before the try, so an exception thrown by query itself reaches the
        // caller; a null cursor instead fails at moveToNext inside the try and gives an empty
        // list.
        Cursor cursor = resolver.query(Uri.parse(author+"CountryRegionInfor/query"), null, "type_=?", new String[]{"city"}, null);
        List<CountryRegionInfor> countryRegionInforList = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                CountryRegionInfor mCountryRegionInfor = new CountryRegionInfor();
                mCountryRegionInfor.setId_(cursor.getInt(cursor.getColumnIndex("id_")));
                mCountryRegionInfor.setName_(cursor.getString(cursor.getColumnIndex("name_")));
                mCountryRegionInfor.setCode_(cursor.getString(cursor.getColumnIndex("code_")));
                mCountryRegionInfor.setType_(cursor.getString(cursor.getColumnIndex("type_")));
                mCountryRegionInfor.setChild_type(cursor.getString(cursor.getColumnIndex("child_type")));
                mCountryRegionInfor.setParent_id(cursor.getString(cursor.getColumnIndex("parent_id")));
                countryRegionInforList.add(mCountryRegionInfor);
            }
            return countryRegionInforList;
        } catch (Exception e) {
            return countryRegionInforList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
