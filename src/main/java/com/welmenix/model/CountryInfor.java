package com.welmenix.model;

import android.graphics.Bitmap;

/**
 * Holds a country's ctn, cc, img and snn strings, all null until set. It also implements the
 * hot-item accessors declared higher in its superclass chain, reading and writing the inherited
 * hotId and hotBitmap fields directly.
 */
public class CountryInfor extends BasePinyinComparator {
    private String ctn;
    private String cc;
    private String img;

    private String snn;

    public String getSnn() {
        return snn;
    }

    public void setSnn(String snn) {
        this.snn = snn;
    }

    public String getCtn() {
        return ctn;
    }

    public void setCtn(String ctn) {
        this.ctn = ctn;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public String getHotId() {
        return hotId;
    }

    @Override
    public void setHotId(String hotId) {
        this.hotId = hotId;
    }

    @Override
    public Bitmap getHotBitmap() {
        return hotBitmap;
    }

    @Override
    public void setHotBitmap(Bitmap partMap) {
        this.hotBitmap = partMap;
    }
}
