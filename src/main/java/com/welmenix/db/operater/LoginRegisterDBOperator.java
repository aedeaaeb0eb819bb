/*
 * Reads and writes two tables, TripFriendInfor and CityInfor, through the content provider whose
 * base URI is held in author, by appending a table name and an action (insert, delete, query,
 * update) to that base. Each call builds its own Uri and passes either a ContentValues or a
 * selection with ? placeholders and bound arguments to the shared ContentResolver. Queries walk
 * the returned Cursor row by row, copy columns into new model objects, and close the cursor before
 * returning the list. Every TripFriendInfor call is scoped by type and user id, while the
 * CityInfor calls work on the table as a whole. No state is kept between calls beyond the resolver
 * taken in the constructor.
 */
package com.welmenix.db.operater;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welmenix.model.CityInfor;
import com.welmenix.model.TripFriendInfor;

import java.util.ArrayList;
import java.util.List;

public class LoginRegisterDBOperator {
	
	/**
	 *	Log输出Tag；
	 */
	private static final String TAG = LoginRegisterDBOperator.class.getSimpleName();
	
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
	private Context mContext;
	
	/**
	 * Construct Method; Get the associate content provider;
	 * @param context
	 */
	public LoginRegisterDBOperator(Context context){
		//Get the associate content provider;
		this.resolver=context.getContentResolver();
		this.mContext = context;
	}
	
	/**
	 * Stores one friend row tagged with userId; the friend's own ty value is copied in, so later
	 * queries for this user and type find it. gd, ag and fo are boxed as Integer so they go in as
	 * numeric values, and the rest go in as strings. The result is true unless the string form of
	 * the Uri returned by insert parses as -1.
	 */
	public boolean insertTripFriendInfor(TripFriendInfor TripFriendInfor,String userId){
    
		String content_uri_insert_str=this.author+"TripFriendInfor/insert";
		ContentValues values=new ContentValues();
		values.put("userid",userId);
		values.put("ty",TripFriendInfor.getTy());
		values.put("fid",TripFriendInfor.getFid());
		values.put("nn",TripFriendInfor.getNn());
		values.put("gd",Integer.valueOf(TripFriendInfor.getGd()));
		values.put("sg",TripFriendInfor.getSg());
		values.put("fu",TripFriendInfor.getFu());
		values.put("ag",Integer.valueOf(TripFriendInfor.getAg()));
		values.put("fo",Integer.valueOf(TripFriendInfor.getFo()));
		Uri rowId=resolver.insert(Uri.parse(content_uri_insert_str), values);
		return 	Integer.valueOf(rowId.toString())!=-1;
	}
	
	
	/**
	 * 删除TripFriendInfor表中指定类型和用户的数据；
	 */
	public void deleteTripFriendInfor(String ty,String userid){
		String content_uri_insert_str=this.author+"TripFriendInfor/delete";
		// Both arguments are bound to ? placeholders, so a row is removed only when ty and userid
		// both match; rows of the same type that belong to other users stay.
		this.resolver.delete(Uri.parse(content_uri_insert_str), "ty=? and userid=?", new String[]{ty,userid});
	}
	
	
	/**
	 * 根据类型和用户，查询所有TripFriendInfor；
	 * @return list
	 */
	public List<TripFriendInfor> queryTripFriendInfor(String ty ,String userid){
		
		String content_uri_query_str=this.author+"TripFriendInfor/query";
		// No projection and no sort order are passed, so every column comes back in the provider's
		// default order; ty and fo are not copied into the objects here.
		Cursor cursor=this.resolver.query(Uri.parse(content_uri_query_str), null, "ty=? and userid=?", new String[]{ty,userid}, null);
		List<TripFriendInfor> listTripFriendInfor=new ArrayList<TripFriendInfor>();
		
		// Each cursor row becomes a new TripFriendInfor; an empty result leaves the loop at once
		// and returns an empty list.
		while(cursor.moveToNext()){
			TripFriendInfor tripFriendInfor=new TripFriendInfor();
			tripFriendInfor.setFid(cursor.getString(cursor.getColumnIndex("fid")));
			tripFriendInfor.setNn(cursor.getString(cursor.getColumnIndex("nn")));
			tripFriendInfor.setGd(cursor.getInt(cursor.getColumnIndex("gd")));
			tripFriendInfor.setSg(cursor.getString(cursor.getColumnIndex("sg")));
			tripFriendInfor.setFu(cursor.getString(cursor.getColumnIndex("fu")));
			tripFriendInfor.setAg(cursor.getInt(cursor.getColumnIndex("ag")));
			
			listTripFriendInfor.add(tripFriendInfor);
		}
		cursor.close();
		return listTripFriendInfor;
	}
	
	
	/**
	 * 根据类型和用户，分页查询TripFriendInfor；
	 * @return list
	 */
	public List<TripFriendInfor> queryTripFriendInfor(int pageDbIndex,int pageDbSize,String ty ,String userid){
		
		String content_uri_query_str=this.author+"TripFriendInfor/query";
		// Limit and offset are carried in the sortOrder argument after the id column: page index 2
		// with size 20 gives " id limit 20 offset 40", which is rows 41 to 60 in id order. Page
		// indexes start at 0.
		Cursor cursor=this.resolver.query(Uri.parse(content_uri_query_str), null, "ty=? and userid=?", new String[]{ty,userid}," id limit "+ pageDbSize +" offset "+pageDbIndex*pageDbSize);
		List<TripFriendInfor> listTripFriendInfor=new ArrayList<TripFriendInfor>();
		
		while(cursor.moveToNext()){
			TripFriendInfor tripFriendInfor=new TripFriendInfor();
			tripFriendInfor.setFid(cursor.getString(cursor.getColumnIndex("fid")));
			tripFriendInfor.setNn(cursor.getString(cursor.getColumnIndex("nn")));
			tripFriendInfor.setGd(cursor.getInt(cursor.getColumnIndex("gd")));
			tripFriendInfor.setSg(cursor.getString(cursor.getColumnIndex("sg")));
			tripFriendInfor.setFu(cursor.getString(cursor.getColumnIndex("fu")));
			tripFriendInfor.setAg(cursor.getInt(cursor.getColumnIndex("ag")));
			// Unlike the unpaged overload, this one also reads fo.
			tripFriendInfor.setFo(cursor.getInt(cursor.getColumnIndex("fo")));
			
			listTripFriendInfor.add(tripFriendInfor);
		}
		cursor.close();
		return listTripFriendInfor;
	}
	
	
	
	public List<TripFriendInfor> queryTripFriendInfor(String strNickName,String ty ,String userid){
		
		String content_uri_query_str=this.author+"TripFriendInfor/query";
		// The nickname is wrapped in % on both sides for a substring match, so "an" finds "Jane"
		// and "Dan". Any % or _ inside strNickName also acts as a LIKE wildcard. The ty and userid
		// filters still apply.
		Cursor cursor=this.resolver.query(Uri.parse(content_uri_query_str), null, " nn like ? and ty=? and userid=? ", new String[]{"%"+strNickName+"%", ty,userid}, null);
		List<TripFriendInfor> listTripFriendInfor=new ArrayList<TripFriendInfor>();
		
		while(cursor.moveToNext()){
			TripFriendInfor tripFriendInfor=new TripFriendInfor();
			tripFriendInfor.setFid(cursor.getString(cursor.getColumnIndex("fid")));
			tripFriendInfor.setNn(cursor.getString(cursor.getColumnIndex("nn")));
			tripFriendInfor.setGd(cursor.getInt(cursor.getColumnIndex("gd")));
			tripFriendInfor.setSg(cursor.getString(cursor.getColumnIndex("sg")));
			tripFriendInfor.setFu(cursor.getString(cursor.getColumnIndex("fu")));
			tripFriendInfor.setAg(cursor.getInt(cursor.getColumnIndex("ag")));
			tripFriendInfor.setFo(cursor.getInt(cursor.getColumnIndex("fo")));
			
			listTripFriendInfor.add(tripFriendInfor);
		}
		cursor.close();
		return listTripFriendInfor;
	}
	
	
	/**
	 * Sets only the fo column, passed as a string, on rows that match user, friend id and type.
	 * update returns the number of changed rows, so the result is true even when no row matched.
	 */
	public boolean updateTripFriendInfor(String tripFriendType, String userid,String tripFriendId, String isFo) {
		String content_uri_update_str=this.author+"TripFriendInfor/update";
		ContentValues values=new ContentValues();
		values.put("fo",isFo);
        int result = resolver.update(Uri.parse(content_uri_update_str), values, "userid=? and fid=? and ty=?", new String[]{userid, tripFriendId,tripFriendType});
        return result != -1;
    }
	
	
	/**
	 * 根据类型和用户，分页查询TripFriendInfor；
	 * @return list
	 */
	public List<TripFriendInfor> queryTripFriendInforGetAllItems(String ty ,String userid,int pageIndex,int pageSize){
		
		String content_uri_query_str=this.author+"TripFriendInfor/query";
		// Uses the same paging as the paged overload above, with arguments in (ty, userid, page,
		// size) order; fo is not read into the results.
		Cursor cursor=this.resolver.query(Uri.parse(content_uri_query_str), null, "ty=? and userid=?", new String[]{ty,userid}," id limit "+ pageSize +" offset "+pageIndex*pageSize);
		List<TripFriendInfor> listTripFriendInfor=new ArrayList<TripFriendInfor>();
		
		while(cursor.moveToNext()){
			TripFriendInfor tripFriendInfor=new TripFriendInfor();
			tripFriendInfor.setFid(cursor.getString(cursor.getColumnIndex("fid")));
			tripFriendInfor.setNn(cursor.getString(cursor.getColumnIndex("nn")));
			tripFriendInfor.setGd(cursor.getInt(cursor.getColumnIndex("gd")));
			tripFriendInfor.setSg(cursor.getString(cursor.getColumnIndex("sg")));
			tripFriendInfor.setFu(cursor.getString(cursor.getColumnIndex("fu")));
			tripFriendInfor.setAg(cursor.getInt(cursor.getColumnIndex("ag")));
			listTripFriendInfor.add(tripFriendInfor);
		}
		cursor.close();
		return listTripFriendInfor;
	}
	/**
	 * Returns every row for the type and user with no paging, and copies the same columns as
	 * queryTripFriendInforGetAllItems.
	 */
	public List<TripFriendInfor> queryAllItemsTripFriendInfor( String ty ,String userid){
		
		String content_uri_query_str=this.author+"TripFriendInfor/query";
		Cursor cursor=this.resolver.query(Uri.parse(content_uri_query_str), null, "ty=? and userid=?", new String[]{ty,userid}, null);
		List<TripFriendInfor> listTripFriendInfor=new ArrayList<TripFriendInfor>();
		
		while(cursor.moveToNext()){
			TripFriendInfor tripFriendInfor=new TripFriendInfor();
			tripFriendInfor.setFid(cursor.getString(cursor.getColumnIndex("fid")));
			tripFriendInfor.setNn(cursor.getString(cursor.getColumnIndex("nn")));
			tripFriendInfor.setGd(cursor.getInt(cursor.getColumnIndex("gd")));
			tripFriendInfor.setSg(cursor.getString(cursor.getColumnIndex("sg")));
			tripFriendInfor.setFu(cursor.getString(cursor.getColumnIndex("fu")));
			tripFriendInfor.setAg(cursor.getInt(cursor.getColumnIndex("ag")));
			listTripFriendInfor.add(tripFriendInfor);
		}
		cursor.close();
		return listTripFriendInfor;
	}
	
	
	/**
	 * Inserts one city row from all six CityInfor fields as strings; the boolean follows the same
	 * rule as insertTripFriendInfor.
	 */
	public boolean insertCityInfor(CityInfor cityInfor){
	    
		String content_uri_insert_str=this.author+"CityInfor/insert";
		ContentValues values=new ContentValues();
		values.put("cc",cityInfor.getCc());
		values.put("ctn",cityInfor.getCtn());
		values.put("pv",cityInfor.getPv());
		values.put("pvn",cityInfor.getPvn());
		values.put("img",cityInfor.getImg());
		values.put("pc",cityInfor.getPc());
		Uri rowId=resolver.insert(Uri.parse(content_uri_insert_str), values);
		return 	Integer.valueOf(rowId.toString())!=-1;
	}
	
	
	/**
	 * 删除CityInfor表所有数据；
	 */
	public void deleteCityInfor(){
		String content_uri_insert_str=this.author+"CityInfor/delete";
		this.resolver.delete(Uri.parse(content_uri_insert_str), null,null);
	}
	
	
	/**
	 * 查询所有CityInfor；
	 * @return list
	 */
	public List<CityInfor> queryCityInfor(){
		
		String content_uri_query_str=this.author+"CityInfor/query";
		// Passing null for selection, arguments and sort order asks for the whole table in the
		// provider's default order.
		Cursor cursor=this.resolver.query(Uri.parse(content_uri_query_str), null, null, null, null);
		List<CityInfor> listCityInfor=new ArrayList<CityInfor>();
		
		while(cursor.moveToNext()){
			CityInfor cityInfor=new CityInfor();
			cityInfor.setCc(cursor.getString(cursor.getColumnIndex("cc")));
			cityInfor.setCtn(cursor.getString(cursor.getColumnIndex("ctn")));
			cityInfor.setImg(cursor.getString(cursor.getColumnIndex("img")));
			cityInfor.setPc(cursor.getString(cursor.getColumnIndex("pc")));
			cityInfor.setPv(cursor.getString(cursor.getColumnIndex("pv")));
			cityInfor.setPvn(cursor.getString(cursor.getColumnIndex("pvn")));
	        
	        listCityInfor.add(cityInfor);
		}
		cursor.close();
		return listCityInfor;
	}
	
	
	/**
	 * 分页查询CityInfor；
	 * @return list
	 */
	public List<CityInfor> queryCityInforGetAllItems(int pageDbIndex,int pageDbSize){
		
		String content_uri_query_str=this.author+"CityInfor/query";
		// Pages over the whole table: index 0 with size 50 yields " id limit 50 offset 0", the
		// first 50 rows by id.
		Cursor cursor=this.resolver.query(Uri.parse(content_uri_query_str), null, null, null," id limit "+ pageDbSize +" offset "+(pageDbIndex*pageDbSize));
		List<CityInfor> listCityInfor=new ArrayList<CityInfor>();
		
		while(cursor.moveToNext()){
			CityInfor cityInfor=new CityInfor();
			cityInfor.setCc(cursor.getString(cursor.getColumnIndex("cc")));
			cityInfor.setPv(cursor.getString(cursor.getColumnIndex("pv")));
			
			cityInfor.setCtn(cursor.getString(cursor.getColumnIndex("ctn")));
			cityInfor.setPvn(cursor.getString(cursor.getColumnIndex("pvn")));
			cityInfor.setImg(cursor.getString(cursor.getColumnIndex("img")));
			cityInfor.setPc(cursor.getString(cursor.getColumnIndex("pc")));
			
			listCityInfor.add(cityInfor);
		}
		cursor.close();
		return listCityInfor;
	}
	
	
	/**
	 * Reads the same six columns as queryCityInfor over the whole table; only the order of the
	 * setter calls differs.
	 */
	public List<CityInfor> queryAllItemsCityInfor(){
		
		String content_uri_query_str=this.author+"CityInfor/query";
		Cursor cursor=this.resolver.query(Uri.parse(content_uri_query_str), null, null, null,null);
		List<CityInfor> listCityInfor=new ArrayList<CityInfor>();
		
		while(cursor.moveToNext()){
			CityInfor cityInfor=new CityInfor();
			cityInfor.setCc(cursor.getString(cursor.getColumnIndex("cc")));
			cityInfor.setPv(cursor.getString(cursor.getColumnIndex("pv")));
			cityInfor.setCtn(cursor.getString(cursor.getColumnIndex("ctn")));
			cityInfor.setPvn(cursor.getString(cursor.getColumnIndex("pvn")));
			cityInfor.setImg(cursor.getString(cursor.getColumnIndex("img")));
			cityInfor.setPc(cursor.getString(cursor.getColumnIndex("pc")));
			
			listCityInfor.add(cityInfor);
		}
		cursor.close();
		return listCityInfor;
	}
	
}
