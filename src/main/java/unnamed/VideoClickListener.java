/*
 * On click, opens the video player for a chat video message and passes it the local path, secret
 * and remote path. For a received, unacknowledged message, it sends a read receipt first.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.welmenix.task.LoadVideoImageTask;
import com.welmenix.triphare.ShowVideoActivity;

public class VideoClickListener implements View.OnClickListener {
	final LoadVideoImageTask task ;
	public VideoClickListener(LoadVideoImageTask task){
		this.task = task ;
	}
	@Override
	public void onClick(View v) {
		// Nothing happens until the task has a video path, and the body must be a VideoMessageBody
		// or the cast throws.
		if (task.videoPath != null) {
			VideoMessageBody videoBody = (VideoMessageBody) task.message.getBody();
			Intent intent = new Intent(task.activity, ShowVideoActivity.class);
			intent.putExtra("localpath", videoBody.getLocalUrl());
			intent.putExtra("secret", videoBody.getSecret());
			intent.putExtra("remotepath", videoBody.getRemoteUrl());
			if (task.message != null && task.message.direct == EMMessage.Direct.RECEIVE && !task.message.isAcked) {
				// The flag is set before the ack, so an ack that throws is only printed and is not
				// retried on a later click.
				task.message.isAcked = true;
				// 发送已读回执
				try {
					EMChatManager.getInstance().ackMessageRead(task.message.getFrom(), task.message.getMsgId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			task.activity.startActivity(intent);
		}
	}
}
