/*
 * Binds a two-page detail screen: page 0 shows the author, labels, images or a map or movie card,
 * the text, action buttons and praise avatars, and page 1 shows the comment list. Both
 * constructors take the page views and one detail model, pull the image, praise and comment lists
 * from it, then compute pixel sizes and fade animations in intViewData. instantiateItem binds each
 * page only on its first call, guarded by cached widget fields still being null, so later calls
 * just add the same views to the pager again. Taps and list events go to the delegate, which is
 * the Context itself. The host pushes later changes back through the update methods, several of
 * which skip their work until the page they touch has been bound.
 */
package com.welmenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.welmenix.model.CommentModel;
import com.welmenix.model.DepartureDetailInforModel;
import com.welmenix.model.ImageModel;
import com.welmenix.model.NoteDetailInforModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.LabelFoldView;
import com.welmenix.views.button.ElasticityButton;
import com.welmenix.views.xlist.VListView;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves exactly one detail record, because it keeps a single set of widget
 * references for page 0 and another for page 1. Those fields are filled the first time each page
 * is instantiated and reused after that.
 */
public class DynamicDetailViewPagerAdapter extends PagerAdapter {

    /**
     * Map handle taken from mapView after the map view has been created. destroyMap reads it to
     * decide whether there is anything to release.
     */
    private AMap     mMap               = null;
    /**
     * Must be an Activity that implements DynamicDetailAdapterDelegate. The constructors cast it
     * to the delegate, and the note map path casts it to Activity to read its intent extras.
     */
    public Context mContext = null;                                                            // 上下文

    /**
     * Index 0 is bound as the detail page and index 1 as the comment page. Any further entries are
     * added to the pager without binding, and getCount returns this list's size.
     */
    public List<View>               mViews              = null;                                 // 子页数据Views
    /**
     * Its size picks the image layout on page 0. Null or empty shows the cover from getAlb(), one
     * image shows that image in the square card, and more than one fills the swipe card stack.
     */
    public List<ImageModel>              mImages             = null;                                 // 照片数据
    /**
     * Read once when page 0 is bound to create the avatars. addPraiseIcon appends to it and
     * removePraiseIcon removes from it, and removePraiseIcon uses an entry's index here as the
     * index of its avatar view.
     */
    public List<UserInforModel>                        praiseFriends       = null;                                 // 点赞好友数据
    /**
     * Given to DynamicDetailCommentAdapter when page 1 is bound. commentNotifyDataSetChanged and
     * loadingComplete make the list redraw from it.
     */
    public List<CommentModel>     commentData         = null;                                 // 评论数据
    /**
     * Only the note constructor sets this, and only the departure constructor sets
     * mDepartureDetail. Exactly one of the two is non-null, and every branch on page 0 picks its
     * data source by testing them for null.
     */
    public NoteDetailInforModel               mNoteDetail         = null;
    public DepartureDetailInforModel          mDepartureDetail    = null;
    public ImageModel                         img                 = null;
    /**
     * The same object as mContext, cast in the constructors. Every click, long click and load-more
     * request on both pages is forwarded to it.
     */
    public DynamicDetailAdapterDelegate mDelegate           = null;                                 // 代理，响应点击事件

    /**
     * Screen width minus twice the image padding dimension. It is the side of the square image
     * card, the width of the map card and, reduced by spacing, the size and offset of the text
     * area. For example, a 1080px screen with 30px padding gives 1020.
     */
    private int              cardWidth            = 0;                                           // 图片卡片区域宽度
    /**
     * Used in shifted form: spacing << 1 is twice the value, << 2 four times and << 3 eight times.
     * At 18px these are 36, 72 and 144 pixels.
     */
    private int              spacing              = 0;                                           // 间隙值。6dp，作为图片卡片区域各种乘除比的值
    /**
     * Fixed height of the location strip under the map or movie card. It is subtracted from the
     * card height so that the card and the strip together are cardWidth - 4*spacing tall.
     */
    private int              locationHeight       = 0;                                           // 位置区域高度
    /**
     * Created in intViewData with a 300 ms duration and fillAfter. It is played on contentTextMask
     * when the text area is tapped.
     */
    private AlphaAnimation   fadeOutAnimation     = null;                                        // 渐出动画，等于透明度由不透明到透明
    /**
     * Played on contentTextMask when the text wraps to three or more lines. getShowAnimation hands
     * out this same object.
     */
    private AlphaAnimation   fadeInAnimation      = null;                                        // 渐入动画，等于透明度由透明到不透明

    /**
     * This and the widget fields below are looked up on page 0's view on its first instantiation.
     * userIcon is assigned first, and its null state is the guard that makes that binding run only
     * once.
     */
    private ImageView     userIcon            = null;                                 // 用户头像
    private TextView      userName            = null;                                 // 用户名
    private TextView      dateCity            = null;                                 // 时间和地点城市
    private FrameLayout   imageCard           = null;                                 // 照片显示卡片区域
    private ImageView     image               = null;                                 // 默认显示第一张照片，或封面(无照片时)，单张照片时点击打开大图
    private LabelFoldView labelView           = null;                                 // 标签显示、隐藏区域
    private FrameLayout   contentLayout       = null;                                 // 文字内容区域
    private TextView      contentText         = null;                                 // 文字内容
    private View          contentTextMask     = null;                                 // 文字内容的蒙版
    private LinearLayout  mapCardLayout       = null;                                 // 地图&电影显示卡片区域
    private FrameLayout   mapCard             = null;                                 // 地图&电影显示位置
    private ImageView     movieImage          = null;                                 // 电影（默认模板）
    private MapView       mapView             = null;                                 // 地图
    private ImageView       mapFootmark     = null;											// 地图底部标记
    private View            mapCover        = null;                                 // 地图蒙版
    private LinearLayout  locationLayout      = null;                                 // 位置区域
    private ImageView     locationImage       = null;                                 // 位置区域左侧图片
    private TextView      locationName        = null;                                 // 位置名称
    private TextView      locationType        = null;                                 // 位置类别
    private View          locationCollectLine = null;                                 // 收藏按钮左侧的竖线
    private ElasticityButton   locationCollect     = null;                                 // 收藏图标按钮
    private ElasticityButton chatButton       = null;                                 // 私聊按钮
    private ElasticityButton shareButton      = null;                                 // 分享按钮
    private ElasticityButton praiseButton     = null;                                 // 点赞按钮
    private LinearLayout  visitorsLayout      = null;                                 // 访客
    private TextView      visitorsText        = null;                                 // 访客人数
    private LinearLayout  praiseLayout        = null;                                 // 点赞区域
    private LinearLayout praiseIconLayout   = null;                                 // 点赞头像容器
    private TextView      praiseText          = null;                                 // 点赞人数
    /**
     * Looked up on every page 0 binding, but made visible and given an adapter only when there are
     * more than one image. getCardView hands it to outside code.
     */
    private SwipeFlingAdapterView imageFlingView      = null;                                 // 照片滑动卡片
    /**
     * Its null state guards the one-time binding of page 1. stopLoading and loadingComplete do
     * nothing until it is set.
     */
    private VListView     commentList         = null;                                 // 底部评论区域
    /**
     * Created only on the multi-image path and null otherwise. getCardAdapter returns it in either
     * state.
     */
    private DynamicDetailImageAdapter   imageAdapter        = null;                                 // 卡片适配器
    /**
     * Created together with commentList when page 1 is first bound. commentNotifyDataSetChanged
     * uses it without a null check, so that method needs page 1 to have been instantiated.
     */
    private DynamicDetailCommentAdapter commentAdapter      = null;                                 // 评论适配器
    private boolean          praiseFlag           = false;
    private boolean          visitorsFlag         = false;
    /**
     * Only read and written through the static isExpanded/setExpanded accessors, and no method of
     * this class changes it.
     */
    private boolean          expanded             = false;                                       // 文字内容已展开
    /**
     * Only read and written through the static isExpandable/setExpandable accessors. The mask
     * logic in instantiateItem works from the line count and does not set it.
     */
    private boolean          expandable           = false;                                       // 文字内容超过两行，可展开

    /**
     * These static accessors take the adapter as an argument and return its private fields
     * directly. Widget results are null until page 0 has been instantiated.
     */
    public static TextView getContentText(DynamicDetailViewPagerAdapter adapter) {
        return adapter.contentText;
    }

    /**
     * Returns contentTextMask, the overlay that the line-count check fades in and a tap on the
     * text area fades out.
     */
    public static View getExpandButton(DynamicDetailViewPagerAdapter adapter) {
        return adapter.contentTextMask;
    }

    /**
     * Plain getter for the expanded flag, which nothing in this class changes.
     */
    public static boolean isExpanded(DynamicDetailViewPagerAdapter adapter) {
        return adapter.expanded;
    }

    /**
     * Writes the expanded flag for outside code. No view is updated here.
     */
    public static void setExpanded(DynamicDetailViewPagerAdapter adapter, boolean expanded) {
        adapter.expanded = expanded;
    }

    /**
     * Plain getter for the expandable flag, which only setExpandable changes.
     */
    public static boolean isExpandable(DynamicDetailViewPagerAdapter adapter) {
        return adapter.expandable;
    }

    /**
     * Writes the expandable flag. The mask visibility is not affected here.
     */
    public static void setExpandable(DynamicDetailViewPagerAdapter adapter, boolean expandable) {
        adapter.expandable = expandable;
    }

    /**
     * Null before page 0 is bound. With one image or none the view exists but has no adapter.
     */
    public static SwipeFlingAdapterView getCardView(DynamicDetailViewPagerAdapter adapter) {
        return adapter.imageFlingView;
    }

    /**
     * Null unless page 0 was bound with more than one image.
     */
    public static DynamicDetailImageAdapter getCardAdapter(DynamicDetailViewPagerAdapter adapter) {
        return adapter.imageAdapter;
    }

    /**
     * Returns the same animation object that is played on the mask, so changes made by the caller
     * also change the mask's fade-in.
     */
    public static AlphaAnimation getShowAnimation(DynamicDetailViewPagerAdapter adapter) {
        return adapter.fadeInAnimation;
    }

    /**
     * Returns the fade-out object used when the text area is tapped, which is shared in the same
     * way.
     */
    public static AlphaAnimation getHideAnimation(DynamicDetailViewPagerAdapter adapter) {
        return adapter.fadeOutAnimation;
    }

    /**
     * The context must implement DynamicDetailAdapterDelegate, or the cast throws
     * ClassCastException. departureDetailInforModel must be non-null because its getters are
     * called at once. mNoteDetail stays null, which sends page 0 down its departure branches.
     */
    public DynamicDetailViewPagerAdapter(final Context context, final List<View> views, final DepartureDetailInforModel departureDetailInforModel) {
        super();
        mContext = context;
        mDelegate = (DynamicDetailAdapterDelegate) context;
        mViews = views;
        mDepartureDetail = departureDetailInforModel;
        mImages = mDepartureDetail.getImgs();
        praiseFriends = mDepartureDetail.getPlFriends();
        commentData = mDepartureDetail.getCmComment();
        intViewData();
    }

    /**
     * Same steps as the departure constructor, but it fills mNoteDetail and leaves
     * mDepartureDetail null. Page 0 then takes the note branches, which are the only ones that can
     * create a live map.
     */
    public DynamicDetailViewPagerAdapter(final Context context, final List<View> views, final NoteDetailInforModel noteDetailInforModel) {
        super();
        mContext = context;
        mDelegate = (DynamicDetailAdapterDelegate) context;
        mViews = views;
        mNoteDetail = noteDetailInforModel;
        mImages = mNoteDetail.getImgs();
        praiseFriends = mNoteDetail.getPlFriends();
        commentData = mNoteDetail.getCmComment();
        intViewData();
    }

    /**
     * Runs from both constructors before any page exists, so instantiateItem can rely on
     * cardWidth, spacing, locationHeight and both animations being set. getDimension returns float
     * pixels, and each result is truncated to int.
     */
    public void intViewData() {
        // DeviceInforUtils.widthScreen has to hold the screen width already, because this value is
        // computed once and never recomputed.
        cardWidth = (int) (DeviceInforUtils.widthScreen - mContext.getResources().getDimension(R.dimen.dynamic_item_image_padding) * 2);
        spacing = (int) mContext.getResources().getDimension(R.dimen.dimens_dp_6);
        locationHeight = (int) mContext.getResources().getDimension(R.dimen.dynamic_item_location_height);
        // fillAfter keeps the final alpha once the 300 ms run ends, so a faded-out mask stays
        // transparent instead of snapping back to opaque.
        fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeOutAnimation.setDuration(300);
        fadeOutAnimation.setFillAfter(true);
        fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeInAnimation.setDuration(300);
        fadeInAnimation.setFillAfter(true);
    }

    /**
     * 释放ViewPager页面
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(mViews.get(position));
    }

    /**
     * Nothing to do after an update, because pages are prebuilt views that instantiateItem and
     * destroyItem add and remove directly.
     */
    @Override
    public void finishUpdate(View arg0) {

    }

    /**
     * One page for each supplied view. Only positions 0 and 1 get any binding.
     */
    @Override
    public int getCount() {
        return mViews.size();
    }

    /**
     * 初始化ViewPager页面
     */
    @Override
    public Object instantiateItem(View container, int position) {
        // Pages come from mViews and are not inflated, so the same View object is handed back
        // every time the pager needs that position again.
        View view = mViews.get(position);
        // Page 0 is the detail page. All of its content, sizes and listeners are set inside the
        // one-time guard below.
        if (position == 0) {
            // A non-null userIcon means this view was bound earlier and still carries its content
            // and listeners, so only the addView at the end runs.
            if (userIcon == null) {
                userIcon = (ImageView) view.findViewById(R.id.dynamic_detail_user_icon);
                userName = (TextView) view.findViewById(R.id.dynamic_detail_user_name);
                dateCity = (TextView) view.findViewById(R.id.dynamic_detail_date_city);
                imageCard = (FrameLayout) view.findViewById(R.id.dynamic_detail_image_card);
                image = (ImageView) view.findViewById(R.id.dynamic_detail_image);
                contentLayout = (FrameLayout) view.findViewById(R.id.dynamic_detail_content_layout);
                contentText = (TextView) view.findViewById(R.id.dynamic_detail_content_text);
                contentTextMask = view.findViewById(R.id.dynamic_detail_content_text_mask);
                mapCardLayout = (LinearLayout) view.findViewById(R.id.dynamic_detail_map_card_layout);
                mapCard = (FrameLayout) view.findViewById(R.id.dynamic_detail_map_card);
                mapView = (MapView) view.findViewById(R.id.dynamic_item_map);
                movieImage = (ImageView) view.findViewById(R.id.dynamic_item_movie);
                mapFootmark = (ImageView) view.findViewById(R.id.dynamic_item_map_footmark);
                mapCover = view.findViewById(R.id.dynamic_item_map_cover);
                locationLayout = (LinearLayout) view.findViewById(R.id.dynamic_detail_location_layout);
                locationImage = (ImageView) view.findViewById(R.id.dynamic_detail_location_image);
                locationName = (TextView) view.findViewById(R.id.dynamic_detail_location_name);
                locationType = (TextView) view.findViewById(R.id.dynamic_detail_location_type);
                locationCollectLine = view.findViewById(R.id.dynamic_detail_location_collect_line);
                locationCollect = (ElasticityButton) view.findViewById(R.id.dynamic_detail_location_collect);
                chatButton = (ElasticityButton) view.findViewById(R.id.dynamic_detail_chat_button);
                shareButton = (ElasticityButton) view.findViewById(R.id.dynamic_detail_share_button);
                praiseButton = (ElasticityButton) view.findViewById(R.id.dynamic_detail_praise_button);
                visitorsLayout = (LinearLayout) view.findViewById(R.id.dynamic_detail_visitors_layout);
                visitorsText = (TextView) view.findViewById(R.id.dynamic_detail_visitors_text);
                praiseLayout = (LinearLayout) view.findViewById(R.id.dynamic_detail_praise_layout);
                praiseIconLayout = (LinearLayout) view.findViewById(R.id.dynamic_detail_praise_icon_layout);
                praiseText = (TextView) view.findViewById(R.id.dynamic_detail_praise_text);
                imageFlingView = (SwipeFlingAdapterView) view.findViewById(R.id.dynamic_detail_image_flingswipe);
                labelView = (LabelFoldView) view.findViewById(R.id.dynamic_detail_image_label_view);
                // Departure records get the header, labels and either the movie card or the image
                // card. This branch never creates a map.
                if (mDepartureDetail != null) {
                    ImageLoaderHelper.GetInstance().display(userIcon, mDepartureDetail.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
                    userName.setText(mDepartureDetail.getNn());
                    dateCity.setText(TimeUtils.publishTime(mDepartureDetail.getRt()) + "  " + mDepartureDetail.getCtn());
                    userIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDelegate.onClickDynamicDetailUserIcon(mDepartureDetail.getFid());
                        }
                    });
                    // The four lists are parallel: entry i of each gives one label's icon resource
                    // (or 0), text, type code and extra string. They must always be appended
                    // together to stay aligned, and the type code is what the delegate later
                    // receives on a tap.
                    List<Integer> labelIcons = new ArrayList<Integer>();
                    List<String> labelTexts = new ArrayList<String>();
                    List<Integer> labelTypes = new ArrayList<Integer>();
                    List<String> labels = new ArrayList<String>();
                    // An empty getSct() picks the first icon and text, a non-empty one the second.
                    // This label is added unconditionally, so the list is never empty on this
                    // branch.
                    labelIcons.add((mDepartureDetail.getSct().length() == 0) ? R.drawable.departure_item_engagement_icon : R.drawable.departure_item_together_icon);
                    labelTexts.add((mDepartureDetail.getSct().length() == 0) ? "想 约会" : "想 结伴");
                    labelTypes.add(0);
                    labels.add("");
                    // The time prefix follows the same empty-getSct() choice as the first label,
                    // so the two labels always match.
                    String tagTime = (mDepartureDetail.getSct().length() == 0) ? "约会时间：" : "结伴时间：";
                    if (mDepartureDetail.getSt() != null && mDepartureDetail.getSt().length() > 0) {
                        labelIcons.add(R.drawable.departure_item_date_icon);
                        // getSt() is cut by its last three characters, so it needs at least three.
                        // For example, a 10-character value "ABCDEFGHIJ" is shown as "ABCDEFG"
                        // after the prefix.
                        labelTexts.add(tagTime + mDepartureDetail.getSt().substring(0, mDepartureDetail.getSt().length() - 3));
                        labelTypes.add(1);
                        labels.add("");
                    }
                    // Category label with icon 0 and type 7. Its extra string is getPtgic()
                    // instead of "" as used by the icon-resource labels.
                    if (mDepartureDetail.getPtgc() != null && mDepartureDetail.getPtgc().length() > 0) {
                        labelIcons.add(0);
                        labelTexts.add(mDepartureDetail.getPtgc());
                        labelTypes.add(7);
                        labels.add(mDepartureDetail.getPtgic());
                    }
                    // Skipped only when getPtgc() is "看电影" and there are no images. In that case
                    // the same getTgc() text appears as locationName in the movie card's strip
                    // instead.
                    if (mDepartureDetail.getTgc() != null && mDepartureDetail.getTgc().length() > 0
                            && (!(mDepartureDetail.getPtgc().equals("看电影")) || (mImages != null && mImages.size() > 0))) {
                        labelIcons.add(0);
                        labelTexts.add(mDepartureDetail.getTgc());
                        labelTypes.add(2);
                        labels.add(mDepartureDetail.getTgic());
                    }
                    // A non-empty getSct() adds a type 3 label and then, if getEct() is set, a
                    // type 4 label with the "目的地：" prefix. An empty getSct() adds only the type 4
                    // label, with the "约会地：" prefix.
                    if (mDepartureDetail.getSct() != null && mDepartureDetail.getSct().length() > 0) {
                        labelIcons.add(R.drawable.departure_item_start_icon);
                        labelTexts.add("出发地：" + mDepartureDetail.getSct());
                        labelTypes.add(3);
                        labels.add("");
                        if (mDepartureDetail.getEct() != null && mDepartureDetail.getEct().length() > 0) {
                            labelIcons.add(R.drawable.departure_item_end_icon);
                            labelTexts.add("目的地：" + mDepartureDetail.getEct());
                            labelTypes.add(4);
                            labels.add("");
                        }
                    } else {
                        if (mDepartureDetail.getEct() != null && mDepartureDetail.getEct().length() > 0) {
                            labelIcons.add(R.drawable.departure_item_end_icon);
                            labelTexts.add("约会地：" + mDepartureDetail.getEct());
                            labelTypes.add(4);
                            labels.add("");
                        }
                    }
                    // On this branch the size check can never hide labelView, because the first
                    // label is unconditional.
                    if (labelIcons.size() == 0) {
                        labelView.setVisibility(View.GONE);
                    } else {
                        labelView.setVisibility(View.VISIBLE);
                        // LabelFoldView receives the four parallel lists. The callback passes the
                        // tapped label's type code to the delegate unchanged.
                        labelView.setLabelsContents(labelIcons, labelTexts, labelTypes, labels);
                        labelView.setOnLabelClick(new LabelFoldView.OnLabelClick() {
                            @Override
                            public void onClickType(int type) {
                                mDelegate.onClickDynamicDetailLabel(type);
                            }
                        });
                    }
                    // A "看电影" record with no images swaps the square image card for the map card
                    // layout and shows a movie image where the map would be.
                    if (mDepartureDetail.getPtgc().equals("看电影") && (mImages == null || mImages.size() == 0)) {
                        imageCard.setVisibility(View.GONE);
                        mapCardLayout.setVisibility(View.VISIBLE);
                        mapView.setVisibility(View.GONE);
                        mapFootmark.setVisibility(View.GONE);
                        movieImage.setVisibility(View.VISIBLE);
                        // The card height is cardWidth minus four spacings minus the strip height.
                        // With cardWidth 1020, spacing 18 and locationHeight 150, the card is 1020
                        // - 72 - 150 = 798 pixels tall.
                        mapCard.setLayoutParams(new LinearLayout.LayoutParams(cardWidth, cardWidth - (spacing << 2) - locationHeight));
                        locationLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, locationHeight));
                        // Both images are loaded asynchronously by ImageLoaderHelper into views
                        // that are already sized.
                        ImageLoaderHelper.GetInstance().display(movieImage, mDepartureDetail.getAlb(), BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig());
                        ImageLoaderHelper.GetInstance().display(locationImage, mDepartureDetail.getMi(), BitmapDisplayConfigHelper.GetInstance().getMovieBitmapUtilsConfig());
                        locationName.setText(mDepartureDetail.getTgc());
                        locationType.setText(mDepartureDetail.getCt());
                        // There is no collect button or divider for a movie, so both are hidden.
                        locationCollect.setVisibility(View.GONE);
                        locationCollectLine.setVisibility(View.GONE);
                        // Tapping the departure movie strip reports label type 6 to the delegate.
                        locationLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDelegate.onClickDynamicDetailLabel(6);
                            }
                        });
                        // The empty listener makes the cover clickable, so it takes taps without
                        // reporting them.
                        mapCover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        // Image card path. Every case here ends with the card forced to a
                        // cardWidth square.
                        imageCard.setVisibility(View.VISIBLE);
                        mapCardLayout.setVisibility(View.GONE);
                        // With no images, the cover from getAlb() fills the single image view and
                        // the card gets no click listener.
                        if (mImages == null || mImages.size() == 0) {
                            ImageLoaderHelper.GetInstance().display(image, mDepartureDetail.getAlb(), BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig());
                        } else {
                            // 照片大于一张时候imageCard填充逻辑在后面
                            if (mImages.size() == 1) {
                                ImageLoaderHelper.GetInstance().display(image, mImages.get(0).getUrl(), BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig());
                                // Only the one-image case makes the whole card clickable, and the
                                // tap opens that image through the delegate.
                                imageCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDelegate.onClickDynamicDetailSingleImage(mImages.get(0));
                                    }
                                });
                            } else {
                                // With several images the card is made INVISIBLE instead of GONE,
                                // so it keeps its layout space. The swipe stack is configured near
                                // the end of the page 0 binding.
                                imageCard.setVisibility(View.INVISIBLE);
                            }
                        }
                        // The cast requires imageCard's parent to be a FrameLayout. The
                        // multi-image block later overwrites this height.
                        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) imageCard.getLayoutParams();
                        linearParams.width = cardWidth;
                        linearParams.height = cardWidth;
                        imageCard.setLayoutParams(linearParams);
                    }
                } else if (mNoteDetail != null) {
                    // The note header mirrors the departure header: avatar, name, publish time
                    // with city, and the avatar tap reporting getFid().
                    ImageLoaderHelper.GetInstance().display(userIcon, mNoteDetail.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
                    userName.setText(mNoteDetail.getNn());
                    dateCity.setText(TimeUtils.publishTime(mNoteDetail.getRt()) + "  " + mNoteDetail.getCtn());
                    userIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDelegate.onClickDynamicDetailUserIcon(mNoteDetail.getFid());
                        }
                    });
                    // Same parallel-list rule as the departure labels, but every note label is
                    // optional. The lists can therefore end up empty, and labelView is then
                    // hidden.
                    List<Integer> labelIcons = new ArrayList<Integer>();
                    List<String> labelTexts = new ArrayList<String>();
                    List<Integer> labelTypes = new ArrayList<Integer>();
                    List<String> labels = new ArrayList<String>();
                    if (mNoteDetail.getPtgc() != null && mNoteDetail.getPtgc().length() > 0) {
                        labelIcons.add(0);
                        labelTexts.add(mNoteDetail.getPtgc());
                        labelTypes.add(7);
                        labels.add(mNoteDetail.getPtgic());
                    }
                    if (mNoteDetail.getTgc() != null && mNoteDetail.getTgc().length() > 0
                            && (!(mNoteDetail.getPtgc().equals("看电影")) || (mImages != null && mImages.size() > 0))) {
                        labelIcons.add(0);
                        labelTexts.add(mNoteDetail.getTgc());
                        labelTypes.add(2);
                        labels.add(mNoteDetail.getTgic());
                    }
                    // getAf() is only tested for being non-empty. Its content is not shown, and
                    // the label text is fixed.
                    if (mNoteDetail.getAf() != null && mNoteDetail.getAf().length() > 0) {
                        labelIcons.add(R.drawable.note_item_friends_icon);
                        labelTexts.add("同行好友");
                        labelTypes.add(5);
                        labels.add("");
                    }
                    // Type 6 label showing getPn(). getPn() also decides below whether the map
                    // path can be taken.
                    if (mNoteDetail.getPn() != null && mNoteDetail.getPn().length() > 0) {
                        labelIcons.add(R.drawable.note_item_location_icon);
                        labelTexts.add(mNoteDetail.getPn());
                        labelTypes.add(6);
                        labels.add("");
                    }
                    if (labelIcons.size() == 0) {
                        labelView.setVisibility(View.GONE);
                    } else {
                        labelView.setVisibility(View.VISIBLE);
                        labelView.setLabelsContents(labelIcons, labelTexts, labelTypes, labels);
                        labelView.setOnLabelClick(new LabelFoldView.OnLabelClick() {
                            @Override
                            public void onClickType(int type) {
                                mDelegate.onClickDynamicDetailLabel(type);
                            }
                        });
                    }
                    // The image card is used when there are images, or when the note lacks getPs()
                    // or getPn() and is not "看电影". Otherwise the map card is shown. For example, a
                    // "看电影" note with no images gets the movie card even if a position is set, and
                    // any other imageless note with both values gets the live map.
                    if ((mImages != null && mImages.size() != 0)
                            || ((mNoteDetail.getPs() == null || mNoteDetail.getPs().length() <= 0
                            || mNoteDetail.getPn() == null || mNoteDetail.getPn().length() <= 0)
                            && !(mNoteDetail.getPtgc().equals("看电影")))) {
                        // Same image card rules as the departure branch: cover when empty, one
                        // clickable image, or an invisible placeholder for the swipe stack.
                        imageCard.setVisibility(View.VISIBLE);
                        mapCardLayout.setVisibility(View.GONE);
                        if (mImages == null || mImages.size() == 0) {
                            ImageLoaderHelper.GetInstance().display(image, mNoteDetail.getAlb(), BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig());
                        } else {
                            // 照片大于一张时候imageCard填充逻辑在后面
                            if (mImages.size() == 1) {
                                ImageLoaderHelper.GetInstance().display(image, mImages.get(0).getUrl(), BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig());
                                imageCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDelegate.onClickDynamicDetailSingleImage(mImages.get(0));
                                    }
                                });
                            } else {
                                imageCard.setVisibility(View.INVISIBLE);
                            }
                        }
                        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) imageCard.getLayoutParams();
                        linearParams.width = cardWidth;
                        linearParams.height = cardWidth;
                        imageCard.setLayoutParams(linearParams);
                    } else {
                        // Reached only without images, when the note is "看电影" or has both getPs()
                        // and getPn().
                        imageCard.setVisibility(View.GONE);
                        mapCardLayout.setVisibility(View.VISIBLE);
                        if (mNoteDetail.getPtgc().equals("看电影")) {
                            mapView.setVisibility(View.GONE);
                            mapFootmark.setVisibility(View.GONE);
                            movieImage.setVisibility(View.VISIBLE);
                            // Same card and strip sizing as the departure movie card.
                            mapCard.setLayoutParams(new LinearLayout.LayoutParams(cardWidth, cardWidth - (spacing << 2) - locationHeight));
                            locationLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, locationHeight));
                            ImageLoaderHelper.GetInstance().display(movieImage, mNoteDetail.getAlb(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig());
                            ImageLoaderHelper.GetInstance().display(locationImage, mNoteDetail.getMi(), BitmapDisplayConfigHelper.GetInstance().getMovieBitmapUtilsConfig());
                            locationName.setText(mNoteDetail.getTgc());
                            locationType.setText(mNoteDetail.getCt());
                            locationCollect.setVisibility(View.GONE);
                            locationCollectLine.setVisibility(View.GONE);
                            locationCollect.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            // The note movie strip reports label type 2, while the departure movie
                            // strip reports type 6.
                            locationLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDelegate.onClickDynamicDetailLabel(2);
                                }
                            });
                            // The empty listener makes the cover take taps without any delegate
                            // call.
                            mapCover.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        } else {
                            // Live map path, reached only when getPs() and getPn() are both
                            // non-empty and the note is not "看电影".
                            mapView.setVisibility(View.VISIBLE);
                            mapFootmark.setVisibility(View.VISIBLE);
                            movieImage.setVisibility(View.GONE);
                            // mapView.onCreate has to run before getMap() returns a usable map. It
                            // is given the Activity intent's extras as its state bundle, which is
                            // why mContext must be an Activity.
                            mapView.onCreate(((Activity) mContext).getIntent().getExtras());
                            mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
                            // Same card and strip sizing as the movie card, so both variants
                            // occupy the same height.
                            mapCard.setLayoutParams(new LinearLayout.LayoutParams(cardWidth, cardWidth - (spacing << 2) - locationHeight));
                            locationLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, locationHeight));
                            mMap = mapView.getMap();
                            // getPs() is split on commas, and its first two parts are parsed as
                            // latitude then longitude. For example, "31.2,121.5" centres the
                            // camera on (31.2, 121.5) at zoom 16. A value without a comma throws
                            // ArrayIndexOutOfBoundsException, and a non-numeric part throws
                            // NumberFormatException.
                            String[] ps = mNoteDetail.getPs().split("\\,");
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Float.parseFloat(ps[0]), Float.parseFloat(ps[1])), 16));
                            ImageLoaderHelper.GetInstance().display(locationImage, mNoteDetail.getPsi(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig());
                            locationName.setText(mNoteDetail.getPn());
                            locationType.setText(mNoteDetail.getPcn());
                            locationCollect.setVisibility(View.VISIBLE);
                            locationCollectLine.setVisibility(View.VISIBLE);
                            // A non-zero getFo() switches the collect button on.
                            // updateLocationStatusChanged later applies the same non-zero rule.
                            locationCollect.setButtonSwitch((mNoteDetail.getFo() != 0));
                            locationCollect.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDelegate.onClickDynamicDetailLocationCollect(v);
                                }
                            });
                            // Tapping the strip opens the location by getPsid(), and tapping the
                            // map cover goes to the map view through the delegate.
                            locationLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDelegate.onClickDynamicDetailLocation(mNoteDetail.getPsid());
                                }
                            });
                            mapCover.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDelegate.onClickDynamicDetailMap();
                                }
                            });
                        }
                    }
                }

                // The text area is cardWidth minus eight spacings wide and is pushed down by
                // cardWidth minus two spacings. With cardWidth 1020 and spacing 18, it is 876 wide
                // at a top margin of 984.
                FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                contentParams.width = cardWidth - (spacing << 3);
                contentParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                contentParams.setMargins(0, cardWidth - (spacing << 1), 0, 0);
                contentLayout.setLayoutParams(contentParams);
                // A tap only fades out the mask if it is showing. It does not change the expanded
                // flag or bring the mask back.
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (contentTextMask.getVisibility() == View.VISIBLE) {
                            contentTextMask.setAnimation(fadeOutAnimation);
                            contentTextMask.setVisibility(View.GONE);
                        }
                    }
                });
                // Note text is checked first, but only one model is non-null. The present model's
                // getDc() must be non-null. Empty text hides the whole area, while the deferred
                // line check still runs on the TextView.
                if (mNoteDetail != null && mNoteDetail.getDc().length() > 0) {
                    contentText.setText(mNoteDetail.getDc());
                } else if (mDepartureDetail != null && mDepartureDetail.getDc().length() > 0) {
                    contentText.setText(mDepartureDetail.getDc());
                } else {
                    contentLayout.setVisibility(View.GONE);
                }
                // 异步计算contentText对象，测绘一些数值，回调之后开启动画
                contentText.post(new Runnable() {
                    @Override
                    public void run() {

                        // Running inside post defers the check until the TextView has been laid
                        // out, since getLineCount() returns 0 before layout. Three or more lines
                        // fade in the mask.
                        if (contentText.getLineCount() >= 3) {
                            contentTextMask.setAnimation(fadeInAnimation);
                            contentTextMask.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // The button captions are set in code on each ElasticityButton's inner text view.
                chatButton.getButtonTextView().setText("私聊");
                chatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelegate.onClickDynamicDetailChat(v);
                    }
                });
                shareButton.getButtonTextView().setText("分享");
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelegate.onClickDynamicDetailShare(v);
                    }
                });
                // Only a getPy() value of exactly 1 shows the praise button as on.
                int isPraised = (mNoteDetail != null ? mNoteDetail.getPy() : mDepartureDetail.getPy());
                praiseButton.setButtonSwitch((isPraised == 1));
                praiseButton.getButtonTextView().setText("赞");
                praiseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelegate.onClickDynamicDetailPraise(v);
                    }
                });
                // The visitor count is placed between "访客" and "人". For example, 12 visitors give
                // "访客12人".
                visitorsText.setText("访客" + (mDepartureDetail != null ? mDepartureDetail.getVi() : mNoteDetail.getVi()) + "人");
                visitorsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelegate.onClickDynamicDetailVisitorsLayout();
                    }
                });
                // 点赞好友数据的显示
                if (praiseFriends != null && praiseFriends.size() > 0) {
                    // The area is shown only when there is at least one praising friend, and
                    // removeAllViews clears it before the avatars are added.
                    praiseLayout.setVisibility(View.VISIBLE);
                    praiseIconLayout.removeAllViews();
                    // Each avatar is a 32dp square with a right margin of one eighth of that size.
                    // For example, 96px avatars are 12px apart.
                    int praiseIconWH = (int) mContext.getResources().getDimension(R.dimen.dimens_dp_32);
                    for (int i = 0; i < praiseFriends.size(); i++) {
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(praiseIconWH, praiseIconWH);
                        buttonParams.setMargins(0, 0, praiseIconWH >> 3, 0);
                        imageView.setLayoutParams(buttonParams);
                        ImageLoaderHelper.GetInstance().display(imageView, praiseFriends.get(i).getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
                        praiseIconLayout.addView(imageView);
                        // The loop stops after index 5, so at most six avatars are added. Ten
                        // friends, for example, produce avatars for indices 0 to 5 only.
                        if (i == 5) {
                            break;
                        }
                    }
                    // The count comes from getPr() and not from praiseFriends.size(), so it can be
                    // higher than the number of avatars shown.
                    praiseText.setText((mDepartureDetail != null ? mDepartureDetail.getPr() : mNoteDetail.getPr()) + "");
                    praiseLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDelegate.onClickDynamicDetailPraiseLayout();
                        }
                    });
                } else {
                    // The hidden area gets no click listener here. addPraiseIcon installs one when
                    // it first shows the area.
                    praiseLayout.setVisibility(View.GONE);
                }
                // The swipe stack is set up only for two or more images. It runs after the shared
                // bindings, so the text check below sees the final getDc() value.
                if (mImages.size() > 1) {
                    imageFlingView.setVisibility(View.VISIBLE);
                    // isAlpha is true when the record has no text. It is passed to
                    // DynamicDetailImageAdapter and decides the extra card height.
                    boolean isAlpha = !(((mDepartureDetail != null) ? mDepartureDetail.getDc().length() : mNoteDetail.getDc().length()) > 0);
                    imageAdapter = new DynamicDetailImageAdapter(mContext, mImages, isAlpha);
                    imageFlingView.setAdapter(imageAdapter);
                    FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) imageCard.getLayoutParams();
                    linearParams.width = cardWidth;
                    // The height grows by two spacings without text and one spacing with text. For
                    // example, cardWidth 1020 and spacing 18 give 1056 without text and 1038 with
                    // it.
                    linearParams.height = cardWidth + (isAlpha ? (spacing << 1) : spacing);
                    imageCard.setLayoutParams(linearParams);
                    // Of the listener callbacks, only onAdapterAboutToEmpty acts, and it refreshes
                    // the image adapter when the stack runs low. Card exits in either direction
                    // are not handled here.
                    imageFlingView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
                        @Override
                        public void removeFirstObjectInAdapter() {
                        }

                        @Override
                        public void onLeftCardExit(Object dataObject) {
                        }

                        @Override
                        public void onRightCardExit(Object dataObject) {
                        }

                        @Override
                        public void onAdapterAboutToEmpty(int itemsInAdapter) {
                            imageAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onScroll(float progress) {
                        }
                    });
                    // Tapping a card only refreshes the image adapter. Multi-image taps make no
                    // delegate call.
                    imageFlingView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClicked(int itemPosition, Object dataObject) {
                            imageAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        } else if (position == 1) {
            // commentList also acts as the page 1 guard, so the list, its adapter and its
            // listeners are created once per adapter.
            if (commentList == null) {
                commentList = (VListView) view.findViewById(R.id.dynamic_detail_comment_list);
                commentAdapter = new DynamicDetailCommentAdapter(mContext, commentData);
                commentList.setAdapter(commentAdapter);
                // The footer starts hidden with load-more enabled. loadingComplete shows it again
                // for any lastType other than 0 and 2.
                commentList.dismissfooterview();
                commentList.setPullLoadEnable(true);
                commentList.setXListViewListener(new VListView.IXListViewListener() {
                    @Override
                    public void onLoadMore() {
                        // Load-more is left to the delegate, which then has to call stopLoading or
                        // loadingComplete to end the loading state.
                        mDelegate.onLoadMoreDynamicDetailComment();
                    }
                });
                commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        mDelegate.onClickItemDynamicDetailComment(i);
                    }
                });
                commentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                        mDelegate.onLongClickItemDynamicDetailComment(i);
                        // Returning true consumes the long press, so no item click follows it.
                        return true;
                    }
                });
            }
        }
        ((ViewPager) container).addView(view, 0);
        // Returns the page view itself as the key object, which isViewFromObject compares by
        // identity.
        return mViews.get(position);
    }

    /**
     * 更新收藏按钮状态
     */
    public void updateLocationStatusChanged(int statusLocation) {
        // Non-zero means collected, the same rule as getFo() when the map was bound. Before page 0
        // is bound this call does nothing.
        if (locationCollect != null) {
            locationCollect.setButtonSwitch((statusLocation != 0));
        }
    }

    /**
     * 刷新评论数据
     */
    public void commentNotifyDataSetChanged() {
        // Needs page 1 to have been instantiated, because commentAdapter is created there.
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * 停止评论数据的加载
     */
    public void stopLoading() {
        // Ends the list's loading state. Before page 1 is bound it does nothing.
        if (commentList != null) {
            commentList.stopLoadMore();
        }
    }

    /**
     * 评论数据加载完成
     * @param lastType 0、2 显示对应类型的底部提示，其他值显示加载更多
     */
    public void loadingComplete(int lastType) {
        if (commentList != null) {
            // For example, lastType 0 hides the footer and shows the TYPE_TIPS_LAST tip, 2 does
            // the same with TYPE_TIPS_NET, and 1 shows the footer again and hides the tip.
            switch (lastType) {
                case 0:
                    commentList.dismissfooterview();
                    commentAdapter.setLastTipsVisible(true);
                    commentAdapter.setLastTipsType(DynamicDetailCommentAdapter.TYPE_TIPS_LAST);
                    break;
                case 2:
                    commentList.dismissfooterview();
                    commentAdapter.setLastTipsVisible(true);
                    commentAdapter.setLastTipsType(DynamicDetailCommentAdapter.TYPE_TIPS_NET);
                    break;
                default:
                    commentList.showfooterview();
                    commentAdapter.setLastTipsVisible(false);
                    break;
            }
            // The refresh runs after the tip settings change, so the list redraws with the new
            // footer state.
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 页面动态点赞 __增加头像
     */
    public void addPraiseIcon(UserInforModel praiseFriendModel, int praiseAmount) {
        // An avatar is added only while fewer than five are shown. Beyond that, only the count
        // text changes and praiseFriends is not appended.
        if (praiseIconLayout != null && praiseIconLayout.getChildCount() < 5) {
            praiseLayout.setVisibility(View.VISIBLE);
            // The listener is installed here because the area may have been hidden without one
            // when the page was bound with no praise.
            praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDelegate.onClickDynamicDetailPraiseLayout();
                }
            });
            // Same 32dp sizing and one-eighth margin as the avatars created during binding.
            int praiseIconWH = (int) mContext.getResources().getDimension(R.dimen.dimens_dp_32);
            ImageView iconView = new ImageView(mContext);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(praiseIconWH, praiseIconWH);
            buttonParams.setMargins(0, 0, praiseIconWH >> 3, 0);
            iconView.setLayoutParams(buttonParams);
            ImageLoaderHelper.GetInstance().display(iconView, praiseFriendModel.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
            praiseIconLayout.addView(iconView);
            // Appending keeps the new friend at the list index that matches its new last avatar
            // view, which removePraiseIcon relies on.
            praiseFriends.add(praiseFriendModel);
        }
        if (praiseText != null) {
            // praiseAmount comes from the caller and replaces the text whether or not an avatar
            // was added.
            praiseText.setText("" + praiseAmount);
        }
    }

    /**
     * 页面动态点赞 __减少头像
     */
    public void removePraiseIcon(UserInforModel praiseFriendModel, int praiseAmount) {
        // Matching is done by equal getFid(), and the avatar at the same index as the matching
        // list entry is removed.
        if (praiseIconLayout != null && praiseFriends != null) {
            for (int i = 0; i < praiseFriends.size(); i++) {
                if (praiseFriends.get(i).getFid().equals(praiseFriendModel.getFid())) {
                    // Entries past the shown avatars, such as index 7 when six avatars exist, are
                    // removed from the list without touching any view.
                    if (i < praiseIconLayout.getChildCount()) {
                        praiseIconLayout.removeViewAt(i);
                    }
                    praiseFriends.remove(i);
                }
            }
            // When no avatars remain, the whole praise area is hidden. addPraiseIcon shows it
            // again on the next praise.
            if (praiseIconLayout.getChildCount() == 0) {
                praiseLayout.setVisibility(View.GONE);
            }
        }
        if (praiseText != null) {
            praiseText.setText("" + praiseAmount);
        }
    }

    /**
     * 释放地图
     */
    public void destroyMap() {
        // This clears the map, destroys the map view and drops both references. mMap is only set
        // on the note map path, so in every other case this does nothing.
        if (mMap != null) {
            mMap.clear();
            mapView.onDestroy();
            mMap = null;
            mapView = null;
        }
    }

    //确定页面视图是否来自对象
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    /**
     * Nothing is restored, so page content lives only in the views held by mViews and the cached
     * fields.
     */
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state to restore.
        return null;
    }

    /**
     * Nothing is prepared before an update, because pages are fixed views added in
     * instantiateItem.
     */
    @Override
    public void startUpdate(View arg0) {

    }

    //和Activity交互逻辑函数
    public static interface DynamicDetailAdapterDelegate {


        /**
         * Item0 - 点击用户头像
         */
        void onClickDynamicDetailUserIcon(String userId);

        /**
         * Item0 - 点击标签，type 为标签类型
         */
        void onClickDynamicDetailLabel(int type);

        /**
         * Item0 - 点击单张照片，查看大图
         */
        void onClickDynamicDetailSingleImage(ImageModel currentImage);

        /**
         * Item0 - 点击位置区域
         */
        void onClickDynamicDetailLocation(String locationId);

        /**
         * Item0 - 点击收藏按钮
         */
        void onClickDynamicDetailLocationCollect(View v);

        /**
         * Item0 - 点击地图区域
         */
        void onClickDynamicDetailMap();

        /**
         * Item0 - 点击私聊按钮
         */
        void onClickDynamicDetailChat(View button);

        /**
         * Item0 - 点击分享按钮
         */
        void onClickDynamicDetailShare(View button);

        /**
         * Item0 - 点击点赞按钮
         */
        void onClickDynamicDetailPraise(View button);

        /**
         * Item0 - 点击访客人数
         */
        void onClickDynamicDetailVisitorsLayout();

        /**
         * Item0 - 点击点赞列表区域
         */
        void onClickDynamicDetailPraiseLayout();

        /**
         * Item1 - 加载更多评论
         */
        void onLoadMoreDynamicDetailComment();

        /**
         * Item1 - 点击评论
         */
        void onClickItemDynamicDetailComment(int position);

        /**
         * Item1 - 长按评论
         */
        void onLongClickItemDynamicDetailComment(int position);
    }
}
