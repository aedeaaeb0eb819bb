/*
 * Handles the reply to a gender save started from MyInfoGenderSheetListener. A failed request
 * shows the no-internet toast, and a reply that BaseEngine.parseBaseResult rejects sets the stored
 * SPUtils.PERSIONINFO_GENDER to -1. An accepted reply leaves storage as it was.
 */
package unnamed;

import com.welmenix.engine.BaseEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.R;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

class GenderSaveCallback extends HttpRequestCallBack {
    final MyInfoGenderSheetListener owner;

    GenderSaveCallback(MyInfoGenderSheetListener listener) {
        this.owner = listener;
    }

    @Override
    public void onError(Throwable error, boolean cancelled) {
        super.onError(error, cancelled);
        ScreenOutput.makeShort(this.owner.activity, this.owner.activity.getResources().getString(R.string.toast_no_internet));
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        if(!BaseEngine.parseBaseResult(result)) {
            SPUtils.setInt(this.owner.activity, SPUtils.PERSIONINFO_GENDER, -1);
        }

    }
}
