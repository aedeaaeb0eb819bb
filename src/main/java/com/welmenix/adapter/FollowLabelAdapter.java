/*
 * Binds a list of LabelModel entries to grid cells, each showing an icon loaded from the label's
 * icon URL and the label's name. Cells are inflated once and reused through a view holder filled
 * by xUtils injection. Every icon gets the same square size, computed once in the constructor.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.model.LabelModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FollowLabelAdapter extends BaseImageListAdapter {
    private Context context;
    private List<LabelModel> labels = new ArrayList<>();
    private LinearLayout.LayoutParams layoutParams = null;
    public FollowLabelAdapter(Context context,List<LabelModel> labels){
        this.context = context;
        this.labels = labels;
        // Two columns with three 12dp gaps, e.g. a 1080px screen at density 3 gives (1080 - 3 *
        // 36) / 2 = 486px per side.
        float imgWidth = (DeviceInforUtils.widthScreen -(this.context.getResources().getDimension(R.dimen.dimens_dp_12) * 3)) / 2f;
        layoutParams = new LinearLayout.LayoutParams((int)imgWidth,(int)imgWidth);
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(context, R.layout.view_follow_label_item,null);
            FollowLabelItemViewHolder holder = new FollowLabelItemViewHolder();
            x.view().inject(holder,convertView);
            // The size is set only when a cell is first inflated; reused cells keep it.
            holder.followLabelIcon.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        }
        FollowLabelItemViewHolder holder = (FollowLabelItemViewHolder) convertView.getTag();
        LabelModel model = labels.get(position);
        // A null entry skips binding, so a reused cell keeps showing what it displayed before.
        if(model != null){
            holder.followLabelIcon.setImageURI(Uri.parse(model.getTgic()));
            holder.followLabelName.setText(model.getTgc());
        }
        return convertView;
    }
    public static class FollowLabelItemViewHolder{
        @ViewInject(R.id.follow_label_icon)
        public SimpleDraweeView followLabelIcon;

        @ViewInject(R.id.follow_label_name)
        public TextView followLabelName;
    }
}
