/*
 * Reports a click on the right half of a FriendsBigItemViewHolder, passing position + 1 and the
 * holder's linearViewRight.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SortAdapter;

public class SortFriendsRightItemClickListener implements View.OnClickListener {
    final SortAdapter adapter;
    final int position;
    final SortAdapter.FriendsBigItemViewHolder holder;

    public SortFriendsRightItemClickListener(SortAdapter sortAdapter, int position, SortAdapter.FriendsBigItemViewHolder friendsBigItemViewHolder) {
        this.adapter = sortAdapter;
        this.position = position;
        this.holder = friendsBigItemViewHolder;
    }

    @Override
    public void onClick(View v) {
        // One holder therefore covers two consecutive indexes: built with position 4, the right
        // half reports 5. The addition is not range-checked.
        SortAdapter.getItemClickDelegate(this.adapter).onItemClickListener(this.position + 1, this.holder.linearViewRight);
    }
}
