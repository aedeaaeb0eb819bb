/*
 * Lists place search results, each with an image, a title, a second line and a selection mark,
 * optionally followed by one extra row that offers to add the typed text as a new address.
 * isCreateAddress switches that row on and stores its text, and getCount, getItemViewType and
 * getView then agree that it sits at the last position. isDialogAdapter is a public flag read at
 * bind time; it chooses whether the second line shows distance with a visit count or the stored
 * address.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.model.PositionModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SearchPagingLocationAdapter extends BaseImageListAdapter {
    public Context mContext;

    /**
     * Read on every bind, so changing it takes effect on the next refresh.
     */
    public boolean isDialogAdapter = false;

    public List<PositionModel> dataList = new ArrayList<>();
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_CREATE_ADDRESS = 1;

    private int viewMode = TYPE_DEFAULT;
    private boolean createAddressVisible = false;
    private String createAddressText = "";

    public SearchPagingLocationAdapter(Context context,
                                       List<PositionModel> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    /**
     * Stores only. The count changes by one, and the list shows it after the next data-set
     * refresh.
     */
    public void isCreateAddress(boolean isCreateAddress, String addressText) {
        this.createAddressVisible = isCreateAddress;
        this.createAddressText = addressText;
    }

    @Override
    public int getCount() {
        // Example: 4 places plus the create row give 5 rows, and position 4 is the create row.
        return dataList.size() + (createAddressVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the create row, so dataList.get is never called past the
        // end of the list.
        if (position + 1 == getCount() && createAddressVisible) {
            return TYPE_CREATE_ADDRESS;
        } else {
            return TYPE_DEFAULT;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int i) {

        return i;
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        View view = null;
        switch (getItemViewType(i)) {
            case TYPE_DEFAULT:
                SearchLocationItemHolder holder = null;
                // Inflated without a parent, so the layout's root layout_ attributes are not
                // turned into layout params.
                if (convertView == null) {
                    view = View.inflate(mContext,
                            R.layout.view_search_hot_location_item, null);
                    holder = new SearchLocationItemHolder();
                    x.view().inject(holder, view);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (SearchLocationItemHolder) view.getTag();
                }
                final PositionModel locationModel = dataList.get(i);
                // There is no cache lookup here: the image load is requested on every bind, each
                // time with the big-bitmap config.
                ImageLoaderHelper.GetInstance().display(holder.itemSearchLocationIcon,
                        locationModel.getImg(),
                        BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig());
                holder.itemSearchLocationTitleText.setText(locationModel.getPn());
                if (isDialogAdapter) {
                    // In dialog mode the line joins distance and visit count with a middle dot and
                    // a trailing count label; otherwise it shows the address.
                    holder.itemSearchLocationAddressText.setText(locationModel.getDis() + "·" + locationModel.getVi() + "人来过");
                } else {
                    holder.itemSearchLocationAddressText.setText(locationModel.getAd());
                }
                if (locationModel.isSelect()) {
                    holder.itemSearchLocationSelected.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the mark's space reserved, so the row
                    // layout stays the same whether or not a place is selected.
                    holder.itemSearchLocationSelected.setVisibility(View.INVISIBLE);
                }
                break;
            case TYPE_CREATE_ADDRESS:
                SearchLocationCreateItemHolder createHolder = null;
                if (convertView == null) {
                    view = View.inflate(mContext,
                            R.layout.view_search_location_create, null);
                    createHolder = new SearchLocationCreateItemHolder();
                    x.view().inject(createHolder, view);
                    view.setTag(createHolder);
                } else {
                    view = convertView;
                    createHolder = (SearchLocationCreateItemHolder) view.getTag();
                }
                // Shows the stored text inside quotation marks after an add label; an empty text
                // gives empty quotes.
                createHolder.searchLocationCreateText.setText("添加“" + createAddressText + "”");
                break;
        }
        return view;
    }

    public class SearchLocationItemHolder {
        @ViewInject(R.id.item_search_location_icon)
        public ImageView itemSearchLocationIcon;
        @ViewInject(R.id.item_search_location_title_text)
        public TextView itemSearchLocationTitleText;
        @ViewInject(R.id.item_search_location_address_text)
        public TextView itemSearchLocationAddressText;
        @ViewInject(R.id.item_search_location_selected)
        public ImageView itemSearchLocationSelected;

    }

    public class SearchLocationCreateItemHolder {
        @ViewInject(R.id.search_location_create_text)
        public TextView searchLocationCreateText;
    }
}
