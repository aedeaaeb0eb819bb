/*
 * Adapts a list of TravelLocationLabelModle entries to rows that show each label's title and
 * address. getView inflates item_travel_lable only when no recycled row is given, and lets
 * ViewUtils fill a TravelLableItemHolder from its @ViewInject ids. The holder is stored as the
 * tag, so later binds only reset the two texts.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.modle.TravelLocationLabelModle;
import com.welmenix.triphare.R;

import java.util.ArrayList;
import java.util.List;

public class TravelLableAdapter extends BaseAdapter {
    public List<TravelLocationLabelModle> dataList = new ArrayList<TravelLocationLabelModle>();
    public Context mContext;

    public TravelLableAdapter(Context context, List<TravelLocationLabelModle> dataList) {
        this.mContext = context;
        // The list passed in replaces the empty default, so a null argument makes getCount throw.
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the model at position i; an index outside dataList throws
        // IndexOutOfBoundsException.
        TravelLocationLabelModle item = dataList.get(i);
        return item;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TravelLableItemHolder holder = null;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_travel_lable, null);
            holder = new TravelLableItemHolder();
            ViewUtils.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (TravelLableItemHolder) view.getTag();
        }

        TravelLocationLabelModle modle = dataList.get(i);

        holder.nameText.setText(modle.getTitle());
        holder.districtText.setText(modle.getAddress());

        return view;
    }

    /**
     * The private fields are still readable from getView because the holder is nested in the
     * adapter; ViewUtils sets them by reflection.
     */
    public class TravelLableItemHolder {
        @ViewInject(R.id.travel_lable_name_text)
        private TextView nameText;
        @ViewInject(R.id.travel_lable_district_text)
        private TextView districtText;
    }

}
