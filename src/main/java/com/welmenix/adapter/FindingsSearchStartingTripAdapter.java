package com.welmenix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.controls.RoundProgressBar;
import com.welmenix.listener.OnClickListViewMessageItemListener;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.modle.TravelItemModle;
import com.welmenix.triphare.R;
import com.welmenix.util.DisplayImageOptionsHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.Tool;
import com.welmenix.view.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.List;

import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.UserIconClickListener;

/**
 * Row adapter for trip items. The context passed in must implement
 * OnListItemMultipleClickListener, or the constructor throws ClassCastException.
 */
public class FindingsSearchStartingTripAdapter extends BaseAdapter {
	public Context mContext;
	private OnListItemMultipleClickListener multipleClickListener;
	private OnClickListViewMessageItemListener messageItemListener;

	private List<TravelItemModle> travelItems;

	private ImageLoaderHelper imageLoader;
	private DisplayImageOptions iconOptions;
	private DisplayImageOptions bigOptions;

	/**
	 * Static accessor for the listener taken from the context in the constructor.
	 */
	public static OnListItemMultipleClickListener getMultipleClickListener(
			FindingsSearchStartingTripAdapter adapter) {
		return adapter.multipleClickListener;
	}

	public FindingsSearchStartingTripAdapter(Context context,
			List<TravelItemModle> itemList) {

		mContext = context;
		travelItems = itemList;

		imageLoader = ImageLoaderHelper.getInstance(mContext
				.getApplicationContext());

		iconOptions = DisplayImageOptionsHelper
				.getBitmapUtilsConfigIcon(mContext);
		bigOptions = DisplayImageOptionsHelper
				.getBitmapUtilsConfigBig(mContext);
		multipleClickListener = (OnListItemMultipleClickListener) mContext;

	}

	/**
	 * Only swaps the list reference; callers must call notifyDataSetChanged() for the rows to
	 * update.
	 */
	public void setDataList(List<TravelItemModle> dataList) {
		travelItems = dataList;
	}

	@Override
	public int getCount() {
		// The list must not be null, neither here nor after setDataList.
		return travelItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the model; look items up in the list by index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TravelHolder holder = null;
		// Recycled rows keep their holder in the view tag, so injection runs once per inflated
		// view.
		if (convertView == null) {
			convertView = View
					.inflate(mContext, R.layout.item_travel_adapter, null);
			holder = new TravelHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (TravelHolder) convertView.getTag();
		}

		// Every field below is set on each call, since a recycled row still shows the previous
		// item. The date line reads "start - end   共N天".
		final TravelItemModle travelItem = travelItems.get(position);

		// 设置标题
		holder.travelItemInforTitle.setText(travelItem.getTt());

		// 显示时间
		holder.travelItemInforDate
				.setText(new StringBuilder(String.valueOf(Tool.getFormatTime(travelItem
						.getSt()))).append(" - ")
						.append(Tool.getFormatTime(travelItem.getEt()))
						.append("   共")
						.append(Tool.getFormatTimeDistanceOfDay(
								travelItem.getSt(), travelItem.getEt()))
						.append("天").toString());

		holder.travelItemInforLocation.setText(travelItem.getEctName());

		imageLoader.display(holder.travelItemInforUserIcon,
				travelItem.getFu(), iconOptions);

		holder.travelItemInforUserName.setText(travelItem.getNn());
		// Counts go through String.valueOf because setText(int) would look the number up as a
		// string resource ID.
		holder.travelItemInforPraise.setText(new StringBuilder(String.valueOf(travelItem
				.getPr())).toString());
		holder.travelItemInforComment.setText(new StringBuilder(String.valueOf(travelItem
				.getCm())).toString());
		// A fresh pair of listeners per bind; the progress listener's constructor resets the bar
		// to 0 of 100 before the load starts.
		imageLoader.display(holder.travelItemBlackground,
				travelItem.getImgCover(), bigOptions,
				new ImageLoadingListenerCallBack(holder),
				new ImageLoadingProgressListenerCallBack(holder));

		// Listeners are recreated on each bind so they carry this row's position and item, not
		// those of an earlier binding.
		holder.travelItemInforUserIcon.setOnClickListener(new UserIconClickListener(FindingsSearchStartingTripAdapter.this, position, travelItem));
		holder.travelItemInforLayout.setOnClickListener(new ItemClickListener( FindingsSearchStartingTripAdapter.this, position, travelItem));
		holder.travelItemInforLayout.setOnLongClickListener(new ItemLongClickListener(FindingsSearchStartingTripAdapter.this, position, travelItem));

		return convertView;
	}

	public class TravelHolder {

		@ViewInject(R.id.travel_item_infor_layout)
		public LinearLayout travelItemInforLayout;

		@ViewInject(R.id.travel_item_blackground)
		public ImageView travelItemBlackground;

		@ViewInject(R.id.travel_item_infor_user_icon)
		public CircularImageView travelItemInforUserIcon;

		@ViewInject(R.id.travel_item_infor_user_name)
		public TextView travelItemInforUserName;

		@ViewInject(R.id.travel_item_infor_title)
		public TextView travelItemInforTitle;

		@ViewInject(R.id.travel_item_infor_date)
		public TextView travelItemInforDate;

		@ViewInject(R.id.travel_item_infor_location)
		public TextView travelItemInforLocation;

		@ViewInject(R.id.travel_item_infor_praise_text)
		public TextView travelItemInforPraise;

		@ViewInject(R.id.travel_item_infor_comment_text)
		public TextView travelItemInforComment;

		@ViewInject(R.id.travel_item_loading_progressbar)
		public RoundProgressBar travelItemLoadingProgressbar;// image
	}
	
	/**
	 * Hides the info layout and shows the progress bar while the background loads; complete,
	 * failed and cancelled each restore the layout.
	 */
	public  class ImageLoadingListenerCallBack implements ImageLoadingListener {

		private final TravelHolder holder;

		public ImageLoadingListenerCallBack(final TravelHolder holder) {
			this.holder = holder;
}

		@Override
		public void onLoadingCancelled(String arg0, View arg1) {
			holder.travelItemLoadingProgressbar
					.setVisibility(View.INVISIBLE);
			holder.travelItemInforLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
			holder.travelItemLoadingProgressbar
					.setVisibility(View.INVISIBLE);
			holder.travelItemInforLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			holder.travelItemLoadingProgressbar
					.setVisibility(View.INVISIBLE);
			holder.travelItemInforLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingStarted(String arg0, View arg1) {
			holder.travelItemInforLayout.setVisibility(View.INVISIBLE);
			holder.travelItemLoadingProgressbar.setVisibility(View.VISIBLE);
		}
	}

	public class ImageLoadingProgressListenerCallBack implements
			ImageLoadingProgressListener {
		private final TravelHolder holder;

		public ImageLoadingProgressListenerCallBack(final TravelHolder holder) {
			this.holder = holder;
			this.holder.travelItemLoadingProgressbar.setMax(100);
			this.holder.travelItemLoadingProgressbar.setProgress(0);
		}

		@Override
		public void onProgressUpdate(String arg0, View arg1, int current,
				int total) {

			ScreenOutput.logI(" onLoading  "
					+ (int) (((float) current / (float) total) * 100));
			// Percentage received, e.g. 512 of 2048 gives 25. With total 0 the float divide gives
			// NaN or Infinity, which casts to 0 or Integer.MAX_VALUE.
			float f = ((float) current / (float) total) * 100;
			holder.travelItemLoadingProgressbar.setProgress((int) f);
		}
	}

}
