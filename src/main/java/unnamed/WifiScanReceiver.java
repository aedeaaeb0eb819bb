/*
 * Broadcast receiver bound to an owner object, acting only when the scan-results-available
 * broadcast arrives. It copies the list returned by getScanResults on c(owner) into the list from
 * e(owner), records the current time through a(owner, long), and then replaces d(owner) with a new
 * Timer that runs WifiScanTask after the delay from z(). It does nothing unless context, intent,
 * c, d and e are all non-null.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class WifiScanReceiver extends BroadcastReceiver {
	final com.aps.ak owner;

	private WifiScanReceiver(com.aps.ak owner){
		this.owner = owner;
	}
	
	public WifiScanReceiver (com.aps.ak owner, byte i) {
		this(owner);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any exception inside is caught and dropped, so onReceive always returns normally.
		try{
			if(context != null && intent != null && 
					com.aps.ak.c(owner) != null && 
					com.aps.ak.d(owner) != null && 
					com.aps.ak.e(owner) != null){
				if(intent.getAction()!=null){
					if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
						final List<ScanResult> scanResultList = com.aps.ak.c(owner).getScanResults();
						// Clearing first means the list holds only this scan's results. A null or
						// empty result leaves the list empty.
						synchronized (this) {
							com.aps.ak.e(owner).clear();
							com.aps.ak.a(owner, System.currentTimeMillis());
							if (scanResultList != null && scanResultList.size() > 0) {
								for (int i = 0; i < scanResultList.size(); i++) {
									final ScanResult scanResult = scanResultList.get(i);
									com.aps.ak.e(owner).add(scanResult);
								}
							}
						}
						final TimerTask wifiScanTask = new WifiScanTask(this);
						synchronized (this) {
							// Any earlier timer is cancelled before the new one is stored, so only
							// the newest WifiScanTask stays scheduled.
							if (com.aps.ak.d(owner) != null) {
								com.aps.ak.d(owner).cancel();
								com.aps.ak.a(owner, (Timer)null);
							}
							com.aps.ak.a(owner, new Timer());
							com.aps.ak.d(owner).schedule(wifiScanTask, com.aps.ak.z());
						}
					}
				}
			}
		}catch(Exception e){}
	}
}
