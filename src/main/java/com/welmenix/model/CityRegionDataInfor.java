package com.welmenix.model;

/**
 * Data holder for a region entry with string fields ctn, ty, cc and img, all null until set.
 * Sorting behaviour comes from BasePinyinComparator, which it extends.
 */
public class CityRegionDataInfor extends BasePinyinComparator {

    private String ctn;
    private String ty;
    private String cc;
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCtn() {
        return ctn;
    }

    public void setCtn(String ctn) {
        this.ctn = ctn;
    }

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

}
