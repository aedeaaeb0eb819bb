/*
 * Stores and reads draft records in the DraftInfor table through the ContentResolver, scoping some
 * calls to the current user, whose id SPUtil reads under USERGUID with "" as the default.
 * insertDraftInfor flattens a parameter map into ContentValues, inserts it, then calls
 * queryDraftInforMaxId so the caller gets the largest id in the table after the insert. Reads map
 * every column back into DraftItemModel, updates change only the status column for one id or for
 * the current user, and deletes remove one draft by id or every row in the table. None of these
 * methods catch exceptions, so resolver and cursor errors reach the caller.
 */
package com.welmenix.db.operater;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welmenix.config.GlobalVariable;
import com.welmenix.model.DraftItemModel;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DraftInforDBOperator {

    private static final String TAG = "DraftInforDBOperator";
    protected ContentResolver resolver;
    protected String author = "content://com.welmenix.db.MyDBContentProvider/";
    /**
     * Kept so each call reads the current user id from SPUtil at that moment, not once at
     * construction.
     */
    private Context mContext;

    public DraftInforDBOperator(Context context) {
        resolver = context.getContentResolver();
        mContext = context;
    }

    /**
     * 插入草稿箱
     * @param params
     * @return 插入后表中最大的id
     */
    public int insertDraftInfor(Map<String, Object> params) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(author + "DraftInfor/insert");
        ContentValues values = new ContentValues();
        // The user id is read at insert time; with none saved it is stored as "", which a later
        // queryDraftInfor with no saved id would match.
        values.put("userid", SPUtil.getString(mContext, SPUtil.USERGUID,""));
        // type, status and pvl are cast to int, so those keys must hold Integer values; absent int
        // keys store -1 and absent string keys store "", while a key present with a null value
        // throws on unboxing or toString.
        values.put("type", params.containsKey("type")?(int)params.get("type"):-1);
        values.put("date", params.containsKey("date")?params.get("date").toString():"");
        values.put("status", params.containsKey("status")?(int)params.get("status"):-1);
        values.put("dc", params.containsKey("dc")?params.get("dc").toString().toString():"");
        // img.img has no default: the map must hold a List of strings under it, otherwise imgs is
        // null and the loop below throws.
        List<String> imgs = (List<String>) params.get("img.img");
        String img = "";
        // 图片路径以"|"连接
        for (int i = 0; i < imgs.size(); i++) {
            img = img + imgs.get(i);
            // Breaking before the last separator turns ["a.jpg","b.jpg"] into "a.jpg|b.jpg"; an
            // empty list gives "".
            if (i + 1 == imgs.size()) break;
            img += "|";
        }
        values.put("img", img);
        values.put("pn", params.containsKey("pn")?params.get("pn").toString():"");
        values.put("fid", params.containsKey("fid")?params.get("fid").toString():"");
        values.put("sct", params.containsKey("sct")?params.get("sct").toString():"");
        values.put("ect", params.containsKey("ect")?params.get("ect").toString():"");
        values.put("st", params.containsKey("st")?params.get("st").toString():"");
        values.put("et", params.containsKey("et")?params.get("et").toString():"");
        values.put("rt", params.containsKey("rt")?params.get("rt").toString():"");
        values.put("ps", params.containsKey("ps")?params.get("ps").toString():"");
        values.put("ctn", params.containsKey("ctn")?params.get("ctn").toString():"");
        values.put("nn", params.containsKey("nn")?params.get("nn").toString():"");
        values.put("sid", params.containsKey("sid")?params.get("sid").toString():"");
        values.put("oid", params.containsKey("oid")?params.get("oid").toString():"");
        values.put("rst", params.containsKey("rst")?params.get("rst").toString():"");
        values.put("pvl", params.containsKey("pvl")?(int)params.get("pvl"):-1);
        resolver.insert(Uri.parse(strBuilder.toString()),values);
        // The result is the table-wide max(id) read after the insert; it equals this row's id only
        // when ids increase and no other insert happens in between.
        return queryDraftInforMaxId();
    }

    /**
     * 删除所有草稿信息
     */
    public void deleteDraftInfor () {
        // A null selection removes every draft of every user, not only the current user's.
        resolver.delete(Uri.parse(author+"DraftInfor/delete"), null, null);
    }

    /**
     * 删除指定草稿单数据
     * @param id
     * @return
     */
    public boolean deleteDraftByAccount (int id) {
        // The int id is turned into a string for the bound argument; the result is true unless
        // delete returns -1, so an id with no matching row still gives true.
        int result = resolver.delete(Uri.parse(author+"DraftInfor/delete"), "id=?", new String[]{id + ""});
        return result != -1;
    }

    /**
     * 更新草稿发送状态
     * @param id
     * @return
     */
    public boolean updateDraftInforStatus (String id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // An update that changes zero rows returns false.
        int result = resolver.update(Uri.parse(author+"DraftInfor/update"), values, "id=? ", new String[]{id});
        return result > 0;
    }

    /**
     * 将当前用户所有草稿的状态置为-1
     * @return
     */
    public boolean updateAllDraftInforStatus () {
        ContentValues values = new ContentValues();
        values.put("status", -1);
        // Matches on the current user's id from SPUtil; unlike updateDraftInforStatus this returns
        // true even when zero rows change, since only -1 counts as failure.
        int result = resolver.update(Uri.parse(author+"DraftInfor/update"), values, "userid=? ", new String[]{SPUtil.getString(mContext, SPUtil.USERGUID,"")});
        return result != -1;
    }

    /**
     * 查询草稿信息
     * @param id
     */
    public DraftItemModel getDraftInforByAccount (String id) {
        // Every matching row is written into the same object, so if several rows shared the id the
        // last one wins; with no match the model is returned as constructed.
        Cursor cursor = resolver.query(Uri.parse(author + "DraftInfor/query"), null, "id=?", new String[]{id}, null);
        DraftItemModel draftItem = new DraftItemModel();
        while (cursor.moveToNext()) {
            draftItem.set_id(cursor.getInt(cursor.getColumnIndex("id")));
            draftItem.setType(cursor.getInt(cursor.getColumnIndex("type")));
            draftItem.setDate(cursor.getString(cursor.getColumnIndex("date")));
            draftItem.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            draftItem.setDc(cursor.getString(cursor.getColumnIndex("dc")));
            draftItem.setImg(cursor.getString(cursor.getColumnIndex("img")));
            draftItem.setPn(cursor.getString(cursor.getColumnIndex("pn")));
            draftItem.setFid(cursor.getString(cursor.getColumnIndex("fid")));
            draftItem.setSct(cursor.getString(cursor.getColumnIndex("sct")));
            draftItem.setEct(cursor.getString(cursor.getColumnIndex("ect")));
            draftItem.setSt(cursor.getString(cursor.getColumnIndex("st")));
            draftItem.setEt(cursor.getString(cursor.getColumnIndex("et")));
            draftItem.setRt(cursor.getString(cursor.getColumnIndex("rt")));
            draftItem.setPs(cursor.getString(cursor.getColumnIndex("ps")));
            draftItem.setCtn(cursor.getString(cursor.getColumnIndex("ctn")));
            draftItem.setNn(cursor.getString(cursor.getColumnIndex("nn")));
            draftItem.setSid(cursor.getString(cursor.getColumnIndex("sid")));
            draftItem.setOid(cursor.getString(cursor.getColumnIndex("oid")));
            draftItem.setRst(cursor.getString(cursor.getColumnIndex("rst")));
            draftItem.setPvl(cursor.getInt(cursor.getColumnIndex("pvl")));
        }
        cursor.close();
        return draftItem;
    }

    /**
     * 查询当前用户的所有草稿
     * @return
     */
    public List<DraftItemModel> queryDraftInfor () {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(author + "DraftInfor/query");
        // GlobalVariable.USERACCOUNT only selects which log line is written; the query below
        // always filters by the SPUtil user id.
        if (GlobalVariable.USERACCOUNT != null) {
            ScreenOutput.logI("queryDraftInfor" + SPUtil.getString(mContext, SPUtil.USERGUID, ""));
        } else {
            ScreenOutput.logI("queryDraftInfor  null");
        }
        // No sort order is passed, so drafts come back in the provider's default order.
        Cursor cursor = resolver.query(Uri.parse(strBuilder.toString()), null, "userid=?", new String[]{SPUtil.getString(mContext, SPUtil.USERGUID,"")}, null);
        List<DraftItemModel> listDraftInfor = new ArrayList<>();
        while (cursor.moveToNext()) {
            DraftItemModel draftItem = new DraftItemModel();
            draftItem.set_id(cursor.getInt(cursor.getColumnIndex("id")));
            draftItem.setType(cursor.getInt(cursor.getColumnIndex("type")));
            draftItem.setDate(cursor.getString(cursor.getColumnIndex("date")));
            draftItem.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            draftItem.setDc(cursor.getString(cursor.getColumnIndex("dc")));
            draftItem.setImg(cursor.getString(cursor.getColumnIndex("img")));
            draftItem.setPn(cursor.getString(cursor.getColumnIndex("pn")));
            draftItem.setFid(cursor.getString(cursor.getColumnIndex("fid")));
            draftItem.setSct(cursor.getString(cursor.getColumnIndex("sct")));
            draftItem.setEct(cursor.getString(cursor.getColumnIndex("ect")));
            draftItem.setSt(cursor.getString(cursor.getColumnIndex("st")));
            draftItem.setEt(cursor.getString(cursor.getColumnIndex("et")));
            draftItem.setRt(cursor.getString(cursor.getColumnIndex("rt")));
            draftItem.setPs(cursor.getString(cursor.getColumnIndex("ps")));
            draftItem.setCtn(cursor.getString(cursor.getColumnIndex("ctn")));
            draftItem.setNn(cursor.getString(cursor.getColumnIndex("nn")));
            draftItem.setSid(cursor.getString(cursor.getColumnIndex("sid")));
            draftItem.setOid(cursor.getString(cursor.getColumnIndex("oid")));
            draftItem.setRst(cursor.getString(cursor.getColumnIndex("rst")));
            draftItem.setPvl(cursor.getInt(cursor.getColumnIndex("pvl")));
            listDraftInfor.add(draftItem);
        }
        cursor.close();
        return listDraftInfor;
    }

    /**
     * 查询草稿表中最大的id号
     * @return 最大id
     */
    public int queryDraftInforMaxId () {
        // Projects max(id) with an empty selection, so the one aggregate row covers the whole
        // table and is read by column position 0.
        Cursor cursor = resolver.query(Uri.parse(author + "DraftInfor/query"), new String[]{"max(id)"}, "", null, null);
        cursor.moveToNext();
        int messageCount = cursor.getInt(0);
        cursor.close();
        return messageCount;
    }
}
