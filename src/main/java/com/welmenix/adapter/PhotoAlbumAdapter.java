/*
 * Shows album photos as square cells, each one third of the screen width less a margin, with a
 * selection overlay and an index badge. getView reuses or inflates item_photo_album with an
 * injected holder and resizes the image and overlay on every bind. It loads the thumbnail through
 * ImageLoaderHelper with the small-bitmap config, and shows the overlay with the model's index
 * only for selected photos.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.model.PhotoAlbumModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PhotoAlbumAdapter extends BaseImageListAdapter{
    public Context mContext;
    public List<PhotoAlbumModel> dataList = new ArrayList<PhotoAlbumModel>();
    public Handler mHandler = null;
    public float imageWidth = 0.0f;

    public PhotoAlbumAdapter(Context mContext, List<PhotoAlbumModel> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;

        // Computed once as screen width less 20 density-scaled pixels, split into three. On a 1080
        // px screen at density 3 this is (1080 - 60) / 3 = 340 px per cell.
        imageWidth = (DeviceInforUtils.widthScreen - (20 * DeviceInforUtils.densityScreen)) / 3;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoAlbumHolder holder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_photo_album, null);
            holder = new PhotoAlbumHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoAlbumHolder) convertView.getTag();
        }

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) imageWidth, (int) imageWidth);
        // The index badge is one fifth of the cell, 68 px in the 340 px example. These params are
        // rebuilt with the same values on every call.
        LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams((int) (imageWidth / 5), (int) (imageWidth / 5));

        holder.itemPhotoImage.setLayoutParams(imageParams);
        holder.itemPhotoImageSelected.setLayoutParams(imageParams);
        holder.itemPhotoImageSelectedNum.setLayoutParams(selectedParams);

        PhotoAlbumModel model = dataList.get(position);
        ImageLoaderHelper.GetInstance().display(holder.itemPhotoImage, model.getImagePath(),
                BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig());
        // Badge text is written only for selected photos. Unselected rows hide the whole overlay,
        // so any text left over from a recycled row stays out of sight.
        if (model.isSelected()) {
            holder.itemPhotoImageSelected.setVisibility(View.VISIBLE);
            holder.itemPhotoImageSelectedNum.setText(model.getIndex() + "");
        } else {
            holder.itemPhotoImageSelected.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Function: 相片ViewHolder
     */
    public class PhotoAlbumHolder{

        @ViewInject(R.id.item_photo_image)
        public ImageView itemPhotoImage;

        @ViewInject(R.id.item_photo_selected_layout)
        public LinearLayout itemPhotoImageSelected;

        @ViewInject(R.id.item_photo_selected_num)
        public TextView itemPhotoImageSelectedNum;
    }
}
