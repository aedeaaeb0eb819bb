/*
 * Reports a click on the left half of a FriendsBigItemViewHolder through getItemClickDelegate's
 * onItemClickListener. It passes the stored position and the holder's linearViewLeft.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SortAdapter;

public class SortFriendsLeftItemClickListener implements View.OnClickListener {
    final SortAdapter adapter;
    final int position;
    final SortAdapter.FriendsBigItemViewHolder holder;

    public SortFriendsLeftItemClickListener(SortAdapter sortAdapter, int position, SortAdapter.FriendsBigItemViewHolder friendsBigItemViewHolder) {
        this.adapter = sortAdapter;
        this.position = position;
        this.holder = friendsBigItemViewHolder;
    }

    @Override
    public void onClick(View v) {
        // The holder field is read at click time. If both this listener and the right one are
        // built with position 4, this one reports 4.
        SortAdapter.getItemClickDelegate(this.adapter).onItemClickListener(this.position, this.holder.linearViewLeft);
    }
}
