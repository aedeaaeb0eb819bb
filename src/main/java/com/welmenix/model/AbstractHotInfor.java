/*
 * Declares a base type holding an id string and a bitmap, with abstract accessors that subclasses
 * must implement for both.
 */
package com.welmenix.model;

import android.graphics.Bitmap;

public abstract class AbstractHotInfor {
    public String hotId = "";
    public Bitmap hotBitmap = null;

    public abstract String getHotId();

    public abstract void setHotId(String hotId);

    public abstract Bitmap getHotBitmap();

    public abstract void setHotBitmap(Bitmap hotBitmap);
}
