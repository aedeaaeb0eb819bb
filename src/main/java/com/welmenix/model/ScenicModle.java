/*
 * Minimal scenic-spot holder with string fields img, sn, scid and sde, all null until set. sn,
 * scid and sde are declared after their accessors, which does not affect initialization.
 */
package com.welmenix.model;

public class ScenicModle {

    private String img;
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public String getSde() {
        return sde;
    }

    public void setSde(String sde) {
        this.sde = sde;
    }

    private String sn;
    private String scid;
    private String sde;
}
