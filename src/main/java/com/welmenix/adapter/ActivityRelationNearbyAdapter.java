/*
 * Binds nearby activities into a RecyclerView, one card per model, and serves as the strip inside
 * the broadcast adapter's first row. Each card shows the image loaded from its URI, the name, the
 * place and a TimeUtils-formatted start time. Tapping a card sends its index in models to the
 * delegate shared with the outer adapter.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.TimeUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActivityRelationNearbyAdapter extends RecyclerView.Adapter<ActivityRelationNearbyAdapter.ViewHolder> {

    private Context context;

    private List<ActivityMainModel> models = null;
    private ActivitiesRelationBroadCastAdapter.ActivitiesRelationAdapterDelegate delegate;

    public ActivityRelationNearbyAdapter(Context context, List<ActivityMainModel> models,ActivitiesRelationBroadCastAdapter.ActivitiesRelationAdapterDelegate delegate)
    {
        this.context = context;
        this.models = models;
        this.delegate = delegate;
    }

    /**
     * Static accessor that returns the delegate held by the given adapter.
     */
    public static ActivitiesRelationBroadCastAdapter.ActivitiesRelationAdapterDelegate getDelegate(ActivityRelationNearbyAdapter adapter) {
        return adapter.delegate;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the width and height set on the root of the item layout
        // are not applied.
        View view = View.inflate(context, R.layout.view_nearby_activity_item,null);
        ViewHolder viewHolder = new ViewHolder(view);
        // Injection fills the holder's annotated public fields from this view, and
        // onBindViewHolder relies on them.
        x.view().inject(viewHolder,view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ActivityMainModel model = models.get(position);
        // The img string is parsed into a Uri and handed to the SimpleDraweeView, which loads the
        // image itself.
        holder.nearbyActivityItemIcon.setImageURI(Uri.parse(model.getImg()));
        holder.nearbyActivityItemName.setText(model.getAn());
        holder.nearbyActivityItemCtn.setText(model.getPn());
        holder.nearbyActivityItemTime.setText(TimeUtils.getDate4YTime(TimeUtils.StringToDate4StrikeTime(model.getSt())));

        // Captures the bind-time position. Each rebind replaces the listener, so the reported
        // index follows the card's current binding.
        holder.linearNearbyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(delegate!=null)
                    delegate.onBroadcastNearbyItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the count reflects whatever that list holds when the
        // RecyclerView asks.
        return models.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.linear_nearby_item)
        public LinearLayout linearNearbyItem;
        @ViewInject(R.id.nearby_activity_item_icon)
        public SimpleDraweeView nearbyActivityItemIcon;
        @ViewInject(R.id.nearby_activity_item_name)
        public TextView nearbyActivityItemName;
        @ViewInject(R.id.nearby_activity_item_ctn)
        public TextView nearbyActivityItemCtn;
        @ViewInject(R.id.nearby_activity_item_time)
        public TextView nearbyActivityItemTime;

        /**
         * Only calls super. The annotated fields are filled afterwards by injection in
         * onCreateViewHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
