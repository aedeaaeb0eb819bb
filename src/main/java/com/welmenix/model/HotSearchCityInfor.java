/*
 * Data holder for a hot-search city result with string fields ctn, pvn, cc, img and pc, each with
 * a plain getter and setter. All of them start as null, and pc is a string here.
 */
package com.welmenix.model;

public class HotSearchCityInfor {
    private String ctn;
    private String pvn;
    private String cc;
    private String img;
    private String pc;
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
    public String getPc() {
        return pc;
    }
    public void setPc(String pc) {
        this.pc = pc;
    }
    
    
}
