/*
 * Shows a friend list grouped by sort letter. Each row has a letter header above the first friend
 * of its group, an avatar, a nickname, the age with a gender icon, and a selection icon whose look
 * depends on mode. The SectionIndexer methods work on the first character of each friend's sort
 * letters, and getView uses them to decide where headers go. The selection icon follows
 * selectedFids in mode 2, is hidden for the signed-in user in mode 4, and otherwise follows each
 * friend's focus flag. Avatars come from the base class's bitmap store when present and are
 * otherwise loaded and keyed by fid.
 */
package com.welmenix.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectedFriendsAdapter extends BaseImageListAdapter implements SectionIndexer {
    private Context context;
    private List<? extends UserInforModel> friends = new ArrayList<UserInforModel>();
    private List<String> selectedFids = new ArrayList<>();
    /**
     * getView treats only 2 and 4 specially; any other value falls through to the focus flag.
     */
    private int mode;
    private boolean showSelectedIcon = true;

    public SelectedFriendsAdapter(Context mContext, List<? extends UserInforModel> datas, int mode, List<String> selectedFids,boolean showSelectedIcon) {
        this.context = mContext;
        this.friends = datas;
        this.mode = mode;
        this.selectedFids = selectedFids;
        this.showSelectedIcon =showSelectedIcon;
    }

    /** Old friend lists (AddTogeterFriendActivity, PersonalFriendFragment): selection by each friend's focus flag. */
    public SelectedFriendsAdapter(Context mContext, List<? extends UserInforModel> datas) {
        this(mContext, datas, 0, new ArrayList<String>(), true);
    }

    public SelectedFriendsAdapter(Context mContext, List<? extends UserInforModel> datas, boolean showSelectedIcon) {
        this(mContext, datas, 0, new ArrayList<String>(), showSelectedIcon);
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int i) {
        return friends.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @TargetApi(21)
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        SelectedFriendsViewHolder holder;
        if (view == null) {
            holder = new SelectedFriendsViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.view_sort_selected_friends_item, null);
            holder.friendIcon = (ImageView) view.findViewById(R.id.iv_head_out);
            holder.tvTitle = (TextView) view.findViewById(R.id.txt_user_name);
            holder.tvLetter = (TextView) view.findViewById(R.id.txt_letter);
            holder.titleLine = view.findViewById(R.id.catalog_line);
            holder.huiDiKaung = view.findViewById(R.id.view_hui_di_kaung);
            holder.selectedIcon = (ImageView) view.findViewById(R.id.sort_selected_friends_icon);
            holder.ageText = (TextView) view.findViewById(R.id.personal_age);
            view.setTag(holder);
        } else {
            holder = (SelectedFriendsViewHolder) view.getTag();
        }
        UserInforModel model = friends.get(i);

        // Show the letter header only on the first item of each section
        int section = getSectionForPosition(i);
        // A header shows only where this row is the first one with its letter, so rows sharing a
        // letter must be contiguous. Example: letters A, A, B give headers at rows 0 and 2, and
        // row 0 also hides huiDiKaung.
        if (i == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.huiDiKaung.setVisibility(View.VISIBLE);
            if (i == 0) {
                holder.huiDiKaung.setVisibility(View.GONE);
            }
            holder.tvLetter.setText(model.getSortLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
            holder.huiDiKaung.setVisibility(View.GONE);
        }

        // Caps the nickname at half the screen width, recomputed from DeviceInforUtils on every
        // bind.
        holder.tvTitle.setMaxWidth((int)(DeviceInforUtils.widthScreen/2));
        holder.tvTitle.setText(model.getNn());
        holder.ageText.setText(model.getAg() + "");
        // gd 0 draws the female icon above the age text; any other value draws the male icon.
        if (model.getGd() == 0) {
            holder.ageText.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.female_icon), null, null);
        } else {
            holder.ageText.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.male_icon), null, null);
        }

        // The first matching branch wins. In mode 2 a listed fid wins; in mode 4 the signed-in
        // user wins, found by comparing the fid with the stored USERGUID (an empty string when
        // unset); otherwise the friend's focus flag decides.
        if (mode == 2 && selectedFids.contains(model.getFid())) {
            holder.selectedIcon.setBackgroundResource(R.drawable.add_together_friend_selected_enabled);
        } else if (mode == 4 && model.getFid().equals(SPUtils.getString(context, SPUtils.USERGUID, ""))) {
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        } else if (model.getFocus()) {
            holder.selectedIcon.setBackgroundResource(R.drawable.add_together_friend_selected_focus);
        } else {
            holder.selectedIcon.setBackgroundResource(R.drawable.add_together_friend_selected);
        }

        // Visibility is set again after the background because rows are recycled. The same mode 4
        // test keeps the signed-in user's icon hidden, while every other row gets its icon back.
        if(showSelectedIcon){
            holder.selectedIcon.setVisibility(mode == 4 && model.getFid().equals(SPUtils.getString(context, SPUtils.USERGUID, "")) ? View.INVISIBLE : View.VISIBLE);
        }else{
            holder.selectedIcon.setVisibility(View.GONE);
        }
        // The fid is both the cache key and the key handed to the load callback.
        if (getBitmapByKey(model.getFid()) == null) {
            ImageLoaderHelper.GetInstance().display(holder.friendIcon,
                    model.getFu(),
                    BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),
                    new IconBitmapLoadCallBack(model.getFid()));
        } else {
            holder.friendIcon.setImageBitmap(getBitmapByKey(model.getFid()));
        }


        return view;
    }

    private String getSortLetter(String nn) {
        String sortStr = nn.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr.toUpperCase();
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Scans every friend on each call, comparing the upper-cased first sort character with the
     * section's character code; -1 means no friend has that letter. getView calls this once per
     * bind, so the cost of each bind grows with the list size.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = friends.get(i).getSortLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the character code of the first sort character, so 'B' gives 66. An empty
        // sort string makes charAt throw.
        return friends.get(position).getSortLetters().charAt(0);
    }

    public static class SelectedFriendsViewHolder {
        public View titleLine;
        public TextView tvLetter;
        public ImageView friendIcon;
        public TextView tvTitle;
        public TextView ageText;
        public View huiDiKaung;
        public ImageView selectedIcon;
    }
}
