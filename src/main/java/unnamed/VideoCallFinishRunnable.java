/*
 * Ends the video call screen after the delay set by VideoCallDisconnectedRunnable. It saves a call
 * record with first argument 1 and the peer's username, nickname, face URL and friend id, starts
 * an 800 ms opaque-to-transparent fade of the root layout, and finishes the activity.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.welmenix.triphare.VideoCallActivity;

class VideoCallFinishRunnable implements Runnable {

    final VideoCallDisconnectedRunnable disconnectedRunnable;

    VideoCallFinishRunnable(VideoCallDisconnectedRunnable stat) {
        disconnectedRunnable = stat;
    }

    @Override
    public void run() {
        disconnectedRunnable.listener.activity.saveCallRecord(1, VideoCallActivity.getUsername(disconnectedRunnable.listener.activity), VideoCallActivity.getNickname(disconnectedRunnable.listener.activity), VideoCallActivity.getFaceUrl(disconnectedRunnable.listener.activity), VideoCallActivity.getFriendId(disconnectedRunnable.listener.activity));
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(800);
        VideoCallActivity.getRootLayout(disconnectedRunnable.listener.activity).startAnimation(animation);
        disconnectedRunnable.listener.activity.finish();
    }

}
