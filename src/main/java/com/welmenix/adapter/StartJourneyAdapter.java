/*
 * Adapts departure posts for an Android ListView, with up to three row types: rows for drafts
 * still being sent, rows for published departures, and an optional footer row. Two modes share the
 * adapter: the new mode reads StartJourneyItemModel items, plus the draft maps in
 * GlobalVariable.uploadNothingNewDataList when the context is a NothingNewActivity; the old mode
 * reads DraftItemModle and StartJourneyItemModle lists and binds rows in oldGetView. getCount and
 * getItemViewType fix the order of rows (drafts first, then departures, then the footer), and
 * getView binds a recycled StartJourneyHolder to match. Taps are passed to a
 * StartJourneyAdapterDelegate with the item's index in its data list.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.config.GlobalVariable;
import com.welmenix.config.LabelRes;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.controls.TextViewFixTouchConsume;
import com.welmenix.model.ImageModel;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.modle.DraftItemModle;
import com.welmenix.modle.StartJourneyItemModle;
import com.welmenix.triphare.NothingNewActivity;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.StringUtil;
import com.welmenix.util.Tool;
import com.welmenix.view.CircularImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StartJourneyAdapter extends BaseImageListAdapter{
	
	private Context mContext;
	private List<StartJourneyItemModel> dataList = new ArrayList<StartJourneyItemModel>();
	private boolean isLastItem = false;
	private boolean isShowTopLine = false;
	
	private StartJourneyAdapterDelegate delegate = null;
	
	/**
	 * View type ids returned by getItemViewType; they must stay within 0..getViewTypeCount()-1, so
	 * adding a type means raising getViewTypeCount too.
	 */
	private static final int TYPE_STARTJOURNEY_UPLOAD = 0;
	private static final int TYPE_STARTJOURNEY = 1;
	private static final int TYPE_OTHER = 2;
	
	public static class StartJourneyHolder {
		
		@ViewInject(R.id.start_journey_item_infor_user_icon)
		public CircularImageView startJourneyItemInforUserIcon;
		@ViewInject(R.id.start_journey_item_infor_user_name)
		public TextViewFixTouchConsume startJourneyItemInforUserName;
		@ViewInject(R.id.start_journey_item_infor_date)
		public TextView startJourneyItemInforUserDate;
		@ViewInject(R.id.start_journey_item_infor_location)
		public TextView startJourneyItemInforUserLocation;
		@ViewInject(R.id.start_journey_type_icon)
		public ImageView startJourneyItemInforTypeIcon;
		@ViewInject(R.id.start_journey_type)
		public TextView startJourneyItemInforType;
		@ViewInject(R.id.start_journey_date)
		public TextView startJourneyItemDate;
		@ViewInject(R.id.start_journey_route)
		public TextView startJourneyItemRoute;
		@ViewInject(R.id.start_journey_contents)
		public TextView startJourneyItemContents;
		@ViewInject(R.id.start_journey_item_image)
		public ImageView startJourneyItemImage;
		@ViewInject(R.id.start_journey_item_image_layout)
		public LinearLayout startJourneyItemImageLayout;
		@ViewInject(R.id.start_journey_item_menu_icon)
		public ImageView startJourneyItemMenuIcon;
		@ViewInject(R.id.start_journey_item_share_button)
		public ImageTextButton startJourneyItemShareButton;
		@ViewInject(R.id.start_journey_item_praise_button)
		public ImageTextButton startJourneyItemPraiseButton;
		@ViewInject(R.id.start_journey_item_comment_button)
		public ImageTextButton startJourneyItemCommentButton;
		@ViewInject(R.id.start_journey_item_infor_layout)
		public LinearLayout startjourneyItemInforLayout;
		@ViewInject(R.id.start_journey_item_menu_icon_linear_layout)
		public LinearLayout startJourneyItemMenuIconLinearLayout;
		@ViewInject(R.id.start_journey_item_image_line1)
		public LinearLayout startJourneyItemImageLine1;
		@ViewInject(R.id.start_journey_item_image_line2)
		public LinearLayout startJourneyItemImageLine2;
		@ViewInject(R.id.start_journey_item_image_line3)
		public LinearLayout startJourneyItemImageLine3;
		/**
		 * Private, but still reachable from the enclosing adapter because the holder is a nested
		 * class; getView hides these for the first row when isShowTopLine is set.
		 */
		@ViewInject(R.id.triphare_item_padding_top)
		private View triphareItemPaddingTop;
		@ViewInject(R.id.triphare_item_padding_top_line)
		private View triphareItemPaddingTopLine;
	}
	
	/**
	 * The context must implement StartJourneyAdapterDelegate, or the cast throws
	 * ClassCastException; the given list is kept, not copied, so later changes to it show after
	 * the list is refreshed.
	 */
	public StartJourneyAdapter(Context context,List<StartJourneyItemModel> dataList) {
		super();
		this.mContext = context;
		this.delegate = (StartJourneyAdapterDelegate)context;
		this.dataList = dataList;
	}
	
	/**
	 * Same as the two-argument constructor, and also sets whether the first row drops its top
	 * padding and line.
	 */
	public StartJourneyAdapter(Context context,List<StartJourneyItemModel> dataList,boolean isShowTopLine) {
		super();
		this.mContext = context;
		this.delegate = (StartJourneyAdapterDelegate)context;
		this.dataList = dataList;
		this.isShowTopLine = isShowTopLine;
	}
	
	/**
	 * Old home feed (NothingNewFragment): departures of the old model, after the drafts being sent
	 * (setUploadData). When set, the rows come from oldGetView.
	 */
	private List<StartJourneyItemModle> oldDataList = null;
	/**
	 * Starts empty so old-mode counts work before setUploadData is called; only the old mode reads
	 * it.
	 */
	private List<DraftItemModle> uploadDataList = new ArrayList<DraftItemModle>();

	/**
	 * Old-mode constructor: the delegate comes in separately, dataList stays the empty default and
	 * isShowTopLine stays false, and a non-null oldDataList switches getCount, getItemViewType and
	 * getView to the old layout.
	 */
	public StartJourneyAdapter(Context context, StartJourneyAdapterDelegate delegate, List<StartJourneyItemModle> dataList) {
		this.mContext = context;
		this.delegate = delegate;
		this.oldDataList = dataList;
	}

	/**
	 * Replaces the draft list but does not refresh the list view; the caller has to notify the
	 * adapter afterwards.
	 */
	public void setUploadData(List<DraftItemModle> uploadDataList) {
		this.uploadDataList = uploadDataList;
	}

	@Override
	public int getCount() {
		// Old mode: drafts, then departures, then one footer row when isLastItem is set.
		if (oldDataList != null) return uploadDataList.size() + oldDataList.size() + (isLastItem ? 1 : 0);
		
		// New mode example: a NothingNewActivity with 3 queued drafts, 10 departures and
		// isLastItem true gives 14 rows: 0-2 drafts, 3-12 departures, 13 the footer.
		return dataList.size() + (isLastItem ? 1 : 0) + (mContext instanceof NothingNewActivity ? GlobalVariable.uploadNothingNewDataList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position itself rather than a model, so callers get the row index back.
		return position;
	}

	@Override
	public long getItemId(int id) {
		
		return id;
	}

	@Override
	public int getItemViewType(int position) {
		// Old mode: positions below the draft count are drafts, the next oldDataList.size()
		// positions are departures, and anything beyond is the footer; e.g. 2 drafts and 5
		// departures make position 7 the footer.
		if (oldDataList != null) return position >= uploadDataList.size() + oldDataList.size() ? TYPE_OTHER
				: (position < uploadDataList.size() ? TYPE_STARTJOURNEY_UPLOAD : TYPE_STARTJOURNEY);
		// Index at which the footer sits in the new mode: all departures plus the queued drafts,
		// which count only inside a NothingNewActivity.
		int uploadSize = dataList.size() + (mContext instanceof NothingNewActivity ? GlobalVariable.uploadNothingNewDataList.size() : 0);
		// The footer check comes first; otherwise positions below the draft count are draft rows
		// and the rest are departures, so with 3 drafts position 2 is a draft and position 3 is
		// departure 0.
		return position == uploadSize && isLastItem ? TYPE_OTHER :
			(mContext instanceof NothingNewActivity && GlobalVariable.uploadNothingNewDataList.size() > 0 && position < GlobalVariable.uploadNothingNewDataList.size()) ? TYPE_STARTJOURNEY_UPLOAD : TYPE_STARTJOURNEY;
	}

	@Override
	public int getViewTypeCount() {
		
		// Must cover every value getItemViewType can return, since the ListView keeps one recycle
		// pool per type.
		return 3;
	}
	
	/**
	 * Turns the footer row on or off; like setUploadData it changes the count but the caller must
	 * refresh the list.
	 */
	public void setLastItemView(boolean isLastItem){
		this.isLastItem = isLastItem;
	}

	/**
	 * Builds or rebinds the row for a position, switching on getItemViewType; every branch
	 * rewrites all holder fields it uses, because a recycled convertView still carries the values
	 * of the row it last showed.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// In old mode only the footer goes through the code below; draft and departure rows are
		// bound by oldGetView.
		if (oldDataList != null && getItemViewType(position) != TYPE_OTHER) return oldGetView(position, convertView);
		
		if (getItemViewType(position) == TYPE_OTHER) {
			// The footer is inflated anew each time and never reuses convertView.
			convertView = View.inflate(mContext, R.layout.item_last_item_view, null);
		} else if(getItemViewType(position) == TYPE_STARTJOURNEY_UPLOAD){
			StartJourneyHolder startJourneyHolder;
			if (convertView == null) {
				convertView = View.inflate(mContext,R.layout.item_start_journey_adapter, null);
				startJourneyHolder = new StartJourneyHolder();
				ViewUtils.inject(startJourneyHolder, convertView);
				convertView.setTag(startJourneyHolder);
			}else{
				startJourneyHolder = (StartJourneyHolder) convertView.getTag();
			}
			
			// Draft rows index the global draft list directly by position, which holds because
			// drafts occupy the first positions.
			Map<String, Object> draftInfor = GlobalVariable.uploadNothingNewDataList.get(position);
			
			// Draft rows show the signed-in user's own icon and nickname from SPUtil, since the
			// draft has no author data of its own.
			String iconPath = SPUtil.getString(mContext, SPUtil.PERSIONINFO_ICONPATH, "");
			if (getBitmapByPath(iconPath) == null) {
				ImageLoaderHelper.GetInstance().display(startJourneyHolder.startJourneyItemInforUserIcon, iconPath, BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(), new ImageBitmapLoadCallBack(iconPath));
			}else{
				startJourneyHolder.startJourneyItemInforUserIcon.setImageBitmap(getBitmapByPath(iconPath));
			}
			
			// Keys read with toString() here and below (tgc, tgicon, status, ctn, sct, st, ect)
			// must be present in the draft map; only dc and img.img are null-checked.
			String tgc = draftInfor.get("tgc").toString();
			String tgIcon = draftInfor.get("tgicon").toString();
			LabelUtil.setDepartureTitleString(mContext, startJourneyHolder.startJourneyItemInforUserName, new LabelUtil.LabelStringDelegate() {
				@Override
				public void onClickLabelString(String labelString) {
																		
				}
			}, SPUtil.getString(mContext, SPUtil.PERSIONINFO_NICKNAME, ""), tgc,tgIcon);
			
			// Status "0" shows the resend label in red; any other status shows the sending label
			// in blue.
			if (draftInfor.get("status").toString().equals("0")) {
				startJourneyHolder.startJourneyItemInforUserDate.setText("重新发送");
				startJourneyHolder.startJourneyItemInforUserDate.setTextColor(0xffeb0000);
			}else{
				startJourneyHolder.startJourneyItemInforUserDate.setText("发送中...");
				startJourneyHolder.startJourneyItemInforUserDate.setTextColor(0xff3d91c6);
			}
			
			startJourneyHolder.startJourneyItemInforUserLocation.setText(draftInfor.get("ctn").toString());
			
			// An empty sct value picks the engagement icon and label, any non-empty value the
			// together icon and label; the same rule is used for published departures.
			startJourneyHolder.startJourneyItemInforTypeIcon.setImageResource(draftInfor.get("sct").toString().length() == 0 ? R.drawable.departrue_item_engagement_icon : R.drawable.departrue_item_together_icon);
			startJourneyHolder.startJourneyItemInforType.setText(draftInfor.get("sct").toString().length() == 0 ? "约会" : "结伴");
			// Dots in the st value are turned into dashes before it goes to Tool.publishTime.
			startJourneyHolder.startJourneyItemDate.setText(Tool.publishTime(draftInfor.get("st").toString().replace(".", "-")));
			startJourneyHolder.startJourneyItemRoute.setText(StringUtil.getRouteString(draftInfor.get("sct").toString(), draftInfor.get("ect").toString()));
			if (draftInfor.get("dc") != null && draftInfor.get("dc").toString().length() > 0) {
				startJourneyHolder.startJourneyItemContents.setVisibility(View.VISIBLE);
				startJourneyHolder.startJourneyItemContents.setText(draftInfor.get("dc").toString());
			}else {
				startJourneyHolder.startJourneyItemContents.setVisibility(View.GONE);
			}
			
			// Every image container is hidden first so a recycled row drops the images of its last
			// item; only the branches below turn the needed ones back on.
			startJourneyHolder.startJourneyItemImageLayout.setVisibility(View.GONE);
			startJourneyHolder.startJourneyItemImageLine1.setVisibility(View.GONE);
			startJourneyHolder.startJourneyItemImageLine2.setVisibility(View.GONE);
			startJourneyHolder.startJourneyItemImageLine3.setVisibility(View.GONE);
			
			// Draft images are local file paths under the img.img key; the cast to List<String> is
			// unchecked.
			@SuppressWarnings("unchecked")
			List<String> imgs = (List<String>)draftInfor.get("img.img");
			
			if (imgs != null && imgs.size() > 0) {
				if (imgs.size() == 1) {
					startJourneyHolder.startJourneyItemImageLayout.setVisibility(View.VISIBLE);
					
					// only the image bounds are read, no bitmap is decoded
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					// Reads only outWidth and outHeight of the local file, which size the
					// single-image view below.
					BitmapFactory.decodeFile(imgs.get(0),options);
					
					ImageView container = (ImageView)startJourneyHolder.startJourneyItemImageLayout.getChildAt(0);
					// The image is stretched to screen width and its height scaled to match,
					// capped at 66% of screen height; e.g. a 540x1200 image on a 1080x1920 screen
					// scales by 2 to 2400, which the cap cuts to 1267.
					double maxHeight = DeviceInfor.heightScreen * 0.66f;
					double scan = DeviceInfor.widthScreen / options.outWidth;
					double width = DeviceInfor.widthScreen;
					double height = options.outHeight * scan;
					height = height > maxHeight ? maxHeight : height;
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)width, (int)height);
					container.setLayoutParams(layoutParams);
					
					if (getBitmapByPath(imgs.get(0)) == null) {
						ImageLoaderHelper.GetInstance().display(container, imgs.get(0), BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imgs.get(0)));
					}else{
						container.setImageBitmap(getBitmapByPath(imgs.get(0)));
					}
				}else {
					// Padding dimensions are read from resources in pixels and truncated to int.
					int paddingItem = (int) mContext.getResources().getDimension(R.dimen.start_journey_item_padding);
					int paddingImage = (int) mContext.getResources().getDimension(R.dimen.start_journey_item_image_padding);
					
					if (imgs != null && imgs.size() > 0) {
						
						// Three square thumbnails per row fill the screen width less two item
						// paddings and two gaps; e.g. width 1080, item padding 30 and image
						// padding 15 give (1080-60-30)/3 = 330 px.
						int imgWidth = (int)((DeviceInfor.widthScreen - (paddingItem << 1) - paddingImage * 2) / 3.0f);
						
						// Four images get their own 2x2 layout; every other count from 2 up uses
						// the 3-column grid below.
						if (imgs.size() == 4) {
							startJourneyHolder.startJourneyItemImageLine1.setVisibility(View.VISIBLE);
							startJourneyHolder.startJourneyItemImageLine2.setVisibility(View.VISIBLE);
							
							List<ImageView> imgList = new ArrayList<ImageView>();
							imgList.add((ImageView)startJourneyHolder.startJourneyItemImageLine1.getChildAt(0));
							imgList.add((ImageView)startJourneyHolder.startJourneyItemImageLine1.getChildAt(2));
							imgList.add((ImageView)startJourneyHolder.startJourneyItemImageLine1.getChildAt(4));
							imgList.add((ImageView)startJourneyHolder.startJourneyItemImageLine2.getChildAt(0));
							imgList.add((ImageView)startJourneyHolder.startJourneyItemImageLine2.getChildAt(2));
							imgList.add((ImageView)startJourneyHolder.startJourneyItemImageLine2.getChildAt(4));
							
							// four images are laid out 2x2: the third slot of each row stays empty
							int itemIndex = 0,y = 0;
							for (int i = 0; i < 6; i++) {
								itemIndex = i;
								if (itemIndex == 2 || itemIndex == 5) {
									imgList.get(i).setImageBitmap(null);
									imgList.get(i).setOnClickListener(null);
									continue;
								}
								
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
								imgList.get(i).setLayoutParams(layoutParams);
								imgList.get(i).setTag(itemIndex);
								imgList.get(i).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Tags 3 and 4 become 2 and 3, turning a slot index back
										// into the image index; here the result is not passed on.
										int imgPostion = ((Integer)v.getTag());
										if (imgPostion > 2) {
											imgPostion -= 1;
										}
									}
								});
								// When getBitmapByPath yields nothing, ImageLoaderHelper loads the
								// path into the view with a callback keyed by that same path;
								// otherwise the bitmap is set at once.
								if (getBitmapByPath(imgs.get(y)) == null) {
									ImageLoaderHelper.GetInstance().display(imgList.get(i), imgs.get(y), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imgs.get(y)));
								}else{
									imgList.get(i).setImageBitmap(getBitmapByPath(imgs.get(y)));
								}
								y++;
								
							}
							
						}else {
							// Grid rows in order; image i goes to row i/3.
							List<LinearLayout> linearLayoutList = new ArrayList<LinearLayout>();
							linearLayoutList.add(startJourneyHolder.startJourneyItemImageLine1);
							linearLayoutList.add(startJourneyHolder.startJourneyItemImageLine2);
							linearLayoutList.add(startJourneyHolder.startJourneyItemImageLine3);
							
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
							
							for (int i = 0; i < 9; i++) {
								// The image views sit at child indices 0, 2 and 4 of each row;
								// e.g. image 5 lands in row 1, child 4.
								ImageView childImg = (ImageView)linearLayoutList.get(i / 3).getChildAt((i % 3) * 2);
								// Slots past the last image are cleared of bitmap and click
								// handler so a recycled row shows nothing there.
								if (i >= imgs.size()) {
									childImg.setImageBitmap(null);
									childImg.setOnClickListener(null);
								}else {
									// A row is shown only once it receives an image, so 5 images
									// show rows 1 and 2 and leave row 3 hidden.
									if (linearLayoutList.get(i / 3).getVisibility() != View.VISIBLE) {
										linearLayoutList.get(i / 3).setVisibility(View.VISIBLE);
									}
									childImg.setLayoutParams(layoutParams);
									childImg.setTag(i);
									childImg.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
												}
											});
									
									if (getBitmapByPath(imgs.get(i)) == null) {
										ImageLoaderHelper.GetInstance().display(childImg, imgs.get(i), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imgs.get(i)));
									}else{
										childImg.setImageBitmap(getBitmapByPath(imgs.get(i)));
									}
								}
							}
						}
					}
				}
			}
			// With isShowTopLine, the first row drops its top padding and line; every other row
			// shows them.
			if (position == 0 && isShowTopLine) {
				startJourneyHolder.triphareItemPaddingTop.setVisibility(View.GONE);
				startJourneyHolder.triphareItemPaddingTopLine.setVisibility(View.GONE);
			}else {
				startJourneyHolder.triphareItemPaddingTop.setVisibility(View.VISIBLE);
				startJourneyHolder.triphareItemPaddingTopLine.setVisibility(View.VISIBLE);
			}
			// Draft rows always show the plain share, praise and comment labels in the default
			// state.
			startJourneyHolder.startJourneyItemShareButton.getButtonText().setText("分享");
			startJourneyHolder.startJourneyItemShareButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			startJourneyHolder.startJourneyItemShareButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			startJourneyHolder.startJourneyItemPraiseButton.getButtonText().setText("赞");
			startJourneyHolder.startJourneyItemPraiseButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			startJourneyHolder.startJourneyItemPraiseButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			startJourneyHolder.startJourneyItemCommentButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			startJourneyHolder.startJourneyItemCommentButton.getButtonText().setText("评论");
			startJourneyHolder.startJourneyItemCommentButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			
			
		}else if(getItemViewType(position) == TYPE_STARTJOURNEY){
			final StartJourneyHolder startJourneyHolder;
			if (convertView == null) {
				convertView = View.inflate(mContext,R.layout.item_start_journey_adapter, null);
				startJourneyHolder = new StartJourneyHolder();
				ViewUtils.inject(startJourneyHolder, convertView);
				convertView.setTag(startJourneyHolder);
			}else{
				startJourneyHolder = (StartJourneyHolder) convertView.getTag();
			}
			
			// Converts the list position into an index in dataList by skipping the draft rows;
			// this index, not the position, is what every delegate call of this row reports.
			final int startIndex = position - (mContext instanceof NothingNewActivity ? GlobalVariable.uploadNothingNewDataList.size() : 0);
			StartJourneyItemModel sjim = dataList.get(startIndex);
			
			// The author icon comes from getFu(); the same cache-or-load rule as for the draft
			// rows applies.
			if (getBitmapByPath(sjim.getFu()) == null) {
				ImageLoaderHelper.GetInstance().display(startJourneyHolder.startJourneyItemInforUserIcon, sjim.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(), new ImageBitmapLoadCallBack(sjim.getFu()));
			}else{
				startJourneyHolder.startJourneyItemInforUserIcon.setImageBitmap(getBitmapByPath(sjim.getFu()));
			}
			
			startJourneyHolder.startJourneyItemInforUserIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onClickStartJourneyUserIcon(startIndex);
				}
			});
			
			// The label icon is looked up in LabelRes.labelIcon by tgid parsed to Integer, falling
			// back to the entry under key -100 when that id has no entry.
			LabelUtil.setDepartureTitleString(mContext, startJourneyHolder.startJourneyItemInforUserName, new LabelUtil.LabelStringDelegate() {
				@Override
				public void onClickLabelString(String labelString) {
					delegate.onClickStartJourneyLabel(startIndex,labelString);
				}
			}, sjim.getNn(), sjim.getTgc(), LabelRes.labelIcon.containsKey(Integer.valueOf(sjim.getTgid())) ? LabelRes.labelIcon.get(Integer.valueOf(sjim.getTgid())).toString() : LabelRes.labelIcon.get(-100).toString());
			
			// The date field shows the time from getRt() through Tool.publishTime, unlike draft
			// rows which use it for the sending state.
			startJourneyHolder.startJourneyItemInforUserDate.setText(Tool.publishTime(sjim.getRt()));
			startJourneyHolder.startJourneyItemInforUserLocation.setText(sjim.getCtn());
			
			startJourneyHolder.startJourneyItemInforTypeIcon.setImageResource(sjim.getSct().length() == 0 ? R.drawable.departrue_item_engagement_icon : R.drawable.departrue_item_together_icon);
			startJourneyHolder.startJourneyItemInforType.setText(sjim.getSct().length() == 0 ? "约会" : "结伴");
			startJourneyHolder.startJourneyItemDate.setText(StringUtil.getStartEndTimeString(sjim.getSt(), null, true));
			startJourneyHolder.startJourneyItemRoute.setText(sjim.getRouteName());
			if (sjim.getDc() != null && sjim.getDc().length() > 0) {
				startJourneyHolder.startJourneyItemContents.setVisibility(View.VISIBLE);
				startJourneyHolder.startJourneyItemContents.setText(sjim.getDc());
			}else {
				startJourneyHolder.startJourneyItemContents.setVisibility(View.GONE);
			}
			
			
			// Clears all image containers before showing those this item needs, as in the draft
			// branch.
			startJourneyHolder.startJourneyItemImageLayout.setVisibility(View.GONE);
			startJourneyHolder.startJourneyItemImageLine1.setVisibility(View.GONE);
			startJourneyHolder.startJourneyItemImageLine2.setVisibility(View.GONE);
			startJourneyHolder.startJourneyItemImageLine3.setVisibility(View.GONE);
			
			if (position == 0 && isShowTopLine) {
				startJourneyHolder.triphareItemPaddingTop.setVisibility(View.GONE);
				startJourneyHolder.triphareItemPaddingTopLine.setVisibility(View.GONE);
			}else {
				startJourneyHolder.triphareItemPaddingTop.setVisibility(View.VISIBLE);
				startJourneyHolder.triphareItemPaddingTopLine.setVisibility(View.VISIBLE);
			}
			
			startJourneyHolder.startJourneyItemImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onClickStartJourneyShowImage(0, startIndex);
				}
			});
			startJourneyHolder.startJourneyItemMenuIconLinearLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onClickStartJourneyShowMenu(startIndex);
				}
			});
			
			int itemIndex = 0;
			if (sjim.getImg() != null && sjim.getImg().size() > 0) {
				if (sjim.getImg().size() == 1) {
					startJourneyHolder.startJourneyItemImageLayout.setVisibility(View.VISIBLE);
					
					ImageView container = (ImageView)startJourneyHolder.startJourneyItemImageLayout.getChildAt(itemIndex++);
					// Same width-fit and 66% height cap as for drafts, but the size comes from the
					// model's getWi() and getHi() rather than decoding the file.
					double maxHeight = DeviceInfor.heightScreen * 0.66f;
					double scan = DeviceInfor.widthScreen / sjim.getWi();
					double width = DeviceInfor.widthScreen;
					double height = sjim.getHi() * scan;
					height = height > maxHeight ? maxHeight : height;
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)width, (int)height);
					container.setLayoutParams(layoutParams);
					
					// The cache is checked by the image id while the download uses the URL, and
					// the callback is keyed by the id so the next binding finds the cached bitmap.
					if (getBitmapByPath(sjim.getImg().get(0).getIid()) == null) {
						ImageLoaderHelper.GetInstance().display(container, sjim.getImg().get(0).getUrl(), BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(), new ImageBitmapLoadCallBack(sjim.getImg().get(0).getIid()));
					}else{
						container.setImageBitmap(getBitmapByPath(sjim.getImg().get(0).getIid()));
					}
					
					container.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							delegate.onClickStartJourneyShowImage(startIndex, 0);
						}
					});
				}else {
					// Same 2x2 and 3-column layouts as for drafts, but images come from ImageModel
					// entries with separate id and URL.
					List<ImageModel> imgs = sjim.getImg();
					int paddingItem = (int) mContext.getResources().getDimension(R.dimen.start_journey_item_padding);
					int paddingImage = (int) mContext.getResources().getDimension(R.dimen.start_journey_item_image_padding);
					
					if (imgs != null && imgs.size() > 0) {
						
						int imgWidth = (int)((DeviceInfor.widthScreen - (paddingItem << 1) - paddingImage * 2) / 3.0f);
						
						if (imgs.size() == 4) {
							startJourneyHolder.startJourneyItemImageLine1.setVisibility(View.VISIBLE);
							startJourneyHolder.startJourneyItemImageLine2.setVisibility(View.VISIBLE);
							
							List<ImageView> imgList = new ArrayList<ImageView>();
							imgList.add((ImageView)startJourneyHolder.startJourneyItemImageLine1.getChildAt(0));
							imgList.add((ImageView)startJourneyHolder.startJourneyItemImageLine1.getChildAt(2));
							imgList.add((ImageView)startJourneyHolder.startJourneyItemImageLine1.getChildAt(4));
							imgList.add((ImageView)startJourneyHolder.startJourneyItemImageLine2.getChildAt(0));
							imgList.add((ImageView)startJourneyHolder.startJourneyItemImageLine2.getChildAt(2));
							imgList.add((ImageView)startJourneyHolder.startJourneyItemImageLine2.getChildAt(4));
							
							int y = 0;
							for (int i = 0; i < 6; i++) {
								if (i == 2 || i == 5) {
									imgList.get(i).setImageBitmap(null);
									imgList.get(i).setOnClickListener(null);
									continue;
								}
								
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
								imgList.get(i).setLayoutParams(layoutParams);
								imgList.get(i).setTag(i);
								// The slot tag is mapped back to the image index before reporting
								// it; e.g. tapping slot 4 reports image 3.
								imgList.get(i).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										int imgPostion = ((Integer)v.getTag());
										if (imgPostion > 2) {
											imgPostion -= 1;
										}
										delegate.onClickStartJourneyShowImage(startIndex, imgPostion);
									}
								});
								// y, not i, picks the image, because slot 2 is skipped before it
								// advances.
								if (getBitmapByPath(imgs.get(y).getIid()) == null) {
									ImageLoaderHelper.GetInstance().display(imgList.get(i), imgs.get(y).getUrl(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imgs.get(y).getIid()));
								}else{
									imgList.get(i).setImageBitmap(getBitmapByPath(imgs.get(y).getIid()));
								}
								y++;
							}
							
						}else {
							List<LinearLayout> linearLayoutList = new ArrayList<LinearLayout>();
							linearLayoutList.add(startJourneyHolder.startJourneyItemImageLine1);
							linearLayoutList.add(startJourneyHolder.startJourneyItemImageLine2);
							linearLayoutList.add(startJourneyHolder.startJourneyItemImageLine3);
							
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
							
							for (int i = 0; i < 9; i++) {
								ImageView childImg = (ImageView)linearLayoutList.get(i / 3).getChildAt((i % 3) * 2);
								if (i >= imgs.size()) {
									childImg.setImageBitmap(null);
									childImg.setOnClickListener(null);
								}else {
									if (linearLayoutList.get(i / 3).getVisibility() != View.VISIBLE) {
										linearLayoutList.get(i / 3).setVisibility(View.VISIBLE);
									}
									childImg.setLayoutParams(layoutParams);
									childImg.setTag(i);
									childImg.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													// In the grid the tag already equals the image
													// index, so it is passed as is.
													int imgPostion = (Integer)v.getTag();
													delegate.onClickStartJourneyShowImage(startIndex, imgPostion);
												}
											});
									
									if (getBitmapByPath(imgs.get(i).getIid()) == null) {
										ImageLoaderHelper.GetInstance().display(childImg, imgs.get(i).getUrl(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imgs.get(i).getIid()));
									}else{
										childImg.setImageBitmap(getBitmapByPath(imgs.get(i).getIid()));
									}
								}
							}
						}
					}
				}
			}
			// The share, praise and comment buttons hand their own view to the delegate along with
			// the item index.
			startJourneyHolder.startJourneyItemShareButton.getButtonText().setText("分享");
			startJourneyHolder.startJourneyItemShareButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			startJourneyHolder.startJourneyItemShareButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onClickStartJourneyShare(startIndex, startJourneyHolder.startJourneyItemShareButton);
				}
			});
			// py 0 shows the praise button in its default state and py 1 in its switched state.
			if (sjim.getPy() == 0) {
				startJourneyHolder.startJourneyItemPraiseButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			} else if (sjim.getPy() == 1) {
				startJourneyHolder.startJourneyItemPraiseButton.setButtonStatus(ImageTextButton.SWITCHING_STATUS);
			}
			// A zero count shows the plain label; otherwise the count is formatted by
			// StringUtil.getFormatText with "9999" and "+".
			startJourneyHolder.startJourneyItemPraiseButton.getButtonText().setText(sjim.getPr() == 0 ? "赞" : StringUtil.getFormatText(sjim.getPr()+"", "9999", "+"));
			startJourneyHolder.startJourneyItemPraiseButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onClickStartJourneyPraise(startIndex, startJourneyHolder.startJourneyItemPraiseButton);
				}
			});
			startJourneyHolder.startJourneyItemCommentButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			startJourneyHolder.startJourneyItemCommentButton.getButtonText().setText(sjim.getCm() == 0 ? "评论" : StringUtil.getFormatText(sjim.getCm()+"", "9999", "+"));
			startJourneyHolder.startJourneyItemCommentButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onClickStartJourneyComment(startIndex, startJourneyHolder.startJourneyItemCommentButton);
				}
			});
		}
		// The same convertView is returned for reuse; in the footer case it is the newly inflated
		// view.
		return convertView;
	}

	/**
	 * A draft row shows the sending state in the date field ("发送中..." or "重新发送", as
	 * NothingNewFragment.updateSendStatus does); a departure row shows its author, time, route and
	 * text.
	 */
	private View oldGetView(int position, View convertView) {
		// Reuses the holder in the same way as getView.
		StartJourneyHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_start_journey_adapter, null);
			holder = new StartJourneyHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (StartJourneyHolder) convertView.getTag();
		}
		// Negative index means a draft row: with 2 drafts, position 1 gives -1 and shows draft 1,
		// while position 2 gives 0 and shows oldDataList item 0.
		final int index = position - uploadDataList.size();
		// Draft rows set only the name, the sending state and its color, and the text, then return
		// at once.
		if (index < 0) {
			DraftItemModle draft = uploadDataList.get(position);
			holder.startJourneyItemInforUserName.setText(SPUtil.getString(mContext, SPUtil.PERSIONINFO_NICKNAME, ""));
			holder.startJourneyItemInforUserDate.setText(draft.getStatus() == 0 ? "重新发送" : "发送中...");
			holder.startJourneyItemInforUserDate.setTextColor(draft.getStatus() == 0 ? 0xffeb0000 : 0xff3d91c6);
			holder.startJourneyItemContents.setText(draft.getDc());
			return convertView;
		}
		// Departure rows bind name, time, route, text and icon; a null getRt() leaves the time
		// empty.
		StartJourneyItemModle sjim = oldDataList.get(index);
		holder.startJourneyItemInforUserName.setText(sjim.getNn());
		holder.startJourneyItemInforUserDate.setText(sjim.getRt() == null ? "" : Tool.publishTime(sjim.getRt()));
		holder.startJourneyItemRoute.setText(sjim.getRouteName());
		holder.startJourneyItemContents.setText(sjim.getDc());
		// The icon is loaded without a callback and without the cache check used in getView.
		ImageLoaderHelper.GetInstance().display(holder.startJourneyItemInforUserIcon, sjim.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
		holder.startJourneyItemInforUserIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the index into oldDataList, not the list position.
				delegate.onClickStartJourneyUserIcon(index);
			}
		});
		return convertView;
	}

	/**
	 * Callbacks for taps on a row; in the new mode the first argument is the item's index in
	 * dataList, with the draft rows already subtracted.
	 */
	public interface StartJourneyAdapterDelegate {
		public void onClickStartJourneyUserIcon(int position);
		public void onClickStartJourneyLabel(int position,String labelString);
		/**
		 * imagePosition is the index in the item's image list, already corrected for the empty
		 * slots of the 2x2 layout.
		 */
		public void onClickStartJourneyShowImage(int position,int imagePosition);
		public void onClickStartJourneyShowMenu(int position);
		public void onClickStartJourneyShare(int position,View buttonView);
		public void onClickStartJourneyPraise(int position,View buttonView);
		public void onClickStartJourneyComment(int postion, View button);
	}
	
}
