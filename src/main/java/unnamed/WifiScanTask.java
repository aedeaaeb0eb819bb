/*
 * On each run, calls startScan() on the object returned by ak.c(owner.owner), but only when bd.a
 * is true and that object is non-null.
 */
package unnamed;

import com.aps.ak;
import com.aps.bd;

import java.util.TimerTask;

/**
 * wifi扫描TimerTask，定时启动wifi扫描
 */
class WifiScanTask extends TimerTask
{

    private WifiScanReceiver owner;

    WifiScanTask(WifiScanReceiver wifidog)
    {
        owner = wifidog;
    }

    @Override
    public final void run()
    {
        // Any exception from the check or the scan call is swallowed, so it never leaves run() and
        // cannot stop the Timer thread from running later periods.
        try
        {
            if ((bd.a)&&(ak.c(owner.owner) != null))
                ak.c(owner.owner).startScan();
        }
        catch (Exception exception)
        {
            return;
        }
    }
}
