/*
 * Shows draft items in reverse list order, so row 0 shows the last element of the list passed in.
 * Each row shows a thumbnail, a kind label, the date and the dc text, and holders are reused
 * through the view tag.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.model.DraftItemModel;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;

import java.util.List;

public class DraftAdapter extends BaseAdapter {

	private List<DraftItemModel> dataList;// 原数据

	private Context mContext;

	/**
	 * The list is kept by reference, so changes to the caller's list show after a refresh.
	 */
	public DraftAdapter(Context context, List<DraftItemModel> datas) {
		this.mContext = context;
		this.dataList = datas;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the draft.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DraftHolder draftHolder = null;

		if (convertView == null) {
			// Inflated with a null root; holders are injected once and reused through the tag.
			convertView = View.inflate(mContext, R.layout.item_draft, null);
			draftHolder = new DraftHolder();
			ViewUtils.inject(draftHolder,convertView);
			convertView.setTag(draftHolder);

		} else {
			draftHolder = (DraftHolder) convertView.getTag();

		}

		// Rows run in reverse: with 5 drafts, position 0 reads index 4 and position 4 reads index
		// 0.
		DraftItemModel dm = dataList.get(dataList.size() - position - 1);
		String imgUri = "";
		// img may hold several "|"-separated URIs, and only the first is shown; an empty img
		// passes "" to the loader.
		if (dm.getImg().length() > 0) {
			if(dm.getImg().indexOf("|") != -1){
				String[] images = dm.getImg().split("\\|");
				if (images.length > 0) {
					imgUri = images[0];
				}
			}else{
				imgUri = dm.getImg();
			}
		}
		ImageLoaderHelper.GetInstance().display(
				draftHolder.draftItemImage,
				imgUri,
				BitmapDisplayConfigHelper.GetInstance()
						.getSmallBitmapUtilsConfig());
		// Type 0 is labelled "启程"; any other type is labelled "笔记".
		draftHolder.draftItemTitle.setText(dm.getType() == 0 ? "启程":"笔记");	
		draftHolder.draftItemDate.setText(dm.getDate());
		draftHolder.draftItemContent.setText(dm.getDc());

		return convertView;
	}

	public class DraftHolder {
		@ViewInject(R.id.draft_image)
		public ImageView draftItemImage;
		@ViewInject(R.id.draft_text_title)
		public TextView draftItemTitle;
		@ViewInject(R.id.draft_text_date)
		public TextView draftItemDate;
		@ViewInject(R.id.draft_text_content)
		public TextView draftItemContent;

	}

}
