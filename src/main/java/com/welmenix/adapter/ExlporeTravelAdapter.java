/*
 * Binds each travel post in a list to a reusable row layout, filling the author header, counters,
 * and either a location map, one scaled image, or an image grid. Views are created once per row
 * through the TravelHolder kept in the row's tag and rebound on every getView call. Every row
 * widget forwards clicks, with the row position, to the delegate, which is the constructor's
 * Context. Bitmaps come from getBitmapByPath when it returns one; otherwise ImageLoaderHelper
 * loads them asynchronously with a callback keyed by the same id.
 */
package com.welmenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.config.LabelRes;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.controls.TextViewFixTouchConsume;
import com.welmenix.model.ImageModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringUtil;
import com.welmenix.util.Tool;
import com.welmenix.view.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class ExlporeTravelAdapter extends BaseImageListAdapter {
	
	private Context mContext = null;
	
	private List<TravelItemModel> dataList = new ArrayList<TravelItemModel>();
	
	private boolean isLastItem = false;
	
	/**
	 * Taken from the constructor's Context, so that Context must implement
	 * TravelAdapter.TravelAdapterDelegate or construction throws ClassCastException.
	 */
	private TravelAdapter.TravelAdapterDelegate delegate = null;
	
	/**
	 * Reassigned on every bind that shows a map, so it refers to the map of the most recently
	 * bound map row, not to one fixed row.
	 */
	public AMap aMap;
	
	/**
	 * Supplies the intent extras passed to each row MapView's onCreate.
	 */
	private Activity mActivity;
	
	/**
	 * The list is kept by reference, not copied, so getCount and getView reflect later changes
	 * once the adapter is notified.
	 */
	public ExlporeTravelAdapter(Context context,Activity mActivity,List<TravelItemModel> dataList) {
		
		this.mContext = context;
		this.mActivity = mActivity;
		ScreenOutput.logI("ExlporeTravelAdapter  !!!");
		this.delegate = (TravelAdapter.TravelAdapterDelegate) context;
		
		this.dataList = dataList;
	}

	
	@Override
	public int getCount() {
		return dataList.size();
	}

	/**
	 * Returns the boxed position rather than the TravelItemModel; callers must index the data list
	 * themselves.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	
	public void setLastItemView(boolean isLastItem) {
		
		this.isLastItem = isLastItem;
	}
	
	
	/**
	 * Every visibility, text, status and listener is set again on each call because a recycled
	 * convertView still carries the previous row's state.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		TravelHolder travelHolder = null;
		
		if (convertView == null) {
			
			convertView = View.inflate(mContext, R.layout.item_travel_adapter, null);
			
			travelHolder = new TravelHolder();
			ViewUtils.inject(travelHolder,convertView);
			// MapView needs onCreate before use; it runs only here, when the row is inflated, so a
			// recycled row reuses its already created map.
			travelHolder.travelItemMap.onCreate(mActivity.getIntent().getExtras());
			
			convertView.setTag(travelHolder);
		}
		else {
			travelHolder = (TravelHolder) convertView.getTag();
		}
		final TravelItemModel tim = dataList.get(position);
		
		// A null or empty description hides the title, so the row takes no space for it.
		if(tim.getDc() !=null && tim.getDc().length() > 0){
			travelHolder.travelItemInforTitle.setVisibility(View.VISIBLE);
			travelHolder.travelItemInforTitle.setText(tim.getDc());
		}
		else{
			travelHolder.travelItemInforTitle.setVisibility(View.GONE);
		}
		
		// Anonymous listeners can only capture finals, so the holder is copied into a final local
		// for them.
		final TravelHolder holder = travelHolder;
		// getBitmapByPath and the load callback use the same key, the avatar path, so a bitmap
		// loaded once can be set directly on later binds.
		if(getBitmapByPath(tim.getFu()) == null){
			ImageLoaderHelper.GetInstance().display(travelHolder.travelItemInforUserIcon, tim.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(), new ImageBitmapLoadCallBack(tim.getFu()));
		}else{
			travelHolder.travelItemInforUserIcon.setImageBitmap(getBitmapByPath(tim.getFu()));
		}
		
		// Only the first row hides the top spacer and divider; every other row shows them.
		if(position == 0){
			travelHolder.travelItemPaddingTop.setVisibility(View.GONE);
			travelHolder.travelItemPaddingTopLine.setVisibility(View.GONE);
		}else{
			travelHolder.travelItemPaddingTop.setVisibility(View.VISIBLE);
			travelHolder.travelItemPaddingTopLine.setVisibility(View.VISIBLE);
		}
		
		// getAf must not be null, since length is called on it; an empty value passes null instead
		// of split parts. A tag id missing from LabelRes.labelIcon falls back to the entry under
		// key -100.
		LabelUtil.setNotesTitleString(mContext, travelHolder.travelItemInforUserName, new LabelUtil.LabelStringDelegate() {					
			
			@Override
			public void onClickLabelString(String tagName) {				
				delegate.onClickNotesLabel(position, tagName);						
			}
		}, tim.getNn(),(tim.getAf().length()>0)? tim.getAf().split("\\|"):null,tim.getTgn(),tim.getPn(),tim.getTgc(),LabelRes.labelIcon.containsKey(tim.getTgid())?LabelRes.labelIcon.get(tim.getTgid()).toString():LabelRes.labelIcon.get(-100).toString());
		
		travelHolder.travelItemInforDate.setText(Tool.publishTime(tim.getRt()));
		travelHolder.travelItemInforLocation.setText(tim.getCtn());
		
		travelHolder.travelItemShareButton.getButtonText().setText("分享");
		travelHolder.travelItemShareButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
		travelHolder.travelItemShareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delegate.onClickTravelShare(position, holder.travelItemShareButton);
			}
		});
		
		/// set praise button status
		if(tim.getPy() == 0){
			travelHolder.travelItemPraiseButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
		}else if(tim.getPy() == 1){
			travelHolder.travelItemPraiseButton.setButtonStatus(ImageTextButton.SWITCHING_STATUS);
		}
		// A py value other than 0 or 1 leaves the praise status as the recycled row had it. A zero
		// count shows the plain label; otherwise the count goes through StringUtil.getFormatText
		// with "9999" and "+".
		travelHolder.travelItemPraiseButton.getButtonText().setText(tim.getPr()==0?"赞":StringUtil.getFormatText("" + tim.getPr(), "9999", "+"));
		travelHolder.travelItemPraiseButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delegate.onClickTravelPraise(position, holder.travelItemPraiseButton);
			}
		});
		

		travelHolder.travelItemCommentButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
		travelHolder.travelItemCommentButton.getButtonText().setText(tim.getCm()==0?"评论":StringUtil.getFormatText("" + tim.getCm(), "9999", "+"));
		travelHolder.travelItemCommentButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delegate.onClickTravelComment(position, holder.travelItemCommentButton);
			}
		});
		
		// All media containers start hidden so a recycled row never shows the previous post's map
		// or images; the branches below reveal only what this post needs.
		travelHolder.travelItemImageLayout.setVisibility(View.GONE);
		travelHolder.travelItemImageLine1.setVisibility(View.GONE);
		travelHolder.travelItemImageLine2.setVisibility(View.GONE);
		travelHolder.travelItemImageLine3.setVisibility(View.GONE);
		
		// The map appears only for a post with a non-null, empty image list, a non-empty position
		// string and a non-empty place name.
		if(tim.getImg() != null && tim.getImg().size() == 0 && tim.getPs().length() > 0 && tim.getPn() != null && tim.getPn().length() >0){
			String[] ps = tim.getPs().split("\\,");		
			ScreenOutput.logI("PS : "+tim.getPs());
			// The position must split into exactly two comma-separated numbers, latitude then
			// longitude; any other count shows no media. A non-numeric part makes Float.parseFloat
			// throw.
			if(ps.length == 2){
				travelHolder.travelItemImageLayout.setVisibility(View.VISIBLE);
				travelHolder.travelItemImage.setVisibility(View.GONE);
				travelHolder.travelItemMap.setVisibility(View.VISIBLE);
				aMap = travelHolder.travelItemMap.getMap();
				// The map is 45% of the screen width in height; for example, a width of 1080 gives
				// 486. The cover gets the same size so it overlays the whole map.
				double height = DeviceInfor.widthScreen * 0.45;					
				travelHolder.travelItemMap.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInfor.widthScreen, (int)height));
				travelHolder.travelItemImageCover.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInfor.widthScreen, (int)height));
							 
	        	// Gestures and controls are turned off so the map works as a static picture inside
	        	// the scrolling list, and taps reach the cover's listener.
	        	aMap.getUiSettings().setZoomGesturesEnabled(false);
	        	aMap.getUiSettings().setScrollGesturesEnabled(false);
	        	aMap.getUiSettings().setZoomControlsEnabled(false);
	        	aMap.getUiSettings().setMyLocationButtonEnabled(false);
	        	aMap.getUiSettings().setScaleControlsEnabled(false);
	        	aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Float.parseFloat(ps[0]), Float.parseFloat(ps[1])), 16));
	        	// Clearing before adding drops the marker left from the row's previous binding, so
	        	// only this post's marker shows.
	        	aMap.clear();
	        	aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(new LatLng(Float.parseFloat(ps[0]), Float.parseFloat(ps[1]))).title(tim.getPn())
	        			.icon(BitmapDescriptorFactory.fromResource(R.drawable.footmark_icon)));
	        	travelHolder.travelItemImageCover.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ScreenOutput.logI("onClick !!!");
						delegate.onClickTravelLocation(position);
					}
				});
			}
			
		}
		if(tim.getImg() != null && tim.getImg().size() > 0){
			if(tim.getImg().size() == 1){
				travelHolder.travelItemImageLayout.setVisibility(View.VISIBLE);
				travelHolder.travelItemImage.setVisibility(View.VISIBLE);
				travelHolder.travelItemMap.setVisibility(View.GONE);
				
				// The image fills the screen width and keeps its aspect ratio, capped at 66% of
				// screen height. For example, with a 1080x1920 screen and a 540x1200 image, the
				// scale is 2, the height 2400, which is capped to 1267.
				double maxHeight = DeviceInfor.heightScreen * 0.66f;
				double fraction = DeviceInfor.widthScreen / tim.getWi();
				double width = DeviceInfor.widthScreen; 
				double height = tim.getHi() * fraction;
				if(height > maxHeight)
					height = maxHeight;
				
				travelHolder.travelItemImage.setLayoutParams(new FrameLayout.LayoutParams((int)width, (int)height));
				travelHolder.travelItemImageCover.setLayoutParams(new FrameLayout.LayoutParams((int)width, (int)height));
				// The cached bitmap is looked up by the image id, but a miss loads from the image
				// URL and stores it under that id.
				if(getBitmapByPath(tim.getImg().get(0).getIid()) == null)
					ImageLoaderHelper.GetInstance().display(travelHolder.travelItemImage, tim.getImg().get(0).getUrl(), BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(), new ImageBitmapLoadCallBack(tim.getImg().get(0).getIid()));
				else
					travelHolder.travelItemImage.setImageBitmap(getBitmapByPath(tim.getImg().get(0).getIid()));
				
				travelHolder.travelItemImageCover.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						delegate.onClickTravelShowImage(position, 0);
					}
				});
				
			}else{
				
				List<ImageModel> imgs = tim.getImg();
				int padding = (int)mContext.getResources().getDimension(R.dimen.start_journey_item_padding);
				int imagePadding = (int)mContext.getResources().getDimension(R.dimen.start_journey_item_image_padding);
				if(imgs != null && imgs.size() > 0){
					// Four cells per row width: screen width minus padding on both sides and three
					// gaps, divided by 4. For example, (1080 − 60 − 30) / 4 gives 247.
					int width = (int) ((DeviceInfor.widthScreen - (padding << 1) - imagePadding * 3) / 4f);
					
					// Exactly four images are laid out 2x2 across six slots, with slots 2 and 5
					// left empty; y advances only over filled slots, so slots 0, 1, 3 and 4 get
					// images 0 to 3.
					if(imgs.size() == 4){
						travelHolder.travelItemImageLine1.setVisibility(View.VISIBLE);	
						travelHolder.travelItemImageLine2.setVisibility(View.VISIBLE);						
						List<ImageView> imgList = new ArrayList<ImageView>();
						imgList.add((ImageView) travelHolder.travelItemImageLine1.getChildAt(0));
						imgList.add((ImageView) travelHolder.travelItemImageLine1.getChildAt(2));
						imgList.add((ImageView) travelHolder.travelItemImageLine1.getChildAt(4));
						imgList.add((ImageView) travelHolder.travelItemImageLine2.getChildAt(0));
						imgList.add((ImageView) travelHolder.travelItemImageLine2.getChildAt(2));
						imgList.add((ImageView) travelHolder.travelItemImageLine2.getChildAt(4));
						for(int i = 0, y = 0; i < 6; i ++){
							if(i == 2 || i == 5){
								imgList.get(i).setImageBitmap(null);
								imgList.get(i).setOnClickListener(null);
							}else{								
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
								imgList.get(i).setLayoutParams(layoutParams);
								imgList.get(i).setTag(i);
								imgList.get(i).setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										// The tag is the slot number; slots after the skipped slot
										// 2 are shifted down by one, so slot 3 opens image 2 and
										// slot 4 opens image 3.
										int index = (Integer) v.getTag();
										if(index > 2) 
											index --;
										delegate.onClickTravelShowImage(position, index);
									}
								});
								if(getBitmapByPath(imgs.get(y).getIid()) == null)
									ImageLoaderHelper.GetInstance().display(imgList.get(i), imgs.get(y).getUrl(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imgs.get(y).getIid()));
								else
									imgList.get(i).setImageBitmap(getBitmapByPath(imgs.get(y).getIid()));
								y ++;
							}
						}
					}else{
						
						// Other counts fill up to nine slots row by row; slot i sits in row i/3 at
						// child (i%3)*2, so slot 4 is row 1, child 2. Images beyond the ninth are
						// not shown.
						List<LinearLayout> linearLayoutList = new ArrayList<LinearLayout>();
						linearLayoutList.add(travelHolder.travelItemImageLine1);
						linearLayoutList.add(travelHolder.travelItemImageLine2);
						linearLayoutList.add(travelHolder.travelItemImageLine3);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
						for(int i = 0; i < 9; i ++){							
							ImageView childImg = (ImageView) linearLayoutList.get(i / 3).getChildAt(((i % 3) << 1));
							// Unused slots are cleared of bitmap and listener, so the recycled row
							// keeps no stale picture or click target.
							if(i >= imgs.size()){
								childImg.setImageBitmap(null);
								childImg.setOnClickListener(null);
							}else{
								// A row becomes visible only when it receives at least one image;
								// with six images or fewer, the third row stays hidden from the
								// reset above.
								if(linearLayoutList.get(i / 3).getVisibility() != View.VISIBLE)
									linearLayoutList.get(i / 3).setVisibility(View.VISIBLE);
								childImg.setLayoutParams(layoutParams);	
								childImg.setTag(i);
								childImg.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										int index = (Integer) v.getTag();
										delegate.onClickTravelShowImage(position, index);
									}
								});
								if(getBitmapByPath(imgs.get(i).getIid()) == null)
									ImageLoaderHelper.GetInstance().display(childImg, imgs.get(i).getUrl(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imgs.get(i).getIid()));
								else
									childImg.setImageBitmap(getBitmapByPath(imgs.get(i).getIid()));
								
							}
						}
					}
				}
			}
		}
		
		travelHolder.travelItemInforMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delegate.onClickTravelShowMenu(position);
			}
		});
		
		travelHolder.travelItemInforUserIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delegate.onClickTravelUserIcon(position);
			}
		});
		return convertView;
		
	}

	/**
	 * ViewUtils.inject fills these fields from the ids in their ViewInject annotations when a row
	 * is inflated. The holder is then kept in the row's tag.
	 */
	public static class TravelHolder{
				
		@ViewInject(R.id.travel_item_infor_user_name)
		public TextViewFixTouchConsume travelItemInforUserName;
		
		@ViewInject(R.id.travel_item_infor_title)
		public TextView travelItemInforTitle;
		
		@ViewInject(R.id.travel_item_infor_date)
		public TextView travelItemInforDate;
		
		@ViewInject(R.id.travel_item_infor_location)
		public TextView travelItemInforLocation;
		
		@ViewInject(R.id.travel_item_share_button)
		public ImageTextButton travelItemShareButton;
		
		@ViewInject(R.id.travel_item_praise_button)
		public ImageTextButton travelItemPraiseButton;
		
		@ViewInject(R.id.travel_item_comment_button)
		public ImageTextButton travelItemCommentButton;
		
		@ViewInject(R.id.travel_item_infor_user_icon)
		public CircularImageView travelItemInforUserIcon;
		
		@ViewInject(R.id.travel_item_menu_icon_linear_layout)
		public LinearLayout travelItemInforMenu;
		
		@ViewInject(R.id.travel_item_image_layout)
		public FrameLayout travelItemImageLayout;

		@ViewInject(R.id.travel_item_image_cover)
		public View travelItemImageCover;
		
		@ViewInject(R.id.travel_item_image)
		public ImageView travelItemImage;
		
		@ViewInject(R.id.travel_item_map)
		public MapView travelItemMap;
		
		@ViewInject(R.id.travel_item_image_line1)
		public LinearLayout travelItemImageLine1;
		
		@ViewInject(R.id.travel_item_image_line2)
		public LinearLayout travelItemImageLine2;
		
		@ViewInject(R.id.travel_item_image_line3)
		public LinearLayout travelItemImageLine3;
		
		@ViewInject(R.id.travel_item_infor_layout)
		public LinearLayout travelItemInforLayout;
		
		@ViewInject(R.id.travel_item_paddingTop)
		public View travelItemPaddingTop;
		
		@ViewInject(R.id.travel_item_paddingTop_line)
		public View travelItemPaddingTopLine;
		
	}
	
}
