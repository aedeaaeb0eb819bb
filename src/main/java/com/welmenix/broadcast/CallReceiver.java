/*
 * Starts the incoming-call screen when a call broadcast arrives, but only while the chat helper
 * reports a login. The "type" extra picks the screen: only the exact value "video" opens
 * VideoCallActivity, and any other value, null included, opens VoiceCallActivity.
 */
package com.welmenix.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.util.EMLog;
import com.welmenix.constant.EasemobConstant;
import com.welmenix.easemob.TriphareHXSDKHelper;
import com.welmenix.triphare.VideoCallActivity;
import com.welmenix.triphare.VoiceCallActivity;
import com.welmenix.utils.SPUtils;

/**
 * 来电广播：根据通话类型打开视频或语音通话页面
 */
public class CallReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// Without a login the broadcast is dropped and no call screen opens.
		if (!TriphareHXSDKHelper.getInstance().isLogined())
			return;
		String from = intent.getStringExtra("from");
		String type = intent.getStringExtra("type");
		if ("video".equals(type)) { // 视频通话
		    // Both branches send the same extras: the caller as username, isComingCall true, and
		    // the user's own avatar and nickname from SPUtils, with "" when unset. The other
		    // side's nickname and avatar are sent as empty strings.
		    context.startActivity(new Intent(context, VideoCallActivity.class).
		    				putExtra("username", from).
		    				putExtra("isComingCall", true).
		    				putExtra(EasemobConstant.HX_ATTRIBUTE_AVATA, SPUtils.getString(context, SPUtils.PERSIONINFO_ICONPATH, "")).
		    				putExtra(EasemobConstant.HX_ATTRIBUTE_NICK_NAME, SPUtils.getString(context, SPUtils.PERSIONINFO_NICKNAME, "")).
		    				putExtra(EasemobConstant.HX_TO_ATTRIBUTE_NICK_NAME, "").
		    				putExtra(EasemobConstant.HX_TO_ATTRIBUTE_AVATA, "").
							addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}else{
		    // FLAG_ACTIVITY_NEW_TASK is needed in both branches because a receiver's Context is
		    // not an Activity, and Android refuses to start an activity from it without this flag.
		    context.startActivity(new Intent(context, VoiceCallActivity.class)
		    				.putExtra("username", from)
		    				.putExtra("isComingCall", true)
		    				.putExtra(EasemobConstant.HX_ATTRIBUTE_AVATA, SPUtils.getString(context, SPUtils.PERSIONINFO_ICONPATH, ""))
		    				.putExtra(EasemobConstant.HX_ATTRIBUTE_NICK_NAME, SPUtils.getString(context, SPUtils.PERSIONINFO_NICKNAME, ""))
		    				.putExtra(EasemobConstant.HX_TO_ATTRIBUTE_NICK_NAME, "")
		    				.putExtra(EasemobConstant.HX_TO_ATTRIBUTE_AVATA, "")
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}

		EMLog.d("CallReceiver", "app received a incoming call");
	}
}
