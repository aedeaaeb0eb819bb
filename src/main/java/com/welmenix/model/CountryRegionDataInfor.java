package com.welmenix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups a country's img, ctn and cde strings with two separate CityRegionDataInfor lists, one for
 * all cities and one for hot cities. The strings start empty and both lists start as empty
 * ArrayLists, so the getters return null only after a setter was given null.
 */
public class CountryRegionDataInfor {
    private String img = "";
    private String ctn = "";
    private String cde = "";
    private List<CityRegionDataInfor> listCityHotRegionDataInfor = new ArrayList<CityRegionDataInfor>();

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

    public String getCde() {
        return cde;
    }

    public void setCde(String cde) {
        this.cde = cde;
    }

    /**
     * @return the listCityRegionDataInfor
     */
    public List<CityRegionDataInfor> getListCityRegionDataInfor() {
        return listCityRegionDataInfor;
    }

    /**
     * @param listCityRegionDataInfor
     *            the listCityRegionDataInfor to set
     */
    public void setListCityRegionDataInfor(
            List<CityRegionDataInfor> listCityRegionDataInfor) {
        // Stores the caller's list reference without copying it, so changes the caller makes to
        // that list later show through the getter.
        this.listCityRegionDataInfor = listCityRegionDataInfor;
    }
    
    public List<CityRegionDataInfor> getListCityHotRegionDataInfor() {
        return listCityHotRegionDataInfor;
    }

    public void setListCityHotRegionDataInfor(
            List<CityRegionDataInfor> listCityHotRegionDataInfor) {
        this.listCityHotRegionDataInfor = listCityHotRegionDataInfor;
    }
    
    
    /**
     * This field is declared after the accessors, but field initializers still run before any
     * constructor body, so the getter sees an empty list from construction.
     */
    private List<CityRegionDataInfor> listCityRegionDataInfor = new ArrayList<CityRegionDataInfor>();
}
