/*
 * Binds a list of dream-place entries to rows that each show an image, two names, a visit count
 * and a follow button. The constructor gets two callbacks by casting the context, one for row taps
 * and one for follow-button taps, and reads four button dimensions from resources. getView reuses
 * recycled rows through a holder stored as the view tag. It rebinds every field on each call,
 * including the follow state and both click handlers.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.DreamPlaceInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;

import java.util.List;

public class ListMoreDreamPlaceAdapter extends BaseAdapter {

	public Context mContext;
	private List<DreamPlaceInfor> listDreamPlaceInfor;
	protected LayoutInflater inflater;
	private int attentionButtonWidth = 0;
	private int attentionButtonHeight = 0;
	private int attentionIconWidth = 0;
	private int attentionIconHeight = 0;
	private  ListMoreDreamPlaceAdapterDelegate delegate = null;
	
	private OnListItemMultipleClickListener onListItemMultipleClickListener;
	public ListMoreDreamPlaceAdapter(Context context,
			List<DreamPlaceInfor> listDreamPlace) {
		mContext = context;
		listDreamPlaceInfor = listDreamPlace;	
		// The context must implement both ListMoreDreamPlaceAdapterDelegate and
		// OnListItemMultipleClickListener, or these casts throw ClassCastException.
		delegate = (ListMoreDreamPlaceAdapterDelegate)context;
		onListItemMultipleClickListener = (OnListItemMultipleClickListener)context;
		// getDimension returns a float pixel size, and the int cast truncates it, so 24.75 px
		// becomes 24.
		attentionButtonWidth = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_width);
		attentionButtonHeight = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_height);
		attentionIconWidth = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_icon_width);
		attentionIconHeight = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_icon_height);
		inflater   = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listDreamPlaceInfor.size();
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
		DreamPlaceViewHolder listMoreScenicHolder = null;
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false applies the parent's layout
			// params without adding the row to it.
			convertView = inflater.inflate(R.layout.activity_scenic_item,parent,false);
			listMoreScenicHolder = new DreamPlaceViewHolder();
			ViewUtils.inject(listMoreScenicHolder, convertView);
			convertView.setTag(listMoreScenicHolder);
		} else {
			listMoreScenicHolder = (DreamPlaceViewHolder) convertView.getTag();
		}
		final DreamPlaceInfor dreamPlaceInfor = listDreamPlaceInfor
				.get(position);
		// Only the middle content block is shown. The top and bottom blocks are hidden on every
		// bind, so a recycled row does not keep them.
		listMoreScenicHolder.scenicItemBottom.setVisibility(View.GONE);
		listMoreScenicHolder.scenicItemTop.setVisibility(View.GONE);
		listMoreScenicHolder.scenicItemContent.setVisibility(View.VISIBLE);
		
		listMoreScenicHolder.scenicItemContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// A tap on the content block reports the row position, code 1 and the model
				// captured for this bind.
				onListItemMultipleClickListener.onClickItem(position, 1, dreamPlaceInfor);
			}
		});
		listMoreScenicHolder.scenicItemTop.setVisibility(View.GONE);	
		listMoreScenicHolder.scenicItemBottom.setVisibility(View.GONE);
		// A getFo() of 0 sets button status 0 and the label "关注". Any other value, such as 1 or
		// -1, sets status 1 and "已关注".
		listMoreScenicHolder.btnInterest.setButtonStatus(dreamPlaceInfor.getFo()==0?0:1);
		listMoreScenicHolder.btnInterest.getButtonText().setText(dreamPlaceInfor.getFo()==0?"关注":"已关注");
		
		ImageLoaderHelper.GetInstance().display(listMoreScenicHolder.imageViewScenic, dreamPlaceInfor.getImg(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig());
		
		listMoreScenicHolder.btnInterest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The follow button forwards the bound position and the tapped view to the
				// delegate; this adapter itself changes no follow state.
				delegate.onClickItemAttention(position, v);
			}
		});
		// The city name goes into the scenic-name field and the province into the city-name field.
		listMoreScenicHolder.txtScenicName.setText(dreamPlaceInfor.getCtn());
		listMoreScenicHolder.txtCityName.setText(dreamPlaceInfor.getPvn());
		listMoreScenicHolder.txtScenicPersonNum.setText(dreamPlaceInfor.getPc() + "人去过");
		return convertView;
	}

	public  class DreamPlaceViewHolder{
		@ViewInject(R.id.scenic_item_bottom) public LinearLayout scenicItemBottom;
		@ViewInject(R.id.scenic_item_top) public LinearLayout scenicItemTop;
		@ViewInject(R.id.triphare_item_bottom_line) public View triphareItemBottomLine;
		@ViewInject(R.id.image_view_scenic) public ImageView imageViewScenic;
		@ViewInject(R.id.btn_interest) public ImageTextButton btnInterest;
		@ViewInject(R.id.txt_scenic_name) public TextView txtScenicName;
		@ViewInject(R.id.scenic_item_content) public LinearLayout scenicItemContent;
		@ViewInject(R.id.txt_city_name) public TextView txtCityName;
		@ViewInject(R.id.txt_scenic_person_num) public TextView txtScenicPersonNum;/*人去过*/
		}
	
	
	/**
	 * Callback that the hosting context implements to handle follow-button taps. The position is
	 * the adapter position captured when the row was last bound.
	 */
	public interface ListMoreDreamPlaceAdapterDelegate
	{
		public void onClickItemAttention(int position,View view);
	}
}
