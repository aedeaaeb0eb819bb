package unnamed;

import com.welmenix.triphare.MineSettingsAboutUpdateActivity;
import com.umeng.update.UmengDownloadListener;

/**
 * 版本更新页下载类的回调: shows the download state on the update button. The callbacks only
 * store the text; the button is changed on the activity's handler.
 */
public class AboutUpdateDownloadListener implements UmengDownloadListener, Runnable {

	final MineSettingsAboutUpdateActivity activity;

	/**
	 * Text for the update button and whether it takes taps, set by the last callback.
	 */
	String buttonText;
	boolean clickable;

	public AboutUpdateDownloadListener(MineSettingsAboutUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnDownloadStart() {
		// A second tap while downloading would start the download again.
		show("正在下载新版本...", false);
	}

	@Override
	public void OnDownloadUpdate(int progress) {
		show("正在下载新版本 " + progress + "%", false);
	}

	@Override
	public void OnDownloadEnd(int result, String file) {
		// Without a file the download failed, and the button takes taps again for a retry.
		show(file != null ? "新版本下载完成" : "下载失败，请点击重试", true);
	}

	private void show(String text, boolean clickable) {
		this.buttonText = text;
		this.clickable = clickable;
		activity.handler.post(this);
	}

	@Override
	public void run() {
		MineSettingsAboutUpdateActivity.getUpdateButton(activity).setText(buttonText);
		MineSettingsAboutUpdateActivity.getUpdateButton(activity).setClickable(clickable);
	}
}
