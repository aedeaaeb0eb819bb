/*
 * Shows a chat room's members as a grid of avatar tiles, followed by an add tile and, when
 * showDeleteButton is set, a delete tile in last place. The tile count uses at most the first 18
 * members, while member tiles and getItem read from the full users list by position. The hosting
 * Context must implement ChatRoomGridAdapterDelegate. Tile listeners read the context, room id,
 * room name and users through the static getters.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.ChatRoomAddMembersClickListener;
import unnamed.ChatRoomInviteClickListener;
import unnamed.ChatRoomFriendClickListener;

public class ChatRoomGridAdapter extends BaseImageListAdapter {
    private Context context;
    private boolean showDeleteButton;// 是否显示删除按钮，最后一个图标是减号图标
    public boolean isInDeleteMode;// 是否是删除模式
    private List<UserInforModel> users;//整個用戶列表
    private List<UserInforModel> visibleUsers = null;//顯示的用戶列表
    private String roomId;
    private String roomName;
    private ChatRoomGridAdapterDelegate delegate;

    public ChatRoomGridAdapter(Context context, List<UserInforModel> users, boolean showDeleteButton,String roomId) {
        super();
        this.context = context;
        this.users = users;
        // subList is a view backed by users, not a copy; e.g. 25 members give 18 member tiles plus
        // the extra tiles.
        if(this.users.size()>=18) {
            visibleUsers = this.users.subList(0, 18);
        }else{
            visibleUsers = this.users;
        }
        this.showDeleteButton = showDeleteButton;
        this.isInDeleteMode = false;
        // Throws ClassCastException if the Context does not implement ChatRoomGridAdapterDelegate.
        this.delegate = (ChatRoomGridAdapterDelegate)this.context;
        this.roomId = roomId;
    }

    /**
     * Same as the other constructor but also keeps roomName; after the other constructor,
     * getRoomName returns null.
     */
    public ChatRoomGridAdapter(Context context, List<UserInforModel> users, boolean showDeleteButton,String roomId,String roomName) {
        super();
        this.context = context;
        this.users = users;
        if(this.users.size()>=18) {
            visibleUsers = this.users.subList(0, 18);
        }else{
            visibleUsers = this.users;
        }
        this.showDeleteButton = showDeleteButton;
        this.isInDeleteMode = false;
        this.delegate = (ChatRoomGridAdapterDelegate)this.context;
        this.roomId = roomId;
        this.roomName = roomName;
    }

    @Override
    public int getCount() {
        // Visible members plus the add tile, plus the delete tile when enabled. E.g. 5 members
        // with delete give 7 tiles: members at 0-4, add at 5, delete at 6.
        if(showDeleteButton){
            return visibleUsers.size()+2;
        }else{
            return visibleUsers.size()+1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Indexes the full member list, not visibleUsers.
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.chatroom_setting_grid_item, null);

            holder = new ViewHolder();
            x.view().inject(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //*************************************RowItem******************************************
        /**
         * 删除群成员
         */
        if (position == getCount()-1&&showDeleteButton){
            holder.tvUserName.setText("");
            holder.badgeDelete.setVisibility(View.GONE);
            holder.ivAvatar.setImageResource(R.drawable.icon_btn_deleteperson_selector);
            convertView.setVisibility(View.VISIBLE);
            // This last tile gets ChatRoomAddMembersClickListener, while the add tile below gets
            // ChatRoomInviteClickListener.
            holder.ivAvatar.setOnClickListener(new ChatRoomAddMembersClickListener(this));
        } else if(//添加群成员
                (showDeleteButton && position == getCount()-2)
                        ||
                (!showDeleteButton && position == getCount()-1)
                ){
            holder.tvUserName.setText("");
            holder.badgeDelete.setVisibility(View.GONE);
            holder.ivAvatar.setImageResource(R.drawable.icon_btn_addperson_selector);
            convertView.setVisibility(View.VISIBLE);
            holder.ivAvatar.setOnClickListener(new ChatRoomInviteClickListener(this));
        } else { //普通成员
            // Member positions are below the visible count, so indexing users gives the same entry
            // as visibleUsers.
            UserInforModel user = users.get(position);
            String userName = user.getNn();
            String userId = user.getFid();
            String link = user.getFu();

            holder.tvUserName.setText(userName);
            ImageLoaderHelper.GetInstance().display(
                    holder.ivAvatar,
                    link,
                    BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig()
            );
            // INVISIBLE hides the badge but keeps its space; this is the same view as
            // holder.badgeDelete.
            convertView.findViewById(R.id.badge_delete).setVisibility(
                    View.INVISIBLE);
            // The listener carries the member's fid.
            holder.ivAvatar.setOnClickListener(new ChatRoomFriendClickListener(this,userId));
        }

        return convertView;
    }

    public class ViewHolder {
        /**
         * 头像
         */
        @ViewInject(R.id.iv_avatar)
        public ImageView ivAvatar;
        /**
         * 用户名称
         */
        @ViewInject(R.id.tv_username)
        public TextView tvUserName;

        @ViewInject(R.id.badge_delete)
        public ImageView badgeDelete;

    }

    /**
     * Implemented by the host screen to remove a member from the group.
     */
    public interface ChatRoomGridAdapterDelegate {
        void onDeleteMembersFormGroup(String userNameNeedDelete);
    }

    /**
     * Static accessors let tile listeners reach this adapter's private state.
     */
    public static Context getContext(ChatRoomGridAdapter cra) {
        return cra.context;
    }

    public static String getRoomId(ChatRoomGridAdapter cra) {
        return cra.roomId;
    }

    public static List getUsers(ChatRoomGridAdapter cra) {
        return cra.users;
    }
    public static String getRoomName(ChatRoomGridAdapter cra) {
        return cra.roomName;
    }
}
