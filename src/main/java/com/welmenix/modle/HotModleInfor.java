/*
 * Holds one hot-content section: a type code plus lists of continents, countries, other countries,
 * cities and scenic spots. Lists start as null while hotModleType starts at -1, so callers must
 * null-check any list before iterating it.
 */
package com.welmenix.modle;

import java.util.List;

public class HotModleInfor {
    /**
     * Starts at -1 and keeps that value until setHotModleType is called.
     */
    private int hotModleType = -1;

    private List<ContinentInfor> continentList;//五大洲
    private List<CountryInfor> countryList;//热门国家
    private List<CountryInfor> otherCountryList;
    /**
     * The city list uses CountryInfor elements, the same element type as the two country lists.
     */
    private List<CountryInfor> cityList;//热门城市
    private List<ScenicInfor> scenicList;//热门景点

	public int getHotModleType() {
		return hotModleType;
	}



	public void setHotModleType(int hotModleType) {
		this.hotModleType = hotModleType;
	}
	
	public List<ContinentInfor> getListContinentInfor(){
		return continentList;
	}
	public void setListContinentInfor(List<ContinentInfor> continentList){
		this.continentList = continentList;
	}

	public List<CountryInfor> getListCountryInfor(){
		return countryList;
	}
	public void setListCountryInfor(List<CountryInfor> countryList ){
		this.countryList = countryList;
	}
	
	public List<CountryInfor> getListCityInfor(){
		return cityList;
	}
	public void setListCityInfor(List<CountryInfor> cityList ){
		this.cityList = cityList;
	}
	
	public List<ScenicInfor> getListScenicInfor(){
		return scenicList;
	}
	public void setListScenicInfor(List<ScenicInfor> scenicList ){
		this.scenicList = scenicList;
	}

	public List<CountryInfor> getListOtherCountryInfor() {
		return otherCountryList;
	}

	public void setListOtherCountryInfor(List<CountryInfor> otherCountryList) {
		this.otherCountryList = otherCountryList;
	}



}
