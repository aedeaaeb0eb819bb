/*
 * Picks a photo from the album list. The tapped item's image path goes back to the calling
 * activity under "image_path" with RESULT_OK, and the album then closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.triphare.SinglePhotoAlbumActivity;

//单个相册点击事件
public class SinglePhotoAlbumItemClickListener implements AdapterView.OnItemClickListener {
	final SinglePhotoAlbumActivity activity;
	
	public SinglePhotoAlbumItemClickListener(SinglePhotoAlbumActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String url = activity.PhotoAlbumList.get(position).getImagePath();
		// A null or empty path is ignored, and the album stays open.
		if(url != null && !"".equals(url)){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("image_path", url);
			intent.putExtras(bundle);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
