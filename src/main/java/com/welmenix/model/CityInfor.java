/*
 * Plain data holder for a city record: string fields cc, ctn, pvn, pv, img, pc and sde, plus a
 * boolean concern flag, each with a getter and setter that do no validation. Every string starts
 * as null rather than empty, so callers must check before use.
 */
package com.welmenix.model;

public class CityInfor {
    private String cc;
    private String ctn;
    private String pvn;
    private String pv;
    private String img;
    private String pc;
    /**
     * Starts false until setConcern is called. It is read through isConcern, not getConcern.
     */
    private boolean concern;
    private String sde;

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getCtn() {
        return ctn;
    }

    public void setCtn(String ctn) {
        this.ctn = ctn;
    }

    public String getPvn() {
        return pvn;
    }

    public void setPvn(String pvn) {
        this.pvn = pvn;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getSde() {
        return sde;
    }

    public void setSde(String sde) {
        this.sde = sde;
    }

    public boolean isConcern() {
        return concern;
    }

    public void setConcern(boolean concern) {
        this.concern = concern;
    }
}
