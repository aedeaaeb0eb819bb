/*
 * Turns text typed in the create-location search field into location search requests, whose
 * results LocationSearchCallback shows; only onTextChanged does work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmenix.engine.SearchLocation1138Engine;
import com.welmenix.triphare.CreateLocationActivity;
import com.welmenix.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class LocationSearchWatcher implements TextWatcher {
	
	final CreateLocationActivity activity;
	
	public LocationSearchWatcher(CreateLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// runs on every text change, so each edit sends its own request; the button check runs even
		// when offline
		CreateLocationActivity.refreshCompleteButton(activity);
		String content=arg0.toString();
		if(NetWorkUtils.isNetwork(activity)){
			// Each request asks for page 1 ("pg") with "ty" 1 and the raw, untrimmed text as "iw",
			// so an emptied field is still sent.
			Map<String, Object> data=new HashMap<String, Object>();
			data.put("iw", content);
			data.put("pg", 1);
			data.put("ty", 1);
			SearchLocation1138Engine.getResult(new LocationSearchCallback(this), data,activity);
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

}
