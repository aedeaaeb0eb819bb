/*
 * Keeps a user's reminder messages in the PersonalRemindMessage table of the shared content
 * provider, using the same base URI plus table and action scheme as the other operators. Messages
 * are inserted with the read flag as supplied and marked read by setting isRead to "1" under where
 * clauses of different width. They can be deleted per user or per row, paged newest first by rt,
 * and counted where isRead is "0". Insertion then asks queryPersonalRemindMessageInforMaxId for
 * the highest id, so that method has to stay callable right after an insert.
 */
package com.welmenix.db.operater;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welmenix.model.PersonalRemindMessageInfor;

import java.util.ArrayList;
import java.util.List;

public class PersonalRemindMessageInforDBOperator {

	/**
	 *	Log输出Tag；
	 */
	private static final String TAG = PersonalRemindMessageInforDBOperator.class.getSimpleName();

	/**
	 * 	content URI的标识；用来访问ContentProvider；
	 *  DB Content Provider;
	 */
	protected ContentResolver resolver;

	/**
	 * 	content URI的字符串，用于插入、更新、删除等URI，开头相同，去除SQL语句；
	 *  DB Content Provider;
	 */
	protected String author="content://com.welmenix.db.MyDBContentProvider/";

	/**
	 * Construct Method; Get the associate content provider;
	 * @param context
	 */
	public PersonalRemindMessageInforDBOperator(Context context){
		//Get the associate content provider;
		this.resolver=context.getContentResolver();
	}

	/**
	 * Copies all twelve message fields plus userid into one row; the value returned by insert is
	 * not used. The id handed back is the max(id) read afterwards, which has no userid argument,
	 * so it matches the new row only when that row holds the highest id.
	 */
	public int insertPersonalRemindMessageInfor(PersonalRemindMessageInfor personalRemindMessageInfor,String userid){

		String content_uri_insert_str=this.author+"PersonalRemindMessage/insert";
		ContentValues values=new ContentValues();
		values.put("userid",userid);
		values.put("ty",personalRemindMessageInfor.getTy());//type
		values.put("tid",personalRemindMessageInfor.getTid());
		values.put("nn",personalRemindMessageInfor.getNn());//nick name
		values.put("fu",personalRemindMessageInfor.getFu());//face url
		values.put("tt",personalRemindMessageInfor.getTt());
		values.put("rt",personalRemindMessageInfor.getRt());
		values.put("tt1",personalRemindMessageInfor.getTt1());
		values.put("fid",personalRemindMessageInfor.getFid());
		values.put("straightMatter",personalRemindMessageInfor.getStraightMatter());
		values.put("perMessageNum",personalRemindMessageInfor.getPerMessageNum());
		values.put("isRead",personalRemindMessageInfor.getIsRead());//读标识
		values.put("notionId",personalRemindMessageInfor.getNotionId());
		resolver.insert(Uri.parse(content_uri_insert_str), values);
		// 插入后返回表中最大的id
		int id = queryPersonalRemindMessageInforMaxId();
		return id;
		
	}
	
	
	/**
	 * Marks one message read, matched by user and row id. The four overloads differ only in the
	 * where clause: userid alone marks every message of the user, while (userid, ty, fid) and
	 * (userid, ty, tid, fid) narrow the match to one sender and type. Each returns true unless
	 * update reports -1, including when no row matched.
	 */
	public boolean updatePersonalRemindMessageInfor(String id,String userid) {

		String content_uri_delete_str=this.author+"PersonalRemindMessage/update";
		ContentValues values=new ContentValues();
		values.put("isRead","1");
		int result = resolver.update(Uri.parse(content_uri_delete_str),values,"userid=? and id=?",new String[]{userid,id});
		return result!=-1;
	}
	
	public boolean updatePersonalRemindMessageInfor(String userid) {

		String content_uri_delete_str=this.author+"PersonalRemindMessage/update";
		ContentValues values=new ContentValues();
		values.put("isRead","1");
		int result = resolver.update(Uri.parse(content_uri_delete_str),values,"userid=? ",new String[]{userid});
		return result!=-1;
	}
	
	public boolean updatePersonalRemindMessageInfor(String userid,String ty,String tid,String fid) {

		String content_uri_delete_str=this.author+"PersonalRemindMessage/update";
		ContentValues values=new ContentValues();
		values.put("isRead","1");
		int result = resolver.update(Uri.parse(content_uri_delete_str),values,"userid=? and ty=? and tid=? and fid=?",new String[]{userid,ty,tid,fid});
		return result!=-1;
	}
	
	
	public boolean updatePersonalRemindMessageInfor(String userid,String ty,String fid) {

		String content_uri_delete_str=this.author+"PersonalRemindMessage/update";
		ContentValues values=new ContentValues();
		values.put("isRead","1");
		int result = resolver.update(Uri.parse(content_uri_delete_str),values,"userid=? and ty=? and "
									             + " fid=?",new String[]{userid,ty,fid});
		return result!=-1;
	}
	
	

	/**
	 * 删除该用户的所有提醒消息；
	 */
	public void deletePersonalRemindMessageInfor(String userid){
		String content_uri_delete_str=this.author+"PersonalRemindMessage/delete";
		this.resolver.delete(Uri.parse(content_uri_delete_str), "userid=?", new String[]{userid});
	}
	
	/**
	 * Removes one message only if it also belongs to userid; a row with a matching id under
	 * another user is left alone.
	 */
	public void deletePersonalRemindMessageInfor(String id,String userid){
		String content_uri_delete_str=this.author+"PersonalRemindMessage/delete";
		this.resolver.delete(Uri.parse(content_uri_delete_str), "id=? and userid=?", new String[]{id,userid});
	}

	
	public List<PersonalRemindMessageInfor> queryPersonalRemindMessageInfor(int pageDbIndex, int pageDbSize,String userid) {

		String content_uri_query_str=this.author+"PersonalRemindMessage/query";
		// Orders by rt descending, with limit and offset in the sortOrder text: page 1 of size 10
		// gives "rt desc limit 10 offset 10", the 11th to 20th newest by rt.
		Cursor cursor=this.resolver.query(Uri.parse(content_uri_query_str), null, "userid=?", new String[]{userid}, "rt desc limit "+ pageDbSize +" offset "+pageDbIndex*pageDbSize);
		List<PersonalRemindMessageInfor> listPersonalRemindMessageInfor=new ArrayList<PersonalRemindMessageInfor>();
		try {
			while(cursor.moveToNext()){
				PersonalRemindMessageInfor personalRemindMessageInfor=new PersonalRemindMessageInfor();
				personalRemindMessageInfor.setId(cursor.getString(cursor.getColumnIndex("id")));
				personalRemindMessageInfor.setFid(cursor.getString(cursor.getColumnIndex("fid")));
				personalRemindMessageInfor.setFu(cursor.getString(cursor.getColumnIndex("fu")));
				personalRemindMessageInfor.setNn(cursor.getString(cursor.getColumnIndex("nn")));
				personalRemindMessageInfor.setPerMessageNum(cursor.getString(cursor.getColumnIndex("perMessageNum")));
				personalRemindMessageInfor.setTid(cursor.getString(cursor.getColumnIndex("tid")));
				personalRemindMessageInfor.setRt(cursor.getString(cursor.getColumnIndex("rt")));
				
				personalRemindMessageInfor.setTt(cursor.getString(cursor.getColumnIndex("tt")));
				personalRemindMessageInfor.setTt1(cursor.getString(cursor.getColumnIndex("tt1")));
				personalRemindMessageInfor.setTy(cursor.getString(cursor.getColumnIndex("ty")));
				// Strips every "[@]" marker from the body text. A null straightMatter throws here,
				// and the catch below turns that into an early return of the rows read so far.
				personalRemindMessageInfor.setStraightMatter(cursor.getString(cursor.getColumnIndex("straightMatter")).replace("[@]", ""));
				personalRemindMessageInfor.setIsRead(cursor.getString(cursor.getColumnIndex("isRead")));
				personalRemindMessageInfor.setNotionId(cursor.getString(cursor.getColumnIndex("notionId")));

				listPersonalRemindMessageInfor.add(personalRemindMessageInfor);
			}
		} catch (Exception e) {
			return listPersonalRemindMessageInfor;
		}finally {
			// The finally block still closes the cursor when the catch returns early.
			if(cursor!=null){
				cursor.close();
			}
		}
		return listPersonalRemindMessageInfor;
	}
	
	public int queryPersonalRemindMessageInforCount(String userid){

		String content_uri_query_str=this.author+"PersonalRemindMessage/query";
		// Counts the user's unread messages, those with isRead "0". count(*) always yields one
		// row, so moving to it and reading column 0 gives the number, which is 0 when there are
		// none.
		Cursor cursor=this.resolver.query(Uri.parse(content_uri_query_str), new String[]{"count(*)"}, "userid=? and isRead=?", new String[]{userid,"0"},null);
		cursor.moveToNext();
		int messageCount = cursor.getInt(0);
		cursor.close();
		return messageCount;
	}
	
	public int queryPersonalRemindMessageInforMaxId(){

		String content_uri_query_str=this.author+"PersonalRemindMessage/query";
		// Reads max(id) over the table from the single aggregate row, with no userid filter.
		Cursor cursor=this.resolver.query(Uri.parse(content_uri_query_str), new String[]{"max(id)"}, "",null,null);
		cursor.moveToNext();
		int messageCount = cursor.getInt(0);
		cursor.close();
		return messageCount;
	}

}
