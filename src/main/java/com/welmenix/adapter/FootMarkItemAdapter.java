/*
 * Shows a footprint list of places split into a recent group and an earlier group, with an
 * optional trailing row that is either an end-of-list tip or a network-error tip. Each row's type
 * comes from its item's type field, and the first row of each group shows a header strip labelled
 * recent or earlier. Collect-icon clicks and network-tip taps go to helper listeners built with
 * this adapter, which reach the hosting Activity through getDelegate. showLastTips only sets
 * fields read by getCount and getItemViewType, so the list changes on its next refresh.
 */
package com.welmenix.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.model.FootMarkItemModel;
import com.welmenix.triphare.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.FootMarkItemOutWeekCollectClick;
import unnamed.FootMarkItemCollectClick;
import unnamed.FootMarkNetworkSettingsClick;

public class FootMarkItemAdapter extends BaseImageListAdapter {

    /**
     * Implemented by the hosting Activity, which the constructor casts to this type.
     */
    public interface FootMarkItemDelegate {
        void onClickNetworkSettings();

        void onClickItemCollect(int position, View view);
    }

    private FootMarkItemDelegate delegate = null;
    public static FootMarkItemDelegate getDelegate(FootMarkItemAdapter adapter) {
        return adapter.delegate;
    }

    private List<FootMarkItemModel> items = null;
    private Activity activity = null;

    private boolean showLastTips = false;
    public boolean isShowLastTipsVisible() { return showLastTips; }

    /**
     * Picks the trailing row's layout: TYPE_LAST_TIPS for the end tip, TYPE_NETWORK_ERROR for the
     * network tip.
     */
    private int lastTipsType = TYPE_LAST_TIPS;
    public void showLastTips(boolean show, int type) {
        showLastTips = show;
        lastTipsType = type;
    }

    /**
     * getItemViewType returns only the first three values; TYPE_NETWORK_ERROR serves only as a
     * lastTipsType value.
     */
    public final static int TYPE_TIME_IN_WEEK = 0;
    public final static int TYPE_TIME_OUT_WEEK = 1;
    public final static int TYPE_LAST_TIPS = 2;
    public final static int TYPE_NETWORK_ERROR = 3;


    public FootMarkItemAdapter(Activity activity, List<FootMarkItemModel> items) {
        this.activity = activity;
        this.items = items;
        // Throws ClassCastException unless the Activity implements FootMarkItemDelegate.
        delegate = (FootMarkItemDelegate) activity;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows even when showLastTips is set, so the tip never
        // appears on its own.
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size() + (showLastTips ? 1 : 0);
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
        // With 5 items and the tip shown, getCount is 6, so position 5 is the tip. Any other
        // position maps item type 0 to in-week and every other type value to out-of-week.
        if ((position + 1 == getCount()) && showLastTips) return TYPE_LAST_TIPS;
        return (items.get(position).getType() == 0) ? TYPE_TIME_IN_WEEK : TYPE_TIME_OUT_WEEK;
    }

    @Override
    public int getViewTypeCount() {
        // Counts three layouts for recycling: the two item types, which share one layout but are
        // reported separately, plus the tip row.
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FootMarkItemViewHolder footMarkItemViewHolder = null;
        switch(getItemViewType(position)) {
            case TYPE_TIME_IN_WEEK:
                if (convertView == null) {
                    convertView = View.inflate(activity, R.layout.foot_mark_item, null);
                    footMarkItemViewHolder = new FootMarkItemViewHolder();
                    x.view().inject(footMarkItemViewHolder, convertView);
                    convertView.setTag(footMarkItemViewHolder);
                } else {
                    footMarkItemViewHolder = (FootMarkItemViewHolder) convertView.getTag();
                }
                // Only the first in-week item shows the recent header; the header is hidden
                // explicitly on later rows because a recycled row may still show it.
                if (position == findFirstIndexOfType(position, TYPE_TIME_IN_WEEK)) {
                    footMarkItemViewHolder.stripedText.setText("最近");
                    footMarkItemViewHolder.stripedLayout.setVisibility(View.VISIBLE);
                } else {
                    footMarkItemViewHolder.stripedLayout.setVisibility(View.GONE);
                }
                footMarkItemViewHolder.pic.setImageURI(Uri.parse(items.get(position).getImg()));
                footMarkItemViewHolder.name.setText(items.get(position).getPn());
                footMarkItemViewHolder.type.setText(items.get(position).getPcn());
                if (items.get(position).getFo() == 0) {
                    footMarkItemViewHolder.collectIcon.setImageResource(R.drawable.follow_add);
                } else {
                    footMarkItemViewHolder.collectIcon.setImageResource(R.drawable.follow_complete);
                }
                // Each bind creates a new listener holding the current position, so a recycled row
                // reports the item it now shows.
                footMarkItemViewHolder.collectIcon.setOnClickListener(new FootMarkItemCollectClick(this, position));
                return convertView;
            case TYPE_TIME_OUT_WEEK:
                if (convertView == null) {
                    convertView = View.inflate(activity, R.layout.foot_mark_item, null);
                    footMarkItemViewHolder = new FootMarkItemViewHolder();
                    x.view().inject(footMarkItemViewHolder, convertView);
                    convertView.setTag(footMarkItemViewHolder);
                } else {
                    footMarkItemViewHolder = (FootMarkItemViewHolder) convertView.getTag();
                }
                if (position == findFirstIndexOfType(position, TYPE_TIME_OUT_WEEK)) {
                    footMarkItemViewHolder.stripedText.setText("较早");
                    footMarkItemViewHolder.stripedLayout.setVisibility(View.VISIBLE);
                } else {
                    footMarkItemViewHolder.stripedLayout.setVisibility(View.GONE);
                }
                footMarkItemViewHolder.pic.setImageURI(Uri.parse(items.get(position).getImg()));
                footMarkItemViewHolder.name.setText(items.get(position).getPn());
                footMarkItemViewHolder.type.setText(items.get(position).getPcn());
                if (items.get(position).getFo() == 0) {
                    footMarkItemViewHolder.collectIcon.setImageResource(R.drawable.follow_add);
                } else {
                    footMarkItemViewHolder.collectIcon.setImageResource(R.drawable.follow_complete);
                }
                footMarkItemViewHolder.collectIcon.setOnClickListener(new FootMarkItemOutWeekCollectClick(this, position));
                return convertView;
            case TYPE_LAST_TIPS:
                // The tip view is inflated fresh on each call and never reused; a lastTipsType
                // other than the two handled values returns convertView unchanged.
                switch (lastTipsType) {
                    case TYPE_LAST_TIPS:
                        convertView = View.inflate(activity.getApplicationContext(), R.layout.view_last_tips, null);
                        break;
                    case TYPE_NETWORK_ERROR:
                        convertView = View.inflate(activity.getApplicationContext(), R.layout.view_net_tips, null);
                        convertView.setOnClickListener(new FootMarkNetworkSettingsClick(this));
                        break;
                }
                return convertView;
        }
        return convertView;
    }
    /**
     * Scans the items from the start for the first whose type field equals the given type; callers
     * pass 0 or 1, matching the item type values. For types [0, 0, 1, 1] and type 1 this returns
     * 2, so only row 2 gets the earlier header. If nothing matches, the position itself is
     * returned, so that row shows the header.
     */
    private int findFirstIndexOfType(int position, int type) {
        int idx = position;
        for (int i=0; i<items.size(); i++) {
            if (items.get(i).getType() == type) {
                idx = i;
                break;
            }
        }
        return idx;
    }

    public class FootMarkItemViewHolder {
        @ViewInject(R.id.linear_foot_mark_striped)
        LinearLayout stripedLayout;
        @ViewInject(R.id.txt_view_foot_mark_striped)
        TextView stripedText;
        @ViewInject(R.id.foot_mark_pic)
        SimpleDraweeView pic;
        @ViewInject(R.id.txt_foot_mark_name)
        TextView name;
        @ViewInject(R.id.txt_foot_mark_type)
        TextView type;
        @ViewInject(R.id.img_foot_mark_collect)
        ImageView collectIcon;
    }
}
