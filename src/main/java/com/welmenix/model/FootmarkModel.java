/*
 * Maps one visited city to the xUtils table FootmarkModel: code, name and coordinates, with id as
 * the primary key and no accessor for it. It is Serializable with no declared serialVersionUID, so
 * the JVM derives one from the class shape.
 */
package com.welmenix.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 足迹（去过的城市）
 */
@Table(name = "FootmarkModel")
public class FootmarkModel implements Serializable {

	/** 城市编码 */
	@Column(name = "cc")
	private String cc;
	/** 城市名称 */
	@Column(name = "ctn")
	private String ctn;
	/** 纬度 */
	@Column(name = "latitude")
	private double latitude;
	/** 经度 */
	@Column(name = "longitude")
	private double longitude;
	/** 主键 */
	@Column(name = "id", isId = true)
	private int id;

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getCtn() {
		return ctn;
	}

	public void setCtn(String ctn) {
		this.ctn = ctn;
	}

	/**
	 * Coordinates default to 0.0 when never set.
	 */
	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
