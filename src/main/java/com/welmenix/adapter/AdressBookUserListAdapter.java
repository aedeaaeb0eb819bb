/*
 * Shows phone address-book contacts in a list with two row layouts: entries whose fo value is -4
 * get an invite row, and all others get a follow row with avatar, nickname, follow-state icon and
 * contact name. Letter headers for the invite rows come from the SectionIndexer methods.
 * getPositionForSection starts its scan at getRegisterSize(), so headers land correctly only when
 * every non -4 entry comes before every -4 entry. Taps are handled by listener objects that
 * receive this adapter and the row position; they read hideSectionLetters and itemClickListener
 * through the static getters at the end.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.AddressBookUserModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.button.ElasticityButton;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.AddressBookUserPrimaryClickListener;
import unnamed.AddressBookUserSecondaryClickListener;
import unnamed.AddressBookUserActionClickListener;
import unnamed.AddressBookUserSelectClickListener;

public class AdressBookUserListAdapter  extends BaseImageListAdapter implements SectionIndexer{

    /**
     * View type ids must stay 0 and 1, since getViewTypeCount() returns 2 and ListView requires
     * every type to lie in the range [0, count).
     */
    private final int viewTypeFriend = 0;
    private final int viewTypeUnregistered = 1;
    /**
     * When true, invite rows show no letter header, catalog line or bottom frame.
     */
    private boolean hideSectionLetters = false;
    private Context context;
    private List<AddressBookUserModel> addressBookUsers;
    private OnListItemMultipleClickListener itemClickListener;

    public AdressBookUserListAdapter(Context context,List<AddressBookUserModel> addressBookUsers, boolean hideSectionLetters){
        super();
        this.context = context;
        this.addressBookUsers = addressBookUsers;
        // Throws ClassCastException at construction if the Context does not implement
        // OnListItemMultipleClickListener.
        this.itemClickListener = (OnListItemMultipleClickListener) context;
        this.hideSectionLetters = hideSectionLetters;
    }

    @Override
    public Object[] getSections() {
        // No section labels are offered, so a fast-scroll overlay has nothing to show; getView
        // calls the two position methods directly to place headers.
        return new Object[0];
    }

    @Override
    public int getItemViewType(int position) {
        int type;

        // -4 marks a contact that is not registered
        if (addressBookUsers.get(position).getFo()==-4) {
            type = viewTypeUnregistered;
        } else {
            type = viewTypeFriend;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
    /**
     * Counts entries whose fo is not -4, e.g. fo values [1, 0, -4, -4] give 2; a null list gives
     * 0.
     */
    public int getRegisterSize(){
        int registerSize = 0;
        if(addressBookUsers != null){
            for (int i = 0;i<addressBookUsers.size();i++)
            {
                int fo = addressBookUsers.get(i).getFo();
                if(fo != -4){
                    registerSize++;
                }

            }
        }
        return  registerSize;
    }

    @Override
    public int getPositionForSection(int section) {
        // Only the invite rows are scanned, and the section is a character code compared with the
        // upper-cased first sort letter. E.g. with two registered rows followed by invite rows
        // sorted "A", "B", "B", section 'B' (66) returns 3. Returns -1 when no row matches, and an
        // empty sort string throws at charAt(0).
        for (int i = getRegisterSize(); i < getCount(); i++) {
            String sortStr = addressBookUsers.get(i).getSortLetters();
            if(sortStr != null){
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the raw first character code, e.g. "B" gives 66; null or empty sort
        // letters throw.
        return addressBookUsers.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getCount() {
        return addressBookUsers.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position, not the model; code that needs the contact reads
        // addressBookUsers.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View contentView, ViewGroup viewGroup) {
        // ListView hands back a convertView built for the same type, so the tag cast in each
        // branch finds the matching holder class.
        int type =  getItemViewType(i);
        switch (type) {
            case viewTypeFriend:
                FriendsViewHolder friendListHolder;
                if(contentView == null){
                    contentView = View.inflate(context, R.layout.view_friends_item_little_layout, null);
                    friendListHolder = new FriendsViewHolder();
                    // xUtils fills the holder's @ViewInject fields from the inflated row, and the
                    // tag keeps the holder for when the row is recycled.
                    x.view().inject(friendListHolder,contentView);
                    contentView.setTag(friendListHolder);
                } else {
                    friendListHolder = (FriendsViewHolder) contentView.getTag();
                }
                final AddressBookUserModel addressBookUserModel = addressBookUsers.get(i);
                friendListHolder.friendUserIcon.setImageURI(Uri.parse(addressBookUserModel.getFu()));
                friendListHolder.friendUserIcon.setOnClickListener(new AddressBookUserPrimaryClickListener(this,i,addressBookUserModel));
                friendListHolder.friendItem.setOnClickListener(new AddressBookUserSecondaryClickListener(this,i,addressBookUserModel));
                friendListHolder.friendName.setText(addressBookUserModel.getNn());
                friendListHolder.friendName.setCompoundDrawables(null,null,null,null);
                // A fo value other than -2, -1, 0 or 1 sets no icon, so a recycled row keeps the
                // icon of the contact it showed before.
                switch (addressBookUserModel.getFo()){
                    case -2:
                    case -1:
                        friendListHolder.friendButton.setButtonIcon(R.drawable.follow_add);
                        break;
                    case 0:
                        friendListHolder.friendButton.setButtonIcon(R.drawable.follow_complete);
                        break;
                    case 1:
                        friendListHolder.friendButton.setButtonIcon(R.drawable.follow_mutual);
                        break;
                }

                String currentUserGuid = SPUtils.getString(context,SPUtils.USERGUID,"");
                //如果是自己，则隐藏关注按钮
                if(currentUserGuid.equals(addressBookUserModel.getFid())){
                    // INVISIBLE rather than GONE keeps the button's space in the row layout.
                    friendListHolder.friendButton.setVisibility(View.INVISIBLE);
                } else {
                    friendListHolder.friendButton.setVisibility(View.VISIBLE);
                }
                // The action listener gets only the position, not the model.
                friendListHolder.friendButton.setOnClickListener(new AddressBookUserActionClickListener(this,i));
                // Shows the contact's phone-book name after a fixed label.
                friendListHolder.friendSg.setText("手机联系人："+addressBookUserModel.getContactName());
                break;
            case viewTypeUnregistered:
                AddressBookUserModel addressBookUserModel_u = addressBookUsers.get(i);
                TripFriendListHolderUnRegister tripFriendListHolderUnRegister;
                if (contentView == null) {
                    tripFriendListHolderUnRegister = new TripFriendListHolderUnRegister();
                    contentView = View.inflate(context, R.layout.list_trip_friends_item_layout_unregister, null);
                    x.view().inject(tripFriendListHolderUnRegister, contentView);
                    contentView.setTag(tripFriendListHolderUnRegister);
                }else {
                    tripFriendListHolderUnRegister = (TripFriendListHolderUnRegister) contentView.getTag();
                }
                // The bottom frame is reset here because the row may be recycled; it reappears
                // only on the last row, and only while letters are shown.
                tripFriendListHolderUnRegister.viewSingleHuiDiKuang.setVisibility(View.GONE);
                if (!hideSectionLetters) {
                    // A header shows when this row is the first of its letter. E.g. invite rows
                    // "A", "B", "B" at positions 2-4 show headers at 2 and 3, while position 4
                    // shows the catalog line instead.
                    int section = getSectionForPosition(i);
                    if (i == getPositionForSection(section)) {
                        //如果是当前位置的是用户的第一个就显示section
                        tripFriendListHolderUnRegister.txtLetter.setVisibility(View.VISIBLE);
                        tripFriendListHolderUnRegister.viewHuiDiKaung.setVisibility(View.VISIBLE);
                        tripFriendListHolderUnRegister.txtLetter.setText(addressBookUserModel_u.getSortLetters());
                        tripFriendListHolderUnRegister.catalogLine.setVisibility(View.GONE);
                    } else {
                        tripFriendListHolderUnRegister.txtLetter.setVisibility(View.GONE);
                        tripFriendListHolderUnRegister.viewHuiDiKaung.setVisibility(View.GONE);
                        tripFriendListHolderUnRegister.catalogLine.setVisibility(View.VISIBLE);
                    }
                    // The last row of the whole list gets the single bottom frame.
                    if (i == getCount() - 1) {
                        tripFriendListHolderUnRegister.viewSingleHuiDiKuang.setVisibility(View.VISIBLE);
                    }
                }else{
                    // With letters hidden, every decoration is cleared, including any left over
                    // from a recycled row.
                    tripFriendListHolderUnRegister.txtLetter.setVisibility(View.GONE);
                    tripFriendListHolderUnRegister.viewHuiDiKaung.setVisibility(View.GONE);
                    tripFriendListHolderUnRegister.catalogLine.setVisibility(View.GONE);
                    tripFriendListHolderUnRegister.viewSingleHuiDiKuang.setVisibility(View.GONE);
                }

                // The "" + concatenation turns a null contact name into the text "null".
                tripFriendListHolderUnRegister.txtUserName.setText("" + addressBookUserModel_u.getContactName());
                // The select listener gets only the position.
                tripFriendListHolderUnRegister.btnInvite.setOnClickListener(new AddressBookUserSelectClickListener(this,i));
                break;
        }
        return contentView;
    }
    /**
     * Views of the follow row, filled by xUtils injection in getView.
     */
    public class FriendsViewHolder{
        @ViewInject(R.id.friend_user_icon)
        public SimpleDraweeView friendUserIcon;//用户头像
        @ViewInject(R.id.friend_item)
        public LinearLayout friendItem;
        @ViewInject(R.id.friend_button)
        public ElasticityButton friendButton;
        @ViewInject(R.id.friend_name)
        public TextView friendName;//用户呢称
        @ViewInject(R.id.friend_sg)
        public TextView friendSg;//用户SG
    }
    /**
     * Views of the invite row, filled by xUtils injection in getView.
     */
    public class TripFriendListHolderUnRegister {
        /**
         * 字母
         */
        @ViewInject(R.id.txt_letter)
        public TextView txtLetter;
        /**
         * 线性布局item；
         */
        @ViewInject(R.id.linear_item)
        public LinearLayout linearItem;
        /**
         * 座位头像
         */
        @ViewInject(R.id.iv_head_out)
        public ImageView ivHeadOut;
        /**
         * 用户名
         */
        @ViewInject(R.id.txt_user_name)
        public TextView txtUserName;
        /**
         * 邀请按钮
         */
        @ViewInject(R.id.invite_button)
        public Button btnInvite;
        /**
         * 回地框
         */
        @ViewInject(R.id.view_hui_di_kaung)
        public LinearLayout viewHuiDiKaung;
        /**
         * 单个回地框
         */
        @ViewInject(R.id.view_single_hui_di_kuang)
        public View viewSingleHuiDiKuang;
        /**
         * 字母盒子
         */
        @ViewInject(R.id.linear_letter)
        public LinearLayout linearLetter;
        /**
         * 座位线
         */
        @ViewInject(R.id.catalog_line)
        View catalogLine;

    }

    /**
     * Static accessor for the tap listeners, which hold the adapter but cannot read its private
     * fields.
     */
    public static boolean getHideSectionLetters(AdressBookUserListAdapter listAdapter){
        return  listAdapter.hideSectionLetters;
    }
    /**
     * Returns the Context cast at construction, so tap listeners can forward clicks to the hosting
     * screen.
     */
    public  static OnListItemMultipleClickListener getItemClickListener(AdressBookUserListAdapter listAdapter)
    {return listAdapter.itemClickListener;}
}
