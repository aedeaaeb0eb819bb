/*
 * Binds a list of TripFriendInfor records to rows of list_trip_friends_item_layout for an
 * AdapterView, reusing inflated rows through a holder whose views xUtils injects and which is
 * stored as the row's tag. Each getView call resets every row element it uses, then fills the
 * photo, name, gd icon and sg text, and sets the concern button's drawables from fo. Clicks go to
 * the Context, which must implement OnClickListViewItemListener: a photo tap calls onClickItem and
 * a button tap calls onClickItemButton, both with the row position. The button is hidden on the
 * row whose fid equals the string stored under SPUtil.USERGUID.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.listener.OnClickListViewIsConcernedListener;
import com.welmenix.listener.OnClickListViewItemListener;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DensityUtil;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.SPUtil;
import com.welmenix.view.CircularImageView;

import java.util.List;

public class PersonalAttentionAdapter extends BaseAdapter {
    private OnClickListViewIsConcernedListener onClickListViewIsConcernedListener;
    private Context mContext;
    private List<TripFriendInfor> list;
    private OnClickListViewItemListener onClickListViewItemListener;
    /**
     * The list is kept by reference, not copied, so getCount and getView read the caller's list
     * directly. The Context is cast here, so one that does not implement
     * OnClickListViewItemListener fails with ClassCastException at construction rather than at the
     * first click.
     */
    public PersonalAttentionAdapter(Context context, List<TripFriendInfor> mList) {
        mContext = context;
        list = mList;
        onClickListViewItemListener = (OnClickListViewItemListener)mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the TripFriendInfor at that
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TripFriendInforHolder tripFriendInforHolder;

        // A new row is inflated and injected only once; a recycled row brings its holder back
        // through the tag, so setTag must stay paired with the inject call.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_trip_friends_item_layout, null);
            tripFriendInforHolder = new TripFriendInforHolder();
            ViewUtils.inject(tripFriendInforHolder, convertView);
            convertView.setTag(tripFriendInforHolder);
        } else {
            tripFriendInforHolder = (TripFriendInforHolder) convertView.getTag();
        }

        TripFriendInfor tripFriendInfor = list.get(position);

        //设置位置图标不可见
        tripFriendInforHolder.imagePosition.setVisibility(View.GONE);

        // Both dividers are 0.5 dp high, converted to pixels by DensityUtil.dip2px; the header
        // line is styled here even though it is set GONE below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 0.5f));
        tripFriendInforHolder.viewListHeaderTripLine.setBackgroundResource(R.color.text_gray11);
        tripFriendInforHolder.viewListHeaderTripLine.setLayoutParams(lp);

        LinearLayout.LayoutParams lplp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 0.5f));
        tripFriendInforHolder.viewListTripLine.setBackgroundResource(R.color.text_gray11);
        // getDimension returns pixels as a float and the cast drops the fraction, so 12.75 becomes
        // a 12-pixel margin.
        lplp.leftMargin = (int) mContext.getResources().getDimension(R.dimen.activity_list_trip_friends_item_view_margin_left);
        tripFriendInforHolder.viewListTripLine.setLayoutParams(lplp);

        //设置头和尾巴不可见
        tripFriendInforHolder.lvItemHeader.setVisibility(View.GONE);
        tripFriendInforHolder.lvItemFooter.setVisibility(View.GONE);
        tripFriendInforHolder.viewListHeaderTripLine.setVisibility(View.GONE);
        tripFriendInforHolder.linearItemSpliter.setVisibility(View.GONE);
        // Each visibility is set on every bind because a recycled row keeps whatever its previous
        // position left, and only the inner divider is shown.
        tripFriendInforHolder.viewListTripLine.setVisibility(View.VISIBLE);

        //图片加载
        ImageLoaderHelper.GetInstance().display(tripFriendInforHolder.imgUserPhoto, tripFriendInfor.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());

        // The listener is replaced on every bind, so a recycled photo reports this row's captured
        // position; the second argument is always null here.
        tripFriendInforHolder.imgUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListViewItemListener.onClickItem(position, null);
            }
        });
        tripFriendInforHolder.txtUserName.setText(tripFriendInfor.getNn());
        // gd 0 shows the female drawable, 1 the male drawable, and -1 hides the icon while keeping
        // its space.
        if (tripFriendInfor.getGd() == 0) {
            tripFriendInforHolder.imgSex.setVisibility(View.VISIBLE);
            tripFriendInforHolder.imgSex.setImageResource(R.drawable.female);
        } else if (tripFriendInfor.getGd() == 1) {
            tripFriendInforHolder.imgSex.setVisibility(View.VISIBLE);
            tripFriendInforHolder.imgSex.setImageResource(R.drawable.male);
        } else if (tripFriendInfor.getGd() == -1) {
            tripFriendInforHolder.imgSex.setVisibility(View.INVISIBLE);
        }

		//如果是自己，则隐藏按钮
        if (SPUtil.getString(mContext, SPUtil.USERGUID, "").equals(tripFriendInfor.getFid())){
            tripFriendInforHolder.btnConcern.setVisibility(View.INVISIBLE);
        }else{
            // Set explicitly so that a recycled row that was hidden for the current user shows the
            // button again.
            tripFriendInforHolder.btnConcern.setVisibility(View.VISIBLE);
        }

        // 按关注状态设置按钮样式
        switch (tripFriendInfor.getFo()) {
            // Cases 0 and 1 share the blue-fill default style and the add icon, and differ only in
            // the switch icon, cancel for 0 and mutual for 1.
            case 0:
                tripFriendInforHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
                        .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
                        .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
                        .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
                        .setDefaultIconStyle(R.drawable.attention_add_button_icon)
                        .setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
                break;
            case 1:
                tripFriendInforHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
                        .setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
                        .setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
                        .setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
                        .setDefaultIconStyle(R.drawable.attention_add_button_icon)
                        .setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
                break;
            case 2:
                // Cases 2 and 3 start from the gray-line style, switch to blue fill with the add
                // icon, and differ only in the default icon, cancel for 2 and mutual for 3.
                tripFriendInforHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
                        .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
                        .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
                        .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
                        .setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
                        .setSwitchIconStyle(R.drawable.attention_add_button_icon);
                break;
            case 3:
                tripFriendInforHolder.btnConcern.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
                        .setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
                        .setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
                        .setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
                        .setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
                        .setSwitchIconStyle(R.drawable.attention_add_button_icon);
                break;
            default:
                break;
        }
        // Called after the drawables for this row are set, so the button starts in DEFAULT_STATUS
        // instead of a status left by the row's previous use.
        tripFriendInforHolder.btnConcern.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
        // The button reports through onClickItemButton, separate from the photo's onClickItem, so
        // the listener can tell the two taps apart by method.
        tripFriendInforHolder.btnConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListViewItemListener.onClickItemButton(position);
            }
        });
        tripFriendInforHolder.txtUserTravel.setText(tripFriendInfor.getSg());
        return convertView;
    }

    public class TripFriendInforHolder {
        @ViewInject(R.id.lvItemHeader)
        public LinearLayout lvItemHeader;
        @ViewInject(R.id.lvItemFooter)
        public LinearLayout lvItemFooter;
        @ViewInject(R.id.view_list_header_trip_line)
        public View viewListHeaderTripLine;
        @ViewInject(R.id.linear_item_spliter)
        public LinearLayout linearItemSpliter;
        @ViewInject(R.id.view_list_trip_line)
        public View viewListTripLine;
        @ViewInject(R.id.image_position)
        public ImageView imagePosition;
        @ViewInject(R.id.img_user_photo)
        public CircularImageView imgUserPhoto;
        @ViewInject(R.id.txt_user_name)
        public TextView txtUserName;
        @ViewInject(R.id.img_sex)
        public ImageView imgSex;
        @ViewInject(R.id.txt_user_travel)
        public TextView txtUserTravel;
        @ViewInject(R.id.btn_concern)
        public ImageTextButton btnConcern;
    }


}
