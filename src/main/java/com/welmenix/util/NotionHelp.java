/*
 * Builds and posts status-bar notifications for PersonalRemindMessageInfor events, and holds a
 * SoundPool and an IMChatDBOperator that are each created once and then shared. doNotion turns the
 * numeric type into notification text and an Intent for a detail screen. For most types it first
 * checks an on/off setting read through SPUtil. It then posts the result through
 * NotificationManager under the caller's id, which cancleNotion can remove later.
 */
package com.welmenix.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.easemob.chat.EMMessage;
import com.welmenix.db.operater.IMChatDBOperator;
import com.welmenix.model.PersonalRemindMessageInfor;
import com.welmenix.triphare.DepartureDetailActivity;
import com.welmenix.triphare.FriendDetailActivity;
import com.welmenix.triphare.MainTabActivity;
import com.welmenix.triphare.R;
import com.welmenix.triphare.TravelDetailActivity;

public class NotionHelp {
	/**
	 * Created on the first call to its getter and returned to every later caller.
	 */
	private static SoundPool sPool;
	private static IMChatDBOperator iMChatDBOperator;
	private static final int soundPriority = 1;
	/**
	 * With one stream the pool plays at most one sound at a time.
	 */
	private static final int maxStreams = 1;
	private static final int streamType = AudioManager.STREAM_MUSIC;
	private static final int srcQuality = 5;
	private static final int loop = 0;
	private static final float soundSpeed = 1.0f;
	public static int NEW_MESSAGE=100;
	public static int NEW_ATTENTION=105;
	public static int NEW_IM_CHAT_MESSAGE=10000;
	public static boolean IS_NEW_IM_CHAT_MESSAGE = false;
	public static int NEW_IM_CHAT_MESSAGE_COUNT = 0;
	
	/**
	 * Double-checked locking: the null test inside the lock stops two threads that both saw null
	 * from each creating a pool.
	 */
	public static SoundPool getSoundPool(){
		if(sPool == null){
			synchronized(NotionHelp.class){
				if(sPool == null){
					sPool = new SoundPool(maxStreams, streamType, srcQuality);
					
				}
			}
		}
		return sPool;
	}
	
	/**
	 * The context is used only on the call that creates the operator; later calls ignore their
	 * context and get the instance built with the first one.
	 */
	public static IMChatDBOperator getIMChatDBOperator(Context context){
		if(iMChatDBOperator == null){
			synchronized(NotionHelp.class){
				if(iMChatDBOperator == null){
					iMChatDBOperator = new IMChatDBOperator(context);
				}
			}
		}
		return iMChatDBOperator;
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException if getTy() is null or not an integer string,
	 * and no notification is posted. Gated cases return early when their setting is false; an
	 * unset setting counts as true. Types 0 and 10 are never gated.
	 */
	public static void doNotion(Context context,PersonalRemindMessageInfor infor,int id){
		long time = System.currentTimeMillis();
		NotificationCompat.Builder mBuilder = null;
		Intent resultIntent = null;
		int type = Integer.parseInt(infor.getTy());
		StringBuilder sb = new StringBuilder();
		switch (type) {
		case 0:
			// Each case builds its text as getNn(), a space, then a fixed suffix. For type 6 with
			// the praise setting on, the text is getNn() + " " + the praise suffix, and the Intent
			// opens TravelDetailActivity with travel_type 1.
			sb.append(infor.getNn());sb.append(" ");sb.append("关注了你");
			resultIntent = new Intent(context, FriendDetailActivity.class);
			resultIntent.putExtra("NOTIFICATION_TYPE", type+"");
			// The same getFid() value goes under both TripFriendId and NOTIFICATION_FID.
			resultIntent.putExtra("TripFriendId", infor.getFid());
			resultIntent.putExtra("NOTIFICATION_FID", infor.getFid());
			resultIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			break;
		case 4:
			if(SPUtil.getBoolean(context, SPUtil.MINESETTINGS_MESSAGE_COMMENT, true)){
				sb.append(infor.getNn());sb.append(" ");sb.append("评论了你的笔记。");
				resultIntent = new Intent(context, TravelDetailActivity.class);
				resultIntent.putExtra("NOTIFICATION_TYPE", type+"");
				// TravelDetailActivity cases use the keys userId, travelCode and travel_type.
				// Comment and reply types (4, 8) pass 2, and the others pass 1.
				resultIntent.putExtra("userId", infor.getFid());
				resultIntent.putExtra("travelCode", infor.getTid());
				resultIntent.putExtra("travel_type", 2);
				resultIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return;
			}
			break;
		case 6:
			if(SPUtil.getBoolean(context, SPUtil.MINESETTINGS_MESSAGE_PRAISE, true)){
				sb.append(infor.getNn());sb.append(" ");sb.append("赞了你的笔记。");
				resultIntent = new Intent(context, TravelDetailActivity.class);
				resultIntent.putExtra("NOTIFICATION_TYPE", type+"");
				resultIntent.putExtra("userId", infor.getFid());
				resultIntent.putExtra("travelCode", infor.getTid());
				resultIntent.putExtra("travel_type", 1);
				resultIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return;
			}
			break;
		case 8:
			if(SPUtil.getBoolean(context, SPUtil.MINESETTINGS_MESSAGE_COMMENT, true)){
				sb.append(infor.getNn());sb.append(" ");sb.append("回复了你在该笔记的评论。");
				resultIntent = new Intent(context, TravelDetailActivity.class);
				resultIntent.putExtra("NOTIFICATION_TYPE", type+"");
				resultIntent.putExtra("userId", infor.getFid());
				resultIntent.putExtra("travelCode", infor.getTid());
				resultIntent.putExtra("travel_type", 2);
				resultIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return ;
			}
			break;
		case 13:
			if(SPUtil.getBoolean(context, SPUtil.MINESETTINGS_MESSAGE_PRAISE, true)){
				sb.append(infor.getNn());sb.append(" ");sb.append("赞了你的笔记照片");
				resultIntent = new Intent(context, TravelDetailActivity.class);
				resultIntent.putExtra("NOTIFICATION_TYPE", type+"");
				resultIntent.putExtra("userId", infor.getFid());
				resultIntent.putExtra("travelCode", infor.getTid());
				resultIntent.putExtra("travel_type", 1);
				resultIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return ;
			}
			break;
		case 10:
			sb.append(infor.getNn());sb.append(" ");sb.append("在笔记中添加你为同行好友。");
			resultIntent = new Intent(context, TravelDetailActivity.class);
			resultIntent.putExtra("NOTIFICATION_TYPE", type+"");
			resultIntent.putExtra("userId", infor.getFid());
			resultIntent.putExtra("travelCode", infor.getTid());
			resultIntent.putExtra("travel_type", 1);
			resultIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			break;
		case 12:
			if(SPUtil.getBoolean(context, SPUtil.MINESETTINGS_MESSAGE_PRAISE, true)){
				sb.append(infor.getNn());sb.append(" ");sb.append("赞了你的启程照片");
				resultIntent = new Intent(context, DepartureDetailActivity.class);
				resultIntent.putExtra("NOTIFICATION_TYPE", type+"");
				// DepartureDetailActivity cases use different key spellings: userID, startingCode
				// and start_type. Comment and reply types (5, 9) pass start_type 2, and the others
				// pass 1.
				resultIntent.putExtra("userID", infor.getFid());
				resultIntent.putExtra("startingCode", infor.getTid());
				resultIntent.putExtra("start_type", 1);
				resultIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return ;
			}
			break;
		case 5:
			if(SPUtil.getBoolean(context, SPUtil.MINESETTINGS_MESSAGE_COMMENT, true)){
				sb.append(infor.getNn());sb.append(" ");sb.append("评论了你的启程。");
				resultIntent = new Intent(context, DepartureDetailActivity.class);
				resultIntent.putExtra("NOTIFICATION_TYPE", type+"");
				resultIntent.putExtra("userID", infor.getFid());
				resultIntent.putExtra("startingCode", infor.getTid());
				resultIntent.putExtra("start_type", 2);
				resultIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return ;
			}
			break;
		case 9:
			if(SPUtil.getBoolean(context, SPUtil.MINESETTINGS_MESSAGE_COMMENT, true)){
				sb.append(infor.getNn());sb.append(" ");sb.append("回复了你在该启程的评论。");
				resultIntent = new Intent(context, DepartureDetailActivity.class);
				resultIntent.putExtra("NOTIFICATION_TYPE", type+"");
				resultIntent.putExtra("userID", infor.getFid());
				resultIntent.putExtra("startingCode", infor.getTid());
				resultIntent.putExtra("start_type", 2);
				resultIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return ;
			}
			break;
		case 7:
			if(SPUtil.getBoolean(context, SPUtil.MINESETTINGS_MESSAGE_PRAISE, true)){
				sb.append(infor.getNn());sb.append(" ");sb.append("赞了你的启程。");
				resultIntent = new Intent(context, DepartureDetailActivity.class);
				resultIntent.putExtra("NOTIFICATION_TYPE", type+"");
				resultIntent.putExtra("userID", infor.getFid());
				resultIntent.putExtra("startingCode", infor.getTid());
				resultIntent.putExtra("start_type", 1);
				resultIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return ;
			}
			break;
		case 1:
			if(SPUtil.getBoolean(context, SPUtil.MINESETTINGS_MESSAGE_FRIENDS_START, true)){
				// Only this case puts getTt() into the text.
				sb.append(infor.getNn());sb.append(" ");sb.append("启程去往"+infor.getTt()+"，快去看看吧。");
				resultIntent = new Intent(context, DepartureDetailActivity.class);
				resultIntent.putExtra("NOTIFICATION_TYPE", type+"");
				resultIntent.putExtra("userID", infor.getFid());
				resultIntent.putExtra("startingCode", infor.getTid());
				resultIntent.putExtra("start_type", 1);
				resultIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return ;
			}
			break;
		case 15:
			if(SPUtil.getBoolean(context, SPUtil.MINESETTINGS_MESSAGE_START_BROAD_CAST, true)){
				sb.append(infor.getNn());sb.append(" ");sb.append("发布了一条启程广播");
				resultIntent = new Intent(context, DepartureDetailActivity.class);
				resultIntent.putExtra("NOTIFICATION_TYPE", type+"");
				resultIntent.putExtra("userID", infor.getFid());
				resultIntent.putExtra("startingCode", infor.getTid());
				resultIntent.putExtra("start_type", 1);
				resultIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return ;
			}
			break;
		// Unlisted types fall through with empty text and no Intent, but a notification is still
		// posted below.
		default:
			break;
		}
		// The title is always the app_name string; the text is whatever the matched case appended.
		mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(""+context.getResources().getString(R.string.app_name))
				.setContentText(sb.toString());
		// Auto-cancel removes the notification once the user taps it.
		mBuilder.setAutoCancel(true);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		// Adds the parent activities declared for MainTabActivity, so Back from the detail screen
		// goes through that chain rather than leaving the app.
		stackBuilder.addParentStack(MainTabActivity.class);
		// The detail Intent goes on top of the stack only when a case created one.
		if(resultIntent != null){
			stackBuilder.addNextIntent(resultIntent);
		}
		// The id serves as both the PendingIntent request code and the notification id. With
		// FLAG_UPDATE_CURRENT, reposting the same id replaces the extras of the earlier
		// PendingIntent, so a tap opens the newest target. Different ids keep separate intents.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		// DEFAULT_ALL applies the system default sound, vibration and lights.
		mBuilder.setDefaults(Notification.DEFAULT_ALL);
		NotificationManager mNotificationManager =
			    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with an id already shown replaces that notification instead of adding a second
		// one.
		mNotificationManager.notify(id, mBuilder.build());
	}
	
	public static void doMessageNotion(Context context,EMMessage message,int id){
		
	}
	
	public static void cancleNotion2(Context context){
		NotificationManager mNotificationManager =
			    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes only the notification posted under id 10; other ids are left showing.
		mNotificationManager.cancel(10);
	}
    
	public static void cancleNotion(Context context,int id){
		NotificationManager mNotificationManager =
			    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Pass the same id given to doNotion to remove that notification.
		mNotificationManager.cancel(id);
	}

	public static void cancleNotionAll(Context context){
		NotificationManager mNotificationManager =
			    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes every notification this app has posted, whatever its id.
		mNotificationManager.cancelAll();
	}


}
