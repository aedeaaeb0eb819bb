/*
 * Once the map finishes loading, shows the action bar's right button, but only when the activity's
 * type is 0 or 2. For other types the button is left as it was.
 */
package unnamed;

import android.view.View;

import com.amap.api.maps2d.AMap;
import com.welmenix.triphare.FootmarkLocationActivity;
import com.welmenix.triphare.R;

//脚印地图加载监听
public class FootmarkMapLoadedListener implements AMap.OnMapLoadedListener {
    final FootmarkLocationActivity activity;
    public FootmarkMapLoadedListener(FootmarkLocationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onMapLoaded() {
        if (FootmarkLocationActivity.getType(activity) == 0 || FootmarkLocationActivity.getType(activity) == 2) {
            FootmarkLocationActivity.getActionBar(activity).findViewById(R.id.right_button).setVisibility(View.VISIBLE);
        }
    }
}
