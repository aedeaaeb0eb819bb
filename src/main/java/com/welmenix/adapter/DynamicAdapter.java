/*
 * Feeds a ListView with post rows, a footer tip row and, when the host activity's local class name
 * is NothingNewActivity, pending-upload rows and recommended-friend rows. In that mode the entries
 * of the shared GlobalVariable.uploadNothingNewDataList come first. The posts follow, with a
 * recommendation row after the fourth post and after each tenth post past it, and the optional
 * footer comes last. getCount, getItemViewType and getStartIndex must all agree on this layout.
 * getView fills rows through holders injected by xUtils and hands clicks to listener objects built
 * with this adapter, which reach the delegate: the Context given to the constructor.
 */
package com.welmenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.constant.GlobalVariable;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.ImageModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.res.MapDefaultRes;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.LabelFoldView;
import com.welmenix.views.RoundProgressBar;
import com.welmenix.views.button.ElasticityButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.DynamicAdapterNetworkSettingsClickListener;
import unnamed.DynamicAdapterLabelClickListener;
import unnamed.DynamicAdapterShareClickListener;
import unnamed.DynamicAdapterCommentClickListener;
import unnamed.DynamicAdapterPraiseClickListener;
import unnamed.DynamicAdapterRecommendedMoreClickListener;
import unnamed.DynamicAdapterUserIconClickListener;
import unnamed.DynamicAdapterShowMenuClickListener;
import unnamed.DynamicAdapterLocationCollectClickListener;
import unnamed.DynamicAdapterLocationClickListener;
import unnamed.DynamicLabelViewClickListener;
import unnamed.DynamicLabelFoldClickListener;
import unnamed.DynamicMapClickListener;

/**
 * ListView hands back recycled views of the same view type, so each bind below sets every
 * visibility, text and listener state its row uses rather than relying on layout defaults.
 */
public class DynamicAdapter extends BaseImageListAdapter {
	private Context context = null;
	/**
	 * Held by reference, not copied, so the caller's later changes show after
	 * notifyDataSetChanged; getCount calls size() on it, so it must not be null there.
	 */
	private List<DynamicModel> dynamicModels = null;
	/**
	 * A null or empty list means no recommendation rows are counted or shown.
	 */
	private List<UserInforModel> recommendUsers = null;
	//尾部提示类型：0 已无更多数据；1 网络错误；2 NothingNew 页面末尾提示
	public static final int TIPS_LAST = 0,TIPS_NET = 1,TIPS_NOTHING_NEW_LAST = 2;
	private int lastTipsType = TIPS_LAST;
	private boolean lastTipsVisible = false;
	/**
	 * Width in pixels of the main image and map cards: screen width minus the item padding on both
	 * sides, e.g. 1080 - 2 * 24 = 1032.
	 */
	private int imageWidth = 0;
	/**
	 * Pixel step used for the offsets of the stacked image cards and in the map card height.
	 */
	private int imageSpacing = 0;
	/**
	 * Pixel height of the place strip below the map; it is also subtracted from the map card
	 * height.
	 */
	private int locationHeight = 0;
	/**
	 * Receiver of user actions from the rows; it is the constructor's Context cast to the
	 * interface.
	 */
	private DynamicAdapterDelegate delegate = null;
	/**
	 * View type ids 0 to 4 must stay below VIEW_TYPE_COUNT, because ListView requires
	 * getItemViewType to return values in [0, getViewTypeCount()) and recycles views only within
	 * one type.
	 */
	private static final int VIEW_TYPE_NOTHING_NEW = 0;
	private static final int VIEW_TYPE_DYNAMIC = 1;
	private static final int VIEW_TYPE_RECOMMEND= 2;
	private static final int VIEW_TYPE_TIPS = 3;
	private static final int VIEW_TYPE_OTHER = 4;
	private static final int VIEW_TYPE_COUNT = 5;
	/**
	 * Each bind of a recommendation row replaces this, so it only refers to the most recently
	 * bound row's manager.
	 */
	private LinearLayoutManager layoutManager;

	/**
	 * Callbacks the host Context must implement, since the constructor casts the Context to this
	 * type. The listeners in getView are built with post indices from getStartIndex, not raw list
	 * positions.
	 */
	public interface DynamicAdapterDelegate{
		void onClickDynamicUserIcon(String userGuid);
		void onClickDynamicShowMenu(View view, int position);
		void onClickDynamicLabel(int position,int labelIndex);
		void onClickDynamicMap(int position);
		void onClickDynamicPraise(int position,View view);
		void onClickDynamicComment(int position,View view);
		void onClickDynamicShare(int position,View view);
		void onClickDynamicLocation(String placeGuid);
		void onClickDynamicLocationCollect(View view,int position);
		void onClickDynamicRecommendedFollowFriends(UserInforModel userInforModel, View view);
		void onClickDynamicRecommendedMore();
		void onClickNetworkSettings();
	}

	/**
	 * Static accessor for the private delegate, for code holding an adapter such as the click
	 * listeners that getView constructs with this.
	 */
	public static DynamicAdapterDelegate getDelegate(DynamicAdapter dynamicAdapter){
		return dynamicAdapter.delegate;
	}

	/**
	 * The Context must be an Activity that also implements DynamicAdapterDelegate; it is cast to
	 * both, and a mismatch throws ClassCastException here.
	 */
	public DynamicAdapter(Context context, List<DynamicModel> dynamicModels, List<UserInforModel> recommendUsers) {
		this.context = context;
		this.delegate = (DynamicAdapterDelegate)context;
		this.dynamicModels = dynamicModels;
		this.recommendUsers = recommendUsers;
		// getDimension returns pixels as a float; the int cast truncates the whole difference
		// once.
		imageWidth = (int) (DeviceInforUtils.widthScreen - context.getResources().getDimension(R.dimen.dynamic_item_image_padding) * 2);
		imageSpacing = (int) context.getResources().getDimension(R.dimen.dimens_dp_6);
		locationHeight = (int) context.getResources().getDimension(R.dimen.dynamic_item_location_height);
		// The same getLocalClassName value is compared with NothingNewActivity in the layout
		// methods below to turn upload and recommendation rows on.
		ScreenOutput.logI("this.mActivity.getLocalClassName() " + ((Activity) context).getLocalClassName());
	}
	//设置尾部提示类型
	public void setLastTipsType(int lastTipsType){
		this.lastTipsType = lastTipsType;
	}
	//设置尾部提示是否可见
	public void setLastTipsVisible(boolean lastTipsVisible){
		this.lastTipsVisible = lastTipsVisible;
	}
	//获取尾部提示是否可见
	public boolean getLastTipsVisible(){
		return lastTipsVisible;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// The footer check runs first, so the last position is a tip row whenever tips are
		// visible, even if a later rule would also match it.
		if((position + 1) == getCount() && lastTipsVisible){
			return VIEW_TYPE_TIPS;
		}else if(recommendUsers != null && recommendUsers.size() > 0 && ((Activity) context).getLocalClassName().equals("NothingNewActivity") && dynamicModels != null && (
				(dynamicModels.size() <= 4 && (position - GlobalVariable.uploadNothingNewDataList.size()) == dynamicModels.size()) ||
						(dynamicModels.size() > 4 && ((position - GlobalVariable.uploadNothingNewDataList.size()) == 4 || ((position - GlobalVariable.uploadNothingNewDataList.size()) > 4 && (position - GlobalVariable.uploadNothingNewDataList.size() - 4) % 10 == 0))))){
			// Recommendation rows exist only in NothingNewActivity with recommended users. With
			// rel = position minus the upload count, four or fewer posts put the single row right
			// after them (rel equals the post count). More than four posts put rows at rel 4, 14,
			// 24 and so on. E.g. with 2 uploads and 20 posts, positions 6 and 16 are
			// recommendation rows.
			return VIEW_TYPE_RECOMMEND;
		}else if(dynamicModels != null){
			// Upload rows take the positions below the upload count, ahead of all posts; the
			// recommendation test above cannot match them because rel is negative there.
			if(((Activity) context).getLocalClassName().equals("NothingNewActivity") && GlobalVariable.uploadNothingNewDataList.size() > position){
				return VIEW_TYPE_NOTHING_NEW;
			}else{
				return VIEW_TYPE_DYNAMIC;
			}
		}else{
			// Reached only when dynamicModels is null and the row is not the footer.
			return VIEW_TYPE_OTHER;
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		if(((Activity) context).getLocalClassName().equals("NothingNewActivity")) {
			// Recommendation rows: one when there are at most four posts, otherwise (posts - 4) /
			// 10 + 1, so 25 posts give (21 / 10) + 1 = 3.
			count += (recommendUsers != null && recommendUsers.size() > 0) ? (dynamicModels.size() <= 4 ? 1 : ((dynamicModels.size() - 4) / 10 + 1)) : 0;
			count += (lastTipsVisible ? (dynamicModels.size() + 1) : dynamicModels.size());
			// E.g. 3 uploads, 25 posts, recommended users and a visible footer give 3 + 26 + 3 =
			// 32 rows, with the footer at position 31.
			count += GlobalVariable.uploadNothingNewDataList.size();
		}else{
			// Outside NothingNewActivity the rows are just the posts plus an optional footer.
			count = lastTipsVisible ? (dynamicModels.size() + 1) : dynamicModels.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed, not a post; getView reads posts through getStartIndex
		// instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	//将列表位置换算为动态数据的下标（去掉上传中条目与推荐好友条目）
	public int getStartIndex(int position){
		// Only NothingNewActivity shifts indices; elsewhere list position and post index are
		// equal.
		if(((Activity) context).getLocalClassName().equals("NothingNewActivity")) {
			int uploadCount = GlobalVariable.uploadNothingNewDataList.size();
			if(dynamicModels.size() > 4 && recommendUsers != null && recommendUsers.size() > 0){
				int userGroupNum = 0;
				// Counts recommendation rows before this one: none up to rel 4, then one more per
				// ten rows. E.g. 3 uploads and position 20 give rel 17 and (17 - 4) / 10 + 1 = 2
				// rows, so the post index is 20 - 2 - 3 = 15.
				if((position - uploadCount) > 4){
					userGroupNum = (position - 4 - uploadCount) / 10 + 1;
				}
				position -= (userGroupNum + uploadCount);
			}else{
				// With four or fewer posts or no recommended users, no recommendation row comes
				// before any post, so only the upload rows are removed.
				position -= uploadCount;
			}
		}
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// ListView passes back only views of the same type here, so a non-null convertView already
		// has the matching layout and holder. The tips case is the exception and ignores it.
		switch (getItemViewType(position)){
			case VIEW_TYPE_DYNAMIC:
				DynamicItemHolder holder = null;
				// A new row is inflated and its holder fields are injected once; a reused row gets
				// its holder back from the tag.
				if (convertView == null) {
					convertView = View.inflate(context.getApplicationContext(),R.layout.view_dynamic_item, null);
					holder = new DynamicItemHolder();
					x.view().inject(holder, convertView);
					convertView.setTag(holder);
				}else{
					holder = (DynamicItemHolder) convertView.getTag();
				}

				// Only the first row gets the top padding; the GONE branch clears it when a
				// recycled first row is reused lower down.
				holder.dynamicItemTopPadding.setVisibility(position == 0 ?
						View.VISIBLE : View.GONE);
				// Index into dynamicModels with upload and recommendation rows skipped; the same
				// index is given to the listeners so their actions apply to this post.
				final int startIndex = getStartIndex(position);
				DynamicModel dynamicModel = dynamicModels.get(startIndex);

				ImageLoaderHelper.GetInstance().display(holder.dynamicItemUserIcon, dynamicModel.getFu(),BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
				holder.dynamicItemUserIcon.setOnClickListener(new DynamicAdapterUserIconClickListener(this, dynamicModel));
				holder.dynamicItemUserName.setText(dynamicModel.getNn());
				holder.dynamicItemUserDateCity.setText(TimeUtils.publishTime(dynamicModel.getRt()) + "  " + dynamicModel.getCtn());
				holder.dynamicItemMenuIcon.setOnClickListener(new DynamicAdapterShowMenuClickListener(this, startIndex));

				// Four parallel lists describe the labels. Entry i of each holds the icon resource
				// (0 for none), the text, a kind code and an id string. Every label adds to all
				// four, so the indices stay aligned for setLabelsContents.
				final List<Integer> labelIconIDs = new ArrayList<>();
				final List<String> labelColors = new ArrayList<>();
				final List<Integer> labelColorTypes = new ArrayList<>();
				final List<String> labelColorIDs = new ArrayList<>();

				final int labelType = 0;

				// Posts whose ty is 0 get the date or trip labels; all other posts get category,
				// companion and place labels.
				if(dynamicModel.getTy() == labelType){
					// An empty sct marks a date post and a non-empty one a travel-together post;
					// the same test picks the time prefix and the wording of the place label
					// below.
					labelIconIDs.add(dynamicModel.getSct().length() == 0 ? R.drawable.departure_item_engagement_icon : R.drawable.departure_item_together_icon);
					labelColors.add(dynamicModel.getSct().length() == 0 ? "想 约会" : "想 结伴");
					labelColorTypes.add(0);
					labelColorIDs.add("");
					String timePrefixTips = dynamicModel.getSct().length() == 0 ? "约会时间：" : "结伴时间：";
					if(dynamicModel.getSt() != null && dynamicModel.getSt().length() > 0){
						labelIconIDs.add(R.drawable.departure_item_date_icon);
						// The last three characters of st are cut before display, so st must hold
						// at least three; the upload rows below cut nine.
						labelColors.add(timePrefixTips + dynamicModel.getSt().substring(0, dynamicModel.getSt().length() - 3));
						labelColorTypes.add(1);
						labelColorIDs.add("");
					}
					if(dynamicModel.getPtgc() != null && dynamicModel.getPtgc().length() > 0){
						labelIconIDs.add(0);
						labelColors.add(dynamicModel.getPtgc());
						labelColorTypes.add(7);
						labelColorIDs.add(dynamicModel.getPtgic());
					}
					// The subcategory label is skipped for posts whose ptgc is the movie literal
					// unless they carry images; getPtgc must be non-null here because equals is
					// called on it.
					if(dynamicModel.getTgc() != null && dynamicModel.getTgc().length() > 0 && (!dynamicModel.getPtgc().equals("看电影") || dynamicModel.getImg() != null && dynamicModel.getImg().size() > 0)){
						labelIconIDs.add(0);
						labelColors.add(dynamicModel.getTgc());
						labelColorTypes.add(2);
						labelColorIDs.add(dynamicModel.getTgic());
					}
					// With a start city, the end city is labelled as the destination; without one,
					// it is labelled as the meeting place.
					if(dynamicModel.getSct() != null && dynamicModel.getSct().length() > 0){
						labelIconIDs.add(R.drawable.departure_item_start_icon);
						labelColors.add("出发地：" + dynamicModel.getSct());
						labelColorTypes.add(3);
						labelColorIDs.add("");
						if(dynamicModel.getEct() != null && dynamicModel.getEct().length() > 0){
							labelIconIDs.add(R.drawable.departure_item_end_icon);
							labelColors.add("目的地：" + dynamicModel.getEct());
							labelColorTypes.add(4);
							labelColorIDs.add("");
						}
					}else{
						if(dynamicModel.getEct() != null && dynamicModel.getEct().length() > 0){
							labelIconIDs.add(R.drawable.departure_item_end_icon);
							labelColors.add("约会地：" + dynamicModel.getEct());
							labelColorTypes.add(4);
							labelColorIDs.add("");
						}
					}
				}else{
					// For non-zero ty the category and subcategory rules match the branch above,
					// followed by a companions label when af is set and a place label from pn.
					if(dynamicModel.getPtgc() != null && dynamicModel.getPtgc().length() > 0){
						labelIconIDs.add(0);
						labelColors.add(dynamicModel.getPtgc());
						labelColorTypes.add(7);
						labelColorIDs.add(dynamicModel.getPtgic());
					}
					if(dynamicModel.getTgc() != null && dynamicModel.getTgc().length() > 0 && (!dynamicModel.getPtgc().equals("看电影") || dynamicModel.getImg() != null && dynamicModel.getImg().size() > 0)){
						labelIconIDs.add(0);
						labelColors.add(dynamicModel.getTgc());
						labelColorTypes.add(2);
						labelColorIDs.add(dynamicModel.getTgic());
					}
					if(dynamicModel.getAf() != null && dynamicModel.getAf().length() > 0){
						labelIconIDs.add(R.drawable.note_item_friends_icon);
						labelColors.add("同行好友");
						labelColorTypes.add(5);
						labelColorIDs.add("");
					}
					if(dynamicModel.getPn() != null && dynamicModel.getPn().length() > 0){
						labelIconIDs.add(R.drawable.note_item_location_icon);
						labelColors.add(dynamicModel.getPn());
						labelColorTypes.add(6);
						labelColorIDs.add("");
					}
				}
				final List<ImageModel> imgModels = dynamicModel.getImg();
				// The map card replaces images only for posts with no images that are either ty 1
				// with both ps and pn set, or in the movie category. Any other post, including an
				// imageless one without a place, uses the image card.
				if((dynamicModel.getImg() == null || dynamicModel.getImg().size() == 0) && (
						(dynamicModel.getPs() != null && dynamicModel.getPs().length() > 0 && dynamicModel.getPn() != null && dynamicModel.getPn().length() > 0 && dynamicModel.getTy() == 1) ||
						dynamicModel.getPtgc().equals("看电影"))){ //地图
					holder.dynamicItemImageCardLayout.setVisibility(View.GONE);
					holder.dynamicItemMapCardLayout.setVisibility(View.VISIBLE);
					// The map card height is imageWidth - 4 * imageSpacing - locationHeight, e.g.
					// 1032 - 4 * 18 - 150 = 810, so the map and its place strip together stay no
					// taller than the square image card.
					holder.dynamicItemMapCard.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,imageWidth - imageSpacing * 4 - locationHeight));
					holder.dynamicItemLocationLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								locationHeight));
					if(!dynamicModel.getPtgc().equals("看电影")) {
						holder.dynamicItemLocationName.setText(dynamicModel.getPn());
						holder.dynamicItemLocationType.setText(dynamicModel.getPcn());

						// position % 3 picks one of the first three placeholder maps, varying them
						// across rows; departureMap needs at least three entries.
						int defaultMapType = position % 3;
						holder.dynamicItemImageMap.setImageResource(MapDefaultRes.departureMap[defaultMapType]);

						// A bitmap already held under the psi key is set at once; otherwise
						// ImageLoaderHelper loads psi with a callback given the same key.
						if (getBitmapByKey(dynamicModel.getPsi()) == null) {
							ImageLoaderHelper.GetInstance().display(holder.dynamicItemLocationImage, dynamicModel.getPsi(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),
									new ImageBitmapLoadCallBack(dynamicModel.getPsi()));

						} else {
							holder.dynamicItemLocationImage.setImageBitmap(getBitmapByKey(dynamicModel.getPsi()));
						}
						holder.locationCollectButton.setVisibility(View.VISIBLE);
						holder.locationCollectLine.setVisibility(View.VISIBLE);
						// An fo of 0 shows the place as not collected, and any other value as
						// collected.
						holder.locationCollectButton.setButtonSwitch(dynamicModel.getFo() == 0 ? false : true);
						holder.locationCollectButton.setOnClickListener(new DynamicAdapterLocationCollectClickListener(this,startIndex));
						holder.dynamicItemLocationLayout.setOnClickListener(new DynamicAdapterLocationClickListener(this,dynamicModel));
					}else{
						// Movie posts reuse the place strip for tgc and ct, show alb in the map
						// area and mi as the thumbnail, and hide the collect button and its
						// divider.
						holder.dynamicItemLocationName.setText(dynamicModel.getTgc());
						holder.dynamicItemLocationType.setText(dynamicModel.getCt());

						ImageLoaderHelper.GetInstance().display(holder.dynamicItemImageMap, dynamicModel.getAlb(), BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(),
								new ImageBitmapLoadCallBack(dynamicModel.getAlb()));

						ImageLoaderHelper.GetInstance().display(holder.dynamicItemLocationImage, dynamicModel.getMi(), BitmapDisplayConfigHelper.GetInstance().getMovieBitmapUtilsConfig(),
								new ImageBitmapLoadCallBack(dynamicModel.getMi()));

						holder.locationCollectButton.setVisibility(View.GONE);
						holder.locationCollectLine.setVisibility(View.GONE);
						// For movie posts, tapping the strip goes to the label-view listener
						// rather than the place listener.
						holder.dynamicItemLocationLayout.setOnClickListener(new DynamicLabelViewClickListener(this,startIndex));
					}

					// An empty label list hides the view, so a recycled row does not keep the
					// previous post's labels.
					if(labelIconIDs.size() == 0){
						holder.dynamicItemMapLabelView.setVisibility(View.GONE);
					}else{
						holder.dynamicItemMapLabelView.setVisibility(View.VISIBLE);
						holder.dynamicItemMapLabelView.setLabelsContents(labelIconIDs, labelColors, labelColorTypes, labelColorIDs);
						holder.dynamicItemMapLabelView.setOnLabelClick(new DynamicLabelFoldClickListener(this, startIndex));
						holder.dynamicItemMapLabelView.setOnClickListener(new DynamicMapClickListener(this,startIndex));
					}
				}else{ //图片
					holder.dynamicItemImageCardLayout.setVisibility(View.VISIBLE);
					holder.dynamicItemMapCardLayout.setVisibility(View.GONE);

					if(imgModels != null && imgModels.size() > 0){
						ImageModel firstImage = imgModels.get(0);
						if (getBitmapByKey(firstImage.getIid()) == null) {
							ImageLoaderHelper.GetInstance().display(holder.dynamicItemImage, firstImage.getUrl(),BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(),
									new CustomBitmapLoadCallBack(firstImage.getIid(),holder.dynamicItemImageLoadingProgressbar));

						} else {
							holder.dynamicItemImage.setImageBitmap(getBitmapByKey(firstImage.getIid()));
						}
					}else if (getBitmapByKey(dynamicModel.getAlb()) == null) {
						// Without images, the post's alb is shown in the image card, either loaded
						// or taken from the bitmap held under that key.
						ImageLoaderHelper.GetInstance().display(holder.dynamicItemImage, dynamicModel.getAlb(),BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(),
								new CustomBitmapLoadCallBack(dynamicModel.getAlb(),holder.dynamicItemImageLoadingProgressbar));
					}else{
						holder.dynamicItemImage.setImageBitmap(getBitmapByKey(dynamicModel.getAlb()));
					}

					// The main card is square, imageWidth on both sides.
					FrameLayout.LayoutParams imageCardLayoutParams = (FrameLayout.LayoutParams)holder.dynamicItemImageCard.getLayoutParams();
					imageCardLayoutParams.width = imageWidth;
					imageCardLayoutParams.height = imageWidth;
					holder.dynamicItemImageCard.setLayoutParams(imageCardLayoutParams);

					// With two or more images, two narrower cards sit under the main one. Card 2
					// is 2 * s narrower and shifted s right and 2 * s down; card 3 is 4 * s
					// narrower and shifted 2 * s right and 3 * s down, so both stay centred. With
					// s = 18 and width 1032 they are 996 and 960 wide.
					if(imgModels != null && imgModels.size() > 1){
						holder.dynamicItemImageCard2.setVisibility(View.VISIBLE);
						holder.dynamicItemImageCard3.setVisibility(View.VISIBLE);
						FrameLayout.LayoutParams imageCard2LayoutParams = (FrameLayout.LayoutParams)holder.dynamicItemImageCard2.getLayoutParams();
						FrameLayout.LayoutParams imageCard3LayoutParams = (FrameLayout.LayoutParams)holder.dynamicItemImageCard3.getLayoutParams();
						imageCard2LayoutParams.width = imageWidth - imageSpacing * 2;
						imageCard2LayoutParams.height = imageWidth;
						imageCard2LayoutParams.setMargins(imageSpacing, imageSpacing * 2, 0, 0);
						holder.dynamicItemImageCard2.setLayoutParams(imageCard2LayoutParams);
						imageCard3LayoutParams.width = imageWidth - imageSpacing * 4;
						imageCard3LayoutParams.height = imageWidth;
						imageCard3LayoutParams.setMargins(imageSpacing * 2, imageSpacing * 3, 0, 0);
						holder.dynamicItemImageCard3.setLayoutParams(imageCard3LayoutParams);

						holder.dynamicItemImageCountLayout.setVisibility(View.VISIBLE);
						holder.dynamicItemImageCount.setText(imgModels.size() + "");
					}else{
						// These are hidden explicitly so a recycled row from a multi-image post
						// does not keep its extra cards or count badge.
						holder.dynamicItemImageCard2.setVisibility(View.GONE);
						holder.dynamicItemImageCard3.setVisibility(View.GONE);
						holder.dynamicItemImageCountLayout.setVisibility(View.GONE);
					}

					if(labelIconIDs.size() == 0){
						holder.dynamicItemImageLabelView.setVisibility(View.GONE);
					}else{
						holder.dynamicItemImageLabelView.setVisibility(View.VISIBLE);
						holder.dynamicItemImageLabelView.setLabelsContents(labelIconIDs, labelColors, labelColorTypes, labelColorIDs);
						holder.dynamicItemImageLabelView.setOnLabelClick(new DynamicAdapterLabelClickListener(this,startIndex));
					}
				}

				//分享不设置计数器
				holder.dynamicItemShareButton.getButtonTextView().setText("");
				holder.dynamicItemShareButton.setOnClickListener(new DynamicAdapterShareClickListener(this, startIndex,holder));
				//设置评论按钮计数器
				holder.dynamicItemCommentButton.getButtonTextView().setText(dynamicModel.getCm() == 0 ? "0" : StringUtils.getFormatText(dynamicModel.getCm()+"","9999","+"));
				holder.dynamicItemCommentButton.setOnClickListener(new DynamicAdapterCommentClickListener(this,startIndex,holder));

				//是否已赞
				holder.dynamicItemPraiseButton.setButtonSwitch(dynamicModel.getPy() == 1 ? true : false);
				//设置点赞按钮计数器
				holder.dynamicItemPraiseButton.getButtonTextView().setText(dynamicModel.getPr() == 0 ? "0" : StringUtils.getFormatText(dynamicModel.getPr() + "","9999","+"));
				// Comment and praise counts of zero are set as "0" directly; other counts go
				// through StringUtils.getFormatText with "9999" and "+". A py of 1 turns the
				// praise button on and any other value turns it off, which also resets recycled
				// rows.
				holder.dynamicItemPraiseButton.setOnClickListener(new DynamicAdapterPraiseClickListener(this, startIndex, holder));

				break;
			case VIEW_TYPE_TIPS:
				// A fresh footer layout is inflated on every bind, ignoring convertView, so a
				// change of lastTipsType takes effect on the next bind. An unknown lastTipsType
				// leaves convertView as it was passed in.
				switch (lastTipsType) {
					case DynamicAdapter.TIPS_LAST:
						convertView = View.inflate(context.getApplicationContext(), R.layout.view_last_tips, null);
						break;
					case DynamicAdapter.TIPS_NET:
						convertView = View.inflate(context.getApplicationContext(), R.layout.view_net_tips, null);
						// Only the network-error footer gets a click listener.
						convertView.setOnClickListener(new DynamicAdapterNetworkSettingsClickListener(this));
						break;
					case DynamicAdapter.TIPS_NOTHING_NEW_LAST:
						convertView = View.inflate(context.getApplicationContext(), R.layout.view_nothing_new_last_tips, null);
						break;
				}
				break;
			case VIEW_TYPE_RECOMMEND:
				RecommendedHolder recommendedHolder = null;
				if(convertView == null){
					convertView = View.inflate(context.getApplicationContext(), R.layout.view_recommend_friends_box, null);
					recommendedHolder = new RecommendedHolder();
					x.view().inject(recommendedHolder, convertView);
					convertView.setTag(recommendedHolder);
				}else{
					recommendedHolder = (RecommendedHolder) convertView.getTag();
				}
				RecommendFriendsAdapter recommendFriendsAdapter = null;
				int groupIndex = 0;
				// Group index of this recommend row, counted without the upload rows (rel): rel 4 or
				// below is 0; otherwise (rel - 4) / 10 + 1, so rel 14 gives 2.
				if(position - GlobalVariable.uploadNothingNewDataList.size() > 4){
					groupIndex = (position - GlobalVariable.uploadNothingNewDataList.size() - 4) / 10 + 1;
				}
				// One friends adapter is cached per group index, so rebinding the same
				// recommendation row keeps the same users instead of drawing new ones.
				if((recommendFriendsAdapter = (RecommendFriendsAdapter) getObjectByKey(groupIndex + "")) == null){
					// With more than five users, five distinct ones are drawn at random by
					// removing each pick from a copy, which leaves recommendUsers untouched. Five
					// or fewer are shown in full from the list itself.
					if(recommendUsers.size() > 5){
						List<UserInforModel> randomUserInforModels = new ArrayList<>(recommendUsers);
						List<UserInforModel> userInforModels = new ArrayList<>();
						for(int index = 0;index < 5;index ++){
							// The truncated product is an index in [0, size), e.g. 0.73 * 8 = 5.84
							// gives 5.
							int random = (int)(Math.random() * randomUserInforModels.size());
							userInforModels.add(randomUserInforModels.get(random));
							randomUserInforModels.remove(random);
						}
						recommendFriendsAdapter = new RecommendFriendsAdapter(context, userInforModels);
					}else{
						recommendFriendsAdapter = new RecommendFriendsAdapter(context, recommendUsers);
					}
					// The key is the group index as a string, e.g. "2", stored through the
					// inherited object cache.
					addObjectToCache(groupIndex + "",recommendFriendsAdapter);
					recommendedHolder.recommendedItemListView.setAdapter(recommendFriendsAdapter);
				}else{
					recommendedHolder.recommendedItemListView.setAdapter(recommendFriendsAdapter);
				}

				recommendedHolder.recommendedItemListView.setHasFixedSize(true);
				// A fresh horizontal layout manager is set on each bind; a LinearLayoutManager may
				// belong to only one RecyclerView, so one instance could not serve several
				// recommendation rows.
				layoutManager = new LinearLayoutManager(context);
				layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				recommendedHolder.recommendedItemListView.setLayoutManager(layoutManager);

				recommendedHolder.recommendedItemMore.setOnClickListener(new DynamicAdapterRecommendedMoreClickListener(this));
				break;
			case VIEW_TYPE_NOTHING_NEW:
				DynamicItemHolder nothingNewHolder = null;
				// Upload rows use the same item layout and holder class as post rows, but are
				// recycled separately under their own view type.
				if(convertView == null){
					convertView = View.inflate(context.getApplicationContext(),R.layout.view_dynamic_item, null);
					nothingNewHolder = new DynamicItemHolder();
					x.view().inject(nothingNewHolder, convertView);
					convertView.setTag(nothingNewHolder);
				}else{
					nothingNewHolder = (DynamicItemHolder) convertView.getTag();
				}
				nothingNewHolder.dynamicItemTopPadding.setVisibility(position == 0 ?
						View.VISIBLE : View.GONE);

				// Upload rows occupy the first positions, so position indexes the upload list
				// directly. Each entry must contain status, type and sct, since toString is called
				// on them without a containsKey check.
				Map<String,Object> nothingNewMap = GlobalVariable.uploadNothingNewDataList.get(position);
				// Name and icon come from SPUtils rather than the entry; the stored icon path is
				// loaded, and the stored user guid serves as its bitmap key.
				String localIconPath = SPUtils.getString(context.getApplicationContext(), SPUtils.PERSIONINFO_ICONPATH, "");
				String defaultUserIconKey  = SPUtils.getString(context.getApplicationContext(),SPUtils.USERGUID,"");
				if(getBitmapByKey(defaultUserIconKey) == null){
					ImageLoaderHelper.GetInstance().display(nothingNewHolder.dynamicItemUserIcon, localIconPath,BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(), new IconBitmapLoadCallBack(defaultUserIconKey));

				}else{
					nothingNewHolder.dynamicItemUserIcon.setImageBitmap(getBitmapByKey(defaultUserIconKey));
				}

				nothingNewHolder.dynamicItemUserName.setText(SPUtils.getString(context.getApplicationContext(),SPUtils.PERSIONINFO_NICKNAME, ""));
				// A status of "1" shows the resend text in red; any other status shows the sending
				// text in the theme green.
				if(nothingNewMap.get("status").toString().equals("1")){
					nothingNewHolder.dynamicItemUserDateCity.setText("重新发送");
					nothingNewHolder.dynamicItemUserDateCity.setTextColor(0xffeb0000);
				}else{
					nothingNewHolder.dynamicItemUserDateCity.setText("发送中...");
					nothingNewHolder.dynamicItemUserDateCity.setTextColor(context.getResources().getColor(R.color.triphare_green_color));
				}
				final List<Integer> nothingNewLabelIconIDs = new ArrayList<>();
				final List<String> nothingNewLabelColors = new ArrayList<>();
				final List<Integer> nothingNewLabelColorTypes = new ArrayList<>();
				final List<String> nothingNewLabelColorIDs = new ArrayList<>();

				// Same label rules as post rows, read from map keys, with type "0" for the date or
				// trip kind. Here the subcategory label does not depend on the movie category or
				// on images, and companions are detected from fidnn.
				if(nothingNewMap.get("type").toString().equals("0")){
					nothingNewLabelIconIDs.add(nothingNewMap.get("sct").toString().length() == 0 ? R.drawable.departure_item_engagement_icon : R.drawable.departure_item_together_icon);
					nothingNewLabelColors.add(nothingNewMap.get("sct").toString().length() == 0 ? "想 约会" : "想 结伴");
					nothingNewLabelColorTypes.add(0);
					nothingNewLabelColorIDs.add("");
					String timePrefixTips = nothingNewMap.get("sct").toString().length() == 0 ? "约会时间：" : "结伴时间：";
					if(nothingNewMap.containsKey("st") && nothingNewMap.get("st").toString().length() > 0){
						nothingNewLabelIconIDs.add(R.drawable.departure_item_date_icon);
						// The last nine characters of st are dropped, so st must hold at least
						// nine.
						nothingNewLabelColors.add(timePrefixTips + nothingNewMap.get("st").toString().substring(0, nothingNewMap.get("st").toString().length() - 9));
						nothingNewLabelColorTypes.add(1);
						nothingNewLabelColorIDs.add("");
					}
					if(nothingNewMap.containsKey("ptgc") && nothingNewMap.get("ptgc").toString().length() > 0){
						nothingNewLabelIconIDs.add(0);
						nothingNewLabelColors.add(nothingNewMap.get("ptgc").toString());
						nothingNewLabelColorTypes.add(7);
						nothingNewLabelColorIDs.add(nothingNewMap.get("ptgic").toString());
					}
					if(nothingNewMap.containsKey("tgc") && nothingNewMap.get("tgc").toString().length() > 0){
						nothingNewLabelIconIDs.add(0);
						nothingNewLabelColors.add(nothingNewMap.get("tgc").toString());
						nothingNewLabelColorTypes.add(2);
						nothingNewLabelColorIDs.add(nothingNewMap.get("tgic").toString());
					}
					if(nothingNewMap.containsKey("sct") && nothingNewMap.get("sct").toString().length() > 0){
						nothingNewLabelIconIDs.add(R.drawable.departure_item_start_icon);
						nothingNewLabelColors.add("出发地：" + nothingNewMap.get("sct").toString());
						nothingNewLabelColorTypes.add(3);
						nothingNewLabelColorIDs.add("");

						if(nothingNewMap.containsKey("ect") && nothingNewMap.get("ect").toString().length() > 0){
							nothingNewLabelIconIDs.add(R.drawable.departure_item_end_icon);
							nothingNewLabelColors.add("目的地：" + nothingNewMap.get("ect").toString());
							nothingNewLabelColorTypes.add(4);
							nothingNewLabelColorIDs.add("");
						}
					}else{
						if(nothingNewMap.containsKey("ect") && nothingNewMap.get("ect").toString().length() > 0){
							nothingNewLabelIconIDs.add(R.drawable.departure_item_end_icon);
							nothingNewLabelColors.add("约会地：" + nothingNewMap.get("ect").toString());
							nothingNewLabelColorTypes.add(4);
							nothingNewLabelColorIDs.add("");
						}
					}
				}else{
					if(nothingNewMap.containsKey("ptgc") && nothingNewMap.get("ptgc").toString().length() > 0){
						nothingNewLabelIconIDs.add(0);
						nothingNewLabelColors.add(nothingNewMap.get("ptgc").toString());
						nothingNewLabelColorTypes.add(7);
						nothingNewLabelColorIDs.add(nothingNewMap.get("ptgic").toString());
					}
					if(nothingNewMap.containsKey("tgc") && nothingNewMap.get("tgc").toString().length() > 0){
						nothingNewLabelIconIDs.add(0);
						nothingNewLabelColors.add(nothingNewMap.get("tgc").toString());
						nothingNewLabelColorTypes.add(2);
						nothingNewLabelColorIDs.add(nothingNewMap.get("tgic").toString());
					}
					if(nothingNewMap.containsKey("fidnn") && nothingNewMap.get("fidnn").toString().length() > 0){
						nothingNewLabelIconIDs.add(R.drawable.note_item_friends_icon);
						nothingNewLabelColors.add("同行好友");
						nothingNewLabelColorTypes.add(5);
						nothingNewLabelColorIDs.add("");
					}
					if(nothingNewMap.containsKey("pn") && nothingNewMap.get("pn").toString().length() > 0){
						nothingNewLabelIconIDs.add(R.drawable.note_item_location_icon);
						nothingNewLabelColors.add(nothingNewMap.get("pn").toString());
						nothingNewLabelColorTypes.add(6);
						nothingNewLabelColorIDs.add("");
					}
				}
				List<String> imgesUrls = (List<String>) nothingNewMap.get("img.img");
				// The upload map card needs ps, pn, type "1" and no image URLs; there is no movie
				// case here.
				if(nothingNewMap.containsKey("ps") && nothingNewMap.get("ps").toString().length() > 0 && nothingNewMap.containsKey("pn") &&
						nothingNewMap.get("pn").toString().length() > 0 && nothingNewMap.containsKey("type") && nothingNewMap.get("type").toString().equals("1")  && (imgesUrls == null || imgesUrls.size() == 0)){
					nothingNewHolder.dynamicItemImageCardLayout.setVisibility(View.GONE);
					nothingNewHolder.dynamicItemMapCardLayout.setVisibility(View.VISIBLE);
					nothingNewHolder.dynamicItemMapCard.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth - imageSpacing * 4 - locationHeight));
					nothingNewHolder.dynamicItemLocationLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							locationHeight));
					nothingNewHolder.dynamicItemLocationName.setText(nothingNewMap.get("pn").toString());
					nothingNewHolder.dynamicItemLocationType.setText(nothingNewMap.get("pcn").toString());
					if(nothingNewMap.containsKey("psi")){
						// The placeholder map is chosen by the length of psi % 3 instead of by
						// position.
						int defaultMapType = nothingNewMap.get("psi").toString().length() % 3;
						nothingNewHolder.dynamicItemImageMap.setImageResource(MapDefaultRes.departureMap[defaultMapType]);

						if (getBitmapByKey(nothingNewMap.get("psi").toString()) == null) {
							ImageLoaderHelper.GetInstance().display(nothingNewHolder.dynamicItemLocationImage, nothingNewMap.get("psi").toString(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),
									new ImageBitmapLoadCallBack(nothingNewMap.get("psi").toString()));

						} else {
							nothingNewHolder.dynamicItemLocationImage.setImageBitmap(getBitmapByKey(nothingNewMap.get("psi").toString()));
						}
					}

					// The collect button is forced off, and no click listeners are set on upload
					// rows.
					nothingNewHolder.locationCollectButton.setButtonSwitch(false);

					if(nothingNewLabelIconIDs.size() == 0){
						nothingNewHolder.dynamicItemMapLabelView.setVisibility(View.GONE);
					}else{
						nothingNewHolder.dynamicItemMapLabelView.setVisibility(View.VISIBLE);
						nothingNewHolder.dynamicItemMapLabelView.setLabelsContents(nothingNewLabelIconIDs, nothingNewLabelColors, nothingNewLabelColorTypes, nothingNewLabelColorIDs);
					}
				}else{ //图片
					nothingNewHolder.dynamicItemImageCardLayout.setVisibility(View.VISIBLE);
					nothingNewHolder.dynamicItemMapCardLayout.setVisibility(View.GONE);
					// img.img holds image URLs; the first URL is both the load source and the
					// bitmap key, and an upload without images shows default_image.
					if(imgesUrls != null && imgesUrls.size() > 0){
						if (getBitmapByKey(imgesUrls.get(0)) == null) {
							ImageLoaderHelper.GetInstance().display(nothingNewHolder.dynamicItemImage, imgesUrls.get(0),BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(),
									new CustomBitmapLoadCallBack(imgesUrls.get(0),nothingNewHolder.dynamicItemImageLoadingProgressbar));

						} else {
							nothingNewHolder.dynamicItemImage.setImageBitmap(getBitmapByKey(imgesUrls.get(0)));
						}
					}else{
						nothingNewHolder.dynamicItemImage.setImageResource(R.drawable.default_image);
					}

					FrameLayout.LayoutParams imageCardLayoutParams = (FrameLayout.LayoutParams)nothingNewHolder.dynamicItemImageCard.getLayoutParams();
					imageCardLayoutParams.width = imageWidth;
					imageCardLayoutParams.height = imageWidth;
					nothingNewHolder.dynamicItemImageCard.setLayoutParams(imageCardLayoutParams);

					// Same stacked-card geometry and count badge as the post rows above.
					if(imgesUrls != null && imgesUrls.size() > 1){
						nothingNewHolder.dynamicItemImageCard2.setVisibility(View.VISIBLE);
						nothingNewHolder.dynamicItemImageCard3.setVisibility(View.VISIBLE);
						FrameLayout.LayoutParams imageCard2LayoutParams = (FrameLayout.LayoutParams)nothingNewHolder.dynamicItemImageCard2.getLayoutParams();
						FrameLayout.LayoutParams imageCard3LayoutParams = (FrameLayout.LayoutParams)nothingNewHolder.dynamicItemImageCard3.getLayoutParams();
						imageCard2LayoutParams.width = imageWidth - imageSpacing * 2;
						imageCard2LayoutParams.height = imageWidth;
						imageCard2LayoutParams.setMargins(imageSpacing, imageSpacing * 2, 0, 0);
						nothingNewHolder.dynamicItemImageCard2.setLayoutParams(imageCard2LayoutParams);
						imageCard3LayoutParams.width = imageWidth - imageSpacing * 4;
						imageCard3LayoutParams.height = imageWidth;
						imageCard3LayoutParams.setMargins(imageSpacing * 2, imageSpacing * 3, 0, 0);
						nothingNewHolder.dynamicItemImageCard3.setLayoutParams(imageCard3LayoutParams);

						nothingNewHolder.dynamicItemImageCountLayout.setVisibility(View.VISIBLE);
						nothingNewHolder.dynamicItemImageCount.setText(imgesUrls.size() + "");
					}else{
						nothingNewHolder.dynamicItemImageCard2.setVisibility(View.GONE);
						nothingNewHolder.dynamicItemImageCard3.setVisibility(View.GONE);
						nothingNewHolder.dynamicItemImageCountLayout.setVisibility(View.GONE);
					}

					if(nothingNewLabelIconIDs.size() == 0){
						nothingNewHolder.dynamicItemImageLabelView.setVisibility(View.GONE);
					}else{
						nothingNewHolder.dynamicItemImageLabelView.setVisibility(View.VISIBLE);
						nothingNewHolder.dynamicItemImageLabelView.setLabelsContents(nothingNewLabelIconIDs, nothingNewLabelColors, nothingNewLabelColorTypes, nothingNewLabelColorIDs);
					}
				}
				//分享不设置计数器
				nothingNewHolder.dynamicItemShareButton.getButtonTextView().setText("");
				//设置评论按钮计数器
				nothingNewHolder.dynamicItemCommentButton.getButtonTextView().setText("0");
				//是否已赞
				nothingNewHolder.dynamicItemPraiseButton.setButtonSwitch(false);
				//设置点赞按钮计数器
				nothingNewHolder.dynamicItemPraiseButton.getButtonTextView().setText("0");
				break;
		}
		// For VIEW_TYPE_OTHER no case matches, and convertView is returned as it was passed.
		return convertView;
	}

	public class DynamicItemHolder{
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
		@ViewInject(R.id.dynamic_item_map_label_view)
		public LabelFoldView dynamicItemMapLabelView;
		@ViewInject(R.id.dynamic_item_map)
		public ImageView dynamicItemImageMap;
		@ViewInject(R.id.dynamic_item_map_card)
		public FrameLayout dynamicItemMapCard;
		@ViewInject(R.id.dynamic_item_map_loading_progressbar)
		public RoundProgressBar dynamicItemMapLoadingProgressbar;
		@ViewInject(R.id.dynamic_item_location_layout)
		public LinearLayout dynamicItemLocationLayout;
		@ViewInject(R.id.dynamic_item_location_image)
		public ImageView dynamicItemLocationImage;
		@ViewInject(R.id.dynamic_item_location_name)
		public TextView dynamicItemLocationName;
		@ViewInject(R.id.dynamic_item_location_type)
		public TextView dynamicItemLocationType;
		@ViewInject(R.id.dynamic_item_map_card_layout)
		public LinearLayout dynamicItemMapCardLayout;
		@ViewInject(R.id.dynamic_item_image_label_view)
		public LabelFoldView dynamicItemImageLabelView;
		@ViewInject(R.id.dynamic_item_image)
		public ImageView dynamicItemImage;
		@ViewInject(R.id.dynamic_item_image_card)
		public FrameLayout dynamicItemImageCard;
		@ViewInject(R.id.dynamic_item_image_loading_progressbar)
		public RoundProgressBar dynamicItemImageLoadingProgressbar;
		@ViewInject(R.id.dynamic_item_image_card2)
		public View dynamicItemImageCard2;
		@ViewInject(R.id.dynamic_item_image_card3)
		public View dynamicItemImageCard3;
		@ViewInject(R.id.dynamic_item_image_card_layout)
		public FrameLayout dynamicItemImageCardLayout;
		@ViewInject(R.id.dynamic_item_image_count)
		public TextView dynamicItemImageCount;
		@ViewInject(R.id.dynamic_item_image_count_layout)
		public LinearLayout dynamicItemImageCountLayout;
		@ViewInject(R.id.dynamic_item_share_button)
		public ElasticityButton dynamicItemShareButton;
		@ViewInject(R.id.dynamic_item_comment_button)
		public ElasticityButton dynamicItemCommentButton;
		@ViewInject(R.id.dynamic_item_praise_button)
		public ElasticityButton dynamicItemPraiseButton;
		@ViewInject(R.id.dynamic_item_location_collect)
		private ElasticityButton locationCollectButton;
		@ViewInject(R.id.dynamic_item_location_collect_line)
		private View locationCollectLine;
	}

	/**
	 * Views of view_recommend_friends_box: the more link and the horizontal RecyclerView of
	 * recommended users.
	 */
	public class RecommendedHolder{
		@ViewInject(R.id.view_dynamic_recommended_item_more)
		public TextView recommendedItemMore;
		@ViewInject(R.id.view_dynamic_recommended_item_listview)
		public RecyclerView recommendedItemListView;
	}
}
