/*
 * Binds PositionModel entries to list rows that show a place's image, name, category text,
 * distance and counts of likes and visits. Rows are inflated once and reused through a holder
 * whose six views xUtils injects from the row layout. Each getView call rebinds all six views from
 * the model at that position.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.model.PositionModel;
import com.welmenix.triphare.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FollowLocationAdapter extends BaseImageListAdapter {
    private Context context;
    private List<PositionModel> locations = new ArrayList<>();
    public FollowLocationAdapter(Context context,List<PositionModel> locations){
        this.context = context;
        // The list must be non-null, because getCount calls size() on it.
        this.locations = locations;
    }
    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(context, R.layout.view_follow_location_item,null);
            FollowLocationViewHolder holder = new FollowLocationViewHolder();
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        }
        FollowLocationViewHolder holder = (FollowLocationViewHolder) convertView.getTag();
        PositionModel model = locations.get(position);
        // A null entry skips binding, so a reused row keeps its previous content.
        if(model != null){
            holder.followLocationIcon.setImageURI(Uri.parse(model.getImg()));
            holder.followLocationName.setText(model.getPn());
            holder.followLocationType.setText(model.getPcn());
            holder.followLocationDistance.setText(model.getDis());
            // Each count is followed by a fixed Chinese suffix, meaning people who liked the place
            // here and people who have been there on the next line.
            holder.followLocationPraise.setText(model.getPr()+"人赞过");
            holder.followLocationThrough.setText(model.getVi()+"人去过");
        }
        return convertView;
    }
    public static class FollowLocationViewHolder{
        @ViewInject(R.id.follow_location_icon)
        public SimpleDraweeView followLocationIcon;
        @ViewInject(R.id.follow_location_name)
        public TextView followLocationName;
        @ViewInject(R.id.follow_location_type)
        public TextView followLocationType;
        @ViewInject(R.id.follow_location_distance)
        public TextView followLocationDistance;
        @ViewInject(R.id.follow_location_praise)
        public TextView followLocationPraise;
        @ViewInject(R.id.follow_location_through)
        public TextView followLocationThrough;
    }
}
