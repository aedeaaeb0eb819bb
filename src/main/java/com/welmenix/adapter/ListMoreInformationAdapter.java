/*
 * Shows a list of travel items, each row with a circular user icon and a user name, and forwards
 * taps to the listener obtained by casting the context. getView reuses a holder stored as the row
 * tag, loads the icon through the shared image loader, and sets two click handlers, one on the
 * icon and one on the content layout. A bitmap-load callback class is also defined. It logs each
 * load stage and, once an image arrives or fails, puts the result into the ImageView and makes the
 * holder's content layout visible.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.TravelItemModel;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringUtil;
import com.welmenix.view.CircularImageView;

import java.util.List;

public class ListMoreInformationAdapter extends BaseAdapter {

	private Context mContext;
	private List<TravelItemModel> dataList;
	private OnListItemMultipleClickListener onListItemMultipleClickListener;
	public ListMoreInformationAdapter(Context context,
			List<TravelItemModel> listSearchStrategy) {
		mContext = context;
		dataList = listSearchStrategy;
		// The context must implement OnListItemMultipleClickListener, or this cast throws
		// ClassCastException.
		onListItemMultipleClickListener = (OnListItemMultipleClickListener)context;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}
	
	
	/**
	 * With a single view type (0), any recycled row can be reused for any position.
	 */
	public int getItemViewType(int position)
	{
		return 0;
	}
	@Override
	public int getViewTypeCount() {
		return 1;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TravelHolder travelHolder = null;
				// With one view type, any non-null convertView carries the TravelHolder tag set
				// when it was first inflated.
				if (convertView == null) {
					convertView = View.inflate(mContext, R.layout.item_travel_adapter, null);
					travelHolder = new TravelHolder();
					ViewUtils.inject(travelHolder, convertView);
					convertView.setTag(travelHolder);
				} else {
					travelHolder = (TravelHolder) convertView.getTag();
				}
				final TravelItemModel stsi = dataList.get(position);
				travelHolder.travelItemInforUserName.setText(StringUtil.getNotesTitleString(stsi.getNn(), stsi.getAf(), stsi.getTgn()));
				// The icon is loaded with the icon-sized bitmap config rather than the small
				// config the other adapters use.
				ImageLoaderHelper.GetInstance().display(travelHolder.travelItemInforUserIcon,stsi.getFu(),BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig() );
				travelHolder.travelItemInforUserName.setText(stsi.getNn());
				travelHolder.travelItemInforUserIcon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Icon taps report code 1 and layout taps report code 2, each with the
						// position and model captured at bind time.
						onListItemMultipleClickListener.onClickItem(position, 1, stsi);
					}
				});
				
				
				travelHolder.travelItemInforLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onListItemMultipleClickListener.onClickItem(position, 2, stsi);
					}
				});
				
				return convertView;
		}
	
	public  class TravelHolder{
		@ViewInject(R.id.travel_item_infor_user_icon) public CircularImageView travelItemInforUserIcon;
		@ViewInject(R.id.travel_item_infor_user_name) public TextView travelItemInforUserName;
		@ViewInject(R.id.travel_item_infor_date) public TextView travelItemInforDate;
		@ViewInject(R.id.travel_item_infor_title) public TextView travelItemInforTitle;
		@ViewInject(R.id.travel_item_infor_location) public TextView travelItemInforLocation;
		@ViewInject(R.id.travel_item_comment_button) public ImageTextButton travelItemCommentButton;
		@ViewInject(R.id.travel_item_praise_button) public ImageTextButton travelItemPraiseButton;
		@ViewInject(R.id.travel_item_share_button) public ImageTextButton travelItemShareButton;
		@ViewInject(R.id.travel_item_infor_layout) public LinearLayout travelItemInforLayout;
	}
	
	/**
	 * Holds a TravelHolder so that load completion or failure can reveal that row's content
	 * layout. The container handed to each callback must be an ImageView for the casts below.
	 */
	public class CustomBitmapLoadCallBack extends BitmapLoadCallBack<View> {
		private TravelHolder holder;
		public CustomBitmapLoadCallBack(TravelHolder holder) {
			this.holder = holder;
		}
		

		@Override
		public void onLoadStarted(View container, String uri,
				BitmapDisplayConfig config) {
			super.onLoadStarted(container, uri, config);
			ScreenOutput.logI("onLoadStarted");
		}

		@Override
		public void onLoading(View container, String uri,
				BitmapDisplayConfig config, long total, long current) {
			super.onLoading(container, uri, config, total, current);
			// Logs progress as a whole percent. For example, current 512 of total 2048 gives 0.25
			// × 100, which is logged as 25.
			ScreenOutput.logI("onLoading" + (int)(((float) current / total)*100));
		}

		@Override
		public void onPreLoad(View container, String uri,
				BitmapDisplayConfig config) {
			super.onPreLoad(container, uri, config);
			ScreenOutput.logI("onPreLoad");

		}

		@Override
		public void onLoadCompleted(View container, String uri, Bitmap bitmap,
				BitmapDisplayConfig config, BitmapLoadFrom from) {
			ScreenOutput.logI("onLoadCompleted");
			ImageView imageView = (ImageView)container;

			imageView.setImageBitmap(bitmap);
			// The content layout is revealed only after the bitmap has been set on the image view.
			holder.travelItemInforLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadFailed(View container, String uri, Drawable drawable) {
			ScreenOutput.logI("onLoadFailed");
			ImageView imageView = (ImageView)container;
			// On failure the drawable supplied by the loader is shown instead, and the content
			// layout is still revealed.
			imageView.setImageDrawable(drawable);
			holder.travelItemInforLayout.setVisibility(View.VISIBLE);
		}

	}

}
