/*
 * City entry holding city and province codes and names, a short description, an image URL, pinyin
 * and a followed flag. Every string starts null and concern starts false. getPv/setPv hold the
 * province code and getPvn/setPvn the province name; getPc holds the pinyin and getSde the short
 * description.
 */
package com.welmenix.modle;

public class  CityInfor {
	private String cityCode;
	private String provinceCode;
	private String cityName;
	private String provinceName;
	private String shortDescription;
	private String imageUrl;
	private String pinyin;		//拼音
	private boolean concern; //是否关注
	 
	public String getCc() {
		return cityCode;
	}
	public void setCc(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getPv() {
		return provinceCode;
	}
	public void setPv(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	public String getCtn() {
		return cityName;
	}
	public void setCtn(String cityName) {
		this.cityName = cityName;
	}
	public String getPvn() {
		return provinceName;
	}
	public void setPvn(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getImg() {
		return imageUrl;
	}
	public void setImg(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getPc() {
		return pinyin;
	}
	public void setPc(String pinyin) {
		this.pinyin = pinyin;
	}
	public String getSde() {
		return shortDescription;
	}
	public void setSde(String shortDescription) {
		this.shortDescription = shortDescription;
	}
	/**
	 * concern is the only boolean here and uses an is-prefixed getter.
	 */
	public boolean isConcern() {
		return concern;
	}
	public void setConcern(boolean concern) {
		this.concern = concern;
	}

}
