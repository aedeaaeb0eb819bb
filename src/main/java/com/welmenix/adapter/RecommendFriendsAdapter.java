/*
 * Binds one RecyclerView row per recommended user, showing an avatar loaded from a URI into a
 * Fresco SimpleDraweeView, the nickname and a follow button whose icon reflects the user's follow
 * state. The Context passed in must implement DynamicAdapter's delegate interface because the
 * constructor casts it, and the click listener classes reach it through the static getDelegate
 * accessor. Holders are created in onCreateViewHolder with xUtils field injection and filled in
 * onBindViewHolder.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.views.button.ElasticityButton;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.RecommendFriendsUserIconClickListener;
import unnamed.RecommendFriendsFollowClickListener;

public class RecommendFriendsAdapter extends RecyclerView.Adapter<RecommendFriendsAdapter.ViewHolder>
{
    private Context context = null;
    private DynamicAdapter.DynamicAdapterDelegate delegate = null;
    private List<UserInforModel> users = null;

    // Gives the click listeners access to the delegate.
    public static DynamicAdapter.DynamicAdapterDelegate getDelegate(RecommendFriendsAdapter adapter)
    {
        return adapter.delegate;
    }

    public RecommendFriendsAdapter(Context context,
                                   List<UserInforModel> users)
    {
        this.context = context;
        // Throws ClassCastException here if the context does not implement
        // DynamicAdapter.DynamicAdapterDelegate.
        this.delegate = (DynamicAdapter.DynamicAdapterDelegate) this.context;
        this.users = users;
    }

    /**
     * Reads the list directly, so an index outside it throws IndexOutOfBoundsException.
     */
    public UserInforModel getItemData(int index)
    {
        return users.get(index);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated without a parent view, after which the annotated holder fields are injected
        // from this view.
        View view = View.inflate(context, R.layout.view_recommend_friends, null);
        ViewHolder holder = new ViewHolder(view);
        x.view().inject(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        final UserInforModel user = users.get(position);
        // The fu value is parsed as the avatar image URI.
        holder.recommendUserIcon.setImageURI(Uri.parse(user.getFu()));
        holder.recommendUserName.setText(user.getNn());
        holder.recommendUserIcon.setOnClickListener(new RecommendFriendsUserIconClickListener(this, user));

        // An fo of -2 or -1 shows the add icon and 0 or 1 the completed icon; any other value
        // leaves whatever icon the recycled holder last showed.
        switch (user.getFo())
        {
            case -2:
            case -1:
                {
                    holder.recommendUserFollow.getButtonIcon().setImageResource(R.drawable.follow_add);
                    break;
                }
            case 0:
            case 1:
                {
                    holder.recommendUserFollow.getButtonIcon().setImageResource(R.drawable.follow_complete);
                    break;
                }
        }
        // The follow listener also receives the holder, so it can act on this row's button.
        holder.recommendUserFollow.setOnClickListener(new RecommendFriendsFollowClickListener(this, user, holder));
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemCount()
    {
        // Counts the users list directly, so the list must be non-null.
        return users.size();
    }

    /**
     * Public fields are injected by xUtils only after construction in onCreateViewHolder, so they
     * are still null inside the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        @ViewInject(R.id.recommend_user_icon)
        public SimpleDraweeView recommendUserIcon;
        @ViewInject(R.id.recommend_user_name)
        public TextView recommendUserName;
        @ViewInject(R.id.recommend_user_follow)
        public ElasticityButton recommendUserFollow;

        public ViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
