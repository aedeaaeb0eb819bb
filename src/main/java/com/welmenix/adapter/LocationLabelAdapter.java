/*
 * Binds a list of AddLocationModel entries to rows of view_location_label_item, showing each
 * entry's title and address in two text views. getView takes the holder from a recycled row's tag,
 * or inflates a new row, has xUtils fill the holder's annotated fields and then tags the row with
 * it.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmenix.model.AddLocationModel;
import com.welmenix.triphare.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Function: 添加的地点标签列表
 */
public class LocationLabelAdapter extends BaseAdapter {
    public List<AddLocationModel> dataList = new ArrayList<AddLocationModel>();
    public Context mContext;

    public LocationLabelAdapter(Context mContext, List<AddLocationModel> dataList) {
        this.mContext = mContext;
        // The caller's list is kept by reference, replacing the initial empty list, so later
        // changes to that list appear when the list view queries the adapter again.
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id moves to another entry after an insertion or
        // removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TravelLableItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.view_location_label_item, null);
            holder = new TravelLableItemHolder();
            // Injection must run before the holder is tagged and used, because it is what assigns
            // the two TextView fields from the ids in their annotations.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        }else {
            holder = (TravelLableItemHolder) convertView.getTag();
        }

        AddLocationModel item = dataList.get(position);
        holder.nameText.setText(item.getTitle()); // 地点名称
        holder.districtText.setText(item.getAddress()); // 地点所在区域

        return convertView;
    }

    /**
     *地点标签ViewHolder
     */
    public class TravelLableItemHolder{

        @ViewInject(R.id.travel_lable_name_text)
        private TextView nameText; // 地点名称

        @ViewInject(R.id.travel_lable_district_text)
        private TextView districtText; // 所在区域
    }
}
