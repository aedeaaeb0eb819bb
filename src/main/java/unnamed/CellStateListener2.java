/*
 * Forwards telephony callbacks to static methods of ak, passing the held manager with the current
 * time, the cell location, an in-service flag, two parsed integers or a converted signal value.
 * Each callback wraps its work in a catch-all. Any exception, such as a NumberFormatException from
 * parsing, is dropped, and the superclass call after it is then skipped.
 */
package unnamed;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import com.aps.ak;

public final class CellStateListener2 extends PhoneStateListener {

	private ak manager;

	private CellStateListener2(ak manager) {
		super();
		this.manager = manager;
	}

	CellStateListener2(ak manager, byte unused) {
		this(manager);
	}

	/**
	 * 基站位置发生变化时回调，记录更新时间并更新位置信息
	 **/
	public final void onCellLocationChanged(CellLocation cellLocation) {
		try {
			ak.b(manager, System.currentTimeMillis());
			ak.a(manager, cellLocation);
			super.onCellLocationChanged(cellLocation);
		} catch (Exception e) {
		}
	}

	/**
	 * 手机的服务状态发送变化
	 **/
	public final void onServiceStateChanged(ServiceState serviceState) {

		try {
			if (serviceState.getState() == ServiceState.STATE_IN_SERVICE) {
				ak.a(manager, true);
				String[] result = ak.a(ak.f(manager));
				// Both array elements must parse as integers, or the callback ends here without
				// reaching the superclass.
				ak.a(manager, Integer.parseInt(result[0]));
				ak.b(manager, Integer.parseInt(result[1]));
			} else {
				ak.a(manager, false);
			}
			super.onServiceStateChanged(serviceState);
		} catch (Exception e) {
		}
	}

	/**
	 * 信号强度发送变化，就会回调的
	 **/
	public final void onSignalStrengthsChanged(
			SignalStrength signalStrength) {
		try {
			if (ak.g(manager)) {
				ak.c(manager, signalStrength
						.getCdmaDbm());
			} else {
				ak.c(manager, signalStrength
						.getGsmSignalStrength());
				// The GSM reading is in ASU (0–31, or 99 for unknown per the platform API). The
				// value read back through ak.h maps 99 to -1 and anything else to ASU*2-113, so 20
				// becomes -73 dBm.
				if (ak.h(manager) == 99) {
					ak.c(manager, -1);
				} else {
					ak.c(manager, ak.h(manager) * 2 - 113);
				}
			}
			super.onSignalStrengthsChanged(signalStrength);
		} catch (Exception e) {
		}
	}

}
