/*
 * Handles clicks on the footmark map's close control. It marks the sheet as not shown but logs no
 * analytics event, unlike the cancel path.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.FootmarkLocationActivity;

//足迹地图关闭窗口点击事件
public class FootmarkLocationCloseListener implements View.OnClickListener {
    final FootmarkLocationActivity activity;
    public FootmarkLocationCloseListener(FootmarkLocationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        FootmarkLocationActivity.setSheetShown(activity,false);
    }
}
