/*
 * Reads and writes the contact tables AddressBookInfor and AddressBookUserInfor through the
 * ContentResolver instead of opening SQLite directly. Each method builds a URI from the author
 * base, the table name and an action segment (query, insert, update or delete), then passes
 * selection, arguments and sort order to the resolver. Query methods map each cursor row to a
 * model object by column name and close the cursor in finally. They also swallow exceptions, so
 * callers get whatever rows were read before a failure. Insert methods read the returned Uri as a
 * number, update compares a row count with -1, and deletes report nothing.
 */
package com.welmenix.db.operater;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welmenix.model.AddressBookInfor;
import com.welmenix.model.AddressBookUserInfor;

import java.util.ArrayList;
import java.util.List;

public class AddressBookDBOperator {
    private static final String TAG = "AddressBookDBOperator";
    /**
     * Base content URI shared by every call; it ends in a slash, so appending
     * "AddressBookInfor/query" gives a complete path.
     */
    protected String author ="content://com.welmenix.db.MyDBContentProvider/";
    /**
     * Taken once from the Context given to the constructor and reused for every query, insert,
     * update and delete.
     */
    protected ContentResolver resolver;

    public AddressBookDBOperator(Context context) {
        resolver = context.getContentResolver();
    }


//------------------------------------------------------------------查询AddressBookInfor表------------------------------------------------------------------------	
	public List<AddressBookInfor> queryAddressBookInfor(){
        // No selection or sort order is passed, so every AddressBookInfor row comes back in
        // whatever order the provider returns them.
        StringBuilder sb=new StringBuilder();
        sb.append(author).append("AddressBookInfor/query");
        List<AddressBookInfor> listAddressBookInfor = new ArrayList<AddressBookInfor>();
		Cursor cursor = null;
		try {
		    // ContentResolver.query may return null. The NullPointerException from moveToNext then
		    // falls into the empty catch, and the method returns an empty list.
		    cursor = resolver.query(Uri.parse(sb.toString()),null, null, null, null);
	        while(cursor.moveToNext()){
	        	AddressBookInfor addressBookInfor = new AddressBookInfor();
	        	// getColumnIndex gives -1 for an absent column and getString(-1) throws, which
	        	// ends the loop through the catch with only the rows already added.
	        	addressBookInfor.setContactId(cursor.getString(cursor.getColumnIndex("contactId")));
	        	addressBookInfor.setContactName(cursor.getString(cursor.getColumnIndex("contactName")));
	        	addressBookInfor.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
	        	addressBookInfor.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
	        	listAddressBookInfor.add(addressBookInfor);
	        }
		}catch (Exception e) {
		} finally {
	        if(cursor != null) {
	        	cursor.close();
	        }
	    }
        return listAddressBookInfor;
	}
	
	/**
	 * 查询AddressBookInfor表中的数据,转换为AddressBookUserInfor(电话号码、联系人姓名)
	 * @return 
	 * List<AddressBookUserInfor> 通讯录联系人列表
	 */
	public List<AddressBookUserInfor> queryAddressBookUserInfor(){
        // Builds user-style records from raw contact rows: phoneNumber goes into tp, and
        // contactName goes into both contactName and nn. fid, fu, fo and createTime are not set
        // here.
        StringBuilder sb=new StringBuilder();
        sb.append(author).append("AddressBookInfor/query");
        List<AddressBookUserInfor> listAddressBookInfor = new ArrayList<AddressBookUserInfor>();
		Cursor cursor = null;
		try {
		    cursor = resolver.query(Uri.parse(sb.toString()),null, null, null, null);
	        while(cursor.moveToNext()){
	        	AddressBookUserInfor addressBookUserInfor = new AddressBookUserInfor();
	        	addressBookUserInfor.setTp(cursor.getString(cursor.getColumnIndex("phoneNumber")));
	        	addressBookUserInfor.setContactName(cursor.getString(cursor.getColumnIndex("contactName")));
	        	addressBookUserInfor.setNn(cursor.getString(cursor.getColumnIndex("contactName")));
	        	listAddressBookInfor.add(addressBookUserInfor);
	        }
		}catch (Exception e) {
		} finally {
	        if(cursor != null) {
	        	cursor.close();
	        }
	    }
        return listAddressBookInfor;
	}
	
	/**
	 * 查询AddressBookInfor表中的数据 -->检查通讯录中是否有这个人
	 * @param  strPhoneNumber string 电话号码
	 * @return 
	 * AddressBookInfor 该电话号码对应的通讯录信息,没有则为null
	 */
	public AddressBookInfor queryAddressBookInforByPhoneNumber(String strPhoneNumber){
        StringBuilder sb=new StringBuilder();
        sb.append(author).append("AddressBookInfor/query");
        AddressBookInfor addressBookInfor = new AddressBookInfor();
		Cursor cursor = null;
		try {
		    // The number is bound as a selection argument and compared exactly as given. Only the
		    // first matching row is used, and no match or any exception returns null, so callers
		    // must null-check.
		    cursor = resolver.query(Uri.parse(sb.toString()),null,"phoneNumber=?",new String[] {strPhoneNumber}, null);
	        if(cursor.moveToNext()){
	        	addressBookInfor.setContactId(cursor.getString(cursor.getColumnIndex("contactId")));
	        	addressBookInfor.setContactName(cursor.getString(cursor.getColumnIndex("contactName")));
	        	addressBookInfor.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
	        	addressBookInfor.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
	        }
	        else
	        {
	        	return null;
	        }
		}catch (Exception e) {
			return null;
		} finally {
	        if(cursor != null) {
	        	cursor.close();
	        }
	    }
        return addressBookInfor;
	}
	
	/**
	 * 分页查询AddressBookInfor表中的数据
	 * @param  limitCount 返回的条数
	 * @param  offsetIndex 偏移量
	 * @return 
	 * List<AddressBookInfor> listAddressBookInfor 该数据表中的通讯录信息列表
	 */
	public List<AddressBookInfor> queryAddressBookInfor(int limitCount, int offsetIndex){
	    StringBuilder sb=new StringBuilder();
	    sb.append(author).append("AddressBookInfor/query");
	    List<AddressBookInfor> listAddressBookInfor = new ArrayList<AddressBookInfor>();
		Cursor cursor = null;
		try {
		    // The LIMIT/OFFSET clause travels in the sort-order argument, so it only works if the
		    // provider puts that text at the end of its SQL after ORDER BY. With limitCount 10 and
		    // offsetIndex 20 it becomes "id limit 10 offset 20": order by id, skip 20 rows, return
		    // at most 10.
		    String strId = "id limit " + limitCount + " offset " + offsetIndex;
		    cursor = resolver.query(Uri.parse(sb.toString()),null, null, null, strId);
	        	
	        while(cursor.moveToNext()){
	        	AddressBookInfor addressBookInfor = new AddressBookInfor();
	        	addressBookInfor.setContactId(cursor.getString(cursor.getColumnIndex("contactId")));
	        	addressBookInfor.setContactName(cursor.getString(cursor.getColumnIndex("contactName")));
	        	addressBookInfor.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
	        	addressBookInfor.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
	        	listAddressBookInfor.add(addressBookInfor);
	        }
		}catch (Exception e) {
		} finally {
	        if(cursor != null) {
	        	cursor.close();
	        }
	    }
        return listAddressBookInfor;
	}
	
//------------------------------------------------------------------删除AddressBookInfor表------------------------------------------------------------------------	
    public void deleteAddressBookInfor() {
        String author  = this.author;
        // Null selection and arguments make this delete match every row in AddressBookInfor.
        resolver.delete(Uri.parse(author + "AddressBookInfor/delete"), null, null);
     }
	
    
//------------------------------------------------------------------插入AddressBookInfor表------------------------------------------------------------------------	
	public boolean insertAddressBookInfor(AddressBookInfor addressBookInfor) {
		String author = this.author;
        ContentValues values = new ContentValues();
        values.put("contactId", addressBookInfor.getContactId());
        values.put("phoneNumber", addressBookInfor.getPhoneNumber());
        values.put("contactName", addressBookInfor.getContactName());
        values.put("createTime", addressBookInfor.getCreateTime());
        // Success depends on the provider returning a Uri whose text is a plain integer: -1 gives
        // false and any other number gives true. A non-numeric string throws NumberFormatException
        // and a null Uri throws NullPointerException, and neither is caught here.
        Uri uri = resolver.insert(Uri.parse(author + "AddressBookInfor/insert"), values);
        if(Integer.valueOf(uri.toString()) != -1)
        	return true;
        else
        	return false;
	}
	
	
	
//------------------------------------------------------------------查询AddressBookUserInfor表------------------------------------------------------------------------	

	/**
	 * 查询AddressBookUserInfor数据表中该用户fo字段值为0的数据
	 * @param  userid 用户id
	 * @param  isFo 未使用,查询条件固定为0
	 * @return 
	 * List<AddressBookUserInfor> listAddressBookUserInfor 符合条件的用户信息列表
	 */
	public List<AddressBookUserInfor> queryAddressBookUserInfor(String userid, String isFo){
        StringBuilder sb=new StringBuilder();
        sb.append(author).append("AddressBookUserInfor/query");
        List<AddressBookUserInfor> listAddressBookUserInfor = new ArrayList<AddressBookUserInfor>();
		Cursor cursor = null;
		try {
		    // "0" is bound as text, but fo has integer affinity, so SQLite converts it before
		    // comparing and rows stored as 0 match.
		    cursor = resolver.query(Uri.parse(sb.toString()),
		                            null,
		                            "userid=? and fo=?", 
		                            new String[] {userid, "0"}, 
		                            null);
	        while(cursor.moveToNext()){
	        	AddressBookUserInfor addressBookUserInfor = new AddressBookUserInfor();
	        	addressBookUserInfor.setFid(cursor.getString(cursor.getColumnIndex("fid")));
	        	addressBookUserInfor.setFo(cursor.getInt(cursor.getColumnIndex("fo")));
	        	addressBookUserInfor.setFu(cursor.getString(cursor.getColumnIndex("fu")));
	        	addressBookUserInfor.setNn(cursor.getString(cursor.getColumnIndex("nn")));
	        	addressBookUserInfor.setContactName(cursor.getString(cursor.getColumnIndex("contactName")));
	        	addressBookUserInfor.setTp(cursor.getString(cursor.getColumnIndex("tp")));
	        	addressBookUserInfor.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
	        	listAddressBookUserInfor.add(addressBookUserInfor);
	        }
		}catch (Exception e) {
		} finally {
	        if(cursor != null) {
	        	cursor.close();
	        }
	    }
        return listAddressBookUserInfor;
	}
	
	
	/**
	 * 查询AddressBookUserInfor数据表中该用户fo字段值不为-4的数据
	 * @param  
	 * userid 用户id
	 * @return 
	 * List<AddressBookUserInfor> listAddressBookUserInfor 符合条件的用户信息列表
	 */
	public List<AddressBookUserInfor> queryAddressBookUserInfor(String userid){
        StringBuilder sb=new StringBuilder();
        sb.append(author).append("AddressBookUserInfor/query");
        List<AddressBookUserInfor> listAddressBookUserInfor = new ArrayList<AddressBookUserInfor>();
		Cursor cursor = null;
		try {
		    // Rows whose fo is NULL drop out as well, because NULL <> '-4' is not true in SQL.
		    // Only rows for this userid with a non-null fo other than -4 come back.
		    cursor = resolver.query(Uri.parse(sb.toString()),
		                            null,
		                            "userid=? and fo <> ? ", 
		                            new String[] {userid, "-4"}, 
		                            null);
	        while(cursor.moveToNext()){
	        	AddressBookUserInfor addressBookUserInfor = new AddressBookUserInfor();
	        	addressBookUserInfor.setFid(cursor.getString(cursor.getColumnIndex("fid")));
	        	addressBookUserInfor.setFo(cursor.getInt(cursor.getColumnIndex("fo")));
	        	addressBookUserInfor.setFu(cursor.getString(cursor.getColumnIndex("fu")));
	        	addressBookUserInfor.setNn(cursor.getString(cursor.getColumnIndex("nn")));
	        	addressBookUserInfor.setContactName(cursor.getString(cursor.getColumnIndex("contactName")));
	        	addressBookUserInfor.setTp(cursor.getString(cursor.getColumnIndex("tp")));
	        	addressBookUserInfor.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
	        	listAddressBookUserInfor.add(addressBookUserInfor);
	        }
		}catch (Exception e) {
		} finally {
	        if(cursor != null) {
	        	cursor.close();
	        }
	    }
        return listAddressBookUserInfor;
	}

	/**
	 * 分页查询AddressBookUserInfor数据表中的数据
	 * @param  limitCount 返回的条数
	 * @param  offsetIndex 偏移量
	 * @return 
	 * List<AddressBookUserInfor> listAddressBookUserInfor 该数据表中的用户信息列表
	 */
	public List<AddressBookUserInfor> queryAddressBookUserInfor(int limitCount, int offsetIndex){
	    StringBuilder sb=new StringBuilder();
	    sb.append(author).append("AddressBookUserInfor/query");
	    List<AddressBookUserInfor> listAddressBookUserInfor = new ArrayList<AddressBookUserInfor>();
		Cursor cursor = null;
		try {
		    // Same paging clause as the AddressBookInfor variant; with no userid filter, the pages
		    // run across the rows of every user.
		    String strId = "id limit " + limitCount + " offset " + offsetIndex;
		    cursor = resolver.query(Uri.parse(sb.toString()),null, null, null, strId);
	        while(cursor.moveToNext()){
	        	AddressBookUserInfor addressBookUserInfor = new AddressBookUserInfor();
	        	addressBookUserInfor.setFid(cursor.getString(cursor.getColumnIndex("fid")));
	        	addressBookUserInfor.setFo(cursor.getInt(cursor.getColumnIndex("fo")));
	        	addressBookUserInfor.setFu(cursor.getString(cursor.getColumnIndex("fu")));
	        	addressBookUserInfor.setNn(cursor.getString(cursor.getColumnIndex("nn")));
	        	addressBookUserInfor.setContactName(cursor.getString(cursor.getColumnIndex("contactName")));
	        	addressBookUserInfor.setTp(cursor.getString(cursor.getColumnIndex("tp")));
	        	addressBookUserInfor.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
	        	listAddressBookUserInfor.add(addressBookUserInfor);
	        }
		}catch (Exception e) {
		} finally {
	        if(cursor != null) {
	        	cursor.close();
	        }
	    }
        return listAddressBookUserInfor;
	}
	
	
//------------------------------------------------------------------更新AddressBookUserInfor表------------------------------------------------------------------------	
	public boolean updateAddressBookUserInfor(String fid, String isFo) {
	    String author = this.author;
	    ContentValues values = new ContentValues();
	    int result = -1;
	    // isFo is stored as text in an integer column; integer affinity turns numeric strings such
	    // as "-4" into integers, so later fo=? and fo<>? filters still match.
	    values.put("fo", isFo);
	    // update returns the number of rows changed, so a fid with no match gives 0 and the method
	    // still returns true. The filter is fid alone, so matching rows under every userid are
	    // changed.
	    result =        resolver.update(Uri.parse(author + "AddressBookUserInfor/update"),
                                        values, 
                                        "fid=? ",
                                        new String[] {fid});
	    return (result != -1);
	}
	
//------------------------------------------------------------------插入AddressBookUserInfor表------------------------------------------------------------------------				
	public boolean insertAddressBookUserInfor(String suerId, AddressBookUserInfor addressBookUserInfor) {
	    String author = this.author;
	    ContentValues values = new ContentValues();
	    // suerId fills the userid column, which the per-user query methods and
	    // deleteAddressBookUserInfor filter on.
	    values.put("userid", suerId);
	    values.put("fid", addressBookUserInfor.getFid());
	    values.put("fu", addressBookUserInfor.getFu());
	    values.put("nn", addressBookUserInfor.getNn());
	    values.put("fu", addressBookUserInfor.getFu());
	    values.put("tp", addressBookUserInfor.getTp());
	    // Boxed to Integer so ContentValues stores a number rather than text.
	    values.put("fo", Integer.valueOf(addressBookUserInfor.getFo()));
	    values.put("contactName", addressBookUserInfor.getContactName());
	    values.put("createTime", addressBookUserInfor.getCreateTime());
	    Uri uri = resolver.insert(Uri.parse(author + "AddressBookUserInfor/insert"), values);
	    // Same numeric-Uri rule as insertAddressBookInfor: -1 means false, and a non-numeric or
	    // null Uri throws.
	    if(Integer.valueOf(uri.toString()) != -1)
	    	return true;
	    else
	    	return false;
	}

//------------------------------------------------------------------删除AddressBookUserInfor表------------------------------------------------------------------------	
	   public void deleteAddressBookUserInfor(String userid) {
	        String author  = this.author;
	        // Removes only this user's matched rows; AddressBookInfor is left untouched and has to
	        // be cleared with deleteAddressBookInfor.
	        resolver.delete(Uri.parse(author + "AddressBookUserInfor/delete"), "userid=?",                              
	                                                    new String[] {userid});
	     }
}
