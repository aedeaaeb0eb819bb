// Stand-in for xUtils 2 (com.lidroid.xutils.bitmap.callback.BitmapLoadFrom): where BitmapUtils found an image.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	MEMORY_CACHE, DISK_CACHE, URI
}
