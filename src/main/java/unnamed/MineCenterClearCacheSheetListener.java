/*
 * Runs when the clear-cache sheet item is chosen. It deletes the image cache path, reads the
 * remaining size back from disk into the size label, and then shows a toast.
 */
package unnamed;

import android.widget.Toast;

import com.welmenix.dialog.ActionSheetDialog;
import com.welmenix.triphare.MineCenterActivity;
import com.welmenix.utils.FileUtils;

import java.io.File;

public class MineCenterClearCacheSheetListener implements ActionSheetDialog.OnSheetItemClickListener{

	final MineCenterActivity activity;
	
	public MineCenterClearCacheSheetListener(MineCenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(int which) {
		try{
			FileUtils.deleteFile(new File(MineCenterActivity.getFileUtils(activity).getImageCachePath()));
			// The size is measured again after deletion instead of being set to zero, so the label
			// shows whatever is still on disk.
			MineCenterActivity.getFileSizeText(activity).setText(MineCenterActivity.getFileSizeUtils(activity).FormatFileSize(MineCenterActivity.getFileSizeUtils(activity).getFileSize(new File(MineCenterActivity.getFileUtils(activity).getImageCachePath()))));
		}catch(Exception e){
			// An exception only prints a stack trace. The toast below sits outside the try block
			// and runs in either case.
			e.printStackTrace();
		}
		
		Toast.makeText(activity.getApplicationContext(), "缓存清除成功", Toast.LENGTH_SHORT).show();
		
	}

}
