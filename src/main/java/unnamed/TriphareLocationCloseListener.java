/*
 * Closes the location picker. It first posts a LocationEvent holding null on the event bus, so
 * subscribers receive an event without a location, then finishes the activity.
 */
package unnamed;

import android.view.View;

import com.welmenix.otto.BusProvider;
import com.welmenix.otto.LocationEvent;
import com.welmenix.triphare.TriphareLocationActivity;

public class TriphareLocationCloseListener implements View.OnClickListener
{
	final TriphareLocationActivity activity;
	
	public TriphareLocationCloseListener(TriphareLocationActivity activity) 
	{
		this.activity	= activity;
	}
	
	@Override
	public void onClick(View view) {
		BusProvider.getInstance().post(new LocationEvent(null));
		activity.finish();
	}

}
