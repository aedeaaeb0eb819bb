/*
 * Groups device images by MediaStore bucket in one shared instance. init must run first, because
 * it stores the ContentResolver. getImagesBucketList builds the grouping on first use or when
 * asked to refresh, and otherwise returns the cached grouping.
 */
package com.welmenix.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.welmenix.model.PhotoAlbumModel;
import com.welmenix.model.PhotoTargetModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 本地相册：按相册（bucket）分组列出图片
 */
public class AlbumHelperUtils {

	private static AlbumHelperUtils instance = new AlbumHelperUtils();
	private ContentResolver contentResolver;
	/**
	 * Keyed by bucket id; insertion order keeps the buckets in the order the query first meets
	 * them.
	 */
	private LinkedHashMap<String, PhotoTargetModel> bucketList = new LinkedHashMap<String, PhotoTargetModel>();
	private boolean hasBuilt = false;

	private AlbumHelperUtils() {
	}

	public static AlbumHelperUtils getHelper() {
		return instance;
	}

	public void init(Context context) {
		// Only the first context's resolver is kept; later calls do nothing.
		if (contentResolver == null) {
			contentResolver = context.getContentResolver();
		}
	}

	/**
	 * 读取 MediaStore 中的图片
	 */
	private void buildImagesBucketList() {
		bucketList.clear();
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		// The most recently modified images come first, so each bucket's list is newest first, and
		// the bucket holding the newest image leads the map.
		Cursor cur = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cur != null) {
			try {
				while (cur.moveToNext()) {
					// Column indexes 0 to 3 follow the order of the columns array above.
					String id = cur.getString(0);
					String path = cur.getString(1);
					String bucketId = cur.getString(2);
					String bucketName = cur.getString(3);
					PhotoTargetModel bucket = bucketList.get(bucketId);
					if (bucket == null) {
						bucket = new PhotoTargetModel();
						bucket.bucketName = bucketName;
						bucket.imageList = new ArrayList<PhotoAlbumModel>();
						bucketList.put(bucketId, bucket);
					}
					PhotoAlbumModel image = new PhotoAlbumModel();
					image.setImageId(id);
					image.setImagePath(path);
					// The thumbnail path is the full image path.
					image.setThumbnailPath(path);
					bucket.imageList.add(image);
					bucket.count++;
				}
			} finally {
				cur.close();
			}
		}
		// Set even when the query returns no cursor, so an empty result stays cached until a
		// refresh.
		hasBuilt = true;
	}

	/**
	 * @param refresh 为 true 时重新读取
	 */
	public List<PhotoTargetModel> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuilt) {
			buildImagesBucketList();
		}
		// Each call returns a new list, but it holds the same PhotoTargetModel objects as the map.
		return new ArrayList<PhotoTargetModel>(bucketList.values());
	}
}
