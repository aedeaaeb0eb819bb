/*
 * Lays out ImageModel photos three per row, loading each thumbnail with Picasso into one of three
 * ImageViews in the row layout. An optional trailing row shows either an end-of-list tip or a
 * network-error tip. The row count depends on showLastItem, which decides whether a final partial
 * row appears, and on showLastTips. Photo taps and network-tip taps go to helper listeners built
 * with this adapter, which reach the context's delegate through getDelegate. clearData drops both
 * the photo list and the delegate.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmenix.model.ImageModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.FriendPhotoItemClickListener;
import unnamed.FriendPhotoNetworkSettingsClickListener;

public class FriendPhotoAdapter extends BaseImageListAdapter {

    public interface FriendPhotoAdapterDelegate {
        void onClickImageItemIndex(int position);
        void onClickNetworkSettings();
    }
    private Context context = null;
    private FriendPhotoAdapterDelegate delegate = null;
    public static FriendPhotoAdapterDelegate getDelegate(FriendPhotoAdapter adapter) {
        return adapter.delegate;
    }
    private List<ImageModel> photos = null;


    /**
     * Side length in pixels of each square thumbnail, shared by all ImageViews through
     * itemLayoutParams.
     */
    private float itemSize = 0;
    private LinearLayout.LayoutParams itemLayoutParams = null;


    public final static int TYPE_DEFAULT = 0;
    public final static int TYPE_LAST_TIPS = 1;
    public final static int TYPE_NETWORK_ERROR = 2;


    private int lastTipsType = TYPE_LAST_TIPS;


    private boolean showLastItem = false;
    private boolean showLastTips = false;

    public void showLastTips(boolean show, int type) {
        showLastTips = show;
        lastTipsType = type;
    }
    public void showLastItem(boolean show) {
        showLastItem = show;
    }

    public FriendPhotoAdapter(Context context, List<ImageModel> pics) {
        this.context = context;
        photos = pics;
        // The context must implement FriendPhotoAdapterDelegate, or this cast throws
        // ClassCastException.
        delegate = (FriendPhotoAdapterDelegate) context;
        // Three columns with four 4dp gaps, e.g. a 1080px screen at density 3 gives (1080 - 4 *
        // 12) / 3 = 344px.
        itemSize = (DeviceInforUtils.widthScreen
                - (this.context.getResources().getDimension(R.dimen.dimens_dp_4) * 4)) / 3;
        itemLayoutParams = new LinearLayout.LayoutParams((int)itemSize, (int)itemSize);
    }

    @Override
    public int getCount() {
        if (photos == null || photos.size() == 0) {
            return 0;
        }
        // With showLastItem the row count rounds up, otherwise a partial last row is dropped: 7
        // photos give 3 rows or 2 rows respectively, plus 1 when the tip is shown.
        return showLastItem ? ((photos.size() % 3 == 0) ? (photos.size() / 3) : (photos.size() / 3 + 1)) + (showLastTips ? 1 : 0) :
                (photos.size() / 3 + (showLastTips ? 1 : 0));
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position can be the tip row, and only while showLastTips is set.
        if ((position+1 == getCount()) && showLastTips) {
            return TYPE_LAST_TIPS;
        } else {
            return TYPE_DEFAULT;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendPhotoViewHolder viewHolder = null;
        switch (getItemViewType(position)) {
            case TYPE_DEFAULT:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.friend_photo_item_layout, null);
                    viewHolder = new FriendPhotoViewHolder();
                    x.view().inject(viewHolder, convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (FriendPhotoViewHolder) convertView.getTag();
                }
            // Row position covers photos position*3 through position*3+2, e.g. row 2 covers
            // indexes 6, 7 and 8.
            for (int i=0; i<3; i++) {
                final  int index = position * 3 + i ;
                // The photo views sit at child indexes 1, 3 and 5 of the row layout; the even
                // indexes are skipped.
                ImageView imageView = (ImageView) viewHolder.photoLayout.getChildAt(1 + (i << 1));
                imageView.setLayoutParams(itemLayoutParams);
                if (index < photos.size()) {
                    imageView.setVisibility(View.VISIBLE);
                    ImageModel image = photos.get(position * 3 + i);
                    // Requests carry a tag so Picasso can pause or cancel them as a group; each
                    // image is resized to the cell size and center-cropped.
                    Picasso.with(context)
                            .load(image.getUrl())
                            .placeholder(R.drawable.default_error)
                            .tag("me.nereo.multi_image_selector.MultiImageSelectorFragment")
                            .resize(itemLayoutParams.width, itemLayoutParams.height)
                            .centerCrop()
                            .into(imageView);
                    imageView.setOnClickListener(new FriendPhotoItemClickListener(this, index));
                } else {
                    // Slots past the end of the list are hidden, stripped of their listener and
                    // cleared, so a recycled row shows no stale photo and takes no taps.
                    imageView.setVisibility(View.INVISIBLE);
                    imageView.setOnClickListener(null);
                    imageView.setImageBitmap(null);
                }
            }
            break;
            case TYPE_LAST_TIPS:
                // A fresh tip view is inflated on each call; any other lastTipsType value returns
                // convertView unchanged.
                switch (lastTipsType) {
                    case TYPE_LAST_TIPS:
                        convertView = View.inflate(context.getApplicationContext(), R.layout.view_last_tips, null);
                        break;
                    case TYPE_NETWORK_ERROR:
                        convertView = View.inflate(context.getApplicationContext(), R.layout.view_net_tips, null);
                        convertView.setOnClickListener(new FriendPhotoNetworkSettingsClickListener(this));
                        break;
                }
                break;
        }
        return convertView;
    }


    public class FriendPhotoViewHolder {
        @ViewInject(R.id.photo_image_layout)
        private LinearLayout photoLayout;
    }

    /**
     * Afterwards getCount returns 0 and getDelegate returns null.
     */
    public void clearData() {
        photos = null;
        delegate = null;
    }
}
