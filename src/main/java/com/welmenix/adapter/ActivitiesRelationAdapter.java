/*
 * Shows a list of activity announcements with an optional footer row after the last model.
 * getCount and getItemViewType use the same positions: indexes below models.size() are activity
 * rows, and one extra last position exists only while hasLastTips is set. getView reuses a
 * holder-bound view for activity rows and sends taps to the delegate. For the footer it picks a
 * layout from lastTipsType, and the network-error layout sends taps to onClickNetworkSettings.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.DensityUtils;
import com.welmenix.utils.TimeUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActivitiesRelationAdapter extends BaseImageListAdapter {

    private Context context;
    private ActivitiesRelationAdapterDelegate delegate;

    private List<ActivityMainModel> models;

    /**
     * These are the view types getItemViewType can return. TYPE_NETWORK_ERROR is used only as a
     * lastTipsType value that picks the footer layout.
     */
    public static final int TYPE_SIMPLE_ITEM = 0;
    public static final int TYPE_LAST_TIPS = 1;
    public static final int TYPE_NETWORK_ERROR = 2;
    /**
     * Chooses which footer layout getView inflates, while hasLastTips decides whether the footer
     * row exists at all.
     */
    private int lastTipsType = TYPE_LAST_TIPS;
    private boolean hasLastTips = false;

    /**
     * Receives row taps. Every call site checks for a null delegate first, so passing null simply
     * turns the callbacks off.
     */
    public interface ActivitiesRelationAdapterDelegate {
        public void onClickNetworkSettings();
        public void onBroadcastItemClick(int position);
    }

    public ActivitiesRelationAdapter(Context context,List<ActivityMainModel> models,ActivitiesRelationAdapterDelegate delegate)
    {
        this.context = context;
        this.models = models;
        this.delegate = delegate;
    }

    /**
     * Only sets the two fields and does not notify the list, so the footer appears or changes on
     * the next refresh. A lastTipsType other than the two handled values inflates nothing, and
     * getView returns the convertView it was given.
     */
    public void showLastTips(boolean show,int lastTipsType) {
        hasLastTips = show;
        this.lastTipsType = lastTipsType;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 models and the footer on, getCount is 4, positions 0 to 2 are activity
        // rows and position 3 is the footer.
        if (position < models.size()) {
            return TYPE_SIMPLE_ITEM;
        } else if (position + 1 == getCount() && hasLastTips) {
            return TYPE_LAST_TIPS;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // A null or empty list gives no rows at all, so the footer is not shown either.
        if(models==null||models.size()==0)
        {
            return 0;
        }else {
            int count = models.size();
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
            case TYPE_LAST_TIPS:
                switch (lastTipsType) {
                    case TYPE_LAST_TIPS:
                        // The footer is inflated fresh on every call and ignores convertView,
                        // because its layout is chosen from lastTipsType each time.
                        convertView = View.inflate(context.getApplicationContext(),R.layout.view_last_tips,null);
                        break;
                    case TYPE_NETWORK_ERROR:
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
            case TYPE_SIMPLE_ITEM:
                // Activity rows come first, so position is used directly as the model index.
                ActivityMainModel model = models.get(position);
                ViewHolder holder = null;
                // Inflates and binds a holder once per new view through xUtils injection and keeps
                // it in the tag. A recycled view gets its holder back from the tag.
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.position_wonderful_activity_item_layout, null);
                    holder = new ViewHolder();
                    x.view().inject(holder, convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Hides the section header and makes the interest and more icons invisible, so the
                // row shows only the picture, title, place and time.
                holder.itemPrompt.setVisibility(View.GONE);
                holder.itemTitle.setText("活动预告");

                // The divider is one dividing_line dimension tall and indented 14 dp on the left,
                // which DensityUtils converts to pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) context.getResources().getDimension(
                                R.dimen.dividing_line));
                params.setMargins(DensityUtils.dip2px(context, 14), 0, 0, 0);
                holder.dividingLine.setLayoutParams(params);

                holder.interestImage.setVisibility(View.INVISIBLE);
                holder.itemMore.setVisibility(View.INVISIBLE);

                holder.introImage.setImageURI(Uri.parse(model.getImg()));
                // A new listener is set on every bind, so a recycled row reports its current
                // position and not an old one.
                holder.linearItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(delegate!=null)
                            delegate.onBroadcastItemClick(position);
                    }
                });

                holder.titleText.setText(model.getAn());
                holder.cityText.setText(model.getPn());
                // The st string is parsed by TimeUtils and then reformatted for the time text.
                holder.timeText.setText(TimeUtils.getDate2YTime(TimeUtils.StringToDate4StrikeTime(model.getSt())));

                break;
        }


        return convertView;
    }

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
        private SimpleDraweeView introImage;// 活动图片介绍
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
    }
}
