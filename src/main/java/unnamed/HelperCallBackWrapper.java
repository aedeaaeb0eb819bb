/*
 * Forwards success, progress and error calls unchanged to an optional chat callback.
 */
package unnamed;

import com.easemob.EMCallBack;
import com.welmenix.easemob.applib.controller.HXSDKHelper;

public class HelperCallBackWrapper implements EMCallBack {
    final HXSDKHelper helper;
    final EMCallBack callBack;
    public HelperCallBackWrapper(HXSDKHelper helper_, EMCallBack callBack_){
        this.helper=helper_;
        this.callBack=callBack_;
    }
    @Override
    public void onSuccess() {
        // With a null callback every event is a no-op, so callers can pass null when they need no
        // result.
        if(callBack != null){
                    callBack.onSuccess();
        }
    }

    @Override
    public void onProgress(int progress, String status) {
        if(callBack != null){
            callBack.onProgress(progress, status);
        }
    }

    @Override
    public void onError(int code, String message) {
        if(callBack != null){
            callBack.onError(code, message);
        }
    }
}
