/*
 * Receives location updates from the GPS provider, filters them, and passes accepted fixes to the
 * y collector given to the constructor. onLocationChanged first requires a fix whose provider is
 * GPS and whose latitude and longitude lie strictly inside their ranges. It then compares speed
 * against y.g() and y.i() to pick one of y.h(), y.j() or y.k(), and passes that value, and ten
 * times it, to com.aps.ay. A fix reaches the collector only when y.b(collector).a() is true, after
 * it has been re-stamped with the current time. The provider status callbacks do nothing.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.aps.y;

import java.text.SimpleDateFormat;

/**
 * 基于Android的Location Based Service的GPS Provider Location
 * Listener,此监听器将位置变化的事件传递到位置收集器
 */
public final class GpsLocationListener implements LocationListener {
    /** gps位置收集器 */
    private y collector;

    public GpsLocationListener(y locationCollector) {
        super();
        collector = locationCollector;
    }
    
    /**
     * 检查是否为有效的GPS location
     * */
    private static boolean isValidGpsLocation(final Location loc) {
        // Latitude must lie strictly between -90 and 90 and longitude strictly between -180 and
        // 180, so a fix at exactly 90.0 or -180.0 is rejected. The provider name is compared
        // ignoring case.
        return loc != null && LocationManager.GPS_PROVIDER.equalsIgnoreCase(loc.getProvider()) && loc.getLatitude() > -90.0d && loc.getLatitude() < 90.0d
            && loc.getLongitude() > -180.0d && loc.getLongitude() < 180.0d;
    }

    @Override
    public final void onLocationChanged(final Location loc) {
        try {
              long collectGpsTime = loc.getTime();
              long curTime = System.currentTimeMillis();
              SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
              String gpsTimeString = format.format(collectGpsTime);
              String curTimeString = format.format(curTime);

              // A fix with a zero or negative timestamp falls back to wall-clock time. This value,
              // not the later re-stamped time, is what the four-argument collector call receives.
              if (collectGpsTime <= 0)
                  collectGpsTime = curTime;

              if (loc != null && isValidGpsLocation(loc)) {

                  // Speed is checked against y.g() first, so that branch is taken whenever speed
                  // exceeds y.g(), whatever y.i() is. A speed exactly equal to a threshold falls
                  // through to the next branch. Each branch passes a value to com.aps.ay.a and ten
                  // times the same value to com.aps.ay.b.
                  if (loc.getSpeed() > y.g()) {
                      com.aps.ay.a(y.h());
                      com.aps.ay.b(10 * y.h());
                  } else if (loc.getSpeed() > y.i()) {
                      com.aps.ay.a(y.j());
                      com.aps.ay.b(10 * y.j());
                  } else {
                      com.aps.ay.a(y.k());
                      com.aps.ay.b(10 * y.k());
                  }

                  y.b(collector).a();
                  isValidGpsLocation(loc);

                  if (y.b(collector).a() && isValidGpsLocation(loc)) {
                      // The fix's own time is overwritten with the current time before it is
                      // stored. The Location then carries receipt time, while collectGpsTime keeps
                      // the original GPS time, or the fallback.
                      loc.setTime(System.currentTimeMillis());
                      y.a(collector, System.currentTimeMillis());
                      y.a(collector, loc);
                      // When y.c(collector) is true, the fix is not forwarded and a message string
                      // is passed to the collector instead.
                      if (!y.c(collector))
                      {
                          y.a(collector, loc, 0, collectGpsTime);
                      } else {
                          y.a(collector, "new location in indoor collect");
                      }
                  }
              }
          } catch (Exception e) {
        	  
          }
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
