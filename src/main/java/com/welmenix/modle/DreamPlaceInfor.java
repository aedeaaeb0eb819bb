/*
 * Serializable bean for one city card: image URL, city name and code, short description, province
 * name, numeric province code, follow count and a type. The string fields start as null and the
 * three int fields start at 0 until set.
 */
package com.welmenix.modle;

import java.io.Serializable;

public class DreamPlaceInfor implements Serializable{
		private static final long serialVersionUID = 1L;
		private String imageUrl;
	    private String cityName;
	    private String cityCode;
	    private String shortDescription;
	    private String provinceName;
	    /**
	     * Here provinceCode and followCount are ints, so getPc and getFo return 0 rather than null
	     * when unset.
	     */
	    private int provinceCode;
	    private int followCount;
		private int type;
		
		public String getImg() {
			return imageUrl;
		}
		public void setImg(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		public String getCtn() {
			return cityName;
		}
		public void setCtn(String cityName) {
			this.cityName = cityName;
		}
		public String getCc() {
			return cityCode;
		}
		public void setCc(String cityCode) {
			this.cityCode = cityCode;
		}
		public String getSde() {
			return shortDescription;
		}
		public void setSde(String shortDescription) {
			this.shortDescription = shortDescription;
		}
		public String getPvn() {
			return provinceName;
		}
		public void setPvn(String provinceName) {
			this.provinceName = provinceName;
		}
		public int getPc() {
			return provinceCode;
		}
		public void setPc(int provinceCode) {
			this.provinceCode = provinceCode;
		}
		public int getFo() {
			return followCount;
		}
		public void setFo(int followCount) {
			this.followCount = followCount;
		}
		public int getTy() {
			return type;
		}
		public void setTy(int type) {
			this.type = type;
		}
		/**
		 * Static accessor that reads serialVersionUID; it touches no instance state.
		 */
		public static long getSerialversionuid() {
			return serialVersionUID;
		}
		
		
		
}
