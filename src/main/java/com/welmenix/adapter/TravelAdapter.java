/*
 * Binds a ListView of travel-note rows from up to three sources: pending uploads held in
 * GlobalVariable.uploadNothingNewDataList (counted only when the context is a NothingNewActivity),
 * published TravelItemModel notes, and an optional trailing row enabled by setLastItemView.
 * getCount, getItemViewType and getView share one layout of positions (uploads first, then
 * published notes, then the trailing row), so the offset arithmetic must stay identical in all
 * three. getView inflates item_travel_adapter once per recycled view, caches its child views in a
 * TravelHolder tag, then resets and fills the title, label line, buttons and either a static map
 * preview, one scaled image or a grid of up to nine images. Taps are forwarded to a
 * TravelAdapterDelegate; published rows pass the index into dataList rather than the list
 * position. A third constructor switches to an old-model mode where every non-trailing row comes
 * from oldGetView.
 */
package com.welmenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.welmenix.config.GlobalVariable;
import com.welmenix.config.LabelRes;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.controls.TextViewFixTouchConsume;
import com.welmenix.model.ImageModel;
import com.welmenix.model.TravelItemModel;
import com.welmenix.modle.TravelItemModle;
import com.welmenix.triphare.NothingNewActivity;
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

public class TravelAdapter extends BaseImageListAdapter{
	/** 发现文件上传状况**/
	private static final int TYPE_TRAVEL_UPLOAD = 0;
	/** 已发布的文件**/
	private static final int TYPE_TRAVEL = 1;
	/** 列表最后一项**/
	private static final int TYPE_OTHER = 2;

	/**
	 * Published notes shown after the pending uploads; the constructors replace this default with
	 * the caller's list, so later changes to that list show up on the next notifyDataSetChanged.
	 */
	private List<TravelItemModel> dataList = new ArrayList<TravelItemModel>();
	private Context mContext = null;
	/**
	 * When true, the first row hides its top padding and divider line so the list starts flush
	 * with whatever sits above it.
	 */
	private boolean isShowTopLine = false;
	/**
	 * Adds one extra position at the end of the list that renders item_last_item_view instead of a
	 * note.
	 */
	private boolean isLastItem = false;
	private TravelAdapterDelegate	delegate = null;

	private Activity mActivity;
	
	/**
	 * Map of the most recently bound row that had a location preview; each bind overwrites it, so
	 * it does not refer to any particular row.
	 */
	public AMap aMap;
	
	/**
	 * The context must implement TravelAdapterDelegate, because the cast throws ClassCastException
	 * otherwise; the activity supplies the intent extras passed to each row's MapView.onCreate.
	 */
	public TravelAdapter(Context context,Activity activity,List<TravelItemModel> list){
		this.mContext = context;
		this.mActivity = activity;
		this.delegate = (TravelAdapterDelegate) context;
		this.dataList = list;
	}

	/**
	 * Same as the first constructor, plus the flag that removes the first row's top spacing.
	 */
	public TravelAdapter(Context context,Activity activity,List<TravelItemModel> list,boolean isShowTopLine){
		this.mContext = context;
		this.mActivity = activity;
		this.delegate = (TravelAdapterDelegate) context;
		this.dataList = list;
		this.isShowTopLine = isShowTopLine;
	}
	
	/** Old home feed (NothingNewFragment): notes of the old model. When set, the rows come from oldGetView. */
	private List<TravelItemModle> oldDataList = null;

	/**
	 * Old-model mode: mActivity stays null, which works only because in this mode getView reaches
	 * either oldGetView or the trailing row, and neither touches the map or the activity.
	 */
	public TravelAdapter(Context context, TravelAdapterDelegate delegate, List<TravelItemModle> list) {
		this.mContext = context;
		this.delegate = delegate;
		this.oldDataList = list;
	}

	@Override
	public int getCount() {
		// Example: 5 old notes with the trailing row on gives 6 positions, the last one being
		// TYPE_OTHER.
		if (oldDataList != null) return oldDataList.size() + (isLastItem ? 1 : 0);
		// Example: inside NothingNewActivity with 3 pending uploads, 5 notes and isLastItem true,
		// the count is 5 + 1 + 3 = 9; positions 0 to 2 are uploads, 3 to 7 notes and 8 the
		// trailing row.
		return dataList.size()+(isLastItem?1:0)+(mContext instanceof NothingNewActivity?(GlobalVariable.uploadNothingNewDataList.size()):0);
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the model, so callers must look up the data by position
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public int getItemViewType(int position) {
		// Position oldDataList.size() only exists when isLastItem adds it, so it is always the
		// trailing row here.
		if (oldDataList != null) return position == oldDataList.size() ? TYPE_OTHER : TYPE_TRAVEL;
		int type = TYPE_TRAVEL;
		// Trailing row sits right after uploads plus notes; with 3 uploads and 5 notes that is
		// position 8, and only when isLastItem is set.
		if (position==(dataList.size()+(mContext instanceof NothingNewActivity?(GlobalVariable.uploadNothingNewDataList.size()):0)) && isLastItem) {
			type = TYPE_OTHER;
		}else if(!(mContext instanceof NothingNewActivity)||!(GlobalVariable.uploadNothingNewDataList.size()>0&&(position<GlobalVariable.uploadNothingNewDataList.size()))){
			type = TYPE_TRAVEL;
		}else{
			type = TYPE_TRAVEL_UPLOAD;
		}
		return type;
	}
	
	@Override
	public int getViewTypeCount() {
		// ListView requires every value from getItemViewType to lie in 0 to this count minus one,
		// which the three type constants 0, 1 and 2 satisfy.
		return 3;
	}
	
	public void setLastItemView(boolean isLast){
		// Call notifyDataSetChanged afterwards so the count and view types are re-read with the
		// extra row.
		this.isLastItem = isLast;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// In old-model mode every row except the trailing one is delegated, so the code below only
		// runs for new-model data or the trailing row.
		if (oldDataList != null && getItemViewType(position) != TYPE_OTHER) return oldGetView(position, convertView);
		TravelHolder holder = null;
		if(getItemViewType(position) == TYPE_OTHER){
			// The trailing row is inflated fresh each time and never reuses convertView, since its
			// layout carries no holder.
			convertView = View.inflate(mContext, R.layout.item_last_item_view, null);
		} 
		else if(getItemViewType(position) == TYPE_TRAVEL_UPLOAD){
			// A row view is created only when the list has none to recycle; MapView.onCreate runs
			// once per inflated view, before the map is first used below.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_travel_adapter, null);
				holder = new TravelHolder();
				ViewUtils.inject(holder, convertView);
				holder.travelItemMap.onCreate(mActivity.getIntent().getExtras());
				convertView.setTag(holder);
			} else {
				holder = (TravelHolder) convertView.getTag();
			}
			// Pending uploads occupy the first positions, so the raw position indexes the upload
			// list directly.
			Map<String, Object> DRAFTINFOR = GlobalVariable.uploadNothingNewDataList.get(position);	
			holder.travelItemInforTitle.setText(DRAFTINFOR.get("dc").toString());
			// The title is shown only when the draft's "dc" text is non-empty, and hidden
			// otherwise so a recycled row does not keep an old title.
			if (DRAFTINFOR.get("dc")!=null&&DRAFTINFOR.get("dc").toString().length()>0) {
				holder.travelItemInforTitle.setVisibility(View.VISIBLE);
				holder.travelItemInforTitle.setText(DRAFTINFOR.get("dc").toString());
			} else {
				holder.travelItemInforTitle.setVisibility(View.GONE);
			}	
			// Pending drafts show the profile icon path stored by SPUtil, with an empty string as
			// the default.
			String iconPath = SPUtil.getString(mContext, SPUtil.PERSIONINFO_ICONPATH, "");
			// When getBitmapByPath returns null the icon is loaded asynchronously with a callback
			// keyed by the same path; otherwise the returned bitmap is set at once.
			if (getBitmapByPath(iconPath)==null) {
				ImageLoaderHelper.GetInstance().display(holder.travelItemInforUserIcon,iconPath, BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(), new ImageBitmapLoadCallBack(iconPath));
			} else {
				holder.travelItemInforUserIcon.setImageBitmap(getBitmapByPath(iconPath));
			}

			// Each of these keys is read with toString, so the draft map must contain all of them
			// with non-null values.
			String fidnn = "";
			fidnn = DRAFTINFOR.get("fidnn").toString();
			String fid = "";
			fid = DRAFTINFOR.get("fid").toString();
			String pn = "";
			pn = DRAFTINFOR.get("pn").toString();
			String tgc = "";
			tgc = DRAFTINFOR.get("tgc").toString();
			String tgIcon = "";
			tgIcon = DRAFTINFOR.get("tgicon").toString();
			// "fidnn" is split on "|" into names, and "fid" contributes only its count of
			// "|"-separated parts: "12|34|56" gives 3, an empty string gives a null array and 0;
			// label taps on draft rows are ignored.
			LabelUtil.setNotesTitleString(mContext, holder.travelItemInforUserName, new LabelStringDelegate() {
				@Override
				public void onClickLabelString(String type) {
					
				}
			}, SPUtil.getString(mContext,SPUtil.PERSIONINFO_NICKNAME,""), fidnn.length()>0?fidnn.split("\\|"):null, fid.length()>0?fid.split("\\|").length:0, pn, tgc, tgIcon);
      		
			// Status "0" shows a retry label in red; any other status shows a sending label in
			// blue.
			if (DRAFTINFOR.get("status").toString().equals("0")) {
				holder.travelItemInforDate.setText("重新发送");
				holder.travelItemInforDate.setTextColor(0xffeb0000);
			} else {
				holder.travelItemInforDate.setText("发送中...");
				holder.travelItemInforDate.setTextColor(0xff3d91c6);
			}					
			holder.travelItemInforLocation.setText(DRAFTINFOR.get("ctn").toString());
			// All three buttons are reset to the default state, fixed labels and no-op listeners,
			// because the recycled view may come from a published row carrying counts, a praised
			// state and live listeners.
			holder.travelItemShareButton.getButtonText().setText("分享");
			holder.travelItemShareButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			holder.travelItemShareButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			holder.travelItemPraiseButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			holder.travelItemPraiseButton.getButtonText().setText("赞");
			holder.travelItemPraiseButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			holder.travelItemCommentButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			holder.travelItemCommentButton.getButtonText().setText("评论");	
			holder.travelItemCommentButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			// All media containers are hidden first and only the ones this draft needs are shown
			// below, so a recycled row never keeps an earlier map or grid.
			holder.travelItemImageLayout.setVisibility(View.GONE);
			holder.travelItemImageLine1.setVisibility(View.GONE);
			holder.travelItemImageLine2.setVisibility(View.GONE);
			holder.travelItemImageLine3.setVisibility(View.GONE);		
			// Only the very first row hides its top spacing, and only when isShowTopLine is set.
			if (position==0 && isShowTopLine) {
				holder.travelItemPaddingTop.setVisibility(View.GONE);
				holder.travelItemPaddingTopLine.setVisibility(View.GONE);
			} else {
				holder.travelItemPaddingTop.setVisibility(View.VISIBLE);
				holder.travelItemPaddingTopLine.setVisibility(View.VISIBLE);
			}	
			
			// Draft images are local file paths, as the single-image case decodes them straight
			// from disk.
			List<String> imgs = (List<String>) DRAFTINFOR.get("img.img");
			
			// With no images but a non-empty "ps" and "pn", a location preview replaces the
			// pictures; "ps" must split into exactly two parts, read as latitude then longitude.
			if (imgs.size()==0&&DRAFTINFOR.get("ps").toString().length()>0&&DRAFTINFOR.get("pn").toString().length()>0) {
				String[] ps = DRAFTINFOR.get("ps").toString().split(",");
				if (ps.length==2) {
					ScreenOutput.logI("DRAFTINFOR PS : "+DRAFTINFOR.get("ps").toString());
					holder.travelItemImageLayout.setVisibility(View.VISIBLE);
					holder.travelItemImage.setVisibility(View.GONE);
					holder.travelItemMap.setVisibility(View.VISIBLE);		
					
					// The map is sized to the full screen width and 45% of it in height, e.g. 1080
					// wide gives 486; the cover view gets the same size so it sits over the map
					// and catches taps.
					aMap = holder.travelItemMap.getMap();
					holder.travelItemMap.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInfor.widthScreen,(int)(DeviceInfor.widthScreen*0.45)));
					holder.travelItemImageCover.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInfor.widthScreen,(int)(DeviceInfor.widthScreen*0.45)));
					// Turning off gestures and controls makes the map a static picture inside the
					// scrolling list.
					aMap.getUiSettings().setZoomGesturesEnabled(false);
					aMap.getUiSettings().setScrollGesturesEnabled(false);
					aMap.getUiSettings().setZoomControlsEnabled(false);
					aMap.getUiSettings().setMyLocationButtonEnabled(false);
					aMap.getUiSettings().setScaleControlsEnabled(false);
					
					// Example: "31.23,121.47" centres the camera on that point at zoom 16; a
					// non-numeric part throws NumberFormatException.
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Float.parseFloat(ps[0]), Float.parseFloat(ps[1])), 16.0f));
					
					// The MapView may be recycled from another row, so old markers are cleared
					// before the single footmark marker is added.
					aMap.clear();
					aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
									.position(new LatLng(Float.parseFloat(ps[0]), Float.parseFloat(ps[1])))
									.title(DRAFTINFOR.get("pn").toString())
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.footmark_icon)));
					
					holder.travelItemImageCover.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							ScreenOutput.logI("onClick !!!");
						
						}
					});
				}
			}
			
			
			// Exactly one image gets a full-width frame; two or more go to the grid below.
			if (imgs!=null&&imgs.size()>0) {
				if (imgs.size()==1) {
					holder.travelItemImageLayout.setVisibility(View.VISIBLE);
					holder.travelItemImage.setVisibility(View.VISIBLE);
					holder.travelItemMap.setVisibility(View.GONE);
					
					// 只读取图片尺寸，不解码像素
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(imgs.get(0), options);
					
					// Height scales with the image's aspect ratio and is capped at two thirds of
					// the screen height; e.g. a 1080x1920 screen and a 2000x3000 image give scale
					// 0.54, height 1620, capped to 1267.2 and cut to 1267.
					double maxHeight = DeviceInfor.heightScreen*0.66f;
					
					double scan = DeviceInfor.widthScreen/options.outWidth;
					double width = DeviceInfor.widthScreen;
					double height = scan*options.outHeight;
					if (height>maxHeight) {
						height = maxHeight;
					}
					holder.travelItemImage.setLayoutParams(new FrameLayout.LayoutParams((int)(width),(int)(height)));		
					holder.travelItemImageCover.setLayoutParams(new FrameLayout.LayoutParams((int)(width),(int)(height)));
					
					// The cached bitmap is used when present; otherwise it is loaded
					// asynchronously with the local-file display config.
					if (getBitmapByPath(imgs.get(0))==null) {
						ImageLoaderHelper.GetInstance().display(holder.travelItemImage,imgs.get(0), BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(),new ImageBitmapLoadCallBack(imgs.get(0)));
					} else {
						holder.travelItemImage.setImageBitmap(getBitmapByPath(imgs.get(0)));
					}
					
					holder.travelItemImageCover.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
						}
					});
				} else {
					// Grid cells are square; the width takes the screen minus twice the item
					// padding (<<1 doubles it) and two image gaps, split in three, e.g. (1080 - 60
					// - 20) / 3 = 333 with paddings 30 and 10.
					int paddingItem = (int)mContext.getResources().getDimension(R.dimen.start_journey_item_padding);
					int paddingImage = (int)mContext.getResources().getDimension(R.dimen.start_journey_item_image_padding);
					if (imgs != null && imgs.size() > 0) {
						int imgWidth = (int)((DeviceInfor.widthScreen-(paddingItem<<1)-paddingImage*2)/3.0f);
						// Four images are laid out two by two over the first two rows: the third
						// slot of each row is cleared, and y advances only over used slots so it
						// walks images 0 to 3.
						if (imgs.size()==4) {
							holder.travelItemImageLine1.setVisibility(View.VISIBLE);
							holder.travelItemImageLine2.setVisibility(View.VISIBLE);
							List<ImageView> imgList = new ArrayList<ImageView>();
							imgList.add((ImageView)holder.travelItemImageLine1.getChildAt(0));
							imgList.add((ImageView)holder.travelItemImageLine1.getChildAt(2));
							imgList.add((ImageView)holder.travelItemImageLine1.getChildAt(4));
							imgList.add((ImageView)holder.travelItemImageLine2.getChildAt(0));
							imgList.add((ImageView)holder.travelItemImageLine2.getChildAt(2));
							imgList.add((ImageView)holder.travelItemImageLine2.getChildAt(4));
							int y = 0;
							for (int i=0;i<6;i++) {
								// Slots 2 and 5 lose their bitmap and listener so a recycled row
								// shows nothing there.
								if (i==2 || i==5) {
									imgList.get(i).setImageBitmap(null);
									imgList.get(i).setOnClickListener(null);
								} else {
									LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth,imgWidth);
									imgList.get(i).setLayoutParams(layoutParams);
									// The slot index is stored as the tag so a click handler can
									// work out which image was tapped.
									imgList.get(i).setTag(i);
									imgList.get(i).setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
										}
									});
									if (getBitmapByPath(imgs.get(y))==null) {
										ImageLoaderHelper.GetInstance().display(imgList.get(i),imgs.get(y), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),new ImageBitmapLoadCallBack(imgs.get(y)));
									} else {
										imgList.get(i).setImageBitmap(getBitmapByPath(imgs.get(y)));
									}									
									y++;
								}
							}
						} else {
							// Other counts fill three per row in order; row i/3 is shown on its
							// first image, and rows left untouched stay hidden from the reset
							// above.
							List<LinearLayout> linearLayoutList = new ArrayList<LinearLayout>();
							linearLayoutList.add(holder.travelItemImageLine1);
							linearLayoutList.add(holder.travelItemImageLine2);
							linearLayoutList.add(holder.travelItemImageLine3);
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth,imgWidth);
							for (int i=0;i<9;i++) {
								// Image views sit at child indices 0, 2 and 4 of each row, so
								// (i%3)<<1 maps columns 0, 1, 2 to those children.
								ImageView childImg = (ImageView)linearLayoutList.get(i/3).getChildAt((i%3)<<1);
								// Slots past the image count are cleared; with more than nine
								// images only the first nine are shown.
								if (i>=imgs.size()) {
									childImg.setImageBitmap(null);
									childImg.setOnClickListener(null);
								} else {
									if (linearLayoutList.get(i/3).getVisibility()!=View.VISIBLE) {
										linearLayoutList.get(i/3).setVisibility(View.VISIBLE);
									}
									childImg.setLayoutParams(layoutParams);
									childImg.setTag(i);
									childImg.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
										}
									});
									if (getBitmapByPath(imgs.get(i))==null) {
										ImageLoaderHelper.GetInstance().display(childImg,imgs.get(i), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),new ImageBitmapLoadCallBack(imgs.get(i)));
									} else {
										childImg.setImageBitmap(getBitmapByPath(imgs.get(i)));
									}
									
								}
							}
						}
					}
				}	
			}
			holder.travelItemInforUserIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// On upload rows the position is also the index into the upload list, since
					// uploads come first.
					delegate.onClickTravelUserIcon(position);
				}
			});
			
		} else {
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_travel_adapter, null);
				holder = new TravelHolder();
				ViewUtils.inject(holder, convertView);
				holder.travelItemMap.onCreate(mActivity.getIntent().getExtras());
				convertView.setTag(holder);
			} else {
				holder = (TravelHolder) convertView.getTag();
			}
			// Converts the list position to a dataList index by subtracting the uploads shown
			// first; e.g. 3 uploads and position 5 give note 2. Every delegate call for this row
			// uses this index.
			final int travelIndex = position-(mContext instanceof NothingNewActivity?(GlobalVariable.uploadNothingNewDataList.size()):0);
			TravelItemModel tim = dataList.get(travelIndex);
			
			if (tim.getDc()!=null&&tim.getDc().length()>0) {
				holder.travelItemInforTitle.setVisibility(View.VISIBLE);
				holder.travelItemInforTitle.setText(tim.getDc());
			} else {
				holder.travelItemInforTitle.setVisibility(View.GONE);
			}	
			
			/*Execute each item set needed data*/
			if (getBitmapByPath(tim.getFu())==null) {
				ImageLoaderHelper.GetInstance().display(holder.travelItemInforUserIcon,tim.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(), new ImageBitmapLoadCallBack(tim.getFu()));
			} else {
				holder.travelItemInforUserIcon.setImageBitmap(getBitmapByPath(tim.getFu()));
			}
			// The label line gets the author name, the "af" names split on "|", label fields and
			// an icon looked up by tag id in LabelRes.labelIcon, falling back to the entry under
			// key -100; label taps report the label type with the note index.
			LabelUtil.setNotesTitleString(mContext, holder.travelItemInforUserName, new LabelStringDelegate() {
				
				@Override
				public void onClickLabelString(String type) {
					delegate.onClickNotesLabel(travelIndex, type);
				}
			}, tim.getNn(), tim.getAf().length()>0?tim.getAf().split("\\|"):null, tim.getTgn(), tim.getPn(), tim.getTgc(), LabelRes.labelIcon.containsKey(tim.getTgid())?LabelRes.labelIcon.get(tim.getTgid()).toString():LabelRes.labelIcon.get(-100).toString());
			
			// The release time goes through Tool.publishTime for display.
			holder.travelItemInforDate.setText(Tool.publishTime(tim.getRt()));
			holder.travelItemInforLocation.setText(tim.getCtn());
			holder.travelItemShareButton.getButtonText().setText("分享");
			holder.travelItemShareButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			// The button is captured so the delegate receives the exact view it may need to
			// update.
			final ImageTextButton save = holder.travelItemShareButton;
			holder.travelItemShareButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onClickTravelShare(travelIndex, save);
				}
			});
			// Praise state 0 shows the default look and 1 the switched look.
			if (tim.getPy()==0) {
				holder.travelItemPraiseButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			} else if(tim.getPy()==1){
				holder.travelItemPraiseButton.setButtonStatus(ImageTextButton.SWITCHING_STATUS);
			}
			if (position==0 && isShowTopLine) {
				holder.travelItemPaddingTop.setVisibility(View.GONE);
				holder.travelItemPaddingTopLine.setVisibility(View.GONE);
			} else {
				holder.travelItemPaddingTop.setVisibility(View.VISIBLE);
				holder.travelItemPaddingTopLine.setVisibility(View.VISIBLE);
			}		
			// A zero praise count shows the plain label; any other count is formatted by
			// StringUtil.getFormatText with "9999" and "+".
			holder.travelItemPraiseButton.getButtonText().setText(tim.getPr()==0?"赞":StringUtil.getFormatText(tim.getPr()+"", "9999", "+"));
			final ImageTextButton praise = holder.travelItemPraiseButton;
			holder.travelItemPraiseButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onClickTravelPraise(travelIndex, praise);
				}
			});
			holder.travelItemCommentButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			holder.travelItemCommentButton.getButtonText().setText(tim.getCm()==0?"评论":StringUtil.getFormatText(tim.getCm()+"", "9999", "+"));	
			final ImageTextButton comment = holder.travelItemCommentButton;
			holder.travelItemCommentButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onClickTravelComment(travelIndex, comment);
				}
			});
			// All media containers are hidden first so a recycled row starts with no map, image or
			// grid.
			holder.travelItemImageLayout.setVisibility(View.GONE);
			holder.travelItemImageLine1.setVisibility(View.GONE);
			holder.travelItemImageLine2.setVisibility(View.GONE);
			holder.travelItemImageLine3.setVisibility(View.GONE);
			
			List<ImageModel> imgs = null;		
			// The location preview is considered only when the image list exists and is empty;
			// "ps" is split on commas and must give exactly two parts.
			if(tim.getImg()!=null&&tim.getImg().size()==0){
				if (tim.getPs().length()>0&&tim.getPn()!=null&&tim.getPn().length()>0) {
					String[] ps = tim.getPs().split("\\,");
					ScreenOutput.logI("PS : "+tim.getPs());
					if (ps.length==2) {
						holder.travelItemImageLayout.setVisibility(View.VISIBLE);
						holder.travelItemImage.setVisibility(View.GONE);
						holder.travelItemMap.setVisibility(View.VISIBLE);							
						
						aMap = holder.travelItemMap.getMap();
						holder.travelItemMap.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInfor.widthScreen,(int)(DeviceInfor.widthScreen*0.45)));
						holder.travelItemImageCover.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInfor.widthScreen,(int)(DeviceInfor.widthScreen*0.45)));
						aMap.getUiSettings().setZoomGesturesEnabled(false);
						aMap.getUiSettings().setScrollGesturesEnabled(false);
						aMap.getUiSettings().setZoomControlsEnabled(false);
						aMap.getUiSettings().setMyLocationButtonEnabled(false);
						aMap.getUiSettings().setScaleControlsEnabled(false);
						
						aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Float.parseFloat(ps[0]), Float.parseFloat(ps[1])), 16.0f));
						
						aMap.clear();
						aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
										.position(new LatLng(Float.parseFloat(ps[0]), Float.parseFloat(ps[1])))
										.title(tim.getPn())
										.icon(BitmapDescriptorFactory.fromResource(R.drawable.footmark_icon)));
						
						// A tap on the cover over the map reports the note's location to the
						// delegate.
						holder.travelItemImageCover.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								ScreenOutput.logI("onClick !!!");
								delegate.onClickTravelLocation(travelIndex);
							}
						});
					}
				}
			}
			if (tim.getImg()!=null&&tim.getImg().size()>0) {
				if (tim.getImg().size()==1) {
					holder.travelItemImageLayout.setVisibility(View.VISIBLE);
					holder.travelItemImage.setVisibility(View.VISIBLE);
					holder.travelItemMap.setVisibility(View.GONE);
					holder.travelItemImage.setVisibility(View.VISIBLE);
					
					
					double maxHeight = DeviceInfor.heightScreen*0.66f;
					
					// Published images use the server-supplied width and height instead of
					// decoding a file, capped at two thirds of the screen height as in the draft
					// case.
					double scan = DeviceInfor.widthScreen/tim.getWi();
					double width = DeviceInfor.widthScreen;
					double height = scan*tim.getHi();
					if (height>maxHeight) {
						height = maxHeight;
					}
			
					holder.travelItemImage.setLayoutParams(new FrameLayout.LayoutParams((int)(width),(int)(height)));
					holder.travelItemImageCover.setLayoutParams(new FrameLayout.LayoutParams((int)(width),(int)(height)));
					
					// The cache is keyed by the image id, while a missing bitmap is loaded from
					// its URL with a callback keyed by that id.
					if (getBitmapByPath(tim.getImg().get(0).getIid())==null) {
						ImageLoaderHelper.GetInstance().display(holder.travelItemImage,tim.getImg().get(0).getUrl(), BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(),new ImageBitmapLoadCallBack(tim.getImg().get(0).getIid()));
					} else {
						holder.travelItemImage.setImageBitmap(getBitmapByPath(tim.getImg().get(0).getIid()));
					}
					
					// A tap on the single image opens image 0 of the note.
					holder.travelItemImageCover.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							delegate.onClickTravelShowImage(travelIndex, 0);
						}
					});
				} else {
					imgs = tim.getImg();
					int paddingItem = (int)mContext.getResources().getDimension(R.dimen.start_journey_item_padding);
					int paddingImage = (int)mContext.getResources().getDimension(R.dimen.start_journey_item_image_padding);
					if (imgs != null && imgs.size() > 0) {
						
						int imgWidth = (int)((DeviceInfor.widthScreen-(paddingItem<<1)-paddingImage*2)/3.0f);
						// Same two-by-two layout as for drafts, with live click handlers.
						if (imgs.size()==4) {
							holder.travelItemImageLine1.setVisibility(View.VISIBLE);
							holder.travelItemImageLine2.setVisibility(View.VISIBLE);
							List<ImageView> imgList = new ArrayList<ImageView>();
							imgList.add((ImageView)holder.travelItemImageLine1.getChildAt(0));
							imgList.add((ImageView)holder.travelItemImageLine1.getChildAt(2));
							imgList.add((ImageView)holder.travelItemImageLine1.getChildAt(4));
							imgList.add((ImageView)holder.travelItemImageLine2.getChildAt(0));
							imgList.add((ImageView)holder.travelItemImageLine2.getChildAt(2));
							imgList.add((ImageView)holder.travelItemImageLine2.getChildAt(4));
							int y = 0;
							for (int i=0;i<6;i++) {
								if (i==2 || i==5) {
									imgList.get(i).setImageBitmap(null);
									imgList.get(i).setOnClickListener(null);
								} else {
									LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth,imgWidth);
									imgList.get(i).setLayoutParams(layoutParams);
									imgList.get(i).setTag(i);
									imgList.get(i).setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											// Converts the slot back to the image index: slots 0,
											// 1, 3, 4 give 0, 1, 2, 3, because slot 2 is empty.
											int index = (Integer)v.getTag();
											if (index>2) {
												index--;
											}
											delegate.onClickTravelShowImage(travelIndex, index);
										}
									});
									if (getBitmapByPath(imgs.get(y).getIid())==null) {
										ImageLoaderHelper.GetInstance().display(imgList.get(i),imgs.get(y).getUrl(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),new ImageBitmapLoadCallBack(imgs.get(y).getIid()));
									} else {
										imgList.get(i).setImageBitmap(getBitmapByPath(imgs.get(y).getIid()));
									}									
									y++;
								}
							}
						} else {
							List<LinearLayout> linearLayoutList = new ArrayList<LinearLayout>();
							linearLayoutList.add(holder.travelItemImageLine1);
							linearLayoutList.add(holder.travelItemImageLine2);
							linearLayoutList.add(holder.travelItemImageLine3);
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth,imgWidth);
							for (int i=0;i<9;i++) {
								ImageView childImg = (ImageView)linearLayoutList.get(i/3).getChildAt((i%3)<<1);
								if (i>=imgs.size()) {
									childImg.setImageBitmap(null);
									childImg.setOnClickListener(null);
								} else {
									if (linearLayoutList.get(i/3).getVisibility()!=View.VISIBLE) {
										linearLayoutList.get(i/3).setVisibility(View.VISIBLE);
									}
									childImg.setLayoutParams(layoutParams);
									childImg.setTag(i);
									childImg.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											// In the three-per-row grid the slot index equals the
											// image index, so the tag is passed on unchanged.
											int index = (Integer)v.getTag();
											delegate.onClickTravelShowImage(travelIndex, index);
										}
									});
									if (getBitmapByPath(imgs.get(i).getIid())==null) {
										ImageLoaderHelper.GetInstance().display(childImg,imgs.get(i).getUrl(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),new ImageBitmapLoadCallBack(imgs.get(i).getIid()));
									} else {
										childImg.setImageBitmap(getBitmapByPath(imgs.get(i).getIid()));
									}
									
								}
							}
						}
					}
				}	
			}
			// The menu and user icon handlers are set on every bind, so recycled views always
			// report the current note.
			holder.travelItemInforMenu.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onClickTravelShowMenu(travelIndex);
				}
			});
			holder.travelItemInforUserIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.onClickTravelUserIcon(travelIndex);
				}
			});			
		}
		return convertView;
	}

	
	/**
	 * Travel holder
	 *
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
		@ViewInject(R.id.travel_item_infor_date)
		public TextView travelItemInforDate;
		@ViewInject(R.id.travel_item_infor_location)
		public TextView travelItemInforLocation;
		@ViewInject(R.id.travel_item_infor_title)
		public TextView travelItemInforTitle;
		@ViewInject(R.id.travel_item_menu_icon_linear_layout)
		public LinearLayout travelItemInforMenu;
		@ViewInject(R.id.travel_item_image_layout)
		public FrameLayout travelItemImageLayout;
		@ViewInject(R.id.travel_item_image)
		public ImageView travelItemImage;
		@ViewInject(R.id.travel_item_image_cover)
		public View travelItemImageCover;
		@ViewInject(R.id.travel_item_map)
		public MapView travelItemMap;
		
		@ViewInject(R.id.travel_item_share_button)
		public ImageTextButton travelItemShareButton;
		@ViewInject(R.id.travel_item_praise_button)
		public ImageTextButton travelItemPraiseButton;
		@ViewInject(R.id.travel_item_comment_button)
		public ImageTextButton travelItemCommentButton;
		/**
		 * Three rows of the image grid, each expected to hold image views at child indices 0, 2
		 * and 4.
		 */
		@ViewInject(R.id.travel_item_image_line1)
		public LinearLayout travelItemImageLine1;
		@ViewInject(R.id.travel_item_image_line2)
		public LinearLayout travelItemImageLine2;
		@ViewInject(R.id.travel_item_image_line3)
		public LinearLayout travelItemImageLine3;



	}



	/** A note row of the old model: author, time, title and text; the map stays hidden. */
	private View oldGetView(final int position, View convertView) {
		// Shows only author, release time, place and title, using the title when present and the
		// description otherwise; a missing release time shows as empty text.
		TravelHolder holder;
		// Unlike the new-model rows, MapView.onCreate is not called here; the map is only hidden.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_travel_adapter, null);
			holder = new TravelHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (TravelHolder) convertView.getTag();
		}
		TravelItemModle tim = oldDataList.get(position);
		holder.travelItemInforUserName.setText(tim.getNn());
		holder.travelItemInforDate.setText(tim.getRt() == null ? "" : Tool.publishTime(tim.getRt()));
		holder.travelItemInforLocation.setText(tim.getPn());
		holder.travelItemInforTitle.setText(tim.getTt() != null ? tim.getTt() : tim.getDc());
		holder.travelItemMap.setVisibility(View.GONE);
		// The avatar is loaded directly, without checking getBitmapByPath first and without a
		// callback.
		ImageLoaderHelper.GetInstance().display(holder.travelItemInforUserIcon, tim.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
		holder.travelItemInforUserIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In this mode the position is the index into oldDataList.
				delegate.onClickTravelUserIcon(position);
			}
		});
		return convertView;
	}

	/**
	 * Receives taps from the rows. For published notes the position is the dataList index; for
	 * upload rows and old-model rows it is the list position. The View parameters are the buttons
	 * that were tapped.
	 */
	public interface TravelAdapterDelegate {
		public void onClickTitleFriends(int position);		
		public void onClickNotesLabel(int position,String type);
		public void onClickTravelLocation(int position);
		public void onClickTravelShare(int position,View saveBtn);
		public void onClickTravelPraise(int position,View praiseBtn);
		public void onClickTravelComment(int position,View commentBtn);
		public void onClickTravelUserIcon(int position);
		public void onClickTravelShowImage(int position,int index);
		public void onClickTravelShowMenu(int position);
	
	}

}
