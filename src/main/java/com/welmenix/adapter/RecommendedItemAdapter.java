/*
 * Shows recommended users as square photo cards with a nickname strip and an add or complete icon,
 * one card per UserInforModel. Rows are inflated from item_add_recommended with the application
 * context, and their AddRecommendedHolder is filled by xUtils injection and kept as the view tag.
 * Photo bitmaps are first looked up with getBitmapByPath from BaseImageListAdapter and loaded
 * through ImageLoaderHelper only when that returns null, with an ImageBitmapLoadCallBack for the
 * same URL. Photo taps and icon taps go to the hosting Activity as a
 * TravelListAdapter.TravelListAdapterDelegate.
 */
package com.welmenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ImageLoaderHelper;

import java.util.List;

//添加推荐/可能认识的人 adapter
public class RecommendedItemAdapter extends BaseImageListAdapter {

	public class AddRecommendedHolder {
		@ViewInject(R.id.add_recommended_icon)
		public ImageView addRecommendedIcon; // 添加关注变更UI

		@ViewInject(R.id.add_recommended_name)
		public TextView addRecommendedName; // 昵称

		@ViewInject(R.id.add_recommended_user_icon)
		public ImageView addRecommendedUserIcon; // 用户图像

		@ViewInject(R.id.add_recommended_name_layout)
		public LinearLayout addRecommendedNameLayout; // 用户title布局
	}

	private Context mContext;

	private Activity mActivity;

	private TravelListAdapter.TravelListAdapterDelegate delegate = null;

	private List<UserInforModel> userDataListItem = null;

	public RecommendedItemAdapter(Activity mActivity,
			List<UserInforModel> listUserinforModels) {
		this.mActivity = mActivity;
		// The Activity must implement TravelListAdapterDelegate, or this cast throws
		// ClassCastException at construction.
		this.delegate = (TravelListAdapter.TravelListAdapterDelegate) this.mActivity;
		this.mContext = this.mActivity.getApplicationContext();
		userDataListItem = listUserinforModels;
	}

	/**
	 * Unlike getItem, which returns the position, this returns the model itself; an out-of-range
	 * position throws from List.get.
	 */
	public UserInforModel getItemData(int position) {
		return this.userDataListItem.get(position);
	}

	@Override
	public int getCount() {
		return this.userDataListItem.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AddRecommendedHolder arh = null;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_add_recommended, null);

			arh = new AddRecommendedHolder();

			ViewUtils.inject(arh, convertView);

			convertView.setTag(arh);
		} else
			arh = (AddRecommendedHolder) convertView.getTag();

		final UserInforModel cim = this.userDataListItem.get(position);

		// Card side is 35% of DeviceInfor.widthScreen, truncated: a 1080-px screen gives 378 px,
		// and the name strip below becomes 378 by 102 (1080 × 0.095 = 102.6).
		int width = (int) (DeviceInfor.widthScreen * 0.35F);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				width);

		arh.addRecommendedUserIcon.setLayoutParams(params);

		if (null == getBitmapByPath(cim.getFu()))
		{
			ImageLoaderHelper.GetInstance().display(
					arh.addRecommendedUserIcon, cim.getFu(),
					BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(),
					new ImageBitmapLoadCallBack(cim.getFu()));
		}else{
			arh.addRecommendedUserIcon.setImageBitmap(getBitmapByPath(cim.getFu()));
		}
	

		arh.addRecommendedUserIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delegate.onClickTravelRecommendedUserIcon(cim.getFid());
			}
		});
		
		// When the finger moved more than 1 px on either axis between down and up or cancel,
		// returning true consumes the event so the click listener above does not fire; smaller
		// moves fall through and the tap counts as a click.
		arh.addRecommendedUserIcon.setOnTouchListener(new View.OnTouchListener() {
			public float downX = 0, downY = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					downX = event.getX();
					downY = event.getY();
					break;
				}

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL: {

					boolean isClickEvent = false;
					if (Math.abs(event.getX() - downX) > 1
							|| Math.abs(event.getY() - downY) > 1) {
						isClickEvent = true;
					}

					if (isClickEvent) {
						return true;
					}
				}
				default:
					break;
				}
				return false;
			}
		});

		arh.addRecommendedNameLayout
			.setLayoutParams(new LinearLayout.LayoutParams(
					(int) (DeviceInfor.widthScreen * 0.35F),
					(int) (DeviceInfor.widthScreen * 0.095F)));

		arh.addRecommendedName.setText(cim.getNn());

		// -2 and -1 show the add icon, 0 and 1 the complete icon; any other value leaves whatever
		// icon the recycled row had.
		switch (cim.getFo()) {
		case -2:
		case -1:
			arh.addRecommendedIcon
					.setImageResource(R.drawable.recommended_add_icon);
			break;
		case 0:
		case 1:
			arh.addRecommendedIcon
					.setImageResource(R.drawable.recommended_complete_icon);
			break;
		}

		final AddRecommendedHolder holder = arh;

		// The icon view itself is passed so the delegate can change it after acting on cim.
		arh.addRecommendedIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delegate.onClickTravelRecommendedUserAddIcon(cim,
						cim.getFid(), holder.addRecommendedIcon);
			}
		});
		return convertView;

	}

}
