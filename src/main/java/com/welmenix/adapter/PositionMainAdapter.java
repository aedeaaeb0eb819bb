/*
 * Builds the rows of a list screen for one place: one header row from a PositionDetailModel, one
 * row per DynamicModel post, and an optional footer tip row at the end. getCount and
 * getItemViewType fix that row layout, and getView binds each row type through a view holder
 * filled by xUtils injection, reusing recycled views through their tags. Bitmaps, the header AMap
 * and the header photo strip adapter live in the inherited cache, keyed by image id, image URL or
 * the place's psid, so rebinding the header does not rebuild the map. Clicks go to listener
 * objects built with this adapter and a row index, and the static accessors at the end expose the
 * delegate, detail, map and context to any code holding an adapter reference. The hosting Activity
 * must implement both delegate interfaces, and MapViewClear tears the header map down.
 */
package com.welmenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.constant.GPSConstant;
import com.welmenix.model.DynamicModel;
import com.welmenix.model.ImageModel;
import com.welmenix.model.PositionDetailModel;
import com.welmenix.res.MapDefaultRes;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DensityUtils;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.GPSUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.StringUtils;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.LabelFoldView;
import com.welmenix.views.button.ElasticityButton;
import com.welmenix.views.button.ImageLoadingButton;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.PositionMainShareClickListener;
import unnamed.PositionMainMapLoadedListener;
import unnamed.PositionMainMapViewClickListener;
import unnamed.PositionMainMapCenterListener;
import unnamed.PositionMainMapViewTapListener;
import unnamed.PositionMainPhotoHeaderClickListener;
import unnamed.PositionMainWonderfulItemClickListener;
import unnamed.PositionMainUserIconClickListener;
import unnamed.PositionMainShowMenuClickListener;
import unnamed.PositionMainLabelClickListener;
import unnamed.PositionMainLabelTypeListener;
import unnamed.PositionMainPraiseClickListener;
import unnamed.PositionMainMapClickListener;
import unnamed.PositionMainLabelFoldListener;
import unnamed.PositionMainShareButtonListener;
import unnamed.PositionMainCommentButtonListener;
import unnamed.PositionMainPraiseButtonListener;
import unnamed.PositionMainNetworkSettingsListener;
import unnamed.PositionMainMoreClickListener;
import unnamed.PositionMainPraisedClickListener;
import unnamed.PositionMainVisitorClickListener;
import unnamed.PositionMainIntroduceClickListener;
import unnamed.PositionMainAttentionClickListener;
import unnamed.PositionMainLinearPositionClickListener;
import unnamed.PositionMainDialPhoneListener;
import unnamed.PositionPhotoItemClickListener;

/**
 * A BaseAdapter-style list adapter whose getBitmapByKey, getObjectByKey and addObjectToCache calls
 * resolve to the inherited BaseImageListAdapter, which holds the shared cache for images, the map
 * and the photo strip adapter.
 */
public class PositionMainAdapter extends BaseImageListAdapter {

    /**
     * Callbacks the hosting Activity implements; this adapter and PositionPhotoItemAdapter both
     * obtain their instance by casting the Context they receive, so a Context that does not
     * implement it makes either constructor throw ClassCastException.
     */
    public interface PositionMainAdapterDelegate {
        public void onLinearShareClick(View view);

        public void onPraiseClick(View view);

        public void onMoreClick(View view);

        public void onLinearPraisedClick(View view);

        public void onLinearVisitorClick(View view);

        public void onLinearIntroduceClick(View view);

        /**
         * Receives the ImageLoadingButton itself; getView sets its status from the detail's fo
         * value before attaching the attention listener.
         */
        public void onPositionAttentionItemClick(ImageLoadingButton imageLoadingButton);

        public void onLinearPositionClick(View view);

        public void onMapViewClick(View view);

        public void onPositionPhotoHeaderClick(View view);

        public void onPositionPhotoItemClick(View view, int position);

        public void onPositionWonderfulActivityItemClick(View view);
    }

    // item布局标识
    public static final int HEADER_ITEM = 0;
    /**
     * getItemViewType only ever returns 0, 1 or 2, matching getViewTypeCount of 3;
     * TYPE_NETWORK_ERROR is never a view type and only chooses which footer layout the
     * TYPE_LAST_TIPS row inflates.
     */
    private static final int TYPE_DYNAMIC_ITEM = 1;
    public static final int TYPE_LAST_TIPS = 2;
    public static final int TYPE_NETWORK_ERROR = 3;

    /**
     * aMap and mapView are set when the header row is bound with a non-null psid and dropped by
     * MapViewClear; aMap is public and is also returned by getAMap.
     */
    public AMap aMap;
    private MapView mapView;
    public Context context;
    /**
     * Post rows at list positions 1 to size map onto this list at index position - 1; the list is
     * stored by reference, so the caller's later changes show on the next bind.
     */
    private List<DynamicModel> dynamicModels;
    /**
     * When null, getCount reports zero rows, so neither the header nor any post row is ever
     * requested.
     */
    private PositionDetailModel detail;
    /**
     * Chooses the footer layout: TYPE_LAST_TIPS inflates view_last_tips, TYPE_NETWORK_ERROR
     * inflates view_net_tips with a click listener, and any other value inflates nothing.
     */
    private int lastTipsType = TYPE_LAST_TIPS;// 底部提示类型
    private boolean showLastTipsFlag = false;
    private boolean isLoadingMore = true;
    /**
     * Private and read only by getZoomLevel; nothing in this class changes it, so that accessor
     * returns 16.
     */
    private float ZOOM_LEVEL = 16;
    private Bundle extras = null;
    private int photoWidth = 0; // 图片或地图的宽度
    private int photoMargin = 0; // 图片叠加间距
    private int locationHeight = 0; // 地图定位高度

    public PositionMainAdapterDelegate delegate;
    public DynamicAdapter.DynamicAdapterDelegate dynamicDelegate;

    public PositionMainAdapter(Context context, List<DynamicModel> dynamicModels,
                               PositionDetailModel detail) {
        this.context = context;
        // Screen width minus the image padding on both sides, truncated to int; for example a 1080
        // px screen with 24 px padding gives 1032 px, used as the side of the square image card
        // and as the width of the map card.
        photoWidth = (int) (DeviceInforUtils.widthScreen - 2 * this.context.getResources().getDimension(R.dimen.dynamic_item_image_padding));
        photoMargin = (int) this.context.getResources().getDimension(R.dimen.dimens_dp_6);
        locationHeight = (int) this.context.getResources().getDimension(R.dimen.dynamic_item_location_height);
        // The cast to Activity means the adapter has to be built with an Activity, not an
        // application context.
        extras = ((Activity) this.context).getIntent().getExtras();
        this.dynamicModels = dynamicModels;
        this.detail = detail;

        // Both delegates are the same Context object, which therefore has to implement
        // PositionMainAdapterDelegate and DynamicAdapter.DynamicAdapterDelegate.
        delegate = (PositionMainAdapterDelegate) this.context;
        dynamicDelegate = (DynamicAdapter.DynamicAdapterDelegate) this.context;
    }

    /**
     * Only stores the flag and the footer type; getCount, getItemViewType and getView read them on
     * the next pass, so the list has to be refreshed for the change to appear.
     */
    public void showLastTips(boolean show, int type) {
        this.showLastTipsFlag = show;
        this.lastTipsType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header whenever detail exists; the last position is the footer only
        // while showLastTipsFlag is set. Example with 5 posts and the flag on: count is 7, row 0
        // is the header, rows 1 to 5 are posts and row 6 is the footer.
        if (position == 0 && detail != null) {
            return HEADER_ITEM;
        } else if ((position + 1) == this.getCount() && showLastTipsFlag) {
            return TYPE_LAST_TIPS;
        }
        return TYPE_DYNAMIC_ITEM;
    }

    @Override
    public int getViewTypeCount() {

        // Three recyclable layouts: header, post and footer. getView casts a recycled view's tag
        // to the holder of its own type, which relies on the list handing back convertViews of the
        // same view type only.
        return 3;
    }

    @Override
    public int getCount() {
        if (detail == null) {
            return 0;
        } else {
            // One header, one row per post, and one footer when shown; with no posts and the
            // footer on, the count is 2, and with the footer off it is 1.
            return dynamicModels.size() + 1 + (showLastTipsFlag ? 1 : 0);
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not a DynamicModel; the models are reached through
        // dynamicModels with position - 1.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Header and post rows reuse convertView when it is non-null and keep their holder in the
        // view tag; the footer row always inflates a new view.
        switch (getItemViewType(position)) {
            case HEADER_ITEM:
                final HeaderItemViewHolder hiHolder;
                if (convertView == null) {
                    convertView = View.inflate(context.getApplicationContext(),
                            R.layout.position_main_header_item, null);
                    hiHolder = new HeaderItemViewHolder();
                    // xUtils fills the holder's @ViewInject fields from the inflated view once;
                    // storing the holder as the tag lets later binds of the recycled view skip
                    // those lookups.
                    x.view().inject(hiHolder, convertView);
                    convertView.setTag(hiHolder);
                } else {
                    hiHolder = (HeaderItemViewHolder) convertView.getTag();
                }
                // The header image is looked up in the inherited bitmap cache under its URL; on a
                // miss the loader fetches it with the big-image config and a callback keyed by the
                // same URL. An empty img leaves whatever the recycled view already shows.
                if (!StringUtils.empty(detail.getImg())) {
                    if (getBitmapByKey(detail.getImg()) == null) {
                        ImageLoaderHelper.GetInstance().display(hiHolder.headerImage,
                                detail.getImg(),
                                BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(),
                                new ImageBitmapLoadCallBack(detail.getImg()));
                    } else {
                        hiHolder.headerImage.setImageBitmap(getBitmapByKey(detail.getImg()));
                    }
                }
                hiHolder.headerName.setText(detail.getPn());
                hiHolder.headerSubtitle.setText(detail.getPcn());

                // New listener objects are attached on every bind, replacing those set by the
                // previous bind of this recycled view.
                hiHolder.shareLayout.setOnClickListener(new PositionMainShareClickListener(this));

                hiHolder.praisedLayout.setOnClickListener(new PositionMainPraiseClickListener(this));

                // A py of 0 shows the plain icon, gray text and 赞; any other value shows the
                // pressed icon, green text and 已赞.
                if (detail.getPy() == 0) {
                    hiHolder.praisedIcon
                            .setImageResource(R.drawable.position_item_praise_icon);
                    hiHolder.praisedText.setText("赞");
                    hiHolder.praisedText.setTextColor(this.context.getResources()
                            .getColor(R.color.triphare_list_button_gray_color));
                } else {
                    hiHolder.praisedIcon
                            .setImageResource(R.drawable.dynamic_item_praise_icon_pressed);
                    hiHolder.praisedText.setText("已赞");
                    hiHolder.praisedText.setTextColor(this.context.getResources()
                            .getColor(R.color.triphare_green_color));
                }
                hiHolder.moreLayout.setOnClickListener(new PositionMainMoreClickListener(this));

                hiHolder.praisedContainer
                        .setOnClickListener(new PositionMainPraisedClickListener(this));
                // Counts are concatenated as they come, so a pr of 3 gives 3位用户赞了 and a vi of 0
                // gives 0位用户来过.
                hiHolder.praisedCountText.setText(detail.getPr() + "位用户赞了");

                hiHolder.visitorLayout.setOnClickListener(new PositionMainVisitorClickListener(this));
                hiHolder.visitorCountText.setText(detail.getVi() + "位用户来过");

                hiHolder.introduceLayout.setOnClickListener(new PositionMainIntroduceClickListener(this));

                // 关注状态
                switch (detail.getFo()) {
                    // fo values other than 0 and 1 leave the button in whatever status it already
                    // had from an earlier bind.
                    case 0:// 没有
                        hiHolder.attentionButton
                                .setButtonStatus(ImageLoadingButton.ADD_STATUS);
                        break;
                    case 1:// 已经关注
                        hiHolder.attentionButton
                                .setButtonStatus(ImageLoadingButton.CANCEL_STATUS);
                        break;

                    default:
                        break;
                }
                hiHolder.attentionButton.setOnClickListener(new PositionMainAttentionClickListener(this));

                // 判断 GPS 状态信息
                double longitude = SPUtils.getFloat(this.context,
                        SPUtils.GPS_LONGITUDE, GPSConstant.GPS_LONGITUDE);
                double latitude = SPUtils.getFloat(this.context, SPUtils.GPS_LATITUDE,
                        GPSConstant.GPS_LATITUDE);
                // When ps is null the distance text is not set on this bind and the map point
                // stays at the saved location.
                if (detail.getPs() != null) {
                    String strs[] = detail.getPs().split(",");
                    // Distance needs ps as exactly two comma-separated parts, latitude first, and
                    // both stored coordinates other than zero; otherwise "未知" is shown. Parts that
                    // are not numbers make parseDouble throw NumberFormatException.
                    if (strs.length == 2 && latitude != 0 && longitude != 0) {
                        double lat = Double.parseDouble(strs[0]);
                        double lng = Double.parseDouble(strs[1]);
                        // 计算出距离
                        double distance = GPSUtils.gps2m(latitude, longitude, lat, lng);
                        hiHolder.distanceText.setText(GPSUtils.gps2GrankVaue(distance));
                        // From here latitude and longitude hold the place's own coordinates, so
                        // the map centers on the place; in the else branch the map point stays at
                        // the user's saved location.
                        latitude = lat;
                        longitude = lng;
                    } else {
                        hiHolder.distanceText.setText("未知");
                    }
                }

                hiHolder.positionLayout.setOnClickListener(new PositionMainLinearPositionClickListener(this));

                hiHolder.cityText.setText(detail.getAd());

                // The phone row and its divider are shown or hidden together; only when
                // getRealPhoneText of tp is non-empty are they shown, labelled with that number,
                // and given the dial listener.
                if (StringUtils.empty(StringUtils.getRealPhoneText(detail.getTp()))) {
                    hiHolder.telLayout.setVisibility(View.GONE);
                    hiHolder.lineView.setVisibility(View.GONE);
                } else {
                    hiHolder.telLayout.setVisibility(View.VISIBLE);
                    hiHolder.lineView.setVisibility(View.VISIBLE);
                    hiHolder.telText.setText("拨打电话"
                            + StringUtils.getRealPhoneText(detail.getTp()));
                    hiHolder.telLayout.setOnClickListener(new PositionMainDialPhoneListener(this));
                }

                // 设置地图图层
                LatLonPoint point = new LatLonPoint(latitude, longitude);
                // The map is set up once per psid: the first bind calls onCreate, sizes the
                // container and the map to screen width by 120 dp, and caches the AMap under psid;
                // later binds reuse the cached AMap with a different loaded listener and cover
                // click listener. With a null psid neither branch runs, so mapView and aMap keep
                // their earlier values.
                if (detail.getPsid() != null) {
                    if (getObjectByKey(detail.getPsid()) == null) {
                        // 修改地图中的布局参数
                        hiHolder.mapContainer
                                .setLayoutParams(new LinearLayout.LayoutParams(
                                        (int) DeviceInforUtils.widthScreen,
                                        DensityUtils.dip2px(context, 120)));
                        hiHolder.mapView.onCreate(((Activity) this.context).getIntent()
                                .getBundleExtra(""));
                        hiHolder.mapView.setLayoutParams(new FrameLayout.LayoutParams(
                                (int) DeviceInforUtils.widthScreen, DensityUtils.dip2px(context, 120)));
                        // Kept so getMapView and MapViewClear can reach this map view after
                        // binding.
                        mapView = hiHolder.mapView;
                        aMap = hiHolder.mapView.getMap();
                        // 设置中心点
                        aMap.setOnMapLoadedListener(new PositionMainMapLoadedListener(this, point));
                        // 隐藏缩放控件
                        aMap.getUiSettings().setZoomControlsEnabled(false);
                        aMap.getUiSettings().setMyLocationButtonEnabled(false);
                        aMap.getUiSettings().setLogoPosition(
                                AMapOptions.LOGO_POSITION_BOTTOM_LEFT);

                        // The click listener goes on mapCover, a separate view, rather than on the
                        // MapView.
                        hiHolder.mapCover.setOnClickListener(new PositionMainMapViewClickListener(this));

                        // Caching under psid is what sends later binds of the same place to the
                        // else branch below.
                        addObjectToCache(detail.getPsid(), aMap);
                    } else {
                        mapView = hiHolder.mapView;
                        aMap = (AMap) getObjectByKey(detail.getPsid());
                        // 设置中心点
                        aMap.setOnMapLoadedListener(new PositionMainMapCenterListener(this, point));
                        // 隐藏缩放控件
                        aMap.getUiSettings().setZoomControlsEnabled(false);
                        aMap.getUiSettings().setMyLocationButtonEnabled(false);
                        aMap.getUiSettings().setLogoPosition(
                                AMapOptions.LOGO_POSITION_BOTTOM_LEFT);

                        hiHolder.mapCover.setOnClickListener(new PositionMainMapViewTapListener(this));
                    }
                }

                // 设置相册布局
                if (detail.getAlb() != null && detail.getAlb().size() > 0) {
                    // The badge caps at 10+: an album of 12 shows 10+, an album of 4 shows 4.
                    if (detail.getAlb().size() >= 10) {
                        hiHolder.photoNumberText.setText("10+");
                    } else {
                        hiHolder.photoNumberText.setText(detail.getAlb().size() + "");
                    }
                    hiHolder.photoList.setVisibility(View.VISIBLE);
                    hiHolder.photoCover.setVisibility(View.VISIBLE);
                    // 判断缓存中是否存在
                    if (getObjectByKey(detail.getPsid() + "photoAdapter") == null) {
                        PositionPhotoItemAdapter adapter = new PositionPhotoItemAdapter(
                                this.context, detail.getAlb());
                        addObjectToCache(detail.getPsid() + "photoAdapter", adapter);
                        hiHolder.photoList.setAdapter(adapter);
                    } else {
                        if (((PositionPhotoItemAdapter) getObjectByKey(detail.getPsid()
                                + "photoAdapter")).getItemCount() != detail.getAlb()
                                .size()) {
                            PositionPhotoItemAdapter adapter = new PositionPhotoItemAdapter(
                                    this.context, detail.getAlb());
                            addObjectToCache(detail.getPsid() + "photoAdapter", adapter);
                            hiHolder.photoList.setAdapter(adapter);
                        } else {
                            hiHolder.photoList
                                    .setAdapter((PositionPhotoItemAdapter) getObjectByKey(detail
                                            .getPsid() + "photoAdapter"));
                        }
                    }

                    // A new horizontal LinearLayoutManager is created and set on every bind, after
                    // the adapter.
                    hiHolder.photoList.setHasFixedSize(true);
                    // 创建布局管理
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(
                            this.context);
                    ((LinearLayoutManager) mLayoutManager)
                            .setOrientation(LinearLayoutManager.HORIZONTAL);
                    hiHolder.photoList.setLayoutManager(mLayoutManager);
                } else {
                    // Without photos the strip and its cover are hidden and the count text is
                    // cleared, so a recycled header shows no badge from the previous place.
                    hiHolder.photoNumberText.setText("");
                    hiHolder.photoList.setVisibility(View.GONE);
                    hiHolder.photoCover.setVisibility(View.GONE);
                }
                // The photo title and activity rows get listeners whether or not the album has
                // photos.
                hiHolder.photoTitleLayout.setOnClickListener(new PositionMainPhotoHeaderClickListener(this));

                hiHolder.activityLayout.setOnClickListener(new PositionMainWonderfulItemClickListener(this));

                break;

            case TYPE_DYNAMIC_ITEM:
                final DynamicItemHolder riHolder;
                if (convertView == null) {
                    convertView = View.inflate(context.getApplicationContext(),
                            R.layout.view_dynamic_item, null);
                    riHolder = new DynamicItemHolder();
                    x.view().inject(riHolder, convertView);
                    convertView.setTag(riHolder);
                } else {
                    riHolder = (DynamicItemHolder) convertView.getTag();
                }

                // Only the first post row, at list position 1, shows the top spacer.
                riHolder.dynamicItemTopPadding.setVisibility(position == 1 ? View.VISIBLE
                        : View.GONE);

                final DynamicModel model = dynamicModels.get(position - 1);// 由于添加了头所以要 - 1
                // The poster's icon is cached under its URL fu; on a miss the loader uses the icon
                // config and an icon callback keyed by the same URL.
                if (getBitmapByKey(model.getFu()) == null) {
                    ImageLoaderHelper.GetInstance().display(riHolder.dynamicItemUserIcon,
                            model.getFu(),
                            BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),
                            new IconBitmapLoadCallBack(model.getFu()));
                } else {
                    riHolder.dynamicItemUserIcon.setImageBitmap(getBitmapByKey(model
                            .getFu()));
                }

                // 添加事件
                riHolder.dynamicItemUserIcon.setOnClickListener(new PositionMainUserIconClickListener(this, model));

                riHolder.dynamicItemUserName.setText(model.getNn());

                String[] photo_date_city = new String[2];
                photo_date_city[0] = model.getRt();
                photo_date_city[1] = model.getCtn();

                // Shows publishTime of rt, two spaces, then the city text ctn.
                riHolder.dynamicItemUserDateCity
                        .setText(TimeUtils.publishTime(photo_date_city[0]) + "  "
                                + photo_date_city[1]);
                // Listeners on post rows receive position - 1, the index into dynamicModels, not
                // the list position.
                riHolder.dynamicItemMenuIcon.setOnClickListener(new PositionMainShowMenuClickListener(this, position - 1));

                // Four parallel lists: each label appends exactly one entry to every list, so
                // index i describes one label as icon resource or 0, text, type code and id or
                // empty string. Type codes used here are 0 intent, 1 time, 2 tgc, 3 start, 4 end,
                // 5 friends, 6 place name and 7 ptgc.
                List<Integer> labelIcons = new ArrayList<Integer>();
                List<String> labelTexts = new ArrayList<String>();
                List<Integer> labelTypes = new ArrayList<Integer>();
                List<String> labelIds = new ArrayList<String>();
                // A ty of 0 adds the intent label first; an empty sct picks the 约会 icon and
                // wording, a non-empty sct the 结伴 ones, and the same test picks the time prefix
                // used just below.
                if (model.getTy() == 0) {
                    labelIcons.add(model.getSct().length() == 0 ? R.drawable.departure_item_engagement_icon
                            : R.drawable.departure_item_together_icon);
                    labelTexts.add(model.getSct().length() == 0 ? "想 约会" : "想 结伴");
                    labelTypes.add(0);
                    labelIds.add("");
                    String string = model.getSct().length() == 0 ? "约会时间：" : "结伴时间：";
                    if ((model.getSt() != null) && (model.getSt().length() > 0)) {
                        labelIcons.add(R.drawable.departure_item_date_icon);
                        // Drops the last three characters of st, so an 8-character value keeps its
                        // first 5; an st shorter than 3 characters makes substring throw
                        // StringIndexOutOfBoundsException.
                        labelTexts.add(string
                                + model.getSt().substring(0, model.getSt().length() - 3));
                        labelTypes.add(1);
                        labelIds.add("");
                    }

                    if ((model.getPtgc() != null) && (model.getPtgc().length() > 0)) {
                        labelIcons.add(0);
                        labelTexts.add(model.getPtgc());
                        labelTypes.add(7);
                        labelIds.add(model.getPtgic());
                    }

                    if ((model.getTgc() != null) && (model.getTgc().length() > 0)) {
                        // A non-empty tgc adds a type 2 label unless ptgc equals 看电影 and the post
                        // has no images; in that case the map card below shows tgc as the location
                        // name instead.
                        if ((model.getPtgc().equals("看电影") == false)
                                || ((model.getImg() != null) && (model.getImg().size() > 0))) {
                            labelIcons.add(0);
                            labelTexts.add(model.getTgc());
                            labelTypes.add(2);
                            labelIds.add(model.getTgic());
                        }
                    }

                    // With a start place sct the end label is prefixed 目的地; with no sct the end
                    // label is prefixed 约会地. Both end labels use type 4.
                    if ((model.getSct() != null) && (model.getSct().length() > 0)) {
                        labelIcons.add(R.drawable.departure_item_start_icon);
                        labelTexts.add("出发地：" + model.getSct());
                        labelTypes.add(3);
                        labelIds.add("");
                        if ((model.getEct() != null) && (model.getEct().length() > 0)) {
                            labelIcons.add(R.drawable.departure_item_end_icon);
                            labelTexts.add("目的地：" + model.getEct());
                            labelTypes.add(4);
                            labelIds.add("");
                        }
                    } else {
                        if ((model.getEct() != null) && (model.getEct().length() > 0)) {
                            labelIcons.add(R.drawable.departure_item_end_icon);
                            labelTexts.add("约会地：" + model.getEct());
                            labelTypes.add(4);
                            labelIds.add("");
                        }
                    }
                } else {

                    // Posts with any other ty skip the intent, time and route labels and add
                    // friend and place labels after the two category labels.
                    if ((model.getPtgc() != null) && (model.getPtgc().length() > 0)) {
                        labelIcons.add(0);
                        labelTexts.add(model.getPtgc());
                        labelTypes.add(7);
                        labelIds.add(model.getPtgic());
                    }

                    if ((model.getTgc() != null) && (model.getTgc().length() > 0)) {
                        if ((model.getPtgc().equals("看电影") == false)
                                || ((model.getImg() != null) && (model.getImg().size() > 0))) {
                            labelIcons.add(0);
                            labelTexts.add(model.getTgc());
                            labelTypes.add(2);
                            labelIds.add(model.getTgic());
                        }
                    }

                    // Only the presence of af matters; the label always shows the fixed text 同行好友.
                    if ((model.getAf() != null) && (model.getAf().length() > 0)) {
                        labelIcons.add(R.drawable.note_item_friends_icon);
                        labelTexts.add("同行好友");
                        labelTypes.add(5);
                        labelIds.add("");
                    }

                    if ((model.getPn() != null) && (model.getPn().length() > 0)) {
                        labelIcons.add(R.drawable.note_item_location_icon);
                        labelTexts.add(model.getPn());
                        labelTypes.add(6);
                        labelIds.add("");
                    }
                }
                // The map card is chosen when the post has no images and either it is a ty 1 post
                // with both ps and pn set, or ptgc is 看电影; every other post uses the image card.
                // Example: a ty 1 post with no images, ps and pn set gets the map card with a
                // default map picture.
                if (((model.getImg() == null) || (model.getImg().size() == 0))
                        && (((model.getPs() != null) && (model.getPs().length() > 0)
                        && (model.getPn() != null) && (model.getPn().length() > 0)
                        && model.getTy() == 1) || model.getPtgc().equals("看电影"))) {
                    riHolder.dynamicItemImageCardLayout.setVisibility(View.GONE);
                    riHolder.dynamicItemMapCardLayout.setVisibility(View.VISIBLE);

                    riHolder.dynamicItemMapCard.setLayoutParams(new LinearLayout.LayoutParams(
                            photoWidth, photoWidth - 4 * photoMargin));
                    riHolder.dynamicItemLocationLayout
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    LayoutParams.MATCH_PARENT, locationHeight));

                    // 设置是否显示轮播电影信息
                    if (!model.getPtgc().equals("看电影")) {
                        riHolder.dynamicItemLocationLayout.setVisibility(View.GONE);
                        // Cycles the default map picture by list position, so row 4 uses index 1
                        // and row 6 uses index 0; departureMap needs at least three entries.
                        int r = position % 3;
                        riHolder.dynamicItemImageMap
                                .setImageResource(MapDefaultRes.departureMap[r]);
                    } else {
                        riHolder.dynamicItemLocationLayout.setVisibility(View.VISIBLE);
                        riHolder.dynamicItemLocationName.setText(model.getTgc());
                        riHolder.dynamicItemLocationType.setText(model.getCt());
                        // For movie posts the map area shows the alb image and the side image
                        // shows mi, each loaded with a callback keyed by its own URL; the collect
                        // button and its line are hidden.
                        ImageLoaderHelper.GetInstance().display(riHolder.dynamicItemImageMap,
                                model.getAlb(),
                                BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(),
                                new ImageBitmapLoadCallBack(model.getAlb()));
                        ImageLoaderHelper.GetInstance().display(
                                riHolder.dynamicItemLocationImage,
                                model.getMi(),
                                BitmapDisplayConfigHelper.GetInstance().getMovieBitmapUtilsConfig(),
                                new ImageBitmapLoadCallBack(model.getMi()));
                        riHolder.locationCollectButton.setVisibility(View.GONE);
                        riHolder.locationCollectLine.setVisibility(View.GONE);
                        riHolder.dynamicItemLocationLayout.setOnClickListener(new PositionMainLabelClickListener(this, position - 1));
                    }

                    // An empty label list hides the map card's label view instead of passing it
                    // empty lists.
                    if (labelIcons.size() == 0) {
                        riHolder.dynamicItemMapLabelView.setVisibility(View.GONE);
                    } else {
                        riHolder.dynamicItemMapLabelView.setVisibility(View.VISIBLE);
                        riHolder.dynamicItemMapLabelView.setLabelsContents(labelIcons,
                                labelTexts, labelTypes, labelIds);
                        riHolder.dynamicItemMapLabelView.setOnLabelClick(new PositionMainLabelTypeListener(this, position - 1));
                        riHolder.dynamicItemMapLabelView.setOnClickListener(new PositionMainMapClickListener(this, position - 1));
                    }

                } else {
                    riHolder.dynamicItemImageCardLayout.setVisibility(View.VISIBLE);
                    riHolder.dynamicItemMapCardLayout.setVisibility(View.GONE);

                    if (model.getImg() != null && model.getImg().size() > 0) {
                        // The first image is cached under its id iid rather than its URL, and the
                        // callback is keyed by iid too; posts without images fall back to the alb
                        // URL as both source and key.
                        if (getBitmapByKey(model.getImg().get(0).getIid()) == null) {
                            ImageLoaderHelper
                                    .GetInstance()
                                    .display(
                                            riHolder.dynamicItemImage,
                                            model.getImg().get(0).getUrl(),
                                            BitmapDisplayConfigHelper
                                                    .GetInstance()
                                                    .getLocalBitmapUtilsConfig(),
                                            new ImageBitmapLoadCallBack(model.getImg().get(0).getIid()));
                        } else {
                            riHolder.dynamicItemImage.setImageBitmap(getBitmapByKey(model
                                    .getImg().get(0).getIid()));
                        }
                    } else {
                        if (getBitmapByKey(model.getAlb()) == null) {
                            ImageLoaderHelper
                                    .GetInstance()
                                    .display(
                                            riHolder.dynamicItemImage,
                                            model.getAlb(),
                                            BitmapDisplayConfigHelper
                                                    .GetInstance()
                                                    .getLocalBitmapUtilsConfig(),
                                            new ImageBitmapLoadCallBack(model.getAlb()));
                        } else {
                            riHolder.dynamicItemImage.setImageBitmap(getBitmapByKey(model
                                    .getAlb()));
                        }
                    }

                    // 修改图层之间的结构
                    LayoutParams lp = (LayoutParams) riHolder.dynamicItemImageCard.getLayoutParams();
                    lp.width = photoWidth;
                    lp.height = photoWidth;
                    riHolder.dynamicItemImageCard.setLayoutParams(lp);

                    // Two or more images show two back cards offset to look stacked. With
                    // photoMargin 12 px: card 2 is photoWidth - 24 wide at left 12, top 24; card 3
                    // is photoWidth - 48 wide at left 24, top 36. The shifts multiply by 2 and 4,
                    // and the badge shows the image count.
                    if (model.getImg() != null && model.getImg().size() > 1) {
                        riHolder.dynamicItemImageCard2.setVisibility(View.VISIBLE);
                        riHolder.dynamicItemImageCard3.setVisibility(View.VISIBLE);

                        lp = (LayoutParams) riHolder.dynamicItemImageCard2.getLayoutParams();
                        lp.width = photoWidth - (photoMargin << 1);
                        lp.height = photoWidth;
                        lp.setMargins(photoMargin, photoMargin << 1, 0, 0);
                        riHolder.dynamicItemImageCard2.setLayoutParams(lp);

                        lp = (LayoutParams) riHolder.dynamicItemImageCard3.getLayoutParams();
                        lp.width = photoWidth - (photoMargin << 2);
                        lp.height = photoWidth;
                        lp.setMargins(photoMargin << 1, photoMargin * 3, 0, 0);
                        riHolder.dynamicItemImageCard3.setLayoutParams(lp);

                        riHolder.dynamicItemImageCountLayout
                                .setVisibility(View.VISIBLE);
                        riHolder.dynamicItemImageCount.setText(model.getImg().size() + "");
                    } else {
                        riHolder.dynamicItemImageCard2.setVisibility(View.GONE);
                        riHolder.dynamicItemImageCard3.setVisibility(View.GONE);
                        riHolder.dynamicItemImageCountLayout.setVisibility(View.GONE);
                    }

                    // The image card's label view gets a fold listener only, while the map card's
                    // label view gets both a label listener and a click listener.
                    if (labelIcons.size() == 0) {
                        riHolder.dynamicItemImageLabelView.setVisibility(View.GONE);
                    } else {
                        riHolder.dynamicItemImageLabelView.setVisibility(View.VISIBLE);
                        riHolder.dynamicItemImageLabelView.setLabelsContents(labelIcons,
                                labelTexts, labelTypes, labelIds);
                        riHolder.dynamicItemImageLabelView.setOnLabelClick(new PositionMainLabelFoldListener(this, position - 1));
                    }
                }
                // The share button never shows a count; its text is cleared on every bind.
                riHolder.dynamicItemShareButton.getButtonTextView().setText("");
                riHolder.dynamicItemShareButton.setOnClickListener(new PositionMainShareButtonListener(this,
                        position - 1, riHolder));

                // A zero count shows 0; any other count is passed as text to getFormatText
                // together with 9999 and +.
                riHolder.dynamicItemCommentButton.getButtonTextView().setText(
                        model.getCm() == 0 ? "0" : StringUtils.getFormatText(
                                model.getCm() + "", "9999", "+"));
                riHolder.dynamicItemCommentButton.setOnClickListener(new PositionMainCommentButtonListener(this,
                        position - 1, riHolder));

                // The praise button is switched on only when py equals 1.
                riHolder.dynamicItemPraiseButton.setButtonSwitch(model.getPy() == 1);
                riHolder.dynamicItemPraiseButton.getButtonTextView().setText(
                        model.getPr() == 0 ? "0" : StringUtils.getFormatText(
                                model.getPr() + "", "9999", "+"));
                // Share, comment and praise listeners also receive this row's holder alongside the
                // model index.
                riHolder.dynamicItemPraiseButton.setOnClickListener(new PositionMainPraiseButtonListener(this,
                        position - 1, riHolder));

                break;
            case TYPE_LAST_TIPS:
                // Footer rows ignore convertView and inflate a new view on every bind; an unknown
                // lastTipsType returns whatever convertView was passed in.
                switch (lastTipsType) {
                    case TYPE_LAST_TIPS:
                        convertView = View.inflate(context.getApplicationContext(),
                                R.layout.view_last_tips, null);
                        break;
                    case TYPE_NETWORK_ERROR:
                        convertView = View.inflate(context.getApplicationContext(),
                                R.layout.view_net_tips, null);
                        convertView.setOnClickListener(new PositionMainNetworkSettingsListener(this));
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
        return convertView;
    }

    /**
     * Views of position_main_header_item, filled by xUtils injection; as a non-static inner class
     * each instance also holds a reference to this adapter.
     */
    public class HeaderItemViewHolder {
        @ViewInject(R.id.position_main_header_img)
        ImageView headerImage;

        @ViewInject(R.id.position_main_header_pn)
        TextView headerName;

        @ViewInject(R.id.friend_main_header_pcn)
        TextView headerSubtitle;

        @ViewInject(R.id.position_main_header_linear_pr)
        LinearLayout praisedLayout;

        @ViewInject(R.id.position_main_header_img_pr)
        ImageView praisedIcon;

        @ViewInject(R.id.position_main_header_txt_pr)
        TextView praisedText;

        @ViewInject(R.id.position_main_attention)
        ImageLoadingButton attentionButton;

        @ViewInject(R.id.position_main_header_linear_more)
        LinearLayout moreLayout;

        @ViewInject(R.id.position_main_header_linear_share)
        LinearLayout shareLayout;

        @ViewInject(R.id.position_main_header_txt_more)
        TextView moreText;

        @ViewInject(R.id.position_main_header_linear_praised)
        LinearLayout praisedContainer;

        @ViewInject(R.id.position_main_header_txt_praised)
        TextView praisedCountText;

        @ViewInject(R.id.position_main_header_linear_visitor)
        LinearLayout visitorLayout;

        @ViewInject(R.id.position_main_header_txt_visitor)
        TextView visitorCountText;

        @ViewInject(R.id.position_main_header_linear_introduce)
        LinearLayout introduceLayout;

        /**
         * The same MapView that becomes the adapter's mapView when the header is bound with a
         * psid.
         */
        @ViewInject(R.id.position_main_header_map_view)
        MapView mapView;

        @ViewInject(R.id.position_linear_photo_album)
        FrameLayout albumLayout;

        @ViewInject(R.id.position_main_header_txt_distance)
        TextView distanceText;

        @ViewInject(R.id.position_main_header_txt_city)
        TextView cityText;

        @ViewInject(R.id.position_main_header_txt_tel)
        TextView telText;

        @ViewInject(R.id.position_main_header_linear)
        LinearLayout telLayout;

        @ViewInject(R.id.position_main_header_linear_line)
        View lineView;

        @ViewInject(R.id.position_main_header_linear_position)
        LinearLayout positionLayout;

        @ViewInject(R.id.framelayout_position_main_map_view)
        FrameLayout mapContainer;

        @ViewInject(R.id.position_main_header_map_view_cover)
        View mapCover;

        @ViewInject(R.id.position_linear_phopto_introduce)
        ImageView photoIntroImage;

        @ViewInject(R.id.position_linear_photo_number)
        TextView photoNumberText;

        @ViewInject(R.id.position_linear_photo_title)
        LinearLayout photoTitleLayout;

        @ViewInject(R.id.photo_item_listview)
        RecyclerView photoList;

        @ViewInject(R.id.position_photo_main_view)
        View photoCover;

        @ViewInject(R.id.position_main_header_linear_activity)
        LinearLayout activityLayout;
    }

    /**
     * Horizontal album strip inside the header; it is static, so it keeps its own Context and
     * delegate. The outer adapter caches its instances under psid + photoAdapter and compares
     * getItemCount with the album size to decide on reuse.
     */
    public static class PositionPhotoItemAdapter extends RecyclerView.Adapter {

        private Context context;
        public PositionMainAdapterDelegate delegate;
        private List<ImageModel> images;

        /**
         * Static accessor returning the delegate of the given strip adapter.
         */
        public static PositionMainAdapterDelegate getDelegate(PositionPhotoItemAdapter adapter) {
            return adapter.delegate;
        }

        /**
         * Casts the context to PositionMainAdapterDelegate, so it must be the hosting Activity;
         * the images list is stored by reference.
         */
        public PositionPhotoItemAdapter(Context context, List<ImageModel> images) {
            this.context = context;
            this.delegate = (PositionMainAdapterDelegate) this.context;
            this.images = images;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int arg1) {
            // 首先将xml布局加载进来，得到View对象
            View itemView = View.inflate(context, R.layout.position_main_photo_item,
                    null);
            ImageViewHolder holder = new ImageViewHolder(itemView);
            x.view().inject(holder, itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Remote images load from tu and local ones from localUrl; either string goes through
            // Uri.parse into the drawee view.
            if (!images.get(position).isLocal()) {
                ((ImageViewHolder) holder).photo.setImageURI(Uri.parse(images
                        .get(position).getTu()));
            } else {
                ((ImageViewHolder) holder).photo.setImageURI(Uri.parse(images
                        .get(position).getLocalUrl()));
            }

            ((ImageViewHolder) holder).photo
                    .setOnClickListener(new PositionPhotoItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // Returns the current size of the stored list, which is the count the outer adapter
            // checks before reusing a cached instance.
            return images.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * photo is filled by xUtils in onCreateViewHolder after construction; the constructor only
         * passes the view to the base holder.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            @ViewInject(R.id.photo_item)
            SimpleDraweeView photo;

            public ImageViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Views of view_dynamic_item, filled by xUtils injection; most fields are public, so code that
     * is handed this holder, such as the button listeners built in getView, can reach them.
     */
    public class DynamicItemHolder {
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

        @ViewInject(R.id.dynamic_item_image_card)
        public FrameLayout dynamicItemImageCard;

        @ViewInject(R.id.dynamic_item_image_card2)
        public View dynamicItemImageCard2;

        @ViewInject(R.id.dynamic_item_image_card3)
        public View dynamicItemImageCard3;

        @ViewInject(R.id.dynamic_item_image_count_layout)
        public LinearLayout dynamicItemImageCountLayout;

        @ViewInject(R.id.dynamic_item_image_count)
        public TextView dynamicItemImageCount;

        @ViewInject(R.id.dynamic_item_image)
        public ImageView dynamicItemImage;

        @ViewInject(R.id.dynamic_item_image_label_view)
        public LabelFoldView dynamicItemImageLabelView;

        @ViewInject(R.id.dynamic_item_map_label_view)
        public LabelFoldView dynamicItemMapLabelView;

        @ViewInject(R.id.dynamic_item_share_button)
        public ElasticityButton dynamicItemShareButton;

        @ViewInject(R.id.dynamic_item_comment_button)
        public ElasticityButton dynamicItemCommentButton;

        @ViewInject(R.id.dynamic_item_praise_button)
        public ElasticityButton dynamicItemPraiseButton;

        @ViewInject(R.id.dynamic_item_map_card)
        public FrameLayout dynamicItemMapCard;

        @ViewInject(R.id.dynamic_item_image_card_layout)
        public FrameLayout dynamicItemImageCardLayout;

        @ViewInject(R.id.dynamic_item_map_card_layout)
        public LinearLayout dynamicItemMapCardLayout;

        @ViewInject(R.id.dynamic_item_location_name)
        public TextView dynamicItemLocationName;

        @ViewInject(R.id.dynamic_item_location_type)
        public TextView dynamicItemLocationType;

        @ViewInject(R.id.dynamic_item_map)
        public ImageView dynamicItemImageMap;

        @ViewInject(R.id.dynamic_item_location_image)
        public ImageView dynamicItemLocationImage;

        @ViewInject(R.id.dynamic_item_location_layout)
        public LinearLayout dynamicItemLocationLayout;

        /**
         * Private, yet reachable from the enclosing adapter, which hides them for movie posts in
         * the map card.
         */
        @ViewInject(R.id.dynamic_item_location_collect)
        private ElasticityButton locationCollectButton;

        @ViewInject(R.id.dynamic_item_location_collect_line)
        private View locationCollectLine;
    }

    /**
     * Returns the last header MapView bound with a psid, or null before such a bind or after
     * MapViewClear.
     */
    public MapView getMapView() {
        return mapView;
    }

    /**
     * Clears overlays on the current AMap, then destroys the map view and drops both references
     * along with extras. It expects mapView to be non-null, that is, a header with a psid has been
     * bound since the adapter was built or last cleared.
     */
    public void MapViewClear() {
        if (aMap != null) {
            aMap.clear();// 先清除地图上的覆盖物
        }
        aMap = null;

        extras = null;
        mapView.onDestroy();
        mapView = null;
    }

    /**
     * Static accessors that read this adapter's fields for any code holding an adapter reference,
     * including the private detail and ZOOM_LEVEL.
     */
    public static PositionMainAdapterDelegate getDelegate(PositionMainAdapter adapter) {
        return adapter.delegate;
    }

    public static PositionDetailModel getDetail(PositionMainAdapter adapter) {
        return adapter.detail;
    }

    public static Context getContext(PositionMainAdapter adapter) {
        return adapter.context;
    }

    public static float getZoomLevel(PositionMainAdapter adapter) {
        return adapter.ZOOM_LEVEL;
    }

    public static AMap getAMap(PositionMainAdapter adapter) {
        return adapter.aMap;
    }

    public static DynamicAdapter.DynamicAdapterDelegate getDynamicDelegate(PositionMainAdapter adapter) {
        return adapter.dynamicDelegate;
    }
}
