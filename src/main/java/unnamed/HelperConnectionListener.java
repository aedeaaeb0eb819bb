/*
 * Routes chat connection events to the helper. A connect goes straight to the helper's connected
 * handler, and a disconnect is sorted by its error code into account-removed, conflict or generic
 * disconnect handling.
 */
package unnamed;

import com.easemob.EMConnectionListener;
import com.welmenix.easemob.applib.controller.HXSDKHelper;

public class HelperConnectionListener implements EMConnectionListener{
    final HXSDKHelper helper;
    
    public HelperConnectionListener(HXSDKHelper helper_){
        this.helper=helper_;
    }
    @Override
    public void onDisconnected(int error) {
        // -1023: current account removed, -1014: connection conflict
        if (error == -1023) {
            helper.onCurrentAccountRemoved();
        }else if (error == -1014) {
            helper.onConnectionConflict();
        } else {
            // Any other code is passed through to the helper unchanged.
            helper.onConnectionDisconnected(error);
        }
    }

    @Override
    public void onConnected() {
        helper.onConnectionConnected();
    }

}
