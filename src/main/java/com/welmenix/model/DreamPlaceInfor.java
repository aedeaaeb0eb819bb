/*
 * Serializable record of a place with string fields cc, ctn, sde, img and pvn and int fields pc,
 * fo and ty, each with a plain getter and setter. Strings default to null and ints to 0. Unlike
 * CityInfor, pc is an int here.
 */
package com.welmenix.model;

import java.io.Serializable;

public class DreamPlaceInfor implements Serializable{

    /**
     * Fixed at 1, so the serialized form does not change when fields change. Old serialized copies
     * are still accepted after a field change, and any new fields are left at their defaults.
     */
    private static final long serialVersionUID = 1L;
    private String cc;
    private String ctn;
    private String sde;
    private String img;
    private String pvn;
    private int pc;
    private int fo;
    private int ty;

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

    public String getSde() {
        return sde;
    }

    public void setSde(String sde) {
        this.sde = sde;
    }

    public String getPvn() {
        return pvn;
    }

    public void setPvn(String pvn) {
        this.pvn = pvn;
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

    public int getTy() {
        return ty;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    /**
     * Static accessor for the serial version constant. It needs no instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
