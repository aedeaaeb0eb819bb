/*
 * Runs on its own thread to read country/region, state or city records from the activity's
 * database and pass them to the activity's handler as a Message. The activity's country region tag
 * picks the query. "CountryRegionTag" loads every row whose type_ is "countryregion". "StateTag"
 * and "CityTag" load the rows whose parent_id equals the loc interface tag. The list travels as
 * msg.obj with what set to 0, 1 or 2, so the handler can tell the three levels apart.
 */
package unnamed;

import android.os.Message;

import com.welmenix.model.CountryRegionInfor;
import com.welmenix.triphare.SelectCountryRegionActivity;

import java.util.List;

//加载国家或地区名字
public class AddressLoaderThread extends Thread {
	final SelectCountryRegionActivity activity;
	
	public AddressLoaderThread(SelectCountryRegionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		List<CountryRegionInfor> countryList;
		// Nothing is sent when the tag is null or is none of the three handled values. Nothing is
		// sent when the query returns null either. The state and city branches also need a
		// non-null loc interface tag.
		if(SelectCountryRegionActivity.getCountryRegionTag(activity) != null){
			if(SelectCountryRegionActivity.getCountryRegionTag(activity).equals("CountryRegionTag")){
				countryList = SelectCountryRegionActivity.getDbOperator(activity).queryAddress("type_=?", "countryregion");
				if(countryList!=null){
					Message msg = SelectCountryRegionActivity.getHandler(activity).obtainMessage(0);
					msg.obj = countryList;
					msg.sendToTarget();
				}
			}else if(SelectCountryRegionActivity.getCountryRegionTag(activity).equals("StateTag") && SelectCountryRegionActivity.getLocInterfaceTag(activity) != null){
				List<CountryRegionInfor> stateList = SelectCountryRegionActivity.getDbOperator(activity).queryAddress("parent_id=?", SelectCountryRegionActivity.getLocInterfaceTag(activity));
				if(stateList!=null){
					Message msg = SelectCountryRegionActivity.getHandler(activity).obtainMessage(1);
					msg.obj = stateList;
					msg.sendToTarget();
				}
			}else if(SelectCountryRegionActivity.getCountryRegionTag(activity).equals("CityTag") && SelectCountryRegionActivity.getLocInterfaceTag(activity)!=null){
				List<CountryRegionInfor> cityList = SelectCountryRegionActivity.getDbOperator(activity).queryAddress("parent_id=?", SelectCountryRegionActivity.getLocInterfaceTag(activity));
				if(cityList!=null){
					Message msg = SelectCountryRegionActivity.getHandler(activity).obtainMessage(2);
					msg.obj = cityList;
					msg.sendToTarget();
				}
			}
		}
	}
	
}
