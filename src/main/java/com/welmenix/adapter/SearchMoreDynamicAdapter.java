/*
 * Feeds a list of search results built from DynamicModel entries. Each row is drawn either as a
 * post (avatar, composed title, time and city) or as a place (image, name and a second line), and
 * an optional tip row can follow them. The hosting Context doubles as the delegate, and row
 * listeners are built with this adapter so they can reach that delegate through getDelegate.
 * getCount, getItemViewType and getView agree on one layout: model rows first, then the tip row
 * when setLastTipsVisible has turned it on. Images already held in the base class's bitmap store
 * are set directly, and the rest are loaded through ImageLoaderHelper.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.LabelUtils;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.TextViewFixTouchConsume;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.SearchMoreDynamicItemClickListener;
import unnamed.SearchMoreDynamicItemLongClickListener;
import unnamed.SearchMoreDynamicFriendsClickListener;
import unnamed.SearchMoreDynamicLabelNoOpDelegate;
import unnamed.SearchMoreDynamicTagNoOpDelegate;
import unnamed.SearchMoreDynamicPositionClickListener;
import unnamed.SearchMoreDynamicPositionLongClickListener;
import unnamed.SearchMoreDynamicNetworkSettingsClickListener;

public class SearchMoreDynamicAdapter extends BaseImageListAdapter {
    protected LayoutInflater inflater;
    private Context context;

    /**
     * These are view-type codes. The first three are the values getItemViewType returns, and they
     * lie in 0..2 as getViewTypeCount of 3 requires. TYPE_NET_ERROR is never a view type; it only
     * selects a footer layout through lastTipsType.
     */
    public static final int TYPE_DYNAMIC = 0;
    public static final int TYPE_LOCATION = 1;
    public static final int TYPE_LAST_TIPS = 2;
    public static final int TYPE_NET_ERROR = 3;
    /**
     * Picks which footer layout the tip row uses; only TYPE_LAST_TIPS and TYPE_NET_ERROR produce a
     * view of their own.
     */
    private int lastTipsType = TYPE_LAST_TIPS;
    private boolean lastTipsVisible = false;
    private boolean longClickEnabled = false;


    /**
     * The constructor keeps the caller's list by reference, so changes the caller makes to that
     * list show up on the next refresh.
     */
    private List<DynamicModel> dynamicList = new ArrayList<>();
    private SearchMoreDynamicAdapterDelegate delegate = null;

    // Gives the item listeners access to the delegate.
    public static SearchMoreDynamicAdapterDelegate getDelegate(SearchMoreDynamicAdapter adapter) {
        return adapter.delegate;
    }

    public SearchMoreDynamicAdapter(Context context,
                                    List<DynamicModel> dynamicList,
                                    boolean longClickEnabled) {
        this.context = context;
        // The Context must implement SearchMoreDynamicAdapterDelegate, otherwise this cast throws
        // ClassCastException during construction.
        delegate = (SearchMoreDynamicAdapterDelegate) context;
        this.dynamicList = dynamicList;
        this.longClickEnabled = longClickEnabled;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the two values and notifies no one. The row count grows or shrinks by one, and
     * the list shows the change after the next data-set refresh.
     */
    public void setLastTipsVisible(boolean lastTipsVisible, int lastTipsType) {
        this.lastTipsVisible = lastTipsVisible;
        this.lastTipsType = lastTipsType;
    }

    @Override
    public int getCount() {
        // Example: 5 models with the tip row on give 6 rows, at positions 0 to 5.
        return dynamicList.size() + (lastTipsVisible ? 1 : 0);
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than a model.
        return i;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The tip row is always the last position. With 5 models and the footer on, position 5
        // yields TYPE_LAST_TIPS and never reaches dynamicList.get, which would throw for index 5.
        if (position + 1 == getCount() && lastTipsVisible) {
            return TYPE_LAST_TIPS;
        } else {
            // Among model rows, ty 2 selects the place layout and every other ty value selects the
            // post layout.
            if (dynamicList.get(position).getTy() == 2) {
                return TYPE_LOCATION;
            } else {
                return TYPE_DYNAMIC;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = null;


        switch (getItemViewType(i)) {
            case TYPE_DYNAMIC:
                SearchDynamicViewHolder holder = null;

                // Reusing the tag is sound because ListView only hands back a convertView built
                // for the same view type, so the tag here is always a SearchDynamicViewHolder.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.view_search_dynamic_item, viewGroup, false);
                    holder = new SearchDynamicViewHolder();
                    x.view().inject(holder, view);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (SearchDynamicViewHolder) view.getTag();
                }


                final DynamicModel model = dynamicList.get(i);

                // The cache key is the poster's fid. A hit is set at once; a miss starts a load of
                // the URL from getFu, with a callback that receives the same fid.
                if (getBitmapByKey(model.getFid()) == null) {
                    ImageLoaderHelper.GetInstance().display(holder.searchDynamicImage,
                            model.getFu(),
                            BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),
                            new IconBitmapLoadCallBack(model.getFid()));
                } else {
                    holder.searchDynamicImage.setImageBitmap(getBitmapByKey(model.getFid()));
                }

                // Listeners are recreated on every bind, so a recycled row never keeps the model
                // or position of an earlier row.
                holder.searchDynamicImage.setOnClickListener(new SearchMoreDynamicFriendsClickListener(this, model));

                // ty 0 builds a departure-style title from the nickname and tag count. Other types
                // build a notes-style title that also takes the af values, tag name and place
                // name.
                if (model.getTy() == 0) {
                    LabelUtils.setDepartureTitleString(context, holder.searchDynamicTitle, new SearchMoreDynamicLabelNoOpDelegate(this), model.getNn(), model.getTgc());
                } else {
                    String[] afs = null;
                    // af holds values joined by "|", escaped because split takes a regex, so "a|b"
                    // gives {"a", "b"}. An empty af passes null instead of an array holding one
                    // empty entry.
                    if (model.getAf().length() > 0) {
                        afs = model.getAf().split("\\|");
                    }
                    LabelUtils.setNotesTitleString(context, holder.searchDynamicTitle, new SearchMoreDynamicTagNoOpDelegate(this), model.getNn(), afs, model.getTgn(), model.getPn(), model.getTgc());
                }

                holder.searchDynamicDate.setText(TimeUtils.publishTime(model.getRt()));
                holder.searchDynamicCity.setText(model.getCtn());

                holder.searchDynamicInfor.setOnClickListener(new SearchMoreDynamicPositionClickListener(this, i));
                // Long clicks are wired only when enabled at construction; that flag never changes
                // afterwards, so every row of this adapter is treated alike.
                if (longClickEnabled) {
                    holder.searchDynamicInfor.setOnLongClickListener(new SearchMoreDynamicPositionLongClickListener(this, i));
                }

                break;
            case TYPE_LOCATION:
                CollectLocationViewHolder locationViewHolder = null;

                if (convertView == null) {
                    view = inflater.inflate(R.layout.view_collect_location_item, viewGroup, false);
                    locationViewHolder = new CollectLocationViewHolder();
                    x.view().inject(locationViewHolder, view);
                    view.setTag(locationViewHolder);
                } else {
                    view = convertView;
                    locationViewHolder = (CollectLocationViewHolder) view.getTag();
                }

                final DynamicModel locationModel = dynamicList.get(i);
                // Place rows key their cached image by the image URL from getFu rather than by
                // fid, and load it with the small-bitmap config.
                if (getBitmapByKey(locationModel.getFu()) == null) {
                    ImageLoaderHelper.GetInstance().display(locationViewHolder.collectLocationImage,
                            locationModel.getFu(),
                            BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig(),
                            new IconBitmapLoadCallBack(locationModel.getFu()));
                } else {
                    locationViewHolder.collectLocationImage.setImageBitmap(getBitmapByKey(locationModel.getFu()));
                }
                locationViewHolder.collectLocationName.setText(locationModel.getPn());
                locationViewHolder.collectLocationType.setText(locationModel.getNn());
                // Place rows take clicks on their whole layout, whereas post rows separate avatar
                // clicks from clicks on the info area.
                locationViewHolder.collectLocationLayout.setOnClickListener(new SearchMoreDynamicItemClickListener(this, i));

                if (longClickEnabled) {
                    locationViewHolder.collectLocationLayout.setOnLongClickListener(new SearchMoreDynamicItemLongClickListener(this, i));
                }

                break;
            case TYPE_LAST_TIPS:
                // The footer is inflated fresh on each bind, without a parent and ignoring
                // convertView. An unexpected lastTipsType falls back to whatever convertView was
                // passed in.
                switch (lastTipsType) {
                    case TYPE_LAST_TIPS:
                        view = View.inflate(context.getApplicationContext(), R.layout.view_last_tips, null);
                        break;

                    case TYPE_NET_ERROR:
                        view = View.inflate(context.getApplicationContext(), R.layout.view_net_tips, null);
                        // Only the network-error footer gets a click listener, which is handed
                        // this adapter.
                        view.setOnClickListener(new SearchMoreDynamicNetworkSettingsClickListener(this));
                        break;

                    default:
                        view = convertView;
                        break;
                }
                break;
        }


        return view;
    }


    public class SearchDynamicViewHolder {
        @ViewInject(R.id.search_dynamic_title)
        public TextViewFixTouchConsume searchDynamicTitle;
        @ViewInject(R.id.search_dynamic_date)
        public TextView searchDynamicDate;
        @ViewInject(R.id.search_dynamic_city)
        public TextView searchDynamicCity;
        @ViewInject(R.id.search_dynamic_infor)
        public View searchDynamicInfor;
        @ViewInject(R.id.search_dynamic_image)
        public ImageView searchDynamicImage;
    }

    public class CollectLocationViewHolder {
        @ViewInject(R.id.collect_location_layout)
        public LinearLayout collectLocationLayout;
        @ViewInject(R.id.collect_location_image)
        public ImageView collectLocationImage;
        @ViewInject(R.id.collect_location_name)
        public TextView collectLocationName;
        @ViewInject(R.id.collect_location_type)
        public TextView collectLocationType;
    }

    /**
     * Implemented by the Context given to the constructor; row listeners reach it through
     * getDelegate.
     */
    public interface SearchMoreDynamicAdapterDelegate {

        void onClickSearchFriends(String senderFid);

        void onClickSearchDynamic(int position);

        void onLongClickSearchDynamic(int position);

        void onClickNetworkSettings();
    }

}
