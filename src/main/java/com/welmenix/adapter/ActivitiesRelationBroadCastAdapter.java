/*
 * Builds a list that may start with one row holding a horizontal strip of nearby activities,
 * followed by one row per broadcast activity and an optional footer. getCount, getItemViewType and
 * getView share one offset: when nearbyModels is not empty, position 0 is the strip and each list
 * position is one more than its model index. The strip row hosts an ActivityRelationNearbyAdapter
 * that gets the same delegate, so taps from both levels reach one listener. Broadcast images go
 * through the base adapter's bitmap cache, and lastTipsType picks the footer layout.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.model.ActivityMainModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DensityUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.StringUtils;
import com.welmenix.utils.TimeUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActivitiesRelationBroadCastAdapter extends BaseImageListAdapter {
    private Context context;
    private ActivitiesRelationAdapterDelegate delegate;

    private List<ActivityMainModel> models;
    private List<ActivityMainModel> nearbyModels;

    /**
     * getItemViewType returns only the first three values. TYPE_NETWORK_ERROR serves only as a
     * lastTipsType value.
     */
    public static final int TYPE_NEARBY_ITEM = 0;
    public static final int TYPE_SIMPLE_ITEM = 1;
    public static final int TYPE_LAST_TIPS = 2;
    public static final int TYPE_NETWORK_ERROR = 3;

    private int lastTipsType = TYPE_LAST_TIPS;
    private boolean hasLastTips = false;

    /**
     * The nearby callbacks come from the strip row and from its nested adapter, and the other two
     * come from broadcast rows and the network footer. Each caller checks for null first.
     */
    public interface ActivitiesRelationAdapterDelegate {
        public void onBroadcastNearbyMoreItemClick();
        public void onBroadcastNearbyItemClick(int position);

        public void onClickNetworkSettings();
        public void onBroadcastItemClick(int position);
    }

    /**
     * A new horizontal manager replaces this one each time the strip row is bound.
     */
    private LinearLayoutManager layoutManager;

    public ActivitiesRelationBroadCastAdapter(Context context, List<ActivityMainModel> models, List<ActivityMainModel> nearbyModels, ActivitiesRelationAdapterDelegate delegate)
    {
        this.context = context;
        this.models = models;
        this.nearbyModels = nearbyModels;
        this.delegate = delegate;
    }

    /**
     * Only sets fields and does not notify the list. The footer row exists while show is true, and
     * lastTipsType picks its layout.
     */
    public void showLastTips(boolean show,int lastTipsType) {
        hasLastTips = show;
        this.lastTipsType = lastTipsType;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 nearby models, 3 broadcast models and the footer on: the count is 5.
        // Position 0 is the strip, positions 1 to 3 are broadcast rows for model indexes 0 to 2,
        // and position 4 is the footer. With no nearby models the broadcast rows are 0 to 2 and
        // the footer is 3.
        if (nearbyModels.size() > 0 && position == 0) {
            return TYPE_NEARBY_ITEM;//附近的活动
        } else if ((nearbyModels.size() > 0 && position <= models.size()) || (nearbyModels.size() <= 0 && position < models.size())) {
            return TYPE_SIMPLE_ITEM;//活动广播
        } else if (position + 1 == getCount() && hasLastTips) {
            return TYPE_LAST_TIPS;//到底了
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        // Rows exist if either list has items. Both lists are read below, so both must be non-null
        // here.
        if((models==null||models.size()==0)&&(nearbyModels==null||nearbyModels.size()==0))
        {
            return 0;
        }else {
            int count = models.size();
            if(nearbyModels.size()>0)
                ++count;
            if (hasLastTips)
                ++count;

            return count;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        switch (type) {
            case TYPE_NEARBY_ITEM:
                RelationBroadCastViewHolder broadCastViewHolder = null;
                if (convertView == null) {
                    // The strip's view is reused when convertView is given. Its adapter and layout
                    // manager are still rebuilt on every bind from the current nearbyModels.
                    convertView = View.inflate(context.getApplicationContext(), R.layout.position_nearby_activity_item_layout, null);
                    broadCastViewHolder = new RelationBroadCastViewHolder();
                    x.view().inject(broadCastViewHolder, convertView);
                    convertView.setTag(broadCastViewHolder);
                } else {
                    broadCastViewHolder = (RelationBroadCastViewHolder) convertView.getTag();
                }

                // The nested adapter shares nearbyModels and the delegate, so a tap on a card
                // arrives as onBroadcastNearbyItemClick with the card's index.
                ActivityRelationNearbyAdapter nearbyAdapter = new ActivityRelationNearbyAdapter(context, nearbyModels, delegate);
                broadCastViewHolder.viewNearbyItemListview.setAdapter(nearbyAdapter);
                broadCastViewHolder.viewNearbyItemListview.setHasFixedSize(true);
//创建recyclerView的线性布局管理器
                layoutManager = new LinearLayoutManager(context);
//设置布局管理器水平布局
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                broadCastViewHolder.viewNearbyItemListview.setLayoutManager(layoutManager);
                // The more link calls onBroadcastNearbyMoreItemClick and passes no position.
                broadCastViewHolder.positionNearbyActivityItemMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(delegate!=null)
                            delegate.onBroadcastNearbyMoreItemClick();
                    }
                });

                break;
            case TYPE_SIMPLE_ITEM:
                // Removes the strip's offset. For example, with nearby models present, position 1
                // reads models[0].
                ActivityMainModel model = models.get(position - (nearbyModels.size() > 0 ? 1 : 0));
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.position_wonderful_activity_item_layout, null);
                    holder = new ViewHolder();
                    x.view().inject(holder, convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.itemPrompt.setVisibility(View.GONE);

                // The tag bar is hidden first because a recycled row may have shown it before.
                // Only the first broadcast row turns it back on.
                holder.tagLayout.setVisibility(View.GONE);
                // The first broadcast row (model index 0) shows the tag bar and gets a full-width
                // divider. Every other row gets a divider indented 14 dp.
                if(position-(nearbyModels.size()<=0?0:1) == 0)
                {
                    holder.tagLayout.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) context.getResources().getDimension(
                                    R.dimen.dividing_line));
                    holder.dividingLine.setLayoutParams(params);
                }else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) context.getResources().getDimension(
                                    R.dimen.dividing_line));
                    params.setMargins(DensityUtils.dip2px(context, 14), 0, 0, 0);
                    holder.dividingLine.setLayoutParams(params);
                }


                // Interest and more icons are made invisible and still take up their layout space.
                holder.interestImage.setVisibility(View.INVISIBLE);
                holder.itemMore.setVisibility(View.INVISIBLE);

                // Bitmaps are cached by image URL in the base adapter. On a miss the image is
                // loaded through ImageLoaderHelper with a callback keyed by the same URL, and on a
                // hit it is set directly. An empty URL clears introImage.
                if(!StringUtils.empty(model.getImg())) {
                    if (getBitmapByKey(model.getImg()) == null) {
                        ImageLoaderHelper.GetInstance().display(holder.introImage,model.getImg(), BitmapDisplayConfigHelper.GetInstance().getArcBitmapUtilsConfig(),new ImageBitmapLoadCallBack(model.getImg()));

                    } else {
                        holder.introImage.setImageBitmap(getBitmapByKey(model.getImg()));
                    }
                } else {
                    holder.introImage.setImageDrawable(null);
                }
                // Reports the model index: the list position less the nearby row when it is shown.
                holder.linearItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(delegate!=null)
                            delegate.onBroadcastItemClick(position - (nearbyModels.size() > 0 ? 1 : 0));
                    }
                });

                // Title, place and time come from an, pn and st, and the st string is parsed and
                // reformatted through TimeUtils.
                holder.titleText.setText(model.getAn());
                holder.cityText.setText(model.getPn());
                holder.timeText.setText(TimeUtils.getDate2YTime(TimeUtils.StringToDate4StrikeTime(model.getSt())));

                break;
            case TYPE_LAST_TIPS:
                // A new footer view is inflated on every call and convertView is ignored. A
                // lastTipsType not handled below inflates nothing, so the given convertView is
                // returned.
                switch (lastTipsType) {
                    case TYPE_LAST_TIPS:
                        convertView = View.inflate(context.getApplicationContext(),R.layout.view_last_tips,null);
                        break;
                    case TYPE_NETWORK_ERROR:
                        // The network-error footer calls onClickNetworkSettings when tapped.
                        convertView = View.inflate(context.getApplicationContext(),R.layout.view_net_tips,null);
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(delegate!=null)
                                    delegate.onClickNetworkSettings();
                            }
                        });
                        break;
                }
                break;

        }


        return convertView;
    }

    /**
     * Holder for the strip row. xUtils injection fills it from the annotated ids and it is kept in
     * the view's tag.
     */
    public class RelationBroadCastViewHolder {
        @ViewInject(R.id.view_nearby_item_listview)
        public RecyclerView viewNearbyItemListview;
        @ViewInject(R.id.position_nearby_activity_item_more)
        public TextView positionNearbyActivityItemMore;
    }

    /**
     * Holder for broadcast rows. Its introImage is a plain ImageView so the cached or loaded
     * bitmap can be set on it, and it adds the tag bar fields.
     */
    public class ViewHolder {
        @ViewInject(R.id.linear_item)
        private LinearLayout linearItem;// 外围框架

        // the title and more of the item
        @ViewInject(R.id.position_wonderful_item_prompt)
        private LinearLayout itemPrompt;
        @ViewInject(R.id.position_wonderful_item_title)
        private TextView itemTitle;
        @ViewInject(R.id.position_wonderful_item_more)
        private TextView itemMore;// title的更多图标

        // the public intro of the activity
        @ViewInject(R.id.img_wonderful_activity_intro)
        private ImageView introImage;// 活动图片介绍
        @ViewInject(R.id.txt_position_wonderful_title)
        private TextView titleText;// 标题
        @ViewInject(R.id.txt_position_wonderful_time)
        private TextView timeText;// 时间
        @ViewInject(R.id.txt_position_wonderful_city)
        private TextView cityText;// 地点
        @ViewInject(R.id.img_position_wonderful_interest)
        private ImageView interestImage;// 感兴趣

        @ViewInject(R.id.position_wonderful_item_dividing_line)
        private View dividingLine;// division line.

        @ViewInject(R.id.position_wonderful_item_tag)
        private LinearLayout tagLayout;// tag标签栏

        @ViewInject(R.id.position_wonderful_item_tag_title)
        private TextView tagTitle;// 标签文字
    }
}
