// Stand-in for the ZBar QR code scanner screen (com.zbar.lib.CaptureActivity). Scanning needs a camera, a device
// that is not here: the screen says so and, on back, finishes with RESULT_CANCELED (nothing scanned).
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(16);
		int padding = (int) (24 * getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setText("此设备没有可用的扫码相机，无法扫描二维码。");
		setContentView(text);
		setResult(RESULT_CANCELED);
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}
}
