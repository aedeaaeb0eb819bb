/*
 * A click on the loading view, of any type, switches it to loading type 1 and asks MyInfoActivity
 * to reload the user info. The activity is reached through the owning MyInfoHandler.
 */
package unnamed;

import com.welmenix.triphare.MyInfoActivity;
import com.welmenix.views.LoadingView;

class MyInfoLoadingClickListener implements LoadingView.OnLoadingViewClickListener {
    final MyInfoHandler owner;

    MyInfoLoadingClickListener(MyInfoHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClickType(int type) {
        MyInfoActivity.getLoadingView(this.owner.activity).updateLoadingType(1);
        MyInfoActivity.loadUserInfo(this.owner.activity);
    }
}
