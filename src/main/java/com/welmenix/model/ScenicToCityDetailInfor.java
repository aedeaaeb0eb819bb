/*
 * Data holder that links a scenic spot to a city through the strings sn, ctn, img and scid and the
 * ints fo and pc. The strings start null and the ints start at 0.
 */
package com.welmenix.model;

public class ScenicToCityDetailInfor {
    private String sn;
    private int fo;
    private String ctn;
    private int pc;
    private String img;


    /**
     * @return the img
     */
    public String getImg() {
        return img;
    }

    /**
     * @param img
     *            the img to set
     */
    public void setImg(String img) {
        this.img = img;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Declared in the middle of the class after the sn accessors. Its position does not matter,
     * and like the other strings it starts null.
     */
    private String scid;

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public String getCtn() {
        return ctn;
    }

    public void setCtn(String ctn) {
        this.ctn = ctn;
    }

    public int getPc() {
        return pc;
    }

    public void setPc(int pc) {
        this.pc = pc;
    }

    public int getFo() {
        return fo;
    }

    public void setFo(int fo) {
        this.fo = fo;
    }

}
