/*
 * When the loading view's button is clicked, switches that view to type 1 and then requests the
 * user info again for the activity reached through the creating handler.
 */
package unnamed;

import com.welmenix.triphare.UserNameCardActivity;
import com.welmenix.views.LoadingView;

class UserNameCardRetryListener implements LoadingView.OnLoadingViewClickListener {

    final UserNameCardHandler handler;

    UserNameCardRetryListener(UserNameCardHandler hand) {
        handler = hand;
    }

    @Override
    public void onClickType(int typeFlag) {
        UserNameCardActivity.getLoadingView(handler.activity).updateLoadingType(1);
        UserNameCardActivity.requestUserInfoOf(handler.activity);
    }

}
