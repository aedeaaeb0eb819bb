package com.welmenix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * ctn, cde, img and snn start empty and fo at 0, while cc stays null until set.
 */
public class CityDetailInfor {
	
    private String ctn = "";
    private String cde = "";
    private String img = "";
    private String cc;

    /**
     * @return the img
     */
    public String getImg() {
		return img;
	}

	/**
	 * @param img the img to set
	 */
	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * @return the ctn
	 */
	public String getCtn() {
		return ctn;
	}

	/**
	 * @param ctn the ctn to set
	 */
	public void setCtn(String ctn) {
		this.ctn = ctn;
	}

	/**
	 * @return the snn
	 */
	public String getSnn() {
		return snn;
	}

	/**
	 * @param snn the snn to set
	 */
	public void setSnn(String snn) {
		this.snn = snn;
	}
	
	public String getCde() {
		return cde;
	}

	public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setCde(String cde) {
		this.cde = cde;
	}
	/**
	 * @return the fo
	 */
	public int getFo() {
		return fo;
	}

	/**
	 * @param fo the fo to set
	 */
	public void setFo(int fo) {
		this.fo = fo;
	}

	private String snn = "";
    private int fo = 0;
	/**
	 * The lists start empty, not null, but the setters store whatever they are given, including
	 * null.
	 */
	private List<StartJourneyItemModel> listStartJourneyItemModle = new ArrayList<StartJourneyItemModel>();
	private List<ScenicToCityDetailInfor> listScenicToCityDetailInfor = new ArrayList<ScenicToCityDetailInfor>();
	private List<TravelItemModel> listTravelItemModle = new ArrayList<TravelItemModel>();
	private List<TripFriendToCityDetailInfor> listTripFriendToCityDetailInfor = new ArrayList<TripFriendToCityDetailInfor>();
	
	/**
	 * @return the listTripFriendToCityDetailInfor
	 */
	public List<TripFriendToCityDetailInfor> getListTripFriendToCityDetailInfor() {
		// Returns the stored list itself, so changes made by the caller show up in this object.
		return listTripFriendToCityDetailInfor;
	}

	/**
	 * @param listData the listTripFriendToCityDetailInfor to set
	 */
	public void setListTripFriendToCityDetailInfor(
			List<TripFriendToCityDetailInfor> listData) {
		this.listTripFriendToCityDetailInfor = listData;
	}

	public List<ScenicToCityDetailInfor> getListScenicToCityDetailInfor() {
		return listScenicToCityDetailInfor;
	}

	public void setListScenicToCityDetailInfor(
			List<ScenicToCityDetailInfor> listScenicToCityDetailInfor) {
		this.listScenicToCityDetailInfor = listScenicToCityDetailInfor;
	}

	/**
	 * @return the listTravelItemModle
	 */
	public List<TravelItemModel> getListTravelItemModle() {
		return listTravelItemModle;
	}

	/**
	 * @param listTravelItemModle the listTravelItemModle to set
	 */
	public void setListTravelItemModle(List<TravelItemModel> listTravelItemModle) {
		this.listTravelItemModle = listTravelItemModle;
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
}
