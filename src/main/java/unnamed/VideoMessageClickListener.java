/*
 * Click handler for a video message that opens ShowVideoActivity with the body's local path,
 * secret and remote path. Before opening, it sends a read receipt for a received one-to-one
 * message that has not been acked yet.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.welmenix.adapter.IMChatAdapter;
import com.welmenix.triphare.ShowVideoActivity;

public class VideoMessageClickListener implements OnClickListener {

    final IMChatAdapter adapter;

    final EMMessage message;

    public VideoMessageClickListener(IMChatAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the message body to be a VideoMessageBody; any other body type throws
        // ClassCastException.
        VideoMessageBody body = (VideoMessageBody) message.getBody();
        Intent intent = new Intent(IMChatAdapter.getActivity(adapter), ShowVideoActivity.class);
        intent.putExtra("localpath", body.getLocalUrl());
        intent.putExtra("secret", body.getSecret());
        intent.putExtra("remotepath", body.getRemoteUrl());
        // Group and chat-room messages are excluded, so only received one-to-one messages get a
        // read ack. The isAcked flag limits it to once per message.
        if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked && message.getChatType() != EMMessage.ChatType.GroupChat
                && message.getChatType() != EMMessage.ChatType.ChatRoom) {
            // The flag is set before the ack call, so even if ackMessageRead throws, a later tap
            // does not try again.
            message.isAcked = true;
            // A failed ack is only printed, and the video still opens.
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The activity is started after the ack step, so the ack is attempted whether or not
        // playback later succeeds.
        IMChatAdapter.getActivity(adapter).startActivity(intent);

    }

}
