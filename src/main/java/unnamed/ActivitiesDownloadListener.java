package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.welmenix.triphare.ActivitiesWebActivity;

/**
 * Files the activities page links to are handed to the browser, which downloads them.
 */
public class ActivitiesDownloadListener implements DownloadListener {
	final ActivitiesWebActivity activity;

	public ActivitiesDownloadListener(ActivitiesWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}
}
