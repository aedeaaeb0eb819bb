/*
 * Shows album photos in three square columns of equal width, reading each entry as a
 * PhotoAlbumModel and loading its image path with the small-bitmap config. The constructor
 * computes the square's side once from screen width and density, and getView applies it to every
 * new or recycled cell.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmenix.model.PhotoAlbumModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.ImageLoaderHelper;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SinglePhotoAlbumAdapter extends BaseImageListAdapter {
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_CAMERA = 1;
    private Context context;
    private List<Object> photoList;

    public float imageWidth = 0;


    public <T> SinglePhotoAlbumAdapter(Context context, List<T> photoList,int columnCount,GridView gridView) {
        this.context = context;
        // This is an unchecked cast; any entry that is not a PhotoAlbumModel only fails later,
        // with a ClassCastException in getView.
        this.photoList = (List<Object>) photoList;

        // Computes the side length for three columns separated by two 4dp gaps. At 1080px width
        // and density 3 each gap is 12px, 24px in total, so each square is (1080 - 24) / 3 =
        // 352px.
        float space = 4 * DeviceInforUtils.densityScreen; //px
        float totalSpace = space * (3 - 1);
        imageWidth = (DeviceInforUtils.widthScreen - totalSpace) / 3;
    }

    @Override
    public int getCount() {
        return photoList.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        PhotoAlbumHolder holder = null;

        if (view == null) {
            view = View.inflate(context, R.layout.item_photo_album, null);
            holder = new PhotoAlbumHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (PhotoAlbumHolder) view.getTag();
        }

        // The selection overlay is always hidden here, so these cells never show a selection
        // state.
        holder.selectedLayout.setVisibility(View.GONE);
        // The float side is truncated to whole pixels, and the same square is applied on every
        // bind.
        holder.imageView.setLayoutParams(new FrameLayout.LayoutParams((int) imageWidth, (int) imageWidth));

        PhotoAlbumModel model = (PhotoAlbumModel) photoList.get(i);

        ImageLoaderHelper.GetInstance().display(holder.imageView, model.getImagePath(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig());

        return view;
    }

    public class PhotoAlbumHolder {
        @ViewInject(R.id.item_photo_selected_layout)
        private LinearLayout selectedLayout;
        @ViewInject(R.id.item_photo_image)
        private ImageView imageView;

    }
}
