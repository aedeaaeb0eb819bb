/*
 * Returns the chosen photo from UserIconPhotoAlbumActivity to its caller. The clicked row's image
 * path is looked up by position in PhotoAlbumList and put under "image_path" in the result Intent
 * with RESULT_OK, and then the activity finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.triphare.UserIconPhotoAlbumActivity;

public class PhotoAlbumItemClickListener implements AdapterView.OnItemClickListener {

    final UserIconPhotoAlbumActivity activity;

    public PhotoAlbumItemClickListener(UserIconPhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String imgPath = activity.PhotoAlbumList.get(position).getImagePath();
        // A null or empty path sets no result and leaves the album open, so the click has no
        // effect.
        if (imgPath != null && !"".equals(imgPath)) {
            Intent intent = new Intent();
            Bundle sendBundle = new Bundle();
            sendBundle.putString("image_path", imgPath);
            intent.putExtras(sendBundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }

    }

}
