/*
 * Fills a scrolling list for one user's profile. Row 0 is a header built from a
 * UserInforDetailModel, each following row shows one DynamicModel, and an optional last row shows
 * either an end-of-list notice or a network-error prompt. getCount and getItemViewType together
 * fix which kind each position is, and getView fills rows through holders whose fields xUtils
 * injects. Images are loaded through ImageLoaderHelper unless getBitmapByKey already returns a
 * bitmap for the same key. Every click goes to a listener object built with this adapter, and the
 * two static getters hand out the delegates that the constructor took from the Context.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.model.DynamicModel;
import com.welmenix.model.UserInforDetailModel;
import com.welmenix.res.MapDefaultRes;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.StringUtils;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.LabelFoldView;
import com.welmenix.views.button.ElasticityButton;
import com.welmenix.views.button.ImageLoadingButton;
import com.welmenix.views.button.ImageTextButton;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.FriendBackgroundChangeClick;
import unnamed.FriendMainEmptyClick;
import unnamed.FriendMainShowMenuClick;
import unnamed.FriendMainLocationCollectClick;
import unnamed.FriendMainLocationClick;
import unnamed.FriendMainFixedLabelClick;
import unnamed.FriendMainTypeLabelClick;
import unnamed.FriendMainMapClick;
import unnamed.FriendMainDynamicLabelClick;
import unnamed.FriendMainDynamicShareClick;
import unnamed.FriendMainDynamicCommentClick;
import unnamed.FriendAvatarChangeClick;
import unnamed.DynamicPraiseClickListener;
import unnamed.NetworkSettingsClickListener;
import unnamed.FriendAttentionButtonClickListener;
import unnamed.FriendAttentionClickListener;
import unnamed.FriendFansClickListener;
import unnamed.FriendMoreClickListener;
import unnamed.FriendIntroCoverClickListener;
import unnamed.FriendPhotoCoverClickListener;
import unnamed.FriendFriendsCoverClickListener;

public class FriendMainAdapter  extends BaseImageListAdapter {

    /**
     * Used both as the header's view type and as the header's position: getItemViewType compares
     * the position itself with this value.
     */
    public static final int HEADER_ITEM = 0;
    /**
     * View type for a row that shows dynamics.get(position - 1).
     */
    private static final int TYPE_DYNAMIC_ITEM = 1;

    /**
     * Serves both as the view type of the trailing row and as one of the values lastTipsType may
     * hold.
     */
    public static final int TYPE_LAST_TIPS = 2;
    /**
     * Only ever a lastTipsType value. getItemViewType never returns it, so it needs no slot in
     * getViewTypeCount.
     */
    public static final int TYPE_NETWORK_ERROR = 3;

    private Context context;
    private UserInforDetailModel userInfo;
    private FriendMainAdapterDelegate friendDelegate;
    private DynamicAdapter.DynamicAdapterDelegate dynamicDelegate;
    private List<DynamicModel> dynamics;

    /**
     * Chooses the layout of the trailing row when lastTipsShown is true: TYPE_LAST_TIPS or
     * TYPE_NETWORK_ERROR.
     */
    private int lastTipsType = TYPE_LAST_TIPS;
    /**
     * When true, getCount adds one row after the last dynamic, and getItemViewType gives that row
     * TYPE_LAST_TIPS.
     */
    private boolean lastTipsShown = false;
    private boolean loadingMore = false;

    /**
     * Static accessor so code that is handed this adapter can reach the private delegate without a
     * reference to the Context.
     */
    public static FriendMainAdapterDelegate getFriendDelegate(FriendMainAdapter adapter) {
        return adapter.friendDelegate;
    }

    public static DynamicAdapter.DynamicAdapterDelegate getDynamicDelegate(FriendMainAdapter adapter) {
        return adapter.dynamicDelegate;
    }

    /**
     * Reads size resources once so that every row bind reuses the same pixel values. The Context
     * must implement both FriendMainAdapterDelegate and DynamicAdapter.DynamicAdapterDelegate, or
     * the casts below throw ClassCastException.
     */
    public FriendMainAdapter(Context context, List<DynamicModel> dynamics, UserInforDetailModel userInfo) {
        this.context = context;

        // Card width is the screen width minus the item padding on both sides. For example, a 1080
        // px screen with a 30 px padding dimension gives 1020.
        imageWidth = (int) (DeviceInforUtils.widthScreen - context.getResources().getDimension(R.dimen.dynamic_item_image_padding) * 2);
        imagePadding = (int)context.getResources().getDimension(R.dimen.dimens_dp_6);
        locationHeight = (int)context.getResources().getDimension(R.dimen.dynamic_item_location_height);

        // The list is kept by reference, not copied, so changes the caller makes to it show up on
        // the next getCount and getView.
        this.dynamics = dynamics;
        this.userInfo = userInfo;

        // Both delegates are the same object, the Context, seen through two interfaces.
        friendDelegate = (FriendMainAdapterDelegate) context;
        dynamicDelegate = (DynamicAdapter.DynamicAdapterDelegate) context;
    }

    /**
     * Callbacks the host Context provides for header actions. The two onFriendAttentionClick
     * overloads are chosen by the argument's static type: ImageLoadingButton or plain View.
     */
    public interface FriendMainAdapterDelegate {
        void onFriendAvatorChangeClick(View view);
        void onFriendBackgroundChangeClick(View view);
        void onFriendAttentionClick(ImageLoadingButton view);
        void onFriendTravelClick(ImageTextButton view);
        void onFriendStartJourneyClick(ImageTextButton view);
        void onFriendChatClick(ImageTextButton view);
        void onFriendAttentionClick(View view);
        void onFriendFansClick(View view);
        void onFriendMoreClick(View view,View moreView);
        void onFriendIntroCoverClick(View view);
        void onFriendPhotoCoverClick(View view);
        void onFriendFriendsCoverClivk(View view);
    }

    /**
     * Takes the header test first, then the trailing-row test. With 3 dynamics and tips shown,
     * getCount is 5: position 0 is the header, positions 1 to 3 are dynamics and position 4 is
     * TYPE_LAST_TIPS. When fid is null there are no rows, so the header branch is never skipped
     * while rows exist.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == HEADER_ITEM && null != userInfo.getFid()){
            return HEADER_ITEM;
        }else if (position + 1 == getCount() && lastTipsShown) {
            return TYPE_LAST_TIPS;
        } else {
            return TYPE_DYNAMIC_ITEM;
        }
    }

    @Override
    public int getViewTypeCount() {
        // The returned view types are 0, 1 and 2, all below this count, which the adapter contract
        // requires for view recycling.
        return 3;
    }

    @Override
    public int getCount() {
        // One header row plus one row per dynamic plus the optional trailing row. If fid is null
        // the whole list is empty, which is why index = position - 1 in getView can rely on a
        // header at 0.
        if (null != userInfo.getFid())
            return 1 + dynamics.size() + (lastTipsShown ? 1 : 0);

        return 0;
    }

    /**
     * Only stores the flags. The trailing row appears or changes the next time the list asks again
     * for getCount and getView, so the caller has to trigger a refresh.
     */
    public void showLastTips(boolean isShow, int type) {
        lastTipsShown = isShow;
        lastTipsType = type;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than a model object. Positions are also used
        // as item ids.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Dispatches on getItemViewType. Header and dynamic rows reuse convertView through the holder
     * kept in its tag. The trailing row inflates a new view every time.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        switch (getItemViewType(position)) {
            case HEADER_ITEM : {
                HeaderItemViewHolder holder = null;
                // A recycled view of this type always carries a HeaderItemViewHolder in its tag,
                // because view types keep header and dynamic rows from being swapped.
                if (convertView == null) {
                    holder = new HeaderItemViewHolder();
                    convertView = View.inflate(context.getApplicationContext(), R.layout.friend_main_header, null);
                    x.view().inject(holder,convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (HeaderItemViewHolder) convertView.getTag();
                }

                //顶部背景
                if(SPUtils.getString(context, SPUtils.USERGUID, "").equals(userInfo.getFid()) &&
                        StringUtils.empty(userInfo.getImg())){
                    // Falls back to the bundled background only when the id stored under
                    // SPUtils.USERGUID equals fid and no image URL is set. Any other profile with
                    // an empty img still goes through the loader.
                    holder.background.setImageResource(R.drawable.personal_main_header_background);
                }else {
                    ImageLoaderHelper.GetInstance().display(holder.background,
                            userInfo.getImg(),
                            BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig());
                }
                // A new listener is attached on every bind, so a recycled header never keeps an
                // old adapter reference.
                holder.background.setOnClickListener(new FriendBackgroundChangeClick(this));

                //用户头像
                ImageLoaderHelper.GetInstance().display(holder.avator,
                        userInfo.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());

                holder.avator.setOnClickListener(new FriendAvatarChangeClick(this));
                // When the stored id equals fid, the two change icons show and the attention
                // button is hidden. For any other profile it is the reverse.
                if(SPUtils.getString(context, SPUtils.USERGUID, "").equals(userInfo.getFid())){
                    holder.avatorChange.setVisibility(View.VISIBLE);
                    holder.backgroundChange.setVisibility(View.VISIBLE);
                    holder.attentionButton.setVisibility(View.GONE);
                }else {
                    holder.avatorChange.setVisibility(View.GONE);
                    holder.backgroundChange.setVisibility(View.GONE);
                    holder.attentionButton.setVisibility(View.VISIBLE);
                    // Maps fo to a button state: -2 and -1 show the add state, 0 the cancel state
                    // and 1 the mutual state. Any other value leaves the state that the previous
                    // bind of this header set.
                    switch (userInfo.getFo()){
                        case -2:
                        case -1:
                            holder.attentionButton.setButtonStatus(ImageLoadingButton.ADD_STATUS);
                            break;
                        case 0:
                            holder.attentionButton.setButtonStatus(ImageLoadingButton.CANCEL_STATUS);
                            break;
                        case 1:
                            holder.attentionButton.setButtonStatus(ImageLoadingButton.MUTUAL_STATUS);
                            break;
                    }
                    holder.attentionButton.setOnClickListener(new FriendAttentionButtonClickListener(this));
                }

                //用户名
                holder.userName.setMaxWidth((int) (DeviceInforUtils.widthScreen * 0.4f));
                holder.userName.setText(userInfo.getNn());
                // gd 0 selects the female icon. Every other value, including unexpected ones,
                // selects the male icon.
                Drawable sexDrawable = context.getResources().getDrawable(
                        userInfo.getGd() == 0 ? R.drawable.female : R.drawable.male);
                // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are
                // set to the drawable's minimum size first.
                sexDrawable.setBounds(0, 0, sexDrawable.getMinimumWidth(),
                        sexDrawable.getMinimumHeight());

                holder.userName.setCompoundDrawables(null, null, sexDrawable, null);

                holder.userAge.setText(userInfo.getAg());

                //个性签名
                holder.signature.setText(userInfo.getSg());

                //关注
                holder.attentionCount.setText(userInfo.getGz());
                holder.fansCount.setText(userInfo.getFn());

                holder.attentionLayout.setOnClickListener(new FriendAttentionClickListener(this));
                holder.fansLayout.setOnClickListener(new FriendFansClickListener(this));
                // This listener also receives the holder, so it can work with this header's own
                // views.
                holder.moreLayout.setOnClickListener(new FriendMoreClickListener(this, holder));

                // The album URL serves both as the cache key and as the load source. The callback
                // registers the loaded bitmap under that URL, so a later bind reads it from
                // getBitmapByKey.
                if (!StringUtils.empty(userInfo.getAlb())){
                    if (null == getBitmapByKey(userInfo.getAlb())) {
                        ImageLoaderHelper.GetInstance().display(holder.userPhotoCover, userInfo.getAlb(),
                                BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),
                                new ImageBitmapLoadCallBack(userInfo.getAlb()));
                    } else {
                        holder.userPhotoCover.setImageBitmap(getBitmapByKey(userInfo.getAlb()));
                    }
                }else {
                    holder.userPhotoCover.setImageResource(R.drawable.personal_photo);
                }

                // Shows up to six avatars in two rows of three when the list is non-empty.
                // Otherwise the grid is hidden and the single cover image is shown instead.
                if (userInfo.getLy() != null && userInfo.getLy().size() > 0) {
                    holder.friendsLayout.setVisibility(View.VISIBLE);
                    holder.cover.setVisibility(View.GONE);

                    List<LinearLayout> layouts = new ArrayList<>();
                    layouts.add(holder.friendsLine1);
                    layouts.add(holder.friendsLine2);

                    // Slot i maps to row i / 3 and child i % 3. For example, i = 4 gives the
                    // second row, second child. Each line layout must have at least three
                    // ImageView children. Entries past the sixth are not shown.
                    for (int i = 0; i < 6; i++) {
                        LinearLayout layout = layouts.get(i / 3);
                        ImageView imageView = (ImageView) layout.getChildAt(i % 3);

                        if (i < userInfo.getLy().size()) {

                            if (null == getBitmapByKey(userInfo.getLy().get(i))) {
                                ImageLoaderHelper.GetInstance().display(imageView, userInfo.getLy().get(i),
                                        BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),
                                        new ImageBitmapLoadCallBack(userInfo.getLy().get(i)));
                            } else {
                                imageView.setImageBitmap(getBitmapByKey(userInfo.getLy().get(i)));
                            }

                        } else {
                            // Clears slots beyond the list size, so a recycled header does not
                            // keep avatars from an earlier, longer list.
                            imageView.setImageBitmap(null);
                        }
                    }
                } else {
                    holder.friendsLayout.setVisibility(View.GONE);
                    holder.cover.setVisibility(View.VISIBLE);
                }

                // Each cover area gets its own listener, created on every bind.
                holder.introCoverLayout.setOnClickListener(new FriendIntroCoverClickListener(this));
                holder.photoCoverLayout.setOnClickListener(new FriendPhotoCoverClickListener(this));
                holder.friendsCoverLayout.setOnClickListener(new FriendFriendsCoverClickListener(this));

                // Sets avatorChange again with the same id-versus-fid test used above.
                if(SPUtils.getString(context, SPUtils.USERGUID, "").equals(userInfo.getFid())){
                    holder.avatorChange.setVisibility(View.VISIBLE);
                }else {
                    holder.avatorChange.setVisibility(View.GONE);
                }
            }

            break;
            // The trailing row is never recycled. Its view is inflated again on every call,
            // whatever convertView holds.
            case TYPE_LAST_TIPS:
                switch (lastTipsType) {
                    case TYPE_LAST_TIPS:
                        // In the end-of-list variant, the layout's own text stays when there are
                        // dynamics or when the stored id equals fid.
                        convertView = View.inflate(context.getApplicationContext(), R.layout.view_last_tips, null);
                        // && binds tighter than ||, so this reads (dynamics non-null and
                        // non-empty) || (stored id equals fid). The custom empty message below is
                        // set only for another user's profile that has no dynamics.
                        if (dynamics != null && dynamics.size() > 0||
                                SPUtils.getString(context,SPUtils.USERGUID,"").toString().equals(userInfo.getFid()))
                            break;
                        TextView txt_end = convertView.findViewById(R.id.txt_end);
                        String text = "    咦，一条动态都没有 \n ←_←看来TA还比较害羞！";
                        txt_end.setText(text);
                        break;
                    case TYPE_NETWORK_ERROR:
                        // The network-error layout is made clickable as a whole through one
                        // listener that receives this adapter.
                        convertView = View.inflate(context.getApplicationContext(), R.layout.view_net_tips, null);
                        convertView.setOnClickListener(new NetworkSettingsClickListener(this));
                        break;
                }
                break;
            case TYPE_DYNAMIC_ITEM :
                DynamicItemHolder dynamicHolder = null;
                // A recycled view of this type always carries a DynamicItemHolder in its tag.
                if (convertView == null) {
                    convertView = View.inflate(context.getApplicationContext(), R.layout.view_dynamic_item, null);
                    dynamicHolder = new DynamicItemHolder();
                    x.view().inject(dynamicHolder, convertView);
                    convertView.setTag(dynamicHolder);
                } else {
                    dynamicHolder = (DynamicItemHolder) convertView.getTag();
                }
                // Only the first dynamic row, position 1 right under the header, shows the top
                // spacer. Every later row hides it, so recycled rows stay correct.
                dynamicHolder.dynamicItemTopPadding.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

                // Turns the list position into a dynamics index by skipping the header row. For
                // example, position 1 maps to dynamics.get(0).
                int index = position - 1;
                DynamicModel dynamic = dynamics.get(index);

                // Avatar bitmaps are cached under their URL. This branch uses
                // IconBitmapLoadCallBack, while other images in the row use
                // ImageBitmapLoadCallBack.
                if (null == getBitmapByKey(dynamic.getFu())) {
                    ImageLoaderHelper.GetInstance().display(dynamicHolder.dynamicItemUserIcon, dynamic.getFu(),
                            BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),
                            new IconBitmapLoadCallBack(dynamic.getFu()));
                } else {
                    dynamicHolder.dynamicItemUserIcon.setImageBitmap(getBitmapByKey(dynamic.getFu()));
                }

                dynamicHolder.dynamicItemUserIcon.setOnClickListener(new FriendMainEmptyClick(this));
                dynamicHolder.dynamicItemUserName.setText(dynamic.getNn());
                // Joins the formatted publish time and the city name with two spaces.
                dynamicHolder.dynamicItemUserDateCity.setText(TimeUtils.publishTime(dynamic.getRt()) + "  " + dynamic.getCtn());

                // Listeners created here carry index, so each one reports the data position of the
                // row it is bound to now, not of an earlier use of the view.
                dynamicHolder.dynamicItemMenuIcon.setOnClickListener(new FriendMainShowMenuClick(this, index));

                // Four parallel lists handed to LabelFoldView. Every label adds exactly one entry
                // to each list, so all four keep the same length. The type codes used are 0
                // activity kind, 1 time, 7 and 2 first and second tag, 3 departure, 4 destination
                // or meeting place, 5 companions and 6 place.
                List<Integer> iconList = new ArrayList<>();
                List<String> labelList = new ArrayList<>();
                List<Integer> typeList = new ArrayList<>();
                List<String> infoList = new ArrayList<>();

                // ty 0 builds the activity-kind label and its time and place labels. Every other
                // ty builds tags, companions and place instead.
                if (dynamic.getTy() == 0) {

                    //约会、结伴
                    iconList.add(dynamic.getSct().length() == 0 ? R.drawable.departure_item_engagement_icon : R.drawable.departure_item_together_icon);
                    // An empty sct picks the 约会 wording and icon, and a non-empty sct picks 结伴.
                    // The same test sets the time prefix below.
                    labelList.add(dynamic.getSct().length() == 0 ? "想 约会" : "想 结伴");
                    typeList.add(0);
                    infoList.add("");

                    String timeInfo = dynamic.getSct().length() == 0 ? "约会时间：" : "结伴时间：";

                    //约会、结伴时间
                    if (dynamic.getSt() != null && dynamic.getSt().length() > 0) {
                        iconList.add(R.drawable.departure_item_date_icon);
                        // Drops the last three characters of st. For example, "18:30:00" is shown
                        // as "18:30". st must have at least three characters, or substring throws.
                        labelList.add(timeInfo + dynamic.getSt().substring(0, dynamic.getSt().length() - 3));
                        typeList.add(1);
                        infoList.add("");
                    }

                    //一级标签
                    if (dynamic.getPtgc() != null && dynamic.getPtgc().length() > 0) {
                        // Tag labels pass icon 0 and put the tag's extra value from ptgic or tgic
                        // into infoList. Other labels pass an empty string there.
                        iconList.add(0);
                        labelList.add(dynamic.getPtgc());
                        typeList.add(7);
                        infoList.add(dynamic.getPtgic());
                    }

                    //二级标签
                    if (dynamic.getTgc() != null && dynamic.getTgc().length() > 0 && (!"看电影".equals(dynamic.getPtgc()) ||
                            dynamic.getImg() != null && dynamic.getImg().size() > 0)) {
                        // Added only when tgc is non-empty and either the first tag is not "看电影"
                        // or the dynamic has images. The same rule appears in the ty != 0 branch.
                        iconList.add(0);
                        labelList.add(dynamic.getTgc());
                        typeList.add(2);
                        infoList.add(dynamic.getTgic());
                    }

                    //出发地
                    if (dynamic.getSct() != null && dynamic.getSct().length() > 0) {
                        // When sct is set, the departure label comes first and the destination
                        // from ect follows it. When sct is empty, ect is shown with the 约会地 prefix
                        // instead. Both kinds of place use type code 4.
                        iconList.add(R.drawable.departure_item_start_icon);
                        labelList.add("出发地：" + dynamic.getSct());
                        typeList.add(3);
                        infoList.add("");

                        //目的地
                        if (dynamic.getEct() != null && dynamic.getEct().length() > 0) {
                            iconList.add(R.drawable.departure_item_end_icon);
                            labelList.add("目的地：" + dynamic.getEct());
                            typeList.add(4);
                            infoList.add("");
                        }
                    } else {
                        //约会地
                        if (dynamic.getEct() != null && dynamic.getEct().length() > 0) {
                            iconList.add(R.drawable.departure_item_end_icon);
                            labelList.add("约会地：" + dynamic.getEct());
                            typeList.add(4);
                            infoList.add("");
                        }
                    }

                } else {
                    //一级标签
                    if (dynamic.getPtgc() != null && dynamic.getPtgc().length() > 0) {
                        // Tags are added in the same order as in the ty 0 branch: first-level tag,
                        // then second-level tag.
                        iconList.add(0);
                        labelList.add(dynamic.getPtgc());
                        typeList.add(7);
                        infoList.add(dynamic.getPtgic());
                    }

                    //二级标签
                    if (dynamic.getTgc() != null && dynamic.getTgc().length() > 0 && (!"看电影".equals(dynamic.getPtgc()) ||
                            dynamic.getImg() != null && dynamic.getImg().size() > 0)) {
                        iconList.add(0);
                        labelList.add(dynamic.getTgc());
                        typeList.add(2);
                        infoList.add(dynamic.getTgic());
                    }

                    //同行好友
                    if (dynamic.getAf() != null && dynamic.getAf().length() > 0) {
                        // Shows a fixed "同行好友" label whenever af is non-empty. The value of af
                        // itself is not displayed.
                        iconList.add(R.drawable.note_item_friends_icon);
                        labelList.add("同行好友");
                        typeList.add(5);
                        infoList.add("");
                    }

                    //地点
                    if (dynamic.getPn() != null && dynamic.getPn().length() > 0) {
                        // The place label shows pn as its text, under type code 6.
                        iconList.add(R.drawable.note_item_location_icon);
                        labelList.add(dynamic.getPn());
                        typeList.add(6);
                        infoList.add("");
                    }
                }

                // Parsed as hasImages || ((ps missing || pn missing || ty != 1) && ptgc is not
                // "看电影"). Without images, the map card is used either for a ty 1 dynamic with both
                // ps and pn set, or for any "看电影" dynamic. For example, ty 0 with no images and
                // another tag gets the image card.
                if ((dynamic.getImg() != null && dynamic.getImg().size() != 0)
                        || (dynamic.getPs() == null || dynamic.getPs().length() <= 0 ||
                        dynamic.getPn() == null || dynamic.getPn().length() <= 0 ||
                        dynamic.getTy() != 1) && !"看电影".equals(dynamic.getPtgc())) {

                    dynamicHolder.dynamicItemImageCardLayout.setVisibility(View.VISIBLE);
                    dynamicHolder.dynamicItemMapCardLayout.setVisibility(View.GONE);

                    if (dynamic.getImg() != null && dynamic.getImg().size() > 0) {
                        // The first image is cached under its iid but loaded from its URL, so the
                        // same picture shared by two dynamics under different iids is loaded
                        // twice.
                        if (null == getBitmapByKey(dynamic.getImg().get(0).getIid())) {
                            ImageLoaderHelper.GetInstance().display(dynamicHolder.dynamicItemImage, dynamic.getImg().get(0).getUrl(),
                                    BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(),
                                    new ImageBitmapLoadCallBack(dynamic.getImg().get(0).getIid()));
                        } else {
                            dynamicHolder.dynamicItemImage.setImageBitmap(getBitmapByKey(
                                    dynamic.getImg().get(0).getIid()));
                        }
                    } else {
                        // With no images, the album URL is shown on the image card, and that URL
                        // also serves as the cache key.
                        if (null == getBitmapByKey(dynamic.getAlb())) {
                            ImageLoaderHelper.GetInstance().display(dynamicHolder.dynamicItemImage, dynamic.getAlb(),
                                    BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(),
                                    new ImageBitmapLoadCallBack(dynamic.getAlb()));
                        } else {
                            dynamicHolder.dynamicItemImage.setImageBitmap(getBitmapByKey(
                                    dynamic.getAlb()));
                        }

                    }

                    // The main card is a square of imageWidth on each side. This is set again on
                    // every bind because the params object is shared with the view.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)dynamicHolder.dynamicItemImageCard.getLayoutParams();
                    params.width = imageWidth;
                    params.height = imageWidth;
                    dynamicHolder.dynamicItemImageCard.setLayoutParams(params);

                    // Two or more images add two stacked back cards. Each one is narrower and set
                    // lower, and its width and left margin keep it centred.
                    if (dynamic.getImg() != null && dynamic.getImg().size() > 1) {
                        dynamicHolder.dynamicItemImageCard2.setVisibility(View.VISIBLE);
                        dynamicHolder.dynamicItemImageCard3.setVisibility(View.VISIBLE);

                        params = (FrameLayout.LayoutParams)dynamicHolder.dynamicItemImageCard2.getLayoutParams();
                        // With imagePadding 12, card2 is imageWidth - 24 wide, with a left margin
                        // of 12 and a top margin of 24. That leaves 12 px showing on each side.
                        params.width = imageWidth - (imagePadding << 1);
                        params.height = imageWidth;
                        params.setMargins(imagePadding, imagePadding << 1, 0 ,0);
                        dynamicHolder.dynamicItemImageCard2.setLayoutParams(params);

                        params = (FrameLayout.LayoutParams)dynamicHolder.dynamicItemImageCard3.getLayoutParams();
                        // With imagePadding 12, card3 is imageWidth - 48 wide, with a left margin
                        // of 24 and a top margin of 36, so it sits one step behind card2.
                        params.width = imageWidth - (imagePadding << 2);
                        params.height = imageWidth;
                        params.setMargins(imagePadding << 1, imagePadding * 3 ,0 ,0);
                        dynamicHolder.dynamicItemImageCard3.setLayoutParams(params);

                        dynamicHolder.dynamicItemImageCountLayout.setVisibility(View.VISIBLE);
                        // Shows the image count. The empty-string prefix turns the int into text,
                        // so setText does not treat it as a resource id.
                        dynamicHolder.dynamicItemImageCount.setText("" + dynamic.getImg().size());
                    } else {
                        dynamicHolder.dynamicItemImageCard2.setVisibility(View.GONE);
                        dynamicHolder.dynamicItemImageCard3.setVisibility(View.GONE);

                        dynamicHolder.dynamicItemImageCountLayout.setVisibility(View.GONE);
                    }

                    // All four lists grow together, so checking iconList alone tells whether any
                    // label exists.
                    if (iconList.size() == 0) {
                        dynamicHolder.dynamicItemImageLabelView.setVisibility(View.GONE);
                    } else {
                        dynamicHolder.dynamicItemImageLabelView.setVisibility(View.VISIBLE);

                        dynamicHolder.dynamicItemImageLabelView.setLabelsContents(
                                iconList, labelList, typeList, infoList);

                        dynamicHolder.dynamicItemImageLabelView.setOnLabelClick(new FriendMainDynamicLabelClick(this, index));
                    }
                } else {
                    // The map card shows a placeholder map, a location bar and optionally the
                    // labels, instead of the photo card.
                    dynamicHolder.dynamicItemImageCardLayout.setVisibility(View.GONE);
                    dynamicHolder.dynamicItemMapCardLayout.setVisibility(View.VISIBLE);

                    // Map height is imageWidth - 4 * imagePadding - locationHeight. Together with
                    // the locationHeight bar, the card is imageWidth - 4 * imagePadding tall. For
                    // example, 1020 - 48 - 120 leaves 852 px of map.
                    dynamicHolder.dynamicItemMapCard.setLayoutParams(new LinearLayout.LayoutParams(
                            imageWidth, imageWidth - (imagePadding << 2) - locationHeight));
                    dynamicHolder.dynamicItemLocationLayout.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, locationHeight));

                    if (!"看电影".equals(dynamic.getPtgc())) {
                        dynamicHolder.dynamicItemLocationName.setText(dynamic.getPn());
                        dynamicHolder.dynamicItemLocationType.setText(dynamic.getPcn());

                        // Picks one of three placeholder maps by position, so neighbouring rows
                        // differ. departureMap needs indexes 0 to 2.
                        int number = position % 3;
                        dynamicHolder.dynamicItemImageMap.setImageResource(MapDefaultRes.departureMap[number]);

                        // The place image is cached under its psi URL.
                        if (null == getBitmapByKey(dynamic.getPsi())) {
                            ImageLoaderHelper.GetInstance().display(dynamicHolder.dynamicItemLocationImage, dynamic.getPsi(),
                                    BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),
                                    new ImageBitmapLoadCallBack(dynamic.getPsi()));
                        } else {
                            dynamicHolder.dynamicItemLocationImage.setImageBitmap(getBitmapByKey(dynamic.getPsi()));
                        }

                        dynamicHolder.collectButton.setVisibility(View.VISIBLE);
                        dynamicHolder.collectLine.setVisibility(View.VISIBLE);
                        // The collect button is on for any fo other than 0.
                        dynamicHolder.collectButton.setButtonSwitch(dynamic.getFo() != 0);
                        dynamicHolder.collectButton.setOnClickListener(new FriendMainLocationCollectClick(this, index));

                        // The location listener gets the DynamicModel itself rather than the
                        // index.
                        dynamicHolder.dynamicItemLocationLayout.setOnClickListener(new FriendMainLocationClick(this, dynamic));
                    } else {
                        // In the "看电影" case the location bar shows tgc and ct. Both images are
                        // loaded directly, with no getBitmapByKey check, and collecting is hidden.
                        dynamicHolder.dynamicItemLocationName.setText(dynamic.getTgc());
                        dynamicHolder.dynamicItemLocationType.setText(dynamic.getCt());

                        ImageLoaderHelper.GetInstance().display(dynamicHolder.dynamicItemImageMap, dynamic.getAlb(),
                                BitmapDisplayConfigHelper.GetInstance().getLocalBitmapUtilsConfig(),
                                new ImageBitmapLoadCallBack(dynamic.getAlb()));
                        ImageLoaderHelper.GetInstance().display(dynamicHolder.dynamicItemLocationImage, dynamic.getMi(),
                                BitmapDisplayConfigHelper.GetInstance().getMovieBitmapUtilsConfig(),
                                new ImageBitmapLoadCallBack(dynamic.getMi()));

                        dynamicHolder.collectButton.setVisibility(View.GONE);
                        dynamicHolder.collectLine.setVisibility(View.GONE);

                        // The location bar reports index through a different listener class than
                        // in the place case.
                        dynamicHolder.dynamicItemLocationLayout.setOnClickListener(new FriendMainFixedLabelClick(this, index));
                    }

                    if (iconList.size() == 0) {
                        dynamicHolder.dynamicItemMapLabelView.setVisibility(View.GONE);
                    } else {
                        dynamicHolder.dynamicItemMapLabelView.setVisibility(View.VISIBLE);

                        dynamicHolder.dynamicItemMapLabelView.setLabelsContents(
                                iconList, labelList, typeList, infoList);

                        // The map label view gets a listener for label taps and a separate
                        // listener for taps on the view itself.
                        dynamicHolder.dynamicItemMapLabelView.setOnLabelClick(new FriendMainTypeLabelClick(this, index));
                        dynamicHolder.dynamicItemMapLabelView.setOnClickListener(new FriendMainMapClick(this, index));
                    }
                }

                // The share button always shows no count.
                dynamicHolder.dynamicItemShareButton.getButtonTextView().setText("");
                dynamicHolder.dynamicItemShareButton.setOnClickListener(new FriendMainDynamicShareClick(
                        this, index, dynamicHolder));

                // A count of 0 shows "0". Any other count goes through StringUtils.getFormatText
                // with "9999" and "+".
                dynamicHolder.dynamicItemCommentButton.getButtonTextView().setText(dynamic.getCm() == 0 ?
                    "0" : StringUtils.getFormatText(dynamic.getCm() + "", "9999","+"));

                dynamicHolder.dynamicItemCommentButton.setOnClickListener(new FriendMainDynamicCommentClick(
                        this, index, dynamicHolder));

                // The praise button is switched on only when py is exactly 1.
                dynamicHolder.dynamicItemPraiseButton.setButtonSwitch(dynamic.getPy() == 1);
                dynamicHolder.dynamicItemPraiseButton.getButtonTextView().setText(dynamic.getPr() == 0 ?
                    "0" : StringUtils.getFormatText(dynamic.getPr() + "", "9999","+"));

                dynamicHolder.dynamicItemPraiseButton.setOnClickListener(new DynamicPraiseClickListener(
                        this, index, dynamicHolder));


                break;
        }
        // For header and dynamic rows this is the recycled or newly inflated view. For the
        // trailing row it is the view inflated in that case.
        return convertView;
    }

    /**
     * These sit after getView in the source, but Java runs field initializers before the
     * constructor body, so the constructor's values are not overwritten by these zeros.
     */
    private int imageWidth = 0;
    private int imagePadding = 0;
    private int locationHeight = 0;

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

        @ViewInject(R.id.dynamic_item_image_card_layout)
        public FrameLayout dynamicItemImageCardLayout;

        @ViewInject(R.id.dynamic_item_image_card)
        public FrameLayout dynamicItemImageCard;

        @ViewInject(R.id.dynamic_item_image_card2)
        public View dynamicItemImageCard2;

        @ViewInject(R.id.dynamic_item_image_card3)
        public View dynamicItemImageCard3;

        @ViewInject(R.id.dynamic_item_image)
        public ImageView dynamicItemImage;

        @ViewInject(R.id.dynamic_item_image_count_layout)
        public LinearLayout dynamicItemImageCountLayout;

        @ViewInject(R.id.dynamic_item_image_count)
        public TextView dynamicItemImageCount;

        @ViewInject(R.id.dynamic_item_image_label_view)
        public LabelFoldView dynamicItemImageLabelView;

        @ViewInject(R.id.dynamic_item_map_card_layout)
        public LinearLayout dynamicItemMapCardLayout;

        @ViewInject(R.id.dynamic_item_map_card)
        public FrameLayout dynamicItemMapCard;

        @ViewInject(R.id.dynamic_item_location_layout)
        public LinearLayout dynamicItemLocationLayout;

        @ViewInject(R.id.dynamic_item_map)
        public ImageView dynamicItemImageMap;

        @ViewInject(R.id.dynamic_item_location_image)
        public ImageView dynamicItemLocationImage;

        @ViewInject(R.id.dynamic_item_location_name)
        public TextView dynamicItemLocationName;

        @ViewInject(R.id.dynamic_item_location_type)
        public TextView dynamicItemLocationType;

        /**
         * Private, but still set from getView, because an outer class can access an inner class's
         * private members.
         */
        @ViewInject(R.id.dynamic_item_location_collect)
        private ElasticityButton collectButton;

        @ViewInject(R.id.dynamic_item_location_collect_line)
        private View collectLine;

        @ViewInject(R.id.dynamic_item_map_label_view)
        public LabelFoldView dynamicItemMapLabelView;

        @ViewInject(R.id.dynamic_item_share_button)
        public ElasticityButton dynamicItemShareButton;

        @ViewInject(R.id.dynamic_item_comment_button)
        public ElasticityButton dynamicItemCommentButton;

        @ViewInject(R.id.dynamic_item_praise_button)
        public ElasticityButton dynamicItemPraiseButton;
    }

    /**
     * Holds the header's views, injected from friend_main_header. Most fields are package-private,
     * and the whole holder is passed to the more-layout listener.
     */
    public class HeaderItemViewHolder {
        @ViewInject(R.id.friend_main_background)
        public ImageView background;

        @ViewInject(R.id.friend_main_header_avator)
        public ImageView avator;

        @ViewInject(R.id.friend_main_avator_change)
        ImageView avatorChange;

        @ViewInject(R.id.friend_main_background_change)
        ImageView backgroundChange;

        @ViewInject(R.id.friend_main_attention)
        ImageLoadingButton attentionButton;

        @ViewInject(R.id.friend_main_header_user_name)
        TextView userName;

        @ViewInject(R.id.friend_main_header_user_age)
        TextView userAge;

        @ViewInject(R.id.friend_main_txt_signature)
        TextView signature;

        @ViewInject(R.id.friend_main_header_attention_layout)
        LinearLayout attentionLayout;

        @ViewInject(R.id.friend_main_user_photo_cover)
        ImageView userPhotoCover;

        @ViewInject(R.id.friend_main_header_attention_count)
        TextView attentionCount;

        @ViewInject(R.id.friend_main_header_fans_layout)
        LinearLayout fansLayout;

        @ViewInject(R.id.friend_main_header_fans_count)
        TextView fansCount;

        @ViewInject(R.id.personal_main_header_more_layout)
        LinearLayout moreLayout;

        @ViewInject(R.id.friend_main_friends)
        LinearLayout friendsLayout;

        @ViewInject(R.id.friend_main_cover)
        ImageView cover;

        /**
         * friendsLine1 and friendsLine2 are the two rows of three avatar slots that the grid loop
         * in getView indexes.
         */
        @ViewInject(R.id.friend_main_ly_line1)
        LinearLayout friendsLine1;

        @ViewInject(R.id.friend_main_ly_line2)
        LinearLayout friendsLine2;

        @ViewInject(R.id.friend_main_frame_layout_user_intro_cover)
        FrameLayout introCoverLayout;

        @ViewInject(R.id.friend_main_frame_layout_user_photo_cover)
        FrameLayout photoCoverLayout;

        /**
         * This is the tap area over the avatar grid or cover. Its listener is attached on every
         * header bind.
         */
        @ViewInject(R.id.friend_main_frame_layout_friends_avator_cover)
        FrameLayout friendsCoverLayout;
    }
}
