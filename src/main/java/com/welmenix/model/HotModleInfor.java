package com.welmenix.model;

import java.util.List;

/**
 * Every list starts null, not empty, so callers must check before iterating. hotModleType starts
 * at -1 until set.
 */
public class HotModleInfor {
    private int hotModleType = -1;
    private List<ContinentInfor> listContinentInfor;
    private List<CountryInfor> listCountryInfor;
    private List<CountryInfor> listOtherCountryInfor;
    private List<ScenicInfor> listScenicInfor;
    /**
     * Typed as CountryInfor, not CityInfor, so city entries go through the CountryInfor accessors.
     */
    private List<CountryInfor> listCityInfor;

    public int getHotModleType() {
        return hotModleType;
    }

    public void setHotModleType(int hotModleType) {
        this.hotModleType = hotModleType;
    }

    /**
     * @return the listContinentInfor
     */
    public List<ContinentInfor> getListContinentInfor() {
        // Returns the stored reference itself, or null if no list was set.
        return listContinentInfor;
    }

    /**
     * @param listContinentInfor
     *            the listContinentInfor to set
     */
    public void setListContinentInfor(
            List<ContinentInfor> listContinentInfor) {
        this.listContinentInfor = listContinentInfor;
    }

    /**
     * @return the listCountryInfor
     */
    public List<CountryInfor> getListCountryInfor() {
        return listCountryInfor;
    }

    /**
     * @param listCountryInfor
     *            the listCountryInfor to set
     */
    public void setListCountryInfor(List<CountryInfor> listCountryInfor) {
        this.listCountryInfor = listCountryInfor;
    }

    /**
     * @return the listCityInfor
     */
    public List<CountryInfor> getListCityInfor() {
        return listCityInfor;
    }

    /**
     * @param listCityInfor
     *            the listCityInfor to set
     */
    public void setListCityInfor(List<CountryInfor> listCityInfor) {
        this.listCityInfor = listCityInfor;
    }

    /**
     * @return the listScenicInfor
     */
    public List<ScenicInfor> getListScenicInfor() {
        return listScenicInfor;
    }

    /**
     * @param listScenicInfor
     *            the listScenicInfor to set
     */
    public void setListScenicInfor(List<ScenicInfor> listScenicInfor) {
        this.listScenicInfor = listScenicInfor;
    }

    /**
     * @return the listOtherCountryInfor
     */
    public List<CountryInfor> getListOtherCountryInfor() {
        return listOtherCountryInfor;
    }

    /**
     * @param listOtherCountryInfor
     *            the listOtherCountryInfor to set
     */
    public void setListOtherCountryInfor(List<CountryInfor> listOtherCountryInfor) {
        this.listOtherCountryInfor = listOtherCountryInfor;
    }
}
