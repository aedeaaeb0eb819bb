/*
 * Shows blacklisted users as rows with an avatar, a name and a signature line taken from
 * TripFriendInfor. Each avatar is first looked up with getBitmapByPath from BaseImageListAdapter.
 * When nothing is found there, it is loaded through ImageLoaderHelper with an
 * ImageBitmapLoadCallBack built from the same path.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.view.CircularImageView;

import java.util.List;

public class MineBalcklistAdapter extends BaseImageListAdapter {
	public Context mContext;
	public int length = 0;
	public List<TripFriendInfor> dataList = null;
	
	public MineBalcklistAdapter(Context context,List<TripFriendInfor> blacklist)
	{
		this.mContext= context;
		this.dataList = blacklist;
	}


	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the TripFriendInfor at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemMineBlacklistItemHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_mine_settings_about_blacklist, null);
			holder = new ItemMineBlacklistItemHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemMineBlacklistItemHolder) convertView.getTag();
		}
		TripFriendInfor ditem = dataList.get(position); 
		// A non-null result takes the direct setImageBitmap branch. The lookup runs again there,
		// so it is done twice for a found bitmap.
		if(getBitmapByPath(ditem.getFu()) == null)
		{
			// The callback is built from the same path used for the lookup above.
			ImageLoaderHelper.GetInstance().display(holder.itemMineBlacklistUserIcon,ditem.getFu(),BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),new ImageBitmapLoadCallBack(ditem.getFu()));
		}
		else
		{
			holder.itemMineBlacklistUserIcon.setImageBitmap(getBitmapByPath(ditem.getFu()));
		}
		holder.itemMineBlacklistUserName.setText(ditem.getNn());
		holder.itemMineBlacklistUserLable.setText(ditem.getSg());

		return convertView;
	}

	/**
	 * Private fields filled by ViewUtils.inject from the row's view ids when the row is first
	 * inflated.
	 */
	public class ItemMineBlacklistItemHolder {
		/** 用户头像 */
		@ViewInject(R.id.item_mine_settings_about_blacklist_user_icon)
		private CircularImageView itemMineBlacklistUserIcon;
		/** 用户名字 */
		@ViewInject(R.id.item_mine_settings_about_blacklist_user_name)
		private TextView itemMineBlacklistUserName;
		/** 用户标签 */
		@ViewInject(R.id.item_mine_settings_about_blacklist_user_lable)
		private TextView itemMineBlacklistUserLable;

	}
}
