/*
 * Receives the share-link response requested by the action sheet's index 1 and shows it as a QR
 * code. The parsed URL and the detail model's pn, pcn, img and psid fill a QRCodeModel of type
 * 1004. That model is passed to ShowQRCodeActivity under "qr_code_info". Errors get only the base
 * handling, so nothing is shown.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.welmenix.engine.GetSharePosition1144Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.QRCodeModel;
import com.welmenix.triphare.PositionMainActivity;
import com.welmenix.triphare.ShowQRCodeActivity;
import com.welmenix.utils.EncodeUtils;

class ShareQrCallback extends HttpRequestCallBack {
    /**
     * Reaches the activity through the listener that issued the request.
     */
    final ActionSheetClickListener parent;

    ShareQrCallback(ActionSheetClickListener actionSheetClickListener) {
        parent = actionSheetClickListener;
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {
        super.onError(error, isOnCallback);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        String shareUrl = EncodeUtils.removeBOM(content);
        shareUrl = GetSharePosition1144Engine.parseResult(shareUrl);
        // ActionSheetClickListener checked that the detail model was non-null before sending. The
        // model is read again here, at response time.
        QRCodeModel share = new QRCodeModel();
        share.setType(1004);
        share.setTt(PositionMainActivity.getDetailModel(parent.activity).getPn());
        share.setUrl(shareUrl);
        share.setDes(PositionMainActivity.getDetailModel(parent.activity).getPcn());
        share.setImg(PositionMainActivity.getDetailModel(parent.activity).getImg());
        share.setId(PositionMainActivity.getDetailModel(parent.activity).getPsid());
        Intent intent = new Intent(parent.activity, ShowQRCodeActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("qr_code_info", share);
        intent.putExtras(bd);
        parent.activity.startActivity(intent);
    }
}
