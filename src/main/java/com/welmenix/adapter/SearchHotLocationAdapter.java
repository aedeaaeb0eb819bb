/*
 * Feeds a list of PositionModel places to an Android list, optionally followed by one extra
 * trailing row. In dialog mode (isDialogAdapter) that row offers to add the text held in
 * createAddress, and it appears only while that text is non-empty. Otherwise the trailing row is a
 * tips row shown after showLastTips(true, type), and the stored type picks its layout. getCount,
 * getItemViewType and getView all read the same flags, so callers set them and then refresh the
 * list before the row count changes.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.model.PositionModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.SearchHotLocationNoOpClickListener;

public class SearchHotLocationAdapter extends BaseImageListAdapter {
	public List<PositionModel> dataList = new ArrayList<>();

	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_LAST_TIPS = 1;
	public static final int TYPE_NETWORK_ERROR = 2;
	public static final int TYPE_CREATE_ADDRESS = 3;
	/**
	 * Picks the tips layout in getView, TYPE_LAST_TIPS or TYPE_NETWORK_ERROR; these values choose
	 * a layout and are not what getItemViewType returns for the row.
	 */
	private int lastTipsType = TYPE_LAST_TIPS;
	private boolean lastTipsVisible = false;

	public Context mContext;

	public boolean isDialogAdapter = false;
	/**
	 * Must stay non-null, because getCount and getItemViewType call length() on it; the empty
	 * default keeps the create row hidden.
	 */
	private String createAddress = "";

	public SearchHotLocationAdapter(Context context, List<PositionModel> data,
			boolean isDialogAdapter) {
		this.mContext = context;
		// The caller's list is stored by reference, so changes the caller makes appear on the next
		// refresh.
		this.dataList = data;
		this.isDialogAdapter = isDialogAdapter;
	}

	public void showLastTips(boolean isShow, int type) {
		lastTipsVisible = isShow;
		lastTipsType = type;
	}

	@Override
	public int getCount() {

		// Example: 5 places in dialog mode with createAddress "Cafe" gives 6; outside dialog mode
		// with tips hidden it gives 5. Each mode ignores the other mode's flag.
		int dataCount = dataList.size();
		if (isDialogAdapter) {
			dataCount += createAddress.length() > 0 ? 1 : 0;
		} else {
			dataCount += lastTipsVisible ? 1 : 0;
		}
		return dataCount;
	}

	public boolean isShowLastTipsVisible() {
		return lastTipsVisible;
	}

	public void setCreateAddress(String address) {
		this.createAddress = address;
	}

	public String getCreateAddress() {
		return this.createAddress;
	}

	@Override
	public int getItemViewType(int position) {

		if (isDialogAdapter) {
			// Only the final position can be the extra row, and only while its flag holds, so with
			// 6 rows position 5 is the create row.
			if (position + 1 == getCount() && createAddress.length() > 0) {
				return TYPE_CREATE_ADDRESS;
			}
			return TYPE_DEFAULT;
		} else {
			if (position + 1 == getCount() && lastTipsVisible) {
				return TYPE_LAST_TIPS;
			}
			return TYPE_DEFAULT;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Covers every constant from 0 to 3, since each type returned must be below this count.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the PositionModel.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		int type = getItemViewType(position);

		switch (type) {
		case TYPE_DEFAULT:
			SearchLocationItemHolder holder = null;
			// Place rows are recycled: a holder is injected once and saved as the tag, then read
			// back from convertView.
			if (convertView == null) {
				view = View.inflate(mContext,
						R.layout.view_search_hot_location_item, null);

				holder = new SearchLocationItemHolder();
				x.view().inject(holder, view);

				view.setTag(holder);
			} else {
				holder = (SearchLocationItemHolder) convertView.getTag();
			}

			PositionModel position2 = dataList.get(position);

			// When getBitmapByKey already returns a bitmap for the image URL it is set directly;
			// otherwise the image loader fetches it with a callback keyed by the same URL.
			if (getBitmapByKey(position2.getImg()) == null) {
				ImageLoaderHelper.GetInstance().display(
						holder.itemSearchLocationIcon,
						position2.getImg(),
						BitmapDisplayConfigHelper.GetInstance()
								.getBigBitmapUtilsConfig(),
						new ImageBitmapLoadCallBack(position2.getImg()));
			} else {
				holder.itemSearchLocationIcon.setImageBitmap(getBitmapByKey(position2.getImg()));
			}

			holder.itemSearchLocationTitleText.setText(position2.getPn());
			if (isDialogAdapter) {
				// Dialog rows show distance and visits, e.g. dis "1.2km" and vi 35 give
				// "1.2km·35人来过"; other rows show getAd().
				holder.itemSearchLocationAddressText.setText(position2.getDis()
						+ "·" + position2.getVi() + "人来过");
			} else {
				holder.itemSearchLocationAddressText.setText(position2.getAd());
			}

			// Both branches set visibility so a recycled row never keeps the previous row's mark;
			// INVISIBLE keeps its space.
			if (position2.isSelect()) {
				holder.itemSearchLocationSelected.setVisibility(View.VISIBLE);
			} else {
				holder.itemSearchLocationSelected.setVisibility(View.INVISIBLE);
			}

			return view;
		case TYPE_LAST_TIPS:
			// Tips rows are inflated anew on every call with the application context, ignoring
			// convertView.
			switch (lastTipsType) {
			case TYPE_LAST_TIPS:
				view = View.inflate(mContext.getApplicationContext(),
						R.layout.view_last_tips, null);
				return view;
			case TYPE_NETWORK_ERROR:
				view = View.inflate(mContext.getApplicationContext(),
						R.layout.view_net_tips, null);
				view.setOnClickListener(new SearchHotLocationNoOpClickListener(
						SearchHotLocationAdapter.this));
				return view;
			default:
				return view;
			}

		case TYPE_CREATE_ADDRESS:
			SearchLocationCreateItemHolder holder2 = null;
			if (convertView == null) {
				view = View.inflate(mContext,
						R.layout.view_search_location_create, null);

				holder2 = new SearchLocationCreateItemHolder();
				x.view().inject(holder2, view);

				view.setTag(holder2);
			} else {
				holder2 = (SearchLocationCreateItemHolder) convertView.getTag();
			}
			// Shows 添加 followed by the pending address in quotes, e.g. 添加“Cafe”.
			holder2.searchLocationCreateText.setText("添加“" + createAddress + "”");
			break;
		}
		return view;
	}

	public class SearchLocationItemHolder {
		@ViewInject(R.id.item_search_location_icon)
		public ImageView itemSearchLocationIcon;
		@ViewInject(R.id.item_search_location_title_text)
		public TextView itemSearchLocationTitleText;
		@ViewInject(R.id.item_search_location_address_text)
		public TextView itemSearchLocationAddressText;
		@ViewInject(R.id.item_search_location_selected)
		public ImageView itemSearchLocationSelected;
	}

	public class SearchLocationCreateItemHolder {
		@ViewInject(R.id.search_location_create_text)
		public TextView searchLocationCreateText;
	}
}
