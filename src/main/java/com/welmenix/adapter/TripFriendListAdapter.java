/*
 * Binds a list of AddressBookUserInfor entries to two ListView row layouts: entries whose getFo()
 * is -4 become invite rows, and every other entry becomes a follow row. getItemViewType picks the
 * layout, and getView inflates or reuses that layout through a view holder that xUtils injects and
 * that is stored as the view tag. Clicks go to the hosting Context, which must implement
 * OnListItemMultipleClickListener, with action code 5 for the avatar or row, 3 for the follow
 * button and 4 for the invite button. In search mode, letter headers come from
 * getPositionForSection, which scans only from index getRegisterSize() onward, so it expects the
 * -4 entries to sit after all the others in the list.
 */
package com.welmenix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.AddressBookUserInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DensityUtil;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.view.CircularImageView;

import java.util.List;

/**
 * As a SectionIndexer, sections are identified by character codes rather than by indexes into
 * getSections(), which is always empty, so a fast-scroll overlay gets no section labels.
 */
public class TripFriendListAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    /**
     * The caller's list is held as given, and getCount reads its size on each call, so the list
     * and this adapter must be changed together.
     */
    private List<AddressBookUserInfor> mList;
    /**
     * This is the same object as mContext, cast at construction, so a Context that does not
     * implement the listener throws ClassCastException when the adapter is built.
     */
    private OnListItemMultipleClickListener onListItemMultipleClickListener;

    /**
     * These are pixel sizes read once from dimension resources and truncated to int, so a
     * dimension of 30.6px becomes 30; they are applied again on every bind because recycled rows
     * may carry other sizes.
     */
    private int attentionButtonWidth = 0, attentionButtonHeight = 0, attentionIconWidth = 0, attentionIconHeight = 0, attentionLoadingIconHeight = 0;

    /**
     * BaseAdapter requires view types to fall in the range 0 to getViewTypeCount() - 1, so these
     * two values must stay 0 and 1.
     */
    private final int TYPE_REGISTERED = 0;
    private final int TYPE_UNREGISTERED = 1;

    /**
     * This flag only affects invite rows, where it turns on the letter headers.
     */
    private boolean isSearchAdapter = false;

    public TripFriendListAdapter(Context context, List<AddressBookUserInfor> list,
                                 boolean isSearchAdapter) {
        mContext = context;
        mList = list;
        onListItemMultipleClickListener = (OnListItemMultipleClickListener) context;

        attentionButtonWidth = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_width);
        attentionButtonHeight = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_height);
        attentionIconWidth = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_icon_width);
        attentionIconHeight = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_icon_height);
        attentionLoadingIconHeight = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_loading_height);
        this.isSearchAdapter = isSearchAdapter;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getItemViewType(int position) {
        // Only -4 marks an invite row; any other value, including ones the follow switch below
        // does not handle, gets the follow layout.
        return mList.get(position).getFo() == -4 ? TYPE_UNREGISTERED : TYPE_REGISTERED;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType can return.
        return 2;
    }

    /**
     * Counts the entries whose fo is not -4, and returns 0 for a null list; for fo values [0, 1,
     * -4, -4] it returns 2. getPositionForSection uses the result as the index where its scan
     * starts.
     */
    public int getRegisterSize() {
        int countRegisterSize = 0;
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getFo() != -4) {
                    countRegisterSize++;
                }
            }
        }
        return countRegisterSize;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public int getPositionForSection(int section) {
        String sortStr = "";
        // For the list [fo 0 "B", fo -4 "A", fo -4 "B"] and section 'B' (66), the scan starts at
        // 1, skips "A" and returns 2. An entry with null sortLetters is skipped, while an empty
        // string throws at charAt(0).
        for (int i = getRegisterSize(); i < getCount(); i++) {
            sortStr = mList.get(i).getSortLetters();
            if (sortStr != null) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                // A char compared with the int section matches by character code, and only the
                // upper-cased initial is compared.
                if (firstChar == section) {
                    return i;
                }
            }
        }

        // -1 means no invite row starts with this letter, so no row ever matches it in getView.
        return -1;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first character code without upper-casing, so "b" gives 98 while
        // getPositionForSection looks for 66; it throws on null or empty sortLetters.
        return mList.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the boxed position, not the entry, so callers look up mList by position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ListView recycles views separately for each view type, so a non-null convertView here
        // always came from this same branch, and the holder cast below matches its class.
        final int type = getItemViewType(position);
        switch (type) {
            case TYPE_REGISTERED: // 注册人
                TripFriendListHolderRegister tripFriendInforHolder = null;
                if (convertView == null) {
                    // The layout is inflated with no parent; its LayoutParams are applied by the
                    // ListView when the row is attached.
                    convertView = View.inflate(mContext, R.layout.list_trip_friends_item_layout, null);
                    tripFriendInforHolder = new TripFriendListHolderRegister();
                    // Fills each @ViewInject field of the holder with the view that has the
                    // matching id inside convertView.
                    ViewUtils.inject(tripFriendInforHolder, convertView);
                    convertView.setTag(tripFriendInforHolder);
                } else {
                    tripFriendInforHolder = (TripFriendListHolderRegister) convertView.getTag();
                }

                final AddressBookUserInfor addressBookUserInfor = mList.get(position);

                // Every visibility and style in this branch is set on each bind, so a recycled row
                // never keeps state from its previous position.
                tripFriendInforHolder.imagePosition.setVisibility(View.GONE);

                // Full-width divider half a dp tall.
                LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 0.5f));
                tripFriendInforHolder.viewListHeaderTripLine.setBackgroundResource(R.color.text_gray11);
                tripFriendInforHolder.viewListHeaderTripLine.setLayoutParams(lp);

                LinearLayout.LayoutParams lplp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 0.5f));
                tripFriendInforHolder.viewListTripLine.setBackgroundResource(R.color.text_gray11);
                // The bottom divider is inset 13dp on the left and 20dp on the right.
                lplp.leftMargin = DensityUtil.dip2px(mContext, 13f);
                lplp.rightMargin = DensityUtil.dip2px(mContext, 20f);
                tripFriendInforHolder.viewListTripLine.setLayoutParams(lplp);

                tripFriendInforHolder.lvItemHeader.setVisibility(View.GONE);
                tripFriendInforHolder.lvItemFooter.setVisibility(View.GONE);
                tripFriendInforHolder.viewListHeaderTripLine.setVisibility(View.GONE);
                tripFriendInforHolder.linearItemSpliter.setVisibility(View.GONE);
                // Only the inset bottom divider is shown; the header, footer, top line and
                // splitter stay hidden.
                tripFriendInforHolder.viewListTripLine.setVisibility(View.VISIBLE);

                // The avatar is loaded from getFu() using the shared icon bitmap config.
                ImageLoaderHelper.GetInstance().display(tripFriendInforHolder.imgUserPhoto,
                        addressBookUserInfor.getFu(),
                        BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());

                // position and the entry are captured by final locals, and a fresh listener
                // replaces the recycled one on each bind, so clicks report the row currently
                // shown.
                tripFriendInforHolder.imgUserPhoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        onListItemMultipleClickListener.onClickItem(position,
                                5,
                                addressBookUserInfor);
                    }
                });
                // A tap on the whole row reports the same code 5 and the same entry as a tap on
                // the avatar.
                tripFriendInforHolder.linearItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        onListItemMultipleClickListener.onClickItem(position,
                                5,
                                addressBookUserInfor);
                    }
                });

                tripFriendInforHolder.btnConcern.getButtonLayout().setLayoutParams(
                        new LayoutParams(attentionButtonWidth, attentionButtonHeight));
                tripFriendInforHolder.btnConcern.getButtonIcon().setLayoutParams(
                        new LayoutParams(attentionIconWidth, attentionIconHeight));
                // The loading icon is sized as a square, using the loading height for both sides.
                tripFriendInforHolder.btnConcern.getButtonLoadingIcon().setLayoutParams(
                        new LayoutParams(attentionLoadingIconHeight, attentionLoadingIconHeight));
                tripFriendInforHolder.txtUserName.setText(addressBookUserInfor.getNn());
                // INVISIBLE keeps the sex icon's space in the layout, unlike GONE.
                tripFriendInforHolder.imgSex.setVisibility(View.INVISIBLE);
                // Picks the button's two looks from fo. -1 and -2 start blue-filled with an add
                // icon, while 0 and 1 start gray-outlined with a cancel or mutual icon. The switch
                // styles are what the button shows in its other status. Any other value leaves
                // whatever styles a recycled button already had.
                switch (addressBookUserInfor.getFo()) {
                    case -1:
                        tripFriendInforHolder.btnConcern
                                .setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
                                .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
                                .setDefaultLoadingButtonStyle(
                                        R.drawable.arc_blue_fill_pressed_style)
                                .setSwitchLoadingButtonStyle(
                                        R.drawable.arc_gray_line_pressed_style)
                                .setDefaultIconStyle(R.drawable.attention_add_button_icon)
                                .setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
                        break;
                    case 0: // 已经正常关注
                        tripFriendInforHolder.btnConcern
                                .setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
                                .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
                                .setDefaultLoadingButtonStyle(
                                        R.drawable.arc_gray_line_pressed_style)
                                .setSwitchLoadingButtonStyle(
                                        R.drawable.arc_blue_fill_pressed_style)
                                .setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
                                .setSwitchIconStyle(R.drawable.attention_add_button_icon);
                        break;
                    case 1: // 互相关注
                        tripFriendInforHolder.btnConcern
                                .setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
                                .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
                                .setDefaultLoadingButtonStyle(
                                        R.drawable.arc_gray_line_pressed_style)
                                .setSwitchLoadingButtonStyle(
                                        R.drawable.arc_blue_fill_pressed_style)
                                .setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
                                .setSwitchIconStyle(R.drawable.attention_add_button_icon);
                        break;
                    case -2:
                        tripFriendInforHolder.btnConcern
                                .setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
                                .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
                                .setDefaultLoadingButtonStyle(
                                        R.drawable.arc_blue_fill_pressed_style)
                                .setSwitchLoadingButtonStyle(
                                        R.drawable.arc_gray_line_pressed_style)
                                .setDefaultIconStyle(R.drawable.attention_add_button_icon)
                                .setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
                        break;
                }
                // Resets the button to its default look so a recycled row is not left in a
                // switched or loading status.
                tripFriendInforHolder.btnConcern.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
                tripFriendInforHolder.btnConcern.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 3 passes the clicked view rather than the entry, so the receiver
                        // has to use position to find the entry.
                        onListItemMultipleClickListener.onClickItem(position,
                                3,
                                v);
                    }
                });

                // The label is "手机联系人：" followed by the contact name; a null name shows as "null".
                tripFriendInforHolder.txtUserTravel.setText("手机联系人：" + addressBookUserInfor.getContactName());
                break;
            case TYPE_UNREGISTERED: // 未注册人
                final AddressBookUserInfor addressBookUserInfor1 = mList.get(position);

                TripFriendListHolderUnRegister tripFriendListHolderUnRegister;
                if (convertView == null) {
                    tripFriendListHolderUnRegister = new TripFriendListHolderUnRegister();
                    convertView = View.inflate(mContext, R.layout.list_trip_friends_item_layout_unregister, null);
                    ViewUtils.inject(tripFriendListHolderUnRegister, convertView);
                    convertView.setTag(tripFriendListHolderUnRegister);
                } else {
                    tripFriendListHolderUnRegister = (TripFriendListHolderUnRegister) convertView.getTag();
                }

                // Hidden on every bind and shown again only for the last row, further down.
                tripFriendListHolderUnRegister.viewSingleHuiDiKuang.setVisibility(View.GONE);
                // In search mode, the letter header appears only on the first invite row whose
                // upper-cased initial matches. For invite rows "A", "A", "B", the header shows on
                // the first "A" and on "B", and the other rows show the plain title line instead.
                if (isSearchAdapter) {
                    // This is the upper-cased first character as an int code, the same form
                    // getPositionForSection compares; null or empty sortLetters throws here.
                    int section = addressBookUserInfor1.getSortLetters().toUpperCase().charAt(0);
                    if (position == getPositionForSection(section)) {
                        tripFriendListHolderUnRegister.txtLetter.setVisibility(View.VISIBLE);
                        tripFriendListHolderUnRegister.viewHuiDiKaung.setVisibility(View.VISIBLE);
                        // The header shows the whole sortLetters string as stored, not
                        // upper-cased.
                        tripFriendListHolderUnRegister.txtLetter.setText(addressBookUserInfor1.getSortLetters());
                        tripFriendListHolderUnRegister.titleLine.setVisibility(View.GONE);
                    } else {
                        tripFriendListHolderUnRegister.txtLetter.setVisibility(View.GONE);
                        tripFriendListHolderUnRegister.viewHuiDiKaung.setVisibility(View.GONE);
                        tripFriendListHolderUnRegister.titleLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    tripFriendListHolderUnRegister.txtLetter.setVisibility(View.GONE);
                    tripFriendListHolderUnRegister.viewHuiDiKaung.setVisibility(View.GONE);
                    tripFriendListHolderUnRegister.titleLine.setVisibility(View.VISIBLE);
                }

                // The "" + concatenation turns a null contact name into the text "null" instead of
                // passing null to setText.
                tripFriendListHolderUnRegister.txtUserName.setText("" + addressBookUserInfor1.getContactName());

                tripFriendListHolderUnRegister.btnConcern.getButtonLayout().setLayoutParams(
                        new LayoutParams(attentionButtonWidth, attentionButtonHeight));
                tripFriendListHolderUnRegister.btnConcern.getButtonIcon().setLayoutParams(
                        new LayoutParams(attentionIconWidth, attentionIconHeight));
                tripFriendListHolderUnRegister.btnConcern.getButtonLoadingIcon().setLayoutParams(
                        new LayoutParams(attentionLoadingIconHeight, attentionLoadingIconHeight));

                // Invite buttons show only the text "邀请", with the icon removed from the layout.
                tripFriendListHolderUnRegister.btnConcern.getButtonIcon().setVisibility(View.GONE);
                tripFriendListHolderUnRegister.btnConcern.getButtonText().setText("邀请");
                tripFriendListHolderUnRegister.btnConcern
                        .setButtonStatus(ImageTextButton.DEFAULT_STATUS);
                tripFriendListHolderUnRegister.btnConcern.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Code 4 passes the clicked invite button view.
                        onListItemMultipleClickListener.onClickItem(
                                position,
                                4, view);
                    }
                });

                // Only the final row overall gets the bottom block shown.
                if (position == (getCount() - 1)) {
                    tripFriendListHolderUnRegister.viewSingleHuiDiKuang.setVisibility(View.VISIBLE);
                }
                break;
        }

        return convertView;
    }

    /**
     * ViewUtils.inject fills these public fields from the registered-row layout; the holder is
     * kept as the row's tag so later binds skip the view lookups.
     */
    public class TripFriendListHolderRegister {
        /**
         * 用户头像
         */
        @ViewInject(R.id.img_user_photo)
        public CircularImageView imgUserPhoto;
        /**
         * 性别
         */
        @ViewInject(R.id.img_sex)
        public ImageView imgSex;
        /**
         * 用户名称
         */
        @ViewInject(R.id.txt_user_name)
        public TextView txtUserName;
        @ViewInject(R.id.txt_user_travel)
        public TextView txtUserTravel;
        /**
         * 按钮
         */
        @ViewInject(R.id.btn_concern)
        public ImageTextButton btnConcern;
        /**
         * 图标显示，标示对列表显示的一些状态
         */
        @ViewInject(R.id.image_position)
        public ImageView imagePosition;
        @ViewInject(R.id.view_list_header_trip_line)
        public View viewListHeaderTripLine;
        @ViewInject(R.id.view_list_trip_line)
        public View viewListTripLine;
        @ViewInject(R.id.linear_item_spliter)
        public LinearLayout linearItemSpliter;
        @ViewInject(R.id.lvItemFooter)
        public LinearLayout lvItemFooter;
        @ViewInject(R.id.lvItemHeader)
        public LinearLayout lvItemHeader;
        @ViewInject(R.id.linear_item)
        public LinearLayout linearItem;
    }

    /**
     * ViewUtils.inject fills this holder from the invite-row layout. Both titleLine and
     * catalogLine are injected from R.id.catalog_line, so they refer to the same view, and getView
     * toggles it through titleLine.
     */
    public class TripFriendListHolderUnRegister {
        @ViewInject(R.id.catalog_line)
        View titleLine;
        /***
         * 布局
         */
        @ViewInject(R.id.linear_item)
        public LinearLayout linearItem;
        /**
         * 头像
         */
        @ViewInject(R.id.iv_head_out)
        public CircularImageView ivHeadOut;
        @ViewInject(R.id.view_single_hui_di_kuang)
        public View viewSingleHuiDiKuang;
        /**
         * 手机联系人名称
         */
        @ViewInject(R.id.txt_user_name)
        public TextView txtUserName;
        /**
         * 邀请按钮
         */
        @ViewInject(R.id.btn_concern)
        public ImageTextButton btnConcern;
        @ViewInject(R.id.txt_letter)
        public TextView txtLetter;
        @ViewInject(R.id.linear_letter)
        public LinearLayout linearLetter;
        @ViewInject(R.id.view_hui_di_kaung)
        public LinearLayout viewHuiDiKaung;
        @ViewInject(R.id.catalog_line)
        public View catalogLine;
    }
}
