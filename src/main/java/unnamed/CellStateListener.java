/*
 * Forwards telephony callbacks for cell location, signal strength and service state into the
 * com.aps.a object passed in, using only static methods of com.aps.a and com.aps.t. Every callback
 * catches Throwable and only prints its stack trace.
 */
package unnamed;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

//监听基站
public class CellStateListener extends PhoneStateListener {
    public CellStateListener(final com.aps.a collector) {
        this.collector = collector;
    }

    final com.aps.a collector;

    @Override
    public void onCellLocationChanged(CellLocation cellLocation) {
        try {
            // Nothing is recorded for a null location, or while com.aps.a.a(collector) returns
            // true.
            if (cellLocation != null && !com.aps.a.a(collector)) {
                com.aps.a.a(collector, cellLocation);
                com.aps.a.a(collector, com.aps.t.a());
                com.aps.a.b(collector, com.aps.t.a());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSignalStrengthChanged(int asu) {
        try {
            // This value is passed on unchanged when the type read through com.aps.a.b is neither
            // 1 nor 2.
            int dbm = -113;
            int type = com.aps.a.b(collector);
            switch (type) {
                case 1:
                    // Both known types convert the asu reading through com.aps.t.a here. In
                    // onSignalStrengthsChanged below, type 2 reads getCdmaDbm instead.
                    dbm = com.aps.t.a(asu);
                    break;
                case 2:
                    dbm = com.aps.t.a(asu);
                    break;
                default:
                    break;
            }
            com.aps.a.a(collector, dbm);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        try {
            int dbm = -113;
            int type = com.aps.a.b(collector);
            switch (type) {
                case 1:
                    dbm = com.aps.t.a(signalStrength
                            .getGsmSignalStrength());
                    break;
                case 2:
                    dbm = signalStrength.getCdmaDbm();
                    break;
                default:
                    break;
            }
            com.aps.a.a(collector, dbm);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        try{
            // Only STATE_OUT_OF_SERVICE acts: it clears the collection returned by com.aps.a.c and
            // passes -113 to com.aps.a.b. All other states change nothing.
            switch (serviceState.getState()) {
                case ServiceState.STATE_OUT_OF_SERVICE: {
                    com.aps.a.c(collector).clear();
                    com.aps.a.b(collector, -113);
                }
                break;
                default:
                    break;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

    }
}
