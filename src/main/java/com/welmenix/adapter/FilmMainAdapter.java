/*
 * Builds the rows of a film page list: row 0 is a header for the film in filmInfo, each later row
 * shows the DynamicModel at index position minus one, and an optional last row shows either an
 * end-of-list tip or a network error tip. Bitmaps and the header's photo adapter are looked up by
 * string key in caches of BaseImageListAdapter before any load starts, and each load gets a
 * callback built with that same key. Taps go to listener objects from the unnamed package, built
 * with this adapter and the row's list index. The hosting Context must implement both delegate
 * interfaces, which those listeners can reach through the static getters. Callers change the tips
 * row with showLastTips and drop the header with clearData, then refresh the list themselves,
 * because neither method notifies.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.FilmInforModel;
import com.welmenix.model.ImageModel;
import com.welmenix.res.MapDefaultRes;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.StringUtils;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.LabelFoldView;
import com.welmenix.views.RoundProgressBar;
import com.welmenix.views.button.ElasticityButton;
import com.welmenix.views.button.ImageLoadingButton;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.FilmMainPraiseClick;
import unnamed.FilmMainMapClick;
import unnamed.FilmMainDynamicLabelClick;
import unnamed.FilmMainDynamicShareClick;
import unnamed.FilmMainDynamicCommentClick;
import unnamed.FilmMainDynamicPraiseClick;
import unnamed.FilmMainEmptyClick;
import unnamed.FilmMainLookClick;
import unnamed.FilmMainMoreClick;
import unnamed.FilmMainHeaderPraiseClick;
import unnamed.FilmMainDynamicUserIconClick;
import unnamed.FilmMainShowMenuClick;
import unnamed.FilmMainLocationCollectClick;
import unnamed.FilmMainLocationClick;
import unnamed.FilmMainTypeLabelClick;
import unnamed.FilmMainPhotoItemClick;

public class FilmMainAdapter extends BaseImageListAdapter{
	/**
	 * View type of the optional last row; as a value of lastTipsType it also selects the
	 * end-of-list layout.
	 */
	public static final int TYPE_LAST_TIPS = 2;
	/**
	 * Only a value of lastTipsType and never returned by getItemViewType: it switches the last row
	 * to the network error layout.
	 */
	public static final int TYPE_NETWORK_ERROR = 3;
	/**
	 * Values of filmInfo.getPy() mapped to the header praise button state; any other value leaves
	 * a recycled button in whatever state it had before.
	 */
	public static final int LABEL_FILM_UNORAISED = 0;
	public static final int LABEL_FILM_PRAISED= 1;

	private Context context;
	private List<DynamicModel> dynamicModels;
	/**
	 * Side of the square image card: screen width minus the item image padding on both sides, e.g.
	 * 1080 - 2 * 30 = 1020 pixels.
	 */
	private int imageSize = 0;
	/**
	 * Offset between stacked image cards; shifting it left by 1 or 2 gives two or four steps.
	 */
	private int cardSpacing = 0;
	/**
	 * Height of the place bar under the map card, which is also subtracted from the map card
	 * height.
	 */
	private int locationHeight = 0;
	private FilmInforModel filmInfo;
	/**
	 * Both delegates are the Context cast in the constructor, so they are the same object.
	 */
	private FilmMainAdapterDelegate filmDelegate;
	private DynamicAdapter.DynamicAdapterDelegate dynamicDelegate;
	public static interface FilmMainAdapterDelegate{
		void onFilmLookClick(View v);
		void onFilmPraiseClick(View v);
		void onFilmMore();
		void onFilmMainPraiseClick(ImageLoadingButton button,TextView numText);
		void onFilmPhotoItemClick(List<ImageModel> images,int position);
	}
	
	/**
	 * Chooses the last row's layout while hasLastTips is set: TYPE_LAST_TIPS or
	 * TYPE_NETWORK_ERROR.
	 */
	private int lastTipsType = TYPE_LAST_TIPS;
    private boolean hasLastTips = false;
    
	/**
	 * Row kinds returned by getItemViewType. They are compile-time constants so that getView can
	 * switch on them, and together with TYPE_LAST_TIPS they cover 0 to 2, which matches
	 * getViewTypeCount.
	 */
	private final int headerViewType = 0;
	private final int itemViewType = 1;
	
	/**
	 * Static getters expose the private delegates to any code that holds an adapter, such as the
	 * click listeners built with this.
	 */
	public static FilmMainAdapterDelegate getFilmDelegate(FilmMainAdapter adapter){
		return adapter.filmDelegate;
	}

	public static DynamicAdapter.DynamicAdapterDelegate getDynamicDelegate(FilmMainAdapter adapter){
		return adapter.dynamicDelegate;
	}

	/**
	 * The Context must implement FilmMainAdapterDelegate and
	 * DynamicAdapter.DynamicAdapterDelegate, or the casts throw ClassCastException. The model list
	 * is stored as the same object, so later changes to it appear once the list is refreshed.
	 */
	public FilmMainAdapter(Context context,FilmInforModel filmInforModel,List<DynamicModel> model){
		this.context = context;
		this.dynamicModels = model;
		this.filmInfo = filmInforModel;
		this.filmDelegate = (FilmMainAdapterDelegate) this.context;
		this.dynamicDelegate = (DynamicAdapter.DynamicAdapterDelegate) this.context;
		// Dimensions are read once here, in pixels, and truncated to int.
		this.imageSize = (int) (DeviceInforUtils.widthScreen-(this.context.getResources().getDimension(R.dimen.dynamic_item_image_padding)*2));
		this.cardSpacing = (int) this.context.getResources().getDimension(R.dimen.dimens_dp_6);
		this.locationHeight = (int) this.context.getResources().getDimension(R.dimen.dynamic_item_location_height);
	}
	
	@Override
	public int getItemViewType(int position) {
		// The header appears only at position 0 and only when film info is present. The tips row
		// is the last position while hasLastTips is set, e.g. 5 models with tips give a count of 7
		// and position 6 is TYPE_LAST_TIPS. Every other position is a dynamic row.
		return (position == 0 && filmInfo != null)?headerViewType:
			    (position+1 == getCount() && hasLastTips)?TYPE_LAST_TIPS:itemViewType;
	}

	/**
	 * Only stores the flags; the caller must refresh the list for the row to appear, vanish or
	 * change layout.
	 */
	public void showLastTips(boolean hasTips,int type){
		this.hasLastTips = hasTips;
		this.lastTipsType = type;
	}
	@Override
	public int getViewTypeCount() {
		// Three recyclable kinds: header, dynamic row and tips row. The network error layout
		// shares the tips kind.
		return 3;
	}

	@Override
	public int getCount() {
		// The list stays empty unless film info with a non-empty tgid is present; otherwise it
		// holds the header, one row per model and the optional tips row.
		int count = 0;
		if (filmInfo != null && !StringUtils.empty(filmInfo.getTgid())) {
			count = dynamicModels.size()+1;
			if (hasLastTips) {
				count += 1;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Rows are not looked up by item or id; getView reads filmInfo and dynamicModels directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case TYPE_LAST_TIPS:
			switch (lastTipsType) {
			case TYPE_LAST_TIPS:
				// Tips layouts are inflated anew on every call and the recycled view is ignored,
				// since both variants share one view type.
				view = View.inflate(this.context.getApplicationContext(), R.layout.view_last_tips, null);
				break;
			case TYPE_NETWORK_ERROR:
				view = View.inflate(this.context.getApplicationContext(), R.layout.view_net_tips, null);
				// Only the network error variant gets a click listener.
				view.setOnClickListener(new FilmMainEmptyClick(this));
				break;
			}
			break;
			
		case headerViewType:
			FilmMainHeaderViewHolder viewHolder;
			// The holder is inflated and injected only for a new view; a recycled header view
			// carries its holder in its tag.
			if(view == null){
				view = View.inflate(context, R.layout.activity_film_main_header, null);
				viewHolder = new FilmMainHeaderViewHolder();
				x.view().inject(viewHolder, view);
				view.setTag(viewHolder);
			}else{
				viewHolder = (FilmMainHeaderViewHolder)view.getTag();
			}
			// A cached bitmap for the image URL is set at once; otherwise a load starts with a
			// callback keyed by the same URL. An empty URL leaves the image the view already had.
			if (!StringUtils.empty(filmInfo.getImg())) {
				if (getBitmapByKey(filmInfo.getImg()) == null) {
					ImageLoaderHelper.GetInstance().display(viewHolder.headerImage, filmInfo.getImg(),
							BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(),
							new ImageBitmapLoadCallBack(filmInfo.getImg()));
				} else {
					viewHolder.headerImage.setImageBitmap(getBitmapByKey(filmInfo.getImg()));
				}
			}
			
			viewHolder.headerTgcText.setText(this.filmInfo.getTgc());
			viewHolder.tgicIcon.setImageResource(R.drawable.film_icon);
			viewHolder.firstLinear.setOnClickListener(new FilmMainPraiseClick(this));
			viewHolder.secondLinear.setOnClickListener(new FilmMainLookClick(this));
			// The counts are numbers, so they are concatenated with an empty string to turn them
			// into text.
			viewHolder.firstNumText.setText(this.filmInfo.getPr()+"");
			viewHolder.secondNumText.setText(this.filmInfo.getUn()+"");
			switch (this.filmInfo.getPy()) {
			case LABEL_FILM_UNORAISED:
				viewHolder.praiseButton.setButtonStatus(ImageLoadingButton.ADD_PRAISE);
				break;
			case LABEL_FILM_PRAISED:
				viewHolder.praiseButton.setButtonStatus(ImageLoadingButton.CANCEL_PRAISE);
				break;
			default:
				break;
			}
			viewHolder.moreLinear.setOnClickListener(new FilmMainMoreClick(this));
			// The praise listener gets the whole holder, whose first count text is also reachable
			// through the static getFirstNumText.
			viewHolder.praiseButton.setOnClickListener(new FilmMainHeaderPraiseClick(this,viewHolder));
			// One photo adapter per film is cached under tgid plus a fixed suffix, so rebinding
			// the header reuses it instead of building a new one from getAlb().
			if (getObjectByKey(filmInfo.getTgid()+"filmPhotoAdapter") == null) {
				FilmPhotoItemAdater filmPhotoItemAdater = new FilmPhotoItemAdater(filmInfo.getAlb());
				addObjectToCache(filmInfo.getTgid()+"filmPhotoAdapter", filmPhotoItemAdater);
				viewHolder.photoList.setAdapter(filmPhotoItemAdater);
			} else {
				viewHolder.photoList.setAdapter(
						(FilmPhotoItemAdater)getObjectByKey(filmInfo.getTgid()+"filmPhotoAdapter"));
			}
			// A new horizontal layout manager is set on every bind.
			viewHolder.photoList.setHasFixedSize(true);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			viewHolder.photoList.setLayoutManager(linearLayoutManager);
			break;
		case 1:
			/** 动态项 */
			DynamicItemHolder holder = null;
			if(view == null){
				view = View.inflate(this.context.getApplicationContext(), R.layout.view_dynamic_item, null);
				holder = new DynamicItemHolder();
				x.view().inject(holder, view);
				view.setTag(holder);
			}else{
				holder = (DynamicItemHolder)view.getTag();
			}
			/** 头部顶部间距*/
			holder.dynamicItemTopPadding.setVisibility(position==1?View.VISIBLE:View.GONE);
			/** 动态项数据 */
			final DynamicModel model = dynamicModels.get(position-1);
			/** 动态项头像 */
			if(getBitmapByKey(model.getFu()) == null){
				ImageLoaderHelper.GetInstance().display(holder.dynamicItemUserIcon, model.getFu(), 
						BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(), new IconBitmapLoadCallBack(model.getFu()));
			}else{
				holder.dynamicItemUserIcon.setImageBitmap(getBitmapByKey(model.getFu()));
			}
			holder.dynamicItemUserIcon.setOnClickListener(new FilmMainDynamicUserIconClick(this, model));
			/** 动态项用户名 */
			holder.dynamicItemUserName.setText(model.getNn());
			/** 用户发布时间及所在位置*/
			holder.dynamicItemUserDateCity.setText(TimeUtils.publishTime(model.getRt())+"  "+model.getCtn());
			/** 动态项菜单 */
			holder.dynamicItemMenuIcon.setOnClickListener(new FilmMainShowMenuClick(this, position-1));
			// Four parallel lists describe the labels, and each block below adds exactly one entry
			// to each list, so index i in every list belongs to the same label. Film labels use
			// icon 0 and carry an icon URL instead; all other labels use a drawable and an empty
			// URL.
			final List<Integer> itemImageLabelIcons = new ArrayList<Integer>();
			final List<String> itemImageLabelContents = new ArrayList<String>();
			final List<Integer> itemImageLabelTypes = new ArrayList<Integer>();
			final List<String> itemImageLabelIcoUrls = new ArrayList<String>();
			/** 动态项标签 */
			if(model.getTy() == 0){
				itemImageLabelIcons.add((model.getSct().length()==0)?R.drawable.departure_item_engagement_icon:
					                    R.drawable.departure_item_together_icon);
				/** 标签文字为想约会或想结伴*/
				itemImageLabelContents.add((model.getSct().length()==0)?"想 约会":"想 结伴");
				// Type codes used below: 0 intent, 1 time, 2 film, 3 start place, 4 destination or
				// meeting place, 5 friends, 6 place, 7 parent film.
				itemImageLabelTypes.add(0);
				itemImageLabelIcoUrls.add("");
				/** 标签文字*/
				String labelString = (model.getSct().length()==0)?"约会时间：":"结伴时间：";
				if(model.getSt() != null && model.getSt().length()>0){
					itemImageLabelIcons.add(R.drawable.departure_item_date_icon);
					// Drops the last three characters of st, e.g. an 8-character value keeps its
					// first 5; st needs at least three characters.
					itemImageLabelContents.add(labelString+model.getSt().substring(0, model.getSt().length()-3));
					itemImageLabelTypes.add(1);
					itemImageLabelIcoUrls.add("");
				}
				
				/**一级电影*/
				if(model.getPtgc()!= null && model.getPtgc().length()>0){
					itemImageLabelIcons.add(0);
					itemImageLabelContents.add(model.getPtgc());
					itemImageLabelTypes.add(7);
					itemImageLabelIcoUrls.add(model.getPtgic());
				}
				
				/** 电影名称 */
				if(model.getTgc() != null && model.getTgc().length()>0){
				   itemImageLabelIcons.add(0);
				   itemImageLabelContents.add(model.getTgc());
				   itemImageLabelTypes.add(2);
				   itemImageLabelIcoUrls.add(model.getTgic());
				}
				/** 出发地或约会地*/
				if(model.getSct() != null && model.getSct().length()>0){
				   itemImageLabelIcons.add(R.drawable.departure_item_start_icon);
				   itemImageLabelContents.add("出发地："+model.getSct());
				   itemImageLabelTypes.add(3);
				   itemImageLabelIcoUrls.add("");
				   /** 目的地*/
				   if(model.getEct() !=null && model.getEct().length()>0){
				       itemImageLabelIcons.add(R.drawable.departure_item_end_icon);
				       itemImageLabelContents.add("目的地："+model.getEct());
				       itemImageLabelTypes.add(4);
				       itemImageLabelIcoUrls.add("");
				   }
				}else if(model.getEct() != null && model.getEct().length()>0){
					itemImageLabelIcons.add(R.drawable.departure_item_end_icon);
				    itemImageLabelContents.add("约会地："+model.getEct());
				    itemImageLabelTypes.add(4);
				    itemImageLabelIcoUrls.add("");
				}
			}else{
				/**一级电影*/
				if(model.getPtgc()!= null && model.getPtgc().length()>0){
					itemImageLabelIcons.add(0);
					itemImageLabelContents.add(model.getPtgc());
					itemImageLabelTypes.add(7);
					itemImageLabelIcoUrls.add(model.getPtgic());
				}
				/** 电影名称 */
				if(model.getTgc() != null && model.getTgc().length()>0){
				   itemImageLabelIcons.add(0);
				   itemImageLabelContents.add(model.getTgc());
				   itemImageLabelTypes.add(2);
				   itemImageLabelIcoUrls.add(model.getTgic());
				}
				/** 同行好友*/
				if(model.getAf() != null && model.getAf().length()>0){
				   itemImageLabelIcons.add(R.drawable.note_item_friends_icon);
				   itemImageLabelContents.add("同行好友");
				   itemImageLabelTypes.add(5);
				   itemImageLabelIcoUrls.add("");
				}
				/** 地点*/
				if(model.getPn() != null && model.getPn().length()>0){
				   itemImageLabelIcons.add(R.drawable.note_item_location_icon);
				   itemImageLabelContents.add(model.getPn());
				   itemImageLabelTypes.add(6);
				   itemImageLabelIcoUrls.add("");
				}	
			}
				
			// The map card replaces the image card only for a note (ty 1) that has a ps value, a
			// place name and no images. E.g. ty 1 with pn and ps set and an empty image list takes
			// this branch, while a single image sends the row to the image card.
			if(model.getPs() != null && model.getPs().length()>0 && (model.getImg() == null || model.getImg().size() == 0) && model.getPn() != null && model.getPn().length()>0 && model.getTy() == 1){
				holder.dynamicItemImageCardLayout.setVisibility(View.GONE);
				holder.dynamicItemMapCardLayout.setVisibility(View.VISIBLE);
				/** 设置地图图片卡父容器宽高 */
				holder.dynamicItemMapCard.setLayoutParams(new LinearLayout.LayoutParams(imageSize,imageSize-(cardSpacing<<2)-locationHeight));
				/** 设置地点标签宽高 */
				holder.dynamicItemLocationLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,locationHeight));
				/** 动态项地点名称 */
				holder.dynamicItemLocationName.setText(model.getPn());
				/** 动态项地点类型 */
				holder.dynamicItemLocationType.setText(model.getPcn());
				/** 动态项地图 */
				holder.dynamicItemImageMap.setImageResource(MapDefaultRes.departureMap[position%3]);
				/** 动态项地点图片 */
				if(getBitmapByKey(model.getPsi())==null){
					ImageLoaderHelper.GetInstance().display(holder.dynamicItemLocationImage, model.getPsi(), 
							BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),new ImageBitmapLoadCallBack(model.getPsi()));
				}else{
					holder.dynamicItemLocationImage.setImageBitmap(getBitmapByKey(model.getPsi()));
				}
				/** 是否收藏过 */
				holder.dynamicItemLocationCollect.setButtonSwitch(model.getFo()==0?false:true);
				/** 地点收藏click */
				holder.dynamicItemLocationCollect.setOnClickListener(new FilmMainLocationCollectClick(this, position-1));
				/** 地点信息栏 */
				holder.dynamicItemLocationLayout.setOnClickListener(new FilmMainLocationClick(this, model));
				// The label view is hidden when no label was built. Unlike the image card's label
				// view, the map card's label view also gets a map click listener.
				if(itemImageLabelIcons.size() == 0){
					holder.dynamicItemMapLabelView.setVisibility(View.GONE);
				}else{
					holder.dynamicItemMapLabelView.setVisibility(View.VISIBLE);
					holder.dynamicItemMapLabelView.setLabelsContents(itemImageLabelIcons, itemImageLabelContents, itemImageLabelTypes,itemImageLabelIcoUrls);
					holder.dynamicItemMapLabelView.setOnLabelClick(new FilmMainTypeLabelClick(this, position-1));
					holder.dynamicItemMapLabelView.setOnClickListener(new FilmMainMapClick(this,position-1));
				}
			}else{
				/** 无地图时 */
				holder.dynamicItemImageCardLayout.setVisibility(View.VISIBLE);
				holder.dynamicItemMapCardLayout.setVisibility(View.GONE);
				/** 图片处理 */
				if(model.getImg() != null && model.getImg().size() > 0){
					if(getBitmapByKey(model.getImg().get(0).getIid()) == null){
						ImageLoaderHelper.GetInstance().display(holder.dynamicItemImage, model.getImg().get(0).getUrl(),
								BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(), new CustomBitmapLoadCallBack(model.getImg().get(0).getIid(), holder.dynamicItemImageLoadingProgressbar));
					}else{
						holder.dynamicItemImage.setImageBitmap(getBitmapByKey(model.getImg().get(0).getIid()));
					}
				}else{
					if(getBitmapByKey(model.getAlb()) == null){
						ImageLoaderHelper.GetInstance().display(holder.dynamicItemImage, model.getAlb(), 
								BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(), new CustomBitmapLoadCallBack(model.getAlb(), holder.dynamicItemImageLoadingProgressbar));
					}else{
						holder.dynamicItemImage.setImageBitmap(getBitmapByKey(model.getAlb()));
					}
				}
				// The front card is made square, imageSize by imageSize, by editing the layout
				// params that came with the inflated layout.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)holder.dynamicItemImageCard.getLayoutParams();
				params.width = imageSize;
				params.height = imageSize;
				holder.dynamicItemImageCard.setLayoutParams(params);
				
				/** 多图显示	*/	
				if(model.getImg() != null && model.getImg().size() > 1){
					holder.dynamicItemImageCard2.setVisibility(View.VISIBLE);
					holder.dynamicItemImageCard3.setVisibility(View.VISIBLE);
					FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams)holder.dynamicItemImageCard2.getLayoutParams();
					params2.width = imageSize-(cardSpacing<<1);
					params2.height = imageSize;
					params2.setMargins(cardSpacing, cardSpacing<<1, 0, 0);
					holder.dynamicItemImageCard2.setLayoutParams(params2);
					FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams)holder.dynamicItemImageCard3.getLayoutParams();
					params3.width = imageSize-(cardSpacing<<2);
					params3.height = imageSize;
					params3.setMargins(cardSpacing<<1, cardSpacing*3, 0, 0);
					holder.dynamicItemImageCard3.setLayoutParams(params3);	
					holder.dynamicItemImageCountLayout.setVisibility(View.VISIBLE);
					holder.dynamicItemImageCount.setText(model.getImg().size()+"");
				}else{/** 单图显示*/
					// A recycled view must have its back cards and badge hidden again, or a
					// single-image row would keep them from an earlier multi-image row.
					holder.dynamicItemImageCard2.setVisibility(View.GONE);
					holder.dynamicItemImageCard3.setVisibility(View.GONE);
					holder.dynamicItemImageCountLayout.setVisibility(View.GONE);
				}
				if(itemImageLabelIcons.size() == 0){
					holder.dynamicItemImageLabelView.setVisibility(View.GONE);
				}else{
				    /** 标签布局处理 */
				    holder.dynamicItemImageLabelView.setVisibility(View.VISIBLE);
				    holder.dynamicItemImageLabelView.setLabelsContents(itemImageLabelIcons, itemImageLabelContents, itemImageLabelTypes,itemImageLabelIcoUrls);
				    holder.dynamicItemImageLabelView.setOnLabelClick(new FilmMainDynamicLabelClick(this, position-1));
				}
			}
			/** 动态项分享按钮 */
			holder.dynamicItemShareButton.getButtonTextView().setText("");
			holder.dynamicItemShareButton.setOnClickListener(new FilmMainDynamicShareClick(this, position-1,holder));
			/** 动态项评论按钮 */
			holder.dynamicItemCommentButton.getButtonTextView().setText(model.getCm() == 0?"0":StringUtils.getFormatText(model.getCm()+"", "9999", "+"));
			holder.dynamicItemCommentButton.setOnClickListener(new FilmMainDynamicCommentClick(this, position-1,holder));
			/** 动态项点赞按钮 */
			holder.dynamicItemPraiseButton.setButtonSwitch(model.getPy()==1?true:false);
			holder.dynamicItemPraiseButton.getButtonTextView().setText(model.getPr()==0?"0":StringUtils.getFormatText(model.getPr()+"", "9999", "+"));
			holder.dynamicItemPraiseButton.setOnClickListener(new FilmMainDynamicPraiseClick(this, position-1,holder));
			break;
		}
		return view;
	}
	
	/**
	 * 动态项holder
	 * */
	public class DynamicItemHolder{
		/**
		 * Fields are filled by xUtils injection from the view ids in view_dynamic_item.
		 */
		@ViewInject(R.id.dynamic_item_top_padding)
	     public View dynamicItemTopPadding;
	     @ViewInject(R.id.dynamic_item_user_icon)
	     public ImageView dynamicItemUserIcon;
	     @ViewInject(R.id.dynamic_item_user_name)
	     public TextView dynamicItemUserName;
	     @ViewInject(R.id.dynamic_item_date_city)
	     public TextView dynamicItemUserDateCity;
	     @ViewInject(R.id.dynamic_item_menu_icon)
	     public ImageView dynamicItemMenuIcon;
	     @ViewInject(R.id.dynamic_item_image_label_view)
	     public LabelFoldView dynamicItemImageLabelView;
	     @ViewInject(R.id.dynamic_item_image_card_layout)
	     public FrameLayout dynamicItemImageCardLayout;
	     @ViewInject(R.id.dynamic_item_image_card)
	     public FrameLayout dynamicItemImageCard;
	     @ViewInject(R.id.dynamic_item_image_card3)
	     public View dynamicItemImageCard3;
	     @ViewInject(R.id.dynamic_item_image_card2)
	     public View dynamicItemImageCard2;
	     @ViewInject(R.id.dynamic_item_image)
	     public ImageView dynamicItemImage;
	     @ViewInject(R.id.dynamic_item_image_loading_progressbar)
	     public RoundProgressBar dynamicItemImageLoadingProgressbar;
	     @ViewInject(R.id.dynamic_item_image_count_layout)
	     public LinearLayout dynamicItemImageCountLayout;
	     @ViewInject(R.id.dynamic_item_image_count)
	     public TextView dynamicItemImageCount;
	     @ViewInject(R.id.dynamic_item_map_card_layout)
	     public LinearLayout dynamicItemMapCardLayout;
	     @ViewInject(R.id.dynamic_item_map_label_view)
	     public LabelFoldView dynamicItemMapLabelView;
	     @ViewInject(R.id.dynamic_item_map_card)
	     public FrameLayout dynamicItemMapCard;
	     @ViewInject(R.id.dynamic_item_map)
	     public ImageView dynamicItemImageMap;
	     @ViewInject(R.id.dynamic_item_map_loading_progressbar)
	     public RoundProgressBar dynamicItemMapLoadingProgressbar;
	     @ViewInject(R.id.dynamic_item_location_layout)
	     public LinearLayout dynamicItemLocationLayout;
	     @ViewInject(R.id.dynamic_item_location_image)
	     public ImageView dynamicItemLocationImage;
	     @ViewInject(R.id.dynamic_item_location_collect)
	     private ElasticityButton dynamicItemLocationCollect;
	     @ViewInject(R.id.dynamic_item_location_name)
	     public TextView dynamicItemLocationName;
	     @ViewInject(R.id.dynamic_item_location_type)
	     public TextView dynamicItemLocationType;
	     @ViewInject(R.id.dynamic_item_share_button)
	     public ElasticityButton dynamicItemShareButton;
	     @ViewInject(R.id.dynamic_item_comment_button)
	     public ElasticityButton dynamicItemCommentButton;
	     @ViewInject(R.id.dynamic_item_praise_button)
	     public ElasticityButton dynamicItemPraiseButton;
	}
	/**
	 * Makes getCount return 0, which removes the header and all rows; the list changes only after
	 * the caller refreshes it.
	 */
	public void clearData(){
		this.filmInfo = null;
	}
	/**
	 * Injected from activity_film_main_header; getView can read the private fields because this is
	 * a member class of the adapter.
	 */
	public class FilmMainHeaderViewHolder{
		@ViewInject(R.id.film_main_header_img)
		private ImageView headerImage;
		@ViewInject(R.id.film_main_header_tgc)
		private TextView headerTgcText;
		@ViewInject(R.id.film_tgic)
		private ImageView tgicIcon;
		@ViewInject(R.id.film_main_header_linear_1)
		private LinearLayout firstLinear;
		@ViewInject(R.id.film_main_header_text_num_1)
		private TextView firstNumText;
		@ViewInject(R.id.film_main_header_linear_2)
		private LinearLayout secondLinear;
		@ViewInject(R.id.film_main_header_text_num_2)
		private TextView secondNumText;
		@ViewInject(R.id.film_main_header_linear_more)
		private LinearLayout moreLinear;
		@ViewInject(R.id.film_main_praise)
		private ImageLoadingButton praiseButton;
		@ViewInject(R.id.photo_item_listview)
		private RecyclerView photoList;

		public static TextView getFirstNumText(FilmMainHeaderViewHolder holder){
			return holder.firstNumText;
		}
	}
	/**
	 * Horizontal photo strip in the header; the outer adapter caches one instance per film.
	 */
	public class FilmPhotoItemAdater extends RecyclerView.Adapter{
		private List<ImageModel> photos;
		/**
		 * Reference to the enclosing adapter for code that holds only this inner adapter.
		 */
		public final FilmMainAdapter filmMainAdapter = FilmMainAdapter.this;

		public static List<ImageModel> getPhotos(FilmPhotoItemAdater adater){
			return adater.photos;
		}
		
		public FilmPhotoItemAdater(List<ImageModel> photos){
			this.photos = photos;
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int position) {
			// Inflated with the outer adapter's context and no parent.
			View view = View.inflate(context, R.layout.film_photo_item, null);
			PhotoItemViewHolder viewHolder = new PhotoItemViewHolder(view);
			x.view().inject(viewHolder, view);
			return viewHolder;
		}

		/**
		 * Loads the photo's getTu() value as a URI into the drawee view and passes the tapped
		 * position to FilmMainPhotoItemClick.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			((PhotoItemViewHolder)holder).ivImg.setImageURI(Uri.parse(photos.get(position).getTu()));
			((PhotoItemViewHolder) holder).ivImg.setOnClickListener(new FilmMainPhotoItemClick(this, position));
		}

		@Override
		public long getItemId(int position) {
			// The id equals the position.
			return position;
		}

		@Override
		public int getItemCount() {
			// The film's getAlb() list must not be null, or this throws.
			return photos.size();
		}
		
		public class PhotoItemViewHolder extends RecyclerView.ViewHolder{
			@ViewInject(R.id.iv_img)
			public SimpleDraweeView ivImg;
			public PhotoItemViewHolder(View itemView) {
				super(itemView);
			}
			
		}
	}
}
