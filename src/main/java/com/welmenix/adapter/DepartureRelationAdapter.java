/*
 * Binds a list of departure relation models to list rows, reusing inflated row views through a
 * holder whose views xUtils injects by annotation. Each row shows an image, dates, route and
 * content, plus a button that can be hidden and whose size comes from dimension resources. One row
 * index may be marked through setSelect. That row's button shows the switching status and reports
 * deselection when clicked, while every other row reports selection. Clicks never change
 * selectIndex here, so the marked row only moves when setSelect is called and the rows are bound
 * again.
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
import com.welmenix.model.DepartureRelationModel;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DepartureRelationAdapter extends BaseAdapter {

	/**
	 * Receives the row index, with true to select that row or false to deselect it.
	 */
	public interface DepartureRelationAdapterdelegate {
		void onClickRelationListener(int index, boolean select);
	}

	private DepartureRelationAdapterdelegate delegate = null;

	private List<DepartureRelationModel> departureRelationData = new ArrayList<DepartureRelationModel>();
	private boolean showButton = false;
	private int attentionButtonWidth = 0;
	private int attentionButtonHeight = 0;
	/**
	 * -1 marks no row, since positions start at 0.
	 */
	private int selectIndex = -1;
	public Context mContext = null;

	public DepartureRelationAdapter(Context context, List<DepartureRelationModel> data, boolean isShowButton) {
		this.mContext = context;
		// The context must implement the delegate interface, or this cast throws
		// ClassCastException when the adapter is built.
		this.delegate = (DepartureRelationAdapterdelegate) context;
		departureRelationData = data;
		showButton = isShowButton;
		// getDimension returns pixels as a float and the int cast truncates, so 40.5 becomes 40.
		attentionButtonWidth = (int) mContext.getResources()
				.getDimension(R.dimen.arc_attention_button_width);
		attentionButtonHeight = (int) mContext.getResources()
				.getDimension(R.dimen.arc_attention_button_height);
	}

	public void setSelect(int index) {
		this.selectIndex = index;
	}

	@Override
	public int getCount() {
		return this.departureRelationData.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = null;
		DepartureRelationItemHolder drih = null;
		// A null convertView means there is no recycled row, so a new view is inflated and a new
		// holder injected. Otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			v = View.inflate(mContext, R.layout.item_departure_relation, null);
			drih = new DepartureRelationItemHolder();
			ViewUtils.inject(drih, v);
			v.setTag(drih);
		} else {
			v = convertView;
			drih = (DepartureRelationItemHolder) v.getTag();
		}

		final int index = position;
		DepartureRelationModel drm = this.departureRelationData.get(index);

		ImageLoaderHelper.GetInstance().display(drih.relationStartImage,
				drm.getImg(), BitmapDisplayConfigHelper.GetInstance()
						.getSmallBitmapUtilsConfig());
		drih.relationStartPublishDate.setText(drm.getRt());
		drih.relationStartDate.setText(StringUtil.getStartEndTimeString(
				drm.getSt(), drm.getEt(), true));
		drih.relationStartRoute.setText(drm.getEctName());
		drih.relationStartContent.setText(drm.getDc());
		if (this.showButton) {
			drih.relationStartButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the button's space, so the row layout is the same whether or not the
			// button shows.
			drih.relationStartButton.setVisibility(View.INVISIBLE);
		}

		// Set on every bind, so each row's button gets the size read in the constructor.
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				this.attentionButtonWidth, this.attentionButtonHeight);

		drih.relationStartButton.getButtonLayout().setLayoutParams(lp);

		// 关联
		if (selectIndex == index) {
			drih.relationStartButton.setButtonStatus(ImageTextButton.SWITCHING_STATUS);
			drih.relationStartButton.getButtonText().setText("取消");
			// Listeners are set again on every bind because a recycled view still holds the
			// listener of the row it showed before. The captured index makes the click report this
			// row.
			drih.relationStartButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					delegate.onClickRelationListener(index, false);
				}
			});
		} else {
			drih.relationStartButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			drih.relationStartButton.getButtonText().setText("关联");
			drih.relationStartButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					delegate.onClickRelationListener(index, true);
				}
			});
		}
		return v;
	}

	/**
	 * ViewUtils.inject fills these fields from the matching ids in the row layout, so each id must
	 * exist there.
	 */
	public class DepartureRelationItemHolder {

		@ViewInject(R.id.relation_start_image)
		public ImageView relationStartImage = null;
		@ViewInject(R.id.relation_start_publish_date)
		public TextView relationStartPublishDate = null;
		@ViewInject(R.id.relation_start_date)
		public TextView relationStartDate = null;
		@ViewInject(R.id.relation_start_route)
		public TextView relationStartRoute = null;
		@ViewInject(R.id.relation_start_content)
		public TextView relationStartContent = null;
		@ViewInject(R.id.relation_start_button)
		public ImageTextButton relationStartButton = null;
	}

}
