/*
 * Creates and versions the app's local SQLite schema through SQLiteOpenHelper. onCreate builds
 * fifteen tables in one pass. onUpgrade drops tables by name and then calls onCreate, so any
 * version rise rebuilds the schema from scratch and discards every stored row. The one-argument
 * constructor opens the database under the fixed name and version. The four-argument one lets a
 * caller pick another file name, cursor factory or version.
 */
package com.welmenix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * Schema version that SQLiteOpenHelper compares with the one stored in the file. Raising it,
     * e.g. from 8 to 9, makes the next open call onUpgrade, which wipes and recreates all tables.
     * Lowering it below the stored value goes to onDowngrade, which this class does not override.
     */
    private static final int DB_VERSION = 8;
    /**
     * File name of the database in the app's database directory; changing it opens a new, empty
     * database rather than carrying over the old rows.
     */
    private static final String DB_NAME = "Triphare";

    /**
     * No database is opened here; SQLiteOpenHelper waits until getReadableDatabase or
     * getWritableDatabase is first called.
     */
    public MyDatabaseOpenHelper(Context context) {
        this(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * A version other than DB_VERSION changes when onUpgrade runs; a null factory uses the
     * standard cursor type.
     */
    public MyDatabaseOpenHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Runs when the database file has no schema yet, and again at the end of onUpgrade. The
     * statements have no IF NOT EXISTS, so running it while any of these tables remain fails on
     * the first one. chatDB allows one row per (myId, uuid) pair and chatLog one row per (userId,
     * myId) pair, so a second row with the same pair breaks the UNIQUE constraint.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建数据表:用户细节
        db.execSQL("create table TripFriendInfor(id integer primary key,userid varchar(50),ty varchar(20),fid varchar(20),nn varchar(20),gd integer,ag integer,sg varchar(30),fu varchar(200),fo varchar(50))");
        // 创建数据表:查找城市
        db.execSQL("create table CityInfor(id integer primary key, cc varchar(20),ctn varchar(20),pv varchar(20),pvn varchar(30),img varchar(200),pc varchar(30))");
        // 创建数据表:发现_具体活动信息
        db.execSQL("create table NothingNewItemModle(id integer primary key,userid varchar(50),instanceType varchar(50),dc text,tgid int,tgc text,sid varchar(50),wi integer,hi integer,sct varchar(200),ect varchar(200),ctn varchar(50),rt varchar(50),st varchar(50),fid integer,nn varchar(50),fu varchar(200),imgjson text,cm integer,pr integer,py integer,pn varchar(50),ps varchar(50),tid varchar(200),af varchar(200),tgn integer)");
        // 创建数据表:发现_大家在都做什么
        db.execSQL("create table FindingsActivitiesInforModle(id integer primary key,userid varchar(50),tid varchar(200),tt text,img text,type varchar(50),fid varchar(50))");
        // 创建数据表:发现_城市列表
        db.execSQL("create table FindingsCityItemModle(id integer primary key,userid varchar(50),cc varchar(50),ctn text,img text,snn varchar(50))");
        // 创建数据表:我的_好友列表
        db.execSQL("create table FriendsInfor(id integer primary key,userAccount varchar(50),fid varchar(20),nn varchar(20), gd integer, ag integer, sg varchar(30), fu varchar(200))");
        // 创建数据表:我的_私信息
        db.execSQL("create table chatDB(id integer primary key autoincrement,userId varchar(50),userNn varchar(100),userFu varchar(255),userIsFriend integer,timeStr varchar(50),msg varchar(255),type integer,myId varchar(50),uuid varchar(50),statues varchar(50),messageType integer,url text,fileName varchar(100),CONSTRAINT uk_chatdb UNIQUE(myId, uuid))");
        // 创建数据表:我的_聊天记录
        db.execSQL("create table chatLog(id integer primary key autoincrement,userId varchar(50),userNn varchar(100),userFu varchar(255),userIsFriend integer,myId varchar(50),msg varchar(255),timeStr varchar(50),tag integer,uuid varchar(50),statues varchar(50),messageType integer,url text,fileName varchar(100),isStick integer,CONSTRAINT uk_chatlog UNIQUE(userId, myId))");
        // 创建数据表:个人提醒消息
        db.execSQL("create table PersonalRemindMessage(id integer primary key,userid varchar(50),ty varchar(20),tid varchar(20),nn varchar(20),fu varchar(100),tt varchar(100),tt1 varchar(100),fid varchar(50),rt varchar(50),perMessageNum varchar(100),straightMatter varchar(50),isRead varchar(10),notionId varchar(100))");
        // 创建数据表:足迹信息
        db.execSQL("create table FootmarkInfor(id integer primary key,userid varchar(50),cc varchar(20),latitude varchar(50),longitude varchar(50))");
        // 创建数据表:草稿箱信息
        db.execSQL("create table DraftInfor(id integer primary key,userid varchar(50),type integer,status integer,date varchar(50),dc varchar(512),img text,pn varchar(255),fid varchar(50),sct varchar(50),ect varchar(255),st varchar(50),et varchar(50),rt varchar(50),ps varchar(50),ctn varchar(50),nn varchar(20),sid varchar(50),oid varchar(50),rst varchar(512),pvl integer)");
        // 创建数据表:通讯录信息
        db.execSQL("create table AddressBookInfor(id integer primary key,contactId varchar(50),phoneNumber varchar(50),contactName varchar(50),createTime varchar(50))");
        // 创建数据表:通讯录匹配用户信息
        db.execSQL("create table AddressBookUserInfor(id integer primary key,userid varchar(50),fid varchar(50),nn varchar(50),fu varchar(50),tp varchar(50),fo integer,contactName varchar(50),createTime varchar(50))");
        // 创建数据表:轮询位置信息
        db.execSQL("create table PollingPositionInfor(id integer primary key,ps varchar(50),pn varchar(50),cc varchar(50),createTime varchar(50))");
        // 创建数据表:更新信息
        db.execSQL("create table UpdateInfor(id integer primary key,updatetime varchar(50),updateversion varchar(50))");
    }

    /**
     * oldVersion and newVersion are ignored: every upgrade is the same full rebuild, so chat
     * history, drafts and contact data are all lost whenever DB_VERSION rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets each drop succeed whether or not the table is present in the file being
        // upgraded.
        db.execSQL("DROP TABLE IF EXISTS TripFriendInfor");

        db.execSQL("DROP TABLE IF EXISTS CityInfor");

        db.execSQL("DROP TABLE IF EXISTS NothingNewItemModle");

        // This and the next two drops name tables that onCreate does not create; they remove them
        // from a file that still holds them and do nothing otherwise.
        db.execSQL("DROP TABLE IF EXISTS StartJourneyItemModle");

        db.execSQL("DROP TABLE IF EXISTS TravelItemModle");

        db.execSQL("DROP TABLE IF EXISTS FindingsStartJourneyItemModle");

        db.execSQL("DROP TABLE IF EXISTS FindingsActivitiesInforModle");

        db.execSQL("DROP TABLE IF EXISTS FindingsCityItemModle");

        db.execSQL("DROP TABLE IF EXISTS FriendsInfor");

        db.execSQL("DROP TABLE IF EXISTS chatDB");

        db.execSQL("DROP TABLE IF EXISTS chatLog");

        db.execSQL("DROP TABLE IF EXISTS PersonalRemindMessage");

        db.execSQL("DROP TABLE IF EXISTS FootmarkInfor");

        db.execSQL("DROP TABLE IF EXISTS DraftInfor");

        db.execSQL("DROP TABLE IF EXISTS AddressBookInfor");

        db.execSQL("DROP TABLE IF EXISTS AddressBookUserInfor");

        db.execSQL("DROP TABLE IF EXISTS PollingPositionInfor");

        db.execSQL("DROP TABLE IF EXISTS UpdateInfor");

        // Must come after every drop, since onCreate's plain create table statements would fail on
        // any table left in place.
        onCreate(db);

    }

}
