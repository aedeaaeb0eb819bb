/*
 * Registers a receiver for the chat SDK's new-message broadcast and writes each message it
 * receives into the local chat log through ChatLogDBOperator. Call registBroad and later
 * unregistBroad on the same instance, since both use its context. All instances share one receiver
 * held in a static field.
 */
package com.welmenix.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.welmenix.db.ChatLogDBOperator;

/**
 * 监听环信新消息广播，并把收到的消息保存到聊天记录
 */
public class HXNewMessageBroadcast {

	/**
	 * Because this field is static and only created when null, a later instance's registBroad
	 * reuses an existing receiver. That receiver is an inner-class object, so it still saves
	 * through the ChatLogDBOperator of the instance that created it.
	 */
	public static NewMessageReceiver receiver;
	public Context context;
	public Activity activity;
	private ChatLogDBOperator chatLogDBOperator;
	
	
	public HXNewMessageBroadcast(Context context,Activity activity){
		this.context = context;
		this.activity = activity;
		chatLogDBOperator = new ChatLogDBOperator(this.context);
	}
	
	/**
	 * 注册广播
	 */
	public void registBroad(){
		if(receiver == null){
			receiver = new NewMessageReceiver();
		}
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // With priority 3, receivers that listen for the same ordered broadcast with a higher
        // priority get it first.
        intentFilter.setPriority(3);
        context.registerReceiver(receiver, intentFilter);
	}
	
	/**
	 * 注销广播
	 */
	public void unregistBroad(){
		// Unregistering a receiver that is not registered throws, so the exception is printed and
		// ignored. The static field is cleared either way, so the next registBroad creates a new
		// receiver.
		try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
		receiver = null;
	}
	
	/**
	 * 新消息广播接收者
	 */
	class NewMessageReceiver extends BroadcastReceiver{
		 private NewMessageReceiver() {}

		 @Override
		 public void onReceive(Context context, Intent intent) {
			 String msgId = intent.getStringExtra("msgid");
		     String from = intent.getStringExtra("from");
		     int type = intent.getIntExtra("type", 0);
		     // Only the message id is used: the full message is fetched from the SDK by that id
		     // and passed on to the chat log.
		     EMMessage message = EMChatManager.getInstance().getMessage(msgId);
		     saveMessageToChatLog(message);
		 }
	}
	
	/**
	 * 把消息保存到聊天记录
	 */
	private void saveMessageToChatLog(EMMessage message){
		chatLogDBOperator.updateChatLog(message, 1, "", "");
	}
}
