/*
 * Wraps an optional chat callback. On success it resets the helper's contact list to null and then
 * forwards the success; progress and error calls are forwarded unchanged.
 */
package unnamed;

import com.easemob.EMCallBack;
import com.welmenix.easemob.TriphareHXSDKHelper;

public class ClearContactsCallBack implements EMCallBack {
    final TriphareHXSDKHelper helper;
    final EMCallBack callBack;
    public ClearContactsCallBack(TriphareHXSDKHelper helper_, EMCallBack callBack_){
        this.helper=helper_;
        this.callBack=callBack_;
    }
    @Override
    public void onSuccess() {
        // The reset comes before the wrapped callback runs, so that callback already sees the
        // helper's contact list cleared.
        helper.setContactList(null);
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
