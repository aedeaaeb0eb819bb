/*
 * Handler callback for the departure screen. It shows the first help layout while the stored
 * HELP_PAGE_SEVEN flag is false, and it shows a chosen label in the content text and the icon. Its
 * click listener starts the help chain that ends in the dismiss listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmenix.triphare.CreateDepartureActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.SPUtils;

public class CreateDepartureLabelHandler implements Handler.Callback {

    final CreateDepartureActivity activity;

    public CreateDepartureLabelHandler(CreateDepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!SPUtils.getBoolean(activity, SPUtils.HELP_PAGE_SEVEN, false)) {
            CreateDepartureActivity.getHelpLayout(activity).setVisibility(View.VISIBLE);
            // The flag is saved as soon as the help appears, not when it is dismissed, so a later
            // message never shows the help again.
            SPUtils.setBoolean(activity, SPUtils.HELP_PAGE_SEVEN,true);

            CreateDepartureActivity.getHelpLayout(activity).setOnClickListener(
                    new CreateDepartureHelpClickListener(this));
        }
        if(activity.labelInfor!=null){
            // The label text is getPtgc and getTgc joined by a space.
            CreateDepartureActivity.getContentText(activity).setLabelString(null,"",activity.labelInfor.getPtgc()+" "+activity.labelInfor.getTgc(),true);
            CreateDepartureActivity.getLabelIcon(activity).setImageResource(R.drawable.create_departrue_label_press);
        }
        // Returning false lets the Handler's own handleMessage still run.
        return false;
    }
}
