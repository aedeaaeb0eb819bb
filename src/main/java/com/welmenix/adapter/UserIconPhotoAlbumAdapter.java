/*
 * Shows local album images as a three-column grid of square thumbnails used when setting an
 * avatar. The cell size is computed once from the screen width and applied to each thumbnail on
 * every bind, and the selection overlay is always hidden. getItem and getItemId return the
 * position itself.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * 设置头像的时候使用的本地的图片适配器
 * 
 */
public class UserIconPhotoAlbumAdapter extends BaseImageListAdapter {

	/** The image width. */
	public float imageWidth = 0;
	
	/** The context. */
	private Context context;
	
	/** The images. */
	private List<Object> images;

	/**
	 * Instantiates a new user icon photo album adapter.
	 *
	 * @param <T> the generic type
	 * @param context the context
	 * @param images the images
	 */
	public <T> UserIconPhotoAlbumAdapter(Context context, List<T> images) {
		this.context = context;
		// The list is cast without a check; every element must be a PhotoAlbumModel, or getView
		// throws ClassCastException when it binds that position.
		this.images = (List<Object>) images;
		// Three columns share the screen width minus 20 dp; a 1080 px screen at density 3 gives
		// (1080 − 60) / 3 = 340 px per cell.
		this.imageWidth = (DeviceInforUtils.widthScreen -  20 * DeviceInforUtils.densityScreen) / 3;
	}
	
	@Override
	public int getCount() {
		return this.images.size();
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
		PhotoAlbumHolder holder = null;
		if(convertView == null) {
			convertView = View.inflate(this.context, R.layout.item_photo_album, null);
			holder = new PhotoAlbumHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (PhotoAlbumHolder) convertView.getTag();
		}
		// The selection overlay is hidden on each bind, and nothing in this adapter shows it.
		holder.selectedLayout.setVisibility(View.GONE);
		// Square layout params are set on every bind so that recycled cells keep the computed
		// size.
		holder.imageView.setLayoutParams(new FrameLayout.LayoutParams((int)imageWidth, (int)imageWidth));
		PhotoAlbumModel photoAlbumModel = (PhotoAlbumModel) this.images.get(position);
		// Each bind requests the image path through the loader with the small-bitmap
		// configuration.
		ImageLoaderHelper.GetInstance().display(holder.imageView, photoAlbumModel.getImagePath(), BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig());		
		return convertView;
	}
	
	/**
	 * The Class PhotoAlbumHolder.
	 */
	public class PhotoAlbumHolder {
		
		/** The image view. */
		@ViewInject(R.id.item_photo_image)
		private ImageView imageView;
		
		/** The selected layout. */
		@ViewInject(R.id.item_photo_selected_layout)
		private LinearLayout selectedLayout;
	}

}
