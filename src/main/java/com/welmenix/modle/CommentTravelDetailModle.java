/*
 * Serializable travel comment detail holding description, image URL, picture name, remark, praise
 * count and comment count. Strings start as "" and the counts as 0. getDc, getImg, getPn and getRt
 * map to description, image URL, picture name and remark, and getPr and getCm return the praise
 * and comment counts.
 */
package com.welmenix.modle;

import java.io.Serializable;

public class CommentTravelDetailModle  implements Serializable{

	private static final long serialVersionUID = 6495431446049637910L;
	private String description = "";
	private String imageUrl = "";
	private int praiseCount=0;
	private int commentCount=0;
	private String pictureName = "";
	private String remark = "";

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

	public String getPn() {
		return pictureName;
	}

	public void setPn(String pictureName) {
		this.pictureName = pictureName;
	}

	public String getRt() {
		return remark;
	}

	public void setRt(String remark) {
		this.remark = remark;
	}

	public int getPr() {
		return praiseCount;
	}

	public void setPr(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public int getCm() {
		return commentCount;
	}

	public void setCm(int commentCount) {
		this.commentCount = commentCount;
	}

}
