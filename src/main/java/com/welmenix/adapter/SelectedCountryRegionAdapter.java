/*
 * Shows a list of country or region names with a check mark on at most one row, chosen by
 * setFocus. Rows are built with findViewById into a holder kept in the view tag. Each bind reads
 * the name at that position and compares the position with the stored focus.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.model.CountryRegionInfor;
import com.welmenix.triphare.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class SelectedCountryRegionAdapter extends BaseImageListAdapter {
    private Context context;
    private List<CountryRegionInfor> countryList;
    private View.OnClickListener clickListener = null;
    /**
     * -1 leaves every row unchecked, since no position equals it.
     */
    private int focusPosition = -1;

    public SelectedCountryRegionAdapter(Context mContext, List<CountryRegionInfor> dataList) {
        this.context = mContext;
        this.countryList = dataList;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return countryList.size();
    }

    @Override
    public Object getItem(int i) {
        return countryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Stores only; the mark moves after the next data-set refresh. An index outside the list also
     * leaves every row unchecked.
     */
    public void setFocus(int position) {
        this.focusPosition = position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CountryRegionViewHolder holder;
        if (view == null) {
            holder = new CountryRegionViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_select_country_region, null);
            holder.regionText = (TextView) view.findViewById(R.id.select_country_region_text);
            holder.checkIcon = (ImageView) view.findViewById(R.id.select_country_region_text_icon);
            view.setTag(holder);
        } else {
            holder = (CountryRegionViewHolder) view.getTag();
        }

        holder.regionText.setText(countryList.get(i).getName_());
        if (focusPosition == i) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // Every bind sets the mark one way or the other, so a recycled row never keeps the
            // check from its previous position.
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    class CountryRegionViewHolder {
        @ViewInject(R.id.select_country_region_text)
        private TextView regionText;
        @ViewInject(R.id.select_country_region_text_icon)
        private ImageView checkIcon;
    }
}
