/*
 * An LruCache of bitmaps keyed by string whose size is counted in bytes rather than entries, so
 * maxSize is a byte budget.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.welmenix.utils.ImageCacheUtils;

public class BitmapLruCache extends LruCache<String, Bitmap> {
    final ImageCacheUtils imageCacheUtils;

    public BitmapLruCache(ImageCacheUtils imageCacheUtils, int maxSize) {
        super(maxSize);
        this.imageCacheUtils = imageCacheUtils;
    }

    @Override
    protected int sizeOf(final String key, final Bitmap bitmap) {
        return getBitmapSize(key, bitmap);
    }

    protected int getBitmapSize(final String key, final Bitmap bitmap) {
        // Row bytes times rows. For example, a 100x50 ARGB_8888 bitmap has 400-byte rows, giving
        // 20000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
