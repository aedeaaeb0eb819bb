/*
 * Receives messages carrying region lists for the country selection screen, hands each list to the
 * activity and then refreshes it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.CountryRegionInfor;
import com.welmenix.triphare.SelectCountryRegionActivity;

import java.util.List;

public class CountryRegionHandler extends Handler
{
    SelectCountryRegionActivity activity;

    public CountryRegionHandler(SelectCountryRegionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // Codes 0, 1 and 2 are handled alike: obj must be a List of CountryRegionInfor, which is
        // stored and shown; any other what is ignored.
        switch (msg.what)
        {
            case 0:
                activity.setRegionList((List<CountryRegionInfor>) msg.obj);
                activity.refreshList();
                break;
            case 1:
                activity.setRegionList((List<CountryRegionInfor>) msg.obj);
                activity.refreshList();
                break;
            case 2:
                activity.setRegionList((List<CountryRegionInfor>) msg.obj);
                activity.refreshList();
                break;
        }

    }
}
