/*
 * Lists hot places, with an optional extra tip row after the last place that shows either an
 * end-of-list notice or a network error prompt. showLastTips sets whether that row exists and
 * which prompt it uses; getCount adds one row for it, and getItemViewType marks the final position
 * as the tip row. Place rows are recycled through an injected holder and filled from the
 * PositionModel. The follow button and the network prompt get listeners that hold this adapter,
 * whose delegate is the constructing activity cast to PositionItemDelegate.
 */
package com.welmenix.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.model.PositionModel;
import com.welmenix.triphare.R;
import com.welmenix.views.button.ElasticityButton;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.PositionItemCollectClickListener;
import unnamed.PositionItemNetworkSettingsListener;

/**
 * 热门地点的adapter
 *
 */

public class PositionItemAdapter extends BaseImageListAdapter {

    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_LAST_TIPS = 1;

    /**
     * Not a view type: it is only a value of lastTipsType, used to choose the network prompt
     * layout inside the tip row.
     */
    public static final int TYPE_NETWORK_ERROR = 2;


    public interface PositionItemDelegate {
        public void onClickCollectButton(int position, View view);

        public void onClickNetworkSettings();
    }

    private Activity activity;
    private List<PositionModel> dataList;
    public PositionItemDelegate delegate;
    private int lastTipsType = TYPE_LAST_TIPS;
    private boolean lastTipsVisible = false;

    // Accessor used by the click listeners
    public static PositionItemDelegate getDelegate(PositionItemAdapter adapter) {
        return adapter.delegate;
    }

    public boolean isShowLastTipsVisible() {
        return lastTipsVisible;
    }

    public PositionItemAdapter(Activity activity,
                               List<PositionModel> dataList) {
        this.activity = activity;
        this.dataList = dataList;
        // The activity must implement PositionItemDelegate, or construction throws
        // ClassCastException.
        this.delegate = (PositionItemDelegate) this.activity;
    }

    /**
     * Only stores the flags. The row count and tip layout change the next time the list calls
     * getCount and getView.
     */
    public void showLastTips(boolean visible, int type) {
        this.lastTipsVisible = visible;
        this.lastTipsType = type;
    }

    @Override
    public int getCount() {

        // With a null or empty list the count is 0, so the tip row never appears without places.
        // With 10 places and the tip visible, the count is 11.
        if (dataList != null && dataList.size() != 0) {
            return dataList.size() + (lastTipsVisible ? 1 : 0);
        }
        return 0;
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position becomes the tip row, and only while it is visible. In the 11-row
        // example, position 10 is the tip and positions 0 to 9 are places.
        if (position + 1 == getCount() && lastTipsVisible) {
            return TYPE_LAST_TIPS;
        }
        return TYPE_DEFAULT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view = convertView;
        switch (viewType) {
            case TYPE_DEFAULT:
                PositionItemViewHolder holder;
                if (convertView == null) {
                    view = View.inflate(activity, R.layout.position_item_layout,
                            null);
                    holder = new PositionItemViewHolder();
                    x.view().inject(holder, view);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (PositionItemViewHolder) view.getTag();
                }
                // Positions that reach this branch are below dataList.size(), because the tip row,
                // when present, takes the last index.
                PositionModel model = dataList.get(position);
                holder.positionItemPhoto.setImageURI(Uri.parse(model.getImg()));
                holder.positionItemName.setText(model.getPn());
                holder.positionItemType.setText(model.getPcn());
                holder.positionItemDistance.setText(model.getDis());
                holder.positionItemPraise.setText(model.getPr() + "人赞过");
                holder.positionItemBeen.setText(model.getVi() + "人去过");
                // 关注与没关注
                if (model.getFo() == 0) {
                    holder.imgCollect.setButtonIcon(R.drawable.follow_add);
                } else {
                    holder.imgCollect.setButtonIcon(R.drawable.follow_complete);
                }
                holder.imgCollect
                        .setOnClickListener(new PositionItemCollectClickListener(this,
                                position));
                break;
            case TYPE_LAST_TIPS:
                // The tip row is inflated fresh on every call with the application context,
                // ignoring convertView. Its layout depends on lastTipsType, TYPE_LAST_TIPS or
                // TYPE_NETWORK_ERROR.
                switch (lastTipsType) {
                    case TYPE_LAST_TIPS:
                        view = View.inflate(activity.getApplicationContext(),
                                R.layout.view_last_tips, null);
                        break;
                    case TYPE_NETWORK_ERROR:
                        view = View.inflate(activity.getApplicationContext(),
                                R.layout.view_net_tips, null);
                        // Only the network prompt is clickable, and the listener covers the whole
                        // row.
                        view.setOnClickListener(new PositionItemNetworkSettingsListener(this));
                        break;
                };
                break;

        }
        return view;
    }

    public class PositionItemViewHolder {

        @ViewInject(R.id.position_item_photo)
        public SimpleDraweeView positionItemPhoto;//图片

        @ViewInject(R.id.position_item_name)
        public TextView positionItemName;//名称

        @ViewInject(R.id.position_item_type)
        public TextView positionItemType;//类型

        @ViewInject(R.id.position_item_distance)
        public TextView positionItemDistance;//距离

        @ViewInject(R.id.position_item_praise)
        public TextView positionItemPraise;//赞过人数

        @ViewInject(R.id.position_item_been)
        public TextView positionItemBeen;//去过人数

        @ViewInject(R.id.img_collect)
        public ElasticityButton imgCollect;//收藏（关注）
    }
}
