/*
 * Plays a video from a chat message. If the "localpath" extra names an existing file, it plays at
 * once. Otherwise, when "remotepath" is given, the file is downloaded through the chat SDK and
 * VideoTransferCallback handles the transfer. With neither, the activity closes. localFilePath is
 * the download target, and it and the progress views are exposed through static accessors so the
 * callback can use them.
 */
package com.welmenix.triphare;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.easemob.chat.EMChatManager;
import com.easemob.util.PathUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.VideoTransferCallback;

/**
 * 播放聊天中收到的视频：本地没有时先下载，下载完成后播放
 */
@ContentView(R.layout.activity_show_video)
public class ShowVideoActivity extends BaseActivity {

	@ViewInject(R.id.show_video_progress_layout)
	private LinearLayout progressLayout;
	@ViewInject(R.id.show_video_progress_bar)
	private ProgressBar progressBar;
	@ViewInject(R.id.show_video_view)
	private VideoView videoView;

	private String localFilePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		localFilePath = getIntent().getStringExtra("localpath");
		String remotepath = getIntent().getStringExtra("remotepath");
		String secret = getIntent().getStringExtra("secret");
		// A local path that does not exist falls through to a download into that same path.
		if (localFilePath != null && new File(localFilePath).exists()) {
			progressLayout.setVisibility(View.GONE);
			playVideo(this, localFilePath);
		} else if (remotepath != null && remotepath.length() > 0) {
			downloadVideo(remotepath, secret);
		} else {
			// No usable source, so the activity finishes without showing anything.
			finish();
		}
	}

	/**
	 * 下载视频文件，进度和结果由VideoTransferCallback处理
	 */
	private void downloadVideo(String remoteUrl, String secret) {
		// Without a local path, the target is the SDK video directory plus the last URL segment
		// with ".mp4"; for example ".../abc123" becomes abc123.mp4.
		if (localFilePath == null || localFilePath.length() == 0) {
			String name = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
			localFilePath = new File(PathUtil.getInstance().getVideoPath(), name + ".mp4").getAbsolutePath();
		}
		progressLayout.setVisibility(View.VISIBLE);
		Map<String, String> maps = new HashMap<String, String>();
		if (secret != null && secret.length() > 0) {
			// The secret is sent as the share-secret header only when it is non-empty.
			maps.put("share-secret", secret);
		}
		EMChatManager.getInstance().downloadFile(remoteUrl, localFilePath, maps, new VideoTransferCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}

	/**
	 * 播放视频
	 */
	public static void playVideo(ShowVideoActivity activity, String path) {
		// Each call attaches a new MediaController for playback controls and plays the file
		// through a file URI.
		activity.videoView.setMediaController(new MediaController(activity));
		activity.videoView.setVideoURI(Uri.fromFile(new File(path)));
		activity.videoView.start();
	}

	public static String getVideoFilePath(ShowVideoActivity activity) {
		return activity.localFilePath;
	}

	public static ProgressBar getProgressBar(ShowVideoActivity activity) {
		return activity.progressBar;
	}

	public static LinearLayout getProgressLayout(ShowVideoActivity activity) {
		return activity.progressLayout;
	}
}
