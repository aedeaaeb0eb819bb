/*
 * HTTP success callback that parses the carousel response into the builder's activity list, then
 * tells the builder's delegate whether any items arrived.
 */
package unnamed;

import com.welmenix.dialog.CarouselDialog;
import com.welmenix.engine.GetCarouselDialog1171Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.utils.EncodeUtils;

public class CarouselDataCallback extends HttpRequestCallBack {
	final CarouselDialog.Builder builder;
	public CarouselDataCallback(final CarouselDialog.Builder abuilder){
		this.builder = abuilder;
	}
	
	@Override
    public void onSuccess(String json) {
        super.onSuccess(json);
        // The byte order mark is stripped first so the parser does not see a leading BOM
        // character.
        final String result = EncodeUtils.removeBOM(json);
        CarouselDialog.Builder.setActivities(builder, GetCarouselDialog1171Engine.parseResult(result, CarouselDialog.Builder.getContext(builder)));
        // Null or zero-size results both go to onNoData; one or more items go to onGetData.
        if (CarouselDialog.Builder.getActivities(builder) != null && CarouselDialog.Builder.getActivities(builder).size()>0) {
        	CarouselDialog.Builder.getDelegate(builder).onGetData();
        } else {
        	CarouselDialog.Builder.getDelegate(builder).onNoData();
        }
    }
}
