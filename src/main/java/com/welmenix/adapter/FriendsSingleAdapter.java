/*
 * Shows one row per user with avatar, name, gender image and an optional follow button. Rows are
 * reused through a view holder filled by xUtils injection. The follow icon uses the relation codes
 * defined in FriendsAdapter, and the signed-in user's own row never shows the button. The delegate
 * is either cast from the Context or passed in explicitly, and getDelegate exposes it.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.button.ElasticityButton;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.FriendsSingleFollowClickListener;

/**
 * 我的好友/他的好友适配
 */
public class FriendsSingleAdapter extends BaseImageListAdapter {

    private Context context;
    private FriendsSingleAdapterDelegate delegate = null;
    private List<UserInforModel> userList = new ArrayList<UserInforModel>();
    //是否显示加关注
    private boolean followVisible = false;

    /**
     * The context must implement FriendsSingleAdapterDelegate, or the cast throws
     * ClassCastException.
     */
    public FriendsSingleAdapter(Context context, List<UserInforModel> userList, boolean followVisible) {
        super();
        this.context = context;
        this.userList = userList;
        this.followVisible = followVisible;
        this.delegate = (FriendsSingleAdapterDelegate) context;
    }

    /**
     * Takes the delegate directly, so the context does not need to implement the interface.
     */
    public FriendsSingleAdapter(Context context, List<UserInforModel> userList, boolean followVisible, FriendsSingleAdapterDelegate delegate) {
        super();
        this.context = context;
        this.userList = userList;
        this.followVisible = followVisible;
        this.delegate = delegate;
    }

    /**
     * Read only inside getView, so the change shows once rows are bound again.
     */
    public void setShowFollow(boolean followVisible) {
        this.followVisible = followVisible;
    }

    public boolean isShowFollow() {
        return this.followVisible;
    }

    public static FriendsSingleAdapterDelegate getDelegate(FriendsSingleAdapter adapter) {
        return adapter.delegate;
    }

    public static interface FriendsSingleAdapterDelegate {
        void onClickItemFollow(int position, View view);
    }

    @Override
    public int getCount() {
        // No tips row and no null check: userList must be non-null.
        return userList.size();
    }

    //方法重写,不再是默认的0
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        FriendsSingleItemViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_friends_single_item, null);
            holder = new FriendsSingleItemViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (FriendsSingleItemViewHolder) convertView.getTag();
        }
        UserInforModel mode = userList.get(position);
        if (mode != null) {
            holder.friendsSingleUserIcon.setImageURI(Uri.parse(mode.getFu()));
            holder.friendsSingleUserName.setText(mode.getNn());
            // A gender value of 0 shows the female image and any other value the male image;
            // setImageResource needs no bounds, unlike compound drawables.
            holder.friendsSingleUserGender.setImageResource((mode.getGd() == 0 ? R.drawable.female_icon : R.drawable.male_icon));
            //关注他
            if (followVisible) {
                switch (mode.getFo()) {
                    case FriendsAdapter.FRIENDS_ATTENTION_HISCONCERN:
                    case FriendsAdapter.FRIENDS_ATTENTION_UNRELATED:
                        holder.friendsSingleFollow.setButtonIcon(R.drawable.follow_add);
                        break;
                    case FriendsAdapter.FRIENDS_ATTENTION_MYCONCERN:
                        holder.friendsSingleFollow.setButtonIcon(R.drawable.follow_complete);
                        break;
                    case FriendsAdapter.FRIENDS_ATTENTION_RELATED:
                        holder.friendsSingleFollow.setButtonIcon(R.drawable.follow_mutual);
                        break;
                    default:
                        break;
                }
                // Visibility is set in both branches so reused rows are reset. For the signed-in
                // user the button is GONE and gets no new listener; for others it is shown with a
                // listener built with this adapter and the row position.
                if (SPUtils.getString(context, SPUtils.USERGUID, "").equals(
                        mode.getFid())) {
                    holder.friendsSingleFollow.setVisibility(View.GONE);
                } else {
                    holder.friendsSingleFollow.setVisibility(View.VISIBLE);
                    holder.friendsSingleFollow.setOnClickListener(new FriendsSingleFollowClickListener(
                            this, position));
                }
            } else {
                // With follow turned off, every row's button is removed from layout.
                holder.friendsSingleFollow.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * 单个用户项画面
     */
    public static class FriendsSingleItemViewHolder {
        //用户头像
        @ViewInject(R.id.friends_single_icon)
        public SimpleDraweeView friendsSingleUserIcon;
        //用户姓名
        @ViewInject(R.id.friends_single_name)
        public TextView friendsSingleUserName;
        //用户性别
        @ViewInject(R.id.friends_single_gender)
        public ImageView friendsSingleUserGender;
        //关注他
        @ViewInject(R.id.friends_single_follow)
        public ElasticityButton friendsSingleFollow;
    }
}
