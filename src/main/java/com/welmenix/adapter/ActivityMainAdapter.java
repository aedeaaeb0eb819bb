/*
 * Backs a list screen for one activity: position 0 shows the activity header built from
 * activityModel, each following position shows one entry of dynamicModels, and an optional last
 * position shows a bottom tip. getView picks the row layout from getItemViewType and fills a
 * recycled holder. Bitmaps are read first from the cache of BaseImageListAdapter through
 * getBitmapByKey; on a miss they are loaded through ImageLoaderHelper with a callback that carries
 * the cache key. Row click listeners receive this adapter and reach the host's delegates through
 * the static getters. The host calls showLastTips before a refresh to toggle the footer, and calls
 * clearData when done.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.model.ActivityMainModel;
import com.welmenix.model.DynamicModel;
import com.welmenix.res.MapDefaultRes;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.StringUtils;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.LabelFoldView;
import com.welmenix.views.button.ElasticityButton;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.ActivityMainAttendNumClickListener;
import unnamed.ActivityMainDynamicCommentClickListener;
import unnamed.ActivityMainDynamicLabelClickListener;
import unnamed.ActivityMainDynamicPraiseClickListener;
import unnamed.ActivityMainDynamicShareClickListener;
import unnamed.ActivityMainDynamicUserIconClickListener;
import unnamed.ActivityMainInterestClickListener;
import unnamed.ActivityMainInterestNumClickListener;
import unnamed.ActivityMainInviteFriendClickListener;
import unnamed.ActivityMainInviteNumClickListener;
import unnamed.ActivityMainJoinClickListener;
import unnamed.ActivityMainLabelClickListener;
import unnamed.ActivityMainLabelFoldClickListener;
import unnamed.ActivityMainLocationClickListener;
import unnamed.ActivityMainLocationCollectClickListener;
import unnamed.ActivityMainMapClickListener;
import unnamed.ActivityMainMoreClickListener;
import unnamed.ActivityMainNetworkSettingsClickListener;
import unnamed.ActivityMainPlaceClickListener;
import unnamed.ActivityMainShowMenuClickListener;

/**
 * The Context given to the constructor must implement both ActivityMainAdapterDelegate and
 * DynamicAdapter.DynamicAdapterDelegate, because both are cast from it.
 */
public class ActivityMainAdapter extends BaseImageListAdapter {

    /**
     * 头部活动信息项目
     */
    public static final int HEADER_ITEM = 0;
    /**
     * 动态显示项目
     */
    private static final int TYPE_DYNAMIC_ITEM = 1;
    //上拉底部提示 加载完成，已到底部 类型
    public static final int TYPE_LAST_TIPS = 2;
    //上拉底部提示 网络连接失败请检查 类型
    public static final int TYPE_NETWORK_ERROR = 3;
    //当前显示的上拉底部提示
    private int lastTipsType = TYPE_LAST_TIPS;
    //是否显示上拉底部提示
    private boolean lastTipsShown = false;

    //动态图片的宽度
    private int imageWidth = 0;
    //动态图片之间的间距
    private int imageSpacing = 0;
    //动态地图底部地点信息的高度
    private int locationHeight = 0;
    /**
     * Cast from the Context in the constructor; handed to listener classes through
     * getDynamicDelegate.
     */
    private DynamicAdapter.DynamicAdapterDelegate dynamicDelegate;
    public Context mContext;
    /**
     * Cast from the same Context as dynamicDelegate; read by the header click listeners through
     * getMainDelegate, since the field itself is private.
     */
    private ActivityMainAdapterDelegate mainDelegate;

    /**
     * 活动主要信息
     */
    private ActivityMainModel activityModel;
    //动态信息列表
    private List<DynamicModel> dynamicModels;

    //供外部点击监听类获取活动回调
    public static ActivityMainAdapterDelegate getMainDelegate(ActivityMainAdapter adapter) {
        // Static accessor so the listener classes in the other package can reach the private
        // delegate of the adapter they were given.
        return adapter.mainDelegate;
    }

    //供外部点击监听类获取动态回调
    public static DynamicAdapter.DynamicAdapterDelegate getDynamicDelegate(ActivityMainAdapter adapter) {
        return adapter.dynamicDelegate;
    }

    /**
     *
     * @param mContext 上下文
     * @param activityModel 活动信息
     * @param dynamicModels 动态item
     */
    public ActivityMainAdapter(Context mContext, ActivityMainModel activityModel, List<DynamicModel> dynamicModels) {
        this.mContext = mContext;
        // Throws ClassCastException at construction if the Context does not implement this
        // interface; the next line has the same rule for the dynamic delegate.
        mainDelegate = ((ActivityMainAdapterDelegate) mContext);
        // Image width is the screen width minus padding on both sides, truncated to int; e.g. a
        // 1080 px screen with 30 px padding gives 1020.
        dynamicDelegate = ((DynamicAdapter.DynamicAdapterDelegate) mContext);
        // 全局设置 素材图宽度 （屏幕宽度 - 左右间距）
        imageWidth = (int) (DeviceInforUtils.widthScreen - mContext.getResources().getDimension(R.dimen.dynamic_item_image_padding) * 2);
        // 张图片层叠的间距
        imageSpacing = (int) mContext.getResources().getDimension(R.dimen.dimens_dp_6);
        // 地图高度
        locationHeight = (int) mContext.getResources().getDimension(R.dimen.dynamic_item_location_height);
        this.activityModel = activityModel;
        // The caller's list object is kept, not copied, so later changes the caller makes to it
        // show on the next notify, and clearData empties that same list.
        this.dynamicModels = dynamicModels;
    }


    /**
     * Only stores the flags; the list does not change until the caller notifies the adapter, after
     * which getCount adds or drops the footer row.
     */
    public void showLastTips(boolean show,int type) {
        this.lastTipsShown = show;
        this.lastTipsType = type;
    }
    /**
     * 活动头部各按钮事件的回调
     */
    public interface ActivityMainAdapterDelegate {
        //关注 关注点击
        void onInterestClick(View v);
        //参加点击
        void onJoinClick(View v);
        //更多点击
        void onMoreClick();
        //地点点击
        void onPlaceClick();
        //兴趣人数点击
        void onInterestNumClick();
        //参与人数点击
        void onAttendNumClick();
        //邀请人数点击
        void onInviteNumClick();
        //邀请朋友点击按钮
        void onInviteFriendClick();
    }

    @Override
    public int getCount() {
        // activityModel is tested before dynamicModels is touched, so after clearData, when both
        // are null, the count is 0 and no NullPointerException is raised.
        int count = 0;
        if(activityModel!=null){
          // One row for the header plus one per dynamic; e.g. 5 dynamics give 6 rows, positions 0
          // to 5.
          count=dynamicModels.size()+1;
          if(lastTipsShown){
              // With the footer, 5 dynamics give 7 rows and position 6 is the tip.
              count=count+1;
          }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or stable ids are exposed; listeners identify rows by the index passed
        // to them.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while activityModel is set; getCount is 0 otherwise, so no
        // row is asked for then.
        if (position == HEADER_ITEM && activityModel != null) {
            return HEADER_ITEM;
        } else if (position + 1 == getCount() && lastTipsShown) {

            // The last position is the footer only while lastTipsShown is set; with 5 dynamics and
            // tips on, position 6 maps here. TYPE_NETWORK_ERROR is never returned as a view type;
            // it only selects the footer layout.
            return TYPE_LAST_TIPS;
        }else{

            // Any other position is a dynamic row; getView reads dynamicModels at position minus
            // 1.
            return TYPE_DYNAMIC_ITEM;
        }


    }

    @Override
    public int getViewTypeCount() {
        // Must cover the returned types 0, 1 and 2, since ListView uses the type as an index into
        // its recycle bins.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The returned type also decides which holder class the recycled convertView's tag holds,
        // so the casts below match.
        int type = getItemViewType(position);
        switch (type){


            case HEADER_ITEM:
                //head  view
                ActivityHeaderViewHolder activityHeaderViewHolder;
                if (convertView == null){
                    // Only a new view is inflated and injected; a recycled header already has its
                    // holder stored as its tag.
                    convertView = View.inflate(mContext, R.layout.activity_main_activity_header,null);
                    activityHeaderViewHolder = new ActivityHeaderViewHolder();
                    //x框架注解关联holder成员
                    x.view().inject(activityHeaderViewHolder,convertView);
                    convertView.setTag(activityHeaderViewHolder);
                }else {
                    activityHeaderViewHolder = (ActivityHeaderViewHolder) convertView.getTag();
                }
                //初始化Header数据
                //初始化内容
                //设置图片
                if (!StringUtils.empty(activityModel.getImg())){
                    // The image URL is the cache key; on a miss it is loaded with the big-image
                    // config and the callback stores it under the same URL.
                    if (getBitmapByKey(activityModel.getImg()) == null){
                        //从网络获取
                        ImageLoaderHelper.GetInstance()
                                .display(activityHeaderViewHolder.activityMainHeaderImg, activityModel.getImg(),
                                        BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(),new ImageBitmapLoadCallBack(activityModel.getImg()));
                    }else {
                        activityHeaderViewHolder.activityMainHeaderImg.setImageBitmap(getBitmapByKey(activityModel.getImg()));
                    }
                }
                activityHeaderViewHolder.txtActivityMainName.setText(activityModel.getAn());
                // Shows start and end, each parsed from its string and formatted by TimeUtils,
                // joined by "-".
                activityHeaderViewHolder.actvityMainHeaderTextTime.setText(
                        TimeUtils.DateToMonthString(TimeUtils.StringToDate4StrikeTime(activityModel.getSt())) +"-" + TimeUtils.DateToMonthString(TimeUtils.StringToDate4StrikeTime(activityModel.getEt())));
                activityHeaderViewHolder.actvityMainHeaderTextPlace.setText(activityModel.getPn());
                // Concatenating with an empty string passes text; a bare int here would be taken
                // by TextView.setText as a string resource id.
                activityHeaderViewHolder.activityMainHeaderTxtInterestNum.setText(activityModel.getItc()+"");
                activityHeaderViewHolder.activityMainHeaderTxtJoinNum.setText(activityModel.getAtc()+"");
                activityHeaderViewHolder.activityMainHeaderTxtInviteNum.setText(activityModel.getIvc()+"");
                //用户是否关注了活动
                if(activityModel.getIt()==0){
                    // It equal to 0 gives the gray, not-followed look; any other value gives the
                    // pressed icon and green text.
                    activityHeaderViewHolder.activityMainHeaderImgInterest.setImageResource(R.drawable.activity_interest);
                    activityHeaderViewHolder.activityMainHeaderTxtInterest.setTextColor(mContext.getResources().getColor(R.color.triphare_list_button_gray_color));
                }else {
                    activityHeaderViewHolder.activityMainHeaderImgInterest.setImageResource(R.drawable.activity_interest_pressed);
                    activityHeaderViewHolder.activityMainHeaderTxtInterest.setTextColor(mContext.getResources().getColor(R.color.triphare_green_color));
                }
                //活动是否结束 时间差
                // 时间差以分钟计
                if(TimeUtils.getFormatTimeDistanceOfMinute(TimeUtils.getCurrentTime(),activityModel.getEt())>0l){
                    //活动进行进行中
                    //显示邀请朋友按钮
                    activityHeaderViewHolder.activityMainLinearInviteFriend.setVisibility(View.VISIBLE);
                    //用户是否参与了活动
                    if(activityModel.getIa()==0){
                        // Reached only while the activity is still running: Ia equal to 0 gives
                        // the gray join look, any other value the pressed green look.
                        activityHeaderViewHolder.activityMainHeaderImgJoin.setImageResource(R.drawable.activity_join);
                        activityHeaderViewHolder.activityMainHeaderTxtJoin.setTextColor(mContext.getResources().getColor(R.color.triphare_list_button_gray_color));
                    }else {
                        activityHeaderViewHolder.activityMainHeaderImgJoin.setImageResource(R.drawable.activity_join_pressed);
                        activityHeaderViewHolder.activityMainHeaderTxtJoin.setTextColor(mContext.getResources().getColor(R.color.triphare_green_color));
                    }
                }else {
                    //活动已经结束
                    //隐藏邀请朋友按钮
                    activityHeaderViewHolder.activityMainLinearInviteFriend.setVisibility(View.GONE);
                    //设置参与按钮不可操作
                    activityHeaderViewHolder.activityMainHeaderImgJoin.setImageResource(R.drawable.activity_join_enable);
                    // After the end time the join button takes the disabled look whatever Ia
                    // holds, and the invite-friend row is hidden.
                    activityHeaderViewHolder.activityMainHeaderTxtJoin.setTextColor(mContext.getResources().getColor(R.color.triphare_gray_text_color));
                }
                //各按钮点击事件
                activityHeaderViewHolder.activityMainHeaderLinearInterest.setOnClickListener(new ActivityMainInterestClickListener(this));
                // New listeners are set on every bind, so a recycled header never keeps listeners
                // bound to an earlier adapter.
                activityHeaderViewHolder.activityMainHeaderLinearJoin.setOnClickListener(new ActivityMainJoinClickListener(this));
                activityHeaderViewHolder.actvityMainHeaderLinearMore.setOnClickListener(new ActivityMainMoreClickListener(this));
                activityHeaderViewHolder.actvityMainHeaderTextPlace.setOnClickListener(new ActivityMainPlaceClickListener(this));
                activityHeaderViewHolder.actvityMainHeaderLinearInterestNum.setOnClickListener(new ActivityMainInterestNumClickListener(this));
                activityHeaderViewHolder.activityMainHeaderLinearJoinNum.setOnClickListener(new ActivityMainAttendNumClickListener(this));
                activityHeaderViewHolder.activityMainHeaderLinearInvite.setOnClickListener(new ActivityMainInviteNumClickListener(this));
                activityHeaderViewHolder.activityMainLinearInviteFriend.setOnClickListener(new ActivityMainInviteFriendClickListener(this));
                //活动内容
                activityHeaderViewHolder.activityMainIntroduceContent.setText(activityModel.getDc());
                break;
                //动态条目的视图
            case TYPE_DYNAMIC_ITEM:
                DynamicItemHolder itemHolder;
                if(convertView == null){
                    // Dynamic rows are inflated with the application context, while the header
                    // uses mContext.
                    convertView = View.inflate(mContext.getApplicationContext(), R.layout.view_dynamic_item, null);
                    itemHolder = new DynamicItemHolder();
                    x.view().inject(itemHolder, convertView);
                    convertView.setTag(itemHolder);
                }else{
                    // Recycled rows keep whatever was last set on them, which is why every branch
                    // below sets visibility, text and listeners both ways.
                    itemHolder = (DynamicItemHolder)convertView.getTag();
                }

                // 显示上边的距离
                itemHolder.dynamicItemTopPadding.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                //动态序号
                int index = position - 1;

                //排除header后的第index项的数据
                DynamicModel dynamic = dynamicModels.get(index);
                //头像
                if (getBitmapByKey(dynamic.getFu())==null){
                    // The avatar URL is both the load source and the cache key, so the next bind
                    // of this user finds it through getBitmapByKey.
                    ImageLoaderHelper.GetInstance()
                            .display(itemHolder.dynamicItemUserIcon, dynamic.getFu(),
                                    BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),
                                    new IconBitmapLoadCallBack(dynamic.getFu()));
                }else {
                    itemHolder.dynamicItemUserIcon.setImageBitmap(getBitmapByKey(dynamic.getFu()));
                }
                //监听头像
                itemHolder.dynamicItemUserIcon.setOnClickListener(new ActivityMainDynamicUserIconClickListener(this,dynamic));
                // Name line, then publish time and city separated by two spaces.
                itemHolder.dynamicItemUserName.setText(dynamic.getNn());
                itemHolder.dynamicItemUserDateCity.setText(TimeUtils.publishTime(dynamic.getRt()) + "  " + dynamic.getCtn());
                //动态右侧底部菜单点击
                itemHolder.dynamicItemMenuIcon.setOnClickListener(new ActivityMainShowMenuClickListener(this,index));
                // 需要显示 label view 的数据 信息
                final List<Integer> icons = new ArrayList<Integer>();
                // icons, texts, types and countries are parallel lists: every label adds one entry
                // to each, so index i of all four describes the same label for
                // LabelFoldView.setLabelsContents.
                final List<String> texts = new ArrayList<String>();
                final List<Integer> types = new ArrayList<Integer>();
                final List<String> countries = new ArrayList<String>();
                //动态类型 为0时 处于规划状态
                if (0 == dynamic.getTy()) {
                    //目的类型
                    icons.add(dynamic.getSct().length() == 0?
                            R.drawable.departure_item_engagement_icon : R.drawable.departure_item_together_icon);
                    // getSct() is dereferenced without a null check in this branch, so a planning
                    // dynamic must carry a non-null sct; empty and non-empty sct pick between the
                    // two icons and the two texts.
                    texts.add(dynamic.getSct().length() == 0?
                            "\u60f3 \u7ea6\u4f1a" : "\u60f3 \u7ed3\u4f34");
                    // Type codes used here: 0 purpose, 1 time, 7 ptgc, 2 tgc, 3 departure, 4
                    // destination, and in the other branch 5 companions and 6 place.
                    types.add(0);
                    countries.add("");
                    //时间类型
                    String timeText =dynamic.getSct().length() == 0?
                            "约会时间：" : "结伴时间：";
                    if (null != dynamic.getSt() && dynamic.getSt().length() > 0) {
                        icons.add(R.drawable.departure_item_date_icon);
                        // Drops the last three characters of st; e.g. a value of "abcdefgh" shows
                        // as "abcde". A non-empty st shorter than three characters would throw
                        // StringIndexOutOfBoundsException.
                        texts.add(timeText +
                                dynamic.getSt().substring(0, dynamic.getSt().length() - 3));
                        types.add(1);
                        countries.add("");
                    }
                    //片种类型
                    if (null != dynamic.getPtgc() && dynamic.getPtgc().length() > 0) {
                        // This label passes 0 as its icon and puts getPtgic in the country slot,
                        // unlike the labels with a drawable, which pass an empty country.
                        icons.add(0);
                        texts.add(dynamic.getPtgc());
                        types.add(7);
                        countries.add(dynamic.getPtgic());
                    }
                    //地点类型
                    if (null != dynamic.getTgc() && dynamic.getTgc().length() > 0 &&
                            (!dynamic.getPtgc().equals("看电影") || (dynamic.getImg() != null && dynamic.getImg().size() > 0))) {
                        // Added when tgc is non-empty and either ptgc is not "看电影" or the dynamic
                        // has images; ptgc is dereferenced here, so it must be non-null whenever
                        // tgc is set.
                        icons.add(0);
                        texts.add(dynamic.getTgc());
                        types.add(2);
                        countries.add(dynamic.getTgic());
                    }
                    //出发
                    if (null != dynamic.getSct() && dynamic.getSct().length() > 0) {
                        // With a departure city, the destination label follows it under the 目的地
                        // prefix; without one, a lone ect becomes a 约会地 label, and type 4 is used
                        // in both cases.
                        icons.add(R.drawable.departure_item_start_icon);
                        texts.add("出发地：" + dynamic.getSct());
                        types.add(3);
                        countries.add("");
                        //到达
                        if (null != dynamic.getEct() && dynamic.getEct().length() > 0) {
                            icons.add(R.drawable.departure_item_end_icon);
                            texts.add("目的地：" + dynamic.getEct());
                            types.add(4);
                            countries.add("");
                        }
                    }else if (null != dynamic.getEct() && dynamic.getEct().length() > 0) {//到达地点
                        icons.add(R.drawable.departure_item_end_icon);
                        texts.add("约会地：" + dynamic.getEct());
                        types.add(4);
                        countries.add("");
                    }
                }else {//动态类型 不是0 时 处于到达状态
                    // Non-planning dynamics build the ptgc and tgc labels by the same rules as the
                    // planning branch.
                    if (null != dynamic.getPtgc() && dynamic.getPtgc().length() > 0) {
                        icons.add(0);
                        texts.add(dynamic.getPtgc());
                        types.add(7);
                        countries.add(dynamic.getPtgic());
                    }
                    //片名类型
                    if (null != dynamic.getTgc() && dynamic.getTgc().length() > 0 &&
                            (!dynamic.getPtgc().equals("看电影") || (dynamic.getImg() != null && dynamic.getImg().size() > 0))) {
                        icons.add(0);
                        texts.add(dynamic.getTgc());
                        types.add(2);
                        countries.add(dynamic.getTgic());
                    }
                    //同行信息
                    if (null != dynamic.getAf() && dynamic.getAf().length() > 0) {
                        // Only the presence of af is tested; the label text is fixed and does not
                        // show af itself.
                        icons.add(R.drawable.note_item_friends_icon);
                        texts.add("同行好友");
                        types.add(5);
                        countries.add("");
                    }
                    //地点信息
                    if (null != dynamic.getPn() && dynamic.getPn().length() > 0) {
                        icons.add(R.drawable.note_item_location_icon);
                        texts.add(dynamic.getPn());
                        types.add(6);
                        countries.add("");
                    }
                }

                // 处理图片信息
                //有图片，或既不是到达地点信息也不是看电影时，显示图片卡片
                if ((dynamic.getImg() != null && dynamic.getImg().size() != 0)
                        || (!(dynamic.getPs() != null && dynamic.getPs().length() > 0
                        && dynamic.getPn() != null && dynamic.getPn().length() > 0
                        && dynamic.getTy() == 1)
                        && !dynamic.getPtgc().equals("看电影"))) {
                    // Image card when images exist, or when the dynamic is not (ty 1 with ps and
                    // pn both set) and ptgc is not "看电影". Examples: ty 1 with ps and pn set and no
                    // images goes to the map card; ty 0 with no images and ptgc "看电影" goes to the
                    // map card; ty 0 with no images and another ptgc shows the image card from
                    // alb.
                    itemHolder.dynamicItemImageCardLayout.setVisibility(View.VISIBLE);
                    itemHolder.dynamicItemMapCardLayout.setVisibility(View.GONE);
                    if (dynamic.getImg() != null && dynamic.getImg().size() > 0) {
                        // The first image is cached under its iid, not its URL; the load below
                        // passes the iid to the callback so this lookup hits on the next bind.
                        if (getBitmapByKey(dynamic.getImg().get(0).getIid()) != null){
                            itemHolder.dynamicItemImage.setImageBitmap(getBitmapByKey(dynamic.getImg().get(0).getIid()));
                        }else {
                            ImageLoaderHelper.GetInstance().display(itemHolder.dynamicItemImage,dynamic.getImg().get(0).getUrl()
                                    ,BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(),
                                    new ImageBitmapLoadCallBack(dynamic.getImg().get(0).getIid()));
                        }
                    } else {
                        // Without images the card falls back to alb, which serves as both URL and
                        // cache key.
                        if (getBitmapByKey(dynamic.getAlb()) != null){
                            itemHolder.dynamicItemImage.setImageBitmap(getBitmapByKey(dynamic.getAlb()));
                        }else {
                            ImageLoaderHelper.GetInstance().display(itemHolder.dynamicItemImage,dynamic.getAlb(),
                                    BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(),
                                    new ImageBitmapLoadCallBack(dynamic.getAlb()));
                        }
                    }

                    FrameLayout.LayoutParams cardLayoutParams = (android.widget.FrameLayout.LayoutParams) itemHolder.dynamicItemImageCard.getLayoutParams();
                    // The front card is square, imageWidth on each side.
                    cardLayoutParams.width = imageWidth;
                    cardLayoutParams.height = imageWidth;
                    itemHolder.dynamicItemImageCard.setLayoutParams(cardLayoutParams);
                    if (dynamic.getImg() != null && dynamic.getImg().size() > 1) {
                        itemHolder.dynamicItemImageCard2.setVisibility(View.VISIBLE);
                        itemHolder.dynamicItemImageCard3.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams card2LayoutParams = (android.widget.FrameLayout.LayoutParams) itemHolder.dynamicItemImageCard2.getLayoutParams();
                        // Back cards are inset by one spacing per side and moved down. With
                        // imageWidth 1000 and spacing 18: card2 is 964 wide at margins (18, 36),
                        // card3 is 928 wide at margins (36, 54), so their lower edges show below
                        // the front card.
                        card2LayoutParams.width = imageWidth - 2 * imageSpacing;
                        card2LayoutParams.height = imageWidth;
                        card2LayoutParams.setMargins(imageSpacing, 2 * imageSpacing, 0, 0);
                        itemHolder.dynamicItemImageCard2.setLayoutParams(card2LayoutParams);
                        FrameLayout.LayoutParams card3LayoutParams = (android.widget.FrameLayout.LayoutParams) itemHolder.dynamicItemImageCard3.getLayoutParams();
                        card3LayoutParams.width = imageWidth - 4 * imageSpacing;
                        card3LayoutParams.height = imageWidth;
                        card3LayoutParams.setMargins(2 * imageSpacing, 3 * imageSpacing, 0, 0);
                        itemHolder.dynamicItemImageCard3.setLayoutParams(card3LayoutParams);
                        itemHolder.dynamicItemImageCountLayout.setVisibility(View.VISIBLE);
                        // The count badge appears only with two or more images, showing the total
                        // number of images.
                        itemHolder.dynamicItemImageCount.setText("" + dynamic.getImg().size());
                    } else {
                        // Reset for recycled rows that last showed several images.
                        itemHolder.dynamicItemImageCard2.setVisibility(View.GONE);
                        itemHolder.dynamicItemImageCard3.setVisibility(View.GONE);
                        itemHolder.dynamicItemImageCountLayout.setVisibility(View.GONE);
                    }

                    // With no labels built, the label view is hidden so a recycled row does not
                    // show the previous dynamic's labels.
                    if (icons.size() == 0) {
                        itemHolder.dynamicItemImageLabelView.setVisibility(View.GONE);
                    } else {
                        itemHolder.dynamicItemImageLabelView.setVisibility(View.VISIBLE);
                        itemHolder.dynamicItemImageLabelView.setLabelsContents(icons, texts, types, countries);
                        // Image-card labels use the dynamic label listener; the map card below
                        // wires different listeners.
                        itemHolder.dynamicItemImageLabelView.setOnLabelClick(new ActivityMainDynamicLabelClickListener(this,index));
                    }
                } else {//显示地图卡片
                    itemHolder.dynamicItemImageCardLayout.setVisibility(View.GONE);
                    itemHolder.dynamicItemMapCardLayout.setVisibility(View.VISIBLE);
                    // The map area and the location strip together are imageWidth - 4 *
                    // imageSpacing tall; e.g. 1000 - 72 - 150 = 778 for the map plus 150 for the
                    // strip.
                    itemHolder.dynamicItemMapCard.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,
                            imageWidth - 4 * imageSpacing - locationHeight));
                    itemHolder.dynamicItemLocationLayout.setLayoutParams(new LinearLayout.
                            LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, locationHeight));
                    // Place dynamics show place data and a collect button; "看电影" dynamics show tgc
                    // and ct with two images and no collect button.
                    if (!dynamic.getPtgc().equals("看电影")) {
                        itemHolder.dynamicItemLocationName.setText(dynamic.getPn());
                        itemHolder.dynamicItemLocationType.setText(dynamic.getPcn());
                        //模拟地图
                        itemHolder.dynamicItemImageMap.setImageResource(MapDefaultRes.departureMap[position % 3]);
                        if (getBitmapByKey(dynamic.getPsi()) != null){
                            itemHolder.dynamicItemLocationImage.setImageBitmap(getBitmapByKey(dynamic.getPsi()));
                        }else {
                            ImageLoaderHelper.GetInstance().display(itemHolder.dynamicItemLocationImage,dynamic.getPsi(),
                                    BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),
                                    new ImageBitmapLoadCallBack(dynamic.getPsi()));
                        }
                        itemHolder.collectButton.setVisibility(View.VISIBLE);
                        itemHolder.collectLine.setVisibility(View.VISIBLE);
                        // The collect switch is on for any non-zero fo.
                        itemHolder.collectButton.setButtonSwitch(dynamic.getFo() != 0);
                        itemHolder.collectButton.setOnClickListener(new ActivityMainLocationCollectClickListener(this,index));
                        itemHolder.dynamicItemLocationLayout.setOnClickListener(new ActivityMainLocationClickListener(this,dynamic));
                    } else {
                        itemHolder.dynamicItemLocationName.setText(dynamic.getTgc());
                        itemHolder.dynamicItemLocationType.setText(dynamic.getCt());
                        // Unlike the other image slots, these two always load through
                        // ImageLoaderHelper without checking getBitmapByKey first.
                        ImageLoaderHelper.GetInstance().display(itemHolder.dynamicItemImageMap,dynamic.getAlb(),
                                BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(),
                                new ImageBitmapLoadCallBack(dynamic.getAlb()));
                        ImageLoaderHelper.GetInstance().display(itemHolder.dynamicItemLocationImage,dynamic.getMi(),
                                BitmapDisplayConfigHelper.GetInstance().getMovieBitmapUtilsConfig(),
                                new ImageBitmapLoadCallBack(dynamic.getMi()));
                        itemHolder.collectButton.setVisibility(View.GONE);
                        itemHolder.collectLine.setVisibility(View.GONE);
                        // For this case a tap on the location strip goes to the label listener
                        // instead of the location listener.
                        itemHolder.dynamicItemLocationLayout.setOnClickListener(
                                new ActivityMainLabelClickListener(this,index));
                    }
                    if (icons.size() == 0) {
                        itemHolder.dynamicItemMapLabelView.setVisibility(View.GONE);
                    } else {
                        itemHolder.dynamicItemMapLabelView.setVisibility(View.VISIBLE);
                        itemHolder.dynamicItemMapLabelView.setLabelsContents(icons, texts, types, countries);
                        // Label taps and taps on the whole label view go to two separate
                        // listeners.
                        itemHolder.dynamicItemMapLabelView.setOnLabelClick(new ActivityMainLabelFoldClickListener(this,index));
                        itemHolder.dynamicItemMapLabelView.setOnClickListener(new ActivityMainMapClickListener(this,index));
                    }
                }

                //分享
                itemHolder.dynamicItemShareButton.getButtonTextView().setText("");
                // The holder is handed to the share, comment and praise listeners along with the
                // index, so they can reach this row's buttons.
                itemHolder.dynamicItemShareButton.setOnClickListener(new ActivityMainDynamicShareClickListener(this,index,itemHolder));
                //评论
                itemHolder.dynamicItemCommentButton.getButtonTextView().setText(dynamic.getCm() == 0 ? "0" :
                        StringUtils.getFormatText("" + dynamic.getCm(), "9999", "+"));
                itemHolder.dynamicItemCommentButton.setOnClickListener(new ActivityMainDynamicCommentClickListener(this,index,itemHolder));
                //点赞
                itemHolder.dynamicItemPraiseButton.setButtonSwitch(dynamic.getPy() == 1);
                // Zero is shown as "0" directly; other counts go through StringUtils.getFormatText
                // with "9999" and "+", the same as the comment count above. Py equal to 1 switches
                // praise on.
                itemHolder.dynamicItemPraiseButton.getButtonTextView().setText(dynamic.getPr() == 0 ? "0" :
                        StringUtils.getFormatText("" + dynamic.getPr(), "9999", "+"));
                itemHolder.dynamicItemPraiseButton.setOnClickListener(new ActivityMainDynamicPraiseClickListener(this,index,itemHolder));
                break;

                //上拉加载提示view
            case TYPE_LAST_TIPS:
                // Both footer layouts share one view type, so a recycled view could have either
                // layout; a new view is inflated on every bind and convertView is not reused.
                switch (lastTipsType) {
                    case TYPE_LAST_TIPS:
                        convertView = View.inflate(mContext.getApplicationContext(), R.layout.view_last_tips, null);
                        break;
                    case TYPE_NETWORK_ERROR:
                        convertView = View.inflate(mContext.getApplicationContext(), R.layout.view_net_tips, null);
                        // Only the network-error footer is clickable.
                        convertView.setOnClickListener(new ActivityMainNetworkSettingsClickListener(this));
                        break;
                }
                break;
        }
        return convertView;
    }

    /**
     * 头部viewholder
     */
    public class ActivityHeaderViewHolder {
        //活动题目
        @ViewInject(R.id.txt_activity_main_name)
        public TextView txtActivityMainName;
        //活动头部图片
        @ViewInject(R.id.activity_main_header_img)
        public ImageView activityMainHeaderImg ;
        //活动时间
        @ViewInject(R.id.activity_main_header_txt_time)
        public TextView actvityMainHeaderTextTime ;
        //活动地点
        @ViewInject(R.id.activity_main_header_txt_place)
        public TextView actvityMainHeaderTextPlace ;

        //活动点击更多
        @ViewInject(R.id.activity_main_header_linear_more)
        public LinearLayout actvityMainHeaderLinearMore;
        //关注人数
        @ViewInject(R.id.activity_main_header_txt_interest_num)
        public  TextView activityMainHeaderTxtInterestNum;
        //关注人数Linear
        @ViewInject(R.id.activity_main_header_linear_interest_num)
        public LinearLayout actvityMainHeaderLinearInterestNum;
        //关注图片
        @ViewInject(R.id.activity_main_header_img_interest)
        public ImageView activityMainHeaderImgInterest;
        //关注按钮
        @ViewInject(R.id.activity_main_header_linear_interest)
        public LinearLayout activityMainHeaderLinearInterest;
        //关注文本
        @ViewInject(R.id.activity_main_header_txt_interest)
        public TextView activityMainHeaderTxtInterest;
        //参加人数
        @ViewInject(R.id.activity_main_header_txt_join_num)
        public  TextView activityMainHeaderTxtJoinNum;
        //参加Linear
        @ViewInject(R.id.activity_main_header_linear_join_num)
        public LinearLayout activityMainHeaderLinearJoinNum;
        //参加按钮
        @ViewInject(R.id.activity_main_header_linear_join)
        public LinearLayout activityMainHeaderLinearJoin;
        //参加图片
        @ViewInject(R.id.activity_main_header_img_join)
        public ImageView activityMainHeaderImgJoin;
        //参加文本
        @ViewInject(R.id.activity_main_header_txt_join)
        public TextView activityMainHeaderTxtJoin;
        //邀请Linear
        @ViewInject(R.id.activity_main_header_linear_invite)
        public LinearLayout activityMainHeaderLinearInvite;
        //邀请人数
        @ViewInject(R.id.activity_main_header_txt_invite_num)
        public TextView activityMainHeaderTxtInviteNum;
        //邀请朋友Linear
        @ViewInject(R.id.activity_main_linear_invite_friend)
        public LinearLayout activityMainLinearInviteFriend;
        //活动内容
        @ViewInject(R.id.activity_main_introduce_content)
        public TextView activityMainIntroduceContent;
    }
    /**
     * DynamicItemHolder信息 存储每个Item中被复用的视图
     */
    public class DynamicItemHolder {
        //Item头部padding
        @ViewInject(R.id.dynamic_item_top_padding)
        public View dynamicItemTopPadding;
        //Item头部用户头像
        @ViewInject(R.id.dynamic_item_user_icon)
        public ImageView dynamicItemUserIcon;
        //Item头部用户名称
        @ViewInject(R.id.dynamic_item_user_name)
        public TextView dynamicItemUserName;
        //Item头部发布时间与城市
        @ViewInject(R.id.dynamic_item_date_city)
        public TextView dynamicItemUserDateCity;
        //Item动态菜单按钮
        @ViewInject(R.id.dynamic_item_menu_icon)
        public ImageView dynamicItemMenuIcon;

        //图片namelabelView
        @ViewInject(R.id.dynamic_item_image_label_view)
        public LabelFoldView dynamicItemImageLabelView;
        //地图namelabelView
        @ViewInject(R.id.dynamic_item_map_label_view)
        public LabelFoldView dynamicItemMapLabelView;

        /**
         * Badge container and text showing the total image count when a dynamic has more than one
         * image.
         */
        @ViewInject(R.id.dynamic_item_image_count_layout)
        public LinearLayout dynamicItemImageCountLayout;
        @ViewInject(R.id.dynamic_item_image_count)
        public TextView dynamicItemImageCount;

        //以图片形式显示区域
        @ViewInject(R.id.dynamic_item_image_card_layout)
        public FrameLayout dynamicItemImageCardLayout;
        /**
         * Front square card holding the first image; sized in getView to imageWidth.
         */
        @ViewInject(R.id.dynamic_item_image_card)
        public FrameLayout dynamicItemImageCard;
        /**
         * Back cards shown behind the front card for multi-image dynamics and hidden otherwise.
         */
        @ViewInject(R.id.dynamic_item_image_card2)
        public View dynamicItemImageCard2;
        @ViewInject(R.id.dynamic_item_image_card3)
        public View dynamicItemImageCard3;
        @ViewInject(R.id.dynamic_item_image)
        public ImageView dynamicItemImage;

        //以地图形式显示区域
        @ViewInject(R.id.dynamic_item_map_card_layout)
        public LinearLayout dynamicItemMapCardLayout;
        /**
         * Map card sized in getView to imageWidth by imageWidth - 4 * imageSpacing -
         * locationHeight.
         */
        @ViewInject(R.id.dynamic_item_map_card)
        public FrameLayout dynamicItemMapCard;
        @ViewInject(R.id.dynamic_item_map)
        public ImageView dynamicItemImageMap;
        /**
         * Strip below the map whose height is set to locationHeight; its click listener depends on
         * whether ptgc is "看电影".
         */
        @ViewInject(R.id.dynamic_item_location_layout)
        public LinearLayout dynamicItemLocationLayout;
        @ViewInject(R.id.dynamic_item_location_image)
        public ImageView dynamicItemLocationImage;
        @ViewInject(R.id.dynamic_item_location_name)
        public TextView dynamicItemLocationName;
        @ViewInject(R.id.dynamic_item_location_type)
        public TextView dynamicItemLocationType;
        /**
         * Private, but the enclosing adapter still reads it, since Java lets an outer class access
         * an inner class's private members.
         */
        @ViewInject(R.id.dynamic_item_location_collect)
        private ElasticityButton collectButton;
        @ViewInject(R.id.dynamic_item_location_collect_line)
        private View collectLine;

        //按钮
        @ViewInject(R.id.dynamic_item_share_button)
        public ElasticityButton dynamicItemShareButton;
        @ViewInject(R.id.dynamic_item_comment_button)
        public ElasticityButton dynamicItemCommentButton;
        @ViewInject(R.id.dynamic_item_praise_button)
        public ElasticityButton dynamicItemPraiseButton;
    }


    /**
     * 释放内存
     */
    public void clearData(){
        // With activityModel null, getCount returns 0 before touching the list, so the list can be
        // nulled afterwards.
        activityModel = null;
        // Empties the list object passed to the constructor, which the caller also holds.
        dynamicModels.clear();
        dynamicModels =null;
    }
}
