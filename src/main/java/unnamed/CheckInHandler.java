/*
 * Turns a check-in result message into navigation. For what 1, msg.obj holds a path string. That
 * path and fields copied from the activity's current detail model go into a new PositionModel,
 * which is passed to CreateNoteActivity under "location". Any other what shows a failure toast.
 * Returning false lets the Handler's own handleMessage run as well.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welmenix.model.PositionModel;
import com.welmenix.triphare.CreateNoteActivity;
import com.welmenix.triphare.PositionMainActivity;
import com.welmenix.utils.ScreenOutput;

public class CheckInHandler implements Handler.Callback {
    private PositionMainActivity activity;

    public CheckInHandler(PositionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Precondition: the activity's detail model must be loaded. Each getter call below
                // reads it again from the activity.
                PositionModel model = new PositionModel();
                model.setPath((String) msg.obj);
                model.setPsid(PositionMainActivity.getDetailModel(activity).getPsid());
                model.setPs(PositionMainActivity.getDetailModel(activity).getPs());
                model.setPn(PositionMainActivity.getDetailModel(activity).getPn());
                model.setPcn(PositionMainActivity.getDetailModel(activity).getPcn());
                model.setAd(PositionMainActivity.getDetailModel(activity).getAd());
                model.setCtn(PositionMainActivity.getDetailModel(activity).getCtn());
                model.setImg(PositionMainActivity.getDetailModel(activity).getImg());
                Intent intent = new Intent(activity, CreateNoteActivity.class);
                Bundle bundle = new Bundle();
                // An explicit null is stored under "create_label", next to the location model.
                bundle.putSerializable("create_label", null);
                bundle.putSerializable("location", model);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            // What 2 and any unknown code share the failure toast.
            case 2:
            default:
                ScreenOutput.makeShort(activity, "签到失败！");
                break;
        }
        return false;
    }
}
