/*
 * Makes sure the APK, image cache and camera directories given by FileUtils exist, creating each
 * missing one together with its parents.
 */
package unnamed;

import com.welmenix.triphare.SplashActivity;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.ScreenOutput;

import java.io.File;

//创建文件目录
public class DirectoryCreateTask implements Runnable {
	final SplashActivity activity;
	
	public DirectoryCreateTask(SplashActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		FileUtils fileUtils = new FileUtils(activity);
		File apkFile = new File(fileUtils.getApkFloder());
		File imageFile = new File(fileUtils.getImageCachePath());
		File cacheFile = new File(fileUtils.getCameraPath());

		// A failed mkdirs is only logged, so the task goes on with the next directory. A directory
		// that already exists is left as it is.
		if (!apkFile.exists()) {
			if (!apkFile.mkdirs()) {
				ScreenOutput.logI("apkFile.mkdirs() ERROR !");
			}
		}
		if (!imageFile.exists()) {
			if (!imageFile.mkdirs()) {
				ScreenOutput.logI("imageFile.mkdirs() ERROR !");
			}
		}
		if (!cacheFile.exists()) {
			if (!cacheFile.mkdirs()) {
				ScreenOutput.logI("cacheFile.mkdirs() ERROR !");
			}
		}
	}
}
