/*
 * Renders a departure detail screen as a two-type list: row 0 is a header showing the poster, trip
 * facts, an image grid, visitor and praise summaries and three action buttons, and every later row
 * shows one comment or, when there are none, a single placeholder. All row data comes from the
 * model passed to setAdapterData, which the header and comment branches of getView read on each
 * bind. Every click is forwarded to the hosting Context, which must implement
 * StartDetailAdapterDelegate. Each bitmap is first looked up with the inherited getBitmapByPath;
 * only on a miss is it loaded through ImageLoaderHelper, with a callback keyed by the same string.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.config.LabelRes;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.controls.TextViewFixTouchConsume;
import com.welmenix.model.CommentModel;
import com.welmenix.model.DepartureDetailInforModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.model.ImageModel;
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

public class DepartureDetailCommentAdapter extends BaseImageListAdapter {

	/**
	 * View type ids must lie in the range 0 to getViewTypeCount() - 1, so with two types only 0
	 * and 1 are valid.
	 */
	private final static int TYPE_HEADER = 0;
	private final static int TYPE_COMMENT = 1;

	/**
	 * These references are replaced by setAdapterData, so the initial empty lists only exist until
	 * the constructor runs.
	 */
	public DepartureDetailInforModel departureDetailInfor = null;
	public List<ImageModel> startImages = new ArrayList<ImageModel>();
	public List<UserInforModel> praiseFriends = new ArrayList<UserInforModel>();
	/**
	 * getCount and getView call cmComment.size() directly, so the model must supply a non-null
	 * comment list.
	 */
	public List<CommentModel> cmComment = new ArrayList<CommentModel>();
	public List<UserInforModel> visitorsFriends = new ArrayList<UserInforModel>();

	private StartDetailAdapterDelegate delegate = null;

	public Context mContext;

	/**
	 * The context is cast to the delegate interface, so a Context that does not implement
	 * StartDetailAdapterDelegate throws ClassCastException here.
	 */
	public DepartureDetailCommentAdapter(Context context, DepartureDetailInforModel ddim) {
		super();
		mContext = context;
		delegate = (StartDetailAdapterDelegate) context;
		setAdapterData(ddim);
	}

	/**
	 * Only swaps the list references; it does not call notifyDataSetChanged, so the caller must
	 * refresh the list after calling it.
	 */
	public void setAdapterData(DepartureDetailInforModel ddim) {
		departureDetailInfor = ddim;
		startImages = ddim.getImgs();
		praiseFriends = ddim.getPlFriends();
		cmComment = ddim.getCmComment();
		visitorsFriends = ddim.getVlFriends();
	}

	@Override
	public int getCount() {
		// One row is reserved for the header plus either one row per comment or one placeholder
		// row. For example, 0 comments gives 2 rows and 3 comments gives 4 rows.
		int count = 0;
		if (cmComment.size() == 0) {
			count = 1;
		} else {
			count = cmComment.size();
		}
		return 1 + count;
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
	public int getItemViewType(int position) {
		// Only the first row is the header; every other position, including the empty placeholder,
		// uses the comment layout.
		return position == 0 ? TYPE_HEADER : TYPE_COMMENT;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public class DepartureDetailHeaderViewHolder {
		@ViewInject(R.id.triphare_item_padding_top)
		private View triphareItemPaddingTop;
		@ViewInject(R.id.triphare_item_padding_top_line)
		private View triphareItemPaddingTopLine;
		@ViewInject(R.id.start_journey_item_infor_user_icon)
		public CircularImageView startJourneyItemInforUserIcon;
		@ViewInject(R.id.start_journey_item_infor_user_name)
		public TextViewFixTouchConsume startJourneyItemInforUserName;
		@ViewInject(R.id.start_journey_item_infor_date)
		public TextView startJourneyItemInforUserDate;
		@ViewInject(R.id.start_journey_item_infor_location)
		public TextView startJourneyItemInforUserLocation;
		// 启程类型
		@ViewInject(R.id.start_journey_type_icon)
		public ImageView startJourneyItemInforTypeIcon;

		@ViewInject(R.id.start_journey_type)
		public TextView startJourneyItemInforType;
		// 行程时间
		@ViewInject(R.id.start_journey_date)
		public TextView startJourneyItemDate;
		// 行程路径
		@ViewInject(R.id.start_journey_route)
		public TextView startJourneyItemRoute;
		// 启程内容
		@ViewInject(R.id.start_journey_contents)
		public TextView startJourneyItemContents;
		@ViewInject(R.id.start_journey_item_menu_icon)
		public ImageView startJourneyItemMenuIcon;
		// 图像部分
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
		// 访者
		@ViewInject(R.id.departure_detail_visitors_text)
		public TextView departureDetailVisitorsText;
		@ViewInject(R.id.departure_detail_visitors_layout)
		public LinearLayout departureDetailVisitorsLayout;
		// 赞
		@ViewInject(R.id.departure_detail_praise_layout)
		public LinearLayout departureDetailPraiseLayout;
		@ViewInject(R.id.departure_detail_praise_text)
		public TextView departureDetailPraiseText;
		@ViewInject(R.id.departure_detail_praise_icon_layout)
		public LinearLayout departureDetailPraiseIconLayout;
		// 按钮
		@ViewInject(R.id.departure_detail_chat_button)
		private ImageTextButton departureDetailChatButton;
		@ViewInject(R.id.departure_detail_share_button)
		private ImageTextButton departureDetailShareButton;
		@ViewInject(R.id.departure_detail_praise_button)
		private ImageTextButton departureDetailPraiseButton;

	}

	/**
	 * Holder for the item_comment_travel layout; it holds both the comment views and the
	 * empty-list text, and getView toggles between them.
	 */
	public class DepartureDetailCommentHolder {
		// 评论
		@ViewInject(R.id.travel_detail_comment_user_icon)
		public CircularImageView travelDetailCommentIcon;
		@ViewInject(R.id.travel_detail_comment_user_name)
		public TextView travelDetailCommentName;
		@ViewInject(R.id.travel_detail_comment_content)
		public TextViewFixTouchConsume travelDetailCommentContent;
		@ViewInject(R.id.travel_detail_comment_date)
		public TextView travelDetailCommentDate;
		@ViewInject(R.id.travel_detail_comment_layout)
		public LinearLayout travelDetailCommentLayout;
		@ViewInject(R.id.travel_detail_null_text)
		public TextView travelDetailNullText;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == TYPE_HEADER) {
			final DepartureDetailHeaderViewHolder ddhvh;
			// Because getItemViewType separates the two layouts, a recycled convertView here
			// always carries a DepartureDetailHeaderViewHolder tag.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.view_departure_detail_header, null);
				ddhvh = new DepartureDetailHeaderViewHolder();
				ViewUtils.inject(ddhvh, convertView);
				convertView.setTag(ddhvh);
			} else {
				ddhvh = (DepartureDetailHeaderViewHolder) convertView.getTag();
			}

			// 启程用户
			if (getBitmapByPath("" + departureDetailInfor.getFid()) == null) {
				ImageLoaderHelper.GetInstance().display(ddhvh.startJourneyItemInforUserIcon,
						departureDetailInfor.getFu(),
						BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),
						new IconBitmapLoadCallBack("" + departureDetailInfor.getFid()));
			} else {
				ddhvh.startJourneyItemInforUserIcon.setImageBitmap(getBitmapByPath("" + departureDetailInfor
						.getFid()));
			}
			ddhvh.startJourneyItemInforUserIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					delegate.onClickStartDetailUserIcon("" + departureDetailInfor.getFid());
				}
			});
			// 用户名称包含标签
			LabelUtil.setDepartureTitleString(mContext, ddhvh.startJourneyItemInforUserName,
					new LabelUtil.LabelStringDelegate() {
						@Override
						public void onClickLabelString(String labelname) {
							delegate.onClickDepartureLabel(labelname);
						}
					}, departureDetailInfor.getNn(), departureDetailInfor.getTgc(),
							LabelRes.labelIcon.containsKey(departureDetailInfor.getTgid()) ? LabelRes.labelIcon
									.get(departureDetailInfor.getTgid()).toString() : LabelRes.labelIcon.get(-100)
									.toString());
			ddhvh.startJourneyItemInforUserDate.setText(Tool.publishTime(departureDetailInfor.getRt()));
			ddhvh.startJourneyItemInforUserLocation.setText(departureDetailInfor.getCtn());
			// 启程种类
			ddhvh.startJourneyItemInforTypeIcon.setImageResource(departureDetailInfor.getSct().length() == 0 ? R.drawable.departrue_item_engagement_icon
					: R.drawable.departrue_item_together_icon);
			ddhvh.startJourneyItemInforType.setText(departureDetailInfor.getSct().length() == 0 ? "约会" : "结伴");
			// 行程日期
			ddhvh.startJourneyItemDate.setText(StringUtil.getStartEndTimeString(departureDetailInfor.getSt(),
					null, true));
			// 行程路线
			ddhvh.startJourneyItemRoute.setText(departureDetailInfor.getRoute());
			// 启程内容
			if (departureDetailInfor.getDc() != null && departureDetailInfor.getDc().length() > 0) {
				ddhvh.startJourneyItemContents.setVisibility(View.VISIBLE);
				ddhvh.startJourneyItemContents.setText(departureDetailInfor.getDc());
			} else {
				ddhvh.startJourneyItemContents.setVisibility(View.GONE);
			}

			// 行程图片
			ddhvh.startJourneyItemImageLayout.setVisibility(View.GONE);
			ddhvh.startJourneyItemImageLine1.setVisibility(View.GONE);
			ddhvh.startJourneyItemImageLine2.setVisibility(View.GONE);
			ddhvh.startJourneyItemImageLine3.setVisibility(View.GONE);
			if (startImages == null || startImages.size() <= 0) {

			} else if (startImages.size() == 1) {
				ddhvh.startJourneyItemImageLayout.setVisibility(View.VISIBLE);
				// The single image is taken as child 0 of the image layout rather than from the
				// startJourneyItemImage field.
				ImageView startJourneyItemImage = (ImageView) ddhvh.startJourneyItemImageLayout.getChildAt(0); // 独立的图片
				// 图片大小控制，图片按照宽度适配，高度不超过屏幕高度的0.66
				double radio = DeviceInfor.heightScreen * 0.66f;
				// 图片原始宽度和最终宽度比例
				double widthratio = DeviceInfor.widthScreen / departureDetailInfor.getWi();
				// 宽度
				double width = DeviceInfor.widthScreen;
				// 高度
				double height = departureDetailInfor.getHi() * widthratio;

				height = (height > radio) ? radio : height;

				LinearLayout.LayoutParams para = new LinearLayout.LayoutParams((int) width, (int) height);
				startJourneyItemImage.setLayoutParams(para);
				startJourneyItemImage.setBackgroundResource(R.drawable.image_loading_color);
				if (getBitmapByPath(startImages.get(0).getIid()) == null) {
					ImageLoaderHelper.GetInstance().display(startJourneyItemImage, startImages.get(0).getUrl(),
							BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),
							new ImageBitmapLoadCallBack(startImages.get(0).getIid()));
				} else {
					startJourneyItemImage.setImageBitmap(getBitmapByPath(startImages.get(0).getIid()));
				}
				startJourneyItemImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						delegate.onClickStartDetailImage(0);
					}
				});
			} else {
				// 多张图片
				int itempadding = (int) mContext.getResources().getDimension(R.dimen.start_journey_item_padding);
				int imagePadding = (int) mContext.getResources().getDimension(R.dimen.start_journey_item_image_padding);
				// 图像部分
				if (startImages == null || startImages.size() <= 0) {

				} else {
					// Example: a screen 1080 wide with itempadding 30 and imagePadding 10 gives
					// (1080 - 60 - 20) / 3 = 333.33, so each cell is 333 pixels square.
					int imageWidth = (int) ((DeviceInfor.widthScreen - itempadding * 2 - imagePadding * 2) / 3.0f);
					// Four images are laid out as a 2x2 block in the first two rows, with the
					// third cell of each row left blank.
					if (startImages.size() == 4) {
						ddhvh.startJourneyItemImageLine1.setVisibility(View.VISIBLE);
						ddhvh.startJourneyItemImageLine2.setVisibility(View.VISIBLE);
						// The image cells sit at even child indices 0, 2 and 4 of each row, so
						// only those children are collected.
						List<ImageView> List4images = new ArrayList<ImageView>();
						List4images.add((ImageView) ddhvh.startJourneyItemImageLine1.getChildAt(0));
						List4images.add((ImageView) ddhvh.startJourneyItemImageLine1.getChildAt(2));
						List4images.add((ImageView) ddhvh.startJourneyItemImageLine1.getChildAt(4));
						List4images.add((ImageView) ddhvh.startJourneyItemImageLine2.getChildAt(0));
						List4images.add((ImageView) ddhvh.startJourneyItemImageLine2.getChildAt(2));
						List4images.add((ImageView) ddhvh.startJourneyItemImageLine2.getChildAt(4));
						int itemposition = 0;
						// Slots 2 and 5 are cleared; itemposition counts only the filled slots, so
						// slots 0, 1, 3 and 4 receive images 0, 1, 2 and 3.
						for (int i = 0; i < 6; i++) {
							ImageView item = List4images.get(i);
							if (i == 2 || i == 5) {
								item.setImageBitmap(null);
								item.setOnClickListener(null);
							} else {
								LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(imageWidth, imageWidth);
								item.setLayoutParams(para);
								// 设置对应的图片position
								item.setTag(Integer.valueOf(i));
								item.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										int location = ((Integer) v.getTag()).intValue();
										// Maps slot tags back to image indices by skipping the
										// blank slot 2: tags 0 and 1 stay the same, tag 3 becomes
										// 2 and tag 4 becomes 3.
										location = location > 2 ? location -= 1 : location;
										delegate.onClickStartDetailImage(location);
									}
								});
								if (getBitmapByPath(startImages.get(itemposition).getIid()) == null) {
									ImageLoaderHelper.GetInstance().display(item, startImages.get(itemposition).getUrl(),
											BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),
											new ImageBitmapLoadCallBack(startImages.get(itemposition).getIid()));
								} else {
									item.setImageBitmap(getBitmapByPath(startImages.get(itemposition).getIid()));
								}
								itemposition++;
							}
						}
					} else {
						List<LinearLayout> list = new ArrayList<LinearLayout>();
						list.add(ddhvh.startJourneyItemImageLine1);
						list.add(ddhvh.startJourneyItemImageLine2);
						list.add(ddhvh.startJourneyItemImageLine3);

						// A single LayoutParams instance is shared by all filled cells, since they
						// all have the same square size.
						LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(imageWidth, imageWidth);
						// 图片分配
						for (int i = 0; i < 9; i++) {
							// Row i / 3 and child (i % 3) << 1 pick the cell. For example, i = 5
							// gives row 1 and child 4. Images past the ninth are never shown.
							ImageView item = (ImageView) list.get(i / 3).getChildAt(((i % 3) << 1));
							if (i >= startImages.size()) {
								item.setImageBitmap(null);
								item.setOnClickListener(null);
							} else {
								// A row becomes visible only once it holds an image; for example,
								// 5 images show the first two rows, and the second row's last cell
								// is cleared.
								if (list.get(i / 3).getVisibility() != View.VISIBLE) {
									list.get(i / 3).setVisibility(View.VISIBLE);
								}
								item.setLayoutParams(para);
								// 设置对应的图片position
								item.setTag(Integer.valueOf(i));
								item.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										delegate.onClickStartDetailImage(((Integer) v.getTag()).intValue());
									}
								});
								if (getBitmapByPath(startImages.get(i).getIid()) == null) {
									ImageLoaderHelper.GetInstance().display(item, startImages.get(i).getUrl(),
											BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),
											new ImageBitmapLoadCallBack(startImages.get(i).getIid()));
								} else {
									item.setImageBitmap(getBitmapByPath(startImages.get(i).getIid()));
								}

							}
						}
					}
				}
			}

			// 来访用户
			ddhvh.departureDetailVisitorsText.setText("访客" + departureDetailInfor.getVi() + "人");
			ddhvh.departureDetailVisitorsLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onClickVisitorslayout();
				}
			});

			// 赞用户显示
			if (praiseFriends == null || praiseFriends.size() <= 0) {
				ddhvh.departureDetailPraiseLayout.setVisibility(View.GONE);
			} else {
				ddhvh.departureDetailPraiseLayout.setVisibility(View.VISIBLE);
				// Avatars are added as new views on every bind, so the container is emptied first
				// to stop a recycled header from collecting duplicates.
				ddhvh.departureDetailPraiseIconLayout.removeAllViews();
				// 最多显示6个
				int imageWidth = (int) mContext.getResources().getDimension(
						R.dimen.departure_detail_together_icon_width);
				for (int i = 0; i < praiseFriends.size(); i++) {
					CircularImageView iamge = new CircularImageView(mContext);
					LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(imageWidth, imageWidth);
					// The right margin is one eighth of the icon width; for example, a 48-pixel
					// icon gets a 6-pixel gap.
					para.setMargins(0, 0, imageWidth >> 3, 0);
					iamge.setLayoutParams(para);
					if (getBitmapByPath(praiseFriends.get(i).getFu()) == null) {
						ImageLoaderHelper.GetInstance().display(iamge, praiseFriends.get(i).getFu(),
								BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),
								new IconBitmapLoadCallBack(praiseFriends.get(i).getFu()));
					} else {
						iamge.setImageBitmap(getBitmapByPath(praiseFriends.get(i).getFu()));
					}
					ddhvh.departureDetailPraiseIconLayout.addView(iamge);
					// The loop stops after index 5, so at most six avatars are added however many
					// praising friends there are.
					if (i == 5) {
						break;
					}
				}

				// The praise number shown is the model's getPr count, which may differ from the
				// number of avatars drawn.
				ddhvh.departureDetailPraiseText.setText(departureDetailInfor.getPr() + "");
				ddhvh.departureDetailPraiseLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						delegate.onClickPraiselayout();
					}
				});
			}

			// 3个按钮
			ddhvh.departureDetailChatButton.getButtonText().setText("聊聊");
			ddhvh.departureDetailChatButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			ddhvh.departureDetailShareButton.getButtonText().setText("分享");
			ddhvh.departureDetailShareButton.setButtonStatus(ImageTextButton.DEFAULT_STATUS);
			ddhvh.departureDetailPraiseButton.getButtonText().setText("赞");
			// A getPy value of 0 gives button status 0; any other value gives status 1.
			ddhvh.departureDetailPraiseButton.setButtonStatus(departureDetailInfor.getPy() == 0 ? 0 : 1);
			// The stored user GUID, with "" as the default, is compared with the poster id.
			// INVISIBLE hides the chat button but keeps its space, so the other buttons do not
			// shift.
			if (SPUtil.getString(mContext, SPUtil.USERGUID, "").equals(departureDetailInfor.getFid())) {
				// 自己的启程则隐藏聊聊按钮
				ddhvh.departureDetailChatButton.setVisibility(View.INVISIBLE);
			} else {
				ddhvh.departureDetailChatButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The type codes passed to the delegate are 1 for chat, 2 for share and 3
						// for praise, together with the pressed button.
						delegate.onClickChatSharePraise(1, ddhvh.departureDetailChatButton);
					}
				});
			}
			ddhvh.departureDetailShareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onClickChatSharePraise(2, ddhvh.departureDetailShareButton);
				}
			});
			ddhvh.departureDetailPraiseButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delegate.onClickChatSharePraise(3, ddhvh.departureDetailPraiseButton);
				}
			});
		} else {
			final DepartureDetailCommentHolder ddpch;
			// comment
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_comment_travel, null);
				ddpch = new DepartureDetailCommentHolder();
				ViewUtils.inject(ddpch, convertView);
				convertView.setTag(ddpch);
			} else {
				ddpch = (DepartureDetailCommentHolder) convertView.getTag();
			}
			// 评论
			ddpch.travelDetailNullText.setVisibility(View.GONE);
			if (cmComment.size() > 0) {
				ddpch.travelDetailCommentLayout.setVisibility(View.VISIBLE);
				// Position 0 is the header, so row n shows comment n - 1.
				final CommentModel cm = cmComment.get(position - 1);
				if (getBitmapByPath(cm.getFu()) == null) {
					ImageLoaderHelper.GetInstance().display(ddpch.travelDetailCommentIcon, cm.getFu(),
							BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),
							new IconBitmapLoadCallBack(cm.getFu()));
				} else {
					ddpch.travelDetailCommentIcon.setImageBitmap(getBitmapByPath(cm.getFu()));
				}
				ddpch.travelDetailCommentName.setText(cm.getNn());

				ddpch.travelDetailCommentDate.setText(Tool.publishTime(cm.getRt()));
				ddpch.travelDetailCommentIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						delegate.onClickStartDetailUserIcon(cm.getFid());
					}
				});
				// 是否是@ 标签
				if (cm.getCt().indexOf("@") == 2 && cm.getCt().indexOf("[@]") != -1) {
					ddpch.travelDetailCommentContent.setText("回复" + cm.getCt());
					int nameIndex = cm.getCt().indexOf("[@]");
					String commentTo = cm.getCt().substring(2, nameIndex);
					// 用户内容转义后再拼入HTML
					String aContent = "回复" + "<a href=\"" + TextUtils.htmlEncode(String.valueOf(cm.getOid())) + "\">"
							+ TextUtils.htmlEncode(commentTo) + " </>"
							+ TextUtils.htmlEncode(cm.getCt().substring(nameIndex + 3));
					ddpch.travelDetailCommentContent.setText(Html.fromHtml(aContent));
					// A link movement method is needed for ClickableSpans in the TextView to
					// receive taps.
					ddpch.travelDetailCommentContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod
							.getInstance());
					CharSequence text = ddpch.travelDetailCommentContent.getText();
					// The parsed URLSpans are replaced by MyURLSpan over the same ranges, so a tap
					// reaches the delegate with the href value instead of opening it as a URL.
					if (text instanceof Spannable) {
						int end = text.length();
						Spannable sp = (Spannable) ddpch.travelDetailCommentContent.getText();
						URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
						SpannableStringBuilder style = new SpannableStringBuilder(text);
						// clearSpans removes the copied URLSpans; without it both span types would
						// sit on the same range.
						style.clearSpans();// should clear old spans
						for (URLSpan url : urls) {
							MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
							style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						ddpch.travelDetailCommentContent.setText(style);
					}
				} else {
					ddpch.travelDetailCommentContent.setText(cm.getCt());
				}
			} else {
				ddpch.travelDetailCommentLayout.setVisibility(View.GONE);
				// With no comments, getCount yields exactly one comment row at position 1, which
				// shows the placeholder text.
				if (position == 1) {
					ddpch.travelDetailNullText.setVisibility(View.VISIBLE);
					ddpch.travelDetailNullText.setText("还没有人评论");
				} else {
					ddpch.travelDetailNullText.setVisibility(View.GONE);
				}
			}

		}
		return convertView;
	}

	/**
	 * The host must implement this interface; the adapter sends every tap to it together with the
	 * id, index or button involved.
	 */
	public interface StartDetailAdapterDelegate {

		public void onClickStartDetailUserIcon(String userId);

		// 标签
		public void onClickDepartureLabel(String tagName);

		public void onClickStartDetailImage(int position);

		public void onClickVisitorslayout();

		public void onClickPraiselayout();

		// 聊 分享 赞
		public void onClickChatSharePraise(int type, View button);
	}

	/**
	 * A clickable span used for reply targets; its stored string is the href taken from the parsed
	 * anchor.
	 */
	public class MyURLSpan extends ClickableSpan {

		private String mUrl;

		public MyURLSpan(String url) {
			mUrl = url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// 去掉下划线
			ds.setColor(Color.rgb(0, 138, 213));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			// An empty href is ignored; otherwise it is passed to the delegate as a user id.
			if (mUrl.length() > 0) {
				delegate.onClickStartDetailUserIcon(mUrl);
			}
		}
	}

}
