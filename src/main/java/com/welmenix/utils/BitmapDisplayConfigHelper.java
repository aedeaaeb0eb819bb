/*
 * Holds one shared set of xUtils3 ImageOptions, one per image kind, each built on its first
 * request and reused afterwards. builder supplies the common part: fade-in, RGB_565 decoding, and
 * the loading and failure drawables. Each getter then adds scaling, a corner radius or a circular
 * crop before build.
 */
package com.welmenix.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welmenix.triphare.R;

import org.xutils.image.ImageOptions;

/**
 * 各类图片的显示参数（xUtils3 ImageOptions），首次取用时创建
 */
public class BitmapDisplayConfigHelper {

	private static BitmapDisplayConfigHelper instance = new BitmapDisplayConfigHelper();
	private ImageOptions mIconBitmapUtilsConfig = null;
	private ImageOptions mSmallBitmapUtilsConfig = null;
	private ImageOptions mBigBitmapUtilsConfig = null;
	private ImageOptions mLocalBitmapUtilsConfig = null;
	private ImageOptions mMovieBitmapUtilsConfig = null;
	private ImageOptions mArcBitmapUtilsConfig = null;
	private ImageOptions mCircularImageUtilsConfig = null;
	private ImageOptions mShowImageDetailUtilsConfig = null;

	private BitmapDisplayConfigHelper() {
	}

	public static BitmapDisplayConfigHelper GetInstance() {
		return instance;
	}

	/**
	 * The first id shows while loading, the second when loading fails.
	 */
	private static ImageOptions.Builder builder(int loadingId, int failedId) {
		return new ImageOptions.Builder()
				.setFadeIn(true)
				.setConfig(Bitmap.Config.RGB_565)
				.setLoadingDrawableId(loadingId)
				.setFailureDrawableId(failedId);
	}

	/** 用户头像 */
	public ImageOptions getIconBitmapUtilsConfig() {
		if (mIconBitmapUtilsConfig == null) {
			// Uses the person icon for both loading and failure, with no scale type set.
			mIconBitmapUtilsConfig = builder(R.drawable.ic_person, R.drawable.ic_person).build();
		}
		return mIconBitmapUtilsConfig;
	}

	/** 列表小图 */
	public ImageOptions getSmallBitmapUtilsConfig() {
		if (mSmallBitmapUtilsConfig == null) {
			// Center-crop fills the view and cuts off what overflows.
			mSmallBitmapUtilsConfig = builder(R.drawable.default_rect_image, R.drawable.default_rect_image)
					.setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
		}
		return mSmallBitmapUtilsConfig;
	}

	/** 大图 */
	public ImageOptions getBigBitmapUtilsConfig() {
		if (mBigBitmapUtilsConfig == null) {
			// Loading shows local_default_image, and failure shows default_image, both
			// center-cropped.
			mBigBitmapUtilsConfig = builder(R.drawable.local_default_image, R.drawable.default_image)
					.setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
		}
		return mBigBitmapUtilsConfig;
	}

	/** 本地图片 */
	public ImageOptions getLocalBitmapUtilsConfig() {
		if (mLocalBitmapUtilsConfig == null) {
			// Uses the same local placeholder for loading and failure, with center-crop.
			mLocalBitmapUtilsConfig = builder(R.drawable.local_default_image, R.drawable.local_default_image)
					.setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
		}
		return mLocalBitmapUtilsConfig;
	}

	/** 影片、标签图标 */
	public ImageOptions getMovieBitmapUtilsConfig() {
		if (mMovieBitmapUtilsConfig == null) {
			// Failure shows label_film_1 rather than a default image, and no scale type is set.
			mMovieBitmapUtilsConfig = builder(R.drawable.local_default_image, R.drawable.label_film_1).build();
		}
		return mMovieBitmapUtilsConfig;
	}

	/** 圆角图片 */
	public ImageOptions getArcBitmapUtilsConfig() {
		if (mArcBitmapUtilsConfig == null) {
			// Adds a corner radius of 10 on top of center-crop.
			mArcBitmapUtilsConfig = builder(R.drawable.default_rect_image, R.drawable.default_rect_image)
					.setRadius(10).setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
		}
		return mArcBitmapUtilsConfig;
	}

	/** 圆形图片 */
	public ImageOptions getCircularImageUtilsConfig() {
		if (mCircularImageUtilsConfig == null) {
			// Uses a circular crop with person icon placeholders.
			mCircularImageUtilsConfig = builder(R.drawable.ic_person, R.drawable.ic_person)
					.setCircular(true).build();
		}
		return mCircularImageUtilsConfig;
	}

	/** 查看大图：原图，不裁剪 */
	public ImageOptions getShowImageDetailUtilsConfig() {
		if (mShowImageDetailUtilsConfig == null) {
			// The setConfig call after builder replaces its RGB_565, so detail images decode in
			// full ARGB_8888 color, and FIT_CENTER shows the whole image.
			mShowImageDetailUtilsConfig = builder(R.drawable.local_default_image, R.drawable.default_image)
					.setConfig(Bitmap.Config.ARGB_8888)
					.setImageScaleType(ImageView.ScaleType.FIT_CENTER).build();
		}
		return mShowImageDetailUtilsConfig;
	}
}
