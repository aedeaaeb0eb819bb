/*
 * Sends a follow tap on a recommended user to the RecommendFriendsAdapter delegate. It passes the
 * captured user model and the holder's recommendUserFollow view, not the view that was clicked.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.RecommendFriendsAdapter;
import com.welmenix.model.UserInforModel;

public class RecommendFriendsFollowClickListener implements View.OnClickListener {
    final RecommendFriendsAdapter adapter;
    final UserInforModel user;
    /**
     * The holder's field is read at click time. If the holder has been rebound, its current
     * recommendUserFollow view is the one passed, while the user stays the one captured here.
     */
    final RecommendFriendsAdapter.ViewHolder holder;

    public RecommendFriendsFollowClickListener(RecommendFriendsAdapter recommendFriendsAdapter, UserInforModel userInforModel, RecommendFriendsAdapter.ViewHolder viewHolder) {
        this.adapter = recommendFriendsAdapter;
        this.user = userInforModel;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        RecommendFriendsAdapter.getDelegate(this.adapter).onClickDynamicRecommendedFollowFriends(this.user, this.holder.recommendUserFollow);
    }
}
