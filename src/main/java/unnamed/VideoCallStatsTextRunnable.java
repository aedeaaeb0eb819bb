/*
 * Writes a snapshot of video statistics, all read from the activity's callHelper, into the monitor
 * text view. It shows one labelled line each for width x height, delay, frame rate, lost packets,
 * local bitrate and remote bitrate. It is posted to the UI thread by VideoCallStatsPollRunnable.
 */
package unnamed;

import com.welmenix.triphare.VideoCallActivity;

class VideoCallStatsTextRunnable implements Runnable {

    final VideoCallStatsPollRunnable pollRunnable;

    VideoCallStatsTextRunnable(VideoCallStatsPollRunnable stat) {
        pollRunnable = stat;
    }

    @Override
    public void run() {
        VideoCallActivity.getMonitorTextView(pollRunnable.activity).setText("宽x高：" + pollRunnable.activity.callHelper.getVideoWidth() + "x" + pollRunnable.activity.callHelper.getVideoHeight() + "\n延迟：" + pollRunnable.activity.callHelper.getVideoTimedelay() + "\n帧率：" + pollRunnable.activity.callHelper.getVideoFramerate() + "\n丢包数：" + pollRunnable.activity.callHelper.getVideoLostcnt() + "\n本地比特率：" + pollRunnable.activity.callHelper.getLocalBitrate() + "\n对方比特率：" + pollRunnable.activity.callHelper.getRemoteBitrate());
    }

}
