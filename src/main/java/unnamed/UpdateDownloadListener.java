/*
 * Passes update download progress to MainTabActivity's refresh handler as messages: what 1 at
 * start, 2 on each progress update and 3 at the end. The progress value, the result code and the
 * file path are not put into the messages.
 */
package unnamed;

import android.os.Message;

import com.welmenix.model.UmengCostomerDownloadModel;
import com.welmenix.triphare.MainTabActivity;
import com.umeng.update.UmengDownloadListener;

/**
 * 下载类的回调
 */
public class UpdateDownloadListener implements UmengDownloadListener {

	final MainTabActivity activity;

	UmengCostomerDownloadModel downloadModel;

	/**
	 * 回调消息对象
	 */
	Message message;

	public UpdateDownloadListener(MainTabActivity activity) {
		this.activity = activity;
		downloadModel = new UmengCostomerDownloadModel();
		// This first message is replaced by each callback before anything is sent.
		message = MainTabActivity.getRefreshHandler(activity).obtainMessage();
	}

	@Override
	public void OnDownloadStart() {
		// 每次发送都要取新的消息，已发送的消息不能再次使用
		message = MainTabActivity.getRefreshHandler(activity).obtainMessage();
		message.what = 1;
		message.sendToTarget();
	}

	@Override
	public void OnDownloadUpdate(int progress) {
		// A fresh message is taken for every update, so 100 progress calls send 100 separate
		// what-2 messages.
		message = MainTabActivity.getRefreshHandler(activity).obtainMessage();
		message.what = 2;
		message.sendToTarget();
	}

	@Override
	public void OnDownloadEnd(int result, String file) {
		message = MainTabActivity.getRefreshHandler(activity).obtainMessage();
		message.what = 3;
		message.sendToTarget();
	}
}
