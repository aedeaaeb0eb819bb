/*
 * Serializable holder for departure details stored as strings: sct, ect, img, dc, sdt and edt. All
 * of them start empty rather than null.
 */
package com.welmenix.model;

import java.io.Serializable;

public class CreateDepartureModel implements Serializable {
    /**
     * Fixed serial version, so stored serialized copies stay readable while the field set is
     * unchanged. Changing the fields without care can break deserialization of those copies.
     */
    private static final long serialVersionUID = 503080681480485563L;
    private String sct = "";
    private String ect = "";
    private String img = "";
    private String dc = ""; // 目的国
    private String sdt = "";
    private String edt = "";

    public String getSct() {
        return sct;
    }

    public void setSct(String sct) {
        this.sct = sct;
    }

    public String getEdt() {
        return edt;
    }

    public void setEdt(String edt) {
        this.edt = edt;
    }

    public String getEct() {
        return ect;
    }

    public void setEct(String ect) {
        this.ect = ect;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getSdt() {
        return sdt;
    }

    public void setSdt(String sdt) {
        this.sdt = sdt;
    }

}
