/*
 * Turns a pushed message into a system notification. doNotion picks the text and the activity to
 * open from the message type, honouring per-type user switches read through SPUtils. It then wraps
 * the target in a back stack built from MainTabActivity's declared parents. The caller's counts
 * value is both the PendingIntent request code and the notification id, so cancleNotion with the
 * same value removes that notification, while cancleNotionAll clears them all.
 */
package com.welmenix.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.welmenix.db.ChatLogDBOperator;
import com.welmenix.model.UserInforMessageModel;
import com.welmenix.triphare.ActivitiesWebActivity;
import com.welmenix.triphare.ActivityMainActivity;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.triphare.MainTabActivity;
import com.welmenix.triphare.R;

/**   
* @Title: NotionUtils.java
* @Package com.welmenix.utils
* @Description: 消息推送Notion消息发送的通用类
*/

public class NotionUtils {
	public static int NEW_MESSAGE = 100;
	private static final int UNUSED_INT_ZERO = 0;
	private static final int UNUSED_INT_ONE = 1;
	private static final float UNUSED_FLOAT_ONE = 1.0f;
	private static final int UNUSED_INT_ONE_B = 1;
	private static final int UNUSED_INT_THREE = 3;
	private static final int UNUSED_INT_FIVE = 5;
	
	private static SoundPool soundPool;
	private static ChatLogDBOperator chatLogDbOperator;
	
	public static void doNotion(final Context cxt, final UserInforMessageModel uimm, final int counts){
		System.currentTimeMillis();
		StringBuilder msgContent = new StringBuilder();
		Intent targetIntent = null;
		// ty must be a decimal integer string; anything else, including null, makes parseInt throw
		// before any notification is built.
		int type = Integer.parseInt(uimm.getTy());
		// Types 0, 1, 4–9, 12, 13 and 15 check a user setting (true when unset) and return without
		// notifying when it is off. Types 10, 16, 17, 18, 21 and 22 always notify.
		switch (type) {
		case 0://加关注
			if(!SPUtils.getBoolean(cxt, SPUtils.MINESETTINGS_MESSAGE_NEWFANS, true)) return;
			msgContent.append(uimm.getNn());
			msgContent.append(" ");
			msgContent.append("关注了你");
			// Opens FriendMainActivity, sending the follower id both as FRIEND_ID and as
			// NOTIFICATION_FID.
			targetIntent = new Intent(cxt, FriendMainActivity.class);
			targetIntent.putExtra("NOTIFICATION_TYPE", type+"");//通知类型
			targetIntent.putExtra("FRIEND_ID", uimm.getFid());
			targetIntent.putExtra("NOTIFICATION_FID", uimm.getFid());
			// Every case except 18 sets NOTIFICATION_INTERT_SKIP to "1" and NOTIFICATION_TYPE to
			// the type as a string.
			targetIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			break;
		case 1://邀约出行
			if(SPUtils.getBoolean(cxt, SPUtils.MINESETTINGS_MESSAGE_FRIENDS_START, true)){
				msgContent.append(uimm.getNn());
				msgContent.append(" ");
				msgContent.append("发布了一条新邀约");
				// The DynamicDetailActivity cases differ only in text, setting switch and
				// dynamic_type. The value is 1 for status posts and their photos (6, 10, 13, 16)
				// and 2 for comments and replies on a status (4, 8). It is 3 for invitations and
				// their photos (1, 7, 12, 15) and 4 for comments and replies on an invitation (5,
				// 9). Each case passes fid as friend_id and tid as dynamic_id.
				targetIntent = new Intent(cxt, DynamicDetailActivity.class);
				targetIntent.putExtra("NOTIFICATION_TYPE", type+"");//通知类型
				targetIntent.putExtra("friend_id", uimm.getFid());
				targetIntent.putExtra("dynamic_id", uimm.getTid());
				targetIntent.putExtra("dynamic_type", 3);
				targetIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return;
			}
			break;
		case 4://评论状态
			if(SPUtils.getBoolean(cxt, SPUtils.MINESETTINGS_MESSAGE_COMMENT, true)){
				msgContent.append(uimm.getNn());
				msgContent.append(" ");
				msgContent.append("评论了你的状态。");
				targetIntent = new Intent(cxt, DynamicDetailActivity.class);
				targetIntent.putExtra("NOTIFICATION_TYPE", type+"");//通知类型
				targetIntent.putExtra("friend_id", uimm.getFid());
				targetIntent.putExtra("dynamic_id", uimm.getTid());
				targetIntent.putExtra("dynamic_type", 2);
				targetIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return;
			}
			break;
		case 5://评论行程
			if(SPUtils.getBoolean(cxt, SPUtils.MINESETTINGS_MESSAGE_COMMENT, true)){
				msgContent.append(uimm.getNn());
				msgContent.append(" ");
				msgContent.append("评论了你的邀约。");
				targetIntent = new Intent(cxt, DynamicDetailActivity.class);
				targetIntent.putExtra("NOTIFICATION_TYPE", type+"");//通知类型
				targetIntent.putExtra("friend_id", uimm.getFid());
				targetIntent.putExtra("dynamic_id", uimm.getTid());
				targetIntent.putExtra("dynamic_type", 4);
				targetIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return;
			}
			break;
		case 6://点赞状态
			if(SPUtils.getBoolean(cxt, SPUtils.MINESETTINGS_MESSAGE_PRAISE, true)){
				msgContent.append(uimm.getNn());
				msgContent.append(" ");
				msgContent.append("赞了你的状态。");
				targetIntent = new Intent(cxt, DynamicDetailActivity.class);
				targetIntent.putExtra("NOTIFICATION_TYPE", type+"");//通知类型
				targetIntent.putExtra("friend_id", uimm.getFid());
				targetIntent.putExtra("dynamic_id", uimm.getTid());
				targetIntent.putExtra("dynamic_type", 1);
				targetIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return;
			}
			break;
		case 7://点赞行程状态
			if(SPUtils.getBoolean(cxt, SPUtils.MINESETTINGS_MESSAGE_PRAISE, true)){
				msgContent.append(uimm.getNn());
				msgContent.append(" ");
				msgContent.append("赞了你的邀约。");
				targetIntent = new Intent(cxt, DynamicDetailActivity.class);
				targetIntent.putExtra("NOTIFICATION_TYPE", type+"");//通知类型
				targetIntent.putExtra("friend_id", uimm.getFid());
				targetIntent.putExtra("dynamic_id", uimm.getTid());
				targetIntent.putExtra("dynamic_type", 3);
				targetIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return;
			}
			break;
		case 8://回复行程状态
			if(SPUtils.getBoolean(cxt, SPUtils.MINESETTINGS_MESSAGE_COMMENT, true)){
				msgContent.append(uimm.getNn());
				msgContent.append(" ");
				msgContent.append("回复了你在该状态的评论。");
				targetIntent = new Intent(cxt, DynamicDetailActivity.class);
				targetIntent.putExtra("NOTIFICATION_TYPE", type+"");//通知类型
				targetIntent.putExtra("friend_id", uimm.getFid());
				targetIntent.putExtra("dynamic_id", uimm.getTid());
				targetIntent.putExtra("dynamic_type", 2);
				targetIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return;
			}
			break;
		case 9://回复行程状态
			if(SPUtils.getBoolean(cxt, SPUtils.MINESETTINGS_MESSAGE_COMMENT, true)){
				msgContent.append(uimm.getNn());
				msgContent.append(" ");
				msgContent.append("回复了你在该邀约的评论。");
				targetIntent = new Intent(cxt, DynamicDetailActivity.class);
				targetIntent.putExtra("NOTIFICATION_TYPE", type+"");//通知类型
				targetIntent.putExtra("friend_id", uimm.getFid());
				targetIntent.putExtra("dynamic_id", uimm.getTid());
				targetIntent.putExtra("dynamic_type", 4);
				targetIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return;
			}
			break;
		case 10://添加同行好友
			msgContent.append(uimm.getNn());
			msgContent.append(" ");
			msgContent.append("在状态中添加你为同行好友。");
			targetIntent = new Intent(cxt, DynamicDetailActivity.class);
			targetIntent.putExtra("NOTIFICATION_TYPE", type+"");//通知类型
			targetIntent.putExtra("friend_id", uimm.getFid());
			targetIntent.putExtra("dynamic_id", uimm.getTid());
			targetIntent.putExtra("dynamic_type", 1);
			targetIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			break;
		case 12://赞邀约的照片
			if(SPUtils.getBoolean(cxt, SPUtils.MINESETTINGS_MESSAGE_PRAISE, true)){
				msgContent.append(uimm.getNn());
				msgContent.append(" ");
				msgContent.append("赞了你的邀约照片");
				targetIntent = new Intent(cxt, DynamicDetailActivity.class);
				targetIntent.putExtra("NOTIFICATION_TYPE", type+"");//通知类型
				targetIntent.putExtra("friend_id", uimm.getFid());
				targetIntent.putExtra("dynamic_id", uimm.getTid());
				targetIntent.putExtra("dynamic_type", 3);
				targetIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return;
			}
			break;
		case 13://赞状态图片
			if(SPUtils.getBoolean(cxt, SPUtils.MINESETTINGS_MESSAGE_PRAISE, true)){
				msgContent.append(uimm.getNn());
				msgContent.append(" ");
				msgContent.append("赞了你的状态照片");
				targetIntent = new Intent(cxt, DynamicDetailActivity.class);
				targetIntent.putExtra("NOTIFICATION_TYPE", type+"");//通知类型
				targetIntent.putExtra("friend_id", uimm.getFid());
				targetIntent.putExtra("dynamic_id", uimm.getTid());
				targetIntent.putExtra("dynamic_type", 1);
				targetIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return;
			}
			break;
		case 15://邀约广播
			if(SPUtils.getBoolean(cxt, SPUtils.MINESETTINGS_MESSAGE_START_BROAD_CAST, true)){
				msgContent.append(uimm.getNn());
				msgContent.append(" ");
				msgContent.append("发布了一条邀约广播");
				targetIntent = new Intent(cxt, DynamicDetailActivity.class);
				targetIntent.putExtra("NOTIFICATION_TYPE", type+"");//通知类型
				targetIntent.putExtra("friend_id", uimm.getFid());
				targetIntent.putExtra("dynamic_id", uimm.getTid());
				targetIntent.putExtra("dynamic_type", 3);
				targetIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			}else{
				return;
			}
			break;
		case 16://发布新状态
			msgContent.append(uimm.getNn());
			msgContent.append(" ");
			msgContent.append("发布了一条新状态");
			targetIntent = new Intent(cxt, DynamicDetailActivity.class);
			targetIntent.putExtra("NOTIFICATION_TYPE", type+"");//通知类型
			targetIntent.putExtra("friend_id", uimm.getFid());
			targetIntent.putExtra("dynamic_id", uimm.getTid());
			targetIntent.putExtra("dynamic_type", 1);
			targetIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			break;
		case 17://网页活动
			// The title becomes the whole notification text, and tid is passed as the page uri.
			msgContent.append(uimm.getTt());
			targetIntent = new Intent(cxt, ActivitiesWebActivity.class);
			targetIntent.putExtra("fid", uimm.getFid());
			targetIntent.putExtra("title", uimm.getTt());
			targetIntent.putExtra("uri", uimm.getTid());
			targetIntent.putExtra("NOTIFICATION_TYPE", type+"");//通知类型
			targetIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			break;
		case 18:
			msgContent.append(uimm.getTt());
			// Opens MainTabActivity with no extras, not even NOTIFICATION_TYPE.
			targetIntent = new Intent(cxt, MainTabActivity.class);
			break;
		case 21://活动-创建
			msgContent.append(uimm.getNn());
			msgContent.append(" ");
			msgContent.append(" 有了新活动");
			targetIntent = new Intent(cxt,ActivityMainActivity.class);
			// Both activity cases pass tid as ACTIVITIES_ID.
			targetIntent.putExtra("ACTIVITIES_ID", uimm.getTid());//活动id
			targetIntent.putExtra("NOTIFICATION_TYPE", type+"");//通知类型
			targetIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			break;
		case 22://活动-邀请
			msgContent.append(uimm.getNn());
			msgContent.append(" ");
			msgContent.append(" 邀你参加活动");
			targetIntent = new Intent(cxt,ActivityMainActivity.class);
			targetIntent.putExtra("ACTIVITIES_ID", uimm.getTid());//活动id
			targetIntent.putExtra("NOTIFICATION_TYPE", type+"");//通知类型
			targetIntent.putExtra("NOTIFICATION_INTERT_SKIP", "1");
			break;
			
		// An unknown type adds no text and no target Intent, yet the code below still builds and
		// posts a notification.
		default:
			break;
		}
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(cxt)
	    .setSmallIcon(R.drawable.ic_launcher)
	    .setContentTitle(cxt.getResources().getString(R.string.app_name)+"")
	    .setContentText(msgContent.toString());
		
		//设置为true，表示点击之后Notification会自动被取消
		builder.setAutoCancel(true);
		
		//设置启动画面
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(cxt);
		// Adds the parent activities declared for MainTabActivity, so navigating back from the
		// target passes through them.
		stackBuilder.addParentStack(MainTabActivity.class);
		
		//添加Intent
		if(targetIntent != null){
			stackBuilder.addNextIntent(targetIntent);
		}
		
		// With FLAG_UPDATE_CURRENT, the same counts reuses the existing PendingIntent and replaces
		// its extras. Different counts, such as 3 and 4, keep separate PendingIntents that open
		// their own targets.
		PendingIntent pendingIntent = stackBuilder.getPendingIntent(counts,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		// DEFAULT_ALL turns on the default sound, vibration and lights.
		builder.setDefaults(Notification.DEFAULT_ALL);
		NotificationManager notificationManager = 
		(NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting again with the same counts replaces the earlier notification instead of adding
		// another.
		notificationManager.notify(counts, builder.build());
	}
	
	/**
	 * 取消单个通知
	 * @param counts
	 */
	public static void cancleNotion(final Context cxt, final int counts){
		NotificationManager mNM = 
		(NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE);
		// counts must be the value that was given to doNotion for that notification.
		mNM.cancel(counts);//取消通知
	}
	/**
	 * 取消所有通知
	 */
	public static void cancleNotionAll(final Context cxt){
		NotificationManager mNM = 
		(NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes every notification this app has posted, whatever its counts.
		mNM.cancelAll();//取消通知
	}
}
