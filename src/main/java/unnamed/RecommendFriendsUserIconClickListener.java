/*
 * Reports a tap on a recommended user's icon by handing only that user's fid to the delegate's
 * onClickDynamicUserIcon.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.RecommendFriendsAdapter;
import com.welmenix.model.UserInforModel;

public class RecommendFriendsUserIconClickListener implements View.OnClickListener {
    final RecommendFriendsAdapter adapter;
    final UserInforModel user;

    public RecommendFriendsUserIconClickListener(RecommendFriendsAdapter recommendFriendsAdapter, UserInforModel userInforModel) {
        this.adapter = recommendFriendsAdapter;
        this.user = userInforModel;
    }

    @Override
    public void onClick(View v) {
        // getFid is called when the click happens, not at construction, so the id the model holds
        // at that moment is sent.
        RecommendFriendsAdapter.getDelegate(this.adapter).onClickDynamicUserIcon(this.user.getFid());
    }
}
