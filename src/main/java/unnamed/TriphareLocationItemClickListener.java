/*
 * Selects a location from the list and logs event AAD_1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welmenix.triphare.TriphareLocationActivity;
import com.umeng.analytics.MobclickAgent;

public class TriphareLocationItemClickListener implements AdapterView.OnItemClickListener
{
	final TriphareLocationActivity activity;
	
	public TriphareLocationItemClickListener(TriphareLocationActivity activity)
	{
		this.activity	= activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		// List positions run one ahead of data indexes, e.g. position 1 selects entry 0; position
		// 0 and positions past the last entry are ignored.
		int tmpPosition	= position-1;
		if(tmpPosition<0 || tmpPosition>=activity.locationListData.size())
			return;
		MobclickAgent.onEvent(activity, "AAD_1");
		activity.selectLocationItem(tmpPosition);
	}
	
	
}
