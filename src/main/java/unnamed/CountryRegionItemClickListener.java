/*
 * Drives a three-level country, state and city picker in which each level is a new
 * SelectCountryRegionActivity. The activity's tag tells which level is showing. A tap writes the
 * chosen name and code into slot 0, 1 or 2 of the static cityNames and cityCodes arrays shared by
 * all levels, and blanks the deeper slots. It then asks the database for child rows of the chosen
 * id and, if any exist, opens the next level with the next tag; otherwise, or at the city level,
 * it calls closeStack.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.CountryRegionInfor;
import com.welmenix.triphare.SelectCountryRegionActivity;

import java.util.List;

public class CountryRegionItemClickListener implements AdapterView.OnItemClickListener
{
    SelectCountryRegionActivity activity;

    public CountryRegionItemClickListener(SelectCountryRegionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int p, long id)
    {
        if (SelectCountryRegionActivity.getCountryRegionTag(activity).equals("CountryRegionTag"))
        {
            // position 0 clears the selection; countries start at position 1
            if (p == 0)
            {
                // Blanking all three slots leaves no country, state or city chosen.
                SelectCountryRegionActivity.getCityNames()[0] = "";
                SelectCountryRegionActivity.getCityNames()[1] = "";
                SelectCountryRegionActivity.getCityNames()[2] = "";
                SelectCountryRegionActivity.getCityCodes()[0] = "";
                SelectCountryRegionActivity.getCityCodes()[1] = "";
                SelectCountryRegionActivity.getCityCodes()[2] = "";
                activity.closeStack();
            }
            else
            {
                // Rows are one ahead of the region list here, so p 3 selects list entry 2.
                activity.getAdapter().setFocus(p - 1);
                activity.getAdapter().notifyDataSetChanged();
                SelectCountryRegionActivity.getCityNames()[0] = activity.getRegionList().get(p - 1).getName_();
                // Blanking the deeper slots keeps a state or city from an earlier pick from
                // staying with a new country.
                SelectCountryRegionActivity.getCityNames()[1] = "";
                SelectCountryRegionActivity.getCityNames()[2] = "";
                SelectCountryRegionActivity.getCityCodes()[0] = activity.getRegionList().get(p - 1).getCode_();
                SelectCountryRegionActivity.getCityCodes()[1] = "";
                SelectCountryRegionActivity.getCityCodes()[2] = "";
                List<CountryRegionInfor> inforList = SelectCountryRegionActivity.getDbOperator(activity).queryAddress
                        ("parent_id=?", activity.getRegionList().get(p - 1).getId_() + " ");
                // A null or empty result means the country has no states, so the choice ends here.
                if (inforList != null && inforList.size() > 0)
                {
                    Intent intent = new Intent(activity, SelectCountryRegionActivity.class);
                    Bundle b = new Bundle();
                    // The back tag is carried unchanged to each new level; LocInterfaceTag holds
                    // the parent id and titleStr the parent name.
                    b.putString("BackActivityTag", activity.getBackActivityTag());
                    b.putString("CountryRegionTag", "StateTag");
                    b.putString("LocInterfaceTag", "" + activity.getRegionList().get(p - 1).getId_());
                    b.putString("titleStr", "" + activity.getRegionList().get(p - 1).getName_());
                    intent.putExtras(b);
                    activity.startActivity(intent);
                }
                else
                {
                    activity.closeStack();
                }
            }
        }
        else if (SelectCountryRegionActivity.getCountryRegionTag(activity).equals("StateTag"))
        {
            // The state and city levels have no leading row, so p indexes the region list
            // directly.
            activity.getAdapter().setFocus(p);
            activity.getAdapter().notifyDataSetChanged();
            SelectCountryRegionActivity.getCityNames()[1] = activity.getRegionList().get(p).getName_();
            SelectCountryRegionActivity.getCityNames()[2] = "";
            SelectCountryRegionActivity.getCityCodes()[1] = activity.getRegionList().get(p).getCode_();
            SelectCountryRegionActivity.getCityCodes()[2] = "";
            List<CountryRegionInfor> inforList = SelectCountryRegionActivity.getDbOperator(activity).queryAddress
                    ("parent_id=?", "" + activity.getRegionList().get(p).getId_());
            // With no child cities the state itself is the final choice.
            if (inforList != null && inforList.size() > 0)
            {
                Intent intent = new Intent(activity, SelectCountryRegionActivity.class);
                Bundle b = new Bundle();
                b.putString("BackActivityTag", activity.getBackActivityTag());
                b.putString("CountryRegionTag", "CityTag");
                b.putString("LocInterfaceTag", "" + activity.getRegionList().get(p).getId_());
                b.putString("titleStr", "" + activity.getRegionList().get(p).getName_());
                intent.putExtras(b);
                activity.startActivity(intent);
            }
            else
            {
                activity.closeStack();
            }
        }
        else if (SelectCountryRegionActivity.getCountryRegionTag(activity).equals("CityTag"))
        {
            activity.getAdapter().setFocus(p);
            activity.getAdapter().notifyDataSetChanged();
            // City is the last level: the choice is stored and the stack closed without any
            // further query.
            SelectCountryRegionActivity.getCityNames()[2] = activity.getRegionList().get(p).getName_();
            SelectCountryRegionActivity.getCityCodes()[2] = activity.getRegionList().get(p).getCode_();
            activity.closeStack();
        }
    }
}
