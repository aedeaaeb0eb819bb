/*
 * Builds the header of a travel-detail list: it inflates the header layout, then setYListViewData
 * fills it from a trip model and a companion list, loading the background and icons through the
 * shared image loader. While the background loads, and if it fails or is cancelled, the overlay
 * image shows a blurred default; on success it shows a blurred copy of the loaded picture. The
 * setters at the end let the owning list resize the images and move or fade the user-info block.
 * Clicks are reported through a listener taken from the context.
 */
package com.welmenix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.controls.TextViewLabel;
import com.welmenix.modle.TravelDetailUserModle;
import com.welmenix.modle.TripFriendInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapHelper;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.DisplayImageOptionsHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.Tool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import unnamed.TogetherIconsClickListener;
import unnamed.HeaderUserIconClickListener;

public class YListViewHeader extends LinearLayout {

	/**
	 * Callbacks the hosting context must implement; init casts the context to this type.
	 */
	public interface onHeaderViewListener {
		void onClickUserIcon();
		void onClickTogeterFriendIcon();
	}

	@ViewInject(R.id.travel_detail_list_view_head_user_infor_layout)
	private LinearLayout userInforLayout;
	@ViewInject(R.id.travel_detail_list_view_head_image_bg)
	private ImageView bgImage;
	@ViewInject(R.id.travel_detail_list_view_head_image)
	private ImageView headImage;
	@ViewInject(R.id.travel_detail_list_view_head_user_icon)
	private CircularImageView userIcon;
	@ViewInject(R.id.travel_detail_list_view_head_user_name)
	private TextView userName;
	@ViewInject(R.id.travel_detail_list_view_head_title)
	private TextView title;
	@ViewInject(R.id.travel_detail_list_view_head_date)
	private TextView date;
	@ViewInject(R.id.travel_detail_list_view_head_together_icon_layout)
	private LinearLayout togetherIconLayout;
	@ViewInject(R.id.travel_detail_list_view_head_together_icon1)
	private CircularImageView togetherIcon1;
	@ViewInject(R.id.travel_detail_list_view_head_together_icon2)
	private CircularImageView togetherIcon2;
	@ViewInject(R.id.travel_detail_list_view_head_together_icon3)
	private CircularImageView togetherIcon3;
	@ViewInject(R.id.travel_detail_list_view_head_together_text)
	private TextView togetherText;
	@ViewInject(R.id.travel_detail_list_view_head_lable_layout)
	private LinearLayout labelLayout;
	@ViewInject(R.id.travel_detail_list_view_head_lable1)
	private TextViewLabel label1;
	@ViewInject(R.id.travel_detail_list_view_head_lable2)
	private TextViewLabel label2;
	@ViewInject(R.id.travel_detail_list_view_head_lable3)
	private TextViewLabel label3;

	private ImageLoaderHelper imageLoader;
	private DisplayImageOptions iconOptions;
	private DisplayImageOptions bigOptions;

	private onHeaderViewListener listener = null;
	private Context context = null;

	public YListViewHeader(Context context) {
		super(context);
		init(context);
	}

	public YListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Exposes the private listener to code holding a header instance.
	 */
	public static onHeaderViewListener getListener(YListViewHeader yh) {

		return yh.listener;
	}

	private void init(Context context) {
		inflate(context, R.layout.view_travel_detail_head, this);
		ViewUtils.inject(this);
		// Throws ClassCastException at construction when the context does not implement
		// onHeaderViewListener.
		this.listener = (onHeaderViewListener) context;
		this.context = context;
		imageLoader = ImageLoaderHelper.getInstance(context
				.getApplicationContext());
		iconOptions = DisplayImageOptionsHelper
				.getBitmapUtilsConfigIcon(context);
		bigOptions = DisplayImageOptionsHelper.getBitmapUtilsConfigBig(context);
	}

	/**
	 * Expects a non-null model, tag and list; a null from any of them fails with
	 * NullPointerException before the view is fully filled.
	 */
	public void setYListViewData(TravelDetailUserModle modle,
			List<TripFriendInfor> list) {
		imageLoader.display(bgImage, modle.getImg(), bigOptions,
				new ImageLoadingListenerCallBack());
		imageLoader.display(userIcon, modle.getFu(), iconOptions);
		userIcon.setOnClickListener(new HeaderUserIconClickListener(this));
		userName.setText("by  " + modle.getNn());
		title.setText(modle.getTt());
		// The day count is cast to int and floored at 1, so a result of 0 or below is shown as 1
		// day.
		int dayCount = (int) Tool.getFormatTimeDistanceOfDay(modle.getSt(),
				modle.getEt());
		date.setText(Tool.getFormatTime(modle.getSt()) + " - "
				+ Tool.getFormatTime(modle.getEt()) + "　"
				+ ((dayCount < 1) ? 1 : dayCount) + "天");

		// Tags are pipe-separated: "beach|city" gives two labels. Splitting drops trailing empty
		// parts, so a tag made only of pipes gives an empty array and hides the label row; split
		// never returns null.
		String[] lables = modle.getTag().split("\\|");

		if (lables == null || lables.length == 0) {
			labelLayout.setVisibility(View.GONE);
		}

		// The first label resets labels 2 and 3 to INVISIBLE so stale text from an earlier call is
		// hidden; the later blocks reveal them only when their parts are present. If the first
		// part is empty nothing here runs and the row keeps its previous visibility.
		if (lables.length > 0 && lables[0].length() > 0) {
			labelLayout.setVisibility(View.VISIBLE);
			label1.setVisibility(View.VISIBLE);
			label2.setVisibility(View.INVISIBLE);
			label3.setVisibility(View.INVISIBLE);

			label1.setLabelText(lables[0]);
			label1.getLabelTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP,
					12);

			android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Negative margins pull each label up and left by density-scaled amounts: at density
			// 2.0 that is -20 and -10 pixels.
			lp.setMargins((int) (-10 * DeviceInfor.densityScreen),
					(int) (-5 * DeviceInfor.densityScreen), 0, 0);
			label1.setLayoutParams(lp);

			label1.setLabelStatus(4);
		}

		if (lables.length > 1 && lables[1].length() > 0) {
			label2.setVisibility(View.VISIBLE);
			label3.setVisibility(View.INVISIBLE);
			label2.setLabelText(lables[1]);
			label2.getLabelTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP,
					12);

			android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins((int) (-10 * DeviceInfor.densityScreen),
					(int) (-5 * DeviceInfor.densityScreen), 0, 0);
			label2.setLayoutParams(lp);
			label2.setLabelStatus(4);
		}

		if (lables.length > 2 && lables[2].length() > 0) {

			label3.setVisibility(View.VISIBLE);
			label3.setLabelText(lables[2]);
			label3.getLabelTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP,
					12);
			android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins((int) (-10 * DeviceInfor.densityScreen),
					(int) (-5 * DeviceInfor.densityScreen), 0, 0);
			label3.setLayoutParams(lp);
			label3.setLabelStatus(4);
		}

		// Child 3 of the companion row must be the TextView and children 0 to 2 the icons; the
		// count text gets a prefix only when there are more than three companions, so five read as
		// the prefix followed by 5.
		if(list.size() > 0)
		{
			String str = (list.size() > 3?"等" : "");
			((TextView)togetherIconLayout.getChildAt(3)).setText(str+list.size()+"个人同行");
			togetherIconLayout.setOnClickListener(new TogetherIconsClickListener(this));
			
			// show at most three companion icons
			for(int i=0;i<list.size();i++)
			{
				CircularImageView cmi = (CircularImageView)togetherIconLayout.getChildAt(i);
				cmi.setVisibility(View.VISIBLE);
				imageLoader.display(cmi, list.get(i).getFu(), iconOptions);
				// Returning at index 2 caps the icons at three and ends the method; icons past the
				// list size keep their previous visibility.
				if(i == 2)
				{
					return;
				}
			}
		}
		else 
		{
			((TextView)togetherIconLayout.getChildAt(3)).setText(" 没有人同行");
		}
	}

	/**
	 * Sets headImage from bgImage's load events, each time as a radius-18 blur; the default image
	 * is decoded from raw resources for start, failure and cancel.
	 */
	public class ImageLoadingListenerCallBack implements ImageLoadingListener {

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			InputStream is = context.getResources().openRawResource(
					R.drawable.default_image);
			// The stream is closed right after decoding; the drawable keeps the decoded bitmap.
			BitmapDrawable d = new BitmapDrawable(is);
			try { is.close(); } catch (IOException e) { }
			headImage.setImageBitmap(BitmapHelper.fastblur(d.getBitmap(), 18));

		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			headImage.setImageBitmap(BitmapHelper.fastblur(loadedImage, 18));
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			InputStream is = context.getResources().openRawResource(R.drawable.default_image);
			BitmapDrawable d = new BitmapDrawable(is);
			try { is.close(); } catch (IOException e) { }

			headImage.setImageBitmap(BitmapHelper.fastblur(d.getBitmap(), 18));
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {

			InputStream is = context.getResources().openRawResource(
					R.drawable.default_image);
			BitmapDrawable d = new BitmapDrawable(is);
			try { is.close(); } catch (IOException e) { }
			headImage.setImageBitmap(BitmapHelper.fastblur(d.getBitmap(), 18));
		}
	}

	/**
	 * Both images get the same params so they stay aligned; the integer alpha, 0 to 255, applies
	 * only to the blurred overlay, so the background shows through as it fades.
	 */
	public void setHeaderImageView(FrameLayout.LayoutParams layoutParams,int alpha) {
		bgImage.setLayoutParams(layoutParams);
		headImage.setLayoutParams(layoutParams);
		headImage.setAlpha(alpha);
		
	}

	public void setHeaderInforView(FrameLayout.LayoutParams layoutParams) {
		userInforLayout.setLayoutParams(layoutParams);
	}

	public void setHeaderInforViewPadding(int left, int top, int right,
			int bottom) {
		userInforLayout.setPadding(left, top, right, bottom);
	}

	/**
	 * This alpha is a float from 0 to 1, unlike the integer image alpha above.
	 */
	public void setHeaderInforViewAlpha(float alpha) {
		userInforLayout.setAlpha(alpha);
	}

}
