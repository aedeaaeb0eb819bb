/*
 * Region page data for one country: image URL, country name, code and two lists of
 * CityRegionDataInfor, one for hot cities and one for all cities. Strings start as "" and both
 * lists start as empty ArrayLists. Getters return the stored lists, so changing a returned list
 * changes this object.
 */
package com.welmenix.modle;

import java.util.ArrayList;
import java.util.List;

public class CountryRegionDataInfor {

	private String imageUrl = "";
	private String countryName = "";
	private String code = "";
	private List<CityRegionDataInfor> hotCityRegions = new ArrayList<CityRegionDataInfor>();
	private List<CityRegionDataInfor> cityRegions = new ArrayList<CityRegionDataInfor>();

	public String getImg() {
		return imageUrl;
	}

	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCtn() {
		return countryName;
	}

	public void setCtn(String countryName) {
		this.countryName = countryName;
	}

	public String getCde() {
		return code;
	}

	public void setCde(String code) {
		this.code = code;
	}

	public List<CityRegionDataInfor> getListCityRegionDataInfor() {
		return cityRegions;
	}

	public void setListCityRegionDataInfor(List<CityRegionDataInfor> listCityRegionDataInfor) {
		this.cityRegions = listCityRegionDataInfor;
	}

	/**
	 * The hot list is reached through getListCityHotRegionDataInfor, whose name differs from the
	 * full-list getter only by "Hot".
	 */
	public List<CityRegionDataInfor> getListCityHotRegionDataInfor() {
		return hotCityRegions;
	}

	public void setListCityHotRegionDataInfor(List<CityRegionDataInfor> listCityHotRegionDataInfor) {
		this.hotCityRegions = listCityHotRegionDataInfor;
	}

}
