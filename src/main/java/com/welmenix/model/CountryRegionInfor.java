/*
 * Holds one region record: its own code, name and type, the type of the level below it, the id of
 * its parent, and a boolean selection flag. Every field is private, so callers reach them only
 * through the accessors. Most accessors carry a trailing underscore (getId_, getName_, getCode_,
 * getType_).
 */
package com.welmenix.model;

public class CountryRegionInfor{

	/**
	 * id reads 0 and the string fields read null until their setters run; only select has an
	 * explicit starting value, false.
	 */
	private int id;
	private String code;// 地区 code
	private String name; // 地区名称
	private String type; // 地区类型
	private String child_type; // 下级地区类型
	/**
	 * parent_id is a String while id is an int, so matching a parent link against an id needs a
	 * conversion.
	 */
	private String parent_id; // 上级地区编号
	private boolean select = false;

	public int getId_() {
		return id;
	}

	public void setId_(int id) {
		this.id = id;
	}

	public String getName_() {
		return name;
	}

	public void setName_(String name) {
		this.name = name;
	}

	public String getCode_() {
		return code;
	}

	public void setCode_(String code) {
		this.code = code;
	}

	public String getType_() {
		return type;
	}

	public void setType_(String type) {
		this.type = type;
	}

	public String getChild_type() {
		return child_type;
	}

	public void setChild_type(String child_type) {
		this.child_type = child_type;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean selected) {
		this.select = selected;
	}

}
