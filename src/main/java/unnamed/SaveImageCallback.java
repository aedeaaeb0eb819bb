package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welmenix.utils.ScreenOutput;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.xutils.common.Callback;

//保存图片
class SaveImageCallback implements Callback.CacheCallback<File> {
	final SaveImageClickListener clickListener;
	private final String imageURL;
	
	SaveImageCallback(SaveImageClickListener clickListener){
		this.clickListener = clickListener;
		this.imageURL = clickListener.activity.showImages.get(clickListener.activity.imagePosition);
	}
	
	@Override
	public void onCancelled(Callback.CancelledException cex) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ScreenOutput.makeShort(clickListener.activity, "图片保存失败");
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onSuccess(File result) {
		// xUtils passes null here when onCache trusted the cached file, which is saved already
		if (result != null) {
			saveDownloadedImage(result);
		}
	}

	/**
	 * A cached file is saved the same way and taken as the result, so no download follows.
	 */
	@Override
	public boolean onCache(File result) {
		saveDownloadedImage(result);
		return true;
	}
	
	/**
	 * Names the file after the last URL segment minus its last four characters, so ".../ab12.jpg"
	 * gives "ab12". A segment of four characters or fewer uses the current time in milliseconds
	 * instead.
	 */
	public void saveDownloadedImage(File file){
		if (file!=null) {
			try {
				// Uses the URL of the image shown when the save was requested.
				String iid=imageURL.substring(imageURL.lastIndexOf("/")+1,imageURL.length());
				if(iid.length()>4){
					iid=iid.substring(0,iid.length()-4);
				}else{
					iid=System.currentTimeMillis()+"";
				}
				FileInputStream fis = new FileInputStream(file);
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(fis);
				} finally {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				clickListener.activity.saveImage(iid, bitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				ScreenOutput.makeShort(clickListener.activity, "图片保存失败");
			}
		} else {
			// A null file is reported as a failure, the same as a missing one.
			ScreenOutput.makeShort(clickListener.activity, "图片保存失败");
		}
	}
}
