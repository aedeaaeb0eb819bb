/*
 * Handles a tap on an album row. It logs an analytics event with action "album", asks the photo
 * album activity to update its selection for the tapped position with -1 as the second argument,
 * and then makes the camera icon visible.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welmenix.triphare.PhotoAlbumActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoAlbumActivity activity;

    public AlbumItemClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "album");
        MobclickAgent.onEvent(activity, "K_1", map);
        PhotoAlbumActivity.updateSelection(activity, position, -1);
        activity.showCameraIcon();
    }
}
