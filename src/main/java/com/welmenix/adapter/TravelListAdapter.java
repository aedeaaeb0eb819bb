/*
 * Feeds a ListView with seven row kinds: pending uploads from the shared
 * GlobalVariable.uploadNothingNewDataList map list, posted start-journey and travel items from the
 * abstract model list, recommended-user strips, a trailing last row and a blank kind. getCount,
 * getItemViewType and getStartIndex share one piece of position arithmetic. When the host
 * activity's local class name is NothingNewActivity, uploads take the first rows and recommended
 * rows are spliced between posted items, so every bind turns a row position back into a model
 * index before reading data. getView inflates or recycles a holder for each kind, resets every
 * optional area, then fills text, images, an optional map and button states. Clicks go to the host
 * activity, which must implement TravelListAdapterDelegate.
 */
package com.welmenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.config.GlobalVariable;
import com.welmenix.config.LabelRes;
import com.welmenix.controls.HorizontalListView;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.controls.TextViewFixTouchConsume;
import com.welmenix.model.AbstractItemModel;
import com.welmenix.model.ImageModel;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.LabelUtil.LabelStringDelegate;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringUtil;
import com.welmenix.util.Tool;
import com.welmenix.view.CircularImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TravelListAdapter extends BaseImageListAdapter{

	private static final String NOTHINGNEW_ACTIVITY = "com.welmenix.triphare.NothingNewActivity";
	/**
	 * Row kinds returned by getItemViewType. Each value must stay within 0 to TYPE_NUM - 1,
	 * because ListView keeps a separate recycle pool for each type index.
	 */
	private static final int TYPE_STARTJOURNEY_UPLOAD = 0;
	private static final int TYPE_TRAVELITEM_UPLOAD = 1;
	private static final int TYPE_STARTJOURNEY = 2;
	private static final int TYPE_TRAVELITEM = 3;
	private static final int TYPE_RECOMMENDED = 4;
	private static final int TYPE_LASTITEM = 5;
	private static final int TYPE_OTHER = 6;
	
	/**
	 * Number of row kinds reported to ListView. It must be greater than the largest TYPE_ value,
	 * 6, or the recycler rejects the type.
	 */
	private static final int TYPE_NUM = 7;
	/**
	 * Holds one RecommendedItemAdapter per recommended row, keyed by that row's group number as a
	 * string. No sizeOf override is given, so LruCache counts every entry as 1 and the limit set
	 * in the constructor is an entry count.
	 */
	private LruCache<String, Object> mMemoryCache = null;
	/**
	 * Posted start-journey and travel models. The adapter keeps the caller's list rather than a
	 * copy, so callers must call notifyDataSetChanged after changing it.
	 */
	private List<AbstractItemModel> mAbstractListItemList = null;
	/**
	 * Users offered in recommended rows. When this is null or empty, no recommended rows are
	 * counted or typed.
	 */
	private List<UserInforModel> mUserInforListItem = null;
	/**
	 * When true, getCount adds one extra row at the end and getItemViewType types it
	 * TYPE_LASTITEM.
	 */
	private boolean isLastItemVisiable = false;
	/**
	 * When true, the row at position 0 hides its top spacer and divider.
	 */
	private boolean isShowTopLine = false;
	private Context mContext;
	/**
	 * Map of the most recently bound map row. It is overwritten on every such bind, so it refers
	 * only to that row.
	 */
	private AMap aMap;
	private Activity mActivity;
	/**
	 * Click sink for every row; it is the host activity itself.
	 */
	private TravelListAdapterDelegate delegate = null;
	/**
	 * Keeps the activity for inflation, intent extras and its class name, and takes the
	 * application context for resources. The cast to TravelListAdapterDelegate throws
	 * ClassCastException unless the activity implements that interface.
	 */
	public TravelListAdapter(Activity aty,
			List<AbstractItemModel> abstractData,List<UserInforModel> userData) {
		this.mActivity = aty;
		this.delegate = (TravelListAdapterDelegate)mActivity;
		this.mContext = mActivity.getApplicationContext();
		this.mAbstractListItemList = abstractData;
		this.mUserInforListItem = userData;
		// The entry limit is maxMemory in KB divided by 8. For example, 268435456 bytes gives
		// 268435456/1024/8 = 32768 entries, far more than the recommended rows that can exist.
		this.mMemoryCache = new LruCache<String, Object>((int)(Runtime.getRuntime().maxMemory()/1024/8));
		ScreenOutput.logI("this.mActivity.getLocalClassName() "+this.mActivity.getLocalClassName());
	}

	/**
	 * Call notifyDataSetChanged after this, because the flag changes both getCount and the type of
	 * the final row.
	 */
	public void setLastItemVisiable(boolean visiable){
			this.isLastItemVisiable = visiable;
	}

	public void setTopLineVisiable(boolean visiable){
		this.isShowTopLine = visiable;
	}
	
	/**
	 * Outside NothingNewActivity the count is the item count plus the optional last row. Inside
	 * it, the upload count is added. When both users and items exist, recommended rows are added
	 * too: one after all items when there are at most 4, otherwise one per started block of 10
	 * from relative row 4. Example: 3 uploads, 25 items, last row on gives (25-4)/10+1 = 3
	 * recommended rows, so the total is 3 + 25 + 1 + 3 = 32.
	 */
	@Override
	public int getCount() {
		int addNum = 0,previous = 0;
		if(this.mActivity.getLocalClassName().equals("NothingNewActivity")){
			
			if(mUserInforListItem != null && mUserInforListItem.size() > 0 && mAbstractListItemList.size() > 0){
				// Integer division places recommended rows at relative rows 4, 14, 24 and so on.
				// For example, 14 items give (14-4)/10+1 = 2 recommended rows, at relative rows 4
				// and 14.
				addNum = mAbstractListItemList.size() <= 4?1:(mAbstractListItemList.size() - 4)/10 + (1);
			}
			addNum +=(mAbstractListItemList.size() + ((this.isLastItemVisiable?1:0))+GlobalVariable.uploadNothingNewDataList.size());
		}else{
			// Without NothingNewActivity there are no upload rows and no recommended rows, only
			// items and the optional last row.
			addNum = mAbstractListItemList.size() + ((this.isLastItemVisiable?1:0));
		}
		return addNum;
	}

	/**
	 * Returns the position itself as a boxed Integer, not a model. Callers that need data must map
	 * the position through getStartIndex.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * The id is just the position, so it changes whenever rows shift.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 
	 * 返回的Item的种类的标记,从0....
	 */
	@Override
	public int getItemViewType(int position) {
		// Checks run in priority order: last row, recommended slots, empty item list, uploads,
		// then posted items. Positions are made relative by subtracting the upload count U.
		// Example with U = 2 and 30 items: positions 6, 16 and 26 give relative rows 4, 14 and 24,
		// so they are TYPE_RECOMMENDED.
		int type = TYPE_OTHER;
		
		// When the last-row flag is set, the final row takes precedence over every other rule.
		if(position == getCount() - 1 && this.isLastItemVisiable){
			type = TYPE_LASTITEM;
		}else if(mUserInforListItem != null && mUserInforListItem.size() > 0 && 
				this.mActivity.getLocalClassName().equals("NothingNewActivity") && 
				mAbstractListItemList != null &&
				mAbstractListItemList.size() > 0 && ((mAbstractListItemList.size() <= 4 && 
						position - GlobalVariable.uploadNothingNewDataList.size() == mAbstractListItemList.size()) || 
				(mAbstractListItemList.size() > 4 && 
						((position - GlobalVariable.uploadNothingNewDataList.size() == 4) || 
								(((position  - GlobalVariable.uploadNothingNewDataList.size() - 4))%10 == 0))))){
			type = TYPE_RECOMMENDED;
		}else if((mAbstractListItemList == null || mAbstractListItemList.size() <= 0) &&
				!(this.mActivity.getLocalClassName().equals("NothingNewActivity") && GlobalVariable.uploadNothingNewDataList.size() > position)){
			type = TYPE_OTHER;
		}else{
			
			if (this.mActivity.getLocalClassName().equals("NothingNewActivity") && GlobalVariable.uploadNothingNewDataList.size() > position ) {
				// An upload map whose "type" reads "0" is a start-journey draft; any other value
				// is a travel draft. The value is read with toString, so every upload map must
				// carry this key.
				if(GlobalVariable.uploadNothingNewDataList.get(position).get("type").toString().equals("0")){
					type = TYPE_STARTJOURNEY_UPLOAD;
				}else{
					type = TYPE_TRAVELITEM_UPLOAD;
				}
			}else{
				// getStartIndex removes the uploads and the recommended rows before this position.
				// The model's getInstanceType string then chooses between a start-journey row and
				// a travel row.
				type = mAbstractListItemList.get(position - getStartIndex(position)).getInstanceType().equals("StartJourneyItemModle")?TYPE_STARTJOURNEY:TYPE_TRAVELITEM;
			}
			
		}
		return type;
	}
	
	/**
	 * Returns how many rows before this position are not posted items, so position minus the
	 * result indexes mAbstractListItemList. It counts all uploads. With more than 4 items and some
	 * users, it also counts one recommended row per started block of 10 after relative row 4.
	 * Example: 3 uploads, position 20 gives relative row 17, then (17-4)/10+1 = 2, a result of 5
	 * and item index 15. Outside NothingNewActivity the result is 0.
	 */
	public int getStartIndex(int position){
		int startindex = 0;
		if(this.mActivity.getLocalClassName().equals("NothingNewActivity")){
			startindex += GlobalVariable.uploadNothingNewDataList.size();
			if(mAbstractListItemList.size() > 4 && mUserInforListItem != null && mUserInforListItem.size() > 0){
				startindex += ((position - startindex) > 4?(position - startindex - 4)/10 + (1):0);
			}
		}
		return startindex;
	}

	/**
	 * ListView hands back only convertViews that were created for the same type, so each case
	 * below can cast the tag to its own holder class.
	 */
	@Override
	public int getViewTypeCount() {
		return TYPE_NUM;
	}
	
	/**
	 * Every case rebinds all the parts it shows, because a recycled view keeps the text,
	 * visibility, bitmaps and listeners of the row it showed before. Upload rows read
	 * GlobalVariable.uploadNothingNewDataList at the raw position. Posted rows read the abstract
	 * list at position minus getStartIndex.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
		// Draft start-journey row. It shows the signed-in user's icon and nickname from SPUtil
		// preferences, together with the draft's own fields from its map.
		case TYPE_STARTJOURNEY_UPLOAD:
			StartJourneyHolder startJourneyHolder = null;
			if (convertView == null) {
				convertView = View.inflate(mActivity
						.getApplicationContext(), R.layout.item_start_journey_adapter, null);
				startJourneyHolder = new StartJourneyHolder();
				ViewUtils.inject(startJourneyHolder,convertView);
				convertView.setTag(startJourneyHolder);
			} else {
				startJourneyHolder = (StartJourneyHolder) convertView.getTag();
			}
			
			// Indexing by raw position works because uploads occupy rows 0 to U-1 ahead of every
			// other kind.
			Map<String,Object> draftInfor = GlobalVariable.uploadNothingNewDataList.get(position);
			String userIconPath = SPUtil.getString(mActivity.getApplicationContext(), SPUtil.PERSIONINFO_ICONPATH, "");
			// A bitmap that getBitmapByPath already holds is set directly. Otherwise
			// ImageLoaderHelper loads it, with an ImageBitmapLoadCallBack built on the same path
			// or id used as the key.
			if(getBitmapByPath(userIconPath) == null){
				ImageLoaderHelper.GetInstance().display(startJourneyHolder.startJourneyItemInforUserIcon, 
						userIconPath, BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(), new ImageBitmapLoadCallBack(userIconPath));
			}else{
				startJourneyHolder.startJourneyItemInforUserIcon.setImageBitmap(getBitmapByPath(userIconPath));
			}
			
			// tgc and tgicon are read with toString, so every draft map must carry both keys.
			String labelString = draftInfor.get("tgc").toString();
			String labelIconId = draftInfor.get("tgicon").toString();
			// The label delegate is empty for drafts, so tapping a label on an unsent row does
			// nothing.
			LabelUtil.setDepartureTitleString(mActivity.getApplicationContext(), 
					startJourneyHolder.startJourneyItemInforUserName, new LabelStringDelegate() {
						
						@Override
						public void onClickLabelString(String flag) {
							
						}
			}, SPUtil.getString(mActivity.getApplicationContext(), SPUtil.PERSIONINFO_NICKNAME, ""), labelString, labelIconId);
			// A "status" of "1" shows the resend caption; any other status shows the sending
			// caption. Each caption has its own text color.
			if(draftInfor.get("status").toString().equals("1")){
				startJourneyHolder.startJourneyItemInforUserDate.setText("重新发送");
				startJourneyHolder.startJourneyItemInforUserDate.setTextColor(0xffeb0000);
			}else{
				startJourneyHolder.startJourneyItemInforUserDate.setText("发送中...");
				startJourneyHolder.startJourneyItemInforUserDate.setTextColor(0xff3d91c6);
			}
			
		    startJourneyHolder.startJourneyItemInforUserLocation.setText(draftInfor.get("ctn").toString());
			// An empty "sct" selects the first icon and type caption; any non-empty value selects
			// the second pair.
			startJourneyHolder.startJourneyItemInforTypeIcon.setImageResource(draftInfor.get("sct").toString().length() == 0?R.drawable.departrue_item_engagement_icon:R.drawable.departrue_item_together_icon);
			startJourneyHolder.startJourneyItemInforType.setText(draftInfor.get("sct").toString().length() == 0?"约会":"结伴");
			// Dots in the "st" time are turned into dashes before Tool.publishTime formats it, so
			// a.b.c becomes a-b-c.
			startJourneyHolder.startJourneyItemDate.setText(Tool.publishTime(draftInfor.get("st").toString().replace(".", "-")));
			startJourneyHolder.startJourneyItemRoute.setText(StringUtil.getRouteString(
					draftInfor.get("sct").toString(), draftInfor.get("ect").toString()));
			
			// A missing or empty "dc" hides the contents view instead of leaving a blank line.
			if (draftInfor.get("dc") == null || draftInfor.get("dc").toString().length() <= 0) {
				startJourneyHolder.startJourneyItemContents.setVisibility(View.GONE);
			}else{
				startJourneyHolder.startJourneyItemContents.setVisibility(View.VISIBLE);
				startJourneyHolder.startJourneyItemContents.setText(draftInfor.get("dc").toString());
			}
			// All image areas are hidden first, because the recycled view may still show the
			// previous row's images. The branches below re-show only what this row needs.
			startJourneyHolder.startJourneyItemImageLayout.setVisibility(View.GONE);
			startJourneyHolder.startJourneyItemImageLine1.setVisibility(View.GONE);
			startJourneyHolder.startJourneyItemImageLine2.setVisibility(View.GONE);
			startJourneyHolder.startJourneyItemImageLine3.setVisibility(View.GONE);
			
			// "img.img" is cast unchecked to a list of file paths. When it is null or empty, every
			// image area stays hidden.
			List<String> imgs = (List<String>)draftInfor.get("img.img");
			if (imgs != null && imgs.size() > 0) {
				if(imgs.size() == 1){
					startJourneyHolder.startJourneyItemImageLayout.setVisibility(View.VISIBLE);
					// inJustDecodeBounds reads only the file's width and height into outWidth and
					// outHeight, without allocating pixels.
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(imgs.get(0),opt);
					ImageView onlyOneImageView = (ImageView)startJourneyHolder.startJourneyItemImageLayout.getChildAt(0);
					// The single image fills the screen width and keeps its aspect ratio, capped
					// at 66% of screen height. Example: on a 1080x1920 screen, a 540x1200 file
					// gives scale 2 and height 2400; that exceeds 1267.2, so 1267 is used.
					double heightInItem = 0.66f * DeviceInfor.heightScreen;
					double scale = DeviceInfor.widthScreen / opt.outWidth;
					onlyOneImageView.setLayoutParams(new LayoutParams((int)DeviceInfor.widthScreen,(int)((opt.outHeight*scale > heightInItem)?heightInItem:opt.outHeight*scale)));
					if(getBitmapByPath(imgs.get(0)) == null){
						ImageLoaderHelper.GetInstance().display(onlyOneImageView, imgs.get(0), 
								BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imgs.get(0)));
					}else{
						onlyOneImageView.setImageBitmap(getBitmapByPath(imgs.get(0)));
					}
				}else{
					int paddingInItem = (int) mActivity.getApplicationContext().getResources().getDimension(R.dimen.start_journey_item_padding);
					int paddingInImage = (int) mActivity.getApplicationContext().getResources().getDimension(R.dimen.start_journey_item_image_padding);
					if (imgs != null && imgs.size() > 0) {
						// Three equal squares share the width left after both outer paddings and
						// two gaps between images. Example: width 1080, item padding 30 and image
						// padding 15 give (1080 - 60 - 30)/3 = 330.
						int imageSize = (int) ((DeviceInfor.widthScreen - (paddingInItem << 1)- paddingInImage*2)/3f);
						// Four images are laid out two by two in the first two rows. The third
						// slot of each row, list index 2 and 5, is blanked. index advances only on
						// used slots, so slots 0, 1, 3 and 4 show images 0, 1, 2 and 3.
						if(imgs.size() == 4){
							startJourneyHolder.startJourneyItemImageLine1.setVisibility(View.VISIBLE);
							startJourneyHolder.startJourneyItemImageLine2.setVisibility(View.VISIBLE);
							List<ImageView> imageViewList = new ArrayList<ImageView>();
							// Only even child indices 0, 2 and 4 of each row layout are used as
							// image views.
							imageViewList.add((ImageView)startJourneyHolder.startJourneyItemImageLine1.getChildAt(0));
							imageViewList.add((ImageView)startJourneyHolder.startJourneyItemImageLine1.getChildAt(2));
							imageViewList.add((ImageView)startJourneyHolder.startJourneyItemImageLine1.getChildAt(4));
							
							imageViewList.add((ImageView)startJourneyHolder.startJourneyItemImageLine2.getChildAt(0));
							imageViewList.add((ImageView)startJourneyHolder.startJourneyItemImageLine2.getChildAt(2));
							imageViewList.add((ImageView)startJourneyHolder.startJourneyItemImageLine2.getChildAt(4));
							
							int index = 0;
							for(int i = 0;i < 6;i++){
								if(i == 2 || i == 5){
									imageViewList.get(i).setImageBitmap(null);
									imageViewList.get(i).setOnClickListener(null);
								}else{
									LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageSize,imageSize);
									imageViewList.get(i).setLayoutParams(imageLayoutParams);
									imageViewList.get(i).setTag(i);
									imageViewList.get(i).setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											int index = (Integer)v.getTag();
											if(index > 2){
												index -= 1;
											}
										}

									});
									
									if(getBitmapByPath(imgs.get(index)) == null){
										ImageLoaderHelper.GetInstance().display(imageViewList.get(i), imgs.get(index), 
												BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imgs.get(index)));
									}else{
										imageViewList.get(i).setImageBitmap(getBitmapByPath(imgs.get(index)));
									}
									index++;
								}
							}
						}else{
							List<LinearLayout> LinearLayoutList = new ArrayList<LinearLayout>();
							LinearLayoutList.add(startJourneyHolder.startJourneyItemImageLine1);
							LinearLayoutList.add(startJourneyHolder.startJourneyItemImageLine2);
							LinearLayoutList.add(startJourneyHolder.startJourneyItemImageLine3);
							LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageSize,imageSize);
							// Up to nine images fill a three-by-three grid: slot i goes to row i/3
							// and child (i%3)*2, so slot 5 lands in row 1, child 4. Unused slots
							// lose their bitmap and listener. A row is made visible only when an
							// image falls in it, so five images show two rows. Images past the
							// ninth are not shown.
							for(int i =0;i < 9;i++){
								ImageView imageView = (ImageView)LinearLayoutList.get(i/3).getChildAt((i%3) << 1);
								if(i >= imgs.size()){
									imageView.setImageBitmap(null);
									imageView.setOnClickListener(null);
								}else{
									if(LinearLayoutList.get(i/3).getVisibility() != View.VISIBLE){
										LinearLayoutList.get(i/3).setVisibility(View.VISIBLE);
									}
									imageView.setLayoutParams(imageLayoutParams);
									imageView.setTag(i);
									imageView.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
										}
									});
									if(getBitmapByPath(imgs.get(i)) == null){
										ImageLoaderHelper.GetInstance().display(imageView, imgs.get(i), 
												BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imgs.get(i)));
									}else{
										imageView.setImageBitmap(getBitmapByPath(imgs.get(i)));
									}
								}
								
							}
						}
					}
				}
			}
			
			// With the top-line flag set, the first row hides its top spacer and divider. Every
			// other row shows them, which also undoes a hide left on a recycled view.
			if(position == 0 && this.isShowTopLine){
				startJourneyHolder.triphareItemPaddingTop.setVisibility(View.GONE);
				startJourneyHolder.triphareItemPaddingTopLine.setVisibility(View.GONE);
			}else{
				startJourneyHolder.triphareItemPaddingTop.setVisibility(View.VISIBLE);
				startJourneyHolder.triphareItemPaddingTopLine.setVisibility(View.VISIBLE);
			}
			// Drafts have no counts, so the share, praise and comment buttons get plain captions
			// and the default state.
			startJourneyHolder.startJourneyItemShareButton.getButtonText().setText("分享");
    		startJourneyHolder.startJourneyItemShareButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			startJourneyHolder.startJourneyItemShareButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			
			startJourneyHolder.startJourneyItemPraiseButton.getButtonText().setText("赞");
			startJourneyHolder.startJourneyItemPraiseButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			startJourneyHolder.startJourneyItemPraiseButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			
			startJourneyHolder.startJourneyItemCommentButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			startJourneyHolder.startJourneyItemCommentButton.getButtonText().setText("评论");
			startJourneyHolder.startJourneyItemCommentButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			break;
		// Draft travel row, built from the same upload map list as the draft start-journey row.
		case TYPE_TRAVELITEM_UPLOAD:
			TravelHolder travelUploadHoder = null;
			if (convertView == null) {
				convertView = View.inflate(mActivity
						.getApplicationContext(), R.layout.item_travel_adapter, null);
				travelUploadHoder = new TravelHolder();
				ViewUtils.inject(travelUploadHoder,convertView);
				// The MapView's onCreate runs once, when the layout is first inflated, with the
				// activity's intent extras as its bundle. Recycled views keep using that map.
				travelUploadHoder.travelItemMap.onCreate(mActivity.getIntent().getExtras());
				convertView.setTag(travelUploadHoder);
			} else {
				travelUploadHoder = (TravelHolder) convertView.getTag();
			}
			Map<String,Object> travelUploadData = GlobalVariable.uploadNothingNewDataList.get(position);
			travelUploadHoder.travelItemInforTitle.setText(travelUploadData.get("dc").toString());
			// Title visibility follows the "dc" text: missing or empty hides it.
			if (travelUploadData.get("dc") == null || travelUploadData.get("dc").toString().length() <= 0) {
				travelUploadHoder.travelItemInforTitle.setVisibility(View.GONE);
			}else{
				travelUploadHoder.travelItemInforTitle.setVisibility(View.VISIBLE);
				travelUploadHoder.travelItemInforTitle.setText(travelUploadData.get("dc").toString());
			}
			
			// userIconPath, labelString, labelIconId and imgs were declared in the first case.
			// Java lets later cases of the same switch assign them before use.
			userIconPath = SPUtil.getString(mActivity.getApplicationContext(), SPUtil.PERSIONINFO_ICONPATH, "");
			if(getBitmapByPath(userIconPath) == null){
				ImageLoaderHelper.GetInstance().display(travelUploadHoder.travelItemInforUserIcon, 
						userIconPath, BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(), new ImageBitmapLoadCallBack(userIconPath));
			}else{
				travelUploadHoder.travelItemInforUserIcon.setImageBitmap(getBitmapByPath(userIconPath));
			}
			// fid and fidnn are "|"-separated lists, and the split regex escapes the bar because a
			// bare | matches the empty string. An empty id string counts as 0 friends and an empty
			// name string passes null. Example: "a|b|c" counts 3.
			String friendId = travelUploadData.get("fid").toString();
			String friendNickName = travelUploadData.get("fidnn").toString();
			String pn = travelUploadData.get("pn").toString();
			labelString = travelUploadData.get("tgc").toString();
			labelIconId = travelUploadData.get("tgicon").toString();
			LabelUtil.setNotesTitleString(mActivity.getApplicationContext(), 
					travelUploadHoder.travelItemInforUserName, new LabelStringDelegate() {
						
						@Override
						public void onClickLabelString(String flag) {
							
						}
			}, SPUtil.getString(mActivity.getApplicationContext(), SPUtil.PERSIONINFO_NICKNAME, ""),
			(friendNickName.length() > 0 ?friendNickName.split("\\|"):null), friendId.length() > 0?friendId.split("\\|").length:0, pn, labelString, labelIconId);
			if(travelUploadData.get("status").toString().equals("1")){
				travelUploadHoder.travelItemInforDate.setText("重新发送");
				travelUploadHoder.travelItemInforDate.setTextColor(0xffeb0000);
			}else{
				travelUploadHoder.travelItemInforDate.setText("发送中...");
				travelUploadHoder.travelItemInforDate.setTextColor(0xff3d91c6);
			}
			
			travelUploadHoder.travelItemInforLocation.setText(travelUploadData.get("ctn").toString());
			travelUploadHoder.travelItemShareButton.getButtonText().setText("分享");
			travelUploadHoder.travelItemShareButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			travelUploadHoder.travelItemShareButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			
			travelUploadHoder.travelItemPraiseButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			travelUploadHoder.travelItemPraiseButton.getButtonText().setText("赞");
			travelUploadHoder.travelItemPraiseButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			
			travelUploadHoder.travelItemCommentButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			travelUploadHoder.travelItemCommentButton.getButtonText().setText("评论");
			travelUploadHoder.travelItemCommentButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			
			// Image rows and the image frame are reset to hidden for the same recycling reason as
			// in the start-journey row.
			travelUploadHoder.travelItemImageLayout.setVisibility(View.GONE);
			travelUploadHoder.travelItemImageLine1.setVisibility(View.GONE);
			travelUploadHoder.travelItemImageLine2.setVisibility(View.GONE);
			travelUploadHoder.travelItemImageLine3.setVisibility(View.GONE);
			if(position == 0 && this.isShowTopLine){
				travelUploadHoder.travelItemPaddingTop.setVisibility(View.GONE);
				travelUploadHoder.travelItemPaddingTopLine.setVisibility(View.GONE);
			}else{
				travelUploadHoder.travelItemPaddingTop.setVisibility(View.VISIBLE);
				travelUploadHoder.travelItemPaddingTopLine.setVisibility(View.VISIBLE);
			}
			imgs = (List<String>)travelUploadData.get("img.img");
			// A map preview is drawn only when there are no images and both "ps" and "pn" are
			// non-empty. "ps" must split on a comma into exactly two parts, latitude then
			// longitude, each parsed with Float.parseFloat.
			if(imgs.size() == 0 && travelUploadData.get("ps").toString().length() > 0 && travelUploadData.get("pn").toString().length() > 0){
				String[] locations = travelUploadData.get("ps").toString().split(",");
				if(locations.length == 2){
					travelUploadHoder.travelItemImageLayout.setVisibility(View.VISIBLE);
					travelUploadHoder.travelItemImage.setVisibility(View.GONE);
					travelUploadHoder.travelItemMap.setVisibility(View.VISIBLE);
					// The map and its tap cover are 45% of the screen width high, for example 486
					// px on a 1080 px screen.
					travelUploadHoder.travelItemMap.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInfor.widthScreen,(int)(DeviceInfor.widthScreen*0.45)));
					travelUploadHoder.travelItemImageCover.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInfor.widthScreen,(int)(DeviceInfor.widthScreen*0.45)));
					
					aMap = travelUploadHoder.travelItemMap.getMap();
					aMap.getUiSettings().setZoomControlsEnabled(false);
					// The camera centres on the point at zoom level 16. Zoom controls are turned
					// off above, so the small preview shows no buttons.
					CameraUpdate cameraUpdate = CameraUpdateFactory
							.newLatLngZoom(new LatLng(Float.parseFloat(locations[0]), Float.parseFloat(locations[1])), 16);
					aMap.moveCamera(cameraUpdate);
					// clear removes markers left on a recycled map before this row's single marker
					// is added. Anchor 0.5, 0.5 centres the footmark icon on the point.
					aMap.clear();
					MarkerOptions markerOption = new MarkerOptions()
						.anchor(0.5f,0.5f)
							.position(new LatLng(Float.parseFloat(locations[0]), Float.parseFloat(locations[1])))
							.title(travelUploadData.get("pn").toString())
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.footmark_icon));
					aMap.addMarker(markerOption);
					travelUploadHoder.travelItemImageCover.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
					          ScreenOutput.logI("onClick !!!");
						}
					});
				}
			}
			// Images take the frame over from the map: the single-image branch hides the map and
			// shows the image view instead.
			if(imgs != null && imgs.size() > 0){
				if(imgs.size() == 1){
					travelUploadHoder.travelItemImageLayout.setVisibility(View.VISIBLE);
					travelUploadHoder.travelItemImage.setVisibility(View.VISIBLE);
					travelUploadHoder.travelItemMap.setVisibility(View.GONE);
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(imgs.get(0),opt);
					double heightInItem = 0.66f * DeviceInfor.heightScreen;
					double scale = DeviceInfor.widthScreen / opt.outWidth;
					travelUploadHoder.travelItemImage.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInfor.widthScreen,(int)((opt.outHeight*scale > heightInItem)?heightInItem:opt.outHeight*scale)));
					// The cover view gets the same size as the image, so the FrameLayout stacks
					// the two over the same area.
					travelUploadHoder.travelItemImageCover.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInfor.widthScreen,(int)((opt.outHeight*scale > heightInItem)?heightInItem:opt.outHeight*scale)));
					if(getBitmapByPath(imgs.get(0)) == null){
						ImageLoaderHelper.GetInstance().display(travelUploadHoder.travelItemImage, imgs.get(0), 
								BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imgs.get(0)));
					}else{
						travelUploadHoder.travelItemImage.setImageBitmap(getBitmapByPath(imgs.get(0)));
					}
					
					travelUploadHoder.travelItemImageCover.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
						}
					});
				}else{
					// The grid branches below work the same way as in the draft start-journey row,
					// but with this holder's row layouts.
					int paddingInItem = (int) mActivity.getApplicationContext().getResources().getDimension(R.dimen.start_journey_item_padding);
					int paddingInImage = (int) mActivity.getApplicationContext().getResources().getDimension(R.dimen.start_journey_item_image_padding);
					if (imgs != null && imgs.size() > 0) {
						int imageSize = (int) ((DeviceInfor.widthScreen - (paddingInItem << 1)- paddingInImage*2)/3f);
						if(imgs.size() == 4){
							travelUploadHoder.travelItemImageLine1.setVisibility(View.VISIBLE);
							travelUploadHoder.travelItemImageLine2.setVisibility(View.VISIBLE);
							List<ImageView> imageViewList = new ArrayList<ImageView>();
							imageViewList.add((ImageView)travelUploadHoder.travelItemImageLine1.getChildAt(0));
							imageViewList.add((ImageView)travelUploadHoder.travelItemImageLine1.getChildAt(2));
							imageViewList.add((ImageView)travelUploadHoder.travelItemImageLine1.getChildAt(4));
							
							imageViewList.add((ImageView)travelUploadHoder.travelItemImageLine2.getChildAt(0));
							imageViewList.add((ImageView)travelUploadHoder.travelItemImageLine2.getChildAt(2));
							imageViewList.add((ImageView)travelUploadHoder.travelItemImageLine2.getChildAt(4));
							int index = 0;
							for(int i = 0;i < 6;i++){
								if(i == 2 || i == 5){
									imageViewList.get(i).setImageBitmap(null);
									imageViewList.get(i).setOnClickListener(null);
								}else{
									LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageSize,imageSize);
									imageViewList.get(i).setLayoutParams(imageLayoutParams);
									imageViewList.get(i).setTag(i);
									imageViewList.get(i).setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
										}
									});
									
									if(getBitmapByPath(imgs.get(index)) == null){
										ImageLoaderHelper.GetInstance().display(imageViewList.get(i), imgs.get(index), 
												BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imgs.get(index)));
									}else{
										imageViewList.get(i).setImageBitmap(getBitmapByPath(imgs.get(index)));
									}
									index++;
								}
							}
						}else{
							List<LinearLayout> LinearLayoutList = new ArrayList<LinearLayout>();
							LinearLayoutList.add(travelUploadHoder.travelItemImageLine1);
							LinearLayoutList.add(travelUploadHoder.travelItemImageLine2);
							LinearLayoutList.add(travelUploadHoder.travelItemImageLine3);
							LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageSize,imageSize);
							for(int i =0;i < 9;i++){
								ImageView imageView = (ImageView)LinearLayoutList.get(i/3).getChildAt((i%3) << 1);
								if(i >= imgs.size()){
									imageView.setImageBitmap(null);
									imageView.setOnClickListener(null);
								}else{
									if(LinearLayoutList.get(i/3).getVisibility() != View.VISIBLE){
										LinearLayoutList.get(i/3).setVisibility(View.VISIBLE);
									}
									imageView.setLayoutParams(imageLayoutParams);
									imageView.setTag(i);
									imageView.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											
										}
									});
									if(getBitmapByPath(imgs.get(i)) == null){
										ImageLoaderHelper.GetInstance().display(imageView, imgs.get(i), 
												BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imgs.get(i)));
									}else{
										imageView.setImageBitmap(getBitmapByPath(imgs.get(i)));
									}
								}
								
							}
						}
					}
				}
			}
			travelUploadHoder.travelItemInforUserIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Unlike posted rows, the draft icon passes the raw list position to the
					// delegate, not a model index.
					delegate.onClickTravelUserIcon(position);
				}
			});
			
			break;
		// Posted start-journey row. startIndex is the model's index in mAbstractListItemList. It
		// is final, so every listener below reports the same item even after the view is recycled
		// and rebound.
		case TYPE_STARTJOURNEY:
			if (convertView == null) {
				convertView = View.inflate(mActivity
						.getApplicationContext(), R.layout.item_start_journey_adapter, null);
				startJourneyHolder = new StartJourneyHolder();
				ViewUtils.inject(startJourneyHolder,convertView);
				convertView.setTag(startJourneyHolder);
			} else {
				startJourneyHolder = (StartJourneyHolder) convertView.getTag();
			}
			
			
			final int startIndex = (position - getStartIndex(position));
			StartJourneyItemModel startJourneyData =(StartJourneyItemModel)mAbstractListItemList.get(startIndex);
			// The icon URL from getFu serves both as the load source and as the cache key.
			if(getBitmapByPath(startJourneyData.getFu()) == null){
				ImageLoaderHelper.GetInstance().display(startJourneyHolder.startJourneyItemInforUserIcon, 
						startJourneyData.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(), new ImageBitmapLoadCallBack(startJourneyData.getFu()));
			}else{
				startJourneyHolder.startJourneyItemInforUserIcon.setImageBitmap(getBitmapByPath(startJourneyData.getFu()));
			}
			
			startJourneyHolder.startJourneyItemInforUserIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onClickTravelUserIcon(startIndex);
				}
			});
			
			labelString = startJourneyData.getTgc();
			// The label icon comes from LabelRes.labelIcon by getTgid, falling back to the entry
			// under key -100 when the id is not present.
			labelIconId = LabelRes.labelIcon.containsKey(startJourneyData.getTgid())?LabelRes.labelIcon.get(startJourneyData.getTgid()).toString():LabelRes.labelIcon.get(-100).toString();
			LabelUtil.setDepartureTitleString(mContext, 
					startJourneyHolder.startJourneyItemInforUserName, new LabelStringDelegate() {
						
						@Override
						public void onClickLabelString(String flag) {
							delegate.onClickTravelDepartureLabel(startIndex, flag);
						}
			}, startJourneyData.getNn(), labelString, labelIconId);
			
		    startJourneyHolder.startJourneyItemInforUserDate.setText(Tool.publishTime(startJourneyData.getRt()));
		    startJourneyHolder.startJourneyItemInforUserLocation.setText(startJourneyData.getCtn());
			startJourneyHolder.startJourneyItemInforTypeIcon.setImageResource(startJourneyData.getSct().length() == 0?R.drawable.departrue_item_engagement_icon:R.drawable.departrue_item_together_icon);
			startJourneyHolder.startJourneyItemInforType.setText(startJourneyData.getSct().length() == 0?"约会":"结伴");
			startJourneyHolder.startJourneyItemDate.setText(StringUtil.getStartEndTimeString(startJourneyData.getSt(), null, true));
			startJourneyHolder.startJourneyItemRoute.setText(startJourneyData.getRouteName());
			
			if (startJourneyData.getDc() == null || startJourneyData.getDc().length() <= 0) {
				startJourneyHolder.startJourneyItemContents.setVisibility(View.GONE);
			}else{
				startJourneyHolder.startJourneyItemContents.setVisibility(View.VISIBLE);
				startJourneyHolder.startJourneyItemContents.setText(startJourneyData.getDc());
			}
			startJourneyHolder.startJourneyItemImageLayout.setVisibility(View.GONE);
			startJourneyHolder.startJourneyItemImageLine1.setVisibility(View.GONE);
			startJourneyHolder.startJourneyItemImageLine2.setVisibility(View.GONE);
			startJourneyHolder.startJourneyItemImageLine3.setVisibility(View.GONE);
			if(position == 0 && this.isShowTopLine){
				startJourneyHolder.triphareItemPaddingTop.setVisibility(View.GONE);
				startJourneyHolder.triphareItemPaddingTopLine.setVisibility(View.GONE);
			}else{
				startJourneyHolder.triphareItemPaddingTop.setVisibility(View.VISIBLE);
				startJourneyHolder.triphareItemPaddingTopLine.setVisibility(View.VISIBLE);
			}
			
			
			startJourneyHolder.startJourneyItemImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onClickTravelShowImage(0, startIndex);
				}
			});
			startJourneyHolder.startJourneyItemMenuIconLinearLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onClickTravelShowMenu(startIndex);
				}
			});
			// Posted images are cached by getIid but loaded from getUrl, so a bitmap already held
			// for an image id is reused without reloading.
			if(startJourneyData.getImg() != null && startJourneyData.getImg().size() > 0){
				if(startJourneyData.getImg().size() == 1){
					startJourneyHolder.startJourneyItemImageLayout.setVisibility(View.VISIBLE);
					ImageView onlyOneImageView = (ImageView)startJourneyHolder.startJourneyItemImageLayout.getChildAt(0);
					double heightInItem = 0.66f * DeviceInfor.heightScreen;
					// Width and height come from the model's getWi and getHi, so no file is
					// decoded. The same 66% height cap applies as for drafts.
					double scale = DeviceInfor.widthScreen / startJourneyData.getWi();
					onlyOneImageView.setLayoutParams(new LayoutParams((int)DeviceInfor.widthScreen,(int)((startJourneyData.getHi()*scale > heightInItem)?heightInItem:startJourneyData.getHi()*scale)));
					if(getBitmapByPath(startJourneyData.getImg().get(0).getIid()) == null){
						ImageLoaderHelper.GetInstance().display(onlyOneImageView, startJourneyData.getImg().get(0).getUrl(), 
								BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(), new ImageBitmapLoadCallBack(startJourneyData.getImg().get(0).getIid()));
					}else{
						onlyOneImageView.setImageBitmap(getBitmapByPath(startJourneyData.getImg().get(0).getIid()));
					}
					onlyOneImageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							delegate.onClickTravelShowImage(startIndex, 0);
						}
					});
				}else{
					List<ImageModel> imageModels = startJourneyData.getImg();
					int paddingInItem = (int) mContext.getResources().getDimension(R.dimen.start_journey_item_padding);
					int paddingInImage = (int) mContext.getResources().getDimension(R.dimen.start_journey_item_image_padding);
					if (imageModels != null && imageModels.size() > 0) {
						int imageSize = (int) ((DeviceInfor.widthScreen - (paddingInItem << 1)- paddingInImage*2)/3f);
						if(imageModels.size() == 4){
							startJourneyHolder.startJourneyItemImageLine1.setVisibility(View.VISIBLE);
							startJourneyHolder.startJourneyItemImageLine2.setVisibility(View.VISIBLE);
							List<ImageView> imageViewList = new ArrayList<ImageView>();
							imageViewList.add((ImageView)startJourneyHolder.startJourneyItemImageLine1.getChildAt(0));
							imageViewList.add((ImageView)startJourneyHolder.startJourneyItemImageLine1.getChildAt(2));
							imageViewList.add((ImageView)startJourneyHolder.startJourneyItemImageLine1.getChildAt(4));
							
							imageViewList.add((ImageView)startJourneyHolder.startJourneyItemImageLine2.getChildAt(0));
							imageViewList.add((ImageView)startJourneyHolder.startJourneyItemImageLine2.getChildAt(2));
							imageViewList.add((ImageView)startJourneyHolder.startJourneyItemImageLine2.getChildAt(4));
							int index = 0;
							for(int i = 0;i < 6;i++){
								if(i == 2 || i == 5){
									imageViewList.get(i).setImageBitmap(null);
									imageViewList.get(i).setOnClickListener(null);
								}else{
									LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageSize,imageSize);
									imageViewList.get(i).setLayoutParams(imageLayoutParams);
									imageViewList.get(i).setTag(i);
									imageViewList.get(i).setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											// The tag holds the grid slot. Slots 3 and 4 sit after
											// the blank slot 2, so they report images 2 and 3.
											int index = (Integer)v.getTag();
											if(index > 2){
												index -= 1;
											}
											delegate.onClickTravelShowImage(startIndex, index);
										}
									});
									
									if(getBitmapByPath(imageModels.get(index).getIid()) == null){
										ImageLoaderHelper.GetInstance().display(imageViewList.get(i), imageModels.get(index).getUrl(), 
												BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imageModels.get(index).getIid()));
									}else{
										imageViewList.get(i).setImageBitmap(getBitmapByPath(imageModels.get(index).getIid()));
									}
									index++;
								}
							}
						}else{
							List<LinearLayout> LinearLayoutList = new ArrayList<LinearLayout>();
							LinearLayoutList.add(startJourneyHolder.startJourneyItemImageLine1);
							LinearLayoutList.add(startJourneyHolder.startJourneyItemImageLine2);
							LinearLayoutList.add(startJourneyHolder.startJourneyItemImageLine3);
							LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageSize,imageSize);
							for(int i =0;i < 9;i++){
								ImageView imageView = (ImageView)LinearLayoutList.get(i/3).getChildAt((i%3) << 1);
								if(i >= imageModels.size()){
									imageView.setImageBitmap(null);
									imageView.setOnClickListener(null);
								}else{
									if(LinearLayoutList.get(i/3).getVisibility() != View.VISIBLE){
										LinearLayoutList.get(i/3).setVisibility(View.VISIBLE);
									}
									imageView.setLayoutParams(imageLayoutParams);
									imageView.setTag(i);
									imageView.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											// In the nine-grid the slot number equals the image
											// index, so no shift is needed.
											int index = (Integer)v.getTag();
											delegate.onClickTravelShowImage(startIndex, index);
										}
									});
									if(getBitmapByPath(imageModels.get(i).getIid()) == null){
										ImageLoaderHelper.GetInstance().display(imageView, imageModels.get(i).getUrl(), 
												BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imageModels.get(i).getIid()));
									}else{
										imageView.setImageBitmap(getBitmapByPath(imageModels.get(i).getIid()));
									}
								}
								
							}
						}
					}
				}
			}
			startJourneyHolder.startJourneyItemShareButton.getButtonText().setText("分享");
    		startJourneyHolder.startJourneyItemShareButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			// Final copy of the holder, so the listeners can hand the clicked button to the
			// delegate.
			final StartJourneyHolder journeyHolder = startJourneyHolder;
			startJourneyHolder.startJourneyItemShareButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onClickTravelShare(startIndex,journeyHolder.startJourneyItemShareButton);
				}
			});
			
			// A praise flag of 0 shows the default state and 1 the switched state.
			if(startJourneyData.getPy() == 0){
				startJourneyHolder.startJourneyItemPraiseButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			}else if(startJourneyData.getPy() == 1){
				startJourneyHolder.startJourneyItemPraiseButton.setButtonStatus(ImageTextButton.SWITCHING_STATUS);
			}
			
			// A count of 0 shows the plain caption. Otherwise the count text is passed to
			// StringUtil.getFormatText together with "9999" and "+".
			startJourneyHolder.startJourneyItemPraiseButton.getButtonText().setText(startJourneyData.getPr() == 0?"赞":StringUtil.getFormatText(startJourneyData.getPr()+"", "9999", "+"));
			startJourneyHolder.startJourneyItemPraiseButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onClickTravelPraise(startIndex,journeyHolder.startJourneyItemPraiseButton);
				}
			});
			
			startJourneyHolder.startJourneyItemCommentButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			startJourneyHolder.startJourneyItemCommentButton.getButtonText().setText(startJourneyData.getCm() == 0?"评论":StringUtil.getFormatText(startJourneyData.getCm()+"", "9999", "+"));
			startJourneyHolder.startJourneyItemCommentButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onClickTravelComment(startIndex,journeyHolder.startJourneyItemCommentButton);
				}
			});
			break;
		// Posted travel row. It shares the layout and holder with the draft travel row, and
		// travelIndex plays the role that startIndex plays above.
		case TYPE_TRAVELITEM:
			TravelHolder travelHoder = null;
			if (convertView == null) {
				convertView = View.inflate(mActivity
						.getApplicationContext(), R.layout.item_travel_adapter, null);
				travelHoder = new TravelHolder();
				ViewUtils.inject(travelHoder,convertView);
				travelHoder.travelItemMap.onCreate(mActivity.getIntent().getExtras());
				convertView.setTag(travelHoder);
			} else {
				travelHoder = (TravelHolder) convertView.getTag();
			}
			final int travelIndex = (position - getStartIndex(position));
			TravelItemModel travelData =(TravelItemModel)mAbstractListItemList.get(travelIndex);
			if(travelData.getDc() != null && travelData.getDc().length() > 0){
				travelHoder.travelItemInforTitle.setVisibility(View.VISIBLE);
				travelHoder.travelItemInforTitle.setText(travelData.getDc());
			}else{
				travelHoder.travelItemInforTitle.setVisibility(View.GONE);
			}
			
			if(getBitmapByPath(travelData.getFu()) == null){
				ImageLoaderHelper.GetInstance().display(travelHoder.travelItemInforUserIcon, 
						travelData.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(), new ImageBitmapLoadCallBack(travelData.getFu()));
			}else{
				travelHoder.travelItemInforUserIcon.setImageBitmap(getBitmapByPath(travelData.getFu()));
			}
			
			labelString = travelData.getTgc();
			labelIconId = LabelRes.labelIcon.containsKey(travelData.getTgid())?LabelRes.labelIcon.get(travelData.getTgid()).toString():LabelRes.labelIcon.get(-100).toString();
			LabelUtil.setNotesTitleString(mContext, 
					travelHoder.travelItemInforUserName, new LabelStringDelegate() {
						
						@Override
						public void onClickLabelString(String flag) {
							delegate.onClickTravelNotesLabel(travelIndex, flag);
						}
			}, travelData.getNn(), (travelData.getAf().length() > 0 ?travelData.getAf().split("\\|"):null), travelData.getTgn(), travelData.getPn(), labelString, labelIconId);
			travelHoder.travelItemInforDate.setText(Tool.publishTime(travelData.getRt()));
			travelHoder.travelItemInforLocation.setText(travelData.getCtn());
			travelHoder.travelItemShareButton.getButtonText().setText("分享");
			travelHoder.travelItemShareButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			final TravelHolder holder = travelHoder;
			travelHoder.travelItemShareButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onClickTravelShare(travelIndex, holder.travelItemShareButton);
				}
			});
			
			if(travelData.getPy() == 0){
				travelHoder.travelItemPraiseButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			}else if(travelData.getPy() == 1){
				travelHoder.travelItemPraiseButton.setButtonStatus(ImageTextButton.SWITCHING_STATUS);
			}
			
			if(position == 0 && this.isShowTopLine){
				travelHoder.travelItemPaddingTop.setVisibility(View.GONE);
				travelHoder.travelItemPaddingTopLine.setVisibility(View.GONE);
			}else{
				travelHoder.travelItemPaddingTop.setVisibility(View.VISIBLE);
				travelHoder.travelItemPaddingTopLine.setVisibility(View.VISIBLE);
			}
			
			travelHoder.travelItemPraiseButton.getButtonText().setText(travelData.getPr() == 0?"赞":StringUtil.getFormatText(travelData.getPr()+"", "9999", "+"));
			travelHoder.travelItemPraiseButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onClickTravelPraise(travelIndex, holder.travelItemPraiseButton);
				}
			});
			
			travelHoder.travelItemCommentButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			travelHoder.travelItemCommentButton.getButtonText().setText(travelData.getCm() == 0?"评论":StringUtil.getFormatText(travelData.getCm()+"", "9999", "+"));
			travelHoder.travelItemCommentButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onClickTravelComment(travelIndex, holder.travelItemCommentButton);
				}
			});
			
			travelHoder.travelItemImageLayout.setVisibility(View.GONE);
			travelHoder.travelItemImageLine1.setVisibility(View.GONE);
			travelHoder.travelItemImageLine2.setVisibility(View.GONE);
			travelHoder.travelItemImageLine3.setVisibility(View.GONE);
			// A map preview needs a non-null, empty image list and non-empty getPs and getPn.
			// getPs is split on an escaped comma, which matches a plain comma.
			if(travelData.getImg() != null && travelData.getImg().size() == 0 && travelData.getPs().length() > 0 && travelData.getPn() != null && travelData.getPn().length() > 0){
				String[] locations = travelData.getPs().split("\\,");
        		ScreenOutput.logI("PS : "+travelData.getPs());
				if(locations.length == 2){
        			travelHoder.travelItemImageLayout.setVisibility(View.VISIBLE);
					travelHoder.travelItemImage.setVisibility(View.GONE);
					travelHoder.travelItemMap.setVisibility(View.VISIBLE);
					travelHoder.travelItemMap.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInfor.widthScreen,(int)(DeviceInfor.widthScreen*0.45)));
					travelHoder.travelItemImageCover.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInfor.widthScreen,(int)(DeviceInfor.widthScreen*0.45)));
					aMap = travelHoder.travelItemMap.getMap();
					aMap.getUiSettings().setZoomControlsEnabled(false);
					CameraUpdate cameraUpdate = CameraUpdateFactory
							.newLatLngZoom(new LatLng(Float.parseFloat(locations[0]), Float.parseFloat(locations[1])), 16);
					aMap.moveCamera(cameraUpdate);
					aMap.clear();
					MarkerOptions markerOption = new MarkerOptions()
							.anchor(0.5f, 0.5f)
							.position(new LatLng(Float.parseFloat(locations[0]), Float.parseFloat(locations[1])))
							.title(travelData.getPn())
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.footmark_icon));
					aMap.addMarker(markerOption);
					travelHoder.travelItemImageCover.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping the map cover asks the delegate to open this item's
							// location.
							delegate.onClickTravelLocation(travelIndex);
						}
					});
        		}
        	}
			
			if(travelData.getImg() != null && travelData.getImg().size() > 0){
				if(travelData.getImg().size() == 1){
					travelHoder.travelItemImageLayout.setVisibility(View.VISIBLE);
					travelHoder.travelItemImage.setVisibility(View.VISIBLE);
					travelHoder.travelItemMap.setVisibility(View.GONE);
					travelHoder.travelItemImage.setVisibility(View.VISIBLE);
					double heightInItem = 0.66f * DeviceInfor.heightScreen;
					double scale = DeviceInfor.widthScreen / travelData.getWi();
					travelHoder.travelItemImage.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInfor.widthScreen,(int)((travelData.getHi()*scale > heightInItem)?heightInItem:travelData.getHi()*scale)));
					travelHoder.travelItemImageCover.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInfor.widthScreen,(int)((travelData.getHi()*scale > heightInItem)?heightInItem:travelData.getHi()*scale)));
					if(getBitmapByPath(travelData.getImg().get(0).getIid()) == null){
						ImageLoaderHelper.GetInstance().display(travelHoder.travelItemImage, travelData.getImg().get(0).getUrl(), 
								BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(), new ImageBitmapLoadCallBack(travelData.getImg().get(0).getIid()));
					}else{
						travelHoder.travelItemImage.setImageBitmap(getBitmapByPath(travelData.getImg().get(0).getIid()));
					}
					
					// Tapping the cover over a single image opens image 0 of this item.
					travelHoder.travelItemImageCover.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							delegate.onClickTravelShowImage(travelIndex, 0);
						}
					});
				}else{
					List<ImageModel> imageModels = travelData.getImg();
					int paddingInItem = (int) mContext.getResources().getDimension(R.dimen.start_journey_item_padding);
					int paddingInImage = (int) mContext.getResources().getDimension(R.dimen.start_journey_item_image_padding);
					if (imageModels != null && imageModels.size() > 0) {
						int imageSize = (int) ((DeviceInfor.widthScreen - (paddingInItem << 1)- paddingInImage*2)/3f);
						if(imageModels.size() == 4){
							travelHoder.travelItemImageLine1.setVisibility(View.VISIBLE);
							travelHoder.travelItemImageLine2.setVisibility(View.VISIBLE);
							List<ImageView> imageViewList = new ArrayList<ImageView>();
							imageViewList.add((ImageView)travelHoder.travelItemImageLine1.getChildAt(0));
							imageViewList.add((ImageView)travelHoder.travelItemImageLine1.getChildAt(2));
							imageViewList.add((ImageView)travelHoder.travelItemImageLine1.getChildAt(4));
							
							imageViewList.add((ImageView)travelHoder.travelItemImageLine2.getChildAt(0));
							imageViewList.add((ImageView)travelHoder.travelItemImageLine2.getChildAt(2));
							imageViewList.add((ImageView)travelHoder.travelItemImageLine2.getChildAt(4));
							int index = 0;
							for(int i = 0;i < 6;i++){
								if(i == 2 || i == 5){
									imageViewList.get(i).setImageBitmap(null);
									imageViewList.get(i).setOnClickListener(null);
								}else{
									LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageSize,imageSize);
									imageViewList.get(i).setLayoutParams(imageLayoutParams);
									imageViewList.get(i).setTag(i);
									imageViewList.get(i).setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											int index = (Integer)v.getTag();
											if(index > 2){
												index -= 1;
											}
											delegate.onClickTravelShowImage(travelIndex, index);
										}
									});
									
									if(getBitmapByPath(imageModels.get(index).getIid()) == null){
										ImageLoaderHelper.GetInstance().display(imageViewList.get(i), imageModels.get(index).getUrl(), 
												BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imageModels.get(index).getIid()));
									}else{
										imageViewList.get(i).setImageBitmap(getBitmapByPath(imageModels.get(index).getIid()));
									}
									index++;
								}
							}
						}else{
							List<LinearLayout> LinearLayoutList = new ArrayList<LinearLayout>();
							LinearLayoutList.add(travelHoder.travelItemImageLine1);
							LinearLayoutList.add(travelHoder.travelItemImageLine2);
							LinearLayoutList.add(travelHoder.travelItemImageLine3);
							LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageSize,imageSize);
							for(int i =0;i < 9;i++){
								ImageView imageView = (ImageView)LinearLayoutList.get(i/3).getChildAt((i%3) << 1);
								if(i >= imageModels.size()){
									imageView.setImageBitmap(null);
									imageView.setOnClickListener(null);
								}else{
									if(LinearLayoutList.get(i/3).getVisibility() != View.VISIBLE){
										LinearLayoutList.get(i/3).setVisibility(View.VISIBLE);
									}
									imageView.setLayoutParams(imageLayoutParams);
									imageView.setTag(i);
									imageView.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											int index = (Integer)v.getTag();
											delegate.onClickTravelShowImage(travelIndex, index);
										}
									});
									if(getBitmapByPath(imageModels.get(i).getIid()) == null){
										ImageLoaderHelper.GetInstance().display(imageView, imageModels.get(i).getUrl(), 
												BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new ImageBitmapLoadCallBack(imageModels.get(i).getIid()));
									}else{
										imageView.setImageBitmap(getBitmapByPath(imageModels.get(i).getIid()));
									}
								}
								
							}
						}
					}
				}
			}
			
			// The menu and user icon listeners pass the model index, like the other posted-row
			// listeners.
			travelHoder.travelItemInforMenu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onClickTravelShowMenu(travelIndex);
				}
			});
			travelHoder.travelItemInforUserIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onClickTravelUserIcon(travelIndex);
				}
			});
			break;
		// Each recommended row picks its users once and caches the adapter under its group number.
		// Scrolling back therefore shows the same users rather than a new random pick.
		case TYPE_RECOMMENDED:
			RecommendedHolder recommendedHolder = null;
			if (convertView == null) {
				convertView = View.inflate(mActivity
						.getApplicationContext(), R.layout.view_recommended_item_layout, null);
				recommendedHolder = new RecommendedHolder();
				ViewUtils.inject(recommendedHolder,convertView);
				convertView.setTag(recommendedHolder);
			} else {
				recommendedHolder = (RecommendedHolder) convertView.getTag();
			}
			int startIndexTemp = 0;
			// The group is 0 up to relative row 4; after that it is (position - 4)/10 + 1. For
			// example, position 14 with no uploads gives 2.
			if((position - GlobalVariable.uploadNothingNewDataList.size()) > 4){
				startIndexTemp = (position - 4)/10+1;
			}
			Object obj = getObjectFromMemCache(startIndexTemp+"");
			if(obj == null){
				RecommendedItemAdapter mAdapter = null;
				// With more than 5 users, five distinct users are drawn at random from a copy, so
				// the shared list is left untouched. With 5 or fewer, all users are shown in list
				// order.
				if(mUserInforListItem.size() > 5){
					List<UserInforModel> mUserInfor = new ArrayList<UserInforModel>(mUserInforListItem);
					List<UserInforModel> mTempUserInfor = new ArrayList<UserInforModel>();
					for(int i = 0;i < 5;i++){
						// Math.random times the shrinking size picks an index from 0 to size-1;
						// removing that user prevents picking it again.
						int index = (int)(Math.random() * mUserInfor.size());
						mTempUserInfor.add(mUserInfor.get(index));
						mUserInfor.remove(index);
					}
					mAdapter = new RecommendedItemAdapter(mActivity, mTempUserInfor);
				}else{
					mAdapter = new RecommendedItemAdapter(mActivity, mUserInforListItem);
				}
				recommendedHolder.recommendedItemListView.setAdapter(mAdapter);
				addObjectToMemoryCache(startIndexTemp+"", mAdapter);
			}else{
				recommendedHolder.recommendedItemListView.setAdapter((RecommendedItemAdapter)obj);
			}
			// The strip is 44.5% of the screen width tall, for example 480 px on a 1080 px screen
			// (1080 * 0.445 = 480.6, truncated).
			final int width = (int)(DeviceInfor.widthScreen * 0.445f);
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, width);
			recommendedHolder.recommendedItemListView.setLayoutParams(mLayoutParams);
			recommendedHolder.recommendedItemMore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onClickTravelRecommendedMore();
				}
			});
			break;
		// The last row is inflated anew on every bind and ignores convertView.
		case TYPE_LASTITEM:
			convertView = View.inflate(mActivity
					.getApplicationContext(), R.layout.item_last_item_view, null);
			break;

		// Blank rows return convertView unchanged.
		case TYPE_OTHER:
			break;
		}
		return convertView;
	}
	
	/**
	 * Evicts every cached recommended adapter and sets the field to null. evictAll is skipped when
	 * the cache is already empty.
	 */
	public void clearCache(){
		if(this.mMemoryCache != null){
			if(this.mMemoryCache.size() > 0){
				this.mMemoryCache.evictAll();
			}
			this.mMemoryCache = null;
		}
	}
	
	/**
	 * Stores a value only when the key is absent, so the first adapter cached for a group is kept.
	 * Null values are not stored. The method is synchronized so that cache access is serialized.
	 */
	public synchronized void addObjectToMemoryCache(String key, Object value) { if(this.mMemoryCache.get(key) == null&&key != null&&value != null){ mMemoryCache.put(key, value); }}
	/**
	 * Returns the cached object, or null on a miss; a hit also counts as a use for LRU eviction
	 * order.
	 */
	public synchronized Object getObjectFromMemCache(String key){Object value =  mMemoryCache.get(key);return(value == null|| key ==null)?null:value;}
	/**
	 * Views of item_travel_adapter, filled by ViewUtils.inject from the ViewInject ids and kept as
	 * the view's tag. Both draft and posted travel rows use it.
	 */
	public static class TravelHolder {

		@ViewInject(R.id.travel_item_paddingTop)
		public View travelItemPaddingTop;
		
		@ViewInject(R.id.travel_item_paddingTop_line)
		public View travelItemPaddingTopLine;
		
		@ViewInject(R.id.travel_item_infor_layout)
		public LinearLayout travelItemInforLayout;

		@ViewInject(R.id.travel_item_infor_user_icon)
		public CircularImageView travelItemInforUserIcon;

		@ViewInject(R.id.travel_item_infor_user_name)
		public TextViewFixTouchConsume travelItemInforUserName;

		@ViewInject(R.id.travel_item_infor_location)
		public TextView travelItemInforLocation;

		@ViewInject(R.id.travel_item_infor_date)
		public TextView travelItemInforDate;
		
		@ViewInject(R.id.travel_item_menu_icon_linear_layout)
		public LinearLayout travelItemInforMenu;
		
		@ViewInject(R.id.travel_item_infor_title)
		public TextView travelItemInforTitle;

		@ViewInject(R.id.travel_item_image_layout)
		public FrameLayout travelItemImageLayout;
		
		@ViewInject(R.id.travel_item_image)
		public ImageView travelItemImage;
		
		@ViewInject(R.id.travel_item_map)
		public MapView travelItemMap;
		
		@ViewInject(R.id.travel_item_image_cover)
		public View travelItemImageCover;

		@ViewInject(R.id.travel_item_image_line1)
		public LinearLayout travelItemImageLine1;

		@ViewInject(R.id.travel_item_image_line2)
		public LinearLayout travelItemImageLine2;

		@ViewInject(R.id.travel_item_image_line3)
		public LinearLayout travelItemImageLine3;

		@ViewInject(R.id.travel_item_share_button)
		public ImageTextButton travelItemShareButton;

		@ViewInject(R.id.travel_item_praise_button)
		public ImageTextButton travelItemPraiseButton;

		@ViewInject(R.id.travel_item_comment_button)
		public ImageTextButton travelItemCommentButton;

	}

	/**
	 * Views of item_start_journey_adapter for draft and posted start-journey rows. Its two private
	 * padding fields are still written by getView, because an outer class may access its inner
	 * class's private members.
	 */
	public class StartJourneyHolder {

		@ViewInject(R.id.triphare_item_padding_top)
		private View triphareItemPaddingTop;
		
		@ViewInject(R.id.triphare_item_padding_top_line)
		private View triphareItemPaddingTopLine;
		
		@ViewInject(R.id.start_journey_item_infor_layout)
		public LinearLayout startJourneyItemInforLayout;
		
		@ViewInject(R.id.start_journey_type_icon)
		public ImageView startJourneyItemInforTypeIcon;

		@ViewInject(R.id.start_journey_item_infor_user_icon)
		public CircularImageView startJourneyItemInforUserIcon;
		
		@ViewInject(R.id.start_journey_type)
		public TextView startJourneyItemInforType;

		@ViewInject(R.id.start_journey_item_infor_user_name)
		public TextViewFixTouchConsume startJourneyItemInforUserName;

		@ViewInject(R.id.start_journey_item_infor_location)
		public TextView startJourneyItemInforUserLocation;

		@ViewInject(R.id.start_journey_item_infor_date)
		public TextView startJourneyItemInforUserDate;

		@ViewInject(R.id.start_journey_route)
		public TextView startJourneyItemRoute;

		@ViewInject(R.id.start_journey_item_image)
		public ImageView startJourneyItemImage;

		@ViewInject(R.id.start_journey_date)
		public TextView startJourneyItemDate;

		@ViewInject(R.id.start_journey_contents)
		public TextView startJourneyItemContents;

		@ViewInject(R.id.start_journey_item_image_layout)
		public LinearLayout startJourneyItemImageLayout;
		@ViewInject(R.id.start_journey_item_image_line1)
		public LinearLayout startJourneyItemImageLine1;

		@ViewInject(R.id.start_journey_item_image_line2)
		public LinearLayout startJourneyItemImageLine2;

		@ViewInject(R.id.start_journey_item_image_line3)
		public LinearLayout startJourneyItemImageLine3;
		
		@ViewInject(R.id.start_journey_item_menu_icon)
		public ImageView startJourneyItemMenuIcon;

		@ViewInject(R.id.start_journey_item_menu_icon_linear_layout)
		public LinearLayout startJourneyItemMenuIconLinearLayout;
		
		@ViewInject(R.id.start_journey_item_share_button)
		public ImageTextButton startJourneyItemShareButton;

		@ViewInject(R.id.start_journey_item_praise_button)
		public ImageTextButton startJourneyItemPraiseButton;

		@ViewInject(R.id.start_journey_item_comment_button)
		public ImageTextButton startJourneyItemCommentButton;
	}
	
	/**
	 * Views of view_recommended_item_layout: the horizontal user strip and its "more" view.
	 */
	public class RecommendedHolder{
		@ViewInject(R.id.view_recommended_item_listview)
		public HorizontalListView recommendedItemListView;
		
		@ViewInject(R.id.view_recommended_item_more)
		public TextView recommendedItemMore;
	}
	
	/**
	 * Callbacks the host activity must implement. Where this adapter calls them, itemId is an
	 * index into the abstract item list, except for the draft travel user icon, which passes the
	 * list position.
	 */
	public interface TravelListAdapterDelegate{
		public void onClickTravelTitleFriends(int itemId);
		public void onClickTravelUserIcon(int itemId);
		public void onClickTravelShowMenu(int itemId);
		public void onClickTravelLocation(int itemId);
		/**
		 * v is the ImageTextButton that was clicked.
		 */
		public void onClickTravelShare(int itemId,View v);
		/**
		 * index is the image's position within the item's image list; single images report 0.
		 */
		public void onClickTravelShowImage(int itemId,int index);
		public void onClickTravelPraise(int itemId,View v);
		public void onClickTravelComment(int itemId,View v);
		/**
		 * flag is the value LabelUtil passes to onClickLabelString.
		 */
		public void onClickTravelDepartureLabel(int itemId,String flag);
		public void onClickTravelNotesLabel(int itemId,String flag);
		
		/**
		 * Called when the recommended row's "more" view is tapped.
		 */
		public void onClickTravelRecommendedMore();
		public void onClickTravelRecommendedUserIcon(String uid);
		public void onClickTravelRecommendedUserAddIcon(UserInforModel user, String flag,View v);
	}
}
