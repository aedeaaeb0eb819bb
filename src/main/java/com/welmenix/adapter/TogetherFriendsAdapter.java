/*
 * Adapter for a list of TripFriendInfor rows using list_together_friends_item_layout. The
 * constructor casts the context to both OnClickListViewIsConcernedListener and
 * OnListItemMultipleClickListener, so the hosting Context must implement both. getView binds the
 * avatar, name and signature. It then styles the ImageTextButton from getFo() and resets it to
 * DEFAULT_STATUS. Finally it wires three click handlers that report the row position back to the
 * context. setDataList swaps the list without notifying, so the caller has to trigger the redraw.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.listener.OnClickListViewIsConcernedListener;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.view.CircularImageView;

import java.util.List;

public class TogetherFriendsAdapter extends BaseAdapter {
	private Context mContext;
	private List<TripFriendInfor> listTripFriendInfor;
	private OnListItemMultipleClickListener onListItemMultipleClickListener;

	public TogetherFriendsAdapter(Context context,
			List<TripFriendInfor> listTogetherFriends) {
		mContext = context;
		listTripFriendInfor = listTogetherFriends;
		// The cast throws ClassCastException at construction if the context does not implement
		// this interface.
		onClickListViewIsConcernedListener = (OnClickListViewIsConcernedListener) context;
		onListItemMultipleClickListener = (OnListItemMultipleClickListener) context;
	}

	/**
	 * Does not call notifyDataSetChanged, so the list shows the new rows only after the caller
	 * requests a redraw.
	 */
	public void setDataList(List<TripFriendInfor> listTogetherFriends) {
		listTripFriendInfor = listTogetherFriends;
	}

	@Override
	public int getCount() {
		return listTripFriendInfor.size();
	}

	@Override
	public Object getItem(int id) {
		return id;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.list_together_friends_item_layout, null);
			// The background is set only when a row is inflated, and recycled rows keep it.
			convertView.setBackgroundResource(R.color.main_background_color);

			viewHolder = new ViewHolder();
			// ViewUtils.inject fills each @ViewInject field of the holder by looking up its id in
			// convertView.
			ViewUtils.inject(viewHolder, convertView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final TripFriendInfor tripFriendInfor = listTripFriendInfor
				.get(position);

		ImageLoaderHelper.GetInstance().display(viewHolder.togetherFriendsUserIcon, tripFriendInfor.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
		viewHolder.togetherFriendsUserName.setText(tripFriendInfor.getNn());
		viewHolder.togetherFriendsUserSignature.setText(tripFriendInfor.getSg());

		// Each case sets all six button styles. Cases 0 and 1 both start blue-filled with the add
		// icon, and differ only in the switch icon (cancel or mutual). Cases 2 and 3 start
		// gray-lined and switch to blue with the add icon, and differ in their default icon. A
		// value outside 0 to 3 matches no case, so a recycled button keeps the styles of the row
		// it last showed.
		switch (tripFriendInfor.getFo()) 
		{
		case 0:
			viewHolder.togetherFriendsConcern
					.setDefaultButtonStyle(
							R.drawable.arc_blue_fill_btn_style)
					.setSwitchButtonStyle(
							R.drawable.arc_gray_line_btn_style)
					.setDefaultLoadingButtonStyle(
							R.drawable.arc_blue_fill_pressed_style)
					.setSwitchLoadingButtonStyle(
							R.drawable.arc_gray_line_pressed_style)
					.setDefaultIconStyle(
							R.drawable.attention_add_button_icon)
					.setSwitchIconStyle(
							R.drawable.attention_cancel_button_icon);
			break;

		case 1:
			viewHolder.togetherFriendsConcern
					.setDefaultButtonStyle(
							R.drawable.arc_blue_fill_btn_style)
					.setSwitchButtonStyle(
							R.drawable.arc_gray_line_btn_style)
					.setDefaultLoadingButtonStyle(
							R.drawable.arc_blue_fill_pressed_style)
					.setSwitchLoadingButtonStyle(
							R.drawable.arc_gray_line_pressed_style)
					.setDefaultIconStyle(
							R.drawable.attention_add_button_icon)
					.setSwitchIconStyle(
							R.drawable.attention_mutual_button_icon);
			break;

		case 2:
			viewHolder.togetherFriendsConcern
					.setDefaultButtonStyle(
							R.drawable.arc_gray_line_btn_style)
					.setSwitchButtonStyle(
							R.drawable.arc_blue_fill_btn_style)
					.setDefaultLoadingButtonStyle(
							R.drawable.arc_gray_line_pressed_style)
					.setSwitchLoadingButtonStyle(
							R.drawable.arc_blue_fill_pressed_style)
					.setDefaultIconStyle(
							R.drawable.attention_cancel_button_icon)
					.setSwitchIconStyle(
							R.drawable.attention_add_button_icon);
			break;

		case 3:
			viewHolder.togetherFriendsConcern
					.setDefaultButtonStyle(
							R.drawable.arc_gray_line_btn_style)
					.setSwitchButtonStyle(
							R.drawable.arc_blue_fill_btn_style)
					.setDefaultLoadingButtonStyle(
							R.drawable.arc_gray_line_pressed_style)
					.setSwitchLoadingButtonStyle(
							R.drawable.arc_blue_fill_pressed_style)
					.setDefaultIconStyle(
							R.drawable.attention_mutual_button_icon)
					.setSwitchIconStyle(
							R.drawable.attention_add_button_icon);
			break;
		}
		// Resetting the status on every bind keeps a reused button from showing the switched or
		// loading state left by an earlier row.
		viewHolder.togetherFriendsConcern
				.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
		// A final copy lets the anonymous listener below reach the holder that was bound for this
		// row.
		final ViewHolder holder = viewHolder;
		viewHolder.togetherFriendsConcern.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Passes the position, the current getFo() value and the button, so the listener
				// has the row's state and the view to update.
				onClickListViewIsConcernedListener
						.onIsConcernedClickListener(position, tripFriendInfor.getFo(), holder.togetherFriendsConcern);
			}
		});

		viewHolder.togetherFriendsUserIcon
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reports an avatar tap with the position, the constant 7 and the row
						// object.
						onListItemMultipleClickListener.onClickItem(position, 7, tripFriendInfor);
					}
				});
		
		viewHolder.togetherFriendsItemLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A tap on the whole row goes to the same listener as the button, but
						// passes -1 in place of getFo() and the row layout in place of the button.
						onClickListViewIsConcernedListener.onIsConcernedClickListener(position, -1, v);
					}
				});
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.together_friends_item_layout)
		public LinearLayout togetherFriendsItemLayout;

		@ViewInject(R.id.together_friends_user_icon)
		public CircularImageView togetherFriendsUserIcon;

		@ViewInject(R.id.together_friends_user_name)
		public TextView togetherFriendsUserName;

		@ViewInject(R.id.together_friends_user_signature)
		public TextView togetherFriendsUserSignature;

		@ViewInject(R.id.together_friends_concern)
		public ImageTextButton togetherFriendsConcern;
	}

	/**
	 * Declared here but assigned in the constructor, before any getView call can use it.
	 */
	private OnClickListViewIsConcernedListener onClickListViewIsConcernedListener;
}
