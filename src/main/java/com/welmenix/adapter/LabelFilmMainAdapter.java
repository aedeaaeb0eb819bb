/*
 * Feeds a ListView for one label page: row 0 is a header built from LabelFilmInforModel in one of
 * three forms, the rows after it are posts from dynamicList, and an optional last row shows either
 * an end-of-list tip or a network-error tip. getCount and getItemViewType map each position to one
 * of these kinds, and getView inflates or reuses views through holders filled by xUtils injection,
 * taking bitmaps from the inherited cache or loading them through ImageLoaderHelper. Taps go to
 * listener objects built with this adapter and, for posts, the row index. The hosting Context must
 * implement both delegate interfaces. A nested RecyclerView adapter draws the header's horizontal
 * strip of child labels and is kept in the inherited object cache so that rebinding the header
 * reuses it.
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
import com.welmenix.model.LabelFilmInforChildModel;
import com.welmenix.model.LabelFilmInforModel;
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

import unnamed.LabelMoreGradeClickListener;
import unnamed.LabelDynamicLocationClickListener;
import unnamed.LabelDynamicLabelClickListener;
import unnamed.LabelFoldTypeClickListener;
import unnamed.LabelDynamicMapClickListener;
import unnamed.LabelImageFoldTypeClickListener;
import unnamed.LabelDynamicShareClickListener;
import unnamed.LabelDynamicCommentClickListener;
import unnamed.LabelDynamicPraiseClickListener;
import unnamed.LabelNetworkSettingsClickListener;
import unnamed.LabelSecondGradeAttentionClickListener;
import unnamed.LabelSecondGradeAttentionViewClickListener;
import unnamed.LabelSecondGradeUsedClickListener;
import unnamed.LabelSecondGradeMoreClickListener;
import unnamed.LabelMovieMoreGradeClickListener;
import unnamed.LabelDynamicUserIconClickListener;
import unnamed.LabelDynamicShowMenuClickListener;
import unnamed.LabelDynamicLocationCollectClickListener;
import unnamed.LabelPhotoItemMoreClickListener;
import unnamed.LabelPhotoItemChildClickListener;

/**
 * getBitmapByKey, getObjectByKey, addObjectToCache and the bitmap callback classes used below are
 * not declared in this class and come from BaseImageListAdapter.
 */
public class LabelFilmMainAdapter extends BaseImageListAdapter {

    public static final int LABEL_FILM_ATTENTION = 0;
    public static final int LABEL_FILM_ATTENTIONED = 1;
    /**
     * TYPE_LAST_TIPS is used both as the view type of the trailing row and as one of the two
     * values of lastTipsType. TYPE_NETWORK_ERROR is used only as a lastTipsType value, never as a
     * view type.
     */
    public static final int TYPE_LAST_TIPS = 4;
    public static final int TYPE_NETWORK_ERROR = 5;

    /**
     * Together with TYPE_LAST_TIPS these private types cover 0 to 4. ListView needs every value
     * from getItemViewType to be below getViewTypeCount, which is why that method returns 5.
     */
    private final int typeHeaderPhoto = 0;
    private final int typeHeaderAttention = 1;
    private final int typeHeaderMovie = 2;
    private final int typeDynamic = 3;

    /**
     * Both delegates are the same Context object, cast once in the constructor.
     */
    private LabelFilmMainAdapterDelegate delegate;
    private Context context;
    private LabelFilmPhotoItemAdater photoAdapter = null;
    private LabelFilmInforModel infoModel;
    private List<DynamicModel> dynamicList;

    private DynamicAdapter.DynamicAdapterDelegate dynamicDelegate;

    /**
     * Pixel sizes worked out once in the constructor and reused for each post row's card layout.
     */
    private int itemImageSize = 0;
    private int imageGap = 0;
    private int locationHeight = 0;

    /**
     * Set only through showLastTips. The default of 4 equals TYPE_LAST_TIPS, so a shown tip row is
     * the end-of-list tip unless a type is passed.
     */
    private boolean lastTipsShown = false;
    private int lastTipsType = 4;

    /**
     * Static accessor for the private header model of the given adapter. It returns null after
     * clearData.
     */
    public static LabelFilmInforModel getInfoModel(LabelFilmMainAdapter adapter) {
        return adapter.infoModel;
    }

    /**
     * Static accessor for the label-page delegate, which is the Context passed to the constructor.
     */
    public static LabelFilmMainAdapterDelegate getDelegate(LabelFilmMainAdapter adapter) {
        return adapter.delegate;
    }

    /**
     * Static accessor for the post-row delegate, which is the same Context under its other
     * interface.
     */
    public static DynamicAdapter.DynamicAdapterDelegate getDynamicDelegate(LabelFilmMainAdapter adapter) {
        return adapter.dynamicDelegate;
    }

    /**
     * dynamicList is kept by reference and is not copied, so rows follow changes that the caller
     * makes to that list. infoModel may be null, and then getCount reports no rows.
     */
    public LabelFilmMainAdapter(Context context, LabelFilmInforModel infoModel, List<DynamicModel> dynamicList) {
        this.context = context;
        this.infoModel = infoModel;
        this.dynamicList = dynamicList;
        // The casts throw ClassCastException unless the Context implements
        // LabelFilmMainAdapterDelegate and DynamicAdapter.DynamicAdapterDelegate.
        delegate = (LabelFilmMainAdapterDelegate)context;
        dynamicDelegate = (DynamicAdapter.DynamicAdapterDelegate)context;
        // Image cards are square with the screen width less the item padding on both sides, for
        // example 1080 - 2*30 = 1020 px. The float is truncated to int.
        itemImageSize = (int)(DeviceInforUtils.widthScreen - this.context.getResources().getDimension(R.dimen.dynamic_item_image_padding)*2);
        imageGap = (int)this.context.getResources().getDimension(R.dimen.dimens_dp_6);
        locationHeight = (int)this.context.getResources().getDimension(R.dimen.dynamic_item_location_height);
    }

    /**
     * @param show 是否显示提示
     * @param type    提示的类型
     */
    public void showLastTips(boolean show, int type) {
        // Only stores the flags. The tip row appears or goes away the next time the list calls
        // getCount and getView.
        lastTipsShown = show;
        lastTipsType = type;
    }

    @Override
    public int getCount() {
        // One header row plus one row per post, plus one if the tip is shown. For example, 3 posts
        // with the tip shown give 5 rows: 0 header, 1 to 3 posts, 4 tip. A null header model gives
        // 0 and hides the posts as well.
        return infoModel == null ? 0 : (dynamicList.size()+1) + (lastTipsShown ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // Rows have no item objects or stable ids. Callers work from positions, and post rows use
        // position - 1 as the index into dynamicList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Header kind: tgp 0 with a non-empty stl gives the photo-strip header, tgp 0 with a null
        // or empty stl gives the follow/counter header, and any other tgp gives the movie header.
        if(position == 0 && infoModel != null){
            if(infoModel.getTgp() == 0){
                if(infoModel.getStl() != null && infoModel.getStl().size() > 0){
                    return typeHeaderPhoto;
                }else{
                    return typeHeaderAttention;
                }
            }else{
                return typeHeaderMovie;
            }
        }
        // The tip row is always the last position, and only while lastTipsShown is set. Every
        // other position after 0 is a post.
        if(position + 1 == getCount() && lastTipsShown){
            return TYPE_LAST_TIPS;
        }
        return typeDynamic;
    }

    @Override
    public int getViewTypeCount() {
        // Five types (0 to 4). Values returned by getItemViewType must stay below this count.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back a convertView only from rows of the same view type, so each case may
        // cast the reused view's tag to its own holder class.
        switch (getItemViewType(position)){
            case typeHeaderPhoto:{
                LabelFilmHeaderViewHolder holder = null;
                // All three header kinds use the same layout and LabelFilmHeaderViewHolder. The
                // holder is stored as the tag so a reused view skips inflation and injection.
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.acitivity_label_film_header, null);
                    holder = new LabelFilmHeaderViewHolder();
                    x.view().inject(holder, convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (LabelFilmHeaderViewHolder) convertView.getTag();
                }

                // The shared layout holds both the album strip and the follow block. Each kind
                // sets both visibilities so that only its own block is visible.
                holder.labelFilmHeaderMiddleItem.setVisibility(View.GONE);
                holder.labelFilmFramePhotoAlbum.setVisibility(View.VISIBLE);
                // Pattern used for most images: with a non-empty URL, a cached bitmap under that
                // URL is set directly, and otherwise the image is loaded with a callback built on
                // the same URL key.
                if(!StringUtils.empty(infoModel.getImg())){
                    if(getBitmapByKey(infoModel.getImg()) == null) {
                        ImageLoaderHelper.GetInstance().display(holder.labelFilmMainHeaderImg, infoModel.getImg(),
                                BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(), new ImageBitmapLoadCallBack(infoModel.getImg()));
                    }else{
                        holder.labelFilmMainHeaderImg.setImageBitmap(getBitmapByKey(infoModel.getImg()));
                    }
                }
                holder.labelFilmMainHeaderTgc.setText(infoModel.getTgc());
                // The strip adapter is cached under the label id followed by
                // "labelFilmChildAdapter", so later binds of this label reuse one instance. The
                // photoAdapter field is set only when a new instance is made here.
                if(getObjectByKey(infoModel.getTgid()+"labelFilmChildAdapter") == null) {
                    photoAdapter = new LabelFilmPhotoItemAdater(infoModel.getStl());
                    addObjectToCache(infoModel.getTgid()+"labelFilmChildAdapter", photoAdapter);
                    holder.photoItemListview.setAdapter(photoAdapter);
                }else{
                    holder.photoItemListview.setAdapter((LabelFilmPhotoItemAdater)getObjectByKey(infoModel.getTgid()+"labelFilmChildAdapter"));
                }
                // A new horizontal LinearLayoutManager is attached on every bind, including binds
                // of a reused view.
                holder.photoItemListview.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.photoItemListview.setLayoutManager(layoutManager);
                // The tgic image goes into two views, the strip header image and its icon, and
                // each view gets its own load and callback.
                if(!StringUtils.empty(infoModel.getTgic())){
                    if(getBitmapByKey(infoModel.getTgic()) == null) {
                        ImageLoaderHelper.GetInstance().display(holder.photoItemHeaderImg, infoModel.getTgic(),
                                BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(), new ImageBitmapLoadCallBack(infoModel.getTgic()));
                        ImageLoaderHelper.GetInstance().display(holder.photoItemHeaderImgIcon, infoModel.getTgic(),
                                BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(), new ImageBitmapLoadCallBack(infoModel.getTgic()));
                    }else{
                        holder.photoItemHeaderImg.setImageBitmap(getBitmapByKey(infoModel.getTgic()));
                        holder.photoItemHeaderImgIcon.setImageBitmap(getBitmapByKey(infoModel.getTgic()));
                    }
                }
                holder.photoItemHeaderText.setText(infoModel.getTgc());
                // Tapping the strip header frame goes to the "more" listener, which receives this
                // adapter.
                holder.photoItemHeaderFrameLayout.setOnClickListener(new LabelMoreGradeClickListener(this));
                return convertView;
            }
            case typeHeaderAttention: {
                LabelFilmHeaderViewHolder holder = null;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.acitivity_label_film_header, null);
                    holder = new LabelFilmHeaderViewHolder();
                    x.view().inject(holder, convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (LabelFilmHeaderViewHolder) convertView.getTag();
                }
                // Follow/counter header: the album strip is hidden and the middle block with
                // counters and the follow button is shown.
                holder.labelFilmFramePhotoAlbum.setVisibility(View.GONE);
                holder.labelFilmHeaderMiddleItem.setVisibility(View.VISIBLE);
                if(!StringUtils.empty(infoModel.getImg())){
                    if(getBitmapByKey(infoModel.getImg()) == null) {
                        ImageLoaderHelper.GetInstance().display(holder.labelFilmMainHeaderImg, infoModel.getImg(),
                                BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(), new ImageBitmapLoadCallBack(infoModel.getImg()));
                    }else{
                        holder.labelFilmMainHeaderImg.setImageBitmap(getBitmapByKey(infoModel.getImg()));
                    }
                }
                // The tgic image uses the arc display config here, and it is loaded without a
                // cache callback.
                if(!StringUtils.empty(infoModel.getTgic())) {
                    if (getBitmapByKey(infoModel.getTgic()) == null) {
                        ImageLoaderHelper.GetInstance().display(holder.labelFilmTgic, infoModel.getTgic(),
                                BitmapDisplayConfigHelper.GetInstance().getArcBitmapUtilsConfig());
                    } else {
                        holder.labelFilmTgic.setImageBitmap(getBitmapByKey(infoModel.getTgic()));
                    }
                }
                holder.labelFilmMainHeaderTgc.setText(infoModel.getTgc());
                // Appending "" turns the int counts into Strings. TextView.setText(int) would
                // treat a bare int as a string resource id.
                holder.labelFilmMainHeaderTextNum1.setText(infoModel.getGz() + "");
                holder.labelFilmMainHeaderTextNum2.setText(infoModel.getUn() + "");
                // fo 0 shows the add state and fo 1 shows the cancel state. Any other value leaves
                // whatever state the recycled button already had.
                switch (infoModel.getFo()) {
                    case 0:
                        holder.labelFilmMainAttention.setButtonStatus(ImageLoadingButton.ADD_STATUS);
                        break;
                    case 1:
                        holder.labelFilmMainAttention.setButtonStatus(ImageLoadingButton.CANCEL_STATUS_2);
                        break;
                }
                // The follow button listener also gets the holder so it can reach this row's
                // views. The two counter blocks and the "more" block each have their own listener.
                holder.labelFilmMainAttention.setOnClickListener(new LabelSecondGradeAttentionClickListener(this, holder));
                holder.labelFilmMainHeaderLinear1.setOnClickListener(new LabelSecondGradeAttentionViewClickListener(this));
                holder.labelFilmMainHeaderLinear2.setOnClickListener(new LabelSecondGradeUsedClickListener(this));
                holder.labelFilmMainHeaderLinearMore.setOnClickListener(new LabelSecondGradeMoreClickListener(this));
                return convertView;
            }
            case typeHeaderMovie:{
                LabelFilmHeaderViewHolder holder = null;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.acitivity_label_film_header, null);
                    holder = new LabelFilmHeaderViewHolder();
                    x.view().inject(holder, convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (LabelFilmHeaderViewHolder) convertView.getTag();
                }

                holder.labelFilmHeaderMiddleItem.setVisibility(View.GONE);
                holder.labelFilmFramePhotoAlbum.setVisibility(View.VISIBLE);
                if(!StringUtils.empty(infoModel.getImg())){
                    if(getBitmapByKey(infoModel.getImg()) == null) {
                        ImageLoaderHelper.GetInstance().display(holder.labelFilmMainHeaderImg, infoModel.getImg(),
                                BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(), new ImageBitmapLoadCallBack(infoModel.getImg()));
                    }else{
                        holder.labelFilmMainHeaderImg.setImageBitmap(getBitmapByKey(infoModel.getImg()));
                    }
                }
                // Same layout and strip as the photo header, but the title and strip header text
                // are the fixed string "看电影" and not the model's tgc.
                holder.labelFilmMainHeaderTgc.setText("看电影");
                // Uses the same cache key format as the photo header, so both header kinds of one
                // label id share a single strip adapter.
                if(getObjectByKey(infoModel.getTgid()+"labelFilmChildAdapter") == null) {
                    photoAdapter = new LabelFilmPhotoItemAdater(infoModel.getStl());
                    addObjectToCache(infoModel.getTgid()+"labelFilmChildAdapter", photoAdapter);
                    holder.photoItemListview.setAdapter(photoAdapter);
                }else{
                    holder.photoItemListview.setAdapter((LabelFilmPhotoItemAdater) getObjectByKey(infoModel.getTgid() + "labelFilmChildAdapter"));
                }
                holder.photoItemListview.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.photoItemListview.setLayoutManager(layoutManager);
                if(!StringUtils.empty(infoModel.getTgic())){
                    if(getBitmapByKey(infoModel.getTgic()) == null) {
                        ImageLoaderHelper.GetInstance().display(holder.photoItemHeaderImg, infoModel.getTgic(),
                                BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(), new ImageBitmapLoadCallBack(infoModel.getTgic()));
                        ImageLoaderHelper.GetInstance().display(holder.photoItemHeaderImgIcon, infoModel.getTgic(),
                                BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(), new ImageBitmapLoadCallBack(infoModel.getTgic()));
                    }else{
                        holder.photoItemHeaderImg.setImageBitmap(getBitmapByKey(infoModel.getTgic()));
                        holder.photoItemHeaderImgIcon.setImageBitmap(getBitmapByKey(infoModel.getTgic()));
                    }
                }
                holder.photoItemHeaderText.setText("看电影");
                // The movie header's strip frame opens the movie variant of the "more" listener.
                holder.photoItemHeaderFrameLayout.setOnClickListener(new LabelMovieMoreGradeClickListener(this));
                return convertView;
            }
            case typeDynamic:{
                DynamicItemHolder holder = null;
                if (convertView == null) {
                    // Post rows are inflated with the application context and not the Context
                    // passed in.
                    convertView = View.inflate(context.getApplicationContext(), R.layout.view_dynamic_item, null);
                    holder = new DynamicItemHolder();
                    x.view().inject(holder, convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (DynamicItemHolder) convertView.getTag();
                }
                // The top spacer shows only on position 1, the first post under the header.
                holder.dynamicItemTopPadding.setVisibility((position == 1 ? View.VISIBLE : View.GONE));
                // Shifts past the header row. Position 1 maps to dynamicList index 0.
                final int index = position -1;
                final DynamicModel model = dynamicList.get(index);
                // The avatar is cached under its URL fu and uses the icon config with an icon
                // callback.
                if(getBitmapByKey(model.getFu()) == null) {
                    ImageLoaderHelper.GetInstance().display(holder.dynamicItemUserIcon, model.getFu(),
                            BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(), new IconBitmapLoadCallBack(model.getFu()));
                }else{
                    holder.dynamicItemUserIcon.setImageBitmap(getBitmapByKey(model.getFu()));
                }
                holder.dynamicItemUserIcon.setOnClickListener(new LabelDynamicUserIconClickListener(this, model));
                holder.dynamicItemUserName.setText(model.getNn());
                // Publish time formatted by TimeUtils, two spaces, then the city text ctn.
                holder.dynamicItemUserDateCity.setText(TimeUtils.publishTime(model.getRt())+"  "+model.getCtn());
                holder.dynamicItemMenuIcon.setOnClickListener(new LabelDynamicShowMenuClickListener(this,index));
                // Four parallel lists that describe the label chips. Every branch below adds
                // exactly one entry to each list, so index i of each list describes chip i. The
                // type codes are 0 intent, 1 time, 2 label, 3 departure, 4 destination or meeting
                // place, 5 friends, 6 place and 7 parent label.
                final List<Integer> contentIconList = new ArrayList<>();
                final List<String> contentStringList = new ArrayList<>();
                final List<Integer> contentTypeList = new ArrayList<>();
                final List<String> linkTargetList = new ArrayList<>();
                // ty 0 builds the chips for a trip or meeting post. Any other ty builds the chips
                // for a note or place post.
                if(model.getTy() == 0){
                    // sct is dereferenced without a null check here, so for ty 0 it must not be
                    // null. An empty sct selects the meeting icon and text, and a non-empty sct
                    // selects the travel-together icon and text.
                    contentIconList.add((model.getSct().length() == 0 ? R.drawable.departure_item_engagement_icon : R.drawable.departure_item_together_icon));
                    contentStringList.add((model.getSct().length() == 0 ? "想 约会" : "想 结伴"));
                    contentTypeList.add(0);
                    linkTargetList.add("");
                    String header = (model.getSct().length() == 0 ? "约会时间：" : "结伴时间：");
                    if (model.getSt() != null && model.getSt().length() > 0){
                            contentIconList.add(R.drawable.departure_item_date_icon);
                        // Drops the last three characters of st, for example "18:30:00" becomes
                        // "18:30". st therefore needs at least three characters.
                        contentStringList.add(header + model.getSt().substring(0, model.getSt().length()-3));
                        contentTypeList.add(1);
                        linkTargetList.add("");
                    }
                    // Parent-label chip: icon 0 (no drawable), type 7, and the parent label's icon
                    // URL ptgic as its link target.
                    if (model.getPtgc() != null && model.getPtgc().length() > 0){
                        contentIconList.add(0);
                        contentStringList.add(model.getPtgc());
                        contentTypeList.add(7);
                        linkTargetList.add(model.getPtgic());
                    }
                    // The label chip is skipped only when the parent label is "看电影" and the post
                    // has no images, because then the movie map card shows tgc instead. && binds
                    // tighter than ||, so the image test is one operand of the ||.
                    if (model.getTgc() != null && model.getTgc().length() > 0 && (!"看电影".equals(model.getPtgc()) || model.getImg() != null && model.getImg().size() > 0)){
                        contentIconList.add(0);
                        contentStringList.add(model.getTgc());
                        contentTypeList.add(2);
                        linkTargetList.add(model.getTgic());
                    }
                    // With a departure (sct), the end place is labelled as a destination. Without
                    // one, the end place is labelled as the meeting place. Both use type 4.
                    if (model.getSct() != null && model.getSct().length() > 0){
                        contentIconList.add(R.drawable.departure_item_start_icon);
                        contentStringList.add("出发地：" + model.getSct());
                        contentTypeList.add(3);
                        linkTargetList.add("");
                    if (model.getEct() != null && model.getEct().length() > 0) {
                            contentIconList.add(R.drawable.departure_item_end_icon);
                            contentStringList.add("目的地：" + model.getEct());
                            contentTypeList.add(4);
                            linkTargetList.add("");
                        }
                    }else{
                        if(model.getEct() != null && model.getEct().length() > 0){
                            contentIconList.add(R.drawable.departure_item_end_icon);
                            contentStringList.add("约会地：" + model.getEct());
                            contentTypeList.add(4);
                            linkTargetList.add("");
                        }
                    }
                }else{
                    // Note or place posts: parent label and label chips as above, then friends
                    // (af) and place name (pn) chips when present.
                    if (model.getPtgc() != null && model.getPtgc().length() > 0){
                        contentIconList.add(0);
                        contentStringList.add(model.getPtgc());
                        contentTypeList.add(7);
                        linkTargetList.add(model.getPtgic());
                    }
                    // Unlike the ty 0 branch, ptgc is dereferenced here, so it must be non-null
                    // when tgc is non-empty.
                    if (model.getTgc() != null && model.getTgc().length() > 0 && (!model.getPtgc().equals("看电影") || model.getImg() != null && model.getImg().size() > 0)){
                        contentIconList.add(0);
                        contentStringList.add(model.getTgc());
                        contentTypeList.add(2);
                        linkTargetList.add(model.getTgic());
                    }
                    // The chip shows fixed text and not af itself. af only decides whether the
                    // chip appears.
                    if (model.getAf() != null && model.getAf().length() > 0){
                            contentIconList.add(R.drawable.note_item_friends_icon);
                        contentStringList.add("同行好友");
                        contentTypeList.add(5);
                        linkTargetList.add("");
                    }
                    if(model.getPn() != null && model.getPn().length() > 0){
                        contentIconList.add(R.drawable.note_item_location_icon);
                        contentStringList.add(model.getPn());
                        contentTypeList.add(6);
                        linkTargetList.add("");
                    }
                }
                // Chooses the image card or the map card. It reads as: has images, OR (not a ty 1
                // post with both ps and pn AND parent label not "看电影"). Examples: ty 1 with ps and
                // pn and no images gives the map card, and a "看电影" post without images gives the
                // movie map card. Without images, ptgc must be non-null.
                if((model.getImg() != null && model.getImg().size() != 0) || (model.getPs() == null || model.getPs().length() <= 0 || model.getPn() == null || model.getPn().length() <= 0 || model.getTy() != 1) && !model.getPtgc().equals("看电影")) {
                    holder.dynamicItemImageCardLayout.setVisibility(View.VISIBLE);
                    holder.dynamicItemMapCardLayout.setVisibility(View.GONE);
                    // The first image is cached by its iid, but loaded from its url. With no
                    // images, the album image alb is used as both key and URL. Both loads drive
                    // the row's progress bar.
                    if (model.getImg() != null && model.getImg().size() > 0) {
                        if (getBitmapByKey(model.getImg().get(0).getIid()) == null) {
                            ImageLoaderHelper.GetInstance().display(holder.dynamicItemImage, model.getImg().get(0).getUrl(),
                                    BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(), new CustomBitmapLoadCallBack(model.getImg().get(0).getIid(), holder.dynamicItemImageLoadingProgressbar));
                        } else {
                            holder.dynamicItemImage.setImageBitmap(getBitmapByKey(model.getImg().get(0).getIid()));
                        }
                    } else {
                        if(getBitmapByKey(model.getAlb()) == null) {
                            ImageLoaderHelper.GetInstance().display(holder.dynamicItemImage, model.getAlb(),
                                    BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(), new CustomBitmapLoadCallBack(model.getAlb(), holder.dynamicItemImageLoadingProgressbar));
                        }else{
                            holder.dynamicItemImage.setImageBitmap(getBitmapByKey(model.getAlb()));
                        }
                    }
                    // The front card is a square of itemImageSize on each side.
                    FrameLayout.LayoutParams rootLayoutParams = ((FrameLayout.LayoutParams) holder.dynamicItemImageCard.getLayoutParams());
                    rootLayoutParams.width = itemImageSize;
                    rootLayoutParams.height = itemImageSize;
                    holder.dynamicItemImageCard.setLayoutParams(rootLayoutParams);
                    // With more than one image, two cards stack behind the front card, each
                    // narrower by two gaps and shifted right by one more gap, so they stay
                    // centred. With size 1020 and gap 12: card2 is 996 wide at margins (12, 24),
                    // and card3 is 972 wide at margins (24, 36).
                    if(model.getImg() != null && model.getImg().size() > 1){
                        holder.dynamicItemImageCard2.setVisibility(View.VISIBLE);
                        holder.dynamicItemImageCard3.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams rootLayoutParams2 = ((FrameLayout.LayoutParams) holder.dynamicItemImageCard2.getLayoutParams());
                        rootLayoutParams2.width = itemImageSize-(imageGap<<1);
                        rootLayoutParams2.height = itemImageSize;
                        rootLayoutParams2.setMargins(imageGap,imageGap<<1,0,0);
                        holder.dynamicItemImageCard2.setLayoutParams(rootLayoutParams2);
                        FrameLayout.LayoutParams rootLayoutParams3 = ((FrameLayout.LayoutParams) holder.dynamicItemImageCard3.getLayoutParams());
                        rootLayoutParams3.width = itemImageSize-(imageGap<<2);
                        rootLayoutParams3.height = itemImageSize;
                        rootLayoutParams3.setMargins(imageGap<<1,3*imageGap,0,0);
                        holder.dynamicItemImageCard3.setLayoutParams(rootLayoutParams3);
                        holder.dynamicItemImageCountLayout.setVisibility(View.VISIBLE);
                        // The image count is turned into a String for the same setText(int) reason
                        // as the header counters.
                        holder.dynamicItemImageCount.setText(""+model.getImg().size());
                    }else{
                        holder.dynamicItemImageCard2.setVisibility(View.GONE);
                        holder.dynamicItemImageCard3.setVisibility(View.GONE);
                        holder.dynamicItemImageCountLayout.setVisibility(View.GONE);
                    }
                    // With no chips the label view is hidden. Otherwise it receives the four
                    // parallel lists and a listener that holds the row index.
                    if(contentIconList.size() == 0) {
                        holder.dynamicItemImageLabelView.setVisibility(View.GONE);
                    }else{
                        holder.dynamicItemImageLabelView.setVisibility(View.VISIBLE);
                        holder.dynamicItemImageLabelView.setLabelsContents(contentIconList, contentStringList, contentTypeList, linkTargetList);
                        holder.dynamicItemImageLabelView.setOnLabelClick(new LabelImageFoldTypeClickListener(this,index));
                    }
                }else{
                    holder.dynamicItemImageCardLayout.setVisibility(View.GONE);
                    holder.dynamicItemMapCardLayout.setVisibility(View.VISIBLE);
                    // The map card is the full width and shorter by four gaps and the location
                    // strip. For example, 1020 - 48 - 100 = 872 px high when locationHeight is
                    // 100.
                    holder.dynamicItemMapCard.setLayoutParams(new LinearLayout.LayoutParams(itemImageSize,itemImageSize - (imageGap<<2) - locationHeight));
                    holder.dynamicItemLocationLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,locationHeight));
                    if(!model.getPtgc().equals("看电影")) {
                        holder.dynamicItemLocationName.setText(model.getPn());
                        holder.dynamicItemLocationType.setText(model.getPcn());
                        // The placeholder map image cycles through departureMap by row position
                        // (0, 1, 2), so that array needs at least three entries.
                        holder.dynamicItemImageMap.setImageResource(MapDefaultRes.departureMap[position%3]);
                        if(getBitmapByKey(model.getPsi()) == null) {
                            ImageLoaderHelper.GetInstance().display(holder.dynamicItemLocationImage, model.getPsi(),
                                    BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(), new ImageBitmapLoadCallBack(model.getPsi()));
                        }else{
                            holder.dynamicItemLocationImage.setImageBitmap(getBitmapByKey(model.getPsi()));
                        }
                        holder.dynamicItemLocationCollect.setVisibility(View.VISIBLE);
                        holder.dynamicItemLocationCollectLine.setVisibility(View.VISIBLE);
                        // The collect button is on when fo is non-zero. Tapping the location strip
                        // goes to the location listener with the post model.
                        holder.dynamicItemLocationCollect.setButtonSwitch(!(model.getFo() == 0));
                        holder.dynamicItemLocationCollect.setOnClickListener(new LabelDynamicLocationCollectClickListener(this, index));
                        holder.dynamicItemLocationLayout.setOnClickListener(new LabelDynamicLocationClickListener(this, model));
                    }else{
                        holder.dynamicItemLocationName.setText(model.getTgc());
                        holder.dynamicItemLocationType.setText(model.getCt());
                        ImageLoaderHelper.GetInstance().display(holder.dynamicItemImageMap, model.getAlb(),
                                BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(), new ImageBitmapLoadCallBack(model.getAlb()));
                        ImageLoaderHelper.GetInstance().display(holder.dynamicItemLocationImage, model.getMi(),
                                BitmapDisplayConfigHelper.GetInstance().getMovieBitmapUtilsConfig(), new ImageBitmapLoadCallBack(model.getMi()));
                        holder.dynamicItemLocationCollect.setVisibility(View.GONE);
                        holder.dynamicItemLocationCollectLine.setVisibility(View.GONE);
                        holder.dynamicItemLocationLayout.setOnClickListener(new LabelDynamicLabelClickListener(this, index));
                    }
                    // Same chip logic as the image card, plus a listener on the chip view itself
                    // that opens the map.
                    if(contentIconList.size() == 0){
                        holder.dynamicItemMapLabelView.setVisibility(View.GONE);
                    }else{
                        holder.dynamicItemMapLabelView.setVisibility(View.VISIBLE);
                        holder.dynamicItemMapLabelView.setLabelsContents(contentIconList,contentStringList,contentTypeList,linkTargetList);
                        holder.dynamicItemMapLabelView.setOnLabelClick(new LabelFoldTypeClickListener(this,index));
                        holder.dynamicItemMapLabelView.setOnClickListener(new LabelDynamicMapClickListener(this,index));
                    }
                }
                // The share button shows no count text. Its listener gets the index and the
                // holder.
                holder.dynamicItemShareButton.getButtonTextView().setText("");
                holder.dynamicItemShareButton.setOnClickListener(new LabelDynamicShareClickListener(this,index,holder));
                // A zero count shows "0". Any other count is passed to StringUtils.getFormatText
                // with "9999" and "+".
                holder.dynamicItemCommentButton.getButtonTextView().setText((model.getCm() == 0 ? "0" : StringUtils.getFormatText(model.getCm() + "", "9999", "+")));
                holder.dynamicItemCommentButton.setOnClickListener(new LabelDynamicCommentClickListener(this,index,holder));
                // The praise button is switched on only when py is 1.
                holder.dynamicItemPraiseButton.setButtonSwitch(model.getPy() == 1);
                holder.dynamicItemPraiseButton.getButtonTextView().setText((model.getPr() == 0 ? "0" : StringUtils.getFormatText(model.getPr() + "", "9999", "+")));
                holder.dynamicItemPraiseButton.setOnClickListener(new LabelDynamicPraiseClickListener(this,index,holder));
                return convertView;
            }
            // The tip row is inflated fresh on each call, whether or not convertView is set.
            // lastTipsType picks the end-of-list layout or the network-error layout.
            case TYPE_LAST_TIPS:
                switch (lastTipsType) {
                    case TYPE_LAST_TIPS:
                        convertView = View.inflate(context.getApplicationContext(), R.layout.view_last_tips, null);
                        return convertView;
                    case TYPE_NETWORK_ERROR:
                        convertView = View.inflate(context.getApplicationContext(), R.layout.view_net_tips, null);
                        // Only the network-error tip is clickable, and it leads to the network
                        // settings listener.
                        convertView.setOnClickListener(new LabelNetworkSettingsClickListener(this));
                        return convertView;
                }
        }
        // Reached only when lastTipsType is neither tip value, and then convertView is returned
        // unchanged.
        return convertView;
    }

    /**
     * 清数据
     */
    public void clearData() {
        // Lets the strip adapter drop its list and then drops the header model. After this
        // getCount returns 0. The strip adapter cached in the object cache is not touched here.
        if(photoAdapter != null){
            photoAdapter.clearModels();
            photoAdapter = null;
        }
        infoModel = null;
    }

    /**
     * Callbacks the hosting Context must provide, because the constructor casts the Context to
     * this interface.
     */
    public static interface LabelFilmMainAdapterDelegate{
        void onLabelChildClick(LabelFilmInforChildModel model);
        void onLabelSecondGradeAttentionClick(ImageLoadingButton imageLoadingButton, TextView textView);
        void onLabelSecondGradeAttentionClick(View v);
        void onLabelSecondGradeUsedClick(View v);
        void onLabelSecondGradeMoreClick(View v);
        void onClickNetworkSettings();
        void onLabelMoreSecondGradeClick(LabelFilmInforModel infoMode);
    }

    public class LabelFilmHeaderViewHolder{
        @ViewInject(R.id.label_film_main_header_img)
        public ImageView labelFilmMainHeaderImg;
        @ViewInject(R.id.label_film_main_header_tgc)
        public TextView labelFilmMainHeaderTgc;
        @ViewInject(R.id.person_item_listview)
        public RecyclerView photoItemListview;
        @ViewInject(R.id.photo_item_header_img)
        public ImageView photoItemHeaderImg;
        @ViewInject(R.id.photo_item_header_text)
        public TextView photoItemHeaderText;
        @ViewInject(R.id.photo_item_header_frame_layout)
        public FrameLayout photoItemHeaderFrameLayout;
        @ViewInject(R.id.photo_item_header_img_icon)
        public ImageView photoItemHeaderImgIcon;
        @ViewInject(R.id.label_film_header_middle_item)
        public LinearLayout labelFilmHeaderMiddleItem;
        @ViewInject(R.id.label_film_tgic)
        public ImageView labelFilmTgic;
        @ViewInject(R.id.label_film_main_header_text_num_1)
        public TextView labelFilmMainHeaderTextNum1;
        @ViewInject(R.id.label_film_main_header_text_value_1)
        public TextView labelFilmMainHeaderTextValue1;
        @ViewInject(R.id.label_film_main_header_text_num_2)
        public TextView labelFilmMainHeaderTextNum2;
        @ViewInject(R.id.label_film_main_header_text_value_2)
        public TextView labelFilmMainHeaderTextValue2;
        @ViewInject(R.id.label_film_main_header_text_value_3)
        public TextView labelFilmMainHeaderTextValue3;
        @ViewInject(R.id.label_film_frame_photo_album)
        public FrameLayout labelFilmFramePhotoAlbum;
        @ViewInject(R.id.label_film_main_header_linear_1)
        public LinearLayout labelFilmMainHeaderLinear1;
        @ViewInject(R.id.label_film_main_header_linear_2)
        public LinearLayout labelFilmMainHeaderLinear2;
        @ViewInject(R.id.label_film_main_header_linear_more)
        public LinearLayout labelFilmMainHeaderLinearMore;
        @ViewInject(R.id.label_film_main_attention)
        public ImageLoadingButton labelFilmMainAttention;
    }

    /**
     * Adapter for the header's horizontal strip of child labels. As an inner class it uses the
     * outer context for inflation.
     */
    public class LabelFilmPhotoItemAdater extends RecyclerView.Adapter{
        private List<LabelFilmInforChildModel> childModels;
        /**
         * Reference to the enclosing adapter, for code that holds only this strip adapter.
         */
        public final LabelFilmMainAdapter adapter = LabelFilmMainAdapter.this;

        private final int typeItem = 0;
        private final int typeEnd = 1;

        /**
         * Static accessor for the strip adapter's list. It is null after clearModels.
         */
        public static List<LabelFilmInforChildModel> getChildModels(LabelFilmPhotoItemAdater adater) {
            return adater.childModels;
        }

        public LabelFilmPhotoItemAdater(List<LabelFilmInforChildModel> childModels) {
            this.childModels = childModels;
        }

        /**
         * Drops the list reference only and does not notify the RecyclerView.
         */
        public void clearModels(){
            childModels = null;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is the trailing "more" cell. For example, 3 children give 4 items:
            // 0 to 2 are labels and 3 is the end cell.
            if(position == getItemCount()-1){
                return typeEnd;
            }
            return typeItem;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Each view type inflates its own layout, and xUtils injects the holder's fields from
            // that view.
            if(viewType == typeEnd) {
                View view = View.inflate(context, R.layout.label_film_photo_end_item, null);
                holder = new EndViewHolder(view);
                x.view().inject(holder, view);
            }else{
                View view = View.inflate(context, R.layout.label_film_photo_item, null);
                // 创建一个ViewHolder
                holder = new LabelViewHolder(view);
                x.view().inject(holder, view);
            }
            return holder;
        }

        /**
         * End cells get the "more" listener. Label cells load tgic into the SimpleDraweeView
         * through Fresco, set the tgc text and add a click listener that holds the position.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // 绑定数据到ViewHolder上
            if(getItemViewType(position) == typeEnd){
                ((EndViewHolder) holder).endImage.setOnClickListener(new LabelPhotoItemMoreClickListener(this));
            }else{
                ((LabelViewHolder) holder).labelTgic.setImageURI(Uri.parse(childModels.get(position).getTgic()));
                ((LabelViewHolder) holder).labelTgc.setText(childModels.get(position).getTgc());
                ((LabelViewHolder) holder).labelTgic.setOnClickListener(new LabelPhotoItemChildClickListener(this,position));
            }
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are only stable while the list does not change.
            return position;
        }

        @Override
        public int getItemCount() {
            // A non-empty list gets one extra slot for the end cell, and an empty list shows
            // nothing, not even the end cell. childModels must be non-null when this is called.
            return childModels.size() > 0 ? childModels.size()+1 : 0;
        }

        /**
         * Holder for one child label: its image view and its text.
         */
        public class LabelViewHolder extends RecyclerView.ViewHolder{
            @ViewInject(R.id.iv_tgic)
            public SimpleDraweeView labelTgic;
            @ViewInject(R.id.iv_tgc)
            public TextView labelTgc;

            public LabelViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Holder for the trailing "more" cell's image.
         */
        public class EndViewHolder extends RecyclerView.ViewHolder{
            @ViewInject(R.id.img_end_item)
            public ImageView endImage;
            public EndViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Views of one post row, holding both the image card and the map card. getView shows one card
     * and hides the other.
     */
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
        @ViewInject(R.id.dynamic_item_image_label_view)
        public LabelFoldView dynamicItemImageLabelView;
        @ViewInject(R.id.dynamic_item_image)
        public ImageView dynamicItemImage;
        @ViewInject(R.id.dynamic_item_image_loading_progressbar)
        public RoundProgressBar dynamicItemImageLoadingProgressbar;
        @ViewInject(R.id.dynamic_item_share_button)
        public ElasticityButton dynamicItemShareButton;
        @ViewInject(R.id.dynamic_item_comment_button)
        public ElasticityButton dynamicItemCommentButton;
        @ViewInject(R.id.dynamic_item_praise_button)
        public ElasticityButton dynamicItemPraiseButton;

        @ViewInject(R.id.dynamic_item_map_loading_progressbar)
        public RoundProgressBar dynamicItemMapLoadingProgressbar;
        @ViewInject(R.id.dynamic_item_map_label_view)
        public LabelFoldView dynamicItemMapLabelView;
        @ViewInject(R.id.dynamic_item_location_image)
        public ImageView dynamicItemLocationImage;
        @ViewInject(R.id.dynamic_item_map)
        public ImageView dynamicItemImageMap;
        /**
         * These two fields are private but still reachable from the outer adapter, because the
         * holder is a nested class. xUtils injects them like the public ones.
         */
        @ViewInject(R.id.dynamic_item_location_collect)
        private ElasticityButton dynamicItemLocationCollect;
        @ViewInject(R.id.dynamic_item_location_collect_line)
        private View dynamicItemLocationCollectLine;
        @ViewInject(R.id.dynamic_item_location_layout)
        public LinearLayout dynamicItemLocationLayout;
        @ViewInject(R.id.dynamic_item_map_card_layout)
        public LinearLayout dynamicItemMapCardLayout;
        @ViewInject(R.id.dynamic_item_map_card)
        public FrameLayout dynamicItemMapCard;
        @ViewInject(R.id.dynamic_item_location_name)
        public TextView dynamicItemLocationName;
        @ViewInject(R.id.dynamic_item_location_type)
        public TextView dynamicItemLocationType;

        @ViewInject(R.id.dynamic_item_image_card_layout)
        public FrameLayout dynamicItemImageCardLayout;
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
    }
}
