/*
 * Base type for cacheable items: a public id defaulting to "" and a bitmap, with accessors that
 * each concrete subclass must implement.
 */
package com.welmenix.modle;

import android.graphics.Bitmap;

public abstract class AbstractHotInfor {
	
	public String hotId="";
	public Bitmap hotBitmap;
	
	public abstract String getHotId();
	public abstract void setHotId(String hotId);
	public abstract Bitmap getHotBitmap();
	public abstract void setHotBitmap(Bitmap hotBitmap);

}
