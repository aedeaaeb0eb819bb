/*
 * Binds a list of StartJourneyItemModel posts to rows of item_start_journey_adapter. Each getView
 * call fills the recycled holder with the poster's icon, name label, type, times, route, text, an
 * image area, and share, praise and comment buttons. Images are first looked up with
 * getBitmapByPath from BaseImageListAdapter and are loaded with ImageLoaderHelper only when that
 * returns null. Taps are forwarded with the row position to the StartJourneyAdapterDelegate, which
 * is the Context given to the constructor. The data list is held by reference, so getCount and
 * getView always read the caller's current list.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.StartJourneyAdapter.StartJourneyAdapterDelegate;
import com.welmenix.config.LabelRes;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.controls.TextViewFixTouchConsume;
import com.welmenix.model.ImageModel;
import com.welmenix.model.StartJourneyItemModel;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.LabelUtil;
import com.welmenix.util.LabelUtil.LabelStringDelegate;
import com.welmenix.util.StringUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.util.Tool;
import com.welmenix.view.CircularImageView;

import java.util.ArrayList;
import java.util.List;

/**
* ******************************************************
* @文件名称 : ExlporeStartJourneyAdapter.java
* @文件描述 : 动态adapter
* ******************************************************
*/
public class ExlporeStartJourneyAdapter extends BaseImageListAdapter {
	public Context mContext;

	private RelationButtonCallback relationButtonCallback = null;

	/**
	 * Replaced by the constructor's list reference, so changes the caller makes to that list
	 * appear after the adapter is refreshed.
	 */
	private List<StartJourneyItemModel> departureRelationData = new ArrayList<>();

	private boolean showButton = false;
	private StartJourneyAdapterDelegate delegate = null;

	public ExlporeStartJourneyAdapter(Context c, List<StartJourneyItemModel> data, boolean showButton) {
		mContext = c;
		departureRelationData = data;
		this.showButton = showButton;
		this.attentionButtonWidth = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_width);
		this.attentionButtonHeight = (int) mContext.getResources().getDimension(R.dimen.arc_attention_button_height);
		// The cast requires the Context to implement StartJourneyAdapterDelegate; any other
		// Context throws ClassCastException here.
		this.delegate = (StartJourneyAdapterDelegate)c;
	}

	/**
	 * These fields are declared after the constructor but are still set by it. Field initializers
	 * run before the constructor body, so these zeros do not overwrite the dimension values.
	 */
	private int attentionButtonWidth = 0;
	private int attentionButtonHeight = 0;

	@Override
	public int getCount() {
		return departureRelationData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the model; callers that need the post read it
		// from the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		StartJourneyHolder startJourneyHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_start_journey_adapter, null);
			startJourneyHolder = new StartJourneyHolder();
			ViewUtils.inject(startJourneyHolder, convertView);
			// The holder rides on the view's tag so recycled rows skip inflation and injection.
			convertView.setTag(startJourneyHolder);
		} else {
			startJourneyHolder = (StartJourneyHolder) convertView.getTag();
		}

		final StartJourneyItemModel sjim = departureRelationData.get(position);

		// imageview -- cache
		if (getBitmapByPath(sjim.getFu()) == null) {
			// When getBitmapByPath has nothing for getFu(), the icon is loaded with an
			// ImageBitmapLoadCallBack built from the same getFu() value; otherwise the returned
			// bitmap is set directly.
			ImageLoaderHelper.GetInstance().display(
					startJourneyHolder.startJourneyItemInforUserIcon, sjim.getFu(), BitmapDisplayConfigHelper.GetInstance()
							.getIconBitmapUtilsConfig(), new ImageBitmapLoadCallBack(sjim.getFu()));
		} else {
			startJourneyHolder.startJourneyItemInforUserIcon.setImageBitmap(getBitmapByPath(sjim.getFu()));
		}

		// Only the first row drops the top spacer and divider. The else branch restores them
		// because a recycled view may have been row 0.
		if (position == 0) {
			startJourneyHolder.triphareItemPaddingTop.setVisibility(View.GONE);
			startJourneyHolder.triphareItemPaddingTopLine.setVisibility(View.GONE);
		} else {
			startJourneyHolder.triphareItemPaddingTop.setVisibility(View.VISIBLE);
			startJourneyHolder.triphareItemPaddingTopLine.setVisibility(View.VISIBLE);
		}

		// 点击用户头像
		startJourneyHolder.startJourneyItemInforUserIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is final and the listener is replaced on every bind, so a recycled row
				// reports its current position, not the one it was built for.
				delegate.onClickStartJourneyUserIcon(position);
			}
		});

		// The label icon is looked up by getTgid() in LabelRes.labelIcon, falling back to the
		// entry under key -100 when the id has no entry.
		LabelUtil.setDepartureTitleString(mContext, startJourneyHolder.startJourneyItemInforUserName,
				new LabelStringDelegate() {

					@Override
					public void onClickLabelString(String tgid) {
						delegate.onClickStartJourneyLabel(position, tgid);
					}
				}, sjim.getNn(), sjim.getTgc(),
				LabelRes.labelIcon.containsKey(sjim.getTgid()) ? LabelRes.labelIcon.get(sjim.getTgid()).toString()
						: LabelRes.labelIcon.get(-100).toString());

		// An empty getSct() string selects the engagement icon and the 约会 text; any non-empty
		// value selects the together icon and 结伴.
		startJourneyHolder.startJourneyItemInforTypeIcon
				.setImageResource(sjim.getSct().toString().length() == 0 ? R.drawable.departrue_item_engagement_icon
						: R.drawable.departrue_item_together_icon);
		startJourneyHolder.startJourneyItemInforType.setText(sjim.getSct().toString().length() == 0 ? "约会" : "结伴");

		startJourneyHolder.startJourneyItemInforUserDate.setText(Tool.publishTime(sjim.getRt()));
		startJourneyHolder.startJourneyItemInforUserLocation.setText(sjim.getCtn());

		// 设置日期格式
		startJourneyHolder.startJourneyItemDate.setText(StringUtil.getStartEndTimeString(sjim.getSt(), null, true));
		// 路线
		startJourneyHolder.startJourneyItemRoute.setText(sjim.getRouteName());

		// Null and empty descriptions both hide the contents view, so a reused row never shows the
		// previous post's text.
		if (sjim.getDc() != null && sjim.getDc().length() > 0) {
			startJourneyHolder.startJourneyItemContents.setVisibility(View.VISIBLE);
			startJourneyHolder.startJourneyItemContents.setText(sjim.getDc());
		} else {
			startJourneyHolder.startJourneyItemContents.setVisibility(View.GONE);
		}

		// All image containers are hidden first, and the branches below re-show only what this
		// post needs; without this, a recycled row would keep the previous post's images visible.
		startJourneyHolder.startJourneyItemImageLayout.setVisibility(View.GONE);
		startJourneyHolder.startJourneyItemImageLine1.setVisibility(View.GONE);
		startJourneyHolder.startJourneyItemImageLine2.setVisibility(View.GONE);
		startJourneyHolder.startJourneyItemImageLine3.setVisibility(View.GONE);

		startJourneyHolder.startJourneyItemImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delegate.onClickStartJourneyShowImage(0, position);
			}
		});

		startJourneyHolder.startJourneyItemMenuIconLinearLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delegate.onClickStartJourneyShowMenu(position);
			}
		});

		// 如果有一张或多张图片，显示图片
		if (sjim.getImg() != null && sjim.getImg().size() > 0) {
			// 一张图片
			if (sjim.getImg().size() == 1) {
				startJourneyHolder.startJourneyItemImageLayout.setVisibility(View.VISIBLE);
				ImageView imageView = (ImageView) startJourneyHolder.startJourneyItemImageLayout.getChildAt(0);

				// A single image spans the screen width and keeps its aspect ratio, capped at 66%
				// of screen height. For example, a 1080 by 1920 screen with getWi() 540 and
				// getHi() 400 gives scale 2 and height 800, under the cap of about 1267; getHi()
				// 1000 would give 2000, which is cut to the cap.
				double maxHeight = DeviceInfor.heightScreen * 0.66f;
				double scale = DeviceInfor.widthScreen / sjim.getWi();

				// 长和宽
				double layoutWidth = DeviceInfor.widthScreen;
				double layoutHeigth = sjim.getHi() * scale;
				if (layoutHeigth > maxHeight) {
					layoutHeigth = maxHeight;
				}
				imageView.setLayoutParams(new LayoutParams((int) layoutWidth, (int) layoutHeigth));
				// The lookup uses getIid() while the load fetches getUrl(), and the callback is
				// built with getIid(), the same value used for the lookup.
				if (getBitmapByPath(sjim.getImg().get(0).getIid()) == null) {
					ImageLoaderHelper.GetInstance().display(imageView, sjim.getImg().get(0).getUrl(),
							BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(),
							new ImageBitmapLoadCallBack(sjim.getImg().get(0).getIid()));
				} else {
					imageView.setImageBitmap(getBitmapByPath(sjim.getImg().get(0).getIid()));
				}
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// For a single image the image index is always 0.
						delegate.onClickStartJourneyShowImage(position, 0);
					}
				});
			} else {

				List<ImageModel> imgs = sjim.getImg();

				int imgPadding = (int) mContext.getResources().getDimension(R.dimen.start_journey_item_padding);
				int imgPaddingItem = (int) mContext.getResources().getDimension(R.dimen.start_journey_item_image_padding);
				// 显示图片
				if (imgs != null && imgs.size() > 0) {
					// Three square cells fit one row: the screen width minus twice each padding,
					// divided by 3. With a 1080 screen and paddings 30 and 6 this gives (1080 - 60
					// - 12) / 3 = 336.
					int imgWidth = (int) ((DeviceInfor.widthScreen - (imgPadding << 1) - (imgPaddingItem << 1)) / 3f);
					int count = 0;
					// 四张图片时的情况
					if (imgs.size() == 4) {
						// Four images form a 2 by 2 block inside the three-column rows. Slots 0,
						// 1, 3 and 4 get images, the third column of each row (slots 2 and 5) is
						// cleared, and the third row stays hidden.
						startJourneyHolder.startJourneyItemImageLine1.setVisibility(View.VISIBLE);
						startJourneyHolder.startJourneyItemImageLine2.setVisibility(View.VISIBLE);
						List<ImageView> imgList = new ArrayList<ImageView>();
						// Only children 0, 2 and 4 of each row are taken as image cells.
						imgList.add((ImageView) startJourneyHolder.startJourneyItemImageLine1.getChildAt(0));
						imgList.add((ImageView) startJourneyHolder.startJourneyItemImageLine1.getChildAt(2));
						imgList.add((ImageView) startJourneyHolder.startJourneyItemImageLine1.getChildAt(4));
						imgList.add((ImageView) startJourneyHolder.startJourneyItemImageLine2.getChildAt(0));
						imgList.add((ImageView) startJourneyHolder.startJourneyItemImageLine2.getChildAt(2));
						imgList.add((ImageView) startJourneyHolder.startJourneyItemImageLine2.getChildAt(4));
						for (int i = 0; i < 6; i++) {
							// 图片为两行三列
							if ((i == 2) || (i == 5)) {
								imgList.get(i).setImageBitmap(null);
								imgList.get(i).setOnClickListener(null);
							} else {
								LayoutParams layoutParams = new LayoutParams(imgWidth, imgWidth);
								imgList.get(i).setLayoutParams(layoutParams);
								// The slot index goes in the tag so the listener can tell which
								// cell was tapped, while count separately walks imgs 0 to 3 across
								// the four filled slots.
								imgList.get(i).setTag(i);
								// 点击图片事件
								imgList.get(i).setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										int postion = (Integer) v.getTag();
										// Maps the slot to the image index by skipping empty slot
										// 2: slots 3 and 4 become images 2 and 3.
										if (postion > 2) {
											postion -= 1;
										}
										delegate.onClickStartJourneyShowImage(position, postion);
									}
								});
								if (getBitmapByPath(imgs.get(count).getIid()) == null) {
									ImageLoaderHelper.GetInstance().display(imgList.get(i), imgs.get(count).getUrl(),
											BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),
											new ImageBitmapLoadCallBack(imgs.get(count).getIid()));
								} else {
									imgList.get(i).setImageBitmap(getBitmapByPath(imgs.get(count).getIid()));
								}
								count++;
							}
						}
					} else {
						// Two, three, or five to nine images fill the rows in order, three per
						// row. Images past the ninth are not shown, and a row becomes visible only
						// when it gets at least one image.
						List<LinearLayout> linearLayoutList = new ArrayList<LinearLayout>();

						linearLayoutList.add(startJourneyHolder.startJourneyItemImageLine1);
						linearLayoutList.add(startJourneyHolder.startJourneyItemImageLine2);
						linearLayoutList.add(startJourneyHolder.startJourneyItemImageLine3);
						// One LayoutParams object serves every cell, since all cells share the
						// same square size.
						LayoutParams layoutParams = new LayoutParams(imgWidth, imgWidth);
						for (int i = 0; i < 9; i++) {
							// Cell i sits in row i / 3 at child (i % 3) * 2, so i = 4 gives row 1,
							// child 2.
							ImageView childImg = (ImageView) linearLayoutList.get(i / 3).getChildAt(((i % 3) << 1));
							// Cells past the last image are cleared and lose their listener, so a
							// recycled row neither shows nor opens an old image.
							if (i >= imgs.size()) {
								childImg.setImageBitmap(null);
								childImg.setOnClickListener(null);
							} else {
								// 每行最多三个元素
								if (linearLayoutList.get(i / 3).getVisibility() != View.VISIBLE) {
									linearLayoutList.get(i / 3).setVisibility(View.VISIBLE);
								}
								childImg.setLayoutParams(layoutParams);
								// Here the tag is the image index itself, so the click handler
								// needs no remapping.
								childImg.setTag(i);
								childImg.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										int uri = (Integer) v.getTag();
										delegate.onClickStartJourneyShowImage(position, uri);
									}
								});
								if (getBitmapByPath(imgs.get(i).getIid()) == null) {
									ImageLoaderHelper.GetInstance().display(childImg, imgs.get(i).getUrl(),
											BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),
											new ImageBitmapLoadCallBack(imgs.get(i).getIid()));
								} else {
									childImg.setImageBitmap(getBitmapByPath(imgs.get(i).getIid()));

								}
							}
						}
					}
				}
			}
		}

		if (sjim.getEct().length() == 0) {
			long startMillis = TimeUtil.getTimeInMillis(sjim.getSt(), "yyyy-MM-dd HH:mm:ss");
			// 出发时间过了一天确认为已经过期
			if (startMillis + 86400000L < System.currentTimeMillis()) {

			}
		} else {
			// 结束时间过了，确认为过期
			long endMillis = TimeUtil.getTimeInMillis(sjim.getEct(), "yyyy-MM-dd HH:mm:ss");
			if (endMillis < System.currentTimeMillis()) {

			}
		}

		// Share is reset to its text and default status on every bind, since the view may be
		// recycled.
		startJourneyHolder.startJourneyItemShareButton.getButtonText().setText("分享");
		startJourneyHolder.startJourneyItemShareButton
				.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
		
		// A final copy of the holder is made so the listeners below can pass their button to the
		// delegate.
		final StartJourneyHolder holder = startJourneyHolder;
		startJourneyHolder.startJourneyItemShareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delegate.onClickStartJourneyShare(position, holder.startJourneyItemShareButton);
			}
		});

		// 设置赞
		if (sjim.getPy() == 0) {
			// getPy() 0 selects the default status and 1 the switching status; other values set
			// nothing here.
			startJourneyHolder.startJourneyItemPraiseButton
					.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
		} else if (sjim.getPy() == 1) {
			startJourneyHolder.startJourneyItemPraiseButton
					.setButtonStatus(ImageTextButton.SWITCHING_STATUS);
		}

		// A zero count shows the word 赞; otherwise the count as a string is passed to
		// StringUtil.getFormatText with "9999" and "+".
		startJourneyHolder.startJourneyItemPraiseButton.getButtonText().setText(
				sjim.getPr() == 0 ? "赞" : StringUtil.getFormatText("" + sjim.getPr(), "9999", "+"));
		startJourneyHolder.startJourneyItemPraiseButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delegate.onClickStartJourneyPraise(position, holder.startJourneyItemPraiseButton);
			}
		});

		startJourneyHolder.startJourneyItemCommentButton
				.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
		// The comment button is reset to default on each bind and shows 评论 for zero, or else the
		// count formatted the same way as praise.
		startJourneyHolder.startJourneyItemCommentButton.getButtonText().setText(
				sjim.getCm() == 0?"评论":StringUtil.getFormatText("" + sjim.getCm(), "9999", "+"));
		startJourneyHolder.startJourneyItemCommentButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delegate.onClickStartJourneyComment(position, holder.startJourneyItemCommentButton);
			}
		});

		return convertView;
	}

	/**
	 * Callback interface taking a row position, stored by setRelationButtonCallback.
	 */
	public interface RelationButtonCallback {
		public void onClickListener(int position);
	}

	/**
	 * Static holder whose public fields ViewUtils.inject fills from the layout ids in the
	 * annotations.
	 */
	public static class StartJourneyHolder {

		@ViewInject(R.id.triphare_item_padding_top)
		public View triphareItemPaddingTop;
		@ViewInject(R.id.triphare_item_padding_top_line)
		public View triphareItemPaddingTopLine;

		@ViewInject(R.id.start_journey_item_infor_layout)
		public LinearLayout startjourneyItemInforLayout;

		@ViewInject(R.id.start_journey_route)
		public TextView startJourneyItemRoute;
		@ViewInject(R.id.start_journey_date)
		public TextView startJourneyItemDate;
		@ViewInject(R.id.start_journey_type)
		public TextView startJourneyItemInforType;
		@ViewInject(R.id.start_journey_type_icon)
		public ImageView startJourneyItemInforTypeIcon;

		@ViewInject(R.id.start_journey_contents)
		public TextView startJourneyItemContents;

		@ViewInject(R.id.start_journey_item_image_layout)
		public LinearLayout startJourneyItemImageLayout;
		@ViewInject(R.id.start_journey_item_image)
		public ImageView startJourneyItemImage;

		@ViewInject(R.id.start_journey_item_image_line1)
		public LinearLayout startJourneyItemImageLine1;
		@ViewInject(R.id.start_journey_item_image_line2)
		public LinearLayout startJourneyItemImageLine2;
		@ViewInject(R.id.start_journey_item_image_line3)
		public LinearLayout startJourneyItemImageLine3;

		@ViewInject(R.id.start_journey_item_infor_user_icon)
		public CircularImageView startJourneyItemInforUserIcon;
		@ViewInject(R.id.start_journey_item_infor_user_name)
		public TextViewFixTouchConsume startJourneyItemInforUserName;
		@ViewInject(R.id.start_journey_item_infor_date)
		public TextView startJourneyItemInforUserDate;
		@ViewInject(R.id.start_journey_item_infor_location)
		public TextView startJourneyItemInforUserLocation;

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

	public void setRelationButtonCallback(RelationButtonCallback listener) {
		relationButtonCallback = listener;
	}
}
