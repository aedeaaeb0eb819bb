package unnamed;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.welmenix.model.AddLocationModel;
import com.welmenix.triphare.AddLocationActivity;
import com.welmenix.utils.StringUtils;

import java.util.List;

/**
 * Turns AMap input tips into rows of the activity's search list.
 */
public class AddLocationInputTipsListener implements Inputtips.InputtipsListener {
    final AddLocationActivity activity;

    public AddLocationInputTipsListener(AddLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Any other rCode leaves both the list and the adapter untouched.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            // A null or empty tip list leaves no rows: tips of an earlier word are not offered.
            activity.searchListData.clear();
            if (tipList != null && tipList.size() > 0) {

                for (int i = 0; i < tipList.size(); i++) {
                    AddLocationModel model = new AddLocationModel();
                    model.setTitle(tipList.get(i).getName());
                    model.setAddress(StringUtils.filtrationCity(tipList.get(i).getDistrict()));
                    // Tips give no coordinates here, so both are set to -1.
                    model.setLatitude(-1);
                    model.setLongitude(-1);
                    activity.searchListData.add(model);
                }
            }

            activity.searchLocationAdapter.notifyDataSetChanged();
        }
    }
}
