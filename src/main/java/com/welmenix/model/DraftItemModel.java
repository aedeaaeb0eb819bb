package com.welmenix.model;

import java.io.Serializable;

/**
 * Serializable draft entry. All string fields except date start as "", so their getters return ""
 * rather than null until a setter passes null. date starts as null.
 */
public class DraftItemModel implements Serializable{
		/**
		 * Fixed serial ID. Instances serialized before a change to the field set or field types
		 * may fail to read back under this ID.
		 */
		private static final long serialVersionUID = 6088003024467867756L;
		private int type;
	    private String date;
	    private String description = "";
	    private String imageUrl = "";
	    private String startCityText = "";
	    private String endCityText = "";
	    private String startTime = "";
	    private String endTime = "";
	    private String routeText = "";
	    private String placeName = "";
	    private String placeSummary = "";
	    private int privilege;
	    private int id;
	    private int status;
	    private String cityName = "";
	    private String nickname = "";
	    /**
	     * result is declared here, but its accessors getRst/setRst come last in the class.
	     */
	    private String result = "";
	    private String sessionId = "";
	    private String orderId = "";
	    private String folderId = "";

		/**
		 * type, privilege, id and status are ints and default to 0 when never set, so 0 cannot be
		 * told apart from unset.
		 */
		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		/**
		 * Accessor names are short keys (Dc, Img, Sct, Ect, St, Et, Rt, Pn, Ps) that differ from
		 * the field names. Callers see only these names, since the fields are private.
		 */
		public String getDc() {
			return description;
		}

		public void setDc(String description) {
			this.description = description;
		}

		public String getImg() {
			return imageUrl;
		}

		public void setImg(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getSct() {
			return startCityText;
		}

		public void setSct(String startCityText) {
			this.startCityText = startCityText;
		}

		public String getEct() {
			return endCityText;
		}

		public void setEct(String endCityText) {
			this.endCityText = endCityText;
		}

		public String getSt() {
			return startTime;
		}

		public void setSt(String startTime) {
			this.startTime = startTime;
		}

		public String getEt() {
			return endTime;
		}

		public void setEt(String endTime) {
			this.endTime = endTime;
		}

		public String getRt() {
			return routeText;
		}

		public void setRt(String routeText) {
			this.routeText = routeText;
		}

	    /**
	     * @return placeName
	     */
	    public String getPn() {
	        return placeName;
	    }

	    /**
	     * @param placeName 要设置的 placeName
	     */
	    public void setPn(String placeName) {
	        this.placeName = placeName;
	    }

	    /**
	     * @return placeSummary
	     */
	    public String getPs() {
	        return placeSummary;
	    }

	    /**
	     * @param placeSummary 要设置的 placeSummary
	     */
	    public void setPs(String placeSummary) {
	        this.placeSummary = placeSummary;
	    }

	    /**
	     * @return privilege
	     */
	    public int getPvl() {
	        return privilege;
	    }

	    /**
	     * @param privilege 要设置的 privilege
	     */
	    public void setPvl(int privilege) {
	        this.privilege = privilege;
	    }

	    /**
	     * @return id
	     */
	    public int get_id() {
	        return id;
	    }

	    /**
	     * @param id 要设置的 id
	     */
	    public void set_id(int id) {
	        this.id = id;
	    }

	    /**
	     * @return status
	     */
	    public int getStatus() {
	        return status;
	    }

	    /**
	     * @param status 要设置的 status
	     */
	    public void setStatus(int status) {
	        this.status = status;
	    }

	    /**
	     * @return cityName
	     */
	    public String getCtn() {
	        return cityName;
	    }

	    /**
	     * @param cityName 要设置的 cityName
	     */
	    public void setCtn(String cityName) {
	        this.cityName = cityName;
	    }

	    /**
	     * @return nickname
	     */
	    public String getNn() {
	        return nickname;
	    }

	    /**
	     * @param nickname 要设置的 nickname
	     */
	    public void setNn(String nickname) {
	        this.nickname = nickname;
	    }

	    /**
	     * @return sessionId
	     */
	    public String getSid() {
	        return sessionId;
	    }

	    /**
	     * @param sessionId 要设置的 sessionId
	     */
	    public void setSid(String sessionId) {
	        this.sessionId = sessionId;
	    }

	    /**
	     * @return orderId
	     */
	    public String getOid() {
	        return orderId;
	    }

	    /**
	     * @param orderId 要设置的 orderId
	     */
	    public void setOid(String orderId) {
	        this.orderId = orderId;
	    }

	    /**
	     * @return folderId
	     */
	    public String getFid() {
	        return folderId;
	    }

	    /**
	     * @param folderId 要设置的 folderId
	     */
	    public void setFid(String folderId) {
	        this.folderId = folderId;
	    }

	    /**
	     * @return result
	     */
	    public String getRst() {
	        return result;
	    }

	    /**
	     * @param result 要设置的 result
	     */
	    public void setRst(String result) {
	        this.result = result;
	    }

	/** 笔记ID */
	private String tid = "";

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	/** 笔记标题 */
	private String travelTitle = "";

	public String getTravelTitle() {
		return travelTitle;
	}

	public void setTravelTitle(String travelTitle) {
		this.travelTitle = travelTitle;
	}
}
