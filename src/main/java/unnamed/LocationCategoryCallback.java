/*
 * HTTP callback for the location category request. On success the body goes through
 * EncodeUtils.removeBOM, is logged, and is parsed into CreateLocationCategoryModel items by
 * GetLocationCategory1134Engine. The list is passed to the activity's updateEmptyLayout. Errors
 * reach only the base class, so the activity receives no list on failure.
 */
package unnamed;

import com.welmenix.engine.GetLocationCategory1134Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.CreateLocationCategoryModel;
import com.welmenix.triphare.CreateLocationCategoryActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

public class LocationCategoryCallback extends HttpRequestCallBack {
	
	final CreateLocationCategoryActivity activity;
	
	public LocationCategoryCallback(CreateLocationCategoryActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onError(Throwable arg0, boolean arg1) {
		super.onError(arg0, arg1);
	}
	
	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		String real=EncodeUtils.removeBOM(result);
		ScreenOutput.logI(real);
		List<CreateLocationCategoryModel> models=GetLocationCategory1134Engine.parseResult(real);
		activity.updateEmptyLayout(models);
	}
	
}
