/*
 * Routes content URIs of the form authority/Table/action to fixed SQLite operations, so each URI
 * picks both a table and the kind of operation. The four CRUD methods switch on the code MATCHER
 * returns. A URI registered for one operation but passed to another matches no case and does no
 * database work. Most tables live in the database reached through openHelper, while
 * CountryRegionInfor is read from the database that locationDBManager opens. delete, insert and
 * update notify observers of the request URI after their switch, and query does not. onCreate must
 * run first, since it builds both helpers that the other methods use.
 */
package com.welmenix.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MyDBContentProvider extends ContentProvider {

	/**
	 * Authority passed to every addURI call; it must stay equal to the host in MyDBOperater's
	 * content URI prefix, or no request URI will match.
	 */
	private static final String author = "com.welmenix.db.MyDBContentProvider";
	/**
	 * Match codes must stay distinct, because MATCHER returns one code per path and two equal case
	 * labels in one switch would not compile. Values are grouped by table rather than ordered, so
	 * check every group before adding a new number.
	 */
	private static final int QUERY_COUNTRYREGION = 1;
	private static final int QUERY_COUNTRYREGION_BY_WHERE = 2;

	private static final int INSERT_TRIPFRIENDINFOR = 3;
	private static final int QUERY_TRIPFRIENDINFOR = 4;
	private static final int DELETE_TRIPFRIENDINFOR = 5;
	private static final int UPDATE_TRIPFRIENDINFOR = 6;
	private static final int QUERY_TRIPFRIENDINFOR_GETCOUNT = 7;
	private static final int QUERY_TRIPFRIENDINFOR_GETALLITEMS = 8;

	private static final int INSERT_CITYINFOR = 9;
	private static final int QUERY_CITYINFOR = 10;
	private static final int DELETE_CITYINFOR = 11;
	private static final int UPDATE_CITYINFOR = 12;
	private static final int QUERY_CITYINFOR_GETCOUNT = 13;

	private static final int INSERT_FRIENDSINFOR = 18;
	private static final int QUERY_FRIENDSINFOR = 19;
	private static final int DELETE_FRIENDSINFOR = 20;
	private static final int UPDATE_FRIENDSINFOR = 21;

	private static final int INSERT_CHATDB = 22;
	private static final int QUERY_CHATDB_LIMIT = 23;
	private static final int UPDATE_CHATDB = 24;

	public static final int UPDATE_CHAT_LOG = 27;
	public static final int UPDATE_CHAT_LOG_STICK = 28;
	public static final int QUERY_CHAT_LOG_STICK = 29;
	public static final int UPDATE_CHAT_LOG_NORMAL = 30;
	private static final int QUERY_CHAT_LOG_UNREAD_MESSAGE_COUNT = 25;
	private static final int QUERY_CHAT_LOG_UNREAD_MESSAGE = 26;
	public static final int DELETE_CHAT_LOG = 31;

	public static final int INSERT_PERSONAL_REMIND_MESSAGE = 32;
	public static final int QUERY_PERSONAL_REMIND_MESSAGE = 33;
	public static final int DELETE_PERSONAL_REMIND_MESSAGE = 34;
	public static final int UPDATE_PERSONAL_REMIND_MESSAGE = 35;
	
	public static final int INSERT_FOOT_MARK_INFOR = 36;
	public static final int QUERY_FOOT_MARK_INFOR = 37;
	public static final int DELETE_FOOT_MARK_INFOR = 38;
	public static final int UPDATE_FOOT_MARK_INFOR = 39;
	
	public static final int INSERT_DRAFT_INFOR = 40;
	public static final int QUERY_DRAFT_INFOR = 41;
	public static final int DELETE_DRAFT_INFOR = 42;
	public static final int UPDATE_DRAFT_INFOR = 43;
	
	private static final int INSERT_NOTHINGNEWITEMMODLE = 14;
	private static final int QUERY_NOTHINGNEWITEMMODLE = 15;
	private static final int DELETE_NOTHINGNEWITEMMODLE= 16;
	private static final int UPDATE_NOTHINGNEWITEMMODLE = 17;
	
	public static final int INSERT_ADDRESSBOOK_INFOR = 44;
	public static final int QUERY_ADDRESSBOOK_INFOR = 45;
	public static final int DELETE_ADDRESSBOOK_INFOR = 46;
	public static final int UPDATE_ADDRESSBOOK_INFOR = 47;
	
	public static final int INSERT_ADDRESSBOOKUSER_INFOR = 48;
	public static final int QUERY_ADDRESSBOOKUSER_INFOR = 49;
	public static final int DELETE_ADDRESSBOOKUSER_INFOR = 50;
	public static final int UPDATE_ADDRESSBOOKUSER_INFOR = 51;
	
	public static final int INSERT_POLLINGPOSITION_INFOR = 52;
	public static final int QUERY_POLLINGPOSITION_INFOR = 53;
	public static final int DELETE_POLLINGPOSITION_INFOR = 54;
	public static final int UPDATE_POLLINGPOSITION_INFOR = 55;
	
	public static final int INSERT_UPDATE_INFOR = 56;
	public static final int QUERY_UPDATE_INFOR = 57;
	public static final int DELETE_UPDATE_INFOR = 58;
	public static final int UPDATE_UPDATE_INFOR = 59;

	public static final int INSERT_FINDINGS_ACTIVITIES = 60;
	public static final int DELETE_FINDINGS_ACTIVITIES = 61;
	public static final int INSERT_FINDINGS_CITY = 62;
	public static final int DELETE_FINDINGS_CITY = 63;
	public static final int QUERY_FINDINGS_ACTIVITIES = 64;
	public static final int QUERY_FINDINGS_CITY = 65;
	
	/**
	 * The root answers UriMatcher.NO_MATCH (-1), which no case handles. An unregistered path
	 * therefore gives -1 from delete and update, a "-1" Uri from insert, and null from query.
	 */
	private static final UriMatcher MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		// 地区信息 表
		MATCHER.addURI(author, "CountryRegionInfor/" + "query",
				QUERY_COUNTRYREGION);
		// 搭讪小秘书表
		MATCHER.addURI(author, "TripFriendInfor/" + "insert",
				INSERT_TRIPFRIENDINFOR);
		// Each path is table/action with no id segment, so a URI such as TripFriendInfor/query/5
		// would not match.
		MATCHER.addURI(author, "TripFriendInfor/" + "query",
				QUERY_TRIPFRIENDINFOR);
		MATCHER.addURI(author, "TripFriendInfor/" + "delete",
				DELETE_TRIPFRIENDINFOR);
		MATCHER.addURI(author, "TripFriendInfor/" + "update",
				UPDATE_TRIPFRIENDINFOR);
		// Served by a raw count(*) statement that ignores selection, projection and sortOrder.
		MATCHER.addURI(author, "TripFriendInfor/" + "getcount",
				QUERY_TRIPFRIENDINFOR_GETCOUNT);
		// getallitems runs exactly the same query as TripFriendInfor/query.
		MATCHER.addURI(author, "TripFriendInfor/" + "getallitems",
				QUERY_TRIPFRIENDINFOR_GETALLITEMS);
		
		// 常用城市 表
		MATCHER.addURI(author, "CityInfor/" + "insert", INSERT_CITYINFOR);
		MATCHER.addURI(author, "CityInfor/" + "query", QUERY_CITYINFOR);
		MATCHER.addURI(author, "CityInfor/" + "delete", DELETE_CITYINFOR);
		MATCHER.addURI(author, "CityInfor/" + "update", UPDATE_CITYINFOR);
		MATCHER.addURI(author, "CityInfor/" + "getcount", QUERY_CITYINFOR_GETCOUNT);
		
		// 新品提醒 表
		MATCHER.addURI(author, "NothingNewItemModle/" + "insert", INSERT_NOTHINGNEWITEMMODLE);
		MATCHER.addURI(author, "NothingNewItemModle/" + "query", QUERY_NOTHINGNEWITEMMODLE);
		MATCHER.addURI(author, "NothingNewItemModle/" + "delete", DELETE_NOTHINGNEWITEMMODLE);
		MATCHER.addURI(author, "NothingNewItemModle/" + "update", UPDATE_NOTHINGNEWITEMMODLE);
		
		MATCHER.addURI(author, "FriendsInfor/" + "insert", INSERT_FRIENDSINFOR);
		MATCHER.addURI(author, "FriendsInfor/" + "query", QUERY_FRIENDSINFOR);
		MATCHER.addURI(author, "FriendsInfor/" + "delete", DELETE_FRIENDSINFOR);
		MATCHER.addURI(author, "FriendsInfor/" + "update", UPDATE_FRIENDSINFOR);
		
		MATCHER.addURI(author, "chatDB/" + "insert", INSERT_CHATDB);
		// queryChatLimit runs a plain query on chatDB; the handler adds no limit of its own.
		MATCHER.addURI(author, "chatDB/" + "queryChatLimit", QUERY_CHATDB_LIMIT);
		MATCHER.addURI(author, "chatDB/" + "update", UPDATE_CHATDB);
		
		// updateChatLog goes to the upsert logic in update(), while chatLog/update below is a
		// plain SQLiteDatabase.update with the caller's selection.
		MATCHER.addURI(author, "chatLog/" + "updateChatLog", UPDATE_CHAT_LOG);
		MATCHER.addURI(author, "chatLog/" + "update", UPDATE_CHAT_LOG_NORMAL);
		MATCHER.addURI(author, "chatLog/" + "query_chat_log_unread_message_count", QUERY_CHAT_LOG_UNREAD_MESSAGE_COUNT);
		MATCHER.addURI(author, "chatLog/" + "query_chat_log_unread_message", QUERY_CHAT_LOG_UNREAD_MESSAGE);
		MATCHER.addURI(author, "chatLog/" + "delete", DELETE_CHAT_LOG);
		// updateChatLogStick also upserts. queryChatLogStick and query_chat_log_unread_message
		// both run the same plain query on chatLog.
		MATCHER.addURI(author, "chatLog/" + "updateChatLogStick", UPDATE_CHAT_LOG_STICK);
		MATCHER.addURI(author, "chatLog/" + "queryChatLogStick", QUERY_CHAT_LOG_STICK);
		
		MATCHER.addURI(author, "PersonalRemindMessage/" + "insert", INSERT_PERSONAL_REMIND_MESSAGE);
		MATCHER.addURI(author, "PersonalRemindMessage/" + "query", QUERY_PERSONAL_REMIND_MESSAGE);
		MATCHER.addURI(author, "PersonalRemindMessage/" + "delete", DELETE_PERSONAL_REMIND_MESSAGE);
		MATCHER.addURI(author, "PersonalRemindMessage/" + "update", UPDATE_PERSONAL_REMIND_MESSAGE);
		
		// 足迹 表
		MATCHER.addURI(author, "FootmarkInfor/" + "insert", INSERT_FOOT_MARK_INFOR);
		MATCHER.addURI(author, "FootmarkInfor/" + "query", QUERY_FOOT_MARK_INFOR);
		MATCHER.addURI(author, "FootmarkInfor/" + "delete", DELETE_FOOT_MARK_INFOR);
		MATCHER.addURI(author, "FootmarkInfor/" + "update", UPDATE_FOOT_MARK_INFOR);
		
		// 草稿箱 表
		MATCHER.addURI(author, "DraftInfor/" + "insert", INSERT_DRAFT_INFOR);
		MATCHER.addURI(author, "DraftInfor/" + "query", QUERY_DRAFT_INFOR);
		MATCHER.addURI(author, "DraftInfor/" + "delete", DELETE_DRAFT_INFOR);
		MATCHER.addURI(author, "DraftInfor/" + "update", UPDATE_DRAFT_INFOR);
		
		// 通讯录信息 表
		MATCHER.addURI(author, "AddressBookInfor/" + "insert", INSERT_ADDRESSBOOK_INFOR);
		MATCHER.addURI(author, "AddressBookInfor/" + "query", QUERY_ADDRESSBOOK_INFOR);
		MATCHER.addURI(author, "AddressBookInfor/" + "delete", DELETE_ADDRESSBOOK_INFOR);
		MATCHER.addURI(author, "AddressBookInfor/" + "update", UPDATE_ADDRESSBOOK_INFOR);
		
		// 通讯录用户信息 表
		MATCHER.addURI(author, "AddressBookUserInfor/" + "insert", INSERT_ADDRESSBOOKUSER_INFOR);
		MATCHER.addURI(author, "AddressBookUserInfor/" + "query", QUERY_ADDRESSBOOKUSER_INFOR);
		MATCHER.addURI(author, "AddressBookUserInfor/" + "delete", DELETE_ADDRESSBOOKUSER_INFOR);
		MATCHER.addURI(author, "AddressBookUserInfor/" + "update", UPDATE_ADDRESSBOOKUSER_INFOR);
		
		// 轮询表
		MATCHER.addURI(author, "PollingPositionInfor/" + "insert", INSERT_POLLINGPOSITION_INFOR);
		MATCHER.addURI(author, "PollingPositionInfor/" + "query", QUERY_POLLINGPOSITION_INFOR);
		MATCHER.addURI(author, "PollingPositionInfor/" + "delete", DELETE_POLLINGPOSITION_INFOR);
		MATCHER.addURI(author, "PollingPositionInfor/" + "update", UPDATE_POLLINGPOSITION_INFOR);
		
		MATCHER.addURI(author, "UpdateInfor/" + "insert", INSERT_UPDATE_INFOR);
		MATCHER.addURI(author, "UpdateInfor/" + "query", QUERY_UPDATE_INFOR);
		MATCHER.addURI(author, "UpdateInfor/" + "delete", DELETE_UPDATE_INFOR);
		MATCHER.addURI(author, "UpdateInfor/" + "update", UPDATE_UPDATE_INFOR);

		// The two Findings tables have insert, delete and query routes but no update route, so
		// update() returns -1 for them.
		MATCHER.addURI(author, "FindingsActivitiesInforModle/" + "insert", INSERT_FINDINGS_ACTIVITIES);
		MATCHER.addURI(author, "FindingsActivitiesInforModle/" + "delete", DELETE_FINDINGS_ACTIVITIES);
		MATCHER.addURI(author, "FindingsCityItemModle/" + "insert", INSERT_FINDINGS_CITY);
		MATCHER.addURI(author, "FindingsCityItemModle/" + "delete", DELETE_FINDINGS_CITY);
		MATCHER.addURI(author, "FindingsActivitiesInforModle/" + "query", QUERY_FINDINGS_ACTIVITIES);
		MATCHER.addURI(author, "FindingsCityItemModle/" + "query", QUERY_FINDINGS_CITY);
	}

	/**
	 * Helper for the main database; every table except CountryRegionInfor is read and written
	 * through it.
	 */
	private MyDatabaseOpenHelper openHelper;
	/**
	 * Opens the separate database holding CountryRegionInfor; only the CountryRegionInfor/query
	 * route uses it.
	 */
	private LocationDBManager locationDBManager;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// A writable handle is taken on every call, before the URI is checked, even when no case
		// matches.
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// -1 marks an unmatched URI, distinct from 0, which db.delete returns when the selection
		// matches no rows.
		int num = -1;
		switch (MATCHER.match(uri)) {
		case DELETE_TRIPFRIENDINFOR:
			// A null selection deletes every row of the table.
			num = db.delete("TripFriendInfor", selection, selectionArgs);
			break;
		
		case DELETE_CITYINFOR:
			num = db.delete("CityInfor", selection, selectionArgs);
			break;
		case DELETE_FRIENDSINFOR:
			num = db.delete("FriendsInfor", selection, selectionArgs);
			break;
		case DELETE_CHAT_LOG:
			num = db.delete("chatLog", selection, selectionArgs);
			break;
		case DELETE_NOTHINGNEWITEMMODLE:
			num = db.delete("NothingNewItemModle", selection, selectionArgs);
			break;
		case DELETE_PERSONAL_REMIND_MESSAGE:
			num = db.delete("PersonalRemindMessage", selection, selectionArgs);
			break;
		case DELETE_FOOT_MARK_INFOR:
			num = db.delete("FootmarkInfor", selection, selectionArgs);
			break;
		case DELETE_DRAFT_INFOR:
			num = db.delete("DraftInfor", selection, selectionArgs);
			break;
		case DELETE_ADDRESSBOOK_INFOR:
			num = db.delete("AddressBookInfor", selection, selectionArgs);
			break;
		case DELETE_ADDRESSBOOKUSER_INFOR:
			num = db.delete("AddressBookUserInfor", selection, selectionArgs);
			break;
		case DELETE_POLLINGPOSITION_INFOR:
			num = db.delete("PollingPositionInfor", selection, selectionArgs);
			break;
		case DELETE_UPDATE_INFOR:
			num = db.delete("UpdateInfor", selection, selectionArgs);
			break;
		case DELETE_FINDINGS_ACTIVITIES:
			num = db.delete("FindingsActivitiesInforModle", selection, selectionArgs);
			break;
		case DELETE_FINDINGS_CITY:
			num = db.delete("FindingsCityItemModle", selection, selectionArgs);
			break;
		}
		// 方法执行完成后，通知访问者
		this.getContext().getContentResolver().notifyChange(uri, null);
		return num;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// -1 covers both an unmatched URI and a failed SQLiteDatabase.insert, which also returns
		// -1, so callers cannot tell the two apart.
		long rowid = -1;
		switch (MATCHER.match(uri)) {
		case INSERT_TRIPFRIENDINFOR:
			// With a null nullColumnHack, values must hold at least one column for the insert to
			// succeed.
			rowid = db.insert("TripFriendInfor", null, values);
			break;
		case INSERT_CITYINFOR:
			rowid = db.insert("CityInfor", null, values);
			break;
		case INSERT_FRIENDSINFOR:
			rowid = db.insert("FriendsInfor", null, values);
			break;
		case INSERT_CHATDB:
			rowid = db.insert("chatDB", null, values);
			break;
		case INSERT_NOTHINGNEWITEMMODLE:
			rowid = db.insert("NothingNewItemModle", null, values);
			break;
		case INSERT_PERSONAL_REMIND_MESSAGE:
			rowid = db.insert("PersonalRemindMessage", null, values);
			break;
		case INSERT_FOOT_MARK_INFOR:
			rowid = db.insert("FootmarkInfor", null, values);
			break;
		case INSERT_DRAFT_INFOR:
			rowid = db.insert("DraftInfor", null, values);
			break;
		case INSERT_ADDRESSBOOK_INFOR:
			rowid = db.insert("AddressBookInfor", null, values);
			break;
		case INSERT_ADDRESSBOOKUSER_INFOR:
			rowid = db.insert("AddressBookUserInfor", null, values);
			break;
		case INSERT_POLLINGPOSITION_INFOR:
			rowid = db.insert("PollingPositionInfor", null, values);
			break;
		case INSERT_UPDATE_INFOR:
			rowid = db.insert("UpdateInfor", null, values);
			break;
		case INSERT_FINDINGS_ACTIVITIES:
			rowid = db.insert("FindingsActivitiesInforModle", null, values);
			break;
		case INSERT_FINDINGS_CITY:
			rowid = db.insert("FindingsCityItemModle", null, values);
			break;
		}
		// The notification fires even for rowid -1. With the return below, row 42 comes back as a
		// Uri whose toString() is "42", and an unmatched or failed insert comes back as "-1".
		this.getContext().getContentResolver().notifyChange(uri, null);
		// the row id is handed back as the text of the returned Uri
		return Uri.parse(String.valueOf(rowid));
	}

	@Override
	public boolean onCreate() {
		// Both helpers are created here from the provider's context, so no other method can work
		// before onCreate has run.
		openHelper = new MyDatabaseOpenHelper(getContext());
		locationDBManager = new LocationDBManager(getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Stays null when the URI matches no query code, so callers receive a null Cursor.
		Cursor cursor = null;
		// Opened even for the CountryRegionInfor route, which reads from the other database
		// instead.
		SQLiteDatabase db = openHelper.getReadableDatabase();
		String strSql;
		switch (MATCHER.match(uri)) {
		case QUERY_COUNTRYREGION:
			// The location database is opened on each such query, and the returned cursor belongs
			// to it, not to openHelper's database.
			SQLiteDatabase locatioDb = locationDBManager.openDatabase();
			cursor = locatioDb.query("CountryRegionInfor", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case QUERY_TRIPFRIENDINFOR:
			cursor = db.query("TripFriendInfor", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case QUERY_TRIPFRIENDINFOR_GETCOUNT:
			// The statement has no ? placeholder, so selectionArgs must be null or empty or
			// binding fails. The result is one row with one column, for example 3 when three rows
			// are stored.
			strSql = "select count(*) from TripFriendInfor";
			cursor = db.rawQuery(strSql, selectionArgs);
			break;
		case QUERY_TRIPFRIENDINFOR_GETALLITEMS:
			cursor = db.query("TripFriendInfor", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		
		case QUERY_CITYINFOR:
			cursor = db.query("CityInfor", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case QUERY_CITYINFOR_GETCOUNT:
			// Same shape as the TripFriendInfor count, here over CityInfor; selection, projection
			// and sortOrder are ignored.
			strSql = "select count(*) from CityInfor";
			cursor = db.rawQuery(strSql, selectionArgs);
			break;
		case QUERY_NOTHINGNEWITEMMODLE:
			cursor = db.query("NothingNewItemModle", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case QUERY_FINDINGS_ACTIVITIES:
			cursor = db.query("FindingsActivitiesInforModle", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case QUERY_FINDINGS_CITY:
			cursor = db.query("FindingsCityItemModle", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case QUERY_FRIENDSINFOR:
			cursor = db.query("FriendsInfor", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case QUERY_CHATDB_LIMIT:
			cursor = db.query("chatDB", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case QUERY_CHAT_LOG_UNREAD_MESSAGE_COUNT:
			// selection is pasted into the SQL, so it must be a non-empty WHERE condition with
			// exactly one ?. selectionArgs needs at least one element, since only selectionArgs[0]
			// is bound. For example, matching rows with tag 2 and 5 yield 7, and no matching rows
			// yield SQL NULL.
			strSql = "select sum(tag) from chatLog where "+selection;
			cursor = db.rawQuery(strSql, new String[]{String.valueOf(selectionArgs[0])});
			break;
		case QUERY_CHAT_LOG_UNREAD_MESSAGE:
			cursor = db.query("chatLog", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case QUERY_CHAT_LOG_STICK:
			// Same query as the unread-message route; the two URIs differ only in name.
			cursor = db.query("chatLog", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case QUERY_PERSONAL_REMIND_MESSAGE:
			cursor = db.query("PersonalRemindMessage", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
			
		case QUERY_FOOT_MARK_INFOR:
			cursor = db.query("FootmarkInfor", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case QUERY_DRAFT_INFOR:
			cursor = db.query("DraftInfor", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case QUERY_ADDRESSBOOK_INFOR:
			cursor = db.query("AddressBookInfor", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case QUERY_ADDRESSBOOKUSER_INFOR:
			cursor = db.query("AddressBookUserInfor", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case QUERY_POLLINGPOSITION_INFOR:
			cursor = db.query("PollingPositionInfor", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case QUERY_UPDATE_INFOR:
			cursor = db.query("UpdateInfor", projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		}
		// The cursor is returned without a notification URI, and the caller owns it and must close
		// it.
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// num keeps -1 for unmatched URIs and for the two chatLog upsert routes, which never
		// assign it.
		int num = -1;
		switch (MATCHER.match(uri)) {
		case UPDATE_CHATDB:
			num = db.update("chatDB", values, selection, selectionArgs);
			break;
		case UPDATE_TRIPFRIENDINFOR:
			num = db.update("TripFriendInfor", values, selection, selectionArgs);
			break;
			
		case UPDATE_CITYINFOR:
			num = db.update("CityInfor", values, selection, selectionArgs);
			break;
		case UPDATE_FRIENDSINFOR:
			num = db.update("FriendsInfor", values, selection, selectionArgs);
			break;
		case UPDATE_CHAT_LOG:
			// one chatLog row per (userId, myId); tag counts unread messages
			String userId = values.getAsString("userId");
			String userNn = values.getAsString("userNn");
			String userFu = values.getAsString("userFu");
			String userIsFriend = values.getAsString("userIsFriend");
			String myId = values.getAsString("myId");
			String msg = values.getAsString("msg");
			String timeStr = values.getAsString("timeStr");
			String uuid = values.getAsString("uuid");
			// values must contain "tag". getAsInteger yields null for a missing key, and unboxing
			// that null into int throws NullPointerException.
			int tag = values.getAsInteger("tag");
			// Looks up the existing conversation row to choose between update and insert.
			Cursor cursor = db.query("chatLog", null, "userId=? and myId=?", new String[]{userId,myId}, null, null, null);
			if(cursor.moveToFirst()){
				// A tag of 0 resets the count to 0, and any other tag adds exactly one. For
				// example, tag 3 on a row holding 2 gives 3, not 5. The message, time and user
				// fields are refreshed either way.
				if(tag == 0){
					String sql = "update chatLog set tag=0,timeStr=?,msg=?,userNn=?,userFu=?,userIsFriend=? where userId=? and myId=? ";
					db.execSQL(sql,new String[]{timeStr,msg,userNn,userFu,userIsFriend,userId,myId});
				}else{
					// The lower-case chatlog names the same table, since SQLite table names are
					// case-insensitive.
					String sql = "update chatlog set tag=tag+1,timeStr=?,msg=?,userNn=?,userFu=?,userIsFriend=? where userId=? and myId=? ";
					db.execSQL(sql,new String[]{timeStr,msg,userNn,userFu,userIsFriend,userId,myId});
				}
			}else{
				try {
					// A new row takes tag as sent and isStick '0'; uuid is written only on this
					// path.
					String sql = "insert into  chatlog (userId,userNn,userFu,userIsFriend,msg,timeStr,tag,myId,uuid,isStick) "
							+ "values(?,?,?,?,?,?,?,?,?,'0')";
					db.execSQL(sql,new Object[]{userId,userNn,userFu,userIsFriend,msg,timeStr,String.valueOf(tag),myId,uuid});
				} catch (Exception e) {
					// On a constraint violation the existing row's tag is raised by one instead.
					// Any other exception is dropped, and the failed insert writes nothing.
					if(e instanceof SQLiteConstraintException){
						String sq = "update chatlog set tag=tag+1 where userId=? and myId=?";
						db.execSQL(sq, new String[]{userId,myId});
					}
				}
			}
			// Closed after both branches, once the lookup result is no longer needed.
			cursor.close();
			break;
		case UPDATE_CHAT_LOG_STICK:
			String userId1 = values.getAsString("userId");
			// values must contain isStick, or unboxing the null from getAsInteger throws, as with
			// tag above.
			int stick = values.getAsInteger("isStick");
			String myId1 = values.getAsString("myId");
			Cursor cursor1 = db.query("chatLog", null, "userId=? and myId=?", new String[]{userId1,myId1}, null, null, null);
			if(cursor1.moveToFirst()){
				// Zero clears the pin and any other value sets isStick to 1, so a request with 5
				// is stored as 1.
				if(stick == 0){
					String sql = "update chatLog set isStick=0 where userId=? and myId=? ";
					db.execSQL(sql,new String[]{userId1,myId1});
				}else{
					String sql = "update chatLog set isStick=1 where userId=? and myId=? ";
					db.execSQL(sql,new String[]{userId1,myId1});
				}
			}else{
				// A new row holds only userId, myId and the requested isStick.
				try {
					String sql = "insert into  chatLog (userId,myId,isStick) "
							+ "values(?,?,?)";
					// The new row gets the same 0/1 mapping as the update branch above.
					db.execSQL(sql,new Object[]{userId1,myId1,stick == 0 ? "0" : "1"});
				} catch (Exception e) {
					if(e instanceof SQLiteConstraintException){
						String sq = "update chatLog set isStick=0 where userId=? and myId=?";
						db.execSQL(sq, new String[]{userId1,myId1});
					}
				}
			}
			// num stays -1 for this case even when the row was written.
			cursor1.close();
			break;
			
		case UPDATE_CHAT_LOG_NORMAL:
			num = db.update("chatLog", values, selection, selectionArgs);
			break;
		case UPDATE_PERSONAL_REMIND_MESSAGE:
			num = db.update("PersonalRemindMessage", values, selection, selectionArgs);
			break;
		case UPDATE_FOOT_MARK_INFOR:
			num = db.update("FootmarkInfor", values, selection, selectionArgs);
			break;
		case UPDATE_DRAFT_INFOR:
			num = db.update("DraftInfor", values, selection, selectionArgs);
			break;
		case UPDATE_ADDRESSBOOK_INFOR:
			num = db.update("AddressBookInfor", values, selection, selectionArgs);
			break;
		case UPDATE_ADDRESSBOOKUSER_INFOR:
			num = db.update("AddressBookUserInfor", values, selection, selectionArgs);
			break;
		case UPDATE_POLLINGPOSITION_INFOR:
			// These four values drive the single-row write below.
			String ps = values.getAsString("ps");
			String pn = values.getAsString("pn");
			String cc = values.getAsString("cc");
			String createTime = values.getAsString("createTime");
			// All rows are read only to learn whether the table is empty; the table is treated as
			// holding at most one row.
			Cursor cursorPPlot = db.query("PollingPositionInfor", null, null, null, null, null, null);
			try {
				if(cursorPPlot.moveToFirst()){
					// There is no WHERE clause, so every existing row is overwritten with the new
					// position.
					String sql = "update PollingPositionInfor set ps=?,pn=?,cc=?,createTime=?";
					db.execSQL(sql,new String[]{ps,pn,cc,createTime});
				}else{
					String sql = "insert into PollingPositionInfor(ps,pn,cc,createTime)"
							+ " values(?,?,?,?)";
					db.execSQL(sql,new Object[]{ps,pn,cc,createTime});
				}
				// The caller's values and selection are then applied again through
				// SQLiteDatabase.update, and num reports only this second write. For example,
				// values holding only the four fields above rewrite the row just written and
				// return 1.
				num = db.update("PollingPositionInfor", values, selection, selectionArgs);
			} catch (Exception e) {
				if(e instanceof SQLiteConstraintException){
					
				}
			}
			// Placed after the try, so the cursor is released both on success and after a caught
			// exception.
			cursorPPlot.close();
			break;
		case UPDATE_UPDATE_INFOR:
			num = db.update("UpdateInfor", values, selection, selectionArgs);
			break;
		}
		// As in delete, observers are notified even when no case matched.
		this.getContext().getContentResolver().notifyChange(uri, null);
		return num;
	}

}
