/*
 * Drives the create-location request. onStarted hides the create button and shows a loading
 * dialog, and both onError and onSuccess restore them. On success, a non-empty psid from
 * CreateLocation1136Engine fills activity.position from the request params and the map point. The
 * preview image's drawing cache is then saved to the image cache path, and LocationCreateHandler
 * receives the save result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.welmenix.engine.CreateLocation1136Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.CreateLocationActivity;
import com.welmenix.utils.BitmapUtils;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.Map;

public class LocationCreateCallback extends HttpRequestCallBack {
	
	final CreateLocationActivity activity;
	/**
	 * Request parameters; onSuccess reads "ad", "pn", "ctn", "pcn" and "psi" from them, so each
	 * key must be present with a non-null value or toString throws.
	 */
	final Map params;
	
	public LocationCreateCallback(CreateLocationActivity activity, Map params) {
		super();
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onStarted() {
		super.onStarted();
		
		CreateLocationActivity.getCreateButton(activity).setVisibility(View.INVISIBLE);
		activity.showLoadingDialog();
	}
	
	@Override
	public void onError(Throwable arg0, boolean arg1) {
		super.onError(arg0, arg1);
		CreateLocationActivity.getCreateButton(activity).setVisibility(View.VISIBLE);
		activity.dismissLoadingDialog();
	}
	
	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		String real=EncodeUtils.removeBOM(result);
		ScreenOutput.logI(real);
		String psid=CreateLocation1136Engine.parseResult(real);
		// A null or empty psid skips all of this; the button and dialog are restored with no
		// message.
		if(psid!=null&&psid.length()>0){
			activity.position.setPsid(psid);
			activity.position.setAd(params.get("ad").toString());
			activity.position.setPn(params.get("pn").toString());
			activity.position.setCtn(params.get("ctn").toString());
			activity.position.setPcn(params.get("pcn").toString());
			activity.position.setImg(params.get("psi").toString());
			activity.position.setLatitude(activity.latLonPoint.getLatitude());
			activity.position.setLongitude(activity.latLonPoint.getLongitude());
			
			// Destroying the old cache before enabling it makes getDrawingCache build a bitmap of
			// the current preview.
			CreateLocationActivity.getPreviewImg(activity).destroyDrawingCache();
			CreateLocationActivity.getPreviewImg(activity).setDrawingCacheEnabled(true);
			Bitmap bitmap=CreateLocationActivity.getPreviewImg(activity).getDrawingCache();
			FileUtils fileUtils=new FileUtils(activity);
			if(bitmap!=null){
				Handler createHandler=new Handler(new LocationCreateHandler(this));
				// The file name is BitmapUtils.getHashString of the current time in milliseconds,
				// saved at quality 100.
				BitmapUtils.saveImageFile(bitmap, fileUtils.getImageCachePath(), BitmapUtils.getHashString(System.currentTimeMillis()+""), 100, createHandler);
			}else{
				ScreenOutput.makeShort(activity, "位置创建失败");
			}
		}
		// These run right after the save is started, not after the handler gets its result.
		CreateLocationActivity.getCreateButton(activity).setVisibility(View.VISIBLE);
		activity.dismissLoadingDialog();
	}
}
