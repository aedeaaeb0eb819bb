/*
 * Holds the detail of one scenic spot: string fields img, ps, scid, sn and sde, an int fo, and
 * three related lists of trip-friend, start-journey and travel items. img, sn and sde start empty,
 * ps and scid start null, and fo starts at 0. The three lists start as empty ArrayLists. The
 * setters replace a list with the caller's own reference, so changes the caller makes to that list
 * later are visible here.
 */
package com.welmenix.model;

import java.util.ArrayList;
import java.util.List;

public class ScenicDetailInfor {
    private String img = "";
    private String ps;
    private int fo;
    /**
     * Kept as a string, as it is in ScenicModle and ScenicToCityDetailInfor.
     */
    private String scid;

    /**
     * @return the ps
     */
    public String getPs() {
        return ps;
    }

    /**
     * @param ps
     *            the ps to set
     */
    public void setPs(String ps) {
        this.ps = ps;
    }

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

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

    public String getSde() {
        return sde;
    }

    public void setSde(String sde) {
        this.sde = sde;
    }

    /**
     * @return the fo
     */
    public int getFo() {
        return fo;
    }

    /**
     * @param fo
     *            the fo to set
     */
    public void setFo(int fo) {
        this.fo = fo;
    }

    /**
     * @return the listTripFriendToCityDetailInfor
     */
    public List<TripFriendToCityDetailInfor> getListTripFriendToCityDetailInfor() {
        return listTripFriendToCityDetailInfor;
    }

    /**
     * @param listTripFriendToCityDetailInfor
     *            the listTripFriendToCityDetailInfor to set
     */
    public void setListTripFriendToCityDetailInfor(
            List<TripFriendToCityDetailInfor> listTripFriendToCityDetailInfor) {
        // A null argument is stored as is, after which the getter returns null rather than an
        // empty list.
        this.listTripFriendToCityDetailInfor = listTripFriendToCityDetailInfor;
    }
    
    /**
     * @return the listStartJourneyItemModle
     */
    public List<StartJourneyItemModel> getListStartJourneyItemModle() {
        return listStartJourneyItemModle;
    }

    /**
     * @param listStartJourneyItemModle the listStartJourneyItemModle to set
     */
    public void setListStartJourneyItemModle(
            List<StartJourneyItemModel> listStartJourneyItemModle) {
        this.listStartJourneyItemModle = listStartJourneyItemModle;
    }

    /**
     * @return the listTravelItemModle
     */
    public List<TravelItemModel> getListTravelItemModle() {
        return listTravelItemModle;
    }

    /**
     * @param listTravelItemModle
     *            the listTravelItemModle to set
     */
    public void setListTravelItemModle(List<TravelItemModel> listTravelItemModle) {
        this.listTravelItemModle = listTravelItemModle;
    }
    /**
     * Declared after the accessors, but field initializers run before any constructor body, so the
     * getters see these values from construction.
     */
    private String sn = "";
    private String sde = "";
    /**
     * Same element type as the trip-friend list in FindingSearchModel.
     */
    private List<TripFriendToCityDetailInfor> listTripFriendToCityDetailInfor = new ArrayList<TripFriendToCityDetailInfor>();
    private List<StartJourneyItemModel> listStartJourneyItemModle = new ArrayList<StartJourneyItemModel>();
    private List<TravelItemModel> listTravelItemModle = new ArrayList<TravelItemModel>();

}
